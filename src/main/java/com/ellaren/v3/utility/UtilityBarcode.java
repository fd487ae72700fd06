/*
 * Checks a typed or pre-filled barcode against the database and opens the asset picture screen for
 * the matching asset. The field starts with the BARCODENO extra. The next button runs two queries:
 * barcode finds the stored code, and Assetidforutility maps that code to an asset id. The picture
 * button hands off to BarcodeScannerActivity and finishes this screen, and back returns to
 * UtilityMainmenu.
 */
package com.ellaren.v3.utility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class UtilityBarcode extends Activity {
	EditText barcode;
	Button clear,next,picture;
	/**
	 * Only getbarcode has an initial value; barcodeno and isassetid are fields set by the queries,
	 * so each keeps its value from an earlier tap if a later query returns no rows.
	 */
	String barcodeno,username,userid,division,getbarcode="";
	DBAdapter myDbHelper;
	String isassetid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utility_barcode);
		Bundle objbundle = this.getIntent().getExtras();
		username = objbundle.getString("USERNAME");
		userid = objbundle.getString("USERID");
		division = objbundle.getString("DIVISION");
		getbarcode = objbundle.getString("BARCODENO");
		barcode=(EditText) findViewById(R.id.utilitybarcode);
		clear = (Button) findViewById(R.id.utilitybarcodeclear);
		next = (Button) findViewById(R.id.utilitybarcodenext);
		picture = (Button) findViewById(R.id.utilitytakepicture);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		// If BARCODENO is absent, getString gives null and the field shows empty.
		barcode.setText(getbarcode);
		next.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try{
					  myDbHelper.open();
					  Cursor mycursor = myDbHelper.barcode(barcode.getText().toString());
					 
					  // When several rows match, the loop leaves barcodeno holding the last row's
					  // value.
					  if (mycursor.moveToFirst()) {
						  do{
							  
							  barcodeno = mycursor.getString(mycursor.getColumnIndex("barcode"));  
						  }
						  while (mycursor.moveToNext());
					  }
					  mycursor.close();
				  }catch(Exception e){
					  Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				  }
				Toast.makeText(getApplicationContext(), String.valueOf(barcodeno), Toast.LENGTH_SHORT).show();
				// The match ignores case, so typed "ab12" matches a stored "AB12". A null
				// barcodeno makes equalsIgnoreCase return false, giving the mismatch toast.
				if(barcode.getText().toString().equalsIgnoreCase(barcodeno)){
					  try{
						  myDbHelper.open();
						 
						  // Looks up by the stored barcode, not the typed text, and keeps the last
						  // row's assetid.
						  Cursor mycursor = myDbHelper.Assetidforutility(barcodeno);
						 
						  if (mycursor.moveToFirst()) {
							  do{
								  
								 isassetid = mycursor.getString(mycursor.getColumnIndex("assetid")); }
							  
							  while (mycursor.moveToNext());
						  }
						  mycursor.close();
					  }catch(Exception e){
						  Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					  }
					  Intent objintent = new Intent(UtilityBarcode.this,UtilityAssetPicture.class);
					  objintent.putExtra("ASSETID", isassetid);
						objintent.putExtra("DIVISION",division);
						objintent.putExtra("USERNAME",username);
						objintent.putExtra("USERID",userid);
						startActivity(objintent);
						finish();

				  }else{
					  
					Toast.makeText(getApplicationContext(), "Barcode not Matches",Toast.LENGTH_LONG).show();
				 }
				
			}
			
		});
		clear.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				barcode.setText("");
				
			}
			
		});
		picture.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				 Intent objintent = new Intent(UtilityBarcode.this,BarcodeScannerActivity.class);
				 objintent.putExtra("DIVISION",division);
				 objintent.putExtra("USERID",userid);
				 objintent.putExtra("USERNAME",username);
				 // The scanner screen gets the tag UTILITY along with the user extras.
				 objintent.putExtra("BARCODE", "UTILITY");
					startActivity(objintent);
						finish();
				
			}
			
		});
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.utility_barcode, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent objIntent = new Intent(this,UtilityMainmenu.class);
			objIntent.putExtra("USERNAME", username);
			objIntent.putExtra("DIVISION",division);
			objIntent.putExtra("USERID",userid);
			startActivity(objIntent);
	       
	        finish();
	        overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
