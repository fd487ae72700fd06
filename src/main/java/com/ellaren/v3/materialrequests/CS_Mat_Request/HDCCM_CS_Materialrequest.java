/*
 * Lets a technician build, for one help-desk work order (ccmid from the intent), a grid of
 * materials in the local hdccmmaterialrequestandissue table and push those lines through stock
 * transfer, material request and material issue against a web service. onCreate reads the intent,
 * fills the grid through ClientCursorAdapter, turns on action buttons from status flags in that
 * table and wires the listeners. Most network steps share one shape: showDlg, a Volley request on
 * the activity's own queue, then a handler or AsyncTask that writes SQLite rows, rebuilds the grid
 * with closeListCursor before setAdapter, recolours buttons and dismisses the dialog. The shared
 * state is the DBAdapter, the "Material" preferences that hold the target store and warehouse, and
 * fields such as RequestedQty, SEND_MaterialID and Send_Balance_QTY, which one step sets and a
 * later step sends on.
 */
package com.ellaren.v3.materialrequests.CS_Mat_Request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.HDCCMFinaluploadActivity;
import com.ellaren.v3.hd.HD_CCMObservation;
import com.ellaren.v3.hd.HD_CCMSecondaryEmp;
import com.ellaren.v3.hd.HD_CCMSwipeTabAct;
import com.ellaren.v3.hd.HD_CCMTabActivity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate reads the intent extras once into the String fields below, and later code reads those
 * fields rather than the intent. A field left null by a missing extra therefore stays null for the
 * life of the screen.
 */
public class HDCCM_CS_Materialrequest extends Activity {
    Button materialadd,back,ccmgridadd,btn_next,btn_material_transfer,btn_materialrequest, btn_material_issue;
    /**
     * materialid is the single material passed in by the item search, used by the duplicate check
     * and the grid add. materialids is rebuilt as a comma-joined id list each time Refresh runs.
     */
    String division,userid,username,ccmid,assetid,assettagno,materialid = "",ccmmaterialname,ccmmaterialcode,materialids = "";
    EditText matname,matcode,matuom,quantity;
    String TAG = "HD_CCMMaterial";
    public static final String WorkOrderID="WorkOrderID";
    /**
     * MyPREFERENCES names the preferences file read for the material-check logo. WorkOrderID and
     * MaterialCheck are the key names inside it.
     */
    public static final String MyPREFERENCES="NewMaterial";
    public static final String MaterialCheck="MaterialCheck";
    TextView name,email;
    ImageView material_check_logo;
    ListView addlist;
    DBAdapter myDbHelper;
    /**
     * mypreference names the preferences file that carries the chosen target store and warehouse
     * between the grid add, the row click, the single-store download and Refresh.
     */
    public static final String mypreference = "Material";
    /**
     * MaterialName, MaterialCode and RequestedQty are copied from the entry boxes when the grid
     * add button is pressed. StockChecking_Download and All_Store_Download read them later, so
     * they hold the last entered values, not per-row data. The Get fields come from intent extras
     * describing the material's source store.
     */
    String MaterialName = "", MaterialCode = "", RequestedQty = "", GetStoreID, GetWarehouseid, GetStock, GetStoreName, GetWarehouseName ,GetIsactive;
    /**
     * These two fields hold preference key names, not ids. Editors write the target store and
     * warehouse under these keys, and Refresh reads the same literal keys back.
     */
    public String ToStoreID = "ToStoreID" ;
    public String ToWareHouseID = "ToWareHouseID" ;
    SharedPreferences sharedpreferences, sharedpreferences1;
    /**
     * SEND_MaterialID is static, as is Send_Balance_QTY below, so a value set by a row click is
     * still there in All_Store_Download.onPostExecute, which forwards both to HD_CCMStockStatus.
     * Every instance of this activity shares them.
     */
    static String  SEND_MaterialID;
    String To_StoreID;
    String To_WareHouseID;
    /**
     * Pairs of grid layout view ids and cursor column names. ClientCursorAdapter sets its row
     * views itself in bindView.
     */
    static int[] toViews = new int[]{ R.id.ccmmatgridunid , R.id.ccmmatgridname ,R.id.ccmmatgridqty, R.id.hdccm_material_available_stock};
    static String[] fromColumns = new String[]{ "_id" , "MaterialName" ,"RequestedQty", "AvailableQty"};
    public Context context;
    public ProgressDialog pDialog;
    Spinner sp_serviceorder_number;
    String SP_SelectedServiceCode = "" , SP_SelectedServiceName = "";
    Common_Class common_class ;
    TextView tv_avilqty_cs , tv_avilqty_det_cs;
    Button bt_popupbdm , btn_standby;
    /**
     * Starts at "0". A row click replaces it with requested minus available as text, for example
     * "6.0".
     */
    static String Send_Balance_QTY = "0";
    String RequestingType = "";
    String GetRetQuantity = "";
    /**
     * Stock is the text shown as available quantity. GirdAdded_For_SingleStore_CS compares it with
     * the requested quantity.
     */
    String Stock = "";
    /**
     * Request_BinID and Request_BatchID start as "0", but onCreate overwrites them with the BinID
     * and BatchID extras, and Refresh overwrites them again with the last row's values. sign and
     * offline hold labels chosen from connectivity in onCreate and passed to the final upload
     * screen.
     */
    String Request_BinID = "0" ;
    String Request_BatchID = "0";
    String WoStartTime = "";
    String WoEndTime = "";
    String sign = "";
    String offline = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdcm__cs__materialrequest);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The extras are read inside a try with an empty catch. With no extras bundle, or with
        // IsActive absent, the exception is swallowed and the remaining fields keep their
        // defaults, so Stock stays an empty string.
        try {
            context = HDCCM_CS_Materialrequest.this;
            Bundle b2 = getIntent().getExtras();
            ccmid = b2.getString("RMCCMID");
            assettagno = b2.getString("TAGNO");
            assetid = b2.getString("ASSETID");
            materialid =  b2.getString("RMCCMSEARCHID");
            ccmmaterialname = b2.getString("RMCCMMATERIALNAME");
            ccmmaterialcode = b2.getString("RMCCMMATERIALCODE");
            division = b2.getString("DIVISION");
            userid = b2.getString("USERID");
            username = b2.getString("USERNAME");
            RequestingType = b2.getString("RequestingType");

            GetStoreID = b2.getString("storeid");
            GetWarehouseid = b2.getString("warehouseid");
            GetStock = b2.getString("Stock");
            GetStoreName = b2.getString("StoreName");
            GetWarehouseName = b2.getString("WarehouseName");
            GetIsactive = b2.getString("IsActive");

            Request_BinID = b2.getString("BinID");
            Request_BatchID = b2.getString("BatchID");

            // Any IsActive value that contains the character 0, such as "0" or "10", forces the
            // shown stock to "00.00". GirdAdded_For_SingleStore_CS parses that as 0.0, so any
            // requested quantity above zero gets status "1".
            if (GetIsactive.contains("0") || GetIsactive.equals("0")) {
                Stock  = "00.00";
            } else {
                Stock  = GetStock;
            }
        }catch (Exception e){
        }
        materialadd = (Button)findViewById(R.id.ccmmatadd);
        back  = (Button)findViewById(R.id.ccmmatback);
        ccmgridadd = (Button)findViewById(R.id.ccmmatgridadd);
        matname = (EditText)findViewById(R.id.ccmmatname);
        matcode =(EditText)findViewById(R.id.ccmmaterialcode);
        matuom = (EditText)findViewById(R.id.ccmmatuom);
        quantity = (EditText)findViewById(R.id.ccmquantity);
        addlist = (ListView)findViewById(R.id.ccmgridlist);
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_material_transfer = (Button)findViewById(R.id.btn_material_transfer);
        btn_materialrequest = (Button)findViewById(R.id.btn_materialrequest);
        btn_material_issue = (Button)findViewById(R.id.btn_material_issue);
        sp_serviceorder_number = (Spinner)findViewById(R.id.sp_serviceorder_number);
        material_check_logo = (ImageView)findViewById(R.id.material_check_logo);
        btn_standby = (Button)findViewById(R.id.btn_standby);
        tv_avilqty_cs = (TextView)findViewById(R.id.tv_avilqty_cs);
        tv_avilqty_det_cs = (TextView)findViewById(R.id.tv_avilqty_det_cs);

        // The step bar is fixed at step 6 and cannot be touched. AutoSmoothScroll then scrolls its
        // container so the later steps are in view.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(6);
        stepBarView.setReachedStep(6);
        stepBarView.setEnabled(false);
        AutoSmoothScroll();

        //Popup Menu
        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
        popupmenu_new.inflate(R.menu.overflow_menulist_material);
        // Both branches make the label and the value visible and show Stock, so the text appears
        // whatever it holds.
        if (Stock != null && !Stock.contains("00.00") && !Stock.contains("")) {
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setText(Stock);
        } else {
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setText(Stock);
        }


        matcode.setText(ccmmaterialcode);
        matname.setText(ccmmaterialname);
        // Removing the key listeners stops the name and code fields from taking typed input. They
        // only show the material that came in the extras.
        matcode.setKeyListener(null);
        matname.setKeyListener(null);
        // The helper is opened once here and used by the handlers below. The refresh, master-list
        // and store-download code later replace this field with new DBAdapter instances.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        // sign and offline are fixed from connectivity at screen start and only go out with the
        // next button to HDCCMFinaluploadActivity. A later loss of network does not change them.
        if (CheckInternet()) {
            sign= "ONLINEHDCCMSIGN";
            offline = "HDCCMONLINE";
        } else {
            sign= "OFFLINEHDCCMSIGN";
            offline = "HDCCMOFFLINE";
        }
        try{
            sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String MaterialChecks= sharedpreferences1.getString(MaterialCheck, null);
            String WorkOrderIDTAB = sharedpreferences1.getString(WorkOrderID, null);
            // The logo switches to the materialyes image only when both stored values exist, the
            // stored work order equals this ccmid ignoring case, and the flag is "1".
            if((MaterialChecks != null && WorkOrderIDTAB != null) && (WorkOrderIDTAB.equalsIgnoreCase(ccmid)) && (MaterialChecks.equalsIgnoreCase("1"))) {
                material_check_logo.setBackgroundResource(R.mipmap.materialyes);
            }
            // Each of the four counts below turns on and highlights a button when at least one row
            // of this work order has the matching flag set to '1'. StockStatus also turns on the
            // request button. Nothing here turns a button off, so their off state comes from the
            // layout.
            String checktransferstatus1 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatTransferStatus = '1'";
            if(myDbHelper.commonCount(checktransferstatus1) > 0){
                btn_material_transfer.setEnabled(true);
                btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }
            String checktransferstatus2 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatRequestStatus = '1'";
            if(myDbHelper.commonCount(checktransferstatus2) > 0){
                btn_materialrequest.setEnabled(true);
                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }
            String checktransferstatus3 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and StockStatus = '1'";
            if(myDbHelper.commonCount(checktransferstatus3) > 0){
                btn_materialrequest.setEnabled(true);
                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }
            String checktransferstatus4 = " select *  from hdccmmaterialrequestandissue  where HDCCMID =  " + quoted(ccmid) + " and   MatIssueStatus = '1'" ;
            if(myDbHelper.commonCount(checktransferstatus4) > 0){
                btn_material_issue.setEnabled(true);
                btn_material_issue.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            // The grid cursor stays open while the adapter uses it. closeListCursor closes it when
            // a later step swaps in a new adapter.
            Cursor cursor4 = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
            ClientCursorAdapter adapter1 = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor4, 0);
            addlist.setAdapter(adapter1);
        }catch (Exception e){
            displayMsg(e.toString());
        }

        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu_new.show();//showing popup menu
            }
        });

        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Refresh tries three local queries in turn and uses the first that returns rows.
                // If none return rows, it only shows a toast. Whichever query wins, the id list
                // and the last row's batch and bin go to the refresh URL, together with the stored
                // target store and warehouse.
                if (id == R.id.menu_refresh) {

                    try {

                        // The loop joins the material ids with commas and leaves none after the
                        // last row. Rows 11, 12 and 13 give "11,12,13", and a single row gives
                        // "11". Every row overwrites Request_BatchID and Request_BinID, so the
                        // last row's values are the ones sent.
                        int getcount = 0;
                        materialids = "";
                        Cursor cursor122 = myDbHelper.Select_all_materialid_using_ccm_for_refresh(ccmid);
                        if (cursor122.getCount() > 0) {
                            if (cursor122.moveToFirst()) {
                                do {
                                    getcount = getcount + 1;
                                    if (String.valueOf(cursor122.getCount()).equalsIgnoreCase("1")) {
                                        materialids = materialids + cursor122.getString(cursor122.getColumnIndex("MaterialID")) ;
                                        Request_BatchID = cursor122.getString(cursor122.getColumnIndex("BatchID"));
                                        Request_BinID = cursor122.getString(cursor122.getColumnIndex("BinID"));
                                    } else if (String.valueOf(cursor122.getCount()).equalsIgnoreCase(String.valueOf(getcount))) {
                                        materialids = materialids + cursor122.getString(cursor122.getColumnIndex("MaterialID")) ;
                                        Request_BatchID = cursor122.getString(cursor122.getColumnIndex("BatchID"));
                                        Request_BinID = cursor122.getString(cursor122.getColumnIndex("BinID"));
                                    } else {
                                        materialids = materialids + cursor122.getString(cursor122.getColumnIndex("MaterialID")) + ",";
                                        Request_BatchID = cursor122.getString(cursor122.getColumnIndex("BatchID"));
                                        Request_BinID = cursor122.getString(cursor122.getColumnIndex("BinID"));
                                    }
                                } while (cursor122.moveToNext());
                                cursor122.close();
                            } else {
                                // Reached only if the cursor reports rows but cannot move to the
                                // first one. The id list then becomes "0".
                                materialids = "0";
                            }

                            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                            // Store and warehouse come from the "Material" preferences last
                            // written by a grid add, a row click or a single-store download. A
                            // missing key sends an empty string.
                            String ToStoreID = sharedpreferences.contains("ToStoreID") ? sharedpreferences.getString("ToStoreID", "") : "";
                            String ToWareHouseID = sharedpreferences.contains("ToWareHouseID") ? sharedpreferences.getString("ToWareHouseID", "") : "";
                            ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                            String SendURL = serviceURL.MaterialListWithRefreshStore_CS_URL(userid, materialids, ToWareHouseID, ToStoreID, ccmid, Request_BatchID, Request_BinID);
                            Log.i("SendURL", SendURL);
                            sendRequest_refresh(SendURL);
                        } else {
                            // With no rows from the first query, the second query is tried with
                            // the same join and send steps.
                            getcount = 0;
                            Cursor cursor123 = myDbHelper.Select_all_materialid_ccm_request_refresh(ccmid);
                            if (cursor123.getCount() > 0) {
                                if (cursor123.moveToFirst()) {
                                    do {
                                        getcount = getcount + 1;
                                        if (String.valueOf(cursor123.getCount()).equalsIgnoreCase("1")) {
                                            materialids = materialids + cursor123.getString(cursor123.getColumnIndex("MaterialID"));
                                            Request_BatchID = cursor123.getString(cursor123.getColumnIndex("BatchID"));
                                            Request_BinID = cursor123.getString(cursor123.getColumnIndex("BinID"));
                                        } else if (String.valueOf(cursor123.getCount()).equalsIgnoreCase(String.valueOf(getcount))) {
                                            materialids = materialids + cursor123.getString(cursor123.getColumnIndex("MaterialID"));
                                            Request_BatchID = cursor123.getString(cursor123.getColumnIndex("BatchID"));
                                            Request_BinID = cursor123.getString(cursor123.getColumnIndex("BinID"));
                                        } else {
                                            materialids = materialids + cursor123.getString(cursor123.getColumnIndex("MaterialID")) + ",";
                                            Request_BatchID = cursor123.getString(cursor123.getColumnIndex("BatchID"));
                                            Request_BinID = cursor123.getString(cursor123.getColumnIndex("BinID"));
                                        }
                                    } while (cursor123.moveToNext());
                                    cursor123.close();
                                } else {
                                    materialids = "0";
                                }

                                sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                                String ToStoreID = sharedpreferences.contains("ToStoreID") ? sharedpreferences.getString("ToStoreID", "") : "";
                                String ToWareHouseID = sharedpreferences.contains("ToWareHouseID") ? sharedpreferences.getString("ToWareHouseID", "") : "";
                                ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                                String SendURL = serviceURL.MaterialListWithRefreshStore_CS_URL(userid, materialids, ToWareHouseID, ToStoreID, ccmid, Request_BatchID, Request_BinID);
                                Log.i("SendURL", SendURL);
                                sendRequest_refresh(SendURL);
                            } else {
                                // The third fallback query. Its rows are appended to materialids,
                                // and each row overwrites the batch and bin ids before the same
                                // refresh call.
                                int getcount1 = 0;
                                Cursor cursor12 = myDbHelper.Select_all_materialid_ccm_request_refresh_check(ccmid);
                                if (cursor12.getCount() > 0) {
                                    if (cursor12.moveToFirst()) {
                                        do {

                                            if (String.valueOf(cursor12.getCount()).equalsIgnoreCase("1")) {
                                                materialids = materialids + cursor12.getString(cursor12.getColumnIndex("MaterialID"));
                                                Request_BatchID = cursor12.getString(cursor12.getColumnIndex("BatchID"));
                                                Request_BinID = cursor12.getString(cursor12.getColumnIndex("BinID"));
                                            } else if (String.valueOf(cursor12.getCount()).equalsIgnoreCase(String.valueOf(getcount1))) {
                                                materialids = materialids + cursor12.getString(cursor12.getColumnIndex("MaterialID"));
                                                Request_BatchID = cursor12.getString(cursor12.getColumnIndex("BatchID"));
                                                Request_BinID = cursor12.getString(cursor12.getColumnIndex("BinID"));
                                            } else {
                                                materialids = materialids + cursor12.getString(cursor12.getColumnIndex("MaterialID")) + ",";
                                                Request_BatchID = cursor12.getString(cursor12.getColumnIndex("BatchID"));
                                                Request_BinID = cursor12.getString(cursor12.getColumnIndex("BinID"));
                                            }
                                        } while (cursor12.moveToNext());
                                        cursor12.close();
                                    } else {
                                        materialids = "0";
                                    }

                                    sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                                    String ToStoreID = sharedpreferences.contains("ToStoreID") ? sharedpreferences.getString("ToStoreID", "") : "";
                                    String ToWareHouseID = sharedpreferences.contains("ToWareHouseID") ? sharedpreferences.getString("ToWareHouseID", "") : "";
                                    ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                                    String SendURL = serviceURL.MaterialListWithRefreshStore_CS_URL(userid, materialids, ToWareHouseID, ToStoreID, ccmid, Request_BatchID, Request_BinID);
                                    Log.i("SendURL", SendURL);
                                    sendRequest_refresh(SendURL);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Material stock updated.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        displayMsg(e.toString());
                    }

                } else if (id == R.id.menu_standby) {
                    // Standby asks for confirmation in a custom dialog. The start time is the last
                    // StartTime row for this work order and the end time is now, formatted
                    // yyyy-MM-dd HH:mm:ss. If no start time was stored, the start equals the end
                    // and the standby span is zero.
                    final Dialog d = new Dialog(context);
                    // Must be requested before setContentView.
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.customcheckpoint);
                    TextView tt_confirm = (TextView) d.findViewById(R.id.tv_confirmation);
                    tt_confirm.setTextColor(getResources().getColor(R.color.white));
                    tt_confirm.setText("Standby");
                    TextView tt_title1 = (TextView) d.findViewById(R.id.titleofback) ;
                    tt_title1.setTextColor(getResources().getColor(R.color.textView_bg));
                    tt_title1.setText("Do you want to put Standby?");
                    Window window = d.getWindow();
                    if(window != null) {
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    d.show();
                    Button bt_yes = (Button) d.findViewById(R.id.checkyes);
                    Button bt_no = (Button) d.findViewById(R.id.checkno);
                    Cursor cursor = myDbHelper.gethdccm_wo_starttime(ccmid);
                    if (cursor.moveToFirst()) {
                        do {
                            WoStartTime = cursor.getString(cursor.getColumnIndex("StartTime"));
                        }while (cursor.moveToNext());
                        cursor.close();
                    }

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    WoEndTime  = timeformat.format(calendar.getTime());
                    if (WoStartTime.isEmpty()) {
                        WoStartTime = WoEndTime;
                    }
                    bt_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo netInfo = null;
                            if (cm != null) {
                                netInfo = cm.getActiveNetworkInfo();
                            }
                            // Online, the standby goes to the server through common_class, and
                            // this handler does not leave the screen itself. Offline, the standby
                            // is stored locally, this work order's material rows and both
                            // store-stock tables are cleared, and the work order list opens. The
                            // dialog closes in both cases.
                            if (CheckInternet()) {
                                common_class.UploadStandbyStatus("HDCCM",ccmid,WoStartTime,WoEndTime,userid,username,division);
                            }
                            else {
                                myDbHelper.hdccmstatusStandby(ccmid);
                                myDbHelper.InsertCommonStandby(userid,"HDCCM",ccmid,WoStartTime,WoEndTime);
                                myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                                myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                                myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = " + quoted(ccmid) );
                                Intent intent = new Intent(context, HD_CCMSwipeTabAct.class);
                                intent.putExtra("DIVISION",division);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("USERNAME",username);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                            }
                            d.dismiss();
                        }
                    });

                    bt_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.cancel();
                        }
                    });
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });

        sp_serviceorder_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The visible service order name is turned into its code through the local table.
                // The code, not the name, gates the material request button.
                SP_SelectedServiceName = sp_serviceorder_number.getSelectedItem().toString();
                GetServiceCode(SP_SelectedServiceName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_standby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // The two buttons of this dialog lead different ways. The positive button
                    // moves this work order's pictures to the backup folder and opens
                    // HD_CCMTabActivity. The negative button clears this work order's material
                    // rows and both store-stock tables, then returns to HD_CCMObservation. Both
                    // finish this screen.
                    AlertDialog.Builder build = new AlertDialog.Builder(HDCCM_CS_Materialrequest.this);
                    build.setMessage("Do you want to put standby ?").setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            Picture_Move_From_Online_To_Backup_Folder();
                            Intent i=new Intent(HDCCM_CS_Materialrequest.this,HD_CCMTabActivity.class);
                            i.putExtra("USERID", userid);
                            i.putExtra("DIVISION", division);
                            i.putExtra("USERNAME", username);
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();

                            myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                            myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                            myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = " + quoted(ccmid) );

                            Intent i=new Intent(HDCCM_CS_Materialrequest.this,HD_CCMObservation.class);
                            i.putExtra("RMCCMID", ccmid);
                            i.putExtra("DIVISION", division);
                            i.putExtra("USERID", userid);
                            i.putExtra("ASSETID", assetid);
                            i.putExtra("USERNAME", username);
                            i.putExtra("TAGNO",assettagno);
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        }
                    });
                    AlertDialog alert = build.create();
                    alert.show();
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_material_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                    String reqid = sharedpreferences.getString("IssueID", "");
                    // The issue body needs the IssueID kept in the "Material" preferences and the
                    // temporary-table rows of type "Issue" for this work order.
                    JSONObject jsonObj=doPrepare_Transfer_issue(reqid, userid, ccmid);
                    Cursor cursor = myDbHelper.selected_all_material_from_temp(ccmid,"Issue");
                    JSONObject jsonObj1=doPrepare_Transfer_material_issue(cursor);
                    cursor.close();
                    // The two JSON objects are joined as text: the first loses its closing brace
                    // and gains a comma, and the second loses its opening brace. So
                    // {"MaterialIssue":[…]} and {"MaterialIssueDetails":[…]} become
                    // {"MaterialIssue":[…],"MaterialIssueDetails":[…]}. This needs the first
                    // object to hold at least one key; otherwise the result would start with "{,".
                    String issueText = jsonObj.toString();
                    String issueHead = issueText.substring(0, issueText.length() - 1) + ",";
                    String detailsText = jsonObj1.toString();
                    String detailsTail = detailsText.substring(1, detailsText.length());
                    String requestBody = issueHead + detailsTail;
                    ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                    String SendURL = serviceURL.SubmitMaterialIssue_URL();
                    sendrequest_issue_json(SendURL, requestBody);
                }
                catch (Exception e)
                {
                    displayMsg(e.toString());
                }
            }
        });

        btn_materialrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service code must be non-empty and must not be the placeholder text. Once it
                // passes, the CS master lists are fetched, and JSON_DOWNLOAD_MATERIAL_REQUEST
                // moves on to HD_CCMMaterial_Request.
                if (SP_SelectedServiceCode.length() == 0 || SP_SelectedServiceCode.equals("Choose service order number") || SP_SelectedServiceCode.contains("Choose service order number")) {
                    Toast.makeText(HDCCM_CS_Materialrequest.this,"Please select service code ",Toast.LENGTH_LONG).show();
                } else {
                    ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                    String SendURL = serviceURL.MaterialRequestMastersList_URL("CS");
                    sendRequest_material_request(SendURL);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The navigation check decides the next screen. Any "1" in the result goes to the
                // final upload and finishes this screen. Otherwise the secondary employee screen
                // opens on top, and this screen stays in the back stack.
                String maxwocomp = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid,"HDCCM");
                if(maxwocomp.contains("1")) {
                    Intent i = new Intent(context , HDCCMFinaluploadActivity.class);
                    i.putExtra("RMCCMID",ccmid);
                    i.putExtra("UPLOAD","HELPDESK_ANALYSIS");
                    i.putExtra("StaffType","HELPDESK_ANALYSIS");
                    i.putExtra("DIVISION",division);
                    i.putExtra("USERNAME",username);
                    i.putExtra("USERID",userid);
                    i.putExtra("TAGNO",assettagno);
                    i.putExtra("SIGNSAVE",sign);
                    i.putExtra("OFFLINE",offline);
                    i.putExtra("ASSETID",assetid);
                    startActivity(i);
                    finish();
                } else {
                    Intent i=new Intent(context,HD_CCMSecondaryEmp.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("TAGNO",assettagno);
                    startActivity(i);
                }
            }
        });

        materialadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a material opens the item search with the work order and user extras and
                // finishes this screen.
                Intent i = new Intent(HDCCM_CS_Materialrequest.this, HD_CCMItemSearch.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERID", userid);
                i.putExtra("TAGNO",assettagno);
                i.putExtra("ASSETID",assetid);
                i.putExtra("USERNAME",username);
                startActivity(i);
                finish();
            }
        });

        btn_material_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Transfer sends all rows of DBAdapter.material_transfer as one TransferData
                    // array, and an empty cursor only shows a message. doPrepare_Transfer reads
                    // the cursor fully before it is closed here.
                    Cursor c1 = myDbHelper.material_transfer();
                    Log.i("Count", String.valueOf(c1.getCount()));
                    if ( c1.getCount() > 0) {
                        JSONObject jsonObj = doPrepare_Transfer(c1);
                        String jsonstring = jsonObj.toString();
                        ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                        String SendURL = serviceURL.SubmitTransfer_URL();
                        sendrequest_json(SendURL, jsonstring);
                    } else {
                       displayMsg("No records found");
                    }
                    c1.close();
                }
                catch(Exception e)
                {
                    displayMsg(e.toString());
                }
            }
        });


        ccmgridadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: name and quantity both present, quantity not the
                // literal "0", BaseClass.parseQuantity above zero, and no existing row for this
                // material and work order. Only then is the row inserted, using the Stock value
                // from the intent.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                MaterialName = matname.getText().toString();
                RequestedQty = quantity.getText().toString();
                MaterialCode = matcode.getText().toString();
                Log.i("Response_get", "1_" + MaterialName);
                if ( (!MaterialName.equals("")) && (!RequestedQty.equals("")) ) {
                    Log.i("Response_get", "2_" + MaterialName);
                    if(RequestedQty.equalsIgnoreCase("0")) {
                        Toast.makeText(getApplicationContext(),"Enter Valid Quantity" , Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Log.i("Response_get", "3_" + MaterialName);
                        if(BaseClass.parseQuantity(RequestedQty)>0){
                            try {

                                // The duplicate check matches the material passed in the intent,
                                // not the code in the entry box. A second add of the same material
                                // on this work order is refused.
                                int count123 = myDbHelper.commonCount("select * from hdccmmaterialrequestandissue where MaterialID = " + quoted(materialid) + " and HDCCMID = " + quoted(ccmid));
                                if (count123 > 0)
                                {
                                    displayMsg("This material already added in grid");
                                }
                                else {
                                    Log.i("Response_get", "4_" + MaterialName);
                                    GirdAdded_For_SingleStore_CS(RequestedQty, Stock);
                                }
                            } catch (Exception e) {
                                displayMsg(e.toString());
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Enter Valid Quantity" , Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"Enter Material With Quantity"+ SP_SelectedServiceCode , Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A row click reads the row's ids and quantities from its text views and stores its store
        // and warehouse as the target in preferences. It asks the server for stock in all stores
        // only when the row needs more than it has, is shown as "Yet to request", and no row of
        // that material has Temp1 = '1'.
        addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String stat = ((TextView) view.findViewById(R.id.hdccm_material_status)).getText().toString().trim();
                    Log.i("Status", stat);
                    String availableqty = ((TextView) view.findViewById(R.id.hdccm_material_available_stock)).getText().toString();
                    String qty = ((TextView) view.findViewById(R.id.ccmmatgridqty)).getText().toString();
                    TextView MaterialID = (TextView) view.findViewById(R.id.hd_ccm_materialid);
                    final String MaterialIDCOfi = MaterialID.getText().toString();
                    SEND_MaterialID = MaterialID.getText().toString();

                    TextView tt_Storeid = (TextView) view.findViewById(R.id.hd_ccm_storeid);
                    To_StoreID = tt_Storeid.getText().toString();
                    TextView tt_wareid = (TextView) view.findViewById(R.id.hd_ccm_warehouseid);
                    To_WareHouseID = tt_wareid.getText().toString();

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(ToStoreID, To_StoreID);
                    editor.putString(ToWareHouseID, To_WareHouseID);
                    editor.commit();

                    // Both quantities are parsed before the branch, so non-numeric text ends in
                    // the catch toast. The balance is requested minus available: available 4 and
                    // requested 10 send "6.0", and available "0" with requested 10 sends "10.0". A
                    // row whose request does not exceed a non-zero available quantity does
                    // nothing.
                    double double1 = Double.parseDouble(availableqty);
                    double double2 = Double.parseDouble(qty);
                    // The literal "0" test covers rows with no stock at all, where any request is
                    // short. A value written as "0.0" does not match it, but still reaches the
                    // comparison below when the request is above zero.
                    if (availableqty.equalsIgnoreCase("0")) {
                        if (stat.contains("Yet to request")) {
                            String SELECT_SINGLESt = "select * from hdccmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = " + quoted(MaterialIDCOfi) + "  ";
                            if (myDbHelper.commonCount(SELECT_SINGLESt) <= 0) {
                                Send_Balance_QTY = String.valueOf(double2 - double1);
                                ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                                String SendURL = serviceURL.MaterialListWithallStore_URL(userid, MaterialIDCOfi, To_WareHouseID, To_StoreID);
                                Log.i("URL", SendURL);
                                sendRequest_all_store_download(SendURL);
                            }
                        }
                    } else {
                        if (double2 > double1) {
                            if (stat.contains("Yet to request")) {
                                String SELECT_SINGLESt = "select * from hdccmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = " + quoted(MaterialIDCOfi) + "  ";
                                if (myDbHelper.commonCount(SELECT_SINGLESt) <= 0) {
                                    Send_Balance_QTY = String.valueOf(double2 - double1);
                                    ServiceURL serviceURL = new ServiceURL(HDCCM_CS_Materialrequest.this);
                                    String SendURL = serviceURL.MaterialListWithallStore_URL(userid, MaterialIDCOfi, To_WareHouseID, To_StoreID);
                                    Log.i("URL", SendURL);
                                    sendRequest_all_store_download(SendURL);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                try {

                    final Dialog go = new Dialog(HDCCM_CS_Materialrequest.this);
                    go.setContentView(R.layout.activity_ccmmaterialdeletedialog);
                    go.show();
                    Button yes = (Button) go.findViewById(R.id.CCMdeleteyes);
                    Button no = (Button) go.findViewById(R.id.CCMdeleteno);
                    TextView confirmationtext = (TextView) go.findViewById(R.id.tv_confirmation);
                    TextView  prayertitle = (TextView) go.findViewById(R.id.prayertitle);
                    confirmationtext.setText("Please Confirm");
                    prayertitle.setText("Do you want to delete?");
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String deletedmaterialid = ((TextView) view.findViewById(R.id.hd_ccm_materialid)).getText().toString();
                            myDbHelper.Delete_Material_From_Table(deletedmaterialid, ccmid);
                            myDbHelper.Delete_Material_From_Selected_Store_Stock(deletedmaterialid,ccmid);
                            Toast.makeText(getApplicationContext(), "Material Deleted", Toast.LENGTH_SHORT).show();
                            Cursor cursor = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                            ClientCursorAdapter adapter = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor, 0);
                            // closeListCursor runs after the new cursor is made but before
                            // setAdapter. The old adapter's cursor is closed, and the new one
                            // stays open for the grid.
                            closeListCursor();
                            addlist.setAdapter(adapter);
                            go.cancel();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go.cancel();
                        }
                    });

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // This button is the way back to HD_CCMObservation, since onBackPressed below does
        // nothing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try{
                    Intent i = new Intent(HDCCM_CS_Materialrequest.this,HD_CCMObservation.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("TAGNO",assettagno);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The spinner is filled asynchronously: the response stores the orders, and
        // GetServiceOrderList then sets the adapter. The first item's selection then resolves its
        // code through the listener set above.
        GetSpinnerValues();
    }

    /**
     * The scroll is posted with a 100 ms delay so it runs after the step bar container has been
     * laid out. It moves the container 600 pixels to the right.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.smoothScrollBy(600, 0);
            }
        }, 100L);
    }

    /**
     * Empty, so the system back key does nothing on this screen. The screen is left through the
     * back, next, add, standby or request actions.
     */
    @Override
    public void onBackPressed()
    {

    }

    /**
     * Fetches the CS service orders through the shared Volley singleton rather than the activity's
     * queue. It inserts each name and code into the local service order table, then fills the
     * spinner from that table. An empty list shows a message, and a parse failure only logs and
     * toasts.
     */
    private void GetSpinnerValues() {
        ServiceURL serviceURL = new ServiceURL(this);
        String SendURL = serviceURL.MaterialRequestMastersList_URL("CS");
        StringRequest stkSelectedServiceOrderListJreq = new StringRequest(SendURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("ServiceOrder");
                    if(jsonArray.length()>0)
                    {
                        String[] serviceordername = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject array = jsonArray.getJSONObject(i);
                            String ServiceOrderName = array.getString("ServiceOrderName");
                            String ServiceOrderCode = array.getString("ServiceOrderCode");
                            myDbHelper.InsertIntoServiceOrder(ServiceOrderName,ServiceOrderCode);
                        }
                        GetServiceOrderList();
                    }
                    else {
                        displayMsg("No records available"); dismissDialog();
                    }
                } catch (Exception e)
                {
                    Log.i("Error", e.toString());
                    Toast.makeText(context,"No record to display",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog(); displayMsg(error.getMessage());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stkSelectedServiceOrderListJreq);
    }
    /**
     * The spinner shows the names read back from the local table, not the names in the response
     * itself. A database error leaves the spinner without an adapter and shows the message.
     */
    private void GetServiceOrderList()
    {
        String[] name = new String[0];
        try {
            name = myDbHelper.getSpinnerServiceOrders();
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, name);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_serviceorder_number.setAdapter(adapter);
        }
        catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG ).show();
        }
    }
    /**
     * Takes the code from the first matching row. When nothing matches, SP_SelectedServiceCode
     * keeps its previous value, which starts as an empty string.
     */
    private void GetServiceCode(String selectedServiceOrder)
    {
        try {
            myDbHelper.open();
            Cursor cursor = myDbHelper.getSpinnerServiceCode(selectedServiceOrder);
            if(cursor.moveToFirst()) {
                SP_SelectedServiceCode = cursor.getString(cursor.getColumnIndex("ServiceOrderCode"));
            }
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Status follows one comparison. A request above the stock gives status "1", shown as "Yet to
     * request", with both request flags "0". A request at or below the stock gives "7", shown as
     * "Stock Available", with both flags "1". With stock 5, a request of 8 gives "1" and a request
     * of 3 gives "7". The intent's store and warehouse are saved as the target before the insert.
     */
    public void GirdAdded_For_SingleStore_CS(String RequestedQty, String stock) {
        try {
            // An empty or non-numeric stock or quantity throws here and reaches the outer catch.
            // No row is inserted and only a toast appears.
            double SINGLEST = Double.parseDouble(stock);
            double REQBLTY = Double.parseDouble(RequestedQty);
            String REQSTATUS = "0";
            String REQSTATUS2 = "0";
            String Status = "0";
            if (REQBLTY > SINGLEST) {
                REQSTATUS = "0";
                REQSTATUS2 = "0";
                Status = "1";
            } else {
                REQSTATUS = "1";
                REQSTATUS2 = "1";
                Status = "7";
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(ToStoreID, GetStoreID);
            editor.putString(ToWareHouseID, GetWarehouseid);
            editor.commit();
            myDbHelper.Insert_Material_Request_And_Issue(ccmid, materialid, ccmmaterialcode, ccmmaterialname, RequestedQty, stock, GetStoreID, GetStoreName, GetWarehouseid, GetWarehouseName, Status, "0", REQSTATUS, "0", REQSTATUS2, "0");
            try {
                matname.setText("");
                quantity.setText("");
                matcode.setText("");
                matuom.setText("");
                // After the insert, the entry boxes are cleared and the transfer and request
                // buttons are checked again. Here they are only turned on, never off.
                String checktransferstatus1 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatTransferStatus = '1'";
                if (myDbHelper.commonCount(checktransferstatus1) > 0) {
                    btn_material_transfer.setEnabled(true);
                    btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
                }
                String checktransferstatus2 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatRequestStatus = '1'";
                if (myDbHelper.commonCount(checktransferstatus2) > 0) {
                    btn_materialrequest.setEnabled(true);
                    btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                }
                Cursor cursor2 = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                ClientCursorAdapter adapter = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor2, 0);
                closeListCursor();
                addlist.setAdapter(adapter);
                dismissDialog();
            } catch (Exception e) {
                displayMsg(e.toString());
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Offers a stock check for one material. Cancel only closes the dialog. Stock check builds the
     * all-store URL through DBAdapter.Download_All_Store_Stock and runs the same download as a row
     * click.
     */
    private void Enable_Dialogbox_For_Stock_checking(final String MaterialID, final String To_StoreID, final String To_WareHouseID, final String userid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HDCCM_CS_Materialrequest.this);
        builder.setTitle("Alert");
        builder.setMessage("").
                setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton("Stock check", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.dismiss();

                String SLDWNLURl = myDbHelper.Download_All_Store_Stock(userid, MaterialID, To_WareHouseID, To_StoreID);
                sendRequest_all_store_download(SLDWNLURl);
            }
        });
        builder.create().show();
    }

    /**
     * A non-empty reply is first checked for two server messages, which are shown as toasts. Any
     * other text is parsed as the master lists. The request waits up to 60 seconds and is not
     * retried.
     */
    private void sendRequest_material_request(String GetURL) {
        showDlg("Please Wait");
        StringRequest stkrequest = new StringRequest(Request.Method.GET, GetURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(!response.equals("") && !response.isEmpty()){
                        if(response.trim().contains("Stock not available")) {
                            dismissDialog();
                            Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                        } else if(response.trim().contains("WareHouse and Store not configured")) {
                            dismissDialog();
                            Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                        } else {
                            JSON_DOWNLOAD_MATERIAL_REQUEST(response);
                        }
                    }else{
                        dismissDialog();
                        Toast.makeText(HDCCM_CS_Materialrequest.this,"No Record found ",Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = null;
                    // Volley errors map to fixed messages. NoConnectionError is a subclass of
                    // NetworkError, so the first branch already takes it. Any other error type
                    // leaves the message null.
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
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // All calls here share one RequestQueue. Only GetSpinnerValues uses the shared
            // singleton queue.
            RequestQueue requestQueue = getRequestQueue();
            stkrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stkrequest);
        }

    /**
     * Same reply checks and timeout as sendRequest_material_request. A stock reply goes to
     * JSON_DOWNLOAD_REFERSH_MATERIAL, which runs on the main thread where Volley delivers
     * responses.
     */
    private void sendRequest_refresh(String GetURL) {
        showDlg("Please Wait");
        Log.i("SendURL", GetURL);
        StringRequest stkrequest = new StringRequest(Request.Method.GET, GetURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(!response.equals("") && !response.isEmpty()){
                    if(response.trim().contains("Stock not available")) {
                        dismissDialog();
                        Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                    } else if(response.trim().contains("WareHouse and Store not configured")) {
                        dismissDialog();
                        Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                    } else {
                        JSON_DOWNLOAD_REFERSH_MATERIAL(response);
                    }
                }else{
                    dismissDialog();
                    Toast.makeText(HDCCM_CS_Materialrequest.this,"No Record found ",Toast.LENGTH_LONG).show();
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stkrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stkrequest);
    }
    /**
     * Applies a RefreshedStoreStock reply. Each store row updates the line of its material, then
     * the buttons are set from the new statuses and the grid is rebuilt. An empty array leaves the
     * table as it was and asks the user to wait.
     */
    private void JSON_DOWNLOAD_REFERSH_MATERIAL(String response) {
        String requestedQty = "";
        String availableQty = "";
        double bal_qty_after_first;
        String CheckCCM;
        try {
            Cursor requested_quantity_cursor = myDbHelper.getRequestedQuatity_ALL(ccmid);
            if (requested_quantity_cursor.moveToFirst()) {
                requestedQty = requested_quantity_cursor.getString(requested_quantity_cursor.getColumnIndex("RequestedQty"));
                availableQty = requested_quantity_cursor.getString(requested_quantity_cursor.getColumnIndex("AvailableQty"));
            }
            // The balance is the available quantity minus the requested quantity, here of the first
            // row the cursor returns; each refreshed material below takes both from its own line.
            // With available 4 and requested 10 it is -6.0. If either value is missing or not a
            // number, the balance falls back to 0.0 after a toast.
            bal_qty_after_first = Double.parseDouble(availableQty) - Double.parseDouble(requestedQty);
        } catch (Exception e) {
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_SHORT).show();
            bal_qty_after_first = 0.0;
        }
        try {
            JSONObject js = new JSONObject(response);
            JSONArray ja = js.getJSONArray("RefreshedStoreStock");
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jb = ja.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    String MaterialCode = jb.getString("MaterialCode");
                    String MaterialName = jb.getString("MaterialName");
                    String MaterialID = jb.getString("MaterialID");
                    String WareHouseID = jb.getString("WareHouseID");
                    String WareHouseName = jb.getString("WareHouseName");
                    String StoreID = jb.getString("StoreID");
                    String StoreName = jb.getString("StoreName");
                    String Stock = jb.getString("Stock");
                    requestedQty = myDbHelper.RequestQty_based_Material_id(MaterialID, ccmid);
                    bal_qty_after_first = Double.parseDouble(myDbHelper.Avilable_based_PS_Material_id(MaterialID, ccmid)) - Double.parseDouble(requestedQty);
                    // Every refreshed store row is compared with the requested quantity and
                    // balance of its own material's line, read just above. Equal stock takes the
                    // transfer path. Stock at or above the balance takes the request path. Anything
                    // lower is only written back as stock. If requestedQty stayed empty, this parse
                    // throws and the whole refresh ends in the outer catch.
                    if (Double.parseDouble(Stock) == Double.parseDouble(requestedQty)) {
                        Log.i("Response_ref", "transfer");
                        UpdateMaterialStatus(MaterialCode, MaterialName, MaterialID, WareHouseID, WareHouseName, StoreID, StoreName, Stock, "0", "0");
                    } else if (Double.parseDouble(Stock) >= bal_qty_after_first) {
                        Log.i("Response_ref", "request");
                        UpdateMaterialStatus_Request(MaterialCode, MaterialName, MaterialID, WareHouseID, WareHouseName, StoreID, StoreName, Stock, "0", "0");

                    } else {
                        // Stock below the balance only passes the new stock figure to
                        // Mat_Stockupdate. The wait message is shown once for each such row.
                        displayMsg("Please wait till stock updated from Web Application");
                        Log.i("Response",ccmid +"-"+ MaterialID + "-" + Stock);
                        String MaterialIDorg = String.valueOf(MaterialID);
                        String Stockorg = String.valueOf(Stock);
                        myDbHelper = new DBAdapter(this);
                        myDbHelper.open();
                        myDbHelper.Mat_Stockupdate(ccmid, MaterialIDorg, Stockorg);
                    }
                }

                try {
                    // If any line of this work order now has Status '3', the request button is on
                    // and green, and transfer and issue are off. Otherwise transfer and issue are
                    // off, and the request button depends on whether any line still has
                    // MatRequestStatus '1'.
                    CheckCCM = "select * from hdccmmaterialrequestandissue where HDCCMID =" + quoted(ccmid) + " and  Status = '3'";

                    if (myDbHelper.commonCount(CheckCCM) > 0) {
                        btn_material_transfer.setEnabled(false);
                        btn_materialrequest.setEnabled(true);
                        SetButton_Material_Request("Green");
                        btn_material_issue.setEnabled(false);
                        SetButton_Material_Issue("Gray");
                    } else {
                        btn_material_transfer.setEnabled(false);
                        SetButton_Material_Request("Green");

                        String qurt = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatRequestStatus = '1'";
                        if(myDbHelper.commonCount(qurt) > 0){
                            btn_materialrequest.setEnabled(true);
                            SetButton_Material_Request("Green");
                        } else {
                            btn_materialrequest.setEnabled(false);
                            SetButton_Material_Request("Gray");
                        }

                        btn_material_issue.setEnabled(false);
                        SetButton_Material_Issue("Gray");
                    }
                } catch (Exception e) {
                    displayMsg(e.toString());

                }

                // The entry boxes are cleared and the grid rebuilt only when the reply had rows.
                dismissDialog();
                matname.setText("");
                quantity.setText("");
                matcode.setText("");
                matuom.setText("");

                Cursor cursor3 = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                ClientCursorAdapter adapter = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor3, 0);
                closeListCursor();
                addlist.setAdapter(adapter);

            } else {
                displayMsg("please wait some time");
                dismissDialog();
            }
        } catch (Exception e) {
            displayMsg(e.toString());
            dismissDialog();
        }
    }

    /**
     * Acts only when the store stock is above zero and at least the requested quantity of this
     * material's line. Stock 10 against a request of 8 replaces the line, and stock 5 against 8
     * leaves it. A non-numeric stock or requested quantity is swallowed by the
     * NumberFormatException catch, and nothing changes.
     */
    private void UpdateMaterialStatus(String materialCode, String materialName, String materialID, String wareHouseID, String wareHouseName, String storeID, String storeName, String stock, String reqstatus, String reqstatus2) {
        try {
            double stk = Double.parseDouble(stock);
            if (stk > 0) {
                double Requestedqtyto = Double.parseDouble(myDbHelper.RequestQty_based_Material_id(materialID, ccmid));
                if (Requestedqtyto == stk || stk > Requestedqtyto) {
                    // This delete matches on ccmid and MaterialID, so only this work order's row
                    // for the material is removed before one row for ccmid is inserted again.
                    myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = " + quoted(ccmid) + " and MaterialID = " + quoted(materialID));

                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Request("Gray");

                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");

                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");

                    // The new row's status depends on the refresh-check query. When it returns
                    // rows, the row is stored as "6" (shown as "Material issued") with requested
                    // quantity "0". When no count is positive, it is stored as "3" (shown as
                    // "Stock transferred") with the old request written back as text such as
                    // "8.0".
                    int Check_materialid = myDbHelper.Select_all_materialid_ccm_request_refresh_check(ccmid).getCount();

                    if (Check_materialid > 0) {
                        Log.i("Response", "Insert1");
                        myDbHelper.Insert_Material_Request_And_Issue(ccmid, materialID, materialCode, materialName, "0", stock, storeID, storeName, wareHouseID, wareHouseName, "6", reqstatus, "1", reqstatus2, "1", "0");
                    } else if (myDbHelper.Select_all_materialid_ccm_request_refresh_check(ccmid).getCount() > 0) {
                        Log.i("Response", "Insert2");
                        myDbHelper.Insert_Material_Request_And_Issue(ccmid, materialID, materialCode, materialName, String.valueOf(Requestedqtyto), stock, storeID, storeName, wareHouseID, wareHouseName, "6", reqstatus, "1", reqstatus2, "1", "0");
                    } else {
                        Log.i("Response", "Insert3");
                        myDbHelper.Insert_Material_Request_And_Issue(ccmid, materialID, materialCode, materialName, String.valueOf(Requestedqtyto), stock, storeID, storeName, wareHouseID, wareHouseName, "3", reqstatus, "1", reqstatus2, "1", "0");
                    }
                }
            }
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Uses the same stock test as UpdateMaterialStatus. When the test passes, the line is
     * re-inserted as status "6" with requested quantity "0", and the third flag passed is "0"
     * instead of "1".
     */
    private void UpdateMaterialStatus_Request(String materialCode, String materialName, String materialID, String wareHouseID, String wareHouseName, String storeID, String storeName, String stock, String reqstatus, String reqstatus2) {
        try {
            double stk = Double.parseDouble(stock);

            if (stk > 0) {
                double Requestedqtyto = Double.parseDouble(myDbHelper.RequestQty_based_Material_id(materialID, ccmid));
                if (Requestedqtyto == stk || stk > Requestedqtyto) {
                    // As in UpdateMaterialStatus, the delete covers this work order's row for the
                    // material before the single re-insert for ccmid.
                    myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = " + quoted(ccmid) + " and MaterialID = " + quoted(materialID));

                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Request("Gray");

                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");

                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");

                    myDbHelper.Insert_Material_Request_And_Issue(ccmid, materialID, materialCode, materialName, "0", stock, storeID, storeName, wareHouseID, wareHouseName, "6", reqstatus, "0", reqstatus2, "1", "0");
                }
            }
        } catch (NumberFormatException e) {

        }
    }
    /**
     * setBackground exists only from API 16 (JELLY_BEAN), so older devices use
     * setBackgroundDrawable. Any Status other than "Gray" gives the green drawable.
     */
    private void SetButton_Material_Request(String Status) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (Status.equals("Gray")) {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_back_green));
                }
            } else {
                if (Status.equals("Gray")) {
                    btn_materialrequest.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_green));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same drawable choice as SetButton_Material_Request but has no try block, so a
     * failure here reaches the caller.
     */
    private void SetButton_Material_Issue(String Status) {
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
           if (Status.equals("Gray")) {
               btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_back_gray));
           } else {
               btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.button_back_green));
           }
       } else {
           if (Status.equals("Gray")) {
               btn_material_issue.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_gray));
           } else {
               btn_material_issue.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_green));
           }
       }
    }
    /**
     * Each of the four arrays (Department, ChargeAccount, CostAccount, Category) replaces its
     * local table only when it has rows. An empty array shows a message and keeps the old table. A
     * missing key throws into the catch without leaving the screen. Otherwise
     * HD_CCMMaterial_Request opens with the chosen service code, and this screen finishes.
     */
    private void JSON_DOWNLOAD_MATERIAL_REQUEST(String response) {
        try {
            JSONObject js = new JSONObject(response);
            JSONArray ja = js.getJSONArray("Department");
            if(ja.length()>0)
            {
                myDbHelper.commondelete("delete from hdccmmaterialdepartment");
                for (int i = 0; i < ja.length(); i++)
                {
                    JSONObject jb = ja.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    String DepartmentID = jb.getString("DepartmentID");
                    String DepartmentCode = jb.getString("DepartmentCode");
                    String DepartmentName = jb.getString("DepartmentName");
                    myDbHelper.Insert_HDCCM_Material_Department(DepartmentID,DepartmentCode,DepartmentName);
                }
            }
            else {
                displayMsg("No records available");dismissDialog();
            }
            JSONArray ja1 = js.getJSONArray("ChargeAccount");
            if(ja1.length()>0)
            {
                myDbHelper.commondelete("delete from hdccmmaterialchargeaccount");
                for (int i = 0; i < ja1.length(); i++)
                {
                    JSONObject jb = ja1.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    String LedgerIDPK = jb.getString("LedgerIDPK");
                    String LedgerName = jb.getString("LedgerName");
                    myDbHelper.Insert_HDCCM_Material_ChargeAccount(LedgerIDPK,LedgerName);
                }
            }
            else {
                displayMsg("No records available");dismissDialog();
            }
            JSONArray ja2 = js.getJSONArray("CostAccount");
            if(ja2.length()>0)
            {
                myDbHelper.commondelete("delete from hdccmmaterialcostaccount");
                for (int i = 0; i < ja2.length(); i++)
                {
                    JSONObject jb = ja2.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    String LedgerIDPK = jb.getString("LedgerIDPK");
                    String LedgerName = jb.getString("LedgerName");
                    myDbHelper.Insert_HDCCM_Material_CostAccount(LedgerIDPK,LedgerName);
                }
            }
            else {
                displayMsg("No records available");dismissDialog();
            }
            JSONArray ja3 = js.getJSONArray("Category");
            if(ja3.length()>0)
            {
                myDbHelper.commondelete("delete from hdccmmaterialcategory");
                for (int i = 0; i < ja3.length(); i++)
                {
                    JSONObject jb = ja3.getJSONObject(i);
                    myDbHelper = new DBAdapter(this);
                    String JobGOID = jb.getString("JobGOID");
                    String JobGOCode = jb.getString("JobGOCode");
                    String JobGOName = jb.getString("JobGOName");
                    myDbHelper.Insert_HDCCM_Material_Category(JobGOID,JobGOCode,JobGOName);
                }
            }
            else {
                displayMsg("No records available");dismissDialog();
            }
            dismissDialog();
            Intent intent = new Intent(this, HD_CCMMaterial_Request.class);
            intent.putExtra("RMCCMID", ccmid);
            intent.putExtra("DIVISION",division);
            intent.putExtra("USERID", userid);
            intent.putExtra("TAGNO",assettagno);
            intent.putExtra("ASSETID",assetid);
            intent.putExtra("USERNAME",username);
            intent.putExtra("SpinnerServiceCode",SP_SelectedServiceCode);
            startActivity(intent);
            finish();
        }
        catch (Exception e)
        {
            displayMsg(e.toString());dismissDialog();
        }
    }
    /**
     * Fetches single-store stock and hands the reply to StockChecking_Download, which parses it
     * and writes rows off the main thread. showDlg must run first, because the task's onPreExecute
     * and onProgressUpdate use pDialog.
     */
    private void sendRequest(String GetURL) {
        showDlg("Please Wait");
        StringRequest stkrequest = new StringRequest(Request.Method.GET, GetURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(!response.equals("") && !response.isEmpty()){
                    if(response.trim().contains("Stock not available")) {
                        dismissDialog();
                        Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                    } else if(response.trim().contains("WareHouse and Store not configured")) {
                        dismissDialog();
                        Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                    } else {
                        new StockChecking_Download().execute(response);
                    }
                }else{
                    dismissDialog();
                    Toast.makeText(HDCCM_CS_Materialrequest.this,"No Record found ",Toast.LENGTH_LONG).show();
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stkrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stkrequest);
    }

    /**
     * Only the "Stock not available in any WareHouse and Store" reply is shown as a message. Any
     * other non-empty text goes to All_Store_Download.
     */
    private void sendRequest_all_store_download(String GetURL) {
        showDlg("Please Wait");
        StringRequest stkrequest = new StringRequest(Request.Method.GET, GetURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(!response.equals("") && !response.isEmpty()){
                    if(response.trim().contains("Stock not available in any WareHouse and Store")) {
                        dismissDialog();
                        Toast.makeText(HDCCM_CS_Materialrequest.this ,response, Toast.LENGTH_LONG).show();
                    } else {
                        Log.i("RES", response);
                        new All_Store_Download().execute(response);
                    }
                }else{
                    dismissDialog();
                    Toast.makeText(HDCCM_CS_Materialrequest.this,"No Record found ",Toast.LENGTH_LONG).show();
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stkrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stkrequest);
    }

    /**
     * Parses SingleStoreStock in doInBackground and inserts one request row per store. Progress is
     * reported row by row into the horizontal dialog.
     */
    class StockChecking_Download extends AsyncTask<String, Integer , String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setDialogMsg("Updating Material...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = doParseJSON_tableInsertion(strings[0]);
            return result;
        }

        /**
         * Each store row is compared with the RequestedQty field from the last grid add, using the
         * same rule as GirdAdded_For_SingleStore_CS. Each row also overwrites the target store and
         * warehouse in preferences, so the last row's values remain. Only a JSONException becomes
         * an "Error_" result, and an empty array returns "" and inserts nothing.
         */
        private String doParseJSON_tableInsertion(String res) {
            try {
                JSONObject js = new JSONObject(res);
                JSONArray ja = js.getJSONArray("SingleStoreStock");
                if(ja.length()>0)
                {
                    for (int i = 0; i < ja.length(); i++)
                    {
                        JSONObject jb = ja.getJSONObject(i);
                        myDbHelper = new DBAdapter(HDCCM_CS_Materialrequest.this);
                        String MaterialCode = jb.getString("MaterialCode");
                        String MaterialName = jb.getString("MaterialName");
                        String MaterialID = jb.getString("MaterialID");
                        String WareHouseID = jb.getString("WareHouseID");
                        String WareHouseName = jb.getString("WareHouseName");
                        String StoreID = jb.getString("StoreID");
                        String StoreName = jb.getString("StoreName");
                        String Stock = jb.getString("Stock");
                        double SINGLEST = Double.parseDouble(Stock);
                        double REQBLTY = Double.parseDouble(RequestedQty);
                        String REQSTATUS = "0";
                        String REQSTATUS2 = "0";
                        String Status = "0";
                        if (REQBLTY > SINGLEST) {
                            REQSTATUS = "0";
                            REQSTATUS2 = "0";
                            Status = "1";
                        } else {
                            REQSTATUS = "1";
                            REQSTATUS2 = "1";
                            Status = "7";
                        }
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(ToStoreID, StoreID);
                        editor.putString(ToWareHouseID, WareHouseID);
                        editor.commit();
                        myDbHelper.Insert_Material_Request_And_Issue(ccmid, MaterialID, MaterialCode, MaterialName, RequestedQty, Stock, StoreID, StoreName, WareHouseID, WareHouseName, Status, "0", REQSTATUS, "0", REQSTATUS2, "0");
                        publishProgress(i + 1, ja.length());
                    }
                }
                return "";
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
        }

        /**
         * onPostExecute runs on the main thread, so the view updates here are allowed, unlike in
         * doInBackground. A result containing "Error_" only closes the dialog and shows the
         * message.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result.contains("Error_")){
                dismissDialog();
                displayMsg(result);
            }
            else {
                try {
                    matname.setText("");
                    quantity.setText("");
                    matcode.setText("");
                    matuom.setText("");
                    String checktransferstatus1 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatTransferStatus = '1'";
                    if (myDbHelper.commonCount(checktransferstatus1) > 0) {
                        btn_material_transfer.setEnabled(true);
                        btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
                    }
                    String checktransferstatus2 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatRequestStatus = '1'";
                    if (myDbHelper.commonCount(checktransferstatus2) > 0) {
                        btn_materialrequest.setEnabled(true);
                        btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                    }
                    Cursor cursor2 = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                    ClientCursorAdapter adapter = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor2, 0);
                    closeListCursor();
                    addlist.setAdapter(adapter);
                    dismissDialog();
                } catch (Exception e) {
                    displayMsg(e.toString());
                }
            }
        }
    }
    /**
     * Replaces the all-store stock table with the AllStoreStock rows, then opens
     * HD_CCMStockStatus. The table is cleared only when the array has rows, so an empty reply
     * keeps the old rows and still navigates.
     */
    class All_Store_Download extends AsyncTask<String, Integer , String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setDialogMsg("Updating Material...");
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }
        @Override
        protected String doInBackground(String... strings) {
            String result = doParseJSON_tableInsertion_allstore(strings[0]);
            return result;
        }

        private String doParseJSON_tableInsertion_allstore(String res) {
            try {
                JSONObject js = new JSONObject(res);
                JSONArray ja = js.getJSONArray("AllStoreStock");
                if(ja.length()>0)
                {
                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                    for (int i = 0; i < ja.length(); i++)
                    {
                        JSONObject jb = ja.getJSONObject(i);
                        myDbHelper = new DBAdapter(HDCCM_CS_Materialrequest.this);
                        String MaterialCode = jb.getString("MaterialCode");
                        String MaterialName = jb.getString("MaterialName");
                        String MaterialID = jb.getString("MaterialID");
                        String WareHouseID = jb.getString("WareHouseID");
                        String WareHouseName = jb.getString("WareHouseName");
                        String StoreID = jb.getString("StoreID");
                        String StoreName = jb.getString("StoreName");
                        String Stock = jb.getString("Stock");
                        myDbHelper.Insert_Material_ALLStoreStock(MaterialCode,MaterialName,MaterialID,WareHouseID,WareHouseName,StoreID,StoreName,Stock,"0");
                        publishProgress(i + 1, ja.length());
                    }
                }
                return "";
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result.contains("Error_")){
                dismissDialog();
                displayMsg(result);
            }else {
                try {
                    dismissDialog();
                    // The extras come from earlier steps. The material, target ids and balance
                    // come from the last row click. MaterialName and MaterialCode come from the
                    // last grid add and are empty strings if none happened.
                    Intent i = new Intent(HDCCM_CS_Materialrequest.this, HD_CCMStockStatus.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("MATERIALID", SEND_MaterialID);
                    i.putExtra("TOSTOREID", To_StoreID);
                    i.putExtra("TOWAREHOUSEID", To_WareHouseID);
                    i.putExtra("BALANCEQTY", Send_Balance_QTY);
                    i.putExtra("RequestingType","CS");
                    i.putExtra("RMCCMMATERIALNAME", MaterialName);
                    i.putExtra("RMCCMMATERIALCODE", MaterialCode);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    displayMsg(e.toString());
                }
            }
        }
    }

    /**
     * Binds one grid row per request line. Status codes "1" to "7" map to fixed labels, and any
     * other code leaves the label as it was in a recycled view. The ids go into text views that
     * the click handlers read back.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {

        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            TextView MaterialStatus = (TextView)view.findViewById(R.id.hdccm_material_status);
            String status = cursor.getString(cursor.getColumnIndex("Status"));
            if (status.equalsIgnoreCase("1")) {
                MaterialStatus.setText("Yet to request");
            }
            if (status.equalsIgnoreCase("2")) {
                MaterialStatus.setText("Stock transfer requested");
            }
            if (status.equalsIgnoreCase("3")) {
                MaterialStatus.setText("Stock transferred");
            }
            if (status.equalsIgnoreCase("4")) {
                MaterialStatus.setText("Pending for approval");
            }
            if (status.equalsIgnoreCase("5")) {
                MaterialStatus.setText("Material request raised");
            }
            if (status.equalsIgnoreCase("6")) {
                MaterialStatus.setText("Material issued");
            }
            if (status.equalsIgnoreCase("7")) {
                MaterialStatus.setText("Stock Available");
            }
            TextView MaterialID = (TextView)view.findViewById(R.id.hd_ccm_materialid);
            MaterialID.setText(cursor.getString(cursor.getColumnIndex("MaterialID")));
            TextView StoreID = (TextView)view.findViewById(R.id.hd_ccm_storeid);
            StoreID.setText(cursor.getString(cursor.getColumnIndex("StoreID")));
            TextView WareHouseID = (TextView)view.findViewById(R.id.hd_ccm_warehouseid);
            WareHouseID.setText(cursor.getString(cursor.getColumnIndex("WarehouseID")));
            TextView tv_Stock = (TextView) view.findViewById(R.id.hdccm_material_available_stock);
            String stock = cursor.getString(cursor.getColumnIndex("AvailableQty"));
            TextView tv_Mat_qty = (TextView) view.findViewById(R.id.ccmmatgridqty);
            String materialqty = cursor.getString(cursor.getColumnIndex("RequestedQty"));

            // A row is pink when the available stock is the text "0" or the request exceeds it,
            // and green otherwise: available 5 with requested 8 gives pink, and 8 with 8 gives
            // green. Non-numeric values jump to the catch, leaving that row's name, code, store
            // and quantity views unset.
            try {
                if (stock.equalsIgnoreCase("0")) {
                    view.setBackgroundColor(Color.rgb(244, 227, 230));
                } else {
                    double double_material_available_qty = Double.parseDouble(stock);
                    double double_material_qty = Double.parseDouble(materialqty);
                    if (double_material_qty > double_material_available_qty) {
                        view.setBackgroundColor(Color.rgb(244, 227, 230));
                    } else {
                        view.setBackgroundColor(Color.rgb(215, 247, 232));
                    }
                }
                TextView MaterialUNid = (TextView) view.findViewById(R.id.ccmmatgridunid);
                MaterialUNid.setText(cursor.getString(cursor.getColumnIndex("_id")));
                TextView MaterialCODE = (TextView) view.findViewById(R.id.hdccm_material_code);
                MaterialCODE.setText(cursor.getString(cursor.getColumnIndex("MaterialCode")));
                TextView MaterialNAME = (TextView) view.findViewById(R.id.ccmmatgridname);
                MaterialNAME.setText(cursor.getString(cursor.getColumnIndex("MaterialName")));
                TextView StoreNAME = (TextView) view.findViewById(R.id.hdccm_material_store);
                StoreNAME.setText(cursor.getString(cursor.getColumnIndex("StoreName")));
                tv_Mat_qty.setText(materialqty);
                tv_Stock.setText(stock);
            } catch (Exception e) {
                displayMsg(e.toString());
            }
        }
    }
    /**
     * Each call makes a new non-cancelable horizontal dialog on a 0 to 100 scale and stores it in
     * pDialog. dismissDialog, setDialogMsg and the tasks' progress updates use that field.
     */
    private void showDlg(String msg){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Float arithmetic keeps fractions: 1 of 3 gives 33.33, which the caller casts to 33. Progress
     * is published only inside loops over non-empty arrays, so total is at least 1.
     */
    private float givePercentage(int working, int total) {
        return ((working * 100.0f) / total);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so error paths can call it
     * unconditionally.
     */
    private void dismissDialog(){
        if(pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
    }

    private void displayMsg(String msg)
    {
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Needs pDialog from an earlier showDlg. Called before one exists, it throws a
     * NullPointerException.
     */
    private void setDialogMsg(String msg){
        pDialog.setMessage(msg);
    }
    /**
     * Walks the cursor from its first row for getCount steps and turns each row into one transfer
     * object with RequestType "TRCS" and an empty WBS. Two rows give {"TransferData":[{…},{…}]}.
     * The caller closes the cursor.
     */
    private JSONObject doPrepare_Transfer(Cursor cursor1) throws JSONException {

        JSONObject mainObject = new JSONObject();
        JSONArray ja = new JSONArray();
        cursor1.moveToFirst();
        for (int i = 0; i < cursor1.getCount(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("workorderid",cursor1.getString(cursor1.getColumnIndex("HDCCMID")));
            jsonObject.put("materialid",cursor1.getString(cursor1.getColumnIndex("MaterialID")));
            jsonObject.put("userid",cursor1.getString(cursor1.getColumnIndex("UserID")));
            jsonObject.put("fromstoreid",cursor1.getString(cursor1.getColumnIndex("FromStoreID")));
            jsonObject.put("fromwhid",cursor1.getString(cursor1.getColumnIndex("FromWareHouseID")));
            jsonObject.put("tostoreid",cursor1.getString(cursor1.getColumnIndex("ToStoreID")));
            jsonObject.put("towhid",cursor1.getString(cursor1.getColumnIndex("ToWareHouseID")));
            jsonObject.put("qty",cursor1.getString(cursor1.getColumnIndex("Qty")));
            jsonObject.put("RequestType","TRCS");
            jsonObject.put("WBS","");
            ja.put(jsonObject);
            cursor1.moveToNext();
        }
        mainObject.put("TransferData",ja);
        return mainObject;

    }
    /**
     * Any successful HTTP reply counts as sent, because the body is not inspected. The status
     * change is applied with "2", which ClientCursorAdapter shows as "Stock transfer requested".
     * Then the grid is rebuilt, transfer and issue are turned off, and the request button follows
     * MatRequestStatus. Afterwards every selected-store-stock row gets Status '2', and this work
     * order's Temp2 '1' rows become '2'.
     */
    public void sendrequest_json(String URK, final String JSONREQUEST) {
        try {
            showDlg("Please Wait");
            Log.i("requestbody",JSONREQUEST);
            StringRequest postRequest = new StringRequest(Request.Method.POST, URK,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dismissDialog();
                            String WS = "2";

                            myDbHelper.Status_Change_After_Transfer_Button_click(WS, ccmid);
                            Cursor cursor2 = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                            ClientCursorAdapter adapter = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor2, 0);
                            closeListCursor();
                            addlist.setAdapter(adapter);
                            btn_material_transfer.setEnabled(false);
                            btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.graycolor));
                            String checktransferstatus2 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatRequestStatus = '1'";
                            if (myDbHelper.commonCount(checktransferstatus2) > 0) {
                                btn_materialrequest.setEnabled(true);
                                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                            } else {
                                btn_materialrequest.setEnabled(false);
                                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
                            }
                            btn_material_issue.setEnabled(false);
                            btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
                            alertDialog("Request for stock transfer has been sent successfully. Please wait till stock transfer process done in web application.");
                            myDbHelper.CommonUpdate("update hdccmmaterialselectedstorestock set Status = '2' ");
                            myDbHelper.CommonUpdate("update hdccmmaterialrequestandissue set  Temp2 = '2'  where HDCCMID = " + quoted(ccmid) + " and Temp2 = '1' ");
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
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
                            displayMsg(message); dismissDialog();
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
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                // The JSON text is sent as UTF-8 bytes to match the declared content type. A null
                // body sends no content.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return JSONREQUEST == null ? null : JSONREQUEST.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", JSONREQUEST, "utf-8");
                        return null;
                    }
                }
            };
            RequestQueue requestQueue = getRequestQueue();
            postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(postRequest);
        }
        catch (Exception e)
        {
            Log.i("Error", String.valueOf(e.getMessage()));
        }

    }
    /**
     * Shows a message that must be closed with OK, since the dialog is not cancelable.
     */
    private void alertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert =  builder.create();
        alert.show();
    }
    /**
     * Builds {"MaterialIssue":[{"requestid":…,"userid":…,"workorderid":…}]}. Any exception is
     * shown as a toast, and the object is returned as far as it got.
     */
    private JSONObject doPrepare_Transfer_issue(String reqid, String userid, String ccmid) throws JSONException {
        JSONObject mainObject = new JSONObject();
        try{

            JSONArray ja = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestid",reqid);
            jsonObject.put("userid",userid);
            jsonObject.put("workorderid",ccmid);
            ja.put(jsonObject);
            mainObject.put("MaterialIssue",ja);
        }
        catch (Exception e){
            displayMsg(e.toString());
        }
        return mainObject;
    }

    /**
     * Lists each temp row's material id and requested quantity under MaterialIssueDetails. An
     * empty cursor gives an empty array.
     */
    private JSONObject doPrepare_Transfer_material_issue(Cursor cursor123) throws JSONException {
        JSONObject mainObject = new JSONObject();
        JSONArray ja = new JSONArray();
        cursor123.moveToFirst();
        for (int i = 0; i < cursor123.getCount(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("materialid",cursor123.getString(cursor123.getColumnIndex("MaterialID")));
            jsonObject.put("qty",cursor123.getString(cursor123.getColumnIndex("RequestedQty")));
            ja.put(jsonObject);
            cursor123.moveToNext();
        }
        mainObject.put("MaterialIssueDetails",ja);
        return mainObject;
    }

    /**
     * The reply is a code. "0" asks the user to wait for approval, "2" reports missing stock, "1"
     * marks success, and any other text is shown as it is. Transport errors map to messages as in
     * the GET requests.
     */
    public void sendrequest_issue_json(String URK, final String JSONREQUEST) {
        try {
            showDlg("Please Wait");
            Log.i("requestbody",JSONREQUEST);
            StringRequest postRequest = new StringRequest(Request.Method.POST, URK,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dismissDialog();
                            if (response.trim().equalsIgnoreCase("0")) {
                                displayMsg("please wait till  approval process completed in web application.");
                            } else if(response.trim().equalsIgnoreCase("2")) {
                                displayMsg("No Stock available for some Material(s).");
                            } else if (response.trim().equalsIgnoreCase("1")) {
                                try {
                                    // On success, lines with StockStatus '2' move to '3' and issue
                                    // status "6" is applied. The grid is rebuilt before the
                                    // buttons are recomputed.
                                    String qur = "update hdccmmaterialrequestandissue set StockStatus = '3' where StockStatus = '2'  and HDCCMID  = " + quoted(ccmid) ;
                                    myDbHelper.CommonUpdate(qur);
                                    myDbHelper.updateStatus_material_Issue("6", ccmid);
                                    Cursor cursor3 = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                                    ClientCursorAdapter adapter = new ClientCursorAdapter(HDCCM_CS_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, cursor3, 0);
                                    closeListCursor();
                                    addlist.setAdapter(adapter);
                                    String checktransferstatus1 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatTransferStatus = '1'";
                                    if(myDbHelper.commonCount(checktransferstatus1) > 0){
                                        btn_material_transfer.setEnabled(true);
                                        btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
                                    }
                                    String checktransferstatus2 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and MatRequestStatus = '1'";
                                    if(myDbHelper.commonCount(checktransferstatus2) > 0){
                                        btn_materialrequest.setEnabled(true);
                                        btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                                    }
                                    String checktransferstatus3 = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + quoted(ccmid) + " and StockStatus = '1'";
                                    if(myDbHelper.commonCount(checktransferstatus3) > 0){
                                        btn_materialrequest.setEnabled(true);
                                        btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                                    }
                                    // Whatever the three checks above turned on, these lines leave
                                    // transfer, request and issue all disabled and gray after a
                                    // successful issue.
                                    btn_material_transfer.setEnabled(false);
                                    btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.graycolor));
                                    btn_materialrequest.setEnabled(false);
                                    btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
                                    btn_material_issue.setEnabled(false);
                                    btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
                                    alertDialog("Material Issue Submitted Successfully");
                                } catch (Exception e) {
                                    displayMsg(e.toString());
                                }
                            }
                            else
                            {
                                displayMsg(response);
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
                            displayMsg(message); dismissDialog();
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
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return JSONREQUEST == null ? null : JSONREQUEST.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", JSONREQUEST, "utf-8");
                        return null;
                    }
                }
            };
            RequestQueue requestQueue = getRequestQueue();
            postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(postRequest);
        }
        catch (Exception e)
        {
            Log.i("Error", String.valueOf(e.getMessage()));
        }

    }
    /**
     * Moves arrive, attend and general pictures of this work order from the online folder to the
     * backup folder. A category with no picture row ("0") is skipped. A failed rename is only
     * logged, and the loop continues with the next file.
     */
    private void Picture_Move_From_Online_To_Backup_Folder() {

        try {
            BaseClass bc = new BaseClass();
            String Picturepath = bc.getPath("ONLINE");
            String PicturepathBACKUP = bc.getPath("BACKUP");


            String picture_name = "";
            String firstPicture = myDbHelper.HDCCM_picture_name("HD_CCM_ARRIVE", ccmid);
            if (!firstPicture.equalsIgnoreCase("0")) {
                Cursor arrivePictures = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM_ARRIVE", ccmid);
                if (arrivePictures.moveToFirst()) {
                    do {
                        picture_name = arrivePictures.getString(arrivePictures.getColumnIndex("Filename"));
                        // Source and target are the folder paths joined directly with the file
                        // name, so each file keeps its name in the backup folder. File.renameTo
                        // signals failure by returning false, not by throwing.
                        File sd = new File(Picturepath + picture_name);
                        File dest = new File(PicturepathBACKUP + picture_name);
                        if (sd.renameTo(dest)) {
                            Log.v(TAG, "Move file successful.");

                        } else {
                            Log.v(TAG, "Move file failed.");

                        }

                    } while (arrivePictures.moveToNext());
                    arrivePictures.close();
                }

            }

            firstPicture = myDbHelper.HDCCM_picture_name("HD_CCM_ATTEND", ccmid);
            if (!firstPicture.equalsIgnoreCase("0")) {
                Cursor attendPictures = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM_ATTEND", ccmid);
                if (attendPictures.moveToFirst()) {
                    do {
                        picture_name = attendPictures.getString(attendPictures.getColumnIndex("Filename"));
                        File sd = new File(Picturepath + picture_name);
                        File dest = new File(PicturepathBACKUP + picture_name);
                        if (sd.renameTo(dest)) {
                            Log.v(TAG, "Move file successful.");

                        } else {
                            Log.v(TAG, "Move file failed.");

                        }

                    } while (attendPictures.moveToNext());
                    attendPictures.close();
                }
            }

            firstPicture = myDbHelper.HDCCM_picture_name("HD_CCM", ccmid);
            if (!firstPicture.equalsIgnoreCase("0")) {
                Cursor ccmPictures = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM", ccmid);
                if (ccmPictures.moveToFirst()) {
                    do {
                        picture_name = ccmPictures.getString(ccmPictures.getColumnIndex("Filename"));
                        File sd = new File(Picturepath + picture_name);
                        File dest = new File(PicturepathBACKUP + picture_name);
                        if (sd.renameTo(dest)) {
                            Log.v(TAG, "Move file successful.");
                        } else

                        {
                            Log.v(TAG, "Move file failed.");
                        }
                    } while (ccmPictures.moveToNext());
                    ccmPictures.close();
                }
            }
        } catch (Exception e) {

            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * sqlEscapeString wraps the text in single quotes and doubles inner quotes, so ab'c becomes
     * 'ab''c'. A null value becomes the text 'null' through String.valueOf, not SQL NULL.
     */
    private static String quoted(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * One queue per activity instance. It is made on first use and stopped in onDestroy, after
     * which waiting requests are no longer processed.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * changeCursor(null) closes the adapter's current cursor. Callers run this just before
     * setAdapter, so each grid refresh releases the cursor it replaces.
     */
    private void closeListCursor() {
        if (addlist.getAdapter() instanceof ClientCursorAdapter) {
            ((ClientCursorAdapter) addlist.getAdapter()).changeCursor(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Counts a network as available while it is still connecting, not only once connected. It
     * reports only the device's active network, not whether the server can be reached.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        }
        if (netInfo == null || !netInfo.isConnectedOrConnecting())
            return false;
        else
            return true;
    }
}
