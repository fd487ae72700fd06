/*
 * Shows, inside the host activity, a list of completed DSM frequency counts for the signed-in
 * user. It reads the division, user id and user name from the activity's intent extras and the
 * asset id from shared preferences. It then opens the local database, takes a contract id and a
 * locality id from one query, and passes them with the user and asset into a second query whose
 * rows fill the list. The inner cursor adapter draws each row, and tapping a row only shows a
 * toast.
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

public class dsmostab2close extends Fragment {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String KEY_ASSETID = "AssetID";
    ListView smlist;
    DBAdapter myDbHelper;
    static  String[] fromColumns = {"FrequencyName", "FreqCount"};
    static  int[] toViews = new int[]{R.id.dsmfrequecyname, R.id.dsmconut};
    String contractid, localityid;
    String division, userid, username;
    SharedPreferences msharedPreferences;
    String AssetID;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_dsmosclosed_work_order, container, false);
        smlist = (ListView) v.findViewById(R.id.dsmosworkorderlistclosed);
        Bundle extras = getActivity().getIntent().getExtras();
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");
        msharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
        // The given default applies when no asset id has been saved, and the query below runs with
        // whichever value results.
        AssetID = msharedPreferences.getString(KEY_ASSETID, "");
        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();
        Cursor cCount = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        // Each row overwrites both fields, so the last row wins: rows (C1, L1) then (C2, L2) leave
        // C2 and L2. With no rows, both fields stay null and are passed to the query as null.
        if (cCount.moveToFirst()) {
            do {

                contractid = cCount.getString(cCount.getColumnIndex("ContractID"));
                localityid = cCount.getString(cCount.getColumnIndex("LocalityID"));
            } while (cCount.moveToNext());
        }
        cCount.close();
        Cursor wruser = myDbHelper.getDSMOSFrequencyCompleted_with_ContractID_LocalityID(userid,contractid,localityid, AssetID);
        // Flag 0 turns off auto-requery and content observing. The list keeps using this cursor,
        // so it is not closed here as cCount was.
        ClientCursorAdapter dataAdapter = new ClientCursorAdapter(
                getActivity(), R.layout.activity_dsmlist,
                wruser,
                0);
        smlist.setAdapter(dataAdapter);
        smlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(),"Completed",Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }
    /**
     * Inflates activity_dsmlist for each row and fills its name, count and work order number text
     * views from the current cursor row.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {

        public ClientCursorAdapter(Context context, int layout, Cursor cCount, int flags) {
            super(context, layout, cCount, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cCount) {


            // A lookup failure, such as a column missing from the cursor, is only logged. Views
            // set before the failing line keep their new text, and the rest keep what the reused
            // row view already held.
            try {
                ((TextView) view.findViewById(R.id.dsmfrequecyname)).setText(cCount.getString(cCount.getColumnIndex("FrequencyName")));
                ((TextView) view.findViewById(R.id.dsmconut)).setText(": " + cCount.getString(cCount.getColumnIndex("FreqCount")));
                ((TextView) view.findViewById(R.id.txt_dsmwono)).setText(": " + cCount.getString(cCount.getColumnIndex("DSMWoNo")));
            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
        }

    }
}
