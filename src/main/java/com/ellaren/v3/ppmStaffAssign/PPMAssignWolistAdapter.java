/*
 * Binds work order entries to list rows. Each row shows the number, date and status, each after a
 * ": " prefix, plus a checkbox. A tap on the checkbox updates the entry's flags and calls the
 * owning activity's getSelectedItem with the row position and "save" or "remove", and the activity
 * then writes the stored status. A tap on the row itself goes to the WorkClicked callback with its
 * position. The list is held by reference, so the activity and this adapter see the same entries.
 */
package com.ellaren.v3.ppmStaffAssign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class PPMAssignWolistAdapter extends RecyclerView.Adapter<PPMAssignWolistAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<PPMAssignWolist> getPPMAssertList = new ArrayList<PPMAssignWolist>();
    String MappedTag = "";
    String SelectedTag = "";
    /**
     * Shared by all rows and overwritten on every bind, so between binds it holds the status of
     * whichever row was bound last.
     */
    String Checkstatus = "0";
    long currentTime;
    String RetunSlaTime = "";
    String SLADateTime = "";
    String PriorityID = "";
    public WorkClicked workorderclick;
    public PPMAssign_WOrderList Activity;

    public PPMAssignWolistAdapter(Context ctx, ArrayList<PPMAssignWolist> getPPMAssertList, PPMAssign_WOrderList assign_wOrderList, WorkClicked workorderclick) {
        this.context = ctx;
        // Stores the caller's list, not a copy; the activity passes its own ppmAssignWolists, so
        // clearing or refilling that list changes what this adapter shows.
        this.getPPMAssertList = getPPMAssertList;
        inflater = LayoutInflater.from(ctx);
        this.workorderclick = workorderclick;
        this.Activity = assign_wOrderList;
    }

    @Override
    public PPMAssignWolistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_assignwolist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(PPMAssignWolistAdapter.MyViewHolder holder, int position) {
        PPMAssignWolist current = getPPMAssertList.get(position);
        try {
            holder.workorderno.setText(": " + current.getWorkOrder());
            holder.date.setText(": " + current.getWoDate());
            holder.wostatus.setText(": " + current.getWoStatus());
            Checkstatus = current.getCheckStatus();

            // A recycled holder gets a new listener on each bind, and that listener captures this
            // bind's position and entry.
            holder.cb_itemcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer pos = (Integer) holder.cb_itemcheck.getTag();
                    try {
                        // The checkbox state after the click picks the action: ticked gives
                        // "save", unticked gives "remove". The in-memory flag follows it.
                        if (!holder.cb_itemcheck.isChecked()) {
                            getPPMAssertList.get(position).setSelected(false);
                            Activity.getSelectedItem(position,"remove");
                        } else {
                            getPPMAssertList.get(position).setSelected(true);
                            Activity.getSelectedItem(position, "save");
                        }
                        // CheckStatus is what the next bind reads, so after a tick it becomes "1"
                        // and the box shows ticked again when the row scrolls back into view.
                        current.setCheckStatus(holder.cb_itemcheck.isChecked() ? "1" : "0");

                    }catch (Exception e){
                        Toast.makeText(context, "Invalid data selection", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The click listener is set before this, and setChecked does not fire an
            // OnClickListener, so restoring the box does not call the activity. Any status
            // containing "1" counts as ticked; a null status throws here and is caught below,
            // which leaves the box in its recycled state.
            if (Checkstatus.contains("1")) {
                holder.cb_itemcheck.setChecked(true);
            } else {
                holder.cb_itemcheck.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getPPMAssertList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView workorderno, date, wostatus;
        CheckBox cb_itemcheck;
        private LinearLayout linearLayout1;


        public MyViewHolder(View itemView) {
            super(itemView);
            workorderno = (TextView) itemView.findViewById(R.id.workorderno);
            date = (TextView) itemView.findViewById(R.id.date);
            wostatus = (TextView) itemView.findViewById(R.id.wostatus);
            cb_itemcheck = (CheckBox) itemView.findViewById(R.id.cb_itemcheck);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Passes the holder's layout position, which indexes the list this adapter was given.
            workorderclick.onClick(view, getLayoutPosition());
        }
    }
}
