/*
 * Shows the current user's completed DSM LS work orders for the asset saved in preferences, one
 * row per frequency, read-only. onCreateView resolves the tag number and the contract and locality
 * IDs as the open tab does, then binds the completed-frequency query through ClientCursorAdapter;
 * tapping a row only shows a "Completed" toast.
 */
package com.ellaren.v3.dsm;

import android.content.Context;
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

public class dsmlstab2close  extends Fragment {
    DBAdapter myDbHelper;
    ListView dsmlist;
    String username,division,userid;
    String contractid,localityid,AssetID="";
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String KEY_ASSETID = "AssetID";
    SharedPreferences msharedPreferences;
    String Tagno;

    static String[] fromColumns = {"FrequencyName","FreqCount",};
    static int[] toViews = {R.id.dsmfrequecyname,R.id.dsmconut};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_dsmlsclosed_work_order, container, false);

        dsmlist = (ListView) rootView.findViewById(R.id.dsmworkorderlistclosed);

        // The host activity must be started with extras; getExtras() is used without a null check.
        Bundle bundlegroup = getActivity().getIntent().getExtras();
        division = bundlegroup.getString("DIVISION");
        userid = bundlegroup.getString("USERID");
        username = bundlegroup.getString("USERNAME");

        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();

        // Reads AssetID saved under KEY_ASSETID in "MyPrefs"; if unsaved it is the empty string,
        // which is not treated as "0".
        msharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_MULTI_PROCESS);
        AssetID =  msharedPreferences.getString(KEY_ASSETID, "");

        // An asset ID of "0" skips the lookup and leaves Tagno null; with several rows the last
        // tag number wins.
        if (!AssetID.equalsIgnoreCase("0")) {
            Cursor crasset = myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(AssetID);
            if (crasset.moveToFirst()) {
                do{
                    Tagno = crasset.getString(crasset.getColumnIndex("assettagno"));
                }while (crasset.moveToNext());
            }
            crasset.close();
        }

        // Last row wins; with no rows contractid and localityid stay null and are passed that way
        // to the completed query.
        Cursor cr = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cr.moveToFirst()) {
            do{
                contractid = cr.getString(cr.getColumnIndex("ContractID"));
                localityid = cr.getString(cr.getColumnIndex("LocalityID"));
            }while (cr.moveToNext());
        }
        cr.close();

        // Kept open for the adapter, which reads it while the list is shown.
        Cursor crfre = myDbHelper.getDSMLSFrequencyComplted_With_ContractID_LocalityID(userid,contractid,localityid,AssetID);
        ClientCursorAdapter adapter1 = new ClientCursorAdapter(getActivity(), R.layout.activity_dsmlist, crfre, 0);
        dsmlist.setAdapter(adapter1);

        dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Completed orders open no screen and change no data.
                Toast.makeText(getActivity(), "Completed", Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }


    /**
     * Same binding as the open tab: frequency name bare, count and work order number prefixed with
     * ": "; a missing column is logged and the row is left partly filled.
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

}
