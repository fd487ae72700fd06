/*
 * Lists the supervisor's work orders from DBAdapter.getbdmSupervisor and opens a not-yet-decided
 * one for review. Seven cursor columns are bound to row views, and a status icon replaces the text
 * of the supervisorstatus column. On click, the row's bdmid and assetid views are read back, the
 * status is re-read from the database, and only an order that is neither Approved nor Rejected
 * gets a start time through BDMsuperstarttime and opens BDMSupervisorObservation. The list cursor
 * and the helper are closed in onDestroy.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.PPMSupervisorMainmeun;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BDMSupervisorWorkorder extends Activity {

	String time;
	DBAdapter myDbHelper;
	/**
	 * fromColumns and toViews are paired by index (workorderno to workorderbdm, … supervisorstatus
	 * to bdmflage, assetid to assetid), so both arrays must keep the same length and order.
	 */
	static String[] fromColumns = {"workorderno", "complainnature","building","workorderdate","bdmid","supervisorstatus","assetid"};
	static int[] toViews = {R.id.workorderbdm,R.id.complain,R.id.bdmbuilding,R.id.msrdate,R.id.bdmid,R.id.bdmflage,R.id.assetid};
	String supervisorStatus="";
	private ListView supervisorlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmsupervisor_workorder);
		supervisorlist=(ListView)findViewById(R.id.bdmsupervisorlist);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		myDbHelper=new DBAdapter(this);
		myDbHelper.open();
		Cursor c=myDbHelper.getbdmSupervisor();
		// SimpleCursorAdapter takes row ids from an _id column, so the getbdmSupervisor cursor
		// must include one.
		SimpleCursorAdapter adapter1=new SimpleCursorAdapter(this, R.layout.activity_supervisorworkordersitem, c, fromColumns, toViews);
		try
		{
		adapter1.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

		    @Override
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		        // Returning false for every view except the status icon lets the adapter do its
		        // normal text binding for the other six columns.
		        int viewId = view.getId();
		        int value = 0;
		        // An empty or unrecognised status gives 0 and icon cap1; "Approved" gives 1 and
		        // "Rejected" gives 2, and both of those decided states show cap2.
		        if(viewId == R.id.bdmflage)
		        {
		        	
		        	String flag=cursor.getString(cursor.getColumnIndex("supervisorstatus"));
		        	if(!flag.equals("")){
						if(flag.equals("Approved")){
							value = 1;
						}else if(flag.equals("Rejected")){
							value = 2;
						}
					}
		        	ImageView imageView = (ImageView) view;
				       
				      
		        	switch(value)
					  {
					  case 0:
						  
						  imageView.setBackgroundResource(R.drawable.cap1);
						  
					  break;
					  case 1:
						  
						  imageView.setBackgroundResource(R.drawable.cap2);
						  
					  break;
					  case 2:
						  
						  imageView.setBackgroundResource(R.drawable.cap2);
					  }
		        	
			     // True tells the adapter the icon is already bound, so it does not try to set the
			     // status text on the ImageView.
			     return true;
		        }
		        return false;
		    }   
		});
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}

		supervisorlist.setAdapter(adapter1);
		
		supervisorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override 
			public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) 
			{
				// These two TextViews were filled by the adapter from the bdmid and assetid
				// columns, which is how the clicked row's identifiers are recovered.
				TextView bdm = (TextView) rowView.findViewById(R.id.bdmid);
				String bdmid=bdm.getText().toString();
				TextView asid = (TextView) rowView.findViewById(R.id.assetid);
				String assetid=asid.getText().toString();
				myDbHelper.open();
				Cursor c3= myDbHelper.BDMsupervisorvalidate(bdmid);
				
				// The last returned row decides the status; if no row comes back, supervisorStatus
				// keeps the value from the previous click.
				if(c3.moveToFirst())
				{
					do
					{
						supervisorStatus = c3.getString(c3.getColumnIndex("supervisorstatus"));
					}while(c3.moveToNext());
				}
				c3.close();
				
				// Orders already Approved or Rejected only show a toast and are not reopened, so
				// their start time is not overwritten.
				if(supervisorStatus.equals("Approved"))
				{
					
					Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();
				}
				else if(supervisorStatus.equals("Rejected"))
				{
					Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();
				}
				else
				{
				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = df.format(c.getTime());
				// The start time is stored before the observation screen opens; that screen later
				// stores the end time and the decision.
				myDbHelper.BDMsuperstarttime(time, bdmid);
				Intent i1 = new Intent(BDMSupervisorWorkorder.this,BDMSupervisorObservation.class);
				i1.putExtra("BDMID", bdmid);
				i1.putExtra("ASSETID", assetid);
				i1.putExtra("BARCODENO", "");
				startActivity(i1);
				finish();
				}

			}
			
		});
		
	}
	
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter's cursor is closed here, before the helper that produced it.
		if (supervisorlist != null && supervisorlist.getAdapter() != null) {
			Cursor listCursor = ((SimpleCursorAdapter) supervisorlist.getAdapter()).getCursor();
			if (listCursor != null) {
				listCursor.close();
			}
		}
		myDbHelper.close();
	}

	//...............for move to original page.................................
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the supervisor main menu and finishes this list, with the same slide
		// animation as the observation screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Intent back = new Intent(BDMSupervisorWorkorder.this,PPMSupervisorMainmeun.class);
			startActivity(back);
			finish();
			this.overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	
	}
	
}
