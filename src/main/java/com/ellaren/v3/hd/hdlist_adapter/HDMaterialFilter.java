package com.ellaren.v3.hd.hdlist_adapter;

import com.ellaren.v3.commonfiles.RowFilter;

import java.util.ArrayList;

/**
 * Filters the material list by material name or code. An empty text gives back the whole list the
 * filter was made with.
 */
public class HDMaterialFilter extends RowFilter<HDMaterialRequestList> {

    HDMaterialRequestAdapter adapter;

    public HDMaterialFilter(ArrayList<HDMaterialRequestList> filterList, HDMaterialRequestAdapter adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    protected Object[] searchedTexts(HDMaterialRequestList row) {
        return new Object[]{row.getMaterialName(), row.getMaterialCode()};
    }

    @Override
    protected void show(ArrayList<HDMaterialRequestList> kept) {
        adapter.getHDMaterialRequestlist = kept;
        adapter.notifyDataSetChanged();
    }
}
