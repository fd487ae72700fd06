/*
 * Lets a user fill in and submit a material request for one work order, identified by the RMCCMID
 * extra. onCreate fills four spinners from local database cursors and shows the work order's
 * header details. Each spinner's selection listener copies its ID into a field, and the submit
 * path reads those fields later. The submit button opens a confirmation dialog. Either answer
 * builds two JSON objects from local tables, joins them into one body and POSTs it with Volley. On
 * success the response updates local status rows and is saved to shared preferences, and
 * Click_Status decides which status update runs.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import android.app.Activity;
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
import com.android.volley.RetryPolicy;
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

public class Material_RequestIssue extends Activity {
    /**
     * Built with the activity as its Context during field initialisation, so it exists before
     * onCreate runs. open() is called later, before the header query and before status and issue
     * lookups.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    Button btn_material_request;
    Spinner spinner_department;
    Spinner spinner_category;
    Spinner spinner_chargeaccount;
    Spinner spinner_costaccount;
    TextView txt_username,txt_currentdate,txt_material_contractname,txt_material_localityname,txt_material_divisionname,email,name;
    /**
     * Each columns/to pair maps the first column to the visible text1 label. The second column
     * holds the ID that the matching selection listener reads back by column name.
     */
    String[] category_columns = new String[] {"JobGOName"
            , "JobGOID"};
    int[] category_to = new int[] {
            android.R.id.text1,
            android.R.id.text2};
    String[] department_columns = new String[] {"DepartmentName"
            , "DepartmentID"};
    int[] department_to = new int[] {
            android.R.id.text1,
            android.R.id.text2};

    String[] charg_columns = new String[] {"LedgerName"
            , "LedgerIDPK"};
    int[] charg_to = new int[] {
            android.R.id.text1,
            android.R.id.text2};
    String[] cost_columns = new String[] {"LedgerName"
            , "LedgerIDPK"};
    int[] cost_to = new int[] {
            android.R.id.text1,
            android.R.id.text2};

    /**
     * Copied from the launching intent's extras in SetOnActivity and sent back as extras when
     * navigating to Common_Materialrequest.
     */
    String ccmid,assetid,tagno,username,division,userid;
    /**
     * These four IDs stay empty strings until the matching spinner's onItemSelected runs, and they
     * are sent as they are at submit time.
     */
    String DepartmentID = "" ;
    String Cost_LedgerIDPK = "";
    String Charge_LedgerIDPK ="";
    String JobGOID = "";
    /**
     * Read by the response listener to choose the status update. The approval path sets it to
     * "YES" and the no-approval path sets it to "NO" before sending, so a repeat submit never
     * reuses an old value.
     */
    String Click_Status = "YES";
    /**
     * Filled from shared preferences, not from the intent. Each stays null when its key is missing
     * and is then sent as the warehouseid/storeid values.
     */
    String Send_tostoreid,Send_warehouseid;
    /**
     * Name of the private preferences file that also receives the server's returned ID under
     * "IssueID" after a successful submit.
     */
    public static final String mypreference = "Material";
    public String ToStoreID = "ToStoreID";
    public String ToWareHouseID = "ToWareHouseID";
    SharedPreferences sharedpreferences;
    ProgressDialog pDialog ;
    RequestQueue requestQueue;
    /**
     * Sent unchanged as the "WBS" value of every material line in doPrepare_Transfer_material.
     */
    String SpinnerServiceCode = "";
    /**
     * Set from the first row's Status column when the user confirms approval, before the request
     * is built.
     */
    String StatusID ="";

    /**
     * Taken from the intent's ToStoreID/ToWareHouseID extras. The request body uses the
     * preference-based Send_tostoreid/Send_warehouseid instead.
     */
    String SetStore ="" ,SetWarehouse="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material__request_issue);
        SetOnActivity();
    }

    /**
     * Stops the lazily created Volley queue so its dispatchers end with the activity. The null
     * check covers the case where no request was ever sent.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * getExtras() must return a bundle, because every getString call below dereferences it
     * directly.
     */
    private void SetOnActivity(){
        Bundle bundle = this.getIntent().getExtras();
        ccmid = bundle.getString("RMCCMID");
        assetid = bundle.getString("ASSETID");
        tagno = bundle.getString("TAGNO");
        username =bundle.getString("USERNAME");
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        SpinnerServiceCode = bundle.getString("SpinnerServiceCode");

        SetStore = bundle.getString("ToStoreID");
        SetWarehouse = bundle.getString("ToWareHouseID");



        txt_currentdate  = (TextView)findViewById(R.id.txt_currentdate);
        txt_material_contractname=(TextView)findViewById(R.id.txt_material_contractname);
        txt_material_localityname =(TextView)findViewById(R.id.txt_material_localityname);
        txt_material_divisionname =(TextView)findViewById(R.id.txt_material_divisionname);

        txt_username = (TextView)findViewById(R.id.txt_username);
        btn_material_request=(Button)findViewById(R.id.btn_material_request);


        spinner_department=(Spinner)findViewById(R.id.spinner_department);
        spinner_category=(Spinner)findViewById(R.id.spinner_category);
        spinner_chargeaccount=(Spinner)findViewById(R.id.spinner_chargeaccount);
        spinner_costaccount=(Spinner)findViewById(R.id.spinner_costaccount);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // contains() is checked first so a missing key leaves the field null instead of the ""
        // default.
        if (sharedpreferences.contains(ToStoreID)) {
            Send_tostoreid = sharedpreferences.getString(ToStoreID, "");
        }
        if (sharedpreferences.contains(ToWareHouseID)) {
            Send_warehouseid = sharedpreferences.getString(ToWareHouseID, "");
        }

        Log.i("RequestMaterial","Send_tostoreid"+Send_tostoreid);

        // The cursor is handed to the adapter and stays open while the spinner displays it. Only
        // the header cursor further down is closed here.
        Cursor cur_department = myDbHelper.select_department();

        final SimpleCursorAdapter contract = new SimpleCursorAdapter(Material_RequestIssue.this,android.R.layout.simple_spinner_item, cur_department,
                department_columns, department_to);

        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_department.setAdapter(contract);
        // For a selected position, getItem returns the adapter's cursor moved to that row, so
        // DepartmentID is read from the chosen row.
        spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) contract.getItem(pos);
                DepartmentID = cursor.getString(cursor.getColumnIndex("DepartmentID"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // The cost and charge spinners are built the same way from different queries. Both read
        // LedgerIDPK, but each stores it in its own field.
        Cursor cur_cost = myDbHelper.select_cost();

        final SimpleCursorAdapter cost = new SimpleCursorAdapter(Material_RequestIssue.this,android.R.layout.simple_spinner_item, cur_cost,
                cost_columns, cost_to);

        cost.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_costaccount.setAdapter(cost);
        spinner_costaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) cost.getItem(pos);
                Cost_LedgerIDPK = cursor.getString(cursor.getColumnIndex("LedgerIDPK"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        Cursor cur_charge = myDbHelper.Select_charge();

        final SimpleCursorAdapter charge = new SimpleCursorAdapter(Material_RequestIssue.this,android.R.layout.simple_spinner_item, cur_charge,
                charg_columns, charg_to);

        charge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_chargeaccount.setAdapter(charge);
        spinner_chargeaccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) charge.getItem(pos);
                Charge_LedgerIDPK = cursor.getString(cursor.getColumnIndex("LedgerIDPK"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });




        // Category rows supply JobGOID, which the request body sends as "categoryid".
        Cursor cur_category = myDbHelper.Select_category();

        final SimpleCursorAdapter category = new SimpleCursorAdapter(Material_RequestIssue.this,android.R.layout.simple_spinner_item, cur_category,
                category_columns, category_to);

        category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(category);
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) category.getItem(pos);
                JobGOID = cursor.getString(cursor.getColumnIndex("JobGOID"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Clicking only opens the confirmation dialog. Nothing is sent until the user answers Yes
        // or No there.
        btn_material_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAlert_MatReq_Approval_NotApproval();
            }
        });




        // Any failure while formatting the date or reading the header cursor is shown as a toast,
        // and the activity stays open with partly filled labels.
        try {
            Calendar c = Calendar.getInstance();
            // Pattern gives a zero-padded day and month followed by a four-digit year, separated
            // by slashes.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());
            txt_username.setText(username);
            txt_currentdate.setText(formattedDate);
            myDbHelper.open();


            // Rows come from the local table keyed by the work order ID.
            Cursor cur_requestdata =  myDbHelper.Select_data_for_Material_Request(ccmid);
            // Every row overwrites the three labels, so the last row's values are shown.
            if (cur_requestdata.moveToFirst()) {
                do {
                    txt_material_contractname.setText(cur_requestdata.getString(cur_requestdata
                            .getColumnIndex("ContractName")));
                    txt_material_localityname.setText(cur_requestdata.getString(cur_requestdata
                            .getColumnIndex("LocalityName")));
                    txt_material_divisionname.setText(cur_requestdata.getString(cur_requestdata
                            .getColumnIndex("DivisionName")));

                } while (cur_requestdata.moveToNext());
            }
            cur_requestdata.close();



        } catch (Exception e) {
            displayMsg(e.toString());
        }



    }

    /**
     * Approval path: sets Click_Status to "YES" and sends "1" as isapproval. The header object and
     * the material lines are built separately and then joined.
     */
    private void MoveIntent_Request(){
        try {
            Click_Status ="YES";
            // Reads the department, category, charge and cost IDs as they stand when Yes is
            // tapped, together with the preference-based store and warehouse IDs.
            JSONObject ojsonobj =  doPrepare_Transfer(ccmid, userid, DepartmentID, JobGOID,Send_warehouseid, Send_tostoreid, Charge_LedgerIDPK, Cost_LedgerIDPK, "1");
            // Only temp rows of type "Request" for this work order become material lines.
            Cursor cur_convert = myDbHelper.selected_all_material_from_temp(ccmid, "Request");
            JSONObject ojsonobjrequest  = doPrepare_Transfer_material(cur_convert);
            cur_convert.close();

            // Merge both JSON objects into a single request body
            String strobjPassingIssue =  ojsonobj.toString();
            String strobjPassingIssueobjRequest =  ojsonobjrequest.toString();

            // Joins two objects as text: "{\"a\":1}" loses its final brace to give "{\"a\":1", and
            // "{\"b\":2}" loses its first brace to give "\"b\":2}". Joining them with a comma
            // gives "{\"a\":1,\"b\":2}".
            strobjPassingIssue = strobjPassingIssue.substring(0, strobjPassingIssue.length() - 1);
            strobjPassingIssueobjRequest = strobjPassingIssueobjRequest.substring(1);
            strobjPassingIssue = strobjPassingIssue + "," + strobjPassingIssueobjRequest;
            String urlString = new ServiceURL(this).SubmitMaterialRequest_URL();
            sendrequest_json(urlString, strobjPassingIssue);
        }
        catch (JSONException ex){
        }
    }




    /**
     * Back does not just pop the stack. It starts Common_Materialrequest with the six IDs from the
     * intent and finishes this screen, so the list screen is recreated with the same work order.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Material_RequestIssue.this, Common_Materialrequest.class);
        i.putExtra("RMCCMID", ccmid);
        i.putExtra("DIVISION", division);
        i.putExtra("USERID", userid);
        i.putExtra("TAGNO", tagno);
        i.putExtra("ASSETID", assetid);
        i.putExtra("USERNAME", username);
        startActivity(i);
        Material_RequestIssue.this.finish();
    }
    /**
     * Each call creates a new non-cancelable dialog and replaces pDialog. The user cannot dismiss
     * it while a request runs, and it closes only through dismissDialog.
     */
    private void showDlg(String message){
        pDialog = new ProgressDialog(Material_RequestIssue.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg){
        Toast.makeText(Material_RequestIssue.this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Float division, so 25 of 200 gives 12.5. An outOf of 0 gives Infinity, or NaN when opVal is
     * also 0, rather than an exception.
     */
    private float givePercentage(int opVal, int outOf) {
        float fraction = opVal * 100.0F / outOf;
        return fraction;
    }
    /**
     * Checks for null and isShowing, so calling it before showDlg, or twice, does nothing.
     */
    private void dismissDialog(){
        if((pDialog != null) && (pDialog.isShowing())){
            pDialog.dismiss();
        }
    }
    /**
     * Unlike dismissDialog, this needs showDlg to have run first, otherwise pDialog is null.
     */
    private void setDialogMsg(String msg){
        pDialog.setMessage(msg);
    }

    /**
     * Shows the progress dialog, then queues a POST whose body is the prepared JSON text. Both the
     * success and error listeners dismiss the dialog.
     */
    public void sendrequest_json(String url, final String mRequestBody) {
        try {
            showDlg("Please Wait");




            Log.i("requestbody",mRequestBody);
            final StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    // A blank or "No Hierarchy" reply counts as rejected. No local rows change,
                    // and the user is sent back to the approval choice through
                    // ShowAlert_NoHierarchy.
                    if(response.trim().equals("No Hierarchy") || response.trim().equals("")){
                       ShowAlert_NoHierarchy();

                    }else {
                        try {
                            // Moves this work order's rows from StockStatus '1', set while
                            // building the material lines, to '2'. sqlEscapeString quotes the ID
                            // as an SQL string literal.
                            String Update = "update hdccmmaterialrequestandissue set StockStatus = '2' where StockStatus = '1'  and HDCCMID  = " + DatabaseUtils.sqlEscapeString(String.valueOf(ccmid));
                            myDbHelper.CommonUpdate(Update);

                            // Any other trimmed reply is taken as the request ID the server
                            // assigned and is stored for this work order.
                            String Ret_requstedID = response.trim();
                            myDbHelper.Update_MaterialRequestID(ccmid, Ret_requstedID);


                            Log.i("Ret_requstedID",response);
                            // "YES" stores status code "6" through the approval update. "NO"
                            // stores code "5" through the plain request update.
                            if(Click_Status.equalsIgnoreCase("YES")) {
                                Log.i("requestbody","yes");
                                myDbHelper.updateStatus_materialRequestApproval("6",ccmid);
                            }else if(Click_Status.equalsIgnoreCase("NO")) {

                                myDbHelper.updateStatus_materialRequest("5",ccmid);

                            }
                        }catch (Exception ex){
                            Toast.makeText(Material_RequestIssue.this,ex.toString(),Toast.LENGTH_SHORT).show();
                        }
                        // commit() writes synchronously, so "IssueID" is saved before the success
                        // dialog appears.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("IssueID",response.trim());

                        editor.commit();
                        alertDialog("Material Request Submitted Successfully.");


                    }
                }

            },
                    new Response.ErrorListener()
                    {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Picks a message by error class, and AuthFailureError gets the same
                            // connection text as network errors. An error of any other class
                            // leaves message null.
                            String message = null;
                            if (error instanceof NetworkError) {
                                message = "Cannot connect to Internet...Please check your connection!";
                            }else if (error instanceof ServerError) {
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
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // Encodes the prepared text as UTF-8. A null body sends no bytes.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // One queue per activity, created on the first send and reused afterwards.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            int socketTimeout = 60000;//60 seconds
            // 60-second timeout, 0 retries and a backoff multiplier of 1, so a slow server gets a
            // single attempt before the error listener runs.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
            jsonObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjRequest);
        }catch (Exception ex){
            // Failures while building or queuing the request are only logged.
            String ab = String.valueOf(ex.getMessage());
            Log.i("Error",ab);
        }

    }



    /**
     * Both answers submit the request: Yes sends it for approval and No sends it without approval.
     * The dialog uses a shared custom layout, so the texts are set here.
     */
    private void ShowAlert_MatReq_Approval_NotApproval(){
        try {
            final Dialog prayer = new Dialog(Material_RequestIssue.this);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv_confirmation.setTextSize(18);
            tv_confirmation.setTextColor(getResources().getColor(R.color.white));
            tv_confirmation.setText("Please confirm");
            TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
            prayertitle.setTextSize(18);
            prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg));
            prayertitle.setText("Do you want to send for Approval?");
            prayer.show();
            // The buttons are looked up after show(). The listeners are attached to the views
            // inside the displayed dialog.
            Button mainmenuprayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            Button mainmenuprayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            mainmenuprayeryes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.dismiss();
                    try {
                        // Opens the database before the status lookup, because MoveIntent_Request
                        // also reads from it.
                        myDbHelper.open();
                        Cursor cur_requeststatus = myDbHelper.Get_Material_RequestStatus_CS(ccmid);
                        try {
                            // Only the first row's Status is kept. An empty cursor leaves StatusID
                            // as it was.
                            if (cur_requeststatus.moveToFirst()) {
                                StatusID = cur_requeststatus.getString(cur_requeststatus.getColumnIndex("Status"));
                            }
                        } catch (SQLException sqle) {

                        }
                        cur_requeststatus.close();
                        MoveIntent_Request();

                    } catch (Exception e) {
                        displayMsg(e.toString());
                    }
                }
            });

            // cancel() closes the dialog before the request is built, so this path cannot be
            // tapped twice from the same dialog.
            mainmenuprayerno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.cancel();
                    try {
                        // Set before sending so the response listener takes the "5" branch.
                        // Update_MatIssueStatus runs first, even if building or sending the
                        // request fails later.
                        Click_Status = "NO";
                        myDbHelper.Update_MatIssueStatus(ccmid);
                        // Same body as the approval path, except isapproval is "0".
                        JSONObject ojsonobj =  doPrepare_Transfer(ccmid, userid, DepartmentID, JobGOID,Send_warehouseid, Send_tostoreid, Charge_LedgerIDPK, Cost_LedgerIDPK, "0");
                        Cursor cur_convert  = myDbHelper.selected_all_material_from_temp(ccmid, "Request");

                        JSONObject ojsonobjrequest = doPrepare_Transfer_material(cur_convert);
                        cur_convert.close();

                        // Merge both JSON objects into a single request body
                        String strobjPassingIssue =  ojsonobj.toString();
                        String strobjPassingIssueobjRequest =  ojsonobjrequest.toString();

                        strobjPassingIssue = strobjPassingIssue.substring(0, strobjPassingIssue.length() - 1);
                        strobjPassingIssueobjRequest = strobjPassingIssueobjRequest.substring(1);
                        strobjPassingIssue = strobjPassingIssue + "," + strobjPassingIssueobjRequest;
                        String urlString = new ServiceURL(Material_RequestIssue.this).SubmitMaterialRequest_URL();
                        Log.i("RequestMaterial",urlString);
                        Log.i("RequestMaterial",strobjPassingIssue);
                        sendrequest_json(urlString, strobjPassingIssue);
                    }catch(Exception e){
                        displayMsg(e.toString());
                    }
                }
            });
        }catch (Exception ex){
            displayMsg(ex.toString());
        }
    }

    /**
     * Not cancelable, so the user must tap OK. OK reopens the Yes/No confirmation and the request
     * can be resent either way.
     */
    private void ShowAlert_NoHierarchy(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(Material_RequestIssue.this);
            builder.setMessage("No hierarchy for the selected material...")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            ShowAlert_MatReq_Approval_NotApproval();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception ex){

        }
    }

    /**
     * Reuses the confirmation layout as a success message. Hiding the No button leaves one action,
     * which rebuilds Common_Materialrequest the same way onBackPressed does.
     */
    private void alertDialog(String sucessMsg){
        try {
            final Dialog prayer = new Dialog(this);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv_confirmation.setTextSize(18);
            tv_confirmation.setTextColor(getResources().getColor(R.color.white));
            tv_confirmation.setText("Success");
            TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
            prayertitle.setTextSize(18);
            prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg));
            prayertitle.setText(sucessMsg);
            prayer.show();
            Button mainmenuprayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            Button mainmenuprayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            mainmenuprayerno.setVisibility(View.GONE);
            mainmenuprayeryes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.dismiss();
                    Intent i = new Intent(Material_RequestIssue.this, Common_Materialrequest.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("TAGNO", tagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME", username);
                    startActivity(i);
                    Material_RequestIssue.this.finish();


                }
            });

            // Attached to the button hidden above, so it does not fire while the button stays
            // GONE.
            mainmenuprayerno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.cancel();
                }
            });
        }catch (Resources.NotFoundException e){

        }
    }


    /**
     * Returns an object with a one-element "MaterialRequest" array when this work order has added
     * materials. Otherwise it toasts and returns an empty object. Database and JSON failures
     * inside are caught and shown as toasts.
     */
    private  JSONObject doPrepare_Transfer(String ccmid,String userid,String DepartmentID,String catID,String SendWarehouseID,String SendToStoreID,String Charge_ID,String Cost_ID,String isApproval) throws JSONException
    {
        String RR_requstedID = "0";
        // RR_requstedID starts at "0" and takes the IssueRequestID of this cursor's first row when
        // one exists.
        Cursor cur_issuerequest = myDbHelper.getIssueRequestID(ccmid);
        if (cur_issuerequest.moveToFirst()) {
            RR_requstedID = cur_issuerequest.getString(cur_issuerequest.getColumnIndex("IssueRequestID"));
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONArray jsonArryRequest = new JSONArray();
            myDbHelper.open();
            // Only the first row is read. It decides whether the header is built and supplies
            // RequestID.
            Cursor cur_addedmaterials = myDbHelper.getAllMaterialsAddedIssue(ccmid);
            if (cur_addedmaterials.moveToFirst()) {
                // Both branches read IssueRequestID from the first added-material row, so
                // RequestID always comes from this cursor.
                String ID = RR_requstedID.equals("0") ? cur_addedmaterials.getString(cur_addedmaterials.getColumnIndex("IssueRequestID")) : cur_addedmaterials.getString(cur_addedmaterials.getColumnIndex("IssueRequestID"));
                JSONObject jsonobjRequest = new JSONObject();

                jsonobjRequest.put("workorderid", ccmid);

                jsonobjRequest.put("userid",userid);
                jsonobjRequest.put("departmentid",DepartmentID);
                jsonobjRequest.put("categoryid",catID);
                jsonobjRequest.put("warehouseid", SendWarehouseID);
                jsonobjRequest.put("storeid",SendToStoreID);
                jsonobjRequest.put("chargeid",Charge_ID);
                jsonobjRequest.put("costid",Cost_ID);
                // isApproval carries "1" from the approval path and "0" from the no-approval path.
                jsonobjRequest.put("isapproval",isApproval);
                jsonobjRequest.put("RequestID", ID);
                jsonArryRequest.put(jsonobjRequest);
                json.put("MaterialRequest", jsonArryRequest);
            }else{
                displayMsg("No Material Requested");
            }
        }catch (SQLException ex){
            displayMsg(ex.toString());
        } catch (JSONException e) {
            displayMsg(e.toString());
        }
        return json;
    }

    /**
     * Turns every cursor row into one "MaterialRequestDetails" entry with a fixed RequestType of
     * "ALL". It then flags a stock row locally before the request is sent. The caller closes the
     * cursor after this returns.
     */
    private  JSONObject doPrepare_Transfer_material(Cursor ShowGrid) throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray jsonArryMaterials = new JSONArray();
        String Matid="";
        // The loop is bounded by getCount(), so an empty cursor gives an empty array even though
        // moveToFirst fails.
        ShowGrid.moveToFirst();
        for (int k = 0; k < ShowGrid.getCount(); k++) {
            JSONObject jsonobjMaterial = new JSONObject();
            jsonobjMaterial.put("materialid", ShowGrid.getString(ShowGrid.getColumnIndex("MaterialID")));
            // Overwritten on every row, so after the loop Matid holds the last row's MaterialID.
            // With rows 10 then 11 it ends as "11".
            Matid = ShowGrid.getString(ShowGrid.getColumnIndex("MaterialID"));
            jsonobjMaterial.put("qty",ShowGrid.getString(ShowGrid.getColumnIndex("RequestedQty")));
            jsonobjMaterial.put("RequestType", "ALL");
            jsonobjMaterial.put("WBS",SpinnerServiceCode);
            jsonArryMaterials.put(jsonobjMaterial);
            ShowGrid.moveToNext();
        }
        json.put("MaterialRequestDetails", jsonArryMaterials);

        // Sets StockStatus '1' only on Status '8' rows for Matid in this work order. A successful
        // response later turns these rows to '2'.
        String sql = "update hdccmmaterialrequestandissue set StockStatus = '1' where Status = '8' and MaterialID=" + DatabaseUtils.sqlEscapeString(String.valueOf(Matid)) + " and HDCCMID  = " + DatabaseUtils.sqlEscapeString(String.valueOf(ccmid));
        myDbHelper.CommonUpdate(sql);
        return json;
    }

}
