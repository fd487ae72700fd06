/*
 * Drives the arrive-on-site step of a help-desk CCM work order, which is identified by ccmid and
 * passed between screens as intent extras. On creation it reads those extras and fills the
 * arrival-status spinner from the local DBAdapter database. It also lists the arrival pictures
 * stored in the PictureCount table under type HD_CCM_ARRIVE and shows their count out of five.
 * Pictures come from the gallery or camera through Common_Class, and each add or delete is
 * followed by the same three refresh calls, so the strip, its click listener and the counter stay
 * in step. Safety instructions are fetched over Volley and shown in a dialog. The next button
 * updates work-order stage rows and then opens final upload, the barcode screen or the
 * attend-picture screen.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.attendance.AttendanceMainmenuII;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the arrived, take-picture and next controls share the switch
 * in onClick, while the back button and the safety text keep their own anonymous listeners.
 */
public class HD_CCM_Arrive_on_site extends Activity  implements View.OnClickListener{
    //region declaration
    String[] columns = new String []{
            "ArrivalStatID",
            "ArrivalStatName"

    };
    int[] to = new int[] {
            android.R.id.text1,
            android.R.id.text2} ;

    /**
     * Holds the progress dialog created by showDialog. dismissDialog reads this field, so each
     * showDialog call replaces the reference that will later be closed.
     */
    ProgressDialog pDialog;
    /**
     * Built from the activity instance when the object is constructed, before onCreate runs. The
     * same helper serves every query and update on this screen, and open() is called again in
     * several places before cursor reads.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    SharedPreferences msharedPreferences;
    Spinner spinner_name;
    Recycler_img_adapter recycler_imge_adapter;
    Button btn_arrived_at_site,btn_next,btn_arrived_take_picture_1;
    ImageView imgView_take_photo,imgView_take_photo_compression_source,btn_dialog_recycler_imageview,btn_dialog_recycle_cancel,btn_dialog_recycle_delete;
    TextView btn_arrived_take_picture,tv_safety;
    /**
     * Mutable state shared across methods. ccmid, assetid, tagno, division, userid and username
     * come from intent extras and are forwarded to the next screen, and tagno is overwritten from
     * the asset lookup when moving on. get_arrival_id is set by the spinner, and campic and
     * storeFilenameinPicturecountTable are set by call_Take_Picture. assetid starts as "0" until
     * On_Load_Activity assigns the ASSETID extra.
     */
    String get_arrival_id,storeFilenameinPicturecountTable,arrived_image_base64,ccmid,campic,camdir,userid,
            username,division,tagno,assetids,piccountStatus,pic,getcounts,isdefective,ccmpiccount,assetid="0",datestatus ,statustime,starttime;
    /**
     * overcount caches the most recent HD_CCM_ARRIVE picture count and is reused later in the same
     * method, for example to decide whether to mark ARRIVED_PICTURE. putcount is the picture limit
     * that only call_Take_Picture compares against.
     */
    int overcount,putcount,configcount,piccount;
    private Context context;
    private Uri outputfile;
    /**
     * Request code sent with the camera intent in call_Take_Picture.
     */
    int Photo_code=100;
    BaseClass _baseClass;
    /**
     * DecodeBaseImg_Background writes this list on a worker thread, and ShowCaptureImageDialogBox
     * reads it afterwards from onPostExecute. doDecodeBaseImg_Background keeps its own separate
     * list and never touches this field.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * Request code used with the camera permission prompt.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    // State progress bar
    protected String[] descriptionData = {"Step1", "Step2", "Step3", "Step4", "Step5"};
    protected String[] StateNumber_2 = {"9", "8", "7", "6", "5"};
    StateProgressBar stateprogressbar;
    TextView tv_hdccm_arrived_onsite_count;
    RecyclerView rc_hdccm_arrived_onsite;
    /**
     * Copied from the SIGNSAVE and OFFLINE extras and forwarded only to the final upload screen.
     * They are not part of the saved instance state.
     */
    String sign="",offline="";
    Button bdmsrriveback;
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    String  SafetyData="";
    /**
     * The _id of the picture row last tapped in the strip. It is set before
     * DecodeBaseImg_Background runs and is used both by the decode query and by the delete in the
     * viewer dialog.
     */
    String AutoIncrementID="";
    /**
     * DoInitRecyclerViewData replaces this list wholesale. The item-click listener indexes it by
     * position, so it must be the same list the current adapter was built from.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<Recycler_image_model>();
    /**
     * Cleared and refilled on each non-empty safety response, so repeated taps on tv_safety do not
     * pile up duplicate entries.
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();

    //endregion


    //region Static Values Declaration
    private static String KEY_ASSETID = "assetid";
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, so each key must match
     * in both methods. KEY_ID stores ccmid, which arrives as the RMCCMID extra.
     */
    private static String KEY_ID = "ccmid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";

    //endregion

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, which follows onCreate, so these bundle values replace
        // the ones On_Load_Activity just read from the intent extras. A key missing from the
        // bundle yields null.
        ccmid = savedInstanceState.getString(KEY_ID);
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
        // Saves nine identifying fields. sign, offline, get_arrival_id and AutoIncrementID are not
        // saved, so after recreation they come only from the intent or from later user actions.
        outState.putString(KEY_ID, ccmid);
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
     * Created in onCreate after On_Load_Activity has run. It handles gallery import, camera
     * capture, result processing and toasts for this screen.
     */
    Common_Class common_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_ccm_arrive_on_site);
        // context must be set before the preferences lookup and On_Load_Activity, because the
        // safety request, its snackbar and the picture dialog all use it.
        context=HD_CCM_Arrive_on_site.this;
        msharedPreferences     = PreferenceManager.getDefaultSharedPreferences(context);
        // common_class is only assigned on the next line, so nothing that On_Load_Activity runs
        // synchronously may use it. Its uses all sit in click handlers and onActivityResult, which
        // come later.
        On_Load_Activity();
        common_class=new Common_Class(this);

    }

    /**
     * Reads the work-order extras, binds views and listeners, then loads the spinner, the picture
     * strip and the counter. If the extras bundle is missing, b is null and the first getString
     * throws, and the catch shows the exception as a toast. The loading calls at the end sit
     * outside the try, so they still run after a part-way failure.
     */
    private void On_Load_Activity() {
        try {

            _baseClass=new BaseClass();

            Bundle b = getIntent().getExtras();
            ccmid   = b.getString("RMCCMID");
            assetid   = b.getString("ASSETID");
            tagno=b.getString("TAGNO");
            username=b.getString("USERNAME");
            division=b.getString("DIVISION");
            userid=b.getString("USERID");
            sign  = b.getString("SIGNSAVE");
            offline =b.getString("OFFLINE");

            tv_safety=(TextView)findViewById(R.id.tv_safety);
            // Each tap on the safety count fetches the list from the server again and reopens the
            // dialog.
            tv_safety.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowSafetyDetails();
                }
            });
            btn_arrived_at_site=(Button)findViewById(R.id.btn_arrived_at_site);
            btn_arrived_take_picture=(TextView)findViewById(R.id.btn_arrived_take_picture);
            btn_next=(Button)findViewById(R.id.btn_next);
            spinner_name=(Spinner) findViewById(R.id.arrived_spinner);


            //Image View
            imgView_take_photo_compression_source=(ImageView)findViewById(R.id.imgView_take_photo);


            /*State progress bar set to the current step*/
            stateprogressbar = (StateProgressBar)findViewById(R.id.hdccm_stateprogressbar) ;
            // Both progress widgets mark this screen as step two. The step bar is disabled, so
            // touches cannot move it to another step.
            stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
            StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
            stepBarView.setAllowTouchStepTo(2);
            stepBarView.setReachedStep(2);
            stepBarView.setEnabled(false);
            bdmsrriveback=(Button)findViewById(R.id.bdmsrriveback);
            imgView_take_photo=  (ImageView) findViewById(R.id.imgView_take_photo);
            tv_hdccm_arrived_onsite_count=(TextView) findViewById(R.id.tv_hdccm_arrived_onsite_count);
            rc_hdccm_arrived_onsite=(RecyclerView) findViewById(R.id.rc_hdccm_arrived_onsite);
            bdmsrriveback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    // Returns to the details screen with the same identifying extras but without
                    // SIGNSAVE or OFFLINE. finish() keeps this activity off the back stack, and
                    // the transition override follows it so the exit uses the slide animations.
                    Intent detailsIntent= new Intent(HD_CCM_Arrive_on_site.this, HD_CCMDetails.class);
                    detailsIntent.putExtra("RMCCMID", ccmid);
                    detailsIntent.putExtra("ASSETID", assetid);
                    detailsIntent.putExtra("DIVISION", division);
                    detailsIntent.putExtra("USERID", userid);
                    detailsIntent.putExtra("USERNAME", username);
                    detailsIntent.putExtra("TAGNO", tagno);
                    startActivity(detailsIntent);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);

                }
            });

        // The three controls are routed by view id through the onClick switch below.
        btn_arrived_at_site.setOnClickListener(this);
        btn_arrived_take_picture.setOnClickListener(this);
         btn_next.setOnClickListener(this);


        spinner_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {

                    // The displayed spinner text is the key for the arrival status lookup.
                    String group =spinner_name.getSelectedItem().toString();
                    // Sets the SELECT_ARRIVED stage of this HDCCM order to 2 on every selection,
                    // before the lookup runs.
                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "SELECT_ARRIVED", "2");

                    myDbHelper.open();
                    Cursor cursor=myDbHelper.getArrived_GroupID(group);
                    // Stores the ArrivalStatName column of the first matching row in
                    // get_arrival_id. With no match, the field keeps its earlier value, which is
                    // null until a match has been seen. Condition_check_for_move_to_next later
                    // writes this value together with the asset.
                    if(cursor.moveToFirst()){
                        get_arrival_id=cursor.getString(cursor.getColumnIndex("ArrivalStatName"));
                    }
                    cursor.close();

                }catch (SQLException sqe){
                    // Only SQLException is caught here; any other exception from the lookup
                    // propagates out of the listener.
                    Toast.makeText(getApplicationContext(), " Error Message : "+ sqe.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        }catch (Exception e){

            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
        }

        // Decodes the stored arrival image on a background thread and puts it in the main image
        // view, using whatever AutoIncrementID holds at this point.
        new HD_CCM_Arrive_on_site.doDecodeBaseImg_Background().execute();
        // Order matters: the spinner is filled first, then the strip is built, then its click
        // handler is attached (this returns early when no adapter exists), and last the counter is
        // updated.
        GetArrivedSpinnner();
        DoInitRecyclerViewData();
        RecyclerImageOnItemClick();
        GetArrivedonSitePictureCount();
    }
    //region Safety Detail Get from api
    private void ShowSafetyDetails()
    {
        // ServiceURL builds the safety-details URL for this order with stage code 2. Volley
        // delivers the response and error callbacks on the main thread, so the views can be
        // updated directly.
        String doShowSafetyUrl=new ServiceURL(context).GetSafetyDetails(ccmid,"2");

        Log.i("SowSafety",doShowSafetyUrl);

        // This StringRequest constructor issues a GET.
        StringRequest safetyRequest=new StringRequest(doShowSafetyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject json=new JSONObject(String.valueOf(response));

                    // Expects a top-level object holding a VwHealthSafety_API array. A missing key
                    // or a non-JSON body throws JSONException, which is reported by the toast in
                    // the catch.
                    JSONArray jsonArray=json.getJSONArray("VwHealthSafety_API");

                    int lenarray=jsonArray.length();
                    if(lenarray>0) {

                        safetyList_hdccms.clear();
                        String[] dashBoardValues = new String[lenarray];
                        // Each array element becomes one SafetyList_HDCCM item holding its
                        // HealthSafetyName, kept in server order.
                        for (int i = 0; i < lenarray; i++) {
                            JSONObject oneObject = jsonArray.getJSONObject(i);
                            SafetyData=oneObject.getString("HealthSafetyName");
                            SafetyList_HDCCM hdccmsafety=new SafetyList_HDCCM();
                            hdccmsafety.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(hdccmsafety);
                            dashBoardValues[i] = oneObject.getString("HealthSafetyName");
                        }
                        SafetyData=SafetyData+SafetyData;
                        Log.i("SowSafety",SafetyData);
                        // The text view shows how many instructions came back; for example, three
                        // entries set tv_safety to "3".
                        int lengtharrat= dashBoardValues.length;
                        String safetystr=String.valueOf(lengtharrat);
                        tv_safety.setText(safetystr);
                        ShowSafetyAlert(SafetyData,safetyList_hdccms);

                    }else{

                        // An empty array leaves the previous list and count in place and only
                        // shows a snackbar.
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("No record found... ")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                    }
                }catch (Exception e) {
                    Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network failures and HTTP error statuses arrive here and are shown as a toast.
                Toast.makeText(context, " Error Message : " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Asks the server for a JSON response through the Accept header.
                Map<String, String> params = new HashMap<>();

                params.put("Accept","application/json");

                return params;
            }
        };
        // Adds the request to the app-wide Volley queue; nothing is sent until this call.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(safetyRequest);

    }

    /**
     * Shows the safety list in a title-less dialog built from activity_alertsafety, with a fixed
     * heading. The dialog is shown before the adapter is attached, and the close icon only
     * dismisses it.
     */
    private void ShowSafetyAlert(String meesage,ArrayList<SafetyList_HDCCM> safetyList){

        final Dialog dialog= new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_alertsafety);
        TextView tv_meesage=(TextView)dialog.findViewById(R.id.tv_confirmation);
        tv_meesage.setTextColor(getResources().getColor(R.color.white));
        tv_meesage.setText(" Safety Instructions ");
        dialog.show();



        RecyclerView rc_safetylist=(RecyclerView)dialog.findViewById(R.id.rc_safetylist);
        ImageView btn_cancel_dialog=(ImageView)dialog.findViewById(R.id.btn_cancel_dialog) ;
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With an empty list nothing is bound and a toast appears instead. ShowSafetyDetails calls
        // this only after its own non-empty check.
        if(safetyList.size()>0) {
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList,HD_CCM_Arrive_on_site.this);
            rc_safetylist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rc_safetylist.setItemAnimator(new DefaultItemAnimator());
            rc_safetylist.setAdapter(safetyAdapter_hdccm);
        }else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }

    }
    //endregion

    private void GetArrivedSpinnner(){

        // Check_And_Insert_ArrivalStat runs before getArrived_Group so the read sees whatever it
        // inserts. Any error while building the adapter is swallowed, leaving the spinner without
        // items.
        myDbHelper.open();
        myDbHelper.Check_And_Insert_ArrivalStat();

        try {
            String[] arrayspinner =  myDbHelper.getArrived_Group();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, arrayspinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_name.setAdapter(adapter);
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_arrived_at_site:
                // Sets the arrived flag to 1 for this order before opening attendance with TYPE
                // ARRIVE. Condition_check_for_move_to_next sets the flag back to 0 when the user
                // moves on.
                myDbHelper.Update_Arrived_at_site_("1", ccmid);
                Intent attendanceIntent = new Intent(this, AttendanceMainmenuII.class);
                attendanceIntent.putExtra("RMCCMID", ccmid);
                attendanceIntent.putExtra("ASSETID" ,assetid);
                attendanceIntent.putExtra("DIVISION", division);
                attendanceIntent.putExtra("USERID", userid);
                attendanceIntent.putExtra( "USERNAME", username);
                attendanceIntent.putExtra("TAGNO", tagno);
                attendanceIntent.putExtra("TYPE", "ARRIVE");

                startActivity(attendanceIntent);
                finish();
                break;
            case R.id.btn_arrived_take_picture:
                CommonCaptureImage_ArrivedonSite();

                break;

            case R.id.btn_next:
                // The check uses contains rather than equals, so any returned text with a 1 in it
                // takes the direct final-upload path.
                String val= myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid,"HDCCM");
                if(val.contains("1")) {
                    String imgpath = "SELECT * from PictureCount where Type='HD_CCM_ARRIVE' and  Ids=" + sqlQuote(ccmid);
                    overcount = myDbHelper.commonCount(imgpath);
                    // ARRIVED_PICTURE and NEXT_BTN_CLICK are set to 2 only when at least one
                    // arrival picture exists. The navigation below happens either way.
                    if (overcount > 0) {
                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "ARRIVED_PICTURE", "2");
                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "2");
                    }
                    // Goes straight to final upload with both UPLOAD and StaffType set to
                    // HELPDESK_ANALYSIS. This is the only path that forwards SIGNSAVE and OFFLINE.
                    Intent finalUploadIntent = new Intent(this, HDCCMFinaluploadActivity.class);
                    finalUploadIntent.putExtra("RMCCMID", ccmid);
                    finalUploadIntent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    finalUploadIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    finalUploadIntent.putExtra("DIVISION", division);
                    finalUploadIntent.putExtra("USERNAME", username);
                    finalUploadIntent.putExtra("USERID", userid);
                    finalUploadIntent.putExtra("TAGNO", tagno);
                    finalUploadIntent.putExtra("SIGNSAVE", sign);
                    finalUploadIntent.putExtra("OFFLINE", offline);
                    finalUploadIntent.putExtra("ASSETID", assetid);
                    startActivity(finalUploadIntent);
                    finish();
                }else{
                    // Otherwise the arrival checks decide between the barcode screen and the
                    // attend-picture screen.
                    Condition_check_for_move_to_next();
                }
                break;
        }
    }

    private boolean checkCameraPermission()
    {
        // Reads the camera permission state through the application context and reduces it to
        // granted or not granted.
        int result=ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        return  result== PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Shows the system prompt with PERMISSION_REQUEST_CODE. The caller does not wait for the
     * answer, so after granting, the user has to tap the picture button again.
     */
    private void requestCameraPermission()
    {
        ActivityCompat.requestPermissions(HD_CCM_Arrive_on_site.this, new String[]{android.Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE);
    }
    private void CommonCaptureImage_ArrivedonSite() {
        try{
            if(!checkCameraPermission()){
                requestCameraPermission();
            }
            else{

            String  imgpath = "SELECT * from PictureCount where Type='HD_CCM_ARRIVE' and  Ids="+sqlQuote(ccmid);
            overcount = myDbHelper.commonCount(imgpath);
            // The cap is five arrival pictures per order. With four stored the chooser opens for a
            // fifth; with five the toast appears instead. GetArrivedonSitePictureCount shows the
            // same figure over 5.
            if (overcount >= 5) {

                common_class.ShowToast("Picture count exceed..!");

            }
            else {
                ShowImageCaptureDialog();
            }
            }
        }catch (Exception e)
        {
          common_class.ShowToast(e.toString());

        }

    }

    /**
     * Offers a choice of picture source. The checkyes button imports from the gallery and the
     * checkno button takes a photo, and each dismisses the dialog first. Both hand off to
     * Common_Class, whose result comes back through onActivityResult.
     */
    private void ShowImageCaptureDialog()
    {
        final Dialog dialog= new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.common_alertwindow_image);
        TextView tv_meesage=(TextView)dialog.findViewById(R.id.tv_confirmation);
        tv_meesage.setTextSize(18);
        tv_meesage.setTextColor(getResources().getColor(R.color.white));
        tv_meesage.setText("Please Select");

        TextView titleoftext=(TextView) dialog.findViewById(R.id.titleofback);
        titleoftext.setTextSize(16);
        titleoftext.setTextColor(getResources().getColor(R.color.textView_bg));
        titleoftext.setText("Capture or Attach image.");

        Window dialogWindow = dialog.getWindow();
        // getWindow can return null, so the slide animation is only applied when a window exists.
        if(dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();


        Button yes=(Button)dialog.findViewById(R.id.checkyes);
        Button cancel=(Button)dialog.findViewById(R.id.checkno);
        Button btn_img_cancel=(Button)dialog.findViewById(R.id.bt_img_cancel);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });
        btn_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the chooser without starting either picture source.
                dialog.cancel();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
                // Every result, including a cancelled pick, goes to Common_Class with the
                // HD_CCM_ARRIVE type, the order id and the A-Arrived label. The strip, its click
                // listener and the counter are then rebuilt in that order.
                common_class.OnActivityResult(requestCode,resultCode,intent,"HD_CCM_ARRIVE",ccmid,"A-Arrived" );

                DoInitRecyclerViewData();
                RecyclerImageOnItemClick();
                GetArrivedonSitePictureCount();

            }catch (Exception e)
            {
                try {
                    // If result handling throws, the IMAGEFILENAME and WOID values from default
                    // shared preferences are passed to Delete_unsupport_image. The user is then
                    // asked to pick another image.
                    String mAttachment= msharedPreferences.getString("IMAGEFILENAME","");
                    String woids=msharedPreferences.getString("WOID","");

                    myDbHelper.Delete_unsupport_image(mAttachment,woids);
                    common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
                }catch (Exception unse){
                    Toast.makeText(getApplicationContext(), unse.toString(), Toast.LENGTH_SHORT).show();
                }
            }

    }

    /**
     * Counts the HD_CCM_ARRIVE rows for this order and shows them against the fixed limit of five;
     * for example, three rows display as "3/5". On error the label keeps its previous text.
     */
    private void GetArrivedonSitePictureCount()
    {
        try {
            String sq = "select * from PictureCount where Ids =  " + sqlQuote(ccmid) + " and  Type = 'HD_CCM_ARRIVE'";
            int resultArrivedCount =myDbHelper.commonCount(sq);
            tv_hdccm_arrived_onsite_count.setText(String.valueOf(resultArrivedCount)+"/5");
        }catch (Exception e)
        {

        }
    }


    /**
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any quote inside
     * it, which is how ids are placed into the SQL strings in this class. For example, 42 becomes
     * '42' and ab'c becomes 'ab''c'. String.valueOf turns a null id into the text null before
     * quoting.
     */
    private static String sqlQuote(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Rebuilds the horizontal picture strip from the database. A new adapter is created on every
     * call, which drops any earlier click listener, so callers follow this with
     * RecyclerImageOnItemClick. Both branches bind the same way, so an empty result still installs
     * an adapter with no items.
     */
    private void DoInitRecyclerViewData()
    {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            // The query result replaces the field; the clear above only empties the previous list
            // object that the old adapter held.
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(ccmid, "HD_CCM_ARRIVE");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(HD_CCM_Arrive_on_site.this, recyclerimage_arraylist);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                rc_hdccm_arrived_onsite.setLayoutManager(new LinearLayoutManager(HD_CCM_Arrive_on_site.this, LinearLayoutManager.HORIZONTAL, false));
                rc_hdccm_arrived_onsite.setItemAnimator(new DefaultItemAnimator());
                rc_hdccm_arrived_onsite.setAdapter(recycler_imge_adapter);

            } else {
                recycler_imge_adapter = new Recycler_img_adapter(HD_CCM_Arrive_on_site.this, recyclerimage_arraylist);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                rc_hdccm_arrived_onsite.setLayoutManager(new LinearLayoutManager(HD_CCM_Arrive_on_site.this, LinearLayoutManager.HORIZONTAL, false));
                rc_hdccm_arrived_onsite.setItemAnimator(new DefaultItemAnimator());
                rc_hdccm_arrived_onsite.setAdapter(recycler_imge_adapter);

            }
        }catch (Exception e)
        {    Log.i("Error",e.toString());
            // A failure while loading is treated as an unsupported image. The record named in
            // preferences is deleted, and a non-cancelable alert is shown whose OK button reruns
            // this method followed by the listener and counter refresh. If the failure repeats,
            // the alert appears again.
            String mAttachment= msharedPreferences.getString("IMAGEFILENAME","");
            String woids=msharedPreferences.getString("WOID","");
            myDbHelper.Delete_unsupport_image(mAttachment,woids);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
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
    /**
     * Attaches the tap handler to the current adapter. It returns quietly when no adapter has been
     * built yet.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position indexes recyclerimage_arraylist, so the list and the adapter must
                // come from the same DoInitRecyclerViewData call. The chosen row's auto-increment
                // id then drives both the decode and a later delete.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new HD_CCM_Arrive_on_site.DecodeBaseImg_Background().execute();
            }
        });
    }

    /**
     * Shows the decoded picture of the tapped row with close and delete icons. It reads bitmaps,
     * which DecodeBaseImg_Background fills before calling this from onPostExecute. The delete icon
     * removes the PictureCount row whose _id is autoincrement.
     */
    private void ShowCaptureImageDialogBox(final String autoincrement) {

        try {
                final Dialog dialog_show = new Dialog(HD_CCM_Arrive_on_site.this);
                dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_show.setContentView(R.layout.activity_recycler_imageview);

                Window dialogWindow = dialog_show.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.windowAnimations = R.style.DialogAnimation;
                }
                dialog_show.show();

                btn_dialog_recycle_cancel = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
                btn_dialog_recycle_delete = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
                btn_dialog_recycler_imageview = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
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
                        // The row is matched by _id alone. After deletion the strip, its listener
                        // and the counter are refreshed, so a count of 3/5 becomes 2/5.
                        String deleteqry = "delete from PictureCount where  _id = " + sqlQuote(autoincrement) + " ";
                        myDbHelper.commondelete(deleteqry);
                        dialog_show.dismiss();
                        DoInitRecyclerViewData();
                        RecyclerImageOnItemClick();
                        GetArrivedonSitePictureCount();
                        Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                    }
                });
            }catch (Exception e)
            {
                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            }

    }
    /**
     * Prepares a camera capture into a named output file. The folder depends on network state:
     * BaseClass's ONLINE path while a connection is active, the OFFLINE path otherwise. The
     * picture limit comes from putcount and the file number from the current picture count.
     */
    private void call_Take_Picture()
    {
        String  imgpath;

        try
        {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which sends control to
            // the offline branch.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
            {

                // When the config count query returns more than zero, the limit on this branch is
                // fixed at 1. Otherwise Numberworkorderpic("1") is called and putcount keeps
                // whatever value it already had.
                configcount = myDbHelper.commonCount("select count from config");

                if (configcount > 0) {
                    getcounts = "1";
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");
                }

                imgpath = "SELECT * from PictureCount where Type='HD_CCM_ARRIVE' and  Ids="+sqlQuote(ccmid);
                overcount = myDbHelper.commonCount(imgpath);

                if (overcount > 0)
                {
                    // The loop keeps only the last row's Piccount.
                    Cursor ccarry = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ARRIVE");
                    if(ccarry.moveToFirst())
                    {
                        do{
                            pic=ccarry.getString(ccarry.getColumnIndex("Piccount"));
                        }while (ccarry.moveToNext());
                    }
                    ccarry.close();

                    piccount=overcount;
                    // Example: with putcount 1 and one stored picture, 1 >= 1 shows the exceeded
                    // toast and no file is created.
                    if(piccount >= putcount)
                    {
                        Toast.makeText(getApplicationContext(),"Picture Count Exceeded ",Toast.LENGTH_SHORT).show();}
                    else {
                        // piccountStatus records whether the count row should be updated or
                        // inserted. It is part of the saved instance state, so it survives
                        // recreation while the camera is open.
                        piccountStatus = "UpdatePictureCount";
                        Cursor c = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ARRIVE");
                        if (c.moveToFirst()) {
                            do {
                                ccmpiccount = c.getString(c.getColumnIndex("Piccount"));
                            } while (c.moveToNext());
                        }
                        c.close();
                        camdir = _baseClass.getPath("ONLINE");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy");
                        Date date = new Date();

                        // The file name is the MM-dd-yy date, then I, the order id, IHDCCMARRIVE_
                        // and the next number. For ccmid 42 with two pictures stored, it ends in
                        // I42IHDCCMARRIVE_3.jpg. campic includes the folder, while
                        // storeFilenameinPicturecountTable keeps only the bare name.
                        campic = camdir + dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_" + String.valueOf(overcount + 1) + ".jpg";

                        File cameraPic = new File(campic);
                        try {
                            // createNewFile makes an empty file at the path first, returning false
                            // without throwing if the file already exists. The camera is then
                            // launched with Photo_code. An IO failure is caught before the camera
                            // starts.
                            cameraPic.createNewFile();
                            outputfile = Uri.fromFile(cameraPic);
                            Intent camintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(camintent, Photo_code);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // With no picture stored yet, the file always gets suffix _1 and the status
                    // InsertPictureCount.
                    piccountStatus = "InsertPictureCount";

                    camdir = _baseClass.getPath("ONLINE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy");
                    Date date = new Date();

                    campic = camdir + dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_1.jpg";
                    storeFilenameinPicturecountTable = dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_1.jpg";
                    File cameraPic = new File(campic);

                    try {
                        cameraPic.createNewFile();
                        outputfile = Uri.fromFile(cameraPic);
                        Intent camintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(camintent, Photo_code);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {

                // Offline, the limit is read from the count column of getcountfromlocal, keeping
                // the last row. Integer.parseInt throws on null or non-numeric text, and the outer
                // catch shows that as a toast.
                configcount = myDbHelper.commonCount("select count from config");

                if (configcount > 0) {
                    Cursor cursor1 = myDbHelper.getcountfromlocal();

                    if (cursor1.moveToFirst()) {
                        do {
                            getcounts = cursor1.getString(cursor1.getColumnIndex("count"));

                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");
                }

                imgpath = "SELECT * from PictureCount where Type='HD_CCM_ARRIVE' and  Ids="+sqlQuote(ccmid);
                overcount = myDbHelper.commonCount(imgpath);

                if (overcount > 0)
                {

                    Cursor ccarry = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ARRIVE");
                    if(ccarry.moveToFirst())
                    {
                        do{
                            pic=ccarry.getString(ccarry.getColumnIndex("Piccount"));
                        }while (ccarry.moveToNext());
                    }
                    ccarry.close();

                    piccount=overcount;
                    if(piccount >= putcount)
                    {
                        Toast.makeText(getApplicationContext(),"Picture Count Exceeded ",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor c = myDbHelper.validatepicturecount(ccmid, "HD_CCM_ARRIVE");
                        if (c.moveToFirst()) {
                            do {
                                ccmpiccount = c.getString(c.getColumnIndex("Piccount"));
                            } while (c.moveToNext());
                        }
                        c.close();
                        // Same naming and limit check as the online branch, but the file goes in
                        // the OFFLINE folder.
                        camdir = _baseClass.getPath("OFFLINE");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy");
                        Date date = new Date();


                        campic = camdir + dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_" + String.valueOf(overcount + 1) + ".jpg";

                        File cameraPic = new File(campic);
                        try {
                            cameraPic.createNewFile();
                            outputfile = Uri.fromFile(cameraPic);

                            Intent camintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            startActivityForResult(camintent, Photo_code);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    piccountStatus = "InsertPictureCount";


                    camdir = _baseClass.getPath("OFFLINE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy");
                    Date date = new Date();


                    campic = camdir + dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_1.jpg";
                    storeFilenameinPicturecountTable = dateFormat.format(date) + "I" + ccmid + "IHDCCMARRIVE_1.jpg";


                    File cameraPic = new File(campic);

                    try {
                        cameraPic.createNewFile();
                        outputfile = Uri.fromFile(cameraPic);
                        Intent camintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        startActivityForResult(camintent, Photo_code);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Completes the arrival step and picks the next screen from the order's IsDefective and
     * AssetID values. Defective orders and orders with a mapped asset go to the barcode screen;
     * orders with AssetID 0 ask whether the ticket is for an asset or general. Each path records a
     * start time if none exists, refreshes tagno, clears the arrived flag and stores the asset (0
     * on the general path) with get_arrival_id. Each path also marks the picture stages when
     * pictures exist.
     */
    private void Condition_check_for_move_to_next()
    {
        try {

            String  imgpath = "SELECT * from PictureCount where Type='HD_CCM_ARRIVE' and  Ids="+sqlQuote(ccmid);
            overcount = myDbHelper.commonCount(imgpath);

            // Both values come from the last row of hdccmisdefective. If no row comes back,
            // isdefective keeps its previous value; a null there makes the comparison below throw,
            // and the outer catch shows that as a toast.
            Cursor cursor_readanalysis=myDbHelper.hdccmisdefective(ccmid);

            if(cursor_readanalysis.moveToFirst()){

                do{
                    isdefective=cursor_readanalysis.getString(cursor_readanalysis.getColumnIndex("IsDefective"));
                    assetids=cursor_readanalysis.getString(cursor_readanalysis.getColumnIndex("AssetID"));

                }while (cursor_readanalysis.moveToNext());
            }
            cursor_readanalysis.close();
      // Defective orders skip the asset-or-general question and always go to the barcode screen.
      if(isdefective.equalsIgnoreCase("1")){
                            String wo_starttime="";
                            Cursor cursor_readanalysis1=myDbHelper.gethdccm_wo_starttime(ccmid);

                            if(cursor_readanalysis1.moveToFirst()){

                                do{
                                    wo_starttime=cursor_readanalysis1.getString(cursor_readanalysis1.getColumnIndex("StartTime"));
                                }while (cursor_readanalysis1.moveToNext());
                            }
                            cursor_readanalysis1.close();

                            // A start time is written only when none is stored, so coming back to
                            // this screen keeps the first start time. On this path statustime
                            // holds only the time of day (HH:mm:ss) and the employee status label
                            // is HELPDESK_ANALYSIS.
                            if (wo_starttime.length()==0){


                                final Calendar C = Calendar.getInstance();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat dateFormat_1 = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat dateFormat_2 = new SimpleDateFormat("dd-MM-yyyy");

                                starttime = dateFormat.format(C.getTime());
                                statustime = dateFormat_1.format(C.getTime());
                                datestatus = dateFormat_2.format(C.getTime());

                                myDbHelper.hdccminsertstarttime(starttime,ccmid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid,"HELPDESK_ANALYSIS",statustime,ccmid,datestatus);
                            }

                            // tagno takes the assettagno of the last row found. With no row, it
                            // keeps the TAGNO extra. The lookup uses the assetid extra, not the
                            // AssetID just read from the database.
                            Cursor cursor_ppm=myDbHelper.ppmsupervisorbarcode(assetid);
                            if (cursor_ppm.moveToFirst()){
                                do {
                                    tagno = cursor_ppm.getString(cursor_ppm.getColumnIndex("assettagno"));
                                } while (cursor_ppm.moveToNext());
                            }
                            cursor_ppm.close();
                            // The arrived flag that the arrived-at-site button set to 1 is reset
                            // to 0 before the order moves on.
                            myDbHelper.Update_Arrived_at_site_("0",ccmid);
                            myDbHelper.hdccmupdateassetid_with_arrivestat(assetid,ccmid,get_arrival_id);
                            if (overcount > 0) {
                                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "ARRIVED_PICTURE", "2");
                                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "2");
                            }
                            Log.i("CheckGeneral","bar1_"+isdefective);
                            Intent ssBarcodeIntent = new Intent(HD_CCM_Arrive_on_site.this, HD_CCMBarcodeActivity.class);
                            ssBarcodeIntent.putExtra("RMCCMID", ccmid);
                            ssBarcodeIntent.putExtra("USERNAME", username);
                            ssBarcodeIntent.putExtra("ASSETID", assetid);
                            ssBarcodeIntent.putExtra("DIVISION", division);
                            ssBarcodeIntent.putExtra("USERID", userid);
                            ssBarcodeIntent.putExtra("TAGNO", tagno);
                            startActivity(ssBarcodeIntent);
                            finish();

                    }
                    else{

                        // This decision uses assetids from the database row, while the updates and
                        // extras below use the assetid extra.
                        if(assetids.equalsIgnoreCase("0")) {

                            // No asset mapped: let the user choose between an asset and a general ticket
                            Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.customcheckpoint_general);
                            TextView tv_confirmation =  (TextView) dialog.findViewById(R.id.tv_confirmation);
                            tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                            tv_confirmation.setText("Please Confirm");
                            TextView titleoftext =  (TextView) dialog.findViewById(R.id.titleofback);
                            titleoftext.setTextColor(getResources().getColor(R.color.textView_bg));
                            titleoftext.setText("Select the ticket type.");
                            Window dialogWindow = dialog.getWindow();
                            if (dialogWindow != null) {
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                lp.windowAnimations = R.style.DialogAnimation;
                            }
                            dialog.show();

                            // checkyes is relabelled Asset and checkno General. The dialog stays
                            // cancelable, so pressing back or touching outside closes it without
                            // taking either path, leaving the user on this screen.
                            Button btn_yes_asset =  (Button) dialog.findViewById(R.id.checkyes);
                            Button btn_no_general = (Button) dialog.findViewById(R.id.checkno);

                            btn_yes_asset.setText(R.string.asset);
                            btn_no_general.setText(R.string.general);


                            btn_yes_asset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The captured dialog is dismissed before the bookkeeping and
                                    // navigation run.
                                    dialog.dismiss();

                                    String wo_starttime = "";
                                    Cursor cursor_readanalysis1 = myDbHelper.gethdccm_wo_starttime(ccmid);

                                    if (cursor_readanalysis1.moveToFirst()) {

                                        do {
                                            wo_starttime = cursor_readanalysis1.getString(cursor_readanalysis1.getColumnIndex("StartTime"));
                                        } while (cursor_readanalysis1.moveToNext());
                                    }
                                    cursor_readanalysis1.close();

                                    if (wo_starttime.length() == 0) {


                                        final Calendar C = Calendar.getInstance();
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        // On the asset and general choices, statustime uses the
                                        // full yyyy-MM-dd HH:mm:ss format and the status label is
                                        // HD ANALYSIS, unlike the defective and mapped-asset
                                        // paths.
                                        SimpleDateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        SimpleDateFormat dateFormat_2 = new SimpleDateFormat("dd-MM-yyyy");

                                        starttime = dateFormat.format(C.getTime());
                                        statustime = dateFormat_1.format(C.getTime());
                                        datestatus = dateFormat_2.format(C.getTime());

                                        myDbHelper.hdccminsertstarttime(starttime, ccmid);
                                        myDbHelper.EmployeeTodayStatusStartTime(userid, "HD ANALYSIS", statustime, ccmid, datestatus);
                                    }

                                    Cursor cursor_ppm = myDbHelper.ppmsupervisorbarcode(assetid);
                                    if (cursor_ppm.moveToFirst()) {
                                        do {
                                            tagno = cursor_ppm.getString(cursor_ppm.getColumnIndex("assettagno"));
                                        } while (cursor_ppm.moveToNext());
                                    }
                                    cursor_ppm.close();


                                    myDbHelper.Update_Arrived_at_site_("0", ccmid);
                                    // Keeps the order's asset as the assetid extra and records the
                                    // chosen arrival status with it.
                                    myDbHelper.hdccmupdateassetid_with_arrivestat(assetid, ccmid,get_arrival_id);

                                    if (overcount > 0) {
                                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "ARRIVED_PICTURE", "2");
                                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "2");
                                    }

                                    Log.i("CheckGeneral", "bar3_" + assetids);
                                    Intent barcodeIntent = new Intent(HD_CCM_Arrive_on_site.this, HD_CCMBarcodeActivity.class);
                                    barcodeIntent.putExtra("RMCCMID", ccmid);
                                    barcodeIntent.putExtra("USERNAME", username);
                                    barcodeIntent.putExtra("ASSETID", assetid);
                                    barcodeIntent.putExtra("DIVISION", division);
                                    barcodeIntent.putExtra("USERID", userid);
                                    barcodeIntent.putExtra("TAGNO", tagno);
                                    startActivity(barcodeIntent);
                                    finish();

                                }
                            });

                            btn_no_general.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    //region assetid is 0

                                    String wo_starttime = "";
                                    Cursor cursor_readanalysis1 = myDbHelper.gethdccm_wo_starttime(ccmid);

                                    if (cursor_readanalysis1.moveToFirst()) {

                                        do {
                                            wo_starttime = cursor_readanalysis1.getString(cursor_readanalysis1.getColumnIndex("StartTime"));
                                        } while (cursor_readanalysis1.moveToNext());
                                    }
                                    cursor_readanalysis1.close();
                                    if (wo_starttime.length() == 0) {


                                        final Calendar C = Calendar.getInstance();
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        SimpleDateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        SimpleDateFormat dateFormat_2 = new SimpleDateFormat("dd-MM-yyyy");

                                        starttime = dateFormat.format(C.getTime());
                                        statustime = dateFormat_1.format(C.getTime());
                                        datestatus = dateFormat_2.format(C.getTime());

                                        myDbHelper.hdccminsertstarttime(starttime, ccmid);
                                        myDbHelper.EmployeeTodayStatusStartTime(userid, "HD ANALYSIS", statustime, ccmid, datestatus);

                                    }
                                    Cursor cursor_ppm = myDbHelper.ppmsupervisorbarcode(assetid);
                                    if (cursor_ppm.moveToFirst()) {
                                        do {
                                            tagno = cursor_ppm.getString(cursor_ppm.getColumnIndex("assettagno"));
                                        } while (cursor_ppm.moveToNext());
                                    }
                                    cursor_ppm.close();
                                    myDbHelper.Update_Arrived_at_site_("0", ccmid);
                                    // The general path stores 0 as the asset in both update calls,
                                    // then opens the attend-picture screen instead of the barcode
                                    // screen. The ASSETID extra still carries the original
                                    // assetid.
                                    myDbHelper.hdccmupdateassetid_with_arrivestat("0", ccmid,get_arrival_id);
                                    myDbHelper.hdccmupdateassetid("0", ccmid);
                                    if (overcount > 0) {
                                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "ARRIVED_PICTURE", "2");
                                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "2");
                                    }
                                    Intent ssPictureIntent = new Intent(HD_CCM_Arrive_on_site.this, HD_CCM_AttendPicture.class);
                                    ssPictureIntent.putExtra("RMCCMID", ccmid);
                                    ssPictureIntent.putExtra("USERNAME", username);
                                    ssPictureIntent.putExtra("ASSETID", assetid);
                                    ssPictureIntent.putExtra("DIVISION", division);
                                    ssPictureIntent.putExtra("USERID", userid);
                                    ssPictureIntent.putExtra("TAGNO", tagno);
                                    startActivity(ssPictureIntent);
                                    finish();
                                    //endregion

                                }
                            });
                        }
                        else {
                            // An asset is already mapped, so the order goes straight to the
                            // barcode screen. The bookkeeping matches the defective path,
                            // including the HELPDESK_ANALYSIS label and the time-only statustime.
                            Log.i("CheckGeneral",assetids);
                                String wo_starttime = "";
                                Cursor cursor_readanalysis1 = myDbHelper.gethdccm_wo_starttime(ccmid);

                                if (cursor_readanalysis1.moveToFirst()) {

                                    do {
                                        wo_starttime = cursor_readanalysis1.getString(cursor_readanalysis1.getColumnIndex("StartTime"));
                                    } while (cursor_readanalysis1.moveToNext());
                                }
                                cursor_readanalysis1.close();

                                if (wo_starttime.length() == 0) {


                                    final Calendar C = Calendar.getInstance();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat dateFormat_1 = new SimpleDateFormat("HH:mm:ss");
                                    SimpleDateFormat dateFormat_2 = new SimpleDateFormat("dd-MM-yyyy");

                                    starttime = dateFormat.format(C.getTime());
                                    statustime = dateFormat_1.format(C.getTime());
                                    datestatus = dateFormat_2.format(C.getTime());

                                    myDbHelper.hdccminsertstarttime(starttime, ccmid);
                                    myDbHelper.EmployeeTodayStatusStartTime(userid, "HELPDESK_ANALYSIS", statustime, ccmid, datestatus);
                                }

                                Cursor cursor_ppm = myDbHelper.ppmsupervisorbarcode(assetid);
                                if (cursor_ppm.moveToFirst()) {
                                    do {
                                        tagno = cursor_ppm.getString(cursor_ppm.getColumnIndex("assettagno"));
                                    } while (cursor_ppm.moveToNext());
                                }
                                cursor_ppm.close();


                                myDbHelper.Update_Arrived_at_site_("0", ccmid);
                                myDbHelper.hdccmupdateassetid_with_arrivestat(assetid, ccmid,get_arrival_id);

                                if (overcount > 0) {
                                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "ARRIVED_PICTURE", "2");
                                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "2");
                                }

                                Log.i("CheckGeneral", "bar2_" + assetids);
                                Intent barcodeIntent = new Intent(HD_CCM_Arrive_on_site.this, HD_CCMBarcodeActivity.class);
                                barcodeIntent.putExtra("RMCCMID", ccmid);
                                barcodeIntent.putExtra("USERNAME", username);
                                barcodeIntent.putExtra("ASSETID", assetid);
                                barcodeIntent.putExtra("DIVISION", division);
                                barcodeIntent.putExtra("USERID", userid);
                                barcodeIntent.putExtra("TAGNO", tagno);
                                startActivity(barcodeIntent);
                                finish();

                        }


                    }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs on AsyncTask worker threads. Fetches the stored Base64 image text for this order and
     * AutoIncrementID, decodes it with Base64.DEFAULT and returns a one-element list. Any
     * exception, such as invalid Base64 or a null string, yields an empty list instead.
     */
    private ArrayList<Bitmap>  doSetUpArriveOnSiteCaptureImage()
    {
        ArrayList<Bitmap> bitmaps_return=new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> getarrivedonsiteimage = new ArrayList<ServerConfigInfo>();
            getarrivedonsiteimage = myDbHelper.BaseToImageView_ArriveOnSite_New(ccmid,"HD_CCM_ARRIVE",AutoIncrementID);
            for (int k = 0; k < getarrivedonsiteimage.size(); k++) {
                // Only the last row's text is kept. Because arrived_image_base64 is a field, when
                // no row comes back it still holds the text from the previous call.
                arrived_image_base64 = getarrivedonsiteimage.get(k).getHDCCMArriveOnSite();
            }
            // BitmapFactory returns null for bytes it cannot decode, so
            // the list can then hold a single null entry.
            byte[] decodedBytestwo = Base64.decode(arrived_image_base64, Base64.DEFAULT);
            bitmaps_return.add(BitmapFactory.decodeByteArray(decodedBytestwo, 0, decodedBytestwo.length));
            return bitmaps_return;
        }catch (Exception e)
        {return bitmaps_return;}
    }

    /**
     * Load-time task that fills the main image view. It keeps its own bitmaps list, separate from
     * the activity field, so it does not affect what the picture viewer dialog shows.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        ArrayList<Bitmap> bitmaps;
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {

            bitmaps=doSetUpArriveOnSiteCaptureImage();
              // Success only means the list is non-empty. An empty list, which results from an
              // exception, leaves the image view unchanged.
              if(bitmaps.size()>0){
                  return "Success";
              }else {
                  return "Failure";
              }
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
        @Override
        protected void onPostExecute(String file_url)
        {
            super.onPostExecute(file_url);
            dismissDialog();
            if(file_url.equalsIgnoreCase("Success")) {
               // The view is looked up again on the main thread just before the bitmap is set.
               imgView_take_photo_compression_source=(ImageView)findViewById(R.id.imgView_take_photo);
                imgView_take_photo_compression_source.setImageBitmap(bitmaps.get(0));
            }


        }
    }
    /**
     * Tap-time task. It decodes the picture chosen in the strip into the activity's bitmaps field,
     * then opens the viewer for AutoIncrementID, or shows a toast when nothing was decoded.
     */
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Writes the outer field from the worker thread. ShowCaptureImageDialogBox reads it
            // only from onPostExecute, after this method has returned.
            bitmaps=doSetUpArriveOnSiteCaptureImage();
            if(bitmaps.size()>0){
                return "Success";
            }else {
                return "Failure";
            }
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
        @Override
        protected void onPostExecute(String file_url)
        {
            super.onPostExecute(file_url);
            dismissDialog();
            if(file_url.equalsIgnoreCase("Success")) {
                ShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                Toast.makeText(getApplicationContext(), "Unable to load image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Creates a new non-cancelable spinner dialog on each call and stores it in pDialog, so
     * dismissDialog closes the most recently shown one.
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
    private void dismissDialog() {
        // Does nothing when no dialog was ever created or the current one is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * The user leaves this screen through bdmsrriveback or the arrived and next buttons, each of
     * which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen

    }
}
