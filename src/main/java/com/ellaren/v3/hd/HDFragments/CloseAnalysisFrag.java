/*
 * Shows the signed-in user's closed work orders for one contract and locality as a scrolling list.
 * When the view is built, the user ID is read from shared preferences. Get_Contract_Locality then
 * picks the contract and locality from the database and calls GetCompletedWODetails. That method
 * turns each row of the closed-order query into a list item and hands the list to SetRecyclerView.
 * The list field is shared by these steps and cleared before each load, and tapping a row only
 * shows a toast through onClick.
 */
package com.ellaren.v3.hd.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.ellaren.v3.Interface.HDCCM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.CloseWrkAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.CloseWrkList_HDCCM;

import java.util.ArrayList;

/**
 * Serves as the click callback for its own adapter, since SetRecyclerView passes this fragment in.
 */
public class CloseAnalysisFrag extends Fragment  implements HDCCM_WorkClicked{

    private View rootView;
    public Context context;
    Activity activity;
    DBAdapter myDbHelper;
    RecyclerView rc_closewrk_hdccm;

    CloseWrkAdapter_HDCCM closeWrkAdapter_hdccm;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the items of the latest load and is refilled from scratch each time
     * GetCompletedWODetails runs.
     */
    public ArrayList<CloseWrkList_HDCCM> closeWrkList_hdccms = new ArrayList<>();

    SharedPreferences msharedPreferences;
    /**
     * The first four strings are the preferences file name and three key names. The Get_ fields
     * receive the values stored under those keys, or "" when a key is absent.
     */
    String mypreference = "LocalityWithCount", UserName = "SetUserName", UserID = "SetUserID", DivisionID = "SetDivisionID",
            Get_UserName = "", Get_UserID = "", Get_DivisionID = "";

    /**
     * Carriers reused for every cursor row, so after a load they hold the values of the last row
     * read.
     */
    String WorkOrderNo = "", ComplaintNature = "", ComplainerName = "", BuildingName = "",
            MobileNo = "", WorkOrderDate = "", BDMWorkOrderID = "", PriorityName = "", AssetID = "", IsUpload = "";

    /**
     * contractid and localityid stay null when the contract query returns no row, and that null is
     * then passed on to the closed-order query.
     */
    String SLATime_HDCCM = "", SLADateTime_HDCCM = "", contractid, localityid;
    String DivisionName = "", LocationName = "", PriorityIDPK = "";


    public CloseAnalysisFrag() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as the list and the helper, across
        // configuration changes, while onCreateView still runs again for each new view.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Captured once here; displayMsg shows its toast with this context.
        context = getContext();
        activity = getActivity();
        myDbHelper = new DBAdapter(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are read again on every view creation, so a changed user ID takes effect the
        // next time the view is built.
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_close_analysis, container, false);

        rc_closewrk_hdccm = rootView.findViewById(R.id.rc_closewrk_hdccm);

        // A layout manager is set even if no adapter is attached later, which is what happens on
        // an empty result.
        mLayoutManager = new LinearLayoutManager(getContext());

        rc_closewrk_hdccm.setLayoutManager(mLayoutManager);

        rc_closewrk_hdccm.setItemAnimator(new DefaultItemAnimator());
        // The load runs synchronously on the main thread, so the list is filled before the view is
        // returned.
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

        // Runs only after the loop, so the last row's contract and locality are settled before the
        // closed-order query uses them.
        GetCompletedWODetails();
    }

    private void GetCompletedWODetails() {
        // Without clearing, rebuilding the view would append a second copy of every row.
        closeWrkList_hdccms.clear();

        // Filtered by user ID, contract and locality; each returned row becomes one list item.
        Cursor cursor = myDbHelper.hd_ccmworkorderclosed_WithParam(Get_UserID,contractid,localityid);

        if (cursor.moveToFirst()) {
            do {
                WorkOrderNo = cursor.getString(cursor.getColumnIndex("WorkOrderNo"));
                ComplaintNature = cursor.getString(cursor.getColumnIndex("ComplaintNature"));
                ComplainerName = cursor.getString(cursor.getColumnIndex("ComplainerName"));
                MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
                BuildingName = cursor.getString(cursor.getColumnIndex("BuildingName"));
                WorkOrderDate = cursor.getString(cursor.getColumnIndex("WorkOrderDate"));
                BDMWorkOrderID = cursor.getString(cursor.getColumnIndex("BDMWorkOrderID"));
                PriorityName = cursor.getString(cursor.getColumnIndex("PriorityName"));
                AssetID = cursor.getString(cursor.getColumnIndex("AssetID"));
                IsUpload = cursor.getString(cursor.getColumnIndex("isUpload"));

                DivisionName = cursor.getString(cursor.getColumnIndex("DivisionName"));
                LocationName = cursor.getString(cursor.getColumnIndex("LocalityName"));
                PriorityIDPK = cursor.getString(cursor.getColumnIndex("PriorityIDPK"));


                // A new object per row keeps items independent; the fields above only carry values
                // across.
                CloseWrkList_HDCCM obj = new CloseWrkList_HDCCM();
                obj.setWorkOrderNo_HDCCM(WorkOrderNo);
                obj.setComplaintNature_HDCCM(ComplaintNature);
                obj.setComplainerName_HDCCM(ComplainerName);
                obj.setMobileNo_HDCCM(MobileNo);
                obj.setBuildingName_HDCCM(BuildingName);
                obj.setWorkOrderDate_HDCCM(WorkOrderDate);
                obj.setBDMWorkOrderID_HDCCM(BDMWorkOrderID);
                obj.setPriorityName_HDCCM(PriorityName);
                obj.setIsUpload_HDCCM(IsUpload);

                obj.setDivisionName_HDCCM(DivisionName);
                obj.setLocalityName_HDCCM(LocationName);
                obj.setPriorityIDPK_HDCCM(PriorityIDPK);

                closeWrkList_hdccms.add(obj);
            } while (cursor.moveToNext());
        }
        // Safe to close here because the items hold the strings read out, not the cursor.
        cursor.close();

        SetRecyclerView(closeWrkList_hdccms);
    }

    private void SetRecyclerView(ArrayList<CloseWrkList_HDCCM> closeWrkList_hdccms) {
        // With zero rows no adapter is set, so the list stays blank and a toast explains why.
        if (closeWrkList_hdccms.size() > 0) {
            // The adapter receives the fragment's own list instance and this fragment as the
            // row-click listener.
            closeWrkAdapter_hdccm = new CloseWrkAdapter_HDCCM(getContext(), closeWrkList_hdccms, getActivity(), this);

            // Replaces the layout manager that onCreateView set with a new one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rc_closewrk_hdccm.setLayoutManager(layoutManager);
            rc_closewrk_hdccm.setItemAnimator(new DefaultItemAnimator());
            rc_closewrk_hdccm.setAdapter(closeWrkAdapter_hdccm);


        } else {
            displayMsg("No work order for this contract");
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The same message appears for every row; view and position are not read.
        Toast.makeText(getContext(), "Work order completed..! ", Toast.LENGTH_LONG).show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Returns true only when an active network exists and is connected or connecting. It needs an
     * attached activity to reach the system service.
     */
    public boolean CheckInternet() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        else
            return false;
    }

}
