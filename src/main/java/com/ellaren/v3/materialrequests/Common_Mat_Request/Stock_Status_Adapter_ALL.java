/*
 * Adapts a list of ALLStore entries for a list view, showing each as a row of IDs, warehouse,
 * store, WBS and stock text plus a selection checkbox. getView inflates a row only when it has
 * none to reuse, and each row keeps its views in a ViewHolder stored as the row's tag. The
 * checkbox listener writes its state back to the ALLStore item whose position is held in the
 * checkbox tag, so selection lives in the data list rather than in reused views. Callers read the
 * chosen stores by checking isSelected on the same list they passed in.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.ALLStore;

import java.util.ArrayList;

public class Stock_Status_Adapter_ALL extends ArrayAdapter<ALLStore> {

    private LayoutInflater inflater = null;
    private final Activity context;
    /**
     * The same list instance given to super, so changes the checkbox makes here are visible to
     * whoever owns the list.
     */
    private ArrayList<ALLStore> StoreList;

    public Stock_Status_Adapter_ALL(Activity context, ArrayList<ALLStore> StoreList) {
        super(context, R.layout.adapter_hdccm_all_stock_store, StoreList);
        this.context = context;
        this.StoreList = StoreList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        final ViewHolder holder;
        View rowView = convertView;
        // Only a freshly inflated row gets a holder and a listener; a reused row keeps both, so
        // exactly one listener is attached per row view.
        if (rowView == null) {
            // With a null parent, the root layout params in the row XML are not applied.
            rowView = inflater.inflate(R.layout.adapter_hdccm_stock_store_common, null);

            holder = new ViewHolder();

            holder._id = (TextView) rowView.findViewById(R.id.hdccm_materialid_tump);
            holder.materialid = (TextView) rowView.findViewById(R.id.hdccm_material_all_id);

            holder.warehouse_name = (TextView) rowView.findViewById(R.id.hdccm_material_all_warehouse_name);
            holder.store_name = (TextView) rowView.findViewById(R.id.hdccm_material_all_store_name);
            holder.stock = (TextView) rowView.findViewById(R.id.hdccm_material_all_stock);

            holder.warehouse_id = (TextView) rowView.findViewById(R.id.hdccm_material_all_warehouse_id);
            holder.store_id= (TextView) rowView.findViewById(R.id.hdccm_material_all_store_id);
            holder.checkbox_name = (CheckBox) rowView.findViewById(R.id.hdccm_material_status);
            holder.hdccm_material_all_WBS_name= (TextView) rowView.findViewById(R.id.hdccm_material_all_WBS_name);

            holder.checkbox_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tag holds whichever position the row was last bound to, so a recycled
                    // row updates the item it is showing now.
                    int getPosition = (Integer) buttonView.getTag();
                    StoreList.get(getPosition).setSelected(buttonView.isChecked());
                }
            });

            // The untagged slot stores the holder for reuse; the keyed tags expose each TextView
            // to code holding only the row view.
            rowView.setTag(holder);
            rowView.setTag(R.id.hdccm_materialid_tump, holder._id);
            rowView.setTag(R.id.hdccm_material_all_id, holder.materialid);
            rowView.setTag(R.id.hdccm_material_all_warehouse_name, holder.warehouse_name);
            rowView.setTag(R.id.hdccm_material_all_store_name, holder.store_name);
            rowView.setTag(R.id.hdccm_material_all_stock, holder.stock);
            rowView.setTag(R.id.hdccm_material_all_warehouse_id, holder.warehouse_id);
            rowView.setTag(R.id.hdccm_material_all_store_id, holder.store_id);
            rowView.setTag(R.id.hdccm_material_all_WBS_name, holder.hdccm_material_all_WBS_name);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        ALLStore getALLstore = StoreList.get(position);
        Log.i("Stock",StoreList.get(position).getStock());
        // The tag must be updated before setChecked, because setChecked can fire the listener,
        // which then writes this item's own flag back instead of altering the previous occupant's.
        holder.checkbox_name.setTag(position);
        holder.checkbox_name.setChecked(getALLstore.isSelected());
        holder._id.setText(StoreList.get(position).get_id());
        holder.materialid.setText(StoreList.get(position).getMaterialID());

        holder.warehouse_name.setText(StoreList.get(position).getWareHouseName());
        holder.store_name.setText(StoreList.get(position).getStoreName());
        holder.stock.setText(StoreList.get(position).getStock());

        holder.warehouse_id.setText(StoreList.get(position).getWareHouseID());
        holder.store_id.setText(StoreList.get(position).getStoreID());
        holder.hdccm_material_all_WBS_name.setText(StoreList.get(position).getWBS());

        return rowView;
    }
    /**
     * Caches the row's child views so reuse skips repeated findViewById lookups.
     */
    private class ViewHolder {

        TextView _id, materialid,warehouse_name,store_name,warehouse_id,store_id,hdccm_material_all_WBS_name,stock;

        CheckBox checkbox_name;
    }
}
