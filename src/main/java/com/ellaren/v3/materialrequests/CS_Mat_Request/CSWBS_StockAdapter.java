/*
 * RecyclerView adapter for the stock rows of one material. The stock list screen passes in the
 * rows, itself, and the request values it received. Binding shows each row's warehouse, store and
 * stock, and colours the stock by whether the row is active. A tap on an active row sends the
 * row's ids together with the passed-through values to HDCCM_CS_Materialrequest, tags the request
 * as CS and finishes the stock list screen.
 */
package com.ellaren.v3.materialrequests.CS_Mat_Request;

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

/**
 * Lists the warehouse and store stock rows of one material on a CS request. Tapping an active row
 * opens HDCCM_CS_Materialrequest with that row's ids and finishes the stock list; tapping an
 * inactive row only shows a toast.
 */
public class CSWBS_StockAdapter extends RecyclerView.Adapter<CSWBS_StockAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is read at bind time and by getItemCount, so it must not be null. Changes made to
     * it outside the adapter show only after a notify call.
     */
    private ArrayList<CSWbs_Stocklist> getAssertMapLists;
    /**
     * Finished after an active row is picked, so Back from the request screen does not return to
     * the stock list.
     */
    public HD_CCM_CS_WBS_StockList Activity;

    /**
     * Values from the calling screen, forwarded unchanged under the request screen's keys, such as
     * USERID and RMCCMID.
     */
    String PassMaterialName="",PassMaterialCode="",PassUserid="",Passccmid="",PassDivision="",PassAssetTagno="",PassAssetID="", PassUsername="";

    public CSWBS_StockAdapter(Context ctx, ArrayList<CSWbs_Stocklist> stockLists, HD_CCM_CS_WBS_StockList activity,String materialname,String materialcode,String userid,String ccmid,String division,String assettagno,String assetid,String username)
    {
        this.context=ctx;
        this.getAssertMapLists=stockLists;
        this.inflater = LayoutInflater.from(ctx);
        this.Activity=activity;

        PassMaterialName=materialname;
        PassMaterialCode=materialcode;
        PassUserid=userid;
        Passccmid=ccmid;
        PassDivision=division;
        PassAssetTagno=assettagno;
        PassAssetID=assetid;
        PassUsername=username;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.stock_listview, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // getIsactive must not be null, since contains is called on it. Because the test looks for
        // the character 0 anywhere in the value, "1" is active while "0" and "10" are both
        // inactive.
        final CSWbs_Stocklist event = getAssertMapLists.get(position);

        // An active value containing "0" marks a store the user is not configured with
        final boolean active = !event.getIsactive().contains("0");

        holder.tv_wbs_warehouse_list.setText("Warehouse : "+event.getWareHouse() + " - Store :" + event.getStore());
        holder.tv_wbs_stockid_list.setText("Stock : " + event.getStock());
        // Active rows use the utilization colour and inactive rows the bdmtwice colour.
        holder.tv_wbs_stockid_list.setTextColor(ContextCompat.getColor(context, active ? R.color.utilization : R.color.bdmtwice));

        holder.ll_stocklistview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the active value captured when the row was bound.
                if (!active) {
                    Toast.makeText(context, "Your are not configured with this store", Toast.LENGTH_LONG).show();
                    return;
                }
                // The first extras describe the tapped row: material, store, warehouse, stock,
                // names and IsActive. BinID and BatchID below come from the same row.
                Intent intent = new Intent(context, HDCCM_CS_Materialrequest.class);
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

                // Marks the request as a CS request for HDCCM_CS_Materialrequest.
                intent.putExtra("RequestingType", "CS");

                intent.putExtra("BinID", event.getBinID());
                intent.putExtra("BatchID", event.getBatchID());

                // NEW_TASK lets startActivity work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the stock list's size.
        return getAssertMapLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_wbs_warehouse_list,tv_wbs_stockid_list;

        public LinearLayout ll_stocklistview;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // Views are looked up once per holder and reused for each row it binds.
            ll_stocklistview=(LinearLayout)itemView.findViewById(R.id.ll_stocklistview);
            tv_wbs_warehouse_list=(TextView)itemView.findViewById(R.id.tv_wbs_warehouse_list);
            tv_wbs_stockid_list=(TextView)itemView.findViewById(R.id.tv_wbs_stockid_list);
        }
    }
}
