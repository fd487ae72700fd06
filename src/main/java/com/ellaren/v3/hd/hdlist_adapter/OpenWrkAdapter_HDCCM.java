/*
 * Shows work orders as RecyclerView rows, one per OpenWrkList_HDCCM item, and passes each tap with
 * its row position to an HDCCM_WorkClicked callback. onBindViewHolder fills the row texts, colours
 * the priority by its ID, and shows an in-progress marker. It adds the SLA minutes to the work
 * order time to get an SLA end, and starts a CountDownTimer for orders from today that have
 * reached their time. It sets the SLA line from the SLA date-time text. Each holder keeps at most
 * one timer, which its next bind cancels. Fields such as PriorityID, RetunSlaTime and SLADateTime
 * hold only the last bound row's values.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.HDCCM_WorkClicked;
import com.ellaren.v3.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OpenWrkAdapter_HDCCM extends RecyclerView.Adapter<OpenWrkAdapter_HDCCM.MyViewHolder> implements Filterable {

    /**
     * The rows currently shown. updateList replaces this with a copy, and click positions index
     * this list.
     */
    public ArrayList<OpenWrkList_HDCCM> getOpenWrkListHDCCM = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    HDCCMCustomFilter filter;
    String MappedTag ="";
    String SelectedTag ="";
    String StatusDetail="";
    String RetunSlaTime = "";
    /**
     * Holds the last list passed to updateList; the shown rows are a separate copy of it.
     */
    List<OpenWrkList_HDCCM> search_wonumber;
    public Activity Activity;
    public  HDCCM_WorkClicked workorderclick;
    String SLADateTime = "";
    String PriorityID="";
    String WOStatus= "";
    long currentTime;

    // Constructor
    public OpenWrkAdapter_HDCCM(Context context, ArrayList<OpenWrkList_HDCCM> getOpenWrkListHDCCM,Activity activity, HDCCM_WorkClicked workorderclick) {
        this.context = context;
        this.getOpenWrkListHDCCM = getOpenWrkListHDCCM;
        // The filter searches this full list, even after updateList shows a shorter one.
        filter = new HDCCMCustomFilter(getOpenWrkListHDCCM, this);
        inflater = LayoutInflater.from(context);
        this.workorderclick=workorderclick;
        this.Activity=activity;
    }



    /**
     * The parent only supplies layout params; attachToRoot is false because RecyclerView adds the
     * row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View Holder For the RecyclerView
        View view = inflater.inflate(R.layout.activity_ccmworkorderslist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Bind Items to the list
        OpenWrkList_HDCCM hdccmitemsvalues = getOpenWrkListHDCCM.get(position);
        // Holders are reused, so a timer started for an earlier row is cancelled and dropped
        // before this row is bound. Otherwise it would keep running for the old row.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        WOStatus = hdccmitemsvalues.getWorkOrderStatus();

        // The null check comes first, so a missing status hides the marker; case is ignored.
        if ((WOStatus != null)&& WOStatus.equalsIgnoreCase("InProgress")){
            holder.bt_hdccm_wiplogo.setVisibility(View.VISIBLE);
        }
        else {
            holder.bt_hdccm_wiplogo.setVisibility(View.GONE);
        }

        // A null field shows as ": null" through string concatenation.
        holder.tv_wrkno_hdccm.setText(": "+hdccmitemsvalues.getWorkOrderNo_HDCCM());
        holder.tv_datetime_hdccm.setText(": "+hdccmitemsvalues.getWorkOrderDate_HDCCM());
        holder.tv_location_hdccm.setText(": "+hdccmitemsvalues.getLocalityName_HDCCM());
        holder.tv_NOC_hdccm.setText(": "+hdccmitemsvalues.getComplaintNature_HDCCM());
        holder.tv_division_hdccm.setText(": "+hdccmitemsvalues.getDivisionName_HDCCM());
        holder.tv_building_hdccm.setText(": "+hdccmitemsvalues.getBuildingName_HDCCM());
        holder.tv_preferredtime_hdccm.setText(": "+hdccmitemsvalues.getPreferredTime_HDCCM());

        StatusDetail = hdccmitemsvalues.getPriorityName_HDCCM();

        PriorityID = hdccmitemsvalues.getPriorityIDPK_HDCCM();

        // All four branches set the same ": name" text and differ only in colour. The contains
        // checks run in the order 3, 1, 2, so an ID such as "13" takes the first branch.
        // PriorityID must not be null.
        if (PriorityID.contains("3")) {
            holder.tv_priority_hdccm.setText(": "+StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.open));
        } else if (PriorityID.contains("1")) {
            holder.tv_priority_hdccm.setText(": "+StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.high));
        } else if (PriorityID.contains("2")) {
            holder.tv_priority_hdccm.setText(": "+StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.medium));
        } else {
            holder.tv_priority_hdccm.setText(": "+StatusDetail);
            holder.tv_priority_hdccm.setTextColor(context.getResources().getColor(R.color.open));
        }

        // Both getters must return non-null, since contains, equals and parse are called on these
        // values.
        RetunSlaTime = hdccmitemsvalues.getSLATIME_HDCCM();
        SLADateTime = hdccmitemsvalues.getSLADATETIME_HDCCM();



        // Anything containing "480" becomes "479". Otherwise an empty value becomes "0". After
        // this, RetunSlaTime is never empty, so
        // the block below always runs. The value must still parse as an int for Integer.parseInt.
        if (RetunSlaTime.contains("480") || RetunSlaTime.equals("480")) {
            RetunSlaTime = "479";
        } else if (!RetunSlaTime.equals("")) {
            RetunSlaTime = hdccmitemsvalues.getSLATIME_HDCCM();
        } else RetunSlaTime = "0";


        if (!RetunSlaTime.isEmpty()) {

            //Creating Work Order Timer From WorkOrder Date
            String[] changeTime = hdccmitemsvalues.getWorkOrderDate_HDCCM().split(" ");
            // The work order date needs a space between date and time, or index 1 is out of range.
            String getworkorderdattime = changeTime[1];
            String workdate = changeTime[0];

            try {
                // Parsing a bare time gives that time on the epoch's base day. Adding minutes and
                // formatting back therefore wraps past midnight: 22:30:00 plus 120 gives 00:30:00,
                // while FinalDateTime keeps the work order's own date.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                Date conversionTime = sdf.parse(getworkorderdattime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(conversionTime);
                // A non-numeric SLA time makes parseInt throw NumberFormatException, which the
                // ParseException handler at the end does not catch.
                cal.add(Calendar.MINUTE, Integer.parseInt(RetunSlaTime));
                String newTime = sdf.format(cal.getTime());

                String FinalDateTime = workdate + " " + newTime;
                Date currentDate = new Date();

                String currentdateString = new SimpleDateFormat("HH:mm:ss").format(currentDate);

                SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm:ss");
                Date Olddate = dateFormat3.parse(newTime);
                Date Currentdate = dateFormat3.parse(currentdateString);

                // Remaining time of day between SLA end time and current time
                long difference = Olddate.getTime() - Currentdate.getTime();
                // With oldtimedays 0, millisecond1 equals difference. For example, an SLA end of
                // 14:00:00 with now at 12:30:00 gives 5,400,000 ms, hours1 1 and minuts1 30, so
                // returnValue1 is "1:30:00".
                long oldtimedays = 0L * 86400000;
                long millisecond1 = difference - oldtimedays;
                int hours1 = (int) (millisecond1 / (1000 * 60 * 60));
                long hoursmillis = (1000 * 60 * 60) * hours1;
                int minuts1 = (int) (millisecond1 - hoursmillis) / (1000 * 60);
                String returnValue1 = String.valueOf(hours1) + ":" + String.valueOf(minuts1) + ":00";
                String SelectedTime = "03/03/2019 " + returnValue1;

                Date remainingTime = dateFormat3.parse(returnValue1);
                long Diffrence = dateFormat3.parse(currentdateString).getTime() + remainingTime.getTime() - oldtimedays;
                int timeofday = (int) (Diffrence / (1000 * 60 * 60));
                int minus = (int) (Diffrence - hoursmillis) / (1000 * 60);
                String returnValue11 = String.valueOf(timeofday) + ":" + String.valueOf(minus) + ":00";
                String SelectedTime1 = "02/03/2019 " + returnValue11;

                Date CurrentTime1 = dateFormat3.parse(currentdateString);
                Date WorkOrderTime = dateFormat3.parse(getworkorderdattime);

                // Formatting today and parsing it back with a date-only pattern gives midnight
                // today, in the same form as the work order date.
                Calendar calander1 = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                Date MatchingCurrentDate = simpleDateFormat1.parse(simpleDateFormat1.format(calander1.getTime()));
                Date MatchingWorkOrderSlaDate = simpleDateFormat1.parse(workdate);

                // The countdown starts only for orders dated today whose time of day has been
                // reached. The day check compares formatted strings, so only the calendar day
                // counts.
                if (simpleDateFormat1.format(MatchingCurrentDate).equals(simpleDateFormat1.format(MatchingWorkOrderSlaDate))
                        && CurrentTime1.getTime() >= WorkOrderTime.getTime()) {
                    Log.i("Greater", "you are allow");
                    long slaEndTime;
                    try {
                        // FinalDateTime is read with dd/MM/yyyy HH:mm:ss; if that fails,
                        // slaEndTime becomes 0.
                        slaEndTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(FinalDateTime).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        slaEndTime = 0L;
                    }
                    long nowTime = new Date().getTime();
                    // The length is the distance to the SLA end in either direction. An end 10
                    // minutes past gives 600,000 ms, the same as one 10 minutes ahead. With
                    // slaEndTime 0, it equals the current epoch time.
                    long timeLeftInMillis = slaEndTime > nowTime ? slaEndTime - nowTime : nowTime - slaEndTime;

                    // Countdown to the SLA end time
                    holder.timer = new CountDownTimer(timeLeftInMillis, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long seconds = millisUntilFinished / 1000;
                            long minutes = seconds / 60;
                            long hours = minutes / 60;
                            String time = hours / 24 + " days :" + hours % 24 + ":" + minutes % 60 + ":" + seconds % 60;
                        }

                        @Override
                        public void onFinish() {
                        }
                    }.start();
                }

                // Made visible before the checks, so a holder hidden in an earlier bind shows
                // again unless the next check hides it. The ParsePosition form of parse returns
                // null instead of throwing, which the check below handles.
                holder.tv_slatimer_hdccm.setVisibility(View.VISIBLE);
                Date slaDate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").parse(SLADateTime, new ParsePosition(0));
                // An empty value, or one holding the text "null", hides the SLA line.
                if (SLADateTime.isEmpty() || SLADateTime.contains("null")) {
                    holder.tv_slatimer_hdccm.setVisibility(View.GONE);
                } else if (simpleDateFormat1.format(MatchingCurrentDate).equals(simpleDateFormat1.format(MatchingWorkOrderSlaDate))
                        || (slaDate != null && slaDate.getTime() > new Date().getTime())) {
                    try {
                        // Formatting now and parsing it back through the same pattern drops
                        // milliseconds, so the comparison works in whole seconds.
                        String CurrentTime = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                        Date CurrentTime11 = dateFormat1.parse(CurrentTime);
                        Date CurrentTime12 = dateFormat1.parse(SLADateTime);

                        // Checking For SLA Over Due
                        if (CurrentTime12.getTime() > CurrentTime11.getTime()) {
                            // Splits the milliseconds into days, hours and minutes. For example,
                            // 180,060,000 ms is 2 days with 7,260,000 left. That is 2 hours with
                            // 60,000 left, which is 1 minute, shown as ": 2d,2hr,1min".
                            long slaDifference = CurrentTime12.getTime() - CurrentTime11.getTime();
                            long days = slaDifference / (24 * 60 * 60 * 1000);
                            slaDifference = slaDifference % (24 * 60 * 60 * 1000);
                            long hours = slaDifference / (60 * 60 * 1000);
                            slaDifference = slaDifference % (60 * 60 * 1000);
                            long minutes = slaDifference / (60 * 1000);
                            slaDifference = slaDifference % (60 * 1000);
                            long seconds = slaDifference / 1000;
                            holder.tv_slatimer_hdccm.setText(": " + days + "d" + "," + hours + "hr" + "," + minutes + "min");
                            holder.tv_slatimer_hdccm.setTextColor(context.getResources().getColor(R.color.defect));
                        } else {
                            // Equal times count as overdue.
                            holder.tv_slatimer_hdccm.setText(": SLA overdue..!");
                            holder.tv_slatimer_hdccm.setTextColor(context.getResources().getColor(R.color.medium));
                        }
                    } catch (ParseException e) {
                        // If SLADateTime fails this parse, the line keeps the text from the
                        // holder's earlier bind.
                        e.printStackTrace();
                    }
                } else {
                    // Reached for orders from another day whose SLA date-time is unparsable or not
                    // later than now.
                    holder.tv_slatimer_hdccm.setText(": SLA overdue..!");
                    holder.tv_slatimer_hdccm.setTextColor(context.getResources().getColor(R.color.medium));
                }

            } catch (ParseException e) {
                // A ParseException caught here skips every later step, including the SLA line, and
                // leaves the holder with no timer.
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        // Return The Size Of The GetOpenWrkList
        return getOpenWrkListHDCCM.size();
    }

    /**
     * Copies the given list, so later changes to the caller's list leave the shown rows alone.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void updateList(List<OpenWrkList_HDCCM> search_wonumber) {

        this.search_wonumber = search_wonumber;
        this.getOpenWrkListHDCCM = new ArrayList<>(search_wonumber);
        notifyDataSetChanged();

    }
    @Override
    public Filter getFilter() {
        // Made at construction, bound to the list given there.
        return filter;
    }


    //View Items
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_wrkno_hdccm,tv_datetime_hdccm,tv_location_hdccm,tv_NOC_hdccm,tv_division_hdccm,tv_priority_hdccm,tv_building_hdccm,tv_preferredtime_hdccm, tv_slatimer_hdccm;
        CardView  cv_preventive_maintenance;
        Button bt_hdccm_wiplogo;

        private LinearLayout linearLayout1;
        CountDownTimer timer;

        public MyViewHolder(View view) {

            super(view);

            // The holder itself listens for clicks on the whole row.
            view.setOnClickListener(this);
            linearLayout1=(LinearLayout)view.findViewById(R.id.linearLayout1);
            cv_preventive_maintenance=(CardView)view.findViewById(R.id.cv_preventive_maintenance);
            bt_hdccm_wiplogo=(Button) view.findViewById(R.id.bt_hdccm_wiplogo);
            tv_wrkno_hdccm=(TextView)view.findViewById(R.id.tv_wrkno_hdccm);
            tv_datetime_hdccm=(TextView)view.findViewById(R.id.tv_datetime_hdccm);
            tv_location_hdccm=(TextView)view.findViewById(R.id.tv_location_hdccm);
            tv_NOC_hdccm=(TextView)view.findViewById(R.id.tv_NOC_hdccm);
            tv_division_hdccm=(TextView)view.findViewById(R.id.tv_division_hdccm);
            tv_priority_hdccm=(TextView)view.findViewById(R.id.tv_priority_hdccm);
            tv_slatimer_hdccm=(TextView) view.findViewById(R.id.tv_slatimer_hdccm);
            tv_building_hdccm=(TextView)view.findViewById(R.id.tv_building_hdccm);
            tv_preferredtime_hdccm=(TextView)view.findViewById(R.id.tv_preferredtime_hdccm);

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes the list currently shown. After updateList, that is the
            // copied list, not the constructor's list.
            workorderclick.onClick(v,getLayoutPosition());
        }
    }
}
