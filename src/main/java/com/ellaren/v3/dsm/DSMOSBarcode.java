/*
 * Drives the barcode/RFID check step of a DSMOS work flow. It reads the work context from intent
 * extras and loads the asset's expected barcode and RFID tag from the local database. The Next
 * button accepts the entry if it matches either value, or if the spinner has resolved a barcode
 * status ID of "1", "2" or "3". It then asks the database whether to go to the attend-picture step
 * or straight to final upload. Tapping the asset image downloads subcomponent details over Volley,
 * replaces the local rows and opens a TabbedDialog. myDbHelper is opened in onCreate before the
 * spinner and every later query use it.
 */
package com.ellaren.v3.dsm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.ppm.dialogfragment.TabbedDialog;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSMOSBarcode extends AppCompatActivity {

	Button dsmos_barcode_rfid;
	Button picture;
	Button clear;
	ProgressDialog pDialog;
	ImageView imageview_assetview;

	/**
	 * Filled from intent extras in onCreate and passed on unchanged to every next screen; dsmwoid
	 * is instead read from the database.
	 */
	String dailysubid, assetid, frequencyname, userid, username, division, tagnos, dsmcreationidpk, buildingname, dsmwoid, barocodeno;
	EditText  barcode;
	TextView tagno;
	/**
	 * Expected barcode from the last row that ppmbarcode returns; it stays null when there are no
	 * rows, so the first Next check then fails because equalsIgnoreCase(null) returns false.
	 */
	String barcodes;
	/****************** DATABASE  ***********************/
	DBAdapter myDbHelper;
	Spinner dsmos_barcode_status;
	Button next, back, btn_dsmos_barcode_next;
    /**
     * Comma-terminated list of DSMCreationAssetIDPK values, e.g. "7,9," for two rows; it is handed
     * to the back and next screens as DSMCREATIONIDINDEX.
     */
    String creationidpkindex = "";
	/**
	 * RFID tag of the asset from the same row as barcodes; Next accepts a typed value equal to it
	 * once both are trimmed.
	 */
	String LocalRFID = "";
	/**
	 * Empty until the spinner listener resolves the selected status to a BarcodeStatID; Next only
	 * lets the values "1", "2" and "3" bypass the barcode match.
	 */
	String barcodestat_id = "";

	/** date status, status time*/
	String datestatus, statustime, starttime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmosbarcode);
		Bundle b = getIntent().getExtras();
		dailysubid =b.getString("DAILYSUBID");
		assetid =b.getString("ASSETID");
		frequencyname = b.getString("FREQUENCYNAME");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");
		division = b.getString("DIVISION");
		tagnos = b.getString("TAGNO");
		dsmcreationidpk = b.getString("DSMCREATIONID");
		buildingname = b.getString("BUILDINGNAME");
		barocodeno = b.getString("BARCODENO");

		tagno = (TextView) findViewById(R.id.dsmosbarcodetagno);
		barcode = (EditText) findViewById(R.id.dsmosbarcode);
		dsmos_barcode_rfid = (Button) findViewById(R.id.dsmos_barcode_rfid);
		picture = (Button) findViewById(R.id.dsmostakepicture);
		back = (Button) findViewById(R.id.btback);
		btn_dsmos_barcode_next = (Button) findViewById(R.id.btn_dsmos_barcode_next);
		imageview_assetview = (ImageView) findViewById(R.id.imageview_assetview);

		tagno.setText(tagnos);
		
		try {
			// A BARCODENO extra pre-fills the field; when the extra is absent the string is null,
			// isEmpty throws, and the catch leaves the field blank.
			if (!barocodeno.isEmpty()) {
				barcode.setText(barocodeno);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/***************** DATABASE CLASS ***************************/
		myDbHelper = new DBAdapter(this);
		// The connection must be open before GetBarcodeSpinnner and the cursor queries below run.
		myDbHelper.open();

    /************ BARCODE STATUS ******************/
		dsmos_barcode_status = (Spinner) findViewById(R.id.dsmos_barcode_status);
		dsmos_barcode_status.setPrompt("Title");
		GetBarcodeSpinnner();
		/*************** STEPPER BAR *********************/
		final StepBarView stepBarView = (StepBarView) findViewById(  R.id.stepper_dsmos_barcode );
		// Shows the stepper at step 2 and disables it, so touching it cannot move the user to
		// another step.
		stepBarView.setAllowTouchStepTo(2);
		stepBarView.setReachedStep(2);
		stepBarView.setEnabled(false);
		Cursor cur = myDbHelper.ppmbarcode(assetid);
		// Each row overwrites both values, so with several rows the last one wins.
		if (cur.moveToFirst()) {
			do {
				barcodes = cur.getString(cur.getColumnIndex( "barcode" ) );
				LocalRFID = cur.getString(cur.getColumnIndex( "RFID_TAGID" ) );
			} while (cur.moveToNext());
		}
		cur.close();

		// Comma-separated list of DSMCreationAssetIDPK values for this submittal
		try {
			Cursor cu = myDbHelper.dsmosdailysubmiitalindexof(dailysubid,frequencyname, userid, buildingname);
			cu.moveToFirst();
			// Walks exactly getCount() rows, so an empty cursor leaves the string as "". A query
			// failure shows the exception text in a toast and keeps whatever was appended so far.
			for (int i = 0; i < cu.getCount(); i++) {
				String dsmindexpk = cu.getString(cu.getColumnIndex("DSMCreationAssetIDPK"));
				creationidpkindex = creationidpkindex + dsmindexpk +  "," ;
				cu.moveToNext();
			}
			cu.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
		}
		Log.i("Log",creationidpkindex);
		try {
			Cursor curr = myDbHelper.getDSMOSWoID(dailysubid);
			if (curr.moveToFirst()) {
				do {
					// The last row wins here as well; dsmwoid stays null if nothing matches.
					dsmwoid = curr.getString(curr.getColumnIndex( "DSMWoID" ) );
				} while (curr.moveToNext());
			}
			curr.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
		}

		imageview_assetview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
				CheckInternet_and_DownloadSubcomponentDet();
				} catch (Exception e) {
					Log.i("Error", e.toString());
				}
			}
		});

		/******************* DSMOS RFID ********************/
		dsmos_barcode_rfid.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v1) {

				// This screen is not finished, so it stays underneath the RFID reader. The empty
				// selected_* extras and selected_Type "DSMOS" are what the reader receives for
				// this flow.
				Intent myIntent = new Intent(DSMOSBarcode.this,MainActivity_RFID.class);
				myIntent.putExtra("selected_AssetName", "");
				myIntent.putExtra("selected_TAGno","");
				myIntent.putExtra("selected_RFIDno","");
				myIntent.putExtra("selected_OldRFIDno","");
				myIntent.putExtra("selected_Type","DSMOS");
				myIntent.putExtra("asset_mappingtype","");
				myIntent.putExtra("DAILYSUBID",dailysubid);
				myIntent.putExtra("ASSETID",assetid);
				myIntent.putExtra("FREQUENCYNAME", frequencyname);
				myIntent.putExtra("USERID", userid);
				myIntent.putExtra("USERNAME", username);
				myIntent.putExtra("DIVISION", division);
				myIntent.putExtra("DSMCREATIONID", dsmcreationidpk);
				myIntent.putExtra("BUILDINGNAME", buildingname);
				myIntent.putExtra("TAGNO",tagnos);
				myIntent.putExtra("BARCODE","DSMOS");
				myIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
				startActivity(myIntent);

			}
		});

		/****************** Scan Barcode  ***********************/
		picture.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// API 23 and above use BarcodeScannerActivityNew, older devices use
				// BarcodeScannerActivity. Both get the same extras and this screen is finished, so
				// returning here means a fresh launch.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

					Intent myIntent = new Intent(DSMOSBarcode.this,BarcodeScannerActivityNew.class);
					myIntent.putExtra("DAILYSUBID",dailysubid);
					myIntent.putExtra("FREQUENCYNAME", frequencyname);
					myIntent.putExtra("ASSETID",assetid);
					myIntent.putExtra("DIVISION", division);
					myIntent.putExtra("USERID", userid);
					myIntent.putExtra("USERNAME", username);
					myIntent.putExtra("DSMCREATIONID", dsmcreationidpk);
					myIntent.putExtra("TAGNO",tagnos);
					myIntent.putExtra("BARCODE","DSMOS");
					myIntent.putExtra("BUILDINGNAME", buildingname);
					startActivity(myIntent);
					finish();
				} else {

					Intent myIntent = new Intent(DSMOSBarcode.this,BarcodeScannerActivity.class);
					myIntent.putExtra("DAILYSUBID",dailysubid);
					myIntent.putExtra("FREQUENCYNAME", frequencyname);
					myIntent.putExtra("ASSETID",assetid);
					myIntent.putExtra("DIVISION", division);
					myIntent.putExtra("USERID", userid);
					myIntent.putExtra("USERNAME", username);
					myIntent.putExtra("DSMCREATIONID", dsmcreationidpk);
					myIntent.putExtra("TAGNO",tagnos);
					myIntent.putExtra("BARCODE","DSMOS");
					myIntent.putExtra("BUILDINGNAME", buildingname);
					startActivity(myIntent);
					finish();
				}
				
			}
		});
		/****************** Back   ***********************/
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v1) {

				// Going back also finishes this screen; the computed index list travels back with
				// the other extras.
				Intent myIntent = new Intent(DSMOSBarcode.this,DSMOSArrivedOnSite.class);
				myIntent.putExtra("DAILYSUBID",dailysubid);
				myIntent.putExtra("FREQUENCYNAME", frequencyname);
				myIntent.putExtra("ASSETID",assetid);
				myIntent.putExtra("DIVISION", division);
				myIntent.putExtra("USERID", userid);
				myIntent.putExtra("USERNAME", username);
				myIntent.putExtra("DSMCREATIONID", dsmcreationidpk);
				myIntent.putExtra("DSMCREATIONIDINDEX", creationidpkindex);
				myIntent.putExtra("TAGNO",tagnos);
				startActivity(myIntent);
				finish();

			}
		});

		/****************** Next   ***********************/
		btn_dsmos_barcode_next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v1) {
				// The checks run in order. The first is a case-insensitive match against the
				// stored barcode with no trimming. The second trims both sides and compares with
				// the RFID tag. The last accepts status IDs 1 to 3. For example, with barcode
				// "AB12", typing "ab12" passes the first check, but " AB12 " fails it and passes
				// only through the RFID or status checks.
				if (barcode.getText().toString().equalsIgnoreCase(barcodes)) {
					doMoveNextActivity();

				} else  if (LocalRFID != null && !LocalRFID.trim().isEmpty() && barcode.getText().toString().trim().equalsIgnoreCase(LocalRFID.trim())) {
					doMoveNextActivity();
				} else if ((barcodestat_id.equals("1") || barcodestat_id.equals("2") || barcodestat_id.equals("3"))) {
					doMoveNextActivity();
				} else {
					Toast.makeText(getApplicationContext(), "Scanned  Barcode or RFID is invalid", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void doMoveNextActivity () {
		// The returned flag decides the route for this work order in the DSMOS flow.
		String NavigateCheck = myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationidpk, "DSMOS");
		// "0" continues to the attend-picture step; any other value goes straight to the final
		// upload.
		if (NavigateCheck.equals("0")) {
			Intent myIntent = new Intent(DSMOSBarcode.this,DSMOSAttendPicture.class);
			myIntent.putExtra("DAILYSUBID",dailysubid);
			myIntent.putExtra("FREQUENCYNAME", frequencyname);
			myIntent.putExtra("ASSETID",assetid);
			myIntent.putExtra("DIVISION", division);
			myIntent.putExtra("USERID", userid);
			myIntent.putExtra("USERNAME", username);
			myIntent.putExtra("DSMCREATIONID", dsmcreationidpk);
			myIntent.putExtra("DSMCREATIONIDINDEX", creationidpkindex);
			myIntent.putExtra("TAGNO",tagnos);
			startActivity(myIntent);
			finish();
		} else {
			// The final upload screen also gets UPLOAD and StaffType set to "DSMOS", which the
			// attend-picture route does not send.
			Intent myIntent = new Intent(DSMOSBarcode.this,DSMOSFinaluploadActivity.class);
			myIntent.putExtra("DAILYSUBID",dailysubid);
			myIntent.putExtra("FREQUENCYNAME", frequencyname);
			myIntent.putExtra("ASSETID",assetid);
			myIntent.putExtra("DIVISION", division);
			myIntent.putExtra("USERID", userid);
			myIntent.putExtra("USERNAME", username);
			myIntent.putExtra("DSMCREATIONID", dsmcreationidpk);
			myIntent.putExtra("DSMCREATIONIDINDEX", creationidpkindex);
			myIntent.putExtra("TAGNO",tagnos);
			myIntent.putExtra("UPLOAD","DSMOS");
			myIntent.putExtra("StaffType", "DSMOS");
			startActivity(myIntent);
			finish();
		}

	}
	
	@Override
	public void onBackPressed() {
		
		// Returning without calling super means the hardware back key does nothing; the on-screen
		// back button is the way out.
		return;
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmosbarcode, menu);
		return true;
	}

	/** Fills the barcode status spinner */
	private void GetBarcodeSpinnner() {


		// Check_And_Insert_BarcodeStat runs before the group names are read, so the spinner is
		// filled from the stat table as it stands after that call.
		myDbHelper.open();
		myDbHelper.Check_And_Insert_BarcodeStat();
		String[] Barcode_Group = myDbHelper.getBarcode_Group();

		/****************** SPINNER Barcode  BarcodeStatID ***********************/
		ArrayAdapter<String> dataAdapterBarcode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Barcode_Group);
		dataAdapterBarcode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dsmos_barcode_status.setAdapter(dataAdapterBarcode);
		// A Spinner normally reports its initial selection once it is laid out. barcodestat_id and
		// the work order status can therefore be set for the first entry without the user choosing
		// anything.
		dsmos_barcode_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String statusselect = dsmos_barcode_status.getSelectedItem().toString();
				try {
					myDbHelper.open();
					Cursor caa = myDbHelper.getBarcode_GroupID(statusselect);
					if (caa.moveToFirst()) {
						barcodestat_id = caa.getString( caa.getColumnIndex( "BarcodeStatID" ) );
						// Every selection that maps to an ID records BARCODE_STATUS "2" for this
						// work order, whichever status was picked.
						myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationidpk, "DSMOS", "BARCODE_STATUS", "2");
					}
					caa.close();
				} catch (SQLException sqlEx) {
					Toast.makeText(getApplicationContext(), " Error Message : " + sqlEx.getMessage() , Toast.LENGTH_LONG).show();
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	/** Downloads the asset subcomponents, then shows the dialog fragment */
	private void CheckInternet_and_DownloadSubcomponentDet() {
		// With no active network only a toast appears; no request is made and no dialog opens.
		if (CheckInternet()) {
			doDownloadAssetSubComponentDetailsOnline_VolleyRequest(assetid);
		} else {
			Toast.makeText( DSMOSBarcode.this,"No Internet Connection", Toast.LENGTH_LONG).show();
		}

	}

	private void doDownloadAssetSubComponentDetailsOnline_VolleyRequest(final String assetid) {


		// The progress dialog is not cancelable, so it stays up until the success or error
		// callback dismisses it.
		showDlg();
		String ServiceURL = new ServiceURL(DSMOSBarcode.this).doDownloadAssetSubComponentDetailsServiceOnline_URL(assetid);
		StringRequest stringRequest = new StringRequest(ServiceURL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dismissDialog();
				// A body of "0" skips parsing but still opens the dialog. On a request error only
				// a toast appears and no dialog opens.
				if (!response.trim().equalsIgnoreCase("0")) {
					// Old rows are replaced once the whole body has parsed, so a repeated download
					// does not duplicate them and a parse error leaves them as they were.
					doParseAssSubcomponentJsonResponse(response);
				}
				DoMoveDialogFragment();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Only an Accept header for JSON is added; the URL from ServiceURL carries the
				// asset ID.
				Map<String, String> map = new HashMap<String, String>();
				map.put("Accept", "application/json");
				return map;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(DSMOSBarcode.this).addRequestQueue(stringRequest);
	}

	/**
	 * Returns "Success" or "Error_" plus the JSON message. A missing AssetSubComponentDet array,
	 * or any object lacking one of the seven fields, throws before anything is deleted.
	 */
	private String doParseAssSubcomponentJsonResponse(String jsonResponse) {
		try {
			JSONObject jsonRootObject = new JSONObject(jsonResponse);

			JSONArray jsonArray;
			jsonArray = jsonRootObject.getJSONArray("AssetSubComponentDet");

			JSONObject jsonObject;
			ArrayList<asset_subcomponet_structure> parsedRows = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				asset_subcomponet_structure st = new asset_subcomponet_structure();
				st.SubComponentID = jsonObject.getString("SubComponentID");
				st.SubComponentName = jsonObject.getString("SubComponentName");
				st.BuildingName = jsonObject.getString("BuildingName");
				st.FloorName = jsonObject.getString("FloorName");
				st.TechSpechName = jsonObject.getString("TechSpechName");
				st.AssetID = jsonObject.getString("AssetID");
				st.SubTagNo = jsonObject.getString("SubTagNo");
				parsedRows.add(st);
			}
			// Deletes by the activity's assetid field, which is the same value the download was
			// made for.
			myDbHelper.delete_subcomponentDet_usingAssetid(assetid);
			for (asset_subcomponet_structure row : parsedRows) {
				myDbHelper.insert_tech_ppm_asset_subcomponent(row);
			}

		} catch (JSONException e) {
			return "Error_" + e.getMessage();
		}

		return "Success";
	}

	/***************** MOVE DIALOG FRAGMENT POST *****************/
	public void DoMoveDialogFragment() {
		try {
			// The asset ID is written to default shared preferences before the dialog is created.
			doUpdateAssetID();
			// DialogFragment.show() will take care of adding the fragment
			// in a transaction.  We also want to remove any currently showing
			// dialog, so make our own transaction and take care of that here.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			// Putting the transaction on the back stack means pressing back pops the dialog
			// instead of leaving the screen. Exceptions in this method are caught and ignored.
			ft.addToBackStack(null);
			// Create and show the dialog.
			TabbedDialog newFragment = new TabbedDialog();
			newFragment.show(ft, "dialog");
		} catch (Exception e) {

		}
	}



	/***************** PROGRESS DIALOG ***************************/
	private void showDlg() {
		// A new dialog is built on each call and replaces the previous reference in pDialog.
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait ...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	/***************************** DISPLAY MESSAGES **************************/
	private void displayMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}



	/** checking 3g and wifi connection */
	public boolean CheckInternet() {
		ConnectivityManager connec =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts, not only Wi-Fi, and a connection still being set up is
		// treated as connected.
		NetworkInfo wifi = connec != null ? connec.getActiveNetworkInfo() : null;
		if (wifi != null && wifi.isConnectedOrConnecting())
			return true;
		else
			return false;
	}

	private void dismissDialog() {
		// Both checks let the callbacks call this safely even if showDlg never ran or the dialog
		// is already gone.
		if (pDialog != null) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
	}

	/** pDIALOG SHOWING  */
	private void showDialog(){
		// Needs pDialog to have been created by showDlg first, or the call throws a
		// NullPointerException.
		pDialog.show();
	}

	public void doUpdateAssetID() {
		// commit() writes synchronously and returns only after the value is stored.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("AssetID",assetid);
		editor.commit();

	}

	/******** percentage of a in b *************/
	private float givePercentage(int a, int b) {
		// Float division, so a=3 and b=4 gives 75.0. When b is 0 the result is Infinity or NaN
		// rather than an exception.
		return ( ( a*100.0f ) / b );
	}

}
