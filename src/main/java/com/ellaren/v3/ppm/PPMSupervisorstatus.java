/*
 * Lets a supervisor step through a work order's checkpoints one at a time. For each one it shows
 * the technician's remark, value and status, and records a supervisor remark and status. The
 * comma-separated IDS extra gives the ordered detail ids: currentid indexes that list and
 * detailsid holds the id on screen. The status spinner's listener keeps checknames and checkid
 * current. The arrow and save handlers write these with the remark through supervisorupdate and
 * update_sup_ppm_mandatory before moving on. Moving loads the new id with populateData, which also
 * restores saved supervisor entries, and then refreshes the step counter.
 */
package com.ellaren.v3.ppm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;
import java.util.Arrays;

public class PPMSupervisorstatus extends Activity {
    DBAdapter myDbHelper;

    /**
     * Filled from the same statused cursor as the spinner adapter and in the same row order, so an
     * index here equals a spinner position; populateData1 relies on this to turn a saved status
     * name into a selection.
     */
    ArrayList<String> superstatusList = new ArrayList<String>();
    Spinner supervisor;
    /**
     * checknames and checkid hold the status name and id last picked in the spinner; every save
     * path passes them to supervisorupdate, so they stand for whatever the spinner currently
     * shows.
     */
    String getstatus = "", remarks = "", superspin = "", tagnoget, checknames = "", checkid, assetid,
            detailsid, detailids;

    Button back;
    EditText superremark;
    Button save, next, previous;
    private Context context;
    String id, checkpoint;
    ImageView clear, bt_chpleft, bt_chpright;
    ArrayList<String> ids;

    /**
     * Position of detailsid within ids; it decides which arrow branch runs and feeds the step
     * counter.
     */
    Integer currentid;
    TextView remark, value, status, check;
    TextView txt_subtitle_list_of_checkpoints;

    ArrayList<String> difficultyLevelOptionsList = new ArrayList<String>();
    // For the spinner values
    String[] columns = new String[] { "checkstatusname", "checkstatusid" };
    int[] to = new int[] { android.R.id.text1, android.R.id.text2 };
    String orange_color = "#CC5500";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_ppmsupervisorsstatus);

        context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        Bundle b = getIntent().getExtras();
        detailsid = b.getString("DETAILSID");
        id = b.getString("ID");
        detailids = b.getString("IDS");
        checkpoint = b.getString("CHECKPOINT");
        assetid = b.getString("ASSETID");
        tagnoget = b.getString("TAGNO");

        remark = (TextView) findViewById(R.id.viewtechnicianremarks);
        value = (TextView) findViewById(R.id.viewtechnicianvalues);
        status = (TextView) findViewById(R.id.viewtechnicianstatus);
        check = (TextView) findViewById(R.id.checkpoint);
        supervisor = (Spinner) findViewById(R.id.spinnersupervisor);
        superremark = (EditText) findViewById(R.id.viewsupervisorremarks);
        save = (Button) findViewById(R.id.supervisorsave);
        back = (Button) findViewById(R.id.bt_back_LoyWithCount);
        clear = (ImageView) findViewById(R.id.supervisorclear);
        bt_chpright = (ImageView) findViewById(R.id.bt_chpright);
        bt_chpleft = (ImageView) findViewById(R.id.bt_chpleft);
        txt_subtitle_list_of_checkpoints = (TextView) findViewById(R.id.txt_subtitle_list_of_checkpoints);
        StepBarView stepBarView5 = (StepBarView) findViewById(R.id.stepper_ppmbarcode);
        // The bar is set to step 3 and then disabled, so it shows progress without reacting to
        // touches.
        stepBarView5.setAllowTouchStepTo(3);

        stepBarView5.setReachedStep(3);
        stepBarView5.setEnabled(false);

        // For example, IDS "11,12,13" with DETAILSID "12" gives ids [11, 12, 13] and currentid 1;
        // DETAILSID is expected to be one of the IDS entries, since the index is used directly to
        // fetch the id to load.
        ids  = new ArrayList<String>(Arrays.asList(detailids.split(",")));

        currentid = ids.indexOf(detailsid);
        // For Spinner
        Cursor c = myDbHelper.statused();
        // The activity manages this cursor's lifecycle because the spinner adapter keeps using it,
        // so it is only iterated below and not closed.
        startManagingCursor(c);
        final SimpleCursorAdapter contract = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, c,
                columns, to);
        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        supervisor.setAdapter(contract);

        c.moveToFirst();
        while (c.isAfterLast() == false) {
            superstatusList.add(c.getString(c.getColumnIndex("checkstatusname")));
            c.moveToNext();
        }

        // Loads the starting checkpoint. populateData fills the technician fields, and its
        // populateData1 call restores the saved supervisor remark and status.
        populateData(ids.get(currentid));
        //for showing checkpoint

        DoPopulateCheckpointCount();

        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                superremark.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PPMSupervisorstatus.this, PPMSupervisorcheck.class);
                intent.putExtra("ID", id);
                intent.putExtra("TAGNO", tagnoget);
                startActivity(intent);
                finish();

            }
        });
        // Each tap saves the on-screen checkpoint first; only when not at index 0 does it step
        // back one.
        bt_chpleft.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // At the first checkpoint the entries are still saved and the counter refreshed,
                // but detailsid and currentid stay the same and the left arrow is hidden.
                if (currentid == 0) {
                    bt_chpleft.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "No Previous Checkpoints", Toast.LENGTH_LONG).show();

                    String a = value.getText().toString();
                    String b = superremark.getText().toString();
                    a.replaceAll("'", "");
                    b = b.replaceAll("'", "");
                    myDbHelper.supervisorupdate(b, checknames, detailsid, checkid);
                    //to update flag for mandatory column in supervisor table
                    myDbHelper.update_sup_ppm_mandatory(id, detailsid);

                    DoPopulateCheckpointCount();

                } else {
                    // Puts back the arrow icon, which the right handler swaps for an OK icon at
                    // the last checkpoint.
                    Drawable btn_icon_rightarrow = getResources().getDrawable(R.drawable.new_rightarrow);
                    bt_chpright.setImageDrawable(btn_icon_rightarrow);

                    // Updating the previous record
                    myDbHelper.open();
                    String a = value.getText().toString();
                    String b = superremark.getText().toString();
                    a.replaceAll("'", "");
                    b = b.replaceAll("'", "");
                    myDbHelper.supervisorupdate(b, checknames, detailsid, checkid);
                    //to update flag for mandatory column in supervisor table
                    myDbHelper.update_sup_ppm_mandatory(id, detailsid);

                    // The save above runs before detailsid changes, so it writes to the checkpoint
                    // being edited; with ids [11, 12, 13] and detailsid "12" the new index is 0
                    // and "11" is loaded.
                    currentid = ids.indexOf(detailsid) - 1;
                    detailsid = ids.get(currentid);

                    populateData(detailsid);

                    DoPopulateCheckpointCount();
                }

            }
        });

        bt_chpright.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Compares the index with the last position as strings; with three ids this branch
                // runs when currentid is 2.
                if (currentid.toString().equals(String.valueOf((ids.size()-1)))) {
                    Toast.makeText(getApplicationContext(), "No More Checkpoints", Toast.LENGTH_LONG).show();

                    // The OK icon marks the end of the list; the entries are still saved and the
                    // index does not move.
                    Drawable btn_icon_ok = getResources().getDrawable(R.drawable.ok_icon);
                    bt_chpright.setImageDrawable(btn_icon_ok);


                    // Updating the previous record
                    String b = superremark.getText().toString();
                    b = b.replaceAll("'", "");


                    myDbHelper.supervisorupdate(b, checknames, detailsid, checkid);
                    Log.i("CheckAll", b + "--" + checknames + "--" + detailsid + "--" + checkid);
                    //to update flag for mandatory column in supervisor table
                    myDbHelper.update_sup_ppm_mandatory(id, detailsid);
                    DoPopulateCheckpointCount();
                } else {
                    // Shows the left arrow again in case the first-checkpoint branch hid it.
                    bt_chpleft.setVisibility(View.VISIBLE);
                    // Updating the previous record
                    myDbHelper.open();
                    String b = superremark.getText().toString();
                    b = b.replaceAll("'", "");
                    myDbHelper.supervisorupdate(b, checknames, detailsid, checkid);
                    Log.i("CheckAll", b + "--" + checknames + "--" + detailsid + "--" + checkid);
                    //to update flag for mandatory column in supervisor table
                    myDbHelper.update_sup_ppm_mandatory(id, detailsid);
                    // With ids [11, 12, 13] and detailsid "11", the index becomes 1 and "12" is
                    // loaded; once at index 2, the next tap goes to the end branch.
                    currentid = ids.indexOf(detailsid) + 1;
                    detailsid = ids.get(currentid);
                    populateData(detailsid);

                    DoPopulateCheckpointCount();
                }


            }


        });


        // Saves the current checkpoint, then returns to PPMSupervisorcheck with the detail, work
        // order, tag and asset ids and closes this screen.
        save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDbHelper.open();

                    String b = superremark.getText().toString();
                    // Single quotes are removed from the remark before it is stored, so "don't" is
                    // saved as "dont".
                    b = b.replaceAll("'", "");

                    myDbHelper.supervisorupdate(b, checknames, detailsid, checkid);
                    Log.i("CheckAll", b + "--" + checknames + "--" + detailsid + "--" + checkid);
                    //to update flag for mandatory column in supervisor table
                    myDbHelper.update_sup_ppm_mandatory(id, detailsid);

                    Intent intent = new Intent(PPMSupervisorstatus.this, PPMSupervisorcheck.class);
                    intent.putExtra("DETAILSID", detailsid);
                    intent.putExtra("ID", id);
                    intent.putExtra("TAGNO", tagnoget);
                    intent.putExtra("ASSETID", assetid);
                    startActivity(intent);
                    finish();
                }

        });

        // For submitting supervisor status
        supervisor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The adapter item is its cursor moved to the picked row, so the name comes from
                // that row.
                Cursor c = (Cursor) contract.getItem(arg2);
                checknames = c.getString(c.getColumnIndex("checkstatusname"));
                // The id is looked up again by name: if several rows match, the last row's
                // checkstatusid is kept, and if none match, checkid keeps its earlier value.
                Cursor statusId = myDbHelper.checkstatusid(checknames);

                // Get status id
                if (statusId.moveToFirst()) {
                    do {
                        checkid = statusId.getString(statusId.getColumnIndex("checkstatusid"));

                    } while (statusId.moveToNext());
                }
                statusId.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


    }

    @SuppressLint("ResourceAsColor")
    private void DoPopulateCheckpointCount() {
        try {
            // With currentid 1 and 5 ids this builds "#(2/5)", shown after "Step 3: List of
            // checkpoint(s)" in orange; any exception is swallowed and the previous subtitle
            // stays.
            String currentCount = "#("+ String.valueOf(currentid + 1) + "/" + String.valueOf(ids.size()) + ")";
            String currentCount_highlighted = getColoredSpanned(currentCount, orange_color);
            txt_subtitle_list_of_checkpoints.setText(Html.fromHtml("Step 3: List of checkpoint(s) " + currentCount_highlighted));
        }catch (Exception e) {

        }
    }

    private String getColoredSpanned(String text, String color) {
        // For example, ("#(2/5)", "#CC5500") becomes <font color=#CC5500>#(2/5)</font> <br>, which
        // Html.fromHtml renders as colored text followed by a line break.
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }

    /**
     * Fills the technician's remark, value, status and checkpoint name for one detail id. If
     * several rows come back, the last one is shown. Errors are shown as a toast. Then
     * populateData1 restores the supervisor remark and status for the same id.
     */
    public void populateData(String ppmid) {
        myDbHelper.open();
        try {
            Cursor c = myDbHelper.getPPMDetails(ppmid);

            if (c.moveToFirst()) {
                do {
                    remark.setText(c.getString(c.getColumnIndex("techremark")));
                    value.setText(c.getString(c.getColumnIndex("updation")));
                    status.setText(c.getString(c.getColumnIndex("techstatus")));
                    check.setText(c.getString(c.getColumnIndex("checkpoint")));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        populateData1(ppmid);
    }

    //for the spinner selection

    public void populateData1(String ppmid) {

        try {

            // Finds the saved status name in superstatusList and selects that spinner position; if
            // several rows return, the last one wins, and any error shows as a toast. A changed
            // selection fires the spinner listener, which reloads checknames and checkid for this
            // checkpoint.
            Cursor b = myDbHelper.getsuperstatusremarks(ppmid);
            if (b.moveToFirst()) {
                do {
                    superremark.setText(b.getString(b.getColumnIndex("supervisorremarks")));
                    String supstatus = b.getString(b.getColumnIndex("supervisorstatus"));

                    int spinposition = superstatusList.indexOf(supstatus);

                    supervisor.setSelection(spinposition);
                } while (b.moveToNext());
            }
            b.close();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The hardware back key is ignored; leaving goes through the save button, which stores the
     * checkpoint first, or the back button, which does not.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // No item has a case, and every selection is reported as handled by returning true.
        switch (item.getItemId()) {

        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.supervisorstatus, menu);
        return true;
    }
}
