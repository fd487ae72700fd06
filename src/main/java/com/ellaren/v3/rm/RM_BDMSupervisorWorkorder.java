/*
 * Lists breakdown work orders for the supervisor and opens one for review. onCreate binds a
 * database cursor to the list through SimpleCursorAdapter, pairing fromColumns with toViews by
 * position, and a view binder replaces the status text with an icon. A row click reads the work
 * order id and asset id back from that row's views and checks the saved supervisor status. It then
 * either reports the order as completed or stores a start time and opens
 * RM_BDMSupervisorObservation.
 */
package com.ellaren.v3.rm;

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

public class RM_BDMSupervisorWorkorder extends Activity {
	private ListView supervisorlist;
	DBAdapter myDbHelper;
	String time;
	/**
	 * Column names and view ids are matched by index, so both arrays must keep the same order and
	 * length, and the cursor must supply each of these columns.
	 */
	static String[] fromColumns = {"workorderno","complainnature","building","workorderdate","bdmid","supervisorstatus","assetid"};
	static int[] toViews = {R.id.workorderbdm,R.id.complain,R.id.bdmbuilding,R.id.msrdate,R.id.bdmid,R.id.bdmflage, R.id.assetid};
	/**
	 * Kept between clicks; if the status lookup returns no row, the value from the previous click
	 * decides the outcome.
	 */
	String supervisorStatus = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmsupervisor_workorder);
		
		supervisorlist = (ListView)findViewById(R.id.bdmsupervisorlist);
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		myDbHelper=new DBAdapter(this);
		myDbHelper.open();
		Cursor c = myDbHelper.getrmbdmSupervisor();
		SimpleCursorAdapter sca=new SimpleCursorAdapter(this,R.layout.activity_supervisorworkordersitem,c,fromColumns,toViews);
		
		try {
			// shows the status icon for each work order
			sca.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			            @Override
			            public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
			                      // Only the status view is custom-bound; returning false for
			                      // every other view lets the adapter set its text as usual.
			                      if (aView.getId() == R.id.bdmflage) {
			                    	  String str = aCursor.getString(aCursor.getColumnIndex("supervisorstatus"));
			                    	  int mood = 0;		                    	  
			                    	  // Any status other than Approved or Rejected, including
			                    	  // empty, keeps mood 0 and the cap1 icon, while Approved and
			                    	  // Rejected both show cap2.
			                    	  if(!str.equals("")){
			                    		  if(str.equals("Approved")){
			                    			  mood=1;			                    			  
			                    		  }else if(str.equals("Rejected")){
			                    			  mood=2;
			                    		  }
			                    	  }

			                    	  ImageView iv = (ImageView) aView;
										switch (mood) {
										case 0:
											iv.setBackgroundResource(R.drawable.cap1);
											break;
										case 1:
											iv.setBackgroundResource(R.drawable.cap2);
											break;
										case 2:
											iv.setBackgroundResource(R.drawable.cap2);
											break;										
										default:
											break;
										}
			                             return true;
			                      }
			                      return false;
			              }
			        });
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			}
		supervisorlist.setAdapter(sca);
		supervisorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
				// The ids come from the row's own text views, which the adapter filled from the
				// bdmid and assetid columns.
				TextView bdmid=(TextView)view.findViewById(R.id.bdmid);
				String selected_bdmid=bdmid.getText().toString();
				TextView assetid=(TextView)view.findViewById(R.id.assetid);
				String assetid2 = assetid.getText().toString();
				myDbHelper.open();
				Cursor status = myDbHelper.rmBDMsupervisorvalidate(selected_bdmid);
				if(status.moveToFirst()){
					do{
						supervisorStatus = status.getString(status.getColumnIndex("supervisorstatus"));						
					}while(status.moveToNext());
				}
				status.close();
				// Approved and Rejected orders are finished for the supervisor: only a toast is
				// shown and no start time is written.
				if(supervisorStatus.equals("Approved")){
					Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();
				}else if(supervisorStatus.equals("Rejected")){
					Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();
				}else{
					Calendar c = Calendar.getInstance();
					SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");;
					// The start time is stored when the order is opened, pairing with the end time
					// the observation screen stores on approve or reject.
					time = s.format(c.getTime()); 
					myDbHelper.rmBDMsuperstarttime(time, selected_bdmid);
					
					Intent s1=new Intent(RM_BDMSupervisorWorkorder.this,RM_BDMSupervisorObservation.class);				
					s1.putExtra("RMBDMID", selected_bdmid);
					s1.putExtra("ASSETID", assetid2);
					s1.putExtra("BARCODENO", "");					
					startActivity(s1);				
					finish();
				}
			}			
		});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        //replaces the default 'Back' button action  
        if(keyCode==KeyEvent.KEYCODE_BACK)   
        {  
        	// Back opens the supervisor main menu and closes the list.
        	Intent i = new Intent(RM_BDMSupervisorWorkorder.this, PPMSupervisorMainmeun.class);
			startActivity(i);
			finish();
			RM_BDMSupervisorWorkorder.this
			.overridePendingTransition(R.anim.bottom_in,
					R.anim.top_out);  
        }  
        return super.onKeyDown(keyCode, event);  
    }
	
}
