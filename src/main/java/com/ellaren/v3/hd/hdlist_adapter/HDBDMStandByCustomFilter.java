package com.ellaren.v3.hd.hdlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;

/**
 * Filters the standby help desk execution work orders by work order number, nature of complaint or
 * building. An empty text gives back the whole list the filter was made with.
 */
public class HDBDMStandByCustomFilter extends RowFilter<StandByWrkList_HDBDM> {

    StandByWrkAdapter_HDBDM adapter;

    public HDBDMStandByCustomFilter(ArrayList<StandByWrkList_HDBDM> filterList, StandByWrkAdapter_HDBDM adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    protected Object[] searchedTexts(StandByWrkList_HDBDM row) {
        return new Object[]{row.getWorkorderno_HDBDM(), row.getComplainnature_HDBDM(), row.getBuilding_HDBDM()};
    }

    @Override
    protected void show(ArrayList<StandByWrkList_HDBDM> kept) {
        adapter.getStandByWrkListHDBDM = kept;
        adapter.notifyDataSetChanged();
    }
}
