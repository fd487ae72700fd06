/*
 * Lets the user tie the record named by the RMCCMID extra to an asset by typing or scanning its
 * barcode, then opens RM_CCMObservation. onCreate reads the record's IsDefective flag and AssetID
 * from the local database into fields. The Next button uses those fields to choose between an
 * online lookup through BaseClass and a local barcode match. Either successful path saves the
 * resolved asset id with rmccmupdateassetid before opening the observation screen and finishing.
 * The camera button opens a scanner screen with the same extras, and the back key returns to
 * RM_CCMTabActivity.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_CCMBarcodeActivity extends Activity {
	EditText barcode;
	TextView tagno;
	Button next,clear,picture;
	String division,userid,username,date,getassetid,gettagno,ccmid,assetid;
	int Photo_code;
	DBAdapter myDbHelper;
	/**
	 * isdefective and assetids are set once in onCreate and read by the Next handler; getassetid
	 * and gettagno hold the asset that Next resolves and are the values passed on to the
	 * observation screen.
	 */
	String assetbarcode,barcodeno,tagnos,barcodes,assetids,barcodefrom,getbarcode,getbarcodeno,getassettagno,assettag,assettagno,isdefective;
	BaseClass bc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rm__ccmbarcode);

		Bundle extras = getIntent().getExtras();
		ccmid=extras.getString("RMCCMID");
		assetid=extras.getString("ASSETID");
		userid = extras.getString("USERID");
		division=extras.getString("DIVISION");
		username=extras.getString("USERNAME");
		tagnos=extras.getString("TAGNO");
		barcodeno=extras.getString("BARCODENO");
		
		bc=new BaseClass();

		tagno=(TextView)findViewById(R.id.ccmbarcodetagno);
		barcode=(EditText)findViewById(R.id.ccmbarcode);
		clear=(Button)findViewById(R.id.ccmbarcodeclear);
		next=(Button)findViewById(R.id.ccmbarcodenext);
		picture=(Button)findViewById(R.id.ccmtakepicture);
		
		// The BARCODENO extra pre-fills the field, so an incoming value can be submitted with Next
		// without retyping.
		barcode.setText(barcodeno);
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
	
		assettag=tagno.getText().toString();
		try {
			// The literal text "null" is treated like a missing tag number, so the layout's
			// default text stays in place.
			if (tagnos != null && !tagnos.isEmpty() && !tagnos.equals("null") ) {
				tagno.setText(tagnos);
			} 

		} catch (Exception e) {
		}
		
		Cursor cv=null;
		cv = myDbHelper.rmccmisdefective(ccmid);
		
		// When several rows come back, the last row's values are kept; when none come back, both
		// fields stay null, which routes Next to the online check.
		if (cv.moveToFirst()) {

		do {
			

		isdefective = cv.getString(cv.getColumnIndex("IsDefective"));
		assetids= cv.getString(cv.getColumnIndex("AssetID"));
		
		
		 } while (cv.moveToNext());
		}
		cv.close(); 
		
	
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Unit not defective and no asset linked yet: check the barcode online
				
				if(!"1".equalsIgnoreCase(isdefective) && (assetids == null || assetids.equalsIgnoreCase("0")))
				{
					// Example: IsDefective "0" and AssetID "0" take this branch, while IsDefective
					// "1" always takes the local branch, whatever AssetID holds.
					checkbarcodeonline();
				}
				else
				{
				
						// A result of 1 from checkbarcode counts as a match for the stored asset;
						// any other value shows the mismatch toast.
						int barcode_exist = myDbHelper.checkbarcode(String.valueOf(barcode.getText()),assetids);
						
						if (barcode_exist==1) {
							
							String bar=barcode.getText().toString();
							
							Cursor c_bar = myDbHelper.ccmgetassetid(bar);
						// The last matching row wins; with no rows, gettagno and getassetid keep
						// whatever they held before.
						if (c_bar.moveToFirst()) {
							do {
								
								gettagno=c_bar.getString(c_bar.getColumnIndex("assettagno"));
								getassetid=c_bar.getString(c_bar.getColumnIndex("assetid"));
								
								} while (c_bar.moveToNext());
									}
								c_bar.close();
										
											tagno.setText(gettagno);
										
											// The record is linked to the asset before the next
											// screen starts, so RM_CCMObservation reads an already
											// updated row.
											myDbHelper.rmccmupdateassetid(getassetid, ccmid);
											
									Intent b_observation = new Intent(RM_CCMBarcodeActivity.this, RM_CCMObservation.class);
									b_observation.putExtra("RMCCMID",ccmid);
									b_observation.putExtra("TAGNO", gettagno);
									b_observation.putExtra("ASSETID",getassetid);
									b_observation.putExtra("DIVISION",division);
									b_observation.putExtra("USERID", userid);
									b_observation.putExtra("USERNAME",username);
									startActivity(b_observation);
									finish();
									
								}
								else
								{
									Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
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
              public void onClick(View arg0) {
            	 
            	  
            	  // LOLLIPOP_MR1 is API 22, so API 23 and later use BarcodeScannerActivityNew and
            	  // older releases use BarcodeScannerActivity; both receive identical extras.
            	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
	        		  
	        		  Intent camera = new Intent(RM_CCMBarcodeActivity.this, BarcodeScannerActivityNew.class);
	        		  
	        		  camera.putExtra("RMCCMID", ccmid);
	        			camera.putExtra("ASSETID", assetid);
	        			camera.putExtra("TAGNO", tagnos);
	        			camera.putExtra("DIVISION", division);
	        			camera.putExtra("USERID", userid);
	        			camera.putExtra("USERNAME", username);
	        			// The constant "rmccm" is sent under the BARCODE key to mark which flow
	        			// started the scan.
	        			camera.putExtra("BARCODE", "rmccm");
	        			
	        			
		        		  startActivity(camera);
		        		  finish();
	        	  }
	        	  else {
	        		  
	        		  
	        		  Intent camera = new Intent(RM_CCMBarcodeActivity.this, BarcodeScannerActivity.class);
	        		  
	        		  camera.putExtra("RMCCMID", ccmid);
	        			camera.putExtra("ASSETID", assetid);
	        			camera.putExtra("TAGNO", tagnos);
	        			camera.putExtra("DIVISION", division);
	        			camera.putExtra("USERID", userid);
	        			camera.putExtra("USERNAME", username);
	        			camera.putExtra("BARCODE", "rmccm");
	        			
	        			
		        		  startActivity(camera);
		        		  finish();
	        	  }
            	  
              }
          });
		
		barcode.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	}

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		    	
		    	
		    }

		    @Override
		    public void afterTextChanged(Editable s) {

		     
		    }
		});
	}

	public boolean CheckInternet()
	 {
		 // Reports true when there is an active network that is connected or still connecting, so
		 // a link that is still being set up counts as available.
		 ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

	        NetworkInfo wifi = connec.getActiveNetworkInfo();
		    return wifi != null && wifi.isConnectedOrConnecting();
	  }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to RM_CCMTabActivity with only the division and user extras and finishes this
		// screen; the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent spi = new Intent(RM_CCMBarcodeActivity.this,
					RM_CCMTabActivity.class);
			spi.putExtra("DIVISION", division);
			spi.putExtra("USERID", userid);
			spi.putExtra("USERNAME", username);
			

			startActivity(spi);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.ccmbarcode, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	
	
	public void checkbarcodeonline()
	 {
		 // BDMAssetCheck replies "0" for no match, or an id and tag number joined by an
		 // underscore.
		 if (CheckInternet()) 
		    {
			 // Check the scanned barcode online when no asset is linked and the unit is not defective
			 
				String m = null;
				m = bc.BDMAssetCheck(String.valueOf(barcode.getText()),RM_CCMBarcodeActivity.this,ccmid);  
			
				if(m.equalsIgnoreCase("0"))
				{
					Toast.makeText(getApplicationContext(), "Barcode Does Not Match", Toast.LENGTH_LONG).show();
					
				}
				else
				{
					// Example: "123_TAG9" splits into getassetid "123" and gettagno "TAG9".
					String[] temp2 = m.trim().split("_");
					
					if(temp2.length>0)
					{
						getassetid = temp2[0];
						
						// The first segment must parse as an integer; an id of 0 or less is
						// reported as a mismatch, and a positive id also needs a second segment
						// for the tag number.
						if(Integer.parseInt(getassetid)>0)
						{
							gettagno = temp2[1];
							
							tagno.setText(gettagno);
										
											myDbHelper.rmccmupdateassetid(getassetid, ccmid);
											
									Intent b_observation = new Intent(RM_CCMBarcodeActivity.this, RM_CCMObservation.class);
									b_observation.putExtra("RMCCMID",ccmid);
									b_observation.putExtra("TAGNO", gettagno);
									b_observation.putExtra("ASSETID",getassetid);
									b_observation.putExtra("DIVISION",division);
									b_observation.putExtra("USERID", userid);
									b_observation.putExtra("USERNAME",username);
									startActivity(b_observation);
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
	
	// GET BARCODE NUMBER AND CHECK IT WITH ALREADY SCANNED , IF MATCH MOVE TO OBSERVATION 
	
	public void getbarcode_tagno_from_Assetid()
	{
		// Fetches the stored asset's barcode and tag number online as "barcode_tagno", compares
		// the barcode case-insensitively with the entered text, and on a match opens
		// RM_CCMObservation with assetids, without writing to the database.
		if (CheckInternet()) 
	    {
				String mesg = null;
				
				// Look up the barcode and tag number of the linked asset

							mesg = bc.BDM_Barcode_check(assetids,RM_CCMBarcodeActivity.this);
							
							//asset barcode check
						
							if (mesg.equalsIgnoreCase("0"))
							{
								Toast.makeText(RM_CCMBarcodeActivity.this, "Barcode Does Not Match", Toast.LENGTH_LONG).show();
							}
							else
							{
								//get barcodeno and match with scanned one
								
								String[] temp2b = mesg.split("_");
								
								if(temp2b.length>0)
								{
									 getbarcodeno=temp2b[0];
									 
									 // When the barcodes differ, nothing is shown and the screen
									 // stays open.
									 if (barcode.getText().toString().equalsIgnoreCase(getbarcodeno))
									 {
											getassettagno=temp2b[1];
											
											tagno.setText(getassettagno);
										
												Intent l = new Intent(RM_CCMBarcodeActivity.this, RM_CCMObservation.class);
												l.putExtra("RMCCMID", ccmid);
												
												l.putExtra("TAGNO", getassettagno);
												l.putExtra("ASSETID", assetids);
												l.putExtra("DIVISION", division);
												l.putExtra("USERID", userid);
												l.putExtra("USERNAME", username);
												
												startActivity(l);
												finish();	

									 }
								}			
									
							}
				}
		else
		{
			Toast.makeText(RM_CCMBarcodeActivity.this, "No Internet Connection Avalilable",
					Toast.LENGTH_LONG).show();
		}
		
	}
	
}
