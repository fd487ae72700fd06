/*
 * Reads the three user extras, keeps the soft keyboard hidden, and binds a three-page pager to the
 * tab strip so that tabs and pages move together. PPMFragmentPagerAdapter picks each page's
 * fragment by position. The back button rebuilds a LocalityWithCount intent with work order type
 * "PPM" and the same user extras, then finishes this screen.
 */
package com.ellaren.v3.ppm;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

/**
 * Hosts the PPM work orders of the selected contract and locality as swipeable tabs: open,
 * closed and the progress chart. The tabs read the user extras from this screen's intent.
 */
public class TesttabActivity extends AppCompatActivity {
    String userid, username, division;
    Button bt_back_ppm_tab;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testtab);

        // Extras must be present, since getExtras returns null otherwise; the values are kept in
        // fields for the back button's intent.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("USERID");
        division = bundle.getString("DIVISION");
        username = bundle.getString("USERNAME");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bt_back_ppm_tab = (Button) findViewById(R.id.bt_back_ppm_tab);
        tabLayout = (TabLayout) findViewById(R.id.ppmtab);
        viewPager = (ViewPager) findViewById(R.id.ppmViewpager);
        viewPager.setAdapter(new PPMFragmentPagerAdapter(getSupportFragmentManager()));
        // The adapter is set first so that setupWithViewPager can create one tab per page, titled
        // from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        bt_back_ppm_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TesttabActivity.this, LocalityWithCount.class);
                intent.putExtra("WORKORDER_TYPE", "PPM");
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DIVISION", division);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass and reported handled; other keys return false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Back is disabled; bt_back_ppm_tab leads to LocalityWithCount.
     */
    @Override
    public void onBackPressed() {
    }

    class PPMFragmentPagerAdapter extends FragmentPagerAdapter {
        public PPMFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a page it has no fragment for yet, so
            // each call builds a new instance; any position other than 0 and 1, in practice 2,
            // gives the status page.
            if (position == 0)
                return new OWOrder_PPMFragment();
            else if (position == 1)
                return new ppmtab2close();
            else
                return new ppmtab3standby();
        }

        @Override
        public int getCount() {
            // Must match the branches of getItem and getPageTitle: three pages, at positions 0 to
            // 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return " Open ";
            else if (position == 1)
                return " Closed ";
            return " Status ";
        }
    }
}
