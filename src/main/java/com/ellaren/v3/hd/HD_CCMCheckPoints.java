/*
 * Lists the checkpoints of one CCM record and hands off to the screens around it. onCreate reads
 * the record's extras, binds the checkpoint rows from gethdccmcheckpoint to the list, and joins
 * every row's DetailsID into detailids. Tapping a row opens the detail screen with that row's id
 * and the whole joined list, so the detail screen can step between checkpoints. The back and done
 * buttons go to the observation and secondary employee screens. Each hand-off passes the same
 * identifying extras and finishes this screen.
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

import java.util.ArrayList;

public class HD_CCMCheckPoints extends Activity {
	 /**
	  * Column names bound by position to the row views in toViews: name, details id and status.
	  */
	 static String[] fromColumns = { "CheckPointName","DetailsID","DetailStatus"};
     static int[] toViews = { R.id.bdmcheckpointlist,R.id.bdmdetailsid,R.id.bdmstatus};
     
	DBAdapter myDbHelper= new DBAdapter(this);
	TextView bdmNo;
	String ccmid,division;
	String detailids ="";
	String  secondarys,secondary,tagno,username;
	String assetid,userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmcheck_points);
		ListView bdmcheckpointlist = (ListView) findViewById(R.id.bdmcheckpointlist);
		Button bdmcheckpointdone = (Button) findViewById(R.id.bdmcheckpointdone);
		Button bdmcheckpointback = (Button) findViewById(R.id.bdmcheckpointback);
		bdmNo  = (TextView) findViewById(R.id.txtbdmworkordernos);
        Bundle extras = getIntent().getExtras();
        ccmid = extras.getString("RMCCMID");
        assetid = extras.getString("ASSETID");
        tagno = extras.getString("TAGNO");
        username = extras.getString("USERNAME");
        division = extras.getString("DIVISION");
        userid= extras.getString("USERID");
		// The helper is created again here, after the activity is set up, and opened before any
		// query.
		myDbHelper=new DBAdapter(this);
		myDbHelper.open();

		Cursor cursor = myDbHelper.gethdccmcheckpoint(ccmid);

		SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(HD_CCMCheckPoints.this, R.layout.activity_bdmchecklist, cursor,
				fromColumns, toViews);
		bdmcheckpointlist.setAdapter(cursorAdapter);

		try {
			ArrayList<String> countried= new ArrayList<String>();
			  // Builds detailids with a comma after each id, so rows 12 and 15 give "12,15,"; the
			  // detail screen's split ignores the last comma. With no rows, detailids stays empty.
			  int size = cursor.getCount();
	          cursor.moveToFirst();
	          for (int iCopmt = 0; iCopmt < size; iCopmt++)
	          {
	        	  int columnIndex = cursor.getColumnIndex("DetailsID");

	        	  String checkpoints = cursor.getString(columnIndex);
	        	  detailids =detailids+ checkpoints+",";
	        	  cursor.moveToNext();
	            }
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}
		

		
		
        
        bdmcheckpointback.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HD_CCMCheckPoints.this,HD_CCMObservation.class);
				i.putExtra("RMCCMID", ccmid);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("TAGNO", tagno);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
				
			}
		});
        
        bdmcheckpointdone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HD_CCMCheckPoints.this,HD_CCMSecondaryEmp.class);
				i.putExtra("RMCCMID", ccmid);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME", username);
				i.putExtra("TAGNO", tagno);
				startActivity(i);
				finish();
				
			}
		});
        
        bdmcheckpointlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the id and name from the tapped row's views, which the adapter filled from
				// DetailsID and CheckPointName.
				String dets =  ((TextView) view.findViewById(R.id.bdmdetailsid)).getText().toString();
	            String chn =  ((TextView) view.findViewById(R.id.bdmcheckpointlist)).getText().toString();
	            Intent i = new Intent(HD_CCMCheckPoints.this,HD_CCMCheckPointDetails.class);
				i.putExtra("RMCCMID", ccmid);
	            i.putExtra("DETAILSID", dets);
	            i.putExtra("CHECKPOINT", chn);
	            i.putExtra("IDS", detailids);
	            i.putExtra("DIVISION", division);
                i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME", username);
				i.putExtra("TAGNO", tagno);
	            finish();
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmcheckpoints, menu);
		return true;
	}

    @Override
	public void onBackPressed()
    {
        // Back navigation is disabled on this screen.
        return;
    }
}
