/*
 * Tab host with two swipeable pages: a ViewPager fed by SectionsPagerAdapter, with TabLayout
 * listeners wired in both directions so swipes and tab taps stay in step. The DIVISION, USERID and
 * USERNAME extras are read only so the back button can pass them to DSMOSAssetWoCount. The system
 * back key is ignored.
 */
package com.ellaren.v3.dsm;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellaren.v3.R;

public class DSMOSTabMainActivity extends AppCompatActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    Button bt_back_DSMOS_TabActivity;
    String username,userid,division;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmostab_main);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        bt_back_DSMOS_TabActivity = (Button)findViewById(R.id.bt_back_DSMOS_TabActivity);

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Both listeners are needed: the first moves the tab indicator on a swipe, and the second
        // turns the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));


        Bundle extras = getIntent().getExtras();
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bt_back_DSMOS_TabActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(DSMOSTabMainActivity.this,DSMOSAssetWoCount.class);
                myIntent.putExtra("USERID", userid);
                myIntent.putExtra("DIVISION", division);
                myIntent.putExtra("USERNAME", username);
                DSMOSTabMainActivity.this.startActivity(myIntent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    /**
     * Position 0 gives dsmostab1open and position 1 gives dsmostab2close. Any other position
     * returns null, which the pager does not ask for because getCount is 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return new dsmostab1open();
                case 1:
                    return new dsmostab2close();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        public PlaceholderFragment() {
        }

        /**
         * Stores the section number in the fragment's arguments, which onCreateView later formats
         * into the label.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_dsmostab_main, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            // Needs the arguments set by newInstance; a fragment made with only the constructor
            // has none here.
            textView.setText(getString(R.string.section_format, getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }
    }


    /**
     * The empty body discards the system back key; only bt_back_DSMOS_TabActivity leaves this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }
}
