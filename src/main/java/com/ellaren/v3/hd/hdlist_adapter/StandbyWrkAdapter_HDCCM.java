/*
 * Binds a list of standby work orders to RecyclerView rows. Each row shows the order number, date,
 * locality, complaint nature, division, building, a colour-coded priority and an SLA line.
 * onCreateViewHolder inflates a row, and MyViewHolder caches its views and forwards taps, with the
 * layout position, to the HDCCM_WorkClicked callback. onBindViewHolder fills the texts, then works
 * out the SLA state from the SLA minutes, the work-order date and the SLA date-time strings, and
 * may start a CountDownTimer kept on the holder. updateList swaps in a copy of a new list and
 * redraws, while getFilter hands the list and this adapter to a lazily built
 * HDCCMStabdbyCustomFilter.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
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

public class StandbyWrkAdapter_HDCCM extends RecyclerView.Adapter<StandbyWrkAdapter_HDCCM.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;

    /**
     * Backing list for getItemCount and onBindViewHolder. The constructor stores the caller's list
     * itself, while updateList replaces it with a fresh copy.
     */
    public ArrayList<StandbyWrkList_HDCCM> getStandbyWrkListHDCCM = new ArrayList<StandbyWrkList_HDCCM>();
    List<StandbyWrkList_HDCCM> search_wonumber;
    private Context context;
    HDCCMStabdbyCustomFilter filter;
    public HDCCM_WorkClicked workorderclick;
    public Activity Activity;
    String MappedTag = "";
    String SelectedTag = "";
    long currentTime;
    /**
     * Scratch values shared by all rows; every onBindViewHolder call overwrites them, so they only
     * ever hold the last bound row's data.
     */
    String StatusDetail = "", RetunSlaTime = "", SLADateTime = "", PriorityID = "";

    public StandbyWrkAdapter_HDCCM(Context context, ArrayList<StandbyWrkList_HDCCM> verticalList, Activity activity, HDCCM_WorkClicked onworkorder) {
        this.context = context;
        this.getStandbyWrkListHDCCM = verticalList;
        inflater = LayoutInflater.from(context);
        this.workorderclick = onworkorder;
        this.Activity = activity;

    }

    @Override
    public StandbyWrkAdapter_HDCCM.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mview = inflater.inflate(R.layout.activity_ccmworkorderslist, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(mview);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout linearLayout1;
        TextView tv_wrkno_hdccm, tv_datetime_hdccm, tv_location_hdccm, tv_NOC_hdccm, tv_division_hdccm, tv_priority_hdccm, tv_slatimer_hdccm, tv_building_hdccm;
        /**
         * Countdown started for the row this holder last showed, kept here so the next bind of the
         * recycled holder can cancel it.
         */
        CountDownTimer timer;
        Button bt_hdccm_wiplogo;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            linearLayout1 = (LinearLayout) itemView.findViewById(R.id.linearLayout1);
            tv_wrkno_hdccm = (TextView) itemView.findViewById(R.id.tv_wrkno_hdccm);
            tv_datetime_hdccm = (TextView) itemView.findViewById(R.id.tv_datetime_hdccm);
            tv_location_hdccm = (TextView) itemView.findViewById(R.id.tv_location_hdccm);
            tv_NOC_hdccm = (TextView) itemView.findViewById(R.id.tv_NOC_hdccm);
            tv_division_hdccm = (TextView) itemView.findViewById(R.id.tv_division_hdccm);
            tv_priority_hdccm = (TextView) itemView.findViewById(R.id.tv_priority_hdccm);
            tv_slatimer_hdccm = (TextView) itemView.findViewById(R.id.tv_slatimer_hdccm);
            tv_building_hdccm = (TextView) itemView.findViewById(R.id.tv_building_hdccm);
            bt_hdccm_wiplogo = (Button) itemView.findViewById(R.id.bt_hdccm_wiplogo);
        }

        @Override
        public void onClick(View v) {
            // The callback gets the tapped view and the row's current layout position, not the
            // work-order object, so the receiver must look the item up itself.
            workorderclick.onClick(v, getLayoutPosition());
        }
    }

    @Override
    public void onBindViewHolder(StandbyWrkAdapter_HDCCM.MyViewHolder holder, final int position) {
        final StandbyWrkList_HDCCM current = getStandbyWrkListHDCCM.get(position);

        // Visibility is reset on every bind because holders are recycled: the WIP button stays
        // hidden, and the SLA line is shown unless the "null" check further down hides it.
        holder.bt_hdccm_wiplogo.setVisibility(View.GONE);
        holder.tv_slatimer_hdccm.setVisibility(View.VISIBLE);
        // Stops the timer left from the row this holder showed before, so it cannot keep ticking
        // for a different work order.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        holder.tv_wrkno_hdccm.setText(": " + current.getWorkOrderNo_HDCCM());
        holder.tv_datetime_hdccm.setText(": " + current.getWorkOrderDate_HDCCM());
        holder.tv_location_hdccm.setText(": " + current.getLocalityName_HDCCM());
        holder.tv_NOC_hdccm.setText(": " + current.getComplaintNature_HDCCM());
        holder.tv_division_hdccm.setText(": " + current.getDivisionName_HDCCM());
        holder.tv_building_hdccm.setText(": " + current.getBuildingName_HDCCM());

        PriorityID = current.getPriorityIDPK_HDCCM();
        StatusDetail = current.getPriorityName_HDCCM();

        // Substring tests checked in this order, so "13" takes the open colour because "3" is
        // tested first, "12" takes the high colour, and an ID with none of these digits falls back
        // to the open colour.
        if (PriorityID.contains("3")) {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor((context.getResources().getColor(R.color.open)));
        } else if (PriorityID.contains("1")) {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor((context.getResources().getColor(R.color.high)));
        } else if (PriorityID.contains("2")) {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor((context.getResources().getColor(R.color.medium)));
        } else {
            holder.tv_priority_hdccm.setText(": " + StatusDetail);
            holder.tv_priority_hdccm.setTextColor((context.getResources().getColor(R.color.open)));
        }


        RetunSlaTime = current.getSLATIME_HDCCM();
        SLADateTime = current.getSLADATETIME_HDCCM();

        // Any value containing "480", such as "1480", becomes "479". An empty value becomes "0",
        // and everything else is kept as it was.
        if (RetunSlaTime.contains("480") || RetunSlaTime.equals("480")) {
            RetunSlaTime = "479";
        } else if (RetunSlaTime.equals("0") || RetunSlaTime.equals("")) {
            RetunSlaTime = "0";
        } else {
            RetunSlaTime = current.getSLATIME_HDCCM();
        }

        // After the normalising step the value is never empty, so this block runs for every row
        // with a non-null SLA time.
        if (!RetunSlaTime.isEmpty()) {
            String getWorkorderTIme = current.getWorkOrderDate_HDCCM();
            // The work-order date must be "date time" separated by a space; without a time part
            // Strs[1] throws an index exception, which the ParseException handler below does not
            // catch.
            String Strs[] = getWorkorderTIme.split(" ");
            String WorkorderTIme = Strs[1];
            String WorkorderDate = Strs[0];
            try {
                // Only the time of day is parsed and formatted, so adding minutes wraps past
                // midnight without moving the date: 23:00:00 plus 120 gives 01:00:00, which is
                // then joined to the original WorkorderDate.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                Date workInTime = dateFormat.parse(WorkorderTIme);
                Calendar c = Calendar.getInstance();
                c.setTime(workInTime);
                // The SLA time must be a whole number of minutes; non-numeric text throws
                // NumberFormatException, which is not caught here.
                c.add(Calendar.MINUTE, Integer.parseInt(RetunSlaTime));
                String SLAtime = dateFormat.format(c.getTime());
                String SLAdatetime = WorkorderDate + " " + SLAtime;
                Date date = new Date();
                String CurrentTime = new SimpleDateFormat("HH:mm:ss").format(date);
                SimpleDateFormat DtFormat = new SimpleDateFormat("HH:mm:ss");
                Date d1 = DtFormat.parse(SLAtime);
                Date d2 = DtFormat.parse(CurrentTime);
                long diff = d1.getTime() - d2.getTime();
                int lastDigit = 0;
                long millisPerDay = 1000 * 60 * 60 * 24;
                long dayOffset = lastDigit * millisPerDay;
                // hours and minutes left until the SLA time of day
                diff -= dayOffset;
                int diffHours = (int) (diff / (60 * 60 * 1000));
                long hoursInMilli = 60 * 60 * 1000 * diffHours;
                int diffMinutes = (int) (diff - hoursInMilli) / (60 * 1000);
                String Captime = String.valueOf(diffHours) + ":"
                        + String.valueOf(diffMinutes) + ":" + "00";
                String finaldate = "03/03/2019 ";
                String InputDate = finaldate + Captime;
                Date d3 = DtFormat.parse(Captime);
                Date d4 = DtFormat.parse(CurrentTime);
                long result = d3.getTime() + d4.getTime() - dayOffset;
                int counterhour = (int) (result / (60 * 60 * 1000));
                int counterminutes = (int) (result - hoursInMilli) / (60 * 1000);
                String AlertTime = String.valueOf(counterhour) + ":"
                        + String.valueOf(counterminutes) + ":" + "00";
                finaldate = "02/03/2019 ";
                InputDate = finaldate + AlertTime;

                Date nowTime = DtFormat.parse(CurrentTime);
                Date WkOrderTime = DtFormat.parse(WorkorderTIme);

                SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
                Calendar cal = Calendar.getInstance();
                String CurrDate = dt.format(cal.getTime());
                Date fmtcurrentdate = null;
                Date fmtentrydate = null;
                fmtcurrentdate = dt.parse(CurrDate);
                fmtentrydate = dt.parse(WorkorderDate);
                // The countdown only starts when the work order is dated today and its time of day
                // is not later than now. The date strings are compared after re-formatting, so
                // "3/03/2019"-style and "03/03/2019"-style entries compare equal.
                if ((dt.format(fmtcurrentdate).equals(dt.format(fmtentrydate))) && (nowTime.getTime() >= WkOrderTime.getTime())) {
                    Log.i("Greater", "you are allow");

                    String futureTimes = SLAdatetime;
                    SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    // If the parse fails futureTime stays 0, so the else branch below makes the
                    // countdown length equal to the current epoch time in milliseconds.
                    long futureTime = 0;
                    try {
                        Date mDate = sd.parse(futureTimes);
                        futureTime = mDate.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Date date2 = new Date();
                    long CurrentTime2 = date2.getTime();

                    long timeDiff2;
                    // The absolute difference is taken, so an SLA moment already in the past still
                    // gives a positive countdown length.
                    if (futureTime > CurrentTime2)
                        timeDiff2 = futureTime - CurrentTime2;
                    else
                        timeDiff2 = CurrentTime2 - futureTime;
                    // The timer is held by the holder, and the previous one is cancelled on
                    // every bind.
                    holder.timer = new CountDownTimer(timeDiff2, 500) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            long seconds = millisUntilFinished / 1000;
                            long minutes = (seconds / 60);
                            long hours = (minutes / 60);
                            long days = (hours / 24);
                            String SLAtimer = days + " days :"
                                    + hours % 24 + ":" + minutes % 60 + ":"
                                    + seconds % 60;
                        }

                        @Override
                        public void onFinish() {
                        }
                    }.start();
                }
                // Parsing with a ParsePosition returns null instead of throwing when the text does
                // not match. The single "M" also accepts two-digit months such as "03".
                Date slaDate = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").parse(SLADateTime, new ParsePosition(0));
                // contains("") is always true, so this reduces to whether the SLA date-time text
                // contains "null", in which case the SLA line is hidden.
                if (SLADateTime.contains("") && SLADateTime.contains("null")) {
                    holder.tv_slatimer_hdccm.setVisibility(View.GONE);
                } else if ((dt.format(fmtcurrentdate).equals(dt.format(fmtentrydate)))
                        || (slaDate != null && slaDate.getTime() > new Date().getTime())) {
                    try {
                        // Formatting now to whole seconds and parsing it back drops the
                        // milliseconds, so the difference below is a whole number of seconds.
                        String currenttime = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                        String futureTimes = SLADateTime;
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                        Date CurrentTime2 = sdf.parse(currenttime);
                        Date futureTime = sdf.parse(futureTimes);
                        if (futureTime.getTime() > CurrentTime2.getTime()) {
                            long different = futureTime.getTime() - CurrentTime2.getTime();

                            long secondsInMilli = 1000;
                            long minutesInMilli = secondsInMilli * 60;
                            long hoursInMilli2 = minutesInMilli * 60;
                            long daysInMilli = hoursInMilli2 * 24;

                            // Peels off days, hours and minutes in turn; 90,061,000 ms gives 1
                            // day, then 1 hr, then 1 min, shown as "1d,1hr,1min". The remaining
                            // second is not shown.
                            long elapsedDays = different / daysInMilli;
                            different = different % daysInMilli;

                            long elapsedHours = different / hoursInMilli2;
                            different = different % hoursInMilli2;

                            long elapsedMinutes = different / minutesInMilli;
                            different = different % minutesInMilli;

                            long elapsedSeconds = different / secondsInMilli;
                            String SLAtimer = elapsedDays + "d,"
                                    + elapsedHours + "hr," + elapsedMinutes + "min";
                            holder.tv_slatimer_hdccm.setText(": " + SLAtimer);
                            holder.tv_slatimer_hdccm.setTextColor((context.getResources().getColor(R.color.defect)));
                        } else {
                            holder.tv_slatimer_hdccm.setText(": SLA overdue..!");
                            holder.tv_slatimer_hdccm.setTextColor((context.getResources().getColor(R.color.medium)));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tv_slatimer_hdccm.setText("");
                    }

                } else {
                    holder.tv_slatimer_hdccm.setText(": SLA overdue..!");
                    holder.tv_slatimer_hdccm.setTextColor((context.getResources().getColor(R.color.medium)));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return getStandbyWrkListHDCCM.size();
    }

    /**
     * Keeps the given list in search_wonumber and binds from a new copy, so later changes to the
     * caller's list do not alter the rows until the next updateList.
     */
    public void updateList(List<StandbyWrkList_HDCCM> list) {
        search_wonumber = list;
        getStandbyWrkListHDCCM = new ArrayList<StandbyWrkList_HDCCM>(list);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Built once with the list held at the first call; later updateList calls replace
        // getStandbyWrkListHDCCM, but this existing filter keeps the list it was given.
        if (filter == null) {
            filter = new HDCCMStabdbyCustomFilter(getStandbyWrkListHDCCM, this);
        }

        return filter;
    }
}
