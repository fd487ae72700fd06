/*
 * Lets a user cover a requested material balance from the stock held in several stores and records
 * what was chosen. OnLoadActivity reads the request from the intent extras, compares the balance
 * with the total stock to show either the confirm button or the no-stock button, and fills the
 * list from a store-stock cursor. Each row click flips that row and stages or removes a pick
 * through DBAdapter, while store_temp_qty keeps the running total. The three buttons then clear
 * the staging tables, mark the material as out of stock, or commit the picks when the selected
 * total equals the required one, and on success each starts HD_CCMMaterialrequest and finishes.
 */
package com.ellaren.v3.hd.inventory;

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
 * Acts as the click listener for all three buttons; row clicks use a separate anonymous listener
 * set up in OnLoadActivity.
 */
public class HD_CCMStockStatus extends Activity implements View.OnClickListener {

    /**
     * Request identifiers taken from the extras; the six in this line are passed back to
     * HD_CCMMaterialrequest by every button that leaves the screen.
     */
    String ccmid, assettagno, assetid, division, userid, username;
    ArrayList<ALLStore> CursorToList;
    All_Stock_Store_Adapter ALL_store_adapter;
    Button btn_back_all_stock;

    /**
     * One helper serves the initial load, every row click and every button, so all staging reads
     * and writes go through the same instance.
     */
    DBAdapter myDbHelper = new DBAdapter(HD_CCMStockStatus.this);
    ListView all_store_stock_listview;

    Button btn_no_Stock;
    TextView llv_header_wbs;
    TextView txt_required_qty, txt_selected_quantity;
    /**
     * Send_Balance_QTY is the required quantity as text; it is shown in txt_required_qty and
     * parsed again on each row click.
     */
    String materialid, To_StoreID, To_WareHouseID, Send_Balance_QTY;

    /**
     * store_temp_qty is the quantity staged so far in this session and starts at zero;
     * balance_temp_qty and total_stock are set once during load.
     */
    double store_temp_qty = 0.0;
    double balance_temp_qty = 0.0;
    double total_stock = 0.0;
    String RequestingType = "";
    Button btn_selected_store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccmstock_status);
        // call to On Load Activity
        OnLoadActivity();

    }

    private void OnLoadActivity() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so RequestingType can end up null even
        // though the field starts as an empty string.
        ccmid = bundle.getString("RMCCMID");
        assettagno = bundle.getString("TAGNO");
        assetid = bundle.getString("ASSETID");
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");
        materialid = bundle.getString("MATERIALID");
        To_StoreID = bundle.getString("TOSTOREID");
        To_WareHouseID = bundle.getString("TOWAREHOUSEID");
        Send_Balance_QTY = bundle.getString("BALANCEQTY");
        RequestingType = bundle.getString("RequestingType");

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
        txt_required_qty.setText(Send_Balance_QTY);
        // This parse runs before the try block, so a missing or non-numeric BALANCEQTY extra
        // throws straight out of onCreate instead of showing a toast.
        balance_temp_qty = Double.parseDouble(Send_Balance_QTY);
        if (RequestingType.contains("CS")) {
            llv_header_wbs.setText("");
        }

        try {
            //check sum of all stock material avail in db
            total_stock = Double.parseDouble(myDbHelper.TotalStockAvalilable());
            // If the required quantity is more than the stock in all stores together, only the
            // no-stock path is offered. For example, with a balance of 12 and a total of 10, the
            // confirm button is hidden and the no-stock button is shown.
            if (balance_temp_qty > total_stock) {
                btn_selected_store.setVisibility(View.GONE);
                btn_no_Stock.setVisibility(View.VISIBLE);
            } else {
                btn_no_Stock.setVisibility(View.GONE);
                btn_selected_store.setVisibility(View.VISIBLE);
            }

            myDbHelper.open();

            // Only stock rows for the requested material are loaded.
            Cursor cc = myDbHelper.SHOW_ALL_STORE_MATERIAL_STOCK(materialid);

            CursorToListAdapter(cc);
            // The cursor can be closed at this point because CursorToListAdapter has already
            // copied every value into ALLStore objects, and the adapter does not need the cursor.
            cc.close();

            all_store_stock_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Both IDs are read from fields of the clicked row's layout, so the click
                    // handler needs that row's view.
                    if (view != null) {
                        try {
                            String hdccm_material_all_warehouse_id = ((TextView) view.findViewById(R.id.hdccm_material_all_warehouse_id)).getText().toString();
                            String hdccm_material_all_store_id = ((TextView) view.findViewById(R.id.hdccm_material_all_store_id)).getText().toString();

                            CheckBox cb = (CheckBox) view.findViewById(R.id.hdccm_material_status);
                            // The checkbox is flipped here because the row click, not the box,
                            // drives selection. Only a row that becomes checked records a pick.
                            // Unchecking a row takes its staged pick and its quantity back out.
                            cb.setChecked(!cb.isChecked());

                            // The stock figure is read as displayed text and parsed below, so a
                            // value that is not numeric ends in the catch block and is shown as a
                            // toast.
                            String stock = ((TextView) view.findViewById(R.id.hdccm_material_all_stock)).getText().toString();

                            if (cb.isChecked()) {
                                // Every branch compares this one row's stock with the full
                                // required quantity, not with what is still missing.
                                double balqty = Double.parseDouble(Send_Balance_QTY);
                                double stock_temp_qty = Double.parseDouble(stock);

                                // A store that holds more than the whole requirement. If nothing
                                // is staged yet, the full balance is taken from it. For example,
                                // with a balance of 10 and a stock of 15, the label shows 10, 10
                                // is inserted and the list is disabled.
                                if (stock_temp_qty > balqty) {
                                    if (store_temp_qty > 0) {
                                        // quantity still needed after earlier selections
                                        double Bal_qty_is = balqty - store_temp_qty;
                                        if (Bal_qty_is > stock_temp_qty) {
                                            store_temp_qty = store_temp_qty + stock_temp_qty;

                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, hdccm_material_all_warehouse_id,
                                                    To_WareHouseID, hdccm_material_all_store_id, To_StoreID, String.valueOf(stock_temp_qty), userid, "0");

                                            txt_selected_quantity.setText(String.valueOf(store_temp_qty));

                                        } else {
                                            // Continuing that example, 6 is inserted for this
                                            // store and the label shows 4 + 6 = 10. store_temp_qty
                                            // itself is not updated on this path.
                                            double qty = store_temp_qty + Bal_qty_is;

                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, hdccm_material_all_warehouse_id,
                                                    To_WareHouseID, hdccm_material_all_store_id, To_StoreID, String.valueOf(Bal_qty_is), userid, "0");

                                            txt_selected_quantity.setText(String.valueOf(qty));
                                            // Disabling the list stops any more rows from being
                                            // toggled once the requirement is met. Nothing in this
                                            // class enables it again.
                                            all_store_stock_listview.setEnabled(false);
                                        }
                                    } else {
                                        txt_selected_quantity.setText(String.valueOf(balqty));
                                        myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, hdccm_material_all_warehouse_id,
                                                To_WareHouseID, hdccm_material_all_store_id, To_StoreID, String.valueOf(balqty), userid, "0");
                                        all_store_stock_listview.setEnabled(false);
                                    }
                                } else if (stock_temp_qty == balqty) {
                                    txt_selected_quantity.setText(String.valueOf(balqty));
                                    all_store_stock_listview.setEnabled(false);
                                    myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, hdccm_material_all_warehouse_id,
                                            To_WareHouseID, hdccm_material_all_store_id, To_StoreID, String.valueOf(balqty - store_temp_qty), userid, "0");

                                } else if (stock_temp_qty < balqty) {
                                    // This store's stock, up to what is still needed, is added to the
                                    // running amount and inserted for this store.
                                    double take_qty = Math.min(stock_temp_qty, balqty - store_temp_qty);
                                    store_temp_qty = store_temp_qty + take_qty;

                                    txt_selected_quantity.setText(String.valueOf(store_temp_qty));

                                    myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, hdccm_material_all_warehouse_id,
                                            To_WareHouseID, hdccm_material_all_store_id, To_StoreID, String.valueOf(take_qty), userid, "0");
                                    if (store_temp_qty >= balqty) {
                                        all_store_stock_listview.setEnabled(false);
                                    }

                                }
                            } else {
                                double stock_temp_qty = Double.parseDouble(stock);
                                // The staged row is found by material, request and source store
                                // id; the warehouse is not part of the match.
                                myDbHelper.Delete_Selected_Store_Stock_Of_Store(materialid, ccmid, hdccm_material_all_store_id);
                                store_temp_qty = store_temp_qty - stock_temp_qty;
                                txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                            }

                        } catch (Exception ex) {
                            displayMsg(ex.toString());
                        }
                    }
                }
            });

        } catch (Exception er) {
            displayMsg(er.toString());
        }
    }

    /**
     * Builds a new list on each call. An empty cursor still produces an adapter, which then has no
     * rows. Columns are looked up by name, so the query must return every column named here.
     */
    public void CursorToListAdapter(Cursor cursor) {
        CursorToList = new ArrayList<ALLStore>();
        if (cursor.moveToFirst()) {
            do {
                ALLStore data = new ALLStore(cursor.getString(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("WareHouseName")),
                        cursor.getString(cursor.getColumnIndex("StoreName")), cursor.getString(cursor.getColumnIndex("Stock")),
                        cursor.getString(cursor.getColumnIndex("WareHouseID")), cursor.getString(cursor.getColumnIndex("StoreID")),
                        cursor.getString(cursor.getColumnIndex("MaterialID")), cursor.getString(cursor.getColumnIndex("WBS")));


                data.set_id(cursor.getString(cursor
                        .getColumnIndex("_id")));
                data.setWareHouseName(cursor.getString(cursor
                        .getColumnIndex("WareHouseName")));
                data.setStoreName(cursor.getString(cursor
                        .getColumnIndex("StoreName")));
                data.setStock(cursor.getString(cursor
                        .getColumnIndex("Stock")));
                data.setWareHouseID(cursor.getString(cursor
                        .getColumnIndex("WareHouseID")));
                data.setStoreID(cursor.getString(cursor
                        .getColumnIndex("StoreID")));
                data.setMaterialID(cursor.getString(cursor
                        .getColumnIndex("MaterialID")));
                data.setMaterialID(cursor.getString(cursor
                        .getColumnIndex("WBS")));

                CursorToList.add(data);
            } while (cursor.moveToNext());
        }
        // set to adapter
        ALL_store_adapter = new All_Stock_Store_Adapter(this, CursorToList);
        all_store_stock_listview.setAdapter(ALL_store_adapter);
    }

    /**
     * Shows both validation messages and the text of caught exceptions.
     */
    private void displayMsg(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Because super is not called, the only ways off this screen are the three buttons.
     */
    @Override
    public void onBackPressed() {
        // back button is disabled on this screen
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_back_all_stock:
                // Going back drops the loaded store stock and every pick staged in this session,
                // so nothing partly selected is kept.
                myDbHelper.open();
                myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");

                // Only the request-level extras are passed back; the material, store and quantity
                // extras are left out.
                Intent intent = new Intent(HD_CCMStockStatus.this, HD_CCMMaterialrequest.class);
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);

                startActivity(intent);
                // finish() removes this screen, so returning to it later starts a fresh load with
                // store_temp_qty back at zero.
                finish();

                break;

            case R.id.btn_no_stock:


                try {
                    // sqlEscapeString adds quotes around each value and escapes any quotes inside
                    // it. String.valueOf turns a null id into the text null, so a missing id would
                    // be matched as that literal string.
                    String old_status = "UPDATE   hdccmmaterialrequestandissue  SET  StockStatus = '1' , Temp1 = '1' where " +
                            "HDCCMID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ccmid)) + " AND  MaterialID = " + DatabaseUtils.sqlEscapeString(String.valueOf(materialid));

                    myDbHelper.CommonUpdate(old_status);

                    Intent intent1 = new Intent(HD_CCMStockStatus.this, HD_CCMMaterialrequest.class);
                    intent1.putExtra("RMCCMID", ccmid);
                    intent1.putExtra("DIVISION", division);
                    intent1.putExtra("USERID", userid);
                    intent1.putExtra("TAGNO", assettagno);
                    intent1.putExtra("ASSETID", assetid);
                    intent1.putExtra("USERNAME", username);

                    startActivity(intent1);
                    finish();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btn_selected_store:
                try {
                    // Both figures are read from the labels, so the label text rather than
                    // store_temp_qty decides whether the picks are committed.
                    String balqty = txt_required_qty.getText().toString();
                    String selected_qty = txt_selected_quantity.getText().toString();

                    if (selected_qty.isEmpty()) {
                        displayMsg("please select a material qty ");
                    } else {
                        // The two values are compared as numbers because their text often differs.
                        // For example, a required value of "10" and a selected value of "10.0"
                        // both parse to 10.0 and pass the check.
                        double store_stock = Double.parseDouble(selected_qty);
                        double required_stock = Double.parseDouble(balqty);

                        if (store_stock > 0) {
                            // Only an exact match commits. Any selected total that is lower or
                            // higher falls through to the invalid-quantity message and keeps the
                            // staged picks.
                            if (required_stock == store_stock) {
                                myDbHelper.Mat_Requested_status_cahnged(ccmid, materialid);

                                // Walks every item in the adapter and changes status only for the
                                // stores whose ALLStore item reports itself as selected.
                                for (int i = 0; i < ALL_store_adapter.getCount(); i++) {
                                    ALLStore data = ALL_store_adapter.getItem(i);
                                    boolean is_checked = data.isSelected();
                                    if (is_checked) {
                                        String storeid = data.getStoreID();
                                        myDbHelper.Update_Selected_Material_Status_Changed(storeid);
                                    }
                                }

                                // This update filters on HDCCMID and MaterialID, so only this
                                // request's row for that material gets Temp2 = '1'.
                                String update_temp_1 = "update hdccmmaterialrequestandissue set Temp2 = '1'  where HDCCMID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ccmid)) + " AND MaterialID = " + DatabaseUtils.sqlEscapeString(String.valueOf(materialid));

                                myDbHelper.CommonUpdate(update_temp_1);

                                Intent intent1 = new Intent(HD_CCMStockStatus.this, HD_CCMMaterialrequest.class);
                                intent1.putExtra("RMCCMID", ccmid);
                                intent1.putExtra("DIVISION", division);
                                intent1.putExtra("USERID", userid);
                                intent1.putExtra("TAGNO", assettagno);
                                intent1.putExtra("ASSETID", assetid);
                                intent1.putExtra("USERNAME", username);

                                startActivity(intent1);
                                // After the commit this screen is finished, so the back stack does
                                // not return to a selection that has already been committed.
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
                break;
        }
    }
}
