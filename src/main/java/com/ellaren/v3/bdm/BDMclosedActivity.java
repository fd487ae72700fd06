/*
 * Lists the user's closed work orders from myDbHelper.bdmcloseworkorder(userid) in a ListView,
 * using the same column-to-view mapping and item layout as the open list. Each search edit swaps
 * in a filtered cursor. onCreate reads DIVISION, USERID and USERNAME from the intent extras, opens
 * the DBAdapter and builds the first adapter, whose ViewBinder the filtered adapters reuse. Rows
 * are not opened; a tap only shows a toast. The cursor still attached when the screen is destroyed
 * is closed in onDestroy, and the back key returns to BDMMainmenunew.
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
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMclosedActivity extends Activity {
	DBAdapter myDbHelper;
	String division;
	String userid;
	String username;
	ListView bdmworkorder;
	/**
	 * Index i of fromColumn fills view i of toView, so both arrays must stay the same length and
	 * order.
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
		setContentView(R.layout.activity_bdmclosed);
		
		// Requires an intent that carries extras, because getExtras() returns null otherwise.
		Bundle getlogin = getIntent().getExtras();
		division = getlogin.getString("DIVISION");		
		userid=getlogin.getString("USERID");
		username=getlogin.getString("USERNAME");
		
		bdmworkorder=(ListView)findViewById(R.id.bdmlistclosed);
		bdmsearch=(EditText) findViewById(R.id.bdmtxtSearchclosed);
		
		myDbHelper = new DBAdapter(this);	
		myDbHelper.open();
		
        Cursor cursor = myDbHelper.bdmcloseworkorder(userid);
        
        
		 final SimpleCursorAdapter simpleesoItems = new SimpleCursorAdapter(this, R.layout.activity_bdmworkordersitem, cursor, fromColumn, toView);
		 try { 
			 simpleesoItems.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor,
						int columnIndex) {
					int seleid = view.getId(); 
					if(seleid == R.id.bdmflage) 
					{ 
						// Pick the flag icon from the priority level
						String per = cursor.getString(cursor.getColumnIndex("periority"));
						String periVal = "0";
						
						// Only the exact text "HIGH-1" sets periVal to "1" and shows the cap1
						// icon; "HIGH", "MEDIUM" or any other value keeps "0" and shows cap.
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
					 // True marks the flag view as bound; the false path below leaves the other
					 // views to SimpleCursorAdapter's default binding.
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
	        	   Toast.makeText(getApplicationContext(), "COMPLETED", Toast.LENGTH_SHORT).show();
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
				Cursor cursoradpt = myDbHelper.bdmclosedworkorderFilter(s.toString(), userid);
				// The current cursor is taken before setAdapter replaces the adapter, then closed
				// once the new adapter is in place.
				Cursor oldCursor = ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor();

				SimpleCursorAdapter simpleesoItems1 = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, cursoradpt, fromColumn,toView);
				simpleesoItems1.setViewBinder(simpleesoItems.getViewBinder());
				bdmworkorder.setAdapter(simpleesoItems1);
				if (oldCursor != null) {
					oldCursor.close();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Closes whichever cursor is attached last, either the first one or the latest filtered
		// one, since each search closes the cursor it replaces.
		Cursor current = ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor();
		if (current != null) {
			current.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back starts the main menu with the same three extras, finishes this screen and plays
	    	// the bottom_in/top_out transition; super.onKeyDown still receives the event.
	    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    		Intent intent = new Intent(BDMclosedActivity.this,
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

}
