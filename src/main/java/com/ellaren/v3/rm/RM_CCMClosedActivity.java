/*
 * Lists closed RM CCM work orders for the user, contract and locality passed in as extras, and
 * marks each row with an image and a label taken from its priority. The search icon opens a dialog
 * of five radio buttons, each setting a search field code in sum and a hint on the search box.
 * Every edit of the search text then reruns the closed-order filter for that field, puts a new
 * adapter on the list that reuses the first adapter's ViewBinder, and closes the previous cursor.
 * Tapping a row only shows "COMPLETED", and the back key is swallowed.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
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

public class RM_CCMClosedActivity extends Activity{
	ListView ccmworkorder;
	 DBAdapter myDbHelper;
	 /**
	  * fromColumn and toView pair up by position and must keep the same length; PriorityName
	  * appears twice so that both the flag image and the priority label reach the ViewBinder.
	  */
	 static String[] fromColumn =new String[ ] {"WorkOrderNo","ComplaintNature","ComplainerName","BuildingName","MobileNo","WorkOrderDate"
		 ,"BDMWorkOrderID","PriorityName","AssetID","PriorityName"};
	 int[] toView = new int[] { R.id.ccmworkorder,R.id.workorderrmccm_natureofwork,R.id.ccmcomplain,R.id.ccmbuilding,R.id.ccmwo_frequency,
				R.id.ccmdate,R.id.ccmid,R.id.ccmflage,R.id.ccmassetid,R.id.priority_rmccm};
	 String userid,division,username,contractid,localityid;
	 EditText ccmsearch;
	 ImageView searchicon;
	 /**
	  * Search field code: "1" work order no, "2" building, "3" nature of work, "4" maintenance
	  * type, "5" frequency; starts on work order no.
	  */
	 String sum="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmclosed);
		Bundle extras = getIntent().getExtras();
		 division=extras.getString("DIVISION");
		 userid=extras.getString("USERID");
		 username=extras.getString("USERNAME");
		 contractid=extras.getString("CONTRACTID");
		 localityid=extras.getString("LOCALITYID");
		 
		 ccmworkorder=(ListView)findViewById(R.id.ccmlistclosed);
			ccmsearch=(EditText)findViewById(R.id.ccmtxtSearchclosed);
			searchicon=(ImageView)findViewById(R.id.ccmworkorder_search_closed_wo);
			myDbHelper=new DBAdapter(RM_CCMClosedActivity.this);
			myDbHelper.open();
		 
		 Cursor workorder=myDbHelper.rm_ccmworkorderclosed_WithParam(userid, contractid, localityid);
		    SimpleCursorAdapter contractorsignature=new SimpleCursorAdapter(this, R.layout.activity_rmccmworkorderslist,workorder,fromColumn,toView);
			try 
			{
			    // The binder handles only the two priority views and returns true for them; for
			    // every other view it returns false, so the adapter binds the column text itself.
			    contractorsignature.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				 
				  @Override
				  public boolean setViewValue(View view, Cursor cursor, int columnIndex)
				  {
				   int viewId = view.getId();
				   // flag stays 0 for any priority name other than the four exact, case-sensitive
				   // values checked below.
				   int flag = 0;
				 
				   if (viewId == R.id.ccmflage) {
					   
					   String color=cursor.getString(cursor.getColumnIndex("PriorityName"));
					   
					   if (color.equals("HIGH-3") || color.equals("HIGH"))
					   {
		                flag = 1;
					   }
					   else if (color.equals("MEDIUM-2") || color.equals("MEDIUM"))
					   {
						flag = 2;   
					   }
					 
					   ImageView img = (ImageView) view;
					 // E.g. "MEDIUM-2" sets flag 2 and shows the medium background, and "LOW"
					 // keeps flag 0 and shows the open background.
					 switch (flag) {
					  case 0:
		
					      img.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
		
					    break;
		
					  case 1:
		
					    img.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));
		
					    break;
					  case 2:
					  			img.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));
					  			break;
					  }
					  return true;
				   }
				   // Same mapping as the flag image, but it writes a short label: "HIGH-3" shows
				   // "HIGH" in the high colour, and any unmatched name shows "LOW".
				   if(view.getId()==R.id.priority_rmccm)
				   {
					   		   String color=cursor.getString(cursor.getColumnIndex("PriorityName"));
					   
					   if (color.equals("HIGH-3") || color.equals("HIGH"))
					   {
		                flag = 1;
					   }
					   else if (color.equals("MEDIUM-2") || color.equals("MEDIUM"))
					   {
						flag = 2;   
					   }

					   TextView line=(TextView)view;
					   
					   
					   
					   switch (flag) {
					   
					   case 0:
							line.setText("LOW");
							line.setTextColor(getResources().getColor(R.color.open));
							
							break;
			
						   case 1:
												
						    line.setText("HIGH");
							line.setTextColor(getResources().getColor(R.color.high));
						    break;
						  
				       case 2:
									
						    line.setText("MEDIUM");
							line.setTextColor(getResources().getColor(R.color.medium));
						    break;
										   
						   }
						   return true;
				  
				   }
				   
				   return false;
				  }
				 });
			} 
			catch (Exception e) 
			{
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_SHORT).show();
			}
			ccmworkorder.setAdapter(contractorsignature);
			
			ccmworkorder.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Toast.makeText(getApplicationContext(), "COMPLETED", Toast.LENGTH_SHORT).show();
				}
			});

			searchicon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// A new dialog is built on every tap, so its radio listeners always refer to
					// the current dialog.
					final Dialog dialog = new Dialog(RM_CCMClosedActivity.this);
					dialog.setTitle("WorkOrder Search Type");
					dialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
					dialog.show();
					
					RadioButton wono=(RadioButton)dialog.findViewById(R.id.radio_search_wono);
					RadioButton building=(RadioButton)dialog.findViewById(R.id.radio_search_building);
					RadioButton nature=(RadioButton)dialog.findViewById(R.id.radio_search_now);
					RadioButton maintenancetype=(RadioButton)dialog.findViewById(R.id.radio_search_maintenancetype);
					RadioButton frequency=(RadioButton)dialog.findViewById(R.id.radio_search_frequency);
					
					// Pre-checks the radio button of the current search field so the dialog
					// reflects the last choice.
					if(sum.equalsIgnoreCase("1"))
					 {
						 wono.setChecked(true);
					 }
					 else if(sum.equalsIgnoreCase("2"))
					 {
						 building.setChecked(true);
					 }
					 else if(sum.equalsIgnoreCase("3"))
					 {
						 nature.setChecked(true);
					 }
					 else if(sum.equalsIgnoreCase("4"))
					 {
						 maintenancetype.setChecked(true);
					 }
					 else if(sum.equalsIgnoreCase("5"))
					 {
						 frequency.setChecked(true);
					 }
					
					// Choosing a field only changes sum and the hint; the list is not filtered
					// again until the search text changes.
					wono.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sum = "1";
							ccmsearch.setHint("WorkOrder No Search...");	
							dialog.cancel();
						}
					});
					
					building.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sum = "2";
							ccmsearch.setHint("Building Search...");
							dialog.cancel();
						}
					});
					
					nature.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sum = "3";
							ccmsearch.setHint("Nature of Work Search...");
							dialog.cancel();
						}
					});
					
					maintenancetype.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sum = "4";
							ccmsearch.setHint("Maintenance Type Search");
							dialog.cancel();
						}
					});
					
					frequency.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							sum = "5";
							ccmsearch.setHint("Frequency Search");
							dialog.cancel();
						}
					});
					
					
				}
			});

			// Only afterTextChanged acts, so each edit, clearing the box included, runs one query
			// with the full current text.
			ccmsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
					String cid = "",loid = "";
					// The current adapter is kept so its ViewBinder can be reused and its cursor
					// closed once the new adapter is in place.
					SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) ccmworkorder.getAdapter();
					Cursor old = oldAdapter.getCursor();
					// The filter uses the contract and locality from this query, not the extras;
					// with several rows the last one wins, and with none both stay "".
					Cursor cl = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
					if (cl.moveToFirst()) 
					{
						do 
						{
							cid = cl.getString(cl.getColumnIndex("ContractID"));
							loid = cl.getString(cl.getColumnIndex("LocalityID"));
						} while (cl.moveToNext());
					}
					cl.close();
				
					String text_us = s.toString();
					// escape single quotes for the SQL filter
					String in = text_us.replaceAll("'", "''");
					
					// Exactly one branch runs because sum only ever holds the codes "1" to "5" set
					// by the radio buttons.
					if(sum.equals("1"))
					{
						Cursor result = myDbHelper.rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(in, userid, cid, loid, "WO_NO");
						// Search results use the same priority ViewBinder set in
						// onCreate.
						SimpleCursorAdapter searchcontractorsignature=new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist,result,fromColumn,toView);
						searchcontractorsignature.setViewBinder(oldAdapter.getViewBinder());
						ccmworkorder.setAdapter(searchcontractorsignature);
					}
					if(sum.equals("2"))
					{
						Cursor result1 = myDbHelper.rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(in, userid, cid, loid, "Building");
						SimpleCursorAdapter searchcontractorsignature=new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist,result1,fromColumn,toView);
						searchcontractorsignature.setViewBinder(oldAdapter.getViewBinder());
						ccmworkorder.setAdapter(searchcontractorsignature);
					}
					if(sum.equals("3"))
					{
						Cursor result2 = myDbHelper.rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(in, userid, cid, loid, "Natureofwork");
						SimpleCursorAdapter searchcontractorsignature=new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist,result2,fromColumn,toView);
						searchcontractorsignature.setViewBinder(oldAdapter.getViewBinder());
						ccmworkorder.setAdapter(searchcontractorsignature);
					}
					if(sum.equals("4"))
					{
						Cursor result3 = myDbHelper.rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(in, userid, cid, loid, "MaintenanceType");
						SimpleCursorAdapter searchcontractorsignature=new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist,result3,fromColumn,toView);
						searchcontractorsignature.setViewBinder(oldAdapter.getViewBinder());
						ccmworkorder.setAdapter(searchcontractorsignature);
					}
					if(sum.equals("5"))
					{
						Cursor result4 = myDbHelper.rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(in, userid, cid, loid, "Frequency");
						SimpleCursorAdapter searchcontractorsignature=new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist,result4,fromColumn,toView);
						searchcontractorsignature.setViewBinder(oldAdapter.getViewBinder());
						ccmworkorder.setAdapter(searchcontractorsignature);
					}
					// Closed only after the list has its new adapter, so the list never reads a
					// closed cursor; the first edit closes the cursor opened in onCreate.
					old.close();
					
				}
			});
			
	}
	/**
	 * Empty, so a back press that reaches onBackPressed does nothing.
	 */
	@Override
	public void onBackPressed() {
	}
	/**
	 * The back key is passed to Activity's default handling and reported as consumed; every other
	 * key returns false without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}
}
