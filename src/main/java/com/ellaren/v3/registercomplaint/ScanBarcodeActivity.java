/*
 * Screen where a user enters or scans an asset barcode before registering a complaint. It reads
 * user ID, division, user name and a barcode from the launching intent and pre-fills the field.
 * Next checks the barcode with the server and opens ComplaintRegister on a match, Scan hands off
 * to a scanner activity chosen by API level, Skip opens ManualComplaintRegister, and Back asks for
 * confirmation before returning to the main menu. Every route that leaves forwards the three user
 * extras and finishes this activity.
 */
package com.ellaren.v3.registercomplaint;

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

import org.json.JSONObject;

public class ScanBarcodeActivity extends AppCompatActivity {
    public Context context;

    DBAdapter myDbHelper = new DBAdapter(ScanBarcodeActivity.this);
    EditText et_barcodeno;
    Button bt_next, bt_back, bt_scanbarcode, bt_skip;
    ImageView bt_clear;
    /**
     * Barcode text carried between steps: set from the BarcodeNo extra, overwritten from the field
     * on each Next tap, and sent on by Skip and by a successful lookup.
     */
    String GetBarcodeNumber = "";
    private ProgressDialog pDialog;

    String userids = "", statustype = "", userid = "", division = "", username = "", assetid = "", barcode = "", pass = "", UserEmail, Username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        context = this;
        // Expects the launching intent to carry extras; a missing BarcodeNo leaves
        // GetBarcodeNumber null, which setText shows as an empty field.
        Bundle extras = getIntent().getExtras();
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");
        GetBarcodeNumber = extras.getString("BarcodeNo");

        InitUI();

    }

    private void InitUI() {

        bt_back = (Button) findViewById(R.id.bt_back);
        bt_clear = (ImageView) findViewById(R.id.bt_clear);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_scanbarcode = (Button) findViewById(R.id.bt_scanbarcode);
        bt_skip=(Button)findViewById(R.id.bt_skip);
        et_barcodeno = (EditText) findViewById(R.id.et_barcodeno);
        et_barcodeno.setText(GetBarcodeNumber);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseAlert_Dialog();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before validation so both the lookup and a later Skip use the text as it
                // was at this tap.
                GetBarcodeNumber = et_barcodeno.getText().toString();
                // An empty field shows a prompt instead of a request; for example typing and then
                // clearing the field leaves length 0 and no network call is made.
                if ((et_barcodeno.length() > 0) && (GetBarcodeNumber != null)) {
                    if (Utils.isNetworkAvailable(ScanBarcodeActivity.this)) {
                        // Next is hidden while the lookup is pending so a second tap cannot queue
                        // a duplicate request; every failure path in GetAssetDetails makes it
                        // visible again.
                        bt_next.setVisibility(View.INVISIBLE);
                        GetAssetDetails();
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(ScanBarcodeActivity.this)
                                        .text("No Internet Connection ")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));

                    }
                } else {

                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("Please enter the barcode number")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                }
            }
        });
        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the field; GetBarcodeNumber keeps its old value until the next Next
                // tap.
                et_barcodeno.setText("");
            }
        });

        bt_scanbarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above LOLLIPOP_MR1 means API 23 or later, which gets BarcodeScannerActivityNew;
                // a device on API 22 or lower gets BarcodeScannerActivity. Both receive the same
                // extras, with the literal ComplaintRegister in BarcodeNo and BARCODE in place of
                // a barcode.
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent in = new Intent(context, BarcodeScannerActivityNew.class);
                    in.putExtra("USERID", userid);
                    in.putExtra("DIVISION", division);
                    in.putExtra("USERNAME", username);
                    in.putExtra("BarcodeNo", "ComplaintRegister");
                    in.putExtra("BARCODE", "ComplaintRegister");
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(context, BarcodeScannerActivity.class);
                    in.putExtra("USERID", userid);
                    in.putExtra("DIVISION", division);
                    in.putExtra("USERNAME", username);
                    in.putExtra("BarcodeNo", "ComplaintRegister");
                    in.putExtra("BARCODE", "ComplaintRegister");
                    startActivity(in);
                    finish();
                }
            }
        });
        bt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ScanBarcodeActivity.this, ManualComplaintRegister.class);
                in.putExtra("USERID", userid);
                in.putExtra("DIVISION", division);
                in.putExtra("USERNAME", username);
                // Sends GetBarcodeNumber, which holds the launch extra or the text read at the
                // last Next tap, so text typed since then without tapping Next is not passed on.
                in.putExtra("BarcodeNo", GetBarcodeNumber);
                startActivity(in);
                finish();
            }
        });

    }

    /**
     * Confirmation opened by the Back button, the only in-screen way back to the main menu since
     * onBackPressed is empty. Yes dismisses the dialog, opens MainMenuActivity_II with the user
     * extras and an empty BarcodeNo, and finishes this screen; No only cancels the dialog.
     */
    public void CloseAlert_Dialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customcheckpoint);
        TextView heading = (TextView) dialog.findViewById(R.id.tv_confirmation);
        heading.setTextColor(getResources().getColor(R.color.white));
        heading.setText("Please Confirm");
        TextView txtConfirm = (TextView) dialog.findViewById(R.id.titleofback);
        txtConfirm.setText("Do you want to cancel the Complaint?");
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            // getWindow can return null, so the animation style is set only when a window exists.
            window1.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        Button buttonYes = (Button) dialog.findViewById(R.id.checkyes);
        Button buttonNo = (Button) dialog.findViewById(R.id.checkno);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(ScanBarcodeActivity.this, MainMenuActivity_II.class);
                i.putExtra("USERID", userid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERNAME", username);
                i.putExtra("BarcodeNo", "");
                startActivity(i);
                finish();


            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Looks the barcode up and routes on the reply. The URL comes from ServiceURL for
     * GetBarcodeNumber, and the Volley GET goes through the shared MyVolleySingleton queue, so
     * both callbacks run later on the main thread. A non-empty Data array opens ComplaintRegister,
     * an empty one shows Invalid Barcode, an unparseable body is shown as a toast, and a network
     * or HTTP failure shows the Volley error message.
     */
    private void GetAssetDetails() {
        String att_url = new ServiceURL(context).
                getAssetDetails(GetBarcodeNumber);

        final StringRequest postRequest = new StringRequest(att_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobRef = new JSONObject(String.valueOf(response));
                            // getJSONArray throws when Data is absent or not an array, which lands
                            // in the outer catch rather than the Invalid Barcode branch; a body
                            // with Data as an empty array gives length 0 and the snackbar, while
                            // an empty JSON object gives the toast.
                            if (jobRef.getJSONArray("Data").length() > 0) {

                                try {
                                    Intent in = new Intent(ScanBarcodeActivity.this, ComplaintRegister.class);
                                    in.putExtra("USERID", userid);
                                    in.putExtra("DIVISION", division);
                                    in.putExtra("USERNAME", username);
                                    in.putExtra("BarcodeNo", GetBarcodeNumber);
                                    startActivity(in);
                                    finish();
                                } catch (Exception e) {
                                    bt_next.setVisibility(View.VISIBLE);
                                    String message = e.getMessage();
                                    Toast.makeText(context, " Error Message : " + message, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                bt_next.setVisibility(View.VISIBLE);
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("Invalid Barcode... ")
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }
                        } catch (Exception e) {
                            bt_next.setVisibility(View.VISIBLE);
                            String message = e.getMessage();
                            Toast.makeText(context, " Error Message : " + message, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        bt_next.setVisibility(View.VISIBLE);
                        String err = error.getMessage();
                        displayMsg(err);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).
                addRequestQueue(postRequest);
    }

    /**
     * True only when a ConnectivityManager exists and its active network is connected or
     * connecting; with no service or no active network it returns false.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a new non-cancelable horizontal progress dialog scaled 0 to 100 and stores it in
     * pDialog, replacing any earlier reference, so dismissDialog acts on the most recent one.
     */
    private void showDlg(String s) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(s);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    private void displayMsg(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Left empty so the system back action does not leave this screen; the Back button with its
     * confirmation dialog is the way out.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;

    }
}
