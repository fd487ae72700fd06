/*
 * Shows the buildings for the frequency passed in, read from the local database, and opens the
 * asset screen for the tapped row. onCreate reads the caller's extras into fields, opens the
 * database helper, takes contract and locality from a lookup cursor, then queries buildings with
 * them. Both click listeners reuse the user, division and username fields set in onCreate. The
 * on-screen back button returns to the tab screen, while the hardware back key does nothing.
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

public class DSMOSBuilding extends Activity {
	DBAdapter myDbHelper;

	ListView dsmlist;
	Button back;
	String frequencyname, userid, contractid, localityid, division, username;
	/**
	 * Paired by index with toViews: BuildingName fills dsmosbuildingname, FrequencyName fills
	 * dsmosfrequencynamefirst and DailySubmittalID fills dsmosdailysubmittalid.
	 */
	static String[] fromColumns = {"BuildingName","FrequencyName", "DailySubmittalID"};
	static int[] toViews = {R.id.dsmosbuildingname,R.id.dsmosfrequencynamefirst,R.id.dsmosdailysubmittalid};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosbuilding);

		dsmlist = (ListView) findViewById(R.id.dsmosbuildinglist);
		back = (Button) findViewById(R.id.bt_back);

		// getExtras() returns null when the launching intent carries no extras, so the caller must
		// always supply them.
		Bundle extras = getIntent().getExtras();
		frequencyname = extras.getString("FREQUENCYNAME");
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		// the last row decides the contract and locality
		Cursor c3 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		// On an empty cursor the loop is skipped, so contractid and localityid stay null and are
		// passed to the building query as null.
		if (c3.moveToFirst()) {
			do {
				contractid = c3.getString(c3.getColumnIndex("ContractID"));
				localityid = c3.getString(c3.getColumnIndex("LocalityID"));
			} while (c3.moveToNext());
		}
		c3.close();

		// This cursor is not closed here because the adapter keeps reading rows from it as the
		// list scrolls.
		Cursor c = myDbHelper.getDSMOSBuilding_With_ContractID_LocalityID(frequencyname, userid, contractid, localityid);

		SimpleCursorAdapter dataadapter1 = new SimpleCursorAdapter(this,R.layout.activity_dsmosbuildinglist, c, fromColumns,toViews);
		dsmlist.setAdapter(dataadapter1);

		dsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,long mylng) {
				// Values come from the tapped row's TextViews, so they are the displayed strings
				// of the three mapped columns.
				TextView txtDsmId = (TextView) v.findViewById(R.id.dsmosdailysubmittalid);
				String id1 = txtDsmId.getText().toString();
				TextView txtfryname = (TextView) v.findViewById(R.id.dsmosfrequencynamefirst);
				String txtfrequencynameSelected = txtfryname.getText().toString();
				TextView txtbuildingname = (TextView) v.findViewById(R.id.dsmosbuildingname);
				String buildingname = txtbuildingname.getText().toString();
				try {
					Intent i = new Intent(DSMOSBuilding.this, DSMOSAsset.class);
					i.putExtra("DAILYSUBID", id1);
					i.putExtra("FREQUENCYNAME", txtfrequencynameSelected);
					i.putExtra("USERID", userid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERNAME", username);
					i.putExtra("BUILDINGNAME", buildingname);
					startActivity(i);
					// Finishing removes this screen from the stack, so leaving the asset screen
					// does not return here.
					finish();
					// Applied right after startActivity so the slide animation replaces the
					// default transition.
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DSMOSBuilding.this,
						DSMOSTabMainActivity.class);
				i.putExtra("USERID", userid);
				i.putExtra("USERNAME", username);
				i.putExtra("DIVISION", division);
				startActivity(i);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosbuilding, menu);
		return true;
	}

	// disable back Button
	@Override
	public void onBackPressed() {
	}

}
