package com.ellaren.v3.hd.hdlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the standby help desk execution work orders by work order number, nature of complaint or
 * building. An empty text gives back the whole list the filter was made with.
 */
public class HDBDMStandByCustomFilter extends Filter {

    StandByWrkAdapter_HDBDM adapter;
    ArrayList<StandByWrkList_HDBDM> filterList;

    public HDBDMStandByCustomFilter(ArrayList<StandByWrkList_HDBDM> filterList, StandByWrkAdapter_HDBDM adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<StandByWrkList_HDBDM> filtered = new ArrayList<>();
        String text = constraint == null ? "" : constraint.toString().toUpperCase();
        for (StandByWrkList_HDBDM row : filterList) {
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
        adapter.getStandByWrkListHDBDM = (ArrayList<StandByWrkList_HDBDM>) results.values;
        adapter.notifyDataSetChanged();
    }
}
