/*
 * Runs one step of the HDCCM work order flow, where the technician attaches up to five "contain"
 * pictures to the work order whose id arrives in the intent. The pictures are rows in the local
 * PictureCount table, keyed by that id and the type HD_CCM_CONTAIN. They show in a horizontal list
 * and in an "n/5" label. Tapping one decodes its base64 data in the background and opens a viewer
 * that can delete it. After a capture result or a delete, three refresh calls run in a fixed
 * order: reload the list, reattach the click listener to the newly built adapter, then recount.
 * Next and Back move to other activities and finish this one. The overflow menu fetches safety
 * instructions over Volley or puts the work order on standby, online or offline.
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
import android.graphics.Color;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity state is shared across its click handlers, dialogs and the background image task, so
 * several fields are written in one callback and read in another.
 */
public class HD_CCM_ContainPicture extends AppCompatActivity {

   TextView tv_hdccm_contain_picture, bt_hdccm_contain_picture;
   ImageView imgView_take_photo;
   RecyclerView rc_hdccm_contain_picture;
   private SafetyAdapter_HDCCM safetyAdapter_hdccm;

   /**
    * Filled from intent extras in onCreate and forwarded to the next screens. With no extras
    * bundle they stay null, except offline, which starts as an empty string.
    */
   String rmccmid, StaffType, division, userid, username, tagno, sign, offline = "", ccmassetids;
   Common_Class common_class;
   Button bt_next_contain_picture, bt_back_contain_picture;

   Recycler_img_adapter recycler_imge_adapter;
   /**
    * Replaced by a fresh list on each DoInitRecyclerViewData call; item click positions index into
    * whichever list the current adapter was built from.
    */
   ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
   /**
    * AutoIncrementID holds the _id of the tapped picture for the background decode and the delete
    * button. Contain_image_base64 holds the last encoded image read from the database.
    */
   String AutoIncrementID = "", Contain_image_base64 = "";

   /**
    * Written by the background decode task and read on the main thread after that task's
    * onPostExecute runs.
    */
   ArrayList<Bitmap> bitmaps;
   /**
    * Shared by showDlg and showDialog, so dismissDialog closes whichever spinner was created most
    * recently.
    */
   ProgressDialog pDialog;
   ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;
   int Photo_code = 100, overcount;

   Context context;

   SharedPreferences msharedPreferences;
   Button bt_popupbdm;
   String WoStartTime = "", WoEndTime = "";
   DBAdapter myDbHelper;
   /**
    * Preference key under which a standby entry time is read when the user confirms standby.
    */
   public static final String CCM_StandBy_Time = "CCMStandyTime";
   /**
    * Cleared at the start of every successful safety response, so repeated menu taps do not pile
    * up entries.
    */
   ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();

   String SafetyData = "";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_hd__ccm__contain_picture);

      context = this;
      msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

      myDbHelper = new DBAdapter(context);
      myDbHelper.open();
      common_class = new Common_Class(HD_CCM_ContainPicture.this);
      Intent iin = getIntent();
      Bundle b = iin.getExtras();
      // Without extras every id stays null. String.valueOf then turns the id into the text "null",
      // so the later queries look for Ids='null'.
      if (b != null) {
         rmccmid = (String) b.get("RMCCMID");
         StaffType = (String) b.get("StaffType");
         tagno = (String) b.get("TAGNO");
         division = (String) b.get("DIVISION");
         userid = (String) b.get("USERID");
         username = (String) b.get("USERNAME");
         sign = (String) b.get("SIGNSAVE");
         offline = (String) b.get("OFFLINE");
         ccmassetids = (String) b.get("ASSETID");
      }
      InitUI();
   }

   private void InitUI() {
      // Marks the step bar as reached up to step 10. AutoSmoothScroll then scrolls its horizontal
      // container so the far end of the bar is visible.
      StepBarView stepBarView_new = (StepBarView) findViewById(R.id.stepBarView_new);
      stepBarView_new.setAllowTouchStepTo(10);
      stepBarView_new.setReachedStep(10);
      stepBarView_new.scrollTo(10, 10);
      stepBarView_new.scrollBy(10, 10);
      stepBarView_new.getNextFocusRightId();
      AutoSmoothScroll();
      tv_hdccm_contain_picture = findViewById(R.id.tv_hdccm_contain_picture);
      imgView_take_photo = (ImageView) findViewById(R.id.imgView_take_photo);
      bt_hdccm_contain_picture = (TextView) findViewById(R.id.bt_hdccm_contain_picture);
      bt_back_contain_picture = (Button) findViewById(R.id.bt_back_contain_picture);
      bt_next_contain_picture = (Button) findViewById(R.id.bt_next_contain_picture);
      rc_hdccm_contain_picture = findViewById(R.id.rc_hdccm_contain_picture);
      bt_popupbdm=findViewById(R.id.bt_popupbdm);
      // The popup is built and inflated once here and only shown on each tap of bt_popupbdm, so
      // its item listener is attached a single time.
      final PopupMenu popupmenu = new PopupMenu(context, bt_popupbdm);
      popupmenu.inflate(R.menu.overflow_menulist);

      bt_next_contain_picture.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Counts this work order's contain pictures. sqlEscapeString quotes the id, so an id
            // of 42 becomes Ids='42'.
            String kcount = "SELECT * from PictureCount where Type='HD_CCM_CONTAIN' and  Ids=" + DatabaseUtils.sqlEscapeString(String.valueOf(rmccmid));
            overcount = myDbHelper.commonCount(kcount);
            // CONTAIN_PICTURE is set to "9" only when at least one picture exists, while
            // NEXT_BTN_CLICK is set on every press, before the navigation check reads the stored
            // state.
            if (overcount > 0) {
               myDbHelper.UPDATE_WORKORDER_STAT(rmccmid, "HDCCM", "CONTAIN_PICTURE", "9");
            }
            myDbHelper.UPDATE_WORKORDER_STAT(rmccmid, "HDCCM", "NEXT_BTN_CLICK", "9");
            // Any "1" in the returned string sends the user to the final upload screen. Otherwise
            // the occupant signature screen opens.
            String WorkNavigation = myDbHelper.DoCheckWorkorderNavigate_HDCCM(rmccmid, "HDCCM");

            if (WorkNavigation.contains("1")) {
               // This branch forwards the received SIGNSAVE and OFFLINE values unchanged and adds
               // UPLOAD. The other branch sends fixed online values instead.
               Intent intent = new Intent(HD_CCM_ContainPicture.this, HDCCMFinaluploadActivity.class);
               intent.putExtra("RMCCMID", rmccmid);
               intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
               intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
               intent.putExtra("DIVISION", division);
               intent.putExtra("USERNAME", username);
               intent.putExtra("USERID", userid);
               intent.putExtra("TAGNO", tagno);
               intent.putExtra("SIGNSAVE", sign);
               intent.putExtra("OFFLINE", offline);
               intent.putExtra("ASSETID", ccmassetids);
               startActivity(intent);
               // Finishing removes this screen from the back stack, so Back from the next screen
               // does not return here.
               finish();


            } else {
               Intent intent = new Intent(HD_CCM_ContainPicture.this, HD_CCMOccupantSign.class);
               intent.putExtra("RMCCMID", rmccmid);
               intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
               intent.putExtra("TAGNO", tagno);
               intent.putExtra("DIVISION", division);
               intent.putExtra("USERID", userid);
               intent.putExtra("USERNAME", username);
               intent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
               intent.putExtra("ASSETID", ccmassetids);
               intent.putExtra("OFFLINE", "HDCCMONLINE");
               startActivity(intent);
               finish();
            }

         }
      });

      bt_back_contain_picture.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Back always goes to the close-intimation step with the fixed online values, whatever
            // SIGNSAVE and OFFLINE this screen received.
            Intent i = new Intent(HD_CCM_ContainPicture.this, HD_CCM_IntimatetoClose.class);
            i.putExtra("RMCCMID", rmccmid);
            i.putExtra("StaffType", "HELPDESK_ANALYSIS");
            i.putExtra("TAGNO", tagno);
            i.putExtra("DIVISION", division);
            i.putExtra("USERID", userid);
            i.putExtra("USERNAME", username);
            i.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
            i.putExtra("ASSETID",ccmassetids);
            i.putExtra("OFFLINE","HDCCMONLINE");
            startActivity(i);
            finish();
            // Runs after finish so the right-in and left-out animation replaces the default
            // transition.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

         }
      });

      bt_hdccm_contain_picture.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Permission and the five-picture limit are checked inside before any capture choice
            // is offered.
            CommonCaptureImage_ContainPicture();
         }
      });

      bt_popupbdm.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            popupmenu.show();
         }
      });

      popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
               case R.id.menu_safety_instructions:

                  ShowSafetyDetails();

                  break;

               case R.id.menu_standby:

                  // Confirmation dialog for standby. The start and end times are worked out right
                  // away, while the dialog is already showing.
                  final Dialog d = new Dialog(context);
                  d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  d.setContentView(R.layout.customcheckpoint);
                  TextView tv_head = (TextView) d.findViewById(R.id.tv_confirmation);
                  tv_head.setTextColor(getResources().getColor(R.color.white));
                  tv_head.setText("Standby");
                  TextView titleofback = (TextView) d.findViewById(R.id.titleofback);
                  titleofback.setTextColor(getResources().getColor(R.color.textView_bg));
                  titleofback.setText("Do you want to put Standby?");
                  Window window_standby = d.getWindow();
                  if (window_standby != null) {
                     window_standby.getAttributes().windowAnimations = R.style.DialogAnimation;
                  }
                  d.show();
                  final Button checkyes = (Button) d.findViewById(R.id.checkyes);
                  final Button checkno = (Button) d.findViewById(R.id.checkno);

                  // The loop keeps the StartTime of the last row the cursor returns. With no rows,
                  // WoStartTime keeps its earlier value.
                  Cursor wo_starttime = myDbHelper.gethdccm_wo_starttime(rmccmid);
                  if (wo_starttime.moveToFirst()) {
                     do {
                        WoStartTime = wo_starttime.getString(wo_starttime.getColumnIndex("StartTime"));
                     } while (wo_starttime.moveToNext());
                  }
                  wo_starttime.close();

                  // WoEndTime is taken when the menu item is chosen, not when Yes is pressed. It
                  // uses 24-hour yyyy-MM-dd HH:mm:ss text.
                  Calendar c = Calendar.getInstance();
                  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                  WoEndTime = sdf.format(c.getTime());
                  // With no recorded start, start and end are the same instant, so an empty start
                  // time is never used later.
                  if (WoStartTime.isEmpty()) {
                     WoStartTime = WoEndTime;
                  }

                  checkyes.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                        ConnectivityManager cm =
                                (ConnectivityManager) HD_CCM_ContainPicture.this.getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (cm != null) {
                           NetworkInfo info = cm.getActiveNetworkInfo();
                        }
                        // The end time sent with the standby is taken at confirmation, in the same
                        // format as WoStartTime.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormatCCM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String CCMCurrentDate = simpleDateFormatCCM.format(calendar.getTime());

                        String Entry_Time = msharedPreferences.getString(CCM_StandBy_Time, "");
                        // With no saved standby entry time, the start read when the menu opened
                        // is used.
                        if (Entry_Time.isEmpty()) {
                           Entry_Time = WoStartTime;
                        }
                        // Counts a network that is still connecting as online, so the upload path
                        // can be taken before the link is fully up.
                        boolean isConnectedToServer = CheckInternet();

                        // When online, the standby is sent to the server through Common_Class and
                        // kept as below once accepted. When offline, the work order is
                        // marked standby locally, the entry is stored for later, and the user is
                        // sent back to the work order tabs.
                        if (isConnectedToServer) {
                           d.dismiss();
                           common_class.UploadStandbyStatus("HDCCM", rmccmid, Entry_Time, CCMCurrentDate, userid, username, division);
                        } else {
                           d.dismiss();
                           // Offline, the status change and the standby entry are both written
                           // locally. The entry keeps the same start and end times an online
                           // upload would send.
                           myDbHelper.hdccmstatusStandby(rmccmid);
                           myDbHelper.InsertCommonStandby(userid, "HDCCM", rmccmid, Entry_Time, CCMCurrentDate);

                           // Only division and user details travel to the tabs screen, because no
                           // single work order is open there.
                           Intent intent = new Intent(context, HD_CCMSwipeTabAct.class);
                           intent.putExtra("DIVISION", division);
                           intent.putExtra("USERID", userid);
                           intent.putExtra("USERNAME", username);
                           startActivity(intent);
                           finish();
                           overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        }
                     }
                  });

                  checkno.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        // Cancelling only closes the dialog; no status or time is stored.
                        d.cancel();
                     }
                  });
                  break;

               default:
                  break;
            }

            // Returning false reports the item as not handled to the PopupMenu.
            return false;
         }
      });
      // The order matters: the list load creates the adapter that RecyclerImageOnItemClick
      // attaches to, and the count label is set last.
      DoInitRecyclerViewData();
      RecyclerImageOnItemClick();
      GetArrivedonSitePictureCount();
   }

   /**
    * Non-cancelable spinner for the safety download. It overwrites pDialog, so only the newest
    * spinner can be dismissed through dismissDialog.
    */
   private void showDlg(String message) {
      pDialog = new ProgressDialog(context);
      pDialog.setCancelable(false);
      pDialog.setIndeterminate(false);
      pDialog.setMessage(message);
      pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      pDialog.setMax(100);
      pDialog.show();
   }

   /**
    * Shows a spinner, then queues a GET for the work order's safety list. Each outcome closes the
    * spinner: a parsed response, a parse exception, or a Volley error.
    */
   private void ShowSafetyDetails() {

      showDlg("Downloading please wait....");

      String ListofSafetyURL = new ServiceURL(context).GetSafetyDetails(rmccmid, "2");
      Log.i("SowSafety", ListofSafetyURL);

      StringRequest stringRequest = new StringRequest(ListofSafetyURL, new Response.Listener<String>() {
         @Override
         public void onResponse(String response) {
            try {
               dismissDialog();
               safetyList_hdccms.clear();
               // getJSONArray throws when the key VwHealthSafety_API is missing. That lands in the
               // catch below, which shows the "unable to load" toast.
               JSONObject jobj = new JSONObject(String.valueOf(response));
               JSONArray ListofSafety = jobj.getJSONArray("VwHealthSafety_API");
               int nuofsafety = ListofSafety.length();
               if (nuofsafety > 0) {
                  String[] safety = new String[nuofsafety];
                  // Each array element becomes one SafetyList_HDCCM entry in array order. A
                  // missing HealthSafetyName key throws and ends the whole parse in the catch.
                  for (int i = 0; i < nuofsafety; i++) {
                     JSONObject JfromSafety = ListofSafety.getJSONObject(i);
                     SafetyData = JfromSafety.getString("HealthSafetyName");
                     SafetyList_HDCCM safety_model = new SafetyList_HDCCM();
                     safety_model.setHealthSafetyName(SafetyData);
                     safetyList_hdccms.add(safety_model);
                     safety[i] = JfromSafety.getString("HealthSafetyName");
                  }
                  SafetyData += SafetyData;
                  Log.i("SowSafety", SafetyData);
                  int countofSafety = safety.length;
                  ShowSafetyAlert(SafetyData, safetyList_hdccms);
               } else {
                  // An empty array is not an error: it shows a snackbar and no dialog opens.
                  final Snackbar snackbar = Snackbar.with(context)
                          .text("No safety instructions found,please try again ")
                          .textColor(Color.parseColor("#ffffff"))
                          .color(Color.parseColor("#194BA0"));
                  SnackbarManager.show(snackbar);
               }
            } catch (Exception e) {
               dismissDialog();
               Toast.makeText(context, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // A network or HTTP error only closes the spinner, with no message to the user.
            dismissDialog();
         }
      }) {
         @Override
         public Map<String, String> getHeaders() throws AuthFailureError {
            // Asks the server for JSON, since the response is parsed with JSONObject.
            Map<String, String> params = new HashMap<String, String>();
            params.put("Accept", "application/json");
            return params;
         }
      };
      // Volley runs the request off the main thread and delivers both listeners on the main
      // thread, so they may touch views directly.
      MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
   }

   private void ShowSafetyAlert(String safetydata, ArrayList<SafetyList_HDCCM> safetylist) {
      // Opens the safety dialog and fills its list from safetylist. The dialog is shown before the
      // adapter is set, so an empty list still leaves an open dialog alongside the toast.
      final Dialog d = new Dialog(context);
      d.requestWindowFeature(Window.FEATURE_NO_TITLE);
      d.setContentView(R.layout.activity_alertsafety);
      TextView tv_head = (TextView) d.findViewById(R.id.tv_confirmation);
      tv_head.setTextColor(getResources().getColor(R.color.white));
      tv_head.setText(" Safety Instructions ");
      d.show();
      final RecyclerView rc_safetylist = (RecyclerView) d.findViewById(R.id.rc_safetylist);
      ImageView btn_cancel_dialog = (ImageView) d.findViewById(R.id.btn_cancel_dialog);
      btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            d.dismiss();
         }
      });
      if (safetylist.size() > 0) {
         // The adapter gets the application context for inflation and this activity as a separate
         // argument.
         safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetylist, HD_CCM_ContainPicture.this);
         RecyclerView.LayoutManager mLayoutManager_vehicle_flt = new LinearLayoutManager(getApplicationContext());
         rc_safetylist.setLayoutManager(mLayoutManager_vehicle_flt);
         rc_safetylist.setItemAnimator(new DefaultItemAnimator());
         rc_safetylist.setAdapter(safetyAdapter_hdccm);
      } else {
         Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
      }
   }

   public boolean CheckInternet() {
      ConnectivityManager cm =
              (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo networkInfo = null;
      if (cm != null) {
         networkInfo = cm.getActiveNetworkInfo();
      }

      // Returns true only when an active network exists and reports connected or connecting. It
      // does not check that any server answers.
      return networkInfo != null && networkInfo.isConnectedOrConnecting();
   }

   public void AutoSmoothScroll() {

      final HorizontalScrollView hz_container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);

      hz_container.postDelayed(new Runnable() {

         @Override
         public void run() {

            // Runs 100 ms after posting on the view's thread and scrolls the step bar 1100 pixels
            // to the right.
            hz_container.smoothScrollBy(1100, 0);
         }
      }, 100);
   }

   private void CommonCaptureImage_ContainPicture() {
      // Without camera permission this tap only sends the request and opens no dialog; a later tap
      // after granting passes the check.
      try {
         if (!(checkCameraPermission())) {
            requestCameraPermission();
         } else {
            String kcount = "SELECT * from PictureCount where Type='HD_CCM_CONTAIN' and  Ids=" + DatabaseUtils.sqlEscapeString(String.valueOf(rmccmid));
            overcount = myDbHelper.commonCount(kcount);
            // Five stored pictures already reach the limit: a count of 5 shows the toast, while 4
            // still opens the capture choice.
            if (overcount >= 5) {
               common_class.ShowToast("Picture count exceed..!");
            } else {
               ShowImageCaptureDialog();
            }
         }
      } catch (Exception ignored) {
         common_class.ShowToast(ignored.toString());
      }
   }

   /**
    * Request code passed with the camera permission request.
    */
   private static final int PERMISSION_REQUEST_CODE = 200;

   private void requestCameraPermission() {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
   }

   private boolean checkCameraPermission() {
      int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
      return result == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * The layout's "yes" button opens the gallery and "no" opens the camera, both through
    * Common_Class. The separate cancel button closes the dialog without capturing.
    */
   private void ShowImageCaptureDialog() {
      final Dialog d = new Dialog(context);
      d.requestWindowFeature(Window.FEATURE_NO_TITLE);
      d.setContentView(R.layout.common_alertwindow_image);
      final TextView head = (TextView) d.findViewById(R.id.tv_confirmation);
      head.setTextSize(18);
      head.setTextColor(getResources().getColor(R.color.white));
      head.setText("Please Select");
      final TextView Message = (TextView) d.findViewById(R.id.titleofback);
      Message.setTextSize(16);
      Message.setTextColor(getResources().getColor(R.color.textView_bg));
      Message.setText("Capture or Attach image.");
      Window window = d.getWindow();
      if (window != null) {
         window.getAttributes().windowAnimations = R.style.DialogAnimation;
      }
      d.show();

      final Button checkyes = (Button) d.findViewById(R.id.checkyes);
      final Button checkno = (Button) d.findViewById(R.id.checkno);
      final Button bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);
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
         @Override
         public void onClick(View v) {
            d.cancel();
         }
      });
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      try {
         common_class.OnActivityResult(requestCode, resultCode, data, "HD_CCM_CONTAIN", rmccmid, "A-After");
         DoInitRecyclerViewData();
         RecyclerImageOnItemClick();
         GetArrivedonSitePictureCount();
      } catch (Exception e) {
         // If handling the result throws, the image named by the IMAGEFILENAME and WOID
         // preferences is deleted and no refresh runs. A failure inside this cleanup only shows
         // its text in a toast.
         try {
            String ImageName_img = msharedPreferences.getString("IMAGEFILENAME", "");
            String wo_id = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(ImageName_img, wo_id);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
         } catch (Exception i) {
            Toast.makeText(getApplicationContext(), i.toString(), Toast.LENGTH_SHORT).show();
         }
      }
   }

   private void GetArrivedonSitePictureCount() {
      try {
         // Sets the label to count over the fixed limit of five, for example 3 rows gives "3/5".
         // Errors are swallowed and the old text stays.
         int count = myDbHelper.commonCount("select * from PictureCount where Ids =  " + DatabaseUtils.sqlEscapeString(String.valueOf(rmccmid)) + " and  Type = 'HD_CCM_CONTAIN'");
         tv_hdccm_contain_picture.setText(count + "/5");
      } catch (Exception e) {
      }
   }

   private void DoInitRecyclerViewData() {
      try {
         // Empties the list the old adapter still holds before the reference is replaced by the
         // query result.
         recyclerimage_arraylist.clear();
         myDbHelper.open();
         recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(rmccmid, "HD_CCM_CONTAIN");
         if (recyclerimage_arraylist.size() > 0) {
            recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
            new LinearLayoutManager(context);
            // Both branches build the adapter the same way, so an empty result still installs an
            // empty adapter in the horizontal list. The new adapter has no click listener until
            // RecyclerImageOnItemClick runs.
            rc_hdccm_contain_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rc_hdccm_contain_picture.setItemAnimator(new DefaultItemAnimator());
            rc_hdccm_contain_picture.setAdapter(recycler_imge_adapter);
         } else {
            recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
            new LinearLayoutManager(context);
            rc_hdccm_contain_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rc_hdccm_contain_picture.setItemAnimator(new DefaultItemAnimator());
            rc_hdccm_contain_picture.setAdapter(recycler_imge_adapter);
         }
      } catch (Exception e) {
         // A failure while loading images deletes the image named in the IMAGEFILENAME and WOID
         // preferences. Pressing OK then runs the full refresh again.
         Log.i("Error", e.toString());
         String ImageName_img = msharedPreferences.getString("IMAGEFILENAME", "");
         String wo_id = msharedPreferences.getString("WOID", "");
         myDbHelper.Delete_unsupport_image(ImageName_img, wo_id);
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                 .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               dialog.cancel();
               DoInitRecyclerViewData();
               RecyclerImageOnItemClick();
               GetArrivedonSitePictureCount();
            }
         });
         AlertDialog alert1 = builder.create();
         alert1.show();
      }
   }

   private void RecyclerImageOnItemClick() {
      // The adapter is null only if no list load has completed, for example when the very first
      // load threw.
      if (recycler_imge_adapter == null) {
         return;
      }
      recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
         @Override
         public void onItemClickListener(View view, int position) {
            // The tapped position indexes the same list the adapter was built from, and the chosen
            // _id is stored before the decode task reads it.
            AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
            new DecodeBaseImg_Background().execute();
         }
      });
   }

   /**
    * Spinner on the main thread, base64 decode on a worker thread, then the viewer dialog or an
    * error toast back on the main thread.
    */
   private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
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
         bitmaps = doSetUpArriveOnSiteCaptureImage();
         // "Failure" only when an exception stopped the decode before a bitmap was added. A decode
         // that yields a null bitmap still counts as one entry and returns "Success".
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
         if (result.equalsIgnoreCase("Success")) {
            // Passes the _id stored at tap time, which the delete button in the viewer uses.
            ShowCaptureImageDialogBox(AutoIncrementID);
         } else {
            Toast.makeText(getApplicationContext(), "Unable to load image", Toast.LENGTH_LONG).show();
         }
      }
   }

   /**
    * Shows the first decoded bitmap full size. Delete removes that PictureCount row by _id and
    * runs the three refresh calls.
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
               // With an _id of 7 the statement reads delete from PictureCount where _id = '7'.
               String SQL_DELETE_Recycle = "delete from PictureCount where  _id = " + DatabaseUtils.sqlEscapeString(String.valueOf(autoincrement)) + " ";
               myDbHelper.commondelete(SQL_DELETE_Recycle);
               dialog_show.dismiss();
               DoInitRecyclerViewData();
               RecyclerImageOnItemClick();
               // The count label drops after a delete, so a new capture is allowed once it falls
               // below five.
               GetArrivedonSitePictureCount();
               Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
            }
         });
      } catch (Exception e) {
         Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
      }
   }

   private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
      ArrayList<Bitmap> bitmaps = new ArrayList<>();
      try {
         ArrayList<ServerConfigInfo> hdccm_arriveonSite_img = new ArrayList<>();
         // Fetches the rows for this work order, type and _id; the loop keeps the encoded image of
         // the last row returned.
         hdccm_arriveonSite_img = myDbHelper.BaseToImageView_ArriveOnSite_New(rmccmid, "HD_CCM_CONTAIN", AutoIncrementID);
         for (int i = 0; i < hdccm_arriveonSite_img.size(); i++) {
            Contain_image_base64 = hdccm_arriveonSite_img.get(i).getHDCCMArriveOnSite();
         }
         // Base64.DEFAULT accepts standard base64 with line breaks. Malformed input throws
         // IllegalArgumentException, which the catch logs, leaving the list empty.
         byte[] decodedStringinbyte = Base64.decode(Contain_image_base64, Base64.DEFAULT);
         // BitmapFactory returns null rather than throwing when the bytes are not an image it can
         // decode.
         Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedStringinbyte, 0, decodedStringinbyte.length);
         bitmaps.add(decodedByte);
      } catch (Exception e) {
         Log.i("Error", e.toString());
      }
      return bitmaps;
   }

   /**
    * Same spinner as showDlg with a fixed image-loading message, used by the decode task.
    */
   private void showDialog() {
      pDialog = new ProgressDialog(context);
      pDialog.setCancelable(false);
      pDialog.setIndeterminate(false);
      pDialog.setMessage("Loading Image(s)..Please Wait");
      pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      pDialog.setMax(100);
      pDialog.show();
   }

   private void dismissDialog() {
      // The null and isShowing checks make extra calls harmless, for example when two callbacks
      // dismiss the same spinner.
      if (pDialog != null && pDialog.isShowing()) {
         pDialog.dismiss();
      }
   }

}
