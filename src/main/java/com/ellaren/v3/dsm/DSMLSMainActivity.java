/*
 * Hosts the DES_LS work-order screens as two tabs, Open and Closed, each running its own child
 * activity (DSMLSWorkOrder and DSMLSClosedWorkOrder). Both children receive the DIVISION, USERID
 * and USERNAME extras copied from this activity's launching intent. The Open tab is shown first.
 * Back returns to LocalityWithCount with the DES_LS work-order type.
 */
package com.ellaren.v3.dsm;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.TabHost;

import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMLSMainActivity extends TabActivity {
	Intent openIntent;
	String division, userid, username;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlsmain);
		// The launching intent must carry extras; getExtras returns null when there are none, and
		// the getString calls would then throw.
		Bundle bundle = getIntent().getExtras();
		division = bundle.getString("DIVISION");
		userid = bundle.getString("USERID");
		username = bundle.getString("USERNAME");
		// Keeps the soft keyboard hidden when this window gains focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Resources res = getResources(); // Resource object to get Drawables
		
		TabHost tabHost = getTabHost();
		Intent intent = new Intent(this, DSMLSWorkOrder.class); // Open Tab
		intent.putExtra("DIVISION", division);
		intent.putExtra("USERID", userid);
		intent.putExtra("USERNAME", username);
		intent.setClass(this, DSMLSWorkOrder.class);

		Intent intent1 = new Intent(this, DSMLSClosedWorkOrder.class);
		intent1.putExtra("DIVISION", division);
		intent1.putExtra("USERID", userid);
		intent1.putExtra("USERNAME", username);
		intent1.setClass(this, DSMLSClosedWorkOrder.class);

		// Because setContent takes an intent, the tab runs that activity inside its content area;
		// "Open" serves as both the tab tag and its label.
		TabHost.TabSpec OpenView = tabHost.newTabSpec("Open")
				.setIndicator("Open", res.getDrawable(R.drawable.icon_open))
				.setContent(intent);

		TabHost.TabSpec CloseView = tabHost.newTabSpec("Closed")
				.setIndicator("Closed", res.getDrawable(R.drawable.icon_close))
				.setContent(intent1);

		// Tabs are indexed in the order they are added, so index 0 below selects Open.
		tabHost.addTab(OpenView);
		tabHost.addTab(CloseView);

		tabHost.setCurrentTab(0);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dsmlsmain, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent pEvent) {
		// Back starts LocalityWithCount with the user extras and WORKORDER_TYPE "DES_LS", then
		// finishes this tab host before the super call runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(DSMLSMainActivity.this,LocalityWithCount.class);
			intent.putExtra("USERID", userid);
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERNAME", username);
			intent.putExtra("WORKORDER_TYPE","DES_LS");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, pEvent);
	}

}
