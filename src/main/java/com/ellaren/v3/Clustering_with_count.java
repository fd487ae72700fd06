/*
 * Shows localities with their open work-order counts for the work-order type passed in the intent,
 * and routes the user on from there. onCreate reads the user details and type from the extras,
 * binds a cursor from getLocalityWise_Workorder_Count to the list, and installs a click handler. A
 * tap replaces the stored contract and locality selection in the MaintaincontractlocalityID table
 * and opens the RM or HD tab screen that matches the type. The DBAdapter field is shared by
 * onCreate, the click handler and onDestroy, which closes the list's cursor and then the helper.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.hd.HD_BDMTabActivity;
import com.ellaren.v3.hd.HD_CCMTabActivity;
import com.ellaren.v3.rm.RM_BDMTabActivity;
import com.ellaren.v3.rm.RM_CCMTabActivity;

// Activity class to show Locality wise Counts
public class Clustering_with_count extends Activity {

    String userid, username, division, contractid, localityid;

    // Creating DBAdapter Object
    DBAdapter myDbHelper;
    ListView listview_localityWise_Order;
    /**
     * Selects both the query run in onCreate and the screen opened on a tap; the list only gets
     * rows when it is one of RM_ANALYSIS, RM_EXECUTION, HD_ANALYSIS or HD_EXECUTION.
     */
    String WorkorderType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_clustering_with_count);

        //Reference to listview design
        listview_localityWise_Order = (ListView) findViewById(R.id.listview_localitywisecountmain);

        //DbAdapter Object
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        //Get intent data
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras and a WORKORDER_TYPE value, since both are
        // dereferenced below without a null check.
        WorkorderType = extras.getString("WORKORDER_TYPE");
        userid = extras.getString("USERID");
        username = extras.getString("USERNAME");
        division = extras.getString("DIVISION");
        contractid = extras.getString("CONTRACTID");
        localityid = extras.getString("LOCALITYID");

        // The four branches are identical except for the type string handed to the query. The
        // ANALYSIS checks are case-sensitive while the EXECUTION checks ignore case, so for
        // example rm_execution loads rows but rm_analysis leaves the list without an adapter and
        // empty.
        if (WorkorderType.equals("RM_ANALYSIS")) {

            String[] from = new String[]{"LocalityID", "ContractID", "LocalityName", "ContractName", "OpenCount"};

            // Swaps in a newly opened helper; the cursor returned below belongs to it, and
            // onDestroy closes that cursor before closing this helper.
            myDbHelper.close();
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            // The cursor must provide the five columns named in from, plus an _id column, which
            // CursorAdapter requires.
            Cursor c = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);
            // Columns map to views by position: LocalityID and ContractID fill the two id views
            // read back on a tap, LocalityName and ContractName fill line1 and line2, and
            // OpenCount fills the count view.
            SimpleCursorAdapter cur = new SimpleCursorAdapter(this, R.layout.activity_locality_wise_workorder_listview_item_design, c, from,
                    new int[]{R.id.locality_wise_workorder_localityid, R.id.locality_wise_workorder_contractid, R.id.line1,
                            R.id.line2, R.id.locality_wise_workorder_count});

            listview_localityWise_Order.setAdapter(cur);

        } else if (WorkorderType.equalsIgnoreCase("RM_EXECUTION")) {

            String[] from = new String[]{"LocalityID", "ContractID", "LocalityName", "ContractName", "OpenCount"};

            myDbHelper.close();
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            Cursor c = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);
            SimpleCursorAdapter cur = new SimpleCursorAdapter(this, R.layout.activity_locality_wise_workorder_listview_item_design, c, from,
                    new int[]{R.id.locality_wise_workorder_localityid, R.id.locality_wise_workorder_contractid, R.id.line1,
                            R.id.line2, R.id.locality_wise_workorder_count});

            listview_localityWise_Order.setAdapter(cur);
        } else if (WorkorderType.equals("HD_ANALYSIS")) {

            String[] from = new String[]{"LocalityID", "ContractID", "LocalityName", "ContractName", "OpenCount"};

            myDbHelper.close();
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            Cursor c = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);
            SimpleCursorAdapter cur = new SimpleCursorAdapter(this, R.layout.activity_locality_wise_workorder_listview_item_design, c, from,
                    new int[]{R.id.locality_wise_workorder_localityid, R.id.locality_wise_workorder_contractid, R.id.line1,
                            R.id.line2, R.id.locality_wise_workorder_count});

            listview_localityWise_Order.setAdapter(cur);

        } else if (WorkorderType.equalsIgnoreCase("HD_EXECUTION")) {

            String[] from = new String[]{"LocalityID", "ContractID", "LocalityName", "ContractName", "OpenCount"};

            myDbHelper.close();
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            Cursor c = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);
            SimpleCursorAdapter cur = new SimpleCursorAdapter(this, R.layout.activity_locality_wise_workorder_listview_item_design, c, from,
                    new int[]{R.id.locality_wise_workorder_localityid, R.id.locality_wise_workorder_contractid, R.id.line1,
                            R.id.line2, R.id.locality_wise_workorder_count});

            listview_localityWise_Order.setAdapter(cur);
        }

        listview_localityWise_Order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ids are read from the tapped row's bound text views rather than from the
                // cursor, so they are whatever text the adapter wrote there.
                TextView localityText = (TextView) view.findViewById(R.id.locality_wise_workorder_localityid);
                String localityId = localityText.getText().toString();
                TextView contractText = (TextView) view.findViewById(R.id.locality_wise_workorder_contractid);
                String contractId = contractText.getText().toString();

                myDbHelper.open();
                //Deleting the old contact and locality selected and entering the new selection
                String delete_Old_Localitymain_contractid = "delete from MaintaincontractlocalityID";
                // Clearing the whole table first keeps it to a single row holding the current
                // contract and locality. The intents below carry no ids, so this table is the only
                // route by which the selection leaves this screen.
                myDbHelper.commondelete(delete_Old_Localitymain_contractid);

                //Inserting the contract id and selected location id
                myDbHelper.insert_contractid_localiyid_for_locationWise_WO_Count(contractId, localityId);

                // These are separate ifs rather than else-if, but the four constants differ even
                // when case is ignored, so at most one screen starts per tap; an unknown type
                // stores the selection and stays here.
                if (WorkorderType.equalsIgnoreCase("RM_ANALYSIS")) {

                    Intent ta = new Intent(Clustering_with_count.this, RM_CCMTabActivity.class);
                    ta.putExtra("USERID", userid);
                    ta.putExtra("USERNAME", username);
                    ta.putExtra("DIVISION", division);

                    startActivity(ta);
                    // Finishing removes this list from the back stack, so leaving the tab screen
                    // does not return here.
                    finish();
                }
                if (WorkorderType.equalsIgnoreCase("RM_EXECUTION")) {

                    Intent ta = new Intent(Clustering_with_count.this, RM_BDMTabActivity.class);
                    ta.putExtra("USERID", userid);
                    ta.putExtra("USERNAME", username);
                    ta.putExtra("DIVISION", division);
                    startActivity(ta);
                    finish();

                }
                if (WorkorderType.equalsIgnoreCase("HD_ANALYSIS")) {

                    Intent ta = new Intent(Clustering_with_count.this, HD_CCMTabActivity.class);
                    ta.putExtra("USERID", userid);
                    ta.putExtra("USERNAME", username);
                    ta.putExtra("DIVISION", division);
                    startActivity(ta);
                    finish();
                }

                if (WorkorderType.equalsIgnoreCase("HD_EXECUTION")) {
                    Intent ta = new Intent(Clustering_with_count.this, HD_BDMTabActivity.class);
                    ta.putExtra("USERID", userid);
                    ta.putExtra("USERNAME", username);
                    ta.putExtra("DIVISION", division);
                    startActivity(ta);
                    finish();

                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Closes the adapter's cursor before the helper it came from; if no branch in onCreate set
        // an adapter, getAdapter returns null and this step is skipped.
        if (listview_localityWise_Order.getAdapter() instanceof SimpleCursorAdapter) {
            Cursor c = ((SimpleCursorAdapter) listview_localityWise_Order.getAdapter()).getCursor();
            if (c != null) c.close();
        }
        myDbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The last matching type wins; unknown types go back with an empty type
            String selectedType = "";

            if (WorkorderType.equalsIgnoreCase("RM_ANALYSIS"))
                selectedType = "RM_ANALYSIS";
            if (WorkorderType.equalsIgnoreCase("RM_EXECUTION"))
                selectedType = "RM_EXECUTION";
            if (WorkorderType.equalsIgnoreCase("HD_ANALYSIS"))
                selectedType = "HD_ANALYSIS";
            if (WorkorderType.equalsIgnoreCase("HD_EXECUTION"))
                selectedType = "HD_EXECUTION";
            // Passes the canonical spelling, so for example a screen opened with rm_execution
            // sends RM_EXECUTION back.
            Intent ta = new Intent(Clustering_with_count.this, LocalityWithCount.class);
            ta.putExtra("DIVISION", division);
            ta.putExtra("USERID", userid);
            ta.putExtra("USERNAME", username);
            ta.putExtra("WORKORDER_TYPE", selectedType);

            startActivity(ta);
            finish();
            // Called right after startActivity and finish, so the bottom_in and top_out animations
            // replace the default transition.
            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

        }
        // The super result is returned for Back as well, so the default Back handling still runs
        // after the new screen has been started.
        return super.onKeyDown(keyCode, event);
    }


}
