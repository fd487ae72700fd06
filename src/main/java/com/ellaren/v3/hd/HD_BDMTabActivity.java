/*
 * Shows four tabs (Open, Closed, Standby and Status), each running its own activity inside this
 * TabActivity. onCreate reads DIVISION, USERID and USERNAME from the launching intent and takes a
 * contract id and a locality id from the database. It passes all five values to every tab activity
 * as extras. Tab titles are styled white at size 12 with the current tab in red, both at start and
 * on each tab change. A back button returns to LocalityWithCount, while the hardware Back key is
 * consumed.
 */
package com.ellaren.v3.hd;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class HD_BDMTabActivity extends TabActivity{

	/**
	 * contractid and localityid are filled from the database in onCreate and stay null when the
	 * query returns no rows.
	 */
	String contractid,localityid,userid, username,division;
	DBAdapter myDbHelper;
	Button bt_back_tab_bdm;
	Intent openIntent;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// super starts tracking Back and true consumes it; the release lands in the empty
		// onBackPressed, so Back does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			super.onKeyDown(keyCode, event);

			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmtab);

		Bundle b=getIntent().getExtras();
		division=b.getString("DIVISION");
		userid=b.getString("USERID");
		username=b.getString("USERNAME");

		// The connection stays open until onDestroy closes it.
		myDbHelper=new DBAdapter(HD_BDMTabActivity.this);
		myDbHelper.open();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Resources res=getResources();
		TabHost tabHost = getTabHost();
		// The loop overwrites both ids on every row, so only the last row's ContractID and
		// LocalityID reach the tabs; with three rows, the third row's values are the ones passed
		// on.
		Cursor locality=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		if(locality.moveToFirst()){
			do{
				contractid=locality.getString(locality.getColumnIndex("ContractID"));
				localityid=locality.getString(locality.getColumnIndex("LocalityID"));
			}while(locality.moveToNext());
		}
		locality.close();
		bt_back_tab_bdm=(Button)findViewById(R.id.bt_back_tab_bdm);
		// The back button sends HD_EXECUTION and the three user fields to LocalityWithCount and
		// ends this screen.
		bt_back_tab_bdm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent noti=new Intent(HD_BDMTabActivity.this, LocalityWithCount.class);
				noti.putExtra("WORKORDER_TYPE","HD_EXECUTION");
				noti.putExtra("USERID",userid);
				noti.putExtra("USERNAME",username);
				noti.putExtra("DIVISION",division);
				startActivity(noti);
				finish();
			}
		});
		// Each tab intent carries the same five extras and differs only in its target activity;
		// the TabHost starts that activity when the tab's content is shown.
		openIntent = new Intent(this,HD_BDM_OpenWorkorders.class);
		openIntent.putExtra("DIVISION", division);
		openIntent.putExtra("USERID", userid);
		openIntent.putExtra("USERNAME", username);
		openIntent.putExtra("CONTRACTID", contractid);
		openIntent.putExtra("LOCALITYID", localityid);
		openIntent.setClass(this,HD_BDM_OpenWorkorders.class);

		Intent closeIntent = new Intent(this,HD_BDMClosedWorkOrders.class);
		closeIntent.putExtra("DIVISION", division);
		closeIntent.putExtra("USERID", userid);
		closeIntent.putExtra("USERNAME", username);
		closeIntent.putExtra("CONTRACTID", contractid);
		closeIntent.putExtra("LOCALITYID", localityid);
		closeIntent.setClass(this,HD_BDMClosedWorkOrders.class);

		Intent standbyIntent = new Intent(this,HD_BDMStandByWorkorders.class);
		standbyIntent.putExtra("DIVISION", division);
		standbyIntent.putExtra("USERID", userid);
		standbyIntent.putExtra("USERNAME", username);
		standbyIntent.putExtra("CONTRACTID", contractid);
		standbyIntent.putExtra("LOCALITYID", localityid);
		standbyIntent.setClass(this,HD_BDMStandByWorkorders.class);

		Intent statusIntent = new Intent(this,HD_BDMStatusActivity.class);
		statusIntent.putExtra("DIVISION", division);
		statusIntent.putExtra("USERID", userid);
		statusIntent.putExtra("USERNAME", username);
		statusIntent.putExtra("CONTRACTID", contractid);
		statusIntent.putExtra("LOCALITYID", localityid);
		statusIntent.setClass(this,HD_BDMStatusActivity.class);

		// The tag string passed to newTabSpec is the value onTabChanged receives; Standby and
		// Status share the icon_chart drawable.
		TabHost.TabSpec spec1=tabHost.newTabSpec("Open")
				.setIndicator("Open",res.getDrawable(R.drawable.icon_open)).setContent(openIntent);
		TabHost.TabSpec spec2=tabHost.newTabSpec("Closed")
				.setIndicator("Closed",res.getDrawable(R.drawable.icon_close)).setContent(closeIntent);
		TabHost.TabSpec spec3=tabHost.newTabSpec("Standby")
				.setIndicator("Standby",res.getDrawable(R.drawable.icon_chart)).setContent(standbyIntent);
		TabHost.TabSpec spec4=tabHost.newTabSpec("Status")
				.setIndicator("Status",res.getDrawable(R.drawable.icon_chart)).setContent(statusIntent);

		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);
		tabHost.addTab(spec4);

		// Adding the first tab already made tab 0 current, before the change listener below
		// existed, so the first selection is colored by hand further down.
		tabHost.setCurrentTab(0);
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// Each tab indicator holds its label under android.R.id.title.
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(12);
		}

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			// Resets every title to white, then marks the newly current tab red.
			public void onTabChanged(String arg0) {
				TabHost tabHost2 = getTabHost();
				for (int i = 0; i < tabHost2.getTabWidget().getChildCount(); i++) {
					TextView tv = (TextView) tabHost2.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setTextSize(12);
				}
				TextView tv = (TextView) tabHost2.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
				tv.setTextColor(Color.parseColor("#FF0000"));
				tv.setTextSize(12);
			}
		});

		// getCurrentTab is 0 here, so the Open title turns red; the following setCurrentTab(0)
		// does not change the tab and so does not fire the listener.
		int i = tabHost.getCurrentTab();
		TextView tab = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //for Selected Tab
		tab.setTextColor(Color.RED);
		tab.setTextSize(12);
		tabHost.setCurrentTab(0);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		myDbHelper.close();
		super.onDestroy();
	}

}
