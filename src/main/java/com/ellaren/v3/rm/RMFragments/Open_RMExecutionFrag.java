/*
 * Lists the open work orders stored in the local database for the signed-in user and one contract
 * and locality, and sends a tapped order on to the right next screen. The user id, name and
 * division come from shared preferences in onCreateView. Get_Contract_Locality then sets
 * contractid and localityid, which every list query needs. Both loaders rebuild openWrkList_rmbdm
 * in place, and onClick reads that list by position. A tap is refused with a dialog while a
 * different order is InProgress. Otherwise CommonGoIntent and Check_WO_NavigateArrived pick one of
 * three activities by start time and navigation state, and then finish the host activity.
 */
package com.ellaren.v3.rm.RMFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
 * Implementing RMBDM_WorkClicked lets the adapter call back into onClick with a row position,
 * since SetRecyclerView passes this fragment to the adapter.
 */
public class Open_RMExecutionFrag extends Fragment implements RMBDM_WorkClicked {

    private View rootView;
    DBAdapter myDbHelper;
    public Context context;
    SearchView sv_wrkorder_rmbdm;
    RecyclerView rc_openwrk_rmbdm;
    /**
     * These scratch fields are overwritten for every cursor row, so after a load they only hold
     * the values of the last row read.
     */
    String workorderno, complainnature, complainername, status, periority;
    /**
     * Filled by whichever loader ran last and handed to the adapter, so a position from onClick
     * must index this same list.
     */
    public ArrayList<OpenWrkList_RMBDM> openWrkList_rmbdm = new ArrayList<>();
    String contactnumber, workorderdate, bdmid, building, assetid;
    OpenWrkAdapter_RMBDM openWrkAdapter_rmbdm;
    String contractid, localityid, userid, division, username;
    EditText et_openwrk_rmbdm;
    String AssetTagno = "";
    Activity activity;
    String SLATime_HDBDM = "";
    String SLADateTime_HDBDM = "";
    String PriorityIDPK = "";
    SharedPreferences msharedPreferences;
    /**
     * Name of the shared preferences file, and below it the keys read in onCreateView; these are
     * keys, not the stored values.
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    /**
     * Read in onCreateView with "" as the default when a key is absent, then forwarded as intent
     * extras and used as the user filter in both queries.
     */
    String Get_UserName = "", Get_UserID = "", Get_DivisionID = "";
    /**
     * Set in onClick from the count query on starttime.
     */
    int WOStartTime = 0;

    public Open_RMExecutionFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps these fields across configuration changes, while the view is
        // rebuilt each time by onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        myDbHelper = new DBAdapter(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reassigned here too, because a retained fragment can get a new view and host activity
        // without running onCreate again.
        context = getContext();
        activity = getActivity();
        // Preferences are read on every view creation, so a changed user id is picked up the next
        // time the view is built.
        msharedPreferences = getActivity ().getSharedPreferences (mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString (UserName, "");
        Get_UserID = msharedPreferences.getString (UserID, "");
        Get_DivisionID = msharedPreferences.getString (DivisionID, "");
        rootView = inflater.inflate (R.layout.fragment_open__rmexecution, container, false);

        //Initialization
        sv_wrkorder_rmbdm = (SearchView) rootView.findViewById (R.id.sv_wrkorder_rmbdm);
        sv_wrkorder_rmbdm.setFocusable (true);
        // Not iconified means the search field shows open at once, not as a collapsed icon.
        sv_wrkorder_rmbdm.setIconified (false);
        sv_wrkorder_rmbdm.requestFocusFromTouch ();
        rc_openwrk_rmbdm = (RecyclerView) rootView.findViewById (R.id.rc_openwrk_rmbdm);
        et_openwrk_rmbdm = (EditText) rootView.findViewById (R.id.et_openwrk_rmbdm);

        //----Function for on text change
        sv_wrkorder_rmbdm.setOnQueryTextListener (new SearchView.OnQueryTextListener () {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Quotes are doubled for use in the SQL filter
                String searchText = newText.toString ().replaceAll ("'", "''");
                // Any typed text runs the database filter query, and an emptied box reloads the
                // full list; for example, typing "12" and deleting both characters ends with
                // GetOpenworkOredrDetails.
                if (searchText.length () > 0) {
                    Log.i ("DATA", newText);
                    GetOpenworkOredrDetails_Filter (searchText);
                } else {
                    Log.i ("DATA1", newText);
                    GetOpenworkOredrDetails ();
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since the list is already requeried on every text
                // change.
                return false;
            }
        });
        // Must run before any list query, because both loaders pass contractid and localityid to
        // the database.
        Get_Contract_Locality ();

        return rootView;
    }

    private void Get_Contract_Locality() {
        Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count ();
        // When several rows come back, the last row's ContractID and LocalityID are kept; on an
        // empty cursor both fields stay null and are passed to the queries as null.
        if (cursor.moveToFirst ()) {
            do {
                contractid = (cursor.getString (cursor
                        .getColumnIndex ("ContractID")));
                localityid = (cursor.getString (cursor
                        .getColumnIndex ("LocalityID")));
            } while (cursor.moveToNext ());
        }
        cursor.close ();
        GetOpenworkOredrDetails ();
    }

    /**
     * Same row mapping as GetOpenworkOredrDetails, except the database query also receives the
     * search text, with its quotes already doubled by the caller.
     */
    private void GetOpenworkOredrDetails_Filter(String aClientSearch_Txt) {

        // Clearing first stops results from piling up across keystrokes, since this runs once per
        // text change.
        openWrkList_rmbdm.clear ();
        Cursor cursor = myDbHelper.rm_bdmworkorder_With_Param_filter (Get_UserID, contractid, localityid, aClientSearch_Txt);
        if (cursor.moveToFirst ()) {
            do {
                workorderno = (cursor.getString (cursor
                        .getColumnIndex ("workorderno")));
                complainnature = (cursor.getString (cursor
                        .getColumnIndex ("complainnature")));
                complainername = (cursor.getString (cursor
                        .getColumnIndex ("complainername")));
                periority = (cursor.getString (cursor
                        .getColumnIndex ("periority")));
                workorderdate = (cursor.getString (cursor
                        .getColumnIndex ("workorderdate")));
                bdmid = (cursor.getString (cursor
                        .getColumnIndex ("bdmid")));
                contactnumber = (cursor.getString (cursor
                        .getColumnIndex ("contactnumber")));
                building = (cursor.getString (cursor
                        .getColumnIndex ("building")));
                assetid = (cursor.getString (cursor
                        .getColumnIndex ("assetid")));
                status = (cursor.getString (cursor
                        .getColumnIndex ("status")));
                SLATime_HDBDM = (cursor.getString (cursor
                        .getColumnIndex ("SLATime")));
                SLADateTime_HDBDM = (cursor.getString (cursor
                        .getColumnIndex ("SLADateTime")));
                PriorityIDPK = (cursor.getString (cursor
                        .getColumnIndex ("PriorityIDPK")));

                Log.i ("RMExe_date", workorderdate);
                Log.i ("RMExe_Status", status);
                // Each row gets a fresh item object, so list entries never share state even though
                // the scratch fields are reused.
                OpenWrkList_RMBDM openWrkList1 = new OpenWrkList_RMBDM ();
                openWrkList1.setWorkorderno_RMBDM (workorderno);
                openWrkList1.setComplainnature_RMBDM (complainnature);
                openWrkList1.setComplainername_RMBDM (complainername);
                openWrkList1.setContactnumber_RMBDM (contactnumber);
                openWrkList1.setWorkorderdate_RMBDM (workorderdate);
                openWrkList1.setBdmid_RMBDM (bdmid);
                openWrkList1.setPeriority_RMBDM (periority);
                openWrkList1.setBuilding_RMBDM (building);
                openWrkList1.setAssetid_RMBDM (assetid);
                openWrkList1.setStatus_RMBDM (status);
                openWrkList1.setSlatime_RMBDM (SLATime_HDBDM);
                openWrkList1.setSladatetime_RMBDM (SLADateTime_HDBDM);
                openWrkList1.setPriorityIDPK_RMBDM (PriorityIDPK);
                openWrkList_rmbdm.add (openWrkList1);
            } while (cursor.moveToNext ());

            // Only reached after at least one row was read, so the list passed on is never empty
            // here.
            SetRecyclerView (openWrkList_rmbdm);

        } else {

            // On an empty result the list is emptied and a toast shows; SetRecyclerView is not
            // called.
            rc_openwrk_rmbdm.setAdapter (null);
            Toast.makeText (context, "No record Found  ", Toast.LENGTH_LONG).show ();
        }
        // The cursor is closed on both the empty and the non-empty branch.
        cursor.close ();

    }

    /**
     * Loads every open order for the user, contract and locality with no text filter; it runs at
     * startup and whenever the search box is emptied.
     */
    private void GetOpenworkOredrDetails() {

        // Cleared before the query, so on an empty result the list is also empty, matching the
        // detached adapter.
        openWrkList_rmbdm.clear ();
        Cursor cursor = myDbHelper.rm_bdmworkorder_With_Param (Get_UserID, contractid, localityid);
        if (cursor.moveToFirst ()) {
            do {
                workorderno = (cursor.getString (cursor
                        .getColumnIndex ("workorderno")));
                complainnature = (cursor.getString (cursor
                        .getColumnIndex ("complainnature")));
                complainername = (cursor.getString (cursor
                        .getColumnIndex ("complainername")));
                periority = (cursor.getString (cursor
                        .getColumnIndex ("periority")));
                workorderdate = (cursor.getString (cursor
                        .getColumnIndex ("workorderdate")));
                bdmid = (cursor.getString (cursor
                        .getColumnIndex ("bdmid")));
                contactnumber = (cursor.getString (cursor
                        .getColumnIndex ("contactnumber")));
                building = (cursor.getString (cursor
                        .getColumnIndex ("building")));
                assetid = (cursor.getString (cursor
                        .getColumnIndex ("assetid")));
                status = (cursor.getString (cursor
                        .getColumnIndex ("status")));
                SLATime_HDBDM = (cursor.getString (cursor
                        .getColumnIndex ("SLATime")));
                SLADateTime_HDBDM = (cursor.getString (cursor
                        .getColumnIndex ("SLADateTime")));
                PriorityIDPK = (cursor.getString (cursor
                        .getColumnIndex ("PriorityIDPK")));

                Log.i ("RMExe_date", workorderdate);
                Log.i ("RMExe_Status", status);
                OpenWrkList_RMBDM openWrkList1 = new OpenWrkList_RMBDM ();
                openWrkList1.setWorkorderno_RMBDM (workorderno);
                openWrkList1.setComplainnature_RMBDM (complainnature);
                openWrkList1.setComplainername_RMBDM (complainername);
                openWrkList1.setContactnumber_RMBDM (contactnumber);
                openWrkList1.setWorkorderdate_RMBDM (workorderdate);
                openWrkList1.setBdmid_RMBDM (bdmid);
                openWrkList1.setPeriority_RMBDM (periority);
                openWrkList1.setBuilding_RMBDM (building);
                openWrkList1.setAssetid_RMBDM (assetid);
                openWrkList1.setStatus_RMBDM (status);
                openWrkList1.setSlatime_RMBDM (SLATime_HDBDM);
                openWrkList1.setSladatetime_RMBDM (SLADateTime_HDBDM);
                openWrkList1.setPriorityIDPK_RMBDM (PriorityIDPK);

                openWrkList_rmbdm.add (openWrkList1);
            } while (cursor.moveToNext ());

            SetRecyclerView (openWrkList_rmbdm);

        } else {

            // Detaching the adapter removes rows left over from an earlier load, which would
            // otherwise stay on screen.
            rc_openwrk_rmbdm.setAdapter (null);
            Toast.makeText (context, "No record Found  ", Toast.LENGTH_LONG).show ();
        }
        cursor.close ();

    }

    /**
     * Builds a new adapter, layout manager and animator on every call, instead of updating the
     * existing adapter.
     */
    private void SetRecyclerView(ArrayList<OpenWrkList_RMBDM> openWrkList_rmbdm) {
        if (openWrkList_rmbdm.size () > 0) {
            openWrkAdapter_rmbdm = new OpenWrkAdapter_RMBDM (context, openWrkList_rmbdm, getActivity (), this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager (context);
            rc_openwrk_rmbdm.setLayoutManager (mLayoutManager);
            rc_openwrk_rmbdm.setItemAnimator (new DefaultItemAnimator ());
            rc_openwrk_rmbdm.setAdapter (openWrkAdapter_rmbdm);
        } else {
            // Shown only if an empty list is passed in.
            Toast.makeText (context, "No work order for this contract", Toast.LENGTH_LONG).show ();

        }
    }

    /**
     * Filters in memory on the work order number: "45" keeps "WO1456" and drops "WO1234". It calls
     * updateList on openWrkAdapter_rmbdm, so SetRecyclerView must have built that adapter first.
     */
    private void filter(String text) {
        List<OpenWrkList_RMBDM> filteredList = new ArrayList<> ();
        for (OpenWrkList_RMBDM item : openWrkList_rmbdm) {
            if (item.getWorkorderno_RMBDM ().contains (text) || item.getWorkorderno_RMBDM ().equals (text)) {
                filteredList.add (item);
            }
        }
        openWrkAdapter_rmbdm.updateList (filteredList);
    }

    @Override
    public void onClick(View view, int position) {
        // The position is taken from the list filled by the most recent load or search, so the
        // three values all come from the same tapped row.
        String RMBDM_ID = openWrkList_rmbdm.get (position).getBdmid_RMBDM ();
        String RMBMD_WONumber = openWrkList_rmbdm.get (position).getWorkorderno_RMBDM ();
        String ASSETID_01 = openWrkList_rmbdm.get (position).getAssetid_RMBDM ();

        // The number is prefixed for display and passing on, for example "1456" becomes "No.1456".
        String WORK_NO = "No." + RMBMD_WONumber;
        // The adapter is opened before the coordinate update, the inserts and the count queries
        // that follow.
        myDbHelper.open ();
        myDbHelper.setRMBDMWOlatitudeLongitude (RMBDM_ID);

        String Sql_WOStatTime = "SELECT  starttime FROM  rmbdm where bdmid='" + RMBDM_ID + "'";
        WOStartTime = myDbHelper.commonCount (Sql_WOStatTime);

        // Both records are inserted on every tap, before the in-progress check, so they are
        // written even when the dialog then blocks the tap.
        myDbHelper.INSERT_WORKORDER_STAT (RMBDM_ID, "RMBDM");
        myDbHelper.INSERT_WORKORDER_NAVIGATE (RMBDM_ID, "RMBDM");
        // This count covers all rmbdm rows, not only the tapped one, to find whether any order is
        // in progress at all.
        String Sql_InProgress = "select * from rmbdm where status like '%" + "InProgress" + "%'";
        int Chk_InProgress = myDbHelper.commonCount (Sql_InProgress);
        // When some order is in progress, only that order may be opened; when none is, the tapped
        // order goes straight on.
        if (Chk_InProgress > 0) {
            String Sql_Check_InProgress = "select * from rmbdm where status like '%InProgress%' and bdmid = '" + RMBDM_ID + "' ";
            int Chk_InProgress_01 = myDbHelper.commonCount (Sql_Check_InProgress);
            Log.i ("InProgress", String.valueOf (Chk_InProgress));
            Log.i ("InProgress_1", String.valueOf (Chk_InProgress_01));
            // A non-zero second count means the tapped order is the one in progress, so it is let
            // through.
            if (Chk_InProgress_01 > 0) {

                CommonGoIntent (WORK_NO, ASSETID_01, RMBDM_ID);

            } else {

                String W_No = "";
                // If several orders are in progress, the last row's number is the one named in the
                // message.
                Cursor cursor = myDbHelper.Get_InProgress_RMBDM_WO ();
                if (cursor.moveToFirst ()) {
                    do {
                        W_No = (cursor.getString (cursor
                                .getColumnIndex ("workorderno")));
                    } while (cursor.moveToNext ());
                }
                cursor.close ();

                // The dialog cannot be cancelled, so the user has to press OK to return to the
                // list.
                AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
                builder.setMessage ("The Work order (" + W_No + ") is still InProgress state. Kindly complete it or change it to stand by mode before starting other work orders .")
                        .setCancelable (false)
                        .setPositiveButton ("OK", new DialogInterface.OnClickListener () {
                            // OK only closes the dialog, leaving the user on the list with nothing
                            // opened.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create ();
                alert.show ();

            }

        } else {
            CommonGoIntent (WORK_NO, ASSETID_01, RMBDM_ID);
        }

    }

    /**
     * A missing row or an empty start time counts as not started: the navigation status is updated
     * and the details screen opens. Any other start time goes to Check_WO_NavigateArrived.
     */
    private void CommonGoIntent(String wonumber, String ASSETID, String bdmid) {
        Cursor cursor = myDbHelper.getRMBDM_StartTime (bdmid);
        String W_StartTime = cursor.moveToFirst ()
                ? cursor.getString (cursor.getColumnIndex ("starttime"))
                : "";
        cursor.close ();
        if (W_StartTime.isEmpty ()) {
            myDbHelper.doUpdateWorkOrderNavigation_Status (bdmid, "RMBDM");
            Intent intent_W = new Intent (getContext (), RM_BDMDetails.class);
            intent_W.putExtra ("RMBDMID", bdmid);
            intent_W.putExtra ("RMBDMNO", wonumber);
            intent_W.putExtra ("ASSETID", ASSETID);
            intent_W.putExtra ("DIVISION", Get_DivisionID);
            intent_W.putExtra ("USERID", Get_UserID);
            intent_W.putExtra ("USERNAME", Get_UserName);
            intent_W.putExtra ("SIGNSAVE", "OFFLINERMBDMSIGN");
            intent_W.putExtra ("OFFLINE", "RMBDMOFFLINE");
            startActivity (intent_W);
            // Finishing the host activity takes the list off the back stack, so Back from the next
            // screen does not return here.
            activity.finish ();
        } else {
            Check_WO_NavigateArrived (wonumber, ASSETID, bdmid);
        }

    }


    /**
     * Handles an order that already has a start time, choosing between the final upload screen and
     * the arrived picture screen.
     */
    private void Check_WO_NavigateArrived(String No, String ID, String RMBDM_ID) {
        //--------look up the asset tag number for the asset
        AssetTagno = "";
        Cursor cursor = myDbHelper.ppmsupervisorbarcode (ID);
        if (cursor.moveToFirst ()) {
            // If several rows match, the last tag number wins; if none match, AssetTagno is "".
            do {
                AssetTagno = (cursor.getString (cursor
                        .getColumnIndex ("assettagno")));

            } while (cursor.moveToNext ());
        }
        cursor.close ();
        // Any returned string that contains "1" leads to final upload; for example "1" and "10"
        // both do, while "0" leads to the arrived picture screen.
        if (myDbHelper.DoCheckWorkorderNavigate_HDCCM (RMBDM_ID, "RMBDM").contains ("1")) {

            //-----------online or offline upload depending on the connection
            if (CheckInternet ()) {

                Intent intent_online = new Intent (getContext (), RMBDMFinaluploadActivity.class);
                intent_online.putExtra ("RMBDMID", RMBDM_ID);
                intent_online.putExtra ("RMBDMNO", No);
                intent_online.putExtra ("UPLOAD", "RM_BDM");
                intent_online.putExtra ("StaffType", "RM_BDM");
                intent_online.putExtra ("DIVISION", Get_DivisionID);
                intent_online.putExtra ("USERNAME", Get_UserName);
                intent_online.putExtra ("USERID", Get_UserID);
                intent_online.putExtra ("TAGNO", AssetTagno);
                intent_online.putExtra ("ASSETID", ID);
                intent_online.putExtra ("SIGNSAVE", "ONLINERMBDMSIGN");
                intent_online.putExtra ("OFFLINE", "RMBDMONLINE");
                startActivity (intent_online);
                activity.finish ();
            } else {

                Intent intent_offline = new Intent (getContext (), RMBDMFinaluploadActivity.class);
                intent_offline.putExtra ("RMBDMID", RMBDM_ID);
                intent_offline.putExtra ("RMBDMNO", No);
                intent_offline.putExtra ("UPLOAD", "RM_BDM");
                intent_offline.putExtra ("StaffType", "RM_BDM");
                intent_offline.putExtra ("DIVISION", Get_DivisionID);
                intent_offline.putExtra ("USERNAME", Get_UserName);
                intent_offline.putExtra ("USERID", Get_UserID);
                intent_offline.putExtra ("TAGNO", AssetTagno);
                intent_offline.putExtra ("ASSETID", ID);
                intent_offline.putExtra ("SIGNSAVE", "OFFLINERMBDMSIGN");
                intent_offline.putExtra ("OFFLINE", "RMBDMOFFLINE");
                startActivity (intent_offline);
                activity.finish ();

            }


        } else {
            // Orders not yet marked for final upload go to the arrived picture screen in offline
            // sign mode, whatever the connection state.
            Intent intent_offline = new Intent (getContext (), RM_BDM_ArrivedPicture.class);
            intent_offline.putExtra ("RMBDMID", RMBDM_ID);
            intent_offline.putExtra ("RMBDMNO", No);
            intent_offline.putExtra ("TAGNO", AssetTagno);
            intent_offline.putExtra ("ASSETID", ID);
            intent_offline.putExtra ("DIVISION", Get_DivisionID);
            intent_offline.putExtra ("USERNAME", Get_UserName);
            intent_offline.putExtra ("USERID", Get_UserID);
            intent_offline.putExtra ("SIGNSAVE", "OFFLINERMBDMSIGN");
            intent_offline.putExtra ("OFFLINE", "RMBDMOFFLINE");
            startActivity (intent_offline);
            activity.finish ();

        }
    }

    /**
     * Returns true when there is an active network that is connected or connecting, whatever its
     * type, and false when there is no active network.
     */
    public boolean CheckInternet() {
        ConnectivityManager connManager = (ConnectivityManager) getActivity ().getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo ();
        if (mWifi != null && mWifi.isConnectedOrConnecting ()) {
            return true;
        } else {
            return false;
        }

    }
}
