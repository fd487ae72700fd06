/*
 * Lists the stock that every store holds for one material on request RMCCMID and lets the user
 * tick stores until their staged quantities add up to the balance still needed. The request keys
 * and the balance arrive as intent extras. The screen compares the balance with the total stock
 * from DBAdapter to choose between the confirm button and the no-stock button, then fills the list
 * from a cursor. Each tap adds or removes a row in the selected-store table and moves the running
 * total store_temp_qty, which txt_selected_quantity shows. Confirming needs that total to equal
 * the required quantity, back clears both staging tables, and no-stock hands over to the quantity
 * request screen.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.volleyimplementation.ALLStore;

import java.util.ArrayList;

public class MaterialStockStatus extends Activity implements View.OnClickListener {

    /**
     * Built at field initialisation with this activity as its context. It is opened before the
     * per-store stock query and again in the back handler before the staging tables are cleared.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    String To_WareHouseID,To_StoreID;
    ListView all_store_stock_listview;
    ArrayList<ALLStore> CursorToList;
    Stock_Status_Adapter_ALL ALL_store_adapter;

    /**
     * store_temp_qty is the running sum staged from ticked stores and drives the selected-quantity
     * label. balance_temp_qty and total_stock are only used for the button choice in
     * OnLoadActivity.
     */
    double store_temp_qty=0,balance_temp_qty=0,total_stock=0;
    String Send_Balance_QTY;
    TextView txt_required_qty;
    TextView txt_selected_quantity,llv_header_wbs;
    Button btn_back_all_stock,btn_selected_store,btn_no_Stock;
    String ccmid,assettagno,assetid,division,userid,username,materialid,RequestingType="",MaterialName="",MaterialCode="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_stock_status);
        OnLoadActivity();
    }

    /**
     * The order matters: extras are read, views are bound, the required quantity is shown, one of
     * two buttons is chosen, then the database is opened and the list and its tap listener are
     * set. A failure inside the try stops the steps after it without any message.
     */
    private void OnLoadActivity()
    {
        Bundle bundle = getIntent().getExtras();
        ccmid    = bundle.getString("RMCCMID");
        assettagno = bundle.getString("TAGNO");
        assetid    = bundle.getString("ASSETID");
        division   = bundle.getString("DIVISION");
        userid     = bundle.getString("USERID");
        username   = bundle.getString("USERNAME");
        materialid = bundle.getString("MATERIALID");
        To_StoreID = bundle.getString("TOSTOREID");
        To_WareHouseID = bundle.getString("TOWAREHOUSEID");
        Send_Balance_QTY    = bundle.getString("BALANCEQTY");

        RequestingType =bundle.getString("RequestingType");
        MaterialName =  bundle.getString("RMCCMMATERIALNAME");
        MaterialCode=    bundle.getString("RMCCMMATERIALCODE");

        Log.i("MatList_click","Stock"+MaterialName + MaterialCode);

        all_store_stock_listview = (ListView)findViewById(R.id.Listview_all_store_view);
        txt_required_qty         = (TextView)findViewById(R.id.txt_required_qty);
        txt_selected_quantity    = (TextView)findViewById(R.id.txt_selected_quantity);
        btn_back_all_stock       = (Button)findViewById(R.id.btn_back_all_stock);

        btn_no_Stock             = (Button)findViewById(R.id.btn_no_stock);
        btn_back_all_stock.setOnClickListener(this);

        btn_selected_store       = (Button)findViewById(R.id.btn_selected_store);
        btn_selected_store.setOnClickListener(this);

        btn_no_Stock.setOnClickListener(this);

        llv_header_wbs           = (TextView)findViewById(R.id.llv_header_wbs);

        txt_required_qty.setText(Send_Balance_QTY);
        // BALANCEQTY must be a numeric string. This parse is outside the try below, so a missing
        // or non-numeric value is not caught here.
        balance_temp_qty = Double.parseDouble(Send_Balance_QTY);

        // RequestingType must be present in the extras. When it contains ALL, the WBS header text
        // is blanked.
        if (RequestingType.contains("ALL"))
        {
            llv_header_wbs.setText("");
        }

        try
        {
            String s = myDbHelper.TotalStockAvalilable();
            Log.i("Total_Stock",s);

            // A null or blank total is read as zero stock. For example, a balance of 5 against an
            // empty total gives 5 <= 0, which is false, so only the no-stock button is shown.
            if (s!=null && !s.trim().isEmpty())
            {
                total_stock = Double.parseDouble(s);
            }
            else
            {
                total_stock = 0;
            }

            // Equal values count as enough. A balance of 10 against a total stock of 10 shows the
            // confirm button.
            if (balance_temp_qty<=total_stock)
            {
                btn_no_Stock.setVisibility(View.GONE);
                btn_selected_store.setVisibility(View.VISIBLE);
            }
            else
            {
                btn_selected_store.setVisibility(View.GONE);
                btn_no_Stock.setVisibility(View.VISIBLE);
            }

            myDbHelper.open();
            // SHOW_ALL_STORE_MATERIAL_STOCK supplies one row per store for this material, and
            // CursorToListAdapter turns those rows into list items.
            CursorToListAdapter(myDbHelper.SHOW_ALL_STORE_MATERIAL_STOCK(materialid));
            all_store_stock_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (view!=null)
                    {
                        try
                        {
                            // The warehouse and store ids come from the tapped row's own views, as
                            // laid out by Stock_Status_Adapter_ALL, so each staged row names the
                            // source store.
                            String wid  = ((TextView) view.findViewById(R.id.hdccm_material_all_warehouse_id)).getText().toString();
                            String sid  = ((TextView) view.findViewById(R.id.hdccm_material_all_store_id)).getText().toString();
                            CheckBox ch =  (CheckBox) view.findViewById(R.id.hdccm_material_status);
                            // A tap on the row flips its checkbox. The new state then decides
                            // whether this tap stages stock or releases it.
                            ch.setChecked(!ch.isChecked());
                            String avl_stock = ((TextView) view.findViewById(R.id.hdccm_material_all_stock)).getText().toString();


                            // Allocate stock from the tapped store towards the balance quantity
                            if (ch.isChecked())
                            {
                                // d is always the full balance from the extra, not what is still
                                // open. The amount still open is d - store_temp_qty.
                                double d = Double.parseDouble(Send_Balance_QTY);
                                double e = Double.parseDouble(avl_stock);

                                // This branch runs when this store alone holds more than the whole
                                // balance.
                                if (e>d)
                                {
                                    if (store_temp_qty>0)
                                    {
                                        // Traced case: d=10, 4 already staged, e=12 gives
                                        // temp_dmand=6. That is not above 12, so 6 is staged, the
                                        // label shows 10 and the list is disabled.
                                        double temp_dmand = d - store_temp_qty;

                                        if (temp_dmand > e)
                                        {
                                            store_temp_qty  = store_temp_qty+e;
                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid,materialid,wid,To_WareHouseID,sid,To_StoreID,String.valueOf(e),userid,"0");
                                            txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                        }
                                        else
                                        {
                                            double remain_dmand = store_temp_qty+temp_dmand;

                                            myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid,materialid,wid,To_WareHouseID,sid,To_StoreID,String.valueOf(temp_dmand),userid,"0");
                                            txt_selected_quantity.setText(String.valueOf(remain_dmand));
                                            all_store_stock_listview.setEnabled(false);
                                        }

                                    }

                                    else
                                    {
                                        // Nothing is staged yet, so the whole balance d comes from
                                        // this store and no further taps are accepted.
                                        txt_selected_quantity.setText(String.valueOf(d));
                                        myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid,materialid,wid,To_WareHouseID,sid,To_StoreID,String.valueOf(d),userid,"0");
                                        all_store_stock_listview.setEnabled(false);
                                    }

                                }
                                else if (e==d)
                                {
                                    // The store holds exactly the balance. Only the open part is
                                    // staged: with d=10 and 3 staged, 7 is written while the label
                                    // shows 10.
                                    txt_selected_quantity.setText(String.valueOf(d));
                                    all_store_stock_listview.setEnabled(false);
                                    myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid,materialid,wid,To_WareHouseID,sid,To_StoreID,String.valueOf(d - store_temp_qty),userid,"0");
                                }
                                else if (e<d)
                                {
                                    // Capping at the open amount keeps the total from passing d.
                                    // With d=10, 7 staged and e=5, 3 is added and the total is 10.
                                    // With nothing staged and e=5, 5 is added and the list stays
                                    // enabled.
                                    double add_qty = Math.min(e, d - store_temp_qty);
                                    store_temp_qty   = store_temp_qty + add_qty;
                                    txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                                    myDbHelper.Insert_Selected_Material_For_Warehouse(ccmid,materialid,wid,To_WareHouseID,sid,To_StoreID,String.valueOf(add_qty),userid,"0");
                                    if (store_temp_qty >= d)
                                    {
                                        // A disabled list takes no more taps, so the picks are
                                        // fixed until the user leaves the screen.
                                        all_store_stock_listview.setEnabled(false);
                                    }

                                }
                            }
                            else
                            {
                                // Unticking a pick takes its staged row and its quantity back
                                // out, so ticking it again records it once.
                                double e = Double.parseDouble(avl_stock);
                                // Removes the staged row matching this material, request and
                                // store. The running total then drops by the row's listed stock e.
                                myDbHelper.Delete_Selected_Store_Stock_Of_Store(materialid,ccmid,sid);
                                store_temp_qty = store_temp_qty - e;
                                txt_selected_quantity.setText(String.valueOf(store_temp_qty));
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            });

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Expects a cursor with the columns _id, WareHouseName, StoreName, Stock, WareHouseID,
     * StoreID, MaterialID and WBS. It closes the cursor itself, so callers must not reuse it. The
     * adapter it sets is read again when the user confirms, to find the selected stores.
     */
    public void CursorToListAdapter(Cursor cursor)
    {
        CursorToList = new ArrayList<ALLStore>();
        if (cursor.moveToFirst())
        {
            do
            {
                ALLStore stLists = new ALLStore(cursor.getString(cursor.getColumnIndex("_id"))
                        ,cursor.getString(cursor.getColumnIndex("WareHouseName"))
                        ,cursor.getString(cursor.getColumnIndex("StoreName"))
                        ,cursor.getString(cursor.getColumnIndex("Stock"))
                        ,cursor.getString(cursor.getColumnIndex("WareHouseID"))
                        ,cursor.getString(cursor.getColumnIndex("StoreID"))
                        ,cursor.getString(cursor.getColumnIndex("MaterialID"))
                        ,cursor.getString(cursor.getColumnIndex("WBS")));
                // The setters write the same cursor values the constructor just received.
                stLists.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                stLists.setWareHouseName(cursor.getString(cursor.getColumnIndex("WareHouseName")));
                stLists.setStoreName(cursor.getString(cursor.getColumnIndex("StoreName")));
                stLists.setStock(cursor.getString(cursor.getColumnIndex("Stock")));
                stLists.setWareHouseID(cursor.getString(cursor.getColumnIndex("WareHouseID")));
                stLists.setStoreID(cursor.getString(cursor.getColumnIndex("StoreID")));
                stLists.setMaterialID(cursor.getString(cursor.getColumnIndex("MaterialID")));
                stLists.setMaterialID(cursor.getString(cursor.getColumnIndex("WBS")));
                CursorToList.add(stLists);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        ALL_store_adapter = new Stock_Status_Adapter_ALL(MaterialStockStatus.this, CursorToList);
        all_store_stock_listview.setAdapter(ALL_store_adapter);
    }

    /**
     * Shows validation messages as a long toast.
     */
    private void displayMsg(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }


    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        // Back empties both the all-store stock table and the selected-store staging table, so a
        // later visit starts with no picks. It then returns to Common_Materialrequest with only
        // the request-level extras.
        if (viewId == R.id.btn_back_all_stock) {
            myDbHelper.open();
            myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
            myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
            Intent back_page = new Intent(this, Common_Materialrequest.class);
            back_page.putExtra("RMCCMID",          ccmid);
            back_page.putExtra("DIVISION",         division);
            back_page.putExtra("USERID" ,          userid);
            back_page.putExtra("TAGNO"  ,          assettagno);
            back_page.putExtra("ASSETID",          assetid);
            back_page.putExtra("USERNAME",         username);
            startActivity(back_page);
            finish();
        }
        else if (viewId == R.id.btn_selected_store) {
            try
            {
                // The check compares the two labels rather than the fields. txt_required_qty holds
                // the incoming balance, and txt_selected_quantity holds the last total written by
                // a tap.
                String Balance_Qty = txt_required_qty.getText().toString();
                String selected_qty = txt_selected_quantity.getText().toString();

                if (selected_qty.isEmpty()) {
                    displayMsg("please select a material qty ");
                } else {
                    // A non-numeric label throws here. The catch below swallows it and the screen
                    // stays open.
                    double d = Double.parseDouble(selected_qty);
                    double b = Double.parseDouble(Balance_Qty);

                    if (d>0)
                    {
                        // The values are compared as doubles, so "10" and "10.0" match, while 9.5
                        // against 10 gives the invalid-quantity message.
                        if (b == d)
                        {
                            // The request's material status is changed first, then every adapter
                            // item whose isSelected() is true has its staged store row updated by
                            // StoreID.
                            myDbHelper.Mat_Requested_status_cahnged(ccmid,materialid);

                            for (int i = 0; i < ALL_store_adapter.getCount(); i++)
                            {
                                ALLStore manageModel = ALL_store_adapter.getItem(i);
                                if (manageModel.isSelected())
                                {
                                    String StoreID = manageModel.getStoreID();
                                    myDbHelper.Update_Selected_Material_Status_Changed(StoreID);
                                }
                            }

                            // Flags this request's row for this material with Temp2 = '1'
                            // once the request has been fully allocated.
                            myDbHelper.CommonUpdate("update hdccmmaterialrequestandissue set Temp2 = '1'"+"  where HDCCMID = '"+ccmid+"' AND MaterialID = '"+materialid+"'");

                            // Returns to the same screen as back, but the staging tables are not
                            // emptied on this path.
                            Intent back_page = new Intent(this, Common_Materialrequest.class);
                            back_page.putExtra("RMCCMID",          ccmid);
                            back_page.putExtra("DIVISION",         division);
                            back_page.putExtra("USERID" ,          userid);
                            back_page.putExtra("TAGNO"  ,          assettagno);
                            back_page.putExtra("ASSETID",          assetid);
                            back_page.putExtra("USERNAME",         username);
                            startActivity(back_page);
                            finish();

                        } else {
                            displayMsg("invalid selected material qty");
                        }
                    }
                    else
                    {
                        displayMsg("invalid selected material qty");
                    }
                }
            }
            catch (Exception E)
            {

            }
        }
        else if (viewId == R.id.btn_no_stock)
        {

            try
            {
                Log.i("MatList_click",MaterialName);

                // Opens the quantity request screen in a new task for this material's name and
                // code and the request keys. RequestingType is fixed to COMMON_MAT, then this
                // screen closes.
                Intent Mat_Req_Qty_PS = new Intent(this, HD_CCM_RequestMaterial_Quantity.class);
                Mat_Req_Qty_PS.putExtra("RMCCMMATERIALNAME",MaterialName);
                Mat_Req_Qty_PS.putExtra("RMCCMMATERIALCODE",MaterialCode);
                Mat_Req_Qty_PS.putExtra("USERID",userid);
                Mat_Req_Qty_PS.putExtra("RMCCMID", ccmid);
                Mat_Req_Qty_PS.putExtra("DIVISION",division);
                Mat_Req_Qty_PS.putExtra("TAGNO", assettagno);
                Mat_Req_Qty_PS.putExtra("ASSETID", assetid);
                Mat_Req_Qty_PS.putExtra("USERNAME", username);
                Mat_Req_Qty_PS.putExtra("RequestingType","COMMON_MAT");
                Mat_Req_Qty_PS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Mat_Req_Qty_PS);
                finish();

            }
            catch (Exception e)
            {

            }

        }
    }


    /**
     * Without a call to super, the system back key does nothing here, so the user leaves only
     * through the three buttons.
     */
    @Override
    public void onBackPressed() {

    }


}
