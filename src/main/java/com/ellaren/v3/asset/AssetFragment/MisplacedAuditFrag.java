/*
 * Shows the tags recorded as misplaced in the local database. onCreateView calls
 * GetMisplacedAssetTags, which reads only the ScannedTag column of each row from
 * getMisPlacedTagDetails. Each value is stored as the asset tag number of a new
 * InventoryListItemNew, and SetRecyclerView binds the list through GetMisplacedTagAdapter. The
 * other TagMap fields are never assigned and keep their empty-string values.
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
import com.ellaren.v3.asset.Adapter.GetMisplacedTagAdapter;
import com.ellaren.v3.asset.getsetlist.InventoryListItemNew;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MisplacedAuditFrag extends Fragment {
    public Context context;
    Activity activity;
    SessionManager manager;
    DBAdapter myDbHelper;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView rc_misplacedasset_taglist;
    private GetMisplacedTagAdapter getMisplacedTagAdapter;
    /**
     * Refilled from scratch on each load and passed to the adapter in SetRecyclerView.
     */
    public ArrayList<InventoryListItemNew> inventoryListItemNews = new ArrayList<>();
    /**
     * Only TagMap_AssetTagNo is written, holding the ScannedTag value of the row being read.
     */
    String TagMap_AssetIDPK   = "";
    String TagMap_AssetTagNo   = "";
    String TagMap_EquipmentName   = "";
    String TagMap_Barcode = "";
    String TagMap_RFID   = "";
    String TagMap_MappedStatus   = "";
    String TagMap_MatchedAsset   = "";
    String TagMap_MisplacedAsset   = "";
    String TagMap_MissingAsset   = "";

    public MisplacedAuditFrag() {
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
        View v =  inflater.inflate(R.layout.fragment_misplaced_audit, container, false);
        rc_misplacedasset_taglist =  v.findViewById(R.id.rc_misplacedasset_taglist);
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_misplacedasset_taglist.setLayoutManager(mLayoutManager);
        rc_misplacedasset_taglist.setItemAnimator(new DefaultItemAnimator());

        // Runs on the main thread before the view is returned, so the list is filled when the
        // fragment first appears.
        GetMisplacedAssetTags();

        return v;
    }

    /**
     * Opens the database, clears the list, and adds one item per misplaced row; an empty cursor
     * shows "No record Found" instead. An SQLException becomes a toast.
     */
    private void GetMisplacedAssetTags() {
        try {
            inventoryListItemNews.clear();
            myDbHelper.open();
            Cursor mappedTagCursor = myDbHelper.getMisPlacedTagDetails();
            if (mappedTagCursor.moveToFirst()) {
                do {
                    // The scanned tag value is stored in the asset tag number slot, so the adapter
                    // reads it through that field.
                    TagMap_AssetTagNo   = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("ScannedTag"));
                    InventoryListItemNew inventory = new InventoryListItemNew();
                    inventory.setTagAssetTagNo(TagMap_AssetTagNo);
                    inventoryListItemNews.add(inventory);
                }
                while (mappedTagCursor.moveToNext());
                // Reached only after at least one row, so the size check in SetRecyclerView passes
                // here.
                SetRecyclerView(inventoryListItemNews);
            } else {
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
            // Closed after both the non-empty and the empty branch.
            mappedTagCursor.close();
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new adapter and layout manager on each call over the given list.
     */
    private void SetRecyclerView(ArrayList<InventoryListItemNew> inventoryList) {
        if (inventoryList.size()>0)
        {
            getMisplacedTagAdapter = new GetMisplacedTagAdapter(getContext(),inventoryList,activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rc_misplacedasset_taglist.setLayoutManager(mLayoutManager);
            rc_misplacedasset_taglist.setItemAnimator(new DefaultItemAnimator());
            rc_misplacedasset_taglist.setAdapter(getMisplacedTagAdapter);
        }
        else
        {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

}
