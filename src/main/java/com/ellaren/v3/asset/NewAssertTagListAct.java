/*
 * Shows the tag-mapping progress screen: a two-tab pager of un-mapped and mapped tags, a step bar
 * at step 2 of 6 and a "mapped / overall" counter read from the local database. onCreate loads the
 * user name, user ID and division ID from the "LocalityWithCount" preferences. InitUI then wires
 * the views and calls GetToatlMappedCount once to fill the counter. The layout's back button
 * returns to AssertMappingAct with those three values and finishes this activity, while the system
 * back key is consumed without leaving.
 */
package com.ellaren.v3.asset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.AssetFragment.MappingTagListFrag;
import com.ellaren.v3.asset.AssetFragment.ReplaceTagListFrag;

import ir.neo.stepbarview.StepBarView;

public class NewAssertTagListAct extends AppCompatActivity {

    private Context context;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    DBAdapter myDbHelper;
    Button bt_tagcount_assetlist,bt_back_mappinglist;
    TextView tv_tagcount_assetlist;
    SharedPreferences msharedPreferences;
    /**
     * Name of the private preferences file; the three key fields below index into it, and each
     * Get_ field holds what was read, or an empty string when the key is absent.
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName",UserID = "SetUserID",DivisionID = "SetDivisionID";
    String Get_UserName="",Get_UserID="",Get_DivisionID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_assert_tag_list);
        context = this;
        myDbHelper= new DBAdapter(context);
        msharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName,"");
        Get_UserID = msharedPreferences.getString(UserID,"");
        Get_DivisionID = msharedPreferences.getString(DivisionID,"");
        InitUI();
    }

    private void InitUI() {

        // The step bar only displays progress: it is fixed at step 2 of 6 and the view is disabled
        // so taps cannot move it.
        StepBarView stepBarView=(StepBarView)findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(2);
        stepBarView.setReachedStep(2);
        stepBarView.setMaxCount(6);
        stepBarView.setEnabled(false);

        bt_tagcount_assetlist = (Button)findViewById(R.id.bt_tagcount_assetlist);
        tv_tagcount_assetlist = (TextView)findViewById(R.id.tv_tagcount_assetlist);
        bt_back_mappinglist = (Button)findViewById(R.id.bt_back_mappinglist);

        tabLayout = (TabLayout) findViewById(R.id.taglistab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.taglisViewpager);
        // The adapter supplies the two tag-list fragments; setupWithViewPager then builds one tab
        // per page from the adapter's page titles.
        MyFragmentPagerAdapter adapter =new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // set listener
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        bt_back_mappinglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the mapping screen with the identity values read from preferences,
                // and finishes so this screen is not left on the back stack.
                Intent intent = new Intent(NewAssertTagListAct.this.context, AssertMappingAct.class);
                intent.putExtra("USERID", NewAssertTagListAct.this.Get_UserID);
                intent.putExtra("DIVISION", NewAssertTagListAct.this.Get_DivisionID);
                intent.putExtra("USERNAME", NewAssertTagListAct.this.Get_UserName);
                startActivity(intent);
                finish();
            }
        });

        GetToatlMappedCount();
    }

    /**
     * Counts are the number of rows each cursor returns, not a value read from a column. For
     * example, 3 mapped rows out of 10 overall give "3 / 10 Mapped" on the button and "3 / 10" in
     * the text view. An SQLException shows its message in a toast and leaves both views unchanged.
     */
    private void GetToatlMappedCount() {

        try {
            myDbHelper.open();
            // GET OVERALL TAG COUNT
            Cursor OverallCounttag = myDbHelper.getOverallTagCount();
            int TotalOverallCount;
            if(OverallCounttag.getCount() > 0) {
                TotalOverallCount =  OverallCounttag.getCount();
            }
            else {
                TotalOverallCount =  0;
            }

            // Each cursor is closed as soon as its row count is taken, before the next query runs.
            OverallCounttag.close();

            // GET MAPPED TAG COUNT
            Cursor MappedCounttag = myDbHelper.getMappedTagCount();
            int TotalMappedCount;
            if(MappedCounttag.getCount() > 0) {
                TotalMappedCount =  MappedCounttag.getCount();
            }
            else {
                TotalMappedCount =  0;
            }

            MappedCounttag.close();

            String Totalcounter = String.valueOf(TotalMappedCount) + " / " + String.valueOf(TotalOverallCount) ;
            bt_tagcount_assetlist.setText(Totalcounter+" Mapped");
            tv_tagcount_assetlist.setText(Totalcounter);

        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : "+mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * FragmentPagerAdapter creates pages on demand; getCount limits positions to 0 and 1, so the
     * pager never requests the null or empty-title branches.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                // Position 0 is the un-mapped list and position 1 the mapped list; the titles in
                // getPageTitle follow the same order.
                return new MappingTagListFrag();
            } else if (position == 1) {
                return new ReplaceTagListFrag();
            } else
                return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title = new String();

            if (position == 0) {
                title =  "Un-Mapped Taglist";
            } else if (position == 1) {
                title = "Mapped Taglist";
            }

            return title;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key code 4 is the Android back key: it is passed to the superclass and then reported as
        // handled. Every other key returns false, so this activity does not handle it.
        if(keyCode == 4) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

}
