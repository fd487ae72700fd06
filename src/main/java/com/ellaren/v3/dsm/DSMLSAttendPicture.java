/*
 * Runs one picture step of a DSMLS job, identified by dsmcreationid. It lets the user add up to
 * five "attend" pictures, shows them in a horizontal list, opens one for viewing or deletion, and
 * then moves back to the barcode screen or forward. Every count and list comes from PictureCount
 * rows with Type DSMLS_ATTEND and Ids equal to dsmcreationid. Capture and gallery import go
 * through Common_Class, and the result returns in onActivityResult, which refreshes the list and
 * the count. onCreate must open the database and bind the views before any query or refresh runs,
 * because every later method depends on myDbHelper and the found views.
 */
package com.ellaren.v3.dsm;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class DSMLSAttendPicture extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed with the CAMERA permission request; no result handler in this class
     * checks it.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    Button btn_dsmls_attend_back, btn_dsmls_attend_next;
    TextView btn_dsmls_attend_picture, tv_dsmls_attended_picture_count;
    ImageView imgView_dsmls_attend_photo, btn_dialog_recycle_delete, btn_dialog_recycle_cancel, btn_dialog_recycler_imageview;
    String assetid = "", ppmid = "", tagno = "", barcode = "", division = "", userid = "", username = "", campic = "",
            storeFilenameinPicturecountTable = "", piccountStatus = "", camdir = "", pic = "", dsmcreationid = "";
    SharedPreferences msharedPreferences;
    BaseClass _baseClass;
    private Uri outputfile;
    DBAdapter myDbHelper;
    NumberProgressBar ppm_attend_progress_bar;
    ProgressDialog pDialog;
    /**
     * Holds the base64 text of the last picture row read; it is kept between loads, so a lookup
     * that returns no rows leaves the previous value in place.
     */
    String attend_image_base64 = "";
    /**
     * The _id of the list item last tapped; the background loader reads it, and the delete button
     * passes it on.
     */
    String AutoIncrementID = "";
    int Photo_code = 100;
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    RecyclerView recycler_dsmls_attendpicture;
    Recycler_img_adapter recycler_imge_adapter;
    Common_Class common_class = new Common_Class(this);
    /**
     * Filled on the AsyncTask worker thread and read by the viewer dialog on the UI thread; only
     * index 0 is shown.
     */
    ArrayList<Bitmap> bitmaps;
    String dailysubid, frequencyname, barcodeno,buildingname;
    String tagnos, barcodes, ccmpiccount, date, dates, datestatus, getcounts, starttime, statustime;
    int piccount, configcount, putcount, overcount;

    /**
     * Bundle keys for the fields that survive a process restart; only these nine values are saved
     * and restored.
     */
    private static String KEY_DSMCREATIONID = "dsmcreationid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";


    /**
     * Android calls this after onCreate, so the restored values overwrite the ones
     * doGetBundleValues just read from the launch intent.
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
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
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


    /**
     * The order matters here: extras supply dsmcreationid, the database must be open before any
     * count query, and the views must exist before the list and label are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmlsattend_picture);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        doGetBundleValues();
        doPrepareDB();
        doInitViews();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindAttendedPictureCount();
    }
    //TODO..Picture Count in
    private void doBindAttendedPictureCount() {
        // Counts the matching PictureCount rows and shows them against the fixed limit, e.g.
        // "3/5". Any exception is swallowed and leaves the label unchanged.
        try {
            String Attended_picture_count = "select * from PictureCount where Ids =  '" + dsmcreationid + "' and  Type = 'DSMLS_ATTEND'";
            int ls_picture_count = myDbHelper.commonCount(Attended_picture_count);
            tv_dsmls_attended_picture_count.setText(ls_picture_count + "/5");
        } catch (Exception e) {
        }
    }

    /**
     * Copies the launch extras into fields that are later passed unchanged to the next or previous
     * screen; with no extras these fields stay null.
     */
    private void doGetBundleValues() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dailysubid = extras.getString("DAILYSUBID");
            assetid = extras.getString("ASSETID");
            frequencyname = extras.getString("FREQUENCYNAME");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            division = extras.getString("DIVISION");
            tagnos = extras.getString("TAGNO");
            dsmcreationid = extras.getString("DSMCREATIONID");
            barcodeno = extras.getString("BARCODENO");
            buildingname = extras.getString("BUILDINGNAME");
        }
    }

    /**
     * The adapter opened here stays open for the whole activity and is closed in onDestroy.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * The step bar is set to step 3 and disabled, so it only shows progress and cannot be used to
     * navigate.
     */
    private void doInitViews() {
        _baseClass = new BaseClass();
        btn_dsmls_attend_back = (Button) findViewById(R.id.btn_dsmls_attend_back);
        btn_dsmls_attend_next = (Button) findViewById(R.id.btn_dsmls_attend_next);
        btn_dsmls_attend_picture = (TextView) findViewById(R.id.btn_dsmls_attend_picture);
        imgView_dsmls_attend_photo = (ImageView) findViewById(R.id.imgView_dsmls_attend_photo);
        recycler_dsmls_attendpicture = (RecyclerView) findViewById(R.id.recycler_dsmls_attendpicture);
        tv_dsmls_attended_picture_count = (TextView) findViewById(R.id.tv_dsmls_attended_picture_count);
        StepBarView fillStepBarView = (StepBarView) findViewById(R.id.stepper_dsmlsattend);
        fillStepBarView.setAllowTouchStepTo(3);
        fillStepBarView.setReachedStep(3);
        fillStepBarView.setEnabled(false
        );

        btn_dsmls_attend_back.setOnClickListener(this);
        btn_dsmls_attend_next.setOnClickListener(this);
        btn_dsmls_attend_picture.setOnClickListener(this);
    }

    /**
     * Dispatches the three buttons; the picture button is a TextView but uses the same listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dsmls_attend_back:
                doMoveBackward();
                break;
            case R.id.btn_dsmls_attend_next:
                doMoveforward();
                break;
            case R.id.btn_dsmls_attend_picture:
                common_class_take_picture();
                break;
        }
    }
    //TODO..Picture take
    private void common_class_take_picture() {
        // Without the CAMERA grant this only asks for it and returns, so the user has to tap again
        // after granting. With the grant, 4 stored pictures still open the chooser, while 5 or
        // more show a toast instead.
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                int picturecount = myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMLS_ATTEND' and Ids = '" + dsmcreationid + "' ");
                if (picturecount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception e) {
            common_class.ShowToast(e.toString());
        }
    }
    //TODO..Camera permission check
    private boolean checkCameraPermission() {
        // Checks the camera permission against the application context.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    //TODO..Camera permission request

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Marks ATTEND_PICTURE as 3 only when at least one picture exists, but always marks
     * NEXT_BTN_CLICK. The navigation check then decides the target: "0" opens DSMLSStatus, and any
     * other value opens the final upload screen with UPLOAD and StaffType set to DSMLS. On an
     * exception the stack trace is printed and the user stays here.
     */
    private void doMoveforward() {
        try {

            if (myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMLS_ATTEND' and Ids = '" + dsmcreationid + "' ") > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMLS", "ATTEND_PICTURE", "3");
            }
            myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMLS", "NEXT_BTN_CLICK", "3");
            if (myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationid, "DSMLS").equals("0")) {
                Intent intent = new Intent(DSMLSAttendPicture.this, DSMLSStatus.class);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("TAGNO", tagnos);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(DSMLSAttendPicture.this, DSMLSFinaluploadActivity.class);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("TAGNO", tagnos);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                intent.putExtra("UPLOAD", "DSMLS");
                intent.putExtra("StaffType", "DSMLS");
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Goes back to the barcode screen with the job extras and finishes this one, so the two
     * screens do not pile up on the back stack.
     */
    private void doMoveBackward() {
        Intent intent = new Intent(DSMLSAttendPicture.this, DSMLSBarcode.class);
        intent.putExtra("DAILYSUBID", dailysubid);
        intent.putExtra("FREQUENCYNAME", frequencyname);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("TAGNO", tagnos);
        intent.putExtra("USERNAME", username);
        intent.putExtra("DSMCREATIONID", dsmcreationid);
        intent.putExtra("BUILDINGNAME", buildingname);
        startActivity(intent);
        finish();
    }

    //TODO..Camera Intent Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Common_Class stores the captured or imported image under DSMLS_ATTEND and this job id.
        // The list is then rebuilt, and its click listener must be reattached because the rebuild
        // creates a new adapter. If storing fails, the image named in shared preferences under
        // IMAGEFILENAME and WOID is removed through Delete_unsupport_image, and the user is asked
        // to choose another image.
        try {
            common_class.OnActivityResult(requestCode, resultCode, data, "DSMLS_ATTEND", dsmcreationid, "LS-Attend");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        } catch (Exception e) {
            String image_name = msharedPreferences.getString("IMAGEFILENAME", "");
            String woid = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(image_name, woid);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
    }

    /**
     * Shows a three-button chooser: checkyes imports from the gallery, checkno opens the camera,
     * and the third button just cancels. Either chosen path ends in onActivityResult.
     */
    private void ShowImageCaptureDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);
        TextView text = (TextView) dialog.findViewById(R.id.tv_confirmation);
        text.setTextSize(18);
        text.setTextColor(getResources().getColor(R.color.white));
        text.setText("Please Select");
        TextView textView = (TextView) dialog.findViewById(R.id.titleofback);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.textView_bg));
        textView.setText("Capture or Attach image.");
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        Button checkyes = (Button) dialog.findViewById(R.id.checkyes);
        Button checkno = (Button) dialog.findViewById(R.id.checkno);
        Button bt_img_cancel = (Button) dialog.findViewById(R.id.bt_img_cancel);
        checkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });
        checkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });
        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Runs the same query and "n/5" display as doBindAttendedPictureCount; it is the version
     * called after capture and in the refresh retry.
     */
    private void doBindArrivedonSitePictureCount() {
        try {
            String ArriveOnSite_Picturecount = "select * from PictureCount where Ids =  '" + dsmcreationid + "' and  Type = 'DSMLS_ATTEND'";
            int Arrived_onsite = myDbHelper.commonCount(ArriveOnSite_Picturecount);

            tv_dsmls_attended_picture_count.setText(Arrived_onsite + "/5");
        } catch (Exception e) {
        }
    }

    /**
     * Converts a fixed step 4 of 9 into a whole percentage: 4 * 100 / 9 = 44.44, which the int
     * cast truncates to 44.
     */
    private void DoStepProgress() {
        int totalStep = 9;
        int arrivedStep = 4;
        float arriveonStep = givePercentage(arrivedStep, totalStep);
        double nextInt = arriveonStep;
        ppm_attend_progress_bar.setProgress((int) nextInt);
    }

    //TODO..Image view
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        // Runs on the worker thread. It fetches the rows for this job, type and tapped
        // AutoIncrementID, keeps only the last row's base64, and decodes it into one bitmap. A
        // decode exception returns an empty list, which the caller treats as failure. A byte array
        // that BitmapFactory cannot read adds null, so the list still has one entry.
        ArrayList<Bitmap> arrScheduleModels = new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> arrConfigInfo = new ArrayList<>();
            arrConfigInfo = myDbHelper.BaseToImageView_ArriveOnSite_New(dsmcreationid, "DSMLS_ATTEND", AutoIncrementID);
            for (int i = 0; i < arrConfigInfo.size(); i++) {
                attend_image_base64 = arrConfigInfo.get(i).getHDCCMArriveOnSite();
            }
            byte[] saved_logoBitmapdata = Base64.decode(attend_image_base64, Base64.DEFAULT);
            Bitmap saved_logoBitmap = BitmapFactory.decodeByteArray(saved_logoBitmapdata, 0, saved_logoBitmapdata.length);
            arrScheduleModels.add(saved_logoBitmap);
            return arrScheduleModels;

        } catch (Exception e) {
        }
        return arrScheduleModels;
    }

    /**
     * The spinner cannot be cancelled by the user; it stays until onPostExecute dismisses it.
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
     * Guards against dismissing a dialog that was never created or is already gone.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * The empty body makes the system back key do nothing, so the only way to leave is the Back or
     * Next button.
     */
    @Override
    public void onBackPressed(){
    }

    /**
     * Closes the database opened in doPrepareDB; myDbHelper is not usable after this.
     */
    @Override
    protected void onDestroy() {
        myDbHelper.close();
        super.onDestroy();
    }

    /**
     * Re-opens the adapter and replaces the list with a fresh query for this job's DSMLS_ATTEND
     * pictures. Both branches build a new adapter and a horizontal layout manager, so an empty
     * result still gets an empty adapter rather than leaving an old one. On failure, the image
     * named in shared preferences is removed, and an alert whose OK button runs this refresh again
     * is shown.
     */
    private void doInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(dsmcreationid, "DSMLS_ATTEND");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                RecyclerView.LayoutManager recyce_layout = new LinearLayoutManager(DSMLSAttendPicture.this);
                recycler_dsmls_attendpicture.setLayoutManager(new LinearLayoutManager(DSMLSAttendPicture.this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmls_attendpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmls_attendpicture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                RecyclerView.LayoutManager recyce_layout = new LinearLayoutManager(DSMLSAttendPicture.this);
                recycler_dsmls_attendpicture.setLayoutManager(new LinearLayoutManager(DSMLSAttendPicture.this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmls_attendpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmls_attendpicture.setAdapter(recycler_imge_adapter);

            }
        } catch (Exception e) {
            String image_name = msharedPreferences.getString("IMAGEFILENAME", "");
            String woid = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(image_name, woid);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            doInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            doBindArrivedonSitePictureCount();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();

        }

    }

    /**
     * The adapter is null until the first refresh succeeds, so this returns early then. The tapped
     * position indexes recyclerimage_arraylist, the same list the current adapter was built from.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new doDecodeBaseImg_Background().execute();
            }
        });
    }

    /**
     * Decodes the tapped picture off the UI thread. onPreExecute shows the spinner, doInBackground
     * fills bitmaps, and onPostExecute hides the spinner and opens the viewer or shows a toast.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        /**
         * Returns "Success" whenever the list is non-empty; onPostExecute compares this string
         * while ignoring case.
         */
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

        /**
         * Passes the AutoIncrementID current at completion, so the viewer and its delete button
         * act on the last tapped item.
         */
        @Override
        protected void onPostExecute(String Result) {
            super.onPostExecute(Result);
            dismissDialog();
            if (Result.equalsIgnoreCase("Success")) {
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

    }
    //Dialog-Image View
    private void doShowCaptureImageDialogBox(String autoInc_ID) {
        // Shows the first decoded bitmap in a full dialog. Delete removes the PictureCount row
        // whose _id matches autoInc_ID, then rebuilds the list, reattaches the listener and
        // refreshes the "n/5" label, so the five-picture limit frees up a slot. Any exception
        // while building the dialog is shown as a toast.
        try {
            final Dialog imgDialog = new Dialog(DSMLSAttendPicture.this);
            imgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            imgDialog.setContentView(R.layout.activity_recycler_imageview);
            Window window = imgDialog.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            imgDialog.show();
            btn_dialog_recycle_cancel = (ImageView) imgDialog.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView) imgDialog.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView) imgDialog.findViewById(R.id.btn_dialog_recycler_imageview);
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));
            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgDialog.dismiss();
                }
            });
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + autoInc_ID + "' ");
                    imgDialog.dismiss();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindAttendedPictureCount();

                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    //Picture count logic
    private float givePercentage(int getValue, int getPercentOfValue) {
        // Returns getValue as a percentage of getPercentOfValue in float math, e.g. 4 and 9 give
        // 44.444; a zero divisor gives infinity or NaN instead of throwing.
        float res = getValue * 100.0F / getPercentOfValue;
        return res;
    }
}
