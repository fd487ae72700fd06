/*
 * Binds each PPM_CheckpointDetailList to a checkpoint_listdetail row showing its name, its status
 * text coloured by status id, and a tick box. The adapter opens its own DBAdapter and writes each
 * tick to the database as soon as it is tapped. userToggled remembers the items ticked by hand, so
 * a row that is bound again after scrolling keeps that choice instead of falling back to the
 * select-all state. Row taps are handed to cpClicked with the row's layout position.
 */
package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.RM_CPClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

/**
 * Lists the checkpoints of one PPM work order. Ticking a row's box writes ischeckedstatus '1' (or
 * '0') on its ppmdetails row, which is what PPM_CheckpointActivity reads when it applies a status
 * to the selected checkpoints; the select-all state ("SelectALL"/"DeSelectALL") given at
 * construction overrides the stored flag until the row's box is ticked or unticked by hand.
 * Tapping the row goes to cpClicked. Rows in
 * multi_checkPointLists are shown highlighted.
 */
public class PPM_CheckPointListAdapter extends RecyclerView.Adapter<PPM_CheckPointListAdapter.MyViewHolder> {
    /**
     * The caller's list object is kept and read on every bind, so a caller that changes it has to
     * notify the adapter.
     */
    public ArrayList<PPM_CheckpointDetailList> checkPointLists;
    /**
     * Membership is tested with contains, which for this item class compares object identity
     * because it does not override equals.
     */
    public ArrayList<PPM_CheckpointDetailList> multi_checkPointLists;
    private LayoutInflater inflater;
    private Context context;
    private DBAdapter myDbHelper;
    private RM_CPClicked cpClicked;
    /**
     * Compared with equals on every bind, so it must not be null. Any value other than the two
     * keywords leaves the stored flag in charge.
     */
    String CP_SelectStatus;
    /**
     * Each item is added once and never removed, so for these items the stored flag wins over
     * CP_SelectStatus for the adapter's lifetime.
     */
    private final ArrayList<PPM_CheckpointDetailList> userToggled = new ArrayList<>();

    public PPM_CheckPointListAdapter(Context context, ArrayList<PPM_CheckpointDetailList> checkPointLists,
                                     ArrayList<PPM_CheckpointDetailList> multi_checkPointLists, String No, String detailids,
                                     String assetid, String tagno, String division, String userid, String username,
                                     Activity activity, String CP_SelectStatus, RM_CPClicked cpClicked, String TotalCheckList,
                                     String Firstid, String FirstName, RM_CPClicked select) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.checkPointLists = checkPointLists;
        this.multi_checkPointLists = multi_checkPointLists;
        this.CP_SelectStatus = CP_SelectStatus;
        this.cpClicked = cpClicked;
        // This open helper is kept for the adapter's lifetime and is used for every tick write.
        this.myDbHelper = new DBAdapter(context);
        this.myDbHelper.open();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.checkpoint_listdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PPM_CheckpointDetailList item = checkPointLists.get(position);
        holder.tv_items_name.setText(item.getCheckpoint());
        holder.tv_checkpoint_status.setText(item.getCheckstatus());
        // Check status 4 is a checkpoint not attended yet.
        holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context,
                "4".equals(item.getCheckstatusid()) ? R.color.defect : R.color.completed));

        // The stored flag is the default, and only '1' means ticked. With SelectALL, an item
        // stored as '0' shows ticked until the user taps its box; after that its own '0' or '1'
        // shows.
        boolean checked = "1".equals(item.getIschecksatus());
        if (userToggled.contains(item)) {
            checked = "1".equals(item.getIschecksatus());
        } else if (CP_SelectStatus.equals("SelectALL")) {
            checked = true;
        } else if (CP_SelectStatus.equals("DeSelectALL")) {
            checked = false;
        }
        // The box is set before its click listener is replaced. Because it reacts to clicks rather
        // than to checked changes, setting it from code writes nothing to the database.
        holder.cb_itemcheck.setChecked(checked);
        holder.cb_itemcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so isChecked gives the new
                // state.
                String flag = holder.cb_itemcheck.isChecked() ? "1" : "0";
                item.setIschecksatus(flag);
                if (!userToggled.contains(item)) {
                    userToggled.add(item);
                }
                // Written on every tap, keyed by the work order id and the checkpoint's detail id.
                myDbHelper.UPDATE_CheckedStatus_Induguval(item.getPpmid(), item.getDetailsid(), flag);
            }
        });
        // Passing 0 clears the highlight explicitly, because a recycled row keeps the background
        // it was last given.
        holder.itemView.setBackgroundColor(multi_checkPointLists.contains(item)
                ? ContextCompat.getColor(context, R.color.textView_bg) : 0);
    }

    @Override
    public int getItemCount() {
        return checkPointLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_items_name, tv_checkpoint_status;
        CheckBox cb_itemcheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, but the box has its own click listener, so a tap on the
            // box ticks it rather than opening the checkpoint.
            itemView.setOnClickListener(this);
            tv_items_name = (TextView) itemView.findViewById(R.id.tv_items_name);
            cb_itemcheck = (CheckBox) itemView.findViewById(R.id.cb_itemcheck);
            tv_checkpoint_status = (TextView) itemView.findViewById(R.id.tv_checkpoint_status);
        }

        @Override
        public void onClick(View view) {
            // Only the view and the layout position are passed on, because the holder keeps no
            // reference to its item.
            cpClicked.onClick(view, getLayoutPosition());
        }
    }
}
