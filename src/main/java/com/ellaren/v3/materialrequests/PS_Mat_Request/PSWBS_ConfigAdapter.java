/*
 * Shows a list of plant and store choices and turns a tap on one into the material request screen.
 * Values the caller already holds (user, material, reservation, asset and similar) are passed in
 * once through the constructor and kept in fields. Each bind fills one row from a
 * PSWbs_ConfigStocklist. A tap starts HDCCM_PS_Materialrequest with those stored values plus the
 * tapped row's plant and store, then finishes the hosting activity.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.R;

import java.util.ArrayList;

public class PSWBS_ConfigAdapter extends RecyclerView.Adapter<PSWBS_ConfigAdapter.MyViewHolder> {
    ArrayList<PSWbs_ConfigStocklist> checkboxitems = new ArrayList<>();
    private Context context;
    /**
     * Backing list, kept by reference and not copied, so the row count and contents follow
     * whatever the list holds when RecyclerView asks for them.
     */
    private ArrayList<PSWbs_ConfigStocklist> getAssertMapLists;
    private LayoutInflater inflater;
    /**
     * Host screen, closed after a row tap has started the next screen.
     */
    public HD_CCM_PS_WBS_MaterialRequest Activity;
    String MappedStatus = "";
    /**
     * Set once in the constructor and sent as extras on every tap; for the store and warehouse
     * keys the tap sends the tapped row's values instead of these fields.
     */
    String PassUserid, Passccmid, PassDivision, PassUsername, PassWBS, PassMaterial, PassStoreID,
            PassWhareHouseName, PassAssetID, PassAssetTagno, PassReservationItem, PassMaterialCode, PassMaterialName, PassStock, PassStoreName, PassWhareHouseID, PassReservationNo, PassIsActive;

    /**
     * Every argument after the activity is a String and the order differs from the field order, so
     * a swapped argument still compiles; callers must follow this exact parameter order.
     */
    public PSWBS_ConfigAdapter(Context context, ArrayList<PSWbs_ConfigStocklist> getAssertMapLists, HD_CCM_PS_WBS_MaterialRequest stockHDActivity,
                               String passObjUserid, String passObjMaterialCode, String passObjMaterialName, String passObjWBS, String passObjMaterial, String passObjStoreID,
                               String passObjWhareHouseName, String passObjStock, String passObjStoreName, String passObjWhareHouseID, String passObjReservationNo
            , String passObjReservationItem, String passObjccmid, String passObjDivision, String passObjAssetTagno, String passObjAssetID, String passObjUsername, String passObjIsactive) {

        this.context = context;
        this.getAssertMapLists = getAssertMapLists;
        // Built once from the context and reused for every row inflated in onCreateViewHolder.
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
        this.PassWBS = passObjWBS;
        this.PassMaterial = passObjMaterial;
        this.PassStoreID = passObjStoreID;
        this.PassWhareHouseName = passObjWhareHouseName;
        this.PassStock = passObjStock;
        this.PassStoreName = passObjStoreName;
        this.PassWhareHouseID = passObjWhareHouseID;
        this.PassReservationNo = passObjReservationNo;
        this.PassReservationItem = passObjReservationItem;
        this.PassIsActive = passObjIsactive;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView but leaves attaching
        // the row to it.
        View view = inflater.inflate(R.layout.config_stock_listview, parent, false);

        MyViewHolder holder = new MyViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Declared final so the click listener below captures this row, not whatever the holder
        // shows later.
        final PSWbs_ConfigStocklist current = getAssertMapLists.get(position);


        // Warehouse "A" and store "B" give "Plant : A - Store : B" here, while the views below
        // show the same values split up, e.g. "Plant :A" and " - Store :B" without the space after
        // the colon.
        holder.tv_wh_store.setText("Plant : " + current.getWareHouseName() + " - Store : " + current.getStoreName());

        holder.tv_warehouse_name.setText("Plant : " + current.getWareHouseName());
        holder.tv_warehouse_id.setText(current.getWareHouseID());

        holder.tv_store_name.setText("Store : " + current.getStoreName());
        holder.tv_store_id.setText(current.getStoreID());

        holder.tv_plant_view.setText("Plant :" + current.getWareHouseName());
        holder.tv_store_view.setText(" - Store :" + current.getStoreName());
        holder.tv_stodisplayname_view.setText("Store Name :" + current.getStoreDisplayName());

        // A new listener replaces the old one on every bind, so a recycled holder always acts on
        // the row it currently shows.
        holder.ll_config_stocklistview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, HDCCM_PS_Materialrequest.class);

                i.putExtra("USERID", PassUserid);
                i.putExtra("MaterialCode", PassMaterialCode);
                i.putExtra("MaterialName", PassMaterialName);
                i.putExtra("WBS", PassWBS);
                i.putExtra("MaterialID", PassMaterial);
                // Store and warehouse extras come from the tapped row, not from the constructor
                // values.
                i.putExtra("StoreID", current.getStoreID());
                i.putExtra("WarehouseName", current.getWareHouseName());
                i.putExtra("Stock", PassStock);
                i.putExtra("StoreName", current.getStoreName());
                i.putExtra("WarehouseID", current.getWareHouseID());
                i.putExtra("ReservationNo", PassReservationNo);
                i.putExtra("ReservationItem", PassReservationItem);
                i.putExtra("RMCCMID", Passccmid);
                i.putExtra("DIVISION", PassDivision);
                i.putExtra("TAGNO", PassAssetTagno);
                i.putExtra("ASSETID", PassAssetID);
                i.putExtra("USERNAME", PassUsername);
                // Quantity and department are always sent as the fixed text "0", not taken from
                // the row.
                i.putExtra("MaterialQTY", "0");
                i.putExtra("DepartmentID", "0");
                i.putExtra("IsActive", PassIsActive);

                // Lets startActivity work even when the stored context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                // Closing the host screen takes this list off the back stack once the next screen
                // is launched.
                Activity.finish();

            }
        });


    }

    @Override
    public int getItemCount() {
        // Read on each call, so it tracks the current size of the shared list.
        return getAssertMapLists.size();
    }

    /**
     * Looks up the row's views once when it is inflated, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_wh_store,tv_plant_view,tv_store_view,tv_stodisplayname_view;
        public TextView tv_warehouse_name,tv_warehouse_id,tv_store_name,tv_store_id;

        public LinearLayout ll_config_stocklistview;

        public MyViewHolder(View itemView) {
            super(itemView);


            ll_config_stocklistview = (LinearLayout) itemView.findViewById(R.id.ll_config_stocklistview);

            tv_wh_store = (TextView) itemView.findViewById(R.id.tv_wh_store);
            tv_warehouse_name = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            tv_warehouse_id = (TextView) itemView.findViewById(R.id.tv_warehouse_id);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_store_id = (TextView) itemView.findViewById(R.id.tv_store_id);
            tv_plant_view = (TextView) itemView.findViewById(R.id.tv_plant_view);
            tv_store_view = (TextView) itemView.findViewById(R.id.tv_store_view);
            tv_stodisplayname_view = (TextView) itemView.findViewById(R.id.tv_stodisplayname_view);

        }
    }

}
