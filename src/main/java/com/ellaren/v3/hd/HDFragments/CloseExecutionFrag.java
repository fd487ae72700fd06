/*
 * Lists the signed-in user's closed work orders from a second query for one contract and locality
 * in a RecyclerView. onCreateView reads the user ID from shared preferences and calls
 * Get_Contract_Locality, which picks the contract and locality and then calls
 * GetCompletedWODetails. That method builds one item per row and passes the list to
 * SetRecyclerView. SetRecyclerView either attaches an adapter or shows a toast when nothing was
 * found, and row clicks come back through onClick.
 */
package com.ellaren.v3.hd.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * Implements its adapter's click callback, passing itself to the adapter in SetRecyclerView.
 */
public class CloseExecutionFrag extends Fragment implements HDBDM_WorkClicked {

    private View rootView;
    public Context context;
    Activity activity;
    DBAdapter myDbHelper;
    RecyclerView rc_closewrk_hdbdm;
    SharedPreferences msharedPreferences;
    CloseWrkAdapter_HDBDM closeWrkAdapter_hdbdm;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Cleared and refilled on each load, and the adapter is handed this same instance.
     */
    public ArrayList<CloseWrkList_HDBDM> closeWrkList_hdbdms = new ArrayList<>();
    /**
     * Preferences file name and key names; the Get_ fields below receive the stored values, or ""
     * when a key is missing.
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    String Get_UserName = "";
    String Get_UserID = "";
    String Get_DivisionID = "";

    /**
     * Null until a contract row is found, and passed on as null if none is.
     */
    String contractid, localityid;

    /**
     * Only PriorityIDPK starts as ""; the others are null until the first row is read, and
     * afterwards they keep the last row's values.
     */
    String  Workorderno, Building, Complainnature, Complainername, Workorderdate,Priority,PriorityIDPK = "";

    public CloseExecutionFrag() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        // The application context is used because it outlives this fragment, which is retained
        // across configuration changes.
        myDbHelper = new DBAdapter(context.getApplicationContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed because a retained fragment can be attached to a new activity; SetRecyclerView
        // and displayMsg use this field.
        context = getContext();
        activity = getActivity();
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        // Not attached here; the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.fragment_close_execution, container, false);

        rc_closewrk_hdbdm = rootView.findViewById(R.id.rc_closewrk_hdbdm);

        mLayoutManager = new LinearLayoutManager(getContext());

        rc_closewrk_hdbdm.setLayoutManager(mLayoutManager);

        rc_closewrk_hdbdm.setItemAnimator(new DefaultItemAnimator());

        // Loads synchronously on the main thread before the view is returned.
        Get_Contract_Locality();

        return rootView;
    }

    private void Get_Contract_Locality() {
        // The last row of the result decides the contract and locality used below
        Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor.moveToFirst()) {
            do {
                contractid = cursor.getString(cursor.getColumnIndex("ContractID"));
                localityid = cursor.getString(cursor.getColumnIndex("LocalityID"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Called after the cursor is closed, so contractid and localityid already hold the last
        // row's values.
        GetCompletedWODetails();
    }

    private void GetCompletedWODetails() {
        closeWrkList_hdbdms.clear();

        Cursor cursor = myDbHelper.hd_bdmcloseworkorder_With_Param(Get_UserID,contractid,localityid);

        if (cursor.moveToFirst()) {
            do {

                // Each name passed to getColumnIndex, including "periority", must match a column
                // name of this query's result.
                Workorderno = cursor.getString(cursor.getColumnIndex("workorderno"));
                Building = cursor.getString(cursor.getColumnIndex("building"));
                Complainnature = cursor.getString(cursor.getColumnIndex("complainnature"));
                Complainername = cursor.getString(cursor.getColumnIndex("complainername"));
                Workorderdate = cursor.getString(cursor.getColumnIndex("workorderdate"));
                Priority = cursor.getString(cursor.getColumnIndex("periority"));
                PriorityIDPK = cursor.getString(cursor.getColumnIndex("PriorityIDPK"));

                // A new item per row, so the list entries do not share state.
                CloseWrkList_HDBDM obj = new CloseWrkList_HDBDM();
                obj.setWorkorderno_HDBDM(Workorderno);
                obj.setBuilding_HDBDM(Building);
                obj.setComplainnature_HDBDM(Complainnature);
                obj.setComplainername_HDBDM(Complainername);
                obj.setWorkorderdate_HDBDM(Workorderdate);
                obj.setPriority_HDBDM(Priority);
                obj.setPriorityIDPK_HDBDM(PriorityIDPK);

                closeWrkList_hdbdms.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();

        SetRecyclerView(closeWrkList_hdbdms);
    }

    private void SetRecyclerView(ArrayList<CloseWrkList_HDBDM> closeWrkListHdbdms) {
        // An empty result leaves the list without an adapter and shows a toast instead.
        if (closeWrkListHdbdms.size() > 0) {
            closeWrkAdapter_hdbdm = new CloseWrkAdapter_HDBDM(context, closeWrkListHdbdms, getActivity(), this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rc_closewrk_hdbdm.setLayoutManager(layoutManager);
            rc_closewrk_hdbdm.setItemAnimator(new DefaultItemAnimator());
            rc_closewrk_hdbdm.setAdapter(closeWrkAdapter_hdbdm);


        } else {
            displayMsg("No work order for this contract");
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The same toast appears for every row, whatever the position.
        Toast.makeText(getContext(), "Work order completed..! ", Toast.LENGTH_LONG).show();
    }

    private void displayMsg(String msg) {
        // Uses the context refreshed in onCreateView.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


}
