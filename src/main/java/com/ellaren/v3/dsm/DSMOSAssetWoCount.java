/*
 * Lists the current user's assets with their work-order counts, limited to the contract and
 * locality stored in the database. Tapping a row saves that asset's ID in shared preferences and
 * opens the tab screen, and the back button returns to the locality list with a fixed work-order
 * type. onCreate calls its helpers in an order that matters: the views are found before listeners
 * are attached to them, and the database is opened before the list is bound.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMOSAssetWoCount extends Activity {
	DBAdapter myDbHelper;
	ListView dsmos_workorder_count;
	String userid, division, username;
	String contractid, localityid;

	/**
	 * Carries the selected asset ID to the next screen under KEY_ASSETID, because that ID is not
	 * put into the intent.
	 */
	SharedPreferences msharedPreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String KEY_ASSETID="AssetID";
	Button bt_back;
	
	
	/**
	 * Same mapping as the plain asset list, plus the WoCount column shown in dsmos_wo_count; the
	 * order must match toViews.
	 */
	static String[] fromColumns = {"assettagno",
			"assetname",
			"BuildingName",
			"DSMCreationAssetIDPK", 
			"AssetID",
			"WoCount"};
	
	static int[] toViews = { R.id.dsmostagno, 
			R.id.dsmosequipmentname,
			R.id.dsmosbuildingsecond,
			R.id.dsmoscreationassetid,
			R.id.dsmosassetid,
			R.id.dsmos_wo_count};
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosasset_wo_count);
		
		
	    // The extras are read first because the list query and the navigation intents use userid,
	    // division and username.
	    OnBundleData();
		OnLoadSetContentView();
		OnPrepareDBConnection();
		SetUpSharedPref();
		Btn_ClickEvent();
		OnBindDataToListView();
		OnListViewItemClickListe();
	}

	private void SetUpSharedPref() {
		msharedPreferences=getSharedPreferences(MyPREFERENCES,Context.MODE_MULTI_PROCESS);
	}

	private void OnListViewItemClickListe() {
		dsmos_workorder_count.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView,
					View view, int position, long id) 
			{
				String assetId = ((TextView) view.findViewById(R.id.dsmosassetid)).getText().toString();
				
				Log.i(KEY_ASSETID, assetId);
				
				SharedPreferences.Editor msharedPref = msharedPreferences.edit();
				msharedPref.putString(KEY_ASSETID, assetId);
				// commit writes synchronously, so the asset ID is saved before the tab screen
				// starts.
				msharedPref.commit();
				
				Intent intent = new Intent(DSMOSAssetWoCount.this, DSMOSTabMainActivity.class);
				intent.putExtra("USERID", userid);
				intent.putExtra("USERNAME", username);
				intent.putExtra("DIVISION", division);
				startActivity(intent);
				finish();

			}
		});
	}

	private void OnBundleData() {
		Bundle b = getIntent().getExtras();
		division = b.getString("DIVISION"); 
		userid = b.getString("USERID");
		username = b.getString("USERNAME");
		
	}

	private void OnBindDataToListView() {
		// Only the last row's contract and locality survive the loop; with no rows both stay null.
		Cursor	cur2 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
	    if (cur2.moveToFirst()) {
	        do {
	        	contractid = cur2.getString(cur2.getColumnIndex("ContractID"));
		    	localityid = cur2.getString(cur2.getColumnIndex("LocalityID"));
	        } while (cur2.moveToNext());
	    }
	    cur2.close();
		
		// The count query uses only the user, contract and locality, not a building or frequency.
		Cursor cursor = myDbHelper.DSMOSWoAssetCount(userid,contractid,localityid);
		
		SimpleCursorAdapter imgDataAdapt = new SimpleCursorAdapter(DSMOSAssetWoCount.this,R.layout.activity_dsmosassetlistnew,cursor,fromColumns, toViews);
		dsmos_workorder_count.setAdapter(imgDataAdapt);
	}

	private void OnPrepareDBConnection() {
		myDbHelper = new DBAdapter(DSMOSAssetWoCount.this);
		myDbHelper.open();
		
	}

	private void Btn_ClickEvent() {
		
		bt_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DSMOSAssetWoCount.this, LocalityWithCount.class);
				intent.putExtra("USERID", userid);
				intent.putExtra("DIVISION", division);
				intent.putExtra("USERNAME", username);
				// Tells the locality screen which kind of work order to list when it reopens.
				intent.putExtra("WORKORDER_TYPE", "DES_OS");
				startActivity(intent);
				finish();
			}
		});
		
	}

	private void OnLoadSetContentView() {
		dsmos_workorder_count = (ListView)findViewById(R.id.DSMOS_WorkOrder_Count_ListView);
		bt_back = (Button) findViewById(R.id.bt_back);
		
	}
	
	/**
	 * The hardware Back key is ignored; the back button is the only way out besides picking an
	 * asset.
	 */
	@Override
	public void onBackPressed() {
	}


}
