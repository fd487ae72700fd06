/*
 * Shows a list of upcoming planned maintenance work orders for the signed-in user, fetched from a
 * web service. onCreate reads the extras, opens the local database and reads a locality ID, then
 * InitUI wires the back button and, when a network is present, sends a Volley GET request. The
 * response listener parses the `UpComingPPMWorkorders` JSON array into UpcomingWODetails objects,
 * appends them to a shared list, and then builds the RecyclerView and count label from that list.
 * The system back action is swallowed, so the on-screen back button is the only way back to
 * PPM_HomeAct.
 */
package com.ellaren.v3.ppm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.UPWODetailInterface;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.ppmlist_adapter.UpcomingWODetailAdapter;
import com.ellaren.v3.ppm.ppmlist_adapter.UpcomingWODetails;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPMUpcomingWorkorder extends AppCompatActivity implements UPWODetailInterface {
    /**
     * The helper created here is replaced in onCreate, and that later instance is the one opened
     * and then closed in onDestroy.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    String division,userid,username,Localityid,WORKORDER_TYPE;
    RecyclerView recycler_upcome_wodetail;
    Button bt_back_ppm_upcoming;
    UpcomingWODetailAdapter upcomingWODetailAdapter;
    /**
     * Filled by the network response callback. It is never cleared, so every parsed entry from
     * each response is appended.
     */
    ArrayList<UpcomingWODetails> getUpcomingWODetail = new ArrayList<UpcomingWODetails>();
    TextView txt_ppmupcomming_wo_count;
    private ProgressDialog pDialog;
    /**
     * Set in onCreate and used by the Volley callbacks and toasts, which run after onCreate
     * returns.
     */
    private Context context;

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmupcoming_workorder);
        context=this;

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, so this screen must
        // always be started with these keys.
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");
        WORKORDER_TYPE = extras.getString("WORKORDER_TYPE");


        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        GetLocalityid();
        InitUI();
    }

    /**
     * Counts the rows of MaintaincontractlocalityID and reads a locality ID only when at least one
     * row exists. Otherwise it shows a toast and Localityid stays null. It calls open again on the
     * helper that onCreate has already opened.
     */
    private void GetLocalityid() {
        myDbHelper.open();
        String Query="select * from MaintaincontractlocalityID ";
        int LocationIDcount = myDbHelper.commonCount(Query);
        // Comparing the string form with "0" has the same effect as checking count == 0.
        if (String.valueOf(LocationIDcount).equalsIgnoreCase("0")) {
            displayMsgInToast("No work order found");
        } else {
            Localityid = myDbHelper.GetLocalityID();
        }
    }

    private void InitUI() {
        recycler_upcome_wodetail=(RecyclerView)findViewById(R.id.recycler_upcome_wodetail);
        bt_back_ppm_upcoming = (Button) findViewById(R.id.bt_back_ppm_upcoming);

        txt_ppmupcomming_wo_count = (TextView) findViewById(R.id.txt_ppmupcomming_wo_count);

        bt_back_ppm_upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to PPM_HomeAct with the same user extras, always setting WORKORDER_TYPE
                // to PPM whatever this screen received. It then finishes this activity so it is
                // not left on the back stack.
                Intent mPPMintent = new Intent(PPMUpcomingWorkorder.this, PPM_HomeAct.class);
                mPPMintent.putExtra("USERID", userid);
                mPPMintent.putExtra("DIVISION", division);
                mPPMintent.putExtra("USERNAME", username);
                mPPMintent.putExtra("WORKORDER_TYPE", "PPM");
                startActivity(mPPMintent);
                finish();
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
            }
        });

        // Without a network the request is never sent, and the list and count label stay as laid
        // out.
        if (isNetworkConnected()) {
            GetUpcomingWODetails();
            Log.i("UserIDLoc", userid);
        } else {
            displayMsgInToast("No Internet Connection");
        }
    }


    private void GetUpcomingWODetails() {
        ServiceURL service = new ServiceURL(context);
        String mainURL = service.PPMUpcomingworker(userid,"0");
        // The three-argument StringRequest constructor sends a GET. Volley delivers both listeners
        // on the main thread, so they may touch views directly.
        StringRequest request = new StringRequest(mainURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonobject=new JSONObject(response);

                    // An empty JSON object shows the no-record toast. A missing
                    // UpComingPPMWorkorders key throws instead and reaches the catch below.
                    if(jsonobject.length()>0) {
                        JSONArray jsonResponse = jsonobject.getJSONArray("UpComingPPMWorkorders");

                        int Count = jsonResponse.length();

                        if (Count > 0) {
                            for (int i = 0; i < Count; i++) {

                                // getString throws if any of the seven keys is absent. Entries
                                // added before the failing one stay in the list, but the
                                // RecyclerView is not set up, because the catch skips the call
                                // below the loop.
                                JSONObject object = jsonResponse.getJSONObject(i);
                                String WorkOrder = object.getString("WorkOrder");
                                String WoDate = object.getString("WoDate");
                                String AssetTagNo = object.getString("AssetTagNo");

                                String AssetName = object.getString("AssetName");
                                String BuildingName = object.getString("BuildingName");
                                String DivisionName = object.getString("DivisionName");
                                String LocalityName = object.getString("LocalityName");

                                UpcomingWODetails getDetails = new UpcomingWODetails();
                                getDetails.setWorkOrder(WorkOrder);
                                getDetails.setWoDate(WoDate);
                                getDetails.setAssetTagNo(AssetTagNo);
                                getDetails.setAssetName(AssetName);
                                getDetails.setBuildingName(BuildingName);
                                getDetails.setDivisionName(DivisionName);
                                getDetails.setLocalityName(LocalityName);


                                getUpcomingWODetail.add(getDetails);
                            }
                            // The RecyclerView is built only once, after all entries have been
                            // parsed.
                            SetRecyclerView_UpcomingWODetail();
                        } else {
                            // An empty array sets the count label to 0 explicitly, unlike the
                            // other failure paths, which leave it unchanged.
                            txt_ppmupcomming_wo_count.setText("0");
                            Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any parse failure, whether malformed JSON or a missing key, shows the same
                    // message as an empty result.
                    Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // dismissDialog is a no-op unless a progress dialog is showing. The toast then
                // shows Volley's error message.
                dismissDialog();
                displayMsg(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Asks the server for a JSON response, which the listener above parses.
                params.put("Accept", "application/json");
                return params;
            }
        };

        // The request is queued on the app-wide queue held by MyVolleySingleton.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(request);

    }

    private void SetRecyclerView_UpcomingWODetail() {
        // The count label shows the number of entries in the list. For example, 4 parsed work
        // orders show 4.
        if (getUpcomingWODetail.size() > 0) {
            txt_ppmupcomming_wo_count.setText(String.valueOf(getUpcomingWODetail.size()));
            upcomingWODetailAdapter = new UpcomingWODetailAdapter(context, getUpcomingWODetail, PPMUpcomingWorkorder.this, PPMUpcomingWorkorder.this);
            // The default LinearLayoutManager lays the rows out in a vertical list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler_upcome_wodetail.setLayoutManager(layoutManager);
            recycler_upcome_wodetail.setItemAnimator(new DefaultItemAnimator());
            recycler_upcome_wodetail.setAdapter(upcomingWODetailAdapter);
        } else {
            Toast.makeText(context, "No record found,please try again", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // For the back key this calls super and reports the key as handled. Because onBackPressed
        // is empty, the back press still does not leave the screen. Every other key returns false
        // without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                super.onKeyDown(keyCode, event);
                return true;
        }
        return false;

    }


    /**
     * Left empty so the system back action cannot close this activity. Navigation back goes
     * through bt_back_ppm_upcoming, which also passes the extras to PPM_HomeAct.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Closes the helper that onCreate opened.
        myDbHelper.close();
        super.onDestroy();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This only checks that some network is active, not that the server can be reached. A
        // failed request still ends in onErrorResponse.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Short-duration toast, used for the local status messages.
     */
    private void displayMsgInToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        return;
    }

    /**
     * Long-duration toast, used for Volley error text.
     */
    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        return;
    }

    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

}
