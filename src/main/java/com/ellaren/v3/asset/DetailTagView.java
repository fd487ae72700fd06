/*
 * Lists the asset tag rows for one audit category, chosen by the title passed in the launching
 * intent. onCreate opens the database adapter and reads the user id, division, user name and title
 * extras. InitUI then binds the views, wires the two buttons and calls one of three loaders by
 * matching the title. Each loader clears the shared getCheckedTagLists, walks its cursor row by
 * row into GetCheckedTagList objects and hands the list to SetRecyclerView, which attaches a
 * DetailTagAdapter. The user extras are kept only so the back button can pass them on to
 * AuditTagMapAct.
 */
package com.ellaren.v3.asset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Adapter.DetailTagAdapter;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;

import java.util.ArrayList;

public class DetailTagView extends AppCompatActivity {
    /**
     * Replaced in onCreate by a new adapter that is opened there; each loader also calls open()
     * again before it queries.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    String division;
    Button bt_tittle_tag, bt_tagdetail_ok, bt_back_detailtag;
    TextView tv_detailtag;
    /**
     * Shared row buffer that each loader clears first, so it holds only the rows of the latest
     * query; the adapter receives this same list instance.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<>();
    RecyclerView recycler_tagdetail;
    /**
     * Taken from the "selected_tittle" extra, shown on both the title button and the text view,
     * and used by InitUI to pick which loader runs; it stays empty when the intent has no extras.
     */
    String GetTittle = "";
    /**
     * Scratch fields overwritten for every cursor row; after a load they hold the values of the
     * last row read.
     */
    String TagMap_AssetIDPK = "";
    String TagMap_AssetTagNo = "";
    String TagMap_EquipmentName = "";
    String TagMap_Barcode = "";
    String TagMap_RFID = "";
    String TagMap_MappedStatus = "";
    String TagMap_MatchedAsset = "";
    String TagMap_MisplacedAsset = "";
    String TagMap_MissingAsset = "";
    private Context context;
    private ProgressDialog pDialog;
    private DetailTagAdapter detailTagAdapter;
    /**
     * Copied from the intent extras so the back button can forward them to AuditTagMapAct.
     */
    String userid = "";
    String user = "";
    String pass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tag_view);
        context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // Set to screen ON
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras returns null when the intent carries no extras; the identity fields then keep
        // their empty defaults and the empty title matches no loader, so the list stays blank with
        // no message.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userid = extras.getString("USERID");
            division = extras.getString("DIVISION");
            user = extras.getString("USERNAME");
            GetTittle = extras.getString("selected_tittle");
        }
        // Must run after the extras are read, because InitUI displays GetTittle and chooses the
        // loader from it.
        InitUI();
    }

    private void InitUI() {
        recycler_tagdetail = (RecyclerView) findViewById(R.id.recycler_tagdetail);
        bt_tittle_tag = (Button) findViewById(R.id.bt_tittle_tag);
        bt_tittle_tag.setText(GetTittle);
        tv_detailtag = (TextView) findViewById(R.id.tv_detailtag);
        tv_detailtag.setText(GetTittle);
        bt_back_detailtag = (Button) findViewById(R.id.bt_back_detailtag);
        bt_tagdetail_ok = (Button) findViewById(R.id.bt_tagdetail_ok);

        bt_back_detailtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to AuditTagMapAct with the same user id, division and user name this
                // screen received, and finishes so this screen does not stay on the back stack.
                Intent intent = new Intent(DetailTagView.this, AuditTagMapAct.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", user);
                startActivity(intent);
                finish();
            }
        });
        bt_tagdetail_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AssetAuditAct with no extras and finishes this screen.
                Intent intent = new Intent(DetailTagView.this, AssetAuditAct.class);
                startActivity(intent);
                finish();
            }
        });

        // The checks run in order and use contains, so any title holding the phrase selects the
        // branch, even with other text around it; a title matching none of the three leaves the
        // list empty.
        if (GetTittle.contains("Matched Tag List") || GetTittle.equals("Matched Tag List")) {
            GetMatchedDetails();
        } else if (GetTittle.contains("Misplaced Tag List") || GetTittle.equals("Misplaced Tag List")) {
            GetMisplacedDetails();
        } else if (GetTittle.contains("Missed Tag List") || GetTittle.equals("Missed Tag List")) {
            GetMissedDetails();
        }
    }

    // Sqlite Invoke to get the all matched Asset list.
    private void GetMatchedDetails() {
        Cursor rs = null;
        try {
            // Clearing first keeps rows from an earlier load out of the new list; open() is
            // repeated before the query, as in the other loaders.
            getCheckedTagLists.clear();
            myDbHelper.open();
            // The cursor is closed in the finally block whether rows were read or an SQLException
            // was caught.
            rs = myDbHelper.getMatchedTagDetails();
            // moveToFirst is false for an empty result, which takes the "No record Found" branch;
            // the do-while form reads the first row before advancing.
            if (rs.moveToFirst()) {
                do {
                    // Columns are looked up by name on every row, and all nine names are read the
                    // same way in each loader.
                    TagMap_AssetIDPK = rs.getString(rs.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = rs.getString(rs.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = rs.getString(rs.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = rs.getString(rs.getColumnIndex("Barcode"));
                    TagMap_RFID = rs.getString(rs.getColumnIndex("RFID"));
                    TagMap_MappedStatus = rs.getString(rs.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = rs.getString(rs.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = rs.getString(rs.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = rs.getString(rs.getColumnIndex("MissingAsset"));

                    // A new object per row, so each entry keeps its own values even though the
                    // scratch fields are reused; a cursor of 3 rows yields 3 entries and leaves
                    // the fields holding row 3.
                    GetCheckedTagList note = new GetCheckedTagList();
                    note.setTagAssetIDPK(TagMap_AssetIDPK);
                    note.setTagAssetTagNo(TagMap_AssetTagNo);
                    note.setTagEquipmentName(TagMap_EquipmentName);
                    note.setTagBarcode(TagMap_Barcode);
                    note.setTagRFID(TagMap_RFID);
                    note.setTagMappedStatus(TagMap_MappedStatus);
                    note.setTagMatchedAsset(TagMap_MatchedAsset);
                    note.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    note.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(note);
                }
                while (rs.moveToNext());
                // Reached only after at least one row was added, so SetRecyclerView receives a
                // non-empty list here.
                SetRecyclerView(getCheckedTagLists);
            } else {
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG)
                    .show();
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Same steps as GetMatchedDetails, but the rows come from getMisPlacedTagDetails and the
     * loader is chosen by titles containing "Misplaced Tag List".
     */
    private void GetMisplacedDetails() {
        Cursor rs = null;
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            rs = myDbHelper.getMisPlacedTagDetails();
            if (rs.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = rs.getString(rs.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = rs.getString(rs.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = rs.getString(rs.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = rs.getString(rs.getColumnIndex("Barcode"));
                    TagMap_RFID = rs.getString(rs.getColumnIndex("RFID"));
                    TagMap_MappedStatus = rs.getString(rs.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = rs.getString(rs.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = rs.getString(rs.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = rs.getString(rs.getColumnIndex("MissingAsset"));

                    GetCheckedTagList note = new GetCheckedTagList();
                    note.setTagAssetIDPK(TagMap_AssetIDPK);
                    note.setTagAssetTagNo(TagMap_AssetTagNo);
                    note.setTagEquipmentName(TagMap_EquipmentName);
                    note.setTagBarcode(TagMap_Barcode);
                    note.setTagRFID(TagMap_RFID);
                    note.setTagMappedStatus(TagMap_MappedStatus);
                    note.setTagMatchedAsset(TagMap_MatchedAsset);
                    note.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    note.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(note);
                }
                while (rs.moveToNext());
                SetRecyclerView(getCheckedTagLists);
            } else {
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG)
                    .show();
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Same steps again with getMissedTagDetails as the source, chosen by titles containing "Missed
     * Tag List".
     */
    private void GetMissedDetails() {
        Cursor rs = null;
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            rs = myDbHelper.getMissedTagDetails();
            if (rs.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = rs.getString(rs.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = rs.getString(rs.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = rs.getString(rs.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = rs.getString(rs.getColumnIndex("Barcode"));
                    TagMap_RFID = rs.getString(rs.getColumnIndex("RFID"));
                    TagMap_MappedStatus = rs.getString(rs.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = rs.getString(rs.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = rs.getString(rs.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = rs.getString(rs.getColumnIndex("MissingAsset"));

                    GetCheckedTagList note = new GetCheckedTagList();
                    note.setTagAssetIDPK(TagMap_AssetIDPK);
                    note.setTagAssetTagNo(TagMap_AssetTagNo);
                    note.setTagEquipmentName(TagMap_EquipmentName);
                    note.setTagBarcode(TagMap_Barcode);
                    note.setTagRFID(TagMap_RFID);
                    note.setTagMappedStatus(TagMap_MappedStatus);
                    note.setTagMatchedAsset(TagMap_MatchedAsset);
                    note.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    note.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(note);
                }
                while (rs.moveToNext());
                SetRecyclerView(getCheckedTagLists);
            } else {
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG)
                    .show();
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    //*****************************RECYCLER VIEW**************************************************************************************************************
    private void SetRecyclerView(ArrayList<GetCheckedTagList> getCheckedtaglist) {
        // A new adapter and LinearLayoutManager are created on every call, replacing whatever the
        // RecyclerView showed before; the adapter gets the application context, the list and this
        // activity.
        if (getCheckedtaglist.size() > 0) {
            detailTagAdapter = new DetailTagAdapter(getApplicationContext(), getCheckedtaglist, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_tagdetail.setLayoutManager(mLayoutManager);
            recycler_tagdetail.setItemAnimator(new DefaultItemAnimator());
            recycler_tagdetail.setAdapter(detailTagAdapter);
        } else {
            // An empty list gets a long toast instead, and the RecyclerView keeps its previous
            // adapter, if any.
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

}
