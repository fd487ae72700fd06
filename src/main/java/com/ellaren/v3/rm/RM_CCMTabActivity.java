/*
 * Shows a two-tab R&M analysis screen for the user named in the launching intent: an Open tab runs
 * RM_CCMWorkorders and a Closed tab runs RM_CCMClosedActivity. onCreate reads USERID, DIVISION and
 * USERNAME from the intent and queries the local database once for a contract and locality. It
 * then hands all five values to both tab activities as extras. The heading button returns to
 * LocalityWithCount, and the system back action is swallowed.
 */
package com.ellaren.v3.rm;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class RM_CCMTabActivity extends TabActivity {

    /**
     * Opened in onCreate and closed in onDestroy, so the helper stays open for the whole life of
     * the screen.
     */
    DBAdapter myDbHelper;
    /**
     * contractid and localityid stay null when the query returns no rows, and in that case both
     * tabs receive null CONTRACTID and LOCALITYID extras.
     */
    String userid,division,username,contractid,localityid;
    TextView list_heading;
    Button bt_back_tab_hda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__ccmtab);

        //*********get Intent values
        Bundle bundle=getIntent().getExtras();
        userid=bundle.getString("USERID");
        division=bundle.getString("DIVISION");
        username=bundle.getString("USERNAME");

        myDbHelper=new DBAdapter(RM_CCMTabActivity.this);
        myDbHelper.open();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );


        Resources res = getResources(); //resource handle
        TabHost tabHost = getTabHost();
        Intent intent;

        // the last row's contract and locality are used for both tabs
        Cursor cs_locationWiseWorkOrders_Count=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        // moveToFirst returns false on an empty cursor, so the loop body never runs and the fields
        // keep their previous values.
        if (cs_locationWiseWorkOrders_Count.moveToFirst()){
            do {
                contractid=cs_locationWiseWorkOrders_Count.getString(cs_locationWiseWorkOrders_Count.getColumnIndex("ContractID"));
                localityid=cs_locationWiseWorkOrders_Count.getString(cs_locationWiseWorkOrders_Count.getColumnIndex("LocalityID"));
            }while (cs_locationWiseWorkOrders_Count.moveToNext());
        }
        cs_locationWiseWorkOrders_Count.close();

        //********set Heading
        list_heading= (TextView) findViewById(R.id.list_heading);
        list_heading.setText("  R&M ANALYSIS ");


        //*********back to locality list page
        bt_back_tab_hda=(Button)findViewById(R.id.bt_back_tab_hda);
        // The only way out of this screen: it reopens the locality list with WORKORDER_TYPE
        // "RM_ANALYSIS" plus the user extras, and finish() drops this screen from the back stack.
        bt_back_tab_hda.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RM_CCMTabActivity.this,LocalityWithCount.class);
                i.putExtra("WORKORDER_TYPE", "RM_ANALYSIS");
                i.putExtra("USERID", userid);
                i.putExtra("USERNAME", username);
                i.putExtra("DIVISION", division);
                startActivity(i);
                finish();
            }
        });

        //******Intent for page move
        intent = new Intent(this,RM_CCMWorkorders.class);
        intent.putExtra("USERID", userid);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERNAME", username);
        intent.putExtra("CONTRACTID", contractid);
        intent.putExtra("LOCALITYID", localityid);
        // Redundant with the constructor's class argument; the target stays RM_CCMWorkorders.
        intent.setClass(this, RM_CCMWorkorders.class);

        Intent intent2 = new Intent(this,RM_CCMClosedActivity.class);
        intent2.putExtra("USERID", userid);
        intent2.putExtra("DIVISION", division);
        intent2.putExtra("USERNAME", username);
        intent2.putExtra("CONTRACTID", contractid);
        intent2.putExtra("LOCALITYID", localityid);
        intent2.setClass(this, RM_CCMClosedActivity.class);

        //********build tabs
        TabHost.TabSpec spec = tabHost.newTabSpec("Open").setIndicator("Open",res.getDrawable(R.drawable.icon_open)).setContent(intent);
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Closed").setIndicator("Closed",res.getDrawable(R.drawable.icon_close)).setContent(intent2);

        // Tabs get indexes in the order they are added, so Open is index 0 and Closed is 1, and
        // setCurrentTab(0) starts on Open.
        tabHost.addTab(spec);
        tabHost.addTab(spec2);
        tabHost.setCurrentTab(0);

    }

    //********disable back funciton
    @Override
    public void onBackPressed() {
        return;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled by returning true, and any other key returns false
        // so it is left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that arrives before onCreate has assigned the helper.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

}
