/*
 * Lists every asset row from the local tag table as the starting point of an audit, and launches
 * the RFID reader screen in audit mode. onCreate keeps the screen on and opens the database. It
 * reads identity values from the "LocalityWithCount" preferences and from the intent extras.
 * InitUI then wires the buttons and calls GetReplaceAssetList once. That method fills
 * getAssertMapLists from the overall-tag cursor and hands it to SetRecyclerView, which shows the
 * list through AuditAssetListAdapter, or a toast when the list is empty.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Adapter.AuditAssetListAdapter;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class NewAssetAuditAct extends AppCompatActivity {
    public Context context;
    Button bt_scan_auditdet,bt_back_auditlist;

    RecyclerView rc_assetlist_audit;
    /**
     * Filled by GetReplaceAssetList and passed to AuditAssetListAdapter; rows accumulate here,
     * since nothing in this class clears the list.
     */
    ArrayList<GetAssertMapList> getAssertMapLists = new ArrayList<>();
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<>();
    /**
     * Scratch fields that each cursor row overwrites; after the loop they hold the last row's
     * values.
     */
    String Map_AssetIDPK="",Map_AssetTagNo="",Map_EquipmentName="",Map_Barcode="",Map_RFID="",MappedStatus = "";
    String TagMap_AssetIDPK="",TagMap_AssetTagNo="",TagMap_EquipmentName="",TagMap_Barcode="",TagMap_RFID="",TagMap_MappedStatus = "";
    String TagMap_MatchedAsset = "",TagMap_MisplacedAsset = "",TagMap_MissingAsset = "";
    DBAdapter myDbHelper;
    private AuditAssetListAdapter auditAssetListAdapter;

    /**
     * Set from the intent extras when present. Only pass is used later, when it is sent to
     * AuditTagMapAct; the user ID, division and user name sent there come from preferences
     * instead.
     */
    String userid = "",division,user,pass,time,timestatus,serverid;
    SharedPreferences msharedPreferences;
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName",UserID = "SetUserID",DivisionID = "SetDivisionID";
    String Get_UserName="",Get_UserID="",Get_DivisionID="";

    Activity activity;

    SessionManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_new_asset_audit);

        manager = new SessionManager(context);
        myDbHelper= new DBAdapter(this);
        // The database is opened here and again in GetReplaceAssetList before the query.
        myDbHelper.open();

        // The window flag keeps the display on while this activity is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        msharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        Get_UserName = msharedPreferences.getString(UserName,"");
        Get_UserID = msharedPreferences.getString(UserID,"");
        Get_DivisionID = msharedPreferences.getString(DivisionID,"");

        // Extras are optional; without them userid stays empty and division, user and pass stay
        // null.
        Bundle extras1 = getIntent().getExtras();
        if (extras1 != null) {
            userid = extras1.getString("USERID");
            division = extras1.getString("DIVISION");
            user =  extras1.getString("USERNAME");
            pass =  extras1.getString("PASSWORD");
        }

        InitUI();
    }

    private void InitUI() {

        // The step bar only displays progress, at step 2 of 5, and is disabled so touches cannot
        // change it.
        StepBarView stepBarView=(StepBarView)findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(2);
        stepBarView.setReachedStep(2);
        stepBarView.setMaxCount(5);
        stepBarView.setEnabled(false);

        rc_assetlist_audit = (RecyclerView)findViewById(R.id.rc_assetlist_audit);
        bt_scan_auditdet = (Button)findViewById(R.id.bt_scan_auditdet);
        bt_back_auditlist = (Button)findViewById(R.id.bt_back_auditlist);

        bt_scan_auditdet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the RFID reader in audit mode: the asset fields are sent empty and the
                // type is "Audity". FLAG_ACTIVITY_NEW_TASK is added, and this activity is not
                // finished.
                Intent comoare = new Intent(NewAssetAuditAct.this.context, MainActivity_RFID.class);
                comoare.putExtra("selected_AssetName", "");
                comoare.putExtra("selected_TAGno", "");
                comoare.putExtra("selected_RFIDno", "");
                comoare.putExtra("selected_Type","Audity");
                comoare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(comoare);

            }
        });

        bt_back_auditlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes to AuditTagMapAct with the identity values from preferences plus the
                // password from this activity's own extras; this activity is not finished.
                Intent intent = new Intent(NewAssetAuditAct.this, AuditTagMapAct.class);
                intent.putExtra("USERID", Get_UserID);
                intent.putExtra("DIVISION", Get_DivisionID);
                intent.putExtra("USERNAME", Get_UserName);
                intent.putExtra("PASSWORD", pass);
                startActivity(intent);

            }
        });

        GetReplaceAssetList();
    }

    /**
     * Reads every row from getOverallTagCount and copies six named columns per row into a
     * GetAssertMapList. With three rows, three items are appended and the list is shown; with no
     * rows, SetRecyclerView shows the no-record toast instead. On an SQLException, SetRecyclerView
     * is skipped and only the error toast appears. The finally block closes the cursor on both
     * paths.
     */
    private void GetReplaceAssetList() {

        Cursor OverallCounttag = null;
        try {
            myDbHelper.open();
            // GET OVERALL TAG COUNT
            OverallCounttag = myDbHelper.getOverallTagCount();
            // moveToFirst is false on an empty cursor. SetRecyclerView then shows the "no record"
            // toast instead of the list.
            if(OverallCounttag.moveToFirst()) {
                do {
                    Map_AssetIDPK = OverallCounttag.getString(OverallCounttag.getColumnIndex("AssetIDPK"));
                    Map_AssetTagNo = OverallCounttag.getString(OverallCounttag.getColumnIndex("AssetTagNo"));
                    Map_EquipmentName = OverallCounttag.getString(OverallCounttag.getColumnIndex("EquipmentName"));
                    Map_Barcode = OverallCounttag.getString(OverallCounttag.getColumnIndex("Barcode"));
                    Map_RFID = OverallCounttag.getString(OverallCounttag.getColumnIndex("RFID"));
                    MappedStatus = OverallCounttag.getString(OverallCounttag.getColumnIndex("MappedStatus"));

                    GetAssertMapList getAssertMapList = new GetAssertMapList();
                    getAssertMapList.setAssetIDPK(Map_AssetIDPK);
                    getAssertMapList.setAssetTagNo(Map_AssetTagNo);
                    getAssertMapList.setEquipmentName(Map_EquipmentName);
                    getAssertMapList.setBarcode(Map_Barcode);
                    getAssertMapList.setRFID(Map_RFID);
                    getAssertMapList.setMappedStatus(MappedStatus);
                    getAssertMapLists.add(getAssertMapList);
                } while (OverallCounttag.moveToNext());
            }

            SetRecyclerView();

        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : "+mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (OverallCounttag != null) {
                OverallCounttag.close();
            }
        }


    }

    private void SetRecyclerView()
    {
        // The adapter, a linear layout manager and the default item animator are set only when
        // there is at least one row; an empty list leaves the RecyclerView with no adapter.
        if(getAssertMapLists.size() > 0) {

            auditAssetListAdapter = new AuditAssetListAdapter(context, getAssertMapLists,NewAssetAuditAct.this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            rc_assetlist_audit.setLayoutManager(mLayoutManager);
            rc_assetlist_audit.setItemAnimator(new DefaultItemAnimator());
            rc_assetlist_audit.setAdapter(auditAssetListAdapter);
        }
        else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key code 4 (the back key) is handed to the superclass and reported as handled; every
        // other key returns false.
        if(keyCode == 4) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

}
