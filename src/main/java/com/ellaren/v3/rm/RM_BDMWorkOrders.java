/*
 * Shows the current user's RM work orders for one contract and locality as a list, with a priority
 * icon on each row. The screen also has a live search box and a chooser for the field the search
 * matches. onCreate reads the user and location values from the launching Intent, opens the
 * database adapter and fills the list from a cursor. The sum field holds the chosen search mode:
 * the dialog from the search icon sets it, and the text watcher reads it on every edit to pick the
 * filter key and swap in a filtered adapter. Tapping a row launches RM_BDMDetails with that row's
 * IDs and finishes this activity.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_BDMWorkOrders extends Activity {
	String division,userid,username,contractid,localityid;
	EditText bdmsearch;
	ListView bdmworkorder; 
	ImageView searchicon;
	DBAdapter myDbHelper;
	/**
	 * fromColumn is paired by index with toView: the value of fromColumn[i] goes into the view
	 * toView[i], so both arrays must keep the same length and order. The contactnumber column maps
	 * to bdmflage, but the ViewBinder below draws an icon into that view instead.
	 */
	static String []fromColumn = new String[]
    {
        "workorderno","complainnature","complainername","periority","workorderdate","bdmid","contactnumber","building","assetid","status"
    };
	
	int[] toView = 
	{
		R.id.workorderbdm,R.id.workorderrmbdm_natureofwork,R.id.complain,R.id.bdmwo_frequency,R.id.msrdate,R.id.bdmid,R.id.bdmflage,R.id.bdmbuilding,R.id.assetid,R.id.bdmstatus
	};
	/**
	 * The search mode is shared by the dialog and the text watcher: "1" is work order number, "2"
	 * building, "3" nature of work, "4" maintenance type and "5" frequency. It starts at work
	 * order number.
	 */
	String sum="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmwork_orders);
	
		Bundle bundle = this.getIntent().getExtras();
		division=bundle.getString("DIVISION");
		userid=bundle.getString("USERID");
		username=bundle.getString("USERNAME");
		contractid=bundle.getString("CONTRACTID");
		localityid=bundle.getString("LOCALITYID");

		Log.i("Userid", userid);
		Log.i("ContractID", contractid);
		Log.i("LocalityID", localityid);

		bdmworkorder=(ListView)findViewById(R.id.bdmworkorderlist);
		bdmsearch=(EditText)findViewById(R.id.bdmsearch);
		searchicon=(ImageView)findViewById(R.id.rm_bdm_workorder_search_open_wo);
		
		
		myDbHelper =new DBAdapter(this);
		myDbHelper.open();	
		
		//************************** CALLING DATABASE SQLITE METHODS ******************************************
		Cursor bdm= myDbHelper.rm_bdmworkorder_With_Param(userid, contractid, localityid);		
		
		// The first list uses the contract and locality IDs from the Intent, while later searches
		// reread them from the database. The cursor belongs to this adapter, and swapListAdapter
		// closes it when the first search replaces the adapter.
		@SuppressWarnings("deprecation")
		SimpleCursorAdapter bdmlist = new SimpleCursorAdapter(this,R.layout.activity_bdmworkordersitem, bdm,fromColumn, toView);
		bdmworkorder.setAdapter(bdmlist);
		
		try
		{
			// For the bdmflage view only, the binder picks an icon from the row's periority column
			// and returns true so the default binding is skipped. For every other view it returns
			// false, and the adapter sets the column text as usual.
			bdmlist.setViewBinder(new ViewBinder()
			{				
				@Override
				public boolean setViewValue(View v, Cursor c, int column) 
				{  
					int viewId = v.getId();
					
					if (viewId == R.id.bdmflage)
					{
						int image=0;
						String datetime=c.getString(c.getColumnIndex("periority"));
						
						// HIGH-3 or HIGH gives 1 and the high icon, and MEDIUM-2 or MEDIUM gives 2
						// and the medium icon. Any other value, such as LOW, falls to 0 and the
						// open icon.
						if(datetime.equals("HIGH-3") || datetime.equals("HIGH"))
						{
							image = 1; 
						}
						else if(datetime.equals("MEDIUM-2") || datetime.equals("MEDIUM"))
						{
							image = 2; 
						}
						else 
						{
							image = 0; 
						}
						
		                ImageView imageview = (ImageView)v;
		                switch (image) {
		                case 0:
		                	imageview.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
							
							break;
		                case 1:
		                	imageview.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));
							break;
						case 2:
		                	imageview.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));
		                	break;

		                }
		                return true;
					}
					return false;
				}
			});
		}

		catch(Exception e)
		{
			// Any exception while attaching the binder is shown as a short toast with its text,
			// and onCreate then goes on to set up the listeners.
			Toast.makeText(getApplicationContext(),	e.toString(),	Toast.LENGTH_SHORT).show();
		}
		
		searchicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap. The radio button that matches the current
				// mode is checked before any listener is added, so opening the dialog does not
				// change the mode.
				final Dialog searchdialog=new Dialog(RM_BDMWorkOrders.this);
				searchdialog.setTitle("WorkOrder Search Type");
				searchdialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
				searchdialog.show();
				
				RadioButton radio_workordeer=(RadioButton)searchdialog.findViewById(R.id.radio_search_wono);
				RadioButton radio_building=(RadioButton)searchdialog.findViewById(R.id.radio_search_building);
				RadioButton radio_natureofwork=(RadioButton)searchdialog.findViewById(R.id.radio_search_now);
				RadioButton radio_maintenancetyey=(RadioButton)searchdialog.findViewById(R.id.radio_search_maintenancetype);
				RadioButton radio_frequency=(RadioButton)searchdialog.findViewById(R.id.radio_search_frequency);
				
				
				
				if(sum.equalsIgnoreCase("1"))
					radio_workordeer.setChecked(true);
				else if(sum.equalsIgnoreCase("2"))
					radio_building.setChecked(true);
				else if(sum.equalsIgnoreCase("3"))
					radio_natureofwork.setChecked(true);
				else if(sum.equalsIgnoreCase("4"))
					radio_maintenancetyey.setChecked(true);
				else if(sum.equalsIgnoreCase("5"))
					radio_frequency.setChecked(true);
				
				
				// Each choice stores its mode, changes the search hint and closes the dialog. The
				// list is not filtered again until the search text next changes.
				radio_workordeer.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sum="1";
						bdmsearch.setHint("WorkOrder No Search...");
						searchdialog.cancel();
					}
				});
				
				radio_building.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sum="2";
						bdmsearch.setHint("Building Search...");
						searchdialog.cancel();
					}
				});
				radio_natureofwork.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sum="3";
						bdmsearch.setHint("Nature of Work Search...");
						searchdialog.cancel();
					}
				});
				radio_maintenancetyey.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sum="4";
						bdmsearch.setHint("Maintenance Type Search");
						searchdialog.cancel();
					}
				});
				radio_frequency.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sum="5";
						bdmsearch.setHint("Frequency Search");
						searchdialog.cancel();
					}
				});
			  }
			});
			
		bdmworkorder.setOnItemClickListener(new OnItemClickListener(){
		       
		    @Override
		    public void onItemClick(final AdapterView<?> parent, View view, final int position,
		            long id)
		    {
		        // These values come from the tapped row's bound views, so they are that row's
		        // bdmid, workorderno and assetid columns. Work order 1234, for example, is passed
		        // on as No.1234.
		        final TextView wokeridtext =(TextView)view.findViewById(R.id.bdmid);
		        String wokerid = wokeridtext.getText().toString();

		        final TextView workorder=(TextView)view.findViewById(R.id.workorderbdm);
		        String wo = workorder.getText().toString();
		        
		        final TextView assetid=(TextView)view.findViewById(R.id.assetid);
		        String assetid_value = assetid.getText().toString();
		        
		        String woid="No."+wo;
			       
				// The adapter is reopened and the work order location is stored for this worker ID
				// before RM_BDMDetails starts; this activity then finishes.
				myDbHelper.open();
				//*********** STORE WO LOCATION IN TABLE *******************************
				myDbHelper.setRMBDMWOlatitudeLongitude(wokerid);
				Intent task_fulfill_intent = new Intent(RM_BDMWorkOrders.this, RM_BDMDetails.class);
				task_fulfill_intent.putExtra("RMBDMID", wokerid);
			    task_fulfill_intent.putExtra("RMBDMNO", woid);
			    task_fulfill_intent.putExtra("ASSETID", assetid_value);
			    task_fulfill_intent.putExtra("DIVISION", division);
			    task_fulfill_intent.putExtra("USERID", userid);
			    task_fulfill_intent.putExtra("USERNAME", username);
				startActivity(task_fulfill_intent);
				finish();
			    
			}
		});
		
		
		
		// handle text filter request from sqlite storage
		bdmsearch.addTextChangedListener(new TextWatcher()
		{
			// Runs after every edit, including when the box is emptied, so each keystroke queries
			// the database again.
			public void afterTextChanged(Editable s) 
			{
						
				//********* CALLING DATABASE ADAPTER FOR WO FILTER FROM SQLITE DATABASE********************
				myDbHelper.open();
				
				//********* GET LOCATION WISE WORKORDER COUNT FOR CONTRACTID AND LOCALITYID*****************
				String locality_contractid="";
				String locality_localityid="";
				
				// Every row overwrites the pair, so the filter uses the last row's contract and
				// locality IDs. With no rows, both stay empty.
				Cursor dbLocalty = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();					
				if(dbLocalty.moveToFirst())
				{
					do
					{
						locality_contractid = dbLocalty.getString(dbLocalty.getColumnIndex("ContractID"));
						locality_localityid = dbLocalty.getString(dbLocalty.getColumnIndex("LocalityID"));
						
					}while(dbLocalty.moveToNext());
					
				}
				dbLocalty.close();
				//****************************************************************************************	
				
				
				String queryString = "";
				queryString = s.toString();
				// Single quotes are doubled, as SQL string literals require, so it's becomes it''s
				// before it reaches the filter query.
				queryString = queryString.replaceAll("'","''");
				
				// Only the filter key passed to the database differs between the five branches. A
				// mode outside 1 to 5 leaves the list as it is.
				if(sum.equals("1"))
				{
					//************filter the adapter****
					Cursor bdmfetchdata = myDbHelper.rm_bdmworkorderFilter_With_ContractID_LocalityID(queryString, userid, locality_contractid, locality_localityid,"WO_NO");
					
					// The list adapter is replaced on every keystroke, built from the filtered
					// cursor with the same column-to-view mapping and the list's ViewBinder; the
					// cursor of the adapter it replaces is closed.
					SimpleCursorAdapter bdmdatashow = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, bdmfetchdata, fromColumn, toView);
					swapListAdapter(bdmdatashow);
				}
				else if(sum.equals("2"))
				{
					//****** filter the adapter*******
					Cursor bdmfetchdata = myDbHelper.rm_bdmworkorderFilter_With_ContractID_LocalityID(queryString, userid, locality_contractid, locality_localityid,"Building");
					
					SimpleCursorAdapter bdmdatashow = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, bdmfetchdata, fromColumn, toView);
					swapListAdapter(bdmdatashow);
				}
				else if(sum.equals("3"))
				{
					//********** filter the adapter*****
					Cursor bdmfetchdata = myDbHelper.rm_bdmworkorderFilter_With_ContractID_LocalityID(queryString, userid, locality_contractid, locality_localityid,"NatureofWork");
					
					SimpleCursorAdapter bdmdatashow = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, bdmfetchdata, fromColumn, toView);
					swapListAdapter(bdmdatashow);
				}
				else if(sum.equals("4"))
				{
					//******* filter the adapter********
					Cursor bdmfetchdata = myDbHelper.rm_bdmworkorderFilter_With_ContractID_LocalityID(queryString, userid, locality_contractid, locality_localityid,"MaintenanceType");
					
					SimpleCursorAdapter bdmdatashow = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, bdmfetchdata, fromColumn, toView);
					swapListAdapter(bdmdatashow);
				}
				else if(sum.equals("5"))
				{
					//********* filter the adapter********
					Cursor bdmfetchdata = myDbHelper.rm_bdmworkorderFilter_With_ContractID_LocalityID(queryString, userid, locality_contractid, locality_localityid,"Frequency");
					
					SimpleCursorAdapter bdmdatashow = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_bdmworkordersitem, bdmfetchdata, fromColumn, toView);
					swapListAdapter(bdmdatashow);
				}
				
			}
		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
			}
			
		});
		
	}

	/**
	 * Moves the current adapter's ViewBinder to the new adapter so the priority icons keep
	 * showing, then attaches it. Only after that does it give the old adapter a null cursor, which
	 * closes the old cursor. The list's adapter must already be a SimpleCursorAdapter, as set in
	 * onCreate.
	 */
	private void swapListAdapter(SimpleCursorAdapter newAdapter) {
		SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) bdmworkorder.getAdapter();
		newAdapter.setViewBinder(oldAdapter.getViewBinder());
		bdmworkorder.setAdapter(newAdapter);
		oldAdapter.changeCursor(null);
	}
	
	
	
	//Restrict phone activity on back key press.
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is handed to the superclass and reported as handled, and with onBackPressed
		// empty below it does not leave the list. Other keys return false without reaching the
		// superclass handler.
		if ( keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;	
		} 
		else {
			return false;
		}
	}

	
	@Override
	public void onBackPressed() {
	}

}
