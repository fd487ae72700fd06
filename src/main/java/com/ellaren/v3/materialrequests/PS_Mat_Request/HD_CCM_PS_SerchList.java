/*
 * Shows a searchable list of materials for one CCM id, read from the local database through
 * DBAdapter, and refreshes that table from the server. On create and on each refresh tap,
 * sendRequest downloads the material master list with Volley. Material_Download then rewrites the
 * material table off the UI thread and rebuilds the list. Three checkboxes switch between all,
 * in-stock and out-of-stock cursors, and typing in the search box filters by name. Every swap goes
 * through replaceAdapter so the previous cursor is closed, and the progress dialog is shared:
 * showDlg must run before the task updates or dismisses it.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class HD_CCM_PS_SerchList extends Activity {


    /**
     * Filled from the starting intent's extras and forwarded unchanged to every screen this one
     * opens; if the intent has no extras, the empty catch leaves them null and MaterialName keeps
     * its initial value.
     */
    String ccmid, division, userid,assettagno,assetid,username;
    String ccmno, ccmname = "", MaterialName = "";

    ListView ccmsearchlist;
    EditText ccmsearch;

    ProgressDialog pDialog;
    RequestQueue rQueue;

    Button btn_new_material,btn_refresh;

    DBAdapter myDbHelper;

    /**
     * The two arrays pair by index: column name i goes with view id i, so their order must stay
     * matched.
     */
    static String[] bdmdialogfrom = {"MaterialName", "MaterialID", "MaterialCode"};
    static int[] bdmdialogto = {R.id.ccmdialogname, R.id.ccmdialogid, R.id.ccmmaterialcode};
    /**
     * These boxes act as a mutually exclusive filter: each listener unchecks the other two before
     * loading its own cursor.
     */
    CheckBox cb_allmaterail,cb_withstock,cb_withoutstock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__ps__serch_list);
        try {
            Bundle b = getIntent().getExtras();
            ccmid = b.getString("RMCCMID");
            division = b.getString("DIVISION");
            userid = b.getString("USERID");
            username = b.getString("USERNAME");
            assettagno = b.getString("TAGNO");
            assetid = b.getString("ASSETID");
            MaterialName = b.getString("MaterialName");
        } catch (Exception e) {
        }
        ccmsearchlist = (ListView) findViewById(R.id.ccmitemlist);
        ccmsearch = (EditText) findViewById(R.id.ccmitemsearch);
        btn_new_material = (Button)findViewById(R.id.btn_new_material);
        btn_refresh=(Button)findViewById(R.id.btn_refresh);
        cb_allmaterail=(CheckBox)findViewById(R.id.cb_allmaterail);
        cb_withstock=(CheckBox)findViewById(R.id.cb_withstock);
        cb_withoutstock=(CheckBox)findViewById(R.id.cb_withoutstock);

        myDbHelper=new DBAdapter(this);

        cb_allmaterail.setChecked(true);

        // Shows whatever the local table already holds, so the list has content before the network
        // download below finishes or when there is no connection.
        Cursor cur = myDbHelper.gethdccmMaterial(ccmid);

        ClientCursorAdapter  dataAdapter = new ClientCursorAdapter(this, R.layout.activity_ccmmaterialsearch, cur, 0);

        // Set directly because no earlier adapter exists yet; every later swap uses replaceAdapter
        // so the old cursor gets closed.
        ccmsearchlist.setAdapter(dataAdapter);

        try {
            // The text watcher is attached further down, so this pre-fill does not run the name
            // filter; the list still shows all materials for the CCM id.
            if (MaterialName != "") {
                ccmsearch.setText(MaterialName);
            }
            //check network connection
            if (CheckInternet()) {

                sendRequest();
            } else {
                Toast.makeText(HD_CCM_PS_SerchList.this, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Unchecking the other boxes fires their listeners too, but those act only when their own
        // box is checked, so no extra query runs. Tapping an already-checked box unchecks it and
        // leaves the current list as it is.
        cb_allmaterail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(cb_allmaterail.isChecked())
                {
                    cb_allmaterail.setChecked(true);
                    cb_withstock.setChecked(false);
                    cb_withoutstock.setChecked(false);
                    Toast.makeText(HD_CCM_PS_SerchList.this,"All Material list",Toast.LENGTH_LONG).show();

                    Cursor temp=myDbHelper.gethdccmMaterial(ccmid);
                    // On an empty result the new cursor is closed and the previous adapter stays,
                    // so the list can still show the earlier filter while this box is checked.
                    if (temp.getCount() > 0)
                    {
                        ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCM_PS_SerchList.this, R.layout.activity_ccmmaterialsearch, temp, 0);
                        replaceAdapter(dataAdapter);
                    }else
                    {
                        temp.close();
                        Toast.makeText(HD_CCM_PS_SerchList.this,"No Stock available",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Check with stock
        cb_withstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(cb_withstock.isChecked())
                {
                    cb_allmaterail.setChecked(false);
                    cb_withstock.setChecked(true);
                    cb_withoutstock.setChecked(false);
                    Toast.makeText(HD_CCM_PS_SerchList.this,"Material with stock list",Toast.LENGTH_LONG).show();


                    // Same flow as the all-materials box, using the in-stock query; for example,
                    // if it returns 0 rows, the toast appears and the prior list remains.
                    Cursor temp=myDbHelper.gethdccmMaterial_withstock(ccmid);
                    if (temp.getCount() > 0)
                    {
                        ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCM_PS_SerchList.this, R.layout.activity_ccmmaterialsearch, temp, 0);
                        replaceAdapter(dataAdapter);
                    }else
                    {
                        temp.close();
                        Toast.makeText(HD_CCM_PS_SerchList.this,"No Material with stock.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Check Material without stock

        cb_withoutstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(cb_withoutstock.isChecked())
                {
                    cb_allmaterail.setChecked(false);
                    cb_withstock.setChecked(false);
                    cb_withoutstock.setChecked(true);
                    Toast.makeText(HD_CCM_PS_SerchList.this,"Material with no stock.",Toast.LENGTH_LONG).show();
                    // Same flow again with the out-of-stock query.
                    Cursor temp=myDbHelper.gethdccmMaterial_withoutstock(ccmid);
                    if (temp.getCount() > 0)
                    {
                        ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCM_PS_SerchList.this, R.layout.activity_ccmmaterialsearch, temp, 0);
                        replaceAdapter(dataAdapter);
                    }else
                    {
                        temp.close();
                        Toast.makeText(HD_CCM_PS_SerchList.this,"No Material with-out stock.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        ccmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The name, id and code are read back from the row's TextViews, which bindView
                // filled from the cursor, so they are passed on exactly as displayed.
                TextView temp = (TextView) arg1.findViewById(R.id.ccmdialogname);
                ccmname = temp.getText().toString();

                String MContract = ((TextView) arg1.findViewById(R.id.ccmdialogid)).getText().toString();
                String Code = ((TextView) arg1.findViewById(R.id.ccmmaterialcode)).getText().toString();

                Intent intent = new Intent(HD_CCM_PS_SerchList.this, HD_CCM_PS_WBS_StockList.class);
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("MaterialCode", Code);
                intent.putExtra("MaterialName", ccmname);
                intent.putExtra("MaterialID", MContract);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("RequestingType","PS");
                startActivity(intent);
                // This screen is closed after the stock list starts, so coming back to it needs a
                // new intent carrying these extras.
                finish();
            }
        });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows a new progress dialog and queues another download on the shared
                // request queue.
                sendRequest();
            }
        });

        btn_new_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HD_CCM_PS_SerchList.this, HD_CCMNewMaterialADD.class);
                intent.putExtra("RequestingType","CS");
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("TAGNO", assettagno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                // Closes this screen after starting the new-material screen, as the row-click path
                // does.
                finish();
            }
        });

        ccmsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Save the content in the string
                String bdmname = s.toString();
                // Single quotes are removed here and from downloaded names at insert time, so both
                // sides are compared without quotes; for example, "O'Ring" is searched as "ORing".
                bdmname = bdmname.replaceAll("'", "");
                // Runs on every keystroke and yields a fresh cursor each time. It replaces any
                // checkbox filter while the boxes keep their checked state.
                Cursor temp = myDbHelper.HDCCMItemFilter(bdmname,ccmid);

                ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCM_PS_SerchList.this, R.layout.activity_ccmmaterialsearch, temp, 0);
                replaceAdapter(dataAdapter);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Binds one cursor row to one list item. Each cursor passed in must supply the MaterialName,
     * MaterialCode, Stock and MaterialID columns.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter {

        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor c) {

            // Find fields to fill in
            TextView MaterialCCM = (TextView) view.findViewById(R.id.ccmdialogname);
            TextView Code = (TextView) view.findViewById(R.id.ccmmaterialcode);
            TextView Stock = (TextView) view.findViewById(R.id.ccmmaterialstock);
            TextView MaterialID = (TextView) view.findViewById(R.id.ccmdialogid);

            MaterialCCM.setText(c.getString(c.getColumnIndex("MaterialName")));
            Code.setText(c.getString(c.getColumnIndex("MaterialCode")));
            Stock.setText(c.getString(c.getColumnIndex("Stock")));
            MaterialID.setText(c.getString(c.getColumnIndex("MaterialID")));

            // An exact string match: only ".00" gets the high colour, so a value such as "0" or
            // "0.00" is shown in pale green.
            if(c.getString(c.getColumnIndex("Stock")).equals(".00")){
                Stock.setTextColor(ContextCompat.getColor(context, R.color.high));
            }else{
                Stock.setTextColor(ContextCompat.getColor(context, R.color.pale_green));
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the material request screen with IsActive "0" and the same identity extras,
        // then closes this one.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            Intent in=new Intent(HD_CCM_PS_SerchList.this,HDCCM_PS_Materialrequest.class);
            in.putExtra("RMCCMID",ccmid);
            in.putExtra("USERID",userid);
            in.putExtra("DIVISION",division);
            in.putExtra("TAGNO",assettagno);
            in.putExtra("ASSETID",assetid);
            in.putExtra("USERNAME",username);
            in.putExtra("IsActive","0");
            startActivity(in);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Queues a GET for this CCM id's material list. The response is then handed to
     * Material_Download, or the outcome is reported by toast.
     */
    private void sendRequest() {
        // The dialog is dismissed in the empty and error branches; on a usable body it stays open
        // so the background task can show progress and dismiss it when done.
        showDlg("Please Wait");
        ServiceURL gsu = new ServiceURL(this);
        String reqURL = gsu.Get_CS_MaterialMasterList(this.ccmid);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,reqURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // An empty body, or "config" after trimming and ignoring case, counts as no
                // records, and the local table is left untouched.
                if(response.equals("")||response.isEmpty()) {
                    dismissDialog();
                    Toast.makeText(HD_CCM_PS_SerchList.this, "No Record found ", Toast.LENGTH_LONG).show();
                }
                else if (response.trim().equalsIgnoreCase("config")) {
                    dismissDialog();
                    Toast.makeText(HD_CCM_PS_SerchList.this, "No Record found ", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Log.i("DATA", response.toString());
                        // The raw body goes to the background task so that parsing and database
                        // writes happen off the UI thread.
                        new HD_CCM_PS_SerchList.Material_Download().execute(response);

                    } catch (Exception e) {
                        Log.i("Error", e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps the Volley error type to a toast text; the dialog is dismissed in every
                // error case before the toast.
                String message = null;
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
                Toast.makeText(getApplicationContext(),
                        message, Toast.LENGTH_SHORT)
                        .show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // Asks the server for JSON, which doParseJSON_tableInsertion expects.
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // The request queue is created on the first call and reused, including for each refresh tap.
        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(this);
        }
        // A 60000 ms timeout with 0 retries gives a single attempt of up to 60 seconds, so the
        // backoff multiplier has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(stringRequest);
    }

    private void showDlg(String msg) {
        // A new dialog is made on every call, and pDialog then refers to the newest one. The
        // horizontal style with a max of 100 matches the percentages from givePercentage.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);

        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(HD_CCM_PS_SerchList.this, msg, Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {
        // The guard lets any response branch call this even if the dialog is already gone.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The new adapter is installed before the old one is released. changeCursor(null) then closes
     * the old cursor, so the list never reads from a closed cursor.
     */
    private void replaceAdapter(ClientCursorAdapter dataAdapter) {
        ClientCursorAdapter old = (ClientCursorAdapter) ccmsearchlist.getAdapter();
        ccmsearchlist.setAdapter(dataAdapter);
        if (old != null) {
            old.changeCursor(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (rQueue != null) {
            // Stops the dispatcher threads that Volley.newRequestQueue started for this screen.
            rQueue.stop();
        }
        super.onDestroy();
    }

    private void setDialogMsg(String msg) {
        // Expects pDialog to exist; the task that calls this is started only from onResponse,
        // after showDlg has run.
        pDialog.setMessage(msg);
    }


    class Material_Download extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Updating Material...");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the number of rows done and values[1] is the total. For example, 25 of
            // 200 gives 12.5, which the cast truncates to 12.
            pDialog.setProgress((int) givePercentage(values[0],
                    values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String responsedata = params[0];
            // All material rows are deleted once the material list has been read. If parsing fails
            // partway, the table keeps only the rows inserted so far.
            return doParseJSON_tableInsertion(responsedata);
        }

        /**
         * Returns "" on success or for an empty list, and "Error_" plus the message on a JSON
         * failure. If "MaterialList" is missing, getJSONArray throws before the delete, so the
         * table keeps its rows; an empty array clears the table.
         */
        private String doParseJSON_tableInsertion(String responsedata) {
            String errorMsg = "";
            try {
                JSONObject jObject = new JSONObject(responsedata);

                JSONArray jArray = jObject.getJSONArray("MaterialList");
                myDbHelper.commondelete("delete from material");

                if (jArray.length() > 0) {


                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json = jArray.getJSONObject(i);

                        //materialName, materialID,materialCode,IsBOQ,Stock
                        String MaterialName = json.getString("MaterialName").replaceAll("'", "");
                        String MaterialID = json.getString("MaterialID");
                        String MaterialCode = json.getString("MaterialCode");
                        String IsBOQ = json.getString("IsBOQ");
                        String stockdetails=String.valueOf(json.getString("Stock"));
                        Log.i("StockDetail",stockdetails);

                        // The argument order is id, code, name, IsBOQ, stock, which differs from
                        // the order the fields are read above.
                        myDbHelper.InsertMaterial(MaterialID, MaterialCode, MaterialName,IsBOQ,stockdetails);

                        // Reports progress after each inserted row; for example, the third of ten
                        // rows sends (3, 10).
                        publishProgress(i + 1, jArray.length());

                    }
                    return errorMsg;

                }
            } catch (JSONException je) {
                errorMsg = "Error_" + je.getMessage();
            }

            return errorMsg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Failure is recognised only by the "Error_" prefix that
                // doParseJSON_tableInsertion adds.
                if (result.contains("Error_")) { // Error Occurred
                    dismissDialog();
                    displayMsg(result);
                } else {
                    dismissDialog();
                    try {
                        // Always reloads the full list for the CCM id, regardless of which
                        // checkbox is checked or what text is in the search box.
                        Cursor cur = myDbHelper.gethdccmMaterial(ccmid);

                        ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCM_PS_SerchList.this, R.layout.activity_ccmmaterialsearch, cur, 0);

                        replaceAdapter(dataAdapter);

                    } catch (Exception e) {
                        displayMsg(e.toString());
                    }
                }

            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();            }
        }
    }

    public boolean CheckInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (conMgr != null) {
            netInfo = conMgr.getActiveNetworkInfo();
        }
        // A network that is connected or still connecting counts as available; this does not test
        // whether the server can be reached.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    private float givePercentage(int currentLength, int structureLength) {
        // structureLength is never 0 here, because publishProgress is called only inside the loop
        // over a non-empty array.
        return ((currentLength * 100.0f) / structureLength);
    }

}
