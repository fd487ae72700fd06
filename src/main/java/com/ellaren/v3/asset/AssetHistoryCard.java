/*
 * Shows a landscape history card for one asset, whose id arrives as the ASSETID intent extra.
 * Load_ContentView binds every count and cost view, builds the request URL through ServiceURL and
 * calls sendrequest_json. sendrequest_json shows a progress dialog and sends one Volley GET. On
 * success JSONParse reads the arrays AssetHistroy, AssetHistroyBDM, ManPowerAndManHour and Cost
 * from the response and writes their string values into the views; on failure a toast explains the
 * error where a message applies. onDestroy dismisses the dialog and stops the queue that
 * sendrequest_json created.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import custom_font.MyTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetHistoryCard extends Activity {

    /**
     * Grid of count cells: each row is a schedule frequency or a priority level, and the suffix
     * picks the column, _gen for rows named Generated, _car for CarriedOut and _pen for Pending.
     * Frequency cells come from AssetHistroy rows, the high, medium and low cells from
     * AssetHistroyBDM rows.
     */
    MyTextView annual_gen, annual_car, annual_pen, halfyearly_gen, halfyearly_car, halfyearly_pen;
    MyTextView quaterly_gen, quaterly_car, quaterly_pen;
    MyTextView monthly_gen, monthly_car, monthly_pen;
    MyTextView biomonthly_gen, biomonthly_car, biomonthly_pen;
    MyTextView weekly_gen, weekly_car, weekly_pen;
    MyTextView daily_gen, daily_car, daily_pen;
    MyTextView high_gen, high_car, high_pen;
    MyTextView medium_gen, medium_car, medium_pen;
    MyTextView low_gen, low_car, low_pen;

    /**
     * Filled from the ManPowerAndManHour array; when it has several rows, the last one sets every
     * view.
     */
    MyTextView txt_ppmmanpower,txt_ppmmanhour,txt_BDMManPower,txt_bdmmanhour,txt_dsmmanhour;
    MyTextView txt_TotalManPower,txt_TotalManHour;

    /**
     * Cost cells: the ppm set comes from the Cost row whose Activity is PPM and the bdm set from
     * the row whose Activity is BDM.
     */
    MyTextView txt_ppm_general_cost,txt_bdm_general_cost;
    MyTextView txt_ppm_MaterialCost,txt_bdm_MaterialCost;
    MyTextView txt_ppm_LabourCost,txt_bdm_LabourCost;
    MyTextView txt_ppm_VendorCost,txt_bdm_VendorCost;

    //Volley dialog
    ProgressDialog progressbar;

    /**
     * Created afresh by each sendrequest_json call and stopped in onDestroy, so after a call it
     * refers to the queue of the latest request.
     */
    RequestQueue requestQueue;

    /**
     * Replaced in Load_ContentView by the ASSETID extra; Bundle.getString returns null when that
     * key is absent, so the "0" default does not survive that call.
     */
    String assetid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_history_card);
        // The layout must be set before Load_ContentView looks up its views, or findViewById would
        // return null for every id.
        Load_ContentView();
    }

    public void Load_ContentView() {
        Intent in = getIntent();
        Bundle b = in.getExtras();
        // Requires the launching intent to carry extras; getExtras returns null otherwise and this
        // line throws before any view is bound.
        assetid = b.getString("ASSETID");
        annual_gen = (MyTextView) findViewById(R.id.annual_gen);
        annual_car = (MyTextView) findViewById(R.id.annual_car);
        annual_pen = (MyTextView) findViewById(R.id.annual_pen);

        halfyearly_gen = (MyTextView) findViewById(R.id.halfyearly_gen);
        halfyearly_pen = (MyTextView) findViewById(R.id.halfyearly_pen);
        halfyearly_car = (MyTextView) findViewById(R.id.halfyearly_car);

        quaterly_gen = (MyTextView) findViewById(R.id.quaterly_gen);
        quaterly_car = (MyTextView) findViewById(R.id.quaterly_car);
        quaterly_pen = (MyTextView) findViewById(R.id.quaterly_pen);

        monthly_gen = (MyTextView) findViewById(R.id.monthly_gen);
        monthly_car = (MyTextView) findViewById(R.id.monthly_car);
        monthly_pen = (MyTextView) findViewById(R.id.monthly_pen);

        biomonthly_gen = (MyTextView) findViewById(R.id.biomonthly_gen);
        biomonthly_car = (MyTextView) findViewById(R.id.biomonthly_car);
        biomonthly_pen = (MyTextView) findViewById(R.id.biomonthly_pen);

        weekly_gen = (MyTextView) findViewById(R.id.weekly_gen);
        weekly_car = (MyTextView) findViewById(R.id.weekly_car);
        weekly_pen = (MyTextView) findViewById(R.id.weekly_pen);

        daily_gen = (MyTextView) findViewById(R.id.daily_gen);
        daily_car = (MyTextView) findViewById(R.id.daily_car);
        daily_pen = (MyTextView) findViewById(R.id.daily_pen);

        high_gen = (MyTextView) findViewById(R.id.high_gen);
        high_car = (MyTextView) findViewById(R.id.high_car);
        high_pen = (MyTextView) findViewById(R.id.high_pen);

        medium_gen = (MyTextView) findViewById(R.id.medium_gen);
        medium_car = (MyTextView) findViewById(R.id.medium_car);
        medium_pen = (MyTextView) findViewById(R.id.medium_pen);

        low_gen = (MyTextView) findViewById(R.id.low_gen);
        low_car = (MyTextView) findViewById(R.id.low_car);
        low_pen = (MyTextView) findViewById(R.id.low_pen);

        //manpower and manhour
        txt_ppmmanpower=(MyTextView)findViewById(R.id.txt_ppmmanpower);
        txt_ppmmanhour=(MyTextView)findViewById(R.id.txt_ppmmanhour);
        txt_BDMManPower=(MyTextView)findViewById(R.id.txt_BDMManPower);
        txt_bdmmanhour=(MyTextView)findViewById(R.id.txt_bdmmanhour);
        txt_dsmmanhour=(MyTextView)findViewById(R.id.txt_dsmmanhour);
        txt_TotalManPower=(MyTextView)findViewById(R.id.txt_TotalManPower);
        txt_TotalManHour=(MyTextView)findViewById(R.id.txt_TotalManHour);

        txt_ppm_general_cost=(MyTextView)findViewById(R.id.txt_ppm_general_cost);
        txt_bdm_general_cost=(MyTextView)findViewById(R.id.txt_bdm_general_cost);
        txt_ppm_MaterialCost=(MyTextView)findViewById(R.id.txt_ppm_MaterialCost);
        txt_bdm_MaterialCost=(MyTextView)findViewById(R.id.txt_bdm_MaterialCost);
        txt_ppm_LabourCost=(MyTextView)findViewById(R.id.txt_ppm_LabourCost);
        txt_bdm_LabourCost=(MyTextView)findViewById(R.id.txt_bdm_LabourCost);
        txt_ppm_VendorCost=(MyTextView)findViewById(R.id.txt_ppm_VendorCost);
        txt_bdm_VendorCost=(MyTextView)findViewById(R.id.txt_bdm_VendorCost);

        ServiceURL objServiceURL = new ServiceURL(AssetHistoryCard.this);
        String requrl = "";
        // The endpoint is built from the asset id by ServiceURL; the request is sent only after
        // all views are bound, because the response callback writes into them.
        requrl = objServiceURL.D0_AssetHsitoryCard(assetid);
        sendrequest_json(requrl);
        // Fixes the screen in landscape orientation for as long as this activity is shown.
        AssetHistoryCard.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        // Closes the card and returns to the screen that started it; no result is set.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (progressbar != null && progressbar.isShowing())
            progressbar.dismiss();
        // Stopping the queue halts its dispatchers, so no further requests are sent once the
        // activity is gone.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }


    public void sendrequest_json(String url) {
        //Display the progress...
        try{
            // A new dialog is created per call and kept in the field, so the response listener,
            // the error listener and onDestroy all dismiss the same one.
            progressbar = new ProgressDialog(AssetHistoryCard.this);
            progressbar.setMessage("Please wait...");
            progressbar.show();


            // The body reaches the listener as raw text; turning it into JSON is left to
            // JSONParse.
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Dismissed before parsing; JSONParse catches its own exceptions, so this
                    // listener returns normally even for a malformed body.
                    if (progressbar.isShowing())
                        progressbar.dismiss();

                    JSONParse(response);


                    // The raw body is logged under the tag Response1 after the views have been
                    // filled.
                    Log.i("Response1", response.toString());

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Stays null unless a branch below assigns it; a ServerError, or any error
                    // type not listed, leaves it null, so only the dialog is dismissed and no
                    // toast appears.
                    String message = null;
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {

                    } else if (error instanceof AuthFailureError) {
                        // An authentication failure is reported with the same connection text as a
                        // network error.
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }
                    //Dismiss the progressbar when error occurred...
                    if (progressbar.isShowing())
                        progressbar.dismiss();
                    // Only a non-null message produces a toast, while the dialog above is
                    // dismissed for every error.
                    if (message != null)
                        Toast.makeText(getApplicationContext(), message.toString(), Toast.LENGTH_SHORT).show();
                }

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // Only an Accept header is sent, asking the server for a JSON body; no other
                    // headers are added here.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;

                }
            };
            //Creating request queue

            requestQueue = Volley.newRequestQueue(this);
            int socketTimeout = 60000;//60 seconds, no retries
            // With a maximum retry count of 0 the backoff multiplier never applies: the request is
            // tried once and fails with a TimeoutError if no response arrives within 60000 ms.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            // Adding to the queue starts the request asynchronously; this method returns before
            // either listener runs.
            requestQueue.add(request);
        }
        catch(Exception ce)
        {
            // Only failures while building and queuing the request land here, and String.valueOf
            // keeps a null message from throwing; network and parse failures arrive through the
            // error listener instead.
            Log.i("Error",String.valueOf(ce.getMessage()));
        }


    }

    /**
     * Fills only the high, medium and low priority cells from the AssetHistroyBDM array, by the
     * same rules as the second loop of JSONParse.
     */
    public void JSONParse_bdm(String response) {

        try {
            JSONObject jo = new JSONObject(response);
            String activityname = "";
            String high,medium,low;
            high=medium=low="";
            int count = jo.length();
            // Any response object with at least one key passes; if AssetHistroyBDM is missing,
            // getJSONArray throws and the catch below logs it.
            if (count > 0) {

                JSONArray ja = jo.getJSONArray("AssetHistroyBDM");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo2 = ja.getJSONObject(i);
                    // Unread fields are still fetched: getString throws JSONException when a key
                    // is absent, so every row must carry ContractID, LocalityID and AssetID or
                    // parsing stops at that row.
                    jo2.getString("ContractID");
                    jo2.getString("LocalityID");
                    activityname = jo2.getString("Name");
                    jo2.getString("AssetID");
                    high = jo2.getString("HIGH");
                    low = jo2.getString("LOW");
                    medium = jo2.getString("MEDIUM");


                    // Name selects the column; rows with any other name are read but change no
                    // view, and a later row with the same name overwrites an earlier one.
                    if(activityname.equals("Generated")){
                        high_gen.setText(high);
                        medium_gen.setText(medium);
                        low_gen.setText(low);
                    }

                    if(activityname.equals("CarriedOut")){
                        high_car.setText(high);
                        medium_car.setText(medium);
                        low_car.setText(low);
                    }

                    if(activityname.equals("Pending")){
                        high_pen.setText(high);
                        medium_pen.setText(medium);
                        low_pen.setText(low);
                    }

                }
            } else {
                // Reached only when the response object has no keys at all, for example {}.
                Toast.makeText(getApplicationContext(), "No records available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Parse errors are only logged; views set before the failing row keep their new values
            // and the rest keep their layout text.
            Log.i("Log", ex.toString());
        }
    }


    /**
     * Fills the whole card from one response object, reading its four arrays in a fixed order:
     * AssetHistroy, AssetHistroyBDM, ManPowerAndManHour, then Cost. An exception in one array
     * stops all arrays after it from being read.
     */
    public void JSONParse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            String activityname,weekly,daily,monthly,quaterly,biomonthly,halfyearly;
            activityname=weekly=daily=monthly=quaterly=biomonthly=halfyearly="";
            String high,medium,low,annual;
            high=medium=low=annual="";
            // length() counts top-level keys, so any non-empty object goes on to the arrays even
            // if some are missing; a missing array makes getJSONArray throw into the catch below.
            int count = jo.length();
            if (count > 0) {

                JSONArray ja = jo.getJSONArray("AssetHistroy");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo2 = ja.getJSONObject(i);
                    // Fetched but unused values still act as required keys, since getString throws
                    // on a missing key; Total, HOURLY and LocUserID must be present in each row
                    // although no view shows them. A numeric value such as 5 comes back as the
                    // text "5", so the views show what the server sent without formatting.
                    jo2.getString("ContractID");
                    jo2.getString("LocalityID");
                    activityname = jo2.getString("Name");
                    jo2.getString("Total");
                    jo2.getString("HOURLY");
                    daily = jo2.getString("DAILY");
                    monthly = jo2.getString("MONTHLY");
                    weekly = jo2.getString("WEEKLY");
                    quaterly = jo2.getString("QUARTERLY");
                    halfyearly = jo2.getString("HALFYEARLY");
                    annual = jo2.getString("ANNUAL");
                    biomonthly = jo2.getString("BIMONTHLY");
                    jo2.getString("LocUserID");

                    // For a row {"Name":"Pending","DAILY":"3",...}, only the Pending block matches
                    // and daily_pen shows 3; the Generated and CarriedOut cells keep whatever they
                    // held.
                    if(activityname.equals("Generated")){
                        annual_gen.setText(annual);
                        halfyearly_gen.setText(halfyearly);
                        quaterly_gen.setText(quaterly);
                        monthly_gen.setText(monthly);
                        biomonthly_gen.setText(biomonthly);
                        weekly_gen.setText(weekly);
                        daily_gen.setText(daily);
                    }

                    if(activityname.equals("CarriedOut")){
                        annual_car.setText(annual);
                        halfyearly_car.setText(halfyearly);
                        quaterly_car.setText(quaterly);
                        monthly_car.setText(monthly);
                        biomonthly_car.setText(biomonthly);
                        weekly_car.setText(weekly);
                        daily_car.setText(daily);
                    }

                    if(activityname.equals("Pending")){
                        annual_pen.setText(annual);
                        halfyearly_pen.setText(halfyearly);
                        quaterly_pen.setText(quaterly);
                        monthly_pen.setText(monthly);
                        biomonthly_pen.setText(biomonthly);
                        weekly_pen.setText(weekly);
                        daily_pen.setText(daily);
                    }

                }


                // Same column selection as the loop above, applied to the high, medium and low
                // priority cells.
                JSONArray ja_bdm = jo.getJSONArray("AssetHistroyBDM");
                for (int i = 0; i < ja_bdm.length(); i++) {
                    JSONObject jo2_bdm = ja_bdm.getJSONObject(i);
                    jo2_bdm.getString("ContractID");
                    jo2_bdm.getString("LocalityID");
                    activityname = jo2_bdm.getString("Name");
                    jo2_bdm.getString("AssetID");
                    high = jo2_bdm.getString("HIGH");
                    low = jo2_bdm.getString("LOW");
                    medium = jo2_bdm.getString("MEDIUM");


                    if(activityname.equals("Generated")){
                        high_gen.setText(high);
                        medium_gen.setText(medium);
                        low_gen.setText(low);
                    }

                    if(activityname.equals("CarriedOut")){
                        high_car.setText(high);
                        medium_car.setText(medium);
                        low_car.setText(low);
                    }

                    if(activityname.equals("Pending")){
                        high_pen.setText(high);
                        medium_pen.setText(medium);
                        low_pen.setText(low);
                    }

                }



                // Each row overwrites all seven views, so with several rows only the last one is
                // shown; an empty array leaves them unchanged.
                JSONArray ja_man_manhour = jo.getJSONArray("ManPowerAndManHour");
                for (int i = 0; i < ja_man_manhour.length(); i++){
                    JSONObject jo2_man_manhour = ja_man_manhour.getJSONObject(i);
                    String PPMMP = jo2_man_manhour.getString("PPMMP");
                    String BDMMP = jo2_man_manhour.getString("BDMMP");
                    String BDMMH = jo2_man_manhour.getString("BDMMH");
                    String PPMMH = jo2_man_manhour.getString("PPMMH");
                    String DSMMH = jo2_man_manhour.getString("DSMMH");
                    String TotMP = jo2_man_manhour.getString("TotMP");
                    String TotMH = jo2_man_manhour.getString("TotMH");

                    txt_TotalManHour.setText(TotMH);
                    txt_TotalManPower.setText(TotMP);
                    txt_dsmmanhour.setText(DSMMH);
                    txt_bdmmanhour.setText(BDMMH);
                    txt_BDMManPower.setText(BDMMP);
                    txt_ppmmanhour.setText(PPMMH);
                    txt_ppmmanpower.setText(PPMMP);
                }

                JSONArray ja_cost = jo.getJSONArray("Cost");
                for (int i = 0; i < ja_cost.length(); i++){
                    JSONObject jo2_cost = ja_cost.getJSONObject(i);
                    // Activity decides which set of four cost views a row fills; TotalDocCost is
                    // required in the row but is not displayed.
                    if(jo2_cost.getString("Activity").equals("PPM")) {
                        jo2_cost.getString("Activity");
                        String LabDocCost = jo2_cost.getString("LabDocCost");
                        String MatDocCost = jo2_cost.getString("MatDocCost");
                        String VendorDocCost = jo2_cost.getString("VendorDocCost");
                        String GenralDocCost = jo2_cost.getString("GenralDocCost");
                        jo2_cost.getString("TotalDocCost");

                        txt_ppm_general_cost.setText(GenralDocCost);
                        txt_ppm_MaterialCost.setText(MatDocCost);
                        txt_ppm_LabourCost.setText(LabDocCost);
                        txt_ppm_VendorCost.setText(VendorDocCost);
                    }else if(jo2_cost.getString("Activity").equals("BDM")) {
                        jo2_cost.getString("Activity");
                        String LabDocCost = jo2_cost.getString("LabDocCost");
                        String MatDocCost = jo2_cost.getString("MatDocCost");
                        String VendorDocCost = jo2_cost.getString("VendorDocCost");
                        String GenralDocCost = jo2_cost.getString("GenralDocCost");
                        jo2_cost.getString("TotalDocCost");

                        txt_bdm_general_cost.setText(GenralDocCost);
                        txt_bdm_MaterialCost.setText(MatDocCost);
                        txt_bdm_LabourCost.setText(LabDocCost);
                        txt_bdm_VendorCost.setText(VendorDocCost);
                    }
                  }

            } else {
                // Shown only for a response object with no keys.
                Toast.makeText(getApplicationContext(), "No records available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any JSON error is logged and swallowed, so the user sees a partly filled card and no
            // message.
            Log.i("Log", ex.toString());
        }
    }
}
