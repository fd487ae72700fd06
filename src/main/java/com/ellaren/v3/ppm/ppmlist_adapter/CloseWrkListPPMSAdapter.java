/*
 * Binds a list of CloseWrkListPPMSupervisor items to rows of a RecyclerView, using the supervisor
 * PPM work-order layout. The constructor keeps the caller's list and a WorkClicked callback.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its views once. onBindViewHolder
 * copies the fields of the item at a position into those views. A tap on a row goes to the
 * callback with the holder's layout position. The row count is read from the list's size, so the
 * caller changes the list and then notifies the adapter.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import android.app.Activity;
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
import com.ellaren.v3.ppm.OWOrder_PPMFragment;

import java.util.ArrayList;

public class CloseWrkListPPMSAdapter extends RecyclerView.Adapter<CloseWrkListPPMSAdapter.MyViewHolder> {

    private Context context;
    ArrayList<CloseWrkListPPMSupervisor> getOpenWrkListPPM = new ArrayList<CloseWrkListPPMSupervisor>();


    String MappedTag = "";
    String SelectedTag = "";
    String Equpmentno = "";
    String StatusDetail = "";


    public OWOrder_PPMFragment fragment;
    private LayoutInflater inflater;
    public WorkClicked workorderclick;


    /**
     * The list is assigned, not copied, so later changes by the caller are what the adapter shows
     * once it is notified. The Activity argument is not stored.
     */
    public CloseWrkListPPMSAdapter(Context context, ArrayList<CloseWrkListPPMSupervisor> getOpenWrkListPPM, Activity activity, WorkClicked workorderclick) {
        this.context = context;
        this.getOpenWrkListPPM = getOpenWrkListPPM;

        inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
    }

    @Override
    public CloseWrkListPPMSAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_ppm_wo_listview_supervisor, parent, false);
        CloseWrkListPPMSAdapter.MyViewHolder holder = new CloseWrkListPPMSAdapter.MyViewHolder(view);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView workorderno, assettagno, division, date, priority, ppmuploadstatus, building, supervisor_status;
        public ImageView imgFlag;
        CountDownTimer timer;
        private LinearLayout linearLayout1;


        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
            workorderno = (TextView) view.findViewById(R.id.workorderno);
            assettagno = (TextView) view.findViewById(R.id.assettagno);
            division = (TextView) view.findViewById(R.id.division);
            date = (TextView) view.findViewById(R.id.date);
            priority = (TextView) view.findViewById(R.id.priority);
            imgFlag = (ImageView) view.findViewById(R.id.imgFlag);
            building = (TextView) view.findViewById(R.id.building);
            supervisor_status = (TextView) view.findViewById(R.id.supervisor_status);


        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is the row's place in the current layout; the callback uses it as
            // an index into the list.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }


    @Override
    public void onBindViewHolder(final CloseWrkListPPMSAdapter.MyViewHolder holder, final int position) {
        // Each value follows a ": " prefix. String concatenation turns a null field into ": null"
        // instead of throwing.
        CloseWrkListPPMSupervisor select = getOpenWrkListPPM.get(position);
        holder.workorderno.setText(": " + select.getWorkorderno_sup());
        holder.assettagno.setText(": " + select.getAssettagno_sup());
        holder.building.setText(": " + select.getBuilding_sup());
        holder.division.setText(": " + select.getDivisionName_sup());
        holder.date.setText(": " + select.getDate_sup());
        // The priority view shows the item's status_sup text unchanged.
        holder.priority.setText(": " + select.getStatus_sup());
        // The supervisor status is read into the shared StatusDetail field. The label below is ":
        // Closed" in the completed color for every row, whatever that status holds.
        StatusDetail = select.getSupervisorstatus_sup();
        holder.supervisor_status.setText(": Closed" );
        holder.supervisor_status.setTextColor(context.getResources().getColor(R.color.completed));


    }


    @Override
    public int getItemCount() {
        return getOpenWrkListPPM.size();
    }
}
