/*
 * Shows assets for RFID mapping in a RecyclerView, one newmapping_listview row per
 * GetAssertMapList, with the equipment name, tag number, barcode and RFID. onBindViewHolder reads
 * the item's mapped status: "1" paints the card and its inner layout blue, and any other value
 * restores the default backgrounds that MyViewHolder captured when it was created. A tap on a row
 * starts MapAssetDetail and passes that row's asset name, tag number, current RFID and the
 * adapter's mapping type as extras. MappedStatus and MappedRFID are shared fields that each bind
 * overwrites, so they hold the values of the most recently bound row.
 */
package com.ellaren.v3.asset.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ellaren.v3.asset.MapAssetDetail;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;

import java.util.ArrayList;

public class NewAssetMappingAdapter extends RecyclerView.Adapter<NewAssetMappingAdapter.MyViewHolder> {
    SessionManager manager;
    ArrayList<GetAssertMapList> checkboxitems = new ArrayList<>();
    /**
     * Overwritten in every onBindViewHolder, so it holds the status of the last row bound, not of
     * any particular row.
     */
    String MappedStatus = "";
    String MappedRFID = "";
    public Activity activity;
    /**
     * Sent as the asset_mappingtype extra; the click listener reads this field when the row is
     * tapped, so the value at tap time is the one sent.
     */
    String AssetMappingType = "";
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GetAssertMapList> getAssertMapLists;

    //Constructor
    public NewAssetMappingAdapter(Context context, ArrayList<GetAssertMapList> getAssertMapLists, Activity activity) {
        this.context = context;
        // The caller's list is kept by reference, and getItemCount and onBindViewHolder read it
        // directly.
        this.getAssertMapLists = getAssertMapLists;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is given only
        // for layout params.
        View view = inflater.inflate(R.layout.newmapping_listview, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // event is final so each click listener keeps this row's item, while the shared fields
        // below change with later binds.
        final GetAssertMapList event = getAssertMapLists.get(position);
        MappedStatus = event.getMappedStatus();
        MappedRFID = event.getRFID();

        // getMappedStatus must not return null here, because contains is called on it. A status
        // such as "1" or any text containing the character 1 takes the mapped branch.
        if (MappedStatus.contains("1") || MappedStatus.equals("1") ) {

            // Blue is set on both the card and its inner layout, so the whole row shows as mapped.
            holder.cv_taglistview.setBackgroundResource(R.color.blue_backset);
            holder.ll_bagview.setBackgroundResource(R.color.blue_backset);

            holder.tv_asset_equipname.setText(": " + event.getEquipmentName());
            holder.tv_asset_tagno.setText(": " + event.getAssetTagNo());
            holder.tv_asset_barcode.setText(": " + event.getBarcode());
            holder.tv_asset_rfidno.setText(": " + event.getRFID());

            // With a null RFID the line above shows ": null", and this branch replaces it with ":
            // Not yet mapped...". A non-null RFID is set again unchanged.
            if(MappedRFID != null){
                holder.tv_asset_rfidno.setText(": " + event.getRFID());
            }else{
                holder.tv_asset_rfidno.setText(": Not yet mapped...");
            }

            holder.ll_newmappinglist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MapAssetDetail.class);
                    intent.putExtra("selected_AssetName", event.getEquipmentName());
                    intent.putExtra("selected_TAGno", event.getAssetTagNo());
                    // The new RFID goes out empty and the current one is sent as the old RFID, so
                    // MapAssetDetail starts with no new value chosen.
                    intent.putExtra("selected_RFIDno", "");
                    intent.putExtra("selected_OldRFIDno", event.getRFID());
                    intent.putExtra("asset_mappingtype", AssetMappingType);
                    // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and
                    // starting an activity from a non-Activity context without it throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });

        }else {

            // Restoring the backgrounds captured in the holder constructor undoes the blue a
            // recycled holder may still carry from a mapped row; without it, unmapped rows could
            // show as mapped.
            holder.cv_taglistview.setBackgroundDrawable(holder.cvDefaultBackground);
            holder.ll_bagview.setBackgroundDrawable(holder.llDefaultBackground);

            holder.tv_asset_equipname.setText(": " + event.getEquipmentName());
            holder.tv_asset_tagno.setText(": " + event.getAssetTagNo());
            holder.tv_asset_barcode.setText(": " + event.getBarcode());
            holder.tv_asset_rfidno.setText(": " + event.getRFID());

            // The null check works as in the mapped branch: a null RFID shows ": Not yet
            // mapped..." in place of ": null".
            if(MappedRFID != null){
                holder.tv_asset_rfidno.setText(": " + event.getRFID());
            }else{
                holder.tv_asset_rfidno.setText(": Not yet mapped...");
            }

            // The listener is set on each bind, replacing the one from the holder's previous row,
            // so a tap always opens the item now shown.
            holder.ll_newmappinglist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MapAssetDetail.class);
                    intent.putExtra("selected_AssetName", event.getEquipmentName());
                    intent.putExtra("selected_TAGno", event.getAssetTagNo());
                    intent.putExtra("selected_RFIDno", "");
                    intent.putExtra("selected_OldRFIDno", event.getRFID());
                    intent.putExtra("asset_mappingtype", AssetMappingType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // The row count is the list's size at each call.
        return getAssertMapLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_newmappinglist;
        public CardView cv_taglistview;
        public LinearLayout ll_bagview;
        public TextView tv_asset_tagno, tv_asset_equipname, tv_asset_barcode, tv_asset_rfidno;
        public CheckBox cb_assetcheck;
        public Button bt_selected_tag;
        public CheckBox cb_mapped_tag;
        private Drawable cvDefaultBackground;
        private Drawable llDefaultBackground;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_newmappinglist = (LinearLayout) itemView.findViewById(R.id.ll_newmappinglist);
            cv_taglistview = (CardView) itemView.findViewById(R.id.cv_taglistview);
            ll_bagview = (LinearLayout) itemView.findViewById(R.id.ll_bagview);
            // The card and layout backgrounds are captured here, before any bind changes them, so
            // they are the layout's own backgrounds; onBindViewHolder puts them back for rows that
            // are not mapped.
            cvDefaultBackground = cv_taglistview.getBackground();
            llDefaultBackground = ll_bagview.getBackground();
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
