/*
 * Hosts the open and closed execution work order lists as two swipeable tabs. onCreate opens the
 * database, loads the preference file, and reads user id, division and name from the launching
 * intent. It then builds the tabs, whose fragments come from MyFragmentPagerAdapter. A back press
 * does not leave the screen; the on-screen back button reopens LocalityWithCount with the same
 * user details, and onDestroy closes the database opened here.
 */
package com.ellaren.v3.rm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;
import com.ellaren.v3.rm.RMFragments.Close_RMExecutionFrag;
import com.ellaren.v3.rm.RMFragments.Open_RMExecutionFrag;

public class RM_BDMSwipeTabAct extends AppCompatActivity  {

	private Toolbar toolbar;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	Button bt_back_tab_execution;
	Context context;
	String userid, division, username,contractid,localityid;
	DBAdapter myDbHelper;
	ProgressDialog pDialog;
	SharedPreferences sharedpreferences;
	/**
	 * Preference file name and keys; code that writes these values has to use the same names.
	 */
	public static final String mypreference = "LocalityWithCount";
	public static final String UserID = "SetUserID";
	public static final String UserName = "SetUserName";
	public static final String DivisionID = "SetDivisionID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmswipe_tab);

		context = this;
		myDbHelper=new DBAdapter(context);
		myDbHelper.open();
		// Must run before the preference reads below, which use the sharedpreferences field it
		// sets.
		DoSharedprefernceInit();
		Bundle bundle = getIntent().getExtras();
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");
		username = bundle.getString("USERNAME");

		// These preference values are held in locals only; the fields keep the intent values, and
		// those are what the back button forwards.
		String name = sharedpreferences.getString(UserName, "");
		String userid = sharedpreferences.getString(UserID, "");
		String division = sharedpreferences.getString(DivisionID, "");

		InitUI();
	}

	private void DoSharedprefernceInit() {
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
	}

	private void InitUI() {

		bt_back_tab_execution = (Button) findViewById(R.id.bt_back_tab_execution);
		tabLayout = (TabLayout) findViewById(R.id.rmexecutiontab);
		ViewPager pager = (ViewPager) findViewById(R.id.rmexecutionViewpager);
		pager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager()));
		tabLayout.setupWithViewPager(pager);
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		bt_back_tab_execution.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent s = new Intent(RM_BDMSwipeTabAct.this.context,
						LocalityWithCount.class);
				// Tags the request with the RM_EXECUTION work order type, along with the user
				// details taken from the intent.
				s.putExtra("WORKORDER_TYPE", "RM_EXECUTION");
				s.putExtra("USERID", userid);
				s.putExtra("USERNAME", username);
				s.putExtra("DIVISION", division);
				startActivity(s);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled after the default processing; every other key is reported as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		// Closes the database connection opened in onCreate.
		myDbHelper.close();
		super.onDestroy();
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Two pages, so getItem and getPageTitle are asked only for positions 0 and 1.
		 */
		final int PAGE_COUNT = 2;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Position 0 is the open list and 1 the closed list; each call builds a new fragment,
			// and the adapter calls it only when that page has none yet.
			if (position == 0) {
				return new Open_RMExecutionFrag();
			} else if(position == 1) {
				return new Close_RMExecutionFrag();
			}

			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = new String();
			if (position == 0) {
				title = " Open ";
			} else if (position == 1) {
				title = " Closed ";
			} else if (position == 2) {
				title = " Stand-By ";
			}
			return title;
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}
	}

}
