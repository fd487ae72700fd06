/*
 * Hosts a landscape two-tab screen for one asset: the first tab runs AssetHistoryCard and the
 * second UpcommingWorkorder, each launched with the same ASSETID extra taken from the starting
 * intent. Tab titles are styled white at size 15, and the selected tab's title is drawn red, both
 * at start and on every tab switch.
 */
package com.ellaren.v3.asset;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.ellaren.v3.R;

public class AssetTabActivity extends TabActivity{
	/**
	 * Asset key read from the launching intent; the same value is passed to both tab activities.
	 */
	String assetid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asset_history_fragment_main);
		
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 
		 assetid = getIntent().getExtras().getString("ASSETID");
		 
		 Resources res = getResources(); // Resource object to get Drawables
			TabHost tabHost = getTabHost();  // The activity TabHost
			Intent intent;  // Intent for the history card tab

			// Create an Intent to launch an Activity for each tab
			intent = new Intent().setClass(this, AssetHistoryCard.class);
			intent.putExtra("ASSETID", assetid);
			intent.setClass(this, AssetHistoryCard.class);

			Intent workOrderIntent = new Intent().setClass(this, UpcommingWorkorder.class);
			workOrderIntent.putExtra("ASSETID", assetid);
			workOrderIntent.setClass(this, UpcommingWorkorder.class);

			// Initialize a TabSpec for each tab and add it to the TabHost
			TabHost.TabSpec ISTab = tabHost.newTabSpec("History Card").setIndicator("History Card", res.getDrawable(R.drawable.icon_open)).setContent(intent);
			
			// Tabs are indexed in the order they are added, so History Card is index 0 and List Of
			// Work Order is index 1; the tag strings given to newTabSpec are what onTabChanged
			// receives.
			TabHost.TabSpec IITab = tabHost.newTabSpec("List of Work Order").setIndicator("List Of Work Order", res.getDrawable(R.drawable.icon_close)).setContent(workOrderIntent);
			
			tabHost.addTab(ISTab); // Adding ISTab tab
			tabHost.addTab(IITab); // Adding IITab tab
			tabHost.setCurrentTab(0);
			
			TabHost tabs = getTabHost();
			// Each tab indicator holds its label in the view with id android.R.id.title, which is
			// cast to TextView here and in the listener below.
			for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
				TextView tv = (TextView) tabs.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);

				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(15);
			}
			// On every switch all titles are first reset to white, then only the newly current tab
			// is turned red, so exactly one title is red at a time.
			tabHost.setOnTabChangedListener(new OnTabChangeListener() {

				@Override
				public void onTabChanged(String arg0) {
					TabHost tabHost = getTabHost();
					for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
						TextView tv = (TextView) tabHost.getTabWidget()
								.getChildAt(i).findViewById(android.R.id.title);

						tv.setTextColor(Color.parseColor("#ffffff"));
						tv.setTextSize(15);
					}
					TextView tv = (TextView) tabHost.getCurrentTabView()
							.findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#FF0000"));
					tv.setTextSize(15);
				}
			});
			// The listener fires only on later switches, so the tab selected at start (index 0) is
			// turned red by hand here.
			int tab_pos = tabHost.getCurrentTab();
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(tab_pos)
					.findViewById(android.R.id.title);

			tv.setTextColor(Color.RED);
			tv.setTextSize(15);

			tabHost.setCurrentTab(0);
		
		
	}
	@Override
	public void onBackPressed() {
		finish();
	}
}
