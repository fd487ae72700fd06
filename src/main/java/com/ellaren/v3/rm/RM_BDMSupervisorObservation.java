/*
 * Shows one breakdown work order to a supervisor and records the supervisor's decision on it.
 * onCreate reads the work order id, asset id and tag number from the launching intent and fills
 * the form from DBAdapter. It then wires a popup menu to the asset details and checkpoint screens,
 * approve and reject buttons that store an end time and status before opening SignatureActivity,
 * and a rating dialog that loads and saves feedback. Every listener shares the DBAdapter opened in
 * onCreate, and getAllIntentVariables must run before the query because bdmid is its key.
 */
package com.ellaren.v3.rm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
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

public class RM_BDMSupervisorObservation extends Activity {
	/**
	 * Form fields filled from the work order row; nothing in this screen reads their edited text
	 * back for saving.
	 */
	EditText currectiveaction,carriedout,rootcause,techstarttime,techendtime,techremark,natureofcomplaint,description;
	Button popup;
	Button approve,reject,bdmsupervisorfeedback;
	DBAdapter myDbHelper;
	/**
	 * Of these, only bdmid and assetid are assigned, both from the launching intent.
	 */
	String getobs, getcause,materialname,date,userid,bdmid,bdmname,bdmno,bdmsearchid,assetid,materialqty;
	int Photo_code = 0;
	TextView bdmworkorderno;
	int feedbackstatus = 0;
	String tagno = "";
	/**
	 * Last feedback text and rating read for this work order; they live on the activity, so when
	 * the lookup returns no row the dialog shows whatever the previous opening left, starting at
	 * null and 0.
	 */
	String feedBack;
	float ratings;
	int Photo_code1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmsupervisor_observation);
		// Must come before the database query below, which is keyed by bdmid.
		getAllIntentVariables();

		currectiveaction = (EditText) findViewById(R.id.bdmsuperobser);
		carriedout = (EditText) findViewById(R.id.bdmsupercarried);
		rootcause = (EditText) findViewById(R.id.bdmsupercause);
		techstarttime = (EditText) findViewById(R.id.bdmtechstarttime);
		techendtime = (EditText) findViewById(R.id.bdmtechendtime);
		techremark = (EditText) findViewById(R.id.bdmtechremark);
		approve = (Button) findViewById(R.id.bdmsuperapprove);
		reject = (Button) findViewById(R.id.bdmsuperreject);
		popup = (Button) findViewById(R.id.popupbdmsuper);
		bdmworkorderno = (TextView) findViewById(R.id.txtbdmsuperworkorderno);
		natureofcomplaint=(EditText)findViewById(R.id.bdmnatureofcomplaint);
		description=(EditText)findViewById(R.id.bdmdescription);
		bdmsupervisorfeedback=(Button)findViewById(R.id.bdmsuperfeedback);

		// popup menu attached to the popup button
		final PopupMenu popupmenu = new PopupMenu(
				RM_BDMSupervisorObservation.this, popup);
		popupmenu.inflate(R.menu.popupbdmsupervisor);

		myDbHelper=new DBAdapter(this);
		myDbHelper.open();
		// Each row overwrites the fields, so with several rows the last one is what shows; with
		// none the fields keep their layout defaults.
		Cursor c=myDbHelper.rmBDMSupervisordetails(bdmid);
		if(c.moveToFirst()){
			do{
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
		
		// popup menu click items
		popupmenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.popupbdmsuperassetdetails:
							// An asset id of "0" marks a work order with no asset, so only a toast
							// is shown and the screen stays open.
							if(!assetid.equalsIgnoreCase("0")){
								Intent asset_t = new Intent(RM_BDMSupervisorObservation.this,
										Assetdetails.class);
								asset_t.putExtra("RMBDMID", bdmid);
								asset_t.putExtra("ASSETID", assetid);
								asset_t.putExtra("FORBACK", "RM_SUP_BDM");
								asset_t.putExtra("TAGNO",tagno);
								startActivity(asset_t);
								finish();
							}else{
								Toast.makeText(getApplicationContext(), "No Asset for this WorkOrder", Toast.LENGTH_SHORT).show();
							}
							
							break;
						case R.id.popupbdmsupercheckpoint:
							Intent inv_co = new Intent(
									RM_BDMSupervisorObservation.this,
									RM_BDMSupervisorCheckpoint.class);
							inv_co.putExtra("BDMID", bdmid);
							inv_co.putExtra("ASSETID", assetid);
							inv_co.putExtra("TAGNO", tagno);
							startActivity(inv_co);
							finish();
						}
						// Returning false reports the click as unhandled; navigation has already
						// started by then.
						return false;
					}
				});

		
		approve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches store the same end time and status; they differ only in the
				// SIGNSAVE and OFFLINE extras sent to SignatureActivity, which carry ONLINE or
				// OFFLINE variants chosen by connectivity at the moment of the click.
				if (CheckInternet()) {
					Calendar c = Calendar.getInstance();
					// 24-hour pattern with seconds, so 2:05:09 p.m. is written as 14:05:09 after
					// the date part.
					SimpleDateFormat s = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String endTime = s.format(c.getTime());
					// The end time and status go to the database before the signature screen
					// opens, so this write does not wait on a signature being taken.
					myDbHelper.rmBDMsuperendtime(endTime, bdmid,"Approved");
					Intent s1 = new Intent(RM_BDMSupervisorObservation.this,
							SignatureActivity.class);
					s1.putExtra("RMBDMID", bdmid);
					s1.putExtra("ASSETID", assetid);
					s1.putExtra("TAGNO", tagno);
					s1.putExtra("SIGNSAVE", "ONLINERMBDMSUPERSIGN");
					s1.putExtra("OFFLINE", "RMBDMSUPERONLINE");
					s1.putExtra("StaffType", "RMSupervisorBDM");
					startActivity(s1);
					finish();
				} else {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat s = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String endTime = s.format(c.getTime());
					myDbHelper.rmBDMsuperendtime(endTime, bdmid,"Approved");
					Intent s1 = new Intent(RM_BDMSupervisorObservation.this,
							SignatureActivity.class);
					s1.putExtra("RMBDMID", bdmid);
					s1.putExtra("ASSETID", assetid);
					s1.putExtra("TAGNO", tagno);
					s1.putExtra("SIGNSAVE", "OFFLINERMBDMSUPERSIGN");
					s1.putExtra("OFFLINE", "RMBDMSUPEROFFLINE");
					s1.putExtra("StaffType", "RMSupervisorBDM");
					startActivity(s1);
					finish();
				}
			}

		});

		

		reject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CheckInternet()) {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat s = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String endTime = s.format(c.getTime());

					// Same flow as approve, with "Rejected" as the stored status.
					myDbHelper.rmBDMsuperendtime(endTime, bdmid,"Rejected");
					Intent s1 = new Intent(RM_BDMSupervisorObservation.this,
							SignatureActivity.class);
					s1.putExtra("RMBDMID", bdmid);
					s1.putExtra("ASSETID", assetid);
					s1.putExtra("TAGNO", tagno);
					s1.putExtra("SIGNSAVE", "ONLINERMBDMSUPERSIGN");
					s1.putExtra("OFFLINE", "RMBDMSUPERONLINE");
					s1.putExtra("StaffType", "RMSupervisorBDM");
					startActivity(s1);
					finish();

				} else {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat s = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String endTime = s.format(c.getTime());
					myDbHelper.rmBDMsuperendtime(endTime, bdmid,"Rejected");
					Intent s1 = new Intent(RM_BDMSupervisorObservation.this,
							SignatureActivity.class);
					s1.putExtra("RMBDMID", bdmid);
					s1.putExtra("ASSETID", assetid);
					s1.putExtra("TAGNO", tagno);
					s1.putExtra("SIGNSAVE", "OFFLINERMBDMSUPERSIGN");
					s1.putExtra("OFFLINE", "RMBDMSUPEROFFLINE");
					s1.putExtra("StaffType", "RMSupervisorBDM");
					startActivity(s1);
					finish();
				}
			}
		});
		
		
		bdmsupervisorfeedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog rate  = new Dialog(RM_BDMSupervisorObservation.this);
				rate.setTitle("Rating");
				rate.setContentView(R.layout.activity_rating);
				
				final EditText rateetx = (EditText)rate.findViewById(R.id.dialograteetx);
				Button save = (Button)rate.findViewById(R.id.dialogratebutton);
				Button cancel = (Button)rate.findViewById(R.id.dialogcancelbutton);
				
				final RatingBar rb = (RatingBar)rate.findViewById(R.id.dialogratingbar);
				
				// Loads any saved rating and feedback for this work order so the dialog opens
				// prefilled; with several rows the last one wins.
				Cursor c = myDbHelper.selectrmfeedback(bdmid);
				if(c.moveToFirst()){
					do{
						ratings= c.getFloat(c.getColumnIndex("rating"));
						feedBack=c.getString(c.getColumnIndex("feedback"));
					}while(c.moveToNext());
					c.close();
				}
				rb.setRating(ratings);
				rateetx.setText(feedBack);
				
				save.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("NewApi")
					@TargetApi(Build.VERSION_CODES.GINGERBREAD)
					@Override
					public void onClick(View v) {
						try{
							String ed =rateetx.getText().toString();
							// String.valueOf on the float gives "0.0" for an empty bar and, for
							// example, "3.5" for three and a half stars; this string is what the
							// checks below and the update receive.
							String rbv=String.valueOf(rb.getRating());
							
							// Feedback text is checked first, so an empty text with a zero rating
							// reports only the missing feedback.
							if (ed.equalsIgnoreCase("")) {
								Toast.makeText(getApplicationContext(),"Enter the feedback", Toast.LENGTH_SHORT).show();
							} else if (rbv.equalsIgnoreCase("0.0")) {
								Toast.makeText(getApplicationContext(),"Enter the rating",Toast.LENGTH_SHORT).show();
							} else {
								// Doubles every apostrophe, so it's becomes it''s, the escaping
								// SQL string literals use, before the text goes to the update.
								ed = ed.replaceAll("'", "''");
								myDbHelper.updatermfeedback(rbv, ed, bdmid);
								Toast.makeText(getApplicationContext(), "Feedback save successfully", Toast.LENGTH_SHORT).show();
								// The dialog closes only after a save; after a validation message
								// it stays open for correction.
								rate.dismiss();
							}
						}catch(Exception e){
							// A failure while reading or saving shows the exception text as a
							// toast and leaves the dialog open.
							Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						rate.dismiss();
					}
				});
				
				rate.show();
			}
		});
	}

	// check internet
	public boolean CheckInternet() {
		// A network that is still connecting counts as available, so the online path may be taken
		// before the link is fully up.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * The back key opens the supervisor work order list and closes this screen; the event still
	 * goes on to the default handling afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        //replaces the default 'Back' button action  
        if(keyCode==KeyEvent.KEYCODE_BACK)   
        {  
            Intent i = new Intent(RM_BDMSupervisorObservation.this, RM_BDMSupervisorWorkorder.class);
			startActivity(i);
			finish();
			// Applies the bottom_in and top_out animations to this switch instead of the default
			// transition.
			RM_BDMSupervisorObservation.this
			.overridePendingTransition(R.anim.bottom_in,
					R.anim.top_out);  
        }  
        return super.onKeyDown(keyCode, event);  
    } 
	
	private void getAllIntentVariables(){

		// Expects the launcher to supply extras; RMBDMID keys the database lookups and every
		// outgoing intent.
		Bundle bundle = getIntent().getExtras();
		bdmid = bundle.getString("RMBDMID");
		tagno = bundle.getString("TAGNO");
		assetid = bundle.getString("ASSETID");
	}
}
