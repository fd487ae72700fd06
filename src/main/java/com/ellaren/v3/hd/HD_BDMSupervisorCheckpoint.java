/*
 * Lists the checkpoints of one breakdown record for a supervisor and routes to the
 * checkpoint-detail and observation screens. onCreate reads the record id and user context from
 * the launching Intent and fills a ListView from the checkpoint cursor. It also builds a
 * comma-joined string of every row's DetailsID from that cursor. A row tap opens the detail screen
 * with that row's id and name plus the full id string. Back and done both return to the
 * observation screen carrying the context extras.
 */
package com.ellaren.v3.hd;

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

public class HD_BDMSupervisorCheckpoint extends Activity {
	DBAdapter myDbHelper = new DBAdapter(this);
	/**
	 * Paired by index with toViews: CheckPointName goes to bdmcheckpointlist, DetailsID to
	 * bdmdetailsid and DetailStatus to bdmstatus, so both arrays must keep the same order and
	 * length.
	 */
	static String[] fromColumns = { "CheckPointName","DetailsID","DetailStatus"};
	static int[] toViews = {R.id.bdmcheckpointlist,R.id.bdmdetailsid,R.id.bdmstatus};
	String bdmid,username,division,assetid,userid,tagno,secondary,secondarys;
	/**
	 * Starts empty so the appends below build a clean list; checkpoint rows with ids 5 and 7 give
	 * "5,7," with a trailing comma.
	 */
	TextView bdmNo;String detailids="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmsupervisor_checkpoint);
		
		ListView list =(ListView)findViewById(R.id.bdmsupercheckpointlist);
		Button done =(Button)findViewById(R.id.bdmsupercheckpointdone);
		Button back =(Button)findViewById(R.id.bdmsupercheckpointback);
		
		//get the value from prev page
		Bundle b = getIntent().getExtras();
		// The launching Intent must carry extras: with none, getExtras returns null and these
		// reads throw.
		bdmid= b.getString("RMBDMID");
		bdmNo = (TextView) findViewById(R.id.txtbdmworkordernos);
		bdmNo.setText(b.getString("BDMNO"));
		assetid= b.getString("ASSETID");
		tagno = b.getString("TAGNO");
		username = b.getString("USERNAME");
		division = b.getString("DIVISION");
		userid = b.getString("USERID");
		//get value from db
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		Cursor c = myDbHelper.gethdbdmcheckpoint(bdmid);
		// The adapter keeps this cursor open to draw rows, and the id loop below reads the same
		// cursor, moving its position.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.activity_bdmchecklist, c, fromColumns, toViews);
		list.setAdapter(adapter);
		//get details id
		
		myDbHelper.open();
		try
		{
		myDbHelper.getBDMDetailsid(bdmid);
		ArrayList<String> to = new ArrayList<String>();
		// the ids are collected from the checkpoint cursor
		c.moveToFirst();
		// Runs getCount times and appends "id," on each pass; an empty cursor leaves detailids as
		// "".
		for(int i=0;i<c.getCount();i++)
		{
			String id = c.getString(c.getColumnIndex("DetailsID"));
			this.detailids = detailids +id+",";
			c.moveToNext();
		}
		}
		catch(Exception e)
		{
			// Any failure while reading shows its text in a toast and keeps whatever ids were
			// appended before it.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}	
		
		//btn back
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(HD_BDMSupervisorCheckpoint.this,HD_BDMSupervisorObservation.class);
				// Back sends the work order number shown in the label; the observation screen
				// fills its own number from its database query.
				i.putExtra("BDMNO",bdmNo.getText().toString());
				i.putExtra("RMBDMID", bdmid);
				i.putExtra("DIVISION",division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("TAGNO", tagno);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
			}
		});
		
		//btn done
		done.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Same extras as back except BDMNO, which the observation screen does not read.
				Intent i = new Intent(HD_BDMSupervisorCheckpoint.this,HD_BDMSupervisorObservation.class);
				i.putExtra("RMBDMID", bdmid);
				i.putExtra("DIVISION",division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME", username);
				i.putExtra("TAGNO", tagno);
				startActivity(i);
				finish();
				
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemview,
					int position, long id) {
				
				// Both values come from the tapped row's bound TextViews, so they match what the
				// adapter showed for that position.
				String detailid = ((TextView)itemview.findViewById(R.id.bdmdetailsid)).getText().toString();
				String checkpointname = ((TextView)itemview.findViewById(R.id.bdmcheckpointlist)).getText().toString();
				Intent intent = new Intent(HD_BDMSupervisorCheckpoint.this,BDMSupervisorCheckpointDetails.class);
						intent.putExtra("BDMID", bdmid);
						intent.putExtra("DETAILSID", detailid);
						intent.putExtra("CHECKPOINT", checkpointname);
						// IDS passes the whole comma-joined list built in onCreate.
						intent.putExtra("IDS", detailids);
						intent.putExtra("BDMNO",bdmNo.getText().toString());
						intent.putExtra("DIVISION",division);
						intent.putExtra("USERID", userid);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("TAGNO", tagno);
						finish();
						startActivity(intent);
						
			}
		});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmsupervisor_checkpoint, menu);
		return true;
	}

}
