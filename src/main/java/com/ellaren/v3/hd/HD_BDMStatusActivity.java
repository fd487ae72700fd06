/*
 * Shows a 3D pie chart of breakdown work orders by status, fetched as an image from the Google
 * Chart service. onCreate must call SetBundleValue, SetContentView and SetChartLoad in that order,
 * since loading needs the database and the refresh button set up before it. Each load runs
 * getChartAsyncTask, which reads the contract and locality from the database, counts open, closed
 * and standby rows, builds the chart URL and downloads the bitmap through loadChart and
 * OpenHttpConnection. onPostExecute then shows the image or a message, and a load starts only
 * while CheckInternet reports a network.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CircleButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HD_BDMStatusActivity extends Activity {

	static String division, userid, username, contractid, localityid, open,
			closed, standby;

	DBAdapter myDbHelper;
	CircleButton circle_Refreshbtn;

	final static String urlGoogleChart = "http://chart.apis.google.com/chart";
	final static String urlp3Api = "?cht=p3&chs=500x200&chts=000000,16&chl=";
	/**
	 * The counts go in twice in open, closed, standby order, matching the colours and legend here:
	 * with 3, 1 and 2, the URL ends in chl=3|1|2, then this string, then t:3,1,2.
	 */
	final static String valueUri = "&chco=CB0F54,32CD32,33CCFF&chdl=Open+Workorders|Closed+Workorders|Standby+Workorders&chd=t:";

	ImageView chartImage;
	BaseClass _baseClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hd_bdm_status);

		SetBundleValue();

		SetContentView();

		SetChartLoad();
	}

	private void SetContentView() {

		myDbHelper = new DBAdapter(
				HD_BDMStatusActivity.this);
		myDbHelper.open();

		circle_Refreshbtn = (CircleButton) findViewById(R.id.chart_btnRefresh);
		chartImage = (ImageView) findViewById(R.id.imgChart);

	}

	private void SetChartLoad() {
		try {
			if (CheckInternet()) {

				// The empty string argument is never read by doInBackground; each refresh tap
				// starts another task in the same way.
				new getChartAsyncTask().execute("");

			} else {

				display_msg_to_user("No Internet Connection!!");
			}

			circle_Refreshbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (CheckInternet()) {
						// Download Chart Async
						new getChartAsyncTask().execute("");

					} else {

						display_msg_to_user("No Internet Connection!!");
					}
				}
			});

		} catch (Exception ex) {
		}
	}

	private void SetBundleValue() {
		Bundle extras = getIntent().getExtras();
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
	}

	class getChartAsyncTask extends AsyncTask<String, Integer, String> {

		Bitmap bm3DPie;
		/**
		 * ErrorFlag is also the result: "" after an exception, "Error" when no bitmap came back,
		 * "No Error" when bm3DPie holds the chart.
		 */
		String ErrorFlag = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// The last row returned sets contractid and localityid; with no rows they keep
				// their previous values.
				Cursor Sel_ConLoc_ID = myDbHelper
						.get_contractid_localiyid_for_locationWise_WO_Count();
				if (Sel_ConLoc_ID.moveToFirst()) {
					do {
						contractid = Sel_ConLoc_ID.getString(Sel_ConLoc_ID
								.getColumnIndex("ContractID"));
						localityid = Sel_ConLoc_ID.getString(Sel_ConLoc_ID
								.getColumnIndex("LocalityID"));

					} while (Sel_ConLoc_ID.moveToNext());
				}
				Sel_ConLoc_ID.close();
				// Open means status empty or InProgress, standby means Standby and closed means
				// completed, each limited to the contract and locality just read.
				String sqlopen = "SELECT  * FROM  hdbdm where status  in ('' , 'InProgress' ) and ContractID = '"
						+ contractid + "' and LocalityID = '" + localityid + "'";
				String openCount = Integer.toString(myDbHelper.commonCount(sqlopen));

				String sqlcstandby = "SELECT  * FROM  hdbdm where status   =  'Standby'  and ContractID = '"
						+ contractid + "' and LocalityID = '" + localityid + "'";
				String standbyCount = Integer.toString(myDbHelper.commonCount(sqlcstandby));

				String sqlclose = "SELECT  * FROM  hdbdm where status='completed' and ContractID = '"
						+ contractid + "' and LocalityID = '"
						+ localityid + "'";
				String closedCount = Integer.toString(myDbHelper.commonCount(sqlclose));

				String qPieValue = openCount + "|" + closedCount + "|" + standbyCount;
				String qPieValues = openCount + "," + closedCount + "," + standbyCount;
				String googleChart_3Dpie_Api;

				// Form Chart Load URL
				googleChart_3Dpie_Api = urlGoogleChart
						+ urlp3Api
						+ qPieValue
						+ valueUri
						+ qPieValues;
				// Spaces and the '|' separators are encoded before the URL is opened (a URL may
				// hold neither as they are).
				googleChart_3Dpie_Api = googleChart_3Dpie_Api
						.replaceAll(" ", "%20").replace("|", "%7C");

				// Fetch Chart From Google
				bm3DPie = loadChart(googleChart_3Dpie_Api);
				if (bm3DPie == null) {
					ErrorFlag = "Error";

				} else {
					ErrorFlag = "No Error";

				}

			} catch (Exception ex) {
				ErrorFlag = "";
			}
			return ErrorFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equalsIgnoreCase("")) {
				display_msg_to_user("Contact Admin!!");
			}
			if (result.equalsIgnoreCase("Error")) {
				display_msg_to_user("Network Down While \n Downloading 3D Pie Chart \n Retry!!!");
			}
			if (result.equalsIgnoreCase("No Error")) {
				chartImage.setImageBitmap(bm3DPie);
			}

		}

		protected void onProgressUpdate(String... values) {
		}

	}

	/**
	 * Every failure leaves bm null: a null stream from a non-200 reply or an IOException, or an
	 * exception while decoding or closing, is caught here.
	 */
	private Bitmap loadChart(String ChartUrl) {
		Bitmap bm = null;
		try {
			InputStream inputstream = OpenHttpConnection(ChartUrl);
			Bitmap decoded = inputstream == null ? null : BitmapFactory
					.decodeStream(inputstream);

			inputstream.close();
			bm = decoded;
		} catch (Exception ex) {

		}
		return bm;
	}

	/**
	 * Hands back the response body only for HTTP 200; any other status or an IOException gives
	 * null.
	 */
	private InputStream OpenHttpConnection(String ChartUrl) throws IOException {
		InputStream inputstream = null;

		// URL Connection Object
		URL url = null;
		// Connection Object to URL
		HttpURLConnection httpconnection = null;

		try {
			// Set URL Object
			url = new URL(ChartUrl);
			// Open Connection from URL
			httpconnection = (HttpURLConnection) url.openConnection();
			// Set HTTP Method type
			httpconnection.setRequestMethod("GET");
			// Connect to URL
			httpconnection.connect();
			// Check the connection Status
			if (httpconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Connection is Good

				inputstream = httpconnection.getInputStream();
			}
		} catch (IOException ex) {

		}

		return inputstream;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and onBackPressed is empty, so the back key does not close the
		// chart.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}

	public boolean CheckInternet() {

		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		// Connected or still connecting counts as online; no active network counts as offline.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
		return isConnected;

	}

	public void display_msg_to_user(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
	}

}
