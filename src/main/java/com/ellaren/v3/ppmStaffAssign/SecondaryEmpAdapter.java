/*
 * Binds employee entries to rows that show the name and a checkbox. A tap on the checkbox calls
 * PPMAssign_EmployeeDet.getSelectedItem with the row position, "save" or "remove" and the employee
 * key, then updates the entry's flags. A tap on the row goes to the WorkClicked callback with its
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

import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class SecondaryEmpAdapter extends RecyclerView.Adapter<SecondaryEmpAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    ArrayList<SecondaryEmpList> secondaryEmpLists = new ArrayList<SecondaryEmpList>();

    String MappedTag = "";
    String SelectedTag = "";
    String StatusDetail = "";
    String RetunSlaTime = "";
    String SLADateTime = "";
    String PriorityID = "";
    /**
     * Shared by all rows and overwritten on every bind; it only carries the status of the row
     * being bound to the checkbox check below.
     */
    String Checkstatus = "0";
    long currentTime;
    public WorkClicked workorderclick;
    public PPMAssign_EmployeeDet Activity;

    public SecondaryEmpAdapter(Context ctx, ArrayList<SecondaryEmpList> secondaryEmpLists, PPMAssign_EmployeeDet empDet, WorkClicked workorderclick) {
        this.context = ctx;
        // Keeps the caller's list rather than a copy, so positions sent to the activity index the
        // activity's own list.
        this.secondaryEmpLists = secondaryEmpLists;
        inflater = LayoutInflater.from(ctx);
        this.workorderclick = workorderclick;
        this.Activity = empDet;
    }

    @Override
    public SecondaryEmpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_secondaryemployee, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(SecondaryEmpAdapter.MyViewHolder holder, int position) {
        // Final so the click listener can capture this entry and read its employee key.
        final SecondaryEmpList event = secondaryEmpLists.get(position);
        holder.tv_EmployeeName.setText(event.getEmployeeName());

        Checkstatus = event.getCheckStatus();
        // A recycled holder gets a new listener on each bind, capturing this bind's position and
        // entry.
        holder.cb_itemcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer pos = (Integer) holder.cb_itemcheck.getTag();

                // The box's state after the click picks the action and sets the in-memory flag:
                // ticked gives "save", unticked gives "remove". There is no try block here, so an
                // exception from getSelectedItem reaches the click dispatch.
                if (!holder.cb_itemcheck.isChecked()) {
                    secondaryEmpLists.get(position).setSelected(false);
                    Activity.getSelectedItem(position, "remove", event.getEmployeeIDPK());
                } else {
                    secondaryEmpLists.get(position).setSelected(true);
                    Activity.getSelectedItem(position, "save", event.getEmployeeIDPK());
                }
                // CheckStatus is updated after the activity call and is what the next bind reads
                // to restore the box.
                event.setCheckStatus(holder.cb_itemcheck.isChecked() ? "1" : "0");
            }
        });

        // setChecked does not fire the OnClickListener set above, so restoring the box makes no
        // call to the activity. Any status containing "1" counts as ticked; a null status throws
        // out of onBindViewHolder, since nothing here catches it.
        if (Checkstatus.contains("1")) {
            holder.cb_itemcheck.setChecked(true);
        } else {
            holder.cb_itemcheck.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return secondaryEmpLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_EmployeeName;
        CheckBox cb_itemcheck;
        private LinearLayout linearLayout1;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_EmployeeName = (TextView) itemView.findViewById(R.id.tv_EmployeeName);
            cb_itemcheck = (CheckBox) itemView.findViewById(R.id.cb_itemcheck);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's layout position to the callback.
            workorderclick.onClick(view, getLayoutPosition());
        }
    }
}
