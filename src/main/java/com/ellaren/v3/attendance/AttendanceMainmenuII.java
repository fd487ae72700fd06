/*
 * Records a user's time-in and time-out punches on an Android screen. onCreate reads the launch
 * extras and counts local attendance rows to decide which of the two punch buttons is enabled. A
 * button press passes connectivity and location checks, then calls pressTimein or pressTimeout.
 * Each of these stores the punch through DBAdapter, builds a JSON body with
 * doCollectInOutTimeEntries and posts it with doMakeVolleyJsonRequest. The gps field must be
 * assigned by the listener before a press method reads it, and pDialog is shown while a request is
 * in flight.
 */
package com.ellaren.v3.attendance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HD_CCM_Arrive_on_site;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceMainmenuII extends Activity
{

	Button bt_back_arriveatsite,timein,timeout;
	DBAdapter myDbHelper;
	String check="1";
	TextView textView_todaydate;
	/**
	 * Filled by the press methods: timein1 and timeout1 hold the full "dd/MM/yyyy HH:mm:ss" stamp,
	 * and dates and dates1 hold the "dd/MM/yyyy" date of the same instant.
	 */
	String dates,timein1,dates1,timeout1;
	double longitude;
	double latitude;
	GPSTracker gps;
	/**
	 * Type is "MAIN" or "ARRIVE" and decides which extras are read and where the back button goes;
	 * with any other value no extras besides TYPE are read.
	 */
	String Type,tagno;
	String userid,division,ccmid,username,assetid;
	private ProgressDialog     pDialog;
	String DisplayDetailinToast="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_arriveatsite_design);

		timein = (Button)findViewById(R.id.btntimein);
		timeout = (Button)findViewById(R.id.btntimeout);
		bt_back_arriveatsite = (Button) findViewById(R.id.bt_back_arriveatsite);
		textView_todaydate = (TextView) findViewById(R.id.textdate);

		Calendar c = Calendar.getInstance();
		// The header shows the day, the abbreviated month name and the year, followed by the full
		// weekday name from the "EEEE" pattern.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");

		String formattedDate = df.format(c.getTime());
		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
		Date date = new Date();
		String todayString = dayFormat.format(date);

		textView_todaydate.setText(formattedDate + "   " + todayString);

		// The launching intent must carry a TYPE extra, since Type is dereferenced right away.
		Bundle b = getIntent().getExtras();
		Type = b.getString("TYPE");
		if(Type.equalsIgnoreCase("MAIN"))
		{
			userid = b.getString("USERID");
			division = b.getString("DIVISION");
			username = b.getString("USERNAME");

		}
		else if(Type.equalsIgnoreCase("ARRIVE"))  
		{
			userid = b.getString("USERID");
			division = b.getString("DIVISION");
			username = b.getString("USERNAME");
			assetid = b.getString("ASSETID");
			ccmid = b.getString("RMCCMID");
			tagno = b.getString("TAGNO");
		}

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();


		// The row count is turned into a string and compared with "0". With no rows only time-in
		// is enabled, and in ARRIVE mode the work order for ccmid is also updated with "HDCCM",
		// "PUNCHED_ARRIVED" and "2".
		String count = Integer.toString(myDbHelper.commonCount("select * from attendance"));
		if(count.equalsIgnoreCase("0"))
		{
			timein.setBackgroundColor(Color.DKGRAY);
			timein.setEnabled(true);
			timeout.setBackgroundColor(Color.LTGRAY);	
			timeout.setEnabled(false);
			if(Type.equalsIgnoreCase("ARRIVE"))
				myDbHelper.UPDATE_WORKORDER_STAT(ccmid,"HDCCM", "PUNCHED_ARRIVED","2");
		}
		else{

			// Every branch leaves exactly one button enabled. Any row with timeout '1' enables
			// time-out only; otherwise time-in is enabled.
			int attend_c=myDbHelper.commonCount("select * from attendance where timeout ='1' ");
			if(attend_c>0)
			{
				timein.setBackgroundColor(Color.LTGRAY);
				timein.setEnabled(false);
				timeout.setBackgroundColor(Color.DKGRAY);	
				timeout.setEnabled(true);
			}
			else
			{
				timein.setBackgroundColor(Color.DKGRAY);
				timein.setEnabled(true);
				timeout.setBackgroundColor(Color.LTGRAY);	
				timeout.setEnabled(false);
			}
		}


		bt_back_arriveatsite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes the identity extras back to the previous screen; ARRIVE mode also returns
				// asset, CCM id and tag number. finish() keeps this screen off the back stack.
				if(Type.equalsIgnoreCase("MAIN"))
				{
					Intent mainmenu = new Intent(AttendanceMainmenuII.this,
							MainMenuActivity_II.class);
					mainmenu.putExtra("USERID", userid);
					mainmenu.putExtra("DIVISION", division);
					mainmenu.putExtra("USERNAME", username);
					startActivity(mainmenu);
					finish();
				}
				else if(Type.equalsIgnoreCase("ARRIVE"))
				{
					Intent mainmenu = new Intent(AttendanceMainmenuII.this,
							HD_CCM_Arrive_on_site.class);
					mainmenu.putExtra("RMCCMID", ccmid);
					mainmenu.putExtra("ASSETID", assetid);
					mainmenu.putExtra("DIVISION", division);
					mainmenu.putExtra("USERID", userid);
					mainmenu.putExtra("USERNAME", username);
					mainmenu.putExtra("TAGNO", tagno);
					startActivity(mainmenu);
					finish();
				}



			}
		});

		timein.setOnClickListener(new View.OnClickListener()
		{
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {

				// The buttons swap only after pressTimein returns. They stay as they were when location
				// is unavailable or an exception is caught.
				if(CheckInternet()){

					try{
						// A new tracker is made on each press because pressTimein reads its
						// coordinates through the shared gps field.
						gps = new GPSTracker(AttendanceMainmenuII.this);
						if(gps.canGetLocation())
						{


							if(CheckInternet()){
								pressTimein();
								// The request is only queued by then, so the buttons swap without
								// waiting for the server; a failed post shows a toast but leaves
								// the buttons swapped.
								timein.setBackgroundColor(Color.LTGRAY);
								timein.setEnabled(false);
								timeout.setBackgroundColor(Color.DKGRAY);
								timeout.setEnabled(true);
							}
							else{
								Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable!", Toast.LENGTH_SHORT).show();
							}
						}
						else
							gps.showSettingsAlert();
					}
					catch(Exception ex)
					{
						Toast.makeText(getApplicationContext()," Contact Admin !!! "+ ex.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

				else{

					Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable!", Toast.LENGTH_SHORT).show();
				}
			}

			 
		});

		// Mirrors the time-in listener with the roles of the two buttons reversed.
		timeout.setOnClickListener(new View.OnClickListener()
		{


			@Override
			public void onClick(View v) {
				if(CheckInternet()){

					try{
						gps = new GPSTracker(AttendanceMainmenuII.this);
						if(gps.canGetLocation())
						{
							if(CheckInternet()){
								pressTimeout();	
								timeout.setBackgroundColor(Color.LTGRAY);
								timeout.setEnabled(false);
								timein.setBackgroundColor(Color.DKGRAY);
								timein.setEnabled(true);
							}
							else{
								Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable!", Toast.LENGTH_SHORT).show();
							}
						}
						else
							gps.showSettingsAlert();	
					}
					catch(  Exception  ex)
					{					
						Toast.makeText(getApplicationContext(),"Contact Admin !!!"+ ex.getMessage(),Toast.LENGTH_LONG).show();
					}



				}
				else{

					Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable!", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	protected void onPause() {
		// The dialog reference is cleared here, so a response that arrives after pausing finds
		// null in dismissDialog and does nothing.
		if(pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

		pDialog = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate.
		if(myDbHelper != null)
			myDbHelper.close();
		super.onDestroy();
	}

	private void pressTimein() {
		// The timestamp and the date come from one Calendar reading, so the date always matches
		// the first part of the timestamp.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		timein1 = sdf.format(c.getTime());


		latitude = gps.getLatitude();
		longitude = gps.getLongitude();

		DisplayDetailinToast = "InDetail";

		SimpleDateFormat sdfdate = new SimpleDateFormat("dd/MM/yyyy");
		dates = sdfdate.format(c.getTime());
		// The local record is written before the JSON is built. If building fails, the local row
		// stays and no request is sent.
		myDbHelper.attendancetimein(userid, longitude, latitude, timein1);

		String jsonrequestbody = doCollectInOutTimeEntries(userid, timein1,"I", latitude, longitude, dates);

		if (jsonrequestbody != null)
			doMakeVolleyJsonRequest(jsonrequestbody);
	} 

	private void pressTimeout() {
		Calendar c1 = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		timeout1 = sdf.format(c1.getTime());
		latitude = gps.getLatitude();
		longitude = gps.getLongitude();

		DisplayDetailinToast = "OutDetail";

		SimpleDateFormat sdfout = new SimpleDateFormat("dd/MM/yyyy");
		dates1 = sdfout.format(c1.getTime());

		myDbHelper.attendancetimeout(userid, longitude, latitude, timeout1);

		String jsonrequestbody = doCollectInOutTimeEntries(userid,timeout1,"O",latitude,longitude,dates1);

		if (jsonrequestbody != null)
			doMakeVolleyJsonRequest(jsonrequestbody);	
	}
	/**
	 * The parameter Type shadows the field of the same name. "I" stores the time under the in-time
	 * key and "O" under the out-time key; any other value sends neither key. Returns null after a
	 * toast when a JSONException is caught.
	 */
	private	String doCollectInOutTimeEntries(String userid2,String time,String Type,double Lat,double Long,String Date)
	{
		String json = null;

		try{

			JSONObject jb = new JSONObject();
			jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_USERID_TAG, userid2);
			jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_TYPE_TAG, Type);

			if (Type.equalsIgnoreCase("I")){
				jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_INTIME_TAG, time);
			} 
			else if(Type.equalsIgnoreCase("O")){
				jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_OUTTIME_TAG, time);
			}

			// Coordinates go in as JSON numbers; org.json throws JSONException for NaN or infinite
			// values, which is one way the catch below is reached.
			jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_LATITUDE_TAG, Lat);
			jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_LONGITUE_TAG, Long);
			jb.put(ServiceURL.JSON_ARRIVE_AT_SITE_DATE_TAG, Date);

			json = jb.toString();
		}
		catch(JSONException je){
			doDisplayToastMsg(je.getMessage());
		}
		return json;
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.attendance_mainmenu, menu);
		return true;
	}  

	/**
	 * Left empty, so the system back action does not close the screen and the on-screen back
	 * button is the way out.
	 */
	@Override
	public void onBackPressed() {
		
		
	}
	

	@Override
	public boolean onKeyDown(int KeyCode,KeyEvent event){
		boolean result;
		// Returning true for the back key marks it as handled; any other key returns false without
		// calling the superclass handler.
		switch(KeyCode){
		case KeyEvent.KEYCODE_BACK:
			super.onKeyDown(KeyCode, event);
			result=true;
			break;

		default:
			result=false;
			break;
		}

		return result;
	}

	/**
	 * A network that is still connecting also counts as available.
	 */
	public boolean CheckInternet() 
	{
		ConnectivityManager cm = (ConnectivityManager) AttendanceMainmenuII.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;

		if (info == null || !info.isConnectedOrConnecting()) {
			return false;
		} else {
			return true;
		}

	}

	private void doDisplayToastMsg(String message)
	{
		Toast.makeText(AttendanceMainmenuII.this, message, Toast.LENGTH_LONG).show();
	}

	private void doMakeVolleyJsonRequest(final String jsonrequestbody) 
	{
		// Both response listeners close this dialog, so it stays up until the server answers or
		// Volley reports an error.
		showDialog();

		String URL = "";

		URL = (new ServiceURL(AttendanceMainmenuII.this)).PostArriveAtSite_InOutEntries_ServiceURL();

		StringRequest jsObjRequest = new StringRequest(StringRequest.Method.POST,URL,new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response) 
			{
				// The response body is ignored; success only closes the dialog.
				dismissDialog();

			}
		},
		new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) 
			{

				dismissDialog();
				// Volley errors may carry a null message, in which case the toast has no text.
				doDisplayToastMsg(error.getMessage());

			}
		}) 
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError 
			{
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}   

			@Override
			public byte[] getBody() throws AuthFailureError 
			{
				// getBytes() uses the platform default charset, which is UTF-8 on Android,
				// matching the declared content type.
				return jsonrequestbody == null ? null : jsonrequestbody.getBytes();
			}

			@Override
			public String getBodyContentType() 
			{
				return "application/json; charset=utf-8";
			}
		};

		// Volley sends the request off the main thread and delivers both listeners back on the
		// main thread, so the dialog and toasts can be touched from them.
		MyVolleySingleton.getMyVolleySingletonInstance(AttendanceMainmenuII.this).addRequestQueue(jsObjRequest);  									      
	}

	private void dismissDialog() 
	{
		if(pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

	}

	private void showDialog() 
	{
		// Each call creates a new dialog and replaces the field. Because it cannot be cancelled,
		// the user waits until a listener dismisses it or onPause runs.
		pDialog = new ProgressDialog(AttendanceMainmenuII.this);
		pDialog.setMax(100);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMessage("Please Wait ...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();

	}

}
