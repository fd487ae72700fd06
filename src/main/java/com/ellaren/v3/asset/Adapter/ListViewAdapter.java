/*
 * Fills a ListView with work-order rows, one per HashMap, using the keys WorkOrder, WoDate,
 * Frequency, TechnicianName and MaintainedBy. getView inflates adapter_workorderlist, copies those
 * five values into its text views, then colours the row background by comparing WoDate with today.
 * The comparison parses both dates with the same day-month-year pattern, so the time of day drops
 * out. A work order dated today or earlier gets the first colour and a later one gets the second.
 */
package com.ellaren.v3.asset.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellaren.v3.R;

import custom_font.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {

    /**
     * Holds the map of the row that getView bound most recently; each call overwrites it.
     */
    HashMap<String, String> resultp = new HashMap<>();
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;

    public ListViewAdapter(Context context,
                           ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads rows straight from data, so getItem and getItemId are not used to get row
        // contents.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not reuse convertView.
        View itemView = inflater.inflate(R.layout.adapter_workorderlist, parent, false);
        resultp = data.get(position);
        MyTextView adap_workorder = (MyTextView) itemView.findViewById(R.id.adap_workorder);
        MyTextView adap_wodate = (MyTextView) itemView.findViewById(R.id.adap_wodate);
        MyTextView adap_frequency = (MyTextView) itemView.findViewById(R.id.adap_frequency);
        MyTextView adap_technicianname = (MyTextView) itemView.findViewById(R.id.adap_technicianname);
        MyTextView adap_maintainedby = (MyTextView) itemView.findViewById(R.id.adap_maintainedby);

        adap_workorder.setText(resultp.get("WorkOrder"));
        adap_wodate.setText(resultp.get("WoDate"));
        adap_frequency.setText(resultp.get("Frequency"));
        adap_technicianname.setText(resultp.get("TechnicianName"));
        adap_maintainedby.setText(resultp.get("MaintainedBy"));

        // The background is worked out from the WoDate string after the texts are set, so the same
        // raw value drives both the shown text and the colour.
        doSetWoBGColor(itemView, resultp.get("WoDate"));
        return itemView;

    }

    private void doSetWoBGColor(View itemView, String resultp) {

        // The pattern uses a two-digit year, so SimpleDateFormat places the year in a window
        // around the current century.
        SimpleDateFormat sdf = new SimpleDateFormat("d-MM-yy");
        Date belowDate = new Date();
        try {
            // If WoDate cannot be parsed, belowDate keeps the current instant. That is later than
            // today's midnight (beforeDate), so the comparison below falls to the else colour.
            belowDate = sdf.parse(resultp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(belowDate);
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        // Formatting today and parsing it back cuts the time of day, so beforeDate is today's
        // midnight, just as a parsed WoDate is that day's midnight; without this, a WoDate of
        // today would count as earlier than now.
        String currDate = sdf.format(cal.getTime());
        Date beforeDate = new Date();
        try {
            beforeDate = sdf.parse(currDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println(beforeDate);
        // A WoDate equal to today's date or earlier takes the first colour; any later date takes
        // the second.
        if (beforeDate.equals(belowDate) || belowDate.before(beforeDate)) {
            itemView.setBackgroundColor(Color.parseColor("#ABEBC6"));/*greenish*/
        } else {
            itemView.setBackgroundColor(Color.parseColor("#BB8FCE"));/*purple*/
        }
    }
}
