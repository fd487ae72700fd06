/*
 * Checks a barcode against a breakdown work order, identified by CCMID, before moving on to the
 * observation screen. onCreate reads the intent extras, opens the local database and loads the
 * order's defective flag and linked asset id into fields. The Next handler uses those fields to
 * choose a local barcode check or the server check in checkbarcodeonline. On a match, both paths
 * find the asset's id and tag number, save that asset id on the work order, start CCMObservation
 * with them and finish this activity. The picture button hands off to the scanner screen, and Back
 * returns to the tab list.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class CCMBarcodeActivity extends Activity {

	/**
	 * Holds the barcode being checked; it is read only when Next is pressed.
	 */
	EditText barcode;

	Button next,clear;
	
	BaseClass bc;
	

	/**
	 * Filled from the intent extras in onCreate; ccmid is the key for every work order lookup and
	 * update made here.
	 */
	String assetbarcode,ccmid,assetid,userid,username,tagnos,barcodeno,division;

	TextView tagno;
	Button picture;
	int Photo_code;
	DBAdapter myDbHelper;
	/**
	 * isdefective and assetids come from the work order row in onCreate and decide which check
	 * Next runs; gettagno and getassetid hold the matched asset that is passed on.
	 */
	String barcodes,barcodefrom,gettagno,getassetid,assettag,assetids,isdefective;
	String getbarcode,getbarcodeno,getassettagno,assettagno,date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmbarcode);

		Bundle extras = getIntent().getExtras();

		ccmid = extras.getString("CCMID");
		assetid = extras.getString("ASSETID");
		userid = extras.getString("USERID");
		division=extras.getString("DIVISION");
		username=extras.getString("USERNAME");
		tagnos=extras.getString("TAGNO");
		barcodeno=extras.getString("BARCODENO");
		bc = new BaseClass();
		tagno = (TextView) findViewById(R.id.ccmbarcodetagno);
		barcode = (EditText) findViewById(R.id.ccmbarcode);
		clear = (Button) findViewById(R.id.ccmbarcodeclear);
		next = (Button) findViewById(R.id.ccmbarcodenext);
		picture=(Button)findViewById(R.id.ccmtakepicture);
		
		// Prefills the field with the BARCODENO extra, so a barcode handed over by the launching
		// screen can be submitted as it is.
		barcode.setText(barcodeno);
		
		
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		assettag=tagno.getText().toString();
		
		// If the cursor returns several rows, the loop keeps the values of the last one; if it
		// returns none, both fields stay null.
		Cursor c2 = myDbHelper.ccmisdefective(ccmid);
		if (c2.moveToFirst()) {
			do {
				isdefective=c2.getString(c2.getColumnIndex("IsDefective"));
				assetids=c2.getString(c2.getColumnIndex("AssetID"));
			} while (c2.moveToNext());
		}
		c2.close();
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Defective or already linked assets are checked locally, others against the server
				if("1".equalsIgnoreCase(isdefective) || (assetids != null && !assetids.equalsIgnoreCase("0")))
				{
					int checkbarcode=0;
					// Only a return value of 1 counts as a match for the linked asset; any other
					// value shows the mismatch toast.
					checkbarcode = myDbHelper.checkbarcode(String.valueOf(barcode.getText()),assetids);
					if(checkbarcode == 1)
					{
						String barcodeno; 
						barcodeno=barcode.getText().toString();
						
						// Finds the asset for the typed barcode; as above, the last row wins.
						Cursor c3 = myDbHelper.ccmgetassetid(barcodeno);
						if (c3.moveToFirst()) {
							do {
								gettagno=c3.getString(c3.getColumnIndex("assettagno"));
								getassetid=c3.getString(c3.getColumnIndex("assetid"));
							} while (c3.moveToNext());
						}
						c3.close();
						tagno.setText(gettagno);
						// Saves the matched asset on the work order before leaving, so the stored
						// record agrees with the extras sent to CCMObservation.
						myDbHelper.ccmupdateassetid(getassetid,ccmid);
						Intent go=new Intent(CCMBarcodeActivity.this,CCMObservation.class);
						go.putExtra("CCMID", ccmid);
						go.putExtra("TAGNO", gettagno);
						go.putExtra("ASSETID", getassetid);
						go.putExtra("DIVISION", division);
						go.putExtra("USERID", userid);
						go.putExtra("USERNAME", username);
						startActivity(go);
						finish();
							
						
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					checkbarcodeonline();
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

				// Tells the scanner it was started for this flow with BARCODE "ccm"; this activity
				// finishes, so coming back needs a fresh launch carrying the extras again.
				Intent go = new Intent(CCMBarcodeActivity.this, BarcodeScannerActivity.class);
				go.putExtra("CCMID", ccmid);
				go.putExtra("DIVISION", division);
				go.putExtra("USERID", userid);
				go.putExtra("USERNAME", username);
				go.putExtra("BARCODE", "ccm");
				
				startActivity(go);
				finish();
				
			}
		});
		
		
		// All three callbacks are empty, so editing the field triggers no check; the barcode is
		// checked only on Next.
		barcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

	}

	/**
	 * Returns true when an active network is connected or connecting, and false when there is no
	 * active network.
	 */
	public boolean CheckInternet() 
	{

    	ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

    	NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

    	boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();


    	return isConnected;

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    // Back opens the tab list and finishes with a slide animation; there is no break, so
	    // execution then reaches default and the superclass also handles the key.
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
      		Intent go = new Intent(CCMBarcodeActivity.this, CCMTabActivity.class);
	      	go.putExtra("DIVISION", division);
	      	go.putExtra("USERID", userid);
			go.putExtra("USERNAME", username);
	      	 startActivity(go);
	            finish();
	          	
	            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);	            

	    default:
	        return super.onKeyDown(keyCode, event);
	    }

	};

	
	
	public void checkbarcodeonline()
	{
		if(CheckInternet()== true)
		{
			// Server replies "0" or "<assetid>_<tagno>"
			String MainText=bc.BDMAssetCheck(String.valueOf(barcode.getText()),CCMBarcodeActivity.this, ccmid);
			
			if (MainText.equalsIgnoreCase("0")) {
				
					Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
					
			}
			else
			{
				// A reply of "15_T-7" splits into ["15", "T-7"]; 15 > 0, so T-7 is shown and asset
				// 15 is stored. A first part of 0 or less shows the mismatch toast, and a first
				// part that is not a number makes parseInt throw NumberFormatException.
				String[] MainText2 = MainText.split("_");
				
	                if (MainText2.length > 0) 
	                {
	          
	                	 getassetid=MainText2[0].toString();
	                	 if(Integer.parseInt(getassetid) > 0)
	                	 {
	                		 gettagno=MainText2[1].toString();
	                		 tagno.setText(gettagno);
	                		 myDbHelper.ccmupdateassetid(getassetid,ccmid);
	                		 Intent go = new Intent(CCMBarcodeActivity.this,CCMObservation.class);
	 						go.putExtra("CCMID", ccmid);
	 						go.putExtra("TAGNO", gettagno);
	 						go.putExtra("ASSETID", getassetid);
	 						go.putExtra("DIVISION", division);
	 						go.putExtra("USERID", userid);
	 						go.putExtra("USERNAME", username);
	 					startActivity(go);
	 					finish();
	                	 }
	                	 else
	                	 {
	                		 Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
	                	 }
	                
	                }
	            }
	        } 
		else 
		{
			Toast.makeText(getApplicationContext(), "No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * Checks in the other direction: it asks the server for the barcode and tag of the linked
	 * asset (assetids) and goes on only if the reply's first part equals the typed barcode,
	 * ignoring case. The asset id is passed on unchanged and the database is not updated; a
	 * barcode mismatch shows nothing.
	 */
	public void getbarcode_tagno_from_Assetid() {
		if(CheckInternet()== true)
		{
			String MainText=bc.BDM_Barcode_check(assetids,CCMBarcodeActivity.this);
			
			if (MainText.equalsIgnoreCase("0")) {
				
				 Toast.makeText(this, "Barcode Does Not Match", Toast.LENGTH_LONG).show();
					
			}
			else
			{
				String[] MainText2 = MainText.split("_");
				
	                if (MainText2.length > 0) 
	                {
	          
	                	 getbarcodeno=MainText2[0].toString();
	                	 if(barcode.getText().toString().equalsIgnoreCase(getbarcodeno ))
	                	 {
	                		 getassettagno=MainText2[1].toString();
	                		 tagno.setText(getassettagno);
	                		 Intent go =new Intent(CCMBarcodeActivity.this,CCMObservation.class);
	 						go.putExtra("CCMID", ccmid);
	 						go.putExtra("TAGNO", getassettagno);
	 						go.putExtra("ASSETID", assetids);
	 						go.putExtra("DIVISION", division);
	 						go.putExtra("USERID", userid);
	 						go.putExtra("USERNAME", username);
	 					startActivity(go);
	 					finish();
	                	 }
	                }
			}
		}
		else
		{
			Toast.makeText(this, "No Internet Connection Avalilable", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false ;
	}

}
