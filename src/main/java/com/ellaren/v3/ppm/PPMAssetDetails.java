/*
 * Shows one PPM work order, picked by the ID extra and filled from the local database through
 * DBAdapter, and drives its Start, Standby, map and safety actions. onCreate reads the extras,
 * fills the labels from cursors and attaches every listener; each control then hands off to a
 * helper. Start checks the device date against the work order date. It then either records the
 * start locally and posts a WorkInProgress record with Volley before opening PPMArrivedOnSite, or,
 * offline, records it and opens that screen at once. Standby and the map buttons follow a similar
 * chain of local writes, a background task and a network reply before moving to another activity,
 * and they share pDialog, myDbHelper and the time strings, so the order of dialog creation, show
 * and dismiss matters.
 */
package com.ellaren.v3.ppm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPMAssetDetails extends Activity {

    /**
     * Work-order and asset values held for the life of the screen. Several are filled in onCreate
     * from extras or cursors and read again when intents are built, so a null here becomes a null
     * extra or the label text ": null".
     */
    String division, assetid, ppmid, staffs, frequencys, locality, localityid, tagno, equipments,
            spots, buildings, divisions, wno, userid, username, contractid, localityids,
            timestatus , standbystatus , datestatus , updatetime , contractids , floorname , assettags ;
    Button start,btn_map_location,btn_map_building,btn_map_spot,back,ppmdetailback, bt_standby_menu,bt_popupbdm;
    TextView staffname, frequency, workorder, tv_safetymeasure,assettagno, equipment, servicearea, spotname,
            buildingname, txtContractName, txtLocationName, ppm_wo_floorname  , txt_discipline,
            txt_equipment_ref_no ;
    String DisciplineName = "" , EquipmentRefNo = "";
    /**
     * SharedPreferences key under which the online start task stores the start timestamp,
     * formatted yyyy-MM-dd HH:mm:ss.
     */
    public static final String PPM_StandBy_Time = "PPMStandyTime";
    /**
     * Built before onCreate runs; onCreate and ChangeLabel_Next each replace it with a newly
     * opened adapter, and every later query goes through the latest one.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    String ContractName = "";
    String LocationName = "";
    SharedPreferences sharedpreferences;
    GPSTracker gps;
    /**
     * Device position read when a map button is tapped; 0 stays in place until a location is
     * available, and the map check treats a latitude whose text starts with '0' as not yet known.
     */
    double start_latitude = 0;
    double start_longitude = 0;
    /**
     * Standby session bounds as yyyy-MM-dd HH:mm:ss text; the start comes from the last
     * standbystatus row for this work order and the end is the time of the tap.
     */
    String sessionstarttime = "" , sessionendtime = "" ;
    String time;
    public Context context;
    /**
     * Single progress dialog reference shared by both showDlg overloads, showDialog and
     * dismissDialog; each showDlg call replaces it, so dismissDialog only closes the most recently
     * created dialog.
     */
    ProgressDialog pDialog;
    /**
     * Row count of standbystatus taken just before an insert; the new row's status text is this
     * count plus one.
     */
    int counts=0 ;
    String serverreturnid ;
    NumberProgressBar step_progressbar ;
    String WoStartTime = "" , WoEndTime = "" ;

    String Check_StartTime = "" , Check_WO_Status = "" ;
    Button popupbtn;

    private SafetyAdapter_HDCCM safetyAdapter_hdccm ;

    String SafetyData = "" ;
    /**
     * Safety rows from the latest reply; cleared at the start of each successful reply so repeated
     * taps do not stack entries, then passed to the RecyclerView adapter.
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();

    /**
     * Reads the intent extras, opens the database, sets the Start label, fills every label from
     * local cursors and attaches all click handlers.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmasset_details);

        // An exception anywhere below, for example a null extras bundle when the screen is opened
        // without extras, skips the rest of the setup, so later labels stay blank and later
        // listeners are never attached.
        try {
            context = this;
            sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
            final Bundle extras = getIntent().getExtras();

            ppmid = extras.getString("ID");
            assetid = extras.getString("ASSETID");
            tagno = extras.getString("TAGNO");
            // WNO from the extras is only a fallback; the contract query below overwrites it
            // whenever that query returns a row.
            wno = extras.getString("WNO");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");

            staffname = (TextView) findViewById(R.id.staffname);
            frequency = (TextView) findViewById(R.id.frequency);
            workorder = (TextView) findViewById(R.id.workorder);
            assettagno = (TextView) findViewById(R.id.assettagno);
            equipment = (TextView) findViewById(R.id.equipment);
            servicearea = (TextView) findViewById(R.id.servicearea);
            spotname = (TextView) findViewById(R.id.spotname);
            buildingname = (TextView) findViewById(R.id.buildingname);

            txtContractName = (TextView) findViewById(R.id.ppm_wo_contractname);
            txtLocationName = (TextView) findViewById(R.id.ppm_wo_localityname);
            txt_discipline = (TextView) findViewById(R.id.txt_discipline);


            back = (Button) findViewById(R.id.bt_back_LocalityWithCount);
            start = (Button) findViewById(R.id.bdmstart);

            ppmdetailback = (Button) findViewById(R.id.ppmdetailback);
            txt_equipment_ref_no = (TextView) findViewById(R.id.txt_equipment_ref_no);

            btn_map_location = (Button) findViewById(R.id.btn_hdccm_map_navigation_loc_ppm);
            btn_map_building = (Button) findViewById(R.id.btn_map_navigation_build);
            bt_standby_menu = (Button) findViewById(R.id.bt_standby_menu);
            bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);

            // Overflow menu anchored to bt_popupbdm; the one item handled below, menu_standby,
            // runs the same standby flow as bt_standby_menu.
            final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
            popupmenu_new.inflate(R.menu.overflow_menulist);


            ppm_wo_floorname = (TextView) findViewById(R.id.ppm_wo_floorname) ;
            tv_safetymeasure = (TextView) findViewById(R.id.tv_safetymeasure);

            // The step bar only displays progress: step 1 is marked reached and the view is
            // disabled so the user cannot interact with it.
            final StepBarView stepBarView4 = (StepBarView)findViewById(R.id.stepper_ppmdetails);
            stepBarView4.setAllowTouchStepTo(1);
            stepBarView4.setReachedStep(1);
            stepBarView4.setEnabled(false);

            // Opened before any query; ChangeLabel_Next, called right after, replaces this helper
            // with another opened one.
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();

            // Must run after start is looked up above, because it sets that button's text to Start
            // or Next.
            ChangeLabel_Next();

            // Each cursor loop in this method keeps only the last row's value; with no rows the
            // field stays null and the label shows ": null" through string concatenation.
            Cursor c = myDbHelper.staffname(ppmid);
            if (c.moveToFirst()) {
                do {
                    staffs = c.getString(c.getColumnIndex("staff"));

                } while (c.moveToNext());
            }
            c.close();

            // Supplies the contract and locality names and the work order number shown in the top
            // labels.
            Cursor cContractAndLocation = myDbHelper.get_ppm_Wo_Contract_Location_Names(ppmid);
            if (cContractAndLocation.moveToFirst()) {
                do {
                    ContractName = cContractAndLocation.getString(cContractAndLocation.getColumnIndex("contractname"));
                    LocationName = cContractAndLocation.getString(cContractAndLocation.getColumnIndex("localityname"));

                    wno = cContractAndLocation.getString(cContractAndLocation.getColumnIndex("workorderno"));
                } while (cContractAndLocation.moveToNext());
            }
            cContractAndLocation.close();


            // Contract and Location
            txtContractName.setText(": " + ContractName);
            txtLocationName.setText(": " + LocationName);

            workorder.setText(": " + wno);

            Cursor fc = myDbHelper.frequecy(ppmid);
            if (fc.moveToFirst()) {
                do {
                    frequencys = fc.getString(fc.getColumnIndex("frequency"));

                } while (fc.moveToNext());
            }
            fc.close();

            staffname.setText(": " + staffs);
            frequency.setText(": " + frequencys);

            //Get common localityid
            Cursor common = myDbHelper.Commonlocalityid();
            // Reads the count column into locality; the localityid query below keeps the last
            // localityid, which the back buttons pass on as LOCALITYID.
            if (common.moveToFirst()) {
                do {
                    locality = common.getString(common.getColumnIndex("count"));
                } while (common.moveToNext());
            }
            common.close();

            //get localityid
            myDbHelper.open();
            Cursor cLocality = myDbHelper.localityid();
            if (cLocality.moveToFirst()) {
                do {
                    String locid = cLocality.getString(cLocality.getColumnIndex("localityid"));
                    localityid = locid;

                } while (cLocality.moveToNext());
            }
            cLocality.close();

            tv_safetymeasure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowSafetyDetails();
                }
            });
            bt_popupbdm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupmenu_new.show();
                }
            });


            // Returning false leaves the click unconsumed; the standby branch has already run by
            // then.
            popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    int i = menuItem.getItemId();
                    if (i == R.id.menu_standby) {
                        // Last recorded standby start for this work order; with no row,
                        // sessionstarttime keeps its previous value, which starts as empty.
                        Cursor c = myDbHelper.standbystatusstarttime(ppmid);
                        if (c.moveToFirst()) {
                            do {
                                sessionstarttime = c.getString(c.getColumnIndex("starttime"));
                            } while (c.moveToNext());
                        }
                        c.close();
                        Calendar cal_standby = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        sessionendtime = sdf.format(cal_standby.getTime());

                        // With no earlier standby start, both bounds become the tap time, so the
                        // dialog receives equal start and end values.
                        if (sessionstarttime.isEmpty()) {
                            sessionstarttime = sessionendtime;
                        }
                        StandByAlertDialog(sessionstarttime, sessionendtime);
                    }
                    return false;
                }
            });

            // Standby button; runs exactly the same flow as the overflow menu item above.
            bt_standby_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Cursor c = myDbHelper.standbystatusstarttime(ppmid);
                    if (c.moveToFirst()) {
                        do {
                            sessionstarttime = c.getString(c.getColumnIndex("starttime"));
                        } while (c.moveToNext());
                    }
                    c.close();
                    Calendar cal_standby = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sessionendtime = sdf.format(cal_standby.getTime());

                    if (sessionstarttime.isEmpty()) {
                        sessionstarttime = sessionendtime;
                    }
                    StandByAlertDialog(sessionstarttime, sessionendtime);
                }
            });


            // Location map: needs GPS enabled, then a current position, then the target
            // coordinates from the server through ConfigureMap, requested with the "Loc" argument.
            btn_map_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                    if (service != null) {
                        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!enabled) buildAlertMessageNoGps();
                        else
                        {
                            gps = new GPSTracker(PPMAssetDetails.this);

                            // When no location can be read, the coordinates keep whatever the last
                            // tap or the initial 0 left in them.
                            if (gps.canGetLocation()) {
                                start_latitude = gps.getLatitude();
                                start_longitude = gps.getLongitude();
                            }

                            // String.valueOf of a double is never empty or "null", so only the
                            // leading-digit test can block here: 0.0 gives "0.0" and shows the
                            // toast, 0.5 is blocked the same way, while -0.5 or 24.7 pass.
                            String startLati = String.valueOf(start_latitude);
                            String startLong = String.valueOf(start_longitude);
                            char latstart = startLati.charAt(0);

                            if (startLati.isEmpty() || startLati.equals("null") || Character.toString(latstart).equals("0")) {
                                Log.i("startLati", startLati);
                                Log.i("startLong", startLong);
                                Toast.makeText(getApplicationContext(), "yet configure current location", Toast.LENGTH_SHORT).show();
                            } else {

                                // The reply is handled in ConfigureMap.onPostExecute, which opens
                                // the map screen and finishes this one when the target coordinates
                                // are usable.
                                String get_latlong_url_location = new ServiceURL(PPMAssetDetails.this).GetLatLongDetail_Service_URL("Loc", ppmid);
                                new ConfigureMap().execute(get_latlong_url_location);


                            }
                        }
                    }
                }
            });

            // Building map: same checks as the location button, but the service URL is built with
            // the "Bul" argument.
            btn_map_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                    if (service != null) {
                        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!enabled) buildAlertMessageNoGps();
                        else
                        {
                            gps = new GPSTracker(PPMAssetDetails.this);

                            if (gps.canGetLocation()) {
                                start_latitude = gps.getLatitude();
                                start_longitude = gps.getLongitude();
                            }

                            String startLati = String.valueOf(start_latitude);
                            String startLong = String.valueOf(start_longitude);
                            char latstart = startLati.charAt(0);

                            if (startLati.isEmpty() || startLati.equals("null") || Character.toString(latstart).equals("0")) {
                                Log.i("startLati", startLati);
                                Log.i("startLong", startLong);
                                Toast.makeText(getApplicationContext(), "yet configure current location", Toast.LENGTH_SHORT).show();
                            } else {

                                String get_latlong_url_location = new ServiceURL(PPMAssetDetails.this).GetLatLongDetail_Service_URL("Bul", ppmid);
                                new ConfigureMap().execute(get_latlong_url_location);

                            }
                        }
                    }
                }
            });


            // Returns to TesttabActivity with the work order extras and finishes this screen, so
            // it is not left on the back stack.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Intent callWoChecklist = new Intent(PPMAssetDetails.this, TesttabActivity.class);
                        callWoChecklist.putExtra("ID", ppmid);
                        callWoChecklist.putExtra("ASSETID", assetid);
                        callWoChecklist.putExtra("TAGNO", tagno);
                        callWoChecklist.putExtra("DIVISION", division);
                        callWoChecklist.putExtra("USERID", userid);
                        callWoChecklist.putExtra("USERNAME", username);
                        callWoChecklist.putExtra("CONTRACTID", contractid);
                        callWoChecklist.putExtra("LOCALITYID", localityid);

                        startActivity(callWoChecklist);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } catch (final Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Second back control with exactly the same intent, extras and transition as the one
            // above.
            ppmdetailback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Intent callWoChecklist = new Intent(PPMAssetDetails.this, TesttabActivity.class);
                        callWoChecklist.putExtra("ID", ppmid);
                        callWoChecklist.putExtra("ASSETID", assetid);
                        callWoChecklist.putExtra("TAGNO", tagno);
                        callWoChecklist.putExtra("DIVISION", division);
                        callWoChecklist.putExtra("USERID", userid);
                        callWoChecklist.putExtra("USERNAME", username);
                        callWoChecklist.putExtra("CONTRACTID", contractid);
                        callWoChecklist.putExtra("LOCALITYID", localityid);

                        startActivity(callWoChecklist);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } catch (final Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

                    }

                }
            });

            // Start or Next: the date guard below runs first, and only a passing tap reaches the
            // online or offline start path.
            start.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    try {

                        Log.i("PPM_Start","Button Click");

                        //PPMWO time validation
                        Calendar cal_ppmwo = Calendar.getInstance();
                        // Both sides are formatted or parsed as dd-MM-yyyy, which cuts the time of
                        // day, so only calendar days are compared. A work order dated day D blocks
                        // Start only when the device date is D-1 or earlier; any hour on day D
                        // passes. WO_ComplaintDate must use this same pattern, or parse throws and
                        // the catch at the bottom of this handler shows the error in a toast.
                        SimpleDateFormat sdf_ppmwo = new SimpleDateFormat("dd-MM-yyyy");
                        String ps_device_current_time = sdf_ppmwo.format(cal_ppmwo.getTime());
                        String WO_ComplaintDate = myDbHelper.doGetPPMCompleintDateAndTime(ppmid);
                        Date d_device_current_time = sdf_ppmwo.parse(ps_device_current_time);
                        Date d_WO_ComplaintDate = sdf_ppmwo.parse(WO_ComplaintDate);
                        long diff_device_current_time = d_device_current_time.getTime();
                        long diff_WO_ComplaintDate = d_WO_ComplaintDate.getTime();

                        if (diff_device_current_time >= diff_WO_ComplaintDate) {


                            // Do Start
                            boolean net = CheckInternet();
                            // A network that is still connecting counts as online here, while the
                            // standby Yes button requires one that is already connected.
                            if (net == true) {
                                Log.i("PPM_Start","Button Click Internet");
                                doNext_Step_II();
                            } else {
                                // Offline: records the start in the local database and opens the
                                // arrived screen without contacting the server.
                                doMoveOffline();
                            }
                        }
                        else
                        {
                            // Shown when the device date is earlier than the work order date; OK
                            // only closes the dialog and nothing is recorded.
                            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(PPMAssetDetails.this, R.style.myDialog));

                            // put the message in the alert dialog
                            alertDialogBuilder
                                    .setMessage("The current time must not below the work order time. Kindly set your mobile time to current time zone")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                            android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                            // show alert
                            alertDialog.show();
                        }


                    } catch (final Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            });


            //ppm asset details
            Cursor ppmassetdetails = myDbHelper.ppmassetdetails(assetid);
            // Asset row for ASSETID; as with the cursors above, the last row wins.
            if (ppmassetdetails.moveToFirst()) {
                do {
                    assettags = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("assettagno"));
                    equipments = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("assetname"));
                    divisions = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("DivisionName"));
                    spots = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("SpotName"));
                    buildings = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("BuildingName"));
                    floorname = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("FloorName"));

                    DisciplineName = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("DisciplineName"));
                    EquipmentRefNo = ppmassetdetails.getString(ppmassetdetails.getColumnIndex("EquipmentRefNo"));
                } while (ppmassetdetails.moveToNext());
            }
            ppmassetdetails.close();

            // The tag label uses TAGNO from the extras, not the assettagno column read just above.
            assettagno.setText(": " + tagno);
            equipment.setText(": " + equipments);
            servicearea.setText(": " + divisions);
            spotname.setText(": " + spots);
            buildingname.setText(": " + buildings);
            ppm_wo_floorname.setText(": " + floorname);

            txt_discipline.setText(": " + DisciplineName);
            txt_equipment_ref_no.setText(": " + EquipmentRefNo);

        } catch (final Exception e) {
            // Setup failures are only logged; the screen stays open with whatever was filled
            // before the exception.
            Log.i("Error", e.toString());
        }

    }




    /**
     * Creates a new non-cancelable spinner dialog with the given message and stores it in pDialog,
     * replacing any earlier reference; callers close it through dismissDialog.
     */
    private void showDlg(String Message) {


        pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(Message);
        pDialog.setProgressStyle(pDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Fetches safety instructions for ppmid and shows them in a dialog. The reply must be an
     * object whose "VwHealthSafety_API" array holds objects with "HealthSafetyName". A network
     * failure only closes the progress dialog; a parse failure also shows a message.
     */
    private void ShowSafetyDetails() {

        // The spinner is closed through dismissDialog in each of the three outcomes below: a
        // parsed reply, a parse failure and a network error.
        showDlg("Downloading please wait....");

        String URL = new ServiceURL(context).GetSafetyDetails(ppmid, "1");
        Log.i("SowSafety",URL);
        final StringRequest stringRequest = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // Closing the dialog first means a parse failure below still leaves the screen
                    // usable.
                    dismissDialog();
                    // Emptied so a second tap replaces the rows rather than appending to them.
                    safetyList_hdccms.clear();


                    // A reply without the VwHealthSafety_API array throws here and lands in the
                    // catch, which shows the failure toast.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = jsonObject.getJSONArray("VwHealthSafety_API");
                    int count = jsonArray.length();
                    // An empty array shows a snackbar and no dialog; otherwise one list row is
                    // built per element, in reply order.
                    if (count > 0) {

                        String[] servicearea = new String[count];
                        for (int i = 0; i < count; i++) {

                            JSONObject jsonObjects = jsonArray.getJSONObject(i);
                            SafetyData = jsonObjects.getString("HealthSafetyName");
                            SafetyList_HDCCM safetyList_hdccm = new SafetyList_HDCCM();
                            safetyList_hdccm.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(safetyList_hdccm);

                            servicearea[i] = jsonObjects.getString("HealthSafetyName");
                        }
                        SafetyData = SafetyData + SafetyData ;
                        Log.i("SowSafety", SafetyData);

                        int ArrayCount = servicearea.length;
                        ShowSafetyAlert(SafetyData,safetyList_hdccms);
                    } else {

                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("No safety instructions found,please try again ") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))

                        );
                    }
                } catch (Exception e) {
                    // Covers malformed JSON and a missing HealthSafetyName key in any element;
                    // rows added before the failure stay in the list until the next reply clears
                    // it.
                    dismissDialog();
                    doDisplayToastMsg("Unable to load safety instructions,please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors close the spinner with no message to the user.
                dismissDialog();
            }
        }) {
            // Only an Accept header is added; the request itself is a plain GET.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    /**
     * Builds a title-less dialog listing the safety rows in a vertical RecyclerView, with an image
     * that dismisses it.
     */
    private void ShowSafetyAlert(String safety, ArrayList<SafetyList_HDCCM> safetyList_hdccms) {

        final Dialog signdialog = new Dialog(context);
        signdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signdialog.setContentView(R.layout.activity_alertsafety);

        TextView tv_confirmation = (TextView) signdialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText(" Safety Instructions ");


        // The dialog is shown before its RecyclerView is wired; its views already exist because
        // setContentView ran above.
        signdialog.show();

        // Get RecyclerView object.
        RecyclerView recyclerView = (RecyclerView)signdialog.findViewById(R.id.rc_safetylist);

        ImageView btn_cancel = (ImageView)signdialog.findViewById(R.id.btn_cancel_dialog);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signdialog.dismiss();
            }
        });

        // Check safetyList_hdccms size.
        if(safetyList_hdccms.size() > 0)
        {
            // Create the adapter.
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList_hdccms, this);

            // Set LinearLayoutManager to RecyclerView.
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

            // Set item animator to DefaultAnimator
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Set adapter to RecyclerView.
            recyclerView.setAdapter(safetyAdapter_hdccm);
        }
        else
        {
            // If the safetyList_hdccms size <= 0 then user interface tip.
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sets the start button's text from the stored start time: Start while none is recorded, Next
     * once the work order has been started. The tap runs the same handler whichever text is shown.
     */
    private void ChangeLabel_Next()
    {
        try
        {
            // Replaces myDbHelper with a new opened adapter that the rest of the activity then
            // uses.
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            Cursor prdCur = myDbHelper.GetPPMDetail(ppmid);
            if (prdCur.moveToFirst())
            {
                do
                {
                    // Last row wins; a null start time is treated the same as an empty one below.
                    Check_StartTime = prdCur.getString(prdCur.getColumnIndex("starttime"));
                    Check_WO_Status = prdCur.getString(prdCur.getColumnIndex("status"));
                } while (prdCur.moveToNext());
            }
            prdCur.close();

            Log.i("Startime", String.valueOf(Check_StartTime));

            if (Check_StartTime == null || Check_StartTime.equals("")) {
                start.setText("Start");
                Log.i("Startime_null", String.valueOf(Check_StartTime));

            } else {
                start.setText("Next");
                Log.i("Startime", Check_StartTime);
            }

        }
        catch (SQLException sqle)
        {
            // Only SQLException is caught here; any other exception reaches the try block in
            // onCreate.
            Log.i("Startime", sqle.toString());
        }
    }

    //Stand By Alert
    private void StandByAlertDialog(final String WoStartTime, final String WoEndTime){


        // Confirmation dialog for standby. Yes while connected cancels the dialog, starts the
        // background standby upload and logs the standby count; Yes offline writes the standby
        // status and count locally and returns to TesttabActivity at once; No only cancels. The
        // parameters hide the fields of the same names.
        final Dialog signdialog = new Dialog(this);
        signdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signdialog.setContentView(R.layout.customdialog);
        TextView tv_confirmation = (TextView) signdialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Standby");

        TextView title = (TextView) signdialog.findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.counter_text_bg));

        title.setText(R.string.standby_initimation);
        signdialog.show();
        Button btn_active_yes = (Button) signdialog.findViewById(R.id.dialogButtonOK);
        Button btn_active_no = (Button) signdialog.findViewById(R.id.dialogButtonCancel);

        btn_active_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager cm1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork1 = null;
                if (cm1 != null) {
                    activeNetwork1 = cm1.getActiveNetworkInfo();
                }
                // Requires a network that is already connected, unlike CheckInternet, which also
                // accepts one that is connecting.
                if (activeNetwork1 != null && activeNetwork1.isConnected()) {
                    signdialog.cancel();
                    // The task writes the standby row and posts it; the move back to
                    // TesttabActivity happens only if the server reply contains an OK value.
                    new Put_PM_Standby_online_in_background_II().execute();


                    // Runs on the UI thread right after the task is queued, so the count is stored
                    // whether or not the later upload succeeds.
                    myDbHelper.InsertPPMStandbyCount(userid , "PPM" , ppmid, WoStartTime, WoEndTime);
                } else {
                    signdialog.cancel();
                    // Offline path: the status update, the new standbystatus row and the count are
                    // all local, and the screen leaves without any server call.
                    myDbHelper.getstatus_new(ppmid);

                    //Insert Time in Standby Status Table
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = sdf.format(cal.getTime());

                    // Counts every row in standbystatus, not only this work order's: with 4 rows
                    // present the new row's status is "5".
                    counts = myDbHelper.commonCount("select * from standbystatus");
                    String standbystatus = String.valueOf(counts+1);


                    myDbHelper.insertstandbystatus(ppmid, time, standbystatus);

                    //Insert Standby count
                    myDbHelper.InsertPPMStandbyCount(userid , "PPM" , ppmid, WoStartTime, WoEndTime);

                    // Unlike the back buttons, this intent carries only ID, DIVISION, USERID and
                    // USERNAME.
                    Intent callworkorderstandby = new Intent(PPMAssetDetails.this, TesttabActivity.class);
                    callworkorderstandby.putExtra("ID", ppmid);
                    callworkorderstandby.putExtra("DIVISION", division);
                    callworkorderstandby.putExtra("USERID", userid);
                    callworkorderstandby.putExtra("USERNAME", username);
                    startActivity(callworkorderstandby);

                    finish();
                    overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
                }

            }
        });


        // No only closes the dialog; nothing is written.
        btn_active_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signdialog.cancel();
            }
        });
    }

    //PPMWO Standby
    private JSONObject doPost_PPMWo_standby(String woTime) {
        // Builds the standby upload body from the work order id, the staff id, the given time and
        // the type Standby; on a JSON error the method returns null.
        JSONObject pPostObject = null;
        try {
            pPostObject = new JSONObject();
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG, ppmid);
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG , woTime);
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG,"Standby");
            return pPostObject;
        } catch (JSONException e) {
            doDisplayToastMsg(e.getMessage());
            return null;
        }

    }
    /**
     * Posts the standby body to the same endpoint as the start upload; the type value inside the
     * body tells the two apart. Shows its own spinner for the length of the request.
     */
    private void doMakeVolleyJsonRequestppm(String jsonrequestbody)
    {

        showDlg();
        String postUrl = new ServiceURL(PPMAssetDetails.this).PostPPMWoStandby_online_ServiceURL();
        StringRequest jpppm_sreq = new StringRequest(Request.Method.POST, postUrl,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The spinner closes before parsing, so a malformed reply only shows the
                        // parser's message in a toast.
                        dismissDialog();
                        JSONObject result;
                        try {
                            result = new JSONObject(response);
                        } catch (JSONException e) {
                            doDisplayToastMsg(e.getMessage());
                            return;
                        }

                        // Every top-level key is checked, and any value equal to the string OK
                        // sends the user back to TesttabActivity: {"Status":"OK"} navigates, while
                        // {"Status":"Failed"} leaves the screen as it is with no message.
                        Iterator<String> iter = result.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                Object value = result.get(key);


                                // Object.equals against a String matches only a JSON string value;
                                // a boolean true or the number 1 never counts as OK.
                                if (value.equals("OK")) {

                                    Intent callarrivedtime = new Intent(PPMAssetDetails.this, TesttabActivity.class);
                                    callarrivedtime.putExtra("ID", ppmid);
                                    callarrivedtime.putExtra("DIVISION", division);
                                    callarrivedtime.putExtra("USERID", userid);
                                    callarrivedtime.putExtra("USERNAME", username);

                                    startActivity(callarrivedtime);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }

                            } catch (JSONException e) {
                                doDisplayToastMsg(e.getMessage());
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the spinner and shows Volley's message; the user stays on this screen and
                // can tap again.
                dismissDialog();
                doDisplayToastMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the bytes of the JSON text in the platform default charset, which is
                // UTF-8 on Android and matches the content type below.
                return jsonrequestbody == null ? null : jsonrequestbody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(PPMAssetDetails.this).addRequestQueue(
                jpppm_sreq);
    }


    /**
     * Offline start: stores the start time if the work order has none, logs today's start for the
     * employee, sets NEXT_BTN_CLICK and opens PPMArrivedOnSite with the work order extras.
     */
    private void doMoveOffline()
    {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdft = new SimpleDateFormat("dd-MM-yyyy");

        // time and timestatus hold the same instant in the same yyyy-MM-dd HH:mm:ss form;
        // datestatus holds only the dd-MM-yyyy date.
        time = sdf.format(cal.getTime());
        timestatus = sdfi.format(cal.getTime());
        datestatus = sdft.format(cal.getTime());

        // Non-zero only when this ppm row has an empty or null starttime, so a second Start keeps
        // the first recorded time.
        int checkStartTimeNull = myDbHelper.commonCount("select * from ppm  where ppmid = '" + ppmid + "' and  (starttime = '' or starttime is null) ");
        if (checkStartTimeNull != 0) {
            myDbHelper.insertstarttime(time, ppmid);
        }

        myDbHelper.EmployeeTodayStatusStartTime(userid, "PPM", timestatus, ppmid, datestatus);

        // Set immediately here; the online path sets the same flag only after the server replies
        // OK.
        myDbHelper.UPDATE_WORKORDER_STAT(ppmid,"PPM","NEXT_BTN_CLICK","1");
        //Move to Next Page
        Intent callarrivedtime = new Intent(PPMAssetDetails.this, PPMArrivedOnSite.class);
        // Same extras as the intent built by the online path after a server OK.
        callarrivedtime.putExtra("ID", ppmid);
        callarrivedtime.putExtra("ASSETID", assetid);
        callarrivedtime.putExtra("TAGNO", tagno);
        callarrivedtime.putExtra("DIVISION", division);
        callarrivedtime.putExtra("USERID", userid);
        callarrivedtime.putExtra("USERNAME", username);

         startActivity(callarrivedtime);
         finish();
         overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Online start; all the work happens in the AsyncTask below.
     */
    private void doNext_Step_II()
    {
        new doStart_PM_WO_online_in_background().execute();
    }

    /**
     * Online start task: local writes on a background thread, then the upload from onPostExecute
     * on the UI thread.
     */
    private class doStart_PM_WO_online_in_background extends AsyncTask<String, Void, JSONObject>
    {
        @Override
        protected void onPreExecute() {
            // Creates pDialog; doMakeVolleyJsonRequest later calls showDialog on this same
            // instance, so this must run first.
            showDlg();
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... params) {

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdft = new SimpleDateFormat("dd-MM-yyyy");

            time = sdf.format(cal.getTime());
            timestatus = sdfi.format(cal.getTime());
            datestatus = sdft.format(cal.getTime());

            // Same check as the offline path: the start time is written only when none is stored
            // yet.
            int checkStartTimeNull = myDbHelper.commonCount("select * from ppm  where ppmid = '" + ppmid + "' and  (starttime = '' or starttime is null) ");
            // commit writes synchronously, which does not block the screen because doInBackground
            // runs off the UI thread.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(PPM_StandBy_Time, time);
            editor.commit();

            if (checkStartTimeNull != 0) {
                myDbHelper.insertstarttime(time, ppmid);
            }

            myDbHelper.EmployeeTodayStatusStartTime(userid, "PPM", timestatus, ppmid, datestatus);

            // The body carries the same time that was stored locally, so the upload and the
            // database hold one start time.
            return doStart_PPMWo_Online(time);
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            // The spinner closes here and doMakeVolleyJsonRequest shows the same dialog again
            // through showDialog for the POST.
            dismissDialog();

            doMakeVolleyJsonRequest(result.toString());
        }
    }


    /**
     * Start upload body: the same four tags as the standby body, with type WorkInProgress; returns
     * null if building the JSON fails.
     */
    private JSONObject doStart_PPMWo_Online(String woTime) {
        JSONObject pPostObject = null;
        try {
            pPostObject = new JSONObject();
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG, ppmid);
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG , woTime);
            pPostObject.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG,"WorkInProgress");
            Log.i("PPM_Start",pPostObject.toString());
            return pPostObject;
        } catch (JSONException e) {
            doDisplayToastMsg(e.getMessage());
            return null;
        }
    }
    /**
     * Shows a long toast over this activity.
     */
    private void doDisplayToastMsg(String Msg)
    {
        Toast.makeText(PPMAssetDetails.this, Msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Posts the start body; when a value in the reply is the string OK it sets NEXT_BTN_CLICK and
     * opens PPMArrivedOnSite, and any other reply leaves the user here.
     */
    private void doMakeVolleyJsonRequest(String jsonrequestbody)
    {
        // Shows the existing pDialog again, so showDlg must already have created it.
        showDialog();
        Log.i("PPM_Start",jsonrequestbody);
        String postUrl = new ServiceURL(PPMAssetDetails.this).PostPPMWoStandby_online_ServiceURL();
        StringRequest jpppm_sreq = new StringRequest(Request.Method.POST, postUrl,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        Log.i("PPM_Start", "return result" + response);
                        JSONObject result;
                        try {
                            result = new JSONObject(response);
                        } catch (JSONException e) {
                            doDisplayToastMsg(e.getMessage());
                            return;
                        }

                        Iterator<String> iter = result.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                Object value = result.get(key);


                                if (value.equals("OK")) {
                                    // Set only after a server OK, so a failed upload leaves this
                                    // flag unset even though the start time is already stored
                                    // locally.
                                    myDbHelper.UPDATE_WORKORDER_STAT(ppmid,"PPM","NEXT_BTN_CLICK","1");

                                    Intent callarrivedtime = new Intent(PPMAssetDetails.this, PPMArrivedOnSite.class);
                                    callarrivedtime.putExtra("ID", ppmid);
                                    callarrivedtime.putExtra("ASSETID", assetid);
                                    callarrivedtime.putExtra("TAGNO", tagno);
                                    callarrivedtime.putExtra("DIVISION", division);
                                    callarrivedtime.putExtra("USERID", userid);
                                    callarrivedtime.putExtra("USERNAME", username);

                                    startActivity(callarrivedtime);
                                    finish();
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }

                            } catch (JSONException e) {
                                doDisplayToastMsg(e.getMessage());
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                doDisplayToastMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonrequestbody == null ? null : jsonrequestbody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(PPMAssetDetails.this).addRequestQueue(
                jpppm_sreq);
    }




    /**
     * Does nothing when no dialog exists or it is already closed, so callers can call it on every
     * outcome.
     */
    private void dismissDialog()
    {
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Shows the existing pDialog without creating one; showDlg must have run before.
     */
    private void showDialog() {
        pDialog.show();
    }

    /**
     * Same as showDlg(String) with the fixed text Please Wait ...
     */
    private void showDlg() {
        pDialog = new ProgressDialog(PPMAssetDetails.this);
        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(pDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * True when there is an active network that is connected or still connecting; whether the
     * server can be reached is not tested.
     */
    public boolean CheckInternet()
    {
        ConnectivityManager cm1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork1 = null;
        if (cm1 != null) {
            activeNetwork1 = cm1.getActiveNetworkInfo();
        }
        return (activeNetwork1 != null && activeNetwork1.isConnectedOrConnecting());
    }

    /**
     * Offers to open the system location settings; the GPS state is checked again only on the next
     * map tap.
     */
    private void buildAlertMessageNoGps() {

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PPMAssetDetails.this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });

        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Online standby task: writes the standby status row locally in the background, then posts it;
     * it shows no spinner of its own.
     */
    private class Put_PM_Standby_online_in_background_II extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... params) {

            myDbHelper.getstatus(ppmid);

            // sessionstarttime is read again from the last standbystatus row before the new row is
            // inserted below.
            Cursor c = myDbHelper.standbystatusstarttime(ppmid);
            if (c.moveToFirst()) {
                do {
                    sessionstarttime = c.getString(c.getColumnIndex("starttime"));
                } while (c.moveToNext());
            }
            c.close();

            //Insert Time in Standby Status Table
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = sdf.format(cal.getTime());

            // Fills localityids and contractids from the work order; last row wins.
            Cursor common_cursor = myDbHelper.get_ppm_wo_contractlocalityid(ppmid);
            if (common_cursor.moveToFirst()) {
                do {
                    localityids = common_cursor.getString(common_cursor.getColumnIndex("localityid"));
                    contractids = common_cursor.getString(common_cursor.getColumnIndex("contractid"));
                } while (common_cursor.moveToNext());
            }
            common_cursor.close();

            // Same numbering as the offline path: total standbystatus rows plus one.
            counts = myDbHelper.commonCount("select * from standbystatus");
            String standbystatus = String.valueOf(counts+1);
            myDbHelper.insertstandbystatus(ppmid, time, standbystatus);
            // The body carries the insert time, so the uploaded standby time matches the local
            // row.
            return doPost_PPMWo_standby(time);
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            // This task opened no dialog; the call closes any pDialog still showing before the
            // request opens its own.
            dismissDialog();
            doMakeVolleyJsonRequestppm(result.toString());
        }
    }

    /**
     * Left empty so the system back key does nothing; the back buttons leave this screen.
     */
    public void onBackPressed()
    {
    }

    /**
     * Fetches the target coordinates from the given URL on a background thread and, when they are
     * usable, opens PPMMapNavgation with the device position as start and finishes this screen.
     */
    class ConfigureMap extends AsyncTask<String, Integer, String>
    {
        /**
         * Own dialog that hides the activity's pDialog, so dismissDialog never touches it.
         */
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PPMAssetDetails.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(pDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection conn = null;
            BufferedReader br = null;
            try {
                // params[0] is the service URL built by the map button handler.
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Waits up to 30 s to connect and 15 s between reads; a timeout ends in the catch
                // below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(30000);
                conn.setDoOutput(false);
                conn.connect();
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Each line gets a newline, so a reply body of 0 comes back as 0 followed by a
                    // newline and is compared after trim.
                    sb.append(line + "\n");
                }
                br.close();
                return sb.toString();

            } catch (Exception e) {

                Log.i("Error", String.valueOf(e));
                // Any failure, including an HTTP error status that makes getInputStream throw,
                // returns the text Error for onPostExecute to test.
                return "Error";
            } finally {
                // Runs on both the normal and failure paths, so the reader and the connection are
                // released either way.
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        @Override
        protected void onPostExecute(String result_qrcode) {
            super.onPostExecute(result_qrcode);
            if ((pDialog != null) && pDialog.isShowing())
                pDialog.dismiss();

            // A reply of 0 means no coordinates are set for the target; the exact text Error can
            // only come from doInBackground's catch, since real replies end with a newline.
            if(result_qrcode.trim().equalsIgnoreCase("0") || result_qrcode.equals("Error"))
            {
                if (result_qrcode.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude in location", Toast.LENGTH_SHORT).show();
                } else if (result_qrcode.equals("Error")) {
                    Toast.makeText(getApplicationContext(), "Check internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                String latitude_origin_get = "" ;
                String longitude_destination_get = "";

                try
                {
                    JSONObject jsonRootObject = new JSONObject(result_qrcode);

                    // Expects {"Location":[{"Latitude":..,"Longitude":..}]}; with several entries
                    // the last one is used, and an empty array leaves both strings empty.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("Location");


                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        latitude_origin_get = jsonObject.getString("Latitude");
                        longitude_destination_get = jsonObject.getString("Longitude");


                    }
                    char destlat;
                    // An empty latitude gets the NUL character, not '0'; the isEmpty test below
                    // rejects it first.
                    if (!latitude_origin_get.isEmpty()) destlat = latitude_origin_get.charAt(0);
                    else destlat = 0;

                    // Rejects empty text, "null", values starting with 0 such as 0.0, and values
                    // starting with N; 25.2 and -0.3 both pass.
                    if (latitude_origin_get.isEmpty() || latitude_origin_get.equals("null") || Character.toString(destlat).equals("0") || Character.toString(destlat).equals("N")) {
                        Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude ", Toast.LENGTH_SHORT).show();
                    } else {

                        // The start point is the position read when the button was tapped, sent as
                        // Double.toString text.
                        final String startlatitude_ = Double.toString(start_latitude);
                        final String startlongitude_ = Double.toString(start_longitude);
                        Log.i("stlat", startlatitude_);
                        Log.i("stlat", startlongitude_);
                        Log.i("stlat", latitude_origin_get);
                        Log.i("stlat", longitude_destination_get);

                        // Carries the start and end coordinates plus the work order extras.
                        Intent callcurrentlocation = new Intent(PPMAssetDetails.this, PPMMapNavgation.class);
                        callcurrentlocation.putExtra("Type", "PPM");
                        callcurrentlocation.putExtra("StartLatitude", startlatitude_);
                        callcurrentlocation.putExtra("StartLongitude", startlongitude_);
                        callcurrentlocation.putExtra("EndLatitude", latitude_origin_get);
                        callcurrentlocation.putExtra("EndLongitude", longitude_destination_get);

                        callcurrentlocation.putExtra("ID", ppmid);
                        callcurrentlocation.putExtra("ASSETID", assetid);
                        callcurrentlocation.putExtra("TAGNO", tagno);

                        callcurrentlocation.putExtra("WNO", wno);
                        callcurrentlocation.putExtra("DIVISION", division);
                        callcurrentlocation.putExtra("USERID", userid);
                        callcurrentlocation.putExtra("USERNAME", username);

                        startActivity(callcurrentlocation);
                        // This screen closes once the map screen opens.
                        finish();

                    }
                }catch (JSONException e)
                {
                    Log.e("JASON", "Json parsing error: " + e.getMessage());
                    // onPostExecute already runs on the UI thread, so the Runnable runs at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * Sets the step bar to the percentage for step 0 of 9, which is 0.
     */
    private void DoStepProgress()
    {
        int percent = (int) givePercentage(0, 9);
        step_progressbar.setProgress(percent);

    }

    /**
     * Float percentage of n out of total: 3 of 9 gives 33.333..., which DoStepProgress's int cast
     * turns into 33. A total of 0 does not throw: 0 of 0 is NaN and casts to 0, and any positive n
     * of 0 is Infinity and casts to Integer.MAX_VALUE.
     */
    private float givePercentage(int n, int total) {
        return n * 100.0F / total;
    }

}
