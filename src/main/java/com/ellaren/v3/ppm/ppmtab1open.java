/*
 * Shows the open PPM work orders for the signed-in user in a list and lets them start one.
 * onCreateView reads the user and division from the host activity's intent. It takes the contract
 * and locality from the last row of a database query, then binds a cursor of open orders through a
 * SimpleCursorAdapter. That adapter's view binder, set in setFlagImage, turns the status column
 * into a flag image, a status label and a countdown. Tapping a row opens PPMAssetDetails unless a
 * different order is already InProgress, and typing in the search box swaps in a filtered cursor;
 * every countdown the binder starts is kept in mTimers so onDestroyView can cancel it.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.List;

public class ppmtab1open extends Fragment{

    /**
     * Column-to-view pairs matched by index, so both arrays must keep the same length and order.
     * status feeds three views (imgFlag, priority and slatimer_ppm), and the binder in
     * setFlagImage fills those three itself instead of letting the adapter set plain text.
     */
    static String[] fromColumns = {"workorderno","assettagno","DivisionName","date","ppmid","status","assetid","status","status"};
    static int[] toViews = {R.id.workorderno,R.id.assettagno,R.id.division,R.id.date,R.id.ppmid,R.id.imgFlag,R.id.assetid,R.id.priority,R.id.slatimer_ppm};
    private ListView ppmlist;
    DBAdapter myDbHelper;
    /**
     * Cursor behind the list when it is first shown; the search listener later closes whatever
     * cursor the adapter holds when it swaps in a new one.
     */
    Cursor c1;
    String date,division,userid,username,contractid,localityid;
    EditText search;
    TextView speech;
    TextToSpeech tts;
    Button btnYes;
    ImageView yes;
    Handler mHandler = new Handler();
    private boolean mCountersActive = true;
    /**
     * Every CountDownTimer the binder has started, so all of them can be cancelled in
     * onDestroyView; each row view also keeps its current timer as a tag.
     */
    private final List<CountDownTimer> mTimers = new ArrayList<>();

    /**
     * One deadline shared by every row: 60000 ms (one minute) after this fragment object is
     * created, not a per-order time. A row bound 20 s after creation therefore counts down from
     * about 40 s.
     */
    long expirationTime = System.currentTimeMillis() + (1) * 60000;
    public Long myData;
    /**
     * Text written by updateTimeRemaining; holds "not running" until that runs.
     */
    String ppm_slmtime="not running";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ppmtab1open, container, false);
        // Each getString returns null for a missing key, and division is later compared with
        // equals, so the intent must carry DIVISION.
        Bundle bd = getActivity().getIntent().getExtras();
        division = bd.getString("DIVISION");
        userid = bd.getString("USERID");
        username = bd.getString("USERNAME");
        contractid = bd.getString("CONTRACTID");
        localityid = bd.getString("LOCALITYID");
        // Today's or pending orders, as the PPM home saved it under PPMTYPE in the "PPM"
        // preferences; the open-list queries build no query for any other type.
        String ppm_status = getActivity().getSharedPreferences("PPM", Context.MODE_PRIVATE).getString("PPMTYPE", "");
        // Keeps the soft keyboard hidden when the screen opens, even though a search box is on it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ppmlist = (ListView) v.findViewById(R.id.ppmlist);
        search = (EditText) v.findViewById(R.id.txtSearch);
        speech = (TextView) v.findViewById(R.id.speechppm);
        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();
        // Loops over every row but keeps only the last row's ContractID and LocalityID, replacing
        // the intent values; if the query returns no rows, the intent values stay.
        Cursor c = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (c.moveToFirst()) {
            do {
                contractid = c.getString(c.getColumnIndex("ContractID"));
                localityid = c.getString(c.getColumnIndex("LocalityID"));
            } while (c.moveToNext());
        }
        c.close();

        // "ALL" loads open orders for every division; any other value filters by that division
        // name.
        if (division.equals("ALL"))
        {
            c1 = myDbHelper.getOpenWorkordersall_ContractID_LocalityID(ppm_status, contractid, localityid);

        } else {
            c1 = myDbHelper.getOpenWorkorder_With_ContractID_LocalityID(ppm_status, division, contractid, localityid);
        }

        SimpleCursorAdapter dataadapter1 = new SimpleCursorAdapter(getActivity(), R.layout.activity_tech_ppm_wo_listview_item, c1, fromColumns, toViews);

        // The binder is attached before setAdapter so the first rows drawn already get the flag,
        // label and timer.
        setFlagImage(dataadapter1);

        ppmlist.setAdapter(dataadapter1);

        ppmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order's identifiers are read back from the tapped row's views, which the
                // adapter filled from ppmid, workorderno, assetid and assettagno.
                final String ppm_ID = ((TextView) view.findViewById(R.id.ppmid)).getText().toString();
                final String ppm_WoNo=((TextView) view.findViewById(R.id.workorderno)).getText().toString();
                final String ppm_AssetId=((TextView) view.findViewById(R.id.assetid)).getText().toString();
                final String ppm_assettagno=((TextView) view.findViewById(R.id.assettagno)).getText().toString();


                // Counts every PPM row whose status contains InProgress. When there are none, the
                // tapped order opens straight away in the else branch.
                String PPM_Inprogress_Qry="select * from ppm where status like '%"+"InProgress"+"%' ";
                int PPM_Inprogress_Exist=myDbHelper.commonCount(PPM_Inprogress_Qry);
                if(PPM_Inprogress_Exist>0)
                {
                    // Single quotes are doubled so the id fits inside the SQL literal. If the
                    // tapped order is itself the one in progress, it reopens; otherwise the user
                    // is told which order blocks it.
                    String PPM_Inprogress_UniqueId_Qry="select * from ppm where status like '%InProgress%' and ppmid = '"+ppm_ID.replace("'", "''")+"' ";
                    int PPM_Inprogress_Equal_UniqueId_Exist=myDbHelper.commonCount(PPM_Inprogress_UniqueId_Qry);

                    if(PPM_Inprogress_Equal_UniqueId_Exist>0)
                    {
                        // Before leaving, records location and the current staff name and id
                        // against this ppmid.
                        myDbHelper.open();
                        myDbHelper.setPPMWOLatitLong(ppm_ID);
                        myDbHelper.Staffnameinserted(username, ppm_ID);
                        myDbHelper.Staffidinserted(userid, ppm_ID);

                        try {

                            // Passes the row's identifiers and the user context to the details
                            // screen. finish() removes this screen from the back stack, and any
                            // exception is shown as a toast.
                            Intent it = new Intent(getActivity(),PPMAssetDetails.class);
                            it.putExtra("ID", ppm_ID);
                            it.putExtra("ASSETID", ppm_AssetId);
                            it.putExtra("TAGNO", ppm_assettagno);
                            it.putExtra("WNO", ppm_WoNo);
                            it.putExtra("DIVISION",  division);
                            it.putExtra("USERID", userid);
                            it.putExtra("USERNAME", username);
                            it.putExtra("CONTRACTID", contractid);
                            it.putExtra("LOCALITYID", localityid);
                            startActivity(it);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        String ppminpro_uid="";
                        // Walks every in-progress order and keeps the last row's workorderno for
                        // the message; it stays empty if the cursor has no rows.
                        Cursor c_InpProgress_rtnUid = myDbHelper.Get_InProgress_PPM_WO();
                        if (c_InpProgress_rtnUid.moveToFirst()) {
                            do {
                                ppminpro_uid = c_InpProgress_rtnUid.getString(c_InpProgress_rtnUid.getColumnIndex("workorderno"));
                            } while (c_InpProgress_rtnUid.moveToNext());
                        }
                        c_InpProgress_rtnUid.close();


                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The dialog cannot be cancelled, so only OK closes it, and OK does
                        // nothing else; the list is left as it was.
                        builder.setMessage("The Work order (" + ppminpro_uid + ") is still InProgress state. Kindly complete it or change it to stand by mode before starting other work orders ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                else
                {
                    // No order is in progress, so the tapped one can start: the same
                    // record-and-open steps as the branch above.
                    myDbHelper.open();
                    myDbHelper.setPPMWOLatitLong(ppm_ID);
                    myDbHelper.Staffnameinserted(username, ppm_ID);
                    myDbHelper.Staffidinserted(userid, ppm_ID);
                    try {

                        Intent it = new Intent(getActivity(),PPMAssetDetails.class);
                        it.putExtra("ID", ppm_ID);
                        it.putExtra("ASSETID", ppm_AssetId);
                        it.putExtra("TAGNO", ppm_assettagno);
                        it.putExtra("WNO", ppm_WoNo);
                        it.putExtra("DIVISION",  division);
                        it.putExtra("USERID", userid);
                        it.putExtra("USERNAME", username);
                        it.putExtra("CONTRACTID", contractid);
                        it.putExtra("LOCALITYID", localityid);
                        startActivity(it);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-queries from scratch, with quotes doubled for the SQL. The filter
                // uses only contract and locality, not the division or PPM type that selected the
                // first list.
                String value = s.toString();
                value = value.replaceAll("'", "''");
                Cursor cfilter = myDbHelper.getOpenWorkorderFilter_With_ContractID_LocalityID(value,contractid,localityid);
                SimpleCursorAdapter dataadapter1 = new SimpleCursorAdapter(getActivity(), R.layout.activity_tech_ppm_wo_listview_item, cfilter, fromColumns, toViews);
                setFlagImage(dataadapter1);
                // The old cursor is taken before the adapter is detached and closed only after the
                // new adapter is set, so the list never draws from a closed cursor.
                Cursor oldCursor = ((SimpleCursorAdapter) ppmlist.getAdapter()).getCursor();
                ppmlist.setAdapter(null);
                ppmlist.setAdapter(dataadapter1);
                oldCursor.close();
            }
        });


        return v;
    }


    /**
     * Installs a binder that fills three views itself and returns false for the others, so
     * SimpleCursorAdapter sets their text from the column. StandBy maps to the open drawable and
     * "STANDBY", InProgress to medium and "INPROGRESS", and an empty or any other status to high
     * and "OPEN".
     */
    public void setFlagImage(SimpleCursorAdapter adapter) {
        try {
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Cursor cursor, int column) {

                    if (view.getId() == R.id.imgFlag) {
                        String status = cursor.getString(cursor.getColumnIndex("status"));
                        int col;
                        // The match ignores case, so "standby" also gives col 0; an empty or
                        // unknown status falls through to col 1.
                        if (status.equalsIgnoreCase("StandBy")) {
                            col = 0;
                        } else if (status.equalsIgnoreCase("")) {
                            col = 1;
                        } else if (status.equalsIgnoreCase("InProgress")) {
                            col = 2;
                        } else
                            col = 1;
                        ImageView imageView = (ImageView) view;

                        switch (col) {
                            case 0:
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
                                break;
                            case 1:
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));
                                break;
                            case 2:
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));
                                break;


                        }
                        return true;
                    } else if (view.getId() == R.id.priority) {
                        String status = cursor.getString(cursor.getColumnIndex("status"));
                        int col;
                        if (status.equalsIgnoreCase("StandBy")) {
                            col = 0;
                        } else if (status.equalsIgnoreCase("")) {
                            col = 1;
                        } else if (status.equalsIgnoreCase("InProgress")) {
                            col = 2;
                        } else
                            col = 1;
                        TextView textView = (TextView) view;
                        switch (col)
                        {
                            case 0:
                                textView.setText("STANDBY");
                                textView.setTextColor(getResources().getColor(R.color.open));
                                break;
                            case 1:
                                textView.setText("OPEN");
                                textView.setTextColor(getResources().getColor(R.color.high));
                                break;
                            case 2:
                                textView.setText("INPROGRESS");
                                textView.setTextColor(getResources().getColor(R.color.medium));
                                break;

                        }


                        return true;

                    } else if (view.getId() == R.id.slatimer_ppm)
                    {

                        int slmcoloumn = cursor.getColumnIndex("status");
                        String woSlmtimerstatus = cursor.getString(slmcoloumn);
                        final TextView tv_slatimer_ppm = (TextView) view;
                            tv_slatimer_ppm.setText(String.valueOf(expirationTime));
                            long currentTime = System.currentTimeMillis();
                            long remainingTime = (expirationTime - currentTime);
                            // ListView recycles row views, so this view may still carry the timer
                            // from the row it showed before. That timer is cancelled and removed
                            // from mTimers first; otherwise two timers would write into the same
                            // TextView.
                            Object previousTimer = tv_slatimer_ppm.getTag(R.id.slatimer_ppm);
                            if (previousTimer instanceof CountDownTimer) {
                                ((CountDownTimer) previousTimer).cancel();
                                mTimers.remove(previousTimer);
                            }
                            // Counts down to the shared expirationTime, writing "N Sec" each
                            // second and "00:00:00" at the end.
                            CountDownTimer timer = new CountDownTimer(remainingTime, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    tv_slatimer_ppm.setText((millisUntilFinished / 1000) + " Sec");
                                }

                                public void onFinish() {
                                    tv_slatimer_ppm.setText("00:00:00");
                                }
                            }.start();
                            tv_slatimer_ppm.setTag(R.id.slatimer_ppm, timer);
                            mTimers.add(timer);
                            // Text shown until the timer's first tick overwrites it. For example,
                            // remainingTime 95000 ms gives 95 s, which is 1 min 35 s, so the text
                            // reads "0 hrs 1 mins 35 sec"; hours wrap at 24.
                            if (remainingTime > 0) {
                                int seconds = (int) (remainingTime / 1000) % 60;
                                int minutes = (int) ((remainingTime / (1000 * 60)) % 60);
                                int hours = (int) ((remainingTime / (1000 * 60 * 60)) % 24);
                                tv_slatimer_ppm.setText(hours + " hrs " + minutes + " mins " + seconds + " sec");
                            } else {
                                tv_slatimer_ppm.setText("Expired!!");
                            }
                        return true;
                    }
                    return false;

                }

            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Uses the same hours/minutes/seconds breakdown as the binder but stores the text in
     * ppm_slmtime. For example, timeDiff 3725000 ms gives 3725 s, so "1 hrs 2 mins 5 sec".
     */
    public void updateTimeRemaining(long currentTime) {

        long timeDiff = (expirationTime - currentTime);
        if (timeDiff > 0) {
            int seconds = (int) (timeDiff / 1000) % 60;
            int minutes = (int) ((timeDiff / (1000 * 60)) % 60);
            int hours = (int) ((timeDiff / (1000 * 60 * 60)) % 24);
            ppm_slmtime =String.valueOf( hours + " hrs " + minutes + " mins " + seconds + " sec");
        } else {
            ppm_slmtime = "Expired!!";
        }
    }


    /**
     * The timers hold row TextViews and keep firing on the main thread, so each one is cancelled
     * when the view hierarchy is torn down. clear() also drops the references.
     */
    @Override
    public void onDestroyView() {
        for (CountDownTimer timer : mTimers) {
            timer.cancel();
        }
        mTimers.clear();
        super.onDestroyView();
    }

    private void startUpdateTimer()
    {
    }
    /**
     * When run, recomputes ppm_slmtime from the current clock.
     */
    Runnable updateRemainingTimeRunnable = new Runnable()
    {
        public void run() {
            long currentTime = System.currentTimeMillis();
            updateTimeRemaining(currentTime);
            startUpdateTimer();
        }
    };


   
}
