/*
 * Shows the open work orders held in the local database for the user, contract and locality passed
 * in the launch intent, and lets the user filter them and open one. onCreate reads the extras,
 * opens the DBAdapter and calls InitUI, which wires the search box and then loads the rows into
 * openWrkList_rmbdm. SetRecyclerView builds the adapter over that same list and hands the activity
 * to it as the RMBDM_WorkClicked target. onClick looks up a row in openWrkList_rmbdm by position,
 * calls setRMBDMWOlatitudeLongitude with its bdmid, then starts the details screen and finishes
 * this one.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.RMBDM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.rm.rmlist_adapter.OpenWrkAdapter_RMBDM;
import com.ellaren.v3.rm.rmlist_adapter.OpenWrkList_RMBDM;

import java.util.ArrayList;

public class RM_BDM_OpenWorkorders extends Activity implements RMBDM_WorkClicked{
    public Context context;
    DBAdapter myDbHelper;
    /**
     * Filled from the launch extras; if the intent carries no extras these stay null and are
     * passed as null into the work order query.
     */
    String division,userid,username,contractid,localityid;
    OpenWrkAdapter_RMBDM openWrkAdapter_rmbdm;
    SearchView sv_wrkorder_rmbdm;
    RecyclerView rc_openwrk_rmbdm;
    public ArrayList<OpenWrkList_RMBDM> openWrkList_rmbdm = new ArrayList<>();
    /**
     * Scratch fields overwritten for every cursor row, so after loading they hold only the last
     * row's values.
     */
    String workorderno,complainnature,complainername,periority,workorderdate,bdmid,
            contactnumber,building,assetid,status,SLATime_HDBDM="",SLADateTime_HDBDM="";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_rm__bdm__open_workorders);
      // Keeps the soft keyboard hidden when the screen opens, even though the layout contains a
      // search box.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      context = this;
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
          division = bundle.getString("DIVISION");
          userid = bundle.getString("USERID");
          username = bundle.getString("USERNAME");
          contractid = bundle.getString("CONTRACTID");
          localityid = bundle.getString("LOCALITYID");

      }

      myDbHelper = new DBAdapter(this);
      // The database must be open before InitUI runs, because InitUI goes on to run the query.
      myDbHelper.open();
      InitUI();
  }

private void InitUI() {
    sv_wrkorder_rmbdm = findViewById(R.id.sv_wrkorder_rmbdm);
    rc_openwrk_rmbdm = findViewById(R.id.rc_openwrk_rmbdm);
    // Each text change filters the adapter's rows. Submit returns false, so SearchView keeps its
    // default submit handling.
    sv_wrkorder_rmbdm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            // The adapter only exists once work orders were loaded
            if (openWrkAdapter_rmbdm != null) {
                openWrkAdapter_rmbdm.getFilter().filter(newText);
            }
            return false;
        }
    });

    // Runs after the listener is set up; typing before any rows load is ignored by the null check.
    GetOpenworkOredrDetails();
}

private void GetOpenworkOredrDetails() {
    // Emptied first so that reloading never appends duplicate rows to the list the adapter shows.
    openWrkList_rmbdm.clear();
    Cursor cursor;
    cursor = myDbHelper.rm_bdmworkorder_With_Param(userid,contractid,localityid);
    // An empty result skips row building and shows a toast, so no adapter is created and filtering
    // stays inactive.
    if (cursor.moveToFirst()) {
        do {
            // Columns are looked up by name, so the order of columns in the query result does not
            // matter.
            workorderno = cursor.getString(cursor.getColumnIndex("workorderno"));
            complainnature = cursor.getString(cursor.getColumnIndex("complainnature"));
            complainername = cursor.getString(cursor.getColumnIndex("complainername"));
            periority = cursor.getString(cursor.getColumnIndex("periority"));
            workorderdate = cursor.getString(cursor.getColumnIndex("workorderdate"));
            bdmid = cursor.getString(cursor.getColumnIndex("bdmid"));
            contactnumber = cursor.getString(cursor.getColumnIndex("contactnumber"));
            building = cursor.getString(cursor.getColumnIndex("building"));
            assetid = cursor.getString(cursor.getColumnIndex("assetid"));
            status = cursor.getString(cursor.getColumnIndex("status"));
            SLATime_HDBDM = cursor.getString(cursor.getColumnIndex("SLATime"));
            SLADateTime_HDBDM = cursor.getString(cursor.getColumnIndex("SLADateTime"));

            OpenWrkList_RMBDM openWrkListRmbdm = new OpenWrkList_RMBDM();
            openWrkListRmbdm.setWorkorderno_RMBDM(workorderno);
            openWrkListRmbdm.setComplainnature_RMBDM(complainnature);
            openWrkListRmbdm.setComplainername_RMBDM(complainername);
            openWrkListRmbdm.setContactnumber_RMBDM(contactnumber);
            openWrkListRmbdm.setWorkorderdate_RMBDM(workorderdate);
            openWrkListRmbdm.setBdmid_RMBDM(bdmid);
            openWrkListRmbdm.setPeriority_RMBDM(periority);
            openWrkListRmbdm.setBuilding_RMBDM(building);
            openWrkListRmbdm.setAssetid_RMBDM(assetid);
            openWrkListRmbdm.setStatus_RMBDM(status);
            openWrkListRmbdm.setSlatime_RMBDM(SLATime_HDBDM);
            openWrkListRmbdm.setSladatetime_RMBDM(SLADateTime_HDBDM);
            // the row adapter colours the priority by this id
            openWrkListRmbdm.setPriorityIDPK_RMBDM(cursor.getString(cursor.getColumnIndex("PriorityIDPK")));
            openWrkList_rmbdm.add(openWrkListRmbdm);

        } while (cursor.moveToNext());
        // Called once after the whole cursor is read, and only when at least one row was added.
        SetRecyclerView(openWrkList_rmbdm);
    } else {
        Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
    }
    // Closed on both the empty and non-empty paths.
    cursor.close();
}

private void SetRecyclerView(ArrayList<OpenWrkList_RMBDM> openWrkListRmbdms) {
    if (openWrkListRmbdms.size() > 0) {
        // The activity is passed twice: once as the Context argument and once as the
        // RMBDM_WorkClicked target that receives row taps in onClick.
        openWrkAdapter_rmbdm = new OpenWrkAdapter_RMBDM(context,openWrkListRmbdms,this,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rc_openwrk_rmbdm.setLayoutManager(linearLayoutManager);
        rc_openwrk_rmbdm.setItemAnimator(new DefaultItemAnimator());
        rc_openwrk_rmbdm.setAdapter(openWrkAdapter_rmbdm);
    } else {
        Toast.makeText(context, "No work order for this contract", Toast.LENGTH_LONG).show();
    }
}

@Override
public void onClick(View v, int position) {
    String bdmid,workorderno,assetid,bdmno;
    // The position indexes the full list held by this activity, not the adapter's filtered rows.
    bdmid = openWrkList_rmbdm.get(position).getBdmid_RMBDM();
    workorderno = openWrkList_rmbdm.get(position).getWorkorderno_RMBDM();
    assetid = openWrkList_rmbdm.get(position).getAssetid_RMBDM();
    // Builds the display number, e.g. workorderno "4512" becomes "No.4512".
    bdmno = "No."+workorderno;

    // Opens the helper again before the database call that uses the selected row's bdmid.
    myDbHelper.open();
    myDbHelper.setRMBDMWOlatitudeLongitude(bdmid);
    // Passes on division, userid and username so the details screen receives the same user context
    // this screen was launched with.
    Intent rmbdm_Details = new Intent(this, com.ellaren.v3.rm.RM_BDMDetails.class);
    rmbdm_Details.putExtra("RMBDMID", bdmid);
    rmbdm_Details.putExtra("RMBDMNO", bdmno);
    rmbdm_Details.putExtra("ASSETID", assetid);
    rmbdm_Details.putExtra("DIVISION", division);
    rmbdm_Details.putExtra("USERID", userid);
    rmbdm_Details.putExtra("USERNAME", username);
    this.startActivity(rmbdm_Details);
    // Finishing removes this list from the back stack, so going back from the details screen does
    // not return here.
    finish();
}
}
