/*
 * Lists misplaced tags in a RecyclerView and shows only each InventoryListItemNew's asset tag
 * number. It inflates the same checking_listview row as the other tag adapters. MyViewHolder hides
 * the equipment name, barcode and RFID texts and their containers once, when the holder is
 * created. As a result onBindViewHolder only has to set the tag number text. The item list is the
 * caller's own ArrayList, and getItemCount reads its size each time.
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

public class GetMisplacedTagAdapter extends RecyclerView.Adapter<GetMisplacedTagAdapter.MyViewHolder> {
    public Activity activity;
    ArrayList<InventoryListItemNew> getInventorylistitem = new ArrayList<>();
    String MappedTag = "";
    String SelectedTag = "";
    private Context context;
    private LayoutInflater inflater;

    public GetMisplacedTagAdapter(Context context, ArrayList<InventoryListItemNew> getInventorylistitem, Activity activity) {
        this.context = context;
        // The caller's list is kept by reference, so the RecyclerView must be notified after the
        // caller changes it.
        this.getInventorylistitem = getInventorylistitem;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public GetMisplacedTagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed for layout params only; RecyclerView attaches the row itself, which
        // is why attachToRoot is false.
        View view = inflater.inflate(R.layout.checking_listview, parent, false);
        GetMisplacedTagAdapter.MyViewHolder viewHolder = new GetMisplacedTagAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GetMisplacedTagAdapter.MyViewHolder holder, int position) {

        final InventoryListItemNew event = getInventorylistitem.get(position);

        // Only the tag number is bound, because the other three texts were hidden in the holder
        // constructor; a recycled holder keeps that hidden state, so binding never has to hide or
        // show anything.
        holder.tv_asset_tagno.setText(event.getTagAssetTagNo());
    }

    @Override
    public int getItemCount() {
        // The size of the list is read at each call, so an empty list gives zero rows.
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
        public LinearLayout ll_eqipname, ll_barcode, ll_rfid;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_newmappinglist = (LinearLayout) itemView.findViewById(R.id.ll_newmappinglist);
            cv_taglistview = (CardView) itemView.findViewById(R.id.cv_taglistview);
            ll_bagview = (LinearLayout) itemView.findViewById(R.id.ll_bagview);
            tv_asset_tagno = (TextView) itemView.findViewById(R.id.tv_asset_tagno);
            tv_asset_equipname = (TextView) itemView.findViewById(R.id.tv_asset_equipname);
            // Hiding happens here rather than in onBindViewHolder because a holder's visibility
            // survives recycling, so doing it once per holder is enough.
            tv_asset_equipname.setVisibility(View.GONE);
            tv_asset_barcode = (TextView) itemView.findViewById(R.id.tv_asset_barcode);
            tv_asset_barcode.setVisibility(View.GONE);
            tv_asset_rfidno = (TextView) itemView.findViewById(R.id.tv_asset_rfidno);
            tv_asset_rfidno.setVisibility(View.GONE);
            cb_assetcheck = (CheckBox) itemView.findViewById(R.id.cb_assetcheck);
            bt_selected_tag = (Button) itemView.findViewById(R.id.bt_selected_tag);
            cb_mapped_tag = (CheckBox) itemView.findViewById(R.id.cb_mapped_tag);

            // checking_listview must contain these three containers, since setVisibility is called
            // at once on each lookup result; hiding the container as well as its TextView
            // collapses the whole area, not just the text.
            ll_eqipname = (LinearLayout) itemView.findViewById(R.id.ll_eqipname);
            ll_eqipname.setVisibility(View.GONE);
            ll_barcode = (LinearLayout) itemView.findViewById(R.id.ll_barcode);
            ll_barcode.setVisibility(View.GONE);
            ll_rfid = (LinearLayout) itemView.findViewById(R.id.ll_rfid);
            ll_rfid.setVisibility(View.GONE);

        }
    }

}
