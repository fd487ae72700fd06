/*
 * Runs the material step of one work order, identified by the RMCCMID extra. It lists that order's
 * rows from the local hdccmmaterialrequestandissue table, lets the user add a searched material
 * with a quantity, and sends transfer, request, issue and refresh calls to the web service. Intent
 * extras fill the activity's fields in onCreate. Rows are written through DBAdapter, and server
 * replies change their status codes; after that the list is rebuilt from HDCCM_MATERIAL_SHOW and
 * the transfer, request and issue buttons are turned green or gray. Most Volley calls share one
 * lazily created queue and show a horizontal ProgressDialog held in pDialog. Two AsyncTasks store
 * a downloaded list and then open the next screen, passing the work order and user values along.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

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
 * Screen state lives in plain fields that the listeners, Volley callbacks and AsyncTasks all read
 * and overwrite. The order of user actions therefore decides which material, store and quantity a
 * later call sends.
 */
public class Common_Materialrequest extends Activity {

    TextView name, email;
    public Context context;

    /**
     * These three hold the values the grid-add button last read from the input fields.
     * GetGetConfigWareHouseAndStoreNew reuses RequestedQty, so it keeps the most recent entry
     * until the next add.
     */
    String RequestedQty = "";
    String MaterialName = "";
    String MaterialCode = "";
    Button back, ccmgridadd, materialadd;
    String ccmid;
    public ProgressDialog pDialog;
    DBAdapter myDbHelper;
    Common_Class common_class;
    /**
     * materialid comes from the RMCCMSEARCHID extra and is the material each grid add writes.
     * materialids is the comma-joined id list built by New_Material_Refresh; Check_To_AddMaterial
     * also sends it, so before any refresh it still holds its initial value.
     */
    String materialid = "";
    String materialids = "";
    /**
     * Only ccmmaterialname and ccmmaterialcode are set here, from the search screen's extras; they
     * become the name and code of every row GirdAdded_For_SingleStore_CS inserts.
     */
    String ccmmaterialname, ccmmaterialcode, ccmmatuom;
    EditText matname, quantity, matuom;
    EditText matcode;
    /**
     * fromColumns and toViews pair up by index, four entries each. Column _id matches
     * ccmmatgridunid, MaterialName matches ccmmatgridname, RequestedQty matches ccmmatgridqty, and
     * AvailableQty matches the available-stock view.
     */
    static String[] fromColumns = {"_id", "MaterialName", "RequestedQty", "AvailableQty"};
    static int[] toViews = {R.id.ccmmatgridunid, R.id.ccmmatgridname,
            R.id.ccmmatgridqty, R.id.hdccm_material_available_stock}; // The field layout
    /**
     * sharedpreferences is bound to the Material file. onCreate, the row click and
     * New_Material_Refresh reassign it, and sharedpreferences1 is only read once in onCreate.
     */
    SharedPreferences sharedpreferences, sharedpreferences1;
    /**
     * MyPREFERENCES names the file whose MaterialCheck and WorkOrderID keys decide whether the
     * green check logo is shown.
     */
    public static final String MyPREFERENCES = "NewMaterial";
    public static final String MaterialCheck = "MaterialCheck";
    public static final String WorkOrderID = "WorkOrderID";
    /**
     * mypreference names the file that holds the chosen store and warehouse under the keys below,
     * plus the IssueID read by the issue button.
     */
    public static final String mypreference = "Material";
    /**
     * These two fields are preference keys whose values equal their own names. The actual IDs are
     * stored in the Material file under them, by the row click and by each grid add.
     */
    public String ToStoreID = "ToStoreID";
    public String ToWareHouseID = "ToWareHouseID";
    /**
     * Both fields are static, so they outlive this activity instance. The row click sets them
     * before the all-store download, and All_Store_Download passes them on as MATERIALID and
     * BALANCEQTY. Send_Balance_QTY holds the text of a double, such as "6.0".
     */
    static String SEND_MaterialID;
    static String Send_Balance_QTY = "0";
    String assetid;
    String MaterialID, To_WareHouseID;
    String To_StoreID, assettagno, username, userid, TAG = "HD_CCMMaterial", division;
    Button btn_next, btn_standby, btn_material_transfer, btn_materialrequest, btn_material_issue, bt_popupbdm,
            bt_request_material, btn_refresh;
    ListView addlist;
    Spinner sp_serviceorder_number;
    String SP_SelectedServiceCode = "", SP_SelectedServiceName = "";
    ImageView material_check_logo;
    TextView tv_avilqty_cs, tv_avilqty_det_cs;

    /**
     * RequestingType, Request_BinID and Request_BatchID are replaced by the extras in onCreate. A
     * missing extra gives null, as Bundle.getString does. New_Material_Refresh later overwrites
     * the bin and batch with the last row it reads.
     */
    String RequestingType = "", GetRetQuantity = "", Stock = "", Request_BinID = "0",
            Request_BatchID ="0";
    /**
     * WoStartTime and WoEndTime hold the standby period sent by the popup-menu standby. The Get*
     * fields come from extras and feed the grid add and the request screen.
     */
    String WoStartTime = "", WoEndTime = "", GetStoreID, GetWarehouseid, GetIsactive, GetStoreName, GetWarehouseName;
    String sign = "", offline = "", GetStock;
    /**
     * Each list reply loop overwrites these fields on every element, so only the final element's
     * warehouse, store, bin, batch, stock and material remain.
     */
    String RetWareHouseID = "",RetWareHouseName="",RetStoreID = "",RetStoreName="",RetStoreDisplayName="";
    String RetStoreBinID = "",RetStoreBatchID = "",RetStock = "",RetMaterialID = "";
    String SendStockMaterialName = "",SendStockMaterialCode = "";

    /**
     * Setup runs in a fixed order. It reads the extras, finds the views, prepares the step bar and
     * popup menu, shows the stock, locks the material fields, opens the database, restores the
     * button colours and the list, then attaches every listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common__materialrequest);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            context = this;
            common_class = new Common_Class(this);

            // Every extra is read as a string. An exception anywhere in this block, such as a null
            // GetIsactive at the contains check below, is swallowed. Later fields then keep their
            // declared values, so sign and offline stay at their initial text.
            Bundle extras = getIntent().getExtras();
            ccmid = extras.getString("RMCCMID");
            assettagno = extras.getString("TAGNO");
            assetid = extras.getString("ASSETID");
            materialid = extras.getString("RMCCMSEARCHID");
            ccmmaterialname = extras.getString("RMCCMMATERIALNAME");
            ccmmaterialcode = extras.getString("RMCCMMATERIALCODE");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            RequestingType = extras.getString("RequestingType");
            GetStoreID=extras.getString("storeid");
            GetWarehouseid=  extras.getString("warehouseid");
            GetStock=extras.getString("Stock");
            GetStoreName=extras.getString("StoreName");
            GetWarehouseName=   extras.getString("WarehouseName");
            GetIsactive=  extras.getString("IsActive");
            Request_BinID=extras.getString("BinID");
            Request_BatchID=extras.getString("BatchID");
            Log.i("GetID",Request_BinID+"-"+Request_BatchID);

            // When IsActive contains a 0, Stock becomes "00.00"; otherwise it takes the Stock
            // extra. The label block further down sets Stock back to GetStock in every branch.
            if (GetIsactive.contains("0") || GetIsactive.equals("0")) {
                Stock = "00.00";
            } else {
                Stock = GetStock;

            }
            // sign and offline record whether the network was up when this screen opened, not when
            // next is pressed. The next button forwards them to the final upload screen as
            // SIGNSAVE and OFFLINE.
            if (CheckInternet()) {

                sign = "ONLINEHDCCMSIGN";
                offline = "HDCCMONLINE";

            } else {

                sign = "OFFLINEHDCCMSIGN";
                offline = "HDCCMOFFLINE";
            }
        } catch (Exception e) {
        }


        // The views are looked up after the extras block, so this wiring still runs when that
        // block threw.
        materialadd          =  findViewById(R.id.ccmmatadd);
        back                 =  findViewById(R.id.ccmmatback);
        ccmgridadd           =  findViewById(R.id.ccmmatgridadd);
        matname              =  findViewById(R.id.ccmmatname);
        matcode              =  findViewById(R.id.ccmmaterialcode);
        matuom               =  findViewById(R.id.ccmmatuom);
        quantity             =  findViewById(R.id.ccmquantity);
        addlist              =  findViewById(R.id.ccmgridlist);
        btn_next             =  findViewById(R.id.btn_next);
        btn_material_transfer      = findViewById(R.id.btn_material_transfer);
        btn_materialrequest        = findViewById(R.id.btn_materialrequest);
        btn_material_issue         = findViewById(R.id.btn_material_issue);
        sp_serviceorder_number     = findViewById(R.id.sp_serviceorder_number);
        material_check_logo        = findViewById(R.id.material_check_logo);
        btn_standby                = findViewById(R.id.btn_standby);
        tv_avilqty_cs              = findViewById(R.id.tv_avilqty_cs);
        tv_avilqty_det_cs          = findViewById(R.id.tv_avilqty_det_cs);
bt_request_material= (Button) findViewById(R.id.bt_request_material);
        // Marks step 6 as reached, allows touch only up to it, and then disables the bar, so it
        // only displays progress. AutoSmoothScroll then pans the surrounding scroll view.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(6);
        stepBarView.setReachedStep(6);
        stepBarView.setEnabled(false);
        AutoSmoothScroll();
        bt_popupbdm=(Button) findViewById(R.id.bt_popupbdm);
        // The popup is built once, anchored to bt_popupbdm and filled from
        // overflow_menulist_material. Its clicks are handled by the listener attached further
        // down.
        final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
        popupmenu_new.inflate(R.menu.overflow_menulist_material);

        // All three branches make both stock labels visible, set Stock back to GetStock and show
        // it. The label therefore shows the Stock extra whatever IsActive said, and a null
        // GetStock leaves the label blank.
        if(Stock==null) {
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            Stock = GetStock;
            tv_avilqty_det_cs.setText(Stock);

        }else if( Stock.contains("00.00") || Stock.contains("")){
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            Stock = GetStock;
            tv_avilqty_det_cs.setText(Stock);
        }else {
            tv_avilqty_cs.setVisibility(View.VISIBLE);
            tv_avilqty_det_cs.setVisibility(View.VISIBLE);
            Stock = GetStock;
            tv_avilqty_det_cs.setText(Stock);
        }

        // Removing the key listeners makes code and name display-only while setText still works.
        // GirdAdded_For_SingleStore_CS relies on that to clear them after an add.
        matcode.setText(ccmmaterialcode);
        matname.setText(ccmmaterialname);
        matcode.setKeyListener(null);
        matname.setKeyListener(null);


        // This helper is opened once and shared by the handlers. Several later methods assign a
        // new DBAdapter to myDbHelper, and every call after that goes to the replacement.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        try {


            sharedpreferences1 = getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
            // A missing key gives null here, and the null checks below then skip the logo change.
            String ColorCheck = sharedpreferences1.getString(MaterialCheck, null);
            String WorkOrder = sharedpreferences1.getString(WorkOrderID, null);
            // The green check logo appears only when the stored WorkOrderID equals this ccmid,
            // ignoring case, and MaterialCheck is "1". In every other case the layout's own logo
            // stays.
            if (WorkOrder!=null && ColorCheck!=null) {
                if (WorkOrder.equalsIgnoreCase(ccmid) && ColorCheck.equalsIgnoreCase("1")) {
                    material_check_logo.setBackgroundResource(R.mipmap.materialyes);
                }
            }
            // Button colours are rebuilt from this order's local rows. ccmid goes through
            // sqlLiteral, which wraps it in single quotes and doubles any quote inside. Any row
            // with MatTransferStatus '1' turns transfer green.
            String count_transfer = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatTransferStatus = '1'";
            if (myDbHelper.commonCount(count_transfer)>0) {
                btn_material_transfer.setEnabled(true);
                SetButton_Material_Transfer("Green");

            }

            String count_request = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";

            if (myDbHelper.commonCount(count_request)>0) {
                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");
            }

            // A row with StockStatus '1' also enables the request button, so either this or
            // MatRequestStatus '1' is enough. A button that none of these checks touches keeps the
            // state the layout gives it.
            String count_request_stockstatus = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and StockStatus = '1'";
            if (myDbHelper.commonCount(count_request_stockstatus)>0) {
                Log.i("requestbody", "Stock st");
                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");
            }

            // Any row of this order with MatIssueStatus '1' enables the issue button and turns it
            // green.
            String make_issue=" select *  from hdccmmaterialrequestandissue  where HDCCMID =  " + sqlLiteral(ccmid) + " and   MatIssueStatus = '1'";
            if (myDbHelper.commonCount(make_issue)>0) {
                btn_material_issue.setEnabled(true);
                SetButton_Material_Issue("Green");
            }

            // sharedpreferences must be bound before the row click and
            // GirdAdded_For_SingleStore_CS write to it through edit().
            sharedpreferences = getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            // The adapter needs an _id column in the cursor, as every CursorAdapter does, plus the
            // columns bindView reads. An exception in this try is shown as a toast, and the list
            // then has no adapter.
            Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
            ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
            addlist.setAdapter(sca);
        } catch (Exception e) {
            displayMsg(e.toString());
        }


        // Tapping the overflow button only shows the prepared popup; the actions run in the menu
        // listener.
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu_new.show();
            }
        });

        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {


                    // Refresh picks one of several server checks, depending on which local rows
                    // exist for this order; New_Material_Refresh decides which.
                    case R.id.menu_refresh:{
                        New_Material_Refresh();



                        break;
                    }
                    // This standby uses a custom dialog layout, not AlertDialog. The start and end
                    // times are read before the user answers, so both buttons see the same period.
                    case R.id.menu_standby:{


                        final Dialog d = new Dialog(context);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.customcheckpoint);

                        TextView tv_confirmation = (TextView) d.findViewById(R.id.tv_confirmation);
                        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                        tv_confirmation.setText("Standby");
                        TextView titleofback = (TextView) d.findViewById(R.id.titleofback);
                        titleofback.setTextColor(getResources().getColor(R.color.textView_bg));
                        titleofback.setText("Do you want to put Standby?");

                        Window window = d.getWindow();
                        if (window != null) {
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;
                        }

                        d.show();

                        Button yes = (Button) d
                                .findViewById(R.id.checkyes);
                        Button no = (Button) d
                                .findViewById(R.id.checkno);

                        // When several rows come back, the loop keeps overwriting WoStartTime, so
                        // the last row's StartTime is the one used.
                        Cursor W = myDbHelper.gethdccm_wo_starttime(ccmid);
                        if (W.moveToFirst()) {
                            do {
                                WoStartTime = W.getString(W.getColumnIndex("StartTime"));

                            }
                            while (W.moveToNext());
                            W.close();
                        }


                        // The end time is the moment the dialog opens, formatted as year-month-day
                        // with 24-hour time and seconds.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = df.format(c.getTime());


                        // With no stored start time, the start is set equal to the end, which
                        // sends a zero-length standby period.
                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;
                        }

                        // Yes always dismisses the dialog after the online or offline branch has
                        // run.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                                if (connec != null){
                                    NetworkInfo networkInfo = connec.getActiveNetworkInfo();
                                }
                                // Online, the standby is uploaded and, once accepted, kept and the list opens.
                                // Offline, it is stored locally, the temporary stock tables and
                                // this work order's material rows are cleared, and the tab screen
                                // opens.
                                if (CheckInternet()) {

                                    // The online branch hands the period and user details to
                                    // Common_Class.UploadStandbyStatus with the type HDCCM and
                                    // leaves this screen open.
                                    common_class.UploadStandbyStatus("HDCCM", ccmid, WoStartTime, WoEndTime, userid, username, division);

                                } else {
                                    myDbHelper.hdccmstatusStandby(ccmid);
                                    myDbHelper.InsertCommonStandby(userid, "HDCCM", ccmid, WoStartTime, WoEndTime);

                                    // The offline branch first records the standby locally, then
                                    // clears both temporary stock tables and this order's material
                                    // rows, and only then leaves the screen.
                                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                                    myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                                    myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = " + sqlLiteral(ccmid));

                                    Intent intent = new Intent(context, HD_CCMSwipeTabAct.class);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }
                                d.dismiss();

                            }
                        });

                        // No cancels the dialog and changes nothing, so the times read above are
                        // simply discarded.
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                d.cancel();

                            }
                        });
                        break;
                    }
                }

                // The listener returns false for every item, so PopupMenu is told the click was
                // not consumed.
                return false;
            }
        });


        // Each spinner selection looks up the matching service order code. That code is later sent
        // to Material_RequestIssue as SpinnerServiceCode and is appended to the empty-quantity
        // toast.
        sp_serviceorder_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // The selected item's text is the service name; GetServiceCode turns it into a
                // code.
                SP_SelectedServiceName = sp_serviceorder_number.getSelectedItem().toString();
                GetServiceCode(SP_SelectedServiceName);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This standby dialog is separate from the popup one. Confirming moves this order's
        // pictures to the backup folder and opens HD_CCMTabActivity. Declining clears both
        // temporary stock tables and this order's material rows, then returns to the observation
        // screen.
        btn_standby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setCancelable(false) means Back and outside taps cannot close the dialog;
                    // one of its two buttons must be pressed.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Common_Materialrequest.this);
                    builder.setMessage("Do you want to put standby ?")
                            .setCancelable(false)
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The pictures are moved before the next screen starts, and
                                    // the move runs on the main thread, so a large set delays the
                                    // transition.
                                    Picture_Move_From_Online_To_Backup_Folder();
                                    Intent in = new Intent(Common_Materialrequest.this, HD_CCMTabActivity.class);
                                    in.putExtra("USERID", userid);
                                    in.putExtra("DIVISION", division);
                                    in.putExtra("USERNAME", username);
                                    startActivity(in);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }
                            })
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                                    myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                                    myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = " + sqlLiteral(ccmid));

                                    Intent i = new Intent(Common_Materialrequest.this, HD_CCMObservation.class);
                                    i.putExtra("RMCCMID", ccmid);
                                    i.putExtra("DIVISION", division);
                                    i.putExtra("USERID", userid);
                                    i.putExtra("ASSETID", assetid);
                                    i.putExtra("USERNAME", username);
                                    i.putExtra("TAGNO", assettagno);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Issue sends one POST that combines a header object with every row flagged for issue on
        // this order. sendrequest_issue_json then handles the numeric reply.
        btn_material_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    sharedpreferences = getSharedPreferences(mypreference,
                            Context.MODE_PRIVATE);
                    // IssueID is read from the Material preferences. A missing key sends the
                    // default passed here as the requestid.
                    String Issue = sharedpreferences.getString("IssueID", "");

                    // Making Request JSON part
                    JSONObject jsonObject_access = doPrepare_Transfer_issue(Issue, userid, ccmid);

                    // Rows of type Issue for this work order are serialised into
                    // MaterialIssueDetails. The cursor is closed right after, so it must be read
                    // in full before this line.
                    Cursor issueMaterials = myDbHelper.selected_all_material_from_temp(ccmid, "Issue");
                    JSONObject jsonObject_IssueDetails = doPrepare_Transfer_material_issue(issueMaterials);
                    issueMaterials.close();
                    String RequestTest = jsonObject_access.toString();
                    // The two objects are merged as text. The last brace of the first is dropped
                    // and the first brace of the second is cut off. For example
                    // {"MaterialIssue":[...]} and {"MaterialIssueDetails":[...]} become
                    // {"MaterialIssue":[...],"MaterialIssueDetails":[...]}.
                    RequestTest = RequestTest.substring(0, RequestTest.length() - 1) + "," + jsonObject_IssueDetails.toString().substring(1);
                    Log.i("IssueMatr", RequestTest);

                    String url = new ServiceURL(Common_Materialrequest.this).SubmitMaterialIssue_URL();
                    sendrequest_issue_json(url, RequestTest);
                    Log.i("IssueMatr", url);
                } catch (Exception d) {
                    displayMsg(d.toString());
                }

            }
        });

        // Both request buttons run the same check before the request screen opens.
        btn_materialrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_To_AddMaterial();
            }
        });
bt_request_material.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Check_To_AddMaterial();
    }
});

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The navigation check runs against the local database for this order and type
                // HDCCM. Any result containing a 1 goes to the final upload screen.
                String workorder_status = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");
                if (workorder_status.contains("1")) {

                    // The upload screen receives HELPDESK_ANALYSIS as both UPLOAD and StaffType,
                    // along with the connectivity flags captured in onCreate.
                    Intent intent = new Intent(context, HDCCMFinaluploadActivity.class);
                    intent.putExtra("RMCCMID", ccmid);
                    intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", assettagno);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    intent.putExtra("ASSETID", assetid);
                    startActivity(intent);
                    finish();
                } else {

                    // Unlike the upload branch, this one does not call finish(), so this screen
                    // stays beneath the secondary employee screen.
                    Intent o = new Intent(Common_Materialrequest.this, HD_CCMSecondaryEmp.class);
                    o.putExtra("RMCCMID", ccmid);
                    o.putExtra("DIVISION", division);
                    o.putExtra("USERID", userid);
                    o.putExtra("ASSETID", assetid);
                    o.putExtra("USERNAME", username);
                    o.putExtra("TAGNO", assettagno);
                    startActivity(o);
                }
            }
        });

        // Material search needs the network. Without it only a toast is shown; with it the master
        // list is fetched and the search screen opens after storage.
        materialadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    SendRequestMatrailSerch();
                } else {
                    Toast.makeText(Common_Materialrequest.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
                }

            }

        });

        // Transfer reads every row returned by material_transfer, which takes no work order
        // argument. It POSTs them as TransferData, or says no records were found.
        btn_material_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Cursor c = myDbHelper.material_transfer();
                    Log.i("Count", String.valueOf(c.getCount()));
                    if (c.getCount() > 0) {
                        // doPrepare_Transfer walks the whole cursor. The cursor is closed only
                        // after the JSON has been built and the request queued.
                        JSONObject jsonObject_access = doPrepare_Transfer(c);
                        String RequestTest = jsonObject_access.toString();

                        String url = new ServiceURL(Common_Materialrequest.this).SubmitTransfer_URL();
                        sendrequest_json(url, RequestTest);
                    } else {

                        displayMsg("No records found");
                    }
                    c.close();
                } catch (Exception d) {
                    displayMsg(d.toString());
                }
            }
        });


        // Adding to the grid validates the typed quantity, rejects a material already on this
        // order, and writes one local row. No server call is made.
        ccmgridadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden again before the inputs are read.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                MaterialName = matname.getText().toString();
                RequestedQty = quantity.getText().toString();
                MaterialCode = matcode.getText().toString();
                Log.i("Response_get", "1_" + MaterialName);
                // Name and quantity must both be non-empty. A literal "0" is rejected first, and
                // BaseClass.parseQuantity must then give more than zero, so a value such as "0.0"
                // is caught by the second test.
                if (!MaterialName.equals("") && !RequestedQty.equals("")) {
                    Log.i("Response_get", "2_" + MaterialName);
                    if (RequestedQty.equalsIgnoreCase("0")) {
                        Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();

                    } else {

                        Log.i("Response_get", "3_" + MaterialName);
                        if (BaseClass.parseQuantity(RequestedQty) > 0) {
                            try {

                                // The duplicate check matches on material and work order together,
                                // so the same material can sit on other orders.
                                String count_material = "select * from hdccmmaterialrequestandissue where MaterialID = " + sqlLiteral(materialid) + " and HDCCMID = " + sqlLiteral(ccmid);
                                if (myDbHelper.commonCount(count_material)>0) {
                                    displayMsg("This material already added in grid");
                                } else {

                                    // The stock label is cleared before the row is written. The
                                    // positional arguments pass Request_BinID as bin,
                                    // Request_BatchID as batch, GetStoreName as both store name
                                    // and display name, and Stock as both stock values.
                                    tv_avilqty_det_cs.setText("");
                                    GirdAdded_For_SingleStore_CS(RequestedQty, Stock, Request_BinID,Request_BatchID,GetWarehouseid, GetWarehouseName,GetStoreID, GetStoreName,GetStoreName,Stock,materialid);

                                }

                            } catch (Exception d) {
                                // An exception while adding is only logged, so the inputs keep
                                // their text and the list is not rebuilt.
                                Log.i("MatError", d.toString());
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();

                        }

                    }
                } else {


                    Toast.makeText(getApplicationContext(), "Enter Material With Quantity" + SP_SelectedServiceCode, Toast.LENGTH_SHORT).show();
                }

            }
        });


        // A row click can start an all-store stock lookup for a material whose stock is short. The
        // lookup ends on MaterialStockStatus with the missing balance.
        addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int pos, long id) {

                // Every value is read from the row's views, including hidden ones filled by
                // ClientCursorAdapter.bindView, so the row layout must keep those view ids.
                try {
                    TextView tv_status = (TextView) view.findViewById(R.id.hdccm_material_status);
                    String tv_status_value = tv_status.getText().toString().trim();
                    Log.i("Status", tv_status_value);

                    TextView tv_status1 = (TextView) view.findViewById(R.id.hdccm_material_available_stock);
                    String tv_stock = tv_status1.getText().toString();

                    TextView tv_status2 = (TextView) view.findViewById(R.id.ccmmatgridqty);
                    String ReqQty = tv_status2.getText().toString();


                    TextView tv_status3 = (TextView) view.findViewById(R.id.hd_ccm_materialid);
                    String selected_material_id = tv_status3.getText().toString();
                    // SEND_MaterialID is static; All_Store_Download reads it later as the
                    // MATERIALID extra.
                    SEND_MaterialID = tv_status3.getText().toString();

                    TextView tv_status4 = (TextView) view.findViewById(R.id.hd_ccm_storeid);
                    To_StoreID = tv_status4.getText().toString();

                    TextView tv_status5 = (TextView) view.findViewById(R.id.hd_ccm_warehouseid);
                    To_WareHouseID = tv_status5.getText().toString();

                    TextView tv_status6 = (TextView) view.findViewById(R.id.ccmmatgridname);
                    SendStockMaterialName = tv_status6.getText().toString();

                    TextView tv_status7 = (TextView) view.findViewById(R.id.hdccm_material_code);
                    SendStockMaterialCode = tv_status7.getText().toString();

                    // The clicked row's store and warehouse are saved so a later refresh sends
                    // them. This overwrites whatever the last grid add stored.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(ToStoreID, To_StoreID);
                    editor.putString(ToWareHouseID, To_WareHouseID);
                    editor.commit();

                    // Both texts must parse as numbers. A non-numeric value throws
                    // NumberFormatException, which the catch below shows as a toast before any
                    // lookup starts.
                    double Stock_Qty = Double.parseDouble(tv_stock);
                    double Req_qty = Double.parseDouble(ReqQty);

                    // Only the exact text "0" counts as no stock here. "0.0" goes to the else
                    // branch, where any positive request exceeds it.
                    if (tv_stock.equalsIgnoreCase("0")) {

                        Log.i("Status", "Stock Ignore");

                        // Only rows shown as Yet To Request, status 4 in bindView, can start the
                        // lookup; other statuses do nothing on click.
                        if (tv_status_value.contains("Yet To Request")) {
                            // A row for this material with Temp1 '1' blocks a new all-store query.
                            // This query does not filter on HDCCMID, so a matching row on any
                            // order counts.
                            String Check_StockStatus = "select * from hdccmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = " + sqlLiteral(selected_material_id) + "  ";
                            int c_count = myDbHelper.commonCount(Check_StockStatus);
                            if (c_count > 0) {

                            } else {

                                // With zero stock the balance is the whole request, so 5 requested
                                // gives "5.0".
                                Send_Balance_QTY = String.valueOf(Req_qty - Stock_Qty);

                                // The URL carries the user, material, the row's warehouse and
                                // store, and this order. sendRequest_all_store_download stores the
                                // reply and then opens the stock status screen.
                                String str = new ServiceURL(Common_Materialrequest.this).MaterialListWithallStore_ALL_URL(userid, selected_material_id, To_WareHouseID, To_StoreID, ccmid);
                                Log.i("URL", str);
                                sendRequest_all_store_download(str);
                            }
                        }
                    } else {
                        Log.i("Status", "Stock Ignore else" + tv_status_value);
                        Log.i("Status", "Stock Ignore else" + Req_qty);
                        Log.i("Status", "Stock Ignore else" + Stock_Qty);

                        // Here stock is non-zero. A request of 10 against 4 in stock goes on with
                        // a balance of "6.0"; 3 against 4 only shows a toast.
                        if (Req_qty > Stock_Qty) {

                            if (tv_status_value.contains("Yet To Request")) {
                                Log.i("Status", "yet to request");
                                String Check_StockStatus = "select * from hdccmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = " + sqlLiteral(selected_material_id) + "  ";
                                int c_count = myDbHelper.commonCount(Check_StockStatus);
                                if (c_count > 0) {
                                    Log.i("Status", "No stock");

                                } else {


                                    Send_Balance_QTY = String.valueOf(Req_qty - Stock_Qty);

                                    String str = new ServiceURL(Common_Materialrequest.this).MaterialListWithallStore_ALL_URL(userid, selected_material_id, To_WareHouseID, To_StoreID, ccmid);
                                    Log.i("URL", str);
                                    sendRequest_all_store_download(str);
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Item list is on clicked", Toast.LENGTH_SHORT).show();
                        }


                    }


                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }

            }

        });

        // A long press asks before deleting that row's material from the grid table and from the
        // selected store stock table.
        addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int pos, long id) {

                try {
                    final Dialog d = new Dialog(Common_Materialrequest.this);

                    d.setContentView(R.layout.activity_ccmmaterialdeletedialog);
                    d.show();

                    Button yes = (Button) d.findViewById(R.id.CCMdeleteyes);
                    Button no = (Button) d.findViewById(R.id.CCMdeleteno);
                    TextView tv_confirmation = (TextView) d.findViewById(R.id.tv_confirmation);
                    TextView tv_one = (TextView) d.findViewById(R.id.prayertitle);
                    tv_confirmation.setText("Please Confirm");
                    tv_one.setText("Do you want to delete?");

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The row view is read when Yes is pressed, not when the dialog opens,
                            // so it must still show the same row at that moment.
                            TextView tv_status3 = (TextView) view.findViewById(R.id.hd_ccm_materialid);
                            String selected_material_id = tv_status3.getText().toString();

                            TextView tv_status = (TextView) view.findViewById(R.id.hdccm_material_status);
                            String tv_status_value = tv_status.getText().toString().trim();
                            Log.i("MatStatus", tv_status_value);

                            // Both deletes use the material id and this ccmid, so any other
                            // order's rows for the same material stay.
                            myDbHelper.Delete_Material_From_Table(selected_material_id, ccmid);
                            myDbHelper.Delete_Material_From_Selected_Store_Stock(selected_material_id, ccmid);
                            Toast.makeText(getApplicationContext(), "Material Deleted", Toast.LENGTH_SHORT).show();
                            // The new adapter is built first, closeListCursor closes the old
                            // cursor, and only then is the new adapter set. closeListCursor acts
                            // on whatever adapter the list holds, so calling it after setAdapter
                            // would close the new cursor.
                            Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                            ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                            closeListCursor();
                            addlist.setAdapter(sca);
                            d.cancel();
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.cancel();
                        }

                    });
                } catch (Exception e) {

                }

                // Returning true consumes the long press, so the ordinary item click does not also
                // run.
                return true;
            }

        });

        // Back returns to the observation screen with the same work order, asset and user extras,
        // and finishes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent Cnf = new Intent(Common_Materialrequest.this, HD_CCMObservation.class);
                    Cnf.putExtra("RMCCMID", ccmid);
                    Cnf.putExtra("DIVISION", division);
                    Cnf.putExtra("USERID", userid);
                    Cnf.putExtra("ASSETID", assetid);
                    Cnf.putExtra("USERNAME", username);
                    Cnf.putExtra("TAGNO", assettagno);
                    startActivity(Cnf);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Fetches the material master list for this order. An empty reply or the word config means
     * nothing to show; any other reply goes to Material_Download_Common.
     */
    private void SendRequestMatrailSerch() {
        showDlg("Please Wait");
        final String url = new ServiceURL(this).Get_CS_MaterialMasterList(ccmid);
        Log.i("Analysis_Material", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both tests match the same empty reply; the second adds nothing.
                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();

                    Toast.makeText(Common_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                } else {
                    // The config marker is matched after trimming and ignoring case, so " CONFIG "
                    // also means no record.
                    if (response.trim().equalsIgnoreCase("config")) {
                        dismissDialog();
                        Toast.makeText(Common_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Log.i("DATA", response.toString());
                            // Parsing and inserting run in Material_Download_Common off the main
                            // thread. The progress dialog from showDlg stays up until its
                            // onPostExecute closes it.
                            new Material_Download_Common().execute(response);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                    }

                }

            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = null;

                        // Volley's NoConnectionError extends NetworkError, so the first test
                        // already takes it, and both give the same text. An error of any other
                        // type leaves message null.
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
            // Only an Accept header is added. GET requests carry no body, so every parameter
            // travels in the URL built by ServiceURL.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Timeout is 60 s with zero retries, so a slow request is never sent a second time. The
        // backoff multiplier has no effect without retries. All calls share one RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Shows a fixed, non-cancellable message whose only button closes it.
     */
    private void ShowAlert_DocumentGenerated() {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(Common_Materialrequest.this);
            builder1.setMessage("Cannot remove from grid,already document generated for this material.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alert1 = builder1.create();
            alert1.show();
        } catch (Exception e) {

        }
    }

    /**
     * Used when the issue validation replies exactly "1": the user is told a document already
     * exists and the request screen does not open.
     */
    private void ShowAlert_Material_NotAllow() {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(Common_Materialrequest.this);
            builder1.setMessage("Already material document generated for this ticket.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alert1 = builder1.create();
            alert1.show();
        } catch (Exception e) {

        }
    }

    /**
     * Decides whether a new request may be raised. With no issue request id stored for this order
     * it goes straight to the local check; otherwise it asks the server first.
     */
    private void Check_To_AddMaterial() {
     try {
         // "0" is the value used when the order has no issue request row, which sends the flow to
         // AllowToAddMaterial.
         String IssueReqID="0";
         // Only the first row's IssueRequestID and MaterialID are read. A null IssueRequestID
         // makes the equals call throw, and the catch shows the no-quantity toast.
         Cursor c = myDbHelper.getIssueRequestID(ccmid);
         if (c.moveToFirst()) {
             IssueReqID = c.getString(c.getColumnIndex("IssueRequestID"));
             MaterialID = c.getString(c.getColumnIndex("MaterialID"));
         }


         if (IssueReqID.equals("0")) {

             AllowToAddMaterial();

         } else {

             // The validation URL sends materialids as last built by a refresh, not the MaterialID
             // just read; that value only goes to the log.
             String check_validation = new ServiceURL(Common_Materialrequest.this).CheckIssueValidation(userid, materialids, IssueReqID);
             Log.i("SendURL_one", check_validation);
             Log.i("SendURL_one",  IssueReqID + MaterialID);
             CheckIssueValidate_Material(check_validation);

         }
     }catch (Exception e){
         Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();
     }
    }


    /**
     * Asks the server whether this issue request may take more materials. A zero-style reply
     * allows the add, exactly "1" shows the not-allowed alert, and anything else only closes the
     * dialog.
     */
    private void CheckIssueValidate_Material(final String url_value) {
        showDlg("Please Wait");
        Log.i("SendURL", url_value);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                url_value, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The first branch takes any trimmed reply containing a 0, such as "10". Only a
                // reply of exactly "1", with no surrounding spaces, reaches the second branch.
                if (response.trim().equals("0") || response.trim().contains("0")) {
                    dismissDialog();
                    AllowToAddMaterial();
                    Log.i("SendURL", response);
                } else if (response.equals("1")) {
                    dismissDialog();
                    ShowAlert_Material_NotAllow();
                    Log.i("SendURL", response);

                } else {
                    dismissDialog();
                    Log.i("SendURL", response);
                }

            }
        },
                new com.android.volley.Response.ErrorListener() {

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
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        com.android.volley.RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Checks approval for the pending request of SetMaterialID. A zero-style reply means it still
     * awaits approval; exactly "1" marks the material ready to issue.
     */
    private void CheckIssueValidate_New(final String url_value, final String SetMaterialID) {
        showDlg("Please Wait");
        Log.i("SendURL", url_value);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                url_value, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // As in CheckIssueValidate_Material, any trimmed reply containing a 0 lands here,
                // including "10".
                if (response.trim().equals("0") || response.trim().contains("0")) {
                    dismissDialog();
                    try {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setMessage("Already material document generated waiting for the approval")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                    } catch (Exception e) {

                    }

                    Log.i("SendURL", response);
                } else if (response.equals("1")) {

                    // Status '5' shows as Material Request Raised in bindView, and MatIssueStatus
                    // '1' is what onCreate later reads to turn the issue button green.
                    dismissDialog();
                    String updatequery = "update hdccmmaterialrequestandissue set MatIssueStatus = '1',Status='5' where MaterialID = " + sqlLiteral(SetMaterialID) + "  and HDCCMID  = " + sqlLiteral(ccmid);
                    myDbHelper.CommonUpdate(updatequery);
                    // When request-refresh rows exist, only the issue button stays active;
                    // otherwise the button colours set earlier are left as they are.
                    if (myDbHelper.Select_all_materialid_ccm_request_refresh(ccmid).getCount() > 0) {
                        btn_material_transfer.setEnabled(false);
                        SetButton_Material_Transfer("Gray");
                        btn_materialrequest.setEnabled(false);
                        SetButton_Material_Request("Gray");
                        btn_material_issue.setEnabled(true);
                        SetButton_Material_Issue("Green");

                    }

                    // The list is rebuilt only on the "1" path. The other replies leave it
                    // unchanged.
                    Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                    ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                    closeListCursor();
                    addlist.setAdapter(sca);
                } else {

                    dismissDialog();

                    Log.i("SendURL", response);
                }

            }
        },
                new com.android.volley.Response.ErrorListener() {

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
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        com.android.volley.RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Opens the request flow only when the grid holds materials that still need a request or a
     * transfer. It then downloads the department, account and category masters first.
     */
    private void AllowToAddMaterial() {

        try {
            myDbHelper.open();
            // The cursors from getAllMaterialsAdded and getAllMaterialsAddedTransfer are used only
            // for their counts, and both branches send the same "ALL" master list request.
            if (myDbHelper.getAllMaterialsAdded().getCount() > 0) {
                Log.i("Mat_quantity", "button click");
                String str1 = new ServiceURL(this)
                        .MaterialRequestMastersList_URL(
                "ALL");
                sendRequest_material_request(str1);
            } else if (myDbHelper.getAllMaterialsAddedTransfer()
                    .getCount() > 0) {

                Log.i("Mat_quantity", "button click");
                String str1 = new ServiceURL(this)
                        .MaterialRequestMastersList_URL(
                "ALL");
                sendRequest_material_request(str1);
            } else {
                // With nothing to request, the message depends on whether CheckaddedMaterial finds
                // rows: a request already raised, or an empty grid.
                myDbHelper.open();
                if (myDbHelper.CheckaddedMaterial().getCount() > 0) {

                    Toast.makeText(getApplicationContext(), "Material request raised for selected item in grid.",
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Material added in grid.",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }

        } catch (SQLException e) {
            // Only SQLException is caught here. Other runtime exceptions pass to the calling click
            // handler.
            Log.i("MatError", e.toString());
        }
    }

    /**
     * Reads the first issue request row for this order into IssueReqID and MaterialID. It builds
     * the MaterialListWithRefresh URL from userid, materialids and that id, and logs the result.
     */
    private void New_Material_request() {
        try {
            String IssueReqID="";
            Cursor c = myDbHelper.getIssueRequestID(ccmid);
            if (c.moveToFirst()) {
                IssueReqID = c.getString(c.getColumnIndex("IssueRequestID"));
                MaterialID = c.getString(c.getColumnIndex("MaterialID"));
            }

            String check_validation = new ServiceURL(Common_Materialrequest.this).MaterialListWithRefresh(userid, materialids, IssueReqID);
            Log.i("SendURL_one", check_validation);
            Log.i("SendURL_one",  IssueReqID + MaterialID);
        }catch (Exception e){
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Downloads the user's configured warehouse and store into the Ret* fields.
     * MyVolleySingleton's queue is not requestQueue, so onDestroy does not stop this request and
     * the 60 s no-retry policy used elsewhere is not applied.
     */
    private void GetGetConfigWareHouseAndStore() {
        String URL = new ServiceURL(this).GetConfigWareHouseAndStoreCommon_URL(userid);
        final StringRequest stringRequest = new StringRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // A reply of "0" is handled like an empty one: the dialog closes and a
                            // no-configuration message is shown.
                            if (response.equals("")
                                    || response.isEmpty() || response.equals("0")) {
                                dismissDialog();
                                displayMsg("No default warehouse and store configure for this user.");

                            } else {

                                JSONArray models;
                                JSONObject jObj = new JSONObject(String.valueOf(response));
                                // The reply must be a JSON object with a UserConfig array; a
                                // missing key throws, and the exception is only logged.
                                models = jObj.getJSONArray("UserConfig");

                                int count = models.length();
                                if (count > 0) {

                                    // Each element overwrites the Ret* fields, so with several
                                    // configs only the last one's warehouse and store remain.
                                    for (int i = 0; i < count; i++) {

                                        JSONObject final_object = models
                                                .getJSONObject(i);

                                        RetWareHouseID = final_object.getString("WareHouseID");
                                        RetWareHouseName = final_object.getString("WareHouseName");
                                        RetStoreID = final_object.getString("StoreID");
                                        RetStoreName = final_object.getString("StoreName");
                                        RetStoreDisplayName = final_object.getString("StoreDisplayName");
                                    }

                                    Log.i("Response_get", "4_" + MaterialName);

                                    Log.i("GetID",Request_BatchID+"-"+Request_BinID);


                                } else {
                                    Toast.makeText(context,
                                            "No record to display", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }

                        } catch (Exception e) {

                            Log.i("MatError", e.toString());

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        // Volley errors can carry no message, in which case the toast text comes
                        // from getMessage as it is.
                        displayMsg(error.getMessage());
                    }
                }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }


            };

            MyVolleySingleton.getMyVolleySingletonInstance(context)
                    .addRequestQueue(stringRequest);

    }


    /**
     * Downloads the WBS stock list for materialid across all stores. It then adds one grid row
     * from the last entry, using RequestedQty as last typed.
     */
    private void GetGetConfigWareHouseAndStoreNew() {
        // The URL takes the user, materialid, the literal "all" and this order.
        String URL = new ServiceURL(this).CSWBS_StockList_URL(userid, materialid, "all", ccmid);
        Log.i("RequestMaterial",URL);
        final StringRequest stringRequest = new StringRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            if (response.equals("")
                                    || response.isEmpty() || response.equals("0")) {
                                dismissDialog();
                                displayMsg("No default warehouse and store configure for this user.");

                            } else {

                                JSONArray models;
                                JSONObject jObj = new JSONObject(String.valueOf(response));
                                // A reply without a WBSStockList array throws, and the catch shows
                                // no record.
                                models = jObj.getJSONArray("WBSStockList");

                                int count = models.length();
                                if (count > 0) {

                                    // Every entry overwrites the Ret* fields, so only the final
                                    // store's warehouse, bin, batch, stock and material reach the
                                    // grid add.
                                    for (int i = 0; i < count; i++) {

                                        JSONObject final_object = models
                                                .getJSONObject(i);
                                        final_object.getString("Active");
                                            RetWareHouseID = final_object.getString("WareHouseID");
                                            RetWareHouseName = final_object.getString("WareHouse");
                                            RetStoreID = final_object.getString("StoreID");
                                            RetStoreName = final_object.getString("Store");
                                            RetStoreDisplayName = final_object.getString("Store");

                                            RetStoreBinID = final_object.getString("BinID");
                                            RetStoreBatchID = final_object.getString("BatchID");
                                            RetStock = final_object.getString("Stock");
                                            RetMaterialID = final_object.getString("MaterialID");

                                    }
                                    // Stock here is the activity field, and RetStock becomes the
                                    // stock value the row's status is computed from.
                                    GirdAdded_For_SingleStore_CS(RequestedQty,Stock,RetStoreBatchID,RetStoreBinID,RetWareHouseID,RetWareHouseName,RetStoreID,
                                            RetStoreName,RetStoreDisplayName, RetStock,RetMaterialID);
                                } else {
                                    Toast.makeText(context,
                                            "No record to display", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }

                        } catch (Exception e) {

                            Log.i("Error", e.toString());
                            Toast.makeText(context,
                                    "No record to display", Toast.LENGTH_LONG)
                                    .show();


                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }


        };

        MyVolleySingleton.getMyVolleySingletonInstance(context)
                .addRequestQueue(stringRequest);

    }




    /**
     * Scrolls the step bar container 600 pixels right after a 100 ms delay. The delay lets the
     * view be measured and laid out before the scroll, so the later steps come into view.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = ((HorizontalScrollView) findViewById(R.id.stepBar3Container));
        stepBar3Container.postDelayed(new Runnable() {
            public void run() {
                int x = 600;
                int y = 0;
                stepBar3Container.smoothScrollBy(x, y);
            }
        }, 100);
    }

    /**
     * The parameter holds the selected service name, not a code. The this. prefix is needed
     * because the parameter has the same name as the field it fills.
     */
    private void GetServiceCode(String SP_SelectedServiceCode) {

        try {

            myDbHelper.open();
            // Only the first matching row's ServiceOrderCode is used. With no match the field
            // keeps its previous code.
            Cursor c = myDbHelper.getSpinnerServiceCode(SP_SelectedServiceCode);
            if (c.moveToFirst()) {

                this.SP_SelectedServiceCode = c.getString(c.getColumnIndex("ServiceOrderCode"));

            }

        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Inserts one row for the current material into hdccmmaterialrequestandissue and sets its
     * status from stock against quantity. It then saves the store and warehouse, clears the
     * inputs, recolours the buttons and rebuilds the list.
     */
    public void GirdAdded_For_SingleStore_CS(String RequestedQty,String Stock,String Bin_ID,String Batch_ID,String WareHouse_ID,String WareHouse_Name,
                                             String Store_ID,String Store_Name,String Store_Display_Name,String Stock_Value,String MaterialID) {
        try {
            // The row's status is computed from Stock_Value, not Stock. A non-numeric value throws
            // here, before anything is saved or inserted, and the outer catch only logs it.
            double Stock_Qty = Double.parseDouble(Stock_Value);
            double Req_qty = Double.parseDouble(RequestedQty);

            // The store and warehouse are committed synchronously so New_Material_Refresh reads
            // them even if it runs right after.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(ToStoreID, Store_ID);
            editor.putString(ToWareHouseID, WareHouse_ID);

            Log.i("RequestMaterial", "ToStoreID" + Store_ID + WareHouse_ID);

            editor.commit();

            // A request above stock leaves both flags "0"; otherwise both become "1". For example
            // 10 requested against 4 gives "0", and 5 against 8 gives "1".
            String Status = "0", IssueStatus = "0";
            if (Req_qty > Stock_Qty) {
                Status = "0";
                IssueStatus = "0";
            } else {
                Status = "1";
                IssueStatus = "1";
            }
            Log.i("RequestMaterial",Bin_ID+Batch_ID);
            // The material id, code and name come from the activity fields set by the extras, not
            // from the MaterialID parameter. The literal values are positional, so their order
            // must match Insert_Material_Request_And_Issue_ALL's parameters.
            myDbHelper.Insert_Material_Request_And_Issue_ALL(ccmid, materialid,
                    ccmmaterialcode, ccmmaterialname, RequestedQty, Stock_Value
                    ,Store_ID, Store_Display_Name,WareHouse_ID,WareHouse_Name,"4", "0", Status, "0", IssueStatus, "0", "0",Bin_ID,Batch_ID);

            try {

                // The text fields are cleared through setText, which still works after their key
                // listeners were removed in onCreate.
                matname.setText("");
                quantity.setText("");
                matcode.setText("");
                matuom.setText("");

                // Order matters. A pending transfer turns transfer green and request gray, and the
                // next check can then turn request green again when a row has MatRequestStatus
                // '1'.
                String count_transfer = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatTransferStatus = '1'";
                if (myDbHelper.commonCount(count_transfer)>0) {
                    btn_material_transfer.setEnabled(true);
                    SetButton_Material_Transfer("Green");
                    btn_materialrequest.setEnabled(false);
                    SetButton_Material_Request("Gray");
                }

                String count_request = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";

                if (myDbHelper.commonCount(count_request)>0) {
                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");
                }

                // The list is rebuilt after the insert so the new row and its colour show at once.
                Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                closeListCursor();
                addlist.setAdapter(sca);
                // dismissDialog does nothing when no dialog is showing, as on the direct grid-add
                // path.
                dismissDialog();
            } catch (Exception d) {
                Log.i("MatError", d.toString());
            }


        } catch (Exception d) {
            Log.i("MatError", d.toString());
        }


    }


    /**
     * Fetches the request master lists. Replies carrying the stock or store-configuration phrases
     * are shown as they are, and any other non-empty reply is parsed by
     * JSON_DOWNLOAD_MATERIAL_REQUEST, which also closes the dialog.
     */
    private void sendRequest_material_request(String URl) {
        showDlg("Please Wait");
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Mat_quantity", response);
                // The phrase checks use contains on the trimmed reply, so a JSON body that
                // happened to include either phrase would be shown as a toast instead of parsed.
                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();


                    Toast.makeText(Common_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                } else if(response.trim().contains("Stock not available")) {
                    dismissDialog();
                    Toast.makeText(Common_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                }else if(response.trim().contains("WareHouse and Store not configured")) {
                    dismissDialog();
                    Toast.makeText(Common_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                }else {
                    JSON_DOWNLOAD_MATERIAL_REQUEST(response);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The same error-to-message mapping as the search request. An unlisted error type
                // gives a null message.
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
                    message = "Connection TimeOut! Please check your internet connection.";      }
                dismissDialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }


    /**
     * Sends the refresh URL built by New_Material_Refresh. A usable reply is handed to
     * JSON_DOWNLOAD_REFERSH_MATERIAL after the dialog closes.
     */
    private void sendRequest_refresh(String url_value) {
        showDlg("Please Wait");
        Log.i("SendURL", url_value);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url_value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Empty, stock-missing and store-not-configured replies close the dialog and stop
                // here, so no row status changes.
                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();


                    Toast.makeText(Common_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                } else  if(response.trim().contains("Stock not available")) {
                    dismissDialog();
                    Toast.makeText(Common_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                }else if(response.trim().contains("WareHouse and Store not configured")) {
                    dismissDialog();
                    Toast.makeText(Common_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                }else {
                    // The dialog is closed before parsing, so the status updates below run with no
                    // dialog showing.
                    dismissDialog();
                    Log.i("Response_ref_avi", response);

                    JSON_DOWNLOAD_REFERSH_MATERIAL(response);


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
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Reconciles each material in the RefreshedStoreStock reply with its local row. Matching stock
     * leads to UpdateMaterialStatus, enough stock to the request path, and too little to a local
     * stock update; the buttons and the list are then refreshed.
     */
    private void JSON_DOWNLOAD_REFERSH_MATERIAL(String response) {

        // The first row of getRequestedQuatity_ALL is read here; each refreshed material below
        // takes its own line's values. Tot_req_qty is the absolute gap between requested and
        // available quantity: 10 against 4 and 4 against 10 both give 6.
        double Tot_req_qty=0.0;
        String RequestedQuatity = "";
        try {
            // A missing row or a non-numeric quantity here only shows a toast and resets the gap
            // to zero; the reply is still processed below.
            Cursor g = myDbHelper.getRequestedQuatity_ALL(ccmid);
            if (g.moveToFirst()) {

                RequestedQuatity = g.getString(g.getColumnIndex("RequestedQty"));
                String AvailableQty = g.getString(g.getColumnIndex("AvailableQty"));


                if (Double.parseDouble(RequestedQuatity) > Double.parseDouble(AvailableQty)) {
                    Tot_req_qty = Double.parseDouble(RequestedQuatity) - Double.parseDouble(AvailableQty);

                } else {
                    Tot_req_qty = Double.parseDouble(AvailableQty) - Double.parseDouble(RequestedQuatity);

                }

            }
        }catch (Exception e){
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();
            Tot_req_qty = 0.0;
        }


        try {
            JSONObject obj = new JSONObject(response);
            // A reply without RefreshedStoreStock throws JSONException, which the outer catch
            // shows as text.
            JSONArray m_jArry = obj.getJSONArray("RefreshedStoreStock");
            if (m_jArry.length() > 0) {
                for (int j = 0; j < m_jArry.length(); j++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(j);
                    // A fresh DBAdapter replaces the shared helper for every entry, and all later
                    // calls in this activity use the last one.
                    myDbHelper = new DBAdapter(this);
                    String MaterialCode = jo_inside.getString("MaterialCode");
                    String MaterialName = jo_inside.getString("MaterialName");
                    String MaterialID = jo_inside.getString("MaterialID");
                    String WareHouseID = jo_inside.getString("WareHouseID");
                    String WareHouseName = jo_inside.getString("WareHouseName");
                    String StoreID = jo_inside.getString("StoreID");
                    String StoreName = jo_inside.getString("StoreName");
                    String StockValue = jo_inside.getString("Stock");
                    // Worked cases, with 10 requested and 4 available locally, so the gap is 6. A
                    // stock of 10 takes the equal branch, 7 takes the request branch since 7 is at
                    // least 6, and 5 falls to the stock update.
                    RequestedQuatity = myDbHelper.RequestQty_based_Material_id(MaterialID, ccmid);
                    Tot_req_qty = Math.abs(Double.parseDouble(RequestedQuatity) - Double.parseDouble(myDbHelper.Avilable_based_PS_Material_id(MaterialID, ccmid)));

                    Log.i("Response_ref_avi", RequestedQuatity + StockValue + Tot_req_qty);

                    // Equality is tested before the gap, so a stock equal to the request always
                    // goes to UpdateMaterialStatus, even when it is also at least the gap.
                    if (Double.parseDouble(StockValue) == Double.parseDouble(RequestedQuatity)) {

                        Log.i("Response_ref", "transfer");
                        UpdateMaterialStatus(MaterialCode, MaterialName, MaterialID, WareHouseID, WareHouseName, StoreID, StoreName, StockValue, "0", "0");


                    } else if (Double.parseDouble(StockValue) >= Tot_req_qty) {

                        Log.i("Response_ref", "request");


                        // When request-refresh rows already exist, the row is written directly as
                        // status 3 with StockStatus '1'. The issued message is shown once per such
                        // entry.
                        if (myDbHelper.Select_all_materialid_ccm_request_refresh(ccmid).getCount() > 0) {

                            String updatequery = "update hdccmmaterialrequestandissue set AvailableQty=" + sqlLiteral(StockValue) + ",StockStatus = '1',Status='3',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlLiteral(MaterialID) + "  and HDCCMID  = " + sqlLiteral(ccmid);
                            myDbHelper.CommonUpdate(updatequery);
                            displayMsg("Material Issued from the Web application..");

                        } else {

                            UpdateMaterialStatus_Request(MaterialCode, MaterialName, MaterialID, WareHouseID, WareHouseName, StoreID, StoreName, StockValue, "0", "0");

                        }


                    } else {
                        // The message comes before the update, and Mat_Stockupdate stores the
                        // server stock as this material's local figure for this order.
                        displayMsg("Please wait till stock updated from Web Application");
                        Log.i("Response", ccmid + "-" + MaterialID + "-" + StockValue);

                        String Selected_MaterialID = String.valueOf(MaterialID);
                        String Available_Stock = String.valueOf(StockValue);
                        // The helper is replaced and opened again here, so the calls that follow
                        // go through this new instance.
                        myDbHelper = new DBAdapter(this);
                        myDbHelper.open();
                        myDbHelper.Mat_Stockupdate(ccmid, Selected_MaterialID, Available_Stock);


                    }

                }
                // Button state after the loop: any Status '8' row leaves only request active,
                // request-refresh rows leave only issue active, and otherwise request is active
                // only when a MatRequestStatus '4' row exists.
                try {
                    String count_transfer = "select * from hdccmmaterialrequestandissue where HDCCMID =" + sqlLiteral(ccmid) + " and  Status = '8'";
                    if (myDbHelper.commonCount(count_transfer)>0) {

                        btn_material_transfer.setEnabled(false);
                        SetButton_Material_Transfer("Gray");
                        btn_materialrequest.setEnabled(true);
                        SetButton_Material_Request("Green");
                        btn_material_issue.setEnabled(false);
                        SetButton_Material_Issue("Gray");


                    } else if (myDbHelper.Select_all_materialid_ccm_request_refresh(ccmid).getCount() > 0) {

                        btn_material_transfer.setEnabled(false);
                        SetButton_Material_Transfer("Gray");
                        btn_materialrequest.setEnabled(false);
                        SetButton_Material_Request("Gray");
                        btn_material_issue.setEnabled(true);
                        SetButton_Material_Issue("Green");

                    } else {
                        btn_material_transfer.setEnabled(false);
                        SetButton_Material_Transfer("Gray");

                        String count_request = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '4'";


                        if (myDbHelper.commonCount(count_request)>0) {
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

                // The dialog was already closed before parsing, so this second dismiss finds
                // nothing to close.
                dismissDialog();

                // The inputs are cleared and the list rebuilt whether or not any row changed.
                matname.setText("");
                quantity.setText("");
                matcode.setText("");
                matuom.setText("");
                Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                closeListCursor();
                addlist.setAdapter(sca);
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
     * Handles a material whose server stock equals its request. When stock is positive and covers
     * the local request, the row becomes ready to request, with status 3 or 8 depending on whether
     * request-refresh-check rows exist.
     */
    private void UpdateMaterialStatus(String MaterialCode, String MaterialName, String MaterialID,
                                      String WareHouseID, String WareHouseName, String StoreID, String StoreName, String StockValue,
                                      String StockStatus, String Issue_Status) {

        // Only NumberFormatException is caught, so a non-numeric stock or requested quantity
        // leaves the row and the buttons unchanged.
        try {
            double Stock_Qty_val = Double.parseDouble(StockValue);

            // Zero stock is skipped. With 0 requested and 0 in stock the caller's equality test
            // sends it here, and nothing is updated.
            if (Stock_Qty_val > 0) {


                double Req_Value_Qty = 0.0;

                String RequestedQuatity_query = myDbHelper.RequestQty_based_Material_id(MaterialID, ccmid);


                Req_Value_Qty = Double.parseDouble(RequestedQuatity_query);

                // The test is the same as stock greater than or equal to the request; 10 against
                // 10 or 12 against 10 both pass.
                if (Req_Value_Qty == Stock_Qty_val || Stock_Qty_val > Req_Value_Qty) {
                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Transfer("Gray");

                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");
                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");


                    // With request-refresh-check rows present the row becomes status 3, shown as
                    // Material Issued. Without them the final branch writes status 8, shown as
                    // Stock Transferred.
                    if (myDbHelper.Select_all_materialid_ccm_request_refresh_check(ccmid).getCount() > 0) {
                        Log.i("Response", "Insert1");
                        String updatequery = "update hdccmmaterialrequestandissue set AvailableQty=" + sqlLiteral(StockValue) + ",StockStatus = '1',Status='3',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlLiteral(MaterialID) + "  and HDCCMID  = " + sqlLiteral(ccmid);
                        myDbHelper.CommonUpdate(updatequery);
                    } else if (myDbHelper.Select_all_materialid_ccm_request_refresh_check(ccmid).getCount() > 0) {
                        Log.i("Response", "Insert2");
                        String updatequery = "update hdccmmaterialrequestandissue set AvailableQty=" + sqlLiteral(StockValue) + ",StockStatus = '1',Status='3',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlLiteral(MaterialID) + "  and HDCCMID  = " + sqlLiteral(ccmid);
                        myDbHelper.CommonUpdate(updatequery);

                    } else {
                        Log.i("Response", "Insert3");
                        String updatequery = "update hdccmmaterialrequestandissue set AvailableQty=" + sqlLiteral(StockValue) + ",StockStatus = '1',Status='8',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlLiteral(MaterialID) + "  and HDCCMID  = " + sqlLiteral(ccmid);
                        myDbHelper.CommonUpdate(updatequery);

                    }

                }
            }
        } catch (NumberFormatException stockQuntExcep) {

        }


    }

    /**
     * Handles a material whose server stock is at least the gap between requested and available.
     * It marks the row Yet To Request only when the stock covers the whole request.
     */
    private void UpdateMaterialStatus_Request(String MaterialCode, String MaterialName, String MaterialID,
                                              String WareHouseID, String WareHouseName, String StoreID, String StoreName, String StockValue,
                                              String StockStatus, String Issue_Status) {

        try {
            double Stock_Qty_val = Double.parseDouble(StockValue);

            if (Stock_Qty_val > 0) {


                double Req_Value_Qty = 0.0;

                String RequestedQuatity_query = myDbHelper.RequestQty_based_Material_id(MaterialID, ccmid);


                Req_Value_Qty = Double.parseDouble(RequestedQuatity_query);

                // With 10 requested and 7 in stock, the caller accepts 7 against a gap of 6, but 7
                // is below 10, so only the wait message is shown.
                if (Req_Value_Qty == Stock_Qty_val || Stock_Qty_val > Req_Value_Qty) {
                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Transfer("Gray");

                    btn_materialrequest.setEnabled(true);
                    SetButton_Material_Request("Green");
                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");


                    // Status '4' shows as Yet To Request, which is the status the row click checks
                    // before starting an all-store lookup.
                    String updatequery = "update hdccmmaterialrequestandissue set AvailableQty=" + sqlLiteral(StockValue) + ",StockStatus = '1',Status='4',MatRequestStatus='1',MatIssueStatus='0',MatTransferStatus='0' where MaterialID = " + sqlLiteral(MaterialID) + "  and HDCCMID  = " + sqlLiteral(ccmid);
                    myDbHelper.CommonUpdate(updatequery);
                } else {
                    displayMsg("Please wait till stock transfer process done in web application");
                }


            }
        } catch (NumberFormatException stockQuntExcep) {

        }


    }


    /**
     * Applies an IssueList reply to local rows. Each entry updates its material with status 3 when
     * local stock covers the request, or with the server's IssueStatus otherwise, and the list is
     * rebuilt after every entry.
     */
    private void JSON_REFERSH_MATERIAL_STATUS(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            // An empty IssueList closes the dialog and asks the user to wait. A JSONException is
            // only logged.
            JSONArray m_jArry = obj.getJSONArray("IssueList");
            if (m_jArry.length() > 0) {
                for (int j = 0; j < m_jArry.length(); j++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(j);
                    myDbHelper = new DBAdapter(this);
                    myDbHelper.open();
                    String MaterialCode = jo_inside.getString("MaterialCode");
                    String MaterialName = jo_inside.getString("MaterialName");
                    String MaterialID = jo_inside.getString("MaterialID");
                    String WareHouseID = jo_inside.getString("WareHouseID");
                    String WareHouseName = jo_inside.getString("WareHouseName");
                    String StoreID = jo_inside.getString("StoreID");
                    String StoreName = jo_inside.getString("StoreName");
                    String RequestQty = jo_inside.getString("RequestQty");
                    String IssuedQty = jo_inside.getString("IssuedQty");
                    String IssueStatus = jo_inside.getString("IssueStatus");
                    Log.i("Response_ref_avi", ccmid + MaterialCode + MaterialName + MaterialID);
                    Log.i("Response_ref_avi", WareHouseID + WareHouseName + StoreID + StoreName + RequestQty + IssuedQty + IssueStatus);

                    double Req_Qty = 0.0;
                    double Avai_Qty = 0.0;
                    String RequestedQuatity = myDbHelper.RequestQty_based_Material_id(MaterialID, ccmid);
                    String AvilQty = myDbHelper.Avilable_based_PS_Material_id(MaterialID, ccmid);


                    Req_Qty = Double.parseDouble(RequestedQuatity);

                    Avai_Qty = Double.parseDouble(AvilQty);

                    Log.i("Response_ref_avi", "Total" + Req_Qty + Avai_Qty);

                    // With local availability of at least the requested quantity, the status is
                    // forced to "3", shown as Material Issued, whatever the server's IssueStatus
                    // says.
                    if (Req_Qty == Avai_Qty || Avai_Qty > Req_Qty) {
                        myDbHelper.Update_MaterialRefreshDetails(ccmid, MaterialCode, MaterialName, MaterialID,
                                WareHouseID, WareHouseName, StoreID, StoreName, RequestQty, "3");
                        Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                        ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                        closeListCursor();
                        addlist.setAdapter(sca);

                    } else {

                        myDbHelper.Update_MaterialRefreshDetails(ccmid, MaterialCode, MaterialName, MaterialID,
                                WareHouseID, WareHouseName, StoreID, StoreName, RequestQty, IssueStatus);
                        Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                        ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                        closeListCursor();
                        addlist.setAdapter(sca);
                    }
                    Log.i("Response_ref_avi", "Total" + Avai_Qty + Req_Qty);


                }

            } else {
                dismissDialog();
                displayMsg("Kindly wait for the material issue from stock.");

            }


        } catch (JSONException e) {
            Log.i("Refresh_store", e.toString());

        }

    }


    /**
     * Fills each grid row from the cursor, including the hidden id, store and warehouse views that
     * the click handlers read back.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {


        /**
         * The flags go straight to ResourceCursorAdapter, and every call in this activity passes
         * 0.
         */
        public ClientCursorAdapter(Context context, int layout, Cursor c,
                                   int flags) {
            super(context, layout, c, flags);
        }

        /**
         * The cursor must expose Status, MaterialID, StoreID, WarehouseID, AvailableQty,
         * RequestedQty, _id, MaterialCode, MaterialName and StoreName. A missing column makes
         * getColumnIndex return -1 and the read fail.
         */
        @Override
        public void bindView(View view, Context cntxt, Cursor cursor) {

            // Status codes 1 to 8 map to fixed labels. Any other value sets no text, so the label
            // keeps whatever the view held before.
            TextView tv_status = (TextView) view.findViewById(R.id.hdccm_material_status);
            // A null Status makes equalsIgnoreCase throw outside the try below, so the row cannot
            // be bound.
            String tv_status_value = cursor.getString(cursor.getColumnIndex("Status"));
            if (tv_status_value.equalsIgnoreCase("1")) {
                tv_status.setText("Material Not-Issued");
            }
            if (tv_status_value.equalsIgnoreCase("2")) {
                tv_status.setText("Partially Issued");
            }
            if (tv_status_value.equalsIgnoreCase("3")) {
                tv_status.setText("Material Issued");
            }
            if (tv_status_value.equalsIgnoreCase("4")) {
                tv_status.setText("Yet To Request");
            }
            if (tv_status_value.equalsIgnoreCase("5")) {
                tv_status.setText("Material Request Raised");
            }
            if (tv_status_value.equalsIgnoreCase("6")) {
                tv_status.setText("Pending For Approval");
            }
            if (tv_status_value.equalsIgnoreCase("7")) {
                tv_status.setText("Stock Transfer Requested");
            }
            if (tv_status_value.equalsIgnoreCase("8")) {
                tv_status.setText("Stock Transferred");
            }
            // These hidden values are what the click, long-click and transfer code read back
            // through findViewById.
            TextView tv_HDCCMIssueID = (TextView) view.findViewById(R.id.hd_ccm_materialid);
            tv_HDCCMIssueID.setText(cursor.getString(cursor.getColumnIndex("MaterialID")));

            TextView tv_HDCCM_StoreID = (TextView) view.findViewById(R.id.hd_ccm_storeid);
            tv_HDCCM_StoreID.setText(cursor.getString(cursor.getColumnIndex("StoreID")));

            TextView tv_HDCCM_warehouseid = (TextView) view.findViewById(R.id.hd_ccm_warehouseid);
            tv_HDCCM_warehouseid.setText(cursor.getString(cursor.getColumnIndex("WarehouseID")));

            TextView tv_available_stock = (TextView) view.findViewById(R.id.hdccm_material_available_stock);
            String avilable_stock_value = cursor.getString(cursor.getColumnIndex("AvailableQty"));
            TextView tv_requiredQty = (TextView) view.findViewById(R.id.ccmmatgridqty);
            String req_qty = cursor.getString(cursor.getColumnIndex("RequestedQty"));

            try {
                // The row turns pink when the available stock is the text "0" or the request is
                // above it, and green otherwise. For example 5 requested against 3 is pink, and 3
                // against 3 is green.
                if (avilable_stock_value.equalsIgnoreCase("0")) {
                    view.setBackgroundColor(Color.rgb(244, 227, 230));

                } else {
                    double Sto_Qty = Double.parseDouble(avilable_stock_value);
                    if (Double.parseDouble(req_qty) > Sto_Qty) {
                        view.setBackgroundColor(Color.rgb(244, 227, 230));

                    } else {
                        view.setBackgroundColor(Color.rgb(215, 247, 232));

                    }
                }


                // A parse error in the colour test skips these setText calls, so the row shows a
                // toast instead of its name and quantities.
                TextView tv_HDCCMgridsno = (TextView) view.findViewById(R.id.ccmmatgridunid);
                tv_HDCCMgridsno.setText(cursor.getString(cursor.getColumnIndex("_id")));

                TextView tv_materialcode = (TextView) view.findViewById(R.id.hdccm_material_code);
                tv_materialcode.setText(cursor.getString(cursor.getColumnIndex("MaterialCode")));

                TextView tv_HDCCMgridMatName = (TextView) view.findViewById(R.id.ccmmatgridname);
                tv_HDCCMgridMatName.setText(cursor.getString(cursor.getColumnIndex("MaterialName")));

                TextView tv_HDCCMgridstore = (TextView) view.findViewById(R.id.hdccm_material_store);
                tv_HDCCMgridstore.setText(cursor.getString(cursor.getColumnIndex("StoreName")));


                tv_requiredQty.setText(req_qty);


                tv_available_stock.setText(avilable_stock_value);


            } catch (Exception e) {
                displayMsg(e.toString());
            }


        }
    }


    /**
     * Paints the transfer button: "Gray" gives the gray drawable and any other text gives green.
     * Enabling or disabling is done separately by the caller.
     */
    private void SetButton_Material_Transfer(String BtnColour) {
        try {
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable,
            // which sets the same drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                if (BtnColour.equals("Gray")) {
                    btn_material_transfer.setBackgroundDrawable(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_gray));
                } else {
                    btn_material_transfer.setBackgroundDrawable(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_green));
                }


            } else {
                if (BtnColour.equals("Gray")) {
                    btn_material_transfer.setBackground(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_gray));
                } else {
                    btn_material_transfer.setBackground(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_green));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same colour rule as the transfer button, applied to the request button.
     */
    private void SetButton_Material_Request(String BtnColour) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                if (BtnColour.equals("Gray")) {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_green));
                }


            } else {
                if (BtnColour.equals("Gray")) {
                    btn_materialrequest.setBackground(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackground(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_green));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same colour rule for the issue button, but with no try, so an exception here passes to the
     * caller.
     */
    private void SetButton_Material_Issue(String BtnColour) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            if (BtnColour.equals("Gray")) {
                btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_gray));
            } else {
                btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_green));
            }


        } else {
            if (BtnColour.equals("Gray")) {
                btn_material_issue.setBackground(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_gray));
            } else {
                btn_material_issue.setBackground(ContextCompat.getDrawable(Common_Materialrequest.this, R.drawable.button_back_green));
            }
        }

    }

    /**
     * Stores the department, charge account, cost account and category masters from the reply,
     * then opens Material_RequestIssue. A missing array throws JSONException, which is shown as a
     * toast, and the screen does not change.
     */
    private void JSON_DOWNLOAD_MATERIAL_REQUEST(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray m_jArry = obj.getJSONArray("Department");

            // Each master table is cleared only when its array has entries, and then refilled row
            // by row. An empty array keeps the old rows and shows a message.
            if (m_jArry.length() > 0) {
                myDbHelper.commondelete("delete from hdccmmaterialdepartment");
                for (int j = 0; j < m_jArry.length(); j++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(j);
                    // The shared helper is replaced on every row, so each insert goes through a
                    // new DBAdapter.
                    myDbHelper = new DBAdapter(this);

                    String Department_ID = jo_inside.getString("DepartmentID");
                    String Department_Code = jo_inside.getString("DepartmentCode");
                    String Department_Name = jo_inside.getString("DepartmentName");

                    myDbHelper.Insert_HDCCM_Material_Department(Department_ID, Department_Code, Department_Name);
                }

            } else {

                displayMsg("No records available");
                dismissDialog();
            }

            JSONArray m_jArry_ChargeAccount = obj.getJSONArray("ChargeAccount");

            if (m_jArry_ChargeAccount.length() > 0) {

                myDbHelper.commondelete("delete from hdccmmaterialchargeaccount");
                for (int k = 0; k < m_jArry_ChargeAccount.length(); k++) {


                    JSONObject jo_inside_ChargeAccount = m_jArry_ChargeAccount.getJSONObject(k);

                    myDbHelper = new DBAdapter(this);

                    // Charge and cost accounts both read LedgerIDPK and LedgerName, but from their
                    // own arrays.
                    String ChargeAccount_ID = jo_inside_ChargeAccount.getString("LedgerIDPK");
                    String ChargeAccount_Name = jo_inside_ChargeAccount.getString("LedgerName");

                    myDbHelper.Insert_HDCCM_Material_ChargeAccount(ChargeAccount_ID, ChargeAccount_Name);
                }

            } else {

                displayMsg("No records available");
                dismissDialog();
            }

            JSONArray m_jArry_CostAccount = obj.getJSONArray("CostAccount");

            if (m_jArry_CostAccount.length() > 0) {

                myDbHelper.commondelete("delete from hdccmmaterialcostaccount");
                for (int k = 0; k < m_jArry_CostAccount.length(); k++) {


                    JSONObject jo_inside_CostAccount = m_jArry_CostAccount.getJSONObject(k);

                    myDbHelper = new DBAdapter(this);

                    String CostAccount_ID = jo_inside_CostAccount.getString("LedgerIDPK");
                    String CostAccount_Name = jo_inside_CostAccount.getString("LedgerName");

                    myDbHelper.Insert_HDCCM_Material_CostAccount(CostAccount_ID, CostAccount_Name);
                }

            } else {

                displayMsg("No records available");
                dismissDialog();
            }


            JSONArray m_jArry_Category = obj.getJSONArray("Category");

            if (m_jArry_Category.length() > 0) {

                myDbHelper.commondelete("delete from hdccmmaterialcategory");
                for (int k = 0; k < m_jArry_Category.length(); k++) {


                    JSONObject jo_inside_Category = m_jArry_Category.getJSONObject(k);

                    myDbHelper = new DBAdapter(this);

                    String Category_ID = jo_inside_Category.getString("JobGOID");
                    String Category_Code = jo_inside_Category.getString("JobGOCode");
                    String Category_Name = jo_inside_Category.getString("JobGOName");

                    myDbHelper.Insert_HDCCM_Material_Category(Category_ID, Category_Code, Category_Name);
                }

            } else {

                displayMsg("No records available");
                dismissDialog();
            }

            // Rows of the hdccmpsmaterialrequestandissue table for this order move from
            // StockStatus '1' to '2'; rows with other values are untouched.
            String SetWStatus = "update hdccmpsmaterialrequestandissue set StockStatus = '2' where StockStatus = '1'  and HDCCMID  = " + sqlLiteral(ccmid);
            myDbHelper.CommonUpdate(SetWStatus);

            // The request screen receives the store and warehouse from this screen's extras, not
            // the ones saved in preferences, plus the service code from the spinner.
            Intent o = new Intent(Common_Materialrequest.this, Material_RequestIssue.class);
            o.putExtra("RMCCMID", ccmid);
            o.putExtra("DIVISION", division);
            o.putExtra("USERID", userid);
            o.putExtra("TAGNO", assettagno);
            o.putExtra("ASSETID", assetid);
            o.putExtra("USERNAME", username);
            o.putExtra("SpinnerServiceCode", SP_SelectedServiceCode);
            o.putExtra("ToStoreID", GetStoreID);
            o.putExtra("ToWareHouseID", GetWarehouseid);
            dismissDialog();
            startActivity(o);
            // finish() removes this screen, so the request screen's own navigation decides where
            // the user goes next.
            finish();


        } catch (Exception e) {

            displayMsg(e.toString());
            dismissDialog();

        }
    }

    /**
     * Builds the refresh request from the first non-empty local query. The order is: refresh rows,
     * then request-refresh rows, then pending rows (which go to approval validation instead), then
     * request-refresh-check rows; if none has rows, a toast is shown.
     */
    private void New_Material_Refresh() {
        try {

            // materialids is reset on every refresh so ids from an earlier run are not appended
            // again.
            materialids = "";
            // The join puts a comma after every id except the last. Rows with ids 12, 15 and 20
            // give "12,15,20".
            Cursor c = myDbHelper.Select_all_materialid_using_ccm_for_refresh(ccmid);
           if (c.getCount()>0){

            if (c.moveToFirst()) {
                int count = 0;
                do {


                    count++;

                    // Every branch overwrites the batch and bin, so the last row's BatchID and
                    // BinID go into the URL.
                    if (String.valueOf(c.getCount()).equalsIgnoreCase("1")) {
                        materialids = materialids + c.getString(c.getColumnIndex("MaterialID"));
                        Request_BatchID=c.getString(c.getColumnIndex("BatchID"));
                        Request_BinID=c.getString(c.getColumnIndex("BinID"));
                    } else {

                        if (String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(count))) {
                            materialids = materialids + c.getString(c.getColumnIndex("MaterialID"));
                            Request_BatchID=c.getString(c.getColumnIndex("BatchID"));
                            Request_BinID=c.getString(c.getColumnIndex("BinID"));
                        } else {
                            Request_BatchID=c.getString(c.getColumnIndex("BatchID"));
                            Request_BinID=c.getString(c.getColumnIndex("BinID"));
                            materialids = materialids + c.getString(c.getColumnIndex("MaterialID")) + ",";
                        }

                    }
                }

                while (c.moveToNext());
                c.close();
            } else {
                materialids = "0";
            }

            // The store and warehouse come from the last row click or grid add. If either key is
            // missing, its default is used.
            sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
            String ToStoreIDvalue,ToWarehouseID;
            if (sharedpreferences.contains(ToStoreID)) {
                ToStoreIDvalue = sharedpreferences.getString(ToStoreID, "");
            } else {
                ToStoreIDvalue = "";
            }

            if (sharedpreferences.contains(ToWareHouseID)) {
                ToWarehouseID = sharedpreferences.getString(ToWareHouseID, "");
            } else {
                ToWarehouseID = "";
            }

               // One URL carries the user, id list, warehouse, store, order, batch and bin;
               // sendRequest_refresh sends it and the reply drives the status updates.
               String MaterialList_URL = new ServiceURL(Common_Materialrequest.this).MaterialListWithRefreshStore_CS_URL(userid, materialids,ToWarehouseID,ToStoreIDvalue,ccmid,Request_BatchID,Request_BinID);
                Log.i("SendURL", "urL1" + MaterialList_URL);
                sendRequest_refresh(MaterialList_URL);

        }else {

               // The second query is tried only when the first has no rows, and its rows are
               // joined in the same way.
               Cursor c1 = myDbHelper.Select_all_materialid_ccm_request_refresh(ccmid);
               if (c1.getCount()>0){

                   if (c1.moveToFirst()) {
                       int count = 0;
                       do {


                           count++;

                           if (String.valueOf(c1.getCount()).equalsIgnoreCase("1")) {
                               materialids = materialids + c1.getString(c1.getColumnIndex("MaterialID"));
                               Request_BatchID=c1.getString(c1.getColumnIndex("BatchID"));
                               Request_BinID=c1.getString(c1.getColumnIndex("BinID"));
                           } else {

                               if (String.valueOf(c1.getCount()).equalsIgnoreCase(String.valueOf(count))) {
                                   materialids = materialids + c1.getString(c1.getColumnIndex("MaterialID"));
                                   Request_BatchID=c1.getString(c1.getColumnIndex("BatchID"));
                                   Request_BinID=c1.getString(c1.getColumnIndex("BinID"));
                               } else {
                                   materialids = materialids + c1.getString(c1.getColumnIndex("MaterialID")) + ",";
                                   Request_BatchID=c1.getString(c1.getColumnIndex("BatchID"));
                                   Request_BinID=c1.getString(c1.getColumnIndex("BinID"));
                               }

                           }
                       }

                       while (c1.moveToNext());
                       c1.close();
                   } else {
                       materialids = "0";
                   }


                   sharedpreferences = getSharedPreferences(mypreference,
                           Context.MODE_PRIVATE);
                   String ToStoreIDvalue,ToWarehouseID;
                   if (sharedpreferences.contains(ToStoreID)) {
                       ToStoreIDvalue = sharedpreferences.getString(ToStoreID, "");
                   } else {
                       ToStoreIDvalue = "";
                   }

                   if (sharedpreferences.contains(ToWareHouseID)) {
                       ToWarehouseID = sharedpreferences.getString(ToWareHouseID, "");
                   } else {
                       ToWarehouseID = "";
                   }

                   String MaterialList_URL = new ServiceURL(Common_Materialrequest.this).MaterialListWithRefreshStore_CS_URL(userid, materialids,ToWarehouseID,ToStoreIDvalue,ccmid,Request_BatchID,Request_BinID);
                   Log.i("SendURL", "urL2" + MaterialList_URL);
                   sendRequest_refresh(MaterialList_URL);


               }else {
                   // Pending rows are not refreshed by stock. The approval check runs for the
                   // first issue request row, and its MaterialID is the row that
                   // CheckIssueValidate_New updates.
                   Cursor c2 = myDbHelper.Select_all_materialid_pending_refresh(ccmid);
                   if (c2.getCount() > 0) {

                       String check_validation, IssueReqID = "", MaterialID = "";
                       Cursor c3 = myDbHelper.getIssueRequestID(ccmid);
                       if (c3.moveToFirst()) {
                           IssueReqID = c3.getString(c3.getColumnIndex("IssueRequestID"));
                           MaterialID = c3.getString(c3.getColumnIndex("MaterialID"));
                       }

                       // The approval URL sends this screen's user, that MaterialID and the issue
                       // request id.
                       check_validation = new ServiceURL(Common_Materialrequest.this).CheckApprovalValidation(userid, MaterialID, IssueReqID);
                       Log.i("SendURL_one", check_validation);

                       CheckIssueValidate_New(check_validation, MaterialID);

                       Log.i("SendURL", "urL4" + check_validation);


                   } else {
                       // The last query is reached only when no refresh, request-refresh or
                       // pending rows exist for this order.
                       Cursor c4 = myDbHelper.Select_all_materialid_ccm_request_refresh_check(ccmid);

                       if(c4.getCount()>0){

                           if (c4.moveToFirst()) {
                               do {
                                   // Here the position counter is not used: each row after the
                                   // first is handled by the last branch, and the bin and batch
                                   // again come from the last row.
                                   if (String.valueOf(c4.getCount()).equalsIgnoreCase("1")) {
                                       materialids = materialids + c4.getString(c4.getColumnIndex("MaterialID"));
                                       Request_BatchID=c4.getString(c4.getColumnIndex("BatchID"));
                                       Request_BinID=c4.getString(c4.getColumnIndex("BinID"));
                                   } else if (String.valueOf(c4.getCount()).equalsIgnoreCase(String.valueOf(0))) {
                                       materialids = materialids + c4.getString(c4.getColumnIndex("MaterialID"));
                                       Request_BatchID=c4.getString(c4.getColumnIndex("BatchID"));
                                       Request_BinID=c4.getString(c4.getColumnIndex("BinID"));
                                   } else {
                                       materialids = materialids + c4.getString(c4.getColumnIndex("MaterialID")) + ",";
                                       Request_BatchID=c4.getString(c4.getColumnIndex("BatchID"));
                                       Request_BinID=c4.getString(c4.getColumnIndex("BinID"));
                                   }
                               }
                               while (c4.moveToNext());
                               c4.close();
                           }else {
                               materialids="0";
                           }


                           sharedpreferences = getSharedPreferences(mypreference,
                                   Context.MODE_PRIVATE);
                           String ToStoreIDvalue,ToWarehouseID;
                           if (sharedpreferences.contains(ToStoreID)) {
                               ToStoreIDvalue = sharedpreferences.getString(ToStoreID, "");
                           } else {
                               ToStoreIDvalue = "";
                           }

                           if (sharedpreferences.contains(ToWareHouseID)) {
                               ToWarehouseID = sharedpreferences.getString(ToWareHouseID, "");
                           } else {
                               ToWarehouseID = "";
                           }


                           String MaterialList_URL = new ServiceURL(Common_Materialrequest.this).MaterialListWithRefreshStore_CS_URL(userid, materialids,ToWarehouseID,ToStoreIDvalue,ccmid,Request_BatchID,Request_BinID);
                           Log.i("SendURL", "urL3" + MaterialList_URL);
                           sendRequest_refresh(MaterialList_URL);
                       }else {
                           // With no rows in any of the four queries, nothing is sent.
                           Toast.makeText(getApplicationContext(), "No Material stock updated.", Toast.LENGTH_SHORT).show();
                       }

                   }
               }
           }
        } catch (Exception e) {

            displayMsg(e.toString());
        }

    }



    /**
     * Fetches every store's stock for the clicked material. A reply that names no store only shows
     * the server's text; any other reply is stored by All_Store_Download, which then opens the
     * stock status screen.
     */
    private void sendRequest_all_store_download(String url_value) {
        showDlg("Please Wait");
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url_value, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The phrase is matched with contains on the trimmed reply, so the server's own
                // wording is what the user sees.
                if (response.equals("") || response.isEmpty()) {
                    dismissDialog();
                    Log.i("MatList_click", response);

                    Toast.makeText(Common_Materialrequest.this, "No Record found ", Toast.LENGTH_LONG).show();
                } else if (response.trim().contains("Stock not available in any WareHouse and Store")) {

                    Log.i("MatList_click", response);
                    dismissDialog();
                    Toast.makeText(Common_Materialrequest.this, response, Toast.LENGTH_LONG).show();
                } else {
                    Log.i("MatList_click", response);
                    new All_Store_Download().execute(response);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // No error type produces a message here; every failure only closes the dialog.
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    //download Task
    class All_Store_Download extends AsyncTask<String, Integer, String> {

        /**
         * pDialog must already exist, since setDialogMsg calls it directly.
         * sendRequest_all_store_download creates it with showDlg before starting this task.
         */
        protected void onPreExecute() {

            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        /**
         * Progress is the share of rows stored so far, pushed to the horizontal dialog whose
         * maximum is 100.
         */
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        /**
         * Parsing and every insert run on the background thread, while the dialog and navigation
         * stay on the main thread.
         */
        protected String doInBackground(String... params) {
            return doParseJSON_tableInsertion_allstore(params[0]);
        }

        private String doParseJSON_tableInsertion_allstore(String strurl) {
            try {
                JSONObject jsonobj = new JSONObject(strurl);
                JSONArray m_jArry = jsonobj.getJSONArray("AllStoreStock");

                int count = m_jArry.length();
                if (count > 0) {
                    // The all-store table is cleared only when the reply has entries. An empty
                    // array keeps the previous rows and still opens the next screen.
                    myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                    for (int l = 0; l < count; l++) {
                        JSONObject demomodel = m_jArry.getJSONObject(l);
                        // The shared helper is replaced on every row from the background thread.
                        // The main-thread code in this activity uses whichever instance was
                        // assigned last.
                        myDbHelper = new DBAdapter(Common_Materialrequest.this);
                        String MaterialCode = demomodel.getString("MaterialCode");
                        String MaterialName = demomodel.getString("MaterialName");
                        String MaterialID = demomodel.getString("MaterialID");
                        String WarehouseID = demomodel.getString("WareHouseID");
                        String WarehouseName = demomodel.getString("WareHouseName");
                        String StoreID = demomodel.getString("StoreID");
                        String StoreName = demomodel.getString("StoreName");
                        String Stock = demomodel.getString("Stock");

                        myDbHelper.Insert_Material_ALLStoreStock(MaterialCode, MaterialName, MaterialID,
                                WarehouseID, WarehouseName, StoreID, StoreName, Stock, "0");

                        // Each row reports its 1-based position and the total, so the last row
                        // gives 100 percent.
                        publishProgress(l + 1, m_jArry.length());

                    }

                }
            } catch (JSONException e) {
                // A JSON error is returned as text starting with Error_, which onPostExecute
                // checks to stay on this screen.
                return "Error_" + e.getMessage();
            }
            return "";

        }

        /**
         * On error the dialog closes with no message. On success the stock status screen opens
         * with the values the row click saved.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {

                dismissDialog();

            } else {


                try {
                    dismissDialog();
                    Log.i("MatList_click", result);
                    // MATERIALID and BALANCEQTY come from the static fields, and TOSTOREID,
                    // TOWAREHOUSEID and the name and code from the clicked row. RequestingType is
                    // always ALL.
                    Intent Cnf = new Intent(Common_Materialrequest.this, MaterialStockStatus.class);
                    Cnf.putExtra("RMCCMID", ccmid);
                    Cnf.putExtra("DIVISION", division);
                    Cnf.putExtra("USERID", userid);
                    Cnf.putExtra("TAGNO", assettagno);
                    Cnf.putExtra("ASSETID", assetid);
                    Cnf.putExtra("USERNAME", username);
                    Cnf.putExtra("MATERIALID", SEND_MaterialID);
                    Cnf.putExtra("TOSTOREID", To_StoreID);
                    Cnf.putExtra("TOWAREHOUSEID", To_WareHouseID);
                    Cnf.putExtra("BALANCEQTY", Send_Balance_QTY);
                    Cnf.putExtra("RequestingType", "ALL");
                    Cnf.putExtra("RMCCMMATERIALNAME", SendStockMaterialName);
                    Cnf.putExtra("RMCCMMATERIALCODE", SendStockMaterialCode);
                    startActivity(Cnf);
                    finish();
                } catch (Exception e) {

                }
            }
        }
    }

    //Common for downlaod
    class Material_Download_Common extends AsyncTask<String, Integer, String> {

        /**
         * As with the other task, pDialog must already exist; SendRequestMatrailSerch shows it
         * before starting this task.
         */
        protected void onPreExecute() {
            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));

        }

        protected String doInBackground(String... params) {
            String s = params[0];

            // The material table is cleared before parsing begins, so a malformed reply leaves it
            // empty.
            myDbHelper.commondelete("delete from material");

            return doParseJSON_tableInsertion(s);
        }

        /**
         * Stores each MaterialList entry through InsertMaterial. A missing list or field stops
         * parsing and returns an Error_ message.
         */
        private String doParseJSON_tableInsertion(String strurl) {
            try {
                Log.i("StockDetail",strurl);
                JSONObject jsonobj = new JSONObject(strurl);
                JSONArray m_jArry = jsonobj.getJSONArray("MaterialList");
                int count = m_jArry.length();
                if (count > 0) {
                    for (int l = 0; l < m_jArry.length(); l++) {
                        JSONObject demomodel = m_jArry.getJSONObject(l);
                        // Single quotes are stripped from names before storage, so a name with an
                        // apostrophe is saved without it. The other fields are stored as received.
                        String MaterialName = demomodel.getString("MaterialName").replaceAll("'", "");
                        String MaterialID = demomodel.getString("MaterialID");
                        String MaterialCode = demomodel.getString("MaterialCode");
                        String IsBOQ = demomodel.getString("IsBOQ");

                        // Stock is read as text and stored without parsing, so a non-numeric value
                        // goes in unchanged.
                        String Stock = String.valueOf(demomodel.getString("Stock"));

                        Log.i("StockDetail_stock", MaterialName+" "+Stock);

                        myDbHelper.InsertMaterial(MaterialID, MaterialCode, MaterialName,
                                IsBOQ, Stock);
                        publishProgress(l + 1, m_jArry.length());
                    }
                }
            } catch (JSONException e) {
                // Rows inserted before the failing entry stay in the table, since only the first
                // delete clears it.
                return "Error_" + e.getMessage();
            }
            return "";
        }

        /**
         * An error is shown in full and the screen stays. Success opens Material_ItemSearch with
         * the order and user values and finishes this screen.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (result.contains("Error_")) {
                    dismissDialog();
                    displayMsg(result);
                } else {
                    dismissDialog();

                    try {
                        Intent Cnf = new Intent(Common_Materialrequest.this, Material_ItemSearch.class);
                        Cnf.putExtra("RMCCMID", ccmid);
                        Cnf.putExtra("DIVISION", division);
                        Cnf.putExtra("USERID", userid);
                        Cnf.putExtra("TAGNO", assettagno);
                        Cnf.putExtra("ASSETID", assetid);
                        Cnf.putExtra("USERNAME", username);
                        startActivity(Cnf);
                        finish();
                    } catch (Exception e) {
                        displayMsg(e.toString());
                    }

                }
            } catch (Exception E) {
                Toast.makeText(getApplicationContext(), E.toString(), Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * Returns done as a percentage of total. For example 3 of 8 gives 37.5, which the cast in
     * onProgressUpdate truncates to 37; a total of zero would give a float infinity, but the tasks
     * publish only inside loops with at least one row.
     */
    private float givePercentage(int done, int total) {
        return done * 100.0f / total;
    }


    //common method

    private void showDlg(String msg) {
        // A new dialog replaces pDialog on every call. dismissDialog closes only the newest one,
        // so showDlg must not be called again while an earlier dialog is still meant to close.
        pDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user, so each request path must close it on every
        // reply and error.
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Shows a long toast through this activity's context.
     */
    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside, as
     * DatabaseUtils.sqlEscapeString does. A null becomes the text null in quotes through
     * String.valueOf, and ab'c becomes 'ab''c'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * The queue is created on first use and reused by every request that calls getRequestQueue.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * changeCursor(null) closes the current adapter's cursor, as CursorAdapter does with a
     * replaced cursor. The check skips the case where the list has no ClientCursorAdapter yet.
     */
    private void closeListCursor() {
        if (addlist.getAdapter() instanceof ClientCursorAdapter) {
            ((ClientCursorAdapter) addlist.getAdapter()).changeCursor(null);
        }
    }

    /**
     * Stopping the queue before the activity goes away halts dispatch of any queued requests on
     * it. Requests sent through MyVolleySingleton are on another queue and keep running.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Safe to call with no dialog or a dialog already closed; both checks guard against it.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Needs pDialog to be set, since it calls it with no null check.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Turns every cursor row into one TransferData entry with the work order, material, user,
     * source and target store and warehouse, and quantity. RequestType is always ALL and WBS is
     * always set to an empty value.
     */
    private JSONObject doPrepare_Transfer(Cursor c) throws JSONException {

        JSONObject jj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The cursor is moved to the first row and walked by count, so an empty cursor yields an
        // empty TransferData array.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {


            JSONObject j = new JSONObject();
            j.put("workorderid", c.getString(c.getColumnIndex("HDCCMID")));
            j.put("materialid", c.getString(c.getColumnIndex("MaterialID")));
            j.put("userid", c.getString(c.getColumnIndex("UserID")));
            j.put("fromstoreid", c.getString(c.getColumnIndex("FromStoreID")));
            j.put("fromwhid", c.getString(c.getColumnIndex("FromWareHouseID")));
            j.put("tostoreid", c.getString(c.getColumnIndex("ToStoreID")));
            j.put("towhid", c.getString(c.getColumnIndex("ToWareHouseID")));
            j.put("qty", c.getString(c.getColumnIndex("Qty")));
            j.put("RequestType", "ALL");
            j.put("WBS", "");
            jsonArray.put(j);
            c.moveToNext();
        }
        jj.put("TransferData", jsonArray);
        return jj;
    }

    /**
     * POSTs the transfer JSON. Any successful reply, whatever its text, marks this order's rows as
     * transfer requested, grays transfer and issue, and moves Temp2 from 1 to 2.
     */
    public void sendrequest_json(String URl, final String jsonObject_values) {

        try {

            showDlg("Please Wait");
            final String requestBody = jsonObject_values;
            Log.i("requestbody", requestBody);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    dismissDialog();

                    // Status "7" shows as Stock Transfer Requested in bindView; the reply body is
                    // not checked before this change.
                    myDbHelper.Status_Change_After_Transfer_Button_click("7", ccmid);
                    Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
                    ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
                    closeListCursor();
                    addlist.setAdapter(sca);


                    // After a transfer only the request button can stay active, and only while a
                    // MatRequestStatus '1' row exists.
                    btn_material_transfer.setEnabled(false);
                    SetButton_Material_Transfer("Gray");
                    String count_request = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";
                    if (myDbHelper.commonCount(count_request)>0) {

                        btn_materialrequest.setEnabled(true);
                        SetButton_Material_Request("Green");


                    } else {
                        btn_materialrequest.setEnabled(false);
                        SetButton_Material_Request("Gray");
                    }
                    btn_material_issue.setEnabled(false);
                    SetButton_Material_Issue("Gray");


                    alertDialog("Request for stock transfer has been sent successfully. Please wait till stock transfer process done in web application.");
                    // Only rows of this order with Temp2 '1' move to '2', after the alert is
                    // shown.
                    String SetWStatus = "update hdccmmaterialrequestandissue set  Temp2 = '2'  where HDCCMID = " + sqlLiteral(ccmid) + " and Temp2 = '1' ";
                    myDbHelper.CommonUpdate(SetWStatus);
                }

            },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {


                            // A ServerError sets no text here, unlike the GET requests, so the
                            // toast carries no server message.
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

                            displayMsg(message);

                            dismissDialog();

                        }

                    }
            ) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

                // Overriding getBody and getBodyContentType makes Volley send the prepared JSON
                // string as the raw UTF-8 body, instead of form parameters.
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
            RequestQueue requestQueue = getRequestQueue();
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(stringRequest);

        } catch (Exception v) {

            Log.i("Error", String.valueOf(v.getMessage()));

        }
    }

    /**
     * Shows a non-cancellable message whose OK button only closes it.
     */
    private void alertDialog(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Common_Materialrequest.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * An empty body means the device Back key does nothing on this screen. The user leaves through
     * the back button, standby or next.
     */
    @Override
    public void onBackPressed() {

    }


    // Issue Button click

    private JSONObject doPrepare_Transfer_issue(String IssueID, String userid, String workorderid) throws JSONException {

        // Builds {"MaterialIssue":[{"requestid":...,"userid":...,"workorderid":...}]} with a
        // single entry. An exception is shown as a toast, and the object is returned as far as it
        // was built.
        JSONObject jj = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            JSONObject j = new JSONObject();
            j.put("requestid", IssueID);
            j.put("userid", userid);
            j.put("workorderid", workorderid);
            jsonArray.put(j);

            jj.put("MaterialIssue", jsonArray);
        } catch (Exception e) {
            displayMsg(e.toString());
        }

        return jj;

    }

    /**
     * Adds one MaterialIssueDetails entry per cursor row, with the material, requested quantity as
     * qty, BatchID and BinID.
     */
    private JSONObject doPrepare_Transfer_material_issue(Cursor c) throws JSONException {

        JSONObject jj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // As in doPrepare_Transfer, the cursor is walked by count from the first row, so an empty
        // cursor yields an empty array.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {


            JSONObject j = new JSONObject();
            j.put("materialid", c.getString(c.getColumnIndex("MaterialID")));
            j.put("qty", c.getString(c.getColumnIndex("RequestedQty")));
            j.put("BatchID",c.getString(c.getColumnIndex("BatchID")));
            j.put("BinID",c.getString(c.getColumnIndex("BinID")));
            Log.i("IssueMatr","Bin"+c.getString(c.getColumnIndex("BinID")));
            Log.i("IssueMatr","Batch"+c.getString(c.getColumnIndex("BatchID")));
            jsonArray.put(j);
            c.moveToNext();
        }
        jj.put("MaterialIssueDetails", jsonArray);
        return jj;
    }


    /**
     * POSTs the combined issue JSON and reads the trimmed reply as a code. "0" means approval is
     * pending, "2" means stock is missing, "1" and "3" both commit the issue locally with
     * different messages, and anything else reports no response.
     */
    public void sendrequest_issue_json(String URl, final String jsonObject_values) {

        try {

            showDlg("Please Wait");
            final String requestBody = jsonObject_values;
            Log.i("requestbody", requestBody);


            StringRequest stringRequest = new StringRequest(Request.Method.POST, URl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    dismissDialog();
                    // The codes are compared ignoring case after trimming, so " 1 " counts as 1.
                    if (response.trim().equalsIgnoreCase("0")) {
                        displayMsg("please wait till  approval process completed in web application.");
                    } else if (response.trim().equalsIgnoreCase("2")) {
                        displayMsg("No Stock available for some Material(s).");
                    } else if (response.trim().equalsIgnoreCase("1")) {

                        // Exceptions from the local update are swallowed, so a failed update shows
                        // no message and the buttons keep their old colours.
                        try {
                            String msg = "Material Issue Submitted Successfully";
                            UpdateStatusChange(msg);

                        } catch (Exception e) {

                        }

                    } else if (response.trim().equalsIgnoreCase("3")) {

                        try {
                            String msg = "Material Issued from the Web application..";
                            UpdateStatusChange(msg);


                        } catch (Exception e) {

                        }

                    } else {
                        displayMsg("No responce from the server");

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

                            displayMsg(message);

                            dismissDialog();

                        }

                    }
            ) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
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
            RequestQueue requestQueue = getRequestQueue();
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(stringRequest);
        } catch (Exception v) {

            Log.i("Error", String.valueOf(v.getMessage()));

        }
    }

    /**
     * Marks the issue locally: StockStatus moves from '2' to '3', updateStatus_material_Issue is
     * called with "3" for this order, and the list is rebuilt.
     */
    private void UpdateStatusChange(String msg) {

        try {

            // Only rows at StockStatus '2', the value set when the request screen was opened,
            // advance to '3'.
            String SetWStatus = "update hdccmmaterialrequestandissue set StockStatus = '3' where StockStatus = '2'  and HDCCMID  = " + sqlLiteral(ccmid);
            myDbHelper.CommonUpdate(SetWStatus);
            myDbHelper.updateStatus_material_Issue("3", ccmid);
            Cursor c = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
            ClientCursorAdapter sca = new ClientCursorAdapter(Common_Materialrequest.this, R.layout.activity_ccmmaterialgridlist, c, 0);
            closeListCursor();
            addlist.setAdapter(sca);


            // These checks may turn buttons green, but the lines below then disable and gray all
            // three, so after an issue no action button remains active.
            String count_transfer = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatTransferStatus = '1'";
            if (myDbHelper.commonCount(count_transfer)>0){
                btn_material_transfer.setEnabled(true);
                SetButton_Material_Transfer("Green");

            }

            String count_request = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";

            if (myDbHelper.commonCount(count_request)>0) {

                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");


            }

            String count_request_stockstatus = "select * from hdccmmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and StockStatus = '1'";

            if (myDbHelper.commonCount(count_request_stockstatus)>0) {

                btn_materialrequest.setEnabled(true);
                SetButton_Material_Request("Green");


            }


            btn_material_transfer.setEnabled(false);
            SetButton_Material_Transfer("Gray");
            btn_materialrequest.setEnabled(false);
            SetButton_Material_Request("Gray");
            btn_material_issue.setEnabled(false);
            SetButton_Material_Issue("Gray");


            // The alert is the last step, so it appears only when every update above succeeded.
            alertDialog(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // standby

    private void Picture_Move_From_Online_To_Backup_Folder() {

        // Moves the picture files recorded for this order from the ONLINE path to the BACKUP path,
        // for the types HD_CCM_ARRIVE, HD_CCM_ATTEND and HD_CCM. A type is skipped when its
        // picture count is "0".
        try {

            // The two paths come from BaseClass.getPath and are joined to file names by plain
            // concatenation, so each path must end with a separator for the file to land inside
            // the folder.
            final BaseClass bs = new BaseClass();

            final String Arrive_filepath = bs.getPath("ONLINE");
            final String backup_filepath = bs.getPath("BACKUP");

            String HD_CCMcount;

                // HDCCM_picture_name returns the count as text, compared with "0" ignoring case.
                HD_CCMcount = myDbHelper.HDCCM_picture_name("HD_CCM_ARRIVE", ccmid);
                if (!HD_CCMcount.equalsIgnoreCase("0")) {

                    // File.renameTo returns false instead of throwing when it cannot move a file,
                    // for example across file systems. A failed move is logged and the loop goes
                    // on to the next file.
                    Cursor f = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM_ARRIVE", ccmid);

                    if (f.moveToFirst()) {
                        do {

                            String file_Name = f.getString(f.getColumnIndex("Filename"));
                            // File (or directory) to be moved

                            File file = new File(Arrive_filepath + file_Name);

                            // Destination directory
                            File dir_one = new File(backup_filepath + file_Name);

                            // Move file to new directory

                            if (file.renameTo(dir_one)) {

                                Log.v(TAG, "Move file successful.");

                            } else {

                                Log.v(TAG, "Move file failed.");
                            }

                        }

                        while (f.moveToNext());
                        f.close();
                    }
                }


                // Attend pictures also come from the ONLINE path and go to the same backup folder.
                HD_CCMcount = myDbHelper.HDCCM_picture_name("HD_CCM_ATTEND", ccmid);
                if (!HD_CCMcount.equalsIgnoreCase("0")) {

                    Cursor f = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM_ATTEND", ccmid);

                    if (f.moveToFirst()) {
                        do {

                            String file_Name = f.getString(f.getColumnIndex("Filename"));
                            // File (or directory) to be moved

                            File file = new File(Arrive_filepath + file_Name);

                            // Destination directory
                            File dir_one = new File(backup_filepath + file_Name);

                            // Move file to new directory

                            if (file.renameTo(dir_one)) {

                                Log.v(TAG, "Move file successful.");

                            } else {

                                Log.v(TAG, "Move file failed.");
                            }

                        }

                        while (f.moveToNext());
                        f.close();
                    }
                }

                // The third type repeats the same loop for the plain HD_CCM pictures.
                HD_CCMcount = myDbHelper.HDCCM_picture_name("HD_CCM", ccmid);
                if (!HD_CCMcount.equalsIgnoreCase("0")) {

                    Cursor f = myDbHelper.HDCCM_Picture_Name_Cursor("HD_CCM", ccmid);

                    if (f.moveToFirst()) {
                        do {

                            String file_Name = f.getString(f.getColumnIndex("Filename"));
                            // File (or directory) to be moved

                            File file = new File(Arrive_filepath + file_Name);

                            // Destination directory
                            File dir_one = new File(backup_filepath + file_Name);

                            // Move file to new directory

                            if (file.renameTo(dir_one)) {

                                Log.v(TAG, "Move file successful.");

                            } else {

                                Log.v(TAG, "Move file failed.");
                            }

                        }

                        while (f.moveToNext());
                        f.close();
                    }
                }


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Reports a network as available while it is still connecting, since it uses
     * isConnectedOrConnecting. A null manager or no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connec = (ConnectivityManager) this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connec != null){
            activeNetwork = connec.getActiveNetworkInfo();
        }

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;

        } else {
            return false;
        }

    }


}
