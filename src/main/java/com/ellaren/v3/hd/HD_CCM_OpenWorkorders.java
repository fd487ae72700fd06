/*
 * Loads the open work orders for the user, contract and locality passed in the launching Intent,
 * shows them in a RecyclerView, and opens the details screen when a row is tapped. onCreate reads
 * the extras and opens the DBAdapter. InitUI then attaches both search listeners before
 * GetOpenworkOredrDetails copies the cursor rows into openWrkList_hdccms and builds the adapter.
 * Typing in the EditText filters that list by work order number, while the SearchView uses the
 * adapter's own Filter. onClick finds the tapped row in the adapter's list, not in
 * openWrkList_hdccms.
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
import com.ellaren.v3.Interface.HDCCM_WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.OpenWrkList_HDCCM;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HDCCM_WorkClicked so that the adapter built in SetRecyclerView, which is given this
 * activity, can deliver row taps to onClick.
 */
public class HD_CCM_OpenWorkorders extends Activity implements HDCCM_WorkClicked
{
    public Context context;
    SearchView sv_wrkorder_hdccm;
    RecyclerView rm_openwrk_hdccm;
    OpenWrkAdapter_HDCCM openWrkAdapter_hdccm;
    /**
     * Shared list that each load clears and refills. It is handed to the adapter as the same
     * instance and is scanned by filter as the unfiltered source.
     */
    public ArrayList<OpenWrkList_HDCCM> openWrkList_hdccms =new ArrayList<OpenWrkList_HDCCM>();
    DBAdapter mhelper;
    EditText et_openwrk_hdccm;
    String division,userid,username;


    /**
     * Scratch values that each cursor row overwrites before it is copied into a list item, so
     * after loading they hold only the last row's values.
     */
    String WorkOrderNo="",ComplaintNature="",ComplainerName="",BuildingName="",MobileNo="",WorkOrderDate="",BDMWorkOrderID="",
            PriorityName="",AssetID="",SLATime_HDCCM="",SLADateTime_HDCCM = "";
    String contractid;
    String localityid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__open_workorders);
        // Keeps the soft keyboard closed when the screen opens, even though it holds an EditText.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context=HD_CCM_OpenWorkorders.this;
        // The launching Intent must carry extras; getExtras returns null otherwise, and the next
        // line would throw.
        Bundle extras = getIntent().getExtras();
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");
        contractid=extras.getString("CONTRACTID");
        localityid=extras.getString("LOCALITYID");
        // The database is opened here and left open for the lookups in GetOpenworkOredrDetails and
        // onClick.
        mhelper = new DBAdapter(this);
        mhelper.open();
        InitUI();
    }

    private void InitUI() {

        sv_wrkorder_hdccm=findViewById(R.id.sv_wrkorder_hdccm);
        rm_openwrk_hdccm=findViewById(R.id.rc_openwrk_hdccm);
        et_openwrk_hdccm=findViewById(R.id.et_openwrk_hdccm);


        et_openwrk_hdccm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters again after every edit, so deleting the text back to empty shows all
                // rows again.
                filter(s.toString());
            }
        });

        sv_wrkorder_hdccm.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once work orders were loaded
                if (openWrkAdapter_hdccm != null) {
                    openWrkAdapter_hdccm.getFilter().filter(newText);
                }
                return false;
            }
        });

        // Runs after the listeners are attached, so a filter call before any data exists reaches
        // only the null checks.
        GetOpenworkOredrDetails();

    }

    private void GetOpenworkOredrDetails()
    {
        openWrkList_hdccms.clear();
        Cursor workorderdetails = mhelper.hd_ccmworkorder_WithParam(userid,contractid,localityid);

        // An empty result skips the loop, shows the toast and never creates the adapter.
        if(workorderdetails.moveToFirst())
        {
            do
            {
                WorkOrderNo=workorderdetails.getString(workorderdetails.getColumnIndex("WorkOrderNo"));
                ComplaintNature=workorderdetails.getString(workorderdetails.getColumnIndex("ComplaintNature"));
                ComplainerName=workorderdetails.getString(workorderdetails.getColumnIndex("ComplainerName"));
                MobileNo=workorderdetails.getString(workorderdetails.getColumnIndex("MobileNo"));
                BuildingName=workorderdetails.getString(workorderdetails.getColumnIndex("BuildingName"));
                WorkOrderDate=workorderdetails.getString(workorderdetails.getColumnIndex("WorkOrderDate"));
                BDMWorkOrderID=workorderdetails.getString(workorderdetails.getColumnIndex("BDMWorkOrderID"));
                PriorityName=workorderdetails.getString(workorderdetails.getColumnIndex("PriorityName"));
                AssetID=workorderdetails.getString(workorderdetails.getColumnIndex("AssetID"));

                SLATime_HDCCM=workorderdetails.getString(workorderdetails.getColumnIndex("SLATime"));
                SLADateTime_HDCCM=workorderdetails.getString(workorderdetails.getColumnIndex("SLADateTime"));

                OpenWrkList_HDCCM rmList=new OpenWrkList_HDCCM();
                rmList.setWorkOrderNo_HDCCM(WorkOrderNo);
                rmList.setComplaintNature_HDCCM(ComplaintNature);
                rmList.setComplainerName_HDCCM(ComplainerName);
                rmList.setMobileNo_HDCCM(MobileNo);
                rmList.setBuildingName_HDCCM(BuildingName);
                rmList.setWorkOrderDate_HDCCM(WorkOrderDate);
                rmList.setBDMWorkOrderID_HDCCM(BDMWorkOrderID);
                rmList.setPriorityName_HDCCM(PriorityName);
                rmList.setAssetID_HDCCM(AssetID);

                rmList.setSLATIME_HDCCM(SLATime_HDCCM);
                rmList.setSLADATETIME_HDCCM(SLADateTime_HDCCM);
                // the row adapter colours the priority by this id
                rmList.setPriorityIDPK_HDCCM(workorderdetails.getString(workorderdetails.getColumnIndex("PriorityIDPK")));
                openWrkList_hdccms.add(rmList);

            }
            while (workorderdetails.moveToNext());
            // The adapter is built once, after every row has been added.
            SetRecyclerView(openWrkList_hdccms);
        }
        else
        {
            Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
        }
        // Closes the cursor on both branches.
        workorderdetails.close();

    }
    private void SetRecyclerView(ArrayList<OpenWrkList_HDCCM> openWrkList_hdccms)
    {
        if(openWrkList_hdccms.size()>0)
        {
            // Passes the same list instance that filter scans, so the adapter starts out showing
            // every loaded row.
            openWrkAdapter_hdccm= new OpenWrkAdapter_HDCCM(context,openWrkList_hdccms,HD_CCM_OpenWorkorders.this,this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            rm_openwrk_hdccm.setLayoutManager(mLayoutManager);
            rm_openwrk_hdccm.setItemAnimator(new DefaultItemAnimator());
            rm_openwrk_hdccm.setAdapter(openWrkAdapter_hdccm);
        }
        else
        {
            Toast.makeText(context, "No work order for this contract",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View view, int position)
    {
        // Position indexes the adapter's getOpenWrkListHDCCM list, so a tap is resolved against
        // that list and not against openWrkList_hdccms.
        String workOrderID=openWrkAdapter_hdccm.getOpenWrkListHDCCM.get(position).getBDMWorkOrderID_HDCCM();
        String assetID=openWrkAdapter_hdccm.getOpenWrkListHDCCM.get(position).getAssetID_HDCCM();
        // Opens the database again before the update that follows.
        mhelper.open();
        mhelper.setHDCCMWOlatitudeLongitude(workOrderID);
        Intent HDCCM_details = new Intent(HD_CCM_OpenWorkorders.this,HD_CCMDetails.class);
        // The work order id is sent under the key RMCCMID. The contract and locality ids are not
        // forwarded to the details screen.
        HDCCM_details.putExtra("RMCCMID",workOrderID);
        HDCCM_details.putExtra("ASSETID",assetID);
        HDCCM_details.putExtra("DIVISION", division);
        HDCCM_details.putExtra("USERID", userid);
        HDCCM_details.putExtra("USERNAME", username);
        startActivity(HDCCM_details);
        // Finishing removes this list from the back stack, so returning from the details screen
        // does not come back to it.
        finish();


    }

    /**
     * Keeps the rows whose work order number contains the text; the match is case-sensitive. For
     * example, "34" keeps "1234" and drops "1250". An empty string is contained in every number,
     * so it keeps all rows. A number equal to the text also passes contains on its own.
     */
    private void filter(String text)
    {
        //new array list that will hold the filtered data
        List<OpenWrkList_HDCCM> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (OpenWrkList_HDCCM s : openWrkList_hdccms)
        {
            //if the existing elements contains the search input
            if (s.getWorkOrderNo_HDCCM().contains(text) || s.getWorkOrderNo_HDCCM().equals(text))
            {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        if (openWrkAdapter_hdccm != null) {
            // Skipped when no rows were loaded, because no adapter exists then.
            openWrkAdapter_hdccm.updateList(filterdNames);
        }
    }



}
