package com.ellaren.v3.hd.hdlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the open help desk execution work orders by work order number, nature of complaint or
 * building. An empty text gives back the whole list the filter was made with.
 */
public class HDBDMCustomFilter extends Filter {

    OpenWrkAdapter_HDBDM adapter;
    ArrayList<OpenWrkList_HDBDM> filterList;

    public HDBDMCustomFilter(ArrayList<OpenWrkList_HDBDM> filterList, OpenWrkAdapter_HDBDM adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<OpenWrkList_HDBDM> filtered = new ArrayList<>();
        String text = constraint == null ? "" : constraint.toString().toUpperCase();
        for (OpenWrkList_HDBDM row : filterList) {
            if (String.valueOf(row.getWorkorderno_HDBDM()).toUpperCase().contains(text)
                    || String.valueOf(row.getComplainnature_HDBDM()).toUpperCase().contains(text)
                    || String.valueOf(row.getBuilding_HDBDM()).toUpperCase().contains(text)) {
                filtered.add(row);
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.getOpenWrkListHDBDM = (ArrayList<OpenWrkList_HDBDM>) results.values;
        adapter.notifyDataSetChanged();
    }
}
