/*
 * Second step of a staff-assignment flow. It takes the chosen contract, locality, building, floor,
 * spot and date from the intent extras, loads work orders from the local database into a
 * RecyclerView, and reloads a filtered list as search text changes. Checkbox taps in the adapter
 * come back through getSelectedItem, which writes each work order's CheckStatus to the database.
 * Next requires a network and at least one stored row with CheckStatus '1', then opens
 * PPMAssign_EmployeeDet with the same extras; Back reopens PPMAssign_AssetDetails. Positions sent
 * back by the adapter index ppmAssignWolists, the list the adapter shares.
 */
package com.ellaren.v3.ppmStaffAssign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.MyApplication;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class PPMAssign_WOrderList extends AppCompatActivity implements WorkClicked {
    /**
     * Built from the not-yet-created activity; onCreate replaces it with one built from the
     * context and opens it before any query.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    SearchView sv_wrkorder;
    public Context context;
    RecyclerView.LayoutManager mLayoutManager;
    String userid = "", division = "", username = "", GetBarcodeNumber = "", AssetIDPK = "", pass = "";
    private PPMAssignWolistAdapter ppmAssignWolistAdapter;
    RecyclerView rc_assignwolist;
    Button bt_back, bt_next;
    /**
     * These "0" defaults are overwritten in onCreate by the extras; getString gives null for any
     * key the starting intent did not supply.
     */
    String ContractIDPK = "0", LocalityIDPK = "0", BuildingIDPK = "0", FloorIDPK = "0", SpotIDPK = "0", SelectDate = "0";
    ProgressDialog pDialog = null;
    ArrayList<PPMAssignWolist> ppmAssignWolists = new ArrayList<>();
    String ContractName = "", LocalityName = "", BuildingName = "", FloorName = "", SpotName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m_assign__w_order_list);
        context = this;
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        // The activity expects to be started with extras; with none, getExtras returns null and
        // the next line throws.
        Bundle b = getIntent().getExtras();
        userid = b.getString("USERID");
        division = b.getString("DIVISION");
        username = b.getString("USERNAME");
        ContractIDPK = b.getString("ContractIDPK");
        LocalityIDPK = b.getString("LocalityIDPK");
        BuildingIDPK = b.getString("BuildingIDPK");
        FloorIDPK = b.getString("FloorIDPK");
        SpotIDPK = b.getString("SpotIDPK");
        SelectDate = b.getString("SelectDate");
        ContractName = b.getString("ContractName");
        LocalityName = b.getString("LocalityName");
        BuildingName = b.getString("BuildingName");
        FloorName = b.getString("FloorName");
        SpotName = b.getString("SpotName");
        InitUI();
    }

    private void InitUI() {


        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        // Shows the flow at step 2 and disables touch, so the bar only indicates progress.
        stepBarView.setAllowTouchStepTo(2);
        stepBarView.setReachedStep(2);
        stepBarView.setEnabled(false);

        bt_back = (Button) findViewById(R.id.bt_back);
        bt_next = (Button) findViewById(R.id.bt_next);

        rc_assignwolist = (RecyclerView) findViewById(R.id.rc_assignwolist);
        // A first layout manager; SetAssignWoList installs a new one each time it builds an
        // adapter.
        mLayoutManager = new LinearLayoutManager(MyApplication.getContext());
        rc_assignwolist.setLayoutManager(mLayoutManager);
        rc_assignwolist.setItemAnimator(new DefaultItemAnimator());

        sv_wrkorder = (SearchView) findViewById(R.id.sv_wrkorder);
        sv_wrkorder.setFocusable(true);
        // Expanding the search view shows the text field at once, without a tap on the search
        // icon.
        sv_wrkorder.setIconified(false);
        sv_wrkorder.requestFocusFromTouch();
        sv_wrkorder.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchquery) {
                // Doubles each single quote, the SQL escape for a quote inside a string literal;
                // for example ab'c becomes ab''c. Any non-empty text filters, and clearing the
                // field reloads the full list.
                String query = searchquery.toString().replaceAll("'", "''");
                if (query.length() > 0) {
                    Log.i("DATA", searchquery);
                    GetAssignWoListFilter(query);
                } else {
                    Log.i("DATA1", searchquery);
                    GetAssignWoList();
                }

                return false;
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the same extras back so the previous step receives the current
                // selection; finish drops this screen from the back stack.
                Intent intent = new Intent(context, PPMAssign_AssetDetails.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                intent.putExtra("ContractIDPK", ContractIDPK);
                intent.putExtra("LocalityIDPK", LocalityIDPK);
                intent.putExtra("BuildingIDPK", BuildingIDPK);
                intent.putExtra("FloorIDPK", FloorIDPK);
                intent.putExtra("SpotIDPK", SpotIDPK);
                intent.putExtra("SelectDate", SelectDate);
                intent.putExtra("ContractName", ContractName);
                intent.putExtra("LocalityName", LocalityName);
                intent.putExtra("BuildingName", BuildingName);
                intent.putExtra("FloorName", FloorName);
                intent.putExtra("SpotName", SpotName);
                startActivity(intent);
                finish();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first; when offline, only the snackbar shows and no
                // count is run.
                if (CheckInternet()) {
                    // Counts ticked rows across the whole table, not only the ones shown, so work
                    // orders ticked before a search filter was applied still allow Next.
                    long count = myDbHelper.commonCount("Select * from PPMWoListForAssign where CheckStatus ='1'");
                    if (count == 0) {
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("Please select work order")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                    } else {
                        Intent intent = new Intent(context, PPMAssign_EmployeeDet.class);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("ContractIDPK", ContractIDPK);
                        intent.putExtra("LocalityIDPK", LocalityIDPK);
                        intent.putExtra("BuildingIDPK", BuildingIDPK);
                        intent.putExtra("FloorIDPK", FloorIDPK);
                        intent.putExtra("SpotIDPK", SpotIDPK);
                        intent.putExtra("SelectDate", SelectDate);
                        intent.putExtra("ContractName", ContractName);
                        intent.putExtra("LocalityName", LocalityName);
                        intent.putExtra("BuildingName", BuildingName);
                        intent.putExtra("FloorName", FloorName);
                        intent.putExtra("SpotName", SpotName);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("No Internet Connection ")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                }
            }
        });
        GetAssignWoList();
    }


    /**
     * Rebuilds ppmAssignWolists with one entry per row of the unfiltered query and then attaches a
     * new adapter. With an empty cursor, SetAssignWoList is not called and the list stays empty.
     */
    private void GetAssignWoList() {
        try {
            // The adapter holds this same list, so clearing it also empties what the adapter
            // reports.
            ppmAssignWolists.clear();
            myDbHelper.open();
            Cursor curWoList = myDbHelper.getPPMAssetWoList();
            Log.i("return_exwo", "DBcount:" + String.valueOf(curWoList.getCount()));
            if (curWoList.moveToFirst()) {
                do {
                    String WorkOrder = curWoList.getString(
                            curWoList.getColumnIndex("WorkOrder"));
                    String WoDate = curWoList.getString(
                            curWoList.getColumnIndex("WoDate"));
                    String WoStatus = curWoList.getString(
                            curWoList.getColumnIndex("WoStatus"));
                    String CheckStatus = curWoList.getString(
                            curWoList.getColumnIndex("CheckStatus"));
                    String CreationAssetIDPK = curWoList.getString(
                            curWoList.getColumnIndex("CreationAssetIDPK"));

                    PPMAssignWolist assignWolist = new PPMAssignWolist();
                    assignWolist.setWorkOrder(WorkOrder);
                    assignWolist.setWoDate(WoDate);
                    assignWolist.setWoStatus(WoStatus);
                    assignWolist.setCheckStatus(CheckStatus);
                    assignWolist.setCreationAssetIDPK(CreationAssetIDPK);
                    ppmAssignWolists.add(assignWolist);
                } while (curWoList.moveToNext());
                SetAssignWoList(ppmAssignWolists);
            }
            // Any exception from the query or the column reads is caught below and only logged.
            curWoList.close();
        } catch (Exception e) {
            Log.i("return_exwo", e.toString());
        }
    }

    /**
     * Same loading steps as GetAssignWoList, but the rows come from the query filtered by the
     * escaped search text.
     */
    private void GetAssignWoListFilter(String searchquery) {
        try {
            Log.i("return_exwo", searchquery);
            ppmAssignWolists.clear();
            // The adapter shares this list, so it is told straight away that the list is now
            // empty, before the reload.
            if (ppmAssignWolistAdapter != null) {
                ppmAssignWolistAdapter.notifyDataSetChanged();
            }
            myDbHelper.open();
            Cursor curWoList = myDbHelper.getPPMAssetWoListFilter(searchquery);
            Log.i("return_exwo", "DBcount:" + String.valueOf(curWoList.getCount()));
            if (curWoList.moveToFirst()) {
                do {
                    String WorkOrder = curWoList.getString(
                            curWoList.getColumnIndex("WorkOrder"));
                    String WoDate = curWoList.getString(
                            curWoList.getColumnIndex("WoDate"));
                    String WoStatus = curWoList.getString(
                            curWoList.getColumnIndex("WoStatus"));
                    String CheckStatus = curWoList.getString(
                            curWoList.getColumnIndex("CheckStatus"));
                    String CreationAssetIDPK = curWoList.getString(
                            curWoList.getColumnIndex("CreationAssetIDPK"));

                    PPMAssignWolist assignWolist = new PPMAssignWolist();
                    assignWolist.setWorkOrder(WorkOrder);
                    assignWolist.setWoDate(WoDate);
                    assignWolist.setWoStatus(WoStatus);
                    assignWolist.setCheckStatus(CheckStatus);
                    assignWolist.setCreationAssetIDPK(CreationAssetIDPK);
                    ppmAssignWolists.add(assignWolist);
                } while (curWoList.moveToNext());
                SetAssignWoList(ppmAssignWolists);
            }
            curWoList.close();
        } catch (Exception e) {
            Log.i("return_exwo", e.toString());
        }
    }

    /**
     * Builds a fresh adapter on the given list and passes this activity as both the selection
     * owner and the row-click callback.
     */
    private void SetAssignWoList(ArrayList<PPMAssignWolist> getPPMAssertList) {
        if (getPPMAssertList.size() > 0) {
            ppmAssignWolistAdapter = new PPMAssignWolistAdapter(context, getPPMAssertList, this, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rc_assignwolist.setLayoutManager(mLayoutManager);
            rc_assignwolist.setItemAnimator(new DefaultItemAnimator());
            rc_assignwolist.setAdapter(ppmAssignWolistAdapter);
        } else {
            Toast.makeText(context, "No record found,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty, so the system back action does not leave this screen; leaving goes through
     * bt_back, which passes the extras on.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the default handling, which ends up in the empty
        // onBackPressed, and is reported as consumed; all other keys return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the active network is connected or still connecting; a missing manager or
     * no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = (connectivityManager != null) ? connectivityManager
                .getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void showDlg(String msg) {
        // Each call makes a new spinner dialog that cannot be cancelled; setDialogMsg and
        // dismissDialog act on the most recent one.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void setDialogMsg(String msg) {
        // Needs showDlg to have run first, or pDialog is null.
        pDialog.setMessage(msg);
    }

    private void dismissDialog() {
        try {
            // Guards against null and against a dialog that is not showing, so calling this more
            // than once does nothing further.
            if ((pDialog != null) && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view, int position) {

    }

    // Toggles the stored check status of the work order at the given index
    public void getSelectedItem(int index, String action) {
        // The stored value, not the box state, decides what is written. For "save", a stored value
        // containing "1" becomes "0", and any other becomes "1". For "remove", a stored value
        // containing "0" becomes "1", and any other becomes "0". For example, ticking a row stored
        // as "0" sends "save" and writes "1", and unticking it afterwards sends "remove" on a
        // stored "1" and writes "0". With no matching row, the status stays "", so "save" writes
        // "1" and "remove" writes "0".
        try {
            String checkstatus = "";
            myDbHelper.open();
            // The index must be within ppmAssignWolists. An out-of-range index is not an
            // SQLException, so it reaches the adapter's catch, which shows its own toast.
            Cursor curCheckStatus = myDbHelper.getCheckStatusPPMWoAssetList(ppmAssignWolists.get(index).getWorkOrder());
            if (curCheckStatus.moveToFirst()) {
                checkstatus = curCheckStatus.getString(
                        curCheckStatus.getColumnIndex("CheckStatus"));
            }
            curCheckStatus.close();
            // The adapter only sends "save" or "remove", and contains matches both.
            if (action.contains("save")) {
                String workOrder = ppmAssignWolists.get(index).getWorkOrder();
                if (checkstatus.contains("1")) {
                    Log.i("Check_1", "Save" + checkstatus);
                    myDbHelper.UpdatePPMWoListForAssignStatus(workOrder, "0");
                } else {
                    Log.i("Check_1", "Save else" + checkstatus);
                    myDbHelper.UpdatePPMWoListForAssignStatus(workOrder, "1");
                }
            } else if (action.contains("remove")) {
                String workOrder = ppmAssignWolists.get(index).getWorkOrder();
                if (checkstatus.contains("0")) {
                    Log.i("Check_1", "remove" + checkstatus);
                    myDbHelper.UpdatePPMWoListForAssignStatus(workOrder, "1");
                } else {
                    Log.i("Check_1", "remove else" + checkstatus);
                    myDbHelper.UpdatePPMWoListForAssignStatus(workOrder, "0");
                }
            }
        } catch (SQLException e) {
            Toast.makeText(context, "Invalid data selection", Toast.LENGTH_LONG).show();
        }
    }

}
