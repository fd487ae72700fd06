/*
 * Shows existing work orders in a RecyclerView, one row per ExsistingWorkOrdersList item, with its
 * number, date, status, contract, locality, building, floor and spot. The constructor stores the
 * caller's list and a WorkClicked callback. RecyclerView inflates rows through onCreateViewHolder,
 * fills them in onBindViewHolder, and sizes the list with getItemCount. A tap anywhere on a row
 * goes to its holder, which forwards the view and its layout position to the callback.
 */
package com.ellaren.v3.ppmGenration;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class ExsistingWorkOrdersAdapter extends  RecyclerView.Adapter<ExsistingWorkOrdersAdapter.MyViewHolder>   {
    ArrayList<ExsistingWorkOrdersList> exsistingWorkOrdersLists = new ArrayList<>();
    String MappedTag= "",SelectedTag = "", Equpmentno="", StatusDetail = "", RetunSlaTime = "";

    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives every row tap; onClick calls it without a null check, so it has to be non-null
     * before any row is tapped.
     */
    public WorkClicked workorderclick;

    public ExsistingWorkOrdersAdapter(Context context, ArrayList<ExsistingWorkOrdersList> exsistingWorkOrdersLists, WorkClicked workorderclick ) {
        this.context = context;
        this.exsistingWorkOrdersLists = exsistingWorkOrdersLists; // data initialising with the constructor pramater
        inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
    }

    @Override
    public ExsistingWorkOrdersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_exsistingwoadapter, parent, false);
        ExsistingWorkOrdersAdapter.MyViewHolder holder = new ExsistingWorkOrdersAdapter.MyViewHolder(view);
        return holder;
    }  // inflates the row layout that onBindViewHolder fills



    @Override
    public void onBindViewHolder(final ExsistingWorkOrdersAdapter.MyViewHolder holder, final int position) {
        final ExsistingWorkOrdersList event = exsistingWorkOrdersLists.get(position);

        // Each value is prefixed with ": "; a null getter result shows as ": null" because string
        // concatenation turns null into that text.
        holder.workorderno.setText(": "+event.getWorkOrder());
        holder.date.setText(": "+event.getWoDate());
        holder.wostatus.setText(": "+event.getWoStatus());
        holder.tv_contract.setText(": "+event.getContractName());
        holder.tv_location.setText(": "+event.getLocalityName());
        holder.tv_building.setText(": "+event.getBuildingName());
        holder.tv_floor.setText(": "+event.getFloorName());
        holder.tv_spot.setText(": "+event.getSpotName());

    } //getting the data from pojo class and setting to layout view

    @Override
    public int getItemCount() {
        return exsistingWorkOrdersLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener   {
        CountDownTimer timer;
        public  TextView workorderno,date,wostatus,tv_contract,tv_location,tv_building,tv_floor,tv_spot;
        public ImageView imgFlag;
        private LinearLayout linearLayout1;

        public MyViewHolder(View view) {
            super(view);
            // The whole row is the click target, so onClick fires for taps anywhere on it that a
            // child view does not consume.
            view.setOnClickListener(this);
            // itemView is the view just passed to super, so this lookup matches the ones made on
            // view below.
            linearLayout1 =(LinearLayout)itemView.findViewById(R.id.linearLayout1);
            workorderno = (TextView)view.findViewById(R.id.workorderno);
            date = (TextView)view.findViewById(R.id.date);
            wostatus = (TextView)view.findViewById(R.id.wostatus);
            tv_contract = (TextView)view.findViewById(R.id.tv_contract);
            tv_location = (TextView)view.findViewById(R.id.tv_location);
            tv_building = (TextView)view.findViewById(R.id.tv_building);
            tv_floor = (TextView)view.findViewById(R.id.tv_floor);
            tv_spot = (TextView)view.findViewById(R.id.tv_spot);
        } //finding view for each items in list

        @Override
        public void onClick(View view) {

            // getLayoutPosition gives the position as last laid out, which can differ from the
            // adapter position while list updates are still pending.
            workorderclick.onClick(view, getLayoutPosition());
        } //onclick method on each items in list
    }


}
