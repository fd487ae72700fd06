/*
 * Shows a 3D pie chart of PPM workorder counts for one contract and locality, drawn as an image by
 * the Google Chart service. On create it stores the division and user extras in static fields,
 * opens the local database and, when a network is up, starts getChartAsyncTask; the refresh button
 * repeats that check and launch. The task counts open, closed and standby rows in the ppm table,
 * builds the chart URL, downloads the image through loadChart and OpenHttpConnection, and passes a
 * status string to onPostExecute, which shows the bitmap or a toast. The back key returns to
 * LocalityWithCount with the same extras.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CircleButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChartActivity extends Activity {
	
	DBAdapter myDbHelper;
	BaseClass _baseClass;	
	
	CircleButton circle_Refreshbtn;
	ImageView chartImage;
	
	/**
	 * These fields are static, so every instance shares them and they keep their values until
	 * overwritten. onKeyDown reads division, userid and username back to rebuild the return
	 * intent.
	 */
	static String division;
	static String userid,username,contractid,localityid;
	
	/**
	 * Appended after the slice labels: the slice colours, the legend text with + for spaces, and
	 * the chd=t: prefix that the comma-separated counts follow.
	 */
	static final String valueUri ="&chco=CB0F54,32CD32,33CCFF&chdl=Open+Workorders|Closed+Workorders|Standby+Workorders&chd=t:";
	static String open,closed,standby;
	/*PIE CHART*/
	static final String urlGoogleChart = "http://chart.apis.google.com/chart";
	/**
	 * Chart type p3 (3D pie) at 500x200 pixels. chl= takes the pipe-separated slice labels, and
	 * here those labels are the counts themselves.
	 */
	static final String urlp3Api = "?cht=p3&chs=500x200&chts=000000,16&chl=";
	
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        
        	// getExtras() must return non-null here; an intent started without extras would throw
        	// on the next line.
        	Bundle extras = getIntent().getExtras();
        	division 		= extras.getString("DIVISION");
        	userid 			= extras.getString("USERID");
            username		= extras.getString("USERNAME");
            
            // The database stays open for the activity's lifetime, and the task's queries use it
            // from the background thread.
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            
            circle_Refreshbtn 	= (CircleButton) findViewById(R.id.chart_btnRefresh);
            chartImage			= (ImageView)findViewById(R.id.imgChart);   
                	
        	if(CheckInternet()){
            	new getChartAsyncTask().execute("");
            }else{
            	display_msg_to_user("No Internet Connection!!");
            }
        
        	// call Asyntask for the retry .
            circle_Refreshbtn.setOnClickListener(new View.OnClickListener() {			
    			@Override
    			public void onClick(View v) {
    			  	if(CheckInternet()){
    	            	new getChartAsyncTask().execute("");
    	            }else{
    	            	display_msg_to_user("No Internet Connection!!");
    	            }
    			}
    		});
    }


	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chart, menu);
		return true;
	}
	
	 class getChartAsyncTask extends AsyncTask<String, Integer, String> {
         Bitmap bm3DPie;
         /**
          * Status handed to onPostExecute. It is "Error" when no image was loaded, "No Error" when
          * one was, and the initial empty value when an exception aborted the work.
          */
         String ErrorFlag="";
		@Override
         protected void onPreExecute() {
             super.onPreExecute();
         }

         @Override
         protected String doInBackground(String... params) {
         	try {         		
         		
 					Cursor cursor_id = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
 					try {
 					// Each row overwrites contractid and localityid, so only the last row's pair
 					// is used for the three counts. With no rows, the static fields keep their
 					// earlier values.
 					if (cursor_id.moveToFirst()) { 
 			    		do {					
 			    			contractid = cursor_id.getString((cursor_id.getColumnIndex("ContractID")));
 			    			localityid = cursor_id.getString((cursor_id.getColumnIndex("LocalityID")));				
 			    		} while (cursor_id.moveToNext());
 					}
 					} finally {
 			    		cursor_id.close();
 					}
         		
 					// getting count of open Workorders
         		String OpenQuery = "SELECT  * FROM  ppm " +
 							" where status = '" + "" + "' "+
 							"	and contractid = '"+contractid+"'"+
 							"	and localityid = '"+localityid+"'";

 					// The ids are concatenated into the SQL text, and commonCount's int result
 					// becomes a string for use in the URL.
 					String openCount = Integer.toString(myDbHelper.commonCount(OpenQuery));
 					
 					// getting count of close Workorders
         		String ClosedQuery = "SELECT  * FROM  ppm " +
 							" where status in  ('" + "completed" + "','"+ "defect" + "') "+
 							"	and contractid = '"+contractid+"'"+
 							"	and localityid = '"+localityid+"'";

 					String closedCount = Integer.toString(myDbHelper.commonCount(ClosedQuery));
 					
         		// getting count of standby Workorders
         		String StandbyQuery = "SELECT  * FROM  ppm " +
 							" where (status = 'Standby' " +
 							" or status ='nextdayppm') " +
 							"	and contractid = '"+contractid+"'"+
 							"	and localityid = '"+localityid+"'";

 					String standbyCount = Integer.toString(myDbHelper.commonCount(StandbyQuery));
         		
         		// For example, counts 3, 5 and 2 give ...chl=3|5|2&chco=...&chd=t:3,5,2, so the
         		// labels and the data values are the same numbers.
         		String URL = urlGoogleChart + urlp3Api +
                 		openCount + "|" +
                 		closedCount + "|" +
                 		standbyCount + valueUri +
                 		openCount +"," +
                 		closedCount +"," + 
                 		standbyCount;
         		
         		// Only spaces are encoded; every other character passes through unchanged.
         		URL = URL.replaceAll(" ", "%20");
         		bm3DPie = loadChart(URL);
         		if(bm3DPie == null)
         			ErrorFlag="Error";
         		else 
     				ErrorFlag="No Error";
         	} catch (Exception e) {
     			ErrorFlag="";
 				return ErrorFlag;
 			}
         	return ErrorFlag;
         	}

         protected void onProgressUpdate(String... values) {
         }

         @Override
         protected void onPostExecute(String result) {
         	// The three checks are separate ifs, but the values are distinct, so at most one toast
         	// or image update runs.
         	if(result.equalsIgnoreCase(""))
         	{
         		display_msg_to_user("Contact Admin!!");
         	}
         	if(result.equalsIgnoreCase("Error"))
         	{
         		display_msg_to_user("Network Down While \n Downloading 3D Pie Chart \n Retry!!!");	
         	}
         	if(result.equalsIgnoreCase("No Error"))
         	{
         		chartImage.setImageBitmap(bm3DPie);	
         	}
         }
}
	  
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back returns to the locality list with the stored extras and the PPM workorder type, then
	// finishes this activity before the slide transition.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent_localityPPM = new Intent(ChartActivity.this, LocalityWithCount.class);
			intent_localityPPM.putExtra("WORKORDER_TYPE", "PPM");
			intent_localityPPM.putExtra("DIVISION", division);
			intent_localityPPM.putExtra("USERID", userid);
			intent_localityPPM.putExtra("USERNAME", username);
			startActivity(intent_localityPPM);	
			finish();
			overridePendingTransition(R.anim.bottom_in , R.anim.top_out);
		}
	return super.onKeyDown(keyCode, event);
	}

	/*****************************************Google Chart Code**********************************************/
	// Returns null if the download, decoding or closing of the stream fails
	private Bitmap loadChart(String URL) {
		Bitmap bm = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			// A null stream (a non-200 reply or a connection failure) gives a null bitmap.
			// decodeStream also returns null for data it cannot decode, and the task turns either
			// case into "Error".
			Bitmap decoded = in == null ? null : BitmapFactory.decodeStream(in);
			if(in != null)
				in.close();
			bm = decoded;
		} catch (Exception e) {}
		return bm;
	}
	
	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;
		HttpURLConnection conn = null;
		URL url = null;
		int response = -1;

		try {
			url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			response = conn.getResponseCode();
			// Only HTTP 200 yields a stream. Any other code, or an IOException caught below, makes
			// the method return null, so callers test for null instead of catching.
			if (response == HttpURLConnection.HTTP_OK) {
				in = conn.getInputStream();
			}
		} catch (IOException e) {}
		return in;
	}
	/*****************************************Google Chart Code**********************************************/
	
	
	
    public boolean CheckInternet() {
        ConnectivityManager connec = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        // Returns true when an active network exists and is connected or still connecting, so a
        // network that is only connecting passes this check and the download can still fail later.
        if (connec != null && connec.getActiveNetworkInfo() != null
                && connec.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        }else {
            return false;
        }
    }
    
    
    public void display_msg_to_user(String msg_on_display) {
		Toast.makeText(this, msg_on_display, Toast.LENGTH_LONG)
				.show();
	}
	
}
