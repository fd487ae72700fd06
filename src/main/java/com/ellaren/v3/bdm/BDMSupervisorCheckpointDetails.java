/*
 * Shows one checkpoint record at a time, taken from a comma-separated list of detail ids passed in
 * the launching intent, and lets the user edit its remarks, value and status. onCreate splits the
 * ids, finds the starting position, and fills the status spinner from the database. It also copies
 * the status names into statusList so that populateData can turn a stored status into a spinner
 * position. Next, Previous and Save each write the shown record through bdmupdatecheckpoint, using
 * the checknames and checkid values that the spinner listener keeps current. Next and Previous
 * then reload a neighbouring id, while Save and the Back key return to BDMSupervisorCheckpoint.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BDMSupervisorCheckpointDetails extends Activity
{
	DBAdapter myDbHelper;
	String ppm,time,re,point,spin1="",getre,No,Number,Status;
	Button save,popup,BtnRemark,Btnclear;
	/**
	 * Set only by the spinner selection listener and written by every save; checknames starts
	 * empty and checkid starts null until a status is first selected.
	 */
	String checknames="",checkid;
	Spinner spin;
	EditText Remarks,value;
	String timestatus,datestatus;
	TextView check;
	/**
	 * Holds status names in the same order as the spinner cursor, so an index here equals a
	 * spinner position.
	 */
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<String> disciplineList = new ArrayList<String>();
	String[] columns=new String[] {"checkstatusname","checkstatusid"};
	TextView ppmtagno;
	int[] to=new int[] {android.R.id.text1,android.R.id.text2};
	String[] disciplinename=new String[] {"Remarks"};
	int[] disciplineid=new int[] { android.R.id.text1 };
	String[] DisciplineName=new String[] {"Remarks"};
	/**
	 * Maps the Remarks column onto the custom row view used in the remarks dialog.
	 */
	int[] DisciplineID=new int[] { R.id.incidentcustombuilding};
	String bdmid,checkname,valuepoint,asset,assetid,checkpoint,tagno,division,detailsid,detailids,userid,username;
	String[] columns1=new String[]{"checkstatus"};
	int []to1=new int[]{android.R.id.text1};
	String locality,localityid;
	ArrayList<String> ids;
	/**
	 * Index within ids of the record currently on screen.
	 */
	Integer currentid;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmsupervisor_checkpoint_details);
		Button btnNext=(Button)findViewById(R.id.superbtnNext);/* Next button */
		Button btnPrevious=(Button)findViewById(R.id.superbtnPrevious);/*previous button */
		spin=(Spinner) findViewById(R.id.superspn);/* spinner */
		value=(EditText) findViewById(R.id.superval);/* value */
		Remarks=(EditText) findViewById(R.id.superdisremarks);/* remarks */
		save=(Button) findViewById(R.id.superchecksave);/* save button */
		ppmtagno=(TextView)findViewById(R.id.superppmtagno);/* tag number */
		check=(TextView)findViewById(R.id.supercheckpointname);/* checkpoint name */
		BtnRemark=(Button)findViewById(R.id.superbtnremarkslist);/* remark list */
		Btnclear=(Button)findViewById(R.id.supercheckclear);/* clear */
		
		// Assumes the extras exist; IDS in particular must be present, because it is split below.
		Bundle b = getIntent().getExtras();
		bdmid= b.getString("BDMID");
		detailsid=b.getString("DETAILSID");
		checkpoint=b.getString("CHECKPOINT");
		detailids=b.getString("IDS");
		assetid = b.getString("ASSETID");
		asset = b.getString("ASSET");
		tagno=b.getString("TAGNO");
		division=b.getString("DIVISION");
		userid=b.getString("USERID");
		username=b.getString("USERNAME");
		/* open the local database */
		myDbHelper  = new DBAdapter(this);
		myDbHelper.open();
		
		
		ppmtagno.setText(tagno);
		/* below code for split the id's */
		ids = new ArrayList<String>(Arrays.asList(detailids.split(",")));
		currentid=ids.indexOf(detailsid);
		/* below loop for adding the status list into array
		 *  and binding the status details*/
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		Cursor status=myDbHelper.statused();
		startManagingCursor(status);
		final SimpleCursorAdapter contract = 
				new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, status,
						columns, to);
		contract
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(contract);
		// Copies each status name in cursor order, keeping statusList aligned with the spinner
		// adapter.
		if (status.moveToFirst())
		{
            while (status.isAfterLast() == false)
            {
                statusList.add(status.getString(status.getColumnIndex("checkstatusname")));
                status.moveToNext();
			}
        }
		// Populate data based on all required id
		populateData(ids.get(currentid));
	
		/* End of above code for binding status details */
		/* for getting the common locality id */
		Cursor locality1=myDbHelper.Commonlocalityid();
		// Every row is visited, but only the last row's count value remains in locality.
		if(locality1.moveToFirst())
		{
		do
		{
		locality=locality1.getString(locality1.getColumnIndex("count"));
		}
		while(locality1.moveToNext());
		}	
		locality1.close();
		myDbHelper.open();
		// As above, localityid ends up holding the last row's value.
		Cursor localityid1=myDbHelper.localityid();
		if(localityid1.moveToFirst())
		{
			do
			{
				localityid=localityid1.getString(localityid1.getColumnIndex("localityid"));
			}
			while(localityid1.moveToNext());
		}
		localityid1.close();
		/* This code for next button */
		btnNext.setOnClickListener(new OnClickListener()
		{
			@Override
            public void onClick(View v)
            {
                // Compares as strings against the last index; with 3 ids, currentid 2 matches "2",
                // so nothing is saved or moved.
                if (currentid.toString()
                        .equals(String.valueOf(ids.size() - 1)))
                    Toast.makeText(getApplicationContext(),
                            "No More Checkpoints", Toast.LENGTH_LONG).show();
                else
                {
                	myDbHelper.open();
    				String valu=value.getText().toString();
    				// Saves the shown record before populateData overwrites the fields with the
    				// next one, so edits are kept.
    				myDbHelper.bdmupdatecheckpoint(detailsid,Remarks.getText().toString(),
                            valu,
    						checknames,checkid);
    				// The new position is derived from detailsid rather than by incrementing
    				// currentid; detailsid is then advanced to the id at that position.
    				currentid = ids.indexOf(detailsid) + 1;
    				detailsid = ids.get(currentid);
    				populateData(detailsid);
    				/* update the random checkpoint mandatory status */
    				myDbHelper.updatemandatory(detailsid);
                }
            }
		});
		/* This code for previous button */
		btnPrevious.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// At the first index the toast appears and the current edits are not saved.
				if (currentid == 0)
					Toast.makeText(getApplicationContext(),
							"No Previous Checkpoints", Toast.LENGTH_LONG).show();
				else
				{
					myDbHelper.open();
					String valu=value.getText().toString();
					myDbHelper.bdmupdatecheckpoint(detailsid,Remarks.getText().toString(),
                            valu,
							checknames,checkid);
					// Mirrors Next: save first, then step back one position and reload.
					currentid = ids.indexOf(detailsid) - 1;
					detailsid = ids.get(currentid);
					populateData(detailsid);
				}
			}
		});
		save.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDbHelper.open();
				String valu=value.getText().toString();
				// Writes the current record, then reopens the checkpoint list with the current
				// DETAILSID and finishes this activity so it leaves the back stack.
				myDbHelper.bdmupdatecheckpoint(detailsid,Remarks.getText().toString(),
                        valu,
						checknames,checkid);
				Intent img=new Intent(BDMSupervisorCheckpointDetails.this,BDMSupervisorCheckpoint.class);
				img.putExtra("ASSETID",assetid);
				img.putExtra("DETAILSID",detailsid);
				img.putExtra("BDMID",bdmid);
				img.putExtra("TAGNO",tagno);
				img.putExtra("DIVISION",division);
				img.putExtra("USERID",userid);
				img.putExtra("USERNAME",username);
				startActivity(img);
				finish();
			}
		});
		/* This code for spin selection */
				spin.setOnItemSelectedListener(new OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id)
					{
						// on selecting a spinner list
						Cursor c = (Cursor) contract.getItem(position);
						// Reads the name from the adapter cursor at the chosen position, then
						// looks up its id by name.
						checknames=c.getString(c.getColumnIndex("checkstatusname"));
						Cursor checkstatusid=myDbHelper.checkstatusid(checknames);
						// Keeps the id from the last matching row; if no row matches, checkid
						// keeps its previous value.
						if (checkstatusid.moveToFirst())
						{
							do
						    {
								checkid=checkstatusid.getString(checkstatusid.getColumnIndex("checkstatusid"));
						    }
						    while(checkstatusid.moveToNext());
						}
						checkstatusid.close();
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});
				BtnRemark.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						/* dialog box for remark */
						final Dialog supervisor = new Dialog(BDMSupervisorCheckpointDetails.this);
						supervisor.setContentView(R.layout.activity_incidentbuilding);
						supervisor.setTitle("Remarks:");
						supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						supervisor.show();
						ListView list=(ListView)supervisor.findViewById(R.id.incidentbuildinglist);/* list */
						// binding the remarks through ppm id
						myDbHelper = new DBAdapter(BDMSupervisorCheckpointDetails.this);
						myDbHelper.open();
						// The remark choices are looked up by bdmid, not by the current detail id.
						final Cursor cursor=myDbHelper.disciplineremarks(bdmid);
						// Closing the cursor on dismiss covers both picking a remark and
						// cancelling the dialog.
						supervisor.setOnDismissListener(new DialogInterface.OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface d)
							{
								cursor.close();
							}
						});
						SimpleCursorAdapter discipline = new SimpleCursorAdapter(
								BDMSupervisorCheckpointDetails.this, R.layout.incidentcustombuildingitem,
								cursor, DisciplineName, DisciplineID);
						list.setAdapter(discipline);
						list.setOnItemClickListener(new OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
							{
								// Copies the tapped row's text into the Remarks field and closes
								// the dialog; the remark is only stored on the next save.
								TextView t=(TextView)view.findViewById(R.id.incidentcustombuilding);
								getre=t.getText().toString();
									Remarks.setText(getre);
									supervisor.dismiss();
							}
						});
					}
				});
				Btnclear.setOnClickListener(new OnClickListener()
		{
					@Override
					public void onClick(View v)
					{
						}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns to the list without saving edits and without DETAILSID; super.onKeyDown
		// still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent i = new Intent(BDMSupervisorCheckpointDetails.this,BDMSupervisorCheckpoint.class);
			i.putExtra("ASSETID",assetid);
			i.putExtra("BDMID",bdmid);
			i.putExtra("TAGNO",tagno);
			i.putExtra("USERID",userid);
			i.putExtra("DIVISION",division);
			i.putExtra("USERNAME",username);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	/* Below method for populate the data based on ids */ 
	public void populateData(String detailid)
	{
		// Loads the record for detailid into the remarks, value and name fields; if several rows
		// come back, the last one wins.
		myDbHelper.open();
		try {
	        Cursor c = myDbHelper.getBDM(detailid);
	        if (c.moveToFirst())
	        {
	            do
	            {
	            	Remarks.setText(c.getString(c.getColumnIndex("Remarks")));
					value.setText(c.getString(c.getColumnIndex("Value")));
					check.setText(c.getString(c.getColumnIndex("CheckPointName")));
					String status = c.getString(c.getColumnIndex("CheckStatus"));
					// indexOf gives -1 when the stored status is not among the spinner's names. A
					// changed selection goes through the listener and resets checknames and
					// checkid.
					int pos = statusList.indexOf(status);
					spin.setSelection(pos);
	            }
	            while (c.moveToNext());
	        }
	        c.close();
	    } catch (Exception e) {
	        // Any failure while reading is shown as a short toast instead of being thrown.
	        Toast.makeText(getApplicationContext(), e.toString(),
	                Toast.LENGTH_SHORT).show();
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmsupervisor_checkpoint_details, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
