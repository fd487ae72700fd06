/*
 * Lets a supervisor review one work order, chosen by the BDMID extra, then approve it, reject it,
 * or save a star rating with written feedback. onCreate reads BDMID, TAGNO and ASSETID from the
 * launching intent, fills the form from DBAdapter.BDMSupervisordetails and wires each button to
 * the shared open DBAdapter. Approve and reject both store the current time and the chosen status
 * through BDMsuperendtime before opening SignatureActivity. The popup menu opens the asset details
 * or checkpoint screens instead. Every hand-off to another screen finishes this activity, and the
 * back key returns to BDMSupervisorWorkorder.
 */
package com.ellaren.v3.bdm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;
import com.ellaren.v3.asset.Assetdetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BDMSupervisorObservation extends Activity {
	
	EditText currectiveaction;
	EditText carriedout;
	EditText rootcause;
	EditText techstarttime;
	EditText techendtime;
	EditText techremark;
	TextView bdmworkorderno;
	EditText natureofcomplaint;
	EditText description;
	Button approve;
	Button reject;
	Button popup;
	Button bdmsupervisorfeedback;
	
	int Photo_code=0;
	String bdmid;
	DBAdapter myDbHelper;
	String assetid;
	String tagno="";
	int feedbackstatus=0;
	/**
	 * Filled from the last selectfeedback row each time the rating dialog opens; when no row comes
	 * back they keep their earlier values, which start as 0 and null.
	 */
	float ratings;
	String feedBack;
	
	@TargetApi(14) @Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmsupervisor_observation);
		// The launching intent must carry extras, or getExtras() returns null and the next line
		// throws; BDMID keys every database call below and ASSETID "0" marks a work order with no
		// asset.
		final Bundle extras=getIntent().getExtras();
		bdmid=extras.getString("BDMID");
		tagno=extras.getString("TAGNO");
		assetid=extras.getString("ASSETID");
		currectiveaction=(EditText)findViewById(R.id.bdmsuperobser);
		carriedout=(EditText)findViewById(R.id.bdmsupercarried);
		rootcause=(EditText)findViewById(R.id.bdmsupercause);
		techstarttime=(EditText)findViewById(R.id.bdmtechstarttime);
		techendtime=(EditText)findViewById(R.id.bdmtechendtime);
		techremark=(EditText)findViewById(R.id.bdmtechremark);
		approve=(Button)findViewById(R.id.bdmsuperapprove);
		reject=(Button)findViewById(R.id.bdmsuperreject);
		popup=(Button)findViewById(R.id.popupbdmsuper);
		bdmworkorderno=(TextView)findViewById(R.id.txtbdmsuperworkorderno);
		natureofcomplaint=(EditText)findViewById(R.id.bdmnatureofcomplaint);
		description=(EditText)findViewById(R.id.bdmdescription);
		bdmsupervisorfeedback=(Button)findViewById(R.id.bdmsuperfeedback);
		// Anchored to the popup button and only shown from that button's click handler below.
		final PopupMenu popupmenu=new PopupMenu(this, popup);
		popupmenu.inflate(R.menu.popupbdmsupervisor);
		// Kept open and reused by the approve, reject and feedback handlers, so it is opened once
		// here rather than per click.
		myDbHelper=new DBAdapter(this);
		myDbHelper.open();
		Cursor c=myDbHelper.BDMSupervisordetails(bdmid);
			// Every returned row is written into the same fields, so if the query yields several
			// rows, the last one is what stays on screen.
			if(c.moveToFirst())
			{
				do {
					currectiveaction.setText(c.getString(c.getColumnIndex("currectiveaction")));
						carriedout.setText(c.getString(c.getColumnIndex("carriedout")));
						rootcause.setText(c.getString(c.getColumnIndex("routecause")));
						techstarttime.setText(c.getString(c.getColumnIndex("techstarttime")));
						techendtime.setText(c.getString(c.getColumnIndex("techendtime")));
						techremark.setText(c.getString(c.getColumnIndex("techremark")));
						bdmworkorderno.setText(c.getString(c.getColumnIndex("workorderno")));
						natureofcomplaint.setText(c.getString(c.getColumnIndex("complainnature")));
						description.setText(c.getString(c.getColumnIndex("description")));
					
				}while(c.moveToNext());
			}
			c.close();
			
		popup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popupmenu.show();
				
			}
		});
		
		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch(item.getItemId()){
				case R.id.popupbdmsuperassetdetails:
					// An ASSETID of "0" only shows a toast and keeps this screen open; any other
					// value opens Assetdetails with the same identifiers and finishes here.
					if(assetid.equalsIgnoreCase("0"))
					{
						Toast.makeText(getApplicationContext(), "No Asset for this WorkOrder", Toast.LENGTH_SHORT).show();
						
					}
					else
					{
						Intent i=new Intent(BDMSupervisorObservation.this,Assetdetails.class);
						i.putExtra("BDMID", bdmid);
						i.putExtra("ASSETID", assetid);
						i.putExtra("FORBACK","5");
						i.putExtra("TAGNO", tagno);
						startActivity(i);
						finish();
					}
					break;
				case R.id.popupbdmsupercheckpoint:
					Intent j=new Intent(BDMSupervisorObservation.this,BDMSupervisorCheckpoint.class);
					j.putExtra("BDMID", bdmid);
					j.putExtra("ASSETID", assetid);
					j.putExtra("TAGNO", tagno);
					startActivity(j);
					finish();
					break;
				}
				return false;
			}
		});
		
		
		approve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Connectivity only chooses the SIGNSAVE and OFFLINE extras (ONLINE… versus
				// OFFLINE…); the end-time write, the status and the target screen are the same in
				// both branches.
				if (CheckInternet()) 
				{
					Calendar c = Calendar.getInstance();
					// Local time with a 24-hour hour field, so 2:05:09 in the afternoon is written
					// as 14:05:09 after the yyyy-MM-dd part.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					// The status and end time are stored before SignatureActivity starts, so they
					// are already saved whatever happens on the signature screen.
					myDbHelper.BDMsuperendtime(formattedDate, bdmid,"Approved");
					Intent approveintent=new Intent(BDMSupervisorObservation.this,SignatureActivity.class);
					approveintent.putExtra("BDMID", bdmid);
					approveintent.putExtra("ASSETID", assetid);
					approveintent.putExtra("TAGNO", tagno);
					approveintent.putExtra("SIGNSAVE","ONLINEBDMSUPERSIGN");
					approveintent.putExtra("OFFLINE", "BDMSUPERONLINE");
					approveintent.putExtra("StaffType","SupervisorBDM");
					startActivity(approveintent);
					finish();
				} 
				else
				{
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					myDbHelper.BDMsuperendtime(formattedDate, bdmid,"Approved");
					Intent approveintent=new Intent(BDMSupervisorObservation.this,SignatureActivity.class);
					approveintent.putExtra("BDMID", bdmid);
					approveintent.putExtra("ASSETID", assetid);
					approveintent.putExtra("TAGNO", tagno);
					approveintent.putExtra("SIGNSAVE","OFFLINEBDMSUPERSIGN");
					approveintent.putExtra("OFFLINE", "BDMSUPEROFFLINE");
					approveintent.putExtra("StaffType","SupervisorBDM");
					startActivity(approveintent);
					finish();
				}
			}	
		});
		
		reject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same flow as approve but stores "Rejected"; the signature screen gets the same
				// extras as for approve, so only the stored status tells the two outcomes apart.
				if (CheckInternet()) 
				{
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					myDbHelper.BDMsuperendtime(formattedDate, bdmid,"Rejected");
					Intent rejectonlineintent=new Intent(BDMSupervisorObservation.this,SignatureActivity.class);
					rejectonlineintent.putExtra("BDMID", bdmid);
					rejectonlineintent.putExtra("ASSETID", assetid);
					rejectonlineintent.putExtra("TAGNO", tagno);
					rejectonlineintent.putExtra("SIGNSAVE","ONLINEBDMSUPERSIGN");
					rejectonlineintent.putExtra("OFFLINE", "BDMSUPERONLINE");
					rejectonlineintent.putExtra("StaffType","SupervisorBDM");
					startActivity(rejectonlineintent);
					finish(); 
				} 
				else
				{
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					myDbHelper.BDMsuperendtime(formattedDate, bdmid,"Rejected");
					Intent rejectofflineintent=new Intent(BDMSupervisorObservation.this,SignatureActivity.class);
					rejectofflineintent.putExtra("BDMID", bdmid);
					rejectofflineintent.putExtra("ASSETID", assetid);
					rejectofflineintent.putExtra("TAGNO", tagno);
					rejectofflineintent.putExtra("SIGNSAVE","OFFLINEBDMSUPERSIGN");
					rejectofflineintent.putExtra("OFFLINE", "BDMSUPEROFFLINE");
					rejectofflineintent.putExtra("StaffType","SupervisorBDM");
					startActivity(rejectofflineintent);
					finish();
				}
			}
		});
		
		bdmsupervisorfeedback.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
				
				// A new dialog is built on every click, so its fields are refilled from the
				// database each time it opens.
				final Dialog rate=new Dialog(BDMSupervisorObservation.this);
				rate.setTitle("Rating");
				rate.setContentView(R.layout.activity_rating);
				final EditText rateetx=(EditText)rate.findViewById(R.id.dialograteetx);
				Button dialograteButton=(Button)rate.findViewById(R.id.dialogratebutton);
				Button dialogcancelbutton=(Button)rate.findViewById(R.id.dialogcancelbutton);
				final RatingBar rating=(RatingBar)rate.findViewById(R.id.dialogratingbar);
				// As with the details query, the last row read supplies the rating and text shown
				// in the dialog.
				Cursor cursor=myDbHelper.selectfeedback(bdmid);
				
				if(cursor.moveToFirst())
				{
					do {
						ratings=cursor.getFloat(cursor.getColumnIndex("rating"));
						feedBack=cursor.getString(cursor.getColumnIndex("feedback"));
					}while(cursor.moveToNext());
					cursor.close();
				}
				rating.setRating(ratings);
				rateetx.setText(feedBack);
				dialograteButton.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("NewApi")
					@TargetApi(9)
					@Override
					public void onClick(View v) 
					{
						
						try 
						{
							String feedback=rateetx.getText().toString();
							// getRating returns a float and String.valueOf(0f) is "0.0", so an
							// untouched bar fails the check below, while three and a half stars
							// becomes "3.5" and is stored in that text form.
							String ratingValue=String.valueOf(rating.getRating());
							// Feedback text is checked first, so with both empty only the feedback
							// toast appears; the dialog stays open until both checks pass.
							if(feedback.equalsIgnoreCase("")){
								
								Toast.makeText(getApplicationContext(), "Enter the feedback",Toast.LENGTH_SHORT).show();
								
							}
							
							else if(ratingValue.equalsIgnoreCase("0.0"))
							{
								Toast.makeText(getApplicationContext(), "Enter the rating",Toast.LENGTH_SHORT).show();
							}
							else 
							{
								
								myDbHelper.updatefeedback(ratingValue, rateetx.getText().toString(), bdmid);
								Toast.makeText(getApplicationContext(), "Feedback save successfully",Toast.LENGTH_SHORT).show();
								rate.dismiss();
							}
						}catch (Exception e) 
						{
							// Any failure while saving is shown as a toast and leaves the dialog
							// open for another try.
							Toast.makeText(getApplicationContext(), String.valueOf(e),Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				dialogcancelbutton.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) {
								
								rate.dismiss();
								
							}
						});
				rate.show();
			}
		});
	}
	//.....................................Check Internet.........................................
		public boolean CheckInternet()
		{
			// Returns true when there is an active network that is connected or still connecting,
			// so a connection in progress already counts as online; no active network gives false.
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnectedOrConnecting())	{
			return true;
			} 
			else 
			{
			return false;
			}
		}
		
		//...................for move to original page..........................................
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back opens the work order list explicitly with a slide animation and finishes this
			// screen, so the approval flow is not left on the back stack.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				final Intent back = new Intent(BDMSupervisorObservation.this,BDMSupervisorWorkorder.class);
				startActivity(back);
				finish();
				this.overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
			}
			return super.onKeyDown(keyCode, event);
			
		}
}
