/*
 * Loads the closed supervisor work orders from the local database and shows them as a list.
 * onCreate creates the DBAdapter and resolves the context, activity and preference handles.
 * onCreateView then inflates the layout, sets up the RecyclerView and search box, and calls
 * GetCloseworkOredrDetails, which needs both steps to have run. That method copies each cursor row
 * into a CloseWrkListPPMSupervisor held in closeWrkListPPMSupervisors. It hands the list to
 * SetRecyclerView, which attaches a CloseWrkListPPMSAdapter with this fragment as its WorkClicked
 * listener.
 */
package com.ellaren.v3.ppm.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.ppm.ppmlist_adapter.CloseWrkListPPMSAdapter;
import com.ellaren.v3.ppm.ppmlist_adapter.CloseWrkListPPMSupervisor;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ClosewoSupervisorFrag extends Fragment implements WorkClicked {

    public static final String PPM = "PPM";
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView rc_openwrk_ppm;
    public static final String PPMTYPE = "PPMTYPE";
    SearchView sv_wrkorder;
    private CloseWrkListPPMSAdapter closeWrkListPPMSAdapter;
    /**
     * Backing list for the adapter; it is cleared and refilled on each load, and the adapter is
     * given this same list object.
     */
    public ArrayList<CloseWrkListPPMSupervisor> closeWrkListPPMSupervisors = new ArrayList<>();
    Activity activity;
    SessionManager manager;
    public Context context;
    SharedPreferences sharedpreferences_;
    SharedPreferences msharedPreferences;
    DBAdapter myDbHelper;
    /**
     * Per-row scratch values: each loop pass overwrites them before copying them into a new model,
     * so after a load they hold the last row read.
     */
    String ppmid_sup = "";
    String workorderno_sup = "";
    String date_sup = "";
    String building_sup = "";
    String assetid_sup="";
    String DivisionName_sup= "";
    String assettagno_sup = "";
    String supervisorstatus_sup= "";
    String status_sup = "";

    public ClosewoSupervisorFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and activity are captured here, before onCreateView runs, because the database
        // helper and the preference stores are built from them.
        context = getContext();
        activity = getActivity();
        myDbHelper = new DBAdapter(context);
        // Private preference file named by the PPM constant, separate from the app-wide default
        // preferences loaded on the next line.
        sharedpreferences_ = activity.getSharedPreferences(PPM, Context.MODE_PRIVATE);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_closewo_supervisor, container, false);
        sv_wrkorder = (SearchView)v.findViewById(R.id.sv_wrkorder);

        rc_openwrk_ppm = (RecyclerView) v.findViewById(R.id.rc_matchedasset_taglist);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_openwrk_ppm.setLayoutManager(mLayoutManager);
        rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());

        // Expands the search view and requests focus so it is open for input as soon as the list
        // appears.
        sv_wrkorder.setFocusable(true);
        sv_wrkorder.setIconified(false);
        sv_wrkorder.requestFocusFromTouch();

        // Runs only after rc_openwrk_ppm is assigned, since the load ends by setting an adapter on
        // it.
        GetCloseworkOredrDetails();
        return v;
    }

    private  void GetCloseworkOredrDetails() {
        // Clearing first keeps a second call from appending duplicate rows to the list the adapter
        // shares.
        closeWrkListPPMSupervisors.clear();
        myDbHelper.open();

        // Each column is looked up by name, so the cursor must expose ppmid, workorderno, date,
        // building, assetid, DivisionName, assettagno, supervisorstatus and status; a missing name
        // gives index -1 and getString fails.
        Cursor cursor = myDbHelper.getSupervisorDetailsClosed();
        if (cursor.moveToFirst()) {
            do {
                {
                    ppmid_sup = cursor.getString(cursor.getColumnIndex("ppmid"));
                    workorderno_sup = cursor.getString(cursor.getColumnIndex("workorderno"));
                    date_sup = cursor.getString(cursor.getColumnIndex("date"));
                    building_sup = cursor.getString(cursor.getColumnIndex("building"));
                    assetid_sup = cursor.getString(cursor.getColumnIndex("assetid"));
                    DivisionName_sup = cursor.getString(cursor.getColumnIndex("DivisionName"));
                    assettagno_sup = cursor.getString(cursor.getColumnIndex("assettagno"));
                    supervisorstatus_sup = cursor.getString(cursor.getColumnIndex("supervisorstatus"));
                    status_sup = cursor.getString(cursor.getColumnIndex("status"));



                    CloseWrkListPPMSupervisor ppMModel = new CloseWrkListPPMSupervisor();
                    ppMModel.setPpmid_sup(ppmid_sup);
                    ppMModel.setWorkorderno_sup(workorderno_sup);
                    ppMModel.setDate_sup(date_sup);
                    ppMModel.setBuilding_sup(building_sup);
                    ppMModel.setAssetid_sup(assetid_sup);
                    ppMModel.setDivisionName_sup(DivisionName_sup);
                    ppMModel.setAssettagno_sup(assettagno_sup);
                    ppMModel.setSupervisorstatus_sup(supervisorstatus_sup);
                    ppMModel.setStatus_sup(status_sup);

                    closeWrkListPPMSupervisors.add(ppMModel);
                }
            } while (cursor.moveToNext());
            // Runs once after the loop, e.g. three rows give a three-item list; with no rows the
            // adapter is never set and a toast is shown instead.
            SetRecyclerView(closeWrkListPPMSupervisors);
        }

        else {
            Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();

        }
        // Closed on both paths; the models already hold the strings read from each row, so the
        // list stays usable after the cursor is gone.
        cursor.close();


    }


    private void SetRecyclerView(ArrayList<CloseWrkListPPMSupervisor> list) {

        // Both branches build the same adapter, so an empty list still replaces any previous
        // adapter with an empty one.
        if (list.size() > 0) {
            //Write RecyclerView adapter
            closeWrkListPPMSAdapter = new CloseWrkListPPMSAdapter(getContext(), list, activity, this);
            LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getContext());
            // Replaces the layout manager set in onCreateView; the one-argument
            // LinearLayoutManager is vertical despite the variable name.
            rc_openwrk_ppm.setLayoutManager(HorizontalLayout);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(closeWrkListPPMSAdapter);

        } else {

            //Write RecyclerView adapter
            closeWrkListPPMSAdapter = new CloseWrkListPPMSAdapter(getContext(), list, activity, this);
            LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getContext());
            rc_openwrk_ppm.setLayoutManager(HorizontalLayout);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(closeWrkListPPMSAdapter);

        }

    }
    @Override
    public void onClick(View view, int position) {

    }
}
