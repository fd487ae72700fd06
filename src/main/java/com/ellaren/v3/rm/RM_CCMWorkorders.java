/*
 * Lists the open R&M work orders for one user, contract and locality, and lets the user filter
 * them or open one. onCreate queries the database with the intent's values and binds the rows to a
 * ListView through a SimpleCursorAdapter. A ViewBinder on that adapter turns PriorityName into a
 * flag image and a coloured label. The search icon's dialog only records a search type in sum; the
 * query runs later, in the text watcher on the search field. Each edit re-queries with the typed
 * text, installs a new adapter that reuses the first one's binder, and closes the cursor it
 * replaced. A row tap stores location data for the chosen work order and opens RM_CCMDetails.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_CCMWorkorders extends Activity {

    DBAdapter myDbHelper;

    ListView ccmworkorder;

    EditText ccmsearch;

    ImageView searchicon;

    /**
     * contractid and localityid from the intent drive only the first query; the text watcher reads
     * its own contract and locality from the database on every edit.
     */
    String division, userid, username, contractid,localityid;

    /**
     * Paired by position with toView, so both arrays must stay the same length and order.
     * PriorityName appears twice so that both the flag image and the priority label get a callback
     * in the ViewBinder.
     */
    static String fromColumn[] = new String[]{"WorkOrderNo", "ComplaintNature", "ComplainerName",
            "BuildingName", "MobileNo", "WorkOrderDate",
            "BDMWorkOrderID", "PriorityName", "AssetID",
            "PriorityName"};



    /**
     * The list-row view ids. ccmid and ccmassetid receive BDMWorkOrderID and AssetID, which the
     * row-click handler later reads back as text.
     */
    int toView[] = new int[]{R.id.ccmworkorder, R.id.workorderrmccm_natureofwork, R.id.ccmcomplain, R.id.ccmbuilding
            , R.id.ccmwo_frequency, R.id.ccmdate, R.id.ccmid, R.id.ccmflage, R.id.ccmassetid, R.id.priority_rmccm};

    // selected search type: 1 WO no, 2 building, 3 nature of work, 4 maintenance type, 5 frequency
    String sum = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__ccmworkorders);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        // getExtras() is read without a null check, so this activity expects to be started with an
        // intent that carries these extras.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("USERID");
        division = bundle.getString("DIVISION");
        username = bundle.getString("USERNAME");
        contractid = bundle.getString("CONTRACTID");
        localityid = bundle.getString("LOCALITYID");

        ccmworkorder = (ListView) findViewById(R.id.ccmworkorderlist);

        ccmsearch = (EditText) findViewById(R.id.ccmworkorder);

        searchicon = (ImageView) findViewById(R.id.ccmworkorder_search_open_wo);


        myDbHelper = new DBAdapter(RM_CCMWorkorders.this);
        myDbHelper.open();

        // The adapter takes over this cursor; it is closed only when a search edit replaces the
        // adapter.
        Cursor cs = myDbHelper.rm_ccmworkorder_WithParam(userid,contractid,localityid);

        final SimpleCursorAdapter ccmworkorder_adapter = new SimpleCursorAdapter(RM_CCMWorkorders.this,R.layout.activity_rmccmworkorderslist,cs,fromColumn,toView);
        try{
            // Returning true from setViewValue means the binder has filled the view itself.
            // Returning false lets SimpleCursorAdapter apply its default binding for that column.
            ccmworkorder_adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

                    // The flag view is an ImageView, so default text binding can't fill it and the
                    // binder sets a drawable instead.
                    if(view.getId() == R.id.ccmflage){

                        String priority = cursor.getString(cursor.getColumnIndex("PriorityName"));

                        int rate ;

                        // Both the suffixed and the plain spellings are accepted, and anything
                        // else falls to 0. For example, "MEDIUM-2" gives rate 2 and the medium
                        // button image, and "LOW-1" gives rate 0 and the open image.
                        if(priority.equals("HIGH-3") || priority.equals("HIGH")){
                            rate = 1;
                        }else if(priority.equals("MEDIUM-2") || priority.equals("MEDIUM")){
                            rate = 2;
                        }else{
                            rate = 0;
                        }

                        ImageView image = (ImageView) view;
                        switch (rate) {
                            case 2:
                                image.setImageDrawable(getResources().getDrawable(R.drawable.button_back_medium));

                                break;
                            case 1:
                                image.setImageDrawable(getResources().getDrawable(R.drawable.button_back_high));
                                break;
                            case 0:
                                image.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
                                break;
                        }
                        // Returning true stops the adapter from also trying to bind PriorityName
                        // into this view.
                        return true;
                    }

                    else  if(view.getId() == R.id.priority_rmccm){

                        // This uses the same three-way mapping as the flag, so the label and the
                        // image of one row always agree. For example, "HIGH-3" shows the text HIGH
                        // in the high colour.
                        String priority = cursor.getString(cursor.getColumnIndex("PriorityName"));

                        int rate ;
                        if(priority.equals("HIGH-3") || priority.equals("HIGH")){
                            rate = 1;
                        }else if(priority.equals("MEDIUM-2") || priority.equals("MEDIUM")){
                            rate = 2;
                        }else{
                            rate = 0;
                        }

                        TextView text = (TextView) view;
                        switch (rate) {

                            case 2:
                                text.setText("MEDIUM");
                                text.setTextColor(getResources().getColor(R.color.medium));
                                break;
                            case 1:
                                text.setText("HIGH");
                                text.setTextColor(getResources().getColor(R.color.high));
                                break;
                            case 0:
                                text.setText("LOW");
                                text.setTextColor(getResources().getColor(R.color.open));
                                break;
                        }
                        return true;
                    }
                    else {
                        // Every other column takes the adapter's default binding of the cursor's
                        // string into its TextView.
                        return false;
                    }
                }


            });

        }catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
        // The ListView now holds this adapter; afterTextChanged gets it back through getAdapter()
        // to reuse its ViewBinder and close its cursor.
        ccmworkorder.setAdapter(ccmworkorder_adapter);

        ccmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ids are read from the tapped row's hidden views rather than from the cursor,
                // so they reflect whatever adapter is currently shown.
                TextView wo_ccmid = (TextView) view.findViewById(R.id.ccmid);
                String ccmid = wo_ccmid.getText().toString();

                TextView wo_assetid = (TextView) view.findViewById(R.id.ccmassetid);
                String assetid = wo_assetid.getText().toString();


                myDbHelper.open();
                // The helper is opened again before the update, and the location for this work
                // order is set before the details screen starts.
                myDbHelper.setRMCCMWOlatitudeLongitude(ccmid);

                Intent intent = new Intent(RM_CCMWorkorders.this, RM_CCMDetails.class);
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);

                startActivity(intent);
                // finish() drops the list, so leaving the details screen doesn't come back to this
                // instance.
                finish();
            }
        });


        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap of the search icon; the radio buttons exist
                // only inside it, so they are looked up after setContentView.
                final Dialog dialog = new Dialog(RM_CCMWorkorders.this);
                dialog.setTitle("WorkOrder Search Type");
                dialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
                dialog.show();
                RadioButton radio_wo = (RadioButton) dialog.findViewById(R.id.radio_search_wono);

                RadioButton radio_building = (RadioButton) dialog.findViewById(R.id.radio_search_building);
                RadioButton radio_natureofwork = (RadioButton) dialog.findViewById(R.id.radio_search_now);
                RadioButton radio_maintenancetype = (RadioButton) dialog.findViewById(R.id.radio_search_maintenancetype);
                RadioButton radio_frequency = (RadioButton) dialog.findViewById(R.id.radio_search_frequency);

                // Pre-checks the button for the current sum, so reopening the dialog shows the
                // last choice. Its initial value "1" checks the work-order-number option.
                if (sum.equalsIgnoreCase("1")) {
                    radio_wo.setChecked(true);
                } else if (sum.equalsIgnoreCase("2")) {
                    radio_building.setChecked(true);
                } else if (sum.equalsIgnoreCase("3")) {
                    radio_natureofwork.setChecked(true);
                } else if (sum.equalsIgnoreCase("4")) {
                    radio_maintenancetype.setChecked(true);
                } else if (sum.equalsIgnoreCase("5")) {
                    radio_frequency.setChecked(true);
                }

                radio_wo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a type only updates sum and the hint; the list isn't
                        // re-filtered until the search text next changes.
                        sum = "1";
                        ccmsearch.setHint("WorkOrder No Search...");
                        dialog.cancel();
                    }
                });

                radio_building.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sum = "2";
                        ccmsearch.setHint("Building Search...");
                        dialog.cancel();

                    }
                });

                radio_natureofwork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sum = "3";
                        ccmsearch.setHint("Nature of Work Search...");
                        dialog.cancel();

                    }
                });

                radio_maintenancetype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sum = "4";
                        ccmsearch.setHint("Maintenance Type Search");
                        dialog.cancel();


                    }
                });
                radio_frequency.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sum = "5";
                        ccmsearch.setHint("Frequency Search");
                        dialog.cancel();

                    }
                });

            }
        });

        ccmsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current adapter is taken before it is replaced, so its cursor can be closed
                // and its ViewBinder reused.
                SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) ccmworkorder.getAdapter();
                Cursor oldCursor = oldAdapter.getCursor();
                myDbHelper.open();

                String mCONTRACTID = "";
                String mLOCALITYID = "";
                // Each single quote is doubled, the form SQL string literals use for an embedded
                // quote; for example it's becomes it''s.
                String mFilterValue = s.toString().replaceAll("'", "''");

                // This repeats the tab screen's lookup and keeps the last row's ContractID and
                // LocalityID. With no rows, both stay as the empty strings set above rather than
                // null.
                Cursor cs_locationWiseWorkOrders_Count=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
                if (cs_locationWiseWorkOrders_Count.moveToFirst()){
                    do {
                        mCONTRACTID=cs_locationWiseWorkOrders_Count.getString(cs_locationWiseWorkOrders_Count.getColumnIndex("ContractID"));
                        mLOCALITYID=cs_locationWiseWorkOrders_Count.getString(cs_locationWiseWorkOrders_Count.getColumnIndex("LocalityID"));
                    }while (cs_locationWiseWorkOrders_Count.moveToNext());
                }
                cs_locationWiseWorkOrders_Count.close();


                // sum selects the column key passed to the filter query: 1 WO_NO, 2 Building, 3
                // Natureofwork, 4 MaintenanceType, 5 Frequency.
                if (sum.equals("1")) {

                    Cursor cs = myDbHelper.rm_ccmworkorderFilter_With_ContractID_LocalityID(mFilterValue,userid,mCONTRACTID,mLOCALITYID,"WO_NO");
                    // The filtered adapters take the ViewBinder of the adapter they replace, so
                    // ccmflage and priority_rmccm bind as in the first list.
                    SimpleCursorAdapter ccmworkorder_adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist, cs, fromColumn, toView);
                    ccmworkorder_adapter.setViewBinder(oldAdapter.getViewBinder());
                    ccmworkorder.setAdapter(ccmworkorder_adapter);

                } else if (sum.equals("2")) {

                    Cursor cs = myDbHelper.rm_ccmworkorderFilter_With_ContractID_LocalityID(mFilterValue,userid,mCONTRACTID,mLOCALITYID,"Building");
                    SimpleCursorAdapter ccmworkorder_adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist, cs, fromColumn, toView);
                    ccmworkorder_adapter.setViewBinder(oldAdapter.getViewBinder());
                    ccmworkorder.setAdapter(ccmworkorder_adapter);

                } else if (sum.equals("3")) {

                    Cursor cs = myDbHelper.rm_ccmworkorderFilter_With_ContractID_LocalityID(mFilterValue,userid,mCONTRACTID,mLOCALITYID,"Natureofwork");
                    SimpleCursorAdapter ccmworkorder_adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist, cs, fromColumn, toView);
                    ccmworkorder_adapter.setViewBinder(oldAdapter.getViewBinder());
                    ccmworkorder.setAdapter(ccmworkorder_adapter);

                } else if (sum.equals("4")) {

                    Cursor cs = myDbHelper.rm_ccmworkorderFilter_With_ContractID_LocalityID(mFilterValue,userid,mCONTRACTID,mLOCALITYID,"MaintenanceType");
                    SimpleCursorAdapter ccmworkorder_adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist, cs, fromColumn, toView);
                    ccmworkorder_adapter.setViewBinder(oldAdapter.getViewBinder());
                    ccmworkorder.setAdapter(ccmworkorder_adapter);
                } else if (sum.equals("5")) {
                    Cursor cs = myDbHelper.rm_ccmworkorderFilter_With_ContractID_LocalityID(mFilterValue,userid,mCONTRACTID,mLOCALITYID,"Frequency");
                    SimpleCursorAdapter ccmworkorder_adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_rmccmworkorderslist, cs, fromColumn, toView);
                    ccmworkorder_adapter.setViewBinder(oldAdapter.getViewBinder());
                    ccmworkorder.setAdapter(ccmworkorder_adapter);
                }
                // The old cursor is closed only after the list has switched to the new adapter, so
                // the ListView never binds rows from a closed cursor.
                if (oldCursor != null) {
                    oldCursor.close();
                }
            }
        });
    }

    //**********disable back button
    @Override
    public void onBackPressed() {
        // Back does nothing here; leaving works only by opening a work order or through the tab
        // screen's button.
        return;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed with true, and any other key returns false so it goes to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }


}
