/*
 * Shows a breakdown work order's details from the local database and starts work on it. onCreate
 * reads the extras, opens the database, wires both buttons and then fills the text views from the
 * ccmdetails row. Start reads the order's defective flag and linked asset id. A defective or
 * asset-linked order goes straight to the barcode check. Otherwise a dialog lets the user pick
 * ASSET, which goes to the barcode check, or GENERAL, which clears the asset to "0" and opens the
 * observation screen directly. Every start path first records the start time on the work order and
 * a "BDM" status entry for the user, then looks up the tag number for the ASSETID extra. The Back
 * button returns to the tab list, and the device back key is ignored.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CCMDetails extends Activity {

	Button start,back;
	/**
	 * assetid is the ASSETID extra passed in, which is separate from assetids read from the
	 * database when Start is pressed.
	 */
	String ccmid,username,userid,division,assetid,tagno;
	DBAdapter myDbHelper;
	TextView no,
	date,
	complaint,
	periority,
	spot,
	building,
	name,
	number,description;
	/**
	 * The time strings are set again on each Start path, so they reflect the moment the user chose
	 * how to proceed.
	 */
	String starttime,isdefective,statustime,datestatus,assetids,bdmno;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmdetails);

		Bundle extras = getIntent().getExtras();

		ccmid = extras.getString("CCMID");
		username =extras.getString("USERNAME");
		assetid=extras.getString("ASSETID");
		userid=extras.getString("USERID");
		division=extras.getString("DIVISION");
		
		

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		
		no=(TextView)findViewById(R.id.CCMBreakdown);
		complaint=(TextView)findViewById(R.id.CCMNature);
		periority=(TextView)findViewById(R.id.CCMpriority);
		spot=(TextView)findViewById(R.id.CCMspot);
		building=(TextView)findViewById(R.id.CCMbuilding);
		date=(TextView)findViewById(R.id.CCMworkorderdate);
		name=(TextView)findViewById(R.id.CCMcomplainername);
		number=(TextView)findViewById(R.id.CCMcontactnumber);
		description=(TextView)findViewById(R.id.CCMdescription);
		
		
		
		
		start=(Button)findViewById(R.id.bdmstart);
		back=(Button)findViewById(R.id.bdmdetailback);
		
		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Reads the flag and linked asset fresh on each click; if several rows come back,
				// the last row wins.
				Cursor c1 = myDbHelper.ccmisdefective(ccmid);
				if (c1.moveToFirst()) {
					do {
						isdefective=c1.getString(c1.getColumnIndex("IsDefective"));
						assetids=c1.getString(c1.getColumnIndex("AssetID"));
					} while (c1.moveToNext());
				}
				c1.close();
				// The defective flag is checked before the asset link, so a defective order with
				// no linked asset still goes to the barcode screen.
				if(isdefective.equalsIgnoreCase("1"))
				{
					Calendar calenderStart = Calendar.getInstance();
			     	// All three strings are formatted from the same Calendar instant, so the work
			     	// order start time and the status time and date always agree.
			     	SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			     	SimpleDateFormat simpleDateFormatStatus = new SimpleDateFormat("HH:mm:ss");
			     	SimpleDateFormat simpleDateFormatStatusDate = new SimpleDateFormat("dd-MM-yyyy");
			     	 starttime = simpleDateFormatStart.format(calenderStart.getTime());
			     	 statustime = simpleDateFormatStatus.format(calenderStart.getTime());
			     	 datestatus = simpleDateFormatStatusDate.format(calenderStart.getTime());
			     	 
			     	myDbHelper.ccminsertstarttime(starttime, ccmid);
			     	// Logs the start in the user's daily status as type "BDM", with the time of
			     	// day and the day in separate strings.
			     	myDbHelper.EmployeeTodayStatusStartTime(userid,"BDM",statustime,ccmid,datestatus);
			     	// Looks up the tag by the ASSETID extra, not by the AssetID read above; with
			     	// no rows, tagno keeps its earlier value, which is null on the first pass.
			     	Cursor c= myDbHelper.ppmsupervisorbarcode(assetid);
					if (c.moveToFirst()) {
						do {
							tagno=c.getString(c.getColumnIndex("assettagno"));
							
						} while (c.moveToNext());

					}
					c.close();
			     	
			        
			     	Intent go = new Intent(CCMDetails.this,CCMBarcodeActivity.class);
					go.putExtra("CCMID", ccmid);
					go.putExtra("USERNAME", username);
					go.putExtra("ASSETID", assetid);
					go.putExtra("DIVISION", division);
					go.putExtra("USERID", userid);
					go.putExtra("TAGNO", tagno);
		 	         startActivity(go);
		 	         finish();
		 	         
					
				}
				else if(!assetids.equalsIgnoreCase("0"))
				{
					Calendar calenderStart = Calendar.getInstance();
			     	SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			     	SimpleDateFormat simpleDateFormatStatus = new SimpleDateFormat("HH:mm:ss");
			     	SimpleDateFormat simpleDateFormatStatusDate = new SimpleDateFormat("dd-MM-yyyy");
			     	 starttime = simpleDateFormatStart.format(calenderStart.getTime());
			     	 statustime = simpleDateFormatStatus.format(calenderStart.getTime());
			     	 datestatus = simpleDateFormatStatusDate.format(calenderStart.getTime());
			     	 myDbHelper.ccminsertstarttime(starttime, ccmid);
			     	myDbHelper.EmployeeTodayStatusStartTime(userid,"BDM",statustime,ccmid,datestatus);
			     	
			     	Cursor c= myDbHelper.ppmsupervisorbarcode(assetid);
					if (c.moveToFirst()) {
						do {
							tagno=c.getString(c.getColumnIndex("assettagno"));
							
						} while (c.moveToNext());

					}
					c.close();
			        
			     	Intent go = new Intent(CCMDetails.this,CCMBarcodeActivity.class);
					go.putExtra("CCMID", ccmid);
					go.putExtra("USERNAME", username);
					go.putExtra("ASSETID", assetid);
					go.putExtra("DIVISION", division);
					go.putExtra("USERID", userid);
					go.putExtra("TAGNO", tagno);
		 	         startActivity(go);
		 	         finish();
		 	         
				}
				else
				{
					// No asset linked yet: let the user choose an asset or a general complaint
					final Dialog dialog=new Dialog(CCMDetails.this);
					// Shows a dialog without a title bar, so the custom title view is its only
					// heading.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.customcheckpoint);
					 TextView title=(TextView)dialog.findViewById(R.id.titleofback);
					 title.setTextSize(20);
					
					 title.setTextColor(Color.WHITE);
					 title.setText("Select complaint type");
					 
					 
					
			        		
			        // The animation is set before show() so that it applies when the dialog opens.
			        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					
			        dialog.show();
					final Button bok = (Button) dialog.findViewById(R.id.checkyes);
					
					final Button bcancel = (Button) dialog.findViewById(R.id.checkno);
					
					// Reuses the yes and no buttons of the checkpoint layout as the ASSET and
					// GENERAL choices.
					bok.setText("ASSET");
					bcancel.setText("GENERAL");
						bok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Dismisses the dialog before leaving, so it is not left attached
								// to the finishing activity.
								dialog.dismiss();
								Calendar calenderStart = Calendar.getInstance();
						     	SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						     	SimpleDateFormat simpleDateFormatStatus = new SimpleDateFormat("HH:mm:ss");
						     	SimpleDateFormat simpleDateFormatStatusDate = new SimpleDateFormat("dd-MM-yyyy");
						     	 starttime = simpleDateFormatStart.format(calenderStart.getTime());
						     	 statustime = simpleDateFormatStatus.format(calenderStart.getTime());
						     	 datestatus = simpleDateFormatStatusDate.format(calenderStart.getTime());
						     	 myDbHelper.ccminsertstarttime(starttime, ccmid);
						     	myDbHelper.EmployeeTodayStatusStartTime(userid,"BDM",statustime,ccmid,datestatus);
						     	
						     	Cursor c= myDbHelper.ppmsupervisorbarcode(assetid);
								if (c.moveToFirst()) {
									do {
										tagno=c.getString(c.getColumnIndex("assettagno"));
										
									} while (c.moveToNext());

								}
								c.close();
						        
						     	Intent go = new Intent(CCMDetails.this,CCMBarcodeActivity.class);
								go.putExtra("CCMID", ccmid);
								go.putExtra("USERNAME", username);
								go.putExtra("ASSETID", assetid);
								go.putExtra("DIVISION", division);
								go.putExtra("USERID", userid);
								go.putExtra("TAGNO", tagno);
					 	         startActivity(go);
					 	         finish();
							}
						});
						bcancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Calendar calenderStart = Calendar.getInstance();
						     	SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						     	SimpleDateFormat simpleDateFormatStatus = new SimpleDateFormat("HH:mm:ss");
						     	SimpleDateFormat simpleDateFormatStatusDate = new SimpleDateFormat("dd-MM-yyyy");
						     	 starttime = simpleDateFormatStart.format(calenderStart.getTime());
						     	 statustime = simpleDateFormatStatus.format(calenderStart.getTime());
						     	 datestatus = simpleDateFormatStatusDate.format(calenderStart.getTime());
						     	 myDbHelper.ccminsertstarttime(starttime, ccmid);
						     	myDbHelper.EmployeeTodayStatusStartTime(userid,"BDM",statustime,ccmid,datestatus);
						     	Cursor c= myDbHelper.ppmsupervisorbarcode(assetid);
								if (c.moveToFirst()) {
									do {
										tagno=c.getString(c.getColumnIndex("assettagno"));
										
									} while (c.moveToNext());

								}
								c.close();
								// Marking the asset as "0" records a general complaint; the
								// barcode screen is skipped, yet the original ASSETID extra and
								// looked-up tag are still sent on.
								myDbHelper.ccmupdateassetid("0",ccmid);
							 	Intent go = new Intent(CCMDetails.this,CCMObservation.class);
								go.putExtra("CCMID", ccmid);
								go.putExtra("USERNAME", username);
								go.putExtra("ASSETID", assetid);
								go.putExtra("DIVISION", division);
								go.putExtra("USERID", userid);
								go.putExtra("TAGNO", tagno);
					 	         startActivity(go);
					 	         finish();
							}
						});
				}
			}
		});
		
		
		// Returns to the tab list with the division and user extras and plays the same slide
		// animation as the barcode screen's back key.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent go = new Intent(CCMDetails.this,CCMTabActivity.class);
		      	go.putExtra("DIVISION", division);
		      	go.putExtra("USERID", userid);
				go.putExtra("USERNAME", username);
		      	startActivity(go);
				finish();
				 overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		
		
		// Runs after the listeners are set; if several rows match, the views show the last row's
		// values.
		Cursor c = myDbHelper.ccmdetails(ccmid);
		if (c.moveToFirst()) {
			do {
				
				no.setText(c.getString(c.getColumnIndex("WorkOrderNo")));
				complaint.setText(c.getString(c.getColumnIndex("ComplaintNature")));
				periority.setText(c.getString(c.getColumnIndex("PriorityName")));
				spot.setText(c.getString(c.getColumnIndex("SpotName")));
				building.setText(c.getString(c.getColumnIndex("BuildingName")));
				date.setText(c.getString(c.getColumnIndex("WorkOrderDate")));
				name.setText(c.getString(c.getColumnIndex("ComplainerName")));
				number.setText(c.getString(c.getColumnIndex("MobileNo")));
				description.setText(c.getString(c.getColumnIndex("Description")));
				
			} while (c.moveToNext());
			
		}
		c.close();
	}
	
     /**
      * The empty override ignores the device back key, so the screen is left only through the Back
      * button or a Start path.
      */
     @Override
     public void onBackPressed() {
     }
}
