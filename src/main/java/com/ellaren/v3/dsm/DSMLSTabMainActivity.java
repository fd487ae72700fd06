/*
 * Shows the open and closed DSMLS lists as two pages of a ViewPager tied to a TabLayout. The user
 * id, name and division from the starting intent are read once in onCreate and held in fields, and
 * the back button carries them to DSMLSAssetWoCount.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ellaren.v3.R;

/**
 * Hosts two swipeable tabs, the open and the closed DSMLS lists, under one back button.
 */
public class DSMLSTabMainActivity extends AppCompatActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    Button bt_back_DSMLS_TabActivity;
    String username,userid,division;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmlstab_main);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        bt_back_DSMLS_TabActivity = (Button)findViewById(R.id.bt_back_DSMLS_TabActivity);

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The two listeners link both ways: swiping moves the tab indicator, and tapping a tab
        // moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));


        // Expects the starting intent to carry extras; without any, getExtras returns null and
        // this line throws.
        Bundle extras = getIntent().getExtras();
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bt_back_DSMLS_TabActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the asset list of the chosen location.
                Intent myIntent = new Intent(DSMLSTabMainActivity.this,DSMLSAssetWoCount.class);
                myIntent.putExtra("USERID", userid);
                myIntent.putExtra("DIVISION", division);
                myIntent.putExtra("USERNAME", username);
                DSMLSTabMainActivity.this.startActivity(myIntent);
                // Finishing removes this screen, so the asset list replaces it rather than
                // stacking on top.
                finish();
            }
        });
    }

    /**
     * Builds the fragment for each page on demand: position 0 is the open list and 1 is the closed
     * list.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new dsmlstab1open();
                case 1:
                    return new dsmlstab2close();
            }
            // Not reached while getCount returns 2, which limits positions to 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * The back key is ignored. The screen is left through its back button.
     */
    @Override
    public void onBackPressed() {

    }
}
