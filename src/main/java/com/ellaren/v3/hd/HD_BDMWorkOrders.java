/*
 * Shows the user's work orders from the local database in a list, loaded by user, contract and
 * locality taken from the launching intent. A ViewBinder turns each row's priority into a coloured
 * flag image and a HIGH, MEDIUM or LOW label, while other columns bind as plain text. Typing in
 * the search box re-queries the database using the search type chosen in a radio dialog and held
 * in sum, then swaps in a fresh adapter that keeps the same binder. Tapping a row passes its ids
 * to HD_BDMDetails and finishes this screen.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class HD_BDMWorkOrders extends Activity {
    /**
     * Opened in onCreate, opened again before each later query or update, and kept for the life of
     * the activity.
     */
    DBAdapter myDbHelper;
    ListView bdmworkorder;
    String division,userid,username,contractid,localityid;
    EditText bdmsearch;
    /**
     * Search type chosen in the dialog, "1" to "5" for work order number, building, nature of
     * work, maintenance type and frequency. It starts at "1", so typing searches by work order
     * number before any choice is made.
     */
    String sum="1";
    ImageView searchicon;

    /**
     * Paired by position with toView, so both arrays need the same length and order. "status"
     * appears twice: the first copy fills bdmstatus as text, and the second only gives
     * priority_bdm a slot, whose text the ViewBinder replaces. periority goes to the bdmflage
     * image view, which only the binder can fill.
     */
    static String[] fromColumn = new String[]{"workorderno","complainnature","complainername","contactnumber","workorderdate","bdmid","periority","building","assetid","status","status"};
    /**
     * bdmid, workorderbdm and assetid must stay bound here, because the item click reads its ids
     * back from the text of these views.
     */
    int[] toView = new int[]{R.id.workorderbdm,R.id.workorderrmbdm_natureofwork,R.id.complain,R.id.bdmwo_frequency,R.id.msrdate,R.id.bdmid,R.id.bdmflage,R.id.bdmbuilding,R.id.assetid,R.id.bdmstatus,R.id.priority_bdm};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rm__bdmwork_orders);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            contractid = extras.getString("CONTRACTID");
            localityid = extras.getString("LOCALITYID");

        }
        bdmworkorder = (ListView)findViewById(R.id.bdmworkorderlist);

        bdmsearch = (EditText)findViewById(R.id.bdmsearch);
        searchicon = (ImageView)findViewById(R.id.rm_bdm_workorder_search_open_wo);
        myDbHelper =new DBAdapter(this);
        myDbHelper.open();

        // The first load uses the contract and locality from the intent, while the search path
        // takes them from a separate query.
        Cursor cursor = myDbHelper.hd_bdmworkorder_With_Param(userid,contractid,localityid);

        final SimpleCursorAdapter adapter =   new SimpleCursorAdapter(HD_BDMWorkOrders.this, R.layout.activity_bdmworkordersitem, cursor, fromColumn, toView);
        bdmworkorder.setAdapter(adapter);

        try{
            // Handles only the two priority views. Returning true tells the adapter the view is
            // filled, and returning false for any other view lets the adapter bind the column as
            // text.
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){

                public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex){
                    int Priority=2;

                    // Maps the priority to a flag: "HIGH-3" or "HIGH" gives 1, "MEDIUM-2" or
                    // "MEDIUM" gives 2, and any other value, such as "LOW" or "high", gives 0 and
                    // the open drawable, since matching is exact and case-sensitive.
                    if(aView.getId()==R.id.bdmflage){

                        String per =  aCursor.getString(aCursor.getColumnIndex("periority"));
                        if(per.equals("HIGH-3") || per.equals("HIGH"))
                        {Priority=1;}
                        else if(per.equals("MEDIUM-2") || per.equals("MEDIUM"))
                        {Priority=2;}
                        else{
                            Priority=0;}

                        ImageView imageView = (ImageView) aView;
                        switch(Priority){
                            case 0:imageView.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));break;
                            case 1:imageView.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));break;
                            case 2:imageView.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));break;
                        }
                        // Without true here, the default binding would treat the priority text as
                        // an image resource or URI.
                        return true;}

                    else if (aView.getId() == R.id.priority_bdm) {

                        String per =  aCursor.getString(aCursor.getColumnIndex("periority"));
                        if(per.equals("HIGH-3") || per.equals("HIGH"))
                        {Priority=1;}
                        else if(per.equals("MEDIUM-2") || per.equals("MEDIUM"))
                        {Priority=2;}
                        else{
                            Priority=0;}

                        TextView tv_priority = (TextView) aView;

                        switch(Priority){
                            case 0:tv_priority.setText(("LOW")); tv_priority.setTextColor(getResources().getColor(R.color.open));break;
                            case 1:tv_priority.setText(("HIGH")); tv_priority.setTextColor(getResources().getColor(R.color.high));break;
                            case 2:tv_priority.setText(("MEDIUM")); tv_priority.setTextColor(getResources().getColor(R.color.medium));break;
                        }
                        return true;

                    } else {
                        return false;
                    }
                } });
        }
        catch(Exception e){
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
        bdmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The ids come from the tapped row's text views, so they match whichever adapter
                // the list currently shows.
                String bdmid = ((TextView)view.findViewById(R.id.bdmid)).getText().toString();
                String workorderno = ((TextView)view.findViewById(R.id.workorderbdm)).getText().toString();
                String assetid =   ((TextView)view.findViewById(R.id.assetid)).getText().toString();

                // For example, work order 1234 becomes "No.1234".
                String rmbdmNo = "No."+workorderno;
                myDbHelper.open();
                // This update runs on the UI thread before the intent is built, so it completes
                // before the details screen starts.
                myDbHelper.setHDBDMWOlatitudeLongitude(bdmid);


                Intent intent = new Intent(HD_BDMWorkOrders.this,HD_BDMDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("RMBDMID",bdmid);
                bundle.putString("RMBDMNO",rmbdmNo);
                bundle.putString("ASSETID",assetid);
                bundle.putString("DIVISION", division);
                bundle.putString("USERID", userid);
                bundle.putString("USERNAME", username);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing means this list is not kept underneath the details screen.
                finish();
            }
        });

        // Opens a five-button dialog for the search type, with the button for the current sum
        // pre-checked.
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(HD_BDMWorkOrders.this);
                dialog.setTitle("WorkOrder Search Type");
                dialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
                dialog.show();
                RadioButton r1 = (RadioButton) dialog.findViewById(R.id.radio_search_wono);
                RadioButton r2 = (RadioButton) dialog.findViewById(R.id.radio_search_building);
                RadioButton r3 = (RadioButton) dialog.findViewById(R.id.radio_search_now);
                RadioButton r4 = (RadioButton) dialog.findViewById(R.id.radio_search_maintenancetype);
                RadioButton r5 = (RadioButton) dialog.findViewById(R.id.radio_search_frequency);
                if(sum.equalsIgnoreCase("1"))
                {
                    r1.setChecked(true);
                }
                else if(sum.equalsIgnoreCase("2"))
                {
                    r2.setChecked(true);
                }
                else if(sum.equalsIgnoreCase("3"))
                {
                    r3.setChecked(true);
                }
                else if(sum.equalsIgnoreCase("4"))
                {
                    r4.setChecked(true);
                }
                else if(sum.equalsIgnoreCase("5"))
                {
                    r5.setChecked(true);
                }
                // Each button stores its type in sum, updates the hint and closes the dialog. The
                // new type takes effect only on the next text change, and the list already shown
                // is not re-queried.
                r1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        sum="1";
                        bdmsearch.setHint("WorkOrder No Search...");
                        dialog.cancel();
                    }});
                r2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        sum="2";
                        bdmsearch.setHint("Building Search...");
                        dialog.cancel();
                    }});
                r3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        sum="3";
                        bdmsearch.setHint("Nature of Work Search...");
                        dialog.cancel();
                    }});
                r4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        sum="4";
                        bdmsearch.setHint("Maintenance Type Search");
                        dialog.cancel();
                    }});
                r5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        sum="5";
                        bdmsearch.setHint("Frequency Search");
                        dialog.cancel();
                    }});
            }
        });


        bdmsearch.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, including deletions and clearing the box, so each keystroke
            // makes two queries and builds a new adapter.
            public void afterTextChanged(Editable s) {

                myDbHelper.open();
                // The contract and locality for filtering come from this query, not from the
                // intent extras used by the first load.
                Cursor cursor_contractlocality = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();

                String ContractID="";
                String LocalityID ="";



                // Only the last row's ContractID and LocalityID survive the loop. With no rows
                // both stay "", and the cursor is closed either way.
                if (cursor_contractlocality.moveToFirst()) {
                    do {
                        ContractID = cursor_contractlocality.getString(cursor_contractlocality.getColumnIndex("ContractID"));
                        LocalityID = cursor_contractlocality.getString(cursor_contractlocality.getColumnIndex("LocalityID"));

                    } while (cursor_contractlocality.moveToNext());
                }
                cursor_contractlocality.close();




                // Single quotes are doubled, as SQL string literals require, so typing it's is
                // passed on as it''s.
                String  searchtext = s.toString().replaceAll("'", "''");

                // The branches differ only in the column key given to the filter query. A sum
                // outside "1" to "5" leaves the list as it is.
                if(sum.equalsIgnoreCase("1"))
                {
                    Cursor bdmworkslist_filter = myDbHelper.hd_bdmworkorderFilter_With_ContractID_LocalityID(searchtext,userid, ContractID, LocalityID, "WO_NO");


                    // Each new adapter takes over the list's current ViewBinder, and the cursor of
                    // the adapter it replaces is closed.
                    SimpleCursorAdapter adapter_one =   new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, bdmworkslist_filter, fromColumn, toView);

                    swapListAdapter(adapter_one);

                }
                else if(sum.equalsIgnoreCase("2"))
                {

                    Cursor bdmworkslist_filter = myDbHelper.hd_bdmworkorderFilter_With_ContractID_LocalityID(searchtext,userid, ContractID, LocalityID, "Building");


                    SimpleCursorAdapter adapter_one =   new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, bdmworkslist_filter, fromColumn, toView);

                    swapListAdapter(adapter_one);
                }
                else if(sum.equalsIgnoreCase("3"))
                {

                    Cursor bdmworkslist_filter = myDbHelper.hd_bdmworkorderFilter_With_ContractID_LocalityID(searchtext,userid,ContractID, LocalityID,"NatureofWork");


                    SimpleCursorAdapter adapter_one =   new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, bdmworkslist_filter, fromColumn, toView);

                    swapListAdapter(adapter_one);

                }
                else if(sum.equalsIgnoreCase("4"))
                {
                    Cursor bdmworkslist_filter = myDbHelper.hd_bdmworkorderFilter_With_ContractID_LocalityID(searchtext,userid, ContractID, LocalityID, "MaintenanceType");


                    SimpleCursorAdapter adapter_one =   new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, bdmworkslist_filter, fromColumn, toView);

                    swapListAdapter(adapter_one);
                }
                else if(sum.equalsIgnoreCase("5"))
                {

                    Cursor bdmworkslist_filter = myDbHelper.hd_bdmworkorderFilter_With_ContractID_LocalityID(searchtext,userid, ContractID, LocalityID, "Frequency");

                    SimpleCursorAdapter adapter_one =   new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem, bdmworkslist_filter, fromColumn, toView);

                    swapListAdapter(adapter_one);
                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The cast needs the list's current adapter to be a SimpleCursorAdapter, which holds because
     * only such adapters are set on it in this class. The new adapter is attached before the old
     * cursor is released, so the list is never bound to a closed cursor.
     */
    private void swapListAdapter(SimpleCursorAdapter newAdapter) {
        SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) bdmworkorder.getAdapter();
        newAdapter.setViewBinder(oldAdapter.getViewBinder());
        bdmworkorder.setAdapter(newAdapter);
        oldAdapter.changeCursor(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return  true;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to the superclass and is reported as handled, and every other key
        // returns false so this method does not consume it.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            super.onKeyDown(keyCode, event);
            return true;
        }

        return false;
    }
}
