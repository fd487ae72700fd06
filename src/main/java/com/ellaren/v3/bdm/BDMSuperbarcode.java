/*
 * Has the supervisor confirm an asset by its barcode before the breakdown observation screen.
 * onCreate shows the asset's tag number and loads the expected barcode for ASSETID from DBAdapter.
 * Next compares the typed text with that barcode, ignoring case, and on a match opens
 * BDMSupervisorObservation with the breakdown id, tag and asset id. The picture button hands off
 * to BarcodeScannerActivity instead, marked superbdm.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMSuperbarcode extends Activity {
	DBAdapter myDbHelper;
	String assetid,bdmid,barcodeno,date,userid,bdmno,barcodes,getbarcode;
	TextView tagno;
	EditText barcode;
	Button clear, next, picture;
	int Photo_code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmsuperbarcode);
		Bundle b = getIntent().getExtras();
		bdmid = b.getString("BDMID");
		assetid = b.getString("ASSETID");
		barcodeno = b.getString("BARCODENO");
		tagno = (TextView) findViewById(R.id.bdmsuperbarcodetagno);	
		barcode = (EditText) findViewById(R.id.bdmsuperbarcode);
		clear = (Button) findViewById(R.id.bdmsuperbarcodeclear);
		next = (Button) findViewById(R.id.bdmsuperbarcodenext);
		picture = (Button) findViewById(R.id.bdmsupertakepicture);

		myDbHelper = new DBAdapter(this); 
		myDbHelper.open(); 
		// With several rows the last assettagno is shown. The tag is then read back from the view
		// into assettag for the next screen.
		Cursor w1 = myDbHelper.ppmsupervisorbarcode(assetid);
		if (w1.moveToFirst()) {
			do {
				tagno.setText(w1.getString(w1.getColumnIndex("assettagno")));															
			} while (w1.moveToNext());
		}
		w1.close();
		final String assettag = tagno.getText().toString();
		
		// The last barcode row wins. With no rows barcodes stays null, and equalsIgnoreCase(null)
		// returns false, so Next can only report a mismatch.
		Cursor bar = myDbHelper.ppmbarcode(assetid);
		if (bar.moveToFirst()) {
			do {
				barcodes = bar.getString(bar.getColumnIndex("barcode")); 										
			} while (bar.moveToNext());
		}
		bar.close();
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			 public void onClick(View v) {
				
				if(barcode.getText().toString().equalsIgnoreCase(barcodes)) {
					Intent i= new Intent(BDMSuperbarcode.this,BDMSupervisorObservation.class);
					i.putExtra("BDMID", bdmid);
					i.putExtra("TAGNO",assettag);
					i.putExtra("ASSETID", assetid);
					startActivity(i);
					finish();
				}else {
					Toast.makeText(getApplicationContext(), "Barcode not Matches", Toast.LENGTH_LONG).show();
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
		    // Closes this screen and opens the scanner, passing the superbdm marker together with
		    // BDMID and ASSETID.
		    Intent intent = new Intent(BDMSuperbarcode.this, BarcodeScannerActivity.class);
			intent.putExtra("BARCODE", "superbdm");
			intent.putExtra("BDMID",bdmid);
			intent.putExtra("ASSETID",assetid);
			startActivity(intent);
			finish();
			}
		});	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back opens the supervisor work order screen with no extras and finishes this one before
	    // the default key handling runs.
	    if (keyCode == KeyEvent.KEYCODE_BACK ) {    	
			Intent inpst=new Intent(this,BDMSupervisorWorkorder.class);		
			startActivity(inpst);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	    }
	    return super.onKeyDown(keyCode, event); 
	}

}
