/*
 * Binds work order records to list rows, colours each row's priority and works out its SLA
 * countdown or overdue label. Each bind reads one record from the backing list, prefixes most
 * fields with ": ", picks a priority colour from the digits in the priority id, and compares the
 * SLA date-time with the current clock. The fields StatusDetail, PriorityID, RetunSlaTime and
 * SLADateTime are shared scratch state that every bind overwrites. A tap on a row passes the row's
 * position to the HDBDM_WorkClicked callback. updateList swaps in a copy of a new list and
 * redraws; getFilter hands the list held at its first call to HDBDMStandByCustomFilter.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaren.v3.Interface.HDBDM_WorkClicked;
import com.ellaren.v3.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StandByWrkAdapter_HDBDM extends RecyclerView.Adapter<StandByWrkAdapter_HDBDM.MyViewHolder>implements  Filterable

{
    public HDBDM_WorkClicked workorderclick;
    HDBDMStandByCustomFilter filter;
    List<StandByWrkList_HDBDM> search_wonumber;

    public Activity Activity;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows are read from this list by position; the constructor keeps the caller's own list
     * object, while updateList replaces it with a new copy.
     */
    ArrayList<StandByWrkList_HDBDM> getStandByWrkListHDBDM = new ArrayList<>();

    String MappedTag = "";
    String SelectedTag = "";
    String SLADateTime = "";
    String StatusDetail = "";
    String RetunSlaTime = "";
    String PriorityID="";

    public StandByWrkAdapter_HDBDM(Context ctx, ArrayList<StandByWrkList_HDBDM> standbywrklistbdm, Activity activity, HDBDM_WorkClicked workorderclick) {
        context = ctx;
        getStandByWrkListHDBDM = standbywrklistbdm;
        inflater = LayoutInflater.from(ctx);
        Activity = activity;
        this.workorderclick = workorderclick;

    }


    @Override
    public StandByWrkAdapter_HDBDM.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        final View view = inflater.inflate(R.layout.activity_bdmworkordersitem, parent, false);
        final  MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final StandByWrkAdapter_HDBDM.MyViewHolder holder, int position)
    {
        StandByWrkList_HDBDM current = getStandByWrkListHDBDM.get(position);
        holder.workorderbdm.setText(": " + current.getWorkorderno_HDBDM());
        holder.bdmbuilding.setText(": " + current.getBuilding_HDBDM());
        holder.workorderrmbdm_natureofwork.setText(": " + current.getComplainnature_HDBDM());
        holder.complain.setText(": " + current.getComplainername_HDBDM());
        holder.bdmwo_frequency.setText(": " + current.getContactnumber_HDBDM());
        holder.msrdate.setText(current.getWorkorderdate_HDBDM());
        holder.bdmid.setText(": " + current.getBdmid_HDBDM());
        holder.bdmbuilding.setText(": " + current.getBuilding_HDBDM());
        holder.assetid.setText(": " + current.getAssetid_HDBDM());
        holder.bdmstatus.setText(": " + current.getStatus_HDBDM());
        holder.priority_bdm.setText(": " + current.getPeriority_HDBDM());

        holder.bt_hdbdm_wiplogo.setVisibility(View.GONE);

        // These adapter fields are reused by every bind, so outside this call they hold only the
        // values of the row bound last.
        StatusDetail = current.getPeriority_HDBDM();
        PriorityID = current.getPriorityIDPK_HDBDM();

        // The checks run in order, so an id holding several digits takes the first match: "13"
        // gets R.color.open, "21" gets R.color.high and "12" also gets R.color.high; an id with
        // none of 1, 2 or 3 falls back to R.color.open.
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

        RetunSlaTime = current.getSLATIME_HDBDM();
        SLADateTime = current.getSladatetime_HDBDM();

        // A value containing "480" is replaced with "479"; any other value is read again
        // unchanged, and after this only its emptiness matters.
        if (RetunSlaTime.contains("480") || RetunSlaTime.equals("480"))
        {
            RetunSlaTime = "479";
        } else {
            RetunSlaTime = current.getSLATIME_HDBDM();
        }

        // An empty SLA time hides the timer row completely.
        if (RetunSlaTime.isEmpty())
        {
            holder.slatimer_hdbdm.setVisibility(View.GONE);
        }
        else
        {
            // split the work order's created date/time and compare its date with today's date
            String CurrentDateTime = current.getWorkorderdate_HDBDM();
            // The created value must be a date and a time separated by a space; the part before
            // the space is read as dd/MM/yyyy.
            String[] FinalDateTime = CurrentDateTime.split(" ");
            String CreatedTime = FinalDateTime[1];
            String CreatedDate = FinalDateTime[0];
            Date date1 = null, date2 = null;

            Calendar calandar = Calendar.getInstance();
            SimpleDateFormat simple = new SimpleDateFormat("dd/MM/yyyy");
            // Today is formatted and parsed again with the day-only pattern, so it compares with
            // the created date by calendar day with no time of day.
            String dateGetwith_time = simple.format(calandar.getTime());

            try { //DATE FORMAT
                date1 = simple.parse(dateGetwith_time);
                date2 = simple.parse(CreatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Even when an SLA time is present, an empty SLA date-time also hides the timer.
            if (SLADateTime.isEmpty())
            {
                holder.slatimer_hdbdm.setVisibility(View.GONE);
            }
            else
             {
                holder.slatimer_hdbdm.setVisibility(View.VISIBLE);

                // Work orders created today, or whose SLA time is still ahead, get a countdown.
                // Any other shows overdue.
                Date SlaDate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").parse(SLADateTime, new ParsePosition(0));
                // A countdown is tried when the work order was created today or the SLA date-time
                // parses and lies ahead of now; a failed parse with ParsePosition gives null, not
                // an exception, so it only counts through the created-today test.
                if ((simple.format(date1).equals(simple.format(date2)) || (SlaDate != null && SlaDate.getTime() > new Date().getTime())) && SLADateTime.isEmpty()==false)
                {
                    try
                                    {

                                        // Now is formatted and parsed with the SLA pattern, which
                                        // drops the milliseconds so both sides compare in whole
                                        // seconds.
                                        String CurrentDateTime1 = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

                                        SimpleDateFormat DateTimeFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");

                                        Date date11 = DateTimeFormat.parse(CurrentDateTime1);
                                        Date date22 = DateTimeFormat.parse(SLADateTime);

                                        // A row created today whose SLA has already passed reaches
                                        // this test and is shown as overdue below.
                                        boolean isADateInFuture = date22.getTime() > date11.getTime();
                                        if(isADateInFuture)
                                        {
                                            // Example: an SLA 93,930,000 ms ahead gives 1 day,
                                            // leaving 7,530,000; then 2 hours, leaving 330,000;
                                            // then 5 minutes, leaving 30,000, which is 30 seconds;
                                            // the text reads ": 1d,2hr,5min".
                                            long diff = date22.getTime() - date11.getTime();
                                            long days = diff / (24 * 60 * 60 * 1000);
                                            diff -= days * (24 * 60 * 60 * 1000);
                                            long hours = diff / (60 * 60 * 1000);
                                            diff -= hours * (60 * 60 * 1000);
                                            long minutes = diff / (60 * 1000);
                                            diff -= minutes * (60 * 1000);
                                            long seconds = diff / 1000;

                                            // The text is computed once per bind, so it changes
                                            // only when the row is bound again.
                                            holder.slatimer_hdbdm.setText(": " + days +"d,"+ hours+"hr,"+minutes+"min");
                                            holder.slatimer_hdbdm.setTextColor(context.getResources().getColor(R.color.defect));

                                        }
                                        else {
                                            holder.slatimer_hdbdm.setText(": SLA overdue..!");
                                            holder.slatimer_hdbdm.setTextColor(context.getResources().getColor(R.color.medium));
                                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                 else {
                    // Neither created today nor an SLA ahead of now.
                    holder.slatimer_hdbdm.setText(": SLA overdue..!");
                    holder.slatimer_hdbdm.setTextColor(context.getResources().getColor(R.color.medium));
                }



            }
        }


    }

    @Override
    public int getItemCount()
    {
        // Counts the list that is set at this moment, which updateList may have replaced.
        return getStandByWrkListHDBDM.size();

    }

    public class MyViewHolder extends  RecyclerView.ViewHolder  implements View.OnClickListener
    {
        public TextView workorderbdm, bdmbuilding, workorderrmbdm_natureofwork, complain, bdmwo_frequency, bdmid, bdmstatus, priority_bdm, slatimer_hdbdm, msrdate,uploadstatus_bdm,assetid;
        public ImageView bdmflage;
        public TextView ppmstatus;
        CountDownTimer timer;
        Button bt_hdbdm_wiplogo;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // The holder itself handles taps on the whole row.
            itemView.setOnClickListener((View.OnClickListener) this);
            workorderbdm = itemView.findViewById(R.id.workorderbdm);
            bdmbuilding = itemView.findViewById(R.id.bdmbuilding);
            workorderrmbdm_natureofwork = itemView.findViewById(R.id.workorderrmbdm_natureofwork);
            complain = itemView.findViewById(R.id.complain);
            bdmwo_frequency = itemView.findViewById(R.id.bdmwo_frequency);
            assetid = itemView.findViewById(R.id.assetid);
            bdmid = itemView.findViewById(R.id.bdmid);
            bdmstatus = itemView.findViewById(R.id.bdmstatus);
            slatimer_hdbdm = itemView.findViewById(R.id.slatimer_hdbdm);
            msrdate = itemView.findViewById(R.id.msrdate);
            priority_bdm = itemView.findViewById(R.id.priority_bdm);
            bdmflage = itemView.findViewById(R.id.bdmflage);
            bt_hdbdm_wiplogo = itemView.findViewById(R.id.bt_hdbdm_wiplogo);

        }

        @Override
        public void onClick(View v) {
            // The layout position is the index of the tapped row in the backing list as it was
            // last laid out.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }

    public void updateList(List<StandByWrkList_HDBDM> list) {
        this.search_wonumber = list;
        // A new copy is taken, so later changes to the caller's list do not reach the rows until
        // updateList is called again.
        this.getStandByWrkListHDBDM = new ArrayList<>(list);
        notifyDataSetChanged();
    }



@Override
public Filter getFilter() {
    // The filter is built once, with the list held at the first call; a list set later by
    // updateList is not passed to it.
    if (filter == null) {
        filter = new HDBDMStandByCustomFilter(getStandByWrkListHDBDM, this);
    }
    return filter;
}

}
