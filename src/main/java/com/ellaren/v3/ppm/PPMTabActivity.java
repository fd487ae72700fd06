/*
 * Builds a three-tab screen for planned maintenance work orders and shows status counts above the
 * tabs. onCreate reads the division and user extras, looks up a contract and locality ID pair in
 * the local database, and counts `ppm` rows for that pair by status into pending, completed and
 * all totals. The database is opened and closed within onCreate. The three extras are passed to
 * each of the three child activities hosted as tabs. Tab titles are drawn white with the selected
 * one in red, and the tab-change listener reapplies these colours on every switch.
 */
package com.ellaren.v3.ppm;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class PPMTabActivity extends TabActivity {
    /**
     * Both IDs keep the values from the last cursor row read in onCreate, and every count query
     * filters on this pair.
     */
    String contractid,localityid;
    /**
     * Counts are kept as strings because they go straight into TextViews.
     */
    String ppmpending,ppmcompleted,all;
    DBAdapter myDbHelper;
    String userid,username,division;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        division= extras.getString("DIVISION");
        userid= extras.getString("USERID");
        username= extras.getString("USERNAME");
        setContentView(R.layout.activity_ppmtab);

        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // If the cursor has several rows, each one overwrites the two IDs, so only the last row's
        // pair is used. If it has no rows, both IDs stay null and string concatenation writes the
        // text null into every query below.
        Cursor cursor = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (cursor.moveToFirst()) {
            do {
                contractid = cursor.getString(cursor.getColumnIndex("ContractID"));
                localityid = cursor.getString(cursor.getColumnIndex("LocalityID"));
            } while(cursor.moveToNext());
        }
        cursor.close();
        // An empty status string marks a proposed row, which is one of the three parts of the
        // pending total.
        String Query4="SELECT  * FROM  ppm where status = '' and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
        int ppmProposedcount=myDbHelper.commonCount(Query4);

        String Query5="SELECT  * FROM  ppm where status = 'InProgress' and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
        int ppmInprogresscount = myDbHelper.commonCount(Query5);

        String Query6="SELECT  * FROM  ppm where status = 'StandBy' and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
        int ppmStandBycount = myDbHelper.commonCount(Query6);

        // Pending is the sum of proposed, InProgress and StandBy rows. For example, 3 proposed, 2
        // InProgress and 1 StandBy gives 6.
        int ppmpendingcount=ppmProposedcount+ppmInprogresscount+ppmStandBycount;
        ppmpending=Integer.toString(ppmpendingcount);

        // Completed counts both completed and defect rows together.
        String Query8="SELECT  * FROM  ppm where status in  ('completed' , 'defect')  and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
        int ppmcompletedcount = myDbHelper.commonCount(Query8);
        ppmcompleted=Integer.toString(ppmcompletedcount);

        // This query has no status filter. All therefore also includes rows whose status is in
        // neither the pending nor the completed group, so it can exceed their sum.
        String Query9="SELECT  * FROM  ppm where  contractid = '" + contractid + "' and localityid = '" + localityid + "'";
        int ppmallcount = myDbHelper.commonCount(Query9);
        // The helper is closed after the last count, so nothing below this line may use myDbHelper
        // without reopening it.
        myDbHelper.close();
        all=Integer.toString(ppmallcount);

        TextView pdg_count = (TextView) findViewById(R.id.pendingcount);
        TextView cls_count = (TextView) findViewById(R.id.closecount);
        TextView all_count = (TextView) findViewById(R.id.allcount);

        pdg_count.setText(ppmpending);
        cls_count.setText(ppmcompleted);
        all_count.setText(all);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Resources res = getResources(); // Resource object to get Drawables

        /** TabHost will have Tabs */
        final TabHost tabHost = getTabHost();

        /** create the tabcontent */
        Intent pendingIntent = new Intent(this, PPMWorkorderActivity.class);
        // Each tab activity receives the same DIVISION, USERID and USERNAME extras that this
        // activity was started with.
        pendingIntent.putExtra("DIVISION", division);
        pendingIntent.putExtra("USERID", userid);
        pendingIntent.putExtra("USERNAME", username);
        pendingIntent.setClass(this, PPMWorkorderActivity.class);

        /** create the tabcontent */
        Intent closedIntent = new Intent(this, PPMClosedActivity.class);
        closedIntent.putExtra("DIVISION", division);
        closedIntent.putExtra("USERID", userid);
        closedIntent.putExtra("USERNAME", username);
        closedIntent.setClass(this, PPMClosedActivity.class);

        /** create the tabcontent */
        Intent statusIntent = new Intent(this, ChartActivity.class);
        statusIntent.putExtra("DIVISION", division);
        statusIntent.putExtra("USERID", userid);
        statusIntent.putExtra("USERNAME", username);
        statusIntent.setClass(this, ChartActivity.class);

        /** create the tabspec */
        TabHost.TabSpec specpending = tabHost.newTabSpec("Open")
                .setIndicator("Open", res.getDrawable(R.drawable.icon_open))
                .setContent(pendingIntent);
        // Each spec uses the same string for its tag and its visible label. The tab change
        // listener receives this tag as its argument.
        TabHost.TabSpec specclosed = tabHost.newTabSpec("Closed")
                .setIndicator("Closed", res.getDrawable(R.drawable.icon_close))
                .setContent(closedIntent);
        TabHost.TabSpec specstatus = tabHost.newTabSpec("Status")
                .setIndicator("Status", res.getDrawable(R.drawable.icon_chart))
                .setContent(statusIntent);

        /** add tabcontent to tabhost */
        tabHost.addTab(specpending);
        // The order of addTab fixes the tab indexes: Open is 0, Closed is 1 and Status is 2.
        tabHost.addTab(specclosed);
        tabHost.addTab(specstatus);

        // This first selection happens before the change listener is registered, so the red
        // highlight for tab 0 is set by hand further down.
        tabHost.setCurrentTab(0);

        /** set tab text color and size */
        TabWidget tabWidget = tabHost.getTabWidget();
        int j;
        // Every title starts white at size 15, and only the selected tab is recoloured after this
        // loop.
        for (j = 0; j < tabWidget.getChildCount(); j++) {
            View v = tabWidget.getChildAt(j);
            TextView tv = (TextView) v.findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setTextSize(15);
        }

        /** tab change listener */
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String arg0) {

                // The listener first resets every tab title to white, then paints the current one
                // red. This means only one tab is ever red after a switch.
                TabHost tabHost = getTabHost();
                TabWidget tabWidget = tabHost.getTabWidget();
                int i;
                for (i = 0; i < tabWidget.getChildCount(); i++) {
                    View v = tabWidget.getChildAt(i);
                    TextView tv = (TextView) v.findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setTextSize(15);
                }

                /** change tab text color and size */
                TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title);
                tv.setTextColor(Color.parseColor("#FF0000"));
                tv.setTextSize(15);

            }
        });

        /** get the current tab */
        int currentTab = tabHost.getCurrentTab();
        // The title view is found through the widget child at the current index, using the
        // platform's android.R.id.title ID inside the tab indicator.
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(currentTab).findViewById(android.R.id.title);
        tv.setTextColor(Color.RED);
        tv.setTextSize(15);


        tabHost.setCurrentTab(0);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Key handling is passed straight to TabActivity unchanged.
        return super.onKeyDown(keyCode, event);
    }

}
