/*
 * Lists the supervisor checkpoints of one breakdown work order and opens the detail screen for the
 * one tapped. onCreate binds the checkpoint cursor from DBAdapter to the list, then walks the same
 * cursor to gather every DetailsID into a comma-separated string, which goes to the detail screen
 * as IDS. Back and Done both return to BDMSupervisorObservation with the work order extras; only
 * Back also sends the text of the work order number view.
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

public class BDMSupervisorCheckpoint extends Activity {
	DBAdapter myDbHelper;
	TextView bdmNo;
	String bdmid,assetid,tagno,username,division,userid,secondary,secondarys,detailids="";	
	/**
	 * Columns and views pair by position: CheckPointName, DetailsID and DetailStatus fill the
	 * name, id and status text of each row. The click handler reads the name and id back from
	 * those views.
	 */
	static String[] fromColumns = {"CheckPointName","DetailsID","DetailStatus"};
	static int[] toViews ={R.id.bdmcheckpointlist,R.id.bdmdetailsid,R.id.bdmstatus};
	
	/**
	 * onCreate replaces this helper with a new one and opens it, and that instance is the one used
	 * afterwards.
	 */
	public BDMSupervisorCheckpoint(){
		myDbHelper = new DBAdapter(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmsupervisor_checkpoint);
		ListView lv = (ListView) findViewById(R.id.bdmsupercheckpointlist);
		Button done = (Button) findViewById(R.id.bdmsupercheckpointdone);
		Button back = (Button) findViewById(R.id.bdmsupercheckpointback);
		bdmNo = (TextView) findViewById(R.id.txtbdmworkordernos);
		Bundle bd = getIntent().getExtras();
		bdmid = bd.getString("BDMID");
		assetid = bd.getString("ASSETID");
		tagno = bd.getString("TAGNO");
		username = bd.getString("USERNAME");
		division = bd.getString("DIVISION");
		userid = bd.getString("USERID");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		Cursor CP= myDbHelper.getbdmcheckpoint(bdmid);
		SimpleCursorAdapter std = new SimpleCursorAdapter(this, R.layout.activity_bdmchecklist, CP, fromColumns, toViews);
		lv.setAdapter(std);
		myDbHelper.open();
		try {
			myDbHelper.getBDMDetailsid(bdmid);
			ArrayList<String> resultArray = new ArrayList<String>();
			// Walks the adapter's own cursor row by row, appending each id and a comma: ids 4 and
			// 7 give "4,7," with a trailing comma. An empty cursor leaves detailids as "". Any
			// exception shows as a toast, and the ids gathered up to that point are kept.
			CP.moveToFirst();
			for (int i = 0; i < CP.getCount(); i++) {
			   String idval = CP.getString(CP.getColumnIndex("DetailsID"));
				detailids = detailids +idval+",";
				CP.moveToNext();
			 } 
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
		}
	
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(BDMSupervisorCheckpoint.this, BDMSupervisorObservation.class);
				// Back sends whatever text the work order number view holds as BDMNO, which Done
				// does not send.
				i.putExtra("BDMNO", bdmNo.getText().toString());
				i.putExtra("BDMID",bdmid);
				i.putExtra("DIVISION",division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("TAGNO", tagno);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
			}				
		});

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BDMSupervisorCheckpoint.this, BDMSupervisorObservation.class);
				i.putExtra("BDMID", bdmid);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME",username);
				i.putExtra("TAGNO", tagno);
				startActivity(i);
				finish();
			}

		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,long id) {

				TextView tv1 = (TextView) v.findViewById(R.id.bdmdetailsid);
				String detailsid = tv1.getText().toString();

				TextView tv2 = (TextView) v.findViewById(R.id.bdmcheckpointlist);
				String checkpoint = tv2.getText().toString();

				// Passes the tapped row's DetailsID and checkpoint name, the full IDS string and
				// the work order extras.
				Intent i = new Intent(BDMSupervisorCheckpoint.this, BDMSupervisorCheckpointDetails.class);
				i.putExtra("BDMID", bdmid);
				i.putExtra("DETAILSID", detailsid);
				i.putExtra("CHECKPOINT", checkpoint);
				i.putExtra("IDS",detailids);
				i.putExtra("BDMNO", bdmNo.getText().toString());
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME",username);
				i.putExtra("TAGNO", tagno);
				// finish is called before startActivity; the new screen still opens and this one
				// is not kept on the back stack.
				finish();
				startActivity(i);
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
