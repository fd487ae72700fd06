package com.ellaren.v3.ppm.ppmlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;

/**
 * Filters the open PPM work orders of OpenWrkAdapterPPM by work order number, asset tag,
 * division, date, status or equipment reference; an empty text gives the whole list back.
 */
public class PPMCustomFilter extends RowFilter<OpenWrkListPPM> {

    OpenWrkAdapterPPM adapter;

    public PPMCustomFilter(ArrayList<OpenWrkListPPM> filterList, OpenWrkAdapterPPM adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    /** One text of all the fields, so that a search may run across two of them. */
    @Override
    protected Object[] searchedTexts(OpenWrkListPPM item) {
        return new Object[]{item.getWORKORDERNO_PPM() + " " + item.getASSETTAGNO_PPM() + " "
                + item.getDIVISIONNAME_PPM() + " " + item.getDATE_PPM() + " "
                + item.getSTATUS_PPM() + " " + item.getEquipmentRefNo_PPM()};
    }

    @Override
    protected void show(ArrayList<OpenWrkListPPM> kept) {
        adapter.getOpenWrkListPPM = kept;
        adapter.notifyDataSetChanged();
    }
}
