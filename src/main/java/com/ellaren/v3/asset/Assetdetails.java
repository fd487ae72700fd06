/*
 * Shows one asset's details from the local database and routes the user onward. onCreate copies
 * the caller's extras into fields and fills the tag number, name, division and discipline. It then
 * wires four actions: a map button that opens the stored coordinates in a map viewer when a
 * network is up, a history-card button that opens AssetTabActivity, a location label that pops a
 * dialog with building, floor and spot, and a sub-component label. The FORBACK extra set by the
 * caller decides where the back button and the sub-component label lead, and which extras travel
 * with them.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.bdm.BDMObservation;
import com.ellaren.v3.bdm.BDMSupervisorObservation;
import com.ellaren.v3.bdm.CCMObservation;
import com.ellaren.v3.hd.HD_BDMObservation;
import com.ellaren.v3.hd.HD_BDMSupervisorObservation;
import com.ellaren.v3.hd.HD_CCMObservation;
import com.ellaren.v3.ppm.PPMSupervisorcheck;
import com.ellaren.v3.ppm.PPM_CheckpointActivity;
import com.ellaren.v3.rm.RM_BDMObservation;
import com.ellaren.v3.rm.RM_BDMSupervisorObservation;
import com.ellaren.v3.rm.RM_CCMObservation;

public class Assetdetails extends Activity {

	TextView assettagno, assettagname, division, discipline, location, subcom;
	ImageButton map;
	Button back, btn_asset_historycard;
	/**
	 * Values copied from the launching intent; most are only passed on to the next screen, while
	 * forback holds the code of the screen that opened this one and selects the return target.
	 * getla and getlo are filled by the map button.
	 */
	String assetid, no, asset, userid, username, divisions, bdmno, bdmid,
			ccmid, forback, tagno, barcodes, rmccmid, rmbdmno, rmbdmid,
			getlo, getla;
	DBAdapter myDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed before setContentView, since requestWindowFeature must be
		// called before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menuasset);
		Bundle extras = getIntent().getExtras();
		this.assetid = extras.getString("ASSETID");
		this.no = extras.getString("ID");
		this.asset = extras.getString("ASSET");
		this.divisions = extras.getString("DIVISION");
		this.userid = extras.getString("USERID");
		this.username = extras.getString("USERNAME");
		this.bdmid = extras.getString("BDMID");
		this.bdmno = extras.getString("BDMNO");
		this.ccmid = extras.getString("CCMID");
		this.forback = extras.getString("FORBACK");
		this.tagno = extras.getString("TAGNO");
		this.rmccmid = extras.getString("RMCCMID");
		this.rmbdmid = extras.getString("RMBDMID");
		this.rmbdmno = extras.getString("RMBDMNO");

		assettagno = (TextView) findViewById(R.id.menuassettagno);
		assettagname = (TextView) findViewById(R.id.menuassetname);
		division = (TextView) findViewById(R.id.menudivision);
		discipline = (TextView) findViewById(R.id.menudiscipline);
		location = (TextView) findViewById(R.id.locationdetail);
		subcom = (TextView) findViewById(R.id.Technicianspec);
		back = (Button) findViewById(R.id.assetback);
		btn_asset_historycard = (Button) findViewById(R.id.Btn_asset_historycard);
		map = (ImageButton) findViewById(R.id.btnmap);
		// One adapter is opened here and shared by the map, detail and location queries below.
		myDbHelper = new DBAdapter(Assetdetails.this);
		myDbHelper.open();
		map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				// A missing active network (null) and a known but unconnected one both fall
				// through to the toast.
				if (activeNetwork != null && activeNetwork.isConnected()) {
					Cursor ca = myDbHelper.assetlati(assetid);
					// If the query returns several rows, each pass overwrites getla and getlo, so
					// the last row's coordinates are used; with no rows the fields keep whatever
					// they held before.
					if (ca.moveToFirst()) {
						do {
							// get values from db coumn
							getla = ca.getString(ca
									.getColumnIndex("Latitude"));
							getlo = ca.getString(ca
									.getColumnIndex("Longitude"));

						} while (ca.moveToNext());
					}
					ca.close();
					// Only the latitude is tested: null or empty shows the alert, otherwise the
					// map opens.
					if (getla == null || getla.toString().equals("")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								Assetdetails.this);
						dialog.setTitle("Alert");
						dialog.setMessage("Latitude and Longitude are not existing in this Asset");
						dialog.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						dialog.show();
					
						
					} else {
						// For example, Latitude 12.97 and Longitude 77.59 give a query of
						// loc:12.97,77.59; ACTION_VIEW on that URI lets the system pick an app to
						// show it.
						String urilat = "http://maps.google.com/maps?q=loc:"
								+ getla + "," + getlo;

						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse(urilat));
						startActivity(intent);

					}

				} else {// No Network Connection
					Toast.makeText(getApplicationContext(),
							"No Internet Connection", Toast.LENGTH_SHORT)
							.show();

				}

			}
		});

		// Each row overwrites the labels, so the last row wins, and with no rows the layout's own
		// text stays; every value is shown after a ": " prefix.
		Cursor c = myDbHelper.getassetdetails(assetid);
		if (c.moveToFirst()) {
			do {
				// get values from db coumn
				assettagno.setText(": "
						+ c.getString(c.getColumnIndex("assettagno")));
				assettagname.setText(": "
						+ c.getString(c.getColumnIndex("assetname")));
				division.setText(": "
						+ c.getString(c.getColumnIndex("DivisionName")));

				discipline.setText(": "
						+ c.getString(c.getColumnIndex("DisciplineName")));
				barcodes = c.getString(c.getColumnIndex("barcode"));

			} while (c.moveToNext());
		}
		c.close();

		btn_asset_historycard.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Only ASSETID is sent, which is the one extra AssetTabActivity reads.
				Intent ati = new Intent(Assetdetails.this, AssetTabActivity.class);
				ati.putExtra("ASSETID", assetid);
				startActivity(ati);

			}
		});

		back.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Each forback code maps to one caller screen and rebuilds the extras that screen
				// is given; finish() then removes this activity so the back stack does not grow on
				// each round trip. A code that matches no branch leaves the button doing nothing,
				// and comparison here is exact and case-sensitive.
				if (forback.equals("0")) {
					Intent ati = new Intent(Assetdetails.this, AssetMainmenu.class);
					ati.putExtra("ASSETID", assetid);
					ati.putExtra("USERID", userid);
					ati.putExtra("DIVISION", divisions);
					ati.putExtra("USERNAME", username);

					startActivity(ati);
					Assetdetails.this.finish();
				} else if (forback.equals("1")) {
					Intent bdm = new Intent(Assetdetails.this, BDMObservation.class);
					bdm.putExtra("BDMNO", bdmno);
					bdm.putExtra("BDMID", bdmid);
					bdm.putExtra("ASSETID", assetid);
					bdm.putExtra("TAGNO", tagno);
					bdm.putExtra("USERNAME", username);
					bdm.putExtra("DIVISION", divisions);
					bdm.putExtra("USERID", userid);
					startActivity(bdm);
					Assetdetails.this.finish();
				} else if (forback.equals("2")) {
					// Code 2 returns to the PPM checklist with the ID extra (field no) as its key.
					Intent ppm = new Intent(Assetdetails.this, PPM_CheckpointActivity.class);
					ppm.putExtra("ID", no);
					ppm.putExtra("ASSETID", assetid);
					ppm.putExtra("USERID", userid);
					ppm.putExtra("DIVISION", divisions);
					ppm.putExtra("USERNAME", username);
					ppm.putExtra("TAGNO", tagno);
					startActivity(ppm);
					Assetdetails.this.finish();
				} else if (forback.equals("3")) {
					// Supervisor screens (3, 5, RM_SUP_BDM, HD_SUP_BDM) get only their record id,
					// ASSETID and TAGNO, without user or division.
					Intent ppms = new Intent(Assetdetails.this, PPMSupervisorcheck.class);
					ppms.putExtra("ID", no);
					ppms.putExtra("ASSETID", assetid);
					ppms.putExtra("TAGNO", tagno);
					startActivity(ppms);
					Assetdetails.this.finish();
				} else if (forback.equals("4")) {
					// Code 4 returns to the CCM observation keyed by CCMID.
					Intent ibdm = new Intent(Assetdetails.this, CCMObservation.class);
					ibdm.putExtra("CCMID", ccmid);
					ibdm.putExtra("ASSETID", assetid);
					ibdm.putExtra("TAGNO", tagno);
					ibdm.putExtra("DIVISION", divisions);
					ibdm.putExtra("USERNAME", username);
					ibdm.putExtra("USERID", userid);
					startActivity(ibdm);
					Assetdetails.this.finish();
				} else if (forback.equals("5")) {
					Intent spbdm = new Intent(Assetdetails.this,
							BDMSupervisorObservation.class);
					spbdm.putExtra("BDMID", bdmid);
					spbdm.putExtra("ASSETID", assetid);
					spbdm.putExtra("TAGNO", tagno);
					startActivity(spbdm);
					Assetdetails.this.finish();
				} else if (forback.equals("RM_SUP_BDM")) {
					Intent spbdm = new Intent(Assetdetails.this,
							RM_BDMSupervisorObservation.class);
					spbdm.putExtra("RMBDMID", rmbdmid);
					spbdm.putExtra("ASSETID", assetid);
					spbdm.putExtra("TAGNO", tagno);
					startActivity(spbdm);
					Assetdetails.this.finish();
				} else if (forback.equals("6")) {
					// Code 6 returns to the online barcode scan with user, division and asset but
					// no tag number.
					Intent scan = new Intent(Assetdetails.this, AssetBarcodeScanOnline.class);
					scan.putExtra("DIVISION", divisions);
					scan.putExtra("USERNAME", username);
					scan.putExtra("USERID", userid);
					scan.putExtra("ASSETID", assetid);
					startActivity(scan);
					Assetdetails.this.finish();

				} else if (forback.equals("RM_CCM")) {
					// RM_CCM and HELPDESK_ANALYSIS both send the RMCCMID record id but open
					// different screens; RM_BDM and HELPDESK_EXECUTION likewise share RMBDMID and
					// RMBDMNO.
					Intent CCMObservation = new Intent(Assetdetails.this,
							RM_CCMObservation.class);
					CCMObservation.putExtra("RMCCMID", rmccmid);
					CCMObservation.putExtra("ASSETID", assetid);
					CCMObservation.putExtra("TAGNO", tagno);
					CCMObservation.putExtra("DIVISION", divisions);
					CCMObservation.putExtra("USERNAME", username);
					CCMObservation.putExtra("USERID", userid);
					startActivity(CCMObservation);
					Assetdetails.this.finish();
				} else if (forback.equals("RM_BDM")) {
					Intent spbdm = new Intent(Assetdetails.this,
							RM_BDMObservation.class);
					spbdm.putExtra("RMBDMID", rmbdmid);
					spbdm.putExtra("RMBDMNO", rmbdmno);
					spbdm.putExtra("ASSETID", assetid);
					spbdm.putExtra("TAGNO", tagno);
					spbdm.putExtra("DIVISION", divisions);
					spbdm.putExtra("USERNAME", username);
					spbdm.putExtra("USERID", userid);
					startActivity(spbdm);
					Assetdetails.this.finish();
				}else if (forback.equals("HELPDESK_ANALYSIS")) {
					Intent CCMObservation = new Intent(Assetdetails.this,
							HD_CCMObservation.class);
					CCMObservation.putExtra("RMCCMID", rmccmid);
					CCMObservation.putExtra("ASSETID", assetid);
					CCMObservation.putExtra("TAGNO", tagno);
					CCMObservation.putExtra("DIVISION", divisions);
					CCMObservation.putExtra("USERNAME", username);
					CCMObservation.putExtra("USERID", userid);
					startActivity(CCMObservation);
					Assetdetails.this.finish();
				} else if (forback.equals("HELPDESK_EXECUTION")) {
					Intent spbdm = new Intent(Assetdetails.this,
							HD_BDMObservation.class);
					spbdm.putExtra("RMBDMID", rmbdmid);
					spbdm.putExtra("RMBDMNO", rmbdmno);
					spbdm.putExtra("ASSETID", assetid);
					spbdm.putExtra("TAGNO", tagno);
					spbdm.putExtra("DIVISION", divisions);
					spbdm.putExtra("USERNAME", username);
					spbdm.putExtra("USERID", userid);
					startActivity(spbdm);
					Assetdetails.this.finish();
				} else if (forback.equals("HD_SUP_BDM")) {
					Intent spbdm = new Intent(Assetdetails.this,
							HD_BDMSupervisorObservation.class);
					spbdm.putExtra("RMBDMID", rmbdmid);
					spbdm.putExtra("ASSETID", assetid);
					spbdm.putExtra("TAGNO", tagno);
					startActivity(spbdm);
					Assetdetails.this.finish();
				}
			}

		});
		location.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Builds a fresh dialog on each tap; its views are looked up before show() and
				// filled afterwards from the link-label query.
				Dialog locdet = new Dialog(Assetdetails.this);
				locdet.requestWindowFeature(Window.FEATURE_NO_TITLE);
				locdet.setContentView(R.layout.assetlinklabel);
				locdet.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				TextView tag = (TextView) locdet.findViewById(R.id.linkassetTag);
				TextView building = (TextView) locdet.findViewById(R.id.linkbuilding);
				TextView floor = (TextView) locdet.findViewById(R.id.linkfloor);
				TextView id = (TextView) locdet.findViewById(R.id.linkspot);
				TextView div = (TextView) locdet.findViewById(R.id.linkdivision);
				TextView dis = (TextView) locdet.findViewById(R.id.linkdisciplien);
				locdet.show();

				// The adapter is opened again before querying; the last row's values fill the
				// dialog, and with no rows the dialog keeps its layout text.
				myDbHelper.open();
				Cursor c = myDbHelper.assetlinklabel(assetid);
				if (c.moveToFirst()) {
					do {
						tag.setText(": "
								+ c.getString(c.getColumnIndex("assettagno")));
						building.setText(": "
								+ c.getString(c.getColumnIndex("BuildingName")));
						floor.setText(": "
								+ c.getString(c.getColumnIndex("FloorName")));
						id.setText(": "
								+ c.getString(c.getColumnIndex("SpotName")));
						div.setText(": "
								+ c.getString(c.getColumnIndex("DivisionName")));
						dis.setText(": "
								+ c.getString(c.getColumnIndex("DisciplineName")));

					} while (c.moveToNext());
				}
				c.close();
			}
		});
		subcom.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Sub-components are reachable only from codes 2, 6, HELPDESK_ANALYSIS and
				// HELPDESK_EXECUTION, compared ignoring case; any other code leaves the label
				// inert. FORBACK is forwarded with the ids that code's caller needs, and this
				// screen is finished.
				if (forback.equalsIgnoreCase("2")) {
					Intent at = new Intent(Assetdetails.this, Assetsubcomponent.class);
					at.putExtra("ID", no);
					at.putExtra("ASSETID", assetid);
					at.putExtra("FORBACK", forback);
					at.putExtra("USERID", userid);
					at.putExtra("DIVISION", divisions);
					at.putExtra("USERNAME", username);
					at.putExtra("TAGNO", tagno);

					startActivity(at);
					Assetdetails.this.finish();

				} else if(forback.equalsIgnoreCase("6")){
					// Code 6 sends no TAGNO or ID, matching the extras its back branch sends to
					// AssetBarcodeScanOnline.
					Intent at = new Intent(Assetdetails.this, Assetsubcomponent.class);
					
					at.putExtra("USERID", userid);
					at.putExtra("DIVISION", divisions);
					at.putExtra("USERNAME", username);
					at.putExtra("ASSETID", assetid);
					at.putExtra("FORBACK", forback);
					startActivity(at);
					Assetdetails.this.finish();
				}else if (forback.equalsIgnoreCase("HELPDESK_ANALYSIS")) {
					Intent at = new Intent(Assetdetails.this, Assetsubcomponent.class);
					at.putExtra("RMCCMID", rmccmid);
					at.putExtra("FORBACK", forback);
					at.putExtra("ASSETID", assetid);
					at.putExtra("USERID", userid);
					at.putExtra("DIVISION", divisions);
					at.putExtra("USERNAME", username);
					at.putExtra("TAGNO", tagno);

					startActivity(at);
					Assetdetails.this.finish();
				} else if (forback.equalsIgnoreCase("HELPDESK_EXECUTION")) {
					Intent at = new Intent(Assetdetails.this, Assetsubcomponent.class);
					at.putExtra("RMBDMID", rmbdmid);
					at.putExtra("RMBDMNO", rmbdmno);
					at.putExtra("FORBACK", forback);
					at.putExtra("ASSETID", assetid);
					at.putExtra("USERID", userid);
					at.putExtra("DIVISION", divisions);
					at.putExtra("USERNAME", username);
					at.putExtra("TAGNO", tagno);
					startActivity(at);
					Assetdetails.this.finish();
				}

			}
		});
	}

	/**
	 * Leaving this screen therefore requires the on-screen back button, which starts the caller
	 * screen explicitly for known forback codes.
	 */
	@Override
	public void onBackPressed() {
		// Back key is ignored; navigation goes through the back button
	}
}
