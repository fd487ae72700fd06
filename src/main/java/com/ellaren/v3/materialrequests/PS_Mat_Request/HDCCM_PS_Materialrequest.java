/*
 * Runs the material step of a work order whose ID arrives as the RMCCMID extra. It lists the work
 * order's rows from the local hdccmpsmaterialrequestandissue table, adds a row for the material
 * and quantity passed in as extras, and labels each row by comparing requested against available
 * stock. Server calls share one lazily created Volley queue: a JSON POST sends pending
 * stock-transfer rows, a GET refresh re-reads store stock and rewrites rows, and a GET for
 * all-store stock fills a local table before the stock status screen opens. After each change the
 * enabled buttons are recomputed by counting rows whose MatTransferStatus, MatRequestStatus,
 * StockStatus, MatIssueStatus or Status flag is set. The target store and warehouse for a refresh
 * pass through the "Material" preferences file, which is written when a row is added or tapped.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.RetryPolicy;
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
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the intent extras read once in getIntentValue and are shared by the click handlers,
 * the Volley callbacks and the AsyncTasks below. SEND_MaterialID and Send_Balance_QTY are static
 * and carry the tapped row's material and shortfall over to All_Store_Download.
 */
public class HDCCM_PS_Materialrequest extends AppCompatActivity {
    ListView addlist;
    Button back, materialadd, ccmgridadd;
    EditText matname, matcode, matuom, quantity;
    /**
     * The grid-add button writes RequestedQty, and StockChecking_Download_PS reads it later; the
     * row-tap handler and the refresh parser declare locals of the same name that hide it.
     * materialid starts as the MaterialID extra and is the key for the duplicate check and for the
     * inserted row.
     */
    String MaterialName = "", MaterialCode = "", RequestedQty = "", userid, materialid = "", MaterialQTY = "";
    TextView name, email;
    public ProgressDialog pDialog;
    Button btn_materialrequest, btn_material_transfer, btn_material_issue, bt_popupbdm, btn_next, btn_standby, btn_refresh;
    /**
     * MaterialNames, StoreID, StoreName, WarehouseID and WarehouseName come from the extras and
     * describe one store; GirdAdded_For_SingleStore inserts them with the new row.
     */
    String MaterialID, MaterialNames, WarehouseName = "", StoreName = "", StoreID = "", WarehouseID = "";
    DBAdapter myDbHelper;
    String WBSName = "", division;
    /**
     * GetIsActive decides whether the grid-add path treats stock as zero. GetRetQuantity, when
     * present, is shown beside the quantity field and quoted in the zero-quantity warning.
     */
    String DepartmentID = "", ReservationItem = "", GetIsActive = "", GetRetQuantity = "";
    public Context context;
    String CheckingStock = "";
    String assetid, assettagno, username;
    /**
     * sign and offline are fixed at creation from connectivity, and only the Next button uses
     * them, forwarding them to the final upload screen.
     */
    String offline = "", sign = "";
    /**
     * ccmid is the work-order key for every query and insert here. ccmmaterialname holds the
     * ReservationNo extra and is stored with each inserted row. The refresh menu rebuilds
     * materialids as a comma-separated ID list.
     */
    String ccmid, ccmmaterialcode, ccmmaterialname, ccmmatuom, materialids = "";
    /**
     * These two public fields are key names in the "Material" preferences file, not IDs; the
     * values stored under them are the store and warehouse that a refresh targets.
     */
    public String ToStoreID = "ToStoreID";
    public String ToWareHouseID = "ToWareHouseID";
    /**
     * Set from the tapped row and read by All_Store_Download when it opens the stock status
     * screen.
     */
    static String SEND_MaterialID;
    /**
     * The tapped row's store and warehouse, also forwarded to the stock status screen.
     */
    String To_StoreID, To_WareHouseID;
    Common_Class common_class;
    /**
     * Stock starts as "00.00", but getIntentValue overwrites it with the Stock extra. If that
     * extra is absent, Stock becomes null, and unless the IsActive rule replaces it, the parse in
     * GirdAdded_For_SingleStore throws and the error is shown as a toast.
     */
    String TAG = "HD_CCMMaterial", Stock = "00.00";
    /**
     * Shortfall between the requested and available quantity of the tapped row, stored as text
     * made from a double, so 8 requested against 3 available gives "5.0".
     */
    static String Send_Balance_QTY = "0";
    /**
     * Column names and view IDs are paired by position, _id with ccmmatgridunid and so on;
     * ClientCursorAdapter binds its views by hand using the same column names.
     */
    static String[] fromColumns = {"_id", "MaterialName", "RequestedQty", "AvailableQty"};
    static int[] toViews = {R.id.ccmmatgridunid, R.id.ccmmatgridname, R.id.ccmmatgridqty, R.id.hdccm_material_available_stock};


    /**
     * sharedpreferences points at the "Material" file, which holds the refresh target store and
     * warehouse; sharedpreferences1 points at "NewMaterial", which is read only for the
     * material-check logo.
     */
    SharedPreferences sharedpreferences, sharedpreferences1;
    public static final String mypreference = "Material";
    public static final String MyPREFERENCES = "NewMaterial";
    public static final String MaterialCheck = "MaterialCheck";
    /**
     * MaterialCheck and WorkOrderID are keys in the "NewMaterial" file. The logo turns on only
     * when both are set, the stored work order matches ccmid and the check value is "1".
     */
    public static final String WorkOrderID = "WorkOrderID";
    /**
     * Available-quantity and reservation labels, shown only when the RetQuantity extra is present.
     */
    TextView tv_avilqty, tv_avilqty_det, tv_reservtion_det;
    ImageView material_check_logo;

    /**
     * Standby window: the start comes from the work order's stored start time, and the end from
     * the clock when the standby menu item is chosen.
     */
    String WoStartTime="",WoEndTime="";
    /**
     * getRequestQueue creates this queue on first use and onDestroy stops it; every request from
     * this screen goes through it.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Setup order matters. The extras must be read before the views are filled from them, and the
     * database must be open before getDefaulfValueAssign counts rows, sets sharedpreferences and
     * binds the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdcm__ps__materialrequest);
        context = this;
        common_class = new Common_Class(this);
        // Also looks up the quantity field itself, because it fills that field before
        // getContentView runs; setContentView has already run, so the lookup works.
        getIntentValue();
        getContentView();
        getPrepareDatabase();
        getDefaulfValueAssign();
        SetOnClickEvent();
        listclear();

    }

    /**
     * The system back key is ignored. Leaving this step goes through the back, Next, request or
     * add buttons, each of which starts another screen.
     */
    @Override
    public void onBackPressed() {
        // Do Nothing...
    }

    /**
     * Stopping the shared queue ends its dispatcher threads when the screen is torn down; the null
     * check covers a screen that never sent a request.
     */
    @Override
    protected void onDestroy() {
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The queue is built from the application context so it does not keep a reference to this
     * activity; later calls reuse the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Wires every button and list listener. It runs after getContentView, which assigns the views,
     * and after the database is opened.
     */
    private void SetOnClickEvent() {
        btn_materialrequest.setOnClickListener(new View.OnClickListener()
                                               {

                                                   @Override
                                                   public void onClick(View arg0) {
                                                       // Opens the material request screen for this work
                                                       // order and closes this one, so returning to this
                                                       // step means starting it again.
                                                       Intent i = new Intent(context, HD_CCMMaterial_Request_PS.class);
                                                       i.putExtra("RMCCMID", ccmid);
                                                       i.putExtra("DIVISION", division);
                                                       i.putExtra("USERID", userid);
                                                       i.putExtra("TAGNO", assettagno);
                                                       i.putExtra("ASSETID", assetid);
                                                       i.putExtra("USERNAME", username);
                                                       startActivity(i);
                                                       finish();
                                                   }
                                               }
        );

        /************Next button click***********************/
        btn_next.setOnClickListener(new View.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(View arg0) {
                                            // DoCheckWorkorderNavigate_HDCCM returns text. Any
                                            // result containing "1" opens the final upload screen
                                            // with the connectivity-based sign and offline markers
                                            // and closes this screen. Otherwise the
                                            // secondary-employee screen opens and this one stays
                                            // on the back stack.
                                            if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid,"HDCCM").contains("1")) {
                                                Intent i = new Intent(context, HDCCMFinaluploadActivity.class);
                                                i.putExtra("RMCCMID", ccmid);
                                                i.putExtra("UPLOAD","HELPDESK_ANALYSIS") ;
                                                i.putExtra("StaffType","HELPDESK_ANALYSIS");
                                                i.putExtra("DIVISION", division);
                                                i.putExtra("USERNAME", username);
                                                i.putExtra("USERID", userid);
                                                i.putExtra("TAGNO", assettagno);
                                                i.putExtra("SIGNSAVE", sign);
                                                i.putExtra("OFFLINE", offline);
                                                i.putExtra("ASSETID", assetid);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent(context, HD_CCMSecondaryEmp.class);
                                                i.putExtra("RMCCMID", ccmid);
                                                i.putExtra("DIVISION", division);
                                                i.putExtra("USERID", userid);
                                                i.putExtra("ASSETID", assetid);
                                                i.putExtra("USERNAME", username);
                                                i.putExtra("TAGNO", assettagno);
                                                startActivity(i);
                                            }
                                        }
                                    }
        );
        /********matmaterial add button click**********/
        materialadd.setOnClickListener(new View.OnClickListener()
                                       {

                                           @Override
                                           public void onClick(View arg0) {
                                               // Opens the material search screen for the same work
                                               // order and closes this one. It passes only the
                                               // work-order and user extras, not the material
                                               // fields.
                                               Intent i = new Intent(context, HD_CCM_PS_SerchList.class);
                                               i.putExtra("RMCCMID", ccmid);
                                               i.putExtra("DIVISION", division);
                                               i.putExtra("USERID", userid);
                                               i.putExtra("TAGNO", assettagno);
                                               i.putExtra("ASSETID", assetid);
                                               i.putExtra("USERNAME", username);
                                               startActivity(i);
                                               finish();

                                           }
                                       }
        );

        /****************Material transfer button click*********************/

        btn_material_transfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    // doPrepare_Transfer reads the cursor synchronously to build the JSON body, so
                    // the cursor can be closed right after the request is queued; the POST itself
                    // completes later on the queue.
                    Cursor Get_Data = myDbHelper.PS_material_transfer();
                    Log.i("Count", "" + Get_Data.getCount());
                    // With no pending rows, nothing is sent and only a message is shown.
                    if (Get_Data.getCount() > 0) {
                        JSONObject TransferRequest = doPrepare_Transfer(Get_Data);
                        String Transfer_Request_data = TransferRequest.toString();
                        String PS_SubmitTransfer_URL = new ServiceURL(context).PS_SubmitTransfer_URL();
                        Material_Transfer_Request_Send(PS_SubmitTransfer_URL, Transfer_Request_data);
                    } else {
                        displayMsg("No records found");
                    }
                    Get_Data.close();

                } catch (Exception e) {


                }
            }
        });


        ccmgridadd.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                MaterialName = matname.getText().toString();
                RequestedQty = quantity.getText().toString().trim();
                MaterialCode = matcode.getText().toString();
                // Both name and quantity are required. The name field is read-only and filled from
                // the MaterialName extra, so it is empty only when that extra was empty or
                // missing.
                if (MaterialName.equals("") || RequestedQty.equals("")) {
                    // Not insert the values in grid...
                    Toast.makeText(getApplicationContext(), "Enter valid material quantity ",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only the exact text "0" reaches this warning; other text such as "0.0" goes
                    // to BaseClass.parseQuantity. The row is added only when that result is above
                    // zero; otherwise "Enter Valid Quantity" is shown.
                    if (RequestedQty.equalsIgnoreCase("0")) {
                        Toast.makeText(getApplicationContext(), "Invalid...Enter Material Quantity below " +
                                GetRetQuantity, Toast.LENGTH_SHORT).show();
                    } else if (BaseClass.parseQuantity(RequestedQty) > 0) {
                        // Condition Check for if Material is Already added
                        String count = "select * from hdccmpsmaterialrequestandissue where MaterialID = " +
                                sqlLiteral(materialid) + " and HDCCMID = " + sqlLiteral(ccmid);
                        // A material may appear once per work order. Any existing row with the
                        // same MaterialID and HDCCMID stops the add, and a failed count also stops
                        // it after showing the error text.
                        int Count = 0;
                        try {
                            Count = myDbHelper.commonCount(count);
                            if (Count > 0) {
                                displayMsg("This material already added in grid");
                                return;
                            }
                        } catch (Exception e) {
                            displayMsg(e.toString());
                            return;
                        }
                        try {
                            // When the IsActive extra contains "0", stock is treated as "00.00",
                            // so any positive request exceeds it. For example, 5 requested against
                            // 0 takes the shortfall branch of GirdAdded_For_SingleStore and gets
                            // status 1.
                            if(GetIsActive.contains("0") || GetIsActive.equals("0")){
                                Stock="00.00";
                            }
                            // Stock here is the single-store figure from the Stock extra, unless
                            // the IsActive rule above replaced it.
                            GirdAdded_For_SingleStore(RequestedQty, Stock);

                        } catch (Exception e) {

                        }


                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Quantity",
                                Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // Tapping a row that has a shortfall looks for the material in all stores. The values come
        // from the visible and hidden text views that ClientCursorAdapter filled, so the status
        // test depends on the exact label text that the adapter writes.
        addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                               try {

                                                   String Status = ((TextView) view.findViewById(R.id.hdccm_material_status)).getText().toString().trim();
                                                   Log.i("Status", Status);
                                                   String AvailableQty = ((TextView) view.findViewById(R.id.hdccm_material_available_stock)).getText().toString();
                                                   String RequestedQty = ((TextView) view.findViewById(R.id.ccmmatgridqty)).getText().toString();
                                                   TextView material_ID = (TextView) view.findViewById(R.id.hd_ccm_materialid);
                                                   String materialid = material_ID.getText().toString();
                                                   // Kept in a static field for All_Store_Download,
                                                   // which runs only after the download completes.
                                                   SEND_MaterialID =material_ID.getText().toString();

                                                   TextView StoreID = (TextView) view.findViewById(R.id.hd_ccm_storeid);
                                                   To_StoreID = StoreID.getText().toString();

                                                   TextView WareHouseID = (TextView) view.findViewById(R.id.hd_ccm_warehouseid);
                                                   To_WareHouseID = WareHouseID.getText().toString();
                                                   // The tapped row's store and warehouse become the
                                                   // refresh target, replacing whatever the grid-add
                                                   // path or StockChecking_Download_PS stored before;
                                                   // commit writes them synchronously.
                                                   SharedPreferences.Editor editor = sharedpreferences.edit();
                                                   editor.putString(ToStoreID, To_StoreID);
                                                   editor.putString(ToWareHouseID, To_WareHouseID);
                                                   editor.commit();
                                                   // If either view holds non-numeric text, these
                                                   // parses throw; the catch shows the error as a toast
                                                   // and no download starts.
                                                   double A = Double.parseDouble(AvailableQty);
                                                   double B = Double.parseDouble(RequestedQty);

                                                   // Both branches do the same work. A row with exactly
                                                   // "0" available, or one asking for more than is
                                                   // available, that is still labelled "Yet to request"
                                                   // (status 1) starts the all-store download unless a
                                                   // Temp1 '1' row exists for the material. For 8
                                                   // requested against 3 the shortfall is 5.0; against
                                                   // "0" it is the whole 8.0.
                                                   if (AvailableQty.equalsIgnoreCase("0")) {
                                                       if (Status.contains("Yet to request")) {
                                                           // This count filters only by MaterialID and Temp1,
                                                           // not by HDCCMID, so a Temp1 '1' row for the same
                                                           // material under any work order skips the download.
                                                           String Count = "select * from hdccmpsmaterialrequestandissue where Temp1 = '1'  " +
                                                                   "and  MaterialID = " + sqlLiteral(materialid) + "  ";
                                                           int Rcount = 0;
                                                           Rcount = myDbHelper.commonCount(Count);
                                                           if (Rcount > 0) {
                                                           } else {
                                                               double C = B - A;
                                                               Send_Balance_QTY = "" + C;
                                                               // The URL carries the user, the material, and the
                                                               // tapped row's warehouse and store.
                                                               // sendRequest_all_store_download shows the progress
                                                               // dialog and hands the body to All_Store_Download.
                                                               String PS_MaterialListWithallStore_URL = new ServiceURL(context).PS_MaterialListWithallStore_URL(userid, materialid, To_WareHouseID, To_StoreID);
                                                               sendRequest_all_store_download(PS_MaterialListWithallStore_URL);
                                                           }
                                                       }
                                                   } else if (B > A) {
                                                       if (Status.contains("Yet to request")) {
                                                           String Count = "select * from hdccmpsmaterialrequestandissue where Temp1 = '1'  " +
                                                                   "and  MaterialID = " + sqlLiteral(materialid) + "  ";
                                                           int Rcount = 0;
                                                           Rcount = myDbHelper.commonCount(Count);
                                                           if (Rcount > 0) {
                                                           } else {
                                                               double C = B - A;
                                                               Send_Balance_QTY = "" + C;
                                                               String PS_MaterialListWithallStore_URL = new ServiceURL(context).PS_MaterialListWithallStore_URL(userid, materialid, To_WareHouseID, To_StoreID);
                                                               sendRequest_all_store_download(PS_MaterialListWithallStore_URL);
                                                           }
                                                       }
                                                   }

                                               } catch (Exception e) {
                                                   Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

                                               }


                                           }
                                       }
        );
        /************material gridlist long click and delete material from grid*************/
        addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                               // A long press asks for confirmation before deleting
                                               // the row. Returning true consumes the press, so the
                                               // normal item click does not also fire.
                                               @Override
                                               public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                                                   try {
                                                       final Dialog dialog = new Dialog(context);

                                                       dialog.setContentView(R.layout.activity_ccmmaterialdeletedialog);
                                                       dialog.show();

                                                       TextView textView = (TextView) dialog.findViewById(R.id.tv_confirmation);
                                                       TextView theme = (TextView) dialog.findViewById(R.id.prayertitle);
                                                       textView.setText("Please Confirm");
                                                       theme.setText("Do you want to delete?");
                                                       Button yes = (Button) dialog.findViewById(R.id.CCMdeleteyes);
                                                       Button no = (Button) dialog.findViewById(R.id.CCMdeleteno);
                                                       yes.setOnClickListener(new View.OnClickListener() {

                                                           @Override
                                                           public void onClick(View arg0) {

                                                               // The material ID is read from the pressed row's
                                                               // hidden view when Yes is tapped. It is then removed
                                                               // from both the request table and the selected-store
                                                               // stock table for this work order.
                                                               String selectedMaterialID = ((TextView) view.findViewById(R.id.hd_ccm_materialid)).getText().toString();
                                                               myDbHelper.Delete_Material_From_Table_PS(selectedMaterialID, ccmid);
                                                               myDbHelper.Delete_Material_From_Selected_Store_Stock_PS(selectedMaterialID, ccmid);
                                                               Toast.makeText(getApplicationContext(), "Material Deleted", Toast.LENGTH_SHORT).show();

                                                               // A fresh cursor and adapter replace the old ones so
                                                               // the list shows the table as it is after the
                                                               // delete.
                                                               Cursor materialgrid = myDbHelper.HDCCM_PS_MATERIAL_SHOW(ccmid);
                                                               ClientCursorAdapter courseAdapter = new ClientCursorAdapter(context, R.layout.activity_ccmmaterialgridlist, materialgrid, 0);
                                                               addlist.setAdapter(courseAdapter);

                                                               dialog.cancel();
                                                           }
                                                       });

                                                       no.setOnClickListener(new View.OnClickListener() {

                                                           @Override
                                                           public void onClick(View arg0) {
                                                               dialog.cancel();
                                                           }
                                                       });


                                                   } catch (Exception e) {
                                                       Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                                   }


                                                   return true;

                                               }
                                           }
        );

        /************Back button, go to observation screen**********************/
        back.setOnClickListener(new View.OnClickListener() {

            // Returns to the observation screen for the same work order and closes this one with a
            // slide transition.
            @Override
            public void onClick(View arg0) {
                try {
                    Intent i = new Intent(context, HD_CCMObservation.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("TAGNO", assettagno);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the transfer body as one JSON POST. On success, the rows of this work order are marked
     * status 2 and redrawn, and the transfer and issue buttons are greyed. The request button
     * stays active only while some row of the work order still has MatRequestStatus '1'. The
     * progress dialog is dismissed on both success and error.
     */
    private void Material_Transfer_Request_Send(final String PS_SubmitTransfer_URL, final String Transfer_Request_data) {
        try {
            showDlg("Please Wait");

            Log.i("requestbody", Transfer_Request_data);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, PS_SubmitTransfer_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response body is not inspected; any success response is treated
                            // as the transfer having been accepted.
                            dismissDialog();
                            // After the transfer request is sent, the status becomes 2
                            myDbHelper.Status_Change_After_Transfer_Button_click_ps("2", ccmid);
                            Cursor materialgrid = myDbHelper.HDCCM_PS_MATERIAL_SHOW(ccmid);
                            ClientCursorAdapter courseAdapter = new ClientCursorAdapter(context, R.layout.activity_ccmmaterialgridlist, materialgrid, 0);
                            addlist.setAdapter(courseAdapter);
                            btn_material_transfer.setEnabled(false);
                            btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.graycolor));

                            // Counted after the status update, so the request button reflects the
                            // rows as they stand once the transfer is recorded.
                            String Get_MatRequestStatus = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" +
                                    sqlLiteral(ccmid) + " and MatRequestStatus = '1'";
                            if (myDbHelper.commonCount(Get_MatRequestStatus) > 0) {
                                btn_materialrequest.setEnabled(true);
                                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                            } else {
                                btn_materialrequest.setEnabled(false);
                                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
                            }
                            btn_material_issue.setEnabled(false);
                            btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));

                            // PS_material_transfer sends the pending rows of every work order,
                            // so every row in the selected-store stock table becomes Status '2'.
                            myDbHelper.CommonUpdate("update hdccmpsmaterialselectedstorestock set Status = '2' ");
                            // Temp2 moves from 1 to 2 only for this work order's rows; rows with
                            // any other Temp2 value are left as they are.
                            myDbHelper.CommonUpdate("update hdccmpsmaterialrequestandissue set  Temp2 = '2'  where HDCCMID = " + sqlLiteral(ccmid) + " and Temp2 = '1' ");
                            // The alert cannot be cancelled, so it stays until the user taps OK.
                            alertDialog("Request for stock transfer has been sent successfully. Please wait till stock transfer process done in web application.");

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The Volley error types are tested in order, and the first matching
                            // type picks the text shown.
                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                // no message for server errors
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
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Asks the server for JSON; getBodyContentType declares the body type
                    // separately.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // The JSON string is sent as UTF-8 bytes. A null string sends no body, and
                        // an encoding failure is logged and also sends no body.
                        return Transfer_Request_data == null ? null : Transfer_Request_data.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", Transfer_Request_data, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // One RequestQueue is shared by every request from this screen.
            RequestQueue requestQueue = getRequestQueue();
            // Sixty seconds per attempt and zero retries, so the POST is attempted once and a slow
            // server ends in a TimeoutError; with no retries the backoff multiplier has no effect.
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.i("Error", String.valueOf(e.getMessage()));
        }
    }

    /**
     * GETs refreshed stock for the listed materials. Two known server texts are shown as messages
     * and close the dialog. Any other non-empty body is parsed by JSON_DOWNLOAD_REFERSH_MATERIAL,
     * which closes the dialog itself.
     */
    private void sendRequest_refresh(String URL) {

        StringRequest stringRequest;
        Log.i("SendURL", URL);
        showDlg("Please Wait");
        stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each phrase is matched as a plain substring of the trimmed body, so the
                        // server text only needs to contain it.
                        if (!response.equals("") && !response.isEmpty()) {
                            if (response.trim().contains("Stock not available")) {
                                dismissDialog();
                                displayMsg(response);
                            } else if (response.trim().contains("WareHouse and Store not configured")) {
                                dismissDialog();
                                displayMsg(response);
                            } else {
                                // Refresh the selected store stock from the response
                                JSON_DOWNLOAD_REFERSH_MATERIAL(response);
                            }
                        } else {
                            dismissDialog();
                            displayMsg("No Record found ");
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };


        // Same single-attempt policy as the transfer POST: sixty seconds and no retries.
        RequestQueue requestQueue = getRequestQueue();
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

    /**
     * Runs on the main thread inside the Volley response callback. It reads the
     * RefreshedStoreStock array and picks one of three updates for each entry. It then recomputes
     * the buttons from the table, clears the entry fields and redraws the list.
     */
    private void JSON_DOWNLOAD_REFERSH_MATERIAL(final String encryptedString) {
        String RequestedQty = "", AvailableQty = "";
        double DatabaseAvailable;
        String materialid, WarehouseID;
        String Material_Code, Material_Name;
        String warehousename, storeid, storename;
        String Stock;
        try {
            Cursor dbdata = myDbHelper.Get_Material_RequestStatus_PS(ccmid);
            if (dbdata.moveToFirst()) {
                RequestedQty = dbdata.getString(dbdata.getColumnIndex("RequestedQty"));
                AvailableQty = dbdata.getString(dbdata.getColumnIndex("AvailableQty"));
            }
            // DatabaseAvailable is the stock left after the request, here from the first row; each
            // refreshed material below takes it and RequestedQty from its own line instead.
            // AvailableQty 10 and RequestedQty 4 give 6. With no rows both strings stay empty, the
            // parse throws, and the value falls back to 0.
            DatabaseAvailable = Double.parseDouble(AvailableQty) - Double.parseDouble(RequestedQty);
        } catch (Exception e) {
            // Only a toast is shown; the refresh goes on with DatabaseAvailable at 0 until an
            // entry's own line replaces it.
            Toast.makeText(context, "No Material quantity available", Toast.LENGTH_LONG).show();
            DatabaseAvailable = 0;
        }
        try {
            // A body that is not JSON, or that lacks the RefreshedStoreStock array, throws
            // JSONException; the outer catch shows it and closes the dialog.
            JSONObject jsonobjserial = new JSONObject(encryptedString);
            JSONArray EmpverifyJsonarray = jsonobjserial.getJSONArray("RefreshedStoreStock");

            if (EmpverifyJsonarray.length() > 0) {
                for (int i = 0; i <= EmpverifyJsonarray.length() - 1; i++) {
                    JSONObject Empverifyjobject = EmpverifyJsonarray.getJSONObject(i);
                    // Each entry assigns a new DBAdapter to the activity's shared myDbHelper
                    // field. The code after the loop, the click handlers and later refreshes all
                    // use whichever adapter was assigned last.
                    myDbHelper = new DBAdapter(context);
                    Material_Code = Empverifyjobject.getString("MaterialCode");
                    Material_Name = Empverifyjobject.getString("MaterialName");
                    materialid = Empverifyjobject.getString("MaterialID");
                    WarehouseID = Empverifyjobject.getString("WareHouseID");
                    warehousename = Empverifyjobject.getString("WareHouseName");
                    storeid = Empverifyjobject.getString("StoreID");
                    storename = Empverifyjobject.getString("StoreName");
                    // Each entry must carry all eight keys; getString throws JSONException on a
                    // missing key. The refresh then stops at that entry, and the table updates
                    // already made for earlier entries stay in place.
                    Stock = Empverifyjobject.getString("Stock");
                    // This material's own line of the work order gives its requested quantity and
                    // balance.
                    Cursor ownLine = myDbHelper.Get_Material_RequestStatus_PS(ccmid);
                    // When several lines share the material ID, the last one read wins. When none
                    // match, RequestedQty and DatabaseAvailable keep the values from the first row
                    // or from the previous entry.
                    while (ownLine.moveToNext()) {
                        if (materialid.equals(ownLine.getString(ownLine.getColumnIndex("MaterialID")))) {
                            RequestedQty = ownLine.getString(ownLine.getColumnIndex("RequestedQty"));
                            DatabaseAvailable = Double.parseDouble(ownLine.getString(ownLine.getColumnIndex("AvailableQty"))) - Double.parseDouble(RequestedQty);
                        }
                    }
                    ownLine.close();

                    // Each refreshed entry takes one of three paths. Stock equal to the requested
                    // quantity goes to UpdateMaterialStatus, stock at or above DatabaseAvailable
                    // goes to UpdateMaterialStatus_Request, and anything lower only stores the new
                    // stock. With RequestedQty 4 and DatabaseAvailable 6: stock 4 takes the first
                    // path, 7 the second, 5 the third. RequestedQty here is the material's own
                    // line's value; if it is empty, this parse throws and the outer catch shows
                    // the error and dismisses the dialog.
                    if (Double.parseDouble(Stock) == Double.parseDouble(RequestedQty)) {
                        Log.i("Response_ref","transfer");
                        // Passes "0" for both the issue and the transfer status arguments.
                        // UpdateMaterialStatus acts only when the stock is positive and at least
                        // the stored request.
                        UpdateMaterialStatus(Material_Code, Material_Name, materialid,
                                WarehouseID, warehousename, storeid, storename, Stock, "0", "0");
                    } else if (Double.parseDouble(Stock) >= DatabaseAvailable) {
                        Log.i("Response_ref","request");
                        UpdateMaterialStatus_Request(Material_Code, Material_Name, materialid,
                                WarehouseID, warehousename, storeid, storename, Stock, "0", "0");
                    }
                    else{
                         // This toast is shown once for each entry that takes this path, so a
                         // refresh with several short materials shows several toasts in a row.
                         displayMsg("Please wait till stock updated from Web Application");
                        Log.i("Response",ccmid+"-"+materialid+"-"+Stock);
                        // store the refreshed stock for this material
                        String material_id = String.valueOf(materialid);
                        String stock = String.valueOf(Stock);
                        // Unlike the adapter created at the top of the loop, this one is opened
                        // before Mat_Stockupdate writes the new stock for this work order and
                        // material.
                        myDbHelper = new DBAdapter(this);
                        myDbHelper.open();
                        myDbHelper.Mat_Stockupdate(ccmid,material_id,stock);
                    }
                }

                // Button state after the loop: the transfer and issue buttons end disabled on both
                // paths. The request button is enabled when any row of the work order has Status
                // '3'; otherwise it is enabled only when some row has MatRequestStatus '1'.
                try {
                    String Get_Status = "select * from hdccmpsmaterialrequestandissue where HDCCMID =" +
                            sqlLiteral(ccmid) + " and  Status = '3'";
                    if (myDbHelper.commonCount(Get_Status) > 0) {
                        btn_material_transfer.setEnabled(false);
                        btn_materialrequest.setEnabled(true);
                        RequestApprovalButton("Green");
                        btn_material_issue.setEnabled(false);
                        IssueApprovalButton("Gray");
                    } else {
                        btn_material_transfer.setEnabled(false);
                        RequestApprovalButton("Green");
                        String Get_MatRequestStatus = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" +
                                sqlLiteral(ccmid) + " and MatRequestStatus = '1'";
                        if (myDbHelper.commonCount(Get_MatRequestStatus) > 0) {
                            btn_materialrequest.setEnabled(true);
                            RequestApprovalButton("Green");
                        } else {
                            btn_materialrequest.setEnabled(false);
                            RequestApprovalButton("Gray");
                        }
                        btn_material_issue.setEnabled(false);
                        IssueApprovalButton("Gray");
                    }
                } catch (Exception e) {
                    displayMsg(e.toString());
                }

                // The fields are cleared and the list is rebuilt even when some entries only
                // stored stock, so the grid shows the table as the loop left it.
                dismissDialog();
                matname.setText("");
                quantity.setText("");
                matcode.setText("");
                matuom.setText("");

                Cursor materialgrid = myDbHelper.HDCCM_PS_MATERIAL_SHOW(ccmid);
                ClientCursorAdapter courseAdapter = new ClientCursorAdapter(context, R.layout.activity_ccmmaterialgridlist, materialgrid, 0);
                addlist.setAdapter(courseAdapter);


            } else {
                // An empty RefreshedStoreStock array changes nothing locally.
                displayMsg("please wait some time");
                dismissDialog();
            }
        } catch (Exception e) {
            displayMsg(e.toString());
            dismissDialog();
        }

    }


    /**
     * Handles a refreshed stock that equals the requested quantity. It acts only when the stock is
     * above zero and at least the quantity that RequestQty_based_PS_Material_id returns for this
     * material and work order. For example, stock 4 against 4 qualifies, while stock 0, or 3
     * against 4, does nothing. A non-numeric value is caught and nothing changes.
     */
    private void UpdateMaterialStatus(String Material_Code, String Material_Name, String materialid, String WarehouseID,
                                      String warehousename, String storeid, String storename, String Stock, String MatIssueStatus,
                                      String matTransferStatus) {
        double newstock = 0, AvailableQty = 0;
        try {
            if (Double.parseDouble(Stock) > 0) {
                newstock = Double.parseDouble(Stock);
                AvailableQty = Double.parseDouble(myDbHelper.RequestQty_based_PS_Material_id(materialid, ccmid));
                if (AvailableQty == newstock || newstock > AvailableQty) {
                    // Rows for this material under ccmid are removed before one row is inserted
                    // again for ccmid.
                    String Issue_Query = "delete from hdccmpsmaterialrequestandissue  where   MaterialID = " + sqlLiteral(materialid) + " and HDCCMID = " + sqlLiteral(ccmid);
                    // The delete runs before the checks below, so the refresh check sees the table
                    // without this material's rows.
                    myDbHelper.commondelete(Issue_Query);

                    btn_material_transfer.setEnabled(false);
                    RequestApprovalButton("Gray");
                    btn_materialrequest.setEnabled(true);
                    RequestApprovalButton("Green");
                    btn_material_issue.setEnabled(false);
                    IssueApprovalButton("Gray");
                    // If the refresh check still finds rows for the work order, the material is
                    // re-added with requested quantity "0" and status argument 6. Otherwise the
                    // check runs once more: rows found give status 6, and no rows give status 3,
                    // both keeping the old quantity, for example "4.0".
                    Cursor refreshCheck = myDbHelper.Select_all_materialid_ps_request_refresh_check(ccmid);
                    String Existed_Materialdata = refreshCheck.getCount() > 0 ? "Available" : "NotAvailable";
                    refreshCheck.close();
                    if (Existed_Materialdata.equals("Available")) {
                        Log.i("Response","Insert1");
                        myDbHelper.Insert_PS_Material_Request_And_Issue(ccmid, materialid, Material_Code, Material_Name, "0",
                                Stock, storeid, storename, WarehouseID, warehousename, "6", MatIssueStatus,
                                "1", matTransferStatus, "1", "0", ccmmaterialname, ReservationItem,"PS");
                    } else {
                        Cursor transferCheck = myDbHelper.Select_all_materialid_ps_request_refresh_check(ccmid);
                        String Mat_transfer = transferCheck.getCount() > 0 ? "Available" : "NotAvailable";
                        transferCheck.close();
                        if (Mat_transfer.equals("Available")) {
                            Log.i("Response","Insert2");
                            myDbHelper.Insert_PS_Material_Request_And_Issue(ccmid, materialid, Material_Code, Material_Name, String.valueOf(AvailableQty),
                                    Stock, storeid, storename, WarehouseID, warehousename, "6", MatIssueStatus,
                                    "1", matTransferStatus, "1", "0", ccmmaterialname, ReservationItem,"PS");
                        } else {
                            Log.i("Response","Insert3");
                            myDbHelper.Insert_PS_Material_Request_And_Issue(ccmid, materialid, Material_Code, Material_Name, String.valueOf(AvailableQty),
                                    Stock, storeid, storename, WarehouseID, warehousename, "3", MatIssueStatus,
                                    "1", matTransferStatus, "1", "0", ccmmaterialname, ReservationItem,"PS");
                        }
                    }
                }
            }

        } catch (NumberFormatException ex) {

        }
    }


    /**
     * Handles a refreshed stock at or above the work order's remaining balance. It uses the same
     * positive-and-not-below-request gate as UpdateMaterialStatus and replaces the material's rows
     * with one row holding quantity "0", the new stock and status argument 6. In the thirteenth
     * position, the slot the grid-add path fills with MatRequestStatus, it passes "0" where
     * UpdateMaterialStatus passes "1".
     */
    private void UpdateMaterialStatus_Request(String Material_Code, String Material_Name, String materialid, String WarehouseID,
                                              String warehousename, String storeid, String storename, String Stock, String MatIssueStatus,
                                              String matTransferStatus) {
        double newstock = 0, AvailableQty = 0;
        try {
            if (Double.parseDouble(Stock) > 0) {
                newstock = Double.parseDouble(Stock);
                AvailableQty = Double.parseDouble(myDbHelper.RequestQty_based_PS_Material_id(materialid, ccmid));
                if (AvailableQty == newstock || newstock > AvailableQty) {

                    String Issue_Query = "delete from hdccmpsmaterialrequestandissue  where   MaterialID = " + sqlLiteral(materialid) + " and HDCCMID = " + sqlLiteral(ccmid);
                    myDbHelper.commondelete(Issue_Query);

                    btn_material_transfer.setEnabled(false);
                    RequestApprovalButton("Gray");
                    btn_materialrequest.setEnabled(true);
                    RequestApprovalButton("Green");
                    btn_material_issue.setEnabled(false);
                    IssueApprovalButton("Gray");
                    myDbHelper.Insert_PS_Material_Request_And_Issue(ccmid, materialid, Material_Code, Material_Name, "0",
                            Stock, storeid, storename, WarehouseID, warehousename, "6", MatIssueStatus,
                            "0", matTransferStatus, "1", "0", ccmmaterialname, ReservationItem,"PS");


                }
            }
        } catch (NumberFormatException ex) {

        }
    }

    /**
     * Colours only the request button: "Gray" gives the grey drawable and any other text gives the
     * green one. Below API 16 the older setBackgroundDrawable is used, because setBackground does
     * not exist there. A drawable lookup failure is printed and the button keeps its background.
     */
    private void RequestApprovalButton(String Color) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (Color.equals("Gray")) {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
                } else {
                    btn_materialrequest.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_green));
                }
            } else {
                if (Color.equals("Gray")) {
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
     * Same colour rule for the issue button, but without a catch, so a failure here reaches the
     * caller.
     */
    private void IssueApprovalButton(String Color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (Color.equals("Gray")) {
                btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
            } else {
                btn_material_issue.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_back_green));
            }
        } else {
            if (Color.equals("Gray")) {
                btn_material_issue.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_gray));
            } else {
                btn_material_issue.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_green));
            }
        }
    }

    /**
     * GETs a material request URL and reports the two known stock messages or an empty body. The
     * progress dialog is shown first and closed in those cases and on error.
     */
    private void sendRequest_material_request(String URL) {
        try {


            StringRequest stringRequest;
            showDlg("Please Wait");
            stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.equals("") && !response.isEmpty()) {
                                if (response.trim().contains("Stock not available")) {
                                    dismissDialog();
                                    displayMsg(response);
                                } else if (response.trim().contains("WareHouse and Store not configured")) {
                                    dismissDialog();
                                    displayMsg(response);
                                }
                            } else {
                                dismissDialog();
                                displayMsg("No Record found");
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
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };


            RequestQueue requestQueue = getRequestQueue();
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);

        } catch (Exception e) {

        }

    }



    /**
     * GETs single-store stock. A body without either known error text is parsed by
     * StockChecking_Download_PS off the main thread, and the progress dialog stays open until that
     * task finishes.
     */
    private void SingleStoreMaterialRequest(String URL) {
        try {
            StringRequest stringRequest;
            showDlg("Please Wait");
            stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (!response.equals("") && !response.isEmpty()) {
                                if (response.trim().contains("Stock not available")) {
                                    dismissDialog();
                                    displayMsg(response);
                                } else if (response.trim().contains("WareHouse and Store not configured")) {
                                    dismissDialog();
                                    displayMsg(response);
                                } else {
                                    // Check stock and store the single store result
                                    StockChecking_Download_PS task = new StockChecking_Download_PS();
                                    // An AsyncTask instance can run only once, so a new task is
                                    // created for each response.
                                    task.execute(response);

                                }

                            } else {
                                dismissDialog();
                                displayMsg("No Record found");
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
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            RequestQueue requestQueue = getRequestQueue();
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
        }
    }



    /**
     * Inserts the entered material as a new row for this work order and redraws the list. A
     * request above the stock gives status 1 with request and transfer flags 0; a request at or
     * below the stock gives status 7 with both flags 1. For example, 5 against 3 gives 1/0/0, and
     * 3 against 3 gives 7/1/1. Non-numeric text in either value throws and is shown as a toast
     * before anything is written.
     */
    public void GirdAdded_For_SingleStore(String Quantity, String AvailableStock) {
        String MatStatus = "", MatRequestStatus = "", MatTransferStatus = "";
        try {
            double AvailableStockQty = Double.parseDouble(AvailableStock);
            double RequestedQty = Double.parseDouble(Quantity);
            if (RequestedQty > AvailableStockQty) {
                MatStatus = "1";
                MatRequestStatus = "0";
                MatTransferStatus = "0";
            } else {
                MatStatus = "7";
                MatRequestStatus = "1";
                MatTransferStatus = "1";
            }
            // Every new row starts with its issue flag at 0.
            String MatIssueStatus = "0";

            // The store and warehouse from the extras become the refresh target. The refresh menu
            // asks the server about this store until a row tap or another add replaces them.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(ToStoreID, StoreID);
            editor.putString(ToWareHouseID, WarehouseID);
            editor.commit();


            Log.i("InsertMat",ccmid+","+materialid);
            // The argument order matters: requested quantity, available stock, store, warehouse,
            // then status, issue flag, request flag, a "0", transfer flag, another "0",
            // reservation number and item, and the "PS" type.
            myDbHelper.Insert_PS_Material_Request_And_Issue(ccmid, materialid, ccmmaterialcode, MaterialNames,
                    Quantity, AvailableStock, StoreID, StoreName, WarehouseID, WarehouseName, MatStatus, MatIssueStatus,
                    MatRequestStatus, "0", MatTransferStatus, "0", ccmmaterialname, ReservationItem,"PS");

            matname.setText("");
            quantity.setText("");
            matcode.setText("");
            matuom.setText("");

            // Buttons are only enabled here, never disabled, so a button that an earlier row
            // enabled stays enabled.
            String Get_Transfer = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatTransferStatus = '1'";

            if (myDbHelper.commonCount(Get_Transfer) > 0) {
                btn_material_transfer.setEnabled(true);
                btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }

            String Get_MatRequestStatus = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";

            if (myDbHelper.commonCount(Get_MatRequestStatus) > 0) {
                btn_materialrequest.setEnabled(true);
                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }
            // A new cursor and adapter are set each time so the list reflects the insert.
            Cursor materialgrid = myDbHelper.HDCCM_PS_MATERIAL_SHOW(ccmid);
            ClientCursorAdapter materialadapter = new ClientCursorAdapter(context, R.layout.activity_ccmmaterialgridlist, materialgrid, 0);
            addlist.setAdapter(materialadapter);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the starting screen state from stored data: the material-check logo comes from the
     * "NewMaterial" preferences, then each action button from a row count for this work order. Any
     * failure shows its text as a toast and skips the remaining steps.
     */
    private void getDefaulfValueAssign() {

        try {
            sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String Check = null;
            String ID = null;
            Check = sharedpreferences1.getString(MaterialCheck, null);
            ID = sharedpreferences1.getString(WorkOrderID, null);
            // The stored work-order ID is compared with ccmid ignoring case; an absent value under
            // either key leaves the logo unchanged.
            if (Check != null && ID != null) {
                if (ID.equalsIgnoreCase(ccmid)) {
                    if (Check.equalsIgnoreCase("1")) {
                        material_check_logo.setBackgroundResource(R.mipmap.materialyes);
                    }
                }
            }

            // Each count follows the same pattern, looking for any row of this work order with the
            // flag set to '1'. A match enables and colours the button; no match leaves the
            // layout's default state.
            String Get_Transfer = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatTransferStatus = '1'";

            if (myDbHelper.commonCount(Get_Transfer) > 0) {
                btn_material_transfer.setEnabled(true);
                btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }
            /**************Button Check for Request**************************/
            String Get_MatRequestStatus = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";
            if (myDbHelper.commonCount(Get_MatRequestStatus) > 0) {
                btn_materialrequest.setEnabled(true);
                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }

            // StockStatus '1' is a second reason to enable the request button, in addition to
            // MatRequestStatus.
            String Get_StockStatus = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and StockStatus = '1'";
            if (myDbHelper.commonCount(Get_StockStatus) > 0) {
                btn_materialrequest.setEnabled(true);
                btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }

            String Get_MatIssueStatus = " select *  from hdccmpsmaterialrequestandissue  where HDCCMID =  " + sqlLiteral(ccmid) + " and   " +
                    "MatIssueStatus = '1'";

            if (myDbHelper.commonCount(Get_MatIssueStatus) > 0) {
                btn_material_issue.setEnabled(true);
                btn_material_issue.setBackgroundColor(getResources().getColor(R.color.majorasset));
            }

            // sharedpreferences is first set here, after the counts; the grid-add and row-tap
            // handlers and StockChecking_Download_PS all write through it.
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

            /**************Showing data in listview when material added in grid**************************/
            Cursor materialgrid = myDbHelper.HDCCM_PS_MATERIAL_SHOW(ccmid);

            // Binds the work order's rows at startup; every later change replaces this adapter in
            // the same way.
            ClientCursorAdapter courseAdapter = new ClientCursorAdapter(context, R.layout.activity_ccmmaterialgridlist, materialgrid, 0);
            addlist.setAdapter(courseAdapter);
        } catch (Exception e) {
            displayMsg(e.toString());
        }


    }


    /**
     * Opens the database before anything counts or reads rows. The activity keeps this adapter in
     * myDbHelper until a refresh or a task replaces it.
     */
    private void getPrepareDatabase() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * Looks up the views, sets up the step bar and the overflow menu, and fills the read-only
     * material fields from the extras, so getIntentValue must run first.
     */
    private void getContentView() {
        materialadd = (Button) findViewById(R.id.ccmmatadd);
        back = (Button) findViewById(R.id.ccmmatback);
        ccmgridadd = (Button) findViewById(R.id.ccmmatgridadd);
        matname = (EditText) findViewById(R.id.ccmmatname);
        matcode = (EditText) findViewById(R.id.ccmmaterialcode);
        matuom = (EditText) findViewById(R.id.ccmmatuom);
        quantity = (EditText) findViewById(R.id.ccmquantity);
        addlist = (ListView) findViewById(R.id.ccmgridlist);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_material_transfer = (Button) findViewById(R.id.btn_material_transfer);
        btn_materialrequest = (Button) findViewById(R.id.btn_materialrequest);
        btn_material_issue = (Button) findViewById(R.id.btn_material_issue);

        final StepBarView StepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        StepBarView.setAllowTouchStepTo(6);
        StepBarView.setReachedStep(6);
        StepBarView.setEnabled(false);
        // A delayed scroll brings the later steps of the bar into view.
        AutoSmoothScroll();
        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        final PopupMenu popup_new = new PopupMenu(context, bt_popupbdm);

        popup_new.inflate(R.menu.overflow_menulist_material);

        material_check_logo = (ImageView) findViewById(R.id.material_check_logo);
        btn_standby = (Button) findViewById(R.id.btn_standby);
        tv_avilqty = (TextView) findViewById(R.id.tv_avilqty);
        tv_avilqty.setVisibility(View.GONE);
        tv_avilqty_det = (TextView) findViewById(R.id.tv_avilqty_det);
        tv_avilqty_det.setVisibility(View.GONE);
        tv_avilqty_det.setText(GetRetQuantity);
        tv_reservtion_det = (TextView) findViewById(R.id.tv_reservtion_det);
        tv_reservtion_det.setVisibility(View.GONE);
        tv_reservtion_det.setText("Resv No :" + ccmmaterialname);
        // Both info labels appear only when the RetQuantity extra is present; the reservation
        // label then reads "Resv No :" followed by the ReservationNo extra.
        if (GetRetQuantity != null) {
            tv_avilqty.setVisibility(View.VISIBLE);
            tv_avilqty_det.setVisibility(View.VISIBLE);
            tv_reservtion_det.setVisibility(View.VISIBLE);
        } else {
            tv_avilqty.setVisibility(View.GONE);
            tv_avilqty_det.setVisibility(View.GONE);
            tv_reservtion_det.setVisibility(View.GONE);
        }


        matcode.setText(ccmmaterialcode);
        matname.setText(MaterialNames);
        // Removing the key listener makes the code and name fields non-editable from the keyboard,
        // so the quantity is the only value the user types.
        matcode.setKeyListener(null);
        matname.setKeyListener(null);

        // The popup is built once and shown on each tap of the overflow button.
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup_new.show();
            }
        });

        popup_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Refresh collects this work order's material IDs into a comma-separated list
                    // and GETs their stock for the stored target store and warehouse. It first
                    // tries the selected-store stock query and uses the request-based query when
                    // that one is empty.
                    case R.id.menu_refresh:
                        try {

                            String Status = "";
                            String storeid = "", wareHouseID = "";
                            materialids = "";
                            //---Checking Data Available for Material stock update --//
                            Cursor Get_Selected_Store_Stock_All_Material = myDbHelper.Select_ps_all_materialid_using_ccm_for_refresh(ccmid);
                            Log.i("InsertMat", ccmid + "," + materialid);
                            Log.i("InsertMat", String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()));
                            if (Get_Selected_Store_Stock_All_Material.getCount() > 0) {
                                if (Get_Selected_Store_Stock_All_Material.moveToFirst()) {
                                    // The counter marks the last row: rows before it get a
                                    // trailing comma and the last one does not, so IDs 11, 12 and
                                    // 13 become "11,12,13", and a single ID 11 stays "11". Status
                                    // is concatenated only for the log.
                                    int i = 0;
                                    do {
                                        i++;
                                        if (String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()).equalsIgnoreCase("1")) {
                                            materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID"));
                                            Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                            Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                        } else if (String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                                            materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID"));
                                            Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                            Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                        } else {
                                            materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID")) + ",";
                                            Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                            Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                        }
                                    }
                                    while (Get_Selected_Store_Stock_All_Material.moveToNext());
                                    Get_Selected_Store_Stock_All_Material.close();
                                } else {
                                    // When moveToFirst fails, the list becomes "0".
                                    materialids = "0";
                                }
                                // Store and warehouse come from the "Material" preferences; a
                                // missing key leaves that value empty, and the URL is built with
                                // it empty.
                                sharedpreferences = getSharedPreferences(mypreference,
                                        Context.MODE_PRIVATE);
                                if (sharedpreferences.contains(ToStoreID)) {
                                    storeid = sharedpreferences.getString(ToStoreID, "");

                                }
                                if (sharedpreferences.contains(ToWareHouseID)) {
                                    wareHouseID = sharedpreferences.getString(ToWareHouseID, "");

                                }
                                // ServiceURL builds the refresh URL from the user, the ID list,
                                // the warehouse and the store; sendRequest_refresh then shows the
                                // dialog and sends it.
                                String PS_MaterialListWithRefreshStore_URL = new ServiceURL(context).PS_MaterialListWithRefreshStore_URL(userid, materialids, wareHouseID, storeid);
                                Log.i("SendURL", PS_MaterialListWithRefreshStore_URL);
                                Log.i("InsertMat", ccmid + "," + materialid + "," + Status+""+PS_MaterialListWithRefreshStore_URL);
                                sendRequest_refresh(PS_MaterialListWithRefreshStore_URL);
                            } else {
                                // Request Refresh based on material Request and Stock Material...
                                Get_Selected_Store_Stock_All_Material = myDbHelper.Select_ps_all_materialid_request_refresh(ccmid);
                                // Second source: rows from the request-based refresh query are
                                // sent with the same list format and the same preference lookup.
                                Log.i("InsertMat", ccmid + "," + materialid);
                                Log.i("InsertMat", String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()));
                                if (Get_Selected_Store_Stock_All_Material.getCount() > 0) {
                                    if (Get_Selected_Store_Stock_All_Material.moveToFirst()) {
                                        int i = 0;
                                        do {
                                            i++;
                                            if (String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()).equalsIgnoreCase("1")) {
                                                materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID"));
                                                Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                                Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                            } else if (String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                                                materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID"));
                                                Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                                Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                            } else {
                                                materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID")) + ",";
                                                Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                                Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                            }
                                        }
                                        while (Get_Selected_Store_Stock_All_Material.moveToNext());
                                        Get_Selected_Store_Stock_All_Material.close();
                                    } else {
                                        materialids = "0";
                                    }
                                    sharedpreferences = getSharedPreferences(mypreference,
                                            Context.MODE_PRIVATE);
                                    if (sharedpreferences.contains(ToStoreID)) {
                                        storeid = sharedpreferences.getString(ToStoreID, "");
                                    }
                                    if (sharedpreferences.contains(ToWareHouseID)) {
                                        wareHouseID = sharedpreferences.getString(ToWareHouseID, "");

                                    }
                                    String PS_MaterialListWithRefreshStore_URL = new ServiceURL(context).PS_MaterialListWithRefreshStore_URL(userid, materialids, wareHouseID, storeid);
                                    Log.i("SendURL", PS_MaterialListWithRefreshStore_URL);
                                    Log.i("InsertMat", ccmid + "," + materialid + "," + Status+""+PS_MaterialListWithRefreshStore_URL);
                                    sendRequest_refresh(PS_MaterialListWithRefreshStore_URL);
                                } else {
                                    // With no rows from either query, the request-based query is
                                    // read once more; if it is still empty, only a toast is shown
                                    // and nothing is sent.
                                    Get_Selected_Store_Stock_All_Material = myDbHelper.Select_ps_all_materialid_request_refresh(ccmid);
                                    Log.i("InsertMat", ccmid + "," + materialid);
                                    Log.i("InsertMat", String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()));

                                    if (Get_Selected_Store_Stock_All_Material.getCount() > 0) {
                                        if (Get_Selected_Store_Stock_All_Material.moveToFirst()) {
                                            do {
                                                if (String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()).equalsIgnoreCase("1")) {
                                                    materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID"));
                                                    Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                                    Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                                } else if (String.valueOf(Get_Selected_Store_Stock_All_Material.getCount()).equalsIgnoreCase(String.valueOf(0))) {
                                                    materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID"));
                                                    Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                                    Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                                } else {
                                                    materialids = materialids + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("MaterialID")) + ",";
                                                    Status = Status + Get_Selected_Store_Stock_All_Material.getString(Get_Selected_Store_Stock_All_Material.getColumnIndex("Status"));
                                                    Log.i("InsertMat", ccmid + "," + materialid + "," + Status);
                                                }
                                            }
                                            while (Get_Selected_Store_Stock_All_Material.moveToNext());
                                            Get_Selected_Store_Stock_All_Material.close();
                                        } else {
                                            materialids = "0";
                                        }
                                        sharedpreferences = getSharedPreferences(mypreference,
                                                Context.MODE_PRIVATE);
                                        if (sharedpreferences.contains(ToStoreID)) {
                                            storeid = sharedpreferences.getString(ToStoreID, "");
                                        }
                                        if (sharedpreferences.contains(ToWareHouseID)) {
                                            wareHouseID = sharedpreferences.getString(ToWareHouseID, "");
                                        }
                                        String PS_MaterialListWithRefreshStore_URL = new ServiceURL(context).PS_MaterialListWithRefreshStore_URL(userid, materialids, wareHouseID, storeid);
                                        Log.i("SendURL", PS_MaterialListWithRefreshStore_URL);
                                        Log.i("InsertMat", ccmid + "," + materialid + "," + Status+""+PS_MaterialListWithRefreshStore_URL);
                                        sendRequest_refresh(PS_MaterialListWithRefreshStore_URL);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Material stock updated.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        }catch (Exception e){
                            // A failure while building the list or the URL is shown as a toast,
                            // and nothing is sent.
                            displayMsg(e.toString());
                        }

                        break;

                    // Standby asks for confirmation. The start and end times are taken when the
                    // dialog opens, not when Yes is tapped.
                    case R.id.menu_standby:
                        final Dialog dialog_check = new Dialog(context);
                        dialog_check.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_check.setContentView(R.layout.customcheckpoint);
                        TextView textView_check = (TextView) dialog_check.findViewById(R.id.tv_confirmation);
                        textView_check.setTextColor(getResources().getColor(R.color.white));
                        textView_check.setText("Standby");
                        TextView theme_check = (TextView) dialog_check.findViewById(R.id.titleofback);
                        theme_check.setTextColor(getResources().getColor(R.color.textView_bg));
                        theme_check.setText("Do you want to put Standby?");

                        Window window_check = dialog_check.getWindow();
                        if(window_check != null){
                            window_check.getAttributes().windowAnimations = R.style.DialogAnimation;
                        }

                        dialog_check.show();
                        Button yes_check = (Button) dialog_check.findViewById(R.id.checkyes);
                        Button no_check = (Button) dialog_check.findViewById(R.id.checkno);

                        /*****************Getting WO StartTime*************************/

                        Cursor WoStartTime_Details = myDbHelper.gethdccm_wo_starttime(ccmid);
                        // The last row's StartTime wins. With no rows, WoStartTime keeps its
                        // earlier value, which starts as empty.
                        if (WoStartTime_Details.moveToFirst()) {
                            do {
                                WoStartTime = WoStartTime_Details.getString(WoStartTime_Details.getColumnIndex("StartTime"));
                            }
                            while (WoStartTime_Details.moveToNext());
                            WoStartTime_Details.close();
                        }
                        Calendar cal = Calendar.getInstance();
                        // The end time is the current local time in "yyyy-MM-dd HH:mm:ss". An
                        // empty start time is replaced by the end time, so the window then has
                        // zero length.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = sdf.format(cal.getTime());
                        if(WoStartTime.isEmpty()){
                            WoStartTime=WoEndTime;
                        }

                        yes_check.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // Online, the standby status is uploaded and, once accepted, kept; the list opens.
                                // Offline, standby is recorded locally, the local material data is
                                // cleared, and the work-order list opens.
                                if (CheckInternet()) {

                                    common_class.UploadStandbyStatus("HDCCM", ccmid, WoStartTime, WoEndTime, userid, username, division);
                                } else {
                                    // Offline, the standby is stored locally with the same user,
                                    // type "HDCCM", work order and times that the online upload
                                    // would send.
                                    myDbHelper.hdccmstatusStandby(ccmid);
                                    myDbHelper.InsertCommonStandby(userid,"HDCCM",ccmid,WoStartTime,WoEndTime);
                                    // The all-store and selected-store stock tables are emptied
                                    // for every work order, while request rows are deleted only
                                    // for this one.
                                    myDbHelper.commondelete("delete from hdccmpsmaterialallstorestock");

                                    myDbHelper.commondelete("delete from hdccmpsmaterialselectedstorestock");
                                    myDbHelper.commondelete("delete from hdccmpsmaterialrequestandissue  where HDCCMID = "+sqlLiteral(ccmid));
                                    Intent i = new Intent(context, HD_CCMSwipeTabAct.class);
                                    i.putExtra("DIVISION", division);
                                    i.putExtra("USERID", userid);
                                    i.putExtra("USERNAME", username);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }
                                dialog_check.dismiss();
                            }
                        });
                        no_check.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                dialog_check.cancel();
                            }
                        });

                        break;
                }

                // Returns false for every item, including the two it handles.
                return false;
            }
        });
    }


    /**
     * Reads every extra into fields once; missing extras become null. The quantity view is looked
     * up here because it is filled before getContentView runs, and the lookup works because
     * setContentView has already run.
     */
    private void getIntentValue() {

        Bundle b = this.getIntent().getExtras();

        userid = b.getString("USERID");
        ccmmaterialcode = b.getString("MaterialCode");
        MaterialNames = b.getString("MaterialName");
        WBSName = b.getString("WBS");
        materialid = b.getString("MaterialID");
        StoreID = b.getString("StoreID");
        WarehouseName = b.getString("WarehouseName");
        WarehouseID = b.getString("WarehouseID");
        StoreName = b.getString("StoreName");

        ccmid = b.getString("RMCCMID");
        assettagno = b.getString("TAGNO");
        assetid = b.getString("ASSETID");
        division = b.getString("DIVISION");
        username = b.getString("USERNAME");
        MaterialQTY = b.getString("MaterialQTY");
        ccmmaterialname = b.getString("ReservationNo");
        ReservationItem = b.getString("ReservationItem");
        DepartmentID = b.getString("DepartmentID");
        GetIsActive = b.getString("IsActive");

        GetRetQuantity = b.getString("RetQuantity");
        Stock = b.getString("Stock");
        quantity = (EditText) findViewById(R.id.ccmquantity);
        try {
            // A non-empty MaterialQTY extra pre-fills the quantity field. sign and offline are
            // then chosen from connectivity at this moment and are not re-checked later.
            if (!MaterialQTY.isEmpty()) {
                Log.i("MaterialQTY", MaterialQTY);
                quantity.setText(MaterialQTY);
            }

            if (CheckInternet()) {
                sign = "ONLINEHDCCMSIGN";
                offline = "HDCCMONLINE";
            } else {
                sign = "OFFLINEHDCCMSIGN";
                offline = "HDCCMOFFLINE";
            }
        } catch (Exception e) {

        }

    }

    /**
     * Each call creates and shows a new dialog that cannot be cancelled, with a 0 to 100 bar, and
     * replaces the reference in pDialog. The AsyncTasks later update its message and progress.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    /**
     * Long toast through the activity context, used for most status and error texts on this
     * screen.
     */
    private void displayMsg(String message) {

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when there is no dialog or it is already hidden, so both the success and error
     * paths may call it.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Assumes pDialog exists; the tasks that call it start only from response handlers that run
     * after showDlg.
     */
    private void setDialogMsg(String msg) {

        pDialog.setMessage(msg);
    }

    /******for stepbar autosmoothscroll******/

    public void AutoSmoothScroll() {

        // After a 100 ms delay, the step bar container scrolls 600 pixels right so the later steps
        // are in view.
        final HorizontalScrollView review3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        review3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                review3Container.smoothScrollBy(600, 0);
            }
        }, 100);
    }


    private void listclear() {
    }

    /**
     * Parses the single-store stock response off the main thread and inserts one row per entry,
     * updating the progress bar as it goes. onPostExecute then recomputes the transfer and request
     * buttons and redraws the list.
     */
    class StockChecking_Download_PS extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

            // Changes only the text of the dialog that SingleStoreMaterialRequest showed; the
            // dialog itself stays.
            setDialogMsg("Updating Material...");
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // values carry the count done and the total, so 3 of 4 sets the bar to 75.
            pDialog.setProgress((int) (givePercentage(values[0], values[1])));
        }

        @Override
        protected String doInBackground(String... params) {

            return doParseJSON_tableInsertion(params[0]);

        }

        /**
         * Reads the SingleStoreStock array; an empty array inserts nothing and still counts as
         * success.
         */
        private String doParseJSON_tableInsertion(String encryptedString) {
            String Material_Code, Material_Name, materialid, WarehouseID, warehousename,
                    storeid, storename, Stock;

            try {
                JSONObject jsonobjserial = new JSONObject(encryptedString);
                JSONArray EmpverifyJsonarray = jsonobjserial.getJSONArray("SingleStoreStock");

                if (EmpverifyJsonarray.length() > 0) {
                    for (int i = 0; i < EmpverifyJsonarray.length(); i++) {
                        JSONObject Empverifyjobject = EmpverifyJsonarray.getJSONObject(i);
                        // Each entry assigns a new DBAdapter to the shared myDbHelper field, here
                        // from the background thread.
                        myDbHelper = new DBAdapter(context);
                        Material_Code = Empverifyjobject.getString("MaterialCode");
                        Material_Name = Empverifyjobject.getString("MaterialName");
                        materialid = Empverifyjobject.getString("MaterialID");
                        WarehouseID = Empverifyjobject.getString("WareHouseID");
                        warehousename = Empverifyjobject.getString("WareHouseName");
                        storeid = Empverifyjobject.getString("StoreID");
                        storename = Empverifyjobject.getString("StoreName");
                        Stock = Empverifyjobject.getString("Stock");
                        double AvailableQty = Double.parseDouble(Stock);
                        String MatIssueStatus = "", MatRequestStatus = "", MatTransferStatus = "";

                        // RequestedQty is the activity field last set by the grid-add button. A
                        // request above the entry's stock gives 1 with flags 0/0; otherwise the
                        // result is 7 with flags 1/1. So 6 against 4 gives 1, and 4 against 4
                        // gives 7.
                        if (Double.parseDouble(RequestedQty) > AvailableQty) {
                            MatIssueStatus = "1";
                            MatRequestStatus = "0";
                            MatTransferStatus = "0";
                        } else {
                            MatIssueStatus = "7";
                            MatRequestStatus = "1";
                            MatTransferStatus = "1";
                        }
                        String MatStatus = "0";

                        // Each entry's store and warehouse overwrite the refresh target, so after
                        // the loop the last entry's pair is stored.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(ToStoreID, storeid);
                        editor.putString(ToWareHouseID, WarehouseID);
                        editor.commit();

                        // The status code goes in the same eleventh position as in
                        // GirdAdded_For_SingleStore, with "0" after it.
                        myDbHelper.Insert_PS_Material_Request_And_Issue(ccmid, materialid, Material_Code, Material_Name,
                                RequestedQty, Stock, storeid, storename, WarehouseID, warehousename, MatIssueStatus, MatStatus,
                                MatRequestStatus, "0", MatTransferStatus, "0", ccmmaterialname, ReservationItem,"PS");
                        publishProgress(i + 1, EmpverifyJsonarray.length());
                    }
                }
                // An empty string means success; onPostExecute tells success from failure by
                // looking for the "Error_" prefix.
                return "";
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // On error only the message is shown; no buttons change and the list is not redrawn.
            if (result.contains("Error_")) {
                dismissDialog();
                displayMsg(result);
            } else {
                /***********Refresh button states and the material list***************************/

                try {

                    matname.setText("");
                    quantity.setText("");
                    matcode.setText("");
                    matuom.setText("");
                    String Get_Transfer = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatTransferStatus = '1'";

                    // As in GirdAdded_For_SingleStore, buttons are only enabled here, and only
                    // when matching rows exist.
                    if (myDbHelper.commonCount(Get_Transfer) > 0) {
                        btn_material_transfer.setEnabled(true);
                        btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
                    }
                    String Get_MatRequestStatus = "select * from hdccmpsmaterialrequestandissue  where HDCCMID =" + sqlLiteral(ccmid) + " and MatRequestStatus = '1'";
                    if (myDbHelper.commonCount(Get_MatRequestStatus) > 0) {
                        btn_materialrequest.setEnabled(true);
                        btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
                    }

                    Cursor materialgrid = myDbHelper.HDCCM_PS_MATERIAL_SHOW(ccmid);
                    ClientCursorAdapter courseAdapter = new ClientCursorAdapter(context, R.layout.activity_ccmmaterialgridlist, materialgrid, 0);
                    addlist.setAdapter(courseAdapter);
                    // The dialog is closed only after the list has been redrawn.
                    dismissDialog();
                } catch (Exception e) {
                    displayMsg(e.toString());
                }
            }


        }

    }

    /**
     * GETs stock for one material across all stores. One specific server text ends the flow with a
     * message; any other non-empty body goes to All_Store_Download.
     */
    private void sendRequest_all_store_download(String URL) {
        StringRequest stringRequest;
        showDlg("Please Wait");
        stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (!response.equals("") && !response.isEmpty()) {
                            if (response.trim().contains("Stock not available in any WareHouse and Store")) {
                                dismissDialog();
                                displayMsg(response);
                            } else {
                                All_Store_Download download_all_store = new All_Store_Download();
                                download_all_store.execute(response);
                            }

                        } else {
                            dismissDialog();
                            displayMsg("No Record found ");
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }


    /**
     * Replaces the local all-store stock table with the response off the main thread, then opens
     * the stock status screen for the tapped row.
     */
    class All_Store_Download extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

            setDialogMsg("Updating Material...");
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) (givePercentage(values[0], values[1])));
        }

        @Override
        protected String doInBackground(String... params) {
            return doParseJSON_tableInsertion_allstore(params[0]);
        }

        /**
         * Reads the AllStoreStock array; a missing key throws JSONException, which becomes the
         * "Error_" result.
         */
        private String doParseJSON_tableInsertion_allstore(String encryptedString) {
            String Material_Code = "", Material_Name = "", materialid, WarehouseID, warehousename,
                    storeid, storename, Stock;

            try {
                JSONObject jsonobjserial = new JSONObject(encryptedString);
                JSONArray EmpverifyJsonarray = jsonobjserial.getJSONArray("AllStoreStock");
                if (EmpverifyJsonarray.length() > 0) {
                    // The table is cleared only when the response has entries, so an empty array
                    // keeps the previous contents and still opens the stock status screen.
                    myDbHelper.commondelete("delete from hdccmpsmaterialallstorestock");
                    for (int i = 0; i < EmpverifyJsonarray.length(); i++) {
                        JSONObject Empverifyjobject = EmpverifyJsonarray.getJSONObject(i);
                        myDbHelper = new DBAdapter(context);
                        Material_Code = Empverifyjobject.getString("MaterialCode");
                        Material_Name = Empverifyjobject.getString("MaterialName");
                        materialid = Empverifyjobject.getString("MaterialID");
                        WarehouseID = Empverifyjobject.getString("WareHouseID");
                        warehousename = Empverifyjobject.getString("WareHouseName");
                        storeid = Empverifyjobject.getString("StoreID");
                        storename = Empverifyjobject.getString("StoreName");
                        Stock = Empverifyjobject.getString("Stock");
                        // WBSName and CheckingStock are overwritten for each entry, so the WBS
                        // forwarded to the next screen is the last entry's.
                        WBSName = Empverifyjobject.getString("WBS");
                        CheckingStock = Empverifyjobject.getString("Stock");
                        myDbHelper.Insert_PS_Material_ALLStoreStock(Material_Code, Material_Name, materialid,
                                WarehouseID, warehousename, storeid, storename, Stock, WBSName);
                        publishProgress(i + 1, EmpverifyJsonarray.length());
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

            // A parse failure shows its text and keeps this screen open; no navigation happens.
            if (result.contains("Error_")) {
                dismissDialog();
                displayMsg(result);
            } else {
                /***********Open the stock status screen***************************/

                try {
                    dismissDialog();
                    // The stock status screen receives the tapped row's material, target store and
                    // warehouse and shortfall from the fields the row tap set, and this screen is
                    // closed.
                    Intent i = new Intent(context, HD_CCM_PS_StockStatus.class);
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
                    i.putExtra("WBS", WBSName);
                    i.putExtra("IsActive", GetIsActive);
                    i.putExtra("RMCCMMATERIALCODE", ccmmaterialcode);
                    i.putExtra("RMCCMMATERIALNAME", MaterialNames);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    displayMsg(e.toString());
                }

            }


        }

    }


    /**
     * Builds {"TransferData":[...]} with one object per cursor row. Each object copies the work
     * order, material, user, source and target store and warehouse, quantity and WBS, plus the
     * fixed RequestType "TRPS". The cursor is read from its first row; the caller checks that it
     * has rows and closes it.
     */
    private JSONObject doPrepare_Transfer(Cursor Get_Data) throws JSONException {

        final JSONObject jsonobj = new JSONObject();
        //-----------Transfer in Each records--------------//
        JSONArray reqnissuejson = new JSONArray();
        Get_Data.moveToFirst();
        // The loop runs getCount times and moves once per pass, so two rows produce an array of
        // two objects.
        for (int tr = 0; tr < Get_Data.getCount(); tr++) {
            final JSONObject json = new JSONObject();
            json.put("workorderid", Get_Data.getString(Get_Data.getColumnIndex("HDCCMID")));
            json.put("materialid", Get_Data.getString(Get_Data.getColumnIndex("MaterialID")));
            json.put("userid", Get_Data.getString(Get_Data.getColumnIndex("UserID")));
            json.put("fromstoreid", Get_Data.getString(Get_Data.getColumnIndex("FromStoreID")));
            json.put("fromwhid", Get_Data.getString(Get_Data.getColumnIndex("FromWareHouseID")));
            json.put("tostoreid", Get_Data.getString(Get_Data.getColumnIndex("ToStoreID")));
            json.put("towhid", Get_Data.getString(Get_Data.getColumnIndex("ToWareHouseID")));
            json.put("qty", Get_Data.getString(Get_Data.getColumnIndex("Qty")));
            json.put("WBS", Get_Data.getString(Get_Data.getColumnIndex("WBS")));
            json.put("RequestType", "TRPS");
            Get_Data.getString(Get_Data.getColumnIndex("WBS"));
            reqnissuejson.put(json);
            Get_Data.moveToNext();
        }
        jsonobj.put("TransferData", reqnissuejson);

        return jsonobj;
    }

    /**
     * Shows a message that can only be closed with OK.
     */
    private void alertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Creating Dialog Box
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Reports connected when the active network is connected or still connecting; a missing
     * ConnectivityManager or no active network counts as offline.
     */
    public boolean CheckInternet() {

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (manager != null) {
            activeNetwork = manager.getActiveNetworkInfo();
        }
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

    /**
     * Binds one row of the request table per list item. Besides the visible texts, it fills the
     * hidden material, store and warehouse IDs that the tap and long-press handlers read back.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {
        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);

        }

        //BindView will be called after NewView ALWAYS!!
        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // Status codes 1 to 7 each map to one label. The click handler tests the "Yet to
            // request" text, so changing label 1 changes which rows start the all-store download.
            // Any other code leaves the label from the layout or from a recycled row.
            TextView TV_Status = ((TextView) view.findViewById(R.id.hdccm_material_status));
            String Status = cursor.getString(cursor.getColumnIndex("Status"));


            if (Status.equalsIgnoreCase("1")) {
                TV_Status.setText("Yet to request");
            }
            if (Status.equalsIgnoreCase("2")) {
                TV_Status.setText("Stock transfer requested");
            }
            if (Status.equalsIgnoreCase("3")) {
                TV_Status.setText("Stock transferred");
            }
            if (Status.equalsIgnoreCase("4")) {
                TV_Status.setText("Pending for approval");
            }
            if (Status.equalsIgnoreCase("5")) {
                TV_Status.setText("Material request raised");
            }
            if (Status.equalsIgnoreCase("6")) {
                TV_Status.setText("Material issued");
            }
            if (Status.equalsIgnoreCase("7")) {
                TV_Status.setText("Stock Available");
            }
            ((TextView) view.findViewById(R.id.hd_ccm_materialid)).setText(cursor.getString(cursor.getColumnIndex("MaterialID")));
            ((TextView) view.findViewById(R.id.hd_ccm_storeid)).setText(cursor.getString(cursor.getColumnIndex("StoreID")));
            ((TextView) view.findViewById(R.id.hd_ccm_warehouseid)).setText(cursor.getString(cursor.getColumnIndex("WarehouseID")));
            TextView AvailableStock = ((TextView) view.findViewById(R.id.hdccm_material_available_stock));
            String StockQty = cursor.getString(cursor.getColumnIndex("AvailableQty"));
            TextView RequestedQty = ((TextView) view.findViewById(R.id.ccmmatgridqty));
            String RequestedFor = cursor.getString(cursor.getColumnIndex("RequestedQty"));

            // The row background is pink when stock is exactly "0" or the request exceeds stock,
            // and green otherwise: 5 requested against 3 is pink, and 3 against 3 is green. A
            // parse failure shows a toast and leaves the remaining texts of that row unset.
            try {
                if (StockQty.equalsIgnoreCase("0")) {
                    view.setBackgroundColor(Color.rgb(244, 227, 230));
                } else {
                    double A = Double.parseDouble(StockQty);
                    double B = Double.parseDouble(RequestedFor);
                    if (B > A) {
                        view.setBackgroundColor(Color.rgb(244, 227, 230));
                    } else {
                        view.setBackgroundColor(Color.rgb(215, 247, 232));
                    }
                }
                ((TextView) view.findViewById(R.id.ccmmatgridunid)).setText(cursor.getString(cursor.getColumnIndex("_id")));
                ((TextView) view.findViewById(R.id.hdccm_material_code)).setText(cursor.getString(cursor.getColumnIndex("MaterialCode")));
                ((TextView) view.findViewById(R.id.ccmmatgridname)).setText(cursor.getString(cursor.getColumnIndex("MaterialName")));
                ((TextView) view.findViewById(R.id.hdccm_material_store)).setText(cursor.getString(cursor.getColumnIndex("StoreName")));
                RequestedQty.setText(RequestedFor);
                AvailableStock.setText(StockQty);
            } catch (Exception e) {
                displayMsg(e.toString());
            }
        }
    }

    /**
     * Progress as a percentage of the total, computed in float: 1 of 3 gives about 33.3, which the
     * callers cast to 33. Both callers pass the array length from inside their loops, where it is
     * positive.
     */
    private float givePercentage(int value, int total) {
        return value * 100.0F / total;
    }

    /**
     * Quotes a value for SQL text: the result is wrapped in single quotes with inner quotes
     * doubled, so ab'c becomes 'ab''c'. String.valueOf turns null into the text null, so a null ID
     * matches only the literal string 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
