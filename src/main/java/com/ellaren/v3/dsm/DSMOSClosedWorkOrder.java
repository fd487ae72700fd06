/*
 * Lists completed frequencies with their counts for the current user, read from the local
 * database. Contract and locality come from a lookup cursor, as on the building screen, and are
 * then passed to the completed-frequency query. Tapping a row only shows a "Completed" toast and
 * opens nothing. The hardware back key opens the locality screen with the user, division, username
 * and a "DES_OS" work order type, then finishes this screen.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMOSClosedWorkOrder extends Activity {
	DBAdapter myDbHelper;

	ListView smlist;
	String userid,contractid ,localityid,division,username;
	/**
	 * FrequencyName fills dsmfrequecyname and FreqCount fills dsmconut, matched by array position.
	 */
	static String[] fromColumns = {"FrequencyName","FreqCount"};
	static int[] toViews = {R.id.dsmfrequecyname,R.id.dsmconut};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosclosed_work_order);

		smlist=(ListView)findViewById(R.id.dsmosworkorderlistclosed);

		Bundle b = getIntent().getExtras();
		division = b.getString("DIVISION");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");


		myDbHelper = new DBAdapter(this);   
		myDbHelper.open();

		// the last row decides the contract and locality
		Cursor c3=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		// If the lookup returns no rows, contractid and localityid remain null for the query
		// below.
		if (c3.moveToFirst()) {
			do {
				contractid=c3.getString(c3.getColumnIndex("ContractID"));
				localityid=c3.getString(c3.getColumnIndex("LocalityID"));
			} while (c3.moveToNext());
		}
		c3.close();

		Cursor c=myDbHelper.getDSMOSFrequencyCompleted_with_ContractID_LocalityID(userid, contractid, localityid,"0");
		// The adapter keeps the cursor open to read rows for the list.
		SimpleCursorAdapter dataadapter1 = new SimpleCursorAdapter(this,R.layout.activity_dsmlist, c, fromColumns,toViews);
		smlist.setAdapter(dataadapter1);


		smlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override 
			public void onItemClick(AdapterView<?> arg0, View v, int position, long mylng) {
				Toast.makeText(getApplicationContext(), "Completed", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosclosed_work_order, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The locality screen is rebuilt from the stored fields because it needs the user details
		// and the work order type.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(DSMOSClosedWorkOrder.this, LocalityWithCount.class);
			intent.putExtra("USERID", userid );
			intent.putExtra("DIVISION", division );
			intent.putExtra("USERNAME", username );
			intent.putExtra("WORKORDER_TYPE","DES_OS");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		// Other keys get default handling, and for the back key the default handling also runs
		// after finish.
		return super.onKeyDown(keyCode, event);
	}
}
