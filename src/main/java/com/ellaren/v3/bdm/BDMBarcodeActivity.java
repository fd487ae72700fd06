/*
 * Asks the user to confirm the asset behind a BDM record by its barcode, then opens
 * BDMObservation. onCreate reads the record context from the launching Intent, opens DBAdapter and
 * loads the record's IsDefective flag and linked asset id. On Next, these two fields choose
 * between an online check through BaseClass (checkbarcode) and a check against the local database.
 * On a match, either path shows the tag number, stores the asset id on the BDM with
 * bdmupdateassetid, starts BDMObservation with the same extras and finishes this screen, while the
 * scanner button and Back hand the context to other screens instead.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMBarcodeActivity extends Activity {

    /**
     * Opened in onCreate and kept open for every lookup and update this screen makes.
     */
    DBAdapter myDbHelper;
    EditText barcode;
    TextView tagno;
    Button clear,next,picture;
    /**
     * getbarcode is the BARCODENO extra, placed in the barcode field when the screen starts.
     */
    String bdmid,getbarcode="";
    String bdmno,assetid,username,userid,division;
    String getassettagno,barcodes,date,getassetid;
    int Photo_code;
    /**
     * isdefective and isassetrelated are read from the BDM row in onCreate and decide which check
     * Next runs; isassetrelated holds that row's assetid, and "0" there sends a non-defective
     * record to the online check.
     */
    String assettagno,isassetrelated,isdefective,getbarcodeno;
    BaseClass bc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmbarcode);
        Bundle b=getIntent().getExtras();
        bdmid=b.getString("BDMID");
        bdmno=b.getString("BDMNO");
        assetid=b.getString("ASSETID");
        username=b.getString("USERNAME");
        userid=b.getString("USERID");
        division = b.getString("DIVISION");
        getbarcode=b.getString("BARCODENO");
        tagno=findViewById(R.id.bdmbarcodetagno);
        barcode=findViewById(R.id.bdmbarcode);
        clear=findViewById(R.id.bdmbarcodeclear);
        next=findViewById(R.id.bdmbarcodenext);
        picture=findViewById(R.id.bdmtakepicture);
        bc=new BaseClass();
        barcode.setText(getbarcode);

        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // Read before any lookup, so this is the tag text the layout starts with; it is final so
        // the scanner button's listener can use it.
        final String assettag=tagno.getText().toString();
        // If the query returns several rows, the values of the last row are the ones kept.
        Cursor cs=myDbHelper.bdmisdefective(bdmid);
        if (cs.moveToFirst()) {
            do {
                isdefective = cs.getString(cs.getColumnIndex("IsDefective"));
                isassetrelated = cs.getString(cs.getColumnIndex("assetid"));
            } while (cs.moveToNext());
            cs.close();
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check barcode valid or not
                if(!isdefective.equalsIgnoreCase("1")&& isassetrelated.equalsIgnoreCase("0")){
                    checkbarcode();
                }else{
                    // Only a result of 1 counts as a match; any other value shows the mismatch
                    // toast.
                    int ch=myDbHelper.bdmCheckBarcode(String.valueOf(barcode.getText()),isassetrelated);
                    if(ch==1){
                        String getbarcodeval=barcode.getText().toString();
                        // Looks up the typed barcode to get its tag number and asset id; the last
                        // matching row wins, and its tag is shown and then read back below.
                        Cursor cs=myDbHelper.ccmgetassetid(getbarcodeval);
                        if (cs.moveToFirst()) {
                            do {
                                tagno.setText(cs.getString(cs.getColumnIndex("assettagno")));
                                getassetid=cs.getString(cs.getColumnIndex("assetid"));
                            } while (cs.moveToNext());
                            cs.close();
                        }
                        String tagno=BDMBarcodeActivity.this.tagno.getText().toString();
                        // Stores the resolved asset id on the BDM row before the Observation
                        // screen opens.
                        myDbHelper.bdmupdateassetid(getassetid,bdmid);
                        Intent i=new Intent(BDMBarcodeActivity.this, BDMObservation.class);
                        i.putExtra("BDMID",bdmid);
                        i.putExtra("BDMNO",bdmno);
                        i.putExtra("TAGNO",tagno);
                        i.putExtra("ASSETID",getassetid);
                        i.putExtra("DIVISION",division);
                        i.putExtra("USERNAME",username);
                        i.putExtra("USERID",userid);
                        startActivity(i);
                        // Finishing removes this screen from the back stack, so Back from
                        // Observation does not return here.
                        finish();

                    }else{
                        Toast.makeText(getApplicationContext(), "Barcode not Matches", Toast.LENGTH_LONG).show();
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

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scanner with plain startActivity, not for a result, and finishes this
                // screen, so the record context travels only through these extras.
                Intent i=new Intent(BDMBarcodeActivity.this,BarcodeScannerActivity.class);
                i.putExtra("BARCODE","bdm");
                i.putExtra("BDMID",bdmid);
                i.putExtra("BDMNO",bdmno);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("USERNAME",username);
                i.putExtra("ASSETID",assetid);
                i.putExtra("TAGNO",assettag);
                startActivity(i);
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens BDMTabActivity for the same record with a slide animation; the event is still
        // passed on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Intent i=new Intent(this,BDMTabActivity.class);
            i.putExtra("BDMID",bdmid);
            i.putExtra("BDMNO",bdmno);
            i.putExtra("ASSETID",assetid);
            i.putExtra("USERNAME",username);
            i.putExtra("DIVISION",division);
            i.putExtra("USERID",userid);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * True when there is an active network that is connected or connecting; no active network
     * gives false. This reflects only the device's connectivity, not whether the server answers.
     */
    public boolean CheckInternet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        else{
            return false;
        }
    }

    public void checkbarcode(){

        if(CheckInternet()){

            // The server reply is "0" for no match; otherwise it is the asset id and tag number
            // joined by "_". For example, "125_A-17" gives asset 125 and tag A-17.
            String s=bc.BDMAssetCheck(String.valueOf(barcode.getText()),this,bdmid);
            if(s.equalsIgnoreCase("0")){
                Toast.makeText(getApplicationContext(), "Barcode Does Not Match",Toast.LENGTH_LONG).show();
            }else{
                String[] splitresult = s.split("_");
                if(splitresult.length > 0)
                {
                    getassetid = splitresult[0];
                    // Only a positive asset id counts as a match; zero or a negative id shows the
                    // mismatch toast.
                    if(Integer.parseInt(getassetid) > 0){
                        getassettagno = splitresult[1];
                        tagno.setText(getassettagno);
                        myDbHelper.bdmupdateassetid(getassetid,bdmid);
                        Intent i=new Intent(this,BDMObservation.class);
                        i.putExtra("BDMID",bdmid);
                        i.putExtra("BDMNO",bdmno);
                        i.putExtra("TAGNO",getassettagno);
                        i.putExtra("ASSETID",getassetid);
                        i.putExtra("DIVISION",division);
                        i.putExtra("USERNAME",username);
                        i.putExtra("USERID",userid);
                        startActivity(i);
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), "Barcode Does Not Match",Toast.LENGTH_LONG).show();
                    }
                }

            }

        }else{
            Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable",
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void getbarcode_with_tagno_from_assetid(){

        if(CheckInternet()){

            // Asks the server for the barcode and tag of the asset already linked to the record,
            // sent back as "barcode_tagno" or "0". It goes on only when the first part equals the
            // typed barcode, ignoring case.
            String s=bc.BDM_Barcode_check(isassetrelated,this);
            if(s.equalsIgnoreCase("0")){
                Toast.makeText(getApplicationContext(), "Barcode Does Not Match",Toast.LENGTH_LONG).show();
            }else{
                String[] splitresult = s.split("_");
                if(splitresult.length > 0)
                {
                    getbarcodeno= splitresult[0];
                    if(barcode.getText().toString().equalsIgnoreCase(getbarcodeno)){
                        getassettagno = splitresult[1];
                        tagno.setText(getassettagno);

                        Intent i=new Intent(this,BDMObservation.class);
                        i.putExtra("BDMID",bdmid);
                        i.putExtra("BDMNO",bdmno);
                        i.putExtra("TAGNO",getassettagno);
                        // The linked asset id is passed on unchanged, and unlike the other paths
                        // nothing is written to the database.
                        i.putExtra("ASSETID",isassetrelated);
                        i.putExtra("DIVISION",division);
                        i.putExtra("USERNAME",username);
                        i.putExtra("USERID",userid);
                        startActivity(i);
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), "Barcode Does Not Match",Toast.LENGTH_LONG).show();
                    }

                }

            }

        }else{
            Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
