/*
 * Lists a user's closed work orders from the local database and narrows the list as the user types
 * in a search box. onCreate opens a DBAdapter and loads the first cursor for the user, contract
 * and locality passed in the launching intent. It binds that cursor through a SimpleCursorAdapter
 * whose binder draws the priority icon. A search-type dialog sets the shared searchType field,
 * which chooses the column that the next text change filters on. Each text change swaps in a new
 * adapter over a fresh cursor and closes the cursor it replaced; onDestroy closes whichever cursor
 * is current, then the database.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_BDMClosedWorkOrders extends Activity{
    DBAdapter myDbHelper;
    /**
     * All five are read from intent extras in onCreate; contractid and localityid scope only the
     * first query, while searches use contract and locality values read from the database.
     */
    String division, userid, username, contractid, localityid;
    ListView bdmworkorder;
    EditText bdmsearch;
    ImageView searchicon;
    /**
     * fromColumn and toView pair up by index, for example contactnumber with the bdmflage
     * ImageView, and every adapter in this class reuses both arrays, so they must keep the same
     * length and order.
     */
    static String[] fromColumn = new String[] {"workorderno","complainnature","complainername","periority","workorderdate","bdmid","contactnumber","building","assetid","status"};
    int[] toView = {R.id.workorderbdm, R.id.workorderrmbdm_natureofwork,R.id.complain,R.id.bdmwo_frequency,R.id.msrdate,R.id.bdmid,R.id.bdmflage,R.id.bdmbuilding,R.id.assetid,R.id.bdmstatus};
    /**
     * Holds "1" to "5", and the shown code assigns only those values; "1" filters on work order
     * number and matches the radio button preselected in the dialog.
     */
    String searchType="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmclosed);
        Bundle b = getIntent().getExtras();
        division = b.getString("DIVISION");
        userid = b.getString("USERID");
        username = b.getString("USERNAME");
        contractid = b.getString("CONTRACTID");
        localityid = b.getString("LOCALITYID");

        bdmworkorder =  (ListView)findViewById(R.id.bdmlistclosed);
        bdmsearch = (EditText)findViewById(R.id.bdmtxtSearchclosed);
        searchicon = (ImageView)findViewById(R.id.rm_bdm_closed_workorder_search_open_wo);
        myDbHelper = new DBAdapter(this);
        // The database must be open before the query below and before any search in the text
        // watcher.
        myDbHelper.open();

        // The adapter and list take over this cursor; it is closed either by the text watcher when
        // a search replaces it or by onDestroy.
        Cursor c = myDbHelper.rm_bdmcloseworkorder_With_Param(userid, contractid, localityid);
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,R.layout.activity_bdmworkordersitem, c, fromColumn, toView);
        try{
            // Adapters built in the search handler take this binder over from the list's current
            // adapter.
            dataAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Cursor cursor, int i) {
                    // Only the bdmflage view is handled here; returning false for every other view
                    // lets SimpleCursorAdapter bind its column as text.
                    if (view.getId() == R.id.bdmflage) {
                        // Maps the priority text to a code: "HIGH-3" or "HIGH" gives 1, "MEDIUM-2"
                        // or "MEDIUM" gives 2, and anything else, such as "LOW", stays 0.
                        String status = cursor.getString(cursor.getColumnIndex("periority"));
                        int priorityStatus=0;

                        if (status.equals("HIGH-3") || status.equals("HIGH")) {
                            priorityStatus = 1;
                        } else if (status.equals("MEDIUM-2") || status.equals("MEDIUM")) {
                            priorityStatus = 2;
                        }
                        ImageView image = (ImageView) view;
                        // Each of the three codes sets the same button_back_open drawable on the
                        // ImageView.
                        switch (priorityStatus) {
                            case 0:
                                image.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
                                break;
                            case 1:
                                image.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
                                break;
                            case 2:
                                image.setImageDrawable(getResources().getDrawable(R.drawable.button_back_open));
                                break;
                            default:
                                break;
                        }
                        // Returning true tells the adapter this view is already bound, so it does
                        // not hand the contactnumber string to setViewImage.
                        return true;
                    }
                    return false;
                }
            });

        }
        catch (Exception e){
            // A failure here is shown as a short toast, and the list still gets the adapter below,
            // just without the binder.
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
        }
        bdmworkorder.setAdapter(dataAdapter);

        bdmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only shows this toast; no other screen is opened.
                Toast.makeText(getApplicationContext(),"COMPLETED",Toast.LENGTH_SHORT).show();

            }
        });

        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap of the search icon, and its radio buttons are
                // preselected from the current searchType.
                final Dialog  dialog = new Dialog(RM_BDMClosedWorkOrders.this);
                dialog.setTitle("WorkOrder Search Type");
                dialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
                dialog.show();
                RadioButton radiobdmclosedwono = (RadioButton) dialog.findViewById(R.id.radio_search_wono);
                RadioButton radiobdmclosedbuilding = (RadioButton) dialog.findViewById(R.id.radio_search_building);
                RadioButton radiobdmclosednow = (RadioButton) dialog.findViewById(R.id.radio_search_now);
                RadioButton radiobdmclosedmantype = (RadioButton) dialog.findViewById(R.id.radio_search_maintenancetype);
                RadioButton radiobdmclosedfreq = (RadioButton) dialog.findViewById(R.id.radio_search_frequency);

                //GET THE CURRENTLY SEARCH_TYPE TO DETECTED RADIO-BUTTON selected
                if(searchType.equalsIgnoreCase("1")){
                    radiobdmclosedwono.setChecked(true);}
                else if(searchType.equalsIgnoreCase("2")){
                    radiobdmclosedbuilding.setChecked(true);}
                else if(searchType.equalsIgnoreCase("3")){
                    radiobdmclosednow.setChecked(true);}
                else if(searchType.equalsIgnoreCase("4")){
                    radiobdmclosedmantype.setChecked(true);}
                else if(searchType.equalsIgnoreCase("5")){
                    radiobdmclosedfreq.setChecked(true);}

                // Each radio click stores its type, updates the search box hint and closes the
                // dialog; the list is not filtered again until the text next changes.
                radiobdmclosedwono.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = "1";
                        bdmsearch.setHint("WorkOrder No Search...");
                        dialog.cancel();
                    }
                });
                radiobdmclosedbuilding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = "2";
                        bdmsearch.setHint("Building Search...");
                        dialog.cancel();
                    }
                });
                radiobdmclosednow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = "3";
                        bdmsearch.setHint("Nature of Work Search...");
                        dialog.cancel();
                    }
                });
                radiobdmclosedmantype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = "4";
                        bdmsearch.setHint("Maintenance Type Search");
                        dialog.cancel();
                    }
                });
                radiobdmclosedfreq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = "5";
                        bdmsearch.setHint("Frequency Search");
                        dialog.cancel();
                    }
                });
            }
        });

        bdmsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchText = "";
                // The current cursor and binder are read before the adapter is replaced, so the
                // cursor can be closed afterwards and the new adapter keeps the same priority icon
                // binding.
                Cursor oldCursor = ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor();
                SimpleCursorAdapter.ViewBinder binder = ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getViewBinder();
                //FETCHING CONTRACT-ID AND LOCALITY-ID
                String ClosedContractID = "";
                String ClosedLocalityID = "";
                // The loop keeps only the last row's ContractID and LocalityID; if the cursor is
                // empty, both stay empty strings and are passed to the filter query as they are.
                Cursor bdm_close_wo_count = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
                if (bdm_close_wo_count.moveToFirst()) {
                    do {
                        ClosedContractID = bdm_close_wo_count.getString(bdm_close_wo_count.getColumnIndex("ContractID"));
                        ClosedLocalityID = bdm_close_wo_count.getString(bdm_close_wo_count.getColumnIndex("LocalityID"));
                    } while (bdm_close_wo_count.moveToNext());
                }
                // This lookup cursor is closed as soon as its values are read, since only the two
                // strings are needed.
                bdm_close_wo_count.close();
                // Doubles each single quote, the SQL way to embed one in a quoted literal: O'Brien
                // becomes O''Brien.
                searchText = editable.toString().replaceAll("'", "''");
                // The five branches differ only in the final argument (WO_NO, Building,
                // NatureofWork, MaintenanceType, Frequency), and searchType holds one value, so at
                // most one of them runs; empty text still runs a query.
                if (searchType.equalsIgnoreCase("1")) {
                    Cursor c = myDbHelper.rm_bdmclosedworkorderFilter_With_ContratID_LocalityID(searchText, userid, ClosedContractID, ClosedLocalityID, "WO_NO");
                    SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem,
                            c, fromColumn, toView);
                    dataAdapter.setViewBinder(binder);
                    bdmworkorder.setAdapter(dataAdapter);
                }
                if (searchType.equalsIgnoreCase("2")) {
                    Cursor c = myDbHelper.rm_bdmclosedworkorderFilter_With_ContratID_LocalityID(searchText, userid, ClosedContractID, ClosedLocalityID, "Building");
                    SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem,
                            c, fromColumn, toView);
                    dataAdapter.setViewBinder(binder);
                    bdmworkorder.setAdapter(dataAdapter);
                }
                if (searchType.equalsIgnoreCase("3")) {
                    Cursor c = myDbHelper.rm_bdmclosedworkorderFilter_With_ContratID_LocalityID(searchText, userid, ClosedContractID, ClosedLocalityID, "NatureofWork");
                    SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem,
                            c, fromColumn, toView);
                    dataAdapter.setViewBinder(binder);
                    bdmworkorder.setAdapter(dataAdapter);
                }
                if (searchType.equalsIgnoreCase("4")) {
                    Cursor c = myDbHelper.rm_bdmclosedworkorderFilter_With_ContratID_LocalityID(searchText, userid, ClosedContractID, ClosedLocalityID, "MaintenanceType");
                    SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem,
                            c, fromColumn, toView);
                    dataAdapter.setViewBinder(binder);
                    bdmworkorder.setAdapter(dataAdapter);
                }
                if (searchType.equalsIgnoreCase("5")) {
                    Cursor c = myDbHelper.rm_bdmclosedworkorderFilter_With_ContratID_LocalityID(searchText, userid, ClosedContractID, ClosedLocalityID, "Frequency");
                    SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_bdmworkordersitem,
                            c, fromColumn, toView);
                    dataAdapter.setViewBinder(binder);
                    bdmworkorder.setAdapter(dataAdapter);
                }
                // Closed only after setAdapter, so the list is never left bound to a closed
                // cursor.
                oldCursor.close();
            }
        });

    }

    /**
     * Closes the cursor of whichever adapter was set last, search result or initial list, before
     * closing the database it came from.
     */
    @Override
    protected void onDestroy() {
        ((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor().close();
        myDbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the superclass and is then reported as handled; every other key
        // returns false without reaching Activity's own handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Left empty, so pressing back does not leave this screen.
        return;
    }
}
