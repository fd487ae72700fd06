/*
 * Binds a list of open work orders to RecyclerView rows, one inflated row per entry, and forwards
 * row taps with their position to a callback. onBindViewHolder fills each row's text fields, picks
 * the priority colour from digits in the priority id, and shows an in-progress marker for
 * InProgress status. It also turns the SLA deadline into a countdown in days, hours and minutes,
 * or an overdue notice. Per-row values are written to adapter fields on each bind and read back
 * within the same call. The list passed to the constructor drives both binding and item count, and
 * getFilter builds its filter once from that same list.
 */
package com.ellaren.v3.rm.rmlist_adapter;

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

import com.ellaren.v3.Interface.RMBDM_WorkClicked;
import com.ellaren.v3.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OpenWrkAdapter_RMBDM extends RecyclerView.Adapter<OpenWrkAdapter_RMBDM.MyViewHolder> implements Filterable {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by updateList.
     */
    List<OpenWrkList_RMBDM> search_wonumber;
    /**
     * Created on the first getFilter call and returned unchanged on later calls.
     */
    RMBDMCustomFilter filter;
    /**
     * Overwritten in onBindViewHolder on every bind, so after a bind they hold the last bound
     * row's values.
     */
    String MappedTag="",SelectedTag="",SLADateTime="",StatusDetail="",RetunSlaTime="",PriorityID="",WOStatus="";
    public Activity Activity ;
    public RMBDM_WorkClicked workorderclick;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so changes the
     * caller makes to that list show up after a notify call.
     */
    ArrayList<OpenWrkList_RMBDM> getOpenWrkListRMBDM= new ArrayList<>();

    /**
     * The context is kept for colour lookups while binding as well as for building the inflater.
     */
    public OpenWrkAdapter_RMBDM(Context context, ArrayList<OpenWrkList_RMBDM> getOpenWrkListRMBDM,Activity activity,
                                RMBDM_WorkClicked workorderclick) {

        this.context = context;
        this.getOpenWrkListRMBDM = getOpenWrkListRMBDM;
        inflater = LayoutInflater.from(context);
        this.Activity= activity;
        this.workorderclick = workorderclick;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the row's layout params be resolved.
        View view = inflater.inflate(R.layout.activity_bdmworkordersitem, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OpenWrkList_RMBDM open_struct_rmbdm = getOpenWrkListRMBDM.get(position);
        // A null status, or any value other than InProgress in any letter case, hides the marker
        // with GONE so it takes no space; a recycled row would otherwise keep the previous row's
        // marker.
        WOStatus = open_struct_rmbdm.getStatus_RMBDM();
        //set wip visibility
        if(WOStatus != null && WOStatus.equalsIgnoreCase("InProgress"))
        {
            holder.bt_hdbdm_wiplogo.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.bt_hdbdm_wiplogo.setVisibility(View.GONE);
        }

        holder.workorderbdm.setText(": "+open_struct_rmbdm.getWorkorderno_RMBDM());
        holder.bdmbuilding.setText(": "+open_struct_rmbdm.getBuilding_RMBDM());
        holder.workorderrmbdm_natureofwork.setText(":" + open_struct_rmbdm.getComplainnature_RMBDM());
        holder.complain.setText(": "+open_struct_rmbdm.getComplainername_RMBDM());
        holder.bdmwo_frequency.setText(": "+open_struct_rmbdm.getContactnumber_RMBDM());
        holder.msrdate.setText(": "+ open_struct_rmbdm.getWorkorderdate_RMBDM());

        holder.bdmid.setText(": "+open_struct_rmbdm.getBdmid_RMBDM());
        holder.bdmbuilding.setText(": " + open_struct_rmbdm.getBuilding_RMBDM());
        holder.assetid.setText(": " + open_struct_rmbdm.getAssetid_RMBDM());

        holder.bdmstatus.setText(": "+ open_struct_rmbdm.getStatus_RMBDM());

        //priority
        holder.priority_bdm.setText(": " + open_struct_rmbdm.getPeriority_RMBDM());
        StatusDetail =  open_struct_rmbdm.getPeriority_RMBDM();
        PriorityID = open_struct_rmbdm.getPriorityIDPK_RMBDM();
        // The substring tests run in the order 3, 1, 2, so an id such as "13" takes the first
        // branch and gets the open colour; an id with none of these digits also gets the open
        // colour.
        if(PriorityID.contains("3"))
        {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.open));
        }
        else if(PriorityID.contains("1"))
        {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.high));
        }
        else  if(PriorityID.contains("2"))
        {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.medium));
        }
        else
        {
            holder.priority_bdm.setText(": " + StatusDetail);
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.open));
        }


        //sla
        RetunSlaTime = open_struct_rmbdm.getSlatime_RMBDM();
        SLADateTime = open_struct_rmbdm.getSladatetime_RMBDM();
        // Any SLA time that contains 480, such as "1480", becomes "479"; after that the value is
        // only checked for emptiness, which decides whether the timer is shown.
        if (RetunSlaTime.contains("480") || RetunSlaTime.equals("480")) {
            RetunSlaTime = "479";
        } else {
            RetunSlaTime = open_struct_rmbdm.getSlatime_RMBDM();
        }

        if((RetunSlaTime.isEmpty()))
        {
            holder.slatimer_RMbdm.setVisibility(View.GONE);
        }
        else
        {
            holder.slatimer_RMbdm.setVisibility(View.VISIBLE);
            // The work order date must contain a space; the text before it is read as a dd/MM/yyyy
            // date, and the next token is kept as the time.
            String[] WoDateTimeSplit = open_struct_rmbdm.getWorkorderdate_RMBDM().split(" ");
            String WorkOrderTime = WoDateTimeSplit[1];
            String WorkOrderDate = WoDateTimeSplit[0];
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting today's date and parsing it back gives today at midnight, so the later
            // comparison ignores the time of day.
            String  formattedDate = dateFormat.format(calendar.getTime());
            //Today date find
            Date d = null;
            try {
                d = dateFormat.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //Workorder date find
            Date WorkOrderTimeParse = null;
            try {
                WorkOrderTimeParse = dateFormat.parse(WorkOrderDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty SLA date-time hides the timer even when an SLA time is present.
            if(!SLADateTime.isEmpty())
            {
                // A countdown is shown for work orders raised today, or whose SLA date-time is
                // still ahead. Any other is shown as overdue.
                Date SlaDate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").parse(SLADateTime, new ParsePosition(0));
                // Parsing with a ParsePosition returns null instead of throwing on bad text, so an
                // unparsable SLA date-time falls to the overdue branch unless the order was raised
                // today; the day match compares both dates as dd/MM/yyyy strings.
                if (dateFormat.format(d).equals(dateFormat.format(WorkOrderTimeParse))
                        || (SlaDate != null && SlaDate.getTime() > new Date().getTime()))
                {
                    try {
                        // The current time is formatted and parsed back in the SLA pattern, which
                        // drops milliseconds so that both dates have the same precision.
                        String currentTime =  new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                        String endDate = SLADateTime;
                        SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                        Date startDate = format.parse(currentTime);
                        Date endDate_time = format.parse(endDate);
                        // An order raised today can already be past its SLA; this check shows
                        // overdue in that case.
                        if(endDate_time.getTime() > startDate.getTime())
                        {
                            long difference = endDate_time.getTime() - startDate.getTime();
                            // Example: a difference of 93,784,000 ms gives days 1, hours 26 % 24 =
                            // 2, minutes 1563 % 60 = 3, and the text ": 1d,2hr,3min".
                            long days = difference / (24 * 60 * 60 * 1000);
                            long hours = difference / (60 * 60 * 1000) % 24;
                            long minutes = difference / (60 * 1000) % 60;
                            long seconds = difference / 1000 % 60;
                            holder.slatimer_RMbdm.setText(": " +days+"d,"+ hours+"hr,"+minutes+"min");
                            holder.slatimer_RMbdm.setTextColor(context.getResources().getColor(R.color.defect));
                        }
                        else
                        {
                            holder.slatimer_RMbdm.setText(": " + "SLA overdue..!");
                            holder.slatimer_RMbdm.setTextColor(context.getResources().getColor(R.color.medium));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    holder.slatimer_RMbdm.setText(": SLA overdue..!");
                    holder.slatimer_RMbdm.setTextColor(context.getResources().getColor(R.color.medium));
                }
            }
            else
            {
               holder.slatimer_RMbdm.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public int getItemCount() {
        return getOpenWrkListRMBDM.size();
    }

    /**
     * Looks up the row's views once per inflated row and registers itself as the click listener
     * for the whole row.
     */
    public class  MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView workorderbdm, bdmbuilding, workorderrmbdm_natureofwork,  complain,
        bdmwo_frequency, assetid, bdmid, bdmstatus, msrdate, slatimer_RMbdm,priority_bdm,uploadstatus_bdm,ppmstatus;
        public ImageView bdmflage;
        Button bt_hdbdm_wiplogo;
        CountDownTimer timer;

        public MyViewHolder(View view) {
            super( view);
            view.setOnClickListener(this);
            workorderbdm = (TextView) view.findViewById(R.id.workorderbdm);
            bdmbuilding = (TextView) view.findViewById(R.id.bdmbuilding);
            workorderrmbdm_natureofwork = (TextView) view.findViewById(R.id.workorderrmbdm_natureofwork);
            complain = (TextView) view.findViewById(R.id.complain);
            bdmwo_frequency = (TextView) view.findViewById(R.id.bdmwo_frequency);
            assetid = (TextView) view.findViewById(R.id.assetid);
            bdmid = (TextView) view.findViewById(R.id.bdmid);
            bdmstatus = (TextView) view.findViewById(R.id.bdmstatus);
            slatimer_RMbdm = (TextView) view.findViewById(R.id.slatimer_hdbdm);
            msrdate = (TextView) view.findViewById(R.id.msrdate);
            priority_bdm=  (TextView) view.findViewById(R.id.priority_bdm);

            bdmflage = (ImageView) view.findViewById(R.id.bdmflage);
            bt_hdbdm_wiplogo = (Button) view.findViewById(R.id.bt_hdbdm_wiplogo);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the row's position in the current layout to the callback
            // given to the adapter.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }


    /**
     * Stores the given list in search_wonumber and asks the RecyclerView to rebind every row.
     */
    public void updateList(List<OpenWrkList_RMBDM> list) {
        search_wonumber = list;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // The filter is built from the list held at the time of the first call.
        if (filter == null) {
            filter = new RMBDMCustomFilter(getOpenWrkListRMBDM,this);
        }

        return filter;
    }
}
