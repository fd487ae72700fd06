/*
 * Lets the user spread a material request's remaining balance across the stores that hold the
 * material, or mark the material as having no stock. The calling screen passes the request, asset,
 * user and material identifiers as intent extras, and OnLoadActivity reads them, shows the balance
 * and fills the list from a database cursor through CursorToListAdapter. Each tap on a list row
 * stages a pick in the database and updates store_temp_qty, the running total shown as the
 * selected quantity. The confirm button accepts only a selected total equal to the required one,
 * then marks the staged rows and returns to the request screen. The other two buttons either flag
 * no stock or clear the staging tables.
 */
package com.ellaren.v3.materialrequests.CS_Mat_Request;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import com.ellaren.v3.materialrequests.Common_Mat_Request.Stock_Status_Adapter_ALL;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.volleyimplementation.ALLStore;

import java.util.ArrayList;

/**
 * The activity is its own click listener, so all three buttons are handled in onClick by view id.
 */
public class HD_CCMStockStatus  extends Activity implements View.OnClickListener {

    DBAdapter myDbHelper;
    Stock_Status_Adapter_ALL ALL_store_adapter;
    ArrayList<ALLStore> CursorToList;
    ListView all_store_stock_listview;
    Button btn_selected_store, btn_no_Stock, btn_back_all_stock;

    /**
     * Running sum of the quantity taken from checked stores on this screen. It starts at zero and
     * goes down again when a store is unticked.
     */
    double store_temp_qty = 0;
    /**
     * Requested balance parsed from BALANCEQTY. It is compared with the total stock to decide
     * which bottom button appears.
     */
    double balance_temp_qty = 0;
    double total_stock = 0;
    /**
     * Balance as received text. It is shown as the required quantity and parsed again on every row
     * tap.
     */
    String Send_Balance_QTY;
    TextView txt_required_qty, txt_selected_quantity;
    String ccmid,userid,division,assettagno,assetid,materialid,To_StoreID,To_WareHouseID,RequestingType,MaterialName,MaterialCode,username;
    TextView llv_header_wbs;



    public HD_CCMStockStatus()
    {
        // The adapter is built with the activity as its context; the database is opened later,
        // before the per-material stock query.
        myDbHelper = new DBAdapter(HD_CCMStockStatus.this);
        // Empty defaults, which the intent extras replace in OnLoadActivity.
        RequestingType = "";
        MaterialName = "";
        MaterialCode = "";
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccmstock_status);
        // All setup lives in OnLoadActivity, which runs after setContentView so that findViewById
        // can find the views.
        OnLoadActivity();
    }

    private void OnLoadActivity()
    {
        // getExtras() is used without a null check, so this screen expects to be started with
        // these extras. BALANCEQTY must also parse as a number, because the parse below sits
        // outside the try block.
        Bundle extras = getIntent().getExtras();
        ccmid=extras.getString("RMCCMID");
        assettagno=extras.getString("TAGNO");
        assetid=extras.getString("ASSETID");
        division=extras.getString("DIVISION");
        userid=extras.getString("USERID");
        username=extras.getString("USERNAME");
        materialid=extras.getString("MATERIALID");
        To_StoreID=extras.getString("TOSTOREID");
        To_WareHouseID=extras.getString("TOWAREHOUSEID");
        Send_Balance_QTY=extras.getString("BALANCEQTY");
        RequestingType=extras.getString("RequestingType");
        MaterialName=extras.getString("RMCCMMATERIALNAME");
        MaterialCode=extras.getString("RMCCMMATERIALCODE");
        all_store_stock_listview = (ListView)findViewById(R.id.Listview_all_store_view);
        txt_required_qty =(TextView)findViewById(R.id.txt_required_qty);
        txt_selected_quantity= (TextView)findViewById(R.id.txt_selected_quantity) ;
        btn_back_all_stock = (Button) findViewById(R.id.btn_back_all_stock);
        btn_no_Stock = (Button)findViewById(R.id.btn_no_stock);
        btn_back_all_stock.setOnClickListener(this);
        btn_selected_store =(Button)findViewById(R.id.btn_selected_store);
        btn_selected_store.setOnClickListener(this);
        btn_no_Stock.setOnClickListener(this);
        llv_header_wbs=(TextView)findViewById(R.id.llv_header_wbs);
        // The required quantity text set here is the value onClick later compares with the
        // selected total.
        txt_required_qty.setText(Send_Balance_QTY);
        balance_temp_qty = Double.parseDouble(Send_Balance_QTY);
        // For CS requests the WBS header label is blanked.
        if(RequestingType.contains("CS")) {
            llv_header_wbs.setText("");

        }

        try
        {
            // The total stock comes back as text and is parsed. If the balance exceeds it, only
            // the no stock button is offered; otherwise only the confirm button is. For example, a
            // balance of 12 against 10 in stock hides the confirm button.
            total_stock =Double.parseDouble( myDbHelper.TotalStockAvalilable());
            if (balance_temp_qty > total_stock) {
                btn_selected_store.setVisibility(View.GONE);
                btn_no_Stock.setVisibility(View.VISIBLE);
            }
            else
            {
                btn_no_Stock.setVisibility(View.GONE);
                btn_selected_store.setVisibility(View.VISIBLE);
            }


            // The database is opened before the per-material stock query, whose cursor
            // CursorToListAdapter reads and then closes.
            myDbHelper.open();
            CursorToListAdapter(myDbHelper.SHOW_ALL_STORE_MATERIAL_STOCK(materialid));
            // Tapping a store toggles it and allocates its stock toward the requested balance
            all_store_stock_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                      @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Each pick reads the hidden warehouse id, store id and stock from the tapped
                    // row view, so the row layout must carry those TextViews.
                    if (v != null)
                    {
                        try {
                            TextView tv_warehouseid_hidden = ((TextView) v.findViewById(R.id.hdccm_material_all_warehouse_id));
                            String warehouseid=tv_warehouseid_hidden.getText().toString();
                            TextView tv_storeid_hidden = ((TextView) v.findViewById(R.id.hdccm_material_all_store_id));
                            String store_id=tv_storeid_hidden.getText().toString();
                            CheckBox chk = (CheckBox) v.findViewById(R.id.hdccm_material_status);
                            // The tap flips the checkbox itself, and the new state decides between
                            // allocating stock from this store and releasing it.
                            chk.setChecked(!chk.isChecked());
                            TextView tv_stock_hidden = ((TextView) v.findViewById(R.id.hdccm_material_all_stock));
                            String stock = tv_stock_hidden.getText().toString();
                            if (chk.isChecked())
                            {
                                // The balance is parsed again from the extra on each tap;
                                // store_temp_qty holds what earlier picks already took.
                                double Temp_qty = Double.parseDouble(Send_Balance_QTY);
                                double Temp_stock_qty = Double.parseDouble(stock);
                                if (Temp_stock_qty > Temp_qty)
                                {
                                    // After earlier picks, only the part still open is needed. For
                                    // example, with a balance of 10, 4 already picked and a store
                                    // holding 15, temp_minus is 6, so the else branch stages 6,
                                    // shows 10 and locks the list.
                                    if (store_temp_qty > 0)
                                    {

                                        double temp_minus = Temp_qty - store_temp_qty;
                                        if (temp_minus > Temp_stock_qty)
                                        {
                                            store_temp_qty = store_temp_qty + (Temp_stock_qty);
                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, warehouseid, To_WareHouseID, store_id, To_StoreID, String.valueOf(Temp_stock_qty), userid, "0");
                                            txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                        }
                                        else
                                        {
                                            double store_temp_qty2 = store_temp_qty + temp_minus;
                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, warehouseid, To_WareHouseID, store_id, To_StoreID, String.valueOf(temp_minus), userid, "0");
                                            txt_selected_quantity.setText(String.valueOf(store_temp_qty2));
                                            all_store_stock_listview.setEnabled(false);
                                        }
                                    }
                                    else
                                    {            txt_selected_quantity.setText(String.valueOf(Temp_qty));
                                        // With nothing picked yet, this store covers the entire
                                        // balance, so the full balance is staged from it and the
                                        // list is disabled against further taps.
                                        myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, warehouseid, To_WareHouseID, store_id, To_StoreID, String.valueOf(Temp_qty), userid, "0");
                                        all_store_stock_listview.setEnabled(false);

                                    }
                                }
                                else
                                {
                                    // On an exact match the staged amount is the balance minus
                                    // earlier picks; for a balance of 10 with nothing picked, 10
                                    // is staged and the list is locked.
                                    if (Temp_stock_qty == Temp_qty)
                                    {
                                        txt_selected_quantity.setText(String.valueOf(Temp_qty));
                                        all_store_stock_listview.setEnabled(false);
                                        myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, warehouseid, To_WareHouseID, store_id, To_StoreID, String.valueOf(Temp_qty - store_temp_qty), userid, "0");
                                    }
                                    else if (Temp_stock_qty < Temp_qty)
                                    {
                                        // A store holding less than the balance gives all of its
                                        // stock, up to what is still open, and that amount is
                                        // added to the running allocation.
                                        double temp_give = Math.min(Temp_stock_qty, Temp_qty - store_temp_qty);
                                        store_temp_qty = store_temp_qty + temp_give;
                                        txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                        myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid, materialid, warehouseid, To_WareHouseID, store_id, To_StoreID, String.valueOf(temp_give), userid, "0");
                                        // Once the running sum reaches the balance, the list stops
                                        // accepting taps. For example, a balance of 10 is reached
                                        // by stores holding 3, 3 and 4, with gives of 3, then
                                        // min(3,7)=3, then min(4,4)=4.
                                        if (store_temp_qty >= Temp_qty)
                                        {
                                            all_store_stock_listview.setEnabled(false);
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Unticking a pick takes its staged row and its share of the
                                // allocation back out, so ticking it again records it once.
                                double Temp_stock_qty = Double.parseDouble(stock);
                                myDbHelper.Delete_Selected_Store_Stock_Of_Store(materialid, ccmid, store_id);
                                store_temp_qty = store_temp_qty - Temp_stock_qty;
                                txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                            }
                        }
                        catch (Exception ex)
                        {
                            // Errors from a pick, such as stock text that is not numeric, appear
                            // as a toast and the screen stays open.
                            displayMsg(ex.toString());
                        }
                    }
                }
            });


        }
        catch (Exception ex)
        {
            // Setup failures from the stock queries are shown the same way. If one happens before
            // the adapter is set, the list stays without rows.
            displayMsg(ex.toString());
        }



    }
    /**
     * Copies each cursor row into an ALLStore by column name, closes the cursor and binds the list
     * through Stock_Status_Adapter_ALL. The query must return _id, WareHouseName, StoreName,
     * Stock, WareHouseID, StoreID, MaterialID and WBS, since getColumnIndex returns -1 for a
     * missing column.
     */
    public void CursorToListAdapter(Cursor cr)
    {
        CursorToList = new ArrayList<>();
        // An empty cursor still gets an adapter, just with an empty list.
        if (cr.moveToFirst()) {

            do {

                ALLStore all_stock = new ALLStore(cr.getString(cr.getColumnIndex("_id")),cr.getString(cr.getColumnIndex("WareHouseName")), cr.getString(cr.getColumnIndex("StoreName")),cr.getString(cr.getColumnIndex("Stock")),cr.getString(cr.getColumnIndex("WareHouseID")),cr.getString(cr.getColumnIndex("StoreID")),cr.getString(cr.getColumnIndex("MaterialID")),cr.getString(cr.getColumnIndex("WBS")));

                all_stock.set_id(cr.getString(cr.getColumnIndex("_id")));
                all_stock.setWareHouseName(cr.getString(cr.getColumnIndex("WareHouseName")));
                all_stock.setStoreName(cr.getString(cr.getColumnIndex("StoreName")));
                all_stock.setStock(cr.getString(cr.getColumnIndex("Stock")));
                all_stock.setWareHouseID(cr.getString(cr.getColumnIndex("WareHouseID")));
                all_stock.setStoreID(cr.getString(cr.getColumnIndex("StoreID")));
                all_stock.setMaterialID(cr.getString(cr.getColumnIndex("MaterialID")));
                all_stock.setMaterialID(cr.getString(cr.getColumnIndex("WBS")));


                CursorToList.add(all_stock);
            } while (cr.moveToNext());
        }
        // The cursor is closed here, so the caller must not use it afterwards.
        cr.close();
        ALL_store_adapter = new Stock_Status_Adapter_ALL(this, CursorToList);
        all_store_stock_listview.setAdapter(ALL_store_adapter);
    }
    /**
     * Long toast used for the validation and error messages on this screen.
     */
    private void displayMsg(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id, so each button id must match one case.
        switch (v.getId())
        {
            case R.id.btn_selected_store:
            {
                try
                {

                    int i = 0;
                    String Str_required_qty,Str_selected_qty;
                    Str_required_qty = txt_required_qty.getText().toString();
                    Str_selected_qty =txt_selected_quantity.getText().toString();
                    // An empty selected label is rejected before any parsing.
                    if (Str_selected_qty.isEmpty()) {
                        displayMsg("please select a material qty ");
                    } else {

                        double selected_qty, required_qty;

                        selected_qty = Double.parseDouble(Str_selected_qty);
                        required_qty = Double.parseDouble(Str_required_qty);
                        if (selected_qty > 0) {
                            // The two parsed doubles must be exactly equal. For example, required
                            // 10 and selected 10.0 pass, while 9.5 does not.
                            if (required_qty == selected_qty) {
                                // The request status changes first, then each checked store's
                                // staged row, then the Temp2 flag of this HDCCMID's row for the
                                // material.
                                myDbHelper.Mat_Requested_status_cahnged(ccmid, materialid);
                                // Only rows whose ALLStore reports itself selected are marked,
                                // looked up by their store id.
                                for (i = 0; i < ALL_store_adapter.getCount(); i++) {
                                    ALLStore warehouse = ALL_store_adapter.getItem(i);
                                    if (warehouse.isSelected()) {
                                        String StroreID = warehouse.getStoreID();
                                        myDbHelper.Update_Selected_Material_Status_Changed(StroreID);

                                    }
                                }
                                myDbHelper.CommonUpdate("update hdccmmaterialrequestandissue set Temp2 = '1'  where HDCCMID = '" + escapeSql(ccmid) + "' AND MaterialID = '" + escapeSql(materialid) + "'");

                                // Returns to the request screen with the identifiers it needs, and
                                // finish removes this screen from the back stack.
                                Intent it = new Intent(this, HDCCM_CS_Materialrequest.class);
                                it.putExtra("RMCCMID", ccmid);
                                it.putExtra("DIVISION", division);
                                it.putExtra("USERID", userid);
                                it.putExtra("TAGNO", assettagno);
                                it.putExtra("ASSETID", assetid);
                                it.putExtra("USERNAME",username);
                                startActivity(it);
                                finish();
                            } else {
                                displayMsg("invalid selected material qty");
                            }

                        } else {
                            displayMsg("invalid selected material qty");
                        }
                    }
                }




                catch (Exception e)
                {
                    displayMsg(e.toString());
                }

                break;
            }

            case R.id.btn_no_stock:
            {

                try
                {
                    // No stock sets both StockStatus and Temp1 to 1 on the row matched by request
                    // and material id. It then moves on to the quantity screen as a CS request,
                    // passing the material name and code along.
                    String update ="UPDATE   hdccmmaterialrequestandissue  SET  StockStatus = '1' , Temp1 = '1' where HDCCMID = '" + escapeSql(ccmid) + "' AND  MaterialID = '" + escapeSql(materialid) + "'";
                    myDbHelper.CommonUpdate(update);
                    Intent it = new Intent(this, HD_CCM_RequestMaterial_Quantity.class);
                    it.putExtra("RMCCMMATERIALNAME",MaterialName);
                    it.putExtra("RMCCMMATERIALCODE",MaterialCode);
                    it.putExtra("USERID", userid);
                    it.putExtra("RMCCMID", ccmid);
                    it.putExtra("DIVISION", division);
                    it.putExtra("TAGNO", assettagno);
                    it.putExtra("ASSETID", assetid);
                    it.putExtra("USERNAME",username);
                    it.putExtra("RequestingType","CS");
                    // Only this route adds the NEW_TASK flag to its intent.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                    finish();
                }
                catch (Exception e)
                {
                    // This toast uses the application context instead of displayMsg.
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
                break;



            }

            case R.id.btn_back_all_stock:
            {
                // Going back discards staging: every row of both store stock tables is deleted
                // before the request screen opens.
                myDbHelper.open();
                myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
                myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
                Intent it = new Intent(this, HDCCM_CS_Materialrequest.class);
                it.putExtra("RMCCMID", ccmid);
                it.putExtra("DIVISION", division);
                it.putExtra("USERID", userid);
                it.putExtra("TAGNO", assettagno);
                it.putExtra("ASSETID", assetid);
                it.putExtra("USERNAME",username);
                startActivity(it);
                finish();
                break;

            }







        }

    }
    @Override
    public void onBackPressed() {
        // The system back key is ignored, so the user leaves through the on-screen back button,
        // which also clears the staging tables.
        return;
    }
}
