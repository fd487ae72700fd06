/*
 * Binds asset records into rows inflated from newmapping_listview. Each row shows the record's
 * equipment name, tag number, barcode and RFID. All data flows through onBindViewHolder, which
 * reads one record by position and writes the four text views. The RFID view is written twice:
 * first with the raw value, then again either with that value or with a "Not yet mapped..."
 * placeholder when the RFID is null. The view holder looks up every row view once when the row is
 * inflated.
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
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;

import java.util.ArrayList;

public class AuditAssetListAdapter extends RecyclerView.Adapter<AuditAssetListAdapter.MyViewHolder> {

    /**
     * The caller's list, stored as given. Rows are read from it by position, and its size is the
     * row count.
     */
    private ArrayList<GetAssertMapList> getAssertMapLists;
    private Context context;
    private LayoutInflater inflater;
    public Activity activity;
    SessionManager manager;

    ArrayList<GetAssertMapList> checkboxitems = new ArrayList<>();
    String MappedStatus = "";
    /**
     * Holds the RFID of the row bound last and is overwritten on every bind. Only its null check
     * below reads it.
     */
    String MappedRFID="";
    String AssetMappingType = "";

    public AuditAssetListAdapter(Context ctx, ArrayList<GetAssertMapList> getAssertMapLists, Activity activity) {
        context = ctx;
        this.getAssertMapLists = getAssertMapLists;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View assertMapListView = inflater.inflate(R.layout.newmapping_listview, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(assertMapListView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetAssertMapList event = getAssertMapLists.get(position);
        MappedStatus = event.getMappedStatus();
        MappedRFID=event.getRFID();

        holder.tv_asset_equipname.setText(event.getEquipmentName());
        holder.tv_asset_tagno.setText(event.getAssetTagNo());
        holder.tv_asset_barcode.setText(event.getBarcode());
        holder.tv_asset_rfidno.setText(event.getRFID());

        // Only a null RFID gets the placeholder. An empty string is not null, so it is shown as an
        // empty field.
        if(MappedRFID != null){
            holder.tv_asset_rfidno.setText(event.getRFID());
        }else{
            holder.tv_asset_rfidno.setText("Not yet mapped...");
        }


        holder.ll_newmappinglist.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor. Changes to that list only
        // appear after the adapter is notified.
        return getAssertMapLists.size();
    }

    /**
     * Holds one row's views, found once per inflated row so a rebind doesn't repeat findViewById.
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
            cv_taglistview=(CardView)itemView.findViewById(R.id.cv_taglistview);
            ll_bagview=(LinearLayout)itemView.findViewById(R.id.ll_bagview);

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
