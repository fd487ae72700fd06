package com.ellaren.v3.hd.hdlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;

/**
 * Filters the open help desk work orders by work order number or nature of complaint. An empty
 * text gives back the whole list the filter was made with.
 */
public class HDCCMCustomFilter extends RowFilter<OpenWrkList_HDCCM> {

    OpenWrkAdapter_HDCCM adapter;

    public HDCCMCustomFilter(ArrayList<OpenWrkList_HDCCM> filterList, OpenWrkAdapter_HDCCM adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    protected Object[] searchedTexts(OpenWrkList_HDCCM row) {
        return new Object[]{row.getWorkOrderNo_HDCCM(), row.getComplaintNature_HDCCM()};
    }

    @Override
    protected void show(ArrayList<OpenWrkList_HDCCM> kept) {
        adapter.getOpenWrkListHDCCM = kept;
        adapter.notifyDataSetChanged();
    }
}
