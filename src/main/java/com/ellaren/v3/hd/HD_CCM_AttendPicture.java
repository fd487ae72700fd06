/*
 * Drives the fourth step of an HD CCM work order. For the order in ccmid, pictures are captured or
 * picked, kept as rows of the local PictureCount table with Type HD_CCM_ATTEND, listed, previewed
 * and deleted. On_Load_Activity reads the work-order ids from the launching intent and wires the
 * buttons and overflow menu. It then loads a stored image in the background and fills the
 * horizontal thumbnail list and the "n/5" counter. Captures go through Common_Class and come back
 * in onActivityResult, after which the list, its click handler and the counter are rebuilt
 * together in that order. The next button records the step in the database and moves on to either
 * final upload or observation.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CameraUtils;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import id.zelory.compressor.Compressor;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HD_CCM_AttendPicture extends Activity implements View.OnClickListener  {

	/**
	 * The adapter is created with the activity as its context when the instance is constructed,
	 * before onCreate runs, and every database call on this screen shares it.
	 */
	DBAdapter myDbHelper = new DBAdapter(this);
	/**
	 * Request code for the gallery pick started by GetImageFromGallery.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	TextView btn_attend_picture,tv_hdccm_attend_picture;
	ImageView attend_picture_imageview,iv_gallerycode;
	Button btn_attend_next,bdmattendback;
	/**
	 * ccmid, assetid, tagno, division, userid and username come from the launching intent and are
	 * passed on unchanged to every following screen.
	 */
	String  ccmid,assetid,tagno,division,username,userid,sign,getcounts,offline,attend_image_base64;
	String camdir, ccmpiccount, campic;
	int overcount;
	/**
	 * Photo_code is the request code for the camera intent in call_Take_Picture; putcount is the
	 * picture limit that method compares against.
	 */
	int putcount, Photo_code = 100;
	String storeFilenameinPicturecountTable;
	int piccount;
	String pic;
	int configcount;
	SharedPreferences msharedPreferences;
	String  piccountStatus;
	ProgressDialog  pDialog;
	RecyclerView rc_hdccm_attend_picture;
	TextView tv_image_data;
	Recycler_img_adapter recycler_imge_adapter;
	private static final int PERMISSION_REQUEST_CODE = 200;
	/**
	 * Static, so it outlives this instance; it is also written to and read back from the saved
	 * instance state under "image_path".
	 */
	private static String imageStoragePath;
	private Uri outputfile;
	private Context context;
	Common_Class common_class;
	BaseClass _baseClass;
	ImageView btn_dialog_recycle_cancel,btn_dialog_recycle_delete,btn_dialog_recycler_imageview;
	Button  bt_popupbdm;
	ArrayList<Bitmap> bitmaps;
	StateProgressBar stateprogressbar;
	protected String[] descriptionData = {"Step1", "Step2", "Step3", "Step4", "Step5"};
	protected String[] StateNumber_2 = {"9", "8", "7", "6", "5"};
	ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();
	String SafetyData = "";
	/**
	 * Preference key whose value, when present, is used as the standby start time.
	 */
	public static final String CCM_StandBy_Time = "CCMStandyTime";
	private SafetyAdapter_HDCCM safetyAdapter_hdccm;
	ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
	/**
	 * Bundle keys for onSaveInstanceState and onRestoreInstanceState; each value is saved and
	 * restored under the same key.
	 */
	private static String KEY_ID = "ccmid";
	private static String KEY_ASSETID = "assetid";
	private static String KEY_TAGNO = "tagno";
	private static String KEY_DIVISION = "division";
	private static String KEY_USERID = "userid";
	private static String KEY_USERNAME = "username";
	private static String KEY_CAMPIC = "campic";
	private static String KEY_PICCOUNTSTATUS = "piccountStatus";
	private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
	/**
	 * The _id of the PictureCount row last tapped in the thumbnail list; it stays empty until the
	 * first tap.
	 */
	String AutoIncrementID = "";
	/**
	 * Work-order start and end strings in yyyy-MM-dd HH:mm:ss form, filled when the standby menu
	 * item is chosen.
	 */
	String WoStartTime = "", WoEndTime = "";
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// onCreate runs before this and has already read the intent extras, so only the fields
		// listed here are overwritten from the bundle; sign and offline keep their intent values.
		ccmid = savedInstanceState.getString(KEY_ID);
		assetid = savedInstanceState.getString(KEY_ASSETID);
		tagno = savedInstanceState.getString(KEY_TAGNO);
		division = savedInstanceState.getString(KEY_DIVISION);
		userid = savedInstanceState.getString(KEY_USERID);
		username = savedInstanceState.getString(KEY_USERNAME);
		campic = savedInstanceState.getString(KEY_CAMPIC);
		piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
		storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
		imageStoragePath = savedInstanceState.getString("image_path");
		super.onRestoreInstanceState(savedInstanceState);

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the work-order ids and the pending capture paths so they survive the activity
		// being recreated while the camera or gallery app is in front.
		outState.putString(KEY_ID, ccmid);
		outState.putString(KEY_ASSETID, assetid);
		outState.putString(KEY_TAGNO, tagno);
		outState.putString(KEY_DIVISION, division);
		outState.putString(KEY_USERID, userid);
		outState.putString(KEY_USERNAME, username);
		outState.putString(KEY_CAMPIC, campic);
		outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
		outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
		outState.putString("image_path", imageStoragePath);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// common_class is created only after On_Load_Activity returns, so nothing that runs
		// synchronously during loading may use it; the listeners that do use it only fire later.
		setContentView(R.layout.activity_hd_ccm_attend_picture);
		context=this;
		msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		On_Load_Activity();
		common_class = new Common_Class(this);
	}
	private void On_Load_Activity() {
		Bundle extras = getIntent().getExtras();
		// getExtras is used without a null check, so this screen must be started with an intent
		// carrying these extras; "RMCCMID" supplies ccmid, which keys every picture query below.
		ccmid = extras.getString("RMCCMID");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");
		username = extras.getString("USERNAME");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		sign = extras.getString("SIGNSAVE");
		offline = extras.getString("OFFLINE");
		stateprogressbar = findViewById(R.id.hdccm_stateprogressbar);
		// Both progress widgets are pinned to step four, and the step bar is disabled so the user
		// cannot jump between steps by touching it.
		stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
		StepBarView stepBarView = findViewById(R.id.stepBarView_new);
		stepBarView.setAllowTouchStepTo(4);
		stepBarView.setReachedStep(4);
		stepBarView.setEnabled(false);

		bt_popupbdm =  findViewById(R.id.bt_popupbdm);
		final PopupMenu  popupmenu = new PopupMenu(context,bt_popupbdm);
		popupmenu.inflate(R.menu.overflow_menulist);
		btn_attend_picture = (TextView) findViewById(R.id.btn_attend_picture);
		attend_picture_imageview = (ImageView) findViewById(R.id.attend_picture_imageview);
		btn_attend_next = (Button) findViewById(R.id.btn_attend_next);
		bdmattendback =  findViewById(R.id.bdmattendback);
		tv_hdccm_attend_picture = findViewById(R.id.tv_hdccm_attend_picture);
		rc_hdccm_attend_picture = findViewById(R.id.rc_hdccm_attend_picture);
		iv_gallerycode = findViewById(R.id.iv_gallerycode);
		tv_image_data = findViewById(R.id.tv_image_data);

		btn_attend_next.setOnClickListener(this);
		btn_attend_picture.setOnClickListener(this);
		_baseClass = new BaseClass();

		// Back navigation goes only through this button: it returns to HD_CCM_Arrive_on_site with
		// the ids and finishes this screen, while the hardware back key is swallowed by
		// onBackPressed.
		bdmattendback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i= new Intent(HD_CCM_AttendPicture.this,HD_CCM_Arrive_on_site.class);
				i.putExtra("RMCCMID",ccmid);
				i.putExtra("ASSETID",assetid);
				i.putExtra("DIVISION",division);
				i.putExtra("USERID",userid);
				i.putExtra("USERNAME",username);
				i.putExtra("TAGNO",tagno);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});

		bt_popupbdm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupmenu.show();

			}
		});

		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuitem) {

				switch (menuitem.getItemId())
				{
					case R.id.menu_safety_instructions:
						ShowSafetyDetails();

						break;
					case R.id.menu_standby:
						// Confirmation dialog for standby; the work-order start time is read
						// before the user answers, so both buttons see the same values.
						final Dialog d = new Dialog(HD_CCM_AttendPicture.this.context);
						d.requestWindowFeature(Window.FEATURE_NO_TITLE);
						d.setContentView(R.layout.customcheckpoint);
						TextView checktitle = (TextView) d.findViewById(R.id.tv_confirmation);
						checktitle.setTextColor(getResources().getColor(R.color.white));
						checktitle.setText("Standby");

						TextView checkbackTitle = (TextView) d.findViewById(R.id.titleofback);
						checkbackTitle.setTextColor(getResources().getColor(R.color.textView_bg));
						checkbackTitle.setText("Do you want to put Standby?");
						Window window = d.getWindow();
						if (window != null) {
							window.getAttributes().windowAnimations = R.style.DialogAnimation;
						}
						d.show();
						Button checkyes = (Button) d.findViewById(R.id.checkyes);
						Button checkno = (Button) d.findViewById(R.id.checkno);

						// Every row is read and each one overwrites WoStartTime, so the last
						// StartTime returned wins; with no rows, WoStartTime keeps its previous
						// value, and if that is empty the current time is used.
						Cursor w_start_time = myDbHelper.gethdccm_wo_starttime(ccmid);
						if (w_start_time.moveToFirst()) {
							do {
								WoStartTime = w_start_time.getString(w_start_time.getColumnIndex("StartTime"));
							} while (w_start_time.moveToNext());
						}
						w_start_time.close();
						Calendar c = Calendar.getInstance();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						WoEndTime = df.format(c.getTime());
						if (WoStartTime.isEmpty()) {

							WoStartTime = WoEndTime;
						}

						checkyes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								NetworkInfo activeNetwork = null;
								if (connectivityManager != null) {
									activeNetwork = connectivityManager.getActiveNetworkInfo();
								}

								// EndTime is taken again at the moment of confirmation, so it can
								// be later than the WoEndTime computed when the dialog opened.
								Calendar c = Calendar.getInstance();
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String EndTime = df.format(c.getTime());
								// The standby start comes from the preference stored under
								// CCM_StandBy_Time. When it is missing, the start read when the
								// menu opened is used.
								String Beginning_time = msharedPreferences.getString(CCM_StandBy_Time, "");
								if (Beginning_time.isEmpty()) {

									Beginning_time = WoStartTime;
								}


								// Online, the standby is uploaded through Common_Class and the
								// dialog closes. Offline, the work order is marked standby
								// locally, a standby row is queued and the user goes back to
								// HD_CCMSwipeTabAct; online, Common_Class does that once the server
								// accepts the standby.
								if (CheckInternet()) {

									d.dismiss();
									common_class.UploadStandbyStatus("HDCCM", ccmid, Beginning_time, EndTime, userid, username, division);
								} else {
									d.dismiss();
									myDbHelper.hdccmstatusStandby(ccmid);
									myDbHelper.InsertCommonStandby(userid, "HDCCM", ccmid, Beginning_time, EndTime);
									Intent iStandby = new Intent(context, HD_CCMSwipeTabAct.class);
									iStandby.putExtra("DIVISION", division);
									iStandby.putExtra("USERID", userid);
									iStandby.putExtra("USERNAME", username);
									startActivity(iStandby);
									finish();
									overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
								}
							}
						});
						checkno.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cancel closes the dialog without any database or network change.
								d.cancel();

							}
						});

						break;

					default:
						break;
				}
				return false;
			}
		});



		// Order matters: the background image load starts first, then the thumbnail adapter is
		// built, the click listener is attached to that adapter, and finally the counter is set.
		new doDecodeBaseImg_Background().execute();
		DoInitRecyclerViewData();
		RecyclerImageOnItemClick();
		GetAttendPictureCount();

	}


	/**
	 * Returns true when the active network is connected or still connecting, and false when there
	 * is no connectivity service or no active network.
	 */
	public boolean CheckInternet() {
		boolean connected = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nwInfo = null;
		if (connectivityManager != null) {
			nwInfo = connectivityManager.getActiveNetworkInfo();
		}

		connected = nwInfo != null
				&& nwInfo.isConnectedOrConnecting();

		return connected;
	}


	/**
	 * Each call creates a new non-cancelable spinner and stores it in pDialog, replacing the
	 * earlier reference; dismissDialog closes only the one currently held.
	 */
	private void showDlg(String msg) {
		pDialog = new ProgressDialog(context);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage(msg);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}
	private void ShowSafetyDetails()
	{
		// Shows the spinner, issues a GET for the safety instructions of this work order with type
		// "2", and lists the result through ShowSafetyAlert.
		showDlg("Downloading please wait....");
		ServiceURL rc =new ServiceURL(context);
		String  SafatyURL=rc.GetSafetyDetails(ccmid,"2");
		Log.i("SowSafety",SafatyURL);
		StringRequest postRequest = new StringRequest(SafatyURL,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						try {
							dismissDialog();
							// Clearing first keeps repeated menu taps from appending the same
							// instructions twice.
							safetyList_hdccms.clear();
							JSONObject Details = new JSONObject(String.valueOf(response));
							// The response must be an object holding a "VwHealthSafety_API" array
							// whose items each have "HealthSafetyName". Otherwise the
							// JSONException is caught and a message is shown.
							JSONArray SafetyDetails = Details.getJSONArray("VwHealthSafety_API");
							int lengthJsonArr = SafetyDetails.length();
							// An empty array shows a snackbar instead of the dialog.
							if (lengthJsonArr > 0) {

								String[] from_Area = new String[lengthJsonArr];
								for (int i = 0; i < lengthJsonArr; i++) {
									JSONObject from_where = SafetyDetails.getJSONObject(i);
									SafetyData = from_where.getString("HealthSafetyName");
									SafetyList_HDCCM safety = new SafetyList_HDCCM();
									safety.setHealthSafetyName(SafetyData);
									safetyList_hdccms.add(safety);
									from_Area[i] = from_where.getString("HealthSafetyName");
								}
								SafetyData = SafetyData + SafetyData;
								Log.i("SowSafety", SafetyData);
								int size = from_Area.length;
								ShowSafetyAlert(SafetyData, safetyList_hdccms);
							} else {
								SnackbarManager.show(
										Snackbar.with(HD_CCM_AttendPicture.this.context)
												.text("No safety instructions found,please try again ")
												.textColor(Color.parseColor("#ffffff"))
												.color(Color.parseColor("#194BA0")));
							}
						}
						catch (Exception e)
						{
							dismissDialog();
							Toast.makeText(context, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
						}
					}

				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or server errors only close the spinner, with no message to the user.
				dismissDialog();

			}
		})

		{

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Only an Accept header asking for JSON is sent.
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");


				return headers;
			}
		};
		// The request runs on the shared Volley queue; Volley calls the listeners above back on
		// the main thread, so they can touch views directly.
		MyVolleySingleton.getMyVolleySingletonInstance(context).
				addRequestQueue(postRequest);
	}

	private void ShowSafetyAlert(String channelName, ArrayList<SafetyList_HDCCM> safetyList_hdccms)
	{
		// Builds a title-less dialog and, when the list has items, binds it to a vertical
		// RecyclerView through SafetyAdapter_HDCCM; the close icon dismisses it.
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.activity_alertsafety);
		TextView checktitle = (TextView) d.findViewById(R.id.tv_confirmation);
		checktitle.setTextColor(getResources().getColor(R.color.white));
		checktitle.setText(" Safety Instructions ");
		d.show();


		RecyclerView recyclerView_Courses = (RecyclerView) d.findViewById(R.id.rc_safetylist);
		ImageView canceldialog = d.findViewById(R.id.btn_cancel_dialog);

		canceldialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		// ShowSafetyDetails calls this only after adding at least one item, so from there the list
		// branch is the one taken.
		if (safetyList_hdccms.size() > 0) {
			safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(),safetyList_hdccms,this);
			recyclerView_Courses.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			recyclerView_Courses.setItemAnimator(new DefaultItemAnimator());
			recyclerView_Courses.setAdapter(safetyAdapter_hdccm);
		} else {
			Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
		}
	}

	private void GetgallreyImage()
	{

		// Reads the first matching gallery row's Imagebasesixtyfour text for HD_CCM_ATTEND and
		// puts it in tv_image_data; with no row the view gets an empty string, and a database
		// error shows its message as a toast.
		String getImage = "";
		try {
			myDbHelper.open();
			Cursor c = myDbHelper.getGalleryImage(ccmid,"HD_CCM_ATTEND");

			if (c.moveToFirst()) {
				getImage = c.getString(c.getColumnIndex("Imagebasesixtyfour"));

			}
		} catch (SQLException e) {
			Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		try {

			tv_image_data.setText(getImage);
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btn_attend_next:

				// ccmid is quoted with sqlEscapeString before it is placed in the query.
				String Count_AttendPicture = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids=" + DatabaseUtils.sqlEscapeString(ccmid);
				overcount = myDbHelper.commonCount(Count_AttendPicture);

				// Both status updates mark this work order as at step "4" before the navigation
				// check reads the stored state.
				myDbHelper.UPDATE_WORKORDER_STAT(ccmid,"HDCCM","ATTEND_PICTURE","4");
				myDbHelper.UPDATE_WORKORDER_STAT(ccmid,"HDCCM","NEXT_BTN_CLICK","4");
				// When the returned string contains "1", the flow skips observation and opens
				// HDCCMFinaluploadActivity with upload type HELPDESK_ANALYSIS plus the signature
				// and offline flags; otherwise it goes to HD_CCMObservation with only the ids.
				String NavigateString=myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid,"HDCCM");
				if(NavigateString.contains("1"))
				{
					Intent finalUploadIntent = new Intent(HD_CCM_AttendPicture.this, HDCCMFinaluploadActivity.class);
					finalUploadIntent.putExtra("RMCCMID", ccmid);
					finalUploadIntent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
					finalUploadIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
					finalUploadIntent.putExtra("DIVISION", division);
					finalUploadIntent.putExtra("USERNAME", username);
					finalUploadIntent.putExtra("USERID", userid);
					finalUploadIntent.putExtra("TAGNO", tagno);
					finalUploadIntent.putExtra("SIGNSAVE", sign);
					finalUploadIntent.putExtra("OFFLINE", offline);
					finalUploadIntent.putExtra("ASSETID", assetid);
					startActivity(finalUploadIntent);
					finish();
				}
				else
				{
					Intent observationIntent = new Intent(HD_CCM_AttendPicture.this, HD_CCMObservation.class);
					observationIntent.putExtra("RMCCMID", ccmid);
					observationIntent.putExtra("ASSETID", assetid);
					observationIntent.putExtra("DIVISION", division);
					observationIntent.putExtra("USERID", userid);
					observationIntent.putExtra("USERNAME", username);
					observationIntent.putExtra("TAGNO", tagno);
					startActivity(observationIntent);
					finish();
				}

				break;
			case R.id.btn_attend_picture:
				CommonCaptureImage_ContainPicture();
				break;
		}
	}
	private void CommonCaptureImage_ContainPicture() {
		try {
			// Without camera permission, only the system request is made; the count check and the
			// capture dialog run on a later tap once permission is granted.
			if (!checkCameraPermission()) {
				requestCameraPermission();
			} else {
				String Count_AttendPicture = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids=" + DatabaseUtils.sqlEscapeString(ccmid);
				overcount = myDbHelper.commonCount(Count_AttendPicture);

				// The limit is five pictures per work order: counts 0 to 4 open the dialog, and 5
				// or more show a toast. For example, with four rows stored, a fifth capture is
				// still allowed.
				if (overcount >= 5) {

					common_class.ShowToast("Picture count exceed..!");
				}
				else
				{
					ShowImageCaptureDialog();

				}
			}
		} catch (Exception e) {
			// Any failure, including a database error from the count, is shown as a toast with the
			// exception text.
			common_class.ShowToast(e.toString());
		}
	}
	private void GetImageFromGallery() {
		// Opens the system picker on external images; the result returns to onActivityResult with
		// RESULT_LOAD_IMAGE.
		Intent i = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}

	private void call_Take_Picture() {

		try {
			// Picks the picture limit and the target file, then starts the camera with request
			// code Photo_code. Online, the limit is 1 when the config table has rows; offline, it
			// is the last "count" value read from that table. When config is empty,
			// Numberworkorderpic("1") runs and putcount keeps its current value.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			if(activeNetwork != null && activeNetwork.isConnected())
			{

				configcount=myDbHelper.commonCount("select count from config");
				if(configcount > 0)
				{
					getcounts="1";
					putcount = Integer.parseInt(getcounts);

				}
				else
				{
					myDbHelper.Numberworkorderpic("1");

				}
				String Count_AttendPicture = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids=" + DatabaseUtils.sqlEscapeString(ccmid);
				overcount = myDbHelper.commonCount(Count_AttendPicture);
				// With pictures already stored, the next file is numbered overcount + 1 and
				// piccountStatus becomes UpdatePictureCount; with none, the file is numbered 1 and
				// the status is InsertPictureCount.
				if (overcount > 0)
				{
					Cursor cur = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ATTEND");
					if (cur.moveToFirst()) {
						do {
							pic = cur.getString(cur.getColumnIndex("Piccount"));

						} while (cur.moveToNext());
					}
					cur.close();

					piccount = overcount;

					if (piccount >= putcount)
					{
						Toast.makeText(getApplicationContext(),"Picture Count Exceeded " ,Toast.LENGTH_SHORT).show();

					}
					else
					{
						piccountStatus = "UpdatePictureCount";
						Cursor curcover = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ATTEND");
						if (curcover.moveToFirst()) {
							do {
								ccmpiccount = curcover.getString(curcover.getColumnIndex("Piccount"));

							} while (curcover.moveToNext());
						}
						curcover.close();

						camdir = _baseClass.getPath("ONLINE");
						String timeStamp = new SimpleDateFormat("MM-dd-yy").format(new Date());
						// Example: ccmid "57" with two stored pictures gives camdir + timestamp +
						// "I57IHDCCMATTEND_3.jpg", where the timestamp uses the MM-dd-yy pattern.
						campic = camdir + timeStamp + "I" + ccmid + "IHDCCMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
						storeFilenameinPicturecountTable = camdir + timeStamp + "I" + ccmid + "IHDCCMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
						File mypath = new File(campic);
						try {
							// createNewFile makes an empty file at the path before the camera
							// starts; if it throws, the exception is shown as a toast and the
							// camera is not started.
							mypath.createNewFile();
							outputfile = Uri.fromFile(mypath);
							Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(i, Photo_code);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
						}
					}

				}
				else
				{
					piccountStatus = "InsertPictureCount";
					camdir = _baseClass.getPath("ONLINE");
					String timeStamp = new SimpleDateFormat("MM-dd-yy").format(new Date());
					campic = camdir + timeStamp + "I" + ccmid + "IHDCCMATTEND_" + "1" + ".jpg";
					storeFilenameinPicturecountTable = timeStamp + "I" + ccmid + "IHDCCMATTEND_" + "1" + ".jpg";
					File mypath = new File(campic);
					try {
						mypath.createNewFile();
						outputfile = Uri.fromFile(mypath);
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(i, Photo_code);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}


				}
			}
			else
			{
				//offline mode
				configcount=myDbHelper.commonCount("select count from config");
				if(configcount > 0)
				{
					Cursor curcountconfig = myDbHelper.getcountfromlocal();
					if (curcountconfig.moveToFirst()) {
						do {
							getcounts = curcountconfig.getString(curcountconfig.getColumnIndex("count"));

						} while (curcountconfig.moveToNext());
					}
					curcountconfig.close();
					// Integer.parseInt throws if the stored count is not numeric, and the outer
					// catch turns that into a toast.
					putcount = Integer.parseInt(getcounts);

				}
				else
				{
					myDbHelper.Numberworkorderpic("1");

				}
				String Count_AttendPicture = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids=" + DatabaseUtils.sqlEscapeString(ccmid);
				overcount = myDbHelper.commonCount(Count_AttendPicture);
				if (overcount > 0)
				{
					Cursor cur = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ATTEND");
					if (cur.moveToFirst()) {
						do {
							pic = cur.getString(cur.getColumnIndex("Piccount"));

						} while (cur.moveToNext());
					}
					cur.close();

					piccount = overcount;

					if (piccount >= putcount)
					{
						Toast.makeText(getApplicationContext(),"Picture Count Exceeded " ,Toast.LENGTH_SHORT).show();

					}
					else
					{
						//offline mode
						piccountStatus = "UpdatePictureCount";
						Cursor curcover = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ATTEND");
						if (curcover.moveToFirst()) {
							do {
								ccmpiccount = curcover.getString(curcover.getColumnIndex("Piccount"));

							} while (curcover.moveToNext());
						}
						curcover.close();
						camdir = _baseClass.getPath("OFFLINE");
						String timeStamp = new SimpleDateFormat("MM-dd-yy").format(new Date());
						campic = camdir + timeStamp + "I" + ccmid + "IHDCCMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
						storeFilenameinPicturecountTable = timeStamp + "I" + ccmid + "IHDCCMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
						File mypath = new File(campic);
						try {
							mypath.createNewFile();
							outputfile = Uri.fromFile(mypath);
							Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(i, Photo_code);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				else
				{
					//offline mode
					piccountStatus = "InsertPictureCount";
					camdir = _baseClass.getPath("OFFLINE");
					String timeStamp = new SimpleDateFormat("MM-dd-yy").format(new Date());
					campic = camdir + timeStamp + "I" + ccmid + "IHDCCMATTEND_" + "1" + ".jpg";
					storeFilenameinPicturecountTable = timeStamp + "I" + ccmid + "IHDCCMATTEND_" + "1" + ".jpg";


					File mypath = new File(campic);
					try {
						mypath.createNewFile();
						outputfile = Uri.fromFile(mypath);
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(i, Photo_code);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * Offers three choices: checkyes imports from the gallery and checkno opens the camera, both
	 * through Common_Class, whose result comes back to onActivityResult; the cancel button just
	 * closes the dialog.
	 */
	private void ShowImageCaptureDialog()
	{
		final Dialog d = new Dialog(HD_CCM_AttendPicture.this.context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.common_alertwindow_image);
		TextView checktitle =  d.findViewById(R.id.tv_confirmation);
		checktitle.setTextSize(18);
		checktitle.setTextColor(getResources().getColor(R.color.white));
		checktitle.setText("Please Select");

		TextView checkbackTitle =  d.findViewById(R.id.titleofback);
		checkbackTitle.setTextSize(16);
		checkbackTitle.setTextColor(getResources().getColor(R.color.textView_bg));
		checkbackTitle.setText("Capture or Attach image.");
		android.view.Window window =  d.getWindow();
		if (window != null) {
			window.getAttributes().windowAnimations = R.style.DialogAnimation;
		}
		d.show();
		Button checkyes =  d.findViewById(R.id.checkyes);
		Button checkno =  d.findViewById(R.id.checkno);
		Button bt_img_cancel =  d.findViewById(R.id.bt_img_cancel);
		checkyes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				common_class.ImportPictureGallery();
			}
		});

		checkno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				common_class.TakePicture();
			}
		});

		bt_img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.cancel();
			}
		});
	}
	/**
	 * Checks only the CAMERA permission; gallery access is not checked here.
	 */
	private boolean checkCameraPermission() {
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
		return cameraPermission == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The answer arrives with request code PERMISSION_REQUEST_CODE (200).
	 */
	private void requestCameraPermission() {
		ActivityCompat.requestPermissions(HD_CCM_AttendPicture.this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
	}

	/**
	 * Variant of the capture gate that allows up to three pictures and goes straight to the camera
	 * without the choice dialog.
	 */
	private void CommonCaptureImage_AttendPicture() {
		try {
			if (!checkCameraPermission()) {
				requestCameraPermission();
			} else {
				String Count_AttendPicture = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids=" + DatabaseUtils.sqlEscapeString(ccmid);
				overcount = myDbHelper.commonCount(Count_AttendPicture);

				if (overcount >= 3) {

					common_class.ShowToast("Picture count exceed..!");
				}
				else
				{
					common_class.TakePicture();
				}
			}
		} catch (Exception e) {
			common_class.ShowToast(e.toString());
		}
	}

	private void GetAttendPictureCount()
	{
		try {
			// Counts this work order's PictureCount rows and shows them against the fixed maximum
			// of five, for example "3/5"; an error leaves the label unchanged.
			int piccount=myDbHelper.commonCount("select * from PictureCount where Ids =  " + DatabaseUtils.sqlEscapeString(ccmid) + " and  Type = 'HD_CCM_ATTEND'");
			tv_hdccm_attend_picture.setText(piccount+"/5");
		}
		catch (Exception e)
		{

		}
	}

	private void DoInitRecyclerViewData() {

		try {
			// The field is replaced by a new list from the database, so any adapter built before
			// this call still holds the old list.
			recyclerimage_arraylist.clear();
			myDbHelper.open();


			recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(ccmid, "HD_CCM_ATTEND");
			// Both branches build the same horizontal layout; an empty list still gets an adapter,
			// so RecyclerImageOnItemClick has one to attach to.
			if (recyclerimage_arraylist.size() > 0) {
				recycler_imge_adapter = new Recycler_img_adapter(HD_CCM_AttendPicture.this, recyclerimage_arraylist);
				RecyclerView.LayoutManager mlayout_manager = new LinearLayoutManager(HD_CCM_AttendPicture.this);
				rc_hdccm_attend_picture.setLayoutManager(new LinearLayoutManager(HD_CCM_AttendPicture.this, LinearLayoutManager.HORIZONTAL, false));
				rc_hdccm_attend_picture.setItemAnimator(new DefaultItemAnimator());
				rc_hdccm_attend_picture.setAdapter(recycler_imge_adapter);


			} else {
				recycler_imge_adapter = new Recycler_img_adapter(HD_CCM_AttendPicture.this, recyclerimage_arraylist);
				RecyclerView.LayoutManager mlayout_manager = new LinearLayoutManager(HD_CCM_AttendPicture.this);
				rc_hdccm_attend_picture.setLayoutManager(new LinearLayoutManager(HD_CCM_AttendPicture.this, LinearLayoutManager.HORIZONTAL, false));
				rc_hdccm_attend_picture.setItemAnimator(new DefaultItemAnimator());
				rc_hdccm_attend_picture.setAdapter(recycler_imge_adapter);

			}
		} catch (Exception e) {
			// A load failure is traced to the last attached image: its file name and work-order id
			// are read from the IMAGEFILENAME and WOID preferences, and that row is deleted before
			// the user is told.
			Log.i("Error",e.toString());
			String  ImageName = msharedPreferences.getString("IMAGEFILENAME","");
			String  WoId = msharedPreferences.getString("WOID","");
			myDbHelper.Delete_unsupport_image(ImageName,WoId);

			AlertDialog.Builder builder = new AlertDialog.Builder(HD_CCM_AttendPicture.this);
			builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						// OK reruns the same three refresh steps so the list and counter reflect
						// the deletion.
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							DoInitRecyclerViewData();
							RecyclerImageOnItemClick();
							GetAttendPictureCount();



						}
					});
			AlertDialog alert = builder.create();
			alert.show();

		}

	}
	private void RecyclerImageOnItemClick() {
		// Must run after DoInitRecyclerViewData, because each refresh makes a new adapter and the
		// listener belongs to the adapter instance.
		if (recycler_imge_adapter == null) {
			return;
		}

		recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
			@Override
			public void onItemClickListener(View v, int position) {
				// The tapped item's _id is stored in AutoIncrementID before the task starts,
				// because the background lookup reads that field.
				AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();

				new DecodeBaseImg_Background().execute();

			}
		});


	}

	// Loads the stored attend image into the main image view
	private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

		/**
		 * Local to this task and separate from the activity's bitmaps field, so this load does not
		 * change what the preview dialog shows.
		 */
		ArrayList<Bitmap> bitmaps;

		@Override
		protected void onPreExecute() {
			// The spinner is shown on the main thread before the database read starts.
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs off the main thread; Success means the list holds one entry, and Failure means
			// the lookup or decoding threw.
			bitmaps = doSetUpArriveOnSiteCaptureImage();
			if(bitmaps.size() > 0){
				String result = "Success";
				return result;
			}else{
				String result = "Failure";
				return result;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			// On Failure, the image view keeps its layout default and no message is shown.
			if(result.equalsIgnoreCase("Success"))
			{
				attend_picture_imageview = (ImageView) findViewById(R.id.attend_picture_imageview);
				attend_picture_imageview.setImageBitmap(bitmaps.get(0));
			}
		}
	}

	/**
	 * Loads the image of the tapped list item and shows it in ShowCaptureImageDialogBox. On
	 * "Failure" a toast is shown.
	 */
	private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// Writes the activity's bitmaps field, which ShowCaptureImageDialogBox reads after
			// onPostExecute.
			bitmaps = doSetUpArriveOnSiteCaptureImage();
			if(bitmaps.size() > 0){
				String result = "Success";
				return result;
			}else{
				String result = "Failure";
				return result;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			if(result.equalsIgnoreCase("Success"))
			{

				// The id captured at tap time is passed along so the delete button removes exactly
				// that row.
				ShowCaptureImageDialogBox(AutoIncrementID);
			} else {
				Toast.makeText(getApplicationContext(), "Unable to load image", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void ShowCaptureImageDialogBox(String autoincrementid)
	{
		try {


			// Shows bitmaps.get(0), the picture decoded for the tapped row, with a close icon and
			// a delete icon.
			final Dialog dialog_show = new Dialog(this);
			dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_show.setContentView(R.layout.activity_recycler_imageview);
			Window window = dialog_show.getWindow();
			if (window != null) {
				window.getAttributes().windowAnimations = R.style.DialogAnimation;
			}
			dialog_show.show();



			btn_dialog_recycle_cancel = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
			btn_dialog_recycle_delete = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
			btn_dialog_recycler_imageview = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);

			btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));

			btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_show.dismiss();
				}
			});

			btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the PictureCount row by its _id, quoted by sqlEscapeString, then
					// closes the dialog and rebuilds the list, listener and counter in that order.
					myDbHelper.commondelete("delete from PictureCount where  _id = " + DatabaseUtils.sqlEscapeString(autoincrementid) + " ");



					dialog_show.dismiss();
					DoInitRecyclerViewData();
					RecyclerImageOnItemClick();
					GetAttendPictureCount();
					Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
				}
			});


		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Resolves a content Uri to its MediaStore DATA column through the content resolver and closes
	 * the cursor it opened; returns "Not found" when the query gives no cursor, no row or a null
	 * value.
	 */
	public static String getPath(Context context, Uri uri)
	{
		String result = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if ( cursor != null )
		{
			if ( cursor.moveToFirst() )
			{
				int column_index = cursor.getColumnIndexOrThrow(proj[0]);
				result = cursor.getString(column_index);
			}
			cursor.close();
		}
		if ( result == null )
		{
			result = "Not found";
		}
		return result;
	}

	private void compressImage(String filePath) {

		try
		{

			// The first pass compresses the file with Compressor defaults and passes the result to
			// CameraUtils.optimizeBitmap with 8.
			File compressedImage = new Compressor(this)
					.compressToFile(new File(filePath));
			CameraUtils.optimizeBitmap(8, compressedImage.getAbsolutePath());

			// The second pass starts again from the original file, limits it to 640 by 480 at
			// quality 75 in WEBP, writes it to the public Pictures directory and shows it in
			// iv_gallerycode; an IOException is only printed.
			File compressedImageFile = new Compressor(this).setMaxWidth(640).setMaxHeight(480).setQuality(75)
					.setCompressFormat(Bitmap.CompressFormat.WEBP)
					.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES).getAbsolutePath())
					.compressToFile(new File(filePath));



			iv_gallerycode.setImageBitmap(BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath()));
		} catch (IOException e) {
			e.printStackTrace();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Every request code goes to Common_Class together with the picture type
			// HD_CCM_ATTEND, the work order and the label "A-Attend"; this screen then reloads its
			// list, listener and counter in that order.
			common_class.OnActivityResult(requestCode,resultCode,data,"HD_CCM_ATTEND",ccmid,"A-Attend");
			DoInitRecyclerViewData();
			RecyclerImageOnItemClick();
			GetAttendPictureCount();

		}
		catch (Exception e)
		{
			try {
				// If handling fails, the image named in the IMAGEFILENAME and WOID preferences is
				// removed and the user is asked to pick another; a failure in that cleanup is
				// shown as a raw toast.
				String ImageName = msharedPreferences.getString("IMAGEFILENAME", "");
				String WoId = msharedPreferences.getString("WOID", "");
				myDbHelper.Delete_unsupport_image(ImageName, WoId);

				common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
			}
			catch (Exception e1)
			{
				Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_SHORT).show();
			}
		}


	}
	private Bitmap timestampItAndSave(Bitmap toEdit) {
		Bitmap dest = Bitmap.createBitmap(toEdit.getWidth(), toEdit.getHeight(), Bitmap.Config.ARGB_8888);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateTime = sdf.format(Calendar.getInstance().getTime());

		Canvas cs = new Canvas(dest);
		Paint tPaint = new Paint();
		tPaint.setTextSize(16);
		tPaint.setColor(Color.BLUE);
		tPaint.setStyle(Paint.Style.FILL);
		float height = tPaint.measureText("yY");
		cs.drawText(dateTime, 20f, height+15f, tPaint); //Modify Padding as per requirement
		cs.drawBitmap(dest, 0, 0, null);

		return dest;
	}

	/**
	 * Looks up stored images for this work order with type HD_CCM_ATTEND and the current
	 * AutoIncrementID, decodes the Base64 text and adds the bitmap to a new list.
	 */
	private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
		ArrayList<Bitmap> bitmaps = new ArrayList<>();
		try {
			ArrayList<ServerConfigInfo> info = new ArrayList<>();
			info.clear();
			info = myDbHelper.BaseToImageView_ArriveOnSite_New(ccmid, "HD_CCM_ATTEND", AutoIncrementID);
			for (int j = 0; j < info.size(); j++) {
				// Each row overwrites attend_image_base64, so only the last row's string is
				// decoded.
				attend_image_base64 = info.get(j).getHDCCMArriveOnSite();
			}

			byte[] decodedString = Base64.decode(attend_image_base64, Base64.DEFAULT);
			bitmaps.add(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));


		} catch (Exception e) {
		}


		// Any exception in the lookup or decoding is swallowed and leaves the list empty, which
		// both tasks report as Failure.
		return bitmaps;

	}
	private void showDialog()
	{
		// Same spinner as showDlg but with a fixed loading message; both write pDialog.
		pDialog = new ProgressDialog(HD_CCM_AttendPicture.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Loading Image(s)..Please Wait");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();

	}

	private void dismissDialog()
	{

		// The null and isShowing checks let this run when no spinner was ever shown or it is
		// already closed.
		if (pDialog != null && pDialog.isShowing())
		{
			pDialog.dismiss();
		}
	}

}
