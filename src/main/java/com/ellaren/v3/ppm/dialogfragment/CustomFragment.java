/*
 * Shows one of two asset views for the asset whose ID is kept in default preferences under
 * AssetID. createInstance stores a label in the arguments, and onCreateView checks it. A label
 * containing "Primary Details" gives the asset detail layout filled by DoBindLocationData; any
 * other label gives the sub-component list built by DoBindData. Both paths first open the database
 * through DoInitDataBase and load AssetID, which every query below filters by. The sub-component
 * list is refiltered by the search box on each edit, swapping in a new cursor and adapter.
 */
package com.ellaren.v3.ppm.dialogfragment;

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
    private String mText ="";
    DBAdapter myDbHelper;
    ListView subcomlist;
    EditText subcomsrch;
    private String AssetID="";
    String  sub ="";


    /**
     * Sets the label both on the field and in the arguments bundle; the bundle is what survives
     * when the system recreates the fragment through the empty constructor, so onCreateView reads
     * it from there.
     */
    public static CustomFragment createInstance(String text) {
        CustomFragment f = new CustomFragment();
        f.mText = text;
        Bundle args = new Bundle();
        args.putString("text", text);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Picks the layout from the text passed to the factory method
        View v;
        // Falls back to the field value when there are no arguments or no text entry; mText starts
        // as an empty string, so contains never sees null.
        if (getArguments() != null && getArguments().getString("text") != null) {
            mText = getArguments().getString("text");
        }

        // Substring match, so a label such as "Primary Details 2" also picks the detail layout.
        if (mText.contains("Primary Details")) {
            v = inflater.inflate(R.layout.assetlinklabelnew, container, false);
            //Database Initialization
            DoInitDataBase();
            DoGetAssetIDInSharedPre();
            DoBindLocationData(v);
        } else {

            v = inflater.inflate(R.layout.activity_assetsubcomponent, container, false);
            //Database Initialization
            DoInitDataBase();
            DoGetAssetIDInSharedPre();
            DoBindData(v);
        }



        return v;
    }

    /**
     * Paired by index with fromColumn: column i of the cursor is written into view i of each row,
     * e.g. tagno goes to subcomtagno.
     */
    int[] toView = {
            R.id.subcomname,
            R.id.subcomtagno,
            R.id.subcombuilding
    };

    static String[] fromColumn = {
            "subcomponentname",
            "tagno",
            "building"
    };


    private void DoBindData(View v) {
        subcomlist=(ListView)v.findViewById(R.id.subcomlist);
        subcomsrch=(EditText)v.findViewById(R.id.subcomsrch);

        Cursor c;
        // SimpleCursorAdapter, as a CursorAdapter, needs the cursor to include an _id column
        // alongside subcomponentname, tagno and building.
        c = myDbHelper.subcomponent(AssetID);

        // setup adapter
        SimpleCursorAdapter subAdapter = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);

        subcomlist.setAdapter(subAdapter);

        // Every edit runs a fresh query and installs a new adapter, so the list always reflects
        // the full current text rather than only the last keystroke.
        subcomsrch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Cursor c;
                // changeCursor(null) closes the cursor the current adapter holds before it is
                // replaced, so repeated typing does not leave cursors open.
                if (subcomlist.getAdapter() instanceof SimpleCursorAdapter) {
                    ((SimpleCursorAdapter) subcomlist.getAdapter()).changeCursor(null);
                }

                // sub picks the searched column: "1" tag number, "2" name, "3" building; any other
                // value, including its initial empty string, searches by tag number like "1".
                if (sub.equals("1")) {
                    String textpass1;
                    // Each single quote is doubled, the SQL form of a quote inside a quoted
                    // literal, e.g. O'Neil becomes O''Neil.
                    textpass1 = subcomsrch.getText().toString().replaceAll("'", "''");
                    c = myDbHelper.subcomtagno(textpass1, AssetID);
                    SimpleCursorAdapter subcomsearch1 = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);

                    subcomlist.setAdapter(subcomsearch1);
                } else if (sub.equals("2")) {
                    String textpass1;
                    textpass1 = subcomsrch.getText().toString().replaceAll("'", "''");
                    c = myDbHelper.subcomname(textpass1, AssetID);
                    SimpleCursorAdapter subcomsearch1 = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);

                    subcomlist.setAdapter(subcomsearch1);
                } else if (sub.equals("3")) {
                    String textpass1;
                    textpass1 = subcomsrch.getText().toString().replaceAll("'", "''");
                    c = myDbHelper.subcombuilding(textpass1, AssetID);
                    SimpleCursorAdapter subcomsearch1 = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);

                    subcomlist.setAdapter(subcomsearch1);
                } else {
                    String textpass1;
                    textpass1 = subcomsrch.getText().toString().replaceAll("'", "''");
                    c = myDbHelper.subcomtagno(textpass1, AssetID);
                    SimpleCursorAdapter subcomsearch1 = new SimpleCursorAdapter(getActivity(), R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);

                    subcomlist.setAdapter(subcomsearch1);
                }
            }
        });
    }

    //DataBase Initialization

    private void DoInitDataBase() {
        // Opened once per view creation; DoBindLocationData calls open again on the same helper
        // before its query.
        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();
    }

    private void DoGetAssetIDInSharedPre() {

        SharedPreferences sharedPreferences;
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to an empty string when the key is absent.
        AssetID=sharedPreferences.getString("AssetID","");

    }

    public void DoBindLocationData(View v) {

        TextView assetTagNo=(TextView)v.findViewById(R.id.linkassetTag);
        TextView site_building=(TextView)v.findViewById(R.id.linkbuilding);
        TextView floor=(TextView)v.findViewById(R.id.linkfloor);
        TextView scope_spot=(TextView)v.findViewById(R.id.linkspot);
        TextView division=(TextView)v.findViewById(R.id.linkdivision);
        TextView discipline=(TextView)v.findViewById(R.id.linkdisciplien);
        TextView assetname=(TextView)v.findViewById(R.id.linkassetname);
        TextView equipmentrefno=(TextView)v.findViewById(R.id.txt_equipment_ref_number);


        Cursor c;
        myDbHelper.open();
        c = myDbHelper.assetlinklabel(AssetID);
        // Every row overwrites the same labels, so if several rows match the last one is shown;
        // with no rows the labels keep their layout text.
        if (c.moveToFirst()) {
            do {
                int index_assetname = c.getColumnIndex("assetname");
                String Assetname = c.getString(index_assetname);
                // Each value is shown after ": "; a null column is concatenated as the text null,
                // e.g. a missing floor shows ": null".
                assetname.setText(": "+Assetname);

                int index_assettagno = c.getColumnIndex("assettagno");
                String Assettagno = c.getString(index_assettagno);
                assetTagNo.setText(": "+Assettagno);

                int index_buildingname = c.getColumnIndex("BuildingName");
                String Buildingname = c.getString(index_buildingname);
                site_building.setText(": "+Buildingname);

                int index_floorname = c.getColumnIndex("FloorName");
                String Floorname = c.getString(index_floorname);
                floor.setText(": "+Floorname);

                int index_spotname = c.getColumnIndex("SpotName");
                String Spotname = c.getString(index_spotname);
                scope_spot.setText(": "+Spotname);

                int index_divisionname = c.getColumnIndex("DivisionName");
                String Divisionname = c.getString(index_divisionname);
                division.setText(": "+Divisionname);

                int index_disciplienname = c.getColumnIndex("DisciplineName");
                String Disciplienname = c.getString(index_disciplienname);
                discipline.setText(": "+Disciplienname);

                int index_equipmentrefno = c.getColumnIndex("EquipmentRefNo");
                String Equipmentrefno = c.getString(index_equipmentrefno);
                equipmentrefno.setText(": "+Equipmentrefno);


            }
            while (c.moveToNext());
        }
        // Closed here because, unlike the list cursor, no adapter takes ownership of this one.
        c.close();
    }

}
