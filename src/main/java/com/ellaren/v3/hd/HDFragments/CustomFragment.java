/*
 * Shows one of two screens for the asset whose ID is read from the default shared preferences,
 * chosen by whether the fragment's text contains "Primary Details". That text goes from
 * createInstance through the arguments Bundle to onCreateView. onCreateView opens a DBAdapter,
 * reads the asset ID, then binds either the asset's location labels or a searchable list of its
 * subcomponents. After each edit of the search box the list is rebuilt from a fresh cursor, and
 * the sub field chooses which query runs.
 */
package com.ellaren.v3.hd.HDFragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class CustomFragment extends Fragment {

    private String mText = "";
    private String AssetID = "";

    String sub = "";

    ListView subcomlist;
    DBAdapter myDbHelper;

    /**
     * Paired by position with toView: "subcomponentname" fills R.id.subcomname, "tagno" fills
     * subcomtagno and "building" fills subcombuilding, so both arrays must keep the same length
     * and order.
     */
    static String[] fromColumn = new String[]{"subcomponentname", "tagno", "building"};

    int[] toView = new int[]{R.id.subcomname, R.id.subcomtagno, R.id.subcombuilding};
    EditText subcomsrch;

    /**
     * Text containing "Primary Details" gives the asset label screen; any other text gives the
     * subcomponent list.
     */
    public static CustomFragment createInstance(String text) {
        CustomFragment fragment = new CustomFragment();
        // mText is also kept in the arguments Bundle. An instance built through the no-argument
        // constructor without arguments keeps "" and shows the subcomponent list.
        fragment.mText = text;
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        // The stored argument overrides the field, so a recreated fragment still picks the right
        // layout; without it, mText keeps its current value.
        if (getArguments() != null && getArguments().getString("text") != null) {
            mText = getArguments().getString("text");
        }

        // This is a substring test, so "Asset Primary Details" also selects the label layout. In
        // both branches the database is opened and AssetID read before binding, because the bind
        // methods use both.
        if (mText.contains("Primary Details")) {
            view = inflater.inflate(R.layout.assetlinklabelnew, container, false);
            DoInitDataBase();
            DoGetAssetIDInSharedPre();
            DoBindLocationData(view);
        } else {
            view = inflater.inflate(R.layout.activity_assetsubcomponent, container, false);
            DoInitDataBase();
            DoGetAssetIDInSharedPre();
            DoBindData(view);
        }

        return view;
    }


    private void DoBindData(View view) {

        subcomlist = view.findViewById(R.id.subcomlist);
        subcomsrch = view.findViewById(R.id.subcomsrch);

        // The query runs even when AssetID is the "" fallback from preferences.
        Cursor cur = myDbHelper.subcomponent(AssetID);
        SimpleCursorAdapter s = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, cur, fromColumn, toView);
        subcomlist.setAdapter(s);


        subcomsrch.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // changeCursor closes the previous cursor before a new adapter replaces it, so
                // after each edit only the latest cursor stays open.
                if (subcomlist.getAdapter() instanceof SimpleCursorAdapter) {
                    ((SimpleCursorAdapter) subcomlist.getAdapter()).changeCursor(null);
                }
                // "sub" selects the search column; single quotes are doubled for the query
                if (sub.equals("1")) {
                    // For example, a search for a'b is sent as a''b.
                    String srh = subcomsrch.getText().toString().replaceAll("'", "''");
                    Cursor cur = myDbHelper.subcomtagno(srh, AssetID);
                    SimpleCursorAdapter s = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, cur, fromColumn, toView);
                    subcomlist.setAdapter(s);
                } else if (sub.equals("2")) {
                    String srh = subcomsrch.getText().toString().replaceAll("'", "''");
                    Cursor cur = myDbHelper.subcomname(srh, AssetID);
                    SimpleCursorAdapter s = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, cur, fromColumn, toView);
                    subcomlist.setAdapter(s);
                } else if (sub.equals("3")) {
                    String srh = subcomsrch.getText().toString().replaceAll("'", "''");
                    Cursor cur = myDbHelper.subcombuilding(srh, AssetID);
                    SimpleCursorAdapter s = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, cur, fromColumn, toView);
                    subcomlist.setAdapter(s);
                } else {
                    String srh = subcomsrch.getText().toString().replaceAll("'", "''");
                    Cursor cur = myDbHelper.subcomtagno(srh, AssetID);
                    SimpleCursorAdapter s = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, cur, fromColumn, toView);
                    subcomlist.setAdapter(s);
                }
            }

        });

    }

    /**
     * A new DBAdapter is created on each onCreateView. DoBindLocationData calls open() on it again
     * before it queries.
     */
    private void DoInitDataBase() {
        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();
    }

    private void DoGetAssetIDInSharedPre() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "" when no AssetID has been stored.
        AssetID = pref.getString("AssetID", "");
    }

    public void DoBindLocationData(View view) {
        TextView linkassetname_TV, linkbuilding_TV, linkfloor_TV, linkspot_TV, linkdivision_TV, linkdisciplien_TV, linkassetTag_TV, txt_equipment_ref_number;
        linkassetname_TV = view.findViewById(R.id.linkassetname);
        linkbuilding_TV = view.findViewById(R.id.linkbuilding);
        linkfloor_TV = view.findViewById(R.id.linkfloor);
        linkspot_TV = view.findViewById(R.id.linkspot);
        linkdivision_TV = view.findViewById(R.id.linkdivision);
        linkdisciplien_TV = view.findViewById(R.id.linkdisciplien);
        linkassetTag_TV = view.findViewById(R.id.linkassetTag);
        txt_equipment_ref_number = view.findViewById(R.id.txt_equipment_ref_number);


        myDbHelper.open();
        Cursor curssc = myDbHelper.assetlinklabel(AssetID);
        // Each row overwrites the same labels, so with several rows the last one stays on screen.
        // With no rows, the labels keep whatever text the layout gives them.
        if (curssc.moveToFirst()) {
            do {

                // Each value gets a ": " prefix. A null column value shows as ": null" through
                // string concatenation.
                linkassetname_TV.setText(": " + curssc.getString(curssc.getColumnIndex("assetname")));
                linkassetTag_TV.setText(": " + curssc.getString(curssc.getColumnIndex("assettagno")));
                linkbuilding_TV.setText(": " + curssc.getString(curssc.getColumnIndex("BuildingName")));
                linkfloor_TV.setText(": " + curssc.getString(curssc.getColumnIndex("FloorName")));
                linkspot_TV.setText(": " + curssc.getString(curssc.getColumnIndex("SpotName")));
                linkdivision_TV.setText(": " + curssc.getString(curssc.getColumnIndex("DivisionName")));
                linkdisciplien_TV.setText(": " + curssc.getString(curssc.getColumnIndex("DisciplineName")));

                txt_equipment_ref_number.setText(": " + curssc.getString(curssc.getColumnIndex("EquipmentRefNo")));
            }
            while (curssc.moveToNext());
        }
        // The cursor is closed here because it is not handed to an adapter.
        curssc.close();
    }


}
