/*
 * Shows one checkpoint at a time from a comma-separated list of detail ids passed in the launching
 * intent, and lets the user edit its value, remarks and status. The shown checkpoint's row is
 * written through DBAdapter when the user saves, and also before each move to the next or previous
 * checkpoint. detailsid and currentid track which checkpoint is shown. checknames and checkid hold
 * its chosen status; the spinner listener and populateData set them, and each save reads them.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RM_BDMCheckPointDetails extends Activity {
	ImageView next, previous;
	String timestatus, Status, bindremarks, getre, Number, point, re,
			valuepoint, No, datestatus, ppm;
	TextView check, ppmtagno;
	EditText value, Remarks;
	Button save, Btnclear, BtnRemark, bt_clear_remark, bt_clear_value,
			bt_back_cplist;
	DBAdapter myDbHelper;
	String username, userid, detailsid, bdmid, assetid, bdmno, tagno, time,
			division, checkpoint, sign_intent, offline_intetn;
	String checknames = "", checkid, spin1 = "", detailids;
	Spinner spin;
	ArrayList<String> ids, statusList = new ArrayList<String>(),
			disciplineList = new ArrayList<String>();
	String locality, localityid, asset;
	String checkname;
	/**
	 * Maps the status cursor's name and id columns to the adapter's two text view ids.
	 */
	String[] columns = new String[] { "checkstatusname", "checkstatusid" };
	int[] to = new int[] { android.R.id.text1, android.R.id.text2 };
	Button popup, popupanalysis;
	/**
	 * Index of detailsid within ids; the next and previous handlers and the counter label read it.
	 */
	Integer currentid;
	TextView tv_checkpointcount;
	String orange_color = "#CC5500";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmcheck_point_details);
		next = (ImageView) findViewById(R.id.btnBDMNext);
		previous = (ImageView) findViewById(R.id.btnBDMPrevious);
		spin = (Spinner) findViewById(R.id.BDMspn);
		value = (EditText) findViewById(R.id.BDMval);
		Remarks = (EditText) findViewById(R.id.BDMdisremarks);
		save = (Button) findViewById(R.id.BDMchecksave);
		check = (TextView) findViewById(R.id.BDMcheckpointstatus);
		ppmtagno = (TextView) findViewById(R.id.BDMtagno);
		Btnclear = (Button) findViewById(R.id.BDMcheckclear);

		tv_checkpointcount = (TextView) findViewById(R.id.tv_checkpointcount);
		bt_clear_remark = (Button) findViewById(R.id.bt_clear_remark);
		bt_clear_value = (Button) findViewById(R.id.bt_clear_value);

		bt_back_cplist = (Button) findViewById(R.id.bt_back_cplist);
		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("RMBDMID");
		detailsid = extras.getString("DETAILSID");
		checkpoint = extras.getString("CHECKPOINT");
		// IDS is split on commas later and must contain DETAILSID, or the initial index lookup
		// gives -1.
		detailids = extras.getString("IDS");
		assetid = extras.getString("ASSETID");
		bdmno = extras.getString("RMBDMNO");
		tagno = extras.getString("TAGNO");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		sign_intent = extras.getString("SIGNSAVE");
		offline_intetn = extras.getString("OFFLINE");

		myDbHelper = new DBAdapter(RM_BDMCheckPointDetails.this);
		myDbHelper.open();

		// The same status cursor feeds the spinner and statusList. The names are copied in cursor
		// order, so a name's index in statusList equals its spinner position, which populateData
		// relies on.
		Cursor contract = myDbHelper.rmstatused();
		startManagingCursor(contract);
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, contract, columns, to);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);

		contract.moveToFirst();
		while (!contract.isAfterLast()) {

			String contr = contract.getString(contract
					.getColumnIndex("checkstatusname"));
			statusList.add(contr);
			contract.moveToNext();
		}

		popupanalysis = (Button) findViewById(R.id.popupanalysis);
		final PopupMenu popupmenu = new PopupMenu(RM_BDMCheckPointDetails.this,
				popupanalysis);

		popupmenu.inflate(R.menu.rm_bdm_checkpointscreen_popup);

		popupanalysis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupmenu.show();

			}
		});

		// Returns to the checkpoint list with the record-level extras it was launched with,
		// leaving out the per-checkpoint ones. It then finishes so this screen is not kept under
		// the list.
		bt_back_cplist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(RM_BDMCheckPointDetails.this,
						RM_BDMCheckPoints.class);
				i.putExtra("RMBDMID", bdmid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("TAGNO", tagno);
				i.putExtra("USERNAME", username);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("RMBDMNO", bdmno);
				i.putExtra("SIGNSAVE", sign_intent);
				i.putExtra("OFFLINE", offline_intetn);
				startActivity(i);
				finish();

			}
		});

		bt_clear_remark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Remarks.setText("");

			}
		});
		bt_clear_value.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value.setText("");

			}
		});
		popupmenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Only the analysis item opens a screen. Returning false reports the click
						// as not consumed.
						if (item.getItemId() == R.id.popupanalysisdetail_in_checkpoint) {
							Intent i = new Intent(
									RM_BDMCheckPointDetails.this,
									RM_BDM_Analysis_View.class);
							i.putExtra("RMBDMID", bdmid);
							startActivity(i);

						}
						return false;
					}
				});

		// For IDS "11,12,13" and DETAILSID "12", currentid becomes 1 and checkpoint 12 is loaded.
		ids = new ArrayList(Arrays.asList(detailids.split(",")));
		currentid = ids.indexOf(detailsid);
		populateData(ids.get(currentid));

		ppmtagno.setText(tagno);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Compares the string forms of the current and last index. With three ids, index 2
				// matches "2" and only the toast is shown.
				if (currentid.toString().equalsIgnoreCase(
						Integer.toString(ids.size() - 1))) {
					Toast.makeText(getApplicationContext(),
							"No More Checkpoints", Toast.LENGTH_LONG).show();
				} else {
					myDbHelper.open();
					String RValues = value.getText().toString();
					String remarks = Remarks.getText().toString();
					// Single quotes are stripped from both texts before storing; the previous and
					// save handlers do the same.
					RValues = RValues.replaceAll("'","");
					remarks = remarks.replaceAll("'","");
					// The shown checkpoint is written before moving, so its edits are kept when
					// navigating.
					myDbHelper.rmbdmupdatecheckpoint(detailsid, remarks,
							RValues, checknames, checkid);

					// The index is recomputed from detailsid. From "12" in "11,12,13" it becomes
					// 2, and detailsid becomes "13".
					currentid = ids.indexOf(detailsid) + 1;
					detailsid = ids.get(currentid);
					populateData(detailsid);
					GetVheckpointCount();
				}
			}
		});

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// At index 0 nothing is saved and the position is unchanged.
				if (currentid == 0) {
					Toast.makeText(getApplicationContext(),
							"No Previous Checkpoints", Toast.LENGTH_LONG)
							.show();
				} else {
					myDbHelper.open();
					String RValues = value.getText().toString();
					String remarks = Remarks.getText().toString();
					RValues = RValues.replaceAll("'","");
					remarks = remarks.replaceAll("'","");
					myDbHelper.rmbdmupdatecheckpoint(detailsid, remarks,
							RValues, checknames, checkid);
					currentid = ids.indexOf(detailsid) - 1;
					detailsid = ids.get(currentid);
					populateData(detailsid);
					GetVheckpointCount();

				}
			}
		});

		// Saves in place without changing the checkpoint or the counter.
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDbHelper.open();
				String RValues = value.getText().toString();
				String remarks = Remarks.getText().toString();
				RValues = RValues.replaceAll("'","");
				remarks = remarks.replaceAll("'","");

				myDbHelper.rmbdmupdatecheckpoint(detailsid, remarks, RValues,
						checknames, checkid);
				Toast.makeText(getApplicationContext(),
						"Checkpoint status updated.", Toast.LENGTH_LONG).show();
			}
		});

		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long id) {
						// The adapter's item at a position is its cursor moved to that row.
						Cursor c = (Cursor) adapter.getItem(position);

						checknames = c.getString(c
								.getColumnIndex("checkstatusname"));
						// Looks up the id for the chosen name. If several rows match, the last
						// one's id is kept. If none match, checkid keeps its previous value.
						Cursor checkid1 = myDbHelper
								.rmcheckstatusid(checknames);
						if (checkid1.moveToFirst()) {
							do {
								checkid = checkid1
										.getString(checkid1
												.getColumnIndex("checkstatusid"));
							} while (checkid1.moveToNext());

						}
						checkid1.close();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// Sets the first counter label; the navigation handlers refresh it after each move.
		GetVheckpointCount();

	}

	// for orange string highlights//
	private void GetVheckpointCount() {
		// Builds "Parameter details #(n/total)" with the fraction in orange. n is currentid + 1,
		// so index 1 of 3 shows "#(2/3)". Any exception is ignored and the label keeps its old
		// text.
		try {
			String externalstring = "#(" + String.valueOf(currentid + 1) + "/"
					+ String.valueOf(ids.size()) + ")";
			String count = getColoredSpanned(externalstring, orange_color);

			tv_checkpointcount.setText(Html
					.fromHtml("Parameter details " + count));
		} catch (Exception e) {

		}
	}

	private String getColoredSpanned(String text, String color) {
		// Wraps the text in a font tag with a trailing line break so Html.fromHtml renders it in
		// the given color.
		String input = "<font color=" + color + ">" + text + "</font> <br>";
		return input;
	}

	// Stop Back button //
	@Override
	public void onBackPressed() {

	}

	/**
	 * Fills the fields from each row returned for the detail id; if several rows come back, the
	 * last row's values remain on screen.
	 */
	public void populateData(String detailid) {
		myDbHelper.open();
		try {
			Cursor c = myDbHelper.getrmBDM(detailid);
			if (c.moveToFirst()) {
				do {
					Remarks.setText(c.getString(c
							.getColumnIndex("Remarks")));
					value.setText(c.getString(c
							.getColumnIndex("Value")));
					check.setText(c.getString(c
							.getColumnIndex("CheckPointName")));
					String lists = c.getString(c
							.getColumnIndex("CheckStatus"));

					// The status's index in statusList is its spinner position. An unknown or null
					// status keeps its raw name (or "") with no id, so a save records that name
					// alone.
					int pos = statusList.indexOf(lists);
					if (pos < 0) {
						checknames = lists != null ? lists : "";
						checkid = null;
					}
					// A change of selection fires the spinner listener, which replaces checknames
					// and checkid with the chosen row's values.
					spin.setSelection(pos);
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e1) {
			// Any failure shows the exception text in a short toast; fields already set keep their
			// new values.
			Toast.makeText(getApplicationContext(),
					"populate string" + e1.toString(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmcheckpoint_details, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
