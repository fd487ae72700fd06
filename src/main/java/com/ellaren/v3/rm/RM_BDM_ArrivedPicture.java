/*
 * Activity for the arrival step of an RM BDM work order: it shows the pictures stored for work
 * order bdmid under type RM_BDM_ARRIVE, lets the user add them with a cap of five, and lets the
 * user view or delete them. Intent extras identify the work order. The local database (DBAdapter)
 * supplies the picture rows, a "n/5" count label and the routing data. New pictures come from
 * Common_Class's gallery or camera flow and arrive in onActivityResult, which reloads the list,
 * listener and count. Tapping a thumbnail decodes its base64 text on a background AsyncTask and
 * opens a preview dialog with delete. Next updates work order status and moves on to the barcode
 * or final upload screen.
 */
package com.ellaren.v3.rm;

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

public class RM_BDM_ArrivedPicture extends AppCompatActivity {
    /**
     * Activity context, kept so dialogs, adapters and intents built inside anonymous listeners can
     * reach it.
     */
    Context context;
    DBAdapter myDbHelper;
    SharedPreferences msharedPreferences;
    Common_Class common_class;
    ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;
    /**
     * Latest picture count read by the Next button and the capture check;
     * GetArrivedonSitePictureCount uses its own local of the same name and leaves this field
     * untouched.
     */
    int overcount;
    /**
     * Filled from intent extras in onCreate. sign and offline are then overwritten by
     * DosetSignOffline during InitUI, so the extras for them never reach the next screen.
     */
    String bdmid, bdmwono, tagno, division, username, userid, assetid,StaffType,sign,offline="";
    TextView txtHeader, tv_rmbdm_arrived_picture, tv_take_arrived_picture;
    Button bt_back_arrived_picture, bt_next_arrived_picture;
    ProgressDialog pDialog;
    /**
     * Rows backing the thumbnail strip. DoInitRecyclerViewData points this at a freshly loaded
     * list, and the click listener indexes into it by adapter position.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    /**
     * _id of the tapped picture row. The click listener sets it before starting the decode task,
     * which reads it on the background thread; the preview dialog receives it for delete.
     */
    String AutoIncrementID = "";
    /**
     * Base64 text of the picture being decoded, filled from the database rows in
     * doSetUpArriveOnSiteCaptureImage.
     */
    String Contain_image_base64 = "";
    int Photo_code = 100;
    /**
     * Written on the background thread by doInBackground and read on the UI thread by
     * ShowCaptureImageDialogBox, after onPostExecute has run; it holds at most one bitmap.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * Request code sent with the camera permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    RecyclerView rc_rmbdm_arrived_picture;
    ImageView imgView_take_photo;
    Recycler_img_adapter recycler_imge_adapter;
    /**
     * IsDefective value read in CommonMoveIntent. It stays "" when the query returns no rows,
     * which sends routing on to the asset id check.
     */
    String isdefective="";
    String time;

    /**
     * Opens the database before InitUI, because InitUI queries picture rows and counts right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdm__arrived_picture);
        context = this;
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        common_class = new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Bundle bundle = getIntent().getExtras();
        // Without extras every id field stays null, and string concatenation turns it into the
        // text null inside the SQL queries.
        if (bundle != null) {
            bdmid = bundle.getString("RMBDMID");
            bdmwono = bundle.getString("RMBDMNO");
            tagno = bundle.getString("TAGNO");
            division = bundle.getString("DIVISION");
            userid = bundle.getString("USERID");
            username = bundle.getString("USERNAME");
            assetid = bundle.getString("ASSETID");
            StaffType = bundle.getString("StaffType");
            sign = bundle.getString("SIGNSAVE");
            offline = bundle.getString("OFFLINE");
        }
        // Runs after the extras are read because every query and intent in InitUI uses bdmid and
        // the other ids.
        InitUI();
    }

    /**
     * Binds views, then loads data, then attaches the Next, Back and capture listeners. The order
     * matters: the listeners and the count need the adapter and views set up first.
     */
    private void InitUI() {
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText("Facility Auditing");

        // Shows this screen as step 2 of 11. Disabling the bar keeps the user from jumping to
        // another step by touch.
        StepBarView stepBarView1 = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView1.setAllowTouchStepTo(2);
        stepBarView1.setReachedStep(2);
        stepBarView1.setEnabled(false);
        stepBarView1.setMaxCount(11);

        tv_rmbdm_arrived_picture = findViewById(R.id.tv_rmbdm_arrived_picture);
        tv_take_arrived_picture = findViewById(R.id.tv_take_arrived_picture);
        imgView_take_photo = findViewById(R.id.imgView_take_photo);
        bt_back_arrived_picture = findViewById(R.id.bt_back_arrived_picture);
        bt_next_arrived_picture = findViewById(R.id.bt_next_arrived_picture);
        rc_rmbdm_arrived_picture = findViewById(R.id.rc_rmbdm_arrived_picture);

        // The adapter must be built before RecyclerImageOnItemClick attaches its listener, since
        // that method returns early while the adapter is null.
        DoInitRecyclerViewData();
        RecyclerImageOnItemClick();
        GetArrivedonSitePictureCount();
        // Decides sign and offline from current connectivity; these values are forwarded only to
        // the final upload screen.
        DosetSignOffline();

        //Next Button OnClick
        bt_next_arrived_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the navigation check already contains "1", this skips straight to the final
                // upload screen. TAGNO passes on this screen's tag number.
                if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM").contains("1")) {
                    Intent intent = new Intent(RM_BDM_ArrivedPicture.this, RMBDMFinaluploadActivity.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                } else {
                    // Marks ARRIVED_PICTURE as "2" only when at least one arrival picture is
                    // stored, but marks NEXT_BTN_CLICK on every tap. With zero pictures only
                    // NEXT_BTN_CLICK changes before CommonMoveIntent routes onward.
                    String picturecount = "SELECT * from PictureCount where Type='RM_BDM_ARRIVE' and  Ids='" + bdmid + "'";
                    overcount = myDbHelper.commonCount(picturecount);
                    if (overcount > 0) {
                        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "ARRIVED_PICTURE", "2");
                    }
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "NEXT_BTN_CLICK", "2");
                    CommonMoveIntent();
                }
            }
        });
        //back button Onclick
        bt_back_arrived_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the details screen with the work order ids; TAGNO and StaffType are
                // not passed back. The slide animation is applied after finish.
                Intent intent = new Intent(context, RM_BDMDetails.class);
                intent.putExtra("RMBDMID", bdmid);
                intent.putExtra("RMBDMNO", bdmwono);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("SIGNSAVE", sign);
                intent.putExtra("OFFLINE", offline);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        //Take ArriveOnSite Picture
        tv_take_arrived_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission and the five-picture cap are checked inside before any dialog opens.
                CommonCaptureImage_ContainPicture();
            }
        });

    }
    /**
     * Picks the sign/offline labels from whether a network is active right now. It runs once
     * during InitUI, so the labels reflect connectivity when the screen opened.
     */
    private void DosetSignOffline() {
        if (CheckInternet()) {
            sign = "ONLINERMBDMSIGN";
            offline = "RMBDMONLINE";
        } else {
            sign = "OFFLINERMBDMSIGN";
            offline = "RMBDMOFFLINE";
        }
    }
    /**
     * Reads IsDefective and assetid from rmbdmisdefective rows; the loop keeps the last row's
     * values, and a found assetid replaces the intent extra. Routing: IsDefective "1" or assetid
     * not "0" goes to the barcode screen. Otherwise the final upload screen is used if the
     * navigation check contains "1", else the barcode screen. Example: IsDefective "0", assetid
     * "0", check containing "1" ends in final upload; IsDefective "0", assetid "17" ends in the
     * barcode screen.
     */
    private void CommonMoveIntent() {
        myDbHelper.open();
        final  Cursor cursor = myDbHelper.rmbdmisdefective(bdmid);
        if (cursor.moveToFirst()) {
            do {
                isdefective =cursor.getString(cursor.getColumnIndex("IsDefective"));
                assetid = cursor.getString(cursor.getColumnIndex("assetid"));
            } while (cursor.moveToNext());
            cursor.close();
        }
        // A comparison that ignores case, so "1" is the only value that counts as defective.
        if(isdefective.equalsIgnoreCase("1")){
            Intent intent = new Intent(this, RM_BDMBarcodeActivity.class);
            intent.putExtra("RMBDMID", bdmid);
            intent.putExtra("RMBDMNO", bdmwono);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
            finish();
        }else {
            if (!assetid.equalsIgnoreCase("0")) {
                Intent intent = new Intent(context, RM_BDMBarcodeActivity.class);
                intent.putExtra("RMBDMID", bdmid);
                intent.putExtra("RMBDMNO", bdmwono);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();
            } else {
                // Reached only when the picture is not marked defective and assetid is "0", so the
                // asset step can be skipped when the navigation check already contains "1".
                if ((myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "RMBDM")).contains("1")) {
                    Intent intent = new Intent(context, RMBDMFinaluploadActivity.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, RM_BDMBarcodeActivity.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Two-choice dialog: the asset button opens the barcode screen, and the general button opens
     * RM_BDM_AttendPicture with an empty TAGNO. Both finish this activity.
     */
    private void Alert_ComplaintType() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customcheckpoint_general);
        TextView tv_confirmation = dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Confirm");

        TextView titlebackdialog = dialog.findViewById(R.id.titleofback);
        titlebackdialog.setTextColor(getResources().getColor(R.color.textView_bg));
        titlebackdialog.setText("Select the ticket type.");

        // The animation style is set on the window before show so it applies when the dialog
        // appears.
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();

        final Button checkyes = dialog.findViewById(R.id.checkyes);
        final Button checkno = dialog.findViewById(R.id.checkno);
        checkyes.setText(R.string.asset);
        checkno.setText(R.string.general);

        checkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context,RM_BDMBarcodeActivity.class);
                intent.putExtra("RMBDMID",bdmid);
                intent.putExtra("RMBDMNO",bdmwono);
                intent.putExtra("ASSETID",assetid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("USERID",userid);
                intent.putExtra("USERNAME",username);
                startActivity(intent);
                finish();
            }
        });

        checkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context,RM_BDM_AttendPicture.class);
                intent.putExtra("RMBDMID",bdmid);
                intent.putExtra("RMBDMNO",bdmwono);
                intent.putExtra("TAGNO","");
                intent.putExtra("ASSETID",assetid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("USERNAME",username);
                intent.putExtra("USERID", userid);
                startActivity(intent);
                finish();
            }
        });
    }

        /**
         * Posts a horizontal smooth scroll of 750 pixels on the step bar container. The post runs
         * on the UI thread 100 ms later, after the current pass.
         */
        public void AutoSmoothScroll() {


            final HorizontalScrollView scrollView = findViewById(R.id.stepBar3Container);

            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(750,0);
                }
            }, 100L);
        }

    /**
     * Left empty so the system Back key does nothing; the on-screen back button is the way out of
     * this screen.
     */
    @Override
    public void onBackPressed() { }

    //used common captureImage method
    private void CommonCaptureImage_ContainPicture() {
        try {
            if(!checkCameraPermission()) {
                requestCameraPermission();
            }else {
                String picturecount = "SELECT * from PictureCount where Type='RM_BDM_ARRIVE' and  Ids='" + bdmid + "'";
                overcount = myDbHelper.commonCount(picturecount);
                if (overcount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception e) {
            common_class.ShowToast(e.toString());
        }
    }

    //Show alert for take camera and gallery
    private void ShowImageCaptureDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);

        TextView tv_confirmation = dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Select");
        TextView titlebackdialog = dialog.findViewById(R.id.titleofback);
        titlebackdialog.setTextSize(16);
        titlebackdialog.setTextColor(getResources().getColor(R.color.textView_bg));
        titlebackdialog.setText("Capture or Attach image.");
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        final Button checkyes = dialog.findViewById(R.id.checkyes);
        final Button checkno = dialog.findViewById(R.id.checkno);
        final Button bt_img_cancel = dialog.findViewById(R.id.bt_img_cancel);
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

    private boolean checkCameraPermission(){
        // Checks only the CAMERA permission; gallery import is gated by the same check because
        // both paths share one dialog.
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        return result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private void ReadImageData() {
        myDbHelper.open();
        Cursor cursor = myDbHelper.getImageB64(bdmid);
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.getString(cursor.getColumnIndex("Imagebasesixtyfour"));
            }
        }
    }

    /**
     * Passes the result to Common_Class with this screen's picture type, work order id and label.
     * Then it rebuilds the list, reattaches the click listener (a new adapter replaces the old
     * one) and refreshes the count. On any exception it deletes the image recorded under the
     * IMAGEFILENAME and WOID preferences and tells the user. The inner catch repeats those steps
     * if the first attempt throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            common_class.OnActivityResult(requestCode, resultCode, data, "RM_BDM_ARRIVE", bdmid,"FA-Arrived");
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetArrivedonSitePictureCount();
        } catch (Exception ex) {
            try {
                String mImageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
                String mWoid = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(mImageFileName, mWoid);
                common_class.ShowToast("This image is unsupported , so please try another one");
            } catch (Exception ex1) {
                String mImageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
                String mWoid = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(mImageFileName, mWoid);
                common_class.ShowToast("This image is unsupported , so please try another one");
            }
        }
    }

    /**
     * Counts PictureCount rows for this work order and type and writes them as "count/5", e.g. 3
     * rows gives "3/5". Exceptions are swallowed, leaving the previous label text.
     */
    private void GetArrivedonSitePictureCount() {
        try {
            int overcount = 0;
            String picturecount = "select * from PictureCount where Ids =  '" + bdmid + "' and  Type = 'RM_BDM_ARRIVE'";
            overcount = myDbHelper.commonCount(picturecount);
            tv_rmbdm_arrived_picture.setText(overcount + "/5");
        } catch (Exception ignored) {
        }
    }
    //Initialize Recycler ImageView
    private void DoInitRecyclerViewData() {
        try {
            // Empties the list the current adapter holds before the field is pointed at the newly
            // loaded list.
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(bdmid, "RM_BDM_ARRIVE");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                rc_rmbdm_arrived_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_rmbdm_arrived_picture.setItemAnimator(new DefaultItemAnimator());
                rc_rmbdm_arrived_picture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                rc_rmbdm_arrived_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_rmbdm_arrived_picture.setItemAnimator(new DefaultItemAnimator());
                rc_rmbdm_arrived_picture.setAdapter(recycler_imge_adapter);
            }
        }catch (Exception ex){
            String mImageFileName = msharedPreferences.getString("IMAGEFILENAME", "");
            String mWoid = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(mImageFileName, mWoid);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetArrivedonSitePictureCount();
                }
            });
            AlertDialog alert11 = alert.create();
            alert11.show();
        }
    }

    //Recycler Image Onclick
    private void RecyclerImageOnItemClick() {
        // Guard for when no adapter has been built yet.
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // AutoIncrementID must be set before execute, since the background task reads it
                // to pick the row to decode.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new DecodeBaseImg_Background().execute();
            }
        });
        }

    //Show The Picture in Dialog box
    private void ShowCaptureImageDialogBox(final String autoincrement) {
        try {
            final Dialog dialog_show = new Dialog(context);
            dialog_show.requestWindowFeature(dialog_show.getWindow().FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            dialog_show.show();
            btn_dialog_recycle_cancel = dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
            // doInBackground reports Success only when the list is non-empty, so index 0 exists
            // when this dialog opens.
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
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + autoincrement + "' ");
                    dialog_show.dismiss();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }

    }
    //Load the stored picture as a bitmap
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> bmap = new ArrayList<Bitmap>();
        try {
            ArrayList<ServerConfigInfo> data_list = new ArrayList<>();
            data_list = myDbHelper.BaseToImageView_ArriveOnSite_New(bdmid, "RM_BDM_ARRIVE", AutoIncrementID);
            for (int i = 0; i < data_list.size(); i++) {
                Contain_image_base64 = data_list.get(i).getHDCCMArriveOnSite();
            }

            //Read the base64 code convert into byte arrays
            byte[] decodedString = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            bmap.add(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));

        } catch (Exception ignored) {
        }
        return bmap;
    }

    //Decode byte array into bitmap
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            bitmaps =  doSetUpArriveOnSiteCaptureImage();
            // The result string is the only signal passed to onPostExecute; the bitmap itself
            // travels through the bitmaps field.
            if (bitmaps.size() > 0) {
                return "Success";
            } else {
                return "Failure";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            // The preview gets AutoIncrementID as it stood when the task finished, which is the id
            // its delete button removes.
            if (result.equalsIgnoreCase("Success")) {
                ShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    //Show The Progress dialog box
    private  void showDialog(){
        // Non-cancelable so the user cannot interact while the image decodes; dismissDialog closes
        // it from onPostExecute.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    //Dimiss The dialog box
    private void dismissDialog(){
        // Checks both conditions so a call with no dialog created, or one already closed, does
        // nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    //Check the internet availability
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // test for connection
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

}
