/*
 * Lists the assets for one daily submittal, frequency and building, and lets the user narrow them
 * by tag number as they type. onCreate reads the extras passed by DSMLSWorkOrderFirst, repeats the
 * contract and locality lookup, and binds the full asset query to the list. Each edit of the
 * search field runs the tag-number query and swaps in a new adapter, closing the previous cursor.
 * A row tap sends the asset id, tag number and creation id, with all the carried context, to
 * DSMLSBarcode. The on-screen button returns to DSMLSWorkOrderFirst, and the hardware back key is
 * swallowed.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class DSMLSWorkOrderSecond extends Activity 
{
	DBAdapter myDbHelper;
	ListView dsmlist;
	EditText search;
	Button back;
	/**
	 * The five columns map to the five views by position. DSMCreationAssetIDPK and AssetID are
	 * bound only so the click handler can read them from the row.
	 */
	static String[] fromColumns = { "assettagno", "assetname","BuildingName","DSMCreationAssetIDPK","AssetID" };
	static int[] toViews = {R.id.dsmtagno,R.id.dsmequipmentname,R.id.dsmbuildingsecond,R.id.dsmcreationassetid,R.id.dsmassetid};
	/**
	 * dailysubmittalid, frequencyname and buildingname are kept for the life of the screen because
	 * both the initial query and every search query reuse them.
	 */
	String dailysubmittalid,frequencyname,userid,division,buildingname,contractid,username,localityid ;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlswork_order_second);
		
		Bundle extras = this.getIntent().getExtras();
	    dailysubmittalid = extras.getString("DAILYSUBID");
	    frequencyname = extras.getString("FREQUENCYNAME");
	    userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");
		buildingname = extras.getString("BUILDINGNAME");
			
		dsmlist=(ListView)findViewById(R.id.dsmworkorderlistsecond);
		search=(EditText)findViewById(R.id.dsmsearchsecond);
		back=(Button)findViewById(R.id.bt_back);
		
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
		
		// This unfiltered query fills the list until the first edit of the search field replaces
		// it.
		Cursor c=myDbHelper.getDSMLSAsset_with_ContractID_LocalityID(dailysubmittalid,userid,frequencyname,buildingname,contractid, localityid);
		SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.activity_dsmlistsecond, c, fromColumns, toViews);
		dsmlist.setAdapter(sca);
		dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				
				// The ids are read from the row's TextViews, so they arrive at DSMLSBarcode as the
				// strings the adapter displayed.
				String assetid=((TextView)view.findViewById(R.id.dsmassetid)).getText().toString();
				String tagno=((TextView)view.findViewById(R.id.dsmtagno)).getText().toString();
				String dsmcreatid=((TextView)view.findViewById(R.id.dsmcreationassetid)).getText().toString();
				
				try
				{
					Intent intent = new Intent(DSMLSWorkOrderSecond.this, DSMLSBarcode.class);
					intent.putExtra("ASSETID", assetid);
					intent.putExtra("DAILYSUBID", dailysubmittalid);
					intent.putExtra("FREQUENCYNAME", frequencyname);
					intent.putExtra("USERID",userid);
		        	intent.putExtra("DIVISION", division);
		        	intent.putExtra("USERNAME", username);
					intent.putExtra("TAGNO", tagno);
					intent.putExtra("DSMCREATIONID", dsmcreatid);
					intent.putExtra("BUILDINGNAME", buildingname);
				    
					startActivity(intent);
					DSMLSWorkOrderSecond.this.finish();
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
	            catch (Exception e)
	            {
	            	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();	
	            }
			}
		});
		// Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
		// and left empty.
		search.addTextChangedListener(new TextWatcher() 
		
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				// Single quotes are doubled before the text is used in the tag number query
				String wosearch=s.toString().replaceAll("'", "''");
				// A new query runs on the UI thread after every edit, including when the field is
				// cleared, which passes an empty string.
				Cursor cursor=myDbHelper.getDSMLSAsset_from_tagno_with_ContractID_LocalityID(wosearch,dailysubmittalid,userid,frequencyname,buildingname,contractid, localityid);
				SimpleCursorAdapter sdr=new SimpleCursorAdapter(DSMLSWorkOrderSecond.this, R.layout.activity_dsmlistsecond, cursor, fromColumns, toViews);
				// The current adapter is taken before it is replaced, so its cursor can be
				// released. On the first edit this is the initial unfiltered adapter.
				SimpleCursorAdapter previous=(SimpleCursorAdapter)dsmlist.getAdapter();
				// The new adapter is attached before the old cursor is closed, so the list is
				// never bound to a closed cursor.
				dsmlist.setAdapter(sdr);
				if (previous != null)
				{
					// changeCursor(null) closes the old cursor. Without this step, each keystroke
					// would leave one open cursor behind.
					previous.changeCursor(null);
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Only the frequency and user extras go back, which is all DSMLSWorkOrderFirst
				// reads to rebuild its building list.
				Intent intent = new Intent(DSMLSWorkOrderSecond.this, DSMLSWorkOrderFirst.class);
				
				intent.putExtra("FREQUENCYNAME", frequencyname);
				intent.putExtra("USERID",userid);
	        	intent.putExtra("DIVISION", division);
	        	intent.putExtra("USERNAME", username);
				startActivity(intent);
				DSMLSWorkOrderSecond.this.finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.dsmlswork_order_second, menu);
		return true;
	}
	
	// The hardware back key is ignored; the on-screen back button navigates instead
	@Override
	public void onBackPressed() {
		
	}

}
