/*
 * Shows work orders as RecyclerView rows, one per OpenWrkList_HDBDM item, and reports each tap to
 * an HDBDM_WorkClicked callback with the row's position. onBindViewHolder copies the item's fields
 * into the row as ": value" texts, colours the priority by its ID, and shows an in-progress
 * marker. It also works out an SLA line from the work order date and the SLA date-time text.
 * updateList replaces the shown rows with a copy of a given list. Fields such as WOStatus,
 * PriorityID, RetunSlaTime and SLADateTime are shared by all binds and hold only the last bound
 * row's values.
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

public class OpenWrkAdapter_HDBDM extends RecyclerView.Adapter<OpenWrkAdapter_HDBDM.MyViewHolder> implements Filterable {

    /**
     * The rows currently shown. getItemCount and onBindViewHolder read it, and updateList replaces
     * it with a copy, so click positions index this list.
     */
    public ArrayList<OpenWrkList_HDBDM> getOpenWrkListHDBDM = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    String MappedTag = "";
    String SelectedTag = "";
    String SLADateTime = "";
    String StatusDetail = "";
    String RetunSlaTime = "";
    String WOStatus="";
    /**
     * Holds the last list passed to updateList; the shown rows are a separate copy of it.
     */
    List<OpenWrkList_HDBDM> search_wonumber;
    HDBDMCustomFilter filter;


    public HDBDM_WorkClicked workorderclick;
    public Activity Activity;

    String PriorityID="";

    // Constructor
    public OpenWrkAdapter_HDBDM(Context context, ArrayList<OpenWrkList_HDBDM> getOpenWrkListHDBDM, Activity activity1, HDBDM_WorkClicked workorderclick) {
        this.context = context;
        this.getOpenWrkListHDBDM = getOpenWrkListHDBDM;
        // The filter searches this full list, even after updateList shows a shorter one.
        filter = new HDBDMCustomFilter(getOpenWrkListHDBDM, this);
        inflater = LayoutInflater.from(context);
        this.Activity = activity1;
        this.workorderclick = workorderclick;

    }

    /**
     * The parent is passed to inflate only for layout params; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View Holder For the RecyclerView
        View view = inflater.inflate(R.layout.activity_bdmworkordersitem, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Each visibility check below sets the view in both branches, because holders are reused and
     * would otherwise keep an earlier row's state.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Bind Items to the list
        OpenWrkList_HDBDM itemsvaluespvm = getOpenWrkListHDBDM.get(position);

        WOStatus = itemsvaluespvm.getStatus_HDBDM();

        // The null check comes first, so a missing status hides the marker; the match ignores
        // case, so "inprogress" also shows it.
        if ((WOStatus != null)&& WOStatus.equalsIgnoreCase("InProgress")){
            holder.bt_hdbdm_wiplogo.setVisibility(View.VISIBLE);
        }
        else {
            holder.bt_hdbdm_wiplogo.setVisibility(View.GONE);
        }



        // String concatenation turns a null field into the text ": null" rather than throwing.
        holder.workorderbdm.setText(": "+itemsvaluespvm.getWorkorderno_HDBDM());
        holder.bdmbuilding.setText(": "+itemsvaluespvm.getBuilding_HDBDM());
        holder.workorderrmbdm_natureofwork.setText(": "+itemsvaluespvm.getComplainnature_HDBDM());
        holder.complain.setText(": "+itemsvaluespvm.getComplainername_HDBDM());
        holder.bdmwo_frequency.setText(": "+itemsvaluespvm.getContactnumber_HDBDM());
        holder.msrdate.setText(": "+itemsvaluespvm.getWorkorderdate_HDBDM());
        holder.bdmid.setText(": "+itemsvaluespvm.getBdmid_HDBDM());
        holder.bdmbuilding.setText(": "+itemsvaluespvm.getBuilding_HDBDM());
        holder.assetid.setText(": "+ itemsvaluespvm.getAssetid_HDBDM());
        holder.bdmstatus.setText(": "+ itemsvaluespvm.getStatus_HDBDM());
        holder.priority_bdm.setText(": "+ itemsvaluespvm.getPeriority_HDBDM());
        StatusDetail = itemsvaluespvm.getPeriority_HDBDM();
        PriorityID = itemsvaluespvm.getPriorityIDPK_HDBDM();

        // The checks use contains, not equals, and run in the order 3, 1, 2, so an ID such as "13"
        // takes the first branch. PriorityID must not be null here.
        if (PriorityID.contains("3")) {
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.open));
        } else if (PriorityID.contains("1")) {
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.high));
        } else if (PriorityID.contains("2")) {
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.medium));
        } else {
            holder.priority_bdm.setTextColor(context.getResources().getColor(R.color.open));
        }

        RetunSlaTime = itemsvaluespvm.getSLATIME_HDBDM();
         SLADateTime = itemsvaluespvm.getSladatetime_HDBDM();

         // Any value holding "480", such as "1480", becomes "479". Either way the result is
         // non-empty, so only an empty SLA time hides the timer below. A null SLA time throws at
         // contains.
         if(RetunSlaTime.contains("480") || RetunSlaTime.equals("480")){
             RetunSlaTime = "479";
        }
        else {
             RetunSlaTime = itemsvaluespvm.getSLATIME_HDBDM();
        }

        if (RetunSlaTime.isEmpty()) {
            holder.slatimer_hdbdm.setVisibility(View.GONE);
        } else {
            holder.slatimer_hdbdm.setVisibility(View.VISIBLE);

            // The work order date needs a space between its date and time parts, or index 1 is out
            // of range. Only the date part is used, for the day comparison.
            String[] SlaWorkDate = itemsvaluespvm.getWorkorderdate_HDBDM().split(" ");
            String SlaTime = SlaWorkDate[1];
            String WorkOrderSlaDate = SlaWorkDate[0];
            Calendar calander1 = Calendar.getInstance();
            // Formatting now and parsing it back with a date-only pattern yields midnight today,
            // in the same form as the parsed work order date.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
            String date = simpleDateFormat1.format(calander1.getTime());
            Date MatchingWorkOrderSlaDate = null;
            Date MatchingCurrentDate = null;

            try {
                MatchingCurrentDate = simpleDateFormat1.parse(date);
                // The date part must follow dd/MM/yyyy. On a ParseException the stack trace is
                // printed and the Date stays null.
                MatchingWorkOrderSlaDate = simpleDateFormat1.parse(WorkOrderSlaDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }



            if (!SLADateTime.isEmpty()) {


                // Work orders dated today, or whose SLADateTime is still ahead, get a live
                // remaining time. Any other shows as overdue.
                Date SlaDate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").parse(SLADateTime, new ParsePosition(0));
                // Comparing the formatted strings compares only the calendar day. The
                // ParsePosition form of parse above returns null instead of throwing when
                // SLADateTime does not fit, which the null check covers.
                if (simpleDateFormat1.format(MatchingCurrentDate).equals(simpleDateFormat1.format(MatchingWorkOrderSlaDate))
                        || (SlaDate != null && SlaDate.getTime() > new Date().getTime())) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                    // Formatting now and parsing it back through the same pattern drops the
                    // milliseconds, so the difference below is in whole seconds.
                    String CurrentTime = dateFormat.format(Calendar.getInstance().getTime());
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                    Date CurrentTime11 = null;
                    Date CurrentTime12 = null;
                    try {
                        CurrentTime11 = dateFormat1.parse(CurrentTime);
                        CurrentTime12 = dateFormat1.parse(SLADateTime);

                        // Checking For SLA Over Due
                        if (CurrentTime12.getTime() > CurrentTime11.getTime()) {

                            // Splits the remaining milliseconds into days, hours and minutes. For
                            // example, 93,784,000 ms is 1 day with 7,384,000 left. That is 2 hours
                            // with 184,000 left, which is 3 minutes, shown as ": 1d,2hr,3min".
                            long difference = CurrentTime12.getTime() - CurrentTime11.getTime();
                            long days = difference / (24 * 60 * 60 * 1000);
                            difference = difference % (24 * 60 * 60 * 1000);
                            long hours = difference / (60 * 60 * 1000);
                            difference = difference % (60 * 60 * 1000);
                            long minutes = difference / (60 * 1000);
                            difference = difference % (60 * 1000);
                            long seconds = difference / 1000;
                            holder.slatimer_hdbdm.setText(": " + days + "d" + "," + hours+"hr" + "," + minutes+"min");
                            holder.slatimer_hdbdm.setTextColor(context.getResources().getColor(R.color.defect));
                        } else {
                            // Reached when the SLA time equals or precedes now, to the second.
                            holder.slatimer_hdbdm.setText(": SLA overdue..!");
                            holder.slatimer_hdbdm.setTextColor(context.getResources().getColor(R.color.medium));

                        }

                    } catch (ParseException e) {

                        // On a parse failure, the timer text keeps whatever the reused holder last
                        // showed.
                        e.printStackTrace();
                    }


                } else {
                    // Reached when the order is from another day and SLADateTime is unparsable or
                    // not later than now.
                    holder.slatimer_hdbdm.setText(": SLA overdue..!");
                    holder.slatimer_hdbdm.setTextColor(context.getResources().getColor(R.color.medium));
                }

            }   else {
                // An empty SLADateTime hides the timer, even though it was made visible above.
                holder.slatimer_hdbdm.setVisibility(View.GONE);
            }

        }

    }



    @Override
    public int getItemCount() {
        // Return The Size Of The GetOpenWrkList
        return getOpenWrkListHDBDM.size();
    }

    /**
     * Copies the given list, so later changes to the caller's list leave the shown rows alone.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void updateList(List<OpenWrkList_HDBDM> search_wonumber) {

        this.search_wonumber = search_wonumber;
        this.getOpenWrkListHDBDM = new ArrayList<>(search_wonumber);
        notifyDataSetChanged();

    }
    @Override
    public Filter getFilter() {
        // Made at construction, bound to the list given there.
        return filter;
    }


    //View Items
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView workorderbdm,bdmbuilding,workorderrmbdm_natureofwork,msrdate,bdmid,assetid,bdmstatus,bdmwo_frequency,priority_bdm,ppmstatus,complain;

        public ImageView bdmflage;
        public TextView uploadstatus_bdm;
        public TextView slatimer_hdbdm;

        CountDownTimer timer;
        Button bt_hdbdm_wiplogo;

        /**
         * Each view is looked up once here and kept, so binding does not search the layout again.
         */
        public MyViewHolder(View view) {

            super(view);
            // The holder itself listens for clicks on the whole row.
            view.setOnClickListener(this);

            workorderbdm=(TextView) view.findViewById(R.id.workorderbdm);
            bdmbuilding=(TextView)view.findViewById(R.id.bdmbuilding) ;
            workorderrmbdm_natureofwork=(TextView) view.findViewById(R.id.workorderrmbdm_natureofwork);
            complain=(TextView) view.findViewById(R.id.complain);
            bdmwo_frequency=(TextView)view.findViewById(R.id.bdmwo_frequency);

            assetid=(TextView)view.findViewById(R.id.assetid);
            bdmid=(TextView)view.findViewById(R.id.bdmid);
            bdmstatus=(TextView)view.findViewById(R.id.bdmstatus);
            slatimer_hdbdm=(TextView)view.findViewById(R.id.slatimer_hdbdm);
            msrdate=(TextView)view.findViewById(R.id.msrdate);
            priority_bdm=(TextView)view.findViewById(R.id.priority_bdm);
            bdmflage=(ImageView)view.findViewById(R.id.bdmflage);
            bt_hdbdm_wiplogo=(Button) view.findViewById(R.id.bt_hdbdm_wiplogo);
        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes the list currently shown. After updateList, that is the
            // copied list, not the constructor's list.
            workorderclick.onClick(v,getLayoutPosition());
        }

    }


}
