/*
 * Final step of tag mapping: shows the old and new RFID for the chosen asset and decides whether
 * the new tag may be mapped. onCreate reads the asset name, tag number, new and old RFID and the
 * mapping type from the intent, and opens the database. InitUI fills the labels, scrolls the step
 * bar and calls GetTagListID. That method copies the reader's tag list from
 * Application.tagsReadInventory and shows how many tags were read. GetTotalTagChecking then asks
 * the database whether the selected RFID is already mapped, and only when it is free does the done
 * button appear to forward the values to MapAssetDetail.
 */
package com.ellaren.v3.asset;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Adapter.CheckMappedTagAdapter;
import com.ellaren.v3.asset.getsetlist.InventoryListItemNew;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.inventory.InventoryListItem;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class SelectedListCompareAct extends AppCompatActivity {
    DBAdapter myDbHelper;
    /**
     * All of these except selected_Type are read from the intent in onCreate; the done button
     * forwards every one of them to MapAssetDetail.
     */
    String selected_AssetName, selected_TAGno, selected_RFIDno,selected_OldRFIDno,selected_Type,AssetMappingType;
    Button bt_getlist,bt_done_compare;
    TextView tv_totalreadercount,tv_oldrfid,tv_newrfid,tv_assetname_compare,tv_tagno_compare,tv_mapstatus_compare;
    RecyclerView rc_check_taglist;
    /**
     * Holds the reader's inventory items, added from the application-wide list in GetTagListID.
     */
    private ArrayList<InventoryListItem> searchItemsList = new ArrayList<>();
    /**
     * One entry per read tag, holding only its tag ID; its size is the count shown in
     * tv_totalreadercount.
     */
    public ArrayList<InventoryListItemNew> inventoryListItemNews = new ArrayList<>();
    private CheckMappedTagAdapter checkingMappedTag;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_list_compare);
        context = this;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        selected_AssetName = intent.getStringExtra("selected_AssetName");
        selected_TAGno = intent.getStringExtra("selected_TAGno");
        selected_RFIDno = intent.getStringExtra("selected_RFIDno");
        selected_OldRFIDno = intent.getStringExtra("selected_OldRFIDno");
        AssetMappingType = intent.getStringExtra("asset_mappingtype");
        myDbHelper= new DBAdapter(this);
        myDbHelper.open();

        InitUI();
    }

    private void InitUI() {

        // The step bar only displays progress: it is fixed at the last step, 6 of 6, and disabled
        // for touch.
        StepBarView stepBarView=(StepBarView)findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(6);
        stepBarView.setReachedStep(6);
        stepBarView.setMaxCount(6);
        stepBarView.setEnabled(false);

        AutoSmoothScroll();

        bt_getlist = (Button)findViewById(R.id.bt_getlist);
        tv_totalreadercount = (TextView)findViewById(R.id.tv_totalreadercount);
        tv_oldrfid = (TextView)findViewById(R.id.tv_oldrfid);
        tv_newrfid = (TextView)findViewById(R.id.tv_newrfid);
        tv_assetname_compare = (TextView)findViewById(R.id.tv_assetname_compare);
        tv_tagno_compare = (TextView)findViewById(R.id.tv_tagno_compare);
        tv_mapstatus_compare = (TextView)findViewById(R.id.tv_mapstatus_compare);
        rc_check_taglist = (RecyclerView)findViewById(R.id.rc_check_taglist);

        bt_done_compare = (Button)findViewById(R.id.bt_done_compare);
        // Stays hidden unless GetTotalTagChecking finds the selected RFID free.
        bt_done_compare.setVisibility(View.GONE);

        tv_oldrfid.setText(selected_OldRFIDno);
        tv_newrfid.setText(selected_RFIDno);
        tv_assetname_compare.setText(selected_AssetName);
        tv_tagno_compare.setText(selected_TAGno);


        GetTagListID();

        bt_getlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bt_done_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SelectedListCompareAct.this.context, MapAssetDetail.class);
                intent.putExtra("selected_RFIDno", selected_RFIDno);
                intent.putExtra("selected_OldRFIDno", selected_OldRFIDno);
                intent.putExtra("selected_AssetName",selected_AssetName);
                intent.putExtra("selected_TAGno", selected_TAGno);
                intent.putExtra("selected_Type",selected_Type);
                intent.putExtra("asset_mappingtype", AssetMappingType);
                startActivity(intent);
            }
        });

    }

    /**
     * Scrolls the step-bar container 600 pixels to the right. The scroll is posted to the view
     * with a 100 ms delay, so it runs after onCreate has returned.
     */
    public void AutoSmoothScroll(){
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView)findViewById(R.id.stepBar3Container);

        stepBar3Container.postDelayed(new Runnable() {
            public void run() {

                stepBar3Container.smoothScrollBy(600, 0);
            }
        }, 100);
    }

    /**
     * Copies the current reader inventory and builds a tag-ID-only entry for each read. With 4
     * tags read, the counter shows 4 and the availability check runs. With none, a toast appears,
     * and the status text and done button are left as they were.
     */
    private void GetTagListID()
    {
        searchItemsList.addAll(Application.tagsReadInventory);
        int ReaderCount = searchItemsList.size();
        if (searchItemsList.size() > 0) {

            for (int i = 0; i < ReaderCount; i++) {
                String TagID = searchItemsList.get(i).getTagID();
                InventoryListItemNew inventoryListItemNew = new InventoryListItemNew();
                inventoryListItemNew.setTagID(TagID);
                inventoryListItemNews.add(inventoryListItemNew);
            }

            tv_totalreadercount.setText(String.valueOf(inventoryListItemNews.size()));
            GetTotalTagChecking();
        }
        else {
            Toast.makeText(context, "No RFID Tag fond", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Availability depends only on selected_RFIDno, not on the tags that were read. If
     * getCheckTagAvilalble returns any row, the status shows "Already Mapped" in the critical
     * colour and the done button stays hidden. If it returns no rows, the status shows "Available"
     * and the button is shown. An SQLException only shows its message in a toast.
     */
    private void GetTotalTagChecking()
    {
        if (inventoryListItemNews.size() > 0)
        {
            try {
                myDbHelper.open();
                Cursor checkTag = myDbHelper.getCheckTagAvilalble(selected_RFIDno);

                if (checkTag.getCount() > 0) {
                    Toast.makeText(context, "The selected tag is already mapped... ", Toast.LENGTH_LONG).show();
                    tv_mapstatus_compare.setText("Already Mapped");
                    tv_mapstatus_compare.setTextColor(getResources().getColor(R.color.criticalasset));
                    bt_done_compare.setVisibility(View.GONE);
                }
                else {
                    tv_mapstatus_compare.setText("Available");
                    tv_mapstatus_compare.setTextColor(getResources().getColor(R.color.utilization));
                    bt_done_compare.setVisibility(View.VISIBLE);
                }
                checkTag.close();
            } catch (SQLException mSQLException) {
                Toast.makeText(context, " Error Message : "+mSQLException.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }

    }

}
