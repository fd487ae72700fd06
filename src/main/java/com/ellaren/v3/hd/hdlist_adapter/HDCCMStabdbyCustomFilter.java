package com.ellaren.v3.hd.hdlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the standby help desk work orders by work order number or nature of complaint. An empty
 * text gives back the whole list the filter was made with.
 */
public class HDCCMStabdbyCustomFilter extends Filter {

    StandbyWrkAdapter_HDCCM adapter;
    ArrayList<StandbyWrkList_HDCCM> filterList;

    public HDCCMStabdbyCustomFilter(ArrayList<StandbyWrkList_HDCCM> filterList, StandbyWrkAdapter_HDCCM adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<StandbyWrkList_HDCCM> filtered = new ArrayList<>();
        String text = constraint == null ? "" : constraint.toString().toUpperCase();
        for (StandbyWrkList_HDCCM row : filterList) {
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
        adapter.getStandbyWrkListHDCCM = (ArrayList<StandbyWrkList_HDCCM>) results.values;
        adapter.notifyDataSetChanged();
    }
}
