/*
 * Downloads a JSON reply of master lists and stores them in the local database behind a progress
 * dialog, then opens the next screen. A button click checks for a network, sends a Volley GET, and
 * hands the reply text to MyTaskNew. That task checks that all nine lists are present, empties the
 * tables, and inserts each list row by row off the UI thread. Each insert publishes its row
 * number, list size and list number, which the UI thread uses to retitle and fill the
 * ProgressDialog held in pDialog. When the task ends without an error string, the Sender extra
 * read at creation picks the next activity.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Downloadxml_II extends Activity {
	/**
	 * Opened in onCreate before the button can be pressed, so MyTaskNew can write through it from
	 * its background thread.
	 */
	DBAdapter myDbHelper;
	String serverid, text, localityid, locality;
	String check = "1";
	/**
	 * Only one dialog is tracked. Each showDialog overwrites this field, so callers dismiss the
	 * old dialog first or it would stay on screen with no reference left.
	 */
	ProgressDialog pDialog;

	int[] to = { android.R.id.text1, android.R.id.text2 };
	/**
	 * Stays empty when the intent carries no extras, in which case doMoveToNextScreen matches no
	 * branch and the activity stays open after the download.
	 */
	String Sender = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadxml);
		// The database must be open before a click can start the task that writes to it.
		doPrepareDB();
		doGetBundleValues();
		((Button) findViewById(R.id.startBtn)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("came in to the button ", "came in");
						// Without a connection nothing is requested and only a short toast is
						// shown.
						if (CheckInternet())
							doMakeVolleyJsonRequest();
						else
							Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable",Toast.LENGTH_SHORT).show();
					}
				});

	}

	private void doPrepareDB() {
		myDbHelper = new DBAdapter(Downloadxml_II.this);
		myDbHelper.open();
	}

	private void doGetBundleValues() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Sender = extras.getString("Sender");
		}
	}

	/**
	 * Returns false when the connectivity service is unavailable or there is no active network; a
	 * network that is still connecting counts as connected.
	 */
	public boolean CheckInternet() {
		ConnectivityManager connec1 = (ConnectivityManager) this
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = null;
		if (connec1 != null) {
			activeNetwork = connec1.getActiveNetworkInfo();
		}
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.downloadxml, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and is then still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The spinner stays up until Volley answers. On success the reply text is passed unparsed as
	 * the only parameter of a new MyTaskNew; on failure the Volley message is toasted and no
	 * database work happens.
	 */
	private void doMakeVolleyJsonRequest() {
		showDialog();
		ServiceURL serviceURL = new ServiceURL(this);
		String mURL = serviceURL.GetBaseDetail_Service_URL();
		Log.i("downloadcall", mURL);
		StringRequest strRequest = new StringRequest(mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The spinner is dismissed before execute because the task's onPreExecute
						// immediately creates the next dialog in the same field.
						dismissDialog();
						MyTaskNew myTask = new MyTaskNew();
						String[] urls = { response };
						myTask.execute(urls);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						displayMsgInToast(error.getMessage());
						dismissDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Replaces any default headers with just an Accept header asking for JSON.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};

		MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(
				strRequest);
	}

	private void displayMsgInToast(String msg) {
		Toast.makeText(Downloadxml_II.this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Does nothing when no dialog has been made yet or the current one is already closed, so it
	 * can be called before every showDialog.
	 */
	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Non-cancelable spinner shown while the Volley request is in flight.
	 */
	private void showDialog() {
		pDialog = new ProgressDialog(Downloadxml_II.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Downloading...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	/**
	 * Horizontal bar with a 0–100 range, so onProgressUpdate feeds it percentages rather than row
	 * counts. The title names the list being stored.
	 */
	private void showDialog(String synctype) {
		pDialog = new ProgressDialog(Downloadxml_II.this);
		pDialog.setTitle(synctype);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMax(100);
		pDialog.show();
	}

	/**
	 * The checks are separate ifs but compare against distinct values, so at most one branch
	 * starts an activity.
	 */
	private void doMoveToNextScreen() {
		if (Sender.equalsIgnoreCase("Splash") || Sender.equalsIgnoreCase("Registeration")) {
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(Downloadxml_II.this);
			// IsUserLogin and the session id and name come from default shared preferences, with
			// false and empty strings when absent.
			if (preference.getBoolean("IsUserLogin", false)) {
				Intent objIntent = new Intent(Downloadxml_II.this,MainMenuActivity_II.class);
				objIntent.putExtra("USERID",preference.getString("sessionUserid", ""));
				objIntent.putExtra("USERNAME",preference.getString("sessionUsername", ""));
				startActivity(objIntent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				Downloadxml_II.this.finish();
			} else {
				startActivity(new Intent(Downloadxml_II.this,LoginActivity_II.class));
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}
		if (Sender.equalsIgnoreCase("Login")) {
			Intent objIntent = new Intent(Downloadxml_II.this,LoginActivity_II.class);
			startActivity(objIntent);
			finish();
		}
		
		if (Sender.equalsIgnoreCase("Main Menu")) {
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(Downloadxml_II.this);
			Intent objIntent = new Intent(Downloadxml_II.this,MainMenuActivity_II.class);
			objIntent.putExtra("USERID",preference.getString("sessionUserid", ""));
			objIntent.putExtra("USERNAME",preference.getString("sessionUsername", ""));
			startActivity(objIntent);
			finish();
		}
	}

	// Keeps the last character of every 16-character block, upper-cased
	public static String Decrypt(String s) {
		String pswd = "";
		// Each step reads the 16th character of the block starting at i, so the input needs full
		// blocks. For a 32-character string, i takes 0 and 16 and reads indices 15 and 31, and i =
		// 32 fails the inner test.
		for (int i = 0; i <= s.length(); i += 16) {
			if (i < s.length()) {
				pswd += s.charAt(i + 15);
			}
		}
		// Upper-casing happens once, after all characters are gathered.
		pswd = pswd.toUpperCase();
		return pswd;
	}

	/**
	 * Callers pass a 1-based row index and the list length, which is at least 1 because rows are
	 * only published inside non-empty lists. For example, 1 of 3 gives 33.33, which the caller
	 * truncates to 33.
	 */
	private float givePercentage(int partialValue, int total) {
		float percentage = ((float) partialValue * 100) / total;
		return percentage;
	}

	/** Throws when the reply lacks one of the nine master lists, so no table is emptied for it. */
	static void checkMasterLists(String response) throws JSONException {
		// The constructor throws on text that is not a JSON object, and getJSONArray throws when a
		// key is absent or not an array. The returned arrays are discarded because only the checks
		// matter.
		JSONObject checkObj = new JSONObject(response);
		String[] keys = { "Staff", "Material", "Status", "HDStatus", "RMStatus", "DSMMeterReg", "DisciplineRemarks", "IncidentType", "DSMStatus" };
		for (String key : keys)
			checkObj.getJSONArray(key);
	}

	/**
	 * doInBackground runs off the UI thread, while onPreExecute, onProgressUpdate and
	 * onPostExecute run on it and are where pDialog is handled during the sync. The result string
	 * is empty on success, or "Error_" plus the exception message on failure.
	 */
	private class MyTaskNew extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... urls) {

			String response = urls[0];
			String ResultString = "";
			try {
				// Validation runs before any delete, so a reply missing a list leaves the stored
				// tables unchanged.
				checkMasterLists(response);
			} catch (JSONException e) {
				return "Error_" + e.getMessage();
			}
			myDbHelper.insertlocalityid();
			// Every target table is cleared before parsing starts, so each list replaces its table
			// rather than adding to it. One delete statement names status, while both the Status
			// and DSMStatus lists are written through Insert_status.
			myDbHelper.commondelete("delete from material");
			myDbHelper.commondelete("delete from login");
			myDbHelper.commondelete("delete from status");
			myDbHelper.commondelete("delete from rmstatus");
			myDbHelper.commondelete("delete from hdstatus");
			myDbHelper.commondelete("delete from DSMMeterRegistry");
			myDbHelper.commondelete("delete from DisciplineRemarks");
			myDbHelper.commondelete("delete from IncidentType");
			
			try {
				JSONObject jsonObj = new JSONObject(response);

				JSONArray jarry1 = jsonObj.getJSONArray("Staff");
				if (jarry1.length() > 0) {
					for (int i = 0; i < jarry1.length(); i++) {
						JSONObject dataObject = jarry1.getJSONObject(i);

						String user_id = dataObject.getString("UserID");
						// Only rows with IsPrimary equal to "1" have UserName and Password passed
						// through Decrypt; other rows are stored as received.
						String user_Name = dataObject.getString("IsPrimary").equalsIgnoreCase("1") ? Decrypt(dataObject.getString("UserName")) : dataObject.getString("UserName");
						String Password = dataObject.getString("IsPrimary").equalsIgnoreCase("1") ? Decrypt(dataObject.getString("Password")) : dataObject.getString("Password");
						String IsSupervisor = dataObject.getString("IsSupervisor");
						String IsPrimary = dataObject.getString("IsPrimary");
						String ContractID = dataObject.getString("ContractID");
						String LocalityID = dataObject.getString("LocalityID");
						myDbHelper.InsertStaff(user_id, user_Name, Password, IsSupervisor, IsPrimary,ContractID,LocalityID);
						// The progress triple is the row number counted from 1, the list size, and
						// the list number from 1 to 9. onProgressUpdate swaps the dialog title
						// when the row number is 1.
						Integer[] ii = { i + 1, jarry1.length(), 1 };
						publishProgress(ii);
					}
				}

				JSONArray jarry2 = jsonObj.getJSONArray("Material");
				if (jarry2.length() > 0) {

					for (int i = 0; i < jarry2.length(); i++) {
						JSONObject dataObject = jarry2.getJSONObject(i);

						String mat_id = dataObject.getString("MaterialID");
						String mat_code = dataObject.getString("MaterialCode");
						// Single quotes are stripped from material names before the insert.
						String mat_name = dataObject.getString("MaterialName").replaceAll("'", "");
						String IsBOQ = dataObject.getString("IsBOQ");
						String Stock = dataObject.getString("Stock");
						myDbHelper.InsertMaterial(mat_id, mat_code, mat_name,IsBOQ,Stock);
						Integer[] ii = { i + 1, jarry2.length(), 2 };
						publishProgress(ii);
					}
				}

				JSONArray jarry3 = jsonObj.getJSONArray("Status");
				if (jarry3.length() > 0) {
					
					for (int i = 0; i < jarry3.length(); i++) {
						JSONObject dataObject = jarry3.getJSONObject(i);
						String statusid = dataObject.getString("CheckStatusID");
						String statusname = dataObject.getString("CheckStatusName");
						String IsRunningStat = dataObject.getString("IsRunningStat");
						myDbHelper.Insert_status(statusid, statusname,IsRunningStat);
						Integer[] ii = { i + 1, jarry3.length(), 3 };
						publishProgress(ii);
					}
				}
				
				JSONArray jarry33 = jsonObj.getJSONArray("HDStatus");
				if (jarry33.length() > 0) {
					for (int i = 0; i < jarry33.length(); i++) {
						JSONObject dataObject = jarry33.getJSONObject(i);
						String statusid = dataObject.getString("CheckStatusID");
						String statusname = dataObject.getString("CheckStatusName");
						String IsRunningStat = dataObject.getString("IsRunningStat");
						myDbHelper.Insert_hdstatus(statusid, statusname,IsRunningStat);
						Integer[] ii = { i + 1, jarry33.length(), 4 };
						publishProgress(ii);
					}
				}

				JSONArray jarry333 = jsonObj.getJSONArray("RMStatus");
				if (jarry333.length() > 0) {
					for (int i = 0; i < jarry333.length(); i++) {
						JSONObject dataObject = jarry333.getJSONObject(i);
						String statusid = dataObject.getString("CheckStatusID");
						String statusname = dataObject.getString("CheckStatusName");
						String IsRunningStat = dataObject.getString("IsRunningStat");
						myDbHelper.Insert_rmstatus(statusid, statusname,IsRunningStat);
						Integer[] ii = { i + 1, jarry333.length(), 5 };
						publishProgress(ii);
					}
				}
				
				JSONArray mDSMMeterReg = jsonObj.getJSONArray("DSMMeterReg");
				if (mDSMMeterReg.length() > 0) {
					for (int j = 0; j < mDSMMeterReg.length(); j++) {
						JSONObject jSubObject = mDSMMeterReg.getJSONObject(j);
						String meterformatid = jSubObject.getString("MeterFormatIDPK");
						String mformatcode = jSubObject.getString("MeterFormatCode");
						String mformatname = jSubObject.getString("MeterFormatName");
						myDbHelper.InsertDSMeterRegistry(meterformatid, mformatcode,mformatname);
						Integer[] ij ={j+1,mDSMMeterReg.length(),6};
						publishProgress(ij);
					}
				}
				
				JSONArray JDisciplineRemarks = jsonObj.getJSONArray("DisciplineRemarks");
				if (JDisciplineRemarks.length() > 0) {
					for (int j = 0; j < JDisciplineRemarks.length(); j++) {
						JSONObject jSubObject = JDisciplineRemarks.getJSONObject(j);
						String mDisciplineName = jSubObject.getString("DisciplineName");
						String mRemarks = jSubObject.getString("Remarks");
						myDbHelper.InsertDisciplineRemarks(mDisciplineName, mRemarks);
						Integer[] ij ={j+1,JDisciplineRemarks.length(),7};
						publishProgress(ij);
					}
				}
				
				JSONArray JIncidentType = jsonObj.getJSONArray("IncidentType");
				if (JIncidentType.length() > 0) {
					for (int j = 0; j < JIncidentType.length(); j++) {
						JSONObject jSubObject = JIncidentType.getJSONObject(j);
						String mIncidentTypeID = jSubObject.getString("IncidentTypeID");
						String mIncidentTypeName = jSubObject.getString("IncidentTypeName");
						myDbHelper.Insert_IncidentType(mIncidentTypeID, mIncidentTypeName);
						Integer[] ij ={j+1,JIncidentType.length(),8};
						publishProgress(ij);
					}
				}
				
				
				JSONArray jarry5 = jsonObj.getJSONArray("DSMStatus");
				if (jarry5.length() > 0) {
					
					for (int i = 0; i < jarry5.length(); i++) {
						JSONObject dataObject = jarry5.getJSONObject(i);
						String statusid = dataObject.getString("CheckStatusID");
						String statusname = dataObject.getString("CheckStatusName");
						// DSMStatus rows carry no IsRunningStat, so "0" is stored in its place
						// through the same insert as the Status list.
						myDbHelper.Insert_status(statusid, statusname,"0");
						Integer[] ii = { i + 1, jarry5.length(), 9 };
						publishProgress(ii);
					}
				}

			} catch (JSONException e) {
				ResultString = "Error_" + e.getMessage();
			}
			return ResultString;
		}

		@Override
		protected void onPreExecute() {
			showDialog("Updating ");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			// This is a substring check, so the toast path is taken for any result containing
			// Error_. Success returns the empty string and moves on to the next screen.
			if (result.contains("Error_")) {
				displayMsgInToast(result);
			} else {
				doMoveToNextScreen();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Each list's first row closes the previous dialog and opens a new titled one, so the
			// title follows the list being stored. Lists with no rows publish nothing and keep the
			// previous title.
			if (progress[2] == 1 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing Staff..");
			}
			if (progress[2] == 2 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing Material..");
			}
			if (progress[2] == 3 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing PM CheckPoint Status..");
			}
			if (progress[2] == 4 && progress[0] == 1){
				dismissDialog();
				showDialog("Synchronizing HD CheckPoint Status..");
			}
			if (progress[2] == 5 && progress[0] == 1){
				dismissDialog();
				showDialog("Synchronizing Facility Auditing CheckPoint Status..");
			}
			if (progress[2] == 6 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing Inspection Meter..");
			}
			
			if (progress[2] == 7 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing Discipline Remarks..");
			}
			
			if (progress[2] == 8 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing Incident Type..");
			}
			if (progress[2] == 9 && progress[0] == 1) {
				dismissDialog();
				showDialog("Synchronizing Inspection Status..");
			}
			// Runs for every row; for example, row 3 of 12 sets the bar to 25.
			pDialog.setProgress((int) givePercentage(progress[0], progress[1]));
		}
	}
}
