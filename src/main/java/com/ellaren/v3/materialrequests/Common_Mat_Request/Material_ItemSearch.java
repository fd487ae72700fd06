/*
 * Shows a searchable list of materials read from the local database for the id passed in the
 * launching intent, and routes the user onward from there. A text box and three stock checkboxes
 * choose which database filter fills the list. Tapping a row hands the material and the incoming
 * context to the stock list screen. A refresh button downloads the material master list, rebuilds
 * the local material table on a background task, and restarts the activity so the list is read
 * again. A progress dialog is shared across the request, the background task and the dismiss
 * helpers.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.inventory.HD_CCMNewMaterialADD;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list adapter is always a ClientCursorAdapter over a database cursor, and every list change
 * swaps in a new adapter rather than changing the current one's cursor.
 */
public class Material_ItemSearch extends AppCompatActivity {
    /**
     * Search box whose text, with single quotes removed, is passed to the filter query chosen by
     * the checkboxes.
     */
    EditText ccmsearch;

    /**
     * Local database helper; every list query and the refresh insert go through it, keyed by
     * ccmid.
     */
    DBAdapter myDbHelper;
    /**
     * Created by showDlg and reused by the download task; setDialogMsg and onProgressUpdate expect
     * showDlg to have run first.
     */
    ProgressDialog pDialog;
    /**
     * Context values copied from the incoming intent and forwarded unchanged to every screen this
     * activity starts.
     */
    String userid, division, username, assettagno, assetid;

    Button btn_new_material;
    Button btn_refresh;
    CheckBox cb_allmaterail, cb_withstock, cb_withoutstock;
    Button bt_clear_mat;
    /**
     * ccmid comes from the RMCCMID extra and scopes every query and the refresh URL; MaterialName
     * starts as "" and may be replaced by the MaterialName extra.
     */
    String ccmname = "", ccmid, ccmno, MaterialName = "";
    ListView ccmsearchlist;
    /**
     * Created on the first refresh and reused by later ones; stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Column names paired by index with the row view ids in bdmdialogto, e.g. index 3 maps Stock
     * to ccmmaterialstock, matching what bindView fills.
     */
    static String[] bdmdialogfrom = {"MaterialName", "MaterialID", "MaterialCode", "Stock"};
    static int[] bdmdialogto = {R.id.ccmdialogname, R.id.ccmdialogid, R.id.ccmmaterialcode, R.id.ccmmaterialstock};

    /**
     * Reads the context extras, fills the list with all materials, and wires the search box,
     * checkboxes, row taps and buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material__item_search);

        // If the intent has no extras, getExtras returns null and the first getString throws; the
        // empty catch leaves the fields null and MaterialName as "".
        try {
            Bundle extras = getIntent().getExtras();
            ccmid = extras.getString("RMCCMID");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            assettagno = extras.getString("TAGNO");
            assetid = extras.getString("ASSETID");
            MaterialName = extras.getString("MaterialName");
        } catch (Exception e) {
        }
        ccmsearchlist = (ListView) findViewById(R.id.ccmitemlist);
        ccmsearch = (EditText) findViewById(R.id.ccmitemsearch);
        btn_new_material = (Button) findViewById(R.id.btn_new_material);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);

        cb_allmaterail = (CheckBox) findViewById(R.id.cb_allmaterail);
        cb_withstock = (CheckBox) findViewById(R.id.cb_withstock);
        cb_withoutstock = (CheckBox) findViewById(R.id.cb_withoutstock);

        bt_clear_mat = (Button) findViewById(R.id.bt_clear_mat);

        myDbHelper = new DBAdapter(this);
        // Checked before its listener is attached below, so ShowAllMaterial and its toast do not
        // run at startup.
        cb_allmaterail.setChecked(true);
        // Initial list shows every material for ccmid, without any stock filter.
        Cursor cursor = myDbHelper.gethdccmMaterial(ccmid);
        ClientCursorAdapter adapter = new ClientCursorAdapter(Material_ItemSearch.this, R.layout.activity_ccmmaterialsearch, cursor, 0);
        ccmsearchlist.setAdapter(adapter);
        // The text watcher is attached further down, so prefilling the box here does not filter
        // the list; the unfiltered list stays until the user edits the text.
        try {
            if (MaterialName != "") {
                ccmsearch.setText(MaterialName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the text fires the text watcher, which requeries with an empty filter value.
        bt_clear_mat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ccmsearch.setText("");
            }
        });

        // Fires on both check and uncheck; ShowAllMaterial only acts when the box ends up checked.
        cb_allmaterail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShowAllMaterial();
            }
        });
        // Checking this box unchecks the other two; their listeners then see an unchecked box and
        // do nothing, so the change does not cascade.
        cb_withstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_withstock.isChecked()) {
                    // Re-checking this box is a no-op because it is already checked, so the
                    // listener is not re-entered.
                    cb_allmaterail.setChecked(false);
                    cb_withstock.setChecked(true);
                    cb_withoutstock.setChecked(false);
                    Toast.makeText(Material_ItemSearch.this, "Material with stock list", Toast.LENGTH_LONG).show();
                    Cursor cursor = myDbHelper.gethdccmMaterial_withstock(ccmid);
                    // On zero rows the current adapter is kept, so the previous list stays visible
                    // while the checkbox shows the new filter.
                    if (cursor.getCount() > 0) {
                        ClientCursorAdapter adapter = new ClientCursorAdapter(Material_ItemSearch.this, R.layout.activity_ccmmaterialsearch, cursor, 0);
                        ccmsearchlist.setAdapter(adapter);
                    } else {

                        Toast.makeText(Material_ItemSearch.this, "No Material with stock.", Toast.LENGTH_LONG).show();
                        cursor.close();
                    }
                }
            }
        });
        // Mirror of the with-stock listener, using the without-stock query.
        cb_withoutstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_withoutstock.isChecked()) {

                    cb_allmaterail.setChecked(false);
                    cb_withstock.setChecked(false);
                    cb_withoutstock.setChecked(true);
                    Toast.makeText(Material_ItemSearch.this, "Material with no stock.", Toast.LENGTH_LONG).show();
                    Cursor cursor = myDbHelper.gethdccmMaterial_withoutstock(ccmid);
                    if (cursor.getCount() > 0) {
                        ClientCursorAdapter adapter = new ClientCursorAdapter(Material_ItemSearch.this, R.layout.activity_ccmmaterialsearch, cursor, 0);
                        ccmsearchlist.setAdapter(adapter);
                    } else {
                        Toast.makeText(Material_ItemSearch.this, "No Material with-out stock.", Toast.LENGTH_LONG).show();
                        cursor.close();
                    }
                }
            }
        });

        // Passes the tapped material and all context values to the stock list screen, then closes
        // this screen.
        ccmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Values are read from the row's bound text views, so they are the strings
                // bindView wrote from the cursor.
                TextView tn = (TextView) view.findViewById(R.id.ccmdialogname);
                ccmname = tn.getText().toString();
                TextView aetid = (TextView) view.findViewById(R.id.ccmdialogid);
                String materialid = aetid.getText().toString();
                TextView tccnno = (TextView) view.findViewById(R.id.ccmmaterialcode);
                String Materialcode = tccnno.getText().toString();
                TextView tquantity = (TextView) view.findViewById(R.id.ccmmaterialstock);
                String quantity = tquantity.getText().toString();


                Intent myintent = new Intent(Material_ItemSearch.this, Common_WBS_StockList.class);

                myintent.putExtra("MaterialID", materialid);
                myintent.putExtra("Stock", quantity);
                myintent.putExtra("MaterialName", ccmname);
                myintent.putExtra("MaterialCode", Materialcode);
                myintent.putExtra("USERID", userid);
                myintent.putExtra("RMCCMID", ccmid);
                myintent.putExtra("DIVISION", division);
                myintent.putExtra("TAGNO", assettagno);
                myintent.putExtra("ASSETID", assetid);
                myintent.putExtra("USERNAME", username);
                // COMMON_MAT tells the next screen which request flow started it; the new-material
                // button sends the same value.
                myintent.putExtra("RequestingType", "COMMON_MAT");

                Log.i("Mat_quantity", quantity);

                // The target starts in a new task and this activity is finished, so back from
                // there does not return here.
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(myintent);

                finish();

            }
        });
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
        // Opens the add-material screen with the same context values and closes this one.
        btn_new_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Material_ItemSearch.this, HD_CCMNewMaterialADD.class);
                intent.putExtra("RequestingType", "COMMON_MAT");
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();
            }
        });
        // Requeries on each text change using the filter for whichever checkbox is checked.
        ccmsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String value = s.toString();
                // Every single quote is removed, so the value handed to the filter queries
                // contains none; "O'Ring" becomes "ORing".
                value = value.replaceAll("'", "");
                Cursor cursor;
                // If the user has unchecked all three boxes, the else branch falls back to the
                // unfiltered-by-stock query.
                if (cb_allmaterail.isChecked()) {
                    cursor = myDbHelper.HDCCMItemFilter(value, ccmid);
                } else if (cb_withstock.isChecked()) {
                    cursor = myDbHelper.HDCCMItemFilter_WithStock(value, ccmid);
                } else if (cb_withoutstock.isChecked()) {
                    cursor = myDbHelper.HDCCMItemFilter_WithOutStock(value, ccmid);
                } else {
                    cursor = myDbHelper.HDCCMItemFilter(value, ccmid);
                }
                // The cast holds because every adapter set on this list in this class is a
                // ClientCursorAdapter.
                ClientCursorAdapter oldAdapter = (ClientCursorAdapter) ccmsearchlist.getAdapter();
                ClientCursorAdapter adapter = new ClientCursorAdapter(Material_ItemSearch.this, R.layout.activity_ccmmaterialsearch, cursor, 0);
                ccmsearchlist.setAdapter(adapter);
                // changeCursor(null) closes the old adapter's cursor after the list has moved to
                // the new one, so each keystroke releases the previous query.
                if (oldAdapter != null) {
                    oldAdapter.changeCursor(null);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Switches the list back to all materials when the all-material box is checked, and unchecks
     * the two stock boxes.
     */
    private void ShowAllMaterial() {
        try {

            if (cb_allmaterail.isChecked()) {
                cb_allmaterail.setChecked(true);

                cb_withstock.setChecked(false);
                cb_withoutstock.setChecked(false);
                Toast.makeText(Material_ItemSearch.this, "All Material list", Toast.LENGTH_LONG).show();
                Cursor cursor = myDbHelper.gethdccmMaterial(ccmid);
                // On zero rows the old adapter stays in place and the empty cursor is closed, as
                // in the stock listeners.
                if (cursor.getCount() > 0) {
                    ClientCursorAdapter adapter = new ClientCursorAdapter(Material_ItemSearch.this, R.layout.activity_ccmmaterialsearch, cursor, 0);
                    ccmsearchlist.setAdapter(adapter);
                } else {
                    Toast.makeText(Material_ItemSearch.this, "No Stock available", Toast.LENGTH_LONG).show();
                    cursor.close();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Modal alert whose OK button reloads the all-material list through ShowAllMaterial before
     * closing.
     */
    private void ShowAlert_NO_Material() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No Material with stock.").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        ShowAllMaterial();
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Back opens the material request screen with the context values and finishes this one; any
     * other key goes straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Material_ItemSearch.this, Common_Materialrequest.class);
            intent.putExtra("RMCCMID", ccmid);
            intent.putExtra("USERID", userid);
            intent.putExtra("DIVISION", division);
            intent.putExtra("TAGNO", assettagno);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
            finish();
        }

        // Reached for back as well, so the default back handling also runs after the new screen is
        // started.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Stopping the queue halts its dispatcher threads, so no more queued requests are sent after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetches the material master list for ccmid. The progress dialog opened here is closed by the
     * empty or error branches, or by the download task once inserts finish.
     */
    private void sendRequest() {
        showDlg("Please Wait");
        String url = new ServiceURL(this).Get_CS_MaterialMasterList(ccmid);

        Log.i("Analysis_Material", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // An empty body, or the trimmed body "config" in any letter case, counts
                        // as no records and leaves the local table untouched.
                        if (!response.equals("") && !response.isEmpty()) {

                            if (response.trim().equalsIgnoreCase("config")) {

                                dismissDialog();
                                Toast.makeText(Material_ItemSearch.this, "No Record found ", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    Log.i("DATA", response.toString());
                                    // The dialog stays open here; Material_Download updates its
                                    // message and progress and dismisses it in onPostExecute.
                                    new Material_Download().execute(response);
                                } catch (Exception e) {
                                    Log.i("Error", e.toString());
                                }

                            }

                        } else {
                            dismissDialog();
                            Toast.makeText(Material_ItemSearch.this, "No Record found ", Toast.LENGTH_LONG).show();
                        }

                    }

                },
                new Response.ErrorListener() {
                    // Maps the Volley error subclass to a message; the instanceof chain is checked
                    // in order and the first match wins.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        String message = null;
                        if (volleyError instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (volleyError instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (volleyError instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (volleyError instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (volleyError instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (volleyError instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }
                        // The dialog is dismissed on every error path, so the screen is not left
                        // blocked.
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Asks the server for a JSON body, which doParseJSON_tableInsertion expects.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // One queue per activity, created lazily so repeated refreshes share it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // 60 s timeout, no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Each call builds a new dialog. It is horizontal with max 100 so the whole-number percentages
     * from givePercentage fill it directly, and it cannot be cancelled, so only dismissDialog
     * closes it.
     */
    private void showDlg(String msg) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Null-safe, so error and empty-response paths can call it even when no dialog exists.
     */
    private void dismissDialog() {
        if (pDialog != null)
            if (pDialog.isShowing())
                pDialog.dismiss();
    }

    /**
     * Changes the dialog text in place; pDialog must already exist.
     */
    private void setDialogMsg(String msg) {

        pDialog.setMessage(msg);
    }

    /**
     * Returns true only when a connectivity manager and an active network exist and that network
     * is connected or connecting.
     */
    public boolean CheckInternet() {
        boolean outcome = false;

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfos = null;
        if (connMgr != null)
            networkInfos = connMgr.getActiveNetworkInfo();

        if (networkInfos != null)
            if (networkInfos.isConnectedOrConnecting()) {
                outcome = true;
            }
        return outcome;
    }

    /**
     * Float percentage of rows done; e.g. offset 7 of 20 gives 35.0, which onProgressUpdate
     * truncates to 35. It is only fed from the insert loop, where the length is at least 1.
     */
    private float givePercentage(int offset, int jsonLenght) {
        return offset * 100.0F / jsonLenght;
    }

    /**
     * Row adapter for the material list. The cursor must expose MaterialName, MaterialCode, Stock
     * and MaterialID and, as with any CursorAdapter, an _id column.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {

        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        /**
         * Fills the four row views from the cursor and colours the stock value by whether it is a
         * zero string.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            TextView materialName = (TextView) view.findViewById(R.id.ccmdialogname);
            TextView materialCode = (TextView) view.findViewById(R.id.ccmmaterialcode);
            TextView mateialstock = (TextView) view.findViewById(R.id.ccmmaterialstock);
            TextView materialID = (TextView) view.findViewById(R.id.ccmdialogid);

            materialName.setText(cursor.getString(cursor.getColumnIndex("MaterialName")));

            materialCode.setText(cursor.getString(cursor.getColumnIndex("MaterialCode")));

            mateialstock.setText(cursor.getString(cursor.getColumnIndex("Stock")));

            materialID.setText(cursor.getString(cursor.getColumnIndex("MaterialID")));
            String Stockdetail = cursor.getString(cursor.getColumnIndex("Stock"));

            Log.i("Stockdetails", Stockdetail);

            // Only the exact strings ".00" and "00" get the high colour; "0", "0.00" or "12.50"
            // all take the pale green branch.
            if ((Stockdetail.equals(".00")) || (Stockdetail.equals("00"))) {
                Log.i("Stockdetails_if", Stockdetail);
                mateialstock.setTextColor(ContextCompat.getColor(context, R.color.high));

            } else {
                Log.i("Stockdetails_else", Stockdetail);
                mateialstock.setTextColor(ContextCompat.getColor(context, R.color.pale_green));

            }

        }
    }

    /**
     * Background task that replaces the stored material table with the downloaded list and then
     * reloads the screen.
     */
    class Material_Download extends AsyncTask<String, Integer, String> {
        /**
         * Stays "" on success or an empty list and is set to an "Error_" message on a JSON
         * failure; onPostExecute tells the cases apart by that prefix.
         */
        String responseVal = "";

        @Override
        protected void onPreExecute() {
            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        /**
         * Receives the (done, total) pairs from publishProgress and moves the shared progress bar.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String result = params[0];
            // The material table is emptied once the material list has been read, so the
            // downloaded list replaces the stored rows instead of being appended to them. This
            // runs on the background thread.
            String value = doParseJSON_tableInsertion(result);
            return value;
        }

        /**
         * Parses the response object, reads its MaterialList array, clears the material table and
         * inserts each entry, returning "" or an "Error_" message.
         */
        private String doParseJSON_tableInsertion(String result) {

            try {

                Log.i("StockDetail", result);
                JSONObject response = new JSONObject(result);
                // If the body is not a JSON object or lacks MaterialList, this throws before the
                // delete, so the stored rows are kept.
                JSONArray mProductArray = response.getJSONArray("MaterialList");
                // The table is cleared even when the array is empty, so an empty list leaves no
                // stored materials.
                myDbHelper.commondelete("delete from material");
                if (mProductArray.length() > 0) {
                    for (int i = 0; i < mProductArray.length(); i++) {
                        JSONObject mProductJSON = mProductArray.getJSONObject(i);
                        // Single quotes are removed from names before storage, matching the quote
                        // stripping done on search input.
                        String MaterialName = mProductJSON.getString("MaterialName").replaceAll("'", "");
                        String MaterialID = mProductJSON.getString("MaterialID");
                        String MaterialCode = mProductJSON.getString("MaterialCode");
                        String isbom = mProductJSON.getString("IsBOQ");
                        String stock = String.valueOf(mProductJSON.getString("Stock"));
                        Log.i("StockDetail_stock", MaterialName + " " + stock);
                        // A missing key in a later entry throws mid-loop, leaving only the rows
                        // inserted before it.
                        myDbHelper.InsertMaterial(MaterialID, MaterialCode, MaterialName, isbom, stock);
                        // Progress reports rows done so far; for 4 entries the bar moves 25, 50,
                        // 75, 100.
                        publishProgress(i + 1, mProductArray.length());
                    }
                } else {
                    responseVal = "";
                }
            } catch (JSONException e) {
                // The prefix is what onPostExecute checks for; the parser's message follows it and
                // is shown to the user.
                responseVal = "Error_" + e.getMessage();
            }
            return responseVal;
        }


        /**
         * Runs on the UI thread: shows the error, or reloads the list and restarts the screen.
         */
        @Override
        protected void onPostExecute(String products) {
            super.onPostExecute(products);
            try {
                // Both branches dismiss the dialog first, so it never outlives the task.
                if (products.contains("Error_")) {
                    dismissDialog();
                    displayMsg(products);
                } else {
                    dismissDialog();
                    try {
                        // The list is rebuilt from the refreshed table before the restart below
                        // recreates the screen.
                        Cursor cursor = myDbHelper.gethdccmMaterial(ccmid);
                        ClientCursorAdapter adapter = new ClientCursorAdapter(Material_ItemSearch.this, R.layout.activity_ccmmaterialsearch, cursor, 0);
                        ccmsearchlist.setAdapter(adapter);
                    } catch (Exception ex) {
                        displayMsg(ex.toString());
                    }
                    // restart the activity without animation to reload the list
                    try {
                        // getIntent() is reused, so the restarted screen receives the same extras,
                        // including RMCCMID.
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e1) {
                Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
