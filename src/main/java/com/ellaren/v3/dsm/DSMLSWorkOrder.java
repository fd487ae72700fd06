/*
 * Shows how many work orders exist per frequency for one contract and locality, read from the
 * local database, and leads to the building list for a chosen frequency. onCreate reads the user
 * extras, opens the DBAdapter, looks up the contract and locality ids, then binds the frequency
 * query's cursor to the list. A row tap hands the tapped frequency name and the user extras to
 * DSMLSWorkOrderFirst and finishes this screen. The back key opens LocalityWithCount instead.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMLSWorkOrder extends Activity 
{

	DBAdapter myDbHelper;
	ListView dsmlist;
	/**
	 * Column names pair with toViews by position: FrequencyName fills dsmfrequecyname and
	 * FreqCount fills dsmconut. As with any CursorAdapter, the cursor must also carry an _id
	 * column.
	 */
	static String[] fromColumns = { "FrequencyName", "FreqCount" };
	static int[] toViews = {R.id.dsmfrequecyname,R.id.dsmconut};
	/**
	 * contractid and localityid stay null when the lookup returns no rows, and are then passed to
	 * the frequency query as they are.
	 */
	String userid, division, username,contractid,localityid;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlswork_order);
		dsmlist=(ListView)findViewById(R.id.dsmworkorderlist);
		// getExtras returns null for an intent without extras, so this screen expects to be
		// started with USERID, DIVISION and USERNAME set.
		Bundle extras = this.getIntent().getExtras();
		division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");
		myDbHelper = new DBAdapter(this);
		// The helper must be opened before either query below runs.
		myDbHelper.open();
		
		// The last row wins when several contract/locality pairs are returned
		Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		if (cursor.moveToFirst()) 
		{
			do 
			{
				contractid = cursor.getString(cursor.getColumnIndex("ContractID"));
				localityid = cursor.getString(cursor.getColumnIndex("LocalityID"));
			
			} while (cursor.moveToNext());
		
		}
		cursor.close();
		
		Cursor c=myDbHelper.getDSMLSFrequency_with_ContractID_LocalityID(userid, contractid, localityid, "0");
		SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.activity_dsmlist, c, fromColumns, toViews);
		dsmlist.setAdapter(sca);
		dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// The name is read back from the row's bound TextView, so the next screen gets
				// exactly the text the adapter displayed.
				String frequencyname=((TextView)view.findViewById(R.id.dsmfrequecyname)).getText().toString();
				try
				{
					Intent intent = new Intent(DSMLSWorkOrder.this, DSMLSWorkOrderFirst.class);
					intent.putExtra("USERID",userid);
					intent.putExtra("DIVISION", division);
            		intent.putExtra("USERNAME", username);
					intent.putExtra("FREQUENCYNAME", frequencyname);
					
					startActivity(intent);
            		// Finishing keeps this screen off the back stack, and the slide animation is
            		// applied after startActivity and finish.
            		DSMLSWorkOrder.this.finish();
    				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
	            catch (Exception e)
	            {
	            	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();	
	            }
			}
		});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.dsmlswork_order, menu);
		return true;
	}
	
	@Override
	   public boolean onKeyDown( int keyCode, KeyEvent event ) {
	         
	         // The back key is replaced by an explicit jump to the locality screen, carrying the
	         // user extras.
	         if( keyCode == KeyEvent.KEYCODE_BACK) 
	         {
	        	 Intent intent = new Intent(DSMLSWorkOrder.this, LocalityWithCount.class);
	        	 intent.putExtra("USERID",userid);
	        	 intent.putExtra("DIVISION", division);
     	      	 intent.putExtra("USERNAME", username);
				 intent.putExtra("WORKORDER_TYPE", "DES_LS");
				
     	      	 startActivity(intent);
           		 DSMLSWorkOrder.this.finish();
   				 overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	         	}
	          // super still receives every key, including back after this screen has already
	          // finished.
	          return super.onKeyDown(keyCode, event);      
	   }
	
}
