/*
 * Lists in-progress preventive-maintenance work orders from a database cursor, mapping each column
 * in fromColumns to the view at the same index in toViews.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.widget.ListView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class PPMInProgress extends Activity {
	DBAdapter myDBHelper;
	ListView inprogress;
	static String[] fromColumns = { "workorderno", "assettagno", "division", "date", "ppmid", "status","assetid" };
	static int[] toViews = {  R.id.workorderno1, R.id.assettagno1, R.id.division1, R.id.date1, R.id.ppmid1, R.id.imgFlag1,R.id.assetid1 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ppmin_progress);
		myDBHelper = new DBAdapter(this); 
		// The adapter holds this cursor for the activity's lifetime instead of closing it here.
		Cursor cn=myDBHelper.selectppminprogress();
		inprogress = (ListView) findViewById(R.id.ppminprogresslist);
		// Uses the support-library SimpleCursorAdapter, whose cursor is fetched again in
		// onDestroy.
		SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_ppminprogresslistadapter, cn, fromColumns, toViews);
		inprogress.setAdapter(myCursorAdapter);

	}

	/**
	 * Closes the adapter's cursor first, then the database helper, before the activity is torn
	 * down.
	 */
	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) inprogress.getAdapter()).getCursor().close();
		myDBHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ppmin_progress, menu);
		return true;
	}

}
