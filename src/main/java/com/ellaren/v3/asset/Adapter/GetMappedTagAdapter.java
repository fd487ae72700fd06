/*
 * Shows a list of mapped tags in a RecyclerView, one row per InventoryListItemNew, with the
 * equipment name, asset tag number, barcode and RFID. The caller's list goes into the constructor.
 * RecyclerView then asks getItemCount for the size, calls onCreateViewHolder to inflate
 * checking_listview and cache its views in MyViewHolder, and calls onBindViewHolder to copy one
 * item's four tag values into those views.
 */
package com.ellaren.v3.asset.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.asset.getsetlist.InventoryListItemNew;

import java.util.ArrayList;

public class GetMappedTagAdapter extends RecyclerView.Adapter<GetMappedTagAdapter.MyViewHolder> {
    public Activity activity;
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy, so later
     * edits to that list reach the screen only after the RecyclerView is notified.
     */
    ArrayList<InventoryListItemNew> getInventorylistitem = new ArrayList<>();
    String MappedTag = "";
    String SelectedTag = "";
    private Context context;
    private LayoutInflater inflater;

    public GetMappedTagAdapter(Context context, ArrayList<InventoryListItemNew> getInventorylistitem, Activity activity) {
        this.context = context;
        this.getInventorylistitem = getInventorylistitem;
        // The inflater is built once from the given context and reused for every row that
        // onCreateViewHolder creates.
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public GetMappedTagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.checking_listview, parent, false);
        GetMappedTagAdapter.MyViewHolder viewHolder = new GetMappedTagAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GetMappedTagAdapter.MyViewHolder holder, int position) {

        final InventoryListItemNew event = getInventorylistitem.get(position);

        // Every bind overwrites all four texts, so a recycled holder never keeps values from the
        // row it showed before.
        holder.tv_asset_equipname.setText(event.getTagEquipmentName());
        holder.tv_asset_tagno.setText(event.getTagAssetTagNo());
        holder.tv_asset_barcode.setText(event.getTagBarcode());
        holder.tv_asset_rfidno.setText(event.getTagRFID());
    }

    @Override
    public int getItemCount() {
        // The count is read from the list at each call, so it tracks the list's current size.
        return getInventorylistitem.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_newmappinglist;
        public CardView cv_taglistview;
        public LinearLayout ll_bagview;
        public TextView tv_asset_tagno, tv_asset_equipname, tv_asset_barcode, tv_asset_rfidno;
        public CheckBox cb_assetcheck;
        public Button bt_selected_tag;
        public CheckBox cb_mapped_tag;

        public MyViewHolder(View itemView) {
            // Every view is looked up once per holder, so binding does no searching;
            // onBindViewHolder uses only the four TextViews, and the rest keep the state the
            // layout gives them.
            super(itemView);

            ll_newmappinglist = (LinearLayout) itemView.findViewById(R.id.ll_newmappinglist);
            cv_taglistview = (CardView) itemView.findViewById(R.id.cv_taglistview);
            ll_bagview = (LinearLayout) itemView.findViewById(R.id.ll_bagview);
            tv_asset_tagno = (TextView) itemView.findViewById(R.id.tv_asset_tagno);
            tv_asset_equipname = (TextView) itemView.findViewById(R.id.tv_asset_equipname);
            tv_asset_barcode = (TextView) itemView.findViewById(R.id.tv_asset_barcode);
            tv_asset_rfidno = (TextView) itemView.findViewById(R.id.tv_asset_rfidno);
            cb_assetcheck = (CheckBox) itemView.findViewById(R.id.cb_assetcheck);
            bt_selected_tag = (Button) itemView.findViewById(R.id.bt_selected_tag);
            cb_mapped_tag = (CheckBox) itemView.findViewById(R.id.cb_mapped_tag);

        }
    }

}
