package com.ellaren.v3.ppmGenration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

/**
 * Lists assets with a checkbox each. Checkbox taps flip the item's selected flag and report the
 * change to PPMGen_ManualAsset, while row taps go to WorkClicked.
 */
public class PPMAssetAdapter extends  RecyclerView.Adapter<PPMAssetAdapter.MyViewHolder>   {
    ArrayList<PPMAssertList> getPPMAssertList = new ArrayList<>();
    String MappedTag= "",SelectedTag = "", StatusDetail = "", RetunSlaTime = "", SLADateTime = "", PriorityID = "";

    private LayoutInflater inflater;
    private Context context;
    public WorkClicked workorderclick;
   long currentTime;
   String Checkstatus ="0";
    public PPMGen_ManualAsset Activity;

    public PPMAssetAdapter(Context context, ArrayList<PPMAssertList> getPPMAssertList, PPMGen_ManualAsset Activity, WorkClicked workorderclick ) {
        this.context = context;
        this.getPPMAssertList = getPPMAssertList; // data initialising with the constructor pramater
        inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
        this.Activity = Activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_assetinfo, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }  // inflates the row layout that onBindViewHolder fills



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PPMAssertList event = getPPMAssertList.get(position);

        holder.tv_EquipmentName.setText(event.getAssetTagNo());
        // CheckStatus must be non-null, otherwise the contains check below throws.
        Checkstatus = event.getCheckStatus();

        // A new listener is attached on every bind. It replaces the one from whatever item this
        // holder showed before and captures this bind's position and event.
        holder.cb_itemcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Integer pos = (Integer) holder.cb_itemcheck.getTag();

                // sets the selection to the box's new state and reports it to the activity; the
                // state is kept in CheckStatus so a rebind shows it
                event.setCheckStatus(holder.cb_itemcheck.isChecked() ? "1" : "0");
                if (!holder.cb_itemcheck.isChecked()) {
                    getPPMAssertList.get(position).setSelected(false);
                    // The activity gets the row position, the action "remove" or "save", and the
                    // asset id.
                    Activity.getSelectedItem(position,"remove",event.getAssetIDPK());
                } else {
                    getPPMAssertList.get(position).setSelected(true);
                    Activity.getSelectedItem(position, "save", event.getAssetIDPK());
                }
            }
        });

        // setChecked does not fire the OnClickListener, so drawing the state here reports nothing
        // to the activity. contains means any value with a "1" in it, for example "1" or "10",
        // shows as checked. A tap rewrites CheckStatus to "1" or "0".
        if (Checkstatus.contains("1")) {
            holder.cb_itemcheck.setChecked(true);
        } else {
            holder.cb_itemcheck.setChecked(false);
        }

    } //getting the data from pojo class and setting to layout view

    @Override
    public int getItemCount() {
        return getPPMAssertList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener   {
        CheckBox cb_itemcheck;
        private LinearLayout linearLayout1;
        TextView tv_EquipmentName;

        public MyViewHolder(View view) {
            super(view);
            tv_EquipmentName = (TextView)view.findViewById(R.id.tv_EquipmentName);
            cb_itemcheck = (CheckBox)view.findViewById(R.id.cb_itemcheck);
            // Row taps and checkbox taps are handled separately. The row tap goes to
            // workorderclick, which must be non-null.
            view.setOnClickListener(this);
        } //finding view for each items in list

        @Override
        public void onClick(View view) {

            workorderclick.onClick(view, getLayoutPosition());
        } //onclick method on each items in list
    }


}
