/*
 * Lists the user's closed CCM work orders with the same columns and row layout as the open list. A
 * search box re-queries the list through ccmwclosedorkorderFilter. Rows cannot be opened: a tap
 * only shows a COMPLETED toast. Like the open list, back goes to BDMMainmenunew with the user's
 * ids, and onDestroy releases the list's current cursor.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class CCMclosedActivity extends Activity {

	static String[] fromColumn = {"WorkOrderNo","ComplaintNature","BuildingName","WorkOrderDate","BDMWorkOrderID","PriorityName","AssetID"};
	ListView ccmworkorder;                           
	EditText ccmsearch; 
	String division,userid,username; 
	int[]toView = {R.id.ccmworkorder,R.id.ccmcomplain,R.id.ccmbuilding,R.id.ccmdate,R.id.ccmid,R.id.ccmflage,R.id.ccmassetid};
	DBAdapter myDbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmclosed);
		// A missing extra gives a null string, which is passed on to the queries and to the back
		// intent.
		final Bundle b = getIntent().getExtras();
		division = b.getString("DIVISION");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");


		ccmworkorder = (ListView)findViewById(R.id.ccmlistclosed);     
		ccmsearch = (EditText)findViewById(R.id.ccmtxtSearchclosed);  


		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		Cursor cs = myDbHelper.ccmworkorderclosed(userid);
		// The adapter is not final, so the search watcher reaches it through the list's getAdapter
		// instead.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.activity_ccmworkorderslist,cs,fromColumn,toView);

		try{

			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				public boolean setViewValue(View aView, Cursor aCursor, 
						int aColumnIndex) { 
					int id = aView.getId();

					switch (id)
					{

					// Here HIGH, MEDIUM and every priority other than HIGH-1 show cap, unlike the
					// open list, which gives HIGH and MEDIUM their own icons.
					case R.id.ccmflage : 
						String StatusOne = aCursor.getString(aCursor
								.getColumnIndex("PriorityName"));

						String pic;

						// Only "HIGH-1" gets the high priority icon
						if (StatusOne.equals("HIGH-1")) {
							pic = "1";  
						} else {
							pic = "0";
						}

						ImageView t = (ImageView) aView;  
						switch (Integer.valueOf(pic)) { 
						case 0:  
							t.setBackgroundResource(R.drawable.cap);
							break;  
						case 1:  
							t.setBackgroundResource(R.drawable.cap1);  
							break; 
						case 2: 
							t.setBackgroundResource(R.drawable.cap2);
							break;	
						
						} 
						return true;
					default: 
						return false;
					} 
				}
			});


		}

		catch(Exception e){	 

			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();  	
		}
		ccmworkorder.setAdapter(adapter);  

		ccmworkorder.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, final View view,
					final int position, long id) { 
				// A tap reads nothing from the row and starts no activity.
				Toast.makeText(getApplicationContext(), "COMPLETED", Toast.LENGTH_SHORT).show();
			} 
		});

		ccmsearch.addTextChangedListener(new TextWatcher() {


			@Override
			public void afterTextChanged(Editable s) {

				// Every text change queries the closed orders again with the text and user and
				// replaces the adapter's cursor.
				Cursor filter = myDbHelper.ccmwclosedorkorderFilter(s.toString(),userid);
				((SimpleCursorAdapter) ccmworkorder.getAdapter()).changeCursor(filter);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

		}); 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in the open list, the main menu is started with DIVISION, USERID and USERNAME, this
		// screen finishes, and super.onKeyDown still handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent in =new Intent(CCMclosedActivity.this,BDMMainmenunew.class);
			in.putExtra("DIVISION", division);
			in.putExtra("USERID", userid);
			in.putExtra("USERNAME", username);
			startActivity(in); 
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	} 
	/**
	 * Before teardown, changeCursor(null) closes whichever cursor the list holds, either the first
	 * query or the last filter result.
	 */
	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) ccmworkorder.getAdapter()).changeCursor(null);
		super.onDestroy();
	}
}
