/*
 * Lists incidents from DBAdapter.incidentworkorder, showing IncidentNo, TypeOfIncident and
 * IncidentDate in each row. On creation it first calls incidentupdatestatus with 2, then runs the
 * queries. It marks step 1 on a step bar and disables the bar. Back goes to MainMenuActivity_II
 * and start goes to IncidentEntry; both forward the user extras and finish this screen. The back
 * key is overridden to do nothing, and onDestroy releases the list's cursor.
 */
package com.ellaren.v3.incident;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IncidentworkorderActivity extends Activity {
	/**
	 * to and from are parallel: column from[i] is shown in view to[i] of each row.
	 */
	static int[] to = new int[] { R.id.incidentno, R.id.incident, R.id.incidentdate };
	static String[] from = new String[] { "IncidentNo", "TypeOfIncident","IncidentDate" };
	Button back, start;
	ListView workorder;
	DBAdapter myDbHelper;
	String time,incidentdate,userid,division,username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incidentworkorder);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Bundle bundle = getIntent().getExtras();
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");
		username = bundle.getString("USERNAME");
		
		workorder = (ListView) findViewById(R.id.incidentworkorderlist);
		back = (Button) findViewById(R.id.incidentworkback);
		start = (Button) findViewById(R.id.incidentworkstart);

		StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_incident_list);
		// Step 1 is marked as reached and the bar is disabled, so touches on it are not acted on.
		stepBarView.setAllowTouchStepTo(1);
		stepBarView.setReachedStep(1);
		stepBarView.setEnabled(false);
		
		myDbHelper = new DBAdapter(IncidentworkorderActivity.this);
		myDbHelper.open();
		// The status update runs on every creation of this screen, before the list query.
		myDbHelper.incidentupdatestatus("2");
		
		// This cursor stays open while the adapter uses it and is released in onDestroy.
		Cursor cursor = myDbHelper.incidentworkorder();
		Cursor cursor1 = myDbHelper.incidentworkorderdate();
		// Each pass overwrites incidentdate, so only the last row's IncidentDate is kept. cursor1
		// is closed after this branch.
		if(cursor1.moveToFirst()){
			do{
				incidentdate = cursor1.getString(cursor1.getColumnIndex("IncidentDate"));
			}while(cursor1.moveToNext());
		}
		cursor1.close();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat timeformat = new SimpleDateFormat("dd-MM-yyyy");
		// Today's date in dd-MM-yyyy form, taken when the screen is created.
		time = timeformat.format(cal.getTime());
		
		
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(
				IncidentworkorderActivity.this,
				R.layout.activity_incidentwokorderlist, cursor, from, to);
		workorder.setAdapter(adapter);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent main = new Intent(IncidentworkorderActivity.this,
						MainMenuActivity_II.class);
				main.putExtra("USERID", userid);
				main.putExtra("DIVISION", division);
				main.putExtra("USERNAME", username);
				
				startActivity(main);
				IncidentworkorderActivity.this.finish();
			}
		});

		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent incidentlist = new Intent(IncidentworkorderActivity.this,
						IncidentEntry.class);
				incidentlist.putExtra("USERID", userid);
				incidentlist.putExtra("DIVISION", division);
				incidentlist.putExtra("USERNAME", username);
				
				startActivity(incidentlist);
				IncidentworkorderActivity.this.finish();

			}
		});
		
		workorder.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row only shows a toast; it does not open or change anything.
				Toast.makeText(IncidentworkorderActivity.this,
						"Incident Registered", Toast.LENGTH_LONG).show();

				
			}
		});

	}

	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) workorder.getAdapter()).changeCursor(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.incidentworkorder, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
		
	}

}
