/*
 * Shows one row per stock entry in a RecyclerView list, with warehouse, store and stock count, and
 * hidden text views that hold the matching IDs. Each row takes one of two branches, chosen from
 * the entry's active flag. Flagged rows get a different stock colour and only show a toast when
 * tapped. Other rows open PPM_Materialrequest with that row's material, store, warehouse, stock,
 * bin and batch data, plus the request values given to the constructor, and then close the hosting
 * activity.
 */
package com.ellaren.v3.materialrequests.PPM_MatRequest;

import android.app.Activity;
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
import com.ellaren.v3.materialrequests.CS_Mat_Request.CSWbs_Stocklist;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_WBS_StockList;

import java.util.ArrayList;

public class Common_StockAdapterPPM extends RecyclerView.Adapter<Common_StockAdapterPPM.MyViewHolder> {
    ArrayList<CSWbs_Stocklist> checkboxitems = new ArrayList<>();
    public Common_WBS_StockList Activity;
    /**
     * The Pass* values come from the constructor and are the same for every row's intent;
     * GetActiveValue and the Get* fields are overwritten on each bind, so they only ever hold the
     * most recently bound row's values.
     */
    String MappedStatus = "", GetActiveValue = "",
            GetMaterial = "", GetStore = "", GetWhareHouse = "", GetWBS = "",
            GetStock = "",
            PassMaterialName = "", PassMaterialCode = "", PassUserid = "", Passccmid = "", PassDivision = "", PassAssetTagno = "", PassAssetID = "", PassUsername = "";

    private Context context;
    /**
     * The list given to the constructor is kept as the same object, so its size is the item count
     * and each position indexes straight into it.
     */
    private ArrayList<CSWbs_Stocklist> getAssertMapLists;
    private LayoutInflater inflater;
    /**
     * The screen that hosts this list; it is finished once a row opens the request screen.
     */
    Activity activity;

    /**
     * The inflater is built once from the given context and reused for every row that is created.
     */
    public Common_StockAdapterPPM(Context context, ArrayList<CSWbs_Stocklist> getAssertMapLists, Activity activity,
                                  String materialName, String materialCode, String userid,
                                  String ccmid, String division, String assetTagno, String assetId, String username) {
        this.context = context;
        this.getAssertMapLists = getAssertMapLists;
        // Used by onCreateViewHolder for every new row layout.
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.PassMaterialName = materialName;
        this.PassMaterialCode = materialCode;
        this.PassUserid = userid;
        this.Passccmid = ccmid;
        this.PassDivision = division;
        this.PassAssetTagno = assetTagno;
        this.PassAssetID = assetId;
        this.PassUsername = username;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout parameters are applied.
        View view = inflater.inflate(R.layout.stock_listview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Declared final because the click listener below captures it and reads it when the row is
        // tapped.
        final CSWbs_Stocklist event = getAssertMapLists.get(position);
        GetActiveValue = event.getIsactive();


        // Any flag that contains a "0" character takes this branch, so "10" counts as well as "0";
        // this is the row for a store the user is not set up for.
        if (GetActiveValue.contains("0") || GetActiveValue.equals("0")) {//Store not configured for this user
            // Both branches fill the same views in the same way; only the stock colour and the
            // click action differ.
            holder.tv_wbs_warehouse_list.setText("Warehouse : " + event.getWareHouse() + " - " + "Store :" + event.getStore());
            holder.tv_wbs_store_list.setText(event.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            // The store name is read back from the hidden view it was just written to.
            GetStore = holder.tv_wbs_store_list.getText().toString();
            holder.tv_wbs_matid_list.setText(event.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial = holder.tv_wbs_matid_list.getText().toString();
            holder.tv_wbs_warehouseid_list.setText(event.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);
            GetWhareHouse = holder.tv_wbs_warehouseid_list.getText().toString();
            holder.tv_wbs_storeid_list.setText(event.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);
            holder.tv_wbs_stockid_list.setText("Stock : " + event.getStock());
            // The colour is set in both branches, so a recycled holder never keeps the colour of
            // the row it showed before.
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, R.color.bdmtwice));
            // The listener is set again on each bind because holders are recycled, and this
            // replaces the previous row's listener.
            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Your are not configured with this store", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            holder.tv_wbs_warehouse_list.setText("Warehouse : " + event.getWareHouse() + " - " + "Store :" + event.getStore());
            holder.tv_wbs_store_list.setText(event.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore = holder.tv_wbs_store_list.getText().toString();
            holder.tv_wbs_matid_list.setText(event.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial = holder.tv_wbs_matid_list.getText().toString();
            holder.tv_wbs_warehouseid_list.setText(event.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);
            GetWhareHouse = holder.tv_wbs_warehouseid_list.getText().toString();
            holder.tv_wbs_storeid_list.setText(event.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);
            holder.tv_wbs_stockid_list.setText("Stock : " + event.getStock());
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, R.color.utilization));
            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row data comes from the captured entry at tap time, while the request
                    // context comes from the constructor values.
                    Intent MR = new Intent(context, PPM_Materialrequest.class);
                    MR.putExtra("RMCCMSEARCHID", event.getMaterialID());
                    MR.putExtra("storeid", event.getStoreID());
                    MR.putExtra("warehouseid", event.getWareHouseID());
                    MR.putExtra("Stock", event.getStock());
                    MR.putExtra("StoreName", event.getStore());
                    MR.putExtra("WarehouseName", event.getWareHouse());
                    MR.putExtra("IsActive", event.getIsactive());
                    MR.putExtra("RMCCMMATERIALNAME", PassMaterialName);
                    MR.putExtra("RMCCMMATERIALCODE", PassMaterialCode);
                    MR.putExtra("USERID", PassUserid);
                    MR.putExtra("ID", Passccmid);
                    MR.putExtra("DIVISION", PassDivision);
                    MR.putExtra("TAGNO", PassAssetTagno);
                    MR.putExtra("ASSETID", PassAssetID);
                    MR.putExtra("USERNAME", PassUsername);
                    // Every row sends "CS" as the requesting type.
                    MR.putExtra("RequestingType", "CS");
                    MR.putExtra("BinID", event.getBinID());
                    MR.putExtra("BatchID", event.getBatchID());
                    // startActivity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, and the adapter only holds a general Context.
                    MR.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(MR);
                    // Finishing the list screen keeps it out of the back stack, so Back from the
                    // request screen does not return here.
                    activity.finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count always follows the backing list, so adding or removing entries only shows
        // up after the adapter is notified of the change.
        return getAssertMapLists.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binding a row needs no further
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_wbs_name_list, tv_wbs_warehouse_list, tv_wbs_store_list, tv_wbs_matid_list, tv_wbs_warehouseid_list, tv_wbs_storeid_list,
                tv_wbs_stockid_list, tv_wbs_isactive_list;
        public LinearLayout ll_stocklistview;

        public MyViewHolder(View view) {
            super(view);
            ll_stocklistview = (LinearLayout) view.findViewById(R.id.ll_stocklistview);
            tv_wbs_name_list = (TextView) view.findViewById(R.id.tv_wbs_name_list);
            // The name view is hidden here once, and the adapter never sets its text or shows it
            // again.
            tv_wbs_name_list.setVisibility(View.GONE);
            tv_wbs_warehouse_list = (TextView) view.findViewById(R.id.tv_wbs_warehouse_list);
            tv_wbs_store_list = (TextView) view.findViewById(R.id.tv_wbs_store_list);
            tv_wbs_matid_list = (TextView) view.findViewById(R.id.tv_wbs_matid_list);
            tv_wbs_warehouseid_list = (TextView) view.findViewById(R.id.tv_wbs_warehouseid_list);
            tv_wbs_storeid_list = (TextView) view.findViewById(R.id.tv_wbs_storeid_list);
            tv_wbs_stockid_list = (TextView) view.findViewById(R.id.tv_wbs_stockid_list);
            tv_wbs_isactive_list = (TextView) view.findViewById(R.id.tv_wbs_isactive_list);
        }
    }
}
