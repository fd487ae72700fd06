/*
 * Screen in a multi-step work order flow where the user picks the assisting staff for the work
 * order identified by bdmid, sets the invoice mode, and then continues to the next screen.
 * onCreate reads the launch extras, opens the DBAdapter, loads the work order number, invoice
 * flag, staff id list and contract and locality from the database, and binds the staff list
 * through a SimpleCursorAdapter. The search box and the Add/Remove dialog each run a fresh query
 * and swap the list adapter through replaceListAdapter, which closes the previous cursor. Done
 * runs CheckIntentService, which checks the observation fields and then opens the observation,
 * final-upload or picture screen. The database helper is opened in onCreate and closed in
 * onDestroy, and the listeners share searchkey, the contract and locality ids and the intent
 * values.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

/**
 * Fields hold the launch extras and values loaded in onCreate, and the listeners and
 * CheckIntentService reuse them when they build follow-up intents, so they must be set before any
 * listener can fire.
 */
public class RM_BDMSecondaryEmp extends Activity {

    /**
     * bdmwono starts as the RMBDMNO extra and is replaced from the database in onCreate; secondary
     * and secondarys hold the StaffID text read from the tapped row; isinvoicetmp holds the most
     * recently read IsInvoiced value.
     */
    String division, userid, bdmid, assetid, bdmwono, sign, offline, secondary, secondarys, username, isinvoicetmp, tagno;
    ListView checklist;
    DBAdapter myDbHelper;
    Button bt_back_bdm_secemp, done, bt_popupbdm, popupanalysis;
    TextView textView_Display, list_heading;
    EditText editText_Search;
    CheckBox checkBox_withinvoice, checkBox_withoutinvoice;
    /**
     * Cursor behind the list after the initial load or a search; the adapter built on it owns it,
     * and replaceListAdapter closes it once a newer adapter takes over.
     */
    Cursor c;
    /**
     * Raw text of the search box, still holding any quotes; an empty value makes the Add/Remove
     * handlers query in Type-I mode, and anything else makes them use Type-II with the quotes
     * stripped.
     */
    String searchkey = "";
    /**
     * toViews and fromColumns are paired by index: username goes to bdmsecondaryname, IsBDM to
     * bdmsecondaryisppm, ID to bdmid and StaffID to bdmsecondarystaffids. Every cursor bound with
     * them must expose these column names, and SimpleCursorAdapter also needs an _id column.
     */
    static int[] toViews = new int[]{R.id.bdmsecondaryname, R.id.bdmsecondaryisppm, R.id.bdmid, R.id.bdmsecondarystaffids};
    static String[] fromColumns = new String[]{"username", "IsBDM", "ID", "StaffID"};
    /**
     * Comma-separated staff id list, current user first, built in onCreate and passed to the first
     * list query.
     */
    String staffids = "";
    String wo_contractid = "";
    String wo_localityid = "";
    /**
     * Sign and online/offline markers forwarded to later screens; DosetSignOffline sets them from
     * connectivity.
     */
    String sign_intent = "";
    String offline_intetn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_hd_common_bdm_secondary_emp);
        // getExtras returns null when the launching intent has no extras, so every entry into this
        // screen must supply them or the next line throws.
        Bundle extras = getIntent().getExtras();
        bdmid = extras.getString("RMBDMID");
        assetid = extras.getString("ASSETID");
        tagno = extras.getString("TAGNO");
        username = extras.getString("USERNAME");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        // Fallback only; the loop over getrmbdm_wo_no below overwrites it whenever that cursor has
        // a row.
        bdmwono = extras.getString("RMBDMNO");

        sign_intent = extras.getString("SIGNSAVE");
        offline_intetn = extras.getString("OFFLINE");

        checklist = (ListView) findViewById(R.id.bdmsecondarylist);
        done = (Button) findViewById(R.id.bdmSecondaryDone);
        textView_Display = (TextView) findViewById(R.id.msg_display);
        checkBox_withinvoice = (CheckBox) findViewById(R.id.check_withinvoice);
        checkBox_withoutinvoice = (CheckBox) findViewById(R.id.check_withoutinvoice);
        editText_Search = (EditText) findViewById(R.id.edittext_hdbdmsecondarySearch);
        bt_back_bdm_secemp = (Button) findViewById(R.id.bt_back_bdm_secemp);
        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        // The popup button is hidden on this screen; the analysis menu is reached through
        // popupanalysis instead.
        bt_popupbdm.setVisibility(View.GONE);
        list_heading = (TextView) findViewById(R.id.list_heading);
        list_heading.setText("Facility Auditing");

        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        // Marks step 7 of the 11-step bar as reached and disables touch, so the bar only displays
        // progress.
        stepBarView.setAllowTouchStepTo(7);
        stepBarView.setReachedStep(7);
        stepBarView.setEnabled(false);
        stepBarView.setMaxCount(11);
        // Scrolls the step bar container a moment after layout so the reached step comes into
        // view.
        AutoSmoothScroll();
        //do offline and online
        DosetSignOffline();

        // The helper must be open before DeleteEmployeeRecords and every query below, and it stays
        // open for the listeners until onDestroy closes it.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        //Delete Employee records
        DeleteEmployeeRecords();

        //Popup Menu
        popupanalysis = (Button) findViewById(R.id.popupanalysis);
        // The popup is anchored to popupanalysis; its only handled item opens the analysis view
        // and passes just RMBDMID. Returning false reports the click as not consumed.
        final PopupMenu popupmenu = new PopupMenu(RM_BDMSecondaryEmp.this, popupanalysis);
        popupmenu.inflate(R.menu.rm_bdm_checkpointscreen_popup);
        popupanalysis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popupmenu.show();

            }
        });
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popupanalysisdetail_in_checkpoint:
                        Intent analysisintent = new Intent(RM_BDMSecondaryEmp.this, RM_BDM_Analysis_View.class);
                        analysisintent.putExtra("RMBDMID", bdmid);
                        startActivity(analysisintent);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Each pass overwrites bdmwono, so the last row wins; with no rows the extra value from
        // the intent stays.
        final Cursor cwono = myDbHelper.getrmbdm_wo_no(bdmid);
        if (cwono.moveToFirst()) {
            do {
                bdmwono = cwono.getString(cwono.getColumnIndex("workorderno"));
            } while (cwono.moveToNext());
        }
        cwono.close();

        // Reset before reading: if the cursor has no rows, isinvoicetmp stays "", which is neither
        // null nor "0", so the else branch below checks "with invoice". A row whose IsInvoiced
        // column is SQL NULL gives null from getString, which counts as not invoiced.
        isinvoicetmp = "";
        Cursor cisinvoice = myDbHelper.getrmbdmisinvoicedata(bdmid);
        if (cisinvoice.moveToFirst()) {
            do {
                isinvoicetmp = cisinvoice.getString(cisinvoice.getColumnIndex("IsInvoiced"));
            } while (cisinvoice.moveToNext());
        }
        cisinvoice.close();


        // Only the exact value "0" or a missing value means the work order is not yet invoiced.
        // In that case "without invoice" starts checked; any other value checks "with invoice".
        if (isinvoicetmp == null || isinvoicetmp.equalsIgnoreCase("0")) {
            // Only the "without invoice" box is set here; "with invoice" keeps its layout default
            // on this path.
            checkBox_withoutinvoice.setChecked(true);
        } else {
            checkBox_withoutinvoice.setChecked(false);
            checkBox_withinvoice.setChecked(true);
        }

        // Acts only when a click checks the box; a click that unchecks it does nothing, so both
        // boxes can end up unchecked.
        checkBox_withinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the invoice flag on every click instead of trusting the checkbox state.
                // Only an uninvoiced ("0" or missing) work order is switched to WITH_INVOICE. It
                // then goes to the invoice screen and this screen finishes, so the user cannot
                // return to it with Back.
                if (((CheckBox) v).isChecked()) {
                    // Same read as in onCreate: the last row's IsInvoiced value wins and no rows
                    // leaves "".
                    isinvoicetmp = "";

                    Cursor cisinvoice = myDbHelper.getrmbdmisinvoicedata(bdmid);
                    if (cisinvoice.moveToFirst()) {
                        do {
                            isinvoicetmp = cisinvoice.getString(cisinvoice.getColumnIndex("IsInvoiced"));
                        } while (cisinvoice.moveToNext());
                    }
                    cisinvoice.close();

                    if (isinvoicetmp == null || isinvoicetmp.equals("0")) {
                        checkBox_withoutinvoice.setChecked(false);
                        // The database is updated before the invoice screen starts, so that screen
                        // and later reads of IsInvoiced see WITH_INVOICE.
                        myDbHelper.rmbdmworkorderinvoiceupdation("WITH_INVOICE", bdmid);
                        Intent intent = new Intent(RM_BDMSecondaryEmp.this, RM_Bdm_workorder_Invoice.class);
                        intent.putExtra("RMBDMID", bdmid);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("RMBDMNO", bdmwono);
                        startActivity(intent);
                        finish();
                    } else {
                        // On this path the box the user just checked stays checked, and the
                        // "without invoice" box is not touched.
                        Toast.makeText(RM_BDMSecondaryEmp.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        // Like the other box, this handler acts only when a click checks it, and it never writes
        // to the database.
        checkBox_withoutinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "without invoice" is allowed only while the flag is "0" or missing.
                // Otherwise this box is unchecked again and the user is told an invoice already
                // exists.
                if (((CheckBox) v).isChecked()) {
                    isinvoicetmp = "";

                    Cursor cisinvoice = myDbHelper.getrmbdmisinvoicedata(bdmid);
                    if (cisinvoice.moveToFirst()) {
                        do {
                            isinvoicetmp = cisinvoice.getString(cisinvoice.getColumnIndex("IsInvoiced"));
                        } while (cisinvoice.moveToNext());
                    }
                    cisinvoice.close();

                    if (isinvoicetmp == null || isinvoicetmp.equals("0")) {
                        // Mutual exclusion only: unchecks "with invoice" in the UI without
                        // changing the stored invoice flag.
                        checkBox_withinvoice.setChecked(false);
                    } else {
                        checkBox_withoutinvoice.setChecked(false);
                        Toast.makeText(RM_BDMSecondaryEmp.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        //selection of secondary staff
        staffids = userid + ",";

        // Builds staffids as userid followed by each secondary StaffID, with a comma after every
        // id except the last. Example: userid U1 and rows S1, S2 give "U1,S1," after the first row
        // (count 1 of 2) and "U1,S1,S2" after the second (count equals getCount). A single row
        // gives "U1,S1".
        int count = 0;
        Cursor secondarystaffid = myDbHelper.selectall_techrmexecution_secondarystaffid(bdmid);
        if (secondarystaffid.moveToFirst()) {
            do {
                count++;
                // getCount and count are compared as strings, which matches a numeric equality
                // test for these non-negative ints.
                if (String.valueOf(secondarystaffid.getCount()).equalsIgnoreCase("1")) {
                    staffids += secondarystaffid.getString(secondarystaffid.getColumnIndex("StaffID"));
                } else {
                    if (String.valueOf(secondarystaffid.getCount()).equalsIgnoreCase(String.valueOf(count))) {
                        staffids += secondarystaffid.getString(secondarystaffid.getColumnIndex("StaffID"));
                    } else {
                        staffids += secondarystaffid.getString(secondarystaffid.getColumnIndex("StaffID")) + ",";
                    }
                }
            } while (secondarystaffid.moveToNext());
        } else {
            // With no secondary rows the list is just the current user, with no trailing comma.
            staffids = userid;
        }
        secondarystaffid.close();

        // The last row's ContractID and LocalityID win; with no rows both stay "" and are passed
        // as such to every list query.
        Cursor crecord = myDbHelper.get_rmbdm_wo_contractlocalityid(bdmid);
        if (crecord.moveToFirst()) {
            do {
                wo_contractid = crecord.getString(crecord.getColumnIndex("ContractID"));
                wo_localityid = crecord.getString(crecord.getColumnIndex("LocalityID"));
            } while (crecord.moveToNext());
        }
        crecord.close();

        // If the query or adapter setup throws, the error is only printed and the list keeps no
        // adapter; replaceListAdapter's null check handles that case later.
        try {
            // Uses the full staffids list, while the search and Add/Remove queries pass only
            // userid.
            c = myDbHelper.rmbdmsecondaryemp(bdmid, staffids, wo_contractid, wo_localityid);
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.bdmsecondaryemployee, c, fromColumns, toViews);
            setFlagImage(adapter);
            checklist.setAdapter(adapter);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Only afterTextChanged does work, so each edit, including clearing the box, runs a new
        // query and replaces the list.
        editText_Search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                String searchString = s.toString();
                //prevent error caused by single quote in search keyword
                String newsearchstring = searchString.replaceAll("'", "");

                // Queries with the quote-stripped text; an empty string is passed through as is
                // when the box is cleared.
                c = myDbHelper.rmbdmsecondaryemp_empsearch(bdmid, newsearchstring, userid, wo_contractid, wo_localityid);
                // Stores the unstripped text, which the Add/Remove handlers use to choose Type-I
                // or Type-II and strip again before querying.
                searchkey = s.toString();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(RM_BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, c, fromColumns, toViews);
                setFlagImage(adapter);
                replaceListAdapter(adapter);
            }
        });

        // Goes back to the checkpoint screen with the same ids and the current sign/offline
        // markers, then finishes so this screen leaves the back stack.
        bt_back_bdm_secemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RM_BDMSecondaryEmp.this, RM_BDMCheckPoints.class);
                intent.putExtra("RMBDMID", bdmid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("RMBDMNO", bdmwono);
                intent.putExtra("SIGNSAVE", sign_intent);
                intent.putExtra("OFFLINE", offline_intetn);
                startActivity(intent);
                finish();
                // Runs after finish so the right-in/left-out slide applies to this transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        // Done does no work itself; CheckIntentService decides whether the flow can continue and
        // where it goes.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckIntentService();

            }
        });

        // The tapped row view is captured as yes so the dialog buttons read its
        // bdmsecondarystaffids text, which is bound to the StaffID column, at click time.
        checklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View yes, int arg2, long arg3) {

                try {
                    final Dialog dialogg = new Dialog(RM_BDMSecondaryEmp.this);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setContentView(R.layout.activity_ccmsecondaryempdia);

                    TextView tv_confirmation = (TextView) dialogg.findViewById(R.id.tv_confirmation);
                    tv_confirmation.setTextSize(18);
                    tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                    tv_confirmation.setText(" Assisted Employee ");

                    TextView tv_con = (TextView) dialogg.findViewById(R.id.titleofback);
                    tv_con.setTextSize(16);
                    tv_con.setTextColor(getResources().getColor(R.color.textView_bg));
                    tv_con.setText(" Please Confirm  ");


                    Window window = dialogg.getWindow();
                    if (window != null) {
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    // Buttons are looked up after show; both belong to the dialog's own content
                    // view.
                    dialogg.show();

                    Button yess = (Button) dialogg.findViewById(R.id.checkyes);
                    Button noo = (Button) dialogg.findViewById(R.id.checkno);

                    // checkyes becomes Add, which marks the staff via rmbdmsecondarystatustrue,
                    // and checkno becomes Remove, which uses rmbdmsecondarystatusfalse.
                    yess.setText(" Add ");
                    noo.setText(" Remove ");


                    yess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the update query, so a failing query cannot
                            // leave it open.
                            dialogg.cancel();

                            TextView Id = (TextView) yes.findViewById(R.id.bdmsecondarystaffids);
                            secondary = Id.getText().toString();
                            // This local cursor shadows the field c; the new cursor is held only
                            // by the adapter built on it, which closes it when it is later
                            // replaced.
                            Cursor c;
                            // An empty search key sends Type-I with an empty filter, otherwise
                            // Type-II with the quote-stripped key, so the refreshed list keeps the
                            // current search applied.
                            if (searchkey.length() == 0) {
                                c = myDbHelper.rmbdmsecondarystatustrue(secondary, bdmid, "Type-I", "", userid, wo_contractid, wo_localityid);
                            } else {
                                //prevent error caused by single quote in search keyword
                                String newsearchstring = searchkey.toString().replaceAll("'", "");
                                c = myDbHelper.rmbdmsecondarystatustrue(secondary, bdmid, "Type-II", newsearchstring, userid, wo_contractid, wo_localityid);
                            }
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(RM_BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, c, fromColumns, toViews);
                            setFlagImage(adapter);
                            replaceListAdapter(adapter);
                        }
                    });
                    noo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.cancel();

                            TextView Id = (TextView) yes.findViewById(R.id.bdmsecondarystaffids);
                            secondarys = Id.getText().toString();
                            Cursor c;
                            if (searchkey.length() == 0) {
                                // Mirror of the Add handler: same mode choice and list refresh,
                                // but through rmbdmsecondarystatusfalse with the id in secondarys.
                                c = myDbHelper.rmbdmsecondarystatusfalse(secondarys, bdmid, "Type-I", "", userid, wo_contractid, wo_localityid);
                            } else {
                                //prevent error caused by single quote in search keyword
                                String newsearchstring = searchkey.toString().replaceAll("'", "");
                                c = myDbHelper.rmbdmsecondarystatusfalse(secondarys, bdmid, "Type-II", newsearchstring, userid, wo_contractid, wo_localityid);
                            }
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(RM_BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, c, fromColumns, toViews);
                            setFlagImage(adapter);
                            replaceListAdapter(adapter);
                        }
                    });

                } catch (Exception e) {
                    // Only errors raised while building the dialog reach this toast; errors thrown
                    // later inside the button handlers are not caught here.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The marker pair is fixed once from connectivity when the screen is created.
     * CheckIntentService checks connectivity again, and on its non-upload paths it sends literal
     * markers instead of these fields.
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
     * Reads corrective action and carried-out text for the work order. If either is empty it sends
     * the user back to the observation screen. Otherwise it records assist selection when at least
     * one other staff member is marked, then asks DoCheckWorkorderNavigate_HDCCM where to go: a
     * result containing "1" opens final upload, and anything else records the current user and
     * opens the picture screen.
     */
    private void CheckIntentService() {
        // Both default to "", so a work order with no row fails the check below and is sent back
        // to the observation screen.
        String currectvieaction = "";
        String carriedout_narration = "";
        Cursor crecord = myDbHelper.getRMBDMWO_correct_carriedout(bdmid);
        if (crecord.moveToFirst()) {
            do {
                currectvieaction = crecord.getString(crecord.getColumnIndex("currectiveaction"));
                carriedout_narration = crecord.getString(crecord.getColumnIndex("carriedout"));
            } while (crecord.moveToNext());
        }
        crecord.close();

        // Either field empty is enough to redirect; this screen finishes, so returning means going
        // through the observation flow again.
        if (currectvieaction.equals("") || carriedout_narration.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter currective action and Carriedout", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(RM_BDMSecondaryEmp.this, RM_BDMObservation.class);
            intent.putExtra("RMBDMID", bdmid);
            intent.putExtra("TAGNO", tagno);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("RMBDMNO", bdmwono);
            intent.putExtra("SIGNSAVE", sign_intent);
            intent.putExtra("OFFLINE", offline_intetn);
            startActivity(intent);
            finish();
        } else {
            // Selects rows of rmbdmsecondaryemp for this ID where IsBDM is 'True' and StaffID
            // differs from the current user, i.e. assistants chosen through the Add button.
            String check_wo_for_update_record = "select * from rmbdmsecondaryemp where StaffID <> '" + userid + "' and IsBDM  = 'True' and ID = '" + bdmid + "'";
            int asssistcount = 0;
            asssistcount = myDbHelper.commonCount(check_wo_for_update_record);
            // The status update runs only when commonCount reports at least one such row; with
            // zero rows no assist status is written.
            if (asssistcount > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDCCM", "SELECT_ASSIST_EMP", "7");
            }
            //Online navigation
            if (CheckInternet()) {
                // Tested with contains, so any result holding the digit 1, for example "1" or
                // "10", opens the final upload screen.
                String NavigationType = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM");
                Log.i("NavigationType1", NavigationType);
                if (NavigationType.contains("1")) {
                    // Final-upload intent, tagged RM_BDM for both UPLOAD and StaffType, carrying
                    // the markers set in onCreate.
                    Intent syncnavigateintent = new Intent(RM_BDMSecondaryEmp.this, RMBDMFinaluploadActivity.class);
                    syncnavigateintent.putExtra("RMBDMID", bdmid);
                    syncnavigateintent.putExtra("RMBDMNO", bdmwono);
                    syncnavigateintent.putExtra("UPLOAD", "RM_BDM");
                    syncnavigateintent.putExtra("StaffType", "RM_BDM");
                    syncnavigateintent.putExtra("DIVISION", division);
                    syncnavigateintent.putExtra("USERNAME", username);
                    syncnavigateintent.putExtra("USERID", userid);
                    syncnavigateintent.putExtra("TAGNO", tagno);
                    syncnavigateintent.putExtra("ASSETID", assetid);
                    syncnavigateintent.putExtra("SIGNSAVE", sign_intent);
                    syncnavigateintent.putExtra("OFFLINE", offline_intetn);
                    startActivity(syncnavigateintent);
                    finish();
                } else {
                    Log.i("NavigationType1", NavigationType);
                    //Update Secondary Staff to table
                    myDbHelper.insertrmbdmsecondary(userid, username, bdmid);

                    // Written after the current user is recorded and before leaving. The offline
                    // branch below does not write this NEXT_BTN_CLICK status.
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDCCM", "NEXT_BTN_CLICK", "7");

                    Intent intent = new Intent(RM_BDMSecondaryEmp.this, RM_BDM_ContainPicture.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    // Literal online markers are sent here, matching the fields only if
                    // connectivity has not changed since onCreate.
                    intent.putExtra("SIGNSAVE", "ONLINERMBDMSIGN");
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("OFFLINE", "RMBDMONLINE");
                    startActivity(intent);
                    finish();
                }
            } else {
                //Procedure For offline method
                String NavigationType = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM");
                // Offline path: same navigation test and final-upload intent as online, but the
                // non-upload branch skips the NEXT_BTN_CLICK status update.
                Log.i("NavigationType2", NavigationType);
                if (NavigationType.contains("1")) {
                    Intent dintent = new Intent(RM_BDMSecondaryEmp.this, RMBDMFinaluploadActivity.class);
                    dintent.putExtra("RMBDMID", bdmid);
                    dintent.putExtra("RMBDMNO", bdmwono);
                    dintent.putExtra("UPLOAD", "RM_BDM");
                    dintent.putExtra("StaffType", "RM_BDM");
                    dintent.putExtra("DIVISION", division);
                    dintent.putExtra("USERNAME", username);
                    dintent.putExtra("USERID", userid);
                    dintent.putExtra("TAGNO", tagno);
                    dintent.putExtra("ASSETID", assetid);
                    dintent.putExtra("SIGNSAVE", sign_intent);
                    dintent.putExtra("OFFLINE", offline_intetn);
                    startActivity(dintent);
                    finish();
                } else {
                    Log.i("NavigationType2", NavigationType);
                    // Records the current user with the same call as the online path before
                    // opening the picture screen.
                    myDbHelper.insertrmbdmsecondary(userid, username, bdmid);

                    Intent intent = new Intent(RM_BDMSecondaryEmp.this, RM_BDM_ContainPicture.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    // Literal offline markers, chosen by the connectivity check in
                    // CheckIntentService rather than by the fields.
                    intent.putExtra("SIGNSAVE", "OFFLINERMBDMSIGN");
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("OFFLINE", "RMBDMOFFLINE");
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Called once in onCreate, before the list is loaded.
     */
    private void DeleteEmployeeRecords() {
        //Update Secondary Staff to table
        myDbHelper.insertrmbdmsecondary(userid, username, bdmid);
        // Runs after insertrmbdmsecondary, so when this method returns, rmbdmsecondaryemp holds no
        // row whose StaffID equals the current user's id.
        String query2 = "delete from rmbdmsecondaryemp where StaffID='" + userid + "'";
        myDbHelper.commondelete(query2);
    }

    /**
     * Swaps in the adapter for a fresh query and closes the cursor of the adapter it replaces, so
     * each query cursor is closed once it is no longer shown.
     */
    private void replaceListAdapter(SimpleCursorAdapter adapter) {
        SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) checklist.getAdapter();
        // The new adapter is set before the old cursor is closed, so the list is never bound to a
        // closed cursor.
        checklist.setAdapter(adapter);
        // Null when the initial load in onCreate failed, so there is nothing to close; the cast
        // holds because only SimpleCursorAdapters are set on this list.
        if (oldAdapter != null) {
            oldAdapter.getCursor().close();
        }
    }

    /**
     * The 100 ms delay lets the container finish layout first; the scroll then moves 600 pixels to
     * the right.
     */
    public void AutoSmoothScroll() {

        final HorizontalScrollView stepBar3Container;
        stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(600, 0);
            }
        }, 100L);

    }

    /**
     * Leaving goes only through bt_back_bdm_secemp or Done, both of which start the next screen
     * explicitly and finish this one.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Closes the helper opened in onCreate, after which no listener on this screen may query it.
     */
    @Override
    protected void onDestroy() {
        myDbHelper.close();
        super.onDestroy();
    }

    /**
     * Installs a binder that draws the IsBDM column as an image and lets every other column bind
     * as plain text.
     */
    public void setFlagImage(SimpleCursorAdapter adapter) {
        try {

            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

                public boolean setViewValue(View v, Cursor c, int columnIndex) {
                    int vid = v.getId();
                    // Only the flag ImageView is handled here; returning false for other views
                    // keeps SimpleCursorAdapter's default text binding.
                    if (vid == R.id.bdmsecondaryisppm) {
                        String isppm = c.getString(c
                                .getColumnIndex("IsBDM"));
                        boolean tr = isppm.equals("True");
                        boolean fl = isppm.equals("False");

                        // "True" maps to 0, "False" to 1, and any other value to 0. The comparison
                        // is case-sensitive, so "true" in lower case also shows rightnew.
                        int visible = tr ? 0 : fl ? 1 : 0;
                        ImageView rt = (ImageView) v;

                        switch (visible) {
                            case 0:
                                rt.setBackgroundResource(R.drawable.rightnew);
                                break;

                            case 1:
                                rt.setBackgroundResource(R.drawable.wrongnew);

                                break;

                        }
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A network that is still connecting counts as online, so the online paths may run before the
     * link is usable.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            return true;
        } else
            return false;
    }

}
