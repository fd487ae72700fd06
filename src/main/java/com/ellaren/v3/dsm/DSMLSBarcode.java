/*
 * Verifies on site that a technician is at the right asset, by checking a typed or scanned code
 * against the barcode and RFID stored locally for that asset, or by accepting a status chosen from
 * a spinner. The work-order context arrives as intent extras and is forwarded unchanged to
 * whichever screen comes next. Each successful check ends in MoveToNextActivity, which picks the
 * picture step or the final upload screen. The asset image starts an online download that replaces
 * the asset's stored subcomponents and then opens a tabbed dialog. The spinner's status id and the
 * two stored codes are fields shared by the click handlers, so the spinner listener and the cursor
 * loop in onCreate must run before a next button is pressed.
 */
package com.ellaren.v3.dsm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.ppm.dialogfragment.TabbedDialog;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSMLSBarcode extends AppCompatActivity {

    /**
     * Context values copied from the launching intent and passed on in every outgoing intent;
     * barcodes is the only one filled from the local database instead.
     */
    String dailysubid, assetid, frequencyname, userid, username, barcodes, division, tagnos, dsmcreationid, statustime, starttime, datestatus, barcodeno, buildingname;
    /**
     * Starts empty, so neither next button takes its status branch until the spinner listener
     * stores an id.
     */
    String barcodestat_id = "";
    /**
     * Stays empty when the asset has no database row; the first next button then reaches the inner
     * RFID test, finds it empty and shows the invalid toast.
     */
    String LocalRFID = "";

    ProgressDialog pDialog;
    ImageView btn_dsmls_barcode_cancel, imageview_assetview;
    Spinner dsmls_barcode_status;

    /**
     * One helper instance shared by onCreate, the spinner listener, the click handlers and the
     * download callbacks.
     */
    DBAdapter myDbHelper;

    Button dsmis_barcode_rfid, next, clear, picture, back, btn_dsmls_barcode_next;
    TextView tagno;
    EditText barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmlsbarcode);
        // Assumes the launcher always supplies extras; every key read here is echoed back when
        // leaving this screen.
        Bundle b = getIntent().getExtras();
        dailysubid = b.getString("DAILYSUBID");
        assetid = b.getString("ASSETID");
        frequencyname = b.getString("FREQUENCYNAME");
        userid = b.getString("USERID");
        username = b.getString("USERNAME");
        division = b.getString("DIVISION");
        tagnos = b.getString("TAGNO");
        dsmcreationid = b.getString("DSMCREATIONID");
        barcodeno = b.getString("BARCODENO");
        buildingname = b.getString("BUILDINGNAME");
        tagno = (TextView) findViewById(R.id.dsmbarcodetagno);
        barcode = (EditText) findViewById(R.id.dsmbarcode);
        dsmis_barcode_rfid = (Button) findViewById(R.id.dsmis_barcode_rfid);
        next = (Button) findViewById(R.id.dsmbarcodenext);
        picture = (Button) findViewById(R.id.dsmtakepicture);
        back = (Button) findViewById(R.id.bt_back);
        imageview_assetview = (ImageView) findViewById(R.id.imageview_assetview);
        btn_dsmls_barcode_cancel = (ImageView) findViewById(R.id.btn_dsmls_barcode_cancel);
        tagno.setText(tagnos);
        // A missing BARCODENO extra makes isEmpty throw, which the catch absorbs, so the field
        // simply stays blank.
        try {
            if(!barcodeno.isEmpty()){
                barcode.setText(barcodeno);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        dsmls_barcode_status = (Spinner) findViewById(R.id.dsmls_barcode_status);
        dsmls_barcode_status.setPrompt("Title");
        // Runs before the listeners are set, so the status spinner is filled and its listener
        // attached by the time any button can be used.
        GetBarcodeSpinnner();

        StepBarView sbv = (StepBarView) findViewById(R.id.stepper_dsmls_barcode);
        sbv.setAllowTouchStepTo(2);
        sbv.setReachedStep(2);
        sbv.setEnabled(false);

        // If several rows come back, the loop keeps overwriting, so the last row's barcode and
        // RFID are the ones compared; with no rows barcodes stays null.
        Cursor cur = myDbHelper.ppmbarcode(assetid);

        if (cur.moveToFirst()) {
            do {
                barcodes = cur.getString(cur.getColumnIndex("barcode"));
                // getString can return null for this column, which is why both next buttons test
                // LocalRFID for null before trimming it.
                LocalRFID = cur.getString(cur.getColumnIndex("RFID_TAGID"));

            } while (cur.moveToNext());
        }
        cur.close();

        btn_dsmls_barcode_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text box; the stored codes and the spinner status are left as
                // they are.
                barcode.setText("");
            }
        });

        imageview_assetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any runtime failure while starting the download is only logged, so tapping
                    // the image never crashes the screen.
                    CheckInternet_and_DownloadSubcomponentDet();
                }catch (Exception e){
                    Log.i("Error", e.toString());
                }
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the arrival step and finishes this one; BARCODENO is not passed back.
                Intent i = new Intent(DSMLSBarcode.this, DSMLSArrivedOnSite.class);
                i.putExtra("ASSETID", assetid);
                i.putExtra("DAILYSUBID", dailysubid);
                i.putExtra("FREQUENCYNAME", frequencyname);
                i.putExtra("USERID", userid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERNAME", username);
                i.putExtra("TAGNO", tagnos);
                i.putExtra("DSMCREATIONID", dsmcreationid);
                i.putExtra("BUILDINGNAME", buildingname);
                startActivity(i);
                finish();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The spinner status is tested first, so a status id of 1, 2 or 3 lets the user
                // through whatever is typed. The last argument written depends on the branch
                // taken: 1 for the status path and for failures, 2 for a barcode match, 3 for an
                // RFID match.
                if (barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3")) {
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(dsmcreationid, "DSMLS", "BARCODE_STATUS", "2", "1");
                    MoveToNextActivity();
                } else if (barcodes != null && barcode.getText().toString().trim().equalsIgnoreCase(barcodes.trim())) {
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(dsmcreationid, "DSMLS", "BARCODE_STATUS", "2", "2");
                    MoveToNextActivity();
                } else if (LocalRFID != null) {
                    // An empty stored RFID never counts as a match, even when the text box is also
                    // empty.
                    if (!LocalRFID.trim().isEmpty() && barcode.getText().toString().trim().equalsIgnoreCase(LocalRFID.trim())) {
                        myDbHelper.UPDATE_WORKORDER_BARCODETYPE(dsmcreationid, "DSMLS", "BARCODE_STATUS", "2", "3");
                        MoveToNextActivity();
                    } else {
                        // The failure status is still written before the toast, and the user stays
                        // on this screen.
                        myDbHelper.UPDATE_WORKORDER_BARCODETYPE(dsmcreationid, "DSMLS", "BARCODE_STATUS", "2", "1");
                        Toast.makeText(getApplicationContext(), "Scanned  Barcode or RFID is invalid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(dsmcreationid, "DSMLS", "BARCODE_STATUS", "2", "1");
                    Toast.makeText(getApplicationContext(), "Scanned  Barcode or RFID is invalid", Toast.LENGTH_LONG).show();
                }
            }
        });


        dsmis_barcode_rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the RFID reader without finishing, so this activity stays below it; the
                // selected_ extras are blank and selected_Type and BARCODE both carry DSMLS.
                Intent intent = null;
                intent = new Intent(DSMLSBarcode.this, MainActivity_RFID.class);
                intent.putExtra("selected_AssetName", "");
                intent.putExtra("selected_TAGno", "");
                intent.putExtra("selected_RFIDno", "");
                intent.putExtra("selected_OldRFIDno", "");
                intent.putExtra("selected_Type", "DSMLS");
                intent.putExtra("asset_mappingtype", "");
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DIVISION", division);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                intent.putExtra("TAGNO", tagnos);
                intent.putExtra("BARCODE","DSMLS");
                // Starts the reader in a new task as well as passing the same work-order extras
                // used everywhere else.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SDK numbers above LOLLIPOP_MR1 (API 22), that is API 23 and later, use the newer
                // scanner activity; older devices use the original one. Both branches send
                // identical extras and finish this screen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent(DSMLSBarcode.this, BarcodeScannerActivityNew.class);
                    i.putExtra("DAILYSUBID", dailysubid);
                    i.putExtra("FREQUENCYNAME", frequencyname);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("DSMCREATIONID", dsmcreationid);
                    i.putExtra("BARCODE","DSMLS");
                    i.putExtra("TAGNO", tagnos);
                    i.putExtra("BUILDINGNAME", buildingname);
                    startActivity(i);
                    finish();

                } else {
                    Intent i = new Intent(DSMLSBarcode.this, BarcodeScannerActivity.class);
                    i.putExtra("DAILYSUBID", dailysubid);
                    i.putExtra("FREQUENCYNAME", frequencyname);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("DSMCREATIONID", dsmcreationid);
                    i.putExtra("BARCODE","DSMLS");
                    i.putExtra("TAGNO", tagnos);
                    i.putExtra("BUILDINGNAME", buildingname);
                    startActivity(i);
                    finish();
                }
            }
        });

        btn_dsmls_barcode_next = (Button) findViewById(R.id.btn_dsmls_barcode_next);
        btn_dsmls_barcode_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button writes no BARCODE_STATUS and compares the barcode without trimming.
                // When neither code matches, the spinner status is consulted, then the toast shows.
                if (barcode.getText().toString().equalsIgnoreCase(barcodes)) {
                    MoveToNextActivity();
                } else if (LocalRFID != null && !LocalRFID.trim().isEmpty() && barcode.getText().toString().trim().equalsIgnoreCase(LocalRFID.trim())) {
                    MoveToNextActivity();
                } else if (barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3")) {
                    MoveToNextActivity();
                } else {
                    Toast.makeText(getApplicationContext(), "Scanned  Barcode or RFID is invalid", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //MOVE TO NEXT ACTIVITY
    private void MoveToNextActivity() {
        // DoCheckWorkorderNavigateChecking decides the route: a result of "0" goes to the picture
        // step, anything else goes straight to the final upload.
        if (myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationid, "DSMLS").equals("0")) {
            Intent i = new Intent(DSMLSBarcode.this, DSMLSAttendPicture.class);
            i.putExtra("DAILYSUBID", dailysubid);
            i.putExtra("FREQUENCYNAME", frequencyname);
            i.putExtra("ASSETID", assetid);
            i.putExtra("DIVISION", division);
            i.putExtra("USERID", userid);
            i.putExtra("TAGNO", tagnos);
            i.putExtra("USERNAME", username);
            i.putExtra("DSMCREATIONID", dsmcreationid);
            i.putExtra("BUILDINGNAME", buildingname);
            startActivity(i);
            finish();
        } else {
            // The upload screen also receives UPLOAD and StaffType, both DSMLS, which the picture
            // step does not get.
            Intent in = new Intent(DSMLSBarcode.this, DSMLSFinaluploadActivity.class);
            in.putExtra("DAILYSUBID", dailysubid);
            in.putExtra("FREQUENCYNAME", frequencyname);
            in.putExtra("ASSETID", assetid);
            in.putExtra("DIVISION", division);
            in.putExtra("USERID", userid);
            in.putExtra("TAGNO", tagnos);
            in.putExtra("USERNAME", username);
            in.putExtra("DSMCREATIONID", dsmcreationid);
            in.putExtra("BUILDINGNAME", buildingname);
            in.putExtra("UPLOAD", "DSMLS");
            in.putExtra("StaffType", "DSMLS");

            startActivity(in);
            // finish after startActivity removes this screen from the back stack on either route.
            finish();
        }
    }

    /**
     * The empty body skips the default behaviour, so the hardware back key does nothing here and
     * leaving goes through the on-screen buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dsmlsbarcode, menu);
        return true;
    }

    //GET THE BARCODE_GROUP STATUS
    private void GetBarcodeSpinnner() {
        // Check_And_Insert_BarcodeStat runs before the names are read, so the group list is
        // prepared before the spinner is filled from it.
        myDbHelper.open();
        myDbHelper.Check_And_Insert_BarcodeStat();
        final String[] name = myDbHelper.getBarcode_Group();

        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, name);
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dsmls_barcode_status.setAdapter(Adapter);
        // A Spinner normally reports its first item as selected once the adapter is set, so this
        // listener also runs at startup and gives barcodestat_id the first group's id without any
        // tap.
        dsmls_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String strtext = dsmls_barcode_status.getSelectedItem().toString();
                try {
                    myDbHelper.open();
                    // The id is looked up by the shown name; if no row matches, barcodestat_id
                    // keeps its previous value and no status is written.
                    Cursor rr = myDbHelper.getBarcode_GroupID(strtext);
                    if (rr.moveToFirst()) {
                        barcodestat_id = rr.getString(rr.getColumnIndex("BarcodeStatID"));
                        // Every resolved selection, including the automatic first one, writes
                        // BARCODE_STATUS with the value 2 for this work order.
                        myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMLS", "BARCODE_STATUS", "2");
                    }
                    rr.close();
                } catch (SQLException mSQLException) {
                    Toast.makeText(getApplicationContext(), " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    //DOWNLOAD SUBCOMPONENT DETLAILS
    private void CheckInternet_and_DownloadSubcomponentDet() {
        // The request is only queued when a network is active or connecting; otherwise a toast is
        // shown and nothing else changes.
        if (CheckInternet() == true) {
            doDownloadAssetSubComponentDetailsOnline_VolleyRequest(assetid);

        } else {
            Toast.makeText(DSMLSBarcode.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void doDownloadAssetSubComponentDetailsOnline_VolleyRequest(final String assetid) {
        // Shown before the request is queued and dismissed in both the success and error
        // callbacks.
        showDlg();
        String serviceURL = new ServiceURL(DSMLSBarcode.this).doDownloadAssetSubComponentDetailsServiceOnline_URL(assetid);

        // Volley delivers both callbacks on the main thread, so they can update the UI and
        // database helper directly.
        StringRequest jsonObjectRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dismissDialog();
                // A body of "0" leaves this asset's stored subcomponents untouched. Any other body
                // deletes them first and then inserts the parsed rows. The dialog opens in both
                // cases, but not on a network error or a body that cannot be parsed.
                if (!response.trim().equalsIgnoreCase("0")) {
                    // A body that cannot be parsed is reported and leaves the stored rows untouched.
                    if (!isSubcomponentJsonComplete(response)) {
                        displayMsg("Invalid subcomponent details received");
                        return;
                    }
                    // Deleting only after validation means a malformed body never leaves the asset
                    // with no subcomponents.
                    myDbHelper.delete_subcomponentDet_usingAssetid(assetid);
                    String strRet = doParseAssSubcomponentJsonResponse(response);
                    if (strRet.equalsIgnoreCase("Success")) {

                    } else {
                        displayMsg(strRet);
                    }

                }
                // Runs after a "0" body and after a successful or failed parse, but not after an
                // early return for invalid JSON.
                DoMoveDialogFragment();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message is shown before the progress dialog is dismissed; no dialog
                // fragment opens in this path.
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The Accept header is the only header sent; the request has no body because it is
                // a GET built from the URL alone.
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // The request goes through the shared Volley queue, so the response arrives asynchronously
        // after this method returns.
        MyVolleySingleton.getMyVolleySingletonInstance(DSMLSBarcode.this).addRequestQueue(jsonObjectRequest);

    }

    /**
     * Returns "Success" when every element is read and inserted, or "Error_" plus the JSON
     * message; rows inserted before an exception stay in the database.
     */
    private String doParseAssSubcomponentJsonResponse(String response) {
        String strReturn = "";
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jsonArray = jsonRootObject.getJSONArray("AssetSubComponentDet");

            //Iterate the jsonArray and store each subcomponent in the local database
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                asset_subcomponet_structure asSubC_det_structure = new asset_subcomponet_structure();
                // Each field is read with getString, which throws for a missing key and sends
                // control to the catch below.
                asSubC_det_structure.SubComponentID = jsonObject.getString("SubComponentID");
                asSubC_det_structure.SubComponentName = jsonObject.getString("SubComponentName");
                asSubC_det_structure.BuildingName = jsonObject.getString("BuildingName");
                asSubC_det_structure.FloorName = jsonObject.getString("FloorName");
                asSubC_det_structure.TechSpechName = jsonObject.getString("TechSpechName");
                asSubC_det_structure.AssetID = jsonObject.getString("AssetID");
                asSubC_det_structure.SubTagNo = jsonObject.getString("SubTagNo");

                myDbHelper.insert_tech_ppm_asset_subcomponent(asSubC_det_structure);
            }

            strReturn = "Success";
        } catch (JSONException e) {
            strReturn = "Error_" + e.getMessage();
        }

        return strReturn;
    }

    /**
     * Tries the same seven reads that the parser will make, without writing anything. One element
     * missing FloorName, or a body whose root is not an object with an AssetSubComponentDet array,
     * returns false. An empty array returns true, so the old rows are deleted and none are
     * inserted.
     */
    private boolean isSubcomponentJsonComplete(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("AssetSubComponentDet");
            String[] keys = {"SubComponentID", "SubComponentName", "BuildingName", "FloorName", "TechSpechName", "AssetID", "SubTagNo"};
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (String key : keys) {
                    jsonObject.getString(key);
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void DoMoveDialogFragment() {
        try {
            // The current asset id is saved to default preferences before the dialog is created.
            doUpdateAssetID();
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Removing any fragment already tagged "dialog" keeps only one TabbedDialog on screen
            // when the image is tapped repeatedly.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding the transaction to the back stack lets the back key close the dialog,
            // although the activity's own back handling does nothing.
            ft.addToBackStack(null);

            // Create and show the dialog.
            TabbedDialog newFragment = new TabbedDialog();
            newFragment.show(ft, "dialog");
        } catch (Exception e) {

        }
    }

    // Shows the progress dialog
    private void showDlg() {

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while the request is pending; only the
        // callbacks close it.
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);

        pDialog.show ();
    }

    // Displays Toast ...
    private void displayMsg(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
    }

    public boolean CheckInternet() {
        boolean status = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null connectivity service or no active network both give false.
        NetworkInfo networkInfo = (cm != null) ? cm.getActiveNetworkInfo() : null;

        // isConnectedOrConnecting also counts a network that is still connecting, so the request
        // may be sent before the link is fully up.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            status = true;
        } else {
            status = false;
        }
        return status;
    }

    private void dismissDialog() {
        // The null check is needed because pDialog is only created in showDlg; before the first
        // download there is nothing to dismiss.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void showDialog() {
        // Requires pDialog to have been created by showDlg first.
        pDialog.show();
    }

    public void doUpdateAssetID() {
        SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor Ed = sp1.edit();
        Ed.putString("AssetID", assetid);
        // commit writes synchronously, so the value is stored before DoMoveDialogFragment goes on
        // to create the dialog.
        Ed.commit();
    }

    private float givePercentage(int part, int total) {
        // Multiplying by 100.0f first makes the division use floats: part 3 of total 12 gives
        // 25.0. A zero total gives Infinity, or NaN when part is also zero.
        return (part * 100.0f) / total;
    }

}
