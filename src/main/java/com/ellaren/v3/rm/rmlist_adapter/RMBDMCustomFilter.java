package com.ellaren.v3.rm.rmlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the open RM BDM rows of an OpenWrkAdapter_RMBDM by work order number, nature of work or
 * building. The adapter shows the list it was given, so the matching rows are written back into
 * that same list; an empty text brings back every row.
 */
public class RMBDMCustomFilter extends RowFilter<OpenWrkList_RMBDM> {
    List<OpenWrkList_RMBDM> filterList;
    OpenWrkAdapter_RMBDM adapter;

    public RMBDMCustomFilter(List<OpenWrkList_RMBDM> filterList, OpenWrkAdapter_RMBDM adapter) {
        super(new ArrayList<>(filterList));
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return super.performFiltering(constraint == null ? null : constraint.toString().trim());
    }

    @Override
    protected Object[] searchedTexts(OpenWrkList_RMBDM row) {
        return new Object[]{row.getWorkorderno_RMBDM(), row.getComplainnature_RMBDM(), row.getBuilding_RMBDM()};
    }

    @Override
    protected void show(ArrayList<OpenWrkList_RMBDM> kept) {
        filterList.clear();
        filterList.addAll(kept);
        adapter.updateList(filterList);
    }
}
