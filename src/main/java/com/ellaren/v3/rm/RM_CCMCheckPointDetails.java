/*
 * Edits one checkpoint at a time out of the comma-separated IDS list and steps through the list in
 * place. A spinner of statuses loaded by rmstatused, plus value and remarks boxes, show the
 * current row loaded by populateData. Next, Previous and Save each write the shown values with
 * rmccmupdatecheckpoint under the current detailsid before moving. checknames and checkid are
 * shared: populateData and the spinner listener both set them, and whichever runs last decides
 * what gets saved. Save then returns to RM_CCMCheckPoints.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RM_CCMCheckPointDetails extends Activity {
	Button next, previous, save, Btnclear;

	EditText value, Remarks;
	Spinner spin;
	String checkpoint, asset, detailsid, checknames = "", detailids;
	TextView check, ppmtagno;
	Integer currentid;

	String checkid, getre, bindremarks, bdmid, timestatus, datestatus, assetid,
			tagno, division, userid, username;

	DBAdapter myDbHelper;
	String spin1 = "";
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<String> disciplineList = new ArrayList<String>();

	ArrayList<String> ids;
	/**
	 * Binds each status row's name to text1 and its id to text2 of the spinner item layout.
	 */
	String[] columns = new String[] { "checkstatusname", "checkstatusid" };
	int[] to = new int[] { android.R.id.text1, android.R.id.text2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmcheck_point_details);

		next = (Button) findViewById(R.id.btnBDMNext);

		previous = (Button) findViewById(R.id.btnBDMPrevious);
		spin = (Spinner) findViewById(R.id.BDMspn);
		value = (EditText) findViewById(R.id.BDMval);

		Remarks = (EditText) findViewById(R.id.BDMdisremarks);
		save = (Button) findViewById(R.id.BDMchecksave);
		check = (TextView) findViewById(R.id.BDMcheckpointstatus);
		ppmtagno = (TextView) findViewById(R.id.BDMtagno);

		Btnclear = (Button) findViewById(R.id.BDMcheckclear);

		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("RMCCMID");
		detailsid = extras.getString("DETAILSID");
		checkpoint = extras.getString("CHECKPOINT");
		detailids = extras.getString("IDS");

		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		
		myDbHelper = new DBAdapter(this);

		myDbHelper.open();

		// Bind status spinner
		Cursor cursor = myDbHelper.rmstatused();
		startManagingCursor(cursor);
		final SimpleCursorAdapter contract = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, cursor, columns, to);

		contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(contract);
		cursor.moveToFirst();
		
		// statusList is filled in the same cursor order the adapter uses, so a name's index in the
		// list equals its spinner position.
		while (!cursor.isAfterLast()) {
			statusList.add(cursor.getString(cursor
					.getColumnIndex("checkstatusname")));
			cursor.moveToNext();
		}
		
		//bind--end
		
		ids = new ArrayList<String>(Arrays.asList(detailids.split(",")));
		// DETAILSID must be one of the IDS entries. Example: IDS "11,12,13" with DETAILSID "12"
		// gives currentid 1.
		currentid = ids.indexOf(detailsid);
		populateData(ids.get(currentid));
		ppmtagno.setText(tagno);
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Compares currentid with the last index as text; with three ids, index "2" is the
				// end of the list.
				if (currentid.toString().equalsIgnoreCase(
						Integer.toString(ids.size() - 1))) {
					Toast.makeText(getApplicationContext(),
							"No More Checkpoints", Toast.LENGTH_LONG).show();
				} else {
					try {
						myDbHelper.open();
						String e = value.getText().toString();
						String h = Remarks.getText().toString();
						// Single quotes are stripped from the value and remarks, so the saved text
						// never contains an apostrophe.
						String edits = e.replaceAll("'", "");
						String editshu = h.replaceAll("'", "");

						myDbHelper.rmccmupdatecheckpoint(detailsid, editshu,
								edits, checknames, checkid);
						// The new position is worked out again from detailsid, and the current row
						// is saved before detailsid moves on.
						currentid = ids.indexOf(detailsid) + 1;
						detailsid = ids.get(currentid);
						populateData(detailsid);

					} catch (Exception ex) {
						Toast.makeText(getApplicationContext(), ex.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// At index 0 nothing is saved; the toast is the only effect.
				if (currentid == 0) {
					Toast.makeText(getApplicationContext(),
							"No Previous Checkpoints", Toast.LENGTH_LONG)
							.show();
				} else {
					try {
						myDbHelper.open();
						String e = value.getText().toString();
						String h = Remarks.getText().toString();
						String edits = e.replaceAll("'", "");
						String editshu = h.replaceAll("'", "");

						myDbHelper.rmccmupdatecheckpoint(detailsid, editshu,
								edits, checknames, checkid);
						currentid = ids.indexOf(detailsid) - 1;
						detailsid = ids.get(currentid);
						populateData(detailsid);
					} catch (Exception ex) {
						Toast.makeText(getApplicationContext(), ex.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					myDbHelper.open();
					String e = value.getText().toString();
					String h = Remarks.getText().toString();
					String edits = e.replaceAll("'", "");
					String editshu = h.replaceAll("'", "");
					
					// Saves the current row without moving, then returns to the checkpoint list
					// with the record, asset and user extras.
					myDbHelper.rmccmupdatecheckpoint(detailsid, editshu, edits, checknames, checkid);
					
					Intent bup = new Intent(RM_CCMCheckPointDetails.this, RM_CCMCheckPoints.class);
					bup.putExtra("RMCCMID", bdmid);
					bup.putExtra("ASSETID", assetid);
					bup.putExtra("TAGNO", tagno);
					bup.putExtra("USERNAME", username);
					bup.putExtra("DIVISION", division);
					bup.putExtra("USERID", userid);
					startActivity(bup);
					finish();
				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), ex.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item is the status cursor positioned on the chosen row; its name is
				// then looked up again to get checkid, and the last matching row wins.
				Cursor item = (Cursor) contract.getItem(position);

				checknames = item.getString(item
						.getColumnIndex("checkstatusname"));
				Cursor c_bmd2 = myDbHelper.rmcheckstatusid(checknames);
				if (c_bmd2.moveToFirst()) {
					do {
						checkid = c_bmd2
								.getString(c_bmd2.getColumnIndex("checkstatusid"));
					} while (c_bmd2.moveToNext());
				}
				c_bmd2.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	public void populateData(String id) {
		myDbHelper.open();
		try {
			Cursor c_getch = myDbHelper.getRMCCMCheckpointdetail(id);
			if (c_getch.moveToFirst()) {
				do {
					Remarks.setText(c_getch.getString(c_getch
							.getColumnIndex("Remarks")));
					value.setText(c_getch.getString(c_getch
							.getColumnIndex("Value")));
					check.setText(c_getch.getString(c_getch
							.getColumnIndex("CheckPointName")));
					
					String spinner = c_getch.getString(c_getch
							.getColumnIndex("CheckStatus"));

					// A status missing from statusList gives -1; the raw name, or "" when null, is
					// kept with a null id, so saving writes that name back unchanged.
					int spinnerpositovalpha = statusList.indexOf(spinner);
					if (spinnerpositovalpha < 0) {
						checknames = spinner != null ? spinner : "";
						checkid = null;
					}
					spin.setSelection(spinnerpositovalpha);
				} while (c_getch.moveToNext());
			}
			c_getch.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"populate string" + e.toString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmcheckpoint_details, menu);
		return true;
	}

	/**
	 * Leaving this screen goes through the Save button, which also stores the current checkpoint.
	 */
	@Override
	public void onBackPressed() {
		// Back button does nothing on this screen
	}

}
