package com.ellaren.v3.ppm.ppmlist_adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the open PPM work orders of OpenWrkAdapterPPM by work order number, asset tag,
 * division, date, status or equipment reference; an empty text gives the whole list back.
 */
public class PPMCustomFilter extends Filter {

    OpenWrkAdapterPPM adapter;
    ArrayList<OpenWrkListPPM> filterList;

    public PPMCustomFilter(ArrayList<OpenWrkListPPM> filterList, OpenWrkAdapterPPM adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            String query = constraint.toString().toUpperCase();
            ArrayList<OpenWrkListPPM> filteredList = new ArrayList<OpenWrkListPPM>();
            for (OpenWrkListPPM item : filterList) {
                String text = item.getWORKORDERNO_PPM() + " " + item.getASSETTAGNO_PPM() + " "
                        + item.getDIVISIONNAME_PPM() + " " + item.getDATE_PPM() + " "
                        + item.getSTATUS_PPM() + " " + item.getEquipmentRefNo_PPM();
                if (text.toUpperCase().contains(query)) {
                    filteredList.add(item);
                }
            }
            results.count = filteredList.size();
            results.values = filteredList;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.getOpenWrkListPPM = (ArrayList<OpenWrkListPPM>) results.values;
        adapter.notifyDataSetChanged();
    }
}
