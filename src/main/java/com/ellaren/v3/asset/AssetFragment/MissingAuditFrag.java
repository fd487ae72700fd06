/*
 * Shows the assets reported missing in an audit as a scrolling list. When the view is created,
 * GetMisingAssetTags opens the local database, reads each row of getMissedTagDetails into an
 * InventoryListItemNew and hands the filled list to SetRecyclerView, which attaches a
 * GetMissingTagAdapter to the RecyclerView. onCreate must run first, because it builds the
 * DBAdapter and caches the context that the toasts use. An empty result or an SQLException is
 * reported with a toast instead of a list.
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
import com.ellaren.v3.asset.Adapter.GetMissingTagAdapter;
import com.ellaren.v3.asset.getsetlist.InventoryListItemNew;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;

import java.util.ArrayList;

public class MissingAuditFrag extends Fragment {

    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView rc_missingasset_taglist;
    public Context context;
    Activity activity;
    DBAdapter myDbHelper;
    private GetMissingTagAdapter getMissingTagAdapter;
    SessionManager manager;
    /**
     * Backing list for the adapter. It is cleared at the start of every load, so recreating the
     * view does not append a second copy of the rows.
     */
    public ArrayList<InventoryListItemNew> inventoryListItemNews = new ArrayList<>();
    /**
     * Scratch values for the current cursor row, copied into a list item and then overwritten;
     * after a load they hold the last row read.
     */
    String TagMap_AssetIDPK = "", TagMap_AssetTagNo = "", TagMap_EquipmentName = "", TagMap_Barcode = "", TagMap_RFID = "",
            TagMap_MappedStatus = "", TagMap_MatchedAsset = "", TagMap_MisplacedAsset = "", TagMap_MissingAsset = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the DB helper, the session manager and the toasts all need a context
        // before any view exists.
        context = getContext();
        activity = getActivity();
        manager = new SessionManager(context);
        myDbHelper = new DBAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_missing_audit, container, false);

        rc_missingasset_taglist = rootview.findViewById(R.id.rc_missingasset_taglist);

        mLayoutManager = new LinearLayoutManager(getContext());
        rc_missingasset_taglist.setLayoutManager(mLayoutManager);
        rc_missingasset_taglist.setItemAnimator(new DefaultItemAnimator());
        // Loads synchronously on the main thread each time the view is created, not only the first
        // time the fragment is shown.
        GetMisingAssetTags();

        return rootview;
    }


    private void GetMisingAssetTags(){
        // Declared outside the try so the finally block can close it even when reading a row
        // throws.
        Cursor missedTagDetails = null;
        try{
            inventoryListItemNews.clear();
            myDbHelper.open();
            missedTagDetails = myDbHelper.getMissedTagDetails();
            // moveToFirst returns false on an empty cursor, which selects the toast branch;
            // otherwise the do-while visits each row once, starting with the first.
            if (missedTagDetails.moveToFirst()) {
                do {

                    // Columns are looked up by name on every row, so the query's column order does
                    // not matter; a NULL column comes back as a null string.
                    TagMap_AssetIDPK = missedTagDetails.getString(missedTagDetails.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = missedTagDetails.getString(missedTagDetails.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = missedTagDetails.getString(missedTagDetails.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = missedTagDetails.getString(missedTagDetails.getColumnIndex("Barcode"));
                    TagMap_RFID = missedTagDetails.getString(missedTagDetails.getColumnIndex("RFID"));
                    TagMap_MappedStatus = missedTagDetails.getString(missedTagDetails.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = missedTagDetails.getString(missedTagDetails.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = missedTagDetails.getString(missedTagDetails.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = missedTagDetails.getString(missedTagDetails.getColumnIndex("MissingAsset"));


                    // A new item for each row, so every list entry keeps its own values rather
                    // than sharing the scratch fields.
                    InventoryListItemNew iln = new InventoryListItemNew();
                    iln.setTagAssetIDPK(TagMap_AssetIDPK);
                    iln.setTagAssetTagNo(TagMap_AssetTagNo);
                    iln.setTagEquipmentName(TagMap_EquipmentName);
                    iln.setTagBarcode(TagMap_Barcode);
                    iln.setTagRFID(TagMap_RFID);
                    iln.setTagMappedStatus(TagMap_MappedStatus);
                    iln.setTagMatchedAsset(TagMap_MatchedAsset);
                    iln.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    iln.setTagMissingAsset(TagMap_MissingAsset);

                    inventoryListItemNews.add(iln);


                } while (missedTagDetails.moveToNext());

                // Called only after the loop ends, once every row is in the list.
                SetRecyclerView(inventoryListItemNews);

            }else {
                Toast.makeText(context,"No record Found  ",Toast.LENGTH_LONG).show();
            }
        }catch (SQLException sqle){
            Toast.makeText(context," Error Message : "+sqle.getMessage(),Toast.LENGTH_LONG).show();
        }finally {
            // Runs on the success, empty and SQLException paths alike, so the cursor is released
            // on each of them.
            if (missedTagDetails != null) {
                missedTagDetails.close();
            }
        }
    }



    /**
     * Builds a fresh GetMissingTagAdapter over the given list and attaches it together with a new
     * layout manager. With an empty list no adapter is set, and a toast is shown instead.
     */
    private void SetRecyclerView(ArrayList<InventoryListItemNew> inventoryListItemNews1) {


        if (inventoryListItemNews1.size() > 0) {
            getMissingTagAdapter = new GetMissingTagAdapter(getContext(), inventoryListItemNews1, activity);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            rc_missingasset_taglist.setLayoutManager(llm);
            rc_missingasset_taglist.setItemAnimator(new DefaultItemAnimator());
            rc_missingasset_taglist.setAdapter(getMissingTagAdapter);
        } else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

}
