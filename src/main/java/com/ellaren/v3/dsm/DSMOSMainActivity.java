/*
 * Shows two tabs, Open and Closed, each running its own activity: DSMOSFrequency for the open tab
 * and DSMOSClosedWorkOrder for the closed one. The division, user id and user name from the
 * launching intent are copied into both tab intents, and the back key leads to LocalityWithCount.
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

public class DSMOSMainActivity extends TabActivity {

	String userid;
	String division;
	String username;
	Intent openIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosmain);

		Bundle b = getIntent().getExtras();
		division = b.getString("DIVISION");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");
		// Keeps the soft keyboard hidden whenever this window takes focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Resources res = getResources();
		TabHost tabHost = getTabHost();

		// The tab content is an intent, so each tab starts its own activity with these extras;
		// setClass repeats the target already given to the constructor.
		Intent openIntent = new Intent(this, DSMOSFrequency.class);
		openIntent.putExtra("DIVISION", division);
		openIntent.putExtra("USERID", userid);
		openIntent.putExtra("USERNAME", username);
		openIntent.setClass(this, DSMOSFrequency.class);

		Intent closeTabIntent = new Intent(this, DSMOSClosedWorkOrder.class);
		closeTabIntent.putExtra("DIVISION", division);
		closeTabIntent.putExtra("USERID", userid);
		closeTabIntent.putExtra("USERNAME", username);
		closeTabIntent.setClass(this, DSMOSClosedWorkOrder.class);

		// The tag names the tab inside the host; the indicator shows the same label with an icon.
		TabHost.TabSpec openTabSpec = tabHost
				.newTabSpec("Open")
				.setIndicator("Open", res.getDrawable(R.drawable.icon_open))
				.setContent(openIntent);

		TabHost.TabSpec closeTabSpec = tabHost.newTabSpec("Closed")
				.setIndicator("Closed", res.getDrawable(R.drawable.icon_close))
				.setContent(closeTabIntent);

		tabHost.addTab(openTabSpec);
		tabHost.addTab(closeTabSpec);
		// Index 0 is the Open tab, added first, so it is shown on entry.
		tabHost.setCurrentTab(0);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosmain, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors DSMOSFrequency: it opens LocalityWithCount with type DES_OS and the user
		// details, finishes this host and still passes the event to the superclass.
		if (keyCode == event.KEYCODE_BACK) {
			Intent intent = new Intent(DSMOSMainActivity.this,
					LocalityWithCount.class);
			intent.putExtra("USERID", userid);
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERNAME", username);
			intent.putExtra("WORKORDER_TYPE", "DES_OS");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);

	}

}
