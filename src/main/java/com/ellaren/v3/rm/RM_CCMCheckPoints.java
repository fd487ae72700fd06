/*
 * Shows the check points of one RM CCM work order, found by the "RMCCMID" extra, in a
 * cursor-backed list, and lets the user open one check point, go back to the observation screen,
 * or move on to the secondary employee screen. Every screen it starts receives the six extras it
 * was launched with. While loading, it joins the detail ids of all rows into one comma-separated
 * string, which it hands to the detail screen. A popup menu opens a dialog where one status,
 * picked in a spinner, is written to every check point of the work order through DBAdapter.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.util.ArrayList;

public class RM_CCMCheckPoints extends Activity {
	
	/**
	 * This instance is never opened; onCreate and the dialog handlers replace it with fresh
	 * DBAdapter objects that they open before any query.
	 */
	DBAdapter myDbHelper=new DBAdapter(this);
	String bdmid,assetid,tagno,division,userid,username;
	TextView bdmNo;
	/**
	 * Filled once in onCreate with a trailing comma, e.g. rows with DetailsID 11 and 12 give
	 * "11,12,"; stays "" when there are no rows.
	 */
	String detailids="";
	Button check_status_apply_to_all,popupBtn_check_Status_apply_to_all;
	Spinner spin_checkpoint_status_apply_to_all;
	
	/**
	 * Spinner mapping: the status name goes into text1 and its id into text2 of each spinner row.
	 */
	String[] columns = new String[] { "checkstatusname", "checkstatusid" };
	int[] to = new int[] { android.R.id.text1, android.R.id.text2, };
	/**
	 * Written by the spinner's onItemSelected and read by the dialog's apply button; both stay ""
	 * until a selection is reported.
	 */
	String checknames="",checkid="";
	/**
	 * Binds DetailsID into a row view as well as the name and status, so the item click handler
	 * can read the id back from the clicked row.
	 */
	static String[] fromColumns =new String[ ] {"CheckPointName","DetailsID","DetailStatus"};
	static int[] toViews = new int[] {R.id.bdmcheckpointlist,R.id.bdmdetailsid,R.id.bdmstatus};
	String secondary,secondarys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmcheck_points);
		ListView bdmcheckpoint=(ListView)findViewById(R.id.bdmcheckpointlist);
		Button done=(Button)findViewById(R.id.bdmcheckpointdone);
		Button back=(Button)findViewById(R.id.bdmcheckpointback);
		bdmNo=(TextView)findViewById(R.id.txtbdmworkordernos);
		// getExtras() returns null when the launching Intent has no extras, so this screen must
		// always be started with them.
		Bundle extras = getIntent().getExtras();
		 bdmid=extras.getString("RMCCMID");
		 assetid=extras.getString("ASSETID");
		 tagno=extras.getString("TAGNO");
		 username=extras.getString("USERNAME");
		 division=extras.getString("DIVISION");
		 userid=extras.getString("USERID");
		 
		 popupBtn_check_Status_apply_to_all = (Button) findViewById(R.id.popup_rm_ccm_apply_to_all_check_status);
	        // Created once and reused on every button press; its item listener is attached near
	        // the end of onCreate.
	        PopupMenu popupmenu = new PopupMenu(this,popupBtn_check_Status_apply_to_all);
	        popupmenu.inflate(R.menu.check_status_apply_to_all);
	        popupBtn_check_Status_apply_to_all.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View view) {
	    popupmenu.show();
	    }
	    });
	    
	    myDbHelper=new DBAdapter(this);   myDbHelper.open();
		Cursor mworkordercheckpoints=myDbHelper.getrmccmcheckpoint(bdmid);
		// CursorAdapter needs an "_id" column in the cursor, so getrmccmcheckpoint must return
		// one; the cursor stays open while the list shows it.
		SimpleCursorAdapter workordercheckpoint=new SimpleCursorAdapter(this,R.layout.activity_bdmchecklist,mworkordercheckpoints,fromColumns,toViews);
		bdmcheckpoint.setAdapter(workordercheckpoint);
		
		try {
			ArrayList ids=new ArrayList();
			// collect the detail ids of all check points as a comma-separated list
			mworkordercheckpoints.moveToFirst();
			 // The loop is driven by getCount, so an empty cursor skips it; a failure partway
			 // leaves detailids holding only the ids gathered so far.
			 for (int i = 0; i < mworkordercheckpoints.getCount(); i++) {
				
				String ouputText = mworkordercheckpoints.getString(mworkordercheckpoints
						.getColumnIndex("DetailsID"));
				detailids=detailids+ouputText+",";
				mworkordercheckpoints.moveToNext();
			}
		}
		 catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		 }
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The back button returns to the observation screen and closes this one.
				Intent remedial=new Intent(RM_CCMCheckPoints.this, RM_CCMObservation.class);
				remedial.putExtra("RMCCMID",bdmid);
				remedial.putExtra("DIVISION",division);
				remedial.putExtra("USERID",userid);
				remedial.putExtra("ASSETID",assetid);
				remedial.putExtra("TAGNO",tagno);
				 remedial.putExtra("USERNAME",username);
				startActivity(remedial);
				finish();
				
				
			}
		});
		
		done.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        
				// Done moves forward to the secondary employee screen with the same extras.
				Intent remedial=new Intent(RM_CCMCheckPoints.this,RM_CCMSecondaryEmp.class);
				remedial.putExtra("RMCCMID",bdmid);
				remedial.putExtra("DIVISION",division);
				remedial.putExtra("USERID",userid);
				remedial.putExtra("ASSETID",assetid);
				remedial.putExtra("USERNAME",username);
				remedial.putExtra("TAGNO",tagno);
				startActivity(remedial);
				finish();
			}
		});
		bdmcheckpoint.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The id and name come from the clicked row's bound TextViews, not from the cursor
				// position.
				TextView bdmdetialsid=(TextView)arg1.findViewById(R.id.bdmdetailsid);
				String detailsid=bdmdetialsid.getText().toString();
				TextView bdmcheckpoint=(TextView)arg1.findViewById(R.id.bdmcheckpointlist);
				String checkpoint=bdmcheckpoint.getText().toString();
								
				Intent check=new Intent(RM_CCMCheckPoints.this, RM_CCMCheckPointDetails.class);
				check.putExtra("RMCCMID", bdmid);
				check.putExtra("DETAILSID",detailsid);
				check.putExtra("CHECKPOINT",checkpoint);
				check.putExtra("IDS",detailids);
				check.putExtra("DIVISION",division);
				check.putExtra("USERID",userid);
				check.putExtra("ASSETID",assetid);
				check.putExtra("USERNAME",username);
				check.putExtra("TAGNO",tagno);
				// finish only marks this activity to close, so the startActivity call after it
				// still runs.
				finish();
				startActivity(check);
				
			}
		});	
		
		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	        @Override
	        public boolean onMenuItemClick(MenuItem item) {
	            // Only the apply-to-all item is handled; any other item falls through and does
	            // nothing.
	            switch (item.getItemId()) {
	            case R.id.popup_down_apply_to_all_check_status:
	      		   
			               Dialog dialog = new Dialog(RM_CCMCheckPoints.this);
					        dialog.setContentView(R.layout.layout_apply_to_all_check_status);
					        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
					        wmlp.windowAnimations = R.style.DialogAnimation;
					            dialog.setTitle("Select Check Point Status");
					            dialog.setCancelable(false);
					            // These views live in the dialog's layout, so they must be looked
					            // up on the dialog after setContentView.
					            spin_checkpoint_status_apply_to_all = (Spinner) dialog.findViewById(R.id.spin_check_status_apply_to_all);
							    check_status_apply_to_all = (Button) dialog.findViewById(R.id.btn_check_status_apply_to_all);
							    myDbHelper = new DBAdapter(RM_CCMCheckPoints.this);	
							    myDbHelper.open();
								Cursor status = myDbHelper.rmstatused();
								// startManagingCursor ties the status cursor's lifetime to this
								// activity.
								startManagingCursor(status);

								final SimpleCursorAdapter statusadapter = new SimpleCursorAdapter(
										RM_CCMCheckPoints.this,android.R.layout.simple_spinner_item, status, columns, to);
								statusadapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spin_checkpoint_status_apply_to_all.setAdapter(statusadapter);
								dialog.show();

								check_status_apply_to_all.setOnClickListener(new OnClickListener() {
							
									@Override
									public void onClick(View v) {
										
										myDbHelper = new DBAdapter(RM_CCMCheckPoints.this);
										myDbHelper.open();
										// Sets every check point of bdmid to whatever status name
										// and id the spinner last reported, "" if none was
										// reported yet.
										myDbHelper.rmccmupdate_checkpointstatus_apply_to_all_using_rmccmid(bdmid,checknames, checkid);
										    Toast.makeText(RM_CCMCheckPoints.this, "Selected Status Applied to all Check Points", Toast.LENGTH_LONG).show();
										    dialog.dismiss();
									}
								});
								spin_checkpoint_status_apply_to_all.setOnItemSelectedListener(new OnItemSelectedListener() {
									
									@Override
									public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
											long arg3) {
										
									  		// For a CursorAdapter, getItem returns the shared
									  		// cursor moved to the selected row.
									  		Cursor cc = (Cursor) statusadapter.getItem(arg2);
											checknames = cc.getString(cc
													.getColumnIndex("checkstatusname"));
									  		// The status id is looked up by name; with several
									  		// matches the last row wins, and with none checkid
									  		// keeps its previous value.
									  		Cursor stateid = myDbHelper.rmcheckstatusid(checknames);
											if (stateid.moveToFirst()) {
												do {
													checkid = stateid.getString(stateid.getColumnIndex("checkstatusid"));
												} while (stateid.moveToNext());
											
									}
									stateid.close();
									}
									
									@Override
									public void onNothingSelected(AdapterView<?> arg0) {
										
										
									}
								});
	     	      
	            }
	            
	            // Returning false tells the popup menu the click was not consumed.
	            return false;
	        }
	    });
	}
	
	

	/**
	 * The hardware back key does nothing here, so the buttons or a list item are the only ways to
	 * leave this screen.
	 */
	@Override
	public void onBackPressed() {
	}
			

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		getMenuInflater().inflate(R.menu.bdmcheckpoints, menu);
		return true;
	}

}
