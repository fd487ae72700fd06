/*
 * Runs step 5 of an eleven-step work-order flow for one RM_BDM order. It loads the stored
 * corrective-action and carried-out text and the asset condition and status from the local
 * DBAdapter, lets the user edit them, and writes them back before every exit. The Next, Back and
 * two invoice buttons save the form and then route by checkpoint rows and by
 * DoCheckWorkorderNavigate_HDCCM to final upload, checkpoints, secondary employee, invoice or
 * picture screens. Two popup menus start side screens, standby (queued locally or posted with
 * Volley) and photo capture. For a photo, call_TakePicture sets campic and piccountStatus before
 * the camera starts, and onActivityResult reads both back to store a date-stamped Base64 image;
 * the saved-instance bundle carries these and the order identifiers across recreation.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.others.ManpowerCost;
import com.ellaren.v3.others.MaterialCost;
import com.ellaren.v3.others.VendorInvoiceCost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RM_BDMObservation extends Activity {

    /**
     * Bundle keys used only by onSaveInstanceState and onRestoreInstanceState. Each key pairs with
     * one field, so both methods must use the same key for a field, or that field comes back null
     * after the activity is recreated.
     */
    private static String KEY_ID = "bdmid";
    private static String KEY_BDMWONO = "bdmno";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS= "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";

    /**
     * Hold the checked radio ids of the condition and status groups. getCheckedRadioButtonId
     * returns -1 when nothing is selected, and the invoice buttons reject that. When assetid is
     * "0" both ids are forced to 0, so orders without an asset pass that check.
     */
    int statusid, conditionid;
    TextView list_heading, tv_subtittle;
    RadioButton bad, good, online, offline;
    Button popup, save, back, bdmworkorderinvoice_withinvoice, bdmworkorderinvoice_withoutinvoice, bt_popupbdm;
    TextView bdmworkorderno;
    EditText currectiveaction, carriedout;
    RadioGroup condition, status;
    View lytCondition;
    /**
     * Assetcondition and Assetstatus (capitalised) are read from the database in onCreate only to
     * preselect the radio buttons. The lowercase assetcondition and assetstatus hold the labels of
     * the buttons the user checked, and they are the values written back; they stay null until a
     * save, back, standby or asset-details path sets them. WoStartTime and WoEndTime start as
     * empty strings, which the standby dialog relies on when it finds no start-time row.
     */
    String bdmid, bdmno, bdmname, Assetcondition, Assetstatus, assetcondition, assetstatus, assetid, date, division,
            getcounts, timeStart, getcause, getobs, isinvoicetmp, piccountStatus, bdmsearchid, bdmpiccount,
            materialname, materialqty, pic, WoStartTime = "", WoEndTime = "";
    /**
     * Shared progress dialog. showDialog replaces it with a new instance, dismissDialog hides it
     * only when it is showing, and onPause sets it to null, so every use has to tolerate null.
     */
    private ProgressDialog pDialog;
    private Context context;

    ImageView imgView_take_photo_compression_source;
    Common_Class common_class;
    DBAdapter myDbHelper;
    BaseClass _baseClass;
    /**
     * campic is the full path of the pending photo file. call_TakePicture sets it before the
     * camera opens and onActivityResult reads it back, and it is kept in the instance bundle
     * because the activity can be recreated while the camera app is in front. sign_intent and
     * offline_intetn are passed on as the SIGNSAVE and OFFLINE extras.
     */
    String camdir, campic, sign_intent = "", offline_intetn = "",
            userid, tagno = "", username, ACondition = "0", check = "1", storeFilenameinPicturecountTable;
    /**
     * putcount is the picture limit per order, read from the config table. It stays 0 when config
     * has no rows, so any stored picture then counts as exceeding it. Photo_code is the request
     * code of every camera launch, and onActivityResult accepts only that code.
     */
    int configcount, putcount, overcount, Photo_code = 100, Photo_code1 = 0, piccount;


    /**
     * Restores the values written by onSaveInstanceState. The system calls this after onCreate and
     * onStart, so bundle values replace those onCreate just read from the intent extras. The
     * progress dialog is rebuilt here but not shown, because onPause has set the field to null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        bdmid = savedInstanceState.getString(KEY_ID);
        bdmno = savedInstanceState.getString(KEY_BDMWONO);
        assetid = savedInstanceState.getString(KEY_ASSETID);
        tagno = savedInstanceState.getString(KEY_TAGNO);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        campic = savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        // Setting Message
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the order identifiers and the pending photo state (campic, piccountStatus) so that a
     * camera result arriving after the activity is recreated still finds its file path and mode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString(KEY_ID, bdmid);
        outState.putString(KEY_BDMWONO, bdmno);
        outState.putString(KEY_ASSETID, assetid);
        outState.putString(KEY_TAGNO, tagno);
        outState.putString(KEY_DIVISION, division);
        outState.putString(KEY_USERID, userid);
        outState.putString(KEY_USERNAME, username);
        outState.putString(KEY_CAMPIC, campic);
        outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Closes any open progress dialog and releases it when the screen pauses. showDialog builds a
     * fresh one when it is next needed, and dismissDialog accepts the null.
     */
    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
        super.onPause();

    }

    /**
     * Left empty, so the hardware back key does nothing on this screen. Leaving goes through the
     * Back button, which saves the form first, or through one of the other navigation paths.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the order extras, builds the views, records the GPS position, loads the saved text and
     * radio values, and wires every button and menu. The launching intent must carry extras,
     * because getExtras() returns null without them and the first getString would then throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rm__bdmobservation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = RM_BDMObservation.this;
        common_class = new Common_Class(this);

        Bundle b = getIntent().getExtras();
        bdmid = b.getString("RMBDMID");
        bdmno = b.getString("RMBDMNO");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");
        username = b.getString("USERNAME");
        sign_intent = b.getString("SIGNSAVE");
        offline_intetn = b.getString("OFFLINE");

        list_heading = (TextView) findViewById(R.id.list_heading);
        list_heading.setText("Facility Auditing");

        tv_subtittle = (TextView) findViewById(R.id.tv_subtittle);
        tv_subtittle.setText("Step 5- Execution Detail(s)");

        // Shows the step bar at step 5 of 11 as a read-only indicator. Touch is disabled, so the
        // user cannot jump to another step from here.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(5);
        stepBarView.setReachedStep(5);
        stepBarView.setEnabled(false);
        stepBarView.setMaxCount(11);

        // Replaces the SIGNSAVE and OFFLINE values just read from the extras with markers chosen
        // from current connectivity. The values passed to later screens therefore reflect the
        // connection at start-up, not what the caller sent.
        DosetSignOffline();

        currectiveaction = (EditText) findViewById(R.id.bdmobser);
        carriedout = (EditText) findViewById(R.id.bdmcause);
        save = (Button) findViewById(R.id.bdmobserdone);
        back = (Button) findViewById(R.id.bdmobseback);
        popup = (Button) findViewById(R.id.popupbdm);
        bdmworkorderno = (TextView) findViewById(R.id.txtbdmworkorderno);
        condition = (RadioGroup) findViewById(R.id.Conditiongroup);
        status = (RadioGroup) findViewById(R.id.Statusgroup);
        lytCondition = findViewById(R.id.lytBDMCondition);

        // variable for photo capture
        imgView_take_photo_compression_source = findViewById(R.id.take_photo_compression_source_view);
        imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
        bdmworkorderinvoice_withinvoice = (Button) findViewById(R.id.action_withInvoice);
        bdmworkorderinvoice_withoutinvoice = (Button) findViewById(R.id.action_withoutInvoice);
        bt_popupbdm = findViewById(R.id.bt_popupbdm);
        // The button that opens the popupmenu_new standby menu starts as GONE and is not shown
        // again in this class. The standby action the user can reach from the layout is the
        // popupbdmstandby item of the other menu.
        bt_popupbdm.setVisibility(View.GONE);

        PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
        popupmenu_new.inflate(R.menu.overflow_menulist);

        _baseClass = new BaseClass();

        // Both invoice buttons start invisible, so their click handlers below take effect only
        // once they are shown.
        bdmworkorderinvoice_withinvoice.setVisibility(View.INVISIBLE);
        bdmworkorderinvoice_withoutinvoice.setVisibility(View.INVISIBLE);
        PopupMenu popupmenu = new PopupMenu(RM_BDMObservation.this, popup);
        popupmenu.inflate(R.menu.popupbdmobservation);
        bdmworkorderno.setText(bdmno);
        myDbHelper = new DBAdapter(this);
        // The adapter is opened once here and kept for the life of the screen. Several handlers
        // call open() again before they write.
        myDbHelper.open();

        // When a location is available, the latitude and longitude are stored against this order
        // with type rmbdm. Otherwise the tracker shows its settings alert and nothing is stored.
        GPSTracker mgps = new GPSTracker(RM_BDMObservation.this);
        if (mgps.canGetLocation()) {
            double latitude = mgps.getLatitude();
            double longitude = mgps.getLongitude();
            myDbHelper.updateLocation(bdmid, "rmbdm", String.valueOf(latitude), String.valueOf(longitude));
        } else
            mgps.showSettingsAlert();

        // Fills both text fields from the stored order row. If several rows match, the loop leaves
        // the last row's values in the fields. A null column reaches setText as null, which
        // TextView shows as empty.
        Cursor cur = myDbHelper.getRMBDMWODetails(bdmid);
        if (cur.moveToFirst()) {
            do {

                currectiveaction.setText(cur.getString(cur.getColumnIndex("currectiveaction")));
                carriedout.setText(cur.getString(cur.getColumnIndex("carriedout")));


            } while (cur.moveToNext());
        }
        cur.close();

        // Reads the stored asset condition and status, again keeping the last row. Both stay null
        // when no row exists, and the preselection block further down then checks nothing.
        Cursor cur1 = myDbHelper.getRMBDMStatus(bdmid);
        if (cur1.moveToFirst()) {
            do {
                Assetcondition = cur1.getString(cur1.getColumnIndex("AssetCondition"));

                Assetstatus = cur1.getString(cur1.getColumnIndex("AssetStatus"));

            } while (cur1.moveToNext());
        }
        cur1.close();

        // Clears the field when its whole text is the literal word null (matches needs the entire
        // string to equal it) or when it starts with a space. For example, typing " abc" empties
        // the field. Clearing inside onTextChanged fires the watcher again with empty text, which
        // passes both tests, so it does not loop.
        currectiveaction.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                if (currectiveaction.getText().toString().matches("^null"))
                    currectiveaction.setText("");

                if (s.toString().startsWith(" ")) {
                    currectiveaction.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Applies the same rules to the carried-out field: a whole text of null, or any leading
        // space, empties it.
        carriedout.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                if (carriedout.getText().toString().matches("^null"))
                    carriedout.setText("");

                if (s.toString().startsWith(" ")) {
                    carriedout.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Preselects the radio buttons only when both stored values are non-null; if either is
        // null, nothing is checked. The first matching case wins. Good with Offline checks good
        // and offline. Good with an unknown status checks only good. An unknown condition with
        // Online checks only online.
        if (Assetcondition == null || Assetstatus == null) {

        } else {
            if (Assetcondition.equals("Good") && Assetstatus.equals("Online")) {
                condition.check(R.id.good);
                status.check(R.id.online);
            } else if (Assetcondition.equals("Bad") && Assetstatus.equals("Online")) {
                condition.check(R.id.bad);
                status.check(R.id.online);

            } else if (Assetcondition.equals("Good") && Assetstatus.equals("Offline")) {
                condition.check(R.id.good);
                status.check(R.id.offline);

            } else if (Assetcondition.equals("Bad") && Assetstatus.equals("Offline")) {
                condition.check(R.id.bad);
                status.check(R.id.offline);

            } else if (Assetcondition.equals("Good")) {
                condition.check(R.id.good);

            } else if (Assetcondition.equals("Bad")) {
                condition.check(R.id.bad);

            } else if (Assetstatus.equals("Online")) {
                status.check(R.id.online);

            } else if (Assetstatus.equals("Offline")) {
                status.check(R.id.offline);

            }
        }

        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu_new.show();
            }
        });

        // Handles the menu_standby item of the hidden-button menu with a confirmation dialog. The
        // text, times and location of the standby are fixed when the dialog opens, not when Yes is
        // pressed.
        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.menu_standby:


                        // Standby confirmation dialog
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customcheckpoint);

                        TextView conform = (TextView) dialog.findViewById(R.id.tv_confirmation);
                        conform.setTextColor(getResources().getColor(R.color.white));
                        conform.setText("Standby");

                        final TextView backscreen = (TextView) dialog.findViewById(R.id.titleofback);
                        backscreen.setTextColor(getResources().getColor(R.color.textView_bg));
                        backscreen.setText("Do you want to put Standby?");

                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;
                        }

                        dialog.show();

                        Button yes = (Button) dialog.findViewById(R.id.checkyes);
                        Button no = (Button) dialog.findViewById(R.id.checkno);

                        // Read once when the dialog opens, with single quotes removed. Text typed
                        // while the dialog is showing is not part of what Yes saves.
                        final String finalGetcurrect = currectiveaction.getText().toString().trim().replaceAll("'", "");
                        final String finalGetcarried = carriedout.getText().toString().trim().replaceAll("'", "");


                        // Reads the stored start time (the last row wins) and sets the end time to
                        // now, in yyyy-MM-dd HH:mm:ss. With no start-time row, WoStartTime keeps
                        // its earlier value; if that is empty, the end time is used as the start.
                        // A null column would make isEmpty throw.
                        Cursor cur_wo = myDbHelper.getrmbdm_wo_starttime(bdmid);
                        if (cur_wo.moveToFirst()) {
                            do {
                                WoStartTime = cur_wo.getString(cur_wo.getColumnIndex("starttime"));
                            } while (cur_wo.moveToNext());
                        }
                        cur_wo.close();
                        Calendar mCalendar = Calendar.getInstance();
                        SimpleDateFormat mydateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = mydateformat.format(mCalendar.getTime());
                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;
                        }


                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = null;

                                if (connectivityManager != null)

                                    networkInfo = connectivityManager.getActiveNetworkInfo();

                                // Online: the standby is saved locally and uploaded through
                                // Common_Class, which goes on as offline once accepted. Offline: the
                                // order is marked as standby, queued in the common standby table,
                                // and the user is sent to the tab screen.
                                if (CheckInternet()) {

                                    // Both branches first save the text with the assetcondition
                                    // and assetstatus fields. Those fields hold whatever an
                                    // earlier save, back or standby path set, and they are null if
                                    // none has run on this screen yet.
                                    myDbHelper.updatermobservation(finalGetcurrect, finalGetcarried, bdmid, assetcondition, assetstatus);
                                    common_class.UploadStandbyStatus("RMBDM", bdmid, WoStartTime, WoEndTime, userid, username, division);

                                } else {
                                    myDbHelper.updatermobservation(finalGetcurrect, finalGetcarried, bdmid, assetcondition, assetstatus);
                                    myDbHelper.rmbdmstatusstanby(bdmid);
                                    myDbHelper.InsertCommonStandby(userid, "RMBDM", bdmid, WoStartTime, WoEndTime);

                                    // The swipe tab screen receives only division, user id and
                                    // user name from this path.
                                    Intent i = new Intent(context, RM_BDMSwipeTabAct.class);
                                    i.putExtra("DIVISION", division);
                                    i.putExtra("USERID", userid);
                                    i.putExtra("USERNAME", username);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }
                                // Runs after either branch, so the dialog is closed even after the
                                // offline branch has already called finish().
                                dialog.dismiss();

                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();

                            }
                        });

                        break;
                }
                return false;
            }
        });
        // Next step. Saves text and radio values without checking them, then routes by checkpoint
        // rows. Exceptions here are shown as a toast.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // get selected radio button from radioGroup
                    conditionid = condition.getCheckedRadioButtonId();
                    statusid = status.getCheckedRadioButtonId();
                    String getcurrect = currectiveaction.getText().toString().trim().toString();
                    String getcarried = carriedout.getText().toString().trim().toString();

                    // An asset id of "0" zeroes both radio ids, the same step the invoice handlers
                    // take before their selection check. A null asset id throws here and ends in
                    // the toast below.
                    if (assetid.equals("0")) {
                        conditionid = 0;
                        statusid = 0;
                    }
                    bad = (RadioButton) findViewById(R.id.bad);
                    good = (RadioButton) findViewById(R.id.good);
                    offline = (RadioButton) findViewById(R.id.offline);
                    online = (RadioButton) findViewById(R.id.online);
                    // Turns the checked buttons into their label text. When neither button of a
                    // pair is checked, the field keeps its previous value, which is null on a
                    // fresh screen.
                    if (bad.isChecked()) {
                        assetcondition = bad.getText().toString();
                    } else if (good.isChecked()) {
                        assetcondition = good.getText().toString();
                    }

                    if (offline.isChecked()) {
                        assetstatus = offline.getText().toString();
                    } else if (online.isChecked()) {
                        assetstatus = online.getText().toString();
                    }
                    // Single quotes are removed before storing; for example, it's done becomes its
                    // done.
                    String getcurrect1 = getcurrect.replaceAll("'", "");
                    String getcarried1 = getcarried.replaceAll("'", "");


                    myDbHelper.updatermobservationstatus(getcurrect1, getcarried1, bdmid, assetcondition, assetstatus);

                    // The checkpoint rows for this order pick the next screen: a count of 0 goes
                    // to MoveIntentSecondaryEmp, and any other count goes to
                    // MoveIntentCheckppoints. The id is placed in the SQL text without quotes.
                    String filterevent = "select * from rmbdmcheckpointdetails where ComplaintID=" + bdmid;
                    if (myDbHelper.commonCount(filterevent) == 0) {
                        MoveIntentSecondaryEmp(getcurrect1, getcarried1);

                    } else {
                        MoveIntentCheckppoints(getcurrect1, getcarried1);

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupmenu.show();

            }
        });
        // Dispatches the items of the observation popup menu. Only the asset-details item saves
        // the form and finishes this screen before leaving. The other items open a screen, a
        // dialog or the camera on top and leave this screen in place.
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    // Opens the analysis view with only the work-order id as an extra.
                    case R.id.popupanalysisdetail:
                        Intent i = new Intent(RM_BDMObservation.this, RM_BDM_Analysis_View.class);
                        i.putExtra("RMBDMID", bdmid);
                        startActivity(i);
                        break;

                    case R.id.popupbdmtakepicture:
                        call_TakePicture();
                        break;

                    case R.id.popupmanpower:
                        // All three cost screens, for manpower, material and vendor invoice, are
                        // opened without any extras.
                        Intent i1 = new Intent(RM_BDMObservation.this, ManpowerCost.class);
                        startActivity(i1);
                        break;
                    case R.id.popupmeterial:
                        Intent i2 = new Intent(RM_BDMObservation.this, MaterialCost.class);
                        startActivity(i2);
                        break;
                    case R.id.popupventore:
                        Intent i3 = new Intent(RM_BDMObservation.this, VendorInvoiceCost.class);
                        startActivity(i3);
                        break;
                    // Passes the full set of order, asset and user extras to the material-request
                    // screen, and this screen stays underneath.
                    case R.id.popupbdmmaterialrequest:
                        Intent intent = new Intent(RM_BDMObservation.this,
                                RM_BDMMaterialrequested.class);
                        intent.putExtra("RMBDMID", bdmid);
                        intent.putExtra("RMBDMNO", bdmno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("USERNAME", username);

                    startActivity(intent);
                    break;


                    case R.id.popupbdmassetdetails:
                    // Saves through updatermobservation, the call the standby paths use, not
                    // updatermobservationstatus as Next and Back do. It then opens asset details
                    // with FORBACK set to RM_BDM and finishes this screen.
                    String getcurrect = currectiveaction.getText().toString().trim().toString();
                    String getcarried = carriedout.getText().toString().trim().toString();
                    bad = (RadioButton) findViewById(R.id.bad);
                    good = (RadioButton) findViewById(R.id.good);
                    offline = (RadioButton) findViewById(R.id.offline);
                    online = (RadioButton) findViewById(R.id.online);
                    if (bad.isChecked()) {
                        assetcondition = bad.getText().toString();
                    } else if (good.isChecked()) {
                        assetcondition = good.getText().toString();
                    }

                    if (offline.isChecked()) {
                        assetstatus = offline.getText().toString();
                    } else if (online.isChecked()) {
                        assetstatus = online.getText().toString();
                    }
                    String getcurrect1 = getcurrect.replaceAll("'", "");
                    String getcarried1 = getcarried.replaceAll("'", "");

                    myDbHelper.updatermobservation(getcurrect1, getcarried1, bdmid, assetcondition, assetstatus);
                    Intent intenti = new Intent(RM_BDMObservation.this, Assetdetails.class);
                    intenti.putExtra("RMBDMID", bdmid);
                    intenti.putExtra("RMBDMNO", bdmno);
                    intenti.putExtra("ASSETID", assetid);
                    intenti.putExtra("FORBACK", "RM_BDM");
                    intenti.putExtra("TAGNO", tagno);
                    intenti.putExtra("USERID", userid);
                    intenti.putExtra("DIVISION", division);
                    intenti.putExtra("USERNAME", username);

                    startActivity(intenti);
                    finish();


                    break;


                    case R.id.popupbdmoccupantsign:

                        // Opens occupant sign-off with only the order id and user id, and this
                        // screen stays underneath.
                        Intent is = new Intent(RM_BDMObservation.this, RM_BDMOccupantSignWithMobno.class);
                        is.putExtra("RMBDMID", bdmid);
                        is.putExtra("USERID", userid);
                        startActivity(is);

                    break;

                    case R.id.popupbdmstandby:

                    // build alert dialog
                    final Dialog dialog1 = new Dialog(RM_BDMObservation.this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.customcheckpoint);
                    // set the custom dialog components - text, image and button
                    TextView tvback = (TextView) dialog1.findViewById(R.id.titleofback);
                    tvback.setTextSize(18);
                    tvback.setTextColor(getResources().getColor(R.color.textView_bg));
                    tvback.setText("Do you want to put Standby?");

                    Window window1 = dialog1.getWindow();
                    if (window1 != null) {
                        window1.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }

                    dialog1.show();

                    Button yesda = (Button) dialog1.findViewById(R.id.checkyes);
                    Button noa = (Button) dialog1.findViewById(R.id.checkno);

                    yesda.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Closed first, before the task shows its own progress dialog.
                            dialog1.cancel();
                            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = null;

                            if (connectivityManager != null)

                                networkInfo = connectivityManager.getActiveNetworkInfo();

                            // This test requires isConnected. CheckInternet, which the task uses
                            // again when it finishes, also accepts a network that is still
                            // connecting.
                            if (networkInfo != null && networkInfo.isConnected()) {

                                new doPut_RMBDM_WO_StandbyOnline_in_background().execute();


                            }
                        }
                    });
                    // if decline button is clicked, close the custom dialog
                    noa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close dialog
                            dialog1.cancel();
                        }
                    });

                    break;

                    case R.id.popupbdmchagepicture:
                    try {

                        // Counts this order's RM_BDM rows in PictureCount. With at least one row,
                        // the change-picture screen opens. With none, a dialog offers a first
                        // photo, and its OK button closes the dialog and runs call_TakePicture.
                        String query = "SELECT * from " + "PictureCount" + " where Type='RM_BDM' and  Ids='" + bdmid + "'";
                        int workorderpic = myDbHelper.commonCount(query);

                        if (workorderpic > 0) {
                            Intent i12 = new Intent(RM_BDMObservation.this, RM_CCM_ChangePicture.class);
                            i12.putExtra("TYPE", "RM_BDM");
                            i12.putExtra("RMBDMID", bdmid);
                            startActivity(i12);
                        } else {
                            // ALERT FOR TAKE PICTURE.
                            final Dialog dialog = new Dialog(RM_BDMObservation.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.customcheckpoint);
                            final TextView backscreen = (TextView) dialog.findViewById(R.id.titleofback);
                            backscreen.setTextSize(18);
                            backscreen.setTextColor(getResources().getColor(R.color.textView_bg));
                            backscreen.setText("No Picture Available !!! Take Photo");

                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.getAttributes().windowAnimations = R.style.DialogAnimation;
                            }

                            dialog.show();
                            Button oka = (Button) dialog.findViewById(R.id.checkyes);
                            Button cancel = (Button) dialog.findViewById(R.id.checkno);
                            oka.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                    call_TakePicture();

                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });

                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                    default:
                    break;
                }
                return false;
            }
        });



        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Back collects the radio labels and text and saves them the same way as Next. It
                // then returns to RM_BDM_AttendPicture with the full set of extras and finishes
                // this screen.
                bad = (RadioButton) findViewById(R.id.bad);
                good = (RadioButton) findViewById(R.id.good);
                offline = (RadioButton) findViewById(R.id.offline);
                online = (RadioButton) findViewById(R.id.online);
                if (bad.isChecked()) {
                    assetcondition = bad.getText().toString();
                } else if (good.isChecked()) {
                    assetcondition = good.getText().toString();
                }

                if (offline.isChecked()) {
                    assetstatus = offline.getText().toString();
                } else if (online.isChecked()) {
                    assetstatus = online.getText().toString();
                }
                myDbHelper.open();
                String getcurrect11 = currectiveaction.getText().toString().trim().toString();
                String getcarried11 = carriedout.getText().toString().trim().toString();
                String getcurrect_noquotes = getcurrect11.replaceAll("'", "");
                String getcarried_noquotes = getcarried11.replaceAll("'", "");
                myDbHelper.updatermobservationstatus(getcurrect_noquotes, getcarried_noquotes, bdmid, assetcondition, assetstatus);

                Intent i = new Intent(RM_BDMObservation.this, RM_BDM_AttendPicture.class);
                i.putExtra("RMBDMID", bdmid);
                i.putExtra("RMBDMNO", bdmno);
                i.putExtra("ASSETID", assetid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERID", userid);
                i.putExtra("USERNAME", username);
                i.putExtra("TAGNO", tagno);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

            }
        });
        // Unlike Next, this path requires both texts to be non-empty and a choice in each radio
        // group, unless the asset id is "0". It then saves and reads IsInvoiced for the order.
        // Only a value of "0" marks the order WITH_INVOICE and opens the invoice screen. Any other
        // value shows the already-invoiced toast and routes by checkpoint count, as Next does.
        bdmworkorderinvoice_withinvoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Reset on every click, so a missing IsInvoiced row leaves an empty string,
                    // which this handler treats like an already invoiced order.
                    isinvoicetmp = "";
                    conditionid = condition.getCheckedRadioButtonId();
                    statusid = status.getCheckedRadioButtonId();
                    String getcurrect = currectiveaction.getText().toString().trim().toString();
                    String getcarried = carriedout.getText().toString().trim().toString();

                    if (assetid.equals("0")) {
                        conditionid = 0;
                        statusid = 0;
                    }
                    // Example: with both texts filled but no condition chosen, conditionid is -1
                    // and the select toast appears. When the asset id is "0", the ids are set to 0
                    // first, so that toast never appears for such orders.
                    if (getcurrect.equals("") || getcarried.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter currective action and Carriedout", Toast.LENGTH_SHORT).show();
                    } else if (conditionid == -1 || statusid == -1) {
                        Toast.makeText(getApplicationContext(), "Select condition and status", Toast.LENGTH_SHORT).show();
                    } else {
                        bad = (RadioButton) findViewById(R.id.bad);
                        good = (RadioButton) findViewById(R.id.good);
                        offline = (RadioButton) findViewById(R.id.offline);
                        online = (RadioButton) findViewById(R.id.online);
                        if (bad.isChecked()) {
                            assetcondition = bad.getText().toString();
                        } else if (good.isChecked()) {
                            assetcondition = good.getText().toString();
                        }

                        if (offline.isChecked()) {
                            assetstatus = offline.getText().toString();
                        } else if (online.isChecked()) {
                            assetstatus = online.getText().toString();
                        }
                        myDbHelper.open();
                        String getcurrect_noquotes = getcurrect.replaceAll("'", "");
                        String getcarried_noquotes = getcarried.replaceAll("'", "");
                        myDbHelper.updatermobservationstatus(getcurrect_noquotes, getcarried_noquotes, bdmid, assetcondition, assetstatus);

                        // If several rows come back, the last row's IsInvoiced value is the one
                        // tested.
                        Cursor curcheck = myDbHelper.getrmbdmisinvoicedata(bdmid);// For Validation
                        if (curcheck.moveToFirst()) {
                            do {
                                isinvoicetmp = curcheck.getString(curcheck.getColumnIndex("IsInvoiced"));

                            } while (curcheck.moveToNext());
                        }
                        curcheck.close();
                        if (isinvoicetmp.equals("0")) {
                            myDbHelper.open();
                            myDbHelper.rmbdmworkorderinvoiceupdation("WITH_INVOICE", bdmid);

                            Intent i = new Intent(RM_BDMObservation.this, RM_Bdm_workorder_Invoice.class);
                            i.putExtra("RMBDMID", bdmid);
                            i.putExtra("USERID", userid);
                            i.putExtra("USERNAME", username);
                            i.putExtra("DIVISION", division);
                            i.putExtra("ASSETID", assetid);
                            i.putExtra("TAGNO", tagno);
                            // The order number is read back from the header text, which onCreate
                            // set from bdmno.
                            i.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(RM_BDMObservation.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
                            myDbHelper.open();
                            String filterevent = "select * from rmbdmcheckpointdetails where ComplaintID=" + bdmid;
                            if (myDbHelper.commonCount(filterevent) == 0) {
                                MoveIntentSecondaryEmp(getcurrect_noquotes, getcarried_noquotes);

                            } else {
                                MoveIntentCheckppoints(getcurrect_noquotes, getcarried_noquotes);

                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same checks and save as the with-invoice button, but the invoice screen never opens. An
        // IsInvoiced of "0" marks the order WITH_OUTINVOICE, any other value only shows the toast,
        // and both cases then route by checkpoint count.
        bdmworkorderinvoice_withoutinvoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    isinvoicetmp = "";
                    conditionid = condition.getCheckedRadioButtonId();
                    statusid = status.getCheckedRadioButtonId();
                    String getcurrect = currectiveaction.getText().toString().trim().toString();
                    String getcarried = carriedout.getText().toString().trim().toString();


                    if (assetid.equals("0")) {
                        conditionid = 0;
                        statusid = 0;
                    }
                    if (getcurrect.equals("") || getcarried.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter currective action and Carriedout", Toast.LENGTH_SHORT).show();
                    } else if (conditionid == -1 || statusid == -1) {
                        Toast.makeText(getApplicationContext(), "Select condition and status", Toast.LENGTH_SHORT).show();
                    } else {
                        bad = (RadioButton) findViewById(R.id.bad);
                        good = (RadioButton) findViewById(R.id.good);
                        offline = (RadioButton) findViewById(R.id.offline);
                        online = (RadioButton) findViewById(R.id.online);
                        if (bad.isChecked()) {
                            assetcondition = bad.getText().toString();
                        } else if (good.isChecked()) {
                            assetcondition = good.getText().toString();
                        }

                        if (offline.isChecked()) {
                            assetstatus = offline.getText().toString();
                        } else if (online.isChecked()) {
                            assetstatus = online.getText().toString();
                        }
                        String getcurrect_noquotes = getcurrect.replaceAll("'", "");
                        String getcarried_noquotes = getcarried.replaceAll("'", "");
                        myDbHelper.open();

                        myDbHelper.updatermobservationstatus(getcurrect_noquotes, getcarried_noquotes, bdmid, assetcondition, assetstatus);
                        Cursor curcheck = myDbHelper.getrmbdmisinvoicedata(bdmid);// For Validation
                        if (curcheck.moveToFirst()) {
                            do {
                                isinvoicetmp = curcheck.getString(curcheck.getColumnIndex("IsInvoiced"));

                            } while (curcheck.moveToNext());
                        }
                        curcheck.close();
                        if (isinvoicetmp.equals("0")) {
                            myDbHelper.open();
                            myDbHelper.rmbdmworkorderinvoiceupdation("WITH_OUTINVOICE", bdmid);
                        } else {
                            Toast.makeText(RM_BDMObservation.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
                        }


                        myDbHelper.open();
                        String filterevent = "select * from rmbdmcheckpointdetails where ComplaintID=" + bdmid;
                        if (myDbHelper.commonCount(filterevent) == 0) {
                            MoveIntentSecondaryEmp(getcurrect_noquotes, getcarried_noquotes);

                        } else {
                            MoveIntentCheckppoints(getcurrect_noquotes, getcarried_noquotes);

                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Sets the pair of mode markers from CheckInternet: ONLINERMBDMSIGN and RMBDMONLINE when a
     * network is connected or connecting, the OFFLINE pair otherwise. The checkpoint and
     * final-upload screens receive them; the secondary-employee screen does not.
     */
    private void DosetSignOffline() {

        if (CheckInternet()) {
            sign_intent = "ONLINERMBDMSIGN";
            offline_intetn = "RMBDMONLINE";
        } else {
            sign_intent = "OFFLINERMBDMSIGN";
            offline_intetn = "RMBDMOFFLINE";
        }
    }

    /**
     * Records the step-5 progress flags for the order, then asks DoCheckWorkorderNavigate_HDCCM
     * whether to skip ahead. A result containing 1 goes to final upload, and anything else goes to
     * the checkpoint screen. The callers here pass trimmed EditText strings, which are never null,
     * so all three flags are written on every call.
     */
    private void MoveIntentCheckppoints(String currectiveaction, String carriedout) {

        if (currectiveaction != null) {
            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "TEXT_CORRECTIVE_ACTION", "5");
        }
        if (carriedout != null) {
            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "TEXT_CARRIED_OUT", "5");
        }
        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "NEXT_BTN_CLICK", "5");

        // The test uses contains, so a returned string with a 1 anywhere in it selects final
        // upload.
        if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM").contains("1")) {
            Intent i = new Intent(RM_BDMObservation.this, RMBDMFinaluploadActivity.class);
            i.putExtra("RMBDMID", bdmid);
            i.putExtra("RMBDMNO", bdmno);
            i.putExtra("UPLOAD", "RM_BDM");
            i.putExtra("StaffType", "RM_BDM");
            i.putExtra("DIVISION", division);
            i.putExtra("USERNAME", username);
            i.putExtra("USERID", userid);
            i.putExtra("TAGNO", tagno);
            i.putExtra("ASSETID", assetid);
            i.putExtra("SIGNSAVE", sign_intent);
            i.putExtra("OFFLINE", offline_intetn);
            startActivity(i);
            finish();

        } else {
            Intent i = new Intent(RM_BDMObservation.this, RM_BDMCheckPoints.class);
            i.putExtra("RMBDMID", bdmid);
            i.putExtra("DIVISION", division);
            i.putExtra("USERID", userid);
            i.putExtra("ASSETID", assetid);
            i.putExtra("USERNAME", username);
            i.putExtra("TAGNO", tagno);
            i.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
            i.putExtra("SIGNSAVE", sign_intent);
            i.putExtra("OFFLINE", offline_intetn);
            startActivity(i);
            finish();
        }
    }

    /**
     * Writes the same flags and makes the same final-upload check as MoveIntentCheckppoints. It
     * differs only in the fallback, which opens RM_BDMSecondaryEmp without the SIGNSAVE and
     * OFFLINE extras.
     */
    private void MoveIntentSecondaryEmp(String currectiveaction, String carriedout) {

        if (currectiveaction != null) {
            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "TEXT_CORRECTIVE_ACTION", "5");
        }
        if (carriedout != null) {
            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "TEXT_CARRIED_OUT", "5");
        }
        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "NEXT_BTN_CLICK", "5");
        if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM").contains("1")) {
            Intent i = new Intent(RM_BDMObservation.this, RMBDMFinaluploadActivity.class);
            i.putExtra("RMBDMID", bdmid);
            i.putExtra("RMBDMNO", bdmno);
            i.putExtra("UPLOAD", "RM_BDM");
            i.putExtra("StaffType", "RM_BDM");
            i.putExtra("DIVISION", division);
            i.putExtra("USERNAME", username);
            i.putExtra("USERID", userid);
            i.putExtra("TAGNO", tagno);
            i.putExtra("ASSETID", assetid);
            i.putExtra("SIGNSAVE", sign_intent);
            i.putExtra("OFFLINE", offline_intetn);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(RM_BDMObservation.this, RM_BDMSecondaryEmp.class);
            i.putExtra("RMBDMID", bdmid);
            i.putExtra("DIVISION", division);
            i.putExtra("USERID", userid);
            i.putExtra("ASSETID", assetid);
            i.putExtra("USERNAME", username);
            i.putExtra("TAGNO", tagno);
            i.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
            startActivity(i);
            finish();
        }
    }


    /**
     * Formats the current time as dd-MM-yyyy HH:mm:ss for the photo stamp. The standby times use
     * yyyy-MM-dd order instead.
     */
    private String getCurrentDat() {

        SimpleDateFormat mydateformat = new SimpleDateFormat(
                "dd-MM-yyyy HH:mm:ss");
        Calendar mCalendar = Calendar.getInstance();
        long mTimeinMilis = mCalendar.getTimeInMillis();
        return mydateformat.format(mCalendar.getTime());
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap of the same size, with no scaling, and draws
     * the date in red at 10 px, at x 8 and baseline y 250, or just above the bottom edge on a
     * shorter image, so the text stays inside the image.
     */
    public static Bitmap GeTmarkNew(Bitmap mbitmap, String date) {
        Time t = new Time();
        t.setToNow();
        Bitmap bitmap;
        int w, h;
        Canvas c;
        Paint paint;
        w = mbitmap.getWidth();
        h = mbitmap.getHeight();
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        bitmap = Bitmap.createBitmap(w, h, conf);
        c = new Canvas(bitmap);
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, mbitmap.getWidth(), mbitmap.getHeight());
        Rect dst = new Rect(0, 0, w, h);
        c.drawBitmap(mbitmap, src, dst, paint);
        Typeface tf = Typeface.create("", Typeface.NORMAL);
        paint.setColor(Color.RED);
        paint.setTypeface(tf);
        paint.setTextSize(10);

        // Example: on a bitmap 160 pixels high, the baseline is 160 minus the font descent, a
        // little under 158. On a bitmap 480 pixels high, it is 250.
        c.drawText(date, 8, Math.min(250, h - paint.descent()), paint);
        c.save();
        c.restore();
        return bitmap;
    }

    /**
     * Handles only Photo_code results. On cancel, it deletes the file call_TakePicture created. On
     * OK, it stamps the camera's returned bitmap with the date and shows it in the hidden image
     * view. It then encodes the shown bitmap as a JPEG at quality 100 in Base64, inserts it with
     * the file name for this order, and deletes the file. Any exception ends in a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == Photo_code && resultCode == Activity.RESULT_CANCELED) {

                File f = new File(campic);
                f.delete();
            } else if (requestCode == Photo_code && resultCode == Activity.RESULT_OK) {
                // piccountStatus comes from call_TakePicture or from the restored bundle. A null
                // value throws here and ends in the outer toast.
                if (piccountStatus.equalsIgnoreCase("InsertPictureCount")) {
                    File f = new File(campic);
                    // The new bitmap is drawn only when the file created before launch still
                    // exists. Otherwise the image view keeps what it showed before, and that
                    // earlier bitmap is what gets stored. With no earlier bitmap, the drawable is
                    // null and the outer catch shows the error.
                    if (f.exists()) {
                        imgView_take_photo_compression_source = findViewById(R.id.take_photo_compression_source_view);

                        Bundle extras = data.getExtras();
                        // The "data" extra is the small preview bitmap a camera returns when no
                        // output location is given. The stored picture therefore has the preview's
                        // resolution.
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        Bitmap bitmap = GeTmarkNew(imageBitmap, getCurrentDat());
                        imgView_take_photo_compression_source.setImageBitmap(bitmap);
                    }
                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                    BitmapDrawable drawable = (BitmapDrawable) imgView_take_photo_compression_source.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    try {
                        ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bYtE);
                        String imgbase64 = Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);
                        // Only the file name is stored, not the directory: a path ending in
                        // <date>I57IRMBDM_2.jpg stores just that last part. The file is deleted
                        // after the insert, so the picture is kept only as the Base64 row.
                        String campic_NEW = f.getName();

                        // The size column is given the length of the encoded JPEG.
                        myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "RM_BDM", campic_NEW, imgbase64, String.valueOf(bYtE.size()));
                        f.delete();
                    } catch (Exception e) {
                        Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();

                    }
                } else if (piccountStatus.equalsIgnoreCase("UpdatePictureCount")) {
                    File f = new File(campic);
                    if (f.exists()) {
                        imgView_take_photo_compression_source = findViewById(R.id.take_photo_compression_source_view);

                        Bundle extras = data.getExtras();
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        Bitmap bitmap = GeTmarkNew(imageBitmap, getCurrentDat());
                        imgView_take_photo_compression_source.setImageBitmap(bitmap);

                    }
                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                    BitmapDrawable drawable = (BitmapDrawable) imgView_take_photo_compression_source.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    try {
                        ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bYtE);
                        String imgbase64 = Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);
                        String campic_NEW = f.getName();

                        myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "RM_BDM", campic_NEW, imgbase64, String.valueOf(bYtE.size()));
                        f.delete();
                    } catch (Exception e) {
                        Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();

                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Consumes every options-menu selection without acting on it. onCreateOptionsMenu returns
     * false, so no options menu is shown at all.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;
    }

    /**
     * Reads the picture limit, counts this order's stored pictures and builds the target file name
     * before starting the camera. The online and offline branches differ only in the directory
     * requested from BaseClass.getPath. With 2 stored rows and a limit of 5, the file ends in
     * RMBDM_3.jpg and the mode is UpdatePictureCount. With 5 rows, a toast blocks the photo. With
     * no rows, the file is RMBDM_1.jpg and the mode is InsertPictureCount.
     */
    public void call_TakePicture() {

        try {
            NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // The number of config rows, not their value, decides whether a limit is read.
                // When there are none, Numberworkorderpic("1") is called and putcount keeps its
                // earlier value, which is 0 on first use.
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    Cursor cur = myDbHelper.getcountfromlocal();
                    if (cur.moveToFirst()) {
                        do {

                            getcounts = cur.getString(cur.getColumnIndex("count"));

                        } while (cur.moveToNext());
                    }
                    cur.close();

                    // parseInt throws on a null or non-numeric count. The outer catch turns that
                    // into a toast, and no photo is taken.
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");
                }
                String query = "SELECT * from " + "PictureCount" + " where Type='RM_BDM' and  Ids='" + bdmid + "'";
                overcount = myDbHelper.commonCount(query);

                if (overcount > 0) {
                    // The Piccount values read here and below are kept in pic and bdmpiccount. The
                    // limit check uses the row count instead.
                    Cursor cur = myDbHelper.validatepicturecount(bdmid, "RM_BDM");
                    if (cur.moveToFirst()) {
                        do {

                            pic = cur.getString(cur.getColumnIndex("Piccount"));

                        } while (cur.moveToNext());
                    }
                    cur.close();
                    // Photos are allowed while the row count is below putcount. A limit of 3
                    // admits the second and third photos and blocks the fourth attempt. The first
                    // photo is never compared with the limit, because the zero-row branch skips
                    // this check.
                    piccount = overcount;
                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded", Toast.LENGTH_SHORT).show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor curpic = myDbHelper.validatepicturecount(bdmid, "RM_BDM");
                        if (curpic.moveToFirst()) {
                            do {

                                bdmpiccount = curpic.getString(curpic.getColumnIndex("Piccount"));

                            } while (curpic.moveToNext());
                        }
                        curpic.close();

                        camdir = _baseClass.getPath("ONLINE");
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
                        String formattedDate = sdf.format(date);
                        // The file name is the directory, the date as MM-dd-yy, the letter I, the
                        // order id, I, and RMBDM_ with the next number. Order 57 with one stored
                        // picture gives <dir><date>I57IRMBDM_2.jpg.
                        // storeFilenameinPicturecountTable gets the same path.
                        campic = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_" + String.valueOf(overcount + 1) + ".jpg";


                        storeFilenameinPicturecountTable = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_" + String.valueOf(overcount + 1) + ".jpg";

                        File file = new File(campic);

                        try {
                            // An empty file is created first so that onActivityResult can check
                            // that it exists and delete it on cancel. The capture intent carries
                            // no output extra, so the camera returns its image in the result
                            // extras rather than writing this file.
                            file.createNewFile();
                            Uri outputFileUri = Uri.fromFile(file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, Photo_code);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("ONLINE");
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
                    String formattedDate = sdf.format(date);
                    campic = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_1.jpg";

                    storeFilenameinPicturecountTable = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_1.jpg";

                    File file = new File(campic);

                    try {
                        file.createNewFile();
                        Uri outputFileUri = Uri.fromFile(file);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, Photo_code);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Same steps as the online branch, but the directory comes from
                // BaseClass.getPath("OFFLINE").
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    Cursor cur = myDbHelper.getcountfromlocal();
                    if (cur.moveToFirst()) {
                        do {

                            getcounts = cur.getString(cur.getColumnIndex("count"));

                        } while (cur.moveToNext());
                    }
                    cur.close();

                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");
                }
                String query = "SELECT * from " + "PictureCount" + " where Type='RM_BDM' and  Ids='" + bdmid + "'";
                overcount = myDbHelper.commonCount(query);

                if (overcount > 0) {
                    Cursor cur = myDbHelper.validatepicturecount(bdmid, "RM_BDM");
                    if (cur.moveToFirst()) {
                        do {

                            pic = cur.getString(cur.getColumnIndex("Piccount"));

                        } while (cur.moveToNext());
                    }
                    cur.close();
                    piccount = overcount;
                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded", Toast.LENGTH_SHORT).show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor curpic = myDbHelper.validatepicturecount(bdmid, "RM_BDM");
                        if (curpic.moveToFirst()) {
                            do {

                                bdmpiccount = curpic.getString(curpic.getColumnIndex("Piccount"));

                            } while (curpic.moveToNext());
                        }
                        curpic.close();

                        camdir = _baseClass.getPath("OFFLINE");
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
                        String formattedDate = sdf.format(date);

                        campic = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_" + String.valueOf(overcount + 1) + ".jpg";


                        File file = new File(campic);

                        try {
                            file.createNewFile();
                            Uri outputFileUri = Uri.fromFile(file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, Photo_code);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }


                } else {
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("OFFLINE");
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
                    String formattedDate = sdf.format(date);
                    campic = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_1.jpg";
                    storeFilenameinPicturecountTable = camdir + formattedDate + "I" + bdmid + "I" + "RMBDM_1.jpg";

                    File file = new File(campic);

                    try {
                        file.createNewFile();
                        Uri outputFileUri = Uri.fromFile(file);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, Photo_code);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the file at campic through doSaveImage_in_piccounttable_in_Base64 while a progress
     * dialog shows. A toast appears only when the result contains Error_.
     */
    class MyTask_saveImgBase64_in_DB extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return doSaveImage_in_piccounttable_in_Base64(campic);
        }

        @Override
        protected void onPostExecute(String s) {
            dismissDialog();

            if (s.contains("Error_")) {
                doDisplayToastMsg(s);
            }
        }

    }

    /**
     * Decodes the file at one eighth of its width and height (inSampleSize 8), so 4000x3000
     * becomes 500x375. It re-encodes the bitmap as a JPEG at quality 100 in Base64 and inserts it
     * with the file name, and the size column gets the original file length. An empty file inserts
     * an empty image with size 0. A missing file inserts nothing and still returns Success. A
     * failed decode gives a null bitmap, which throws and returns Error_ with the message.
     */
    private String doSaveImage_in_piccounttable_in_Base64(String imgpath) {
        try {

            File piccounctURL = new File(imgpath);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 8;

            if (piccounctURL.exists()) {
                if (piccounctURL.length() > 0) {

                    Bitmap piccountBitmap = BitmapFactory.decodeFile(imgpath, o);
                    ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
                    piccountBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bYtE);
                    String encodedimage = Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);
                    String imgfileName = piccounctURL.getName();
                    myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "RM_BDM", imgfileName, encodedimage, String.valueOf(piccounctURL.length()));
                    piccounctURL.delete();
                } else {
                    String imgfileName = piccounctURL.getName();
                    myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "RM_BDM", imgfileName, "", "0");

                    piccounctURL.delete();
                }
            }

            return "Success";
        } catch (Exception ex) {

            return "Error_" + ex.getMessage();
        }
    }

    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds and shows a new non-cancelable spinner on each call. The previous instance is
     * replaced, not dismissed, so each call should be paired with dismissDialog.
     */
    private void showDialog() {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        // Setting Message
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        // Show progress dialog
        pDialog.show();
    }

    private void doDisplayToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Standby upload. doInBackground saves the form, marks the order as standby locally and builds
     * the JSON body. onPostExecute posts that body when online. When offline, it repeats the local
     * writes and goes to the tab screen. An Error_ body stops at a toast.
     */
    private class doPut_RMBDM_WO_StandbyOnline_in_background extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Collects the text and radio labels the same way the Back button does, then calls
            // updatermobservation and rmbdmstatusstanby before building the body.
            String getcurrect11 = currectiveaction.getText().toString().trim().toString();
            String getcarried11 = carriedout.getText().toString().trim().toString();
            bad = (RadioButton) findViewById(R.id.bad);
            good = (RadioButton) findViewById(R.id.good);
            offline = (RadioButton) findViewById(R.id.offline);
            online = (RadioButton) findViewById(R.id.online);
            if (bad.isChecked()) {
                assetcondition = bad.getText().toString();
            } else if (good.isChecked()) {
                assetcondition = good.getText().toString();
            }

            if (offline.isChecked()) {
                assetstatus = offline.getText().toString();
            } else if (online.isChecked()) {
                assetstatus = online.getText().toString();
            }
            final String getcurrect_noquotes = getcurrect11.replaceAll("'", "");
            final String getcarried_noquotes = getcarried11.replaceAll("'", "");

            myDbHelper.updatermobservation(getcurrect_noquotes, getcarried_noquotes, bdmid, assetcondition, assetstatus);
            myDbHelper.rmbdmstatusstanby(bdmid);

            return doConstruct_RMBDMWoStandbyRequestBody();
        }

        @Override
        protected void onPostExecute(String s) {

            dismissDialog();

            if (s.startsWith("Error_")) {
                doDisplayToastMsg(s);
            } else {

                // Connectivity is checked again because it can change while the task runs. The
                // offline branch repeats the local writes from doInBackground before leaving, so
                // the stored state matches the latest form values.
                if (CheckInternet()) {
                    doMakeVolleyJsonRequest(s);
                } else {
                    String getcurrect11 = currectiveaction.getText().toString().trim().toString();
                    String getcarried11 = carriedout.getText().toString().trim().toString();
                    bad = (RadioButton) findViewById(R.id.bad);
                    good = (RadioButton) findViewById(R.id.good);
                    offline = (RadioButton) findViewById(R.id.offline);
                    online = (RadioButton) findViewById(R.id.online);
                    if (bad.isChecked()) {
                        assetcondition = bad.getText().toString();
                    } else if (good.isChecked()) {
                        assetcondition = good.getText().toString();
                    }

                    if (offline.isChecked()) {
                        assetstatus = offline.getText().toString();
                    } else if (online.isChecked()) {
                        assetstatus = online.getText().toString();
                    }
                    String getcurrect_noquotes = getcurrect11.replaceAll("'", "");
                    String getcarried_noquotes = getcarried11.replaceAll("'", "");

                    myDbHelper.updatermobservation(getcurrect_noquotes, getcarried_noquotes, bdmid, assetcondition, assetstatus);
                    myDbHelper.rmbdmstatusstanby(bdmid);
                    doMoveToBRMDMTabScreen();
                }

            }
        }
    }

    /**
     * Builds the standby JSON with the order id, staff id, the current time as yyyy-MM-dd HH:mm:ss
     * and the type StandBy, under key names from ServiceURL. A JSON failure returns Error_ with
     * the message, which onPostExecute tests for.
     */
    private String doConstruct_RMBDMWoStandbyRequestBody() {

        // get System current Date,Time
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat mydateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dae = mydateformat.format(mCalendar.getTime());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG, bdmid);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG, dae);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG, "StandBy");

            return jsonObject.toString();
        } catch (JSONException je) {
            return "Error_" + je.getMessage();
        }
    }

    /**
     * Posts the body to the standby URL through the shared Volley queue while the progress dialog
     * shows. The reply is parsed as an object, and every key whose value equals the string OK
     * moves to the tab screen; a reply like {"Status":"OK"} navigates. A reply with no OK value
     * only closes the dialog. Parse errors and network errors show their message.
     */
    private void doMakeVolleyJsonRequest(final String s) {

        showDialog();
        final ServiceURL serviceURL = new ServiceURL(this);
        String url = serviceURL.PostRMBDMWoStandby_online_ServiceURL();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    doDisplayToastMsg(e.getMessage());
                    return;
                }

                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    try {
                        // equals compares the stored value object, so only the string OK matches;
                        // a boolean or a number never does.
                        if (object.get(key).equals("OK")) {
                            doMoveToBRMDMTabScreen();
                        }
                    } catch (JSONException je) {
                        doDisplayToastMsg(je.getMessage());
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                doDisplayToastMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only an Accept header is sent. The content type comes from getBodyContentType.
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // getBytes() uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return s == null ? null : s.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Adds the request to the shared queue. Volley delivers the callbacks on the main thread,
        // so they can close the dialog and start activities.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);

    }

    /**
     * Opens RM_BDMTabActivity with division and user details and finishes this screen. The offline
     * standby in the hidden-button menu goes to RM_BDMSwipeTabAct instead.
     */
    private void doMoveToBRMDMTabScreen() {
        Intent in = new Intent(RM_BDMObservation.this, RM_BDMTabActivity.class);

        in.putExtra("DIVISION", division);
        in.putExtra("USERID", userid);
        in.putExtra("USERNAME", username);

        startActivity(in);
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }

    /**
     * Returns true when the active network is connected or still connecting. It returns false when
     * there is no connectivity service or no active network.
     */
    public boolean CheckInternet() {

        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
            networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }

    }
}
