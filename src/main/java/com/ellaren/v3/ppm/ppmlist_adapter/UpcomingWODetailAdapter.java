/*
 * Lists upcoming work orders, one row per UpcomingWODetails, showing seven of its text fields in
 * an activity_upcomingwodetail_ppm row. Binding only copies strings into text views. A tap on a
 * row is passed to the UPWODetailInterface callback with the row's layout position, and the
 * callback decides what follows.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.UPWODetailInterface;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class UpcomingWODetailAdapter extends RecyclerView.Adapter<UpcomingWODetailAdapter.MyViewHolder>
{
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list; its size is the item count and its order the row order.
     */
    ArrayList<UpcomingWODetails> getUpcomingWODetails = new ArrayList<>();
    public UPWODetailInterface upwoDetailInterface;
    String caldays, diff;
    String StatusDetail = "";

    public UpcomingWODetailAdapter (Context context, ArrayList<UpcomingWODetails> getUpcomingWODetails, Activity activity, UPWODetailInterface upwoDetailInterface)
    {

        this.context = context;
        // Kept by reference, not copied, so the caller's later changes show up once the adapter is
        // notified.
        this.getUpcomingWODetails = getUpcomingWODetails;
        inflater = LayoutInflater.from(context);
        this.upwoDetailInterface = upwoDetailInterface;
    }

    @Override
    public UpcomingWODetailAdapter.MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.activity_upcomingwodetail_ppm, parent, false);
        return new UpcomingWODetailAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder (UpcomingWODetailAdapter.MyViewHolder holder, int position)
    {
        final UpcomingWODetails events = getUpcomingWODetails.get(position);

        // Every text view is set on each bind, so a recycled row carries nothing over from its
        // last item; a null field shows as empty text.
        holder.tv_worder_upwo.setText(events.getWorkOrder());
        holder.tv_atagno_upwo.setText(events.getAssetTagNo());
        holder.tv_dname_upwo.setText(events.getDivisionName());
        holder.tv_wodate_upwo.setText(events.getWoDate());
        holder.tv_loc_upwo.setText(events.getLocalityName());
        holder.tv_assetname_upwo.setText(events.getAssetName());
        holder.tv_building_upwo.setText(events.getBuildingName());
    }

    @Override
    public int getItemCount ()
    {
        return getUpcomingWODetails.size();
    }


    /**
     * Caches the seven text views once per row view and sends row clicks to the adapter's
     * callback.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private LinearLayout linearLayout1;
        public TextView tv_worder_upwo, tv_atagno_upwo, tv_dname_upwo, tv_wodate_upwo, tv_loc_upwo, tv_assetname_upwo, tv_building_upwo;

        public MyViewHolder (View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            // findViewById is used without a cast, relying on its generic return type.
            tv_worder_upwo = itemView.findViewById(R.id.tv_worder_upwo);
            tv_atagno_upwo = itemView.findViewById(R.id.tv_atagno_upwo);
            tv_dname_upwo = itemView.findViewById(R.id.tv_dname_upwo);
            tv_wodate_upwo = itemView.findViewById(R.id.tv_wodate_upwo);
            tv_loc_upwo = itemView.findViewById(R.id.tv_loc_upwo);
            tv_assetname_upwo = itemView.findViewById(R.id.tv_assetname_upwo);
            tv_building_upwo = itemView.findViewById(R.id.tv_building_upwo);
        }

        @Override
        public void onClick (View v)
        {
            // getLayoutPosition is RecyclerView.NO_POSITION (-1) before layout;
            // upwoDetailInterface must be set or a tap throws.
            upwoDetailInterface.onClick(v, getLayoutPosition());
        }
    }
}
