/*
 * Shows the current user's open DSM LS work orders, one row per frequency, and starts work on a
 * tapped row. onCreateView reads user details from the host activity's extras and the asset ID
 * from shared preferences. It then resolves the asset's tag number and the contract and locality
 * IDs from the local database, and binds the matching rows through ClientCursorAdapter. A tap
 * looks up the row's work order by frequency name, records stat and navigation entries, and picks
 * the next screen by whether a start time is stored, stamping one via DoGetTimeDate if not.
 * CommonIsertPreviouValue's network round trip must finish before that screen opens.
 */
package com.ellaren.v3.dsm;

import android.app.ProgressDialog;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Open DSM LS work orders for the current user, filtered by the asset saved in preferences.
 * Tapping a row records the order locally and queues a fetch of its previous readings; its
 * response opens the next screen and finishes the host activity.
 */
public class dsmlstab1open extends Fragment {

    /**
     * Opened in onCreateView before any query; the click listener and the network response keep
     * using it afterwards.
     */
    DBAdapter myDbHelper;
    ListView dsmlist;
    String username,division,userid;
    String contractid,localityid,AssetID="";
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String KEY_ASSETID = "AssetID";
    SharedPreferences msharedPreferences;
    /**
     * Set only by DoGetTimeDate; starttime goes to the work order row, statustime and datestatus
     * to the employee status record.
     */
    String starttime="";
    String statustime="";
    String datestatus="";

    String Tagno;

    static String[] fromColumns = {"FrequencyName","FreqCount",};
    static int[] toViews = {R.id.dsmfrequecyname,R.id.dsmconut};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_dsmlswork_order, container, false);

        dsmlist = (ListView) rootView.findViewById(R.id.dsmworkorderlist);

        // The host activity must be started with extras, since getExtras() is dereferenced
        // directly; an absent key leaves the matching field null.
        Bundle bundlegroup = getActivity().getIntent().getExtras();
        division = bundlegroup.getString("DIVISION");
        userid = bundlegroup.getString("USERID");
        username = bundlegroup.getString("USERNAME");

        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();

        // AssetID comes from the shared "MyPrefs" file under KEY_ASSETID; if nothing was saved it
        // is the empty string, not "0".
        msharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_MULTI_PROCESS);
        AssetID =  msharedPreferences.getString(KEY_ASSETID, "");

        // An asset ID of "0" skips the tag lookup and leaves Tagno null, which is still passed on
        // as the TAGNO extra; an empty ID runs the lookup.
        if (!AssetID.equalsIgnoreCase("0")) {
            Cursor crasset = myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(AssetID);
            if (crasset.moveToFirst()) {
                // Walks every row and overwrites Tagno, so the last row's tag number is kept; with
                // no rows Tagno keeps its previous value.
                do{
                    Tagno = crasset.getString(crasset.getColumnIndex("assettagno"));
                }while (crasset.moveToNext());
            }
            crasset.close();

        }
        // Same last-row-wins rule: with two rows the second row's ContractID and LocalityID are
        // used, and with none both stay null for the frequency query and the click lookups.
        Cursor cr = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cr.moveToFirst()) {
            do{
                contractid = cr.getString(cr.getColumnIndex("ContractID"));
                localityid = cr.getString(cr.getColumnIndex("LocalityID"));
            }while (cr.moveToNext());
        }
        cr.close();

        // The cursor stays open because the adapter reads from it for as long as the list shows
        // rows.
        Cursor crfre = myDbHelper.getDSMLSFrequency_with_ContractID_LocalityID(userid,contractid,localityid,AssetID);
        ClientCursorAdapter adapter1 = new ClientCursorAdapter(getActivity(), R.layout.activity_dsmlist, crfre, 0);
        dsmlist.setAdapter(adapter1);

        dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // The frequency name shown in the tapped row is the key for finding its work
                // order, together with the user, contract, locality and asset IDs.
                String Text = ((TextView) v.findViewById(R.id.dsmfrequecyname)).getText().toString();


                // These stay empty strings if the lookup returns no row, and the rest of the click
                // still runs with them.
                String uidD = "";
                String idtds = "";
                String BuildingName ="";

                Cursor cr = myDbHelper.getDSMOSID_LS(userid,contractid,localityid,AssetID,Text);
                if (cr.moveToFirst()) {
                    do {
                        uidD = cr.getString(cr.getColumnIndex("DSMCreationAssetIDPK"));
                        idtds = cr.getString(cr.getColumnIndex("DailySubmittalID"));
                        BuildingName = cr.getString(cr.getColumnIndex("BuildingName"));

                    } while (cr.moveToNext());
                }
                cr.close();

                try{
                    // Both records are written before the branch, so they exist whichever screen
                    // opens next.
                    myDbHelper.INSERT_WORKORDER_STAT(uidD,"DSMLS");
                    myDbHelper.INSERT_WORKORDER_NAVIGATE(uidD,"DSMLS");


                    // Counts this work order's rows whose StartTime is empty or null. A count of 0
                    // means work already started (or no row matched), so the barcode screen opens;
                    // a first tap with StartTime null gives 1, stamps the time and goes to the
                    // arrival screen, after which a later tap gives 0.
                    String CountForStatrtTime = "select * from DSMCreationAsset where  DSMCreationAssetIDPK = '" + uidD + "' and  (StartTime = '' or StartTime is null)";
                    int Inspec_stime = myDbHelper.commonCount(CountForStatrtTime);
                    if(Inspec_stime==0){
                        Log.i("Inspec_stime", String.valueOf(Inspec_stime));
                        Intent dsmlswork   = new Intent(getActivity(), DSMLSBarcode.class);
                        dsmlswork.putExtra("ASSETID",AssetID);
                        dsmlswork.putExtra("DAILYSUBID",idtds);
                        dsmlswork.putExtra("FREQUENCYNAME", Text);
                        dsmlswork.putExtra("USERID", userid);
                        dsmlswork.putExtra("DIVISION", division);
                        dsmlswork.putExtra("USERNAME", username);
                        dsmlswork.putExtra("TAGNO", Tagno);
                        dsmlswork.putExtra("DSMCREATIONID", uidD);
                        dsmlswork.putExtra("BUILDINGNAME", BuildingName);
                        // Queues the fetch of the previous readings; its response stores them,
                        // then opens this screen and finishes the host.
                        CommonIsertPreviouValue(uidD, dsmlswork);
                    }else{
                        Log.i("Inspec_stime_nill", String.valueOf(Inspec_stime));

                        // Must run before the two writes below, which read the fields it sets.
                        DoGetTimeDate();
                        myDbHelper.DSMLSstarttime(starttime, uidD);
                        myDbHelper.EmployeeTodayStatusStartTime(userid, "DSMLS", statustime, uidD, datestatus);

                        Intent dsmlsworking   = new Intent(getActivity(), DSMLSArrivedOnSite.class);
                        dsmlsworking.putExtra("ASSETID",AssetID);
                        dsmlsworking.putExtra("DAILYSUBID",idtds);
                        dsmlsworking.putExtra("FREQUENCYNAME", Text);
                        dsmlsworking.putExtra("USERID", userid);
                        dsmlsworking.putExtra("DIVISION", division);
                        dsmlsworking.putExtra("USERNAME", username);
                        dsmlsworking.putExtra("TAGNO", Tagno);
                        dsmlsworking.putExtra("DSMCREATIONID", uidD);
                        dsmlsworking.putExtra("BUILDINGNAME", BuildingName);
                        // Same extras as the barcode path, so the arrival screen receives the same
                        // context.
                        CommonIsertPreviouValue(uidD, dsmlsworking);
                    }

                }catch (Exception e){
                    // A database failure in either branch shows the exception text and opens no
                    // screen, since the fetch is never queued.
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Fetches previous readings for the work order and writes each one locally by
     * MeterFormatDetailID. The dialog cannot be cancelled, so it blocks input until a response or
     * an error arrives. Either one then opens the next screen and finishes the host activity
     * (finishing keeps Back from returning to this list).
     */
    private void CommonIsertPreviouValue(String uidD, final Intent next) {
        // Bound to getContext(); whichever callback fires dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(100);
        progressDialog.show();


        // The URL is built from the work order ID alone.
        String url = new ServiceURL(getContext()).Get_DSMLS_PreviousRange(uidD);
        Log.i("DSMPreviousReading", "url" + url);

        // Volley calls one of the two listeners on the main thread, and each of them navigates.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try{
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Expects an object holding a "DSMPreviousReading" array; a body without it
                    // throws and is only logged.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    JSONArray getAPPNotificationService = jsonObject.getJSONArray("DSMPreviousReading");

                    int count = getAPPNotificationService.length();
                    if(count>0) {
                        // Each element updates the local row matching its MeterFormatDetailID with
                        // that reading's value and remarks; an empty array changes nothing.
                        for(int i = 0; i<count; i++){
                            JSONObject jo = getAPPNotificationService.getJSONObject(i);
                            String ValueString = jo.getString("ValueString");
                            String Remarks = jo.getString("Remarks");
                            String MeterFormatDetailID = jo.getString("MeterFormatDetailID");
                            myDbHelper.UpadtePreviousRange(ValueString,Remarks,MeterFormatDetailID );
                        }
                    }else{
                        Log.i("DSMPreviousReading", "No reading to add");
                    }

                }catch (Exception e){
                    Log.i("DSMPreviousReading", "Error" + e.toString());
                }
                // Outside the try, so the next screen opens even when parsing or an update failed
                // partway, keeping any rows already updated.
                startActivity(next);
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            // A network failure logs, closes the dialog and opens the next screen. No local data
            // changes.
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.i("DSMPreviousReading", "Error1" + error.getMessage());
                startActivity(next);
                getActivity().finish();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only an Accept header is added; this constructor sends a plain GET with no body.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Queueing returns at once and navigation happens later in the callbacks, so onItemClick
        // ends before the next screen opens.
        MyVolleySingleton.getMyVolleySingletonInstance(getContext()).addRequestQueue(stringRequest);
    }


    /**
     * Binds each cursor row into the activity_dsmlist layout; the cursor must provide
     * FrequencyName, FreqCount and DSMWoNo columns.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {
        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // A missing column or view is logged and leaves the row's remaining text views as the
            // layout or a recycled row left them.
            try{

                TextView dsmfrequecyname = (TextView) view.findViewById(R.id.dsmfrequecyname);
                TextView dsmconut = (TextView) view.findViewById(R.id.dsmconut);
                TextView dsmwono = (TextView) view.findViewById(R.id.txt_dsmwono);

                dsmfrequecyname.setText(cursor.getString(cursor.getColumnIndex("FrequencyName")));
                // Count and work order number get a ": " prefix; the frequency name stays bare
                // because the click listener reads it back as a lookup key.
                dsmconut.setText(": " + cursor.getString(cursor.getColumnIndex("FreqCount")));
                dsmwono.setText(": " + cursor.getString(cursor.getColumnIndex("DSMWoNo")));

            }catch(Exception e){
                Log.i("Error", e.toString());
            }
        }
    }

    /**
     * Takes one Calendar instant for all three strings, so starttime and statustime are identical
     * and datestatus is the same day in day-month-year order.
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
