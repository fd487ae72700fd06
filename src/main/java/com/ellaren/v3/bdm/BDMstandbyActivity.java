/*
 * Lists the user's standby work orders from myDbHelper.bdmstandbyworkorder(userid) in a ListView
 * and refilters them through bdmstandbyworkorderFilter on every search edit. onCreate reads
 * DIVISION, USERID and USERNAME from the intent, opens the DBAdapter and installs the first
 * adapter, whose flag-drawing ViewBinder each filtered adapter copies. Tapping a row sends its ids
 * to BDMDetails and finishes. onDestroy closes the cursor still attached, and the back key returns
 * to BDMMainmenunew with the same extras.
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
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMstandbyActivity extends Activity {

	DBAdapter myDbHelper;
	String division;
	String userid;
	String username;
	ListView bdmworkorder;
	/**
	 * Paired by index with toView (column i fills view i), so both arrays must keep the same
	 * length and order.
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
		setContentView(R.layout.activity_bdmstandby);
		
		// The launching intent must carry extras, because getExtras() returns null without them.
		Bundle getlogin = getIntent().getExtras();
		division = getlogin.getString("DIVISION");		
		userid=getlogin.getString("USERID");
		username=getlogin.getString("USERNAME");
		
		bdmworkorder=(ListView)findViewById(R.id.bdmliststandby);
		bdmsearch=(EditText) findViewById(R.id.bdmtxtSearchstandby);
		
		myDbHelper = new DBAdapter(this);	
		myDbHelper.open();
		
        Cursor cursor = myDbHelper.bdmstandbyworkorder(userid);
        
		 final SimpleCursorAdapter simpleesoItems = new SimpleCursorAdapter(this, R.layout.activity_bdmworkordersitem, cursor, fromColumn, toView);
		 try { 
			 simpleesoItems.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor,
						int columnIndex) {
					int seleid = view.getId(); 
					// Only the flag view is drawn here; every other view returns false and is
					// bound by SimpleCursorAdapter's default handling.
					if(seleid == R.id.bdmflage) 
					{ 
						// Pick the flag icon from the priority level
						String per = cursor.getString(cursor.getColumnIndex("periority"));
						String periVal = "0";
						
						// Only the exact text "HIGH-1" gives periVal "1" and the cap1 icon; every
						// other value, including "HIGH", keeps "0" and shows cap.
						if(per.equals("HIGH-1"))
						{
							//HIGH
							periVal = "1";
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
		                	 flag.setBackgroundResource(R.drawable.cap2); 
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
	        	// Ids are read from the tapped row's bound TextViews, not from the cursor; the
	        	// work order number gets a "No." prefix, so "1234" becomes "No.1234".
	        	TextView bdmid1=(TextView) v.findViewById(R.id.bdmid);
	         	String bdmid = bdmid1.getText().toString();
	          	String bdmno = ((TextView) v.findViewById(R.id.workorderbdm)).getText().toString();
	           	String assetid1=((TextView) v.findViewById(R.id.assetid)).getText().toString();
				
	           	String bdmn="No."+bdmno;
	           	
				Intent i = new Intent(BDMstandbyActivity.this, BDMDetails.class);
				i.putExtra("BDMID", bdmid);
				i.putExtra("BDMNO", bdmn);
				i.putExtra("ASSETID", assetid1);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("USERNAME", username);
				startActivity(i);
				// Finishing drops this list from the back stack, so BDMDetails does not return
				// here.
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
				Cursor cursoradpt = myDbHelper.bdmstandbyworkorderFilter(s.toString(), userid);
				// The cursor being replaced is captured before setAdapter and closed after the new
				// adapter holds the filtered cursor.
				Cursor oldCursor = ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor();

				SimpleCursorAdapter simpleesoItems1 = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, cursoradpt, fromColumn,toView);
				simpleesoItems1.setViewBinder(simpleesoItems.getViewBinder());
				bdmworkorder.setAdapter(simpleesoItems1);
				if (oldCursor != null) oldCursor.close();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Null-checks the adapter and its cursor, then closes whichever cursor is attached last.
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) bdmworkorder.getAdapter();
		if (adapter != null && adapter.getCursor() != null) adapter.getCursor().close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back opens the main menu with the user's extras, finishes this screen and applies
	    	// the bottom_in/top_out animation; super.onKeyDown still handles the event.
	    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    		Intent intent = new Intent(BDMstandbyActivity.this,
	    		BDMMainmenunew.class);
	    		intent.putExtra("DIVISION", division);
	    		intent.putExtra("USERID", userid);
				intent.putExtra("USERNAME", username);
	    		startActivity(intent);
	    		finish();
	    		overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	    	}
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
