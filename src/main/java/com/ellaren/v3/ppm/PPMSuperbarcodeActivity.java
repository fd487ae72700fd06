/*
 * Shows the barcode-check step of a supervisor PPM flow and gates the move on to
 * PPMSupervisorcheck. The asset, PPM and tag ids come in as intent extras, and the asset's tag
 * number and expected barcode are then read from the database. A spinner filled from the database
 * sets barcodestat_id, and the Next handler reads it together with the stored barcode. Statuses 1,
 * 2 or 3 skip the match; any other status needs the typed barcode to equal the stored one. The
 * picture button hands the same ids to BarcodeScannerActivity, and the back button returns to
 * PPMSupervisorworkorder.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

public class PPMSuperbarcodeActivity extends Activity {
	Button next,back,picture;
	EditText barcodes;
	TextView tagno;
	/**
	 * barcode starts as "" so the Next comparison still works when no barcode row exists;
	 * barcodeno is only used to prefill the input.
	 */
	String assetid,ppmid,barcode="",barcodeno="",tagnoget,date,LocalRFID;
	DBAdapter myDbHelper;
	public Context context;
	ImageView clear;
	int Photo_code;
	Spinner sp_ppm_barcode_status;
	/**
	 * Stays "" until a spinner selection resolves to an ID, and "" matches none of the skip
	 * statuses, so Next then requires a barcode match.
	 */
	String  barcodestat_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ppmsuperbarcode);
		context=this;
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		// The screen expects its caller to pass ASSETID, ID, TAGNO and BARCODENO in the extras.
		final Bundle b=getIntent().getExtras();
		assetid=b.getString("ASSETID");
		ppmid=b.getString("ID");
		tagnoget=b.getString("TAGNO");
		barcodeno=b.getString("BARCODENO");
		
		tagno=(TextView)findViewById(R.id.superbarcodetagno);
		barcodes=(EditText)findViewById(R.id.superppmbarcode);
		back=(Button)findViewById(R.id.bt_back_Count);
		next=(Button)findViewById(R.id.b1t_nxt);
		clear=(ImageView)findViewById(R.id.superbarcodeclear);
		picture=(Button)findViewById(R.id.superbarcodetakepicture);
		StepBarView stepbar =  (StepBarView)findViewById(R.id.stepper_ppmbarcode);
		stepbar.setAllowTouchStepTo(1);
		stepbar.setReachedStep(1);
		stepbar.setEnabled(false);
		sp_ppm_barcode_status=(Spinner)findViewById(R.id.sp_ppm_barcode_status);
		sp_ppm_barcode_status.setPrompt("Title");
		GetBarcodeSpinnner();
		
		//values passed in from the previous screen
		tagno.setText(tagnoget);
		barcodes.setText(barcodeno);
		
		//get asset tag number
		Cursor b1=myDbHelper.ppmsupervisorbarcode(assetid);
		// Each row overwrites the text, so the last row's tag wins; with no rows the tag passed in
		// from the previous screen stays shown.
		if (b1.moveToFirst()) {
			do {
				tagno.setText(b1.getString(b1.getColumnIndex("assettagno")));

			} while (b1.moveToNext());
		}
		b1.close();
		// Read after the database lookup so the forwarded TAGNO is the database value when one
		// exists; final so the click listeners can capture it.
		final String assettag=tagno.getText().toString();
		
		
		
		
		//get item barcode
				Cursor c=myDbHelper.ppmbarcode(assetid);
				if (c.moveToFirst()) {
					do {
						// The last row wins; with no rows barcode stays "", and then only an empty
						// entry passes the match.
						barcode=c.getString(c.getColumnIndex("barcode"));

					} while (c.moveToNext());
				}
				c.close();
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent back=new Intent(PPMSuperbarcodeActivity.this, PPMSupervisorworkorder.class);
				startActivity(back);
				finish();
				
			}
		});		
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					InputMethodManager inputManager = (InputMethodManager) 
				            getSystemService(INPUT_METHOD_SERVICE); 
				        // Hides the soft keyboard before leaving or showing the mismatch toast.
				        inputManager.hideSoftInputFromWindow(next.getWindowToken(), 
				        0);
						//barcode statuses 1, 2 and 3 skip the barcode match
				       
				        if (barcodestat_id.equals("1")||barcodestat_id.equals("2")||barcodestat_id.equals("3")){
						Intent ppm=new Intent(PPMSuperbarcodeActivity.this, PPMSupervisorcheck.class);
						ppm.putExtra("ID", ppmid);
						ppm.putExtra("ASSETID", assetid);
						ppm.putExtra("TAGNO", assettag);
						startActivity(ppm);
						finish();	
				        }
				        	else{		
				        		
				        		//entered barcode must match the asset's barcode
				        		
				        		if(barcodes.getText().toString().equalsIgnoreCase(barcode)){
				        			Intent ppm=new Intent(PPMSuperbarcodeActivity.this, PPMSupervisorcheck.class);
									ppm.putExtra("ID", ppmid);
									ppm.putExtra("ASSETID", assetid);
									ppm.putExtra("TAGNO", assettag);
									startActivity(ppm);
									finish();
				        		}
				        		else{
				        			// On a mismatch the user stays on this screen with the entry
				        			// intact.
				        			Toast.makeText(getApplicationContext(), "Barcode not Matches", Toast.LENGTH_LONG).show();
				        		}
				        	}
						  
			}
		});		
		
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				barcodes.setText("");
				
			}
		});
		
		
		
		//spinner selection gets the barcode status ID
		sp_ppm_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {

				try {
					// The spinner holds status labels, so the ID is looked up by label text; if no
					// row matches, barcodestat_id keeps its previous value.
					String barcodesta = sp_ppm_barcode_status.getSelectedItem().toString();
					myDbHelper.open();
					Cursor geter=myDbHelper.getBarcode_GroupID(barcodesta);
					if (geter.moveToFirst()) {
						barcodestat_id = geter.getString(geter.getColumnIndex("BarcodeStatID"));
					}
					geter.close();

				} catch (SQLException e) {

				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> notselect) {
			}
		});
		
		
		
		  picture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
						Intent ppm=new Intent(PPMSuperbarcodeActivity.this, BarcodeScannerActivity.class);
						// Passes the same ids as the Next path plus the "super" marker, and this
						// screen is finished rather than kept behind the scanner.
						ppm.putExtra("BARCODE", "super");
						ppm.putExtra("ID", ppmid);
						ppm.putExtra("ASSETID", assetid);
						ppm.putExtra("TAGNO", assettag);
						startActivity(ppm);
						finish();
				}
			});		
		 
	
		
	}
	
	//fill barcode status spinner
		private void GetBarcodeSpinnner() {
			try {
				myDbHelper.open();
				// Runs before the group list is read, so anything it inserts appears in the
				// spinner.
				myDbHelper.Check_And_Insert_BarcodeStat();
				String[] aftr_barcode = myDbHelper.getBarcode_Group();
				ArrayAdapter<String> ad2_modelname = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, aftr_barcode);

				ad2_modelname.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_ppm_barcode_status.setAdapter(ad2_modelname);
			} catch (SQLException mSQLException) {
			}

		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	/**
	 * Empty on purpose as written, so the system back key does nothing and leaving goes through
	 * the on-screen back or next buttons.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
