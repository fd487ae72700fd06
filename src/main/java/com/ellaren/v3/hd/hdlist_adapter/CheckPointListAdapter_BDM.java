/*
 * Binds a list of checkpoints to rows that show a name, a Completed or Not Completed label and a
 * checkbox. Rows whose remark and value are both non-empty are shown checked and have no click
 * listener. Other rows toggle their selected flag on click and report the change to the
 * HD_BDMCheckPoints activity. A "SelectALL" or "DeSelectALL" status given at construction
 * overrides the checkbox on every bind and reports each row to the activity. Taps on the row
 * itself go to the RM_CPClicked callback with the row's position.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellaren.v3.Interface.RM_CPClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CheckPointList;
import com.ellaren.v3.hd.HD_BDMCheckPoints;

import java.util.ArrayList;

public class CheckPointListAdapter_BDM extends RecyclerView.Adapter<CheckPointListAdapter_BDM.MyViewHolder> {
    ArrayList<CheckPointList> getcheckPointLists = new ArrayList<>();
    /**
     * The first three are scratch fields, overwritten on each bind with the current row's values;
     * they do not hold per-row state.
     */
    String RemarkStatus = "", ValueStatus = "", CMPStatus = "", CPoint_SelectStatus = "";
    public HD_BDMCheckPoints Activity;
    public RM_CPClicked cpClicked;
    private Context context;
    private LayoutInflater inflater;

    /**
     * SelectStatus fixes the select-all mode for the adapter's lifetime. Any value other than
     * "SelectALL" or "DeSelectALL" leaves per-row selection alone.
     */
    public CheckPointListAdapter_BDM(Context context, ArrayList<CheckPointList> getcheckPointLists, String SelectStatus, HD_BDMCheckPoints activity, RM_CPClicked rm_CPClicked) {
        this.context = context;
        this.getcheckPointLists = getcheckPointLists;
        inflater = LayoutInflater.from(context);
        this.Activity = activity;
        this.cpClicked = rm_CPClicked;
        this.CPoint_SelectStatus = SelectStatus;
    }

    @Override
    public CheckPointListAdapter_BDM.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checkpoint_listdetail, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CheckPointListAdapter_BDM.MyViewHolder holder, final int position) {
        final CheckPointList cp = getcheckPointLists.get(position);
        RemarkStatus = cp.getRemarks();
        ValueStatus = cp.getValue();
        CMPStatus = cp.getCheckStatus();

        holder.tv_items_name.setText(cp.getCheckPointName());
        Log.i("CheckPointID_status", CMPStatus);
        //CheckStatus
        if (CMPStatus.equals("DONE")) {
            Log.i("CheckPointID_status_", CMPStatus);
            holder.tv_checkpoint_status.setText("Completed");
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.completed));
        } else {
            holder.tv_checkpoint_status.setText("Not Completed");
            Log.i("CheckPointID_status-", CMPStatus);
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.defect));
        }

        //for default selected-----when remark and value exists;
        if (!RemarkStatus.isEmpty() && !ValueStatus.isEmpty()) {
            // The listener is cleared because a recycled holder may still carry a listener from a
            // row it was bound to earlier.
            holder.cb_itemcheck.setOnClickListener(null);
            holder.cb_itemcheck.setChecked(true);
        } else {
            // Restores the stored selection, because the checkbox view is reused across rows and
            // would otherwise keep the previous row's state.
            holder.cb_itemcheck.setChecked(getcheckPointLists.get(position).getSelected());

            holder.cb_itemcheck.setTag(position);
            holder.cb_itemcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer pos = (Integer) holder.cb_itemcheck.getTag();
                    //Using this type of event for save and delete selected checkpoints

                    if (getcheckPointLists.get(position).getSelected()) {
                        getcheckPointLists.get(position).setSelected(false);
                        Activity.getSelectedItemSeprate(position, "remove");
                    } else {
                        getcheckPointLists.get(position).setSelected(true);
                        Activity.getSelectedItemSeprate(position, "save");
                    }

                }
            });
        }
        // Runs after the branches above and on every bind. In select-all mode each row is
        // therefore reported through getSelectedItem again whenever it scrolls back into view, and
        // this also overrides rows that have a remark and value.
        if (CPoint_SelectStatus.equals("SelectALL")) {
            holder.cb_itemcheck.setChecked(true);
            getcheckPointLists.get(position).setSelected(true);
            Activity.getSelectedItem(position, "save");
        } else if (CPoint_SelectStatus.equals("DeSelectALL")) {
            holder.cb_itemcheck.setChecked(false);
            getcheckPointLists.get(position).setSelected(false);
            Activity.getSelectedItem(position, "remove");
        }


    }


    @Override
    public int getItemCount() {
        return getcheckPointLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_items_name, tv_checkpoint_status;
        public CheckBox cb_itemcheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_items_name = (TextView) itemView.findViewById(R.id.tv_items_name);
            cb_itemcheck = (CheckBox) itemView.findViewById(R.id.cb_itemcheck);
            tv_checkpoint_status = (TextView) itemView.findViewById(R.id.tv_checkpoint_status);

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position as it is currently laid out, which the
            // callback uses to find the checkpoint.
            cpClicked.onClick(v, getLayoutPosition());
        }
    }
}
