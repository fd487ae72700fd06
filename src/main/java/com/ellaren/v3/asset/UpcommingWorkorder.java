/*
 * Shows the upcoming work orders for one asset in a ListView, with the screen fixed to landscape.
 * onCreate calls Load_ContentView, which reads the ASSETID extra, builds the URL through
 * ServiceURL and passes it to sendrequest_json. That method shows a progress dialog and sends a
 * Volley GET request. On success, JSONParser turns the AssetUpcomming array into maps of five
 * string fields and gives them to a ListViewAdapter. On failure, a toast names the kind of error.
 * Both callbacks dismiss the dialog, and onDestroy stops the request queue.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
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
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Adapter.ListViewAdapter;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcommingWorkorder extends Activity {

    String assetid;

    ListView listofworkorder_list;

    /**
     * Holds the list rows, one map per work order keyed by the JSON field names. It is created
     * empty in Load_ContentView and filled by JSONParser.
     */
    ArrayList<HashMap<String, String>> arraylist;

    ListViewAdapter adapter;

    ProgressDialog progressbar;

    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomming_workorder);

        Load_ContentView();
    }

    public void Load_ContentView() {

        // getExtras() returns null when the intent carries no extras, so this screen has to be
        // started with an ASSETID extra.
        assetid = getIntent().getExtras().getString("ASSETID");

        listofworkorder_list = (ListView) findViewById(R.id.listofworkorder_list);

        arraylist = new ArrayList<HashMap<String, String>>();

        ServiceURL serviceURL = new ServiceURL(this);
        String url = serviceURL.Do_AssetUpcomming(assetid);
        sendrequest_json(url);

        //Setting the screen to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void sendrequest_json(String url) {
        try {
            // A new dialog is made for each request, and both callbacks below check and dismiss
            // it.
            progressbar = new ProgressDialog(this);
            progressbar.setMessage("Please wait...");
            progressbar.show();

            // create the request object
            StringRequest jsonrequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Parsing runs before the dismiss, so the dialog stays visible while the list
                    // is built.
                    JSONParser(response);

                    //Progressbar
                    if (progressbar.isShowing()) {            //check if the progress bar is still showing or not,
                        progressbar.dismiss();
                    }
                    Log.i("Response", response.toString());
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Stays null for a ServerError and for any type not listed, and in that case
                    // no toast is shown.
                    String toastdata = null;

                    //check the error volley types
                    if (error instanceof NetworkError) {
                        toastdata = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {

                    } else if (error instanceof AuthFailureError) {
                        toastdata = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        toastdata = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        toastdata = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        toastdata = "Connection TimeOut! Please check your internet connection.";
                    }

                    if (progressbar.isShowing()) {            //check if the progress bar is still showing or not,
                        progressbar.dismiss();
                    }
                    if (toastdata != null) {
                        Toast.makeText(getApplicationContext(), toastdata.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only an Accept header asking for JSON is sent.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    return params;
                }
            };

            //Creating the request queue
            queue = Volley.newRequestQueue(this);

            //This method creates assumption for the retrying logic
            jsonrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request is added after its retry policy is set, so it runs with a 60000 ms
            // timeout and 0 retries. A call that gets no reply within a minute fails once with a
            // TimeoutError and is not resent.
            queue.add(jsonrequest);

        } catch (Exception ex) {
            // Any exception while building or queuing the request is only logged; no toast is
            // shown.
            Log.i("Error", String.valueOf(ex.getMessage()));
        }
    }

    public void JSONParser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // An empty object "{}" skips the loop, but the adapter is still set, so the list shows
            // no rows. A non-empty object without the AssetUpcomming key throws and ends in the
            // catch.
            if (jsonObject.length() > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("AssetUpcomming");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject innerObject = jsonArray.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    // getString throws when any of the five keys is missing, which stops the loop.
                    // Rows added before that entry stay in arraylist, but no adapter is set for
                    // them.
                    map.put("WorkOrder", innerObject.getString("WorkOrder"));
                    map.put("WoDate", innerObject.getString("WoDate"));
                    map.put("Frequency", innerObject.getString("Frequency"));
                    map.put("MaintainedBy", innerObject.getString("MaintainedBy"));
                    map.put("TechnicianName", innerObject.getString("TechnicianName"));
                    arraylist.add(map);
                }

            }

            //here sending the converted data to adapter and placed it on the listview
            adapter = new ListViewAdapter(UpcommingWorkorder.this, arraylist);
            // The adapter is built from arraylist, so the list view shows the maps collected above
            // in their JSON order.
            listofworkorder_list.setAdapter(adapter);

        } catch (Exception ex) {
            Log.i("Error", String.valueOf(ex.getMessage()));
            // Every parse failure shows this same toast, whether the body is not JSON or a key is
            // missing.
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // queue stays null until sendrequest_json creates it, so this check covers a screen closed
        // before that point.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }
}
