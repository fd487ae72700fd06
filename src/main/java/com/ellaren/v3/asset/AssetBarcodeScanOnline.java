/*
 * Resolves a typed or scanned asset barcode to an asset id and opens Assetdetails for it, checking
 * the local database first and calling a web service only when no local row matches. onCreate
 * reads the user and asset extras, fills the barcode field and wires four buttons. On a local
 * miss, the Done handler checks connectivity, stores the trimmed barcode in barcodenumber and
 * starts MyTask. MyTask downloads JSON, inserts every entry of the Asset array into the local
 * table and returns "1", "0" or an "Error ..." string. onPostExecute maps that string to a toast
 * or to the same local lookup, now with barcodenumber, followed by navigation.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetBarcodeScanOnline extends Activity {

    EditText etxbarcode;
    Button done, clear, barcodebtn,bt_back_tab_asset;
    /**
     * userid, division and username are only passed on in every outgoing Intent. barcode holds the
     * last stored barcode found for assetid.
     */
    String userid = "", division = "", username = "", assetid = "", getbarcode, barcode="",check="1";
    DBAdapter adapter;
    /**
     * Rebuilt from the trimmed barcode on each Done press that reaches the network.
     */
    String getAssetdetailonlineURL;
    /**
     * ASSET is the key of the top-level JSON array; the other constants are field names read from
     * each element in doInBackground.
     */
    private static final String ASSET = "Asset";
    private static final String ASSETID = "AssetID";
    private static final String ASSETTAGNO = "AssetTagNo";
    private static final String ASSETNAME = "AssetName";
    private static final String BARCODE = "Barcode";
    private static final String ISBDM = "IsBDM";
    private static final String LATITIUDE = "Latitude";
    private static final String LONGITUDE = "Longitude";
    private static final String CONTRACTID = "ContractID";
    private static final String CONTRACTNAME = "ContractName";
    private static final String LOCALITYID = "LocalityID";
    private static final String LOCALITYNAME = "LocalityName";
    private static final String BUILDINGID = "BuildingID";
    private static final String BUILDINGNAME = "BuildingName";
    private static final String FLOORID = "FloorID";
    private static final String FLOORNAME = "FloorName";
    private static final String SPOTID = "SpotID";
    private static final String SPOTNAME = "SpotName";
    private static final String DIVISIONID = "DivisionID";
    private static final String DIVISIONNAME = "DivisionName";
    private static final String DISCIPLINEID = "DisciplineID";
    private static final String ASSETEquipmentRefNo = "EquipmentRefNo";
    private static final String DISCIPLINENAME = "DisciplineName";
    /**
     * Read with optString, so an entry without this key still inserts, with an empty string in its
     * place, instead of throwing.
     */
    private static final String RFID_TAGID = "RFID";

    /**
     * Written by the Done handler before MyTask starts and read again in onPostExecute to find the
     * inserted row, so both must run on the same Activity instance.
     */
    String barcodenumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_barcode_scan_online);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The launching Intent must carry extras, or b is null and the getString calls throw.
        Bundle b = getIntent().getExtras();
        userid = b.getString("USERID");
        division = b.getString("DIVISION");
        username = b.getString("USERNAME");
        assetid = b.getString("ASSETID");
        getbarcode = b.getString("BARCODENO");

        etxbarcode = (EditText) findViewById(R.id.assetbarcodeetx);
        done = (Button) findViewById(R.id.assetbarcodedone_new);
        clear = (Button) findViewById(R.id.assetbarcodeclear);
        barcodebtn = (Button) findViewById(R.id.assetbarcodebtn);
        bt_back_tab_asset = (Button)findViewById(R.id.bt_back_tab_asset);

        // Opened once and kept open for the Activity's life; onDestroy closes it.
        adapter = new DBAdapter(this);
        adapter.open();

        // The passed barcode is shown first and stays only when the local query below finds no row
        // for assetid.
        etxbarcode.setText(getbarcode);

        // Every matching row overwrites the field, so the last row's barcode is the one shown.
        Cursor document = adapter.getassetdetailsfromassetid(assetid);
        if (document.moveToFirst()) {
            do {
                barcode = document.getString(document.getColumnIndex("barcode"));
                etxbarcode.setText(barcode);
            } while (document.moveToNext());
        }
        document.close();

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etxbarcode.setText("");
            }
        });

        // The on-screen way out: returns to the main menu with the three identity extras and
        // finishes this screen.
        bt_back_tab_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AssetBarcodeScanOnline.this,MainMenuActivity_II.class);
                i.putExtra("USERID",userid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERNAME", username);
                startActivity(i);
                finish();
            }
        });

        barcodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // API 23 and above use BarcodeScannerActivityNew and older versions use
                // BarcodeScannerActivity; both get the same extras, and this screen finishes in
                // both cases.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                    Intent intent = new Intent(AssetBarcodeScanOnline.this, BarcodeScannerActivityNew.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("BARCODE", "ASSET_ONLINE");
                    startActivity(intent);
                    finish();
                } else {

                    Intent intent = new Intent(AssetBarcodeScanOnline.this, BarcodeScannerActivity.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("BARCODE", "ASSET_ONLINE");
                    startActivity(intent);
                    finish();
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The raw, untrimmed field text is used here, so an empty field is also queried
                // locally before the emptiness check further down.
                Cursor document = adapter.getassetdetailsfrombarcode(etxbarcode.getText().toString());
                if (document.moveToFirst()) {
                    String foundAssetId;
                    do {
                        // When several rows share the barcode, the asset id from the last row is
                        // sent.
                        foundAssetId = document.getString(document.getColumnIndex("assetid"));
                    } while (document.moveToNext());
                    document.close();
                    Intent i = new Intent(AssetBarcodeScanOnline.this, Assetdetails.class);
                    i.putExtra("USERID", userid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERNAME", username);
                    i.putExtra("ASSETID", foundAssetId);
                    i.putExtra("FORBACK", "6");
                    startActivity(i);
                    finish();
                    // Called after finish so the slide animation applies to this switch.
                    overridePendingTransition(R.anim.right_in,R.anim.left_out);
                } else {
                    document.close();
                    // Connectivity is checked only after a local miss, so barcodes already stored
                    // still resolve offline.
                    if (CheckInternet()) {
                        if (etxbarcode.getText().toString().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Invalid Barcode! ", Toast.LENGTH_SHORT).show();
                        } else {
                            // Trimmed for the URL and for the later lookup, while the task's
                            // second argument is the untrimmed text kept in holdbarcode.
                            barcodenumber = etxbarcode.getText().toString().trim();
                            ServiceURL url = new ServiceURL(AssetBarcodeScanOnline.this);
                            getAssetdetailonlineURL = url.doAssetDetail_AssetBarcodeScanOnline(barcodenumber);
                            new MyTask().execute(getAssetdetailonlineURL, etxbarcode.getText().toString());
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(AssetBarcodeScanOnline.this)
                                        .text("No Internet Connection")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#323232")));
                    }
                }
            }
        });
    }

    /**
     * params[0] is the request URL and params[1] the barcode text. The result is "1" when at least
     * one row was inserted, "0" for an empty Asset array, "Error ..." for a non-JSON failure, or
     * otherwise the unchanged response, which may be null.
     */
    class MyTask extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        DBAdapter myDbHelper;
        String holdbarcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog = new ProgressDialog(AssetBarcodeScanOnline.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMessage("Please Wait while Downloading...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // a is the loop index and b the array length; b is never zero because progress is only
            // published inside a loop over a non-empty array. Example with 4 entries: i=0 gives
            // 0%, i=1 switches to determinate at 25%, i=3 gives 75%, so the bar never reaches 100.
            int a = values[0];
            int b = values[1];
            if (a == 1) {
                pDialog.setIndeterminate(false);
                pDialog.setMessage("Synchronizing Data Please Wait...");
            }
            float per = ((float) a * 100 / (float) b);
            pDialog.setProgress((int) per);
        }

        @Override
        protected String doInBackground(String... params) {
            String urldisplay = params[0];
            String response = null;
            HttpURLConnection urlConnection = null;
            InputStream in;
            try {
                URL url = new URL(urldisplay);
                holdbarcode = params[1];
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request; any status other than 200 leaves response
                // null.
                int statusCode = urlConnection.getResponseCode();

                if (statusCode == 200) {
                    in = urlConnection.getInputStream();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    int current;
                    // Reads the body one byte at a time into memory; new String uses the platform
                    // default charset.
                    while ((current = in.read()) != -1) {
                        stream.write(current);
                    }
                    byte[] buffer = stream.toByteArray();
                    response = new String(buffer);

                }
            } catch (Exception e) {
                // Network errors are only printed, so response stays null and the JSON step below
                // decides the outcome.
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();

                }
            }
            // A JSONException, which also covers a missing Asset key, leaves response as the raw
            // body, and onPostExecute then shows it verbatim in a toast.
            try {
                JSONObject jobject;
                JSONArray jarray;
                jobject = new JSONObject(response);
                jarray = jobject.getJSONArray(ASSET);

                // An empty array becomes "0", which onPostExecute reports as an invalid barcode.
                if(jarray.length()>0)
                {

                    // A separate adapter for the background thread, closed in the finally block
                    // even when an entry fails partway; entries inserted before the failure remain
                    // in the table.
                    myDbHelper = new DBAdapter(AssetBarcodeScanOnline.this);
                    myDbHelper.open();

                    try {
                    for (int i = 0; i < jarray.length(); i++)
                    {

                        JSONObject jobject_1 = jarray.getJSONObject(i);
                        // getString throws when a key is missing, which stops the loop at that
                        // entry and skips the remaining ones.
                        String assetid = jobject_1.getString(ASSETID);
                        String assettagno = jobject_1.getString(ASSETTAGNO);
                        String assetname = jobject_1.getString(ASSETNAME);
                        String barcode = jobject_1.getString(BARCODE);
                        String isbdm = jobject_1.getString(ISBDM);
                        String latit = jobject_1.getString(LATITIUDE);
                        String longt = jobject_1.getString(LONGITUDE);
                        String contractid = jobject_1.getString(CONTRACTID);
                        String contractname = jobject_1.getString(CONTRACTNAME);
                        String localityid = jobject_1.getString(LOCALITYID);
                        String localityname = jobject_1.getString(LOCALITYNAME);
                        String buildingid = jobject_1.getString(BUILDINGID);
                        String buildingname = jobject_1.getString(BUILDINGNAME);
                        String floorid = jobject_1.getString(FLOORID);
                        String floorname = jobject_1.getString(FLOORNAME);
                        String spotid = jobject_1.getString(SPOTID);
                        String spotname = jobject_1.getString(SPOTNAME);
                        String divisionid = jobject_1.getString(DIVISIONID);
                        String divisionname = jobject_1.getString(DIVISIONNAME);
                        String disciplinid = jobject_1.getString(DISCIPLINEID);
                        String equipmentrefno = jobject_1.getString(ASSETEquipmentRefNo);
                        String disciplinename = jobject_1.getString(DISCIPLINENAME);
                        myDbHelper.InsertToAssets(assetid, assettagno, assetname, barcode, isbdm, latit, longt, contractid, contractname, localityid, localityname, buildingid, buildingname, floorid, floorname, spotid, spotname, divisionid, divisionname, disciplinid, equipmentrefno,disciplinename, jobject_1.optString(RFID_TAGID));
                        publishProgress(i, jarray.length());
                        // Set inside the loop, so "1" is returned only after at least one insert
                        // completes.
                        response = "1";
                    }
                    } finally {
                        myDbHelper.close();
                    }
                }else {
                    response="0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                response = "Error " + e.toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null response makes the calls below throw, and the catch turns that into the
            // "something went wrong" toast.
            try {
                // The dialog is dismissed first so it never outlives the task, whatever the
                // result.
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                Log.i("Asset_Response", response);

                // Checked in order "0", "Error", "1"; any other text, such as a raw body left
                // after a JSON parse error, falls to the last branch and is shown as is.
                if (response.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(AssetBarcodeScanOnline.this, "Barcode Invalid!", Toast.LENGTH_LONG).show();
                } else if (response.trim().contains("Error")) {
                    Toast.makeText(AssetBarcodeScanOnline.this, response, Toast.LENGTH_LONG).show();
                }else if (response.trim().equalsIgnoreCase("1")) {
                    myDbHelper = new DBAdapter(AssetBarcodeScanOnline.this);
                    myDbHelper.open();
                    String assetid=null;

                    // Looks up the trimmed barcode that was sent; if no inserted row carries it,
                    // assetid stays null and null is passed as ASSETID.
                    Cursor documents = myDbHelper.getassetdetailsfrombarcode(barcodenumber);
                    if (documents.moveToFirst()) {
                        do {
                            assetid = documents.getString(documents.getColumnIndex("assetid"));
                        } while (documents.moveToNext());
                    }
                    documents.close();
                    myDbHelper.close();

                    Intent i = new Intent(AssetBarcodeScanOnline.this, Assetdetails.class);
                    i.putExtra("USERID", userid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERNAME", username);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("FORBACK", "6");
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.right_in,R.anim.left_out);
                }else {
                    Toast.makeText(AssetBarcodeScanOnline.this, response, Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                Toast.makeText(AssetBarcodeScanOnline.this, "Oops something went wrong !" + ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.asset_barcode_scan_online, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter opened in onCreate.
        adapter.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, and onBackPressed below is empty, so the hardware back
        // key does not leave the screen; every other key returns false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key pressed
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }
    @Override
    public void onBackPressed() {
    }
    /**
     * Returns true when an active network exists and is connected or still connecting, so a
     * connecting network counts as available even though the request may then fail.
     */
    public boolean CheckInternet() {

        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connec.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network of any type, not just
        // Wi-Fi, and that case returns false.
        if (wifi != null
                && wifi.isConnectedOrConnecting()) {

            return true;
        } else {

            return false;
        }
    }
}
