/*
 * Lets the user step through the checkpoints of one BDM record and save a remark, a value and a
 * status for each. The launching Intent carries the ids of all checkpoint rows as a
 * comma-separated IDS string and the row to open as DETAILSID, and currentid is that row's
 * position in the list. populateData fills the fields from a row, and the spinner listener keeps
 * checknames and checkid in step with the chosen status. Next, Previous and Save each write the
 * current row with bdmupdatecheckpoint before moving on or returning to BDMCheckpoints.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BDMCheckpointDetails extends Activity {

    DBAdapter myDbHelper;
    Button next,previous,save,popup,BtnRemark,Btnclear;
    EditText value,Remarks;
    Spinner spin;
    TextView check,ppmtagno ;
    /**
     * checknames and checkid hold the status name and id that the next write stores for the
     * current checkpoint.
     */
    String checkpoint,detailsid,re,point,checkid,bindremarks,No,Status,checknames = "",spin1 = "",localityid,checkname,locality,asset,Number;
    /**
     * Status names in the same order as the spinner's cursor, so a name's index here is its
     * spinner position.
     */
    ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> disciplineList = new ArrayList<String>();
    String[] columns = new String[] { "checkstatusname", "checkstatusid"};
    int[] to = new int[] { android.R.id.text1, android.R.id.text2};
    ArrayList<String> ids;
    /**
     * Index in ids of the checkpoint currently shown.
     */
    Integer currentid;
    String assetid,ppm,getre,detailids,bdmid,tagno,division,userid,username,bdmno;
    String datestatus,time,timestatus,valuepoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmcheckpoint_details);
        next=(Button)findViewById(R.id.btnBDMNext);
        previous=(Button)findViewById(R.id.btnBDMPrevious);
        spin=(Spinner)findViewById(R.id.BDMspn);
        value=(EditText)findViewById(R.id.BDMval);
        Remarks=(EditText)findViewById(R.id.BDMdisremarks);
        save=(Button)findViewById(R.id.BDMchecksave);
        check=findViewById(R.id.BDMcheckpointstatus);
        ppmtagno =findViewById(R.id.BDMtagno);
        Btnclear =findViewById(R.id.BDMcheckclear);

        Bundle b=getIntent().getExtras();
        checkpoint=b.getString("CHECKPOINT");
        detailids=b.getString("IDS");
        bdmid=b.getString("BDMID");
        detailsid=b.getString("DETAILSID");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");
        bdmno = b.getString("BDMNO");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");
        username = b.getString("USERNAME");
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        // For example, IDS "11,12,13" with DETAILSID "12" gives ids [11, 12, 13] and currentid 1.
        ids=new ArrayList<>(Arrays.asList(detailids.split(",")));
        currentid=ids.indexOf(detailsid);
        ppmtagno.setText(tagno);
        Cursor cs=myDbHelper.statused();
        // The activity manages this cursor's lifecycle; it stays open because the spinner adapter
        // keeps reading from it.
        startManagingCursor(cs);
        final SimpleCursorAdapter contract = new SimpleCursorAdapter(BDMCheckpointDetails.this,android.R.layout.simple_spinner_item, cs, columns, to);
        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(contract);

        // Walks the same cursor as the adapter, so statusList lines up position for position with
        // the spinner entries.
        if (cs.moveToFirst()) {
            do {
                String category = cs.getString(cs.getColumnIndex("checkstatusname"));
                statusList.add(category);
            } while (cs.moveToNext());
        }
        populateData(ids.get(currentid));

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared as a string against the last index; with three ids, Next stops at index
                // 2 and shows the toast without saving.
                if(currentid.toString().equals(String.valueOf((ids.size()-1)))){
                    Toast.makeText(getApplicationContext(), "No More Checkpoints", Toast.LENGTH_LONG).show();
                }else{
                    myDbHelper.open();
                    String valuepoint=value.getText().toString();
                    // Saves the checkpoint on screen before switching, so edits are kept while
                    // paging.
                    myDbHelper.bdmupdatecheckpoint(detailsid,Remarks.getText().toString(),valuepoint,checknames,checkid);
                    // The new index is recomputed from detailsid, which ties it to the row just
                    // saved.
                    currentid=(ids.indexOf(detailsid))+1;
                    detailsid = ids.get(currentid);
                    populateData(detailsid);
                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 nothing is saved and only the toast is shown.
                if(currentid==0){
                    Toast.makeText(getApplicationContext(), "No Previous Checkpoints", Toast.LENGTH_LONG).show();
                }else{
                    myDbHelper.open();
                    String valuepoint=value.getText().toString();
                    myDbHelper.bdmupdatecheckpoint(detailsid,Remarks.getText().toString(),valuepoint,checknames,checkid);
                    currentid=(ids.indexOf(detailsid))-1;
                    detailsid= ids.get(currentid);
                    populateData(detailsid);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDbHelper.open();
                String valuepoint=value.getText().toString();
                // Writes the current checkpoint, then returns to the checkpoint list for the same
                // record, carrying the record context.
                myDbHelper.bdmupdatecheckpoint(detailsid,Remarks.getText().toString(),valuepoint,checknames,checkid);
                Intent i=new Intent(BDMCheckpointDetails.this,BDMCheckpoints.class);
                i.putExtra("BDMID",bdmid);
                i.putExtra("ASSETID",assetid);
                i.putExtra("TAGNO",tagno);
                i.putExtra("USERNAME",username);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("BDMNO",bdmno);
                startActivity(i);
                finish();
            }
        });

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns its cursor moved to the chosen row.
                Cursor c = (Cursor) contract.getItem(position);
                checknames = c.getString(c.getColumnIndex("checkstatusname"));
                // Looks up the status id by name; if several rows match, the last one wins, and if
                // none match, checkid keeps its earlier value.
                Cursor cs=myDbHelper.checkstatusid(checknames);
                if (cs.moveToFirst()) {
                    do {
                        checkid = cs.getString(cs.getColumnIndex("checkstatusid"));
                    } while (cs.moveToNext());
                }
                cs.close();


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Back returns to the checkpoint list without saving the checkpoint on screen.
            Intent i=new Intent(this,BDMCheckpoints.class);
            i.putExtra("BDMID",bdmid);
            i.putExtra("ASSETID",assetid);
            i.putExtra("TAGNO",tagno);
            i.putExtra("USERNAME",username);
            i.putExtra("DIVISION",division);
            i.putExtra("USERID",userid);
            i.putExtra("BDMNO",bdmno);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Called with an entry of ids; the parameter hides the bdmid field, which this method leaves
     * unchanged.
     */
    public void populateData(String bdmid) {
        myDbHelper.open();
        try {
            Cursor cs = myDbHelper.getBDM(bdmid);
            if (cs.moveToFirst()) {
                do {
                    Remarks.setText(cs.getString(cs.getColumnIndex("Remarks")));
                    value.setText(cs.getString(cs.getColumnIndex("Value")));
                    check.setText(cs.getString(cs.getColumnIndex("CheckPointName")));
                    String checkstatus = cs.getString(cs.getColumnIndex("CheckStatus"));
                    // Maps the stored status name to a spinner position through statusList; -1
                    // means the name is not one of the listed statuses.
                    int spinnerPosition = statusList.indexOf(checkstatus);
                    if (spinnerPosition < 0) {
                        // For an unlisted status, the stored name is kept (null becomes empty) and
                        // checkid is cleared, so a later save writes that name with no id.
                        checknames = checkstatus != null ? checkstatus : "";
                        checkid = null;
                    }
                    // When the selection changes to a listed status, the spinner listener then
                    // sets checknames and checkid from it.
                    spin.setSelection(spinnerPosition);
                } while (cs.moveToNext());

            }
            cs.close();
        }catch (Exception e) {
            // Any failure while loading is shown as a short toast with the exception text instead
            // of ending the activity.
            Toast.makeText(getApplicationContext(), "populate string" + e.toString(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bdmcheckpoint_details, menu);
        return true;
    }
}
