/*
 * Activity where a user records the check status, start and end values, remarks and action taken
 * for each entry in a comma-separated list of creation ids received by intent. onCreate reads the
 * intent extras, opens the DBAdapter, fills the status spinner from dsmosstatusused and calls
 * getpopulate to load the stored values for the current id. The previous and next image buttons
 * save the inputs through dsmosstatusupdate, then change dsmcreationid and reload, so edits are
 * kept as the user moves through the list. The spinner listener keeps checknames and checkid in
 * step with the selection, and every save writes them. The back button returns to
 * DSMOSAttendPicture; the next button saves and opens DSMOSContainPicture.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;
import java.util.Arrays;

public class DSMOSStatus extends Activity {
	String assetid, checknames;
	/**
	 * Status names in cursor order, so an index here is also a spinner position; getpopulate
	 * relies on this to select a stored status.
	 */
	ArrayList<String> statusList = new ArrayList<String>();
	Button btn_dsmos_Status_next, next, previous, popup, clear;
	ImageView btn_dsmos_Status_Previous_Params, btn_dsmos_Status_Next_Params;
	Button btn_dsmos_status_back;
	Spinner spin;
	TextView tagno;
	String buildingname, tagnos;
	String division, userid, username, frequencyname, dailysubid, dsmwoid,
			dsmcreationid, dsmcreationindex;
	String remark, values, endvalues, actiontakens;
	EditText Remarks;
	DBAdapter myDbHelper;
	/**
	 * checkid and checknames are set by the spinner listener and passed to every dsmosstatusupdate
	 * call.
	 */
	String getassetids, getassettagno, checkid,getspinnername;
	EditText value,actiontaken,endvalue;
	ImageView btn_dsmos_startvalue_cancel,btn_dsmos_endvalue_cancel,btn_dsmos_remarks_cancel,btn_dsmos_actiontaken_cancel;
	/**
	 * Position of dsmcreationid within ids; indexOf gives -1 when the id is not in the list.
	 */
	Integer currentid;
	ArrayList<String> ids = null;

	/**
	 * Column i of the status cursor is bound to view id to[i], so the name shows in text1 and the
	 * id in text2.
	 */
	String columns[] = new String[] { "checkstatusname", "checkstatusid" };
	int to[] = new int[] { android.R.id.text1, android.R.id.text2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosstatus);

		Bundle extras = getIntent().getExtras();
		dailysubid = extras.getString("DAILYSUBID");
		assetid = extras.getString("ASSETID");
		frequencyname = extras.getString("FREQUENCYNAME");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		division = extras.getString("DIVISION");
		tagnos = extras.getString("TAGNO");
		dsmcreationid = extras.getString("DSMCREATIONID");
		dsmcreationindex = extras.getString("DSMCREATIONIDINDEX");
		buildingname = extras.getString("BUILDINGNAME");

		clear = (Button) findViewById(R.id.dsmosclear);
		btn_dsmos_Status_Previous_Params = (ImageView) findViewById(R.id.btn_dsmos_Status_Previous_Params);
		btn_dsmos_Status_Next_Params = (ImageView) findViewById(R.id.btn_dsmos_Status_Next_Params);
		btn_dsmos_status_back = (Button) findViewById(R.id.btn_dsmos_status_back);
		btn_dsmos_Status_next = (Button) findViewById(R.id.btn_dsmos_Status_next);
		spin = (Spinner) this.findViewById(R.id.dsmosspinner);
		tagno = (TextView) findViewById(R.id.dsmostagno);

		endvalue = (EditText) findViewById(R.id.dsmosendvalue);
		actiontaken = (EditText) findViewById(R.id.dsmosactiontaken);
		value = (EditText) findViewById(R.id.dsmosvalue);
		Remarks = (EditText) findViewById(R.id.dsmosremarks);

		btn_dsmos_startvalue_cancel = (ImageView)findViewById(R.id.btn_dsmos_startvalue_cancel);
		btn_dsmos_endvalue_cancel = (ImageView)findViewById(R.id.btn_dsmos_endvalue_cancel);
		btn_dsmos_remarks_cancel = (ImageView)findViewById(R.id.btn_dsmos_remarks_cancel);
		btn_dsmos_actiontaken_cancel = (ImageView)findViewById(R.id.btn_dsmos_actiontaken_cancel);


		StepBarView mStepBarView = (StepBarView) findViewById(R.id.stepper_dsmos_status);
		// Marks this screen as step 4 and disables the bar, so it acts only as a progress display.
		mStepBarView.setAllowTouchStepTo(4);
		mStepBarView.setReachedStep(4);
		mStepBarView.setEnabled(false);

		btn_dsmos_startvalue_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				value.setText("");

			}
		});
		btn_dsmos_endvalue_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				endvalue.setText("");

			}
		});
		btn_dsmos_remarks_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Remarks.setText("");

			}
		});
		btn_dsmos_actiontaken_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				actiontaken.setText("");

			}
		});
		
		myDbHelper = new DBAdapter(DSMOSStatus.this);
		myDbHelper.open();
		// For example, an index of "11,12,13" with DSMCREATIONID "12" gives ids [11, 12, 13] and
		// currentid 1.
		ids = new ArrayList<String>(Arrays.asList(dsmcreationindex.split(",")));
		currentid=ids.indexOf(dsmcreationid);

		tagno.setText(tagnos);
		Cursor cursor = myDbHelper.dsmosstatusused();
		// The cursor is not closed here because the adapter keeps reading it; the activity manages
		// its lifetime instead.
		startManagingCursor(cursor);
	
		final SimpleCursorAdapter contract = new SimpleCursorAdapter(DSMOSStatus.this,
				android.R.layout.simple_spinner_item, cursor, columns, to);
		contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(contract);

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			statusList.add(cursor.getString(cursor
					.getColumnIndex("checkstatusname")));
			cursor.moveToNext();
		}
		// Runs after statusList is filled, because getpopulate maps the stored status name to a
		// spinner position.
		getpopulate(dsmcreationid);

		btn_dsmos_status_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				Intent myIntent = new Intent(DSMOSStatus.this,
						DSMOSAttendPicture.class);
				myIntent.putExtra("USERID", userid);
				myIntent.putExtra("DIVISION", division);
				myIntent.putExtra("USERNAME", username);
				myIntent.putExtra("FREQUENCYNAME", frequencyname);
				myIntent.putExtra("ASSETID", assetid);
				myIntent.putExtra("DAILYSUBID", dailysubid);
				myIntent.putExtra("DSMCREATIONID", dsmcreationid);
				myIntent.putExtra("TAGNO", tagnos);
				myIntent.putExtra("BUILDINGNAME", buildingname);
				myIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
				DSMOSStatus.this.startActivity(myIntent);
				
				finish();
			}
		});
		btn_dsmos_Status_Next_Params.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Compares as strings. With three ids and currentid 2, "2" equals "2", so a toast
				// appears and nothing is saved or moved.
				if(currentid.toString().equals(String.valueOf(ids.size() - 1))) {
					Toast tot = Toast.makeText(getApplicationContext(),
							"No More parameter", Toast.LENGTH_LONG);

					tot.show();
				}
				else {
					myDbHelper.open();
					Editable vledit = value.getText();
					Editable remarkedit = Remarks.getText();
					Editable strtvledit = endvalue.getText();


					Editable actiontakenedit = actiontaken.getText();
					// Single quotes are stripped from every input before saving, so "can't" is
					// stored as "cant".
					String st = remarkedit.toString().replaceAll("'", "");
					String st1 = vledit.toString().replaceAll("'", "");
					String st2 = strtvledit.toString().replaceAll(
							"'", "");
					String st3 = actiontakenedit.toString().replaceAll(
							"'", "");
					// Saves the entry on screen before dsmcreationid changes, so its inputs are
					// not lost.
					myDbHelper.dsmosstatusupdate(dsmcreationid,st,st2,st3,st1,checknames,checkid);
					
					
					// The position is recomputed from the current id, not from currentid.
					currentid = ids.indexOf(dsmcreationid)+1;
					dsmcreationid = ids.get(currentid);

					Cursor cursor = myDbHelper
							.dsmosgetassetid(dsmcreationid);
					// If several rows come back, the last one wins. If none do, getassetids keeps
					// its earlier value, as getassettagno does below.
					if (cursor.moveToFirst()) {
						do {

							getassetids = cursor.getString(cursor
									.getColumnIndex("AssetID"));


						} while (cursor.moveToNext());
					}

					Cursor cursor1 = myDbHelper
							.dsmosgettagno(getassetids);
					if (cursor1.moveToFirst()) {
						do {

							getassettagno = cursor1.getString(cursor1
									.getColumnIndex("assettagno"));


						} while (cursor1.moveToNext());
					}

					cursor.close();
					cursor1.close();
					tagno.setText(getassettagno);
					getpopulate(dsmcreationid);

				}
			}
		});

		btn_dsmos_Status_Previous_Params.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {




				// Position 0 is the first entry, so there is nothing to move back to and nothing
				// is saved.
				if (currentid == 0) {
					Toast tot = Toast.makeText(getApplicationContext(),
							"No Previous parameter", Toast.LENGTH_LONG);

					tot.show();

				} else {
					myDbHelper.open();
					Editable vledit = value.getText();
					Editable remarkedit = Remarks.getText();
					Editable strtvledit = endvalue.getText();

					Editable actiontakenedit = actiontaken.getText();
					String st = remarkedit.toString().replaceAll("'", "");
					String st1 = vledit.toString().replaceAll("'", "");
					String st2 = strtvledit.toString().replaceAll(
							"'", "");
					String st3 = actiontakenedit.toString().replaceAll(
							"'", "");
					myDbHelper.dsmosstatusupdate(dsmcreationid,st,st2,st3,st1,checknames,checkid);


					// The same save, look-up and reload as the next button, but one position back.
					currentid = ids.indexOf(dsmcreationid)-1;
					dsmcreationid = ids.get(currentid);

					Cursor cursor = myDbHelper
							.dsmosgetassetid(dsmcreationid);
					if (cursor.moveToFirst()) {
						do {

							getassetids = cursor.getString(cursor
									.getColumnIndex("AssetID"));


						} while (cursor.moveToNext());
					}

					Cursor cursor1 = myDbHelper
							.dsmosgettagno(getassetids);
					if (cursor1.moveToFirst()) {
						do {

							getassettagno = cursor1.getString(cursor1
									.getColumnIndex("assettagno"));


						} while (cursor1.moveToNext());
					}

					cursor.close();
					cursor1.close();
					tagno.setText(getassettagno);

					getpopulate(dsmcreationid);
				}
			}
		});

		btn_dsmos_Status_next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				doMoveNextActivity();
			}
		});

		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
				// Get the cursor, positioned to the corresponding row in the
				// result set
				Cursor cursor = (Cursor) contract.getItem(arg2);
				checknames = cursor.getString(cursor
						.getColumnIndex("checkstatusname"));
				// "OK" clears and locks the action-taken field, and "NOT OK" unlocks it. Any other
				// name leaves the field as it is.
				if (checknames.equalsIgnoreCase("OK")) {
					actiontaken.setText("");
					actiontaken.setEnabled(false);

				} else if (checknames.equalsIgnoreCase("NOT OK")) {
					actiontaken.setEnabled(true);

				}
				// Looks up the id for the selected name. The last matching row wins, and with no
				// row checkid keeps its previous value.
				Cursor cursor1 = myDbHelper
						.checkstatusid(checknames);
				if (cursor1.moveToFirst()) {
					do {

						checkid = cursor1.getString(cursor1
								.getColumnIndex("checkstatusid"));

					} while (cursor1.moveToNext());
				}
				cursor1.close();
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});



		// Empties the four text inputs; the spinner selection is left unchanged.
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Remarks.setText("");
				endvalue.setText("");
				value.setText("");
				actiontaken.setText("");


			}
		});											

	}
	/**
	 * Looks up dsmwoid for dailysubid and shows any exception as a toast. It then saves the
	 * current inputs and opens DSMOSContainPicture. The two branches differ only in the UPLOAD and
	 * StaffType extras added when the check result is not "0".
	 */
	private void doMoveNextActivity() {

		try {
			Cursor cursor = myDbHelper
					.getDSMOSWoID(dailysubid);
			if (cursor.moveToFirst()) {
				do {
					dsmwoid = cursor.getString(cursor
							.getColumnIndex("DSMWoID"));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}
		myDbHelper.open();
		Editable vledit = value.getText();
		Editable remarkedit = Remarks.getText();
		Editable strtvledit = endvalue.getText();

		Editable actiontakenedit = actiontaken.getText();
		String st = remarkedit.toString().replaceAll("'", "");
		String st1 = vledit.toString().replaceAll("'", "");
		String st2 = strtvledit.toString().replaceAll(
				"'", "");
		String st3 = actiontakenedit.toString().replaceAll(
				"'", "");

		myDbHelper.dsmosstatusupdate(dsmcreationid,st,st2,st3,st1,checknames,checkid);
		// "0" leads to the plain hand-off; any other result adds the "DSMLS" extras.
		if (myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationid,"DSMOS").equals("0")) {
			Intent myIntent = new Intent(
					DSMOSStatus.this,
					DSMOSContainPicture.class);
			myIntent.putExtra("USERID", userid);
			myIntent.putExtra("DIVISION", division);
			myIntent.putExtra("USERNAME", username);
			myIntent.putExtra("FREQUENCYNAME", frequencyname);
			myIntent.putExtra("ASSETID", assetid);
			myIntent.putExtra("DAILYSUBID", dailysubid);
			myIntent.putExtra("DSMCREATIONID", dsmcreationid);
			myIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
			myIntent.putExtra("TAGNO", tagnos);
			myIntent.putExtra("BUILDINGNAME", buildingname);
			
			DSMOSStatus.this.startActivity(myIntent);
			finish();
		}
		else {
			Intent myIntent = new Intent(
					DSMOSStatus.this,
					DSMOSContainPicture.class);
			myIntent.putExtra("USERID", userid);
			myIntent.putExtra("DIVISION", division);
			myIntent.putExtra("USERNAME", username);
			myIntent.putExtra("FREQUENCYNAME", frequencyname);
			myIntent.putExtra("ASSETID",assetid);
			myIntent.putExtra("DAILYSUBID", dailysubid);
			myIntent.putExtra("DSMCREATIONID", dsmcreationid);
			myIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
			myIntent.putExtra("TAGNO", tagnos);
			myIntent.putExtra("BUILDINGNAME", buildingname);
			myIntent.putExtra("UPLOAD", "DSMLS");
			myIntent.putExtra("StaffType", "DSMLS");
			
			DSMOSStatus.this.startActivity(myIntent);
			finish();
		}
	}

	//Internet conn
	public boolean CheckInternet() {
		// Returns true only when an active network is connected or connecting. A missing
		// ConnectivityManager or active network gives false.
		ConnectivityManager cnn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo;
		if (cnn != null) {
			nInfo = cnn.getActiveNetworkInfo();
		} else {
			nInfo = null;
		}
		if (nInfo != null && nInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosstatus, menu);
		return true;
	}
	/**
	 * Loads the stored fields of one entry into the inputs. The last row wins. With no row, the
	 * inputs are cleared.
	 */
	private void getpopulate(String dsmcreationid) {

		// Resetting first keeps the previous entry's values from carrying over when this id has no
		// row.
		remark = values = endvalues = actiontakens = null;
		Cursor cursor = myDbHelper
				.dsmosstatus(dsmcreationid);
		if (cursor.moveToFirst()) {
			do {

				remark = cursor.getString(cursor
						.getColumnIndex("Remarks"));
				values = cursor.getString(cursor
						.getColumnIndex("Value"));
				endvalues = cursor.getString(cursor
						.getColumnIndex("EndValue"));
				actiontakens = cursor.getString(cursor
						.getColumnIndex("ActionTaken"));
				// The stored OperationStatus is matched against status names, so the spinner moves
				// only when it equals a name in statusList exactly.
				String checkstatusid = cursor.getString(cursor
						.getColumnIndex("OperationStatus"));
				int spinnerPosition = statusList.indexOf(checkstatusid);
				spin.setSelection(spinnerPosition);

			} while (cursor.moveToNext());
		}
		cursor.close();
		value.setText(values);

		Remarks.setText(remark);


		endvalue.setText(endvalues);
		actiontaken.setText(actiontakens);

	}

	/**
	 * Ignores the system back key, so the user leaves only through the on-screen buttons.
	 */
	@Override
	public void onBackPressed() {
		// Do nothing....
	}
}
