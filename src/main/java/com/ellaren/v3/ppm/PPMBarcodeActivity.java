/*
 * Runs one step of a PPM work order, in which the technician confirms the asset by typing or
 * scanning its barcode or RFID, and the app checks it against the values stored locally for the
 * asset. On a match, or when a barcode status 1, 2 or 3 is picked in the spinner, the activity
 * records the location, the barcode type and any standby end. Online, a background task stamps the
 * start time and posts a WorkInProgress JSON body, and the picture or final-upload screen opens
 * only after the server replies "OK". Offline, the in-progress row is written at once and the
 * activity navigates straight away. The popup menu, standby dialog and asset-view button share the
 * fields ppmid, assetid, userid and time, the DBAdapter and the single pDialog field with this
 * flow.
 */
package com.ellaren.v3.ppm;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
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
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.dialogfragment.TabbedDialog;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in package-private fields filled during onCreate and read later by click
 * listeners, the AsyncTask and the network callbacks. Each exit path starts another activity with
 * the same ID, ASSETID, TAGNO, DIVISION, USERID and USERNAME extras and then calls finish().
 */
public class PPMBarcodeActivity extends AppCompatActivity {
    EditText barcodes;
    /**
     * barcode and LocalRFID come from the last row of the ppmbarcode cursor in onCreate. LocalRFID
     * stays null when no row exists, and a null LocalRFID sends a non-matching entry straight to
     * the "invalid" toast.
     */
    String barcode = "",LocalRFID;
    TextView tagno;
    Button next , clear;
    /**
     * Most of these are overwritten from the launching intent's extras. Bundle.getString returns
     * null for an absent key, so a missing extra replaces the "" default with null.
     */
    String assetid = "" , ppmid = "",tagnoget = "", barcodeno="" ,contractid,localityid,locality,contractids,localityids,division="",  standbystatus,sessionstarttime,sessionendtime="",username = "";
    /**
     * time is shared between flows: several branches set it, the background task resets it, and
     * the later server callback passes it to Insert_InProgress.
     */
    String time,date,userid = "";
    DBAdapter myDbHelper;
    /**
     * updatetime and timestatus are set by the standby branches of the Next handler and then
     * written to the standby and employee start-time tables.
     */
    String serverreturnid,updatetime,timestatus,datestatus,check="1";
    /**
     * counts holds the current row count of standbystatus, used in the offline standby path to
     * number the next row.
     */
    ImageView btn_barcode_assetview,btn_ppm_barcode_cancel;int counts=0;
    /**
     * Single progress dialog reference. Both showDlg overloads replace it with a new instance, and
     * showDialog and dismissDialog act on whichever instance it points to at the time.
     */
    private ProgressDialog pDialog;
    Button picture;
    GPSTracker gps;
    private Context context;
    Button popup,back,bt_rfid_reader;
    /**
     * Built during field initialisation with this activity as its argument. It is used for toasts
     * and for the online standby upload.
     */
    Common_Class common_class= new Common_Class(this);
    NumberProgressBar ppm_barcode_progress_bar;
    /**
     * Preference key whose string value, when not empty, becomes the standby start time in the
     * standby dialog.
     */
    public static final String PPM_StandBy_Time = "PPMStandyTime";
    SharedPreferences msharedPreferences;
    Button bt_popupppm;
    int Photo_code;
    /**
     * ID of the status picked in the spinner. The values "1", "2" and "3" make the Next button
     * skip the barcode and RFID comparison entirely.
     */
    String barcodestat_id = "";
    Spinner sp_ppm_barcode_status;
    String[] columns = new String[]{"BarcodeStatID", "BarcodeStatName"};
    int[] to = new int[]{android.R.id.text1, android.R.id.text2};
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /**
     * Reused list of safety instructions. It is cleared at the start of each successful safety
     * response, so reopening the menu does not pile up duplicates.
     */
    ArrayList <SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();
    String SafetyData ="";
    /**
     * Wires the screen together in a fixed order. The extras are read first, then the database is
     * opened, because doInitViews already queries myDbHelper to seed and fill the status spinner.
     * After that, the stored barcode, RFID and locality values are loaded, and the popup, Next,
     * Clear and Picture handlers are attached.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmbarcode);
        context = PPMBarcodeActivity.this;
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        doGetBundleValues();
        doPrepareDB();
        doPrepareProgressDialog();
        doInitViews();
        /*** ASSET INFORMATION **/

        tagno.setText(tagnoget);
        // When the BARCODENO extra is absent, barcodeno is null and isEmpty throws. The catch
        // absorbs that and the field is simply left blank.
        try {
            if(!barcodeno.isEmpty()){
                barcodes.setText(barcodeno.trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Every row is visited but only the last row's barcode and RFID_TAGID are kept, so with
        // several rows the final one decides what the Next button accepts.
        Cursor c = myDbHelper.ppmbarcode(assetid);
        if (c.moveToFirst()) {
            do {
                barcode = c.getString(c.getColumnIndex("barcode"));
                LocalRFID = c.getString(c.getColumnIndex("RFID_TAGID"));
            } while(c.moveToNext());
        }
        c.close();
        // The locality value is read from a column named "count". As above, only the last row's
        // value survives the loop.
        Cursor co = myDbHelper.Commonlocalityid();
        if (co.moveToFirst()) {
            do {
                locality = co.getString(co.getColumnIndex("count"));

            } while(co.moveToNext());
        }
        co.close();
        // localityid gets the same last-row-wins treatment from the localityid cursor.
        Cursor cr = myDbHelper.localityid();
        if (cr.moveToFirst()) {
            do{
                localityid = cr.getString(cr.getColumnIndex("localityid"));
            } while (cr.moveToNext());
        }
        cr.close();

        /********* FOR POPUP DETAILS  * HEALTH & SAFETY INFORMATION *********/
        bt_popupppm=(Button) findViewById(R.id.bt_popupppm);
        // Created once and anchored to the popup button, so every tap shows the same menu instance
        // and its single item listener.
        final PopupMenu popupmenu_new = new PopupMenu(context,bt_popupppm);
        popupmenu_new.inflate(R.menu.overflow_menulist);
        bt_popupppm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu_new.show();
            }
        });
        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only two items are handled: safety instructions start a network download, and
                // standby opens the confirmation dialog. Any other id falls through and does
                // nothing.
                switch (item.getItemId()) {
                    case R.id.menu_safety_instructions:
                        ShowSafetyDetails();
                        break;
                    case R.id.menu_standby:
                        // The stored standby start time for this work order is read, keeping the
                        // last row. If nothing is stored, the start is set to the same instant as
                        // the end, so the recorded standby lasts zero seconds.
                        Cursor cstart = myDbHelper.standbystatusstarttime(ppmid);
                        if (cstart.moveToFirst()) {
                            do{
                                sessionstarttime = cstart. getString(cstart.getColumnIndex("starttime"));
                            } while (cstart.moveToNext());
                        }
                        cstart.close();
                        Calendar calendend = Calendar.getInstance();
                        SimpleDateFormat sdfstart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The end time is "now" in yyyy-MM-dd HH:mm:ss, for example 2020-01-05
                        // 14:03:22. It is formatted when the menu item is tapped, not when the
                        // dialog is confirmed.
                        sessionendtime = sdfstart.format( calendend.getTime() );
                        if(sessionstarttime == null || sessionstarttime.isEmpty())
                        {
                            sessionstarttime=sessionendtime;
                        }
                        StandByAlertDialog(sessionstarttime,sessionendtime);
                        break;
                }
                // Returning false reports the click as not consumed. The work for both items has
                // already been started by this point.
                return false;
            }
        });

        /******* #NEXT BUTTON CLICK# ********/
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The soft keyboard is hidden before any checks, so toasts and the next screen are
                // not covered by it.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {

                    imm.hideSoftInputFromWindow(next.getWindowToken(), 0);
                }
                /******* #BARCODE STATUS # ********/
                if (barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3")) {
                    CommonIntent();
                }
                else {
                    /*** BARCODE **/
                    if ((barcodes.getText().toString().trim()).equalsIgnoreCase(barcode.trim())) {
                        /***** UPDATE LOCATION */
                        gps = new GPSTracker(PPMBarcodeActivity.this);
                        // The location is stored only when GPSTracker can supply it. Otherwise the
                        // settings alert is shown, but the method still goes on to record the
                        // barcode and move on.
                        if (gps.canGetLocation()) {
                            double latitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            myDbHelper.updateLocation(ppmid, "ppm", String.valueOf(latitude), String.valueOf(longitude));
                        } else {
                            gps.showSettingsAlert();
                        }
                        // The standby status is read fresh on every tap. The last row's "status"
                        // decides between the standby and normal branches.
                        Cursor con = myDbHelper.standbystatusok(ppmid);
                        if (con.moveToFirst()) {
                            do {
                                standbystatus = con.getString(con.getColumnIndex("status"));
                            } while (con.moveToNext());
                        }
                        con.close();
                        myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ppmid, "PPM", "BARCODE_STATUS", "3", "2");
                        // Any status text containing "Standby" counts as an open standby, which
                        // must be closed with an end time before work resumes.
                        if (standbystatus != null && standbystatus.contains("Standby")) {
                            // Online, the standby end is stored locally first. doNext_Step_II then
                            // posts WorkInProgress, and navigation waits for the server's "OK" in
                            // the Volley callback.
                            if (CheckInternet()) {
                                Calendar calend = Calendar.getInstance();
                                SimpleDateFormat sdfstart_Standby = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                updatetime = sdfstart_Standby.format(calend.getTime());
                                timestatus = sdfStart.format(calend.getTime());

                                // updatestandbystatus stamps the standby end with updatetime, and
                                // EmployeeTodayStartTimeStandby logs the restart for the user.
                                // Both run in the online and offline branches.
                                myDbHelper.updatestandbystatus(updatetime, ppmid);
                                myDbHelper.EmployeeTodayStartTimeStandby(userid, "PPM", timestatus, ppmid);

                                doNext_Step_II();
                            } else {
                                Calendar calend = Calendar.getInstance();
                                SimpleDateFormat sdfstart_Standby = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                updatetime = sdfstart_Standby.format(calend.getTime());
                                timestatus = sdfStart.format(calend.getTime());

                                myDbHelper.updatestandbystatus(updatetime, ppmid);
                                myDbHelper.EmployeeTodayStartTimeStandby(userid, "PPM", timestatus, ppmid);
                                // Offline, the in-progress row is written immediately using
                                // whatever the time field holds, because no server confirmation
                                // can arrive.
                                myDbHelper.Insert_InProgress(time, ppmid);

                                // DoCheckWorkorderNavigateChecking returning "0" leads to the
                                // PPMAttendPicture step. Any other value goes to
                                // FinaluploadActivity_II with UPLOAD and StaffType both set to
                                // "1".
                                if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
                                    Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                                    intent.putExtra("ID", ppmid);
                                    intent.putExtra("ASSETID", assetid);
                                    intent.putExtra("TAGNO", tagnoget);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    startActivity(intent);
                                    // finish() removes this screen from the stack, so the user
                                    // cannot come back to it with the back key.
                                    finish();
                                } else {
                                    Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
                                    intent.putExtra("ID", ppmid);
                                    intent.putExtra("ASSETID", assetid);
                                    intent.putExtra("TAGNO", tagnoget);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    intent.putExtra("UPLOAD", "1");
                                    intent.putExtra("StaffType", "1");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            // Without an open standby, time, timestatus and datestatus are
                            // refreshed from one Calendar instant before either path runs. The
                            // online task then resets time again in its background step.
                            if (CheckInternet()) {
                                /***** TIME ******/
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf.format(cal.getTime());
                                timestatus = sdfStart.format(cal.getTime());
                                datestatus = sdfDate.format(cal.getTime());
                                doNext_Step_II();
                            } else {
                                /***** TIME ******/
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf.format(cal.getTime());
                                timestatus = sdfStart.format(cal.getTime());
                                datestatus = sdfDate.format(cal.getTime());
                                // The offline non-standby path stores the in-progress time just
                                // formatted above and then picks the next screen by the same
                                // navigate check.
                                myDbHelper.Insert_InProgress(time, ppmid);
                                if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
                                    Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                                    intent.putExtra("ID", ppmid);
                                    intent.putExtra("ASSETID", assetid);
                                    intent.putExtra("TAGNO", tagnoget);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
                                    intent.putExtra("ID", ppmid);
                                    intent.putExtra("ASSETID", assetid);
                                    intent.putExtra("TAGNO", tagnoget);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    intent.putExtra("UPLOAD", "1");
                                    intent.putExtra("StaffType", "1");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    } else if(LocalRFID != null){
                        if ((barcodes.getText().toString().trim()).equalsIgnoreCase(LocalRFID.trim())) {
                            /***** UPDATE LOCATION */
                            gps = new GPSTracker(PPMBarcodeActivity.this);
                            if (gps.canGetLocation()) {
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();

                                myDbHelper.updateLocation(ppmid, "ppm", String.valueOf(latitude), String.valueOf(longitude));
                            } else {
                                gps.showSettingsAlert();
                            }
                            Cursor con = myDbHelper.standbystatusok(ppmid);
                            if (con.moveToFirst()) {
                                do {
                                    standbystatus = con.getString(con.getColumnIndex("status"));
                                } while (con.moveToNext());
                            }
                            con.close();
                            // The RFID match is recorded as type "3", the same value the RFID
                            // reader button writes before it leaves this screen.
                            myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ppmid, "PPM", "BARCODE_STATUS", "3", "3");
                            if (standbystatus != null && standbystatus.contains("Standby")) {
                                if (CheckInternet()) {
                                    Calendar calend = Calendar.getInstance();
                                    SimpleDateFormat sdfstart_Standby = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    updatetime = sdfstart_Standby.format(calend.getTime());
                                    timestatus = sdfStart.format(calend.getTime());
                                    myDbHelper.updatestandbystatus(updatetime, ppmid);
                                    myDbHelper.EmployeeTodayStartTimeStandby(userid, "PPM", timestatus, ppmid);

                                    doNext_Step_II();
                                } else {
                                    Calendar calend = Calendar.getInstance();
                                    SimpleDateFormat sdfstart_Standby = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    updatetime = sdfstart_Standby.format(calend.getTime());
                                    timestatus = sdfStart.format(calend.getTime());
                                    myDbHelper.updatestandbystatus(updatetime, ppmid);
                                    myDbHelper.EmployeeTodayStartTimeStandby(userid, "PPM", timestatus, ppmid);
                                    myDbHelper.Insert_InProgress(time, ppmid);

                                    if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
                                        Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                                        intent.putExtra("ID", ppmid);
                                        intent.putExtra("ASSETID", assetid);
                                        intent.putExtra("TAGNO", tagnoget);
                                        intent.putExtra("DIVISION", division);
                                        intent.putExtra("USERID", userid);
                                        intent.putExtra("USERNAME", username);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
                                        intent.putExtra("ID", ppmid);
                                        intent.putExtra("ASSETID", assetid);
                                        intent.putExtra("TAGNO", tagnoget);
                                        intent.putExtra("DIVISION", division);
                                        intent.putExtra("USERID", userid);
                                        intent.putExtra("USERNAME", username);
                                        intent.putExtra("UPLOAD", "1");
                                        intent.putExtra("StaffType", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                if (CheckInternet()) {
                                    /***** TIME ******/
                                    Calendar cal = Calendar.getInstance();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                                    time = sdf.format(cal.getTime());
                                    timestatus = sdfStart.format(cal.getTime());
                                    datestatus = sdfDate.format(cal.getTime());

                                    doNext_Step_II();
                                } else {
                                    /***** TIME ******/
                                    Calendar cal = Calendar.getInstance();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                                    time = sdf.format(cal.getTime());
                                    timestatus = sdfStart.format(cal.getTime());
                                    datestatus = sdfDate.format(cal.getTime());
                                    myDbHelper.Insert_InProgress(time, ppmid);
                                    if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
                                        Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                                        intent.putExtra("ID", ppmid);
                                        intent.putExtra("ASSETID", assetid);
                                        intent.putExtra("TAGNO", tagnoget);
                                        intent.putExtra("DIVISION", division);
                                        intent.putExtra("USERID", userid);
                                        intent.putExtra("USERNAME", username);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
                                        intent.putExtra("ID", ppmid);
                                        intent.putExtra("ASSETID", assetid);
                                        intent.putExtra("TAGNO", tagnoget);
                                        intent.putExtra("DIVISION", division);
                                        intent.putExtra("USERID", userid);
                                        intent.putExtra("USERNAME", username);
                                        intent.putExtra("UPLOAD", "1");
                                        intent.putExtra("StaffType", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        } else {
                            // Reached when an RFID is stored for the asset but the entry matches
                            // neither it nor the barcode.
                            Toast toast1 = Toast.makeText(getApplicationContext(),"RFID does not matched ", Toast.LENGTH_LONG);toast1.show();
                        }
                    }else{
                        // Reached when the entry does not match the barcode and the asset has no
                        // stored RFID at all.
                        Toast toast = Toast.makeText(getApplicationContext(),"Scanned  Barcode or RFID is invalid", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        });

        // The Clear button empties the entry field. It does not reset the status spinner or the
        // stored values.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barcodes.setText("");
            }
        });

        // The barcode type "2" is recorded before the scanner opens. Devices above API 22 use
        // BarcodeScannerActivityNew and older ones use BarcodeScannerActivity, and both get
        // BARCODE "ppm" so the scanner knows where to return.
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ppmid, "PPM", "BARCODE_STATUS", "3", "2");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent intent = new Intent(PPMBarcodeActivity.this, BarcodeScannerActivityNew.class);
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagnoget);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("BARCODE", "ppm");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PPMBarcodeActivity.this, BarcodeScannerActivity.class);
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagnoget);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("BARCODE", "ppm");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Each call builds a fresh non-cancellable spinner dialog with the given text and stores it in
     * pDialog, so the next dismissDialog closes this one.
     */
    private void showDlg(String msg)
    {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /********* FOR HEALTH & SAFETY INFORMATION *********/

    private void ShowSafetyDetails() {

        // The spinner is shown before the request is queued. Success, error and parse failure each
        // dismiss it on their own.
        showDlg("Downloading please wait....");
        // The safety URL is built for this work order with the fixed second argument "1".
        String URL = new ServiceURL(context).GetSafetyDetails(ppmid,"1");
        Log.i("SowSafety",URL);
        StringRequest m = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    // The dialog is dismissed first, so it closes even when the JSON below fails
                    // to parse.
                    dismissDialog();
                    safetyList_hdccms.clear();
                    JSONObject jo = new JSONObject(String.valueOf((response)));
                    // The reply must be an object holding the array VwHealthSafety_API. A missing
                    // key or malformed body throws, which the catch turns into a toast.
                    JSONArray jArray = jo.getJSONArray("VwHealthSafety_API");
                    int lenArray = jArray.length();
                    String sids[] = null;
                    // An empty array shows a snackbar and opens no dialog. A non-empty one adds
                    // one list item per entry, built from HealthSafetyName.
                    if(lenArray > 0)
                    {
                        sids = new String[lenArray];
                        for(int jIndex = 0; jIndex < lenArray; jIndex++)
                        {
                            JSONObject innerObject = jArray.getJSONObject(jIndex);
                            SafetyData=innerObject.getString("HealthSafetyName");
                            SafetyList_HDCCM instructionItem = new SafetyList_HDCCM();
                            instructionItem.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(instructionItem);
                            // sids holds the same names as the list, in the same order.
                            sids[jIndex]=innerObject.getString("HealthSafetyName");
                        }
                        SafetyData= SafetyData + SafetyData;
                        Log.i("SowSafety",SafetyData);
                        String lenArrays ="";
                        lenArrays =   String.valueOf(sids.length);
                        // The list is handed over by reference, and the adapter inside the dialog
                        // shows it directly.
                        ShowSafetyAlert(SafetyData,safetyList_hdccms);
                    }
                    else
                    {
                        SnackbarManager.show(Snackbar.with(PPMBarcodeActivity.this.context).text("No safety instructions found,please try again ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                    }

                }
                catch (Exception ex){
                    dismissDialog();
                    common_class.ShowToast("Unable to load safety instructions,please try again");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the spinner. No message is shown to the user.
                dismissDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request asks for a JSON reply. The response is still handled as a plain
                // string and parsed by hand.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        // The request joins the app-wide Volley queue, and its listeners run on the main thread,
        // so they can touch views and dialogs directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(m);

    }

    /****** #COMMON SAFETY DETAILS - ALERT DIALOG BOX ****/
    private void ShowSafetyAlert(final String  msg,ArrayList<SafetyList_HDCCM>safetyList_hdccms){
        // Builds an untitled dialog from activity_alertsafety and fills its RecyclerView with the
        // instruction list. The close icon only dismisses the dialog. The msg parameter is not
        // read inside this method.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alertsafety);
        TextView confirmation = (TextView) dialog.findViewById(R.id.tv_confirmation);
        confirmation.setTextColor(getResources().getColor(R.color.white));
        confirmation.setText(" Safety Instructions ");

        dialog.show();
        RecyclerView rv_safetylist;
        ImageView btn_cancel=(ImageView)dialog.findViewById(R.id.btn_cancel_dialog);
        rv_safetylist=(RecyclerView)dialog.findViewById(R.id.rc_safetylist);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // With an empty list the RecyclerView is left without an adapter and a toast is shown
        // instead.
        if(safetyList_hdccms.size()>0) {
            // The adapter gets the application context for its views and this activity as its
            // third argument.
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList_hdccms, this);
            rv_safetylist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rv_safetylist.setItemAnimator(new DefaultItemAnimator());
            rv_safetylist.setAdapter(safetyAdapter_hdccm);
        }else{
            Toast.makeText(context,"No safety instructions found,please try again",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used when a barcode status is chosen instead of scanning. It records type "1" and then
     * follows the same online or offline continuation as a matched scan.
     */
    private void CommonIntent(){
        myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ppmid, "PPM", "BARCODE_STATUS", "3", "1");
        if (CheckInternet()) {
            doNext_Step_II();

        } else {
            // Offline, the in-progress row takes the current value of the time field, which this
            // method does not refresh first.
            myDbHelper.Insert_InProgress(time, ppmid);

            if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
                Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("TAGNO", tagnoget);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("TAGNO", tagnoget);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("UPLOAD", "1");
                intent.putExtra("StaffType", "1");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shows the standby confirmation dialog. Confirming computes a new end time, picks the start
     * time from preferences or from the argument, and then either uploads the standby or stores it
     * locally and opens TesttabActivity. Cancel only closes the dialog.
     */
    private void StandByAlertDialog(String sessionstarttime, String sessionendtime) {
        final Dialog dialog = new Dialog(PPMBarcodeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView confirmation = (TextView) dialog.findViewById(R.id.tv_confirmation);
        confirmation.setTextColor(getResources().getColor(R.color.white));
        confirmation.setText("Standby");
        TextView text = (TextView) dialog.findViewById(R.id.title);
        text.setTextColor(getResources().getColor(R.color.counter_text_bg));
        text.setText(R.string.standby_initimation);
        dialog.show();
        Button standby = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        standby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) PPMBarcodeActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                Calendar calendend = Calendar.getInstance();
                SimpleDateFormat sdfstart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The end time is taken again at confirmation, so the sessionendtime argument
                // passed from the menu is not used here.
                String standbyEndTime = sdfstart.format(calendend.getTime());
                // The start time comes from the PPMStandyTime shared preference. When that
                // preference is empty, the start time passed in by the standby menu is used.
                String standbyStartTime = msharedPreferences.getString(PPM_StandBy_Time, "");
                if (standbyStartTime.isEmpty()) {
                    standbyStartTime = sessionstarttime;
                }
                // Online, the standby is uploaded through Common_Class, which does the same once accepted.
                // Offline, it is stored locally and the app moves to TesttabActivity.
                if (CheckInternet()) {
                    dialog.cancel();
                    common_class.UploadStandbyStatus_PPM("PPM", ppmid, standbyStartTime, standbyEndTime, userid, username, division);
                } else {
                    dialog.cancel();
                    // getstatus_new is called for the work order before the offline standby rows
                    // are written.
                    myDbHelper.getstatus_new(ppmid);
                    /***** TIME ******/
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = sdf.format(cal.getTime());
                    // The new row's number is the current row count of standbystatus plus one.
                    // With 4 rows present, EWOCOUNT1 is "5".
                    counts = myDbHelper.commonCount("select * from standbystatus");
                    String EWOCOUNT1 = String.valueOf(counts + 1);
                    myDbHelper.insertstandbystatus(ppmid, standbyEndTime, EWOCOUNT1);

                    // The standby interval is also logged per user, with the same start and end
                    // strings.
                    myDbHelper.InsertPPMStandbyCount(userid, "PPM", ppmid, standbyStartTime, standbyEndTime);

                    // After offline standby the flow leaves for TesttabActivity. The slide
                    // animation is applied right after finish().
                    Intent intent = new Intent(PPMBarcodeActivity.this.context, TesttabActivity.class);
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }
            }
        });
        // Cancel only closes the dialog. Nothing is stored and the start time found earlier is
        // dropped.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * The hardware back key does nothing on this screen. The on-screen back button is the way back
     * to PPMArrivedOnSite.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Returning false means no options menu is shown. The popup button stands in for it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
    /**
     * Same split as the Next handler: online it runs the WorkInProgress upload, offline it stores
     * progress locally and navigates.
     */
    private void doMoveCheckPointsAct(){
        if(CheckInternet()){
            doNext_Step_II();
        }
        else{
            doMoveOffline();
        }
    }

    /**
     * Stamps time, timestatus and datestatus from one instant, writes the in-progress row, and
     * chooses PPMAttendPicture or FinaluploadActivity_II with the navigate check.
     */
    private void doMoveOffline(){

        /***** TIME ******/
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        time = sdf.format(cal.getTime());
        timestatus = sdfStart.format(cal.getTime());
        datestatus = sdfDate.format(cal.getTime());
        myDbHelper.Insert_InProgress(time, ppmid);
        if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
            Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
            intent.putExtra("ID", ppmid);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("TAGNO", tagnoget);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
            intent.putExtra("ID", ppmid);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("TAGNO", tagnoget);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            intent.putExtra("UPLOAD", "1");
            intent.putExtra("StaffType", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies the launch extras into fields. With no extras bundle at all, every field keeps its
     * initial value.
     */
    private void doGetBundleValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            assetid = bundle.getString("ASSETID");
            ppmid = bundle.getString("ID");
            tagnoget = bundle.getString("TAGNO");
            division = bundle.getString("DIVISION");
            userid = bundle.getString("USERID");
            username = bundle.getString("USERNAME");
            barcodeno = bundle.getString("BARCODENO");
        }
    }

    /**
     * The adapter is opened once here and reused by every later query in this activity. The
     * spinner code calls open() again before its own queries.
     */
    private void doPrepareDB(){
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * Prepares the default pDialog that showDialog displays, until either showDlg overload swaps
     * in a new instance.
     */
    private void doPrepareProgressDialog(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
    }

    /**
     * Looks up the views and attaches their listeners. It must run after doPrepareDB because it
     * seeds and reads the barcode status table through myDbHelper.
     */
    private void doInitViews(){
        tagno = (TextView) findViewById(R.id.barcodetagno);
        barcodes = (EditText) findViewById(R.id.ppmbarcode);
        next = (Button) findViewById(R.id.bt_next);
        clear = (Button) findViewById(R.id.barcodeclear);
        picture = (Button) findViewById(R.id.barcodetakepicture);
        btn_ppm_barcode_cancel = (ImageView) findViewById(R.id.btn_ppm_barcode_cancel);
        btn_barcode_assetview = (ImageView) findViewById(R.id.imageview_assetview);

        StepBarView mStepBarView = (StepBarView) findViewById(R.id.stepper_ppmbarcode);
        // The step bar is fixed at step 3, and touch is disabled, so it only shows progress.
        mStepBarView.setAllowTouchStepTo(3);
        mStepBarView.setReachedStep(3);
        mStepBarView.setEnabled(false);
        bt_rfid_reader = (Button) findViewById(R.id.bt_rfid_reader);
        back = (Button) findViewById(R.id.bt_back_LocalityWithCount);

        sp_ppm_barcode_status = (Spinner) findViewById(R.id.sp_ppm_barcode_status);
        sp_ppm_barcode_status.setPrompt("Title");
        // The status table is seeded if needed, and Take_Barcode_Data is called before the spinner
        // adapter is built from getBarcode_Group.
        myDbHelper.Check_And_Insert_BarcodeStat();
        myDbHelper.Take_Barcode_Data();
        GetBarcodeSpinnner();

        // Maps the selected display name back to its BarcodeStatID, using the first matching row.
        // Android also fires this listener for the spinner's initial selection, so barcodestat_id
        // is set without any user action.
        sp_ppm_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String barcode_status = sp_ppm_barcode_status.getSelectedItem().toString();
                    myDbHelper.open();
                    Cursor c = myDbHelper.getBarcode_GroupID(barcode_status);
                    if (c.moveToFirst()) {
                        barcodestat_id = c.getString(c.getColumnIndex("BarcodeStatID"));
                    }
                    c.close();
                } catch (SQLException sqlex) {

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The asset-view icon downloads the asset's sub-components when online and then opens the
        // tabbed dialog. Any exception is only logged.
        btn_barcode_assetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CheckInternet_and_DownloadSubcomponentDet();
                } catch (Exception ex) {
                    Log.i("Error", ex.toString());
                }
            }
        });

        // Clears the entry field only when it holds text.
        btn_ppm_barcode_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barcodes.getText().length() > 0) {
                    barcodes.setText("");
                }
            }
        });

        // Goes back to PPMArrivedOnSite with the same work-order extras and closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PPMBarcodeActivity.this, PPMArrivedOnSite.class);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("ID", ppmid);
                intent.putExtra("TAGNO", tagnoget);
                startActivity(intent);
                finish();
            }
        });
        // Records type "3", then opens the RFID reader in PPM_RFID mode with empty selection
        // extras. This screen is not finished, and the intent carries FLAG_ACTIVITY_NEW_TASK.
        bt_rfid_reader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ppmid, "PPM", "BARCODE_STATUS", "3", "3");
                Intent intent = new Intent(PPMBarcodeActivity.this, MainActivity_RFID.class);
                intent.putExtra("selected_AssetName", "");
                intent.putExtra("selected_TAGno", "");
                intent.putExtra("selected_RFIDno", "");
                intent.putExtra("selected_OldRFIDno", "");
                intent.putExtra("selected_Type", "PPM_RFID");
                intent.putExtra("asset_mappingtype", "");
                intent.putExtra("ID", ppmid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("TAGNO", tagnoget);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("BARCODE", "ppm");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * A network that is still connecting counts as connected. A missing ConnectivityManager or no
     * active network gives false.
     */
    public boolean CheckInternet(){  //wifi,3G,Gprs
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connec != null ? connec.getActiveNetworkInfo() : null;
        connected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        return connected;

    }

    /**
     * Fills the status spinner from the names returned by getBarcode_Group. An SQLException leaves
     * the spinner without an adapter.
     */
    private void GetBarcodeSpinnner() {
        try {
            myDbHelper.open();
            myDbHelper.Check_And_Insert_BarcodeStat();
            String[] t = myDbHelper.getBarcode_Group();
            ArrayAdapter<String> LTRadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, t);
            LTRadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_ppm_barcode_status.setAdapter(LTRadapter);
        } catch (SQLException sqlex) {

        }
    }

    /**
     * Offline, only a toast is shown, and the tabbed dialog is not opened.
     */
    private void CheckInternet_and_DownloadSubcomponentDet() {

        if (CheckInternet()) {
            doDownloadAssetSubComponentDetailsOnline_VolleyRequest(assetid);
        } else {
            Toast.makeText(PPMBarcodeActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The assetid parameter is used for the URL. The parser below deletes rows using the field of
     * the same name, which the caller passes in, so both hold the same value.
     */
    private void doDownloadAssetSubComponentDetailsOnline_VolleyRequest(final String assetid) {

        showDlg();
        String URL = new ServiceURL(PPMBarcodeActivity.this).doDownloadAssetSubComponentDetailsServiceOnline_URL(assetid);
        StringRequest m = new StringRequest(URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dismissDialog();
                // A plain "0" reply means the server has no data, so the local sub-components are
                // kept. Any other reply is parsed in full first; only then are this asset's local
                // rows deleted and the parsed ones inserted. The dialog fragment opens in both cases
                // and shows whatever is stored locally.
                if(!response.trim().equalsIgnoreCase("0"))
                {
                    String res = "";
                    res = doParseAssSubcomponentJsonResponse(response);

                    if (res.equalsIgnoreCase("Success")) {
                    }}
                DoMoveDialogFragment();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the message is shown and the tabbed dialog is not opened.
                displayMsg(error.getMessage());
                dismissDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };

        MyVolleySingleton.getMyVolleySingletonInstance(PPMBarcodeActivity.this).addRequestQueue(m);

    }

    /**
     * Returns "Success" after replacing the asset's sub-component rows. A JSON error returns
     * "Error_" plus the message instead.
     */
    private String doParseAssSubcomponentJsonResponse(String response) {
        String res = "";
        JSONObject jo;
        JSONArray problemArray;
        asset_subcomponet_structure sd;
        JSONObject innerObject;
        try {
            jo = new JSONObject((response));
            problemArray = jo.getJSONArray("AssetSubComponentDet");

            // All rows are parsed before any local row is changed. A JSON error part-way leaves
            // the stored rows as they were and returns "Error_" plus the message.
            ArrayList<asset_subcomponet_structure> parsedRows = new ArrayList<>();
            for (int i = 0; i < problemArray.length(); ++i) {
                innerObject = problemArray.getJSONObject(i);
                sd = new asset_subcomponet_structure();
                // Each of the seven keys must be present in every element. One missing key throws,
                // and the rows already parsed are discarded.
                sd.SubComponentID = innerObject.getString("SubComponentID");
                sd.SubComponentName = innerObject.getString("SubComponentName");
                sd.BuildingName = innerObject.getString("BuildingName");
                sd.FloorName = innerObject.getString("FloorName");
                sd.TechSpechName = innerObject.getString("TechSpechName");
                sd.AssetID = innerObject.getString("AssetID");
                sd.SubTagNo = innerObject.getString("SubTagNo");
                parsedRows.add(sd);


            }
            // The delete is keyed on the activity's assetid field, not on the AssetID values
            // inside the parsed rows.
            myDbHelper.delete_subcomponentDet_usingAssetid(assetid);
            for (asset_subcomponet_structure row : parsedRows) {
                myDbHelper.insert_tech_ppm_asset_subcomponent(row);
            }
            res = "Success";
        }

        catch (JSONException e) {
            res = "Error_" + e.getMessage();
        }
        return res;

    }

    /**
     * Saves the asset id to preferences, removes any fragment already tagged "dialog" in the same
     * transaction so only one is shown, and adds the transaction to the back stack before showing
     * TabbedDialog. Any exception is swallowed.
     */
    public void DoMoveDialogFragment() {
        try {
            doUpdateAssetID();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            TabbedDialog newFragment = new TabbedDialog();
            newFragment.show(ft, "dialog");
        } catch (Exception ex) {


        }
    }
    /**
     * Same as showDlg(msg) but with a fixed "Please Wait ..." message. It also replaces pDialog.
     */
    private void showDlg() {
        pDialog = new ProgressDialog(PPMBarcodeActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    private void displayMsg(String msg) {
        Toast toast = Toast.makeText(PPMBarcodeActivity.this, msg, Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Every call starts a new AsyncTask instance, since an AsyncTask can be executed only once.
     */
    private void doNext_Step_II(){
        new doStart_PM_WO_online_in_background().execute();
    }
    /**
     * Shows pDialog, stamps the work order's start time if it is still blank, builds the
     * WorkInProgress JSON in the background, and then hands that body to the Volley POST on the
     * main thread.
     */
    private class doStart_PM_WO_online_in_background extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected  void onPreExecute(){
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
            time = sdf.format(cal.getTime());
            // Counts this work order's rows whose starttime is empty or null. sqlEscapeString
            // quotes the id, so a ppmid of 42 becomes '42' in the SQL.
            int j  = myDbHelper.commonCount("select * from ppm  where ppmid = "+ DatabaseUtils.sqlEscapeString(String.valueOf(ppmid)) +" and  (starttime = '' or starttime is null) ");

            // The start time is written only the first time. A repeated attempt keeps the original
            // start and only sends a new WorkInProgress time.
            if(j!=0)
            {
                myDbHelper.insertstarttime(time,ppmid);

            }
            // The same time string is both the stored start time and the WOTIME sent to the
            // server.
            return doStart_PPMWo_Online(time);
        }

        @Override
        protected void onPostExecute(JSONObject server_JsonObject) {
            dismissDialog();
            Log.i("Inprogress_ppm", server_JsonObject.toString());
            doMakeVolleyJsonRequest(server_JsonObject.toString());

        }
    }
    /**
     * Builds the upload body from four ServiceURL key constants: the work order id, the staff id,
     * the given time and the fixed type "WorkInProgress". On a JSONException a toast is shown and
     * null is returned.
     */
    private JSONObject doStart_PPMWo_Online(String InProgress_Time){

        JSONObject jobj = null;

        try{
            jobj = new JSONObject();
            jobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG, ppmid);
            jobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG,userid);
            jobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG,InProgress_Time);
            jobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG,"WorkInProgress");
        }
        catch (JSONException je){
            doDisplayToastMsg(je.getMessage());
            return null;
        }

        return jobj;
    }
    private void doDisplayToastMsg(String msg){
        Toast toast = Toast.makeText(this,msg,Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * POSTs the JSON string to the PPM standby service URL. Success depends on any top-level value
     * in the reply being the string "OK".
     */
    private void doMakeVolleyJsonRequest(final String jsonrequestbody){

        showDialog();
        String url = new ServiceURL(PPMBarcodeActivity.this).PostPPMWoStandby_online_ServiceURL();
        StringRequest strRequest = new StringRequest(Request.Method.POST,url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseobj) {
                        dismissDialog();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(responseobj);
                            Log.i("Inprogress_ppm", responseobj);

                        } catch (JSONException je) {
                            doDisplayToastMsg(je.getMessage());
                            return;
                        }

                        // Every key is checked, so {"Status":"OK"} navigates while
                        // {"Status":"Fail"} leaves the user here. The value must be the String
                        // "OK" exactly, because equals does not match numbers or other text.
                        Iterator iterator = jo.keys();
                        String currentDynamicKey = null;
                        Object currentDynamicValue = null;

                        while(iterator.hasNext()){
                            currentDynamicKey = (String) iterator.next();

                            try {
                                currentDynamicValue = jo.get(currentDynamicKey);
                                if(currentDynamicValue.equals("OK")){
                                    // The in-progress row is stored only after the server accepts,
                                    // using the time set by the background task.
                                    myDbHelper.Insert_InProgress(time,ppmid);

                                    if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM").equals("0")) {
                                        Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                                        intent.putExtra("ID", ppmid);
                                        intent.putExtra("ASSETID", assetid);
                                        intent.putExtra("TAGNO", tagnoget);
                                        intent.putExtra("DIVISION", division);
                                        intent.putExtra("USERID", userid);
                                        intent.putExtra("USERNAME", username);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(PPMBarcodeActivity.this, FinaluploadActivity_II.class);
                                        intent.putExtra("ID", ppmid);
                                        intent.putExtra("ASSETID", assetid);
                                        intent.putExtra("TAGNO", tagnoget);
                                        intent.putExtra("DIVISION", division);
                                        intent.putExtra("USERID", userid);
                                        intent.putExtra("USERNAME", username);
                                        intent.putExtra("UPLOAD", "1");
                                        intent.putExtra("StaffType", "1");
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                            } catch (JSONException je) {
                                doDisplayToastMsg(je.getMessage());
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorobj) {
                // On a network failure the spinner closes and Volley's error message is shown. The
                // user stays on this screen and can tap Next again.
                String errormsg = errorobj.getMessage();
                dismissDialog();
                doDisplayToastMsg(errormsg);

            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON string encoded with the platform default charset, which is
                // UTF-8 on Android. A null string sends no body.
                return jsonrequestbody == null ? null : jsonrequestbody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(PPMBarcodeActivity.this).addRequestQueue(strRequest);

    }
    /**
     * Closes the current pDialog only if it is showing, so calling it with nothing on screen has
     * no effect.
     */
    private void dismissDialog(){
        if(pDialog!=null && pDialog.isShowing()){
            pDialog.dismiss();
        }

    }
    /**
     * Like the start task, but it first closes the standby using the updatetime and timestatus
     * fields, and then sends updatetime as the WorkInProgress time.
     */
    private class doUpdate_PM_WO_With_Standbyonline_in_background extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected  void onPreExecute(){
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            myDbHelper.updatestandbystatus(updatetime, ppmid);
            myDbHelper.EmployeeTodayStartTimeStandby(userid, "PPM", timestatus, ppmid);
            return doStart_PPMWo_Online(updatetime);
        }

        @Override
        protected void onPostExecute(JSONObject server_JsonObject) {
            dismissDialog();
            doMakeVolleyJsonRequest(server_JsonObject.toString());
        }
    }

    /**
     * Shows the current pDialog instance, which may be the default one or one created by showDlg.
     */
    private void showDialog(){
        pDialog.show();
    }
    /**
     * Step 3 of 9 gives 33.33 percent, which the int cast truncates to 33.
     */
    private void DoStepProgress(){

        int percentage = (int) givePercentage(3,9);
        ppm_barcode_progress_bar.setProgress(percentage);
    }
    /**
     * Fetches a URL given as the first argument and, when the reply is "1" or "0", records
     * NEXT_BTN_CLICK as "1" and moves to PPMAttendPicture. It uses its own pDialog field, which
     * hides the activity's.
     */
    class ToChangeInprogressFromOpenInPPM extends AsyncTask < String, Integer, String > {
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog( PPMBarcodeActivity.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(pDialog.STYLE_HORIZONTAL);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }
        /**
         * Uses a 4 second connect timeout. A non-200 code returns the default "0", and an I/O
         * failure returns the exception text, which never equals "1" or "0".
         */
        protected String doInBackground(String...params) {
            String result = "0";
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(4000);
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inp = urlConnection.getInputStream();
                    // convert it to string
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int value = -1;
                    while ((value = inp.read()) != -1) {
                        baos.write(value);
                    }
                    // The body is read one byte at a time into memory and decoded with the default
                    // charset.
                    return new String(baos.toByteArray());
                }
            } catch (SocketTimeoutException e) {
                return e.toString();
            } catch (IOException e) {
                return e.toString();
            }
            return result;
        }

        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            if ((pDialog != null) && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Because a non-200 reply yields "0", that case also passes this check and navigates.
            if (result.equalsIgnoreCase("1")||result.equalsIgnoreCase("0"))
            {
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ppmid, "PPM", "NEXT_BTN_CLICK", "3", "1");

                Intent intent = new Intent(PPMBarcodeActivity.this, PPMAttendPicture.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("TAGNO", tagnoget);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();


            }

        }
    }

    /**
     * commit() writes the AssetID preference synchronously, so the value is stored before the next
     * line runs.
     */
    public void doUpdateAssetID() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putString("AssetID",assetid).commit();
    }

    /**
     * Float arithmetic, so (3, 9) gives 33.333. A maxPos of 0 yields Infinity, or NaN for 0/0,
     * rather than throwing.
     */
    private float givePercentage(int currentPos,int maxPos){
        float retVal;
        retVal = (100f*currentPos)/maxPos;
        return retVal;
    }
}
