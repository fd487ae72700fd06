/*
 * Hosts three swipeable tabs of execution work orders (Open, Closed and Stand-By) backed by
 * fragments, under a TabLayout bound to a ViewPager. onCreate opens a DBAdapter, loads the
 * preference store, reads USERID, DIVISION and USERNAME from the launching intent, then builds the
 * UI. The on-screen back button is the way out: it returns to LocalityWithCount with those three
 * values and WORKORDER_TYPE HD_EXECUTION, while the hardware Back key is swallowed. The database
 * is closed in onDestroy.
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
import com.ellaren.v3.hd.HDFragments.CloseExecutionFrag;
import com.ellaren.v3.hd.HDFragments.OpenExecutionFrag;
import com.ellaren.v3.hd.HDFragments.StandByExecutionFrag;

public class HD_BDMSwipeTabAct extends AppCompatActivity{
    DBAdapter myDbHelper;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    Context context;
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preferences file; the three key constants below are read from it.
     */
    public static final String mypreference = "LocalityWithCount";
    public static final String DivisionID = "SetDivisionID";
    public static final String UserName = "SetUserName";
    public static final String UserID = "SetUserID";
    String userid, username,division,contractid ,localityid;
    ProgressDialog pDialog;
    Button bt_back_tab_execution;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_hd__bdmswipe_tab);

        context=this;
        myDbHelper=new DBAdapter(context);
        myDbHelper.open();
        DoSharedprefernceInit();

        // getExtras is used directly, so this screen expects to be launched with these extras; the
        // fields set here are what the back button forwards.
        Bundle b=getIntent().getExtras();
        userid=b.getString("USERID");
        division=b.getString("DIVISION");
        username=b.getString("USERNAME");

        // read stored values from preferences
        String uname = sharedpreferences.getString(UserName,"");
        String userid = sharedpreferences.getString(UserID,"");
        String divissonid = sharedpreferences.getString(DivisionID,"");

        InitUI();
    }
    private void InitUI(){

        bt_back_tab_execution=(Button)findViewById(R.id.bt_back_tab_execution);
        tabLayout=(TabLayout)findViewById(R.id.hdexecutiontab);
        viewPager= (ViewPager) findViewById(R.id.hdexecutionViewpager);
        // The support fragment manager holds the tab fragments; setupWithViewPager then creates
        // one tab per page and takes each label from getPageTitle.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty, so choosing a tab only switches the page through the
        // ViewPager link.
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
            @Override
            public void onClick(View v) {
                Intent noti=new Intent(context, LocalityWithCount.class);
                noti.putExtra("WORKORDER_TYPE","HD_EXECUTION");
                noti.putExtra("USERID",userid);
                noti.putExtra("USERNAME",username);
                noti.putExtra("DIVISION",division);
                startActivity(noti);
                // finish ends this screen so it does not stay under the locality list.
                finish();
            }
        });
    }

    private void DoSharedprefernceInit(){

        // MODE_PRIVATE limits the preferences file to this app.
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super starts tracking the key and true consumes it; the release then reaches
        // the empty onBackPressed, so Back does nothing here. Any other key returns false and
        // falls through to other handlers.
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
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

    /**
     * Pages are created by index on demand and kept by the fragment manager; getItem, getPageTitle
     * and getCount must agree on the 0 to 2 range.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int index) {
            // Index 0 gives Open, 1 gives Closed and 2 gives Stand-By; a getCount of 3 keeps the
            // index from ever reaching the null fallback.
            Fragment fragment = null;
            if(index==0) fragment=new OpenExecutionFrag();
            else if(index==1) fragment=new CloseExecutionFrag();
            else if(index==2) fragment=new StandByExecutionFrag();
            return fragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles carry a leading and a trailing space; a position outside 0 to 2 would get an
            // empty title.
            String title=new String();
            if(position==0)	title = " Open ";
            else if(position==1) title = " Closed ";
            else if(position==2) title = " Stand-By ";

            return title;
        }
        @Override
        public int getCount() {
            return 3;
        }
    }
}
