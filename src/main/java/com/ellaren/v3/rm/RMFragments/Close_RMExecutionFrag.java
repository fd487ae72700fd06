/*
 * Shows the closed work orders for the signed-in user in a list. When the view is created it reads
 * the user ID from the "LocalityWithCount" preferences, takes a contract ID and a locality ID from
 * the local database, and queries work orders matching all three. Each row becomes a
 * CloseWrkList_HDBDM item for CloseWrkAdapter_HDBDM, and the fragment passes itself to the adapter
 * as the HDBDM_WorkClicked listener so item taps come back to onClick. Fields carry the IDs
 * between steps, so Get_Contract_Locality must run before GetCompletedWODetails, which it calls
 * last.
 */
package com.ellaren.v3.rm.RMFragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HDBDM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.CloseWrkAdapter_HDBDM;
import com.ellaren.v3.hd.hdlist_adapter.CloseWrkList_HDBDM;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class Close_RMExecutionFrag extends Fragment implements HDBDM_WorkClicked {

    SharedPreferences msharedPreferences;
    /**
     * Name of the shared preferences file that the keys below are read from.
     */
    String mypreference = "LocalityWithCount";

    /**
     * Keys into that preferences file; a missing key reads as an empty string.
     */
    final String UserName = "SetUserName";
    final String UserID = "SetUserID";
    final String DivisionID = "SetDivisionID";

    String Get_UserName = "";
    String Get_UserID = "";
    String Get_DivisionID = "";

    private View rootView;
    RecyclerView rc_closewrk_rmbdm;
    RecyclerView.LayoutManager mLayoutManager;
    CloseWrkAdapter_HDBDM closeWrkAdapter_hdbdm;

    Activity activity;
    DBAdapter myDbHelper;
    public Context context;
    public ArrayList<CloseWrkList_HDBDM> closeWrkList_hdbdms = new ArrayList<CloseWrkList_HDBDM>();
    String PriorityIDPK="",SLATime_HDBDM="",SLADateTime_HDBDM ="";

    /**
     * Filled by Get_Contract_Locality and passed as query parameters by GetCompletedWODetails;
     * null until a row has been read.
     */
    String contractid,localityid;
    String Workorderno,Building,Complainnature,Complainername,Workorderdate,Priority;
    String workorderdate,bdmid,contactnumber,building,assetid,status,periority;

    public Close_RMExecutionFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields, including the loaded list, across configuration
        // changes, while onCreateView still rebuilds the view and reloads the list.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        // The helper is built on the application context so it does not keep a reference to the
        // activity.
        myDbHelper = new DBAdapter(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched again here because with a retained instance onCreate runs only once, while the
        // view can be recreated under a new activity.
        context = getContext();
        activity = getActivity();
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        rootView = inflater.inflate(R.layout.fragment_close__rmexecution, container, false);
        rc_closewrk_rmbdm = (RecyclerView) rootView.findViewById(R.id.rc_closewrk_rmbdm);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_closewrk_rmbdm.setLayoutManager(mLayoutManager);
        rc_closewrk_rmbdm.setItemAnimator(new DefaultItemAnimator());
        // Loading runs on the calling thread, so both database queries finish before the view is
        // returned.
        Get_Contract_Locality();
        return rootView;

    }
    private void Get_Contract_Locality() {
        Cursor cursor1 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count ();
        // Every row overwrites both IDs, so only the last row's values are kept; with no rows they
        // keep what they held before, which is null on first load.
        if(cursor1.moveToFirst()) {
            do{
                contractid = cursor1.getString(cursor1.getColumnIndex("ContractID"));
                localityid = cursor1.getString(cursor1.getColumnIndex("LocalityID"));
            }
            while (cursor1.moveToNext());
        }
        cursor1.close();
        GetCompletedWODetails();


    }

    private void GetCompletedWODetails  (){
        // Cleared first so that reloading, for example after the view is recreated on the retained
        // instance, does not append duplicates.
        closeWrkList_hdbdms.clear();
        Cursor cOffline = myDbHelper.rm_bdmcloseworkorder_With_Param (Get_UserID, contractid,localityid);
        if(cOffline.moveToFirst()) {
            do {
                workorderdate = cOffline.getString(cOffline.getColumnIndex("workorderdate"));
                bdmid = cOffline.getString(cOffline.getColumnIndex("bdmid"));
                contactnumber = cOffline.getString(cOffline.getColumnIndex("contactnumber"));
                building = cOffline.getString(cOffline.getColumnIndex("building"));
                assetid = cOffline.getString(cOffline.getColumnIndex("assetid"));
                status = cOffline.getString(cOffline.getColumnIndex("status"));
                SLATime_HDBDM = cOffline.getString(cOffline.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cOffline.getString(cOffline.getColumnIndex("SLADateTime"));
                Workorderno = cOffline.getString(cOffline.getColumnIndex("workorderno"));
                Building = cOffline.getString(cOffline.getColumnIndex("building"));
                Complainnature = cOffline.getString(cOffline.getColumnIndex("complainnature"));
                Complainername = cOffline.getString(cOffline.getColumnIndex("complainername"));
                Workorderdate = cOffline.getString(cOffline.getColumnIndex("workorderdate"));
                Priority = cOffline.getString(cOffline.getColumnIndex("periority"));
                PriorityIDPK = cOffline.getString(cOffline.getColumnIndex("PriorityIDPK"));
                Log.i("RMExe_date",workorderdate);
                Log.i("RMExe_Status",status);
                // Each row yields one item holding seven values: number, building, complaint
                // nature, complainer, date, priority text and PriorityIDPK.
                CloseWrkList_HDBDM list_hdbdm = new CloseWrkList_HDBDM();
                list_hdbdm.setWorkorderno_HDBDM(Workorderno);
                list_hdbdm.setBuilding_HDBDM(Building);
                list_hdbdm.setComplainnature_HDBDM(Complainnature);
                list_hdbdm.setComplainername_HDBDM(Complainername);
                list_hdbdm.setWorkorderdate_HDBDM(Workorderdate);
                list_hdbdm.setPriority_HDBDM(Priority);
                list_hdbdm.setPriorityIDPK_HDBDM(PriorityIDPK);
                closeWrkList_hdbdms.add(list_hdbdm);
            }while (cOffline.moveToNext());
        }
        cOffline.close();
        // Reached whether or not any row was read, so an empty list shows the message.
        SetRecyclerView(closeWrkList_hdbdms);


    }

    private void SetRecyclerView(final ArrayList<CloseWrkList_HDBDM> hdworkorderList) {

        // A new adapter and layout manager are set each time the list is non-empty; for an empty
        // list the RecyclerView keeps whatever adapter it had and only a toast is shown.
        if (hdworkorderList.size() > 0) {
            closeWrkAdapter_hdbdm = new CloseWrkAdapter_HDBDM(context, hdworkorderList, getActivity(),this);
            RecyclerView.LayoutManager mLayoutManager_Assigned = new LinearLayoutManager(context);
            rc_closewrk_rmbdm.setLayoutManager(mLayoutManager_Assigned);
            rc_closewrk_rmbdm.setItemAnimator(new DefaultItemAnimator());
            rc_closewrk_rmbdm.setAdapter(closeWrkAdapter_hdbdm);

        } else {
            Toast.makeText(context,"No work order for this contract",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The same message is shown for every item; the clicked view and position are not read.
        Toast.makeText(getContext(), "Work order completed..! ", Toast.LENGTH_LONG).show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
