/*
 * Shows the current user's open DSM OS work orders for the asset saved in preferences and starts
 * work on a tapped row. onCreateView loads the tag number, contract and locality IDs and the
 * frequency list only when the asset ID is not "0", so an asset of "0" leaves the list without an
 * adapter. A tap finds the row's work order by frequency name, writes stat and navigation entries,
 * and opens either the picture screen or, after stamping start times through DoGetTimeDate, the
 * arrival screen. Unlike the LS tab, it navigates directly without a network fetch.
 */
package com.ellaren.v3.dsm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ResourceCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class dsmostab1open extends Fragment {
    DBAdapter myDbHelper;
    ListView dsmlist;
    String username,division,userid;
    /**
     * AssetID has no default here; it is set from preferences before any use.
     */
    String contractid,localityid,AssetID;public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String KEY_ASSETID = "AssetID";
    SharedPreferences msharedPreferences;

    String Tagno;

    String starttime="";
    String statustime="";
    String datestatus="";

    static String[] fromColumns = {"FrequencyName","FreqCount",};
    static int[] toViews = {R.id.dsmosfrequecyname,R.id.dsmosconut};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_dsmosfrequency, container, false);

        dsmlist = (ListView) rootView.findViewById(R.id.dsmosworkorderlist);

        // Requires the host activity to carry extras; missing keys leave the fields null.
        Bundle bundlegroup = getActivity().getIntent().getExtras();
        division = bundlegroup.getString("DIVISION");
        userid = bundlegroup.getString("USERID");
        username = bundlegroup.getString("USERNAME");

        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();

        msharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_MULTI_PROCESS);
        AssetID =  msharedPreferences.getString(KEY_ASSETID, "");

        // Any failure while loading shows a toast and leaves the list without an adapter, but the
        // click listener is still attached.
        try{

            // All three lookups are gated on the asset, so with "0" the list stays empty and no
            // row can be tapped.
            if (!AssetID.equalsIgnoreCase("0")) {
                Cursor crasset = myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(AssetID);
                if (crasset.moveToFirst()) {
                    // Overwritten per row, so the last row's tag number wins.
                    do{
                        Tagno = crasset.getString(crasset.getColumnIndex("assettagno"));
                    }while (crasset.moveToNext());
                }
                crasset.close();

                Cursor cr = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
                // Last row's IDs win; with no rows they stay null for the frequency query.
                if (cr.moveToFirst()) {
                    do{
                        contractid = cr.getString(cr.getColumnIndex("ContractID"));
                        localityid = cr.getString(cr.getColumnIndex("LocalityID"));
                    }while (cr.moveToNext());
                }
                cr.close();

                Cursor crfre = myDbHelper.getDSMOSFrequency_With_ContractID_LocalityID(userid,contractid,localityid,AssetID);
                ClientCursorAdapter adapter1 = new ClientCursorAdapter(getActivity(), R.layout.activity_dsmlist, crfre, 0);
                dsmlist.setAdapter(adapter1);
            }

        }catch (Exception e){
            Toast.makeText(getActivity(), "Oops something went wrong" + e.toString(), Toast.LENGTH_SHORT).show();
        }



        dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // The row's shown frequency name is the key for finding its work order.
                String Text = ((TextView) v.findViewById(R.id.dsmfrequecyname)).getText().toString();

                String uidD = "";
                String idtds = "";
                String BuildingName = "";
                // With no matching row, uidD, idtds and BuildingName stay empty and the click goes
                // on with them.
                Cursor cr = myDbHelper.getDSMOSID(userid,contractid,localityid,AssetID,Text);
                if (cr.moveToFirst()) {
                    do {
                        uidD = cr.getString(cr.getColumnIndex("DSMCreationAssetIDPK"));
                        idtds = cr.getString(cr.getColumnIndex("DailySubmittalID"));
                        BuildingName = cr.getString(cr.getColumnIndex("BuildingName"));

                    } while (cr.moveToNext());
                    cr.close();
                }

                Log.i("LOG", uidD);
                Log.i("LOG", idtds);

                try{
                    // Written before the branch, so both exist whichever screen opens.
                    myDbHelper.INSERT_WORKORDER_STAT(uidD,"DSMOS");
                    myDbHelper.INSERT_WORKORDER_NAVIGATE(uidD,"DSMOS");

                    // Counts this work order's rows with an empty or null StartTime. A count of 0
                    // means work already started (or no row matched) and opens the picture screen;
                    // a first tap with StartTime null gives 1, stamps the times and opens the
                    // arrival screen.
                    String CountForStatrtTime = "select * from DSMCreationAsset where  DSMCreationAssetIDPK = '" + uidD + "' and  (StartTime = '' or StartTime is null) ";
                    int Inspec_stime = myDbHelper.commonCount(CountForStatrtTime);
                    if(Inspec_stime==0){
                        Intent dsmosopen   = new Intent(getActivity(), DSMOSContainPicture.class);
                        dsmosopen.putExtra("USERID", userid);
                        dsmosopen.putExtra("DIVISION", division);
                        dsmosopen.putExtra("USERNAME", username);
                        dsmosopen.putExtra("FREQUENCYNAME", Text);
                        dsmosopen.putExtra("ASSETID",AssetID);
                        dsmosopen.putExtra("DAILYSUBID",idtds);
                        dsmosopen.putExtra("DSMCREATIONID", uidD);
                        dsmosopen.putExtra("TAGNO", Tagno);
                        dsmosopen.putExtra("BUILDINGNAME", BuildingName);
                        startActivity(dsmosopen);
                        // Finishing the host keeps Back from returning to this list.
                        getActivity().finish();
                    }else{
                        // Sets starttime, statustime and datestatus, which both writes below read.
                        DoGetTimeDate();
                        // DSMOSstarttime stamps the rows of a work order (DSMWoID), so it is given
                        // this row's DSMWoID.
                        Cursor crwo = myDbHelper.getDSMOS_DSMWoIDFrequencyName(uidD);
                        // Only the first row's DSMWoID is used; if none is found no start time is
                        // written, but the employee status is still recorded.
                        if (crwo.moveToFirst()) {
                            myDbHelper.DSMOSstarttime(starttime, crwo.getString(crwo.getColumnIndex("DSMWoID")));
                        }
                        crwo.close();
                        myDbHelper.EmployeeTodayStatusStartTime(userid, "DSMOS", statustime, uidD, datestatus);
                        Intent dsmosopen   = new Intent(getActivity(), DSMOSArrivedOnSite.class);
                        dsmosopen.putExtra("USERID", userid);
                        dsmosopen.putExtra("DIVISION", division);
                        dsmosopen.putExtra("USERNAME", username);
                        dsmosopen.putExtra("FREQUENCYNAME", Text);
                        dsmosopen.putExtra("ASSETID",AssetID);
                        dsmosopen.putExtra("DAILYSUBID",idtds);
                        dsmosopen.putExtra("DSMCREATIONID", uidD);
                        dsmosopen.putExtra("TAGNO", Tagno);
                        dsmosopen.putExtra("BUILDINGNAME", BuildingName);
                        startActivity(dsmosopen);
                        getActivity().finish();
                    }

                }catch (Exception e){
                    // A database failure shows the exception text and opens no screen.
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }


            }
        });

        return rootView;
    }

    /**
     * Binds FrequencyName bare so the click listener can read it back, and prefixes FreqCount and
     * DSMWoNo with ": "; a missing column is logged and leaves the row partly filled.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {
        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            try{

                TextView dsmfrequecyname = (TextView) view.findViewById(R.id.dsmfrequecyname);
                TextView dsmconut = (TextView) view.findViewById(R.id.dsmconut);
                TextView dsmwono = (TextView) view.findViewById(R.id.txt_dsmwono);

                dsmfrequecyname.setText(cursor.getString(cursor.getColumnIndex("FrequencyName")));
                dsmconut.setText(": " + cursor.getString(cursor.getColumnIndex("FreqCount")));
                dsmwono.setText(": " + cursor.getString(cursor.getColumnIndex("DSMWoNo")));

            }catch(Exception e){
                Log.i("Error", e.toString());
            }
        }
    }

    /**
     * One Calendar instant feeds all three strings, so starttime and statustime match and
     * datestatus is that day in day-month-year order.
     */
    private void DoGetTimeDate() {
        // Current start time, status time and status date
        String datestrEmpStart = "yyyy-MM-dd HH:mm:ss";
        String datestrEmpStatus = "yyyy-MM-dd HH:mm:ss";
        String statusdate ="dd-MM-yyyy";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(datestrEmpStart);
        SimpleDateFormat sdf1 = new SimpleDateFormat(datestrEmpStatus);
        SimpleDateFormat sdf2 = new SimpleDateFormat(statusdate);

        starttime = sdf.format(cal.getTime());
        statustime = sdf1.format(cal.getTime());
        datestatus = sdf2.format(cal.getTime());
    }
}
