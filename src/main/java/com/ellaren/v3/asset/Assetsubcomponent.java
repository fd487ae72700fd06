/*
 * Shows the sub-components of one asset in a list, backed by a local database reached through
 * DBAdapter. On create it reads the launch extras and opens the database. When a network is
 * present it fetches the rows with a Volley request, replaces the stored rows for the asset and
 * rebinds the list; when offline it binds the stored rows and shows a toast. Typing in the search
 * box requeries the database by the criterion held in `sub`, which the options-menu dialog sets.
 * The back key restarts Assetdetails with extras chosen by `forback`, and the one DBAdapter opened
 * in onCreate serves every handler until onDestroy closes it.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assetsubcomponent extends Activity {
	ListView subcomlist;
	EditText subcomsrch;
	String assetid;
	DBAdapter myDbHelper;
	/**
	 * `sub` is the search criterion: "1" tag number, "2" sub-component name, "3" building; the
	 * initial empty value falls to the tag-number search in afterTextChanged.
	 */
	String sub="",userid,division,username,Tagno="",rmccmid="";
	/**
	 * Column i of fromColumn is drawn into view i of toView, so both arrays must keep the same
	 * order and length.
	 */
	static String[] fromColumn={"subcomponentname","tagno","building"};
	int[] toView={R.id.subcomname,R.id.subcomtagno,R.id.subcombuilding};
	/**
	 * `forback` tells onKeyDown which extras to pass back to Assetdetails.
	 */
	String ID="",forback="", rmbdmid = "", rmbdmno = "";
	ImageView circle_Refreshbtn;
	/**
	 * Progress dialog for the Volley request; showDlg creates it and dismissDialog closes it.
	 */
	ProgressDialog pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_assetsubcomponent);
		Bundle bundle=getIntent().getExtras();
		ID=bundle.getString("ID");
		assetid=bundle.getString("ASSETID");
		// onKeyDown calls forback.equalsIgnoreCase, so the launching intent is expected to supply
		// FORBACK.
		forback=bundle.getString("FORBACK");
		userid=bundle.getString("USERID");
		division=bundle.getString("DIVISION");
		username=bundle.getString("USERNAME");
		Tagno=bundle.getString("TAGNO");
		rmccmid=bundle.getString("RMCCMID");
		rmbdmid=bundle.getString("RMBDMID");
		rmbdmno=bundle.getString("RMBDMNO");


		subcomlist=(ListView)findViewById(R.id.subcomlist);
		subcomsrch=(EditText)findViewById(R.id.subcomsrch);
		circle_Refreshbtn = (ImageView)findViewById(R.id.btnRefresh);

		myDbHelper=new DBAdapter(this);
		// The database must be open before the first load, because both the online and offline
		// paths query it.
		myDbHelper.open();

		CheckInternet_and_DownloadSubcomponentDet();

		subcomsrch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// The old cursor is taken before the adapter is replaced and closed only after the
				// new one is set, so the list is never bound to a closed cursor.
				Cursor oldCursor = subcomlist.getAdapter() instanceof SimpleCursorAdapter ? ((SimpleCursorAdapter) subcomlist.getAdapter()).getCursor() : null;
				if(sub.equals("1")){
					String subsearchtext=subcomsrch.getText().toString();
					// Each single quote is doubled, e.g. A'B becomes A''B, which is the SQL escape
					// for a quote inside a string literal.
					subsearchtext=subsearchtext.replaceAll("'","''");
					Cursor c=myDbHelper.subcomtagno(subsearchtext, assetid);
					SimpleCursorAdapter sca =new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_assetsubcomponentlist,c,fromColumn,toView);
					subcomlist.setAdapter(sca);
				}else if(sub.equals("2")){
					String subsearchtext=subcomsrch.getText().toString();
					subsearchtext=subsearchtext.replaceAll("'","''");
					Cursor c=myDbHelper.subcomname(subsearchtext, assetid);
					SimpleCursorAdapter sca =new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_assetsubcomponentlist,c,fromColumn,toView);
					subcomlist.setAdapter(sca);
				}else if(sub.equals("3")){
					String subsearchtext=subcomsrch.getText().toString();
					subsearchtext=subsearchtext.replaceAll("'","''");
					Cursor c=myDbHelper.subcombuilding(subsearchtext, assetid);
					SimpleCursorAdapter sca =new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_assetsubcomponentlist,c,fromColumn,toView);
					subcomlist.setAdapter(sca);
				}

				else{
					String subsearchtext=subcomsrch.getText().toString();
					subsearchtext=subsearchtext.replaceAll("'","''");
					Cursor c=myDbHelper.subcomtagno(subsearchtext, assetid);
					SimpleCursorAdapter sca =new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_assetsubcomponentlist,c,fromColumn,toView);
					subcomlist.setAdapter(sca);
				}
				if (oldCursor != null) {
					oldCursor.close();
				}
			}
		});

		// Refresh repeats the same online-or-offline choice as onCreate.
		circle_Refreshbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CheckInternet_and_DownloadSubcomponentDet();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}

	public boolean CheckInternet() {

		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or active network counts as offline.
		NetworkInfo netInfo = connec != null ? connec.getActiveNetworkInfo() : null;
		return netInfo != null && netInfo.isConnectedOrConnecting();

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		// Only the criteria item is handled, but every item returns true.
		switch (item.getItemId()){

		case R.id.subcomponentcriteria:
			// Each radio button stores a criterion and hint and then closes the dialog; the list
			// is not requeried until the search text next changes.
			final Dialog dialog=new Dialog(Assetsubcomponent.this);
			dialog.setTitle("Sub Component Search list");
			dialog.setContentView(R.layout.activity_assetsubcommenu);
			dialog.show();
			RadioButton subtagno = (RadioButton)dialog.findViewById(R.id.subtagno);
			RadioButton subcompname = (RadioButton)dialog.findViewById(R.id.subcomponentname);
			RadioButton subequipmentname = (RadioButton)dialog.findViewById(R.id.subequipmentname);
			RadioButton subbuilding = (RadioButton)dialog.findViewById(R.id.subbuilding);
			
			subtagno.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sub="1";
					subcomsrch.setHint("Tag no search");
					dialog.cancel();
				}
			});

			subcompname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sub="2";
					subcomsrch.setHint("Subcomponent name search ");
					dialog.cancel();
				}
			});

			subbuilding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sub="3";
					subcomsrch.setHint("Building search ");
					dialog.cancel();
				}
			});
			// This button leaves sub unchanged and does not close the dialog.
			subequipmentname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.assetsubcomponent, menu);
		return true; 
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every branch starts Assetdetails and finishes this activity; the extras differ by
        // forback value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// "2" also passes ID and TAGNO, while "6" passes neither.
        	if(forback.equalsIgnoreCase("2")){
        		Intent i = new Intent(Assetsubcomponent.this,Assetdetails.class);
				i.putExtra("ASSETID",assetid);i.putExtra("ID",ID);i.putExtra("USERID",userid);
				i.putExtra("DIVISION",division);i.putExtra("USERNAME",username);i.putExtra("FORBACK", forback);i.putExtra("TAGNO", Tagno);
				startActivity(i);
				finish();
			}else if(forback.equalsIgnoreCase("6")){
				Intent i = new Intent(Assetsubcomponent.this,Assetdetails.class);
				i.putExtra("USERID",userid);i.putExtra("DIVISION",division);i.putExtra("USERNAME",username);i.putExtra("ASSETID",assetid);i.putExtra("FORBACK", forback);
				startActivity(i);
				finish();
			}else if(forback.equalsIgnoreCase("HELPDESK_ANALYSIS")){
        		// For helpdesk analysis the RMCCMID extra goes back with the usual ones.
        		Intent i = new Intent(Assetsubcomponent.this,Assetdetails.class);
        		i.putExtra("RMCCMID",rmccmid);i.putExtra("ASSETID",assetid);i.putExtra("FORBACK", forback);i.putExtra("USERID",userid);
        		i.putExtra("DIVISION",division);i.putExtra("USERNAME",username);i.putExtra("TAGNO", Tagno);
        		startActivity(i);
        		finish();
        	}
			else if(forback.equalsIgnoreCase("HELPDESK_EXECUTION")){
				// For helpdesk execution both RMBDMID and RMBDMNO go back with TAGNO.
				Intent i = new Intent(Assetsubcomponent.this,Assetdetails.class);
				i.putExtra("RMBDMID",rmbdmid);
				i.putExtra("RMBDMNO",rmbdmno);
				i.putExtra("ASSETID",assetid);
				i.putExtra("FORBACK", forback);
				i.putExtra("USERID",userid);
				i.putExtra("DIVISION",division);
				i.putExtra("USERNAME",username);
				i.putExtra("TAGNO", Tagno);
				startActivity(i);
				finish();
			}else{
				// Any other forback value goes back as "0" and plays the bottom-in/top-out
				// transition.
				Intent i = new Intent(Assetsubcomponent.this,Assetdetails.class);
				i.putExtra("ASSETID",assetid);i.putExtra("FORBACK", "0");i.putExtra("USERID",userid);
				i.putExtra("DIVISION",division);i.putExtra("USERNAME",username);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
        }
        // The superclass still gets every key, the back key included.
        return super.onKeyDown(keyCode, event);
    }


	private void CheckInternet_and_DownloadSubcomponentDet()
	{
		// The online path binds nothing until the Volley response arrives, so the list keeps its
		// previous adapter until then.
		if(CheckInternet())
		{
			doDownloadAssetSubComponentDetailsOnline_VolleyRequest(assetid);

		}
		else
		{

			// Offline, the list shows whatever was last stored for this asset.
			Cursor c = myDbHelper.subcomponent(assetid);
			SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);
			subcomlist.setAdapter(sca);
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * AsyncTask version of the download: doInBackground fetches param[0] plus assetid with
	 * HttpURLConnection and returns "" on success, "Error-1,msg" when the connection throws, or
	 * "Error-2,msg" when JSON parsing fails; onPostExecute closes the progress dialog and either
	 * rebinds the list or shows the message.
	 */
	public class asset_subcomponentdet__download extends AsyncTask<String, Integer, String> {
		ProgressDialog Dialoguser;

		@Override
		protected void onPreExecute() {

			Dialoguser = new ProgressDialog(Assetsubcomponent.this);
			Dialoguser.setMessage("Please Wait..Downloading Sub Component Details..");
			Dialoguser.setIndeterminate(true);
			Dialoguser.setCancelable(false);
			Dialoguser.show();
		}

		@Override
		protected String doInBackground(String... param) {

			// If the response code is not 200 the body stays "0", and new JSONObject("0") throws,
			// so the task returns "Error-2,...".
			String result = "0";/*0 Means no item availble*/
			HttpURLConnection conn = null;

			String Weburl = "";
			Weburl = param[0] + assetid;

			/*Clear existing Sub Components records for this Asset*/
			myDbHelper.delete_subcomponentDet_usingAssetid(assetid);

			/*Now Download Sub-component details from Live server*/

			try {
				URL url = new URL(Weburl );
				conn = (HttpURLConnection) url.openConnection();
				if (conn.getResponseCode() == 200) {
					InputStream responseStream = conn.getInputStream();
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					int c = 0;
					// The body is copied one byte at a time until read returns -1; new
					// String(data) then decodes it with the platform default charset.
					while ((c = responseStream.read()) != -1) {
						bout.write(c);
					}
					byte[] data = bout.toByteArray();
					/*The response body*/
					result = new String(data);
				}
			} catch (Exception e) {
				return "Error-1,"+e.getMessage();

			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			JSONObject jo = null;

			try {
				/*Get Response String from return value*/
				jo = new JSONObject(result);
				// The body must be an object whose "AssetSubComponentDet" array holds one object
				// per sub-component.
				JSONArray ja = jo.getJSONArray("AssetSubComponentDet");

				JSONObject jo2 = null;
				asset_subcomponet_structure build = null;
				for (int i = 0; i < ja.length(); i++) {
					jo2 = ja.getJSONObject(i);
					build = new asset_subcomponet_structure();
					build.SubComponentID = jo2.getString("SubComponentID");
					build.SubComponentName = jo2.getString("SubComponentName");
					build.BuildingName = jo2.getString("BuildingName");
					build.FloorName = jo2.getString("FloorName");
					build.TechSpechName = jo2.getString("TechSpechName");
					build.AssetID = jo2.getString("AssetID");
					build.SubTagNo = jo2.getString("SubTagNo");
					myDbHelper.insert_tech_ppm_asset_subcomponent(build);
					myDbHelper.close();
				}
			} catch (JSONException e) {
				return "Error-2,"+e.getMessage();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			/*Close progress dialog*/
			if (Dialoguser != null && Dialoguser.isShowing()) {
				Dialoguser.cancel();
			}

			/*Finally display Sub-component list*/
			if (result.length() > 0) {
				Toast.makeText(Assetsubcomponent.this, "Contact Admin!!! Error in \n Subcomponent det. Download", Toast.LENGTH_LONG).show();
				String[] Msg = result.split(",");
				Toast.makeText(Assetsubcomponent.this, Msg[1], Toast.LENGTH_LONG).show();
			} else {
				Cursor c = myDbHelper.subcomponent(assetid);
				SimpleCursorAdapter sca = new SimpleCursorAdapter(Assetsubcomponent.this, R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);
				subcomlist.setAdapter(sca);
			}
		}
	}


	/**
	 * Builds the URL through ServiceURL, shows the progress dialog and queues a StringRequest;
	 * Volley calls the listeners on the main thread, so they can touch views directly.
	 */
	private void doDownloadAssetSubComponentDetailsOnline_VolleyRequest(final String assetid) {
		showDlg();
		ServiceURL getserviceurl = new ServiceURL(this);
		String url = getserviceurl.doDownloadAssetSubComponentDetailsServiceOnline_URL(assetid);
		// Initialize a new StringRequest
		StringRequest stringRequest = new StringRequest(
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissDialog();
						// A trimmed body of "0", in any case, means the server has no
						// sub-components; the list and stored rows are left as they are.
						if (response.trim().equalsIgnoreCase("0")) {
							Toast.makeText(getApplicationContext(), "No SubComponent Found!!! ", Toast.LENGTH_LONG).show();
						}
						else {
							/* Json parsing; the existing SubComponents of the Assetid are replaced once it has all parsed */
							String Msg = doParseAssSubcomponentJsonResponse(response);

							// Any result other than "Success" leaves the current adapter in place
							// and shows the parse message.
							if (Msg.equalsIgnoreCase("Success")) {
								// The list is requeried from the database, so it shows exactly the
								// rows the parse just wrote.
								Cursor c = myDbHelper.subcomponent(assetid);
								SimpleCursorAdapter sca = new SimpleCursorAdapter(Assetsubcomponent.this, R.layout.activity_assetsubcomponentlist, c, fromColumn, toView);
								subcomlist.setAdapter(sca);

							} else {
								displayMsg(Msg);
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Both callbacks dismiss the progress dialog, so it never stays up after a
						// response or an error.
						displayMsg(error.getMessage());
						dismissDialog();
					}
				}
		) {
			//Request headers
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The only header sent asks for a JSON response.
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("Accept", "application/json");
				return parameters;
			}
		};

		//Adding request to request queue
		MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
	}

	private void showDlg() {
		// A new dialog is made on each call and pDialog points at the latest one.
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait ...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	private void displayMsg(String StrMsg) {
		Toast.makeText(Assetsubcomponent.this, StrMsg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns "Success" or "Error_" plus the JSON message. getString throws when a key is missing,
	 * so every element must carry all seven fields. A failing element leaves the stored rows as they were.
	 */
	private String doParseAssSubcomponentJsonResponse(String response) {

		try {

			JSONObject jo = null;
			JSONArray jArray = null;
			/*Get Response String from response */
			jo = new JSONObject(response);
			jArray = jo.getJSONArray("AssetSubComponentDet");
			ArrayList<asset_subcomponet_structure> parsedRows = new ArrayList<>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jc = jArray.getJSONObject(i);
				asset_subcomponet_structure build = new asset_subcomponet_structure();
				build.SubComponentID = jc.getString("SubComponentID");
				build.SubComponentName = jc.getString("SubComponentName");
				build.BuildingName = jc.getString("BuildingName");
				build.FloorName = jc.getString("FloorName");
				build.TechSpechName= jc.getString("TechSpechName");
				build.AssetID = jc.getString("AssetID");
				build.SubTagNo= jc.getString("SubTagNo");
				parsedRows.add(build);
			}
			// Rows are deleted by this activity's assetid, not by the AssetID inside each element.
			myDbHelper.delete_subcomponentDet_usingAssetid(assetid);
			for (asset_subcomponet_structure row : parsedRows) {
				myDbHelper.insert_tech_ppm_asset_subcomponent(row);
			}
			return "Success";

		} catch (JSONException e) {
			// The prefix "Error_" differs from the AsyncTask's "Error-n," form; the Volley caller
			// shows the whole string as a toast.
			return "Error_"+e.getMessage();
		}

	}


}
