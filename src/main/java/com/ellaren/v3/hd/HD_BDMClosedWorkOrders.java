/*
 * Lists the signed-in user's closed BDM work orders from the local database and filters them as
 * the user types. onCreate opens the DBAdapter, fills the list through ClientCursorAdapter, and
 * wires a search-type dialog whose radio buttons set the shared field sum. The text watcher reads
 * sum to pick which field the filter query matches. Each new filter cursor replaces the list
 * adapter, and the previous cursor, found through listCursor, is then closed. onDestroy closes
 * whatever cursor is still showing before it closes the database.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class HD_BDMClosedWorkOrders extends Activity {

	ListView bdmworkorder;
	EditText bdmsearch;
	ImageView searchicon;
	
	String localityid;
	String contractid;
	String division;
	String userid;
	String username;
	DBAdapter myDbHelper;

	/**
	 * The filter-result SimpleCursorAdapter binds fromColumn[i] into toView[i], so both arrays
	 * must keep the same order and length (11 each); status appears twice so it fills both the
	 * status view and the priority view.
	 */
	static String[] fromColumn = new String[] {"workorderno", "complainnature", "complainername", "contactnumber", "workorderdate", "bdmid", "periority", "building", "assetid", "status", "status"};
	              int[] toView = new int[] {R.id.workorderbdm, R.id.workorderrmbdm_natureofwork, R.id.complain, R.id.bdmwo_frequency, R.id.msrdate, R.id.bdmid, R.id.bdmflage, R.id.bdmbuilding, R.id.assetid, R.id.bdmstatus, R.id.priority_bdm};

	/**
	 * Code for the selected search field: "1" work order no, "2" building, "3" nature of work, "4"
	 * maintenance type, "5" frequency. It starts at "1", and only the dialog's radio listeners
	 * change it.
	 */
	String sum="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmclosed);
		
		// getExtras() is used without a null check, so the starting intent must carry the
		// DIVISION, USERID, USERNAME, CONTRACTID and LOCALITYID extras.
		Bundle extra=getIntent().getExtras();
		division=extra.getString("DIVISION");
		userid=extra.getString("USERID");
		username=extra.getString("USERNAME");
		contractid=extra.getString("CONTRACTID");
		localityid=extra.getString("LOCALITYID");
		
		
		 	bdmworkorder = (ListView) findViewById(R.id.bdmlistclosed);
		    bdmsearch = (EditText) findViewById(R.id.bdmtxtSearchclosed);
		    searchicon=(ImageView)findViewById(R.id.rm_bdm_closed_workorder_search_open_wo);
		    
		    // The helper is opened here and stays open for the life of the activity; the text
		    // watcher and onDestroy both rely on it being open.
		    myDbHelper= new DBAdapter(HD_BDMClosedWorkOrders.this);
		    myDbHelper.open();
		    
		    
		    
		    // The first list is limited by the intent's user, contract and locality ids, unlike
		    // the search path below, which takes contract and locality from the database.
		    Cursor cursor=myDbHelper.hd_bdmcloseworkorder_With_Param(userid,contractid,localityid);
		    ClientCursorAdapter cursorAdapter = new ClientCursorAdapter(this, R.layout.activity_bdmworkordersitem, cursor, 0);
		    bdmworkorder.setAdapter(cursorAdapter);
		    
			// No row opens anything; any tap only shows a short COMPLETED toast.
			bdmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					
					
					
					Toast.makeText(getApplicationContext(), "COMPLETED", Toast.LENGTH_SHORT).show();
				}
			});
			
			searchicon.setOnClickListener
			(
					new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// A new dialog is built on every tap of the search icon, and its radio
							// buttons are looked up once its layout has been set and shown.
							final Dialog btm = new Dialog(HD_BDMClosedWorkOrders.this);
							btm.setTitle("WorkOrder Search Type");
							btm.setContentView(R.layout.design_rm_ccm_open_wo_search);
							btm.show();
							
							final RadioButton wono =(RadioButton) btm.findViewById(R.id.radio_search_wono);
							final RadioButton locality =(RadioButton) btm.findViewById(R.id.radio_search_building);
							final RadioButton customernature =(RadioButton) btm.findViewById(R.id.radio_search_now);
							final RadioButton maintenance =(RadioButton) btm.findViewById(R.id.radio_search_maintenancetype);
							final RadioButton frequency =(RadioButton) btm.findViewById(R.id.radio_search_frequency);
							
						 
							
							// Pre-checks the radio that matches the current sum, so the dialog
							// shows the last choice; for example, after Building was picked
							// earlier, sum is "2" and that radio starts checked.
							if(sum.equalsIgnoreCase("1"))
				  			 {
				  				 wono.setChecked(true);
				  			 } else if(sum.equalsIgnoreCase("2"))
				  			 {
				  				 locality.setChecked(true);
				  			 } else if(sum.equalsIgnoreCase("3"))
				  			 {
				  				 customernature.setChecked(true);
				  			 } else if (sum.equalsIgnoreCase("4"))
				  			 {
				  				 maintenance.setChecked(true);
				  			 } else if (sum.equalsIgnoreCase("5"))
				  			 {
				  				 frequency.setChecked(true);
				  			 }
							
							// Each radio sets sum, changes the search box hint and closes the
							// dialog; the list is not refiltered until the search text next
							// changes.
							wono.setOnClickListener
							(
									new View.OnClickListener() 
									{
										@Override
										public void onClick(View v) 
										{
											sum="1";
											bdmsearch.setHint("WorkOrder No Search...");
											btm.cancel();
										
										
										}
									} 
							);
							
							locality.setOnClickListener
							(
									new View.OnClickListener() 
									{
										@Override
										public void onClick(View v) 
										{
											
											sum="2";
											bdmsearch.setHint("Building Search...");
											btm.cancel();
											
										
										}
									} 
							);
							
							customernature.setOnClickListener
							(
									new View.OnClickListener() 
									{
										@Override
										public void onClick(View v) 
										{
											
											sum="3";
											bdmsearch.setHint("Nature of Work Search...");
											btm.cancel();
											
										
										}
									} 
							);
							
							maintenance.setOnClickListener
							(
									new View.OnClickListener() 
									{
										@Override
										public void onClick(View v) 
										{
											
											sum="4";
											bdmsearch.setHint("Maintenance Type Search");
											btm.cancel();
											
										
										}
									} 
							);
							
							frequency.setOnClickListener
							(
									new View.OnClickListener() 
									{
										@Override
										public void onClick(View v) 
										{
											
											sum="5";
											bdmsearch.setHint("Frequency Search");
											btm.cancel();
											
										
										}
									} 
							);
						}
					}
			);
			// Runs on every edit, including clearing the box, so each keystroke replaces the adapter.
			bdmsearch.addTextChangedListener(new TextWatcher() 
			{
				 @Override
				public void afterTextChanged(Editable s) 
				{
				
					 
					 // Taken before a new adapter is set so that, once the list holds the new
					 // cursor, the old one can be closed while nothing still reads it.
					 Cursor oldCursor = listCursor();
					 String contratid="";
					 String localityid="";
					 
					 
					 // Loops over every row but keeps only the last row's ContractID and
					 // LocalityID; with no rows, both stay empty strings. These locals hide the
					 // localityid field, so the filter does not use the intent's locality.
					 Cursor cursor=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
					 if(cursor.moveToFirst())
					 {
						   do
						  {
							   contratid=cursor.getString(cursor.getColumnIndex("ContractID"));
							   localityid=cursor.getString(cursor.getColumnIndex("LocalityID"));
							   
						  }
						 while(cursor.moveToNext());
					 }
					 cursor.close();
					 
					 // Doubles single quotes so the text can sit inside an SQL string literal; for
					 // example, it's becomes it''s.
					 String sourceString = s.toString().replaceAll("'","''");
					 // sum only ever holds "1" to "5" in this class, so exactly one branch runs;
					 // the last argument names the field that the filter matches.
					 if(sum.equalsIgnoreCase("1"))
					 {
						 Cursor Bdmfiletr_all=myDbHelper.hd_bdmclosedworkorderFilter_With_ContratID_LocalityID(sourceString, userid, contratid, localityid, "WO_NO");
						 // Filtered rows use a plain SimpleCursorAdapter over fromColumn and
						 // toView rather than ClientCursorAdapter, so they skip its priority and
						 // upload formatting.
						 SimpleCursorAdapter adapter= new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, Bdmfiletr_all, fromColumn, toView);
						 bdmworkorder.setAdapter(adapter);
						 
					 }else if(sum.equalsIgnoreCase("2"))
					 {
						 Cursor Bdmfiletr_all=myDbHelper.hd_bdmclosedworkorderFilter_With_ContratID_LocalityID(sourceString, userid, contratid, localityid, "Building");
						 SimpleCursorAdapter adapter= new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, Bdmfiletr_all, fromColumn, toView);
						 bdmworkorder.setAdapter(adapter);
					 }
					 else if(sum.equalsIgnoreCase("3"))
					 {
						 Cursor Bdmfiletr_all=myDbHelper.hd_bdmclosedworkorderFilter_With_ContratID_LocalityID(sourceString, userid, contratid, localityid, "NatureofWork");
						 SimpleCursorAdapter adapter= new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, Bdmfiletr_all, fromColumn, toView);
						 bdmworkorder.setAdapter(adapter);
					 }
					 else if(sum.equalsIgnoreCase("4"))
					 {
						 Cursor Bdmfiletr_all=myDbHelper.hd_bdmclosedworkorderFilter_With_ContratID_LocalityID(sourceString, userid, contratid, localityid, "MaintenanceType");
						 SimpleCursorAdapter adapter= new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, Bdmfiletr_all, fromColumn, toView);
						 bdmworkorder.setAdapter(adapter);
					 }
					 else if(sum.equalsIgnoreCase("5"))
					 {
						 Cursor Bdmfiletr_all=myDbHelper.hd_bdmclosedworkorderFilter_With_ContratID_LocalityID(sourceString, userid, contratid, localityid, "Frequency");
						 SimpleCursorAdapter adapter= new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, Bdmfiletr_all, fromColumn, toView);
						 bdmworkorder.setAdapter(adapter);
					 }
					 // Closed only after setAdapter, once the list no longer uses it.
					 if (oldCursor != null) oldCursor.close();
				
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
			});
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor behind whichever adapter is current before closing the database it
		// came from.
		Cursor c = listCursor();
		if (c != null) c.close();
		myDbHelper.close();
		super.onDestroy();
	}

	/**
	 * Two checks are needed because ClientCursorAdapter is a platform ResourceCursorAdapter, while
	 * filter results use the support library SimpleCursorAdapter, which is a separate type; any
	 * other adapter, or none, yields null.
	 */
	private Cursor listCursor() {
		Object a = bdmworkorder.getAdapter();
		if (a instanceof ResourceCursorAdapter) return ((ResourceCursorAdapter) a).getCursor();
		if (a instanceof SimpleCursorAdapter) return ((SimpleCursorAdapter) a).getCursor();
		return null;
	}

	 @Override
		public boolean onKeyDown(int keycode, KeyEvent event) {
		    // The back key is consumed: super handles it and true is returned, and the platform's
		    // back handling ends in onBackPressed, which is empty here, so the screen stays open.
		    // Other keys return false.
		    if (keycode == KeyEvent.KEYCODE_BACK) {
		        super.onKeyDown(keycode, event);
		        return true;
		    }
		    return false;
		}
		
		/**
		 * Empty, so a back press does not finish this activity.
		 */
		@Override
		  public void onBackPressed() {
		    
			
			
			
		  }

	/**
	 * Adds no items; returning true still lets the options menu show, empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}
	
	/**
	 * Binds each closed work order row itself so it can map the priority text to a flag image and
	 * a colour and show the upload state; only the first list uses it.
	 */
	public class ClientCursorAdapter extends ResourceCursorAdapter 
	{

		public ClientCursorAdapter(Context context, int layout, Cursor c,
				int flags) {
			super(context, layout, c, flags);
		
		}

	  @Override
	  public void bindView(View view, Context context, Cursor cursor) 
	  {
		TextView workorder = (TextView) view.findViewById(R.id.workorderbdm);
		TextView location = (TextView) view.findViewById(R.id.bdmbuilding);
	    TextView text = (TextView) view.findViewById(R.id.workorderrmbdm_natureofwork);
	    TextView natureofwork = (TextView) view.findViewById(R.id.complain);
	    TextView frequency = (TextView) view.findViewById(R.id.bdmwo_frequency);
		TextView date = (TextView) view.findViewById(R.id.msrdate);
		ImageView flage = (ImageView) view.findViewById(R.id.bdmflage);
		TextView priority = (TextView) view.findViewById(R.id.priority_bdm);
		TextView upload = (TextView) view.findViewById(R.id.uploadstatus_bdm);
		TextView ppmid = (TextView) view.findViewById(R.id.ppmid);
	    
	    // These column names must match those the DBAdapter query returns; getColumnIndex gives -1
	    // for a missing column.
	    String temp = cursor.getString(cursor.getColumnIndex("workorderno")) ;
	    String temp_location = cursor.getString(cursor.getColumnIndex("building")) ;
	    String temp_text = cursor.getString(cursor.getColumnIndex("complainnature")) ;
	    String temp_natureofwork = cursor.getString(cursor.getColumnIndex("complainername")) ;
	    String temp_date = cursor.getString(cursor.getColumnIndex("workorderdate")) ;
	   
	    
	    workorder.setText(temp);
	    location.setText(temp_location);
	    text.setText(temp_text);
	    natureofwork.setText(temp_natureofwork);
	    date.setText(temp_date);
	    
	    // HIGH-3 and HIGH both count as high, and MEDIUM-2 and MEDIUM both count as medium; any
	    // other value falls through to the open flag.
	    String status=cursor.getString(cursor.getColumnIndex("periority"));
	    if(status.equals("HIGH-3")||status.equals("HIGH"))
	    {
	    	flage.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));
	    }else if(status.equals("MEDIUM-2")||status.equals("MEDIUM"))
	    {
	    	flage.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));
	    }else
	    {
	    	flage.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
	    }
	    
	    // The same three-way split as the flag, here choosing the label text (HIGH, MEDIUM or LOW)
	    // and its colour.
	    if((cursor.getString(cursor.getColumnIndex("periority"))).equals("HIGH-3")||status.equals("HIGH"))
	    {
	    	priority.setText("HIGH");
	    	priority.setTextColor(getResources().getColor(R.color.high));
	    }else if(status.equals("MEDIUM-2")||status.equals("MEDIUM"))
	    {
	    	priority.setText("MEDIUM");
	    	priority.setTextColor(getResources().getColor(R.color.medium));
	    }else
	    {
	    	priority.setText("LOW");
	    	priority.setTextColor(getResources().getColor(R.color.open));
	    }
	    
	    // Only an isUpload of exactly "1" shows UPLOADED; any other value shows YET UPLOADED in
	    // the high colour.
	    String ispenalty=cursor.getString(cursor.getColumnIndex("isUpload"));
	    if(ispenalty.equals("1"))
	    {
	    	upload.setText("UPLOADED");
	    	upload.setTextColor(getResources().getColor(R.color.completed));
	    }else
	    {
	    	upload.setText("YET UPLOADED");
	    	upload.setTextColor(getResources().getColor(R.color.high));
	    }
		
	  }
	}
}
