/*
 * Refreshes chosen lookup tables of the local database from XML files kept in the PPM folder of
 * external storage. Each download button checks for a network, calls the AssetDynamic SOAP
 * operation with the stored contract and locality ids, and goes on only when the reply is neither
 * missing nor "0". It then empties its table or tables and deletes the files in /PPM. For staff,
 * status, meter registry and discipline remarks it also queues DownloadFileAsync tasks that write
 * the matching XML files there. A confirmation dialog follows: Yes stores a code in binddata and
 * runs MyTask, whose pull-parser methods read the /PPM files into tables through DBAdapter, while
 * No clears the table and folder again.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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

public class Downloadparticularxml extends Activity {
	/**
	 * Holds the "Sender" extra of the starting intent; the close button acts only when it equals
	 * "Login" or "Main Menu", ignoring case, and otherwise leaves the user on this screen.
	 */
	private String ReturnFlag 			= "";
	/**
	 * Filled from the last row of the getlocalityid cursor in onCreate and passed both as SOAP
	 * properties and to DownloadURL1; they stay null when that cursor has no rows.
	 */
	String contractids;
	String localityids;
	/**
	 * Opened once in onCreate and used by every click handler and by the parsers' row-count
	 * checks, while the parsers insert through a DBAdapter of their own that they open and close.
	 */
	DBAdapter myDbHelper;
	  /**
	   * Created by onCreateDialog on the first showDialog call, shown while DownloadFileAsync runs
	   * and cancelled in its onPostExecute.
	   */
	  private ProgressDialog mProgressDialog;
	  /**
	   * Code "1" to "6" written by a dialog's Yes handler just before MyTask starts;
	   * doInBackground reads it on the worker thread to choose which parsers to run.
	   */
	  private String binddata;
	  /**
	   * Base address from DownloadURL1, recomputed before each file request; the file name is
	   * appended to it directly.
	   */
	  private String downloadURL1;
	  
	  /**
	   * Bound by the download helpers before they call checkExternalMedia, which appends to it, as
	   * does DownloadFileAsync.onPostExecute; both expect one helper to have run first.
	   */
	  private TextView tv;
	  
	  /**
	   * File list walked by startDownload; each name is both appended to the download base address
	   * and used as the file name under /PPM.
	   */
	  private  String[] fileNames = new String[] {
		      "Staff.xml",   
		      "Status.xml",
		      "DSMMeterRegistry.xml",
		      "DisciplineRemarks.xml",
		      "IncidentType.xml"
		      
		      
		  };
	  /**
	   * Files fetched for the staff button; the field shares its name with the Staff() parser,
	   * which Java allows because fields and methods are looked up separately.
	   */
	  private  String[] Staff = new String[] {
			      "Staff.xml",   
			      
			      
			  };
	  /**
	   * Three files for the status button, read afterwards by status(), rmstatus() and hdstatus()
	   * in that order when MyTask runs with code "4".
	   */
	  private  String[] Status = new String[] {
			      "Status.xml",   
			      "RMStatus.xml",
			      "HDStatus.xml"
			      
			  };
	  /**
	   * The one file read by dsmmeteregistry().
	   */
	  private  String[] DSMmeterregistry = new String[] {
			      "DSMMeterRegistry.xml",   
			      
			      
			  };
	  /**
	   * The one file read by disciplineremarks().
	   */
	  private  String[] Disciplineremarks = new String[] {
			      "DisciplineRemarks.xml",   
			      
			      
			  };
	  
	ImageView my_image;
	/**
	 * assets and material are made invisible in onCreate, but their click listeners are still
	 * attached below.
	 */
	Button assets,staff,status,closed,material,dsmmeterregistry,disciplineremarks;
	private Button ok;
	private Button startBtn;
	
	/**
	 * Activity-level dialogs; MyTask declares its own pDialog field, which hides this one inside
	 * that class.
	 */
	private ProgressDialog pDialog;private ProgressDialog progress;
	/**
	 * Id passed to showDialog and matched in onCreateDialog; progress_bar_type has the same value
	 * 0, so either selects the same case.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int progress_bar_type = 0;
	/**
	 * Replaced on every download click by CheckURL(); the value picks the SOAP address through
	 * URL1 and is passed again to DownloadURL1 when files are fetched.
	 */
	String check = "1";
	/**
	 * Reply of the last SOAP probe as text; it decides whether a click clears tables and
	 * continues.
	 */
	String serverid;
	String get;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadparticularxml);
		// Each button's SOAP call runs on the UI thread in its click handler; permitAll lets it
		// reach the network there instead of failing with NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		assets=(Button) findViewById(R.id.assetsxml);
		staff=(Button) findViewById(R.id.staffxml);
		material=(Button) findViewById(R.id.materialxml);
		status=(Button) findViewById(R.id.statusxml);
	    dsmmeterregistry=(Button) findViewById(R.id.dsmmeterregistryxml);
		disciplineremarks=(Button) findViewById(R.id.disciplineremarksxml);
		closed=(Button) findViewById(R.id.btnclosed);
		
		// Hiding these two buttons keeps them off screen only; their handlers below stay wired.
		assets.setVisibility(View.INVISIBLE);
		material.setVisibility(View.INVISIBLE);
		
		// The helper must be open before the cursor query below and stays open for the click
		// handlers.
		myDbHelper 					=	new DBAdapter(this);
		myDbHelper.open();
		// getExtras() returns null when the starting intent carries no extras, so callers must
		// always put a "Sender" extra.
		ReturnFlag 					= 	getIntent().getExtras().getString("Sender");
		
		Cursor cursor 				= myDbHelper.getlocalityid();
		
		// Each pass overwrites both ids, so the last row wins; with rows (L1, C1) and (L2, C2) the
		// fields end as L2 and C2.
		if (cursor.moveToFirst()) 
		{
			do 
			{
				localityids		=	cursor.getString(cursor.getColumnIndex("localityid"));
				contractids		=	cursor.getString(cursor.getColumnIndex("contractid"));
			}while (cursor.moveToNext());
		}
		
		// Asset button: probes the server, clears smiasset and /PPM, then on Yes runs MyTask with
		// code "1", which calls Asset(); this handler calls no download helper.
		assets.setOnClickListener(new OnClickListener() 
		{		      
					public void  onClick(View arg0) 
					{
						// getActiveNetworkInfo returns null when no network is active, so the null
						// test must come before isConnected.
						ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							
						
							// CheckURL picks which stored address URL1 returns; the value stays in
							// check so later file downloads use the same choice.
							check=myDbHelper.CheckURL();
							String URL= myDbHelper.URL1(check);
							
							
							// All six buttons send this same operation with the same two
							// properties; only the tables and files handled afterwards differ.
							SoapObject request = new SoapObject("http://tempuri.org/", "AssetDynamic");
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.setOutputSoapObject(request);
							// The ksoap2 dotNet flag encodes the request in the form a .NET-style
							// service expects.
							envelope.dotNet = true;
							HttpTransportSE transport = new HttpTransportSE(URL);
							
							request.addProperty("contractid",	contractids);
							request.addProperty("localityid",	localityids);
							
							
						
							try {

								// A blocking network call on the UI thread, allowed only because
								// of the StrictMode policy set in onCreate; the action string must
								// name the same operation as the request.
								transport.call("http://tempuri.org/AssetDynamic", envelope);
								// The cast expects a simple value; a structured reply or a null
								// response throws, and the catch below turns either into serverid
								// null.
								SoapPrimitive  response = (SoapPrimitive) envelope.getResponse();
								serverid=response.toString();
							 

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
								serverid=null;
							}
							
							// serverid is a field. If the call above throws, the catch clears
							// it, so an earlier click's id is not reused. A failed call or a reply
							// of "0" counts as failure, and the tables and files are left untouched.
							if(serverid == null || serverid.equalsIgnoreCase("0"))
							{
								Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
							}
							else
							{
								// Asset() parses only while smiasset has no rows, so the table is
								// emptied here for the next parse to refill it.
								myDbHelper.commondelete("delete from smiasset");
								
								
								// Deletes each entry directly inside /PPM and keeps the folder
								// itself, so files needed later must be fetched again.
								String path = Environment.getExternalStorageDirectory() + "/PPM";
								File file = new File(path); 
								      if (file.isDirectory())
								        {
								            String[] children = file.list();
								            for (int i = 0; i < children.length; i++)
								            {
								                new File(file, children[i]).delete();
								            }
								        }
						      
							// The confirmation dialog decides what happens to the now empty table:
							// Yes fills it from /PPM, No clears it again.
							final Dialog supervisor = new Dialog(Downloadparticularxml.this);
							supervisor.setContentView(R.layout.activity_downloaddialog);
							supervisor.setTitle("Do you want to Download ?");
							supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							supervisor.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							supervisor.getWindow().setGravity(Gravity.CENTER);
							supervisor.show();
								Button ok=(Button) supervisor.findViewById(R.id.downloadyes);
								Button cancel=(Button) supervisor.findViewById(R.id.downloadno);
								ok.setOnClickListener(new OnClickListener()
								{
									
									@Override
									public void onClick(View v) {
										// Disabling both buttons stops a second tap from starting
										// another MyTask or clearing data after the choice is
										// made.
										ok.setEnabled(false);
										cancel.setEnabled(false);
										try
										{
											supervisor.dismiss();
											// binddata must hold its code before execute(),
											// because doInBackground reads the field to choose its
											// parser.
											binddata	=	"1";
											new	MyTask().execute();
										}
										catch(Exception e)
										{
											Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
										}
										
									}
								});
								
								cancel.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										  // Declining does not bring back the removed rows; it
										  // repeats the clearing, so the table and /PPM both end
										  // up empty.
										  supervisor.cancel();
										  myDbHelper.commondelete("delete from smiasset");
									      String path = Environment.getExternalStorageDirectory() + "/PPM";
									      File file = new File(path); 
									      if (file.isDirectory())
									        {
									            String[] children = file.list();
									            for (int i = 0; i < children.length; i++)
									            {
									                new File(file, children[i]).delete();
									            }
									        }
										
									}
								});
								}
						}
						else
						{
							// Without a network nothing is deleted or changed.
							Toast.makeText(getApplicationContext(), "No Internet Connention", Toast.LENGTH_SHORT).show();
						}
					
					}
		    		});
		
		// Staff button: empties the login table, clears /PPM and queues the Staff.xml download
		// before asking; Yes runs MyTask with code "2", which calls Staff().
		staff.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					
				
					
					check=myDbHelper.CheckURL();
					String URL= myDbHelper.URL1(check);
					
					
					SoapObject request = new SoapObject("http://tempuri.org/", "AssetDynamic");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.setOutputSoapObject(request);
					envelope.dotNet = true;
					HttpTransportSE transport = new HttpTransportSE(URL);
					
					request.addProperty("contractid",	contractids);
					request.addProperty("localityid",	localityids);
					
					
				
					try {

						transport.call("http://tempuri.org/AssetDynamic", envelope);
						SoapPrimitive  response = (SoapPrimitive) envelope.getResponse();
						serverid=response.toString();
					 

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
						serverid=null;
					}
					
					if(serverid == null || serverid.equalsIgnoreCase("0"))
					{
						Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Staff() fills login only while it has no rows, so this delete lets the
						// next parse reload it.
						myDbHelper.commondelete("delete from login");
							String path = Environment.getExternalStorageDirectory() + "/PPM";
						      File file = new File(path); 
						      if (file.isDirectory())
						        {
						            String[] children = file.list();
						            // Same clearing as the asset button, written as a for-each
						            // loop over the names from list().
						            for (String child : children)
						            {
									      new File(file, child).delete();
                                       }
						        }
						      // Runs after the folder was cleared, so the exists check inside
						      // normally finds nothing and Staff.xml is requested again.
						      staffdownload();
				// The dialog appears at once while the queued download is still running in the
				// background.
				final Dialog supervisor = new Dialog(Downloadparticularxml.this);
				supervisor.setContentView(R.layout.activity_downloaddialog);
				supervisor.setTitle("Do you want to Download ?");
				supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				supervisor.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				supervisor.getWindow().setGravity(Gravity.CENTER);
				supervisor.show();
					Button ok=(Button) supervisor.findViewById(R.id.downloadyes);
					Button cancel=(Button) supervisor.findViewById(R.id.downloadno);
					ok.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v) {
							ok.setEnabled(false);
							cancel.setEnabled(false);
							try
							{
								supervisor.dismiss();;
								binddata	=	"2";
								// On platforms where execute() runs AsyncTasks one at a time in
								// submission order, this MyTask starts only after the download
								// queued by staffdownload() has finished.
								new	MyTask().execute();
								
							}
							catch(Exception e)
							{
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
							}
							
						}
					});
					
					cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							  supervisor.cancel();
							  // Declining leaves login empty, since its rows were already deleted
							  // before the dialog.
							  myDbHelper.commondelete("delete from login");
						      String path = Environment.getExternalStorageDirectory() + "/PPM";
						      File file = new File(path); 
						      if (file.isDirectory())
						        {
						            String[] children = file.list();
						            for (String child : children)
						            {
									      new File(file, child).delete();
                                       }
						        }
							
						}
					});
				}
			 
				} else {
					Toast.makeText(getApplicationContext(), "No Internet Connention", Toast.LENGTH_SHORT).show();
				}
			}
		});

     	// Material button: clears the material table and /PPM, then Yes runs MyTask with code "3",
     	// which calls material(); no download helper is called here.
     	material.setOnClickListener(new OnClickListener() {		      
			public void  onClick(View arg0) 
			{

				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					
				
					
					check=myDbHelper.CheckURL();
					String URL= myDbHelper.URL1(check);
					
					
					SoapObject request = new SoapObject("http://tempuri.org/", "AssetDynamic");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.setOutputSoapObject(request);
					envelope.dotNet = true;
					HttpTransportSE transport = new HttpTransportSE(URL);
					
					request.addProperty("contractid",	contractids);
					request.addProperty("localityid",	localityids);
					
					
				
					try {

						transport.call("http://tempuri.org/AssetDynamic", envelope);
						SoapPrimitive  response = (SoapPrimitive) envelope.getResponse();
						serverid=response.toString();
					 

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
						serverid=null;
					}
					
					if(serverid == null || serverid.equalsIgnoreCase("0"))
					{
						Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// material() parses only into an empty table, so the delete comes first.
						myDbHelper.commondelete("delete from material");
								String path = Environment.getExternalStorageDirectory() + "/PPM";
						      File file = new File(path); 
						      if (file.isDirectory())
						        {
						            String[] children = file.list();
						            for (int i = 0; i < children.length; i++)
						            {
									      new File(file, children[i]).delete();
                                       }
						        }
						      
				final Dialog supervisor = new Dialog(Downloadparticularxml.this);
				supervisor.setContentView(R.layout.activity_downloaddialog);
				supervisor.setTitle("Do you want to Download ?");
				supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				supervisor.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				supervisor.getWindow().setGravity(Gravity.CENTER);
				supervisor.show();
					Button ok=(Button) supervisor.findViewById(R.id.downloadyes);
					Button cancel=(Button) supervisor.findViewById(R.id.downloadno);
					ok.setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v) {
							ok.setEnabled(false);
							cancel.setEnabled(false);
							try
							{
								supervisor.dismiss();
								// Code "3" makes doInBackground call material() once.
								binddata	=	"3";
								new	MyTask().execute();
								
							}
							catch(Exception e)
							{
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
							}
							
						}
					});
					
					cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							  supervisor.cancel();
							  myDbHelper.commondelete("delete from material");
						      String path = Environment.getExternalStorageDirectory() + "/PPM";
						      File file = new File(path); 
						      if (file.isDirectory())
						        {
						            String[] children = file.list();
						            for (int i = 0; i < children.length; i++)
						            {
									      new File(file, children[i]).delete();
                                       }
						        }
							
						}
					});
				}
						

				} else {
					Toast.makeText(getApplicationContext(), "No Internet Connention", Toast.LENGTH_SHORT).show();
				}			

}
		    		}
				);
 	// Status button: one probe, then three tables cleared and three files queued, because MyTask
 	// code "4" runs three parsers.
 	status.setOnClickListener(new OnClickListener() {		      
		public void  onClick(View arg0) 
		{
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				
			
				
				check=myDbHelper.CheckURL();
				String URL= myDbHelper.URL1(check);
				
				
				SoapObject request = new SoapObject("http://tempuri.org/", "AssetDynamic");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(URL);
				
				request.addProperty("contractid",	contractids);
				request.addProperty("localityid",	localityids);
				
				
			
				try {

					transport.call("http://tempuri.org/AssetDynamic", envelope);
					SoapPrimitive  response = (SoapPrimitive) envelope.getResponse();
					serverid=response.toString();
				 

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					serverid=null;
				}
				
				if(serverid == null || serverid.equalsIgnoreCase("0"))
				{
					Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Each of status(), rmstatus() and hdstatus() checks its own table's row
					// count, so all three tables are emptied here.
					myDbHelper.commondelete("delete from status");
					myDbHelper.commondelete("delete from rmstatus");
					myDbHelper.commondelete("delete from hdstatus");
							String path = Environment.getExternalStorageDirectory() + "/PPM";
					      File file = new File(path); 
					      if (file.isDirectory())
					        {
					            String[] children = file.list();
					            for (int i = 0; i < children.length; i++)
					            {
								      new File(file, children[i]).delete();
                                   }
					        }
					      // Queues Status.xml, RMStatus.xml and HDStatus.xml, each as its own
					      // DownloadFileAsync.
					      statusdownload();
			final Dialog supervisor = new Dialog(Downloadparticularxml.this);
			supervisor.setContentView(R.layout.activity_downloaddialog);
			supervisor.setTitle("Do you want to Download ?");
			supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			supervisor.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			supervisor.getWindow().setGravity(Gravity.CENTER);
			supervisor.show();
				Button ok=(Button) supervisor.findViewById(R.id.downloadyes);
				Button cancel=(Button) supervisor.findViewById(R.id.downloadno);
				ok.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v) {
						ok.setEnabled(false);
						cancel.setEnabled(false);
						try
						{
							supervisor.dismiss();;
							// Code "4" makes doInBackground run status(), rmstatus() and
							// hdstatus() in turn and report progress in thirds.
							binddata	=	"4";
							new	MyTask().execute();
							
						}
						catch(Exception e)
						{
							Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				
				cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						  supervisor.cancel();
						  // Only status is deleted here; rmstatus and hdstatus were already
						  // emptied before the dialog, so all three end up empty.
						  myDbHelper.commondelete("delete from status");
					      String path = Environment.getExternalStorageDirectory() + "/PPM";
					      File file = new File(path); 
					      if (file.isDirectory())
					        {
					            String[] children = file.list();
					            for (int i = 0; i < children.length; i++)
					            {
								      new File(file, children[i]).delete();
                                   }
					        }
						
					}
				});
			}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No Internet Connention", Toast.LENGTH_SHORT).show();
			}
		
		}
		});
		
		// Meter registry button: clears DSMMeterRegistry and /PPM, queues DSMMeterRegistry.xml,
		// and Yes runs MyTask with code "5".
		dsmmeterregistry.setOnClickListener(new OnClickListener() {
		          public void  onClick(View arg0) 
		          {
		        	  
		        	  ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						
					
						
						check=myDbHelper.CheckURL();
						String URL= myDbHelper.URL1(check);
						
						
						SoapObject request = new SoapObject("http://tempuri.org/", "AssetDynamic");
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope.setOutputSoapObject(request);
						envelope.dotNet = true;
						HttpTransportSE transport = new HttpTransportSE(URL);
						
						request.addProperty("contractid",	contractids);
						request.addProperty("localityid",	localityids);
						
						
					
						try {

							transport.call("http://tempuri.org/AssetDynamic", envelope);
							SoapPrimitive  response = (SoapPrimitive) envelope.getResponse();
							serverid=response.toString();
						 

						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
							serverid=null;
						}
						
						if(serverid == null || serverid.equalsIgnoreCase("0"))
						{
							Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// dsmmeteregistry() inserts without checking the table's row count
							// first, so this delete is what gives it an empty table to fill.
							myDbHelper.commondelete("delete from DSMMeterRegistry");
									String path = Environment.getExternalStorageDirectory() + "/PPM";
							      File file = new File(path); 
							      if (file.isDirectory())
							        {
							            String[] children = file.list();
							            for (int i = 0; i < children.length; i++)
							            {
										      new File(file, children[i]).delete();
	                                       }
							        }
							      // Queues DSMMeterRegistry.xml before the dialog is shown.
							      dsmmeterregisrtydownload();
					final Dialog supervisor = new Dialog(Downloadparticularxml.this);
					supervisor.setContentView(R.layout.activity_downloaddialog);
					supervisor.setTitle("Do you want to Download ?");
					supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					supervisor.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					supervisor.getWindow().setGravity(Gravity.CENTER);
					supervisor.show();
						Button ok=(Button) supervisor.findViewById(R.id.downloadyes);
						Button cancel=(Button) supervisor.findViewById(R.id.downloadno);
						ok.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v) {
								ok.setEnabled(false);
								cancel.setEnabled(false);
								try
								{
									supervisor.dismiss();;
									// Code "5" makes doInBackground call dsmmeteregistry() once.
									binddata	=	"5";
									new	MyTask().execute();
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
								}
								
							}
						});
						
						cancel.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								  supervisor.cancel();
								  myDbHelper.commondelete("delete from DSMMeterRegistry");
							      String path = Environment.getExternalStorageDirectory() + "/PPM";
							      File file = new File(path); 
							      if (file.isDirectory())
							        {
							            String[] children = file.list();
							            for (int i = 0; i < children.length; i++)
							            {
										      new File(file, children[i]).delete();
                                           }
							        }
								
							}
						});
					}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "No Internet Connention", Toast.LENGTH_SHORT).show();
					}
		          }
		});
		// Discipline remarks button: clears DisciplineRemarks and /PPM, queues
		// DisciplineRemarks.xml, and Yes runs MyTask with code "6".
		disciplineremarks.setOnClickListener(new OnClickListener() 
		{		      
					public void  onClick(View arg0) 
					{
						ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							
						
							
							check=myDbHelper.CheckURL();
							String URL= myDbHelper.URL1(check);
							
							
							SoapObject request = new SoapObject("http://tempuri.org/", "AssetDynamic");
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.setOutputSoapObject(request);
							envelope.dotNet = true;
							HttpTransportSE transport = new HttpTransportSE(URL);
							
							request.addProperty("contractid",	contractids);
							request.addProperty("localityid",	localityids);
							
							
						
							try {

								transport.call("http://tempuri.org/AssetDynamic", envelope);
								SoapPrimitive  response = (SoapPrimitive) envelope.getResponse();
								serverid=response.toString();
							 

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
								serverid=null;
							}
							
							if(serverid == null || serverid.equalsIgnoreCase("0"))
							{
								Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
							}
							else
							{
								// disciplineremarks() also inserts without a row-count check, so
								// the table is emptied here first.
								myDbHelper.commondelete("delete from DisciplineRemarks");
										String path = Environment.getExternalStorageDirectory() + "/PPM";
								      File file = new File(path); 
								      if (file.isDirectory())
								        {
								            String[] children = file.list();
								            for (int i = 0; i < children.length; i++)
								            {
											      new File(file, children[i]).delete();
		                                       }
								        }
								      // Queues DisciplineRemarks.xml before the dialog is shown.
								      disciplinedownload();
						final Dialog supervisor = new Dialog(Downloadparticularxml.this);
						supervisor.setContentView(R.layout.activity_downloaddialog);
						supervisor.setTitle("Do you want to Download ?");
						supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						supervisor.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						supervisor.getWindow().setGravity(Gravity.CENTER);
						supervisor.show();
							Button ok=(Button) supervisor.findViewById(R.id.downloadyes);
							Button cancel=(Button) supervisor.findViewById(R.id.downloadno);
							ok.setOnClickListener(new OnClickListener()
							{
								
								@Override
								public void onClick(View v) {
									ok.setEnabled(false);
									cancel.setEnabled(false);
									try
									{
										supervisor.dismiss();;
										// Code "6" makes doInBackground call disciplineremarks()
										// once.
										binddata	=	"6";
										new	MyTask().execute();
										
									}
									catch(Exception e)
									{
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
									}
									
								}
							});
							
							cancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									  supervisor.cancel();
									  myDbHelper.commondelete("delete from DisciplineRemarks");
								      String path = Environment.getExternalStorageDirectory() + "/PPM";
								      File file = new File(path); 
								      if (file.isDirectory())
								        {
								            String[] children = file.list();
								            for (int i = 0; i < children.length; i++)
								            {
											      new File(file, children[i]).delete();
	                                           }
								        }
									
								}
							});
						}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "No Internet Connention", Toast.LENGTH_SHORT).show();
						}
					
					}
		    		});
		// Close button: the only way off this screen, since onBackPressed is empty; its target
		// depends on ReturnFlag.
		closed.setOnClickListener(new OnClickListener() 
		{
		         @Override
		          public void  onClick(View arg0) 
		          {
		        	  
		            
		        	  // The two tests are separate ifs; ReturnFlag can match at most one, and any
		        	  // other value does nothing.
		        	  if(ReturnFlag.equalsIgnoreCase("Login"))
					  {
						Intent intension = new Intent(Downloadparticularxml.this, LoginActivity_II.class);
						startActivity(intension);
						finish();
					  }
			    	  if(ReturnFlag.equalsIgnoreCase("Main Menu"))
					  {
						// The user id and name come from the default shared preferences, with ""
						// when a key is missing, and are passed on as extras.
						SharedPreferences spf					= PreferenceManager.getDefaultSharedPreferences(Downloadparticularxml.this);
					  	Intent intension 						= new Intent(Downloadparticularxml.this,MainMenuActivity_II.class);
					  	intension.putExtra("USERID", 			spf.getString("sessionUserid", ""));
		                intension.putExtra("USERNAME", 			spf.getString("sessionUsername", ""));
		                startActivity(intension);
					  	finish();
					  }
		         }
		    		});
			}
	/**
	 * Walks fileNames: a file already present in /PPM is only reported in tv, and each missing one
	 * gets its own DownloadFileAsync.
	 */
	private void startDownload() {

	        tv = (TextView) findViewById(R.id.textxml);

	        if (checkExternalMedia()){
	            for(int i=0;i<fileNames.length;i++) {
	                File file = new File(Environment.getExternalStorageDirectory() + "/PPM/"+fileNames[i]);

	                boolean exists = (file.exists());
	                if(exists)
	                {
	                    tv.append("\n\n" + fileNames[i] + " already exists");
	                }else
	                {
	                    // DownloadURL1 is asked again for every missing file with the same three
	                    // arguments.
	                    downloadURL1 = myDbHelper.DownloadURL1(contractids,localityids,check);
	                    new DownloadFileAsync().execute( new String[]{ downloadURL1 + fileNames[i],fileNames[i] });
	                }
	            }
	        } else {
	            tv.append("\n\nExternal Media is NOT readable/writable");
	        }
    }
	/**
	 * Same steps as startDownload over the Staff list; when checkExternalMedia reports no writable
	 * storage, nothing is queued.
	 */
	private void staffdownload() {

	        tv = (TextView) findViewById(R.id.textxml);

	        if (checkExternalMedia()){
	            for(int i=0;i<Staff.length;i++) {
	                File file = new File(Environment.getExternalStorageDirectory() + "/PPM/"+Staff[i]);

	                boolean exists = (file.exists());
	                if(exists)
	                {
	                    tv.append("\n\n" + Staff[i] + " already exists");
	                }else
	                {
	                    // If DownloadURL1 returns base B, the task requests B + "Staff.xml" and
	                    // writes it to /PPM/Staff.xml.
	                    downloadURL1 = myDbHelper.DownloadURL1(contractids,localityids,check);
	                    new DownloadFileAsync().execute( new String[]{ downloadURL1 + Staff[i],Staff[i] });
	                }
	            }
	        } else {
	            tv.append("\n\nExternal Media is NOT readable/writable");
	        }
    }
	
	/**
	 * Same steps over the three status files; each missing file gets a separate task.
	 */
	private void statusdownload() {

	        tv = (TextView) findViewById(R.id.textxml);

	        if (checkExternalMedia()){
	            for(int i=0;i<Status.length;i++) {
	                File file = new File(Environment.getExternalStorageDirectory() + "/PPM/"+Status[i]);

	                boolean exists = (file.exists());
	                if(exists)
	                {
	                    tv.append("\n\n" + Status[i] + " already exists");
	                }else
	                {
	                    downloadURL1 = myDbHelper.DownloadURL1(contractids,localityids,check);
	                    // With base B and no files present, three tasks are queued for B +
	                    // "Status.xml", B + "RMStatus.xml" and B + "HDStatus.xml".
	                    new DownloadFileAsync().execute( new String[]{ downloadURL1 + Status[i],Status[i] });
	                }
	            }
	        } else {
	            tv.append("\n\nExternal Media is NOT readable/writable");
	        }
    }
	/**
	 * Same steps over the single meter registry file.
	 */
	private void dsmmeterregisrtydownload() {

	        tv = (TextView) findViewById(R.id.textxml);

	        if (checkExternalMedia()){
	            for(int i=0;i<DSMmeterregistry.length;i++) {
	                File file = new File(Environment.getExternalStorageDirectory() + "/PPM/"+DSMmeterregistry[i]);

	                boolean exists = (file.exists());
	                if(exists)
	                {
	                    tv.append("\n\n" + DSMmeterregistry[i] + " already exists");
	                }else
	                {
	                    downloadURL1 = myDbHelper.DownloadURL1(contractids,localityids,check);
	                    new DownloadFileAsync().execute( new String[]{ downloadURL1 + DSMmeterregistry[i],DSMmeterregistry[i] });
	                }
	            }
	        } else {
	            tv.append("\n\nExternal Media is NOT readable/writable");
	        }
   }
	
	/**
	 * Same steps over the single discipline remarks file.
	 */
	private void disciplinedownload() {

	        tv = (TextView) findViewById(R.id.textxml);

	        if (checkExternalMedia()){
	            for(int i=0;i<Disciplineremarks.length;i++) {
	                File file = new File(Environment.getExternalStorageDirectory() + "/PPM/"+Disciplineremarks[i]);

	                boolean exists = (file.exists());
	                if(exists)
	                {
	                    tv.append("\n\n" + Disciplineremarks[i] + " already exists");
	                }else
	                {
	                    downloadURL1 = myDbHelper.DownloadURL1(contractids,localityids,check);
	                    new DownloadFileAsync().execute( new String[]{ downloadURL1 + Disciplineremarks[i],Disciplineremarks[i] });
	                }
	            }
	        } else {
	            tv.append("\n\nExternal Media is NOT readable/writable");
	        }
}
 	  
  /**
   * Android calls this for a managed dialog id only the first time showDialog uses it and reuses
   * the returned dialog afterwards, so mProgressDialog is assigned once.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    switch (id) {
      case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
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
   * Returns true only when storage is mounted read-write; a read-only mount returns false, so the
   * caller reports storage as not writable and queues nothing.
   */
  private boolean checkExternalMedia(){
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

      // Appends to tv, so tv must already be bound; the readable flag only feeds this line.
      tv.append("\n\nExternal Media: readable="
              +mExternalStorageAvailable+" writable="+mExternalStorageWriteable);
      return mExternalStorageWriteable;
  }
  
  
  
  
  
  
  
  
  
  
	/**
	 * Loads /PPM/Asset.xml into smiasset through a separate adapter, but only while smiasset is
	 * empty; otherwise it reopens the shared helper and parses nothing.
	 */
	public void Asset() {

		int asset = myDbHelper.commonCount("SELECT  * FROM  smiasset");

		if (asset > 0) {
			myDbHelper.open();
		} else {
			DBAdapter adapter = null;
			FileInputStream fis = null;
			try {
				// A missing file throws FileNotFoundException, an IOException, which is caught
				// below and shown as a toast.
				File f = new File(Environment.getExternalStorageDirectory() + "/PPM/Asset.xml");
				fis = new FileInputStream(f);

				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				// With namespace awareness on, getName() returns local names without any prefix,
				// which is what the tag comparisons below expect.
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new InputStreamReader(fis));

				adapter = new DBAdapter(this);
				adapter.open();
				// Runs until the first end tag not consumed by record parsing, normally the root's
				// closing tag; records must therefore be direct children of the root, and any
				// other element there ends the loop.
				while (xpp.next() != XmlPullParser.END_TAG) {
					if (xpp.getEventType() == XmlPullParser.START_TAG) {
						String recordTag = xpp.getName();
						if (recordTag.equals("asset")) {

							String AssetID = null, AssetTagNo = null, Spot = null, Floor = null, Division = null, AssetName = null, Building = null,
									Discipline = null, Barcode = null, LocalityID = null, ContractID = null, IsBDM = null, Latitude = null, Longitude = null;
							// Reads one asset record until its closing tag; a child whose name is
							// not listed here would end the record early, since its own end tag
							// stops this loop.
							while (xpp.next() != XmlPullParser.END_TAG) {

								if (xpp.getEventType() == XmlPullParser.START_TAG) {
									String fieldTag = xpp.getName();
									
									if (fieldTag.equals("AssetID")) {
										AssetID = readText1(xpp);

									} else if (fieldTag.equals("AssetTagNo")) {
										AssetTagNo = readText1(xpp);

									} else if (fieldTag.equals("Spot")) {
										Spot = readText1(xpp);

									} else if (fieldTag.equals("Floor")) {
										Floor = readText1(xpp);

									} else if (fieldTag.equals("Division")) {
										Division = readText1(xpp);

									} else if (fieldTag.equals("AssetName")) {
										AssetName = readText1(xpp);

									} else if (fieldTag.equals("Building")) {
										Building = readText1(xpp);

									} else if (fieldTag.equals("Discipline")) {
										Discipline = readText1(xpp);

									} else if (fieldTag.equals("Barcode")) {
										Barcode = readText1(xpp);

									} else if (fieldTag.equals("LocalityID")) {
										LocalityID = readText1(xpp);

									} else if (fieldTag.equals("ContractID")) {
										ContractID = readText1(xpp);

									} else if (fieldTag.equals("IsBDM")) {
										IsBDM = readText1(xpp);

									} else if (fieldTag.equals("Latitude")) {
										Latitude = readText1(xpp);

									} else if (fieldTag.equals("Longitude")) {
										Longitude = readText1(xpp);

									}

								}

							}
							// One row per asset record; a field absent from the record is passed
							// as null, and an empty one as "".
							adapter.InsertToAsset(AssetID, AssetTagNo, Spot, Floor,
									Division, AssetName, Building, Discipline, Barcode,
									LocalityID, ContractID, IsBDM, Latitude, Longitude);

						}
					}
				}

			} catch (XmlPullParserException e) {
				Toast.makeText(getApplicationContext(), e.toString(),	Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), e.toString(),	Toast.LENGTH_LONG).show();

			} finally {
				// Closing here runs on success and on each caught error, so the adapter and file
				// stream are released either way.
				if (adapter != null)
					adapter.close();
				BaseClass.closeQuietly(fis);
			}

		}
	}

	/**
	 * Reads the text of the element the parser stands on. For <Spot>Roof</Spot> it returns "Roof"
	 * and leaves the parser on the closing tag; for <Spot/> next() lands on the closing tag and ""
	 * is returned.
	 */
	private String readText1(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;
}

	/**
	 * Fills login from Staff.xml only while that table is empty. Staff.xml carries no ContractID,
	 * so that column is stored as null.
	 */
	public void Staff() {
		// An empty login table is the only case that parses Staff.xml; with rows present the
		// helper is reopened and the file is ignored.
		int login = myDbHelper.commonCount("SELECT * FROM login");
		if (login > 0) {
			myDbHelper.open();
		} else {
			DBAdapter adapter = null;
			FileInputStream fis = null;
			try {
				File f = new File(Environment.getExternalStorageDirectory() + "/PPM/Staff.xml");
				fis = new FileInputStream(f);

				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new InputStreamReader(fis));

				adapter = new DBAdapter(this);
				adapter.open();
				while (xpp.next() != XmlPullParser.END_TAG) {

					if (xpp.getEventType() == XmlPullParser.START_TAG) {
						String recordTag = xpp.getName();

						// Each user element becomes one login row; fields missing from it are
						// passed as null.
						if (recordTag.equals("user")) {

							String UserID = null, Username = null, Password = null, IsSupervisor = null, IsPrimary = null, LocalityID = null;
							while (xpp.next() != XmlPullParser.END_TAG) {
								if (xpp.getEventType() == XmlPullParser.START_TAG) {
									String fieldTag = xpp.getName();
									if (fieldTag.equals("UserID")) {
										UserID = user(xpp);

									} else if (fieldTag.equals("Username")) {
										Username = user(xpp);
									} else if (fieldTag.equals("Password")) {
										Password = user(xpp);
									} else if (fieldTag.equals("IsSupervisor")) {
										IsSupervisor = user(xpp);
									} else if (fieldTag.equals("IsPrimary")) {
										IsPrimary = user(xpp);

									} else if (fieldTag.equals("LocalityID")) {
										LocalityID = user(xpp);

									}

								}
							}
							adapter.InsertStaff(UserID, Username, Password,
									IsSupervisor, IsPrimary, null, LocalityID);

						}
					}
				}

			} catch (XmlPullParserException e) {
				// Errors are only printed here, so a missing or broken Staff.xml leaves login
				// empty with no message on screen.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				if (adapter != null)
					adapter.close();
				BaseClass.closeQuietly(fis);
			}
		}
	}

	/**
	 * Same text reader as readText1, used by the staff parser.
	 */
	private String user(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result1 = "";
if (xpp.next() == XmlPullParser.TEXT) {
result1 = xpp.getText();
xpp.nextTag();
}
return result1;
}

	/**
	 * Loads /PPM/subcom.xml into subcomponent while that table is empty; with rows present it
	 * closes the shared helper instead.
	 */
	public void subcom() {

int subcom = myDbHelper
		.commonCount("SELECT * FROM subcomponent");

if (subcom > 0) {
	myDbHelper.close();
} else {
	DBAdapter adapter = null;
	FileInputStream fis = null;

	try {
	// The inner try handles parse and file errors and closes resources; the outer one catches any
	// other exception and shows it in a toast.
	try {
		File f = new File(Environment.getExternalStorageDirectory() + "/PPM/subcom.xml");
		fis = new FileInputStream(f);

		XmlPullParserFactory factory = XmlPullParserFactory
				.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new InputStreamReader(fis));
		adapter = new DBAdapter(this);
		adapter.open();

		while (xpp.next() != XmlPullParser.END_TAG) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				String recordTag = xpp.getName();

				if (recordTag.equals("subcomponent")) {

					// Field names are matched exactly, including case; any other child name ends
					// the record early.
					String subcomponentid = null, subcomponentname = null, assetid = null, tagno = null, building = null, floor = null, technicialspecification = null;
					while (xpp.next() != XmlPullParser.END_TAG) {

						if (xpp.getEventType() == XmlPullParser.START_TAG) {
							String fieldTag = xpp.getName();

							if (fieldTag.equals("subcomponentid")) {
								subcomponentid = subcom(xpp);

							} else if (fieldTag.equals("subcomponentname")) {
								subcomponentname = subcom(xpp);

							} else if (fieldTag.equals("assetid")) {
								assetid = subcom(xpp);

							} else if (fieldTag.equals("tagno")) {
								tagno = subcom(xpp);

							} else if (fieldTag.equals("building")) {
								building = subcom(xpp);

							} else if (fieldTag.equals("floor")) {
								floor = subcom(xpp);

							} else if (fieldTag.equals("technicialspecification")) {
								technicialspecification = subcom(xpp);

							}

						}
					}
					adapter.InsertSubcomponents(subcomponentid,
							subcomponentname, assetid, tagno,
							building, floor, technicialspecification);
				}
			}
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (adapter != null)
			adapter.close();
		BaseClass.closeQuietly(fis);
	}
	} catch (Exception e) {
		// Reached for failures other than parse and I/O errors, after the inner finally has closed
		// the adapter and stream.
		Toast.makeText(getApplicationContext(),
				e.toString(), Toast.LENGTH_SHORT).show();
	}
}
}
	

/**
 * Text reader overloading subcom(); the parameter list tells the two apart.
 */
private String subcom(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;
}

	/**
	 * Loads /PPM/material.xml into the material table while it is empty, reading MaterialDet
	 * records.
	 */
	public void material() {

		int material = myDbHelper.commonCount("SELECT * FROM material");

		if (material > 0) {
			myDbHelper.close();
		} else {
			DBAdapter adapter = null;
			FileInputStream fis = null;

			try {
			try {
				File f = new File(Environment.getExternalStorageDirectory() + "/PPM/material.xml");
				fis = new FileInputStream(f);

				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new InputStreamReader(fis));
				adapter = new DBAdapter(this);
				adapter.open();

				while (xpp.next() != XmlPullParser.END_TAG) {
					if (xpp.getEventType() == XmlPullParser.START_TAG) {
						String recordTag = xpp.getName();
						if (recordTag.equals("MaterialDet")) {

							String MATERIALID = null, MATERIALCODE = null, MATERIALNAME = null, ISBOQ = null;
							while (xpp.next() != XmlPullParser.END_TAG) {
								if (xpp.getEventType() == XmlPullParser.START_TAG) {
									String fieldTag = xpp.getName();
									if (fieldTag.equals("MaterialID")) {
										MATERIALID = material(xpp);

									} else if (fieldTag.equals("MaterialCode")) {
										MATERIALCODE = material(xpp);

									} else if (fieldTag.equals("MaterialName")) {
										MATERIALNAME = material(xpp);

									} else if (fieldTag.equals("IsBOQ")) {
										ISBOQ = material(xpp);

									}

								}
							}
							// Every inserted material row gets the same fifth value "00".
							adapter.InsertMaterial(MATERIALID, MATERIALCODE,
									MATERIALNAME, ISBOQ, "00");

						}
					}
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (adapter != null)
					adapter.close();
				BaseClass.closeQuietly(fis);
			}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Text reader overloading material(), used only by that parser.
	 */
	private String material(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;
}

	/**
	 * Loads StatusDet records from /PPM/Status.xml into status while that table is empty.
	 */
	public void status() {

int status = myDbHelper.commonCount("SELECT * FROM status");

if (status > 0) {
	myDbHelper.close();
} else {
	DBAdapter adapter = null;
	FileInputStream fis = null;

	try {
	try {
		File f = new File(Environment.getExternalStorageDirectory() + "/PPM/Status.xml");
		fis = new FileInputStream(f);

		XmlPullParserFactory factory = XmlPullParserFactory
				.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new InputStreamReader(fis));
		adapter = new DBAdapter(this);
		adapter.open();

		while (xpp.next() != XmlPullParser.END_TAG) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				String recordTag = xpp.getName();
				if (recordTag.equals("StatusDet")) {
					String CheckStatusID = null, CheckStatusName = null, IsRunningStat = null;
					while (xpp.next() != XmlPullParser.END_TAG) {
						if (xpp.getEventType() == XmlPullParser.START_TAG) {
							String fieldTag = xpp.getName();

							if (fieldTag.equals("CheckStatusID")) {
								CheckStatusID = status(xpp);

							} else if (fieldTag.equals("CheckStatusName")) {
								CheckStatusName = status(xpp);

							} else if (fieldTag.equals("IsRunningStat")) {
								IsRunningStat = status(xpp);

							}

						}
					}
					adapter.Insert_status(CheckStatusID, CheckStatusName,
							IsRunningStat);

				}
			}
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (adapter != null)
			adapter.close();
		BaseClass.closeQuietly(fis);
	}
	} catch (Exception e) {
		Toast.makeText(getApplicationContext(),
				e.toString(), Toast.LENGTH_SHORT).show();
	}
}

	}

	/**
	 * Text reader shared by status() and rmstatus().
	 */
	private String status(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;
}

	/**
	 * Same record layout as status() but read from RMStatus.xml into rmstatus, using the
	 * status(xpp) reader.
	 */
	public void rmstatus() {

int rmstatus = myDbHelper.commonCount("SELECT * FROM rmstatus");

if (rmstatus > 0) {
	myDbHelper.close();
} else {
	DBAdapter adapter = null;
	FileInputStream fis = null;

	try {
	try {
		File f = new File(Environment.getExternalStorageDirectory() + "/PPM/RMStatus.xml");
		fis = new FileInputStream(f);

		XmlPullParserFactory factory = XmlPullParserFactory
				.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new InputStreamReader(fis));
		adapter = new DBAdapter(this);
		adapter.open();

		while (xpp.next() != XmlPullParser.END_TAG) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				String recordTag = xpp.getName();
				if (recordTag.equals("StatusDet")) {
					String CheckStatusID = null, CheckStatusName = null, IsRunningStat = null;
					while (xpp.next() != XmlPullParser.END_TAG) {
						if (xpp.getEventType() == XmlPullParser.START_TAG) {
							String fieldTag = xpp.getName();

							if (fieldTag.equals("CheckStatusID")) {
								CheckStatusID = status(xpp);

							} else if (fieldTag.equals("CheckStatusName")) {
								CheckStatusName = status(xpp);

							} else if (fieldTag.equals("IsRunningStat")) {
								IsRunningStat = status(xpp);

							}

						}
					}
					// Each StatusDet record becomes one rmstatus row with its three fields.
					adapter.Insert_rmstatus(CheckStatusID, CheckStatusName,
							IsRunningStat);

				}
			}
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (adapter != null)
			adapter.close();
		BaseClass.closeQuietly(fis);
	}
	} catch (Exception e) {
		Toast.makeText(getApplicationContext(),
				e.toString(), Toast.LENGTH_SHORT).show();
	}
}
	}

	/**
	 * Same record layout read from HDStatus.xml into hdstatus; the last parser MyTask code "4"
	 * runs.
	 */
	public void hdstatus() {

int hdstatus = myDbHelper.commonCount("SELECT * FROM hdstatus");

if (hdstatus > 0) {
	myDbHelper.close();
} else {
	DBAdapter adapter = null;
	FileInputStream fis = null;

	try {
	try {
		File f = new File(Environment.getExternalStorageDirectory() + "/PPM/HDStatus.xml");
		fis = new FileInputStream(f);

		XmlPullParserFactory factory = XmlPullParserFactory
				.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new InputStreamReader(fis));
		adapter = new DBAdapter(this);
		adapter.open();

		while (xpp.next() != XmlPullParser.END_TAG) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				String recordTag = xpp.getName();
				if (recordTag.equals("StatusDet")) {
					String CheckStatusID = null, CheckStatusName = null, IsRunningStat = null;
					while (xpp.next() != XmlPullParser.END_TAG) {
						if (xpp.getEventType() == XmlPullParser.START_TAG) {
							String fieldTag = xpp.getName();

							if (fieldTag.equals("CheckStatusID")) {
								CheckStatusID = hdstatus(xpp);

							} else if (fieldTag.equals("CheckStatusName")) {
								CheckStatusName = hdstatus(xpp);

							} else if (fieldTag.equals("IsRunningStat")) {
								IsRunningStat = hdstatus(xpp);

							}

						}
					}
					adapter.Insert_hdstatus(CheckStatusID, CheckStatusName,
							IsRunningStat);

				}
			}
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (adapter != null)
			adapter.close();
		BaseClass.closeQuietly(fis);
	}
	} catch (Exception e) {
		Toast.makeText(getApplicationContext(),
				e.toString(), Toast.LENGTH_SHORT).show();
	}
}
	}

	/**
	 * Text reader overloading hdstatus(), used only by that parser.
	 */
	private String hdstatus(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;	
}

	/**
	 * Reads MeterTag records from /PPM/DSMMeterRegistry.xml; unlike most parsers here it inserts
	 * whatever the table already holds, relying on the button handler to empty it first.
	 */
	public void dsmmeteregistry() {

		DBAdapter adapter = null;
		FileInputStream fis = null;

		try {
			File f = new File(Environment.getExternalStorageDirectory() + "/PPM/DSMMeterRegistry.xml");
			fis = new FileInputStream(f);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(fis));
			adapter = new DBAdapter(this);
			adapter.open();

			while (xpp.next() != XmlPullParser.END_TAG) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					String recordTag = xpp.getName();
					if (recordTag.equals("MeterTag")) {

						String MeterFormatIDPK = null, MeterFormatCode = null, MeterFormatName = null;
						while (xpp.next() != XmlPullParser.END_TAG) {
							if (xpp.getEventType() == XmlPullParser.START_TAG) {
								String fieldTag = xpp.getName();

								if (fieldTag.equals("MeterFormatIDPK")) {
									MeterFormatIDPK = dsmmeter(xpp);

								} else if (fieldTag.equals("MeterFormatCode")) {
									MeterFormatCode = dsmmeter(xpp);

								} else if (fieldTag.equals("MeterFormatName")) {
									MeterFormatName = dsmmeter(xpp);

								}

							}
						}
						// One row per MeterTag record with its three fields.
						adapter.InsertDSMeterRegistry(MeterFormatIDPK,
								MeterFormatCode, MeterFormatName);

					}
				}
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (adapter != null)
				adapter.close();
			BaseClass.closeQuietly(fis);
		}

	}

	/**
	 * Text reader for the meter registry parser.
	 */
	private String dsmmeter(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;			
}

	/**
	 * Reads RemTag records from /PPM/DisciplineRemarks.xml with no row-count check, inserting one
	 * row per record.
	 */
	public void disciplineremarks() {

		DBAdapter adapter = null;
		FileInputStream fis = null;

		try {
			File f = new File(Environment.getExternalStorageDirectory() + "/PPM/DisciplineRemarks.xml");
			fis = new FileInputStream(f);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(fis));
			adapter = new DBAdapter(this);
			adapter.open();

			while (xpp.next() != XmlPullParser.END_TAG) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					String recordTag = xpp.getName();
					if (recordTag.equals("RemTag")) {

						// A record lacking one of these fields passes null for it.
						String DisciplineName = null, Remarks = null;
						while (xpp.next() != XmlPullParser.END_TAG) {
							if (xpp.getEventType() == XmlPullParser.START_TAG) {
								String fieldTag = xpp.getName();

								if (fieldTag.equals("DisciplineName")) {
									DisciplineName = discipline(xpp);

								} else if (fieldTag.equals("Remarks")) {
									Remarks = discipline(xpp);

								}

							}
						}
						adapter.InsertDisciplineRemarks(DisciplineName,
								Remarks);

					}
				}
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (adapter != null)
				adapter.close();
			BaseClass.closeQuietly(fis);
		}

	}

	/**
	 * Text reader for the discipline remarks parser.
	 */
	private String discipline(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;	
}

	/**
	 * Loads IncTypeTag records from /PPM/IncidentType.xml into IncidentType while that table is
	 * empty.
	 */
	public void IncidentType() {

int IncidentType = myDbHelper
		.commonCount("SELECT * FROM IncidentType");

if (IncidentType > 0) {
	myDbHelper.close();
} else {
	DBAdapter adapter = null;
	FileInputStream fis = null;

	try {
	try {
		File f = new File(Environment.getExternalStorageDirectory() + "/PPM/IncidentType.xml");
		fis = new FileInputStream(f);

		XmlPullParserFactory factory = XmlPullParserFactory
				.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new InputStreamReader(fis));
		adapter = new DBAdapter(this);
		adapter.open();

		while (xpp.next() != XmlPullParser.END_TAG) {
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				String recordTag = xpp.getName();
				if (recordTag.equals("IncTypeTag")) {
					String IncidentTypeID = null, IncidentTypeName = null;
					while (xpp.next() != XmlPullParser.END_TAG) {
						if (xpp.getEventType() == XmlPullParser.START_TAG) {
							String fieldTag = xpp.getName();

							if (fieldTag.equals("IncidentTypeID")) {
								IncidentTypeID = incident(xpp);

							} else if (fieldTag.equals("IncidentTypeName")) {
								IncidentTypeName = incident(xpp);

							}

						}
					}
					adapter.Insert_IncidentType(IncidentTypeID,
							IncidentTypeName);

				}
			}
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (adapter != null)
			adapter.close();
		BaseClass.closeQuietly(fis);
	}
	} catch (Exception e) {
		Toast.makeText(getApplicationContext(),
				e.toString(), Toast.LENGTH_SHORT).show();
	}
}
}
	
	/**
	 * Text reader for the incident type parser.
	 */
	private String incident(XmlPullParser xpp) throws IOException,
	XmlPullParserException {
String result = "";
if (xpp.next() == XmlPullParser.TEXT) {
result = xpp.getText();
xpp.nextTag();
}
return result;			
}

					
	 
	 /**
	  * Leaving this body empty ignores the back key, so the close button is the way out.
	  */
	 @Override
	  public void onBackPressed() {
	  }
	 
	 /**
	  * Runs the parsers selected by binddata off the UI thread behind a non-cancelable horizontal
	  * progress dialog, and dismisses it when done.
	  */
	 class	MyTask extends	AsyncTask<String,Integer,String> 
	 {
		 /**
		  * Belongs to one task run; onPreExecute creates it and onPostExecute dismisses it.
		  */
		 ProgressDialog pDialog;
		 @Override 
		 protected void onPreExecute() 
		 {
			 super.onPreExecute();
			 pDialog = new ProgressDialog(Downloadparticularxml.this);
			 pDialog.setMax(100);
			 pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			 pDialog.setMessage("Please Wait while Downloading...");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(false);
			 pDialog.show();
		 }

		 @Override
		 protected void onProgressUpdate(Integer... values) 
		 {
			 // Values arrive as (step, last step) from publishProgress in doInBackground.
			 int progress_status 	= values[0];
			 int max 				= values[1];
			 pDialog.setIndeterminate(false);
			 pDialog.setMessage("Synchronizing Data Please Wait...");
			 // Percentage of the last step: step 2 of 3 gives 2 * 100.0 / 3 = 66.67, cast to 66.
			 pDialog.setProgress((int) ((progress_status * 100.0f) / max));
		 }

		 @Override
		 protected String doInBackground(String... arg0)
		 {
			 
			 try
			 {
			 
				 // Picks the parsers for the code set by the Yes handler; a value outside "1" to
				 // "6" runs nothing and the task only opens and closes its dialog.
				 if(binddata.equals("1"))
				 {
					 // Step 0 reports 0% before any work, step 1 runs the parser and then reports
					 // 100%.
					 for (int i = 0; i <= 1;i++)
			 		{
						 if(i==1)
						 {
							 Asset();
						 }
				 		publishProgress(i,1);
			 		}
				 
				 }
				 else if(binddata.equals("2"))
				 {
					 for (int i = 0; i <= 1;i++)
				 		{
				 		
				 			if(i==1)
				 			{
				 				Staff();
				 				
				 			}
					 		publishProgress(i,1);
				 		}
			
				 	 
				 }
				 else if(binddata.equals("3"))
				 {
					 for (int i = 0; i <= 1;i++)
				 		{
				 			if(i==1)
				 			{
				 				material();
				 			}
					 		publishProgress(i,1);
				 		}
			
				 	 
				 }
				 else if(binddata.equals("4"))
				 {
					 // Four steps, with a parser on each of steps 1 to 3, give progress values 0,
					 // 33, 66 and 100.
					 for (int i = 0; i <= 3;i++)
				 		{
				 			if(i==1)
				 			{
				 				status();
				 			}
				 			if(i==2)
				 			{
				 				rmstatus();
				 			}
				 			if(i==3)
				 			{
				 				hdstatus();
				 			}
					 		publishProgress(i,3);
				 		}
			
				 	 
				 }
				 else if(binddata.equals("5"))
				 {
					 for (int i = 0; i <= 1;i++)
				 		{
				 			if(i==1)
				 			{
				 				dsmmeteregistry();
				 			}
					 		publishProgress(i,1);
				 		}
			
				 	 
				 }
				 else if(binddata.equals("6"))
				 {
					 for (int i = 0; i <= 1;i++)
				 		{
				 			if(i==1)
				 			{
				 				disciplineremarks();
				 			}
					 		publishProgress(i,1);
				 		}
			
				 	 
				 }
				
			 }
			 catch(Exception e)
			 {
				 // Exceptions are only printed; doInBackground still returns normally, so
				 // onPostExecute closes the dialog.
				 e.printStackTrace();
			 }
			 return "";
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 super.onPostExecute(result);
			 // The dialog is dismissed only if it exists and is still on screen.
			 if (pDialog != null && pDialog.isShowing()) 
			 {
				 pDialog.dismiss();
			 }
		 }
	 }
			
	 
	 /**
	  * Takes two strings, the full file URL and the file name under /PPM; it returns null on
	  * success or the exception text on failure.
	  */
	 class DownloadFileAsync extends AsyncTask<String, String, String> {
		    
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        // Shows the shared managed dialog; several tasks queued together all show and
		        // cancel the same dialog.
		        showDialog(DIALOG_DOWNLOAD_PROGRESS);
		    }

		    @Override
		    protected String doInBackground(String... aurl) {
		        int count;

		        try {

		            // A malformed address throws here and is handled by the catch below.
		            URL url = new URL(aurl[0]);
		            URLConnection conexion = url.openConnection();
		            conexion.connect();

		            File sdcard = Environment.getExternalStorageDirectory();
		           


		            // openStream() opens its own connection for the data; the 8192-byte buffer
		            // batches reads from the network.
		            InputStream input = new BufferedInputStream(url.openStream(), 8192);


		            // FileOutputStream throws when /PPM does not exist, and the catch below turns
		            // that into a failure message.
		            OutputStream output = new FileOutputStream(sdcard.getAbsolutePath()+"/PPM/"+aurl[1]);

		            // Copy buffer: a 2500-byte file is written in chunks of 1024, 1024 and 452
		            // bytes.
		            byte data[] = new byte[1024];

		            while ((count = input.read(data)) != -1) {
		                output.write(data, 0, count);
		            }

		            output.flush();
		            output.close();
		            input.close();

		        } catch (Exception e) {
		            // Any exception ends the copy. The partly written file is removed so the
		            // parsers do not read it, and onPostExecute reports the failure.
		            new File(Environment.getExternalStorageDirectory()+"/PPM/"+aurl[1]).delete();
		            return e.toString();
		        }
		        // null marks success for onPostExecute.
		        return null;

		    }
		    /**
		     * Logs the first reported value and sets the bar to 100 whatever that value was.
		     */
		    protected void onProgressUpdate(String... progress) {
		         Log.i("Value",progress[0].toString() ); 
		         
		         mProgressDialog.setProgress(100);
		    }

		    @Override
		    protected void onPostExecute(String unused) {
		        // Cancelling closes the shared dialog when this task finishes, whether it
		        // succeeded or failed.
		        mProgressDialog.cancel();
			    // A null result means the copy finished; otherwise the exception text is appended
			    // after the failure notice.
			    tv.append(unused == null ? "\n\nFile Download Completed!" : "\n\nFile Download Failed! " + unused);
			    // Asks the media scanner to rescan the external storage root so the new file shows
			    // up to other apps.
			    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,

			            Uri.parse("file://" + Environment.getExternalStorageDirectory())));

		    }
		}
	 
	
}
