/*
 * Shows the standby work orders for the signed-in user in a RecyclerView, read from the local
 * database for one contract and locality. Typing in the SearchView runs a new database query with
 * the text, and typing in the EditText narrows the rows already loaded by work order number.
 * Tapping a row records statistics and navigation state for that work order. It then opens the
 * details, arrive-on-site or final-upload screen, depending on whether a start time is stored and
 * on the navigation flag. Each route finishes the host activity.
 */
package com.ellaren.v3.hd.HDFragments;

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
import com.ellaren.v3.hd.hdlist_adapter.StandbyWrkAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.StandbyWrkList_HDCCM;

import java.util.ArrayList;
import java.util.List;

public class StandByAnalysisFrag extends Fragment implements HDCCM_WorkClicked {
    public Context context;
    private View rootView;
    DBAdapter myDbHelper;
    SearchView sv_wrkorder_hdccm;
    EditText et_standby_hdccm;

    /**
     * Name of the SharedPreferences file read in onCreateView; the next three strings are the keys
     * looked up in it.
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    /**
     * Values read from preferences under the keys above, defaulting to "" when a key is missing;
     * they are passed as extras to every screen opened from onClick.
     */
    String Get_UserName = "", Get_UserID = "", Get_DivisionID = "";
    /**
     * Set from the last row of the contract/locality query; they stay null if that query never
     * returns a row, and keep their previous values on later reloads that return none.
     */
    String contractid;
    String localityid;



    SharedPreferences msharedPreferences;

    StandbyWrkAdapter_HDCCM standbyWrkAdapter_hdccm;
    RecyclerView rc_standby_hdccm;
   /**
    * Backs the adapter; onClick indexes the list the adapter currently shows.
    */
   public ArrayList<StandbyWrkList_HDCCM> standbyWrkList_hdccms = new ArrayList<StandbyWrkList_HDCCM>();
   RecyclerView.LayoutManager mLayoutManager;


    /**
     * Scratch fields reused while reading each cursor row; after a load they hold the values of
     * the last row read.
     */
    String WorkOrderNo = "", ComplaintNature = "", ComplainerName = "", BuildingName = "", MobileNo = "", WorkOrderDate = "", BDMWorkOrderID = "", PriorityName = "", AssetID = "", IsUpload = "";
    String SLATime_HDCCM = "";
    String SLADateTime_HDCCM = "";
    String DivisionName = "";
    String LocationName = "";
    String PriorityIDPK = "";
    Activity activity;
    /**
     * Filled in onClick from a count query on the StartTime column; routing in onClick uses the
     * StartTime string instead.
     */
    int WOStartTime = 0;
    String AssetTagno = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as the loaded
        // list survive; onCreateView still runs again and rebinds the views.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        context = getContext();
        activity = getActivity();

        // Built on the application context so the helper does not hold on to the activity.
        myDbHelper = new DBAdapter(context.getApplicationContext());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Preferences are read each time the view is created, so a new view picks up values saved
        // since the last one.
        msharedPreferences = getActivity().getSharedPreferences(mypreference,Context.MODE_PRIVATE);

        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        // Refreshed here as well as in onCreate, because a retained fragment can be attached to a
        // new activity after recreation.
        context = getContext();
        activity = getActivity();

        rootView = inflater.inflate(R.layout.fragment_stand_by_analysis, container, false);


        sv_wrkorder_hdccm =(SearchView)rootView.findViewById(R.id.sv_wrkorder_hdccm);
        sv_wrkorder_hdccm.setFocusable(true);
        // Shows the search field expanded and focused instead of as a collapsed icon.
        sv_wrkorder_hdccm.setIconified(false);
        sv_wrkorder_hdccm.requestFocusFromTouch();

        rc_standby_hdccm = (RecyclerView)rootView.findViewById(R.id.rc_standby_hdccm);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_standby_hdccm.setLayoutManager(mLayoutManager);
        rc_standby_hdccm.setItemAnimator(new DefaultItemAnimator());

        et_standby_hdccm = (EditText)rootView.findViewById(R.id.et_standby_hdccm);
        // Filters in memory only: afterTextChanged runs after every edit and passes the full
        // current text to filter.
        et_standby_hdccm.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });


        sv_wrkorder_hdccm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default handling of a submitted query in
                // place; the list is already updated as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                String filterText = newText.toString();
                // Single quotes are doubled before the text reaches the database query, for
                // example O'Neil becomes O''Neil.
                filterText = filterText.replaceAll("'", "''");

                // Any non-empty text runs the filtered query; clearing the field reloads the full
                // standby list.
                if(filterText.length() >0 ){
                    Log.i("DATA",newText);
                    GetStandByworkOredrDetails_Filter(filterText);
                }else {
                    Log.i("DATA1",newText);
                    GetStandByworkOredrDetails();
                }

                return false;
            }
        });


        // Must run after the RecyclerView is bound above, because it ends by loading the list into
        // rc_standby_hdccm.
        Get_Contract_Locality();


        return rootView;
    }

    // to get the ContractID and LcoalityID..

    private void Get_Contract_Locality() {
        // Walks every row and keeps only the last row's ContractID and LocalityID, which then
        // scope the standby query.
        Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor.moveToFirst()) {
            do {
                contractid = cursor.getString(cursor.getColumnIndex("ContractID"));
                localityid = cursor.getString(cursor.getColumnIndex("LocalityID"));
            }while (cursor.moveToNext());
        }
        // The cursor is closed before the list query opens its own.
        cursor.close();

        GetStandByworkOredrDetails();
    }


     // to get the standby workorder details...
    private void GetStandByworkOredrDetails() {
        // The list is cleared first so a reload replaces rows instead of appending to them.
        standbyWrkList_hdccms.clear();
        // Scoped by user id plus the contract and locality chosen above; either of the last two
        // may be null if no contract row was found.
        Cursor cursor_stand_by = myDbHelper.hd_ccmworkorder_Standby(Get_UserID,contractid,localityid);
             if (cursor_stand_by.moveToFirst()) {
                do {
                    WorkOrderNo = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("WorkOrderNo"));
                    ComplaintNature = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("ComplaintNature"));
                    ComplainerName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("ComplainerName"));
                    MobileNo = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("MobileNo"));
                    BuildingName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("BuildingName"));
                    WorkOrderDate = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("WorkOrderDate"));
                    BDMWorkOrderID = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("BDMWorkOrderID"));
                    PriorityName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("PriorityName"));
                    AssetID = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("AssetID"));
                    SLATime_HDCCM = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("SLATime"));
                    SLADateTime_HDCCM = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("SLADateTime"));
                    DivisionName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("DivisionName"));
                    LocationName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("LocalityName"));
                    PriorityIDPK = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("PriorityIDPK"));


                    // A new item is built for each row, so entries added to the list never share
                    // an object.
                    StandbyWrkList_HDCCM standbyWrkList_ = new StandbyWrkList_HDCCM();
                    standbyWrkList_.setWorkOrderNo_HDCCM(WorkOrderNo);
                    standbyWrkList_.setComplaintNature_HDCCM(ComplaintNature);
                    standbyWrkList_.setComplainerName_HDCCM(ComplainerName);
                    standbyWrkList_.setMobileNo_HDCCM(MobileNo);
                    standbyWrkList_.setBuildingName_HDCCM(BuildingName);
                    standbyWrkList_.setWorkOrderDate_HDCCM(WorkOrderDate);
                    standbyWrkList_.setBDMWorkOrderID_HDCCM(BDMWorkOrderID);
                    standbyWrkList_.setPriorityName_HDCCM(PriorityName);
                    standbyWrkList_.setAssetID_HDCCM(AssetID);
                    standbyWrkList_.setSLATIME_HDCCM(SLATime_HDCCM);
                    standbyWrkList_.setSLADATETIME_HDCCM(SLADateTime_HDCCM);
                    standbyWrkList_.setDivisionName_HDCCM(DivisionName);
                    standbyWrkList_.setLocalityName_HDCCM(LocationName);
                    standbyWrkList_.setPriorityIDPK_HDCCM(PriorityIDPK);


                    standbyWrkList_hdccms.add(standbyWrkList_);
                } while (cursor_stand_by.moveToNext());
             }
             cursor_stand_by.close();

                    // Called on every load, so an empty result also reaches the list view.
                    SetRecyclerView(standbyWrkList_hdccms);

    }






    /**
     * Repeats the contract/locality lookup on every keystroke, then queries with the escaped
     * search text; unlike the unfiltered load, the user id is not passed to this query.
     */
    private void GetStandByworkOredrDetails_Filter(String newText) {
        standbyWrkList_hdccms.clear();
        Cursor location = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (location.moveToFirst()) {
            do {
                contractid = location.getString(location.getColumnIndex("ContractID"));
                localityid = location.getString(location.getColumnIndex("LocalityID"));
            }while (location.moveToNext());
        }
        location.close();

        // newText arrives with quotes already doubled by onQueryTextChange.
        Cursor cursor_stand_by = myDbHelper.getStandbyHDCCM_WODetail_filter(newText,contractid,localityid);
        if (cursor_stand_by.moveToFirst()) {
            do {
                WorkOrderNo = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("WorkOrderNo"));
                ComplaintNature = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("ComplaintNature"));
                ComplainerName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("ComplainerName"));
                MobileNo = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("MobileNo"));
                BuildingName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("BuildingName"));
                WorkOrderDate = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("WorkOrderDate"));
                BDMWorkOrderID = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("BDMWorkOrderID"));
                PriorityName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("PriorityName"));
                AssetID = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("AssetID"));
                SLATime_HDCCM = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("SLATime"));
                SLADateTime_HDCCM = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("SLADateTime"));
                DivisionName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("DivisionName"));
                LocationName = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("LocalityName"));
                PriorityIDPK = cursor_stand_by.getString(cursor_stand_by.getColumnIndex("PriorityIDPK"));


                StandbyWrkList_HDCCM standbyWrkList_ = new StandbyWrkList_HDCCM();
                standbyWrkList_.setWorkOrderNo_HDCCM(WorkOrderNo);
                standbyWrkList_.setComplaintNature_HDCCM(ComplaintNature);
                standbyWrkList_.setComplainerName_HDCCM(ComplainerName);
                standbyWrkList_.setMobileNo_HDCCM(MobileNo);
                standbyWrkList_.setBuildingName_HDCCM(BuildingName);
                standbyWrkList_.setWorkOrderDate_HDCCM(WorkOrderDate);
                standbyWrkList_.setBDMWorkOrderID_HDCCM(BDMWorkOrderID);
                standbyWrkList_.setPriorityName_HDCCM(PriorityName);
                standbyWrkList_.setAssetID_HDCCM(AssetID);
                standbyWrkList_.setSLATIME_HDCCM(SLATime_HDCCM);
                standbyWrkList_.setSLADATETIME_HDCCM(SLADateTime_HDCCM);
                standbyWrkList_.setDivisionName_HDCCM(DivisionName);
                standbyWrkList_.setLocalityName_HDCCM(LocationName);
                standbyWrkList_.setPriorityIDPK_HDCCM(PriorityIDPK);


                standbyWrkList_hdccms.add(standbyWrkList_);
            } while (cursor_stand_by.moveToNext());
        }
        cursor_stand_by.close();

        // Reached on every search, so a search with no matches clears the list and shows the
        // toast.
        SetRecyclerView(standbyWrkList_hdccms);
    }







    // set the list value to Recyclerview...

     private void SetRecyclerView(ArrayList<StandbyWrkList_HDCCM> standbyWrkList_hdccms) {

        // The parameter shadows the field of the same name; both callers pass the field itself.
        if (standbyWrkList_hdccms.size() > 0) {
            // A new adapter is created on each load with this fragment as its click listener, and
            // the field keeps it for filter and onClick.
            standbyWrkAdapter_hdccm = new StandbyWrkAdapter_HDCCM(context, standbyWrkList_hdccms,getActivity(),this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            rc_standby_hdccm.setLayoutManager(mLayoutManager);
            rc_standby_hdccm.setItemAnimator(new DefaultItemAnimator());
            rc_standby_hdccm.setAdapter(standbyWrkAdapter_hdccm);



        }else {
            // Detaching the adapter empties the visible list; the field still points at the
            // previous adapter.
            rc_standby_hdccm.setAdapter(null);
            Toast.makeText(context, "No work order for this contract", Toast.LENGTH_LONG).show();

        }


    }


    @Override
    public void onClick(View view, int position) {

        // Both ids come from the adapter's list at the tapped position, not from
        // standbyWrkList_hdccms, so positions match the rows on screen after in-memory filtering.
        String workorderno = standbyWrkAdapter_hdccm.getStandbyWrkListHDCCM.get(position).getBDMWorkOrderID_HDCCM();
        String assetid = standbyWrkAdapter_hdccm.getStandbyWrkListHDCCM.get(position).getAssetID_HDCCM();
        String StartTime_String = "";


        // The database is opened before the calls below that read and write the work order.
        myDbHelper.open();

        myDbHelper.setHDCCMWOlatitudeLongitude(workorderno);

        // quotes are doubled so the id cannot break out of the SQL literal
        String queryQuery = "SELECT  StartTime FROM  hdccm where BDMWorkOrderID='" + String.valueOf(workorderno).replace("'", "''") + "'";
        // The id is quoted the same way as the search text, for example 12'3 becomes '12''3'
        // inside the literal.
        WOStartTime = myDbHelper.commonCount(queryQuery);


        // Only the first row's StartTime is read; with no row, StartTime_String stays "" and the
        // details branch below is taken.
        Cursor cursor = myDbHelper.getHDCCM_StartTime(workorderno);
        if (cursor.moveToFirst()) {
            StartTime_String = cursor.getString(cursor.getColumnIndex("StartTime"));
        }
        cursor.close();


        // Statistics and navigation rows are inserted for this work order on every tap, before the
        // route is chosen.
        myDbHelper.INSERT_WORKORDER_STAT(workorderno,"HDCCM");

        myDbHelper.INSERT_WORKORDER_NAVIGATE(workorderno,"HDCCM");

        // A non-empty start time sends the order to arrive-on-site or final upload; an empty one
        // sends it to the details screen.
        if (!StartTime_String.isEmpty()) {



            // The navigation check runs before the asset lookup and decides between the
            // final-upload and arrive-on-site screens.
            String WorkNavigation = myDbHelper.DoCheckWorkorderNavigate_HDCCM(workorderno,"HDCCM");
            // With several rows, the last assettagno wins. With none, AssetTagno is "".
            AssetTagno = "";
            Cursor AssetDetails = myDbHelper.ppmsupervisorbarcode(assetid);
            if (AssetDetails.moveToFirst()) {
                do
                {
                    AssetTagno = AssetDetails.getString(AssetDetails.getColumnIndex("assettagno"));

                } while (AssetDetails.moveToNext());
            }
            AssetDetails.close();

            // Matches when the returned string contains the character 1 anywhere.
            if (WorkNavigation.contains("1")) {


                // Checked only here, and it only chooses which sign and offline extras are sent to
                // the upload screen.
                boolean networkConnection = CheckInternet();

                if (networkConnection) {

                    Intent movetoCCMOfflineSign = new Intent(context, HDCCMFinaluploadActivity.class);
                    movetoCCMOfflineSign.putExtra("RMCCMID", workorderno);
                    movetoCCMOfflineSign.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    movetoCCMOfflineSign.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    movetoCCMOfflineSign.putExtra("DIVISION", Get_DivisionID);
                    movetoCCMOfflineSign.putExtra("USERNAME", Get_UserName);
                    movetoCCMOfflineSign.putExtra("USERID", Get_UserID);
                    movetoCCMOfflineSign.putExtra("TAGNO", AssetTagno);
                    movetoCCMOfflineSign.putExtra("ASSETID", assetid);
                    // Online path: SIGNSAVE and OFFLINE carry the online markers; the other extras
                    // match the offline branch.
                    movetoCCMOfflineSign.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                    movetoCCMOfflineSign.putExtra("OFFLINE", "HDCCMONLINE");


                    startActivity(movetoCCMOfflineSign);
                    activity.finish();


                } else {


                    Intent movetoCCMOfflineSign = new Intent(context, HDCCMFinaluploadActivity.class);
                    movetoCCMOfflineSign.putExtra("RMCCMID", workorderno);
                    movetoCCMOfflineSign.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    movetoCCMOfflineSign.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    movetoCCMOfflineSign.putExtra("DIVISION", Get_DivisionID);
                    movetoCCMOfflineSign.putExtra("USERNAME", Get_UserName);
                    movetoCCMOfflineSign.putExtra("USERID", Get_UserID);
                    movetoCCMOfflineSign.putExtra("TAGNO", AssetTagno);
                    movetoCCMOfflineSign.putExtra("ASSETID", assetid);
                    // Offline path: same screen and extras as the online branch except these two
                    // marker values.
                    movetoCCMOfflineSign.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                    movetoCCMOfflineSign.putExtra("OFFLINE", "HDCCMOFFLINE");

                    startActivity(movetoCCMOfflineSign);
                    activity.finish();

                }

            }else {


                // Arrive-on-site gets empty SIGNSAVE and OFFLINE values and no UPLOAD or StaffType
                // extras.
                Intent arrive_on_Site = new Intent(context, HD_CCM_Arrive_on_site.class);

                arrive_on_Site.putExtra("RMCCMID", workorderno);
                arrive_on_Site.putExtra("ASSETID", assetid);
                arrive_on_Site.putExtra("DIVISION", Get_DivisionID);
                arrive_on_Site.putExtra("USERID", Get_UserID);
                arrive_on_Site.putExtra("USERNAME", Get_UserName);
                arrive_on_Site.putExtra("TAGNO", AssetTagno);
                arrive_on_Site.putExtra("SIGNSAVE", "");
                arrive_on_Site.putExtra("OFFLINE", "");


                startActivity(arrive_on_Site);
                activity.finish();

            }



        } else {

            // The navigation status is updated before the details screen opens, and only on this
            // path.
            myDbHelper.doUpdateWorkOrderNavigation_Status(workorderno,"HDCCM");

            // The details screen receives only the work order id, asset id and the three user
            // values.
            Intent Movetodetails = new Intent(context, HD_CCMDetails.class);
            Movetodetails.putExtra("RMCCMID",workorderno);
            Movetodetails.putExtra("ASSETID",assetid);
            Movetodetails.putExtra("DIVISION",Get_DivisionID);
            Movetodetails.putExtra("USERID",Get_UserID);
            Movetodetails.putExtra("USERNAME",Get_UserName);

            startActivity(Movetodetails);
            // The host activity is finished, so going back does not return to this list.
            activity.finish();

        }


    }


    /**
     * Keeps each loaded item whose work order number contains the typed text; empty text keeps all
     * items, since every string contains "". The result goes to the current adapter through
     * updateList, while the full list in standbyWrkList_hdccms stays unchanged for the next edit.
     */
    private void filter(String et_standby_hdccm) {
        try {
            List<StandbyWrkList_HDCCM> temp = new ArrayList();

            for(StandbyWrkList_HDCCM ds: standbyWrkList_hdccms){
                if(ds.getWorkOrderNo_HDCCM().contains(et_standby_hdccm) || ds.getWorkOrderNo_HDCCM().equals(et_standby_hdccm)) {
                    temp.add(ds);
                }
            }

            //update recyclerview
            standbyWrkAdapter_hdccm.updateList(temp);
        } catch (Exception e) {
            // Any exception during filtering, including one from the adapter update, is printed
            // and the list on screen stays as it was.
            e.printStackTrace();
        }




    }

    /**
     * Shows s as a long toast on the fragment's context.
     */
    private void displayMsg(String s) {
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }


    /**
     * Reports a network as available when the system has an active network that is connected or
     * still connecting.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which yields false
        // here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }




}
