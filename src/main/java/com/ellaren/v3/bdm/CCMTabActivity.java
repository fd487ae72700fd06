/*
 * Hosts two tabs, Open and Closed, each running its own activity. Each tab's intent carries the
 * USERID, DIVISION and USERNAME this screen received, and the Open tab is selected first.
 */
package com.ellaren.v3.bdm;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TabHost;

import com.ellaren.v3.R;

public class CCMTabActivity extends TabActivity {

	String division,userid,username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmtab);

		final Bundle b = getIntent().getExtras();
		userid = b.getString("USERID");
		division = b.getString("DIVISION");
		username = b.getString("USERNAME");

		// The soft keyboard stays hidden on entry, even though the tab activities contain search
		// boxes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Resources resources = getResources();

		TabHost tabhost = getTabHost();

		Intent intentOpen = new Intent(this, CCMWorkorders.class);
		intentOpen.putExtra("USERID", userid);
		intentOpen.putExtra("DIVISION", division);
		intentOpen.putExtra("USERNAME", username);
		intentOpen.setClass(this, CCMWorkorders.class);

		
		Intent intentClosed = new Intent(this, CCMclosedActivity.class);
		intentClosed.putExtra("USERID", userid);
		intentClosed.putExtra("DIVISION", division);
		intentClosed.putExtra("USERNAME", username);
		intentClosed.setClass(this, CCMclosedActivity.class);
		
		// The tab tag and the indicator label are both Open. setCurrentTab(0) below picks this tab
		// because it is added first.
		TabHost.TabSpec Open = tabhost
				.newTabSpec("Open")
				.setIndicator("Open",
						resources.getDrawable(R.drawable.icon_open))
				.setContent(intentOpen);

		
		TabHost.TabSpec Closed = tabhost
				.newTabSpec("Closed")
				.setIndicator("Closed",
						resources.getDrawable(R.drawable.icon_close))
				.setContent(intentClosed);
		
		tabhost.addTab(Open);
		tabhost.addTab(Closed);
		
		tabhost.setCurrentTab(0);

	}

}
