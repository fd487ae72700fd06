/*
 * Shows the checkpoints recorded for one breakdown job and routes the user onward from them.
 * onCreate reads the job identifiers from the launching intent, opens the database helper, binds
 * the checkpoint cursor to the list, and walks that same cursor once to build a comma-joined
 * string of every DetailsID. The three click handlers then reuse the values held in fields: back
 * goes to BDMObservation, done goes to BDMSecondaryEmp, and tapping a row opens
 * BDMCheckpointDetails with that row's ids plus the joined string. The helper opened here is
 * closed in onDestroy.
 */
package com.ellaren.v3.bdm;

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

import java.util.ArrayList;

public class BDMCheckpoints extends Activity {

	// Database variable declaration

	DBAdapter myDbHelper = new DBAdapter(this);

	// String array to store the column name

	static String[] fromColumns = { "CheckPointName", "DetailsID",
			"DetailStatus" };

	// Integer array to store the textview id

	static int[] toViews = { R.id.bdmcheckpointlist, R.id.bdmdetailsid,
			R.id.bdmstatus };

	// Variable Declaration

	String detailids = "", bdmid, division, userid, assetid, username, tagno,
			secondarys, secondary;

	/**
	 * Holds the job number from the BDMNO extra; the handlers read the number back from this
	 * view's text when forwarding it.
	 */
	TextView bdmNo;

	// Initial creation method

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmcheckpoints);

		// Button variable declaration and referencing from xml

		final ListView check = (ListView) findViewById(R.id.bdmcheckpointlist);
		Button done = (Button) findViewById(R.id.bdmcheckpointdone);
		Button back = (Button) findViewById(R.id.bdmcheckpointback);
		bdmNo = (TextView) findViewById(R.id.txtbdmworkordernos);

		// Getting the intent

		Bundle bundle = getIntent().getExtras();
		// Each extra is copied into a field so the anonymous listeners created below can forward
		// it to the next screen.
		bdmid = bundle.getString("BDMID");
		assetid = bundle.getString("ASSETID");
		tagno = bundle.getString("TAGNO");
		username = bundle.getString("USERNAME");
		division = bundle.getString("DIVISION");
		userid = bundle.getString("USERID");
		bdmNo.setText(bundle.getString("BDMNO"));

		// Database open

		myDbHelper = new DBAdapter(this);
		// The helper must be open before the checkpoint query below; it stays open while this
		// activity lives and is closed in onDestroy.
		myDbHelper.open();

		// Getting the checkpoint Details

		final Cursor work = myDbHelper.getbdmcheckpoint(bdmid);
		// fromColumns and toViews are matched by position, so CheckPointName fills
		// bdmcheckpointlist, DetailsID fills bdmdetailsid and DetailStatus fills bdmstatus in each
		// row; both arrays must keep the same length and order, and the row click handler reads
		// two of these same view ids.
		SimpleCursorAdapter adapters = new SimpleCursorAdapter(this,
				R.layout.activity_bdmchecklist, work, fromColumns, toViews);
		check.setAdapter(adapters);

		// Using loop to store the details id in a variable

		try {
			ArrayList<String> detailid = new ArrayList<String>();
			String idname;
			// Rewinds the cursor shared with the adapter and loops getCount times, appending each
			// DetailsID followed by a comma, so rows with ids 12 and 15 give "12,15," with a
			// trailing comma; an empty cursor leaves detailids as the empty string.
			work.moveToFirst();
			for (int i = 0; i < work.getCount(); i++) {
				idname = work.getString(work.getColumnIndex("DetailsID"));

				detailids = detailids + idname + ",";
				work.moveToNext();

			}
		} catch (Exception e) {
			// A failure while reading is reported as a short toast of the exception text, and
			// detailids keeps the ids appended before it.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		// Performing action when back button click

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the job number and every identifier back to BDMObservation; finish() then
				// drops this screen so it is not left on the stack.
				Intent move = new Intent(BDMCheckpoints.this,
						BDMObservation.class);
				move.putExtra("BDMNO", bdmNo.getText().toString());
				move.putExtra("BDMID", bdmid);
				move.putExtra("DIVISION", division);
				move.putExtra("USERID", userid);

				move.putExtra("ASSETID", assetid);
				move.putExtra("TAGNO", tagno);
				move.putExtra("USERNAME", username);

				startActivity(move);
				finish();

			}
		});

		// Performing action when done button is clicked
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Moves on to BDMSecondaryEmp with the job and user fields; unlike the other two
				// handlers, BDMNO is not forwarded here.
				Intent move = new Intent(BDMCheckpoints.this,
						BDMSecondaryEmp.class);

				move.putExtra("BDMID", bdmid);
				move.putExtra("DIVISION", division);
				move.putExtra("USERID", userid);
				move.putExtra("ASSETID", assetid);
				move.putExtra("USERNAME", username);

				move.putExtra("TAGNO", tagno);

				startActivity(move);
				finish();

			}
		});

		// Performing action when particular item clicked

		check.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View parent,
					int position, long id) {
				// parent is the tapped row's view, so these lookups read the DetailsID and
				// checkpoint name of that row rather than of the first visible row.
				TextView did = (TextView) parent.findViewById(R.id.bdmdetailsid);
				String det = did.getText().toString();
				TextView checkname = (TextView) parent
						.findViewById(R.id.bdmcheckpointlist);
				String checkpname = checkname.getText().toString();
				Intent move = new Intent(BDMCheckpoints.this,
						BDMCheckpointDetails.class);

				move.putExtra("BDMID", bdmid);
				move.putExtra("DETAILSID", det);
				move.putExtra("CHECKPOINT", checkpname);
				// IDS carries the whole comma-joined list built in onCreate, alongside the single
				// DETAILSID of the tapped row.
				move.putExtra("IDS", detailids);
				move.putExtra("BDMNO", bdmNo.getText().toString());
				move.putExtra("DIVISION", division);
				move.putExtra("USERID", userid);
				move.putExtra("ASSETID", assetid);
				move.putExtra("USERNAME", username);

				move.putExtra("TAGNO", tagno);
				// finish() only schedules this activity's teardown, so the startActivity call
				// after it still launches the details screen.
				finish();
				startActivity(move);

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened in onCreate before the base class tears the activity down.
		myDbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmcheckpoints, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Because super.onBackPressed() is not called, the user can leave only through the back or
	 * done buttons or by tapping a row.
	 */
	@Override
	public void onBackPressed() {
		// Back key is disabled on this screen
	}

}
