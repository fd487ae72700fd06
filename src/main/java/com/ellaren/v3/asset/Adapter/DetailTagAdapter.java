/*
 * Shows a list of GetCheckedTagList items, one row per item inflated from tagdet_listview. Each
 * row shows the item's equipment name and asset tag number. The constructor takes a DetailTagView
 * and keeps it only as a plain Activity reference. Binding sets just the two text views and adds
 * no listeners.
 */
package com.ellaren.v3.asset.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.asset.DetailTagView;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;

import java.util.ArrayList;

public class DetailTagAdapter extends RecyclerView.Adapter<DetailTagAdapter.MyViewHolder> {

    /**
     * The caller's list, stored as given. onBindViewHolder reads it by position and getItemCount
     * uses its size.
     */
    private ArrayList<GetCheckedTagList> getCheckedTagLists;
    private Context context;
    private LayoutInflater inflater;
    public Activity activity;

    ArrayList<GetAssertMapList> checkboxitems = new ArrayList<>();
    String MappedStatus = "";

    public DetailTagAdapter(Context ctx, ArrayList<GetCheckedTagList> getCheckedTagLists, DetailTagView activity) {
        context = ctx;
        this.getCheckedTagLists = getCheckedTagLists;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View assertMapListView = inflater.inflate(R.layout.tagdet_listview, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(assertMapListView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetCheckedTagList event = getCheckedTagLists.get(position);

        // Name and tag come straight from the item's getters, with no label or placeholder text.
        holder.tv_asset_detname.setText(event.getTagEquipmentName());
        holder.tv_asset_dettag.setText(event.getTagAssetTagNo());
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows.
        return getCheckedTagLists.size();
    }

    /**
     * Holds one row's layout and two text views, found once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_asset_tagdetails;
        public TextView tv_asset_dettag;
        public TextView tv_asset_detname;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_asset_tagdetails = (RelativeLayout) itemView.findViewById(R.id.rl_asset_tagdetails);
            tv_asset_dettag = (TextView) itemView.findViewById(R.id.tv_asset_dettag);
            tv_asset_detname = (TextView) itemView.findViewById(R.id.tv_asset_detname);
        }
    }

}
