/*
 * Shows a list of checkpoints in a RecyclerView, with each row's name, a Completed or
 * Not-Completed label and a checkbox. Rows whose remarks and value are both filled are shown
 * checked and get no checkbox handler. Other rows flip their own selected flag on click and report
 * the position to the RM_BDMCheckPoints activity with "save" or "remove". A constructor-supplied
 * mode of "SelectALL" or "DeSelectALL" then overrides the checkbox and flag of every bound row,
 * and a click on the row itself goes to the RM_CPClicked listener.
 */
package com.ellaren.v3.commonfiles;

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
import com.ellaren.v3.rm.RM_BDMCheckPoints;

import java.util.ArrayList;

public class CheckPointListAdapter extends RecyclerView.Adapter<CheckPointListAdapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list reference, so selection flags set here
     * are written into the caller's own items.
     */
    ArrayList<CheckPointList> getcheckPointLists =new ArrayList<CheckPointList>();
    private LayoutInflater inflater;
    private Context context;
    public RM_BDMCheckPoints Activity;
    public RM_CPClicked cpClicked;
    /**
     * These three hold only the row currently being bound; onBindViewHolder overwrites them on
     * every call.
     */
    String RemarkStatus ="";
    String ValueStatus ="";
    String CMPStatus ="";
    String CPoint_SelectStatus ="";

    public CheckPointListAdapter(Context context, String selectallstatus, ArrayList<CheckPointList> DetailList, RM_BDMCheckPoints select, RM_CPClicked cpClicked) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.getcheckPointLists = DetailList;
        this.Activity=select;
        this.cpClicked =cpClicked;
        this.CPoint_SelectStatus =selectallstatus;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checkpoint_listdetail, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CheckPointList checkPointList = getcheckPointLists.get(position);
        // If any of these getters returns null, the isEmpty or matches calls below throw a
        // NullPointerException.
        RemarkStatus =checkPointList.getRemarks();
        ValueStatus =checkPointList.getValue();
        CMPStatus =checkPointList.getCheckStatus();

        //Display on List
        holder.tv_items_name.setText(checkPointList.getCheckPointName());
        Log.i("CMPStatus",CMPStatus);
        // matches needs the whole string to match, so only exactly "OK" counts as completed; "NOT
        // OK" fails here and goes to the next branch.
        if (CMPStatus.matches("OK")) {
            holder.tv_checkpoint_status.setText("Completed");
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.completed));
        }else if(CMPStatus.equals("NOT OK") || CMPStatus.contains("NOT OK"))
        {
            holder.tv_checkpoint_status.setText("Not-Completed");
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.defect));
        }
        else
        {
            // Any other status, including an empty one, gets the same label and colour as "NOT
            // OK".
            holder.tv_checkpoint_status.setText("Not-Completed");
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.defect));
        }

        if (RemarkStatus.isEmpty() || ValueStatus.isEmpty()) {
            holder.cb_itemcheck.setChecked(false);
            // The box is set from the item's own flag, so a recycled holder does not keep the
            // previous row's tick.
            holder.cb_itemcheck.setChecked(getcheckPointLists.get(position).getSelected());
            holder.cb_itemcheck.setTag(position);

            holder.cb_itemcheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Integer pos = (Integer) holder.cb_itemcheck.getTag();
                    // The handler uses the position captured at bind time. For example, two clicks
                    // on row 3 first set it true with getSelectedItem(3, "save"), then false with
                    // "remove".
                    if (getcheckPointLists.get(position).getSelected()) {
                        getcheckPointLists.get(position).setSelected(false);
                        Activity.getSelectedItem(position, "remove");
                    } else {
                        getcheckPointLists.get(position).setSelected(true);
                        Activity.getSelectedItem(position, "save");
                    }

                }
            });

        }
        else
        {
            // Clearing the listener stops a recycled holder from running a handler that was bound
            // for another row.
            holder.cb_itemcheck.setOnClickListener(null);
            holder.cb_itemcheck.setChecked(true);
        }
        // This runs after the branches above, so it also changes rows whose box was forced
        // checked. It sets the flag but does not call getSelectedItem.
        if (CPoint_SelectStatus.equals("SelectALL")) {
            holder.cb_itemcheck.setChecked(true);
            getcheckPointLists.get(position).setSelected(true);
            Log.i("CheckAll_True", "check all true");
        }
        else if (CPoint_SelectStatus.equals("DeSelectALL")) {
            holder.cb_itemcheck.setChecked(false);
            getcheckPointLists.get(position).setSelected(false);
            Log.i("CheckAll_True", "check all false");
        }

    }


    @Override
    public int getItemCount() {
        return getcheckPointLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_items_name;
        public CheckBox cb_itemcheck;
        public TextView tv_checkpoint_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_items_name=(TextView) itemView.findViewById(R.id.tv_items_name);
            cb_itemcheck =(CheckBox) itemView.findViewById(R.id.cb_itemcheck);
            tv_checkpoint_status = itemView.findViewById(R.id.tv_checkpoint_status);


        }

        @Override
        public void onClick(View view) {
            // The position comes from the latest layout when the row is clicked, not from bind
            // time.
            cpClicked.onClick(view,getLayoutPosition());
        }
    }
}
