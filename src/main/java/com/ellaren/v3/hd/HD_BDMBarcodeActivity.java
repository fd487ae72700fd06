/*
 * Lets a technician confirm which asset a helpdesk breakdown work order concerns, using a typed,
 * scanned or RFID-read code, and then hands off to the next step of the work order. onCreate
 * copies the work order and user from the intent extras, fills the barcode-status spinner and
 * wires every button. The Next handler does one of three things: it skips the check when a status
 * is chosen, matches the code against the local database, or asks the server through Volley. A
 * server match stores the returned asset id and tag in getassetid and getassettagno, links them to
 * the work order and makes sure the asset row exists locally; only then does it call
 * CheckingIntentFinalActivity, which reads those fields. The overflow popup offers a standby
 * action that uploads or stores the pause, and tapping the asset image downloads sub-components
 * into the database before opening a tabbed dialog.
 */
package com.ellaren.v3.hd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.hd.HDFragments.TabbedDialog;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HD_BDMBarcodeActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and shared by every handler; all cursor reads and work-order updates on
     * this screen go through it.
     */
    DBAdapter myDbHelper;
    /**
     * Work order and user identity copied from the intent extras and forwarded on every
     * navigation. getbarcode starts as "" but becomes null when the BARCODENO extra is absent.
     * getassetid is set by a local or server match and then passed on as the linked asset.
     */
    String  bdmno,bdmid, getassetid, division, username, userid,getbarcode="";
    /**
     * getassettagno is filled from the second part of a server "id_tag" reply and read later by
     * doMoveToBDMObservationScreen.
     */
    String getassettagno, getbarcodeno;
    /**
     * Shows the asset tag; handlers read its text back as the tag to pass on, so it holds state as
     * well as display.
     */
    TextView tagno;

    /**
     * isdefective and isassetrelated come from the work order's stored IsDefective and assetid
     * columns and decide between the online check and the local lookup in the Next handler.
     * assetid is the asset id handed in by the caller.
     */
    String isdefective, isassetrelated, assetid, date, selected_TAGno,offline,assettagno;
    ImageView iv_assetview;
    StateProgressBar stateprogressbar;
    /**
     * Used only by checkbarcode for its server asset check.
     */
    BaseClass bc;
    String barcodes;
    /**
     * Either "BARCODE" or "RFID"; it chooses which local lookup Next uses and is sent as the type
     * argument of the online check.
     */
    String SelectedType="BARCODE";
    Button bt_barcode_type_HDBDM,bt_rfid_type_HDBDM,bt_rfid_reader_HDBDM,bt_hdbdmback,bt_popupbdm;
    protected String[] descriptionData = {"Step1", "Step2", "Step3", "Step4", "Step5"};
    protected String[] StateNumber_2 = {"9", "8", "7", "6", "5"};
    EditText barcode;
    /**
     * Replaced on each showDlg call, so dismissDialog only reaches the latest progress dialog.
     */
    ProgressDialog pDialog;
    Common_Class common_class;
    public Context context;
    int Photo_code;
    Button clear, next,picture;
    Spinner sp_hdbdm_barcode_status;
    SharedPreferences msharedPreferences;
    /**
     * Preference key that the standby confirmation reads for a stored standby start time.
     */
    public static final String BDM_StandBy_Time="BDMStandyTime";
    /**
     * Set from the spinner's chosen label. "1", "2" or "3" lets Next move on without checking a
     * code, while the initial "" forces the code check.
     */
    String sign,barcodestat_id = "";
    /**
     * Filled when the standby menu item opens its dialog; both use the yyyy-MM-dd HH:mm:ss text
     * format.
     */
    String WoStartTime = "", WoEndTime = "";
    /**
     * Builds the whole screen: view lookups, the initial tag and defect lookups, and every
     * listener. Later handlers depend on the fields being filled in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_rm__bdmbarcode);
        context=HD_BDMBarcodeActivity.this;
        common_class=new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        myDbHelper = new DBAdapter(this);
        // The database is opened before the first cursor call below; GetBarcodeSpinnner opens it
        // again as well.
        myDbHelper.open();

        // Without extras, every copied field stays null except getbarcode, which keeps "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bdmid = bundle.getString("RMBDMID");
            bdmno = bundle.getString("RMBDMNO");
            assetid = bundle.getString("ASSETID");
            username = bundle.getString("USERNAME");
            userid = bundle.getString("USERID");
            division = bundle.getString("DIVISION");
            getbarcode = bundle.getString("BARCODENO");
            selected_TAGno = bundle.getString("TAGNO");
            sign = bundle.getString("SIGNSAVE");
            offline = bundle.getString("OFFLINE");
        }
        tagno = (TextView) findViewById(R.id.bdmbarcodetagno);
        barcode = (EditText) findViewById(R.id.bdmbarcode);
        clear = (Button) findViewById(R.id.bdmbarcodeclear);
        next = (Button) findViewById(R.id.bdmbarcodenext);
        picture=(Button)findViewById(R.id.bdmtakepicture);
        bt_rfid_reader_HDBDM=(Button)findViewById(R.id.bt_rfid_reader_HDBDM);
        bt_barcode_type_HDBDM=(Button)findViewById(R.id.bt_barcode_type_HDBDM);
        bt_rfid_type_HDBDM=(Button)findViewById(R.id.bt_rfid_type_HDBDM);

         stateprogressbar = (StateProgressBar) findViewById(R.id.hdccm_stateprogressbar);
        // Marks this screen as the second stage on both progress widgets.
        stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);

        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        // The step bar is disabled and touch is allowed only up to step two, so the user cannot
        // jump to a later stage from here.
        stepBarView.setAllowTouchStepTo(2);
        stepBarView.setReachedStep(2);
        stepBarView.setEnabled(false);

        sp_hdbdm_barcode_status=(Spinner)findViewById(R.id.sp_hdbdm_barcode_status);
        iv_assetview=(ImageView)findViewById(R.id.iv_assetview);
        bt_hdbdmback=(Button)findViewById(R.id.bt_hdbdmback);
        bt_popupbdm=(Button)findViewById(R.id.bt_popupbdm);

        // Built once and reused by bt_popupbdm. The safety instructions entry is removed, so the
        // popup offers only the remaining menu items.
        PopupMenu popup = new PopupMenu(context, bt_popupbdm);
        popup.inflate(R.menu.overflow_menulist);
        popup.getMenu().removeItem(R.id.menu_safety_instructions);

        // Fills the status spinner before its selection listener is attached further down.
        GetBarcodeSpinnner();

        bc = new  BaseClass();
        // SelectedType is always "BARCODE" at this point, so the barcode button starts
        // highlighted. The highlighted button gets button_back with white text; the other gets
        // button_nohilight with button_bg text.
        if(SelectedType.contains("BARCODE")){
            SelectedType="BARCODE";
        bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back));
        bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.white));

        bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_nohilight));
        bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.button_bg));}else {
            SelectedType="RFID";
            bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_nohilight));
            bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.button_bg));

            bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back));
            bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.white));        }
        try {
            // A null BARCODENO extra makes isEmpty throw; the catch absorbs it and the field stays
            // blank. A passed value such as " ABC12 " is shown trimmed as "ABC12".
            if (!getbarcode.isEmpty()) {
                barcode.setText(getbarcode.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An asset id of "0" means there is nothing to look up, so the tag view stays as laid
            // out. When several rows come back, the last row's tag is the one left shown. A null
            // assetid throws and is skipped silently.
            if (!assetid.equalsIgnoreCase("0")) {
                Cursor cursor = myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(assetid);
                if (cursor.moveToFirst()) {
                    do {
                        tagno.setText(cursor.getString(cursor.getColumnIndex("assettagno")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e){ }
        // This reads the tag after the database lookup above fills it in, and the picture button
        // passes this captured value.
        String assettag = tagno.getText().toString();
        // The loop keeps the values of the last matching row; with no row, both fields stay null.
        Cursor cursor_hdbdm = myDbHelper.hdbdmisdefective(bdmid);
        if (cursor_hdbdm.moveToFirst()) {
            do {
                isdefective = cursor_hdbdm.getString(cursor_hdbdm.getColumnIndex("IsDefective"));
                isassetrelated = cursor_hdbdm.getString(cursor_hdbdm.getColumnIndex("assetid"));
            } while (cursor_hdbdm.moveToNext());
        }
        cursor_hdbdm.close();

        // The sub-component view needs a server reply for the caller's asset id, so nothing is
        // sent without a connection.
        iv_assetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( CheckInternet())
                {
                    DownloadAssetSubComponentDetails(assetid);
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each selection looks up the BarcodeStatID for the chosen label and records
        // barcode-status code "1" on the work order, whether or not an id is found. A label with
        // no row leaves barcodestat_id at its previous value.
        sp_hdbdm_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                try {
                    String str = sp_hdbdm_barcode_status.getSelectedItem().toString();
                    myDbHelper.open();
                    Cursor mCursor = myDbHelper.getBarcode_GroupID(str);
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "BARCODE_STATUS", "2","1");
                    if (mCursor.moveToFirst()) {
                        barcodestat_id = mCursor.getString(mCursor.getColumnIndex("BarcodeStatID"));
                    }
                    mCursor.close();

                } catch (SQLException e) {
                    // A database failure is shown with its message and leaves barcodestat_id
                    // unchanged.
                    Toast.makeText(getApplicationContext()," Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Returns to the work order details with the core extras. Finishing removes this screen,
        // so the details screen does not stack on top of it.
        bt_hdbdmback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HD_BDMBarcodeActivity.this, HD_BDMDetails.class);
                intent.putExtra("RMBDMID", bdmid);
                intent.putExtra("RMBDMNO", bdmno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // Records barcode-status code "3" and opens the RFID reader in HDBDM_RFID mode with empty
        // asset fields. This screen is not finished, so it stays behind the reader.
        bt_rfid_reader_HDBDM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "BARCODE_STATUS", "2","3");
                Intent intent = new Intent(HD_BDMBarcodeActivity.this, MainActivity_RFID.class);
                intent.putExtra("selected_AssetName", "");
                intent.putExtra("selected_TAGno","");
                intent.putExtra("selected_RFIDno", "");
                intent.putExtra("selected_OldRFIDno", "");
                intent.putExtra("selected_Type", "HDBDM_RFID");
                intent.putExtra("asset_mappingtype", "");
                intent.putExtra("RMBDMID",bdmid);
                intent.putExtra("RMBDMNO", bdmno);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid );
                intent.putExtra("USERNAME", username);
                // The reader receives the barcode originally passed in, not the text currently
                // typed.
                intent.putExtra("BARCODE",getbarcode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // SelectedType is set before the test, so the barcode branch is always taken: a tap
        // highlights the barcode button and dims the RFID one.
        bt_barcode_type_HDBDM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedType="BARCODE";
                if(SelectedType.contains("BARCODE"))
                {
                    SelectedType="BARCODE";
                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.white));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_nohilight));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.button_bg));
                }else {
                    SelectedType="RFID";
                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_nohilight));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.button_bg));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.white));                }
            }
        });
        // Likewise the RFID branch is always taken here; it moves the highlight to the RFID button
        // and makes Next use the RFID lookup.
        bt_rfid_type_HDBDM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedType="RFID";
                if(SelectedType.contains("BARCODE"))
                {
                    SelectedType="BARCODE";
                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.white));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_nohilight));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.button_bg));
                }else {
                    SelectedType="RFID";
                    bt_barcode_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_nohilight));
                    bt_barcode_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.button_bg));

                    bt_rfid_type_HDBDM.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back));
                    bt_rfid_type_HDBDM.setTextColor(ContextCompat.getColor(context,R.color.white));
                }
            }
        });
        // Next either moves on directly or validates the typed code. Example: with status id "2",
        // the tag currently shown and the caller's assetid are passed on unchanged. With status id
        // "" and text "ABC12", on a work order whose stored asset is "0" and is not defective, the
        // code goes to the server.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chosen status skips the code entirely and records NEXT_BTN_CLICK with code "1"
                // before navigating.
                if (barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3")) {
                    String tag =tagno.getText().toString();
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "NEXT_BTN_CLICK","2","1");
                    CheckingIntentFinalActivity(tag, assetid);

                } else {
                    String barcodes=barcode.getText().toString();
                    // Rejects empty input and any text containing "null", such as the literal text
                    // of a missing value.
                    if (!barcodes.isEmpty()&&!barcodes.contains("null")) {
                        if (!isdefective.equalsIgnoreCase("1") && isassetrelated.equalsIgnoreCase("0")) {
                            // asset not yet linked: validate the barcode against the server
                            if (CheckInternet()) {
                                doCheckBarcodeOnlineVolleyRequest(bdmid, String.valueOf(barcode.getText()), SelectedType);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet connection.", Toast.LENGTH_LONG).show();
                            }
                        } else if (SelectedType.contains("BARCODE")) {
                            // bdmCheckBarcode compares the code with the stored asset; a result of
                            // 1 counts as a match, and any other value reports an invalid code.
                            int i2 = myDbHelper.bdmCheckBarcode(String.valueOf(barcode.getText()), isassetrelated);
                            if (i2 == 1) {
                                String rbarcode= barcode.getText().toString();
                                // The matched barcode's tag and asset id are read locally, with
                                // the last row winning. The tag view is updated first because it
                                // is then read back as the tag to pass on.
                                Cursor c = myDbHelper.ccmgetassetid(rbarcode);
                                if (c.moveToFirst()) {
                                    do {
                                        tagno.setText(c.getString(c.getColumnIndex("assettagno")));
                                        getassetid = c.getString(c.getColumnIndex("assetid"));
                                    } while (c.moveToNext());
                                }
                                c.close();
                                String tag = tagno.getText().toString();
                                // The work order is linked to the matched asset and marked with
                                // barcode-status code "2" before the screen is left.
                                myDbHelper.hdbdmupdateassetid(getassetid, bdmid);
                                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "BARCODE_STATUS","2","2");

                                CheckingIntentFinalActivity(tag, getassetid);
                            }
                            else {
                                String bb=barcode.getText().toString();
                                Log.i("BarcodeData4",bb);
                                Toast.makeText(getApplicationContext(), "Enter the valid Barcode or RFID", Toast.LENGTH_SHORT).show();
                            }}else if (SelectedType.contains("RFID")) {
                            // The RFID path mirrors the barcode path with the RFID lookups, but it
                            // records no barcode-status code.
                            int i2 = myDbHelper.bdmCheckRFID(String.valueOf(barcode.getText()), isassetrelated);
                            if (i2 == 1) {
                                String rbarcode= barcode.getText().toString();
                                Cursor c = myDbHelper.ccmgetassetid_rfid(rbarcode);
                                if (c.moveToFirst()) {
                                    do {
                                        tagno.setText(c.getString(c.getColumnIndex("assettagno")));
                                        getassetid = c.getString(c.getColumnIndex("assetid"));
                                    } while (c.moveToNext());
                                }
                                c.close();
                                String tag = tagno.getText().toString();
                                myDbHelper.hdbdmupdateassetid(getassetid, bdmid);
                                CheckingIntentFinalActivity(tag, getassetid);

                            } else {
                                Toast.makeText(getApplicationContext(), "RFID Does Not Match", Toast.LENGTH_LONG).show();
                            }
                        }else if(SelectedType.contains("RFID")){
                            Toast.makeText(getApplicationContext(), "RFID Does Not Match", Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Enter the valid barcode", Toast.LENGTH_SHORT).show();
                    }
                    }}});
        // Only empties the input; the tag view, the status and the stored asset link stay as they
        // are.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barcode.setText("");
            }
        });

        // Records barcode-status code "2", then opens the camera scanner: devices above API 22 get
        // BarcodeScannerActivityNew and older ones BarcodeScannerActivity. Both get the same
        // extras, including the tag as it was when onCreate ran, and this screen finishes.
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "BARCODE_STATUS","2","2");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent intent = new Intent(HD_BDMBarcodeActivity.this, BarcodeScannerActivityNew.class);
                    intent.putExtra("BARCODE", "HELPDESK_EXECUTION");
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", assettag);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(HD_BDMBarcodeActivity.this, BarcodeScannerActivity.class);
                    intent.putExtra("BARCODE", "HELPDESK_EXECUTION");
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", assettag);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Shows the popup built in onCreate; the listener below handles its entries.
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.show();
            }
        });

//registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Only the standby entry is handled, and every item returns false, standby included.
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.menu_standby)
                {
                    // A custom confirmation dialog with no title bar and the shared dialog
                    // animation. Its yes and no buttons are wired after it is shown.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customcheckpoint);
                    TextView tv_confirmation=(TextView)dialog.findViewById(R.id.tv_confirmation);
                    tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                    tv_confirmation.setText("Standby");

                    TextView titleofback = (TextView) dialog.findViewById(R.id.titleofback);
                    titleofback.setTextColor(getResources().getColor(R.color.textView_bg));
                    titleofback.setText("Do you want to put Standby?");

                    Window window = dialog.getWindow();
                    if (window != null)
                    {
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }

                    dialog.show();
                    // Button dialog click listener
                    Button checkyes = (Button) dialog.findViewById(R.id.checkyes);
                    Button checkno = (Button) dialog.findViewById(R.id.checkno);

                    // The work order's start time, taken from the last row if several match.
                    Cursor c = myDbHelper.gethdbdm_wo_starttime(bdmid);
                    if (c.moveToFirst()) {
                        do {
                            WoStartTime = c.getString(c.getColumnIndex("starttime"));
                        } while (c.moveToNext());
                    }
                    c.close();

                    final Calendar c2;
                    c2 = Calendar.getInstance();
                    SimpleDateFormat df1;
                    df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The end time is the moment the menu item was chosen. With no stored start,
                    // start and end become equal, which gives a standby of zero length.
                    WoEndTime = df1.format(c2.getTime());
                    if(WoStartTime.isEmpty()){
                        WoStartTime =WoEndTime;
                    }

                    checkyes.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkInfo netinfo = null;
                            if (cm != null)
                                netinfo = cm.getActiveNetworkInfo();
                            // strDate is taken when yes is pressed, so it can be later than
                            // WoEndTime. It is the end time that is actually sent or stored.
                            String strDate;
                            SimpleDateFormat df = null;
                            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Calendar c = Calendar.getInstance();
                             strDate = df.format(c.getTime());

                             // The standby start comes from the BDM_StandBy_Time preference. With
                             // no stored value it falls back to the start read when the menu opened.
                             String standbystarttime= msharedPreferences.getString(BDM_StandBy_Time,"");
                             if(standbystarttime.isEmpty())
                             {standbystarttime=WoStartTime;}

                            // With a connection the standby goes to the server and is kept as below
                            // once accepted. Without one it is stored locally, and this path returns
                            // to the work order list.
                            if(CheckInternet())
                            {
                                // The dialog is closed before the upload starts; what follows
                                // depends on UploadStandbyStatus in Common_Class.
                                dialog.dismiss();
                                 common_class.UploadStandbyStatus("HDBDM",bdmid,standbystarttime,strDate,userid,username,division);
                            }
                            else
                            {
                                dialog.dismiss();
                                // Offline, the work order is marked as on standby and a standby
                                // row with start and end times is stored locally. The user then
                                // goes back to the work-order tabs and this screen finishes.
                                myDbHelper.hdbdmstatusstanby(bdmid);
                                myDbHelper.InsertCommonStandby(userid,"HDBDM",bdmid,standbystarttime,strDate);

                                Intent in=new Intent(context, HD_BDMSwipeTabAct.class);
                                in.putExtra("DIVISION", division);
                                in.putExtra("USERID", userid);
                                in.putExtra("USERNAME", username);
                                context.startActivity(in);
                                finish();
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                            }
                        }
                    });
                    // Button dialog click listener
                    checkno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling closes the dialog and writes nothing.
                            dialog.cancel();
                        }

                    });
                }
                return false;
            }
        });


    }

    /**
     * Picks the next screen from the work order's navigation flag. A flag containing "1" goes to
     * the final upload screen with the signature and offline markers; any other value goes to the
     * attend-picture screen with the barcode. Both paths finish this screen, and they forward the
     * tag and asset id passed in, not the fields of the same names.
     */
    private void CheckingIntentFinalActivity(String getassettagno, String getassetid) {
        String newflag = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM");
        if (newflag.contains("1")) {
            Intent intent = new Intent(HD_BDMBarcodeActivity.this, HDBDMFinaluploadActivity.class);
            intent.putExtra("RMBDMID", bdmid);
            intent.putExtra("UPLOAD", "HELPDESK_EXECUTION");
            intent.putExtra("StaffType", "HELPDESK_EXECUTION");
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID",userid);
            intent.putExtra("USERNAME", username);
            intent.putExtra("RMBDMNO",bdmno);
            intent.putExtra("ASSETID",getassetid);
            intent.putExtra("TAGNO",getassettagno);
            intent.putExtra("SIGNSAVE", sign);
            intent.putExtra("OFFLINE", offline);
            startActivity(intent);
            finish();
        }else
        {
            Intent intent = new Intent(HD_BDMBarcodeActivity.this, HD_BDM_AttendPicture.class);
            intent.putExtra("RMBDMID", bdmid);
            intent.putExtra("RMBDMNO", bdmno);
            intent.putExtra("TAGNO",getassettagno);
            intent.putExtra("ASSETID",getassetid);
            intent.putExtra("DIVISION",division);
            intent.putExtra("USERNAME",username);
            intent.putExtra("USERID",userid);
            intent.putExtra("BARCODE",getbarcode);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returning false means no options menu is shown; the popup serves as this screen's menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Check_And_Insert_BarcodeStat runs first so the status table is filled before its labels are
     * read. If the database throws, the spinner gets no adapter and shows nothing.
     */
    private void GetBarcodeSpinnner() {
        try {
            myDbHelper.open();
            myDbHelper.Check_And_Insert_BarcodeStat();
            String[] barcode_group = myDbHelper.getBarcode_Group();
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,barcode_group);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_hdbdm_barcode_status.setAdapter(spinnerArrayAdapter);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Passes every key through unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when an active network exists and is connected or still connecting; a missing
     * connectivity service or no active network gives false. Because a connecting network counts,
     * a request sent after true can still fail and reach the Volley error listener.
     */
    public boolean CheckInternet() {
        boolean InternetAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null)
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
            InternetAvailable = true;
        return InternetAvailable;
    }
    /**
     * Handles the reply like doCheckBarcodeOnlineVolleyRequest, but gets it by calling
     * BaseClass.BDMAssetCheck directly. "0" means no match. Otherwise the reply is "id_tag": for
     * example, "57_T-100" gives asset id 57 and tag "T-100". An id of 0 or less also counts as no
     * match.
     */
    public void checkbarcode() {
        if (CheckInternet()) {
            String i1 =bc.BDMAssetCheck(String.valueOf(barcode.getText()),this,bdmid);

            if (i1.equalsIgnoreCase("0")) {
                Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
            }else
            {
                String[]  result = i1.split("_");
                if(result.length>0) {
                    getassetid = result[0];
                    int value = Integer.parseInt(getassetid);
                    if (value>0) {
                        getassettagno = result[1];
                        tagno.setText(getassettagno);
                        myDbHelper.hdbdmupdateassetid(getassetid, bdmid);
                        download_assetdetails_and_maintain_in_smiasset();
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
     * Makes sure the matched asset exists locally before navigating. A local hit passes that row's
     * asset id and tag and records code "2". A miss downloads the asset from the server while
     * connected; if the code is empty, it resets the status to code "1" instead.
     */
    private void download_assetdetails_and_maintain_in_smiasset()
    {
        // if the asset is found in the local database....
        Cursor c = myDbHelper.getassetdetailsfrombarcode(barcode.getText().toString());
        if (c.moveToFirst())
        {
            // These locals shadow the fields of the same names, so navigation here uses the stored
            // row, not getassetid or the caller's assetid.
            String assetid,assettagno;
            do
            {
                assetid =c.getString(c.getColumnIndex("assetid"));
                assettagno= c.getString(c.getColumnIndex("assettagno"));
            } while (c.moveToNext());
            c.close();
            myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "BARCODE_STATUS","2","2");
            CheckingIntentFinalActivity( assettagno, assetid);
        }
        else {
            c.close();
            if(CheckInternet())
            {
                if (barcode.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Invalid Barcode! ", Toast.LENGTH_SHORT).show();
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(bdmid, "HDBDM", "BARCODE_STATUS","2","1");

                }
                else {
                    doDownloadAssetDetailsOnline_VolleyRequest(barcode.getText().toString());
                }
            }
            else
            {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        }}
    /**
     * Background download of asset details. doInBackground expects the URL at index 0 and the
     * barcode at index 1, and onPostExecute turns its result string into a toast or a navigation.
     */
    class MyTask extends AsyncTask<String, Integer, String> {
         /**
          * JSON keys read from each element of the "Asset" array in the reply.
          */
         private static final String ASSET = "Asset";
         private static final String ASSETID = "AssetID";
         private static final String ASSETTAGNO = "AssetTagNo";
         private static final String SPOT = "Spot";
         private static final String FLOOR = "Floor";
         private static final String DIVISION = "Division";
         private static final String ASSETNAME = "AssetName";
         private static final String BUILDING = "Building";
         private static final String BARCODE = "Barcode";
         private static final String DISCIPLINE = "Discipline";
          private static final String LOCALITYID = "LocalityID";
          private static final String CONTRACTID = "ContractID";
         private static final String ISBDM = "IsBDM";
         private static final String LATITIUDE = "Latitude";
         private static final String LONGITUDE = "Longitude";
        /**
         * The barcode passed as the second argument to execute.
         */
        String holdbarcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "" unless the server answers 200. Parsing "" then fails, so any other status
            // ends as "JsonError".
            String responseString = "";
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(strings[0]);
                 holdbarcode= strings[1];
                urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int nextByte;
                    // Reads the body one byte at a time into memory; the bytes are decoded with
                    // the platform default charset, which is UTF-8 on Android.
                    while ((nextByte = inputStream.read()) != -1) {
                        outputStream.write(nextByte);
                    }
                    byte[] responseBytes = outputStream.toByteArray();
                    responseString = new String(responseBytes);
                }
            } catch (IOException e) {
                // Any connection or read failure returns "IOError"; the finally block still
                // disconnects.
                return "IOError";
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            try {

                JSONObject jsonObject = new JSONObject(responseString);

                JSONArray assetsnearme=jsonObject.getJSONArray(ASSET);
                // An empty "Asset" array is reported as an invalid barcode, while a missing array
                // or key throws and ends as "JsonError".
                if(assetsnearme.length()>0)
                for(int k=0;k<assetsnearme.length();k++) {
                    JSONObject c = assetsnearme.getJSONObject(k);
                    String assetid = c.getString(ASSETID);
                    String assettag = c.getString(ASSETTAGNO);
                    String spot= c.getString(SPOT);
                    String floor = c.getString(FLOOR);
                    String division = c.getString(DIVISION);
                    String assetname = c.getString(ASSETNAME);
                    String building  = c.getString(BUILDING);
                    String barcode = c.getString(BARCODE);
                    String discipline= c.getString(DISCIPLINE);
                    String localityid  = c.getString(LOCALITYID);
                    String  contractid  = c.getString(CONTRACTID);
                    String isbdm  = c.getString(ISBDM);
                    String latitude  = c.getString(LATITIUDE);
                    String longitude  = c.getString(LONGITUDE);
                }
                else
                {
                    return "no record return barcode invalid!";
                }
            } catch (JSONException je) {
                return "JsonError";
            }
            return "";
        }
        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // The invalid-barcode text gives "Barcode Invalid!". Anything containing "Error", such
            // as "IOError" or "JsonError", gives the network toast. "" navigates with
            // getassettagno and getassetid, which must already be set.
            if (string.equalsIgnoreCase("no record return barcode invalid!")) {
                Toast.makeText(HD_BDMBarcodeActivity.this, "Barcode Invalid!", Toast.LENGTH_LONG).show();
            } else {
                if (string.contains("Error")) {
                    Toast.makeText(HD_BDMBarcodeActivity.this,"Network Down Retry!!!", Toast.LENGTH_LONG).show();
                } else {
                    CheckingIntentFinalActivity(getassettagno, getassetid);
                }
            }
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Asks the server whether the code belongs to this work order, and dismisses the progress
     * dialog on both reply and error. A positive id is stored with its tag, shown and linked to
     * the work order. The asset is then found locally or downloaded before navigation.
     */
    private void doCheckBarcodeOnlineVolleyRequest(String strRMBDMid, String strBarcode, String barSelectedType) {

        showDlg();
        String url = new  ServiceURL(HD_BDMBarcodeActivity.this).doChangeHDWoComplaintTypeServiceOnline_URL(strRMBDMid, strBarcode, barSelectedType);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                dismissDialog();
                // A trimmed reply of "0" means no match. Any other reply is split on "_" as
                // "id_tag": for example, "57_T-100" gives id "57" and tag "T-100".
                if (Response.trim().equalsIgnoreCase("0"))
                {
                    Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                }else
                {
                    String[]  result = Response.trim().split("_");
                    if(result.length>0) {
                        getassetid = result[0];
                        // An id of 0 or less is also reported as no match.
                        int value = Integer.parseInt(getassetid);
                        if (value>0) {
                            getassettagno = result[1];
                            tagno.setText(getassettagno);
                            myDbHelper.hdbdmupdateassetid(getassetid, bdmid);
                            download_assetdetails_and_maintain_in_smiasset();
                        } else {
                            Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                displayMsg(volleyError.getMessage());
                dismissDialog();
            }
        }) {
            // Adds only an Accept header for JSON; this constructor form sends a GET with no body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Queued on the app's shared Volley queue. Volley delivers callbacks on the main thread,
        // so they can update views directly.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);
    }

    /**
     * Downloads the full details for the barcode. "0" means not found; otherwise the rows are
     * stored, and if parsing succeeds, navigation continues with the ids from the earlier check
     * reply.
     */
    private void doDownloadAssetDetailsOnline_VolleyRequest(String strBarcode) {

        showDlg();
        String url = new ServiceURL(HD_BDMBarcodeActivity.this).doDownloadAssetAllDetailsServiceOnline_URL(strBarcode);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                dismissDialog();

                if (Response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Barcode  Not Found!!! ", Toast.LENGTH_LONG).show();
                } else {
                    //do asset download parsing here
                    boolean parse = doParseAssetDetailJsonResponse(Response);
                    if (parse) {
                        doMoveToBDMObservationScreen();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                displayMsg(volleyError.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);
    }

    /**
     * Inserts each asset in the reply's ServiceURL.JSONHEADER_ASSETDOWNLOAD array into the local
     * asset table; an empty array inserts nothing and still returns true. A missing array or
     * required key shows the JSON message and returns false, with earlier rows already inserted.
     * The RFID tag is read with optString, so a missing tag gives "" instead of failing.
     */
    private boolean doParseAssetDetailJsonResponse(String strResponse) {

        try {

            JSONObject jsonObj = new JSONObject(strResponse);
            JSONArray strAssetList = jsonObj.getJSONArray(ServiceURL.JSONHEADER_ASSETDOWNLOAD);
            if (strAssetList.length() > 0) {
                for (int i = 0; i < strAssetList.length(); i++) {
                    JSONObject c = strAssetList.getJSONObject(i);

                    myDbHelper.InsertToAssets(
                            c.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                            c.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                            c.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                            c.getString(ServiceURL.JSONPPMASSET_BARCODE),
                            c.getString(ServiceURL.JSONPPMASSET_ISBDM),
                            c.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                            c.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                            c.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                            c.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                            c.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                            c.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                            c.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                            c.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                            c.getString(ServiceURL.JSONPPMASSET_FLOORID),
                            c.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                            c.getString(ServiceURL.JSONPPMASSET_SPOTID),
                            c.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                            c.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                            c.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                            c.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                            c.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                            c.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME), c.optString(ServiceURL.JSONPPMASSET_RFID_TAGID));
                }
            }

            return true;
        } catch (final JSONException e) {
            displayMsg(e.getMessage());
            return false;
        }
    }

    /**
     * Relies on getassettagno and getassetid having been set by the server check reply before the
     * download began.
     */
    private void doMoveToBDMObservationScreen() {
        CheckingIntentFinalActivity( getassettagno, getassetid);
    }

    /**
     * Downloads the asset's sub-components. Any reply, including "0" for none, opens the tabbed
     * dialog; a network error only shows its message and opens nothing.
     */
    private void DownloadAssetSubComponentDetails(String assetid) {
        showDlg();

        String url = new ServiceURL(context).doDownloadAssetSubComponentDetailsServiceOnline_URL(assetid);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                dismissDialog();

                if (Response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "No SubComponent Found!!! ", Toast.LENGTH_LONG).show();
                } else {

                    // Stored sub-components for this asset are replaced once the whole reply has
                    // parsed, so the download adds no duplicates and a parse error keeps them.
                    //do asset download parsing here
                    String strStatus = doParseAssSubcomponentJsonResponse(Response);
                    if (strStatus.equalsIgnoreCase("Success")) {

                    } else {

                    }
                }
                DoMoveDialogFragment();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                displayMsg(volleyError.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(request);
    }

    /**
     * This returns "Success", or "Error_" followed by the JSON message. The stored rows are
     * replaced only after the whole reply has parsed; a parse failure leaves them as they were.
     */
    private String doParseAssSubcomponentJsonResponse(String strResponse) {

        try {

            JSONObject jsonObj = new JSONObject(strResponse);
            JSONArray strAssetList = jsonObj.getJSONArray("AssetSubComponentDet");
            ArrayList<asset_subcomponet_structure> parsedRows = new ArrayList<>();
            for (int i = 0; i < strAssetList.length(); i++) {
                JSONObject c = strAssetList.getJSONObject(i);

                asset_subcomponet_structure asset_sub = new asset_subcomponet_structure();

                asset_sub.SubComponentID = c.getString("SubComponentID");
                asset_sub.SubComponentName = c.getString("SubComponentName");
                asset_sub.BuildingName = c.getString("BuildingName");
                asset_sub.FloorName = c.getString("FloorName");
                asset_sub.TechSpechName = c.getString("TechSpechName");
                asset_sub.AssetID = c.getString("AssetID");
                asset_sub.SubTagNo = c.getString("SubTagNo");

                parsedRows.add(asset_sub);
            }
            // The delete is keyed on the activity's assetid field, the same id the image click
            // requested, not on the AssetID of each row.
            myDbHelper.delete_subcomponentDet_usingAssetid(assetid);
            for (asset_subcomponet_structure row : parsedRows) {
                myDbHelper.insert_tech_ppm_asset_subcomponent(row);
            }

            return "Success";
        } catch (final JSONException e) {
            return "Error_" + e.getMessage();
        }
    }

    /**
     * Saves the asset id to preferences, then removes any fragment already tagged "dialog" so two
     * are never stacked. The new TabbedDialog goes on the back stack, so back dismisses it. Any
     * exception is swallowed and no dialog appears.
     */
    public void DoMoveDialogFragment() {
        try {
            doUpdateAssetID();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            // Create and show the dialog.
            TabbedDialog newFragment = new TabbedDialog();
            newFragment.show(fragmentTransaction, "dialog");
        } catch (Exception e) {
        }
    }

    /**
     * commit() writes synchronously, so the AssetID preference is saved before the dialog is
     * created.
     */
    public void doUpdateAssetID() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("AssetID", assetid).commit();
    }

    /**
     * Not cancelable, so the user waits for the reply. Each call makes a new dialog and overwrites
     * pDialog.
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
     * Does nothing when no dialog was made or it is already closed, so both the reply and error
     * paths can call it.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Shows a long toast; the Volley and JSON error paths use it to report their messages.
     */
    private void displayMsg(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Back is overridden without calling super, so the system back action does nothing here. The
     * screen is left through the back button, Next, the scanner or standby.
     */
    @Override
    public void onBackPressed() {

        return;
    }
}
