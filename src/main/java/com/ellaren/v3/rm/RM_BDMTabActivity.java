/*
 * Builds the RM execution screen as three tabs, Open, Closed and Standby, and each tab hosts the
 * activity named in its Intent. onCreate reads the division and user fields from the launching
 * Intent and opens the database adapter. It then takes a contract and locality ID pair from the
 * database and passes all five values as extras to every tab's Intent. Tab titles are restyled on
 * creation and on every tab change, so the selected tab is red and the others are white. The
 * database adapter opened in onCreate stays open until onDestroy closes it.
 */
package com.ellaren.v3.rm;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class RM_BDMTabActivity extends TabActivity {
	/**
	 * Both are taken from the last row of the locality cursor in onCreate. They stay null when
	 * that cursor has no rows, and the tabs then receive null extras.
	 */
	String contractid,localityid;
	String division,userid,username;
	Button bt_back_tab_bdm;
	DBAdapter myDbHelper;
	TextView list_heading;
	Intent openIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmtab);

		// The launching Intent must carry extras, because getExtras returns null otherwise and the
		// next line then fails.
		Bundle bundle = this.getIntent().getExtras();
		division=bundle.getString("DIVISION");
		userid=bundle.getString("USERID");
		username=bundle.getString("USERNAME");

		myDbHelper =new DBAdapter(this);
		myDbHelper.open();	
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		Resources ressources = getResources(); 
		TabHost tabHost = getTabHost(); 


		Cursor dbLocalty=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		// Each row overwrites both fields, so only the last row counts. With rows (C1, L1) and
		// (C2, L2), every tab gets C2 and L2.
		if(dbLocalty.moveToFirst() ) {
			do 
			{
				contractid=dbLocalty.getString(dbLocalty.getColumnIndex("ContractID"));
				localityid=dbLocalty.getString(dbLocalty.getColumnIndex("LocalityID"));
			} while(dbLocalty.moveToNext());
		}
		dbLocalty.close();
		
		
		//********* HEADER  **************
		list_heading=(TextView)findViewById(R.id.list_heading);
		list_heading.setText("RM EXECUTION");
		
		bt_back_tab_bdm=(Button)findViewById(R.id.bt_back_tab_bdm);
		// The header button reopens the locality list for RM_EXECUTION with the same user fields.
		// It then finishes this activity so the activity is not left behind it.
		bt_back_tab_bdm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i2 = new Intent(RM_BDMTabActivity.this, LocalityWithCount.class);
				i2.putExtra("WORKORDER_TYPE", "RM_EXECUTION");
				i2.putExtra("USERID",userid);
				i2.putExtra("USERNAME",username);
				i2.putExtra("DIVISION",division);
				startActivity(i2);
				finish();
			}
		});
		
		
		//**************************************** OPEN WO PARAMETERS ************************************************
		Intent openIntent = new Intent(this, RM_BDM_OpenWorkorders.class);
		openIntent.putExtra("DIVISION", division);
		openIntent.putExtra("USERID", userid);
		openIntent.putExtra("USERNAME", username);
		openIntent.putExtra("CONTRACTID", contractid);
		openIntent.putExtra("LOCALITYID", localityid);
		openIntent.setClass(this, RM_BDM_OpenWorkorders.class);

		
		//************************************* CLOSE WO PARAMETERS ****************************************
		Intent closedIntent=new Intent(this,RM_BDMClosedWorkOrders.class);
		closedIntent.putExtra("DIVISION",division);
		closedIntent.putExtra("USERID", userid);
		closedIntent.putExtra("USERNAME", username);
		closedIntent.putExtra("CONTRACTID", contractid);
		closedIntent.putExtra("LOCALITYID", localityid);
		closedIntent.setClass(this, RM_BDMClosedWorkOrders.class);

		
		
		//**************************************** STANDBY WO PARAMETERS ************************************************
		Intent standByIntent =new Intent(this,RM_BDMStandByWorkorders.class);
		standByIntent.putExtra("DIVISION",division);
		standByIntent.putExtra("USERID", userid);
		standByIntent.putExtra("USERNAME", username);
		standByIntent.putExtra("CONTRACTID", contractid);
		standByIntent.putExtra("LOCALITYID", localityid);
		standByIntent.setClass(this, RM_BDMStandByWorkorders.class);
					
		
		//****************************** TABS ****************************************************
		 TabSpec openspec = tabHost.newTabSpec("Open").setIndicator("Open",ressources.getDrawable(R.drawable.icon_open)).setContent(openIntent);
		 // Each tab's tag equals its label. The addTab calls below add Open, Closed and Standby in
		 // that order, which gives them indexes 0, 1 and 2.
		 TabSpec close = tabHost.newTabSpec("Closed").setIndicator("Closed",ressources.getDrawable(R.drawable.icon_close)).setContent(closedIntent);
		 TabSpec standBy = tabHost.newTabSpec("Standby").setIndicator("Standby",ressources.getDrawable(R.drawable.icon_chart)).setContent(standByIntent);
		 
		 
		// Adding all TabSpec to TabHost 
		tabHost.addTab(openspec); 	 // Adding OPEN tab 
		tabHost.addTab(close); 		 // Adding CLOSE_WO_TAB tab 
		tabHost.addTab(standBy); // Adding STANDBY tab 
		
		
		tabHost.setCurrentTab(0);
		TabHost tabhost 	=getTabHost();

		// Initial styling sets every title to white at size 15. The change listener is not
		// registered yet, so it does not run for the tab chosen above.
		for(int i=0;i<tabhost.getTabWidget().getChildCount();i++) 
		{
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(15);
		}
		// On every change, all titles are first reset to white and then only the current tab's
		// title is made red, so exactly one title is red at a time.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
					
			public void onTabChanged(String tabId) 
			{
				TabHost tabhost 	=getTabHost();
						
				for(int i=0;i<tabhost.getTabWidget().getChildCount();i++) {
					TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setTextSize(15);
				}
						
				TextView tv = (TextView) tabhost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
				tv.setTextColor(Color.parseColor("#FF0000"));
				tv.setTextSize(15);
			}
		});
				
		// The starting tab is marked red by hand, because the listener was added after tab 0
		// became current.
		int currentTab = tabHost.getCurrentTab();
		TextView currenttabbutton=(TextView) tabHost.getTabWidget().getChildAt(currentTab).findViewById(android.R.id.title);
		currenttabbutton.setTextColor(Color.RED);
		currenttabbutton.setTextSize(15);
		tabHost.setCurrentTab(0);
	}
		
	//Restrict phone activity on back key press.
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is passed to the superclass and reported as handled, and with onBackPressed
		// empty below it does not close this screen. Any other key returns false without reaching
		// the superclass handler.
		if ( keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;	
		} 
		else {
			return false;
		}
	}

	/**
	 * Returns true without adding any items, so the options menu has no entries.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		// Closes the adapter that was opened in onCreate.
		myDbHelper.close();
		super.onDestroy();
	}
}
