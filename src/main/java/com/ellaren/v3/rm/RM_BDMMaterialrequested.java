/*
 * Shows the materials recorded for the bdmid read from the RMBDMID extra as a list, with the bdmno
 * value above it. The cursor from DBAdapter's rmbdmmaterialrequested query feeds a
 * SimpleCursorAdapter for the life of the screen and is released in onDestroy, followed by the
 * database. The hardware back key is swallowed, so the bdmmatback button is the shown way back: it
 * relaunches RM_BDMObservation with the extras this screen received, then finishes.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_BDMMaterialrequested extends Activity {
    String No,qty, bdmid, division, userid, username, bdmno,assetid,tagno;
    String asset,bdmsearchid,bdmmatid,bdmmatuom,matqty;
    DBAdapter myDbHelper;
    Button done, back, bdmmatback, bdmsave, materialadd;
    ListView materialrequested;
    String[] itemArrey;
    TextView textViewbdmno;
    EditText matname, quantity, matcode, matuom;
       /**
        * Paired by index: MaterialName goes to bdmrequestedname, usedqty to bdmrequestedqty, and
        * materialid to bdmmatid.
        */
       static String[] fromColumns = {"MaterialName", "usedqty","materialid"};
    static int[] toViews = {R.id.bdmrequestedname,R.id.bdmrequestedqty,R.id.bdmmatid};


    String materialnames = "";
    String getmat = "";
    String getqua = "";
    String getid = "";
    String getedtmat;
    String unid = "";
    String matcodes="";
    String matids="";




    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdmmaterialrequested);

          Bundle b = getIntent().getExtras();
        bdmid = b.getString("RMBDMID");
        bdmno = b.getString("RMBDMNO");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");
        username = b.getString("USERNAME");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");

        materialrequested = (ListView) findViewById(R.id.materialrequestedlist);

        textViewbdmno = (TextView) findViewById(R.id.textView_bdmno_value);
        textViewbdmno.setText(bdmno);




        bdmmatback = (Button) findViewById(R.id.bdmmatback);

        bdmmatback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forwards seven of the received values under the same keys they arrived with;
                // finish() then removes this screen so it does not stay below the relaunched one.
                Intent i = new Intent(RM_BDMMaterialrequested.this, RM_BDMObservation.class);

                i.putExtra("RMBDMID", bdmid);
                i.putExtra("RMBDMNO", bdmno);
                i.putExtra("DIVISION", division);
                i.putExtra("USERID", userid);

                i.putExtra("ASSETID", assetid);
                i.putExtra("TAGNO", tagno);

                i.putExtra("USERNAME", username);
                startActivity(i);
                finish();

            }
        });

        myDbHelper = new DBAdapter(this);
        // The database must be open before the material query just below.
        myDbHelper.open();

        Cursor cursor = myDbHelper.rmbdmmaterialrequested(bdmid);
        // Create adapter and set to the list
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_materialrequested, cursor, fromColumns, toViews);
        materialrequested.setAdapter(cursorAdapter);


        materialrequested.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        ((SimpleCursorAdapter) materialrequested.getAdapter()).changeCursor(null);
        myDbHelper.close();
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass and reported as handled; other keys return
        // false without Activity's own handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bdmmaterialrequested, menu);
        return true;

    }


    @Override
    public void onBackPressed() {
        // Empty, so the back key does nothing and only bdmmatback leaves this screen.
        return;
    }


}
