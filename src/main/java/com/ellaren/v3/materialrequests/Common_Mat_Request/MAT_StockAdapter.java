/*
 * Binds a list of MAT_Stocklist rows into a RecyclerView, one warehouse-and-store stock line per
 * row, and turns a tap into the next navigation step. The constructor stores the list, the owning
 * Material_StockList screen and the material, user and asset identifiers. onBindViewHolder shows
 * each row's location and stock and uses the row's active flag to pick one of two tap handlers. A
 * tap on an active row opens Common_Materialrequest with the row's store, warehouse, stock, bin
 * and batch plus those identifiers, then finishes the owning screen; a tap on an inactive row only
 * shows a toast.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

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

public class MAT_StockAdapter extends RecyclerView.Adapter<MAT_StockAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<MAT_Stocklist> getAssertMapLists;
    private Context context;
    ArrayList<MAT_Stocklist> checkboxitems = new ArrayList<>();
    String MappedStatus = "";
    /**
     * Overwritten on every bind, so they hold values from the most recently bound row, not from
     * the row the user taps.
     */
    String GetActiveValue = "", GetMaterial = "", GetStore = "", GetWhareHouse = "", GetWBS = "", GetStock = "" ;
   /**
    * Copied once from the constructor and forwarded unchanged in every click intent.
    */
   String PassMaterialName = "", PassMaterialCode = "",PassUserid = "", Passccmid = "",PassDivision="",PassAssetTagno="",PassAssetID="",PassUsername="";
    /**
     * The owning screen, finished after a row launches the request screen.
     */
    public Material_StockList Activity;

    public MAT_StockAdapter(Context ctx, ArrayList<MAT_Stocklist> getAssertMapLists, Material_StockList activity,
    String MatName, String MatCode, String Userid, String ccmId, String DIV,String TagNo,String AsstID,String UN) {
        // The inflater is built once from the supplied context and reused for every row.
        inflater = LayoutInflater.from(ctx);
        // The list is stored by reference, not copied; getItemCount and binding read it directly.
        this.getAssertMapLists = getAssertMapLists;
        this.context = ctx;
        this.Activity = activity ;
        PassMaterialName = MatName ;
        PassMaterialCode = MatCode;
        PassUserid = Userid;
        Passccmid = ccmId;
        PassDivision = DIV;
        PassAssetTagno = TagNo;
        PassAssetID = AsstID;
        PassUsername = UN;
    }

    @Override
    public MAT_StockAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.stock_listview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MAT_StockAdapter.MyViewHolder holder, int position) {
        final MAT_Stocklist event = getAssertMapLists.get(position);

        // Must not be null, since contains is called on it next.
        GetActiveValue = event.getIsactive();

        // A row counts as active only when its flag has no '0' character anywhere: "1" is active,
        // while "0" and "10" are not.
        if (!GetActiveValue.contains("0") && !GetActiveValue.equals("0")) {
            holder.tv_wbs_warehouse_list.setText(("Warehouse : "+event.getWareHouse()+" - Store :" +event.getStore()));

            // The store, material and ID views are filled but hidden, so only the combined
            // warehouse-and-store line and the stock line are visible.
            holder.tv_wbs_store_list.setText(event.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore = holder.tv_wbs_store_list.getText().toString() ;

            holder.tv_wbs_matid_list.setText(event.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial = holder.tv_wbs_matid_list.getText().toString();

            holder.tv_wbs_warehouseid_list.setText(event.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);
            GetWhareHouse = holder.tv_wbs_warehouseid_list.getText().toString();

            holder.tv_wbs_storeid_list.setText(event.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);

            holder.tv_wbs_stockid_list.setText(("Stock : "+event.getStock()));
            // Active rows colour their stock with utilization and inactive rows with bdmtwice, so
            // the two states are told apart at a glance.
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context,R.color.utilization));

            // Both branches set a listener, so a recycled holder never keeps the click handler of
            // the row it showed before.
            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes every row value from event, captured as final for this position,
                    // rather than from the shared Get fields.
                    Intent GoToCCMActivity = new Intent(context, Common_Materialrequest.class);
                    GoToCCMActivity.putExtra("RMCCMSEARCHID", event.getMaterialID());
                    GoToCCMActivity.putExtra("storeid", event.getStoreID());
                    GoToCCMActivity.putExtra("warehouseid", event.getWareHouseID());
                    GoToCCMActivity.putExtra("Stock", event.getStock());
                    GoToCCMActivity.putExtra("StoreName", event.getStore());
                    GoToCCMActivity.putExtra("WarehouseName", event.getWareHouse());
                    GoToCCMActivity.putExtra("IsActive",event.getIsactive());
                    GoToCCMActivity.putExtra("RMCCMMATERIALNAME", PassMaterialName);
                    GoToCCMActivity.putExtra("RMCCMMATERIALCODE", PassMaterialCode);
                    GoToCCMActivity.putExtra("USERID", PassUserid);
                    GoToCCMActivity.putExtra("RMCCMID", Passccmid);
                    GoToCCMActivity.putExtra("DIVISION", PassDivision);
                    GoToCCMActivity.putExtra("TAGNO", PassAssetTagno);
                    GoToCCMActivity.putExtra("ASSETID", PassAssetID);
                    GoToCCMActivity.putExtra("USERNAME", PassUsername);
                    GoToCCMActivity.putExtra("RequestingType","COMMON_MAT");
                    GoToCCMActivity.putExtra("BinID",event.getBinID());
                    GoToCCMActivity.putExtra("BatchID",event.getBatchID());
                    // NEW_TASK lets startActivity succeed even when the stored context is not an
                    // activity.
                    GoToCCMActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(GoToCCMActivity);
                    // Finishing the owning screen removes the stock list from the back stack.
                    Activity.finish();
                }
            });

        } else {
            holder.tv_wbs_warehouse_list.setText(("Warehouse : "+event.getWareHouse()+" - Store :" +event.getStore()));
            holder.tv_wbs_store_list.setText(event.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore = holder.tv_wbs_store_list.getText().toString() ;

            holder.tv_wbs_matid_list.setText(event.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial = holder.tv_wbs_matid_list.getText().toString();

            holder.tv_wbs_warehouseid_list.setText(event.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);
            GetWhareHouse = holder.tv_wbs_warehouseid_list.getText().toString();

            holder.tv_wbs_storeid_list.setText(event.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);

            holder.tv_wbs_stockid_list.setText(("Stock : "+event.getStock()));
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context,R.color.bdmtwice));

            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inactive rows stay visible but cannot lead to a request.
                    Toast.makeText(context, "Your are not configured with this store", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly; an empty list shows no rows.
        return getAssertMapLists.size();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_wbs_name_list, tv_wbs_warehouse_list, tv_wbs_store_list, tv_wbs_matid_list,
                tv_wbs_warehouseid_list, tv_wbs_storeid_list , tv_wbs_stockid_list, tv_wbs_isactive_list;
        public LinearLayout ll_stocklistview;

        public MyViewHolder(View view) {
            super(view);

            ll_stocklistview = (LinearLayout) view.findViewById(R.id.ll_stocklistview);

            tv_wbs_name_list = (TextView) view.findViewById(R.id.tv_wbs_name_list);
            // The name view is hidden once, when the holder is created, and binding never shows it
            // again.
            tv_wbs_name_list.setVisibility(View.GONE);

            tv_wbs_warehouse_list = (TextView) view.findViewById(R.id.tv_wbs_warehouse_list);

            tv_wbs_store_list = (TextView) view.findViewById(R.id.tv_wbs_store_list);

            tv_wbs_matid_list = (TextView) view.findViewById(R.id.tv_wbs_matid_list);

            tv_wbs_warehouseid_list = (TextView) view.findViewById(R.id.tv_wbs_warehouseid_list);

            tv_wbs_storeid_list = (TextView) view.findViewById(R.id.tv_wbs_storeid_list);

            tv_wbs_stockid_list = (TextView) view.findViewById(R.id.tv_wbs_stockid_list);

            tv_wbs_isactive_list =(TextView)view.findViewById(R.id.tv_wbs_isactive_list);

        }
    }
}
