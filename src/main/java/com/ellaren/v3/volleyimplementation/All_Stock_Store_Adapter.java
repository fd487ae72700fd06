/*
 * Binds a list of ALLStore objects to list rows built from one layout, showing each string field
 * in its own TextView and the selection flag in a checkbox. getView inflates a row only when no
 * recycled view is passed, caches the looked-up views in a ViewHolder stored as the row's tag, and
 * then fills them from the item at the given position. The checkbox listener, attached once per
 * inflated row, writes the checked state back into the shared list, so selection survives
 * scrolling and can be read from the list afterwards.
 */
package com.ellaren.v3.volleyimplementation;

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

import java.util.ArrayList;

public class All_Stock_Store_Adapter extends ArrayAdapter<ALLStore> {
    private final Activity context;
    /**
     * The same list passed to the superclass; getView and the checkbox listener index into it
     * directly, so its positions must match the adapter's.
     */
    private ArrayList<ALLStore> StoreList;
    private LayoutInflater inflater = null;

    public All_Stock_Store_Adapter(Activity context, ArrayList<ALLStore> storeList) {
        super(context, R.layout.adapter_hdccm_all_stock_store, storeList);
        this.context = context;
        this.StoreList = storeList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));

        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_hdccm_all_stock_store, null);
            holder = new ViewHolder();
            holder._id = (TextView) view.findViewById(R.id.hdccm_materialid_tump);
            holder.materialid = (TextView) view.findViewById(R.id.hdccm_material_all_id);
            holder.warehouse_name = (TextView) view.findViewById(R.id.hdccm_material_all_warehouse_name);
            holder.store_name = (TextView) view.findViewById(R.id.hdccm_material_all_store_name);
            holder.stock = (TextView) view.findViewById(R.id.hdccm_material_all_stock);
            holder.warehouse_id = (TextView) view.findViewById(R.id.hdccm_material_all_warehouse_id);
            holder.store_id = (TextView) view.findViewById(R.id.hdccm_material_all_store_id);
            holder.checkbox_name= (CheckBox) view.findViewById(R.id.hdccm_material_status);
            holder.hdccm_material_all_WBS_name= (TextView) view.findViewById(R.id.hdccm_material_all_WBS_name);
            // Attached only when a row is first inflated; a recycled row keeps this same listener,
            // which finds its current item through the position tag set further down.
            holder.checkbox_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int getPosition = (Integer) buttonView.getTag();
                    StoreList.get(getPosition).setSelected(buttonView.isChecked()); // Set the value of checkbox to maintain its state.
                }
            });
            view.setTag(holder);
            // Besides the holder, each child view is also stored as a keyed tag under its own view
            // id; getView itself reads back only the holder.
            view.setTag(R.id.hdccm_materialid_tump, holder._id);
            view.setTag(R.id.hdccm_material_all_id, holder.materialid);
            view.setTag(R.id.hdccm_material_all_warehouse_name, holder.warehouse_name);
            view.setTag(R.id.hdccm_material_all_store_name, holder.store_name);
            view.setTag(R.id.hdccm_material_all_stock, holder.stock);
            view.setTag(R.id.hdccm_material_all_warehouse_id, holder.warehouse_id);
            view.setTag(R.id.hdccm_material_all_store_id, holder.store_id);
            view.setTag(R.id.hdccm_material_all_WBS_name, holder.hdccm_material_all_WBS_name);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ALLStore storeObject = StoreList.get(position);
        Log.i("Stock", StoreList.get(position).getStock());
        // The tag must be set before setChecked on the next line, because setChecked can fire the
        // listener, which reads this tag. For example, a row reused from position 2 for position 9
        // would otherwise copy item 9's flag onto item 2.
        holder.checkbox_name.setTag(position);
        holder.checkbox_name.setChecked(storeObject.isSelected());
        holder._id.setText(StoreList.get(position).get_id());
        holder.materialid.setText(StoreList.get(position).getMaterialID());
        holder.warehouse_name.setText(StoreList.get(position).getWareHouseName());
        holder.store_name.setText(StoreList.get(position).getStoreName());
        holder.stock.setText(StoreList.get(position).getStock());
        holder.warehouse_id.setText(StoreList.get(position).getWareHouseID());
        holder.store_id.setText(StoreList.get(position).getStoreID());
        holder.hdccm_material_all_WBS_name.setText(StoreList.get(position).getWBS());
        return view;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is inflated, not each time
     * a recycled row is shown.
     */
    private class ViewHolder {
        TextView _id;
        TextView materialid;
        TextView warehouse_name;
        TextView store_name;
        TextView stock;
        TextView warehouse_id;
        TextView store_id;
        CheckBox checkbox_name;
        TextView hdccm_material_all_WBS_name;

    }
}
