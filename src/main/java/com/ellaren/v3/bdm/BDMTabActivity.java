/*
 * Hosts three tabs, Open, Closed and Standby, each running its own activity (BDMWorkorders,
 * BDMclosedActivity, BDMstandbyActivity). Every tab's intent gets the DIVISION, USERID and
 * USERNAME extras copied from the launching intent, so the launcher must supply extras or
 * getExtras() is null and onCreate throws. The host opens on the Open tab.
 */
package com.ellaren.v3.bdm;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.TabHost;

import com.ellaren.v3.R;

public class BDMTabActivity extends TabActivity {
	
	String division;
	String userid;
	String username;
	Intent openIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmtab);
		Bundle extras = getIntent().getExtras();
		
	division= extras.getString("DIVISION");
	userid = extras.getString("USERID");
	username = extras.getString("USERNAME");
	
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
		Resources res=getResources();
		TabHost tabHost = getTabHost();
		
		// setClass repeats the class already given to the constructor, so the target stays
		// BDMWorkorders; the same holds for the two intents below.
		Intent openTabIntent = new Intent(this,BDMWorkorders.class);
		openTabIntent.putExtra("DIVISION", division);
		openTabIntent.putExtra("USERID", userid);
		openTabIntent.putExtra("USERNAME", username);
		openTabIntent.setClass(this,BDMWorkorders.class);
		
		Intent closedIntent = new Intent(this,BDMclosedActivity.class);
		closedIntent.putExtra("DIVISION", division);
		closedIntent.putExtra("USERID", userid);
		closedIntent.putExtra("USERNAME", username);
		closedIntent.setClass(this,BDMclosedActivity.class);
		
		// Despite its name, this intent is the content of the Standby tab.
		Intent remarksIntent = new Intent(this,BDMstandbyActivity.class);
		remarksIntent.putExtra("DIVISION", division);
		remarksIntent.putExtra("USERID", userid);
		remarksIntent.putExtra("USERNAME", username);
		remarksIntent.setClass(this,BDMstandbyActivity.class);
		
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Open").setIndicator("Open", res.getDrawable(R.drawable.icon_open)).setContent(openTabIntent);

		
		TabHost.TabSpec spec2 = tabHost.newTabSpec("Closed").setIndicator("Closed", res.getDrawable(R.drawable.icon_close)).setContent(closedIntent);

		
		TabHost.TabSpec spec3 = tabHost.newTabSpec("Standby").setIndicator("Standby", res.getDrawable(R.drawable.icon_chart)).setContent(remarksIntent);


		
		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);
		// Tabs are indexed in the order they were added, so index 0 is the Open tab.
		tabHost.setCurrentTab(0);
		
		
	}

	/**
	 * Returning true makes the inflated bdmtab menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmtab, menu);
		return true;
	}

}
