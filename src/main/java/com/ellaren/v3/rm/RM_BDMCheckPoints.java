/*
 * Shows the checkpoints of one work order, identified by the RMBDMID extra, and lets the user set
 * a check status on many of them at once before moving to the next step. onCreate reads the extras
 * and fills a ListView from one cursor. GetCheckPointDtata fills a RecyclerView of CheckPointList
 * rows from a second query. Rows can be chosen in two ways: one at a time, which getSelectedItem
 * tracks in Checked_checkPointLists, or all at once, where the select-all box writes a checked
 * flag to the database. The apply dialog's spinner sets checknames and checkid, and saving writes
 * that status to whichever selection is active, then reloads the list and the count.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.RM_CPClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CheckPointList;
import com.ellaren.v3.commonfiles.CheckPointListAdapter;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

/**
 * Passes itself to CheckPointListAdapter and overrides onClick(View, int), whose position indexes
 * checkPointLists as last built by GetCheckPointDtata.
 */
public class RM_BDMCheckPoints extends Activity implements  RM_CPClicked{
	/**
	 * Paired by position with toViews for the ListView's cursor adapter: CheckPointName, DetailsID
	 * and DetailStatus fill the three row views in that order.
	 */
	static String[] fromColumns = {"CheckPointName","DetailsID","DetailStatus"};
	static int[] toViews = { R.id.bdmcheckpointlist,R.id.bdmdetailsid,R.id.bdmstatus }; 
	/**
	 * detailids starts empty so the loop in onCreate can append "id," for each row without a
	 * special first case.
	 */
	String bdmid,detailids="",assetid,tagno,secondary,secondarys,userid,bdmno="";
	/**
	 * Shared by every method here, but onCreate and the apply dialog both replace it with a new
	 * opened instance, so later calls use the most recent one.
	 */
	DBAdapter myDbHelper = new DBAdapter(this);
	String offline,sign;
	String username,division;
	/**
	 * Spinner column mapping: checkstatusname goes to text1 and checkstatusid to text2 of the
	 * built-in spinner row.
	 */
	String[] columns = new String[] {"checkstatusname","checkstatusid",};
	int[] to = new int[] {android.R.id.text1,android.R.id.text2,};
	EditText et_remark,et_value;
	Button check_status_apply_to_all,bt_clear,bt_img_cancel;
	Spinner spin_checkpoint_status_apply_to_all;
	CheckBox cb_selectall;
	RecyclerView rc_checkpoints;
	CheckPointListAdapter checkPointListAdapter;
	private Activity activity;
	private Context context;
	TextView bdmNo,list_heading,tv_hdbdm_checkpoint_count;
	LinearLayout ll_cpwindow;
	Button popupanalysis;

	/**
	 * Scratch values overwritten for each cursor row in GetCheckPointDtata; after a load they hold
	 * only the last row's columns.
	 */
	String ComplaintNo_RME="",CheckPointName_RME="",CheckStatus_RME="",Remarks_RME="",Value_RME="",ComplaintID_RME="",DetailsID_RME="",DetailStatus_RME="",SupervisorStatus_RME="",SupervisorRemarks_RME="",
			LocalityID_RME="",CheckStatusID_RME="",Updation_RME="";

	ArrayList<CheckPointList> checkPointLists = new ArrayList<>();
	/**
	 * Rows ticked one at a time through getSelectedItem; UpdateCheckPointStatus reads it when
	 * select-all is off, and both update paths clear it afterwards.
	 */
	ArrayList<CheckPointList> Checked_checkPointLists = new ArrayList<>();
	/**
	 * Set by the status spinner; both stay empty until a spinner selection fires, and they are
	 * passed to every status update.
	 */
	String checknames = "", checkid = "";
	String sign_intent="",offline_intetn="";
	/**
	 * Holds "", "SelectALL" or "DeSelectALL". Each row and each new adapter receives it, so a
	 * reload shows the select-all state.
	 */
	String CP_SelectStatus="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmcheck_points);
		context = this;
		activity = this;
		final ListView lv =  (ListView)findViewById(R.id.bdmcheckpointlist);
		Button check = (Button)findViewById(R.id.bdmcheckpointdone);
		Button checks=(Button)findViewById(R.id.bdmcheckpointback);
		bdmNo=(TextView)findViewById(R.id.txtbdmworkordernos);
		rc_checkpoints=(RecyclerView)findViewById(R.id.rc_checkpoints);
		tv_hdbdm_checkpoint_count=(TextView)findViewById(R.id.tv_hdbdm_checkpoint_count);
		popupanalysis= (Button) findViewById(R.id.popupanalysis);

		// The navigation intents below pass these keys on to the next screens, so their values
		// carry through the flow.
		Bundle b = getIntent().getExtras();
		bdmid=b.getString("RMBDMID");
		assetid=b.getString("ASSETID");
		tagno=b.getString("TAGNO");
		username=b.getString("USERNAME");
		division=b.getString("DIVISION");
		userid=b.getString("USERID");
		bdmno=b.getString("RMBDMNO");
		sign_intent=b.getString("SIGNSAVE");
		offline_intetn=b.getString("OFFLINE");

		bdmNo.setText(bdmno);
		list_heading = (TextView)findViewById(R.id.list_heading);
		list_heading.setText("Facility Auditing");


		StepBarView stepBarView_new=(StepBarView)findViewById(R.id.stepBarView_new);

		// Marks the bar at step 6 of 11 and disables it, so it only shows progress and cannot be
		// used to jump between steps.
		stepBarView_new.setAllowTouchStepTo(6);
		stepBarView_new.setReachedStep(6);
		stepBarView_new.setEnabled(false);
		stepBarView_new.setMaxCount(11);
		AutoSmoothScroll();


		ll_cpwindow = (LinearLayout)findViewById(R.id.ll_cpwindow);
		ll_cpwindow.setVisibility(View.VISIBLE);
		cb_selectall = (CheckBox)findViewById(R.id.cb_selectall);
		// Runs after the extras are read, so the current connectivity replaces the SIGNSAVE and
		// OFFLINE values that came in with the intent.
		DosetSignOffline();

		final PopupMenu popupmenu = new PopupMenu(this, popupanalysis);
		popupmenu.inflate(R.menu.rm_bdm_checkpointscreen_popup_all);

		popupanalysis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupmenu.show();
			}
		});


		// Writes the checked flag ("1" or "0") for the work order's checkpoints in the database,
		// then reloads so the new adapter gets the matching CP_SelectStatus. Calling
		// setChecked(false) in UpdateCheckPointStatusNew also runs the uncheck branch.
		cb_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (cb_selectall.isChecked()) {
					Log.i("CheckAll", bdmid);
					myDbHelper.UPDATE_CheckedStatus_RMBDM(bdmid, "RMBDM", "1");
					CP_SelectStatus="SelectALL";
					GetCheckPointDtata();


				} else {
					Log.i("CheckAll_uncheck", bdmid);
					myDbHelper.UPDATE_CheckedStatus_RMBDM(bdmid, "RMBDM", "0");
					CP_SelectStatus="DeSelectALL";
					GetCheckPointDtata();
				}

			}
		});


		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

					case R.id.popupanalysisdetail_in_checkpoint:

						Intent i = new Intent(RM_BDMCheckPoints.this, RM_BDM_Analysis_View.class);
						i.putExtra("RMBDMID", bdmid);
						startActivity(i);

						break;

					case R.id.popup_down_rmbdm_apply_to_all_check_status:


						// The dialog cannot be cancelled, so only bt_img_cancel or the save button
						// closes it.
						final Dialog applyDialog = new Dialog(RM_BDMCheckPoints.this);
						applyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						applyDialog.setContentView(R.layout.lv_apply_all_checkpoints);
						applyDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						applyDialog.setCancelable(false);
						spin_checkpoint_status_apply_to_all = (Spinner) applyDialog.findViewById(R.id.sp_applyall_status);
						check_status_apply_to_all = (Button) applyDialog.findViewById(R.id.bt_savestatus);
						bt_clear = (Button) applyDialog.findViewById(R.id.bt_clear);
						bt_img_cancel = (Button) applyDialog.findViewById(R.id.bt_img_cancel);
						et_remark = (EditText) applyDialog.findViewById(R.id.et_remark);
						et_value = (EditText) applyDialog.findViewById(R.id.et_value);

						// Replaces the shared helper, so the spinner lookup and the later updates
						// go through this instance.
						myDbHelper = new DBAdapter(RM_BDMCheckPoints.this);
						myDbHelper.open();

						Cursor cs = myDbHelper.rmstatused();
						// The activity manages this cursor's lifecycle, so it is not closed here
						// even though the spinner adapter holds it.
						RM_BDMCheckPoints.this.startManagingCursor(cs);

						final SimpleCursorAdapter contract = new SimpleCursorAdapter(RM_BDMCheckPoints.this, android.R.layout.simple_spinner_item, cs, columns, to);
						contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spin_checkpoint_status_apply_to_all.setAdapter(contract);

						applyDialog.show();
						//dialog box action
						bt_img_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								applyDialog.dismiss();
							}
						});

						bt_clear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								et_remark.setText("");
								et_value.setText("");

							}
						});

						check_status_apply_to_all.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								String remark = et_remark.getText().toString();
								String value = et_value.getText().toString();


								// The select-all state picks the source of the selection. When
								// checked, the rows are the ones flagged "1" in the database.
								// Otherwise they are the rows in Checked_checkPointLists. Both
								// paths use the checknames and checkid set by the spinner.
								if (cb_selectall.isChecked()) {

									UpdateCheckPointStatusNew(remark, value, checkid);

								} else {

									UpdateCheckPointStatus(remark, value, checkid);

								}

								applyDialog.dismiss();

							}
						});


						spin_checkpoint_status_apply_to_all.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

								android.database.Cursor c;
								// The adapter item is the status cursor moved to position i, so
								// its checkstatusname is the name shown in the spinner.
								c = (Cursor) contract.getItem(i);

								checknames = c.getString(c.getColumnIndex("checkstatusname"));


								final Cursor cid = myDbHelper.rmcheckstatusid(checknames);

								// If several rows share the name, each pass overwrites checkid, so
								// the last row's id is the one kept.
								if (cid.moveToFirst()) {
									do {
										checkid = cid.getString(cid.getColumnIndex("checkstatusid"));

									} while (cid.moveToNext());
								}
								cid.close();

							}

							@Override
							public void onNothingSelected(AdapterView<?> adapterView) {

							}
						});


						break;
				}
				return false;
			}
		});


		myDbHelper = new DBAdapter(this);
		myDbHelper.open();


		// The ListView displays this cursor, and the loop below also reads it to build detailids.
		Cursor cursors= myDbHelper.getrmbdmcheckpoint(bdmid);
		lv.setAdapter(new SimpleCursorAdapter(this, R.layout.activity_bdmchecklist,cursors, fromColumns, toViews));

		myDbHelper.open();

		try
		{
			Cursor Checkpoint;
			myDbHelper.getrmBDMDetailsid(bdmid);
			Checkpoint = cursors;
			int i=0;
			// Builds a comma-joined list with a trailing comma; for example, DetailsID values 7
			// and 9 give "7,9,". Any exception, including a missing column, is only shown as a
			// toast.
			Checkpoint.moveToFirst();
			for(i=0;i<Checkpoint.getCount();i++)
			{
				String distid= Checkpoint.getString(Checkpoint.getColumnIndex("DetailsID"));
				detailids=detailids+distid+",";
				Checkpoint.moveToNext();
			}

		}
		catch(Exception e)

		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}

		//Back button action

		checks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(RM_BDMCheckPoints.this,RM_BDMObservation.class);

				i.putExtra("RMBDMNO", bdmNo.getText().toString());
				i.putExtra("RMBDMID", bdmid);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("TAGNO", tagno);
				i.putExtra("USERNAME", username);
				i.putExtra("SIGNSAVE", sign_intent);
				i.putExtra("OFFLINE", offline_intetn);
				startActivity(i);
				finish();
			}
		});


		//Next Button action

		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// contains("1") accepts any returned string that has a 1 in it. A match goes to
				// the final upload screen; anything else goes to the secondary employee screen.
				String get_navigate_HDCCM_Status = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM");
				if (get_navigate_HDCCM_Status.contains("1")) {

					Intent i = new Intent(RM_BDMCheckPoints.this, RMBDMFinaluploadActivity.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("RMBDMNO", bdmno);
					i.putExtra("UPLOAD", "RM_BDM");
					i.putExtra("StaffType", "RM_BDM");
					i.putExtra("DIVISION", division);
					i.putExtra("USERNAME", username);
					i.putExtra("USERID", userid);
					i.putExtra("TAGNO", tagno);
					i.putExtra("ASSETID", assetid);
					i.putExtra("SIGNSAVE", sign_intent);
					i.putExtra("OFFLINE", offline_intetn);
					startActivity(i);
					finish();

				} else {

					Intent i = new Intent(RM_BDMCheckPoints.this, RM_BDMSecondaryEmp.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("RMBDMNO", bdmno);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("ASSETID", assetid);
					i.putExtra("USERNAME", username);
					i.putExtra("TAGNO", tagno);
					i.putExtra("SIGNSAVE", sign_intent);
					i.putExtra("OFFLINE", offline_intetn);
					startActivity(i);
					finish();
				}
			}
		});



		//next to bdm checkpointdetails
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

				// The id and the name come from the row's views, which the fromColumns/toViews
				// mapping filled.
				String distid = ((TextView) arg1.findViewById(R.id.bdmdetailsid)).getText().toString();
				String cp = ((TextView) arg1.findViewById(R.id.bdmcheckpointlist)).getText().toString();
				Intent i = new Intent(RM_BDMCheckPoints.this,RM_BDMCheckPointDetails.class);
				i.putExtra("RMBDMID", bdmid);
				i.putExtra("DETAILSID", distid);
				i.putExtra("CHECKPOINT", cp);
				i.putExtra("IDS", detailids);
				i.putExtra("RMBDMNO", bdmno);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME", username);
				i.putExtra("TAGNO",tagno);
				i.putExtra("SIGNSAVE", sign_intent);
				i.putExtra("OFFLINE", offline_intetn);
				finish();
				startActivity(i);
			}
		});

		// Fills the RecyclerView and the count badge once the listeners and the database helper
		// are ready.
		GetCheckPointDtata();
		RMBDM_CheckPoints_Count();


	}

	/**
	 * Counts the work order's rows in rmbdmcheckpointdetails, with bdmid quoted by
	 * sqlEscapeString. A count above zero is shown as a number; zero or less hides the badge.
	 * Failures are only logged.
	 */
	private void RMBDM_CheckPoints_Count() {

		String SelectRMBDmNC_Query= "SELECT * from rmbdmcheckpointdetails where ComplaintID = "+DatabaseUtils.sqlEscapeString(bdmid);

			try {
			int get_RMBDM_Count = myDbHelper.commonCount(SelectRMBDmNC_Query);

			if (get_RMBDM_Count > 0) {
			getColoredSpanned("#(" + String.valueOf(get_RMBDM_Count) + ")", "#CC5500");
			tv_hdbdm_checkpoint_count.setText(String.valueOf(get_RMBDM_Count));

			}else{

			tv_hdbdm_checkpoint_count.setVisibility(View.GONE);

			}

			}catch(Exception e){

			Log.i("Error",e.toString());

		}

	}

	/**
	 * Wraps text in an HTML font tag, for example ("#(3)", "#CC5500") gives "<font
	 * color=#CC5500>#(3)</font> <br>".
	 */
	private String getColoredSpanned(String text, String color) {
		String input = "<font color=" + color + ">" + text + "</font> <br>";
		return input;
	}

	/**
	 * Online gives the pair ONLINERMBDMSIGN/RMBDMONLINE, and offline gives
	 * OFFLINERMBDMSIGN/RMBDMOFFLINE. These values go out as SIGNSAVE and OFFLINE.
	 */
	private void DosetSignOffline() {

		if (CheckInternet()) {

			//Yes Connection
			sign_intent = "ONLINERMBDMSIGN";
			offline_intetn = "RMBDMONLINE";


		} else {

			sign_intent = "OFFLINERMBDMSIGN";
			offline_intetn = "RMBDMOFFLINE";
		}

	}

	public void AutoSmoothScroll() {
		final HorizontalScrollView stepBar3Container =(HorizontalScrollView)findViewById(R.id.stepBar3Container);

		// Waits 100 ms before scrolling 500 pixels right, so the scroll runs after the first
		// layout has been queued and the reached step comes into view.
		stepBar3Container.postDelayed(new Runnable() {
			@Override
			public void run() {
				stepBar3Container.smoothScrollBy(500,0);
			}
		}, 100L);
	}

	private void GetCheckPointDtata() {


		try {
			// Cleared first so each reload rebuilds the list instead of appending to it.
			checkPointLists.clear();
			myDbHelper.open();
			Cursor Rmexe_checkpoints = myDbHelper.getCheckpoin_RMExecutionData(bdmid);

			// SetRecyclerView_RME is called only when the cursor has at least one row, so an empty
			// result leaves the RecyclerView's current adapter in place. Only SQLException is
			// caught here.
			if (Rmexe_checkpoints.moveToFirst()) {
				do {
					ComplaintNo_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("ComplaintNo"));
					CheckPointName_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("CheckPointName"));
					CheckStatus_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("CheckStatus"));
					Remarks_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("Remarks"));
					Value_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("Value"));
					ComplaintID_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("ComplaintID"));
					DetailsID_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("DetailsID"));
					DetailStatus_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("DetailStatus"));
					SupervisorStatus_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("SupervisorStatus"));
					SupervisorRemarks_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("SupervisorRemarks"));
					LocalityID_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("LocalityID"));
					CheckStatusID_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("CheckStatusID"));
					Updation_RME = Rmexe_checkpoints.getString(Rmexe_checkpoints.getColumnIndex("Updation"));

					CheckPointList checkPointList = new CheckPointList();
					checkPointList.setComplaintNo(ComplaintNo_RME);
					checkPointList.setCheckPointName(CheckPointName_RME);
					checkPointList.setCheckStatus(CheckStatus_RME);
					checkPointList.setRemarks(Remarks_RME);
					checkPointList.setValue(Value_RME);
					checkPointList.setComplaintID(ComplaintID_RME);
					checkPointList.setDetailsID(DetailsID_RME);
					checkPointList.setDetailStatus(DetailStatus_RME);
					checkPointList.setSupervisorStatus(SupervisorStatus_RME);
					checkPointList.setSupervisorRemarks(SupervisorRemarks_RME);
					checkPointList.setLocalityID(LocalityID_RME);
					checkPointList.setCheckStatusID(CheckStatusID_RME);
					checkPointList.setUpdation(Updation_RME);
					checkPointList.setChekboxboolen(CP_SelectStatus);
					checkPointLists.add(checkPointList);


				} while (Rmexe_checkpoints.moveToNext());

				SetRecyclerView_RME();


			}
			Rmexe_checkpoints.close();

		} catch (SQLException e) {
			Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	private void SetRecyclerView_RME() {

		if (checkPointLists.size() > 0) {
			// A new adapter and layout manager are built on every reload, passing the current
			// CP_SelectStatus and this activity as the click and selection callback.
			checkPointListAdapter = new CheckPointListAdapter(getApplicationContext(), CP_SelectStatus,checkPointLists, RM_BDMCheckPoints.this,this);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
			rc_checkpoints.setLayoutManager(layoutManager);
			rc_checkpoints.setItemAnimator(new DefaultItemAnimator());
			rc_checkpoints.setAdapter(checkPointListAdapter);
		} else {

			Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View view, int position) {

		// position indexes checkPointLists, so it is valid only while the list matches the adapter
		// that reported the click.
		String distid = checkPointLists.get(position).getDetailsID();
		String cp = checkPointLists.get(position).getCheckPointName();

		String SelectRMBDmNC_status_Query= "SELECT * from rmbdmcheckpointdetails where  ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid);
		// In SQL, Remarks!='' also excludes NULL remarks, so this counts only rows with remark
		// text.
		String SelectRMBDmNC_Remark_Query = "SELECT * from rmbdmcheckpointdetails where  ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid)+" and Remarks!=''";

		int status_details = myDbHelper.commonCount(SelectRMBDmNC_status_Query);
		int check_remark = myDbHelper.commonCount(SelectRMBDmNC_Remark_Query);

		// For example, 5 checkpoint rows with 5 remarks marks MANDATORY_CHECKPOINT as 6. With 4
		// remarks, only NEXT_BTN_CLICK is recorded.
		if (status_details == check_remark) {
			myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "MANDATORY_CHECKPOINT", "6");
		}

		myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "NEXT_BTN_CLICK", "6");


		Intent i = new Intent(RM_BDMCheckPoints.this, RM_BDMCheckPointDetails.class);

		i.putExtra("RMBDMID", bdmid);
		i.putExtra("DETAILSID", distid);
		i.putExtra("CHECKPOINT", cp);
		i.putExtra("IDS", detailids);
		i.putExtra("RMBDMNO", bdmno);
		i.putExtra("DIVISION", division);
		i.putExtra("USERID", userid);
		i.putExtra("ASSETID", assetid);
		i.putExtra("USERNAME", username);
		i.putExtra("TAGNO", tagno);
		i.putExtra("SIGNSAVE", sign_intent);
		i.putExtra("OFFLINE", offline_intetn);
		// The activity finishes before the detail screen starts; both calls still run in this
		// handler.
		finish();
		startActivity(i);
	}


	private void UpdateCheckPointStatus(String remark, String value, String checkId) {


		// Each entry triggers one update by DetailsID, so a row added twice through
		// getSelectedItem is updated twice. An empty selection only shows a toast.
		if (Checked_checkPointLists.size() > 0) {

			for (int i = 0; i < Checked_checkPointLists.size(); i++) {

				String DetailsID = Checked_checkPointLists.get(i).getDetailsID();

				myDbHelper.CPStatusUpdate_RMBDM(bdmid, checknames, checkId,DetailsID, remark, value);

			}

			Checked_checkPointLists.clear();
			GetCheckPointDtata();
			RMBDM_CheckPoints_Count();

			Toast.makeText(RM_BDMCheckPoints.this, "Selected Status Applied to all Check Points", Toast.LENGTH_LONG).show();


		} else {

			Toast.makeText(RM_BDMCheckPoints.this, "Please select checkpoints and try again", Toast.LENGTH_LONG).show();

		}


	}

	private void UpdateCheckPointStatusNew(String remark, String value, String checkId) {
		Log.i("SelectedCheck", String.valueOf(Checked_checkPointLists.size()));

		// This count decides whether anything is flagged; the cursor below then supplies the rows
		// to update.
		int selected_checkpoint = myDbHelper.commonCount("select * from rmbdmcheckpointdetails where ischeckedstatus =  '1' and  ComplaintID = " + DatabaseUtils.sqlEscapeString(bdmid));
		if (selected_checkpoint > 0) {

			Cursor cp = myDbHelper.Get_CheckedCount_RMBDM(bdmid, "1");
			if (cp.moveToFirst()) {
				do {
					String check = cp.getString(cp.getColumnIndex("ischeckedstatus"));
					String detailids = cp.getString(cp.getColumnIndex("DetailsID"));

					// Filters again on the flag text, so only rows whose ischeckedstatus contains
					// "1" are updated.
					if (check.contains("1")) {

						Log.i("SelectedCheck_statud", check + check + "checkid" + checkId);
						myDbHelper.CPStatusUpdate_RMBDM(bdmid, checknames, checkId, detailids, remark, value);

					}

				} while (cp.moveToNext());
			}
			cp.close();


				Toast.makeText(context, "Status applied to selected  check points", Toast.LENGTH_LONG).show();
				// Unchecking fires the select-all listener, which writes "0" and reloads. After
				// that, this method reloads, recounts and writes "0" again.
				cb_selectall.setChecked(false);
				Checked_checkPointLists.clear();
				GetCheckPointDtata();
				RMBDM_CheckPoints_Count();
				myDbHelper.UPDATE_CheckedStatus_RMBDM(bdmid, "RMBDM", "0");

			} else {
				Toast.makeText(context, "Please select checkpoints and try again", Toast.LENGTH_LONG).show();
			}

	}


	public void getSelectedItem(int position, String select) {
		CheckPointList checkPointList = checkPointLists.get(position);


		String DetailsID = checkPointList.getDetailsID();


		// "save" appends the row without checking for duplicates. "remove" deletes every entry
		// with the same DetailsID. Any other value only shows a toast.
		if (select.equals("save")) {

			Checked_checkPointLists.add(checkPointList);


		} else if (select.equals("remove")) {

			for (int i = 0; i < Checked_checkPointLists.size(); i++) {
				String did = Checked_checkPointLists.get(i).getDetailsID();

				if (did.equals(DetailsID)) {
					// The i-- counters the shift after removal, so the element that moves into
					// slot i is still checked.
					Checked_checkPointLists.remove(i--);
				}
			}

		} else {

			Toast.makeText(context, "No Records Selected", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmcheckpoints, menu);
		return true;
	}

	/**
	 * Left empty, so the system back key does nothing; leaving this screen goes through the back,
	 * next or row buttons.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Returns false when there is no connectivity service or no active network. Otherwise it
	 * returns true if that network is connected or connecting.
	 */
	public boolean CheckInternet() {

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;

		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

}
