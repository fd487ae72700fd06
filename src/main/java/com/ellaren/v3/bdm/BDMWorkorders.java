/*
 * Shows the signed-in user's work orders from the cursor that myDbHelper.bdmworkorder(userid)
 * returns, bound row by row into a ListView, and narrows the list each time the search box
 * changes. onCreate must run first: it reads DIVISION, USERID and USERNAME from the launching
 * intent, opens the DBAdapter and builds the first adapter, whose ViewBinder every later filtered
 * adapter reuses. Tapping a row passes its ids to BDMDetails and finishes this screen. The back
 * key returns to BDMMainmenunew carrying the same three extras.
 */
package com.ellaren.v3.bdm;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMWorkorders extends Activity {
	
	DBAdapter myDbHelper;
	String division;
	String userid;
	String username;
	ListView bdmworkorder;
	/**
	 * Paired by position with toView, so column i is shown in view i; both arrays must keep the
	 * same length and order, and periority goes to the flag view that the ViewBinder draws itself.
	 */
	static String[] fromColumn = new String[] {
		"workorderno",
		"complainnature",
		"workorderdate",
		"bdmid",
		"periority",
		"building",
		"assetid",
		"status"};

	int[] toView = new int[] {
		R.id.workorderbdm,
		R.id.complain,
		R.id.msrdate,
		R.id.bdmid,
		R.id.bdmflage,
		R.id.bdmbuilding,
		R.id.assetid,
		R.id.bdmstatus};
	EditText bdmsearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmworkorders);
		
		// getExtras() is null when the intent carries no extras, so this activity must be launched
		// with a bundle; a missing key just leaves its field null.
		Bundle getlogin = getIntent().getExtras();
		division = getlogin.getString("DIVISION");		
		userid=getlogin.getString("USERID");
		username=getlogin.getString("USERNAME");
		
		bdmworkorder=(ListView)findViewById(R.id.bdmworkorderlist);
		bdmsearch=(EditText) findViewById(R.id.bdmsearch);
		
		myDbHelper = new DBAdapter(this);	
		myDbHelper.open();
		
        Cursor cursor = myDbHelper.bdmworkorder(userid);
        
        // Final so the search listener can copy this adapter's ViewBinder onto each filtered
        // adapter.
        final SimpleCursorAdapter simpleesoItems = new SimpleCursorAdapter(this, R.layout.activity_bdmworkordersitem, cursor, fromColumn, toView);
		 try { 
			 simpleesoItems.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor,
						int columnIndex) {
					// Returning true below marks the flag view as bound; returning false lets
					// SimpleCursorAdapter apply its default binding to the other seven views.
					int seleid = view.getId(); 
					if(seleid == R.id.bdmflage) 
					{ 
						// Pick the flag icon from the priority level
						String per = cursor.getString(cursor.getColumnIndex("periority"));
						
						String periVal = "0";
						
						// Maps the text to a code: "HIGH" or "HIGH-1" gives 1 (cap1), "MEDIUM" or
						// "MEDIUM-1" gives 2 (cap3), and anything else stays 0 (cap). For example,
						// "MEDIUM-1" sets periVal to "2" and shows cap3.
						if(per.equals("HIGH-1") || per.equals("HIGH"))
						{
							//HIGH
							periVal = "1";
						}
						else if(per.equals("MEDIUM-1") || per.equals("MEDIUM"))
						{
							periVal = "2";
						}
						
						ImageView flag = (ImageView) view; 
						
						 switch (Integer.parseInt(periVal)) {
		                 case 0:
		                	 flag.setBackgroundResource(R.drawable.cap); 
		                     break;
		                 case 1:
		                	 flag.setBackgroundResource(R.drawable.cap1); 
		                     break;
		                 case 2:
		                	 flag.setBackgroundResource(R.drawable.cap3); 
		                     break;
						}         			            			              
					 return true;
					} 
							
					return false;
				}
			 });
		 }catch(Exception e){
			 Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		 }
		 
		 bdmworkorder.setAdapter(simpleesoItems);
		
		 	bdmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
	        	// Values are read back from the tapped row's bound views, not from the cursor;
	        	// bdmno gets a "No." prefix, so "1234" is sent as "No.1234".
	        	TextView bdmid1=(TextView) v.findViewById(R.id.bdmid);
	           	String bdmid = bdmid1.getText().toString();
	           	String bdmno = ((TextView) v.findViewById(R.id.workorderbdm)).getText().toString();
	           	String assetid1=((TextView) v.findViewById(R.id.assetid)).getText().toString();
				
	           	String bdmn="No."+bdmno;
	           	
	           	// Reopens the database so that setBDMWOlatitudeLongitude runs before BDMDetails
	           	// starts.
	           	myDbHelper.open();
	           	myDbHelper.setBDMWOlatitudeLongitude(bdmid);
	           	
				Intent i = new Intent(BDMWorkorders.this, BDMDetails.class);
				i.putExtra("BDMID", bdmid);
				i.putExtra("BDMNO", bdmn);
				i.putExtra("ASSETID", assetid1);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("USERNAME", username);
				startActivity(i);
				// finish() removes this list from the back stack, so leaving BDMDetails does not
				// return here.
				finish();
	           }
	        });
		 	
		 	bdmsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, 
						int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void afterTextChanged(Editable s) {
					Cursor cursoradpt = myDbHelper.bdmworkorderFilter(s.toString(), userid);

					SimpleCursorAdapter simpleesoItems1 = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, cursoradpt, fromColumn,toView);
					simpleesoItems1.setViewBinder(simpleesoItems.getViewBinder());
					// The old cursor is fetched before the swap and closed only after the new
					// adapter is attached, so the list never binds from a closed cursor.
					Cursor oldCursor = ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor();
					bdmworkorder.setAdapter(simpleesoItems1);
					if (oldCursor != null) oldCursor.close();
				}
			});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back opens the main menu with the user's extras, finishes this screen and plays the
	    	// bottom_in/top_out transition; the event is still passed on to super.onKeyDown.
	    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    		Intent intent = new Intent(BDMWorkorders.this,
	    		BDMMainmenunew.class);
	    		intent.putExtra("USERID", userid);
	    		intent.putExtra("DIVISION", division);
	    		intent.putExtra("USERNAME", username);
	    		startActivity(intent);
	    		finish();
	    		overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	    	}
	    return super.onKeyDown(keyCode, event);
	}

}
