/*
 * Lets the user type or scan an asset barcode to start PPM generation, then hands off to the next
 * screen. onCreate reads the user, division, username and any barcode from the launching intent
 * and pre-fills the text box. Next checks for input and a network, hides itself and sends an
 * asynchronous Volley lookup. A non-empty "Data" array opens PPMGen_ExsistingWO with the asset id,
 * while an empty array or any failure shows a message and brings Next back. Scan, Skip and the
 * confirmed Back each start another activity and finish this one.
 */
package com.ellaren.v3.ppmGenration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Utils;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPMGenration_ScanAset extends AppCompatActivity {
    /**
     * Built in a field initializer, before onCreate runs; it is used only by the cancel dialog to
     * clear PPMWoAssetList.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    public Context context;
    Button bt_back, bt_next, bt_scanbarcode, bt_skip;
    EditText et_barcodeno;
    ImageView bt_clear;

    /**
     * GetBarcodeNumber starts as the "BarcodeNo" extra and is replaced by the text box contents
     * only when Next is tapped.
     */
    String GetBarcodeNumber = "", userids = "", statustype = "", userid = "", division = "", username = "", WORKORDER_TYPE = "", barcode = "", pass = "";
    /**
     * These asset fields are overwritten for every record in a lookup response, so after the loop
     * they hold the last record's values. Only AssetIDPK is read again, by the Next success path
     * and by Skip.
     */
    String AssetTagNo = "", EquipmentName = "", AssetIDPK = "", ContractIDPK = "", ContractName = "", ContractCode = "", LocalityIDPK = "";
    String LocalityName = "", BuildingIDPK = "", BuildingName = "", FloorIDPK = "", FloorName = "", SpotIDPK = "", SpotName = "";
    String ConditionIDPK = "", ConditionName = "", StatusIDPK = "", StatusName = "", DivisionIDPK = "", DivisionName = "", DisciplineIDPK = "";
    String DisciplineName = "", CustomerIDPK = "", CustomerName = "", MakeIDPK = "", MakeName = "", ModelIDPK = "", ModelName = "";
    String UserEmail, Username;
    /**
     * Shared by showDlg and dismissDialog; dismissDialog checks for null, so calling it before
     * showDlg does nothing.
     */
    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m_genration__scan_aset);
        context = this;
        // The launching intent must carry extras, or getExtras returns null and the next line
        // throws. A missing key only makes the matching field null.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("USERID");
        division = bundle.getString("DIVISION");
        username = bundle.getString("USERNAME");
        GetBarcodeNumber = bundle.getString("BarcodeNo");
        WORKORDER_TYPE = bundle.getString("WORKORDER_TYPE");

        // Runs after the extras are read because InitUI copies GetBarcodeNumber into the text box.
        InitUI();

    }
    private void InitUI() {

        bt_back = (Button)findViewById(R.id.bt_back);
        bt_clear = (ImageView) findViewById(R.id.bt_clear);
        bt_next = (Button)findViewById(R.id.bt_next);
        bt_scanbarcode = (Button)findViewById(R.id.bt_scanbarcode);
        bt_skip = (Button)findViewById(R.id.bt_skip);
        et_barcodeno = (EditText)findViewById(R.id.et_barcodeno);
        et_barcodeno.setText(GetBarcodeNumber);

        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The on-screen Back goes through a confirmation dialog rather than leaving
                // directly.
                CloseAlert_Dialog();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                GetBarcodeNumber = et_barcodeno.getText().toString();
                // Only an empty box is rejected; a lone space has length 1 and is still sent to
                // the lookup.
                if ((et_barcodeno.length() <= 0 )|| (GetBarcodeNumber == null)) {
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("Please enter the barcode number")
                                    .textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                } else {
                    boolean connected;
                    connected = Utils.isNetworkAvailable(PPMGenration_ScanAset.this);

                    if (connected) {

                        // Hiding Next stops a second tap from queuing another lookup while this
                        // one is in flight. On success the activity finishes; on failure the
                        // button is shown again.
                        bt_next.setVisibility(View.INVISIBLE);
                        // Returns at once; the outcome arrives later in the Volley listeners,
                        // which either finish the activity or make Next visible again.
                        GetAssetDetails();


                    } else {

                        SnackbarManager.show(
                                Snackbar.with(PPMGenration_ScanAset.this)
                                        .text("No Internet Connection ")
                                        .textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                    }
                }
            }
        });

        bt_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                et_barcodeno.setText("");
            }
        });

        bt_scanbarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // API 23+ uses the newer scanner activity
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Both branches pass the same extras and differ only in the scanner class.
                    // This screen finishes, so the flow after a scan does not come back to this
                    // instance.
                    Intent intent = new Intent(context, BarcodeScannerActivityNew.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    // Here "BarcodeNo" carries the literal "PPMGENERATION" rather than a scanned
                    // code, unlike the extra of the same name read in onCreate.
                    intent.putExtra("BarcodeNo", "PPMGENERATION");
                    intent.putExtra("BARCODE", "PPMGENERATION");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, BarcodeScannerActivity.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("BarcodeNo", "PPMGENERATION");
                    intent.putExtra("BARCODE", "PPMGENERATION");
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Skip bypasses the lookup and opens the manual asset screen instead.
        bt_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(PPMGenration_ScanAset.this, PPMGen_ManualAsset.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                // This forwards the last submitted value, not the live text. For example, if the
                // screen opens with "A1" and the user types "B2" without tapping Next, Skip still
                // sends "A1".
                intent.putExtra("BarcodeNo", GetBarcodeNumber);
                // Stays empty unless a lookup has already written it.
                intent.putExtra("AssetIDPK", AssetIDPK);
                intent.putExtra("ContractName", "0");
                intent.putExtra("LocalityName", "0");
                intent.putExtra("BuildingName", "0");
                intent.putExtra("FloorName", "0");
                intent.putExtra("SpotName", "0");
                startActivity(intent);
                finish();
            }
        });

    }

    public void CloseAlert_Dialog() {
        // Builds the confirmation from the shared customcheckpoint layout, and sets its title and
        // question text below.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customcheckpoint);

        TextView tv_confirmation = (TextView) dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Confirm");
        TextView titleofback = (TextView) dialog.findViewById(R.id.titleofback);
        titleofback.setText("Do you want to cancel the PPM Generation ?");

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }
        // The dialog is shown before the button listeners are attached. This works because
        // everything runs on the UI thread, so no tap can be handled until this method returns.
        dialog.show();

        Button yes = (Button) dialog.findViewById(R.id.checkyes);
        Button no = (Button) dialog.findViewById(R.id.checkno);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Deletes every row of PPMWoAssetList, so confirming the cancel discards whatever
                // was collected there before returning to the main menu.
                myDbHelper.commondelete("delete from PPMWoAssetList");
                Intent intent = new Intent(PPMGenration_ScanAset.this, MainMenuActivity_II.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                // An empty barcode is passed so the main menu gets no barcode from this flow.
                intent.putExtra("BarcodeNo", "");
                startActivity(intent);
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining only closes the dialog and leaves the user on this screen.
                dialog.cancel();
            }
        });
    }

    private void GetAssetDetails() {

        StringRequest getCodeDescription = null;

        String get_details_url = "";

        // The lookup URL is built from the submitted barcode.
        get_details_url = new ServiceURL(context).getAssetDetails(GetBarcodeNumber);

        // The constructor without a method argument sends a GET.
        getCodeDescription = new StringRequest(get_details_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // A null response becomes the text "null". It fails to parse as an object and
                    // lands in the catch below.
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    // A body without a "Data" array also throws here and is handled by the catch.
                    JSONArray JsonArray = obj.getJSONArray("Data");
                    // A Data array with zero entries is an unknown barcode.
                    int JSONLength = JsonArray.length();

                    if (JSONLength > 0) {

                        String[] AssetTag_No = new String[JSONLength];
                        String[] Equipment_Name = new String[JSONLength];
                        String[] AssetID_PK = new String[JSONLength];
                        String[] Contract_IDPK = new String[JSONLength];

                        // getString throws if any listed key is missing from a record. In that
                        // case the catch runs, and fields filled from earlier keys or records keep
                        // their new values.
                        for (int i = 0; i < JSONLength; i++) {

                            JSONObject JSON = JsonArray.getJSONObject(i);
                            AssetTagNo = JSON.getString("AssetTagNo");
                            EquipmentName = JSON.getString("EquipmentName");
                            AssetIDPK = JSON.getString("AssetIDPK");
                            ContractIDPK = JSON.getString("ContractIDPK");
                            ContractName = JSON.getString("ContractName");
                            ContractCode = JSON.getString("ContractCode");
                            LocalityIDPK = JSON.getString("LocalityIDPK");
                            LocalityName = JSON.getString("LocalityName");
                            BuildingIDPK = JSON.getString("BuildingIDPK");
                            BuildingName = JSON.getString("BuildingName");
                            FloorIDPK = JSON.getString("FloorIDPK");
                            FloorName = JSON.getString("FloorName");
                            SpotIDPK = JSON.getString("SpotIDPK");
                            SpotName = JSON.getString("SpotName");
                            ConditionIDPK = JSON.getString("ConditionIDPK");
                            ConditionName = JSON.getString("ConditionName");
                            StatusIDPK = JSON.getString("StatusIDPK");
                            StatusName = JSON.getString("StatusName");
                            DivisionIDPK = JSON.getString("DivisionIDPK");
                            DivisionName = JSON.getString("DivisionName");
                            DisciplineIDPK = JSON.getString("DisciplineIDPK");
                            DisciplineName = JSON.getString("DisciplineName");
                            CustomerIDPK = JSON.getString("CustomerIDPK");
                            CustomerName = JSON.getString("CustomerName");
                            MakeIDPK = JSON.getString("MakeIDPK");
                            MakeName = JSON.getString("MakeName");
                            ModelIDPK = JSON.getString("ModelIDPK");
                            ModelName = JSON.getString("ModelName");

                        }

                        // Only the barcode and AssetIDPK carry looked-up data; the five name
                        // extras are always sent as "0".
                        Intent intent = new Intent(PPMGenration_ScanAset.this, PPMGen_ExsistingWO.class);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("BarcodeNo", GetBarcodeNumber);
                        intent.putExtra("AssetIDPK", AssetIDPK);
                        intent.putExtra("ContractName", "0");
                        intent.putExtra("LocalityName", "0");
                        intent.putExtra("BuildingName", "0");
                        intent.putExtra("FloorName", "0");
                        intent.putExtra("SpotName", "0");
                        startActivity(intent);
                        finish();
                    } else {

                        SnackbarManager
                                .show(Snackbar
                                        .with(context)
                                        .text("Invalid Barcode... ")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                        // Making Next visible again lets the user correct the barcode and retry.
                        bt_next.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The catch covers JSON parsing, missing keys and anything thrown while
                    // starting the next activity, and each case restores Next.
                    displayMsg("Unable to read asset details");
                    bt_next.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors land here instead of onResponse. Next is restored so
                // the lookup can be retried.
                displayMsg(error.getMessage());
                bt_next.setVisibility(View.VISIBLE);
            }
        }) {
            // Adds an Accept header asking the server for JSON to the otherwise default request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Volley delivers both listeners on the main thread, which is why they can touch views and
        // start activities directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(getCodeDescription);


    }

    /**
     * Treats a network that is still connecting as available, and returns false when there is no
     * ConnectivityManager or no active network.
     */
    public boolean CheckInternet() {
        boolean connected = false;
        ConnectivityManager connect = null;
        connect = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connect != null ? connect
                .getActiveNetworkInfo() : null;

        connected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();

        return connected;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is passed to the superclass but always reported as handled. For Back, the
        // platform then calls onBackPressed, which is empty here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        // Returning false for other keys leaves them to the rest of the event chain.
        return false;
    }


    /**
     * Left empty, so the hardware Back key never leaves this screen; only the on-screen Back with
     * its confirmation does.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * The dialog cannot be cancelled by the user, so each showDlg must be matched by a
     * dismissDialog. Each call also replaces pDialog with a new dialog.
     */
    private void showDlg(String tag) {

        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(tag);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    private void displayMsg(String msgText) {
        // Shows the message as a long toast; this is used for lookup failures.
        Toast toast = Toast.makeText(context, msgText, Toast.LENGTH_LONG);
        toast.show();
    }

    private void dismissDialog(){
        // The isShowing check makes repeated calls harmless.
        if (pDialog != null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }
}
