/*
 * Collects a material request for one work order, posts it to a server as JSON, and records the
 * result in the local database. Intent extras and two saved preference values supply the
 * identifiers. Four spinners backed by local-database cursors fill the department, category,
 * charge and cost ids as the user picks rows. The submit button opens a confirm dialog: Yes reads
 * the stored request status and submits with approval flag "1" only for status 6, 3 or 7, while No
 * submits at once with flag "0". Each path sets Click_Status before posting, and the response
 * handler reads it to choose the status update; on a reply other than "0" a dialog leads back to
 * the request list with the same extras.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HD_CCMMaterial_Request_PS extends Activity {

    ProgressDialog pDialog;
    /**
     * Built at field initialisation with the activity as its context; open() is called in
     * SetOnActivity and again in the Yes handler before status queries.
     */
    DBAdapter myDbHelper = new DBAdapter(this);

    TextView txt_username, txt_currentdate, txt_material_localityname, txt_material_contractname, txt_material_divisionname;
    /**
     * The four selection ids start as empty strings, so a request built before a spinner callback
     * has fired sends "" for that field rather than null.
     */
    String ccmid, assetid, username, tagno, division, userid, DepartmentID = "", Cost_LedgerIDPK = "", Charge_LedgerIDPK = "", JobGOID = "";
    Button btn_material_request;
    /**
     * Holds "YES" or "NO" and is set just before each send; onResponse reads it to pick between
     * status "4" and status "5".
     */
    String Click_Status = "YES";

    Spinner spinner_department, spinner_category, spinner_chargeaccount, spinner_costaccount;
    /**
     * In each pair, the first column is the text shown in the spinner row and the second is the id
     * column that the selection listener reads back by name.
     */
    String[] category_columns = new String[]{"JobGOName", "JobGOID"};
    int[] category_to = new int[]{android.R.id.text1, android.R.id.text2};
    String[] department_columns = new String[]{"DepartmentName", "DepartmentID"};
    int[] department_to = new int[]{android.R.id.text1, android.R.id.text2};
    String[] charg_columns = new String[]{"LedgerName", "LedgerIDPK"};
    int[] charg_to = new int[]{android.R.id.text1, android.R.id.text2};
    String[] cost_columns = new String[]{"LedgerName", "LedgerIDPK"};
    int[] cost_to = new int[]{android.R.id.text1, android.R.id.text2};

    /**
     * Name of the preference file that supplies ToStoreID and ToWareHouseID at start-up and
     * receives IssueID after a successful submit.
     */
    public static final String mypreference = "Material";
    SharedPreferences sharedpreferences;
    /**
     * These two fields hold preference key names, not the stored ids themselves.
     */
    public String ToStoreID = "ToStoreID";
    public String ToWareHouseID = "ToWareHouseID";
    /**
     * Filled from the Status column of the local request row. An empty or missing row leaves the
     * previous value, and the initial "" falls through to the stock-transfer toast.
     */
    public String StatusID = "";

    /**
     * These stay null when their preference keys are absent, because they are only assigned inside
     * the contains checks.
     */
    String Send_warehouseid, Send_tostoreid;

    /**
     * Static so every instance of this screen shares one Volley queue; it is created lazily from
     * the application context, not the activity.
     */
    private static RequestQueue sRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccmmaterial__request__ps);
        // All view lookup, adapter setup and listener wiring happens here, after setContentView,
        // because findViewById needs the inflated layout.
        SetOnActivity();
    }

    private void SetOnActivity() {
        // getExtras returns null when the activity is started without extras, so every caller must
        // pass RMCCMID, ASSETID, TAGNO, USERNAME, DIVISION and USERID.
        Bundle b = getIntent().getExtras();
        ccmid = b.getString("RMCCMID");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");
        username = b.getString("USERNAME");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");


        txt_currentdate = (TextView) findViewById(R.id.txt_currentdate);
        txt_material_contractname = (TextView) findViewById(R.id.txt_material_contractname);
        txt_material_localityname = (TextView) findViewById(R.id.txt_material_localityname);
        txt_material_divisionname = (TextView) findViewById(R.id.txt_material_divisionname);
        txt_username = (TextView) findViewById(R.id.txt_username);
        btn_material_request = (Button) findViewById(R.id.btn_material_request);


        spinner_department = (Spinner) findViewById(R.id.spinner_department);
        spinner_category = (Spinner) findViewById(R.id.spinner_category);
        spinner_chargeaccount = (Spinner) findViewById(R.id.spinner_chargeaccount);
        spinner_costaccount = (Spinner) findViewById(R.id.spinner_costaccount);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // contains is checked first so that a missing key leaves the field null instead of taking
        // the "" default.
        if (sharedpreferences.contains(ToStoreID)) {
            Send_tostoreid = sharedpreferences.getString(ToStoreID, "");

        }
        if (sharedpreferences.contains(ToWareHouseID)) {
            Send_warehouseid = sharedpreferences.getString(ToWareHouseID, "");

        }

        // The adapter keeps this cursor as its data source for as long as the spinner shows it.
        Cursor cur_department = myDbHelper.select_department();
        final SimpleCursorAdapter contract = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cur_department, department_columns, department_to);
        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_department.setAdapter(contract);

        spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // getItem on a SimpleCursorAdapter returns its cursor moved to row i, so the next
                // read takes that row's DepartmentID.
                Cursor contract_cursor = (Cursor) contract.getItem(i);
                DepartmentID = contract_cursor.getString(contract_cursor.getColumnIndex("DepartmentID"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Cursor cur_cost = myDbHelper.select_cost();
        final SimpleCursorAdapter cost = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cur_cost, cost_columns, cost_to);
        cost.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_costaccount.setAdapter(cost);

        spinner_costaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                Cursor cost_cursor = (Cursor) cost.getItem(i);
                Cost_LedgerIDPK = cost_cursor.getString(cost_cursor.getColumnIndex("LedgerIDPK"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Cursor cur_charge = myDbHelper.Select_charge();
        final SimpleCursorAdapter charge = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cur_charge, charg_columns, charg_to);
        charge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_chargeaccount.setAdapter(charge);

        spinner_chargeaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                Cursor charge_cursor = (Cursor) charge.getItem(i);
                Charge_LedgerIDPK = charge_cursor.getString(charge_cursor.getColumnIndex("LedgerIDPK"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Cursor cur_category = myDbHelper.Select_category();
        final SimpleCursorAdapter category = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cur_category, category_columns, category_to);
        category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(category);

        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                Cursor category_cursor = (Cursor) category.getItem(i);
                JobGOID = category_cursor.getString(category_cursor.getColumnIndex("JobGOID"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Nothing is sent until the user answers the confirm dialog, and both of its buttons lead
        // to a submission path.
        btn_material_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    final Dialog prayer = new Dialog(HD_CCMMaterial_Request_PS.this);
                    prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    prayer.setContentView(R.layout.mainmenuprayertime);
                    TextView tv_toptitle = (TextView) prayer.findViewById(R.id.tv_confirmation);
                    tv_toptitle.setTextSize(18);
                    tv_toptitle.setTextColor(getResources().getColor(R.color.white));
                    tv_toptitle.setText("Please confirm");
                    TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
                    prayertitle.setTextSize(18);
                    prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg));
                    prayertitle.setText("Do you want to send for Approval?");
                    prayer.show();
                    Button prayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
                    Button prayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);

                    prayeryes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            prayer.dismiss();
                            try {
                                myDbHelper.open();
                                // Reads the current local status of this work order's request to
                                // decide whether Yes may resubmit.
                                Cursor cr = myDbHelper.Get_Material_RequestStatus_PS(ccmid);

                                try {
                                    // moveToFirst is false for an empty result, and StatusID then
                                    // keeps whatever it held before.
                                    if (cr.moveToFirst()) {
                                        StatusID = cr.getString(cr
                                                .getColumnIndex("Status"));
                                    }
                                } catch (SQLException e) {

                                }
                                cr.close();
                                // Statuses "6", "3" and "7" all resubmit through
                                // MoveIntent_Request with approval flag "1"; "4" only shows the
                                // waiting-for-approval toast, and any other value, including "",
                                // shows the stock-transfer toast.
                                if (StatusID.equals("6") || StatusID.equals("6")) {
                                    MoveIntent_Request();


                                } else if (StatusID.equals("3") || StatusID.equals("3")) {

                                    MoveIntent_Request();
                                } else if (StatusID.equals("7") || StatusID.equals("7")) {

                                    MoveIntent_Request();
                                } else if (StatusID.equals("4") || StatusID.equals("4")) {
                                    Toast.makeText(getApplicationContext(),
                                            "Waiting for approval...", Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "Waiting for stock transfer...",
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Any failure in the status check or the submit it triggers
                                // surfaces to the user as the exception text.
                                displayMsg(e.toString());
                            }
                        }
                    });

                    prayerno.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                prayer.dismiss();
                                // Set before sending so that the response handler writes status
                                // "5" through the _RS update instead of status "4".
                                Click_Status = "NO";
                                // The local issue-status update runs before the JSON is built, so
                                // it takes effect even if the post later fails.
                                myDbHelper.Update_MatIssueStatusPS(ccmid);
                                // Sends isapproval "0", where the Yes path sends "1"; the rest of
                                // the header fields are the same current selections.
                                JSONObject json = doPrepare_Transfer(ccmid, userid, DepartmentID, JobGOID, Send_warehouseid, Send_tostoreid, Charge_LedgerIDPK, Cost_LedgerIDPK, "0");
                                // Only rows stored under the "Request" type for this work order
                                // become detail lines.
                                Cursor cur = myDbHelper.selected_all_material_from_temp_ps(ccmid, "Request");
                                JSONObject json1 = doPrepare_Transfer_material(cur);
                                cur.close();
                                // merge both objects into a single JSON body
                                String finaljson = json.toString().substring(0, json.toString().length() - 1) + "," + json1.toString().substring(1);
                                String localityurl = new ServiceURL(HD_CCMMaterial_Request_PS.this).SubmitMaterialRequest_URL();
                                sendrequest_json(localityurl, finaljson);
                            } catch (Exception e) {
                                displayMsg(e.toString());
                            }

                        }
                    });
                } catch (Exception e) {
                    displayMsg(e.toString());
                }

            }
        });

        try {
            Calendar mcurrentDate = Calendar.getInstance();
            // The pattern pads day and month to two digits and prints a four-digit year.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(mcurrentDate.getTime());
            txt_username.setText(username);
            txt_currentdate.setText(formattedDate);

            // The database is opened before the query because the header text comes from the local
            // store.
            myDbHelper.open();
            Cursor cur_selectedccm = myDbHelper.Select_data_for_Material_Request(ccmid);

            // Each row overwrites the same three text views, so if several rows match, the last
            // one is what stays on screen.
            if (cur_selectedccm.moveToFirst()) {
                do {
                    txt_material_contractname.setText(cur_selectedccm.getString(cur_selectedccm.getColumnIndex("ContractName")));
                    txt_material_localityname.setText(cur_selectedccm.getString(cur_selectedccm.getColumnIndex("LocalityName")));
                    txt_material_divisionname.setText(cur_selectedccm.getString(cur_selectedccm.getColumnIndex("DivisionName")));

                } while (cur_selectedccm.moveToNext());
                cur_selectedccm.close();
            }


        } catch (Exception e) {
            displayMsg(e.toString());
        }
    }

    /**
     * Marks the send as a Yes submission so that a successful reply writes status "4". A
     * JSONException is dropped silently, while other exceptions propagate to the Yes handler's
     * catch and appear as a toast.
     */
    private void MoveIntent_Request() {
        try {
            Click_Status = "YES";
            myDbHelper.Update_MatIssueStatusPS(ccmid);
            JSONObject json = doPrepare_Transfer(ccmid, userid, DepartmentID, JobGOID, Send_warehouseid, Send_tostoreid, Charge_LedgerIDPK, Cost_LedgerIDPK, "1");
            Cursor cur = myDbHelper.selected_all_material_from_temp_ps(ccmid, "Request");
            JSONObject json1 = doPrepare_Transfer_material(cur);
            cur.close();
            // merge both objects into a single JSON body
            String finaljson = json.toString().substring(0, json.toString().length() - 1) + "," + json1.toString().substring(1);
            String localityurl = new ServiceURL(HD_CCMMaterial_Request_PS.this).SubmitMaterialRequest_URL();
            sendrequest_json(localityurl, finaljson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the request list with the same six extras this screen received, and
        // finish removes this screen from the back stack.
        Intent localitylist = new Intent(HD_CCMMaterial_Request_PS.this, HDCCM_PS_Materialrequest.class);
        localitylist.putExtra("RMCCMID", ccmid);
        localitylist.putExtra("DIVISION", division);
        localitylist.putExtra("USERID", userid);
        localitylist.putExtra("TAGNO", tagno);
        localitylist.putExtra("ASSETID", assetid);
        localitylist.putExtra("USERNAME", username);
        startActivity(localitylist);
        finish();
    }


    /**
     * Creates a new non-cancelable horizontal progress dialog on every call and replaces the
     * previous reference, so only the latest one can be dismissed.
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
     * Safe to call when no dialog was ever shown or it is already closed, which both Volley
     * callbacks depend on.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Requires a prior showDlg call, because pDialog is only assigned there.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Shows the progress dialog, logs the body, then queues a POST whose callbacks run later on
     * the main thread. The only local side effects happen in onResponse.
     */
    public void sendrequest_json(String url, final String requestbody) {
        try {
            showDlg("Please Wait");
            Log.i("requestbody", requestbody);
            StringRequest sr = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            dismissDialog();
                            // A reply of "0", after trimming and ignoring case, counts as
                            // rejection: the dialog is closed and nothing else happens. Any other
                            // reply is treated as success and stored as the issue id.
                            if (!response.trim().equalsIgnoreCase("0")) {
                                try {

                                    // Single quotes in the id are doubled so it stays inside the
                                    // SQL string literal; for example, an id of A'1 becomes
                                    // 'A''1'. Only rows still at StockStatus 1 move to 2.
                                    String update = "update hdccmpsmaterialrequestandissue set StockStatus = '2' where StockStatus = '1'  and HDCCMID  = '" + String.valueOf(ccmid).replace("'", "''") + "'";

                                    myDbHelper.CommonUpdate(update);


                                    // Click_Status is read when the reply arrives, so it reflects
                                    // whichever button started the most recent send.
                                    if (Click_Status.equalsIgnoreCase("YES")) {
                                        myDbHelper.updateStatus_materialRequest_PS("4", ccmid);
                                    } else if (Click_Status.equalsIgnoreCase("NO")) {
                                        myDbHelper.updateStatus_materialRequest_PS_RS("5", ccmid);
                                    }


                                } catch (Exception e) {
                                    Toast.makeText(HD_CCMMaterial_Request_PS.this, e.toString(), Toast.LENGTH_SHORT).show();
                                }

                                // This runs outside the try above, so IssueID is saved even if the
                                // local status update threw. commit writes it synchronously.
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("IssueID", response);
                                editor.commit();

                                // Success is confirmed only after the local updates, and the
                                // dialog's button navigates away.
                                alertDialog("Material Request Submitted Successfully.");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = null;
                            // Each recognised Volley error type maps to a fixed message shown in a
                            // long toast.
                            if (error instanceof NetworkError) {
                                msg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                msg = "Server error! Please try again after some time!!";
                            } else if (error instanceof AuthFailureError) {
                                msg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ParseError) {
                                msg = "Parsing error! Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                msg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                msg = "Connection TimeOut! Please check your internet connection.";
                            }
                            // Other error types set no message, so msg is still null when it
                            // reaches the toast.
                            displayMsg(msg);
                            dismissDialog();

                        }
                    }
            ) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Asks the server for a JSON reply; the content type is set separately in
                    // getBodyContentType.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // The prebuilt JSON string is sent as UTF-8 bytes, and a null body sends
                        // no payload.
                        return requestbody == null ? null : requestbody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestbody, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // The queue is created on first use and reused for every later request from any
            // instance.
            if (sRequestQueue == null) {
                sRequestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            RequestQueue requestQueue = sRequestQueue;
            int MY_SOCKET_TIMEOUT_MS = 60000;
            // A 60000 ms timeout with 0 retries means the POST is sent once, and a slow server
            // produces a single TimeoutError after a minute rather than a repeated submission.
            sr.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(sr);

        } catch (Exception e) {

            // Setup failures are only logged; String.valueOf turns a null message into the text
            // "null" rather than throwing.
            Log.i("Error", String.valueOf(e.getMessage()));

        }
    }

    /**
     * Reuses the confirm layout as a one-button notice; its Yes button leads back to the request
     * list with the same extras as onBackPressed.
     */
    private void alertDialog(String message) {
        try {
            final Dialog prayer = new Dialog(HD_CCMMaterial_Request_PS.this);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tv_toptitle = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv_toptitle.setTextSize(18);
            tv_toptitle.setTextColor(getResources().getColor(R.color.white));
            tv_toptitle.setText(" ");
            TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
            prayertitle.setTextSize(18);
            prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg));
            prayertitle.setText(message);
            prayer.show();
            Button prayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            Button prayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            // With No hidden, Yes is the only button shown, so its listener handles every
            // in-dialog exit.
            prayerno.setVisibility(View.GONE);
            prayeryes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    prayer.dismiss();
                    Intent localitylist = new Intent(HD_CCMMaterial_Request_PS.this, HDCCM_PS_Materialrequest.class);
                    localitylist.putExtra("RMCCMID", ccmid);
                    localitylist.putExtra("DIVISION", division);
                    localitylist.putExtra("USERID", userid);
                    localitylist.putExtra("TAGNO", tagno);
                    localitylist.putExtra("ASSETID", assetid);
                    localitylist.putExtra("USERNAME", username);
                    startActivity(localitylist);
                    finish();
                }
            });

            prayerno.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    prayer.cancel();
                }
            });

        } catch (Resources.NotFoundException e) {
        }
    }

    /**
     * Builds {"MaterialRequest":[{…}]} with a single element holding the header ids and the
     * approval flag. The parameters shadow the fields of the same names, so callers pass the
     * current values explicitly. Any exception while filling it is toasted, and whatever was built
     * so far is returned.
     */
    private JSONObject doPrepare_Transfer(String ccmid, String userid, String DepartmentID, String JobGOID, String Send_warehouseid, String Send_tostoreid, String Charge_LedgerIDPK, String Cost_LedgerIDPK, String isApproval) throws JSONException {
        JSONObject mainObject = new JSONObject();
        try {


            JSONArray jPreventiveArray = new JSONArray();

            JSONObject jPrevmain = new JSONObject();

            jPrevmain.put("workorderid", ccmid);
            jPrevmain.put("userid", userid);
            jPrevmain.put("departmentid", DepartmentID);
            jPrevmain.put("categoryid", JobGOID);
            // On Android's org.json, putting a null value removes the key, so an id missing from
            // preferences is left out of the object.
            jPrevmain.put("warehouseid", Send_warehouseid);
            jPrevmain.put("storeid", Send_tostoreid);
            jPrevmain.put("chargeid", Charge_LedgerIDPK);
            jPrevmain.put("costid", Cost_LedgerIDPK);
            jPrevmain.put("isapproval", isApproval);


            jPreventiveArray.put(jPrevmain);
            mainObject.put("MaterialRequest", jPreventiveArray);

        } catch (Exception e) {
            displayMsg(e.toString());
        }
        return mainObject;
    }

    /**
     * Builds {"MaterialRequestDetails":[…]} with one entry per cursor row, each tagged RequestType
     * "PS" with an empty WBS. An empty cursor yields an empty array, because the loop runs
     * getCount times.
     */
    private JSONObject doPrepare_Transfer_material(Cursor cur) throws JSONException {
        JSONObject mainObject = new JSONObject();
        JSONArray jActivityArray = new JSONArray();
        // The cursor is positioned on the first row before the counted loop, and moveToNext at the
        // end of each pass advances it one row.
        cur.moveToFirst();
        for (int i = 0; i < cur.getCount(); i++) {

            JSONObject jActivitymain = new JSONObject();

            jActivitymain.put("materialid", cur.getString(cur.getColumnIndex("MaterialID")));
            jActivitymain.put("qty", cur.getString(cur.getColumnIndex("RequestedQty")));
            jActivitymain.put("ReservationNo", cur.getString(cur.getColumnIndex("ReservationNo")));
            jActivitymain.put("ReservationItem", cur.getString(cur.getColumnIndex("ReservationItem")));
            jActivitymain.put("RequestType", "PS");
            jActivitymain.put("WBS", "");
            jActivityArray.put(jActivitymain);

            cur.moveToNext();
        }
        mainObject.put("MaterialRequestDetails", jActivityArray);
        return mainObject;
    }

    /**
     * Float division: 30 of 120 gives 25.0. A total of 0 gives Infinity, or NaN when downloaded is
     * also 0, rather than throwing.
     */
    private float givePercentage(int downloaded, int total) {
        float percent;
        percent = (downloaded * 100.0f) / total;
        return percent;
    }

}
