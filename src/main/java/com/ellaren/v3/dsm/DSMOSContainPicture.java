/*
 * Shows and manages the pictures attached to one DSMOS work order under the DSMOS_CONTAIN type, as
 * step 5 of a stepper flow. Identifiers arrive as intent extras in onCreate, are kept across
 * recreation through the saved-state bundle, and are passed on to whichever screen comes next. The
 * horizontal list, the n/5 label, the five-picture limit and the navigation check all query
 * PictureCount rows keyed by dsmlsid. Capture or gallery import is handed to Common_Class, whose
 * result arrives in onActivityResult and triggers a reload. Tapping a thumbnail decodes its stored
 * Base64 image on a background task and opens a preview dialog that can also delete it.
 */
package com.ellaren.v3.dsm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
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
 * Activity that is also the click listener for its three bound controls; onClick dispatches on the
 * view id.
 */
public class DSMOSContainPicture extends Activity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions when asking for the camera permission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    int Photo_code = 100;
    /**
     * Built with the activity before onCreate runs; doPrepareDB replaces it with a fresh, opened
     * adapter, and every query below uses that one.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    BaseClass _baseClass;
    Button bt_dsmos_contain_back;
    Button btn_dsmos_contain_next;
    TextView btn_dsmos_contain_picture;
    Button btn_dsmos_take_picture;
    Button btn_dsmos_back;
    Button btn_dsmos_next;
    ImageView imgView_dsmos_contain_photo;
    ImageView btn_dialog_recycle_cancel,btn_dialog_recycle_delete,btn_dialog_recycler_imageview;
    /**
     * Keys for the saved-state bundle only; they differ from the upper-case intent extra names
     * read in doGetBundleValues, so the two sets must not be mixed.
     */
    private static String KEY_ASSETID = "ccmassetids";
    private static String KEY_DAILYSUBID = "dailysubid";
    private static String KEY_FREQUENCYNAME = "frequencyname";
    private static String KEY_DSMCREATIONID = "dsmlsid";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_SIGN = "sign";
    private static String KEY_OFFLINE = "offline";
    private static String KEY_DSMCREATIONINDEX = "dsmcreationindex";
    private static String KEY_STAFFTYPE = "StaffType";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";

    String ccmassetids = "";
    String dailysubid = "";
    String frequencyname = "";
    String dsmcreationid = "";
    String division = "";
    String userid = "";
    String username = "";
    String StaffType = "";
    String sign = "";
    String offline = "";
    String dsmcreationindex = "";
    String tagno = "";
    /**
     * Work order id used in every PictureCount query and passed on as DSMCREATIONID; it stays null
     * until set from the extras or from restored state.
     */
    String dsmlsid;
    String camdir;
    String dsmosid;
    String buildingname = "";
    String pic;
    String campic;
    ImageView dsmos_image_preview;
    /**
     * Holds the last Base64 string read by doSetUpArriveOnSiteCaptureImage and is overwritten on
     * each call, including calls from the background task.
     */
    String attend_image_base64 = "";
    String storeFilenameinPicturecountTable;

    SharedPreferences msharedPreferences;
    RecyclerView recycler_dsmos_containpicture;
    /**
     * _id of the thumbnail last tapped; it is set on the main thread before the decoding task
     * starts and is read by that task and by its onPostExecute.
     */
    String AutoIncrementID;
    Uri outputfile;
    TextView tv_contain_picture_count;
    String ccmpiccount;
    String getcounts;
    int piccount;
    String piccountStatus;
    int configcount, putcount, overcount;
    Recycler_img_adapter recycler_imge_adapter;
    ProgressDialog pDialog;
    /**
     * Backing list shared with the adapter; doInitRecyclerViewData replaces it with a new list
     * from the database, so positions from click callbacks index into the latest load.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    ArrayList<Bitmap> bitmaps;
    /**
     * Helper built with this activity at construction; it shows toasts and starts the camera or
     * gallery picker.
     */
    Common_Class common_class = new Common_Class(this);

    /**
     * Android calls this after onStart, so it runs after onCreate has already read the intent and
     * loaded the list; later navigation and queries see the restored values. A key absent from the
     * bundle sets its field to null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ccmassetids = savedInstanceState.getString(KEY_ASSETID);
        dailysubid = savedInstanceState.getString(KEY_DAILYSUBID);
        frequencyname = savedInstanceState.getString(KEY_FREQUENCYNAME);
        dsmlsid = savedInstanceState.getString(KEY_DSMCREATIONID);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        StaffType = savedInstanceState.getString(KEY_STAFFTYPE);
        sign = savedInstanceState.getString(KEY_SIGN);
        offline = savedInstanceState.getString(KEY_OFFLINE);
        dsmcreationindex = savedInstanceState.getString(KEY_DSMCREATIONINDEX);
        tagno = savedInstanceState.getString(KEY_TAGNO);
        campic = savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Writes every field that onRestoreInstanceState reads back, under the same keys; a field
     * added to one method needs the same key in the other.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_ASSETID, ccmassetids);
        outState.putString(KEY_DAILYSUBID, dailysubid);
        outState.putString(KEY_FREQUENCYNAME, frequencyname);
        outState.putString(KEY_DSMCREATIONID, dsmlsid);
        outState.putString(KEY_DIVISION, division);
        outState.putString(KEY_USERID, userid);
        outState.putString(KEY_USERNAME, username);
        outState.putString(KEY_STAFFTYPE, StaffType);
        outState.putString(KEY_SIGN, sign);
        outState.putString(KEY_OFFLINE, offline);
        outState.putString(KEY_DSMCREATIONINDEX, dsmcreationindex);
        outState.putString(KEY_TAGNO, tagno);
        outState.putString(KEY_CAMPIC, campic);
        outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters: the preferences are read in the catch of doInitRecyclerViewData, dsmlsid must
     * be set before any query, views must be bound before the list and count are filled, and the
     * click listener can only attach once the adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmoscontain_picture);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        doGetBundleValues();
        doPrepareDB();
        doInitViews();
        doConnectGoogleAPI();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindArrivedonSitePictureCount();

    }
    /**
     * Opens the database once here; later methods expect it to be open.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(DSMOSContainPicture.this);
        myDbHelper.open();
    }

    private void doInitViews() {
        bt_dsmos_contain_back = (Button) findViewById(R.id.bt_dsmos_contain_back);
        btn_dsmos_contain_next = (Button) findViewById(R.id.btn_dsmos_contain_next);
        btn_dsmos_contain_picture = (TextView) findViewById(R.id.btn_dsmos_contain_picture);
        imgView_dsmos_contain_photo = (ImageView) findViewById(R.id.imgView_dsmos_contain_photo);
        recycler_dsmos_containpicture = (RecyclerView) findViewById(R.id.recycler_dsmos_containpicture);
        tv_contain_picture_count = (TextView) findViewById(R.id.tv_contain_picture_count);
        bt_dsmos_contain_back.setOnClickListener(this);
        btn_dsmos_contain_next.setOnClickListener(this);
        btn_dsmos_contain_picture.setOnClickListener(this);
        // Marks steps up to 5 as reached and touch-allowed, then disables the view.
        StepBarView stepBarContain = (StepBarView) findViewById(R.id.stepper_dsmoscontain);
        stepBarContain.setAllowTouchStepTo(5);
        stepBarContain.setReachedStep(5);
        stepBarContain.setEnabled(false);
    }

    /**
     * Copies identifiers from the launching intent; with no extras at all, every field keeps its
     * earlier value, and each key missing from the extras gives null.
     */
    private void doGetBundleValues() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ccmassetids = extras.getString("ASSETID");
            dailysubid = extras.getString("DAILYSUBID");
            frequencyname = extras.getString("FREQUENCYNAME");
            dsmlsid = extras.getString("DSMCREATIONID");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            tagno = extras.getString("TAGNO");
            buildingname = extras.getString("BUILDINGNAME");
            dsmcreationindex = extras.getString("DSMCREATIONIDINDEX");
        }
    }

    /**
     * Left empty, so the system back key does nothing; the on-screen back button leaves through
     * Move_to_Back_Activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; ids not listed fall through without action.
        switch (view.getId()) {
            case R.id.bt_dsmos_contain_back:
                Move_to_Back_Activity();
                break;

            case R.id.btn_dsmos_contain_next:
                Move_to_next_Activity();
                break;

            // The text view serves as the capture button.
            case R.id.btn_dsmos_contain_picture:
                common_class_take_picture();

                break;
        }
    }

    /**
     * Starts DSMOSStatus with the same identifiers as extras and finishes this screen, so the
     * previous step receives the ids again.
     */
    private void Move_to_Back_Activity() {
        Intent instgn = new Intent(this, DSMOSStatus.class);
        instgn.putExtra("DAILYSUBID", dailysubid);
        instgn.putExtra("FREQUENCYNAME", frequencyname);
        instgn.putExtra("ASSETID", ccmassetids);
        instgn.putExtra("DIVISION", division);
        instgn.putExtra("USERID", userid);
        instgn.putExtra("USERNAME", username);
        instgn.putExtra("DSMCREATIONID", dsmlsid);
        instgn.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
        instgn.putExtra("TAGNO", tagno);
        startActivity(instgn);
        finish();
    }

    /**
     * Records progress in the work order status before choosing the next screen. Example: with two
     * DSMOS_CONTAIN rows stored, CONTAIN_PICTURE and NEXT_BTN_CLICK are both set to 5; with none,
     * only NEXT_BTN_CLICK is set.
     */
    private void Move_to_next_Activity() {

        try {
            String query_check_picture_is_taken = "select * from  PictureCount where Type = 'DSMOS_CONTAIN' and Ids = '" + dsmlsid + "' ";
            // commonCount gives the number of rows the query matches; any row means at least one
            // picture is attached.
            int ret1 = myDbHelper.commonCount(query_check_picture_is_taken);
            if (ret1 > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(dsmlsid, "DSMOS", "CONTAIN_PICTURE", "5");
            }

            myDbHelper.UPDATE_WORKORDER_STAT(dsmlsid, "DSMOS", "NEXT_BTN_CLICK", "5");

            // The navigation check picks the route: the text 0 leads to the signature screen, any
            // other value to the final upload screen. Any exception here, including a null result,
            // is caught and leaves the user on this screen.
            String Checkingvalue = myDbHelper.DoCheckWorkorderNavigateChecking(dsmlsid, "DSMOS");
            Log.i("TYPE", Checkingvalue);

            if (Checkingvalue.equals("0")) {

                Intent instgn = new Intent(this, DSMOSSignatureActivity.class);
                instgn.putExtra("ASSETID", ccmassetids);
                instgn.putExtra("DAILYSUBID", dailysubid);
                instgn.putExtra("FREQUENCYNAME", frequencyname);
                instgn.putExtra("DSMCREATIONID", dsmlsid);
                instgn.putExtra("DIVISION", division);
                instgn.putExtra("USERID", userid);
                instgn.putExtra("USERNAME", username);
                instgn.putExtra("TAGNO", tagno);
                instgn.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                // Both routes pass OFFLINE=DSMOSONLINE and StaffType=DSMOS; only the signature
                // route also passes SIGNSAVE.
                instgn.putExtra("SIGNSAVE", "ONLINEDSMOSSIGN");
                instgn.putExtra("OFFLINE", "DSMOSONLINE");
                instgn.putExtra("StaffType", "DSMOS");
                startActivity(instgn);
                finish();

            } else {

                Intent pm_o_1 = new Intent(DSMOSContainPicture.this, DSMOSFinaluploadActivity.class);
                pm_o_1.putExtra("ASSETID", ccmassetids);
                pm_o_1.putExtra("DAILYSUBID", dailysubid);
                pm_o_1.putExtra("FREQUENCYNAME", frequencyname);
                pm_o_1.putExtra("DSMCREATIONID", dsmlsid);
                pm_o_1.putExtra("DIVISION", division);
                pm_o_1.putExtra("USERID", userid);
                pm_o_1.putExtra("USERNAME", username);
                pm_o_1.putExtra("TAGNO", tagno);
                pm_o_1.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                pm_o_1.putExtra("OFFLINE", "DSMOSONLINE");
                pm_o_1.putExtra("StaffType", "DSMOS");
                startActivity(pm_o_1);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when an active network exists and is connected or connecting; no active
     * network gives false.
     */
    public boolean CheckInternet() {

        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
    /**
     * Location client built and connected in onCreate and disconnected in onDestroy.
     */
    private GoogleApiClient googleApiClient;

    private void doConnectGoogleAPI() {
        googleApiClient = getAPIClientInstance();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects before super.onDestroy, so the client is released along with the activity.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private GoogleApiClient getAPIClientInstance() {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        return mGoogleApiClient;
    }

    /**
     * Posts the scroll to the view's queue to run 100 ms later instead of at once; it then moves
     * the step bar container 1240 pixels to the right.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(1240, 0);
            }
        }, 100L);

    }

    /**
     * Reloads this work order's DSMOS_CONTAIN pictures and installs a new adapter each time, even
     * for an empty list, so RecyclerImageOnItemClick finds an adapter after any successful load.
     * The list is laid out horizontally.
     */
    private void doInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(dsmlsid, "DSMOS_CONTAIN");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(DSMOSContainPicture.this, recyclerimage_arraylist);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(DSMOSContainPicture.this);
                recycler_dsmos_containpicture.setLayoutManager(new LinearLayoutManager(DSMOSContainPicture.this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmos_containpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmos_containpicture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(DSMOSContainPicture.this, recyclerimage_arraylist);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(DSMOSContainPicture.this);
                recycler_dsmos_containpicture.setLayoutManager(new LinearLayoutManager(DSMOSContainPicture.this, LinearLayoutManager.HORIZONTAL, false));
                recycler_dsmos_containpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_dsmos_containpicture.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception e) {
            // A load failure is treated as an image that could not be shown: the file name and
            // work order id last stored in the default preferences are passed to
            // Delete_unsupport_image.
            String imgFileName = msharedPreferences.getString("IMAGEFILENAME","");
            String woId = msharedPreferences.getString("WOID","");
            myDbHelper.Delete_unsupport_image(imgFileName,woId);
            AlertDialog.Builder builder = new AlertDialog.Builder(DSMOSContainPicture.this);
            // The dialog can only be closed with OK; OK reloads the list, reattaches the click
            // listener and refreshes the count, and this dialog appears again if the reload fails
            // as well.
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick( final DialogInterface dialog_one, int id) {
                            dialog_one.cancel();
                            doInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            doBindArrivedonSitePictureCount();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Returns early when no adapter exists. The listener stores only the tapped row's id in
     * AutoIncrementID and leaves loading to the background task, which reads that field.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int getPosition) {

                AutoIncrementID = recyclerimage_arraylist.get(getPosition).getAutoIncrementid();
                Log.i("AutoIncrementID", AutoIncrementID);
                new doDecodeBaseImg_Background().execute();
            }
            });
    }

    /**
     * Builds a list of at most one bitmap: the rows for the selected id are read, the last row's
     * Base64 text is kept, and that text is decoded. Any exception returns the list empty, which
     * the caller reports as Failure.
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            Bitmap bitmap = null;
            ArrayList<ServerConfigInfo> captureImagelist = new ArrayList<>();
            captureImagelist = myDbHelper.BaseToImageView_ArriveOnSite_New(dsmlsid, "DSMOS_CONTAIN",AutoIncrementID);
            // When several rows match, each one overwrites the previous, so only the last is
            // decoded.
            for (int i = 0; i < captureImagelist.size(); i++) {
                attend_image_base64 = captureImagelist.get(i).getHDCCMArriveOnSite();
            }

            byte[] decodedString1 = Base64.decode(attend_image_base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedString1, 0, decodedString1.length);
            bitmaps.add(bitmap);
        } catch (Exception e) {

        }
        return bitmaps;
    }

    /**
     * Reads and decodes the selected record again instead of using the task's list, then shows
     * element 0 of the result. An empty list makes get(0) throw, and the catch shows the exception
     * text as a toast.
     */
    private void doShowCaptureImageDialogBox(String autoincrementId) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.windowAnimations = R.style.DialogAnimation;
            }
            dialog.show();
            btn_dialog_recycle_cancel = (ImageView) dialog.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView) dialog.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView) dialog.findViewById(R.id.btn_dialog_recycler_imageview);
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));
            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Deletes the PictureCount row by its _id, then refreshes the list, listener and
            // count, so the limit check sees the freed slot. Example: deleting one of 5 pictures
            // shows 4/5, and capture is allowed again.
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String delete_picture_item = "delete from PictureCount where  _id = '" + autoincrementId + "' ";
                    myDbHelper.commondelete(delete_picture_item);
                    dialog.dismiss();
                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Counts this work order's DSMOS_CONTAIN rows and shows them against the fixed limit of 5,
     * e.g. 3 rows give 3/5. On any error the label keeps its earlier text.
     */
    private void doBindArrivedonSitePictureCount() {
        try {
            String pic_count = "select * from PictureCount where Ids =  '" + dsmlsid + "' and  Type = 'DSMOS_CONTAIN'";
            int UpdatedPicCount = myDbHelper.commonCount(pic_count);
            String UpdatedCount = String.valueOf(UpdatedPicCount);
            tv_contain_picture_count.setText(UpdatedCount + "/" + "5");
        } catch (Exception e) {

        }
    }

    /**
     * Keeps decoding off the main thread: onPreExecute shows the blocking progress dialog,
     * doInBackground queries and decodes, and onPostExecute closes the dialog before opening the
     * preview. The task's own bitmaps field hides the activity field of the same name.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        ArrayList<Bitmap> bitmaps;
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Success means at least one entry was added to the list.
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
            // On "Failure" the progress dialog is dismissed and a toast is shown.
            if (s.equalsIgnoreCase("Success")) {
                // Uses the field value, which is the id tapped when the task started unless a
                // later tap replaced it in the meantime.
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }
    }

    /**
     * Checks the camera permission first; when it is not granted, this call only requests it and
     * returns. Otherwise the stored count gates the picker: with 4 pictures the choice dialog
     * opens, with 5 or more a toast is shown.
     */
    private void common_class_take_picture() {
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                String pic_count = "select * from PictureCount where Ids =  '" + dsmlsid + "' and  Type = 'DSMOS_CONTAIN'";
                int UpdatedPicCount = myDbHelper.commonCount(pic_count);
                if (UpdatedPicCount >= 5) {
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
        // Checks against the application context; only an explicit grant counts as true.
        int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return cameraResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Offers gallery import (checkyes) or camera capture (checkno); each closes the dialog first
     * and hands off to Common_Class, whose result returns through onActivityResult.
     */
    private void ShowImageCaptureDialog() {
        final Dialog dialog = new Dialog(DSMOSContainPicture.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);

        TextView tv_confirmation = dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Select");

        TextView title = dialog.findViewById(R.id.titleofback);
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.textView_bg));
        title.setText("Capture or Attach image.");

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        Button yes = dialog.findViewById(R.id.checkyes);
        Button no = dialog.findViewById(R.id.checkno);
        Button cancel = dialog.findViewById(R.id.bt_img_cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    private void requestCameraPermission() {
        // Uses PERMISSION_REQUEST_CODE, so the result can be told apart from other requests.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Passes every result to Common_Class with the DSMOS_CONTAIN type, this work order id
            // and the OS-After label, then reloads the list, listener and count so a stored
            // picture appears at once.
            Common_Class.OnActivityResult(requestCode, resultCode, data, "DSMOS_CONTAIN", dsmlsid, "OS-After");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        } catch (Exception e) {
            // On failure, the file name and work order id held in the default preferences go to
            // Delete_unsupport_image, and the user is asked to pick another image.
            String imgFileName = msharedPreferences.getString("IMAGEFILENAME","");
            String woId = msharedPreferences.getString("WOID","");
            myDbHelper.Delete_unsupport_image(imgFileName,woId);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing.
     */
    private void dismissDialog() {
        if(pDialog != null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    /**
     * Creates a new non-cancelable spinner on each call, so only dismissDialog closes it; the
     * field always refers to the latest one.
     */
    private void showDialog(){
        pDialog = new ProgressDialog(DSMOSContainPicture.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Scales a value to a percentage in float arithmetic, e.g. 30 of 60 gives 50.0; a zero
     * maxvalue gives infinity, or NaN when progressValue is also zero.
     */
    private float givePercentage(int progressValue, int maxvalue){
        return progressValue * 100.0F / maxvalue;
    }
}
