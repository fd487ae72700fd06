/*
 * Lists work orders from the local database for the user, contract and locality passed in the
 * launching intent, shows a priority icon and label on each row, and lets the user filter the list
 * or open one entry. One ViewBinder turns the PriorityName column into those two views, and every
 * filtered adapter copies it from the adapter it replaces. The search dialog only records a mode
 * in sum; the next edit of the search box runs the query for that mode, swaps in a new adapter and
 * closes the previous cursor. Tapping a row opens HD_CCMDetails and finishes this screen.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class HD_CCMWorkorders extends Activity {
	/**
	 * Paired by position with toView, so both arrays must keep the same order and length.
	 * PriorityName appears twice because it feeds both the priority icon and the priority label.
	 */
	static String[] fromColumn = { "WorkOrderNo", "ComplaintNature",
			"ComplainerName", "BuildingName", "MobileNo", "WorkOrderDate",
			"BDMWorkOrderID", "PriorityName", "AssetID", "PriorityName"

	};
	DBAdapter myDbHelper;
	ListView ccmworkorder;
	String userid, division, username, contractid, localityid;

	EditText ccmsearch;
	ImageView searchicon;

	/**
	 * The tenth entry, priority_rmccm, takes the second PriorityName column. ccmid and ccmassetid
	 * are read back from the row on click, so they must stay bound to BDMWorkOrderID and AssetID.
	 */
	int[] toView = { R.id.ccmworkorder, R.id.workorderrmccm_natureofwork,
			R.id.ccmcomplain, R.id.ccmbuilding, R.id.ccmwo_frequency,
			R.id.ccmdate, R.id.ccmid, R.id.ccmflage, R.id.ccmassetid,
			R.id.priority_rmccm, };

	/**
	 * Holds the search mode, "1" to "5": work order number, building, nature of work, maintenance
	 * type, frequency. It starts on work order number and is kept until the dialog changes it.
	 */
	String sum = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmworkorders);
		// Keeps the keyboard closed when the screen opens, even if the search box has focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Bundle bu = getIntent().getExtras();
		userid = bu.getString("USERID");
		division = bu.getString("DIVISION");
		username = bu.getString("USERNAME");
		contractid = bu.getString("CONTRACTID");
		localityid = bu.getString("LOCALITYID");

		ccmworkorder = (ListView) findViewById(R.id.ccmworkorderlist);
		ccmsearch = (EditText) findViewById(R.id.ccmworkorder);
		searchicon = (ImageView) findViewById(R.id.ccmworkorder_search_open_wo);

		myDbHelper = new DBAdapter(HD_CCMWorkorders.this);
		myDbHelper.open();

		// The first listing uses the ids from the intent. Later searches use ids read from the
		// database instead.
		Cursor c = myDbHelper.hd_ccmworkorder_WithParam(userid, contractid,
				localityid);
		SimpleCursorAdapter workorderlist = new SimpleCursorAdapter(this,
				R.layout.activity_ccmworkorderslist, c, fromColumn, toView);

		try {
			// Only the two priority views are handled here. Returning false for any other view
			// leaves the adapter's default text binding in place.
			workorderlist
					.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
						@Override
						public boolean setViewValue(View view, Cursor cursor,
								int columnIndex) {

							int status = 0;
							if (view.getId() == R.id.ccmflage) {
								String accept = cursor
										.getString(cursor
												.getColumnIndex("PriorityName"));
								// Both spellings of each level are accepted. For example,
								// "MEDIUM-2" and "MEDIUM" both give status 2. Any other value,
								// including an unrecognised one, falls to status 0 and is shown as
								// LOW.
								if (accept.equals("HIGH-3")
										|| accept.equals("HIGH")) {
									status = 1;

								} else if (accept.equals("MEDIUM-2")
										|| accept.equals("MEDIUM")) {

									status = 2;

								} else {
									status = 0;
								}

								ImageView img = (ImageView) view;
								switch (status) {
								case 0:
									img.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.button_back_open));
									break;
								case 1:
									img.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.button_back_high));
									break;
								case 2:
									img.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.button_back_medium));
									break;
								default:
									break;
								}
								// Returning true stops the adapter from also writing the column
								// text into the ImageView.
								return true;
							} else if (view.getId() == R.id.priority_rmccm) {
								String accept = cursor
										.getString(cursor
												.getColumnIndex("PriorityName"));

								if (accept.equals("HIGH-3")
										|| accept.equals("HIGH")) {
									status = 1;

								} else if (accept.equals("MEDIUM-2")
										|| accept.equals("MEDIUM")) {

									status = 2;

								} else {
									status = 0;
								}
								TextView text = (TextView) view;
								switch (status) {
								case 0:
									text.setText("LOW");
									text.setTextColor(getResources().getColor(
											R.color.open));
									break;
								case 1:
									text.setText("HIGH");
									text.setTextColor(getResources().getColor(
											R.color.high));
									break;
								case 2:
									text.setText("MEDIUM");
									text.setTextColor(getResources().getColor(
											R.color.medium));
									break;
								default:
									break;
								}
								return true;
							} else {
								return false;
							}
						}
					});
		} catch (Exception e) {
			// If attaching the binder throws, the error text is shown and the list still gets the
			// adapter, without priority formatting.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();

		}

		ccmworkorder.setAdapter(workorderlist);
		ccmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The ids are taken from the row's bound TextViews rather than from the cursor
				// position.
				TextView workorder = (TextView) view
						.findViewById(R.id.ccmid);
				String workordr = workorder.getText().toString();

				TextView assetid = (TextView) view
						.findViewById(R.id.ccmassetid);
				String assetidvalue = assetid.getText().toString();

				// The helper is opened again before use, because nothing in this class keeps track
				// of whether it is still open.
				myDbHelper.open();
				myDbHelper.setHDCCMWOlatitudeLongitude(workordr);
				Intent inte = new Intent(HD_CCMWorkorders.this,
						HD_CCMDetails.class);
				inte.putExtra("RMCCMID", workordr);
				inte.putExtra("ASSETID", assetidvalue);
				inte.putExtra("DIVISION", division);
				inte.putExtra("USERID", userid);
				inte.putExtra("USERNAME", username);
				startActivity(inte);
				// Finishing removes the list from the back stack. Returning to it means launching
				// it again, which rebuilds the list from the database.
				finish();

			}
		});

		searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(HD_CCMWorkorders.this);
				dialog.setTitle("WorkOrder Search Type");
				dialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
				dialog.show();
				RadioButton wo_no_search = (RadioButton) dialog
						.findViewById(R.id.radio_search_wono);
				RadioButton wo_building_search = (RadioButton) dialog
						.findViewById(R.id.radio_search_building);
				RadioButton wo_now_search = (RadioButton) dialog
						.findViewById(R.id.radio_search_now);
				RadioButton wo_maintenance_type_search = (RadioButton) dialog
						.findViewById(R.id.radio_search_maintenancetype);
				RadioButton wo_frequency_search = (RadioButton) dialog
						.findViewById(R.id.radio_search_frequency);

				// Pre-checks the radio button for the current mode so the dialog reflects the last
				// choice.
				if (sum.equalsIgnoreCase("1")) {
					wo_no_search.setChecked(true);
				} else if (sum.equalsIgnoreCase("2")) {
					wo_building_search.setChecked(true);
				} else if (sum.equalsIgnoreCase("3")) {
					wo_now_search.setChecked(true);
				} else if (sum.equalsIgnoreCase("4")) {
					wo_maintenance_type_search.setChecked(true);
				} else if (sum.equalsIgnoreCase("5")) {
					wo_frequency_search.setChecked(true);
				}

				// Each choice sets the mode and the hint and then closes the dialog. It does not
				// requery, so the new mode applies from the next text change onward.
				wo_no_search.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sum = "1";
						ccmsearch.setHint("WorkOrder No Search...");
						dialog.cancel();
					}
				});

				wo_building_search
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sum = "2";
								ccmsearch.setHint("Building Search...");
								dialog.cancel();
							}
						});

				wo_now_search.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sum = "3";
						ccmsearch.setHint("Nature of Work Search...");
						dialog.cancel();
					}
				});

				wo_maintenance_type_search
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sum = "4";
								ccmsearch.setHint("Maintenance Type Search");
								dialog.cancel();
							}
						});

				wo_frequency_search
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sum = "5";
								ccmsearch.setHint("Frequency Search");
								dialog.cancel();
							}
						});

			}
		});

		ccmsearch.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// These locals shadow the fields of the same names. The loop keeps only the last
				// row's values, and with no rows both stay empty.
				String localiyid = "";
				String contractid = "";
				SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) ccmworkorder
						.getAdapter();
				// The old adapter and cursor are taken before the new query, so the binder can be
				// copied and the cursor closed once the swap is done.
				Cursor oldCursor = oldAdapter.getCursor();


				myDbHelper.open();

				Cursor cursor_section_id = myDbHelper
						.get_contractid_localiyid_for_locationWise_WO_Count();
				if (cursor_section_id.moveToFirst()) {
					do {
						contractid = cursor_section_id
								.getString(cursor_section_id
										.getColumnIndex("ContractID"));
						localiyid = cursor_section_id
								.getString(cursor_section_id
										.getColumnIndex("LocalityID"));
					} while (cursor_section_id.moveToNext());
				}
				cursor_section_id.close();

				String search = s.toString();
				// Doubles single quotes for use inside an SQL string literal. For example, O'Neil
				// becomes O''Neil.
				search = search.replaceAll("'", "''");

				// The five branches differ only in the column key sent to the filter query: WO_NO,
				// Building, NatureofWork, MaintenanceType or Frequency.
				if (sum.equalsIgnoreCase("1")) {
					Cursor c_dr = myDbHelper
							.hd_ccmworkorderFilter_With_ContractID_LocalityID(
									search, userid, contractid, localiyid,
									"WO_NO");

					SimpleCursorAdapter workorderlist = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_ccmworkorderslist, c_dr,
							fromColumn, toView);
					// Copying the previous binder keeps the priority icon and label formatting on
					// the filtered rows.
					workorderlist.setViewBinder(oldAdapter.getViewBinder());
					ccmworkorder.setAdapter(workorderlist);
				} else if (sum.equalsIgnoreCase("2")) {
					Cursor c_dr = myDbHelper
							.hd_ccmworkorderFilter_With_ContractID_LocalityID(
									search, userid, contractid, localiyid,
									"Building");

					SimpleCursorAdapter workorderlist = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_ccmworkorderslist, c_dr,
							fromColumn, toView);
					workorderlist.setViewBinder(oldAdapter.getViewBinder());
					ccmworkorder.setAdapter(workorderlist);
				} else if (sum.equalsIgnoreCase("3")) {
					Cursor c_dr = myDbHelper
							.hd_ccmworkorderFilter_With_ContractID_LocalityID(
									search, userid, contractid, localiyid,
									"NatureofWork");
					SimpleCursorAdapter workorderlist = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_ccmworkorderslist, c_dr,
							fromColumn, toView);
					workorderlist.setViewBinder(oldAdapter.getViewBinder());
					ccmworkorder.setAdapter(workorderlist);
				} else if (sum.equalsIgnoreCase("4")) {
					Cursor c_dr = myDbHelper
							.hd_ccmworkorderFilter_With_ContractID_LocalityID(
									search, userid, contractid, localiyid,
									"MaintenanceType");
					SimpleCursorAdapter workorderlist = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_ccmworkorderslist, c_dr,
							fromColumn, toView);
					workorderlist.setViewBinder(oldAdapter.getViewBinder());
					ccmworkorder.setAdapter(workorderlist);
				} else if (sum.equalsIgnoreCase("5")) {
					Cursor c_dr = myDbHelper
							.hd_ccmworkorderFilter_With_ContractID_LocalityID(
									search, userid, contractid, localiyid,
									"Frequency");
					SimpleCursorAdapter workorderlist = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_ccmworkorderslist, c_dr,
							fromColumn, toView);
					workorderlist.setViewBinder(oldAdapter.getViewBinder());
					ccmworkorder.setAdapter(workorderlist);
				}
				// The old cursor is closed only after the list has switched to the new adapter, so
				// the list never points at a closed cursor.
				if (oldCursor != null) {
					oldCursor.close();
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

	}

	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed() {


	}

	/**
	 * For the back key, the base handling runs and the event is reported as handled. Any other key
	 * returns false, which reports it as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}
}
