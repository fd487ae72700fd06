/*
 * Lists a supervisor's open PPM work orders from the local database in a searchable RecyclerView
 * and starts work on the one the user taps. onCreate and onCreateView prepare the database helper
 * and the view. Each change of the search text then reloads the shared list
 * openWrkListPPMSupervisors, with or without a filter, and binds a new adapter to it. Taps come
 * back through onClick with a position that indexes that same list. Starting a work order stamps
 * its start time if none is stored, then opens PPMSuperbarcodeActivity and finishes the host
 * activity.
 */
package com.ellaren.v3.ppm.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.ppm.PPMSuperbarcodeActivity;
import com.ellaren.v3.ppm.ppmlist_adapter.OpenWrkListPPMSAdapter;
import com.ellaren.v3.ppm.ppmlist_adapter.OpenWrkListPPMSupervisor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements WorkClicked so that SetRecyclerView can hand this instance to each adapter it builds,
 * and taps come back to onClick.
 */
public class OpenwoSupervisorFrag extends Fragment implements WorkClicked {

    RecyclerView rc_openwrk_ppm;
    RecyclerView.LayoutManager mLayoutManager;
    private OpenWrkListPPMSAdapter openWrkListPPMSAdapter;
    /**
     * Shared result list: both loaders clear and refill it, and onClick indexes it by position.
     */
    public ArrayList<OpenWrkListPPMSupervisor> openWrkListPPMSupervisors = new ArrayList<>();
    SessionManager manager;
    SearchView sv_wrkorder ;
    Activity activity;
    SharedPreferences sharedpreferences_;
    DBAdapter myDbHelper ;
    public static final String PPM = "PPM";
    SharedPreferences msharedPreferences;
    /**
     * Per-row scratch values. Each loader overwrites them for every cursor row before copying them
     * into a new list item, so after a load they hold the last row's values.
     */
    String ppmid_sup = "", workorderno_sup = "", date_sup = "",building_sup = "", assetid_sup="",DivisionName_sup="",assettagno_sup="",supervisorstatus_sup="",status_sup="";
    /**
     * Set by StartIntent to the current local time in yyyy-MM-dd HH:mm:ss form. That value is
     * written to both start columns.
     */
    String Currenttime ="";
    String SelectedPPMID = "";
    /**
     * Set in onClick before StartIntent reads it for the ASSETID extra.
     */
    String SelectedAssetID = "";
    public static final String PPMTYPE = "PPMTYPE";
    public  Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context, activity and the database helper are captured here because later methods use
        // them, including the loaders that onCreateView runs.
        context = this.getContext();
        activity = this.getActivity();
        myDbHelper = new DBAdapter(context);
        sharedpreferences_ = activity.getSharedPreferences(PPM, Context.MODE_PRIVATE);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_openwo_supervisor, container, false);

        sv_wrkorder = (SearchView) view.findViewById(R.id.sv_wrkorder);
        rc_openwrk_ppm = (RecyclerView) view.findViewById (R.id.rc_matchedasset_taglist);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_openwrk_ppm.setLayoutManager(mLayoutManager);
        rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());

        // Opens the search field expanded and focused so the user can type straight away.
        sv_wrkorder.setFocusable(true);
        sv_wrkorder.setIconified(false);
        sv_wrkorder.requestFocusFromTouch();
        sv_wrkorder.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // escape single quotes for the SQL filter
                String sqltext = newText.toString().replaceAll("'", "''");
                // Any non-empty text runs the filtered query, and clearing the box reloads the
                // full list. For example, typing O'Neil passes O''Neil to the filter.
                if(sqltext.length() > 0) {
                    GetOpenworkOredrDetails_Filter(sqltext);
                } else {
                    GetOpenworkOredrDetails();
                }
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });

        // Loads the unfiltered list once, after the RecyclerView has its layout manager, so
        // SetRecyclerView has a configured view to bind to.
        GetOpenworkOredrDetails();

        return view;
    }

    /**
     * Fills the shared list from the filtered query; a match replaces the list, and no match empties
     * the list and shows a toast.
     */
    private void GetOpenworkOredrDetails_Filter(String sqltext)
    {
        // Clearing first makes each keystroke replace the list rather than append to it.
        openWrkListPPMSupervisors.clear();
        // The helper is opened on every load. StartIntent's first lookup runs without opening it
        // again.
        myDbHelper.open();
        Cursor cur_supervisor = myDbHelper.getSupervisorDetailsFilter(sqltext);
        // moveToFirst returns false for an empty cursor, which sends control to the else branch.
        if (cur_supervisor.moveToFirst())
        {
            do
            {
                // Columns are looked up by name, so the query must return columns with exactly
                // these names.
                ppmid_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("ppmid"));
                workorderno_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("workorderno"));
                date_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("date"));
                building_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("building"));
                assetid_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("assetid"));
                DivisionName_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("DivisionName"));
                assettagno_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("assettagno"));
                supervisorstatus_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("supervisorstatus"));
                status_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("status"));

                OpenWrkListPPMSupervisor wrklst = new OpenWrkListPPMSupervisor();
                wrklst.setPpmid_sup(ppmid_sup);
                wrklst.setWorkorderno_sup(workorderno_sup);
                wrklst.setDate_sup(date_sup);
                wrklst.setBuilding_sup(building_sup);
                wrklst.setAssetid_sup(assetid_sup);
                wrklst.setDivisionName_sup(DivisionName_sup);
                wrklst.setAssettagno_sup(assettagno_sup);
                wrklst.setSupervisorstatus_sup(supervisorstatus_sup);
                wrklst.setStatus_sup(status_sup);
                openWrkListPPMSupervisors.add(wrklst);

            }
            while (cur_supervisor.moveToNext());

            SetRecyclerView(openWrkListPPMSupervisors);
        }
        else
        {
            // Binding the emptied list clears rows left from an earlier search before the toast
            // appears.
            SetRecyclerView(openWrkListPPMSupervisors);
            Toast.makeText(context,"No record Found  ", Toast.LENGTH_LONG).show();
        }
        cur_supervisor.close();

    }

    /**
     * Maps rows the same way as the filtered loader, but over getSupervisorDetails. On an empty
     * result it neither rebinds the view nor shows a toast.
     */
    private void GetOpenworkOredrDetails()
    {
        openWrkListPPMSupervisors.clear();
        myDbHelper.open();
        Cursor cur_supervisor = myDbHelper.getSupervisorDetails();
        if (cur_supervisor.moveToFirst())
        {
            do
            {
                ppmid_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("ppmid"));
                workorderno_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("workorderno"));
                date_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("date"));
                building_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("building"));
                assetid_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("assetid"));
                DivisionName_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("DivisionName"));
                assettagno_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("assettagno"));
                supervisorstatus_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("supervisorstatus"));
                status_sup = cur_supervisor.getString(cur_supervisor.getColumnIndex("status"));

                OpenWrkListPPMSupervisor wrklst = new OpenWrkListPPMSupervisor();
                wrklst.setPpmid_sup(ppmid_sup);
                wrklst.setWorkorderno_sup(workorderno_sup);
                wrklst.setDate_sup(date_sup);
                wrklst.setBuilding_sup(building_sup);
                wrklst.setAssetid_sup(assetid_sup);
                wrklst.setDivisionName_sup(DivisionName_sup);
                wrklst.setAssettagno_sup(assettagno_sup);
                wrklst.setSupervisorstatus_sup(supervisorstatus_sup);
                wrklst.setStatus_sup(status_sup);
                openWrkListPPMSupervisors.add(wrklst);

            }
            while (cur_supervisor.moveToNext());
            SetRecyclerView(openWrkListPPMSupervisors);
        }
        cur_supervisor.close();
    }

    /**
     * Builds a fresh adapter and layout manager on every call, whatever the list size, so an empty
     * list is bound too. This instance goes to the adapter as its WorkClicked argument.
     */
    private void SetRecyclerView(ArrayList <OpenWrkListPPMSupervisor>  openWrkListPPMSupervisors) {
        if(openWrkListPPMSupervisors.size() > 0)
        {
            openWrkListPPMSAdapter = new OpenWrkListPPMSAdapter(getContext(), openWrkListPPMSupervisors,activity,this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_openwrk_ppm.setLayoutManager(mLayoutManager);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(openWrkListPPMSAdapter);
        } else
        {
            openWrkListPPMSAdapter = new OpenWrkListPPMSAdapter(getContext(), openWrkListPPMSupervisors,activity,this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_openwrk_ppm.setLayoutManager(mLayoutManager);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(openWrkListPPMSAdapter);
        }
    }

    @Override
    public void onClick(View view, int position)
    {
        // position is used as an index into openWrkListPPMSupervisors, the list the current
        // adapter was built from.
        SelectedPPMID = openWrkListPPMSupervisors.get(position).getPpmid_sup();
        SelectedAssetID = openWrkListPPMSupervisors.get(position).getAssetid_sup();
        StartIntent(SelectedPPMID);
    }

    private void StartIntent(final  String SelectedPPMID)
    {
        try {
            String StartTime ="";
            Calendar cal = Calendar.getInstance();
            // Timestamp pattern used for both start columns. For example, 9:05:03 in the morning
            // formats as HH 09, mm 05, ss 03.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Currenttime = sdf.format(cal.getTime());
            Log.i("Start",""+"No data");

            // If the query returns several rows, the loop keeps the last row's starttimewo.
            Cursor cur_ppm = myDbHelper.GetppmSupervisorDetail(SelectedPPMID);
            try {
                if (cur_ppm.moveToFirst()) {
                    do {
                        StartTime = cur_ppm.getString(cur_ppm.getColumnIndex("starttimewo"));
                    } while (cur_ppm.moveToNext());
                }
            }
            catch (Exception ex)
            {
                // A read failure is only logged. StartTime then stays empty, so the else branch
                // stamps a new time. The finally block closes the cursor either way.
                Log.i("Start",ex.toString());
            }
            finally
            {
                cur_ppm.close();
            }
            Log.i("Start",StartTime+"No data1");
            // Only an existing non-empty time skips the update. A null column or an empty time
            // takes the else branch, which writes both start columns with the current time.
            if (StartTime != null && !StartTime.equalsIgnoreCase(""))
            {
                Log.i("Start",Currenttime);
                // Both branches pass the work order id as ID and the asset id as ASSETID. They
                // then finish the host activity so that it is removed from the back stack.
                Intent intent = new Intent(context, PPMSuperbarcodeActivity.class);
                intent.putExtra("ID", SelectedPPMID);
                intent.putExtra("ASSETID", SelectedAssetID);
                startActivity(intent);
                activity.finish();
            }
            else
            {
                Log.i("Start",Currenttime);
                // Creates and opens a fresh helper before the update, replacing the one the
                // loaders use.
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                // sqlEscapeString wraps each value in single quotes and doubles any quotes inside
                // it, so the timestamp and the id go into the statement as SQL string literals.
                String Upq = "update ppmsupervisor SET starttime="+DatabaseUtils.sqlEscapeString(Currenttime)+", starttimewo ="+DatabaseUtils.sqlEscapeString(Currenttime)+" where ppmid = "+DatabaseUtils.sqlEscapeString(String.valueOf(SelectedPPMID));
                myDbHelper.CommonUpdate(Upq);

                Intent intent = new Intent(context, PPMSuperbarcodeActivity.class);
                intent.putExtra("ID", SelectedPPMID);
                intent.putExtra("ASSETID", SelectedAssetID);
                startActivity(intent);
                activity.finish();
            }
        }
        catch (SQLException e) {
            // Only android.database.SQLException is caught here. If it is thrown before
            // startActivity, no activity opens and this fragment stays on screen.
            e.printStackTrace();
        }

    }
    /**
     * Builds and shows a titleless confirmation dialog from the customdialog layout. The buttons
     * get their listeners after show, and clicks reach them once those listeners are set.
     */
    private void ShowAlertToStart() {

        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView textView = (TextView)dialog.findViewById(R.id.tv_confirmation);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText("Please Confirm");
        // set the custom dialog components - text and buttons
        TextView text = (TextView) dialog.findViewById(R.id.title);
        text.setTextColor(getResources().getColor(R.color.counter_text_bg));
        text.setText("Do you want to Start?");
        dialog.show();

        Button okButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        // the cancel button closes the custom dialog
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel closes the dialog and would fire a cancel listener, but none is set here.
                dialog.cancel();
            }
        });
    }
}
