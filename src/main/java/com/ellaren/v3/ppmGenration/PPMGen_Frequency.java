/*
 * Shows a frequency and date choice screen, marked as step 3 on a step bar. When a network is
 * available it downloads the frequency list for the user, stores each entry in the local database,
 * and fills a spinner from that database. Picking a spinner entry looks its name up in the
 * database to set FrequencyIDPK, which the next button checks. The date field starts at today and
 * is changed only through a date picker. The back button reopens PPMGen_ManualAsset with the
 * extras this screen received, while the system back press is absorbed.
 */
package com.ellaren.v3.ppmGenration;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields hold the intent extras that are passed back on navigation, the last parsed frequency row,
 * and the frequency key the user selected.
 */
public class PPMGen_Frequency extends AppCompatActivity {
    public Context context;
    DBAdapter myDbHelper = new DBAdapter(this);
    Button bt_back, bt_next;
    Spinner sp_frequency;
    EditText et_selectedDate;
    /**
     * FrequencyIDPK stays "0" until a spinner selection resolves a key, while GetFrequencyIDPK,
     * GetFrequencyCode and GetFrequencyName hold only the most recent row read from the download.
     */
    String userid="",division="",username="" ,GetBarcodeNumber="", AssetIDPK="",FrequencyIDPK="0",GetFrequencyname="",GetFrequencyIDPK="",GetFrequencyCode="",GetFrequencyName="";
    int mYear, mMonth, mDay;
    String Current_date="" , SelectedDate="";
    /**
     * These defaults are overwritten in onCreate by Bundle.getString, which returns null for any
     * key the starting intent did not supply.
     */
    String ContractName = "0", LocalityName = "0", BuildingName ="0", FloorName = "0", SpotName = "0";
    String setFloorIDPK="0";
    /**
     * Null until showDlg runs the first time, so dismissDialog checks for null.
     */
    ProgressDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m_gen__frequency);
        context = this;


        //Open Db
        myDbHelper = new DBAdapter(this);
        // Opened before InitUI because the download callback and the spinner listener both read
        // and write the local tables.
        myDbHelper.open();


        //Get the details from intant extra
       Bundle bundle = getIntent().getExtras();
        // These keys are the same ones the back button passes to PPMGen_ManualAsset, so the
        // previous screen can rebuild its state.
        userid = bundle.getString("USERID");
        division = bundle.getString("DIVISION");
        username = bundle.getString("USERNAME");
        GetBarcodeNumber= bundle.getString("BarcodeNo");
        AssetIDPK= bundle.getString("AssetIDPK");

        //Get Basic hierarchy details
        ContractName = bundle.getString("ContractName");
        LocalityName = bundle.getString("LocalityName");
        BuildingName = bundle.getString("BuildingName");
        FloorName = bundle.getString("FloorName");
        SpotName = bundle.getString("SpotName");
        Log.i("GetDetails",ContractName);

        // InitUI also starts the download, so it must run after userid is read and the database is
        // open.
        InitUI();
    }

    private void InitUI() {
        StepBarView stepBarView_new= (StepBarView)findViewById((R.id.stepBarView_new));
        // The step bar is fixed at step 3 and disabled, so the user cannot change steps through
        // it.
        stepBarView_new.setAllowTouchStepTo(3);
        stepBarView_new.setReachedStep(3);
        stepBarView_new.setEnabled(false);

        bt_back=(Button)findViewById(R.id.bt_back);
        bt_next=(Button)findViewById(R.id.bt_next);
        sp_frequency=(Spinner)findViewById(R.id.sp_frequency);
        et_selectedDate=(EditText)findViewById(R.id.et_selectedDate);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is zero-padded, so month 3 and day 5 give text ending in "-03-05".
        Current_date= dateformat.format(c.getTime());

        et_selectedDate.setText(Current_date);
        // A null key listener blocks typing, so the date can only change through the picker opened
        // on click.
        et_selectedDate.setKeyListener(null);




        bt_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every extra received in onCreate is forwarded, so going back keeps the user,
                // asset and location context.
                Intent in = new Intent(context, PPMGen_ManualAsset.class);
                in.putExtra("USERID", userid);
                in.putExtra("DIVISION", division);
                in.putExtra("USERNAME", username);
                in.putExtra("BarcodeNo", GetBarcodeNumber);
                in.putExtra("AssetIDPK", AssetIDPK);
                in.putExtra("ContractName", ContractName);
                in.putExtra("LocalityName", LocalityName);
                in.putExtra("BuildingName", BuildingName);
                in.putExtra("FloorName", FloorName);
                in.putExtra("SpotName", SpotName);
                PPMGen_Frequency.this.startActivity(in);
                // Finishing removes this screen, so it does not stay under the reopened asset
                // screen.
                finish();

            }
        });



        bt_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The handler acts only after GetFrequencyID has resolved a key other than the
                // initial "0".
                if (!FrequencyIDPK.equals("0")) {

                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("No Internet Connection ") // text to display
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                }
            }

        });



        sp_frequency.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Runs on each selection, including the first one after
                        // GetSPinnerFrequencyList sets the adapter, so FrequencyIDPK tracks the
                        // visible item.
                        GetFrequencyname = sp_frequency.getSelectedItem().toString();
                        GetFrequencyID(GetFrequencyname);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }

        );


        et_selectedDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens at today, not at a date picked earlier.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so it gets 1 added, and the parts are
                                // not padded: month index 2 and day 5 give text ending in "-3-5",
                                // unlike the "-03-05" form of the initial text.
                                SelectedDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                                // Display Selected date in textbox
                                et_selectedDate.setText(SelectedDate);

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });




        // Without a network, only a snackbar is shown and the spinner stays empty.
        boolean isNetworkAvailable = CheckInternet();

        if (isNetworkAvailable) {
            GetFrequencyDetails();

        } else {
            SnackbarManager.show(
                    Snackbar.with(context)
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));

        }

    }





    // Download Frequency list
    private void GetFrequencyDetails() {

        // The dialog cannot be cancelled, so both the success and the error callbacks must dismiss
        // it.
        showDlg("Downloading frequency details....");
        ServiceURL service = new ServiceURL(PPMGen_Frequency.this);
        String serviceURL_CA = service.GetFrequencyDetailsURL(userid);


        Log.i("serviceURL_CA", serviceURL_CA);
        StringRequest stringRequest = new StringRequest(serviceURL_CA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    dismissDialog();

                    // A body of "0" means there are no records, and it is checked before parsing
                    // because "0" is not a JSON object.
                    if (response.trim().equals("0")) {

                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("No record for frequency... ") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));


                    } else {

                        JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        // Each array element must have FrequencyIDPK, FrequencyCode and
                        // FrequencyName, and a missing key throws into the catch below.
                        JSONArray jsonArray = jsonObject.getJSONArray("FrequencyList");
                        int count = jsonArray.length();

                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);


                                // These fields are overwritten on each pass, so after the loop
                                // they hold the last row, and each row is inserted into the local
                                // table as it is read.
                                GetFrequencyIDPK=jObj.getString("FrequencyIDPK");
                                GetFrequencyCode=jObj.getString("FrequencyCode");
                                GetFrequencyName=jObj.getString("FrequencyName");



                                //insert frequency details to local DB
                                 myDbHelper.InsertIntoPPMWoFrequencyList(GetFrequencyIDPK,GetFrequencyCode,GetFrequencyName);
                            }

                            // The spinner is filled from the database, not from the JSON, so it
                            // shows whatever the table holds after the inserts.
                            GetSPinnerFrequencyList();

                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(context)
                                            .text("No record for discipline... ") // text to display
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0")));


                        }

                    }

                } catch (Exception e) {

                    // Any parse or database exception stops the loop early, and rows inserted
                    // before the failure stay in the table.
                    Toast.makeText(context, " Descipline : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                displayMsg(volleyError.getMessage());
                // The dialog is dismissed on failure as well, so the screen does not stay blocked.
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Accept is the only header added to the request.
                params.put("Accept", "application/json");
                return params;
            }
        };

        // Volley delivers the callbacks above on the main thread, so they can touch views
        // directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);


    }






    //get frequency details from local database
    private void GetSPinnerFrequencyList() {

        try {

            // The order of this array sets the spinner order and decides which name is selected
            // first.
            String arr[] = myDbHelper.getSpinnerPPMWoFrequencyListStringArray();

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_frequency.setAdapter(adapter);

        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }



    //Get frequency ID from local
    private void GetFrequencyID(String name) {

        try {

            // The database is reopened before each lookup, because this runs on every spinner
            // selection.
            myDbHelper.open();

            Cursor installCursor = myDbHelper.getFrequencyID(name);

            // If no row matches the name, FrequencyIDPK keeps its previous value, which may still
            // be "0".
            if (installCursor.moveToFirst()) {


                FrequencyIDPK = installCursor.getString(installCursor.getColumnIndex("FrequencyIDPK"));

                Log.i("ID", FrequencyIDPK);
            }
            installCursor.close();

        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }




    //Get Network
    public boolean CheckInternet() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network makes the check return false.
        NetworkInfo wifi = connec != null ? connec.getActiveNetworkInfo() : null;

        // A network that is still connecting counts as available, so the download can start before
        // the link is fully up.
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return true;

        }

        return false;
    }



    private void showDlg(String value) {

        // Each call builds a new dialog and replaces the reference, so dismissDialog reaches only
        // the latest one.
        pDialog = new ProgressDialog(PPMGen_Frequency.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(value);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }


    /**
     * Requires that showDlg has run, because pDialog is null before that.
     */
    private void setDialogMsg(String value) {
        pDialog.setMessage(value);

    }

    private void dismissDialog() {
        try {
            // The guard lets this be called when no dialog was ever shown or the dialog is already
            // closed.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void displayMsg(String value) {
        Toast.makeText(context, value, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass and reported as handled, while other keys
        // return false without calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            super.onKeyDown(keyCode, event);
            return true;
        } else {

            return false;
        }
    }

    /**
     * The empty body keeps a back press from closing the screen, so the user leaves through
     * bt_back, which passes the extras along.
     */
    @Override
    public void onBackPressed() {

    }

}
