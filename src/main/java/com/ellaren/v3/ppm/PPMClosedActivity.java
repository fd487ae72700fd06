/*
 * Lists closed preventive-maintenance work orders for one contract and locality, and shows a
 * selected order's start and end times in a dialog. onCreate opens the database helper, reads the
 * PPM type from shared preferences and takes the contract and locality from a location query. It
 * then binds the resulting cursor to the list with a custom status icon. The helper and the list
 * cursor stay open until onDestroy closes them, and the Back key returns to the locality screen.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class PPMClosedActivity extends Activity {
	DBAdapter myDbHelper;
	private ListView ppmlist;
	EditText search;
	public static final String PPM = "PPM";
	public static final String PPMTYPE = "PPMTYPE";
	SharedPreferences sharedpreferences_;
	/**
	 * Paired by index with toViews, so "status" feeds imgFlag and "ppmid" fills a row view that is
	 * read back on click; both arrays must keep the same length and order.
	 */
	static String[] fromColumns = { "workorderno", "assettagno", "DivisionName", "date", "ppmid", "status","assetid" };
	static int[] toViews = {  R.id.workorderno, R.id.assettagno, R.id.division, R.id.date, R.id.ppmid, R.id.imgFlag,R.id.assetid };
	String contractid,localityid;
	String ppm_status = "";
	PPMAdapter mAdapter;
	String username,userid,division;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ppmclosed);
		// Expects DIVISION, USERID and USERNAME extras; they are passed on again when Back is
		// pressed.
		Bundle bundle = getIntent().getExtras();
		division = bundle.getString("DIVISION");
		userid   = bundle.getString("USERID");
		username = bundle.getString("USERNAME");
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ppmlist = (ListView) findViewById(R.id.ppmlistclosed);
		search  = (EditText)findViewById(R.id.txtSearchclosed);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		sharedpreferences_ = getSharedPreferences(PPM, Context.MODE_PRIVATE);
		// Empty string when no PPM type has been saved.
		ppm_status = sharedpreferences_.getString(PPMTYPE, "");
		Cursor cn = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		// Each row overwrites the previous values, so the last row's contract and locality are
		// used; with no rows, both stay null.
		if (cn.moveToFirst()) {
		    do {
		    	contractid = cn.getString(cn.getColumnIndex("ContractID"));
		    	localityid = cn.getString(cn.getColumnIndex("LocalityID"));
		    } while(cn.moveToNext()); 
		}
		cn.close();
		Cursor ppm = myDbHelper.getClosedWorkorder_With_ContractID_LocalityID(ppm_status,contractid,localityid);
		SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_tech_ppm_wo_listview_item, ppm, fromColumns, toViews);
    	 try{
    		 myCursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
    			 
		      		// Handles only imgFlag and returns true so SimpleCursorAdapter skips its
		      		// default binding; returning false for other views lets the text columns bind
		      		// normally.
		      		public boolean setViewValue(View view, Cursor cursor,
 		
		      			int columnIndex) {
		    	  
		      			int viewId = view.getId();
		      			
		      			if (viewId == R.id.imgFlag) {
		    		        
		      				String status = cursor.getString(cursor.getColumnIndex("status"));
		    		        int flag;
		      				// Completed maps to flag 2 (cap2); defect and every other status map
		      				// to 0 (cap1).
		      				if (status.equals("completed"))
		      					flag = 2;
		    		        else if (status.equals("defect"))
		    		        	flag = 0;
		    		        else
		    		        	flag = 0;
		    		        
		    		        ImageView imageView = (ImageView) view;
		      				if (flag == 0)
		      					imageView.setBackgroundResource(R.drawable.cap1);
		    		        else if (flag == 1 )
		      					imageView.setBackgroundResource(R.drawable.cap);
		      				else if (flag == 2) 
		      					imageView.setBackgroundResource(R.drawable.cap2);
		    		        return (true);}
		      				
		      			
		      			return (false);
		      			
		      		}
		      	});
		      	
		      }catch(Exception e)
		      {
		      	// Any exception while setting the binder is shown as a toast, and the list is
		      	// still attached below.
		      	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		      }
    	    	 ppmlist.setAdapter(myCursorAdapter);
		      	
				ppmlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> av, View v, int pos,
							long id) {
						// The ppmid comes from the clicked row's own view, filled from the cursor
						// column of that name.
						String ppmid1=((TextView)v.findViewById(R.id.ppmid)).getText().toString();
						
						final Dialog dialog = new Dialog(PPMClosedActivity.this);

						dialog.setTitle("START & END TIME");

						dialog.setContentView(R.layout.closedworkorderdialog);

						TextView starttime = (TextView) dialog.findViewById(R.id.starttimetxt);
						TextView endtime = (TextView) dialog.findViewById(R.id.endtimetxt);
											
						// Opens the helper again before querying the times for that work order.
						myDbHelper.open();
						Cursor cn = myDbHelper.getstarttime(ppmid1);
						// If several rows come back, the last one's times are shown; with none,
						// the fields keep their layout text.
						if (cn.moveToFirst()) {
						    do {
						    	
								starttime.setText(cn.getString(cn.getColumnIndex("starttime")));
								
								endtime.setText(cn.getString(cn.getColumnIndex("endtime")));
						    } while(cn.moveToNext()); 
						}
						cn.close();
						
						WindowManager.LayoutParams lp = dialog.getWindow()
								.getAttributes();

						// Set on the live window attributes before show so the dialog opens with
						// DialogAnimation.
						lp.windowAnimations = R.style.DialogAnimation;

						dialog.show();

					}
							
				});
	}

	/**
	 * The list's cursor is closed before the database helper it came from.
	 */
	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) ppmlist.getAdapter()).getCursor().close();
		myDbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ppmclosed, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			// Back starts the locality screen for PPM orders with the user's extras, finishes this
			// activity and plays the bottom-in/top-out transition.
			Intent intent = new Intent(PPMClosedActivity.this,
					LocalityWithCount.class);
			intent.putExtra("WORKORDER_TYPE", "PPM");
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERID", userid);
			intent.putExtra("USERNAME", username);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
