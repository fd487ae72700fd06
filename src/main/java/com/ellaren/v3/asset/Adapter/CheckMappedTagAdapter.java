/*
 * Lists inventory items in rows inflated from checking_listview. Each row shows the item's
 * equipment name, tag number, barcode and RFID after a fixed text label. The constructor stores
 * the caller's list in place of the empty list the field starts with. getItemCount and
 * onBindViewHolder both read that list, the first for its size and the second by position. Binding
 * only writes the four text views; no click handling is set on the rows.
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

public class CheckMappedTagAdapter extends RecyclerView.Adapter<CheckMappedTagAdapter.MyViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list. The adapter
     * then shares that list rather than copying it.
     */
    ArrayList<InventoryListItemNew> getInventorylistitem = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public Activity activity;

    String MappedTag = "";
    String SelectedTag = "";

    public CheckMappedTagAdapter(Context ctx, ArrayList<InventoryListItemNew> getInventorylistitem, Activity activity) {
        context = ctx;
        this.getInventorylistitem = getInventorylistitem;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View assertMapListView = inflater.inflate(R.layout.checking_listview, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(assertMapListView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final InventoryListItemNew event = getInventorylistitem.get(position);

        // A null value from any getter is appended as the text "null" by string concatenation, not
        // left blank. For example, a missing barcode shows "Barcode   : null".
        holder.tv_asset_equipname.setText("Eqip Name : " + event.getTagEquipmentName());
        holder.tv_asset_tagno.setText("Tag No    : " + event.getTagAssetTagNo());
        holder.tv_asset_barcode.setText("Barcode   : " + event.getTagBarcode());
        holder.tv_asset_rfidno.setText("RFID            : " + event.getTagRFID());
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size. An empty list shows no rows.
        return getInventorylistitem.size();
    }

    /**
     * Holds one row's views, found once when the row is inflated and reused on every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_newmappinglist;
        public CardView cv_taglistview;
        public LinearLayout ll_bagview;
        public TextView tv_asset_tagno;
        public TextView tv_asset_equipname;
        public TextView tv_asset_barcode;
        public TextView tv_asset_rfidno;
        public CheckBox cb_assetcheck;
        public Button bt_selected_tag;
        public CheckBox cb_mapped_tag;

        public MyViewHolder(View itemView) {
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
