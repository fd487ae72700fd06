/*
 * Runs the attend-picture step of a PPM work order, where the user attaches up to five photos to
 * the work order before moving on. onCreate reads the work order identifiers from the intent,
 * opens the local DBAdapter, wires the buttons, loads the stored PPM_ATTEND PictureCount rows for
 * ppmid into a horizontal thumbnail strip and shows an "n/5" counter. The picture button checks
 * the camera permission and the five-photo cap, then lets Common_Class open the gallery or camera;
 * onActivityResult hands the result back to Common_Class and rebuilds the strip and counter.
 * Tapping a thumbnail decodes its stored Base64 image in an AsyncTask and shows it in a dialog
 * that can delete the row. An overflow menu records standby time, uploading it or queuing it
 * locally, and fetches safety instructions with Volley; Next and Back move to the neighbouring
 * screens with the same identifiers.
 */
package com.ellaren.v3.ppm;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPMAttendPicture extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bundle keys used only by onSaveInstanceState and onRestoreInstanceState to carry the
     * identifiers and capture state across activity recreation.
     */
    private static String KEY_ID = "ppmid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable="storeFilenameinPicturecountTable";
    /**
     * Request code passed with the CAMERA permission request in requestCameraPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    BaseClass _baseClass;
    public Context context;
    /**
     * Work order identity values. doGetBundleValues fills them from the intent, and every screen
     * launched from here gets them back as extras. They start as empty strings, but an absent
     * intent key makes Bundle.getString return null.
     */
    String assetid = "", ppmid = "", tagno = "", barcode = "", division = "", userid = "", username = "", campic = "", storeFilenameinPicturecountTable = "", piccountStatus = "", camdir = "";
    Button bt_ppm_attend_back, btn_ppm_attend_next,bt_popupppm;
    ImageView imgView_ppm_attend_photo;
    TextView btn_ppm_attend_picture,tv_ppm_attended_picture_count;
    DBAdapter myDbHelper;
    ProgressDialog pDialog;
    NumberProgressBar ppm_attend_progress_bar;
    private Uri outputfile;
    String pic = "";
    /**
     * overcount holds the number of PPM_ATTEND PictureCount rows for ppmid. It is recomputed from
     * the database just before each capture attempt.
     */
    int piccount, overcount, configcount, putcount;
    String getcounts;
    RecyclerView recycler_ppm_attendpicture;
    String attend_image_base64 = "";
    /**
     * _id of the thumbnail the user last tapped. The item click listener sets it before starting
     * the decode task, and both the background query and the delete button read it.
     */
    String AutoIncrementID = "";
    Recycler_img_adapter recycler_imge_adapter;
    ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;
    int Photo_code = 100;
    /**
     * Backs the thumbnail adapter. doInitRecyclerViewData replaces the reference with a fresh list
     * from DBAdapter, so the click listener reads this field at click time instead of holding an
     * older list.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    /**
     * Written by doInBackground on a worker thread and read on the main thread by
     * doShowCaptureImageDialogBox. The read only happens after onPostExecute reports success.
     */
    ArrayList<Bitmap> bitmaps;
    String ccmpiccount, date, dates;
    /**
     * Created with this activity at field initialisation. It shows the toasts, opens the gallery
     * and camera, processes their results and uploads standby status.
     */
    Common_Class common_class = new Common_Class(this);
    String contractids,localityids;
    /**
     * Shared-preference key holding a standby start time. The standby confirmation button prefers
     * this value over the start time passed in from the menu.
     */
    public static final  String PPM_StandBy_Time="PPMStandyTime";
    SharedPreferences msharedPreferences;
    String sessionstarttime="",sessionendtime="",time="";
    int counts=0;
    /**
     * Runs after onCreate, so the restored identifiers replace the intent values only for actions
     * taken later. The list and counter were already loaded in onCreate using the intent's ppmid.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {


        ppmid = savedInstanceState.getString(KEY_ID);
        assetid = savedInstanceState.getString(KEY_ASSETID);
        tagno = savedInstanceState.getString(KEY_TAGNO);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        campic = savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the identifiers and capture state under the KEY_ constants so onRestoreInstanceState
     * can put them back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString(KEY_ID, ppmid);
        outState.putString(KEY_ASSETID, assetid);
        outState.putString(KEY_TAGNO, tagno);
        outState.putString(KEY_DIVISION, division);
        outState.putString(KEY_USERID, userid);
        outState.putString(KEY_USERNAME, username);
        outState.putString(KEY_CAMPIC, campic);
        outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        super.onSaveInstanceState(outState);
    }

    /**
     * The order matters here. Extras must be read first because later queries use ppmid. The
     * database must be open, and the views found, before the thumbnail list and counter are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmattend_picture);

         context = PPMAttendPicture.this;
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        //TO Get Values Through Intent
        doGetBundleValues();

        //Function To Prepare DataBase
        doPrepareDB();

        doInitViews();

        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindAttendedPictureCount();
    }

    /**
     * Counts the PictureCount rows of type PPM_ATTEND for ppmid and shows the count out of five,
     * so three rows display "3/5". Any exception is swallowed and the label keeps its previous
     * text.
     */
    private void doBindAttendedPictureCount() {
        try {
            String sel = "select * from PictureCount where Ids =  '" + ppmid + "' and  Type = 'PPM_ATTEND'";
            int count = myDbHelper.commonCount(sel);
            // The fixed denominator 5 matches the cap checked in common_class_take_picture.
            tv_ppm_attended_picture_count.setText(count + "/5");
        } catch (Exception ex) {
        }
    }

    /**
     * When the intent has no extras at all, every identifier keeps its empty-string default.
     */
    private void doGetBundleValues() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            assetid = extras.getString("ASSETID");
            ppmid = extras.getString("ID");
            tagno = extras.getString("TAGNO");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");

        }
    }

    /**
     * Opens the DBAdapter once for the activity. doInitRecyclerViewData calls open again before
     * each reload.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    private void doInitViews() {

        _baseClass = new BaseClass();

        bt_ppm_attend_back = (Button) findViewById(R.id.bt_ppm_attend_back);
        btn_ppm_attend_next = (Button) findViewById(R.id.btn_ppm_attend_next);
        btn_ppm_attend_picture = (TextView) findViewById(R.id.btn_ppm_attend_picture);
        imgView_ppm_attend_photo = (ImageView) findViewById(R.id.imgView_ppm_attend_photo);
        recycler_ppm_attendpicture = (RecyclerView) findViewById(R.id.recycler_ppm_attendpicture);
        tv_ppm_attended_picture_count = (TextView) findViewById(R.id.tv_ppm_attended_picture_count);

        // The stepper marks this screen as step 4 and is disabled, so it only displays progress.
        StepBarView stepbar = (StepBarView) findViewById(R.id.stepper_ppmattend);
        stepbar.setAllowTouchStepTo(4);
        stepbar.setReachedStep(4);
        stepbar.setEnabled(false);

        bt_popupppm = (Button) findViewById(R.id.bt_popupppm);
        // The popup menu is inflated once and reused each time the overflow button is tapped.
        final PopupMenu popupmenu_new = new PopupMenu(context,bt_popupppm);
        popupmenu_new.inflate(R.menu.overflow_menulist);
        bt_ppm_attend_back.setOnClickListener(this);
        btn_ppm_attend_next.setOnClickListener(this);
        btn_ppm_attend_picture.setOnClickListener(this);
        bt_popupppm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupmenu_new.show();

            }
        });


        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_standby:
                        // Reads the recorded standby start time for ppmid. The loop leaves the
                        // value from the last row. If no row exists, the previous field value,
                        // possibly empty, is kept.
                        Cursor cur=myDbHelper.standbystatusstarttime(ppmid);
                        if (cur.moveToFirst()){
                            do{
                                sessionstarttime=cur.getString(cur.getColumnIndex("starttime"));
                            }while (cur.moveToNext());
                        }
                        cur.close();
                        Calendar cals = Calendar.getInstance();
                        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        sessionendtime = sdfs.format(cals.getTime());

                        // If no start time is available, the start is set to the current time. For
                        // example, a tap at 10:15:00 with nothing recorded gives a start and an
                        // end of 10:15:00.
                        if(sessionstarttime.isEmpty()){
                            sessionstarttime=sessionendtime;
                        }

                        StandByAlertDialog(sessionstarttime,sessionendtime);
                        break;

                    case R.id.menu_safety_instructions:
                        ShowSafetyDetails();
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Shows a non-cancelable spinner. It shares the pDialog field with showDialog, so
     * dismissDialog closes whichever of the two was opened last.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Adapter and item list for the safety instructions dialog. The list is reused across fetches.
     */
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    ArrayList<SafetyList_HDCCM> safetyList_hdccms=new ArrayList<>();
    String SafetyData = "";
    /**
     * Sends a Volley GET built by ServiceURL from ppmid and "1". The response must be a JSON
     * object whose "VwHealthSafety_API" array items each carry "HealthSafetyName"; each item
     * becomes a SafetyList_HDCCM entry. An empty array shows a snackbar, a parse failure shows a
     * toast, and a network error only closes the spinner.
     */
    private void ShowSafetyDetails() {
        showDlg("Downloading please wait....");
        String URL = new ServiceURL(PPMAttendPicture.this).GetSafetyDetails(ppmid,"1");
        Log.i("SowSafety",URL);
        StringRequest stringRequest = new StringRequest(URL,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                try {
                    dismissDialog();

                    // Cleared before parsing so repeated menu taps do not pile up duplicate
                    // instructions.
                    safetyList_hdccms.clear();
                    JSONObject jObj = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = jObj.getJSONArray("VwHealthSafety_API");
                    int length = jsonArray.length();
                    if (length > 0) {
                        String[] stringArray = new String[length];
                        for (int i = 0; i < length; i++) {
                            JSONObject arrayObject = jsonArray.getJSONObject(i);
                            SafetyData = arrayObject.getString("HealthSafetyName");
                            SafetyList_HDCCM mC = new SafetyList_HDCCM();
                            mC.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(mC);
                            stringArray[i] = arrayObject.getString("HealthSafetyName");
                        }

                        SafetyData=SafetyData+SafetyData;
                        Log.i("SowSafety",SafetyData);
                        int spinnerCount = stringArray.length;
                        ShowSafetyAlert(SafetyData,safetyList_hdccms);
                    } else {
                        SnackbarManager.show(Snackbar.with(context).text("No safety instructions found,please try again ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                    }
                } catch (Exception c) {
                  dismissDialog();
                  common_class.ShowToast("Unable to load safety instructions,please try again");
                }
            }
        },new com.android.volley.Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error)
            {
                dismissDialog();
            }
        })
        {
            // Adds an Accept header asking the server for JSON.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

       // Queues the request on the shared Volley request queue. Volley delivers the listener
       // callbacks on the main thread, which is why they can touch dialogs directly.
       MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    /**
     * Shows a dialog listing the fetched instructions. The dialog is displayed before the list is
     * bound. With an empty list it shows a toast and the dialog stays open with nothing in it.
     */
    private void ShowSafetyAlert(String safetyData,ArrayList<SafetyList_HDCCM> safety) {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_alertsafety);
        TextView title=(TextView)d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText(" Safety Instructions ");
        d.show();


        RecyclerView rc_safetylist=(RecyclerView)d.findViewById(R.id.rc_safetylist);
        ImageView btn_cancel_dialog=(ImageView)d.findViewById(R.id.btn_cancel_dialog);
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        if(safety.size() > 0 ){
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safety,PPMAttendPicture.this);
            rc_safetylist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rc_safetylist.setItemAnimator(new DefaultItemAnimator() );
            rc_safetylist.setAdapter(safetyAdapter_hdccm);
        }else {
            Toast.makeText(context,"No safety instructions found,please try again",Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Asks the user to confirm standby. The end time is taken when Yes is pressed, not when the
     * menu was opened. menuStartTime is used only when the PPM_StandBy_Time preference is empty.
     */
    private void StandByAlertDialog(final String menuStartTime,final String time1) {

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customdialog);

        TextView title=(TextView)d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Standby");

        TextView title_message = (TextView) d.findViewById(R.id.title);
        title_message.setTextColor(getResources().getColor(R.color.counter_text_bg));
        title_message.setText(R.string.standby_initimation);
        d.show();

        Button btnyes = (Button) d.findViewById(R.id.dialogButtonOK);
        Button btnno = (Button) d.findViewById(R.id.dialogButtonCancel);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConnectivityManager connMgrs = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connMgrs != null) {
                    networkInfo = connMgrs.getActiveNetworkInfo();
                }
                if (networkInfo != null)
                networkInfo.isConnected();

                Calendar cals = Calendar.getInstance();
                SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endtime =   sdfs.format(cals.getTime());
                // The start time comes from shared preferences under PPM_StandBy_Time. An empty
                // preference falls back to the start time passed in from the menu.
                String startTime=msharedPreferences.getString(PPM_StandBy_Time,"") ;

                if(startTime.isEmpty()){
                    startTime=menuStartTime;
                }



                // Online, the standby is uploaded through common_class, which does the same once accepted.
                // Offline, it is queued locally and the app moves to TesttabActivity, finishing
                // this screen.
                if (CheckInternet()){
                    d.cancel();
                    common_class.UploadStandbyStatus_PPM("PPM", ppmid, startTime, endtime, userid, username, division);

                }else {
                    d.cancel();
                    // Offline path. The next sequence value is the current standbystatus row count
                    // plus one, so two stored rows give "3". A standbystatus row and a PPM standby
                    // count row holding the start and end times are then written locally.
                    String ids=ppmid;
                    myDbHelper.getstatus_new(ppmid );
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = sdf.format(cal.getTime());

                    String selectstandbyquery = "select * from standbystatus";
                    counts = myDbHelper.commonCount(selectstandbyquery);
                    String moductesttabcountdata=String.valueOf(counts+1);
                    myDbHelper.insertstandbystatus(ids,endtime,moductesttabcountdata);
                    myDbHelper.InsertPPMStandbyCount(userid,"PPM",ids,startTime,endtime);

                    // Moves to TesttabActivity with ID, DIVISION, USERID and USERNAME only.
                    // ASSETID and TAGNO are not forwarded on this route.
                    Intent storetovariable=new Intent(context,TesttabActivity.class);
                    storetovariable.putExtra("ID",ppmid);
                    storetovariable.putExtra("DIVISION",division);
                    storetovariable.putExtra("USERID",userid);
                    storetovariable.putExtra("USERNAME",username);
                    startActivity(storetovariable);
                    finish();

                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                }

            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.cancel();


            }
        });

    }

    /**
     * Returns true when the active network is connected or connecting. A missing
     * ConnectivityManager or no active network gives false, which sends the standby to the offline
     * branch.
     */
    public boolean CheckInternet() {

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null)

            networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }
    /**
     * Dispatches the three buttons registered in doInitViews. The overflow button has its own
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_ppm_attend_back:
                doMoveBackward();
                break;
            case R.id.btn_ppm_attend_next:
                doMoveforward();
                break;

            case R.id.btn_ppm_attend_picture:
                common_class_take_picture();
                break;
        }
    }

    /**
     * If the camera permission is missing, this only requests it, and the user must tap the button
     * again once it is granted. With permission, five or more stored PPM_ATTEND rows block the
     * capture; four rows still open the dialog, allowing a fifth picture. Any exception's text is
     * shown as a toast.
     */
    private void common_class_take_picture() {
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
            String sql = "SELECT * from PictureCount where Type='PPM_ATTEND' and  Ids='" + ppmid + "'";
            overcount = myDbHelper.commonCount(sql);

            if (overcount >= 5) {
                common_class.ShowToast("Picture count exceed..!");
            } else {
                ShowImageCaptureDialog();
            }
        }
        } catch (Exception ex) {
            common_class.ShowToast(ex.toString());
        }
    }

    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Offers a choice of source. checkyes opens the gallery and checkno opens the camera through
     * Common_Class, and either result comes back through onActivityResult. The third button just
     * closes the dialog.
     */
    private void ShowImageCaptureDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_alertwindow_image);
        TextView title = (TextView) d.findViewById(R.id.tv_confirmation);
        title.setTextSize(18);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Select");
        TextView title_message = (TextView) d.findViewById(R.id.titleofback);
        title_message.setTextSize(16);
        title_message.setTextColor(getResources().getColor(R.color.textView_bg));
        title_message.setText("Capture or Attach image.");

        //Initializing parameters for Animation
        Window window = d.getWindow();
        // getWindow can return null, so the slide animation is applied only when a window exists.
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.
                    DialogAnimation;
        }
        d.show();

        Button checkyes = (Button) d.findViewById(R.id.checkyes);
        Button checkno = (Button) d.findViewById(R.id.checkno);
        Button bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);

        checkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                common_class.ImportPictureGallery();

            }
        });
        checkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                common_class.TakePicture();

            }
        });

        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.cancel();


            }
        });
    }


    /**
     * ATTEND_PICTURE is set to 4 only when at least one picture is stored, while NEXT_BTN_CLICK is
     * always set to 4, so the user can move on with no pictures. A navigate check of "0" opens the
     * checkpoint screen; any other value opens the final upload screen with UPLOAD and StaffType
     * set to "1".
     */
    private void doMoveforward() {
        String query = "select * from  PictureCount where Type = 'PPM_ATTEND' and Ids = '"+ppmid+"' ";
        int count = myDbHelper.commonCount(query);
        if(count >0){
            myDbHelper.UPDATE_WORKORDER_STAT(ppmid,"PPM","ATTEND_PICTURE","4");
        }

        myDbHelper.UPDATE_WORKORDER_STAT(ppmid,"PPM","NEXT_BTN_CLICK","4");


        if (myDbHelper.DoCheckWorkorderNavigateChecking(ppmid,"PPM").equals("0")){
            Intent intent = new Intent(PPMAttendPicture.this, PPM_CheckpointActivity.class);
            intent.putExtra("ID", ppmid);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("TAGNO", tagno);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }else{
            Intent all_complete=new Intent(PPMAttendPicture.this, FinaluploadActivity_II.class);
            all_complete.putExtra("ID",ppmid);
            all_complete.putExtra("ASSETID",assetid);
            all_complete.putExtra("TAGNO", tagno);
            all_complete.putExtra("DIVISION", division);
            all_complete.putExtra("USERID", userid);
            all_complete.putExtra("USERNAME", username);
            all_complete.putExtra("UPLOAD","1");
            all_complete.putExtra("StaffType","1");
            startActivity(all_complete);
            finish();
        }

    }

    /**
     * Returns to the barcode screen with the same six identifiers. finish removes this screen, so
     * it is not left beneath the barcode screen.
     */
    private void doMoveBackward() {
        Intent intent = new Intent(PPMAttendPicture.this, PPMBarcodeActivity.class);

        intent.putExtra("ID", ppmid);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("TAGNO", tagno);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        startActivity(intent);
        finish();

    }

    private void call_Take_Picture() {
        try {

            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {

                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    getcounts = "3";
                    putcount = Integer.parseInt(getcounts);

                } else {
                    myDbHelper.Numberworkorderpic("1");

                }


                String sql = "SELECT * from PictureCount where Type='PPM_ATTEND' and  Ids='" + ppmid + "'";
                overcount = myDbHelper.commonCount(sql);

                if (overcount > 0) {

                    Cursor cur = myDbHelper.validatepicturecount(ppmid, "PPM_ATTEND");

                    if (cur.moveToFirst()) {
                        do {
                            pic = cur.getString(cur.getColumnIndex("Piccount"));

                        } while (cur.moveToNext());
                    }
                    cur.close();

                    piccount = overcount;

                    if (piccount >= putcount) {

                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();

                    } else {
                        piccountStatus = "InsertPictureCount";

                        Cursor cur1 = myDbHelper.validatepicturecount(ppmid, "PPM_ATTEND");

                        if (cur1.moveToFirst()) {
                            do {
                                ccmpiccount = cur1.getString(cur1.getColumnIndex("Piccount"));

                            } while (cur1.moveToNext());
                        }
                        cur1.close();
                        camdir = _baseClass.getPath("ONLINE");
                        String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                        campic = camdir + date + "I" + ppmid + "IPPMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
                        File imgFile = new File(campic);

                        try {
                            imgFile.createNewFile();
                            outputfile = Uri.fromFile(imgFile);
                            Intent Itent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(Itent, Photo_code);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {

                    piccountStatus = "InsertPictureCount";

                    camdir = _baseClass.getPath("ONLINE");
                    String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                    campic = camdir + date + "I" + ppmid + "IPPMATTEND_1.jpg";
                    storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMATTEND_1.jpg";
                    File imgFile = new File(campic);
                    try {
                        imgFile.createNewFile();
                        outputfile = Uri.fromFile(imgFile);
                        Intent Itent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(Itent, Photo_code);
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {

                    Cursor cur = myDbHelper.getcountfromlocal();
                    if (cur.moveToFirst()) {
                        do {
                            getcounts = cur.getString(cur.getColumnIndex("count"));

                        } while (cur.moveToNext());
                    }
                    cur.close();

                    putcount = Integer.parseInt(getcounts);

                } else {

                    myDbHelper.Numberworkorderpic("1");
                }

                String sql = "SELECT * from PictureCount where Type='PPM_ATTEND' and  Ids='" + ppmid + "'";
                overcount = myDbHelper.commonCount(sql);

                if (overcount > 0) {

                    Cursor cur = myDbHelper.validatepicturecount(ppmid, "PPM_ATTEND");

                    if (cur.moveToFirst()) {
                        do {
                            pic = cur.getString(cur.getColumnIndex("Piccount"));

                        } while (cur.moveToNext());
                    }
                    cur.close();

                    piccount = overcount;

                    if (piccount >= putcount) {

                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();

                    } else {
                        piccountStatus = "UpdatePictureCount";

                        Cursor cur1 = myDbHelper.validatepicturecount(ppmid, "PPM_ATTEND");

                        if (cur1.moveToFirst()) {
                            do {
                                ccmpiccount = cur1.getString(cur1.getColumnIndex("Piccount"));

                            } while (cur1.moveToNext());
                        }
                        cur1.close();
                        camdir = _baseClass.getPath("OFFLINE");
                        String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                        campic = camdir + date + "I" + ppmid + "IPPMATTEND_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMATTEND__" + String.valueOf(overcount + 1) + ".jpg";
                        File imgFile = new File(campic);

                        try {
                            imgFile.createNewFile();
                            outputfile = Uri.fromFile(imgFile);
                            Intent Itent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(Itent, Photo_code);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {

                    piccountStatus = "InsertPictureCount";

                    camdir = _baseClass.getPath("OFFLINE");
                    String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                    campic = camdir + date + "I" + ppmid + "IPPMATTEND_1.jpg";
                    storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMATTEND_1.jpg";
                    File imgFile = new File(campic);
                    try {
                        imgFile.createNewFile();
                        outputfile = Uri.fromFile(imgFile);
                        Intent Itent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(Itent, Photo_code);
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Every result, whatever its request code, goes to Common_Class tagged PPM_ATTEND, ppmid and
     * "Attend", and then the strip, its click listener and the counter are rebuilt. If processing
     * throws, the image named by the IMAGEFILENAME and WOID preferences is passed to
     * Delete_unsupport_image and an alert is shown; its OK button reloads the same views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            common_class.OnActivityResult(requestCode, resultCode, data, "PPM_ATTEND", ppmid, "Attend");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        } catch (Exception e) {
            String imagename = msharedPreferences.getString("IMAGEFILENAME", "");
            String wd_id = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(imagename, wd_id);

            AlertDialog.Builder builder = new AlertDialog.Builder(PPMAttendPicture.this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Runs the same count query and "n/5" label as doBindAttendedPictureCount. The reload paths
     * after a result or an error call this one.
     */
    private void doBindArrivedonSitePictureCount() {
        try {
            String sel = "select * from PictureCount where Ids =  '" + ppmid + "' and  Type = 'PPM_ATTEND'";
            int count = myDbHelper.commonCount(sel);
            tv_ppm_attended_picture_count.setText(count + "/5");
        } catch (Exception ex) {
        }
    }
    private void DoStepProgress() {
        int currentStepForStepProg = 4;
        int CalculationPPMAttend = (int) givePercentage(currentStepForStepProg, 9);
        ppm_attend_progress_bar.setProgress(CalculationPPMAttend);
    }

    private float givePercentage(int currentStepForStepProg, int totNoOfSteps) {
        return (currentStepForStepProg * 100.0f) / totNoOfSteps;
    }

    /**
     * Runs on the AsyncTask worker thread. It loads the rows matching ppmid, PPM_ATTEND and
     * AutoIncrementID, keeps only the last row's Base64 text, and decodes it into one bitmap. Any
     * exception returns the empty list, which the task reports as "Failure".
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {

        ArrayList<Bitmap> captureImage = new ArrayList<>();

        try {

            ArrayList<ServerConfigInfo> BaseToImageviewArrivedOnSite = new ArrayList<>();
            BaseToImageviewArrivedOnSite = myDbHelper.BaseToImageView_ArriveOnSite_New(ppmid, "PPM_ATTEND", AutoIncrementID);
            for (int m = 0; m < BaseToImageviewArrivedOnSite.size(); m++) {
                attend_image_base64 = BaseToImageviewArrivedOnSite.get(m).getHDCCMArriveOnSite();

            }

            byte[] decodedString = Base64.decode(attend_image_base64, Base64.DEFAULT);
            Bitmap decodedArriveOnSite = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            captureImage.add(decodedArriveOnSite);

            return captureImage;

        } catch (Exception e) {
        }
        return captureImage;
    }
    /**
     * Spinner shown while a tapped thumbnail is decoded in the background.
     */
    private void showDialog() {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Checks for null and for a showing dialog, so the success and error callbacks can both call
     * it even when no spinner is open.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Reopens the database, replaces the list with the PictureCount images for ppmid and
     * PPM_ATTEND, and installs a new horizontal adapter. Both branches build the same adapter, so
     * an empty result just shows an empty strip. On an exception it deletes the image named in
     * preferences and shows an alert whose OK button calls this method again.
     */
    private  void doInitRecyclerViewData() {
        try {
            // Clears the old list that the previous adapter still references, before the field is
            // pointed at the new query result.
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(ppmid, "PPM_ATTEND");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recycler_ppm_attendpicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_ppm_attendpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_ppm_attendpicture.setAdapter(recycler_imge_adapter);

            } else {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recycler_ppm_attendpicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_ppm_attendpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_ppm_attendpicture.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
            String imagename = msharedPreferences.getString("IMAGEFILENAME", "");
            String wd_id = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(imagename, wd_id);

            AlertDialog.Builder builder = new AlertDialog.Builder(PPMAttendPicture.this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Must run after every doInitRecyclerViewData, because each reload creates a new adapter with
     * no listener. The null check covers a reload that failed before any adapter was assigned.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }

        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Looks up the row id by position in the current list, then decodes the image off
                // the main thread.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new doDecodeBaseImg_Background().execute();

            }
        });
    }


    /**
     * Shows the first decoded bitmap full size. Delete removes the PictureCount row with that _id,
     * then rebuilds the strip and its listener and refreshes the counter. This lowers the stored
     * count, which frees a slot under the five-picture cap.
     */
    private void doShowCaptureImageDialogBox(String autoincrement) {
        try {
            final String autoincre = autoincrement;
            final Dialog dialog_show = new Dialog(this);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.
                        DialogAnimation;
            }
            dialog_show.show();

            btn_dialog_recycle_cancel = (ImageView)
                    dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView)
                    dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView)
                    dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);

            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));

            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_show.dismiss();
                }
            });
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // autoincre is the id that was tapped when the dialog opened, so a later tap
                    // on another thumbnail does not change which row this button deletes.
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + autoincre + "' ");
                    dialog_show.dismiss();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindAttendedPictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * onPreExecute shows the loading spinner on the main thread and doInBackground decodes the
     * image into bitmaps. onPostExecute closes the spinner, then opens the viewer on "Success" or
     * shows a toast on "Failure".
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                return "Success";
            } else {
                return "Failure";
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            dismissDialog();
            if (string.equalsIgnoreCase("Success")) {
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }
    }
    /**
     * super is not called, so the system back key does nothing here. The user leaves this screen
     * through the Back or Next buttons or the standby flow.
     */
    @Override
    public void onBackPressed() {

    }



}
