/*
 * Drives one step of a multi-step work-order flow in which the user answers Yes or No to closing
 * the record keyed by rmccmid, keeps that answer and two free-text fields in the local database,
 * and then routes to the next screen. onCreate reads the record keys from the launching Intent and
 * InitUI then restores the saved answer, wires the controls and decides every navigation. Each
 * database call is keyed by rmccmid, so that value must arrive in the Intent before anything else
 * runs. An overflow menu adds two side actions: safety instructions fetched over HTTP with Volley
 * and shown in a list dialog, and a standby action that is either uploaded at once or stored
 * locally when offline.
 */
package com.ellaren.v3.hd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.AnimCheckBox;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An Activity that keeps its per-record identifiers and the values loaded from the database in
 * plain fields, which InitUI and the click handlers then share.
 */
public class HD_CCM_IntimatetoClose extends AppCompatActivity {

    AnimCheckBox mAnimCheckBox_intimate_to_close_yes, mAnimCheckBox_intimate_to_close_no;
    RelativeLayout row_four;
    LinearLayout row_three, row_two;
    EditText editTextCorrectiveActionTaken, editTextWorkCarriedout;
    TextView dlg_txtview_CAT, dlg_txtview_WCO;
    Button dlg_ccmSecondaryDone, bt_back_inticlose;
    DBAdapter myDbHelper;
    /**
     * offline, sign and the other Intent values below are copied on unchanged into the
     * final-upload screen. isintimated, temp_correctiveaction and temp_carriedout hold the saved
     * answer and texts, loaded once before the checkboxes are restored.
     */
    String offline = "", isintimated, temp_correctiveaction = "", temp_carriedout = "";
    /**
     * temp_CCMTargetTypeid and temp_maintenanceDuration are filled from the database at start-up.
     * The No path of the Done button overwrites them with "1" and "0" before it writes them back.
     */
    String rmccmid, tagno, division, userid, username, sign, StaffType, temp_CCMTargetTypeid = "", temp_maintenanceDuration = "";
    /**
     * Length in milliseconds of every panel fade, so a switch between Yes and No takes about 1.4 s
     * to settle.
     */
    private int mShortAnimationDuration = 1400;
    ProgressDialog pDialog;
    private Context context;
    Common_Class common_class;
    /**
     * Shared-preferences key from which the standby dialog reads its start time.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";
    SharedPreferences msharedPreferences;
    String ccmassetids;

    Button bt_popupbdm;
    /**
     * Both are set each time the standby menu item is opened. WoEndTime is the moment of opening,
     * and WoStartTime falls back to it when the database has no start time.
     */
    String WoStartTime = "", WoEndTime = "";
    /**
     * Reused for each safety download. It is cleared at the start of every response, so opening
     * the menu again replaces the list rather than adding to it.
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    String SafetyData = "";

    /**
     * Empty on purpose, so the hardware back key does nothing here. The only way back is
     * bt_back_inticlose, which picks the previous screen from the database.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__intimateto_close);

        context = this;
        common_class = new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        //DB Access
        myDbHelper = new DBAdapter(this);
        // The helper must be open before InitUI runs, because InitUI queries it straight away.
        myDbHelper.open();

        // If the Activity is started without extras, every identifier below stays null and InitUI
        // still runs with those null keys.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rmccmid = extras.getString("RMCCMID");
            StaffType = extras.getString("StaffType");
            tagno = extras.getString("TAGNO");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            sign = extras.getString("SIGNSAVE");
            offline = extras.getString("OFFLINE");
            ccmassetids = extras.getString("ASSETID");
        }

        // Runs once per creation. It restores state from the database and registers every
        // listener.
        InitUI();
    }

    /**
     * Sets up all views and listeners. The three loader calls must come before the checkbox
     * restore, because the restore branches on isintimated and fills the text fields from
     * temp_correctiveaction and temp_carriedout.
     */
    private void InitUI() {

        //Get Current Page navigation
        final StepBarView stepBar = (StepBarView) findViewById(R.id.stepBarView_new);
        // Steps up to 9 are marked reached and can be touched, so the bar shows this screen as
        // late in the flow.
        stepBar.setAllowTouchStepTo(9);
        stepBar.setReachedStep(9);
        stepBar.scrollTo(1, 9);
        stepBar.scrollBy(1, 9);
        stepBar.setHorizontalScrollBarEnabled(true);
        stepBar.canScrollHorizontally(9);
        stepBar.getScrollX();
        stepBar.getScrollY();
        // Scrolls the bar's container toward its right end after a short delay, so the current
        // step comes into view.
        AutoSmoothScroll();

        // Counts the secondary-employee rows for this record and user. The count is only logged
        // and the cursor is closed right away.
        Cursor cursor = myDbHelper.hdccmsecemployeefinalupload(rmccmid, userid);
        int NoOfRows2 = cursor.getCount();
        Log.i("Count_Emp", String.valueOf(NoOfRows2));
        cursor.close();

        //Panel View
        row_two = (LinearLayout) findViewById(R.id.row_two);
        // row_two and row_three make up the No panel and row_four the Yes panel. The two
        // showContentOrLoadingIndicator helpers fade between them.
        row_three = (LinearLayout) findViewById(R.id.row_three);
        row_four = (RelativeLayout) findViewById(R.id.row_four);
        dlg_ccmSecondaryDone = (Button) findViewById(R.id.dlg_ccmSecondaryDone);
        bt_back_inticlose = (Button) findViewById(R.id.bt_back_inticlose);

        //Checkbox
        mAnimCheckBox_intimate_to_close_yes = (AnimCheckBox) findViewById(R.id.intimate_to_close_checkbox_yes);
        mAnimCheckBox_intimate_to_close_no = (AnimCheckBox) findViewById(R.id.intimate_to_close_checkbox_no);

        //EditText
        editTextCorrectiveActionTaken = (EditText) findViewById(R.id.dlg_edittext_CAT);
        editTextWorkCarriedout = (EditText) findViewById(R.id.dlg_edittext_WCO);
        dlg_txtview_CAT = (TextView) findViewById(R.id.dlg_txtview_CAT);
        dlg_txtview_CAT.setText(Html.fromHtml("<font color=#194BA0>Corrective Action Taken </font>"));
        dlg_txtview_WCO = (TextView) findViewById(R.id.dlg_txtview_WCO);
        dlg_txtview_WCO.setText(Html.fromHtml("<font color=#194BA0>Work Carried Out </font>"));

        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        // The menu is anchored to bt_popupbdm and built once. The click listener further down only
        // shows it.
        final PopupMenu popupmenu = new PopupMenu(context, bt_popupbdm);
        popupmenu.inflate(R.menu.overflow_menulist);

        // Order matters: isintimated and the saved texts must be loaded before the checkbox
        // restore below. The last call also writes the target type id back to the database.
        GetIntemateToclose();
        GetCorrectiveAction();
        GetCCM_TypeID_TargetID();

        // This branch reads isintimated as set by GetIntemateToclose; an unset flag counts as
        // empty. An empty flag and any value other than "1" both show the No state, so only "1"
        // restores Yes along with the saved text.
        if (isintimated == null || isintimated.equalsIgnoreCase("")) {
            mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
            mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
            showContentOrLoadingIndicator_II(true, row_two, row_three, row_four);

        } else if (isintimated.equalsIgnoreCase("1")) {
            //Checked Yes
            mAnimCheckBox_intimate_to_close_yes.setChecked(true, false);
            mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
            showContentOrLoadingIndicator_I(true, row_four, row_two, row_three);
            editTextCorrectiveActionTaken.setText(temp_correctiveaction);
            editTextWorkCarriedout.setText(temp_carriedout);
        } else {
            mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
            mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
            showContentOrLoadingIndicator_II(true, row_two, row_three, row_four);
        }

        //Yes Selection
        mAnimCheckBox_intimate_to_close_yes.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {

                // Only a transition to checked acts. If clearing the other box fires its listener
                // with false, that listener does nothing, so the two boxes cannot bounce each
                // other.
                if (isChecked) {
                    // Stores the last tap as a boolean under IsClickIntimate: true here, false in
                    // the No listener.
                    msharedPreferences.edit().putBoolean("IsClickIntimate", true).apply();

                    // Both boxes are disabled while the other box is cleared and the database is
                    // updated, then enabled again. This blocks a second tap in the middle of a
                    // switch.
                    set_CheckBox_Disabled_not_working();
                    mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
                    // Writes the word "YES" for this record. Restoring state on the next open goes
                    // through gethdccm_IntimateData_for_checking and its ITCFlag column.
                    myDbHelper.hdccm_intimate_to_close_updation("YES", rmccmid);
                    // Fades in row_four and fades out row_two and row_three. Those two are set to
                    // GONE only when their 1.4 s fade ends.
                    showContentOrLoadingIndicator_I(true, row_four, row_two, row_three);
                    set_CheckBox_Enabled_working();
                }
            }
        });

        //No Selection
        mAnimCheckBox_intimate_to_close_no.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {

                // Mirror of the Yes listener. It stores false, writes "NO", and shows row_two and
                // row_three while fading row_four out.
                if (isChecked) {
                    msharedPreferences.edit().putBoolean("IsClickIntimate", false).apply();

                    set_CheckBox_Disabled_not_working();
                    mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
                    myDbHelper.hdccm_intimate_to_close_updation("NO", rmccmid);
                    showContentOrLoadingIndicator_II(true, row_two, row_three, row_four);
                    set_CheckBox_Enabled_working();
                }

            }
        });

        //Button Back
        bt_back_inticlose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while choosing or starting the previous screen is caught
                // and dropped, so the user stays on this screen.
                try {

                    // Counts rows in hdccmsecondaryemp with IsCCM 'True' whose StaffID differs
                    // from the current user. Single quotes in userid are doubled so the value
                    // stays inside its SQL literal, and String.valueOf turns a null userid into
                    // the text "null".
                    String query = "select * from hdccmsecondaryemp where StaffID <> '" + String.valueOf(userid).replace("'", "''") + "' and IsCCM  = 'True'";
                    int getCount = myDbHelper.commonCount(query);
                    // One or more such other-staff rows sends the user back to
                    // HD_CCMSecEmpAddTime, and zero rows sends them to HD_CCMSecondaryEmp. Both
                    // targets always get the online sign and offline values, whatever this screen
                    // received.
                    if (getCount > 0) {
                        Intent onlinehdccm = new Intent(context, HD_CCMSecEmpAddTime.class);
                        onlinehdccm.putExtra("RMCCMID", rmccmid);
                        onlinehdccm.putExtra("StaffType", "HELPDESK_ANALYSIS");
                        onlinehdccm.putExtra("TAGNO", tagno);
                        onlinehdccm.putExtra("DIVISION", division);
                        onlinehdccm.putExtra("USERID", userid);
                        onlinehdccm.putExtra("USERNAME", username);
                        onlinehdccm.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                        onlinehdccm.putExtra("ASSETID", ccmassetids);
                        onlinehdccm.putExtra("OFFLINE", "HDCCMONLINE");
                        startActivity(onlinehdccm);
                        finish();
                        // Only this branch sets a slide transition. The other branch uses the
                        // default animation.
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else {
                        Intent onlinehdccm = new Intent(context, HD_CCMSecondaryEmp.class);
                        onlinehdccm.putExtra("RMCCMID", rmccmid);
                        onlinehdccm.putExtra("StaffType", "HELPDESK_ANALYSIS");
                        onlinehdccm.putExtra("TAGNO", tagno);
                        onlinehdccm.putExtra("DIVISION", division);
                        onlinehdccm.putExtra("USERID", userid);
                        onlinehdccm.putExtra("USERNAME", username);
                        onlinehdccm.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                        onlinehdccm.putExtra("ASSETID", ccmassetids);
                        onlinehdccm.putExtra("OFFLINE", "HDCCMONLINE");
                        startActivity(onlinehdccm);
                        finish();
                    }
                } catch (Exception ex) {
                }
            }
        });

        //Intimate to close Selected button
        dlg_ccmSecondaryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Done button needs one of the two boxes checked and otherwise shows a toast.
                // Starting an activity and calling finish() do not return from this method, so the
                // No check further down is still evaluated after the Yes branch runs.
                if (mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()) {
                    // Yes path: marks the final-page status with last argument "2" (the No path
                    // passes "1"), saves both texts, and then routes.
                    if (mAnimCheckBox_intimate_to_close_yes.isChecked()) {

                        //Update flag
                        myDbHelper.UPDATE_FINALPAGE_STATUS(rmccmid, "HDCCM", "SELECT_TO_CLOSE", "8", "2");

                        String strEditTextCorrectiveActionTaken = editTextCorrectiveActionTaken.getText().toString();
                        String strEditTextWorkCarriedout = editTextWorkCarriedout.getText().toString();

                        // Every apostrophe is removed from both texts before saving, so "can't
                        // start" is stored as "cant start".
                        String correctiveActionTaken = strEditTextCorrectiveActionTaken.replaceAll("'", "");

                        String workCarriedout = strEditTextWorkCarriedout.replaceAll("'", "");

                        //Updation Helpdesk_CCM Table
                        myDbHelper.set_hdccm_target_typeid_intimate_to_close_yes_II(rmccmid, correctiveActionTaken, workCarriedout);

                        //DoCheck INTERNET
                        if (CheckInternet()) {

                            // The status string comes from the database. If it contains "1"
                            // anywhere, the user goes straight to the final-upload screen, and
                            // otherwise to the picture step.
                            String Status = myDbHelper.DoCheckWorkorderNavigate_HDCCM(rmccmid, "HDCCM");
                            if (Status.contains("1")) {

                                // The final-upload screen receives sign and offline exactly as
                                // this screen received them.
                                Intent ccmfinaluploadintent = new Intent(context, HDCCMFinaluploadActivity.class);
                                ccmfinaluploadintent.putExtra("RMCCMID", rmccmid);
                                ccmfinaluploadintent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("DIVISION", division);
                                ccmfinaluploadintent.putExtra("USERNAME", username);
                                ccmfinaluploadintent.putExtra("USERID", userid);
                                ccmfinaluploadintent.putExtra("TAGNO", tagno);
                                ccmfinaluploadintent.putExtra("SIGNSAVE", sign);
                                ccmfinaluploadintent.putExtra("OFFLINE", offline);
                                ccmfinaluploadintent.putExtra("ASSETID", ccmassetids);
                                startActivity(ccmfinaluploadintent);
                                finish();

                            } else {

                                //Go To the new Page
                                Intent containPictureIntent = new Intent(context, HD_CCM_ContainPicture.class);
                                // When online, the picture step gets the online values
                                // ONLINEHDCCMSIGN and HDCCMONLINE.
                                containPictureIntent.putExtra("RMCCMID", rmccmid);
                                containPictureIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                containPictureIntent.putExtra("TAGNO", tagno);
                                containPictureIntent.putExtra("DIVISION", division);
                                containPictureIntent.putExtra("USERID", userid);
                                containPictureIntent.putExtra("USERNAME", username);
                                containPictureIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                                containPictureIntent.putExtra("ASSETID", ccmassetids);
                                containPictureIntent.putExtra("OFFLINE", "HDCCMONLINE");
                                startActivity(containPictureIntent);
                                finish();
                            }
                        } else {

                            // Offline routing uses the same status check. Only the extras handed
                            // to the picture step differ.
                            String Status = myDbHelper.DoCheckWorkorderNavigate_HDCCM(rmccmid, "HDCCM");
                            if (Status.contains("1")) {

                                Intent ccmfinaluploadintent = new Intent(context, HDCCMFinaluploadActivity.class);
                                ccmfinaluploadintent.putExtra("RMCCMID", rmccmid);
                                ccmfinaluploadintent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("DIVISION", division);
                                ccmfinaluploadintent.putExtra("USERNAME", username);
                                ccmfinaluploadintent.putExtra("USERID", userid);
                                ccmfinaluploadintent.putExtra("TAGNO", tagno);
                                ccmfinaluploadintent.putExtra("SIGNSAVE", sign);
                                ccmfinaluploadintent.putExtra("OFFLINE", offline);
                                ccmfinaluploadintent.putExtra("ASSETID", ccmassetids);
                                startActivity(ccmfinaluploadintent);
                                finish();

                            } else {

                                //Go To the new Page
                                Intent containPictureIntent = new Intent(context, HD_CCM_ContainPicture.class);
                                containPictureIntent.putExtra("RMCCMID", rmccmid);
                                containPictureIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                containPictureIntent.putExtra("TAGNO", tagno);
                                containPictureIntent.putExtra("DIVISION", division);
                                containPictureIntent.putExtra("USERID", userid);
                                containPictureIntent.putExtra("USERNAME", username);
                                // When offline, the picture step gets OFFLINEHDCCMSIGN and
                                // HDCCMOFFLINE instead of the online values.
                                containPictureIntent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                                containPictureIntent.putExtra("ASSETID", ccmassetids);
                                containPictureIntent.putExtra("OFFLINE", "HDCCMOFFLINE");
                                startActivity(containPictureIntent);
                                finish();
                            }
                        }

                    }

                    // No path: the texts typed in row_four are not saved. Instead the target type
                    // id is forced to "1" and the maintenance duration to "0" before routing.
                    if (mAnimCheckBox_intimate_to_close_no.isChecked()) {

                        //Update
                        myDbHelper.UPDATE_FINALPAGE_STATUS(rmccmid, "HDCCM", "SELECT_TO_CLOSE", "8", "1");

                        //Target Type id
                        temp_CCMTargetTypeid = "1";
                        // This overwrites the value that GetCCM_TypeID_TargetID wrote at start-up.
                        // Whatever id the record had before, it now holds "1".
                        myDbHelper.set_hdccm_target_typeid_intimate_to_close_no(rmccmid, temp_CCMTargetTypeid);

                        temp_maintenanceDuration = "0";
                        myDbHelper.set_hdccm_maintenance_duration_intimate_to_close_no(rmccmid, temp_maintenanceDuration);

                        //DoCheck INTERNET
                        if (CheckInternet()) {

                            // Routing here follows exactly the same status and connectivity rules
                            // as the Yes path.
                            String Status = myDbHelper.DoCheckWorkorderNavigate_HDCCM(rmccmid, "HDCCM");
                            if (Status.contains("1")) {

                                Intent ccmfinaluploadintent = new Intent(context, HDCCMFinaluploadActivity.class);
                                ccmfinaluploadintent.putExtra("RMCCMID", rmccmid);
                                ccmfinaluploadintent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("DIVISION", division);
                                ccmfinaluploadintent.putExtra("USERNAME", username);
                                ccmfinaluploadintent.putExtra("USERID", userid);
                                ccmfinaluploadintent.putExtra("TAGNO", tagno);
                                ccmfinaluploadintent.putExtra("SIGNSAVE", sign);
                                ccmfinaluploadintent.putExtra("OFFLINE", offline);
                                ccmfinaluploadintent.putExtra("ASSETID", ccmassetids);
                                startActivity(ccmfinaluploadintent);
                                finish();
                            } else {

                                //Go To the new Page
                                Intent containPictureIntent = new Intent(context, HD_CCM_ContainPicture.class);
                                containPictureIntent.putExtra("RMCCMID", rmccmid);
                                containPictureIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                containPictureIntent.putExtra("TAGNO", tagno);
                                containPictureIntent.putExtra("DIVISION", division);
                                containPictureIntent.putExtra("USERID", userid);
                                containPictureIntent.putExtra("USERNAME", username);
                                containPictureIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                                containPictureIntent.putExtra("ASSETID", ccmassetids);
                                containPictureIntent.putExtra("OFFLINE", "HDCCMONLINE");
                                startActivity(containPictureIntent);
                                finish();
                            }


                        } else {

                            String Status = myDbHelper.DoCheckWorkorderNavigate_HDCCM(rmccmid, "HDCCM");
                            if (Status.contains("1")) {

                                Intent ccmfinaluploadintent = new Intent(context, HDCCMFinaluploadActivity.class);
                                ccmfinaluploadintent.putExtra("RMCCMID", rmccmid);
                                ccmfinaluploadintent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                ccmfinaluploadintent.putExtra("DIVISION", division);
                                ccmfinaluploadintent.putExtra("USERNAME", username);
                                ccmfinaluploadintent.putExtra("USERID", userid);
                                ccmfinaluploadintent.putExtra("TAGNO", tagno);
                                ccmfinaluploadintent.putExtra("SIGNSAVE", sign);
                                ccmfinaluploadintent.putExtra("OFFLINE", offline);
                                ccmfinaluploadintent.putExtra("ASSETID", ccmassetids);
                                startActivity(ccmfinaluploadintent);
                                finish();

                            } else {

                                Intent containPictureIntent = new Intent(context, HD_CCM_ContainPicture.class);
                                containPictureIntent.putExtra("RMCCMID", rmccmid);
                                containPictureIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                containPictureIntent.putExtra("TAGNO", tagno);
                                containPictureIntent.putExtra("DIVISION", division);
                                containPictureIntent.putExtra("USERID", userid);
                                containPictureIntent.putExtra("USERNAME", username);
                                containPictureIntent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                                containPictureIntent.putExtra("ASSETID", ccmassetids);
                                containPictureIntent.putExtra("OFFLINE", "HDCCMOFFLINE");
                                startActivity(containPictureIntent);
                                finish();
                            }
                        }


                    }
                } else {
                    // Shown only when neither box is checked, for example if both have been
                    // cleared.
                    Toast.makeText(context, "Select Intimate to Close Options ", Toast.LENGTH_LONG).show();
                }
            }
        });

        //Button Show Popupbdm
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the menu created once in InitUI. Its item handler is registered just
                // below.
                popupmenu.show();
            }
        });

        // Handles the two overflow items. Any other item id falls through the switch and does
        // nothing.
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.menu_safety_instructions:

                        ShowSafetyDetails();

                        break;

                    case R.id.menu_standby:

                        // Standby confirmation dialog. Its Yes and No buttons are looked up after
                        // show(), once the content view is in place.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customcheckpoint);

                        TextView text = (TextView) dialog.findViewById(R.id.tv_confirmation);
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setText("Standby");

                        TextView text_title = (TextView) dialog.findViewById(R.id.titleofback);
                        text_title.setTextColor(getResources().getColor(R.color.textView_bg));
                        text_title.setText("Do you want to put Standby?");

                        // getWindow() can return null. The animation style is applied only when a
                        // window exists.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            //Set Animation
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;
                        }
                        dialog.show();

                        Button btn_check = (Button) dialog.findViewById(R.id.checkyes);
                        Button btn_uncheck = (Button) dialog.findViewById(R.id.checkno);

                        //Direct Assign End Time
                        Cursor cursorWoStartTime = myDbHelper.gethdccm_wo_starttime(rmccmid);
                        // The loop keeps only the last row's StartTime. The cursor is closed
                        // afterwards.
                        if (cursorWoStartTime.moveToFirst()) {
                            // Reads the record's work-order start time. If the cursor has no rows,
                            // WoStartTime keeps the value from the previous opening, or "" on the
                            // first opening.
                            do {

                                WoStartTime = cursorWoStartTime.getString(cursorWoStartTime.getColumnIndex("StartTime"));

                            } while (cursorWoStartTime.moveToNext());
                        }
                        cursorWoStartTime.close();

                        // End time is the moment the menu opens, formatted as yyyy-MM-dd HH:mm:ss
                        // in the default locale and time zone.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = df.format(c.getTime());

                        // Without a stored start time, start and end become the same instant, so
                        // the standby covers zero length.
                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;
                        }

                        btn_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ConnectivityManager connManager = (ConnectivityManager) HD_CCM_IntimatetoClose.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                if (connManager != null) {
                                    connManager.getActiveNetworkInfo();
                                }

                                //Get Standby Time(Start_Time)
                                Calendar c = Calendar.getInstance();
                                // The end time sent with standby is taken again at the moment of
                                // confirmation, not at the moment the menu opened, so it includes
                                // the time the dialog was open.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String formattedDate = df.format(c.getTime());
                                // The standby start comes from shared preferences under
                                // CCM_StandBy_Time. When that is empty, start falls back to the
                                // start read when the menu opened.
                                String StartTimeStand = msharedPreferences.getString(CCM_StandBy_Time, "");

                                if (StartTimeStand.isEmpty()) {
                                    StartTimeStand = WoStartTime;
                                }

                                // Example: if the preference is empty and the start read at menu
                                // open was 10:00:00, confirming at 10:05:30 sends 10:00:00 as
                                // start and 10:05:30 as end.
                                String end_time = formattedDate;
                                String start_time = StartTimeStand;

                                //If Working with Internet
                                if (CheckInternet()) {
                                    //Dailog Dismiss
                                    dialog.dismiss();
                                    //Call Standby when internet work
                                    common_class.UploadStandbyStatus("HDCCM", rmccmid, start_time, end_time, userid, username, division);
                                }
                                //If Working without Internet
                                else {

                                    // Offline standby marks the record as standby locally, stores
                                    // the start and end in a common standby table, and then leaves
                                    // for HD_CCMSwipeTabAct. The online branch above hands off to
                                    // Common_Class and stays on this screen.
                                    dialog.dismiss();

                                    //Standby Status When Internet not working
                                    myDbHelper.hdccmstatusStandby(rmccmid);

                                    myDbHelper.InsertCommonStandby(userid, "HDCCM", rmccmid, start_time, end_time);
                                    //Move to Next
                                    Intent hdccmswitch_hdccm = new Intent(context, HD_CCMSwipeTabAct.class);
                                    hdccmswitch_hdccm.putExtra("DIVISION", division);
                                    hdccmswitch_hdccm.putExtra("USERID", userid);
                                    hdccmswitch_hdccm.putExtra("USERNAME", username);
                                    startActivity(hdccmswitch_hdccm);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }
                            }
                        });

                        // No just cancels the dialog, and nothing is written.
                        btn_uncheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.cancel();

                            }

                        });
                        break;
                }
                // Returning false reports the click as not consumed, after the item's work has
                // already been done.
                return false;
            }
        });

    }

    /**
     * Fetches the safety list for rmccmid with the fixed second argument "2". A progress dialog
     * that cannot be cancelled stays up until the success or error listener dismisses it.
     */
    private void ShowSafetyDetails() {

        showDlg("Downloading please wait....");

        ServiceURL ObjService = new ServiceURL(context);
        String Get_HealthAndSafety = ObjService.GetSafetyDetails(rmccmid, "2");
        Log.i("SowSafety", Get_HealthAndSafety);
        // The request runs asynchronously through the shared Volley queue, so both listeners run
        // later on the main thread, possibly after the user has moved on.
        StringRequest getSafetyRequest = new StringRequest(Get_HealthAndSafety, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    dismissDialog();
                    // The progress dialog is dismissed and the list emptied before parsing. A
                    // parse failure therefore leaves the list empty and shows a toast.
                    safetyList_hdccms.clear();

                    // The JSON must be an object with a VwHealthSafety_API array whose items each
                    // have HealthSafetyName. A missing key throws and falls through to the catch
                    // below.
                    JSONObject jsonObj = new JSONObject(String.valueOf(response));
                    JSONArray jSafety = jsonObj.getJSONArray("VwHealthSafety_API");

                    int lengthJsonArr = jSafety.length();
                    if (lengthJsonArr > 0) {
                        String[] SafetyArray = new String[lengthJsonArr];
                        SafetyList_HDCCM safety_list = null;

                        // Each item becomes one SafetyList_HDCCM, in server order. SafetyData ends
                        // up holding only the last name.
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject cEmp = jSafety.getJSONObject(i);
                            SafetyData = cEmp.getString("HealthSafetyName");

                            safety_list = new SafetyList_HDCCM();
                            safety_list.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(safety_list);
                            SafetyArray[i] = cEmp.getString("HealthSafetyName");

                        }

                        // Joins the last name to itself for the log line, so a last entry "Gloves"
                        // logs as "GlovesGloves".
                        SafetyData = SafetyData + SafetyData;
                        Log.i("SowSafety", SafetyData);
                        String[] SafetyData_list = SafetyArray;
                        int ncount1 = SafetyData_list.length;
                        ShowSafetyAlert(SafetyData, safetyList_hdccms);

                    } else {
                        // An empty array shows a snackbar and no dialog.
                        SnackbarManager.show(Snackbar.with(context)
                                .text("No safety instructions found,please try again ")
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }
                } catch (Exception ex) {
                    dismissDialog();
                    Toast.makeText(HD_CCM_IntimatetoClose.this, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the progress dialog. The user gets no
                // message.
                dismissDialog();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Asks for JSON in the Accept header. No other headers are added.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(getSafetyRequest);
    }

    /**
     * Builds and shows the list dialog. The RecyclerView is set up after show(), and it stays
     * empty with a toast when the list has no items, which the caller above never passes.
     */
    private void ShowSafetyAlert(String strSafetyData, ArrayList<SafetyList_HDCCM> safetyLists) {

        final Dialog lAlert = new Dialog(context);
        lAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lAlert.setContentView(R.layout.activity_alertsafety);

        TextView text = (TextView) lAlert.findViewById(R.id.tv_confirmation);
        text.setTextColor(getResources().getColor(R.color.white));
        text.setText(" Safety Instructions ");

        // Showing the dialog first means the RecyclerView lookup below runs against a content view
        // that is already shown.
        lAlert.show();

        RecyclerView rc_safetylist = (RecyclerView) lAlert.findViewById(R.id.rc_safetylist);

        ImageView ok = (ImageView) lAlert.findViewById(R.id.btn_cancel_dialog);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lAlert.dismiss();
            }
        });

        if (safetyLists.size() > 0) {

            //Setup the RecyclerView
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyLists, HD_CCM_IntimatetoClose.this);
            // A new adapter and layout manager are made on each call. The adapter holds the same
            // list object that ShowSafetyDetails clears and refills.
            RecyclerView.LayoutManager RVL_weekDays = new LinearLayoutManager(getApplicationContext());
            rc_safetylist.setLayoutManager(RVL_weekDays);
            rc_safetylist.setItemAnimator(new DefaultItemAnimator());
            rc_safetylist.setAdapter(safetyAdapter_hdccm);
        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }

    }

    //Auto Smooth Scroll
    public void AutoSmoothScroll() {

        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        // Posting with a 100 ms delay lets the scroll run after onCreate has returned and the
        // container has been laid out.
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves the container 950 px to the right. HorizontalScrollView clamps this to its
                // scroll range.
                stepBar3Container.smoothScrollBy(950, 0);
            }
        }, 100);

    }

    /**
     * Loads CCMTargetTypeID for the record and writes it straight back through the No-path setter,
     * then uses that id to look up MaintenanceDuration. With several rows the last one wins. With
     * none, the id stays "" and "" is written back.
     */
    private void GetCCM_TypeID_TargetID() {

        Cursor cCorrectiveaction = myDbHelper.gethdccm_ccmtarget_type_id(rmccmid);
        if (cCorrectiveaction.moveToFirst()) {
            do {
                temp_CCMTargetTypeid = cCorrectiveaction.getString(cCorrectiveaction.getColumnIndex("CCMTargetTypeID"));
            } while (cCorrectiveaction.moveToNext());
        }
        cCorrectiveaction.close();

        //Puting the RM_CCM_Targetypeid
        myDbHelper.set_hdccm_target_typeid_intimate_to_close_no(rmccmid, temp_CCMTargetTypeid);

        // The lookup uses the id read just above, so it has to follow the first query.
        Cursor c = myDbHelper.get_maintenance_duration_from_hdccmtargetype(rmccmid, temp_CCMTargetTypeid);
        if (c.moveToFirst()) {
            do {
                temp_maintenanceDuration = c.getString(c.getColumnIndex("MaintenanceDuration"));
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Loads the saved corrective-action and carried-out texts, keeping the last row. With no rows
     * both stay "", so the Yes restore sets empty text.
     */
    private void GetCorrectiveAction() {
        Cursor cCorrectiveaction = myDbHelper.gethdccm_correction_carriedout(rmccmid);
        if (cCorrectiveaction.moveToFirst()) {
            do {
                temp_correctiveaction = cCorrectiveaction.getString(cCorrectiveaction.getColumnIndex("correctiveaction"));
                temp_carriedout = cCorrectiveaction.getString(cCorrectiveaction.getColumnIndex("carriedout"));
            } while (cCorrectiveaction.moveToNext());
        }
        cCorrectiveaction.close();
    }

    /**
     * Sets isintimated from the ITCFlag column of the last matching row. With no rows it stays
     * null, which the restore in InitUI treats as No.
     */
    private void GetIntemateToclose() {

        Cursor cCorrectiveaction = myDbHelper.gethdccm_IntimateData_for_checking(rmccmid);
        if (cCorrectiveaction.moveToFirst()) {
            do {
                isintimated = cCorrectiveaction.getString(cCorrectiveaction.getColumnIndex("ITCFlag"));
            } while (cCorrectiveaction.moveToNext());
        }
        cCorrectiveaction.close();
    }

    /**
     * Used only for the Yes panel. With true, the first view fades in and the other two fade out,
     * each over mShortAnimationDuration, and become GONE only when their fade ends.
     */
    private void showContentOrLoadingIndicator_I(boolean booleanHideLoadingIndicator, final View viewShowLoadingIndicator, final View viewShowContent, final View viewHideContent) {

        // With false, the roles reverse and the first view is faded out by both animations below.
        final View showMe = booleanHideLoadingIndicator ? viewShowLoadingIndicator : viewShowContent;
        final View hideMe = booleanHideLoadingIndicator ? viewShowContent : viewShowLoadingIndicator;
        // Alpha is reset to 0 before the view is made visible, so the fade starts from transparent
        // even if the view was already showing.
        showMe.setAlpha(0f);
        showMe.setVisibility(View.VISIBLE);
        showMe.animate().alpha(1f).setDuration(mShortAnimationDuration).setListener(null);
        // GONE is set in onAnimationEnd rather than at once, so the view keeps its space until it
        // has faded out.
        hideMe.animate().alpha(0f).setDuration(mShortAnimationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideMe.setVisibility(View.GONE);
            }
        });

        // With true this is the third view, so a call with (row_four, row_two, row_three) ends
        // with only row_four visible.
        final View hideMe1_I = booleanHideLoadingIndicator ? viewHideContent : viewShowLoadingIndicator;

        hideMe1_I.animate().alpha(0f).setDuration(mShortAnimationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideMe1_I.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Used for the No panel. With true, the first and second views both fade in and the third
     * fades out to GONE. Called as (row_two, row_three, row_four), it shows rows two and three and
     * hides row four.
     */
    private void showContentOrLoadingIndicator_II(boolean booleanHideLoadingIndicator, final View viewShowLoadingIndicator, final View viewShowContent, final View viewHideContent) {

        // With false, the third view is both faded in here and faded out below. Every shown call
        // passes true.
        final View showMe = booleanHideLoadingIndicator ? viewShowLoadingIndicator : viewHideContent;
        final View hideMe = booleanHideLoadingIndicator ? viewShowContent : viewHideContent;
        showMe.setAlpha(0f);
        showMe.setVisibility(View.VISIBLE);
        showMe.animate().alpha(1f).setDuration(mShortAnimationDuration).setListener(null);
        // Despite its name this view is faded in, not hidden.
        hideMe.setAlpha(0f);
        hideMe.setVisibility(View.VISIBLE);
        hideMe.animate().alpha(1f).setDuration(mShortAnimationDuration).setListener(null);

        // With true this is the third view, the only one that ends up GONE.
        final View hideMe1_II = booleanHideLoadingIndicator ? viewHideContent : viewShowLoadingIndicator;

        hideMe1_II.animate().alpha(0f).setDuration(mShortAnimationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideMe1_II.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Called before a checkbox switch writes to the database. It must be paired with
     * set_CheckBox_Enabled_working, or both boxes stay unusable.
     */
    private void set_CheckBox_Disabled_not_working() {

        mAnimCheckBox_intimate_to_close_yes.setEnabled(false);
        mAnimCheckBox_intimate_to_close_no.setEnabled(false);

    }

    /**
     * Re-enables both boxes at the end of each Yes or No listener.
     */
    private void set_CheckBox_Enabled_working() {

        mAnimCheckBox_intimate_to_close_yes.setEnabled(true);
        mAnimCheckBox_intimate_to_close_no.setEnabled(true);

    }

    /**
     * Creates a new dialog on every call and overwrites pDialog. dismissDialog only ever closes
     * the most recent one.
     */
    private void showDlg(String message) {

        pDialog = new ProgressDialog(context);
        // Not cancellable, so the back key cannot close it. Only dismissDialog, called from the
        // request listeners, removes it.
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * The guard avoids a NullPointerException when no dialog has been created, and a dismiss on a
     * dialog that is not showing.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Hides the keyboard only when some view has focus, because its window token is needed for the
     * call.
     */
    public void hideSoftKeyboard() {

        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reports connectivity from the active network only. The Done routing and the standby upload
     * both branch on this result.
     */
    public boolean CheckInternet() {
        // Check for network connections
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // "Connecting" counts as online, so a network that never finishes connecting still takes
        // the online branch.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
