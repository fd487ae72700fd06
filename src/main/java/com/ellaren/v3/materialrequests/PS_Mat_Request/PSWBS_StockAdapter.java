/*
 * Lists stock entries for a material by WBS, warehouse and store, and opens the WBS material
 * request screen for a chosen entry. The constructor stores the user, material and asset values
 * once. Each bind fills one row from a PSWbs_Stocklist and colours the stock text by the entry's
 * active flag. Both branches of that choice bind the same fields and the same tap handler. A tap
 * on a row that has a WBS starts HD_CCM_PS_WBS_MaterialRequest with the row's values plus the
 * stored ones, then finishes HD_CCM_PS_WBS_StockList.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.R;

import java.util.ArrayList;

public class PSWBS_StockAdapter extends RecyclerView.Adapter<PSWBS_StockAdapter.MyViewHolder> {
    ArrayList<PSWbs_Stocklist> checkboxitems = new ArrayList<>();
    private Context context;
    private ArrayList<PSWbs_Stocklist> getAssertMapLists;
    private LayoutInflater inflater;
    public HD_CCM_PS_WBS_StockList Activity;
    String MappedStatus = "";
    /**
     * The "" defaults last only until the constructor runs; it assigns whatever it is given,
     * including null.
     */
    String PassUserid = "", Passccmid = "", PassDivision = "", PassUsername = "", PassAssetID = "", PassAssetTagno = "", PassMaterialCode = "", PassMaterialName = "";
    /**
     * Shared by every row and overwritten on each bind, so they hold the values of the most
     * recently bound row, not of the row a user taps.
     */
    String GetMaterial = "",GetStore = "",GetWhareHouse = "",GetStock = "",GetWBS = "";
    /**
     * Also overwritten per bind; the click handlers read the flag from the captured row, not from
     * this field.
     */
    String GetActiveValue = "";

    /**
     * Material name comes before material code here, and all arguments are Strings, so the order
     * must be kept by callers.
     */
    public PSWBS_StockAdapter(Context context, ArrayList<PSWbs_Stocklist> getAssertMapLists, HD_CCM_PS_WBS_StockList stockHDActivity,
                              String passObjMaterialName, String passObjMaterialCode,
                              String passObjUserid, String passObjccmid, String passObjDivision, String passObjAssetTagno, String passObjAssetID,
                              String passObjUsername) {

        this.context = context;
        this.getAssertMapLists = getAssertMapLists;
        inflater = LayoutInflater.from(context);
        this.Activity = stockHDActivity;
        this.PassMaterialName = passObjMaterialName;
        this.PassMaterialCode = passObjMaterialCode;
        this.PassUserid = passObjUserid;
        this.Passccmid = passObjccmid;
        this.PassDivision = passObjDivision;
        this.PassAssetTagno = passObjAssetTagno;
        this.PassAssetID = passObjAssetID;
        this.PassUsername = passObjUsername;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the stock_listview layout, inflated without attaching so RecyclerView can add
        // them itself.
        View view = inflater.inflate(R.layout.stock_listview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PSWbs_Stocklist current = getAssertMapLists.get(position);
        // A null flag from the entry throws a NullPointerException on the check below.
        GetActiveValue = current.getIsactive();
        // Items whose active flag has no "0" show their stock in the utilization colour
        if (!GetActiveValue.contains("0") && !GetActiveValue.equals("0")){
            holder.tv_wbs_name_list.setText(current.getWBS());
            holder.tv_wbs_warehouse_list.setText("Warehouse : " + current.getWareHouse() + " - Store :" + current.getStore());
            GetWBS = current.getWBS();
            holder.tv_wbs_store_list.setText(current.getStore());
            // The store, material, warehouse and store ID views stay hidden; they only hold
            // values, some of which are read back into the shared Get fields.
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore = holder.tv_wbs_store_list.getText().toString();
            holder.tv_wbs_matid_list.setText(current.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial = holder.tv_wbs_matid_list.getText().toString();
            holder.tv_wbs_warehouseid_list.setText(current.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);
            GetWhareHouse = holder.tv_wbs_warehouseid_list.getText().toString();
            holder.tv_wbs_storeid_list.setText(current.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);
            // Stock is shown as given, so a null stock reads "Stock : null".
            holder.tv_wbs_stockid_list.setText("Stock : " + current.getStock());
            // The utilization colour marks entries whose flag has no "0".
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, R.color.utilization));
            // Replaced on every bind so a recycled holder never keeps an earlier row's handler.
            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty WBS stops navigation and only shows a toast, so the next
                    // screen always receives a non-empty WBS.
                    if (current.getWBS() == null || current.getWBS().length() <= 0){
                        Toast.makeText(context, "There is no WBS for the selected item", Toast.LENGTH_LONG).show();
                    }else{
                        // The next screen must read these exact keys; several are lower case and
                        // differ from the keys PSWBS_ConfigAdapter sends.
                        Intent i = new Intent(context, HD_CCM_PS_WBS_MaterialRequest.class);
                        i.putExtra("materialid", current.getMaterialID());
                        i.putExtra("storeid", current.getStoreID());
                        i.putExtra("warehouseid", current.getWareHouseID());
                        i.putExtra("wbs", current.getWBS());
                        i.putExtra("Stock", current.getStock());
                        i.putExtra("StoreName", current.getStore());
                        i.putExtra("WarehouseName", current.getWareHouse());
                        // The raw flag is forwarded, not the colour decision made from it.
                        i.putExtra("IsActive", current.getIsactive());
                        i.putExtra("matrailname", PassMaterialName);
                        i.putExtra("materialcode", PassMaterialCode);
                        i.putExtra("userid", PassUserid);
                        i.putExtra("RMCCMID", Passccmid);
                        i.putExtra("DIVISION", PassDivision);
                        i.putExtra("TAGNO", PassAssetTagno);
                        i.putExtra("ASSETID", PassAssetID);
                        i.putExtra("USERNAME", PassUsername);
                        // Lets the launch work even when the stored context is not an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        // Finishing the list screen drops it from the back stack after launching.
                        Activity.finish();
                    }

                }
            });

        }else {
            // Same binding as above except for the stock colour, so changes to fields or extras
            // must be made in both branches.
            holder.tv_wbs_name_list.setText(current.getWBS());
            holder.tv_wbs_warehouse_list.setText("Warehouse : " + current.getWareHouse() + " - Store :" + current.getStore());
            GetWBS = current.getWBS();
            holder.tv_wbs_store_list.setText(current.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore = holder.tv_wbs_store_list.getText().toString();
            holder.tv_wbs_matid_list.setText(current.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial = holder.tv_wbs_matid_list.getText().toString();
            holder.tv_wbs_warehouseid_list.setText(current.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);
            GetWhareHouse = holder.tv_wbs_warehouseid_list.getText().toString();
            holder.tv_wbs_storeid_list.setText(current.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);
            holder.tv_wbs_stockid_list.setText("Stock : " + current.getStock());
            // Any flag containing "0" shows its stock in this colour instead.
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, R.color.bdmtwice));
            // Same tap rule as above: no navigation without a WBS.
            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (current.getWBS() == null || current.getWBS().length() <= 0){
                        Toast.makeText(context, "There is no WBS for the selected item", Toast.LENGTH_LONG).show();
                    }else{
                        Intent i = new Intent(context, HD_CCM_PS_WBS_MaterialRequest.class);
                        i.putExtra("materialid", current.getMaterialID());
                        i.putExtra("storeid", current.getStoreID());
                        i.putExtra("warehouseid", current.getWareHouseID());
                        i.putExtra("wbs", current.getWBS());
                        i.putExtra("Stock", current.getStock());
                        i.putExtra("StoreName", current.getStore());
                        i.putExtra("WarehouseName", current.getWareHouse());
                        i.putExtra("IsActive", current.getIsactive());
                        i.putExtra("matrailname", PassMaterialName);
                        i.putExtra("materialcode", PassMaterialCode);
                        i.putExtra("userid", PassUserid);
                        i.putExtra("RMCCMID", Passccmid);
                        i.putExtra("DIVISION", PassDivision);
                        i.putExtra("TAGNO", PassAssetTagno);
                        i.putExtra("ASSETID", PassAssetID);
                        i.putExtra("USERNAME", PassUsername);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        Activity.finish();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size on every call.
        return getAssertMapLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_wbs_isactive_list, tv_wbs_name_list, tv_wbs_warehouse_list, tv_wbs_store_list, tv_wbs_matid_list, tv_wbs_warehouseid_list, tv_wbs_storeid_list, tv_wbs_stockid_list;
        public LinearLayout ll_stocklistview;

        /**
         * Resolves every view once per inflated row so each bind only sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_stocklistview = (LinearLayout) itemView.findViewById(R.id.ll_stocklistview);
            tv_wbs_name_list = (TextView) itemView.findViewById(R.id.tv_wbs_name_list);
            tv_wbs_warehouse_list = (TextView) itemView.findViewById(R.id.tv_wbs_warehouse_list);
            tv_wbs_store_list = (TextView) itemView.findViewById(R.id.tv_wbs_store_list);
            tv_wbs_matid_list = (TextView) itemView.findViewById(R.id.tv_wbs_matid_list);
            tv_wbs_warehouseid_list = (TextView) itemView.findViewById(R.id.tv_wbs_warehouseid_list);
            tv_wbs_storeid_list = (TextView) itemView.findViewById(R.id.tv_wbs_storeid_list);
            tv_wbs_stockid_list = (TextView) itemView.findViewById(R.id.tv_wbs_stockid_list);


            tv_wbs_isactive_list = (TextView) itemView.findViewById(R.id.tv_wbs_isactive_list);
        }
    }

}
