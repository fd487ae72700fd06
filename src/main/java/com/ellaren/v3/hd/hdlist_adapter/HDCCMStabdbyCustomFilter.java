package com.ellaren.v3.hd.hdlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;

/**
 * Filters the standby help desk work orders by work order number or nature of complaint. An empty
 * text gives back the whole list the filter was made with.
 */
public class HDCCMStabdbyCustomFilter extends RowFilter<StandbyWrkList_HDCCM> {

    StandbyWrkAdapter_HDCCM adapter;

    public HDCCMStabdbyCustomFilter(ArrayList<StandbyWrkList_HDCCM> filterList, StandbyWrkAdapter_HDCCM adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    protected Object[] searchedTexts(StandbyWrkList_HDCCM row) {
        return new Object[]{row.getWorkOrderNo_HDCCM(), row.getComplaintNature_HDCCM()};
    }

    @Override
    protected void show(ArrayList<StandbyWrkList_HDCCM> kept) {
        adapter.getStandbyWrkListHDCCM = kept;
        adapter.notifyDataSetChanged();
    }
}
