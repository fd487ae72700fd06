/*
 * Lists frequency groups with their counts for one user, contract, locality and asset, and passes
 * the tapped frequency on to DSMOSBuilding. onCreate takes division, user id and user name from
 * the launching intent and the asset id from shared preferences. It then looks up a contract and
 * locality in the local database and binds the frequency rows to the list. The back key returns to
 * LocalityWithCount instead of the previous screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMOSFrequency extends Activity {

	
	DBAdapter myDbHelper;
	ListView dsmlist;

	
	public static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences msharedPreferences;
	public static final String KEY_ASSETID = "AssetID";
	String userid;
	String division;
	String username;
	String contractid;
	String localityid;
	String AssetID;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosfrequency);

		dsmlist = (ListView) findViewById(R.id.dsmosworkorderlist);

		Bundle b = getIntent().getExtras();
		division = b.getString("DIVISION");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");	

	    // MODE_MULTI_PROCESS makes the preferences get re-read from disk, so an asset id written
	    // by another process is seen; a missing key gives an empty string.
	    msharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
		AssetID = msharedPreferences.getString(KEY_ASSETID, "");
				
		myDbHelper = new DBAdapter(this);
		// Opened once here and used by both queries below.
		myDbHelper.open();

		Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		if (cursor.moveToFirst()) {
			// Each row overwrites the previous values, so only the last row's contract and
			// locality are kept; on an empty cursor both stay null and reach the frequency query
			// as null.
			do {
				contractid = cursor.getString(cursor.getColumnIndex("ContractID"));
				localityid = cursor.getString(cursor.getColumnIndex("LocalityID"));
			} while (cursor.moveToNext());

		}
		cursor.close();
		// The frequency rows are filtered by the user id from the intent, the asset id from
		// preferences and the contract and locality found above.
		Cursor cusFrequency = myDbHelper.getDSMOSFrequency_With_ContractID_LocalityID(userid, contractid, localityid,AssetID);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.activity_dsmosfrequencylist, cusFrequency, fromColumns, toViews);
		dsmlist.setAdapter(adapter);
		dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
					// The name is read back from the tapped row's text view rather than from the
					// cursor, so it is exactly the text shown in the list.
					TextView textView_Freq_name =((TextView) view.findViewById(R.id.dsmosfrequecyname));
					String text_FreqName = textView_Freq_name.getText().toString();
					try {
						Intent intent = new Intent(DSMOSFrequency.this, DSMOSBuilding.class);
						intent.putExtra("USERID", userid);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERNAME", username);
						intent.putExtra("FREQUENCYNAME", text_FreqName);
						startActivity(intent);
						finish();
						// The transition is set after startActivity and finish so it applies to
						// this switch of screens.
						overridePendingTransition(R.anim.right_in, R.anim.left_out);

					} catch (Exception e) {
						// Any failure while starting the next screen is shown as a short toast of
						// the exception text.
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosfrequency, menu);
		return true;
	}

	
	/**
	 * Paired by index: FrequencyName fills the name view and FreqCount the count view, so both
	 * arrays must keep the same length and order.
	 */
	static String[] fromColumns = { "FrequencyName", "FreqCount" };
	static int[] toViews = { R.id.dsmosfrequecyname, R.id.dsmosconut };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads explicitly to LocalityWithCount with the work-order type DES_OS and the same
		// user details; the event is still passed to the superclass afterwards.
		if (keyCode == event.KEYCODE_BACK) {
			Intent intent = new Intent(DSMOSFrequency.this,
					LocalityWithCount.class);
			intent.putExtra("USERID", userid);
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERNAME", username);
			intent.putExtra("WORKORDER_TYPE", "DES_OS");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
