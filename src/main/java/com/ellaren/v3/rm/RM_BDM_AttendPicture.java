/*
 * Runs the attend-picture step of an RM BDM work order: it takes the work-order extras from the
 * launching intent, shows how many pictures of type RM_BDM_ATTEND are stored for the order (out of
 * 5), and lists them in a horizontal RecyclerView. New pictures come from the gallery or camera
 * through Common_Class, and the result returns in onActivityResult. Tapping a thumbnail stores its
 * row id in AutoIncrementID, decodes that row's base64 on an AsyncTask into the shared bitmaps
 * field, and then opens a dialog where the picture can be viewed or deleted. After each capture,
 * deletion or recovered failure, the list, its click listener and the count label are rebuilt in
 * that order, because each rebuild replaces the adapter. Next and Back pass the same extras on to
 * the neighbouring screens.
 */
package com.ellaren.v3.rm;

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
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class RM_BDM_AttendPicture extends AppCompatActivity {
    TextView tv_rmbdm_attend_picture, txtHeader, tv_take_attend_picture;
    Button bt_next_attend_picture, bt_back_attend_picture;
    ImageView imgView_take_photo;

    //Dialog Activity Box
    ImageView btn_dialog_recycler_imageview, btn_dialog_recycle_cancel, btn_dialog_recycle_delete;

    //Recycler Image Adapter
    Recycler_img_adapter recycler_imge_adapter;
    /**
     * Horizontal list of the stored pictures; it gets a new adapter and layout manager on every
     * refresh.
     */
    RecyclerView rc_rmbdm_attend_picture;
    /**
     * Holds the rows loaded for this work order and is handed to the adapter, so a clicked
     * position indexes the same rows that are on screen.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();

    Common_Class common_class;
    DBAdapter myDbHelper;
    Context context;

    //String value
    String AutoIncrementID = "", Contain_image_base64 = "";

    //Bitmap
    ArrayList<Bitmap> bitmaps;

    /**
     * Unused.
     */
    int Photo_code = 100;
    /**
     * Request code sent with the camera permission request in requestCameraPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Read in the error paths for IMAGEFILENAME and WOID, which name the picture row to delete
     * when a picture cannot be stored or shown.
     */
    SharedPreferences msharedPreferences;

    //Progress Bar
    ProgressDialog pDialog;

    //Bundle Values
    String bdmid, bdmwono, tagno, division, userid, username, assetid, sign, StaffType, time;
    /**
     * Number of attend pictures found in PictureCount for this work order. It is counted again
     * before each capture and on Next, and is never cached between the two.
     */
    int overcount;
    /**
     * Starts empty, may be set from the OFFLINE extra, and is then overwritten by DosetSignOffline
     * during InitUI.
     */
    String offline="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdm__attend_picture);
        context = this;
        // The database is opened here once, and ReadImageData and DoInitRecyclerViewData call
        // open() again before their queries.
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();

        common_class = new Common_Class(this);

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // With no extras every work-order field stays null, and sqlQuote then turns a null bdmid
        // into the literal 'null', so the queries match no real order.
        Bundle basket = getIntent().getExtras();
        if (basket != null) {
            bdmid = basket.getString("RMBDMID");
            bdmwono = basket.getString("RMBDMNO");
            tagno = basket.getString("TAGNO");
            division = basket.getString("DIVISION");
            userid = basket.getString("USERID");
            username = basket.getString("USERNAME");
            assetid = basket.getString("ASSETID");
            sign=basket.getString("SIGNSAVE");
            offline=basket.getString("OFFLINE");
        }

        InitUI();
    }

    private void InitUI(){
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("Facility Auditing");

        StepBarView bareView = (StepBarView) findViewById(R.id.stepBarView_new);
        // Marks step 4 of 11 as reached and disables the bar, so it only shows progress and cannot
        // be used to jump between steps.
        bareView.setAllowTouchStepTo(4);
        bareView.setReachedStep(4);
        bareView.setEnabled(false);

        int maxCount = 11;
        bareView.setMaxCount(maxCount);

        tv_rmbdm_attend_picture = (TextView) findViewById(R.id.tv_rmbdm_attend_picture);
        tv_take_attend_picture = (TextView) findViewById(R.id.tv_take_attend_picture);
        imgView_take_photo = (ImageView) findViewById(R.id.imgView_take_photo);
        bt_back_attend_picture = (Button) findViewById(R.id.bt_back_attend_picture);
        bt_next_attend_picture = (Button) findViewById(R.id.bt_next_attend_picture);
        rc_rmbdm_attend_picture = (RecyclerView)findViewById(R.id.rc_rmbdm_attend_picture);

        // The recycler must be built before RecyclerImageOnItemClick, because the listener goes on
        // the adapter created there.
        DoInitRecyclerViewData();
        RecyclerImageOnItemClick();
        GetArrivedonSitePictureCount();
        // Runs after the extras are read, so the SIGNSAVE and OFFLINE values from the intent are
        // replaced by ones derived from the current connection.
        DosetSignOffline();

        bt_next_attend_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the navigation check for this work order returns a string containing "1",
                // Next skips the observation step and opens the final upload screen with an UPLOAD
                // and StaffType of RM_BDM.
                if(myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid,"RMBDM").contains("1")) {
                    Intent intent = new Intent(RM_BDM_AttendPicture.this, RMBDMFinaluploadActivity.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("SIGNSAVE",sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                }else {
                    // The picture count is checked again at click time, so a deletion made on this
                    // screen is taken into account.
                    String attend = "SELECT * from PictureCount where Type='" + "RM_BDM_ATTEND" + "' and  Ids=" + sqlQuote(bdmid);
                    overcount = myDbHelper.commonCount(attend);
                    // ATTEND_PICTURE is set to "4" only when at least one attend picture exists.
                    // NEXT_BTN_CLICK is set on this path whether or not any pictures were taken.
                    if (overcount > 0) {
                        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "ATTEND_PICTURE", "4");
                    }
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "NEXT_BTN_CLICK", "4");
                    Intent intent = new Intent(context, RM_BDMObservation.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("SIGNSAVE",sign);
                    intent.putExtra("OFFLINE",offline);
                    startActivity(intent);
                    finish();
                }
            }
        });

        bt_back_attend_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes to the barcode screen with the same work-order extras. finish()
                // removes this screen, and the slide animation runs after it.
                Intent intent = new Intent(context, RM_BDMBarcodeActivity.class);
                intent.putExtra("RMBDMID", bdmid);
                intent.putExtra("RMBDMNO", bdmwono);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("USERNAME", username);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("SIGNSAVE",sign);
                intent.putExtra("OFFLINE",offline);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        tv_take_attend_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture is started only from the text view. The count label and the image view
                // are not wired to it.
                CommonCaptureImage_ContainPicture();
            }
        });
    }

    /**
     * Online gives ONLINERMBDMSIGN / RMBDMONLINE and offline gives OFFLINERMBDMSIGN /
     * RMBDMOFFLINE. Both are forwarded as SIGNSAVE and OFFLINE by Next and Back.
     */
    private void DosetSignOffline() {
        if(CheckInternet()){
            sign="ONLINERMBDMSIGN";
            offline="RMBDMONLINE";
        }else {
            sign="OFFLINERMBDMSIGN";
            offline="RMBDMOFFLINE";
        }
    }

    /**
     * Scrolls the step bar container 750 px to the right. The scroll is posted with a 100 ms delay
     * so it runs after the view has been laid out.
     */
    public void AutoSmoothScroll() {

        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(750, 0);
            }
        }, 100L);
    }

    //Capture or Attach Image Method
    private void CommonCaptureImage_ContainPicture() {
        try {
            // Without camera permission the method only asks for it and opens no dialog, so the
            // user has to tap again once permission is granted.
            if (!checkCameraPermission()) {
                requestCameraPermission();

            } else {
                String attend = "SELECT * from PictureCount where Type='" + "RM_BDM_ATTEND" + "' and  Ids=" + sqlQuote(bdmid);
                overcount = myDbHelper.commonCount(attend);
                // Allows at most five pictures: with 4 stored the dialog opens and a fifth can be
                // added, and with 5 stored the toast is shown instead.
                if (overcount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception ex) {
            // Any failure in the permission check or the count query is shown as a toast
            // containing the exception text.
            common_class.ShowToast(ex.toString());
        }
    }
    /**
     * Offers gallery (the yes button), camera (the no button) or cancel. Gallery and camera both
     * close the dialog first, and their picture comes back through onActivityResult.
     */
    private void ShowImageCaptureDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_alertwindow_image);
        TextView tv = (TextView) d.findViewById(R.id.tv_confirmation);
        tv.setTextSize(18);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setText("Please Select");
        TextView Subtitle = (TextView) d.findViewById(R.id.titleofback);
        Subtitle.setTextSize(16);
        Subtitle.setTextColor(getResources().getColor(R.color.textView_bg));
        Subtitle.setText("Capture or Attach image.");

        Window window = d.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        d.show();
        Button checkyes = (Button) d.findViewById(R.id.checkyes);
        Button checkno = (Button) d.findViewById(R.id.checkno);
        Button checkcancel = (Button) d.findViewById(R.id.bt_img_cancel);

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
        checkcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.cancel();
            }
        });
    }
    private boolean checkCameraPermission() {
        // Checked against the application context; only CAMERA is checked, not any storage
        // permission.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(RM_BDM_AttendPicture.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private void ReadImageData(){
        myDbHelper.open();
        // Cursor of base64 image rows for this work order; the value read from it is not kept.
        Cursor cur = myDbHelper.getImageB64(bdmid);
        if (cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                cur.getString(cur.getColumnIndex("Imagebasesixtyfour"));
            }
        }
    }

    //On Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Hands the returned picture to Common_Class under type RM_BDM_ATTEND, this work order
            // and the label FA-Attend. The refresh that follows shows the new row and the updated
            // count.
            Common_Class.OnActivityResult(requestCode, resultCode, intent,"RM_BDM_ATTEND",bdmid,"FA-Attend");

            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetArrivedonSitePictureCount();

        } catch (Exception ex) {
            // On failure the picture named by IMAGEFILENAME and WOID in the preferences is deleted
            // and the user is told to pick another. The inner catch repeats the same steps if the
            // first attempt throws.
            try {
                String ImageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
                String WorkOrderId = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(ImageFileName, WorkOrderId);
                common_class.ShowToast("This image is unsupported , so please try another one");
            } catch (Exception ex2) {
                String ImageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
                String WorkOrderId = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(ImageFileName, WorkOrderId);
                common_class.ShowToast("This image is unsupported , so please try another one");
            }
        }
    }

    //Image Capture Count Display Method
    private void GetArrivedonSitePictureCount() {
        try {
            // The label shows the count over the fixed limit, for example 3 stored rows give
            // "3/5". An exception leaves the previous text in place.
            String selectquery = "select * from PictureCount where Ids =  " + sqlQuote(bdmid) + " and  Type = 'RM_BDM_ATTEND'";
            int commoncount = myDbHelper.commonCount(selectquery);
            tv_rmbdm_attend_picture.setText(commoncount+"/5");
        }catch (Exception e){}
    }

    //Recycler Adapter View method
    private void DoInitRecyclerViewData() {
        try {
            // The cleared list is then replaced by the new list from Recycle_Image_Adapter for
            // this work order and type.
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(
                    bdmid, "RM_BDM_ATTEND");
            // Both branches build the adapter the same way, so an empty result gives an empty list
            // rather than the previous pictures.
            if(recyclerimage_arraylist.size() > 0){
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager llm = new LinearLayoutManager(context);
                rc_rmbdm_attend_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_rmbdm_attend_picture.setItemAnimator(new DefaultItemAnimator());
                rc_rmbdm_attend_picture.setAdapter(recycler_imge_adapter);
            }else{
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager llm = new LinearLayoutManager(context);
                rc_rmbdm_attend_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_rmbdm_attend_picture.setItemAnimator(new DefaultItemAnimator());
                rc_rmbdm_attend_picture.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception ex) {
            // If loading the list fails, the picture named in the preferences is deleted, and a
            // dialog that cannot be cancelled offers OK, which runs the same three-step refresh
            // again.
            String ImageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
            String WorkOrderId = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(ImageFileName, WorkOrderId);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // We start by dismissing the dialog
                            dialog.cancel();
                            DoInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            GetArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void RecyclerImageOnItemClick() {
        // The adapter is null only if DoInitRecyclerViewData has never got as far as creating one.
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The row id is kept in a field because the AsyncTask and the delete dialog read
                // it after this callback has returned.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();

                Log.i("AttendPic_AutoID", AutoIncrementID);

                //Do Decode Image
                new DecodeBaseImg_Background().execute();
            }
        });
    }
    /**
     * Must run only after DecodeBaseImg_Background has filled bitmaps, since the first bitmap is
     * shown. Delete removes the PictureCount row whose _id is autoincrement and then refreshes the
     * list, the listener and the count.
     */
    private void ShowCaptureImageDialogBox(final String autoincrement) {
        try {
            final Dialog dialog_show = new Dialog(context);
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
                    Log.i("AttendPic_id", autoincrement);
                    // The id goes through sqlQuote, so a value such as a'b is sent as 'a''b' and
                    // cannot end the string early.
                    myDbHelper.commondelete("delete from PictureCount where  _id = " + sqlQuote(autoincrement) + " ");
                    dialog_show.dismiss();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    //Base64String To Bitmap
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        // Fetches the rows for this work order, type and AutoIncrementID. The loop keeps the
        // base64 text of the last row, and that single string is decoded into at most one bitmap.
        ArrayList<Bitmap> convertImages = new ArrayList<>();
        try {
            convertImages = new ArrayList<Bitmap>();
            ArrayList<ServerConfigInfo> image_arrayList = myDbHelper.BaseToImageView_ArriveOnSite_New(bdmid, "RM_BDM_ATTEND",AutoIncrementID);
            for (int i = 0; i < image_arrayList.size(); i++) {
                Contain_image_base64 = image_arrayList.get(i).getHDCCMArriveOnSite();
            }
            //Base64 to Image
            byte[] decodedString = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            convertImages.add(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
        } catch (Exception e) {
            // Any failure in the query or decode returns the list as it is, which may be empty and
            // makes the task report Failure.
            return convertImages;
        }
        return convertImages;
    }

    //Bitmap image receive Background Thread
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the spinner is already showing
            // while the database is read.
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The database read and the base64 decode run off the main thread. The result goes
            // into the bitmaps field, which the dialog reads after onPostExecute.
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is dismissed before either outcome, so it closes even when loading
            // fails.
            dismissDialog();
            if (result.equalsIgnoreCase("Success")) {
                //Do Call Alert Dialog
                ShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }
    }

    //Bitmap background Progress Dialog
    private void showDialog() {
        // The spinner cannot be cancelled, so the screen stays blocked until dismissDialog runs.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    private void dismissDialog() {
        // Guards against the dialog never having been created, or already being closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * The empty override disables the hardware back key, so the screen can only be left through
     * the Back and Next buttons.
     */
    @Override
    public void onBackPressed() {

    }

    private static String sqlQuote(String value) {
        // String.valueOf turns null into "null", and sqlEscapeString wraps the text in single
        // quotes and doubles any quote inside it.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public boolean CheckInternet(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, and a network that is still connecting counts as
        // online.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())

            return true;
        else
            return false;
    }
}
