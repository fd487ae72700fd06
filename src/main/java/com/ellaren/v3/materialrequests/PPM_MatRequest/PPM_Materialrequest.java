/*
 * Shows the material lines of one PPM work order, stored in the local ppmmaterialrequestandissue
 * table, and moves them through adding, stock refresh, stock transfer, material request and issue.
 * onCreate reads the work order and the picked material from the intent extras, sets the transfer,
 * request and issue buttons green or gray from the flag columns of that table, and binds the grid
 * through ClientCursorAdapter. Button handlers build URLs with ServiceURL and send them on the
 * shared Volley queue. The reply handlers then update table rows, rebind the grid and recolour the
 * buttons, or move on to another screen. The progress dialog that showDlg keeps in pDialog is
 * shared by these requests, and it must exist before setDialogMsg or the AsyncTasks touch it.
 */
package com.ellaren.v3.materialrequests.PPM_MatRequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ResourceCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.PPM_CheckpointActivity;
import com.ellaren.v3.ppm.SecondaryEmployeeActivity;
import com.ellaren.v3.ppm.TesttabActivity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the screen state in instance fields so that the many anonymous listeners and Volley
 * callbacks below can read and change it. The static Send_Balance_QTY and SEND_MaterialID are
 * shared across instances and carry the tapped line's values into the stock-status screen.
 */
public class PPM_Materialrequest  extends Activity{
    Common_Class common_class;
    public Context context;
    EditText quantity;
    Button ccmgridadd,btn_next,bt_popupbdm,bt_request_material;
    ListView addlist;
    public ProgressDialog pDialog;
    /**
     * Name of the preferences file read in onCreate. Its MaterialCheck and WorkOrderID entries
     * decide whether the material-check logo is switched on for this work order.
     */
    public static final String MyPREFERENCES = "NewMaterial" ;
    public static final String MaterialCheck = "MaterialCheck";
    public static final String WorkOrderID = "WorkOrderID";
    static String[] fromColumns = {"_id", "MaterialName", "RequestedQty", "AvailableQty"};
    static int[] toViews = {R.id.ccmmatgridunid, R.id.ccmmatgridname, R.id.ccmmatgridqty,
            R.id.hdccm_material_available_stock};
    EditText matname,matcode;
    EditText matuom;
    Button materialadd;
    String ppmid;
    String assetid;
    String assettagno,division;
    String userid,username,To_StoreID,To_WareHouseID;
    TextView name,email;
    Button back,btn_standby,btn_material_issue;
    DBAdapter myDbHelper;
    SharedPreferences sharedpreferences,sharedpreferences1;
    /**
     * Filled from the name, quantity and code boxes each time the grid add button is pressed, then
     * checked there before any row is stored.
     */
    String MaterialName = "";
    String MaterialCode = "";
    String RequestedQty = "";
    /**
     * materialid is the picked material from the intent and is the id stored with a new grid line.
     * materialids is the comma list that New_Material_Refresh rebuilds and that
     * Check_To_AddMaterialPPM also sends, so it stays empty until a refresh has run in this
     * activity.
     */
    String materialid = "", materialids = "";
    TextView tv_avilqty_cs,tv_avilqty_det_cs;
    String TAG = "HD_CCMMaterial";
    /**
     * Store, warehouse, stock and active flag of the picked material, taken from the intent.
     * GetStoreID and GetWarehouseid are also passed on when the request screen opens.
     */
    String GetStock,GetStoreID,GetWarehouseid,GetIsactive;
    /**
     * SP_SelectedServiceCode is set by GetServiceCode whenever the spinner changes and is passed
     * on as SpinnerServiceCode. It keeps its previous value, empty at first, when no row matches
     * the chosen name.
     */
    String SP_SelectedServiceCode="",SP_SelectedServiceName="";
    Spinner sp_serviceorder_number;
    String RequestingType = "";
    String GetRetQuantity = "";
    String Stock = "";
    /**
     * Name of the second preferences file. It holds the IssueID read for the issue upload, and the
     * store and warehouse ids saved under the key names held in ToStoreID and ToWareHouseID.
     */
    public static final String mypreference = "Material";
    /**
     * Both start at "0" but are overwritten by the BinID and BatchID extras. New_Material_Refresh
     * later replaces them with the values from the last row it walks.
     */
    String Request_BinID = "0";
    String Request_BatchID = "0";
    String MaterialID;
    String WoStartTime="";
    String WoEndTime="";
    String sign = "";
    String ccmmatuom,ccmmaterialcode,ccmmaterialname;
    String offline = "";
    ImageView material_check_logo;
    Button btn_material_transfer,btn_materialrequest;
    /**
     * Shortfall worked out when a grid line is tapped, kept as the text of a double: requested 10
     * with stock 4 gives "6.0". It is passed on as BALANCEQTY.
     */
    static String Send_Balance_QTY="0";
    /**
     * These two fields hold preference key names, not ids. The ids themselves are written under
     * these keys by the grid tap and by GirdAdded_For_SingleStore_CS, and are read back by
     * New_Material_Refresh.
     */
    public String ToStoreID="ToStoreID";
    public String ToWareHouseID="ToWareHouseID";
    String RetWareHouseID = "";
    String RetWareHouseName = "";
    String RetStoreID = "";
    String RetStoreName = "";
    String RetStoreDisplayName = "";
    String SendStockMaterialName = "";
    String SendStockMaterialCode = "";
    /**
     * Material id of the grid line tapped most recently. All_Store_Download reads it when it opens
     * the stock-status screen after the reply arrives.
     */
    static String SEND_MaterialID;
    String GetStoreName;
    String GetWarehouseName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m__materialrequest);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A missing extras bundle or a null IsActive extra throws inside this block. The empty
        // catch then leaves the fields after that point null, and onCreate goes on binding views.
        try {
            context = this;
            Bundle b = getIntent().getExtras();
            // The extras are read by fixed key names. RMCCMSEARCHID, RMCCMMATERIALNAME and
            // RMCCMMATERIALCODE carry the material picked on the search screen, and any key the
            // caller did not set gives null.
            ppmid = b.getString("ID");
            assettagno = b.getString("TAGNO");
            assetid = b.getString("ASSETID");
            division = b.getString("DIVISION");
            userid = b.getString("USERID");
            username = b.getString("USERNAME");
            materialid = b.getString("RMCCMSEARCHID");
            ccmmaterialname = b.getString("RMCCMMATERIALNAME");
            ccmmaterialcode = b.getString("RMCCMMATERIALCODE");
            RequestingType = b.getString("RequestingType");
            GetStoreID = b.getString("storeid");
            GetWarehouseid = b.getString("warehouseid");
            GetStock = b.getString("Stock");
            GetStoreName = b.getString("StoreName");
            GetWarehouseName = b.getString("WarehouseName");
            GetIsactive = b.getString("IsActive");
            Request_BinID = b.getString("BinID");
            Request_BatchID  = b.getString("BatchID");
            Log.i("GetID",Request_BinID+"-"+Request_BatchID);

            // Any IsActive text containing a 0, such as "0" or "10", counts as inactive and sets
            // Stock to "00.00".
            if (GetIsactive.contains("0") || GetIsactive.equals("0")) // 0-InAcitve
            {
                Stock  =  "00.00";
            }
            else
            {
                Stock  =  GetStock;
            }
            // sign and offline are fixed once here from the connection state at creation, and they
            // are not set again when the network changes.
            if (CheckInternet())
            {
                sign = "ONLINEHDCCMSIGN";
                offline = "HDCCMONLINE";

            } else {
                sign = "OFFLINEHDCCMSIGN";
                offline = "HDCCMOFFLINE";
            }
        } catch (Exception ex)
        {

        }

        materialadd = (Button)findViewById(R.id.ccmmatadd);
        back = (Button)findViewById(R.id.ccmmatback);
        ccmgridadd = (Button)findViewById(R.id.ccmmatgridadd);
        matname = (EditText)findViewById(R.id.ccmmatname);
        matcode = (EditText)findViewById(R.id.ccmmaterialcode);
        matuom = (EditText)findViewById(R.id.ccmmatuom);
        quantity = (EditText)findViewById(R.id.ccmquantity);
        addlist = (ListView)findViewById(R.id.ccmgridlist);
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_material_transfer = (Button)findViewById(R.id.btn_material_transfer);
        btn_materialrequest = (Button)findViewById(R.id.btn_materialrequest);
        btn_material_issue = (Button)findViewById(R.id.btn_material_issue);
        sp_serviceorder_number = (Spinner) findViewById(R.id.sp_serviceorder_number);
        material_check_logo = (ImageView) findViewById(R.id.material_check_logo);
        btn_standby= (Button) findViewById(R.id.btn_standby);
        tv_avilqty_cs = (TextView) findViewById(R.id.tv_avilqty_cs);
        tv_avilqty_det_cs = (TextView) findViewById(R.id.tv_avilqty_det_cs);
        bt_request_material = (Button) findViewById(R.id.bt_request_material);

        // The step bar is pinned at step 7 and disabled, so touching it cannot move the user to
        // another step.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(7);
        stepBarView.setReachedStep(7);
        stepBarView.setEnabled(false);
        AutoSmoothScroll();


        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        // The popup is built once here and reused on each press of bt_popupbdm. Its items are
        // handled in the listener set further down.
        final android.widget.PopupMenu popupmenu_new = new android.widget.PopupMenu(context,bt_popupbdm);
        popupmenu_new.inflate(R.menu.overflow_menulist_material);


        // Both branches reset Stock to the raw GetStock extra and show it, so the "00.00" chosen
        // from IsActive above does not last past this point. That GetStock text is what the grid
        // add later compares with the requested quantity and stores.
        if (Stock == null || (Stock.contains("00.00")) || Stock.contains("")) // 0--Stock Blank or null or 0
        {
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            Stock  =  GetStock;
            tv_avilqty_det_cs.setText(Stock);
        } else {
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            Stock  =  GetStock;
            tv_avilqty_det_cs.setText(Stock);
        }


        // The code and name shown come straight from the intent, and the grid add reads them back
        // from these boxes.
        matcode.setText(ccmmaterialcode);
        matname.setText(ccmmaterialname);

        // Removing the key listeners makes the code and name boxes read-only, so those values can
        // only come from the intent.
        matcode.setKeyListener(null);
        matname.setKeyListener(null);


        // Opened once here. The standby dialog and several parsers create their own DBAdapter and
        // assign it to myDbHelper, so later calls use whichever instance was assigned last.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();


        try {

            sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String MatCheck = sharedpreferences1.getString(MaterialCheck, null);
            String PPMID = sharedpreferences1.getString(WorkOrderID, null);

            // The logo changes only when both preference entries exist, the stored work order
            // equals this one ignoring case, and MaterialCheck is "1". In every other case the
            // layout's default image stays.
            if (MatCheck != null && PPMID != null) {
                if (PPMID.equalsIgnoreCase(ppmid)) {
                    if (MatCheck.equalsIgnoreCase("1")) {
                        material_check_logo.setBackgroundResource(com.ellaren.v3.R.mipmap.materialyes);
                    }
                }
            }


            // Each of the four counts below only switches a button on and green when at least one
            // line of this work order has that flag set to '1'. None of them turns a button off,
            // so the starting state comes from the layout. A line with StockStatus '1' also lights
            // the request button.
            String Query = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatTransferStatus = '1'";
            int getCount = myDbHelper.commonCount(Query);
            if (getCount > 0) {
                btn_material_transfer.setEnabled(true);
                SetButton_Material_Transfer("Green");

            }

            String Query_Mat_Request = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatRequestStatus = '1'";
            int getCount_Mat_Request = myDbHelper.commonCount(Query_Mat_Request);
            if (getCount_Mat_Request > 0) {
                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");
            }

            String Query_Stock = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and StockStatus = '1'";
            int getCount_Stock = myDbHelper.commonCount(Query_Stock);
            if (getCount_Stock > 0) {
                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");
            }

            String Query_Mat_Issue = " select *  from ppmmaterialrequestandissue  where PPMID =  " + sqlText(ppmid) + " and   MatIssueStatus = '1'";
            int getCount_Mat_Issue = myDbHelper.commonCount(Query_Mat_Issue);
            if (getCount_Mat_Issue > 0) {
                btn_material_issue.setEnabled(true);
                SetButton_Material_Issue("Green");
            }


            sharedpreferences = getSharedPreferences(mypreference,MODE_PRIVATE);
            // The grid is bound from HDCCM_MATERIAL_SHOWPPM. ClientCursorAdapter turns each row's
            // Status code into a label and stores ids in hidden text views that the click handlers
            // read back.
            Cursor cursor = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
            ClientCursorAdapter ccmdataAdapter = new ClientCursorAdapter(PPM_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor, 0);
            addlist.setAdapter(ccmdataAdapter);

        }
        catch (Exception e)
        {
            displayMsg(e.toString());
        }

        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupmenu_new.show();
            }
        });

        popupmenu_new.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The refresh item runs New_Material_Refresh. The standby item only asks for
                // confirmation here; the data is cleared in the OK handler.
                switch (item.getItemId()) {

                    case R.id.menu_refresh:

                       New_Material_Refresh();
                        // ccm materiallist refresh
                        break;

                    case R.id.menu_standby:

                        try {

                            // The custom dialog uses its own OK and Cancel buttons from
                            // R.layout.customdialog, and Cancel only closes it.
                            final Dialog dialog = new Dialog(PPM_Materialrequest.this);
                            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.customdialog);
                            TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_confirmation);
                            tvtitle.setTextSize(18);
                            tvtitle.setTextColor(getResources().getColor(R.color.white));
                            tvtitle.setText("Standby");
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            title.setTextColor(getResources().getColor(R.color.counter_text_bg));
                            title.setText("Do you want to put this work order in Standby?");
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
                            dialog.show();


                            Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
                            Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On OK, getstatus and Standbystatus run first, then both
                                    // store-stock tables are emptied completely and this work
                                    // order's lines are deleted, and control moves to
                                    // TesttabActivity. The standby button below runs the same
                                    // deletes before the two status calls.
                                    myDbHelper = new DBAdapter(PPM_Materialrequest.this);
                                    myDbHelper.open();
                                    myDbHelper.getstatus(ppmid);
                                    myDbHelper.Standbystatus(ppmid);
                                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                                    myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                                    myDbHelper.commondelete("delete from ppmmaterialrequestandissue  where PPMID = " + sqlText(ppmid));

                                    // Only the id, division, user id and user name are passed on,
                                    // not the asset extras.
                                    Intent i = new Intent(PPM_Materialrequest.this, TesttabActivity.class);
                                    i.putExtra("ID", ppmid);
                                    i.putExtra("DIVISION", division);
                                    i.putExtra("USERID", userid);
                                    i.putExtra("USERNAME", username);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.cancel();
                                }
                            });
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                        //Stand by work order
                        break;

                }
                // Reports the menu click as not handled; both handled items have already done
                // their work by this point.
                return false;
            }
        });


     //For change service order number
        sp_serviceorder_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // The selected item's text is looked up as a service order name, and the matching
                // code is kept for the later jump to the request screen.
                SP_SelectedServiceName = sp_serviceorder_number.getSelectedItem().toString();
                GetServiceCode(SP_SelectedServiceName);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        // For Stand by Work order button click
        btn_standby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Same clean-up as the menu's standby item, using the adapter opened in
                    // onCreate, with the three deletes running before getstatus and Standbystatus.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(PPM_Materialrequest.this);
                    builder.setMessage("Do you want to put standby ?")
                            .setCancelable(false)
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                                    myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                                    myDbHelper.commondelete("delete from ppmmaterialrequestandissue  where PPMID = " + sqlText(ppmid));
                                    myDbHelper.getstatus(ppmid);
                                    myDbHelper.Standbystatus(ppmid);

                                    Intent i = new Intent(context, TesttabActivity.class);
                                    i.putExtra("ID", ppmid);
                                    i.putExtra("DIVISION", division);
                                    i.putExtra("USERID", userid);
                                    i.putExtra("USERNAME", username);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }
                            })
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    final android.app.AlertDialog alert = builder.create();
                    alert.show();
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });




        //For Material Issue
        btn_material_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {

                    // The issue request id comes from the "Material" preferences and is empty if
                    // it was never stored. The issue lines come from
                    // selected_all_material_from_tempppm for this work order with the "Issue"
                    // filter.
                    sharedpreferences = getSharedPreferences("Material", Context.MODE_PRIVATE);

                    String IssueRequestID = sharedpreferences.getString("IssueID", "");

                    // The header part carries the stored request id, the user id and this work
                    // order id.
                    JSONObject Mainobj = doPrepare_Transfer_issue(IssueRequestID,userid,ppmid);
                    Cursor crBookingDetails = myDbHelper.selected_all_material_from_tempppm(ppmid,"Issue");


                    JSONObject jsonobj = doPrepare_Transfer_material_issue(crBookingDetails);

                    String Mainobjstr = Mainobj.toString();
                    // Joins two JSON objects by dropping the closing brace of the first and the
                    // opening brace of the second. {"MaterialIssue":[...]} and
                    // {"MaterialIssueDetails":[...]} become
                    // {"MaterialIssue":[...],"MaterialIssueDetails":[...]}, one body with both
                    // arrays.
                    String json = Mainobjstr.substring(0, Mainobjstr.length() - 1) + "," + jsonobj.toString().substring(1);
                    Log.i("IssueMatr",json);



                    ServiceURL IssueURL = new ServiceURL(PPM_Materialrequest.this);
                    String url = IssueURL.SubmitMaterialIssuePPM_URL();

                    // The joined body is posted to the issue URL. Any exception while building or
                    // sending lands in the empty catch below, and then the user sees no message.
                    sendrequest_issue_json(url,json);
                    Log.i("IssueMatr",url);
                }
                catch (Exception e)
                {

                }
            }
        });




        // Both request buttons share Check_To_AddMaterialPPM, which asks the server before any
        // request is raised when an issue request already exists.
        btn_materialrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_To_AddMaterialPPM();
            }
        });

        bt_request_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_To_AddMaterialPPM();
            }
        });

       //Button Next Click


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "0" from DoCheckWorkorderNavigateChecking leads to the secondary-employee
                // screen. Any other value goes straight to the final upload screen with UPLOAD and
                // StaffType set to "1".
                String check_clickable = myDbHelper.DoCheckWorkorderNavigateChecking(ppmid,"PPM");
                if(check_clickable.equals("0"))
                {
                    Intent i = new Intent(PPM_Materialrequest.this, SecondaryEmployeeActivity.class);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("ID", ppmid);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    startActivity(i);
                    finish();
                }
                else
                {

                    Intent i = new Intent(PPM_Materialrequest.this, FinaluploadActivity_II.class);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("ID", ppmid);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("UPLOAD","1");
                    i.putExtra("StaffType","1");
                    startActivity(i);
                    finish();
                }

            }
        });



        //Button Material link Listener
        materialadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The material search needs a live connection. Offline, only a toast appears and
                // nothing is sent.
                if(CheckInternet())
                {SendRequestMatrailSerch();}
                else
                {    Toast.makeText(PPM_Materialrequest.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();}
            }
        });



       btn_material_transfer.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               try {

                   // material_transferppm takes no work order id. Its rows become the TransferData
                   // array that is posted, and an empty cursor only shows "No records found".
                   Cursor crBookingDetails = myDbHelper.material_transferppm();
                   Log.i("Count", String.valueOf(crBookingDetails.getCount()));
                   if (crBookingDetails.getCount() > 0) {


                       // Each cursor row becomes one transfer entry, and the whole JSON is built
                       // before the POST starts.
                       JSONObject jsonobj = doPrepare_Transfer(crBookingDetails);

                       String json = jsonobj.toString();
                       ServiceURL TransferURL = new ServiceURL(context);
                       String url = TransferURL.SubmitTransferPPM_URL();

                       sendrequest_json(url, json);
                       Log.i("Transfer", url);
                       Log.i("Transfer", json);

                   } else {
                       displayMsg("No records found");
                   }
                   crBookingDetails.close();


               } catch (Exception e) {

               }
           }
       });

        // Add the selected material to the grid
        ccmgridadd.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                // The keyboard is kept hidden, and the three boxes are read fresh
                                // on every press.
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                MaterialName =matname.getText().toString();
                                RequestedQty=quantity.getText().toString();
                                MaterialCode=matcode.getText().toString();

                 Log.i("Response_get","1_"+MaterialName);
                    // An empty name or an empty quantity stops here, before any parsing or lookup.
                    if (MaterialName.equals("") || RequestedQty.equals(""))
                    {
                        Toast.makeText(getApplicationContext(), "Enter Material With Quantity"+ SP_SelectedServiceCode, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {


                        Log.i("Response_get","2_"+MaterialName);

                        if (RequestedQty.equalsIgnoreCase("0")) {
                            Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                                            Log.i("Response_get","3_"+MaterialName);
                                            // Quantities must be whole numbers in int range;
                                            // others count as 0. "00" passes the text check above
                                            // but fails here and shows the same message.
                                            if (BaseClass.parseQuantity(RequestedQty) > 0) {
                                                      try {

                                                          // Only one line per material per work order is
                                                          // allowed. The same material in another work order
                                                          // does not block it.
                                                          String query = "select * from ppmmaterialrequestandissue where MaterialID = " + sqlText(materialid) + " and PPMID = " + sqlText(ppmid);
                                                          int getRecordCount = myDbHelper.commonCount(query);

                                                          if(getRecordCount>0)
                                                          {
                                                              displayMsg("This material already added in grid");
                                                          }
                                                          else

                                                          {
                                                                                  // The available-quantity label is cleared before the
                                                                                  // line is stored. The call passes Stock for both the
                                                                                  // available and the stock arguments, and the store
                                                                                  // name for both the name and the display name.
                                                                                  tv_avilqty_det_cs.setText("");
                                                                                  // Added to Grid For Retrun Single Store Alone
                                                                                  GirdAdded_For_SingleStore_CS(RequestedQty, Stock, Request_BinID,Request_BatchID,GetWarehouseid,GetWarehouseName,GetStoreID,GetStoreName,GetStoreName,Stock, materialid);

                                                          }

                                                  } catch (Exception e) {


                                                      Log.i("MatError",e.toString());
                                                  }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();
                                            }
                        }
                    }
            }

        });


        // Grid item click: look up stock in all stores for the shortfall
        addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // Everything the tap needs is read back from the hidden text views that
                    // ClientCursorAdapter filled for this row, including the status label it
                    // chose.
                    String status = ((TextView) view.findViewById(R.id.hdccm_material_status)).getText().toString().trim();
                    Log.i("Status",status);
                    // stock and requestqty are the texts the adapter showed, so the comparison
                    // below uses the same values the row colour came from.
                    String stock = ((TextView) view.findViewById(R.id.hdccm_material_available_stock)).getText().toString();
                    String requestqty = ((TextView) view.findViewById(R.id.ccmmatgridqty)).getText().toString();
                    TextView tv_id = (TextView) view.findViewById(R.id.hd_ccm_materialid);
                    String MaterialID_Get = tv_id.getText().toString();
                    // SEND_MaterialID is static, so All_Store_Download can still read it after the
                    // reply arrives.
                    SEND_MaterialID = tv_id.getText().toString();
                    TextView tv_To_Store_id = (TextView) view.findViewById(R.id.hd_ccm_storeid);
                    To_StoreID = tv_To_Store_id.getText().toString();
                    TextView tv_To_WareHouse_id = (TextView) view.findViewById(R.id.hd_ccm_warehouseid);
                    To_WareHouseID = tv_To_WareHouse_id.getText().toString();
                    TextView tv_SendStockMaterialName = (TextView) view.findViewById(R.id.ccmmatgridname);
                    SendStockMaterialName = tv_SendStockMaterialName.getText().toString();
                    TextView tv_SendStockMaterialCode = (TextView) view.findViewById(R.id.hdccm_material_code);
                    SendStockMaterialCode = tv_SendStockMaterialCode.getText().toString();



                    // The tapped line's store and warehouse overwrite the saved ones, so the next
                    // New_Material_Refresh queries this store.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(ToStoreID, To_StoreID);
                    editor.putString(ToWareHouseID, To_WareHouseID);
                    editor.commit();


                    // Non-numeric stock or quantity text throws here and ends in the toast below,
                    // before any request is sent.
                    double dStock = Double.parseDouble(stock);
                    double dRequestQty =   Double.parseDouble(requestqty);

                    // Only the exact text "0" takes this branch, where the shortfall equals the
                    // requested quantity: requested 5 gives "5.0". A stock of "0.0" goes to the
                    // else branch, where it still compares below any positive request.
                    if(stock.equalsIgnoreCase("0"))
                    {
                            // A lookup runs only for lines still labelled Yet To Request, and only
                            // when no row for this material has Temp1 '1'. That Temp1 check is not
                            // limited to this work order.
                            if(status.contains("Yet To Request"))
                            {
                               String query = "select * from ppmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = " + sqlText(MaterialID_Get) + "  ";
                               int getRecordCount = myDbHelper.commonCount(query);
                               if(getRecordCount<=0)
                               {
                                   Send_Balance_QTY = String.valueOf(dRequestQty-dStock);

                                   ServiceURL URl = new ServiceURL(PPM_Materialrequest.this);
                                   // The all-store query carries the user, the material, the
                                   // line's warehouse and store, and this work order.
                                   String    urL = URl.MaterialListWithallStore_ALL_PPM_URL(userid, MaterialID_Get, To_WareHouseID,To_StoreID,ppmid);
                                   Log.i("URL",urL);
                                   sendRequest_all_store_download(urL);
                               }
                             }

                    }
                    else
                    {
                            // Only a shortfall sends the lookup. Requested 8 with stock 5 sends
                            // balance "3.0", while requested 3 with stock 5 does nothing.
                            if(dRequestQty > dStock)
                            {
                                if(status.contains("Yet To Request"))
                                {
                                    String query = "select * from ppmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = " + sqlText(MaterialID_Get) + "  ";
                                    int getRecordCount = myDbHelper.commonCount(query);
                                    if(getRecordCount<=0)
                                    {
                                        Send_Balance_QTY = String.valueOf(dRequestQty-dStock);
                                        ServiceURL URl = new ServiceURL(PPM_Materialrequest.this);
                                        String    urL = URl.MaterialListWithallStore_ALL_PPM_URL(userid, MaterialID_Get, To_WareHouseID,To_StoreID,ppmid);
                                        Log.i("URL",urL);
                                        sendRequest_all_store_download(urL);

                                    }
                                }
                            }
                    }


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

        });




        addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, final View v, int index, long id) {
                // A long press asks for confirmation. Deletion is refused for lines labelled
                // Pending For Approval or Material Request Raised, which ClientCursorAdapter shows
                // for status 6 and status 5.
                try {
                    final Dialog go = new Dialog(PPM_Materialrequest.this);
                    go.setContentView(R.layout.activity_ccmmaterialdeletedialog);
                    go.show();
                    Button yes = (Button) go.findViewById(R.id.CCMdeleteyes);
                    Button no = (Button) go.findViewById(R.id.CCMdeleteno);
                    TextView head = (TextView) go.findViewById(R.id.tv_confirmation);
                    TextView prayer = (TextView) go.findViewById(R.id.prayertitle);
                    head.setText("Please Confirm");
                    prayer.setText("Do you want to delete?");
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The id used for the delete is the material id from the hidden view,
                            // combined with this work order id.
                            String sno= ((TextView) v.findViewById(R.id.hd_ccm_materialid))
                                    .getText().toString();
                            // The status is the label text, not the code, so this test depends on
                            // the adapter's wording staying the same.
                            String status = ((TextView) v.findViewById(R.id.hdccm_material_status)).getText().toString().trim();
                            Log.i("MatStatus",status);

                                if (status.equals("Pending For Approval") || status.equals("Material Request Raised"))
                                {
                                    go.cancel();
                                    ShowAlert_DocumentGenerated();
                                }
                                else
                                {
                                    // The line is removed from both the request table and the
                                    // selected-store stock table, then the grid is rebound from a
                                    // fresh cursor so it shows the delete.
                                    myDbHelper.Delete_Material_From_Table_PPM(sno, ppmid);
                                    myDbHelper.Delete_Material_From_Selected_Store_Stock(sno,ppmid);
                                    Toast.makeText(getApplicationContext(), "Material Deleted", Toast.LENGTH_SHORT).show();
                                    Cursor cursor1 = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
                                    ClientCursorAdapter ccmdataAdapter1 = new ClientCursorAdapter(PPM_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor1, 0);
                                    addlist.setAdapter(ccmdataAdapter1);

                                    go.cancel();
                                }




                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            go.cancel();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });



        //Back Button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back goes to the checkpoint screen with the same work order extras and
                    // finishes this one. The hardware back key does nothing, because onBackPressed
                    // is empty.
                    Intent i = new Intent(context, PPM_CheckpointActivity.class);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("ID", ppmid);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                } catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fetches the material master list for this work order. An empty body or the text "config"
     * means no records. Otherwise Material_DownloadPPM stores the list in the background and opens
     * the item search screen.
     */
    private void SendRequestMatrailSerch() {
        showDlg("Please Wait");
        ServiceURL USerListService = new ServiceURL(this);
        String url = USerListService.Get_PPM_MaterialMasterList(ppmid);
        Log.i("PPM_Material",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // An empty body closes the dialog before the toast. The "config" test
                        // below trims the reply and ignores case.
                        if (response.equals("") || response.isEmpty()) {
                            dismissDialog();
                            Toast.makeText(PPM_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                        } else {
                            if (response.trim().equalsIgnoreCase("config")) {
                                dismissDialog();
                                Toast.makeText(PPM_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                            } else {
                                Log.i("DATA", response.toString());
                                try{
                                    // The parse runs on an AsyncTask, so the insert loop does not
                                    // block the screen. The dialog stays open until onPostExecute.
                                    new Material_DownloadPPM().execute(response);
                                } catch (Exception e) {
                                    Log.i("Error",e.toString());
                                }
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                // Maps Volley error classes to user text. In Volley NoConnectionError extends
                // NetworkError, so it is already caught by this first test and gets the same
                // wording.
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {

                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                dismissDialog();
                Toast.makeText(getApplicationContext(), message,
                        Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request asks for JSON through the Accept header, but the reply is still
                // handled as a plain string.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };


        // Adding request to request queue
        RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
        // A 60 000 ms timeout with 0 retries, so the request is tried once and fails after one
        // minute without a reply. Most requests below use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);

    }


    /**
     * Shown from the long-press delete when the line already has a document. It only informs, and
     * OK closes it.
     */
    private void ShowAlert_DocumentGenerated() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PPM_Materialrequest.this);
            builder.setMessage("Cannot remove from grid,already document generated for this material.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            final android.app.AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e)
        {

        }
    }


    /**
     * Shown when the issue validation reply is exactly "1". Adding materials is then refused.
     */
    private void ShowAlert_Material_NotAllow() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PPM_Materialrequest.this);
            builder.setMessage("Already material document generated for this ticket.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            final android.app.AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e)
        {

        }
    }


    /**
     * Takes IssueRequestID and MaterialID from the first row of getIssueRequestIDPPM. With no row
     * the id stays "0" and materials can be added straight away; otherwise the server decides
     * through CheckIssueValidate_Material.
     */
    private void Check_To_AddMaterialPPM(){
        try {
            String IssueRequestID = "0";
            Cursor getIssueRequestID = myDbHelper.getIssueRequestIDPPM(ppmid);
            if (getIssueRequestID.moveToFirst()) {
                IssueRequestID = getIssueRequestID.getString(getIssueRequestID.getColumnIndex("IssueRequestID"));
                MaterialID = getIssueRequestID.getString(getIssueRequestID.getColumnIndex("MaterialID"));
            }


            // A row whose IssueRequestID column is null makes this equals call throw. That lands
            // in the catch and shows the quantity toast instead of going on.
            if (IssueRequestID.equals("0")) {
                AllowToAddMaterial();

            } else {
                // materialids here is whatever the last New_Material_Refresh built, or empty when
                // no refresh has run in this activity.
                String urL = new ServiceURL(context).CheckIssueValidation(userid, materialids, IssueRequestID);
                Log.i("SendURL_one",urL);
                Log.i("SendURL_one",IssueRequestID + MaterialID);
                CheckIssueValidate_Material(urL);
            }


        } catch (Exception e) {
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();

        }
    }



    /**
     * Decides from the server reply whether another request may be raised. The tests run in order,
     * so any reply containing a 0 allows it.
     */
    private void CheckIssueValidate_Material(String Url) {
        showDlg("Please Wait");
        Log.i("SendURL",Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A trimmed "0" allows the request, and so does any trimmed reply containing a 0,
                // such as "10", because that test comes before the "1" test. The "1" test is not
                // trimmed, so " 1" falls to the last branch, which only closes the dialog.
                if (response.trim().equals("0")) {
                    dismissDialog();
                    AllowToAddMaterial();
                    Log.i("SendURL",response);

                } else if (response.trim().contains("0")) {
                    dismissDialog();
                    AllowToAddMaterial();
                    Log.i("SendURL",response);

                } else if (response.equals("1")) {
                    dismissDialog();
                    ShowAlert_Material_NotAllow();
                    Log.i("SendURL",response);

                } else {
                    dismissDialog();
                    Log.i("SendURL",response);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                dismissDialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);
    }






    /**
     * Checks an approval from the reply. Here a reply containing 0 means the document still waits
     * for approval, and exactly "1" marks the given material as raised and switches the screen to
     * issue.
     */
    private void CheckIssueValidate_New(String Url,final String SetMaterialID) {
        showDlg("Please Wait");
        Log.i("SendURL",Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response.trim().equals("0")) {
                    dismissDialog();
                    try
                    {
                        // The alert is built on the activity context kept in the context field.
                        Context mCon = PPM_Materialrequest.this.context;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mCon);
                        builder.setMessage("Already material document generated waiting for the approval")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        final android.app.AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception ex)
                    {

                    }
                    Log.i("SendURL",response);

                } else if (response.trim().contains("0")) {
                    dismissDialog();
                    try
                    {
                        Context mCon = PPM_Materialrequest.this.context;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mCon);
                        builder.setMessage("Already material document generated waiting for the approval")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        final android.app.AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception ex)
                    {

                    }
                    Log.i("SendURL",response);

                } else if (response.equals("1")) {
                    dismissDialog();
                    // MatIssueStatus '1' and Status '5' are set for this material in this work
                    // order. Status '5' shows as Material Request Raised in the grid.
                    String UpdateQuery = "update ppmmaterialrequestandissue set MatIssueStatus = '1',Status='5' where MaterialID = " + sqlText(SetMaterialID) + "  and PPMID  = " + sqlText(ppmid);
                    myDbHelper.CommonUpdate(UpdateQuery);

                    Cursor crBookingDetails = myDbHelper.Select_all_materialid_ccm_request_refreshPPM(ppmid);

                    // If any line is now ready for issue, transfer and request are disabled and
                    // only the issue button stays green. With no such line the buttons keep their
                    // colours.
                    if (crBookingDetails.getCount() > 0)
                    {
                        btn_material_transfer.setEnabled(false);
                        SetButton_Material_Transfer("Gray");

                        btn_materialrequest.setEnabled(false);
                        SetButton_Material_Request("Gray");

                        btn_material_issue.setEnabled(true);
                        SetButton_Material_Issue("Green");

                    }


                    // The grid is rebound so the new Status '5' label appears.
                    Cursor cursor1 = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
                    ClientCursorAdapter ccmdataAdapter = new ClientCursorAdapter(PPM_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor1, 0);
                    addlist.setAdapter(ccmdataAdapter);

                } else {
                    dismissDialog();
                    Log.i("SendURL",response);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                dismissDialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);
    }




    /**
     * Goes on to a request only when this work order has added lines or there are transfer lines.
     * Both cases fetch the ALL master lists, whose reply opens the request screen. Otherwise a
     * toast tells whether requests were already raised or nothing was added.
     */
    private void AllowToAddMaterial() {
        try {
            myDbHelper.open();
            // Only a count above zero is checked; the rows themselves are not read here.
            Cursor getTransferMaterial = myDbHelper.getAllMaterialsAddedPPM(ppmid);
            if (getTransferMaterial.getCount() > 0) {
                Log.i("Mat_quantity","button click");
                String urL = new ServiceURL(this).MaterialRequestMastersList_URL("ALL");
                sendRequest_material_request(urL);
            } else {

                        // getAllMaterialsAddedTransferPPM is called without a work order id.
                        Cursor getReqMaterial = myDbHelper.getAllMaterialsAddedTransferPPM();
                        if (getReqMaterial.getCount() > 0)
                        {
                            Log.i("Mat_quantity","button click");
                            String urL = new ServiceURL(PPM_Materialrequest.this).MaterialRequestMastersList_URL("ALL");
                            sendRequest_material_request(urL);
                        }
                        else
                        {
                            myDbHelper.open();
                            // CheckaddedMaterialPPM only decides which of the two toasts is shown.
                            Cursor crBookingDetails = myDbHelper.CheckaddedMaterialPPM();
                            if (crBookingDetails.getCount() > 0)
                            {
                                Toast.makeText(getApplicationContext(), "Material request raised for selected item in grid.", Toast.LENGTH_SHORT).show();
                            } else
                            {
                                Toast.makeText(getApplicationContext(), "No Material added in grid.", Toast.LENGTH_SHORT).show();
                            }
                        }
            }
        } catch (SQLException e) {
            // Only SQLException is caught here. Other exceptions go to the caller:
            // Check_To_AddMaterialPPM has a broader catch, while the Volley reply listener has
            // none.
            Log.i("MatError",e.toString());
        }
    }




    private void New_Material_request() {


        try {
            String IssueRequestID = "";

            Cursor getIssueRequestID = myDbHelper.getIssueRequestIDPPM(ppmid);
            if (getIssueRequestID.moveToFirst()) {
                IssueRequestID = getIssueRequestID.getString(getIssueRequestID.getColumnIndex("IssueRequestID"));
                MaterialID = getIssueRequestID.getString(getIssueRequestID.getColumnIndex("MaterialID"));
            }



            String urL = new ServiceURL(this).MaterialListWithRefresh(userid, materialids, IssueRequestID);
            Log.i("SendURL_one",urL);
            Log.i("SendURL_one",IssueRequestID+MaterialID);
            sendRequest_refresh(urL);
        } catch (Exception e) {
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();
        }

    }



    private void GetGetConfigWareHouseAndStore() {

        String URL = new ServiceURL(this).GetConfigWareHouseAndStoreCommon_URL(userid);
        Log.i("CheckStore", URL);

        StringRequest jsArrayRequest = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    Log.i("CheckStore", s);
                    if (s.equals("") || s.isEmpty() || s.equals("0")) {
                        dismissDialog();
                        String message = "No default warehouse and store configure for this user.";
                        displayMsg(message);

                    } else {
                        JSONObject jsonRootObject = new JSONObject(String.valueOf(s));
                        //Get the instance of JSONArray that contains JSONObjects
                        JSONArray jsonArray = jsonRootObject.getJSONArray("UserConfig");

                        int lengthJsonArr = jsonArray.length();
                        if (lengthJsonArr > 0) {
                            for (int i = 0; i < lengthJsonArr; i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                RetWareHouseID = jsonObject.getString("WareHouseID");
                                RetWareHouseName = jsonObject.getString("WareHouseName");
                                RetStoreID = jsonObject.getString("StoreID");
                                RetStoreName = jsonObject.getString("StoreName");
                                RetStoreDisplayName = jsonObject.getString("StoreDisplayName");
                            }


                           Log.i("Response_get","4_"+MaterialName);
                           Log.i("GetID",Request_BatchID+"-"+Request_BinID);

                        } else {
                            Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                        }

                    }

                } catch (Exception ex) {
                    Log.i("MatError",ex.toString());
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsArrayRequest);
    }


    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        // Posting with a 100 ms delay lets the layout finish before the step bar container is
        // scrolled 600 px to the right.
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(600, 0);
            }
        }, 100);
    }


    //To Get service order code
    private void GetServiceCode(String Servicename)
    {
        // Reads the ServiceOrderCode of the first matching row. When nothing matches,
        // SP_SelectedServiceCode keeps its previous value.
        try {
            myDbHelper.open();

            Cursor crServiceOrder_CS = myDbHelper.getSpinnerServiceCode(Servicename);
            if (crServiceOrder_CS.moveToFirst()) {
                SP_SelectedServiceCode = crServiceOrder_CS.getString(crServiceOrder_CS.getColumnIndex("ServiceOrderCode"));
            }

        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Stores one new grid line for the picked material in status 4, Yet To Request, then clears
     * the input boxes, recolours the buttons and rebinds the grid. Both quantities must parse as
     * doubles; otherwise the outer catch logs the error and nothing is stored.
     */
    public void GirdAdded_For_SingleStore_CS(String RequestedQty, String AvailableQuantity,String BinID,String BatchID,String WareHouseID,String WareHouseName,String StoreID,String StoreName,String StoreDisplayName,String Stock, String MaterialID) {

        try
        {
                double dStock = Double.parseDouble(Stock);
                double dRequestQty =   Double.parseDouble(RequestedQty);
                // The line's store and warehouse become the saved to-store and to-warehouse that
                // New_Material_Refresh reads.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(ToStoreID, StoreID);
                editor.putString(ToWareHouseID, WareHouseID);

                Log.i("RequestMaterial","ToStoreID"+StoreID+WareHouseID);
                editor.commit();

                String Matreqlabel = "0",Matyettolabel = "0";
                // Both labels are "1" when stock covers the request and "0" otherwise. Requested 3
                // with stock 5 gives "1", requested 8 with stock 5 gives "0", and equal amounts
                // give "1".
                if (dRequestQty>dStock) {
                    Matreqlabel = "0";
                    Matyettolabel = "0";

                } else {
                    Matreqlabel = "1";
                    Matyettolabel = "1";
                }

                Log.i("RequestMaterial",BinID+BatchID);
                // The stored id, code and name come from the fields materialid, ccmmaterialcode
                // and ccmmaterialname set from the intent.
                myDbHelper.Insert_Material_Request_And_Issue_ALL_PPM(ppmid, materialid, ccmmaterialcode, ccmmaterialname, RequestedQty,  Stock, StoreID, StoreDisplayName,WareHouseID,WareHouseName ,"4", "0", Matreqlabel , "0", Matyettolabel, "0", "0",BinID,BatchID);

                try {

                    matname.setText("");
                    quantity.setText("");
                    matcode.setText("");
                    matuom.setText("");

                    // If any line waits for transfer, transfer turns green and request gray. The
                    // check after it can turn request green again when a line has MatRequestStatus
                    // '1'.
                    String Query = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatTransferStatus = '1'";
                    int getCount = myDbHelper.commonCount(Query);
                    if (getCount > 0) {
                        btn_material_transfer.setEnabled(true);
                        SetButton_Material_Transfer("Green");
                        btn_materialrequest.setEnabled(false);
                        SetButton_Material_Request("Gray");
                    }


                    String Query_Mat_Req = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatRequestStatus = '1'";
                    int getCountReq = myDbHelper.commonCount(Query_Mat_Req);
                    if (getCountReq > 0) {
                        btn_materialrequest.setEnabled(true);
                        SetButton_Material_Request("Green");
                    }
                    // The grid is rebound from a new cursor so the added line appears with its
                    // colour.
                    Cursor cursor = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
                    ClientCursorAdapter ccmdataAdapter = new ClientCursorAdapter(this, R.layout.activity_ccmmaterialgridlist, cursor, 0);
                    addlist.setAdapter(ccmdataAdapter);


                    // No dialog is opened on the grid add path, and dismissDialog does nothing
                    // when none is showing.
                    dismissDialog();
                } catch (Exception e) {
                    Log.i("MatError",e.toString());
                }



        } catch (Exception e) {
                    Log.i("MatError",e.toString());
        }
    }


    /**
     * Binds one grid row per cursor row: a label from the Status code, hidden ids used by the
     * click handlers, and a background colour from the two quantities.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {


        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(View v, Context context, Cursor c) {

            TextView Status = (TextView) v.findViewById(R.id.hdccm_material_status);
            String cursorstatus = c.getString(c.getColumnIndex("Status"));
            // Codes 1 to 8 each set one label. Any other code sets none, so a recycled row view
            // keeps the label of the row it showed before.
            if (cursorstatus.equalsIgnoreCase("1")) {
                Status.setText("Material Not-Issued");
            }
            if (cursorstatus.equalsIgnoreCase("2")) {
                Status.setText("Partially Issued");
            }
            if (cursorstatus.equalsIgnoreCase("3")) {
                Status.setText("Material Issued");
            }
            if (cursorstatus.equalsIgnoreCase("4")) {
                Status.setText("Yet To Request");
            }
            if (cursorstatus.equalsIgnoreCase("5")) {
                Status.setText("Material Request Raised");
            }
            if (cursorstatus.equalsIgnoreCase("6")) {
                Status.setText("Pending For Approval");
            }
            if (cursorstatus.equalsIgnoreCase("7")) {
                Status.setText("Stock Transfer Requested");
            }
            if (cursorstatus.equalsIgnoreCase("8")) {
                Status.setText("Stock Transferred");
            }


            // MaterialID, StoreID and WarehouseID go into hidden text views. The tap and
            // long-press handlers read them back to know which line was touched.
            TextView MaterialID = (TextView) v.findViewById(R.id.hd_ccm_materialid);
            String cursorMaterialID = c.getString(c.getColumnIndex("MaterialID"));
            MaterialID.setText(cursorMaterialID);

            TextView StoreID = (TextView) v.findViewById(R.id.hd_ccm_storeid);
            String cursorStoreID = c.getString(c.getColumnIndex("StoreID"));
            StoreID.setText(cursorStoreID);


            TextView WarehouseID = (TextView) v.findViewById(R.id.hd_ccm_warehouseid);
            String cursorWarehouseID = c.getString(c.getColumnIndex("WarehouseID"));
            WarehouseID.setText(cursorWarehouseID);



            TextView AvailableStoreStock = (TextView) v.findViewById(R.id.hdccm_material_available_stock);
            String cursorAvailable_Quatity = c.getString(c.getColumnIndex("AvailableQty"));

            TextView getrequestedqty = (TextView) v.findViewById(R.id.ccmmatgridqty);
            String cursorRequested_Quatity = c.getString(c.getColumnIndex("RequestedQty"));

            try {

                // Pink marks a shortfall and green full cover. Available "0" is pink, requested 5
                // with available 3 is pink, and requested 3 with available 5, or 5 with 5, is
                // green.
                if (cursorAvailable_Quatity.equalsIgnoreCase("0") ) {
                    v.setBackgroundColor(Color.rgb(244, 227, 230));
                }else
                {
                    // A non-numeric quantity throws here, before the id, code, name, store and
                    // quantity texts are set. Those views then keep a recycled row's text, and a
                    // toast shows the error.
                    double dAvail_quty =   Double.parseDouble(cursorAvailable_Quatity);
                    double dRequested_quty =   Double.parseDouble(cursorRequested_Quatity);
                    if(dRequested_quty>dAvail_quty)
                    {
                        v.setBackgroundColor(Color.rgb(244, 227, 230));
                    }
                    else
                    {
                        v.setBackgroundColor(Color.rgb(215, 247, 232));
                    }
                }



                TextView UniqueID = (TextView) v.findViewById(R.id.ccmmatgridunid);
                String cursorUniqueID = c.getString(c.getColumnIndex("_id"));
                UniqueID.setText(cursorUniqueID);


                TextView AMaterialCode = (TextView) v.findViewById(R.id.hdccm_material_code);
                String cursorAMaterialCode = c.getString(c.getColumnIndex("MaterialCode"));
                AMaterialCode.setText(cursorAMaterialCode);

                        TextView MaterialName = (TextView) v.findViewById(R.id.ccmmatgridname);
                        String cursorMaterialName = c.getString(c.getColumnIndex("MaterialName"));
                        MaterialName.setText(cursorMaterialName);

                TextView ReqStoreName = (TextView) v.findViewById(R.id.hdccm_material_store);
                String cursorReqStoreName = c.getString(c.getColumnIndex("StoreName"));
                ReqStoreName.setText(cursorReqStoreName);



                        getrequestedqty.setText(cursorRequested_Quatity);
                        AvailableStoreStock.setText(cursorAvailable_Quatity);

            }catch (Exception e)
            {
                displayMsg(e.toString());
            }
        }
    }




    /**
     * Fetches the request master lists. A reply containing one of the two known messages is shown
     * as it is; anything else non-empty is parsed on the main thread by
     * JSON_DOWNLOAD_MATERIAL_REQUEST, which leaves this screen.
     */
    private void sendRequest_material_request(String Url) {
        showDlg("Please Wait");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Mat_quantity", response);
                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();
                    Toast.makeText(PPM_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();

                } else {
                    // The reply text itself becomes the toast, so the server wording reaches the
                    // user unchanged.
                    if (response.trim().contains("Stock not available")) {
                        dismissDialog();
                        Toast.makeText(PPM_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                    } else if (response.trim().contains("WareHouse and Store not configured")) {
                        dismissDialog();
                        Toast.makeText(PPM_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is left open here. JSON_DOWNLOAD_MATERIAL_REQUEST closes it
                        // only on errors or empty arrays, and on success the activity finishes.
                        JSON_DOWNLOAD_MATERIAL_REQUEST(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error type only closes the dialog here; no message is shown.
                if (error instanceof NetworkError) {

                } else if (error instanceof ServerError) {


                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                dismissDialog();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);
    }


    //For refresh Material
    private void sendRequest_refresh(String Url) {
        showDlg("Please Wait");
        Log.i("SendURL",Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();
                    Toast.makeText(PPM_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();

                } else {
                    if (response.trim().contains("Stock not available")) {
                        dismissDialog();
                        Toast.makeText(PPM_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                    } else if (response.trim().contains("WareHouse and Store not configured")) {
                        dismissDialog();
                        Toast.makeText(PPM_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                    } else {
                        dismissDialog();
                        Log.i("Response_ref_avi",response);
                        JSON_DOWNLOAD_REFERSH_MATERIAL(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {

                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                dismissDialog();
                Toast.makeText(getApplicationContext(), message,
                        Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        // Adding request to request queue
        RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);
    }


    /**
     * The first row of the requested-quantity cursor is read first; each material of the reply
     * then takes requested_qty and the gap from its own line of the PPM. The gap is the absolute
     * difference: requested 10 with available 4 gives 6, and requested 4 with available 10 also
     * gives 6. With no row, requested_qty stays empty and the parseDouble in the loop below throws
     * into the outer catch.
     */
    private void JSON_DOWNLOAD_REFERSH_MATERIAL(String responce) {
        String requested_qty = "";
        double sum_of_required_available  = 0;
        Cursor crBookingDetails;
        try {
            crBookingDetails = myDbHelper.getRequestedQuatity_ALL_PPM(ppmid);
            if (crBookingDetails.moveToFirst()) {
                requested_qty = crBookingDetails.getString(crBookingDetails.getColumnIndex("RequestedQty"));
                String availqty = crBookingDetails.getString(crBookingDetails.getColumnIndex("AvailableQty"));

                double dRequest_qty =   Double.parseDouble(requested_qty);
                double dAvail_qty =   Double.parseDouble(availqty);
                if(dRequest_qty>dAvail_qty)
                {
                    sum_of_required_available  = dRequest_qty-dAvail_qty;
                }
                else {
                    sum_of_required_available  = dAvail_qty-dRequest_qty;
                }

            }
        } catch (Exception e) {
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();
        }



        try {
            // A reply without a RefreshedStoreStock array throws here and ends in the outer catch,
            // which shows the exception text and closes the dialog.
            JSONObject jsonRootObject = new JSONObject(responce);
            JSONArray IssueList = jsonRootObject.getJSONArray("RefreshedStoreStock");

            // Each array entry is one store stock row from the server for one of the materials in
            // the query.
            if (IssueList.length() > 0) {
                for (int i = 0; i < IssueList.length(); i++) {
                    String MaterialCodefrom, MaterialNameFrom, MaterialIDFrom, StoreIDFrom, WareHouseIDFrom, StoreNameFrom, WareHouseNameFrom, StockFrom;
                    JSONObject jsonObject = IssueList.getJSONObject(i);
                    myDbHelper = new DBAdapter(context);
                    MaterialCodefrom = jsonObject.getString("MaterialCode");
                    MaterialNameFrom = jsonObject.getString("MaterialName");
                    MaterialIDFrom = jsonObject.getString("MaterialID");
                    WareHouseIDFrom = jsonObject.getString("WareHouseID");
                    WareHouseNameFrom = jsonObject.getString("WareHouseName");
                    StoreIDFrom = jsonObject.getString("StoreID");
                    StoreNameFrom = jsonObject.getString("StoreName");
                    StockFrom = jsonObject.getString("Stock");
                    // The lookup walks every line of the work order. If the entry's material has
                    // no line, requested_qty and the gap keep the values from the previous entry
                    // or from the first row read above.
                    Cursor own_line = myDbHelper.getRequestedQuatity_ALL_PPM(ppmid);
                    while (own_line.moveToNext()) {
                        if (MaterialIDFrom.equals(own_line.getString(own_line.getColumnIndex("MaterialID")))) {
                            requested_qty = own_line.getString(own_line.getColumnIndex("RequestedQty"));
                            sum_of_required_available = Math.abs(Double.parseDouble(requested_qty) - Double.parseDouble(own_line.getString(own_line.getColumnIndex("AvailableQty"))));
                        }
                    }
                    own_line.close();
                    Log.i("Response_ref_avi",requested_qty+StockFrom+sum_of_required_available );
                   // StockFrom must be numeric. A parse failure stops the loop in the outer catch,
                   // and entries already applied stay applied.
                   double dStockFrom =   Double.parseDouble(StockFrom);

                    // Every stock entry is compared with its own line's requested quantity and
                    // gap. With requested 10 and gap 6: stock 10 takes the transfer update, stock
                    // 7 takes the request branch, and stock 5 stores the stock and asks the user
                    // to wait. The equality test runs first, so an exact match never reaches the
                    // second test even though it also satisfies it.
                    if(dStockFrom==Double.parseDouble(requested_qty))
                    {
                        Log.i("Response_ref","transfer");
                        UpdateMaterialStatus(MaterialCodefrom,MaterialNameFrom,MaterialIDFrom,WareHouseIDFrom,WareHouseNameFrom,StoreIDFrom,StoreNameFrom,StockFrom,"0","0");
                    }
                    else if(dStockFrom>=sum_of_required_available)
                    {
                            Log.i("Response_ref","request");
                            // Within the request branch, if lines are ready for request refresh,
                            // the line is set straight to Status '3', Material Issued, with
                            // StockStatus and MatRequestStatus '1'. Otherwise
                            // UpdateMaterialStatus_Request decides.
                            Cursor cursorpending_mat_approval = myDbHelper.Select_all_materialid_ccm_request_refreshPPM(ppmid);
                            if (cursorpending_mat_approval.getCount() > 0)
                            {
                                        String Query = "update ppmmaterialrequestandissue set AvailableQty=" + sqlText(StockFrom) + ",StockStatus = '1',Status='3',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlText(MaterialIDFrom) + "  and PPMID  = " + sqlText(ppmid);
                                        myDbHelper.CommonUpdate(Query);
                                        displayMsg("Material Issued from the Web application..");

                            }
                            else
                            {
                                        UpdateMaterialStatus_Request(MaterialCodefrom,MaterialNameFrom,MaterialIDFrom,WareHouseIDFrom,WareHouseNameFrom,StoreIDFrom,StoreNameFrom,StockFrom,"0","0");
                            }


                    }
                    else
                    {
                        // Too little stock: the message is shown, and the server stock is saved
                        // for this material through Mat_StockupdatePPM on a freshly opened
                        // adapter.
                        displayMsg("Please wait till stock updated from Web Application");
                        Log.i("Response",ppmid+"-"+MaterialIDFrom+"-"+StockFrom);
                        String mat_id = String.valueOf(MaterialIDFrom);
                        String Request_qty = String.valueOf(StockFrom);
                        myDbHelper = new DBAdapter(this);
                        myDbHelper.open();
                        myDbHelper.Mat_StockupdatePPM(ppmid,mat_id,Request_qty);
                   }




                }



                try {

                        // After all entries the button state is rebuilt. A line with Status '8'
                        // leaves only request green; else lines ready for issue leave only issue
                        // green; else transfer and issue turn gray and request is green only if a
                        // line has MatRequestStatus '4'.
                        String Query_Mat_Req = "select * from ppmmaterialrequestandissue where PPMID =" + sqlText(ppmid) + " and  Status = '8'";
                        int getCountReq = myDbHelper.commonCount(Query_Mat_Req);
                        if (getCountReq > 0)
                        {
                            btn_material_transfer.setEnabled(false);
                            SetButton_Material_Transfer("Gray");

                            btn_materialrequest.setEnabled(true);
                            SetButton_Material_Request("Green");

                            btn_material_issue.setEnabled(false);
                            SetButton_Material_Issue("Gray");


                        }else
                        {
                            Cursor crBookingDetails1 = myDbHelper.Select_all_materialid_ccm_request_refreshPPM(ppmid);
                            if (crBookingDetails1.getCount() > 0)
                            {
                                btn_material_transfer.setEnabled(false);
                                SetButton_Material_Transfer("Gray");

                                btn_materialrequest.setEnabled(false);
                                SetButton_Material_Request("Gray");

                                btn_material_issue.setEnabled(true);
                                SetButton_Material_Issue("Green");

                            }else
                            {

                                btn_material_transfer.setEnabled(false);
                                SetButton_Material_Transfer("Gray");

                                String Query_Mat_Req1 = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatRequestStatus = '4'";
                                int getCountReq1 = myDbHelper.commonCount(Query_Mat_Req1);
                                if (getCountReq1 > 0)
                                {
                                    btn_materialrequest.setEnabled(true);
                                    SetButton_Material_Request("Green");
                                }
                                else
                                {
                                    btn_materialrequest.setEnabled(false);
                                    SetButton_Material_Request("Gray");
                                }
                                btn_material_issue.setEnabled(false);
                                SetButton_Material_Issue("Gray");
                            }

                        }



                } catch (Exception e) {

                    displayMsg(e.toString());
                }





                // The input boxes are cleared and the grid rebound so the new statuses and stock
                // show.
                dismissDialog();
                matname.setText("");
                quantity.setText("");
                matcode.setText("");
                matuom.setText("");
                Cursor cursor = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
                ClientCursorAdapter ccmdataAdapter = new ClientCursorAdapter(this, R.layout.activity_ccmmaterialgridlist, cursor, 0);
                addlist.setAdapter(ccmdataAdapter);


            } else {
                // An empty RefreshedStoreStock array changes nothing locally and only shows a wait
                // message.
                displayMsg("please wait some time");
                dismissDialog();
            }
            }catch (Exception e)
            {

                displayMsg(e.toString());
                dismissDialog();
            }
        }




    /**
     * Marks a material as stocked when the server stock is positive and at least the line's
     * requested quantity from RequestQty_based_Material_id_ppm. Requested 6 with stock 6 or 7
     * updates; stock 5 or 0 changes nothing. Only NumberFormatException is caught.
     */
    private void UpdateMaterialStatus(String MaterialCodefrom,String MaterialNameFrom,String MaterialIDFrom,String WareHouseIDFrom,String WareHouseNameFrom,String StoreIDFrom,String StoreNameFrom,String StockFrom,String RequestedQtyFrom,String iReqTransstatus)
    {

        try {

            double dStockFrom = Double.parseDouble(StockFrom);

            if (dStockFrom > 0)
            {
                double requested_qty__re =   Double.parseDouble(myDbHelper.RequestQty_based_Material_id_ppm(MaterialIDFrom, ppmid));
                if (requested_qty__re == dStockFrom || dStockFrom > requested_qty__re)
                {
                    // Once stock covers the request, only the request button is left enabled and
                    // green.
                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Transfer("Gray");

                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");

                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");




                    // If request-refresh check rows exist, the line gets Status '3', shown as
                    // Material Issued; with none it gets Status '8', shown as Stock Transferred.
                    // Both updates set AvailableQty to the server stock and StockStatus and
                    // MatRequestStatus to '1'.
                    Cursor cursorpending_mat_approval = myDbHelper.Select_all_materialid_ccm_request_refresh_checkPPM(ppmid);
                    if (cursorpending_mat_approval.getCount() > 0)
                    {   Log.i("Response","Insert1");
                        String Query = "update ppmmaterialrequestandissue set AvailableQty=" + sqlText(StockFrom) + ",StockStatus = '1',Status='3',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlText(MaterialIDFrom) + "  and PPMID  = " + sqlText(ppmid);
                        myDbHelper.CommonUpdate(Query);
                    }else
                    {
                        Cursor cursor = myDbHelper.Select_all_materialid_ccm_request_refresh_checkPPM(ppmid);
                        if (cursor.getCount() > 0) {Log.i("Response","Insert2");
                            String Query = "update ppmmaterialrequestandissue set AvailableQty=" + sqlText(StockFrom) + ",StockStatus = '1',Status='3',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlText(MaterialIDFrom) + "  and PPMID  = " + sqlText(ppmid);
                            myDbHelper.CommonUpdate(Query);
                        } else {Log.i("Response","Insert3");
                            String Query = "update ppmmaterialrequestandissue set AvailableQty=" + sqlText(StockFrom) + ",StockStatus = '1',Status='8',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlText(MaterialIDFrom) + "  and PPMID  = " + sqlText(ppmid);
                            myDbHelper.CommonUpdate(Query);

                        }

                    }




                }

            }



        }catch (NumberFormatException e)
        {


        }


    }




    /**
     * Same stock test as UpdateMaterialStatus, but a covered line goes back to Status '4', Yet To
     * Request, with MatRequestStatus '1'. Requested 10 with stock 7 only shows the wait message,
     * and stock 0 or below does nothing.
     */
    private void UpdateMaterialStatus_Request(String MaterialCodefrom,String MaterialNameFrom,String MaterialIDFrom,String WareHouseIDFrom,String WareHouseNameFrom,String StoreIDFrom,String StoreNameFrom,String StockFrom,String RequestedQtyFrom,String iReqTransstatus)
    {

        try {

            double dStockFrom = Double.parseDouble(StockFrom);

            if (dStockFrom > 0)
            {
                double requested_qty__re =   Double.parseDouble(myDbHelper.RequestQty_based_Material_id_ppm(MaterialIDFrom, ppmid));
                Log.i("Response_ref","requested_qty"+requested_qty__re+dStockFrom);
                if (requested_qty__re == dStockFrom || dStockFrom > requested_qty__re)
                {
                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Transfer("Gray");

                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");

                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");


                    // StockStatus and MatRequestStatus '1' with Status '4' bring back the Yet To
                    // Request label and let the request button act on this line again.
                    String Query = "update ppmmaterialrequestandissue set AvailableQty=" + sqlText(StockFrom) + ",StockStatus = '1',Status='4',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlText(MaterialIDFrom) + "  and PPMID  = " + sqlText(ppmid);
                    myDbHelper.CommonUpdate(Query);



                }
                else
                {

                    displayMsg("Please wait till stock transfer process done in web application");

                }

            }



        }catch (NumberFormatException e)
        {


        }


    }




    private void JSON_REFERSH_MATERIAL_STATUS(String responce) {
        try {
            //Creating a json object of the current index
            JSONObject jsonRootObject = new JSONObject(responce);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray IssueList = jsonRootObject.getJSONArray("IssueList");
            if (IssueList.length() > 0) {
                for (int i = 0; i < IssueList.length(); i++) {
                    String MaterialCodefrom, MaterialNameFrom, MaterialIDFrom, StoreIDFrom, WareHouseIDFrom, StoreNameFrom, WareHouseNameFrom, RequestQtyFrom, IssuedQtyFrom, IssueStatusFrom;
                    JSONObject jsonObject = IssueList.getJSONObject(i);


                    myDbHelper = new DBAdapter(this);
                    myDbHelper.open();
                    MaterialCodefrom = jsonObject.getString("MaterialCode");
                    MaterialNameFrom = jsonObject.getString("MaterialName");
                    MaterialIDFrom = jsonObject.getString("MaterialID");
                    WareHouseIDFrom = jsonObject.getString("WareHouseID");
                    WareHouseNameFrom = jsonObject.getString("WareHouseName");
                    StoreIDFrom = jsonObject.getString("StoreID");
                    StoreNameFrom = jsonObject.getString("StoreName");
                    RequestQtyFrom = jsonObject.getString("RequestQty");
                    IssuedQtyFrom = jsonObject.getString("IssuedQty");
                    IssueStatusFrom = jsonObject.getString("IssueStatus");
                    Log.i("Response_ref_avi",ppmid+MaterialCodefrom+MaterialNameFrom+MaterialIDFrom);
                    Log.i("Response_ref_avi",WareHouseIDFrom+WareHouseNameFrom+StoreIDFrom+StoreNameFrom+RequestQtyFrom+IssuedQtyFrom+IssueStatusFrom);
                    myDbHelper.Update_MaterialRefreshDetailsPPM(ppmid, MaterialCodefrom, MaterialNameFrom, MaterialIDFrom, WareHouseIDFrom, WareHouseNameFrom, StoreIDFrom, StoreNameFrom, RequestQtyFrom, IssueStatusFrom);

                    Cursor cursor = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
                    ClientCursorAdapter ccmdataAdapter1 = new ClientCursorAdapter(this, R.layout.activity_ccmmaterialgridlist, cursor, 0);
                    addlist.setAdapter(ccmdataAdapter1);


                }


            }
            else
            {
                dismissDialog();
                displayMsg("Kindly wait for the material issue from stock.");
            }



        } catch (JSONException e) {
            Log.i("Refresh_store",e.toString());
        }
    }




    /**
     * Any text other than "Gray" gives the green background. Below API 16 the older
     * setBackgroundDrawable is used, because setBackground exists only from that level.
     */
    private void SetButton_Material_Transfer(String Status) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {


                if (Status.equals("Gray")) {
                    btn_material_transfer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
                } else {
                    btn_material_transfer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_green));
                }


            } else {


                if (Status.equals("Gray")) {
                    btn_material_transfer.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
                } else {
                    btn_material_transfer.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_green));
                }


            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    /**
     * Same colouring as SetButton_Material_Transfer, applied to the request button.
     */
    private void SetButton_Material_Request(String Status) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {


                if (Status.equals("Gray")) {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_green));
                }


            } else {


                if (Status.equals("Gray")) {
                    btn_materialrequest.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_green));
                }


            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    /**
     * Same colouring for the issue button, but without a try block, so an exception here reaches
     * the caller.
     */
    private void SetButton_Material_Issue(String Status) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {


            if (Status.equals("Gray")) {
                btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
            } else {
                btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_green));
            }


        } else {


            if (Status.equals("Gray")) {
                btn_material_issue.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
            } else {
                btn_material_issue.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_green));
            }


        }


    }




    /**
     * Replaces the local department, charge account, cost account and category tables from the
     * reply, moves this work order's StockStatus '1' lines to '2', and opens the request-and-issue
     * screen. A missing array key throws, and the catch shows the error and stays here.
     */
    private void JSON_DOWNLOAD_MATERIAL_REQUEST(String responce) {
        try {
            //Creating a json object of the current index
            JSONObject jsonRootObject = new JSONObject(responce);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("Department");

            int lengthJsonArr = jsonArray.length();
            if (lengthJsonArr > 0) {
                // Each table is cleared only when its array has rows, so an empty array keeps the
                // old rows. The "No records available" message for it does not stop the later
                // arrays or the move to the next screen.
                myDbHelper.commondelete("delete from hdccmmaterialdepartment");
                for (int i = 0; i < jsonArray.length(); i++) {

                    String DepartmentID, DepartmentName, DepartmentCode;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    DepartmentID = jsonObject.getString("DepartmentID");
                    DepartmentCode = jsonObject.getString("DepartmentCode");
                    DepartmentName = jsonObject.getString("DepartmentName");
                    myDbHelper.Insert_HDCCM_Material_Department(DepartmentID, DepartmentCode, DepartmentName);

                }


            } else {
                displayMsg("No records available");
                dismissDialog();
            }


            // The charge account and cost account arrays both map LedgerIDPK and LedgerName into
            // their own tables.
            JSONArray jsonAccount = jsonRootObject.getJSONArray("ChargeAccount");

            int length = jsonAccount.length();
            if (length > 0) {
                myDbHelper.commondelete("delete from hdccmmaterialchargeaccount");
                for (int i = 0; i < jsonAccount.length(); i++) {

                    String DepartmentID, DepartmentName;
                    JSONObject jsonObject = jsonAccount.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    DepartmentID = jsonObject.getString("LedgerIDPK");
                    DepartmentName = jsonObject.getString("LedgerName");
                    myDbHelper.Insert_HDCCM_Material_ChargeAccount(DepartmentID, DepartmentName);

                }


            } else {
                displayMsg("No records available");
                dismissDialog();
            }


            JSONArray CostAccount = jsonRootObject.getJSONArray("CostAccount");
            int lengths = CostAccount.length();
            if (lengths > 0) {
                myDbHelper.commondelete("delete from hdccmmaterialcostaccount");
                for (int i = 0; i < CostAccount.length(); i++) {

                    String DepartmentID, DepartmentName;
                    JSONObject jsonObject = CostAccount.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    DepartmentID = jsonObject.getString("LedgerIDPK");
                    DepartmentName = jsonObject.getString("LedgerName");
                    myDbHelper.Insert_HDCCM_Material_CostAccount(DepartmentID, DepartmentName);

                }


            } else {
                displayMsg("No records available");
                dismissDialog();
            }


            // Category rows take the JobGOID, JobGOCode and JobGOName fields.
            JSONArray jsonCategory = jsonRootObject.getJSONArray("Category");
            int lengt = jsonCategory.length();
            if (lengt > 0) {
                myDbHelper.commondelete("delete from hdccmmaterialcategory");
                for (int i = 0; i < jsonCategory.length(); i++) {

                    String DepartmentID, DepartmentName, DepartmentCode;
                    JSONObject jsonObject = jsonCategory.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    DepartmentID = jsonObject.getString("JobGOID");
                    DepartmentCode = jsonObject.getString("JobGOCode");
                    DepartmentName = jsonObject.getString("JobGOName");
                    myDbHelper.Insert_HDCCM_Material_Category(DepartmentID, DepartmentCode, DepartmentName);

                }


            } else {
                displayMsg("No records available");
                dismissDialog();
            }



            // StockStatus moves from '1' to '2' here; UpdateStatusChange later moves '2' to '3'
            // once the issue is accepted.
            String Query = "update ppmmaterialrequestandissue set StockStatus = '2' where StockStatus = '1'  and PPMID  = " + sqlText(ppmid);
            myDbHelper.CommonUpdate(Query);

            Intent RMIssue_search = new Intent(PPM_Materialrequest.this, Material_RequestIssuePPM.class);
            RMIssue_search.putExtra("ID", ppmid);
            RMIssue_search.putExtra("DIVISION", division);
            RMIssue_search.putExtra("USERID", userid);
            RMIssue_search.putExtra("TAGNO", assettagno);
            RMIssue_search.putExtra("ASSETID", assetid);
            RMIssue_search.putExtra("USERNAME", username);
            RMIssue_search.putExtra("SpinnerServiceCode", SP_SelectedServiceCode);
            // The store and warehouse passed on are this screen's intent values, not the ones
            // saved in preferences.
            RMIssue_search.putExtra("ToStoreID",GetStoreID);
            RMIssue_search.putExtra("ToWareHouseID",GetWarehouseid);
            startActivity(RMIssue_search);
            // finish() removes this screen, so leaving the request screen does not return here.
            finish();

        } catch (Exception e) {

            displayMsg(e.toString());
            dismissDialog();
        }


    }



    /**
     * Chooses which lines to refresh by trying four lookups in order, builds the material id list,
     * and sends one refresh query or, for lines pending approval, one approval check. Exceptions
     * show their text as a toast.
     */
    private void New_Material_Refresh() {

        try {
            // Reset so ids from an earlier refresh are not added again.
            materialids = "";
            Cursor cursor = myDbHelper.Select_all_materialid_using_ccm_for_refreshPPM(ppmid);
            if (cursor.getCount() > 0)
            {
                if (cursor.moveToFirst()) {
                    int count = 0;
                    // Every row but the last gets a trailing comma: ids 11, 12 and 13 give
                    // "11,12,13", and a single row gives "11". BatchID and BinID end up as the
                    // last row's values.
                    do {
                        count++;
                        if (String.valueOf(cursor.getCount()).equalsIgnoreCase("1")) {
                            materialids = materialids + cursor.getString(cursor.getColumnIndex("MaterialID"));
                            Request_BatchID = cursor.getString(cursor.getColumnIndex("BatchID"));
                            Request_BinID = cursor.getString(cursor.getColumnIndex("BinID"));

                        } else if (String.valueOf(cursor.getCount()).equalsIgnoreCase(String.valueOf(count))) {
                            materialids = materialids + cursor.getString(cursor.getColumnIndex("MaterialID"));
                            Request_BatchID = cursor.getString(cursor.getColumnIndex("BatchID"));
                            Request_BinID = cursor.getString(cursor.getColumnIndex("BinID"));
                        } else {
                            Request_BatchID = cursor.getString(cursor.getColumnIndex("BatchID"));
                            Request_BinID = cursor.getString(cursor.getColumnIndex("BinID"));
                            materialids = materialids + cursor.getString(cursor.getColumnIndex("MaterialID")) + ",";
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                else {
                    materialids = "0";
                }
                // WharehouseID,StoreID
                sharedpreferences = getSharedPreferences("Material", Context.MODE_PRIVATE);
                String WareHouseid = "";
                String StoreID = "";
                // Store and warehouse come from the last grid add or grid tap saved in
                // preferences, and are empty if none was saved.
                if (sharedpreferences.contains(ToStoreID)) {
                    StoreID = sharedpreferences.getString(ToStoreID, "");
                }

                if (sharedpreferences.contains(ToWareHouseID)) {
                    WareHouseid = sharedpreferences.getString(ToWareHouseID, "");
                }

                // The query carries the user, the id list, the saved warehouse and store, this
                // work order, and the last row's batch and bin.
                String urL = new ServiceURL(context).MaterialListWithRefreshStore_PPM_URL(userid, materialids,WareHouseid,StoreID,ppmid,Request_BatchID,Request_BinID);
                Log.i("SendURL","urL1"+urL);
                sendRequest_refresh(urL);
            }
            else
            {
                // Second choice: lines ready for request refresh, collected the same way into
                // materialids.
                Cursor cursorpending_mat = myDbHelper.Select_all_materialid_ccm_request_refreshPPM(ppmid);
                if (cursorpending_mat.getCount() > 0)
                {
                    if (cursorpending_mat.moveToFirst()) {
                        int count = 0;
                        do {
                            count++;
                            if (String.valueOf(cursorpending_mat.getCount()).equalsIgnoreCase("1")) {
                                materialids = materialids + cursorpending_mat.getString(cursorpending_mat.getColumnIndex("MaterialID"));
                                Request_BatchID = cursorpending_mat.getString(cursorpending_mat.getColumnIndex("BatchID"));
                                Request_BinID = cursorpending_mat.getString(cursorpending_mat.getColumnIndex("BinID"));

                            } else if (String.valueOf(cursorpending_mat.getCount()).equalsIgnoreCase(String.valueOf(count))) {
                                materialids = materialids + cursorpending_mat.getString(cursorpending_mat.getColumnIndex("MaterialID"));
                                Request_BatchID = cursorpending_mat.getString(cursorpending_mat.getColumnIndex("BatchID"));
                                Request_BinID = cursorpending_mat.getString(cursorpending_mat.getColumnIndex("BinID"));
                            } else {
                                materialids = materialids + cursorpending_mat.getString(cursorpending_mat.getColumnIndex("MaterialID")) + ",";
                                Request_BatchID = cursorpending_mat.getString(cursorpending_mat.getColumnIndex("BatchID"));
                                Request_BinID = cursorpending_mat.getString(cursorpending_mat.getColumnIndex("BinID"));
                            }
                        } while (cursorpending_mat.moveToNext());
                        cursorpending_mat.close();
                    }
                    else {
                        materialids = "0";
                    }
                    // WharehouseID,StoreID
                    sharedpreferences = getSharedPreferences("Material", Context.MODE_PRIVATE);
                    String WareHouseid = "";
                    String StoreID = "";
                    if (sharedpreferences.contains(ToStoreID)) {
                        StoreID = sharedpreferences.getString(ToStoreID, "");
                    }

                    if (sharedpreferences.contains(ToWareHouseID)) {
                        WareHouseid = sharedpreferences.getString(ToWareHouseID, "");
                    }


                    String urL = new ServiceURL(context).MaterialListWithRefreshStore_PPM_URL(userid, materialids,WareHouseid,StoreID,ppmid,Request_BatchID,Request_BinID);
                    Log.i("SendURL","urL2"+urL);
                    sendRequest_refresh(urL);
                }
                else
                {
                    // When lines are pending approval, only the first issue request id and its
                    // material are checked, through CheckIssueValidate_New, and no refresh query
                    // is sent.
                    Cursor pendingmat_approval = myDbHelper.Select_all_materialid_pending_refreshPPM(ppmid);
                    if(pendingmat_approval.getCount() > 0)
                    {
                        String IssueRequestID = "";
                        String MaterialIDld = "";
                        Cursor getIssueRequestID = myDbHelper.getIssueRequestIDPPM(ppmid);
                        if (getIssueRequestID.moveToFirst()) {
                            IssueRequestID = getIssueRequestID.getString(getIssueRequestID.getColumnIndex("IssueRequestID"));
                            MaterialIDld = getIssueRequestID.getString(getIssueRequestID.getColumnIndex("MaterialID"));
                        }

                        String urL = new ServiceURL(context).CheckApprovalValidation(userid, MaterialIDld, IssueRequestID);
                        Log.i("SendURL_one",urL);
                        CheckIssueValidate_New(urL,MaterialIDld);
                        Log.i("SendURL","urL4"+urL);

                    }

                    else
                    {
                        // Last fallback: lines from the request-refresh check lookup are refreshed
                        // the same way. With none, only a toast appears.
                        Cursor cursorpending_mat_aproval = myDbHelper.Select_all_materialid_ccm_request_refresh_checkPPM(ppmid);
                        if (cursorpending_mat_aproval.getCount() > 0)
                        {
                            if (cursorpending_mat_aproval.moveToFirst()) {
                                do {
                                    if (String.valueOf(cursorpending_mat_aproval.getCount()).equalsIgnoreCase("1")) {
                                        materialids = materialids + cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("MaterialID"));
                                        Request_BatchID = cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("BatchID"));
                                        Request_BinID = cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("BinID"));

                                    } else if (String.valueOf(cursorpending_mat_aproval.getCount()).equalsIgnoreCase(String.valueOf(0))) {
                                        materialids = materialids + cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("MaterialID"));
                                        Request_BatchID = cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("BatchID"));
                                        Request_BinID = cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("BinID"));
                                    } else {
                                        materialids = materialids + cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("MaterialID")) + ",";
                                        Request_BatchID = cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("BatchID"));
                                        Request_BinID = cursorpending_mat_aproval.getString(cursorpending_mat_aproval.getColumnIndex("BinID"));
                                    }
                                } while (cursorpending_mat_aproval.moveToNext());
                                cursorpending_mat_aproval.close();
                            }
                            else {
                                materialids = "0";
                            }
                            // WharehouseID,StoreID
                            sharedpreferences = getSharedPreferences("Material", Context.MODE_PRIVATE);
                            String WareHouseid = "";
                            String StoreID = "";
                            if (sharedpreferences.contains(ToStoreID)) {
                                StoreID = sharedpreferences.getString(ToStoreID, "");
                            }

                            if (sharedpreferences.contains(ToWareHouseID)) {
                                WareHouseid = sharedpreferences.getString(ToWareHouseID, "");
                            }


                            String urL = new ServiceURL(context).MaterialListWithRefreshStore_PPM_URL(userid, materialids,WareHouseid,StoreID,ppmid,Request_BatchID,Request_BinID);
                            Log.i("SendURL","urL3"+urL);
                            sendRequest_refresh(urL);
                        }
                        else
                        {
                            // No material available for refresh
                            Toast.makeText(getApplicationContext(), "No Material stock updated.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }


        } catch (Exception e)

        {
            displayMsg(e.toString());
        }
    }




    /**
     * Downloads every store's stock of the tapped line's material; All_Store_Download keeps the
     * rows and opens PPM_MaterialStockStatus. Error replies only close the dialog.
     */
    private void sendRequest_all_store_download(String Url) {
        showDlg("Please Wait");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();
                    Toast.makeText(PPM_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                } else if (response.trim().contains("Stock not available in any WareHouse and Store")) {
                    dismissDialog();
                    Toast.makeText(PPM_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                } else {
                    new All_Store_Download().execute(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);
    }

    /**
     * Stores the all-store stock reply in the background, then opens PPM_MaterialStockStatus with
     * the tapped line's ids and shortfall. It relies on pDialog having been created by
     * sendRequest_all_store_download.
     */
    class All_Store_Download extends AsyncTask<String, Integer, String>
    {
        @Override
        protected void onPreExecute()
        {
            // Set Dialog Title
            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Parsing and inserts run off the main thread, and the returned string tells
            // onPostExecute how it went.
            return doParseJSON_tableInsertion_allstore(params[0]);
        }


        @Override
        protected void onProgressUpdate(Integer... values)
        {
            // values[0] is the number of rows done and values[1] the total: 3 of 4 gives 75.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        private String doParseJSON_tableInsertion_allstore(String jsonResult)
        {

            try
            {
                JSONObject jsonobj = new JSONObject(jsonResult);
                JSONArray jsonlist = jsonobj.getJSONArray("AllStoreStock");
                                                if (jsonlist.length() > 0) {
                                                    // The table is cleared only when the reply has rows.
                                                    // An empty list keeps the old rows and still returns
                                                    // "", so the stock-status screen opens.
                                                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                                                    for (int i = 0; i < jsonlist.length(); i++) {
                                                        String MaterialCodefrom, MaterialNameFrom, MaterialIDFrom, StoreIDFrom, WareHouseIDFrom, StoreNameFrom, WareHouseNameFrom, StockFrom;
                                                        JSONObject jsonObject = jsonlist.getJSONObject(i);
                                                        myDbHelper = new DBAdapter(PPM_Materialrequest.this);
                                                        MaterialCodefrom = jsonObject.getString("MaterialCode");
                                                        MaterialNameFrom = jsonObject.getString("MaterialName");
                                                        MaterialIDFrom = jsonObject.getString("MaterialID");
                                                        WareHouseIDFrom = jsonObject.getString("WareHouseID");
                                                        WareHouseNameFrom = jsonObject.getString("WareHouseName");
                                                        StoreIDFrom = jsonObject.getString("StoreID");
                                                        StoreNameFrom = jsonObject.getString("StoreName");
                                                        StockFrom = jsonObject.getString("Stock");
                                                        myDbHelper.Insert_Material_ALLStoreStock(MaterialCodefrom,MaterialNameFrom,MaterialIDFrom,WareHouseIDFrom,WareHouseNameFrom,StoreIDFrom,StoreNameFrom,StockFrom,"0");
                                                        publishProgress(i+1, jsonlist.length());
                                                    }
                                                }
            }
            catch (JSONException e)
            {
                // A JSON error comes back as text starting with Error_, which onPostExecute
                // checks.
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {

            super.onPostExecute(result);


            // A result containing Error_ only closes the dialog, with no message, and the user
            // stays on this screen.
            if (result.contains("Error_"))
            {
              dismissDialog();
            }
            else
            {

                try {
                    dismissDialog();
                    Log.i("MatList_click",result);
                    Intent itransfer_ppm = new Intent(PPM_Materialrequest.this, PPM_MaterialStockStatus.class);
                    itransfer_ppm.putExtra("ID", ppmid);
                    itransfer_ppm.putExtra("DIVISION", division);
                    itransfer_ppm.putExtra("USERID", userid);
                    itransfer_ppm.putExtra("TAGNO", assettagno);
                    itransfer_ppm.putExtra("ASSETID", assetid);
                    itransfer_ppm.putExtra("USERNAME", username);
                    itransfer_ppm.putExtra("MATERIALID", SEND_MaterialID);
                    itransfer_ppm.putExtra("TOSTOREID",To_StoreID);
                    itransfer_ppm.putExtra("TOWAREHOUSEID",To_WareHouseID);
                    // SEND_MaterialID, To_StoreID, To_WareHouseID and Send_Balance_QTY were set by
                    // the last grid tap, which started this download.
                    itransfer_ppm.putExtra("BALANCEQTY",Send_Balance_QTY);
                    itransfer_ppm.putExtra("RequestingType","ALL");
                    itransfer_ppm.putExtra("RMCCMMATERIALNAME",SendStockMaterialName);
                    itransfer_ppm.putExtra("RMCCMMATERIALCODE",SendStockMaterialCode);
                    startActivity(itransfer_ppm);
                    finish();
                }catch (Exception ex)
                {

                }

            }

        }

    }





    /**
     * Replaces the local material table with the downloaded master list in the background, then
     * opens PPM_Mat_ItemSearch. A JSON error keeps the user here and shows the Error_ text.
     */
    class Material_DownloadPPM extends AsyncTask<String, Integer, String>
    {
        @Override
        protected void onPreExecute()
        {
            // Set Dialog Title
            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String jsonResult = params[0];
            // The delete runs before parsing, so a reply that fails to parse leaves the material
            // table empty.
            myDbHelper.commondelete("delete from material");
            return doParseJSON_tableInsertion(jsonResult);
        }


        @Override
        protected void onProgressUpdate(Integer... values)
        {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        private String doParseJSON_tableInsertion(String jsonResult)
        {
            try
            {
                Log.i("StockDetail",jsonResult);
                JSONObject jsonobj = new JSONObject(jsonResult);
                JSONArray jsonlist = jsonobj.getJSONArray("MaterialList");

                if (jsonlist.length() > 0) {
                    for (int i = 0; i < jsonlist.length(); i++)
                    {

                        JSONObject jsonobj_lis = jsonlist.getJSONObject(i);
                        // Every apostrophe is removed from the name, so O'Ring becomes ORing.
                        String MaterialName = jsonobj_lis.getString("MaterialName").replaceAll("'","");
                        String MaterialID = jsonobj_lis.getString("MaterialID");
                        String MaterialCode = jsonobj_lis.getString("MaterialCode");
                        String IsBOQ = jsonobj_lis.getString("IsBOQ");
                        String Stock = String.valueOf(jsonobj_lis.getString("Stock"));
                        Log.i("StockDetail_stock",MaterialName + " "+Stock);

                        // Stock is stored as the text the server sent.
                        myDbHelper.InsertMaterial(MaterialID, MaterialCode, MaterialName, IsBOQ, Stock);
                        publishProgress(i + 1, jsonlist.length());

                    }

                }
            }
            catch (JSONException e)
            {
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {

            super.onPostExecute(result);

            try {
                if (result.contains("Error_")) {
                    dismissDialog();
                    displayMsg(result);
                } else {
                    dismissDialog();
                    try {
                        // PPM_Mat_ItemSearch receives only the work order, asset and user extras.
                        Intent f = new Intent(PPM_Materialrequest.this, PPM_Mat_ItemSearch.class);
                        f.putExtra("ID", ppmid);
                        f.putExtra("DIVISION", division);
                        f.putExtra("USERID", userid);
                        f.putExtra("TAGNO", assettagno);
                        f.putExtra("ASSETID", assetid);
                        f.putExtra("USERNAME", username);
                        startActivity(f);
                        finish();
                    } catch (Exception ex) {
                        displayMsg(ex.toString());
                    }
                }
            } catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }



    /**
     * Creates a new non-cancelable horizontal dialog on each call and keeps it in pDialog. Its 0
     * to 100 range matches givePercentage.
     */
    private void showDlg(String Msg) {
        pDialog = new ProgressDialog(PPM_Materialrequest.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(Msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }




    /**
     * Does nothing when pDialog is null or not showing, so it can be called on paths that never
     * opened a dialog.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())

            pDialog.dismiss();
    }


    /**
     * Needs pDialog to exist already; the AsyncTasks call this in onPreExecute after the sender
     * has run showDlg.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }


    // Transfer Button
    private JSONObject doPrepare_Transfer(Cursor crBookingDetails) throws JSONException {

        JSONObject Mainobj = new JSONObject();
        JSONArray jsonArray = new JSONArray();


        // moveToFirst followed by one moveToNext per pass visits each of the getCount rows once.
        // An empty cursor gives an empty array.
        crBookingDetails.moveToFirst();
        for (int i = 0; i < crBookingDetails.getCount(); i++) {


            JSONObject jsonobj = new JSONObject();
            // Send value
            String WorkOrderID, MaterialID, From_StoreID, To_StoreID, From_WareHouseID, To_WareHouseID,RequestQty,UserID;


            WorkOrderID = crBookingDetails.getString(crBookingDetails.getColumnIndex("HDCCMID"));
            MaterialID = crBookingDetails.getString(crBookingDetails.getColumnIndex("MaterialID"));
            UserID = crBookingDetails.getString(crBookingDetails.getColumnIndex("UserID"));


            From_StoreID = crBookingDetails.getString(crBookingDetails.getColumnIndex("FromStoreID"));
            From_WareHouseID = crBookingDetails.getString(crBookingDetails.getColumnIndex("FromWareHouseID"));
            To_StoreID = crBookingDetails.getString(crBookingDetails.getColumnIndex("ToStoreID"));
            To_WareHouseID = crBookingDetails.getString(crBookingDetails.getColumnIndex("ToWareHouseID"));
            RequestQty = crBookingDetails.getString(crBookingDetails.getColumnIndex("Qty"));





            {
                jsonobj.put("workorderid", WorkOrderID);
                jsonobj.put("materialid", MaterialID);
                jsonobj.put("userid", UserID);
                jsonobj.put("fromstoreid", From_StoreID);
                jsonobj.put("fromwhid", From_WareHouseID);
                jsonobj.put("tostoreid", To_StoreID);
                jsonobj.put("towhid", To_WareHouseID);
                jsonobj.put("qty", RequestQty);
                jsonobj.put("RequestType", "ALL");
                jsonobj.put("WBS", "");
                jsonArray.put(jsonobj);

                crBookingDetails.moveToNext();
            }

        }
        Mainobj.put("TransferData", jsonArray);

        return Mainobj;
    }

    /**
     * Posts the transfer JSON. Any successful reply, whatever its text, marks this work order's
     * lines with status 7, rebinds the grid, sets the buttons and moves Temp2 from '1' to '2'.
     */
    public void sendrequest_json(String URL, final String requestBody)
    {

        try {

            showDlg("Please Wait");
               Log.i("requestbody", requestBody);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                dismissDialog();

                                // Status 7 shows as Stock Transfer Requested in the grid.
                                myDbHelper.Status_Change_After_Transfer_Button_PPM("7",ppmid);
                                Cursor cursor = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
                                ClientCursorAdapter ccmdataAdapter= new ClientCursorAdapter(PPM_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor, 0);
                                addlist.setAdapter(ccmdataAdapter);

                                btn_material_transfer.setEnabled(false);
                                SetButton_Material_Transfer("Gray");

                                // After a transfer request, the request button stays enabled only
                                // if some line still has MatRequestStatus '1'; transfer and issue
                                // turn gray.
                                String Query = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatRequestStatus = '1'";
                                int getCount = myDbHelper.commonCount(Query);
                                if(getCount>0)
                                {
                                    btn_materialrequest.setEnabled(true);
                                    SetButton_Material_Request("Green");
                                }
                                else
                                {
                                    btn_materialrequest.setEnabled(false);
                                    SetButton_Material_Request("Gray");
                                }

                                btn_material_issue.setEnabled(false);
                                SetButton_Material_Issue("Gray");


                                String message = "Request for stock transfer has been sent successfully. Please wait till stock transfer process done in web application.";
                                alertDialog(message);
                                // Temp2 changes only after a successful post, so a failed post
                                // leaves those lines at '1'.
                                myDbHelper.CommonUpdate("update ppmmaterialrequestandissue set  Temp2 = '2'  where PPMID = " + sqlText(ppmid) + " and Temp2 = '1' ");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                String message = null;
                                if (error instanceof NetworkError) {
                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof ServerError) {
                                    // no message for server errors
                                    message = null;
                                } else if (error instanceof AuthFailureError) {
                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof ParseError) {
                                    message = "Parsing error! Please try again after some time!!";
                                } else if (error instanceof NoConnectionError) {

                                    message = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof TimeoutError) {
                                    message = "Connection TimeOut! Please check your internet connection.";
                                }
                                displayMsg(message);
                                dismissDialog();

                            }
                        }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json");
                        return headers;
                    }

                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        try {
                            // The body is sent as UTF-8 bytes; a null body sends none.
                            return requestBody == null ? null : requestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                            return null;
                        }
                    }

                    @Override
                    public String getBodyContentType() {
                        // Declares the UTF-8 JSON body that getBody returns.
                        return "application/json; charset=utf-8";
                    }

                };
                RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                rQueue.add(stringRequest);


        }catch (Exception e)
        {
            Log.i("Error",String.valueOf(e.getMessage()));
        }

    }




    private void alertDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PPM_Materialrequest.this);
        // Non-cancelable, so only the OK button closes it.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });

        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    // For Issue

    private JSONObject doPrepare_Transfer_issue(String RequestID,String UserID,String PPMID) throws JSONException {

        // Builds a MaterialIssue array with exactly one element holding requestid, userid and
        // workorderid. On an error the message is shown and the object comes back empty.
        JSONObject Mainobj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("requestid",RequestID);
            jsonobj.put("userid",UserID);
            jsonobj.put("workorderid",PPMID);
            jsonArray.put(jsonobj);
            Mainobj.put("MaterialIssue", jsonArray);
        } catch (Exception e) {
            displayMsg(e.toString());
        }

        return Mainobj;
    }




    /**
     * One object per cursor row with materialid, qty, BatchID and BinID, wrapped as
     * MaterialIssueDetails. An empty cursor gives an empty array, and the object still has its
     * key, so the issue handler's brace join keeps working.
     */
    private JSONObject doPrepare_Transfer_material_issue(Cursor crBookingDetails) throws JSONException {

        JSONObject Mainobj = new JSONObject();
        JSONArray jsonArray = new JSONArray();



        crBookingDetails.moveToFirst();
        for (int i = 0; i < crBookingDetails.getCount(); i++) {


            JSONObject jsonobj = new JSONObject();

            // Send value
            String MaterialID,RequestedQty,BatchID,BinID;


            MaterialID = crBookingDetails.getString(crBookingDetails.getColumnIndex("MaterialID"));
            RequestedQty = crBookingDetails.getString(crBookingDetails.getColumnIndex("RequestedQty"));
            BatchID = crBookingDetails.getString(crBookingDetails.getColumnIndex("BatchID"));
            BinID = crBookingDetails.getString(crBookingDetails.getColumnIndex("BinID"));

            {

                jsonobj.put("materialid", MaterialID);
                jsonobj.put("qty", RequestedQty);
                jsonobj.put("BatchID", BatchID);
                jsonobj.put("BinID", BinID);
                jsonArray.put(jsonobj);

                crBookingDetails.moveToNext();
            }

        }
        Mainobj.put("MaterialIssueDetails", jsonArray);

        return Mainobj;
    }




    /**
     * Posts the issue JSON and reads a status code from the trimmed reply. "0" means waiting for
     * approval, "2" no stock for some material, "1" and "3" both run UpdateStatusChange with
     * different messages, and anything else reports no response.
     */
    public void sendrequest_issue_json(String URL, final String requestBody)
    {

        try {

            showDlg("Please Wait");
            Log.i("requestbody", requestBody);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            dismissDialog();

                            if (response.trim().equalsIgnoreCase("0"))
                            {
                                String message = "please wait till  approval process completed in web application.";
                                displayMsg(message);
                            }else if (response.trim().equalsIgnoreCase("2"))
                            {
                                String message = "No Stock available for some Material(s).";
                                displayMsg(message);
                            }
                            else if (response.trim().equalsIgnoreCase("1"))
                            {
                                try
                                {
                                    String message = "Material Issue Submitted Successfully";
                                    // The local status change runs only when the server answers
                                    // "1" or "3".
                                    UpdateStatusChange(message);

                                }catch (Exception e)
                                {

                                }

                            }else if (response.trim().equalsIgnoreCase("3"))
                            {
                                try
                                {
                                    String message = "Material Issued from the Web application..";
                                    UpdateStatusChange(message);
                                }catch (Exception e)
                                {

                                }

                            }
                            else
                            {
                                String  message = "No responce from the server";
                                displayMsg(message);
                            }




                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                // no message for server errors
                                message = null;
                            } else if (error instanceof AuthFailureError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ParseError) {
                                message = "Parsing error! Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {

                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                message = "Connection TimeOut! Please check your internet connection.";
                            }
                            displayMsg(message);
                            dismissDialog();

                        }
                    }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };
            RequestQueue rQueue = MyVolleySingleton.getMyVolleySingletonInstance(context).getrequestQueue();
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQueue.add(stringRequest);


        }catch (Exception e)
        {
            Log.i("Error",String.valueOf(e.getMessage()));
        }

    }

    /**
     * Records an accepted issue: StockStatus '2' becomes '3', updateStatus_material_Issueppm sets
     * status 3, shown as Material Issued, and the grid is rebound before the alert shows the
     * message.
     */
    private void UpdateStatusChange(String message)
    {
        try {
            String Query = "update ppmmaterialrequestandissue set StockStatus = '3' where StockStatus = '2'  and PPMID  = " + sqlText(ppmid);
            myDbHelper.CommonUpdate(Query);
            myDbHelper.updateStatus_material_Issueppm("3",ppmid);

            Cursor cursor1 = myDbHelper.HDCCM_MATERIAL_SHOWPPM(ppmid);
            ClientCursorAdapter ccmdataAdapter= new ClientCursorAdapter(PPM_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor1, 0);
            addlist.setAdapter(ccmdataAdapter);

            String Query_Mat_Req = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatTransferStatus = '1'";
            int getCountReq = myDbHelper.commonCount(Query_Mat_Req);
            if(getCountReq>0)
            {
                btn_material_transfer.setEnabled(true);
                SetButton_Material_Transfer("Green");

            }

            String Query_MatReq = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and MatRequestStatus = '1'";
            int getCountReqMat = myDbHelper.commonCount(Query_MatReq);
            if(getCountReqMat>0)
            {
                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");

            }

            String Query_MatReq_st = "select * from ppmmaterialrequestandissue  where PPMID =" + sqlText(ppmid) + " and StockStatus = '1'";
            int getQuery_MatReq_st = myDbHelper.commonCount(Query_MatReq_st);
            if(getQuery_MatReq_st>0)
            {
                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");

            }

            // These lines run after the three lookups above, so all three buttons always end gray
            // and disabled here.
            btn_material_transfer.setEnabled(false);
            SetButton_Material_Transfer("Gray");

            btn_materialrequest.setEnabled(false);
            SetButton_Material_Request("Gray");

            btn_material_issue.setEnabled(false);
            SetButton_Material_Issue("Gray");


            alertDialog(message);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    private void Picture_Move_From_Online_To_Backup_Folder() {
        try {
            BaseClass bc = new BaseClass();
            String ONLINEPATH = bc.getPath("ONLINE");
            String BACKUPATH = bc.getPath("BACKUP");
            if (!myDbHelper.HDCCM_picture_name("HD_CCM_ARRIVE", ppmid).equalsIgnoreCase("0"))
            {
                Cursor pictureNames = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM_ARRIVE", ppmid);
                if (pictureNames.moveToFirst())
                {
                    do
                    {
                        String fn = pictureNames.getString(pictureNames.getColumnIndex("Filename"));
                        String online_filename = ONLINEPATH + fn;
                        File from = new File(online_filename);
                        File to = new File(BACKUPATH + fn);
                        if (from.renameTo(to)) {
                            Log.v(TAG, "Move file successful.");
                        } else {
                            Log.v(TAG, "Move file failed.");
                        }
                    } while (pictureNames.moveToNext());
                    pictureNames.close();
                }
            }
            if (!myDbHelper.HDCCM_picture_name("HD_CCM_ATTEND", ppmid).equalsIgnoreCase("0"))
            {
                Cursor pictureNames = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM_ATTEND", ppmid);
                if (pictureNames.moveToFirst())
                {
                    do
                    {
                        String fn = pictureNames.getString(pictureNames.getColumnIndex("Filename"));
                        String online_filename = ONLINEPATH + fn;
                        File from = new File(online_filename);
                        File to = new File(BACKUPATH + fn);
                        if (from.renameTo(to)) {
                            Log.v(TAG, "Move file successful.");
                        } else {
                            Log.v(TAG, "Move file failed.");
                        }
                    } while (pictureNames.moveToNext());
                    pictureNames.close();
                }
            }
            if (!myDbHelper.HDCCM_picture_name("HD_CCM", ppmid).equalsIgnoreCase("0"))
            {
                Cursor pictureNames = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM", ppmid);
                if (pictureNames.moveToFirst())
                {
                    do
                    {
                        String fn = pictureNames.getString(pictureNames.getColumnIndex("Filename"));
                        String online_filename = ONLINEPATH + fn;
                        File from = new File(online_filename);
                        File to = new File(BACKUPATH + fn);
                        if (from.renameTo(to)) {
                            Log.v(TAG, "Move file successful.");
                        } else {
                            Log.v(TAG, "Move file failed.");
                        }
                    } while (pictureNames.moveToNext());
                    pictureNames.close();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when an active network is connected or connecting. A missing connectivity service or no
     * active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connec != null ? connec
                .getActiveNetworkInfo() : null;
        return wifi != null && wifi.isConnectedOrConnecting();
    }


    /**
     * Float division gives the percent: 1 of 3 gives 33.33, which the caller truncates to 33. b is
     * the list length, which is positive whenever progress is published.
     */
    private float givePercentage(int a, int b) {
        return (a * 100.0f / b);
    }

    /**
     * Quotes the value for SQL and doubles inner quotes, so O'R becomes 'O''R'. A null value
     * becomes the quoted text 'null', not SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Left empty so the hardware back key does nothing. The screen is left through the back, next
     * and standby buttons or after a finished download or request.
     */
    @Override
    public void onBackPressed()
    {

    }
}
