/*
 * Shows a list of standby work orders read from the local database, and opens a detail screen for
 * the one the user taps. onCreateView reads the user name, ID and division from the
 * "LocalityWithCount" preferences and inflates the layout, then calls Get_Contract_Locality. That
 * picks a contract and locality and calls GetOpenworkOredrDetails, which queries work orders by
 * user, contract and locality and passes them to SetRecyclerView for binding. standbyWrkList_hdbdm
 * is shared between loading and onClick, so a tapped position indexes the same rows the adapter
 * shows. A tap forwards the work order's identifiers to HD_BDMDetails and finishes the hosting
 * activity.
 */
package com.ellaren.v3.hd.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HDBDM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HD_BDMDetails;
import com.ellaren.v3.hd.hdlist_adapter.StandByWrkAdapter_HDBDM;
import com.ellaren.v3.hd.hdlist_adapter.StandByWrkList_HDBDM;

import java.util.ArrayList;

public class StandByExecutionFrag extends Fragment implements HDBDM_WorkClicked {

    private View rootView;
    //for searching list item
    SearchView sv_wrkorder_hdbdm;
    //standbylist_item
    EditText et_standby_hdbdm;
    RecyclerView rc_standby_hdbdm;
    public Context context;
    Activity activity;
    DBAdapter myDbHelper;
    SharedPreferences msharedPreferences;
    //assign data to list view
    StandByWrkAdapter_HDBDM StandbyWrkAdapter_hdbdm;
    /**
     * Contract and locality are the query filters. Both stay null if the locality query returns no
     * rows.
     */
    String contractid, localityid;
    /**
     * Scratch values, overwritten for each cursor row while building list items. After loading
     * they hold the last row's values.
     */
    String workorderno, complainnature, complainername, contactnumber, workorderdate, bdmid, periority, building, status, assetid;
    //shared preferences
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    /**
     * Filled in onCreateView from preferences, with an empty string when a key is absent. The user
     * ID filters the query, and all three are forwarded on click.
     */
    String Get_UserName = "", Get_UserID = "", Get_DivisionID = "";
    String SLATime_HDBDM = "", SLADateTime_HDBDM = "", PriorityIDPK = "";

    //put data to arraylist
    public ArrayList<StandByWrkList_HDBDM> standbyWrkList_hdbdm = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is retained across configuration changes, so fields such as the
        // list and the database helper survive rotation, while the views are rebuilt each time
        // onCreateView runs.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        myDbHelper = new DBAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are read here rather than in onCreate, so each view rebuild picks up values
        // saved since the fragment was created.
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stand_by_execution, container, false);

        sv_wrkorder_hdbdm = (SearchView) rootView.findViewById(R.id.sv_wrkorder_hdbdm);
        // The search view is expanded and given focus so the field shows open when the screen
        // appears.
        sv_wrkorder_hdbdm.setFocusable(true);
        sv_wrkorder_hdbdm.setIconified(false);
        sv_wrkorder_hdbdm.requestFocusFromTouch();

        rc_standby_hdbdm = (RecyclerView) rootView.findViewById(R.id.rc_standbywrk_hdbdm);

        et_standby_hdbdm = (EditText) rootView.findViewById(R.id.et_standby_hdbdm);


        et_standby_hdbdm.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts the load chain. It runs every time the view is created, so the database is
        // re-queried on each rebuild.
        Get_Contract_Locality();

        return rootView;
    }


    private void Get_Contract_Locality() {

        // Walks every row but keeps only the last one's ContractID and LocalityID, because each
        // pass overwrites the previous values. For example, rows (C1,L1) then (C2,L2) leave C2 and
        // L2.
        Cursor cursor2 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor2.moveToFirst()) {
            do {
                contractid = cursor2.getString(cursor2.getColumnIndex("ContractID"));
                localityid = cursor2.getString(cursor2.getColumnIndex("LocalityID"));
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        // Called only after the loop, so the contract and locality filters are set before the work
        // order query uses them.
        GetOpenworkOredrDetails();
    }

    private void GetOpenworkOredrDetails() {
        // Clearing first keeps repeated loads from appending duplicates of rows already in the
        // list.
        standbyWrkList_hdbdm.clear();

        // Filters by the user ID from preferences and by the contract and locality chosen above;
        // any of these may be empty or null.
        Cursor cursor1 = myDbHelper.hd_bdmstandbyworkorder_With_Param(Get_UserID, contractid, localityid);
        if (cursor1.moveToFirst()) {
            do {


                workorderno = cursor1.getString(cursor1.getColumnIndex("workorderno"));
                complainnature = cursor1.getString(cursor1.getColumnIndex("complainnature"));
                complainername = cursor1.getString(cursor1.getColumnIndex("complainername"));
                contactnumber = cursor1.getString(cursor1.getColumnIndex("contactnumber"));
                workorderdate = cursor1.getString(cursor1.getColumnIndex("workorderdate"));
                bdmid = cursor1.getString(cursor1.getColumnIndex("bdmid"));
                periority = cursor1.getString(cursor1.getColumnIndex("periority"));
                building = cursor1.getString(cursor1.getColumnIndex("building"));
                assetid = cursor1.getString(cursor1.getColumnIndex("assetid"));
                status = cursor1.getString(cursor1.getColumnIndex("status"));
                SLATime_HDBDM = cursor1.getString(cursor1.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cursor1.getString(cursor1.getColumnIndex("SLADateTime"));
                PriorityIDPK = cursor1.getString(cursor1.getColumnIndex("PriorityIDPK"));


                // Each cursor row becomes one item. The column names must match the query's result
                // columns, because getColumnIndex returns -1 for a missing one and the read then
                // fails.
                StandByWrkList_HDBDM item = new StandByWrkList_HDBDM();
                item.setWorkorderno_HDBDM(workorderno);
                item.setComplainnature_HDBDM(complainnature);
                item.setComplainername_HDBDM(complainername);
                item.setContactnumber_HDBDM(contactnumber);
                item.setWorkorderdate_HDBDM(workorderdate);
                item.setBdmid_HDBDM(bdmid);
                item.setPeriority_HDBDM(periority);
                item.setBuilding_HDBDM(building);
                item.setAssetid_HDBDM(assetid);
                item.setStatus_HDBDM(status);
                item.setSLATIME_HDBDM(SLATime_HDBDM);
                item.setSladatetime_HDBDM(SLADateTime_HDBDM);
                item.setPriorityIDPK_HDBDM(PriorityIDPK);

                standbyWrkList_hdbdm.add(item);

            } while (cursor1.moveToNext());
        }
        cursor1.close();
        SetRecyclerView(standbyWrkList_hdbdm);
    }


    private void SetRecyclerView(ArrayList<StandByWrkList_HDBDM> Items) {
        // With zero rows no adapter or layout manager is set on the RecyclerView, and a long toast
        // reports the empty result instead.
        if (Items.size() > 0) {
            // The fragment passes itself as the click callback, so row taps reach onClick below
            // with the row's position.
            StandbyWrkAdapter_hdbdm = new StandByWrkAdapter_HDBDM(context, Items, getActivity(), this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            rc_standby_hdbdm.setLayoutManager(mLayoutManager);
            rc_standby_hdbdm.setItemAnimator(new DefaultItemAnimator());
            rc_standby_hdbdm.setAdapter(StandbyWrkAdapter_hdbdm);
        } else {
            Toast.makeText(context, "No work order for this contract", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v, int position) {

        // The position comes from the adapter and indexes standbyWrkList_hdbdm, the same list the
        // adapter was built from.
        String bdmid = standbyWrkList_hdbdm.get(position).getBdmid_HDBDM();
        String workorderbdm = standbyWrkList_hdbdm.get(position).getWorkorderno_HDBDM();
        String assetid = standbyWrkList_hdbdm.get(position).getAssetid_HDBDM();
        // The work order number gets a prefix; for example, work order 1045 is sent as "No.1045".
        String workorderno = "No." + workorderbdm;
        // The helper is opened before the update call for this bdm ID.
        myDbHelper.open();
        myDbHelper.setHDBDMWOlatitudeLongitude(bdmid);

        Intent intent = new Intent(getContext(), HD_BDMDetails.class);
        intent.putExtra("RMBDMID", bdmid);
        intent.putExtra("RMBDMNO", workorderno);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("DIVISION", Get_DivisionID);
        intent.putExtra("USERID", Get_UserID);
        intent.putExtra("USERNAME", Get_UserName);


        startActivity(intent);
        // The hosting activity is finished after the details screen is launched, so back
        // navigation from the details screen does not return here.
        getActivity().finish();

    }


}
