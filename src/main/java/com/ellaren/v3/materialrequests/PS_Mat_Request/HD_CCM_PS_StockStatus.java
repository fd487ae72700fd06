/*
 * Lets the user cover a required quantity of one material by picking stock from the stores listed
 * in the local database, and then confirm the pick, report that stock is short, or go back.
 * onCreate reads the caller's extras, binds the views, opens the database, chooses which action
 * button to show and loads the store list, in that order, because each step uses values set by the
 * one before. Each list tap toggles a row, stages or removes a picked quantity through DBAdapter
 * and keeps a running total in store_temp_qty. The list locks once the required amount is reached.
 * The three buttons write status changes to the request tables and start the next activity,
 * passing the request's identifiers along.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.ALLStore;
import com.ellaren.v3.volleyimplementation.All_Stock_Store_Adapter;

import java.util.ArrayList;

/**
 * Holds the request context from the intent as strings and the picking state as doubles; the back
 * key is ignored, so every way out of the screen goes through a button.
 */
public class HD_CCM_PS_StockStatus extends Activity implements View.OnClickListener {
    ListView all_store_stock_listview;
    TextView txt_required_qty, txt_selected_quantity;
    Button btn_back_all_stock, btn_selected_store, btn_no_Stock;
    String ccmid, division, userid, assettagno, assetid, username, materialid;
    /**
     * To_StoreID and To_WareHouseID are the destination written with every staged pick;
     * Send_Balance_QTY is the required quantity as text and is parsed again on each tap.
     */
    String To_StoreID, To_WareHouseID, Send_Balance_QTY;
    All_Stock_Store_Adapter ALL_store_adapter;
    ArrayList<ALLStore> CursorToList;
    DBAdapter myDbHelper = new DBAdapter(this);
    /**
     * store_temp_qty is the running total picked so far, balance_temp_qty the required quantity,
     * and total_stock the sum the database reports across stores; each starts at 0 and stays 0 if
     * its parse fails.
     */
    double store_temp_qty = 0, balance_temp_qty = 0, total_stock = 0;
    /**
     * WBSName starts from the intent and is replaced by the WBS of the last tapped row whose WBS
     * text is not empty; Bundle.getString gives null for a missing key, so these defaults only
     * survive when the intent has no extras at all.
     */
    String  WBSName = "", NewWBSNAME = "", IsActive = "0", MaterialCode = "", MaterialNames = "";
    /**
     * Call order matters: getContentView parses the balance that getIntentValue stored, and
     * getDefaultValue needs both that value and the database opened by getPrepareDatabase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__ps__stock_status);
        getIntentValue();
        getContentView();
        getPrepareDatabase();
        getDefaultValue();
        SetOnClickEvent();
    }
    /**
     * Shows the no-stock button instead of the selection button when the required quantity is
     * above the total stock, then fills the list. Example: required 10 and total 7 gives the
     * no-stock button, while required 10 and total 10 gives the selection button, because the test
     * is strictly greater. Any failure, such as a non-numeric total, silently skips the rest and
     * leaves the list without an adapter.
     */
    private void getDefaultValue() {
        try {
            String StorePSStockAvalilable = myDbHelper.TotalPSStockAvalilable();
            total_stock = Double.parseDouble(StorePSStockAvalilable);

            if(balance_temp_qty > total_stock){  // required qty exceeds the total available stock
                btn_selected_store.setVisibility(View.GONE);
                btn_no_Stock.setVisibility(View.VISIBLE);
            }else {    // enough stock is available across stores
                btn_no_Stock.setVisibility(View.GONE);
                btn_selected_store.setVisibility(View.VISIBLE);
            }
            myDbHelper.open();
            // show store avaliable material  list
            Cursor All_Stock_Mat_cursor = myDbHelper.SHOW_PS_ALL_STORE_MATERIAL_STOCK(materialid);
            CursorToListAdapter(All_Stock_Mat_cursor);
            // The cursor is closed only after CursorToListAdapter has copied every row into
            // ALLStore objects, so the list keeps no reference to it.
            All_Stock_Mat_cursor.close();
        } catch (Exception ignored) {
        }
    }
// get ccm activity intent value
    private void getIntentValue() {
        // If the intent carries no extras, the first read throws and every field keeps its
        // declared default; a single missing key just yields null.
        try {
            // get calling activity intent values
            Bundle extras = getIntent().getExtras();
            ccmid = extras.getString("RMCCMID");
            assettagno = extras.getString("TAGNO");
            assetid = extras.getString("ASSETID");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            materialid = extras.getString("MATERIALID");
            To_StoreID = extras.getString("TOSTOREID");
            To_WareHouseID = extras.getString("TOWAREHOUSEID");
            // BALANCEQTY has to be a decimal string, because getContentView and every list tap
            // parse it with Double.parseDouble.
            Send_Balance_QTY = extras.getString("BALANCEQTY");
            WBSName = extras.getString("WBS");
            IsActive = extras.getString("IsActive");
            MaterialCode = extras.getString("RMCCMMATERIALCODE");
            MaterialNames = extras.getString("RMCCMMATERIALNAME");
            WBSName = WBSName;
        } catch (Exception e) {

        }
    }

    /**
     * Also stores the required quantity. If BALANCEQTY is missing or not numeric, the parse throws
     * after the label is set and balance_temp_qty stays 0, so getDefaultValue shows the selection
     * button for any non-negative stock total.
     */
    private void getContentView() {

        try {
            all_store_stock_listview = (ListView) findViewById(R.id.Listview_all_store_view);
            txt_required_qty = (TextView) findViewById(R.id.txt_required_qty);
            txt_selected_quantity = (TextView) findViewById(R.id.txt_selected_quantity);
            btn_back_all_stock = (Button) findViewById(R.id.btn_back_all_stock);
            btn_no_Stock = (Button) findViewById(R.id.btn_no_stock);
            // The activity itself handles all three button clicks, and onClick tells them apart by
            // view id.
            btn_back_all_stock.setOnClickListener(this);
            btn_selected_store = (Button) findViewById(R.id.btn_selected_store);
            btn_selected_store.setOnClickListener(this);
            btn_no_Stock.setOnClickListener(this);
            txt_required_qty.setText(Send_Balance_QTY);
            balance_temp_qty = Double.parseDouble(Send_Balance_QTY);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the helper built at field initialisation and opens it, so getDefaultValue and the
     * click handlers query an open database.
     */
    private void getPrepareDatabase() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * The tap handler reads the row's store, warehouse, WBS and stock from the row's child views
     * rather than from the adapter, so the row layout has to contain those view ids.
     */
    private void SetOnClickEvent() {
        //======================== when click listview item  then get listview item value for insert into database and also change qty status into activity
        try {
            all_store_stock_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (view != null) {
                        try {
                            TextView hdccm_material_all_WBS_name = (TextView) view.findViewById(R.id.hdccm_material_all_WBS_name);
                            NewWBSNAME = hdccm_material_all_WBS_name.getText().toString();
                            TextView hdccm_material_all_warehouse_id = (TextView) view.findViewById(R.id.hdccm_material_all_warehouse_id);
                            String txt_warehouse_id = hdccm_material_all_warehouse_id.getText().toString();
                            TextView hdccm_material_all_store_id = (TextView) view.findViewById(R.id.hdccm_material_all_store_id);
                            String txt_storeid = hdccm_material_all_store_id.getText().toString();
                            CheckBox hdccm_material_material_status = (CheckBox) view.findViewById(R.id.hdccm_material_status);
                            // The tap lands on the row, not the checkbox, so the checkbox is
                            // flipped here; the state read below is the state after this tap, and
                            // checked stages a pick while unchecked removes it.
                            hdccm_material_material_status.setChecked(!hdccm_material_material_status.isChecked());
                            TextView hdccm_material_all_stock = (TextView) view.findViewById(R.id.hdccm_material_all_stock);
                            String txt_stock_qty = hdccm_material_all_stock.getText().toString();
                            // An empty WBS cell keeps the previous WBSName, so staged rows carry
                            // the last non-empty WBS seen.
                            if (NewWBSNAME.length() > 0) { // Check whether WBS value field contains value or not
                                WBSName = NewWBSNAME;  // set  current selected wbs value into globaly
                            }
                            if (hdccm_material_material_status.isChecked()) {
                                // after click multiple listview items then for temporary save there qty on string

                                double selected_qty_bal = Double.parseDouble(Send_Balance_QTY);
                                double stock_qyt = Double.parseDouble(txt_stock_qty);
                                // Compares this store's stock with the full required quantity; the
                                // running total then decides how much of that stock is still
                                // needed.
                                if (stock_qyt > selected_qty_bal) { // Check stock avaliable than requied qty first time
                                    if (store_temp_qty > 0) {  // check temp qty greater then 0 or not at second time on wards
                                        // Example: required 10, 4 already picked, and the store
                                        // holds 15. Then 6 is still needed, which is not above 15,
                                        // so the else branch stages 6, shows 10 and locks the
                                        // list.
                                        double Availablestoreqty = selected_qty_bal - store_temp_qty; // qty still to be selected
                                        if(  Availablestoreqty > stock_qyt){
                                            // This store's whole stock fits within what is still
                                            // needed, so all of it is staged and added to the
                                            // running total.
                                            store_temp_qty = stock_qyt + store_temp_qty;
                                            myDbHelper.Insert_PS_Selected_Material_For_Warehouse(ccmid, materialid, txt_warehouse_id, To_WareHouseID, txt_storeid, To_StoreID, String.valueOf(stock_qyt), userid, "0", WBSName);
                                            txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                        } else {
                                            double available_qty = Availablestoreqty + store_temp_qty;
                                            myDbHelper.Insert_PS_Selected_Material_For_Warehouse(ccmid, materialid, txt_warehouse_id, To_WareHouseID, txt_storeid, To_StoreID, String.valueOf(Availablestoreqty), userid, "0", WBSName);
                                            txt_selected_quantity.setText(String.valueOf(available_qty));
                                            // Disabling the list stops further taps once the total
                                            // reaches the requirement; this class never enables it
                                            // again.
                                            all_store_stock_listview.setEnabled(false); // Disable Listview Select Material
                                        }


                                    }else {
                                        // for the first time we have to set require qty value into selected qty weREHOUSE TABLE
                                        txt_selected_quantity.setText(String.valueOf(selected_qty_bal));
                                        // First pick from a store holding more than needed stages
                                        // exactly the required quantity. Example: required 10 from
                                        // a store of 15 stages 10, not 15.
                                        myDbHelper.Insert_PS_Selected_Material_For_Warehouse(ccmid, materialid, txt_warehouse_id, To_WareHouseID, txt_storeid, To_StoreID, String.valueOf(selected_qty_bal), userid, "0", WBSName);
                                        all_store_stock_listview.setEnabled(false); // Disable Listview Select Material
                                    }

                                } else {
                                    // first time when stock  qty is equal with required qty then set require qty on selected textview
                                    if (stock_qyt == selected_qty_bal) {
                                        // With equal stock, the label shows the full requirement
                                        // while the staged amount is the requirement minus what is
                                        // already picked. Example: required 10, stock 10 and
                                        // nothing picked yet stages 10.
                                        txt_selected_quantity.setText(String.valueOf(selected_qty_bal));
                                        all_store_stock_listview.setEnabled(false); // Disable Listview Select Material
                                        //  Insert PS selected material into temp table
                                        myDbHelper.Insert_PS_Selected_Material_For_Warehouse(ccmid, materialid, txt_warehouse_id, To_WareHouseID, txt_storeid, To_StoreID, String.valueOf(selected_qty_bal - store_temp_qty), userid, "0", WBSName);
                                    }else {
                                        //In this case we have set  stock qty into send balance QTY weREHOUSE TABLE but after that temporary save remaining qty

                                        if(stock_qyt < selected_qty_bal){
                                                // The store cannot cover the requirement, so its
                                                // stock, up to the remaining quantity, is added to the picked total.
                                                double remaining_qty = selected_qty_bal - store_temp_qty;
                                                // Example: required 10, nothing picked, and a store
                                                // of 4. Since 4 < 10, the total becomes 4 and 4 is
                                                // staged. A next store of 8 meets a remaining 6, so
                                                // the else branch stages 6, shows 10 and locks the
                                                // list.
                                                if (stock_qyt < remaining_qty) {
                                                    store_temp_qty = store_temp_qty + stock_qyt;
                                                    txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                                    myDbHelper.Insert_PS_Selected_Material_For_Warehouse(ccmid, materialid, txt_warehouse_id, To_WareHouseID, txt_storeid, To_StoreID, String.valueOf(stock_qyt), userid, "0", WBSName);
                                                } else {
                                                    txt_selected_quantity.setText(String.valueOf(selected_qty_bal));
                                                    myDbHelper.Insert_PS_Selected_Material_For_Warehouse(ccmid, materialid, txt_warehouse_id, To_WareHouseID, txt_storeid, To_StoreID, String.valueOf(remaining_qty), userid, "0", WBSName);
                                                    all_store_stock_listview.setEnabled(false); // Disable Listview Select Material
                                                }
                                            }
                                    }
                                }
                            } else {
                                // Unticking a pick takes its staged row and its quantity back out,
                                // so ticking it again records it once.
                                double stock_qyt = Double.parseDouble(txt_stock_qty);
                                // Removes the staged rows for this material, request and store,
                                // then subtracts the row's full stock from the running total.
                                // Example: a total of 4 after picking a store of 4 drops back to
                                // 0.
                                myDbHelper.Delete_Selected_Store_Stock_Of_Store_PS(materialid, ccmid, txt_storeid);
                                store_temp_qty = store_temp_qty - stock_qyt;
                                txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                            }

                        } catch (Exception ex) {
                            // Parse or view lookup failures during a tap are shown as a toast
                            // instead of ending the activity.
                            displayMsg(ex.toString());
                        }
                    }
                }
            });
        } catch (Exception ex) {
            displayMsg(ex.toString());
        }
    }

    /**
     * Copies every cursor row into a fresh list and installs a new adapter, so a second call
     * discards earlier selection flags. The cursor has to provide _id, WareHouseName, StoreName,
     * Stock, WareHouseID, StoreID, MaterialID and WBS columns; an empty cursor yields an empty
     * list.
     */
    public void CursorToListAdapter(Cursor c1) {
        CursorToList = new ArrayList<ALLStore>();
        if (c1.moveToFirst()) {
            do {
                ALLStore store = new ALLStore(c1.getString(c1.getColumnIndex("_id")), c1.getString(c1.getColumnIndex("WareHouseName")), c1.getString(c1.getColumnIndex("StoreName")),
                        c1.getString(c1.getColumnIndex("Stock")), c1.getString(c1.getColumnIndex("WareHouseID")), c1.getString(c1.getColumnIndex("StoreID")),
                        c1.getString(c1.getColumnIndex("MaterialID")), c1.getString(c1.getColumnIndex("WBS"))

                );
                store.set_id(c1.getString(c1.getColumnIndex("_id")));
                store.setWareHouseName(c1.getString(c1.getColumnIndex("WareHouseName")));
                store.setStoreName(c1.getString(c1.getColumnIndex("StoreName")));
                store.setStock(c1.getString(c1.getColumnIndex("Stock")));
                store.setWareHouseID(c1.getString(c1.getColumnIndex("WareHouseID")));
                store.setStoreID(c1.getString(c1.getColumnIndex("StoreID")));
                store.setMaterialID(c1.getString(c1.getColumnIndex("MaterialID")));
                store.setWBS(c1.getString(c1.getColumnIndex("WBS")));
                CursorToList.add(store);
            } while (c1.moveToNext());
        }
        ALL_store_adapter = new All_Stock_Store_Adapter(this, CursorToList);
        all_store_stock_listview.setAdapter(ALL_store_adapter);
    }

    /**
     * Each button branch first adopts the last tapped non-empty WBS, so the next activity receives
     * it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_all_stock) {
            if (NewWBSNAME.length() > 0) { // Check whether WBS value field contains value or not
                WBSName = NewWBSNAME;  // set  current selected wbs value into globaly
            }
            //  Delete data of hdccmpsmaterialallstorestock
            myDbHelper.open();
            // Back clears both staging tables wholesale, since neither delete has a condition,
            // before returning to the material request screen.
            myDbHelper.commondelete("delete from hdccmpsmaterialallstorestock");
            //  Delete data of hdccmpsmaterialselectedstorestock
            myDbHelper.commondelete("delete from hdccmpsmaterialselectedstorestock");
            Intent intent = new Intent(HD_CCM_PS_StockStatus.this, HDCCM_PS_Materialrequest.class);
            intent.putExtra("RMCCMID", ccmid);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("TAGNO", assettagno);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("USERNAME", username);
            intent.putExtra("WBS", WBSName);
            intent.putExtra("IsActive", IsActive);
            startActivity(intent);
            // finish removes this screen from the back stack, so returning from the next activity
            // does not land here again.
            finish();
        }else if(id == R.id.btn_no_stock) {
           // Mark the material as having no stock in hdccmpsmaterialrequestandissue
            try {
                if (NewWBSNAME.length() > 0) { // Check whether WBS value field contains value or not
                    WBSName = NewWBSNAME;  // set  current selected wbs value into globaly
                }
                // sqlEscapeString quotes each value, and String.valueOf turns a null id into the
                // text null before quoting; StockStatus and Temp1 set to '1' mark this material of
                // this request as short of stock.
                String query = "UPDATE   hdccmpsmaterialrequestandissue  SET  StockStatus = '1' , Temp1 = '1' where HDCCMID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ccmid)) + " AND  MaterialID = " + DatabaseUtils.sqlEscapeString(String.valueOf(materialid));
                myDbHelper.CommonUpdate(query);

                // when item has not avaliable stock then need to enter requestted qty


                Intent intent = new Intent(HD_CCM_PS_StockStatus.this, HD_CCM_RequestMaterial_Quantity.class);
                // The quantity screen receives the material code and name from the intent plus
                // RequestingType PS, so it can ask for the quantity to request.
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("RMCCMMATERIALCODE", MaterialCode);
                intent.putExtra("RMCCMMATERIALNAME", MaterialNames);
                intent.putExtra("MaterialID", materialid);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("RequestingType", "PS");
                intent.putExtra("WBS", WBSName);
                intent.putExtra("IsActive", IsActive);
                startActivity(intent);
                finish();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.btn_selected_store) {

            try {

                if (NewWBSNAME.length() > 0) { // Check whether WBS value field contains value or not
                    WBSName = NewWBSNAME;  // set  current selected wbs value into globaly
                }

                String requesit_quantity = txt_required_qty.getText().toString();
                String selected_quantity = txt_selected_quantity.getText().toString();

                // An empty selected label means no tap has written a total yet.
                if (selected_quantity.isEmpty()) {
                    displayMsg("please select a material qty ");
                } else {
                    double value = Double.parseDouble(selected_quantity);
                    double required_qty_ch = Double.parseDouble(requesit_quantity);
                    if (value > 0) {
                        // Confirmation needs the picked total to equal the required quantity
                        // exactly as doubles. Example: required "10" and selected "10.0" both
                        // parse to 10.0 and pass, while 9.5 is rejected.
                        if (required_qty_ch == value) {

                            // Change the requested status of this material
                            myDbHelper.PS_Mat_Requested_status_cahnged(ccmid, materialid);
                            // Change PS status of every selected store
                            for (int j = 0; j < ALL_store_adapter.getCount(); j++) {
                                // Only items the adapter reports as selected have their staged
                                // store row marked.
                                ALLStore allStore_data = ALL_store_adapter.getItem(j);
                                if (allStore_data.isSelected()) {
                                    String storeID = allStore_data.getStoreID();
                                    myDbHelper.Update_PS_Selected_Material_Status_Changed(storeID);
                                }
                            }


                            // after completing select and request button status then changges store available status  Temp2 = '1'
                            String query1 = "update hdccmpsmaterialrequestandissue set Temp2 = '1'  where HDCCMID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ccmid)) + " AND MaterialID = " + DatabaseUtils.sqlEscapeString(String.valueOf(materialid));
                            // Temp2 = '1' records that stores were chosen for this material; the
                            // values are quoted the same way as in the no-stock update.
                            myDbHelper.CommonUpdate(query1);
                            Intent intent = new Intent(HD_CCM_PS_StockStatus.this, HDCCM_PS_Materialrequest.class);
                            intent.putExtra("RMCCMID", ccmid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("TAGNO", assettagno);
                            intent.putExtra("ASSETID", assetid);
                            intent.putExtra("USERNAME", username);
                            intent.putExtra("WBS", WBSName);
                            intent.putExtra("IsActive", IsActive);
                            startActivity(intent);
                            finish();
                        } else {
                            displayMsg("invalid selected material qty");
                        }
                    } else {
                        displayMsg("invalid selected material qty");
                    }
                }
            } catch (Exception ex) {
                displayMsg(ex.toString());
            }
        }
    }

    /**
     * Leaves the hardware back key without effect, so leaving always runs one of the three button
     * branches and their table updates.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Long toast with this activity as context, used for validation messages and caught
     * exceptions.
     */
    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
