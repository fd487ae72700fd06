/*
 * Shows a menu of three rows with counts of open ccm and bdm records for the USERID from the
 * intent, and either opens a tab screen or reloads all local work data from the server. The
 * Download row empties the local tables and the <external storage>/PPM folder, makes three SOAP
 * calls that pass the user's contract, locality and staff IDs, and then starts DownloadFileAsync
 * to fetch BDM.zip and extract it into that folder. Tapping Yes in the dialog that follows starts
 * a worker thread. That thread waits on the unzipDone latch, runs six XML parsers that each insert
 * rows through their own DBAdapter, and then rebuilds the list on the UI thread with new counts.
 * The latch is the only link between the download task and the parsers, so startDownload must
 * replace it before the task is built, letting both sides share one instance.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.customList;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BDMMainmenunew extends Activity {
	/**
	 * userid, division and username come from the launch intent and are passed on to every screen
	 * this one opens. contractids and localityids are filled from the locality table. bdmopen and
	 * ccmopens hold the open-record counts as text for the list.
	 */
	String userid, division, username, contractids, bdmopen, ccmopens,localityids;
	ListView list;
	/**
	 * Holds the text of the last SOAP response. Each of the three calls overwrites it, so after a
	 * full download it holds the BDMDynamic reply, or an earlier reply if that call failed.
	 */
	String serverid;
	DBAdapter myDbHelper;
	ProgressDialog progress;
	 /**
	  * Key passed to URL1 and DownloadURL1. It starts as "1" and is replaced by CheckURL() when
	  * Download is tapped, before startDownload reads it.
	  */
	 String check = "1";
	 private String downloadURL1;
	 /**
	  * Starts with a count of 0, so await() returns at once until startDownload installs a new
	  * latch with count 1. If external media is not writable, no new latch is made and the parsers
	  * run without waiting.
	  */
	 private CountDownLatch unzipDone = new CountDownLatch(0);
	 /**
	  * Both constants are 0, so either id selects the same case in onCreateDialog.
	  */
	 public static final int DIALOG_DOWNLOAD_PROGRESS = 0,DIALOG_DOWNLOAD_PROGRESS_SUPER = 0;
	 private String fileNames[] = { "ppm.xml", "ppmdetail.xml", "currentmaterial.xml", 
	    		"SecondaryEMP.xml", "ccm.xml","ccmsecondaryEmp.xml","bdm.xml","bdmsecondaryEmp.xml"
	    		,"bdmmaterial.xml","bdmcheckpointdetails.xml" };
	 private ProgressDialog mProgressDialog,superprogressDialog;
	
	 
	 
	/**
	 * Reads the user extras, counts open records, loads the locality IDs and builds the menu list.
	 * All of the Download behaviour lives in the click listener registered here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bdmmainmenunew);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// getExtras() must return a bundle; without one the getString calls throw.
		Bundle extras = getIntent().getExtras();
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");
		
		myDbHelper = new DBAdapter(BDMMainmenunew.this);
		myDbHelper.open();
		// Permits network I/O on the UI thread, for the service calls of the Download row.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Single quotes in userid are doubled so the ID stays one SQL literal, for example O'Neil
		// becomes 'O''Neil'. A null userid becomes the text "null" through String.valueOf.
		String sql = "SELECT  * FROM  bdm where status="+"''"+" and TechnicianID="+"'"+String.valueOf(userid).replace("'", "''")+"'";
		int op = myDbHelper.commonCount(sql);
		String sql1 = "SELECT  * FROM  bdm where status="+"'standby'"+" and TechnicianID="+"'"+String.valueOf(userid).replace("'", "''")+"'";
		int op1 = myDbHelper.commonCount(sql1);
		// A bdm record counts as open when its status is empty or 'standby'. For example, 3 empty
		// plus 2 standby rows give "5" on the BDM row.
		int sum =  op + op1;
		bdmopen = Integer.toString(sum);
		
		String sql12 = "SELECT  * FROM  ccm where Status="+"''"+" and TechnicianID="+"'"+String.valueOf(userid).replace("'", "''")+"'";
		int op12 = myDbHelper.commonCount(sql12);
		ccmopens =  Integer.toString(op12);
		
		//Getting Contract ID From Locality
		
		myDbHelper.open();
		// Each row overwrites both fields, so the last row the cursor returns wins. With two
		// locality rows, the second row's contract and locality IDs are sent to the server. With
		// no rows, both stay null.
		Cursor cr=myDbHelper.getlocalityid();
		if(cr.moveToFirst())
		{
			do{
				localityids=cr.getString(cr.getColumnIndex("localityid"));
				contractids=cr.getString(cr.getColumnIndex("contractid"));
			}while(cr.moveToNext());
		
		}
		
		cr.close();
		// The three arrays are parallel by index: position 0 is Work Analysis with the ccm count,
		// 1 is BDM with the bdm count, and 2 is Download with a fixed "0".
		final String Title[] = {  "Work Analysis","BDM","Download" };
		Integer imgs[] = { R.drawable.workanalysis, R.drawable.bdmicon3, R.drawable.downloadi};
		String mycom[] = {  ccmopens, bdmopen, "0" };
		customList listings = new customList(BDMMainmenunew.this, Title,
				imgs,mycom);
		list = (ListView) findViewById(R.id.bdmlist);
		list.setAdapter(listings);
		// Positions 0 and 1 open a tab screen and call finish(), so Back from there does not
		// return to this menu. Position 2 runs the download sequence.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				if (position == 0) {
					
					Intent intent = new Intent(BDMMainmenunew.this, CCMTabActivity.class);
					intent.putExtra("USERID", userid);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
				} else if (position == 1) {
					
					Intent intent = new Intent(BDMMainmenunew.this, BDMTabActivity.class);
					intent.putExtra("USERID", userid);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
				} else if (position == 2) {
					
					// The network check comes before any delete, so with no connection the local
					// data is left untouched and only a toast is shown.
					if (CheckInternet()) {
						
						// The local tables are emptied and every file directly under <external storage>/PPM is
						// deleted before any server call. If a later step fails, the old data is
						// already gone. Delete results are ignored, and a subfolder that is not
						// empty stays in place.
						myDbHelper.commondelete("delete from ccm");
						myDbHelper.commondelete("delete from ccmsecondaryemp");
						myDbHelper.commondelete("delete from bdm");
						myDbHelper.commondelete("delete from bdmsecondaryemp");
						myDbHelper.commondelete("delete from MaterialRequest");
						myDbHelper.commondelete("delete from MaterialRequested");
						myDbHelper.commondelete("delete from bdmcheckpointdetails");
							File folder = new File(Environment.getExternalStorageDirectory(), "PPM");
				        	 
							if (folder.isDirectory()) 
				    	    {
				    	        String[] tot = folder.list();
				    	        for (int k = 0; k < tot.length; k++) {
				    	        String myfile = tot[k];
				    	        File dir = new File(folder, myfile);
				    	        dir.delete();

				    	        	}
				    	        
				    	    }
					//Work Order Dynamic		
							check=myDbHelper.CheckURL();
							// All three SOAP calls use the service URL that URL1 returns for the
							// same check key.
							String URL2=myDbHelper.URL1(check);
							
							SoapObject request = new SoapObject("http://tempuri.org/", "CCMDynamic");
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.setOutputSoapObject(request);
							// dotNet makes ksoap2 encode the request the way ASP.NET web services
							// expect, with parameters qualified by the namespace.
							envelope.dotNet = true;
							HttpTransportSE androidhttp = new HttpTransportSE(URL2);
						
							request.addProperty("contractid", contractids);
							request.addProperty("localityid", localityids);
							request.addProperty("staffid", userid);
							
							SoapPrimitive res = null;
							try {
								androidhttp.call("http://tempuri.org/" + "CCMDynamic",
										envelope);
								// The reply must be a single primitive value. Any other reply
								// shape, or a transport error, ends in the catch, which shows the
								// exception text and moves on to the next call.
								res = (SoapPrimitive) envelope.getResponse();
								
								serverid = res.toString();
								
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										e.toString(), Toast.LENGTH_SHORT)
										.show();

							} 
					//Assets Dynamic		
							String URL3 = myDbHelper.URL1(check);
							// Same request shape as CCMDynamic, sent to the WoAssetDynamic method.
							// A failure in the earlier call does not stop this one.
							SoapObject request1 = new SoapObject("http://tempuri.org/", "WoAssetDynamic");
							SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope1.setOutputSoapObject(request1);
							envelope1.dotNet = true;
							HttpTransportSE androidhttp1 = new HttpTransportSE(URL3);
						
							request1.addProperty("contractid", contractids);
							request1.addProperty("localityid", localityids);
							request1.addProperty("staffid", userid);
							
							SoapPrimitive res1 = null;
							try {
								androidhttp1.call("http://tempuri.org/" + "WoAssetDynamic",
										envelope1);
								res1 = (SoapPrimitive) envelope1.getResponse();
								
								serverid = res1.toString();
								
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										e.toString(), Toast.LENGTH_SHORT)
										.show();

							} 
					
						//Bdm Dynamic		
							String URL4 = myDbHelper.URL1(check);
							// Third call, to BDMDynamic, with the same parameters. It runs whether
							// or not the first two succeeded.
							SoapObject request2 = new SoapObject("http://tempuri.org/", "BDMDynamic");
							SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope2.setOutputSoapObject(request2);
							envelope2.dotNet = true;
							HttpTransportSE androidhttp2 = new HttpTransportSE(URL4);
						
							request2.addProperty("contractid", contractids);
							request2.addProperty("localityid", localityids);
							request2.addProperty("staffid", userid);
							
							SoapPrimitive res2 = null;
							try {
								androidhttp2.call("http://tempuri.org/" + "BDMDynamic",
										envelope2);
								res2 = (SoapPrimitive) envelope2.getResponse();
								
								serverid = res2.toString();
								
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										e.toString(), Toast.LENGTH_SHORT)
										.show();

							} 
							// Starts the archive download before the dialog appears, so the file
							// is often already fetched while the user reads the prompt. It also
							// sets unzipDone, which the Yes handler waits on.
							startDownload();
							
							// Confirmation dialog. Its progress bar stays hidden until Yes is
							// tapped.
							final Dialog supervisor = new Dialog(BDMMainmenunew.this);
		            		supervisor.setContentView(R.layout.activity_bdmmainmenu_dialog);
		            		supervisor.setTitle("Do you want to Download ?");
		            		supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		             		supervisor.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		            		supervisor.getWindow().setGravity(Gravity.CENTER);
		            		supervisor.show();
		            		final Button yes=(Button) supervisor.findViewById(R.id.downloadyes1);
		            		final Button no=(Button) supervisor.findViewById(R.id.downloadno1);
		            		final ProgressBar pro = (ProgressBar) supervisor.findViewById(R.id.downloadprogress1);
		            		pro.setVisibility(View.INVISIBLE);
						
						// Disables both buttons so a second tap cannot start a second parser
						// thread. The parsing runs off the UI thread because it waits on the
						// latch.
						yes.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								pro.setVisibility(View.VISIBLE);
								yes.setEnabled(false);
								no.setEnabled(false);
								try{

		            				new Thread(new Runnable() {
		            					public void run() {
		            						try {
		            							// Gives this thread a Looper so that the
		            							// Toast.makeText calls in the catch blocks here and
		            							// inside the parsers can be made on it without
		            							// throwing.
		            							Looper.prepare();
		            							// Wait here until DownloadFileAsync has finished
		            							// downloading and unzipping, so the parsers below
		            							// read the freshly extracted XML files.
		            							unzipDone.await();
		            							// The six parsers run in this order, each reading
		            							// its own file under <external storage>/PPM through its own
		            							// DBAdapter. An XML or I/O error in one is caught
		            							// inside that method, so the remaining ones still
		            							// run.
		            							ccm();
		            							ccmsecondaryemp();
		            							bdm();
		            							bdmsecondaryemp();
		            							bdmmaterial();
		            							BDMCheckpoints();

		            							// The dialog and list are view objects, so they are
		            							// updated on the UI thread once all six parsers have
		            							// returned.
		            							runOnUiThread(new Runnable() {
		            								public void run() {
		            									
		            									supervisor.dismiss();
		            									
		            									
		            									
		           	 		        	    // Repeats the onCreate counting queries against the
		           	 		        	    // newly inserted rows: empty plus 'standby' status for
		           	 		        	    // bdm, and empty status for ccm.
		           	 		        	    bdmopen = Integer.toString(myDbHelper.commonCount("SELECT  * FROM  bdm where status="+"''"+" and TechnicianID="+"'"+String.valueOf(userid).replace("'", "''")+"'") + myDbHelper.commonCount("SELECT  * FROM  bdm where status="+"'standby'"+" and TechnicianID="+"'"+String.valueOf(userid).replace("'", "''")+"'"));
		           	 		        	    ccmopens = Integer.toString(myDbHelper.commonCount("SELECT  * FROM  ccm where Status="+"''"+" and TechnicianID="+"'"+String.valueOf(userid).replace("'", "''")+"'"));
		           	 		        	    final String Title[] = {  "Work Analysis","BDM","Download" };
		           	 		    			Integer imgs[] = { R.drawable.workanalysis, R.drawable.bdmicon3, R.drawable.downloadi};
		           	 		    			String mycom[] = {  ccmopens, bdmopen, "0" };
		           	 		    			customList listings = new customList(BDMMainmenunew.this, Title,
		           	 		    					imgs,mycom);
		           	 		    			// Builds a new adapter rather than changing the old
		           	 		    			// one, so the count badges show the new numbers.
		           	 		    			list.setAdapter(listings); 
		            									
		            								}
		            							});

		            						} catch (Exception e) {
		            							// Reached when a parser throws something other than
		            							// the XML and I/O errors it catches itself, for
		            							// example a runtime error in ccm, bdm or
		            							// bdmmaterial. The remaining parsers and the list
		            							// refresh are then skipped, and the dialog stays
		            							// open with both buttons disabled.
		            							Toast.makeText(getApplicationContext(), e.toString(),
		            									Toast.LENGTH_SHORT).show();

		            						}
		            					}
		            				}).start();

		            			} catch (Exception e) {
		            				Toast.makeText(
		            						getApplicationContext(),
		            						e.toString(), Toast.LENGTH_SHORT)
		            						.show();
		            			}

								
							}
						});
						// Only closes the dialog. The download already started keeps going and its
						// archive is still extracted, but no parser runs, so the emptied tables
						// stay empty until the next download.
						no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								pro.setVisibility(View.INVISIBLE);
								supervisor.cancel();
								
							}
						});
												 
					} else {
						// Shown when there is no active network; nothing is deleted or fetched.
						Toast.makeText(getApplicationContext(),"No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
					}
				
				}

			}
    	});
	}
	//CCM XML Parsing
	public void ccm()
	{
			// Parses PPM/ccm.xml and inserts one ccm row for each <ccm> element, using a DBAdapter
			// of its own that is closed in finally.
			DBAdapter db = null;
			FileInputStream ex = null;
		
			try
			{
				// xml path
				ex=new FileInputStream(Environment.getExternalStorageDirectory() + "/PPM/ccm.xml");
				// factory  
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
				// Namespace awareness means getName() returns local names without prefixes, so the
				// plain string comparisons below match.
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput( new InputStreamReader(ex));
				
				//Create instances for DBhandler.	 
				db = new DBAdapter(this);
				db.open();
				
				// The first next() reaches the root start tag, which is skipped unless it is named
				// ccm. The loop then walks the root's children and ends at the first end tag it
				// meets at this level, normally the root's own closing tag. The inner loop must
				// therefore consume each record's end tag.
				while (xpp.next() != XmlPullParser.END_TAG) {
					
					if (xpp.getEventType() != XmlPullParser.START_TAG) 
					{              
						continue;
					}
					String name = xpp.getName();
					if (name.equals("ccm")){
						
					// Every field starts as null, so a tag missing from a record reaches InsertCCM
					// as null, while a tag present but empty arrives as "".
					String ccmid=null,workordernosix=null,assetids=null,compnature=null,technician=null,orderdate=null,customname=null,region=null;
					String building=null,status=null,location=null,org=null,contactno=null,usernname=null,customername=null;
					String purchased=null,details=null,executed=null,executedate=null,digitalsign=null,substimregerror=null,alterated=null;
					String inchargeremark=null,locality=null,currentsyn=null,insrt=null;
						
					// Walks one record's children. Every child must match one of the branches
					// below. An unmatched child that has text is not consumed, so its end tag
					// closes this loop early, and the fields after it are not read into this
					// record.
					while (xpp.next() != XmlPullParser.END_TAG) {
						
						if (xpp.getEventType() != XmlPullParser.START_TAG) {              
						continue;
						}
						name = xpp.getName();

							// The argument order of InsertCCM decides which column gets each tag's
							// value, not the local variable names. For example, the PriorityName
							// text travels in region, the eighth argument.
							if(name.equals("BDMWorkOrderID")){
								ccmid = readText5(xpp);
							}
							else if(name.equals("WorkOrderNo")){
								workordernosix = readText5(xpp);
							}
							else if(name.equals("AssetID")){
								assetids = readText5(xpp);

							}

							else if(name.equals("ComplaintNature")){
								compnature = readText5(xpp);
							}
							else if(name.equals("TechnicianID")){
								technician = readText5(xpp);
							}
							else if(name.equals("WorkOrderDate")){
								orderdate = readText5(xpp);
							}
							else if(name.equals("ComplainerName")){
								customname = readText5(xpp);
							}
							else if(name.equals("PriorityName")){
								region = readText5(xpp);
							}
							else if(name.equals("RootCause")){
								building = readText5(xpp);
							}
							else if(name.equals("Status")){
								status = readText5(xpp);
							}
							else if(name.equals("SpotName")){
								location = readText5(xpp);
							}
							else if(name.equals("BuildingName")){
								org = readText5(xpp);
							}
							else if(name.equals("DivisionName")){
								contactno = readText5(xpp);
							}
							else if(name.equals("MobileNo")){
								usernname = readText5(xpp);
							}
							else if(name.equals("StartTime")){
								customername = readText5(xpp);
							}
							else if(name.equals("EndTime")){
								purchased = readText5(xpp);
							}
							else if(name.equals("Observation")){
								details = readText5(xpp);
							}
							else if(name.equals("IsAlerted")){
								executed = readText5(xpp);
							}
							else if(name.equals("LocalityID")){
								executedate = readText5(xpp);

							}

							else if(name.equals("Sign")){
								digitalsign = readText5(xpp);
							}

							else if(name.equals("ContractID")){
								substimregerror = readText5(xpp);
							}
							else if(name.equals("Updation")){
								alterated = readText5(xpp);
							}
							else if(name.equals("Description")){
								inchargeremark = readText5(xpp);
							}
							else if(name.equals("IsDefective")){
								locality = readText5(xpp);
							}
							else if(name.equals("Latitude")){
								currentsyn = readText5(xpp);
							}
							else if(name.equals("Longitude")){
								insrt = readText5(xpp);
							}
						}
					
						// Runs once for each <ccm> element, after its closing tag has been
						// reached.
						db.InsertCCM(ccmid,workordernosix,assetids,compnature,technician,orderdate,customname,region,building,status,location,org,
								contactno,usernname,customername,purchased,details,executed,executedate,digitalsign,substimregerror,alterated,
								inchargeremark,locality,currentsyn,insrt);
					
					}
				}
			} catch (XmlPullParserException ex2) {       

				// A missing file throws FileNotFoundException, which is an IOException, so it ends
				// up in the next catch and the method returns without inserting anything.
				ex2.printStackTrace();

				} catch (IOException ex1) {              

					ex1.printStackTrace();

				} finally {
					
					// closeQuietly and the null check both handle the case where the file could
					// not be opened and db was never created.
					closeQuietly(ex);
					if (db != null)
						db.close();
					
				} 
				
	}
	/**
	 * Expects the parser to be on a field's start tag. If the next event is text, it returns that
	 * text and moves on to the field's end tag. For an empty element such as <Status/>, the next
	 * event is already the end tag, so it returns "" without moving further. Either way the
	 * caller's next() then steps to the following sibling.
	 */
	private String readText5(XmlPullParser xp) throws IOException, XmlPullParserException{
	    String text = "";
	    if (xp.next() == XmlPullParser.TEXT) {
	        text = xp.getText();
	        xp.nextTag();
	    }
	    return text;
	}
	/**
	 * Parses PPM/ccmsecondaryEmp.xml with the same two-level loop as ccm, inserting one row for
	 * each <secondary> element through ccmsecondaryemp. Beyond the XML and I/O errors, it also
	 * catches any other exception and shows it as a toast.
	 */
	public void ccmsecondaryemp()
	{
			DBAdapter db = null;
			FileInputStream ex = null;

			try {
				// xml path
				ex=new FileInputStream(Environment.getExternalStorageDirectory() + "/PPM/ccmsecondaryEmp.xml");

				// factory  
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput( new InputStreamReader(ex));
				
				//Create instances for DBhandler.	 
				
				db=new DBAdapter(BDMMainmenunew.this);
				db.open();
				
				while (xpp.next() != XmlPullParser.END_TAG) {
					
					if (xpp.getEventType() != XmlPullParser.START_TAG) 
					{              
						continue;
					}
					String name = xpp.getName();
					
					// Starts by looking for the entry tag
					if (name.equals("secondary")){

						// equals is case-sensitive: this file's records must be lowercase
						// <secondary>, while bdmsecondaryEmp.xml uses <Secondary>.
						String staffid = null, username=null, supervisorid=null, department=null, alteredsecond=null;

						while (xpp.next() != XmlPullParser.END_TAG) {
							
							if (xpp.getEventType() != XmlPullParser.START_TAG) {              
							continue;
							}
							name = xpp.getName();

							if(name.equals("StaffID")){
								staffid = ccmsecondary(xpp);
							} else if(name.equals("username")){
								username = ccmsecondary(xpp);
							}
							else if(name.equals("ID")){
								supervisorid = ccmsecondary(xpp);

							}
							else if(name.equals("IsCCM")){
								department = ccmsecondary(xpp);

							}
							else if(name.equals("Updation")){
								alteredsecond = ccmsecondary(xpp);
							} 

						}
						// Five values in the order StaffID, username, ID, IsCCM, Updation; absent
						// tags pass null.
						db.ccmsecondaryemp(staffid,username,supervisorid,department,alteredsecond);
					
				
					}
				}
			}catch (XmlPullParserException ex2) {       

			ex2.printStackTrace();

			} catch (IOException ex1) {              

				ex1.printStackTrace();

			} catch (Exception e) {
				
				// Runs on the worker thread; the Looper prepared there lets the toast be created.
				Toast.makeText(getApplicationContext(),
						e.toString(), Toast.LENGTH_SHORT)
						.show();
			} finally {
				
				closeQuietly(ex);
				// Closing is wrapped separately so an error on close is reported and does not stop
				// closeQuietly(ex) from running.
				try {
					if (db != null)
						db.close();
				} catch (Exception e) {
					
					Toast.makeText(getApplicationContext(),
							e.toString(), Toast.LENGTH_SHORT)
							.show();
				}
			} 
	}
	/**
	 * Same read rule as readText5: the element's text, or "" for an empty element.
	 */
	private String ccmsecondary(XmlPullParser parser) throws IOException, XmlPullParserException{
	    String result = "";
	    if (parser.next() == XmlPullParser.TEXT) {
	        result = parser.getText();
	        parser.nextTag();
	    }
	    return result;
	}
	//BDM XML Parsing
 		public void bdm()
		{
				// Parses PPM/bdm.xml and inserts one bdm row for each <BDM> element through
				// InsertBDM. Only XML and I/O errors are caught here.
				DBAdapter db = null;
				FileInputStream ex = null;
			
				try {
					// xml path
					ex=new FileInputStream(Environment.getExternalStorageDirectory() + "/PPM/bdm.xml");
					
					// factory  
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
					xpp.setInput( new InputStreamReader(ex));
					
					//Create instances for DBhandler.	 
					
					db=new DBAdapter(BDMMainmenunew.this);
					db.open();
					
					while (xpp.next() != XmlPullParser.END_TAG) {
						
						if (xpp.getEventType() != XmlPullParser.START_TAG) 
						{              
							continue;
						}
						String name = xpp.getName();
						
						// Starts by looking for the entry tag
						if (name.equals("BDM")){
							
							// Thirty-two fields, all starting as null, so a missing tag is passed
							// as null.
							String workno = null, compnature=null, building=null, periority=null, spot=null, orderdate=null, complainer=null, contactno=null, bdmid=null,carriedout=null,end=null,observe=null,assetid=null,scheck=null,

									olock=null,locality=null,technic=null,report=null,origin=null,assigneddate=null,startedon=null,contactperson=null,status=null,closingremark=null,closingdate=null,commtype=null,
									comissioneraddress=null,commissionerphno=null,adoneperson=null,inchargemobileno=null,inchargeblockno=null,jeinfrname=null;
							
							while (xpp.next() != XmlPullParser.END_TAG) {
								
								if (xpp.getEventType() != XmlPullParser.START_TAG) {              
								continue;
								}
								name = xpp.getName();

									// Tags are matched exactly as spelled in the file, including
									// workorderno, periority, routecause and currectiveaction. The
									// InsertBDM argument order, not the variable names, places
									// each value in its column; for example, the starttime text
									// travels in assetid.
									if(name.equals("workorderno")){
										workno = readText4(xpp);
									}
									else if(name.equals("complainnature")){
										compnature = readText4(xpp);
									}
									else if(name.equals("building")){
										building = readText4(xpp);

									}

									else if(name.equals("periority")){
										periority = readText4(xpp);
									}
									else if(name.equals("spot")){
										spot = readText4(xpp);
									}
									else if(name.equals("workorderdate")){
										orderdate = readText4(xpp);
									}
									else if(name.equals("complainername")){
										complainer = readText4(xpp);
									}
									else if(name.equals("contactnumber")){
										contactno = readText4(xpp);

									}

									else if(name.equals("bdmid")){
										bdmid = readText4(xpp);

									}

									else if(name.equals("routecause")){
										carriedout = readText4(xpp);
									}
									else if(name.equals("currectiveaction")){
										end = readText4(xpp);
									}
									else if(name.equals("carriedout")){
										observe = readText4(xpp);
									}
									else if(name.equals("starttime")){
										assetid = readText4(xpp);
									}
									else if(name.equals("endtime")){
										scheck = readText4(xpp);
									}
									else if(name.equals("observation")){
										olock = readText4(xpp);
									}
									else if(name.equals("assetid")){
										locality = readText4(xpp);
									}
									else if(name.equals("status")){
										technic = readText4(xpp);
									}
									else if(name.equals("TechnicianID")){
										report = readText4(xpp);
									}
									else if(name.equals("Sgn")){
										origin = readText4(xpp);
									}
									else if(name.equals("OccupantRemark")){
										assigneddate = readText4(xpp);
									}
									else if(name.equals("OccupantSign")){
										startedon = readText4(xpp);
									}
									else if(name.equals("IsAlerted")){
										contactperson = readText4(xpp);
									}
									else if(name.equals("LocalityID")){
										status = readText4(xpp);
									}
									else if(name.equals("ContractID")){
										closingremark = readText4(xpp);
									}
									else if(name.equals("OccupantName")){
										closingdate = readText4(xpp);
									}
									else if(name.equals("Description")){
										commtype = readText4(xpp);
									}
									else if(name.equals("IsDefective")){
										comissioneraddress = readText4(xpp);
									}
									else if(name.equals("IsInvoiced")){
										commissionerphno = readText4(xpp);
									}
									else if(name.equals("ReceivedAmount")){
										adoneperson = readText4(xpp);
									}
									else if(name.equals("TotalInvoiceAmt")){
										inchargemobileno = readText4(xpp);
									}
									else if(name.equals("Latitude")){
										inchargeblockno = readText4(xpp);
									}
									else if(name.equals("Longitude")){
										jeinfrname = readText4(xpp);
									}
								
									
								}
							
							// Runs once for each <BDM> record, after its closing tag.
							db.InsertBDM(workno,compnature,building,periority,spot,orderdate,complainer,contactno,bdmid,carriedout,end,observe,assetid,scheck,olock,locality,technic,
									report,origin,assigneddate,startedon,contactperson,status,closingremark,closingdate,commtype,comissioneraddress,
									commissionerphno,adoneperson,inchargemobileno,inchargeblockno,jeinfrname);
							
						}
					}
				}catch (XmlPullParserException ex2) {       

				ex2.printStackTrace();

				} catch (IOException ex1) {              

					ex1.printStackTrace();

				} finally {
					
					// The adapter is closed before the stream here; the two do not depend on each
					// other.
					if (db != null)
						db.close();
					closeQuietly(ex);
				} 
				         
		}
		/**
		 * Same read rule as readText5.
		 */
		private String readText4(XmlPullParser xp) throws IOException, XmlPullParserException{
		    String text = "";
		    if (xp.next() == XmlPullParser.TEXT) {
		        text = xp.getText();
		        xp.nextTag();
		    }
		    return text;
		}
		
		//BDM material XML Parsing
		
				public void bdmmaterial()
				{
						// Parses PPM/bdmmaterial.xml into InsertBDMMaterial, one call for each
						// <BDMMat> element, with ccmid, materialid, quantity and usedqty in that
						// order.
						DBAdapter db = null;
						FileInputStream ex = null;
					
						try {
							// xml path
							ex=new FileInputStream(Environment.getExternalStorageDirectory() + "/PPM/bdmmaterial.xml");
							
							// factory  
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
							factory.setNamespaceAware(true);
							XmlPullParser xpp = factory.newPullParser();
							xpp.setInput( new InputStreamReader(ex));
							
							//Create instances for DBhandler.	 
							
							db=new DBAdapter(BDMMainmenunew.this);
							db.open();
							
							while (xpp.next() != XmlPullParser.END_TAG) {
								
								if (xpp.getEventType() != XmlPullParser.START_TAG) 
								{              
									continue;
								}
								String name = xpp.getName();
								
								// Starts by looking for the entry tag
								if (name.equals("BDMMat")){
									
									String materialrequestedid = null, requestedid=null, reuestedunit=null, approvedqun=null;
									
									while (xpp.next() != XmlPullParser.END_TAG) {
										
										if (xpp.getEventType() != XmlPullParser.START_TAG) {              
										continue;
										}
										name = xpp.getName();

											if(name.equals("ccmid")){
												materialrequestedid = BDMrequested(xpp);
											} else if(name.equals("materialid")){
												requestedid = BDMrequested(xpp);
											}
											else if(name.equals("quantity")){
												reuestedunit = BDMrequested(xpp);

											}
											else if(name.equals("usedqty")){
												approvedqun = BDMrequested(xpp);

											} 

										}
									// Any of the four tags missing from a record is passed as
									// null.
									db.InsertBDMMaterial(materialrequestedid,requestedid,reuestedunit,approvedqun);
									
								}
							}
						}catch (XmlPullParserException ex2) {       

						ex2.printStackTrace();

						} catch (IOException ex1) {              

							ex1.printStackTrace();

						} finally {
							
							if (db != null)
								db.close();
							closeQuietly(ex);
						} 
				         
				}
				/**
				 * Same read rule as readText5.
				 */
				private String BDMrequested(XmlPullParser parser) throws IOException, XmlPullParserException{
				    String result = "";
				    if (parser.next() == XmlPullParser.TEXT) {
				        result = parser.getText();
				        parser.nextTag();
				    }
				    return result;
				}

				/**
				 * Parses PPM/bdmsecondaryEmp.xml and inserts one row for each <Secondary> element
				 * through bdmsecondaryemp. Its error handling matches ccmsecondaryemp.
				 */
				public void bdmsecondaryemp()
				{
						DBAdapter db = null;
						FileInputStream ex = null;

						try {
							// xml path
							ex=new FileInputStream(Environment.getExternalStorageDirectory() + "/PPM/bdmsecondaryEmp.xml");

							// factory  
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
							factory.setNamespaceAware(true);
							XmlPullParser xpp = factory.newPullParser();
							xpp.setInput( new InputStreamReader(ex));
							
							//Create instances for DBhandler.	 
							
							db=new DBAdapter(BDMMainmenunew.this);
							db.open();
							
							while (xpp.next() != XmlPullParser.END_TAG) {
								
								if (xpp.getEventType() != XmlPullParser.START_TAG) 
								{              
									continue;
								}
								String name = xpp.getName();
								
								// Starts by looking for the entry tag
								if (name.equals("Secondary")){

									// The fourth value comes from IsBDM here, where the ccm
									// version reads IsCCM.
									String staffid = null, username=null, supervisorid=null, department=null, alteredsecond=null;

									while (xpp.next() != XmlPullParser.END_TAG) {
										
										if (xpp.getEventType() != XmlPullParser.START_TAG) {              
										continue;
										}
										name = xpp.getName();

										if(name.equals("StaffID")){
											staffid = ccmsecondary(xpp);
										} else if(name.equals("username")){
											username = bdmsecondary(xpp);
										}
										else if(name.equals("ID")){
											supervisorid = bdmsecondary(xpp);

										}
										else if(name.equals("IsBDM")){
											department = bdmsecondary(xpp);

										}
										else if(name.equals("Updation")){
											alteredsecond = bdmsecondary(xpp);
										} 

									}
									// Called with StaffID, username, ID, IsBDM and Updation in
									// that order.
									db.bdmsecondaryemp(staffid,username,supervisorid,department,alteredsecond);
								
							
								}
							}
						}catch (XmlPullParserException ex2) {       

						ex2.printStackTrace();

						} catch (IOException ex1) {              

							ex1.printStackTrace();

						} catch (Exception e) {
							
							Toast.makeText(getApplicationContext(),
									e.toString(), Toast.LENGTH_SHORT)
									.show();
						} finally {
							
							// As in ccmsecondaryemp, a failure on close is shown as a toast and
							// the stream is still closed after it.
							try {
								if (db != null)
									db.close();
							} catch (Exception e) {
								
								Toast.makeText(getApplicationContext(),
										e.toString(), Toast.LENGTH_SHORT)
										.show();
							}
							closeQuietly(ex);
						} 
				}
				/**
				 * Same read rule as readText5.
				 */
				private String bdmsecondary(XmlPullParser parser) throws IOException, XmlPullParserException{
				    String result = "";
				    if (parser.next() == XmlPullParser.TEXT) {
				        result = parser.getText();
				        parser.nextTag();
				    }
				    return result;
				}
				
				//BDM Checkpoint  xml parsing
				
				public void BDMCheckpoints()
				{
						// Parses PPM/bdmcheckpointdetails.xml and calls InsertBDMDetails once for
						// each <BDMChkptTag> element, with thirteen values. It catches XML, I/O
						// and any other exception the same way the secondary-employee parsers do.
						DBAdapter db = null;
						FileInputStream ex = null;
					
						try {
							// xml path
							ex=new FileInputStream(Environment.getExternalStorageDirectory() + "/PPM/bdmcheckpointdetails.xml");
							
							// factory  
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
							factory.setNamespaceAware(true);
							XmlPullParser xpp = factory.newPullParser();
							xpp.setInput( new InputStreamReader(ex));
							
							//Create instances for DBhandler.	 
							
							db=new DBAdapter(BDMMainmenunew.this);
							db.open();
							
							while (xpp.next() != XmlPullParser.END_TAG) {
								
								if (xpp.getEventType() != XmlPullParser.START_TAG) 
								{              
									continue;
								}
								
								String name = xpp.getName();
								
								// Starts by looking for the entry tag
								if (name.equals("BDMChkptTag")){
									
									// Each tag that does not appear in a record is passed to
									// InsertBDMDetails as null.
									String complaintno = null, checkpointname = null, checkstatus = null, remarks = null, value = null, complaintid = null, detailsid = null,

									detailstatus = null, supervisorstatus = null, supervisorremarks = null, localityid = null, checkstatusid = null, updation = null;

									while (xpp.next() != XmlPullParser.END_TAG) {
										
										if (xpp.getEventType() != XmlPullParser.START_TAG) {              
										continue;
										}
										name = xpp.getName();
	
											if(name.equals("ComplaintNo")){
												complaintno = BDMCheckpointsParser(xpp);
											} else if(name.equals("CheckPointName")){
												checkpointname = BDMCheckpointsParser(xpp);
											}
											else if(name.equals("CheckStatus")){
												checkstatus = BDMCheckpointsParser(xpp);
	
											}
	
											else if(name.equals("Remarks")){
												remarks = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("Value")){
												value = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("ComplaintID")){
												complaintid = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("DetailsID")){
												detailsid = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("DetailStatus")){
												detailstatus = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("SupervisorStatus")){
												supervisorstatus = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("SupervisorRemarks")){
												supervisorremarks = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("LocalityID")){
												localityid = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("CheckStatusID")){
												checkstatusid = BDMCheckpointsParser(xpp);
											}
											
											else if(name.equals("Updation")){
												updation = BDMCheckpointsParser(xpp);
											} 
											
										}
									
									
									// Arguments follow the tag order ComplaintNo through Updation,
									// matching the branches above.
									db.InsertBDMDetails(complaintno,checkpointname,checkstatus,remarks,value,complaintid,detailsid,
											detailstatus,supervisorstatus,supervisorremarks,localityid,checkstatusid,updation);
	
									
								}
							}
						}catch (XmlPullParserException ex2) {       

						ex2.printStackTrace();

						} catch (IOException ex1) {              

							ex1.printStackTrace();

						} catch (Exception e) {
							
							Toast.makeText(getApplicationContext(),
									e.toString(), Toast.LENGTH_SHORT)
									.show();
						} finally {
							
							try {
								if (db != null)
									db.close();
							} catch (Exception e) {
								
								Toast.makeText(getApplicationContext(),
										e.toString(), Toast.LENGTH_SHORT)
										.show();
							}
							closeQuietly(ex);
						} 
				         
				}
				/**
				 * Same read rule as readText5.
				 */
				private String BDMCheckpointsParser(XmlPullParser parser) throws IOException, XmlPullParserException{
				    String result = "";
				    if (parser.next() == XmlPullParser.TEXT) {
				        result = parser.getText();
				        parser.nextTag();
				    }
				    return result;
				}
				/**
				 * Uses the active network of any type, not only Wi-Fi.
				 */
				public boolean CheckInternet() 
			    {
			    	ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			        android.net.NetworkInfo wifi = connec.getActiveNetworkInfo();
			        
			        // getActiveNetworkInfo returns null when there is no default network; that
			        // counts as offline.
			        if(wifi == null){
			        	return false;
			        }
			        else if (wifi.isConnectedOrConnecting()) 
			        {
			        	// isConnectedOrConnecting is also true while a connection is still being
			        	// set up, so Download can go ahead before the link is usable.
			        	return true;
			        }
			        else
			        {
			        	return false;
			        }
			    }
				/**
				 * Installs a fresh latch and launches the zip download only when external storage
				 * is mounted read-write. Otherwise it shows a toast and leaves unzipDone
				 * unchanged.
				 */
				private void startDownload() {
					
					if (checkExternalMedia())
					{
						// The download base URL depends on the same check key used for the SOAP
						// calls; "BDM.zip" is appended to it directly.
						downloadURL1 = myDbHelper.DownloadURL1(check);
						// This must come before new DownloadFileAsync(), because the task copies
						// unzipDone into its done field when it is constructed. Reversing the two
						// lines would hand the task the old latch and leave the parser thread
						// waiting on the new one.
						unzipDone = new CountDownLatch(1);
						// The first argument is the full URL and the second is the file name it is
						// saved under in PPM.
						new DownloadFileAsync().execute(downloadURL1+"BDM.zip", "BDM.zip");
					}
					else
					{
						Toast.makeText(getApplicationContext(),"External Media is NOT readable/writable",Toast.LENGTH_SHORT).show();
					}
				}
				/**
				 * Copies the archive to PPM in the background, then extracts it on the UI thread
				 * in onPostExecute. It always counts down its latch at the end so the parser
				 * thread is released.
				 */
				class DownloadFileAsync extends AsyncTask<String, String, String> {
					/**
					 * Taken from the activity field when the task is constructed, so later
					 * reassignments of unzipDone do not affect this task.
					 */
					private final CountDownLatch done = unzipDone;

					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					/**
					 * Streams aurl[0] into <external storage>/PPM/aurl[1] in 1 KB chunks. Any
					 * exception, such as a missing PPM folder or a network error, ends the copy
					 * without a report. onPostExecute still runs afterwards.
					 */
					@Override
					protected String doInBackground(String... aurl) {
						int count;
						InputStream input = null;
						OutputStream output = null;

						try {
							URL url = new URL(aurl[0]);
							URLConnection conexion = url.openConnection();
							conexion.connect();
							File root = android.os.Environment
									.getExternalStorageDirectory();

							input = new BufferedInputStream(
									url.openStream(), 8192);

							output = new FileOutputStream(
									root.getAbsolutePath() + "/PPM/"+aurl[1]);
							
							byte data[] = new byte[1024];

							// read returns -1 at the end of the stream; count is the number of
							// bytes filled in this chunk, and only those are written.
							while ((count = input.read(data)) != -1) {
								output.write(data, 0, count);
							}

							output.flush();

							output.close();

							input.close();
						} catch (Exception e) {
						} finally {
							// Makes sure both streams are closed when the copy stops early.
							closeQuietly(output);
							closeQuietly(input);
						}
						// No result is used; onPostExecute takes no input from here.
						return null;

					}

					@Override
					protected void onProgressUpdate(String... progress) {
					}

					/**
					 * Runs on the UI thread after the copy, whether it succeeded or not.
					 */
					@Override
					protected void onPostExecute(String unused) {
						// Asks the media scanner to scan the external storage root.
						sendBroadcast(new Intent(
							   Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + 
							       Environment.getExternalStorageDirectory())));
							      //below lines for extracting zip file to the specified folder
							 File externalStorage = Environment.getExternalStorageDirectory();
							 File zipFile_1 = new File(externalStorage.getAbsolutePath()+"/PPM/"+"BDM.zip");
							   boolean zipFileExists = zipFile_1.exists();
							 File targetDirectory = new File(externalStorage.getAbsolutePath()+"/PPM");
							   boolean targetDirectoryExists = targetDirectory.exists();
							   try { 
								   // Extracts BDM.zip over the PPM folder. A missing or partial
								   // archive throws here and is shown as a toast.
								   unzip1(zipFile_1, targetDirectory); 
								
								   } catch (Exception e) { 
								   Toast.makeText(getApplicationContext(),String.valueOf(e), Toast.LENGTH_SHORT).show();
								   } finally {
								   // In finally so the latch is released on both success and
								   // failure; without it, the Yes thread would wait forever.
								   done.countDown();
								   } 
						
					}
				}
				/**
				 * Builds the spinner dialog for id 0, which both dialog constants share. Any other
				 * id gives no dialog.
				 */
				@Override
				protected Dialog onCreateDialog(int id) {
					switch (id) {

					case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0

						mProgressDialog = new ProgressDialog(this);
						mProgressDialog.setMessage("Downloading files...");
						mProgressDialog.setIndeterminate(false);
						mProgressDialog.setMax(100);
						mProgressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						mProgressDialog.setCancelable(true);
						mProgressDialog.show();
						return mProgressDialog;
					default:
						return null;
					}
				}
				/**
				 * Reports true only for MEDIA_MOUNTED. A read-only mount sets the readable flag
				 * only, so the combined result is false.
				 */
				private boolean checkExternalMedia() {
					boolean mExternalStorageAvailable = false;
					boolean mExternalStorageWriteable = false;
					String state = Environment.getExternalStorageState();

					if (Environment.MEDIA_MOUNTED.equals(state)) {
						// Can read and write the media
						mExternalStorageAvailable = mExternalStorageWriteable = true;
					} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
						// Can only read the media
						mExternalStorageAvailable = true;
						mExternalStorageWriteable = false;
					} else {
						// Can't read or write
						mExternalStorageAvailable = mExternalStorageWriteable = false;
					}
					// Both flags are needed, because the download writes into PPM.
					return (mExternalStorageAvailable && mExternalStorageWriteable);
				}
				/**
				 * Null-safe close: a null argument is ignored, and an IOException on close is
				 * printed rather than thrown.
				 */
				private static void closeQuietly(Closeable c) {
					if (c != null) {
						try {
							c.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				/**
				 * Extracts every entry of zipFile under targetDirectory, creating folders as
				 * needed and overwriting existing files. It stops with an IOException at the first
				 * entry that would land outside the target; files written before that entry stay
				 * in place.
				 */
				public static void unzip1(File zipFile, File targetDirectory)
						throws IOException {
					
					ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
							new FileInputStream(zipFile)));
					try {
						ZipEntry ze;
						int count;
						byte[] buffer = new byte[8192];
						// Canonical paths resolve ".." and symbolic links, so the comparison below
						// works on real locations.
						String targetPath = targetDirectory.getCanonicalPath();
						while ((ze = zis.getNextEntry()) != null) {
							File file = new File(targetDirectory, ze.getName());
							String filePath = file.getCanonicalPath();
							// With target <external storage>/PPM, the entry ccm.xml resolves
							// inside the folder and passes. The entry ../ccm.xml resolves to the
							// storage root and is rejected. Appending the separator stops a
							// sibling such as PPM2/x.xml from passing the prefix test.
							if (!filePath.equals(targetPath)
									&& !filePath.startsWith(targetPath + File.separator))
								throw new IOException(
										"Entry is outside of the target directory: "
												+ ze.getName());
							// A directory entry is created itself; a file entry gets its parent
							// folder created. If mkdirs fails and the folder still does not exist,
							// the extraction stops.
							File dir = ze.isDirectory() ? file : file.getParentFile();
							if (!dir.isDirectory() && !dir.mkdirs())
								throw new FileNotFoundException(
										"Failed to ensure directory: "
												+ dir.getAbsolutePath());
							// Directory entries carry no data, so nothing is written for them.
							if (ze.isDirectory())
								continue;
							// Reads only the current entry's bytes; zis.read returns -1 at the end
							// of each entry, not of the whole archive.
							FileOutputStream fout = new FileOutputStream(file);
							try {
								while ((count = zis.read(buffer)) != -1)
									fout.write(buffer, 0, count);
							} finally {
								fout.close();
							}
						}
					} finally {
						// Closing the zip stream also closes the underlying file stream.
						zis.close();
					}
				}	
				
				/**
				 * Back goes to MainMenuActivity_II with the same three user extras and finishes
				 * this screen. Other keys fall through to the default handling.
				 */
				public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Intent intent = new Intent(BDMMainmenunew.this, MainMenuActivity_II.class);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERID", userid);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
					}

					// Reached for every key, including Back after the new screen has been started.
					return super.onKeyDown(keyCode, event);
				}
}
