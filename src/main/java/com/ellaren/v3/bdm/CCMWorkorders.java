/*
 * Lists the user's open CCM work orders from DBAdapter and lets the user filter them by typing or
 * open one in CCMDetails. A single SimpleCursorAdapter serves the list for the whole screen: the
 * search box's watcher swaps cursors into it, and a ViewBinder draws the priority flag. Tapping a
 * row reads the id and the asset id back from the row's text views, so those columns must stay in
 * fromColumn. The back key leads to BDMMainmenunew rather than to the previous screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class CCMWorkorders extends Activity {

	/**
	 * fromColumn and toView pair up by index. For example, BDMWorkOrderID fills ccmid, and
	 * PriorityName goes to the ccmflage image, which the binder draws instead of the default
	 * binding.
	 */
	static String[] fromColumn = {"WorkOrderNo","ComplaintNature","BuildingName","WorkOrderDate","BDMWorkOrderID","PriorityName","AssetID"};
	ListView ccmworkorder;                           
	EditText ccmsearch; 
	String userid,division,username; 
	int[]toView = {R.id.ccmworkorder,R.id.ccmcomplain,R.id.ccmbuilding,R.id.ccmdate,R.id.ccmid,R.id.ccmflage,R.id.ccmassetid};
	DBAdapter myDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmworkorders);

		final Bundle b = getIntent().getExtras();
		userid = b.getString("USERID");
		division = b.getString("DIVISION");
		username = b.getString("USERNAME");

		ccmworkorder = (ListView)findViewById(R.id.ccmworkorderlist);     
		ccmsearch = (EditText)findViewById(R.id.ccmworkorder);  

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		Cursor cs = myDbHelper.ccmworkorder(userid);
		// The adapter is final so the TextWatcher below can swap its cursor.
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.activity_ccmworkorderslist,cs,fromColumn,toView);
		try{

			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				public boolean setViewValue(View aView, Cursor aCursor, 
						int aColumnIndex) { 
					int id = aView.getId();

					switch (id)
					{

					// HIGH-1 and HIGH give 1 and cap1, HMEDIUM-1 and MEDIUM give 2 and cap3, and
					// anything else gives 0 and cap, so LOW, for example, shows cap. Returning
					// true marks this view as bound; returning false leaves other views to the
					// adapter's text binding.
					case R.id.ccmflage : 
						String StatusOne = aCursor.getString(aCursor
								.getColumnIndex("PriorityName"));

						String pic;

						// Pick the flag icon by priority
						if (StatusOne.equals("HIGH-1")) {
							pic = "1";  
						} else if(StatusOne.equals("HIGH")) {
							pic = "1";
						}
						else if(StatusOne.equals("HMEDIUM-1")) {
							pic = "2";
						}
						else if(StatusOne.equals("MEDIUM")) {
							pic = "2";
						}
						else {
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
							t.setBackgroundResource(R.drawable.cap3);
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

				TextView viewid = (TextView) view.findViewById(R.id.ccmid);
				String ccmid = viewid.getText().toString();

				TextView cca = (TextView) view.findViewById(R.id.ccmassetid);
				String assetid = cca.getText().toString();

				myDbHelper.open();
				myDbHelper.setCCMWOlatitudeLongitude(ccmid);

				// The details screen gets the row's ids along with the user's ids, and finish
				// drops this list from the back stack.
				Intent in =new Intent(CCMWorkorders.this,CCMDetails.class);
				in.putExtra("CCMID", ccmid);
				in.putExtra("ASSETID", assetid);
				in.putExtra("DIVISION", division);
				in.putExtra("USERID", userid);
				in.putExtra("USERNAME", username);
				startActivity(in); 
				finish();
			}
		});

		ccmsearch.addTextChangedListener(new TextWatcher() {


			@Override
			public void afterTextChanged(Editable s) {

				// Every text change runs a new query on the text and user and swaps the new
				// cursor into the adapter. An empty box passes an empty filter string.
				Cursor filter = myDbHelper.ccmworkorderFilter(s.toString(),userid);
				adapter.changeCursor(filter);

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
		// On back, the main menu is started with the three ids and this screen finishes;
		// super.onKeyDown still receives the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent in =new Intent(CCMWorkorders.this,BDMMainmenunew.class);
			in.putExtra("USERID", userid);
			in.putExtra("DIVISION", division);
			in.putExtra("USERNAME", username);
			startActivity(in); 
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	} 
}
