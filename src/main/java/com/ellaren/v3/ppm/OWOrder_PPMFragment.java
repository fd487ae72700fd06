/*
 * Shows the open PPM work orders for the current contract and locality in a searchable list and,
 * when one is tapped, sends the user to the screen for that job. Setup reads the PPM type from
 * preferences and reads the user and division from the host activity's intent. The full list loads
 * first, and each change in the search box reloads it from the database, either filtered or whole.
 * Each load refills the shared openWrkListPPMS and rebuilds the adapter from it, so a tap's
 * position indexes the rows as last loaded. A tap first checks that no other work order is
 * InProgress, then writes the tapped order's staff and status records before opening the next
 * activity and finishing this one.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.ppm.ppmlist_adapter.OpenWrkAdapterPPM;
import com.ellaren.v3.ppm.ppmlist_adapter.OpenWrkListPPM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OWOrder_PPMFragment extends Fragment implements WorkClicked {
    public Context context;
    Activity activity;
    DBAdapter myDbHelper;
    RecyclerView rc_openwrk_ppm;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Name of the private preferences file that holds the PPM type; also passed as the type tag to
     * the work order stat and navigate inserts.
     */
    public static final String PPM = "PPM";
    public static final String PPMTYPE = "PPMTYPE";
    /**
     * Key in the default preferences under which onClick stores the tap time as yyyy-MM-dd
     * HH:mm:ss.
     */
    public static final String PPM_StandBy_Time = "PPMStandyTime";
    SharedPreferences sharedpreferences_,msharedPreferences;
    /**
     * Identifiers of the last tapped row, filled in by onClick and sent on as intent extras.
     */
    String asset = "";
    String tagno = "";
    String workno = "";
    String ppmid = "";
    /**
     * PPM type read once in onCreate and passed as the first argument to every list query; it is
     * empty when the preference is unset.
     */
    String ppm_status = "";
    String division;
    private OpenWrkAdapterPPM getopenWrkAdapterPPM;
    /**
     * Rows of the current load; each load method clears and refills it and hands it to the
     * adapter, and onClick reads tapped positions from it.
     */
    public ArrayList<OpenWrkListPPM> openWrkListPPMS = new ArrayList<>();
    SearchView sv_wrkorder;
    /**
     * Scratch holders for one cursor row while it is copied into an OpenWrkListPPM.
     */
    String WORKORDERNO_PPM;
    String ASSETTAGNO_PPM;
    String DIVISIONNAME_PPM;
    String DATE_PPM;
    String PPMDETAILSID_PPM;
    String ASSETID_PPM;
    String STATUS_PPM;
    String SLATime_PPM;
    String SLADateTime_PPM;
    String EquipmentRefNo_PPM;
    /**
     * These start as the intent's extras in onCreateView, but each list load overwrites contractid
     * and localityid with the values from the database.
     */
    String date, userid, username, contractid, localityid;
    SessionManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        myDbHelper = new DBAdapter(context);
        sharedpreferences_ = activity.getSharedPreferences(PPM, Context.MODE_PRIVATE);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read only once, so a PPM type changed elsewhere reaches this list only when the fragment
        // is created again.
        ppm_status = sharedpreferences_.getString(PPMTYPE, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matched_audit, container, false);
        // Relies on the host activity having been started with these extras; division is later
        // compared with "ALL" to choose the query.
        Bundle bundle = getActivity().getIntent().getExtras();
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");
        contractid = bundle.getString("CONTRACTID");
        localityid = bundle.getString("LOCALITYID");
        sv_wrkorder = (SearchView) view.findViewById(R.id.sv_wrkorder);
        rc_openwrk_ppm = (RecyclerView) view.findViewById(R.id.rc_matchedasset_taglist);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_openwrk_ppm.setLayoutManager(mLayoutManager);
        rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
        sv_wrkorder.setFocusable(true);
        // Expanded and focused so the user can type at once without first tapping the search icon.
        sv_wrkorder.setIconified(false);
        sv_wrkorder.requestFocusFromTouch();
        // The full list loads before the query listener is attached.
        GetOpenworkOredrDetails();
        GetSearchData();
        return view;
    }

    /**
     * Wires up live search: each text change reloads the list from the database rather than
     * filtering the rows already in memory.
     */
    private void GetSearchData() {
        sv_wrkorder.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; the list is
                // already updated as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Doubles each single quote, the SQL escape inside a quoted literal, so O'Neil
                // becomes O''Neil before it reaches the filter query.
                String query = newText.toString().replaceAll("'", "''");
                if (query.length() > 0) {
                    GetOpenworkOredrDetails_Filter(query);
                } else
                    GetOpenworkOredrDetails();
                return false;
            }
        });
    }

    /**
     * Loads every open work order of the PPM type for the current contract and locality, filtered
     * by division unless division is "ALL".
     */
    private void GetOpenworkOredrDetails() {
        openWrkListPPMS.clear();
        myDbHelper.open();
        Cursor work = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        // Keeps only the last row's ContractID and LocalityID; if the cursor is empty, the values
        // from the intent stay in use.
        if (work.moveToFirst()) {
            do {
                contractid = work.getString(work.getColumnIndex("ContractID"));
                localityid = work.getString(work.getColumnIndex("LocalityID"));
            } while (work.moveToNext());
        }
        work.close();
        Cursor res;
        if (division.equals("ALL")) {
            res = myDbHelper.getOpenWorkordersall_ContractID_LocalityID(ppm_status, contractid, localityid);
        } else {
            res = myDbHelper.getOpenWorkorder_With_ContractID_LocalityID(ppm_status, division, contractid, localityid);
        }
        if (res.moveToFirst()) {

            do {
                WORKORDERNO_PPM = res.getString(res.getColumnIndex("workorderno"));
                ASSETTAGNO_PPM = res.getString(res.getColumnIndex("assettagno"));
                DIVISIONNAME_PPM = res.getString(res.getColumnIndex("DivisionName"));
                DATE_PPM = res.getString(res.getColumnIndex("date"));
                PPMDETAILSID_PPM = res.getString(res.getColumnIndex("ppmid"));
                ASSETID_PPM = res.getString(res.getColumnIndex("assetid"));
                STATUS_PPM = res.getString(res.getColumnIndex("status"));
                SLATime_PPM = res.getString(res.getColumnIndex("SLATime"));
                SLADateTime_PPM = res.getString(res.getColumnIndex("SLADateTime"));
                EquipmentRefNo_PPM = res.getString(res.getColumnIndex("EquipmentRefNo"));
                // A reference that is or contains the text "null" is shown as "-", so a stored
                // placeholder does not appear literally in the list.
                if (EquipmentRefNo_PPM.equals("null") || EquipmentRefNo_PPM.contains("null")) {
                    EquipmentRefNo_PPM = "-";
                }
                OpenWrkListPPM par = new OpenWrkListPPM();
                par.setWORKORDERNO_PPM(WORKORDERNO_PPM);
                par.setASSETTAGNO_PPM(ASSETTAGNO_PPM);
                par.setDIVISIONNAME_PPM(DIVISIONNAME_PPM);
                par.setDATE_PPM(DATE_PPM);
                par.setPPMDETAILSID_PPM(PPMDETAILSID_PPM);
                par.setASSETID_PPM(ASSETID_PPM);
                par.setSTATUS_PPM(STATUS_PPM);
                par.setSLATime_PPM(SLATime_PPM);
                par.setSLADateTime_PPM(SLADateTime_PPM);
                par.setEquipmentRefNo_PPM(EquipmentRefNo_PPM);
                openWrkListPPMS.add(par);

            } while (res.moveToNext());
            // The adapter is rebuilt only after the whole cursor has been copied.
            SetRecyclerView(openWrkListPPMS);

        } else {
            // With no rows the list is cleared but SetRecyclerView is not called, so only the
            // toast reports the empty result.
            Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
        }
        res.close();

    }

    /**
     * Same load as above but matched against the search text; it uses the all-division query
     * whatever division was passed in.
     */
    private void GetOpenworkOredrDetails_Filter(String val) {
        openWrkListPPMS.clear();
        myDbHelper.open();
        Cursor work = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (work.moveToFirst()) {
            do {
                contractid = work.getString(work.getColumnIndex("ContractID"));
                localityid = work.getString(work.getColumnIndex("LocalityID"));
            } while (work.moveToNext());
        }
        work.close();
        Cursor res = myDbHelper.getOpenWorkordersall_ContractID_LocalityID_filter(ppm_status, val, contractid, localityid);
        if (res.moveToFirst()) {

            do {
                WORKORDERNO_PPM = res.getString(res.getColumnIndex("workorderno"));
                ASSETTAGNO_PPM = res.getString(res.getColumnIndex("assettagno"));
                DIVISIONNAME_PPM = res.getString(res.getColumnIndex("DivisionName"));
                DATE_PPM = res.getString(res.getColumnIndex("date"));
                PPMDETAILSID_PPM = res.getString(res.getColumnIndex("ppmid"));
                ASSETID_PPM = res.getString(res.getColumnIndex("assetid"));
                STATUS_PPM = res.getString(res.getColumnIndex("status"));
                SLATime_PPM = res.getString(res.getColumnIndex("SLATime"));
                SLADateTime_PPM = res.getString(res.getColumnIndex("SLADateTime"));
                EquipmentRefNo_PPM = res.getString(res.getColumnIndex("EquipmentRefNo"));
                if (EquipmentRefNo_PPM.equals("null") || EquipmentRefNo_PPM.contains("null")) {
                    EquipmentRefNo_PPM = "-";
                }
                OpenWrkListPPM par = new OpenWrkListPPM();
                par.setWORKORDERNO_PPM(WORKORDERNO_PPM);
                par.setASSETTAGNO_PPM(ASSETTAGNO_PPM);
                par.setDIVISIONNAME_PPM(DIVISIONNAME_PPM);
                par.setDATE_PPM(DATE_PPM);
                par.setPPMDETAILSID_PPM(PPMDETAILSID_PPM);
                par.setASSETID_PPM(ASSETID_PPM);
                par.setSTATUS_PPM(STATUS_PPM);
                par.setSLATime_PPM(SLATime_PPM);
                par.setSLADateTime_PPM(SLADateTime_PPM);
                par.setEquipmentRefNo_PPM(EquipmentRefNo_PPM);
                openWrkListPPMS.add(par);

            } while (res.moveToNext());
            SetRecyclerView(openWrkListPPMS);

        } else {
            // Unlike the full load, no matches gives an empty list on screen and no toast, so
            // typing a term with no match shows no message.
            SetRecyclerView(openWrkListPPMS);
        }
        res.close();
    }

    /**
     * Replaces the adapter on each call with one built from the given list, with this fragment as
     * its WorkClicked handler so row taps reach onClick. Both branches do the same setup, so an
     * empty list shows an empty view.
     */
    private void SetRecyclerView(ArrayList<OpenWrkListPPM> sort) {

        if (sort.size() > 0) {

            getopenWrkAdapterPPM = new OpenWrkAdapterPPM(getContext(), sort, activity, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_openwrk_ppm.setLayoutManager(mLayoutManager);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(getopenWrkAdapterPPM);

        } else {
            getopenWrkAdapterPPM = new OpenWrkAdapterPPM(getContext(), sort, activity, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_openwrk_ppm.setLayoutManager(mLayoutManager);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(getopenWrkAdapterPPM);
        }
    }

    /**
     * Handles a row tap; position indexes openWrkListPPMS as last loaded, and an index outside it
     * is caught by the outer catch and only logged.
     */
    @Override
    public void onClick(View view, int position) {
        String starttime = "";
        try {
            ppmid = openWrkListPPMS.get(position).getPPMDETAILSID_PPM();
            workno = openWrkListPPMS.get(position).getWORKORDERNO_PPM();
            asset = openWrkListPPMS.get(position).getASSETID_PPM();
            tagno = openWrkListPPMS.get(position).getASSETTAGNO_PPM();
            String SlaTime = openWrkListPPMS.get(position).getSLATime_PPM();

            Date today1 = new Date();

            // The current time is formatted as text and parsed back below, a round trip that drops
            // milliseconds; single-digit months such as 3 also parse under the MM pattern.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");

            String dateToStr = formatter.format(today1);
            try {

                Calendar cal = Calendar.getInstance();

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startdate1 = cal.getTime();
                String current_datetime1 = df.format(startdate1);
                SharedPreferences.Editor editor = msharedPreferences.edit();
                // The tap time is saved before the in-progress check, so it is written even when
                // the dialog below blocks the start.
                editor.putString(PPM_StandBy_Time, current_datetime1);
                editor.commit();
                // SLA deadline: now plus the work order's SLA time in minutes
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date d = sdf.parse(dateToStr);
                Calendar cal_new = Calendar.getInstance();
                cal_new.setTime(d);
                // For example, 10:15:00 with SlaTime "90" gives 11:45:00, and a total past
                // midnight rolls into the next day. An empty or non-numeric SlaTime throws
                // NumberFormatException, caught below as the list shows it: no SLA deadline.
                cal_new.add(Calendar.MINUTE, Integer.parseInt(SlaTime));

                starttime = sdf.format(cal_new.getTime());

            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }
            // This local query string shadows the ppm_status field; any row whose status contains
            // InProgress counts, whatever its PPM type.
            String ppm_status = "select * from ppm where status like '%" + "InProgress" + "%' ";
            if (myDbHelper.commonCount(ppm_status) > 0) {
                // A running order exists, and the tap may go ahead only if it is that same order.
                String query_status = "select * from ppm where status like '%" + "InProgress" + "%' and ppmid = '" + ppmid + "' ";
                if (myDbHelper.commonCount(query_status) > 0) {
                    // Resuming the in-progress order records location, staff and stat and navigate
                    // entries but does not rewrite the SLA deadline.
                    myDbHelper.open();
                    myDbHelper.setPPMWOLatitLong(ppmid);
                    myDbHelper.Staffnameinserted(username, ppmid);
                    myDbHelper.Staffidinserted(userid, ppmid);
                    myDbHelper.INSERT_WORKORDER_STAT(ppmid, PPM);
                    myDbHelper.INSERT_WORKORDER_NAVIGATE(ppmid, PPM);
                    try {
                        // count is 0 when the row's starttime is filled, which leads to the
                        // arrived-on-site screen; a blank or null starttime leads to asset details
                        // instead.
                        int count = myDbHelper.commonCount("select * from ppm  where ppmid = '" + ppmid + "' and  (starttime = '' or starttime is null) ");
                        if (count == 0) {
                            Intent openstart = new Intent(getActivity(), PPMArrivedOnSite.class);
                            openstart.putExtra("ID", ppmid);
                            openstart.putExtra("ASSETID", asset);
                            openstart.putExtra("TAGNO", tagno);
                            openstart.putExtra("DIVISION", division);
                            openstart.putExtra("USERID", userid);
                            openstart.putExtra("USERNAME", username);
                            startActivity(openstart);
                            // Finishing the host activity means Back from the next screen does not
                            // return to this list.
                            getActivity().finish();
                        } else {
                            myDbHelper.INSERT_WORKORDER_STAT(ppmid, PPM);
                            myDbHelper.INSERT_WORKORDER_NAVIGATE(ppmid, PPM);
                            Intent openstart = new Intent(getActivity(), PPMAssetDetails.class);
                            openstart.putExtra("ID", ppmid);
                            openstart.putExtra("ASSETID", asset);
                            openstart.putExtra("TAGNO", tagno);
                            openstart.putExtra("WNO", workno);
                            openstart.putExtra("DIVISION", division);
                            openstart.putExtra("USERID", userid);
                            openstart.putExtra("USERNAME", username);
                            openstart.putExtra("CONTRACTID", contractid);
                            openstart.putExtra("LOCALITYID", localityid);
                            startActivity(openstart);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Another order is running, so its number is looked up to name it in the
                    // dialog; if several rows match, the last row's number is shown.
                    String inprogressssmsg = "";
                    Cursor dateCursor = myDbHelper.Get_InProgress_PPM_WO();
                    if (dateCursor.moveToFirst()) {
                        do {

                            inprogressssmsg = dateCursor.getString(dateCursor.getColumnIndex("workorderno"));
                        } while (dateCursor.moveToNext());
                    }
                    dateCursor.close();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The dialog cannot be cancelled, so only OK closes it; the empty listener
                    // just lets the button dismiss it, and nothing starts.
                    builder.setMessage("The Work order (" + inprogressssmsg + ") is still InProgress state. Kindly complete it or change it to stand by mode before starting other work orders .")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {

                // No order is running, so this is a fresh start: the same records are written plus
                // the SLA deadline, which is empty if the time calculation above failed.
                myDbHelper.open();
                myDbHelper.setPPMWOLatitLong(ppmid);
                myDbHelper.Staffnameinserted(username, ppmid);
                myDbHelper.Staffidinserted(userid, ppmid);
                myDbHelper.UpdateSLADateTimePPM(userid, ppmid, starttime);
                // In this branch the navigate entry is inserted only on the asset-details path
                // below, unlike the in-progress branch.
                myDbHelper.INSERT_WORKORDER_STAT(ppmid, PPM);
                try {
                    int count = myDbHelper.commonCount("select * from ppm  where ppmid = '" + ppmid + "' and  (starttime = '' or starttime is null)");
                    if (count == 0) {
                        Intent onstart = new Intent(getActivity(), PPMArrivedOnSite.class);
                        onstart.putExtra("ID", ppmid);
                        onstart.putExtra("ASSETID", asset);
                        onstart.putExtra("TAGNO", tagno);
                        onstart.putExtra("DIVISION", division);
                        onstart.putExtra("USERID", userid);
                        onstart.putExtra("USERNAME", username);
                        startActivity(onstart);
                        getActivity().finish();
                    } else {
                        myDbHelper.INSERT_WORKORDER_STAT(ppmid, PPM);
                        myDbHelper.INSERT_WORKORDER_NAVIGATE(ppmid, PPM);
                        Intent onstart = new Intent(getActivity(), PPMAssetDetails.class);
                        onstart.putExtra("ID", ppmid);
                        onstart.putExtra("ASSETID", asset);
                        onstart.putExtra("TAGNO", tagno);
                        onstart.putExtra("WNO", workno);
                        onstart.putExtra("DIVISION", division);
                        onstart.putExtra("USERID", userid);
                        onstart.putExtra("USERNAME", username);
                        onstart.putExtra("CONTRACTID", contractid);
                        onstart.putExtra("LOCALITYID", localityid);
                        startActivity(onstart);
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Failures not caught inside, such as a bad position, are only logged, and the tap
            // does nothing visible.
            Log.i("Error", e.toString());
        }
    }
}
