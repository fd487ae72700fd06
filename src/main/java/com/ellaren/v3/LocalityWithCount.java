/*
 * Shows, for one work order type passed in by the launching screen, a list of localities and
 * contracts with their work order counts, plus a chart of how many of that type's work orders are
 * completed. onCreate reads the type and the user's id, name and division from the intent extras
 * and saves the user values to a private preferences file. It then binds a cursor from
 * DBAdapter.getLocalityWise_Workorder_Count to the list and calls doUploadWOProgressStatus to set
 * the chart. Tapping a row replaces the stored contract and locality selection in the database and
 * opens the detail screen for the type. The on-screen back button returns to the type's main menu
 * on a cleared task, and both click handlers rely on the type, user fields and database helper
 * that onCreate has set.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ramijemli.percentagechartview.PercentageChartView;
import com.ellaren.v3.dsm.DSMLSAssetWoCount;
import com.ellaren.v3.dsm.DSMMainmenu;
import com.ellaren.v3.dsm.DSMOSAssetWoCount;
import com.ellaren.v3.hd.HD_BDMSwipeTabAct;
import com.ellaren.v3.hd.HD_CCMSwipeTabAct;
import com.ellaren.v3.hd.HD_Tem_MainmenuII;
import com.ellaren.v3.ppm.PPM_HomeAct;
import com.ellaren.v3.ppm.TesttabActivity;
import com.ellaren.v3.rm.RM_BDMSwipeTabAct;
import com.ellaren.v3.rm.RM_CCMTabActivity;
import com.ellaren.v3.rm.R_Tem_Mainmenu_II;

/**
 * LocalityWithCount - Location Wise Work Order Count.
 * Displays work order counts per locality/contract for the work order
 * types PPM, RM (Analysis and Execution), HD (Analysis and Execution),
 * DES_LS and DES_OS.
 * 
 * Features:
 * - Displays locality-wise work order list with counts
 * - Shows progress percentage chart
 * - Navigates to appropriate screens based on work order type
 * - Supports PPM with Today/Pending work order types
 */
public class LocalityWithCount extends Activity {

	/**
	 * Filled from the USERID, USERNAME and DIVISION extras in onCreate and forwarded as extras to
	 * every screen this activity starts.
	 */
	String userid, username, division;
	/**
	 * Chooses the list query, the chart's table and the screens opened by both click handlers; the
	 * handled values are PPM, RM_ANALYSIS, RM_EXECUTION, HD_ANALYSIS, HD_EXECUTION, DES_LS and
	 * DES_OS. Any other value gives no list, no chart and a back button that does nothing. It
	 * starts empty and is replaced from the WORKORDER_TYPE extra.
	 */
	String WorkorderType = "";

	/**
	 * Replaced with a new, opened instance in each list branch and in PPM_Work_Order; the row
	 * click handler and doUploadWOProgressStatus use whichever instance was assigned last.
	 */
	DBAdapter myDbHelper;
	ListView listview_localityWise_Order;
	Button bt_back_LocalityWithCount;
	PercentageChartView percentage_chart;
	TextView txt_count_view;

	/**
	 * sharedpreferences is the file named by mypreference that holds the user values;
	 * sharedpreferences_ is the file named by PPM, read only to learn which PPM list to show.
	 */
	SharedPreferences sharedpreferences, sharedpreferences_;

	/**
	 * File name and keys under which onCreate and the HD row clicks store the current user name,
	 * id and division.
	 */
	public static final String mypreference = "LocalityWithCount";
	public static final String UserName = "SetUserName";
	public static final String UserID = "SetUserID";
	public static final String DivisionID = "SetDivisionID";
	/**
	 * Name of the preferences file read for the PPM sub-type; the same text is also the
	 * WORKORDER_TYPE value for PPM.
	 */
	public static final String PPM = "PPM";
	/**
	 * Key in that file whose value, TODAY or PENDING, picks which PPM list query runs; any other
	 * value shows no list.
	 */
	public static final String PPMTYPE = "PPMTYPE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must be requested before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_locality_with_count);

		DoSharedprefernceInit();

		listview_localityWise_Order = (ListView) findViewById(R.id.listview_localitywisecountmain);
		bt_back_LocalityWithCount = (Button) findViewById(R.id.bt_back_LocalityWithCount);
		percentage_chart = (PercentageChartView) findViewById(R.id.chart);
		txt_count_view = (TextView) findViewById(R.id.count_view);

		// The count text stays hidden in every case; doUploadWOProgressStatus hides it again
		// before setting the chart.
		txt_count_view.setVisibility(View.GONE);

		// Back Button Working
		bt_back_LocalityWithCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent;

				// Each type returns to its own main menu with the user extras; NEW_TASK with
				// CLEAR_TASK empties the task so the menu becomes its root, and finish() closes
				// this screen. HD_ANALYSIS and HD_EXECUTION both lead to the same menu, as do
				// DES_LS and DES_OS.
				if (WorkorderType.equalsIgnoreCase("PPM")) {

					intent = new Intent(LocalityWithCount.this,
							PPM_HomeAct.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

				} else if (WorkorderType.equalsIgnoreCase("RM_ANALYSIS")) {

					intent = new Intent(LocalityWithCount.this,
							R_Tem_Mainmenu_II.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

				} else if (WorkorderType.equalsIgnoreCase("RM_EXECUTION")) {

					intent = new Intent(LocalityWithCount.this,
							MainMenuActivity_II.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

				} else if (WorkorderType.equalsIgnoreCase("HD_ANALYSIS")) {

					intent = new Intent(LocalityWithCount.this,
							HD_Tem_MainmenuII.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

				} else if (WorkorderType.equalsIgnoreCase("HD_EXECUTION")) {
					intent = new Intent(LocalityWithCount.this,
							HD_Tem_MainmenuII.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

				} else if (WorkorderType.equalsIgnoreCase("DES_LS")) {
					intent = new Intent(LocalityWithCount.this,
							DSMMainmenu.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					intent.putExtra("DIVISION", division);
					startActivity(intent);
					finish();
				} else if (WorkorderType.equalsIgnoreCase("DES_OS")) {

					intent = new Intent(LocalityWithCount.this,
							DSMMainmenu.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					intent.putExtra("DIVISION", division);
					startActivity(intent);
					finish();

				}

			}
		});

		// Create database instance

		myDbHelper = new DBAdapter(LocalityWithCount.this);

		// open the database
		myDbHelper.open();

		// getExtras() returns null when the intent carries no extras, so this screen expects to be
		// started with WORKORDER_TYPE, USERID, USERNAME and DIVISION set.
		Bundle bundle = getIntent().getExtras();

		WorkorderType = bundle.getString("WORKORDER_TYPE");
		userid = bundle.getString("USERID");
		username = bundle.getString("USERNAME");
		division = bundle.getString("DIVISION");

		// Open Shared Preference

		DoSharedprefernceInit();

		// Saves the user values with commit(), which writes synchronously, so the write has
		// finished before onCreate goes on to build the list.
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		Editor editor = sharedpreferences.edit();

		editor.putString(UserName, username);
		editor.putString(UserID, userid);
		editor.putString(DivisionID, division);
		editor.commit();

		// Work order type determine

		if (WorkorderType.equals("PPM")) {

			sharedpreferences_ = getSharedPreferences(PPM,
					Context.MODE_PRIVATE);

			// The PPMTYPE value selects the query key: TODAY gives PPMTODAY and PENDING gives
			// PPMPENDING; a missing or other value falls back to the empty default, matches
			// neither and leaves both list and chart unset.
			String CheckType = sharedpreferences_.getString(PPMTYPE, "");

			if (CheckType.equals("TODAY")) {

				Log.i("CheckType", "Today_ppm");

				PPM_Work_Order("PPMTODAY");
			} else if (CheckType.equals("PENDING")) {
				Log.i("CheckType", "Pending_ppm");

				PPM_Work_Order("PPMPENDING");
			}

		} else if (WorkorderType.equals("RM_ANALYSIS")) {

			// DataBase Table work order
			String[] from = new String[] { "LocalityID", "ContractID",
					"LocalityName", "ContractName", "OpenCount", "CloseCount" };

			// The from columns and to views pair by position, so LocalityID and ContractID land in
			// the two id views that the row click handler reads back; changing the order of either
			// array changes which ids a tap stores.
			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			// The work order type string itself is the query key here, unlike PPM, which uses
			// PPMTODAY or PPMPENDING.
			c1 = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			// The chart is worked out separately from the list: it counts rows in the type's own
			// table rather than summing the counts shown in the cursor.
			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		}

		else if (WorkorderType.equalsIgnoreCase("RM_EXECUTION")) {

			// DataBase Table work order
			String[] from = new String[] { "LocalityID", "ContractID",
					"LocalityName", "ContractName", "OpenCount", "CloseCount" };

			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			c1 = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		}

		else if (WorkorderType.equals("HD_ANALYSIS")) {

			// DataBase Table work order
			String[] from = new String[] { "LocalityID", "ContractID",
					"LocalityName", "ContractName", "TotalCount", "CloseCount" };

			// The HD branches bind TotalCount, not OpenCount, into the first count view, so for HD
			// rows that view shows the total.
			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			c1 = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		}

		else if (WorkorderType.equalsIgnoreCase("HD_EXECUTION")) {

			// DataBase Table work order
			String[] from = new String[] { "LocalityID", "ContractID",
					"LocalityName", "ContractName", "TotalCount", "CloseCount" };

			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			c1 = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		}

		else if (WorkorderType.equalsIgnoreCase("DES_LS")) {

			// DataBase Table work order
			String[] from = new String[] { "LocalityID", "ContractID",
					"LocalityName", "ContractName", "OpenCount", "CloseCount" };

			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			c1 = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		}

		else if (WorkorderType.equalsIgnoreCase("DES_OS")) {

			// DataBase Table work order
			String[] from = new String[] { "LocalityID", "ContractID",
					"LocalityName", "ContractName", "OpenCount", "CloseCount" };

			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			c1 = myDbHelper.getLocalityWise_Workorder_Count(WorkorderType);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		}

		// Set after whichever branch ran, so it applies to every type; it reads the ids from the
		// tapped row's bound views rather than from the cursor position.
		listview_localityWise_Order
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Held by the listener and replaced on each tap.
					Intent intent;

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {

						// Get Locality id

						String LocalityID = ((TextView) itemView
								.findViewById(R.id.locality_wise_workorder_localityid))
								.getText().toString();

						// Get Contract id
						String ContractID = ((TextView) itemView
								.findViewById(R.id.locality_wise_workorder_contractid))
								.getText().toString();

						// clear previous locality
						// of job task

						myDbHelper.open();

						// Clearing the whole table before the insert leaves only the contract and
						// locality pair inserted next; tapping row A and then row B keeps just B.
						myDbHelper
								.commondelete("delete from MaintaincontractlocalityID");

						// Insert locality and contract id

						myDbHelper
								.insert_contractid_localiyid_for_locationWise_WO_Count(
										ContractID, LocalityID);

						// Open next tab on the basis of the
						// level of data view

						if (WorkorderType.equals("PPM")) {
							// Only PPM also passes CONTRACTID and LOCALITYID as extras; the other
							// types send just the user values. The branches are separate if
							// statements, but the type values differ, so at most one matches, and
							// none of them sets the clear-task flags used by the back button.
							intent = new Intent(LocalityWithCount.this,
									TesttabActivity.class);

							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);
							intent.putExtra("CONTRACTID", ContractID);
							intent.putExtra("LOCALITYID", LocalityID);
							startActivity(intent);

							finish();
						}

						if (WorkorderType.equalsIgnoreCase("RM_ANALYSIS")) {

							intent = new Intent(LocalityWithCount.this,
									RM_CCMTabActivity.class);

							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);
							startActivity(intent);
							finish();

						}

						if (WorkorderType.equalsIgnoreCase("RM_EXECUTION")) {

							intent = new Intent(LocalityWithCount.this,
									RM_BDMSwipeTabAct.class);
							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);
							startActivity(intent);
							finish();

						}

						if (WorkorderType.equalsIgnoreCase("HD_ANALYSIS")) {

							intent = new Intent(LocalityWithCount.this,
									HD_CCMSwipeTabAct.class);
							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);

							// The HD types write the user values to the preferences file again
							// right before starting their screen, using commit() so the write
							// completes first.
							sharedpreferences = getSharedPreferences(
									mypreference, Context.MODE_PRIVATE);
							Editor editor = sharedpreferences.edit();

							editor.putString(UserName, username);
							editor.putString(UserID, userid);
							editor.putString(DivisionID, division);
							editor.commit();
							startActivity(intent);
							finish();

						}

						if (WorkorderType.equalsIgnoreCase("HD_EXECUTION")) {

							intent = new Intent(LocalityWithCount.this,
									HD_BDMSwipeTabAct.class);
							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);

							sharedpreferences = getSharedPreferences(
									mypreference, Context.MODE_PRIVATE);
							Editor editor = sharedpreferences.edit();

							editor.putString(UserName, username);
							editor.putString(UserID, userid);
							editor.putString(DivisionID, division);
							editor.commit();

							startActivity(intent);
							finish();

						}

						if (WorkorderType.equalsIgnoreCase("DES_LS")) {

							intent = new Intent(LocalityWithCount.this,
									DSMLSAssetWoCount.class);
							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);
							startActivity(intent);
							finish();

						}

						if (WorkorderType.equalsIgnoreCase("DES_OS")) {
							intent = new Intent(LocalityWithCount.this,
									DSMOSAssetWoCount.class);
							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);
							intent.putExtra("DIVISION", division);
							startActivity(intent);
							finish();

						}

					}
				});

	}

	/**
	 * Left empty so the framework's default back action, which finishes the activity, does not
	 * run; leaving this screen goes through the on-screen back button, which picks the menu for
	 * the type.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Binds the PPM list for the given query key, PPMTODAY or PPMPENDING, using lowercase locality
	 * and contract column names. The chart is then worked out from the field WorkorderType, which
	 * is PPM, so it counts the whole ppm table whichever list is shown. Any exception from the
	 * query, adapter or chart is caught and dropped, leaving the list or chart as far as it got.
	 */
	private void PPM_Work_Order(String Workordertype) {

		// DataBase Table work order

		try {

			String[] from = new String[] { "localityid", "contractid",
					"localityname", "contractname", "TotalCount", "CloseCount" };

			int[] to = new int[] { R.id.locality_wise_workorder_localityid,
					R.id.locality_wise_workorder_contractid, R.id.line1,
					R.id.line2, R.id.locality_wise_workorder_count,
					R.id.locality_wise_workorder_total_count };

			// create database helper object

			myDbHelper = new DBAdapter(LocalityWithCount.this);

			myDbHelper.open();

			Cursor c1;

			c1 = myDbHelper.getLocalityWise_Workorder_Count(Workordertype);

			SimpleCursorAdapter df = new SimpleCursorAdapter(
					LocalityWithCount.this,
					R.layout.activity_locality_wise_workorder_listview_item_design,
					c1, from, to);

			listview_localityWise_Order.setAdapter(df);

			// Calculate the percentage of work order complete
			doUploadWOProgressStatus(WorkorderType);

		} catch (Exception e) {
		}

	}

	/**
	 * Back key presses are passed to the superclass and reported as handled; with onBackPressed
	 * empty they leave this screen open. Any other key returns false without calling the
	 * superclass, reporting it as not handled here.
	 */
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {

		if (key == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(key, event);
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Sets the chart to the share of completed work orders for the type by taking a completed
	 * figure and a total figure from DBAdapter.commonCount, dividing them with givePercentage and
	 * truncating to int. Each type has its own table: ppm, hdbdm, hdccm, rmbdm, rmccm, or
	 * DSMCreationAsset filtered by DSMTypeID, 3 for DES_LS and 2 for DES_OS. A type outside these
	 * leaves the chart untouched. Example: 3 completed of 8 gives 37.5, shown as 37.
	 */
	public void doUploadWOProgressStatus(String WorkOrderType) {

		if (WorkOrderType.equals("PPM")) {

			// Count of completed work orders
			String CompleteCountSqlCountQuery = "select * from ppm where status "
					+ " = 'completed'  ";

			// Total count of work orders
			String TotalCountSqlQuery = "select * from ppm  ";

			// The completed query is the total query with a status condition added, so both
			// figures come from the same table.
			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSqlCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSqlQuery);

			// With an empty table both counts are 0 and givePercentage returns NaN, which the int
			// cast turns into 0, so the chart shows 0.
			float Percentage = givePercentage(CompleteCount, TotalCount);

			// Both branches do the same thing: hide the count text and animate the chart to the
			// truncated value.
			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

		else if (WorkOrderType.equals("HD_EXECUTION")) {

			// Count of completed work orders
			String CompleteCountSqlCountQuery = "SELECT "
					+ " * FROM  hdbdm where status "
					+ " = 'completed' ";

			// Total count of work orders
			String TotalCountSqlQuery = "SELECT "
					+ " * FROM  hdbdm ";

			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSqlCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSqlQuery);

			float Percentage = givePercentage(CompleteCount, TotalCount);

			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

		else if (WorkOrderType.equals("HD_ANALYSIS")) {

			// Count of completed work orders
			String CompleteCountSq1tCountQuery = "SELECT "
					+ " * FROM  hdccm where status "
					+ " ='Completed'  ";

			// Total count of work orders
			String TotalCountSQ1tQuery = "SELECT "
					+ " * FROM  hdccm ";

			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSq1tCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSQ1tQuery);

			float Percentage = givePercentage(CompleteCount, TotalCount);

			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

		else if (WorkOrderType.equals("RM_EXECUTION")) {

			// Count of completed work orders
			String CompleteCountSq1tCountQuery = "SELECT "
					+ " * FROM rmbdm where status "
					+ " ='completed'  ";

			// Total count of work orders
			String TotalCountSQ1tQuery = "SELECT " + " * FROM rmbdm ";

			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSq1tCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSQ1tQuery);

			float Percentage = givePercentage(CompleteCount, TotalCount);

			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

		else if (WorkOrderType.equals("RM_ANALYSIS")) {

			// Count of completed work orders
			String CompleteCountSq1tCountQuery = "SELECT "
					+ " * FROM  rmccm where Status "
					+ " = 'completed'  ";

			// Total count of work orders
			String TotalCountSQ1tQuery = "SELECT "
					+ " * FROM  rmccm ";

			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSq1tCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSQ1tQuery);

			float Percentage = givePercentage(CompleteCount, TotalCount);

			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

		else if (WorkOrderType.equals("DES_LS")) {

			// Count of completed work orders
			String CompleteCountSq1tCountQuery = "SELECT "
					+ " * FROM DSMCreationAsset where WoStatus "
					+ " = 'Completed'  and DSMTypeID='3'  ";

			// Total count of work orders
			String TotalCountSQ1tQuery = "SELECT "
					+ " * FROM DSMCreationAsset  where  DSMTypeID='3'";

			// DES_LS and DES_OS share DSMCreationAsset and differ only in DSMTypeID; their status
			// column is WoStatus rather than status.
			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSq1tCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSQ1tQuery);

			float Percentage = givePercentage(CompleteCount, TotalCount);

			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

		else if (WorkOrderType.equals("DES_OS")) {

			// Count of completed work orders
			String CompleteCountSq1tCountQuery = "SELECT "
					+ " * FROM DSMCreationAsset where WoStatus "
					+ " = 'Completed' and DSMTypeID='2' ";

			// Total count of work orders
			String TotalCountSQ1tQuery = "SELECT "
					+ " * FROM DSMCreationAsset  where  DSMTypeID='2'";

			int CompleteCount = myDbHelper
					.commonCount(CompleteCountSq1tCountQuery);

			int TotalCount = myDbHelper.commonCount(TotalCountSQ1tQuery);

			float Percentage = givePercentage(CompleteCount, TotalCount);

			if ((int) Percentage == 100) {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);

			} else {

				txt_count_view.setVisibility(View.GONE);

				percentage_chart.setPercentage((int) Percentage, true);
			}

		}

	}

	/**
	 * Opens the private preferences file named by mypreference into sharedpreferences. onCreate
	 * calls this before and after reading the extras and also opens the same file directly, and
	 * every one of these calls gives the same file.
	 */
	private void DoSharedprefernceInit() {
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);

	}

	/**
	 * The 100f makes the division floating point, so 1 of 3 gives about 33.33 rather than the 0
	 * that integer division would give. A total of 0 yields NaN when completed is 0 and Infinity
	 * otherwise, with no exception thrown.
	 */
	private float givePercentage(int completed, int total) {

		float percentage;
		percentage = completed * 100f / total;

		return percentage;
	}

}
