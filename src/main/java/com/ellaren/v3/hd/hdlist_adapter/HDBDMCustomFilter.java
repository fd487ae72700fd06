package com.ellaren.v3.hd.hdlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;

/**
 * Filters the open help desk execution work orders by work order number, nature of complaint or
 * building. An empty text gives back the whole list the filter was made with.
 */
public class HDBDMCustomFilter extends RowFilter<OpenWrkList_HDBDM> {

    OpenWrkAdapter_HDBDM adapter;

    public HDBDMCustomFilter(ArrayList<OpenWrkList_HDBDM> filterList, OpenWrkAdapter_HDBDM adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    protected Object[] searchedTexts(OpenWrkList_HDBDM row) {
        return new Object[]{row.getWorkorderno_HDBDM(), row.getComplainnature_HDBDM(), row.getBuilding_HDBDM()};
    }

    @Override
    protected void show(ArrayList<OpenWrkList_HDBDM> kept) {
        adapter.getOpenWrkListHDBDM = kept;
        adapter.notifyDataSetChanged();
    }
}
