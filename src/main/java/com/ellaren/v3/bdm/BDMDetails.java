/*
 * Shows the details of one breakdown job and starts work on it. onCreate reads the job identifiers
 * from the launching intent, opens the database helper, calls updaterating for the job and fills
 * the text views from the bdmdetails cursor. Pressing start reads the job's IsDefective flag and
 * assetid, writes the start time into the job and into the employee's daily status, and opens the
 * barcode screen. Only when the flag is not "1" and the assetid is "0" does a dialog first ask
 * whether the complaint is ASSET, which leads to the barcode screen, or GENERAL, which leads to
 * BDMObservation. Back returns to BDMTabActivity carrying only the user fields.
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

public class BDMDetails extends Activity {

	// Database variable Declaration

	DBAdapter myDbHelper;

	// Button variable declaration

	Button start, back;

	// Variable Declaration

	TextView no, complaint, periority, spot, building, date, name, number,
			description;

	/**
	 * starttime, statustime and datestatus are filled fresh on every start path; isdefective and
	 * assetids are set from the bdmisdefective query each time start is pressed.
	 */
	String bdmno, bdmid, division, userid, assetid, username, starttime,
			datestatus, statustime, isdefective, assetids;

	// Initial creation method

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmdetails);

		// Getting the intent

		Bundle bundle = getIntent().getExtras();
		// Copied into fields so the nested click listeners can pass them on; TAGNO is not read on
		// this screen.
		bdmid = bundle.getString("BDMID");
		bdmno = bundle.getString("BDMNO");
		assetid = bundle.getString("ASSETID");
		username = bundle.getString("USERNAME");
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		// Text variable declaration and referencing from XMl
		no = (TextView) findViewById(R.id.Breakdown);
		complaint = (TextView) findViewById(R.id.Nature);
		periority = (TextView) findViewById(R.id.priority);
		spot = (TextView) findViewById(R.id.spot);
		building = (TextView) findViewById(R.id.building);
		date = (TextView) findViewById(R.id.workorderdate);
		name = (TextView) findViewById(R.id.complainername);
		number = (TextView) findViewById(R.id.contactnumber);
		description = (TextView) findViewById(R.id.BDMdescription);
		start = (Button) findViewById(R.id.bdmstart);
		back = (Button) findViewById(R.id.bdmdetailback);

		// Runs each time this screen is created, before the user presses anything.
		myDbHelper.updaterating(bdmid);

		// Button Click action goes here

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The loop overwrites both fields on each row, so with several rows the last row's
				// values decide the branch below; with no rows they keep their previous values.
				Cursor ww = myDbHelper.bdmisdefective(bdmid);
				if (ww.moveToFirst()) {
					do {
						isdefective = ww.getString(ww.getColumnIndex("IsDefective"));
						assetids = ww.getString(ww.getColumnIndex("assetid"));

					} while (ww.moveToNext());
				}
				ww.close();
			  // The flag is compared as text, so only "1" in any letter case counts as defective
			  // and goes straight to the barcode screen.
			  if (isdefective.equalsIgnoreCase("1")) {

					// All three strings come from one Calendar instance so they describe the same
					// moment: dF gives the full timestamp stored as the job start, tF only the
					// clock time and dS the day in day-month-year order for the employee status
					// record.
					Calendar Ca = Calendar.getInstance();
					SimpleDateFormat dF = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat tF = new SimpleDateFormat("HH:mm:ss");
					SimpleDateFormat dS = new SimpleDateFormat("dd-MM-yyyy");

					starttime = dF.format(Ca.getTime());
					statustime = tF.format(Ca.getTime());
					datestatus = dS.format(Ca.getTime());

					// The job's start time is written before the employee status row, and both
					// writes finish before the next screen is launched.
					myDbHelper.bdminsertstarttime(starttime, bdmid);

					myDbHelper.EmployeeTodayStatusStartTime(userid,
							"BDM ANALYSIS", statustime,
							bdmid, datestatus);

					// finish() after startActivity removes this details screen from the back
					// stack.
					Intent move = new Intent(BDMDetails.this,
							BDMBarcodeActivity.class);
					move.putExtra("BDMID", bdmid);
					move.putExtra("BDMNO", bdmno);
					move.putExtra("ASSETID", assetid);
					move.putExtra("DIVISION", division);
					move.putExtra("USERID", userid);
					move.putExtra("USERNAME", username);
					startActivity(move);

					finish();

				} else {
					// Any assetid other than "0" takes the same path as a defective job: stamp the
					// times, then open the barcode screen.
					if (!assetids.equalsIgnoreCase("0")) {
						Calendar Ca = Calendar.getInstance();
						SimpleDateFormat dF = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						SimpleDateFormat tF = new SimpleDateFormat("HH:mm:ss");
						SimpleDateFormat dS = new SimpleDateFormat("dd-MM-yyyy");

						starttime = dF.format(Ca.getTime());
						statustime = tF.format(Ca.getTime());
						datestatus = dS.format(Ca.getTime());

						myDbHelper.bdminsertstarttime(starttime, bdmid);

						myDbHelper.EmployeeTodayStatusStartTime(userid,
								"BDM ANALYSIS", statustime,
								bdmid, datestatus);
						Intent move = new Intent(BDMDetails.this,
								BDMBarcodeActivity.class);
						move.putExtra("BDMID", bdmid);
						move.putExtra("BDMNO", bdmno);
						move.putExtra("ASSETID", assetid);
						move.putExtra("DIVISION", division);
						move.putExtra("USERID", userid);
						move.putExtra("USERNAME", username);
						startActivity(move);

						finish();

					} else {

						// The customcheckpoint dialog layout is reused with its two buttons
						// relabelled; the local button named no shadows the field no that holds
						// the job-number view, so inside this block no means the GENERAL button.
						final Dialog deletedialog = new Dialog(BDMDetails.this);
						deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						deletedialog.setContentView(R.layout.customcheckpoint);

						TextView txt = (TextView) deletedialog
								.findViewById(R.id.titleofback);
						txt.setTextSize(20);
						txt.setTextColor(Color.WHITE);
						txt.setText("Select complaint type");

						// The window animation is set before show() so that it applies when the
						// dialog appears.
						deletedialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						deletedialog.show();

						Button yes = (Button) deletedialog
								.findViewById(R.id.checkyes);
						Button no = (Button) deletedialog
								.findViewById(R.id.checkno);

						yes.setText("ASSET");
						no.setText("GENERAL");

						yes.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// The dialog is dismissed first so its window is not left attached
								// when the activity finishes.
								deletedialog.dismiss();

								// ASSET repeats the same time stamping as the direct paths and
								// then opens the barcode screen.
								Calendar Ca = Calendar.getInstance();
								SimpleDateFormat dF = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								SimpleDateFormat tF = new SimpleDateFormat(
										"HH:mm:ss");
								SimpleDateFormat dS = new SimpleDateFormat(
										"dd-MM-yyyy");

								starttime = dF.format(Ca.getTime());
								statustime = tF.format(Ca.getTime());
								datestatus = dS.format(Ca.getTime());

								myDbHelper.bdminsertstarttime(starttime, bdmid);

								myDbHelper.EmployeeTodayStatusStartTime(userid,
										"BDM ANALYSIS", statustime, bdmid,
										datestatus);
								Intent move = new Intent(BDMDetails.this,
										BDMBarcodeActivity.class);
								move.putExtra("BDMID", bdmid);
								move.putExtra("BDMNO", bdmno);
								move.putExtra("ASSETID", assetid);
								move.putExtra("DIVISION", division);
								move.putExtra("USERID", userid);
								move.putExtra("USERNAME", username);
								startActivity(move);

								finish();

							}
						});

						no.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// GENERAL stamps the times the same way but opens BDMObservation,
								// skipping the barcode screen.
								deletedialog.dismiss();

								Calendar Ca = Calendar.getInstance();
								SimpleDateFormat dF = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								SimpleDateFormat tF = new SimpleDateFormat(
										"HH:mm:ss");
								SimpleDateFormat dS = new SimpleDateFormat(
										"dd-MM-yyyy");

								starttime = dF.format(Ca.getTime());
								statustime = tF.format(Ca.getTime());
								datestatus = dS.format(Ca.getTime());

								myDbHelper.bdminsertstarttime(starttime, bdmid);

								myDbHelper.EmployeeTodayStatusStartTime(userid,
										"BDM ANALYSIS", statustime, bdmid,
										datestatus);
								Intent move = new Intent(BDMDetails.this,
										BDMObservation.class);
								move.putExtra("BDMID", bdmid);
								move.putExtra("BDMNO", bdmno);
								move.putExtra("ASSETID", assetid);
								move.putExtra("DIVISION", division);
								move.putExtra("USERID", userid);
								move.putExtra("USERNAME", username);
								startActivity(move);
								finish();

							}
						});

					}
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only division, user id and user name are passed, since the tab screen receives
				// no job fields; the pending transition set after finish() gives this switch its
				// bottom-in, top-out animation.
				Intent move = new Intent(BDMDetails.this, BDMTabActivity.class);
				move.putExtra("DIVISION", division);
				move.putExtra("USERID", userid);
				move.putExtra("USERNAME", username);
				startActivity(move);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

			}
		});

		// Each column is copied into its text view; with several rows the last row's values stay
		// on screen, and with no rows the views keep their layout text.
		Cursor w = myDbHelper.bdmdetails(bdmid);

		if (w.moveToFirst()) {
			do {
				String wrnumber = w.getString(w.getColumnIndex("workorderno"));
				no.setText(wrnumber);
				String complainnature = w.getString(w
						.getColumnIndex("complainnature"));
				complaint.setText(complainnature);
				String per = w.getString(w.getColumnIndex("periority"));
				periority.setText(per);
				String spt = w.getString(w.getColumnIndex("spot"));
				spot.setText(spt);
				String buil = w.getString(w.getColumnIndex("building"));
				building.setText(buil);
				String da = w.getString(w.getColumnIndex("workorderdate"));
				date.setText(da);
				String comname = w.getString(w
						.getColumnIndex("complainername"));
				name.setText(comname);
				String num = w.getString(w.getColumnIndex("contactnumber"));
				number.setText(num);
				String des = w.getString(w.getColumnIndex("Description"));
				description.setText(des);

			} while (w.moveToNext());
		}
		// The cursor can be closed here because its values have already been copied into the
		// views.
		w.close();

	}

	/**
	 * super.onBackPressed() is not called, so this screen is left only through the start or back
	 * buttons.
	 */
	@Override
	public void onBackPressed() {
		// Back key is disabled on this screen
	}

}
