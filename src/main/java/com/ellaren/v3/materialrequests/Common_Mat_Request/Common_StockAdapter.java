/*
 * Binds stock rows (CSWbs_Stocklist) to the stock_listview layout for a RecyclerView and turns a
 * tap on a row into either a material request or a refusal. The constructor keeps the row list and
 * the request context strings (material, user, request id, division, asset) that every tap
 * forwards. onBindViewHolder picks one of two branches from the row's active value. Active rows
 * get one stock colour and a tap that opens Common_Materialrequest with the row's store,
 * warehouse, stock, bin and batch plus the stored context, then finishes the hosting activity. All
 * other rows get another colour and a tap that only shows a toast.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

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

import java.util.ArrayList;

public class Common_StockAdapter extends RecyclerView.Adapter<Common_StockAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CSWbs_Stocklist> getAssertMapLists;
    ArrayList<CSWbs_Stocklist> checkboxitems = new ArrayList<>();
    public Common_WBS_StockList Activity;

    /**
     * The list is kept as given, not copied, so getItemCount and binding reflect whatever the
     * caller's list holds. The activity is kept so that a tap can finish it.
     */
    public Common_StockAdapter(Context ctx, ArrayList<CSWbs_Stocklist> stockLists, Activity activity,String materialname,String materialcode,String userid,String ccmid,String division,String assettagno,String assetid,String username)
    {
        this.context=ctx;
        this.getAssertMapLists=stockLists;
        this.inflater = LayoutInflater.from(ctx);
        this.activity=activity;

        PassMaterialName=materialname;
        PassMaterialCode=materialcode;
        PassUserid=userid;
        Passccmid=ccmid;
        PassDivision=division;
        PassAssetTagno=assettagno;
        PassAssetID=assetid;
        PassUsername=username;

    }

    Activity activity;
    String MappedStatus="",GetActiveValue="",GetMaterial="",GetStore="",GetWhareHouse="",GetWBS="",GetStock="";

    /**
     * Set once in the constructor and sent unchanged with every row tap, whichever row is tapped.
     */
    String PassMaterialName="",PassMaterialCode="",PassUserid="",Passccmid="",PassDivision="",PassAssetTagno="",PassAssetID="", PassUsername="";

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Attaching to the parent is left to RecyclerView, so the parent is passed only for layout
        // parameters.
        View v = inflater.inflate(R.layout.stock_listview, parent, false);

        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Declared final so the click listener below can read this row's values when the tap
        // happens, not whatever row is bound later.
        final CSWbs_Stocklist event = getAssertMapLists.get(position);


        GetActiveValue=event.getIsactive();

        // An active value containing "0" marks a store the user is not configured with
        if(!GetActiveValue.contains("0") && !GetActiveValue.equals("0")) {

            holder.tv_wbs_warehouse_list.setText("Warehouse : "+event.getWareHouse() + " - Store :" + event.getStore());

            // The store and id views are filled but hidden. The visible text is the warehouse and
            // store line and the stock line.
            holder.tv_wbs_store_list.setText(event.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore=holder.tv_wbs_store_list.getText().toString();

            holder.tv_wbs_matid_list.setText(event.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial=holder.tv_wbs_matid_list.getText().toString();

            holder.tv_wbs_warehouseid_list.setText(event.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);

            GetWhareHouse=holder.tv_wbs_warehouseid_list.getText().toString();

            holder.tv_wbs_storeid_list.setText(event.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);

            holder.tv_wbs_stockid_list.setText("Stock : " + event.getStock());

                // Both branches set the colour and the click listener because row views are
                // recycled. A view that last showed an inactive row must get its listener and
                // colour replaced here.
                holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, R.color.utilization));

            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting from the adapter's context needs FLAG_ACTIVITY_NEW_TASK below when
                    // that context is not an activity.
                    Intent intent = new Intent(context, Common_Materialrequest.class);
                    intent.putExtra("RMCCMSEARCHID", event.getMaterialID());
                    intent.putExtra("storeid", event.getStoreID());
                    intent.putExtra("warehouseid", event.getWareHouseID());
                    intent.putExtra("Stock", event.getStock());
                    intent.putExtra("StoreName", event.getStore());
                    intent.putExtra("WarehouseName", event.getWareHouse());
                    intent.putExtra("IsActive", event.getIsactive());

                    intent.putExtra("RMCCMMATERIALNAME", PassMaterialName);
                    intent.putExtra("RMCCMMATERIALCODE", PassMaterialCode);
                    intent.putExtra("USERID", PassUserid);
                    intent.putExtra("RMCCMID", Passccmid);
                    intent.putExtra("DIVISION", PassDivision);
                    intent.putExtra("TAGNO", PassAssetTagno);
                    intent.putExtra("ASSETID", PassAssetID);
                    intent.putExtra("USERNAME", PassUsername);

                    // RequestingType is fixed to "CS" for every row.
                    intent.putExtra("RequestingType", "CS");

                    intent.putExtra("BinID", event.getBinID());
                    intent.putExtra("BatchID", event.getBatchID());

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);

                    // Finishing the hosting activity after the launch removes the stock list from
                    // the back stack.
                    activity.finish();

                }
            });
        }
        else
        {

            holder.tv_wbs_warehouse_list.setText("Warehouse : "+event.getWareHouse() + " - Store :" + event.getStore());

            holder.tv_wbs_store_list.setText(event.getStore());
            holder.tv_wbs_store_list.setVisibility(View.GONE);
            GetStore=holder.tv_wbs_store_list.getText().toString();

            holder.tv_wbs_matid_list.setText(event.getMaterialID());
            holder.tv_wbs_matid_list.setVisibility(View.GONE);
            GetMaterial=holder.tv_wbs_matid_list.getText().toString();

            holder.tv_wbs_warehouseid_list.setText(event.getWareHouseID());
            holder.tv_wbs_warehouseid_list.setVisibility(View.GONE);

            GetWhareHouse=holder.tv_wbs_warehouseid_list.getText().toString();

            holder.tv_wbs_storeid_list.setText(event.getStoreID());
            holder.tv_wbs_storeid_list.setVisibility(View.GONE);

            holder.tv_wbs_stockid_list.setText("Stock : " + event.getStock());
            holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, R.color.bdmtwice));

            holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Inactive rows give only this message; no screen is opened and the activity
                    // stays.
                    Toast.makeText(context, "Your are not configured with this store", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return getAssertMapLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        public TextView tv_wbs_warehouse_list,tv_wbs_name_list,tv_wbs_store_list,tv_wbs_matid_list,tv_wbs_warehouseid_list,tv_wbs_storeid_list,tv_wbs_stockid_list,tv_wbs_isactive_list;

        public LinearLayout ll_stocklistview;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            // Looked up once per holder so that binding can reuse the references without searching
            // the layout again.
            ll_stocklistview=(LinearLayout)itemView.findViewById(R.id.ll_stocklistview);

            tv_wbs_name_list=(TextView)itemView.findViewById(R.id.tv_wbs_name_list);
            // The name view is hidden for every row and is never filled during binding.
            tv_wbs_name_list.setVisibility(View.GONE);
            tv_wbs_warehouse_list=(TextView)itemView.findViewById(R.id.tv_wbs_warehouse_list);
            tv_wbs_store_list=(TextView)itemView.findViewById(R.id.tv_wbs_store_list);
            tv_wbs_matid_list=(TextView)itemView.findViewById(R.id.tv_wbs_matid_list);
            tv_wbs_warehouseid_list=(TextView)itemView.findViewById(R.id.tv_wbs_warehouseid_list);
            tv_wbs_storeid_list=(TextView)itemView.findViewById(R.id.tv_wbs_storeid_list);
            tv_wbs_stockid_list=(TextView)itemView.findViewById(R.id.tv_wbs_stockid_list);
            tv_wbs_isactive_list=(TextView)itemView.findViewById(R.id.tv_wbs_isactive_list);
        }
    }
}
