/*
 * Runs one step of a multi-screen flow, where the user attaches up to five pictures to the record
 * keyed by dsmcreationid; each picture is a PictureCount row with Type DSMOS_ATTEND, reached
 * through DBAdapter. onCreate reads the intent extras, opens the database, builds the views, loads
 * the thumbnail list, wires thumbnail taps and shows an "n/5" count. The picture button checks
 * camera permission and the count before offering camera or gallery. The result comes back through
 * onActivityResult, which passes it to Common_Class and then refreshes the list, the tap listener
 * and the count. Tapping a thumbnail decodes its stored base64 image on a background task and
 * shows it in a dialog that can delete that row. Next and Back update workorder status or simply
 * forward the identifiers to the neighbouring screen, then finish this one.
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

/**
 * Activity whose fields are shared by all its methods: dsmcreationid keys every PictureCount
 * query, AutoIncrementID and bitmaps carry a tapped thumbnail from the click handler through the
 * background decode into the preview dialog, and recycler_imge_adapter is replaced on every
 * reload.
 */
public class DSMOSAttendPicture extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code sent with the camera permission request in requestCameraPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    DBAdapter myDbHelper;
    BaseClass _baseClass;
    /**
     * Filled from intent extras in doGetBundleValues and passed on unchanged as extras when moving
     * to the next or previous screen.
     */
    String dailysubid, frequencyname, dsmcreationid, barcodeno, buildingname;
    Button btn_dsmos_attend_back, btn_dsmos_attend_next;
    TextView btn_dsmos_attend_picture;
    ImageView imgView_dsmos_attend_photo,btn_dialog_recycle_delete, btn_dialog_recycle_cancel;
    ImageView btn_dialog_recycler_imageview;
    RecyclerView recycler_dsmos_attendpicture;
    TextView tv_dsmos_attended_picture_count;

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; each key pairs with
     * exactly one string field.
     */
    private static String KEY_DSMCREATIONID = "dsmcreationid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
    private static String KEY_CAMPIC = "campic", KEY_PICCOUNTSTATUS = "piccountStatus";
    int configcount;
    SharedPreferences msharedPreferences;
    int piccount;
    ProgressDialog pDialog;
    NumberProgressBar ppm_attend_progress_bar;
    int putcount, overcount;
    String getcounts, date, dates, datestatus, barcodes, ccmpiccount, starttime, statustime;
    Recycler_img_adapter recycler_imge_adapter;
    ArrayList<Bitmap> bitmaps;
    private Uri outputfile;

    /**
     * tagno is the field saved and restored with the instance state, while the TAGNO extra is read
     * into tagnos, which is the one the navigation intents pass on.
     */
    String assetid = "", ppmid = "", tagno = "", barcode = "", division = "", userid = "", username = "", campic = "",
            storeFilenameinPicturecountTable = "", piccountStatus = "", camdir = "", pic = "", tagnos, attend_image_base64 = "",
            dsmcreationindex = "";
    /**
     * _id of the PictureCount row behind the thumbnail last tapped; set by the item click handler
     * and read by the background decode.
     */
    String AutoIncrementID = "";
    int Photo_code = 100;
    /**
     * Replaced by the list returned on each reload; click positions index into it, so it must stay
     * the same list the current adapter was built with.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    Common_Class common_class = new Common_Class(DSMOSAttendPicture.this);

    /**
     * Android calls this after onCreate, so the values read from the intent extras are overwritten
     * here with the saved ones.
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
     * Saves the identifiers needed to rebuild the screen after the system recreates the activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
     * Order matters here: preferences are loaded first because the error paths read them, the
     * database must be open before any query, views must exist before the list and the count are
     * bound, and the tap listener needs the adapter built by doInitRecyclerViewData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmosattend_picture);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(DSMOSAttendPicture.this);
        doGetBundleValues();
        doPrepareDB();
        doInitViews();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindAttendedPictureCount();
    }

    /**
     * Counts the PictureCount rows for this record and type and shows them out of five, e.g. three
     * rows give "3/5"; any exception is ignored and leaves the label as it was.
     */
    private void doBindAttendedPictureCount() {
        try {
            int cc = myDbHelper.commonCount("select * from PictureCount where Ids =  '" + dsmcreationid
                    + "' and  Type = 'DSMOS_ATTEND'");
            tv_dsmos_attended_picture_count.setText(cc + "/5");
        } catch (Exception e) {

        }
    }

    /**
     * With no extras every field keeps its initial value; dsmcreationid then stays null and
     * reaches the queries as the text null.
     */
    private void doGetBundleValues() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dailysubid = b.getString("DAILYSUBID");
            assetid = b.getString("ASSETID");
            frequencyname = b.getString("FREQUENCYNAME");
            userid = b.getString("USERID");
            username = b.getString("USERNAME");
            division = b.getString("DIVISION");
            tagnos = b.getString("TAGNO");
            dsmcreationid = b.getString("DSMCREATIONID");
            barcodeno = b.getString("BARCODENO");
            dsmcreationindex = b.getString("DSMCREATIONIDINDEX");
        }
    }

    /**
     * Opens the helper once here; doInitRecyclerViewData calls open again before every reload.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * The step bar is set to step 3 and disabled, so it only displays progress and cannot be used
     * to jump between steps.
     */
    private void doInitViews() {
        _baseClass = new BaseClass();
        btn_dsmos_attend_back = (Button) findViewById(R.id.btn_dsmos_attend_back);
        btn_dsmos_attend_next = (Button) findViewById(R.id.btn_dsmos_attend_next);
        btn_dsmos_attend_picture = (TextView) findViewById(R.id.btn_dsmos_attend_picture);
        imgView_dsmos_attend_photo = (ImageView) findViewById(R.id.imgView_dsmos_attend_photo);
        recycler_dsmos_attendpicture = (RecyclerView) findViewById(R.id.recycler_dsmos_attendpicture);
        tv_dsmos_attended_picture_count = (TextView) findViewById(R.id.tv_dsmos_attended_picture_count);
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_dsmosattend);
        stepBarView.setAllowTouchStepTo(3);
        stepBarView.setReachedStep(3);
        stepBarView.setEnabled(false);
        btn_dsmos_attend_back.setOnClickListener(this);
        btn_dsmos_attend_next.setOnClickListener(this);
        btn_dsmos_attend_picture.setOnClickListener(this);
    }

    /**
     * Routes the three clickable views set up in doInitViews by their view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dsmos_attend_back:
                doMoveBackward();
                break;
            case R.id.btn_dsmos_attend_next:
                doMoveforward();
                break;
            case R.id.btn_dsmos_attend_picture:
                common_class_take_picture();
                break;
        }
    }


    /**
     * When permission is missing this only starts the request and returns, so the button must be
     * tapped again once permission is granted.
     */
    private void common_class_take_picture() {
        try {
            if (!checkCameraPermission()) {
                /**
                 * If permision not granted means request Camera permission
                 */
                requestCameraPermission();
            } else {
                /**
                 * Permission granted: allow at most 5 pictures
                 */
                int cc = myDbHelper.commonCount("select * from PictureCount where Ids =  '" + dsmcreationid
                        + "' and  Type = 'DSMOS_ATTEND'");
                // With five rows already stored the user only gets a toast; with four, the capture
                // dialog opens and a fifth picture can be added.
                if (cc >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a database error, is shown as the exception text in a toast.
            common_class.ShowToast(e.toString());
        }
    }

    /**
     * Builds a titleless custom dialog offering gallery import, camera capture or cancel.
     */
    private void ShowImageCaptureDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);

        TextView Confirmationtitle = (TextView) dialog.findViewById(R.id.tv_confirmation);
        Confirmationtitle.setTextSize(18);
        Confirmationtitle.setTextColor(getResources().getColor(R.color.white));
        Confirmationtitle.setText("Please Select");

        TextView Confirmationmessage = (TextView) dialog.findViewById(R.id.titleofback);
        Confirmationmessage.setTextSize(16);
        Confirmationmessage.setTextColor(getResources().getColor(R.color.textView_bg));
        Confirmationmessage.setText("Capture or Attach image.");

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        dialog.show();
        // btnno holds the checkyes view and starts gallery import; btnyes holds the checkno view
        // and starts the camera.
        Button btnno = (Button) dialog.findViewById(R.id.checkyes);
        Button btnyes = (Button) dialog.findViewById(R.id.checkno);
        Button btncancel = (Button) dialog.findViewById(R.id.bt_img_cancel);

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the import starts so it is gone when the result
                // comes back.
                dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Closes the dialog without starting any capture.
                dialog.cancel();
            }
        });
    }

    /**
     * Check camera permission
     */
    private boolean checkCameraPermission() {
        // True only when the CAMERA permission is currently granted.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request camera permission
     */
    private void requestCameraPermission() {
        // Asks for CAMERA alone; gallery import is not gated by this request.
        ActivityCompat.requestPermissions(DSMOSAttendPicture.this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Records ATTEND_PICTURE as 3 only when at least one picture exists, always records
     * NEXT_BTN_CLICK as 3, then asks the database which extras to send. Both branches open
     * DSMOSStatus: status "0" sends only the identifiers, any other value also adds UPLOAD and
     * StaffType set to DSMOS.
     */
    private void doMoveforward() {
        try {
            // Mark the attend-picture step done once a picture exists
            int p = myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMOS_ATTEND' and Ids = '" + dsmcreationid + "' ");
            if (p > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMOS", "ATTEND_PICTURE", "3");
            }
            myDbHelper.UPDATE_WORKORDER_STAT(dsmcreationid, "DSMOS", "NEXT_BTN_CLICK", "3");
            // Choose the navigation extras
            String status;
            status = myDbHelper.DoCheckWorkorderNavigateChecking(dsmcreationid, "DSMOS");
            if (status.equals("0")) {
                Intent intent = new Intent(DSMOSAttendPicture.this, DSMOSStatus.class);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("TAGNO", tagnos);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                intent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so returning here goes
                // through the flow's own buttons.
                finish();
            } else {
                Intent intent = new Intent(DSMOSAttendPicture.this, DSMOSStatus.class);
                intent.putExtra("DAILYSUBID", dailysubid);
                intent.putExtra("FREQUENCYNAME", frequencyname);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("TAGNO", tagnos);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DSMCREATIONID", dsmcreationid);
                intent.putExtra("BUILDINGNAME", buildingname);
                intent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                intent.putExtra("UPLOAD", "DSMOS");
                intent.putExtra("StaffType", "DSMOS");
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            // Any failure, including a null status, leaves the user on this screen with a
            // message.
            e.printStackTrace();
            common_class.ShowToast(e.toString());
        }
    }

    /**
     * Returns to DSMOSBarcode with the same identifiers, except that DSMCREATIONIDINDEX is not
     * passed on this path.
     */
    private void doMoveBackward() {
        Intent intent = new Intent(DSMOSAttendPicture.this, DSMOSBarcode.class);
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

    /**
     * The system back key does nothing, so the only way out backward is the Back button, which
     * passes the extras along.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Every request code is forwarded with the type DSMOS_ATTEND and this record id. Afterwards
     * the list is reloaded, the tap listener is set again on the new adapter and the count is
     * refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Common_Class.OnActivityResult(requestCode, resultCode, data, "DSMOS_ATTEND", dsmcreationid, "LS-Attend");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        } catch (Exception e) {
            // Both preference values default to an empty string when absent and are passed to
            // Delete_unsupport_image.
            String imagenamess = msharedPreferences.getString("IMAGEFILENAME", "");
            String wono = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(imagenamess, wono);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(DSMOSAttendPicture.this);
            // The dialog cannot be dismissed without OK, so the list and the count are always
            // refreshed after this failure.
            builder2.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.cancel();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                }
            });
            AlertDialog alertDialog = builder2.create();
            alertDialog.show();

        }

    }

    /**
     * Runs the same count query and sets the same "n/5" label as doBindAttendedPictureCount.
     */
    private void doBindArrivedonSitePictureCount() {
        try {
            int cc = myDbHelper.commonCount("select * from PictureCount where Ids =  '" + dsmcreationid
                    + "' and  Type = 'DSMOS_ATTEND'");
            tv_dsmos_attended_picture_count.setText(cc + "/5");
        } catch (Exception e) {

        }
    }

    /**
     * givePercentage(4, 9) gives 44.44, and the int cast truncates it to 44.
     */
    private void DoStepProgress() {
        int progressPercentage = (int) givePercentage(4, 9);
        ppm_attend_progress_bar.setProgress(progressPercentage);
    }

    /**
     * Multiplying by 100.0f keeps float arithmetic, so 4 of 9 gives 44.44 instead of 0; an outof
     * of zero gives Infinity, or NaN when got is also zero.
     */
    private float givePercentage(int got, int outof) {
        float result = (got * 100.0f) / outof;
        return result;
    }

    /**
     * Runs on the AsyncTask's worker thread. The loop keeps only the last returned row's base64
     * text; attend_image_base64 is a field, so if no row comes back it keeps the earlier value. At
     * most one bitmap is added, and any exception leaves the list empty, which the caller treats
     * as failure.
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            /**
             * Decode the stored base64 image of the selected picture
             */
            ArrayList<ServerConfigInfo> serverConfigArrayList = new ArrayList<>();
            serverConfigArrayList = myDbHelper.BaseToImageView_ArriveOnSite_New(dsmcreationid, "DSMOS_ATTEND", AutoIncrementID);
            for (int i = 0; i < serverConfigArrayList.size(); i++) {
                attend_image_base64 = serverConfigArrayList.get(i).getHDCCMArriveOnSite();
            }
            byte[] decodedString = Base64.decode(attend_image_base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            bitmaps.add(decodedByte);
        } catch (Exception ex) {
        }
        return bitmaps;
    }

    /**
     * Non-cancelable spinner shown while a stored image is decoded.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(DSMOSAttendPicture.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Safe to call when the spinner was never created or is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. Results
     * pass through the bitmaps field and a Success or Failure string. AutoIncrementID is read when
     * the work runs, not when the task is created.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "";
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                response = "Success";
            } else {
                response = "Failure";
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Integer... args) {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result.equalsIgnoreCase("Success")) {
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load the selected image");
            }
        }
    }

    /**
     * Both branches build the same horizontal list, so an empty result still installs a fresh
     * adapter and clears thumbnails from an earlier load. On failure the same image-cleanup dialog
     * as in onActivityResult appears, and its OK reloads through this method, so a repeated
     * failure shows the dialog again.
     */
    private void doInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(dsmcreationid, "DSMOS_ATTEND");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(DSMOSAttendPicture.this, recyclerimage_arraylist);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DSMOSAttendPicture.this);
                recycler_dsmos_attendpicture.setLayoutManager(new LinearLayoutManager(DSMOSAttendPicture.this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmos_attendpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmos_attendpicture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(DSMOSAttendPicture.this, recyclerimage_arraylist);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DSMOSAttendPicture.this);
                recycler_dsmos_attendpicture.setLayoutManager(new LinearLayoutManager(DSMOSAttendPicture.this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmos_attendpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmos_attendpicture.setAdapter(recycler_imge_adapter);

            }
        } catch (Exception e) {
            String imagenamess = msharedPreferences.getString("IMAGEFILENAME", "");
            String wono = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(imagenamess, wono);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(DSMOSAttendPicture.this);
            builder2.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.cancel();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                }
            });
            AlertDialog alertDialog = builder2.create();
            alertDialog.show();
        }
    }

    /**
     * The listener is attached to the current adapter instance, so this must run after every
     * reload that replaces it; with no adapter yet, it returns.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                /**
                 * Remember the selected image's AutoIncrementID
                 */
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();

                new doDecodeBaseImg_Background().execute();
            }
        });
    }

    /**
     * The id is taken as a final parameter, so a later change to AutoIncrementID does not change
     * which row this dialog deletes. Only bitmaps.get(0) is shown; after a Success result the list
     * holds exactly one bitmap.
     */
    private void doShowCaptureImageDialogBox(final String autoincrement) {
        try {
            final Dialog dialog_show = new Dialog(DSMOSAttendPicture.this);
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
                    // Deletes only the row with this _id, then reloads the list, sets the listener
                    // again and refreshes the count, so the thumbnail and the "n/5" label both
                    // drop by one.
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + autoincrement + "' ");
                    dialog_show.dismiss();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindAttendedPictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            // Any failure while building or showing the preview becomes a toast with the exception
            // text.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
