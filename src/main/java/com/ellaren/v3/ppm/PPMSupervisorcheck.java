/*
 * Shows the checkpoints of one PPM job so a supervisor can review them, mark some, give those a
 * status, and then go on to sign for approval or rejection. The job id arrives as the "ID" extra
 * and is copied into ppmid, which keys every DBAdapter query here. The checkpoint rows are shown
 * twice: a ListView bound straight to one cursor, and a RecyclerView fed from a list of
 * PPMSupervisorCheckpointList items that GetCheckPointDtata rebuilds after each change. Marking is
 * stored in the ischeckedstatus column, and UpdateCheckPointStatus reads that column back before
 * applying a status. Every route off the screen starts another activity and calls finish().
 */
package com.ellaren.v3.ppm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.ppm.ppmlist_adapter.PPMSupervisorCheckpointAdapter;
import com.ellaren.v3.ppm.ppmlist_adapter.PPMSupervisorCheckpointList;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WorkClicked so PPMSupervisorCheckpointAdapter can report a tapped row back through
 * onClick(View, int), with the row's position in ppmSupervisorCheckpointLists.
 */
public class PPMSupervisorcheck extends Activity implements WorkClicked {
    ListView supervisorcheck;
    /**
     * Fields shared across handlers: detailids is built once in onCreate; CP_SelectStatus goes to
     * each new adapter; checknames and checkid are set by the status spinner and read when saving;
     * userids is filled by the approval lookups.
     */
    String No, detailids = "", tagnoget = "", ppmid = "", assetid, CP_SelectStatus = "",
            contractid, localityid, userids, checkid, selected, checknames = "";
    DBAdapter myDbHelper;
    /**
     * Paired index by index with toViews: checkpoint goes to checkpointlist, detailsid to
     * detailsid, supervisorstatus to status, and pointno to mandataryflag. The pointno value is
     * bound by the ViewBinder in setFlagImage, not by the default text binding.
     */
    static String[] fromColumns = {"checkpoint", "detailsid", "supervisorstatus", "pointno"};
    static int[] toViews = {R.id.checkpointlist, R.id.detailsid, R.id.status, R.id.mandataryflag};
    Button approvel, reject, popnew, back, bt_next, check_status_apply_to_all, bt_clear, bt_img_cancel;
    TextView tagno;
    EditText et_remark, et_value;
    RecyclerView rc_checkpoints;
    /**
     * Spinner columns for the status dialog: checkstatusname goes into text1 and checkstatusid
     * into text2 of the platform spinner layouts.
     */
    String[] columns = {"checkstatusname", "checkstatusid"};
    int[] to = {android.R.id.text1, android.R.id.text2};
    String[] checkit = {"DONE", "NOT DONE", "PARTIALLY DONE", "NOT ATTENED", "NOT APPLICABLE"};
    Spinner spin_checkpoint_status_apply_to_all;
    CheckBox cb_selectall;
    /**
     * The adapter keeps a reference to ppmSupervisorCheckpointLists. GetCheckPointDtata clears and
     * refills this same list object, and onClick(View, int) indexes into it.
     */
    public PPMSupervisorCheckpointAdapter ppmSupervisorCheckpointAdapter;
    ArrayList<PPMSupervisorCheckpointList> ppmSupervisorCheckpointLists = new ArrayList<>();
    TextView txt_ppm_checkpoint_count;
    private Context context;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmsupervisorcheck);
        context = this;
        Bundle extras = getIntent().getExtras();
        // These four extras are read with no default. "ID" becomes ppmid below, and "TAGNO" is
        // shown on screen and passed to every activity started from here.
        No = extras.getString("ID");
        selected = extras.getString("DETAILSID");
        assetid = extras.getString("ASSETID");
        tagnoget = extras.getString("TAGNO");
        back = (Button) findViewById(R.id.bt_back_lityWithCount);
        bt_next = (Button) findViewById(R.id.bt_next);
        txt_ppm_checkpoint_count = (TextView) findViewById(R.id.txt_ppm_checkpoint_count);
        rc_checkpoints = (RecyclerView) findViewById(R.id.rc_checkpoints);
        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);

        approvel = (Button) findViewById(R.id.superApprovel);
        reject = (Button) findViewById(R.id.superReject);
        tagno = (TextView) findViewById(R.id.supertagnamechk);
        popnew = (Button) findViewById(R.id.bt_ext);

        // The approve and reject buttons start out hidden. Approval and rejection are offered
        // through the popup menu and the dialog behind bt_next.
        approvel.setVisibility(View.INVISIBLE);
        reject.setVisibility(View.INVISIBLE);

        // The step bar is fixed at step 2 and disabled, so it only shows where this screen sits in
        // the flow and cannot be used to jump between steps.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_ppmbarcode);
        stepBarView.setAllowTouchStepTo(2);
        stepBarView.setReachedStep(2);
        stepBarView.setEnabled(false);

        supervisorcheck = (ListView) findViewById(R.id.supervisorcheck);
        // The database is opened here, before the first query. GetCheckPointDtata and
        // UpdateSelectedCheckpoints call open() again before their own queries.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        // ppmid must be set before PPM_CheckPoints_Count and every cursor query below, because all
        // of them filter on it.
        ppmid = No;
        tagno.setText(tagnoget);

        // checkpoint count for this PPM
        PPM_CheckPoints_Count();

        // Declared final so the popnew click listener and the menu listener further down can use
        // this same menu instance.
        final PopupMenu popupmenu = new PopupMenu(PPMSupervisorcheck.this, popnew);
        popupmenu.inflate(R.menu.supervisorstatus);

        // getCheckpointSupervisor feeds the ListView only. The RecyclerView is filled separately
        // through getSupervisorcheckpoint in GetCheckPointDtata.
        Cursor c1 = myDbHelper.getCheckpointSupervisor(ppmid);
        SimpleCursorAdapter qts = new SimpleCursorAdapter(this, R.layout.activity_checkpointlist,
                c1, fromColumns, toViews);
        // The ViewBinder is installed before the adapter is attached, so the very first bind
        // already maps pointno to a flag image.
        setFlagImage(qts);
        supervisorcheck.setAdapter(qts);

        // Builds the RecyclerView with CP_SelectStatus still at its initial empty value, because
        // neither select-all branch has run yet.
        GetCheckPointDtata();

        try {
            List<String> labels = new ArrayList<String>();

            // This walks c1, the cursor the ListView adapter holds. SimpleCursorAdapter
            // moves the cursor to each row itself when binding, so walking it here does not
            // disturb the list. Every id gets a trailing comma, so ids 11 and 12 give "11,12,".
            // That string is passed on as "IDS".
            if (c1.moveToFirst()) {
                do {
                    String deailid = c1.getString(c1.getColumnIndex("detailsid"));
                    detailids = detailids + deailid + ",";
                } while (c1.moveToNext());
            }
        } catch (Exception e) {
            // Any failure while walking the cursor only shows the exception text. In that case
            // detailids keeps the ids gathered before the failure.
            Toast.makeText(getApplicationContext(), e.toString(),
                    Toast.LENGTH_LONG).show();
        }



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through this button always goes through a confirmation dialog. The
                // system back key does nothing on this screen (see onBackPressed).
                ShowAlertToStart();

            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the approve/reject dialog. Its OK button approves and its Cancel button
                // rejects, so closing the dialog with either button leaves the screen.
                ShowAlertApproveReject();

            }
        });
        // Runs on every change of the box's state, including the setChecked(false) call in
        // UpdateCheckPointStatus when the box was checked. That call therefore also goes through
        // the deselect branch below.
        cb_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (cb_selectall.isChecked()) {
                    Log.i("CheckAll", ppmid);
                    // Passes "1" for every checkpoint of this job. The count logged next asks how
                    // many rows of this ppmid now have ischeckedstatus '1'.
                    myDbHelper.UPDATE_CheckedStatus_Supervisor(ppmid, "PPM", "1");

                    Log.i("CheckAll", String.valueOf(myDbHelper.commonCount("select * from ppmsupervisordetails where ischeckedstatus " +
                             " =  '1' and  ppmid = '" + ppmid + "'")));
                    // CP_SelectStatus must be set before the reload, because SetRecyclerView
                    // passes it into the new adapter it creates.
                    CP_SelectStatus = "SelectALL";

                    GetCheckPointDtata();


                } else {
                    Log.i("CheckAll_uncheck", ppmid);
                    // Passing "0" is the counterpart of the "1" above. The reload then builds rows
                    // with the "DeSelectALL" marker.
                    myDbHelper.UPDATE_CheckedStatus_Supervisor(ppmid, "PPM", "0");
                    CP_SelectStatus = "DeSelectALL";
                    GetCheckPointDtata();

                }


            }
        });


        approvel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both hidden buttons start the same intent: SignatureActivity with the job id and
                // StaffType "2".
                Intent signconfirm = new Intent(PPMSupervisorcheck.this, SignatureActivity.class);
                signconfirm.putExtra("ID", No);
                signconfirm.putExtra("StaffType", "2");
                startActivity(signconfirm);
                finish();
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signconfirm = new Intent(PPMSupervisorcheck.this, SignatureActivity.class);
                signconfirm.putExtra("ID", No);
                signconfirm.putExtra("StaffType", "2");
                startActivity(signconfirm);
                finish();
            }
        });

        supervisorcheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The ids are read from the row's bound TextViews, where fromColumns placed
                // detailsid and checkpoint during binding.
                String checkdetailsid = ((TextView) view.findViewById(R.id.detailsid)).getText().toString();
                String chktxt = ((TextView) view.findViewById(R.id.checkpointlist)).getText().toString();

                Intent agentedit = new Intent(PPMSupervisorcheck.this, PPMSupervisorstatus.class);
                agentedit.putExtra("DETAILSID", checkdetailsid);
                agentedit.putExtra("ID", ppmid);
                // detailids carries every detail id of this job, comma-terminated, so the next
                // screen receives the whole set along with the chosen one.
                agentedit.putExtra("IDS", detailids);
                agentedit.putExtra("CHECKPOINT", chktxt);
                agentedit.putExtra("ASSETID", assetid);
                agentedit.putExtra("TAGNO", tagnoget);
                startActivity(agentedit);
                // finish() removes this screen from the back stack. Coming back means starting it
                // again with fresh extras.
                finish();
            }
        });


        popnew.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                popupmenu.show();
            }
        });

        // Returns true for every item, including ids not listed, so the menu always treats the
        // click as handled.
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.supervisorasset:
                        Intent ppmasset = new Intent(PPMSupervisorcheck.this, Assetdetails.class);
                        ppmasset.putExtra("ID", ppmid);
                        ppmasset.putExtra("ASSETID", assetid);
                        ppmasset.putExtra("TAGNO", tagnoget);
                        // FORBACK "3" is passed to Assetdetails along with the job id, asset id
                        // and tag number.
                        ppmasset.putExtra("FORBACK", "3");
                        startActivity(ppmasset);
                        finish();
                        // The transition override comes right after startActivity/finish and sets
                        // the animation for this switch.
                        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        break;
                    case R.id.cpoint_update:
                        // Opens the dialog that applies one status and remark to every marked
                        // checkpoint.
                        UpdateSelectedCheckpoints();
                        break;
                    case R.id.supervisorapproval:
                        // Same flow as ApproveProcess. A missing active network counts as offline,
                        // which selects the "OFFLINESUPERSIGN" / "SUPEROFFLINE" extras instead of
                        // "super" / "SUPERONLINE".
                        ConnectivityManager cm =
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnected();
                        if (isConnected) {
                            Cursor tags = myDbHelper.userid(ppmid);
                            if (tags.moveToFirst()) {
                                do {
                                    // The loop keeps overwriting userids, so the last row's Number
                                    // is the one used. For example, rows "7" then "9" give "9".
                                    // With no rows, userids keeps its earlier value.
                                    userids = tags.getString(tags.getColumnIndex("Number"));
                                } while (tags.moveToNext());

                            }
                            tags.close();
                            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, PPMSupervisorSignatureActivity.class);
                            signatureIntent.putExtra("TAGNO", tagnoget);
                            signatureIntent.putExtra("ASSETID", assetid);
                            signatureIntent.putExtra("ID", ppmid);
                            signatureIntent.putExtra("SIGNSAVE", "super");
                            signatureIntent.putExtra("USERID", userids);
                            signatureIntent.putExtra("StaffType", "2");
                            signatureIntent.putExtra("OFFLINE", "SUPERONLINE");
                            startActivity(signatureIntent);
                            finish();
                        } else {

                            Cursor tagss = myDbHelper.userid(ppmid);
                            if (tagss.moveToFirst()) {
                                do {
                                    userids = tagss.getString(tagss.getColumnIndex("Number"));
                                } while (tagss.moveToNext());

                            }
                            tagss.close();
                            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, PPMSupervisorSignatureActivity.class);
                            signatureIntent.putExtra("TAGNO", tagnoget);
                            signatureIntent.putExtra("ASSETID", assetid);
                            signatureIntent.putExtra("ID", ppmid);
                            signatureIntent.putExtra("SIGNSAVE", "OFFLINESUPERSIGN");
                            signatureIntent.putExtra("USERID", userids);
                            signatureIntent.putExtra("StaffType", "2");
                            signatureIntent.putExtra("OFFLINE", "SUPEROFFLINE");
                            startActivity(signatureIntent);
                            finish();

                        }
                        break;

                    case R.id.supervisorreject:


                        // Same flow as RejectProcess: SignatureActivity with StaffType "reject",
                        // and the online or offline extras chosen by network state. userids is not
                        // looked up on this path, so it holds whatever an earlier lookup stored,
                        // or null.
                        ConnectivityManager cms =
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworks = cms.getActiveNetworkInfo();
                        boolean isConnecteds = activeNetworks != null &&
                                activeNetworks.isConnected();
                        if (isConnecteds) {

                            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, SignatureActivity.class);
                            signatureIntent.putExtra("TAGNO", tagnoget);
                            signatureIntent.putExtra("ASSETID", assetid);
                            signatureIntent.putExtra("ID", ppmid);
                            signatureIntent.putExtra("SIGNSAVE", "super");
                            signatureIntent.putExtra("USERID", userids);
                            signatureIntent.putExtra("StaffType", "reject");
                            signatureIntent.putExtra("OFFLINE", "REJECTONLINE");
                            startActivity(signatureIntent);
                            finish();
                        } else {


                            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, SignatureActivity.class);
                            signatureIntent.putExtra("TAGNO", tagnoget);
                            signatureIntent.putExtra("ASSETID", assetid);
                            signatureIntent.putExtra("ID", ppmid);
                            signatureIntent.putExtra("SIGNSAVE", "OFFLINESUPERSIGN");
                            signatureIntent.putExtra("USERID", userids);
                            signatureIntent.putExtra("StaffType", "reject");
                            signatureIntent.putExtra("OFFLINE", "REJECTOFFLINE");
                            startActivity(signatureIntent);
                            finish();

                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds ppmSupervisorCheckpointLists from getSupervisorcheckpoint(ppmid). It clears the
     * list first so repeated calls do not stack up duplicates, then maps each column of a row onto
     * one item.
     */
    private void GetCheckPointDtata() {
        try {
            // This clear also empties the list that the current adapter holds, because the adapter
            // shares this same object.
            ppmSupervisorCheckpointLists.clear();
            myDbHelper.open();
            Cursor c1 = myDbHelper.getSupervisorcheckpoint(ppmid);
            String ppmid1, detailsid, supervisorremarks, supervisorstatus, techremark,
                    updation, techstatus, checkpoint, checkstatusid, pointno, workorderno, value, detailstatus, localityID, ischeckedstatus;
            // Only a cursor with at least one row reaches SetRecyclerView. With an empty cursor no
            // new adapter is created.
            if (c1.moveToFirst()) {
                do {
                    ppmid1 = c1.getString(c1.getColumnIndex("ppmid"));
                    detailsid = c1.getString(c1.getColumnIndex("detailsid"));
                    supervisorremarks = c1.getString(c1.getColumnIndex("supervisorremarks"));
                    supervisorstatus = c1.getString(c1.getColumnIndex("supervisorstatus"));
                    techremark = c1.getString(c1.getColumnIndex("techremark"));
                    pointno = c1.getString(c1.getColumnIndex("pointno"));
                    techstatus = c1.getString(c1.getColumnIndex("techstatus"));
                    checkpoint = c1.getString(c1.getColumnIndex("checkpoint"));
                    checkstatusid = c1.getString(c1.getColumnIndex("checkstatusid"));
                    updation = c1.getString(c1.getColumnIndex("updation"));
                    workorderno = c1.getString(c1.getColumnIndex("workorderno"));
                    value = c1.getString(c1.getColumnIndex("value"));
                    detailstatus = c1.getString(c1.getColumnIndex("detailstatus"));
                    localityID = c1.getString(c1.getColumnIndex("localityID"));
                    ischeckedstatus = c1.getString(c1.getColumnIndex("ischeckedstatus"));
                    Log.i("Remark1_", checkstatusid);
                    PPMSupervisorCheckpointList checkpointItem = new PPMSupervisorCheckpointList();
                    checkpointItem.setPpmid(ppmid1);
                    checkpointItem.setDetailsid(detailsid);
                    checkpointItem.setSupervisorremarks(supervisorremarks);
                    checkpointItem.setSupervisorstatus(supervisorstatus);
                    checkpointItem.setTechremark(techremark);
                    checkpointItem.setPointno(pointno);
                    checkpointItem.setTechstatus(techstatus);
                    checkpointItem.setCheckpoint(checkpoint);
                    checkpointItem.setCheckstatusid(checkstatusid);
                    checkpointItem.setUpdation(updation);
                    checkpointItem.setWorkorderno(workorderno);
                    checkpointItem.setValue(value);
                    checkpointItem.setDetailstatus(detailstatus);
                    checkpointItem.setLocalityID(localityID);
                    checkpointItem.setCheckstatusid(checkstatusid);
                    checkpointItem.setIscheckedstatus(ischeckedstatus);

                    // Items are added in cursor order, so a RecyclerView position equals the row's
                    // index here. onClick(View, int) depends on that.
                    ppmSupervisorCheckpointLists.add(checkpointItem);
                } while (c1.moveToNext());
                SetRecyclerView();
            }
        } catch (Exception e) {
            // Any failure inside the loop leaves the list holding only the rows read so far, and
            // the adapter is not replaced.
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a fresh adapter, layout manager and animator on every call instead of notifying the
     * old adapter. The current CP_SelectStatus is therefore baked into each new adapter.
     */
    private void SetRecyclerView() {
        if (ppmSupervisorCheckpointLists.size() > 0) {
            ppmSupervisorCheckpointAdapter = new PPMSupervisorCheckpointAdapter
                    (getApplicationContext(), ppmSupervisorCheckpointLists, ppmid, CP_SelectStatus, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rc_checkpoints.setLayoutManager(mLayoutManager);
            rc_checkpoints.setItemAnimator(new DefaultItemAnimator());
            rc_checkpoints.setAdapter(ppmSupervisorCheckpointAdapter);
        } else {
            // The toast appears only when the list is empty at the moment of this call.
            Toast.makeText(context, "No Tag record for the mapped asset" +
                    ",please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback from PPMSupervisorCheckpointAdapter. The position indexes
     * ppmSupervisorCheckpointLists, and the extras match those sent by the ListView item click.
     */
    @Override
    public void onClick(View v, int position) {
        Toast.makeText(context, "Clicked Position : " + position, Toast.LENGTH_LONG).show();
        String detailsid = ppmSupervisorCheckpointLists.get(position).getDetailsid();
        // This local ppmid comes from the tapped row and hides the field of the same name inside
        // this method.
        String ppmid = ppmSupervisorCheckpointLists.get(position).getPpmid();
        String chktxt = ppmSupervisorCheckpointLists.get(position).getCheckpoint();

        Intent agentedit = new Intent(PPMSupervisorcheck.this, PPMSupervisorstatus.class);
        agentedit.putExtra("DETAILSID", detailsid);
        agentedit.putExtra("ID", ppmid);
        agentedit.putExtra("IDS", detailids);
        agentedit.putExtra("CHECKPOINT", chktxt);
        agentedit.putExtra("ASSETID", assetid);
        agentedit.putExtra("TAGNO", tagnoget);
        startActivity(agentedit);
        finish();

    }

    /**
     * Fills the counter text as "pointno '2' rows / all rows" for this job. For example, 10 rows
     * of which 3 have pointno '2' show "3 / 10". Zero rows hide the counter. Errors are only
     * logged.
     */
    private void PPM_CheckPoints_Count() {
        try {
            int TotalCount = myDbHelper.commonCount("select * from ppmsupervisordetails where ppmid = '" + ppmid + "'");
            Log.i("CheckAll", String.valueOf(TotalCount));

            // The "==" comparison is SQLite syntax for equality. The count filters on pointno, not
            // on ischeckedstatus.
            int CheckedCount = myDbHelper.commonCount("select * from ppmsupervisordetails where  ppmid ='" + ppmid + "'  and (pointno =='2')");
            Log.i("CheckAll", String.valueOf(CheckedCount));

            if (TotalCount > 0) {
                String checkedit = "#(" + String.valueOf(TotalCount) + ")";
                getColoredSpanned(checkedit, "#CC5500");

                txt_ppm_checkpoint_count.setText(String.valueOf(CheckedCount) + " / " + String.valueOf(TotalCount));

            } else {
                txt_ppm_checkpoint_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Wraps text in an HTML font tag followed by a line break. For example, ("#(10)", "#CC5500")
     * gives "<font color=#CC5500>#(10)</font> <br>".
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }

    /**
     * Shows a non-cancelable dialog: a status spinner, a remark field, and save, clear and close
     * buttons. Save passes the remark, the value and the current checkid to
     * UpdateCheckPointStatus. Because the dialog cannot be cancelled, it closes only through the
     * close button or save.
     */
    private void UpdateSelectedCheckpoints() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.lv_apply_all_checkpoints);
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.setCancelable(false);
        spin_checkpoint_status_apply_to_all = (Spinner) d.findViewById(R.id.sp_applyall_status);
        check_status_apply_to_all = (Button) d.findViewById(R.id.bt_savestatus);
        bt_clear = (Button) d.findViewById(R.id.bt_clear);
        bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);
        et_remark = (EditText) d.findViewById(R.id.et_remark);
        et_value = (EditText) d.findViewById(R.id.et_value);
        // The value field is hidden, so save normally sends an empty string as the value unless
        // something else filled it.
        et_value.setVisibility(View.GONE);

        myDbHelper.open();

        Cursor contract = myDbHelper.statused();
        // startManagingCursor ties this cursor to the activity lifecycle, so the activity
        // deactivates and closes it along with itself.
        startManagingCursor(contract);
        final android.support.v4.widget.SimpleCursorAdapter contracts = new android.support.v4.widget.SimpleCursorAdapter
                (this, android.R.layout.simple_spinner_item, contract, columns, to);
        contracts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_checkpoint_status_apply_to_all.setAdapter(contracts);

        d.show();
        spin_checkpoint_status_apply_to_all.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item at a position of a cursor adapter is the cursor moved to that row, so
                // the status name is read from the selected row.
                Cursor c = (Cursor) contracts.getItem(position);
                checknames = c.getString(c.getColumnIndex("checkstatusname"));
                // The status id is looked up by name. When several rows match, the last one wins.
                // If save is pressed before any selection is reported, checkid and checknames keep
                // their earlier values.
                Cursor tags = myDbHelper.checkstatusid(checknames);
                if (tags.moveToFirst()) {
                    do {
                        checkid = tags.getString(tags.getColumnIndex("checkstatusid"));
                    } while (tags.moveToNext());
                }
                tags.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_remark.setText("");
                et_value.setText("");
            }
        });

        check_status_apply_to_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_remark.getText().toString();
                String value = et_value.getText().toString();
                // Single quotes are stripped from the remark. For example, "it's done" becomes
                // "its done". The value field is passed on unchanged.
                remark = remark.replaceAll("'", "");
                UpdateCheckPointStatus(remark, value, checkid);
                d.dismiss();
            }
        });
    }

    /**
     * Applies the dialog's status to marked checkpoints. It does nothing except show a toast when
     * no row of this ppmid has ischeckedstatus '1'. Otherwise it updates each marked row, clears
     * all marks, and refreshes both the list and the counter.
     */
    private void UpdateCheckPointStatus(String remark, String value, String checkid) {
        int CheckedCount = myDbHelper.commonCount("select * from ppmsupervisordetails where ischeckedstatus " +
                " =  '1' and  ppmid = '" + ppmid + "'");

        if (CheckedCount > 0) {

            // Only rows marked "1" are requested. The contains("1") test below is a further
            // substring check on each row's value.
            Cursor supersigns = myDbHelper.Get_CheckedCountSupervisor(ppmid, "1");

            if (supersigns.moveToFirst()) {
                do {
                    String checkedstatus = supersigns.getString(supersigns.getColumnIndex("ischeckedstatus"));
                    String detailsid = supersigns.getString(supersigns.getColumnIndex("detailsid"));
                    if (checkedstatus.contains("1")) {
                        Log.i("SelectedCheck_statud", checkedstatus + checkedstatus + "checkid" + checkid);
                        // The status name comes from the checknames field, while the id comes from
                        // the parameter. Both were set by the spinner in
                        // UpdateSelectedCheckpoints.
                        myDbHelper.supervisorupdate(remark, checknames, detailsid, checkid);
                        myDbHelper.update_sup_ppm_mandatory(ppmid, detailsid);
                    }
                } while (supersigns.moveToNext());

            }
            supersigns.close();

            Toast.makeText(context, "Status applied to selected  check points", Toast.LENGTH_LONG).show();
            // If the box was checked, this fires the select-all listener's deselect branch, which
            // passes "0" and reloads before the lines below run.
            cb_selectall.setChecked(false);
            // This reset runs before the reload below, so rows built by that reload match the
            // cleared flags in the database.
            myDbHelper.UPDATE_CheckedStatus_Supervisor(ppmid, "PPM", "0");
            GetCheckPointDtata();
            // Recounted last so the counter reflects the pointno values after the updates above.
            PPM_CheckPoints_Count();
        } else {
            Toast.makeText(context, "Please select checkpoints and" +
                    " try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Confirmation dialog whose two buttons both leave the screen: OK calls ApproveProcess and
     * Cancel calls RejectProcess. The dialog is cancelled first in each case.
     */
    private void ShowAlertApproveReject() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.super_approve_reject);
        TextView txt_add_remove1 = (TextView) d.findViewById(R.id.tv_confirmation);
        txt_add_remove1.setTextColor(getResources().getColor(R.color.white));
        txt_add_remove1.setText("Please Confirm");
        TextView txt_add_remove2 = (TextView) d.findViewById(R.id.title);
        txt_add_remove2.setTextColor(getResources().getColor(R.color.counter_text_bg));
        txt_add_remove2.setText("Do you want to exit?");
        d.show();
        Button ok = (Button) d.findViewById(R.id.dialogButtonOK);
        Button cancel = (Button) d.findViewById(R.id.dialogButtonCancel);
        ok.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_green));
        cancel.setBackground(ContextCompat.getDrawable(context, R.drawable.button_back_high));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
                ApproveProcess();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
                RejectProcess();
            }
        });
    }

    /**
     * Starts PPMSupervisorSignatureActivity with StaffType "2". SIGNSAVE and OFFLINE are "super" /
     * "SUPERONLINE" when a network is connected, and "OFFLINESUPERSIGN" / "SUPEROFFLINE"
     * otherwise. USERID is the Number from the last row returned by userid(ppmid).
     */
    private void ApproveProcess() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            Cursor tags = myDbHelper.userid(ppmid);
            if (tags.moveToFirst()) {
                do {
                    userids = tags.getString(tags.getColumnIndex("Number"));
                } while (tags.moveToNext());

            }
            tags.close();
            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, PPMSupervisorSignatureActivity.class);
            signatureIntent.putExtra("TAGNO", tagnoget);
            signatureIntent.putExtra("ASSETID", assetid);
            signatureIntent.putExtra("ID", ppmid);
            signatureIntent.putExtra("SIGNSAVE", "super");
            signatureIntent.putExtra("USERID", userids);
            signatureIntent.putExtra("StaffType", "2");
            signatureIntent.putExtra("OFFLINE", "SUPERONLINE");
            startActivity(signatureIntent);
            finish();
        } else {

            Cursor tags = myDbHelper.userid(ppmid);
            if (tags.moveToFirst()) {
                do {
                    userids = tags.getString(tags.getColumnIndex("Number"));
                } while (tags.moveToNext());

            }
            tags.close();
            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, PPMSupervisorSignatureActivity.class);
            signatureIntent.putExtra("TAGNO", tagnoget);
            signatureIntent.putExtra("ASSETID", assetid);
            signatureIntent.putExtra("ID", ppmid);
            signatureIntent.putExtra("SIGNSAVE", "OFFLINESUPERSIGN");
            signatureIntent.putExtra("USERID", userids);
            signatureIntent.putExtra("StaffType", "2");
            signatureIntent.putExtra("OFFLINE", "SUPEROFFLINE");
            startActivity(signatureIntent);
            finish();

        }
    }

    /**
     * Starts SignatureActivity with StaffType "reject", choosing between the REJECTONLINE and
     * REJECTOFFLINE extras by network state. USERID is the current userids field, which this
     * method does not look up itself.
     */
    private void RejectProcess() {
        ConnectivityManager cms =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworks = cms.getActiveNetworkInfo();
        boolean isConnecteds = activeNetworks != null &&
                activeNetworks.isConnected();
        if (isConnecteds) {
            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, SignatureActivity.class);
            signatureIntent.putExtra("TAGNO", tagnoget);
            signatureIntent.putExtra("ASSETID", assetid);
            signatureIntent.putExtra("ID", ppmid);
            signatureIntent.putExtra("SIGNSAVE", "super");
            signatureIntent.putExtra("USERID", userids);
            signatureIntent.putExtra("StaffType", "reject");
            signatureIntent.putExtra("OFFLINE", "REJECTONLINE");
            startActivity(signatureIntent);
            finish();
        } else {
            Intent signatureIntent = new Intent(PPMSupervisorcheck.this, SignatureActivity.class);
            signatureIntent.putExtra("TAGNO", tagnoget);
            signatureIntent.putExtra("ASSETID", assetid);
            signatureIntent.putExtra("ID", ppmid);
            signatureIntent.putExtra("SIGNSAVE", "OFFLINESUPERSIGN");
            signatureIntent.putExtra("USERID", userids);
            signatureIntent.putExtra("StaffType", "reject");
            signatureIntent.putExtra("OFFLINE", "REJECTOFFLINE");
            startActivity(signatureIntent);
            finish();
        }
    }

    /**
     * Every menu item is reported as handled, and none triggers an action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            default:
                break;
        }

        return true;
    }

    /**
     * Left empty so the system back key does nothing. Leaving goes through the back button's
     * confirmation or one of the other navigation paths.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Exit confirmation. OK returns to PPMSupervisorworkorder with the tag number, contractid and
     * localityid, then finishes this screen. Cancel only closes the dialog.
     */
    private void ShowAlertToStart() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customdialog);
        TextView txt_add_remove1 = (TextView) d.findViewById(R.id.tv_confirmation);
        txt_add_remove1.setTextColor(getResources().getColor(R.color.white));
        txt_add_remove1.setText("Please Confirm");
        TextView txt_add_remove2 = (TextView) d.findViewById(R.id.title);
        txt_add_remove2.setTextColor(getResources().getColor(R.color.counter_text_bg));
        txt_add_remove2.setText("Do you want to exit?");
        d.show();
        Button ok = (Button) d.findViewById(R.id.dialogButtonOK);
        Button cancel = (Button) d.findViewById(R.id.dialogButtonCancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailedit = new Intent(PPMSupervisorcheck.this, PPMSupervisorworkorder.class);
                detailedit.putExtra("TAGNO", tagnoget);
                detailedit.putExtra("CONTRACTID", contractid);
                detailedit.putExtra("LOCALITYID", localityid);
                startActivity(detailedit);
                finish();
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });
    }

    /**
     * Installs a ViewBinder that binds the mandataryflag ImageView from pointno: "1" gives the
     * defect image, "2" gives the condition image, and any other value gives the white image. For
     * example, pointno "2" sets flagId to 1, which selects condition.
     */
    public void setFlagImage(SimpleCursorAdapter qts) {
        try {
            qts.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

                @Override
                public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {

                    int viewId = aView.getId();
                    // Returning true tells SimpleCursorAdapter this view is already bound.
                    // Returning false for every other view lets the default text binding fill the
                    // TextViews.
                    if (viewId == R.id.mandataryflag) {
                        String statusIndex = aCursor.getString(aCursor.getColumnIndex("pointno"));
                        Log.i("CheckAll", "statusIndex" + statusIndex);


                        // 2 is the fallback flag, so any pointno other than "1" or "2" shows the
                        // white image.
                        int flagId = 2;

                        if ((statusIndex.equals("1"))) {
                            flagId = 0;
                        } else if ((statusIndex.equals("2"))) {
                            flagId = 1;

                        }


                        ImageView imageView = (ImageView) aView;

                        switch (flagId) {


                            case 0:
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.defect));
                                break;

                            case 1:
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.condition));
                                break;

                            case 2:
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.white));
                                break;

                        }


                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // This catch only covers installing the binder. setViewValue runs later, during list
            // binding, outside this try.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
