/*
 * Runs a screen for entering or editing one incident: free-text fields, a type chosen from a local
 * table, a location chain of contract, locality, building, floor and spot, a division, and a date
 * and time. Each location tap resolves the parent's ID from its stored name in the local DBAdapter
 * tables and fetches the child list from the server with Volley. Incident_InsertData then replaces
 * the matching local table, and Dialog_Show opens a searchable picker over it that writes the
 * chosen name back into a read-only EditText. The pick order matters, because each step reads the
 * IDs (SetContractID, SetLocalityID, SetBuildingID, SetFloorID) that the step before it stored.
 * Submitting checks the required fields in a fixed order, inserts or updates the row locally, and
 * passes the record ID to IncidentUploadActivity. Incident_download is a second path: it downloads
 * with HttpURLConnection on a background thread, then stores and shows the same lists.
 */
package com.ellaren.v3.incident;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.bdm.Bdm_workorder_Invoice;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects USERID, DIVISION, USERNAME and RECORDID extras in the launching Intent. A null or blank
 * RECORDID means a new record, and any other value must be the integer ID of a stored incident.
 */
public class IncidentEntry extends Activity {
    public static String tempDir;
    public int count = 1;
    public String current = null;
    /**
     * Form fields. The ones filled by pickers or dialogs get a null key listener in onCreate, so
     * typing does nothing and their text changes only through picker item clicks, the date and
     * time listeners, or the record load.
     */
    EditText incident, typeofincident, reasonofincident, actiontaken,
            recommendation, incidentdate, incidenttime, spnspot, spndivision,
            spnbuilding, spnfloor, remarks;
    /**
     * Labels for the form. Only some of them receive the two-colour text set in onCreate, where
     * the trailing asterisk marks a field that the submit check requires.
     */
    TextView incidents, action, sptxtspot, sptxtdivision, sptxtbuilding, sptxtfloor, txtcontract, txtlocality;
    TextView txt_incident_name,
            txt_type_of_incident,
            txt_action_taken;
    /**
     * Side buttons next to the picker fields. Every one except button_contract has an empty click
     * handler, so tapping the EditText itself is what starts each lookup.
     */
    Button typeof, button_contract, button_locality, btnbuilding, btnfloor, btnspot, btndivision;
    Button registration, takepicture;
    /**
     * Shared database helper. Many paths close it and then assign a freshly opened instance.
     * Listeners read this field when they fire, so a search or lookup queries through whichever
     * instance is current at that moment, not the one that existed when the listener was made.
     */
    DBAdapter myDbHelper;
    /**
     * reocordid holds the RECORDID extra and decides between update and insert on submit. The
     * capitalised strings are filled from the form only just before the local write, so they
     * mirror the screen only at that moment.
     */
    String reocordid = "", division, Incident, Typeofincident,
            Reasonofincident, Actiontaken, Recommendation, Incidentdate,
            Incidenttime, Remarks, userid, username, s_contract="", s_location="", Building, Floor,
            Division, Spot;


    /**
     * GetContractName fills sp_contract_complaint with contract names. The other spinners are
     * declared here and not read by any method in this class.
     */
    Spinner sp_contract_complaint, sp_location_complaint, sp_building_complaint,
            sp_floor_complaint, sp_spot_complaint;

    EditText editText_contract, editText_locality;
    LinearLayout mContent;
    Bdm_workorder_Invoice.signature mSignature;
    Button mGetSign, mClear, mCancel;
    File mypath;

    /**
     * Each picker binds one cursor column to the single TextView R.id.incidentcustombuilding in
     * incidentcustombuildingitem. The *_columns arrays name that column for each level, and
     * contract_to is the shared target used by every location and division picker.
     */
    String[] contract_columns = {"ContractName"};
    int[] contract_to = {R.id.incidentcustombuilding};
    String[] location_columns = {"LocalityName"};
    String[] building_columns = {"BuildingName"};
    String[] floor_columns = {"FloorName"};
    String[] spot_columns = {"SpotName"};
    String[] division_columns = {"DivisionName"};
    /**
     * Column and view pair for the type-of-incident picker that opens from the typeofincident
     * field. The cursor from myDbHelper.typeofincident() must expose IncidentTypeName.
     */
    String[] incidentname = {"IncidentTypeName"};
    int[] incidentid = {R.id.incidentcustombuilding};
    /**
     * IDs resolved from the selected names just before each child download. SetContractID starts
     * empty and the others start at "0". A lookup that finds no row leaves the previous value in
     * place, so the next request uses whatever ID was resolved last.
     */
    String SetContractID = "";
    String SetLocalityID = "0";
    String SetBuildingID = "0";
    String SetFloorID = "0";
    /**
     * Selected_LoalityID is sent as the LocalityID of the floor-step call_incident_Download.
     * Selected_BuildingID is cleared in the same handler.
     */
    String Selected_LoalityID = "";
    String Selected_BuildingID = "";


    /**
     * Names last chosen in each picker. Every picker item click writes both the matching field
     * here and its EditText.
     */
    String incidented = "", typeofincidents = "",
            reasonofincidents = "", actiontakens = "", recommendations = "",
            incidenttimes = "", incidentdates = "", inccontract = "",
            inlocality = "", inbuilding = "", infloor = "", inspot = "",
            indivision = "";
    int Photo_code = 0;
    /**
     * Ids passed to showDialog by the date and time buttons and switched on in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 1;
    static final int TIME_DIALOG_ID = 2;
    /**
     * Picker state, seeded by setCurrentDateandTime and updated by both listeners. smonth is
     * zero-based like Calendar.MONTH and DatePicker, so every formatter adds one before printing
     * it.
     */
    int sday;
    int smonth;
    int syear;
    int shours;
    int sminute;
    String currenttime;
    /**
     * Writes the chosen date into incidentdate as day, month and year joined by dashes, with day
     * and month padded to two digits. For example, dayOfMonth 5 with monthOfYear 0 becomes
     * "05-01-" followed by the four-digit year.
     */
    private DatePickerDialog.OnDateSetListener datepick = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // The chosen values are also stored in the fields, so onCreateDialog and later
            // formatting see the latest pick.
            sday = dayOfMonth;
            smonth = monthOfYear;
            syear = year;
            String dd1 = null;
            String mm1 = null;
            // A one-character string means a value below 10, so a leading zero is added: 5 gives
            // "05" and 12 stays "12".
            if (String.valueOf(sday).length() == 1) {
                dd1 = "0" + String.valueOf(sday);
            } else {
                dd1 = String.valueOf(sday);
            }
            // monthOfYear runs from 0 to 11, so one is added before the length check: 8 becomes
            // "09" and 11 becomes "12".
            if (String.valueOf(smonth + 1).length() == 1) {
                mm1 = "0" + String.valueOf(smonth + 1);
            } else {
                mm1 = String.valueOf(smonth + 1);
            }
            incidentdate.setText(new StringBuilder().append(dd1).append('-')
                    .append(mm1).append('-').append(syear));

        }
    };

    /**
     * Writes the chosen time into incidenttime as HH:mm in 24-hour form. hourOfDay 9 with minutes
     * 7 gives "09:07", and 21 with 30 gives "21:30".
     */
    private TimePickerDialog.OnTimeSetListener timepick = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {

            shours = hourOfDay;
            sminute = minutes;
            String h1 = null;
            String m1 = null;

            // Same two-digit padding as the date. hourOfDay is 0 to 23 even though the dialog is
            // built in 12-hour mode, so 0 becomes "00".
            if (String.valueOf(shours).length() == 1) {
                h1 = "0" + String.valueOf(shours);
            } else {
                h1 = String.valueOf(shours);
            }
            if (String.valueOf(sminute).length() == 1) {
                m1 = "0" + String.valueOf(sminute);
            } else {
                m1 = String.valueOf(sminute);
            }

            incidenttime.setText(new StringBuilder().append(h1).append(':')
                    .append(m1));

        }
    };

    /**
     * Wires the whole form. It reads the extras, finds the views, loads an existing record when
     * RECORDID is set, stamps the current date and time, and attaches every click handler that
     * drives the lookup chain and the submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects the call; this
        // removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_incident);
        // Keeps the soft keyboard hidden when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final Intent intent = getIntent();
        // The Intent must carry extras, because b is used without a null check.
        Bundle b = intent.getExtras();
        userid = b.getString("USERID");
        division = b.getString("DIVISION");
        username = b.getString("USERNAME");
        reocordid = b.getString("RECORDID");
        incident = (EditText) findViewById(R.id.etxincident);
        typeofincident = (EditText) findViewById(R.id.etxtypeofincident);
        reasonofincident = (EditText) findViewById(R.id.etxresonofincident);
        actiontaken = (EditText) findViewById(R.id.etxactiontaken);
        recommendation = (EditText) findViewById(R.id.etxrecommedation);
        incidentdate = (EditText) findViewById(R.id.etxincidentdate);
        incidenttime = (EditText) findViewById(R.id.etxincidenttime);
        remarks = (EditText) findViewById(R.id.remark);
        incidents = (TextView) findViewById(R.id.incidentviewlabel);
        action = (TextView) findViewById(R.id.actiontakenlabel);
        button_contract = (Button) findViewById(R.id.btncontract);
        button_locality = (Button) findViewById(R.id.btnLocality);
        btnbuilding = (Button) findViewById(R.id.btnbuilding);
        btnfloor = (Button) findViewById(R.id.btnfloor);
        btnspot = (Button) findViewById(R.id.btnspot);
        btndivision = (Button) findViewById(R.id.btndivision);
        typeof = (Button) findViewById(R.id.typeofinc);
        // Formats the current moment into a local and discards it; the form's date and time come
        // from setCurrentDateandTime further down.
        currenttime();
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // Local buttons used only in this method: submit, back, and the two buttons that open the
        // date and time dialogs.
        Button complain_start, complain_back, incident_date, incident_time;
        incident_date = (Button) findViewById(R.id.incidentdate);
        incident_time = (Button) findViewById(R.id.incidenttime);
        complain_back = (Button) findViewById(R.id.incidentback);
        complain_start = (Button) findViewById(R.id.incidentstart);
        editText_contract = (EditText) findViewById(R.id.etxcontract);
        editText_locality = (EditText) findViewById(R.id.etxlocality);
        spnbuilding = (EditText) findViewById(R.id.spbuildingname);
        spnfloor = (EditText) findViewById(R.id.spfloor);
        spnspot = (EditText) findViewById(R.id.spspot);
        spndivision = (EditText) findViewById(R.id.spdivision);
        txt_incident_name = (TextView) findViewById(R.id.txt_incident_name);
        txt_type_of_incident = (TextView) findViewById(R.id.txt_type_of_incident);
        txt_action_taken = (TextView) findViewById(R.id.txt_action_taken);
        txtcontract = (TextView) findViewById(R.id.txtcontract);
        txtlocality = (TextView) findViewById(R.id.txtlocality);
        sptxtbuilding = (TextView) findViewById(R.id.sptxtbuilding);
        sptxtfloor = (TextView) findViewById(R.id.sptxtfloor);
        sptxtspot = (TextView) findViewById(R.id.sptxtspot);
        sptxtdivision = (TextView) findViewById(R.id.sptxtdivision);

        // Each label gets a two-colour HTML text whose red asterisk marks a required field. These
        // nine labels match the nine fields the submit handler checks.
        txt_incident_name.setText(Html.fromHtml("<font color=#194BA0>Incident </font> <font color=#FF0000>* </font>"));
        txt_type_of_incident.setText(Html.fromHtml("<font color=#194BA0>Type of Incident </font> <font color=#FF0000>* </font>"));
        txt_action_taken.setText(Html.fromHtml("<font color=#194BA0> Action Taken</font> <font color=#FF0000>* </font>"));
        txtcontract.setText(Html.fromHtml("<font color=#194BA0> Contract</font> <font color=#FF0000>* </font>"));
        txtlocality.setText(Html.fromHtml("<font color=#194BA0> Location</font> <font color=#FF0000>* </font>"));
        sptxtbuilding.setText(Html.fromHtml("<font color=#194BA0> Building</font> <font color=#FF0000>* </font>"));
        sptxtfloor.setText(Html.fromHtml("<font color=#194BA0> Floor</font> <font color=#FF0000>* </font>"));
        sptxtspot.setText(Html.fromHtml("<font color=#194BA0> Spot</font> <font color=#FF0000>* </font>"));
        sptxtdivision.setText(Html.fromHtml("<font color=#194BA0> Division</font> <font color=#FF0000>* </font>"));

        // The step bar is fixed at step two and disabled, so it only shows progress and cannot be
        // used to move between screens.
        StepBarView step_bar_view = (StepBarView) findViewById(R.id.stepper_incident_det);
        step_bar_view.setAllowTouchStepTo(2);
        step_bar_view.setReachedStep(2);
        step_bar_view.setEnabled(false);
        // A null key listener blocks typing while the field still takes clicks. The type, the
        // location chain, the division, the date and the time can therefore only be set through
        // their pickers.
        typeofincident.setKeyListener(null);
        editText_contract.setKeyListener(null);
        editText_locality.setKeyListener(null);
        spnbuilding.setKeyListener(null);
        spnfloor.setKeyListener(null);
        spnspot.setKeyListener(null);
        spndivision.setKeyListener(null);
        incidentdate.setKeyListener(null);
        incidenttime.setKeyListener(null);
        // Replaces the helper opened above with a new open instance before the record is read.
        myDbHelper.close();
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // Edit mode, used only when RECORDID has non-space text.
        if (reocordid != null && !(reocordid.trim().isEmpty())) {
            // RECORDID must parse as an int here. Each row overwrites all fields, so if the cursor
            // holds several rows the last one is what shows. The cursor is closed only when it had
            // at least one row.
            Cursor c = myDbHelper.showincidentdetails(Integer.parseInt(reocordid));
            if (c.moveToFirst()) {
                do {
                    incident.setText(c.getString(c
                            .getColumnIndex("Incident")));
                    typeofincident.setText(c.getString(c
                            .getColumnIndex("TypeOfIncident")));
                    reasonofincident.setText(c.getString(c
                            .getColumnIndex("ReasonOfIncident")));
                    actiontaken.setText(c.getString(c
                            .getColumnIndex("ActionTaken")));
                    recommendation.setText(c.getString(c
                            .getColumnIndex("Recommendation")));
                    editText_contract.setText(c.getString(c
                            .getColumnIndex("ContractName")));
                    editText_locality.setText(c.getString(c
                            .getColumnIndex("LocalityName")));
                    spnbuilding.setText(c.getString(c
                            .getColumnIndex("BuildingName")));
                    spnfloor.setText(c.getString(c
                            .getColumnIndex("FloorName")));
                    spnspot.setText(c.getString(c
                            .getColumnIndex("SpotName")));
                    spndivision.setText(c.getString(c
                            .getColumnIndex("DivisionName")));
                    incidentdate.setText(c.getString(c
                            .getColumnIndex("IncidentDate")));
                    incidenttime.setText(c.getString(c
                            .getColumnIndex("IncidentTime")));
                    // The stored column otherdetails fills the remarks field, and the update
                    // writes remarks back through the same call.
                    remarks.setText(c.getString(c
                            .getColumnIndex("otherdetails")));
                } while (c.moveToNext());
                c.close();
            }
        }

        // Runs after the record load, so the date and time fields show the current moment, and the
        // date and time dialogs open on it.
        setCurrentDateandTime();

        // Tapping the contract field starts a fresh contract download. Locality, building, floor
        // and spot are cleared first so no child choice from an earlier contract is left on the
        // form; division is left as it was.
        editText_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    editText_contract.setText("");
                    editText_locality.setText("");
                    spnbuilding.setText("");
                    spnfloor.setText("");
                    spnspot.setText("");
                    // After this tap the field is no longer focusable or clickable.
                    // button_contract performs the same reset and download without changing the
                    // field.
                    editText_contract.setFocusable(false);
                    editText_contract.setClickable(false);
                    // Sends the contract request; the reply is stored as tag 1 and opens the
                    // contract picker.
                    GetContractDetails();
                } else {
                    com.nispok.snackbar.SnackbarManager.show(
                            Snackbar.with(IncidentEntry.this)
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }
            }
        });
        // Same reset and contract download as the field tap, but the contract field keeps its
        // clickable state.
        button_contract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    editText_contract.setText("");
                    editText_locality.setText("");
                    spnbuilding.setText("");
                    spnfloor.setText("");
                    spnspot.setText("");
                    GetContractDetails();
                } else {
                    com.nispok.snackbar.SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }
            }
        });
        // Locality lookup, allowed only after a contract name is on the form. The name is turned
        // back into an ID through the local contract table, and then the localities for that ID
        // are requested.
        editText_locality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    if (editText_contract.getText().length() > 0) {
                        String Selected_ContractName = editText_contract
                                .getText().toString();
                        // Clears every level below locality so a new locality list cannot sit next
                        // to a building, floor or spot from the old one.
                        editText_locality.setText("");
                        spnbuilding.setText("");
                        spnfloor.setText("");
                        spnspot.setText("");
                        Cursor c_SetContractID = null;
                        // Looks up by name, so two contracts with the same name resolve to
                        // whichever row comes last. If no row matches, SetContractID keeps its
                        // previous value, which is empty on the first run.
                        c_SetContractID = myDbHelper
                                .getContractID_from_contractName_for_localityDownload_incident_entry(Selected_ContractName);
                        if (c_SetContractID.moveToFirst()) {
                            do {
                                SetContractID = c_SetContractID
                                        .getString(c_SetContractID
                                                .getColumnIndex("ContractID"));
                            } while (c_SetContractID.moveToNext());
                        }
                        c_SetContractID.close();
                        GetLocationDetails(SetContractID);
                    } else {
                        // Shown when the contract field is empty; nothing is cleared or requested
                        // in that case.
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Contract")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    }
                } else {
                    com.nispok.snackbar.SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }

            }
        });
        button_locality.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Building lookup. It needs a locality name, resolves it to SetLocalityID through the
        // local locality table, then requests that locality's buildings.
        spnbuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    if (editText_locality.getText().length() > 0) {
                        String Selected_LocationName = editText_locality.getText().toString();
                        spnbuilding.setText("");
                        spnfloor.setText("");
                        spnspot.setText("");
                        Cursor c_SetLocID = null;
                        // Like the contract step, the last matching row wins. With no match
                        // SetLocalityID stays at its earlier value, which is "0" at first.
                        c_SetLocID = myDbHelper
                                .getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(Selected_LocationName);
                        if (c_SetLocID.moveToFirst()) {
                            do {
                                SetLocalityID = c_SetLocID
                                        .getString(c_SetLocID
                                                .getColumnIndex("LocalityID"));
                            } while (c_SetLocID.moveToNext());
                        }
                        c_SetLocID.close();
                        GetBuildingDetails(SetLocalityID);

                    } else {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Location")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    }
                } else {
                    com.nispok.snackbar.SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }
            }
        });

        btnbuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Floor lookup. It needs a building name, resolves it to SetBuildingID, then starts two
        // floor requests: a POST through call_incident_Download with type 4, and a GET through
        // GetFloorDetails. Each reply is stored under tag 4.
        spnfloor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    if (spnbuilding.getText().length() > 0) {
                        String selected_building = spnbuilding.getText().toString();

                        // Only floor and spot are cleared here; the building name stays, since it
                        // is the parent of the new list.
                        spnfloor.setText("");
                        spnspot.setText("");
                        Cursor c_SetBuildID = null;
                        c_SetBuildID = myDbHelper
                                .getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(selected_building);
                        if (c_SetBuildID.moveToFirst()) {
                            do {
                                SetBuildingID = c_SetBuildID
                                        .getString(c_SetBuildID
                                                .getColumnIndex("BuildingID"));
                            } while (c_SetBuildID.moveToNext());
                        }
                        c_SetBuildID.close();
                        Selected_BuildingID = "";
                        // The locality passed here is Selected_LoalityID, not SetLocalityID. The
                        // building ID argument is an empty string.
                        call_incident_Download("4", "0",
                                Selected_LoalityID, "", "0", "0", "0");

                        // GetFloorDetails reads SetLocalityID from the field as well as this
                        // building ID, so the building step must have run first for both IDs to
                        // belong together.
                        GetFloorDetails(SetBuildingID);
                    } else {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Building")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    }
                } else {
                    com.nispok.snackbar.SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }
            }
        });
        btnfloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Spot lookup. It needs a floor name, resolves it to SetFloorID, then requests spots.
        // GetSpotDetails also reads SetLocalityID and SetBuildingID, so the three IDs come from
        // the last locality, building and floor lookups.
        spnspot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (CheckInternet()) {
                    if (spnfloor.getText().length() > 0) {
                        String selected_floor = spnfloor.getText().toString();
                        spnspot.setText("");
                        Cursor c_SetFloorID = null;
                        c_SetFloorID = myDbHelper
                                .getFloorID_from_FloorName_for_SpotDownload_incident_entry(selected_floor);
                        if (c_SetFloorID.moveToFirst()) {
                            do {
                                SetFloorID = c_SetFloorID
                                        .getString(c_SetFloorID
                                                .getColumnIndex("FloorID"));
                            } while (c_SetFloorID.moveToNext());
                        }
                        c_SetFloorID.close();
                        GetSpotDetails(SetFloorID);
                    } else {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Floor")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    }
                } else {
                    com.nispok.snackbar.SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }

            }
        });
        btnspot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Division does not depend on the location chain. Every tap sends type 7 with all IDs set
        // to "0" through the POST route, and the reply opens the division picker.
        spndivision.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    spndivision.setText("");
                    call_incident_Download("7", "0", "0", "0",
                            "0", "0", "0");
                } else {
                    com.nispok.snackbar.SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#194BA0")) // change the background color
                    );
                }
            }
        });
        btndivision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Type-of-incident picker, built entirely from the local table with no network call. The
        // search box is hidden, and the dialog keeps its default cancel behaviour, unlike the
        // Dialog_Show pickers.
        typeofincident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg.setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Type Of Incident:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                EditText textView_d = (EditText) building_dlg.
                        findViewById(R.id.txtSearch);
                textView_d.setVisibility(View.GONE);
                // Swaps in a fresh open helper before querying. Other handlers later use this same
                // instance through the field.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                Cursor c = myDbHelper.typeofincident();
                // Binds IncidentTypeName from each row to the item TextView. The click handler
                // reads the name back from that TextView rather than from the cursor.
                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this, R.layout.incidentcustombuildingitem, c,
                        incidentname, incidentid);
                contractlist.setAdapter(dataSource);
                building_dlg.show();
                contractlist
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                TextView tv_contract = (TextView) view
                                        .findViewById(R.id.incidentcustombuilding);
                                String text = tv_contract.getText().toString();
                                typeofincident.setText(text);
                                building_dlg.dismiss();

                            }
                        });
            }
        });
        typeof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Submit. The checks run in a fixed order and stop at the first empty required field with
        // its own message. Reason, recommendation, date, time and remarks are never checked. When
        // every check passes, the form is saved locally and the screen moves to the upload step.
        complain_start.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                try {
                    // String.valueOf returns the same text, and equalsIgnoreCase("") is true only
                    // for empty text. A field holding only spaces therefore passes the check.
                    if (String.valueOf(incident.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Enter the Incident")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(typeofincident.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Enter the Type of Incident")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(actiontaken.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Enter the ActionTaken")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(editText_contract.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Contract")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(editText_locality.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Location")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(spnbuilding.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Building")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(spnfloor.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Floor")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(spnspot.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Spot")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else if (String.valueOf(spndivision.getText().toString()).equalsIgnoreCase("")) {
                        SnackbarManager.show(Snackbar.with(IncidentEntry.this)
                                        .text("Select A Division")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else {

                        // Update branch for a record that was loaded in onCreate; the same record
                        // ID goes to the next screen.
                        if (reocordid != null
                                && !(reocordid.trim().isEmpty())) {
                            Incident = incident.getText().toString();
                            Typeofincident = typeofincident.getText()
                                    .toString();
                            Reasonofincident = reasonofincident.getText()
                                    .toString();
                            Actiontaken = actiontaken.getText()
                                    .toString();
                            Recommendation = recommendation.getText()
                                    .toString();
                            Incidentdate = incidentdate.getText()
                                    .toString();

                            Incidenttime = incidenttime.getText()
                                    .toString();
                            Remarks = remarks.getText()
                                    .toString();
                            s_contract = editText_contract.getText()
                                    .toString();
                            s_location = editText_locality.getText()
                                    .toString();
                            Building = spnbuilding.getText()
                                    .toString();
                            Spot = spnspot.getText()
                                    .toString();
                            Floor = spnfloor.getText()
                                    .toString();
                            Division = spndivision.getText()
                                    .toString();
                            // Opens myDbHelper again before writing, since other paths may have
                            // swapped or closed instances in the meantime.
                            myDbHelper.open();

                            Log.i("Incident_Json", "Update");
                            // Writes every form value over the stored row whose ID is RECORDID,
                            // with "1" as the final argument. This is the same value the insert
                            // branch passes.
                            myDbHelper
                                    .updateincident(Incident,
                                            Typeofincident,
                                            Reasonofincident,
                                            Actiontaken,
                                            Recommendation,
                                            Incidentdate,
                                            Incidenttime,
                                            Remarks,
                                            s_contract,
                                            s_location,
                                            Building,
                                            Floor, Spot,
                                            Division,
                                            Integer.parseInt(reocordid),
                                            "1");


                            // The next screen gets the same user extras plus the record ID.
                            // finish() removes this screen from the back stack.
                            Intent intent = new Intent(IncidentEntry.this,
                                    IncidentUploadActivity.class);

                            intent.putExtra("USERID", userid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERNAME", username);
                            intent.putExtra("RECORDID", reocordid);
                            startActivity(intent);
                            finish();


                        } else {

                            // Insert branch for a new record. Apart from the write call it gathers
                            // the same values as the update branch.
                            Incident = incident.getText().toString();
                            Typeofincident = typeofincident.getText()
                                    .toString();
                            Reasonofincident = reasonofincident.getText()
                                    .toString();
                            Actiontaken = actiontaken.getText()
                                    .toString();
                            Recommendation = recommendation.getText()
                                    .toString();
                            Incidentdate = incidentdate.getText()
                                    .toString();

                            Incidenttime = incidenttime.getText()
                                    .toString();
                            Remarks = remarks.getText()
                                    .toString();
                            s_contract = editText_contract.getText()
                                    .toString();
                            s_location = editText_locality.getText()
                                    .toString();
                            Building = spnbuilding.getText()
                                    .toString();
                            Spot = spnspot.getText()
                                    .toString();
                            Floor = spnfloor.getText()
                                    .toString();
                            Division = spndivision.getText()
                                    .toString();

                            myDbHelper.open();
                            Log.i("Incident_Json", "Insert");


                            // The int returned by the insert is passed on as RECORDID, so the
                            // upload screen works on the row just created. This local variable
                            // hides the incident field inside this block.
                            int incident = myDbHelper.incident(Incident,
                                    Typeofincident, Reasonofincident,
                                    Actiontaken, Recommendation,
                                    Incidentdate, Incidenttime, Remarks,
                                    s_contract, s_location, Building, Floor,
                                    Spot, Division, "1");

                            Intent intent = new Intent(IncidentEntry.this,
                                    IncidentUploadActivity.class);

                            intent.putExtra("USERID", userid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERNAME", username);
                            intent.putExtra("RECORDID", String.valueOf(incident));
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in validation, saving or navigation is shown as a short toast
                    // with its text, and the user stays on this screen.
                    Toast.makeText(getApplicationContext(),
                            e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returns to IncidentworkorderActivity without RECORDID and closes this screen. Unsaved
        // input is discarded.
        complain_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(IncidentEntry.this, IncidentworkorderActivity.class);

                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();

            }
        });
        // showDialog goes through onCreateDialog. The Activity keeps the created dialog for each
        // id, so later taps reopen the same instance.
        incident_date.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);

            }
        });
        incident_time.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showDialog(TIME_DIALOG_ID);
            }
        });

    }


    /**
     * GET request for the user's contracts. The reply goes to Incident_InsertData as tag 1, which
     * expects a ConContractRegistry array, stores it and opens the contract picker.
     */
    private void GetContractDetails() {
        ServiceURL service_url = new ServiceURL(this);
        String Url = service_url.GetContractDetails(userid);
        Log.i("serviceURL_CA", Url);
        StringRequest stringRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("serviceURL_CA", response);
                            Incident_InsertData("1", response);
                        } catch (Exception ex) {
                            // Hides pDialog if a progress dialog from showDialog_ or showDlg is
                            // showing, then logs the exception.
                            dismissDialog();
                            // Other Error
                            Log.i("Error", ex.toString());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures are shown as a long toast with the error message. No
                        // table or field is changed.
                        displayMsg(error.getMessage());
                    }
                }) {
            // Asks the server for JSON. The request body and method stay at StringRequest's
            // defaults.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(IncidentEntry.this).addRequestQueue(stringRequest);
    }

    /**
     * Requests the localities of the given contract ID for this user. The reply is stored as tag 2
     * and read from the GetLocalityDetails key.
     */
    private void GetLocationDetails(String SetContractID) {
        ServiceURL service_url = new ServiceURL(this);
        String Url = service_url.GetLocationDetails(userid, SetContractID);
        Log.i("serviceURL_CA", Url);
        StringRequest stringRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("serviceURL_CA", response);
                            Incident_InsertData("2", response);
                        } catch (Exception ex) {
                            dismissDialog();
                            // Other Error
                            Log.i("Error", ex.toString());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
// Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(IncidentEntry.this).addRequestQueue(stringRequest);
    }

    /**
     * Requests the buildings of the given locality, with "0" as the second argument. The reply is
     * stored as tag 3 and read from GetBuildingDetails.
     */
    private void GetBuildingDetails(String SetLocalityID) {
        ServiceURL service_url = new ServiceURL(this);
        String Url = service_url.GetBuildingDetails(SetLocalityID, "0");
        Log.i("serviceURL_CA", Url);
        StringRequest stringRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("serviceURL_CA", response);
                            Incident_InsertData("3", response);
                        } catch (Exception ex) {
                            dismissDialog();
                            // Other Error
                            Log.i("Error", ex.toString());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
// Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(IncidentEntry.this).addRequestQueue(stringRequest);
    }

    /**
     * The parameter hides the field of the same name, but the value passed in is SetBuildingID
     * anyway. The locality comes from the SetLocalityID field. The reply is stored as tag 4.
     */
    private void GetFloorDetails(String SetBuildingID) {
        ServiceURL service_url = new ServiceURL(this);
        String Url = service_url.GetFloorDetails(SetLocalityID, SetBuildingID, "0");
        Log.i("serviceURL_CA", Url);
        StringRequest stringRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("serviceURL_CA", response);
                            Incident_InsertData("4", response);
                        } catch (Exception ex) {
                            dismissDialog();
                            // Other Error
                            Log.i("Error", ex.toString());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
// Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(IncidentEntry.this).addRequestQueue(stringRequest);
    }

    /**
     * All three IDs go into the URL: locality and building from the fields, floor from the
     * parameter. The reply is stored as tag 5 and read from GetSpotDetails.
     */
    private void GetSpotDetails(String SetFloorID) {
        ServiceURL service_url = new ServiceURL(this);
        String Url = service_url.GetSpotDetails(SetLocalityID, SetBuildingID, SetFloorID);
        Log.i("serviceURL_CA", Url);
        StringRequest stringRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("serviceURL_CA", response);
                            Incident_InsertData("5", response);
                        } catch (Exception ex) {
                            dismissDialog();
                            // Other Error
                            Log.i("Error", ex.toString());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
// Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(IncidentEntry.this).addRequestQueue(stringRequest);
    }


    /**
     * Empties the four spinner_* tables through myDbHelper.commondelete, which must be open at
     * that point.
     */
    private void DeleteContractDetails() {
        myDbHelper.commondelete("delete from spinner_location");
        myDbHelper.commondelete("delete from spinner_building");
        myDbHelper.commondelete("delete from spinner_floor");
        myDbHelper.commondelete("delete from spinner_spot");

    }

    /**
     * Loads the user's contract names from the local database into sp_contract_complaint with the
     * stock spinner layouts. An SQLException is swallowed and leaves the spinner as it was.
     */
    private void GetContractName() {
        String[] contractname;
        try {
            myDbHelper.open();
            contractname = myDbHelper.getSpinnerContractNameDetail(userid);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    contractname);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            sp_contract_complaint.setAdapter(dataAdapter);

        } catch (SQLException e) {
        }
    }


    /**
     * Builds the date or time dialog on its first showDialog call, seeded from syear, smonth,
     * sday, shours and sminute. An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, datepick, syear, smonth, sday);
            case TIME_DIALOG_ID:
                // The false flag shows a 12-hour clock, but timepick still receives hourOfDay from
                // 0 to 23 and prints it in 24-hour form.
                return new TimePickerDialog(this, timepick, shours, sminute, false);

        }
        return null;
    }


    /**
     * Holds the Typeid of the most recent call_incident_Download. sendrequest_incident_json reads
     * it when the request is sent.
     */
    String selected_type;

    /**
     * Builds the JSON body for the master-data POST and sends it. Typeid must be one of "1" to
     * "7". For example, the division tap passes "7" with six "0" IDs.
     */
    private void call_incident_Download(String Typeid, String COntracID,
                                        String LocalityID, String BuildinID, String FloorId,
                                        String SpotID, String WingID) {

        JSONObject jsonobject, Re_quest;

        // Replaces the helper with a fresh open one before the request, so the picker that opens
        // on the reply reads through a live instance.
        myDbHelper.close();
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // This must be set before the request is queued, because sendrequest_incident_json
        // captures it for the response handler.
        selected_type = Typeid;

        jsonobject = null;
        Re_quest = null;
        String Url;
        // The seven branches differ only in their log tag, and each builds the same body from the
        // arguments. Only Typeid values "1" to "7" set Re_quest.
        if (selected_type.equalsIgnoreCase("1")) {
            Log.i("Incident_", "Type1-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);
        }

        if (selected_type.equalsIgnoreCase("2")) {
            Log.i("Incident_", "Type2-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);
        }

        if (selected_type.equalsIgnoreCase("3")) {
            Log.i("Incident_", "Type3-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);
        }

        if (selected_type.equalsIgnoreCase("4")) {
            Log.i("Incident_", "Type4-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);
        }


        if (selected_type.equalsIgnoreCase("5")) {
            Log.i("Incident_", "Type5-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);
        }

        if (selected_type.equalsIgnoreCase("6")) {
            Log.i("Incident_", "Type6-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);
        }

        if (selected_type.equalsIgnoreCase("7")) {
            Log.i("Incident_", "Type7-" + selected_type + COntracID + LocalityID + BuildinID + FloorId + SpotID + WingID);
            Re_quest = Incident_Request_data(selected_type, COntracID,
                    LocalityID, BuildinID, FloorId, SpotID, WingID);

        }


        // Every type posts to the same Incident_Master URL; the TypeID inside the body tells the
        // server which list to return.
        ServiceURL service_url = new ServiceURL(this);
        Url = service_url.Incident_Master();
        jsonobject = Re_quest;
        // Re_quest is null for a Typeid outside "1" to "7", and this toString call would then
        // throw NullPointerException.
        String RequestBody = jsonobject.toString();

        Log.i("RES", String.valueOf(jsonobject));
        Log.i("Incident_", "Url" + Url + RequestBody);
        sendrequest_incident_json(Url, RequestBody);

    }

    /**
     * Wraps the seven values in a one-element array under "Incident". For example, the division
     * call produces an Incident array holding one object with TypeID "7" and ContractID,
     * LocalityID, BuildingID, FloorID, SpotID and WingID all "0".
     */
    public JSONObject Incident_Request_data(String Typeid, String COntracID,
                                            String LocalityID, String BuildinID, String FloorID, String SpotID, String WingID) {

        JSONObject SendDATA = new JSONObject();
        JSONObject UserjsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            UserjsonObj.put("TypeID", Typeid);
            UserjsonObj.put("ContractID", COntracID);
            UserjsonObj.put("LocalityID", LocalityID);
            UserjsonObj.put("BuildingID", BuildinID);
            UserjsonObj.put("FloorID", FloorID);
            UserjsonObj.put("SpotID", SpotID);
            UserjsonObj.put("WingID", WingID);


            jsonArray.put(UserjsonObj);
            SendDATA.put("Incident", jsonArray);

        } catch (JSONException e) {
            // On a JSONException the partly built object is still returned. Once the stack trace
            // is printed, the request goes ahead with whatever keys were added.
            e.printStackTrace();
        }
        return SendDATA;
    }

    /**
     * Volley POST used by call_incident_Download. The success handler uses the selected_type
     * value captured when the request is sent, so a later call_incident_Download does not change
     * how this reply is stored and shown.
     */
    private void sendrequest_incident_json(String url, final String requestBody) {
        final String requestType = selected_type;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw reply is logged in full before parsing.
                        Log.i("RES", response);
                        // The tag is the type captured when this request was sent. The tag decides
                        // which local table is replaced and which picker opens.
                        Incident_InsertData(requestType, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses error.toString() rather than getMessage(), so the toast names the Volley
                // error class even when there is no message.
                displayMsg(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }

            // Sends the JSON text as UTF-8 bytes. A null body sends no bytes, and an encoding
            // failure is logged through VolleyLog and also sends none.
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            // Marks the body as UTF-8 JSON so the server parses it as JSON rather than as form
            // data.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Add the request to the RequestQueue.
        MyVolleySingleton.getMyVolleySingletonInstance(IncidentEntry.this).addRequestQueue(stringRequest);
    }

    /**
     * Long toast used by all Volley error handlers.
     */
    private void displayMsg(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    // Tags: 1 contract, 2 locality, 3 building, 4 floor, 5 spot, 6 wing, 7 division.
    public void Incident_InsertData(String tag, String result) {
        // Each tag parses its own JSON key, replaces its own local table, and then opens the
        // matching picker. The key is only read when the response has already arrived. A missing
        // key or malformed JSON throws JSONException. The catch at the end reports it as a parsing
        // error, and neither the table nor the picker changes.
        try {
            // A separate DBAdapter instance used only for these deletes and inserts. The pickers
            // opened afterwards read through myDbHelper.
            DBAdapter dbadapter_new = new DBAdapter(this);

            JSONArray n_timetableobj = null;
            if (tag.equalsIgnoreCase("1")) {
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("ConContractRegistry");
                // The table is cleared only when the reply has at least one row. An empty array
                // therefore keeps the earlier list, and the picker that follows shows those old
                // rows.
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentContract");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    // RM_supplementary_cost is used as a plain holder for contracts: CCMSupID
                    // takes the ID, SupplimentryCode the code and SupplimentryName the name.
                    RM_supplementary_cost data = new RM_supplementary_cost();
                    data.CCMSupID = jo.getString("ContractIDPK");
                    data.SupplimentryCode = jo.getString("ContractCode");
                    data.SupplimentryName = jo.getString("ContractName");

                    dbadapter_new.insert_incidententry_input_contractMaster_insertion(data);
                }

            } else if (tag.equalsIgnoreCase("2")) {
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("GetLocalityDetails");
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentLocality");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    Incident_input_master data = new Incident_input_master();

                    // Mid is left empty on this Volley path, while Incident_download stores the
                    // parent ID there.
                    data.Mid = "";
                    data.ID = jo.getString("LocalityIDPK");
                    data.Code = jo.getString("LocalityCode");
                    data.Name = jo.getString("LocalityName");

                    dbadapter_new.insert_incidententry_input_locality_Master_insertion(data);
                }

            } else if (tag.equalsIgnoreCase("3")) {
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("GetBuildingDetails");
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentBuilding");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    Incident_input_master data = new Incident_input_master();

                    data.Mid = "";
                    data.ID = jo.getString("BuildingIDPK");
                    data.Code = jo.getString("BuildingCode");
                    data.Name = jo.getString("BuildingName");

                    dbadapter_new.insert_incidententry_input_building_Master_insertion(data);
                }
            } else if (tag.equalsIgnoreCase("4")) {
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("GetFloorDetails");
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentFloor");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    Incident_input_master data = new Incident_input_master();

                    data.Mid = "";
                    data.ID = jo.getString("FloorIDPK");
                    data.Code = jo.getString("FloorCode");
                    data.Name = jo.getString("FloorName");

                    dbadapter_new.insert_incidententry_input_floor_Master_insertion(data);
                }
            } else if (tag.equalsIgnoreCase("5")) {
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("GetSpotDetails");
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentSpot");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    Incident_input_master data = new Incident_input_master();

                    data.Mid = "";
                    data.ID = jo.getString("SpotIDPK");
                    data.Code = jo.getString("SpotCode");
                    data.Name = jo.getString("SpotName");

                    dbadapter_new.insert_incidententry_input_spot_Master_insertion(data);
                }
            } else if (tag.equalsIgnoreCase("6")) {
                // Tags 6 and 7 both read the ContractLocation key, but from different fields: wing
                // IDs end in PK and division IDs do not.
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("ContractLocation");
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentWing");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    Incident_input_master data = new Incident_input_master();

                    data.Mid = "";
                    data.ID = jo.getString("AssWingIDPK");
                    data.Code = jo.getString("AssWingCode");
                    data.Name = jo.getString("AssWingName");

                    dbadapter_new.insert_incidententry_input_wing_Master_insertion(data);
                }
            } else if (tag.equalsIgnoreCase("7")) {
                JSONObject MainObject = new JSONObject(result);
                n_timetableobj = MainObject.getJSONArray("ContractLocation");
                if (n_timetableobj.length() > 0) {
                    dbadapter_new.commondelete("delete from incidentDivision");
                }
                for (int i = 0; i < n_timetableobj.length(); i++) {
                    JSONObject jo = n_timetableobj.getJSONObject(i);

                    // Divisions use the same holder as contracts, with DivisionID, DivisionCode
                    // and DivisionName mapped onto its three fields.
                    RM_supplementary_cost data = new RM_supplementary_cost();
                    data.CCMSupID = jo.getString("DivisionID");
                    data.SupplimentryCode = jo.getString("DivisionCode");
                    data.SupplimentryName = jo.getString("DivisionName");

                    dbadapter_new.insert_incidententry_input_divisionMaster_insertion(data);
                }
            }


            // Runs only after every row is inserted, so the picker lists the new table.
            Dialog_Show(tag);
        } catch (Exception e) {
            // Any failure in parsing or inserting becomes the "Error" tag, which shows a parsing
            // Snackbar and opens no picker.
            Dialog_Show("Error");
        }

    }

    /**
     * Opens the picker that matches tag over the local table just filled. Every picker is a
     * titleless, non-cancelable dialog with a close icon, a search box that re-queries on each
     * text change, and a list whose item click writes the name into the form. Tag 6 has no branch,
     * so wing data is only stored.
     */
    public void Dialog_Show(String tag) {
        try {
            Log.i("serviceURL_CA", "Insert data result" + tag);
            if (tag.equalsIgnoreCase("1")) {
                Log.i("serviceURL_CA", "Insert datacame" + tag);
                final Dialog building_dlg = new Dialog(this);
                // The window feature must be requested before setContentView. setCancelable(false)
                // keeps the back key and outside taps from closing the picker, so it closes only
                // through the close icon or a pick.
                building_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dlg.setCancelable(false);

                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();
                // Applies the DialogAnimation style to this dialog's window through its live
                // attributes.
                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                // The heading and hint tell the user which level this picker is for; the same
                // layout serves every level.
                TextView tv_confirmation = (TextView) building_dlg.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Contract");
                textView_d.setHint("Enter Contract Name");
                // Swaps in a fresh open helper. The search watcher and the initial query below
                // both read the field, so they use this instance.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                building_dlg.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) building_dlg.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        building_dlg.dismiss();
                    }
                });

                // Only afterTextChanged is used: it runs once per edit with the final text.
                textView_d.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The contract search is wrapped so a failed query or adapter swap leaves
                        // the current list in place. The other levels have no such guard.
                        try {
                            Cursor mCursor = myDbHelper
                                    .get_contract_from_search_for_incident_entry(s
                                            .toString());
                            // A new adapter is built over the search cursor. Setting the old
                            // adapter's cursor to null through changeCursor closes that cursor
                            // before the new adapter is installed.
                            SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                    IncidentEntry.this,
                                    R.layout.incidentcustombuildingitem, mCursor,
                                    contract_columns, contract_to);
                            ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                            contractlist.setAdapter(dataSource);
                        } catch (Exception e) {
                        }
                    }
                });
                // The full contract list fills the picker before the user types anything.
                Cursor c = myDbHelper.get_contract_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(this,
                        R.layout.incidentcustombuildingitem, c, contract_columns,
                        contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                // The picked name is read from the row's TextView, not from the cursor, so it is
                // exactly the text shown in the row.
                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        inccontract = tv_contract.getText().toString();
                        editText_contract.setText(inccontract);
                        building_dlg.dismiss();
                    }
                });
            }

            // Location picker. It has the same structure as the contract picker, with the
            // GetLocalityDetails rows bound through location_columns. A pick fills
            // editText_locality, which the building step later turns back into an ID.
            if (tag.equalsIgnoreCase("2")) {
                final Dialog building_dlg = new Dialog(this);
                building_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dlg.setCancelable(false);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) building_dlg.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Location");
                textView_d.setHint("Enter Location Name");


                // Fresh helper for the location queries below.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();


                building_dlg.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) building_dlg.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        building_dlg.dismiss();
                    }
                });
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    // Queries the locality table for the typed text and replaces the list adapter,
                    // closing the previous cursor.
                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_location_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                location_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Starts with every stored locality, which after a tag 2 reply means the
                // localities of the selected contract.
                Cursor c = myDbHelper.get_locality_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(this,
                        R.layout.incidentcustombuildingitem, c, location_columns,
                        contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        // Sets inlocality and the locality field. Building, floor and spot were
                        // already cleared when the download started.
                        inlocality = tv_contract.getText().toString();
                        editText_locality.setText(inlocality);
                        building_dlg.dismiss();
                    }
                });
            }

            // Building picker over the incidentBuilding table. A pick fills spnbuilding, which the
            // floor step resolves to SetBuildingID.
            if (tag.equalsIgnoreCase("3")) {
                final Dialog building_dlg = new Dialog(this);
                building_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dlg.setCancelable(false);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) building_dlg.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Building");
                textView_d.setHint("Enter Building Name");


                // Fresh helper for the building queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();


                building_dlg.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) building_dlg.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        building_dlg.dismiss();
                    }
                });
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    // Re-queries buildings for the typed text and swaps adapters, closing the old
                    // cursor.
                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_building_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                building_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of all stored buildings.
                Cursor c = myDbHelper.get_building_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(this,
                        R.layout.incidentcustombuildingitem, c, building_columns,
                        contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        // Stores the picked building name in inbuilding and shows it in
                        // spnbuilding.
                        inbuilding = tv_contract.getText().toString();
                        spnbuilding.setText(inbuilding);
                        building_dlg.dismiss();
                    }
                });
            }

            // Floor picker over incidentFloor. On the floor tap, each of the two requests that
            // reaches this method opens one of these dialogs.
            if (tag.equalsIgnoreCase("4")) {
                final Dialog building_dlg = new Dialog(this);
                building_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dlg.setCancelable(false);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) building_dlg.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Floor");
                textView_d.setHint("Enter Floor Name");


                // Fresh helper for the floor queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();


                building_dlg.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) building_dlg.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        building_dlg.dismiss();
                    }
                });

                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    // Re-queries floors for the typed text and swaps adapters, closing the old
                    // cursor.
                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_floor_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                floor_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of all stored floors.
                Cursor c = myDbHelper.get_floor_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(this,
                        R.layout.incidentcustombuildingitem, c, floor_columns,
                        contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        // Stores the picked floor name. The spot step turns it back into
                        // SetFloorID.
                        infloor = tv_contract.getText().toString();
                        spnfloor.setText(infloor);
                        building_dlg.dismiss();
                    }
                });
            }

            // Spot picker over incidentSpot. This is the last level of the location chain, so a
            // pick here completes the location part of the form.
            if (tag.equalsIgnoreCase("5")) {
                final Dialog building_dlg = new Dialog(this);
                building_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dlg.setCancelable(false);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) building_dlg.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Spot");
                textView_d.setHint("Enter Spot Name");


                // Fresh helper for the spot queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();


                building_dlg.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) building_dlg.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        building_dlg.dismiss();
                    }
                });

                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    // Re-queries spots for the typed text and swaps adapters, closing the old
                    // cursor.
                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_spot_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                spot_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of all stored spots.
                Cursor c = myDbHelper.get_spot_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(this,
                        R.layout.incidentcustombuildingitem, c, spot_columns,
                        contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        // Stores the picked spot name in inspot and spnspot.
                        inspot = tv_contract.getText().toString();
                        spnspot.setText(inspot);
                        building_dlg.dismiss();
                    }
                });
            }
            // Division picker over incidentDivision. It is independent of the location chain. Tag
            // 6 has no branch before this one, so a wing reply only fills its table.
            if (tag.equalsIgnoreCase("7")) {
                final Dialog building_dlg = new Dialog(this);
                building_dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dlg.setCancelable(false);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) building_dlg.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Division");
                textView_d.setHint("Enter Division Name");


                // Fresh helper for the division queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();


                building_dlg.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) building_dlg.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        building_dlg.dismiss();
                    }
                });

                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    // Re-queries divisions for the typed text and swaps adapters, closing the old
                    // cursor.
                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_division_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                division_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of all stored divisions.
                Cursor c = myDbHelper.get_division_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(this,
                        R.layout.incidentcustombuildingitem, c, division_columns,
                        contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        // Stores the picked division name in indivision and spndivision.
                        indivision = tv_contract.getText().toString();
                        spndivision.setText(indivision);
                        building_dlg.dismiss();
                    }
                });
            }

            // Incident_InsertData passes "Error" when a reply cannot be parsed. This branch also
            // matches the tag convention that Incident_download uses.
            if (tag.equalsIgnoreCase("Error")) {
                SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                .text("Contact Admin!! JSON Parsing Error") // text to display
                                .textColor(Color.parseColor("#ffffff")) // change the text color
                                .color(Color.parseColor("#194BA0")) // change the background color
                );
            }

        } catch (Exception e) {
            // Any failure while building a picker, such as a missing view or a failed query, is
            // only logged and no dialog appears.
            Log.i("Error", e.toString());
        }

    }

    /**
     * Progress dialog shared by showDialog_, showDlg and dismissDialog. Each show call replaces
     * the reference, so dismissDialog reaches only the latest one.
     */
    ProgressDialog pDialog;

    /**
     * Shows a non-cancelable spinner-style progress dialog with the given message and stores it in
     * pDialog. The max of 100 has no visible effect in spinner style.
     */
    private void showDialog_(String PROGRESS_DIALOG) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(PROGRESS_DIALOG);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, because it checks for null and isShowing first.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Background download of one master list. execute takes the URL, the tag "1" to "7" and, for
     * tags 2 to 6, a parent ID stored as Mid. onPostExecute then opens the matching picker or
     * shows the parsing error.
     */
    public class Incident_download extends AsyncTask<String, Integer, String> {
        /**
         * This task's own progress dialog. It hides the activity's pDialog field, so dismissDialog
         * does not close it.
         */
        ProgressDialog pDialog;
        DBAdapter DBadapter_connect;


        /**
         * Runs on the UI thread before the download. It shows a non-cancelable indeterminate
         * dialog and opens the DBAdapter that doInBackground writes through.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(IncidentEntry.this);

            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMessage("Please Wait while Downloading...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);


            pDialog.show();
            DBadapter_connect = new DBAdapter(IncidentEntry.this);
            DBadapter_connect.open();
        }

        /**
         * Expects two values, the count done and the total. At count 1 the bar leaves
         * indeterminate mode. For example, count 3 of total 12 gives 25.0 and sets the bar to 25.
         * The total must be non-zero for the percentage to be meaningful.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            int count = progress[0];

            int total = progress[1];

            if (count == 1) {
                pDialog.setIndeterminate(false);
                pDialog.setMessage("Please Wait while Downloading...");
            }

            float Percentage = (count * 100.0F / total);
            pDialog.setProgress((int) Percentage);
        }

        /**
         * Downloads the URL, then parses and stores the list that matches the tag. It returns the
         * tag on success, "Error" on bad JSON, "Exception Caught" on a network failure and
         * "completed" for an unknown tag.
         */
        @Override
        protected String doInBackground(String... params) {
            String current = params[0];
            String tag = params[1];

            HttpURLConnection urlConnection = null;
            // Stays "0" when the server does not answer 200. new JSONObject("0") then throws, and
            // the task returns "Error".
            String line = "0";
            try {
                URL url = new URL(current);
                urlConnection = (HttpURLConnection) url.openConnection();

                // getResponseCode() makes the request. Only HTTP 200 reads a body.
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    while (true) {

                        // Reads one byte at a time until the end of the stream (-1), then turns
                        // the collected bytes into text with the platform default charset.
                        int i = in.read();
                        if (i != -1) {
                            outputStream.write(i);
                        } else {
                            byte[] resulted = outputStream.toByteArray();
                            line = new String(resulted);
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure while connecting or reading returns this string. onPostExecute has
                // no branch for it, so only the progress dialog closes.
                return "Exception Caught";
            } finally {
                // Runs on every exit from the try, including the early return, so the connection
                // is always released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            try {
                if (tag.equalsIgnoreCase("1")) {

                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    // This path reads the ContractLocation key for every tag, and its ID fields
                    // lack the PK suffix used by the Volley replies (wing excepted). The two paths
                    // therefore expect differently shaped server JSON.
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");

                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentContract");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        RM_supplementary_cost data = new RM_supplementary_cost();
                        data.CCMSupID = jo.getString("ContractID");
                        data.SupplimentryCode = jo.getString("ContractCode");
                        data.SupplimentryName = jo.getString("ContractName");

                        DBadapter_connect.insert_incidententry_input_contractMaster_insertion(data);
                    }


                } else if (tag.equalsIgnoreCase("2")) {
                    // Tags 2 to 6 need a third execute argument, and it is stored as Mid on every
                    // row.
                    String parent = params[2];
                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");

                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentLocality");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        Incident_input_master data = new Incident_input_master();

                        data.Mid = parent;
                        data.ID = jo.getString("LocalityID");
                        data.Code = jo.getString("LocalityCode");
                        data.Name = jo.getString("LocalityName");

                        DBadapter_connect.insert_incidententry_input_locality_Master_insertion(data);
                    }

                } else if (tag.equalsIgnoreCase("3")) {
                    String parent = params[2];
                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");
                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentBuilding");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        Incident_input_master data = new Incident_input_master();

                        data.Mid = parent;
                        data.ID = jo.getString("BuildingID");
                        data.Code = jo.getString("BuildingCode");
                        data.Name = jo.getString("BuildingName");

                        DBadapter_connect.insert_incidententry_input_building_Master_insertion(data);
                    }

                } else if (tag.equalsIgnoreCase("4")) {
                    String parent = params[2];
                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");

                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentFloor");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        Incident_input_master data = new Incident_input_master();

                        data.Mid = parent;
                        data.ID = jo.getString("FloorID");
                        data.Code = jo.getString("FloorCode");
                        data.Name = jo.getString("FloorName");

                        DBadapter_connect.insert_incidententry_input_floor_Master_insertion(data);
                    }

                } else if (tag.equalsIgnoreCase("5")) {
                    String parent = params[2];
                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");

                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentSpot");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        Incident_input_master data = new Incident_input_master();

                        data.Mid = parent;
                        data.ID = jo.getString("SpotID");
                        data.Code = jo.getString("SpotCode");
                        data.Name = jo.getString("SpotName");

                        DBadapter_connect.insert_incidententry_input_spot_Master_insertion(data);
                    }

                } else if (tag.equalsIgnoreCase("6")) {
                    String parent = params[2];
                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");

                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentWing");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        Incident_input_master data = new Incident_input_master();

                        data.Mid = parent;
                        data.ID = jo.getString("AssWingIDPK");
                        data.Code = jo.getString("AssWingCode");
                        data.Name = jo.getString("AssWingName");

                        DBadapter_connect.insert_incidententry_input_wing_Master_insertion(data);
                    }

                } else if (tag.equalsIgnoreCase("7")) {

                    JSONArray n_timetableobj = null;

                    JSONObject MainObject = new JSONObject(line);
                    n_timetableobj = MainObject.getJSONArray("ContractLocation");

                    if (n_timetableobj.length() > 0) {
                        DBadapter_connect.commondelete("delete from incidentDivision");
                    }
                    for (int i = 0; i < n_timetableobj.length(); i++) {
                        JSONObject jo = n_timetableobj.getJSONObject(i);

                        RM_supplementary_cost data = new RM_supplementary_cost();
                        data.CCMSupID = jo.getString("DivisionID");
                        data.SupplimentryCode = jo.getString("DivisionCode");
                        data.SupplimentryName = jo.getString("DivisionName");

                        DBadapter_connect.insert_incidententry_input_divisionMaster_insertion(data);
                    }

                } else {
                    // An unknown tag closes the background adapter and returns "completed", which
                    // opens no picker.
                    DBadapter_connect.close();
                    return "completed";

                }
            } catch (JSONException e) {

                // Only a JSONException is caught here. A database error would escape
                // doInBackground.
                return "Error";
            }

            // The tag itself goes back to onPostExecute, which uses it to pick the dialog.
            return tag;

        }//doInBackground

        /**
         * Runs on the UI thread. It closes the progress dialog and then opens the picker for the
         * returned tag. These pickers keep a title and default cancel behaviour, unlike those in
         * Dialog_Show.
         */
        @Override
        protected void onPostExecute(String tag) {
            super.onPostExecute(tag);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }


            // Contract picker over the table the background step filled. A pick writes inccontract
            // and the contract field.
            if (tag.equalsIgnoreCase("1")) {
                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Contract:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                textView_d.setHint("Enter Contract Name");
                // Fresh helper for this picker's queries, read through the field by the watcher
                // too.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    // Re-queries contracts for the typed text and swaps adapters, closing the
                    // previous cursor.
                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_contract_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                contract_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                Cursor c = myDbHelper.get_contract_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this,
                        R.layout.incidentcustombuildingitem, c,
                        contract_columns, contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        inccontract = tv_contract.getText().toString();
                        editText_contract.setText(inccontract);
                        building_dlg.dismiss();
                    }
                });
            }

            // Location picker. It mirrors the tag 2 branch of Dialog_Show, but with a title and no
            // close icon.
            if (tag.equalsIgnoreCase("2")) {
                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Location:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                textView_d.setHint("Enter Location Name");
                // Fresh helper for the location queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_location_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                location_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of every stored locality.
                Cursor c = myDbHelper.get_locality_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this,
                        R.layout.incidentcustombuildingitem, c,
                        location_columns, contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        inlocality = tv_contract.getText().toString();
                        editText_locality.setText(inlocality);
                        building_dlg.dismiss();
                    }
                });
            }
            // Building picker, filled from the incidentBuilding table written in doInBackground.
            if (tag.equalsIgnoreCase("3")) {

                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Building:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                textView_d.setHint("Enter Building Name");
                // Fresh helper for the building queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_building_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                building_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of every stored building.
                Cursor c = myDbHelper.get_building_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this,
                        R.layout.incidentcustombuildingitem, c,
                        building_columns, contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        inbuilding = tv_contract.getText().toString();
                        spnbuilding.setText(inbuilding);
                        building_dlg.dismiss();
                    }
                });
            }
            // Floor picker, filled from incidentFloor.
            if (tag.equalsIgnoreCase("4")) {
                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Floor:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                textView_d.setHint("Enter Floor Name");
                // Fresh helper for the floor queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_floor_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                floor_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of every stored floor.
                Cursor c = myDbHelper.get_floor_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this,
                        R.layout.incidentcustombuildingitem, c,
                        floor_columns, contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        infloor = tv_contract.getText().toString();
                        spnfloor.setText(infloor);
                        building_dlg.dismiss();
                    }
                });
            }
            // Spot picker, filled from incidentSpot.
            if (tag.equalsIgnoreCase("5")) {
                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Spot:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                textView_d.setHint("Enter Spot Name");
                // Fresh helper for the spot queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_spot_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                spot_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of every stored spot.
                Cursor c = myDbHelper.get_spot_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this,
                        R.layout.incidentcustombuildingitem, c,
                        spot_columns, contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        inspot = tv_contract.getText().toString();
                        spnspot.setText(inspot);
                        building_dlg.dismiss();
                    }
                });
            }
            // Division picker, filled from incidentDivision. Like Dialog_Show, there is no branch
            // for tag 6, so wing data is stored without a picker.
            if (tag.equalsIgnoreCase("7")) {
                final Dialog building_dlg = new Dialog(IncidentEntry.this);
                building_dlg
                        .setContentView(R.layout.activity_incidentbuilding);
                building_dlg.setTitle("Division:");
                WindowManager.LayoutParams wmlp = building_dlg.getWindow()
                        .getAttributes();

                wmlp.windowAnimations = R.style.DialogAnimation;
                final ListView contractlist = (ListView) building_dlg
                        .findViewById(R.id.incidentbuildinglist);
                final EditText textView_d = (EditText) building_dlg
                        .findViewById(R.id.txtSearch);
                textView_d.setHint("Enter Division Name");
                // Fresh helper for the division queries.
                myDbHelper.close();
                myDbHelper = new DBAdapter(IncidentEntry.this);
                myDbHelper.open();
                textView_d.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }


                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        Cursor mCursor = myDbHelper
                                .get_division_from_search_for_incident_entry(s
                                        .toString());
                        SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                                IncidentEntry.this,
                                R.layout.incidentcustombuildingitem, mCursor,
                                division_columns, contract_to);
                        ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                        contractlist.setAdapter(dataSource);

                    }
                });

                // Initial list of every stored division.
                Cursor c = myDbHelper.get_division_for_incident_entry();

                SimpleCursorAdapter dataSource = new SimpleCursorAdapter(
                        IncidentEntry.this,
                        R.layout.incidentcustombuildingitem, c,
                        division_columns, contract_to);


                contractlist.setAdapter(dataSource);

                building_dlg.show();

                contractlist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv_contract = (TextView) view
                                .findViewById(R.id.incidentcustombuilding);
                        indivision = tv_contract.getText().toString();
                        spndivision.setText(indivision);
                        building_dlg.dismiss();
                    }
                });
            }

            // Reached when doInBackground hit a JSONException, including the case where a non-200
            // reply left the body as "0".
            if (tag.equalsIgnoreCase("Error")) {
                SnackbarManager.show(Snackbar.with(IncidentEntry.this) // context
                                .text("Contact Admin!! JSON Parsing Error") // text to display
                                .textColor(Color.parseColor("#ffffff")) // change the text color
                                .color(Color.parseColor("#194BA0")) // change the background color
                );
            }

        }
    }

    /**
     * Leaves out super.onBackPressed, so the back key does nothing here. The screen is left only
     * through the back button or a successful submit.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds a yyyy-MM-dd HH:mm:ss string for the current moment without storing it anywhere.
     */
    private void currenttime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        simpleDateFormat.format(date);
    }

    /**
     * True when there is an active network that is connected or connecting. With no active
     * network, getActiveNetworkInfo returns null and the result is false. It does not check that
     * the server can be reached.
     */
    private boolean CheckInternet() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Seeds the picker fields from the device clock and writes the date as dd-MM-yyyy and the time
     * as HH:mm. For example, 8:05 in the evening gives "20:05", because HOUR_OF_DAY runs from 0 to
     * 23.
     */
    private void setCurrentDateandTime() {
        final Calendar cal = Calendar.getInstance();
        sday = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, matching DatePickerDialog, so smonth can go straight into
        // onCreateDialog; only the displayed text adds one.
        smonth = cal.get(Calendar.MONTH);
        syear = cal.get(Calendar.YEAR);
        String dd = null;
        String mm = null;


        // Same padding as in datepick, so text from the clock and text from a later pick look
        // alike.
        if (String.valueOf(sday).length() == 1) {
            dd = "0" + String.valueOf(sday);
        } else {
            dd = String.valueOf(sday);
        }
        if (String.valueOf(smonth + 1).length() == 1) {
            mm = "0" + String.valueOf(smonth + 1);
        } else {
            mm = String.valueOf(smonth + 1);
        }
        incidentdate.setText(new StringBuilder()
                .append(dd).append('-').append(mm).append('-').append(syear));


        // The hour is taken in 24-hour form so it matches both the timepick output and what
        // TimePickerDialog expects.
        sminute = cal.get(Calendar.MINUTE);
        shours = cal.get(Calendar.HOUR_OF_DAY);

        String h = null, m = null;
        if (String.valueOf(shours).length() == 1) {
            h = "0" + String.valueOf(shours);
        } else {
            h = String.valueOf(shours);
        }
        if (String.valueOf(sminute).length() == 1) {
            m = "0" + String.valueOf(sminute);
        } else {
            m = String.valueOf(sminute);
        }

        incidenttime
                .setText(new StringBuilder().append(h).append(':')
                        .append(m));

    }

    /**
     * Same as showDialog_: a non-cancelable spinner progress dialog stored in pDialog so
     * dismissDialog can close it.
     */
    private void showDlg(String Process) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(Process);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
}
