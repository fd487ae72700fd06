/*
 * Lets the user cover a requested balance quantity of one material by picking stock from the
 * stores listed for it, then confirms the pick against the request. onCreate reads the request and
 * material values from the launching intent. It compares the balance with the total stock the
 * database reports to choose between the store-selection and no-stock buttons, then fills the list
 * from the per-store stock cursor. Each row tap stages or removes a store's share in the database
 * and updates the running total held in store_temp_qty and shown in the selected-quantity text.
 * The confirm button accepts only a selected total equal to the required one, marks the request
 * and selected stores, and returns to PPM_Materialrequest, while the back button clears both
 * staging tables first.
 */
package com.ellaren.v3.materialrequests.PPM_MatRequest;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Stock_Status_Adapter_ALL;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.volleyimplementation.ALLStore;

import java.util.ArrayList;

/**
 * Handles its own three buttons in onClick; the listeners are registered in OnLoadActivity.
 */
public class PPM_MaterialStockStatus extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built at field initialisation with the activity as its context; the list query and the
     * button handlers call open() on it before their database work.
     */
    DBAdapter myDbHelper = new DBAdapter(this);

    /**
     * Request and asset values from the launching intent, passed on unchanged to whichever
     * activity is started next.
     */
    String ppmid, assettagno, assetid, userid, division, username;
    /**
     * Material, destination store and warehouse, and balance quantity as sent by the caller; the
     * destination ids go into every staged row beside the chosen source ids.
     */
    String  materialid, To_StoreID, To_WareHouseID,Send_Balance_QTY;
    /**
     * Rows copied from the stock cursor; rebuilt on each call of CursorToListAdapter and handed to
     * the adapter.
     */
    ArrayList<ALLStore> CursorToList;
    Stock_Status_Adapter_ALL ALL_store_adapter;
    TextView txt_required_qty, txt_selected_quantity;
    ListView all_store_stock_listview;
    Button btn_back_all_stock,btn_selected_store,btn_no_Stock;
    /**
     * store_temp_qty is the running quantity staged from ticked rows and starts at zero for each
     * new activity instance; balance_temp_qty is the required balance, parsed once in
     * OnLoadActivity and used only to choose which button to show.
     */
    double store_temp_qty = 0, balance_temp_qty = 0;
    TextView llv_header_wbs;
    String RequestingType = "";
    /**
     * Sum of available stock reported by the database, zero when it reports nothing.
     */
    double total_stock = 0;
    String MaterialName = "", MaterialCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m__material_stock_status);
        OnLoadActivity();
    }
    /**
     * Must run after setContentView, because it looks up views from that layout. BALANCEQTY is
     * parsed as a number and RequestingType is searched with contains, both outside the try block,
     * so each of those extras has to be present and BALANCEQTY numeric, or the call throws before
     * the list is loaded.
     */
    private void OnLoadActivity(){
       // send RMCCM_ID, USERID, DIVISION, TAGNO, ASSETID, USERNAME
        Bundle extras = getIntent().getExtras();
        ppmid = extras.getString("ID");
        assettagno = extras.getString("TAGNO");
        assetid = extras.getString("ASSETID");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");

        // Get  Sent value of Materials
        materialid = extras.getString("MATERIALID");
        To_StoreID = extras.getString("TOSTOREID");
        To_WareHouseID = extras.getString("TOWAREHOUSEID");
        Send_Balance_QTY = extras.getString("BALANCEQTY");
        RequestingType = extras.getString("RequestingType");
        MaterialName  = extras.getString("RMCCMMATERIALNAME");
        MaterialCode  = extras.getString("RMCCMMATERIALCODE");
        Log.i("MatList_click","Stock" + MaterialName + MaterialCode);
        // Get  Sent value of Materials

        /*UI Interface of Activity*/
        all_store_stock_listview = (ListView) findViewById(R.id.Listview_all_store_view);

        txt_required_qty = (TextView) findViewById(R.id.txt_required_qty);
        txt_selected_quantity = (TextView) findViewById(R.id.txt_selected_quantity);
        btn_back_all_stock = (Button) findViewById(R.id.btn_back_all_stock);
        btn_no_Stock = (Button) findViewById(R.id.btn_no_stock);
        btn_back_all_stock.setOnClickListener(this);

        btn_selected_store = (Button) findViewById(R.id.btn_selected_store);
        btn_selected_store.setOnClickListener(this);
        btn_no_Stock.setOnClickListener(this);

        llv_header_wbs = (TextView) findViewById(R.id.llv_header_wbs);
        /*UI Interface of Activity*/

        // Set the Texts
        txt_required_qty.setText(Send_Balance_QTY);
        // Kept as a number so it can be compared with total_stock below; for example "12.5"
        // becomes 12.5.
        balance_temp_qty = Double.parseDouble(Send_Balance_QTY);

        // A request type containing "ALL" clears the header text.
        if(RequestingType.contains("ALL")){
            llv_header_wbs.setText("");
        }

        // Set the Texts

        // Load All Warehouse Store Data

        try {
            String total_StockLevel = myDbHelper.TotalStockAvalilable();
            Log.i("Total_Stock", total_StockLevel);
            // A null or blank total counts as zero stock, so any positive balance then shows only
            // the no-stock button.
            if (total_StockLevel != null && !total_StockLevel.trim().isEmpty()) {
                total_stock = Double.parseDouble(total_StockLevel);
            } else {
                total_stock = 0;
            }

            // Show the store button when the total stock covers the requested quantity
            if (balance_temp_qty <= total_stock) {
                // Equal amounts count as covered. A balance of 50 against a total of 50 shows the
                // store button, while 50 against 40 shows the no-stock button, which leads to the
                // quantity request screen.
                btn_no_Stock.setVisibility(View.GONE);
                btn_selected_store.setVisibility(View.VISIBLE);
            } else {
                btn_selected_store.setVisibility(View.GONE);
                btn_no_Stock.setVisibility(View.VISIBLE);
            }


            myDbHelper.open();
            // Rows are loaded for materialid only. The cursor is copied into the list and closed
            // right away, so the adapter works from the ALLStore objects rather than from the
            // cursor.
            Cursor all_store_cursor_data = myDbHelper.SHOW_ALL_STORE_MATERIAL_STOCK(materialid);

            CursorToListAdapter(all_store_cursor_data);
            all_store_cursor_data.close();

            all_store_stock_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        if (view != null) {
                            // Ids and stock are read back from the tapped row's views rather than
                            // from the adapter item, so they are the texts the adapter put on
                            // screen.
                            String warehouse_id = ((TextView) view.findViewById(R.id.hdccm_material_all_warehouse_id)).getText().toString();
                            String store_id = ((TextView) view.findViewById(R.id.hdccm_material_all_store_id)).getText().toString();
                            CheckBox cd = (CheckBox) view.findViewById(R.id.hdccm_material_status);
                            // A tap anywhere on the row flips its check box. A newly ticked row
                            // is staged, and clearing a tick takes its staged row and its
                            // quantity back out of the shown total.
                            cd.setChecked(!cd.isChecked());
                            String StockLevel = ((TextView) view.findViewById(R.id.hdccm_material_all_stock)).getText().toString();
                            // The branches below stage a quantity for the ticked store by
                            // comparing its stock with the full balance sent by the caller, not
                            // with what is still outstanding.
                            if (cd.isChecked()) {
                                double balance_qty = 0, stock_qty = 0;
                                /** Is the Stock > Requesting Quantity == then Selected Store StockQuantity
                                 * else Requesting Quantity
                                 * */
                                balance_qty = Double.parseDouble(Send_Balance_QTY);
                                // Both values must be plain numbers; "50" and "100" parse, while
                                // an empty stock text throws and is caught below.
                                stock_qty = Double.parseDouble(StockLevel);
                                /* Stock > Requesting qty  == Stock = 100; Requesting qty = 50;*/
                                if (stock_qty > balance_qty) {
                                    /*Is the Stock filled store qty > than 0?*/
                                    if (store_temp_qty > 0) {
                                        // What is still needed after earlier picks; with a balance
                                        // of 50 and 20 already staged this is 30.
                                        double balance_stock = balance_qty - store_temp_qty;
                                        if (balance_stock > stock_qty) {
                                            store_temp_qty = store_temp_qty + stock_qty;
                                            /*Insert to temptable*/
                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ppmid, materialid, warehouse_id,To_WareHouseID, store_id,To_StoreID, String.valueOf(stock_qty),userid,"0");
                                            txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                        } else {
                                            // In that example the store is staged for only the
                                            // outstanding 30, the shown total becomes the full 50,
                                            // and the list is locked; store_temp_qty itself stays
                                            // at 20.
                                            double final_balance = store_temp_qty + balance_stock;
                                            /*Insert to temptable*/
                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ppmid, materialid, warehouse_id,To_WareHouseID, store_id,To_StoreID, String.valueOf(balance_stock),userid,"0");
                                            txt_selected_quantity.setText(String.valueOf(final_balance));
                                            all_store_stock_listview.setEnabled(false);
                                        }
                                    } else {
                                        // A first pick from a store holding more than the balance
                                        // takes the whole balance at once. Stock of 100 against a
                                        // balance of 50 stages 50 and locks the list without
                                        // changing store_temp_qty.
                                        txt_selected_quantity.setText(String.valueOf(balance_qty));
                                        /*Insert to temptable*/
                                        myDbHelper.Insert_Selected_Material_For_Warehouse(ppmid, materialid, warehouse_id,To_WareHouseID, store_id,To_StoreID, String.valueOf(balance_qty),userid,"0");
                                        all_store_stock_listview.setEnabled(false);
                                    }
                                } else if (stock_qty == balance_qty) {
                                    // A store holding exactly the balance stages only what is
                                    // still outstanding, balance minus store_temp_qty (for example
                                    // 50 - 20 = 30), while the shown total is set to the full
                                    // balance and the list is locked.
                                    txt_selected_quantity.setText(String.valueOf(balance_qty));
                                    all_store_stock_listview.setEnabled(false);

                                    /*Insert to temptable*/
                                    myDbHelper.Insert_Selected_Material_For_Warehouse(ppmid, materialid, warehouse_id, To_WareHouseID, store_id,To_StoreID, String.valueOf(balance_qty - store_temp_qty), userid,"0");
                                } else if (stock_qty < balance_qty) {
                                    // A row with less stock than the balance is taken in full, up to
                                    // what is still needed. The list stays enabled so another row can
                                    // supply the rest, and locks once the balance is covered.
                                    double add_qty = Math.min(stock_qty, balance_qty - store_temp_qty);
                                    // Example with a balance of 50: a row of 30 adds 30, then a
                                    // row of 40 adds min(40, 50 - 30) = 20, which reaches 50 and
                                    // locks the list.
                                    store_temp_qty = store_temp_qty + add_qty;
                                    txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                    if (store_temp_qty >= balance_qty) {
                                        all_store_stock_listview.setEnabled(false);
                                    }
                                    /*Insert to temptable*/
                                    myDbHelper.Insert_Selected_Material_For_Warehouse(ppmid, materialid, warehouse_id,To_WareHouseID, store_id,To_StoreID, String.valueOf(add_qty),userid,"0");
                                }

                            } else {
                                // Unticking deletes the staged rows for this store and material
                                // under this PPM id, then subtracts the row's listed stock from
                                // the running total and shows the result.
                                double stock_qty = Double.parseDouble(StockLevel);
                                myDbHelper.Delete_Selected_Store_Stock_Of_Store(materialid, ppmid, store_id);
                                store_temp_qty = store_temp_qty - stock_qty;
                                txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                            }
                        }

                    } catch (Exception exe) {
                        // A failed parse or database call is logged and shown as a toast, and the
                        // check box keeps the state the tap gave it.
                        Log.e("PPM_MatStock", "Store selection failed", exe);
                        displayMsg("unable to select store stock");
                    }
                }
            });

        }catch (Exception e){
            // Covers the total-stock read and the list load; the row click listener is installed
            // only when both succeed.
            Log.e("PPM_MatStock", "Store stock load failed", e);
            displayMsg("unable to load store stock");
        }
    }
    /**
     * Copies every row of the cursor into a fresh ALLStore list and binds a new adapter to the
     * list view, so an empty cursor gives an empty list. The cursor is left open for the caller to
     * close.
     */
    public void CursorToListAdapter(Cursor cursor) {
        CursorToList = new ArrayList<>();
        /*Object getting based on column index*/
        if (cursor.moveToFirst()) {
            do {
                ALLStore matlist = new ALLStore(
                        cursor.getString(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("WareHouseName")),
                        cursor.getString(cursor.getColumnIndex("StoreName")),
                        cursor.getString(cursor.getColumnIndex("Stock")),
                        cursor.getString(cursor.getColumnIndex("WareHouseID")),
                        cursor.getString(cursor.getColumnIndex("StoreID")),
                        cursor.getString(cursor.getColumnIndex("MaterialID")),
                        cursor.getString(cursor.getColumnIndex("WBS")));


                matlist.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                matlist.setWareHouseName(cursor.getString(cursor.getColumnIndex("WareHouseName")));
                matlist.setStoreName(cursor.getString(cursor.getColumnIndex("StoreName")));
                matlist.setStock(cursor.getString(cursor.getColumnIndex("Stock")));
                matlist.setWareHouseID(cursor.getString(cursor.getColumnIndex("WareHouseID")));
                matlist.setStoreID(cursor.getString(cursor.getColumnIndex("StoreID")));
                matlist.setMaterialID(cursor.getString(cursor.getColumnIndex("MaterialID")));
                matlist.setWBS(cursor.getString(cursor.getColumnIndex("WBS")));

                CursorToList.add(matlist);
            }
            while (cursor.moveToNext());
        }
        ALL_store_adapter = new Stock_Status_Adapter_ALL(this, CursorToList);
        all_store_stock_listview.setAdapter(ALL_store_adapter);
    }
    /**
     * Left empty so the system back key does nothing; this screen is left through its buttons,
     * each of which starts the next activity and finishes this one.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the given text as a long toast.
     */
    private void displayMsg(String msg) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, msg, duration);
        toast.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back_all_stock: {
                myDbHelper.open();
                // Both tables are emptied entirely, including rows for any other request or
                // material, so the picks made here are dropped.
                myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                // Returns with the same PPM id, user and asset values this screen received.
                Intent intent = new Intent(this, PPM_Materialrequest.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();
                break;
            }
            // Passes the material to the quantity request screen with RequestingType "PPM_MAT" and
            // the PPM id under the RMCCMID key; any exception here is ignored and this screen
            // stays open.
            case R.id.btn_no_stock:
                try {
                    /*Moved to HD_CCM_"Request_Materials"*/
                    Log.i("MatList_click",MaterialName);
                    Intent intent = new Intent(this, HD_CCM_RequestMaterial_Quantity.class);
                    intent.putExtra("RMCCMMATERIALNAME", MaterialName);
                    intent.putExtra("RMCCMMATERIALCODE", MaterialCode);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("RMCCMID", ppmid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("TAGNO", assettagno);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("RequestingType", "PPM_MAT");

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    startActivity(intent);
                    finish();
                } catch (Exception exe) {

                }
                break;
            case R.id.btn_selected_store:
                try {
                    // The required text is parsed into Bal_qty and the selected-total text into
                    // Req_qty.
                    String Value_required_qty = txt_required_qty.getText().toString();
                    String Value_total_qty = txt_selected_quantity.getText().toString();

                    // An empty selected total means no quantity has been shown yet.
                    if (Value_total_qty.isEmpty()) {
                        displayMsg("please select a material qty ");
                    } else {
                        double Req_qty = Double.parseDouble(Value_total_qty);
                        double Bal_qty = Double.parseDouble(Value_required_qty);

                        if (Req_qty > 0) {
                            // The pick is saved only when the selected total equals the required
                            // quantity exactly as doubles. For example, 50.0 against 50 passes,
                            // while 30 against 50 gets the invalid message.
                            if (Bal_qty == Req_qty) {
                                //Update Request Material Status
                                myDbHelper.Mat_Requested_status_cahngedPPM(ppmid,materialid);

                                // Update Warehouse Status
                                for (int i = 0; i < ALL_store_adapter.getCount(); i++) {
                                    ALLStore stor = ALL_store_adapter.getItem(i);
                                    // Each adapter item flagged as selected has its store id
                                    // passed to the status update.
                                    if(stor.isSelected()){
                                        String hdccm_selected_store_id =  stor.getStoreID();
                                        myDbHelper.Update_Selected_Material_Status_Changed(hdccm_selected_store_id);
                                    }
                                }

                                // Quotes in the ids are escaped for the SQL literals
                                myDbHelper.CommonUpdate("update ppmmaterialrequestandissue set Temp2 = '1'  where PPMID = '" + String.valueOf(ppmid).replace("'", "''") + "' and MaterialID = '" + String.valueOf(materialid).replace("'", "''") + "'");

                                // Goes back to the request list with the same extras as the back
                                // button, but without clearing the staging tables.
                                Intent intent = new Intent(this, PPM_Materialrequest.class);
                                intent.putExtra("ID", ppmid);
                                intent.putExtra("DIVISION", division);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("TAGNO", assettagno);
                                intent.putExtra("ASSETID", assetid);
                                intent.putExtra("USERNAME", username);
                                startActivity(intent);
                                finish();
                            } else {
                                displayMsg("invalid selected material qty");
                            }
                        } else {
                            displayMsg("invalid selected material qty");
                        }
                    }
                } catch (Exception exe) {
                    // Parse or database failures are logged and reported, and the activity stays
                    // open so the pick can be changed.
                    Log.e("PPM_MatStock", "Saving selection failed", exe);
                    displayMsg("unable to save selected material qty");
                }
                break;

        }
    }
}
