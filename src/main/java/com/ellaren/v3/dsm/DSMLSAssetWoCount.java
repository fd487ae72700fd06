/*
 * Lists assets with their work-order counts for one contract and locality, read from the local
 * database. onCreate reads user, name and division from the launching intent, finds the views,
 * opens the DBAdapter, loads shared preferences, wires the back button and binds a cursor to the
 * list through the inner adapter. Tapping a row stores that row's AssetID in preferences under
 * KEY_ASSETID and starts DSMLSTabMainActivity with the same user extras; the back button starts
 * LocalityWithCount instead, and both paths finish this activity.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.ResourceCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class DSMLSAssetWoCount extends Activity {

    ListView dsmls_workorder_count;
    public  static final String KEY_ASSETID = "AssetID";


    public static final String MyPREFERENCES = "MyPrefs" ;
    DBAdapter myDbHelper;

    SharedPreferences msharedPreferences;
    String userid, username, division, contractid, localityid;

    Button bt_back;

    /**
     * Left empty so the system back key does nothing here; leaving the screen goes through
     * bt_back, which passes the user extras on.
     */
    @Override
    public void onBackPressed()
    {

    }

    /**
     * Order matters: views must be found before listeners and the adapter are attached, and the
     * database must be open before OnBindDataToListView queries it, or those steps hit null
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmlsasset_wo_count);

        OnBundleData();
        OnLoadSetContentView();
        OnPrepareDBConnection();
        SetUpSharedPref();
        Btn_ClickEvent();
        OnBindDataToListView();
        OnListViewItemClickListe();
    }

    private void SetUpSharedPref() {
        msharedPreferences = getSharedPreferences(MyPREFERENCES, Activity.MODE_MULTI_PROCESS);

    }

    private void OnListViewItemClickListe() {

        dsmls_workorder_count.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the ID view that bindView filled without the ": " prefix, so the stored
                // string is the raw AssetID column value.
                TextView localityID = (TextView) view.findViewById(R.id.dsmosassetid);
                String assetID =localityID.getText().toString();
                Log.i("AssetID", assetID);
                SharedPreferences.Editor editor = msharedPreferences.edit();
                editor.putString(KEY_ASSETID, assetID);
                // commit writes synchronously, so the value is saved before this activity starts
                // the next one and finishes.
                editor.commit();


                Intent i = new Intent(DSMLSAssetWoCount.this, DSMLSTabMainActivity.class);
                i.putExtra("USERID", userid);
                i.putExtra("USERNAME", username);
                i.putExtra("DIVISION", division);
                startActivity(i);
                finish();

            }
        });

    }

    /**
     * Expects the launching intent to carry extras; these three values are reused when starting
     * either next screen.
     */
    private void OnBundleData()
    {
        Bundle ex = this.getIntent().getExtras();
        division =  ex.getString("DIVISION");
        userid = ex.getString("USERID");
        username = ex.getString("USERNAME");
    }

    private void OnBindDataToListView() {

        // Each row overwrites contractid and localityid, so after the loop they hold the last
        // row's values; with no rows they stay null and are passed as null to DSMLSWoAssetCount.
        Cursor contid_CURSOR = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if(contid_CURSOR.moveToFirst()){
            do{
                contractid = contid_CURSOR.getString(contid_CURSOR.getColumnIndex("ContractID"));
                localityid = contid_CURSOR.getString(contid_CURSOR.getColumnIndex("LocalityID"));
            }while (contid_CURSOR.moveToNext());
        }
        contid_CURSOR.close();

        Cursor customerCursor = myDbHelper.DSMLSWoAssetCount(userid,contractid,localityid);
        // The adapter takes over customerCursor; flag 0 turns off automatic requery and
        // content-observer registration.
        ClientCursorAdapter clientCursorAdapter = new ClientCursorAdapter(DSMLSAssetWoCount.this, R.layout.activity_dsmosassetlistnew, customerCursor, 0);
        dsmls_workorder_count.setAdapter(clientCursorAdapter);
    }

    private void OnPrepareDBConnection() {

        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

    }

    private void Btn_ClickEvent() {
        // Going back starts the locality screen afresh with the user extras and a fixed
        // WORKORDER_TYPE, and this activity finishes.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DSMLSAssetWoCount.this, LocalityWithCount.class);
                i.putExtra("USERID", userid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERNAME", username);
                i.putExtra("WORKORDER_TYPE", "DES_LS");
                startActivity(i);
                finish();
            }
        });
    }

    private void OnLoadSetContentView() {

        dsmls_workorder_count = (ListView) findViewById(R.id.DSMLS_WorkOrder_Count_ListView);
        bt_back = (Button) findViewById(R.id.bt_back);
    }

    /**
     * Pairs each cursor column with the view at the same index; bindView fills these same six
     * views itself.
     */
    static String[] fromColumns = { "assettagno", "assetname","BuildingName","DSMCreationAssetIDPK","AssetID","WoCount"};
    static int[] toViews = {R.id.dsmostagno, R.id.dsmosequipmentname,R.id.dsmosbuildingsecond,R.id.dsmoscreationassetid,R.id.dsmosassetid,R.id.dsmos_wo_count};

    public class ClientCursorAdapter extends ResourceCursorAdapter
    {

        public ClientCursorAdapter(Context mContext, int l, Cursor cursor, int i)
        {
            super(mContext, l, cursor, i);
        }

        /**
         * Visible fields get a ": " prefix for display, while the two ID views get raw values so
         * the click handler can read them back unchanged. An exception from any column lookup is
         * logged, and the views after it keep whatever text a reused row view last held.
         */
        public void bindView(View view, Context mContext, Cursor c)
        {

            try
            {


                TextView serialNo = (TextView) view.findViewById(R.id.dsmostagno);
                serialNo.setText(": "+c.getString(c.getColumnIndex("assettagno")));

                TextView CategoryData = (TextView) view.findViewById(R.id.dsmosequipmentname);
                CategoryData.setText(": "+c.getString(c.getColumnIndex("assetname")));

                TextView _WoCount = (TextView) view.findViewById(R.id.dsmos_wo_count);
                _WoCount.setText(": "+c.getString(c.getColumnIndex("WoCount")));

                TextView BuildingNameSecond = (TextView) view.findViewById(R.id.dsmosbuildingsecond);
                BuildingNameSecond.setText(": "+c.getString(c.getColumnIndex("BuildingName")));

                TextView localityID = (TextView) view.findViewById(R.id.dsmoscreationassetid);
                localityID.setText(c.getString(c.getColumnIndex("DSMCreationAssetIDPK")));

                TextView AssetID = (TextView) view.findViewById(R.id.dsmosassetid);
                AssetID.setText(c.getString(c.getColumnIndex("AssetID")));


            }
            catch (Exception e)
            {
                Log.i("Error", e.toString());
            }

        }

    }
}
