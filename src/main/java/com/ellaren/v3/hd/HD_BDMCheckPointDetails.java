/*
 * Edits a set of checkpoint detail rows one at a time, stepping forward and back through them. The
 * comma-separated id list and the starting id arrive as intent extras. populateData loads the
 * remarks, value, name and status for the current id into the form. The next and previous buttons
 * write the form back through hdbdmupdatecheckpoint before they move, and the save button writes
 * it without moving. The status spinner and populateData share checknames and checkid, which every
 * save writes, while currentid and detailsid track the position shown in the counter.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.Arrays;

public class HD_BDMCheckPointDetails extends Activity {
    Button bt_clear_remark,bt_clear_value,bt_back_cplist;
    TextView check,ppmtagno;
    EditText Remarks,value;
    ImageView next,previous;
    Button save,Btnclear,BtnRemark,popup,popupanalysis;
    String checkpoint,detailsid,detailids,bdmid,assetid,bdmno,re,Number,No,datestatus,timestatus,username,division,Status;
    Spinner spin;
    /**
     * checknames and checkid hold the status name and id that the next save writes. The spinner
     * listener sets both, and populateData overrides them for a status the spinner does not list.
     */
    String time,tagno,userid,locality,localityid,asset,checkid,checknames="",checkname;
    /**
     * Index of detailsid within ids; the counter shows this value plus one.
     */
    Integer currentid;
    String point, valuepoint,ppm,getre,spin1="",bindremarks;
    TextView tv_checkpointcount;
    ArrayList<String> ids;
    DBAdapter myDbHelper;
    /**
     * Status names in the spinner's row order, so a name's index here is also its spinner
     * position.
     */
    ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> disciplineList = new ArrayList<String>();
    String[] columns = new String[]{"checkstatusname", "checkstatusid"};
    int[] to = new int[]{android.R.id.text1, android.R.id.text2};
    String orange_color="#CC5500";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdmcheck_point_details);
        next = (ImageView) findViewById(R.id.btnBDMNext);
        previous = (ImageView) findViewById(R.id.btnBDMPrevious);
        spin = (Spinner) findViewById(R.id.BDMspn);
        value = (EditText) findViewById(R.id.BDMval);
        Remarks = (EditText) findViewById(R.id.BDMdisremarks);
        save = (Button) findViewById(R.id.BDMchecksave);
        check = (TextView) findViewById(R.id.BDMcheckpointstatus);
        ppmtagno=(TextView) findViewById(R.id.BDMtagno);
        Btnclear = (Button) findViewById(R.id.BDMcheckclear);
                tv_checkpointcount = (TextView) findViewById(R.id.tv_checkpointcount);
        bt_clear_remark = findViewById(R.id.bt_clear_remark);
        bt_clear_value = findViewById(R.id.bt_clear_value);
        bt_back_cplist = findViewById(R.id.bt_back_cplist);
        Bundle extras = getIntent().getExtras();
        bdmid = extras.getString("RMBDMID");
        detailsid = extras.getString("DETAILSID");
        checkpoint = extras.getString("CHECKPOINT");
        detailids = extras.getString("IDS");
        assetid = extras.getString("ASSETID");
        bdmno = extras.getString("RMBDMNO");
        tagno = extras.getString("TAGNO");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        Cursor STATUS1 = myDbHelper.hdstatused();
        // startManagingCursor ties this cursor's deactivate, requery and close to the activity
        // lifecycle, so it is not closed here.
        startManagingCursor(STATUS1);


        SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(HD_BDMCheckPointDetails.this, android.R.layout.simple_spinner_item, STATUS1, columns, to);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter1);
        // Walks the same cursor the adapter shows, from its first row, so statusList lines up with
        // spinner positions: for statuses OK and Not OK, Not OK sits at index 1 in both.
        STATUS1.moveToFirst();
        while (STATUS1.isAfterLast() == false) {
            String status = STATUS1.getString(STATUS1.getColumnIndex("checkstatusname"));
            statusList.add(status);
            STATUS1.moveToNext();
        }
        popupanalysis=(Button)findViewById(R.id.popupanalysis);
        final PopupMenu popupmenu = new PopupMenu(HD_BDMCheckPointDetails.this, popupanalysis);
        popupmenu.inflate(R.menu.rm_bdm_checkpointscreen_popup);
        popupanalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu.show();

            }
        });
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only the analysis item opens a screen, and it passes just the id. Returning
                // false leaves the click reported as unhandled.
                if(item.getItemId() == R.id.popupanalysisdetail_in_checkpoint) {
                    Intent i = new Intent(HD_BDMCheckPointDetails.this, Hd_BDM_Analysis_View.class);
                    i.putExtra("RMBDMID", bdmid);
                    startActivity(i);
                }




                return false;
            }
        });
        // For IDS "11,12,13" and DETAILSID "12", currentid becomes 1 and row 12 loads. An id that
        // is not in the list gives -1, and ids.get then throws.
        ids = new ArrayList<String>(Arrays.asList(detailids.split(",")));
        currentid = ids.indexOf(detailsid);
        populateData(ids.get(currentid));
        ppmtagno.setText(tagno);
        bt_back_cplist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(HD_BDMCheckPointDetails.this,HD_BDMCheckPoints.class);
                i.putExtra("RMBDMID", bdmid);
                i.putExtra("ASSETID",assetid );
                i.putExtra("TAGNO",tagno);
                i.putExtra("USERNAME",username);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("RMBDMNO",bdmno);
                startActivity(i);
                // With back navigation disabled, this button and its finish call are how the user
                // leaves the screen.
                finish();
            }
        });
        bt_clear_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Remarks.setText("");
            }
        });
        bt_clear_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.setText("");
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the index with the last index as strings. With three ids and currentid
                // 2, both read "2", so the toast shows and nothing is saved.
                if (currentid.toString().equalsIgnoreCase(Integer.toString(ids.size() - 1)) == true) {
                    Toast.makeText(getApplicationContext(), "No More Checkpoints", Toast.LENGTH_LONG).show();
                } else {
                    myDbHelper.open();
                    String r = Remarks.getText().toString();
                    String v = value.getText().toString();
                    // Edits are saved under the old id before moving, so switching checkpoints
                    // keeps them.
                    myDbHelper.hdbdmupdatecheckpoint(detailsid, r, v, checknames, checkid);
                    // The index is recomputed from detailsid before stepping; then the new id is
                    // loaded and the counter is redrawn.
                    currentid = ids.indexOf(detailsid);
                    currentid = currentid + 1;
                    detailsid = ids.get(currentid);

                    populateData(detailsid);
                    GetVheckpointCount();
                }
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 the toast shows and the current edits are not saved.
                if (currentid == 0) {
                    Toast.makeText(getApplicationContext(), "No Previous Checkpoints", Toast.LENGTH_LONG).show();
                } else {
                    myDbHelper.open();
                    String r = Remarks.getText().toString();
                    String v = value.getText().toString();
                    myDbHelper.hdbdmupdatecheckpoint(detailsid, r, v, checknames, checkid);
                    currentid = ids.indexOf(detailsid);
                    currentid = currentid - 1;
                    detailsid = ids.get(currentid);
                    populateData(detailsid);
                    GetVheckpointCount();
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDbHelper.open();
                String r = Remarks.getText().toString();
                String v = value.getText().toString();
                // Saves without moving. The status written is whatever checknames and checkid hold
                // at that moment.
                myDbHelper.hdbdmupdatecheckpoint(detailsid, r, v, checknames, checkid);
            }
        });
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns its cursor positioned on the chosen row.
                android.database.Cursor cCurrent = (android.database.Cursor) adapter1.getItem(position);
                checknames = cCurrent.getString(cCurrent.getColumnIndex("checkstatusname"));
                // The id is looked up by name. With several matches the last row wins, and with
                // none checkid keeps its earlier value.
                android.database.Cursor check = myDbHelper.hdcheckstatusid(checknames);
                if (check.moveToFirst()) {
                    do {
                        checkid = check.getString(check.getColumnIndex("checkstatusid"));
                    } while (check.moveToNext());
                }
                check.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        GetVheckpointCount();
    }

    private void GetVheckpointCount() {
        try{
            // With currentid 1 and three ids, the text is #(2/3) in orange. Any error is ignored,
            // and the label keeps its previous text.
            String val=getColoredSpanned("#("+String.valueOf((currentid + 1)+"/"+String.valueOf(ids.size()))+")",orange_color);
            String AssetId="Parameter details "+val;
            tv_checkpointcount.setText(Html.fromHtml(AssetId));
        }catch (Exception ex){

        }
    }
    private String getColoredSpanned(String text, String color) {
        // Builds an HTML font tag for Html.fromHtml that ends in a line break, for example <font
        // color=#CC5500>#(2/3)</font> <br>.
        String input="<font color="+color+">"+text+"</font> <br>";
        return input;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bdmcheckpoint_details, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

@Override
public void onBackPressed() {
    // Back navigation is disabled on this screen.
}

    /**
     * The parameter shadows the field of the same name. With several rows, the last row's values
     * remain; with none, the form keeps the previous checkpoint's values.
     */
    public void populateData(String detailsid) {
        myDbHelper.open();
        try {
            Cursor c =  myDbHelper.gethdBDM(detailsid);
            if (c.moveToFirst()) {
                do {
                    Remarks.setText(c.getString(c.getColumnIndex("Remarks")));
                    value.setText(c.getString(c.getColumnIndex("Value")));
                    check.setText(c.getString(c.getColumnIndex("CheckPointName")));
                    String status = c.getString(c.getColumnIndex("CheckStatus"));
                    // A status the spinner does not list gives -1. In that case checknames takes
                    // the raw status, or an empty name when it is null, and checkid is cleared, so
                    // the next save writes that name with no id. A listed status leaves both
                    // fields to the spinner's selection listener.
                    int index = statusList.indexOf(status);
                    if (index < 0) {
                        checknames = status != null ? status : "";
                        checkid = null;
                    }
                    spin.setSelection(index);

                } while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
            // Any database or cursor error is shown in a toast, and the screen stays open.
            Toast.makeText(getApplicationContext(), "populate string"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
