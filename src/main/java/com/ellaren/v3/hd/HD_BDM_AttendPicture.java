/*
 * Runs the picture step of a work order identified by bdmid. The user captures or attaches up to
 * five pictures, which are stored in the local database under type HD_BDM_ATTEND and shown in a
 * horizontal list; a tapped picture can be viewed or deleted, and the user can then go back or
 * forward. Identifiers from the launching intent are kept in fields and passed on to whichever
 * screen opens next. After any change to the stored pictures, the list is rebuilt, its tap
 * listener is attached again and the count label is refreshed, in that order. A popup menu also
 * puts the work order on standby, uploading it when online or queuing it locally when offline.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.kofigyan.stateprogressbar.StateProgressBar;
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

public class HD_BDM_AttendPicture extends AppCompatActivity {

    Context context;
    Button bt_back_attend_picture, bt_next_attend_picture, bt_popupbdm;
    ImageView btn_dialog_recycle_cancel;
    ImageView btn_dialog_recycle_delete;
    ImageView btn_dialog_recycler_imageview;
    ImageView imgView_take_photo;
    RecyclerView rc_hdbdm_attend_picture;
    Recycler_img_adapter recycler_imge_adapter;
    SharedPreferences msharedPreferences;
    /**
     * Holds the thumbnail rows. Each reload replaces this list with the database result, and a
     * tapped adapter position indexes into it, so it must be the list the current adapter was
     * built with.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<Recycler_image_model>();
    TextView bt_hdbdm_attend_picture, tv_hdbdm_attend_picture;
    /**
     * Latest count of stored attend pictures for this work order. It is set again both when Next
     * is pressed and before the capture dialog opens.
     */
    int overcount;
    String bdmno = "";
    String tagno;
    String assetid;
    String division;
    /**
     * Base64 text of the picture read last by doSetUpArriveOnSiteCaptureImage, which decodes it
     * there into a bitmap.
     */
    String Contain_image_base64 = "";
    /**
     * Row id of the thumbnail tapped last. It is set on the UI thread before the decode task
     * starts, read by that task in the background, and then passed to the viewer dialog.
     */
    String AutoIncrementID = "";
    ProgressDialog pDialog;
    /**
     * Written by the decode task off the UI thread and read on the UI thread in onPostExecute and
     * the viewer dialog. It holds at most one bitmap.
     */
    ArrayList<Bitmap> bitmaps;
    String bdmid;
    String getbarcode = "";
    String offline = "";
    String WoStartTime = "";
    String time, username, userid, StaffType, sign;
    String WoEndTime = "";
    Common_Class common_class;
    DBAdapter myDbHelper;
    StateProgressBar stateprogressbar;
    private static final int PERMISSION_REQUEST_CODE = 200;
    int Photo_code = 100;
    protected String[] descriptionData = {"Step1", "Step2", "Step3", "Step4", "Step5"};
    protected String[] StateNumber_2 = {"9", "8", "7", "6", "5"};
    /**
     * Preference key for a saved standby start time. An absent or empty value falls back to the
     * work order's start time read from the database.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The database adapter is opened here before InitUI runs, because InitUI queries it at
        // once to fill the list and the count label.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__bdm__attend_picture);
        context = HD_BDM_AttendPicture.this;
        common_class = new Common_Class(this);
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Bundle extras = getIntent().getExtras();
        // When extras exist, every field below is overwritten, so a missing key gives null even
        // for fields that started as empty text, such as bdmno and getbarcode.
        if (extras != null) {
            bdmid = extras.getString("RMBDMID");
            bdmno = extras.getString("RMBDMNO");
            tagno = extras.getString("TAGNO");
            assetid = extras.getString("ASSETID");
            division = extras.getString("DIVISION");
            username = extras.getString("USERNAME");
            userid = extras.getString("USERID");
            getbarcode = extras.getString("BARCODENO");
            sign = extras.getString("SIGNSAVE");
            offline = extras.getString("OFFLINE");

        }
        InitUI();
    }

    /**
     * Finds the views, marks step three on both progress widgets, wires the buttons and the popup
     * menu, and then loads the stored pictures. The three loading calls at the end must come after
     * the view lookups, because they write into rc_hdbdm_attend_picture and
     * tv_hdbdm_attend_picture.
     */
    private void InitUI() {
        tv_hdbdm_attend_picture = (TextView) findViewById(R.id.tv_hdbdm_attend_picture);
        imgView_take_photo = (ImageView) findViewById(R.id.imgView_take_photo);
        bt_hdbdm_attend_picture = (TextView) findViewById(R.id.bt_hdbdm_attend_picture);
        bt_back_attend_picture = (Button) findViewById(R.id.bt_back_attend_picture);
        bt_next_attend_picture = (Button) findViewById(R.id.bt_next_attend_picture);
        rc_hdbdm_attend_picture = (RecyclerView) findViewById(R.id.rc_hdbdm_attend_picture);
        stateprogressbar = (StateProgressBar) findViewById(R.id.hdbdm_stateprogressbar);
        stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
        StepBarView stepBarView=(StepBarView) findViewById(R.id.stepBarView_new);
        // The step bar is set to step 3 and disabled, so the user cannot move between steps by
        // touching it.
        stepBarView.setAllowTouchStepTo(3);
        stepBarView.setReachedStep(3);
        stepBarView.setEnabled(false);
        stepBarView.setClickable(false);
        stepBarView.scrollBy(3,3);
        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        final PopupMenu popupmenu = new PopupMenu(context, bt_popupbdm);
        popupmenu.inflate(R.menu.overflow_menulist);
        // The safety instructions entry is removed from the shared overflow menu, which leaves the
        // standby entry handled by the listener below.
        popupmenu.getMenu().removeItem(R.id.menu_safety_instructions);
        bt_next_attend_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the attend pictures for this work order. The picture status is marked
                // only when at least one picture exists, while the next-button flag is marked on
                // every press.
                String Countvalue = "SELECT * from PictureCount where Type='HD_BDM_ATTEND' and  Ids=" + sqlLiteral(bdmid);
                overcount = myDbHelper.commonCount(Countvalue);
                if (overcount > 0) {
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "ATTEND_PICTURE", "3");
                }
                myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "3");
                // The returned navigation text picks the next screen. If it contains "1" anywhere,
                // the final upload screen opens with extra upload, staff-type, sign and offline
                // values. Otherwise the observation screen opens with only the basic identifiers.
                String WorkNavigation = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM");
                if (WorkNavigation.contains("1")) {
                    Intent imd = new Intent(HD_BDM_AttendPicture.this, HDBDMFinaluploadActivity.class);
                    imd.putExtra("RMBDMID", bdmid);
                    imd.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    imd.putExtra("StaffType", "HELPDESK_EXECUTION");
                    imd.putExtra("DIVISION", division);
                    imd.putExtra("USERID", userid);
                    imd.putExtra("USERNAME", username);
                    imd.putExtra("RMBDMNO", bdmno);
                    imd.putExtra("ASSETID", assetid);
                    imd.putExtra("TAGNO", tagno);
                    imd.putExtra("SIGNSAVE", sign);
                    imd.putExtra("OFFLINE", offline);
                    startActivity(imd);
                    finish();
                } else {
                    Intent home = new Intent(HD_BDM_AttendPicture.this, HD_BDMObservation.class);
                    home.putExtra("RMBDMID", bdmid);
                    home.putExtra("RMBDMNO", bdmno);
                    home.putExtra("TAGNO", tagno);
                    home.putExtra("ASSETID", assetid);
                    home.putExtra("DIVISION", division);
                    home.putExtra("USERNAME", username);
                    home.putExtra("USERID", userid);
                    startActivity(home);
                    finish();
                }
            }
        });
        bt_back_attend_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the details screen with the same identifiers and finishes this one,
                // using a right-in, left-out transition.
                Intent home = new Intent(HD_BDM_AttendPicture.this, HD_BDMDetails.class);
                home.putExtra("RMBDMID", bdmid);
                home.putExtra("RMBDMNO", bdmno);
                home.putExtra("TAGNO", tagno);
                home.putExtra("ASSETID", assetid);
                home.putExtra("DIVISION", division);
                home.putExtra("USERNAME", username);
                home.putExtra("USERID", userid);
                startActivity(home);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        bt_hdbdm_attend_picture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The capture label, a TextView used as a button, starts the permission check and
                // the five-picture limit check.
                CommonCaptureImage_ContainPicture();
            }
        });
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the popup menu
                popupmenu.show();
            }
        });
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the standby item is handled. Returning false below reports every click as
                // not consumed.
                switch (item.getItemId()) {
                    case R.id.menu_standby:
                        // Builds the confirmation dialog from a shared layout and sets its title
                        // and message texts and colors here.
                        final Dialog d = new Dialog(context);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.customcheckpoint);
                        TextView tvconfirmation = (TextView) d.findViewById(R.id.tv_confirmation);
                        tvconfirmation.setTextColor(getResources().getColor(R.color.white));
                        tvconfirmation.setText("Standby");
                        TextView tvBackConfirmation = (TextView) d.findViewById(R.id.titleofback);
                        tvBackConfirmation.setTextColor(getResources().getColor(R.color.textView_bg));
                        tvBackConfirmation.setText("Do you want to put Standby?");
                        Window window = d.getWindow();
                        if (window != null) {
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;
                        }
                        d.show();
                        Button checkyes = (Button) d.findViewById(R.id.checkyes);
                        Button checkno = (Button) d.findViewById(R.id.checkno);

                        // Reads the work order's start time from the database. If several rows
                        // come back, the last row's value is kept; if none come back, the value
                        // from an earlier menu opening, or empty text at first, stays.
                        Cursor cursor = myDbHelper.gethdbdm_wo_starttime(bdmid);
                        if (cursor.moveToFirst()) {
                            do {
                                WoStartTime = cursor.getString(cursor.getColumnIndex("starttime"));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        Calendar c_new = Calendar.getInstance();
                        SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = df_new.format(c_new.getTime());
                        // With no start time found, the start is set to the current timestamp
                        // taken just above, so start and end are equal.
                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;
                        }
                        checkyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConnectivityManager cm;
                                NetworkInfo netInfo = null;
                                cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                if (cm != null) {
                                    netInfo = cm.getActiveNetworkInfo();
                                }
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The standby end time is taken when Yes is pressed, not when the
                                // menu opened, so it can be later than WoEndTime.
                                String currentDateandTime_Stdyby = df.format(c.getTime());
                                String dtstart = msharedPreferences.getString(BDM_StandBy_Time, "");
                                // With no saved standby start under BDMStandyTime, the start read
                                // when the menu opened is used.
                                if (dtstart.isEmpty()) {
                                    dtstart = WoStartTime;
                                }
                                // Online, the standby is uploaded and, once accepted, kept as
                                // below. Offline, the work order is marked standby locally, a
                                // standby record is queued, and the user goes back to the
                                // swipe-tab list.
                                if (CheckInternet()) {
                                    d.dismiss();
                                    // Common_Class uploads the standby with the work-order type
                                    // "HDBDM", both times and the user identity. The dialog is
                                    // closed first, and this screen stays open.
                                    common_class.UploadStandbyStatus("HDBDM", bdmid, dtstart, currentDateandTime_Stdyby, userid, username, division);
                                } else {

                                    d.dismiss();
                                    // The local status is changed first, then a standby row is
                                    // inserted with the same start and end that an upload would
                                    // have sent.
                                    myDbHelper.hdbdmstatusstanby(bdmid);
                                    myDbHelper.InsertCommonStandby(userid, "HDBDM", bdmid, dtstart, currentDateandTime_Stdyby);
                                    Intent waccept = new Intent(context, HD_BDMSwipeTabAct.class);
                                    waccept.putExtra("DIVISION", division);
                                    waccept.putExtra("USERID", userid);
                                    waccept.putExtra("USERNAME", username);
                                    startActivity(waccept);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }


                            }
                        });

                        checkno.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Cancelling closes the dialog without changing any status or
                                // time.
                                d.cancel();
                            }
                        });
                }
                return false;
            }
        });
        // On the first load the list comes first, so an adapter exists before its tap listener is
        // attached; the count label is filled last.
        DoInitRecyclerViewData();
        RecyclerImageOnItemClick();
        GetArrivedonSitePictureCount();
    }


    /**
     * Returns true only when an active network exists and reports connected or connecting. A
     * missing ConnectivityManager or no active network gives false.
     */
    public boolean CheckInternet() {
        boolean enabled = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            enabled = false;
        }
        return enabled;
    }


    /**
     * Without camera permission, this call only requests it and does nothing else. With
     * permission, the stored count decides between a toast and the capture dialog.
     */
    private void CommonCaptureImage_ContainPicture() {
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                String Countvalue = "SELECT * from PictureCount where Type='HD_BDM_ATTEND' and  Ids=" + sqlLiteral(bdmid);
                overcount = myDbHelper.commonCount(Countvalue);
                // Enforces a limit of five pictures per work order. With 4 stored the dialog
                // opens; with 5 or more a toast is shown instead. The same count appears as "n/5"
                // in GetArrivedonSitePictureCount.
                if (overcount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from the database, is shown to the user as a toast with
            // its text.
            common_class.ShowToast(ex.toString());
        }
    }

    private boolean checkCameraPermission() {
        // Checks the permission with the application context; only PERMISSION_GRANTED counts as
        // granted.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Offers three choices: Yes attaches from the gallery, No takes a new picture, and the third
     * button cancels. Both picture routes dismiss the dialog before handing off to Common_Class,
     * and the result comes back through onActivityResult.
     */
    private void ShowImageCaptureDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_alertwindow_image);
        TextView tvconfirmation = (TextView) d.findViewById(R.id.tv_confirmation);
        tvconfirmation.setTextSize(18);
        tvconfirmation.setTextColor(getResources().getColor(R.color.white));
        tvconfirmation.setText("Please Select");
        TextView tvBackConfirmation = (TextView) d.findViewById(R.id.titleofback);
        tvBackConfirmation.setTextSize(16);
        tvBackConfirmation.setTextColor(getResources().getColor(R.color.textView_bg));
        tvBackConfirmation.setText("Capture or Attach image.");
        Window window = d.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        d.show();
        Button checkyes = (Button) d.findViewById(R.id.checkyes);
        Button checkno = (Button) d.findViewById(R.id.checkno);
        Button bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);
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
        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                d.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        try {
            // Every result, whatever its request code, goes to Common_Class with type
            // HD_BDM_ATTEND, the work-order id and the "E-Attend" label. The list, the tap
            // listener and the count are then rebuilt.
            common_class.OnActivityResult(requestCode, resultCode, imageReturnedIntent, "HD_BDM_ATTEND", bdmid, "E-Attend");
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetArrivedonSitePictureCount();
        } catch (Exception ex) {
            try {
                // On failure, the image recorded in preferences under IMAGEFILENAME and WOID is
                // deleted and the user is asked to pick another. If that deletion or its toast
                // throws, the deletion is tried again and a shorter message is shown.
                String fetch_file_name = msharedPreferences.getString("IMAGEFILENAME", "");
                String fetch_ids = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(fetch_file_name, fetch_ids);
                common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
            } catch (Exception exx) {
                String fetch_file_name = msharedPreferences.getString("IMAGEFILENAME", "");
                String fetch_ids = msharedPreferences.getString("WOID", "");
                myDbHelper.Delete_unsupport_image(fetch_file_name, fetch_ids);
                common_class.ShowToast("This image is unsupported , so please try another one");
            }
        }
    }

    private void GetArrivedonSitePictureCount() {
        try {
            // Sets the label to "count/5", so 3 stored pictures show "3/5". Any exception leaves
            // the label unchanged.
            int count = myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlLiteral(bdmid) + " and  Type = 'HD_BDM_ATTEND'");
            tv_hdbdm_attend_picture.setText(count + "/5");
        } catch (Exception ex) {
        }


    }

    /**
     * Reloads the picture rows for this work order and installs a new adapter with a horizontal
     * layout. Both branches do the same thing, so an empty result still gets an empty adapter and
     * the shown list is cleared.
     */
    private void DoInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(bdmid, "HD_BDM_ATTEND");
            if (recyclerimage_arraylist.size() > 0) {
                // A new adapter is built on every reload, which is why each caller then calls
                // RecyclerImageOnItemClick to attach the tap listener to it.
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                rc_hdbdm_attend_picture.setLayoutManager(layoutManager1);
                rc_hdbdm_attend_picture.setItemAnimator(new DefaultItemAnimator());
                rc_hdbdm_attend_picture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                rc_hdbdm_attend_picture.setLayoutManager(layoutManager1);
                rc_hdbdm_attend_picture.setItemAnimator(new DefaultItemAnimator());
                rc_hdbdm_attend_picture.setAdapter(recycler_imge_adapter);
            }
        } catch (Exception ex) {
            // If loading fails, the image last recorded in preferences is deleted and an alert the
            // user cannot dismiss by tapping outside is shown. Pressing OK reloads the list,
            // listener and count; if that reload fails again, the same alert appears again.
            Log.i("Error", ex.toString());
            String fetch_file_name = msharedPreferences.getString("IMAGEFILENAME", "");
            String fetch_ids = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(fetch_file_name, fetch_ids);
            AlertDialog.Builder builder = new AlertDialog.Builder(HD_BDM_AttendPicture.this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            DoInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            GetArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void RecyclerImageOnItemClick() {
        // Returns early when no adapter exists yet, as happens after a first load that threw
        // before creating one.
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {
                // The tapped position indexes the list the adapter was built from. The row id is
                // stored in the field before the task starts, because the task takes no arguments.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new DecodeBaseImg_Background().execute();
            }
        });
    }

    // Decodes the selected stored picture off the UI thread, then shows it in a dialog
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // The progress spinner is shown on the UI thread before the background decode begins.
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The helper returns an empty list only when its work threw. In that case "Failure" is
            // returned and a toast is shown instead of the viewer dialog.
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                return "Success";
            } else
                return "Failure";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            // The result is compared ignoring case. Only "Success" opens the viewer, using the row
            // id stored when the item was tapped.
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

    /**
     * Looks up the stored row by work-order id, type HD_BDM_ATTEND and the tapped row id, then
     * decodes its Base64 text into bytes and then a bitmap. Any exception is swallowed and leaves
     * the returned list empty, which the task reports as "Failure".
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();
        try {
            ArrayList<ServerConfigInfo> PrepairArriveOnSite = new ArrayList<ServerConfigInfo>();
            PrepairArriveOnSite = myDbHelper.BaseToImageView_ArriveOnSite_New(bdmid, "HD_BDM_ATTEND", AutoIncrementID);
            // If several rows match, only the text of the last one is kept.
            for (int i = 0; i < PrepairArriveOnSite.size(); i++) {
                Contain_image_base64 = PrepairArriveOnSite.get(i).getHDCCMArriveOnSite();
            }
            byte[] decodedString = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            bitmap.add(decodedByte);
        } catch (Exception ex) {
        }
        return bitmap;

    }

    /**
     * Shows the decoded bitmap with close and delete buttons. The row id is a final parameter, so
     * delete uses the id captured when the dialog opened, even if the field changes later.
     */
    private void ShowCaptureImageDialogBox(final String AutoincrementId) {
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
            // Using bitmaps.get(0) relies on the task having reported "Success", which happens
            // only for a non-empty list.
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
                    // Deletes the picture row by its _id, quoted through sqlLiteral. After the
                    // reload the label drops by one, so "4/5" becomes "3/5".
                    myDbHelper.commondelete("delete from PictureCount where  _id = " + sqlLiteral(AutoincrementId) + " ");
                    dialog_show.dismiss();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            // Any exception while building the viewer dialog is shown as a long toast with its
            // text.
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void showDialog() {
        // The spinner cannot be cancelled by the user and is kept in pDialog so dismissDialog can
        // close it after the decode.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void dismissDialog() {
        // Closes the spinner only if it exists and is showing, so a repeated call does nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Quotes a value for inlining into SQL with DatabaseUtils.sqlEscapeString, which wraps it in
     * single quotes and doubles any inner ones, so ab'c becomes 'ab''c'. String.valueOf turns null
     * into "null", so a null id becomes the literal 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
