/*
 * Shows the assets of one daily submittal, frequency and building, limited to the contract and
 * locality stored in the database, and lets the user narrow the list by tag number or open an
 * asset on the barcode screen. onCreate reads the launching extras and opens the database helper.
 * It then loads the contract and locality IDs, because both the first list query and every search
 * query need them. The helper and these IDs are fields, so the click, search and back listeners
 * all reuse them.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class DSMOSAsset extends Activity {
	DBAdapter myDbHelper;
	ListView dsmlist;
	EditText dsmeditsearch;
	Button back;
	/**
	 * Filled from the launching intent's extras in onCreate and passed on to whichever screen is
	 * opened next.
	 */
	String userid,buildingname,dailysubmittalid,tagno_id,frequencyname,division,username;
    /**
     * Hold the last row of the contract/locality cursor; if that cursor is empty they stay null
     * and the asset queries get null.
     */
    String contractid,localityid;
	/**
	 * Paired by position with toViews: each column's value goes into the view at the same index,
	 * so both arrays must keep the same length and order.
	 */
	static String[] fromColumns = { "assettagno",
									"assetname",
									"BuildingName",
									"DSMCreationAssetIDPK", 
									"AssetID"};
	
	/**
	 * The creation ID and asset ID are bound into the row layout so the click handler can read
	 * them back from the tapped row.
	 */
	static int[] toViews = { R.id.dsmostagno, 
							 R.id.dsmosequipmentname,
							 R.id.dsmosbuildingsecond,
							 R.id.dsmoscreationassetid,
							 R.id.dsmosassetid};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosasset);
		// Expects the launching intent to carry extras; without them b is null and the first
		// getString call throws.
		Bundle b = getIntent().getExtras();
		dailysubmittalid = b.getString("DAILYSUBID");
		frequencyname = b.getString("FREQUENCYNAME");
		userid = b.getString("USERID");
		division = b.getString("DIVISION");
		username = b.getString("USERNAME");
		buildingname = b.getString("BUILDINGNAME");
		dsmlist = (ListView)findViewById(R.id.dsmosasset);
		dsmeditsearch = (EditText)findViewById(R.id.dsmosassetsearch);
		back = (Button)findViewById(R.id.bt_backs);
		
		// Opened once here and used by every listener below for as long as the activity runs.
		myDbHelper = new DBAdapter(DSMOSAsset.this);
		myDbHelper.open();
		
		Cursor	cur2 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
	    // Each row overwrites the fields, so only the last row's values remain.
	    if (cur2.moveToFirst()) {
	        do {
	        	contractid = cur2.getString(cur2.getColumnIndex("ContractID"));
		    	localityid = cur2.getString(cur2.getColumnIndex("LocalityID"));
	        } while (cur2.moveToNext());
	    }
	    cur2.close();
		
		Cursor cur = myDbHelper.getDSMOSAsset_with_ContractID_LocalityID(dailysubmittalid,userid,frequencyname,buildingname,contractid,localityid);
		// The adapter keeps this cursor open while the list shows it; the search handler closes it
		// when it replaces the adapter.
		SimpleCursorAdapter imgDataAdapt = new SimpleCursorAdapter(DSMOSAsset.this,R.layout.activity_dsmosassetlist,cur,fromColumns, toViews);
		dsmlist.setAdapter(imgDataAdapt);
		
		dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			String assetid,dsmcreationassetid;
			@Override
			public void onItemClick(AdapterView<?> listView, View view,int position, long id) {
				Cursor	cur = myDbHelper.getDSMOSAssetID(dailysubmittalid,userid,frequencyname,buildingname);
			    if (cur.moveToFirst()) {
			        do {
			        	assetid = cur.getString(cur.getColumnIndex("AssetID"));
			        } while (cur.moveToNext());
			    }
			    cur.close();
				// The asset ID that is forwarded comes from the hidden view of the tapped row.
				assetid = ((TextView) view.findViewById(R.id.dsmosassetid)).getText().toString();
				String tagno = ((TextView) view.findViewById(R.id.dsmostagno)).getText().toString();
				// tagno_id is an activity field, so if this lookup returns no rows it keeps the
				// value from an earlier tap, or null.
				Cursor	cur1 = myDbHelper.getDSMOSAssetTagno(assetid);
			    if (cur1.moveToFirst()) {
			        do {
			        	tagno_id = cur1.getString(cur1.getColumnIndex("assettagno"));
			        } while (cur1.moveToNext());
			    }
			    cur1.close();
			    dsmcreationassetid = ((TextView) view.findViewById(R.id.dsmoscreationassetid)).getText().toString();
			    try{
			    	Intent in = new Intent(DSMOSAsset.this, DSMOSBarcode.class);
				    in.putExtra("ASSETID", assetid);
				    in.putExtra("DAILYSUBID",dailysubmittalid);
				    in.putExtra("FREQUENCYNAME", frequencyname);
				    in.putExtra("USERID", userid);
				    in.putExtra("DIVISION", division);
				    in.putExtra("USERNAME", username);
				    in.putExtra("TAGNO", tagno_id);
				    in.putExtra("DSMCREATIONID", dsmcreationassetid);
				    in.putExtra("BUILDINGNAME", buildingname);
					startActivity(in);
					// Finishing removes this screen from the back stack, and the slide animation
					// is applied after startActivity.
					finish();
					overridePendingTransition(R.anim.right_in,R.anim.left_out);
			    }catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		dsmeditsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try{
					// Single quotes are doubled before the text reaches the query, e.g. AB'1
					// becomes AB''1.
					String barcodenum = s.toString().replaceAll("'", "''");
					Cursor imgDataCursor = myDbHelper
							.getDSMOSAsset_from_assettagno_with_ContractID_LocalityID(barcodenum,dailysubmittalid, userid ,frequencyname,buildingname,contractid,localityid);

					SimpleCursorAdapter imgDataAdapt = new SimpleCursorAdapter(
							DSMOSAsset.this,
							R.layout.activity_dsmosassetlist,
							imgDataCursor, fromColumns, toViews);
					// The old cursor is taken before the adapter is swapped and closed only
					// afterwards, so the list never shows a closed cursor.
					Cursor oldCursor = ((SimpleCursorAdapter) dsmlist.getAdapter()).getCursor();
					dsmlist.setAdapter(imgDataAdapt);
					if (oldCursor != null) {
						oldCursor.close();
					}
				}catch(Exception e){
					// A failed search is only logged; the list keeps showing its earlier results.
					Log.i("Error", e.toString());
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The building screen gets only the user and frequency details; the submittal and
				// building values are not sent back.
				Intent intent = new Intent(DSMOSAsset.this, DSMOSBuilding.class);
				intent.putExtra("USERID", userid);
				intent.putExtra("FREQUENCYNAME", frequencyname);
				intent.putExtra("USERNAME", username);
				intent.putExtra("DIVISION", division);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosasset, menu);
		return true;
	}
	
	/**
	 * The empty override makes the hardware Back key do nothing, so the user leaves only through
	 * the back button or a row tap.
	 */
	@Override
	public void onBackPressed() {
	}

}
