/*
 * A form screen for one CCM work order, identified by the CCMID extra. It loads the saved
 * Observation and RootCause text from DBAdapter into two fields, records the device location
 * against the order, and saves the edited text before moving on to the next screen. A popup menu
 * leads to asset details, to a material request, or to the camera. The camera path checks a
 * picture limit from the config table against the order's row in PictureCount, creates the image
 * file and starts the camera. onActivityResult then inserts or updates that count, using campic
 * and piccountStatus, which onSaveInstanceState keeps across recreation.
 */
package com.ellaren.v3.bdm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Assetdetails;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CCMObservation extends Activity{

	Button save, back, popup;
	EditText observation, rootcause;
	DBAdapter myDbHelper;
	/**
	 * These ids are copied from the launching intent and passed on unchanged to every screen this
	 * one starts; the click listeners below read them as fields.
	 */
	String assetid, ccmid="",date,tagno,division,username,userid,piccountStatus,ccmpiccount,pic;
	int piccount;
	BaseClass _baseClass;
	/**
	 * putcount holds the picture limit read from the config table; it keeps its previous value,
	 * initially 0, when config has no rows.
	 */
	int configcount,overcount,putcount;
	/**
	 * Request code given to the camera activity; onActivityResult only acts when the returned code
	 * matches it.
	 */
	int Photo_code = 0;
	int Photo_code1 = 0;
	/**
	 * campic is the full path of the photo file created for the camera request that is in
	 * progress.
	 */
	String getcounts,camdir,campic;


	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmobservation);
		// The activity can be destroyed while the camera app is in front, so the pending file path
		// and count mode are restored here for onActivityResult.
		if (savedInstanceState != null) {
			campic = savedInstanceState.getString("campic");
			piccountStatus = savedInstanceState.getString("piccountStatus");
		}

		// The caller must supply extras; getExtras returns null when there are none, and the next
		// line would then throw.
		Bundle extras = getIntent().getExtras();
		ccmid = extras.getString("CCMID");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		username = extras.getString("USERNAME");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");	

		observation = (EditText) findViewById(R.id.ccmcurrect);
		rootcause =(EditText) findViewById(R.id.ccmcarried);
		save = (Button) findViewById(R.id.ccmcurrectdone);
		back = (Button) findViewById(R.id.ccmcurrectback);

		popup = (Button) findViewById(R.id.ccmpopupmenu);
		_baseClass=new BaseClass();

		// The menu is built once here and only shown when the popup button is clicked.
		PopupMenu popupmenu = new PopupMenu(CCMObservation.this, popup);
		popupmenu.inflate(R.menu.popupccmobservation);

		// The database stays open for the life of the screen; the listeners call open() again
		// before they write.
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		Cursor ccmdetails = myDbHelper.getCCMWODetails(ccmid);
		// If several rows come back, the fields end up holding the last row's values.
		if (ccmdetails.moveToFirst()) {
			do {

				observation.setText(ccmdetails.getString(ccmdetails.getColumnIndex("Observation")));
				rootcause.setText(ccmdetails.getString(ccmdetails.getColumnIndex("RootCause")));

			}while(ccmdetails.moveToNext());
		}
		ccmdetails.close();

		GPSTracker gps = new GPSTracker(this);

		// check if GPS enabled     
		if(gps.canGetLocation()){

			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();

			// Coordinates are stored as strings under the type "ccm" for this order id.
			myDbHelper.updateLocation(ccmid,"ccm",String.valueOf(latitude), String.valueOf(longitude));

		}else{
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					String ccmobservation = observation.getText().toString();
					String ccmcurrect = rootcause.getText().toString();

					// Both fields must be non-empty; if either is empty a toast is shown and
					// nothing is saved or opened.
					if(!ccmobservation.equals("")&&!ccmcurrect.equals("")) 
					{
						myDbHelper.open();	 
						// The text is written before the next screen starts, and finish() removes
						// this screen from the back stack.
						myDbHelper.updatecorrectaction(ccmobservation, ccmcurrect, ccmid,userid);

						Intent ccm = new Intent(CCMObservation.this, CCMSecondaryEmp.class);
						ccm.putExtra("CCMID", ccmid);
						ccm.putExtra("DIVISION",division);
						ccm.putExtra("USERID",userid);				
						ccm.putExtra("ASSETID", assetid);
						ccm.putExtra("USERNAME", username);
						ccm.putExtra("TAGNO", tagno);	

						startActivity(ccm);
						finish();
					}	 
					else
					{
						Toast.makeText(getApplicationContext(), "Please enter Observation and Root Cause", Toast.LENGTH_SHORT).show();
					}	 
				}catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			} 
		});	

		popup.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				popupmenu.show();

			}
		});	

		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				switch (item.getItemId())
				{
				// Unlike Save, this saves the current text with no emptiness check before opening
				// asset details with FORBACK set to "4".
				case R.id.ccmpopupassetdetails:
					String ccmcurrect = observation.getText().toString();
					String ccmobservation = rootcause.getText().toString();
					myDbHelper.open();
					myDbHelper.updatecorrectaction(ccmcurrect, ccmobservation, ccmid,userid);

					Intent intent = new Intent(CCMObservation.this, Assetdetails.class);
					intent.putExtra("CCMID", ccmid);
					intent.putExtra("FORBACK", "4");
					intent.putExtra("ASSETID", assetid);
					intent.putExtra("TAGNO", tagno);	 	
					intent.putExtra("DIVISION",division);
					intent.putExtra("USERID",userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();


					break;

				// No finish() here, so this screen stays underneath the material request screen.
				case R.id.ccmpopupmaterialrequest:
					
					Intent i = new Intent(CCMObservation.this, CCMMaterialrequest.class);
					i.putExtra("CCMID", ccmid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("TAGNO",tagno	);
					i.putExtra("ASSETID", assetid);
					i.putExtra("USERNAME", username);
					startActivity(i);
					break;

				case R.id.ccmpopuptakepicture:

					// The online and offline branches run the same steps; they differ only in the
					// folder passed to getPath, "ONLINE" or "OFFLINE".
					ConnectivityManager cmEnable = (ConnectivityManager)CCMObservation.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = cmEnable.getActiveNetworkInfo();
					if(activeNetwork != null && activeNetwork.isConnected()) 
					{
						// When config has rows, the limit is taken from the count column of the
						// last row read; otherwise Numberworkorderpic("1") is called and putcount
						// is not set.
						String countstatus="select count from config";
						configcount= myDbHelper.commonCount(countstatus);
						if(configcount>0){

							Cursor Countdropdetails = myDbHelper.getcountfromlocal();
							if (Countdropdetails.moveToFirst()) {
								do {
									getcounts=Countdropdetails.getString(Countdropdetails.getColumnIndex("count"));

								}while(Countdropdetails.moveToNext());     
							}	 
							Countdropdetails.close();
							putcount=Integer.parseInt(getcounts);
						}
						else
						{
							myDbHelper.Numberworkorderpic("1");
						}

						// ccmid is escaped and quoted by sqlEscapeString before it is concatenated
						// into the query.
						String q="SELECT * from PictureCount where Type='CCM' and  Ids="+DatabaseUtils.sqlEscapeString(ccmid);
						overcount= myDbHelper.commonCount(q);
						// With an existing row, the stored Piccount is compared with the limit:
						// for a limit of 3, a Piccount of 3 shows "Picture Count Exceeded", while
						// 2 goes on to take picture number 3.
						if(overcount>0)
						{
							Cursor piccountcursor = myDbHelper.validatepicturecount(ccmid,"CCM");
							if (piccountcursor.moveToFirst()) {
								do {
									pic=piccountcursor.getString(piccountcursor.getColumnIndex("Piccount"));

								}while(piccountcursor.moveToNext());
							}  
							piccountcursor.close();
							piccount=Integer.parseInt(pic);
							if(piccount>= putcount)
							{
								Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
							}
							else
							{
								// Remembered so that onActivityResult updates the existing
								// PictureCount row rather than inserting a new one.
								piccountStatus="UpdatePictureCount";
								Cursor updatepiccountcursor = myDbHelper.validatepicturecount(ccmid,"CCM");
								if (updatepiccountcursor.moveToFirst()) {
									do {
										ccmpiccount=updatepiccountcursor.getString(updatepiccountcursor.getColumnIndex("Piccount"));

									}while(updatepiccountcursor.moveToNext());
								}  
								updatepiccountcursor.close();
								camdir= _baseClass.getPath("ONLINE");
								SimpleDateFormat dateformate= new SimpleDateFormat("MM-dd-yy");
								date = dateformate.format(new Date());
								// The name is the folder, the MM-dd-yy date, "I", the id, "ICCM_"
								// and the next number; for id 77 with Piccount "2" it ends in
								// "I77ICCM_3.jpg".
								campic= camdir+ date+"I"+ccmid+"ICCM_"+(String.valueOf((Integer.parseInt(ccmpiccount))+1))+".jpg";
								File photo= new File(campic);
								try
								{
									// An empty file is created first so the camera writes into it
									// through EXTRA_OUTPUT; if it is cancelled, onActivityResult
									// deletes the file.
									photo.createNewFile();


									Uri uri=Uri.fromFile(photo);
									Intent photointent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									photointent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
									startActivityForResult(photointent,Photo_code);
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
								}
							}

						}
						else
						{
							// No PictureCount row exists yet for this order, so the first picture
							// is numbered _1 and a row is inserted on success.
							piccountStatus="InsertPictureCount";
							camdir= _baseClass.getPath("ONLINE");
							SimpleDateFormat dateformate= new SimpleDateFormat("MM-dd-yy");
							date = dateformate.format(new Date());
							campic= camdir+ date+"I"+ccmid+"ICCM"+"_1"+".jpg";
							File photo= new File(campic);
							try
							{
								photo.createNewFile();
								Uri uri=Uri.fromFile(photo);
								Intent photointent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								photointent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
								startActivityForResult(photointent,Photo_code);
							}
							catch(Exception e)
							{
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
							}

						} 
					}
					else
					{
						// Same limit lookup as the online branch above.
						String countstatus="select count from config";
						configcount= myDbHelper.commonCount(countstatus);
						if(configcount>0){

							Cursor Countdropdetails = myDbHelper.getcountfromlocal();
							if (Countdropdetails.moveToFirst()) {
								do {
									getcounts=Countdropdetails.getString(Countdropdetails.getColumnIndex("count"));
								}while(Countdropdetails.moveToNext());     
							}	
							Countdropdetails.close();

							putcount=Integer.parseInt(getcounts);
						}
						else
						{
							myDbHelper.Numberworkorderpic("1");
						}

						String q="SELECT * from PictureCount where Type='CCM' and  Ids="+DatabaseUtils.sqlEscapeString(ccmid);
						overcount= myDbHelper.commonCount(q);
						if(overcount>0)
						{
							Cursor piccountcursor = myDbHelper.validatepicturecount(ccmid,"CCM");
							if (piccountcursor.moveToFirst()) {
								do {
									pic=piccountcursor.getString(piccountcursor.getColumnIndex("Piccount"));

								}while(piccountcursor.moveToNext());
							}  
							piccountcursor.close();
							piccount=Integer.parseInt(pic);
							if(piccount>= putcount)
							{
								Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
							}
							else
							{
								piccountStatus="UpdatePictureCount";
								Cursor updatepiccountcursor = myDbHelper.validatepicturecount(ccmid,"CCM");
								if (updatepiccountcursor.moveToFirst()) {
									do {
										ccmpiccount=updatepiccountcursor.getString(updatepiccountcursor.getColumnIndex("Piccount"));

									}while(updatepiccountcursor.moveToNext());
								}  
								updatepiccountcursor.close();
								// Photos taken without an active network go to the "OFFLINE"
								// folder.
								camdir= _baseClass.getPath("OFFLINE");
								SimpleDateFormat dateformate= new SimpleDateFormat("MM-dd-yy");
								date = dateformate.format(new Date());
								campic= camdir+ date+"I"+ccmid+"ICCM_"+(String.valueOf((Integer.parseInt(ccmpiccount))+1))+".jpg";
								File photo= new File(campic);
								try
								{
									photo.createNewFile();
									Uri uri=Uri.fromFile(photo);
									Intent photointent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									photointent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
									startActivityForResult(photointent,Photo_code);
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
								}

							}

						}
						else
						{
							piccountStatus="InsertPictureCount";
							// First picture for this order while offline; same naming as the
							// online insert case.
							camdir= _baseClass.getPath("OFFLINE");
							SimpleDateFormat dateformate= new SimpleDateFormat("MM-dd-yy");
							date = dateformate.format(new Date());
							campic= camdir+ date+"I"+ccmid+"ICCM"+"_1"+".jpg";
							File photo= new File(campic);
							try
							{
								photo.createNewFile();
								Uri uri=Uri.fromFile(photo);
								Intent photointent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								photointent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
								startActivityForResult(photointent,Photo_code);
							}
							catch(Exception e)
							{
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); 
							}
						}
					}	 	

					break;

				}

				// Returns false for every item, handled or not.
				return false;
			}
		});

		back.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {

				// Back returns to CCMDetails with the same ids, closes this screen and plays a
				// slide animation.
				Intent curr =new Intent(CCMObservation.this,CCMDetails.class);
				curr.putExtra("CCMID", ccmid);
				curr.putExtra("ASSETID", assetid);
				curr.putExtra("DIVISION", division);
				curr.putExtra("USERID", userid);
				curr.putExtra("USERNAME", username);
				curr.putExtra("TAGNO", tagno);					
				startActivity(curr);
				finish();
				overridePendingTransition( R.anim.bottom_in, R.anim.top_out);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){


		// On cancel the empty file created before the camera started is removed, so no blank image
		// is left and the count is unchanged.
		if ((requestCode == Photo_code)&&(resultCode == RESULT_CANCELED)){

			File file = new File(campic);
			file.delete();

		}

		else if ((requestCode == Photo_code) && (resultCode ==RESULT_OK)) 
		{
			// The count only changes after a photo is actually saved; the mode chosen before the
			// camera started decides between an insert and an update with no arguments.
			if(piccountStatus.equalsIgnoreCase("InsertPictureCount"))
			{
				myDbHelper.insertpicturecount(ccmid,"CCM");
			}
			else if(piccountStatus.equalsIgnoreCase("UpdatePictureCount"))
			{
				myDbHelper.updatepicturecount();
			}	 
		}

		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Together with the restore in onCreate, this keeps the pending photo's path and count
		// mode if the activity is recreated during capture.
		outState.putString("campic", campic);
		outState.putString("piccountStatus", piccountStatus);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false means no options menu is shown for this screen.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id is read but not used; every selection reports handled.
		item.getItemId();
		return true;
	}


	@Override
	public void onBackPressed() {
		// Hardware back is ignored; the screen's back button handles navigation
	}	
}
