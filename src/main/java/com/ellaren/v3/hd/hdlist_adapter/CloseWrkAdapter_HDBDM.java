/*
 * Binds closed work orders to rows that show the number, date, nature of work, building,
 * complainer and a priority label coloured by priority ID. The SLA timer, the work-in-progress
 * button and the SLA details block in the shared row layout are hidden for every row. Row taps are
 * sent to the HDBDM_WorkClicked callback with the row's position, which the caller uses to index
 * its own list.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.HDBDM_WorkClicked;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class CloseWrkAdapter_HDBDM extends RecyclerView.Adapter<CloseWrkAdapter_HDBDM.MyViewHolder> {
    ArrayList<CloseWrkList_HDBDM> getCloseWrkListHDBDM = new ArrayList<>();
    public HDBDM_WorkClicked workorderclick;
    public Activity Activity;
    private Context context;
    private LayoutInflater inflater;
    String MappedTag = "", SelectedTag = "";
    /**
     * StatusDetail and PriorityID are scratch values, overwritten on every bind with the current
     * item's priority name and ID.
     */
    String StatusDetail = "", RetunSlaTime = "", SLADateTime = "", PriorityID = "";

    public CloseWrkAdapter_HDBDM(Context context, ArrayList<CloseWrkList_HDBDM> getCloseWrkListHDBDM, Activity Activity, HDBDM_WorkClicked workorderclick) {
        this.context = context;
        this.getCloseWrkListHDBDM = getCloseWrkListHDBDM;
        inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
        this.Activity = Activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_bdmworkordersitem, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CloseWrkList_HDBDM item1listdetail = getCloseWrkListHDBDM.get(position);

        // Values get a ": " prefix; for example, work order 1045 shows as ": 1045". The date is
        // set without the prefix.
        holder.workorderbdm.setText(": " + item1listdetail.getWorkorderno_HDBDM());
        holder.msrdate.setText(item1listdetail.getWorkorderdate_HDBDM());
        holder.workorderrmbdm_natureofwork.setText(": " + item1listdetail.getComplainnature_HDBDM());
        holder.bdmbuilding.setText(": " + item1listdetail.getBuilding_HDBDM());
        holder.complain.setText(": " + item1listdetail.getComplainername_HDBDM());
        //Hiding SLA timer views for closed work orders
        holder.slatimer_hdbdm.setVisibility(View.GONE);

        holder.bt_hdbdm_wiplogo.setVisibility(View.GONE);
        holder.ll_slatime_det.setVisibility(View.GONE);
        //Priority name set

        StatusDetail = item1listdetail.getPriority_HDBDM();

        PriorityID = item1listdetail.getPriorityIDPK_HDBDM();

        // The checks use contains, not equality, in the order 3, 1, 2. An ID such as "13" matches
        // "3" first and gets the open colour, and an ID containing none of these digits also falls
        // back to the open colour. Only the text colour differs between branches; the label text
        // is always the priority name.
        if (PriorityID.contains("3")) {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.open));

        } else if (PriorityID.contains("1")) {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.high));

        } else if (PriorityID.contains("2")) {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.medium));

        } else {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.open));
        }

    }

    long currentTime;

    @Override
    public int getItemCount() {
        return getCloseWrkListHDBDM.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView workorderbdm, msrdate, bdmbuilding, workorderrmbdm_natureofwork, complain, priority_bdm, slatimer_hdbdm;
        Button bt_hdbdm_wiplogo;
        LinearLayout ll_slatime_det;

        CountDownTimer timer;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target, so a tap anywhere on the row reaches onClick
            // below.
            itemView.setOnClickListener(this);

            workorderbdm = (TextView) itemView.findViewById(R.id.workorderbdm);
            msrdate = (TextView) itemView.findViewById(R.id.msrdate);
            bdmbuilding = (TextView) itemView.findViewById(R.id.bdmbuilding);
            workorderrmbdm_natureofwork = (TextView) itemView.findViewById(R.id.workorderrmbdm_natureofwork);
            complain = (TextView) itemView.findViewById(R.id.complain);
            priority_bdm = (TextView) itemView.findViewById(R.id.priority_bdm);
            slatimer_hdbdm = (TextView) itemView.findViewById(R.id.slatimer_hdbdm);
            bt_hdbdm_wiplogo = (Button) itemView.findViewById(R.id.bt_hdbdm_wiplogo);
            ll_slatime_det = (LinearLayout) itemView.findViewById(R.id.ll_slatime_det);


        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current position, which the callback uses to index
            // its list.
            workorderclick.onClick(v, getLayoutPosition());

        }
    }
}
