/*
 * Shows the assets recorded as matched in the local database. onCreateView prepares the list and
 * calls GetMatchedAssetTagsNew, which reads the rows from getMatchedTagDetails into
 * inventoryListItemNews, one InventoryListItemNew with nine columns per row. SetRecyclerView then
 * binds that list through GetMappedTagAdapter. GetMatchedAssetTags and SetRecyleView build the
 * same kind of list from the tag IDs held in Application.tagsReadInventory instead of the
 * database. All of these methods share and clear inventoryListItemNews.
 */
package com.ellaren.v3.asset.AssetFragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Adapter.GetMappedTagAdapter;
import com.ellaren.v3.asset.getsetlist.InventoryListItemNew;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.inventory.InventoryListItem;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MatchedAuditFrag extends Fragment {
    /**
     * Set in onCreate; toasts and the session manager depend on it being non-null.
     */
    public Context context;
    Activity activity;
    SessionManager manager;
    DBAdapter myDbHelper;

    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView rc_matchedasset_taglist;
    private GetMappedTagAdapter getMappedTagAdapter;
    /**
     * Receives the entries of Application.tagsReadInventory through addAll in GetMatchedAssetTags;
     * it is not cleared there.
     */
    private ArrayList<InventoryListItem> searchItemsList = new ArrayList<>();
    /**
     * The list handed to the adapter, refilled from scratch by each loading method.
     */
    public ArrayList<InventoryListItemNew> inventoryListItemNews = new ArrayList<>();

    String TagMap_AssetIDPK   = "";
    String TagMap_AssetTagNo   = "";
    String TagMap_EquipmentName   = "";
    String TagMap_Barcode = "";
    String TagMap_RFID   = "";
    String TagMap_MappedStatus   = "";
    String TagMap_MatchedAsset   = "";
    String TagMap_MisplacedAsset   = "";
    String TagMap_MissingAsset   = "";

    public MatchedAuditFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        manager = new SessionManager(context);
        myDbHelper = new DBAdapter(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v =  inflater.inflate(R.layout.fragment_matched_audit, container, false);
        rc_matchedasset_taglist =  v.findViewById(R.id.rc_matchedasset_taglist);

        mLayoutManager = new LinearLayoutManager(getContext());
        rc_matchedasset_taglist.setLayoutManager(mLayoutManager);
        rc_matchedasset_taglist.setItemAnimator(new DefaultItemAnimator());

        // Loads on the main thread before the view is returned, so the list is filled when the
        // fragment first appears.
        GetMatchedAssetTagsNew();

        return v;
    }

    /**
     * Copies each matched row into inventoryListItemNews and binds it, or shows "No record Found"
     * for an empty cursor. The cursor is declared outside the try block so the finally block can
     * close it whether reading succeeds or throws SQLException.
     */
    private void GetMatchedAssetTagsNew() {
        Cursor mappedTagCursor = null;
        try {
            inventoryListItemNews.clear();
            myDbHelper.open();
            mappedTagCursor = myDbHelper.getMatchedTagDetails();
            // An empty cursor makes moveToFirst return false and takes the else branch.
            if (mappedTagCursor.moveToFirst()) {
                do {
                    TagMap_AssetIDPK    = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo   = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName  = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("EquipmentName"));
                    TagMap_Barcode     = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("Barcode"));
                    TagMap_RFID        = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("RFID"));
                    TagMap_MappedStatus = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MissingAsset"));
                    InventoryListItemNew inventory = new InventoryListItemNew();
                    inventory.setTagAssetIDPK(TagMap_AssetIDPK);
                    inventory.setTagAssetTagNo(TagMap_AssetTagNo);
                    inventory.setTagEquipmentName(TagMap_EquipmentName);
                    inventory.setTagBarcode(TagMap_Barcode);
                    inventory.setTagRFID(TagMap_RFID);
                    inventory.setTagMappedStatus(TagMap_MappedStatus);
                    inventory.setTagMatchedAsset(TagMap_MatchedAsset);
                    inventory.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    inventory.setTagMissingAsset(TagMap_MissingAsset);
                    inventoryListItemNews.add(inventory);
                }
                while (mappedTagCursor.moveToNext());
                // Reached only after at least one row was added, so the size check in
                // SetRecyclerView passes here.
                SetRecyclerView(inventoryListItemNews);
            } else {
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // The cursor is still null if opening the database or running the query threw before
            // the assignment.
            if (mappedTagCursor != null) {
                mappedTagCursor.close();
            }
        }
    }

    /**
     * Builds a new adapter and layout manager on each call over the list passed in, which from
     * GetMatchedAssetTagsNew is the inventoryListItemNews field itself.
     */
    private void SetRecyclerView(ArrayList<InventoryListItemNew> inventoryList) {
        if (inventoryList.size()>0)
        {
            getMappedTagAdapter = new GetMappedTagAdapter(getContext(),inventoryList,activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_matchedasset_taglist.setLayoutManager(mLayoutManager);
            rc_matchedasset_taglist.setItemAnimator(new DefaultItemAnimator());
            rc_matchedasset_taglist.setAdapter(getMappedTagAdapter);
        }
        else
        {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

/**
 * Builds one item per tag in searchItemsList, holding only its tag ID; for example, three read
 * tags give three items. Any exception is printed to the log and no message is shown to the user.
 */
private void GetMatchedAssetTags() {
    try {
        inventoryListItemNews.clear();
        searchItemsList.addAll(Application.tagsReadInventory);
        // The size is taken once, after copying, and bounds the loop.
        int size = searchItemsList.size();
        if (searchItemsList.size() > 0)
        {
            for (int i = 0; i < size; i++) {
                String TagID = searchItemsList.get(i).getTagID();
                InventoryListItemNew inventory = new InventoryListItemNew();
                inventory.setTagID(TagID);
                inventoryListItemNews.add(inventory);
            }
            SetRecyleView();
        }
        else
        {
            Toast.makeText(context, "No RFID Tag fond", Toast.LENGTH_LONG).show();
        }

    }
    catch (Exception ex) {ex.printStackTrace();}
}

    /**
     * Binds inventoryListItemNews directly; otherwise it matches SetRecyclerView.
     */
    private void SetRecyleView() {
        if (inventoryListItemNews.size()>0)
        {
            getMappedTagAdapter = new GetMappedTagAdapter(getContext(),inventoryListItemNews,activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_matchedasset_taglist.setLayoutManager(mLayoutManager);
            rc_matchedasset_taglist.setItemAnimator(new DefaultItemAnimator());
            rc_matchedasset_taglist.setAdapter(getMappedTagAdapter);
        }
        else
        {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }
}
