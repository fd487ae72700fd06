/*
 * Loads the user's work orders for a contract and locality into OpenWrkList_HDBDM items and shows
 * them in a RecyclerView through OpenWrkAdapter_HDBDM. Two searches narrow the rows: the text box
 * filters by work order number in this class, and the SearchView hands its query to the adapter's
 * own Filter. The activity serves as the adapter's click callback, so a tap arrives in onClick,
 * which reads the tapped item's ids, updates the database and opens HD_BDMDetails.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HDBDM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkAdapter_HDBDM;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkList_HDBDM;

import java.util.ArrayList;
import java.util.List;

public class HD_BDM_OpenWorkorders extends Activity implements HDBDM_WorkClicked {
    DBAdapter myDbHelper;
    String division,userid,username,contractid,localityid;
    OpenWrkAdapter_HDBDM openWrkAdapter_hdbdm;
    SearchView sv_wrkorder_hdbdm;
    EditText et_openwrk_hdbdm;
    RecyclerView rc_openwrk_hdbdm;
    /**
     * Scratch fields for one cursor row, overwritten on each pass of the load loop, so afterwards
     * they hold the last row's values.
     */
    String workorderno;
    String complainnature;
    String complainername;
    String contactnumber;
    String workorderdate;
    String bdmid;
    String periority;
    String building;
    String assetid;
    String status;
    String SLATime_HDBDM="",SLADateTime_HDBDM="";

    /**
     * The full loaded list, which filter always searches, so each keystroke starts from every row
     * rather than from the subset already shown.
     */
    public ArrayList<OpenWrkList_HDBDM> openWrkList_hdbdm = new ArrayList<>();
    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__bdm__open_workorders);

        // Keeps the keyboard hidden when the window takes focus, even though the screen opens with
        // a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        context=HD_BDM_OpenWorkorders.this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            contractid = extras.getString("CONTRACTID");
            localityid = extras.getString("LOCALITYID");

        }
        myDbHelper =new DBAdapter(this);
        myDbHelper.open();

        InitUI();

    }
    private void InitUI() {

        // Without casts, findViewById infers each view type from the field it is assigned to.
        sv_wrkorder_hdbdm= findViewById(R.id.sv_wrkorder_hdbdm);
        rc_openwrk_hdbdm= findViewById(R.id.rc_openwrk_hdbdm);
        et_openwrk_hdbdm= findViewById(R.id.et_openwrk_hdbdm);

        et_openwrk_hdbdm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });


        // Returning false from both callbacks leaves the SearchView's default handling of submit
        // and change in place.
        sv_wrkorder_hdbdm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once records were loaded
                if (openWrkAdapter_hdbdm != null) {
                    openWrkAdapter_hdbdm.getFilter().filter(newText);
                }
                return false;
            }
        });


        GetOpenworkOredrDetails();

    }

    private void GetOpenworkOredrDetails() {
        // Cleared first so that a repeated load does not append duplicates to the rows already
        // held.
        openWrkList_hdbdm.clear();

        Cursor cursor = myDbHelper.hd_bdmworkorder_With_Param(userid,contractid,localityid);

        // With no rows, no adapter is created, so openWrkAdapter_hdbdm stays null and both search
        // paths skip filtering.
        if (cursor.moveToFirst()) {
            do {
                workorderno = cursor.getString(cursor.getColumnIndex("workorderno"));
                complainnature = cursor.getString(cursor.getColumnIndex("complainnature"));
                complainername = cursor.getString(cursor.getColumnIndex("complainername"));
                contactnumber = cursor.getString(cursor.getColumnIndex("contactnumber"));
                workorderdate = cursor.getString(cursor.getColumnIndex("workorderdate"));
                bdmid = cursor.getString(cursor.getColumnIndex("bdmid"));
                periority = cursor.getString(cursor.getColumnIndex("periority"));
                building = cursor.getString(cursor.getColumnIndex("building"));
                assetid = cursor.getString(cursor.getColumnIndex("assetid"));
                status = cursor.getString(cursor.getColumnIndex("status"));

                // SLATime, SLADateTime and PriorityIDPK must be columns of this query, since
                // getColumnIndex gives -1 for a missing column.
                SLATime_HDBDM = cursor.getString(cursor.getColumnIndex("SLATime"));
                SLADateTime_HDBDM = cursor.getString(cursor.getColumnIndex("SLADateTime"));


                OpenWrkList_HDBDM openWrkList_hdbdm1 = new OpenWrkList_HDBDM();

                openWrkList_hdbdm1.setWorkorderno_HDBDM(workorderno);
                openWrkList_hdbdm1.setComplainnature_HDBDM(complainnature);
                openWrkList_hdbdm1.setComplainername_HDBDM(complainername);
                openWrkList_hdbdm1.setContactnumber_HDBDM(contactnumber);
                openWrkList_hdbdm1.setWorkorderdate_HDBDM(workorderdate);
                openWrkList_hdbdm1.setBdmid_HDBDM(bdmid);
                openWrkList_hdbdm1.setPeriority_HDBDM(periority);
                openWrkList_hdbdm1.setBuilding_HDBDM(building);
                openWrkList_hdbdm1.setAssetid_HDBDM(assetid);
                openWrkList_hdbdm1.setStatus_HDBDM(status);
                openWrkList_hdbdm1.setSLATIME_HDBDM(SLATime_HDBDM);
                openWrkList_hdbdm1.setSladatetime_HDBDM(SLADateTime_HDBDM);
                // the row adapter colours the priority by this id
                openWrkList_hdbdm1.setPriorityIDPK_HDBDM(cursor.getString(cursor.getColumnIndex("PriorityIDPK")));


                openWrkList_hdbdm.add(openWrkList_hdbdm1);
            }
            while (cursor.moveToNext());

            SetRecyclerView(openWrkList_hdbdm);
        }
        else {
            Toast.makeText(context,"No record Found  ",Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }

    private void SetRecyclerView(ArrayList<OpenWrkList_HDBDM> openWrkList_hdbdm) {
        // An empty list gets a toast and no adapter, instead of an empty RecyclerView.
        if(openWrkList_hdbdm.size()>0) {

            // The adapter receives this same list instance, and onClick looks up positions in the
            // list the adapter shows.
            openWrkAdapter_hdbdm = new OpenWrkAdapter_HDBDM(context, openWrkList_hdbdm, HD_BDM_OpenWorkorders.this,this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rc_openwrk_hdbdm.setLayoutManager(layoutManager);
            rc_openwrk_hdbdm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_hdbdm.setAdapter(openWrkAdapter_hdbdm);
        }
        else {
            Toast.makeText(context,"No work order for this contract",Toast.LENGTH_LONG).show();
        }


    }



    @Override
    public void onClick(View view, int position) {
        String bdmid = openWrkAdapter_hdbdm.getOpenWrkListHDBDM.get(position).getBdmid_HDBDM();
        String workorderno = openWrkAdapter_hdbdm.getOpenWrkListHDBDM.get(position).getWorkorderno_HDBDM();
        String assetid =openWrkAdapter_hdbdm.getOpenWrkListHDBDM.get(position).getAssetid_HDBDM();

        // For example, work order 1234 becomes "No.1234". The database is then opened and updated
        // for this bdmid before the details screen starts.
        String rmbdmNo = "No." + workorderno;
        myDbHelper.open();
        myDbHelper.setHDBDMWOlatitudeLongitude(bdmid);


        Intent intent = new Intent(HD_BDM_OpenWorkorders.this, HD_BDMDetails.class);
        intent.putExtra("RMBDMID", bdmid);
        intent.putExtra("RMBDMNO", rmbdmNo);
        intent.putExtra("ASSETID",assetid);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);


        startActivity(intent);
        // Finishing drops this list from the back stack, so it is rebuilt from the database when
        // the activity is started again.
        finish();

    }

    /**
     * Keeps items whose work order number contains the text, case-sensitively. For example, "12"
     * keeps 1123 and 4512 but not 1302. The empty string is contained in every number, so clearing
     * the box restores the full list.
     */
    private void filter(String text) {
        List<OpenWrkList_HDBDM> filteredList = new ArrayList<>();

        for(OpenWrkList_HDBDM item : openWrkList_hdbdm){
            if(item.getWorkorderno_HDBDM().contains(text) || item.getWorkorderno_HDBDM().equals(text) )
            {
                filteredList.add(item);
            }

        }
        if (openWrkAdapter_hdbdm != null) {
            openWrkAdapter_hdbdm.updateList(filteredList);
        }

    }

}
