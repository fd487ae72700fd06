/*
 * Shows one help-desk breakdown work order read from the local database, and lets the technician
 * either start it or open map navigation to its location. Starting first checks that today's date
 * is not before the complaint date, then marks the order in progress. When online, it records the
 * start time, posts it as JSON through Volley, and calls doNext once the reply holds an "OK"
 * value; when offline, it calls doNext at once. doNext records the start time if none is stored,
 * sets the start-click flag and opens the final-upload, barcode or picture screen depending on the
 * IsDefective and assetid columns and the navigate flag. Navigation reads a GPS fix, fetches the
 * work order's stored coordinates over HTTP and opens the map screen with both points.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.PPMMapNavgation;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Screen for one breakdown work order, keyed by the RMBDMID extra. It finishes itself whenever it
 * opens the next or previous screen.
 */
public class HD_BDMDetails extends Activity {
	/**
	 * Opened in onCreate before any query runs; every read and write of work-order state below
	 * goes through this adapter.
	 */
	DBAdapter myDbHelper;
	TextView no, complaint, periority, spot, building, date, name, number,
			 description,txt_division_name;
	Button start, back,btn_loc_navigation;
    TextView txtContractName,txtLocationName;
    TextView tv_complainername,tv_complainerno,tv_floorname;
	/**
	 * check holds the URL key read in StartBDM_online_in_background. starttime, statustime and
	 * datestatus are set together, from one Calendar instant, when a start time is first recorded.
	 */
	String check,statustime, starttime, datestatus;
    /**
     * Preference key under which the start click stores its click time as yyyy-MM-dd HH:mm:ss.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";
    /**
     * Shared by showDialog and dismissDialog. Each showDialog call replaces this reference, so
     * dismissDialog closes only the most recent dialog.
     */
    private ProgressDialog pDialog;
    SharedPreferences msharedPreferences;
	/**
	 * Filled from intent extras in onCreate. sign and offline are then overwritten there according
	 * to connectivity and passed on to the final-upload screen.
	 */
	String bdmid, userid, tagno, bdmno, assetid,sign,offline,
            username,division;
	StateProgressBar stateprogressbar;
    GPSTracker gps;
    /**
     * ContractID and LocalityID come from the work-order row and key the name lookups at the end
     * of onCreate. They stay "" when the order has no row.
     */
    String ContractName = "", ContractID = "",LocationName="",LocalityID="",FloorName="";
    protected String[] descriptionData = new String[]{"Step1", "Step2", "Step3", "Step4",
            "Step5"};
    protected String[] StateNumber_2 = new String[]{"9", "8", "7", "6", "5"};
    /**
     * Stay 0.0 until a GPS fix is read. The map click treats a latitude text starting with '0' as
     * "no location", so the 0.0 default blocks navigation.
     */
    double start_latitude = 0.0, start_longitude = 0.0;
    /**
     * Set by GetOccupentName from the last matching row. They stay "" when there is none.
     */
    String OccupentName = "";
    String OccupantMobileNo = "";
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmdetails);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Every value read here is a string extra. A key the caller did not put leaves its field
		// null.
		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("RMBDMID");
		bdmno = extras.getString("RMBDMNO");
		assetid = extras.getString("ASSETID");
		username = extras.getString("USERNAME");
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		tagno= extras.getString("TAGNO");
		sign = extras.getString("SIGNSAVE");
		offline = extras.getString("OFFLINE");
		// Opened before GetOccupentName and the cursor queries below, because both depend on it.
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		no = (TextView) findViewById(R.id.Breakdown);
		complaint = (TextView) findViewById(R.id.Nature);
		periority = (TextView) findViewById(R.id.priority);
		spot = (TextView) findViewById(R.id.spot);
		building = (TextView) findViewById(R.id.building);
		date = (TextView) findViewById(R.id.workorderdate);
		name = (TextView) findViewById(R.id.complainername);
		number = (TextView) findViewById(R.id.contactnumber);
		description = (TextView) findViewById(R.id.BDMdescription);

        txtContractName = (TextView) findViewById(R.id.rmBdmwo_contractname);
        txtLocationName = (TextView) findViewById(R.id.rmBdmwo_localityname);
        txt_division_name = (TextView) findViewById(R.id.Division);
        btn_loc_navigation = (Button) findViewById(R.id.btn_hdbdm_map_navigation_loc);

		start = (Button) findViewById(R.id.bdmstart);
		back = (Button) findViewById(R.id.bdmdetailback);

		//initializing the component
		stateprogressbar = (StateProgressBar) findViewById(R.id.hdccm_stateprogressbar);
        // Pins both progress widgets on the first step and makes the step bar non-interactive, so
        // it only displays the stage.
        stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(1);
        stepBarView.setReachedStep(1);
        stepBarView.setEnabled(false);
        stepBarView.setClickable(false);

        tv_complainername = (TextView) findViewById(R.id.tv_complainername);
        tv_complainerno = (TextView) findViewById(R.id.tv_complainerno);
        tv_floorname = (TextView) findViewById(R.id.tv_floorname);

        // Must run after the three occupant TextViews are found above, because it writes into
        // them.
        GetOccupentName();
        // Connectivity at open decides the sign and offline tags forwarded later, whatever the
        // caller passed. "Connecting" already counts as online here.
        if (CheckInternet()) {
            sign = "ONLINEHDBDMSIGN";
            offline = "HDBDMONLINE";
        } else {
            sign = "OFFLINEHDBDMSIGN";
            offline = "HDBDMOFFLINE";
        }
        //auto scroll
        final HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        hsv.scrollTo(start.getLeft(), start.getTop());
        btn_loc_navigation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Navigation needs the GPS provider enabled; otherwise the user is offered the
                // location settings instead.
                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (manager != null) {
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        // A new tracker is created on each click. The coordinates change only when
                        // it can get a location; otherwise they keep their previous values, which
                        // start at 0.0.
                        gps = new GPSTracker(HD_BDMDetails.this);
                        if (gps.canGetLocation()) {
                            start_latitude = gps.getLatitude();
                            start_longitude = gps.getLongitude();
                        }
                        // String.valueOf on a double never gives "" or "null", so in practice the
                        // first-character test decides. For example, 0.0 gives "0.0" and the
                        // toast, while 25.2 gives "25.2" and the request.
                        String startLat = String.valueOf(start_latitude);
                        String startLong = String.valueOf(start_longitude);
                        char firstChar = startLat.charAt(0);
                        if (startLat.isEmpty() || startLat.equals("null") ||
                                Character.toString(firstChar).equals("0")) {
                            Log.i("startLati",startLat);
                            Log.i("startLong",startLong);
                            Toast.makeText(getApplicationContext(),
                                    "yet configure current location", Toast.LENGTH_SHORT).show();
                        } else {
                            // The URL asks for the stored location of this bdmid with type
                            // HDBCMLoc. ConfigureMap fetches it off the UI thread and handles the
                            // reply.
                            String urltogetUserLoc = new ServiceURL(HD_BDMDetails.this).
                                    GetLatLongDetail_Service_URL("HDBCMLoc", bdmid);
                            new ConfigureMap().execute(urltogetUserLoc);
                        }
                    }
                }
            }
        });



		start.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
                    // The click time is saved under BDM_StandBy_Time before the date check, so it
                    // is written even when the check then refuses the start.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String WoTime = df.format(c.getTime());
                    SharedPreferences.Editor editor = msharedPreferences.edit();
                    editor.putString(BDM_StandBy_Time, WoTime);
                    editor.commit();

                    final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

                    //get current date time with Calendar()
                    Calendar cal = Calendar.getInstance();
                    String current_date = formatter.format(cal.getTime());


                    // The stored complaint date is parsed with the dd/MM/yyyy formatter below, so
                    // it must begin in that layout.
                    String wo_complaint_date = myDbHelper.doGetHDBDMCompleintDateAndTime(bdmid);


                    // Both sides go through the same dd/MM/yyyy format, so the comparison is by
                    // calendar day only, and a complaint logged later today still passes.
                    // parse(String) stops after the date part, so a stored value with a trailing
                    // time still parses. A value that does not start in this layout throws, and
                    // the outer catch ends the click with a message.
                    Date strDate = formatter.parse(current_date);
                    Date cmpDate = formatter.parse(wo_complaint_date);


                    // Current date should be greater than or equals to work order complaint date
                    if (cmpDate.getTime() <= strDate.getTime()) {
						// Marked in progress only once the clock check lets the start through.
						String status = myDbHelper.do_GetHDBDMSatus(bdmid);
						if (!status.trim().contains("Standby") && !status.trim().equals("Standby")) {
							myDbHelper.hdbdmtatusInprogress(bdmid);
						}
						myDbHelper.hdbdmtatusInprogress(bdmid);
						// check network connection
						ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = null;
						if (connMgr != null) {
							networkInfo = connMgr.getActiveNetworkInfo();
						}

						if (networkInfo != null && networkInfo.isConnected()) {
							// Online path. The task records the start time locally and posts it;
							// doNext then runs on an "OK" reply, or at once if a start time was
							// already stored.
							new doStart_HDBDM_WO_online_in_background().execute();
						} else {
							// Offline path. Only the local database records the start.
							doNext();
						}
                    } else {
                        // The complaint day is after today's device date. The dialog's OK does
                        // nothing, so the user stays on this screen and the order keeps its
                        // status.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                new ContextThemeWrapper(HD_BDMDetails.this, R.style.myDialog));
                        alertDialogBuilder
                                .setMessage("The current time must not below the work order time. Kindly set your mobile time to current time zone")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }


				} catch (Exception e) {
					// Any exception in the click, such as a complaint date that does not parse,
					// ends here with a toast. No step after the failing one runs.
					doDisplayToastMsg("Unable to start the work order: " + e.getMessage());
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Returns to the list screen with the user and division extras and finishes this
				// one. The hardware back key is ignored, so this button is the way out.
				Intent up = new Intent(HD_BDMDetails.this,
						HD_BDMSwipeTabAct.class);
				up.putExtra("DIVISION",division);
				up.putExtra("USERID",userid);
				up.putExtra("USERNAME",username);
		        startActivity(up);
		        finish();
		        overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});


		// Every row overwrites the views and IDs, so the last row wins. An empty cursor leaves the
		// views as laid out and both IDs as "".
		Cursor cursor_hdbdmworkorder = myDbHelper.hdbdmdetails(bdmid);

		if (cursor_hdbdmworkorder.moveToFirst()) {
			do {

				no.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("workorderno"))));
				complaint.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("complainnature"))));
				periority.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("periority"))));
				spot.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("spot"))));
				building.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("building"))));
				date.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("workorderdate"))));
				name.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("complainername"))));
				number.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
						.getColumnIndex("contactnumber"))));
				description.setText(cursor_hdbdmworkorder
						.getString((cursor_hdbdmworkorder
								.getColumnIndex("Description"))));
                txtContractName.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
                        .getColumnIndex("ContractName"))));
                txtLocationName.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
                        .getColumnIndex("LocalityName"))));

                // Kept in fields so that the lookups after this cursor is closed can use them.
                ContractID = cursor_hdbdmworkorder
						.getString((cursor_hdbdmworkorder
								.getColumnIndex("ContractID")));
                LocalityID = cursor_hdbdmworkorder
                        .getString((cursor_hdbdmworkorder
                                .getColumnIndex("LocalityID")));
                txt_division_name.setText(cursor_hdbdmworkorder.getString((cursor_hdbdmworkorder
                        .getColumnIndex("DivisionName"))));
                FloorName  = cursor_hdbdmworkorder
                        .getString((cursor_hdbdmworkorder
                                .getColumnIndex("LocalityID")));
			} while (cursor_hdbdmworkorder.moveToNext());
		}
		cursor_hdbdmworkorder.close();
        // The names found here go only into the ContractName and LocationName fields. The
        // TextViews take their text from the work-order row above.
        Cursor mCursor = myDbHelper.getContractName_by_ContractID(ContractID);
        if (mCursor.moveToFirst()) {
            do {
                ContractName = mCursor.getString((mCursor
                        .getColumnIndex("ContractName")));

            } while (mCursor.moveToNext());
        }
        mCursor.close();
        Cursor mCursor1 = myDbHelper.getLocalityName_by_LocalityID(LocalityID);
        if (mCursor1.moveToFirst()) {
            do {
                LocationName  = mCursor1.getString((mCursor1
                        .getColumnIndex("LocalityName")));

            } while (mCursor1.moveToNext());
        }
        mCursor1.close();


	}

    /**
     * Fills the occupant name, mobile number and floor name views from the local database, taking
     * the last row of each query. Any exception is swallowed, leaving the views as they were when
     * it struck.
     */
    private void GetOccupentName() {
        try {
            Cursor c1 = myDbHelper.hdbdmoccupantremark(bdmid);
            if (c1.moveToFirst()) {
                do {
                    OccupentName = c1.getString((c1
                            .getColumnIndex("OccupantName")));
                    OccupantMobileNo = c1.getString((c1
                            .getColumnIndex("OccupantMobileNo")));
                } while (c1.moveToNext());
            }
            c1.close();
            tv_complainername.setText(OccupentName);
            tv_complainerno.setText(OccupantMobileNo);

            // floorName is local to this method; the FloorName field is set separately in
            // onCreate.
            Cursor c2 = myDbHelper.hdbdm_floorname(bdmid);
            String floorName = "";
            if (c2.moveToFirst()) {
                do {
                    floorName = c2.getString((c2
                            .getColumnIndex("FloorName")));
                } while (c2.moveToNext());
            }
            c2.close();
            tv_floorname.setText(floorName);
        } catch (Exception e) {

        }
    }

    /**
     * Posts a 500-pixel rightward smooth scroll of the step-bar container to run 100 ms later on
     * that view's message queue.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        hsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv.smoothScrollBy(500, 0);
            }
        }, 100L);
    }

    /**
     * Runs the SOAP start task, whose onPostExecute calls doNext on success.
     */
    private void doStartBDM() {
        StartBDM_online_in_background process = new StartBDM_online_in_background();
        process.execute();
    }



    /**
     * Written by doNext and by the online start task from the last row of hdbdmisdefective. They
     * decide which screen doNext opens.
     */
    String isdefective, assetids;
    /**
     * Routes the started order. IsDefective "1" goes to CheckingIntentFinalActivity. Otherwise
     * assetid "0" goes to the final-upload screen or a ticket-type choice. Any other asset goes to
     * CheckingIntentFinalActivity. Every exit sets START_BTN_CLICK to "1" first.
     */
    private void doNext() {
        Cursor bdm = myDbHelper.hdbdmisdefective(bdmid);
        if (bdm.moveToFirst()) {

            do {
                isdefective = bdm.getString(bdm
                        .getColumnIndex("IsDefective"));

                assetids = bdm.getString(bdm
                        .getColumnIndex("assetid"));

            } while (bdm.moveToNext());
        }
        bdm.close();
            // The defect test comes first, so a defective order whose assetid is "0" still takes
            // this branch and never sees the ticket-type dialog.
            if (isdefective.equalsIgnoreCase("1")) {
                String wo_startTime = "";
                Cursor checkWoTime = myDbHelper.gethdbdm_wo_starttime(bdmid);
                if (checkWoTime.moveToFirst()) {
                    do {

                        wo_startTime = checkWoTime.getString((checkWoTime
                                .getColumnIndex("starttime")));

                    } while (checkWoTime.moveToNext());
                }
                checkWoTime.close();
                // The start time is written only when none is stored, so repeated starts keep the
                // first one. For example, a start at 10:00 followed by a return and a new start at
                // 10:30 keeps 10:00.
                if (wo_startTime.length() == 0) {
                    Calendar c = Calendar.getInstance();
                    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");

                    // starttime and statustime are the same instant in the same format. datestatus
                    // holds just the day, as dd-MM-yyyy, for the employee's daily status entry.
                    starttime = df.format(c.getTime());
                    statustime = df_1.format(c.getTime());
                    datestatus = dateformat.format(c.getTime());
                    myDbHelper.hdbdminsertstarttime(starttime, bdmid);
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "HD BDM EXECUTION",
                            statustime, bdmid, datestatus);
                }

                myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "START_BTN_CLICK", "1");
                CheckingIntentFinalActivity();
            } else if (assetids.equalsIgnoreCase("0")) {
                // When the navigate flag contains "1", this path sets only the START_BTN_CLICK
                // flag and opens the final-upload screen, forwarding the sign and offline tags
                // chosen in onCreate.
                if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM").contains("1")) {
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "START_BTN_CLICK", "1");
                    Intent intent = new Intent(this,
                            HDBDMFinaluploadActivity.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("RMBDMNO", bdmno);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);

                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                } else {


                    // Ticket-type choice. The yes button, relabelled asset, leads to barcode
                    // scanning; the no button, relabelled general, leads to the attend-picture
                    // screen. Both record the start time if absent before leaving.
                    final Dialog dialog = new Dialog(HD_BDMDetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customcheckpoint_general);

                    TextView tv_confirmation = (TextView) dialog.findViewById(R.id.tv_confirmation);
                    tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                    tv_confirmation.setText("Please Confirm");

                    TextView tv_title = (TextView) dialog.findViewById(R.id.titleofback);
                    tv_title.setTextColor(getResources().getColor(R.color.textView_bg));
                    tv_title.setText("Select the ticket type.");


                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The animation style is set on the window attributes before show so that
                        // it applies to this dialog's entry and exit.
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    dialog.show();
                    // The buttons are looked up after show; the local name no shadows the TextView
                    // field of the same name only inside this block.
                    Button yes = (Button) dialog.findViewById(R.id.checkyes);
                    Button no = (Button) dialog.findViewById(R.id.checkno);
                    yes.setText(R.string.asset);
                    no.setText(R.string.general);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            String wo_startTime = "";
                            Cursor checkWoTime = myDbHelper.gethdbdm_wo_starttime(bdmid);
                            if (checkWoTime.moveToFirst()) {
                                do {

                                    wo_startTime = checkWoTime.getString((checkWoTime
                                            .getColumnIndex("starttime")));

                                } while (checkWoTime.moveToNext());
                            }
                            checkWoTime.close();
                            if (wo_startTime.length() == 0) {
                                Calendar c = Calendar.getInstance();
                                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");

                                starttime = df.format(c.getTime());
                                statustime = df_1.format(c.getTime());
                                datestatus = dateformat.format(c.getTime());
                                myDbHelper.hdbdminsertstarttime(starttime, bdmid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "HD BDM EXECUTION",
                                        statustime, bdmid, datestatus);
                            }

                            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "START_BTN_CLICK", "1");

                            // Asset ticket: the barcode screen receives the work-order IDs and the
                            // user extras, but not the sign and offline tags.
                            Intent intent = new Intent(HD_BDMDetails.this,HD_BDMBarcodeActivity.class);
                            intent.putExtra("RMBDMID",bdmid);
                            intent.putExtra("RMBDMNO",bdmno);
                            intent.putExtra("ASSETID", assetid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("USERNAME", username);
                            startActivity(intent);
                            finish();
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String wo_startTime = "";
                            Cursor checkWoTime = myDbHelper.gethdbdm_wo_starttime(bdmid);
                            if (checkWoTime.moveToFirst()) {
                                do {

                                    wo_startTime = checkWoTime.getString((checkWoTime
                                            .getColumnIndex("starttime")));

                                } while (checkWoTime.moveToNext());
                            }
                            checkWoTime.close();
                            if (wo_startTime.length() == 0) {
                                Calendar c = Calendar.getInstance();
                                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");

                                starttime = df.format(c.getTime());
                                statustime = df_1.format(c.getTime());
                                datestatus = dateformat.format(c.getTime());
                                myDbHelper.hdbdminsertstarttime(starttime, bdmid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "HD BDM EXECUTION",
                                        statustime, bdmid, datestatus);
                            }

                            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "START_BTN_CLICK", "1");

                            // General ticket: the attend-picture screen receives the same extras
                            // as the barcode screen.
                            Intent intent = new Intent(HD_BDMDetails.this,HD_BDM_AttendPicture.class);
                            intent.putExtra("RMBDMID",bdmid);
                            intent.putExtra("RMBDMNO",bdmno);
                            intent.putExtra("ASSETID", assetid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("USERNAME", username);
                            startActivity(intent);
                            finish();

                        }
                    });
                }
            } else {
                // Non-defective order with an asset other than "0": records the start if needed,
                // then routes like the defective case.
                String wo_startTime = "";
                Cursor checkWoTime = myDbHelper.gethdbdm_wo_starttime(bdmid);
                if (checkWoTime.moveToFirst()) {
                    do {

                        wo_startTime = checkWoTime.getString((checkWoTime
                                .getColumnIndex("starttime")));

                    } while (checkWoTime.moveToNext());
                }
                checkWoTime.close();
                if (wo_startTime.length() == 0) {
                    Calendar c = Calendar.getInstance();
                    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    final SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");

                    starttime = df.format(c.getTime());
                    statustime = df_1.format(c.getTime());
                    datestatus = dateformat.format(c.getTime());
                    myDbHelper.hdbdminsertstarttime(starttime, bdmid);
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "HD BDM EXECUTION",
                            statustime, bdmid, datestatus);
                }

                myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "START_BTN_CLICK", "1");
                CheckingIntentFinalActivity();
            }


    }

    /**
     * If the navigate flag for this HDBDM order contains "1", opens final upload with the sign and
     * offline tags; otherwise it opens barcode scanning. Either way this screen finishes.
     */
    private void CheckingIntentFinalActivity() {
        if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM").contains("1")) {
            Intent Bcoff = new Intent(
                    HD_BDMDetails.this,
                    HDBDMFinaluploadActivity.class);
            Bcoff.putExtra("RMBDMID", bdmid);
            Bcoff.putExtra("UPLOAD", "HELPDESK_EXECUTION");
            Bcoff.putExtra("StaffType", "HELPDESK_EXECUTION");
            Bcoff.putExtra("DIVISION", division);
            Bcoff.putExtra("USERID", userid);
            Bcoff.putExtra("USERNAME", username);
            Bcoff.putExtra("RMBDMNO",bdmno);
            Bcoff.putExtra("ASSETID", assetid);
            Bcoff.putExtra("TAGNO", tagno);

            Bcoff.putExtra("SIGNSAVE", sign);
            Bcoff.putExtra("OFFLINE", offline);
            Bcoff.putExtra("UPLOAD", "HELPDESK_EXECUTION");
            Bcoff.putExtra("StaffType", "HELPDESK_EXECUTION");
            startActivity(Bcoff);
            finish();
        } else {
            Intent barcode = new Intent(HD_BDMDetails.this, HD_BDMBarcodeActivity.class);
            barcode.putExtra("RMBDMID",bdmid);
            barcode.putExtra("RMBDMNO",bdmno);
            barcode.putExtra("ASSETID", assetid);
            barcode.putExtra("DIVISION", division);
            barcode.putExtra("USERID", userid);
            barcode.putExtra("USERNAME", username);

            startActivity(barcode);
            finish();
        }

    }


    /**
     * SOAP variant of the start: sends HDStartBDM only when no local start time exists, and
     * returns "" on success or an "Error_" message on failure.
     */
    private class StartBDM_online_in_background extends
			AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(HD_BDMDetails.this);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage("Please Wait ...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			String SOAP_ACTION = "";
			String METHOD_NAME = "";
			String NAMESPACE = "";
			String URL = "";
			SoapPrimitive result = null;
			String str_result = "";
			String wo_startTime = "";

			// The key read here selects the endpoint that URL1 returns for the SOAP call.
			check = myDbHelper.CheckURL();

			Cursor checkWoTime = myDbHelper.gethdbdm_wo_starttime(bdmid);
			if (checkWoTime.moveToFirst()) {
				do {
					wo_startTime = checkWoTime.getString((checkWoTime
							.getColumnIndex("starttime")));
				} while (checkWoTime.moveToNext());
			}
			checkWoTime.close();

			// With a start time already stored, no call is made and "" is returned, so
			// onPostExecute goes straight to doNext.
			if (wo_startTime.length() == 0) {
				URL = myDbHelper.URL1(check);
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "HDStartBDM";
				SOAP_ACTION = NAMESPACE + METHOD_NAME;
				// Create request
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// dotNet makes ksoap2 serialise the request the way .NET services expect.
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// This time is sent to the server only; doNext records the local start time
				// separately, a moment later.
				String starttime = df.format(c.getTime());

				request.addProperty("BDMID", bdmid);
				request.addProperty("StaffID", userid);
				request.addProperty("StartTime", starttime);

				try {
					// Envelope is posted to the server
					androidHttpTransport.call(SOAP_ACTION, envelope);
					// On success the method falls through to return "", whatever the response
					// text, so the caller treats any reply as done.
					result = (SoapPrimitive) envelope.getResponse();
					str_result = result.toString();

				} catch (SoapFault e) {
					// Each failure is prefixed "Error_", which onPostExecute looks for.
					return "Error_" + e.getMessage();
				} catch (XmlPullParserException e) {
					return "Error_" + e.getMessage();
				} catch (IOException e) {
					return "Error_" + e.getMessage();
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if ( mProgressDialog != null  && mProgressDialog.isShowing()) {
				 mProgressDialog.dismiss();
			}
			// "Error_" shows the message with a Contact Admin toast and stays on this screen; ""
			// continues to doNext.
			if (result.contains("Error_")) {
				Toast.makeText(HD_BDMDetails.this,
						"Contact Admin !!" + result, Toast.LENGTH_LONG).show();
			} else if (result.length() == 0) {
				doNext();
			}

		}

	}

	/**
	 * Empty on purpose: the hardware back key does nothing, and the back button is the only exit.
	 */
	@Override
	public void onBackPressed() {
	}

    /**
     * Builds the in-progress upload body: work-order ID, staff ID, the given time and type
     * WorkInProgress. It returns null on JSONException, which the caller handles by skipping the
     * post and calling doNext.
     */
    private JSONObject doStart_HDBDMWo_Online(String wo_time) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG, bdmid);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG, wo_time);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG, "WorkInProgress");
            Log.i("Update_inpro",bdmid);
            Log.i("Update_inpro",userid);
            Log.i("Update_inpro",wo_time);
            Log.i("Update_inpro",jsonObject.toString());
            return jsonObject;
        } catch (JSONException ex) {
            doDisplayToastMsg(ex.getMessage());
            return null;
        }
    }

    /**
     * Online start. In the background it refreshes the defect fields, records the first start time
     * and builds the JSON body; the main thread then posts it or moves on.
     */
    private class doStart_HDBDM_WO_online_in_background extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... wo_statustime) {
            String  wo_startTime = "";

            // check whether the current workorder is defect or asset
            Cursor checkDefect = myDbHelper.hdbdmisdefective(bdmid);
            if (checkDefect.moveToFirst()) {
                do {
                    isdefective = checkDefect.getString(checkDefect.getColumnIndex("IsDefective"));
                    assetids = checkDefect.getString(checkDefect.getColumnIndex("assetid"));
                } while (checkDefect.moveToNext());
            }
            checkDefect.close();
            Cursor checkWoTime = myDbHelper.gethdbdm_wo_starttime(bdmid);
            if (checkWoTime.moveToFirst()) {
                do {
                    wo_startTime = checkWoTime.getString((checkWoTime.getColumnIndex("starttime")));
                } while (checkWoTime.moveToNext());
            }
            checkWoTime.close();
            // Only on the first start is the time both saved locally and put in the upload body,
            // so the server and the database get the same string.
            if (wo_startTime.length() == 0) {
                Calendar c = Calendar.getInstance();
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");

                starttime = df.format(c.getTime());
                statustime = df_1.format(c.getTime());
                datestatus = dateformat.format(c.getTime());
                myDbHelper.hdbdminsertstarttime(starttime, bdmid);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "HD BDM EXECUTION", statustime, bdmid, datestatus);
                return doStart_HDBDMWo_Online(starttime);
            }
            // null means a start time already existed, or the body could not be built;
            // onPostExecute then calls doNext without any post.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Closes this task's dialog before doMakeVolleyJsonRequest opens its own through the
            // shared pDialog.
            dismissDialog();
            if (result != null) {
                doMakeVolleyJsonRequest(result.toString());
            } else {
               doNext();
            }
        }
    }

    private void doDisplayToastMsg(String msg) {
       Toast.makeText(HD_BDMDetails.this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Posts the JSON text to the standby service. The reply must be a JSON object; doNext runs
     * once for each key whose value is the string "OK". For example, {"Status":"OK"} continues
     * once, and a non-JSON reply only shows the parse message.
     */
    private void doMakeVolleyJsonRequest(final String url_param) {
        showDialog();
        String url = new ServiceURL(HD_BDMDetails.this)
                .PostHDBDMWoStandby_online_ServiceURL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException ex) {
                            doDisplayToastMsg(ex.getMessage());
                            return;
                        }
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            try {
                                // equals compares the raw value object, so only a string "OK"
                                // matches; a number, boolean or "ok" does not.
                                if (jsonObject.get(key).equals("OK")) {
                                    doNext();
                                }
                            } catch (JSONException ex) {
                                doDisplayToastMsg(ex.getMessage());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // On a network or HTTP failure the user stays here, with the order already marked
                // in progress and its start time saved locally.
                doDisplayToastMsg(error.getMessage());
            }
        }) {
                /**
                * Passing some request headers
                * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is the JSON text built by doStart_HDBDMWo_Online, or empty when
                    // that text is null.
                    return url_param == null ? null : url_param.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

        };
        // Goes on the app-wide Volley queue; Volley delivers both listeners on the main thread, so
        // they can touch views and start activities.
        MyVolleySingleton.getMyVolleySingletonInstance(HD_BDMDetails.this).addRequestQueue(stringRequest);
    }

    /**
     * Safe to call when no dialog was shown or it is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Creates a fresh non-cancelable spinner each call; pair every call with dismissDialog, or an
     * earlier dialog stays open unreferenced.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(HD_BDMDetails.this);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Please Wait ...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }



    //Configure Map
    class ConfigureMap extends AsyncTask<String, Integer, String> {
        /**
         * This dialog belongs to the task and hides the activity's pDialog inside the class, so
         * the two never interfere.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HD_BDMDetails.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpURLConnection conn = null;
            BufferedReader bReader = null;
            try {
                // arg0[0] is the location URL built in the navigation click; the connection waits
                // up to 30 s to connect and 15 s per read.
                URL url1 = new URL(arg0[0]);
                conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(30000 /* milliseconds */);
                conn.setDoOutput(false);
                conn.connect();

                bReader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String line;
                StringBuilder builder = new StringBuilder();

                while ((line = bReader.readLine()) != null) {
                    // Each line gets a trailing newline, which is why the "0" test in
                    // onPostExecute trims first. For example, "0\n" trims to "0".
                    builder.append(line + "\n");
                }

                bReader.close();

                return builder.toString();
            } catch (Exception e1) {
                Log.i("Error", String.valueOf(e1));
                // Any failure, including an HTTP error status that makes getInputStream throw,
                // becomes the single sentinel "Error".
                return "Error";
            } finally {
                if (bReader != null) {
                    try {
                        bReader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Three outcomes: "0" means no location is stored, "Error" means the fetch failed, and
            // anything else is parsed as JSON with a Location array.
            if (!result.trim().equalsIgnoreCase("0")&& !result.equals("Error")) {
                JSONObject d;
                try {
                    d = new JSONObject(result);
                    JSONArray result_array = d.getJSONArray("Location");
                    String slat = "";
                    String slong = "";
                    // When the array has several entries the last one's coordinates win; an empty
                    // array leaves both as "".
                    for (int i = 0; i < result_array.length(); i++) {

                        JSONObject json = result_array.getJSONObject(i);
                        slat = json.getString("Latitude");
                        slong = json.getString("Longitude");

                    }
                    // firstt is read only when slat is non-empty, so the empty case never calls
                    // charAt.
                    char firstt = 0;
                    if (!slat.isEmpty()) {
                        firstt = slat.charAt(0);
                    }
                    // The end point must be non-empty, not "null", and not start with '0' or 'N'.
                    // For example, "25.2" passes while "0" is refused with a toast.
                    if(!slat.isEmpty() && !slat.equals("null") &&
                            !Character.toString(firstt).equals("0")&&
                            !Character.toString(firstt).equals("N")) {
                        // The start point is the GPS reading taken at the click, as text.
                        String starlat = Double.toString(start_latitude);
                        String starlong = Double.toString(start_longitude);
                        Log.i("stlat",starlat);
                        Log.i("stlat",starlong);
                        Log.i("stlat",slat);
                        Log.i("stlat",slong);

                        // The map screen gets both points plus the work-order and user extras so
                        // it can return here; this screen finishes.
                        Intent intent = new Intent(HD_BDMDetails.this,
                                PPMMapNavgation.class);
                        intent.putExtra("Type", "HDBDM");
                        intent.putExtra("StartLatitude", starlat);
                        intent.putExtra("StartLongitude", starlong);
                        intent.putExtra("EndLatitude", slat);
                        intent.putExtra("EndLongitude", slong);
                        intent.putExtra("RMBDMID", bdmid);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("RMBDMNO", bdmno);
                        intent.putExtra("DIVISION",division );
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Toast.makeText(getApplicationContext(),
                                "Yet configure Latitude and longitude ",
                                Toast.LENGTH_SHORT).show();
                    }


                } catch (final JSONException e) {
                    Log.e("JASON", "Json parsing error: " + e.getMessage());
                    // The parse error is shown as a toast and the user stays on this screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else {
                // "0" and "Error" each get their own toast; no other result reaches this branch.
                if (result.trim().equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(),
                            "Yet configure Latitude and longitude in location",
                            Toast.LENGTH_SHORT).show();
                } else if (result.equals("Error")) {
                    Toast.makeText(getApplicationContext(),
                            "Check internet connection !!!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

//GPS

    private void buildAlertMessageNoGps() {
        // "Yes" opens the system location settings and "No" just closes the dialog. Navigation is
        // not retried automatically, so the user must tap again.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * True when the active network is connected or still connecting; false when there is no active
     * network or no ConnectivityManager.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
