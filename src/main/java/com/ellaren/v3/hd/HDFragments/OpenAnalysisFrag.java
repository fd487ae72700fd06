/*
 * Lists the open helpdesk work orders held in the local database for the logged-in user and the
 * current contract and locality, and sends a tapped row on to the next screen for that work order.
 * onCreateView reads the user's ids from shared preferences, sets up two search inputs and loads
 * the list. The search view re-queries the database on every change, while the text box only
 * filters rows already in memory. Both loaders fill the shared openWrkList_hdccms list and pass it
 * to SetRecyclerView, which builds the adapter that onClick reads from. onClick refuses the tap
 * while a different work order is in progress. Otherwise CommonGoIntent picks the details,
 * arrive-on-site or final-upload screen from the stored start time and navigation flag, then
 * finishes the host activity.
 */
package com.ellaren.v3.hd.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HDCCM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HDCCMFinaluploadActivity;
import com.ellaren.v3.hd.HD_CCMDetails;
import com.ellaren.v3.hd.HD_CCM_Arrive_on_site;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkList_HDCCM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OpenAnalysisFrag extends Fragment implements HDCCM_WorkClicked {
    private View rootView;
    public Context context;
    Activity activity;

    /**
     * Name of the private preferences file; the three strings below are the keys read from it in
     * onCreateView, and each missing key reads back as "".
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    String Get_UserName = "", Get_UserID = "", Get_DivisionID = "";
    DBAdapter myDbHelper;
    /**
     * Key in the default shared preferences under which onClick stores the moment a row was
     * tapped, formatted as yyyy-MM-dd HH:mm:ss.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";
    /**
     * A single list instance that both loaders clear and refill, and that SetRecyclerView hands to
     * the adapter, so clearing it also empties what the current adapter holds.
     */
    public ArrayList<OpenWrkList_HDCCM> openWrkList_hdccms = new ArrayList<>();
    OpenWrkAdapter_HDCCM openWrkAdapter_hdccm;
    RecyclerView rc_openwrk_hdccm;
    RecyclerView.LayoutManager mLayoutManager;
    EditText et_openwrk_hdccm;
    SearchView sv_wrkorder_hdccm;
    /**
     * Scratch holders that each loader overwrites row by row before copying them into a new list
     * item; after a load they hold the values of the last row read.
     */
    String WorkOrderNo = "", ComplaintNature = "", ComplainerName = "", BuildingName = "", MobileNo = "", WorkOrderDate = "", BDMWorkOrderID = "", PriorityName = "", AssetID = "";
    String SLATime_HDCCM = "", SLADateTime_HDCCM = "", DivisionName = "", LocationName = "", WorkOrderStatus = "";
    /**
     * Both fields start as null and are set from the last row of the contract/locality query, so
     * with zero rows the work order queries receive null for them.
     */
    String localityid;
    String PriorityIDPK_HDCCM = "", PreferredTime_HDCCM = "";
    String contractid;
    /**
     * Assigned in CommonGoIntent from commonCount on the StartTime query and not read anywhere
     * else in this class.
     */
    int WOStartTime = 0;
    SharedPreferences msharedPreferences_, msharedPreferences;
    String AssetTagno = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the loaded list, ids and
        // DB helper survive a rotation instead of being rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        // The helper is built on the application context so it does not hold on to an activity
        // that a retained fragment may outlive.
        myDbHelper = new DBAdapter(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched again here because a retained fragment can be reattached to a new activity after
        // onCreate has already run.
        context = getContext();
        activity = getActivity();
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        msharedPreferences_ = PreferenceManager.getDefaultSharedPreferences(context);
        rootView = inflater.inflate(R.layout.fragment_open_analysis, container, false);

        sv_wrkorder_hdccm = (SearchView) rootView.findViewById(R.id.sv_wrkorder_hdccm);
        sv_wrkorder_hdccm.setFocusable(true);
        // Shows the search view expanded with its text field open, rather than as a collapsed
        // icon, and requests focus for it.
        sv_wrkorder_hdccm.setIconified(false);
        sv_wrkorder_hdccm.requestFocusFromTouch();
        rc_openwrk_hdccm = (RecyclerView) rootView.findViewById(R.id.rc_openwrk_hdccm);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_openwrk_hdccm.setLayoutManager(mLayoutManager);
        rc_openwrk_hdccm.setItemAnimator(new DefaultItemAnimator());
        et_openwrk_hdccm = (EditText) rootView.findViewById(R.id.et_openwrk_hdccm);
        et_openwrk_hdccm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Typing in the plain text box filters only the rows already loaded; it does not query
            // the database again.
            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        sv_wrkorder_hdccm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String searchSTR = newText.toString();
                // Doubles each apostrophe before the text reaches the database helper, for example
                // O'Neil becomes O''Neil, which is the form a quote takes inside a single-quoted
                // SQL literal.
                searchSTR = searchSTR.replaceAll("'", "''");

                // Clearing the search box reloads the unfiltered list, so after a search an empty
                // query always goes back to the full set of open work orders.
                if (searchSTR.length() > 0) {
                    Log.i("DATA", newText);
                    GetOpenworkOredrDetails_Filter(searchSTR);
                } else {
                    Log.i("DATA1", newText);
                    GetOpenworkOredrDetails();

                }

                return false;
            }
        });
        Get_Contract_Locality();
        return rootView;
    }

    /**
     * Reads the contract and locality ids once and then loads the list; the loop keeps only the
     * last row, so if three rows come back the ids of the third are used.
     */
    private void Get_Contract_Locality() {
        Cursor cursor2 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor2.moveToFirst()) {
            do {
                contractid = cursor2.getString(cursor2.getColumnIndex("ContractID"));
                localityid = cursor2.getString(cursor2.getColumnIndex("LocalityID"));
            } while (cursor2.moveToNext());
        }
        cursor2.close();

        GetOpenworkOredrDetails();
    }

    /**
     * Loads the open work orders for the user, contract and locality into the shared list.
     * SetRecyclerView runs only when at least one row came back, so an empty result shows no toast
     * here and leaves the previous adapter attached to the now cleared list.
     */
    private void GetOpenworkOredrDetails() {
        openWrkList_hdccms.clear();

        // Get_UserID must already be read from preferences, and contractid and localityid set by
        // Get_Contract_Locality, before this query runs; onCreateView does both in that order.
        Cursor cursor = myDbHelper.hd_ccmworkorder_WithParam(Get_UserID, contractid, localityid);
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
                SLATime_HDCCM = cursor.getString(cursor.getColumnIndex("SLATime"));
                SLADateTime_HDCCM = cursor.getString(cursor.getColumnIndex("SLADateTime"));
                DivisionName = cursor.getString(cursor.getColumnIndex("DivisionName"));
                LocationName = cursor.getString(cursor.getColumnIndex("LocalityName"));
                WorkOrderStatus = cursor.getString(cursor.getColumnIndex("Status"));
                PriorityIDPK_HDCCM = cursor.getString(cursor.getColumnIndex("PriorityIDPK"));
                PreferredTime_HDCCM = cursor.getString(cursor.getColumnIndex("PreferredTime"));


                OpenWrkList_HDCCM list = new OpenWrkList_HDCCM();
                list.setWorkOrderNo_HDCCM(WorkOrderNo);
                list.setComplaintNature_HDCCM(ComplaintNature);
                list.setComplainerName_HDCCM(ComplainerName);
                list.setMobileNo_HDCCM(MobileNo);
                list.setBuildingName_HDCCM(BuildingName);
                list.setWorkOrderDate_HDCCM(WorkOrderDate);
                list.setBDMWorkOrderID_HDCCM(BDMWorkOrderID);
                list.setPriorityName_HDCCM(PriorityName);
                list.setAssetID_HDCCM(AssetID);
                list.setSLATIME_HDCCM(SLATime_HDCCM);
                list.setSLADATETIME_HDCCM(SLADateTime_HDCCM);
                list.setDivisionName_HDCCM(DivisionName);
                list.setLocalityName_HDCCM(LocationName);
                list.setWorkOrderStatus(WorkOrderStatus);
                list.setPriorityIDPK_HDCCM(PriorityIDPK_HDCCM);
                list.setPreferredTime_HDCCM(PreferredTime_HDCCM);

                openWrkList_hdccms.add(list);
            } while (cursor.moveToNext());

            SetRecyclerView(openWrkList_hdccms);

        }
        cursor.close();
    }

    /**
     * Search-driven loader. Unlike the unfiltered loader it reopens the helper, re-reads the
     * contract and locality ids itself, and always calls SetRecyclerView, so a search with no
     * match removes the adapter and shows the toast.
     */
    private void GetOpenworkOredrDetails_Filter(String searchstr) {
        openWrkList_hdccms.clear();
        myDbHelper.open();
        Cursor cursor2 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor2.moveToFirst()) {
            do {
                contractid = cursor2.getString(cursor2.getColumnIndex("ContractID"));
                localityid = cursor2.getString(cursor2.getColumnIndex("LocalityID"));
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        // The escaped search text is passed together with the same contract and locality ids used
        // for the full list.
        Cursor cursor = myDbHelper.getOpenHDCCM_WODetail_filter(searchstr, contractid, localityid);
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
                SLATime_HDCCM = cursor.getString(cursor.getColumnIndex("SLATime"));
                SLADateTime_HDCCM = cursor.getString(cursor.getColumnIndex("SLADateTime"));
                DivisionName = cursor.getString(cursor.getColumnIndex("DivisionName"));
                LocationName = cursor.getString(cursor.getColumnIndex("LocalityName"));
                WorkOrderStatus = cursor.getString(cursor.getColumnIndex("Status"));
                PriorityIDPK_HDCCM = cursor.getString(cursor.getColumnIndex("PriorityIDPK"));
                PreferredTime_HDCCM = cursor.getString(cursor.getColumnIndex("PreferredTime"));


                OpenWrkList_HDCCM list = new OpenWrkList_HDCCM();
                list.setWorkOrderNo_HDCCM(WorkOrderNo);
                list.setComplaintNature_HDCCM(ComplaintNature);
                list.setComplainerName_HDCCM(ComplainerName);
                list.setMobileNo_HDCCM(MobileNo);
                list.setBuildingName_HDCCM(BuildingName);
                list.setWorkOrderDate_HDCCM(WorkOrderDate);
                list.setBDMWorkOrderID_HDCCM(BDMWorkOrderID);
                list.setPriorityName_HDCCM(PriorityName);
                list.setAssetID_HDCCM(AssetID);
                list.setSLATIME_HDCCM(SLATime_HDCCM);
                list.setSLADATETIME_HDCCM(SLADateTime_HDCCM);
                list.setDivisionName_HDCCM(DivisionName);
                list.setLocalityName_HDCCM(LocationName);
                list.setWorkOrderStatus(WorkOrderStatus);
                list.setPriorityIDPK_HDCCM(PriorityIDPK_HDCCM);
                list.setPreferredTime_HDCCM(PreferredTime_HDCCM);

                openWrkList_hdccms.add(list);
            } while (cursor.moveToNext());

        }
        cursor.close();
        SetRecyclerView(openWrkList_hdccms);
    }

    /**
     * Builds a fresh adapter and layout manager on every load rather than notifying the old
     * adapter; the adapter keeps a reference to this fragment so row taps come back to onClick.
     */
    private void SetRecyclerView(ArrayList<OpenWrkList_HDCCM> openWrkList) {
        if (openWrkList.size() > 0) {
            // The adapter receives this same list instance; onClick looks up rows by position in
            // the list the adapter shows, shorter while the filter box is in use.
            openWrkAdapter_hdccm = new OpenWrkAdapter_HDCCM(context, openWrkList, getActivity(), OpenAnalysisFrag.this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            rc_openwrk_hdccm.setLayoutManager(mLayoutManager);
            rc_openwrk_hdccm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_hdccm.setAdapter(openWrkAdapter_hdccm);
        } else {
            // With no rows the adapter is set to null; openWrkAdapter_hdccm still points to the
            // previous adapter, which keeps the shared list that was cleared before this load.
            rc_openwrk_hdccm.setAdapter(null);
            Toast.makeText(context, "No work order for this contract", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The position is used as an index into the list currently shown.
        String Get_BDMWorkOrderID_HDCCM = openWrkAdapter_hdccm.getOpenWrkListHDCCM.get(position).getBDMWorkOrderID_HDCCM();
        String Get_AssetID = openWrkAdapter_hdccm.getOpenWrkListHDCCM.get(position).getAssetID_HDCCM();

        myDbHelper.open();

        // The tap time is stored under CCM_StandBy_Time before the in-progress check, so it is
        // written even when the dialog below blocks the tap; commit writes synchronously.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String SuccessTime = df.format(c.getTime());
        final SharedPreferences.Editor editor_ = msharedPreferences_.edit();
        editor_.putString(CCM_StandBy_Time, SuccessTime);
        editor_.commit();

        String state = "InProgress";

        // Only one work order may be in progress; another one blocks opening this one
        String sql_state = "select * from hdccm where Status like '%" + state + "%'";
        int count = myDbHelper.commonCount(sql_state);
        if (count > 0) {
            // If the tapped order is itself the one in progress, the tap goes straight through so
            // the user can resume it.
            String selected_selectedCCMID = "select * from hdccm where Status like '%" + "InProgress" + "%' and BDMWorkOrderID = " + DatabaseUtils.sqlEscapeString(String.valueOf(Get_BDMWorkOrderID_HDCCM)) + " ";
            int selected_count = myDbHelper.commonCount(selected_selectedCCMID);
            if (selected_count > 0) {
                CommonGoIntent(Get_BDMWorkOrderID_HDCCM, Get_AssetID);
            } else {
                String WO_HDCCM = "";
                // The loop keeps the last in-progress row, so the dialog names one work order even
                // if more than one row matches.
                Cursor cursor_state = myDbHelper.Get_InProgress_HDCCM_WO();
                if (cursor_state.moveToFirst()) {
                    do {
                        WO_HDCCM = cursor_state.getString(cursor_state.getColumnIndex("WorkOrderNo"));
                    } while (cursor_state.moveToNext());
                }
                cursor_state.close();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("The Work order (" + WO_HDCCM + ") is still InProgress state. Kindly complete it or change it to stand by mode before starting other work orders .")
                        .setCancelable(false)

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            // No order is in progress at all, so the tapped one may be opened.
            CommonGoIntent(Get_BDMWorkOrderID_HDCCM, Get_AssetID);
        }
    }

    /**
     * Routes one work order to its next screen. It records location data and the stat and navigate
     * entries for the order, then branches: no stored start time opens the details screen; a start
     * time with a navigation flag containing "1" opens the final upload screen; otherwise it opens
     * arrive-on-site. Every branch finishes the host activity, so this list is not kept on the
     * back stack.
     */
    private void CommonGoIntent(String get_bdmWorkOrderID_hdccm, String get_assetID) {
        myDbHelper.setHDCCMWOlatitudeLongitude(get_bdmWorkOrderID_hdccm);

        String sql_WOSTARTTIME = "SELECT  StartTime FROM  hdccm where BDMWorkOrderID=" + DatabaseUtils.sqlEscapeString(String.valueOf(get_bdmWorkOrderID_hdccm));
        WOStartTime = myDbHelper.commonCount(sql_WOSTARTTIME);

        Cursor cursor_starttme = myDbHelper.getHDCCM_StartTime(get_bdmWorkOrderID_hdccm);
        // Stays "" when the start-time cursor has no row, which sends the order down the
        // not-started branch.
        String get_wostarttime = "";
        if (cursor_starttme.moveToFirst()) {
            get_wostarttime = cursor_starttme.getString(cursor_starttme.getColumnIndex("StartTime"));
        }
        cursor_starttme.close();
        // These inserts run before the branch below, so every branch sees the stat and navigate
        // entries for this order.
        myDbHelper.INSERT_WORKORDER_STAT(get_bdmWorkOrderID_hdccm, "HDCCM");
        myDbHelper.INSERT_WORKORDER_NAVIGATE(get_bdmWorkOrderID_hdccm, "HDCCM");

        if (get_wostarttime.isEmpty()) {

            // Not-started orders have their navigation status updated before the details screen
            // opens.
            myDbHelper.doUpdateWorkOrderNavigation_Status(get_bdmWorkOrderID_hdccm, "HDCCM");
            Intent intent = new Intent(context, HD_CCMDetails.class);
            intent.putExtra("RMCCMID", get_bdmWorkOrderID_hdccm);
            intent.putExtra("ASSETID", get_assetID);
            intent.putExtra("DIVISION", Get_DivisionID);
            intent.putExtra("USERID", Get_UserID);
            intent.putExtra("USERNAME", Get_UserName);
            startActivity(intent);
            activity.finish();
        } else {

            String NAVIGATED = myDbHelper.DoCheckWorkorderNavigate_HDCCM(get_bdmWorkOrderID_hdccm, "HDCCM");
            // Reset before each lookup so a tag from an earlier tap is never carried over; the
            // loop keeps the last matching row, and no match leaves it "".
            AssetTagno = "";
            Cursor cursor = myDbHelper.ppmsupervisorbarcode(get_assetID);
            if (cursor.moveToFirst()) {
                do {
                    AssetTagno = cursor.getString(cursor.getColumnIndex("assettagno"));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The check uses contains, so any returned value with a 1 anywhere in it counts as
            // navigated.
            if (NAVIGATED.contains("1")) {
                // The online and offline intents match except for the SIGNSAVE and OFFLINE extras,
                // which tell the upload screen which mode to use.
                if (CheckInternet()) {
                    Intent intent = new Intent(context, HDCCMFinaluploadActivity.class);
                    intent.putExtra("RMCCMID", get_bdmWorkOrderID_hdccm);
                    intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    intent.putExtra("DIVISION", Get_DivisionID);
                    intent.putExtra("USERNAME", Get_UserName);
                    intent.putExtra("USERID", Get_UserID);
                    intent.putExtra("TAGNO", AssetTagno);
                    intent.putExtra("ASSETID", get_assetID);
                    intent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                    intent.putExtra("OFFLINE", "HDCCMONLINE");
                    startActivity(intent);
                    activity.finish();

                } else {
                    Intent intent = new Intent(context, HDCCMFinaluploadActivity.class);
                    intent.putExtra("RMCCMID", get_bdmWorkOrderID_hdccm);
                    intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    intent.putExtra("DIVISION", Get_DivisionID);
                    intent.putExtra("USERNAME", Get_UserName);
                    intent.putExtra("USERID", Get_UserID);
                    intent.putExtra("TAGNO", AssetTagno);
                    intent.putExtra("ASSETID", get_assetID);
                    intent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                    intent.putExtra("OFFLINE", "HDCCMOFFLINE");
                    startActivity(intent);
                    activity.finish();
                }
            } else {
                // The arrive-on-site screen receives empty SIGNSAVE and OFFLINE extras, unlike the
                // upload screen.
                Intent intent = new Intent(context, HD_CCM_Arrive_on_site.class);
                intent.putExtra("RMCCMID", get_bdmWorkOrderID_hdccm);
                intent.putExtra("ASSETID", get_assetID);
                intent.putExtra("DIVISION", Get_DivisionID);
                intent.putExtra("USERID", Get_UserID);
                intent.putExtra("USERNAME", Get_UserName);
                intent.putExtra("TAGNO", AssetTagno);
                intent.putExtra("SIGNSAVE", "");
                intent.putExtra("OFFLINE", "");
                startActivity(intent);
                activity.finish();

            }
        }
    }

    /**
     * Matches text as a case-sensitive substring of each loaded work order number, so "12" keeps
     * both 1203 and 5512. If no adapter exists yet or a row has a null work order number, the
     * exception is caught and only its stack trace is printed.
     */
    private void filter(String text) {
        try {
            List<OpenWrkList_HDCCM> filterNamesList = new ArrayList<>();
            for (OpenWrkList_HDCCM s : openWrkList_hdccms) {
                if ((s.getWorkOrderNo_HDCCM().contains(text)) || (s.getWorkOrderNo_HDCCM().equals(text))) {
                    filterNamesList.add(s);
                }
            }
            // Only the adapter's displayed list is replaced; openWrkList_hdccms keeps every loaded
            // row, so deleting characters widens the match again.
            openWrkAdapter_hdccm.updateList(filterNamesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Treats a network that is still connecting as available, so the upload screen may open in
     * online mode before the connection is usable.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }
}
