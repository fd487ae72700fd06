/*
 * Shows CloseWrkList_HDCCM records in a RecyclerView, one row per record inflated from
 * activity_ccmworkorderslist. MyViewHolder looks up a row's views once, and onBindViewHolder fills
 * them from the record at the bound position, putting ": " before each text and colouring the
 * priority text by its ID. A tap on a row is passed to the HDCCM_WorkClicked callback with that
 * row's layout position. The adapter reads the caller's list directly, so changes to it must be
 * followed by a notify call.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.HDCCM_WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class CloseWrkAdapter_HDCCM extends RecyclerView.Adapter<CloseWrkAdapter_HDCCM.MyViewHolder> {


    private LayoutInflater inflater;
    // create constructor to initialize context and data
    public CloseWrkAdapter_HDCCM(Context context, ArrayList<CloseWrkList_HDCCM> getCloseWrkListHDCCM, Activity activity, HDCCM_WorkClicked workorderclick) {
        this.context = context;
        this.getCloseWrkListHDCCM = getCloseWrkListHDCCM;
        this.inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
        this.Activity = activity;
    }

    /**
     * Field initializers run before the constructor body, so the constructor always replaces this
     * empty list; a null argument would make getItemCount throw.
     */
    ArrayList<CloseWrkList_HDCCM> getCloseWrkListHDCCM = new ArrayList<>();
    public HDCCM_WorkClicked workorderclick;
    private Context context;


    @Override
    public CloseWrkAdapter_HDCCM.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_ccmworkorderslist, parent, false);
        CloseWrkAdapter_HDCCM.MyViewHolder holder = new CloseWrkAdapter_HDCCM.MyViewHolder(view);
        return holder;
    }

    // class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout linearLayout1;
        LinearLayout llay_slatime;
        TextView tv_wrkno_hdccm;
        TextView tv_datetime_hdccm;
        TextView tv_location_hdccm;
        TextView tv_NOC_hdccm;
        TextView tv_division_hdccm;
        TextView tv_building_hdccm;
        TextView tv_priority_hdccm;
        TextView tv_slatimer_hdccm;
        CountDownTimer timer;
        Button bt_hdccm_wiplogo;

        /**
         * Registers the holder as the row's click listener and does every findViewById lookup
         * once, so binding a recycled row needs no further lookups.
         */
        public MyViewHolder(View itemview) {
            super(itemview);
            itemview.setOnClickListener(this);
            linearLayout1 = (LinearLayout) itemview.findViewById(R.id.linearLayout1);
            llay_slatime = (LinearLayout) itemview.findViewById(R.id.llay_slatime);
            tv_wrkno_hdccm = (TextView) itemview.findViewById(R.id.tv_wrkno_hdccm);
            tv_datetime_hdccm = (TextView) itemview.findViewById(R.id.tv_datetime_hdccm);
            tv_location_hdccm = (TextView) itemview.findViewById(R.id.tv_location_hdccm);
            tv_NOC_hdccm = (TextView) itemview.findViewById(R.id.tv_NOC_hdccm);
            tv_division_hdccm = (TextView) itemview.findViewById(R.id.tv_division_hdccm);
            tv_priority_hdccm = (TextView) itemview.findViewById(R.id.tv_priority_hdccm);
            tv_slatimer_hdccm = (TextView) itemview.findViewById(R.id.tv_slatimer_hdccm);
            tv_building_hdccm = (TextView) itemview.findViewById(R.id.tv_building_hdccm);
            bt_hdccm_wiplogo = (Button) itemview.findViewById(R.id.bt_hdccm_wiplogo);
        }



        @Override
        public void onClick(View v) {
            // getLayoutPosition is the position from the last completed layout, which can lag
            // behind the adapter while updates are pending.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }

    /**
     * These are adapter-wide, not per row: each bind overwrites PriorityID and StatusDetail, so
     * they hold only the last bound record's values.
     */
    String MappedTag = "";
    String SelectedTag = "";
    String StatusDetail = "";
    public Activity Activity;
    String RetunSlaTime = "";
    String SLADateTime = "";
    String PriorityID = "";

    // Override the methods of RecyclerView.Adapter class

    @Override
    public void onBindViewHolder(final CloseWrkAdapter_HDCCM.MyViewHolder holder, final int position) {
        final CloseWrkList_HDCCM compList_wo = getCloseWrkListHDCCM.get(position);
        // Rows are recycled, so the button here and the SLA layout below are hidden on every bind
        // rather than once.
        holder.bt_hdccm_wiplogo.setVisibility(View.GONE);
        holder.tv_wrkno_hdccm.setText(": " + compList_wo.getWorkOrderNo_HDCCM());
        holder.tv_datetime_hdccm.setText(": " +compList_wo.getWorkOrderDate_HDCCM());
        holder.tv_location_hdccm.setText(": " + compList_wo.getLocalityName_HDCCM());
        holder.tv_NOC_hdccm.setText(": " + compList_wo.getComplaintNature_HDCCM());
        holder.tv_division_hdccm.setText(": " + compList_wo.getDivisionName_HDCCM());
        holder.tv_building_hdccm.setText(": " + compList_wo.getBuildingName_HDCCM());
        // The priority ID must be non-null, because the contains calls below would throw
        // NullPointerException.
        PriorityID = compList_wo.getPriorityIDPK_HDCCM();
        StatusDetail = compList_wo.getPriorityName_HDCCM();

        // Matching is by substring in the order 3, 1, 2, so an ID holding several of these digits
        // takes the first match: "13" gets the open colour, "21" gets high, "42" gets medium, and
        // "5" falls to open in the else branch. Every branch shows the same name; only the colour
        // differs.
        if (PriorityID.contains("3")) {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.open));
        } else if (PriorityID.contains("1")) {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.high));
        } else if (PriorityID.contains("2")) {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.medium));
        } else {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.open));
        }
        holder.llay_slatime.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so it must agree with what RecyclerView was last
        // notified of.
        return getCloseWrkListHDCCM.size();
    }

    long currentTime;

}
