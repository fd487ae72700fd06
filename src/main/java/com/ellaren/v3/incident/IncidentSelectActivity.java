/*
 * Lists PPM or BDM incident rows from DBAdapter, choosing the set by the Type extra compared
 * without regard to case, and returns the tapped row's second column as the First extra. Each
 * row's three text views are filled from the columns named in dialogfrom. Any other Type selects
 * asset column names but no cursor, which leaves the list empty. The back key is overridden to do
 * nothing, so tapping an item is the only way out of this screen that the code provides.
 */
package com.ellaren.v3.incident;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class IncidentSelectActivity extends Activity {
	ListView searchlist;
	EditText search;
	/**
	 * Static, so the arrays are shared by all instances and rebuilt on each onCreate.
	 */
	static String[] dialogfrom;
	static int[] dialogto;
	DBAdapter myDbHelper;
	String type,second,id,division,userid,username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incident_select);
		
		Bundle extras = getIntent().getExtras();
		type = extras.getString("Type");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		
		searchlist = (ListView) findViewById(R.id.incidentitemlist);
		search = (EditText)findViewById(R.id.incidentitemsearch);
		
		myDbHelper = new DBAdapter(IncidentSelectActivity.this);
		// The database is opened before the queries below run.
		myDbHelper.open();
		
		Cursor cursor = null;
		if(type.equalsIgnoreCase("ppm")){
			dialogfrom = new String[] {"ppmid","workorderno","building"};
			cursor = myDbHelper.getPPMIncident();
		}else if(type.equalsIgnoreCase("bdm")){
			dialogfrom = new String[] {"bdmid","workorderno","complainnature"};
			cursor = myDbHelper.getBDMIncident();
		}else{
			dialogfrom = new String[] {"assetid","assetname","assettagno"};
		}
		
		dialogto = new int[] { R.id.selectid,R.id.selectone,R.id.selecttwo };
		// The cursor must include an _id column, which CursorAdapter requires, plus each column
		// named in dialogfrom.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.incident_select_rows, cursor,dialogfrom, dialogto);
		searchlist.setAdapter(adapter);
		
		searchlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {

				// The values are read back from the row's views; only the second one is returned
				// to the caller.
				String valueone = ((TextView) view.findViewById(R.id.selectid))
						.getText().toString();
				String valuetwo = ((TextView) view.findViewById(R.id.selectone))
						.getText().toString();
				String valuethree = ((TextView) view.findViewById(R.id.selecttwo))
						.getText().toString();

				Intent pass = new Intent();
				// The key First matches the key IncidentEntryActivity reads in onActivityResult.
				pass.putExtra("First", valuetwo);
				setResult(RESULT_OK, pass); 
				finish();
			}
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.incident_select, menu);
		return true;
	}


	@Override
	public void onBackPressed() {
		
	}

}
