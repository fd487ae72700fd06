package com.ellaren.v3.hd.hdlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the open help desk work orders by work order number or nature of complaint. An empty
 * text gives back the whole list the filter was made with.
 */
public class HDCCMCustomFilter extends Filter {

    OpenWrkAdapter_HDCCM adapter;
    ArrayList<OpenWrkList_HDCCM> filterList;

    public HDCCMCustomFilter(ArrayList<OpenWrkList_HDCCM> filterList, OpenWrkAdapter_HDCCM adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<OpenWrkList_HDCCM> filtered = new ArrayList<>();
        String text = constraint == null ? "" : constraint.toString().toUpperCase();
        for (OpenWrkList_HDCCM row : filterList) {
            if (String.valueOf(row.getWorkOrderNo_HDCCM()).toUpperCase().contains(text)
                    || String.valueOf(row.getComplaintNature_HDCCM()).toUpperCase().contains(text)) {
                filtered.add(row);
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.getOpenWrkListHDCCM = (ArrayList<OpenWrkList_HDCCM>) results.values;
        adapter.notifyDataSetChanged();
    }
}
