/*
 * Shows the logged-in user's completed DES_LS work orders as a list of frequency names with
 * counts. On create it reads the user data from the intent extras and opens the local database. It
 * takes the selected asset id from shared preferences and looks up the contract and locality ids.
 * It then binds the completed-frequency cursor to the list. Tapping a row only shows a toast. The
 * back key returns to LocalityWithCount.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMLSClosedWorkOrder extends Activity {
	DBAdapter myDbHelper;

	String division, userid, username,contractid,localityid;
	String AssetID = "",Tagno;
	public static final String KEY_ASSETID = "AssetID";
	SharedPreferences msharedPreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	 ListView dsmlist;
	/**
	 * The two arrays are paired by index: FrequencyName fills R.id.dsmfrequecyname and FreqCount
	 * fills R.id.dsmconut, so they must keep the same length and order.
	 */
	static int[] toViews = new int[] { R.id.dsmfrequecyname, R.id.dsmconut };
	static String[] fromColumns = new String[] { "FrequencyName", "FreqCount" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlsclosed_work_order);
		
		dsmlist = (ListView) findViewById(R.id.dsmworkorderlistclosed);
		Bundle bundle = getIntent().getExtras();
		division = bundle.getString("DIVISION");
		userid = bundle.getString("USERID");
		username = bundle.getString("USERNAME");
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		
		// The asset id is read from the MyPrefs file under key AssetID, so it is written
		// elsewhere; MODE_MULTI_PROCESS makes this read reload the file rather than rely on a
		// cached copy.
		msharedPreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_MULTI_PROCESS);
		AssetID = msharedPreferences.getString(KEY_ASSETID,"");
		// An id of "0" (case ignored) skips the tag-number lookup.
		if(!AssetID.equalsIgnoreCase("0")){	
			Cursor workorderbasedcursor=myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(AssetID);
			if(workorderbasedcursor.moveToFirst()){
	 			// Each row overwrites Tagno, so with several rows the last row's tag is kept.
	 			do{
	 				Tagno=workorderbasedcursor.getString(workorderbasedcursor.getColumnIndex("assettagno"));
	 			}while(workorderbasedcursor.moveToNext());
				workorderbasedcursor.close();
			}
		}
		
		Cursor cursor=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		 if(cursor.moveToFirst()){
				// As above, with several rows the last row's ContractID and LocalityID win; with
				// no rows both stay null and are passed on as null.
				do{
					contractid=cursor.getString(cursor.getColumnIndex("ContractID"));
					localityid=cursor.getString(cursor.getColumnIndex("LocalityID"));
				}while(cursor.moveToNext());
		 }
		 cursor.close();
		 
		 // The completed query is filtered by user, contract, locality and asset id; the adapter
		 // reads this cursor while the list is shown.
		 Cursor closed_cursor = myDbHelper.getDSMLSFrequencyComplted_With_ContractID_LocalityID(userid, contractid, localityid,AssetID);
		 SimpleCursorAdapter localityAdapter = new SimpleCursorAdapter(
					this, R.layout.activity_dsmlist, closed_cursor, fromColumns,toViews);
			dsmlist.setAdapter(localityAdapter);
			
			dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rows are for display only; a tap just shows a short "Completed" toast.
					Toast.makeText(getApplicationContext(), "Completed", Toast.LENGTH_SHORT).show();
				}
			});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dsmlsclosed_work_order, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent pEvent) {
		// Back opens LocalityWithCount with the same user extras plus WORKORDER_TYPE "DES_LS" and
		// finishes this activity; the super call still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(DSMLSClosedWorkOrder.this,LocalityWithCount.class);
			intent.putExtra("USERID", userid);
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERNAME", username);
			intent.putExtra("WORKORDER_TYPE","DES_LS");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, pEvent);
	}

}
