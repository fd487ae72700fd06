/*
 * Shows the standby work orders from the local database for the signed-in user, contract and
 * locality, and turns a tap on one of them into a screen change. onCreateView reads the user,
 * division and name from shared preferences, sets up the search box and calls
 * Get_Contract_Locality. That method fills contractid and localityid and then loads the full list.
 * Each change to the search text either reruns a filtered query or reloads everything; both paths
 * rebuild openWrkList_rmbdm and its adapter. onClick indexes that same list by the tapped
 * position, writes tracking rows and picks one of three activities from a start time and a
 * navigation check.
 */
package com.ellaren.v3.rm.RMFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.RMBDM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.rm.RMBDMFinaluploadActivity;
import com.ellaren.v3.rm.RM_BDMDetails;
import com.ellaren.v3.rm.RM_BDM_ArrivedPicture;
import com.ellaren.v3.rm.rmlist_adapter.OpenWrkAdapter_RMBDM;
import com.ellaren.v3.rm.rmlist_adapter.OpenWrkList_RMBDM;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to the adapter as the RMBDM_WorkClicked listener, so a row tap comes
 * back to onClick with that row's position.
 */
public class StandBy_RMExecutionFrag extends Fragment implements RMBDM_WorkClicked {

    private View rootView;
    DBAdapter myDbHelper;
    SearchView sv_wrkorder_rmbdm;
    RecyclerView rc_openwrk_rmbdm;
    EditText et_openwrk_rmbdm;
    OpenWrkAdapter_RMBDM openWrkAdapter_rmbdm;

    /**
     * Scratch fields filled from each cursor row while list items are built; each row overwrites
     * them, so after a load they hold the last row's values.
     */
    String contractid, localityid, bdmid, assetid, workorderno, complainnature, complainername, periority, workorderdate, contactnumber,
            building, status;
    /**
     * Name of the preferences file; the Set* strings below are the keys read from it in
     * onCreateView.
     */
    String mypreference = "LocalityWithCount";
    String division,userid,username;
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    /**
     * Each of these stays "" when its key is absent, and that empty value is then passed to
     * queries and extras as is.
     */
    String Get_UserName = "";
    String Get_UserID = "";
    String Get_DivisionID = "";

    String SLATime_HDBDM = "",SLADateTime_HDBDM ="",PriorityIDPK ="";
    public Context context;
    Activity activity;
    SharedPreferences msharedPreferences;

    /**
     * Backs the adapter and is the list onClick indexes, so it has to hold exactly the rows the
     * RecyclerView is showing; every query clears and refills it.
     */
    public ArrayList<OpenWrkList_RMBDM> openWrkList_rmbdm = new ArrayList<>();
    /**
     * Receives the value from commonCount in onClick.
     */
    int WOStartTime = 0;
    String AssetTagno ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so onCreate runs once; context
        // and activity are taken again in onCreateView, and the DBAdapter holds the application.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        myDbHelper = new DBAdapter(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = getActivity();
        // Inflate the layout for this fragment
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Read on every view creation, so a new login saved to the same preferences is picked up
        // when the view is rebuilt.
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");
        rootView = inflater.inflate(R.layout.fragment_stand_by__rmexecution, container, false);
        sv_wrkorder_rmbdm = (SearchView)rootView.findViewById(R.id.sv_wrkorder_rmbdm);
        // The search view starts expanded and focused so typing filters at once, without first
        // tapping the search icon.
        sv_wrkorder_rmbdm.setFocusable(true);
        sv_wrkorder_rmbdm.setIconified(false);
        sv_wrkorder_rmbdm.requestFocusFromTouch();
        rc_openwrk_rmbdm =(RecyclerView)rootView.findViewById(R.id.rc_openwrk_rmbdm);
        et_openwrk_rmbdm = (EditText)rootView.findViewById(R.id.et_openwrk_rmbdm);

        sv_wrkorder_rmbdm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; the list is
                // filtered on every text change rather than on submit.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Escape single quotes for the SQL filter
                String escapedText = newText.toString().replaceAll("'","''");
                // For example, typing O'Neil sends O''Neil to the filtered query, while clearing
                // the box gives length 0 and reloads the full list.
                if (escapedText.length() > 0)
                {
                    Log.i("DATA", newText);
                    GetOpenworkOredrDetails_Filter(escapedText);

                }
                else {
                    Log.i("DATA1", newText);
                    GetOpenworkOredrDetails();}
                return false;
            }
        });

        // This has to run after rc_openwrk_rmbdm is found above, because it finishes by filling
        // that RecyclerView.
        Get_Contract_Locality();

        return rootView;
    }

    /*Get ContractID and LocalityID*/
    private void Get_Contract_Locality(){
        // The loop keeps only the last row's ContractID and LocalityID; with no rows both fields
        // keep their earlier values, which are null on the first run.
        Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor.moveToFirst()) {
            do {
                contractid = cursor.getString(cursor.getColumnIndex("ContractID"));
                localityid = cursor.getString(cursor.getColumnIndex("LocalityID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list query filters on contractid and localityid, so it must run only after they are
        // set.
        GetOpenworkOredrDetails();
    }

    private void GetOpenworkOredrDetails_Filter(String newText) {
        openWrkList_rmbdm.clear();
        // Each keystroke runs a new query, rebuilds the list from scratch and, through
        // SetRecyclerView, creates a new adapter.
        Cursor cursor = myDbHelper.rm_bdmstandbyworkorder_With_Param_filter(Get_UserID, contractid, localityid,newText);
        if (cursor.moveToFirst()) {
            do {
                workorderno = cursor.getString(cursor.getColumnIndex("workorderno"));
                complainnature = cursor.getString(cursor.getColumnIndex("complainnature"));
                complainername = cursor.getString(cursor.getColumnIndex("complainername"));
                periority = cursor.getString(cursor.getColumnIndex("periority"));
                workorderdate = cursor.getString(cursor.getColumnIndex("workorderdate"));
                bdmid = cursor.getString(cursor.getColumnIndex("bdmid"));
                contactnumber = cursor.getString(cursor.getColumnIndex("contactnumber"));
                building = cursor.getString(cursor.getColumnIndex("building"));
                assetid = cursor.getString(cursor.getColumnIndex("assetid"));
                status = cursor.getString(cursor.getColumnIndex("status"));
                SLATime_HDBDM = cursor.getString(cursor.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cursor.getString(cursor.getColumnIndex("SLADateTime"));
                PriorityIDPK = cursor.getString(cursor.getColumnIndex("PriorityIDPK"));

                Log.i("RMExe_date",workorderdate);
                Log.i("RMExe_Status",status);

                // One item is built per cursor row, in query order, and that order decides the
                // positions onClick receives.
                OpenWrkList_RMBDM openWrkList_RM_BDM = new OpenWrkList_RMBDM();

                openWrkList_RM_BDM.setWorkorderno_RMBDM(workorderno);
                openWrkList_RM_BDM.setComplainnature_RMBDM(complainnature);
                openWrkList_RM_BDM.setComplainername_RMBDM(complainername);
                openWrkList_RM_BDM.setContactnumber_RMBDM(contactnumber);
                openWrkList_RM_BDM.setWorkorderdate_RMBDM(workorderdate);
                openWrkList_RM_BDM.setBdmid_RMBDM(bdmid);
                openWrkList_RM_BDM.setPeriority_RMBDM(periority);
                openWrkList_RM_BDM.setBuilding_RMBDM(building);
                openWrkList_RM_BDM.setAssetid_RMBDM(assetid);
                openWrkList_RM_BDM.setStatus_RMBDM(status);
                openWrkList_RM_BDM.setSlatime_RMBDM(SLATime_HDBDM);
                openWrkList_RM_BDM.setSladatetime_RMBDM(SLADateTime_HDBDM);
                openWrkList_RM_BDM.setSladatetime_RMBDM(SLADateTime_HDBDM);
                openWrkList_RM_BDM.setPriorityIDPK_RMBDM(PriorityIDPK);
                openWrkList_rmbdm.add(openWrkList_RM_BDM);
            } while (cursor.moveToNext());
            // This is called only after the loop has added at least one row, so the adapter always
            // gets a non-empty list here.
            SetRecyclerView(openWrkList_rmbdm);
        } else {
            // With no matching rows the list is emptied and a toast is shown.
            rc_openwrk_rmbdm.setAdapter(null);
            Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }

    private void GetOpenworkOredrDetails(){
        openWrkList_rmbdm.clear();
        // Unfiltered version of the method above with the same column-to-setter mapping, so any
        // column change has to be made in both methods.
        Cursor cursor = myDbHelper.rm_bdmstandbyworkorder_With_Param(Get_UserID, contractid, localityid);
        if (cursor.moveToFirst()) {
            do {
                workorderno = cursor.getString(cursor.getColumnIndex("workorderno"));
                complainnature = cursor.getString(cursor.getColumnIndex("complainnature"));
                complainername = cursor.getString(cursor.getColumnIndex("complainername"));
                periority = cursor.getString(cursor.getColumnIndex("periority"));
                workorderdate = cursor.getString(cursor.getColumnIndex("workorderdate"));
                bdmid = cursor.getString(cursor.getColumnIndex("bdmid"));
                contactnumber = cursor.getString(cursor.getColumnIndex("contactnumber"));
                building = cursor.getString(cursor.getColumnIndex("building"));
                assetid = cursor.getString(cursor.getColumnIndex("assetid"));
                status = cursor.getString(cursor.getColumnIndex("status"));
                SLATime_HDBDM = cursor.getString(cursor.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cursor.getString(cursor.getColumnIndex("SLADateTime"));
                PriorityIDPK = cursor.getString(cursor.getColumnIndex("PriorityIDPK"));

                OpenWrkList_RMBDM openWrkList_RM_BDM = new OpenWrkList_RMBDM();
                openWrkList_RM_BDM.setWorkorderno_RMBDM(workorderno);
                openWrkList_RM_BDM.setComplainnature_RMBDM(complainnature);
                openWrkList_RM_BDM.setComplainername_RMBDM(complainername);
                openWrkList_RM_BDM.setContactnumber_RMBDM(contactnumber);
                openWrkList_RM_BDM.setWorkorderdate_RMBDM(workorderdate);
                openWrkList_RM_BDM.setBdmid_RMBDM(bdmid);
                openWrkList_RM_BDM.setPeriority_RMBDM(periority);
                openWrkList_RM_BDM.setBuilding_RMBDM(building);
                openWrkList_RM_BDM.setAssetid_RMBDM(assetid);
                openWrkList_RM_BDM.setStatus_RMBDM(status);
                openWrkList_RM_BDM.setSlatime_RMBDM(SLATime_HDBDM);
                openWrkList_RM_BDM.setSladatetime_RMBDM(SLADateTime_HDBDM);
                openWrkList_RM_BDM.setSladatetime_RMBDM(SLADateTime_HDBDM);
                openWrkList_RM_BDM.setPriorityIDPK_RMBDM(PriorityIDPK);
                openWrkList_rmbdm.add(openWrkList_RM_BDM);
            } while (cursor.moveToNext());
            SetRecyclerView(openWrkList_rmbdm);
        } else {
            // Removing the adapter keeps rows from an earlier query from staying on screen when
            // nothing matches.
            rc_openwrk_rmbdm.setAdapter(null);
            Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }

    private void SetRecyclerView(ArrayList<OpenWrkList_RMBDM> OpenWrkList)
    {
        if (OpenWrkList.size() > 0) {
            // A new adapter and layout manager are set on every load instead of updating the
            // existing adapter.
            openWrkAdapter_rmbdm = new OpenWrkAdapter_RMBDM(context,OpenWrkList,getActivity(),this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            rc_openwrk_rmbdm.setLayoutManager(mLayoutManager);
            rc_openwrk_rmbdm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_rmbdm.setAdapter(openWrkAdapter_rmbdm);
        }
        else {
            Toast.makeText(context,"No work order for this contract",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v, int position) {
        // Position refers to openWrkList_rmbdm as it was last loaded, whether filtered or not, so
        // the item is read from that list.
        String bdmid = openWrkList_rmbdm.get(position).getBdmid_RMBDM();
        String workorder_no = openWrkList_rmbdm.get(position).getWorkorderno_RMBDM();
        String assetid = openWrkList_rmbdm.get(position).getAssetid_RMBDM();
        // For example, work order 1234 becomes "No.1234", which every target screen receives as
        // RMBDMNO.
        String rmbdmNo = "No."+workorder_no;

        // The database is opened before the writes and reads that follow.
        myDbHelper.open();
        myDbHelper.setRMBDMWOlatitudeLongitude(bdmid);

        String SelectCount_StartTime = "SELECT  starttime FROM  rmbdm where bdmid='" + bdmid + "'";
        WOStartTime = myDbHelper.commonCount(SelectCount_StartTime);
        String getTAT_StartTime = "";
        // The start time is read from the rmbdm row for this bdmid; it stays "" when no row is
        // returned, and the branch below depends on whether it holds text.
        Cursor cursor_TAT = myDbHelper.getHDBDM_StartTime(bdmid);
        if (cursor_TAT.moveToFirst()) {
            getTAT_StartTime = cursor_TAT.getString(cursor_TAT.getColumnIndex("starttime"));
        }
        cursor_TAT.close();


        // The stat and navigate rows are inserted on every tap, before deciding which screen to
        // open.
        myDbHelper.INSERT_WORKORDER_STAT(bdmid, "RMBDM");
        myDbHelper.INSERT_WORKORDER_NAVIGATE(bdmid, "RMBDM");
        // There are three outcomes: with a start time and a navigation check containing "1" the
        // upload screen opens, with a start time and no "1" the arrived-picture screen opens, and
        // with no start time the navigation status is updated and the details screen opens.
        if (!getTAT_StartTime.isEmpty()) {
            // The check runs after INSERT_WORKORDER_NAVIGATE, so it sees the row just inserted for
            // this bdmid.
            String DoCheck = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM");
            // If several rows come back, the last row's tag wins. If none come back,
            // AssetTagno is "".
            AssetTagno = "";
            Cursor cursor_assetID = myDbHelper.ppmsupervisorbarcode(assetid);
            if (cursor_assetID.moveToFirst()) {
                do {
                    AssetTagno = cursor_assetID.getString(cursor_assetID.getColumnIndex("assettagno"));
                } while (cursor_assetID.moveToNext());
            }
            cursor_assetID.close();
            // The test uses contains rather than equals, so a result such as "1" or "10" both
            // count as a match.
            if (DoCheck.contains("1")) {
                boolean cInternet = CheckInternet();
                // A connected or connecting network opens the upload screen with the online
                // markers, otherwise with the offline ones.
                if (cInternet) {
                    // The online and offline branches differ only in the SIGNSAVE and OFFLINE
                    // markers; every other extra is the same.
                    Intent rmbdmDetails = new Intent(getContext(), RMBDMFinaluploadActivity.class);
                    rmbdmDetails.putExtra("RMBDMID", bdmid);
                    rmbdmDetails.putExtra("RMBDMNO", rmbdmNo);
                    rmbdmDetails.putExtra("UPLOAD", "RM_BDM");
                    rmbdmDetails.putExtra("StaffType", "RM_BDM");
                    rmbdmDetails.putExtra("DIVISION", Get_DivisionID);
                    rmbdmDetails.putExtra("USERNAME", Get_UserName);
                    rmbdmDetails.putExtra("USERID", Get_UserID);
                    // AssetTagno was looked up for this order's asset before the navigation
                    // check.
                    rmbdmDetails.putExtra("TAGNO", AssetTagno);
                    rmbdmDetails.putExtra("ASSETID", assetid);
                    rmbdmDetails.putExtra("SIGNSAVE","ONLINERMBDMSIGN");
                    rmbdmDetails.putExtra("OFFLINE","RMBDMONLINE");
                    startActivity(rmbdmDetails);
                    // Finishing the host activity after each start means Back does not return to
                    // this list.
                    activity.finish();
                } else {
                    Intent rmbdmDetails = new Intent(getContext(), RMBDMFinaluploadActivity.class);
                    rmbdmDetails.putExtra("RMBDMID", bdmid);
                    rmbdmDetails.putExtra("RMBDMNO", rmbdmNo);
                    rmbdmDetails.putExtra("UPLOAD", "RM_BDM");
                    rmbdmDetails.putExtra("StaffType", "RM_BDM");
                    rmbdmDetails.putExtra("DIVISION", Get_DivisionID);
                    rmbdmDetails.putExtra("USERNAME", Get_UserName);
                    rmbdmDetails.putExtra("USERID", Get_UserID);
                    rmbdmDetails.putExtra("TAGNO", AssetTagno);
                    rmbdmDetails.putExtra("ASSETID", assetid);
                    rmbdmDetails.putExtra("SIGNSAVE","OFFLINERMBDMSIGN");
                    rmbdmDetails.putExtra("OFFLINE","RMBDMOFFLINE");
                    startActivity(rmbdmDetails);
                    activity.finish();
                }
            } else {

                // The arrived-picture screen always gets the offline markers and is opened without
                // a network check.
                Intent rm_arrivedPicture = new Intent(getContext(), RM_BDM_ArrivedPicture.class);
                rm_arrivedPicture.putExtra("RMBDMID", bdmid);
                rm_arrivedPicture.putExtra("RMBDMNO", rmbdmNo);
                rm_arrivedPicture.putExtra("TAGNO", AssetTagno);
                rm_arrivedPicture.putExtra("ASSETID", assetid);
                rm_arrivedPicture.putExtra("DIVISION", Get_DivisionID);
                rm_arrivedPicture.putExtra("USERNAME", Get_UserName);
                rm_arrivedPicture.putExtra("USERID", Get_UserID);
                rm_arrivedPicture.putExtra("SIGNSAVE","OFFLINERMBDMSIGN");
                rm_arrivedPicture.putExtra("OFFLINE","RMBDMOFFLINE");
                startActivity(rm_arrivedPicture);
                activity.finish();
            }
        }
        else {

            // The navigation status is updated only on this path, where no start time exists yet,
            // before the details screen opens.
            myDbHelper.doUpdateWorkOrderNavigation_Status(bdmid, "RMBDM");

            Intent rmbdmDetails = new Intent(getContext(), RM_BDMDetails.class);
            rmbdmDetails.putExtra("RMBDMID", bdmid);
            rmbdmDetails.putExtra("RMBDMNO", rmbdmNo);
            rmbdmDetails.putExtra("ASSETID", assetid);
            rmbdmDetails.putExtra("DIVISION", Get_DivisionID);
            rmbdmDetails.putExtra("USERID", Get_UserID);
            rmbdmDetails.putExtra("USERNAME", Get_UserName);
            rmbdmDetails.putExtra("SIGNSAVE","OFFLINERMBDMSIGN");
            rmbdmDetails.putExtra("OFFLINE","RMBDMOFFLINE");
            startActivity(rmbdmDetails);
            activity.finish();
        }

    }

    /**
     * Filters in memory: it keeps loaded items whose work order number contains the text, so "12"
     * matches both "120" and "A12". It needs openWrkAdapter_rmbdm to exist already, meaning at
     * least one list has been shown, and it leaves openWrkList_rmbdm unchanged.
     */
    private void filter(String text) {
        List<OpenWrkList_RMBDM> temp = new ArrayList<>();
        for(OpenWrkList_RMBDM d: openWrkList_rmbdm){
            if(d.getWorkorderno_RMBDM().contains(text) || d.getWorkorderno_RMBDM().equals(text)){
                temp.add(d);
            }
        }
        //update recyclerview
        openWrkAdapter_rmbdm.updateList(temp);
    }

    /**
     * Returns true when an active network is connected or still connecting; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connectivityManager = cm.getActiveNetworkInfo();

        if (connectivityManager != null && connectivityManager.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
}
