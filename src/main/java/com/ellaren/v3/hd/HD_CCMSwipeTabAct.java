/*
 * Shows a three-page swipeable screen whose pages are fragments for open, closed and standby
 * analysis, with a tab strip whose labels come from the pager adapter. onCreate opens the database
 * helper, loads the preferences store and reads the user id, division and user name from the
 * launching intent, then InitUI wires up the pager and the back button; onDestroy closes the
 * helper. The three intent values are kept in fields so the back button can pass them on to
 * LocalityWithCount with the work-order type "HD_ANALYSIS" before this activity finishes. The
 * hardware back key is swallowed, so the layout's button is the way out.
 */
package com.ellaren.v3.hd;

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
import com.ellaren.v3.hd.HDFragments.CloseAnalysisFrag;
import com.ellaren.v3.hd.HDFragments.OpenAnalysisFrag;
import com.ellaren.v3.hd.HDFragments.StandByAnalysisFrag;

public class HD_CCMSwipeTabAct extends AppCompatActivity {
    private TabLayout tabLayout;
    /**
     * Opened in onCreate and closed in onDestroy, so it stays open for the activity's whole life.
     */
    DBAdapter myDbHelper;
    String userid, username, division, contractid, localityid;
    Context context;
    ProgressDialog pDialog;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file that sharedpreferences reads; the three constants below are
     * keys inside it.
     */
    public static final String mypreference = "LocalityWithCount";
    public static final String UserName = "SetUserName";
    public static final String UserID = "SetUserID";
    public static final String DivisionID = "SetDivisionID";
    Button bt_back_tab_analysis;

    private ViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_hd__ccmswipe_tab );

        context = this;

        myDbHelper = new DBAdapter(context);
        myDbHelper.open();

        DoSharedprefernceInit();

        // getExtras returns null when the intent has no extras, so callers must supply USERID,
        // DIVISION and USERNAME or the next line throws.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("USERID");
        division = bundle.getString("DIVISION");
        username = bundle.getString("USERNAME");

        // A missing key falls back to the empty string.
        String UserFName = sharedpreferences.getString(UserName, "");
        String UserRole_ID = sharedpreferences.getString(UserID, "");
        String DivisionName = sharedpreferences.getString(DivisionID, "");

        InitUI();

    }

    private void InitUI() {
        bt_back_tab_analysis = (Button) findViewById(R.id.bt_back_tab_analysis);
        tabLayout = (TabLayout) findViewById(R.id.hdanalysistab);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.hdanalysisViewpager);
        // The adapter must be set before setupWithViewPager, which builds one tab per page and
        // takes each label from getPageTitle.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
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


        bt_back_tab_analysis.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passes on the user id, name and division received in onCreate; finishing
                // afterwards takes this screen off the back stack.
                Intent myIntent = new Intent(context, LocalityWithCount.class);
                myIntent.putExtra("WORKORDER_TYPE", "HD_ANALYSIS");
                myIntent.putExtra("USERID", userid);
                myIntent.putExtra("USERNAME", username);
                myIntent.putExtra("DIVISION", division);
                startActivity(myIntent);
                HD_CCMSwipeTabAct.this.finish();
            }

        });
    }

    private void DoSharedprefernceInit() {
        // MODE_PRIVATE limits the file to this app.
        sharedpreferences = getSharedPreferences( mypreference,
                Context.MODE_PRIVATE );

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, and the super call still lets the framework see the key;
        // the back action it leads to ends in the empty onBackPressed below. Any other key returns
        // false without reaching the superclass handler.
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

    /**
     * Creates each page's fragment on demand; positions 0, 1 and 2 map to open, closed and standby
     * analysis, in the same order as the titles in getPageTitle.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
 public MyFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return new OpenAnalysisFrag();

            else if (position ==1)
                return new CloseAnalysisFrag();
            else if (position ==2)
                return new StandByAnalysisFrag();

            // Reached only for a position outside 0 to 2, which the pager does not request while
            // getCount returns 3.
            return null;
        }

        @Override
        public int getCount() {
            // If this count changes, getItem and getPageTitle each need a matching branch, or the
            // new pages get null fragments and blank titles.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Starts empty, so a position with no branch gets a blank tab label; the spaces around
            // each word pad the label on its tab.
            String title = new String();
            if (position == 0)
                title = " Open ";
            else if (position == 1)
                title = " Closed ";

            else if (position == 2)
                title = " Standby ";
            return title;
        }

    }
}
