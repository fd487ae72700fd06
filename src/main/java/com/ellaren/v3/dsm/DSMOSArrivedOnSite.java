/*
 * Runs the arrived-on-site step of a DSMOS work order: the user takes or attaches up to five
 * photos, picks an arrival status, and moves on. Photos are PictureCount rows keyed by the
 * creation id and the type DSMOS_ARRIVE. After each change they are reloaded into a horizontal
 * RecyclerView and an N/5 counter is refreshed. Tapping a thumbnail stores its row id, decodes
 * that row's Base64 image in an AsyncTask, and opens a preview whose delete button removes the
 * row. The Next button records status flags through DBAdapter and then opens either the barcode
 * screen or the final upload screen, depending on the stored navigation check.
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
import android.database.DatabaseUtils;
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
 * Work-order context from the intent extras is held in plain fields that every handler reads;
 * dsmcreationid in particular keys each picture query, delete and status update.
 */
public class DSMOSArrivedOnSite extends AppCompatActivity implements View.OnClickListener {
    Button btn_dsmos_arrivd_at_site_next, bt_dsmos_arrived_at_site_back;
    TextView btn_dsmos_arrived_take_picture,tv_dsmos_arrived_on_site_picture_count;
    Spinner spn_arrived_at_site_spinner;
    String[] columns = new String[]{"ArrivalStatID", "ArrivalStatName", };
    int[] to = new int[]{android.R.id.text1, android.R.id.text2};

    DBAdapter myDbHelper = new DBAdapter(this);

    ArrayList<Bitmap> bitmaps;
    Recycler_img_adapter recycler_imge_adapter;
    /**
     * get_arrival_id is set by the spinner listener to the ArrivalStatName column of the first
     * matching row.
     */
    String ppmid = "", get_arrival_id = "";

    int Photo_code = 100, GalleryCode = 101, configcount, overcount, putcount, piccount;
    String campic, pic, division, getcounts, userid, ccmpiccount, dates, timein1, username, tagno, camdir;

    GPSTracker gps;
    double latitude;
    double longitude;
    NumberProgressBar ppm_arrived_at_site_progress_bar;
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    RecyclerView recycler_dsmos_arrived_at_site;
    Common_Class common_class = new Common_Class(this);
    String dailysubid = "", assetid, frequencyname = "", dsmcreationid = "", barcodeno = "", buildingname = "";
    BaseClass _baseClass;
    /**
     * Keeps the last Base64 string read for a preview, so it survives from one thumbnail tap to
     * the next.
     */
    String arrived_image_base64;
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState, so both methods must use
     * the same constant for each value.
     */
    private static String KEY_DSMCREATIONID = "dsmcreationid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";

    private static String KEY_CAMPIC = "campic";
    private static final int PERMISSION_REQUEST_CODE = 200;
    String piccountStatus;
    String storeFilenameinPicturecountTable;
    ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;
    /**
     * The _id of the tapped PictureCount row. The item click sets it before the decode task
     * starts, and both the task and the preview's delete button read it.
     */
    String AutoIncrementID;
    private Uri outputfile;

    /**
     * Android calls this after onCreate, so these saved values replace what On_Load_Activity read
     * from the intent. The picture list and count, however, were already loaded using the intent's
     * creation id. Daily sub id, frequency, barcode and building name are not saved and come only
     * from the intent.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Saves the same nine keys that onRestoreInstanceState reads back; a key added to one
        // method must be added to the other.
        outState.putString(KEY_DSMCREATIONID, dsmcreationid);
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

    protected static final int REQUEST_CHECK_SETTINGS = 1;
    private GoogleApiClient googleApiClient;
    SharedPreferences msharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmosarrived_on_site);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // On_Load_Activity must run first because the later steps read dsmcreationid and use the
        // views it binds. RecyclerImageOnItemClick must follow doInitRecyclerViewData because it
        // attaches to the adapter that method creates.
        On_Load_Activity();

        doConnectGoogleAPI();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindArrivedonSitePictureCount();
        GetArrivedSpinnner();


    }

    private void RecyclerImageOnItemClick() {
        // The adapter stays null if doInitRecyclerViewData threw before building it; in that case
        // no click handling is attached.
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

                // The row id is stored in the shared field before the task starts, because the
                // task and the preview dialog read it from there instead of receiving it as a
                // parameter.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new doDecodeBaseImg_Background().execute();
            }
        });
    }

    private void doConnectGoogleAPI() {
        googleApiClient = getAPIClientInstance();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private GoogleApiClient getAPIClientInstance() {
        return new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void On_Load_Activity() {
        try {
            _baseClass = new BaseClass();
            Bundle b = getIntent().getExtras();
            // A missing extras bundle or view throws here; the catch then shows the exception as a
            // toast and skips the remaining binding.
            dailysubid = b.getString("DAILYSUBID");
            assetid = b.getString("ASSETID");
            frequencyname = b.getString("FREQUENCYNAME");
            userid = b.getString("USERID");
            username = b.getString("USERNAME");
            division = b.getString("DIVISION");
            tagno = b.getString("TAGNO");
            dsmcreationid = b.getString("DSMCREATIONID");
            barcodeno = b.getString("BARCODENO");
            buildingname = b.getString("BUILDINGNAME");

            btn_dsmos_arrived_take_picture = (TextView) findViewById(R.id.btn_dsmos_arrived_take_picture);
            btn_dsmos_arrivd_at_site_next = (Button) findViewById(R.id.btn_dsmos_arrivd_at_site_next);
            spn_arrived_at_site_spinner = (Spinner) findViewById(R.id.spn_arrived_at_site_spinner);
            StepBarView stepBarView= (StepBarView) findViewById(R.id.stepper_dsmos_arrived);
            // Marks this screen as step 1 of the stepper and disables the view, so the user cannot
            // tap through the steps.
            stepBarView.setAllowTouchStepTo(1);
            stepBarView.setReachedStep(1);
            stepBarView.setEnabled(false);
            bt_dsmos_arrived_at_site_back = (Button) findViewById(R.id.bt_dsmos_arrived_at_site_back);
            recycler_dsmos_arrived_at_site = (RecyclerView) findViewById(R.id.recycler_dsmos_arrived_at_site);
            tv_dsmos_arrived_on_site_picture_count = (TextView) findViewById(R.id.tv_dsmos_arrived_on_site_picture_count);

            btn_dsmos_arrived_take_picture.setOnClickListener(this);
            btn_dsmos_arrivd_at_site_next.setOnClickListener(this);
            bt_dsmos_arrived_at_site_back.setOnClickListener(this);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    private void GetArrivedSpinnner() {
        try {
            myDbHelper.open();
            myDbHelper.Check_And_Insert_ArrivalStat();

            String[] arrivastat = myDbHelper.getArrived_Group();
            ArrayAdapter<String> arrivedstat = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrivastat);
            arrivedstat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_arrived_at_site_spinner.setAdapter(arrivedstat);
            spn_arrived_at_site_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String sp = spn_arrived_at_site_spinner.getSelectedItem().toString();
                    // Runs on every selection, including the one Android reports once the adapter
                    // is first set with a non-empty list, so SELECT_ARRIVED becomes 1 as soon as
                    // statuses load.
                    myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid,"DSMOS","SELECT_ARRIVED","1");
                    try {
                        myDbHelper.open();
                        Cursor cursor = myDbHelper.getArrived_GroupID(sp);

                        if (cursor.moveToFirst()) {
                            // Only the first row is read. If the cursor is empty, get_arrival_id
                            // keeps its earlier value.
                            get_arrival_id = cursor.getString(cursor.getColumnIndex("ArrivalStatName"));
                            Log.i("ARRVIED_ID", get_arrival_id);

                        }
                        cursor.close();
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

    private void doBindArrivedonSitePictureCount() {

        try {

            // sqlLiteral quotes the creation id, so an id containing a quote still forms valid
            // SQL.
            int Count = myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlLiteral(dsmcreationid) + " and  Type = 'DSMOS_ARRIVE'");
            // The count is shown against the same fixed limit of 5 that common_class_take_picture
            // enforces, for example "3/5".
            tv_dsmos_arrived_on_site_picture_count.setText(Count+"/"+"5");

        } catch (Exception e) {

        }


    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Releases the location client connected in onCreate before the activity goes away.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }


    private void doInitRecyclerViewData() {
        try {
            // The list is cleared and then replaced by the DBAdapter result for this creation id
            // and type DSMOS_ARRIVE.
            recyclerimage_arraylist.clear();
            myDbHelper.open();

            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(dsmcreationid, "DSMOS_ARRIVE");

            // Both branches build the same horizontal layout and adapter, so an empty list still
            // gets an adapter for RecyclerImageOnItemClick to attach to.
            if (recyclerimage_arraylist.size() > 0) {

                recycler_imge_adapter = new Recycler_img_adapter(DSMOSArrivedOnSite.this, recyclerimage_arraylist);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DSMOSArrivedOnSite.this);
                recycler_dsmos_arrived_at_site.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmos_arrived_at_site.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmos_arrived_at_site.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(DSMOSArrivedOnSite.this, recyclerimage_arraylist);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DSMOSArrivedOnSite.this);
                recycler_dsmos_arrived_at_site.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmos_arrived_at_site.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmos_arrived_at_site.setAdapter(recycler_imge_adapter);

            }


        } catch (Exception e) {
            Log.i("Error", e.toString());
            // Loading failed. The file name and work-order id saved in shared preferences identify
            // the image to remove before the user is told.
            String imageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
            String woId = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(imageFileName, woId);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            // OK repeats the full reload sequence. If it fails again, this dialog
                            // appears again.
                            doInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            doBindArrivedonSitePictureCount();

                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();

        }


    }

    @Override
    public void onClick(View v) {

        // Only the three buttons registered in On_Load_Activity reach this switch; any other id
        // falls through with no action.
        switch (v.getId()) {

            case R.id.btn_dsmos_arrived_take_picture:
                common_class_take_picture();
                break;

            case R.id.btn_dsmos_arrivd_at_site_next:

                Condition_check_for_move_to_next();
                break;

            case R.id.bt_dsmos_arrived_at_site_back:

                doMove_DSMOS_TAB();
                break;

        }
    }

    private void common_class_take_picture() {
        try {

            // The limit is checked only once permission is granted; after a grant,
            // onRequestPermissionsResult runs this method again so the count is checked.
            if (!checkCameraPermission()) {

                requestCameraPermission();

            } else {

                int Count = myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlLiteral(dsmcreationid) + " and  Type = 'DSMOS_ARRIVE'");

                // Adding is refused once five rows exist. At 4 the dialog still opens, so one more
                // picture can bring the total to 5.
                if (Count >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {

                    ShowImageCaptureDialog();

                }

            }

        } catch (Exception ex) {

            common_class.ShowToast(ex.toString());
        }

    }

    private void doMove_DSMOS_TAB() {

        // Only division, user id and user name are passed back, which is enough to reopen the tab
        // screen. The current activity is then finished.
        Intent intent = new Intent(DSMOSArrivedOnSite.this, DSMOSTabMainActivity.class);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        startActivity(intent);
        finish();
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        try {

            // Every result, whatever its request code, is handed to Common_Class.OnActivityResult
            // tagged DSMOS_ARRIVE with this creation id. The list, click handler and counter are
            // then reloaded in that order, because a new adapter needs its listener again.
            Common_Class.OnActivityResult(requestCode, resultCode, data, "DSMOS_ARRIVE", dsmcreationid, "OS-Arrived");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();

        } catch (Exception e) {
            // Same cleanup as in doInitRecyclerViewData: the image named in shared preferences is
            // deleted and a toast replaces the dialog.
            String imageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
            String woId = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(imageFileName, woId);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }

    }

    private void Condition_check_for_move_to_next() {
        try {
            int countRec = myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMOS_ARRIVE' and Ids = " + sqlLiteral(dsmcreationid) + " ");
            // ARRIVED_PICTURE is set only when at least one picture exists; with zero pictures the
            // flag is left as it was.
            if (countRec > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMOS", "ARRIVED_PICTURE", "1");
            }
            // NEXT_BTN_CLICK is recorded on every press, before the navigation check reads the
            // stored flags.
            myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMOS", "NEXT_BTN_CLICK", "1");
            String Navigate_checking = myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationid, "DSMOS");
            // A result of "0" goes to the barcode step. Any other value goes to the final upload
            // screen, which gets the same extras plus UPLOAD and StaffType. A null result throws
            // and ends in the toast below.
            if (Navigate_checking.equals("0")) {
                Intent intent = new Intent(DSMOSArrivedOnSite.this, DSMOSBarcode.class);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                startActivity(intent);
                finish();}
            else {
                Intent intent = new Intent(DSMOSArrivedOnSite.this, DSMOSFinaluploadActivity.class);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                intent.putExtra("UPLOAD", "DSMOS");
                intent.putExtra("StaffType", "DSMOS");
                startActivity(intent);
                finish();
            }




        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> mBitmap = new ArrayList<>();
        try {
            ArrayList<String> camimg = new ArrayList<String>();
            ArrayList<ServerConfigInfo> CaptureImage_ArraList = myDbHelper.BaseToImageView_ArriveOnSite_New(dsmcreationid, "DSMOS_ARRIVE",AutoIncrementID);
            // The loop leaves only the last row's Base64 value. With no rows, the field keeps
            // whatever an earlier call left in it.
            for(int i = 0; i < CaptureImage_ArraList.size(); i++){arrived_image_base64= CaptureImage_ArraList.get(i).getHDCCMArriveOnSite(); }
            byte[] bytarray  = Base64.decode(arrived_image_base64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode. That null is still added,
            // so the list size alone does not show that decoding worked. Any exception leaves the
            // list empty.
            Bitmap bmimage = BitmapFactory.decodeByteArray(bytarray, 0, bytarray.length);
            mBitmap.add(bmimage);
        } catch (Exception e) {

        }
        return mBitmap;

    }

    ProgressDialog pDialog;

    private void showDialog() {

        // The dialog cannot be cancelled, so it stays up until onPostExecute calls dismissDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void dismissDialog() {
        // The guard makes this a no-op when no dialog was created or it is already gone.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();

        }

    }

    private void doDisplayToastMsg(final String msg) {
        Toast.makeText(DSMOSArrivedOnSite.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when a connectivity service exists and its active network is connected or
     * connecting; no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }
        return ((activeNetwork != null) && (activeNetwork.isConnectedOrConnecting()));
    }

    /**
     * Decodes the stored image off the UI thread, then shows the preview or an error toast on the
     * UI thread.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread and writes the shared bitmaps field, which onPostExecute
            // later reads on the UI thread.
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if(bitmaps.size()>0)
                return "Success";
            else
                return "Failure";


        }

        @Override
        protected void onPostExecute(String Result) {
            super.onPostExecute(Result);
            dismissDialog();
            // A result of "Success" means at least one entry came back, and only then is the
            // preview built from bitmaps.
            if (Result.equalsIgnoreCase("Success"))
                doShowCaptureImageDialogBox(AutoIncrementID);
            else
                common_class.ShowToast("Unable to load image");

        }
    }

    private void doShowCaptureImageDialogBox(final String autoincrement) {

        try {
            final Dialog dialog;
            dialog = new Dialog(DSMOSArrivedOnSite.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog.getWindow();
            if (window != null)
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.show();
            btn_dialog_recycle_cancel = (ImageView) dialog.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView) dialog.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView) dialog.findViewById(R.id.btn_dialog_recycler_imageview);
            // Only the first bitmap is shown; the decode step adds at most one.
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));

            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes by the captured row id rather than the AutoIncrementID field, so a
                    // later tap cannot change which row this dialog removes.
                    myDbHelper.commondelete("delete from PictureCount where  _id = " + sqlLiteral(autoincrement) + " ");
                    dialog.dismiss();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(),"Image deleted successfully",Toast.LENGTH_LONG).show();
                }
            });



        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    private boolean checkCameraPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {

        ActivityCompat.requestPermissions(this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                boolean cameraAccepted = false;
                // The loop is bounded by both arrays, and only the CAMERA entry decides the
                // outcome, so other permissions in the same request are ignored.
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (CAMERA.equals(permissions[i])) {
                        cameraAccepted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }


                if (cameraAccepted) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show();
                    // After a grant, the picture flow is re-entered so that the five-picture limit
                    // is checked before the capture dialog opens.
                    common_class_take_picture();


                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
                    // When Android reports no rationale for CAMERA, for example after the user
                    // chose not to be asked again, the denial ends here with only the toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The rationale check looks at CAMERA, while the re-request asks for
                        // both location and camera under the same request code, so its result
                        // comes back to this method.
                        if (shouldShowRequestPermissionRationale(CAMERA)) {
                            showMessageOKCancel("You need to allow access to all the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                requestPermissions(new String[]{ACCESS_FINE_LOCATION, CAMERA},
                                                        PERMISSION_REQUEST_CODE);
                                        }
                                    });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog. OK runs the listener passed in.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(DSMOSArrivedOnSite.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void ShowImageCaptureDialog() {

        final Dialog dialog = new Dialog(DSMOSArrivedOnSite.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);

        TextView text = (TextView) dialog.findViewById(R.id.tv_confirmation);
        text.setTextSize(18);
        text.setTextColor(getResources().getColor(R.color.white));
        text.setText("Please Select");

        TextView textback = (TextView) dialog.findViewById(R.id.titleofback);
        textback.setTextSize(16);
        textback.setTextColor(getResources().getColor(R.color.textView_bg));
        textback.setText("Capture or Attach image.");

        final Window window = dialog.getWindow();
        if (window != null)
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Gallery, camera and cancel buttons
        Button checkyes = (Button) dialog.findViewById(R.id.checkyes);
        Button checkno = (Button) dialog.findViewById(R.id.checkno);
        Button bt_img_cancel =(Button)dialog.findViewById(R.id.bt_img_cancel);

        // checkyes opens the gallery picker and checkno opens the camera. Each dismisses this
        // dialog first so it is not left behind the next screen.
        checkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                common_class.ImportPictureGallery();


            }
        });

        checkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                common_class.TakePicture();

            }
        });
        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }

    private void TakePhotoFromCamera() {
        common_class.TakePicture();
    }

    private void ChoosePhotoFromGallary() {
        common_class.ChoosePhotoFromGallary();
    }

    private float givePercentage(int value, int max) {
        // Computes value as a percentage of max, for example value 3 and max 5 give 60.0. Because
        // the division is in float, max 0 gives Infinity, or NaN when value is also 0, instead of
        // throwing.
        return ((value * 100.0f) / max);
    }

    private static String sqlLiteral(String value) {
        // String.valueOf turns a null id into the text "null" before escaping. sqlEscapeString
        // wraps the value in single quotes and doubles any inner quote, so DSM'1 becomes 'DSM''1'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
