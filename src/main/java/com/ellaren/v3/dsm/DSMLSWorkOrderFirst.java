/*
 * Lists the buildings that have work for one frequency, and leads to the asset list for a chosen
 * building. onCreate reads the frequency and user extras and repeats the contract and locality
 * lookup used by the other screens. It then queries buildings by frequency, user, contract and
 * locality and binds the cursor to the list. A row tap reads the daily submittal id, frequency and
 * building from that row's views and passes them, with the user extras, to DSMLSWorkOrderSecond.
 * The on-screen button opens DSMLSMainActivity, and the hardware back key is swallowed.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class DSMLSWorkOrderFirst extends Activity
{

	DBAdapter myDbHelper;
	ListView dsmlist;
	Button back;
	/**
	 * DailySubmittalID is bound to a view in each row only so the click handler can read it back.
	 * The row layout must contain all three target ids.
	 */
	static String[] fromColumns = { "BuildingName", "FrequencyName","DailySubmittalID" };
	static int[] toViews = {R.id.dsmbuildingname,R.id.dsmfrequencynamefirst,R.id.dsmdailysubmittalid};
	/**
	 * contractid and localityid are filled only by the lookup in onCreate and stay null if it
	 * returns no rows.
	 */
	String frequencyname,userid,division,contractid,username,localityid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlswork_order_first);
		dsmlist=(ListView)findViewById(R.id.dsmworkorderlistfirst);
		back=(Button)findViewById(R.id.bt_back);
		Bundle extras = this.getIntent().getExtras();
	    // FREQUENCYNAME is required here because it filters the building query. Both
	    // DSMLSWorkOrder and DSMLSWorkOrderSecond's back button supply it.
	    frequencyname = extras.getString("FREQUENCYNAME");
	    userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");
		
		myDbHelper = new DBAdapter(this);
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
		
		Cursor c=myDbHelper.getDSMLSBuilding_With_ContractID_LocalityID(frequencyname,userid,contractid, localityid);
		SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.activity_dsmlistfirst, c, fromColumns, toViews);
		dsmlist.setAdapter(sca);
		dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// All three values come from the tapped row's TextViews rather than the cursor. If
				// a view is removed from the row layout, findViewById returns null and the tap
				// throws before the try block.
				String dailysubid=((TextView)view.findViewById(R.id.dsmdailysubmittalid)).getText().toString();
				String name=((TextView)view.findViewById(R.id.dsmfrequencynamefirst)).getText().toString();
				String buildingname=((TextView)view.findViewById(R.id.dsmbuildingname)).getText().toString();
				try
				{
					Intent intent = new Intent(DSMLSWorkOrderFirst.this, DSMLSWorkOrderSecond.class);
					intent.putExtra("DAILYSUBID", dailysubid);
					// The frequency passed on is the row's own text, not the frequencyname extra
					// this screen was opened with.
					intent.putExtra("FREQUENCYNAME", name);
					intent.putExtra("USERID",userid);
		        	intent.putExtra("DIVISION", division);
		        	intent.putExtra("USERNAME", username);
					intent.putExtra("BUILDINGNAME", buildingname);
					
					startActivity(intent);
					// Finishing here means returning to this screen always goes through a fresh
					// onCreate, which rebuilds the list from the extras.
					DSMLSWorkOrderFirst.this.finish();
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
	            catch (Exception e)
	            {
	            	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();	
	            }
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The on-screen back button goes to DSMLSMainActivity rather than DSMLSWorkOrder,
				// still passing the frequency and user extras.
				Intent intent = new Intent(DSMLSWorkOrderFirst.this, DSMLSMainActivity.class);
				intent.putExtra("FREQUENCYNAME", frequencyname);
				intent.putExtra("USERID",userid);
	        	intent.putExtra("DIVISION", division);
	        	intent.putExtra("USERNAME", username);
				
				startActivity(intent);
				
				DSMLSWorkOrderFirst.this.finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
				
			}
		});
		}
		
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmlswork_order_first, menu);
		return true;
	}
	
	// The hardware back key is ignored; the on-screen back button navigates instead
	@Override
	public void onBackPressed()
	{
		
	}

}
