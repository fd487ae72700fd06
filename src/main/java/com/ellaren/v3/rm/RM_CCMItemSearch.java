/*
 * Lists the materials for one CCM work order and lets the user pick one. onCreate binds the rows
 * from getrmccmMaterial to a list through a SimpleCursorAdapter. Every text change runs
 * RMCCMItemFilter on the full typed text and swaps in a new adapter, closing the old cursor first.
 * Tapping a row opens RM_CCMMaterialrequest with the row's name, ID and code plus the
 * carried-through extras. The back key opens that same screen without any material extras.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_CCMItemSearch extends Activity {
     /**
      * Only ccmname has an initial value; the rest come from the intent extras in onCreate. ccmno
      * is never assigned in this class.
      */
     String ccmid,assetid,division,userid,username,assettagno,ccmno,ccmname="";
    ListView ccmsearchlist;
    EditText ccmsearch;
    DBAdapter myDbHelper;
    /**
     * Paired by position with bdmdialogto: MaterialName fills ccmdialogname, MaterialID fills
     * ccmdialogid and MaterialCode fills ccmmaterialcode. Any cursor bound with them needs these
     * columns and also an _id column, which CursorAdapter requires.
     */
    static String[] bdmdialogfrom = { "MaterialName", "MaterialID","MaterialCode" };
    static int[] bdmdialogto = { R.id.ccmdialogname, R.id.ccmdialogid, R.id.ccmmaterialcode };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__ccmitem_search);

        Bundle extras = getIntent().getExtras();
        ccmid = extras.getString("RMCCMID");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");
        assettagno = extras.getString("TAGNO");
        assetid = extras.getString("ASSETID");

        ccmsearchlist=(ListView)findViewById(R.id.ccmitemlist);
        ccmsearch=(EditText)findViewById(R.id.ccmitemsearch);
        myDbHelper=new DBAdapter(this);
        myDbHelper.open();
        Cursor getMaterialInformation=myDbHelper.getrmccmMaterial(ccmid);
        SimpleCursorAdapter materialadapter = new SimpleCursorAdapter(RM_CCMItemSearch.this, R.layout.activity_ccmmaterialsearch_nostock,
                getMaterialInformation,bdmdialogfrom, bdmdialogto);
        ccmsearchlist.setAdapter(materialadapter);
        ccmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemLintCount) {
                // The values are read from the tapped row's text views rather than the cursor, so
                // what is sent is exactly the text shown in that row.
                TextView materialname = (TextView)view.findViewById(R.id.ccmdialogname);
                ccmname = materialname.getText().toString();
                TextView materialidno = (TextView)view.findViewById(R.id.ccmdialogid);
                String mid = materialidno.getText().toString();
                TextView materialcode = (TextView)view.findViewById(R.id.ccmmaterialcode);
                String rmccmcodes = materialcode.getText().toString();
                Intent i = new Intent(RM_CCMItemSearch.this,RM_CCMMaterialrequest.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("RMCCMMATERIALCODE",rmccmcodes);
                i.putExtra("RMCCMMATERIALNAME",ccmname);
                i.putExtra("RMCCMSEARCHID",mid);
                i.putExtra("USERID",userid);
                i.putExtra("DIVISION",division);
                i.putExtra("TAGNO",assettagno);
                i.putExtra("ASSETID",assetid);
                i.putExtra("USERNAME",username);
                startActivity(i);
                finish();
            }
        });


        ccmsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                Cursor getMaterialInformation=myDbHelper.RMCCMItemFilter(cs.toString(), ccmid);
                // Each keystroke runs a fresh query with the whole current text, so clearing the
                // field passes "" to the filter. changeCursor(null) closes the cursor of the
                // adapter being replaced before the new adapter is set.
                SimpleCursorAdapter materialadapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_ccmmaterialsearch_nostock,
                        getMaterialInformation,bdmdialogfrom, bdmdialogto);
                ((SimpleCursorAdapter) ccmsearchlist.getAdapter()).changeCursor(null);
                ccmsearchlist.setAdapter(materialadapter);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back opens the material request screen without the material code, name or
        // search ID extras. super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent i = new Intent(RM_CCMItemSearch.this,RM_CCMMaterialrequest.class);
            i.putExtra("RMCCMID", ccmid);
            i.putExtra("USERID",userid);
            i.putExtra("DIVISION",division);
            i.putExtra("TAGNO",assettagno);
            i.putExtra("ASSETID",assetid);
            i.putExtra("USERNAME",username);
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
