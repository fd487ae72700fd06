/*
 * Fetches the locality registry from the server and imports it into the LocalityRegistry table,
 * then moves on to Downloadxml_II. onCreate empties or creates the PPM folder on external storage
 * and counts the registry rows once. When the button is pressed with a network available and no
 * rows stored, it calls the LocalityDynamic SOAP method and getcountfromserver, starts
 * DownloadFileAsync to save LocalityRegistry.xml into PPM, and asks for confirmation. Yes runs
 * MyTask, which parses that file through LocalityReg in the background and moves on only if rows
 * now exist. If rows were already stored, the button goes straight to Downloadxml_II.
 */
package com.ellaren.v3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ContractDownloadActivity extends Activity {

	// Dialog id of the download progress dialog
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	Button down;
	private ProgressDialog progress, mProgressDialog;
	String serverid;
	/**
	 * Row count of LocalityRegistry, taken once in onCreate; the button uses it to choose between
	 * downloading and moving straight on.
	 */
	int locality;
	DBAdapter myDbHelper = new DBAdapter(this);

	/**
	 * Files fetched by startDownload; each is requested by appending its name to the base address
	 * and saved under PPM with the same name.
	 */
	private String[] fileNames = { "LocalityRegistry.xml" };
	int serverID=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_download);

		File newPPMDir = new File(Environment.getExternalStorageDirectory() + "/PPM/");
		// Clearing the folder matters because startDownload skips any file that already exists, so
		// a stale LocalityRegistry.xml would otherwise be imported instead of a fresh one.
		if (newPPMDir.exists()) {
			// Clear previously downloaded files
			File dir = new File(Environment.getExternalStorageDirectory() + "/PPM");

			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					// Removes each entry directly in the folder; File.delete fails on a non-empty
					// subdirectory, which then stays.
					new File(dir, children[i]).delete();
				}
			}
		} else {
			newPPMDir.mkdirs();
		}

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		locality = myDbHelper
				.commonCount("select * from LocalityRegistry ");

		down = (Button) this.findViewById(R.id.DownBtn);
		down.setOnClickListener(new View.OnClickListener() {
			
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {
			 if(CheckInternet()){
				// Equivalent to locality == 0: the download path runs only when the registry is
				// empty.
				if (String.valueOf(locality).equalsIgnoreCase("0")) {

					// Sets the shared check field, which chooses the address here and again in
					// startDownload, so it must be assigned before startDownload runs below.
					check = myDbHelper.CheckURL();
					String mainurl = myDbHelper.URL1(check);

					final String NAMESPACE = "http://tempuri.org/";
					final String METHOD_NAME = "LocalityDynamic";
					final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
			
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
					envelope.setOutputSoapObject(request);

					// Makes ksoap2 encode the request the way .NET web services expect.
					envelope.dotNet = true;

					HttpTransportSE transportSE = new HttpTransportSE(mainurl);
					
					try {
						// Blocks until the service answers; on success the primitive response text
						// is kept in serverid.
						transportSE.call(SOAP_ACTION, envelope);
						SoapPrimitive response = (SoapPrimitive) envelope
								.getResponse();
						
						serverid = response.toString();

					} catch (Exception E) {
						// A failed call only shows a toast; serverid keeps its previous value and
						// the steps below still run.
						Toast.makeText(getApplicationContext(),
								"Contact Admin!!! Service Unavailable", Toast.LENGTH_SHORT).show();
						
					}

					// Both branches make the same getcountfromserver("1") call, so the config row
					// count does not change what happens here.
					if ( myDbHelper.commonCount("select * from config") > 0) {
						myDbHelper
								.getcountfromserver("1");
					} else {
						String server = Integer.toString(serverID);

						myDbHelper.getcountfromserver("1");
					}
					// Starts the file download in the background before the dialog appears; MyTask
					// later reads the file this download writes under PPM.
					startDownload();

					final Dialog prof = new Dialog(
							ContractDownloadActivity.this);
					prof.setContentView(R.layout.activity_downloaddialog);
					prof.setTitle("Do you want to Download ?");
					prof.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					prof.getWindow().setLayout(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					prof.getWindow().setGravity(Gravity.CENTER);
					prof.show();

					final Button yes = (Button) prof
							.findViewById(R.id.downloadyes);
					final Button no = (Button) prof
							.findViewById(R.id.downloadno);
					final ProgressBar pro = (ProgressBar) prof
							.findViewById(R.id.downloadprogress);
					pro.setVisibility(ProgressBar.INVISIBLE);

					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							pro.setVisibility(ProgressBar.VISIBLE);
							yes.setEnabled(false);
							no.setEnabled(false);
							try {

								// The confirmation dialog closes before MyTask starts, and MyTask
								// shows its own progress dialog in its place.
								prof.dismiss();

								MyTask task = new MyTask();
								task.execute();

							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),String.valueOf(e),
										Toast.LENGTH_SHORT).show();
							}

						}
					});
					no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							prof.cancel();
						}
					});
				} else {
					// Registry rows already exist, so the download and import are skipped.
					Intent go = new Intent(ContractDownloadActivity.this,Downloadxml_II.class);
					startActivity(go);
					finish();
				}
				
			} else {
				// Internet Not available
				Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable!", Toast.LENGTH_SHORT)
						.show();
			}

		}});

	}
	
	/**
	 * Imports the downloaded registry file off the main thread while a horizontal progress dialog
	 * is shown, then decides from the resulting row count where to go.
	 */
	class MyTask extends AsyncTask<String, Integer, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ContractDownloadActivity.this);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setMessage("Please Wait while Downloading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int p = values[0];
			int t = values[1];
			pDialog.setIndeterminate(false);
			pDialog.setMessage("Please Wait... Synchronizing Data With Server ");
			// Percentage of the total, e.g. p=1 and t=1 give (1*100.0)/1 = 100; t must not be 0,
			// and it is always 1 here.
			int i = (int) ((p * 100.0f) / t);
			pDialog.setProgress(i);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Two passes: pass 0 only reports 0 percent, and pass 1 imports the file through
				// LocalityReg and then reports 100 percent.
				for (int i = 0; i <= 1; i++) {
					if (i == 1) {
						// Import the downloaded locality registry
						LocalityReg();
					}
					
					publishProgress(i, 1);

				}
			} catch (Exception e) {
				// Errors are only logged, so onPostExecute still runs and the row count decides
				// the outcome.
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				myDbHelper = new DBAdapter(ContractDownloadActivity.this);
				myDbHelper.open();
				// Counts rows again after the import: zero means nothing was stored, so the user
				// stays here with a message; otherwise the next screen opens and this one
				// finishes.
				if (String.valueOf(myDbHelper.commonCount("select * from LocalityRegistry ")).equalsIgnoreCase("0"))
				{
					pDialog.dismiss();
					Toast.makeText(
							getApplicationContext(),
							"Contract and Location not available in SMARTFM please update",
							Toast.LENGTH_SHORT).show();
					
					
				}
				
				else {
					pDialog.dismiss();
					Intent go = new Intent(ContractDownloadActivity.this,
							Downloadxml_II.class);
					startActivity(go);
					finish();
				}
			}
		
			if (result != null) {
				result.length();
			}
		}

	}


	/**
	 * Returns true when there is an active network that is connected or still connecting; it does
	 * not check that the server can be reached.
	 */
	public boolean CheckInternet() {

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
		if (activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * Defaults to "1" and is overwritten with CheckURL() when the button is pressed; URL1 and
	 * LocalityRegistry use it to choose the address.
	 */
	String check = "1";

	/**
	 * Downloads only when external storage is mounted writable, and only files not already in PPM.
	 * The source is the LocalityRegistry(check) result with the file name appended; the saved name
	 * is the file name alone.
	 */
	private void startDownload() {

		if (checkExternalMedia()) {

			for (int i = 0; i < fileNames.length; i++) {
				File folder = new File(Environment.getExternalStorageDirectory() + "/PPM/" + fileNames[i]);
				if (!(folder.exists())) {

					new DownloadFileAsync().execute(
							myDbHelper.LocalityRegistry(check) + fileNames[i],
							fileNames[i]);

				}

			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by showDialog the first time DIALOG_DOWNLOAD_PROGRESS is requested; the platform
		// keeps the returned dialog for later calls, and any other id yields no dialog.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading files...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Copies one URL to a file in PPM: the first argument is the address, the second the file name
	 * to save as.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;

			try {

				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),
						8192);

				File file = Environment.getExternalStorageDirectory();

				String PATH = file.getAbsolutePath() + "/PPM/";

				OutputStream output = new FileOutputStream(PATH + aurl[1]);

				byte data[] = new byte[1024];

				// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
				// stream.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
			}
			// Any error in the copy is dropped silently, leaving a missing or partial file, and
			// null is returned either way.
			return null;

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.i("Value", progress[0].toString());
			mProgressDialog.setProgress(100);
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the progress dialog and asks the media scanner to scan the storage root so
			// the new file becomes visible.
			mProgressDialog.cancel();
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
		}

	}

	/**
	 * Returns true only for MEDIA_MOUNTED; read-only or absent storage gives false, so nothing is
	 * downloaded.
	 */
	private boolean checkExternalMedia() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Can read and write the media
			mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// Can only read the media
		} else {
			// Can't read or write
		}
		return mExternalStorageAvailable;
	}
	
	// Parses the downloaded LocalityRegistry.xml and stores each record
	public void LocalityReg() {
		// Local helper that shadows the field; it is opened for the parse and closed in the outer
		// finally.
		DBAdapter myDbHelper = null;
		try {
			FileInputStream fis = new FileInputStream(
					Environment.getExternalStorageDirectory() + "/PPM/LocalityRegistry.xml");
			try {
			XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser pullparser = factory.newPullParser();
			pullparser.setInput(new InputStreamReader(fis));

			myDbHelper = new DBAdapter(ContractDownloadActivity.this);
		
			myDbHelper.open();

			int eventType = pullparser.next();

			// The outer loop walks top-level events until the first END_TAG it meets, normally the
			// closing root tag after the last record.
			while (eventType != XmlPullParser.END_TAG)
			{
				switch (pullparser.getEventType()) {
				case XmlPullParser.START_TAG: {
					String name = pullparser.getName();
					
					// Each LocalityRegistry element becomes one row; the inner loop reads its
					// children until the element's own END_TAG.
					if (name.equals("LocalityRegistry")) {
						String LOCALITY_ID = null;
						String LOCALITY_NAME = null;
						String CONTRACT_ID = null;
						String CONTRACT_NAME = null;
						while  (pullparser.next() != XmlPullParser.END_TAG){
							
						switch (pullparser.getEventType()) {
							case XmlPullParser.START_TAG: {
								String tagname1 = pullparser.getName();

									if (tagname1.equals("LocalityID")) {
										// user leaves the parser on the child's end tag, so the
										// inner loop's next() moves on to the following child.
										LOCALITY_ID = user(pullparser);

									} else if (tagname1.equals("LocalityName")) {
										LOCALITY_NAME = user(pullparser);
									
									} else if (tagname1.equals("ContractID")) {
										CONTRACT_ID = user(pullparser);

									} else if (tagname1.equals("ContractName")) {
										CONTRACT_NAME = user(pullparser);
									}
									break;
							}
						} 
					 }
						// Children that are absent stay null. Example: an element with LocalityID
						// 5 and LocalityName North but no contract children inserts ("5", "North",
						// null, null).
						myDbHelper.Insert_localityregistry(LOCALITY_ID,
								LOCALITY_NAME, CONTRACT_ID,
								CONTRACT_NAME);


					}

					
					break;
				}
				}
				eventType = pullparser.next();
			}
			} finally {
				// Closes the file even when parsing throws; the helper is closed in the outer
				// finally.
				fis.close();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (myDbHelper != null) {
				myDbHelper.close();
			}
		}

	}
	
	/**
	 * Returns the current element's text and leaves the parser on its end tag. For an empty
	 * element such as <LocalityID></LocalityID>, next() already lands on the end tag, so it
	 * returns an empty string without moving further.
	 */
	private String user(XmlPullParser pullparser)
			throws IOException, XmlPullParserException {

		String textEvent = "";
		if (pullparser.next() == XmlPullParser.TEXT) {
			textEvent = pullparser.getText();

			pullparser.nextTag();
		}
		

		return textEvent;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contract_download, menu);
		return true;
	}

}
