/*
 * Hosts three child activities in a classic TabHost: open work orders, closed work orders and a
 * status screen, each started from an intent built here. onCreate reads the user id, division and
 * user name from the launching intent, opens the database helper and reads a contract id and
 * locality id from a cursor before it builds the tab intents, so those ids are already set when
 * the open and closed tabs receive them. Tab labels are restyled on every tab change so that only
 * the current one is red. The layout's back button returns to LocalityWithCount and finishes this
 * activity, the hardware back key is swallowed, and onDestroy closes the helper.
 */
package com.ellaren.v3.hd;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class HD_CCMTabActivity extends TabActivity
{
	DBAdapter myDbHelper;
	String userid, username, division, contractid, localityid;
	Button bt_back_tab_hda;
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {


		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_rm__ccmtab );
		// The intent must carry extras, because getExtras returns null otherwise and the next line
		// throws.
		Bundle bundle = getIntent().getExtras();
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");
		username = bundle.getString("USERNAME");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		// Keeps the soft keyboard hidden when this window takes focus.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

		Resources ressources = getResources();
		TabHost tabHost = getTabHost();

		// Each row overwrites contractid and localityid, so after the loop they hold the last
		// row's values; rows (C1, L1) then (C2, L2) leave C2 and L2. With no rows both stay null,
		// and the child tabs receive null extras.
		Cursor c = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		if ( c.moveToFirst() )
		{
			do
			{
				contractid = c.getString( c.getColumnIndex( "ContractID" ) );
				localityid = c.getString( c.getColumnIndex( "LocalityID" ) );
			} while ( c.moveToNext() );
		}
		// Closed as soon as it has been read, since only the two strings are kept.
		c.close();

		bt_back_tab_hda = (Button) findViewById(R.id.bt_back_tab_hda);
		bt_back_tab_hda.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Passes on the user id, name and division this screen received; finishing
                // afterwards takes this screen off the back stack.
                Intent myIntent = new Intent(HD_CCMTabActivity.this, LocalityWithCount.class);
                myIntent.putExtra("WORKORDER_TYPE", "HD_ANALYSIS");
                myIntent.putExtra( "USERID", userid);
        		myIntent.putExtra( "USERNAME", username);
        		myIntent.putExtra( "DIVISION", division);
                startActivity(myIntent);
        		HD_CCMTabActivity.this.finish();
            }

        });

		// Built after the cursor loop so that CONTRACTID and LOCALITYID carry the values read
		// above; the status intent below gets only the user id, division and name.
		Intent intentOpen = new Intent(this, HD_CCM_OpenWorkorders.class);
		intentOpen.putExtra( "USERID", userid);
		intentOpen.putExtra( "DIVISION", division);
		intentOpen.putExtra( "USERNAME", username);
		intentOpen.putExtra( "CONTRACTID", contractid);
		intentOpen.putExtra( "LOCALITYID", localityid);
		intentOpen.setClass( this, HD_CCM_OpenWorkorders.class );

		Intent intentClosed = new Intent(this, HD_CCMClosedActivity.class);
		intentClosed.putExtra( "USERID", userid);
		intentClosed.putExtra( "DIVISION", division);
		intentClosed.putExtra( "USERNAME", username);
		intentClosed.putExtra( "CONTRACTID", contractid);
		intentClosed.putExtra( "LOCALITYID", localityid);
		intentClosed.setClass( this, HD_CCMClosedActivity.class );

		Intent intentStatus = new Intent(this, HD_CCMStatus_Activity.class);
		intentStatus.putExtra( "DIVISION", division);
		intentStatus.putExtra( "USERID", userid);
		intentStatus.putExtra( "USERNAME", username);
		intentStatus.setClass( this, HD_CCMStatus_Activity.class );

		// Each tab's content is a whole activity started by its intent; tag strings such as "Open"
		// are what onTabChanged receives as tabId.
		TabSpec Unassigned = tabHost.newTabSpec("Open").setIndicator("Open",ressources.getDrawable( R.drawable.icon_open )).setContent(intentOpen);
		TabSpec assigned = tabHost.newTabSpec("Closed").setIndicator("Closed",ressources.getDrawable( R.drawable.icon_close )).setContent(intentClosed);
		TabSpec Status_Screen = tabHost.newTabSpec("Status").setIndicator("Status",ressources.getDrawable( R.drawable.icon_chart )).setContent(intentStatus);

		tabHost.addTab(Unassigned);
		tabHost.addTab(assigned);
		tabHost.addTab(Status_Screen);

		TabHost makeBoldTextForSelectedTab = getTabHost();
		// The default indicator layout holds each label in a TextView with android.R.id.title;
		// every label starts white at size 15.
		for(int i = 0; i<makeBoldTextForSelectedTab.getTabWidget().getChildCount(); i++ ) {
			TextView tv = (TextView)makeBoldTextForSelectedTab.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(15);
		}

		tabHost.setOnTabChangedListener(new OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId)
			{
				// Resets every label to white and then colors the current one red, so after any
				// switch only the selected tab is red.
				TabHost makeBoldTextForSelectedTab = getTabHost();
				for(int i = 0; i<makeBoldTextForSelectedTab.getTabWidget().getChildCount(); i++ )
				{
					TextView tv = (TextView)makeBoldTextForSelectedTab.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setTextSize(15);
				}
				TextView tv = (TextView) makeBoldTextForSelectedTab.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
				tv.setTextColor(Color.parseColor("#FF0000"));
				tv.setTextSize(15);
			}
		});
		// Adding the first tab made it current before the listener existed, so its red color is
		// applied here directly; getCurrentTab is 0 at this point.
		int iv = tabHost.getCurrentTab();
		TextView tv = (TextView) makeBoldTextForSelectedTab.getTabWidget().getChildAt( iv ).findViewById(android.R.id.title); //for Selected Tab
		tv.setTextColor( Color.RED );
		tv.setTextSize(15);
		tabHost.setCurrentTab(0);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back while the superclass still sees the event, and the back
		// action it leads to reaches the empty onBackPressed. Any other key returns false without
		// reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back is disabled here; the back button in the layout leads to LocalityWithCount.
	}

	@Override
	protected void onDestroy() {
		// The helper is closed before super.onDestroy, and the null check covers an onCreate that
		// failed before the helper was created.
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		super.onDestroy();
	}
}
