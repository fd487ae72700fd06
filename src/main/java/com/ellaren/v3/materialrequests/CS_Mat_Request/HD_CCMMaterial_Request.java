/*
 * Lets the user choose a department, category, charge account and cost account for one work order
 * and submit its locally stored material lines to the server as a single JSON POST. The work order
 * and user context arrive as intent extras, and the store and warehouse IDs come from the
 * "Material" shared preferences. Each spinner reads its choices from the local database and writes
 * the chosen row's ID into a field that both submit paths read later. Before it sends, the code
 * sets Click_Status, and that value decides which local status onResponse writes once the server
 * answers. When the server reply is anything other than "0", the code updates the local rows,
 * stores the reply as IssueID, and shows a dialog that leads back to HDCCM_CS_Materialrequest.
 */
package com.ellaren.v3.materialrequests.CS_Mat_Request;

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

/**
 * Screen for one work order's material request. Submission takes one of two paths: the confirm
 * dialog's Yes button runs a local status check first, and the No button submits straight away
 * with a different approval flag.
 */
public class HD_CCMMaterial_Request extends Activity {

    TextView txt_username, name, txt_currentdate, txt_material_contractname, txt_material_localityname,
            txt_material_divisionname, email;
    Button btn_material_request;
    String ccmid, division, tagno;
    /**
     * The four IDs stay "" until the matching spinner reports a selection. Click_Status is set
     * just before each submission and read again in onResponse, so it has to hold its value across
     * the network round trip.
     */
    String DepartmentID = "", Cost_LedgerIDPK = "", Charge_LedgerIDPK = "", JobGOID = "", Click_Status = "YES";
    /**
     * Created at field initialisation with the activity as context, and shared by every database
     * call on this screen.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    Spinner spinner_category, spinner_department, spinner_chargeaccount, spinner_costaccount;
    String username, assetid, userid;
    /**
     * Each pair of column arrays maps the first column to text1 and the second to text2. Every
     * cursor bound this way must also contain an _id column, which CursorAdapter requires.
     */
    String[] category_columns = new String[]{"JobGOName", "JobGOID"};
    int[] category_to = new int[]{android.R.id.text1, android.R.id.text2};

    String[] department_columns = new String[]{"DepartmentName", "DepartmentID"};
    int[] department_to = new int[]{android.R.id.text1, android.R.id.text2};

    String[] charg_columns = new String[]{"LedgerName", "LedgerIDPK"};
    int[] charg_to = new int[]{android.R.id.text1, android.R.id.text2};

    String[] cost_columns = new String[]{"LedgerName", "LedgerIDPK"};
    int[] cost_to = new int[]{android.R.id.text1, android.R.id.text2};

    SharedPreferences sharedpreferences;

    /**
     * Name of the shared preference file. It supplies the store and warehouse IDs and receives the
     * IssueID after a successful submission.
     */
    public static final String mypreference = "Material";
    String Send_tostoreid, Send_warehouseid;
    public String ToStoreID = "ToStoreID";
    public String ToWareHouseID = "ToWareHouseID";
    /**
     * Read from the extras and copied into the WBS field of every material line sent.
     */
    String SpinnerServiceCode="";
    /**
     * The last status read for this work order. It is not reset between clicks, so a status query
     * that returns no rows leaves the previous value in place.
     */
    String StatusID="";

    ProgressDialog pDialog;
    /**
     * Created on the first submission only, so it stays null if the user never submits.
     */
    RequestQueue requestQueue;


        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccmmaterial__request);
        SetOnActivity();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads together with the activity. The null check covers
        // screens where no request was ever sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void SetOnActivity() {
        // getExtras() returns null when the activity is started without extras, and the next line
        // would then throw. Keys that are missing yield null fields.
        Intent i = getIntent();
        Bundle b = i.getExtras();
        ccmid = b.getString("RMCCMID");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");
        username = b.getString("USERNAME");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");
        SpinnerServiceCode =b.getString("SpinnerServiceCode");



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

        // If either key is missing, its field stays null. JSONObject.put with a null value removes
        // that key, so warehouseid or storeid is then left out of the request.
        if (sharedpreferences.contains(ToStoreID)) {
            Send_tostoreid = sharedpreferences.getString(ToStoreID, "");
        }

        if (sharedpreferences.contains(ToWareHouseID)) {
            Send_warehouseid = sharedpreferences.getString(ToWareHouseID, "");
        }

        final Cursor contract = myDbHelper.select_department();
        final SimpleCursorAdapter cp = new SimpleCursorAdapter(HD_CCMMaterial_Request.this, android.R.layout.simple_spinner_item, contract, department_columns, department_to);
        cp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_department.setAdapter(cp);


        // When the adapter has rows, a Spinner reports its initial position 0 after layout.
        // DepartmentID therefore holds the first row's ID even if the user never touches the
        // spinner. An empty cursor leaves it as "".
        spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A CursorAdapter returns its shared cursor, moved to the requested position, so
                // the ID is read from the row that was selected.
                Cursor dr = (Cursor) cp.getItem(position);
                DepartmentID = dr.getString(dr.getColumnIndex("DepartmentID"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Cursor cost = myDbHelper.select_cost();
        final SimpleCursorAdapter costadap = new SimpleCursorAdapter(HD_CCMMaterial_Request.this, android.R.layout.simple_spinner_item, cost, cost_columns, cost_to);
        costadap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_costaccount.setAdapter(costadap);


        // Follows the same pattern as the department spinner, but stores the cost ledger's
        // LedgerIDPK.
        spinner_costaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor dr = (Cursor) costadap.getItem(position);
                Cost_LedgerIDPK = dr.getString(dr.getColumnIndex("LedgerIDPK"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Cursor charge = myDbHelper.Select_charge();
        final SimpleCursorAdapter chargeadap = new SimpleCursorAdapter(HD_CCMMaterial_Request.this, android.R.layout.simple_spinner_item, charge, charg_columns, charg_to);
        chargeadap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_chargeaccount.setAdapter(chargeadap);

        // Same pattern again. The charge and cost spinners both read the LedgerIDPK column, each
        // from its own cursor.
        spinner_chargeaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor dr = (Cursor) chargeadap.getItem(position);
                Charge_LedgerIDPK = dr.getString(dr.getColumnIndex("LedgerIDPK"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        final Cursor store = myDbHelper.Select_category();
        final SimpleCursorAdapter cd = new SimpleCursorAdapter(HD_CCMMaterial_Request.this, android.R.layout.simple_spinner_item, store, category_columns, category_to);
        cd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(cd);

        // The category spinner stores JobGOID, which is sent as categoryid.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor dr = (Cursor) cd.getItem(position);
                JobGOID = dr.getString(dr.getColumnIndex("JobGOID"));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        btn_material_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reuses a generic two-button dialog layout as a confirmation prompt. The
                    // views are looked up on the dialog, not the activity, because they belong to
                    // the dialog's content view.
                    final Dialog prayer = new Dialog(HD_CCMMaterial_Request.this);
                    prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    prayer.setContentView(R.layout.mainmenuprayertime);

                    TextView tv1 = (TextView) prayer.findViewById(R.id.tv_confirmation);
                    tv1.setTextSize(18);
                    tv1.setTextColor(getResources().getColor(R.color.white));
                    tv1.setText("Please confirm");

                    TextView pt0 = (TextView) prayer.findViewById(R.id.prayertitle);
                    pt0.setTextSize(18);
                    pt0.setTextColor(getResources().getColor(R.color.counter_text_bg));
                    pt0.setText("Do you want to send for Approval?");

                    prayer.show();
                    Button yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
                    Button no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);

                    // Yes path: submits only when the local status allows it. Otherwise it only
                    // shows a toast.
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prayer.dismiss();
                            try {
                                myDbHelper.open();
                                Cursor statuscursor = myDbHelper.Get_Material_RequestStatus_CS(ccmid);
                                try {
                                    // Only the first row's Status is used. If the query returns no
                                    // rows, StatusID keeps its earlier value, which is "" on the
                                    // first click.
                                    if (statuscursor.moveToFirst()) {
                                        StatusID = statuscursor.getString(statuscursor.getColumnIndex("Status"));

                                    }
                                } catch (SQLException sqe) {

                                }
                                statuscursor.close();

                                // Statuses "6", "3" and "7" lead to a submission with isapproval
                                // "1". Status "4" is the value onResponse writes after a Yes
                                // submission, so pressing Yes again shows the approval message.
                                // Any other value, including "", falls through to the
                                // stock-transfer message. For example, StatusID "7" reaches
                                // MoveIntent_Request, while "5" shows "Waiting for stock
                                // transfer...".
                                if (StatusID.equals("6") || StatusID.equals("6")) {
                                    MoveIntent_Request();
                                } else if(StatusID.equals("3") || StatusID.equals("3")){
                                    MoveIntent_Request();
                                }else if(StatusID.equals("7") || StatusID.equals("7")){
                                    MoveIntent_Request();
                                }else if(StatusID.equals("4") || StatusID.equals("4")){
                                    Toast.makeText(getApplicationContext(), "Waiting for approval...", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Waiting for stock transfer...", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception ex) {
                                // Any exception here, including the ones MoveIntent_Request lets
                                // through, is shown as a toast.
                                displayMsg(ex.toString());
                            }
                        }
                    });

                    // No path: submits at once with isapproval "0" and no status check, and marks
                    // Click_Status "NO" so that onResponse writes local status "5".
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prayer.cancel();
                            try {
                                Click_Status = "NO";
                                myDbHelper.Update_MatIssueStatus(ccmid);
                                JSONObject updateobj = doPrepare_Transfer(ccmid, userid, DepartmentID, JobGOID, Send_warehouseid, Send_tostoreid, Charge_LedgerIDPK, Cost_LedgerIDPK, "0");
                                // Only temp rows tagged "Request" for this work order are sent.
                                // The cursor is closed as soon as its rows are copied into JSON.
                                Cursor material = myDbHelper.selected_all_material_from_temp(ccmid, "Request");
                                JSONObject updateobject = doPrepare_Transfer_material(material);
                                material.close();

                                // join both objects into a single JSON body
                                String requestbody1 = updateobj.toString();
                                // Example: "{"MaterialRequest":[…]}" loses its final "}", and
                                // "{"MaterialRequestDetails":[…]}" loses its first "{". Joined
                                // with a comma they become
                                // "{"MaterialRequest":[…],"MaterialRequestDetails":[…]}". This
                                // works because each object always holds exactly one key.
                                String requestbody2 = updateobject.toString().substring(1);
                                String str1 = requestbody1.substring(0, requestbody1.length() - 1);
                                String resultString = str1 + "," + requestbody2;

                                ServiceURL serviceurl = new ServiceURL(HD_CCMMaterial_Request.this);
                                String strurl = serviceurl.SubmitMaterialRequest_URL();
                                sendrequest_json(strurl, resultString);


                            } catch (Exception ex) {
                                displayMsg(ex.toString());
                            }
                        }
                    });

                } catch (Exception ex) {
                    displayMsg(ex.toString());
                }
            }
        });

        try {
            Calendar c = Calendar.getInstance();
            // Formats the date as two-digit day, two-digit month and four-digit year, separated by
            // slashes, in the device's time zone.
            SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
            String now = df1.format(c.getTime());

            txt_username.setText(username);
            txt_currentdate.setText(now);

            // The database is opened here, after the spinner cursors above were already requested.
            myDbHelper.open();
            Cursor datacontract = myDbHelper.Select_data_for_Material_Request(ccmid);

            // Every row is visited, so when several rows match, the three header fields end up
            // showing the last row's values.
            if (datacontract.moveToFirst()) {
                do {
                    txt_material_contractname.setText(datacontract.getString(datacontract.getColumnIndex("ContractName")));
                    txt_material_localityname.setText(datacontract.getString(datacontract.getColumnIndex("LocalityName")));
                    txt_material_divisionname.setText(datacontract.getString(datacontract.getColumnIndex("DivisionName")));
                } while (datacontract.moveToNext());
            }
            datacontract.close();
        } catch (Exception ex) {
            displayMsg(ex.toString());
        }
    }

    /**
     * Submits the request with approval flag "1". It repeats the No path's steps, except that
     * Click_Status becomes "YES", which makes onResponse write status "4". A JSONException is
     * caught here; other exceptions reach the Yes listener's catch.
     */
    private void MoveIntent_Request() {
        try {
            Click_Status = "YES";
            myDbHelper.Update_MatIssueStatus(ccmid);
            JSONObject updateobj = doPrepare_Transfer(ccmid, userid, DepartmentID, JobGOID, Send_warehouseid, Send_tostoreid, Charge_LedgerIDPK, Cost_LedgerIDPK, "1");
            Cursor material = myDbHelper.selected_all_material_from_temp(ccmid, "Request");
            JSONObject updateobject = doPrepare_Transfer_material(material);
            material.close();

            // join both objects into a single JSON body
            String requestbody1 = updateobj.toString();
            String requestbody2 = updateobject.toString().substring(1);
            String str1 = requestbody1.substring(0, requestbody1.length() - 1);
            String resultString = str1 + "," + requestbody2;

            ServiceURL serviceurl = new ServiceURL(HD_CCMMaterial_Request.this);
            String strurl = serviceurl.SubmitMaterialRequest_URL();
            sendrequest_json(strurl, resultString);

        } catch (JSONException e) {

        }
    }

    /**
     * Returns to the list screen with the same context extras, leaving out SpinnerServiceCode.
     * finish() removes this screen from the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(HD_CCMMaterial_Request.this, HDCCM_CS_Materialrequest.class);
        intent.putExtra("RMCCMID", ccmid);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("TAGNO", tagno);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("USERNAME", username);
        startActivity(intent);
        finish();

    }

    private void showDlg(String msg) {
        // Each call creates a new ProgressDialog and replaces the reference. dismissDialog can
        // therefore only close the most recent one.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        // The bar is horizontal with a maximum of 100. No progress value is set in this activity.
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {
        // The null and isShowing checks make it harmless to call this before showDlg or more than
        // once.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private void setDialogMsg(String msg) {
        // Requires showDlg to have run first, because pDialog is null until then.
        pDialog.setMessage(msg);
    }

    /**
     * Posts the prepared JSON text to the given URL and runs the local bookkeeping when the server
     * answers. The progress dialog is shown before the request is queued and is closed in both
     * listeners.
     */
    public void sendrequest_json(String url, final String requestbody) {
        try {
            showDlg("Please Wait");

            Log.i("requestbody", requestbody);


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    dismissDialog();

                    // After trimming, a reply equal to "0" (ignoring case) means no local change,
                    // no stored IssueID and no dialog; only the progress dialog closes. Any other
                    // reply counts as success and becomes the IssueID.
                    if (!response.trim().equalsIgnoreCase("0")){
                        try {
                            // Doubling single quotes stops an apostrophe in ccmid from ending the
                            // SQL literal. Only rows still at StockStatus '1' for this work order
                            // move to '2'.
                            String updatestrserved = "update hdccmmaterialrequestandissue set StockStatus = '2' where StockStatus = '1'  and HDCCMID  = '" + String.valueOf(ccmid).replace("'", "''") + "'";
                            myDbHelper.CommonUpdate(updatestrserved);

                            // "4" is written after a Yes submission and "5" after a No submission.
                            // The Yes button's status check reads these values back later.
                            if (Click_Status.equalsIgnoreCase("YES")) {
                                myDbHelper.updateStatus_materialRequest("4", ccmid);
                            } else if (Click_Status.equalsIgnoreCase("NO")) {
                                myDbHelper.updateStatus_materialRequest("5", ccmid);
                            }

                        } catch (Exception ex) {
                            // A failure in the local updates is shown briefly, and the IssueID is
                            // still saved and the success dialog still shown.
                            Toast.makeText(HD_CCMMaterial_Request.this, ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                        // commit() writes to disk synchronously. The value saved is the raw,
                        // untrimmed reply.
                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        editor.putString("IssueID",response);
                        editor.commit();

                        alertDialog("Material Request Submitted Successfully.");

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unrecognised error types leave message null. Every branch
                    // still closes the progress dialog.
                    String message = null;
                    // Volley's NoConnectionError is a subclass of NetworkError, so this first
                    // branch already catches it and the NoConnectionError branch below is never
                    // reached.
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "The server could not process the request. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }

                    displayMsg(message);
                    dismissDialog();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Asks the server for a JSON response. The request sends no other headers.
                    Map<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as UTF-8 JSON, which matches the encoding used in getBody.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // Encodes the spliced JSON text as UTF-8. A null body is sent as no body.
                        return requestbody == null ? null : requestbody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestbody, "utf-8");
                        return null;
                    }
                }
            };

            // One queue is created on the first submission and reused. The policy set below is a 60 s timeout with 0
            // retries, so a slow server is never sent the same request a second time by Volley.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }

            // Add your Requests to the RequestQueue to execute
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // add() returns at once. Volley delivers the listeners above on the main thread, so
            // they can safely touch views and dialogs.
            requestQueue.add(strReq);

        } catch (Exception e) {
            Log.i("Error", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Reuses the confirmation layout as a one-button message box. Pressing its Yes button goes
     * back to the list screen with the same extras that onBackPressed sends.
     */
    private void alertDialog(String msg) {
        try {
            final Dialog prayer = new Dialog(this);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);

            TextView tv1 = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv1.setTextSize(18);
            tv1.setTextColor(getResources().getColor(R.color.white));
            // The header line is set to a single space, leaving only msg visible.
            tv1.setText(" ");

            TextView pt0 = (TextView) prayer.findViewById(R.id.prayertitle);
            pt0.setTextSize(18);
            pt0.setTextColor(getResources().getColor(R.color.counter_text_bg));
            pt0.setText(msg);

            prayer.show();
            Button yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            Button no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            // The No button is hidden, so Yes is the only way out of the dialog apart from
            // cancelling it.
            no.setVisibility(View.GONE);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.dismiss();

                    Intent intent = new Intent(HD_CCMMaterial_Request.this, HDCCM_CS_Materialrequest.class);
                    intent.putExtra("RMCCMID", ccmid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.cancel();
                }
            });
        } catch (Resources.NotFoundException notfound) {

        }
    }


    /**
     * Builds {"MaterialRequest":[{…}]}, whose array always holds exactly one header object.
     * Callers pass ccmid as JobID, and Status is "1" or "0" as the isapproval flag.
     */
    private JSONObject doPrepare_Transfer(String JobID, String UserID, String DepartmentID, String JobGOID, String FromWarehouseID, String ToStoreID, String ChargeAC, String CostAC, String Status) throws JSONException {

        JSONObject transfer = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject transferArray = new JSONObject();
            transferArray.put("workorderid", JobID);
            transferArray.put("userid", UserID);
            transferArray.put("departmentid", DepartmentID);
            transferArray.put("categoryid", JobGOID);

            // Null arguments, such as a missing warehouse or store ID, remove their key instead of
            // writing a JSON null.
            transferArray.put("warehouseid", FromWarehouseID);
            transferArray.put("storeid", ToStoreID);
            transferArray.put("chargeid", ChargeAC);
            transferArray.put("costid", CostAC);
            transferArray.put("isapproval", Status);

            jsonArray.put(transferArray);

            transfer.put("MaterialRequest", jsonArray);


        } catch (Exception ex) {
            // When an error occurs, the object is returned as far as it was built, and the caller
            // splices it in unchanged.
            displayMsg(ex.toString());
        }
        return transfer;
    }

    /**
     * Produces {"MaterialRequestDetails":[…]} with one entry for each cursor row. RequestType is
     * always "CS", and WBS carries the same SpinnerServiceCode on every entry.
     */
    private JSONObject doPrepare_Transfer_material(Cursor cs) throws JSONException {

        JSONObject transfer = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // The cursor is moved to the first row once and then advanced once for each of its
        // getCount() rows. An empty cursor gives an empty array, and the splice still produces
        // valid JSON.
        cs.moveToFirst();
        for (int i = 0; i < cs.getCount(); i++) {

            JSONObject transferArray = new JSONObject();

            transferArray.put("materialid", cs.getString(cs.getColumnIndex("MaterialID")));
            transferArray.put("qty", cs.getString(cs.getColumnIndex("RequestedQty")));
            transferArray.put("RequestType", "CS");
            transferArray.put("WBS",SpinnerServiceCode);

            jsonArray.put(transferArray);
            cs.moveToNext();
        }
        transfer.put("MaterialRequestDetails", jsonArray);
        return transfer;
    }


    private float givePercentage(int current, int Total) {

        // Floating-point division: current 3 and Total 12 give 300/12 = 25.0. A Total of 0 gives
        // Infinity, or NaN when current is also 0.
        return current * 100.0f / Total;
    }

}
