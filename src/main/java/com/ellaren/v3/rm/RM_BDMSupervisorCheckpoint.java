/*
 * Lists the checkpoints for the record named by the BDMID extra and routes the user to the next
 * screen. onCreate opens DBAdapter and binds the checkpoint cursor to the list. It then walks the
 * same cursor to build detailids, a comma-separated string of every DetailsID. Tapping a
 * checkpoint opens its details screen with that id, its name and detailids. The back and done
 * buttons both open the observation screen. onDestroy closes the cursor and then the helper.
 */
package com.ellaren.v3.rm;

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
import com.ellaren.v3.bdm.BDMSupervisorCheckpointDetails;

import java.util.ArrayList;

public class RM_BDMSupervisorCheckpoint extends Activity {
	TextView bdmNo;
	String bdmid, division, userid, tagno, assetid, username;
	DBAdapter myDbHelper = new DBAdapter(this);
	static String[] fromColumns = { "CheckPointName",
			"DetailsID",
			"DetailStatus" };

	static int[] toViews = { R.id.bdmcheckpointlist, R.id.bdmdetailsid,
			R.id.bdmstatus };

	/**
	 * Collects DetailsID values, each followed by a comma. It stays empty when the cursor has no
	 * rows.
	 */
	String detailids = "";
	String secondary, secondarys;
	Cursor detailscheckpoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmsupervisor_checkpoint);

		ListView checkpointlist = (ListView) findViewById(R.id.bdmsupercheckpointlist);
		Button checkpointdone = (Button) findViewById(R.id.bdmsupercheckpointdone);
		Button checkpointback = (Button) findViewById(R.id.bdmsupercheckpointback);
		bdmNo = (TextView) findViewById(R.id.txtbdmworkordernos);

		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("BDMID");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		username = extras.getString("USERNAME");

		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		// Kept in a field because it backs the list and must be closed in onDestroy.
		detailscheckpoint = myDbHelper.rmbdmcheckpoint(bdmid);

		SimpleCursorAdapter simple = new SimpleCursorAdapter(this,
				R.layout.activity_bdmchecklist, detailscheckpoint, fromColumns,
				toViews);
		checkpointlist.setAdapter(simple);

		myDbHelper.open();
		try {
			myDbHelper.getBDMDetailsid(bdmid);
			ArrayList aray = new ArrayList();
			String ids;
			// collect all detail ids as a comma separated list
			detailscheckpoint.moveToFirst();
			// The loop runs by row count, not by moveToNext's result, so an empty cursor runs zero
			// times. For example, ids 5 and 7 yield "5,7," with a trailing comma. The adapter
			// positions the cursor itself for each row, so leaving it past the end does not affect
			// the list.
			for (int l = 0; l < detailscheckpoint.getCount(); l++) {
				ids = detailscheckpoint.getString(detailscheckpoint
						.getColumnIndex("DetailsID"));

				detailids = detailids + ids + ",";

				detailscheckpoint.moveToNext();
			}
		} catch (Exception e) {

			// Any error while building detailids is shown as a toast. detailids keeps whatever was
			// appended before the error.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		checkpointback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent bmdsupervisorobservation = new Intent(
						RM_BDMSupervisorCheckpoint.this,
						RM_BDMSupervisorObservation.class);
				// Only the back button passes BDMNO; done sends the same extras without it.
				bmdsupervisorobservation.putExtra("BDMNO", bdmNo.getText()
						.toString());
				bmdsupervisorobservation.putExtra("RMBDMID", bdmid);
				bmdsupervisorobservation.putExtra("DIVISION", division);
				bmdsupervisorobservation.putExtra("USERID", userid);
				bmdsupervisorobservation.putExtra("ASSETID", assetid);
				bmdsupervisorobservation.putExtra("TAGNO", tagno);
				bmdsupervisorobservation.putExtra("USERNAME", username);

				startActivity(bmdsupervisorobservation);
				finish();
			}
		});
		checkpointdone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent bmdsupervisorcheckpointdone = new Intent(
						RM_BDMSupervisorCheckpoint.this,
						RM_BDMSupervisorObservation.class);
				bmdsupervisorcheckpointdone.putExtra("RMBDMID", bdmid);

				bmdsupervisorcheckpointdone.putExtra("DIVISION", division);
				bmdsupervisorcheckpointdone.putExtra("USERID", userid);
				bmdsupervisorcheckpointdone.putExtra("ASSETID", assetid);

				bmdsupervisorcheckpointdone.putExtra("USERNAME", username);
				bmdsupervisorcheckpointdone.putExtra("TAGNO", tagno);

				startActivity(bmdsupervisorcheckpointdone);
				finish();
			}
		});

		checkpointlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long arg3) {
				// The id and checkpoint name are read back from the row's bound TextViews, so
				// DetailsID must stay mapped in fromColumns and toViews.
				final String detailsid = ((TextView) v
						.findViewById(R.id.bdmdetailsid)).getText().toString();
				final String checkpoint = ((TextView) v
						.findViewById(R.id.bdmcheckpointlist)).getText()
						.toString();

				Intent bdmsupercheckpoint = new Intent(
						RM_BDMSupervisorCheckpoint.this,
						BDMSupervisorCheckpointDetails.class);
				bdmsupercheckpoint.putExtra("BDMID", bdmid);
				bdmsupercheckpoint.putExtra("DETAILSID", detailsid);
				bdmsupercheckpoint.putExtra("CHECKPOINT", checkpoint);
				// detailids is sent as the full comma-separated list alongside the single tapped
				// DETAILSID.
				bdmsupercheckpoint.putExtra("IDS", detailids);
				bdmsupercheckpoint.putExtra("BDMNO", bdmNo.getText().toString());
				bdmsupercheckpoint.putExtra("DIVISION", division);
				bdmsupercheckpoint.putExtra("USERID", userid);
				bdmsupercheckpoint.putExtra("ASSETID", assetid);
				bdmsupercheckpoint.putExtra("USERNAME", username);
				bdmsupercheckpoint.putExtra("TAGNO", tagno);

				// finish() runs before startActivity here, the reverse of the two buttons; in both
				// cases this screen leaves the back stack.
				finish();
				startActivity(bdmsupercheckpoint);

			}
		});

	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the helper it came from. The null check skips the close when
		// no cursor was ever assigned.
		super.onDestroy();
		if (detailscheckpoint != null) {
			detailscheckpoint.close();
		}
		myDbHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmsupervisor_checkpoint, menu);
		return true;
	}
}
