/*
 * Shows the secondary staff rows for one CCM id, read through DBAdapter, and lets the user mark
 * each row ok or not before moving on to SignatureActivity. onCreate takes the ids from the
 * launching intent, opens the database helper and binds the first cursor. Each of the two dialog
 * buttons runs a status query for the tapped row's StaffID and puts a fresh adapter into the list.
 * The Done button records the secondary entry and starts SignatureActivity with extras that differ
 * only by whether a network is up. The helper stays open until onDestroy closes it.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;

public class CCMSecondaryEmp extends Activity {

	ListView checklist;
	Button done;
	DBAdapter myDbHelper;                                                                                     
	Cursor c;
	/**
	 * Each column in fromColumns feeds the view at the same index in toViews, so both arrays must
	 * keep the same length and order. IsCCM goes to an image view that setFlagImage binds, and
	 * StaffID goes to the text view that the dialog reads back.
	 */
	static String[] fromColumns = { "username", "IsCCM", "ID", "StaffID" }; 
	static int[] toViews = {R.id.ccmsecondaryname,R.id.ccmsecondaryisppm, R.id.ccmid, R.id.ccmsecondarystaffids};
	/**
	 * secondary and secondarys hold the last StaffID sent to the status-true and status-false
	 * queries.
	 */
	String division, tagno, userid, username, ccmid,secondary, assetid,secondarys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmsecondary_emp);

		// All six ids come from the caller's extras; getString returns null for any key the intent
		// does not carry.
		final Bundle b = getIntent().getExtras();
		ccmid = b.getString("CCMID");
		assetid = b.getString("ASSETID");
		tagno = b.getString("TAGNO");
		username = b.getString("USERNAME");
		division = b.getString("DIVISION");
		userid = b.getString("USERID");

		checklist = (ListView) findViewById(R.id.ccmsecondarylist);
		done = (Button) findViewById(R.id.ccmSecondaryDone);

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		c = myDbHelper.ccmsecondaryemp(ccmid);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.ccmsecondaryemployee, c, fromColumns, toViews);
		// The binder is set before the adapter reaches the list, so the IsCCM image is drawn on
		// the first pass.
		setFlagImage(adapter);
		checklist.setAdapter(adapter);

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent a = null;
				// Both branches insert the same secondary record and start SignatureActivity with
				// StaffType 4. Only SIGNSAVE and OFFLINE change: ONLINECCMSIGN and CCMONLINE when
				// a network is active or connecting, and OFFLINECCMSIGN and CCMOFFLINE otherwise.
				if (CheckInternet()) {

					myDbHelper.insertccmsecondary(userid, username, ccmid);

					a = new Intent(CCMSecondaryEmp.this, SignatureActivity.class);
					a.putExtra("CCMID", ccmid);
					a.putExtra("StaffType", "4");
					a.putExtra("TAGNO", tagno);
					a.putExtra("DIVISION", division);
					a.putExtra("USERID", userid);
					a.putExtra("USERNAME", username);
					a.putExtra("SIGNSAVE", "ONLINECCMSIGN");
					a.putExtra("ASSETID", assetid);
					a.putExtra("OFFLINE", "CCMONLINE");
					startActivity(a); 
					// finish takes this screen off the back stack, so the signature screen does
					// not return here.
					finish();
					overridePendingTransition(R.anim.right_in,
							R.anim.left_out);

				} else {
					myDbHelper.insertccmsecondary(userid, username, ccmid);

					a = new Intent(CCMSecondaryEmp.this, SignatureActivity.class);
					a.putExtra("CCMID", ccmid);
					a.putExtra("StaffType", "4");
					a.putExtra("TAGNO", tagno);
					a.putExtra("DIVISION", division);
					a.putExtra("USERID", userid);
					a.putExtra("USERNAME", username);
					a.putExtra("SIGNSAVE", "OFFLINECCMSIGN");
					a.putExtra("ASSETID", assetid);
					a.putExtra("OFFLINE", "CCMOFFLINE");
					startActivity(a); finish();
					overridePendingTransition(R.anim.right_in,
							R.anim.left_out);

				}

			}
		});

		checklist.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				try {
					final Dialog dialog = new Dialog(CCMSecondaryEmp.this);
					dialog.setContentView(R.layout.activity_ccmsecondaryempdia);
					dialog.setTitle("Employee");
					new TextView(CCMSecondaryEmp.this);
					dialog.show();
					ImageButton ccmempok = (ImageButton) dialog
							.findViewById(R.id.ccmsecempok);
					ImageButton ccmempcancel = (ImageButton) dialog
							.findViewById(R.id.ccmsecempcancel);

					// Mark the selected employee as done and refresh the list
					ccmempok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// view is the tapped row, so the StaffID is read from its
							// ccmsecondarystaffids text rather than looked up by position.
							TextView text = (TextView) view
									.findViewById(R.id.ccmsecondarystaffids);
							secondary = text.getText().toString();
							Cursor cs = myDbHelper.ccmsecondarystatustrue(secondary, ccmid);
							SimpleCursorAdapter adapter = new SimpleCursorAdapter(
									CCMSecondaryEmp.this, R.layout.ccmsecondaryemployee, cs,
									fromColumns, toViews);

							// The new adapter gets the same binder. changeCursor(null) then closes
							// the old adapter's cursor before the new adapter replaces it in the
							// list.
							setFlagImage(adapter);
							((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
							checklist.setAdapter(adapter);

							dialog.cancel();

						}
					});

					// Mark the selected employee as not done and refresh the list
					ccmempcancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							TextView text = (TextView) view
									.findViewById(R.id.ccmsecondarystaffids);
							secondarys = text.getText().toString();
							// This follows the same path as the ok button but uses the
							// status-false query, so each tap yields a new cursor and adapter
							// rather than a requery of the old one.
							Cursor cs = myDbHelper.ccmsecondarystatusfalse(secondarys, ccmid);
							SimpleCursorAdapter adapter = new SimpleCursorAdapter(
									CCMSecondaryEmp.this, R.layout.ccmsecondaryemployee, cs,
									fromColumns, toViews);

							setFlagImage(adapter);
							((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
							checklist.setAdapter(adapter);

							dialog.cancel();

						}
					});
				} catch (Exception e) {
					// Any exception while building the dialog is shown as a toast instead of
					// ending the activity.
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * For ccmsecondaryisppm the binder returns true, so the adapter treats the image as handled;
	 * every other view returns false and gets the default binding. IsCCM is first turned into a 0
	 * or 1 code, which then picks the drawable: True gives 0 and ok, and False gives 1 and not.
	 */
	public void setFlagImage(SimpleCursorAdapter adapter) {

		try {
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				public boolean setViewValue(View aView, Cursor aCursor,
						int aColumnIndex) {
					int id = aView.getId();

					switch (id) {

					case R.id.ccmsecondaryisppm:

						String CallTask = aCursor.getString(aCursor
								.getColumnIndex("IsCCM"));

						String done;

						// Only "False" shows the "not" icon
						if (CallTask.equals("True")) {
							done = "0";

						} else if (CallTask.equals("False")) {
							done = "1";
						} else {
							done = "0";
						}

						ImageView t1 = (ImageView) aView;

						switch (Integer.valueOf(done)) {

						case 0:
							t1.setBackgroundResource(R.drawable.ok);
							break;
						case 1:
							t1.setBackgroundResource(R.drawable.not);
							break;

						}
						return true;
					default:
						return false;
					}
				}
			});

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The device counts as online when an active network exists and is connected or still
	 * connecting. With no active network, getActiveNetworkInfo gives null and the result is false.
	 */
	public boolean CheckInternet() {
		boolean connected = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

			connected = true;
			return connected;
		} else {
			connected = false;
			return connected;
		}
	}

	/**
	 * The back key is ignored, so the screen is left only through Done.
	 */
	@Override
	public void onBackPressed() {
		// Do nothing
	}

	@Override
	protected void onDestroy() {
		// Closes the DBAdapter opened in onCreate.
		myDbHelper.close();
		super.onDestroy();
	}

}
