/*
 * An Android screen in a multi-step work-order flow where the user attaches up to five pictures to
 * one work order, identified by the RMBDMID extra and stored under the type HD_BDM_CONTAIN.
 * Pictures come from the camera or gallery through common_class, are listed in a horizontal
 * RecyclerView with an "n/5" counter, and can be tapped to view and delete. A tap sets
 * AutoIncrementID, then a background task decodes that row's base64 image into the shared bitmaps
 * field, and the view dialog reads it. Next and Back choose their target screen from database
 * state, and the overflow menu can put the work order on standby, online or offline. Every refresh
 * calls DoInitRecyclerViewData, RecyclerImageOnItemClick and GetArrivedonSitePictureCount in that
 * order, because each rebuild makes an adapter that has no click listener yet.
 */
package com.ellaren.v3.hd;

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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HD_BDM_ContainPicture extends AppCompatActivity {

    RecyclerView rc_hdbdm_contain_picture;
    Recycler_img_adapter recycler_imge_adapter;
    TextView bt_hdbdm_contain_picture,tv_hdbdm_contain_picture;
    Button bt_back_contain_picture,bt_next_contain_picture,bt_popupbdm;
    ImageView imgView_take_photo;
    SharedPreferences msharedPreferences;
    /**
     * Last picture count read from PictureCount. Both the Next handler and the capture handler
     * overwrite it before they use it.
     */
    int overcount;
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    ArrayList<Bitmap> bitmaps;
    /**
     * Preference key read by the standby Yes handler for a standby start time that was stored
     * earlier.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";
    /**
     * _id of the picture row the user tapped. It is set just before DecodeBaseImg_Background
     * starts, read by the background query, and passed on to the delete action.
     */
    String AutoIncrementID="";
    /**
     * These fields are filled from the intent extras in onCreate. Only offline starts as an empty
     * string, so the others stay null when no extras arrive.
     */
    String bdmid,tagno, bdmwono,assetid,username,division,StaffType,userid,time,offline="";
    /**
     * Holds the base64 text of the last row returned by the image query. Each decode overwrites
     * it, and it is kept between taps.
     */
    String Contain_image_base64="";
    /**
     * Request code for the camera permission prompt. Asking for permission does not open the
     * capture dialog, so the user has to tap capture again afterwards.
     */
    private static final int PERMISSION_REQUEST_CODE =  200;
    int Photo_code = 100;
    String sign;
    /**
     * Set each time the standby dialog opens: the recorded start time, and the moment the dialog
     * opened.
     */
    String WoStartTime="",WoEndTime="";
    Common_Class common_class;
    ImageView btn_dialog_recycler_imageview,btn_dialog_recycle_cancel,btn_dialog_recycle_delete;
    ProgressDialog pDialog;
    Context context;
    DBAdapter myDbHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__bdm__contain_picture);
        context = this;
        // One database helper is opened here and shared by every handler. It has to be open before
        // InitUI, which queries it at its end.
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        common_class = new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When there are no extras, every id stays null, and sqlLiteral then turns it into the SQL
        // text 'null' rather than throwing.
        Bundle i = getIntent().getExtras();
        if (i != null) {
            bdmid = i.getString("RMBDMID");
            bdmwono = i.getString("RMBDMNO");
            StaffType = i.getString("StaffType");
            tagno = i.getString("TAGNO");
            division = i.getString("DIVISION");
            userid = i.getString("USERID");
            username = i.getString("USERNAME");
            sign = i.getString("SIGNSAVE");
            offline = i.getString("OFFLINE");
            assetid = i.getString("ASSETID");
        }

        InitUI();
    }

    private void InitUI() {
        StepBarView mStepBarViewNew = findViewById(R.id.stepBarView_new);
        // Step 9 is shown as reached, and the bar is disabled, so it only indicates progress.
        mStepBarViewNew.setAllowTouchStepTo(9);
        mStepBarViewNew.setReachedStep(9);
        mStepBarViewNew.setEnabled(false);
        // The scroll is posted with a delay so the step bar is laid out before it scrolls.
        AutoSmoothScroll();
        tv_hdbdm_contain_picture = findViewById(R.id.tv_hdbdm_contain_picture);
        imgView_take_photo = findViewById(R.id.imgView_take_photo);
        bt_hdbdm_contain_picture = findViewById(R.id.bt_hdbdm_contain_picture);
        bt_back_contain_picture = findViewById(R.id.bt_back_contain_picture);
        bt_next_contain_picture = findViewById(R.id.bt_next_contain_picture);
        rc_hdbdm_contain_picture = findViewById(R.id.rc_hdbdm_contain_picture);
        bt_popupbdm = findViewById(R.id.bt_popupbdm);
        final PopupMenu popupMenu = new PopupMenu(context, bt_popupbdm);
        popupMenu.inflate(R.menu.overflow_menulist);
        // The shared overflow menu is reused here without its safety-instructions entry.
        popupMenu.getMenu().removeItem(R.id.menu_safety_instructions);

        bt_next_contain_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts this work order's contain pictures. Only when at least one exists is the
                // CONTAIN_PICTURE stage marked "8", while NEXT_BTN_CLICK is recorded every time.
                String COUNT = "SELECT * from PictureCount where Type='HD_BDM_CONTAIN' and  Ids=" + sqlLiteral(bdmid);
                overcount = myDbHelper.commonCount(COUNT);
                if (overcount > 0) {
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "CONTAIN_PICTURE", "8");
                }
                myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM","NEXT_BTN_CLICK","8" );
                // Any status string containing a "1" goes to the final upload screen. Every other
                // value goes to the occupant signature step.
                String WOStatus = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM");
                if(WOStatus.contains("1")){
                    // The upload route passes on the incoming sign and offline values unchanged
                    // and adds an UPLOAD marker.
                    Intent i = new Intent(HD_BDM_ContainPicture.this, HDBDMFinaluploadActivity.class);
                    i.putExtra("RMBDMID", bdmid);
                    i.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    i.putExtra("StaffType", "HELPDESK_EXECUTION");
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("RMBDMNO", bdmwono);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("TAGNO", tagno);
                    i.putExtra("SIGNSAVE", sign);
                    i.putExtra("OFFLINE", offline);
                    startActivity(i);
                    // finish() takes this step off the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();
                }
                else {
                    // The signature route sends fixed SIGNSAVE and OFFLINE markers in place of the
                    // values this screen received.
                    Intent i = new Intent(HD_BDM_ContainPicture.this, HD_BDMOccupantSignWithMobno.class);
                    i.putExtra("RMBDMID", bdmid);
                    i.putExtra("StaffType", "HELPDESK_EXECUTION");
                    i.putExtra("TAGNO", tagno);
                    i.putExtra("DIVISION", division);
                    i.putExtra("USERID", userid);
                    i.putExtra("USERNAME", username);
                    i.putExtra("SIGNSAVE", "OFFLINEHDBDMSIGN");
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("OFFLINE", "HDBDMOFFLINE");
                    i.putExtra("RMBDMNO", bdmwono);
                    startActivity(i);
                    finish();
                }

            }
        });
        bt_back_contain_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query matches rows by StaffID and IsBDM only. If any secondary employee
                // other than the current user is flagged, Back goes to the time-entry screen,
                // otherwise to the secondary-employee screen.
                String BRMSecondaryEmp = "select * from hdbdmsecondaryemp where StaffID <> " + sqlLiteral(userid) + " and IsBDM  = 'True'";
                int overCount = myDbHelper.commonCount(BRMSecondaryEmp);
                if (overCount > 0) {
                    Intent i = new Intent(HD_BDM_ContainPicture.this, HD_BDMSecEmpAddTime.class);
                    i.putExtra("RMBDMID", bdmid);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("TAGNO", tagno);
                    i.putExtra("USERNAME", username);
                    i.putExtra("USERID", userid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("RMBDMNO", bdmwono);
                    startActivity(i);
                    finish();
                } else {
                    Intent secondaryEmpIntent = new Intent(context, HD_BDMSecondaryEmp.class);
                    secondaryEmpIntent.putExtra("RMBDMID", bdmid);
                    secondaryEmpIntent.putExtra("TAGNO", tagno);
                    secondaryEmpIntent.putExtra("DIVISION", division);
                    secondaryEmpIntent.putExtra("USERID", userid);
                    secondaryEmpIntent.putExtra("USERNAME", username);
                    secondaryEmpIntent.putExtra("ASSETID", assetid);
                    secondaryEmpIntent.putExtra("RMBDMNO", bdmwono);
                    startActivity(secondaryEmpIntent);
                    finish();
                }
                // The slide transition is applied after either branch has started its screen and
                // finished this one.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        bt_hdbdm_contain_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonCaptureImage_ContainPicture();
            }
        });

        /*Shows the overflow menu*/
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.show();
            }
        });
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Only the standby item is handled. Any other item falls through to return false.
                if (itemId == R.id.menu_standby) {
                    final Dialog d = new Dialog(context);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.customcheckpoint);

                    TextView confim = d.findViewById(R.id.tv_confirmation);
                    confim.setTextColor(getResources().getColor(R.color.white));
                    confim.setText("Standby");

                    TextView tv_cancel = d.findViewById(R.id.titleofback);
                    tv_cancel.setTextColor(getResources().getColor(R.color.textView_bg));
                    tv_cancel.setText("Do you want to put Standby?");
                    Window window = d.getWindow();
                    if (window != null) {
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    d.show();
                    final Button yes = (Button) d.findViewById(R.id.checkyes);
                    Button no = (Button) d.findViewById(R.id.checkno);
                    // When several start-time rows exist, the loop keeps the last one.
                    Cursor c = myDbHelper.gethdbdm_wo_starttime(bdmid);
                    if (c.moveToFirst()) {
                        do {
                            WoStartTime = c.getString(c.getColumnIndex("starttime"));

                        } while (c.moveToNext());
                    }
                    c.close();
                    Calendar today = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The end time is taken when the dialog opens. For example, with no start row
                    // and the dialog opened at 10:00:00, the start also becomes 10:00:00, while a
                    // Yes tap at 10:00:30 sends 10:00:30 as the end.
                    WoEndTime = sdf.format(today.getTime());
                    if (WoStartTime.isEmpty()) {
                        WoStartTime = WoEndTime;
                    }
                    /*Yes Button onClick listener*/
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConnectivityManager connectivityManager = (ConnectivityManager) HD_BDM_ContainPicture.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeInfo = null;
                            if (connectivityManager != null) {
                                activeInfo = connectivityManager.getActiveNetworkInfo();
                            }
                            // This end timestamp is taken at the moment of the tap, not when the
                            // dialog opened.
                            final Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formattedDate = df.format(c.getTime());
                            // The Yes handler takes the standby start from the BDM_StandBy_Time
                            // preference. It falls back to WoStartTime when nothing is stored.
                            String wostarttime = msharedPreferences.getString(BDM_StandBy_Time, "");
                            if (wostarttime.isEmpty()) {
                                wostarttime = WoStartTime;
                            }
                            // When online, the dialog closes, the upload is handed to the common
                            // helper, which goes on as offline once accepted. When offline, the work
                            // order is marked standby locally, the standby row is queued, and the
                            // user returns to the tab list.
                            if (CheckInternet()) {
                                d.dismiss();
                                common_class.UploadStandbyStatus("HDBDM", bdmid, wostarttime, formattedDate, userid, username, division);
                            } else {
                                d.dismiss();
                                // Offline, the status is changed first and then the standby row is
                                // inserted, so the local work order already reads as standby when
                                // the queued row is added.
                                myDbHelper.hdbdmstatusstanby(bdmid);
                                myDbHelper.InsertCommonStandby(userid, "HDBDM", bdmid, wostarttime, formattedDate);
                                final Intent intent = new Intent(context, HD_BDMSwipeTabAct.class);
                                intent.putExtra("DIVISION", division);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("USERNAME", username);
                                startActivity(intent);
                                // This screen is finished so that back navigation from the tab
                                // list does not reopen a standby work order's picture step.
                                finish();
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                            }
                        }
                    });
                    /*No Button onClick listener*/
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.cancel();
                        }
                    });


                }
                // Returns false for every item, including standby after its dialog has been shown.
                return false;
            }
        });
        DoInitRecyclerViewData();
        RecyclerImageOnItemClick();
        GetArrivedonSitePictureCount();
    }

    /*Checking Internet connection*/
    public boolean CheckInternet() {
        // Returns true only when an active network exists and is connected or connecting. A
        // missing service or no network gives false, which sends standby down the offline path.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (cm != null) {
            activeNetworkInfo = cm.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /*Quotes a value as an SQL string literal*/
    private static String sqlLiteral(String value) {
        // String.valueOf turns null into the text "null". sqlEscapeString then wraps the value in
        // single quotes and doubles any embedded quote, so O'Neil becomes 'O''Neil' and can be
        // joined straight into the raw queries.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /* this method for auto scroll to particular position for step bar */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Waits 100 ms after posting, then scrolls the step bar 850 px to the right to
                // bring the later steps into view.
                stepBar3Container.smoothScrollBy(850, 0);
            }
        }, 100);
    }
    private void CommonCaptureImage_ContainPicture() {
        try {

            // The permission check comes before the count check, so without camera permission the
            // user only gets the prompt.
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                String COUNT = "SELECT * from PictureCount where Type='HD_BDM_CONTAIN' and  Ids=" + sqlLiteral(bdmid);
                overcount = myDbHelper.commonCount(COUNT);
                // Five is the limit shown in the counter. With counts from 0 to 4 the chooser
                // opens, and with 5 or more a toast is shown.
                if (overcount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }

        } catch (Exception e) {
            // Any failure in the check or query is reported as the exception text in a toast.
            common_class.ShowToast(e.toString());
        }
    }

    private void ShowImageCaptureDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_alertwindow_image);

        TextView confim = d.findViewById(R.id.tv_confirmation);
        confim.setTextSize(18);
        confim.setTextColor(getResources().getColor(R.color.white));
        confim.setText("Please Select");

        TextView tv_cancel = d.findViewById(R.id.titleofback);
        tv_cancel.setTextSize(16);
        tv_cancel.setTextColor(getResources().getColor(R.color.textView_bg));
        tv_cancel.setText("Capture or Attach image.");
        Window window = d.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        d.show();
        Button yes = (Button) d.findViewById(R.id.checkyes);
        Button no = (Button) d.findViewById(R.id.checkno);
        Button cancel = (Button) d.findViewById(R.id.bt_img_cancel);
        /*Yes Method to choose image from internal storage*/
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                common_class.ImportPictureGallery();
            }
        });

        /*No Method to capture image from camera*/
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                common_class.TakePicture();
            }
        });

        /*Cancel Method*/
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.cancel();
            }
        });
    }

    private boolean checkCameraPermission() {
        // Checked against the application context. The result is only compared with
        // PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE);
    }
    private void ReadImageData() {
        myDbHelper.open();
        Cursor c = myDbHelper.getImageB64(bdmid);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                String image_b64 = c.getString(c.getColumnIndex("Imagebasesixtyfour"));
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every result is handed to common_class together with this screen's type, the work
            // order id and the "E-After" tag. The list, the click listener and the counter are
            // then rebuilt in that order.
            common_class.OnActivityResult(requestCode, resultCode, data, "HD_BDM_CONTAIN", bdmid, "E-After");
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetArrivedonSitePictureCount();
        } catch (Exception e) {
            try {
                // On failure, the image last saved under the IMAGEFILENAME and WOID preferences is
                // deleted, so a picture that could not be used does not count toward the limit.
                String Filename = msharedPreferences.getString("IMAGEFILENAME", "");
                String WorkOrderId = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(Filename, WorkOrderId);
                common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
            } catch (Exception ef){
            // The inner catch repeats the same cleanup and toast if the first attempt throws.
            String Filename = msharedPreferences.getString("IMAGEFILENAME", "");
            String WorkOrderId = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(Filename, WorkOrderId);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
        }
    }
    private void GetArrivedonSitePictureCount() {
        try {
            // The row count is shown against the limit, so three stored rows display as "3/5". If
            // the query fails, the label keeps its previous text.
            String Selectquery = "select * from PictureCount where Ids =  " + sqlLiteral(bdmid) + " and  Type = 'HD_BDM_CONTAIN'";
            int overcount_merge = myDbHelper.commonCount(Selectquery);
            tv_hdbdm_contain_picture.setText(overcount_merge + "/5");
        } catch (Exception e) {

        }
    }
    /*Recycler view implementation in java code for setup initialization*/
    private void DoInitRecyclerViewData() {
        try {
            // The clear empties the list the old adapter was built on. The field is then replaced
            // with the list returned from the database.
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(bdmid, "HD_BDM_CONTAIN");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rc_hdbdm_contain_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_hdbdm_contain_picture.setItemAnimator(new DefaultItemAnimator());
                rc_hdbdm_contain_picture.setAdapter(recycler_imge_adapter);
            } else {
                // An empty result still gets an adapter, so deleting the last picture clears the
                // thumbnails that were on screen.
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rc_hdbdm_contain_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_hdbdm_contain_picture.setItemAnimator(new DefaultItemAnimator());
                rc_hdbdm_contain_picture.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception e) {
            // A failure while building the list is handled like a failed attachment: the last
            // saved image is removed through the preference keys.
            String Filename = msharedPreferences.getString("IMAGEFILENAME", "");
            String WorkOrderId = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(Filename, WorkOrderId);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // OK rebuilds in the usual order. If the failure repeats, the same
                            // non-cancelable alert appears again.
                            DoInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            GetArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }
    /*Opens the tapped captured image in a dialog*/
    private void RecyclerImageOnItemClick() {
        // Nothing is attached when no adapter has been built yet.
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position indexes recyclerimage_arraylist, which is the list the current
                // adapter was built on. The id is stored before execute() so that the background
                // query reads it.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new DecodeBaseImg_Background().execute();
            }
        });
    }

    /*Shows the selected captured image with an option to delete it*/
    private void ShowCaptureImageDialogBox(final String A_AutoIncrement) {
        try {
            final Dialog dialog_show = new Dialog(context);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            dialog_show.show();
            btn_dialog_recycle_cancel = dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
            // Reads the first entry of the bitmaps list, which the decode task filled just before
            // calling this method. A byte array that BitmapFactory could not decode is stored as
            // null and leaves the view empty.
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
                    // Deletes the row by its quoted _id. The list, the listener and the counter
                    // are then rebuilt so that the "n/5" counter drops by one.
                    myDbHelper.commondelete("delete from PictureCount where  _id = " + sqlLiteral(A_AutoIncrement) + " ");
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


    /*Background thread to decode base 64 string to bitmap image for capture image*/
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        ArrayList<Bitmap> Base64_B;

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            Base64_B = doSetUpArriveOnSiteCaptureImage();
            // The shared bitmaps field is written here so that ShowCaptureImageDialogBox, called
            // from onPostExecute, can read it.
            bitmaps = Base64_B;
            // The list is empty only when an exception occurred before a bitmap was added. That
            // case leads to the "Unable to load image" toast.
            if (Base64_B.size() > 0) {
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
            if (s.equalsIgnoreCase("Success")) {
                ShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }

        }
    }


    /*this method called from above AsyncTask*/
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> bmp = new ArrayList<Bitmap>();
        try {
            ArrayList<ServerConfigInfo> AddOnBaseImage = new ArrayList<>();
            // Rows are selected by work order, type and the tapped row id. When the loop meets
            // several rows, the last one's base64 string wins.
            AddOnBaseImage = myDbHelper.BaseToImageView_ArriveOnSite_New(bdmid, "HD_BDM_CONTAIN",AutoIncrementID);
            for (int i = 0; i < AddOnBaseImage.size(); i++) {
                Contain_image_base64 = AddOnBaseImage.get(i).getHDCCMArriveOnSite();
            }
            // Base64.DEFAULT decoding throws on malformed input. The catch then returns the
            // still-empty list.
            byte[] decodedByte = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            bmp.add(BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length));
        } catch (Exception e) {
            return bmp;
        }
        return bmp;
    }
    /*Declared and call progress dialog show method*/
    private void showDialog() {
        // A new non-cancelable spinner is created on each tap, so the user waits until the decode
        // finishes.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /*Declared and call progress dialog dismiss method*/
    private void dismissDialog() {
        // Guards against being called before showDialog ran or after the dialog was already
        // closed.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
