/*
 * Shows a breakdown record's supervisor details read from the local database and lets the
 * supervisor approve or reject it, rate it, or jump to the asset or checkpoint screens. onCreate
 * takes the record id, tag and asset id from the launching Intent, fills the form from
 * hdBDMSupervisordetails and wires a popup menu and the buttons. Approve and reject both store the
 * current time and a status through hdBDMsuperendtime, then open the signature screen with extras
 * chosen by CheckInternet. The feedback button opens a rating dialog that reads through
 * selecthdfeedback and saves through updatehdfeedback. The back key returns to the work-order
 * list.
 */
package com.ellaren.v3.hd;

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

public class HD_BDMSupervisorObservation extends Activity {

	EditText carriedout,rootcause,techremark,techstarttime,techendtime,currectiveaction,natureofcomplaint,description;
	Button approve,reject,popup;; DBAdapter myDbHelper; 
	String bdmid,assetid,bdmname,bdmno,materialname,materialqty;String getcause,getobs,userid;
	TextView bdmworkorderno;String tagno = "",bdmsearchid;
	/**
	 * Activity fields, so the rating and text loaded in one dialog opening persist into the next;
	 * with no feedback row they keep 0 and null, or the values from an earlier opening.
	 */
	float ratings;String feedBack;
	Button bdmsupervisorfeedback;int Photo_code = 0,feedbackstatus = 0,Photo_code1 = 0;
	String date;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmsupervisor_observation);
		
		//get the value from prev page
		Bundle b = getIntent().getExtras();
		bdmid = b.getString("RMBDMID");
		tagno = b.getString("TAGNO");
		assetid = b.getString("ASSETID");
		
		currectiveaction = (EditText) findViewById(R.id.bdmsuperobser);
		carriedout = (EditText) findViewById(R.id.bdmsupercarried);
		rootcause = (EditText) findViewById(R.id.bdmsupercause);
		techstarttime = (EditText) findViewById(R.id.bdmtechstarttime);
		techendtime = (EditText) findViewById(R.id.bdmtechendtime);
		techremark = (EditText) findViewById(R.id.bdmtechremark);
		approve = (Button) findViewById(R.id.bdmsuperapprove);
		reject = (Button) findViewById(R.id.bdmsuperreject);
		popup = (Button) findViewById(R.id.popupbdmsuper);
		bdmworkorderno = (TextView)findViewById(R.id.txtbdmsuperworkorderno);
		natureofcomplaint = (EditText)findViewById(R.id.bdmnatureofcomplaint);
		description = (EditText)findViewById(R.id.bdmdescription);
		bdmsupervisorfeedback = (Button)findViewById(R.id.bdmsuperfeedback);
		
		// Built and inflated once here and reused on every tap of the popup button.
		final PopupMenu popupmenu  = new PopupMenu(this,popup);
		popupmenu.inflate(R.menu.popupbdmsupervisor);
		
		//select from database
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		Cursor c = myDbHelper.hdBDMSupervisordetails(bdmid);
		// Every row overwrites the same fields, so the last row's values are the ones shown.
		if(c.moveToFirst())
		{
			do
			{
				String corrective = c.getString(c.getColumnIndex("currectiveaction"));
				currectiveaction.setText(corrective);
				
				String carried = c.getString(c.getColumnIndex("carriedout"));
				carriedout.setText(carried);
				
				String root = c.getString(c.getColumnIndex("routecause"));
				rootcause.setText(root);
				
				String techs = c.getString(c.getColumnIndex("techstarttime"));
				techstarttime.setText(techs);
				
				String teche = c.getString(c.getColumnIndex("techendtime"));
				techendtime.setText(teche);
				
				String techr = c.getString(c.getColumnIndex("techremark"));
				techremark.setText(techr);
				
				String workorderno = c.getString(c.getColumnIndex("workorderno"));
				bdmworkorderno.setText(workorderno);
				
				String nature = c.getString(c.getColumnIndex("complainnature"));
				natureofcomplaint.setText(nature);
				
				String descrip = c.getString(c.getColumnIndex("description"));
				description.setText(descrip);
				
				
			}while(c.moveToNext());
		}
		// Closed once every column has been copied into the views, since nothing reads it later.
		c.close();
		popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View PopUp) {
				
				popupmenu.show();
			}
		});

        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                case R.id.popupbdmsuperassetdetails:
                	
                	// An asset id of "0" marks a work order with no asset, so a toast is shown
                	// instead of opening the asset screen.
                	if (assetid.equalsIgnoreCase("0")) {
						Toast.makeText(getApplicationContext(), "No Asset for this WorkOrder", Toast.LENGTH_SHORT).show();
					} else {
					Intent i = new Intent(HD_BDMSupervisorObservation.this,Assetdetails.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("ASSETID", assetid);
					// FORBACK tells the asset screen which caller to return to.
					i.putExtra("FORBACK", "HD_SUP_BDM");
					i.putExtra("TAGNO", tagno);
					startActivity(i);
					finish();
					}
                	break;
                case R.id.popupbdmsupercheckpoint:
                	Intent j = new Intent(HD_BDMSupervisorObservation.this,HD_BDMSupervisorCheckpoint.class);
                	j.putExtra("RMBDMID", bdmid);
                	// The number passed here is the one filled into the label from the database
                	// row above.
                	j.putExtra("BDMNO", bdmworkorderno.getText().toString());
                	j.putExtra("ASSETID", assetid);
                	j.putExtra("TAGNO", tagno);
                	startActivity(j);
                	finish();
                }
				return false;
            }
        });
		
		
		approve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CheckInternet())
				{
					// The pattern gives 19-character local time text with zero-padded fields and a
					// 24-hour clock.
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = sdf.format(cal.getTime());
					// The status and time are written locally before the signature screen opens,
					// in both branches; connectivity only changes the SIGNSAVE and OFFLINE extras
					// that tell the signature screen which save path to take.
					myDbHelper.hdBDMsuperendtime(date,bdmid,"Approved");
					Intent i = new Intent(HD_BDMSupervisorObservation.this,SignatureActivity.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("ASSETID", assetid);
					i.putExtra("TAGNO", tagno);
					i.putExtra("SIGNSAVE", "ONLINEHDBDMSUPERSIGN");
					i.putExtra("OFFLINE", "HDBDMSUPERONLINE");
					i.putExtra("StaffType", "HDSupervisorBDM");
					startActivity(i);
					finish();	
					
				}
				else
				{
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = sdf.format(cal.getTime());
					myDbHelper.hdBDMsuperendtime(date,bdmid,"Approved");
					Intent i = new Intent(HD_BDMSupervisorObservation.this,SignatureActivity.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("ASSETID", assetid);
					i.putExtra("TAGNO", tagno);
					i.putExtra("SIGNSAVE", "OFFLINEHDBDMSUPERSIGN");
					i.putExtra("OFFLINE", "HDBDMSUPEROFFLINE");
					i.putExtra("StaffType", "HDSupervisorBDM");
					startActivity(i);
					finish();
				}
			}
		});
		
		// Mirrors approve step for step, except that the stored status is "Rejected".
		reject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CheckInternet())
				{
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = sdf.format(cal.getTime());
					myDbHelper.hdBDMsuperendtime(date,bdmid,"Rejected");
					Intent i = new Intent(HD_BDMSupervisorObservation.this,SignatureActivity.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("ASSETID", assetid);
					i.putExtra("TAGNO", tagno);
					i.putExtra("SIGNSAVE", "ONLINEHDBDMSUPERSIGN");
					i.putExtra("OFFLINE", "HDBDMSUPERONLINE");
					i.putExtra("StaffType", "HDSupervisorBDM");
					startActivity(i);
					finish();	
					
				}
				else
				{
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = sdf.format(cal.getTime());
					myDbHelper.hdBDMsuperendtime(date,bdmid,"Rejected");
					Intent i = new Intent(HD_BDMSupervisorObservation.this,SignatureActivity.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("ASSETID", assetid);
					i.putExtra("TAGNO", tagno);
					i.putExtra("SIGNSAVE", "OFFLINEHDBDMSUPERSIGN");
					i.putExtra("OFFLINE", "HDBDMSUPEROFFLINE");
					i.putExtra("StaffType", "HDSupervisorBDM");
					startActivity(i);
					finish();	
				}
				
			}
		});
		
		bdmsupervisorfeedback.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				final Dialog rate = new Dialog(HD_BDMSupervisorObservation.this);
				rate.setTitle("Rating");
				rate.setContentView(R.layout.activity_rating);
				final EditText rateetx = (EditText)rate.findViewById(R.id.dialograteetx);
				Button ratebutton= (Button)rate.findViewById(R.id.dialogratebutton);
				Button cancelbutton = (Button)rate.findViewById(R.id.dialogcancelbutton);
				final RatingBar ratingbar = (RatingBar)rate.findViewById(R.id.dialogratingbar);
				Cursor csr=null;
				
				// When several rows come back, the loop leaves the last row's rating and feedback
				// in the fields.
				csr = myDbHelper.selecthdfeedback(bdmid);
				  if(csr.moveToFirst())
					{
						
						do
						{
							ratings = csr.getFloat(csr.getColumnIndex("rating"));
							feedBack= csr.getString(csr.getColumnIndex("feedback"));
						}while(csr.moveToNext());
						csr.close();
					}  
				
				ratingbar.setRating(ratings);
				rateetx.setText(feedBack);

				ratebutton.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("NewApi")
					@TargetApi(9)
					@Override
					public void onClick(View v) {
						try
						{
							String feedbackss = rateetx.getText().toString(); 
							// An untouched rating bar yields 0f, which String.valueOf writes as
							// "0.0", the exact text the check below compares against.
							String ratingss = String.valueOf(ratingbar.getRating());
							// Feedback text is checked before rating, so with both missing only
							// the feedback toast shows; the save runs only when both are present.
							if(feedbackss.equalsIgnoreCase(""))
							{
								
								Toast.makeText(getApplicationContext(), "Enter the feedback", Toast.LENGTH_SHORT).show();
								
								
							}
							else if(ratingss.equalsIgnoreCase("0.0"))
							{
								
								Toast.makeText(getApplicationContext(), "Enter the rating", Toast.LENGTH_SHORT).show();
								
							}
							else
							{
								// Doubles each single quote, so it's becomes it''s, the form SQL
								// needs inside a quoted string literal.
								String t1 = feedbackss.replaceAll("'","''");
								myDbHelper.updatehdfeedback(ratingss,t1, bdmid);
								Toast.makeText(getApplicationContext(), "Feedback save successfully", Toast.LENGTH_SHORT).show();
								// The dialog closes only after a save; validation toasts and
								// caught errors leave it open for another try.
								rate.dismiss();
							
						}
						}
						catch(Exception e)
						{
							// Any failure during reading or saving shows its text in a toast
							// instead of closing the screen.
							Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				cancelbutton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						rate.dismiss();	
					}
				});
				
				rate.show();	
				
		    }
         });
		
	}
	/**
	 * Returns true when an active network exists and is connected or still connecting; with no
	 * active network, getActiveNetworkInfo gives null and the result is false.
	 */
	public boolean CheckInternet() {
		ConnectivityManager connec;
		connec = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo Info = connec.getActiveNetworkInfo();
		if (Info != null && Info.isConnectedOrConnecting())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // Back opens the work-order list, finishes this screen and plays the slide animation;
	        // other keys fall straight through to the default handling below.
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	        	Intent ij = new Intent(HD_BDMSupervisorObservation.this, HD_BDMSupervisorWorkorder.class);
				startActivity(ij);
				finish();
	            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	        }

	        return super.onKeyDown(keyCode, event);
	    }

}
