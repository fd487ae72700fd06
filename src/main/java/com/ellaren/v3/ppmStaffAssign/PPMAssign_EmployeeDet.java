/*
 * Android screen for the last step of assigning staff to planned maintenance work orders. It takes
 * the contract, locality, building, floor and spot IDs, their names and a date from the Intent
 * extras. It downloads the employees for the contract and locality with a JSON POST, caches them
 * in the local PPMEmployeeList table and fills a spinner from that table. Picking an employee
 * looks its ID up in the cache and fetches that employee's work-order counts for the date.
 * Secondary employees are toggled in a dialog, and each toggle is stored as CheckStatus. Next
 * joins the locally stored work-order and employee IDs into comma-separated strings, posts them,
 * and a reply of "1" returns to the main menu.
 */
package com.ellaren.v3.ppmStaffAssign;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPMAssign_EmployeeDet extends AppCompatActivity implements WorkClicked {
	/**
	 * Built at field initialisation, then replaced by a fresh adapter in onCreate, which also
	 * opens it. Every database call below goes through this one shared instance.
	 */
	DBAdapter myDbHelper = new DBAdapter(this);
	EditText et_totalcount,et_secondaryemployee;
	public Context context;
	ProgressDialog pDialog = null;
	Button bt_back,bt_next;
	Spinner sp_employee_name;
	String userid = "";
	String division = "";
	String username = "";
	String GetEmployeeName = "";
	/**
	 * Empty until a spinner selection resolves to a cached row. The secondary-employee field and
	 * the upload both refuse to continue while it is empty or "0".
	 */
	String EmployeeIDPK = "";
	String SetEmployeeName = "";
	String SetCCMCnt = "";
	String SetBDMCnt = "";
	String SetRMCCMCnt = "";
	String SetDSMCnt = "";
	String SetTotCnt = "";
	String SetPPMCnt;
	String pass = "";
	/**
	 * These "0" defaults are overwritten in onCreate. Bundle.getString returns null for a missing
	 * key, so an absent extra leaves the field null, not "0".
	 */
	String ContractIDPK = "0";
	String LocalityIDPK = "0";
	String BuildingIDPK = "0";
	String FloorIDPK = "0";
	String SpotIDPK = "0";
	String SelectDate = "0";
	String ContractName = "";
	String LocalityName = "";
	String BuildingName = "";
	String FloorName = "";
	String SpotName = "";
	/**
	 * Rebuilt from the database each time the secondary dialog opens. The adapter's positions
	 * index into this list, so its order must match the rows shown.
	 */
	ArrayList<SecondaryEmpList> secondaryEmpLists = new ArrayList<SecondaryEmpList>();
	private SecondaryEmpAdapter secondaryEmpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p_p_m_assign__employee_det);
		context = this;
		myDbHelper = new DBAdapter(this);
		// The database is opened before any query. Later methods call open again before their own
		// queries.
		myDbHelper.open();
		// The screen expects to be started with extras. getExtras returns null when there are
		// none, and the getString calls would then throw.
		Bundle extras = getIntent().getExtras();
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");
		ContractIDPK = extras.getString("ContractIDPK");
		LocalityIDPK = extras.getString("LocalityIDPK");
		BuildingIDPK = extras.getString("BuildingIDPK");
		FloorIDPK = extras.getString("FloorIDPK");
		SpotIDPK = extras.getString("SpotIDPK");
		SelectDate = extras.getString("SelectDate");
		ContractName = extras.getString("ContractName");
		LocalityName = extras.getString("LocalityName");
		BuildingName = extras.getString("BuildingName");
		FloorName = extras.getString("FloorName");
		SpotName = extras.getString("SpotName");
		InitUI();
	}

	private void InitUI() {
		// The step bar only shows progress: it is fixed at step 3 and touch is disabled.
		StepBarView stepBarViewnew = (StepBarView) findViewById(R.id.stepBarView_new);
		stepBarViewnew.setAllowTouchStepTo(3);
		stepBarViewnew.setReachedStep(3);
		stepBarViewnew.setEnabled(false);
		bt_back=(Button)findViewById(R.id.bt_back);
		bt_next=(Button)findViewById(R.id.bt_next);
		sp_employee_name=(Spinner)findViewById(R.id.sp_employee_name);
		et_totalcount=(EditText)findViewById(R.id.et_totalcount);
		et_secondaryemployee=(EditText)findViewById(R.id.et_secondaryemployee);
		// Removing the key listeners makes both fields read-only to typing. The secondary field
		// still receives clicks, so it acts as a button that opens the selection dialog.
		et_totalcount.setKeyListener(null);
		et_secondaryemployee.setKeyListener(null);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All context extras are passed back so the work-order list screen can rebuild
				// itself for the same contract, location and date.
				Intent intent = new Intent(PPMAssign_EmployeeDet.this.context, PPMAssign_WOrderList.class);
				intent.putExtra("USERID", userid);
				intent.putExtra("DIVISION", division);
				intent.putExtra("USERNAME", username);
				intent.putExtra("ContractIDPK", ContractIDPK);
				intent.putExtra("LocalityIDPK", LocalityIDPK);
				intent.putExtra("BuildingIDPK", BuildingIDPK);
				intent.putExtra("FloorIDPK", FloorIDPK);
				intent.putExtra("SpotIDPK",SpotIDPK);
				intent.putExtra("SelectDate", SelectDate);
				intent.putExtra("ContractName",ContractName);
				intent.putExtra("LocalityName",LocalityName);
				intent.putExtra("BuildingName",BuildingName);
				intent.putExtra("FloorName",FloorName);
				intent.putExtra("SpotName",SpotName);
				PPMAssign_EmployeeDet.this.startActivity(intent);
				PPMAssign_EmployeeDet.this.finish();
			}
		});
		bt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CheckInternet()){
					// Counts the work orders marked with CheckStatus '1' in the local table. Zero
					// stops here with a message, so no request is sent.
					int NoOfWo = myDbHelper.commonCount("Select * from PPMWoListForAssign where CheckStatus ='1'");
					if(NoOfWo == 0){
						SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text("No workorder to upload").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
					}else {
						PrepareWolistToUpload();
					}
				}else {
					SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
				}

			}
		});

		sp_employee_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each selection maps the displayed name back to its ID through the local cache.
				// That lookup in turn starts the work-order count request for the employee.
				GetEmployeeName = sp_employee_name.getSelectedItem().toString();
				GetEmployeeID(GetEmployeeName);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		et_secondaryemployee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The primary employee must be resolved first, because the secondary list is
				// queried with the primary employee's ID.
				if(EmployeeIDPK.equals("0") || EmployeeIDPK.trim().equals(" ") || EmployeeIDPK.isEmpty()){
					SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text("Please select primary employee.").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
				}else {
					GetSecondayEmployeeList(EmployeeIDPK);
				}
			}
		});
		// The employee download runs only when a network is available. Without it the spinner
		// stays empty and no employee can be chosen on this visit.
		if(CheckInternet()){
			GetEmployeeDetails();
		}else {
			SnackbarManager.show(Snackbar.with(context).text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
		}


	}

	private void GetEmployeeDetails() {
		try{
			// This request nests its fields under a "data" object, e.g.
			// {"data":{"ContractID_int":"7","LocalityID_int":"3"}}. The other two requests send a
			// flat object.
			JSONObject reqObject = new JSONObject();
			JSONObject reqObjectinn = new JSONObject();
			reqObjectinn.put("ContractID_int", ContractIDPK);
			reqObjectinn.put("LocalityID_int", LocalityIDPK);
			reqObject.put("data", reqObjectinn);
			String details = reqObject.toString();
			Log.i("details", details);
			ServiceURL service = new ServiceURL(context);
			String url = service.GetEmployeeList_API();
			EmployeeDetails_API(url, details);
		}catch (JSONException e){
			displayMsg(e.getMessage());
		}
	}

	private void EmployeeDetails_API(String url, final String requestBody) {
		// The progress dialog is not cancelable. Both the success and the error callback dismiss
		// it first, so it always closes when the request ends.
		showDlg("Downloading employee please wait .. ");
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissDialog();
						try {
							// A bare "0" body means the server has no employees. The cached table
							// is then left as it was.
							if(response.trim().equals("0")){
								String taglabel = "No record found";
								SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text(taglabel+"... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
							}else{
								// The cache is cleared before parsing so the new list replaces the
								// old one. If parsing then fails, the table stays empty.
								myDbHelper.commondelete("delete from PPMEmployeeList ");
								JSONObject jObj = new JSONObject(String.valueOf(response));
								// Expects an array under "GetEmployeeList_API" whose objects each
								// carry EmployeeIDPK and EmployeeName. A missing key throws and is
								// reported by the catch below.
								JSONArray JQuestion = jObj.getJSONArray("GetEmployeeList_API");
								int count = JQuestion.length();
								if(count >0){
									for(int i = 0; i<count; i++){
										JSONObject jsonobject = JQuestion.getJSONObject(i);
										String EmployeeIDPK = jsonobject.getString("EmployeeIDPK");
										String EmployeeName = jsonobject.getString("EmployeeName");
										myDbHelper.open();
										myDbHelper.InsertIntoPPMEmployeeList(EmployeeIDPK,EmployeeName);
									}
									// The spinner is filled only after every row is inserted, so
									// it reflects the complete download.
									GetSEmployeeList();
								}else{
									String taglabel = "No asset information";
									SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text(taglabel+"... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
								}
							}
						} catch (Exception e) {
							Toast.makeText(PPMAssign_EmployeeDet.this.context, " Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
				, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				displayMsg(error.getMessage());
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					return requestBody == null ? null : requestBody.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {
					VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};
		// Queued on the app-wide Volley queue. Volley delivers both callbacks on the main thread,
		// so they can update views directly.
		MyVolleySingleton.getMyVolleySingletonInstance(PPMAssign_EmployeeDet.this.context).addRequestQueue(postRequest);
	}

	private void GetSEmployeeList() {
		try {
			myDbHelper.open();
			// The count is only logged. The spinner contents come from the next call.
			int Count = myDbHelper.commonCount("select * from PPMEmployeeList ");
			Log.i("return_emp", "DBcount:" + String.valueOf(Count));
			// The spinner shows the strings from getSpinnerPPMEmployeeList. GetEmployeeID later
			// searches the cache by this same text, so the two must match.
			String[] spinner = myDbHelper.getSpinnerPPMEmployeeList();
			ArrayAdapter spinnerArrayAdapternsr = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinner);
			spinnerArrayAdapternsr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_employee_name.setAdapter(spinnerArrayAdapternsr);
		}catch (SQLException e){
			Toast.makeText(context, " Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	private void GetEmployeeID(String EmployeeName) {
		try{
			myDbHelper.open();
			Cursor cursor = myDbHelper.getEmployeeID(EmployeeName);
			// When no row matches the name, EmployeeIDPK keeps its previous value and no count
			// request is made. With duplicate names, the first row returned wins.
			if (cursor.moveToFirst()) {
				EmployeeIDPK = cursor.getString(cursor.getColumnIndex("EmployeeIDPK"));
				Log.i("ID",EmployeeIDPK);
				EmployeeWoCount();
			}
			cursor.close();
		}catch (SQLException e){
			Toast.makeText(context, " Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	private void GetSecondayEmployeeList(String EmployeeIDPK) {
		try {
			// Cleared first so reopening the dialog does not append duplicates. List positions
			// then follow the cursor order.
			secondaryEmpLists.clear();
			myDbHelper.open();
			Cursor cursor = myDbHelper.getSecondaryEmpDetails(EmployeeIDPK);
			Log.i("return_exwo", "DBcount:" + String.valueOf(cursor.getCount()));
			if (cursor.moveToFirst()) {
				do {
					String EmployeeIDPKSE = cursor.getString(cursor.getColumnIndex("EmployeeIDPK"));
					String EmployeeName = cursor.getString(cursor.getColumnIndex("EmployeeName"));
					String CheckStatus = cursor.getString(cursor.getColumnIndex("CheckStatus"));
					SecondaryEmpList secondaryEmpList = new SecondaryEmpList();
					secondaryEmpList.setEmployeeName(EmployeeName);
					secondaryEmpList.setEmployeeIDPK(EmployeeIDPKSE);
					secondaryEmpList.setCheckStatus(CheckStatus);
					secondaryEmpLists.add(secondaryEmpList);
				} while (cursor.moveToNext());
				// The dialog opens only when the query returned at least one row. Otherwise a
				// toast is shown.
				GetSecondayEmpList(secondaryEmpLists);
			} else {
				Log.i("return_exwo", "Insert");
				Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
			}
			cursor.close();
		}catch (Exception e){
			// Any failure here is only logged, and no dialog appears.
			Log.i("return_exwo", e.toString());
		}
	}
	private void GetSecondayEmpList(final ArrayList<SecondaryEmpList> secondaryEmpLists) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_alertsafety);
		TextView titleTV = (TextView) dialog.findViewById(R.id.tv_confirmation);
		titleTV.setTextColor(getResources().getColor(R.color.white));
		titleTV.setText(" Select Employee(s)");
		// The dialog is shown before its RecyclerView is set up. The list fills in once the
		// adapter is attached below.
		dialog.show();
		RecyclerView recycler_safetyList;
		ImageView btn_cancel;
		recycler_safetyList = (RecyclerView) dialog.findViewById(R.id.rc_safetylist);
		btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel_dialog);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		if (secondaryEmpLists.size() > 0) {
			// The activity is passed as both the third and the fourth constructor argument.
			secondaryEmpAdapter = new SecondaryEmpAdapter(context, secondaryEmpLists, this, PPMAssign_EmployeeDet.this);
			recycler_safetyList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			recycler_safetyList.setItemAnimator(new DefaultItemAnimator());
			recycler_safetyList.setAdapter(secondaryEmpAdapter);
		} else {
			Toast.makeText(context, "No Employee details found,please try again", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Reads the stored CheckStatus for the employee at this position, then writes the opposite
	 * value. Example: stored "0" with Status "save" writes "1", and stored "1" with "remove"
	 * writes "0". When no row is found, CheckStatus stays "" and "save" writes "1" while "remove"
	 * writes "0".
	 */
	public void getSelectedItem(int position, String Status,String from  ) {
		try{
			String CheckStatus="";
			myDbHelper.open();
			// The position must be valid in secondaryEmpLists. An out-of-range value throws
			// IndexOutOfBoundsException, which the SQLException catch does not handle.
			Cursor cursor = myDbHelper.getCheckStatusSecondaryEmp(secondaryEmpLists.get(position).getEmployeeIDPK());
			if (cursor.moveToFirst()) {
				 CheckStatus = cursor.getString(cursor.getColumnIndex("CheckStatus"));
			}
			cursor.close();
			// Matching uses contains and tests "save" before "remove", so a Status holding both
			// words takes the save branch.
			if(Status.contains("save")){
				String Id = secondaryEmpLists.get(position).getEmployeeIDPK();
				if(CheckStatus.contains("1")){
					Log.i("Check_1","Save"+CheckStatus);
					myDbHelper.UpdatePPMEmployeeListStatus(Id,"0");
				}else{
					Log.i("Check_1","Save else"+CheckStatus);
					myDbHelper.UpdatePPMEmployeeListStatus(Id,"1");
				}
			}else if(Status.contains("remove")){
				String Id = secondaryEmpLists.get(position).getEmployeeIDPK();
				if(CheckStatus.contains("0")){
					Log.i("Check_1","remove"+CheckStatus);
					myDbHelper.UpdatePPMEmployeeListStatus(Id,"1");
				}else{
					Log.i("Check_1","remove else"+CheckStatus);
					myDbHelper.UpdatePPMEmployeeListStatus(Id,"0");
				}
			}
			// After the write, the field text depends on the count of all rows with CheckStatus
			// '1', not on this row alone. If any remain, it shows the name at this position; if
			// none, it is cleared.
			String CountSelected = "Select * from PPMEmployeeList where CheckStatus='1'";
			int selcount = myDbHelper.commonCount(CountSelected);
			if(selcount >0){
				et_secondaryemployee.setText(secondaryEmpLists.get(position).getEmployeeName());
			}else{
				et_secondaryemployee.setText("");
			}
		}catch (SQLException e){
			Toast.makeText(context, " Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Required by WorkClicked, and empty here. Secondary selection changes go through
	 * getSelectedItem instead.
	 */
	@Override
	public void onClick(android.view.View view, int position) {

	}

	private void EmployeeWoCount() {
		try{
			// Flat request body, e.g. {"EmployeeID_int":"42","WoDate_datetime":<SelectDate>}.
			JSONObject reqObject = new JSONObject();
			reqObject.put("EmployeeID_int", EmployeeIDPK);
			reqObject.put("WoDate_datetime", SelectDate);
			String details = reqObject.toString();
			Log.i("details", details);
			GetEmployeeWoCount_API(new ServiceURL(context).EmployeeWoCount_API(), details);
		}catch (JSONException e){
			displayMsg(e.getMessage());
		}
	}
	private void GetEmployeeWoCount_API(String url, final String requestBody) {
		showDlg("Getting detail please wait .. ");
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissDialog();
						try {
							// A bare "0" reply shows a message and leaves the total field
							// unchanged, so it still shows any earlier employee's total.
							if(response.trim().equals("0")){
								String taglabel = "No work order to assign";
								SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text(taglabel+"... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
							}else{
								JSONObject jObj = new JSONObject(String.valueOf(response));
								JSONArray JQuestion = jObj.getJSONArray("EmployeeWoCountList");
								int count = JQuestion.length();
								if(count >0){
									// Each element overwrites the same fields, so only the last
									// one counts. With two entries, the second entry's TotCnt is
									// displayed.
									for(int i = 0; i<count; i++){
										JSONObject jsonobject = JQuestion.getJSONObject(i);
										SetEmployeeName = jsonobject.getString("EmployeeName");
										SetPPMCnt = jsonobject.getString("PPMCnt");
										SetCCMCnt = jsonobject.getString("CCMCnt");
										SetBDMCnt = jsonobject.getString("BDMCnt");
										SetRMCCMCnt = jsonobject.getString("RMCCMCnt");
										SetDSMCnt = jsonobject.getString("DSMCnt");
										SetTotCnt = jsonobject.getString("TotCnt");
									}
									// Only the total is shown. The per-type counts are kept in
									// fields only.
									et_totalcount.setText(SetTotCnt);
								}else{
									String taglabel = "No asset information";
									SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text(taglabel+"... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
								}
							}
						} catch (Exception e) {
							Toast.makeText(PPMAssign_EmployeeDet.this.context, " Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
				, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				displayMsg(error.getMessage());
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					return requestBody == null ? null : requestBody.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {
					VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(PPMAssign_EmployeeDet.this.context).addRequestQueue(postRequest);
	}

	private void PrepareWolistToUpload() {
		try{
			myDbHelper.open();
			Cursor cursor = myDbHelper.getPPMWoListForAssign();
			Log.i("return_exwo", "DBcount:" + String.valueOf(cursor.getCount()));
			String PPMWOIDPK = "";
			String SECEmployeeIDPK = "";
			if (cursor.moveToFirst()) {
				do {
					Log.i("return_exwo","list"+cursor.getString(cursor.getColumnIndex("CreationAssetIDPK")));
					String variable = cursor.getString(cursor.getColumnIndex("CreationAssetIDPK"))+",";
					variable += variable;
					// Builds a comma-separated list of CreationAssetIDPK values. For rows 12 and
					// 15 it grows to "12,15,".
					PPMWOIDPK += cursor.getString(cursor.getColumnIndex("CreationAssetIDPK"))+",";
				} while (cursor.moveToNext());
				// Drops the trailing comma, turning "12,15," into "12,15". This runs only when the
				// cursor had rows, so an empty result stays "".
				PPMWOIDPK = PPMWOIDPK.substring(0 , PPMWOIDPK.length()-1);
				Log.i("return_exwo","IDPK"+PPMWOIDPK);
			}
			cursor.close();
			myDbHelper.open();
			Cursor cursor2 = myDbHelper.getPPMEmployeeListForAssign();
			if (cursor2.moveToFirst()) {
				do {
					Log.i("return_exwo","list"+cursor2.getString(cursor2.getColumnIndex("EmployeeIDPK")));
					// Employee IDs are joined the same way. When getPPMEmployeeListForAssign
					// returns no rows, SecEmpIDs_varchar is sent as "".
					SECEmployeeIDPK += cursor2.getString(cursor2.getColumnIndex("EmployeeIDPK"))+",";
				} while (cursor2.moveToNext());
				SECEmployeeIDPK = SECEmployeeIDPK.substring(0 , SECEmployeeIDPK.length()-1);
				Log.i("return_exwo","IDPK"+SECEmployeeIDPK);
			}
			cursor2.close();
			Log.i("return_exwo","EmployeeIDPK"+EmployeeIDPK);
			// The primary employee is checked only after both lists are built. The request needs
			// all three values.
			if(EmployeeIDPK.equals("0") || EmployeeIDPK.trim().equals(" ") || EmployeeIDPK.isEmpty()){
				SnackbarManager.show(Snackbar.with(context).text("Please select employee").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
			}else {
				JSONObject reqObject = new JSONObject();
				reqObject.put("EmployeeID_int", EmployeeIDPK);
				reqObject.put("PPMWoIDs_varchar",PPMWOIDPK);
				reqObject.put("SecEmpIDs_varchar",SECEmployeeIDPK);
				String details = reqObject.toString();
				Log.i("details", details);
				ServiceURL serviceurl = new ServiceURL(context);
				String Url= serviceurl.PPMStaffAssignment_API();
				UploadPPMStaffAssignment(Url, details);
			}
		}catch (JSONException e){
			displayMsg(e.getMessage());
		}
	}

	private void UploadPPMStaffAssignment(String url, final String requestBody) {
		showDlg("Uploading detail please wait .. ");
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissDialog();
						try {
							// Only a body of exactly "1", after trimming, counts as success. Any
							// other text shows the failure message.
							if(response.trim().equals("1")){
								String taglabel = "Staff Assigned successfully";
								SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text(taglabel+"... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
								// Returns to the main menu with the IDs and date but without the
								// names. finish removes this screen from the back stack.
								Intent intent = new Intent(PPMAssign_EmployeeDet.this.context, MainMenuActivity_II.class);
								intent.putExtra("USERID", userid);
								intent.putExtra("DIVISION", division);
								intent.putExtra("USERNAME", username);
								intent.putExtra("ContractIDPK", ContractIDPK);
								intent.putExtra("LocalityIDPK", LocalityIDPK);
								intent.putExtra("BuildingIDPK", BuildingIDPK);
								intent.putExtra("FloorIDPK", FloorIDPK);
								intent.putExtra("SpotIDPK",SpotIDPK);
								intent.putExtra("SelectDate", SelectDate);
								PPMAssign_EmployeeDet.this.startActivity(intent);
								PPMAssign_EmployeeDet.this.finish();
							}else{
								String taglabel = "Unable to Assign staff";
								SnackbarManager.show(Snackbar.with(PPMAssign_EmployeeDet.this.context).text(taglabel+"... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
							}
						} catch (Exception e) {
							Toast.makeText(PPMAssign_EmployeeDet.this.context, " Error Message : "+e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
				, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				displayMsg(error.getMessage());
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					return requestBody == null ? null : requestBody.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {
					VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(PPMAssign_EmployeeDet.this.context).addRequestQueue(postRequest);
	}

	public boolean CheckInternet() {
		// Reads the active network from ConnectivityManager. A missing service or no active
		// network yields false.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = null;
		if (connec != null) {
			wifi = connec.getActiveNetworkInfo();
		}
		// True when the active network is connected or connecting
		if (wifi != null && wifi.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}
	private void showDlg(String msg) {
		// Each call creates a new dialog and replaces the pDialog reference. dismissDialog can
		// therefore only close the most recent one.
		pDialog = new ProgressDialog(context);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage(msg);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}
	private void setDialogMsg(String msg) {
		// Changes the text of the current progress dialog. pDialog starts null, so showDlg must
		// have run first.
		pDialog.setMessage(msg);
	}
	private void dismissDialog() {
		try {
			// The null and isShowing checks make repeated dismissals harmless. Exceptions, for
			// example from a detached window, are only printed.
			if (pDialog != null) {
				if (pDialog.isShowing() == true) pDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if ((keyCode) == (KeyEvent.KEYCODE_BACK))
		{super.onKeyDown(keyCode, event);
			result = true;}
		return result;
	}
	@Override
	public void onBackPressed() {}
}
