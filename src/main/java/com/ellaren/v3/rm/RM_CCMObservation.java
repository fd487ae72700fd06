/*
 * Lets a user edit the observation and root-cause text of one RM_CCM record, identified by the
 * RMCCMID extra, take pictures for it, and move on to related screens. onCreate loads the stored
 * text through DBAdapter, records the device location, and wires the buttons and a popup menu.
 * Save, back and asset details write the text back before leaving. A capture checks a per-record
 * picture limit, reserves a file path in an ONLINE or OFFLINE directory chosen by connectivity,
 * and launches the camera. onActivityResult then watermarks the returned image and stores it
 * Base64-encoded through DBAdapter, with campic and piccountStatus carrying state from launch to
 * result.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.commonfiles.Search_spinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the record identity received from the launching intent (ccmid, assetid, tagno, division,
 * userid, username) and forwards the same values to each screen it opens.
 */
public class RM_CCMObservation extends Activity{

	EditText observation;
	EditText rootcause;
	Button save;
	Button back;
	Button popup;
	/**
	 * ccmpiccount holds the Piccount value of the last row validatepicturecount returns; only the
	 * compression capture parses it into the next picture number.
	 */
	String ccmpiccount,userid,username,storeFilenameinPicturecountTable;
	String assetid,tagno,date,division,getcounts,pic;
	/**
	 * putcount is the picture limit parsed from the config table. When config is empty it keeps
	 * its earlier value, which is 0 on a fresh instance. piccount is the number compared against
	 * it.
	 */
	int putcount,piccount;
	/**
	 * Number of PictureCount rows found for this record with Type RM_CCM; the plain capture
	 * numbers the next file overcount + 1.
	 */
	int overcount;
	int configcount;
	/**
	 * campic is the full path of the file reserved for the pending capture. piccountStatus is
	 * InsertPictureCount when the record had no picture rows and UpdatePictureCount otherwise.
	 * onActivityResult reads both, so they must be set before the camera is launched.
	 */
	String campic,camdir,piccountStatus;
	/**
	 * Stays empty until onCreate reads RMCCMID from the intent extras.
	 */
	String ccmid="";
	DBAdapter myDbHelper;
	/**
	 * Bundle keys under which the record identity and the pending capture state are saved and
	 * restored.
	 */
	private static String KEY_ID="ccmid";
	private static String KEY_ASSETID="assetid";
	private static String KEY_TAGNO="tagno";
	private static String KEY_DIVISION="division";
	private static String KEY_USERID="userid";
	private static String KEY_USERNAME="username";
	private static String KEY_CAMPIC="campic";
	private static String KEY_PICCOUNTSTATUS="piccountStatus";
	private static String KEY_storeFilenameinPicturecountTable="storeFilenameinPicturecountTable";
	
	/**
	 * Request code for every camera launch; onActivityResult acts only on results that carry it.
	 */
	int Photo_code = 100;
	int Photo_code1 = 0;
	private ProgressDialog pDialog;
	
	/**
	 * Hidden view used as a holding place: onActivityResult puts the watermarked bitmap in it and
	 * then reads it back for encoding.
	 */
	ImageView imgView_take_photo_compression_source;
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the fields saved by onSaveInstanceState, so a result that arrives after the
		// activity was recreated behind the camera app still finds campic and piccountStatus.
		ccmid=savedInstanceState.getString(KEY_ID);
		assetid=savedInstanceState.getString(KEY_ASSETID);
		tagno=savedInstanceState.getString(KEY_TAGNO);
		division=savedInstanceState.getString(KEY_DIVISION);
		userid=savedInstanceState.getString(KEY_USERID);
		username=savedInstanceState.getString(KEY_USERNAME);
		campic=savedInstanceState.getString(KEY_CAMPIC);
		piccountStatus=savedInstanceState.getString(KEY_PICCOUNTSTATUS);
		storeFilenameinPicturecountTable=savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
		// A new dialog is built but not shown, because onPause sets the field to null.
		pDialog = new ProgressDialog(RM_CCMObservation.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		super.onRestoreInstanceState(savedInstanceState);
	}	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only these String fields are saved. The int counters such as putcount and overcount
		// start at 0 again after recreation.
		outState.putString(KEY_ID, ccmid);
		outState.putString(KEY_ASSETID, assetid);
		outState.putString(KEY_TAGNO, tagno);
		outState.putString(KEY_DIVISION, division);
		outState.putString(KEY_USERID, userid);
		outState.putString(KEY_USERNAME, username);
		outState.putString(KEY_CAMPIC, campic);
		outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
		outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}

	@Override
	protected void onRestart() {
		
		super.onRestart();

	}



	

	@Override
	protected void onResume() {
	
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onPause() {
		// Dismissing and dropping the dialog on pause means none stays showing over a paused
		// screen; showDialog creates a fresh one when needed.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		
		pDialog = null;
		
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rm__ccmobservation);
	
		// getExtras is used without a null check, so this screen requires its launching intent to
		// carry the extras. Every outgoing intent below sends the same keys on.
		Intent intent=getIntent();
	    Bundle bundle = intent.getExtras();
		ccmid=bundle.getString("RMCCMID");
		assetid=bundle.getString("ASSETID");
		tagno=bundle.getString("TAGNO");
		username=bundle.getString("USERNAME");
		division=bundle.getString("DIVISION");
		userid=bundle.getString("USERID");
		observation=(EditText)findViewById(R.id.ccmcurrect);
		rootcause=(EditText)findViewById(R.id.ccmcarried);
		save= (Button)findViewById(R.id.ccmcurrectdone);
		back= (Button)findViewById(R.id.ccmcurrectback);
		popup=(Button)findViewById(R.id.ccmpopupmenu);
		imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
		// The view stays invisible; it only holds the captured bitmap between watermarking and
		// encoding.
		imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
		
		// Supplies the ONLINE and OFFLINE picture directories used when a capture path is built.
		_baseClass = new BaseClass();
		
		// Built once here and shown by the popup button; its items are handled by the listener set
		// further down.
		final PopupMenu popupmenu = new PopupMenu(this, popup);
		popupmenu.inflate(R.menu.popupccmobservation);
		
		
		myDbHelper=new DBAdapter(RM_CCMObservation.this);
		
		
		// Opens the database before the first query. The click handlers call open again before
		// they write.
		myDbHelper.open();
		Cursor ccmobservation =myDbHelper.getRMCCMWODetails(ccmid);
		  // When several rows come back, the loop leaves the last row's values in the two fields.
		  // An empty cursor leaves both fields blank.
		  if(ccmobservation.moveToFirst())
	       {    
			    do
			    {   
			    	observation.setText(ccmobservation.getString(ccmobservation.getColumnIndex("Observation")));
			    	rootcause.setText(ccmobservation.getString(ccmobservation.getColumnIndex("RootCause")));
			       }while(ccmobservation.moveToNext());
	       }
		  ccmobservation.close();
		  // Each time the screen is created, the location is stored against this record under the
		  // type rmccm. If no location is available, the settings prompt is shown and nothing is
		  // stored.
		  GPSTracker gps = new GPSTracker(RM_CCMObservation.this);
		  if (gps.canGetLocation()) {
			  double latitude = gps.getLatitude();   
			  double longitude = gps.getLongitude(); 
		          
		          myDbHelper.updateLocation(ccmid,"rmccm", String.valueOf(latitude),String.valueOf(longitude));
		         
		      } else {
		    	  gps.showSettingsAlert();
		      }
		  
		  
		  
		observation.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
	
				// String.matches must match the whole text, so this clears the field only when its
				// entire text is exactly null; longer text such as nullable is kept.
				if(observation.getText().toString().matches("^null"))
				{
					observation.setText("");
				}
				// Any text that starts with a space is wiped entirely, so typing a space first
				// clears the field. The setText call fires this watcher again with empty text,
				// which passes both checks and stops there.
				if(s.toString().startsWith(" "))
				{
					observation.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Applies the same two clearing rules as the observation watcher, to the root-cause field.
		rootcause.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
	
				if(rootcause.getText().toString().matches("^null"))
				{
					rootcause.setText("");
				}
				if(s.toString().startsWith(" "))
				{
					rootcause.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		       
		// Save requires the picture check to pass, writes the text, then chooses the next screen
		// by whether the record has checkpoint rows.
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			try
			{			
				
				// When check_takenpicture_sizeIsZero reports true for this record, nothing is
				// saved and the user is sent to the change-picture popup.
				boolean currentpicturestatus=myDbHelper.check_takenpicture_sizeIsZero(ccmid, "RM_CCM");
				if(currentpicturestatus)
				{
					doDisplayToastMsg("Kindly Check all Pictures(s) Using Change Picture pop up ");
					return;
				}
				
				
				String observation1=observation.getText().toString();
				String rootcause1=rootcause.getText().toString();				
				
			// Single quotes are removed before the write, so for example can't is stored as cant.
			observation1=observation1.replaceAll("'", "");
			rootcause1=rootcause1.replaceAll("'", "");
			myDbHelper.open();
			myDbHelper.rmupdatecorrectaction(observation1, rootcause1, ccmid,userid);
			
			// ccmid is inserted without quotes here, unlike in the PictureCount queries further
			// down.
			String ccm = "select * from rmccmcheckpointdetails where ComplaintID="+ccmid;
			
		    int ccamb = myDbHelper.commonCount(ccm);
			
			// With no checkpoint rows the next screen is RM_CCMSecondaryEmp, otherwise
			// RM_CCMCheckPoints. Both receive the same six extras, and this activity finishes.
			if(ccamb==0)
				{
					
					Intent myintent=new Intent(RM_CCMObservation.this,RM_CCMSecondaryEmp.class);
					myintent.putExtra("RMCCMID", ccmid);
					myintent.putExtra("DIVISION", division);
					myintent.putExtra("USERID", userid);
					myintent.putExtra("ASSETID",assetid);
					myintent.putExtra("USERNAME", username);
					myintent.putExtra("TAGNO", tagno);
					startActivity(myintent);
					finish();
					
					
				}
			else 
				{
				
				Intent myintent=new Intent(RM_CCMObservation.this,RM_CCMCheckPoints.class);
				myintent.putExtra("RMCCMID", ccmid);
				myintent.putExtra("DIVISION", division);
				myintent.putExtra("USERID", userid);
				myintent.putExtra("ASSETID",assetid);
				myintent.putExtra("USERNAME", username);
				myintent.putExtra("TAGNO", tagno);
				startActivity(myintent);
				finish();
				}
			
			}catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			}
			}
		});
		
		// The button only opens the popup menu; all the actions run in the menu item listener.
		popup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupmenu.show();
			}
		});
			       
		// Each item either starts a capture or opens another screen. Only asset details saves the
		// text and finishes this activity; the other screens open on top of it.
		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				
				switch (item.getItemId()) {
				
				case R.id.ccmpopuptakepicture:
					
					try 
					{
						String Query=null; 
						// Connectivity only chooses the directory: when connected the path uses
						// getPath ONLINE, otherwise OFFLINE. The limit and numbering steps are the
						// same in both branches.
						ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeInfo=null;
						if(connectivityManager!=null)
						{
							 activeInfo = connectivityManager.getActiveNetworkInfo();
						}
						if (activeInfo != null && activeInfo.isConnected()) 
						{
							
							// When config has any entry, the limit comes from the last row
							// getcountfromlocal returns. Otherwise Numberworkorderpic is given 1
							// and putcount keeps its current value.
							configcount=myDbHelper.commonCount("select count from config");
							if(configcount>0)
							{
								
					            Cursor cursor=myDbHelper.getcountfromlocal();
					            if (cursor.moveToFirst())
					    		 {  
					    			 do
					    			 {
					    				 getcounts=cursor.getString(cursor.getColumnIndex("count"));
					    			 }while (cursor.moveToNext());
					    		 }
					    		 cursor.close();
								  
								 // A null or non-numeric count, including an empty cursor that
								 // leaves getcounts unset, makes parseInt throw. The outer catch
								 // then shows the exception and the camera is not launched.
								 putcount=Integer.parseInt(getcounts);
								}
							else
							{
								myDbHelper.Numberworkorderpic("1");
							}
							
							// Counts the picture rows already stored for this record. Zero means a
							// first picture, which is always numbered 1 and skips the limit check.
							Query="SELECT * from PictureCount where Type='RM_CCM' and  Ids='" + ccmid + "'";
							overcount = myDbHelper.commonCount(Query);
							 if(overcount>0)
							 {
								 Cursor cursor=myDbHelper.validatepicturecount(ccmid, "RM_CCM");
								 if (cursor.moveToFirst())
								 {  
					    			 do
					    			 {
					    				 pic=cursor.getString(cursor.getColumnIndex("Piccount"));
					    			 }while (cursor.moveToNext());
					    		 }
					    		 cursor.close();
								 piccount=overcount;
								 // Worked case: with a limit of 5 and 5 stored rows, the toast
								 // shows and no file is reserved; with 2 rows, the next file is
								 // number 3. While putcount is still 0, any stored row counts as
								 // exceeded.
								 if(piccount>=putcount)
									{
									Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
									}
								 else
									{
								 // Set before the launch so that onActivityResult takes the update
								 // branch.
								 piccountStatus="UpdatePictureCount";
									cursor=myDbHelper.validatepicturecount(ccmid, "RM_CCM");
									if (cursor.moveToFirst())
									{  
						    			 do
						    			 {
						    				 ccmpiccount=cursor.getString(cursor.getColumnIndex("Piccount"));
						    			 }while (cursor.moveToNext());
						    		 }
						    		 cursor.close();
									
									camdir = _baseClass.getPath("ONLINE");
									SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
									String date = df.format(new Date());
									// The path is directory + date as MM-dd-yy + I + ccmid + I +
									// RMCCM_ + number + .jpg. For ccmid 42 and 2 stored rows it
									// ends in I42IRMCCM_3.jpg, and the same string is kept in
									// storeFilenameinPicturecountTable.
									campic = camdir + date + "I" + ccmid + "I"
										+ "RMCCM_" + String.valueOf(overcount+1)+".jpg";
									storeFilenameinPicturecountTable = camdir + date + "I" + ccmid + "I"
										+ "RMCCM_" + String.valueOf(overcount+1)+".jpg";
								 File file = new File(campic);
									try {
										// createNewFile reserves the path. If the file already
										// exists, it returns false without throwing and the
										// capture goes ahead.
										file.createNewFile();

										Uri outputFileUri = Uri.fromFile(file);
										Intent cameraIntent = new Intent(
												android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

										// The capture intent carries no extras, so the camera
										// returns its image in the result's data extra, which
										// onActivityResult reads.
										startActivityForResult(cameraIntent, Photo_code);

									} catch (Exception e) {
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
									}
									}
							 }
							 else
							 {
								 // No rows yet: the capture is marked for insertion and named
								 // RMCCM_1.jpg.
								 piccountStatus="InsertPictureCount";
								 								
								 camdir = _baseClass.getPath("ONLINE");
								 SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
								 String date = df.format(new Date());
								 campic = camdir + date + "I" + ccmid + "I"
											+ "RMCCM_1.jpg";
									storeFilenameinPicturecountTable = camdir + date + "I" + ccmid + "I"
											+ "RMCCM_1.jpg";
									File file = new File(campic);
									try {
										file.createNewFile();

										Uri outputFileUri = Uri.fromFile(file);
										Intent cameraIntent = new Intent(
												android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

										startActivityForResult(cameraIntent, Photo_code);

									} catch (Exception e) {
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
									}
							 }
								
				

						} else 
						{
							// Offline branch: the limit and numbering match the connected branch,
							// but files are reserved under getPath OFFLINE.
							configcount=myDbHelper.commonCount("select count from config");
							if(configcount>0)
							{
								
								 Cursor cursor=myDbHelper.getcountfromlocal();
						          if (cursor.moveToFirst())
						    		 {  
						    			 do
						    			 {
						    				 getcounts=cursor.getString(cursor.getColumnIndex("count"));
						    			 }while (cursor.moveToNext());
						    		 }
						    		 cursor.close();
									
									 putcount=Integer.parseInt(getcounts);
								}
							else
							{
								myDbHelper.Numberworkorderpic("1");
							}
							Query="SELECT * from PictureCount where Type='RM_CCM' and  Ids='" + ccmid + "'";
							overcount = myDbHelper.commonCount(Query);
							 if(overcount>0)
							 {
								 Cursor cursor=myDbHelper.validatepicturecount(ccmid, "RM_CCM");
								 if (cursor.moveToFirst())
								 {  
					    			 do
					    			 {
					    				 pic=cursor.getString(cursor.getColumnIndex("Piccount"));
					    			 }while (cursor.moveToNext());
					    		 }
					    		 cursor.close();
								 piccount=overcount;
								 if(piccount>=putcount)
									{
									Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
									}
								 else
									{
								 piccountStatus="UpdatePictureCount";
									cursor=myDbHelper.validatepicturecount(ccmid, "RM_CCM");
									if (cursor.moveToFirst())
									{  
						    			 do
						    			 {
						    				 ccmpiccount=cursor.getString(cursor.getColumnIndex("Piccount"));
						    			 }while (cursor.moveToNext());
						    		 }
						    		 cursor.close();
								 
								 camdir = _baseClass.getPath("OFFLINE");
								 SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
								 String date = df.format(new Date());
								 campic = camdir + date + "I" + ccmid + "I"
											+ "RMCCM_" + String.valueOf(overcount+1)+".jpg";
									storeFilenameinPicturecountTable = camdir + date + "I" + ccmid + "I"
											+ "RMCCM_" + String.valueOf(overcount+1)+".jpg";
								 File file = new File(campic);
									try {
										file.createNewFile();
		
										Uri outputFileUri = Uri.fromFile(file);
										Intent cameraIntent = new Intent(
												android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		
										startActivityForResult(cameraIntent, Photo_code);
		
									} catch (Exception e) {
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
									}
									}
							 }
							 else
							 {
								 piccountStatus="InsertPictureCount";
								 								
								 camdir = _baseClass.getPath("OFFLINE");
								 SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
								 String date = df.format(new Date());
								 campic = camdir + date + "I" + ccmid + "I"
											+ "RMCCM_1.jpg";
									storeFilenameinPicturecountTable = camdir + date + "I" + ccmid + "I"
											+ "RMCCM_1.jpg";
									File file = new File(campic);
									try {
										file.createNewFile();
		
										Uri outputFileUri = Uri.fromFile(file);
										Intent cameraIntent = new Intent(
												android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		
										startActivityForResult(cameraIntent, Photo_code);
		
									} catch (Exception e) {
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
									}
							 }
						}
					} catch (Exception ex) {
						Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
					}
					
					break;
				// Opens RM_CCM_ChangePicture only when this record has stored picture rows.
				// Otherwise a dialog offers to start a capture through call_TakePicture.
				case R.id.ccmpopupchangepicture:
					try
					{
						String check = "SELECT * from PictureCount where Type='RM_CCM' and  Ids='" + ccmid + "'";
						int count = myDbHelper.commonCount(check);
						if (count > 0)
						{
							Intent myintent=new Intent(RM_CCMObservation.this,RM_CCM_ChangePicture.class);
							myintent.putExtra("TYPE", "RM_CCM");
							myintent.putExtra("RMCCMID", ccmid);
							startActivity(myintent);
						}
						else
						{
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(RM_CCMObservation.this);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("No Picture Available !!! Take Photo");
							alertDialog.setPositiveButton("Take Photo", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									call_TakePicture();
								 }
						   });
						   alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								 dialog.cancel();
								 }
						   });
						   alertDialog.show();
						}
					}
					catch (Exception e)
					{
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}
					
					break;
				// The text is written first because this activity finishes; Assetdetails receives
				// FORBACK set to RM_CCM.
				case R.id.ccmpopupassetdetails:
											
					String observation1=observation.getText().toString();
					String rootcause1=rootcause.getText().toString();			
					
				observation1=observation1.replaceAll("'", "");
				rootcause1=rootcause1.replaceAll("'", "");
				myDbHelper.open();
				myDbHelper.rmupdatecorrectaction(observation1, rootcause1, ccmid,userid);
					
					Intent myintent=new Intent(RM_CCMObservation.this,Assetdetails.class);
					myintent.putExtra("RMCCMID", ccmid);
					myintent.putExtra("FORBACK", "RM_CCM");
					myintent.putExtra("ASSETID",assetid);
					myintent.putExtra("TAGNO", tagno);
					myintent.putExtra("DIVISION", division);
					myintent.putExtra("USERID", userid);
					myintent.putExtra("USERNAME", username);
					startActivity(myintent);
					finish();
					
					break;
				// Material request, general invoice and occupant sign open their screens without
				// saving the text or finishing, so going back shows this screen as it was left.
				case R.id.ccmpopupmaterialrequest:
					
					Intent iMR=new Intent(RM_CCMObservation.this,RM_CCMMaterialrequest.class);
					iMR.putExtra("RMCCMID", ccmid);
					iMR.putExtra("DIVISION", division);
					iMR.putExtra("USERID", userid);
					iMR.putExtra("TAGNO", tagno);
					iMR.putExtra("ASSETID",assetid);
					iMR.putExtra("USERNAME", username);
					startActivity(iMR);
					break;
					
				case R.id.rmccmpopup_generalinvoice:
					
					
					Intent ccmi=new Intent(RM_CCMObservation.this,Search_spinner.class);
					ccmi.putExtra("RMCCMID", ccmid);
					ccmi.putExtra("ASSETID",assetid);
					ccmi.putExtra("TAGNO", tagno);
					ccmi.putExtra("DIVISION", division);
					ccmi.putExtra("USERID", userid);
					ccmi.putExtra("USERNAME", username);
					startActivity(ccmi);
					
					break;
					
				case R.id.ccmpopupoccupantsign:
					
					Intent y=new Intent(RM_CCMObservation.this,RM_CCMOccupantSign.class);
					y.putExtra("RMCCMID", ccmid);
					y.putExtra("USERID", userid);					
					
					startActivity(y);
					
					break;
					
					
				case R.id.popuptakephotowithcompression:
					call_TakePicture_compression_mode();
					break;	
					
				}


				return false;
			}
		});
		
		// Saves the text the same way as save, but skips the picture check, then returns to
		// RM_CCMDetails.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String observation1=observation.getText().toString();
				String rootcause1=rootcause.getText().toString();	
				myDbHelper.open();
			observation1=observation1.replaceAll("'", "");
			rootcause1=rootcause1.replaceAll("'", "");
			myDbHelper.rmupdatecorrectaction(observation1, rootcause1, ccmid,userid);
			
			Intent myintent=new Intent(RM_CCMObservation.this,RM_CCMDetails.class);
			myintent.putExtra("RMCCMID", ccmid);
			myintent.putExtra("ASSETID",assetid);
			myintent.putExtra("DIVISION", division);
			myintent.putExtra("USERID", userid);
			myintent.putExtra("USERNAME", username);
			myintent.putExtra("TAGNO", tagno);
			startActivity(myintent);
			finish();
			// overridePendingTransition applies to the transition just requested, so it has to
			// follow startActivity and finish.
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		
	
}
	
	/**
	 * Uses the same limit check, numbering and camera launch as the take-picture menu item; the
	 * Take Photo button of the change-picture dialog calls it.
	 */
	public void call_TakePicture() {
		try {
			String Query = null;
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any exception, whether from the connectivity lookup, the limit parse or a database
			// call, lands in the outer catch and is shown as a toast.
			NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
			if (activeInfo != null && activeInfo.isConnected()) {
				configcount = myDbHelper
						.commonCount("select count from config");
				if (configcount > 0) {

					Cursor cursor = myDbHelper.getcountfromlocal();
					if (cursor.moveToFirst()) {
						do {
							getcounts = cursor.getString(cursor
									.getColumnIndex("count"));
						} while (cursor.moveToNext());
					}
					cursor.close();

					putcount = Integer.parseInt(getcounts);
				} else {
					myDbHelper.Numberworkorderpic("1");
				}

				Query = "SELECT * from PictureCount where Type='RM_CCM' and  Ids='"
						+ ccmid + "'";
				overcount = myDbHelper.commonCount(Query);
				if (overcount > 0) {
					Cursor cursor = myDbHelper.validatepicturecount(ccmid, "RM_CCM");
					if (cursor.moveToFirst()) {
						do {
							pic = cursor.getString(cursor
									.getColumnIndex("Piccount"));
						} while (cursor.moveToNext());
					}
					cursor.close();
					piccount = overcount;
					if (piccount >= putcount) {
						Toast.makeText(getApplicationContext(),
								"Picture Count Exceeded ", Toast.LENGTH_SHORT)
								.show();
					} else {
						piccountStatus = "UpdatePictureCount";
						cursor = myDbHelper.validatepicturecount(ccmid,
								"RM_CCM");
						if (cursor.moveToFirst()) {
							do {
								ccmpiccount = cursor.getString(cursor
										.getColumnIndex("Piccount"));
							} while (cursor.moveToNext());
						}
						cursor.close();

						camdir = _baseClass.getPath("ONLINE");
						SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
						String date = df.format(new Date());
						campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
								+ String.valueOf(overcount + 1) + ".jpg";
						storeFilenameinPicturecountTable = camdir + date + "I"
								+ ccmid + "I" + "RMCCM_"
								+ String.valueOf(overcount + 1) + ".jpg";
						File file = new File(campic);
						try {
							file.createNewFile();

							Uri outputFileUri = Uri.fromFile(file);
							Intent cameraIntent = new Intent(
									android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

							startActivityForResult(cameraIntent, Photo_code);

						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									e.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					piccountStatus = "InsertPictureCount";

					camdir = _baseClass.getPath("ONLINE");
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					String date = df.format(new Date());
					campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
							+ String.valueOf(1) + ".jpg";
					storeFilenameinPicturecountTable = camdir + date + "I"
							+ ccmid + "I" + "RMCCM_" + String.valueOf(1)
							+ ".jpg";
					File file = new File(campic);
					try {
						file.createNewFile();

						Uri outputFileUri = Uri.fromFile(file);
						Intent cameraIntent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(cameraIntent, Photo_code);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Offline branch, identical to the connected branch except that files go under
				// getPath OFFLINE.
				configcount = myDbHelper.commonCount("select count from config");
				if (configcount > 0) {

					Cursor cursor = myDbHelper.getcountfromlocal();
					if (cursor.moveToFirst()) {
						do {
							getcounts = cursor.getString(cursor
									.getColumnIndex("count"));
						} while (cursor.moveToNext());
					}
					cursor.close();

					putcount = Integer.parseInt(getcounts);
				} else {
					myDbHelper.Numberworkorderpic("1");
				}

				Query = "SELECT * from PictureCount where Type='RM_CCM' and  Ids='"
						+ ccmid + "'";
				overcount = myDbHelper.commonCount(Query);
				if (overcount > 0) {
					Cursor cursor = myDbHelper.validatepicturecount(ccmid, "RM_CCM");
					if (cursor.moveToFirst()) {
						do {
							pic = cursor.getString(cursor
									.getColumnIndex("Piccount"));
						} while (cursor.moveToNext());
					}
					cursor.close();
					piccount = overcount;
					if (piccount >= putcount) {
						Toast.makeText(getApplicationContext(),
								"Picture Count Exceeded ", Toast.LENGTH_SHORT)
								.show();
					} else {
						piccountStatus = "UpdatePictureCount";
						cursor = myDbHelper.validatepicturecount(ccmid,
								"RM_CCM");
						if (cursor.moveToFirst()) {
							do {
								ccmpiccount = cursor.getString(cursor
										.getColumnIndex("Piccount"));
							} while (cursor.moveToNext());
						}
						cursor.close();

						camdir = _baseClass.getPath("OFFLINE");
						SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
						String date = df.format(new Date());
						campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
								+ String.valueOf(overcount + 1) + ".jpg";
						storeFilenameinPicturecountTable = camdir + date + "I"
								+ ccmid + "I" + "RMCCM_"
								+ String.valueOf(overcount + 1) + ".jpg";
						File file = new File(campic);
						try {
							file.createNewFile();

							Uri outputFileUri = Uri.fromFile(file);
							Intent cameraIntent = new Intent(
									android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

							startActivityForResult(cameraIntent, Photo_code);

						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									e.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					piccountStatus = "InsertPictureCount";

					camdir = _baseClass.getPath("OFFLINE");
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					String date = df.format(new Date());
					campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
							+ String.valueOf(1) + ".jpg";
					storeFilenameinPicturecountTable = camdir + date + "I"
							+ ccmid + "I" + "RMCCM_" + String.valueOf(1)
							+ ".jpg";
					File file = new File(campic);
					try {
						file.createNewFile();

						Uri outputFileUri = Uri.fromFile(file);
						Intent cameraIntent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(cameraIntent, Photo_code);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), ex.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
/**
 * Created in onCreate. The capture methods call getPath on it, so they must not run before
 * onCreate.
 */
BaseClass _baseClass; // to use dynamic path.

/**
 * Capture variant used by the compression menu item. It differs from call_TakePicture in how it
 * numbers pictures and how it names the stored file.
 */
public void call_TakePicture_compression_mode() {
	try {
		String Query = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isConnected()) {
			configcount = myDbHelper
					.commonCount("select count from config");
			if (configcount > 0) {

				Cursor cursor = myDbHelper.getcountfromlocal();
				if (cursor.moveToFirst()) {
					do {
						getcounts = cursor.getString(cursor
								.getColumnIndex("count"));
					} while (cursor.moveToNext());
				}
				cursor.close();

				putcount = Integer.parseInt(getcounts);
			} else {
				myDbHelper.Numberworkorderpic("1");
			}

			Query = "SELECT * from PictureCount where Type='RM_CCM' and  Ids='"
					+ ccmid + "'";
			overcount = myDbHelper.commonCount(Query);
			if (overcount > 0) {
				Cursor cursor = myDbHelper.validatepicturecount(ccmid, "RM_CCM");
				if (cursor.moveToFirst()) {
					do {
						pic = cursor.getString(cursor
								.getColumnIndex("Piccount"));
					} while (cursor.moveToNext());
				}
				cursor.close();
				// Unlike call_TakePicture, the limit is compared with the Piccount value of the
				// last row rather than the row count. A null or non-numeric Piccount throws and
				// ends in the outer catch.
				piccount = Integer.parseInt(pic);
				if (piccount >= putcount) {
					Toast.makeText(getApplicationContext(),
							"Picture Count Exceeded ", Toast.LENGTH_SHORT)
							.show();
				} else {
					piccountStatus = "UpdatePictureCount";
					cursor = myDbHelper.validatepicturecount(ccmid,
							"RM_CCM");
					if (cursor.moveToFirst()) {
						do {
							ccmpiccount = cursor.getString(cursor
									.getColumnIndex("Piccount"));
						} while (cursor.moveToNext());
					}
					cursor.close();

					camdir = _baseClass.getPath("ONLINE");
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					String date = df.format(new Date());
					// The number is Piccount + 1, not row count + 1. For Piccount 3 the file is
					// RMCCM_4.jpg, and a limit of 3 would already have stopped the capture above.
					campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
							+ String.valueOf(Integer.parseInt(ccmpiccount) + 1)
							+ ".jpg";
					// This stored name has no directory prefix, while the plain picture paths
					// store the full path.
					storeFilenameinPicturecountTable = date + "I" + ccmid
							+ "I" + "RMCCM_"
							+ String.valueOf(Integer.parseInt(ccmpiccount) + 1)
							+ ".jpg";
					File file = new File(campic);
					try {
						file.createNewFile();
						Uri outputFileUri = Uri.fromFile(file);
						Intent cameraIntent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(cameraIntent, Photo_code);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// First picture: the file is RMCCM_1.jpg, and the stored name again holds only the
				// date, the ids and the number.
				piccountStatus = "InsertPictureCount";

				camdir = _baseClass.getPath("ONLINE");
				SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
				String date = df.format(new Date());
				campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
						+ String.valueOf(1) + ".jpg";
				storeFilenameinPicturecountTable = date + "I" + ccmid + "I"
						+ "RMCCM_" + String.valueOf(1) + ".jpg";
				File file = new File(campic);
				try {
					file.createNewFile();
					Uri outputFileUri = Uri.fromFile(file);
					Intent cameraIntent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

					startActivityForResult(cameraIntent, Photo_code);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							e.toString(), Toast.LENGTH_SHORT).show();
				}
			}

		} else {
			// Offline branch of the compression capture, identical except for the OFFLINE
			// directory.
			configcount = myDbHelper.commonCount("select count from config");
			if (configcount > 0) {

				Cursor cursor = myDbHelper.getcountfromlocal();
				if (cursor.moveToFirst()) {
					do {
						getcounts = cursor.getString(cursor
								.getColumnIndex("count"));
					} while (cursor.moveToNext());
				}
				cursor.close();

				putcount = Integer.parseInt(getcounts);
			} else {
				myDbHelper.Numberworkorderpic("1");
			}
			Query = "SELECT * from PictureCount where Type='RM_CCM' and  Ids='"
					+ ccmid + "'";
			overcount = myDbHelper.commonCount(Query);
			if (overcount > 0) {
				Cursor cursor = myDbHelper.validatepicturecount(ccmid, "RM_CCM");
				if (cursor.moveToFirst()) {
					do {
						pic = cursor.getString(cursor
								.getColumnIndex("Piccount"));
					} while (cursor.moveToNext());
				}
				cursor.close();
				piccount = Integer.parseInt(pic);
				if (piccount >= putcount) {
					Toast.makeText(getApplicationContext(),
							"Picture Count Exceeded ", Toast.LENGTH_SHORT)
							.show();
				} else {
					piccountStatus = "UpdatePictureCount";
					cursor = myDbHelper.validatepicturecount(ccmid,
							"RM_CCM");
					if (cursor.moveToFirst()) {
						do {
							ccmpiccount = cursor.getString(cursor
									.getColumnIndex("Piccount"));
						} while (cursor.moveToNext());
					}
					cursor.close();

					camdir = _baseClass.getPath("OFFLINE");
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					String date = df.format(new Date());
					campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
							+ String.valueOf(Integer.parseInt(ccmpiccount) + 1)
							+ ".jpg";
					storeFilenameinPicturecountTable = date + "I" + ccmid
							+ "I" + "RMCCM_"
							+ String.valueOf(Integer.parseInt(ccmpiccount) + 1)
							+ ".jpg";
					File file = new File(campic);
					try {
						file.createNewFile();
						Uri outputFileUri = Uri.fromFile(file);
						Intent cameraIntent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(cameraIntent, Photo_code);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				piccountStatus = "InsertPictureCount";

				camdir = _baseClass.getPath("OFFLINE");
				SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
				String date = df.format(new Date());
				campic = camdir + date + "I" + ccmid + "I" + "RMCCM_"
						+ String.valueOf(1) + ".jpg";
				storeFilenameinPicturecountTable = date + "I" + ccmid + "I"
						+ "RMCCM_" + String.valueOf(1) + ".jpg";
				File file = new File(campic);
				try {
					file.createNewFile();
					Uri outputFileUri = Uri.fromFile(file);
					Intent cameraIntent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

					startActivityForResult(cameraIntent, Photo_code);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	} catch (Exception ex) {
		Toast.makeText(getApplicationContext(), ex.toString(),
				Toast.LENGTH_SHORT).show();
	}
}
	
	/**
	 * Returning false means no options menu is shown; the screen's actions sit in the popup menu
	 * instead.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    return false;
	}
	
	 /**
	  * No options items are handled, and every selection is reported as consumed.
	  */
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    }
	    return true;
	}
		
		
	/**
	 * Formats the current time as day-month-year with 24-hour time; onActivityResult stamps this
	 * text on each captured picture.
	 */
	private String getCurrentDat() {
		   SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		   Calendar c1 = Calendar.getInstance();
		   long t= c1.getTimeInMillis();
		   return s.format(c1.getTime());
		} 
		
/**
 * Copies src into a new ARGB_8888 bitmap of the same size and draws the text in red at size 10,
 * with its baseline at x 8, y 250, or just above the bottom edge on a shorter bitmap, so the text
 * stays inside it. The source bitmap is left unchanged.
 */
public static Bitmap GeTmarkNew(Bitmap src, String watermark) {
		    
		 Time t = new Time();
		 t.setToNow();
		    
		    int w = src.getWidth();
		    int h = src.getHeight();
		    // A bitmap created with a size and a config is mutable, which lets the Canvas draw on
		    // it whatever config src had.
		    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(result);
		    Paint paint = new Paint();
		    paint.setDither(true);
		    paint.setFilterBitmap(true);
		    // The source and destination rectangles have the same size, so the source is copied
		    // without scaling.
		    canvas.drawBitmap(src, new Rect(0,0,src.getWidth(),src.getHeight()), new Rect(0,0,w,h), paint);
		     
		    Typeface tf = Typeface.create("", Typeface.NORMAL);
		    paint.setColor(Color.RED);
		    paint.setTypeface(tf);
		    paint.setTextSize(10);
		    // For a thumbnail 120 pixels high, 250 is the larger value, so the baseline sits at
		    // 120 minus the descent. A 300-pixel-high bitmap keeps it at 250.
		    canvas.drawText(watermark, 8, Math.min(250, h - paint.descent()), paint);      
		    canvas.save();
		    canvas.restore();
		    return result;
		}
	
	/**
	 * Does nothing when the field is null, as after onPause, or when the dialog is already hidden.
	 */
	private void dismissDialog() {
	    if (pDialog != null && pDialog.isShowing()) {
	        pDialog.dismiss();
	    }
	}

	/*******
     * To show the Progress Dialog
     ******/
    private void showDialog() {
    	// Builds a new non-cancellable spinner on each call and replaces whatever the field held.
    	pDialog = new ProgressDialog(RM_CCMObservation.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
    }
	
	/**
	 * Acts only on results carrying Photo_code; other request codes pass through untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			
			
			// A cancelled capture deletes the file reserved for it, so the next attempt can reuse
			// the same number.
			if (requestCode == Photo_code && resultCode == RESULT_CANCELED) 
			{
				File f = new File(campic);
				f.delete();
				
			}
			else if (requestCode == Photo_code && resultCode == RESULT_OK) 
			{
				
				// piccountStatus comes from the capture launch or the restored state. If it is
				// null, this call throws and the outer catch shows the exception.
				if(piccountStatus.equalsIgnoreCase("InsertPictureCount"))
				{
					File imagePathFile = new File(campic);
					// The watermarked capture is shown only when the file at campic exists. Every
					// picture path creates that file before launch.
					if(imagePathFile.exists())
					{
						imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
						// The data extra holds the small bitmap the camera returns when the intent
						// asks for no output location.
						Bitmap src_img = (Bitmap) data.getExtras().get("data");
						Bitmap bit = GeTmarkNew(src_img, getCurrentDat());
						imgView_take_photo_compression_source.setImageBitmap(bit);
					}
					
					imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
					
					// The bitmap is read back from the view. If nothing was ever set there, the
					// drawable is null, this line throws outside the inner try, and the outer
					// catch reports it.
					Bitmap getthebitmap =((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();
					try 
					{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Only the watermarked thumbnail's pixels are encoded, at full JPEG
						// quality; the reserved file itself is never read.
						getthebitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						String baseini = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
						String filetoupload = imagePathFile.getName();
						// Both the insert and the update branch add a new row through the same
						// helper, with the encoded JPEG's length as the size value. The reserved file is then
						// deleted, so the database row is the only copy of the picture.
						myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,"RM_CCM",filetoupload, baseini,String.valueOf(baos.size()));
						imagePathFile.delete();
					}
					catch(Exception e)
					{
						Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();
					}
					
					
					
					
				}
				else if(piccountStatus.equalsIgnoreCase("UpdatePictureCount"))
				{
					
					// Repeats the insert branch step for step; the status only records which case
					// launched the camera.
					File imagePathFile = new File(campic);
					if(imagePathFile.exists())
					{
						imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
						Bitmap src_img = (Bitmap) data.getExtras().get("data");
						Bitmap bit = GeTmarkNew(src_img, getCurrentDat());
						imgView_take_photo_compression_source.setImageBitmap(bit);
					}
					
					imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
				
					Bitmap getthebitmap =((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();
					try 
					{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						getthebitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						String baseini = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
						String filetoupload = imagePathFile.getName();
						myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,"RM_CCM",filetoupload, baseini,String.valueOf(baos.size()));
						imagePathFile.delete();
					}
					catch(Exception e)
					{
						Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();
					}
				}
				
		
				
			}
		} catch (Exception ex) {
			// Catches failures anywhere in the result handling, including a null data intent or
			// missing extras.
			Toast.makeText(getApplicationContext(), ex.toString(),Toast.LENGTH_SHORT).show();
		}
	
	}


	/**
	 * Reads the image at ImagePath, re-encodes it, stores it as a new picture row and deletes the
	 * file. It returns Success whenever no exception occurs, even if the file did not exist and
	 * nothing was stored, and otherwise Error_ plus the exception message.
	 */
	private String doSaveImage_in_piccounttable_in_Base64(String ImagePath) {
		File f;
		String str_result = "";
		try
		{
			f = new File(ImagePath);
			BitmapFactory.Options options=new BitmapFactory.Options();
			// inSampleSize 8 decodes at one eighth of the width and height, so a 4000 by 3000
			// photo becomes 500 by 375, one sixty-fourth of the pixels.
			options.inSampleSize = 8;
			if(f.exists())
			{
				if(f.length()>0)
				{
		            Bitmap yourImg=BitmapFactory.decodeFile(ImagePath, options);
		            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		            yourImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		            byte[] b = baos.toByteArray();
		            String baseini = Base64.encodeToString(b, Base64.DEFAULT);
					String filetoupload = f.getName();
					// The size value is the length of the file on disk, not of the downsampled
					// JPEG, so it can differ from the stored data's size.
					myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,"RM_CCM",filetoupload, baseini,String.valueOf(f.length()));
					f.delete();
				}
				else
			    {
					String filetoupload = f.getName();
					// An empty file still gets a row, with empty image data and size 0, and is
					// then deleted.
					myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,"RM_CCM",filetoupload, "","0");
					f.delete();
			    }
			}
			str_result = "Success";
		}
		catch(Exception e)
		{
			str_result = "Error_" + e.getMessage();
		}
		return str_result;
	}	
	
	/**
	 * Runs the Base64 save off the main thread while a progress dialog covers the screen. The
	 * execute parameters are ignored; the path is whatever campic holds when doInBackground runs.
	 */
	class MyTask_saveImgBase64_in_DB extends AsyncTask <String, Void, String>{

		@Override
		protected void onPreExecute() {
			// Runs on the main thread, so the dialog is visible before the background work starts.
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			String result = doSaveImage_in_piccounttable_in_Base64(campic);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// dismissDialog handles the case where onPause cleared the dialog while the task was
			// running.
			dismissDialog();
			// Only failures are reported.
			if(result.contains("Error_"))
				Toast.makeText(RM_CCMObservation.this, result, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Long-duration toast helper, used for the save-time picture check message.
	 */
	private void doDisplayToastMsg(String ToastMsg)
	{
		Toast.makeText(this , ToastMsg , Toast.LENGTH_LONG ).show();
	}

	/**
	 * The hardware back key does nothing here; leaving goes through the back button, which saves
	 * the text first.
	 */
	@Override
	public void onBackPressed() {
		
	}

	
}
