/*
 * Builds and submits a material request for one PPM work order from a form screen. The screen
 * takes work-order and user data from the launching intent, and store and warehouse IDs from
 * shared preferences. It fills four spinners from local database cursors, and each spinner
 * selection stores one ID in a field. The submit button opens a confirm dialog: Yes sends the
 * request with isapproval "1", and No first updates the local issue status and then sends it with
 * "0". Both paths join a header JSON object and a details JSON object into one body and POST it
 * with Volley. A text response is taken as the request ID: the local rows are updated and a
 * success dialog leads back to PPM_Materialrequest.
 */
package com.ellaren.v3.materialrequests.PPM_MatRequest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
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
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Material_RequestIssuePPM extends AppCompatActivity {
    /**
     * Name of the private preferences file that supplies the target store and warehouse IDs and
     * receives the returned IssueID.
     */
    public static final String mypreference = "Material";
    Button btn_material_request;
    /**
     * Work-order context copied from the intent extras; ppmid and userid go into the request, and
     * the others are passed back when leaving the screen.
     */
    String ppmid,tagno,username,division,userid,assetid;
    TextView txt_currentdate,txt_username,txt_material_contractname,txt_material_localityname,txt_material_divisionname,name,email;
    Spinner spinner_department, spinner_category, spinner_costaccount, spinner_chargeaccount;
    ProgressDialog pDialog;
    /**
     * The four selected IDs stay empty until their spinner reports a selection, and they are sent
     * as they are when the user submits.
     */
    String DepartmentID = "";
    String Cost_LedgerIDPK = "";
    String Charge_LedgerIDPK = "";
    String JobGOID = "";
    /**
     * Set by the confirm dialog (YES or NO) and read in the response handler to choose which local
     * status update runs; MoveIntent_Request resets it to YES.
     */
    String Click_Status = "YES";
    SharedPreferences sharedpreferences;
    DBAdapter myDbHelper = new DBAdapter(this);
    /**
     * The display name goes to text1 of the spinner row, and the ID column is read back from the
     * cursor row inside the selection listener.
     */
    String category_columns[] = new String[] {"JobGOName", "JobGOID"};
    int category_to[] = new int[] {android.R.id.text1,android.R.id.text2};

    String department_columns[] = new String[] {"DepartmentName", "DepartmentID"};
    int department_to[] = new int[] {android.R.id.text1,android.R.id.text2};

    String charg_columns[] = new String[] {"LedgerName", "LedgerIDPK"};
    int charg_to[] = new int[] {android.R.id.text1,android.R.id.text2};

    String cost_columns[] = new String[] {"LedgerName", "LedgerIDPK"};
    int cost_to[] = new int[] {android.R.id.text1,android.R.id.text2};
    /**
     * Preference keys used to look up the target store and warehouse IDs.
     */
    public String ToStoreID = "ToStoreID";
    public String ToWareHouseID = "ToWareHouseID";
    /**
     * Filled from preferences; if a key is absent the field stays null, and JSONObject.put with a
     * null value leaves that key out of the request.
     */
    String Send_tostoreid;
    String Send_warehouseid;
    /**
     * Sent as the WBS value of every detail line; SetStore and SetWarehouse come from the extras,
     * but the request uses the preference values.
     */
    String SpinnerServiceCode = "";
    String StatusID="";
    String SetStore = "";
    String SetWarehouse = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material__request_issue_p_p_m);
        SetOnActivity();
    }

    private void SetOnActivity() {
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // reads below would throw.
        Bundle bundle = getIntent().getExtras();
        ppmid = bundle.getString("ID");
        assetid = bundle.getString("ASSETID");
        tagno= bundle.getString("TAGNO");
        username= bundle.getString("USERNAME");
        division= bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        SpinnerServiceCode = bundle.getString("SpinnerServiceCode");
        SetStore = bundle.getString("ToStoreID");
        SetWarehouse = bundle.getString("ToWareHouseID");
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
        if (sharedpreferences.contains(ToStoreID)) {
            Send_tostoreid = sharedpreferences.getString(ToStoreID, "");
        }

        if (sharedpreferences.contains(ToWareHouseID)) {
            Send_warehouseid = sharedpreferences.getString(ToWareHouseID, "");
        }

        // Each spinner is backed directly by a database cursor, so selection listeners read IDs
        // from the row the adapter returns.
        Cursor department_cursor = myDbHelper.select_department();


        final SimpleCursorAdapter contract = new SimpleCursorAdapter(Material_RequestIssuePPM.this, android.R.layout.simple_spinner_item, department_cursor, department_columns, department_to);
        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_department.setAdapter(contract);
        spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // getItem on a cursor adapter returns the cursor moved to that position, so
                // getString reads the selected row's ID.
                Cursor cursor_department = (Cursor) contract.getItem(arg2);
                DepartmentID = cursor_department.getString(cursor_department.getColumnIndex("DepartmentID"));


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        Cursor cost_cursor = myDbHelper.select_cost();
        final SimpleCursorAdapter cost = new SimpleCursorAdapter(Material_RequestIssuePPM.this, android.R.layout.simple_spinner_item, cost_cursor, cost_columns, cost_to);
        cost.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_costaccount.setAdapter(cost);
        spinner_costaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Same pattern as the department spinner: the ledger ID of the selected row
                // becomes the cost account sent as costid.
                Cursor cursor_cost = (Cursor) cost.getItem(arg2);
                Cost_LedgerIDPK = cursor_cost.getString(cursor_cost.getColumnIndex("LedgerIDPK"));


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        Cursor charge_cursor = myDbHelper.Select_charge();
        final SimpleCursorAdapter charge = new SimpleCursorAdapter(Material_RequestIssuePPM.this, android.R.layout.simple_spinner_item, charge_cursor, charg_columns, charg_to);
        charge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_chargeaccount.setAdapter(charge);
        spinner_chargeaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The selected ledger ID becomes the charge account sent as chargeid.
                Cursor cursor_charge = (Cursor) charge.getItem(arg2);
                Charge_LedgerIDPK = cursor_charge.getString(cursor_charge.getColumnIndex("LedgerIDPK"));


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        Cursor category_cursor = myDbHelper.Select_category();
        final SimpleCursorAdapter category = new SimpleCursorAdapter(Material_RequestIssuePPM.this, android.R.layout.simple_spinner_item, category_cursor, category_columns, category_to);
        category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(category);
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The selected JobGOID is sent as categoryid in the request header.
                Cursor cursor_category = (Cursor) category.getItem(arg2);
                JobGOID = cursor_category.getString(cursor_category.getColumnIndex("JobGOID"));


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


        btn_material_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent directly; the confirm dialog decides whether the request goes
                // for approval.
                ShowAlert_MatReq_Approval_NotApproval();

            }
        });

        try {
            Calendar c = Calendar.getInstance();
            // Pattern day/month/four-digit year with leading zeros, so day 5 of month 3 shows as
            // 05/03 followed by the year.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());
            txt_username.setText(username);
            txt_currentdate.setText(formattedDate);
            myDbHelper.open();
            Cursor getcontractname_cursor = myDbHelper.get_ppm_Wo_Contract_Location_Names(ppmid);
            // The loop overwrites the labels on each row, so when several rows match, the last
            // row's names are shown.
            if (getcontractname_cursor.moveToFirst()) {
                do {
                    txt_material_contractname.setText(getcontractname_cursor.getString(getcontractname_cursor.getColumnIndex("contractname")));
                    txt_material_localityname.setText(getcontractname_cursor.getString(getcontractname_cursor.getColumnIndex("localityname")));
                } while (getcontractname_cursor.moveToNext());
            }
            Cursor t1 = myDbHelper.Select_Division_for_Material_RequestPPM(assetid);
            if (t1.moveToFirst()) {
                do {
                    // As above, the last division row wins; the cursor is closed only when it had
                    // at least one row.
                    txt_material_divisionname.setText(t1.getString(t1.getColumnIndex("DivisionName")));
                } while (t1.moveToNext());
                t1.close();
            }

        } catch (Exception ex) {
            // Any failure while filling the header labels is shown as a long toast, and the screen
            // stays open.
            this.displayMsg(ex.toString());
        }
    }

    /**
     * Builds the for-approval request (isapproval "1") from the current selections and posts it.
     */
    private void MoveIntent_Request() {

        try {
            Click_Status = "YES";
            JSONObject getMaterialRequest = doPrepare_Transfer(ppmid,userid,DepartmentID,JobGOID,Send_warehouseid,Send_tostoreid,Charge_LedgerIDPK,Cost_LedgerIDPK,"1");
            JSONObject get_transfer_material = null;
            // Only rows of type "Request" for this work order become detail lines.
            Cursor getMaterial_Request = myDbHelper.selected_all_material_from_tempppm(ppmid, "Request");
            get_transfer_material = doPrepare_Transfer_material(getMaterial_Request);
            getMaterial_Request.close();
            String responsestring = getMaterialRequest.toString();
            // Joins two objects by string editing: {"MaterialRequest":[..]} loses its closing
            // brace, the details object loses its opening brace, and a comma joins them into
            // {"MaterialRequest":[..],"MaterialRequestDetails":[..]}. This needs each object to
            // hold at least one key.
            String responsestring1 = responsestring.substring(0, responsestring.length() - 1);
            String responsestring2 = get_transfer_material.toString();
            String responsestring3 = responsestring2.substring(1);
            String mergingText = responsestring1 + "," + responsestring3;
            String SubmitURL = new ServiceURL(Material_RequestIssuePPM.this).SubmitMaterialRequestPPM_URL();
            Log.i("requestbody", SubmitURL);
            Log.i("requestbody", mergingText);
            sendrequest_json(SubmitURL, mergingText);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onBackPressed() {
        Intent x = new Intent(Material_RequestIssuePPM.this, PPM_Materialrequest.class);
        x.putExtra("ID", ppmid);
        x.putExtra("DIVISION", division);
        x.putExtra("USERID", userid);
        x.putExtra("TAGNO",tagno);
        x.putExtra("ASSETID",assetid);
        x.putExtra("USERNAME",username);
        startActivity(x);
        finish();
    }

    /**
     * Opens a new non-cancelable progress dialog and keeps it in pDialog, replacing any earlier
     * reference, so dismissDialog closes only the latest one.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(Material_RequestIssuePPM.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();


    }

    private void displayMsg(String msg) {
        Toast.makeText(Material_RequestIssuePPM.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The null and isShowing checks let this run from both response paths even if the dialog was
     * never shown or is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private void setDialogMsg(String percent) {
        pDialog.setMessage(percent);
    }


    /**
     * Posts mergingText as a raw UTF-8 JSON body to the given URL. The server replies with plain
     * text, and the trimmed text is treated as the new material request ID.
     */
    public void sendrequest_json(String loginurl, final String mergingText) {
        try {

            showDlg("Please Wait");
            Log.i("requestbody",mergingText);
            StringRequest sr = new StringRequest(Request.Method.POST, loginurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String Retun_MaterialRequestID = "";
                    dismissDialog();
                    // A reply of "No Hierarchy" or blank text counts as rejection: no local
                    // updates run, and after the alert the user is asked again.
                    if(response.trim().equals("No Hierarchy") || response.trim().equals("")){
                        ShowAlert_NoHierarchy();
                        return;
                    }

                    try {


                        // Rows marked StockStatus '1' by doPrepare_Transfer_material are moved to
                        // '2' for this work order once the server has accepted the request.
                        String updateIssueStatus = "update ppmmaterialrequestandissue set StockStatus = '2' where StockStatus = '1'  and PPMID  = "+sqlLiteral(ppmid);
                        myDbHelper.CommonUpdate(updateIssueStatus);
                        // The trimmed response is saved locally as the request ID for this work
                        // order.
                        Retun_MaterialRequestID = response.trim();
                        myDbHelper.Update_MaterialRequestIDPPM(ppmid, Retun_MaterialRequestID);
                        Log.i("Ret_requstedID", response);

                        // YES sets the work order's approval status to "6"; NO sets its request
                        // status to "5". Any other value changes neither.
                        if (Click_Status.equalsIgnoreCase("YES")) {
                            Log.i("requestbody","yes");
                            myDbHelper.updateStatus_materialRequestApprovalPPM("6", ppmid);
                        } else if (Click_Status.equalsIgnoreCase("NO")) {
                            Log.i("requestbody","No"+ppmid);
                            myDbHelper.updateStatus_materialRequestppm("5", ppmid);
                        }

                    } catch (Exception ex) {
                        Log.i("requestbody",ex.toString());
                    }
                    // Runs even if the local updates above threw, because that catch only logs.
                    // IssueID stores the untrimmed response, and commit writes it synchronously.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("IssueID", response);
                    editor.commit();

                    String alertMsg = "Material Request Submitted Successfully.";
                    alertDialog(alertMsg);


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any type not listed leaves message null.
                    String message = null;
                    // Each Volley error type maps to a user message. The toast is shown before the
                    // progress dialog is dismissed.
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "Server error! Please try again after some time!!";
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
                // Asks the server for a JSON reply, although the success handler treats the body
                // as plain text.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    return params;
                }

                // Sends the merged JSON string as UTF-8 bytes in place of Volley's default
                // form-encoded parameters.
                public byte[] getBody() {
                    try {
                        return mergingText == null ? null : mergingText.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mergingText, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON so the server parses it as one object.
                    return "application/json; charset=utf-8";
                }

            };
            // Uses the app-wide request queue from the singleton, so this request shares a queue
            // with other screens.
            RequestQueue requestQueue = MyVolleySingleton.getMyVolleySingletonInstance(Material_RequestIssuePPM.this).getrequestQueue();
            // Waits 60000 ms with zero retries, so the POST is sent once; no reply within 60
            // seconds reaches the TimeoutError branch.
            sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(sr);
        } catch (Exception e) {
            Log.i("Error", String.valueOf(e.getMessage()));
        }
    }
    /**
     * Shows the Yes/No confirm dialog that chooses between sending for approval and sending
     * without approval. It is reused after a "No Hierarchy" reply.
     */
    private void ShowAlert_MatReq_Approval_NotApproval() {
        try {


            final Dialog prayer = new Dialog(Material_RequestIssuePPM.this);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tvconfirmation = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tvconfirmation.setTextSize(18);
            tvconfirmation.setTextColor(getResources().getColor(R.color.white));
            tvconfirmation.setText("Please confirm");

            TextView text = (TextView) prayer.findViewById(R.id.prayertitle);
            text.setTextSize(18);
            text.setTextColor(getResources().getColor(R.color.counter_text_bg));
            text.setText("Do you want to send for Approval?");
            // The buttons are looked up after show(), from the content view set on this dialog.
            prayer.show();
            Button yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            Button no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    prayer.dismiss();
                    try {


                        // Yes path: reads the work order's current request status into StatusID,
                        // then builds and posts the request through MoveIntent_Request.
                        myDbHelper.open();
                        Cursor getMaterialStatus = myDbHelper.Get_Material_RequestStatusPPM(ppmid);
                        try {
                            if (getMaterialStatus.moveToFirst()) {
                                // Only the first status row is read; if there are no rows,
                                // StatusID keeps its earlier value.
                                StatusID = getMaterialStatus.getString(getMaterialStatus.getColumnIndex("Status"));
                            }
                        } catch (SQLException e) {

                        }
                        getMaterialStatus.close();
                        MoveIntent_Request();

                    } catch (Exception ex) {
                        displayMsg(ex.toString());
                    }
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    prayer.cancel();
                    try {
                        // Set before the request is built, so the response handler later applies
                        // status "5" rather than "6".
                        Click_Status = "NO";
                        // Updates the local issue status for this work order before anything is
                        // sent, so it stays changed even if the request fails.
                        myDbHelper.Update_MatIssueStatusPPM(ppmid);
                        JSONObject getMaterialRequest = null;
                        // Same payload as the Yes path, except isapproval is "0".
                        getMaterialRequest = doPrepare_Transfer(ppmid,userid,DepartmentID,JobGOID,Send_warehouseid,Send_tostoreid,Charge_LedgerIDPK,Cost_LedgerIDPK,"0");
                        JSONObject get_transfer_material = null;
                        Cursor getMaterial_Request = myDbHelper.selected_all_material_from_tempppm(ppmid, "Request");
                        get_transfer_material = doPrepare_Transfer_material(getMaterial_Request);
                        getMaterial_Request.close();
                        String responsestring = getMaterialRequest.toString();
                        String responsestring1 = responsestring.substring(0, responsestring.length() - 1);
                        String responsestring2 = get_transfer_material.toString();
                        String responsestring3 = responsestring2.substring(1);
                        String mergingText = responsestring1 + "," + responsestring3;
                        String SubmitURL = new ServiceURL(Material_RequestIssuePPM.this).SubmitMaterialRequestPPM_URL();
                        Log.i("RequestMaterial",SubmitURL);
                        Log.i("RequestMaterial",mergingText);
                        Log.i("requestbody",SubmitURL);
                        Log.i("requestbody",mergingText);
                        sendrequest_json(SubmitURL, mergingText);

                    } catch (Exception ex) {
                        displayMsg(ex.toString());
                    }
                }
            });

        } catch (Exception ex) {
            this.displayMsg(ex.toString());
        }
    }
    /**
     * Shown when the server finds no hierarchy; OK cancels it and reopens the confirm dialog so
     * the user can choose again.
     */
    private void ShowAlert_NoHierarchy() {
        try {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(Material_RequestIssuePPM.this);

            builder1.setMessage("No hierarchy for the selected material...")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    ShowAlert_MatReq_Approval_NotApproval();

                                }
                            });


            AlertDialog alert11 = builder1.create();
            alert11.show();

        } catch (Exception ex) {

        }


    }

    /**
     * Confirms a successful submit with the shared confirm layout. The No button is hidden, and
     * Yes returns to the list screen with the same extras and closes this screen.
     */
    private void alertDialog(String alertMsg) {
        try {

            final Dialog prayer = new Dialog(Material_RequestIssuePPM.this);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tvconfirmation = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tvconfirmation.setTextSize(18);
            tvconfirmation.setTextColor(getResources().getColor(R.color.white));
            tvconfirmation.setText("Success");

            TextView text = (TextView) prayer.findViewById(R.id.prayertitle);
            text.setTextSize(18);
            text.setTextColor(getResources().getColor(R.color.counter_text_bg));
            text.setText(alertMsg);
            prayer.show();
            Button yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            Button no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            no.setVisibility(View.GONE);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    prayer.dismiss();
                    Intent x = new Intent(Material_RequestIssuePPM.this,PPM_Materialrequest.class);
                    x.putExtra("ID", ppmid);
                    x.putExtra("DIVISION", division);
                    x.putExtra("USERID", userid);
                    x.putExtra("TAGNO",tagno);
                    x.putExtra("ASSETID",assetid);
                    x.putExtra("USERNAME",username);
                    startActivity(x);
                    finish();

                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    prayer.cancel();

                }
            });

        } catch (Resources.NotFoundException ex) {

        }
    }
    /**
     * Returns {"MaterialRequest":[one header object]} built from the selections and the given IDs.
     * RequestID is the IssueRequestID of the first row from getAllMaterialsAddedPPM. If that query
     * has no rows, a toast is shown and an empty object is returned.
     */
    private JSONObject doPrepare_Transfer(String ppm, String userID, String DepartmentID, String categoryity, String fromWarehouseID, String toStoreID, String chargeLedger, String costLedger, String IsApproval) throws JSONException {
        JSONObject jsonObject = null;
        String iSSueRequestId = "0";

        // iSSueRequestId defaults to "0" when this work order has no stored issue request row.
        Cursor getIssuereqID = myDbHelper.getIssueRequestIDPPM(ppmid);
        if (getIssuereqID.moveToFirst()) {
            iSSueRequestId = getIssuereqID.getString(getIssuereqID.getColumnIndex("IssueRequestID"));
        }

        try {
            jsonObject = new JSONObject();
            JSONArray materialRequestInsert_array = new JSONArray();

            myDbHelper.open();

            Cursor getAddedMaterials = myDbHelper.getAllMaterialsAddedPPM(ppmid);
            if (getAddedMaterials.moveToFirst()) {

                String requestID = "0";

                String RequestID_placeholder = getAddedMaterials.getString(getAddedMaterials.getColumnIndex("IssueRequestID"));
                if (iSSueRequestId.equals("0")) {
                    requestID = RequestID_placeholder;
                } else {
                    requestID = getAddedMaterials.getString(getAddedMaterials.getColumnIndex("IssueRequestID"));
                }

                JSONObject data_materialRequestObj = new JSONObject();
                // Keys are the names the submit endpoint reads; the warehouseid and storeid values
                // come from preferences, not from the intent extras.
                data_materialRequestObj.put("workorderid", ppmid);
                data_materialRequestObj.put("userid", userID);
                data_materialRequestObj.put("departmentid", DepartmentID);
                data_materialRequestObj.put("categoryid", categoryity);
                data_materialRequestObj.put("warehouseid", fromWarehouseID);
                data_materialRequestObj.put("storeid", toStoreID);
                data_materialRequestObj.put("chargeid", chargeLedger);
                data_materialRequestObj.put("costid", costLedger);
                data_materialRequestObj.put("isapproval", IsApproval);
                data_materialRequestObj.put("RequestID", requestID);
                materialRequestInsert_array.put(data_materialRequestObj);
                jsonObject.put("MaterialRequest", materialRequestInsert_array);
            } else {
                displayMsg("No Material Requested");

            }
        } catch (SQLException e) {
            displayMsg(e.toString());
        } catch (JSONException e) {
            displayMsg(e.toString());
        }
        return jsonObject;
    }

    /**
     * Turns each cursor row into a detail object with materialid, qty, RequestType "ALL" and the
     * service code as WBS, collected under "MaterialRequestDetails". It then marks Status '8' rows
     * as StockStatus '1', which the success handler promotes to '2'.
     */
    private JSONObject doPrepare_Transfer_material(Cursor enhancement) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray loginArray = new JSONArray();
        // The cursor is walked by its count, with moveToNext after each row, so a cursor with no
        // rows yields an empty details array.
        enhancement.moveToFirst();
        String Material_ID = "";
        for (int counter = 0; counter < enhancement.getCount(); counter++) {
            JSONObject loginObj = new JSONObject();
            loginObj.put("materialid", enhancement.getString(enhancement.getColumnIndex("MaterialID")));
            Material_ID = enhancement.getString(enhancement.getColumnIndex("MaterialID"));
            loginObj.put("qty", enhancement.getString(enhancement.getColumnIndex("RequestedQty")));
            loginObj.put("RequestType", "ALL");
            loginObj.put("WBS", SpinnerServiceCode);
            loginArray.put(loginObj);
            enhancement.moveToNext();
        }
        jsonObject.put("MaterialRequestDetails", loginArray);
        // Material_ID holds the MaterialID of the last row read when this update runs.
        String updateMaterialStatus = "update ppmmaterialrequestandissue set StockStatus = '1' where Status = '8' and MaterialID="+sqlLiteral(Material_ID)+" and PPMID  = "+sqlLiteral(ppmid);
        myDbHelper.CommonUpdate(updateMaterialStatus);

        return jsonObject;
    }

    /**
     * Escapes a value as an SQL string literal by wrapping it in single quotes and doubling any
     * inside, so ab'c becomes 'ab''c'; a null becomes the literal 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private float givePercentage(int loaded, int fileSize) {

        float percent = loaded * 100.0f / fileSize;
        return percent;
    }
}
