/*
 * Edits one checkpoint of a CCM record at a time, stepping through the comma-separated detail ids
 * passed in by the checkpoint list. onCreate loads the status choices into the spinner and into a
 * parallel name list, finds the starting id's position, and fills the screen through populateData.
 * The spinner listener keeps checknames and checkid in step with the chosen status. Each next,
 * previous or save click writes the current value, remarks and status back through
 * hdccmupdatecheckpoint before moving on or returning to the list.
 */
package com.ellaren.v3.hd;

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

public class HD_CCMCheckPointDetails extends Activity {
	Spinner spin;
	DBAdapter myDbHelper;
	Button next;
	Button save;
    Button Btnclear;
	/**
	 * Position of detailsid within ids; the next and previous handlers check it against the ends
	 * of the list before moving.
	 */
	Integer currentid;
	Button previous;
	TextView ppmtagno;
	TextView check;
	EditText value;
	String valuepoint;
	String ccmid,division,checkpoint,checkid,asset,assetid;
	String locality,localityid,userid,bdmno;
	String checkname;
	/**
	 * Status name sent with each update; the spinner listener sets it, and populateData overrides
	 * it when a stored status has no match in the list.
	 */
	String checknames = "";
	String datestatus,point,ppm,time,timestatus;
	EditText Remarks;
	Button BtnRemark;
    String re,bindremarks;
    String spin1 = "";
	String getre;
	ArrayList<String> ids;
	String detailids, Status, tagno,No,Number;
	Button popup;
	/**
	 * Status names in cursor row order, so an index found here is also the spinner position of the
	 * same status.
	 */
	ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> disciplineList = new ArrayList<String>();
    /**
     * Cursor columns shown in each spinner row, paired by position with the two text views in to.
     */
    String[] columns = new String[] {
            "checkstatusname", "checkstatusid"};
    int[] to = new int[] {
            android.R.id.text1, android.R.id.text2};
    String detailsid,username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmcheck_point_details);
		next = (Button) findViewById(R.id.btnBDMNext);
		previous = (Button) findViewById(R.id.btnBDMPrevious);
		spin = (Spinner)findViewById(R.id.BDMspn);
		value = (EditText)findViewById(R.id.BDMval);
		Remarks = (EditText)findViewById(R.id.BDMdisremarks);
		save = (Button)findViewById(R.id.BDMchecksave);
		check = (TextView)findViewById(R.id.BDMcheckpointstatus);
		ppmtagno = (TextView)findViewById(R.id.BDMtagno);
        Btnclear = (Button)findViewById(R.id.BDMcheckclear);
		Bundle extras = getIntent().getExtras();
		ccmid = extras.getString("RMCCMID");
		detailsid = extras.getString("DETAILSID");
		checkpoint = extras.getString("CHECKPOINT");
		detailids = extras.getString("IDS");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		myDbHelper=new DBAdapter(this);
		myDbHelper.open();
		Cursor cursor = myDbHelper.hdstatused();
        startManagingCursor(cursor);
        final SimpleCursorAdapter contract = new SimpleCursorAdapter(this,
                android.R.layout.simple_spinner_item, cursor, columns, to);
        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(contract);
        // Walks the same cursor the adapter uses, so statusList positions line up with spinner
        // positions.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ss = cursor.getString(cursor
                    .getColumnIndex("checkstatusname"));
            statusList.add(ss);
            cursor.moveToNext();
        }

		// String.split drops trailing empty strings, so the trailing comma from the list screen
		// adds no element: "12,15,20," gives three ids.
		ids = new ArrayList<String>(Arrays.asList(detailids.split(",")));
		currentid = ids.indexOf(detailsid);
		populateData(ids.get(currentid));
		ppmtagno.setText(tagno);


		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares the position and the last index as strings; with three ids the last
				// index is "2", so at position 2 only the toast appears.
				if(currentid.toString().equalsIgnoreCase(Integer.toString(ids.size() - 1))){
					Toast toast = (Toast.makeText((getApplicationContext()), "No More Checkpoints", Toast.LENGTH_LONG));
					toast.show();
				}
				else{

					String valueupdate = value.getText().toString();
					String userRemaks = Remarks.getText().toString();
					// Single quotes are stripped from value and remarks before they are written.
					String valueupdate1 = valueupdate.replaceAll("'", "");
					String userRemaks1 = userRemaks.replaceAll("'", "");
					// Saves the shown checkpoint before moving, so edits are kept when stepping
					// between checkpoints.
					myDbHelper.hdccmupdatecheckpoint(detailsid, userRemaks1,valueupdate1,checknames,checkid);

					// Recomputes the position from detailsid and moves one forward; detailsid then
					// names the checkpoint now shown.
					currentid = ids.indexOf(detailsid);
					currentid = currentid + 1;
					detailsid = ids.get(currentid);
					populateData(detailsid);
				}

			}
		});

		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the first checkpoint nothing is saved and the position stays unchanged.
				if(currentid == 0){
					Toast toast = (Toast.makeText((getApplicationContext()), "No Previous Checkpoints", Toast.LENGTH_LONG));
					toast.show();
				}
				else{

					String valueupda = value.getText().toString();
					String userRemak = Remarks.getText().toString();
					String valueupda1 = valueupda.replaceAll("'", "");
					String userRem = userRemak.replaceAll("'", "");
					myDbHelper.hdccmupdatecheckpoint(detailsid, userRem,valueupda1,checknames,checkid);
					currentid = ids.indexOf(detailsid);
					currentid = currentid-1;
					detailsid = ids.get(currentid);
					populateData(detailsid);
				}

			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String saveupda = value.getText().toString();
				String saveRemak = Remarks.getText().toString();
				String saveupda1 = saveupda.replaceAll("'", "");
				String saveRem = saveRemak.replaceAll("'", "");
				// Stores the current checkpoint, then reopens the list with the extras it reads;
				// finish removes this screen from the back stack.
				myDbHelper.hdccmupdatecheckpoint(detailsid, saveRem,saveupda1,checknames,checkid);
				Intent i = new Intent(HD_CCMCheckPointDetails.this,HD_CCMCheckPoints.class);
				i.putExtra("RMCCMID", ccmid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("TAGNO", tagno);
				i.putExtra("USERNAME", username);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				startActivity(i);
				finish();
			}
		});

		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter item is the cursor moved to the chosen row, so its checkstatusname
				// is the picked status.
				Cursor c = (Cursor) contract.getItem(position);
                checknames = c.getString(c
						.getColumnIndex("checkstatusname"));

				Cursor dbCursor1 = myDbHelper.hdcheckstatusid(checknames);

				// If several rows match the name, the id from the last one is kept; with no rows,
				// checkid keeps its previous value.
				if (dbCursor1.moveToFirst()) {
					do {
						checkid = dbCursor1.getString(dbCursor1.getColumnIndex("checkstatusid"));
					} while (dbCursor1.moveToNext());
				}
				dbCursor1.close();

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}


	/**
	 * Fills remarks, value, checkpoint name and spinner from the stored detail row for id; if
	 * several rows come back, the last row's values remain on screen. Errors are shown as a short
	 * toast instead of being thrown.
	 */
	public void populateData(String id){
		myDbHelper.open();
		try
		{
			Cursor dbCursor = myDbHelper.getHDCCMCheckpointdetail(id);
			if (dbCursor.moveToFirst()) {
			do {
							Remarks.setText(dbCursor.getString(dbCursor
									.getColumnIndex("Remarks")));
							value.setText(dbCursor.getString(dbCursor
									.getColumnIndex("Value")));
				check.setText(dbCursor.getString(dbCursor
										.getColumnIndex("CheckPointName")));
				String ob = dbCursor.getString(dbCursor
										.getColumnIndex("CheckStatus"));
							// A stored status missing from the spinner list is kept by name in
							// checknames, with checkid cleared.
							int index = statusList.indexOf(ob);
							if (index < 0) {
								checknames = ob != null ? ob : "";
								checkid = null;
							}
							spin.setSelection(index);
						} while (dbCursor.moveToNext());
					}
			dbCursor.close();
		}catch (Exception e) {
			String err = e.toString();
			Toast.makeText(getApplicationContext(), "populate string"+err, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmcheckpoint_details, menu);
		return true;
	}

    @Override
	public void onBackPressed()
    {
        // Back navigation is disabled on this screen.
        return;
    }
}
