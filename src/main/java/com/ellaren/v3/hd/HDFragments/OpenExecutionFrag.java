/*
 * Shows the open help-desk work orders held in the database reached through DBAdapter, limited to
 * one contract and locality, and lets the user search them and open one. Get_Contract_Locality
 * first sets the contractid and localityid fields, and both list loaders then query with them.
 * Each load clears openWrkList_hdbdm and refills it, and that same list object is given to the
 * adapter. onClick reads rows from the list by adapter position, so the list and the adapter must
 * stay in step. A click stores a timestamp and blocks the tap if a different order is already
 * InProgress. Otherwise CommonGoIntent chooses the next activity from the stored start time and a
 * navigation flag, then finishes the host activity.
 */
package com.ellaren.v3.hd.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.ellaren.v3.Interface.HDBDM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HDBDMFinaluploadActivity;
import com.ellaren.v3.hd.HD_BDMDetails;
import com.ellaren.v3.hd.HD_BDM_AttendPicture;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkAdapter_HDBDM;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkList_HDBDM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OpenExecutionFrag extends Fragment implements HDBDM_WorkClicked {

    /**
     * Key under which onClick saves the click time, formatted, in the default shared preferences
     * (msharedPreferences_), not in the mypreference file.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";
    Activity activity;

    /**
     * Scratch fields that are overwritten for each cursor row while the list is built. contractid
     * and localityid also hold the contract and locality filter that both list queries use.
     */
    String bdmid, workorderno, complainnature, complainername, contactnumber, workorderdate, building, periority,
            status, assetid,
            contractid, localityid;

    /**
     * The first is the private "LocalityWithCount" file that holds the user values. The second is
     * the app's default preferences, used only for the standby time.
     */
    SharedPreferences msharedPreferences,msharedPreferences_;

    RecyclerView rc_openwrk_hdbdm;

    DBAdapter myDbHelper;

    public Context context;

    /**
     * Receives the count that commonCount returns for the starttime query in CommonGoIntent.
     */
    int WOStartTime = 0;

    private View rootView;

    OpenWrkAdapter_HDBDM openWrkAdapter_hdbdm;

    /**
     * The rows the adapter currently shows. SetRecyclerView passes this same instance to the
     * adapter, and onClick indexes into it with the clicked position.
     */
    public ArrayList<OpenWrkList_HDBDM> openWrkList_hdbdm = new ArrayList<>();

    SearchView sv_wrkorder_hdbdm;

    EditText et_openwrk_hdbdm;

    /**
     * Preference file name and key names. onCreateView reads the values into the Get_ fields,
     * which are later sent as intent extras; a missing key gives "".
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";
    String Get_UserName = "";
    String Get_UserID = "";
    String Get_DivisionID = "";
    String AssetTagno = "";
    String SLATime_HDBDM = "";
    String SLADateTime_HDBDM = "";
    String PriorityIDPK = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance, with its list and fields, across configuration
        // changes of the host activity.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        context = getContext();
        activity = getActivity();
        // Built from the application context, so the helper keeps no reference to the hosting
        // activity.
        myDbHelper = new DBAdapter(context.getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        activity = getActivity();
        // The user values are read again each time the view is created, so they follow any change
        // made to the preference file between view creations.
        msharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName, "");
        Get_UserID = msharedPreferences.getString(UserID, "");
        Get_DivisionID = msharedPreferences.getString(DivisionID, "");

        msharedPreferences_ = PreferenceManager.getDefaultSharedPreferences(context);

        rootView = inflater.inflate(R.layout.fragment_open_execution, container, false);

        sv_wrkorder_hdbdm = (SearchView) rootView.findViewById(R.id.sv_wrkorder_hdbdm);
        // Starts the search view expanded and focused so the user can type right away.
        sv_wrkorder_hdbdm.setFocusable(true);
        sv_wrkorder_hdbdm.setIconified(false);
        sv_wrkorder_hdbdm.requestFocusFromTouch();
        rc_openwrk_hdbdm = (RecyclerView) rootView.findViewById(R.id.rc_openwrk_hdbdm);
        et_openwrk_hdbdm = (EditText) rootView.findViewById(R.id.et_openwrk_hdbdm);

        et_openwrk_hdbdm.addTextChangedListener(new TextWatcher() {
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

        // Each keystroke runs a new database query. No list held in memory is filtered.
        sv_wrkorder_hdbdm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Escape single quotes before the text goes into the SQL filter
                String searchText = newText.toString().replaceAll("'", "''");
                // Non-empty text runs the filtered query, and clearing the box reloads the
                // unfiltered list. Returning false leaves the submit and change events to
                // SearchView's default handling.
                if (searchText.length() > 0) {
                    Log.i("DATA",newText);
                    GetOpenworkOredrDetails_Filter(searchText);
                } else {
                    Log.i("DATA1",newText);
                    GetOpenworkOredrDetails();
                }
                return false;
            }

        });

        // Must run before any list load because it fills contractid and localityid. It then loads
        // the unfiltered list itself.
        Get_Contract_Locality();

        return rootView;
    }


    /**
     * Walks every row the contract/locality query returns; the last row's values are kept. With no
     * rows, contractid and localityid keep their earlier values, which are null on the first call.
     */
    private void Get_Contract_Locality() {
        Cursor cs = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cs.moveToFirst()) {
            do {
                contractid = cs.getString(cs.getColumnIndex("ContractID"));
                localityid = cs.getString(cs.getColumnIndex("LocalityID"));
            } while (cs.moveToNext());
        }
        cs.close();
        GetOpenworkOredrDetails();
    }

    /**
     * Reads contract and locality again before each search, then queries with the escaped text.
     * Unlike GetOpenworkOredrDetails, it does not pass Get_UserID to the query.
     */
    private void GetOpenworkOredrDetails_Filter(String searchData) {
        openWrkList_hdbdm.clear();
        myDbHelper.open();
        Cursor cs_fetch_contractid_localityid = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cs_fetch_contractid_localityid.moveToFirst()) {
            do {
                contractid = cs_fetch_contractid_localityid.getString(cs_fetch_contractid_localityid.getColumnIndex("ContractID"));
                localityid = cs_fetch_contractid_localityid.getString(cs_fetch_contractid_localityid.getColumnIndex("LocalityID"));
            } while (cs_fetch_contractid_localityid.moveToNext());
        }
        cs_fetch_contractid_localityid.close();

        Cursor cs = myDbHelper.hd_bdmworkorder_With_Param_filter(searchData,contractid, localityid);
        if (cs.moveToFirst()) {
            do {
                workorderno = cs.getString(cs.getColumnIndex("workorderno"));
                complainnature = cs.getString(cs.getColumnIndex("complainnature"));
                complainername = cs.getString(cs.getColumnIndex("complainername"));
                contactnumber = cs.getString(cs.getColumnIndex("contactnumber"));
                workorderdate = cs.getString(cs.getColumnIndex("workorderdate"));
                bdmid = cs.getString(cs.getColumnIndex("bdmid"));
                periority = cs.getString(cs.getColumnIndex("periority"));
                building = cs.getString(cs.getColumnIndex("building"));
                assetid = cs.getString(cs.getColumnIndex("assetid"));
                status = cs.getString(cs.getColumnIndex("status"));
                SLATime_HDBDM = cs.getString(cs.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cs.getString(cs.getColumnIndex("SLADateTime"));
                PriorityIDPK = cs.getString(cs.getColumnIndex("PriorityIDPK"));

                OpenWrkList_HDBDM listObject = new OpenWrkList_HDBDM();
                listObject.setWorkorderno_HDBDM(workorderno);
                listObject.setComplainnature_HDBDM(complainnature);
                listObject.setComplainername_HDBDM(complainername);
                listObject.setContactnumber_HDBDM(contactnumber);
                listObject.setWorkorderdate_HDBDM(workorderdate);
                listObject.setBdmid_HDBDM(bdmid);
                listObject.setPeriority_HDBDM(periority);
                listObject.setBuilding_HDBDM(building);
                listObject.setAssetid_HDBDM(assetid);
                listObject.setStatus_HDBDM(status);
                listObject.setSLATIME_HDBDM(SLATime_HDBDM);
                listObject.setSladatetime_HDBDM(SLADateTime_HDBDM);
                listObject.setPriorityIDPK_HDBDM(PriorityIDPK);

                openWrkList_hdbdm.add(listObject);

            } while (cs.moveToNext());
            // A new adapter is built only when at least one row matched. With no match, the
            // adapter is removed so rows from an earlier search disappear.
            SetRecyclerView(openWrkList_hdbdm);
        } else {
            rc_openwrk_hdbdm.setAdapter(null);
        }
        cs.close();
    }

    /**
     * Lists the orders for Get_UserID in the current contract and locality, using the same
     * column-to-object mapping as the filtered load. SetRecyclerView is called only when the
     * cursor has at least one row.
     */
    private void GetOpenworkOredrDetails() {
        openWrkList_hdbdm.clear();
        Cursor cs = myDbHelper.hd_bdmworkorder_With_Param(Get_UserID, contractid, localityid);
        if (cs.moveToFirst()) {
            do {
                workorderno = cs.getString(cs.getColumnIndex("workorderno"));
                complainnature = cs.getString(cs.getColumnIndex("complainnature"));
                complainername = cs.getString(cs.getColumnIndex("complainername"));
                contactnumber = cs.getString(cs.getColumnIndex("contactnumber"));
                workorderdate = cs.getString(cs.getColumnIndex("workorderdate"));
                bdmid = cs.getString(cs.getColumnIndex("bdmid"));
                periority = cs.getString(cs.getColumnIndex("periority"));
                building = cs.getString(cs.getColumnIndex("building"));
                assetid = cs.getString(cs.getColumnIndex("assetid"));
                status = cs.getString(cs.getColumnIndex("status"));
                SLATime_HDBDM = cs.getString(cs.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cs.getString(cs.getColumnIndex("SLADateTime"));
                PriorityIDPK = cs.getString(cs.getColumnIndex("PriorityIDPK"));

                OpenWrkList_HDBDM listObject = new OpenWrkList_HDBDM();
                listObject.setWorkorderno_HDBDM(workorderno);
                listObject.setComplainnature_HDBDM(complainnature);
                listObject.setComplainername_HDBDM(complainername);
                listObject.setContactnumber_HDBDM(contactnumber);
                listObject.setWorkorderdate_HDBDM(workorderdate);
                listObject.setBdmid_HDBDM(bdmid);
                listObject.setPeriority_HDBDM(periority);
                listObject.setBuilding_HDBDM(building);
                listObject.setAssetid_HDBDM(assetid);
                listObject.setStatus_HDBDM(status);
                listObject.setSLATIME_HDBDM(SLATime_HDBDM);
                listObject.setSladatetime_HDBDM(SLADateTime_HDBDM);
                listObject.setPriorityIDPK_HDBDM(PriorityIDPK);

                openWrkList_hdbdm.add(listObject);
            } while (cs.moveToNext());
            SetRecyclerView(openWrkList_hdbdm);
        }
        cs.close();
    }



    /**
     * Each call creates a new adapter and layout manager. The fragment passes itself as the click
     * callback, so a tap on a row comes back to onClick with that row's position.
     */
    private void SetRecyclerView(ArrayList<OpenWrkList_HDBDM> openWrkList) {
        if (openWrkList.size() > 0) {
            openWrkAdapter_hdbdm = new OpenWrkAdapter_HDBDM(context, openWrkList, getActivity(), this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rc_openwrk_hdbdm.setLayoutManager(layoutManager);
            rc_openwrk_hdbdm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_hdbdm.setAdapter(openWrkAdapter_hdbdm);
        } else {
            // Reached only if the list passed in is empty.
            Toast.makeText(context, "No work order for this contract", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the tap time, then counts orders whose status contains InProgress. With none, or when
     * the tapped order is itself InProgress, it continues to CommonGoIntent. Otherwise it shows a
     * blocking dialog. Example: if order A is InProgress and order B is not, tapping A resumes A,
     * while tapping B shows the dialog naming A.
     */
    @Override
    public void onClick(View view, final int position) {
        String rmbdmID, rebdmNo, Assetid;
        rmbdmID = openWrkList_hdbdm.get(position).getBdmid_HDBDM();
        rebdmNo = openWrkList_hdbdm.get(position).getWorkorderno_HDBDM();
        Assetid = openWrkList_hdbdm.get(position).getAssetid_HDBDM();
        // The number is shown with a prefix; workorderno "123" becomes "No.123".
        rebdmNo = "No." + rebdmNo;

        myDbHelper.open();
        Calendar currentTime = Calendar.getInstance();
        // 24-hour date and time pattern, using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentBDMTime = sdf.format(currentTime.getTime());
        SharedPreferences.Editor editor2 = msharedPreferences_.edit();
        editor2.putString(BDM_StandBy_Time, currentBDMTime);
        // commit writes synchronously, so the time is stored before any activity is started below.
        editor2.commit();

        // LIKE with wildcards on both sides matches any status that contains InProgress anywhere,
        // not only an exact match.
        String Query = "select * from hdbdm where status like '%" + "InProgress" + "%'";
        int CountWO = myDbHelper.commonCount(Query);
        if (CountWO > 0) {
            // Narrows the same status test to the tapped order's bdmid, which is placed directly
            // into the SQL text.
            String Q = "select * from hdbdm where status like '%" + "InProgress" + "%' and bdmid = '" + rmbdmID + "' ";
            int ClickCountWO = myDbHelper.commonCount(Q);
            if (ClickCountWO > 0) {
                CommonGoIntent(rebdmNo, Assetid, rmbdmID);
            } else {
                String InProgressWorkorderNo = "";
                // If several orders are InProgress, the dialog names the last row returned. With
                // no row, the parentheses in the message stay empty.
                Cursor cs_InProgressWO = myDbHelper.Get_InProgress_HDBDM_WO();
                if (cs_InProgressWO.moveToFirst()) {
                    do {
                        InProgressWorkorderNo = cs_InProgressWO.getString(cs_InProgressWO.getColumnIndex("workorderno"));
                    } while (cs_InProgressWO.moveToNext());
                }
                cs_InProgressWO.close();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder
                        .setMessage("The Work order (" + InProgressWorkorderNo + ") is still InProgress state. Kindly complete it or change it to stand by mode before starting other work orders .")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    // The OK button only closes the dialog; the tapped order is
                                    // not opened.
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {
            CommonGoIntent(rebdmNo, Assetid, rmbdmID);
        }


    }


    /**
     * Routes the tapped order. With no stored start time, it marks navigation and opens
     * HD_BDMDetails. With a start time and a navigate result containing "1", it opens
     * HDBDMFinaluploadActivity in online or offline mode. Otherwise it opens HD_BDM_AttendPicture.
     * Every branch finishes the host activity.
     */
    private void CommonGoIntent(String rebdmNo, String Assetid, final String rmbdmID) {
        myDbHelper.setHDBDMWOlatitudeLongitude(rmbdmID);
        String CheckWorkOrderStartTime = "SELECT  starttime FROM  hdbdm where bdmid='" + rmbdmID + "'";
        WOStartTime = myDbHelper.commonCount(CheckWorkOrderStartTime);
        // StartTime stays "" when the order has no row, and that sends the flow to the
        // HD_BDMDetails branch.
        Cursor cs_startTime = myDbHelper.getHDBDM_StartTime(rmbdmID);
        String StartTime = "";
        if (cs_startTime.moveToFirst()) {
            StartTime = cs_startTime.getString(cs_startTime.getColumnIndex("starttime"));
        }
        cs_startTime.close();
        // These two inserts run on every path, before the branch is chosen.
        myDbHelper.INSERT_WORKORDER_STAT(rmbdmID, "HDBDM");
        myDbHelper.INSERT_WORKORDER_NAVIGATE(rmbdmID, "HDBDM");
        if (!StartTime.isEmpty()) {
            String DoCheckWorkorderNavigate = myDbHelper.DoCheckWorkorderNavigate_HDCCM(rmbdmID, "HDBDM");
            AssetTagno = "";
            Cursor cs_sts_TagNO = myDbHelper.ppmsupervisorbarcode(Assetid);
            if (cs_sts_TagNO.moveToFirst()) {
                do {
                    // If several rows match, the last row's tag wins; with no rows AssetTagno
                    // is "".
                    AssetTagno = cs_sts_TagNO.getString(cs_sts_TagNO.getColumnIndex("assettagno"));
                } while (cs_sts_TagNO.moveToNext());
            }
            cs_sts_TagNO.close();
            // A plain substring test, so any result containing the character 1, such as "1" or
            // "10", takes the upload path.
            if (DoCheckWorkorderNavigate.contains("1")) {
                //Check Internet connection
                if (CheckInternet()) {
                    Intent NewIntent = new Intent(getContext(), HDBDMFinaluploadActivity.class);
                    NewIntent.putExtra("RMBDMID", rmbdmID);
                    NewIntent.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    NewIntent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    NewIntent.putExtra("DIVISION", Get_DivisionID);
                    NewIntent.putExtra("USERID", Get_UserID);
                    NewIntent.putExtra("USERNAME", Get_UserName);
                    NewIntent.putExtra("RMBDMNO", rebdmNo);
                    NewIntent.putExtra("ASSETID", Assetid);
                    NewIntent.putExtra("TAGNO", AssetTagno);
                    NewIntent.putExtra("SIGNSAVE", "ONLINEHDBDMSIGN");
                    NewIntent.putExtra("OFFLINE", "HDBDMONLINE");
                    startActivity(NewIntent);
                    // Finishing the host activity takes it off the back stack, so pressing Back in
                    // the new screen does not return to this list.
                    activity.finish();
                } else {
                    Intent NewIntent = new Intent(getContext(), HDBDMFinaluploadActivity.class);
                    NewIntent.putExtra("RMBDMID", rmbdmID);
                    NewIntent.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    NewIntent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    NewIntent.putExtra("DIVISION", Get_DivisionID);
                    NewIntent.putExtra("USERID", Get_UserID);
                    NewIntent.putExtra("USERNAME", Get_UserName);
                    NewIntent.putExtra("RMBDMNO", rebdmNo);
                    NewIntent.putExtra("ASSETID", Assetid);
                    NewIntent.putExtra("TAGNO", AssetTagno);
                    NewIntent.putExtra("SIGNSAVE", "OFFLINEHDBDMSIGN");
                    NewIntent.putExtra("OFFLINE", "HDBDMOFFLINE");
                    startActivity(NewIntent);
                    activity.finish();
                }
            } else {

                // Taken when a start time exists but the navigate check did not report "1". The
                // TAGNO extra found above is passed on.
                Intent NewIntent = new Intent(getContext(), HD_BDM_AttendPicture.class);
                NewIntent.putExtra("RMBDMID", rmbdmID);
                NewIntent.putExtra("RMBDMNO", rebdmNo);
                NewIntent.putExtra("TAGNO", AssetTagno);
                NewIntent.putExtra("ASSETID", Assetid);
                NewIntent.putExtra("DIVISION", Get_DivisionID);
                NewIntent.putExtra("USERNAME", Get_UserName);
                NewIntent.putExtra("USERID", Get_UserID);
                startActivity(NewIntent);
                activity.finish();


            }
        } else {
            // A missing start time first updates the navigation status, and then the details
            // screen opens without a TAGNO extra.
            myDbHelper.doUpdateWorkOrderNavigation_Status(rmbdmID, "HDBDM");
            Intent NewIntent = new Intent(getContext(), HD_BDMDetails.class);
            NewIntent.putExtra("RMBDMID", rmbdmID);
            NewIntent.putExtra("RMBDMNO", rebdmNo);
            NewIntent.putExtra("ASSETID", Assetid);
            NewIntent.putExtra("DIVISION", Get_DivisionID);
            NewIntent.putExtra("USERID", Get_UserID);
            NewIntent.putExtra("USERNAME", Get_UserName);
            startActivity(NewIntent);
            activity.finish();
        }
    }

    /**
     * Filters the rows in memory with a case-sensitive substring match on the work order number;
     * the equals test adds nothing beyond contains. It needs openWrkAdapter_hdbdm to exist, so
     * SetRecyclerView must already have run with rows.
     */
    private void filter(String text) {
        List<OpenWrkList_HDBDM> temp = new ArrayList<>();
        for (OpenWrkList_HDBDM d : openWrkList_hdbdm) {
            if (d.getWorkorderno_HDBDM().contains(text) || d.getWorkorderno_HDBDM().equals(text)) {
                temp.add(d);
            }
        }
        openWrkAdapter_hdbdm.updateList(temp);

    }

    /**
     * Returns false when no network is active. A network that is still connecting counts as
     * connected, so the online upload path can be chosen before the link is usable.
     */
    public boolean CheckInternet() {
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }


}
