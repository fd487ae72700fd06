/*
 * Shows the current user's closed complaint work orders from the local database in a list, and
 * lets the user filter that list by typing. onCreate reads the user, contract and locality from
 * the launching intent, loads the first cursor through ClientCursorAdapter, and wires up the
 * search icon and the text box. The search icon opens a dialog whose radio buttons only set the
 * shared searchType field and the box's hint. Every later edit of the text reads searchType,
 * queries the database again and hands a new SimpleCursorAdapter to swapListAdapter, which closes
 * the previous cursor.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class HD_CCMClosedActivity extends Activity {
	
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
	/**
	 * The back key is passed to the superclass and reported as consumed; every other key returns
	 * false without calling the superclass, so the activity leaves it unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			super.onKeyDown(keyCode, event);
			
			return true;
		}else
		return false ;
	} 
	
	ListView ccmworkorder;
	EditText ccmsearch;
	ImageView searchicon;
	/**
	 * Source columns for search results, matched by position with toView, so the two arrays must
	 * keep the same length and order; PriorityName appears twice so that it fills both the flag
	 * view and the priority label.
	 */
	static String[] fromColumn = new String[] { "WorkOrderNo","ComplaintNature", "ComplainerName", "BuildingName","MobileNo",
		"WorkOrderDate", "BDMWorkOrderID","PriorityName","AssetID","PriorityName" };
	
	int[] toView = new int[] { R.id.ccmworkorder, R.id.workorderrmccm_natureofwork,
		R.id.ccmcomplain, R.id.ccmbuilding, R.id.ccmwo_frequency,R.id.ccmdate,R.id.ccmid,R.id.ccmflage,R.id.ccmassetid,R.id.priority_rmccm};

	/**
	 * Binds the unfiltered list: text fields are copied from the cursor, and the priority and
	 * upload status become a flag image, a coloured label and an upload note. Search results use
	 * SimpleCursorAdapter instead, so they get plain column text and none of this mapping.
	 */
	public class ClientCursorAdapter extends ResourceCursorAdapter {

		public ClientCursorAdapter(Context context, int layout, Cursor c,
				int flags) {
			super(context, layout, c, flags);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView workOrderNo = (TextView) view.findViewById(R.id.ccmworkorder);
			TextView building = (TextView) view.findViewById(R.id.ccmbuilding);
			TextView complaintnature = (TextView) view.findViewById(R.id.workorderrmccm_natureofwork);
			TextView complainerName = (TextView) view.findViewById(R.id.ccmcomplain);
			TextView frequency = (TextView) view.findViewById(R.id.ccmwo_frequency);
			TextView date = (TextView) view.findViewById(R.id.ccmdate);
			ImageView flage = (ImageView) view.findViewById(R.id.ccmflage);
			TextView priority = (TextView) view.findViewById(R.id.priority_rmccm);
			TextView previousid = (TextView) view.findViewById(R.id.ccmuploadstatus);
			TextView ppmid = (TextView) view.findViewById(R.id.ppmid);
			
			workOrderNo.setText(cursor.getString(cursor.getColumnIndex("WorkOrderNo")));
			building.setText(cursor.getString(cursor.getColumnIndex("BuildingName")));
		    complaintnature.setText(cursor.getString(cursor.getColumnIndex("ComplaintNature")));
		    complainerName.setText(cursor.getString(cursor.getColumnIndex("ComplainerName")));
		    date.setText(cursor.getString(cursor.getColumnIndex("WorkOrderDate")));
		    // PriorityName must be non-null, since equals is called on it. "HIGH-3" or "HIGH"
		    // picks the high look, "MEDIUM-2" or "MEDIUM" picks the medium one, and any other
		    // value falls to the open drawable.
		    String periority = cursor.getString(cursor.getColumnIndex("PriorityName"));
		    if(periority.equals("HIGH-3") ||periority.equals("HIGH") )
		    {
		    	flage.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));
		    }
		    else if(periority.equals("MEDIUM-2")||periority.equals("MEDIUM"))
		    {
		    	flage.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));
		    }
		    else
		    {
		    	flage.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
		    }
		    
		    // The same three-way split sets the text label; anything that is neither high nor
		    // medium is shown as "LOW" in the open colour, so "LOW-1" and "URGENT" both read
		    // "LOW".
		    if(cursor.getString(cursor.getColumnIndex("PriorityName")).equals("HIGH-3")||periority.equals("HIGH") )
		    {
		    	priority.setText("HIGH");
		    	priority.setTextColor(getResources().getColor(R.color.high));
		    }
		    else if(periority.equals("MEDIUM-2")||periority.equals("MEDIUM"))
		    {
		    	priority.setText("MEDIUM");
		    	priority.setTextColor(getResources().getColor(R.color.medium));
		    }
		    else
		    {
		    	priority.setText("LOW");
		    	priority.setTextColor(getResources().getColor(R.color.open));
			}
		    
		    // isUpload must be non-null, and only the exact string "1" counts as uploaded, so "0",
		    // "true" or " 1" all take the other branch.
		    if(cursor.getString(cursor.getColumnIndex("isUpload")).equals("1"))
		    {
		    	previousid.setText("UPLOADED");
		    	previousid.setTextColor(getResources().getColor(R.color.completed));
		    }
		    else
		    {
		    	previousid.setText("YET UPLOADED");
		    	previousid.setTextColor(getResources().getColor(R.color.high));
			}
		}
	}
	
	
	
 DBAdapter myDbHelper;
	/**
	 * Selected search field, "1" to "5" in dialog order (work order number, building, nature of
	 * work, maintenance type, frequency); it starts at "1" and lasts only for this instance.
	 */
	String searchType = "1";
	String userid;
	String username;
	String division;
	String contractid;
	String localityid;

	/**
	 * Installs the new adapter before closing the old adapter's cursor, so the list never holds a
	 * closed cursor. Both the framework and the support CursorAdapter types are checked because
	 * the first list uses the framework ResourceCursorAdapter while search results use the support
	 * SimpleCursorAdapter.
	 */
	private void swapListAdapter(ListAdapter next) {
		ListAdapter old = ccmworkorder.getAdapter();
		ccmworkorder.setAdapter(next);
		Cursor c = null;
		if (old instanceof android.widget.CursorAdapter)
			c = ((android.widget.CursorAdapter) old).getCursor();
		else if (old instanceof android.support.v4.widget.CursorAdapter)
			c = ((android.support.v4.widget.CursorAdapter) old).getCursor();
		if (c != null)
			c.close();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmclosed);
		
		// The launching intent must carry extras, because getExtras returns null otherwise and the
		// reads below would throw.
		Bundle i = getIntent().getExtras();
		division = i.getString("DIVISION");
		userid = i.getString("USERID");
		username = i.getString("USERNAME");
		contractid=i.getString("CONTRACTID");
		localityid=i.getString("LOCALITYID");
		
		ccmworkorder = (ListView)findViewById(R.id.ccmlistclosed);
		ccmsearch = (EditText)findViewById(R.id.ccmtxtSearchclosed);
		searchicon = (ImageView)findViewById(R.id.ccmworkorder_search_closed_wo);
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		
		// The initial query uses the contract and locality passed in the intent, while searches
		// use the values read from the database in afterTextChanged.
		Cursor cfc =myDbHelper.hd_ccmworkorderclosed_WithParam(userid,contractid,localityid);
		ClientCursorAdapter adapter = new ClientCursorAdapter(this,R.layout.activity_ccmworkorderslist, cfc, 0);
		ccmworkorder.setAdapter(adapter);
		
		// Tapping a row only shows a toast; no detail screen opens for closed orders.
		ccmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplicationContext(), "COMPLETED", Toast.LENGTH_SHORT).show();
			}
		});
		
		/* ****************Search*********************************************/
		searchicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(HD_CCMClosedActivity.this);
				d.setTitle("WorkOrder Search Type");
				d.setContentView(R.layout.design_rm_ccm_open_wo_search);
				d.show();
				
				RadioButton wono = (RadioButton) d.findViewById(R.id.radio_search_wono);
				RadioButton building = (RadioButton) d.findViewById(R.id.radio_search_building);
				RadioButton nowork = (RadioButton) d.findViewById(R.id.radio_search_now);
				RadioButton maintenancetype = (RadioButton) d.findViewById(R.id.radio_search_maintenancetype);
				RadioButton frequency = (RadioButton) d.findViewById(R.id.radio_search_frequency);
				
				// Pre-checks the radio button that matches the current searchType, so the dialog
				// reflects the last choice.
				if(searchType.equalsIgnoreCase("1"))
					wono.setChecked(true);
				else if(searchType.equalsIgnoreCase("2"))
					building.setChecked(true);
				else if(searchType.equalsIgnoreCase("3"))
					nowork.setChecked(true);
				else if(searchType.equalsIgnoreCase("4"))
					maintenancetype.setChecked(true);
				else if(searchType.equalsIgnoreCase("5"))
					frequency.setChecked(true);
				
				// Each option stores its code, updates the hint and closes the dialog; the list is
				// not filtered again until the text changes.
				wono.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchType = "1";
						ccmsearch.setHint("WorkOrder No Search..."); 
						d.cancel();
					}
				});
				building.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchType = "2";
						ccmsearch.setHint("Building Search...");
						d.cancel();
					}
				});
				nowork.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchType = "3";
						ccmsearch.setHint("Nature of Work Search...");
						d.cancel();
					}
				});
				maintenancetype.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchType = "4";
						ccmsearch.setHint("Maintenance Type Search");
						d.cancel();
					}
				});
				frequency.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchType = "5";
						ccmsearch.setHint("Frequency Search");
						d.cancel();
					}
				});
			}
		});
		
		ccmsearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
			}
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			// Every edit, including clearing the box, runs a fresh query.
			public void afterTextChanged(Editable arg0) {
				String CId = "";
				String L_Id = "";
				
				// The loop keeps the ContractID and LocalityID of the last row; with no rows both
				// stay empty strings and are still passed to the filter query.
				Cursor rs = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
				if (rs.moveToFirst()) {
					do {
						CId = rs.getString(rs.getColumnIndex("ContractID"));
						L_Id = rs.getString(rs.getColumnIndex("LocalityID"));
					} while (rs.moveToNext());
				}
				rs.close();
				
				
			// Single quotes are doubled so that the term can sit inside a quoted SQL literal, for
			// example Block A's becomes Block A''s.
			String searchString = arg0.toString().replaceAll("'", "''");
			// The five branches differ only in the mode string passed to the filter query: WO_NO,
			// Building, Natureofwork, MaintenanceType or Frequency. Any other searchType value
			// leaves the current list unchanged.
			if(searchType.equalsIgnoreCase("1")) // WONo Search
			{
				Cursor cfc = myDbHelper.hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(searchString,userid,CId,
						 L_Id,"WO_NO");
				SimpleCursorAdapter a = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_ccmworkorderslist, cfc, fromColumn, toView);
				swapListAdapter(a);
			}
			else if(searchType.equalsIgnoreCase("2")) // Building Search
			{
				Cursor cfc = myDbHelper.hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(searchString,userid,CId,
						 L_Id,"Building");
				SimpleCursorAdapter a = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_ccmworkorderslist, cfc, fromColumn, toView);
				swapListAdapter(a);
			}
			else if(searchType.equalsIgnoreCase("3")) // Nature of Work Search
			{
				Cursor cfc = myDbHelper.hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(searchString,userid,CId,
						 L_Id,"Natureofwork");
				SimpleCursorAdapter a = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_ccmworkorderslist, cfc, fromColumn, toView);
				swapListAdapter(a);
			}
			else if(searchType.equalsIgnoreCase("4")) // Maintenance Type Work Search
			{
				Cursor cfc = myDbHelper.hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(searchString,userid,CId,
						 L_Id,"MaintenanceType");
				SimpleCursorAdapter a = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_ccmworkorderslist, cfc, fromColumn, toView);
				swapListAdapter(a);
			}
			else if(searchType.equalsIgnoreCase("5")) // Frequency Work Search
			{
				Cursor cfc = myDbHelper.hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(searchString,userid,CId,
						 L_Id,"Frequency");
				SimpleCursorAdapter a = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_ccmworkorderslist, cfc, fromColumn, toView);
				swapListAdapter(a);
			}
				
			}
		});
		
	}
}
