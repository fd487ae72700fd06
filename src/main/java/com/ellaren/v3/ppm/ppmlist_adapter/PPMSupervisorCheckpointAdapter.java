/*
 * Shows checkpoint rows with a name, a priority label, a completion label and a checkbox, and
 * keeps each item's selection in step with the database. Rows are inflated from
 * checkpoint_listview. Each bind sets the labels from the item's point number, applies any bulk
 * selection mode, then hooks the checkbox. A tick or untick then sets the item's flag and passes
 * its ppm id, details id and "1" or "0" to DBAdapter's update method. The database helper and the
 * set of user-toggled rows are shared by every bind and every checkbox listener. A click on a row
 * view goes to the WorkClicked callback with its layout position.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class PPMSupervisorCheckpointAdapter extends RecyclerView.Adapter<PPMSupervisorCheckpointAdapter.MyViewHolder>
{

    private LayoutInflater inflater;
    private Context context;
    /**
     * Items shown, indexed by adapter position; the constructor swaps this empty list for the
     * caller's.
     */
    ArrayList<PPMSupervisorCheckpointList> exsistingWorkOrdersLists = new ArrayList<>();
    String No = "";
    String CPoint_SelectStatus = "", Checkstatus = "";
    // Rows whose box the user ticked or unticked; these keep their own choice over the bulk mode.
    private final ArrayList<PPMSupervisorCheckpointList> userToggled = new ArrayList<>();

    public WorkClicked workorderclick;

    /**
     * The list is kept by reference, not copied, so selection changes made here are visible in the
     * caller's list. SelectStatus "SelectALL" or "DeSelectALL" forces every bound row on or off,
     * until the user ticks or unticks that row's box. Any other value leaves each row at its item's
     * own selection.
     */
    public PPMSupervisorCheckpointAdapter (Context context, ArrayList<PPMSupervisorCheckpointList> exsistingWorkOrdersLists, String no, String SelectStatus, WorkClicked workOrderClicked)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.workorderclick = workOrderClicked;
        this.exsistingWorkOrdersLists = exsistingWorkOrdersLists;
        this.No = no;
        this.CPoint_SelectStatus = SelectStatus;

        // Opened once here and kept for the adapter's life, since every bind and every checkbox
        // listener writes through it.
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
    }

    DBAdapter myDbHelper;

    @Override
    public PPMSupervisorCheckpointAdapter.MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.checkpoint_listview, parent, false);
        return new PPMSupervisorCheckpointAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final PPMSupervisorCheckpointAdapter.MyViewHolder holder, final int position)
    {
        final PPMSupervisorCheckpointList events = exsistingWorkOrdersLists.get(position);
        holder.tv_checkpointlist.setText(events.getCheckpoint());

        // Only the contains check decides, since any point number equal to "1" also contains "1";
        // so "1", "10" and "21" all show Mandatory. A null point number throws here.
        if (events.getPointno() == "1" || events.getPointno().contains("1") || events.getPointno().equals("1")) {
            holder.tv_checkpoint_priority.setText("Mandatory");
            holder.tv_checkpoint_priority.setTextColor(ContextCompat.getColor(context, R.color.defect));
        } else {
            // Puts back the layout's own text and color captured by the holder, so a recycled view
            // that last showed Mandatory does not keep it.
            holder.tv_checkpoint_priority.setText(holder.defaultPriorityText);
            holder.tv_checkpoint_priority.setTextColor(holder.defaultPriorityColors);
        }
        // Shared field, overwritten on every bind. Again matched by substring: "2" or "21" shows
        // Completed, so "21" is both Mandatory and Completed.
        Checkstatus = events.getPointno();
        if (Checkstatus.equals("2") || Checkstatus.contains("2")) {
            Log.i("CheckPointID_status_", Checkstatus);
            holder.tv_checkpoint_status.setText("Completed");
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.completed));
        }
        else {
            holder.tv_checkpoint_status.setText("Not Completed");
            Log.i("CheckPointID_status-", Checkstatus);
            holder.tv_checkpoint_status.setTextColor(ContextCompat.getColor(context, R.color.defect));
        }

        // Detach the old listener so restoring the state of a recycled view does not trigger it
        holder.cb_itemcheck.setOnCheckedChangeListener(null);

        // The bulk mode is applied each time a row is bound, not once. Rows scrolled into view
        // later are also forced and written to the database, except rows the user toggled.
        if(CPoint_SelectStatus.equals("SelectALL") && !userToggled.contains(events)){
            holder.cb_itemcheck.setChecked(true);
            // The item from the list at this position is the same object as events, so this also
            // sets events' flag.
            exsistingWorkOrdersLists.get(position).setSelected(true);
            // Written on every bind in this mode, so scrolling the same row back into view repeats
            // the update with the same values.
            myDbHelper.UPDATE_CheckedStatusSupervisor_Induguval(events.getPpmid(),events.getDetailsid(), "1");
            Log.i("CheckAll_True","<--CheckStatusID"+events.getDetailsid());
        } else if(CPoint_SelectStatus.equals("DeSelectALL") && !userToggled.contains(events)){
            holder.cb_itemcheck.setChecked(false);
            exsistingWorkOrdersLists.get(position).setSelected(false);
            myDbHelper.UPDATE_CheckedStatusSupervisor_Induguval(events.getPpmid(),events.getDetailsid(), "0");
            Log.i("CheckAll_False","<--CheckStatusID"+events.getDetailsid());
        }

        // setSelected changes the view's selected drawable state, not whether the box is ticked;
        // the tick itself is set after the listener is attached.
        holder.cb_itemcheck.setSelected(events.isSelected());

        // The listener closes over this bind's item and position, so a recycled view reports for
        // whichever row bound it last.
        holder.cb_itemcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                // contains compares with equals, which the item class does not override, so only
                // this same object matches; an item replaced by a new object loses its toggled
                // mark. The guard keeps each item in the list once.
                if (!userToggled.contains(events)) {
                    userToggled.add(events);
                }
                if (isChecked)
                {
                    events.setSelected(true);
                    // Same values the bulk branches write: "1" for ticked, "0" for unticked.
                    myDbHelper.UPDATE_CheckedStatusSupervisor_Induguval(events.getPpmid(), events.getDetailsid(), "1");
                    Log.i("CheckAll_posi_true", String.valueOf(position) + "DetailID : " + events.getDetailsid());
                }
                else {
                    events.setSelected(false);
                    myDbHelper.UPDATE_CheckedStatusSupervisor_Induguval(events.getPpmid(), events.getDetailsid(), "0");
                    Log.i("CheckAll_posi_false", String.valueOf(position) + "DetailID : " +events.getDetailsid());
                }
            }
        });
        holder.cb_itemcheck.setChecked(events.isSelected());
    }

    @Override
    public int getItemCount ()
    {
        // Follows the shared list's size; changes to that list appear only after the adapter is
        // notified.
        return exsistingWorkOrdersLists.size();
    }


    /**
     * Looks up the row's views once per row view; a click on the row view is passed to the
     * adapter's WorkClicked callback.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public RelativeLayout rl_listitem, rl_listview, rl_listbag;
        public TextView tv_items_name, tv_status, tv_checkpointlist, tv_checkpoint_priority, tv_checkpoint_status;
        public CardView cv_listback;
        public LinearLayout ll_activeview;
        public ImageView iv_statusflag;
        public CheckBox cb_itemcheck;
        private CharSequence defaultPriorityText;
        private ColorStateList defaultPriorityColors;

        public MyViewHolder (View view)
        {
            super(view);
            view.setOnClickListener(this);
            tv_checkpointlist = (TextView) view.findViewById(R.id.tv_checkpointlist);
            rl_listitem = (RelativeLayout) view.findViewById(R.id.rl_listitem);
            iv_statusflag = (ImageView) view.findViewById(R.id.iv_statusflag);
            ll_activeview = (LinearLayout) view.findViewById(R.id.ll_activeview);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_checkpoint_priority = (TextView) view.findViewById(R.id.tv_checkpoint_priority);
            tv_checkpoint_status = (TextView) view.findViewById(R.id.tv_checkpoint_status);
            cb_itemcheck = (CheckBox) view.findViewById(R.id.cb_itemcheck);
            // Captured before any bind, so onBindViewHolder can restore the layout's default
            // priority text and colors on rows that are not mandatory.
            defaultPriorityText = tv_checkpoint_priority.getText();
            defaultPriorityColors = tv_checkpoint_priority.getTextColors();
        }

        @Override
        public void onClick (View v)
        {
            // getLayoutPosition can be RecyclerView.NO_POSITION (-1) if the row is clicked before
            // layout finishes; workorderclick must be set or a click throws.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }
}
