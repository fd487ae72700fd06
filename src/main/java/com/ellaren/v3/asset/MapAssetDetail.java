/*
 * Shows one asset chosen for RFID mapping and records a new RFID for it. onCreate reads the user
 * identity from the "LocalityWithCount" shared preferences and the asset name, tag number, new and
 * old RFID and mapping type from the intent, then InitUI fills the views and wires the buttons.
 * The scan button hands the same values to MainActivity_RFID. The map button writes the mapping
 * through DBAdapter, reloads the mapped rows and, if any exist, opens NewAssertTagListAct. Back
 * handling that reaches onBackPressed does nothing, so the screen is left through its own buttons.
 */
package com.ellaren.v3.asset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class MapAssetDetail extends AppCompatActivity {
    /**
     * Replaced in onCreate by a new adapter that is opened there; UpdateAssetTable and
     * GetMappedTagDetails call open() again before their queries.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    TextView tv_selasset_name, tv_selasset_tagno, tv_asset_details_dis;
    EditText et_old_rfidno, et_selasset_rfidno;
    Button bt_map_rfid, bt_scan_rfidtag, bt_back_assdetails;
    String selected_AssetName = "";
    String selected_TAGno = "";
    /**
     * selected_RFIDno is the candidate RFID shown for mapping and selected_OldRFIDno the one
     * already stored; either is null when the intent lacks that extra, and InitUI shows "Not Yet
     * Mapped" in that case.
     */
    String selected_RFIDno = "";
    String selected_OldRFIDno = "";
    /**
     * Read from the RFID field when the map button is pressed, so text the user typed there is
     * what gets written.
     */
    String mapping_RFIDno = "";
    String TagMap_AssetIDPK = "", TagMap_AssetTagNo = "", TagMap_EquipmentName = "", TagMap_Barcode = "", TagMap_RFID = "";
    String TagMap_MappedStatus = "", TagMap_MatchedAsset = "", TagMap_MisplacedAsset = "", TagMap_MissingAsset = "";
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<>();
    String AssetMappingType;
    private Context context;
    SharedPreferences msharedPreferences;
    /**
     * Preference file name and the keys under which onCreate reads the user name, id and division;
     * missing keys give empty strings.
     */
    String mypreference = "LocalityWithCount";
    String UserName = "SetUserName";
    String UserID = "SetUserID";
    String DivisionID = "SetDivisionID";

    String Get_UserName = "";
    String Get_UserID = "";
    String Get_DivisionID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_asset_detail);
        // context is assigned first inside the try so the catch block's Toast has a context; any
        // exception while reading preferences or extras or building the UI is shown as a short
        // toast and leaves the screen partly set up.
        try {
            context = this;
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            msharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            Get_UserName = msharedPreferences.getString(UserName, "");
            Get_UserID = msharedPreferences.getString(UserID, "");
            Get_DivisionID = msharedPreferences.getString(DivisionID, "");
            // Set to screen ON
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Intent intent = getIntent();
            selected_AssetName = intent.getStringExtra("selected_AssetName");
            selected_TAGno = intent.getStringExtra("selected_TAGno");
            selected_RFIDno = intent.getStringExtra("selected_RFIDno");
            selected_OldRFIDno = intent.getStringExtra("selected_OldRFIDno");
            AssetMappingType = intent.getStringExtra("asset_mappingtype");
            // Runs after all extras are read, since InitUI picks its labels from whether the RFID
            // values are null.
            InitUI();
        } catch (Exception e) {
            Toast.makeText(context, "Error on Oncreate" + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void InitUI() {
        StepBarView view = (StepBarView) findViewById(R.id.stepBarView_new);
        // Shows the step bar at step 3 of 6 and disables it, so it displays progress without being
        // used to move between steps.
        view.setAllowTouchStepTo(3);
        view.setReachedStep(3);
        view.setMaxCount(6);
        view.setEnabled(false);
        tv_asset_details_dis = (TextView) findViewById(R.id.tv_asset_details_dis);
        et_selasset_rfidno = (EditText) findViewById(R.id.et_selasset_rfidno);
        tv_selasset_tagno = (TextView) findViewById(R.id.tv_selasset_tagno);
        tv_selasset_name = (TextView) findViewById(R.id.tv_selasset_name);
        bt_map_rfid = (Button) findViewById(R.id.bt_map_rfid);
        bt_scan_rfidtag = (Button) findViewById(R.id.bt_scan_rfidtag);
        bt_back_assdetails = (Button) findViewById(R.id.bt_back_assdetails);

        et_old_rfidno = (EditText) findViewById(R.id.et_old_rfidno);
        // The old RFID field is display-only: disabled and given no key listener, so it cannot be
        // edited.
        et_old_rfidno.setEnabled(false);
        et_old_rfidno.setKeyListener(null);

        // A non-null old RFID labels the action "Replace RFID"; an empty string counts as non-null
        // here, so it still gets that label.
        if (selected_OldRFIDno != null) {
            et_old_rfidno.setText(selected_OldRFIDno);
            bt_map_rfid.setText("Replace RFID");
        } else {
            et_old_rfidno.setText("Not Yet Mapped");
            bt_map_rfid.setText("Map RFID");
        }

        if (selected_RFIDno != null) {
            et_selasset_rfidno.setText(selected_RFIDno);
        } else {
            et_selasset_rfidno.setText("Not Yet Mapped");
        }

        tv_selasset_name.setText(selected_AssetName);
        tv_selasset_tagno.setText(selected_TAGno);

        // Back to the asset tag list
        bt_back_assdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the asset tag list with the user identity read from shared
                // preferences, and finishes this screen.
                Intent intent = new Intent(MapAssetDetail.this, NewAssertTagListAct.class);
                intent.putExtra("USERID", Get_UserID);
                intent.putExtra("DIVISION", Get_DivisionID);
                intent.putExtra("USERNAME", Get_UserName);
                startActivity(intent);
                finish();
            }
        });

        bt_map_rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapping_RFIDno = et_selasset_rfidno.getText().toString();
                // Mapping needs a non-null, non-empty selected RFID and a non-empty field; when no
                // RFID extra arrived the field reads "Not Yet Mapped", which is non-empty, but the
                // null selected_RFIDno still leads to the toast.
                if (selected_RFIDno != null && selected_RFIDno.length() > 0 && et_selasset_rfidno.length() > 0) {
                    // Update the asset mapping record
                    UpdateAssetTable(selected_AssetName, selected_TAGno, mapping_RFIDno);
                } else {
                    Toast.makeText(context, "Enet valid RFID number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_asset_details_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bt_scan_rfidtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the RFID reader with every selection value plus selected_Type
                // "MappingRFID" and FLAG_ACTIVITY_NEW_TASK; this screen is not finished.
                Intent detailintent = new Intent(context, MainActivity_RFID.class);
                detailintent.putExtra("selected_AssetName", selected_AssetName);
                detailintent.putExtra("selected_TAGno", selected_TAGno);
                detailintent.putExtra("selected_RFIDno", selected_RFIDno);
                detailintent.putExtra("selected_OldRFIDno", selected_OldRFIDno);
                detailintent.putExtra("selected_Type", "MappingRFID");
                detailintent.putExtra("asset_mappingtype", AssetMappingType);
                detailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(detailintent);
            }
        });
    }

    /**
     * Writes the mapping with the asset name, tag number, new RFID and the status argument "1",
     * then reloads the mapped rows; an SQLException skips the reload and is shown as a toast.
     */
    private void UpdateAssetTable(String selected_AssetName, String selected_TAGno, String mapping_RFIDno) {
        try {
            myDbHelper.open();
            myDbHelper.getUpdate_AssetMapping(selected_AssetName, selected_TAGno, mapping_RFIDno, "1");
            GetMappedTagDetails();
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetMappedTagDetails() {
        Cursor rs = null;
        try {
            // Rebuilds the tag list from getMappedTagDetails row by row, the same way the audit
            // detail screen loads its lists.
            getCheckedTagLists.clear();
            myDbHelper.open();
            rs = myDbHelper.getMappedTagDetails();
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
                // Navigation happens only when the mapped query returns at least one row; with
                // none the method returns silently and the user stays here. Only the mapping type
                // is passed on, while the back button passes the user identity instead.
                Intent intent = new Intent(MapAssetDetail.this, NewAssertTagListAct.class);
                intent.putExtra("asset_mappingtype", AssetMappingType);
                startActivity(intent);
                finish();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the superclass handler runs and the event is reported as consumed;
        // other keys return false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        } else {
            return false;
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
