/*
 * Collects up to five pictures tagged "DSMLS_CONTAIN" for the DSMCreationID passed in the
 * launching intent, and shows them in a horizontal RecyclerView with an "n/5" count label; both
 * the count and deletes work on the local PictureCount table through DBAdapter. Capture or gallery
 * import goes through Common_Class, and each result triggers a refresh of the list, its click
 * listener and the count, in that order. Tapping a thumbnail decodes its stored base64 image on an
 * AsyncTask, then opens a dialog that can delete that row. Next records an asset status and routes
 * to the signature or final-upload screen based on a database check, while Back gathers
 * meter-reading ids and returns to the status-update screen.
 */
package com.ellaren.v3.dsm;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

public class DSMLS_ContainPicture extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bundle key for assetid; each KEY_ constant below pairs one field with its slot in
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private static String KEY_ASSETID = "assetid";
    /**
     * all_parameter_id is appended to in doMoveBackward and never reset, so it holds every id
     * gathered since this instance was created.
     */
    String assetid = "", DSMCreationID = "", tagno = "",
            barcode = "", division = "", userid = "", username = "",
            campic = "", storeFilenameinPicturecountTable = "",
            piccountStatus = "", camdir = "", pic = "", attend_image_base64 = "", all_parameter_id = "";
    int Photo_code = 100;
    SharedPreferences msharedPreferences;
    BaseClass _baseClass;
    DBAdapter myDbHelper;
    TextView btn_dsmls_contain_picture;
    ImageView imgView_dsmls_contain_photo, imgView_ppm_contain_photo, btn_dialog_recycler_imageview, btn_dialog_recycle_delete, btn_dialog_recycle_cancel;
    private Uri outputfile;
    RecyclerView recycler_dsmls_containpicture;
    /**
     * Built at field initialisation with this activity; used for toasts and for starting capture
     * or gallery import.
     */
    Common_Class common_class = new Common_Class(this);
    /**
     * Replaced by the list the database returns on each refresh; the adapter receives this same
     * instance, so a click position indexes straight into it.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    /**
     * The _id of the PictureCount row last tapped; the background decode and the delete button
     * both read it.
     */
    String AutoIncrementID;
    private static String KEY_DSMLSCRETIONASSET = "DSMCreationID";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
    Button bt_dsmls_contain_back;
    Button btn_dsmls_contain_next;
    Recycler_img_adapter recycler_imge_adapter;
    GPSTracker gps;
    String buiildingname, dailysubid, frequencyname, meterreadingid, first_parameter_id;
    private GoogleApiClient googleApiClient;
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    double latitude, longitude;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Holds the bitmaps decoded for the preview dialog; the AsyncTask declares its own field with
     * the same name, which hides this one inside the task.
     */
    ArrayList<Bitmap> bitmaps;
    TextView tv_contain_picture_count;
    String ccmpiccount, date, getcounts;
    ProgressDialog pDialog;
    int putcount, overcount, piccount, configcount;
    NumberProgressBar ppm_contain_progress_bar;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has already read the intent extras, so these saved values
        // replace them; only these nine fields are saved, and the rest come back from the intent.
        DSMCreationID = savedInstanceState.getString(KEY_DSMLSCRETIONASSET);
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
    protected void onSaveInstanceState(Bundle toSave) {
        // Saves the same nine keys that onRestoreInstanceState reads back.
        toSave.putString(KEY_DSMLSCRETIONASSET, DSMCreationID);
        toSave.putString(KEY_ASSETID, assetid);
        toSave.putString(KEY_TAGNO, tagno);
        toSave.putString(KEY_DIVISION, division);
        toSave.putString(KEY_USERID, userid);
        toSave.putString(KEY_USERNAME, username);
        toSave.putString(KEY_CAMPIC, campic);
        toSave.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        toSave.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        super.onSaveInstanceState(toSave);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: the database must be open before the list and
        // count are loaded, and the views must exist before they are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmls__contain_picture);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(DSMLS_ContainPicture.this);
        doGetBundleValues();
        doPrepareDB();
        doInitViews();
        doConnectGoogleAPI();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindArrivedonSitePictureCount();
    }

    /**
     * Bundle.getString returns null for a missing key, so any extra that is absent sets its field
     * to null rather than keeping the "" default.
     */
    private void doGetBundleValues() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            meterreadingid = extras.getString("METERREADINGID");
            assetid =extras.getString("ASSETID");
            dailysubid =extras.getString("DAILYSUBID");
            frequencyname = extras.getString("FREQUENCYNAME");
            DSMCreationID =extras.getString("DSMCREATIONID");
            buiildingname = extras.getString("BUILDINGNAME");
            tagno = extras.getString("TAGNO");

        }
    }

    private void doPrepareDB() {
        // The adapter is opened here, and doInitRecyclerViewData opens it again on every refresh.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

    }

    /**
     * Binds the three clickable views to onClick and shows the step bar at step 6 with touch
     * turned off, so it only displays progress.
     */
    private void doInitViews() {
        _baseClass = new BaseClass();

        bt_dsmls_contain_back = (Button) findViewById(R.id.bt_dsmls_contain_back);
        btn_dsmls_contain_next = (Button) findViewById(R.id.btn_dsmls_contain_next);
        btn_dsmls_contain_picture = (TextView) findViewById(R.id.btn_dsmls_contain_picture);
        imgView_dsmls_contain_photo = (ImageView) findViewById(R.id.imgView_dsmls_contain_photo);
        recycler_dsmls_containpicture = (RecyclerView) findViewById(R.id.recycler_dsmls_containpicture);
        tv_contain_picture_count = (TextView) findViewById(R.id.tv_contain_picture_count);

        bt_dsmls_contain_back.setOnClickListener(this);
        btn_dsmls_contain_next.setOnClickListener(this);
        btn_dsmls_contain_picture.setOnClickListener(this);
        StepBarView v = (StepBarView) findViewById(R.id.stepper_dsmlscontain);
        v.setAllowTouchStepTo(6); // sets how many steps can be touched
        v.setReachedStep(6); // sets the reached steps without animation
        v.setEnabled(false);
        AutoSmoothScroll();
    }

    @Override
    public void onClick(View view) {
        // Routes each of the three registered views to its handler; other ids fall through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.bt_dsmls_contain_back:
                doMoveBackward();

                break;
            case R.id.btn_dsmls_contain_next:
                doMoveforward();

                break;
            case R.id.btn_dsmls_contain_picture:
                common_class_take_picture();

                break;

        }
    }

    /**
     * Shows an "Asset Status" yes/no dialog. Yes records dsmosorderok and No records
     * dsmosordernotok for this DSMCreationID, and either choice then continues to doMoveForward;
     * the status is written before navigation starts.
     */
    private void doMoveforward() {
        // AsserStatus
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customcheckpoint);
        TextView txt = (TextView) d.findViewById(R.id.titleofback);
        txt.setTextSize(18);
        txt.setText("Asset Status");
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.show();
        Button ok = (Button) d.findViewById(R.id.checkyes);
        Button cancel = (Button) d.findViewById(R.id.checkno);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                myDbHelper.dsmosorderok(DSMCreationID);
                doMoveForward();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                myDbHelper.dsmosordernotok(DSMCreationID);
                doMoveForward();
            }
        });

    }

    private void doMoveForward() {
        try {
            // Counts the saved pictures for this id; with 3 pictures piccnt is 3, so the
            // CONTAIN_PICTURE step is marked "6", while with none only NEXT_BTN_CLICK is recorded.
            int piccnt = myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMLS_CONTAIN' and Ids = '" + DSMCreationID + "' ");
            if (piccnt > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(DSMCreationID, "DSMLS", "CONTAIN_PICTURE", "6");
            }
            myDbHelper.UPDATE_WORKORDER_STAT(DSMCreationID, "DSMLS", "NEXT_BTN_CLICK", "6");


            // A "0" from this check opens the signature screen with the online sign flags; any
            // other value goes straight to the final upload screen, and both paths finish this
            // activity.
            String workordertypecheck = myDbHelper.DoCheckWorkorderNavigateChecking(DSMCreationID, "DSMLS");
            Log.i("TYPE", workordertypecheck);

            if (workordertypecheck.equals("0")) {
                Intent intent = new Intent(this, DSMLSSignatureActivity.class);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("DSMCREATIONID", DSMCreationID);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
                intent.putExtra("OFFLINE", "DSMLSONLINE");
                intent.putExtra("USERNAME", username);
                intent.putExtra("BUILDINGNAME", buiildingname);
                intent.putExtra("StaffType", "DSMLS");
                intent.putExtra("TAGNO", tagno);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, DSMLSFinaluploadActivity.class);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("DSMCREATIONID", DSMCreationID);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("BUILDINGNAME", buiildingname);
                intent.putExtra("UPLOAD", "DSMLS");
                intent.putExtra("StaffType", "DSMLS");
                intent.putExtra("TAGNO", tagno);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doMoveBackward() {
        Cursor cs = null, cursor = null;
        try {
            // Walks every row by count and builds a comma-separated id string with a trailing
            // comma, e.g. rows 12 and 15 give "12,15,".
            cs = myDbHelper.dsmlsmeterindexof(DSMCreationID);
            cs.moveToFirst();
            for (int i = 0; i < cs.getCount(); i++) {
                String paramobjid = cs.getString(cs.getColumnIndex("MeterReadingID"));
                all_parameter_id = all_parameter_id + paramobjid + ",";
                cs.moveToNext();
            }
            cursor = myDbHelper.doGetDSMLSDataforNavigate(DSMCreationID);
            // The do-while overwrites first_parameter_id on each row, so it ends with the
            // MeterReadingID of the last row returned; with no rows it keeps its previous value.
            if (cursor.moveToFirst()) {
                do {
                    first_parameter_id = cursor.getString(cursor.getColumnIndex("MeterReadingID"));
                } while (cursor.moveToNext());
            }

            Log.i("ALLMETER", all_parameter_id);
            Log.i("SINGLE", String.valueOf(first_parameter_id));

            Intent i = new Intent(this, DSMLSStatusUpdation.class);
            i.putExtra("ASSETID", assetid);
            i.putExtra("DAILYSUBID", dailysubid);
            i.putExtra("FREQUENCYNAME", frequencyname);
            i.putExtra("DSMCREATIONID", DSMCreationID);
            i.putExtra("DIVISION", division);
            i.putExtra("USERID", userid);
            i.putExtra("USERNAME", username);
            i.putExtra("METERREADINGIDINDEX", all_parameter_id);
            i.putExtra("METERREADINGID", first_parameter_id);
            i.putExtra("BUILDINGNAME", buiildingname);
            i.putExtra("TAGNO", tagno);
            startActivity(i);
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cs != null) cs.close();
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network is connected or
     * connecting; no service or no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager != null ? conManager.getActiveNetworkInfo() : null;

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Without camera permission this only requests it and returns, so the user has to tap again.
     * With permission, the count caps pictures at five, matching the "n/5" label; at 5 a toast is
     * shown and no dialog opens.
     */
    private void common_class_take_picture() {
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                int piccnt = myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMLS_CONTAIN' and Ids = '" + DSMCreationID + "' ");
                if (piccnt >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception e) {
            common_class.ShowToast(e.toString());
        }
    }

    private boolean checkCameraPermission() {
        //check Camera Permission
        int camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        // Only PERMISSION_GRANTED counts; a denied result returns false.
        return camera == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // Request code 200 identifies this camera permission request.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    //Show Image Import/Capture Options
    private void ShowImageCaptureDialog() {

        // The "checkyes" button imports from the gallery and "checkno" takes a photo; either
        // choice closes the dialog first, and the result comes back through onActivityResult.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_alertwindow_image);
        TextView txtTitle = (TextView) d.findViewById(R.id.tv_confirmation);
        txtTitle.setTextSize(18);
        txtTitle.setTextColor(getResources().getColor(R.color.white));
        txtTitle.setText("Please Select");
        TextView txtDesc = (TextView) d.findViewById(R.id.titleofback);
        txtDesc.setTextSize(16);
        txtDesc.setTextColor(getResources().getColor(R.color.textView_bg));
        txtDesc.setText("Capture or Attach image.");
        Window window = d.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        d.show();
        Button btnImport = (Button) d.findViewById(R.id.checkyes);
        Button bt_capture = (Button) d.findViewById(R.id.checkno);
        Button bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);
        btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                common_class.ImportPictureGallery();
            }
        });
        bt_capture.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Common_Class receives the raw request, result code and intent along with the
            // "DSMLS_CONTAIN" type, this id and the "LS-After" label. The list, its listener and
            // the count are then refreshed so a new picture appears at once.
            Common_Class.OnActivityResult(requestCode, resultCode, data, "DSMLS_CONTAIN", DSMCreationID, "LS-After");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        } catch (Exception e) {
            // If handling the image throws, the file name and work-order id stored in default
            // preferences under IMAGEFILENAME and WOID identify the image row to remove before the
            // toast is shown.
            String filename = msharedPreferences.getString("IMAGEFILENAME", "");
            String workorderid = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(filename, workorderid);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
    }

    // Recycler Image Adapter Implementation
    private void doInitRecyclerViewData() {
        try {
            // Clearing first also empties the list the old adapter holds, and a new list and
            // adapter then replace both.
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(DSMCreationID, "DSMLS_CONTAIN");
            // Both branches set up the same horizontal list. A new adapter is created on every
            // call, so RecyclerImageOnItemClick must run afterwards to attach the click listener
            // to it.
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DSMLS_ContainPicture.this);
                recycler_dsmls_containpicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmls_containpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmls_containpicture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DSMLS_ContainPicture.this);
                recycler_dsmls_containpicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmls_containpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmls_containpicture.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception e) {
            String filename = msharedPreferences.getString("IMAGEFILENAME", "");
            String workorderid = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(filename, workorderid);
            // On failure the last image named in preferences is deleted, and a non-cancelable
            // alert's OK retries the full refresh; a repeated failure shows the alert again.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void RecyclerImageOnItemClick() {
        // The adapter is null only if the list setup threw before creating one; returning avoids
        // attaching to nothing.
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position indexes recyclerimage_arraylist, which is the same list the adapter
                // was built from.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                Log.i("AutoIncrementID", AutoIncrementID);
                new doDecodeBaseImg_Background().execute();
            }
        });
    }

    /**
     * Shows a blocking spinner, loads the tapped image off the UI thread, then on the UI thread
     * either opens the preview dialog or shows "Unable to load image".
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

        ArrayList<Bitmap> bitmaps;

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Any non-empty list counts as "Success"; an exception during loading leaves the list
            // empty, which gives "Failure".
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                return "Success";
            } else {
                return "Failure";
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result.equalsIgnoreCase("Success")) {
                // The task's own bitmaps are not passed on; the dialog loads the image again by
                // AutoIncrementID.
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }

        }
    }

    private void DoStepProgress() {
        // Gives step 7 of 9 as a percentage: 700 / 9 = 77.78, and the int cast makes it 77.
        int progressPercentage = (int) givePercentage(7, 9);
        ppm_contain_progress_bar.setProgress(progressPercentage);
    }

    //arrivedonsitebitmap
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> serverConfigInfoArrayList = new ArrayList<>();
            serverConfigInfoArrayList = myDbHelper.BaseToImageView_ArriveOnSite_New(DSMCreationID, "DSMLS_CONTAIN", AutoIncrementID);
            for (int i = 0; i < serverConfigInfoArrayList.size(); i++) {
                attend_image_base64 = serverConfigInfoArrayList.get(i).getHDCCMArriveOnSite();
            }
            //decode base64 string to image
            byte[] imageBytes = Base64.decode(attend_image_base64, Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bitmaps.add(decodedImage);
        } catch (Exception e) {

        }

        return bitmaps;
    }

    /**
     * Shows the decoded picture with cancel and delete icons. If no bitmap was produced, get(0)
     * throws after the dialog is already shown, and the exception text is shown in a toast.
     */
    private void doShowCaptureImageDialogBox(String pictureautoIncrementID) {

        try {
            final Dialog dialog_show = new Dialog(DSMLS_ContainPicture.this);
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
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));
            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_show.dismiss();
                }
            });
            // Copied into a final local so the click listener can capture it.
            final String finalPictureautoIncrementID = pictureautoIncrementID;
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the PictureCount row by _id, then repeats the three-step refresh so
                    // the list and "n/5" count match the table.
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + finalPictureautoIncrementID + "' ");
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

    private void doBindArrivedonSitePictureCount() {
        try {
            // Shows the saved count against the five-picture limit, e.g. 3 rows give "3/5"; if the
            // query throws, the label keeps its previous text.
            int piccount = myDbHelper.commonCount("select * from PictureCount where Ids =  '" + DSMCreationID + "' and  Type = 'DSMLS_CONTAIN'");
            tv_contain_picture_count.setText(piccount + "/5");
        } catch (Exception e) {

        }
    }

    private void showDialog() {
        // A non-cancelable spinner, so the user cannot tap elsewhere while the image loads;
        // dismissDialog closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void dismissDialog() {
        // Guards against dismissing a dialog that was never created or is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    //Connect GPS
    private void doConnectGoogleAPI() {
        // Builds and connects a client with the LocationServices API; onDestroy disconnects it.
        googleApiClient = getAPIClientInstance();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private GoogleApiClient getAPIClientInstance() {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        return mGoogleApiClient;
    }


    public void AutoSmoothScroll() {
        // The scroll is posted with a 100 ms delay so it runs after layout, then moves the step
        // bar a fixed 1240 pixels right.
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);

        stepBar3Container.postDelayed(new Runnable() {

            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(1240, 0);
            }
        }, 100);
    }

    /**
     * Float division, e.g. (7, 9) gives 77.78; a zero percentOF gives Infinity or NaN rather than
     * throwing.
     */
    private float givePercentage(int percentFor, int percentOF) {
        return ((percentFor * 100.0f) / percentOF);
    }

    @Override
    protected void onDestroy() {
        // Disconnects the client connected in doConnectGoogleAPI before the activity is torn down.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }


    /**
     * The system back key is ignored, so the screen can only be left through the Back and Next
     * buttons, which both finish it.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }
}
