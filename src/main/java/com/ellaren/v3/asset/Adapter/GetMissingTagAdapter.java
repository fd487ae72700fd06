/*
 * Lists missing tags in a RecyclerView, one checking_listview row per InventoryListItemNew,
 * showing equipment name, asset tag number, barcode and RFID. The constructor stores the caller's
 * list and an inflater. RecyclerView sizes the list through getItemCount, creates rows through
 * onCreateViewHolder, and fills each one in onBindViewHolder from the item at that position. Rows
 * have no click handling here.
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

public class GetMissingTagAdapter extends RecyclerView.Adapter<GetMissingTagAdapter.MyViewHolder> {
    public Activity activity;
    ArrayList<InventoryListItemNew> getInventorylistitem = new ArrayList<>();
    String MappedTag = "";
    String SelectedTag = "";
    private Context context;
    private LayoutInflater inflater;

    public GetMissingTagAdapter(Context context, ArrayList<InventoryListItemNew> getInventorylistitem, Activity activity) {
        this.context = context;
        // The list is held by reference, not copied, so any change the caller makes must be
        // followed by a notify call on the adapter.
        this.getInventorylistitem = getInventorylistitem;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public GetMissingTagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the view; passing the parent lets
        // the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.checking_listview, parent, false);
        GetMissingTagAdapter.MyViewHolder viewHolder = new GetMissingTagAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GetMissingTagAdapter.MyViewHolder holder, int position) {

        // RecyclerView supplies a position below getItemCount(), so this get stays in range as
        // long as the list is not changed without notifying.
        final InventoryListItemNew event = getInventorylistitem.get(position);

        // All four texts are set on every bind, so a reused holder shows only the current item's
        // values.
        holder.tv_asset_equipname.setText(event.getTagEquipmentName());
        holder.tv_asset_tagno.setText(event.getTagAssetTagNo());
        holder.tv_asset_barcode.setText(event.getTagBarcode());
        holder.tv_asset_rfidno.setText(event.getTagRFID());
    }

    @Override
    public int getItemCount() {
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
            // The views are found once when the holder is built, so binding does no searching; the
            // checkboxes, button and containers are kept but are not touched by this adapter.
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
