/*
 * Lists the current user's standby breakdown work orders, lets the user narrow the list by one of
 * five search fields, and opens a tapped order in HD_BDMDetails. onCreate reads the session
 * extras, opens DBAdapter and fills the list from hd_bdmstandbyworkorder_With_Param. A ViewBinder
 * turns the periority column into a coloured flag and a label. The search dialog only sets
 * searchType and the hint; each edit of the search box then runs the matching filter query and
 * swaps the list's adapter through replaceAdapter. onDestroy closes the last cursor and then the
 * database.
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

public class HD_BDMStandByWorkorders extends Activity {

	DBAdapter myDbHelper;
	ListView bdmworkorder;
	EditText bdmsearch;
	ImageView searchicon;
	/**
	 * Session values from the launching Intent: userid, contractid and localityid select the first
	 * list, and division, userid and username are passed on to the details screen.
	 */
	String division, userid, username, contractid, localityid;
	/**
	 * toView and fromColumn are paired by position, so both must keep eleven entries in matching
	 * order; for example the sixth column, bdmid, fills R.id.bdmid, which the item click reads
	 * back.
	 */
	int[] toView = { R.id.workorderbdm,
			R.id.workorderrmbdm_natureofwork, R.id.complain,
			R.id.bdmwo_frequency, R.id.msrdate, R.id.bdmid, R.id.bdmflage,
			R.id.bdmbuilding, R.id.assetid, R.id.bdmstatus, R.id.priority_bdm };
	/**
	 * status is listed twice, for bdmstatus and for priority_bdm. The binder fills priority_bdm
	 * and bdmflage from periority itself, so for those two views the mapped column only has to
	 * exist.
	 */
	static String[] fromColumn = { "workorderno", "complainnature",
			"complainername", "contactnumber", "workorderdate", "bdmid",
			"periority", "building", "assetid", "status", "status" };
	/**
	 * Search field code, "1" to "5" (work order no, building, nature of work, maintenance type,
	 * frequency); it starts at "1" and only the dialog's radio buttons change it.
	 */
	String searchType = "1";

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

		myDbHelper = new DBAdapter(this);
		// The database stays open for the activity's whole life because the search watcher queries
		// it on every edit.
		myDbHelper.open();
		Cursor bdmopen = myDbHelper.hd_bdmstandbyworkorder_With_Param(userid,
				contractid, localityid);

		SimpleCursorAdapter bdmopenadapter = new SimpleCursorAdapter(this,
				R.layout.activity_bdmworkordersitem, bdmopen, fromColumn, toView);
		/* bind priority flag and label to the list items */

		try {

			// The try covers only registering the binder; setViewValue runs later, as rows are
			// drawn. Returning false for other views lets the adapter put their column text in
			// itself.
			bdmopenadapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				public boolean setViewValue(View view, Cursor cursor,
						int columnIndex) {
					if (view.getId() == R.id.bdmflage) {
						String flag;
						ImageView img1 = (ImageView) view;
						int i = cursor.getColumnIndex("periority");
						flag = cursor.getString(i);
						int value;
						// Example: "HIGH-3" or "HIGH" gives 1 and the high drawable, "MEDIUM-2" or
						// "MEDIUM" gives 2, and anything else, such as "LOW", gives 0 and the open
						// drawable; the match is case-sensitive, so "high" also gives 0.
						if (flag.equals("HIGH-3") || flag.equals("HIGH")) {
							value = 1;
						} else if (flag.equals("MEDIUM-2")
								|| flag.equals("MEDIUM")) {
							value = 2;
						} else {
							value = 0;
						}
						switch (value) {
						case 0:
							img1.setImageDrawable(getResources().getDrawable(
									R.drawable.button_back_open));
							break;
						case 1:
							img1.setImageDrawable(getResources().getDrawable(
									R.drawable.button_back_high));
							break;
						case 2:
							img1.setImageDrawable(getResources().getDrawable(
									R.drawable.button_back_medium));
							break;
						}
						return true;
					}
					if (view.getId() == R.id.priority_bdm) {
						String flag;
						TextView img1 = (TextView) view;
						int i = cursor.getColumnIndex("periority");
						flag = cursor.getString(i);
						int value;
						// Same mapping as the flag, so a row's label and image always agree; case
						// 0 shows "LOW" whatever text is stored.
						if (flag.equals("HIGH-3") || flag.equals("HIGH")) {
							value = 1;
						} else if (flag.equals("MEDIUM-2")
								|| flag.equals("MEDIUM")) {
							value = 2;
						} else {
							value = 0;
						}
						switch (value) {
						case 0:
							img1.setText("LOW");
							img1.setTextColor(getResources().getColor(
									R.color.open));
							break;
						case 1:
							img1.setText("HIGH");
							img1.setTextColor(getResources().getColor(
									R.color.high));
							break;
						case 2:
							img1.setText("MEDIUM");
							img1.setTextColor(getResources().getColor(
									R.color.medium));
							break;
						}
						return true;
					}
					return false;
				}
			});
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), ex.toString(),
					Toast.LENGTH_SHORT).show();
		}
		bdmworkorder.setAdapter(bdmopenadapter);
		bdmworkorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Values come from the clicked row's views, which the adapter bound straight from
				// their columns; a row showing 1234 sends RMBDMNO "No.1234".
				final TextView bdmid = (TextView) view
						.findViewById(R.id.bdmid);
				TextView rmbdmtext = (TextView) view
						.findViewById(R.id.workorderbdm);
				TextView assetid = (TextView) view.findViewById(R.id.assetid);
				String rmbdm = "No."
						+ rmbdmtext.getText().toString();
				/* Work Order List to Details */
				Intent rmbdmlisttodetails = new Intent(
						HD_BDMStandByWorkorders.this,
						HD_BDMDetails.class);
				rmbdmlisttodetails.putExtra("RMBDMID", bdmid.getText()
						.toString());
				rmbdmlisttodetails.putExtra("RMBDMNO", rmbdm);
				rmbdmlisttodetails.putExtra("ASSETID", assetid.getText()
						.toString());
				rmbdmlisttodetails.putExtra("DIVISION", division);
				rmbdmlisttodetails.putExtra("USERID", userid);
				rmbdmlisttodetails.putExtra("USERNAME", username);
				startActivity(rmbdmlisttodetails);
				// This list is finished after the details screen starts, and its onDestroy closes
				// the cursor and database.
				HD_BDMStandByWorkorders.this.finish();
			}
		});

		// work order search icon
		searchicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new dialog is built on each tap with the current searchType pre-checked; a
				// radio click stores its code, sets a matching hint and closes the dialog, and the
				// list changes only on the next edit.
				final Dialog dialog = new Dialog(
						HD_BDMStandByWorkorders.this);
				dialog.setTitle("WorkOrder Search Type");
				dialog.setContentView(R.layout.design_rm_ccm_open_wo_search);
				dialog.show();
				final RadioButton radiowono = (RadioButton) dialog
						.findViewById(R.id.radio_search_wono);
				final RadioButton radiobuilding = (RadioButton) dialog
						.findViewById(R.id.radio_search_building);
				final RadioButton radionow = (RadioButton) dialog
						.findViewById(R.id.radio_search_now);
				final RadioButton radiomaintype = (RadioButton) dialog
						.findViewById(R.id.radio_search_maintenancetype);
				final RadioButton radiofrequency = (RadioButton) dialog
						.findViewById(R.id.radio_search_frequency);

				if (searchType.equalsIgnoreCase("1")) {
					radiowono.setChecked(true);
				} else if (searchType.equalsIgnoreCase("2")) {
					radiobuilding.setChecked(true);
				} else if (searchType.equalsIgnoreCase("3")) {
					radionow.setChecked(true);
				} else if (searchType.equalsIgnoreCase("4")) {
					radiomaintype.setChecked(true);
				} else if (searchType.equalsIgnoreCase("5")) {
					radiofrequency.setChecked(true);
				}
				radiowono.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						searchType = "1";
						bdmsearch.setHint("WorkOrder No Search...");
						dialog.cancel();
					}
				});
				radiobuilding.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						searchType = "2";
						bdmsearch.setHint("Building Search...");
						dialog.cancel();
					}
				});

				radionow.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						searchType = "3";
						bdmsearch.setHint("Nature of Work Search...");
						dialog.cancel();
					}
				});

				radiomaintype.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						searchType = "4";
						bdmsearch.setHint("Maintenance Type Search");
						dialog.cancel();
					}
				});

				radiofrequency.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						searchType = "5";
						bdmsearch.setHint("Frequency Search");
						dialog.cancel();
					}
				});
			}
		});

		// this is an event attached while editing
		bdmsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Both values are overwritten for each row, so the filter uses the last row
				// returned, or empty strings when there is none, not the contractid and localityid
				// extras.
				String SelContractID = "" ;
				String SelLocalityID = "" ;
				Cursor Sel_ConLoc_ID = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
				if (Sel_ConLoc_ID.moveToFirst()) {
					do {
						SelContractID = Sel_ConLoc_ID.getString(Sel_ConLoc_ID
								.getColumnIndex("ContractID"));
						SelLocalityID = Sel_ConLoc_ID.getString(Sel_ConLoc_ID
								.getColumnIndex("LocalityID"));

					} while (Sel_ConLoc_ID.moveToNext());
				}
				Sel_ConLoc_ID.close();
				String stext = s.toString();
				// escape single quotes for SQLite
				String change = stext.replaceAll("\'", "\'\'");
				// The branches differ only in the field name passed last: "WO_NO", "Building",
				// "NatureofWork", "MaintenanceType" or "Frequency". Every edit, clearing the box
				// included, runs a new query.
				if (searchType.equalsIgnoreCase("1")) {
					Cursor bdmwonofilter = myDbHelper.hd_bdmstandbyworkorderFilter_With_ContractID_LocalityID(change, userid, SelContractID, SelLocalityID,
							"WO_NO");
					// The filtered adapters take the view binder of the adapter they replace, so
					// bdmflage and priority_bdm bind as in the initial list.
					SimpleCursorAdapter bdmoworderadapter = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, bdmwonofilter,
							fromColumn, toView);

					replaceAdapter(bdmoworderadapter);
				} else if (searchType.equalsIgnoreCase("2")) {
					Cursor bdmbuildingfilter = myDbHelper.hd_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
							change, userid, SelContractID, SelLocalityID,
							"Building");
					SimpleCursorAdapter bdmworkorderadapters = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem,
							bdmbuildingfilter, fromColumn, toView);
					replaceAdapter(bdmworkorderadapters);
				} else if (searchType.equalsIgnoreCase("3")) {
					Cursor bdmnaturofwork = myDbHelper.hd_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
							change, userid, SelContractID, SelLocalityID,
							"NatureofWork");
					SimpleCursorAdapter bdmnatureofadapters = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem, bdmnaturofwork,
							fromColumn, toView);
					replaceAdapter(bdmnatureofadapters);
				} else if (searchType.equalsIgnoreCase("4")) {
					Cursor bdmmaintenancetypefilter = myDbHelper.hd_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
							change, userid, SelContractID, SelLocalityID,
							"MaintenanceType");
					SimpleCursorAdapter bdmmaintenanceadapters = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem,
							bdmmaintenancetypefilter, fromColumn, toView);
					replaceAdapter(bdmmaintenanceadapters);
				} else if (searchType.equalsIgnoreCase("5")) {
					Cursor bdmfrequencyfilter = myDbHelper.hd_bdmstandbyworkorderFilter_With_ContractID_LocalityID(
							change, userid, SelContractID, SelLocalityID,
							"Frequency");
					SimpleCursorAdapter bdmnazfrequencyadapters = new SimpleCursorAdapter(
							getApplicationContext(),
							R.layout.activity_bdmworkordersitem,
							bdmfrequencyfilter, fromColumn, toView);
					replaceAdapter(bdmnazfrequencyadapters);
				}
			}
		});
	}

	/**
	 * The binder is copied so priority views still bind. The new adapter is attached before the
	 * old cursor is closed, so the list never draws from a closed cursor. The list must already
	 * have an adapter, which onCreate sets.
	 */
	private void replaceAdapter(SimpleCursorAdapter adapter) {
		SimpleCursorAdapter old = (SimpleCursorAdapter) bdmworkorder.getAdapter();
		adapter.setViewBinder(old.getViewBinder());
		bdmworkorder.setAdapter(adapter);
		old.getCursor().close();
	}

	@Override
	protected void onDestroy() {
		// Only the attached adapter's cursor is still open, since replaceAdapter closed each
		// earlier one; it is closed before the database it came from.
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) bdmworkorder.getAdapter();
		adapter.getCursor().close();
		myDbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and onBackPressed is empty, so the back key does not leave this
		// screen; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
