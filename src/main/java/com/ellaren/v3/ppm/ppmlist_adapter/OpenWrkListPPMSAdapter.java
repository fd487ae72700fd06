/*
 * Binds a list of OpenWrkListPPMSupervisor items to rows of a RecyclerView, using the same
 * supervisor layout as CloseWrkListPPMSAdapter. The constructor keeps the caller's list and a
 * WorkClicked callback. MyViewHolder caches its views once and sends each tap, with the layout
 * position, to the callback. onBindViewHolder copies the text fields and sets an OPEN label with
 * the high flag and color only when the supervisor status is "0" or a single space. getItemCount
 * follows the list's size.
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

public class OpenWrkListPPMSAdapter extends RecyclerView.Adapter<OpenWrkListPPMSAdapter.MyViewHolder> {

    private Context context;
    ArrayList<OpenWrkListPPMSupervisor> getOpenWrkListPPM = new ArrayList<OpenWrkListPPMSupervisor>();


    String MappedTag = "";
    String SelectedTag = "";
    String Equpmentno = "";
    String StatusDetail = "";


    public OWOrder_PPMFragment fragment;
    private LayoutInflater inflater;
    public WorkClicked workorderclick;


    /**
     * The list is assigned, not copied, and the Activity argument is not stored.
     */
    public OpenWrkListPPMSAdapter(Context context, ArrayList<OpenWrkListPPMSupervisor> getOpenWrkListPPM, Activity activity, WorkClicked workorderclick) {
        this.context = context;
        this.getOpenWrkListPPM = getOpenWrkListPPM;

        inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
    }

    @Override
    public OpenWrkListPPMSAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_ppm_wo_listview_supervisor, parent, false);
        OpenWrkListPPMSAdapter.MyViewHolder holder = new OpenWrkListPPMSAdapter.MyViewHolder(view);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView workorderno, assettagno, division, date, priority, ppmuploadstatus,building,supervisor_status;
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
            // The callback gets the row's current layout position and uses it as an index into the
            // list.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OpenWrkListPPMSupervisor select = getOpenWrkListPPM.get(position);
        holder.workorderno.setText(": " + select.getWorkorderno_sup());
        holder.assettagno.setText(": " + select.getAssettagno_sup());
        holder.building.setText(": " + select.getBuilding_sup());
        holder.division.setText(": " + select.getDivisionName_sup());
        holder.date.setText(": " + select.getDate_sup());
        // The priority view shows status_sup unchanged, after the ": " prefix.
        holder.priority.setText(": " +select.getStatus_sup());
        // The supervisor status is the receiver of equalsIgnoreCase, so it must be non-null.
        // Neither "0" nor " " contains letters, so the match is exact.
        StatusDetail = select.getSupervisorstatus_sup();
        if (StatusDetail.equalsIgnoreCase("0")){
            holder.imgFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.button_back_high));
            holder.supervisor_status.setText(": OPEN");
            holder.supervisor_status.setTextColor(context.getResources().getColor(R.color.high));
        }
        // This check is separate from the one above, and no value can match both. Any other value,
        // including the empty string, leaves supervisor_status and imgFlag as the layout or an
        // earlier recycled row set them.
        if (StatusDetail.equalsIgnoreCase(" ")){
            holder.imgFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.button_back_high));
            holder.supervisor_status.setText(": OPEN");
            holder.supervisor_status.setTextColor(context.getResources().getColor(R.color.high));
        }


    }


    @Override
    public int getItemCount() {
        return getOpenWrkListPPM.size();
    }
}
