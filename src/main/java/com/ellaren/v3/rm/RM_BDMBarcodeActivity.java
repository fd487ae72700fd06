/*
 * Runs one step of a multi-step work-order flow, where the user confirms a location by a scanned
 * or typed Barcode/QR code, or picks a barcode status, before moving on. onCreate reads the
 * work-order extras, looks up the asset's tag number and the work order's asset and defect fields
 * in the local database through DBAdapter, and wires every button. The Next button either records
 * the chosen status and navigates on, or calls MoveNextProcess, which compares the code with the
 * building code stored on the rmbdm row and records a start time. CheckingIntentFinalActivity
 * picks the next screen, either final upload or attend picture, from a database check. Tapping the
 * asset image fetches sub-component details with Volley, stores them locally, saves the asset id
 * to shared preferences and opens a TabbedDialog.
 */
package com.ellaren.v3.rm;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.hd.HDFragments.TabbedDialog;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the work-order values from the launching intent and the view references set in
 * onCreate; the click listeners and helper methods read and update them.
 */
public class RM_BDMBarcodeActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; ContextCompat, ArrayAdapter, ServiceURL and the Volley
     * singleton all take it.
     */
    public Context context;
    BaseClass bc;

    EditText barcode;
    Button clear, next, picture;
    TextView tagno;
    DBAdapter myDbHelper;
    /**
     * Most of these are filled from intent extras in onCreate, and Bundle.getString gives null for
     * a missing key; getassetid starts at "0" and is overwritten when a code or RFID lookup finds
     * an asset.
     */
    String barcodes, date, getassettagno, assetid, getbarcodeno, username, userid, division, getassetid = "0",

            bdmno, getbarcode = "", bdmid, isdefective = "", isassetrelated, selected_TAGno, sign, offline;

    Button bt_barcode_type_HDBDM, bt_rfid_type_HDBDM;
    /**
     * Either "BARCODE" or "RFID"; the two type buttons set it and Newprocess reads it to pick the
     * RFID path and the mismatch message.
     */
    String SelectedType = "BARCODE";
    ProgressDialog pDialog;
    Button bt_popupbdm, bt_rfid_reader_HDBDM;
    TextView txtHeader, tv_subtittle;

    Spinner sp_hdbdm_barcode_status;
    /**
     * Empty until the spinner listener finds a BarcodeStatID for the selected label; the Next
     * button skips code checking only when it is "1", "2" or "3".
     */
    String barcodestat_id = "";

    String assettagno;

    CardView cv_tag_details;
    ImageView iv_assetview;

    Button bt_hdbdmback;
    int Photo_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdmbarcode);
        this.context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // getExtras returns null when the intent has no extras, so the caller must send them; the
        // keys read below are the ones the intents built in this class pass on.
        Bundle extras = getIntent().getExtras();
        bdmid = extras.getString("RMBDMID");
        bdmno = extras.getString("RMBDMNO");
        assetid = extras.getString("ASSETID");
        username = extras.getString("USERNAME");
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        getbarcode = extras.getString("BARCODENO");
        selected_TAGno = extras.getString("TAGNO");

        // These two values are replaced by DosetSignOffline a few lines below, which bases them on
        // the current connectivity.
        sign =  extras.getString("SIGNSAVE");
        offline =  extras.getString("OFFLINE");

        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        // The popup button, the RFID reader button and the tag card are hidden on this step.
        bt_popupbdm.setVisibility(View.GONE);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("Facility Auditing");

        tv_subtittle = (TextView) findViewById(R.id.tv_subtittle);
        tv_subtittle.setText("Step 3- Barcode / QR");
        // Shows progress as step 3 of 11; the bar is disabled, so it cannot be used to jump
        // between steps.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(3);
        stepBarView.setReachedStep(3);
        stepBarView.setEnabled(false);
        stepBarView.setMaxCount(11);

        tagno = (TextView) findViewById(R.id.bdmbarcodetagno);
        barcode = (EditText) findViewById(R.id.bdmbarcode);
        clear = (Button) findViewById(R.id.bdmbarcodeclear);
        next = (Button) findViewById(R.id.bdmbarcodenext);
        picture = (Button) findViewById(R.id.bdmtakepicture);

        bt_rfid_reader_HDBDM = (Button) findViewById(R.id.bt_rfid_reader_HDBDM);
        bt_rfid_reader_HDBDM.setVisibility(View.GONE);

        cv_tag_details = (CardView) findViewById(R.id.cv_tag_details);
        cv_tag_details.setVisibility(View.GONE);
        bt_barcode_type_HDBDM = (Button) findViewById(R.id.bt_barcode_type_HDBDM);
        bt_rfid_type_HDBDM = (Button) findViewById(R.id.bt_rfid_type_HDBDM);

        //Barcode_Status
        sp_hdbdm_barcode_status = (Spinner) findViewById(R.id.sp_hdbdm_barcode_status);

        iv_assetview = (ImageView) findViewById(R.id.iv_assetview);

        bt_hdbdmback = (Button) findViewById(R.id.bt_hdbdmback);
        // Needs the spinner found above and the open DBAdapter, because it seeds and reads the
        // status table before it sets the adapter.
        GetBarcodeSpinnner();
        DosetSignOffline();
        bc = new BaseClass();
        // SelectedType is still its initial "BARCODE" here, so the barcode button gets the
        // highlighted style and the RFID button the plain one.
        if (SelectedType.contains("BARCODE")) {
            SelectedType = "BARCODE";
            bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
            bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.white));

            bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
            bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
        } else {
            SelectedType = "RFID";

            bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
            bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));

            bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
            bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Prefills the field with the code passed back in BARCODENO, so a scanned value shows
        // without typing.
        barcode.setText(getbarcode);
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        try {
            // An asset id of "0" means no asset is linked, so the tag lookup is skipped. If the
            // cursor has several rows, the last one sets the tag. Any exception, including a null
            // assetid, is swallowed and leaves the tag text as it was.
            if (!assetid.equalsIgnoreCase("0")) {
                Cursor cur = myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(assetid);
                if (cur.moveToFirst()) {
                    do {
                        tagno.setText(cur.getString(cur.getColumnIndex("assettagno")));
                    } while (cur.moveToNext());
                }
                cur.close();
            }
        } catch (Exception ex) {

        }
        // Read once here; the picture listener passes this value on as TAGNO, so later changes to
        // the tag text do not reach the scanner.
        String assettag = tagno.getText().toString();
        // Loads IsDefective and the related asset id of this work order, taking the last row if
        // there are several; isassetrelated is later passed to the barcode, RFID and online tag
        // checks.
        Cursor c = myDbHelper.rmbdmisdefective(bdmid);
        if (c.moveToFirst()) {
            do {
                isdefective = c.getString(c.getColumnIndex("IsDefective"));
                isassetrelated = c.getString(c.getColumnIndex("assetid"));
            } while (c.moveToNext());
        }
        c.close();
	
	  // Downloads the asset's sub-components only when a network is active; with no network it
	  // just shows a toast.
	  iv_assetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet())
                    DownloadAssetSubComponentDetails(assetid);
                else
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });

        // Turns the selected status label into its BarcodeStatID. If the query gives no row,
        // barcodestat_id keeps its previous value.
        sp_hdbdm_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String GetBarcode = sp_hdbdm_barcode_status.getSelectedItem().toString();
                try {
                    myDbHelper.open();
                    Cursor cur = myDbHelper.getBarcode_GroupID(GetBarcode);
                    if (cur.moveToFirst()) {
                        barcodestat_id = cur.getString(cur.getColumnIndex("BarcodeStatID"));
                    }
                    cur.close();
                } catch (SQLException sqle) {
                    Toast.makeText(getApplicationContext(), " Error Message : " + sqle.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Goes back to the arrived-picture step and passes sign and offline along. finish removes
        // this screen, and onBackPressed does nothing, so this button is the way back.
        bt_hdbdmback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(context, RM_BDM_ArrivedPicture.class);
                next.putExtra("RMBDMID", bdmid);
                next.putExtra("RMBDMNO", bdmno);
                next.putExtra("ASSETID", assetid);
                next.putExtra("USERNAME", username);
                next.putExtra("DIVISION", division);
                next.putExtra("USERID", userid);
                next.putExtra("SIGNSAVE", sign);
                next.putExtra("OFFLINE", offline);
                startActivity(next);
                RM_BDMBarcodeActivity.this.finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // The button is hidden in onCreate, but the listener is set; it opens the RFID reader with
        // empty selection fields and type "RMBDM_RFID", and passes the barcode received in the
        // extras.
        bt_rfid_reader_HDBDM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_rfid = new Intent(context, MainActivity_RFID.class);
                i_rfid.putExtra("selected_AssetName", "");
                i_rfid.putExtra("selected_TAGno", "");
                i_rfid.putExtra("selected_RFIDno", "");
                i_rfid.putExtra("selected_OldRFIDno", "");
                i_rfid.putExtra("selected_Type", "RMBDM_RFID");
                i_rfid.putExtra("asset_mappingtype", "");
                i_rfid.putExtra("RMBDMID", bdmid);
                i_rfid.putExtra("RMBDMNO", bdmno);
                i_rfid.putExtra("ASSETID", assetid);
                i_rfid.putExtra("DIVISION", division);
                i_rfid.putExtra("USERID", userid);
                i_rfid.putExtra("USERNAME", username);
                i_rfid.putExtra("BARCODE", getbarcode);
                i_rfid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i_rfid);
            }
        });


         // Sets the mode to BARCODE and restyles both buttons so the barcode button shows as
         // active.
         bt_barcode_type_HDBDM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedType = "BARCODE";
                if (SelectedType.contains("BARCODE")) {
                    SelectedType = "BARCODE";
                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.white));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
                } else {
                    SelectedType = "RFID";

                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });
         // Sets the mode to RFID and restyles both buttons so the RFID button shows as active.
         bt_rfid_type_HDBDM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedType = "RFID";

                if (SelectedType.contains("BARCODE")) {
                    SelectedType = "BARCODE";
                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.white));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
                } else {
                    SelectedType = "RFID";

                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });
        // A status of 1, 2 or 3 from the spinner replaces code checking. Otherwise the typed code
        // must be non-empty and must not contain the text "null".
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Spinner Status Check
                if (barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3")) {
                    String tag = tagno.getText().toString();
                    // Records the BARCODE_STATUS entry with the value "1" for this work order,
                    // while a code match in MoveNextProcess records "2"; then it navigates with
                    // the current tag text and assetid.
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "RMBDM", "BARCODE_STATUS", "3", "1");
                    //Move to Next FinalActivity
                    CheckingIntentFinalActivity(tag, assetid);
                } else {
                    //Barcode/QR Check
                    String getBarcodeNo = barcode.getText().toString();
                    if (!getBarcodeNo.isEmpty() && getBarcodeNo.contains("null") == false) {
                        // Doubles single quotes for use inside an SQL literal in MoveNextProcess,
                        // so "A'1" becomes "A''1". The trimmed value can be empty, for example
                        // input of only spaces, and then nothing happens and no message is shown.
                        String strval = barcode.getText().toString().trim().replaceAll("'", "''");
                        if (strval.length() > 0) {
                            MoveNextProcess(strval);
                        }


                    } else {
                        Toast.makeText(getApplicationContext(), "Enter the valid Barcode or QR.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barcode.setText("");
            }
        });
        // Opens the newer scanner on API levels above 22 (LOLLIPOP_MR1) and the older one below
        // that. Both get "rmbdm" as BARCODE along with the work-order extras, and this activity
        // finishes.
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent in = new Intent(RM_BDMBarcodeActivity.this, BarcodeScannerActivityNew.class);
                    in.putExtra("BARCODE","rmbdm");
                    in.putExtra("RMBDMID",bdmid);
                    in.putExtra("RMBDMNO",bdmno);
                    in.putExtra("DIVISION",division);
                    in.putExtra("USERID",userid);
                    in.putExtra("USERNAME",username);
                    in.putExtra("ASSETID",assetid);
                    in.putExtra("TAGNO",assettag);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(RM_BDMBarcodeActivity.this, BarcodeScannerActivity.class);
                    in.putExtra("BARCODE","rmbdm");
                    in.putExtra("RMBDMID",bdmid);
                    in.putExtra("RMBDMNO",bdmno);
                    in.putExtra("DIVISION",division);
                    in.putExtra("USERID",userid);
                    in.putExtra("USERNAME",username);
                    in.putExtra("ASSETID",assetid);
                    in.putExtra("TAGNO",assettag);
                    startActivity(in);
                    finish();
                }
            }
        });

    }

    /**
     * Sets the sign and offline labels passed to later steps, chosen by connectivity at the moment
     * onCreate runs.
     */
    private void DosetSignOffline() {
        if (CheckInternet()) {
            sign = "ONLINERMBDMSIGN";
            offline = "RMBDMONLINE";
        } else {
            sign = "OFFLINERMBDMSIGN";
            offline = "RMBDMOFFLINE";
        }
    }

    /**
     * Checks that some rmbdm row for this work order has a building containing the code through a
     * LIKE query. It reads the start time and that building value, taking the last row each time,
     * then requires the code to equal the building's part before the first "-", ignoring case.
     * Example: building "B12 - Main Block" gives "B12", so "b12" matches, while "12" passes the
     * LIKE count and then fails the equality check.
     */
    private void MoveNextProcess(String strval) {

        try {
            String str = "select * from rmbdm where building like '%" + strval + "%' AND bdmid = '" + String.valueOf(bdmid).replace("'", "''") + "'";
            int cnt = myDbHelper.commonCount(str);
            if(cnt > 0) {
                //Move to Next Activty
                String starttime = "";
                Cursor cwo = myDbHelper.getrmbdm_wo_starttime(bdmid);
                if (cwo.moveToFirst()) {
                    do {
                        starttime = cwo.getString(cwo.getColumnIndex("starttime"));
                    } while (cwo.moveToNext());
                }
                cwo.close();

                // A single space is the default when no row is found: it splits and trims to "",
                // which never equals the non-empty code, so the mismatch toast appears.
                String str_getRMBDMBarcode = " ";
                Cursor bdmbar = myDbHelper.rm_bdmbarcode(strval, bdmid);
                if (bdmbar.moveToFirst()) {
                    do {
                        str_getRMBDMBarcode = bdmbar.getString(bdmbar.getColumnIndex("building"));
                    } while (bdmbar.moveToNext());
                }
                bdmbar.close();


                // The scanned code must equal the building code before the first "-"
                String str_get_split = str_getRMBDMBarcode.split("-", 2)[0].trim();

                // The start time is written only when none is stored yet. This happens after the
                // LIKE count succeeds and before the equality check, so a code that then fails to
                // match still records the start.
                if (starttime.length() == 0) {
                    Calendar c = Calendar.getInstance();
                    // The full timestamp goes on the work order, and the time alone with a
                    // dd-MM-yyyy date goes to the employee's daily status record.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat dd = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = df.format(c.getTime());
                    String time = timeFormat.format(c.getTime());
                    String curdate = dd.format(c.getTime());
                    myDbHelper.rmbdminsertstarttime(formattedDate, bdmid);
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "RM BDM EXECUTION", time, bdmid, curdate);
                }
                // On a match, BARCODE_STATUS is set to "2" and the flow goes to the attend-picture
                // step with TAGNO and ASSETID both "0". No sign or offline extras are added.
                if (strval.equalsIgnoreCase(str_get_split)) {
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "RMBDM", "BARCODE_STATUS", "3", "2");
                    Intent next = new Intent(this, RM_BDM_AttendPicture.class);
                    next.putExtra("RMBDMID", bdmid);
                    next.putExtra("RMBDMNO", bdmno);
                    next.putExtra("TAGNO", "0");
                    next.putExtra("ASSETID", "0");
                    next.putExtra("DIVISION", division);
                    next.putExtra("USERNAME", username);
                    next.putExtra("USERID", userid);
                    startActivity(next);

                    finish();


                } else {
                    Toast.makeText(getApplicationContext(), "Barcode / QR does not match", Toast.LENGTH_LONG).show();
                }
            } else{
                Toast.makeText(getApplicationContext(), "Barcode / QR does not match", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Checks the typed text first as a barcode against the related asset. If that fails and the
     * mode is RFID, it checks the text as an RFID value. On a match it loads the tag and asset id
     * for that code, stores the asset id on the work order and navigates. Otherwise it shows a
     * mismatch toast worded for the current mode.
     */
    private void Newprocess() {
        if ((myDbHelper.bdmCheckBarcode(String.valueOf(barcode.getText()), isassetrelated)) == 1) { // barcode matches
            String scannedbarcode = barcode.getText().toString();
            Cursor ccmassetid = myDbHelper.ccmgetassetid(scannedbarcode);
            if (ccmassetid.moveToFirst()) {
                do {
                    tagno.setText(ccmassetid.getString(ccmassetid.getColumnIndex("assettagno")));
                    getassetid = ccmassetid.getString(ccmassetid.getColumnIndex("assetid"));
                } while (ccmassetid.moveToNext());
            }
            ccmassetid.close();
            String tag = tagno.getText().toString();
            // The asset id found for the code is stored on the work order, but navigation is given
            // the assetid field from the extras.
            myDbHelper.rmbdmupdateassetid(getassetid, bdmid);
            CheckingIntentFinalActivity(tag, assetid);
        } else if (SelectedType.contains("RFID")) {
            if ((myDbHelper.bdmCheckRFID(String.valueOf(barcode.getText()), isassetrelated)) == 1) { // RFID matches
                String scannedrfid = barcode.getText().toString();
                Cursor ccmassetid = myDbHelper.ccmgetassetid_rfid(scannedrfid);
                if (ccmassetid.moveToFirst()) {
                    do {
                        tagno.setText(ccmassetid.getString(ccmassetid.getColumnIndex("assettagno")));
                        getassetid = ccmassetid.getString(ccmassetid.getColumnIndex("assetid"));
                    } while (ccmassetid.moveToNext());
                }
                ccmassetid.close();
                String tag = tagno.getText().toString();
                myDbHelper.rmbdmupdateassetid(getassetid, bdmid);
                CheckingIntentFinalActivity(tag, assetid);
            } else {
                Toast.makeText(getApplicationContext(), "RFID Does Not Match", Toast.LENGTH_LONG).show();
            }
        } else if (SelectedType.contains("RFID")) {
            Toast.makeText(getApplicationContext(), "RFID Does Not Match", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A result from DoCheckWorkorderNavigate_HDCCM that contains "1" leads to final upload; any
     * other result leads to the attend-picture step. Both finish this activity.
     */
    private void CheckingIntentFinalActivity(String assettagno, String assetid) {
        String docheck = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM");
        if (docheck.contains("1")) {
            Intent next = new Intent(this, RMBDMFinaluploadActivity.class);
            next.putExtra("RMBDMID", bdmid);
            next.putExtra("RMBDMNO", bdmno);
            next.putExtra("UPLOAD", "RM_BDM");
            next.putExtra("StaffType", "RM_BDM");
            next.putExtra("DIVISION", division);
            next.putExtra("USERNAME", username);
            next.putExtra("USERID", userid);
            next.putExtra("TAGNO", assettagno);
            next.putExtra("ASSETID", assetid);
            next.putExtra("SIGNSAVE", sign);
            next.putExtra("OFFLINE", offline);
            startActivity(next);
            finish();
        } else {

            Intent next = new Intent(this, RM_BDM_AttendPicture.class);
            next.putExtra("RMBDMID", bdmid);
            next.putExtra("RMBDMNO", bdmno);
            next.putExtra("TAGNO", assettagno);
            // This branch sends the getassetid field as ASSETID, not the assetid parameter;
            // getassetid is "0" unless a code or RFID lookup has set it.
            next.putExtra("ASSETID", getassetid);
            next.putExtra("DIVISION", division);
            next.putExtra("USERNAME", username);
            next.putExtra("USERID", userid);
            next.putExtra("SIGNSAVE", sign);
            next.putExtra("OFFLINE", offline);
            startActivity(next);
            finish();
        }
    }

    /**
     * Makes sure the barcode status rows exist, then fills the spinner with their labels using the
     * platform's simple item layouts.
     */
    private void GetBarcodeSpinnner() {
        myDbHelper.open();
        myDbHelper.Check_And_Insert_BarcodeStat();
        String[] barcodeGroupStrings = myDbHelper.getBarcode_Group();
        ArrayAdapter<String> Barcode_Group = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, barcodeGroupStrings);
        Barcode_Group.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_hdbdm_barcode_status.setAdapter(Barcode_Group);
    }

    /**
     * Returns true when a network is connected or still connecting; getActiveNetworkInfo returns
     * null when there is no active network.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returning false means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Left empty so the system back action does nothing here; the back button in the layout
     * handles leaving.
     */
    @Override
    public void onBackPressed() {
        //do-nothing
    }

    /**
     * Needs a network. BaseClass.BDMAssetCheck returns "0" for no match, otherwise text whose part
     * before the first "_" is the asset id; for example "123_X" gives "123". The tag shown and
     * passed on is the getassettagno field, which in this class only
     * getbarcode_with_tagno_from_assetid sets.
     */
    public void checkbarcode() {
        if (CheckInternet()) {
            barcodes = bc.BDMAssetCheck(String.valueOf(barcode.getText()), this, bdmid);
            if (barcodes.equalsIgnoreCase("0")) {
                Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
            } else {
                String[] strbarcode;
                strbarcode = barcodes.trim().split("_");
                if (strbarcode.length > 0) {
                    getassetid = strbarcode[0];
                    if (getassetid != null) {
                        tagno.setText(getassettagno);
                        myDbHelper.rmbdmupdateassetid(getassetid, bdmid);
                        CheckingIntentFinalActivity(getassettagno, getassetid);
                    } else {
                        Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a network. It fetches the barcode and tag for the related asset as "barcode_tag" text,
     * compares the barcode part with the typed text ignoring case, and on a match shows the tag
     * and navigates. For example "BC01_T55" gives barcode "BC01" and tag "T55".
     */
    public void getbarcode_with_tagno_from_assetid() {
        if (CheckInternet()) {
            barcodes = bc.BDM_Barcode_check(isassetrelated, this);
            if (barcodes.equalsIgnoreCase("0")) {
                Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
            } else {
                String[] strbarcode;
                strbarcode = barcodes.split("_");
                if (strbarcode.length > 0) {
                    getbarcodeno = strbarcode[0];
                    if (barcode.getText().toString().equalsIgnoreCase(getbarcodeno)) {
                        getassettagno = strbarcode[1];
                        tagno.setText(getassettagno);
                        CheckingIntentFinalActivity(getassettagno, isassetrelated);
                    } else {
                        Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a blocking progress dialog, then sends a GET request for the asset's sub-components
     * through the shared Volley queue. A body of "0" gives a toast; any other body first deletes
     * this asset's stored sub-components and then parses and stores the new ones. The tabbed
     * dialog opens after any response, but not after a network error.
     */
    private void DownloadAssetSubComponentDetails(String AssetID) {
        // Creating Progress dialog
        showDlg();

        ServiceURL su = new ServiceURL(this.context);
        String Url = su.doDownloadAssetSubComponentDetailsServiceOnline_URL(AssetID);

        StringRequest strRequest = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissDialog();
                if (response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "No SubComponent Found!!! ", Toast.LENGTH_LONG).show();
                } else {
                    // Old rows are deleted before parsing. If parsing fails partway, the rows
                    // inserted before the failure stay and the older ones are already gone.
                    myDbHelper.delete_subcomponentDet_usingAssetid(AssetID);
                    doParseAssSubcomponentJsonResponse(response);
                }
                DoMoveDialogFragment();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Error, see message
                        displayMsg(error.getMessage());
                        // The error path only shows the Volley message and closes the progress
                        // dialog; the tabbed dialog is not opened.
                        dismissDialog();
                    }
                }) {

            // Sends an Accept: application/json header with the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

        };

        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this.context).addRequestQueue(strRequest);
    }

    /**
     * Expects a JSON object holding the array "AssetSubComponentDet" and inserts one local row per
     * element, with seven string fields. A missing key or bad JSON stops the loop with a
     * JSONException, and the result becomes "Error_" plus the message; rows inserted before that
     * stay in the database.
     */
    private String doParseAssSubcomponentJsonResponse(String jsonResponse) {
        String Result = "Error";

        asset_subcomponet_structure assdet;

        try {

            JSONObject json_main = new JSONObject(jsonResponse);
            // getting JSON array from response
            JSONArray AssetArray = json_main.getJSONArray("AssetSubComponentDet");

            // looping through all sub-components
            for (int i = 0; i < AssetArray.length(); i++) {
                JSONObject colObj = AssetArray.getJSONObject(i);

                assdet = new asset_subcomponet_structure();
                assdet.SubComponentID = colObj.getString("SubComponentID");
                assdet.SubComponentName = colObj.getString("SubComponentName");
                assdet.BuildingName = colObj.getString("BuildingName");
                assdet.FloorName = colObj.getString("FloorName");
                assdet.TechSpechName = colObj.getString("TechSpechName");
                assdet.AssetID = colObj.getString("AssetID");
                assdet.SubTagNo = colObj.getString("SubTagNo");
                // Storing the sub-component locally
                myDbHelper.insert_tech_ppm_asset_subcomponent(assdet);
            }
            Result = "Success";
        } catch (JSONException e) {
            Result = "Error_" + e.getMessage();
        }

        return Result;
    }

     /**
      * Saves the asset id first so it is stored before the dialog is built. Any existing fragment
      * tagged "dialog" is removed so only one is shown, and the transaction is put on the back
      * stack. Exceptions are swallowed.
      */
     public void DoMoveDialogFragment() {
        try {
            doUpdateAssetID();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            TabbedDialog tabdlg = new TabbedDialog();
            tabdlg.show(ft, "dialog");
        } catch (Exception ex) {

        }
    }

     /**
      * commit writes synchronously, so the value under "AssetID" is saved by the time the dialog
      * is shown.
      */
     public void doUpdateAssetID() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AssetID", assetid);
        editor.commit();
    }

    /**
     * Each call creates a new dialog and replaces pDialog. The dialog cannot be cancelled, so it
     * stays until dismissDialog runs from a response or error callback.
     */
    private void showDlg() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Checks for null and for visibility, so calling it when no dialog was shown or one was
     * already closed does nothing.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Shows the given text as a long toast; the Volley error listener uses it.
     */
    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
