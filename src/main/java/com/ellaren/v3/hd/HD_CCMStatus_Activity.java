/*
 * Downloads a 3D pie chart of open versus completed work orders in the hdccm table and shows it.
 * onCreate runs SetBundleValue, SetContentView and SetChartLoad in that order, because
 * SetChartLoad needs the database helper and the views that the second step creates.
 * getChartAsyncTask counts orders in the local database on a background thread, builds a Google
 * Chart API request, and fetches the image through loadChart and OpenHttpConnection. onPostExecute
 * then shows the image or a message, and the refresh button repeats the same download after an
 * online check.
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

public class HD_CCMStatus_Activity extends Activity {
	DBAdapter myDbHelper;
	CircleButton circle_Refreshbtn;
	ImageView chartImage;
	/**
	 * These fields are static, so every instance shares them; the background task overwrites
	 * contractid and localityid on each run.
	 */
	static String userid;
	static String username;
	static String division;
	static String contractid;
	static String localityid;
	BaseClass _baseClass;
	static String open, standby, closed;
	// Download google Pie Chart from this URL.
	final static String urlGoogleChart = "http://chart.apis.google.com/chart";
	// Google 3D Pie chart api parameter
	final static String urlp3Api = "?cht=p3&chs=500x200&chts=000000,16&chl=";
	// Google 3D Pie chart value parameter
	final static String valueUri = "&chco=CB0F54,32CD32,32CD32&chdl=Open+Workorders|Closed+Workorders&chd=t:";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hd__ccmstatus);
		SetBundleValue();
		SetContentView();
		SetChartLoad();
	}
	
	private void SetContentView() {
		myDbHelper = new DBAdapter(HD_CCMStatus_Activity.this);
		myDbHelper.open();
		
		circle_Refreshbtn = (CircleButton) findViewById(R.id.chart_btnRefresh);
		chartImage = (ImageView) findViewById(R.id.imgChart);
	}
	
	/**
	 * Both the first load and the refresh button check connectivity first; when offline they show
	 * a toast instead of starting a task.
	 */
	private void SetChartLoad() {
		try {
			if (CheckInternet()) {
				/* ChartImage download Using AsyncTask */
				new getChartAsyncTask().execute(new String[] { "" });
			} else {
				// No Internet
				display_msg_to_user("No Internet Connection!!");
			}
			circle_Refreshbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CheckInternet()) {
						/* ChartImage download Using AsyncTask */
						new getChartAsyncTask().execute(new String[] { "" });
					} else {
						// No Internet
						display_msg_to_user("No Internet Connection!!");
					}

				}
			});
		} catch (Exception e) {
		}
	}
	
	private void SetBundleValue() {
		// RECEIVE DATA VIA INTENT
		Bundle i = getIntent().getExtras();
		division = i.getString("DIVISION");
		userid = i.getString("USERID");
		username = i.getString("USERNAME");
	}

	/**
	 * Closes the database opened in SetContentView.
	 */
	@Override
	protected void onDestroy() {
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);

			return true;
		} else
			return false;
	}

	/**
	 * Returns null on any failure: when OpenHttpConnection yields no stream, is.close() throws and
	 * the catch leaves bm null, which the task reports as "Error".
	 */
	private Bitmap loadChart(String u) {
		Bitmap bm = null;
		try {
			InputStream is = OpenHttpConnection(u);
			Bitmap decoded = (is == null) ? null : BitmapFactory.decodeStream(is);
			is.close();
			bm = decoded;
		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Returns a stream only for HTTP 200; other status codes and any IOException both give null.
	 */
	private InputStream OpenHttpConnection(String urlStr) throws IOException {
		InputStream in = null;
		int resCode = -1;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
			httpCon.setRequestMethod("GET");
			httpCon.connect();
			resCode = httpCon.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				in = httpCon.getInputStream();
			}
		} catch (IOException ex) {
		}
		return in;
	}

	public boolean CheckInternet() {
		boolean connected;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connec.getActiveNetworkInfo();
		// Counts a network that is still connecting as online.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			connected = true;
		} else {
			connected = false;
		}
		return connected;
	}

	public void display_msg_to_user(String msg) {
		Toast.makeText(HD_CCMStatus_Activity.this, msg, Toast.LENGTH_LONG).show();
	}
	class getChartAsyncTask extends AsyncTask<String, Integer, String> {
		String ErrorFlag = "";
		Bitmap bm3DPie;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Keeps the last row's ContractID and LocalityID; with no rows, the static fields
				// keep whatever they held before.
				Cursor rs2 = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
				if (rs2.moveToFirst()) {
					do {
						contractid = rs2.getString(rs2.getColumnIndex("ContractID"));
						localityid = rs2.getString(rs2.getColumnIndex("LocalityID"));
					} while (rs2.moveToNext());
				}
				rs2.close();
				// Status '' or 'InProgress' counts as open and 'Completed' counts as closed; other
				// statuses appear in neither slice.
				String selectWO = "SELECT  * FROM  hdccm where Status" + " in ('' , 'InProgress' )" + " and ContractID = '" + contractid+ "' and LocalityID = '" + localityid + "'";
				String openCount = Integer.toString(myDbHelper.commonCount(selectWO));
				String selectWO1 = "SELECT  * FROM  hdccm where Status" + "='Completed'" + " and ContractID = '" + contractid + "' and LocalityID = '" + localityid + "'";
				String closedCount = Integer.toString(myDbHelper.commonCount(selectWO1));
				
				// Using the urls to get Complete String to download the Google
				// API page
				String completeChartUrl = (urlGoogleChart + urlp3Api + openCount
						+ "|" + closedCount + "|" + valueUri + openCount + "," + closedCount)
						.replaceAll(" ", "%20").replace("|", "%7C");

				// With 3 open and 5 closed, the URL carries the labels 3|5| and the data t:3,5,
				// and every pipe, including those in the legend, is sent as %7C.
				bm3DPie = loadChart(completeChartUrl);
				// A null bitmap means the download or decode failed and yields "Error"; a non-null
				// one stays in bm3DPie so onPostExecute can show it on the UI thread.
				if (bm3DPie == null) {
					ErrorFlag = "Error";
				} else
					ErrorFlag = "No Error";
			} catch (Exception e) {
				// Any exception here yields the empty flag, which onPostExecute turns into
				// "Contact Admin!!".
				ErrorFlag = "";
			}
			return ErrorFlag;
		}

		protected void onProgressUpdate(String... values) {

		}

		@Override
		protected void onPostExecute(String ErrorFlag) {
			if (ErrorFlag.equalsIgnoreCase("")) {
				display_msg_to_user("Contact Admin!!");

			}
			if (ErrorFlag.equalsIgnoreCase("Error")) {
				display_msg_to_user("Network Down While \n Downloading 3D Pie Chart \n Retry!!!");

			}
			if (ErrorFlag.equalsIgnoreCase("No Error")) {
				chartImage.setImageBitmap(bm3DPie);
			}
		}

	}
}
