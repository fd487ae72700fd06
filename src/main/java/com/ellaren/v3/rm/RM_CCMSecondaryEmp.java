/*
 * Runs the screen where a user adds or removes secondary staff on the work record given by the
 * RMCCMID extra and sets the intimate-to-close yes/no choice; for no, the user also picks a target
 * type with its maintenance duration before moving on to an observation or signature activity.
 * onCreate opens one DBAdapter held in myDbHelper, loads the staff into a cursor-backed ListView
 * and fills four parallel lists that feed the target-type spinner by position. Search edits,
 * accept/decline dialogs and the yes/no boxes each query or write the database at once and swap in
 * a fresh cursor adapter. The target types can be refreshed through a Volley request, which
 * deletes the stored rows, parses the JSON into new rows and rebuilds the spinner; the done button
 * goes to the observation screen while Observation or RootCause is empty and otherwise to
 * RMCCMSignatureActivity.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;
import com.ellaren.v3.commonfiles.AnimCheckBox;
import com.ellaren.v3.commonfiles.HDCCM_Target_Type;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RM_CCMSecondaryEmp extends Activity {
	Button done, btn_rm_ccm_initmate_to_close_ok, target_type_download;
	ListView checklist;
	/**
	 * secondary and secondarys hold the staff id of the last row accepted or declined in the item
	 * dialog; isintimated holds the ITCFlag read from the database, where "" means no choice, "1"
	 * means yes and any other value means no.
	 */
	String ccmid, assetid, tagno, division, userid, username, secondary,
			secondarys,isintimated;
	/**
	 * Shared by showDlg and dismissDialog; each showDlg call replaces it with a new dialog, so
	 * only the latest one can be dismissed through this field.
	 */
	ProgressDialog pDialog;
	/**
	 * These start as the boxes in the activity layout; call_intimate_to_close re-points both
	 * fields to its own dialog's boxes, and donextWork and savedata_before_move_to_observation
	 * read whichever pair the fields hold at that moment.
	 */
	private AnimCheckBox mAnimCheckBox_intimate_to_close_yes,
	mAnimCheckBox_intimate_to_close_no;
	Spinner spinner_target_type_maintenance_duration;
	EditText editText_Search;
	View view_spin__target_type,view_select_target_type_display;
	DBAdapter myDbHelper;
	TextView textView_Display;
	/**
	 * The four lists run in parallel: index i in each describes the same target-type row, in
	 * cursor order. The spinner shows target_type_lst, so its selected position is used directly
	 * as an index into ccmtargettypeid_lst.
	 */
	ArrayList<String> ccmid_lst = new ArrayList<String>();
	ArrayList<String> ccmtargettypeid_lst = new ArrayList<String>();
	ArrayList<String> target_type_lst = new ArrayList<String>();
	ArrayList<String> maintenance_duration_lst = new ArrayList<String>();
	/**
	 * searchkey is the last search text with apostrophes removed; empty makes the accept/decline
	 * handlers query with "Type-I", non-empty with "Type-II" plus the key, so the refreshed list
	 * keeps the current filter.
	 */
	String temp_CCMTargetTypeid = "", temp_maintenanceDuration = "",
			searchkey = "";

	/**
	 * The two arrays pair by index: username to the name text, IsCCM to the image drawn by
	 * setFlagImage, ID to ccmid and StaffID to ccmsecondarystaffids, which the item dialog reads
	 * back. Each staff query used here must return all four columns plus the _id column
	 * SimpleCursorAdapter requires.
	 */
	static String[] fromColumns = { "username", "IsCCM", "ID", "StaffID" };
	static int[] toViews = { R.id.ccmsecondaryname,
			R.id.ccmsecondaryisppm, R.id.ccmid, R.id.ccmsecondarystaffids };

	/**
	 * Comma-separated staff id list built in onCreate, always starting with the current user; the
	 * loop there shows its exact shape.
	 */
	String staffids = "";

	/**
	 * Cursor behind the list after onCreate and after each search; the accept and decline handlers
	 * build their cursors in locals and leave this field unchanged.
	 */
	Cursor c;

	/**
	 * Contract and locality of the work record, loaded once in onCreate and passed to every staff
	 * query; both stay empty strings when no row is found.
	 */
	String wo_contractid="";
	String wo_localityid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmsecondary_emp);

		// getExtras returns null when the starting intent carries no extras, and the next line
		// would then throw, so the caller must supply these keys; a single missing key just yields
		// null.
		Bundle extras = getIntent().getExtras();
		ccmid = extras.getString("RMCCMID");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		username = extras.getString("USERNAME");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");

		checklist = (ListView) findViewById(R.id.ccmsecondarylist);
		done = (Button) findViewById(R.id.ccmSecondaryDone);
		textView_Display = (TextView) findViewById(R.id.msg_display);

		mAnimCheckBox_intimate_to_close_yes = (AnimCheckBox) findViewById(R.id.intimate_to_close_checkbox_yes);
		mAnimCheckBox_intimate_to_close_no = (AnimCheckBox) findViewById(R.id.intimate_to_close_checkbox_no);
		target_type_download=(Button)findViewById(R.id.btn_target_type_download);
		spinner_target_type_maintenance_duration=(Spinner)findViewById(R.id.spinner_target_type);
		view_select_target_type_display=findViewById(R.id.lyout_select_target_type_display);
		view_spin__target_type = findViewById(R.id.lyout_spin__target_type);
		editText_Search = (EditText) findViewById(R.id.edittext_rmanalysecondarySearch);

		// Opened here and closed in onDestroy; every query and write goes through this helper
		// except the AsyncTask's delete and inserts, which use their own adapter.
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		// The list begins with the current user followed by a comma.
		staffids = staffids + userid + ",";

		// The loop appends each StaffID with a comma after every row except the last, found by
		// comparing the row counter with getCount(). Example: userid U1 and rows S1, S2, S3 give
		// "U1,S1,S2,S3"; one row S1 gives "U1,S1". With no rows staffids is reset to the bare user
		// id, dropping the trailing comma.
		Cursor csrstaffids = myDbHelper.selectall_techrmanalysis_secondarystaffid(ccmid);
		int count12 = 0;
		if (csrstaffids.moveToFirst()) {
			do {
				count12 = count12 + 1;
				String temp = String.valueOf(csrstaffids.getCount());
				if (temp.equalsIgnoreCase("1")) {
					staffids = staffids
							+ csrstaffids.getString(csrstaffids.getColumnIndex("StaffID"));
				} else if (temp.equalsIgnoreCase(String.valueOf(count12))) {
					staffids = staffids
							+ csrstaffids.getString(csrstaffids.getColumnIndex("StaffID"));
				} else {
					staffids = staffids
							+ csrstaffids.getString(csrstaffids.getColumnIndex("StaffID")) + ",";
				}

			} while (csrstaffids.moveToNext());
		} else{
			staffids = userid;
		}
		csrstaffids.close();
		
		// If several rows come back, the last one's ContractID and LocalityID win.
		Cursor crw_contractidlocalityid=myDbHelper.get_rmccm_wo_contractlocalityid(ccmid);
		if(crw_contractidlocalityid.moveToFirst())
		{
			do{
				wo_contractid=crw_contractidlocalityid.getString(crw_contractidlocalityid.getColumnIndex("ContractID")); 
				wo_localityid=crw_contractidlocalityid.getString(crw_contractidlocalityid.getColumnIndex("LocalityID")); 
			}while(crw_contractidlocalityid.moveToNext());
		}
		crw_contractidlocalityid.close();

		// The first staff query passes staffids; the search query below passes only userid in that
		// place.
		c = myDbHelper.rmccmsecondaryemp(ccmid, staffids,wo_contractid,wo_localityid);

		// The empty-list message is only made visible here; later searches and dialog refreshes do
		// not change it.
		if (c.getCount() == 0) {
			textView_Display.setVisibility(View.VISIBLE);
		}

		SimpleCursorAdapter customerAdapter = new SimpleCursorAdapter(
				RM_CCMSecondaryEmp.this, R.layout.ccmsecondaryemployee, c,
				fromColumns, toViews);

		// The binder is installed before setAdapter so the very first rows already draw the IsCCM
		// image instead of using the adapter's default binding.
		setFlagImage(customerAdapter);
		checklist.setAdapter(customerAdapter);

		editText_Search.addTextChangedListener(new TextWatcher() {
			// Runs a fresh database query on every edit, so each keystroke replaces both the
			// adapter and its cursor.
			@Override
			public void afterTextChanged(Editable s) {

				String myEditTextString = s.toString();

				// Apostrophes are dropped from both the query key and searchkey, so typing O'Neil
				// searches for ONeil.
				String searchKey = myEditTextString.replace("'", "");
				c = myDbHelper.rmccmsecondaryemp_searchusingkey(ccmid,
						searchKey, userid, wo_contractid,wo_localityid);

				searchkey = searchKey;

				SimpleCursorAdapter customerAdapter = new SimpleCursorAdapter(
						RM_CCMSecondaryEmp.this,
						R.layout.ccmsecondaryemployee, c, fromColumns,
						toViews);

				// changeCursor(null) on the outgoing adapter closes its cursor before the new
				// adapter is set; without it each keystroke would leave the previous cursor open.
				setFlagImage(customerAdapter);
				((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
				checklist.setAdapter(customerAdapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}
		});

		// The target-type lists must be filled before the spinner adapter is built and before
		// setSelection below looks up the saved id in ccmtargettypeid_lst.
		getrmccm_target_type_data();
		spinner_target_type_maintenance_duration = (Spinner) findViewById(R.id.spinner_target_type);

		// MyAdapter takes its item count from target_type_lst but also reads
		// maintenance_duration_lst by the same position, so both lists must stay the same length.
		spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(RM_CCMSecondaryEmp.this,R.layout.hdccm_target_type_listview_item,target_type_lst));
		
		// The last row's ITCFlag wins; equalsIgnoreCase is called on it below, so a row with a
		// non-null flag is expected here.
		Cursor crs=myDbHelper.getrmccm_IntimateData_for_checking(ccmid);
		if(crs.moveToFirst())
		{
			do{
				isintimated=crs.getString(crs.getColumnIndex("ITCFlag")); 
			}while(crs.moveToNext());
		}
		crs.close();
		
		// Saved target type id, last row winning; it stays "" when no row is found.
		Cursor cn=myDbHelper.getrmccm_ccmtarget_type_id(ccmid);
		if(cn.moveToFirst())
		{
			do{
				temp_CCMTargetTypeid=cn.getString(cn.getColumnIndex("CCMTargetTypeID")); 
			}while(cn.moveToNext());
		}
		cn.close();
		
		// State is restored before the listeners are attached below, so restoring it never calls
		// rmccm_intimate_to_close_updation. For a no flag the spinner moves to the saved id's
		// index in ccmtargettypeid_lst, which equals the spinner position because the lists are
		// parallel; a saved id at index 2 selects the third item.
		if (isintimated.equalsIgnoreCase("")) {
			mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
			mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
		} else if (isintimated.equalsIgnoreCase("1")) {
			mAnimCheckBox_intimate_to_close_yes.setChecked(true, false);
			mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
			view_select_target_type_display.setVisibility(View.GONE);
			view_spin__target_type.setVisibility(View.GONE);
		} else {
			mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
			mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
			view_select_target_type_display.setVisibility(View.VISIBLE);
			view_spin__target_type.setVisibility(View.VISIBLE);
			spinner_target_type_maintenance_duration.setSelection(ccmtargettypeid_lst.indexOf(temp_CCMTargetTypeid));
		}
		
		// Checking yes clears no, stores YES at once and hides the target-type section; unchecking
		// does nothing, so both boxes can end up clear, which donextWork answers with a toast.
		mAnimCheckBox_intimate_to_close_yes.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {

			@Override
			public void onChange(boolean checked) {
				if (checked) {
					mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
					myDbHelper.rmccm_intimate_to_close_updation("YES",ccmid);
					view_select_target_type_display.setVisibility(View.GONE);
					view_spin__target_type.setVisibility(View.GONE);
				}
			}
		});

		// Mirror of the yes listener: stores NO and shows the target-type section so a type can be
		// picked.
		mAnimCheckBox_intimate_to_close_no.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
					@Override
					public void onChange(boolean checked) {
						if (checked) {
							mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
							myDbHelper.rmccm_intimate_to_close_updation("NO",ccmid);
							view_select_target_type_display.setVisibility(View.VISIBLE);
							view_spin__target_type.setVisibility(View.VISIBLE);
						}
					}
				});
		
		target_type_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Disabled so repeated taps do not start another download; it is re-enabled here
				// when offline, and otherwise once the download responds.
				target_type_download.setEnabled(false);
				
				if(CheckInternet())
				{
					call_target_type_download();
				}
				else
				{
					target_type_download.setEnabled(true);
					Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Observation and RootCause come from the last row of getRMCCMWODetails; with no row both
		// stay "", which also sends the user to the observation screen.
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String observation="";
				String rootcause="";
				
				Cursor csrt= myDbHelper.getRMCCMWODetails(ccmid);
				if(csrt.moveToFirst())
				{
					do{
						observation=csrt.getString(csrt.getColumnIndex("Observation"));
						rootcause=csrt.getString(csrt.getColumnIndex("RootCause"));
					}while(csrt.moveToNext());
				}
				csrt.close();
				
				if(observation.equals("") || rootcause.equals(""))
				{
					// The current yes/no and target-type choice is written first because finish()
					// below ends this screen along with its unsaved selection.
					savedata_before_move_to_observation();
					Toast.makeText(getApplicationContext(), "Please enter observation and rootcause", Toast.LENGTH_SHORT).show();
					Intent observationIntent=new Intent(RM_CCMSecondaryEmp.this,RM_CCMObservation.class);
					observationIntent.putExtra("RMCCMID", ccmid);
					observationIntent.putExtra("TAGNO", tagno);
					observationIntent.putExtra("DIVISION", division);
					observationIntent.putExtra("USERID", userid);
					observationIntent.putExtra("USERNAME", username);
					observationIntent.putExtra("ASSETID", assetid);
					startActivity(observationIntent);
					finish();
					overridePendingTransition(R.anim.right_in,R.anim.left_out);
				}
				else
				{
					donextWork();
				}
			}
		});
		// itemView is captured so the dialog buttons read the staff id from the tapped row's own
		// view rather than from a cursor position.
		checklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick( final AdapterView<?> arg0, final View itemView,final int position, long id) {
				try {

					final Dialog ccmsecempdia = new Dialog(RM_CCMSecondaryEmp.this);
					ccmsecempdia.setContentView(R.layout.activity_ccmsecondaryempdia);
					ccmsecempdia.setTitle("Employee");

					TextView textView_msg = new TextView(RM_CCMSecondaryEmp.this);

					ccmsecempdia.show();

					ImageButton accept = (ImageButton) ccmsecempdia.findViewById(R.id.ccmsecempok);
					ImageButton decline = (ImageButton) ccmsecempdia.findViewById(R.id.ccmsecempcancel);

					accept.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							TextView text = (TextView) itemView.findViewById(R.id.ccmsecondarystaffids);
							secondary = text.getText().toString();

							Cursor customerAdapter;
							// The query type follows the search state: with searchkey "" the call
							// uses "Type-I" and no key, with searchkey "ab" it uses "Type-II" and
							// "ab", so the refreshed list stays filtered.
							if (searchkey.length() == 0) {
								customerAdapter = myDbHelper.rmccmsecondarystatustrue(secondary, ccmid,
										"Type-I", "", userid,wo_contractid,wo_localityid);
							} else {
								customerAdapter = myDbHelper.rmccmsecondarystatustrue(secondary, ccmid,
										"Type-II", searchkey, userid,wo_contractid,wo_localityid);
							}

							SimpleCursorAdapter customerAdapter1 = new SimpleCursorAdapter(
									RM_CCMSecondaryEmp.this,
									R.layout.ccmsecondaryemployee,
									customerAdapter, fromColumns, toViews);

							// Same swap as in the search watcher: the old adapter's cursor is
							// closed before the new adapter is set.
							setFlagImage(customerAdapter1);
							((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
							checklist.setAdapter(customerAdapter1);

							ccmsecempdia.cancel();
						}
					});

					// Decline mirrors accept, calling rmccmsecondarystatusfalse with the same
					// Type-I/Type-II choice.
					decline.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							TextView text = (TextView) itemView.findViewById(R.id.ccmsecondarystaffids);
							secondarys = text.getText().toString();

							Cursor customerAdapter;
							if (searchkey.length() == 0) {
								customerAdapter = myDbHelper.rmccmsecondarystatusfalse(secondarys, ccmid,
										"Type-I", "", userid,wo_contractid,wo_localityid);
							} else {
								customerAdapter = myDbHelper.rmccmsecondarystatusfalse(secondarys, ccmid,
										"Type-II", searchkey, userid,wo_contractid,wo_localityid);
							}

							SimpleCursorAdapter customerAdapter1 = new SimpleCursorAdapter(
									RM_CCMSecondaryEmp.this,
									R.layout.ccmsecondaryemployee,
									customerAdapter, fromColumns, toViews);

							setFlagImage(customerAdapter1);
							((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
							checklist.setAdapter(customerAdapter1);

							ccmsecempdia.cancel();

						}
					});

				} catch (Exception ex) {
					// Only exceptions while building or showing the dialog reach this toast; the
					// button handlers run later on click and are outside this try.
					Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Back does nothing, so the screen is left only through the navigation paths that call
	 * finish().
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Closes whichever helper myDbHelper holds at this point; call_intimate_to_close replaces that
	 * field with its own adapter.
	 */
	@Override
	protected void onDestroy() {
		myDbHelper.close();
		super.onDestroy();
	}

	/**
	 * Installs a binder that handles only the ccmsecondaryisppm image and returns false for every
	 * other view, leaving their text to SimpleCursorAdapter's default binding.
	 */
	public void setFlagImage(final SimpleCursorAdapter customerAdapter) {
		try {
			customerAdapter
					.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

						@Override
						public boolean setViewValue(View view, Cursor cursor,
								int columnIndex) {

							int viewId = view.getId();
							if (viewId == R.id.ccmsecondaryisppm) {
								String active = cursor.getString(cursor
										.getColumnIndex("IsCCM"));
								// The nested ternary maps "True" to 0, "False" to 1 and any other
								// value to 0; equals is case-sensitive, so "TRUE" or "" also give
								// 0 and draw the ok image.
								int visibility = !active.equals("True") ? !active
										.equals("False") ? 0 : 1 : 0;
								switch (visibility) {
								case 0:
									((ImageView) view)
											.setBackgroundResource(R.drawable.ok);
									break;
								case 1:
									((ImageView) view)
											.setBackgroundResource(R.drawable.not);
									break;
								}
								// Returning true tells the adapter this view is already bound, so
								// it skips its default binding.
								return true;
							}

							return false;
						}
					});
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), ex.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows a non-cancelable dialog with its own yes/no boxes and OK button and restores the
	 * stored ITCFlag into them. It re-points the checkbox fields to the dialog's boxes and
	 * replaces myDbHelper with a newly opened adapter, and both changes outlast the dialog.
	 */
	public void call_intimate_to_close() {
		final Dialog dialog_intimate_to_close = new Dialog(RM_CCMSecondaryEmp.this);
		dialog_intimate_to_close.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_intimate_to_close.setContentView(R.layout.common_dialog_initmate_to_close_view);

		dialog_intimate_to_close.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Back and outside taps cannot close it, so OK with one box checked is the only way out.
		dialog_intimate_to_close.setCancelable(false);

		mAnimCheckBox_intimate_to_close_yes = (AnimCheckBox) dialog_intimate_to_close.findViewById(R.id.intimate_to_close_checkbox_yes);
		mAnimCheckBox_intimate_to_close_no = (AnimCheckBox) dialog_intimate_to_close.findViewById(R.id.intimate_to_close_checkbox_no);
		btn_rm_ccm_initmate_to_close_ok = (Button) dialog_intimate_to_close.findViewById(R.id.btn_rmccm_initmate_to_close_ok);
		
		dialog_intimate_to_close.show();
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		
		Cursor crs=myDbHelper.getrmccm_IntimateData_for_checking(ccmid);
		if(crs.moveToFirst())
		{
			do{
				isintimated=crs.getString(crs.getColumnIndex("ITCFlag")); 
			}while(crs.moveToNext());
		}
		crs.close();
		
		// Same three-way mapping as in onCreate, without showing or hiding the target-type
		// section.
		if (isintimated.equalsIgnoreCase("")) {
			mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
			mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
		} else if (isintimated.equalsIgnoreCase("1")) {
			mAnimCheckBox_intimate_to_close_yes.setChecked(true, false);
			mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
		} else {
			mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
			mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
		}
		
		// These listeners store YES or NO immediately, before OK is pressed.
		mAnimCheckBox_intimate_to_close_yes.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {

			@Override
			public void onChange(boolean checked) {

				if (checked) {
					mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
					myDbHelper.rmccm_intimate_to_close_updation("YES",ccmid);
				}

			}
		});

		mAnimCheckBox_intimate_to_close_no.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {

			@Override
			public void onChange(boolean checked) {
				if (checked) {
					mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
					myDbHelper.rmccm_intimate_to_close_updation("NO",ccmid);
				}

			}
		});

		btn_rm_ccm_initmate_to_close_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Both branches below call rminsertccmsecondary and open SignatureActivity; they
				// differ only in the SIGNSAVE and OFFLINE extras, chosen by CheckInternet at the
				// moment OK is pressed.
				if (mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()) {
					
					dialog_intimate_to_close.dismiss();
					if (CheckInternet()) {
						
						myDbHelper.rminsertccmsecondary(userid, username,ccmid);

						Intent observation = new Intent(
								RM_CCMSecondaryEmp.this,
								SignatureActivity.class);
						observation.putExtra("RMCCMID", ccmid);
						observation.putExtra("StaffType", "RM_CCM");
						observation.putExtra("TAGNO", tagno);
						observation.putExtra("DIVISION", division);
						observation.putExtra("USERID", userid);
						observation.putExtra("USERNAME", username);
						observation.putExtra("SIGNSAVE", "ONLINERMCCMSIGN");
						observation.putExtra("ASSETID", assetid);
						observation.putExtra("OFFLINE", "RMCCMONLINE");
						startActivity(observation);
						finish();
						overridePendingTransition(R.anim.right_in,
								R.anim.left_out);
					} else {

						myDbHelper.rminsertccmsecondary(userid, username,ccmid);

						Intent observation = new Intent(
								RM_CCMSecondaryEmp.this,
								SignatureActivity.class);
						observation.putExtra("RMCCMID", ccmid);
						observation.putExtra("StaffType", "RM_CCM");
						observation.putExtra("TAGNO", tagno);
						observation.putExtra("DIVISION", division);
						observation.putExtra("USERID", userid);
						observation.putExtra("USERNAME", username);
						observation.putExtra("SIGNSAVE", "OFFLINERMCCMSIGN");
						observation.putExtra("ASSETID", assetid);
						observation.putExtra("OFFLINE", "RMCCMOFFLINE");
						startActivity(observation);
						finish();
						overridePendingTransition(R.anim.right_in,
								R.anim.left_out);
					}

				} else {
					Toast.makeText(RM_CCMSecondaryEmp.this,
							"Select Intimate to Close Options",
							Toast.LENGTH_LONG).show();

				}
			}
		});
		
	}
	
	public void call_target_type_download(){
		
		doDownloadTargetTypeDetnlineVolleyRequest();
	}
	
	/**
	 * Returns false when the connectivity service is unavailable or there is no active network; a
	 * network still connecting counts as present, so a request can still fail after this returns
	 * true.
	 */
	public boolean CheckInternet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager != null ? conManager
				.getActiveNetworkInfo() : null;

		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Appends rows without clearing the lists, so calling it twice would duplicate entries; the
	 * download paths clear the lists before refilling them with the same loop.
	 */
	public void getrmccm_target_type_data()
	{
		Cursor csrt = myDbHelper.get_rmccm_target_type_for_listmaintain(ccmid);
		if (csrt.moveToFirst()) {
			do {
				ccmid_lst.add(csrt.getString(csrt.getColumnIndex("CCMID")));
				ccmtargettypeid_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeID")));
				target_type_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeName")));
				maintenance_duration_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
			} while (csrt.moveToNext());
		}
		csrt.close();
	}
	
	/**
	 * Draws each spinner item, closed and in the drop-down alike, as a target type name plus its
	 * maintenance duration.
	 */
	public class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int textViewResourceId,
				ArrayList<String> target_type_lst) {
			super(context, textViewResourceId, target_type_lst);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		/**
		 * Ignores convertView and inflates a new row on every call; attachToRoot false leaves
		 * adding the row to the spinner. Name and duration come from the outer lists at the same
		 * position.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.hdccm_target_type_listview_item, parent, false);
			
			TextView mtextview_target_type = (TextView) row.findViewById(R.id.line1);
			mtextview_target_type.setText(target_type_lst.get(position));

			TextView mtextview_target_type_duration = (TextView) row.findViewById(R.id.target_type_duration);
			mtextview_target_type_duration.setText(maintenance_duration_lst.get(position));
			
			return row;
		}

	}

	/**
	 * Checks the yes/no choice, saves it and moves to RMCCMSignatureActivity; with neither box
	 * checked it only shows a toast. Every path calls rminsertccmsecondary before navigating, and
	 * online and offline branches differ only in the SIGNSAVE and OFFLINE extras.
	 */
	private void donextWork() {

		if (mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()) {

			// Yes needs no target type; set_rmccm_target_typeid_intimate_to_close_yes receives
			// only ccmid.
			if (mAnimCheckBox_intimate_to_close_yes.isChecked()) {

				myDbHelper.set_rmccm_target_typeid_intimate_to_close_yes(ccmid);

				if (CheckInternet()) {

					myDbHelper.rminsertccmsecondary(userid, username,ccmid);
					Intent observation = new Intent(
							RM_CCMSecondaryEmp.this,
							RMCCMSignatureActivity.class);
					observation.putExtra("RMCCMID", ccmid);
					observation.putExtra("StaffType", "RM_CCM");
					observation.putExtra("TAGNO", tagno);
					observation.putExtra("DIVISION", division);
					observation.putExtra("USERID", userid);
					observation.putExtra("USERNAME", username);
					observation.putExtra("SIGNSAVE", "ONLINERMCCMSIGN");
					observation.putExtra("ASSETID", assetid);
					observation.putExtra("OFFLINE", "RMCCMONLINE");
					startActivity(observation);
					finish();
					overridePendingTransition(R.anim.right_in,R.anim.left_out);
				} else {

					myDbHelper.rminsertccmsecondary(userid, username,ccmid);
					Intent observation = new Intent(
							RM_CCMSecondaryEmp.this,
							RMCCMSignatureActivity.class);
					observation.putExtra("RMCCMID", ccmid);
					observation.putExtra("StaffType", "RM_CCM");
					observation.putExtra("TAGNO", tagno);
					observation.putExtra("DIVISION", division);
					observation.putExtra("USERID", userid);
					observation.putExtra("USERNAME", username);
					observation.putExtra("SIGNSAVE", "OFFLINERMCCMSIGN");
					observation.putExtra("ASSETID", assetid);
					observation.putExtra("OFFLINE", "RMCCMOFFLINE");
					startActivity(observation);
					finish();
					overridePendingTransition(R.anim.right_in,
							R.anim.left_out);
				}
			}
			// The listeners keep the boxes exclusive, so normally only one of these two blocks
			// runs.
			if (mAnimCheckBox_intimate_to_close_no.isChecked()) {
				// A spinner with no items reports -1 (AdapterView.INVALID_POSITION), which is how
				// a target-type list that was never downloaded ends in the toast below.
				if (spinner_target_type_maintenance_duration.getSelectedItemPosition() > -1) {
					int position = spinner_target_type_maintenance_duration.getSelectedItemPosition();
					// Spinner position indexes the parallel id list; position 1 picks
					// ccmtargettypeid_lst.get(1), the id of the second item shown.
					temp_CCMTargetTypeid = ccmtargettypeid_lst.get(position);
					
					myDbHelper.set_rmccm_target_typeid_intimate_to_close_no(ccmid,
							temp_CCMTargetTypeid);
					
					// Duration is looked up for this ccmid and type id, last row winning; with no
					// row temp_maintenanceDuration keeps whatever it held before, initially "".
					Cursor crs=myDbHelper.get_maintenance_duration_from_rmccmtargetype(ccmid, temp_CCMTargetTypeid);
					if(crs.moveToFirst())
					{
						do{
							temp_maintenanceDuration = crs.getString(crs.getColumnIndex("MaintenanceDuration")); 
						}while(crs.moveToNext());
					}
					crs.close();
					
					myDbHelper.set_rmccm_maintenance_duration_intimate_to_close_no(ccmid,temp_maintenanceDuration);
					
					if (CheckInternet()) {

						myDbHelper.rminsertccmsecondary(userid, username,ccmid);
						Intent observation = new Intent(
								RM_CCMSecondaryEmp.this,
								RMCCMSignatureActivity.class);
						observation.putExtra("RMCCMID", ccmid);
						observation.putExtra("StaffType", "RM_CCM");
						observation.putExtra("TAGNO", tagno);
						observation.putExtra("DIVISION", division);
						observation.putExtra("USERID", userid);
						observation.putExtra("USERNAME", username);
						observation.putExtra("SIGNSAVE", "ONLINERMCCMSIGN");
						observation.putExtra("ASSETID", assetid);
						observation.putExtra("OFFLINE", "RMCCMONLINE");
						startActivity(observation);
						finish();
						overridePendingTransition(R.anim.right_in,R.anim.left_out);
					} else {

						myDbHelper.rminsertccmsecondary(userid, username,ccmid);
						Intent observation = new Intent(
								RM_CCMSecondaryEmp.this,
								RMCCMSignatureActivity.class);
						observation.putExtra("RMCCMID", ccmid);
						observation.putExtra("StaffType", "RM_CCM");
						observation.putExtra("TAGNO", tagno);
						observation.putExtra("DIVISION", division);
						observation.putExtra("USERID", userid);
						observation.putExtra("USERNAME", username);
						observation.putExtra("SIGNSAVE", "OFFLINERMCCMSIGN");
						observation.putExtra("ASSETID", assetid);
						observation.putExtra("OFFLINE", "RMCCMOFFLINE");
						startActivity(observation);
						finish();
						overridePendingTransition(R.anim.right_in,
								R.anim.left_out);
					}
				} else {
					Toast.makeText(getApplicationContext(), "Please Download & Choose Resolution Type \n ",Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(RM_CCMSecondaryEmp.this,
					"Select Intimate to Close Options ", Toast.LENGTH_LONG)
					.show();
		}

	}
	
	/**
	 * Performs the same saves as donextWork without rminsertccmsecondary or navigation, so the
	 * choice is stored before leaving for the observation screen; it does nothing when neither box
	 * is checked or the spinner is empty.
	 */
	private void savedata_before_move_to_observation() {

		if (mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()) {

			if (mAnimCheckBox_intimate_to_close_yes.isChecked()) {

				myDbHelper.set_rmccm_target_typeid_intimate_to_close_yes(ccmid);
			}
			if (mAnimCheckBox_intimate_to_close_no.isChecked()) {
				if (spinner_target_type_maintenance_duration.getSelectedItemPosition() > -1) {
					int position = spinner_target_type_maintenance_duration.getSelectedItemPosition();
					temp_CCMTargetTypeid = ccmtargettypeid_lst.get(position);
					
					myDbHelper.set_rmccm_target_typeid_intimate_to_close_no(ccmid,
							temp_CCMTargetTypeid);
					
					Cursor crs=myDbHelper.get_maintenance_duration_from_rmccmtargetype(ccmid, temp_CCMTargetTypeid);
					if(crs.moveToFirst())
					{
						do{
							temp_maintenanceDuration = crs.getString(crs.getColumnIndex("MaintenanceDuration")); 
						}while(crs.moveToNext());
					}
					crs.close();
					
					myDbHelper.set_rmccm_maintenance_duration_intimate_to_close_no(ccmid,temp_maintenanceDuration);
				} 
			}
		} 

	}
	
	/**
	 * Shows the progress dialog, then queues a GET for the target types of ccmid on the shared
	 * Volley queue. Volley delivers both callbacks on the main thread, so they update dialogs,
	 * lists and spinner directly; each callback dismisses the dialog and re-enables the download
	 * button.
	 */
	private void doDownloadTargetTypeDetnlineVolleyRequest() {

		showDlg();
		String url = new ServiceURL(RM_CCMSecondaryEmp.this).doDownloadRMTargetTypeDetailsServiceOnline_URL(ccmid);
		StringRequest stringRequest = new StringRequest(url,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String responseJSON) {
						dismissDialog();
						target_type_download.setEnabled(true);

						// A body of "0", after trimming and ignoring case, means nothing to load:
						// stored rows and the lists are left untouched.
						if (responseJSON.trim().equalsIgnoreCase("0")) {
							displayMsg("No Target Type Detail(s) Available");
						} else {
							// Old rows and lists are cleared before parsing. A parse error part
							// way keeps the rows inserted so far, leaves the lists empty and
							// rebuilds the spinner with no items.
							myDbHelper.rmccm_target_type_delete(ccmid);
							
							target_type_lst.clear();
							ccmid_lst.clear();
							ccmtargettypeid_lst.clear();
							maintenance_duration_lst.clear();
							
							String msg = doParseTargetTypeDetJson(responseJSON);
							if (msg.equalsIgnoreCase("OK")) {
								
								// The lists are refilled from the database rather than from the
								// JSON, so the spinner shows exactly what
								// insert_rmccm_target_type_with_mainteance_duration stored.
								Cursor csrt = myDbHelper.get_rmccm_target_type_for_listmaintain(ccmid);
								if (csrt.moveToFirst()) {
									do {
										ccmid_lst.add(csrt.getString(csrt.getColumnIndex("CCMID")));
										ccmtargettypeid_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeID")));
										target_type_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeName")));
										maintenance_duration_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
									} while (csrt.moveToNext());
								} else {
									Toast.makeText(RM_CCMSecondaryEmp.this, " No Resolution Type Available",Toast.LENGTH_LONG).show();
								}
								csrt.close();
								
								spinner_target_type_maintenance_duration = (Spinner) findViewById(R.id.spinner_target_type);
								// A new adapter is set because the lists were cleared and
								// refilled; the earlier spinner selection is not restored.
								spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(
										RM_CCMSecondaryEmp.this,R.layout.hdccm_target_type_listview_item,target_type_lst));
								
							} else if (msg.contains("Error_")) {

								Toast.makeText(RM_CCMSecondaryEmp.this, msg,Toast.LENGTH_LONG)
										.show();
								spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(
										RM_CCMSecondaryEmp.this,R.layout.hdccm_target_type_listview_item,target_type_lst));
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Network and HTTP errors land here; stored target types and lists stay as they
				// were because the delete only runs in onResponse.
				displayMsg(error.getMessage());
				dismissDialog();
				target_type_download.setEnabled(true);

			}
		}) {

			// Only an Accept header is added; ccmid travels in the URL built by ServiceURL.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();

				params.put("Accept", "application/json");

				return params;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(RM_CCMSecondaryEmp.this).addRequestQueue(stringRequest);

	}
	
	/**
	 * Creates a new spinner-style dialog on each call; setCancelable(false) keeps it up until
	 * dismissDialog runs from a Volley callback.
	 */
	private void showDlg() {

		pDialog = new ProgressDialog(RM_CCMSecondaryEmp.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait ...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	/**
	 * Does nothing when pDialog is null or already hidden.
	 */
	private void dismissDialog() {

		if (pDialog != null) {

			if (pDialog.isShowing()) {

				pDialog.dismiss();
			}
		}
	}
	
	private void displayMsg(String msg) {

		Toast.makeText(RM_CCMSecondaryEmp.this, msg, Toast.LENGTH_LONG).show();

	}
	
	/**
	 * Expects an object with a TypeRM array whose elements each carry five string fields, and
	 * inserts each element as soon as it is read. Returns "OK" after the loop, also for an empty
	 * array, or "Error_" plus the JSON message at the first failure, keeping earlier inserts.
	 * Example: two elements where the second lacks MaintenanceDuration1 store the first and return
	 * an Error_ message.
	 */
	private String doParseTargetTypeDetJson(String responseJSON) {
		
		JSONArray jArray;

		try {
			JSONObject jObject = new JSONObject(responseJSON);
			jArray = jObject.getJSONArray("TypeRM");
		} catch (JSONException e) {
			return "Error_" + e.getMessage();
		}

		if (jArray != null) {
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					try {
						JSONObject r1 = jArray.getJSONObject(i);

						HDCCM_Target_Type targetTypedtls = new HDCCM_Target_Type();

						targetTypedtls.ComplaintID = r1.getString("ComplaintID");
						targetTypedtls.CCMTargetTypeIDPK = r1.getString("CCMTargetTypeIDPK");
						targetTypedtls.CCMTargetTypName = r1.getString("CCMTargetTypName");
						targetTypedtls.MaintenanceDuration = r1.getString("MaintenanceDuration");
						targetTypedtls.MaintenanceDuration1 = r1.getString("MaintenanceDuration1");
						
						myDbHelper.insert_rmccm_target_type_with_mainteance_duration(targetTypedtls);

					} catch (JSONException e) {
						return "Error_" + e.getMessage();
						
					}
				}
			}
		}
		return "OK";
	}

	/**
	 * Download path on an AsyncTask: onPreExecute deletes stored rows and clears the lists on the
	 * main thread, doInBackground fetches the URL in params[0] and inserts rows through its own
	 * DBAdapter, and onPostExecute reloads the lists through myDbHelper and rebuilds the spinner.
	 */
	public class Target_type_Download extends AsyncTask<String, Integer, String> {

		/**
		 * This task's own progress dialog, separate from the activity's pDialog field.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(RM_CCMSecondaryEmp.this);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setMessage("Please Wait while Downloading...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.show();

			// clearing values
			
			DBadapter_connect = new DBAdapter(RM_CCMSecondaryEmp.this);
			DBadapter_connect.open();
			DBadapter_connect.rmccm_target_type_delete(ccmid);
			
			target_type_lst.clear();
			ccmid_lst.clear();
			ccmtargettypeid_lst.clear();
			maintenance_duration_lst.clear();
		}

		/**
		 * Opened in onPreExecute and then used from the background thread for the inserts.
		 */
		DBAdapter DBadapter_connect;

		/**
		 * Expects values[0] as the current count and values[1] as the total. Example: 25 of 200
		 * gives 25 * 100 / 200 = 12.5, shown as 12; a first value of 1 switches the dialog to a
		 * determinate bar with a new message.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onProgressUpdate(Integer... values) {
			int cmdvalue = values[0];
			int lengthOfFile_Inside = values[1];

			if (cmdvalue == 1) {
				pDialog.setIndeterminate(false);
				pDialog.setMessage("Synchronizing Data Please Wait...");
			}

			float per = (cmdvalue * 100.0f) / (float) lengthOfFile_Inside;

			pDialog.setProgress((int) per);
		}

		@Override
		protected String doInBackground(String... params) {
			// Ret_Value stays "0" unless the server answers HTTP 200.
			String Ret_Value = "0", urlString = params[0];
			URL url;
			HttpURLConnection urlConnection = null;
			int Response_Code;

			try {

				url = new URL(urlString);

				urlConnection = (HttpURLConnection) url.openConnection();
				Response_Code = urlConnection.getResponseCode();

				if (Response_Code == HttpURLConnection.HTTP_OK) {
					InputStream in = urlConnection.getInputStream();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					int a;
					// Copies the body byte by byte into memory; new String then decodes it with
					// the platform default charset, UTF-8 on Android.
					while ((a = in.read()) != -1) {
						outputStream.write(a);
					}

					byte[] byte_arr = outputStream.toByteArray();
					Ret_Value = new String(byte_arr);
				}

			} catch (Exception e) {
				// Any failure while connecting or reading returns "Exception Caught", which
				// onPostExecute turns into the retry alert.
				return "Exception Caught";
			} finally {
				try {
					if (urlConnection != null)
						urlConnection.disconnect();
				} catch (Exception e) {
					return "Exception Caught";
				}
			}

			// A body that is not an object with TypeRM, including the "0" left by a non-200 reply,
			// throws JSONException, which is only printed, and the method still returns "1"; rows
			// inserted before the failure stay.
			try {
				JSONObject jobj = new JSONObject(Ret_Value);
				JSONArray jsonary = jobj.getJSONArray("TypeRM");

				for (int i = 0; i < jsonary.length(); i++) {

					JSONObject jobjdt = jsonary.getJSONObject(i);
					
					HDCCM_Target_Type targetTypedtls = new HDCCM_Target_Type();

					targetTypedtls.ComplaintID = jobjdt.getString("ComplaintID");
					targetTypedtls.CCMTargetTypeIDPK = jobjdt.getString("CCMTargetTypeIDPK");
					targetTypedtls.CCMTargetTypName = jobjdt.getString("CCMTargetTypName");
					targetTypedtls.MaintenanceDuration = jobjdt.getString("MaintenanceDuration");
					targetTypedtls.MaintenanceDuration1 = jobjdt.getString("MaintenanceDuration1");
					
					DBadapter_connect.insert_rmccm_target_type_with_mainteance_duration(targetTypedtls);
				}

				DBadapter_connect.close();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				return "Exception Caught";
			}
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The alert is non-cancelable and its only button starts a new task with a URL from
			// target_type_download_rm(ccmid, CheckURL()), so each failure leads straight to
			// another attempt.
			if (result.equalsIgnoreCase("Exception Caught")) {
				if (pDialog != null) {
					if (pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}

				target_type_download.setEnabled(true);

				AlertDialog.Builder builder = new AlertDialog.Builder(RM_CCMSecondaryEmp.this);
				builder.setTitle("Alert");
				builder.setMessage(
						"The service is unavailable. Please Try again later")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										String myURL = "";
										myURL = myDbHelper.CheckURL();
										new Target_type_Download()
												.execute(myDbHelper
														.target_type_download_rm(ccmid,
																myURL));
									}
								});
				builder.setCancelable(false);
				builder.show();

			} else {
				// Dismiss the progress dialog after the file has been
				// downloaded
				if (pDialog != null) {
					// Lists are reloaded and the button re-enabled only while the progress dialog
					// is still showing; since that dialog is cancelable, a user who dismissed it
					// skips both steps.
					if (pDialog.isShowing()) {
						pDialog.dismiss();

						target_type_download.setEnabled(true);
						
						// onPreExecute already cleared the lists, so this refill does not
						// duplicate entries.
						Cursor csrt = myDbHelper.get_rmccm_target_type_for_listmaintain(ccmid);
						if (csrt.moveToFirst()) {
							do {
								ccmid_lst.add(csrt.getString(csrt.getColumnIndex("CCMID")));
								ccmtargettypeid_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeID")));
								target_type_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeName")));
								maintenance_duration_lst.add(csrt.getString(csrt.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
							} while (csrt.moveToNext());
						} else {
							Toast.makeText(RM_CCMSecondaryEmp.this, "Contact Admin!! No Resolution Type Available",Toast.LENGTH_LONG).show();
						}
						csrt.close();
						spinner_target_type_maintenance_duration = (Spinner) findViewById(R.id.spinner_target_type);
						spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(
								RM_CCMSecondaryEmp.this,R.layout.hdccm_target_type_listview_item,target_type_lst));
					}
				}
			}
		}

	}
}
