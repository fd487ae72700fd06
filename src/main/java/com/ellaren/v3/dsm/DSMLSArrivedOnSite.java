/*
 * Runs the arrived-on-site step of a DSMLS work order. It reads the work-order identifiers from
 * the launching intent and shows the pictures stored under type DSMLS_ARRIVE for that
 * dsmcreationid, up to five. The user can add a picture by camera or gallery, view or delete one,
 * and pick an arrival status. Every picture query is keyed by dsmcreationid. A tapped row's id
 * reaches the background decode task through AutoIncrementID. After a picture arrives or is
 * deleted, the same three calls rebuild the list, reattach the tap listener and redraw the count.
 * Next records status flags and moves to either the barcode screen or the final upload screen.
 */
package com.ellaren.v3.dsm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;

/**
 * Implements View.OnClickListener so the take-picture, Next and Back views registered in
 * On_Load_Activity all arrive in the single onClick switch.
 */
public class DSMLSArrivedOnSite extends AppCompatActivity implements View.OnClickListener {

    Button btn_dsmls_arrivd_at_site_next, bt_dsmls_arrived_at_site_back;
    TextView btn_dsmls_arrived_take_picture, tv_dsmls_arrived_on_site_picture_count;
    Spinner spn_arrived_at_site_spinner;
    ImageView imgView_dsmls_take_photo;
    SharedPreferences msharedPreferences;
    String[] columns = new String[]{"ArrivalStatID", "ArrivalStatName"};
    int[] to = new int[]{android.R.id.text1, android.R.id.text2};
    /**
     * Built during field initialisation, before onCreate runs. GetArrivedSpinnner and
     * doInitRecyclerViewData call open() on it before their queries.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    ProgressDialog pDialog;
    String ppmid = "", division, username, userid, tagno, campic, piccountStatus, dsmcreationid;
    /**
     * The KEY_ strings are the Bundle keys shared by onSaveInstanceState and
     * onRestoreInstanceState. A value survives recreation only when both methods use the same key.
     */
    private static String KEY_DSMCREATIONID = "dsmcreationid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    BaseClass _baseClass;
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    /**
     * Filled from the ArrivalStatName column when a spinner item is chosen. It stays empty until
     * the first selection returns a row.
     */
    String get_arrival_id = "";
    String ccmpiccount;
    private static String KEY_CAMPIC = "campic";
    int Photo_code = 100;
    int GalleryCode = 101;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must agree on 200.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    String camdir;
    int piccount;
    int putcount, overcount, configcount;

    String getcounts, pic;
    ArrayList<Bitmap> bitmaps;
    /**
     * Set when a picture row is tapped. The background decode reads it to fetch that row, and it
     * is handed to the viewer dialog as the row to delete.
     */
    String arrived_image_base64, AutoIncrementID;
    RecyclerView recycler_dsmls_arrived_at_site;
    Recycler_img_adapter recycler_imge_adapter;
    String storeFilenameinPicturecountTable;
    /**
     * Replaced by doInitRecyclerViewData with the list returned from the database. The same list
     * object is given to the adapter, so the position reported by a tap indexes the row that was
     * shown.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
    Common_Class common_class = new Common_Class(this);

    ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;

    private Uri outputfile;

    //GPS
    private GoogleApiClient googleApiClient;
    GPSTracker gps;
    protected final static int REQUEST_CHECK_SETTINGS = 0x1;
    double latitude;
    double longitude;

    String dailysubid = "", assetid, frequencyname;

    /**
     * Android calls this after onStart, so onCreate has already run its queries with the intent
     * extras. The restored values only affect later actions such as Next, Back and picture
     * capture. dailysubid, frequencyname and buildingname are not in the bundle; they are read
     * from the intent again in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        dsmcreationid = savedInstanceState.getString(KEY_DSMCREATIONID);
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
     * Saves the identifiers needed to keep working on the same work order after the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        outstate.putString(KEY_DSMCREATIONID, dsmcreationid);
        outstate.putString(KEY_ASSETID, assetid);
        outstate.putString(KEY_TAGNO, tagno);
        outstate.putString(KEY_DIVISION, division);
        outstate.putString(KEY_USERID, userid);
        outstate.putString(KEY_USERNAME, username);
        outstate.putString(KEY_CAMPIC, campic);
        outstate.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        outstate.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        super.onSaveInstanceState(outstate);
    }

    NumberProgressBar ppm_arrived_at_site_progress_bar;
    String dates, timein1;
    String buildingname = "";
    /**
     * The order matters. The recycler adapter must exist before RecyclerImageOnItemClick, which
     * returns early on a null adapter. The intent extras must be loaded first, because every later
     * query uses dsmcreationid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmlsarrived_on_site);

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(DSMLSArrivedOnSite.this);

        On_Load_Activity();
        doConnectGoogleAPI();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindArrivedonSitePictureCount();
        GetArrivedSpinnner();
    }

    /**
     * The listener belongs to the adapter, and doInitRecyclerViewData makes a new adapter on each
     * call. So this must run after every rebuild, or taps on the new list do nothing.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }

        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The database row id is copied from the model at the tapped position into the
                // field before the task starts, because the task takes no parameters.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new doDecodeBaseImg_Background().execute();

            }
        });
    }

    /**
     * Builds a client with only LocationServices.API and connects it. onDestroy disconnects the
     * same instance.
     */
    private void doConnectGoogleAPI() {
        googleApiClient = getAPIClientInstance();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }

    }

    private GoogleApiClient getAPIClientInstance() {

        GoogleApiClient mApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        return mApiClient;

    }

    /**
     * Reads the extras and binds the views. If the activity was started without extras,
     * getExtras() returns null and the first getString throws. The catch shows the exception as a
     * toast, and the remaining views stay unbound.
     */
    private void On_Load_Activity() {

        try {
            _baseClass = new BaseClass();
            Bundle ppmextras = getIntent().getExtras();

            dailysubid = ppmextras.getString("DAILYSUBID");
            assetid = ppmextras.getString("ASSETID");
            frequencyname = ppmextras.getString("FREQUENCYNAME");

            userid = ppmextras.getString("USERID");
            username = ppmextras.getString("USERNAME");
            division = ppmextras.getString("DIVISION");
            tagno = ppmextras.getString("TAGNO");
            dsmcreationid = ppmextras.getString("DSMCREATIONID");
            barcodeno = ppmextras.getString("BARCODENO");
            buildingname = ppmextras.getString("BUILDINGNAME");

            btn_dsmls_arrived_take_picture = (TextView) findViewById(R.id.btn_dsmls_arrived_take_picture);
            btn_dsmls_arrivd_at_site_next = (Button) findViewById(R.id.btn_dsmls_arrivd_at_site_next);
            spn_arrived_at_site_spinner = (Spinner) findViewById(R.id.spn_arrived_at_site_spinner);
            imgView_dsmls_take_photo = (ImageView) findViewById(R.id.imgView_dsmls_take_photo);

            // The step bar marks step 1 as reached and allows touch only up to step 1. It is then
            // disabled, so tapping it cannot change the step.
            StepBarView StepperIndicatordsmls = (StepBarView) findViewById(R.id.stepper_dsmls_arrived);
            StepperIndicatordsmls.setAllowTouchStepTo(1);
            StepperIndicatordsmls.setReachedStep(1);
            StepperIndicatordsmls.setEnabled(false);


            bt_dsmls_arrived_at_site_back = (Button) findViewById(R.id.bt_dsmls_arrived_at_site_back);
            recycler_dsmls_arrived_at_site = (RecyclerView) findViewById(R.id.recycler_dsmls_arrived_at_site);
            tv_dsmls_arrived_on_site_picture_count = (TextView) findViewById(R.id.tv_dsmls_arrived_on_site_picture_count);

            btn_dsmls_arrived_take_picture.setOnClickListener(this);
            btn_dsmls_arrivd_at_site_next.setOnClickListener(this);
            bt_dsmls_arrived_at_site_back.setOnClickListener(this);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Check_And_Insert_ArrivalStat runs before getArrived_Group, so the status names are in place
     * before the spinner is filled. Any exception here is swallowed, which leaves the spinner
     * without an adapter.
     */
    private void GetArrivedSpinnner() {

        try {
            myDbHelper.open();
            myDbHelper.Check_And_Insert_ArrivalStat();

            String[] from = myDbHelper.getArrived_Group();
            ArrayAdapter<String> emp_name_adpter = new ArrayAdapter<String>(DSMLSArrivedOnSite.this, android.R.layout.simple_spinner_item, from);
            emp_name_adpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_arrived_at_site_spinner.setAdapter(emp_name_adpter);
            // Android also calls onItemSelected for the initial selection once the adapter is set.
            // So with a non-empty list, the SELECT_ARRIVED flag is written as soon as the screen
            // appears, not only on a user choice.
            spn_arrived_at_site_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String btnstatus = spn_arrived_at_site_spinner.getSelectedItem().toString();

                    // The flag is written on every selection with the same value "1", so repeated
                    // selections leave it unchanged.
                    myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid,"DSMLS","SELECT_ARRIVED","1");

                    try {
                        myDbHelper.open();

                        // Looks up the row matching the chosen display text and keeps the
                        // ArrivalStatName of the first match. When no row matches, get_arrival_id
                        // keeps its previous value. The cursor is closed either way.
                        Cursor cur = myDbHelper.getArrived_GroupID(btnstatus);

                        if (cur.moveToFirst()) {
                            get_arrival_id = cur.getString(cur.getColumnIndex("ArrivalStatName"));
                            Log.i("ARRVIED_ID", get_arrival_id);
                        }
                        cur.close();
                    } catch (SQLException mSQLException) {

                        Toast.makeText(getApplicationContext(), " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the stored count for this work order against the fixed limit, for example 3 rows gives
     * "3/5". The 5 matches the cap enforced in common_class_take_picture. Failures leave the label
     * unchanged.
     */
    private void doBindArrivedonSitePictureCount() {

        try {
            String count = "select * from " + "PictureCount where Ids =  '" + dsmcreationid + "' and  Type = 'DSMLS_ARRIVE'";

            int countval = myDbHelper.commonCount(count);
            tv_dsmls_arrived_on_site_picture_count.setText(countval + "/5");
        } catch (Exception e) {

        }

    }

    /**
     * Both branches build the same horizontal adapter. An empty list still gets a fresh adapter,
     * so the last picture's row disappears after it is deleted. On an exception, the image
     * recorded in shared preferences is deleted and a dialog offers a retry.
     */
    private void doInitRecyclerViewData() {

        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(dsmcreationid, "DSMLS_ARRIVE");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recycler_dsmls_arrived_at_site.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmls_arrived_at_site.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmls_arrived_at_site.setAdapter(recycler_imge_adapter);

            } else {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recycler_dsmls_arrived_at_site.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmls_arrived_at_site.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmls_arrived_at_site.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
            // IMAGEFILENAME and WOID are read with empty defaults. They identify the most recently
            // attached image, which is removed so the failing picture no longer breaks the list.
            String image = msharedPreferences.getString("IMAGEFILENAME", "");
            String ids = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(image, ids);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!").
                    setCancelable(false).
                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // OK runs the same three refresh steps as after a capture. If the
                            // rebuild fails again, this catch block shows the dialog again.
                            doInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            doBindArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    String barcodeno = "";

    /**
     * Dispatches by view id to capture, Next or Back. Other ids fall through the switch with no
     * action.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_dsmls_arrived_take_picture:
                common_class_take_picture();
                break;

            case R.id.btn_dsmls_arrivd_at_site_next:
                Condition_check_for_move_to_next();
                break;

            case R.id.bt_dsmls_arrived_at_site_back:
                doMove_DSMLS_TAB();
                break;

        }
    }

    /**
     * Permission comes first. Without CAMERA, the request is made and the capture is retried from
     * onRequestPermissionsResult. With it, the DSMLS_ARRIVE rows for this work order are counted.
     * At 4 the capture dialog opens, adding the fifth picture. At 5 or more only the "exceed"
     * toast appears.
     */
    private void common_class_take_picture() {

        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                String count = "select * from " + " PictureCount where Type = 'DSMLS_ARRIVE' and Ids = '" + dsmcreationid + "' ";
                int cou = myDbHelper.commonCount(count);

                if (cou >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception e) {
            common_class.ShowToast(e.toString());
        }
    }

    /**
     * Sends only division, userid and username to the tab screen, then finishes so this screen is
     * removed from the back stack.
     */
    private void doMove_DSMLS_TAB() {

        Intent in = new Intent(DSMLSArrivedOnSite.this, DSMLSTabMainActivity.class);
        in.putExtra("DIVISION", division);
        in.putExtra("USERID", userid);
        in.putExtra("USERNAME", username);
        startActivity(in);
        finish();
    }

    /**
     * Runs for every request code and hands the result to Common_Class.OnActivityResult, tagged
     * DSMLS_ARRIVE, the work-order id and the label "LS-Arrived". The list, listener and count are
     * then refreshed. On an exception, the image recorded in preferences is deleted and a toast
     * explains why.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            Common_Class.OnActivityResult(requestCode, resultCode, data, "DSMLS_ARRIVE", dsmcreationid, "LS-Arrived");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        } catch (Exception e) {
            String image = msharedPreferences.getString("IMAGEFILENAME", "");
            String ids = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(image, ids);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
    }

    /**
     * ARRIVED_PICTURE is written only when at least one picture exists, but NEXT_BTN_CLICK is
     * always written. So Next also works with zero pictures. A navigation result of "0" opens the
     * barcode screen; any other value opens the final upload screen. A null result would throw at
     * equals, and the catch turns it into a toast that leaves the user here.
     */
    private void Condition_check_for_move_to_next() {
        try {

            String count = "select * from " + " PictureCount where Type = 'DSMLS_ARRIVE' and Ids = '" + dsmcreationid + "' ";
            int cou = myDbHelper.commonCount(count);

            if (cou > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMLS", "ARRIVED_PICTURE", "1");
            }
            myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMLS", "NEXT_BTN_CLICK", "1");
            String NavigationType = myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationid, "DSMLS");

            Log.i("NavigationType", NavigationType + "Empty");
            if (NavigationType.equals("0")) {
                Log.i("NavigationType", String.valueOf(NavigationType));
                Intent in = new Intent(DSMLSArrivedOnSite.this, DSMLSBarcode.class);
                in.putExtra("ASSETID", assetid);
                in.putExtra("DAILYSUBID", dailysubid);
                in.putExtra("FREQUENCYNAME", frequencyname);
                in.putExtra("USERID", userid);
                in.putExtra("DIVISION", division);
                in.putExtra("USERNAME", username);
                in.putExtra("TAGNO", tagno);
                in.putExtra("DSMCREATIONID", dsmcreationid);
                in.putExtra("BUILDINGNAME",buildingname);
                startActivity(in);
                finish();
            } else {
                Log.i("NavigationType_noeq", String.valueOf(NavigationType));
                Intent in = new Intent(DSMLSArrivedOnSite.this, DSMLSFinaluploadActivity.class);
                in.putExtra("ASSETID", assetid);
                in.putExtra("DAILYSUBID", dailysubid);
                in.putExtra("FREQUENCYNAME", frequencyname);
                in.putExtra("USERID", userid);
                in.putExtra("DIVISION", division);
                in.putExtra("USERNAME", username);
                in.putExtra("TAGNO", tagno);
                in.putExtra("DSMCREATIONID", dsmcreationid);
                in.putExtra("BUILDINGNAME",buildingname);
                // UPLOAD and StaffType are only passed on the upload route, and both carry
                // "DSMLS".
                in.putExtra("UPLOAD", "DSMLS");
                in.putExtra("StaffType", "DSMLS");
                startActivity(in);
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The progress dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(DSMLSArrivedOnSite.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Checks for null and for a showing dialog, so it can run even when showDialog never did.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();

        }
    }
    private void doDisplayToastMsg(String message) {
        Toast.makeText(DSMLSArrivedOnSite.this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Returns false when there is no connectivity service or no active network. It returns true
     * while a connection is still being set up.
     */
    public boolean CheckInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr != null ? conMgr.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }


    /**
     * onPreExecute shows the progress dialog on the UI thread. doInBackground fills the shared
     * bitmaps field off the UI thread. onPostExecute dismisses the dialog and opens the viewer for
     * AutoIncrementID, or shows a toast.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // The result is "Success" whenever the decode helper returned at least one entry, and
            // "Failure" for an empty list.
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                return "Success";
            } else {
                return "Failure";
            }
        }

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result.equalsIgnoreCase("Success")) {
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Shows the first decoded bitmap in a title-less dialog. Cancel only dismisses. Delete removes
     * the row whose _id matches autoincrement, then rebuilds the list, listener and count, in that
     * order.
     */
    private void doShowCaptureImageDialogBox(final String autoincrement) {

        try {
            Dialog dialog_show;
            dialog_show = new Dialog(DSMLSArrivedOnSite.this);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window_later = dialog_show.getWindow();
            if (window_later != null) {
                window_later.getAttributes().windowAnimations = R.style.DialogAnimation;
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

                    // The delete is keyed by _id alone, so it removes exactly the row that was
                    // tapped, whatever its Type.
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + autoincrement + "' ");
                    dialog_show.dismiss();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only CAMERA is checked here. Location permission plays no part in allowing a capture.
     */
    private boolean checkCameraPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The CAMERA result is looked up by name, since the re-request below asks for
                // location first.
                if (grantResults.length > 0) {

                    // For example, with permissions {ACCESS_FINE_LOCATION, CAMERA} and grants
                    // {DENIED, GRANTED}, the loop finds CAMERA at index 1 and sets cameraAccepted
                    // to true. The loop stops at the shorter of the two arrays.
                    boolean cameraAccepted = false;
                    for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                        if (CAMERA.equals(permissions[i])) {
                            cameraAccepted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        }
                    }

                    if (cameraAccepted) {
                        Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show();
                        // On grant, common_class_take_picture runs again so the count is checked.
                        common_class_take_picture();
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The rationale check looks at CAMERA, and OK
                            // re-requests both location and camera together.
                            if (shouldShowRequestPermissionRationale(CAMERA)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{ACCESS_FINE_LOCATION, CAMERA},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                // The rationale dialog is shown only when the system still allows
                                // asking. After "don't ask again", only the denied toast appears.
                                return;
                            }
                        }
                    }
                }

                break;
        }
    }
    /**
     * The Cancel button has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(DSMLSArrivedOnSite.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Offers three choices in a title-less dialog. checkyes imports from the gallery through
     * common_class, checkno takes a camera picture, and bt_img_cancel closes. Each choice
     * dismisses the dialog before acting.
     */
    private void ShowImageCaptureDialog() {
        final Dialog d;
        d = new Dialog(DSMLSArrivedOnSite.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_alertwindow_image);
        TextView tv_confirmation = (TextView) d.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Select");

        TextView tv_title = (TextView) d.findViewById(R.id.titleofback);
        tv_title.setTextSize(16);
        tv_title.setTextColor(getResources().getColor(R.color.textView_bg));
        tv_title.setText("Capture or Attach image.");

        Window window = d.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        d.show();

        Button checkyesbutton = (Button) d.findViewById(R.id.checkyes);
        Button checknobutton = (Button) d.findViewById(R.id.checkno);
        Button bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);

        checkyesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                common_class.ImportPictureGallery();

            }
        });

        checknobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                TakePhotoFromCamera();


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
     * The system back key does nothing here. Leaving this screen goes through the Back button to
     * the tab screen, or through Next.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Runs on the background thread. If several rows come back, the loop keeps the last row's
     * Base64 string, which is then decoded into one bitmap. Any exception is swallowed and the
     * list is returned empty, which the task reports as "Unable to load image".
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {

        ArrayList<Bitmap> bitmap_image = new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> cc = new ArrayList<>();
            cc = myDbHelper.BaseToImageView_ArriveOnSite_New(dsmcreationid, "DSMLS_ARRIVE", AutoIncrementID);

            for (int i = 0; i < cc.size(); i++) {
                arrived_image_base64 = cc.get(i).getHDCCMArriveOnSite();
            }
            byte[] imageAsBytes = Base64.decode(arrived_image_base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            bitmap_image.add(bitmap);
        } catch (Exception e) {

        }
        return bitmap_image;
    }

    /**
     * Capture is delegated to Common_Class, and the resulting picture comes back through
     * onActivityResult.
     */
    private void TakePhotoFromCamera() {

        common_class.TakePicture();
    }

    /**
     * Delegates to Common_Class. The dialog's gallery choice calls ImportPictureGallery instead.
     */
    private void ChoosePhotoFromGallary() {

        common_class.ChoosePhotoFromGallary();


    }


    /**
     * Float division, so 3 of 5 gives 60.0. A total of 0 gives Infinity, or NaN when completed is
     * also 0, rather than throwing.
     */
    private float givePercentage(int completed, int total) {
        float percent;
        percent = (completed * 100.0f) / total;
        return percent;
    }

    /**
     * Disconnects the location client connected in onCreate, before the superclass tears the
     * activity down.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }
}
