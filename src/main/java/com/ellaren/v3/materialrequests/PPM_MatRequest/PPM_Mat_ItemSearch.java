/*
 * Shows a searchable list of materials read from the local database for one PPM record, narrowed
 * by a search box and three check boxes (all, with stock, without stock) that are kept so only one
 * is checked. Each list change builds a new ClientCursorAdapter and swaps it in through
 * replaceAdapter, which closes the previous cursor. Tapping a row passes its name, ID, code and
 * stock, with the context values from the launching intent, to PPM_WBS_StockList. The refresh
 * button fetches the material master list over HTTP with Volley, and Material_Download replaces
 * the local material table on a worker thread while a progress dialog shows the percentage, then
 * restarts the activity.
 */
package com.ellaren.v3.materialrequests.PPM_MatRequest;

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

public class PPM_Mat_ItemSearch extends AppCompatActivity {

    ProgressDialog pDialog;
    RequestQueue requestQueue;
    DBAdapter myDbHelper;
    Button bt_clear_mat,btn_refresh,btn_new_material;

    ListView ccmsearchlist;
    EditText ccmsearch;
    /**
     * ppmid, division, userid, username, assettagno and assetid are filled from the launching
     * intent's extras and forwarded to each screen this activity starts.
     */
    String  ccmno, ppmid, division, userid, username, assettagno,assetid;

    /**
     * MaterialName is an optional extra used to prefill the search box; ccmname holds the name of
     * the last tapped row.
     */
    String ccmname = "", MaterialName="";
    static String[] bdmdialogfrom = new String[] {"MaterialName", "MaterialID", "MaterialCode", "Stock"};
    static int[] bdmdialogto = new int[] {R.id.ccmdialogname, R.id.ccmdialogid, R.id.ccmmaterialcode, R.id.ccmmaterialstock};
    CheckBox cb_withstock, cb_withoutstock,cb_allmaterail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m__mat__item_search);

        // Any failure reading the extras, such as a launch with no extras, is swallowed and leaves
        // the later fields at their initial values.
        try {
            Bundle extras = getIntent().getExtras();
            ppmid = extras.getString("ID");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            assettagno = extras.getString("TAGNO");
            assetid = extras.getString("ASSETID");
            MaterialName = extras.getString("MaterialName");
        } catch (Exception ex) {

        }

        ccmsearchlist = (ListView) findViewById(R.id.ccmitemlist);
        ccmsearch = (EditText) findViewById(R.id.ccmitemsearch);

        btn_new_material = (Button) findViewById(R.id.btn_new_material);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);


        cb_allmaterail = (CheckBox)findViewById(R.id.cb_allmaterail);
        cb_withstock = (CheckBox) findViewById(R.id.cb_withstock);
        cb_withoutstock = (CheckBox) findViewById(R.id.cb_withoutstock);
        bt_clear_mat = (Button) findViewById(R.id.bt_clear_mat);

        myDbHelper = new DBAdapter(PPM_Mat_ItemSearch.this);

        // This box is checked before its listener is attached below, so ShowAllMaterial does not
        // run here; the first list is loaded directly on the next lines.
        cb_allmaterail.setChecked(true);

        Cursor ccmcursor = myDbHelper.gethdccmMaterial(ppmid);
        ClientCursorAdapter adapter = new ClientCursorAdapter(PPM_Mat_ItemSearch.this, R.layout.activity_ccmmaterialsearch, ccmcursor, 0);
        ccmsearchlist.setAdapter(adapter);

        try {
            if (MaterialName!=""){
                ccmsearch.setText(MaterialName);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        bt_clear_mat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ccmsearch.setText("");
            }
        });

        // The listener fires on both checking and unchecking; ShowAllMaterial ignores the
        // unchecked case, so clearing this box leaves the list as it is.
        cb_allmaterail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ShowAllMaterial();
            }
        });

        // Checking this box unchecks the other two; their listeners then run but do nothing
        // because those boxes are now unchecked. setChecked(true) on this already checked box
        // fires no further event, since CompoundButton only notifies on a change.
        cb_withstock.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_withstock.isChecked()){
                    cb_allmaterail.setChecked(false);
                    cb_withstock.setChecked(true);cb_withoutstock.setChecked(false);
                    Toast.makeText(PPM_Mat_ItemSearch.this, "Material with stock list", Toast.LENGTH_LONG).show();
                    Cursor ccmcursor = myDbHelper.gethdccmMaterial_withstock(ppmid);
                    // With no rows the cursor is closed here because no adapter takes ownership of
                    // it, and the list keeps showing the previous rows while the check boxes
                    // already show the new choice.
                    if (ccmcursor.getCount()>0){
                        ClientCursorAdapter adapter = new ClientCursorAdapter(PPM_Mat_ItemSearch.this, R.layout.activity_ccmmaterialsearch, ccmcursor, 0);
                        replaceAdapter(adapter);
                    }else{
                        ccmcursor.close();
                        Toast.makeText(PPM_Mat_ItemSearch.this, "No Material with stock.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        cb_withoutstock.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Works like the with-stock listener, using the without-stock query and unchecking
                // the other two boxes.
                if (cb_withoutstock.isChecked()){
                    cb_allmaterail.setChecked(false);
                    cb_withstock.setChecked(false);
                    cb_withoutstock.setChecked(true);
                    Toast.makeText(PPM_Mat_ItemSearch.this, "Material with no stock.", Toast.LENGTH_LONG).show();
                    Cursor ccmcursor = myDbHelper.gethdccmMaterial_withoutstock(ppmid);
                    if (ccmcursor.getCount()>0){
                        ClientCursorAdapter adapter = new ClientCursorAdapter(PPM_Mat_ItemSearch.this, R.layout.activity_ccmmaterialsearch, ccmcursor, 0);
                        replaceAdapter(adapter);
                    }else{
                        ccmcursor.close();
                        Toast.makeText(PPM_Mat_ItemSearch.this, "No Material with-out stock.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Row values are read back from the TextViews that ClientCursorAdapter.bindView filled,
        // including the ID view, not from the cursor.
        ccmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {

                TextView mTitle = (TextView) itemView.findViewById(R.id.ccmdialogname);
                ccmname = mTitle.getText().toString();
                TextView iValue = (TextView) itemView.findViewById(R.id.ccmdialogid);
                String ccmid = iValue.getText().toString();
                TextView Code = (TextView) itemView.findViewById(R.id.ccmmaterialcode);
                String ccmCode = Code.getText().toString();
                TextView stk = (TextView) itemView.findViewById(R.id.ccmmaterialstock);
                String ccmStock = stk.getText().toString();

                Intent intent = new Intent(PPM_Mat_ItemSearch.this, PPM_WBS_StockList.class);
                intent.putExtra("MaterialID", ccmid);
                intent.putExtra("Stock", ccmStock);
                intent.putExtra("MaterialName", ccmname);
                intent.putExtra("MaterialCode", ccmCode);
                intent.putExtra("USERID", userid);
                intent.putExtra("ID", ppmid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("RequestingType", "PPM_MAT");
                Log.i("Mat_quantity", ccmStock);
                Log.i("Mat_quantity", ccmStock);

                // This activity finishes right after starting the stock list, so it is not left
                // behind it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest();
            }
        });

        // Opens the new-material screen with RequestingType PPM_MAT and the same context extras,
        // then finishes this activity.
        btn_new_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hd_svc_I = new Intent(PPM_Mat_ItemSearch.this, HD_CCMNewMaterialADD.class);
                hd_svc_I.putExtra("RequestingType", "PPM_MAT");
                hd_svc_I.putExtra("ID", ppmid);
                hd_svc_I.putExtra("USERID", userid);
                hd_svc_I.putExtra("DIVISION", division);
                hd_svc_I.putExtra("TAGNO", assettagno);
                hd_svc_I.putExtra("ASSETID", assetid);
                hd_svc_I.putExtra("USERNAME", username);

                startActivity(hd_svc_I);
                finish();
            }
        });


        ccmsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Cursor ccmcursor;
                // Single quotes are stripped before filtering, so typing O'Ring searches for
                // ORing; clearing the box passes an empty string.
                String value = s.toString().replaceAll("'", "");

                // The query follows whichever stock box is checked; with none checked it falls
                // back to the same query as the all-materials case.
                if (cb_allmaterail.isChecked()){
                    ccmcursor = myDbHelper.HDCCMItemFilter(value, ppmid);
                }else if (cb_withstock.isChecked()){
                    ccmcursor = myDbHelper.HDCCMItemFilter_WithStock(value, ppmid);
                }else if (cb_withoutstock.isChecked()){
                    ccmcursor = myDbHelper.HDCCMItemFilter_WithOutStock(value, ppmid);
                }else{
                    ccmcursor = myDbHelper.HDCCMItemFilter(value, ppmid);
                }

                // Unlike the check box handlers, an empty result is still shown here, so the list
                // can go blank while typing.
                ClientCursorAdapter adp = new ClientCursorAdapter(PPM_Mat_ItemSearch.this, R.layout.activity_ccmmaterialsearch, ccmcursor, 0);
                replaceAdapter(adp);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reloads the full list only while the all-materials box is checked; any exception, including
     * a database failure, is swallowed.
     */
    private void ShowAllMaterial(){
        try{
            if (cb_allmaterail.isChecked()){
                cb_allmaterail.setChecked(true);
                // Unchecking the other two boxes runs their listeners, which do nothing because
                // the boxes are now unchecked.
                cb_withstock.setChecked(false);cb_withoutstock.setChecked(false);
                Toast.makeText(PPM_Mat_ItemSearch.this, "All Material list", Toast.LENGTH_LONG).show();
                Cursor ccmcursor = myDbHelper.gethdccmMaterial(ppmid);
                // An empty result closes the cursor and keeps the previous list on screen.
                if (ccmcursor.getCount()>0){
                    ClientCursorAdapter adapter = new ClientCursorAdapter(PPM_Mat_ItemSearch.this, R.layout.activity_ccmmaterialsearch, ccmcursor, 0);
                    replaceAdapter(adapter);
                }else{
                    ccmcursor.close();
                    Toast.makeText(PPM_Mat_ItemSearch.this, "No Stock available", Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception ex){

        }

    }
    /**
     * Builds a non-cancellable alert whose OK button calls ShowAllMaterial, which only reloads
     * when the all-materials box is already checked, and then closes the dialog.
     */
    private void ShowAlert_NO_Material(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No Material with stock.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ShowAllMaterial();
                        dialog.cancel();
                    } });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back opens PPM_Materialrequest with the context extras and finishes this
        // activity, then still passes the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent hd_mat_I = new Intent(PPM_Mat_ItemSearch.this, PPM_Materialrequest.class);
            hd_mat_I.putExtra("ID", ppmid);
            hd_mat_I.putExtra("USERID", userid);
            hd_mat_I.putExtra("DIVISION", division);
            hd_mat_I.putExtra("TAGNO", assettagno);
            hd_mat_I.putExtra("ASSETID", assetid);
            hd_mat_I.putExtra("USERNAME", username);
            startActivity(hd_mat_I);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The new adapter is set before the old one is released, so the list never binds rows from a
     * closed cursor. changeCursor(null) closes the old adapter's cursor; the cast holds because
     * every adapter this activity sets is a ClientCursorAdapter.
     */
    private void replaceAdapter(ClientCursorAdapter adapter) {
        ClientCursorAdapter old = (ClientCursorAdapter) ccmsearchlist.getAdapter();
        ccmsearchlist.setAdapter(adapter);
        if (old != null) {
            old.changeCursor(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The queue is null if refresh was never pressed; stopping it halts its dispatchers when
        // the activity goes away.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Downloads the material master list for ppmid. The progress dialog opened here stays up
     * through Material_Download and is closed by its onPostExecute, or in this method on an empty
     * body, a config reply or a network error.
     */
    private void sendRequest() {
        showDlg("Please Wait");
        ServiceURL serviceURL = new ServiceURL(PPM_Mat_ItemSearch.this);
        String link = serviceURL.Get_PPM_MaterialMasterList(ppmid);
        Log.i("PPM_Material", link);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (!response.equals("") && !response.isEmpty()) {
                    // A body equal to config, ignoring case and surrounding whitespace, is treated
                    // like an empty reply.
                    if (response.trim().equalsIgnoreCase("config")) {
                        dismissDialog();
                        Toast.makeText(PPM_Mat_ItemSearch.this, "No Record found ", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            Log.i("DATA", response.toString());
                            // Parsing and database writes run off the UI thread; the whole
                            // response string is the task's only parameter.
                            Material_Download download = new Material_Download();
                            download.execute(response);
                        } catch (Exception ex) {
                            Log.i("Error", ex.toString());
                        }
                    }
                } else {
                    dismissDialog();
                    Toast.makeText(PPM_Mat_ItemSearch.this, "No Record found ", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                // In Volley NoConnectionError is a subclass of NetworkError, so such errors take
                // this first branch.
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                dismissDialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Asks the server for a JSON body; the request carries no other headers.
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // One request queue is created on the first refresh and reused.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // 60 second timeout, no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }



    /**
     * Creates a fresh non-cancellable dialog on each call; the horizontal style with a maximum of
     * 100 lets onProgressUpdate set a percentage directly.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(PPM_Mat_ItemSearch.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(PPM_Mat_ItemSearch.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when no dialog was created yet or it is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Relies on showDlg having run first; Material_Download only starts after sendRequest has
     * created the dialog.
     */
    private void setDialogMsg(String message) {
        pDialog.setMessage(message);
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network is connected or
     * connecting, otherwise false.
     */
    public boolean CheckInternet() {
        boolean connection = false;
        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (connectionManager != null) ? connectionManager.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        return connection;
    }

    /**
     * For example (3, 12) gives 25.0. It is only called with the material count as maxValue, from
     * inside the loop that runs when that count is above zero, so the divisor is never zero.
     */
    private float givePercentage(int currentValue, int maxValue) {
        float percentage = (currentValue * 100.0f / maxValue);
        return percentage;
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread and doInBackground on
     * a worker. The result is an empty string on success or a message starting with Error_ when
     * JSON parsing fails.
     */
    class Material_Download extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values holds (items done, total) from publishProgress; for example (5, 10) sets the
            // bar to 50.
            float per = givePercentage(values[0], values[1]);
            pDialog.setProgress((int) per);
        }

        @Override
        protected String doInBackground(String... params) {
            String data = params[0], status = "";

            // The whole material table is cleared once the material list has been read. The
            // download is a full replace, not a merge. If an item is bad, the table holds only the
            // rows inserted before the failing item.
            status = doParseJSON_tableInsertion(data);
            return status;
        }

        /**
         * Expects a JSON object whose MaterialList array holds objects with MaterialName,
         * MaterialID, MaterialCode, IsBOQ and Stock; a missing key throws JSONException and the
         * loop ends with an Error_ message. If the body is not such an object or MaterialList is
         * absent, the throw comes before the delete and the table is left as it was.
         */
        private String doParseJSON_tableInsertion(String _data) {
            String error = "";
            try {
                Log.i("StockDetail", _data);

                JSONArray Material = new JSONObject(_data).getJSONArray("MaterialList");
                myDbHelper.commondelete("delete from material");
                // An empty MaterialList leaves the table empty after the delete.
                if (Material.length() > 0) {
                    for (int i = 0; i < Material.length(); i++) {
                        JSONObject jsonObject = Material.getJSONObject(i);

                        String MaterialName = jsonObject.getString("MaterialName");
                        // Quotes are removed from names, matching the stripping applied to search
                        // text.
                        MaterialName = MaterialName.replaceAll("'", "");
                        String MaterialID = jsonObject.getString("MaterialID");
                        String MaterialCode = jsonObject.getString("MaterialCode");
                        String IsBOQ = jsonObject.getString("IsBOQ");
                        String Stock = String.valueOf(jsonObject.getString("Stock"));
                        Log.i("StockDetail_stock", MaterialName + " " + Stock);

                        myDbHelper.InsertMaterial(MaterialID, MaterialCode, MaterialName,IsBOQ,Stock);
                        // Reports i + 1 items done of the total, so the third of eight items
                        // publishes (3, 8).
                        publishProgress((i + 1), Material.length());
                    }
                }
            } catch (JSONException ex) {
                error = "Error_" + ex.getMessage();
            }
            return error;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On an error result the current list stays and only the message is shown.
                if (result.contains("Error_")) {
                    dismissDialog();
                    displayMsg(result);
                } else {
                    dismissDialog();

                    try {
                        Cursor ccmcursor = myDbHelper.gethdccmMaterial(ppmid);
                        ClientCursorAdapter adapter = new ClientCursorAdapter(PPM_Mat_ItemSearch.this, R.layout.activity_ccmmaterialsearch, ccmcursor, 0);
                        replaceAdapter(adapter);
                    } catch (Exception ex) {
                        displayMsg(ex.toString());
                    }


                    try {
                        // restart the activity to show the refreshed list
                        finish();
                        overridePendingTransition(0, 0);
                        // getIntent returns the intent that started this activity, so the new
                        // instance gets the same extras and loads from the refreshed table; the
                        // zero transitions hide the swap.
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);

                    } catch (Exception ex) {
                       ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Binds one material row from a cursor that must have MaterialName, MaterialCode, Stock and
     * MaterialID columns; the item click handler later reads these same views back.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {
        public ClientCursorAdapter(Context context, int layout, Cursor cursor, int flags) {
            super(context, layout, cursor, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView name = (TextView) view.findViewById(R.id.ccmdialogname);
            TextView code = (TextView) view.findViewById(R.id.ccmmaterialcode);
            TextView stocks = (TextView) view.findViewById(R.id.ccmmaterialstock);
            TextView id = (TextView) view.findViewById(R.id.ccmdialogid);

            name.setText(cursor.getString(cursor.getColumnIndex("MaterialName")));
            code.setText(cursor.getString(cursor.getColumnIndex("MaterialCode")));
            stocks.setText(cursor.getString(cursor.getColumnIndex("Stock")));
            id.setText(cursor.getString(cursor.getColumnIndex("MaterialID")));

            String stk_value = cursor.getString(cursor.getColumnIndex("Stock"));
            Log.i("Stockdetails", stk_value);
            // Only the exact text .00 or 00 gets the high colour; any other value, including 0 or
            // 0.00, gets pale_green.
            if (stk_value.equals(".00") || stk_value.equals("00")){
                Log.i("Stockdetails_if", stk_value);
                stocks.setTextColor(ContextCompat.getColor(context, R.color.high));
            }else{
                Log.i("Stockdetails_else", stk_value);
                stocks.setTextColor(ContextCompat.getColor(context, R.color.pale_green));
            }

        }
    }

}
