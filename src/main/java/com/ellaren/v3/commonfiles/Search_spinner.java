/*
 * Lets the user record supplementary cost amounts against the id passed in as "RMCCMID", storing
 * each entry through DBAdapter and showing the saved entries in a list with a running total in a
 * header row. The choosable supplementary names come from a local master table, which is loaded
 * into three parallel lists that back the spinner through MyAdapter. The download button can
 * replace that master table from a web service through Volley and then rebind the spinner. Tapping
 * a saved row loads it into the form and turns the save button into "Update", long-pressing a row
 * offers to delete it, and the save button's label is the only record of which mode the form is
 * in. Every change to the entries rebuilds the cursor, the list adapter, the total and the header
 * in the same sequence.
 */
package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single screen for editing the supplementary cost entries of one id; the entries are persisted
 * immediately on save, update or delete, so leaving the screen needs no extra commit step.
 */
public class Search_spinner extends Activity {

    Spinner spin_rm_sup_cost;
    Button btn_suppli_cost_save,btn_suppli_cost_done,btn_suppli_cost_cancel,btn_suppli_cost_clear,btn_rm_supplementary_cost_download;
    EditText editText_sup_cost_narration_amt;
    ListView lstview_sup_narration_with_amt_entered_list;

    /**
     * Several methods replace this with a newly created and opened DBAdapter, and later calls use
     * whichever instance was assigned last.
     */
    DBAdapter myDbHelper;
    TextView idmaintain;
    /**
     * Rebuilt over a fresh cursor after every add, update and delete rather than having its cursor
     * swapped.
     */
    SimpleCursorAdapter listAdapter;
    /**
     * Inflated from the footer layout but attached with addHeaderView, so the total appears above
     * the entries; it is recreated on every refresh and holds the only view showing
     * consolidateAmt.
     */
    View headerView;
    /**
     * Cursor behind listAdapter; each refresh keeps the old one, assigns a new query result here,
     * and closes the old one only after the new adapter is set, so the list never draws from a
     * closed cursor.
     */
    Cursor c1 ;
    /**
     * These three lists are parallel: index i in each describes the same master row, and index 0
     * is always the placeholder ("-1", "", hint text), so a spinner position can index all three
     * directly.
     */
    ArrayList<String> CCMSupID_lst = new ArrayList<String>();
    ArrayList<String> SupplimentryCode_lst = new ArrayList<String>();
    ArrayList<String> SupplimentryName_lst = new ArrayList<String>();

    String ccmid="";
    String assetid="";
    String tagno="";
    String username="";
    String division="";
    String userid="";
    /**
     * Sum of the Amount column over the saved entries for ccmid, recomputed from zero on each
     * refresh; for example, rows with "100" and "25.5" give 125.5 in the header.
     */
    double consolidateAmt=0d;
    /**
     * Progress dialog for the Volley download only; the AsyncTask download declares its own dialog
     * field that hides this one.
     */
    ProgressDialog pDialog; // Progress Dialog

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_spinner);


        Intent in = getIntent();
        Bundle b = in.getExtras();

        // Every entry query, insert, update and delete on this screen is keyed by this id.
        ccmid = b.getString("RMCCMID");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");
        username = b.getString("USERNAME");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");

        spin_rm_sup_cost = (Spinner)findViewById(R.id.spinner_rm_sup_narration_type);
        btn_rm_supplementary_cost_download = (Button)findViewById(R.id.btn_rm_sup_narration_type_download);
        btn_suppli_cost_save = (Button)findViewById(R.id.button_sup_narration_amt_save);
        btn_suppli_cost_done = (Button)findViewById(R.id.sup_narration_amt_action_done);
        btn_suppli_cost_cancel = (Button)findViewById(R.id.sup_narration_amt_action_cancel);
        btn_suppli_cost_clear = (Button)findViewById(R.id.sup_narration_amt_action_clear);

        editText_sup_cost_narration_amt = (EditText)findViewById(R.id.editText_sup_narration_amount);

        lstview_sup_narration_with_amt_entered_list = (ListView)findViewById(R.id.lst_sup_narration_with_amt_entered_list);
        idmaintain = (TextView)findViewById(R.id.rm_sup_cost_idmaintain);

        // The view is kept in the layout but hidden from the user.
        idmaintain.setVisibility(View.INVISIBLE);

        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        // The lists are cleared first because getrm_sup_cost_data only appends to them.
        CCMSupID_lst.clear();
        SupplimentryCode_lst.clear();
        SupplimentryName_lst.clear();

        // The lists must be filled before spinner_binding, since the adapter counts CCMSupID_lst
        // and reads the other two lists by position while drawing.
        getrm_sup_cost_data();

        spinner_binding();

        // Loads the entries already saved for ccmid so the list and the total reflect earlier
        // sessions.
        c1 = myDbHelper.selectrm_Sup_cost_Narration_list(ccmid);
        consolidateAmt = 0d;

        if (c1.moveToFirst())
        {
            do {
                // Amounts are stored as text and parsed here; a value that is not a valid decimal
                // makes Double.parseDouble throw NumberFormatException.
                consolidateAmt += Double.parseDouble(c1.getString(c1.getColumnIndex("Amount")));

            } while (c1.moveToNext());
        }

        listAdapter = new SimpleCursorAdapter(this,
                R.layout.activity_rm_sup_cost_narration_list_item_design, c1,
                fromColumns, toViews );

        lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is built from the footer layout so that its total text can be set before it
        // is attached.
        headerView = inflater.inflate(R.layout.invoicenarrationlistfooter, null);

        TextView narrationfooterTotalAmtValue =(TextView)headerView.findViewById(R.id.narrationfooterTotalAmtValue);
        narrationfooterTotalAmtValue.setText(String.valueOf(consolidateAmt));



        // The header is added before setAdapter, an order older ListView versions require. The
        // header also shifts item positions by one, which is why the click handlers read ids from
        // the row views instead of using the position.
        lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);


        lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);

        // Giving the header its own empty click handler lets the header view consume taps itself,
        // so they never reach the item-click handler, which looks up id views that the header does
        // not contain.
        headerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // Done and cancel both just close the screen, since entries were already written to the
        // database when saved.
        btn_suppli_cost_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_suppli_cost_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returns the form to add mode: this clears the amount, unlocks the spinner and moves it
        // to the placeholder, sets the label back to "Save" and re-enables download.
        btn_suppli_cost_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText_sup_cost_narration_amt.setText("");
                spin_rm_sup_cost.setEnabled(true);
                spin_rm_sup_cost.setSelection(0);
                btn_suppli_cost_save.setText("Save");
                btn_rm_supplementary_cost_download.setEnabled(true);
            }
        });

        btn_rm_supplementary_cost_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled while a request runs so that repeated taps cannot start
                // overlapping downloads; it is re-enabled here when offline and in both Volley
                // callbacks.
                btn_rm_supplementary_cost_download.setEnabled(false);

                if(CheckInternet()) {
                    doDownloadSupMasterDetonlineVolleyRequest();
                } else {
                    btn_rm_supplementary_cost_download.setEnabled(true);
                    SnackbarManager.show(
                            Snackbar.with(Search_spinner.this) // context
                                    .text("No Internet Connection") // text to display
                                    .textColor(Color.parseColor("#ffffff")) // change the text color
                                    .color(Color.parseColor("#323232"))); // change the background color
                }
            }
        });

        btn_suppli_cost_save.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Opens a new adapter so that the duplicate check and the later insert or update
                // use a database connection that is open.
                myDbHelper = new DBAdapter(Search_spinner.this);
                myDbHelper.open();
                int count =0;

                // Position 0 is the disabled placeholder, so a position greater than 0 means a
                // real supplementary was chosen; the amount only has to be non-empty.
                if(spin_rm_sup_cost.getSelectedItemPosition()>0 && editText_sup_cost_narration_amt.getText().length()>0)
                {
                    // The button label serves as the mode flag: "Save" inserts a new entry and
                    // "Update" is set by the row-click handler.
                    if(btn_suppli_cost_save.getText().toString().equals("Save"))
                    {

                        // Counts the existing entries for this ccmid and the chosen CCMSupID; only
                        // a count of 0 allows an insert, which keeps each supplementary to one
                        // entry per ccmid.
                        count = myDbHelper.check_before_add_rm_Sup_cost_narration_list_detail_using_rmwoid_supid(ccmid, CCMSupID_lst.get(spin_rm_sup_cost.getSelectedItemPosition()));
                        if (count == 0) {

                            // Passes the supplementary name as the narration, then the amount
                            // text, ccmid as the row key and the CCMSupID of the selected
                            // position.
                            addNarrationNow(SupplimentryName_lst.get(spin_rm_sup_cost.getSelectedItemPosition())
                                    , editText_sup_cost_narration_amt.getText().toString(), ccmid
                                    , CCMSupID_lst.get(spin_rm_sup_cost.getSelectedItemPosition()));
                        } else {

                            SnackbarManager.show(
                                    Snackbar.with(Search_spinner.this) // context
                                            .text(String.valueOf(SupplimentryName_lst.get(spin_rm_sup_cost.getSelectedItemPosition())) + "  Already Added") // text to display
                                            .textColor(Color.parseColor("#ffffff")) // change the text color
                                            .color(Color.parseColor("#323232"))); // change the background color
                        }
                    }else{
                        // In update mode the spinner was locked by the row-click handler, so it is
                        // unlocked before the update resets the form.
                        spin_rm_sup_cost.setEnabled(true);
                        updateNarrationNow(ccmid, CCMSupID_lst.get(spin_rm_sup_cost.getSelectedItemPosition())
                                , editText_sup_cost_narration_amt.getText().toString());
                    }
                }else{
                    Toast.makeText(Search_spinner.this,"Choose Supplementary Name & Enter Amt",Toast.LENGTH_LONG).show();
                }
            }
        });

        editText_sup_cost_narration_amt.addTextChangedListener(new TextWatcher()
        {

            public void afterTextChanged(Editable s)
            {
                // Clears a lone leading "0", so an amount cannot begin with zero: typing "0"
                // leaves the field empty, while "10" passes because its length is 2. The nested
                // call to setText fires this watcher again with an empty string, which does not
                // match, so it does not loop.
                if (s.length() == 1 && s.toString().equals("0"))
                {
                    editText_sup_cost_narration_amt.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });

        // A tap on a saved row loads that entry into the form for editing: the label changes to
        // "Update", download is disabled, and the spinner is moved to the entry's supplementary
        // and locked so that only the amount can change.
        AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id)
            {

                btn_suppli_cost_save.setEnabled(false);
                btn_suppli_cost_save.setText("Update");
                btn_suppli_cost_save.setEnabled(true);
                btn_rm_supplementary_cost_download.setEnabled(false);


                // These views hold the rmwoid and CCMSupID that the list adapter bound into the
                // row through fromColumns/toViews.
                TextView id_rm_woid_sup_cost_ccmsupid_idmaintain = (TextView) v.findViewById(R.id.rm_woid_sup_cost_ccmsupid);
                TextView id_rm_sup_cost_ccmsupid = (TextView) v.findViewById(R.id.rm_sup_cost_ccmsupid);

                Cursor PassName = myDbHelper.select_rm_Sup_cost_narration_list_detail_from_rmwoid_supid(id_rm_woid_sup_cost_ccmsupid_idmaintain.getText().toString(),id_rm_sup_cost_ccmsupid.getText().toString());
                if (PassName.moveToFirst()) {


                    do {
                        // Maps the entry's CCMSupID back to a spinner position through the
                        // parallel list; the placeholder at index 0 keeps list indexes equal to
                        // spinner positions.
                        int index = CCMSupID_lst.indexOf(id_rm_sup_cost_ccmsupid.getText().toString());

                        spin_rm_sup_cost.setSelection(index);
                        spin_rm_sup_cost.setEnabled(false);
                        // The stored amount text goes back into the field, where the zero watcher
                        // only clears a single "0".
                        editText_sup_cost_narration_amt.setText(PassName.getString(PassName.getColumnIndex("Amount")));

                    } while (PassName.moveToNext());
                    PassName.close();

                } else {
                    Toast.makeText(Search_spinner.this, "Cant Retrieve selected records", Toast.LENGTH_LONG).show();
                }

            }
        };

        lstview_sup_narration_with_amt_entered_list.setOnItemClickListener(mMessageClickedHandler);

        // A long press opens a yes/no dialog; the deletion happens only when yes is tapped, using
        // ids read from the long-pressed row's views.
        lstview_sup_narration_with_amt_entered_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int i, long l) {

                final Dialog go = new Dialog(Search_spinner.this);
                go.setContentView(R.layout.activity_ccmmaterialdeletedialog);
                go.setTitle("Do you want to delete?");
                go.show();
                final Button yes = (Button) go.findViewById(R.id.CCMdeleteyes);
                final Button no = (Button) go.findViewById(R.id.CCMdeleteno);

                yes.setText("Yes");
                no.setText("No");

                yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        TextView id_rm_woid_sup_cost_ccmsupid_idmaintain = (TextView) view.findViewById(R.id.rm_woid_sup_cost_ccmsupid);
                        TextView id_rm_sup_cost_ccmsupid = (TextView) view.findViewById(R.id.rm_sup_cost_ccmsupid);


                        myDbHelper = new DBAdapter(Search_spinner.this);
                        myDbHelper.open();

                        // Deletes the entry that matches both the rmwoid and the CCMSupID shown in
                        // that row.
                        myDbHelper.delete_rm_sup_cost_narration_list_using_rmwoid_supid(id_rm_woid_sup_cost_ccmsupid_idmaintain.getText().toString(), id_rm_sup_cost_ccmsupid.getText().toString());

                        // The same refresh sequence as addNarrationNow: requery, total, new
                        // adapter, new header, and then the old cursor is closed.
                        Cursor oldC1 = c1;
                        c1 = myDbHelper.selectrm_Sup_cost_Narration_list(ccmid);
                        consolidateAmt = 0d;

                        if (c1.moveToFirst()) {
                            do {
                                consolidateAmt += Double.parseDouble(c1.getString(c1.getColumnIndex("Amount")));

                            } while (c1.moveToNext());
                        }

                        listAdapter = new SimpleCursorAdapter(Search_spinner.this,
                                R.layout.activity_rm_sup_cost_narration_list_item_design, c1,
                                fromColumns, toViews);

                        lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);

                        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        headerView = inflater.inflate(R.layout.invoicenarrationlistfooter, null);


                        final TextView narrationfooterTotalAmtValue = (TextView) headerView.findViewById(R.id.narrationfooterTotalAmtValue);
                        narrationfooterTotalAmtValue.setText(String.valueOf(consolidateAmt));


                        lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);


                        lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
                        if (oldC1 != null) oldC1.close();

                        headerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        // After a delete the form returns to add mode, as the clear button does,
                        // because the removed row may have been the one loaded for editing.
                        editText_sup_cost_narration_amt.setText("");
                        spin_rm_sup_cost.setEnabled(true);
                        spin_rm_sup_cost.setSelection(0);
                        btn_suppli_cost_save.setText("Save");
                        btn_rm_supplementary_cost_download.setEnabled(true);


                        go.cancel();

                        SnackbarManager.show(
                                Snackbar.with(Search_spinner.this) // context
                                        .text("Record Deleted") // text to display
                                        .textColor(Color.parseColor("#ffffff")) // change the text color
                                        .color(Color.parseColor("#323232"))); // change the background color
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        go.cancel();
                    }
                });
                return false;
            }
        });
    }

    /**
     * Back does nothing, so the screen can be left only through the done or cancel buttons.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }

    /**
     * Returns true when an active network is connected or in the middle of connecting; this does
     * not check that the service itself can be reached.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * An alternative download path: DBAdapter supplies a base URL and builds the service address
     * from it, and RM_SUP_COST_Download then fetches that address on a background thread.
     */
    private void call_rm_supplementaryCost_Download_using_php()
    {
        myDbHelper = new DBAdapter(Search_spinner.this);
        String URL = myDbHelper.CheckURL();
        String finalservicename = myDbHelper.rm_sup_cost_download(URL);
        RM_SUP_COST_Download rmSupCostDown = new RM_SUP_COST_Download();
        rmSupCostDown.execute(finalservicename);
    }

    /**
     * Reports its outcome as a status string: "1" on success, "Exception Caught" on a connection
     * or read failure, "Error" on a JSON failure and "BindingError" when reloading the lists
     * fails; onPostExecute branches on these values.
     */
    public class RM_SUP_COST_Download extends AsyncTask<String, Integer, String> {

        DBAdapter DBadapter_connect;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Search_spinner.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMessage("Please Wait while Downloading...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();

            DBadapter_connect = new DBAdapter(Search_spinner.this);
            DBadapter_connect.open();

            // The master table and the three lists are emptied before the fetch starts, and
            // doInBackground refills both from the response.
            myDbHelper.commondelete("delete from rmSupplementaryMaster");

            CCMSupID_lst.clear();
            SupplimentryCode_lst.clear();
            SupplimentryName_lst.clear();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {


            // Expects two values: values[0] is the current step and values[1] is the total number
            // of steps.
            int step1 = values[0];
            int step2 = values[1];


            // The first step changes the dialog from indeterminate to a measured bar.
            if (step1 == 1)
            {
                pDialog.setIndeterminate(false);
                pDialog.setMessage("Please Wait while Downloading...");
            }

            // Float division gives the percentage; for example, step 3 of 12 gives 300/12 = 25.0,
            // and the bar is set to 25.
            final float progrs = (step1 * 100.0F) / step2;
            pDialog.setProgress((int) progrs);

        }

        @Override
        protected String doInBackground(String... params)
        {
            URL url_db = null;
            // Starts as "0" and is replaced only on HTTP 200, so any other status leaves "0"; new
            // JSONObject("0") then throws a JSONException, and the task returns "Error".
            String response = "0";
            String finalservice = params[0];
            HttpURLConnection urlConnection = null;
            try {
                url_db = new URL(finalservice);
                urlConnection = (HttpURLConnection) url_db.openConnection();
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == 200) {
                    InputStream inputStream = urlConnection.getInputStream();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    int next;
                    // Reads the body one byte at a time into memory and decodes it with the
                    // platform default charset.
                    while ((next = inputStream.read()) != -1) {
                        stream.write(next);
                    }
                    response = new String(stream.toByteArray());
                }

            } catch (Exception e) {

                // Any failure while connecting or reading ends the task with "Exception Caught";
                // the finally block still disconnects.
                return "Exception Caught";

            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            try {
                JSONObject jsonRootObject = new JSONObject(response);
                // Expects a root object with a "Supplementary" array whose elements each carry
                // CCMSupID, SupplimentryCode and SupplimentryName as strings; a missing key throws
                // and yields "Error".
                JSONArray jsonArray = jsonRootObject.getJSONArray("Supplementary");

                int j = jsonArray.length();

                for (int i = 0; i < j; i++) {

                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    RM_supplementary_cost rm_supp = new RM_supplementary_cost();

                    rm_supp.CCMSupID = jsonobject.getString("CCMSupID");
                    rm_supp.SupplimentryCode = jsonobject.getString("SupplimentryCode");
                    rm_supp.SupplimentryName = jsonobject.getString("SupplimentryName");

                    DBadapter_connect.insert_rm_sup_cost(rm_supp);

                }
                DBadapter_connect.close();
                //All records added.

            } catch (JSONException e) {
                return "Error";
            }

            try {
                // Refills the three lists from the table that was just loaded, so onPostExecute
                // can bind the spinner to them.
                getrm_sup_cost_data();
            } catch (Exception e) {
                return "BindingError";
            }
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The download button is re-enabled only when the dialog was still showing at the time
            // it is dismissed.
            if (pDialog != null) {
                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                    btn_rm_supplementary_cost_download.setEnabled(true);
                }
            }
            if (result.equalsIgnoreCase("Exception Caught")) {

                // The builder's OK handler disables download and starts this AsyncTask path again.
                AlertDialog.Builder builder = new AlertDialog.Builder(Search_spinner.this);
                builder.setTitle("Alert");
                builder.setMessage("The service is unavailable. Please Try again later")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                btn_rm_supplementary_cost_download.setEnabled(false);
                                call_rm_supplementaryCost_Download_using_php();
                            }
                        });

            }

            if (result.equalsIgnoreCase("Error")) {

                SnackbarManager.show(
                        Snackbar.with(Search_spinner.this) // context
                                .text("Contact Admin!! JSON Parsing Error") // text to display
                                .textColor(Color.parseColor("#ffffff")) // change the text color
                                .color(Color.parseColor("#323232"))); // change the background color
            }

            if (result.equalsIgnoreCase("BindingError")) {

                SnackbarManager.show(
                        Snackbar.with(Search_spinner.this) // context
                                .text("Contact Admin!!!") // text to display
                                .textColor(Color.parseColor("#ffffff")) // change the text color
                                .color(Color.parseColor("#323232"))); // change the background color
            }

            // The spinner is rebound whatever the result, so it always reflects the current
            // contents of the lists.
            spinner_binding();
        }
    }

    /**
     * Appends the placeholder and then every master row to the three lists. Callers must clear the
     * lists first. The cursor is closed afterwards.
     */
    public void getrm_sup_cost_data() {

        myDbHelper = new DBAdapter(Search_spinner.this);
        myDbHelper.open();

        // Reads every row of the local master table; the cursor is closed once the lists are
        // filled.
        final Cursor rm_su_cost_cursor = myDbHelper.get_rm_sup_cost_for_listmaintain();

        // The placeholder row goes first so that spinner position 0 is the hint, which MyAdapter
        // greys out and disables.
        CCMSupID_lst.add("-1");
        SupplimentryCode_lst.add("");
        SupplimentryName_lst.add("Select a Supplementary Name");

        if (rm_su_cost_cursor.moveToFirst()) {
            do {

                CCMSupID_lst.add(rm_su_cost_cursor.getString(rm_su_cost_cursor.getColumnIndex("CCMSupID")));
                SupplimentryCode_lst.add(rm_su_cost_cursor.getString(rm_su_cost_cursor.getColumnIndex("SupplimentryCode")));
                SupplimentryName_lst.add(rm_su_cost_cursor.getString(rm_su_cost_cursor.getColumnIndex("SupplimentryName")));

            } while (rm_su_cost_cursor.moveToNext());
        }
        rm_su_cost_cursor.close();
    }

    private void spinner_binding() {

        // A new MyAdapter is created over CCMSupID_lst; its item count comes from that list while
        // the drawn text comes from the other two, so all three must have the same length.
        spin_rm_sup_cost = (Spinner)findViewById(R.id.spinner_rm_sup_narration_type);
        MyAdapter adapter = new MyAdapter(this, R.layout.activity_rm_sup_cost_spinner_custom_layout,  CCMSupID_lst);
        spin_rm_sup_cost.setAdapter(adapter);
    }

    /**
     * The columns map pairwise to the views; rmwoid and CCMSupID fill the views that the click
     * handlers read ids from. As CursorAdapter requires, the cursor must also include an _id
     * column.
     */
    static String[] fromColumns = {"rmwoid","CCMSupID", "Narration", "Amount"};
    static int[] toViews = {R.id.rm_woid_sup_cost_ccmsupid,  R.id.rm_sup_cost_ccmsupid, R.id.textview_rm_sup_cost_Sup_Narration,R.id.textview_rm_sup_cost_Narration_Amt};


    /**
     * Inserts one entry for RmWoid_SupId (the save handler passes ccmid) and then rebuilds the
     * list, the total and the header. It relies on myDbHelper having been opened by the caller.
     */
    public void addNarrationNow(String narrationvalue, String amtvalues, String RmWoid_SupId, String CCMSupid) {

        RM_Supplementary_Cost_Narration_List rmscadditem = new RM_Supplementary_Cost_Narration_List();
        rmscadditem.setRMWoid(RmWoid_SupId);
        rmscadditem.setNarration(narrationvalue);
        rmscadditem.setAmount(amtvalues);
        rmscadditem.setCCMSupID(CCMSupid);

        myDbHelper.add_rm_sup_cost_Narration_list(rmscadditem);

        // The old cursor is kept so it can be closed only after the new adapter has replaced the
        // one still reading from it.
        Cursor oldC1 = c1;
        c1 = myDbHelper.selectrm_Sup_cost_Narration_list(ccmid);

        consolidateAmt = 0d;

        if (c1.moveToFirst()) {
            do {
                consolidateAmt += Double.parseDouble(c1.getString(c1.getColumnIndex("Amount")));

            } while (c1.moveToNext());
        }

        listAdapter = new SimpleCursorAdapter(this,
                R.layout.activity_rm_sup_cost_narration_list_item_design, c1,
                fromColumns, toViews );

        // The previous header is removed before a new one is added, otherwise each refresh would
        // stack another total row.
        lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.invoicenarrationlistfooter, null);
        TextView narrationfooterTotalAmtValue =(TextView)headerView.findViewById(R.id.narrationfooterTotalAmtValue);
        narrationfooterTotalAmtValue.setText(String.valueOf(consolidateAmt));


        lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);


        lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
        // The old cursor can be closed now that the list no longer uses it.
        if (oldC1 != null) oldC1.close();

        headerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // Clears the form for the next entry; the label stays "Save", since this path runs only in
        // add mode.
        editText_sup_cost_narration_amt.setText("");
        spin_rm_sup_cost.setSelection(0);
        // Hides the soft keyboard after saving.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );

    }

    /**
     * Replaces the stored amount of the entry that matches rmwoid and ccmsupid, repeats the same
     * refresh sequence as an add, and then returns the form to add mode.
     */
    public void updateNarrationNow(String rmwoid, String ccmsupid, String amt)
    {
        myDbHelper = new DBAdapter(Search_spinner.this);
        myDbHelper.open();

        myDbHelper.updaterm_sup_cost_narration_list_using_rmwoid_supid(rmwoid,  ccmsupid,  amt);

        Cursor oldC1 = c1;
        c1 = myDbHelper.selectrm_Sup_cost_Narration_list(ccmid);

        consolidateAmt = 0d;

        if (c1.moveToFirst()) {
            do {
                consolidateAmt += Double.parseDouble(c1.getString(c1.getColumnIndex("Amount")));

            } while (c1.moveToNext());
        }

        listAdapter = new SimpleCursorAdapter(this,
                R.layout.activity_rm_sup_cost_narration_list_item_design, c1,
                fromColumns, toViews );

        lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.invoicenarrationlistfooter, null);

        TextView narrationfooterTotalAmtValue =(TextView)headerView.findViewById(R.id.narrationfooterTotalAmtValue);
        narrationfooterTotalAmtValue.setText(String.valueOf(consolidateAmt));


        // The header is added before setAdapter here as well, keeping the order that the other
        // refreshes use.
        lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);

        headerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });


        lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
        if (oldC1 != null) oldC1.close();

        // Setting the label back to "Save" moves the save handler back into insert mode.
        btn_suppli_cost_save.setEnabled(false);
        btn_suppli_cost_save.setText("Save");
        btn_suppli_cost_save.setEnabled(true);
        btn_rm_supplementary_cost_download.setEnabled(true);
        editText_sup_cost_narration_amt.setText("");
        spin_rm_sup_cost.setSelection(0);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
    }

    /**
     * A spinner adapter whose item count comes from CCMSupID_lst; each row shows the code and the
     * name taken from the parallel lists at the same position.
     */
    public class MyAdapter extends ArrayAdapter<String> {


        public MyAdapter(Context ctx, int txtViewResourceId, ArrayList<String> objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View  convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so no view is reused
            // and the grey colour given to the placeholder cannot carry over to another row.
            View mySpinner = getLayoutInflater().inflate(R.layout.activity_rm_sup_cost_spinner_custom_layout, parent, false);
            TextView spin_rm_sup_cost_SupCode = (TextView) mySpinner.findViewById(R.id.textview_rm_sup_cost_Supcode);
            spin_rm_sup_cost_SupCode.setText(SupplimentryCode_lst.get(position));

            TextView spin_rm_sup_cost_SupName = (TextView) mySpinner.findViewById(R.id.textview_rm_sup_cost_SupName);
            spin_rm_sup_cost_SupName.setText(SupplimentryName_lst.get(position));

            // The placeholder row is greyed in both the closed spinner and its dropdown.
            if(position == 0){
                spin_rm_sup_cost_SupCode.setTextColor(Color.GRAY);
                spin_rm_sup_cost_SupName.setTextColor(Color.GRAY);
            }
            return mySpinner;
        }

        @Override
        public boolean isEnabled(int position){
            // Position 0 cannot be chosen from the dropdown, so the only way back to the
            // placeholder is setSelection(0) in code.
            if(position == 0)
            {
                // Disable the first item from Spinner
                // First item will be use for hint
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * Fetches the master list from the URL that ServiceURL supplies and shows a progress dialog
     * until the response or error arrives; the request is queued on the shared Volley queue.
     */
    private void doDownloadSupMasterDetonlineVolleyRequest() {

        showDlg();

        String url = new ServiceURL(this).doDownloadRMCCMSupplementaryDetailsServiceOnline_URL();
        StringRequest stringRequest = new StringRequest(url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        btn_rm_supplementary_cost_download.setEnabled(true);
                        // A body of "0", after trimming, means no supplementary details are
                        // available; any other body is treated as JSON.
                        if(response.trim().equalsIgnoreCase("0")){
                            // No Supplementary Detail(s) Available
                            displayMsg("No Supplementary Detail(s) Available");

                        }else {
                            // The order matters: the table is replaced first, then the lists are
                            // rebuilt from the table, then the spinner is rebound over the rebuilt
                            // lists.
                            addresponseTormSupplementaryMasterTable(response);
                            getrm_sup_cost_data();
                            spinner_binding();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error's message is shown as a toast, and the download button
                        // is enabled again.
                        displayMsg(error.getMessage());
                        dismissDialog();
                        btn_rm_supplementary_cost_download.setEnabled(true);
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Asks the service for a JSON response.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };

        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    /**
     * Empties the master table and the three lists, then inserts one row for each element of the
     * "RMCCMSupplementary" array. If parsing fails part way, the rows already inserted stay and
     * the error text is shown as a toast.
     */
    private void addresponseTormSupplementaryMasterTable(String response) {

        myDbHelper.commondelete("delete from rmSupplementaryMaster");

        CCMSupID_lst.clear();
        SupplimentryCode_lst.clear();
        SupplimentryName_lst.clear();

        try {
            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jsonArray = jsonRootObject.getJSONArray("RMCCMSupplementary");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                RM_supplementary_cost rm_supp = new RM_supplementary_cost();

                rm_supp.CCMSupID 			= 	jsonobject.getString("CCMSupID");
                rm_supp.SupplimentryCode 	= 	jsonobject.getString("SupplimentryCode");
                rm_supp.SupplimentryName 	= 	jsonobject.getString("SupplimentryName");

                myDbHelper.insert_rm_sup_cost(rm_supp);
            }
        } catch (JSONException e) {
            displayMsg(e.getMessage());
        }
    }

    /**
     * Stores the dialog in the activity field so that dismissDialog can reach it from the Volley
     * callbacks.
     */
    private void showDlg() {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void displayMsg(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
