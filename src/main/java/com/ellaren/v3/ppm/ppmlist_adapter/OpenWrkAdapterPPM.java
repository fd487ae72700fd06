/*
 * Binds OpenWrkListPPM work orders to technician rows, each with a status flag and two SLA
 * readouts, and offers a filter over the same list. onCreateViewHolder inflates a row.
 * MyViewHolder caches its views and sends taps, with the layout position, to WorkClicked.
 * onBindViewHolder turns the status into a flag drawable, a label and a color. It writes
 * SLATime_PPM minutes as days, hours and minutes, and compares SLADateTime_PPM with the device
 * clock to show time left or overdue. StatusDetail and RetunSlaTime are fields that every bind
 * overwrites, so they hold the last bound row's values.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.OWOrder_PPMFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OpenWrkAdapterPPM extends RecyclerView.Adapter<OpenWrkAdapterPPM.MyViewHolder> implements Filterable {

    private Context context;
    ArrayList<OpenWrkListPPM> getOpenWrkListPPM = new ArrayList<OpenWrkListPPM>();


    String MappedTag = "";
    String SelectedTag = "";
    String Equpmentno = "";
    String StatusDetail = "";
    String RetunSlaTime = "";


    public OWOrder_PPMFragment fragment;
    private LayoutInflater inflater;
    public WorkClicked workorderclick;
    /**
     * Created on the first getFilter call and reused after that. It gets the list this adapter was
     * built with and the adapter itself.
     */
    PPMCustomFilter filter;

    /**
     * The list is kept by reference and the Activity argument is not stored. getItemCount and
     * onBindViewHolder both read this same list.
     */
    public OpenWrkAdapterPPM(Context context, ArrayList<OpenWrkListPPM> getOpenWrkListPPM, Activity activity, WorkClicked workorderclick) {
        this.context = context;
        this.getOpenWrkListPPM = getOpenWrkListPPM;

        inflater = LayoutInflater.from(context);
        this.workorderclick = workorderclick;
    }

    @Override
    public OpenWrkAdapterPPM.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_tech_ppm_wo_listview_item, parent, false);
        OpenWrkAdapterPPM.MyViewHolder holder = new OpenWrkAdapterPPM.MyViewHolder(view);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView workorderno, assettagno, division, date, priority, ppmuploadstatus, equpmentno,tv_slatimedetial,slatimer_ppm;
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
            slatimer_ppm = (TextView) view.findViewById(R.id.slatimer_ppm);
            date = (TextView) view.findViewById(R.id.date);
            priority = (TextView) view.findViewById(R.id.priority);
            imgFlag = (ImageView) view.findViewById(R.id.imgFlag);
            equpmentno = (TextView) view.findViewById(R.id.equpmentno);
            tv_slatimedetial = (TextView) view.findViewById(R.id.tv_slatimedetial);



        }

        @Override
        public void onClick(View v) {
            workorderclick.onClick(v, getLayoutPosition());
        }
    }


    @Override
    public void onBindViewHolder(final OpenWrkAdapterPPM.MyViewHolder holder, final int position) {
        OpenWrkListPPM select = getOpenWrkListPPM.get(position);
        holder.workorderno.setText(": " + select.getWORKORDERNO_PPM());
        holder.assettagno.setText(": " + select.getASSETTAGNO_PPM());
        holder.division.setText(": " + select.getDIVISIONNAME_PPM());
        holder.date.setText(": " + select.getDATE_PPM());
        holder.equpmentno.setText(": " + select.getEquipmentRefNo_PPM());
        // Status matching ignores case. A status outside the three listed cases shows that status
        // in upper case with the open flag drawable and color.
        StatusDetail = select.getSTATUS_PPM();

        // STATUS_PPM is the receiver of equalsIgnoreCase here, so each bound item needs a non-null
        // status.
        if (StatusDetail.equalsIgnoreCase("StandBy")) {
            holder.imgFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.button_back_open));
            holder.priority.setText(": STANDBY");
            holder.priority.setTextColor(context.getResources().getColor(R.color.open));
        } else if (StatusDetail.equalsIgnoreCase("")) {
            holder.imgFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.button_back_high));
            holder.priority.setText(": OPEN");
            holder.priority.setTextColor(context.getResources().getColor(R.color.high));
        } else if (StatusDetail.equalsIgnoreCase("InProgress")) {
            holder.imgFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.button_back_medium));
            holder.priority.setText(": INPROGRESS");
            holder.priority.setTextColor(context.getResources().getColor(R.color.medium));
        } else {
            holder.imgFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.button_back_open));
            holder.priority.setText(": " + StatusDetail.toUpperCase());
            holder.priority.setTextColor(context.getResources().getColor(R.color.open));
        }

        String SLADateTime;
        // SLATime_PPM must be a whole number of minutes as text. Anything Integer.parseInt rejects
        // lands in the catch and leaves the SLA text empty.
        RetunSlaTime = select.getSLATime_PPM();
        SLADateTime = select.getSLADateTime_PPM();

        // SLA time is given in minutes; split it into days, hours and minutes
        try {
            // The integer division runs before Math.floor, and the result is stored in a double.
            // Example: "1500" gives convertToDay 1.0, remainingWithOutDay 60.0, roundingHour 1 and
            // remainingAmount 0. Because a double is concatenated, the text reads ": 1.0d ,1 hr ,
            // 0 min".
            double convertToDay = Math.floor( Integer.parseInt(RetunSlaTime)/1440);
            double remainingWithOutDay = Integer.parseInt(RetunSlaTime) - ((1440*convertToDay));
            double convertToHour = (remainingWithOutDay)/60;
            int roundingHour =(int) Math.floor(convertToHour);
            // The minutes come from the total modulo 60. This equals the minutes left after whole
            // days and hours, because 1440 is a multiple of 60.
            int remainingAmount =(int) Math.floor(Integer.parseInt(RetunSlaTime) % 60);
            if(convertToDay>0){
                if(convertToDay==1){
                    holder. tv_slatimedetial.setText(": "+convertToDay+"d ,"+roundingHour +" hr , "+remainingAmount+" min");
                }else{
                    holder. tv_slatimedetial.setText(": "+convertToDay+"d ,"+roundingHour +" hr , "+remainingAmount+" min");
                }
            }else{
                // Under one day, only hours and minutes are shown. Example: "135" gives 135/60 = 2
                // and 135 % 60 = 15, shown as ": 2hr,15 min".
                holder. tv_slatimedetial.setText(": "+roundingHour +"hr,"+remainingAmount+" min");
            }

        }catch(NumberFormatException nfe){
            holder.tv_slatimedetial.setText(": ");
        }

        // SLADateTime_PPM is read without a null check. An empty value hides the timer. A
        // non-empty value is split on its first space into a "dd/MM/yyyy" date and a time.
        if(!SLADateTime.isEmpty()){
            // Holders are recycled, so visibility is set to VISIBLE here to undo a GONE left by an
            // earlier row that had no SLA.
            holder.slatimer_ppm.setVisibility(View.VISIBLE);
            String[] parts = SLADateTime.split(" ");
            String SLATime = parts[1];
            String SLADate = parts[0];
            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting today's date and parsing it back drops the time of day. CurrentDate is
            // therefore midnight, and the before check compares whole calendar days.
            String formattedDate = dateformat.format(c.getTime());
            Date CurrentDate = null;
            Date reportDate = null;
            try {
                CurrentDate = dateformat.parse(formattedDate);
                reportDate = dateformat.parse(SLADate);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            // A countdown is shown when the SLA date is today or later. An earlier date is shown
            // as overdue.
            if(!reportDate.before(CurrentDate)) {
                try {
                    String strTimeZoneFormat = "dd/MM/yyyy HH:mm:ss";
                    // Now is formatted and parsed back with the SLA's own pattern. This drops
                    // milliseconds so both times have whole-second precision in the device's
                    // default time zone.
                    String strTimeZone = new SimpleDateFormat(strTimeZoneFormat).format(Calendar.getInstance().getTime());
                    SimpleDateFormat dateFormatServerOnly = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date currentDateTime = dateFormatServerOnly.parse(strTimeZone);
                    Date plandatetime = dateFormatServerOnly.parse(SLADateTime);
                    // An SLA time equal to now counts as overdue, the same as a past time.
                    if (plandatetime.getTime() > currentDateTime.getTime()) {
                        long diff = plandatetime.getTime() - currentDateTime.getTime();
                        // Example: now 14:00:00 and SLA 16:30:15 give a diff of 9,015,000 ms,
                        // which is 0 days, 2 hours, 30 minutes and 15 seconds, shown as ":
                        // 0d,2hr,30min". When both times share a date, days is 0.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;
                        holder.slatimer_ppm.setText(": " + days + "d," + hours + "hr," + minutes + "min");
                        holder.slatimer_ppm.setTextColor(context.getResources().getColor(R.color.defect));
                    } else {
                        holder.slatimer_ppm.setText(": SLA overdue..!");
                        holder.slatimer_ppm.setTextColor(context.getResources().getColor(R.color.medium));
                    }
                }catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                holder.slatimer_ppm.setText(": SLA overdue..!");
                holder.slatimer_ppm.setTextColor(context.getResources().getColor(R.color.medium));
            }
        }else {
            // Rows with no SLA date hide the countdown, so it takes no space in the row.
            holder.slatimer_ppm.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return getOpenWrkListPPM.size();
    }

    @Override
    public Filter getFilter() {
        // One filter per adapter. Later calls return the same instance and the state it holds.
        if (filter == null) {
            filter = new PPMCustomFilter(getOpenWrkListPPM, this);
        }
        return filter;
    }
}
