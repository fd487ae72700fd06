/*
 * Lets a user record a time-in and a time-out. onCreate shows today's date, reads USERID, DIVISION
 * and USERNAME from the launching intent, opens the DBAdapter and enables exactly one of the two
 * buttons from the attendance table. Each button checks connectivity and location through
 * CheckInternet and a new GPSTracker, swaps which button is enabled, then runs UpdateInOutEntries
 * with "In" or "Out". That task calls pressTimein or pressTimeout on its worker thread; these
 * stamp the time, read coordinates from the shared gps field, pass them to the adapter and post to
 * a URL the adapter builds. The fields set there are read afterwards by onPostExecute to show
 * toasts or a retry dialog.
 */
package com.ellaren.v3.attendance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class AttendanceMainmenu extends Activity {

	String username,userid;
	String division;

	Button timein, timeout;
	String timein1, timeout1, dates, dates1;
	/**
	 * Opened once in onCreate and used both on the main thread and inside pressTimein and
	 * pressTimeout on the task's worker thread.
	 */
	DBAdapter myDbHelper;
	double latitude, longitude;
	int Photo_code = 0;
	/**
	 * Starts as "1" but is overwritten by CheckURL before each request, and that value is passed
	 * as the last argument when the adapter builds the request URL.
	 */
	String check = "1";
	TextView textView_todaydate;
	/**
	 * Set to "InDetail" or "OutDetail" by pressTimein or pressTimeout; onPostExecute uses it to
	 * pick which toasts to show and which entry the Retry button repeats.
	 */
	String DisplayDetailinToast = "";
	/**
	 * Replaced on each button press and read by pressTimein and pressTimeout for the coordinates,
	 * so it must be set before UpdateInOutEntries runs.
	 */
	GPSTracker gps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_arriveatsite_design);

		timein = (Button) findViewById(R.id.btntimein);
		timeout = (Button) findViewById(R.id.btntimeout);
		textView_todaydate = (TextView) findViewById(R.id.textdate);

		java.util.Calendar cal = java.util.Calendar.getInstance();
		// Shows the date as a two-digit day, short month name and four-digit year, followed by the
		// full weekday name from a second formatter.
		String currentdate = new SimpleDateFormat("dd-MMM-yyyy").format(cal
				.getTime());

		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date d = new Date();
		String dayOfTheWeek = sdf.format(d);

		textView_todaydate.setText(currentdate + "   " + dayOfTheWeek);

		// The launching intent must carry these three extras; the back key passes them on to
		// MainMenuActivity_II.
		Bundle b = getIntent().getExtras();
		userid = b.getString("USERID");
		division = b.getString("DIVISION");
		username = b.getString("USERNAME");

		// Dbhelper Class
		myDbHelper = new DBAdapter(AttendanceMainmenu.this);
		myDbHelper.open();

		// The row count is turned into a string and compared with "0", so an empty attendance
		// table leaves only time-in enabled.
		String attendanceCount = Integer.toString(myDbHelper
				.commonCount("select * from attendance"));

		if (attendanceCount.equalsIgnoreCase("0")) {
			timein.setBackgroundColor(Color.DKGRAY);
			timein.setEnabled(true);

			timeout.setBackgroundColor(Color.LTGRAY);
			timeout.setEnabled(false);

		} else {
			// If any row has timeout equal to '1', time-out is enabled and time-in disabled;
			// otherwise time-in is enabled, so exactly one button is usable when the screen opens.
			long awaitingTimeoutCount = myDbHelper
					.commonCount("select * from attendance where timeout ='1' ");

			if (awaitingTimeoutCount > 0) {

				timein.setBackgroundColor(Color.LTGRAY);
				timein.setEnabled(false);
				timeout.setBackgroundColor(Color.DKGRAY);
				timeout.setEnabled(true);

			} else {
				timein.setBackgroundColor(Color.DKGRAY);
				timein.setEnabled(true);

				timeout.setBackgroundColor(Color.LTGRAY);
				timeout.setEnabled(false);
			}
		}

		timein.setOnClickListener(new OnClickListener() {

			@TargetApi(9)
			public void onClick(View v) {

				// Connectivity is checked before a GPSTracker is created, so with no active
				// network the user only sees a toast and the buttons stay as they are.
				Boolean networkStatus = CheckInternet();
				
				if (networkStatus) {
					try {

						gps = new GPSTracker(AttendanceMainmenu.this);
						// check if GPS enabled
						if (gps.canGetLocation()) {
							
							// Checked again after location is confirmed, just before the buttons
							// swap and the upload starts.
							boolean internetRunning = CheckInternet();
							if(internetRunning)
							{
								// The buttons swap once location is available, before the upload.
								// They stay swapped even if the upload fails.
								timein.setBackgroundColor(Color.LTGRAY);
								timein.setEnabled(false);

								timeout.setBackgroundColor(Color.DKGRAY);
								timeout.setEnabled(true);
								new UpdateInOutEntries().execute("In");
							}
							else
							{
								Toast.makeText(getApplicationContext(),
										"No Internet Connection Avalilable!", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							gps.showSettingsAlert();
						}
					} catch (Exception e) {
						// Any exception thrown while creating the tracker or starting the task
						// ends up here and is shown with its message; the buttons keep whatever
						// state they had reached.
						Toast.makeText(
								getApplicationContext(),
								"Contact Admin!!!"
										+ e.getMessage(), Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Connection Avalilable!", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		timeout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				boolean networkStatus = CheckInternet();
				
				if (networkStatus) {
					try {

						gps = new GPSTracker(AttendanceMainmenu.this);
						// check if GPS enabled
						if (gps.canGetLocation()) {
							
							boolean internetRunning = CheckInternet();
							
							if(internetRunning)
							{
								// Mirrors time-in: time-out is disabled and time-in re-enabled
								// before the upload, whatever its outcome.
								timeout.setBackgroundColor(Color.LTGRAY);
								timeout.setEnabled(false);

								timein.setBackgroundColor(Color.DKGRAY);
								timein.setEnabled(true);
								new UpdateInOutEntries().execute("Out");
							}
							else
							{
								Toast.makeText(getApplicationContext(),
										"No Internet Connection Avalilable!", Toast.LENGTH_SHORT)
										.show();
							}
							
						} else {
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							gps.showSettingsAlert();
						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"Contact Admin!!!"
										+ e.getMessage(), Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Connection Avalilable!", Toast.LENGTH_SHORT)
							.show();
				}

			}

		});
	}

	/**
	 * Wraps one upload. onPreExecute shows a spinner that cannot be cancelled, doInBackground maps
	 * the outcome of pressTimein or pressTimeout to "Error" or "", and onPostExecute either offers
	 * Retry or shows the recorded time and location.
	 */
	class UpdateInOutEntries extends AsyncTask<String, Integer, String> {
		String returnStatus = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AttendanceMainmenu.this);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage("Plz wait while updating data");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			// Showing the ProgressBar
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String return_value = "";
			// Only "In", in any letter case, records a time-in; any other argument records a
			// time-out.
			if (params[0].equalsIgnoreCase("In")) {
				return_value = pressTimein();
				// Both failure codes collapse to "Error"; "No Error" becomes an empty string, so
				// the result is only ever "Error" or "".
				if (return_value.equalsIgnoreCase("Error-1")
						|| return_value.equalsIgnoreCase("Error-2")) {
					returnStatus = "Error";
				} else {
					returnStatus = "";
				}

			} else {
				return_value = pressTimeout();

				if (return_value.equalsIgnoreCase("Error-1")
						|| return_value.equalsIgnoreCase("Error-2")) {
					returnStatus = "Error";
				} else {
					returnStatus = "";
				}
			}
			return returnStatus;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// The dialog cannot be cancelled and has only Retry, so the user leaves it by
			// retrying; Retry launches a fresh task only when CheckInternet passes, and otherwise
			// shows a toast.
			if (result.equalsIgnoreCase("Error")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						AttendanceMainmenu.this);
				alertDialogBuilder.setTitle("Alert");
				alertDialogBuilder
						.setMessage(
								"Due to slow/no internet connection,updation has been stopped")
						.setCancelable(false)
						.setPositiveButton("Retry",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// A retry runs pressTimein or pressTimeout again, so it
										// takes a new time and new coordinates and calls the
										// adapter again.
										boolean networkStatus = CheckInternet();
										if (networkStatus) {
											// retry the same in/out entry
											new UpdateInOutEntries()
													.execute(DisplayDetailinToast.equalsIgnoreCase("InDetail") ? "In" : "Out");
										} else {
											Toast.makeText(
													getApplicationContext(),
													"No Internet Connention",
													Toast.LENGTH_SHORT).show();
										}
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

			else {
				// An empty result has length 0, which becomes "0" here, so the success toasts
				// appear only when doInBackground returned "".
				String a = String.valueOf(result.length());
				if (a.equalsIgnoreCase("0")) {

					// timein1 or timeout1 and the coordinates were set on the worker thread by the
					// same run, so they describe the entry that was just sent.
					if (DisplayDetailinToast.equalsIgnoreCase("InDetail")) {

						Toast.makeText(getApplicationContext(),
								"In Time : " + timein1.toString(),
								Toast.LENGTH_SHORT).show();

						Toast.makeText(
								getApplicationContext(),
								"Your Location is = \n Latitude : " + latitude
										+ "\n Longitude : " + longitude, Toast.LENGTH_LONG)
								.show();

					}

					if (DisplayDetailinToast.equalsIgnoreCase("OutDetail")) {

						Toast.makeText(getApplicationContext(),
								"Out Time : " + timeout1.toString(),
								Toast.LENGTH_SHORT).show();

						Toast.makeText(
								getApplicationContext(),
								"Your Location is = \n Latitude: " + latitude
										+ "\n Longitude: " + longitude, Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}

		/**
		 * Nothing in the task calls publishProgress, so this never receives values.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainMenuActivity_II with the same user extras and finishes this screen, then
		// still returns the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(AttendanceMainmenu.this,
					MainMenuActivity_II.class);
			i.putExtra("USERID", userid);
			i.putExtra("DIVISION", division);
			i.putExtra("USERNAME", username);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the task's worker thread. It stamps the current time, reads coordinates from gps,
	 * passes them to the adapter, then posts to the URL the adapter builds. It returns "No Error",
	 * "Error-1" for a protocol failure or "Error-2" for an I/O failure.
	 */
	private String pressTimein() {

		Calendar c = Calendar.getInstance();
		// Both formats read the same Calendar instance, so the full timestamp and the date-only
		// string always agree on the day.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		timein1 = sdf.format(c.getTime());
		latitude = gps.getLatitude();
		longitude = gps.getLongitude();

		// Display detail
		DisplayDetailinToast = "InDetail";

		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		dates = sdf1.format(c.getTime());
		check = myDbHelper.CheckURL();
		// The adapter call happens before the HTTP request, so it runs whether or not the upload
		// succeeds.
		myDbHelper.attendancetimein(userid, longitude, latitude, timein1);

		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		
		check = myDbHelper.CheckURL();

		// The "I" flag marks this as an in entry; pressTimeout passes "O" to a separate adapter
		// method.
		HttpPost httppost = new HttpPost(myDbHelper.Attendanceintime(userid,timein1,"I",latitude,longitude,dates,check));
		BasicResponseHandler resphandler = new BasicResponseHandler();
		String getstatus = "";
		try {
			// BasicResponseHandler throws HttpResponseException, a subclass of
			// ClientProtocolException, for any status of 300 or above, so a server error response
			// ends up as "Error-1" as well; the response body is not used.
			httpclient.execute(httppost, resphandler);
			getstatus = "No Error";

		} catch (ClientProtocolException e) {
			Log.v("ClientProtocolExcep", e.getMessage());
			getstatus = "Error-1";
		} catch (IOException e) {
			Log.v("IOException", e.getMessage());
			getstatus = "Error-2";
		} finally {
			// A new client is created on every call, and shutting down its connection manager here
			// releases its connections on success and on failure alike.
			httpclient.getConnectionManager().shutdown();
		}
		return getstatus;
	}

	/**
	 * Same steps as pressTimein, but for a time-out: it fills timeout1 and dates1, sets
	 * "OutDetail", calls attendancetimeout and builds the URL with the "O" flag.
	 */
	private String pressTimeout() {

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		timeout1 = sdf.format(c.getTime());
		latitude = gps.getLatitude();
		longitude = gps.getLongitude();

		// Display detail
		DisplayDetailinToast = "OutDetail";

		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		dates1 = sdf1.format(c.getTime());

		myDbHelper.attendancetimeout(userid, longitude, latitude, timeout1);

		check = myDbHelper.CheckURL();
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(myDbHelper.Attendanceouttime(userid,timeout1,"O",latitude,longitude,dates1,check));
		BasicResponseHandler resphandler = new BasicResponseHandler();
		String getstatus = "";
		try {
			httpclient.execute(httppost, resphandler);
			getstatus = "No Error";

		} catch (ClientProtocolException e) {
			Log.v("ClientProtocolExcep", e.getMessage());
			getstatus = "Error-1";
		} catch (IOException e) {
			Log.v("IOException", e.getMessage());
			getstatus = "Error-2";
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return getstatus;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.attendance_mainmenu, menu);
		return true;
	}

	/**
	 * A network that is still connecting counts as available, so true means only that an active
	 * network exists, not that the server can be reached; with no active network
	 * getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean CheckInternet() {

		ConnectivityManager cm = (ConnectivityManager) AttendanceMainmenu.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}
}
