package com.ellaren.v3.rm.rmlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the open RM BDM rows of an OpenWrkAdapter_RMBDM by work order number, nature of work or
 * building. The adapter shows the list it was given, so the matching rows are written back into
 * that same list; an empty text brings back every row.
 */
public class RMBDMCustomFilter extends Filter {
    List<OpenWrkList_RMBDM> filterList;
    List<OpenWrkList_RMBDM> allRows;
    OpenWrkAdapter_RMBDM adapter;

    public RMBDMCustomFilter(List<OpenWrkList_RMBDM> filterList, OpenWrkAdapter_RMBDM adapter) {
        this.filterList = filterList;
        this.allRows = new ArrayList<>(filterList);
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<OpenWrkList_RMBDM> filtered = new ArrayList<>();
        String text = constraint == null ? "" : constraint.toString().trim().toUpperCase();
        for (OpenWrkList_RMBDM row : allRows) {
            if (text.isEmpty()
                    || String.valueOf(row.getWorkorderno_RMBDM()).toUpperCase().contains(text)
                    || String.valueOf(row.getComplainnature_RMBDM()).toUpperCase().contains(text)
                    || String.valueOf(row.getBuilding_RMBDM()).toUpperCase().contains(text)) {
                filtered.add(row);
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        filterList.clear();
        filterList.addAll((List<OpenWrkList_RMBDM>) results.values);
        adapter.updateList(filterList);
    }
}
