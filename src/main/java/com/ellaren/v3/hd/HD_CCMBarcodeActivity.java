/*
 * Drives the asset-identification step of a help-desk work order. It reads the work order's ids
 * from the launching intent and takes a typed or scanned barcode or RFID value, or a barcode
 * status picked in a spinner. The value is checked against the local database when the work order
 * is flagged defective or already has an asset, and against a web service otherwise. A match
 * writes the asset id onto the work order, and CommonMoveIntent opens either the final-upload
 * screen or the attend-picture screen, depending on a local navigation check. Listeners and Volley
 * callbacks share fields such as ccmid, SelectedType, barcodestat_id, gettagno and getassetid, so
 * each callback reads whatever those fields hold when it runs. The overflow menu loads safety
 * instructions or records a standby, and the asset image downloads subcomponents before opening a
 * tabbed dialog.
 */
package com.ellaren.v3.hd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.hd.HDFragments.TabbedDialog;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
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

/**
 * All fields are filled in onCreate from the launching intent's extras and from the local
 * database, then read by the click listeners and network callbacks declared below.
 */
public class HD_CCMBarcodeActivity extends AppCompatActivity {
    //Declaration

    TextView tagno;
    EditText barcode;
    /**
     * bt_rfid_reader_HDCCM leaves for the RFID scanning screen, while the two type buttons only
     * change SelectedType and swap their highlight. next, clear and picture act on the entry field
     * barcode.
     */
    Button clear,next,picture,bt_rfid_reader_HDCCM,bt_barcode_type_HDCCM,bt_rfid_type_HDCCM;
    ImageView iv_assetview;
    Spinner sp_hdccm_barcode_status ;
    Button bt_haccmbarcodeback,bt_popupbdm;
    //Declaring Variable
    String ccmid,userid,division,assetid,assettag,assetbarcode,assetids,gettagno,getassetid,tagnos,username,barcodes;
    /**
     * barcodeno comes from the BARCODENO extra and prefills the entry field. sign and offline are
     * not read here; they are only forwarded to the final-upload screen.
     */
    String barcodeno,barcodefrom,sign,date,getbarcodeno,getassettagno;
    String getbarcode;
    public Context context;
    BaseClass bc;
    Common_Class common_class;
    ProgressDialog pDialog;
    SharedPreferences msharedPreferences;
    /**
     * isdefective and assetids are loaded from the work order row in onCreate and decide whether
     * Next checks the entry locally or online.
     */
    String isdefective,LocalRFID,offline,assettagno;
    int Photo_code;
    StateProgressBar stateprogressbar ;
    protected String[] descriptionData = {"Step1", "Step2", "Step3", "Step4", "Step5"};
    protected String[] StateNumber_2 = {"9","8","7","6","5"};
    /**
     * SelectedType holds "BARCODE" or "RFID". It selects checkbarcode or checkRFID on Next and is
     * sent as the type to the online check. barcodestat_id stays empty until a spinner status
     * resolves to an ID; the values "1", "2" and "3" make Next skip the entry check.
     */
    String SelectedType="BARCODE",barcodestat_id="";
    /**
     * Replaced in onCreate by a second instance that is opened, and every later query and update
     * goes through that instance.
     */
    DBAdapter myDbHelper;
    //global Variable declaration
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<SafetyList_HDCCM>();
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    String SafetyData = "";

    //standby variable declaration
    String WoStartTime = "";
    /**
     * Both are set when the standby menu item is chosen. The start comes from the work order's
     * stored start time, and the end is the moment the menu item is chosen.
     */
    String WoEndTime = "";

    /**
     * Preference key read when the standby is confirmed. An empty or absent value falls back to
     * WoStartTime.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";


    /**
     * Sets up the step in a fixed order: read the extras, find the views, fill the status spinner,
     * wire the listeners, then load the defect flag and asset id used by Next.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android rejects window
        // features requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rm__ccmbarcode);

        context = this;

        common_class = new Common_Class(this);
        // Default preferences hold the standby start time read under CCM_StandBy_Time and receive
        // the asset id in doUpdateAssetID.
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        myDbHelper = new DBAdapter(context);

        // The launching intent must carry extras, because every getString below is called on this
        // bundle without a null check.
        Bundle extras = getIntent().getExtras();
        ccmid = extras.getString("RMCCMID");
        assetid = extras.getString("ASSETID");
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");
        tagnos = extras.getString("TAGNO");
        barcodeno = extras.getString("BARCODENO");
        sign = extras.getString("SIGNSAVE");
        offline = extras.getString("OFFLINE");


        /*****************************************************************Bundle transfer *********************************************************/
        bc = new BaseClass();

        tagno = (TextView) findViewById(R.id.ccmbarcodetagno);
        barcode = (EditText) findViewById(R.id.ccmbarcode);
        clear = (Button) findViewById(R.id.ccmbarcodeclear);
        next = (Button) findViewById(R.id.ccmbarcodenext);
        picture = (Button) findViewById(R.id.ccmtakepicture);
        bt_rfid_reader_HDCCM = findViewById(R.id.bt_rfid_reader_HDCCM);
        bt_barcode_type_HDCCM = findViewById(R.id.bt_barcode_type_HDCCM);
        bt_rfid_type_HDCCM = findViewById(R.id.bt_rfid_type_HDCCM);
        iv_assetview = findViewById(R.id.iv_assetview);
        sp_hdccm_barcode_status = findViewById(R.id.sp_hdccm_barcode_status);
        stateprogressbar = (StateProgressBar)findViewById(R.id.hdccm_stateprogressbar);

        // Both progress widgets show the third step. The step bar is disabled and touch is limited
        // to step 3, so it cannot be used to jump between steps.
        stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);

        StepBarView mStep = (StepBarView) findViewById(R.id.stepBarView_new);

        mStep.setAllowTouchStepTo(3);
        mStep.setReachedStep(3);
        mStep.setEnabled(false);

        bt_haccmbarcodeback = findViewById(R.id.bt_haccmbarcodeback);
        bt_popupbdm = findViewById(R.id.bt_popupbdm);
        // One popup menu is built here and reused: the overflow button only shows it, and the
        // listener further down handles its items.
        PopupMenu menu=new PopupMenu(context,bt_popupbdm);
        menu.inflate(R.menu.overflow_menulist);

        // Fills the spinner from the barcode status table before its listener is attached. Android
        // normally still reports the initial selection once the spinner is laid out, so
        // barcodestat_id can be set without the user choosing anything.
        GetBarcodeSpinnner();

        sp_hdccm_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection records the barcode status on the work order and then looks up
                // the BarcodeStatID for the chosen display name. If no row matches, barcodestat_id
                // keeps its previous value. Only SQLException is caught here.
                try {
                    String Name = sp_hdccm_barcode_status.getSelectedItem().toString();
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","BARCODE_STATUS","3","1");
                    myDbHelper.open();
                    Cursor c = myDbHelper.getBarcode_GroupID(Name);
                    if (c.moveToFirst()) {
                        barcodestat_id = c.getString(c.getColumnIndex("BarcodeStatID"));
                    }
                    c.close();
                }catch (SQLException sqle){

                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




        // Returns to the arrive-on-site screen with the same work order ids and finishes, so this
        // step is rebuilt from extras when it is reached again.
        bt_haccmbarcodeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(HD_CCMBarcodeActivity.this,HD_CCM_Arrive_on_site.class);
                mIntent.putExtra("RMCCMID",ccmid);
                mIntent.putExtra("USERNAME",username);
                mIntent.putExtra("ASSETID",assetid);
                mIntent.putExtra("DIVISION",division);
                mIntent.putExtra("USERID",userid);
                mIntent.putExtra("TAGNO",tagnos);
                startActivity(mIntent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // Subcomponent details are fetched only when a network is available, using the asset id
        // from the intent rather than any id matched on this screen.
        iv_assetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean net = CheckInternet();
                if(net)
                {
                    DownloadAssetSubComponentDetails(assetid);

                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });



        /*********************************scan type highlight***********************************/
        if(SelectedType.contains("BARCODE")){
            SelectedType = "BARCODE";
            bt_barcode_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
            bt_barcode_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.white));
            bt_rfid_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
            bt_rfid_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
        }
        else{
            SelectedType = "RFID";
            bt_barcode_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
            bt_barcode_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
            bt_rfid_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
            bt_rfid_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // A null BARCODENO extra makes isEmpty throw; the catch then leaves the entry field blank.
        // A value that is present is trimmed before it is shown.
        try {
            if (!(barcodeno.isEmpty())) {
                barcode.setText("" + barcodeno.trim());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The adapter is recreated and opened here, so the cursor queries below and all later
        // listener calls use an open connection.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        assettag =tagno.getText().toString();
        try{
            // The tag number is shown only when the extra is non-null, non-empty and not the
            // literal text "null"; otherwise the layout's own text stays.
            if( !(tagnos == null || tagnos.isEmpty() || tagnos.equals("null")) ){
                tagno.setText(tagnos);
            }
        }catch (Exception e){  }
        // The loop keeps the values of the last row. With no rows, isdefective and assetids stay
        // null, which sends Next to the online check.
        Cursor c3 = myDbHelper.hdccmisdefective(ccmid);
        if (c3.moveToFirst()) {
            do
            {
                isdefective = c3.getString(c3.getColumnIndex("IsDefective"));
                assetids = c3.getString(c3.getColumnIndex("AssetID"));
            }
            while (c3.moveToNext());
        }
        c3.close();

        /****************************************************************** Type Change **************************************************************/
        bt_rfid_reader_HDCCM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedType = "RFID";
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","BARCODE_STATUS","3","3");
                Intent iRFID = new Intent(HD_CCMBarcodeActivity.this, MainActivity_RFID.class);
                iRFID.putExtra("selected_AssetName", "");
                iRFID.putExtra("selected_TAGno", "");
                iRFID.putExtra("selected_RFIDno", "");
                iRFID.putExtra("selected_OldRFIDno", "");
                iRFID.putExtra("selected_Type","HDBDM_RFID");
                iRFID.putExtra("asset_mappingtype","");

                iRFID.putExtra("RMCCMID",ccmid);
                iRFID.putExtra("TAGNO",tagnos);
                iRFID.putExtra("ASSETID",assetid);
                iRFID.putExtra("DIVISION",division);
                iRFID.putExtra("USERID",userid);
                iRFID.putExtra("USERNAME",username);
                iRFID.putExtra("BARCODE",barcodeno);

                iRFID.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(iRFID);
            }
        });

        // SelectedType is set just before it is tested, so this handler always takes the highlight
        // branch for the barcode button.
        bt_barcode_type_HDCCM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedType = "BARCODE";
                if(SelectedType.contains("BARCODE")){
                    SelectedType = "BARCODE";
                    bt_barcode_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_barcode_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.white));
                    bt_rfid_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_rfid_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
                }
                else{
                    SelectedType = "RFID";
                    bt_barcode_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_barcode_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
                    bt_rfid_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_rfid_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });

        // SelectedType is set to "RFID" just before the test, so this handler always takes the
        // else branch and highlights the RFID button.
        bt_rfid_type_HDCCM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedType = "RFID";
                if(SelectedType.contains("BARCODE")){
                    SelectedType = "BARCODE";
                    bt_barcode_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_barcode_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.white));
                    bt_rfid_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_rfid_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
                }
                else{
                    SelectedType = "RFID";
                    bt_barcode_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_nohilight));
                    bt_barcode_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.button_bg));
                    bt_rfid_type_HDCCM.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back));
                    bt_rfid_type_HDCCM.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });

        /******************************************Barcode and Rfid*****************************************************/
        next.setOnClickListener(new View.OnClickListener() {
            // Resolves the entry and moves on. If a status of 1, 2 or 3 was picked, the entry is
            // skipped and CommonMoveIntent gets the intent's tag number with asset id "0".
            // Otherwise the text must be non-empty and must not contain "null", so an entry such
            // as "AB null 7" is rejected. After that, a defective work order or one with a
            // non-zero asset is checked locally, and the rest are checked online.
            @Override
            public void onClick(View view) {

                if(barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3")){
                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","NEXT_BTN_CLICK","3","1");
                    CommonMoveIntent(tagnos,"0");
                }else{
                    String barcodedata = barcode.getText().toString().trim();
                    if (!barcodedata.isEmpty() && !barcodedata.contains("null")) {
                        Log.i("BarcodeData", barcodedata);
                        if ("1".equalsIgnoreCase(isdefective) || (assetids != null && !assetids.equalsIgnoreCase("0"))) {
                            Log.i("BarcodeData1", barcodedata);
                            if (SelectedType.contains("BARCODE")) {
                                Log.i("BarcodeData2", barcodedata);
                                // Local match against the work order's asset; only a result of
                                // exactly 1 counts as a match.
                                int j = myDbHelper.checkbarcode(String.valueOf(barcode.getText()), assetids);
                                if (j == 1) {

                                    String barcodee = barcode.getText().toString();
                                    // The loop keeps the last matching row. With no row, gettagno
                                    // and getassetid keep whatever earlier lookups left in them.
                                    Cursor c1 = myDbHelper.ccmgetassetid(barcodee);
                                    if (c1.moveToFirst()) {
                                        do {
                                            gettagno = c1.getString(c1.getColumnIndex("assettagno"));
                                            getassetid = c1.getString(c1.getColumnIndex("assetid"));
                                        }
                                        while (c1.moveToNext());
                                    }
                                    c1.close();
                                    Log.i("BarcodeData3", barcodedata);
                                    tagno.setText(gettagno);
                                    // The asset id is written to the work order before both status
                                    // updates, and navigation comes last because CommonMoveIntent
                                    // finishes this activity.
                                    myDbHelper.hdccmupdateassetid(getassetid, ccmid);
                                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid, "HDCCM", "NEXT_BTN_CLICK", "3", "1");
                                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","BARCODE_STATUS","3","2");
                                    CommonMoveIntent(gettagno, getassetid);
                                } else {
                                    Log.i("BarcodeData4", barcodedata);
                                    Toast.makeText(getApplicationContext(), "Enter the valid Barcode or RFID", Toast.LENGTH_SHORT).show();
                                }
                            } else if (SelectedType.contains("RFID")) {
                                // The RFID path mirrors the barcode path but records only the Next
                                // click, not a barcode status.
                                int res = myDbHelper.checkRFID(String.valueOf(barcode.getText()), assetids);
                                if (res == 1) {
                                    String barcodes = barcode.getText().toString();
                                    Cursor c = myDbHelper.ccmgetassetid_rfid(barcodes);
                                    if (c.moveToFirst()) {
                                        do {
                                            gettagno = c.getString(c.getColumnIndex("assettagno"));
                                            getassetid = c.getString(c.getColumnIndex("assetid"));
                                        }
                                        while (c.moveToNext());
                                    }
                                    c.close();
                                    tagno.setText(gettagno);
                                    myDbHelper.hdccmupdateassetid(getassetid, ccmid);
                                    myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid, "HDCCM", "NEXT_BTN_CLICK", "3", "1");
                                    CommonMoveIntent(gettagno, getassetid);
                                } else {
                                    Toast.makeText(getApplicationContext(), "RFID Does Not Match", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Log.i("BarcodeData_type", barcodedata);
                                if (SelectedType.contains("RFID")) {
                                    Toast.makeText(getApplicationContext(), "RFID Does Not Match", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Log.i("BarcodeData", barcodedata);
                            // Work orders that are neither flagged defective nor linked to an
                            // asset are resolved by the server, and that reply fills gettagno and
                            // getassetid.
                            checkbarcodeonline();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter the valid Barcode or RFID", Toast.LENGTH_SHORT).show();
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

        // Records a barcode status and opens a camera scanner. API levels above LOLLIPOP_MR1 (22)
        // get the newer scanner, older ones the original. This activity finishes either way, so
        // nothing is returned here through an activity result.
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedType = "BARCODE";
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","BARCODE_STATUS","3","2");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Log.i("Version Checek", "23 Above");
                    Intent i = new Intent(HD_CCMBarcodeActivity.this, BarcodeScannerActivityNew.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("TAGNO", tagnos);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("BARCODE", "HELPDESK_ANALYSIS");

                    startActivity(i);
                    finish();
                } else {
                    Log.i("Version Checek", "23");
                    Intent i = new Intent(HD_CCMBarcodeActivity.this, BarcodeScannerActivity.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("TAGNO", tagnos);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("BARCODE", "HELPDESK_ANALYSIS");

                    startActivity(i);
                    finish();
                }
            }
        });

        barcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {



            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });

        // Shows the popup menu built in onCreate; item clicks go to the listener below.
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.show();
            }
        });


        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Two items are handled: safety instructions starts a download, and standby opens
                // a confirmation dialog. Other items fall through, and the listener always returns
                // false.
                switch (item.getItemId()) {

                    case R.id.menu_safety_instructions:{
                        ShowSafetyDetails();

                        break;
                    }
                    case R.id.menu_standby: {

                        // The standby confirmation uses the shared checkpoint layout, with its
                        // title and message replaced.
                        final Dialog d = new Dialog(context);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.customcheckpoint);

                        TextView title = (TextView) d.findViewById(R.id.tv_confirmation);
                        title.setTextColor(getResources().getColor(R.color.white));
                        title.setText("Standby");

                        TextView headermsg = (TextView) d.findViewById(R.id.titleofback);
                        headermsg.setTextColor(getResources().getColor(R.color.textView_bg));
                        headermsg.setText("Do you want to put Standby?");

                        Window window = d.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.windowAnimations = R.style.DialogAnimation;
                        }
                        d.show();

                        Button yes = (Button) d.findViewById(R.id.checkyes);
                        Button no = (Button) d.findViewById(R.id.checkno);

                        // The start time comes from the work order's local row, and the last row
                        // wins. If it is empty, the start is set to the moment the menu opened, so
                        // start and end are equal.
                        Cursor woc = myDbHelper.gethdccm_wo_starttime(ccmid);
                        if (woc.moveToFirst()) {
                            do {
                                WoStartTime = woc.getString(woc.getColumnIndex("StartTime"));
                            } while (woc.moveToNext());
                        }
                        woc.close();

                        Calendar TriggerCss = Calendar.getInstance();
                        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //HH converts hour in 24 hours format (0-23)
                        // The format gives 24-hour timestamps of the form yyyy-MM-dd HH:mm:ss, the
                        // same pattern used for the end time when Yes is tapped.
                        WoEndTime = dateTimeFormat.format(TriggerCss.getTime());

                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;
                        }
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork;
                                if (conMgr != null) {
                                    activeNetwork = conMgr.getActiveNetworkInfo();
                                }
                                // The end time sent with the standby is taken when Yes is tapped,
                                // not when the menu opened.
                                Calendar TriggerCs = Calendar.getInstance();
                                SimpleDateFormat endTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //HH converts hour in 24 hours format (0-23)
                                String EndTime = endTimeFormat.format(TriggerCs.getTime());

                                // The standby start comes from the CCM_StandBy_Time preference; if
                                // none is stored, the start read when the menu opened is used.
                                String StartTime =  msharedPreferences.getString(CCM_StandBy_Time,"");
                                if(StartTime.isEmpty()){
                                    StartTime = WoStartTime;
                                }

                                boolean net = CheckInternet();
                                // Online, the standby is uploaded and, once accepted, kept as below;
                                // offline, the work order is marked standby, a row is stored
                                // locally and the list screen opens.
                                if (net) {
                                    d.dismiss();
                                    // Online, the standby goes to Common_Class for upload and this
                                    // activity stays open.
                                    common_class.UploadStandbyStatus("HDCCM", ccmid, StartTime , EndTime, userid, username,division);
                                } else {
                                    d.dismiss();
                                    // Offline, the work order is marked standby and a standby row
                                    // is stored locally before the list screen replaces this one.
                                    myDbHelper.hdccmstatusStandby(ccmid);
                                    myDbHelper.InsertCommonStandby(userid,"HDCCM",ccmid,StartTime, EndTime);
                                    Intent ccmlist = new Intent(context, HD_CCMSwipeTabAct.class);
                                    ccmlist.putExtra("DIVISION", division);
                                    ccmlist.putExtra("USERID", userid);
                                    ccmlist.putExtra("USERNAME", username);
                                    startActivity(ccmlist);
                                    finish();

                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling leaves the work order unchanged.
                                d.cancel();
                            }
                        });

                    }

                }
                // Returning false lets the menu treat the click as not consumed, whichever item
                // was chosen.
                return false;
            }
        });
    }



    /**
     * Each call creates a new non-cancelable spinner dialog and overwrites pDialog, so
     * dismissDialog can only close the latest one. Every request callback therefore has to call
     * dismissDialog on both success and error.
     */
    private void showDlg(String Message){
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(Message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }


    /**
     * Loads the safety instructions for this work order and shows them in a list dialog. A network
     * failure only closes the progress dialog; a parse error also shows a toast.
     */
    private void ShowSafetyDetails() {

        // Shows progress and asks the service for this work order's safety list; the second
        // argument is passed to GetSafetyDetails unchanged.
        showDlg("Downloading please wait....");
        String spurl = "";
        ServiceURL mService = new ServiceURL(this.context);
        spurl = mService.GetSafetyDetails(ccmid,"2");
        Log.i("SowSafety",spurl);
        StringRequest mspclassrequest = new StringRequest(spurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissDialog();
                    // The shared list is cleared on each reply, so opening the menu again does not
                    // duplicate entries.
                    safetyList_hdccms.clear();
                    JSONObject jobj = new JSONObject(String.valueOf(response));

                    // A reply without the VwHealthSafety_API array throws here, and the catch
                    // shows the load-failure toast.
                    JSONArray jar = jobj.getJSONArray("VwHealthSafety_API");
                    int icount = jar.length();
                    if (icount > 0) {
                        String[] values_safety = new String[icount];
                        for (int i = 0; i < icount; i++) {
                            JSONObject jsubObject = jar.getJSONObject(i);
                            SafetyData = jsubObject.getString("HealthSafetyName") ;

                            SafetyList_HDCCM sclist = new SafetyList_HDCCM();
                            sclist.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(sclist);

                            values_safety[i] = jsubObject.getString("HealthSafetyName");
                        }
                        // After the loop SafetyData holds the last name repeated twice; for
                        // example, a last name "Gloves" becomes "GlovesGloves". It is only logged
                        // and passed on.
                        SafetyData = SafetyData + SafetyData ;
                        Log.i("SowSafety",SafetyData);
                        int x = values_safety.length;
                        ShowSafetyAlert(SafetyData,safetyList_hdccms);
                    } else {
                        // An empty array shows a snackbar and no dialog.
                        SnackbarManager.show(
                                Snackbar.with(context).text("No safety instructions found,please try again ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                    }


                } catch (Exception e) {
                    dismissDialog();
                    common_class.ShowToast("Unable to load safety instructions,please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the progress dialog and shows no message.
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
        // Volley runs the request off the main thread and calls the listeners above on the main
        // thread, so they can touch views directly.
        MyVolleySingleton.getMyVolleySingletonInstance(this.context).addRequestQueue(mspclassrequest);
    }


    /**
     * The dialog is shown before the list is bound. With an empty list it stays open with no rows
     * and a toast, and the cancel icon closes it.
     */
    private void ShowSafetyAlert(String safetytext,ArrayList<SafetyList_HDCCM> safetylist) {


        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_alertsafety);


        TextView title = (TextView) d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText(" Safety Instructions ");

        d.show();

        final RecyclerView lvSafetyList = (RecyclerView) d.findViewById(R.id.rc_safetylist);

        ImageView cancel = (ImageView) d.findViewById(R.id.btn_cancel_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                d.dismiss();

            }
        });
        if(safetylist.size() >0) {
            // The adapter gets the application context and this activity; the vertical layout
            // manager is attached before the adapter.
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetylist, HD_CCMBarcodeActivity.this);
            RecyclerView.LayoutManager pic = new LinearLayoutManager(getApplicationContext());
            lvSafetyList.setLayoutManager(pic);
            lvSafetyList.setItemAnimator(new DefaultItemAnimator());
            lvSafetyList.setAdapter(safetyAdapter_hdccm);
        }else{
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Picks the next screen from the local navigation check. Any value containing "1" (for example
     * "1" or "10") opens final upload with the signature and offline flags; anything else opens
     * the attend-picture screen. Both finish this activity. An exception, including a null result
     * from the check, is swallowed and leaves the user here.
     */
    private void CommonMoveIntent(String tagno,String assetid){

        try{
            String showpicture =  myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid,"HDCCM");

            if (showpicture.contains("1")){

                Intent finalUploadIntent = new Intent(this, HDCCMFinaluploadActivity.class);
                finalUploadIntent.putExtra("RMCCMID", ccmid );
                finalUploadIntent.putExtra("UPLOAD","HELPDESK_ANALYSIS");
                finalUploadIntent.putExtra("StaffType","HELPDESK_ANALYSIS");
                finalUploadIntent.putExtra("DIVISION", division);
                finalUploadIntent.putExtra("USERNAME", username);
                finalUploadIntent.putExtra("USERID", userid);
                finalUploadIntent.putExtra("TAGNO", tagno);
                finalUploadIntent.putExtra("SIGNSAVE", sign);
                finalUploadIntent.putExtra("OFFLINE", offline);
                finalUploadIntent.putExtra("ASSETID", assetid);
                startActivity(finalUploadIntent);
                finish();
            }else{

                // This branch sends the assetid argument; when reached from the status shortcut
                // it is "0".
                Intent att = new Intent(this, HD_CCM_AttendPicture.class);
                att.putExtra("RMCCMID", ccmid );
                att.putExtra("TAGNO", tagno);
                att.putExtra("ASSETID", assetid);
                att.putExtra("DIVISION", division);
                att.putExtra("USERID", userid);
                att.putExtra("USERNAME", username);
                startActivity(att);
                finish();
            }
        }catch (Exception e){ }

    }


    /**
     * Downloads the asset's subcomponents. A reply of "0" only shows a toast; any other reply is
     * parsed into the local table. In both cases the tabbed dialog opens afterwards. A network
     * error shows its message and opens no dialog.
     */
    private void DownloadAssetSubComponentDetails(String spa_assetID) {
        this.showDlg();
        String spurl = "";
        ServiceURL mService = new ServiceURL(this.context);

        spurl = mService.doDownloadAssetSubComponentDetailsServiceOnline_URL(spa_assetID);

        StringRequest mspclassrequest = new StringRequest(spurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dismissDialog();
                // The reply is trimmed first, so "0" with surrounding whitespace still counts as
                // no subcomponents.
                if (response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "No SubComponent Found!!! ", Toast.LENGTH_LONG).show();
                } else {
                    // Local subcomponents for the asset are replaced only once the whole reply has
                    // parsed; a parse error leaves them as they were.
                    String res = doParseAssSubcomponentJsonResponse(response, spa_assetID);
                    if (res.equalsIgnoreCase("Success")) {

                    } else {

                    }
                }
                DoMoveDialogFragment();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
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
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(mspclassrequest);
    }

    /**
     * Returns "Success" when every row parsed and was stored, or "Error_" followed by the JSON
     * message. For example, a reply with two complete rows deletes the asset's old rows and
     * inserts both.
     */
    private String doParseAssSubcomponentJsonResponse(String spres, String spa_assetID) {
        String sp = "";
        try {
            // Creating JSONObject from String
            JSONObject jsubObject = new JSONObject(spres);

            // Creating JSONArray from JSONObject
            JSONArray jar = jsubObject.getJSONArray("AssetSubComponentDet");

            // Every key is required; a missing one throws before any local row is changed.
            ArrayList<asset_subcomponet_structure> parsedRows = new ArrayList<>();
            for (int i = 0; i < jar.length(); i++) {
                JSONObject jsonObject = jar.getJSONObject(i);
                asset_subcomponet_structure pClass = new asset_subcomponet_structure();

                pClass.SubComponentID = jsonObject.getString("SubComponentID");
                pClass.SubComponentName = jsonObject.getString("SubComponentName");


                pClass.BuildingName = jsonObject.getString("BuildingName");
                pClass.FloorName = jsonObject.getString("FloorName");
                pClass.TechSpechName = jsonObject.getString("TechSpechName");
                pClass.AssetID = jsonObject.getString("AssetID");
                pClass.SubTagNo = jsonObject.getString("SubTagNo");
                parsedRows.add(pClass);
            }
            // Old rows for the asset are deleted only after parsing finishes, so a bad reply never
            // leaves the asset with no subcomponents.
            myDbHelper.delete_subcomponentDet_usingAssetid(spa_assetID);
            for (asset_subcomponet_structure row : parsedRows) {
                myDbHelper.insert_tech_ppm_asset_subcomponent(row);
            }
            sp = "Success";
        } catch (JSONException e) {
            sp = "Error" + "_" + e.getMessage();
        }
        return sp;
    }


    /********************************************Fragment*******************************************/
    public void DoMoveDialogFragment() {
        // The asset id is saved to preferences before the dialog is built. Any existing fragment
        // tagged "dialog" is removed in the same transaction, so only one is shown. The
        // transaction is added to the back stack, so back pops the dialog. Any exception, such as
        // showing after the activity's state was saved, is swallowed and no dialog appears.
        try {
            doUpdateAssetID();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            TabbedDialog dialogFragment = new TabbedDialog();
            dialogFragment.show(ft, "dialog");

        } catch (Exception e) {
        }
    }

    /********************************************Update Asset ID in shared prefrence*******************************************/
    public void doUpdateAssetID(){
        // commit writes synchronously and stores the intent's asset id, not one matched on this
        // screen.
        SharedPreferences sb = PreferenceManager.getDefaultSharedPreferences(context);
        sb.edit().putString("AssetID", assetid).commit();
    }




    /**
     * Ensures the barcode status rows exist and then binds their names to the spinner. A
     * SQLException leaves the spinner without an adapter, so no status can be chosen.
     */
    private void GetBarcodeSpinnner(){
        try{
            myDbHelper.open();
            myDbHelper.Check_And_Insert_BarcodeStat();
            String[] Array = myDbHelper.getBarcode_Group();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,Array);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_hdccm_barcode_status.setAdapter(dataAdapter);
        }catch (SQLException sqle){

        }
    }

    /**
     * Returns true for a network that is connected or still connecting. A missing connectivity
     * service or no active network returns false.
     */
    public  boolean CheckInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The menu is inflated, but returning false tells Android not to show the options menu;
     * actions go through the popup menu instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ccmbarcode, menu);
        return false;
    }


    /**
     * Sends the work order id, the raw entry text and the current scan type to the server, only
     * when a network is available.
     */
    public void checkbarcodeonline(){
        boolean net = CheckInternet();
        if(net)
        {
            doCheckBarcodeOnlineVolleyRequest(ccmid, String.valueOf(barcode.getText()),SelectedType);

        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
        }
    }


    /************************************************************ Check Barcode Online Start Function ***************************************************************/





    private void download_assetdetails_and_maintain_in_smiasset() {

        // Looks the entered barcode up in the local asset table. On a hit the last matching row's
        // id and tag are used directly. On a miss, and only when online with a non-empty entry,
        // the asset details are downloaded instead.
        Cursor cas = myDbHelper.getassetdetailsfrombarcode(barcode.getText().toString());
        if (cas.moveToFirst()) {

            String localassetid;
            String localtagno;
            do {
                localassetid = cas.getString(cas.getColumnIndex("assetid"));
                localtagno = cas.getString(cas.getColumnIndex("assettagno"));
            } while (cas.moveToNext());
            cas.close();

            // Both status updates are written before navigation because CommonMoveIntent finishes
            // this activity.
            myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid, "HDCCM", "NEXT_BTN_CLICK", "3", "1");
            myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","BARCODE_STATUS","3","2");
            CommonMoveIntent(localtagno,localassetid);

        } else {
            cas.close();

            boolean net = CheckInternet();
            if(net)
            {
                if(barcode.getText().toString().isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Invalid Barcode! ", Toast.LENGTH_SHORT).show();
                }else
                doDownloadAssetDetailsOnline_VolleyRequest(barcode.getText().toString());

            } else {

                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }


    }

    /********************************************************* Check Barcode Online Volley Request **************************************************/

    private void doCheckBarcodeOnlineVolleyRequest(String sp_ccmID, String sp_barcodeNo, String sptype) {
        // A reply of "0" means no match. Any other reply is expected as assetid_tagno; for example
        // "105_T-9" splits into 105 and "T-9". The first part must parse as an integer, and a
        // positive id needs a second part, otherwise the callback throws.
        this.showDlg();
        String spurl = "";
        ServiceURL mService = new ServiceURL(this);

        spurl = mService.doChangeHDWoComplaintTypeServiceOnline_URL(sp_ccmID,sp_barcodeNo,sptype);

        StringRequest mspclassrequest = new StringRequest(spurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dismissDialog();
                if (response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                } else {

                    // response format: assetid_tagno
                    String[] sval;
                    sval = response.trim().split("_");

                    // String.split always returns at least one element, so this branch is always
                    // entered once the reply is not "0".
                    if(sval.length > 0)
                    {

                        getassetid = sval[0];

                        // A zero or negative id is treated as a mismatch. A positive id is shown,
                        // saved on the work order, and then resolved through the local asset
                        // table.
                        if(Integer.parseInt(getassetid) > 0)
                        {
                            gettagno = sval[1];
                            tagno.setText(gettagno);
                            myDbHelper.hdccmupdateassetid(getassetid, ccmid);
                            download_assetdetails_and_maintain_in_smiasset();
                        }else
                        {
                            Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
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
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(mspclassrequest);


    }

    /********************************************************* Download Asset Details Online Volley Request ################################################## */

    private void doDownloadAssetDetailsOnline_VolleyRequest(String sp_asstnumber) {
        // Fetches full asset details for the entered barcode when the local asset table has none.
        // A reply of "0" means the server has no such asset.
        this.showDlg();
        String spurl = "";
        ServiceURL mService = new ServiceURL(this);

        spurl = mService.doDownloadAssetAllDetailsServiceOnline_URL(sp_asstnumber);

        StringRequest mspclassrequest = new StringRequest(spurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dismissDialog();
                if (response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Barcode  Not Found!!! ", Toast.LENGTH_LONG).show();
                } else {
                    // Navigation happens only when parsing succeeds, and it uses the gettagno and
                    // getassetid set by the earlier check reply, not the downloaded rows.
                    boolean download_Result = doParseAssetDetailJsonResponse(response);
                    if(download_Result)
                    {
                        doMoveToHelpDeskObservationScreen();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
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
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(mspclassrequest);

    }


    /**
     * Inserts every row of the asset array into the local assets table and returns true. An empty
     * array also returns true with nothing inserted. The RFID tag is read with optString, so a
     * missing key gives an empty string, but every other key is required. A missing key throws
     * after earlier rows are already stored, shows the message and returns false.
     */
    private boolean doParseAssetDetailJsonResponse(String sp_assetDetails) {
        boolean boolreturn = true;
        try {

            // Creating JSONObject from String
            JSONObject jsonObjRecords = new JSONObject(sp_assetDetails);

            // Creating JSONArray from JSONObject
            JSONArray jsonArray = jsonObjRecords.getJSONArray(ServiceURL.JSONHEADER_ASSETDOWNLOAD);

            if(jsonArray.length() > 0)
            {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Creating JSONObject from JSONArray
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    myDbHelper.InsertToAssets(jsonObject.getString(ServiceURL.JSONPPMASSET_ASSEETID), jsonObject.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                            jsonObject.getString(ServiceURL.JSONPPMASSET_ASSEETNAME), jsonObject.getString(ServiceURL.JSONPPMASSET_BARCODE), jsonObject.getString(ServiceURL.JSONPPMASSET_ISBDM)
                            , jsonObject.getString(ServiceURL.JSONPPMASSET_LATITUDE), jsonObject.getString(ServiceURL.JSONPPMASSET_LONGITUDE), jsonObject.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                            jsonObject.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME), jsonObject.getString(ServiceURL.JSONPPMASSET_LOCALITYID), jsonObject.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME)
                            , jsonObject.getString(ServiceURL.JSONPPMASSET_BUILDINGID), jsonObject.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME), jsonObject.getString(ServiceURL.JSONPPMASSET_FLOORID)
                            , jsonObject.getString(ServiceURL.JSONPPMASSET_FLOORNAME), jsonObject.getString(ServiceURL.JSONPPMASSET_SPOTID)
                            , jsonObject.getString(ServiceURL.JSONPPMASSET_SPOTNAME), jsonObject.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                            jsonObject.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME), jsonObject.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID), jsonObject.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo)
                            , jsonObject.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME), jsonObject.optString(ServiceURL.JSONPPMASSET_RFID_TAGID));
                }
            }

        } catch (JSONException e) {
            boolreturn =  false;
            displayMsg(e.getMessage());
        }
        return boolreturn;
    }


    /**
     * Records the Next click and moves on with the tag and asset id left by the online check.
     */
    private void doMoveToHelpDeskObservationScreen() {

            myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","NEXT_BTN_CLICK","3","1");
            CommonMoveIntent(gettagno,getassetid);

    }



    /**
     * Same spinner dialog as the overload above, with a fixed message; each call also replaces
     * pDialog.
     */
    private void showDlg(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Null-safe and a no-op when the latest dialog is already gone, so the error and success paths
     * can both call it.
     */
    private void dismissDialog(){
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private void displayMsg(String spmsg){
        Toast.makeText(this,spmsg,Toast.LENGTH_LONG).show();
    }

    /**
     * Downloads asset JSON on a background thread. params[0] is the URL and params[1] the barcode.
     * The result string tells onPostExecute whether to warn about an invalid barcode, warn about
     * the network, or move on.
     */
    class MyTask extends AsyncTask<String, Integer, String> {


        private static final String ASSET = "Asset";
        private static final String ASSETID="AssetID";
        private static final String ASSETTAGNO="AssetTagNo";
        private static final String SPOT="Spot";
        private static final String FLOOR="Floor";
        private static final String DIVISION="Division";
        private static final String ASSETNAME="AssetName";
        private static final String BUILDING="Building";
        private static final String BARCODE="Barcode";
        private static final String DISCIPLINE="Discipline";
        private static final String LOCALITYID="LocalityID";
        private static final String CONTRACTID="ContractID";
        private static final String ISBDM = "IsBDM";
        private static final String LATITIUDE="Latitude";
        private static final String LONGITUDE="Longitude";

        String holdbarcode;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URL assetsurl;
            HttpURLConnection urlConnection = null;
            String assetsdetails = "";
            String sp_resBarcode = "";
            try {
                assetsurl = new URL(params[0]);
                holdbarcode = params[1];
                urlConnection = (HttpURLConnection) assetsurl
                        .openConnection();
                // A non-200 status leaves assetsdetails empty, so the JSON parse below fails and
                // the task returns "JsonError".
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream assetinputstream = urlConnection
                            .getInputStream();
                    ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
                    int Read;
                    // The body is copied one byte at a time into a buffer and decoded with the
                    // platform default charset.
                    while ((Read = assetinputstream.read()) != -1) {
                        responseBuffer.write(Read);
                    }
                    byte[] sResponse = responseBuffer.toByteArray();
                    assetsdetails = new String(sResponse);
                }

            } catch (IOException e) {

                // Returning here skips parsing; the finally block still disconnects.
                return "IOError";
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            try {
                JSONObject jobj = new JSONObject(assetsdetails);

                JSONArray jar = jobj.getJSONArray(ASSET);
                // Each field is required, so a missing key ends the parse with "JsonError". A
                // non-empty array returns an empty string, and an empty one returns the
                // invalid-barcode message.
                if(jar.length()>0) {
                    for (int i = 0; i < jar.length(); i++) {
                        JSONObject jsonObject = jar.getJSONObject(i);
                        String assetid = jsonObject.getString(ASSETID);
                        String assettagno = jsonObject.getString(ASSETTAGNO);
                        String spot = jsonObject.getString(SPOT);
                        String floor = jsonObject.getString(FLOOR);
                        String division = jsonObject.getString(DIVISION);
                        String assetname = jsonObject.getString(ASSETNAME);
                        String building = jsonObject.getString(BUILDING);
                        String barcode = jsonObject.getString(BARCODE);
                        String discipline = jsonObject.getString(DISCIPLINE);
                        String localityid = jsonObject.getString(LOCALITYID);
                        String contractid = jsonObject.getString(CONTRACTID);
                        String isbdm = jsonObject.getString(ISBDM);
                        String latitude = jsonObject.getString(LATITIUDE);
                        String longitude = jsonObject.getString(LONGITUDE);
                    }
                    sp_resBarcode = "";
                }else
                {
                    sp_resBarcode = "no record return barcode invalid!";
                }

            } catch (JSONException e) {

                sp_resBarcode = "JsonError";
            }

            return sp_resBarcode;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            // Both "IOError" and "JsonError" contain "Error", so either gives the network toast.
            // Only the empty string reaches navigation.
            if(s.equalsIgnoreCase("no record return barcode invalid!"))
            {
                Toast.makeText(HD_CCMBarcodeActivity.this, "Barcode Invalid!",
                        Toast.LENGTH_LONG).show();
            }else if (s.contains("Error"))
            {

                Toast.makeText(HD_CCMBarcodeActivity.this, "Network Down Retry!!!",
                        Toast.LENGTH_LONG).show();
            }
            else {
                // Navigation uses the shared gettagno and getassetid fields, not values parsed by
                // this task.
                myDbHelper.UPDATE_WORKORDER_BARCODETYPE(ccmid,"HDCCM","NEXT_BTN_CLICK","3","1");
                CommonMoveIntent(gettagno,getassetid);

            }



        }
    }

/* ------------------------------------------------------------- Check Barcode Online Start Function End ----------------------------------------*/


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key handling is left entirely to the default implementation.
        return  super.onKeyDown(keyCode, event);
    }

    /**
     * The body does not call super, so the system back key does nothing here; the on-screen back
     * button is the only way back to the previous step.
     */
    @Override
    public void onBackPressed() {

    }
}
