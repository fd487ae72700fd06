/*
 * Confirms an asset by its barcode and records where the confirmation happened. The expected
 * barcode arrives as DBBARCODE and the field is prefilled from BARCODENO. Done compares the field
 * text with it and, on a match with a location available, stores the asset's latitude and
 * longitude through DBAdapter and moves on to AssetMainmenu. The scan button hands the same
 * context to BarcodeScannerActivity with BARCODE set to "ASSET", and the back key returns to
 * Assetdetails; each of these paths finishes this activity.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;

public class AssetBarcodeScan extends Activity {

    /**
     * Intent extras carried forward to whichever activity opens next; forback is only passed
     * along, never read here.
     */
    String assetid, userid, dbbarcode, getbarcode = "", division, forback, username;
    EditText etxbarcode;
    Button done, clear, barcodebtn;
    DBAdapter adapter;
    double latitude, longitude;
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_barcode_scan);
        // Assumes the intent has extras; with none, bundle is null and the first getString call
        // throws.
        Bundle bundle = getIntent().getExtras();
        assetid = bundle.getString("ASSETID");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");
        division = bundle.getString("DIVISION");
        dbbarcode = bundle.getString("DBBARCODE");
        getbarcode = bundle.getString("BARCODENO");
        forback = bundle.getString("FORBACK");
        etxbarcode = (EditText) findViewById(R.id.assetbarcodeetx);
        done = (Button) findViewById(R.id.assetbarcodedone);
        clear = (Button) findViewById(R.id.assetbarcodeclear);
        barcodebtn = (Button) findViewById(R.id.assetbarcodebtn);
        adapter = new DBAdapter(this);
        adapter.open();
        etxbarcode.setText(getbarcode);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact, case-sensitive comparison with no trimming, so "A12 " does not equal
                // "A12"; a missing DBBARCODE extra leaves dbbarcode null and this call throws.
                if (dbbarcode.equals(etxbarcode.getText().toString())) {
                    // A new GPSTracker is made on each press; when no location is available the
                    // user is asked to change settings and stays on this screen with nothing
                    // saved.
                    gps = new GPSTracker(AssetBarcodeScan.this);
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        // \n is for new line
                        Toast.makeText(getApplicationContext(), "Your Location is = \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
                        // The location is stored before navigating so it is kept even though this
                        // activity then finishes.
                        adapter.insertlocation(assetid, latitude, longitude);
                        Intent intent = new Intent(AssetBarcodeScan.this, AssetMainmenu.class);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("DIVISION", division);
                        startActivity(intent);
                        finish();
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Barcode Not Match", Toast.LENGTH_SHORT).show();
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etxbarcode.setText("");
            }
        });

        barcodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the expected barcode and asset id with the user context, and finish()
                // removes this screen so the scanner screen replaces it.
                Intent intent = new Intent(AssetBarcodeScan.this, BarcodeScannerActivity.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DIVISION", division);
                intent.putExtra("DBBARCODE", dbbarcode);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("BARCODE", "ASSET");
                intent.putExtra("FORBACK", forback);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Back opens Assetdetails with the asset context and finishes this screen; the key is still
     * passed to super afterwards, as is every other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(AssetBarcodeScan.this, Assetdetails.class);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("USERID", userid);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERNAME", username);
            intent.putExtra("DBBARCODE", dbbarcode);
            intent.putExtra("FORBACK", forback);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.asset_barcode_scan, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter opened in onCreate before the activity is destroyed.
        adapter.close();
        super.onDestroy();
    }
}
