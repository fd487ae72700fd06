/*
 * Records the observation for one BDM work order and routes the user to the next step. onCreate
 * fills the corrective action, carried-out text and condition/status radio groups from DBAdapter,
 * stores the GPS position, and sends a StartBDM SOAP call when a network is connected. The Save
 * and invoice buttons validate the input, write it back, and open either the secondary-employee
 * screen or the checkpoint screen, depending on whether checkpoint rows exist. The popup menu
 * offers asset details, material request, occupant sign, standby, capped photo capture and cost
 * screens. The photo flow hands campic and piccountStatus to onActivityResult, and both fields are
 * saved across recreation.
 */
package com.ellaren.v3.bdm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.others.ManpowerCost;
import com.ellaren.v3.others.MaterialCost;
import com.ellaren.v3.others.VendorInvoiceCost;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fields hold the work-order identity copied from the launching Intent, the view references, and
 * scratch state. The listeners inside onCreate write this state and onActivityResult reads it
 * back, so they share it across callbacks.
 */
public class BDMObservation extends Activity {
	/**
	 * Overwritten by CheckURL() before each SOAP call, then passed to URL1 to choose the service
	 * URL, so the initial "1" is never sent.
	 */
	String check = "1";
	/**
	 * Request code used for every camera launch; onActivityResult matches on it to know a capture
	 * finished.
	 */
	int Photo_code = 0;
	/**
	 * Opened once in onCreate; the handlers call open() again before their writes.
	 */
	DBAdapter myDbHelper;
	EditText currectiveaction, carriedout;
	TextView bdmworkorderno;
	Button save, back, popup, bdmworkorderinvoice_withinvoice,
			bdmworkorderinvoice_withoutinvoice;
	BaseClass _baseClass;
	/**
	 * campic is the full path of the photo file being captured and piccountStatus says whether the
	 * PictureCount row must be inserted or updated. Both are set before the camera starts and read
	 * in onActivityResult.
	 */
	String date, getcounts, pic, campic, camdir, bdmsearchid,
			getcause, getobs, bdmid, bdmno, assetid, bdmname, piccountStatus,
			bdmpiccount, username, division, userid, timeStart, tagno = "",
			ACondition = "0", isinvoicetmp;
	String assetcondition, assetstatus, Assetcondition, Assetstatus, materialname,
			materialqty;
	/**
	 * putcount is the configured picture limit, piccount the pictures already taken for this work
	 * order, and overcount the result of the PictureCount lookup for this BDM id.
	 */
	int configcount, conditionid, statusid, piccount, putcount, overcount;
	RadioGroup condition, status;
	RadioButton offline, online, bad, good;
	View lytCondition;
	int Photo_code1 = 0;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmobservation);
		// After recreation, for example while the camera app is in front, these two values must
		// come back so onActivityResult can still delete or count the right file.
		if (savedInstanceState != null) {
			campic = savedInstanceState.getString("campic");
			piccountStatus = savedInstanceState.getString("piccountStatus");
		}
		// The extras are required: assetid is compared with "0" just below, so a missing ASSETID
		// throws before the screen is built.
		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("BDMID");
		bdmno = extras.getString("BDMNO");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");

		currectiveaction = (EditText) findViewById(R.id.bdmobser);
		carriedout = (EditText) findViewById(R.id.bdmcause);
		save = (Button) findViewById(R.id.bdmobserdone);
		back = (Button) findViewById(R.id.bdmobseback);
		popup = (Button) findViewById(R.id.popupbdm);
		bdmworkorderno = (TextView) findViewById(R.id.txtbdmworkorderno);
		condition = (RadioGroup) findViewById(R.id.Conditiongroup);
		status = (RadioGroup) findViewById(R.id.Statusgroup);
		lytCondition = findViewById(R.id.lytBDMCondition);
		bdmworkorderinvoice_withinvoice = (Button) findViewById(R.id.action_withInvoice);
		bdmworkorderinvoice_withoutinvoice = (Button) findViewById(R.id.action_withoutInvoice);
		_baseClass = new BaseClass();

		// An asset id of "0" means the order has no asset, so the condition/status block is
		// hidden. The save handlers also force the radio ids to 0 so validation still passes.
		if (assetid.equals("0")) {
			lytCondition.setVisibility(View.GONE);
		}
		// INVISIBLE is View.INVISIBLE reached through an instance. These three buttons start
		// hidden while their click listeners are still attached below.
		back.setVisibility(save.INVISIBLE);
		bdmworkorderinvoice_withinvoice.setVisibility(save.INVISIBLE);
		bdmworkorderinvoice_withoutinvoice.setVisibility(save.INVISIBLE);
		// Declared final so the popup button listener and the menu item listener can both reach
		// it; it is anchored to the popup button.
		final PopupMenu popupmenu = new PopupMenu(BDMObservation.this, popup);
		popupmenu.inflate(R.menu.popupbdmobservation);
		bdmworkorderno.setText(bdmno);
		// The cursors read in the rest of onCreate come from this open helper.
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		/*******************************************************
		 * SET TO current location and update current location
		 **********************************************************/
		GPSTracker gps = new GPSTracker(BDMObservation.this);
		// When a fix is available, latitude and longitude are stored as strings against this id
		// with the type "bdm". Otherwise only the settings prompt is shown and no location is
		// written.
		if (gps.canGetLocation()) {
			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();
			myDbHelper.updateLocation(bdmid, "bdm", String.valueOf(latitude),
					String.valueOf(longitude));
		} else {
			gps.showSettingsAlert();
		}
		/**** BDM OBSERVATION DETAILS ****/

		Cursor observation = myDbHelper.getBDMWODetails(bdmid);
		if (observation.moveToFirst()) {
			do {
				currectiveaction.setText(observation.getString(observation
						.getColumnIndex("currectiveaction")));
				carriedout.setText(observation.getString(observation
						.getColumnIndex("carriedout")));

			} while (observation.moveToNext());
		}
		observation.close();

		// As above, the last row decides the condition and status used to preset the radio groups.
		Cursor statusCursor = myDbHelper.BDMStatus(bdmid);
		if (statusCursor.moveToFirst()) {
			do {
				Assetcondition = statusCursor.getString(statusCursor
						.getColumnIndex("AssetCondition"));
				Assetstatus = statusCursor.getString(statusCursor
						.getColumnIndex("AssetStatus"));
			} while (statusCursor.moveToNext());
		}
		statusCursor.close();

		// The comparisons are exact and case-sensitive. A pair that matches both checks both
		// groups; if only one value is known, only its group is checked. For example, "Bad" with
		// "Standby" reaches the "Bad" branch and leaves status empty, while unknown values in both
		// leave both groups unchecked.
		if (Assetcondition != null && Assetstatus != null) {
			if (Assetcondition.equals("Good") && Assetstatus.equals("Online")) {
				condition.check(R.id.good);

				status.check(R.id.online);
			} else if (Assetcondition.equals("Bad")
					&& Assetstatus.equals("Online")) {
				condition.check(R.id.bad);

				status.check(R.id.online);

			} else if (Assetcondition.equals("Good")
					&& Assetstatus.equals("Offline")) {
				condition.check(R.id.good);
				status.check(R.id.offline);

			} else if (Assetcondition.equals("Bad")
					&& Assetstatus.equals("Offline")) {
				condition.check(R.id.bad);
				status.check(R.id.offline);

			} else if (Assetcondition.equals("Good")) {
				condition.check(R.id.good);

			} else if (Assetcondition.equals("Bad")) {
				condition.check(R.id.bad);

			} else if (Assetstatus.equals("Online")) {
				status.check(R.id.online);
			} else if (Assetstatus.equals("Offline")) {
				status.check(R.id.offline);
			}
		}
		// Permits network I/O on the UI thread, for StartBDM below and the later standby
		// confirm.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// StartBDM is sent only when an active network reports connected. It carries this BDM id,
		// the user id as StaffID, and the device's current local time.
		ConnectivityManager con = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = con.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.isConnected()) {
				check = myDbHelper.CheckURL();
				String URL = myDbHelper.URL1(check);
				SoapObject soap = new SoapObject("http://tempuri.org/",
						"StartBDM");
				// 110 is ksoap2's SOAP 1.1 envelope version.
				SoapSerializationEnvelope env = new SoapSerializationEnvelope(
						110);
				env.setOutputSoapObject(soap);
				// dotNet makes ksoap2 qualify parameters with the namespace as .NET ASMX services
				// expect, so BDMID and the others bind on the server side.
				env.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(URL);
				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String startTime = df.format(c.getTime());

				soap.addProperty("BDMID", bdmid);
				soap.addProperty("StaffID", userid);
				soap.addProperty("StartTime", startTime);
				try {
					// Invoke the web service
					ht.call("http://tempuri.org/StartBDM", env);
					// The response is read and discarded. A non-primitive reply throws
					// ClassCastException, which the catch turns into a toast like any transport
					// error, and the screen keeps loading.
					SoapPrimitive response = (SoapPrimitive) env.getResponse();
					response.toString();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Save validates the input, writes the observation, and leaves for the next screen chosen
		// by the checkpoint count.
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					/*********** BDM OBSERVATION DETAILS GOES HERE ************/

					conditionid = condition.getCheckedRadioButtonId();
					statusid = status.getCheckedRadioButtonId();
					String currectiveactionstring = currectiveaction.getText()
							.toString();
					currectiveactionstring = currectiveactionstring.toString();
					String causestring = carriedout.getText().toString();
					causestring = causestring.toString();
					// Without an asset the hidden groups cannot be answered, so non-negative ids
					// are forced to let validation pass.
					if (assetid.equals("0")) {
						conditionid = 0;
						statusid = 0;
					}
					// Both texts must be non-empty; a field holding only spaces passes this check.
					if (!currectiveactionstring.equals("") && !causestring.equals("")) {
						if (conditionid != -1 && statusid != -1) {

							// If neither button of a group is checked, as can happen when assetid
							// is "0", assetcondition or assetstatus keeps its earlier value, which
							// is null on the first click.
							bad = (RadioButton) findViewById(R.id.bad);
							good = (RadioButton) findViewById(R.id.good);
							offline = (RadioButton) findViewById(R.id.offline);
							online = (RadioButton) findViewById(R.id.online);
							// The stored value is the button's label, so onCreate can restore the
							// choice only while the labels read exactly "Good", "Bad", "Online"
							// and "Offline".
							if (bad.isChecked()) {
								assetcondition = bad.getText().toString();

							} else if (good.isChecked()) {
								assetcondition = good.getText().toString();
							}

							if (offline.isChecked()) {
								assetstatus = offline.getText().toString();
							} else if (online.isChecked()) {
								assetstatus = online.getText().toString();
							}
							myDbHelper.open();

							myDbHelper.updateobservationstatus(
									currectiveactionstring, causestring, bdmid,
									assetcondition, assetstatus);



							/*********** BDM checkpoints details ************/
							long bdmcheckpoint = 0;

							// The BDM id is concatenated into the SQL without quotes. A count of 0
							// means no checkpoint rows are stored for this complaint.
							bdmcheckpoint = myDbHelper
									.commonCount("select * from bdmcheckpointdetails where ComplaintID="
											+ bdmid);

							// With no checkpoints the flow goes to the secondary-employee screen,
							// otherwise to the checkpoint screen. Both receive the same extras and
							// this activity finishes.
							if (bdmcheckpoint == 0) {
								Intent in = new Intent(BDMObservation.this,
										BDMSecondaryEmp.class);
								in.putExtra("BDMID", bdmid);
								in.putExtra("DIVISION", division);
								in.putExtra("USERID", userid);
								in.putExtra("ASSETID", assetid);
								in.putExtra("USERNAME", username);
								in.putExtra("TAGNO", tagno);
								in.putExtra("BDMNO", bdmworkorderno.getText().toString());
								startActivity(in);
								finish();
							} else {
								Intent in = new Intent(BDMObservation.this,
										BDMCheckpoints.class);
								in.putExtra("BDMID", bdmid);
								in.putExtra("DIVISION", division);
								in.putExtra("USERID", userid);
								in.putExtra("ASSETID", assetid);
								in.putExtra("USERNAME", username);
								in.putExtra("TAGNO", tagno);
								in.putExtra("BDMNO", bdmworkorderno.getText().toString());
								startActivity(in);
								finish();
							}

						} else {
							Toast.makeText(getApplicationContext(),
									"Select condition and status",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								"Please enter currective action and Carriedout",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}

		});
		popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupmenu.show();
			}
		});

		popupmenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {

						// Every case ends by returning false, whichever item was picked.
						switch (item.getItemId()) {
/*********  ASSET DETAILS ***********/
							case R.id.popupbdmassetdetails:

								// Asset details saves the current text and selection without
								// validation, through updateobservation rather than the
								// updateobservationstatus used by Save. It then opens Assetdetails
								// with FORBACK "1" and finishes.
								String subjectstring = currectiveaction.getText()
										.toString();
								subjectstring = subjectstring.toString();
								String descstring = carriedout.getText().toString();
								descstring = descstring.toString();
							
								bad = (RadioButton) findViewById(R.id.bad);
								good = (RadioButton) findViewById(R.id.good);
								offline = (RadioButton) findViewById(R.id.offline);
								online = (RadioButton) findViewById(R.id.online);
								// With neither button checked, the previous condition or status
								// value is saved again.
								if (bad.isChecked()) {
									assetcondition = bad.getText().toString();

								} else if (good.isChecked()) {
									assetcondition = good.getText().toString();

								}

								if (offline.isChecked()) {
									assetstatus = offline.getText().toString();

								} else if (online.isChecked()) {
									assetstatus = online.getText().toString();
								}
								myDbHelper.open();
								myDbHelper.updateobservation(subjectstring,
										descstring, bdmid, assetcondition,
										assetstatus);
								Intent in11 = new Intent(BDMObservation.this,
										Assetdetails.class);
								in11.putExtra("BDMID", bdmid);
								in11.putExtra("BDMNO", bdmno);
								in11.putExtra("ASSETID", assetid);
								in11.putExtra("FORBACK", "1");
								in11.putExtra("TAGNO", tagno);
								in11.putExtra("USERID", userid);
								in11.putExtra("DIVISION", division);
								in11.putExtra("USERNAME", username);
								startActivity(in11);
								finish();
								break;

/************  Material request *****************/
							case R.id.popupbdmmaterialrequest:
                                // Material request and occupant sign do not call finish(), so this
                                // activity stays under the new screen and is shown again when that
                                // one closes.
                                Intent BDM_MaterialRequested = new Intent(BDMObservation.this, BDMMaterialrequested.class);
                                BDM_MaterialRequested.putExtra("BDMID", bdmid);
                                BDM_MaterialRequested.putExtra("BDMNO", bdmno);
                                BDM_MaterialRequested.putExtra("DIVISION", division);
                                BDM_MaterialRequested.putExtra("USERID", userid);
                                BDM_MaterialRequested.putExtra("ASSETID", assetid);
                                BDM_MaterialRequested.putExtra("TAGNO", tagno);
                                BDM_MaterialRequested.putExtra("USERNAME", username);
                                startActivity(BDM_MaterialRequested);
								break;

/************  Occupant sign *****************/
							case R.id.popupbdmoccupantsign:
								Intent BDM_OccupantSign = new Intent(BDMObservation.this, BDMOccupantSign.class);
								BDM_OccupantSign.putExtra("BDMID", bdmid);
								BDM_OccupantSign.putExtra("USERID", userid);
								startActivity(BDM_OccupantSign);
								break;

/************** ON STANDBY ***************/
							case R.id.popupbdmstandby:
								// Standby asks for confirmation. Yes marks the order standby
								// locally, tells the server when online, and returns to the tab
								// screen; No only closes the dialog.
								final Dialog d1 = new Dialog(BDMObservation.this);
								d1.setContentView(R.layout.customdialogbdm);
								d1.setTitle("Do you want to put Standby?");
								d1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
								d1.show();
								Button complete1 = (Button) d1
										.findViewById(R.id.bdmdialogOK);
								Button cancel1 = (Button) d1
										.findViewById(R.id.bdmdialogCancel);
								complete1.setText("Yes");
								cancel1.setText("No");
								complete1.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										myDbHelper.open();
										myDbHelper.bdmstatusstanby(bdmid);
										// If no row comes back the asset id is sent as an empty
										// string; with several rows the last one wins.
										String assetidfromdb = "";
										Cursor gettingassetid = myDbHelper
												.getbdmassetid(bdmid);
										if (gettingassetid.moveToFirst()) {
											do {
												assetidfromdb = gettingassetid
														.getString(gettingassetid
																.getColumnIndex("assetid"));
											} while (gettingassetid.moveToNext());
										}
										ConnectivityManager con = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
										NetworkInfo networkInfo = con
												.getActiveNetworkInfo();
										if (networkInfo != null) {
											if (networkInfo.isConnected()) {
												check = myDbHelper.CheckURL();
												String URL = myDbHelper
														.URL1(check);
												SoapObject soap3 = new SoapObject(
														"http://tempuri.org/",
														"UpdateBDM");
												SoapSerializationEnvelope env3 = new SoapSerializationEnvelope(
														110);
												env3.setOutputSoapObject(soap3);
												env3.dotNet = true;
												HttpTransportSE ht3 = new HttpTransportSE(
														URL);
												// The asset id sent to UpdateBDM is the one stored
												// in the database, not the ASSETID extra this screen
												// was started with.
												soap3.addProperty("BDMID", bdmid);
												soap3.addProperty("Status", "standby");
												soap3.addProperty("AssetID", assetidfromdb);
												try {
													// Invoke the web service
													ht3.call(
															"http://tempuri.org/UpdateBDM",
															env3);
													SoapPrimitive response = (SoapPrimitive) env3
															.getResponse();
													response.toString();
												} catch (Exception e) {
													Toast.makeText(
															getApplicationContext(),
															e.toString(),
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
										// Navigation happens whether the network was missing, the
										// call failed, or it succeeded, so the local standby flag
										// is the only guaranteed change.
										Intent i = new Intent(
												BDMObservation.this,
												BDMTabActivity.class);
										i.putExtra("DIVISION", division);
										i.putExtra("USERID", userid);
										i.putExtra("USERNAME", username);
										startActivity(i);
										finish();
										overridePendingTransition(
												R.anim.bottom_in, R.anim.top_out);

									}

								});
								cancel1.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										d1.cancel();

									}
								});
								break;

/************ take Photo ***************/
							case R.id.popupbdmtakepicture:
								// The connected and offline branches apply the same limit logic.
								// They differ in the folder passed to getPath, "ONLINE" or
								// "OFFLINE", and in the offline branch reading Piccount a second
								// time.
								ConnectivityManager con10 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
								NetworkInfo networkInfo10 = con10
										.getActiveNetworkInfo();
								if (networkInfo10 != null
										&& networkInfo10.isConnected()) {

									// When commonCount reports config rows, the limit is read from
									// the count column into putcount. Otherwise
									// Numberworkorderpic("1") is called and putcount keeps its
									// current value, which starts at 0.
									String countQuery2 = "select count from config";
									configcount = myDbHelper
											.commonCount(countQuery2);
									if (configcount > 0) {
										Cursor getcounttotal = myDbHelper
												.getcountfromlocal();
										if (getcounttotal.moveToFirst()) {
											do {
												getcounts = getcounttotal
														.getString(getcounttotal
																.getColumnIndex("count"));
											} while (getcounttotal
													.moveToNext());
										}
										getcounttotal.close();
										// parseInt throws NumberFormatException if the stored
										// count is empty or not numeric.
										putcount = Integer.parseInt(getcounts);
									} else {
										myDbHelper.Numberworkorderpic("1");
									}
									// A PictureCount row for this id leads to the update path,
									// which checks the limit and numbers the next photo; no row
									// leads to the insert path, which always names the first photo
									// _1.
									String countQuery6 = "SELECT * from PictureCount where Type='BDM' and  Ids='"
											+ bdmid + "'";
									overcount = myDbHelper
											.commonCount(countQuery6);
									if (overcount > 0) {

										Cursor getwoid = myDbHelper
												.validatepicturecount(bdmid,
														"BDM");
										if (getwoid.moveToFirst()) {
											do {
												pic = getwoid
														.getString(getwoid
																.getColumnIndex("Piccount"));
											} while (getwoid.moveToNext());
										}
										getwoid.close();
										piccount = Integer.parseInt(pic);
										// Example: with a limit of 3 and Piccount "2", 2 < 3, so
										// the camera opens for photo 3; with Piccount "3", the
										// toast appears and nothing is captured.
										if (piccount >= putcount) {
											Toast.makeText(
													getApplicationContext(),
													"Picture Count Exceeded",
													Toast.LENGTH_SHORT).show();
										} else {
											piccountStatus = "UpdatePictureCount";
											bdmpiccount = pic;
											camdir = _baseClass
													.getPath("ONLINE");
											DateFormat dateFormat6 = new SimpleDateFormat(
													"MM-dd-yy");
											Date date6 = new Date();
											// The name is the folder, the date as MM-dd-yy, "I",
											// the BDM id, "IBDM_", and the next number. Bdm id
											// "57" with Piccount "2" gives
											// <folder><date>I57IBDM_3.jpg.
											campic = camdir + dateFormat6.format(date6) + "I"	+ bdmid + "IBDM_"	+ String.valueOf(Integer.parseInt(bdmpiccount) + 1) + ".jpg";
											File campic1 = new File(campic);
											try {
												// The empty file is created first so the camera app
												// can write into the Uri passed as EXTRA_OUTPUT. A
												// creation failure lands in the catch and no camera
												// is started.
												campic1.createNewFile();
												final Uri output = Uri
														.fromFile(campic1);
												final Intent a = new Intent(
														MediaStore.ACTION_IMAGE_CAPTURE);
												a.putExtra(
														MediaStore.EXTRA_OUTPUT,
														output);
												// The stored count is changed only in
												// onActivityResult after RESULT_OK, so a cancelled
												// capture does not use up a slot.
												startActivityForResult(a,
														Photo_code);

											} catch (Exception e) {
												Toast.makeText(
														getApplicationContext(),
														e.toString(),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									} else {
										piccountStatus = "InsertPictureCount";
										camdir = _baseClass.getPath("ONLINE");
										DateFormat dateFormat6 = new SimpleDateFormat(
												"MM-dd-yy");
										Date date6 = new Date();
										// The first photo for an order always gets suffix _1,
										// matching the insert that onActivityResult performs on
										// success.
										campic = camdir + dateFormat6.format(date6) + "I" +bdmid + "IBDM_1.jpg";
										File campic1 = new File(campic);
										try {
											campic1.createNewFile();
											final Uri output = Uri
													.fromFile(campic1);
											final Intent a = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											a.putExtra(MediaStore.EXTRA_OUTPUT,
													output);
											startActivityForResult(a,
													Photo_code);

										} catch (Exception e) {
											Toast.makeText(
													getApplicationContext(),
													e.toString(),
													Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									String countQuery2 = "select count from config";
									configcount = myDbHelper
											.commonCount(countQuery2);
									if (configcount > 0) {
										Cursor getcounttotal = myDbHelper
												.getcountfromlocal();
										if (getcounttotal.moveToFirst()) {
											do {
												getcounts = getcounttotal
														.getString(getcounttotal
																.getColumnIndex("count"));
											} while (getcounttotal
													.moveToNext());
										}
										getcounttotal.close();
										putcount = Integer.parseInt(getcounts);
									} else {
										myDbHelper.Numberworkorderpic("1");
									}
									String countQuery6 = "SELECT * from PictureCount where Type='BDM' and  Ids='"	+ bdmid + "'";
									overcount = myDbHelper.commonCount(countQuery6);
									if (overcount > 0) {

										Cursor getwo1 = myDbHelper.validatepicturecount(bdmid, "BDM");
										if (getwo1.moveToFirst()) {
											do {
												pic = getwo1
														.getString(getwo1
																.getColumnIndex("Piccount"));
											} while (getwo1.moveToNext());
										}
										getwo1.close();
										piccount = Integer.parseInt(pic);
										if (piccount >= putcount) {
											Toast.makeText(
													getApplicationContext(),
													"Picture Count Exceeded",
													Toast.LENGTH_SHORT).show();
										} else {
											piccountStatus = "UpdatePictureCount";

											// This second read returns the same Piccount already
											// parsed into pic, now kept as bdmpiccount for the
											// file number.
											Cursor getcount1 = myDbHelper.validatepicturecount(bdmid, "BDM");
											if (getcount1.moveToFirst()) {
												do {
													bdmpiccount = getcount1.getString(getcount1.getColumnIndex("Piccount"));
												} while (getcount1.moveToNext());
											}
											getcount1.close();

											// Offline captures go to the folder BaseClass returns
											// for "OFFLINE" instead of "ONLINE".
											camdir = _baseClass.getPath("OFFLINE");
											DateFormat dateFormat2 = new SimpleDateFormat("MM-dd-yy");
											Date date2 = new Date();
											campic = camdir	+ dateFormat2.format(date2) + "I" + bdmid + "IBDM_" + String.valueOf(Integer.parseInt(bdmpiccount) + 1) + ".jpg";
											File campic1 = new File(campic);
											try {
												campic1.createNewFile();
												final Uri output = Uri
														.fromFile(campic1);
												final Intent a = new Intent(
														MediaStore.ACTION_IMAGE_CAPTURE);
												a.putExtra(
														MediaStore.EXTRA_OUTPUT,
														output);
												startActivityForResult(a,
														Photo_code);

											} catch (Exception e) {
												Toast.makeText(
														getApplicationContext(),
														e.toString(),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									} else {
										piccountStatus = "InsertPictureCount";
										camdir = _baseClass.getPath("OFFLINE");
										DateFormat dateFormat6 = new SimpleDateFormat("MM-dd-yy");
										Date date6 = new Date();
										campic = camdir + dateFormat6.format(date6) + "I" + bdmid + "IBDM_1.jpg";
										File campic1 = new File(campic);
										try {
											campic1.createNewFile();
											final Uri output = Uri
													.fromFile(campic1);
											final Intent a = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);

											a.putExtra(MediaStore.EXTRA_OUTPUT,
													output);
											startActivityForResult(a,
													Photo_code);

										} catch (Exception e) {
											Toast.makeText(
													getApplicationContext(),
													e.toString(),
													Toast.LENGTH_SHORT).show();
										}
									}
								}
								break;

/************ manpower cost ***********/
							case R.id.popupmanpower:

								// The three cost screens start without extras and without
								// finishing this activity.
								Intent BDM_manpowerCost = new Intent(BDMObservation.this, ManpowerCost.class);
								startActivity(BDM_manpowerCost);

								break;
/************ Material Cost *************/
							case R.id.popupmeterial:
								Intent BDM_Materialcost = new Intent(BDMObservation.this,MaterialCost.class);
								startActivity(BDM_Materialcost);
								break;
/************* Invoice Cost ******************/
							case R.id.popupventore:
								Intent BDM_VendorInvoicecost = new Intent(BDMObservation.this,VendorInvoiceCost.class);
								startActivity(BDM_VendorInvoicecost);
								break;
						}

						return false;
					}

				});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns to BDMDetails with the identity extras and closes this screen. The
				// button is hidden in onCreate, so this runs only if it is made visible.
				Intent in = new Intent(BDMObservation.this, BDMDetails.class);
				in.putExtra("BDMID", bdmid);
				in.putExtra("BDMNO", bdmno);
				in.putExtra("ASSETID", assetid);
				in.putExtra("DIVISION", division);
				in.putExtra("USERID", userid);
				in.putExtra("USERNAME", username);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

			}
		});

		/** Check BDM Workorder IS INVOICED OR NOT for WITH INVOICE **/
		bdmworkorderinvoice_withinvoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Reset on each click so that an empty invoice cursor leaves "" rather than a
					// stale value; "" is not "0", so it takes the already-invoiced path.
					isinvoicetmp = "";

					conditionid = condition.getCheckedRadioButtonId();
					statusid = status.getCheckedRadioButtonId();
					String currectiveactionstring = currectiveaction.getText()
							.toString();
					currectiveactionstring = currectiveactionstring.toString();
					String causestring = carriedout.getText().toString();
					causestring = causestring.toString();
					if (assetid.equals("0")) {
						conditionid = 0;
						statusid = 0;
					}
					if (!currectiveactionstring.equals("")
							&& !causestring.equals("")) {
						if (conditionid != -1 && statusid != -1) {

							bad = (RadioButton) findViewById(R.id.bad);
							good = (RadioButton) findViewById(R.id.good);
							offline = (RadioButton) findViewById(R.id.offline);
							online = (RadioButton) findViewById(R.id.online);
							if (bad.isChecked()) {
								assetcondition = bad.getText().toString();

							} else if (good.isChecked()) {
								assetcondition = good.getText().toString();
							}

							if (offline.isChecked()) {
								assetstatus = offline.getText().toString();
							} else if (online.isChecked()) {
								assetstatus = online.getText().toString();
							}
							myDbHelper.open();

							myDbHelper.updateobservationstatus(
									currectiveactionstring, causestring, bdmid,
									assetcondition, assetstatus);
							// With several rows the last IsInvoiced value decides which path runs.
							Cursor getcountupa = myDbHelper.getbdmisinvoicedata(bdmid);
							if(getcountupa.moveToFirst()){
								do{
									isinvoicetmp = getcountupa.getString(getcountupa.getColumnIndex("IsInvoiced"));
								} while (getcountupa.moveToNext());
							}
							getcountupa.close();

							// "0" means not yet invoiced. The order is marked WITH_INVOICE and the
							// invoice workout screen opens; any other value shows the toast and
							// continues to the checkpoint routing.
							if (isinvoicetmp.equals("0")) {
								myDbHelper.open();
								myDbHelper.bdmworkorderinvoiceupdation("WITH_INVOICE", bdmid);
								Intent invoiceIntent = new Intent(				BDMObservation.this,Bdm_workorder_InvoiceWorkout.class);
								invoiceIntent.putExtra("BDMID", bdmid);
								invoiceIntent.putExtra("USERID", userid);
								invoiceIntent.putExtra("USERNAME", username);
								invoiceIntent.putExtra("DIVISION", division);
								invoiceIntent.putExtra("ASSETID", assetid);
								invoiceIntent.putExtra("TAGNO", tagno);
								invoiceIntent.putExtra("BDMNO", bdmworkorderno.getText().toString());
								startActivity(invoiceIntent);
								finish();

							} else {
								Toast.makeText(BDMObservation.this,"Already invoice applied for this Workorder",Toast.LENGTH_LONG).show();

								myDbHelper.open();
								long bdmcheckpoint = 0;

								bdmcheckpoint = myDbHelper	.commonCount("select * from bdmcheckpointdetails where ComplaintID="	+ bdmid);

								if (bdmcheckpoint == 0) {
									Intent in = new Intent(	BDMObservation.this,BDMSecondaryEmp.class);
									in.putExtra("BDMID", bdmid);
									in.putExtra("DIVISION", division);
									in.putExtra("USERID", userid);
									in.putExtra("ASSETID", assetid);
									in.putExtra("USERNAME", username);
									in.putExtra("TAGNO", tagno);
									startActivity(in);
									finish();
								} else {
									Intent in = new Intent(	BDMObservation.this,BDMCheckpoints.class);
									in.putExtra("BDMID", bdmid);
									in.putExtra("DIVISION", division);
									in.putExtra("USERID", userid);
									in.putExtra("ASSETID", assetid);
									in.putExtra("USERNAME", username);
									in.putExtra("TAGNO", tagno);
									in.putExtra("BDMNO", bdmworkorderno.getText().toString());
									startActivity(in);
									finish();
								}

							}

						} else {
							Toast.makeText(getApplicationContext(),
									"Select condition and status",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								"Please enter currective action and Carriedout",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}

		});

		/** Check BDM Workorder IS INVOICED OR NOT for WITHOUT INVOICE **/
		bdmworkorderinvoice_withoutinvoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// As in the with-invoice handler, an empty cursor leaves "" and is treated as
					// already invoiced.
					isinvoicetmp = "";
					conditionid = condition.getCheckedRadioButtonId();
					statusid = status.getCheckedRadioButtonId();
					String currectiveactionstring = currectiveaction.getText()
							.toString();
					currectiveactionstring = currectiveactionstring.toString();
					String causestring = carriedout.getText().toString();
					causestring = causestring.toString();
					if (assetid.equals("0")) {
						conditionid = 0;
						statusid = 0;
					}
					if (!currectiveactionstring.equals("") && !causestring.equals("")) {
						if (conditionid != -1 && statusid != -1) {

							bad = (RadioButton) findViewById(R.id.bad);
							good = (RadioButton) findViewById(R.id.good);
							offline = (RadioButton) findViewById(R.id.offline);
							online = (RadioButton) findViewById(R.id.online);
							if (bad.isChecked()) {
								assetcondition = bad.getText().toString();

							} else if (good.isChecked()) {
								assetcondition = good.getText().toString();
							}

							if (offline.isChecked()) {
								assetstatus = offline.getText().toString();
							} else if (online.isChecked()) {
								assetstatus = online.getText().toString();
							}
							myDbHelper.open();

							myDbHelper.updateobservationstatus(currectiveactionstring, causestring, bdmid,assetcondition, assetstatus);

							Cursor getcountupa = myDbHelper	.getbdmisinvoicedata(bdmid);
							if (getcountupa.moveToFirst()) {
								do {
									isinvoicetmp = getcountupa.getString(getcountupa.getColumnIndex("IsInvoiced"));
								} while (getcountupa.moveToNext());
							}
							getcountupa.close();

							// Only an uninvoiced order is marked WITH_OUTINVOICE. Unlike the
							// with-invoice path, the flow then continues to the checkpoint routing
							// in both cases.
							if (isinvoicetmp.equals("0")) {
								myDbHelper.open();
								myDbHelper.bdmworkorderinvoiceupdation("WITH_OUTINVOICE",bdmid);

							} else {
								Toast.makeText(	BDMObservation.this,"Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
							}
							myDbHelper.open();
							long bdmcheckpoint = 0;
							// Same checkpoint test as Save: zero rows leads to the
							// secondary-employee screen, any rows to the checkpoint screen.
							bdmcheckpoint = myDbHelper.commonCount("select * from bdmcheckpointdetails where ComplaintID="	+ bdmid);

							if (bdmcheckpoint == 0) {
								Intent in = new Intent(BDMObservation.this,BDMSecondaryEmp.class);
								in.putExtra("BDMID", bdmid);
								in.putExtra("DIVISION", division);
								in.putExtra("USERID", userid);
								in.putExtra("ASSETID", assetid);
								in.putExtra("USERNAME", username);
								in.putExtra("TAGNO", tagno);
								startActivity(in);
								finish();
							} else {
								Intent in = new Intent(BDMObservation.this,BDMCheckpoints.class);
								in.putExtra("BDMID", bdmid);
								in.putExtra("DIVISION", division);
								in.putExtra("USERID", userid);
								in.putExtra("ASSETID", assetid);
								in.putExtra("USERNAME", username);
								in.putExtra("TAGNO", tagno);
								in.putExtra("BDMNO", bdmworkorderno.getText().toString());
								startActivity(in);
								finish();
							}

						} else {
							Toast.makeText(getApplicationContext(),
									"Select condition and status",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								"Please enter currective action and Carriedout",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		// A cancelled capture deletes the placeholder file created before launch, so an empty jpg
		// is not left behind. This needs campic to be set, which the popup photo paths and the
		// restore in onCreate do.
		if (requestCode == Photo_code && resultCode == RESULT_CANCELED) {
			File file = new File(campic);
			file.delete();
		} else {
			// After a successful capture the insert path creates the PictureCount row for this id
			// with type "BDM", and the update path calls updatepicturecount(). Other result codes
			// change nothing.
			if (requestCode == Photo_code && resultCode == RESULT_OK) {
				if (piccountStatus.equalsIgnoreCase("InsertPictureCount")) {
					myDbHelper.insertpicturecount(bdmid, "BDM");
				} else if (piccountStatus
						.equalsIgnoreCase("UpdatePictureCount")) {
					myDbHelper.updatepicturecount();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// campic and piccountStatus are kept here because onCreate reads them back when the
		// activity is rebuilt before the camera result arrives.
		super.onSaveInstanceState(outState);
		outState.putString("campic", campic);
		outState.putString("piccountStatus", piccountStatus);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is displayed for this activity.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each recognised item starts its screen or dialog, and true is returned for every id.
		int id = item.getItemId();
		if (id == R.id.assetdetails) {
			Intent in11 = new Intent(BDMObservation.this, Assetdetails.class);
			in11.putExtra("BDMID", bdmid);
			in11.putExtra("BDMNO", bdmno);
			in11.putExtra("ASSETID", assetid);
			in11.putExtra("FORBACK", "1");
			in11.putExtra("TAGNO", tagno);
			in11.putExtra("DIVISION", division);
			in11.putExtra("USERID", userid);
			in11.putExtra("USERNAME", username);
			startActivity(in11);
			finish();
		} else if (id == R.id.materialrequest) {
			// This opens BDMMaterialrequest and finishes, while the popup item opens
			// BDMMaterialrequested and keeps this screen.
			Intent in12 = new Intent(BDMObservation.this,BDMMaterialrequest.class);
			in12.putExtra("BDMID", bdmid);
			in12.putExtra("BDMNO", bdmno);
			in12.putExtra("DIVISION", division);
			in12.putExtra("USERID", userid);
			in12.putExtra("USERNAME", username);
			startActivity(in12);
			finish();
		}

		else if (id == R.id.bdmpicture) {
			// These photos go to PPMPictures under the public Pictures directory, named by a
			// timestamp. No picture count is checked or updated here.
			String path2 = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					+ "/PPMPictures/";
			File dir2 = new File(path2);
			// Creates the folder if it is missing; the result is not checked, and a failure
			// surfaces when createNewFile throws.
			dir2.mkdirs();
			DateFormat dateFormat2 = new SimpleDateFormat("ddMMyyyy_HHMMss");

			final Calendar c = Calendar.getInstance();
			date = dateFormat2.format(c.getTime());
			String campic = path2 + date + ".jpg";
			File campic1 = new File(campic);
			try {
				campic1.createNewFile();
				final Uri output = Uri.fromFile(campic1);
				final Intent a = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				a.putExtra(MediaStore.EXTRA_OUTPUT, output);
				startActivityForResult(a, Photo_code);

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_SHORT).show();
			}

		}

		else if (id == R.id.bdmstandby) {
			final Dialog d1 = new Dialog(BDMObservation.this);
			d1.setContentView(R.layout.customdialogbdm);
			d1.setTitle("Do you want to put Standby?");
			d1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			d1.show();
			Button complete1 = (Button) d1.findViewById(R.id.bdmdialogOK);
			Button cancel1 = (Button) d1.findViewById(R.id.bdmdialogCancel);
			complete1.setText("Yes");
			cancel1.setText("No");
			// This standby confirmation only updates the local status and navigates; it makes no
			// UpdateBDM call, unlike the popup version.
			complete1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myDbHelper.open();
					myDbHelper.bdmstatusstanby(bdmid);
					Intent i = new Intent(BDMObservation.this,BDMTabActivity.class);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("USERNAME", username);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.bottom_in,R.anim.top_out);

				}

			});
			cancel1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d1.cancel();

				}
			});

		}

		return true;

	}

	/**
	 * The empty body makes the hardware back key do nothing. The user leaves through Save, the
	 * invoice buttons, standby, asset details, or the back button when it is shown.
	 */
	@Override
	public void onBackPressed() {
	}
}
