package com.ellaren.v3.hd.hdlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the material list by material name or code. An empty text gives back the whole list the
 * filter was made with.
 */
public class HDMaterialFilter extends Filter {

    HDMaterialRequestAdapter adapter;
    ArrayList<HDMaterialRequestList> filterList;

    public HDMaterialFilter(ArrayList<HDMaterialRequestList> filterList, HDMaterialRequestAdapter adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<HDMaterialRequestList> filtered = new ArrayList<>();
        String text = constraint == null ? "" : constraint.toString().toUpperCase();
        for (HDMaterialRequestList row : filterList) {
            if (String.valueOf(row.getMaterialName()).toUpperCase().contains(text)
                    || String.valueOf(row.getMaterialCode()).toUpperCase().contains(text)) {
                filtered.add(row);
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.getHDMaterialRequestlist = (ArrayList<HDMaterialRequestList>) results.values;
        adapter.notifyDataSetChanged();
    }
}
