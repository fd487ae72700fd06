/*
 * Shows the recorded details of one breakdown entry, identified by the "RMBDMID" string extra, in
 * read-only text views. Two buttons open a list dialog of that entry's materials or of its
 * checkpoints. A single database adapter field is opened in onCreate, replaced by a freshly opened
 * one on each button press, and closed in onDestroy. Each dialog owns its cursor: the cursor is
 * closed when the dialog is dismissed, or at once when it has no rows, in which case only a toast
 * appears.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_BDM_Analysis_View extends Activity{

	/**
	 * Filled once from the history cursor in onCreate and not updated afterwards.
	 */
	TextView empname,scheduleddate,startdate,enddate,
	observation,rootcause,occuname,occumobileno;
	DBAdapter myDbHelper;
	Button btn_checkpointView,btn_materialView;
	/**
	 * Key taken from the launching intent and reused by both dialog queries, so the lists match
	 * the entry shown on screen.
	 */
	String bdmid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
	    // Must run before setContentView, because window features cannot be requested once content
	    // is set.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.analysis_detail_with_content_scrolling);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		btn_checkpointView = (Button) findViewById(R.id.btn_checkpointview);
		btn_materialView = (Button) findViewById(R.id.btn_materialview);
		empname = (TextView) findViewById(R.id.CCMBreakdown);
		scheduleddate = (TextView) findViewById(R.id.CCMworkorderdate);
		startdate = (TextView) findViewById(R.id.CCMworkorderstartdate);
		enddate = (TextView) findViewById(R.id.CCMworkorderenddate);
		observation = (TextView) findViewById(R.id.bdmobser);
		rootcause = (TextView) findViewById(R.id.bdmobr);
		occuname = (TextView) findViewById(R.id.edit_analysis_view_occupant_name);
		occumobileno = (TextView) findViewById(R.id.edit_analysis_view_occupant_mobileno);
		
		myDbHelper = new DBAdapter(RM_BDM_Analysis_View.this);
	 	myDbHelper.open();
	 	
	 	Intent i = this.getIntent();
		final Bundle b = i.getExtras();
	
		bdmid = b.getString("RMBDMID");
		
		Cursor cur = myDbHelper.getccmhistory(bdmid);
		// Each row overwrites the same views, so with several rows the last row's values remain.
		// With no rows, the views keep their layout defaults.
		if (cur.moveToFirst()) {
			do {
				empname.setText(cur.getString(cur.getColumnIndex("EmployeeName")));
				scheduleddate.setText(cur.getString(cur.getColumnIndex("WorkOrderDate")));
				startdate.setText(cur.getString(cur.getColumnIndex("StartTime")));
				enddate.setText(cur.getString(cur.getColumnIndex("EndTime")));
				observation.setText(cur.getString(cur.getColumnIndex("Observation")));
				rootcause.setText(cur.getString(cur.getColumnIndex("RootCause")));
				occuname.setText(cur.getString(cur.getColumnIndex("OccupantName")));
				occumobileno.setText(cur.getString(cur.getColumnIndex("OccupantMobileNo")));
			} while (cur.moveToNext());
		}
		// Safe to close here because setText has already received the strings, and the views no
		// longer need the cursor.
		cur.close();
		
		
	
		btn_materialView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			 	
				final Dialog dialog = new Dialog(RM_BDM_Analysis_View.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Back press and outside touches do not dismiss the dialog. Only the close button
				// does, which fires the dismiss listener that closes the cursor.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.analysis_view_mat_checkpoint_common_listview);
		
				
				// Set through the window attributes before show, so the dialog uses this animation
				// style.
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			
				
				TextView txtmtr = (TextView) dialog.findViewById(R.id.list_heading);
				txtmtr.setText("Material(s)");
		
				ListView listView = (ListView) dialog.findViewById(R.id.analysis_view_common_list);
	
				
				Button btn_exit = (Button) dialog.findViewById(R.id.btn_close);
				
				btn_exit.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View v) {
						
						dialog.dismiss();
						
					}
				});
				
				String[] projection = {"MaterialCode", "MaterialName","Qty"};
				
				// The previous adapter is closed and a new one is stored in the field, so
				// onDestroy closes whichever adapter was opened last.
				myDbHelper.close();
				myDbHelper = new DBAdapter(RM_BDM_Analysis_View.this);
				myDbHelper.open();
				
				// Stays open while the list adapter reads rows from it; closing is left to the
				// dismiss listener or to the empty case below.
				final Cursor materialcur = myDbHelper.getccmmaterialview(bdmid);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						materialcur.close();
					}
				});
				
				// Projection columns map by position to view ids: MaterialCode to line1,
				// MaterialName to line2, Qty to imgvw_requestedqty.
				listView.setAdapter(new SimpleCursorAdapter(RM_BDM_Analysis_View.this, R.layout.analysis_material_design_view, materialcur,
						projection, new int[]{
						R.id.line1, R.id.line2, R.id.imgvw_requestedqty}));
				
				if(materialcur.getCount() > 0){
					
					dialog.show();
									
				}
				else{
					// The dialog is never shown on this path, so its dismiss listener cannot run
					// and the cursor is closed here instead.
					materialcur.close();
					Toast.makeText(RM_BDM_Analysis_View.this, "No Material Available", Toast.LENGTH_LONG).show();
					
				}
			}
		});
		
		
		
		// Follows the same steps as the material button, but queries checkpoints and uses a
		// different row layout.
		btn_checkpointView.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				
				final Dialog dialog = new Dialog(RM_BDM_Analysis_View.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.analysis_view_mat_checkpoint_common_listview);
				
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			
				
				TextView txtchkpt = (TextView) dialog.findViewById(R.id.list_heading);
				txtchkpt.setText("Checkpoint(s)");
				
				Button btn_exit = (Button) dialog.findViewById(R.id.btn_close);
				
				btn_exit.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View v) {
						
						dialog.dismiss();
						
					}
				});
				
			
				ListView listView = (ListView) dialog.findViewById(R.id.analysis_view_common_list);
				
				String[] projection = {"CheckPointName", "Remarks", "CheckStatus"};
				
				myDbHelper.close();
				myDbHelper = new DBAdapter(RM_BDM_Analysis_View.this);
				myDbHelper.open();
				
				final Cursor checkpointcur = myDbHelper.getrmbdmcheckpointview(bdmid);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						checkpointcur.close();
					}
				});
				
				
				// CheckPointName maps to line1, Remarks to line2_1 and CheckStatus to line5.
				listView.setAdapter(new SimpleCursorAdapter(RM_BDM_Analysis_View.this, R.layout.analysis_checkpoint_design_view, checkpointcur,
						projection, new int[]{
						R.id.line1, R.id.line2_1, R.id.line5}));
				
				
				if(checkpointcur.getCount() > 0){
					
					dialog.show();
				}
				else{
					checkpointcur.close();
					Toast.makeText(RM_BDM_Analysis_View.this, "No Check Point(s) Available", Toast.LENGTH_LONG).show();
					
				}
			}
		});
	
	}

	@Override
	protected void onDestroy() {
		// Closes the adapter currently held in the field, which is the one from onCreate or from
		// the latest button press.
		myDbHelper.close();
		super.onDestroy();
	}

}
