/*
 * Shows one RM breakdown work order from the local database and lets the technician start it or
 * navigate to its site. onCreate reads the work order id and user details from the launching
 * Intent, fills the text views from DBAdapter cursors and wires three buttons. Pressing start
 * checks that the device date is not earlier than the complaint date and reads the defect flag and
 * asset id. Online, it posts a "WorkInProgress" JSON body through the Volley queue and calls
 * doNext only when the reply holds an "OK" value; offline, it calls doNext at once. doNext stores
 * a start time the first time only, then CommonMoveIntent marks the order in progress and opens
 * either the final upload screen or the arrival-picture screen with the same extras. The
 * navigation button fetches the site coordinates in a background task and opens a map screen with
 * the device position as the start point.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.PPMMapNavgation;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RM_BDMDetails extends Activity {
	TextView no;
	TextView complaint;
	TextView periority;
	TextView spot;
	TextView building;
	TextView date;
	TextView name;
	TextView number;
	TextView description;
	TextView txtHeader;
	TextView txtLocationName;
	TextView txtContractName;
	TextView txtdivisioname;
	DBAdapter myDbHelper;
	Button start;
	Button btn_loc_navigation;
	Button back;
	/**
	 * Work order id from the "RMBDMID" extra; it keys every DBAdapter query here, the uploaded
	 * JSON body and the extras passed to the next screen.
	 */
	String bdmid;
	String bdmno;
	/**
	 * starttime, statustime and datestatus are only written by doNext, just before it stores the
	 * first start time, and are not read back in this class.
	 */
	String starttime;
	String statustime;
	String userid;
	String division;
	String username;
	String ContractName = "";
	String LocationName = "";
	GPSTracker gps;
	String datestatus;
	/**
	 * Set only inside StartRMExecution_online_in_background from CheckURL, then passed to URL1 to
	 * pick the SOAP endpoint.
	 */
	String check;
	/**
	 * Progress dialog shared by showDialog and dismissDialog around the Volley request;
	 * ConfigureMap declares its own pDialog, which hides this one inside that task.
	 */
	private ProgressDialog pDialog;
	String ContractID = "";
	String LocalityID = "";
	/**
	 * Stays 0.0 until the navigation button gets a fix; ConfigureMap sends these values as the map
	 * start point.
	 */
	double start_latitude = 0.0, start_longitude = 0.0;
	String assetid;
	/**
	 * isdefective and assetids are filled from rmbdmisdefective when start is pressed, and doNext
	 * reads them to choose its branch, so doNext relies on that click having run first.
	 */
	String isdefective;
	String assetids;
	/**
	 * sign and offline start as the launching extras but DosetSignOffline overwrites both in
	 * onCreate; they are then forwarded unchanged to the next screen.
	 */
	String sign;
	String offline;
	LinearLayout ll_floordetails, ll_spotdetails, ll_dicriptiondetails;
	CardView cv_complainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmdetails);
		gps = new GPSTracker(this);
		// The launching Intent must carry extras; every field below is read from them by key.
		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("RMBDMID");
		bdmno = extras.getString("RMBDMNO");
		assetid = extras.getString("ASSETID");
		username = extras.getString("USERNAME");
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		sign = extras.getString("SIGNSAVE");
		offline = extras.getString("OFFLINE");
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		no = (TextView) findViewById(R.id.Breakdown);
		complaint = (TextView) findViewById(R.id.Nature);
		periority = (TextView) findViewById(R.id.priority);
		spot = (TextView) findViewById(R.id.spot);
		building = (TextView) findViewById(R.id.building);
		date = (TextView) findViewById(R.id.workorderdate);
		name = (TextView) findViewById(R.id.complainername);
		number = (TextView) findViewById(R.id.contactnumber);
		description = (TextView) findViewById(R.id.BDMdescription);
		txtContractName = (TextView) findViewById(R.id.rmBdmwo_contractname);
		txtLocationName = (TextView) findViewById(R.id.rmBdmwo_localityname);
		txtdivisioname =  (TextView) findViewById(R.id.Division);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("Facility Auditing");

		btn_loc_navigation = (Button) findViewById(R.id.btn_hdbdm_map_navigation_loc);
		start = (Button) findViewById(R.id.bdmstart);
		back = (Button) findViewById(R.id.bdmdetailback);
		cv_complainer = (CardView)findViewById(R.id.cv_complainer);
		// The complainer card and the floor, spot and description sections are hidden, though
		// their text views are still filled from the cursor further down.
		cv_complainer.setVisibility(View.GONE);
		ll_floordetails = (LinearLayout)findViewById(R.id.ll_floordetails);
		ll_floordetails.setVisibility(View.GONE);
		ll_spotdetails = (LinearLayout)findViewById(R.id.ll_spotdetails);
		ll_spotdetails.setVisibility(View.GONE);
		ll_dicriptiondetails = (LinearLayout)findViewById(R.id.ll_dicriptiondetails);
		ll_dicriptiondetails.setVisibility(View.GONE);
		// The step bar is set to step 1 of 11 and disabled, so it only shows progress and cannot
		// be tapped through.
		StepBarView stepBarView_rm_bdm = (StepBarView) findViewById(R.id.stepBarView_new);
		stepBarView_rm_bdm.setAllowTouchStepTo(1);
		stepBarView_rm_bdm.setReachedStep(1);
		stepBarView_rm_bdm.setEnabled(false);
		stepBarView_rm_bdm.setMaxCount(11);

		// Runs before any button is wired, so the sign and offline tags are fixed from
		// connectivity at creation time.
		DosetSignOffline();
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Calendar c = Calendar.getInstance();
					// This pattern must match the date part of the stored complaint timestamp, or
					// parse() throws and the catch below shows a message.
					SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
					String currentdatestatus = formatter.format(c.getTime());

					// The stored value is expected as a dd/MM/yyyy date, a space, then a time;
					// split(" ") gives [date, time], and a value without a space makes
					// arrayTime[1] throw, which the catch turns into the toast.
					String tempTime = myDbHelper.doGetRMBDMCompleintDateAndTime(bdmid);
					String[] arrayTime = tempTime.split(" ");
					String timeold = arrayTime[1];
					String datestatusold = arrayTime[0];
					Date dateCurrent = formatter.parse(currentdatestatus);
					Date dateComplaint = formatter.parse(datestatusold);

					// Both dates are parsed from day-only strings, so each is midnight of its day;
					// a complaint logged earlier the same day gives equal values and passes, and
					// only a device date on an earlier day reaches the dialog.
					if (dateCurrent.getTime() >= dateComplaint.getTime()) {
						// The loop keeps the values of the last row, so with several rows only the
						// final one decides doNext's branch.
						Cursor oncursor = myDbHelper.rmbdmisdefective(bdmid);
						if (oncursor.moveToFirst()) {
							do {
								isdefective = oncursor.getString(oncursor.getColumnIndex("IsDefective"));
								assetids = oncursor.getString(oncursor.getColumnIndex("assetid"));
							} while (oncursor.moveToNext());
						}
						oncursor.close();
						// This check uses isConnected, while DosetSignOffline uses
						// isConnectedOrConnecting, so a network that is still connecting counts as
						// online for the sign tags but offline here.
						ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeInfo = null;
						if (connMgr != null) {
							activeInfo = connMgr.getActiveNetworkInfo();
						}
						if (activeInfo != null && activeInfo.isConnected()) {
							// The online path waits for the server's "OK" before doNext; the
							// offline path moves on immediately and the start is kept only in the
							// local database.
							doStartRMExecution();
						}else {
							doNext();
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(RM_BDMDetails.this, R.style.myDialog));
						builder.setMessage("The current time must not below the work order time. Kindly set your mobile time to current time zone").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// Do nothing but close the dialog
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}

				}catch(Exception e){
					Toast.makeText(RM_BDMDetails.this, "Unable to start the work order, please try again", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_loc_navigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (locationManager != null) {
					// With the GPS provider off, the user is offered the location settings instead
					// of a map.
					if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						buildAlertMessageNoGps();
					} else {
						// A new tracker is made on each click; when it cannot get a location, the
						// previous coordinates stay, which are 0.0 before the first fix.
						gps = new GPSTracker(RM_BDMDetails.this);
						if (gps.canGetLocation())
						{
							start_latitude = gps.getLatitude(); // returns latitude
							start_longitude = gps.getLongitude(); // returns longitude
						}
						String startLati = String.valueOf(start_latitude);
						String startLong = String.valueOf(start_longitude);
						// The first character of the string form is tested: no fix gives "0.0",
						// which starts with '0' and shows the toast. A latitude such as 0.5 is
						// also rejected, while negative values start with '-' and pass.
						char firstChar = startLati.charAt(0);
						if (startLati.isEmpty() || startLati.equals("null") || Character.toString(firstChar).equals("0")) {
							Log.i("startLati", startLati);
							Log.i("startLong", startLong);
							Toast.makeText(getApplicationContext(), "yet configure current location", Toast.LENGTH_SHORT).show();

						} else {
							ServiceURL serviceURL = new ServiceURL(RM_BDMDetails.this);
							// The lookup URL is built from the fixed type "HDBCMLoc" and this work
							// order id; ConfigureMap fetches it off the main thread.
							String LatLonService_url = serviceURL.GetLatLongDetail_Service_URL("HDBCMLoc", bdmid);
							ConfigureMap get_assets_by_id = new ConfigureMap();
							get_assets_by_id.execute(LatLonService_url);
						}
					}
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back returns to the work order list with division, user id and user name, and
				// finish removes this screen from the stack.
				Intent i = new Intent(RM_BDMDetails.this, RM_BDMSwipeTabAct.class);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		// Each row overwrites the views, so the last row is what is shown; with no row, ContractID
		// and LocalityID stay "".
		Cursor cursor = myDbHelper.rmbdmdetails(bdmid);
		if (cursor.moveToFirst()) {
			do {
				no.setText(cursor.getString(cursor.getColumnIndex("workorderno")));
				complaint.setText(cursor.getString(cursor.getColumnIndex("complainnature")));
				periority.setText(cursor.getString(cursor.getColumnIndex("periority")));
				spot.setText(cursor.getString(cursor.getColumnIndex("spot")));
				building.setText(cursor.getString(cursor.getColumnIndex("building")));
				date.setText(cursor.getString(cursor.getColumnIndex("workorderdate")));
				name.setText(cursor.getString(cursor.getColumnIndex("complainername")));
				number.setText(cursor.getString(cursor.getColumnIndex("contactnumber")));
				description.setText(cursor.getString(cursor.getColumnIndex("Description")));
				txtContractName.setText(cursor.getString(cursor.getColumnIndex("ContractName")));
				txtLocationName.setText(cursor.getString(cursor.getColumnIndex("LocalityName")));
				txtdivisioname.setText(cursor.getString(cursor.getColumnIndex("DivisionName")));
				ContractID = cursor.getString(cursor.getColumnIndex("ContractID"));
				LocalityID = cursor.getString(cursor.getColumnIndex("LocalityID"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Looks up names by the IDs read in the loop above, so it must run after that cursor; with
		// no match, ContractName and LocationName keep their "" defaults.
		Cursor contractid_cursor = myDbHelper.getContractName_by_ContractID(ContractID);
		if (contractid_cursor.moveToFirst()) {
			do {

				ContractName = contractid_cursor.getString(contractid_cursor.getColumnIndex("ContractName"));
			} while (contractid_cursor.moveToNext());
		}
		contractid_cursor.close();
		Cursor locationid_cursor = myDbHelper.getLocalityName_by_LocalityID(LocalityID);
		if (locationid_cursor.moveToFirst()) {
			do {

				LocationName = locationid_cursor.getString(locationid_cursor.getColumnIndex("LocalityName"));
			} while (locationid_cursor.moveToNext());
		}
		locationid_cursor.close();
	}

	/**
	 * A connected or connecting network selects the ONLINE pair of tags, otherwise the OFFLINE
	 * pair; the next screen receives whichever pair was chosen here.
	 */
	private void DosetSignOffline() {
		boolean check = CheckInternet();
		if (check) {
			sign = "ONLINERMBDMSIGN";
			offline = "RMBDMONLINE";
		} else {
			sign = "OFFLINERMBDMSIGN";
			offline = "RMBDMOFFLINE";
		}

	}

	/**
	 * A body starting with "Error_" marks a JSON build failure: it is shown as a toast and no
	 * request is sent.
	 */
	private void doStartRMExecution() {
		String startRMExecution_updateValues ;
		startRMExecution_updateValues = doStart_RMBDMWo_Online();
		if (startRMExecution_updateValues.startsWith("Error_")) {
			doDisplayToastMsg(startRMExecution_updateValues);
		} else {
			doMakeVolleyJsonRequest(startRMExecution_updateValues);
		}
	}

	/**
	 * Builds the start record from the work order id, staff id, the current time as yyyy-MM-dd
	 * HH:mm:ss and the fixed type "WorkInProgress", using tag names from ServiceURL.
	 */
	private String doStart_RMBDMWo_Online() {
		try {
			Calendar c= Calendar.getInstance();
			SimpleDateFormat sdf_yyyy_MM_dd = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String yyyy_MM_dd_aCurrentDate = sdf_yyyy_MM_dd.format ( c.getTime ());
			JSONObject JSON_Object = new JSONObject();

			JSON_Object.put(ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG, bdmid);
			JSON_Object.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
			JSON_Object.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG, yyyy_MM_dd_aCurrentDate);
			JSON_Object.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG, "WorkInProgress");


			return JSON_Object.toString();
		} catch (JSONException e) {

			// The exception message is toasted here and returned with the "Error_" prefix, so the
			// caller shows it a second time.
			doDisplayToastMsg(e.getMessage());
			return ("Error_" + e.getMessage());
		}
	}

	private void doDisplayToastMsg(String ToastMsg) {
		Toast msg = Toast.makeText(this, ToastMsg, Toast.LENGTH_LONG);
		msg.show();
	}

	/**
	 * Posts the start record to the RM BDM standby URL from ServiceURL with a blocking progress
	 * dialog; both the success and the error listener dismiss that dialog before anything else.
	 */
	private void doMakeVolleyJsonRequest(final String jsonrequestbody) {
		showDialog();
		ServiceURL serviceURL_object = new ServiceURL(RM_BDMDetails.this);
		String url = serviceURL_object.PostRMBDMWoStandby_online_ServiceURL();

		StringRequest jsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				dismissDialog();
				JSONObject result;
				Iterator<String> iter;
				try {
					// A reply that is not a JSON object shows the parse message and does not move
					// on, so the order stays unstarted locally.
					result = new JSONObject(response);
				} catch (JSONException e) {

					doDisplayToastMsg(e.getMessage());
					return;
				}
				iter = result.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					try {
						Object value = result.get(key);
						// An Object equals the String "OK" only when it is that string, so a
						// numeric or boolean value never matches; doNext runs once for each key
						// whose value is "OK".
						if (value.equals("OK")) {
                            doNext();

						}
					} catch (JSONException e) {

						doDisplayToastMsg(e.getMessage());
					}
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP error the order is not started and the start button can be
				// pressed again.
				dismissDialog();
				doDisplayToastMsg(error.getMessage());
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				headers.put("Accept", "application/json");
				return headers;
			}

			@Override
			public byte[] getBody() throws com.android.volley.AuthFailureError {
				// String.getBytes() uses the platform default charset, which is UTF-8 on Android,
				// matching the declared content type.
				return jsonrequestbody == null ? null : jsonrequestbody.getBytes();
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};

		// Access the RequestQueue through your singleton class.

		MyVolleySingleton.getMyVolleySingletonInstance(RM_BDMDetails.this).addRequestQueue(jsonRequest);
	}

	/**
	 * The three branches (defect flag "1", asset id other than "0", neither) all read the stored
	 * start time and write the current time only when it is empty, so a start time is recorded at
	 * most once per order; repeated starts just navigate.
	 */
	private void doNext(){
		if(isdefective.equalsIgnoreCase("1")){
			String starttime = "";
			Cursor cursor = myDbHelper.getrmbdm_wo_starttime(bdmid);
			if (cursor.moveToFirst()) {
				do {
					// With several rows the last start time read wins; no row leaves it "".
					starttime = cursor.getString(cursor.getColumnIndex("starttime"));
				} while (cursor.moveToNext());
			}
			cursor.close();

			// An empty start time means the order has never been started on this device.
			if (starttime.length() == 0) {
				Calendar c = Calendar.getInstance();

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
				SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
				String cdate = formatter.format(c.getTime());
				String ctime = formatter1.format(c.getTime());
				String currentdatestatus = formatter2.format(c.getTime());

				this.starttime = cdate;
				statustime = ctime;
				datestatus = currentdatestatus;
				// Stores the full date-time as the order's start, then logs the activity "RM BDM
				// EXECUTION" with an HH:mm:ss time and a dd-MM-yyyy date.
				myDbHelper.rmbdminsertstarttime(this.starttime, bdmid);
				myDbHelper.EmployeeTodayStatusStartTime(userid, "RM BDM EXECUTION", statustime, bdmid, datestatus);
				CommonMoveIntent();

			} else {
				CommonMoveIntent();
			}
		}else if(!assetids.equalsIgnoreCase("0")){
			String starttime = "";
			Cursor cursor = myDbHelper.getrmbdm_wo_starttime(bdmid);
			if (cursor.moveToFirst()) {
				do {
					starttime = cursor.getString(cursor.getColumnIndex("starttime"));
				} while (cursor.moveToNext());
			}
			cursor.close();

			if (starttime.length() == 0) {
				Calendar c = Calendar.getInstance();

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
				SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
				String cdate = formatter.format(c.getTime());
				String ctime = formatter1.format(c.getTime());
				String currentdatestatus = formatter2.format(c.getTime());

				this.starttime = cdate;
				statustime = ctime;
				datestatus = currentdatestatus;
				myDbHelper.rmbdminsertstarttime(this.starttime, bdmid);
				myDbHelper.EmployeeTodayStatusStartTime(userid, "RM BDM EXECUTION", statustime, bdmid, datestatus);
				CommonMoveIntent();

			} else {
				CommonMoveIntent();
			}
		} else {
			String starttime = "";
			Cursor cursor = myDbHelper.getrmbdm_wo_starttime(bdmid);
			if (cursor.moveToFirst()) {
				do {
					starttime = cursor.getString(cursor.getColumnIndex("starttime"));
				} while (cursor.moveToNext());
			}
			cursor.close();

			if (starttime.length() == 0) {
				Calendar c = Calendar.getInstance();

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// In this branch the status time uses the full yyyy-MM-dd HH:mm:ss pattern, so
				// EmployeeTodayStatusStartTime gets a date-time instead of HH:mm:ss as in the
				// other two branches.
				SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
				String cdate = formatter.format(c.getTime());
				String ctime = formatter1.format(c.getTime());
				String currentdatestatus = formatter2.format(c.getTime());

				this.starttime = cdate;
				statustime = ctime;
				datestatus = currentdatestatus;
				myDbHelper.rmbdminsertstarttime(this.starttime, bdmid);
				myDbHelper.EmployeeTodayStatusStartTime(userid, "RM BDM EXECUTION", statustime, bdmid, datestatus);
				CommonMoveIntent();

			} else {
				CommonMoveIntent();
			}
		}
	}

	/**
	 * The in-progress status and the START_BTN_CLICK flag are written before navigation, so both
	 * are stored whichever screen opens next.
	 */
	private void CommonMoveIntent(){
		myDbHelper.rmbdmmstatusInprogress(bdmid);
		myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "START_BTN_CLICK", "1");
		String isHelpFlag = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM");
		// A navigate flag containing "1" opens the final upload screen, which gets the asset id as
		// both TAGNO and ASSETID and "RM_BDM" as UPLOAD and StaffType; otherwise the
		// arrival-picture screen opens. finish means back cannot return here.
		if (isHelpFlag.contains("1")){
			Intent i15 = new Intent(this, RMBDMFinaluploadActivity.class);
			i15.putExtra("RMBDMID", bdmid);
			i15.putExtra("RMBDMNO", bdmno);
			i15.putExtra("UPLOAD", "RM_BDM");
			i15.putExtra("StaffType", "RM_BDM");
			i15.putExtra("DIVISION", division);
			i15.putExtra("USERNAME", username);
			i15.putExtra("USERID", userid);
			i15.putExtra("TAGNO", assetid);
			i15.putExtra("ASSETID", assetid);
			i15.putExtra("SIGNSAVE", sign);
			i15.putExtra("OFFLINE", offline);
			startActivity(i15);
			finish();
		}else {
			Intent i = new Intent(RM_BDMDetails.this, RM_BDM_ArrivedPicture.class);
			i.putExtra("RMBDMID", bdmid);
			i.putExtra("RMBDMNO", bdmno);
			i.putExtra("ASSETID", assetid);
			i.putExtra("DIVISION", division);
			i.putExtra("USERID", userid);
			i.putExtra("USERNAME", username);
			i.putExtra("SIGNSAVE", sign);
			i.putExtra("OFFLINE", offline);
			startActivity(i);
			finish();
		}
	}

	/**
	 * "Yes" only opens the system location settings; on return the user must press the navigation
	 * button again to fetch the coordinates.
	 */
	private void buildAlertMessageNoGps() {
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int id) {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final android.app.AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Fetches the site coordinates with a plain GET under a 30 s connect and 15 s read timeout;
	 * doInBackground returns the body with a newline after every line, or "Error" on any
	 * exception.
	 */
	class ConfigureMap extends AsyncTask<String, Integer, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(RM_BDMDetails.this);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			HttpURLConnection con = null;
			BufferedReader rd = null;
			try {
				URL url = new URL(urls[0]);
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");
				con.setReadTimeout(15 * 1000);
				con.setConnectTimeout(30 * 1000);
				con.setDoOutput(false);
				con.connect();

				rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Read Server Response
				while ((line = rd.readLine()) != null) {
					// Append server response in string
					sb.append(line + "\n");
				}

				rd.close();
				result = sb.toString();
			} catch (Exception e) {

				// Any failure, such as a timeout, a bad URL or a non-2xx reply that throws from
				// getInputStream, becomes the single "Error" result that onPostExecute maps to the
				// connection toast.
				Log.i("Error", String.valueOf(e));
				return "Error";
			} finally {
				if (rd != null) {
					try {
						rd.close();
					} catch (Exception ignored) {
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String sloc) {

			super.onPostExecute(sloc);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			String json_Latitude = "";
			String json_Longitude = "";

			// trim is needed because the reader appends a newline: a body of "0" arrives as "0\n"
			// and must still count as "no coordinates configured".
			if (!sloc.trim().equalsIgnoreCase("0") && !sloc.equals("Error")) {

				try {

					JSONObject rootjasonobj = new JSONObject(sloc);
					// Expects a "Location" array of objects with "Latitude" and "Longitude"; with
					// several entries the last one wins, and an empty array leaves both "" and
					// ends at the toast below.
					JSONArray jArry_loc = rootjasonobj.getJSONArray("Location");
					for (int i = 0; i < jArry_loc.length(); i++) {
						JSONObject jObj_loc = jArry_loc.getJSONObject(i);
						json_Latitude = jObj_loc.getString("Latitude");
						json_Longitude = jObj_loc.getString("Longitude");
					}
					// firstChar defaults to '\0' so charAt is never called on an empty string;
					// values starting with '0' or 'N' are rejected, so "0.0" and capitalised forms
					// such as "Null" count as unset, which the case-sensitive equals("null") alone
					// would miss.
					char firstChar = '\0';
					if (!json_Latitude.isEmpty()) {
						firstChar = json_Latitude.charAt(0);
					}
					if (json_Latitude.isEmpty() || json_Latitude.equals("null") || Character.toString(firstChar).equals("0") || Character.toString(firstChar).equals("N")) {
						Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude ", Toast.LENGTH_SHORT).show();
					} else {
						String startLatitude = Double.toString(start_latitude);
						String startLongitude = Double.toString(start_longitude);
						Log.i("stlat", startLatitude);
						Log.i("stlat", startLongitude);
						Log.i("stlat", json_Latitude);
						Log.i("stlat", json_Longitude);
						// The map screen gets the device position as start and the server
						// coordinates as end, all as strings, with type "RMBDM"; finish closes
						// this screen.
						Intent i = new Intent(RM_BDMDetails.this, PPMMapNavgation.class);
						i.putExtra("Type", "RMBDM");
						i.putExtra("StartLatitude", startLatitude);
						i.putExtra("StartLongitude", startLongitude);
						i.putExtra("EndLatitude", json_Latitude);
						i.putExtra("EndLongitude", json_Longitude);
						i.putExtra("RMBDMID", bdmid);
						i.putExtra("ASSETID", assetid);
						i.putExtra("RMBDMNO", bdmno);
						i.putExtra("DIVISION", division);
						i.putExtra("USERID", userid);
						i.putExtra("USERNAME", username);
						startActivity(i);
						finish();
					}
				} catch (final JSONException e) {
					Log.e("JASON", "Json parsing error: " + e.getMessage());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();

						}
					});

				}
			} else {
				// Reached only for the "0" and "Error" results, each with its own message.
				if (sloc.trim().equalsIgnoreCase("0")) {
					Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude in location", Toast.LENGTH_SHORT).show();

				} else if (sloc.equals("Error")) {
					Toast.makeText(getApplicationContext(), "Check internet connection !!!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The hardware back key does nothing, so the back button, which rebuilds the list screen, is
	 * the only way out.
	 */
	@Override
	public void onBackPressed(){}
	/**
	 * Each call builds a new dialog and replaces the field, so dismissDialog closes only the most
	 * recent one.
	 */
	private void showDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setMax(100);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMessage("Please Wait ...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);

		pDialog.show();
	}

	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	/**
	 * Counts a network that is still connecting as online.
	 */
	public boolean CheckInternet(){
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	/**
	 * Sends the start to a SOAP service ("RMStartBDM") only when no start time is stored locally;
	 * it returns "" both after a successful call and when the order was already started, and
	 * "Error_" plus the message on a SOAP, parser or I/O failure.
	 */
	private class StartRMExecution_online_in_background extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(RM_BDMDetails.this);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage("Please Wait ...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String Start_HDPPM_Execution_METHOD_NAME = "RMStartBDM";
			String URL;
			String starttime = "";
			// CheckURL's result selects the endpoint through URL1.
			check = myDbHelper.CheckURL();
			Cursor cursor = myDbHelper.getrmbdm_wo_starttime(bdmid);
			if (cursor.moveToFirst()) {
				do {
					starttime = cursor.getString(cursor.getColumnIndex("starttime"));
				} while (cursor.moveToNext());
			}
			cursor.close();
			if (starttime.length() == 0) {
				URL = myDbHelper.URL1(check);
				SoapObject request = new SoapObject("http://tempuri.org/", Start_HDPPM_Execution_METHOD_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// dotNet makes ksoap2 encode the request in the form expected by .NET web
				// services.
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				Calendar c = Calendar.getInstance();
				SimpleDateFormat yyyyMMddHHmmsssimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String currenttime = yyyyMMddHHmmsssimpleDateFormat.format(c.getTime());

				request.addProperty("BDMID", bdmid);
				request.addProperty("StaffID", userid);
				request.addProperty("StartTime", currenttime);


				try {
					androidHttpTransport.call("http://tempuri.org/" + Start_HDPPM_Execution_METHOD_NAME, envelope);
					SoapPrimitive return_result = (SoapPrimitive) envelope.getResponse();
					// The reply is read but its content does not change the result; any reply
					// without an exception counts as success.
					String result = return_result.toString();
				} catch (SoapFault e) {
					return "Error_" + e.getMessage();
				} catch (XmlPullParserException e) {
					return "Error_" + e.getMessage();
				} catch (IOException e) {
					return "Error_" + e.getMessage();
				}
				return "";
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Errors show an admin-contact toast with the message; an empty result moves on
			// through doNext, which records the local start time and navigates.
			if (result.contains("Error_")) {
				Toast.makeText(RM_BDMDetails.this, "Contact Admin !!" + result, Toast.LENGTH_LONG).show();
			} else if (result.length() == 0) {
                doNext();
			}

		}

	}

}
