/*
 * Shows one complaint work order, chosen by the RMCCMID extra, from the local database and lets
 * the user start it, read its safety instructions or navigate to it. Start saves a standby time,
 * checks the device clock against the stored work order time, marks the order in progress and
 * calls DoMoveNext, which records a start time once and opens either the final upload screen or
 * the arrive-on-site screen. The safety link downloads a list with Volley and shows it in a
 * dialog. The map button stores the current GPS fix in fields that ConfigureMap reads after it
 * fetches the target coordinates.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.PPMMapNavgation;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forward paths, DoMoveNext and ConfigureMap, pass RMCCMID, ASSETID, DIVISION, USERID and
 * USERNAME on and then finish this activity, so the next screen receives the work order through
 * those extras.
 */
public class HD_CCMDetails extends Activity {

    /**
     * Opened in onCreate before the first query; every read and status update on this screen goes
     * through it.
     */
    DBAdapter myDbHelper;
    String division;
    String statustime;
    String username;
    String starttime;
    Button start, back, btn_loc_navigation;
    TextView no, complaint, periority, spot, building, date, name, number, description, divisioname,
            tv_complainername, tv_complainerno, tv_floorname, tv_ccm_attendby, tv_ccm_analysisby, tv_ccm_completeby, tv_safetymeasure;
    StateProgressBar stateprogressbar;
    GPSTracker gps;
    TextView txtContractName, txtLocationName;

    /**
     * ccmid, userid and assetid come from the intent, isdefective and assetids are filled by
     * DoMoveNext from the database, tagno is looked up from assetid there, and sign and offline
     * are set from the connection state in onCreate.
     */
    String ccmid, userid, assetid, tagno, bdmno, datestatus, assetids, isdefective, offline, sign;
    SharedPreferences msharedPreferences;
    /**
     * These stay 0.0 until the map button reads a GPS fix; its check treats a latitude string
     * starting with '0' as no fix.
     */
    double start_latitude = 0.0;
    double start_longitude = 0.0;
    /**
     * ContractID and LocalityID must be filled from the work order cursor before the contract and
     * locality lookups at the end of onCreate; with no matching row they stay empty strings.
     */
    String ContractName = "", ContractID = "", LocationName = "", LocalityID = "";
    protected String[] descriptionData = {"Step1", "Step2", "Step3", "Step4", "Step5"};
    protected String[] StateNumber_2 = {"9", "8", "7", "6", "5"};
    /* Safety Implementation  */
    String SafetyData = "";
    /**
     * Preference key under which the Start button stores the press time in yyyy-MM-dd HH:mm:ss
     * form.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";

    /* CCM Occupant Name & Mobileno  */
    String OccupentName = "";
    /**
     * Filled by GetOccupentName from the last matching row; it stays empty when the query returns
     * no rows.
     */
    String OccupantMobileNo = "";

    /* On Safety  */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<SafetyList_HDCCM>();
    /**
     * Rebuilt on each safety dialog from safetyList_hdccms, which ShowSafetyDetails clears before
     * filling it from a new response.
     */
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /**
     * Spinner shared by showDlg and dismissDialog for the safety download; ConfigureMap keeps its
     * own dialog in a field of the same name.
     */
    ProgressDialog pDialog = null;

    /* Seek bar */
    private SeekBar mSeekBar;
    TextView seekBarValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rm__ccmdetails);

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Bundle extras = this.getIntent().getExtras();
        ccmid = extras.getString("RMCCMID");
        username = extras.getString("USERNAME");
        assetid = extras.getString("ASSETID");
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        sign = extras.getString("SIGNSAVE");
        // The sign and offline values read here are replaced a few lines below by values chosen
        // from the current connection, so only that choice reaches the next screens.
        offline = extras.getString("OFFLINE");

        myDbHelper = new DBAdapter(this);
        // Has to be open before GetOccupentName and the cursor queries further down run.
        myDbHelper.open();

        /* Seek Bar Value  */
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setProgress(mSeekBar.getProgress() + 1);
        mSeekBar.setProgress(0);
        mSeekBar.incrementProgressBy(5);
        // After these four calls the bar sits at 5 in a range of 0 to 9: progress becomes 1, then
        // 0, the increment moves it to 5 while the default maximum still applies, and setMax(9)
        // keeps 5 because it is in range. The listener is attached afterwards, so none of these
        // changes updates seekBarValue.
        mSeekBar.setMax(9);
        seekBarValue = (TextView) findViewById(R.id.seekbarvalue);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                this.progress = progressValue / 10 * 10;
                seekBarValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /*****************************************State progress bar ************************************/
        stateprogressbar = (StateProgressBar) findViewById(R.id.hdccm_stateprogressbar);
        // Starts at the first state; nothing else in this activity changes the state number.
        stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);

        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(1);
        stepBarView.setReachedStep(1);
        stepBarView.setEnabled(false);


        /***********************************************declaration *****************************************/
        no = (TextView) findViewById(R.id.CCMBreakdown);
        complaint = (TextView) findViewById(R.id.CCMNature);
        periority = (TextView) findViewById(R.id.CCMpriority);
        spot = (TextView) findViewById(R.id.CCMspot);
        building = (TextView) findViewById(R.id.CCMbuilding);
        date = (TextView) findViewById(R.id.CCMworkorderdate);
        name = (TextView) findViewById(R.id.CCMcomplainername);
        number = (TextView) findViewById(R.id.CCMcontactnumber);
        description = (TextView) findViewById(R.id.CCMdescription);
        start = (Button) findViewById(R.id.bdmstart);
        back = (Button) findViewById(R.id.bdmdetailback);
        divisioname = (TextView) findViewById(R.id.divisioname);
        btn_loc_navigation = (Button) findViewById(R.id.btn_hdccm_map_navigation_loc);
        txtContractName = (TextView) findViewById(R.id.rmccmwo_contractname);
        txtLocationName = (TextView) findViewById(R.id.rmccmwo_localityname);

        tv_complainername = (TextView) findViewById(R.id.tv_complainername);
        tv_complainerno = (TextView) findViewById(R.id.tv_complainerno);
        tv_floorname = (TextView) findViewById(R.id.CCMfloor);

        tv_ccm_attendby = (TextView) findViewById(R.id.tv_ccm_attendby);
        tv_ccm_analysisby = (TextView) findViewById(R.id.tv_ccm_analysisby);
        tv_ccm_completeby = (TextView) findViewById(R.id.tv_ccm_completeby);
        tv_safetymeasure = (TextView) findViewById(R.id.tv_safetymeasure);

        // Runs only after the complainer name, number and floor views are bound, because it writes
        // into them.
        GetOccupentName();


        // The connection state at screen creation picks the sign and offline tags that DoMoveNext
        // forwards to the final upload screen; it is not checked again when Start is pressed.
        boolean ch = CheckInternet();
        if (ch == true) {
            sign = "ONLINEHDCCMSIGN";
            offline = "HDCCMONLINE";
        } else {
            sign = "OFFLINEHDCCMSIGN";
            offline = "HDCCMOFFLINE";
        }
        tv_safetymeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowSafetyDetails();
            }
        });
        btn_loc_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the location service is unavailable the button does nothing.
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                /****************** Check GPS is enabled or not *************************/
                if (manager != null) {
                    // With GPS off the user is only offered the settings screen; no request is
                    // sent and the button has to be pressed again once GPS is on.
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        gps = new GPSTracker(HD_CCMDetails.this);
                        // Check if GPS enabled
                        if (gps.canGetLocation()) {

                            start_latitude = gps.getLatitude();
                            start_longitude = gps.getLongitude();

                        }
                        String startLati = String.valueOf(start_latitude);
                        String startLong = String.valueOf(start_longitude);
                        char firstchar;
                        firstchar = startLati.charAt(0);

                        // A missing fix gives "0.0", whose first character is '0', so the toast is
                        // shown and no request is sent; a fix such as 12.97 starts with '1' and
                        // triggers the lookup.
                        if (startLati.isEmpty() || startLati.equals("null") || Character.toString(firstchar).equals("0")) {

                            Log.i("startLati", startLati);
                            Log.i("startLong", startLong);
                            Toast.makeText(getApplicationContext(), "yet configure current location", Toast.LENGTH_SHORT).show();
                        } else {
                            ServiceURL serviceURL = new ServiceURL(HD_CCMDetails.this);
                            // The URL combines the "HDBCMLoc" type with this work order id;
                            // ConfigureMap fetches it off the main thread and reads the stored
                            // start coordinates when the reply arrives.
                            String URL = serviceURL.GetLatLongDetail_Service_URL("HDBCMLoc", ccmid);
                            //**************get the equip loc** lat lon***************
                            ConfigureMap newMapObj = new ConfigureMap();
                            newMapObj.execute(URL);
                        }
                    }
                }
            }
        });
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    /* Stand by time save*/
                    Calendar c = Calendar.getInstance();
                    // The standby time is saved before the clock check, so it is stored even when
                    // the start is then refused.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = df.format(c.getTime());
                    SharedPreferences.Editor editor = msharedPreferences.edit();
                    editor.putString(CCM_StandBy_Time, formattedDate);
                    // commit writes synchronously, so the value is stored before the checks below
                    // run.
                    editor.commit();

                    Calendar calendar = Calendar.getInstance();
                    // Both times are compared in this format. The stored work order time has to
                    // parse with exactly "dd/MM/yyyy HH:mm:ss". If it does not, parse throws, the
                    // catch below shows a message, and the work order is not started.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String currnetdatetime = simpleDateFormat.format(calendar.getTime());

                    // The stored date and time for this work order, which must match the pattern
                    // above to parse.
                    String workorderDateandTime = myDbHelper.doGetHDCCMCompleintDateAndTime(ccmid);
                    Date date1 = simpleDateFormat.parse(currnetdatetime);
                    Date date2 = simpleDateFormat.parse(workorderDateandTime);
                      /* Current Date Validation  */
                    if (date1.getTime() >= date2.getTime()) {
                        // Marked in progress only once the clock check lets the start through.
                        String hdccmstatus = "";
                        // Mark the work order in progress unless it is on standby
                        hdccmstatus = myDbHelper.do_GetHDCCMSatus(ccmid);
                        if (hdccmstatus.trim().contains("Standby") || hdccmstatus.trim().equals("Standby")) {
                        } else {
                            myDbHelper.hdccmstatusInprogress(ccmid);
                        }
                        myDbHelper.hdccmstatusInprogress(ccmid);
                        // DoMoveNext catches only Resources.NotFoundException, so any other
                        // failure inside it lands in the catch below and shows the retry toast.
                        DoMoveNext();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(HD_CCMDetails.this,
                                R.style.myDialog));
                        builder.setMessage("The current time must not below the work order time. " +
                                "Kindly set your mobile time to current time zone")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    // OK only closes the dialog; the user must correct the clock
                                    // and press Start again.
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        builder.create().show();
                    }
                } catch (Exception e) {
                    Log.e("HDCCMStart", String.valueOf(e));
                    Toast.makeText(HD_CCMDetails.this, "Unable to start the work order, please try again", Toast.LENGTH_SHORT).show();
                }


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back returns to the tab list with only the division, user id and user name, then
                // finishes this screen.
                Intent intent = new Intent(HD_CCMDetails.this, HD_CCMSwipeTabAct.class);

                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);

                startActivity(intent);
                finish();
                // Called after startActivity and finish to set the slide animation used for this
                // switch.
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
            }
        });


        Cursor c = myDbHelper.hdccmdetails(ccmid);

        // Only the last row is shown when several match. The cursor is closed whether or not it
        // had rows.
        if (c.moveToFirst()) {
            do {
                no.setText(c.getString(c.getColumnIndex("WorkOrderNo")));
                complaint.setText(c.getString(c.getColumnIndex("ComplaintNature")));
                periority.setText(c.getString(c.getColumnIndex("PriorityName")));
                spot.setText(c.getString(c.getColumnIndex("SpotName")));
                building.setText(c.getString(c.getColumnIndex("BuildingName")));
                date.setText(c.getString(c.getColumnIndex("WorkOrderDate")));
                name.setText(c.getString(c.getColumnIndex("ComplainerName")));
                number.setText(c.getString(c.getColumnIndex("MobileNo")));
                description.setText(c.getString(c.getColumnIndex("Description")));
                // The ids are kept for the name lookups below, while the names shown on screen
                // come straight from this row.
                ContractID = c.getString(c.getColumnIndex("ContractID"));
                LocalityID = c.getString(c.getColumnIndex("LocalityID"));
                txtContractName.setText(c.getString(c.getColumnIndex("ContractName")));
                txtLocationName.setText(c.getString(c.getColumnIndex("LocalityName")));
                divisioname.setText(c.getString(c.getColumnIndex("DivisionName")));
                tv_ccm_attendby.setText(c.getString(c.getColumnIndex("AttendBy")));
                tv_ccm_analysisby.setText(c.getString(c.getColumnIndex("ContainBy")));
                tv_ccm_completeby.setText(c.getString(c.getColumnIndex("FixBy")));

            } while (c.moveToNext());
        }
        c.close();

        /*****************************To Get Contract and Locality Name **********************************/

        Cursor cur = myDbHelper.getContractName_by_ContractID(ContractID);

        if (cur.moveToFirst()) {
            do {
                ContractName = cur.getString(cur.getColumnIndex("ContractName"));
            } while (cur.moveToNext());
        }
        cur.close();

        // Uses the LocalityID read from the work order row above; an empty id is passed as is.
        Cursor cu = myDbHelper.getLocalityName_by_LocalityID(LocalityID);

        if (cu.moveToFirst()) {
            do {
                LocationName = cu.getString(cu.getColumnIndex("LocalityName"));
            } while (cu.moveToNext());
        }
        cu.close();


    }

    /**
     * Hardware back is ignored, so the screen is left through the back button, Start or map
     * navigation.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Creates a new non-cancelable spinner on every call and keeps it in pDialog, so dismissDialog
     * closes the most recent one.
     */
    private void showDlg(String msg) {
        pDialog = new ProgressDialog(HD_CCMDetails.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; an exception from dismiss is
     * printed and ignored.
     */
    private void dismissDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the safety instructions for this work order and hands them to ShowSafetyAlert. The
     * spinner shown first is closed on every outcome: a good response, a parse failure and a
     * network error.
     */
    private void ShowSafetyDetails() {

        String healthTypeID = "2";
        showDlg("Downloading please wait....");
        ServiceURL serviceURL = new ServiceURL(HD_CCMDetails.this);
        // healthTypeID and ccmid are the only inputs to the request URL.
        String ServiceURL = serviceURL.GetSafetyDetails(ccmid, healthTypeID);
        Log.i("SowSafety", ServiceURL);
        StringRequest stringRequest = new StringRequest(ServiceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissDialog();
                    // Cleared on each response, so pressing the link again replaces the previous
                    // list instead of adding to it.
                    safetyList_hdccms.clear();
                    JSONObject jobj = new JSONObject(String.valueOf(response));
                    // A missing key throws JSONException, which the catch below turns into the
                    // load-failure toast.
                    JSONArray jarray = jobj.getJSONArray("VwHealthSafety_API");
                    int i = 0;
                    int Count = jarray.length();
                    String Name[];
                    // An empty array shows a snackbar instead of the dialog.
                    if (Count > 0) {
                        Name = new String[Count];
                        for (i = 0; i < Count; i++) {
                            JSONObject jobjt = jarray.getJSONObject(i);
                            SafetyData = jobjt.getString("HealthSafetyName");
                            SafetyList_HDCCM hdccmsafety = new SafetyList_HDCCM();
                            hdccmsafety.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(hdccmsafety);
                            // Name is filled in step with the list, one entry per array element.
                            Name[i] = jobjt.getString("HealthSafetyName");
                        }
                        SafetyData = SafetyData + SafetyData;
                        Log.i("SowSafety", SafetyData);
                        int len = Name.length;
                        ShowSafetyAlert(SafetyData, safetyList_hdccms);
                    } else {
                        SnackbarManager.show(Snackbar.with(HD_CCMDetails.this)
                                .text("No safety instructions found,please try again ")
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }

                } catch (Exception ex) {
                    dismissDialog();
                    Toast.makeText(HD_CCMDetails.this, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the spinner; no message is shown to the
                // user.
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, which is why they can touch dialogs
        // and views directly.
        MyVolleySingleton.getMyVolleySingletonInstance(HD_CCMDetails.this).addRequestQueue(stringRequest);
    }

    /**
     * Builds a title-less custom dialog with a heading and a list bound to the given items; the
     * close icon dismisses it.
     */
    private void ShowSafetyAlert(String message, ArrayList<SafetyList_HDCCM> safetyList_hdccms) {

// custom dialog
        final Dialog dialog = new Dialog(HD_CCMDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_alertsafety);

        final TextView title = (TextView) dialog.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText(" Safety Instructions ");
        // The dialog is shown before the list gets its adapter; the items appear once the adapter
        // is set below.
        dialog.show();

        RecyclerView rc_safetylist = (RecyclerView) dialog.findViewById(R.id.rc_safetylist);
        ImageView btn_cancel_dialog = (ImageView) dialog.findViewById(R.id.btn_cancel_dialog);

        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (safetyList_hdccms.size() > 0) {
            // A new adapter and layout manager are created on each call, bound to the list passed
            // in.
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList_hdccms, HD_CCMDetails.this);
            RecyclerView.LayoutManager recyce = new LinearLayoutManager(getApplicationContext());
            rc_safetylist.setLayoutManager(recyce);
            rc_safetylist.setItemAnimator(new DefaultItemAnimator());
            rc_safetylist.setAdapter(safetyAdapter_hdccm);
        } else {
            Toast.makeText(HD_CCMDetails.this, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fills the complainer name, number and floor from two queries, keeping the last row of each.
     * Any exception is caught and ignored, leaving the views with whatever was set before it.
     */
    private void GetOccupentName() {
        try {
            Cursor cs = myDbHelper.hdccmoccupantremark(ccmid);

            if (cs.moveToFirst()) {
                do {
                    OccupentName = cs.getString(cs.getColumnIndex("OccupantName"));
                    OccupantMobileNo = cs.getString(cs.getColumnIndex("OccupantMobileNo"));
                } while (cs.moveToNext());
            }
            cs.close();
            tv_complainername.setText(OccupentName);
            tv_complainerno.setText(OccupantMobileNo);

            /* HD Floor Name  */
            Cursor ch = myDbHelper.hdccm_floorname(ccmid);
            // Stays empty when no floor row exists, so the floor view is set to an empty string.
            String FloorName = "";
            if (ch.moveToFirst()) {
                do {
                    FloorName = ch.getString(ch.getColumnIndex("FloorName"));
                } while (ch.moveToNext());
            }
            ch.close();
            tv_floorname.setText(FloorName);

        } catch (Exception e) {

        }


    }

    /**
     * Records the start of work and leaves for the next screen. IsDefective and AssetID from the
     * database pick one of three branches: IsDefective "1", else an asset id other than "0", else
     * an asset id of "0". Each branch writes a start time only when none is stored, looks up the
     * tag number, sets the START_BTN_CLICK flag and opens HDCCMFinaluploadActivity when the
     * navigate check contains "1", or HD_CCM_Arrive_on_site otherwise.
     */
    private void DoMoveNext() {
        try {

            /* Get the is-defective in ccm details */
            Cursor cc = myDbHelper.hdccmisdefective(ccmid);
            // The last row wins for both values.
            if (cc.moveToFirst()) {
                do {
                    isdefective = cc.getString(cc.getColumnIndex("IsDefective"));
                    assetids = cc.getString(cc.getColumnIndex("AssetID"));
                } while (cc.moveToNext());
            }
            cc.close();
            if (isdefective.equalsIgnoreCase("1")) {
                String startTime = "";
                Cursor cur6 = myDbHelper.gethdccm_wo_starttime(ccmid);

                if (cur6.moveToFirst()) {
                    do {
                        startTime = cur6.getString(cur6.getColumnIndex("StartTime"));
                    } while (cur6.moveToNext());
                }
                cur6.close();
                // An empty stored start time means this is the first start; later starts keep the
                // first time instead of moving it.
                if (startTime.length() == 0) {
                    Calendar c = Calendar.getInstance();

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat outputFmt = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat outputDate = new SimpleDateFormat("dd-MM-yyyy");

                    // One Calendar instant feeds all three strings, so the stored start time, the
                    // status time and the status date agree.
                    starttime = df.format(c.getTime());
                    statustime = outputFmt.format(c.getTime());
                    datestatus = outputDate.format(c.getTime());

                    myDbHelper.hdccminsertstarttime(starttime, ccmid);
                    // Logs the start in the employee's daily status under "HELPDESK_ANALYSIS",
                    // with a time-only value and a day-first date.
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "HELPDESK_ANALYSIS", statustime, ccmid, datestatus);
                }
                // The tag number is looked up from the assetid extra, not from the AssetID just
                // read, and is forwarded as TAGNO.
                Cursor assettagnumber = myDbHelper.ppmsupervisorbarcode(assetid);

                if (assettagnumber.moveToFirst()) {
                    do {

                        tagno = assettagnumber.getString(assettagnumber.getColumnIndex("assettagno"));

                    } while (assettagnumber.moveToNext());
                }
                assettagnumber.close();


                // The flag is written before the navigate check is read, so the check runs after
                // this start has been stored.
                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "START_BTN_CLICK", "1");
                String stat = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");
                // The test uses contains, so a result of "1" goes to final upload and a result of
                // "0" goes to arrive-on-site.
                if (stat.contains("1")) {
                    // Final upload also receives the upload stage, the staff type and the sign and
                    // offline tags chosen in onCreate.
                    Intent intent = new Intent(HD_CCMDetails.this, HDCCMFinaluploadActivity.class);
                    intent.putExtra("RMCCMID", ccmid);
                    intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    intent.putExtra("ASSETID", assetid);

                    startActivity(intent);
                    finish();
                } else {
                    // The arrive-on-site screen receives only the ids and the tag number.
                    Intent intent = new Intent(HD_CCMDetails.this, HD_CCM_Arrive_on_site.class);
                    intent.putExtra("RMCCMID", ccmid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", tagno);

                    startActivity(intent);
                    finish();
                }

            } else {
                // An asset id other than "0" follows the same steps as the defective branch.
                if (!assetids.equalsIgnoreCase("0")) {
                    String startTime = "";
                    Cursor cur6 = myDbHelper.gethdccm_wo_starttime(ccmid);

                    if (cur6.moveToFirst()) {
                        do {
                            startTime = cur6.getString(cur6.getColumnIndex("StartTime"));
                        } while (cur6.moveToNext());
                    }
                    cur6.close();
                    if (startTime.length() == 0) {
                        Calendar c = Calendar.getInstance();

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat outputFmt = new SimpleDateFormat("HH:mm:ss");
                        SimpleDateFormat outputDate = new SimpleDateFormat("dd-MM-yyyy");

                        starttime = df.format(c.getTime());
                        statustime = outputFmt.format(c.getTime());
                        datestatus = outputDate.format(c.getTime());

                        myDbHelper.hdccminsertstarttime(starttime, ccmid);
                        myDbHelper.EmployeeTodayStatusStartTime(userid, "HELPDESK_ANALYSIS", statustime, ccmid, datestatus);
                    }
                    Cursor assettagnumber = myDbHelper.ppmsupervisorbarcode(assetid);

                    if (assettagnumber.moveToFirst()) {
                        do {

                            tagno = assettagnumber.getString(assettagnumber.getColumnIndex("assettagno"));

                        } while (assettagnumber.moveToNext());
                    }
                    assettagnumber.close();


                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "START_BTN_CLICK", "1");
                    String stat = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");

                    if (stat.contains("1")) {
                        Intent intent = new Intent(HD_CCMDetails.this, HDCCMFinaluploadActivity.class);
                        intent.putExtra("RMCCMID", ccmid);
                        intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                        intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("SIGNSAVE", sign);
                        intent.putExtra("OFFLINE", offline);
                        intent.putExtra("ASSETID", assetid);

                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HD_CCMDetails.this, HD_CCM_Arrive_on_site.class);
                        intent.putExtra("RMCCMID", ccmid);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("TAGNO", tagno);

                        startActivity(intent);
                        finish();
                    }

                } else {
                    // An asset id of "0" differs from the other two branches in three ways: the
                    // status time keeps the full date and time, the status label is "HD ANALYSIS",
                    // and the stored asset id is set to "0" before the flag is written.
                    String startTime = "";
                    Cursor cur6 = myDbHelper.gethdccm_wo_starttime(ccmid);

                    if (cur6.moveToFirst()) {
                        do {
                            startTime = cur6.getString(cur6.getColumnIndex("StartTime"));
                        } while (cur6.moveToNext());
                    }
                    cur6.close();
                    if (startTime.length() == 0) {
                        Calendar c = Calendar.getInstance();

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat outputFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        SimpleDateFormat outputDate = new SimpleDateFormat("dd-MM-yyyy");

                        starttime = df.format(c.getTime());
                        statustime = outputFmt.format(c.getTime());
                        datestatus = outputDate.format(c.getTime());

                        myDbHelper.hdccminsertstarttime(starttime, ccmid);
                        myDbHelper.EmployeeTodayStatusStartTime(userid, "HD ANALYSIS", statustime, ccmid, datestatus);

                    }
                    Cursor assettagnumber = myDbHelper.ppmsupervisorbarcode(assetid);

                    if (assettagnumber.moveToFirst()) {
                        do {

                            tagno = assettagnumber.getString(assettagnumber.getColumnIndex("assettagno"));

                        } while (assettagnumber.moveToNext());
                    }
                    assettagnumber.close();


                    myDbHelper.hdccmupdateassetid("0", ccmid);
                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "START_BTN_CLICK", "1");
                    String stat = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");
                    if (stat.contains("1")) {
                        Intent intent = new Intent(HD_CCMDetails.this, HDCCMFinaluploadActivity.class);
                        intent.putExtra("RMCCMID", ccmid);
                        intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                        intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("SIGNSAVE", sign);
                        intent.putExtra("OFFLINE", offline);
                        intent.putExtra("ASSETID", assetid);

                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HD_CCMDetails.this, HD_CCM_Arrive_on_site.class);
                        intent.putExtra("RMCCMID", ccmid);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("TAGNO", tagno);

                        startActivity(intent);
                        finish();
                    }

                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes opens the system location settings, after which the user has to return and press the map
     * button again; No only closes the prompt.
     */
    private void buildAlertMessageNoGps() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * True only when a ConnectivityManager exists and reports an active network that is connected
     * or connecting; otherwise false, which selects the offline sign and offline tags.
     */
    public boolean CheckInternet() {
        ConnectivityManager connManager;
        if ((connManager = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE)) != null) {
            return ((connManager.getActiveNetworkInfo() != null)
                    && connManager.getActiveNetworkInfo().isConnectedOrConnecting());
        }
        return false;
    }
    /**
     * Fetches this work order's target coordinates over HTTP off the main thread and opens the map
     * screen. The result passed on is the response body, "Error" for any failure, and a body of
     * "0" means no coordinates are configured.
     */
    class ConfigureMap extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        /**
         * Runs on the main thread before the request; the non-cancelable spinner stays up until
         * onPostExecute closes it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HD_CCMDetails.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            HttpURLConnection con = null;
            BufferedReader reader = null;
            try {

                // params[0] is the location URL built in the map button handler.
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // Waits up to 30 seconds to connect and 15 seconds between reads; a timeout throws
                // and the task returns "Error".
                con.setReadTimeout(15 * 1000);
                con.setConnectTimeout(30 * 1000);
                con.setDoOutput(false);
                con.connect();

                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                // Each line gets a trailing newline, so a body of 0 arrives as "0\n";
                // onPostExecute trims before comparing.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                reader.close();
                return sb.toString();

            } catch (final Exception e) {
                Log.i("Error", String.valueOf(e));
                result = "Error";
            } finally {
                // Runs on success too, closing the already closed reader a second time, which has
                // no effect, and releasing the connection.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }

            // Reached only after an exception, because the success path returns from inside the
            // try, so this returns "Error".
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Closes the spinner before any branch, so it is dismissed whether the lookup worked
            // or not.
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            String end_latitude = "";
            String end_longitude = "";
            // Trimming matters for "0" because of the appended newline; "Error" needs none, since
            // the failure path returns exactly that string.
            if (!(result.trim()).equalsIgnoreCase("0") && !result.equals("Error")) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jarray = jobj.getJSONArray("Location");

                    // Only the last element's coordinates are kept.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jb = jarray.getJSONObject(i);
                        end_latitude = jb.getString("Latitude");
                        end_longitude = jb.getString("Longitude");
                    }
                    char firstchar = 0;
                    if (!(end_latitude.isEmpty())) {
                        firstchar = end_latitude.charAt(0);
                    }

                    // An empty latitude, the text "null", or one starting with '0' or 'N' counts
                    // as not configured and shows a toast; "0.0" fails the check while "12.97"
                    // passes it.
                    if (end_latitude.isEmpty() || end_latitude.equals("null")
                            || Character.toString(firstchar).equals("0")
                            || Character.toString(firstchar).equals("N"))
                        Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude ", Toast.LENGTH_SHORT).show();
                    else {


                        // The start position is the fix saved by the map button before this task
                        // ran.
                        String startlati = Double.toString(start_latitude);
                        String startlongi = Double.toString(start_longitude);
                        Log.i("stlat", startlati);
                        Log.i("stlat", startlongi);
                        Log.i("stlat", end_latitude);
                        Log.i("stlat", end_longitude);
                        // Opens the map screen with both positions as strings and the work order
                        // ids, then finishes this screen.
                        Intent intent = new Intent(HD_CCMDetails.this, PPMMapNavgation.class);
                        intent.putExtra("Type", "HDCCM");
                        intent.putExtra("StartLatitude", startlati);
                        intent.putExtra("StartLongitude", startlongi);
                        intent.putExtra("EndLatitude", end_latitude);
                        intent.putExtra("EndLongitude", end_longitude);
                        intent.putExtra("RMCCMID", ccmid);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        startActivity(intent);
                        finish();

                    }
                } catch (final JSONException e) {
                    Log.e("JASON", "Json parsing error: " + e.getMessage());
                    // A malformed body, or one without a Location array, ends here and shows the
                    // parser's message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                if ((result.trim()).equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude in location", Toast.LENGTH_SHORT).show();
                } else if (result.equals("Error")) {
                    Toast.makeText(getApplicationContext(), "Check internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
