/*
 * Runs the observation step of a help-desk breakdown work order. It reads the order's identifiers
 * from the launching intent and fills the corrective-action and carried-out fields and the
 * condition and status radio groups from the local database through DBAdapter. Each way out (Done,
 * Back, the invoice buttons and most menu items) first writes the typed text and chosen radio
 * labels back, then starts the next screen with the same identifiers. Standby is set from two
 * menus: one uploads through Common_Class or queues the standby locally, the other marks it
 * locally and posts a JSON body with Volley from an AsyncTask. Photos go through call_TakePicture,
 * which creates a named placeholder file and starts the camera, and onActivityResult, which stamps
 * the returned bitmap with the time and stores it as Base64 in the PictureCount table.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.others.ManpowerCost;
import com.ellaren.v3.others.MaterialCost;
import com.ellaren.v3.others.VendorInvoiceCost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

 /**
  * Every handler reads the work order's identifiers from plain fields set in onCreate, or in
  * onRestoreInstanceState after recreation. myDbHelper is opened once in onCreate and shared by
  * all handlers, the AsyncTasks included.
  */
 public class HD_BDMObservation extends Activity{
	Button save, back, popup, bt_popupbdm;
	Button bdmworkorderinvoice_withinvoice, bdmworkorderinvoice_withoutinvoice;
	EditText currectiveaction, carriedout;
	RadioGroup condition, status;
	RadioButton bad, good, online, offline;
	TextView bdmworkorderno, tv_actiontaken_hdbdm, tv_carriedout_hdbdm;
	/**
	 * Assetcondition and Assetstatus, capitalised, hold the values read from the database at start
	 * and only drive the radio preselection. The lowercase assetcondition and assetstatus take the
	 * label of the checked radio button just before each save. When no button in a group is
	 * checked, the lowercase field keeps its previous value, which is null until something is
	 * checked.
	 */
	String bdmno, assetid, userid, username, bdmid, division, bdmname,
			getsign, Assetcondition, Assetstatus, assetcondition, assetstatus,
			getcause, getobs, getcounts;
	String tagno = "";
	/**
	 * conditionid and statusid hold getCheckedRadioButtonId results, where -1 means nothing is
	 * checked; for asset id "0" they are forced to 0 so the checks pass. overcount is the number
	 * of PictureCount rows of type HD_BDM for this order.
	 */
	int conditionid, statusid, overcount, configcount;

	DBAdapter myDbHelper;
	Common_Class common_class;
	protected String[] descriptionData = { "Step1", "Step2", "Step3", "Step4",
			"Step5" };
	private ProgressDialog pDialog;

	Intent Datas;
	String timeStart;

	Context context;
	protected String[] StateNumber_2 = { "9", "8", "7", "6", "5" };
	String date;
	SharedPreferences msharedPreferences;
	StateProgressBar stateprogressbar;
	/**
	 * Preference key whose value is used as the standby start time in the first standby dialog,
	 * when it is present and not empty.
	 */
	public static final String BDM_StandBy_Time = "BDMStandyTime";
	View lytCondition;
	View lytBDMCondition_two;
	/**
	 * Starts as "1". doPutWoStandbyOnline replaces it with the result of CheckURL, and that result
	 * selects the SOAP endpoint through URL1.
	 */
	String check = "1";
	ImageView imgView_take_photo_compression_source;
	Uri outputfile = null;
	/**
	 * Request code for the camera intent; onActivityResult acts only when the request code is 100.
	 */
	int Photo_code = 100;
	int Photo_code1 = 0;

	BaseClass _baseClass;
	/**
	 * campic is the full path of the placeholder file created before the camera opens.
	 * onActivityResult deletes it or reads its name, so it must be set before any camera result
	 * arrives.
	 */
	String pic, campic, getoffline, ACondition = "0";

	/**
	 * piccountStatus is "InsertPictureCount" for an order with no picture yet and
	 * "UpdatePictureCount" when one exists. It is saved with the instance state, so a result that
	 * arrives after the activity was recreated still finds it.
	 */
	String piccountStatus, camdir;
	int piccount, putcount;
	String storeFilenameinPicturecountTable;
	
	// Picturecount
	String bdmpiccount;

	String isinvoicetmp;
	String materialname, materialqty;
	/**
	 * Set each time the first standby menu item is chosen: start from the stored work-order start
	 * time, end from the clock at that moment.
	 */
	String WoStartTime = "";
	String WoEndTime = "";

	// Key for save and restore
	private static String KEY_ID = "bdmid";
	private static String KEY_BDMWONO = "bdmno";
	private static String KEY_ASSETID = "assetid";
	private static String KEY_TAGNO = "tagno";
	private static String KEY_DIVISION = "division";
	private static String KEY_USERID = "userid";
	private static String KEY_USERNAME = "username";
	private static String KEY_CAMPIC = "campic";
	private static String KEY_PICCOUNTSTATUS = "piccountStatus";
	private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Runs after onCreate when the activity is recreated. It restores the ten strings that
		// onSaveInstanceState wrote, overwriting the intent values onCreate has already set.
		// getsign and getoffline are not in the bundle and keep the values onCreate read from the
		// intent.
		bdmid = savedInstanceState.getString(KEY_ID);
		bdmno = savedInstanceState.getString(KEY_BDMWONO);
		assetid = savedInstanceState.getString(KEY_ASSETID);
		tagno = savedInstanceState.getString(KEY_TAGNO);
		division = savedInstanceState.getString(KEY_DIVISION);
		userid = savedInstanceState.getString(KEY_USERID);
		username = savedInstanceState.getString(KEY_USERNAME);
		campic = savedInstanceState.getString(KEY_CAMPIC);
		piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
		storeFilenameinPicturecountTable = savedInstanceState
				.getString(KEY_storeFilenameinPicturecountTable);

		// Set progress dialog style spinner
		pDialog = new ProgressDialog(HD_BDMObservation.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Keeps the identifiers and the camera state (campic, piccountStatus, the stored file
		// name) so that a process restart while the camera app is in front can still finish the
		// photo flow.
		outState.putString(KEY_ID, bdmid);
		outState.putString(KEY_BDMWONO, bdmno);
		outState.putString(KEY_ASSETID, assetid);
		outState.putString(KEY_TAGNO, tagno);
		outState.putString(KEY_DIVISION, division);
		outState.putString(KEY_USERID, userid);
		outState.putString(KEY_USERNAME, username);
		outState.putString(KEY_CAMPIC, campic);
		outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
		outState.putString(KEY_storeFilenameinPicturecountTable,
				storeFilenameinPicturecountTable);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onPause() {

		// A dialog still showing when the activity pauses is dismissed so its window is not left
		// attached. The field is then nulled, and dismissDialog checks for null before use.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		pDialog = null;
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the extras are read before any query, because every query below is
		// keyed by bdmid, and the database is opened before the first cursor is taken.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmobservation);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		// Create the instance of common class
		common_class = new Common_Class(this);
		msharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; if getExtras returns null, this call throws a
		// NullPointerException before the screen is built.
		bdmid = bundle.getString("RMBDMID");
		bdmno = bundle.getString("RMBDMNO");
		assetid = bundle.getString("ASSETID");
		tagno = bundle.getString("TAGNO");
		division = bundle.getString("DIVISION");
		userid = bundle.getString("USERID");
		username = bundle.getString("USERNAME");
		getsign = bundle.getString("SIGNSAVE");
		getoffline = bundle.getString("OFFLINE");
		currectiveaction = (EditText) findViewById(R.id.bdmobser);
		carriedout = (EditText) findViewById(R.id.bdmcause);
		save = (Button) findViewById(R.id.bdmobserdone);
		back = (Button) findViewById(R.id.bdmobseback);
		popup = (Button) findViewById(R.id.popupbdm);
		bdmworkorderno = (TextView) findViewById(R.id.txtbdmworkorderno);
		condition = (RadioGroup) findViewById(R.id.Conditiongroup);
		status = (RadioGroup) findViewById(R.id.Statusgroup);
		lytCondition = findViewById(R.id.lytBDMCondition);
		lytBDMCondition_two = findViewById(R.id.lytBDMCondition_two);
		stateprogressbar = (StateProgressBar) findViewById(R.id.hdccm_stateprogressbar);
		// The header progress bar shows state four, and the step bar reaches step 4 with touch
		// input turned off, so the user cannot jump between steps from here.
		stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);		
		tv_actiontaken_hdbdm = (TextView) findViewById(R.id.tv_actiontaken_hdbdm);
		tv_actiontaken_hdbdm.setText(Html
				.fromHtml("<font color=#194BA0>Corrective Action Taken </font> "
						+ "<font color=#FF0000>* </font>"));
		tv_carriedout_hdbdm = (TextView) findViewById(R.id.tv_carriedout_hdbdm);
		tv_carriedout_hdbdm.setText(Html
				.fromHtml("<font color=#194BA0>Carried Out </font> "
						+ "<font color=#FF0000>* </font>"));
		StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
		stepBarView.setAllowTouchStepTo(4);
		stepBarView.setReachedStep(4);
		stepBarView.setEnabled(false);
		imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
		imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
		bdmworkorderinvoice_withinvoice = (Button) findViewById(R.id.action_withInvoice);
		bdmworkorderinvoice_withoutinvoice = (Button) findViewById(R.id.action_withoutInvoice);
		bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
		// Second popup menu, anchored to bt_popupbdm. The safety-instructions entry is removed
		// before the menu is first shown, so it never appears. Only the standby and material
		// entries are handled below.
		PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
		popupmenu_new.inflate(R.menu.overflow_menulist_new);
		popupmenu_new.getMenu().removeItem(R.id.menu_safety_instructions);
		// base class
		_baseClass = new BaseClass();
		// A work order without asset (asset id "0") has no condition or status to give, so both
		// condition layouts are hidden.
		if (assetid != null && assetid.equals("0")) {
			lytCondition.setVisibility(View.GONE);
			lytBDMCondition_two.setVisibility(View.GONE);
		}
		// Both invoice buttons start hidden.
		bdmworkorderinvoice_withinvoice.setVisibility(View.GONE);
		bdmworkorderinvoice_withoutinvoice.setVisibility(View.GONE);
		// First popup menu, anchored to popup. Its items are handled by the listener registered
		// further down, and its asset-details item can be disabled each time the menu opens.
		PopupMenu popupmenu = new PopupMenu(this, popup);
		popupmenu.inflate(R.menu.popuphdbdmobservation);
		bdmworkorderno.setText("WNO : " + bdmno);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		// Set progress dialog style spinner
		pDialog = new ProgressDialog(HD_BDMObservation.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);

		// When a location is available, the current coordinates are stored against this order
		// under "HELPDESK_EXECUTION". Otherwise the settings prompt is shown and no location is
		// written.
		GPSTracker gpsTracker = new GPSTracker(this);
		if (gpsTracker.canGetLocation()) {
			double latitude = gpsTracker.getLatitude();
			double longitude = gpsTracker.getLongitude();
			myDbHelper.updateLocation(bdmid, "HELPDESK_EXECUTION",
					String.valueOf(latitude), String.valueOf(longitude));
		} else {
			gpsTracker.showSettingsAlert();
		}

		// If several rows come back, the last one wins. The cursor is always closed afterwards.
		Cursor cursor_hdbdmworkorder = myDbHelper.getHDBDMWODetails(bdmid);
		if (cursor_hdbdmworkorder.moveToFirst()) {
			do {
				currectiveaction.setText(cursor_hdbdmworkorder
						.getString(cursor_hdbdmworkorder
								.getColumnIndex("currectiveaction")));
				carriedout.setText(cursor_hdbdmworkorder
						.getString(cursor_hdbdmworkorder
								.getColumnIndex("carriedout")));
			} while (cursor_hdbdmworkorder.moveToNext());
		}
		cursor_hdbdmworkorder.close();

		// Assetcondition and Assetstatus stay null when no row is found, and the radio
		// preselection further down is then skipped entirely.
		Cursor cursor_hdbdocondition = myDbHelper.getHDBDMStatus(bdmid);
		if (cursor_hdbdocondition.moveToFirst()) {
			do {
				Assetcondition = cursor_hdbdocondition
						.getString(cursor_hdbdocondition
								.getColumnIndex("AssetCondition"));
				Assetstatus = cursor_hdbdocondition
						.getString(cursor_hdbdocondition
								.getColumnIndex("AssetStatus"));
			} while (cursor_hdbdocondition.moveToNext());
		}
		cursor_hdbdocondition.close();
		// String.matches must match the whole text, so the field is cleared only when its entire
		// content is the word "null". Text that starts with a space is cleared in full, for
		// example " pump" becomes "". The nested setText re-enters this watcher with empty text,
		// which fails both tests, so the recursion stops after one round.
		currectiveaction.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (currectiveaction.getText().toString()
						.matches("^null")) {
					currectiveaction.setText("");
				}
				if (s.toString().startsWith(" ")) {
					currectiveaction.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// Same clearing rules as the corrective-action watcher, applied to the carried-out field.
		carriedout.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (carriedout.getText().toString().matches("^null")) {
					carriedout.setText("");
				}
				if (s.toString().startsWith(" ")) {
					carriedout.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// Both values must be non-null for any preselection. Full pairs are matched first, then
		// single values: condition "Good" with status "Unknown" checks only Good, and condition
		// "Unknown" with status "Offline" reaches the last branch and checks only Offline.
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

		// Done handler. It saves the trimmed text and the checked labels, then routes the order.
		// It does not require text or checked groups before saving. Both checkpoint branches make
		// the same navigation test: a result containing "1" opens the final-upload screen, and any
		// other result goes through MoveIntentScreen.
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					conditionid = condition.getCheckedRadioButtonId();
					statusid = status.getCheckedRadioButtonId();
					String getcause = currectiveaction.getText().toString()
							.trim();
					String getobs = carriedout.getText().toString().trim();
					// An order without an asset has its radio ids overridden to 0, matching the
					// hidden condition layouts.
					if (assetid != null && assetid.equals("0")) {
						conditionid = 0;
						statusid = 0;
					}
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
					// Single quotes are removed rather than escaped, so "don't" is saved as
					// "dont". doPutWoStandbyOnline doubles them instead.
					String fromcause = getcause.replaceAll("'", "");
					String fromobs = getobs.replaceAll("'", "");
					myDbHelper.updatehdobservationstatus(fromcause,
							fromobs, bdmid, assetcondition, assetstatus);
					// For checkpoint count below code
					if (myDbHelper
							.commonCount("select * from hdbdmcheckpointdetails where ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid)) == 0) {
						String stqpiccont = "SELECT * from PictureCount where Type='HD_BDM' and  Ids="
								+ DatabaseUtils.sqlEscapeString(bdmid);
						// The picture count is stored in overcount here; this handler does not
						// read it again.
						overcount = myDbHelper.commonCount(stqpiccont);

						// contains is a substring test, so "1", "10" and "01" all lead to the
						// final-upload screen.
						String checkpointnavigation = myDbHelper
								.DoCheckWorkorderNavigate_HDCCM(bdmid,
										"HDBDM");

						if (checkpointnavigation.contains("1")) {
							myDbHelper.open();
							Cursor cursor_hdbdmworkorder_correct_carriedout = myDbHelper
									.getHDBDMWO_correct_carriedout(bdmid);
							if (cursor_hdbdmworkorder_correct_carriedout
									.moveToFirst()) {
								do {
									String correctaction = cursor_hdbdmworkorder_correct_carriedout
											.getString(cursor_hdbdmworkorder_correct_carriedout
													.getColumnIndex("currectiveaction"));
									String carriedaction = cursor_hdbdmworkorder_correct_carriedout
											.getString(cursor_hdbdmworkorder_correct_carriedout
													.getColumnIndex("carriedout"));
								} while (cursor_hdbdmworkorder_correct_carriedout
										.moveToNext());
								cursor_hdbdmworkorder_correct_carriedout
										.close();
							}

							// The final-upload screen receives "HELPDESK_EXECUTION" both as UPLOAD
							// and as StaffType, along with the sign and offline flags this screen
							// was given. finish removes this screen from the back stack.
							Intent i = new Intent(HD_BDMObservation.this,
									HDBDMFinaluploadActivity.class);
							i.putExtra("RMBDMID", bdmid);
							i.putExtra("UPLOAD", "HELPDESK_EXECUTION");
							i.putExtra("StaffType", "HELPDESK_EXECUTION");
							i.putExtra("DIVISION", division);
							i.putExtra("USERID", userid);
							i.putExtra("USERNAME", username);
							i.putExtra("RMBDMNO", bdmno);
							i.putExtra("ASSETID", assetid);
							i.putExtra("TAGNO", tagno);
							i.putExtra("SIGNSAVE", getsign);
							i.putExtra("OFFLINE", getoffline);
							startActivity(i);
							finish();

						} else {
							MoveIntentScreen();
						}

					} else {

						String checkpointnavigation = myDbHelper
								.DoCheckWorkorderNavigate_HDCCM(bdmid,
										"HDBDM");

						if (checkpointnavigation.contains("1")) {
							myDbHelper.open();
							Cursor cursor_hdbdmworkorder_correct_carriedout = myDbHelper
									.getHDBDMWO_correct_carriedout(bdmid);
							if (cursor_hdbdmworkorder_correct_carriedout
									.moveToFirst()) {
								do {
									String correctaction = cursor_hdbdmworkorder_correct_carriedout
											.getString(cursor_hdbdmworkorder_correct_carriedout
													.getColumnIndex("currectiveaction"));
									String carriedaction = cursor_hdbdmworkorder_correct_carriedout
											.getString(cursor_hdbdmworkorder_correct_carriedout
													.getColumnIndex("carriedout"));
								} while (cursor_hdbdmworkorder_correct_carriedout
										.moveToNext());
								cursor_hdbdmworkorder_correct_carriedout
										.close();
							}
							Intent i = new Intent(HD_BDMObservation.this,
									HDBDMFinaluploadActivity.class);
							i.putExtra("RMBDMID", bdmid);
							i.putExtra("UPLOAD", "HELPDESK_EXECUTION");
							i.putExtra("StaffType", "HELPDESK_EXECUTION");
							i.putExtra("DIVISION", division);
							i.putExtra("USERID", userid);
							i.putExtra("USERNAME", username);
							i.putExtra("RMBDMNO", bdmno);
							i.putExtra("ASSETID", assetid);
							i.putExtra("TAGNO", tagno);
							i.putExtra("SIGNSAVE", getsign);
							i.putExtra("OFFLINE", getoffline);
							startActivity(i);
							finish();
						} else {
							MoveIntentScreen();
						}
					}

				} catch (Exception e) {
					// Any exception in the save or routing steps is shown as a short toast with
					// its text, and the user stays on this screen.
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		bt_popupbdm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupmenu_new.show();
			}
		});
		popupmenu_new.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.menu_standby:
					
					// This local Dialog is named check and hides the String field of the same name
					// inside this case.
					final Dialog check = new Dialog(context);
					check.requestWindowFeature(Window.FEATURE_NO_TITLE);
					check.setContentView(R.layout.customcheckpoint);
					// set the custom dialog components - text, image and button
					TextView conformation = (TextView) check
							.findViewById(R.id.tv_confirmation);
					conformation.setTextColor(getResources().getColor(
							R.color.white));
					conformation.setText("Standby");
					TextView title = (TextView) check
							.findViewById(R.id.titleofback);
					title.setTextColor(getResources().getColor(
							R.color.textView_bg));
					title.setText("Do you want to put Standby?");
					Window window = check.getWindow();
					if (window != null) {
						WindowManager.LayoutParams mLayoutParams = window
								.getAttributes();
						mLayoutParams.windowAnimations = R.style.DialogAnimation;
					}

					check.show();
					Button yes = (Button) check
							.findViewById(R.id.checkyes);
					Button no = (Button) check.findViewById(R.id.checkno);

					// The start time of the order is read here, and when several rows come back
					// the last one is used.
					Cursor cursor__hdbdmwostarttime = myDbHelper
							.gethdbdm_wo_starttime(bdmid);

					if (cursor__hdbdmwostarttime.moveToFirst()) {
						do {
							WoStartTime = cursor__hdbdmwostarttime
									.getString(cursor__hdbdmwostarttime
											.getColumnIndex("starttime"));

						} while (cursor__hdbdmwostarttime.moveToNext());
					}
					cursor__hdbdmwostarttime.close();
					// The 24-hour pattern yyyy-MM-dd HH:mm:ss gives, for example, 13:05:09 for the
					// time part. The same pattern is used for the standby end time taken when Yes
					// is pressed.
					Calendar mCalendar = Calendar.getInstance();
					SimpleDateFormat mdformat1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String strDate1 = mdformat1.format(mCalendar.getTime());
					WoEndTime = strDate1;

					// When no start time is stored, the start is set equal to the end, so the
					// standby period recorded from this value has zero length.
					if (WoStartTime.isEmpty()) {
						WoStartTime = WoEndTime;
					}
					yes.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							if (connMgr != null) {
								NetworkInfo networkInfo = connMgr
										.getActiveNetworkInfo();
							}

							// strDate is the standby end time, taken when Yes is pressed; it can
							// be later than WoEndTime, which was taken when the dialog opened.
							Calendar mCalendar = Calendar.getInstance();
							SimpleDateFormat mdformat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String strDate = mdformat.format(mCalendar
									.getTime());
							// The standby start comes from the shared preference BDM_StandBy_Time.
							// When that is missing or empty, the start read when the menu opened is used.
							String Standbystarttime = msharedPreferences
									.getString(BDM_StandBy_Time, "");
							if (Standbystarttime.isEmpty()) {
								Standbystarttime = WoStartTime;
							}

							// CheckInternet also accepts a connection that is still being set up.
							// When online, Common_Class uploads the standby and, once accepted,
							// keeps it as below. When offline, the order is marked standby locally, a standby
							// row with start and end is queued, and the user goes to the swipe tab
							// list.
							if (CheckInternet()) {
								check.dismiss();
								common_class.UploadStandbyStatus("HDBDM",
										bdmid, Standbystarttime, strDate,
										userid, username, division);
							} else {
								check.dismiss();
								myDbHelper.hdbdmstatusstanby(bdmid);
								myDbHelper.InsertCommonStandby(userid,
										"HDBDM", bdmid, Standbystarttime, strDate);
								Intent i2 = new Intent(
										HD_BDMObservation.this,
										HD_BDMSwipeTabAct.class);
								i2.putExtra("DIVISION", division);
								i2.putExtra("USERID", userid);
								i2.putExtra("USERNAME", username);
								startActivity(i2);
								finish();
								overridePendingTransition(
										R.anim.bottom_in, R.anim.top_out);

							}
						}
					});

					// No just closes the dialog; nothing is saved or changed.
					no.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							check.cancel();
						}
					});

					break;

				case R.id.menu_material:
					// Opens the confirmation dialog that leads to the requested-material list.
					CheckMaterialReqest();
					break;
				}

				return false;
			}
		});

		// Each time the menu opens, the asset-details item is disabled when the order has no asset
		// ("0") or the asset has no local record in the smiasset table. The item is never
		// re-enabled here, so once disabled it stays disabled for this menu.
		popup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (assetid.equalsIgnoreCase("0")) {
					popupmenu.getMenu().findItem(R.id.popupbdmassetdetails)
							.setEnabled(false);
				} else {
					if (myDbHelper.check_assetrecord_available_in_smiasset(assetid)) {
						// asset record found, asset details stay enabled
					} else {
						popupmenu.getMenu().findItem(R.id.popupbdmassetdetails)
								.setEnabled(false);
					}
				}

				popupmenu.show();

			}

		});

		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				// Saves text and radio labels through updatehdobservation, which is a different
				// method from the updatehdobservationstatus used by Done and Back. It then opens
				// the material list only when at least one material row exists. Unlike
				// CheckMaterialReqest, it needs no network and sets no work-order stat flags.
				case R.id.popupbdmmaterialrequest:
					String cause = currectiveaction.getText().toString();
					String obs = carriedout.getText().toString();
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
					String fromcause = cause.replaceAll("'", "");
					String fromobs = obs.replaceAll("'", "");
					myDbHelper.updatehdobservation(fromcause, fromobs, bdmid,
							assetcondition, assetstatus);
					Cursor cursor = myDbHelper.hdbdmmaterialrequested(bdmid);
					int materialcount = cursor.getCount();
					cursor.close();

					if (materialcount > 0) {
						Intent i = new Intent(HD_BDMObservation.this,
								HD_BDMMaterialrequested.class);
						i.putExtra("RMBDMID", bdmid);
						i.putExtra("RMBDMNO", bdmno);
						i.putExtra("DIVISION", division);
						i.putExtra("USERID", userid);
						i.putExtra("ASSETID", assetid);
						i.putExtra("TAGNO", tagno);
						i.putExtra("USERNAME", username);
						startActivity(i);
					} else {
						Toast.makeText(HD_BDMObservation.this,
								"No Material Requested!!", Toast.LENGTH_LONG)
								.show();
					}

					break;
				case R.id.popupmanpower:

					// The three cost screens are started with no extras.
					Intent j = new Intent(HD_BDMObservation.this,
							ManpowerCost.class);
					startActivity(j);

					break;
				case R.id.popupmeterial:

					Intent l = new Intent(HD_BDMObservation.this,
							MaterialCost.class);
					startActivity(l);
					break;

				case R.id.popupventore:
					Intent ven = new Intent(HD_BDMObservation.this, VendorInvoiceCost.class);
					startActivity(ven);

					break;

				// The occupant-sign screen receives only the order id and user id, and this screen
				// stays open underneath it.
				case R.id.popupbdmoccupantsign:
					Intent oss = new Intent(HD_BDMObservation.this,
							HD_BDMOccupantSignWithMobno.class);
					oss.putExtra("RMBDMID", bdmid);
					oss.putExtra("USERID", userid);
					startActivity(oss);
					break;
				// The current input is saved before leaving, because finish closes this screen.
				// Assetdetails gets FORBACK "HELPDESK_EXECUTION" along with the order identifiers.
				case R.id.popupbdmassetdetails:
					String currect = currectiveaction.getText().toString();
					String carrie = carriedout.getText().toString();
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
					String currect1 = currect.replaceAll("'", "");
					String carrie1 = carrie.replaceAll("'", "");
					myDbHelper.updatehdobservation(currect1, carrie1, bdmid,
							assetcondition, assetstatus);

					Intent i = new Intent(HD_BDMObservation.this,
							Assetdetails.class);
					i.putExtra("RMBDMID", bdmid);
					i.putExtra("RMBDMNO", bdmno);
					i.putExtra("ASSETID", assetid);
					i.putExtra("FORBACK", "HELPDESK_EXECUTION");
					i.putExtra("TAGNO", tagno);
					i.putExtra("USERID", userid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERNAME", username);
					startActivity(i);
					finish();

					break;

				case R.id.popupbdmtakepicture:
					
					try {
						// Exceptions thrown while preparing the camera are shown as a toast
						// instead of ending the activity.
						call_TakePicture();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}
					
					break;
				case R.id.popupbdmchagepicture:
					try {
						// When the order already has at least one picture row, the change-photo
						// screen opens. Otherwise a dialog offers to take the first photo through
						// the same call_TakePicture flow.
						String stqpiccont = "SELECT * from PictureCount where Type = 'HD_BDM' and  Ids="
								+ DatabaseUtils.sqlEscapeString(bdmid);
					
						if (myDbHelper.commonCount(stqpiccont) > 0) {
							Intent camera1 = new Intent(HD_BDMObservation.this,
									HD_ChangePhoto.class);
							camera1.putExtra("RMBDMID", bdmid);
							startActivity(camera1);
						} else {
							final Dialog continues = new Dialog(HD_BDMObservation.this);
							continues.requestWindowFeature(Window.FEATURE_NO_TITLE);
							// set the custom dialog components - text, image and button
							continues.setContentView(R.layout.customcheckpoint);
							TextView conformation = (TextView) continues
									.findViewById(R.id.tv_confirmation);
							conformation.setTextSize(18);
							conformation.setTextColor(getResources().getColor(
									R.color.white));
							conformation.setText(" Take Photo ");

							TextView title = (TextView) continues
									.findViewById(R.id.titleofback);
							title.setTextSize(18);
							title.setTextColor(getResources().getColor(
									R.color.textView_bg));
							title.setText("No Picture Available !!! Take Photo");
							Window window = continues.getWindow();
							if (window != null) {
								WindowManager.LayoutParams mLayoutParams = window
										.getAttributes();
								mLayoutParams.windowAnimations = R.style.DialogAnimation;
							}

							continues.show();
							Button yes = (Button) continues
									.findViewById(R.id.checkyes);
							Button no = (Button) continues
									.findViewById(R.id.checkno);

							yes.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									continues.dismiss();
									call_TakePicture();
								}
							});
							no.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									continues.cancel();
								}
							});
						}

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}

					break;
				case R.id.popupanalysisdetail:
					// The analysis view receives only the order id.
					Intent intent = new Intent(HD_BDMObservation.this,
							Hd_BDM_Analysis_View.class);
					intent.putExtra("RMBDMID", bdmid);
					startActivity(intent);
					break;
				
				// Second standby path. A connection must be fully connected here (isConnected),
				// while CheckInternet also accepts a connection that is still being set up. When
				// connected, the AsyncTask saves, marks standby and uploads. When offline, the
				// order is saved and marked standby locally and the user goes straight to the tab
				// screen.
				case R.id.popupbdmstandby:

					final Dialog checks = new Dialog(HD_BDMObservation.this);
					checks.requestWindowFeature(Window.FEATURE_NO_TITLE);
					checks.setContentView(R.layout.customcheckpoint);
					// set the custom dialog components - text, image and button
					TextView conformation = (TextView) checks
							.findViewById(R.id.tv_confirmation);
					conformation.setTextColor(getResources()
							.getColor(R.color.white));
					conformation.setText("Standby");
					TextView title = (TextView) checks
							.findViewById(R.id.titleofback);
					title.setTextColor(getResources().getColor(
							R.color.textView_bg));
					title.setText("Do you want to put Standby?");
					Window window = checks.getWindow();
					if (window != null) {
						WindowManager.LayoutParams mLayoutParams = window
								.getAttributes();
						mLayoutParams.windowAnimations = R.style.DialogAnimation;
					}

					checks.show();
					Button yeses = (Button) checks
							.findViewById(R.id.checkyes);
					Button nos = (Button) checks.findViewById(R.id.checkno);

					yeses.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = null;
							if (connMgr != null) {
								networkInfo = connMgr.getActiveNetworkInfo();

							}
							if (networkInfo != null && networkInfo.isConnected()) {
								new doPut_HDBDM_WO_StandbyOnline_in_background()
										.execute();

							} else {

								String currect = currectiveaction.getText()
										.toString();
								String carrie = carriedout.getText()
										.toString();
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
								String currect1 = currect.replaceAll("'", "");
								String carrie1 = carrie.replaceAll("'", "");
								myDbHelper.updatehdobservation(currect1,
										carrie1, bdmid, assetcondition,
										assetstatus);
								myDbHelper.hdbdmstatusstanby(bdmid);
								doMoveToBDMTabScreen();
							}
							// Runs after either branch. In the offline branch finish has already
							// been called, and dismiss still closes the dialog.
							checks.dismiss();

						}
					});
					nos.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							checks.cancel();
						}
					});
					break;

				}
				return false;
			}
		});
		// The hardware back key does nothing on this screen (onBackPressed is empty), so this
		// button is the way back. It saves the current input first, then returns to the
		// attend-picture screen with a right-to-left slide.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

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

				String cause = currectiveaction.getText().toString();
				String obs = carriedout.getText().toString();
				String fromcause = cause.replaceAll("'", "");
				String fromobs = obs.replaceAll("'", "");
				myDbHelper.updatehdobservationstatus(fromcause, fromobs, bdmid,
						assetcondition, assetstatus);

				Intent i = new Intent(HD_BDMObservation.this,
						HD_BDM_AttendPicture.class);
				i.putExtra("RMBDMID", bdmid);
				i.putExtra("RMBDMNO", bdmno);
				i.putExtra("TAGNO", tagno);
				i.putExtra("ASSETID", assetid);
				i.putExtra("DIVISION", division);
				i.putExtra("USERNAME", username);
				i.putExtra("USERID", userid);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);

			}
		});

		// With-invoice handler. Both groups must be checked unless the order has no asset, because
		// the ids forced to 0 pass the -1 test; the text fields are not checked. After saving, an
		// IsInvoiced value of "0" marks WITH_INVOICE and opens the invoice screen. Any other
		// value, including "" when no row exists, shows a toast and routes by checkpoint count.
		bdmworkorderinvoice_withinvoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					isinvoicetmp = "";
					conditionid = condition
							.getCheckedRadioButtonId();
					statusid = status.getCheckedRadioButtonId();
					String getcause = currectiveaction.getText().toString();
					String getobs = carriedout.getText().toString();
					if (assetid.equals("0")) {
						conditionid = 0;
						statusid = 0;
					}

					if (conditionid == -1 || statusid == -1) {
						 Toast.makeText(getApplicationContext(),
						 "Select Condition and Status",
						 Toast.LENGTH_SHORT).show();
					} else {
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
						String fromcause = getcause.replaceAll("'", "");
						String fromobs = getobs.replaceAll("'", "");
						myDbHelper.updatehdobservationstatus(fromcause,
								fromobs, bdmid, assetcondition, assetstatus);

						Cursor cursor_isinvoice = myDbHelper
								.gethdbdmisinvoicedata(bdmid);
						if (cursor_isinvoice.moveToFirst()) {
							do {
								isinvoicetmp = cursor_isinvoice
										.getString(cursor_isinvoice
												.getColumnIndex("IsInvoiced"));
							} while (cursor_isinvoice.moveToNext());
						}
						cursor_isinvoice.close();

						if (isinvoicetmp.equals("0")) {

							myDbHelper.hdbdmworkorderinvoiceupdation("WITH_INVOICE", bdmid);

							Intent attend = new Intent(HD_BDMObservation.this,
									HD_Bdm_workorder_Invoice.class);
							attend.putExtra("RMBDMID", bdmid);
							attend.putExtra("USERID", userid);
							attend.putExtra("USERNAME", username);
							attend.putExtra("DIVISION", division);
							attend.putExtra("ASSETID", assetid);
							attend.putExtra("TAGNO", tagno);
							// The next screen gets the label text, for example "WNO : 123", not
							// the bare order number held in bdmno.
							attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
							startActivity(attend);
							finish();

						} else {
							Toast.makeText(HD_BDMObservation.this,
									"Already invoice applied for this Workorder", Toast.LENGTH_LONG)
									.show();

							if (myDbHelper
									.commonCount("select * from hdbdmcheckpointdetails where ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid)) == 0) {
								// Without Check points activity for Work Order
								Intent attend = new Intent(HD_BDMObservation.this,
										HD_BDMSecondaryEmp.class);
								attend.putExtra("RMBDMID", bdmid);
								attend.putExtra("DIVISION", division);
								attend.putExtra("USERID", userid);
								attend.putExtra("ASSETID", assetid);
								attend.putExtra("USERNAME", username);
								attend.putExtra("TAGNO", tagno);
								attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
								startActivity(attend);
								finish();
							} else {
								// With check points activity for Work Order
								Intent attend = new Intent(HD_BDMObservation.this,
										HD_BDMCheckPoints.class);
								attend.putExtra("RMBDMID", bdmid);
								attend.putExtra("DIVISION", division);
								attend.putExtra("USERID", userid);
								attend.putExtra("ASSETID", assetid);
								attend.putExtra("USERNAME", username);
								attend.putExtra("TAGNO", tagno);
								attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
								startActivity(attend);
								finish();

							}

						}

					}

				} catch (Exception e) {

					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Without-invoice handler. It requires non-empty raw text, then checked groups, then
		// saves. It marks WITH_OUTINVOICE only when IsInvoiced is "0", but moves on to the
		// secondary-employee or checkpoint screen in every case that gets past validation.
		bdmworkorderinvoice_withoutinvoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					isinvoicetmp = "";
					conditionid = condition.getCheckedRadioButtonId();
					statusid = status.getCheckedRadioButtonId();
					String getcause = currectiveaction.getText().toString();
					String getobs = carriedout.getText().toString();

					if (assetid.equals("0")) {
						conditionid = 0;
						statusid = 0;
					}

					if (getcause.equals("") || getobs.equals("")) {
						Toast.makeText(getApplicationContext(),
								"Please enter currective action and Carriedout",
								Toast.LENGTH_SHORT).show();
					} else {

						if (conditionid == -1 || statusid == -1) {
							Toast.makeText(getApplicationContext(),
									"Select condition and status",
									Toast.LENGTH_SHORT).show();
						} else {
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
							// remove single quotes from the text
							String fromcause = getcause.replaceAll("'", "");
							String fromobs = getobs.replaceAll("'", "");
							myDbHelper.updatehdobservationstatus(fromcause,
									fromobs, bdmid, assetcondition, assetstatus);

							Cursor cursor_isinvoice = myDbHelper
									.gethdbdmisinvoicedata(bdmid);
							if (cursor_isinvoice.moveToFirst()) {
								do {
									isinvoicetmp = cursor_isinvoice
											.getString(cursor_isinvoice
													.getColumnIndex("IsInvoiced"));
								} while (cursor_isinvoice.moveToNext());
							}
							cursor_isinvoice.close();
							if (isinvoicetmp.equals("0")) {

								myDbHelper.open();
								myDbHelper.hdbdmworkorderinvoiceupdation("WITH_OUTINVOICE", bdmid);
							} else {

								Toast.makeText(HD_BDMObservation.this,
										"Already invoice applied for this Workorder", Toast.LENGTH_LONG)
										.show();
							}
							// The helper is reopened before the checkpoint count, in the same way
							// as before the invoice update above.
							myDbHelper.open();
							if (myDbHelper
									.commonCount("select * from hdbdmcheckpointdetails where ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid)) == 0) {
								// Without Check points activity for Work Order
								Intent attend = new Intent(HD_BDMObservation.this,
										HD_BDMSecondaryEmp.class);
								attend.putExtra("RMBDMID", bdmid);
								attend.putExtra("DIVISION", division);
								attend.putExtra("USERID", userid);
								attend.putExtra("ASSETID", assetid);
								attend.putExtra("USERNAME", username);
								attend.putExtra("TAGNO", tagno);
								attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
								startActivity(attend);
								finish();
							} else {
								// With check points activity for Work Order
								Intent attend = new Intent(HD_BDMObservation.this,
										HD_BDMCheckPoints.class);
								attend.putExtra("RMBDMID", bdmid);
								attend.putExtra("DIVISION", division);
								attend.putExtra("USERID", userid);
								attend.putExtra("ASSETID", assetid);
								attend.putExtra("USERNAME", username);
								attend.putExtra("TAGNO", tagno);
								attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
								startActivity(attend);
								finish();
							}

						}
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void MoveIntentScreen() {
		try {
			// Sets the final-page MATERIAL_REQUEST_STATUS of this HDBDM order with the values "5"
			// and "1" before any routing.
			myDbHelper.UPDATE_FINALPAGE_STATUS(bdmid, "HDBDM", "MATERIAL_REQUEST_STATUS", "5", "1");
			// no checkpoints for this work order
			if (myDbHelper.commonCount("select * from hdbdmcheckpointdetails where ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid)) == 0) {
				String cause = currectiveaction.getText().toString();
				String obs = carriedout.getText().toString();
				String fromcause = cause.replaceAll("'", "");
				String fromobs = obs.replaceAll("'", "");
				// replaceAll always returns a string, so both text flags are written with value
				// "4" on every call, even when the field is empty.
				if (fromcause != null) {
					myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "TEXT_CORRECTIVE_ACTION", "4");
				}
				if (fromobs != null) {
					myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "TEXT_CARRIED_OUT", "4");
				}
				myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "4");
				myDbHelper.UPDATE_WORKORDER_STAT_NOCHECKPOINT(bdmid, "HDBDM", "MANDATORY_CHECKPOINT", "6");

				Intent attend = new Intent(HD_BDMObservation.this,
						HD_BDMSecondaryEmp.class);
				attend.putExtra("RMBDMID", bdmid);
				attend.putExtra("DIVISION", division);
				attend.putExtra("USERID", userid);
				attend.putExtra("ASSETID", assetid);
				attend.putExtra("USERNAME", username);
				attend.putExtra("TAGNO", tagno);
				attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
				startActivity(attend);
				finish();
			} else {
				String cause = currectiveaction.getText().toString();
				String obs = carriedout.getText().toString();
				String fromcause = cause.replaceAll("'", "");
				String fromobs = obs.replaceAll("'", "");
				if (fromcause != null) {
					myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "TEXT_CORRECTIVE_ACTION", "4");
				}
				if (fromobs != null) {
					myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "TEXT_CARRIED_OUT", "4");
				}
				myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "4");
				Intent attend = new Intent(HD_BDMObservation.this,
						HD_BDMCheckPoints.class);
				attend.putExtra("RMBDMID", bdmid);
				attend.putExtra("DIVISION", division);
				attend.putExtra("USERID", userid);
				attend.putExtra("ASSETID", assetid);
				attend.putExtra("USERNAME", username);
				attend.putExtra("TAGNO", tagno);
				attend.putExtra("RMBDMNO", bdmworkorderno.getText().toString());
				startActivity(attend);
				finish();
			}

		} catch (Exception e) {
			// Failures are only logged under the tag "Error_Obs"; no message is shown and the user
			// stays on this screen.
			Log.i("Error_Obs", e.toString());
		}
	}

	/**
	 * Shows a yes/no dialog. Yes needs CheckInternet, then saves the input and counts requested
	 * materials. When there is at least one, it sets the two text flags and NEXT_BTN_CLICK to "4"
	 * and opens the list without finishing, so this screen stays below.
	 */
	private void CheckMaterialReqest() {

		final Dialog prayer = new Dialog(this);
		prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
		prayer.setContentView(R.layout.mainmenuprayertime);
		// set the custom dialog components - text, image and button
		TextView conformation = (TextView) prayer
				.findViewById(R.id.tv_confirmation);
		conformation.setTextColor(getResources().getColor(R.color.white));
		conformation.setText("Material View");

		TextView title = (TextView) prayer.findViewById(R.id.prayertitle);
		title.setTextColor(getResources()
				.getColor(R.color.counter_text_bg));
		title.setText("Do you want to view requested material ?");
		prayer.show();
		Button yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
		Button no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);

		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prayer.dismiss();

				if (CheckInternet()) {
					String cause = currectiveaction.getText().toString();
					String obs = carriedout.getText().toString();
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
					String fromcause = cause.replaceAll("'", "");
					String fromobs = obs.replaceAll("'", "");
					myDbHelper.updatehdobservation(fromcause, fromobs, bdmid,
							assetcondition, assetstatus);
					Cursor cursor = myDbHelper.hdbdmmaterialrequested(bdmid);
					int materialcount = cursor.getCount();
					cursor.close();
					if (materialcount > 0) {
						if (fromcause != null) {
							myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM",
									"TEXT_CORRECTIVE_ACTION", "4");
						}
						if (fromobs != null) {
							myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM",
									"TEXT_CARRIED_OUT", "4");
						}
						myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM",
								"NEXT_BTN_CLICK", "4");
						Intent i = new Intent(HD_BDMObservation.this,
								HD_BDMMaterialrequested.class);
						i.putExtra("RMBDMID", bdmid);
						i.putExtra("RMBDMNO", bdmno);
						i.putExtra("DIVISION", division);
						i.putExtra("USERID", userid);
						i.putExtra("ASSETID", assetid);
						i.putExtra("TAGNO", tagno);
						i.putExtra("USERNAME", username);
						startActivity(i);
					} else {
						Toast.makeText(HD_BDMObservation.this,
								"No Material Requested!!", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please enable internet connection",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prayer.dismiss();
			}
		});
	}

	private String getCurrentDat() {
		// Day-first pattern used only for the photo stamp, e.g. 13:05:09 in the time part; the
		// standby times use the year-first pattern.
		SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Calendar mydate = Calendar.getInstance();
		long val = mydate.getTimeInMillis();
		String date = s.format(mydate.getTime());
		return date;
	}

	/**
	 * Returns a new ARGB_8888 copy of bitmap at the same size, with mark drawn in red at 10 px
	 * size. The text's left edge is at x = 8 and its baseline at y = 250. The input is not
	 * changed. On a bitmap too short for that, the baseline is raised so the mark stays inside
	 * the bottom edge, as on a 160 px tall thumbnail.
	 */
	public static Bitmap GeTmarkNew(Bitmap bitmap, String mark) {
		Time time = new Time();
		time.setToNow();
		int w, h;
		Canvas c;
		Paint paint;
		Bitmap bmp;
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		c = new Canvas(bmp);
		paint = new Paint();
		paint.setDither(true);
		
		 paint.setFilterBitmap(true);
		 // The source and destination rectangles have the same size, so the image is copied 1:1
		 // before the text is drawn.
		 c.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), 
		 new Rect(0, 0, w, h), paint);

		Typeface typeFace = Typeface.create("", Typeface.NORMAL);

		paint.setColor(Color.RED);
		paint.setTypeface(typeFace);
		paint.setTextSize(10);
		// The baseline is the smaller of 250 and the height minus the text descent; for a 400 px
		// tall image that is 250.
		c.drawText(mark, 8, Math.min(250, h - paint.descent()), paint);

		c.save();
		c.restore();
		return bmp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			// A cancelled capture deletes the empty placeholder file created in call_TakePicture.
			if (requestCode == Photo_code && resultCode == RESULT_CANCELED) {
				// delete the file created before launching the camera
				new File(campic).delete();
			} else if (requestCode == Photo_code && resultCode == RESULT_OK) {

				// The two status branches do the same work; piccountStatus only decides which one
				// runs. The capture intent carries no output Uri, so the "data" extra holds the
				// camera's small bitmap, and that bitmap is what gets stamped and stored.
				if (piccountStatus.equalsIgnoreCase("InsertPictureCount")) {
					File file = new File(campic);
					if (file.exists()) {
						imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
						Bitmap bmp = (Bitmap) data.getExtras().get("data");
						Bitmap tp = GeTmarkNew(bmp, getCurrentDat());
						imgView_take_photo_compression_source
								.setImageBitmap(tp);
					}

					// The bitmap is taken back from the ImageView, so what gets stored is the
					// stamped copy set just above.
					imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
					Bitmap bitmap = ((BitmapDrawable) imgView_take_photo_compression_source
							.getDrawable()).getBitmap();
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// JPEG at quality 100, then Base64 DEFAULT, which inserts a line break
						// every 76 characters.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] imageBytes = baos.toByteArray();
						String base64Image = Base64.encodeToString(imageBytes,
								Base64.DEFAULT);
						// Only the file name is stored, for example one ending "I42IHDBDM_2.jpg"
						// for order 42's second picture, not the directory.
						String storecampic = file.getName();
						// The size column receives the length of the encoded JPEG.
						long fileSizeInBytes = imageBytes.length;

						myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "HD_BDM",
								storecampic, base64Image,
								String.valueOf(fileSizeInBytes));
						// The placeholder file is deleted after the row is written; the picture
						// survives only as the Base64 text in the database.
						file.delete();
					} catch (Exception e) {
						Toast.makeText(this, "Image Capture failed.",
								Toast.LENGTH_LONG).show();
					}
				} else if (piccountStatus
						.equalsIgnoreCase("UpdatePictureCount")) {
					File file = new File(campic);
					if (file.exists()) {
						imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
						Bitmap bmp1 = (Bitmap) data.getExtras().get("data");
						Bitmap tp = GeTmarkNew(bmp1, getCurrentDat());
						imgView_take_photo_compression_source
								.setImageBitmap(tp);
					}

					imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
					Bitmap bitmap = ((BitmapDrawable) imgView_take_photo_compression_source
							.getDrawable()).getBitmap();
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] imageBytes = baos.toByteArray();
						String base64Image = Base64.encodeToString(imageBytes,
								Base64.DEFAULT);
						String storecampic = file.getName();
						long fileSizeInBytes = imageBytes.length;

						myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "HD_BDM",
								storecampic, base64Image,
								String.valueOf(fileSizeInBytes));
						file.delete();
					} catch (Exception e) {
						Toast.makeText(this, "Image Capture failed.",
								Toast.LENGTH_LONG).show();
					}

				}

			}
		} catch (Exception e) {
			// Errors outside the inner try, such as a missing "data" extra, end here as a short
			// toast.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is created; the screen uses its two popup menus
		// instead.
		return false;
	}

	@Override
	public void onBackPressed(){}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	public void call_TakePicture() {
		// A fully connected network picks the "ONLINE" directory from BaseClass and anything else
		// picks "OFFLINE"; the two halves are otherwise the same. At most two pictures are allowed
		// per order: with 0 rows the file ends _1 and the status is Insert, with 1 row it ends
		// _(1+1)=_2 and the status is Update, and with 2 or more a toast is shown and no camera
		// opens.
		NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			putcount = 2;
			String stqpiccont = "SELECT * from PictureCount where Type='HD_BDM' and  Ids="
					+ DatabaseUtils.sqlEscapeString(bdmid);
			overcount = myDbHelper.commonCount(stqpiccont);
			if (overcount > 0) {

				Cursor cursor = myDbHelper.validatepicturecount(bdmid, "HD_BDM");
				if (cursor.moveToFirst()) {
					do {
						pic = cursor.getString(cursor.getColumnIndex("Piccount"));
					} while (cursor.moveToNext());
				}
				cursor.close();
				piccount = overcount;
				if (piccount >= putcount) {

					Toast.makeText(getApplicationContext(),
							"Picture Count Exceeded", Toast.LENGTH_SHORT)
							.show();

				} else {
					piccountStatus = "UpdatePictureCount";

					Cursor c1 = myDbHelper.validatepicturecount(bdmid, "HD_BDM");

					if (c1.moveToFirst()) {
						do {

							bdmpiccount = c1.getString(c1.getColumnIndex("Piccount"));
						} while (c1.moveToNext());
					}
					c1.close();

					camdir = _baseClass.getPath("ONLINE");
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					Date today = new Date();

					// File name is the directory, then the date as MM-dd-yy, then "I", the order
					// id, "IHDBDM_" and the next picture number. storeFilenameinPicturecountTable
					// repeats the same path.
					campic = camdir + df.format(today) + "I" + bdmid + "IHDBDM_"
							+ (overcount + 1) + ".jpg";
					storeFilenameinPicturecountTable = camdir + df.format(today)
							+ "I" + bdmid + "IHDBDM_" + (overcount + 1) + ".jpg";
					File file = new File(campic);

					try {
						// An empty placeholder file is created first so its name can be stored and
						// it can be deleted later. If creation throws, for example because the
						// directory is missing, a toast is shown and the camera is not started.
						file.createNewFile();
						outputfile = Uri.fromFile(file);

						Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(camera, Photo_code);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}

				}

			} else {
				piccountStatus = "InsertPictureCount";
				camdir = _baseClass.getPath("ONLINE");
				java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
						"MM-dd-yy");
				java.util.Date today = new java.util.Date();

				// First picture of the order, so the number is always 1.
				campic = camdir + df.format(today) + "I" + bdmid + "IHDBDM_1.jpg";
				storeFilenameinPicturecountTable = camdir + df.format(today)
						+ "I" + bdmid + "IHDBDM_1.jpg";

				File file = new File(campic);

				try {
					file.createNewFile();
					outputfile = Uri.fromFile(file);

					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(camera, Photo_code);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			putcount = 2;
			String stqpiccont = "SELECT * from PictureCount where Type='HD_BDM' and  Ids="
					+ DatabaseUtils.sqlEscapeString(bdmid);
			overcount = myDbHelper.commonCount(stqpiccont);
			if (overcount > 0) {

				Cursor cursor = myDbHelper.validatepicturecount(bdmid, "HD_BDM");
				if (cursor.moveToFirst()) {
					do {
						pic = cursor.getString(cursor.getColumnIndex("Piccount"));
					} while (cursor.moveToNext());
				}
				cursor.close();
				piccount = overcount;
				if (piccount >= putcount) {

					Toast.makeText(getApplicationContext(),
							"Picture Count Exceeded", Toast.LENGTH_SHORT)
							.show();

				} else {
					piccountStatus = "UpdatePictureCount";

					Cursor c1 = myDbHelper.validatepicturecount(bdmid, "HD_BDM");

					if (c1.moveToFirst()) {
						do {

							bdmpiccount = c1.getString(c1.getColumnIndex("Piccount"));
						} while (c1.moveToNext());
					}
					c1.close();

					camdir = _baseClass.getPath("OFFLINE");
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					Date today = new Date();

					campic = camdir + df.format(today) + "I" + bdmid + "IHDBDM_"
							+ (overcount + 1) + ".jpg";
					storeFilenameinPicturecountTable = camdir + df.format(today)
							+ "I" + bdmid + "IHDBDM_" + (overcount + 1) + ".jpg";
					File file = new File(campic);

					try {
						file.createNewFile();
						outputfile = Uri.fromFile(file);

						Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(camera, Photo_code);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}

				}

			} else {
				piccountStatus = "InsertPictureCount";
				camdir = _baseClass.getPath("OFFLINE");
				SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
				Date today = new Date();

				campic = camdir + df.format(today) + "I" + bdmid + "IHDBDM_1.jpg";
				storeFilenameinPicturecountTable = camdir + df.format(today)
						+ "I" + bdmid + "IHDBDM_1.jpg";

				File file = new File(campic);

				try {
					file.createNewFile();
					outputfile = Uri.fromFile(file);

					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(camera, Photo_code);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Decodes the file at 1/8 of its width and height (inSampleSize 8), so a 4000x3000 photo
	 * becomes 500x375, and stores it as Base64 JPEG with the original file length as its size. An
	 * empty file is stored with no image data and size 0. A missing file stores nothing but still
	 * returns "Success". Errors come back as "Error_" plus the exception message.
	 */
	private String doSaveImage_in_piccounttable_in_Base64(String path) {
		String base64Image = "";
		try {
			// Read bitmap image and compress it
			File imgFile = new File(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			if (imgFile.exists()) {
				if (imgFile.length() > 0) {
					Bitmap bbb = BitmapFactory.decodeFile(path, options);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bbb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] imageBytes = baos.toByteArray();
					base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);

					String storecampic;
					storecampic = imgFile.getName();
					long fileSizeInBytes = imgFile.length();
					myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "HD_BDM",
							storecampic, base64Image, String.valueOf(fileSizeInBytes));
					imgFile.delete();
				} else {
					String storecampic;
					storecampic = imgFile.getName();
					long fileSizeInBytes = 0;
					myDbHelper.insertpicturecount_WithBase64ImgSize(bdmid, "HD_BDM",
							storecampic, base64Image, String.valueOf(fileSizeInBytes));
					imgFile.delete();
				}

			}
		} catch (Exception e) {
			return "Error_"+e.getMessage();
		}
		return "Success";
	}

	// Handle An Async Task to save Base64 Image in DB
	class MyTask_saveImgBase64_in_DB extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return doSaveImage_in_piccounttable_in_Base64(campic);
		}

		@Override
		protected void onPostExecute(String result) {
			dismissDialog();
			// Only results that contain "Error_" are shown, so a successful save closes the dialog
			// silently.
			if (result.contains("Error_")) {
				doDisplayToastMsg(result);
			}
		}
	}

	private void dismissDialog() {
		// pDialog is null after onPause, so both checks are needed before dismissing.
		if (pDialog != null) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}

	}

	private void showDialog() {
		// A new dialog replaces the field each time without dismissing the earlier one, so
		// dismissDialog reaches only the latest instance.
		pDialog = new ProgressDialog(HD_BDMObservation.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	/**
	 * Saves the input, then asks for confirmation. Yes marks the order standby, reads its asset id
	 * and, when fully connected, sends the HDUpdateBDM SOAP call with BDMID, Status "standby" and
	 * AssetID. The call runs on the thread handling the click. A failure only shows a toast, and
	 * the tab screen opens in every case.
	 */
	private void doPutWoStandbyOnline() {
		String cause = currectiveaction.getText().toString();
		String obs = carriedout.getText().toString();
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
		// escape single quotes for the database
		String fromcause = cause.replaceAll("'", "''");
		String fromobs = obs.replaceAll("'", "''");
		myDbHelper.updatehdobservation(fromcause, fromobs, bdmid,
				assetcondition, assetstatus);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.customdialogbdm);
		dialog.setTitle("Do you want to put Standby?");
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams mLayoutParams = window
					.getAttributes();
			mLayoutParams.windowAnimations = R.style.DialogAnimation;
		}
		dialog.show();
		Button yes = (Button) dialog.findViewById(R.id.bdmdialogOK);
		Button no = (Button) dialog.findViewById(R.id.bdmdialogCancel);
		yes.setText(R.string.yes);
		no.setText(R.string.no);
		yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDbHelper.open();
				String bdmassetid = "";
				// The local standby status is set before any network attempt, so it stays set even
				// when the upload fails.
				myDbHelper.hdbdmstatusstanby(bdmid);
				Cursor cursor_assetid = myDbHelper.gethdbdmassetid(bdmid);
				if (cursor_assetid.moveToFirst()) {
					do {
						bdmassetid = cursor_assetid.getString(cursor_assetid
								.getColumnIndex("assetid"));
					} while (cursor_assetid.moveToNext());
				}
				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = null;
				if (connMgr != null) {
					networkInfo = connMgr.getActiveNetworkInfo();
				}
				if (networkInfo != null && networkInfo.isConnected()) {
					check = myDbHelper.CheckURL();
					String url = myDbHelper.URL1(check);
					SoapObject request = new SoapObject("http://tempuri.org/",
							"HDUpdateBDM");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.setOutputSoapObject(request);
					// Tells ksoap2 to encode the envelope for a .NET-style service.
					envelope.dotNet = true;
					HttpTransportSE transport = new HttpTransportSE(url);
					request.addProperty("BDMID", bdmid);
					request.addProperty("Status", "standby");
					request.addProperty("AssetID", bdmassetid);
					try {
						transport.call("http://tempuri.org/HDUpdateBDM", envelope);
						((SoapPrimitive) envelope.getResponse()).toString();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
				Intent i = new Intent(HD_BDMObservation.this,
						HD_BDMTabActivity.class);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Builds the standby upload body with four fields: order id, staff id, the current time as
	 * yyyy-MM-dd HH:mm:ss, and the type "StandBy". On a JSONException it shows the message and
	 * returns null, and onPostExecute then skips the upload and goes straight to the tab screen.
	 */
	private JSONObject doConstruct_HDBDMWoStandbyRequestBody() {
		JSONObject jsonObject = null;
		Calendar mCalendar = Calendar.getInstance();
		SimpleDateFormat mdformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String strDate = mdformat.format(mCalendar.getTime());
		try {
			jsonObject = new JSONObject();
			jsonObject.put(
					ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG,
					bdmid);
			jsonObject.put(
					ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG,
					userid);
			jsonObject.put(
					ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG,
					strDate);
			jsonObject.put(
					ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG,
					"StandBy");

		} catch (JSONException e) {
			doDisplayToastMsg(e.getMessage());
			return null;
		}
		return jsonObject;
	}

	private void doDisplayToastMsg(String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts the JSON text with Volley behind a progress dialog. The success handler moves on only
	 * when some top-level value equals the string "OK"; every other reply leaves the user here.
	 * The order was already marked standby locally in doInBackground, so a network error shows a
	 * toast and the standby stays set.
	 */
	private void doMakeVolleyJsonRequest(final String request_body) {

		showDialog();
		ServiceURL surl = new ServiceURL(this);
		String url = surl.PostHDBDMWoStandby_online_ServiceURL();
		StringRequest strreq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dismissDialog();

				// Parsing json
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
				} catch (JSONException e) {
					doDisplayToastMsg(e.getMessage());
					return;
				}

				Iterator<String> iterator = jsonObject.keys();
				String key = null;
				while (iterator.hasNext()) {
					key = iterator.next();
					try {
						// equals on the returned Object matches only a String "OK", so a boolean
						// or a number never moves on. If several keys hold "OK", the tab screen is
						// started once for each of them.
						if (jsonObject.get(key).equals("OK")) {

							// Need to Move Next screen Level
							doMoveToBDMTabScreen();
						}
					} catch (JSONException e) {
						doDisplayToastMsg(e.getMessage());
					}
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				doDisplayToastMsg(error.getMessage());
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {

				// getBytes uses the platform default charset, which is UTF-8 on Android and so
				// matches the declared content type.
				return request_body == null ? null : request_body.getBytes();
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(this)
				.addRequestQueue(strreq);
	}

	/**
	 * Common exit after a standby: opens the tab list with the division and user extras and
	 * finishes this screen with a bottom-to-top animation.
	 */
	private void doMoveToBDMTabScreen() {
		Intent i = new Intent(HD_BDMObservation.this,
				HD_BDMTabActivity.class);
		i.putExtra("DIVISION", division);
		i.putExtra("USERID", userid);
		i.putExtra("USERNAME", username);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	}

	/**
	 * Counts a connection that is still being set up as online. It is used by the first standby
	 * path and the material dialog, while the other network checks need a full connection.
	 */
	public boolean CheckInternet() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = null;
		if (conMgr != null) {
			activeNetwork = conMgr.getActiveNetworkInfo();
		}
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	// Handles an Async Task to put the HD_BDM work order on standby online
	private class doPut_HDBDM_WO_StandbyOnline_in_background extends
			AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... arg0) {

			String cause = currectiveaction.getText().toString();
			String obs = carriedout.getText().toString();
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
			String fromcause = cause.replaceAll("'", "");
			String fromobs = obs.replaceAll("'", "");
			myDbHelper.updatehdobservation(fromcause, fromobs, bdmid,
					assetcondition, assetstatus);
			myDbHelper.hdbdmstatusstanby(bdmid);

			// Method to construct the JSON body
			JSONObject jsonObject = doConstruct_HDBDMWoStandbyRequestBody();

			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			dismissDialog();

			// Make Json VolleyPost sync
			if (jsonObject != null) {
				// toString gives compact JSON text, which is what getBody turns into bytes.
				doMakeVolleyJsonRequest(jsonObject.toString());
			} else {
				doMoveToBDMTabScreen();
			}

		}
	}
}
