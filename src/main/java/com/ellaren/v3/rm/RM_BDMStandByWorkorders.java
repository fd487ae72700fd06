/*
 * Shows the user's standby work orders in a list backed by a database cursor, and lets the user
 * filter the list or open one order. onCreate reads the user and location extras, opens the
 * DBAdapter and binds its first query to the list. A ViewBinder sets each row's flag image from
 * the order's priority. The search icon opens a dialog that sets the shared search-mode field sum.
 * Each edit of the search box reruns the filter query in that mode and swaps in a new adapter
 * through replaceAdapter, which closes the cursor it replaces. onDestroy closes the current cursor
 * and then the helper.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

/**
 * The DBAdapter opened in onCreate serves the whole life of the activity. The cursor of the list's
 * current adapter stays open until replaceAdapter swaps it out or onDestroy runs.
 */
public class RM_BDMStandByWorkorders extends Activity {
	EditText bdmsearch;
	ListView bdmworkorder;
	ImageView searchicon;
	String division, contractid, localityid, userid, username;
	DBAdapter myDbHelper;
	/**
	 * Columns are matched to toView by position, so the i-th column fills the i-th view and both
	 * arrays must keep the same length and order. contactnumber lands on bdmflage, whose image the
	 * ViewBinder sets from periority instead.
	 */
	static String[] fromColumn = { "workorderno",
			"complainnature", "complainername",
			"periority", "workorderdate",
			"bdmid", "contactnumber",
			"building", "assetid",
			"status" };
	int[] toView = { R.id.workorderbdm,

	R.id.workorderrmbdm_natureofwork, R.id.complain,
			R.id.bdmwo_frequency, R.id.msrdate, R.id.bdmid, R.id.bdmflage,
			R.id.bdmbuilding, R.id.assetid, R.id.bdmstatus,

	};

	/**
	 * Search mode chosen in the dialog, from "1" to "5" (work order number, building, nature of
	 * work, maintenance type, frequency). It starts at work order number and is read on every
	 * search text change.
	 */
	String sum = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmstandby);
		Bundle extras = getIntent().getExtras();
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		contractid = extras.getString("CONTRACTID");
		localityid = extras.getString("LOCALITYID");

		bdmworkorder = (ListView) findViewById(R.id.bdmliststandby);
		bdmsearch = (EditText) findViewById(R.id.bdmtxtSearchstandby);

		searchicon = (ImageView) findViewById(R.id.rm_bdm_standby_workorder_search_open_wo);

		// The helper stays open until onDestroy, because the list cursors and the filter queries
		// all use it.
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		Cursor c = myDbHelper.rm_bdmstandbyworkorder_With_Param(userid,
				contractid, localityid);

		SimpleCursorAdapter sca = new SimpleCursorAdapter(this,
				R.layout.activity_bdmworkordersitem, c, fromColumn, toView);

		try {

			sca.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

				// Returning false lets SimpleCursorAdapter bind the view itself. Only the bdmflage
				// image is handled here, and returning true tells the adapter that view is done.
				public boolean setViewValue(View v, Cursor c, int col) {
					int type;

					if (v.getId() != R.id.bdmflage) {
						return false;
					} else {
						String MSRpriorty = c.getString(c
								.getColumnIndex("periority"));
						// The plain and suffixed forms map to one level. For example, "MEDIUM-2"
						// gives type 2 and the medium drawable, while any other value, such as
						// "LOW", falls to type 0 and the open drawable.
						if (MSRpriorty.equals("HIGH-3")
								|| MSRpriorty.equals("HIGH"))
							type = 1;
						else if (MSRpriorty.equals("MEDIUM-2")
								|| MSRpriorty.equals("MEDIUM"))
							type = 2;
						else
							type = 0;

						ImageView iv = (ImageView) v;
						switch (type) {
						case 0: {
							iv.setImageDrawable(getResources().getDrawable(
									R.drawable.button_back_open));
							break;
						}
						case 1: {
							iv.setImageDrawable(getResources().getDrawable(
									R.drawable.button_back_high));
							break;
						}
						case 2: {
							iv.setImageDrawable(getResources().getDrawable(
									R.drawable.button_back_medium));
							break;
						}
						}
						return true;
					}
				}
			});
		} catch (Exception e) {
			// If setting the binder throws, the error text is shown as a toast and the list is
			// still attached below without the binder.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		bdmworkorder.setAdapter(sca);

		bdmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Values are read back from the row's bound TextViews rather than from the cursor.
				// For this to work, bdmid, workorderno and assetid must stay in fromColumn and
				// toView.
				String bdmid = ((TextView) v.findViewById(R.id.bdmid)).getText()
						.toString();

				String bdmno = ((TextView) v.findViewById(R.id.workorderbdm))
						.getText().toString();
				String assetid = ((TextView) v.findViewById(R.id.assetid))
						.getText().toString();
				// For example, work order text 123 is passed on as "No.123".
				String rmbdmno = "No." + bdmno;
				Intent rmbdmdetails = new Intent(RM_BDMStandByWorkorders.this,
						RM_BDMDetails.class);
				rmbdmdetails.putExtra("RMBDMID", bdmid);
				rmbdmdetails.putExtra("RMBDMNO", rmbdmno);
				rmbdmdetails.putExtra("ASSETID", assetid);
				rmbdmdetails.putExtra("DIVISION", division);
				rmbdmdetails.putExtra("USERID", userid);
				rmbdmdetails.putExtra("USERNAME", username);
				startActivity(rmbdmdetails);
				// finish() removes this list from the back stack, so leaving the details screen
				// does not return here.
				finish();
			}
		});

		searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog is built on each tap, and its radio buttons are wired below to
				// close it after a choice.
				final Dialog search = new Dialog(RM_BDMStandByWorkorders.this);
				search.setTitle("WorkOrder Search Type");
				search.setContentView(R.layout.design_rm_ccm_open_wo_search);
				search.show();
				final RadioButton wono = (RadioButton) search
						.findViewById(R.id.radio_search_wono);

				final RadioButton building = (RadioButton) search
						.findViewById(R.id.radio_search_building);

				final RadioButton nature = (RadioButton) search
						.findViewById(R.id.radio_search_now);

				final RadioButton floor = (RadioButton) search
						.findViewById(R.id.radio_search_maintenancetype);

				final RadioButton frequency = (RadioButton) search
						.findViewById(R.id.radio_search_frequency);

				// The button for the current mode is checked before the user picks, so reopening
				// the dialog shows the last choice.
				if (sum.equalsIgnoreCase("1")) {
					wono.setChecked(true);
				} else if (sum.equalsIgnoreCase("2")) {
					building.setChecked(true);
				} else if (sum.equalsIgnoreCase("3")) {
					nature.setChecked(true);
				} else if (sum.equalsIgnoreCase("4")) {
					floor.setChecked(true);
				} else if (sum.equalsIgnoreCase("5")) {
					frequency.setChecked(true);
				}

				// Each choice updates only sum and the search hint. The list is not refiltered
				// until the search text next changes.
				wono.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						sum = "1";
						bdmsearch.setHint("WorkOrder No Search...");
						search.cancel();
					}
				});
				building.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sum = "2";
						bdmsearch.setHint("Building Search...");
						search.cancel();
					}
				});
				nature.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sum = "3";
						bdmsearch.setHint("Nature of Work Search...");
						search.cancel();
					}
				});
				floor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						sum = "4";
						bdmsearch.setHint("Maintenance Type Search");
						search.cancel();
					}
				});
				frequency.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sum = "5";
						bdmsearch.setHint("Frequency Search");
						search.cancel();
					}

				});

			}
		});

		bdmsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each text change reads a contract and locality pair from a separate query. When
				// that query returns several rows, only the last row's values remain. With no
				// rows, both stay empty strings.
				String ContractID = "";
				String LocalityID = "";

				Cursor c_Filter_location = myDbHelper
						.get_contractid_localiyid_for_locationWise_WO_Count();
				if (c_Filter_location.moveToFirst()) {
					do {
						ContractID = c_Filter_location.getString(c_Filter_location
								.getColumnIndex("ContractID"));

						LocalityID = c_Filter_location.getString(c_Filter_location
								.getColumnIndex("LocalityID"));
					} while (c_Filter_location.moveToNext());

				}
				c_Filter_location.close();
				
				String Inputtext = s.toString();
				// single quotes are doubled for the filter query
				String query = Inputtext.replaceAll("'", "''");

				Cursor cu = null;
				
				// Adapters built here take the ViewBinder of the adapter they replace, so
				// bdmflage binds as in the first list. The last argument names the field
				// matched: WO_NO, Building, NatureofWork, MaintenanceType or Frequency.
				if (sum.equalsIgnoreCase("1")) {
					cu = myDbHelper
							.rm_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
									query, userid, ContractID, LocalityID, "WO_NO");
					SimpleCursorAdapter sca = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, cu, fromColumn,
							toView);

					replaceAdapter(sca);
				} else if (sum.equalsIgnoreCase("2")) {
					cu = myDbHelper
							.rm_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
									query, userid, ContractID, LocalityID,
									"Building");
					SimpleCursorAdapter sca = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, cu, fromColumn,
							toView);

					replaceAdapter(sca);
				} else if (sum.equalsIgnoreCase("3")) {
					cu = myDbHelper
							.rm_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
									query, userid, ContractID, LocalityID,
									"NatureofWork");
					SimpleCursorAdapter sca = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, cu, fromColumn,
							toView);

					replaceAdapter(sca);
				} else if (sum.equalsIgnoreCase("4")) {
					cu = myDbHelper
							.rm_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
									query, userid, ContractID, LocalityID,
									"MaintenanceType");
					SimpleCursorAdapter sca = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, cu, fromColumn,
							toView);

					replaceAdapter(sca);
				} else if (sum.equalsIgnoreCase("5")) {
					cu = myDbHelper
							.rm_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
									query, userid, ContractID, LocalityID,
									"Frequency");
					SimpleCursorAdapter sca = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, cu, fromColumn,
							toView);

					replaceAdapter(sca);
				}

			}
		});

	}

	/**
	 * Swaps the list to a freshly built adapter. The old adapter's ViewBinder is copied first, so
	 * row flags keep their priority images. The old cursor is closed only after setAdapter, so the
	 * list never reads from a closed cursor.
	 */
	private void replaceAdapter(SimpleCursorAdapter adapter) {
		SimpleCursorAdapter old = (SimpleCursorAdapter) bdmworkorder.getAdapter();
		adapter.setViewBinder(old.getViewBinder());
		bdmworkorder.setAdapter(adapter);
		old.getCursor().close();
	}

	/**
	 * The cursor of whichever adapter is current is closed before the helper it came from.
	 */
	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) bdmworkorder.getAdapter()).getCursor().close();
		myDbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmstandby, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen

	}

	/**
	 * A back key press is passed to the superclass and reported as handled; with onBackPressed
	 * empty, it does nothing. Any other key returns false, so it is treated as unhandled here and
	 * is not passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}
}
