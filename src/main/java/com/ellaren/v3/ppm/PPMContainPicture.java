/*
 * Runs one step of a PPM work-order flow in which the technician attaches up to five photos to the
 * work order ppmid, kept in the local PictureCount table under Type 'PPM_CONTAIN'. onCreate reads
 * the ids from the intent, opens DBAdapter and builds the views and menu. It then loads the
 * thumbnail strip, binds its click listener and shows the n/5 counter, and that trio reruns after
 * each capture, failed attach or delete. Capture and storage go through Common_Class, and tapping
 * a thumbnail decodes its base64 image in the background and offers view or delete. The menu
 * offers standby and safety instructions, and Next picks the signature or final-upload screen.
 */
package com.ellaren.v3.ppm;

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
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity_II;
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
 * Implements OnClickListener itself so the back, next and picture controls share one dispatch
 * method, onClick.
 */
public class PPMContainPicture extends AppCompatActivity implements View.OnClickListener {
    /**
     * Standby window bounds in yyyy-MM-dd HH:mm:ss form, filled by the standby menu item; as
     * fields they keep their values between uses of the menu within the same activity instance.
     */
    String sessionstarttime = "",sessionendtime = "" ,time= "";
    int counts = 0;
    /**
     * Opened in doPrepareDB and used by every count, query and status update here;
     * doInitRecyclerViewData calls open() again before each reload.
     */
    DBAdapter myDbHelper;
    Button bt_ppm_contain_back, btn_ppm_contain_next, bt_popupppm;
    TextView btn_ppm_contain_picture,tv_contain_picture_count;
    ImageView imgView_ppm_contain_photo;
    /**
     * Rows backing the thumbnail strip; doInitRecyclerViewData replaces this reference with a
     * fresh list from the database, and the item click listener indexes into whichever list is
     * current, so the adapter and this list are always swapped together.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<Recycler_image_model>();
    Recycler_img_adapter recycler_imge_adapter;
    NumberProgressBar ppm_contain_progress_bar;
    RecyclerView recycler_ppm_containpicture;
    ArrayList<Bitmap>bitmaps;
    /**
     * _id of the PictureCount row last tapped in the strip; the item click listener sets it and
     * the background decode task and the view/delete dialog read it, so it must be assigned before
     * the task starts.
     */
    String AutoIncrementID;
    Common_Class common_class = new Common_Class(this);
    /**
     * Single shared progress dialog; showDlg and showDialog both overwrite it, and dismissDialog
     * closes whichever one was created last.
     */
    ProgressDialog pDialog;
    private Context context;
    double latitude, longitude;
    GPSTracker gps;
    /**
     * Last HealthSafetyName parsed from the safety response; it is logged and passed to
     * ShowSafetyAlert along with the full list.
     */
    String SafetyData = "";
    /***
     * Safety Instruction Details Listing...
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<SafetyList_HDCCM>();
    /****
     * Adapter Implementation
     *****/
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /*******
     * Field Members
     **********/
    SharedPreferences msharedPreferences;
    /**
     * Builds the storage folders for captures; getPath is called with ONLINE or OFFLINE depending
     * on connectivity at capture time.
     */
    BaseClass _baseClass;
    /**
     * Work-order identity copied from the intent extras; the subset named by the KEY_ constants is
     * also carried across recreation through the saved-instance bundle.
     */
    String assetid="",ppmid ="" ,tagno = "",barcode = "", division = "",userid = "", username="" ,campic ="",storeFilenameinPicturecountTable ="", piccountStatus = "";
    /**
     * overcount is the current number of PPM_CONTAIN rows for this work order, putcount the
     * picture limit read from config, and Photo_code the request code given to the camera intent.
     */
    int overcount, piccount, putcount, configcount,Photo_code = 100;
    String camdir = "", contractids = "", localityids = "",pic = "",ccmpiccount,attend_image_base64= "";
    String date, getcounts;
    private Uri outputfile;

    /**
     * SharedPreferences key holding a standby start time; when it has a value it takes precedence
     * over the start time read from the standby table.
     */
    public static final String PPM_StandBy_Time = "PPMStandyTime";

    /**
     * Request code passed with the runtime CAMERA permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    private GoogleApiClient googleApiClient;
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;

    /**
     * Reads back the ids written by onSaveInstanceState before handing the bundle to the
     * framework, so ppmid and the pending capture's file names survive recreation, for example
     * while the camera app is in front. The KEY_ constants below are static, so they are
     * initialised before this can run.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ppmid = savedInstanceState.getString(KEY_ID);
        assetid = savedInstanceState.getString(KEY_ASSETID);
        tagno= savedInstanceState.getString(KEY_TAGNO);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        campic =  savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; a key added to one
     * method needs the same constant in the other.
     */
    private static String KEY_ID = "ppmid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
    /**
     * Writes the same nine strings that onRestoreInstanceState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_ID, ppmid);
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
     * Order matters: the extras must supply ppmid before any query, the database must be open
     * before doInitViews and the list load use it, and doInitRecyclerViewData must create the
     * adapter before RecyclerImageOnItemClick attaches a listener to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmcontain_picture);
        context = this;
        // Default preferences hold the standby start time and the image name and work-order id
        // read when an attach fails.
        msharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        doGetBundleValues();
        doPrepareDB();
        doInitViews();
        doConnectGoogleAPI();
        doInitRecyclerViewData();
        RecyclerImageOnItemClick();
        doBindArrivedonSitePictureCount();
    }

    private void doGetBundleValues() {
        // When the activity is started without extras, the id fields keep their initial values and
        // every later query uses them as they are.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            assetid = bd.getString("ASSETID");
            ppmid = bd.getString("ID");
            tagno = bd.getString("TAGNO");
            division = bd.getString("DIVISION");
            userid = bd.getString("USERID");
            username = bd.getString("USERNAME");
        }
    }

    private void doPrepareDB() {
        myDbHelper = new  DBAdapter(this);
        myDbHelper.open();
    }

    private void doInitViews() {
        _baseClass = new BaseClass();
        bt_ppm_contain_back = (Button) findViewById(R.id.bt_ppm_contain_back);
        btn_ppm_contain_next = (Button) findViewById(R.id.btn_ppm_contain_next);
        btn_ppm_contain_picture = (TextView) findViewById(R.id.btn_ppm_contain_picture);
        imgView_ppm_contain_photo = (ImageView) findViewById(R.id.imgView_ppm_contain_photo);
        recycler_ppm_containpicture = (RecyclerView)findViewById(R.id.recycler_ppm_containpicture);
        tv_contain_picture_count = (TextView)findViewById(R.id.tv_contain_picture_count);
        bt_ppm_contain_back.setOnClickListener(this);
        btn_ppm_contain_next.setOnClickListener(this);
        btn_ppm_contain_picture.setOnClickListener(this);
        bt_popupppm = (Button)findViewById(R.id.bt_popupppm);
        // The popup is anchored to the overflow button and is shown only from that button's click
        // listener; menu choices are handled below.
        final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupppm);
        popupmenu_new.inflate(R.menu.overflow_menulist);


        // The step bar is display-only: it is marked as reached up to step 9 and disabled so
        // touches cannot move between steps.
        StepBarView step = (StepBarView) findViewById(R.id.stepper_ppmcontain);
        step.setAllowTouchStepTo(9);
        step.setReachedStep(9);
        step.setEnabled(false);
        // Scrolls the step bar's container after a short delay so the current step comes into
        // view.
        AutoSmoothScroll();


        bt_popupppm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu_new.show();
            }
        });

        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_standby:

                        // Walks every row of the standby query and keeps the starttime of the last
                        // one; with no rows, sessionstarttime keeps whatever it already held.
                        Cursor CCM_status_stdbystarttime = myDbHelper.standbystatusstarttime(ppmid);
                        if (CCM_status_stdbystarttime.moveToFirst()) {
                            do {
                                sessionstarttime = CCM_status_stdbystarttime.getString(CCM_status_stdbystarttime.getColumnIndex("starttime"));
                            } while (CCM_status_stdbystarttime.moveToNext());
                        }
                        CCM_status_stdbystarttime.close();
                        // The current moment becomes the standby end time; if no start time is
                        // known, the window collapses to zero length with start equal to end.
                        final Calendar c5 = Calendar.getInstance();
                        SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        sessionendtime = df5.format(c5.getTime());
                        if (sessionstarttime.isEmpty()) {
                            sessionstarttime = sessionendtime;
                        }
                        StandByAlertDialog(sessionstarttime, sessionendtime);
                        break;

                    case R.id.menu_safety_instructions:
                        ShowSafetyDetails();
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event unconsumed; both handled items have already
                // acted by this point.
                return false;
            }

        });
    }

    /***********
     * Dialog Implementation
     *******/
    private void showDlg(String Message) {
        // Non-cancelable spinner, so the user waits until a response or error listener calls
        // dismissDialog.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(Message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Fetches the safety instructions for this work order as JSON through the shared Volley queue;
     * the progress dialog shown first is dismissed on every outcome: success, empty list, parse
     * failure and network error.
     */
    private void ShowSafetyDetails() {
        showDlg("Downloading please wait....");
        ServiceURL serviceURL = new ServiceURL(context);
        String URL = serviceURL.GetSafetyDetails(ppmid, "1");

        Log.i("SowSafety", URL);
        StringRequest rq = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissDialog();
                    // Cleared first so repeated use of the menu does not append duplicates to the
                    // list the dialog shows.
                    safetyList_hdccms.clear();
                    // Expects an object with a VwHealthSafety_API array whose items carry
                    // HealthSafetyName; a missing key or malformed body throws into the catch
                    // below, which shows a toast.
                    JSONObject json = new JSONObject(String.valueOf(response));
                    JSONArray Jarray = json.getJSONArray("VwHealthSafety_API");
                    int ListLength = Jarray.length();
                    if (ListLength > 0) {
                        String[] SafetyString = new String[ListLength];
                        for (int i = 0; i < ListLength; i++) {
                            JSONObject jobj = Jarray.getJSONObject(i);
                            // Each HealthSafetyName becomes one SafetyList_HDCCM item, in response
                            // order.
                            SafetyData = jobj.getString("HealthSafetyName");
                            SafetyList_HDCCM Model_SafetyList = new SafetyList_HDCCM();
                            Model_SafetyList.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(Model_SafetyList);
                            SafetyString[i] = jobj.getString("HealthSafetyName");
                        }
                        SafetyData = SafetyData + SafetyData;
                        Log.i("SowSafety", SafetyData);
                        ShowSafetyAlert(SafetyData, safetyList_hdccms);
                    } else {
                        // An empty array shows a snackbar instead of the dialog.
                        Snackbar snackbar = Snackbar.with(context).text("No safety instructions found,please try again ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"));
                        SnackbarManager.show(snackbar);
                    }
                } catch (Exception ee) {
                    dismissDialog();
                    common_class.ShowToast("Unable to load safety instructions,please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the progress dialog; no message is shown.
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Asks the server for JSON, the format the response parser above relies on.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        // The request runs asynchronously; Volley delivers the listeners above later on the main
        // thread.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(rq);

    }

    /**
     * Builds a title-less dialog that lists the instructions, with a close icon that dismisses it;
     * an empty list leaves the list area blank and shows a toast.
     */
    private void ShowSafetyAlert(final String safety_description, final ArrayList<SafetyList_HDCCM> safetyList_hdccms_list) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alertsafety);
        TextView text_header = (TextView) dialog.findViewById(R.id.tv_confirmation);
        text_header.setTextColor(this.getResources().getColor(R.color.white));
        text_header.setText(" Safety Instructions ");
        dialog.show();

        RecyclerView RC_SafetyInstructrions = (RecyclerView) dialog.findViewById(R.id.rc_safetylist);
        ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel_dialog);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (safetyList_hdccms_list.size() > 0) {
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList_hdccms_list, this);
            LinearLayoutManager MyLayoutmanager = new LinearLayoutManager(getApplicationContext());
            RC_SafetyInstructrions.setLayoutManager(MyLayoutmanager);
            RC_SafetyInstructrions.setItemAnimator(new DefaultItemAnimator());
            RC_SafetyInstructrions.setAdapter(safetyAdapter_hdccm);
        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the user to confirm standby; OpenCalltime is the start time chosen by the menu handler
     * and is used only when no start time is stored in preferences.
     */
    private void StandByAlertDialog(final String OpenCalltime, final String getdownloadableresponse) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView text_header = (TextView) dialog.findViewById(R.id.tv_confirmation);
        text_header.setTextColor(this.getResources().getColor(R.color.white));
        text_header.setText("Standby");
        TextView text = (TextView) dialog.findViewById(R.id.title);
        text.setTextColor(this.getResources().getColor(R.color.counter_text_bg));
        text.setText(R.string.standby_initimation);
        dialog.show();
        Button btnOk_yes = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btnOk_no = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btnOk_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean Isintenet = false;
                final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetwork;
                if (conMgr != null) {
                    activeNetwork = conMgr.getActiveNetworkInfo();
                } else {
                    activeNetwork = null;
                }
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {
                        Isintenet = true;
                    }
                }
                // The standby end time is stamped at the moment Yes is tapped, not when the dialog
                // opened.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                // The standby start time comes from the PPM_StandBy_Time preference. If none is
                // stored, it falls back to the start time passed in by the standby menu.
                String validatestarttime = msharedPreferences.getString(PPM_StandBy_Time, "");

                if(validatestarttime.isEmpty()){
                    validatestarttime = OpenCalltime;
                }

                // Online, the start and end times are sent at once through Common_Class and the
                // user stays on this screen; offline, they are stored locally and the app moves to
                // TesttabActivity, leaving this step.
                if (CheckInternet()) {
                    dialog.cancel();
                    common_class.UploadStandbyStatus_PPM("PPM", ppmid, validatestarttime, formattedDate, userid, username , division);
                } else {
                    dialog.cancel();
                    myDbHelper.getstatus_new(ppmid);
                    Calendar c1 = Calendar.getInstance();
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = df1.format(c1.getTime());
                    // The new standby row gets a sequence value one more than the count returned
                    // for all standbystatus rows; for example, three existing rows give 4.
                    counts = myDbHelper.commonCount("select * from standbystatus");
                    String standbycount = String.valueOf(counts + 1);
                    myDbHelper.insertstandbystatus(ppmid, formattedDate, standbycount);

                    // Also records the start/end pair with the user and the PPM type in a second
                    // table, alongside the row inserted above.
                    myDbHelper.InsertPPMStandbyCount(userid,"PPM",ppmid,validatestarttime,formattedDate);

                    // finish() removes this screen so it is not returned to from the next one.
                    Intent intent = new Intent(context, TesttabActivity.class);
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }
            }
        });
        btnOk_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


    }

    /**
     * Routes the three controls registered in doInitViews; the overflow button has its own
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ppm_contain_back:
                doMoveBackward();
                break;
            case R.id.btn_ppm_contain_next:
                doMoveforward();
                break;
            case R.id.btn_ppm_contain_picture:
                common_class_take_picture();
                break;
        }
    }

    /**
     * Marks the contain-picture stage only when at least one PPM_CONTAIN picture exists, always
     * records the Next click, then asks the database where to go; both updates use stage value 8.
     */
    private void doMoveforward() {
        // sqlLiteral quotes the id, so an id such as A'1 becomes 'A''1' inside the SQL text.
        int validate = myDbHelper.commonCount("select * from  PictureCount where Type = 'PPM_CONTAIN' and Ids = " + sqlLiteral(this.ppmid) + " ");
        if(validate > 0){
            myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "CONTAIN_PICTURE", "8");
        }
        myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "NEXT_BTN_CLICK", "8");
        String TYPE = myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM");
        Log.i("TYPE", TYPE);
        // A TYPE of 0 leads to the signature screen; any other value leads to the final upload
        // screen.
        if (TYPE.equals("0")) {
            // Both branches open the same signature screen; only the SIGNSAVE and OFFLINE extras
            // differ, ppm and ONLINE when connected versus OFFLINEPPMSIGN and PPM otherwise.
            if (CheckInternet()) {
                Intent intent = new Intent(PPMContainPicture.this, SignatureActivity_II.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("StaffType", "1");
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("SIGNSAVE", "ppm");
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("OFFLINE", "ONLINE");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                Intent intent = new Intent(this, SignatureActivity_II.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("StaffType", "1");
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("SIGNSAVE", "OFFLINEPPMSIGN");
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("OFFLINE", "PPM");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } else {
            {
                // The final upload screen gets UPLOAD 1 and no SIGNSAVE or OFFLINE extras.
                Intent intent = new Intent(this, FinaluploadActivity_II.class);
                intent.putExtra("ID", ppmid);
                intent.putExtra("StaffType", "1");
                intent.putExtra("UPLOAD", "1");
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("ASSETID", assetid);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Returns to the secondary-employee step with the same ids and finishes this screen; because
     * the hardware Back key is disabled, this button is the only way back.
     */
    private void doMoveBackward() {
        Intent intent = new Intent(this, SecondaryEmployeeActivity.class);
        intent.putExtra("ID", ppmid);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("TAGNO", tagno);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        startActivity(intent);
        finish();
    }

    /**
     * Counts a network that is still connecting as online; a missing ConnectivityManager or no
     * active network counts as offline.
     */
    public boolean CheckInternet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        if (connec != null) {
            activeNetwork = connec.getActiveNetworkInfo();
        } else {
            activeNetwork = null;
        }
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote for SQLite; String.valueOf
     * turns a null id into the text null, giving 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Entry point of the picture control: without camera permission it only requests it; with
     * permission, five or more stored pictures block further ones, otherwise the capture-or-attach
     * dialog opens.
     */
    private void common_class_take_picture() {
        try {
            boolean accessCameraPermission = checkCameraPermission();
            if (accessCameraPermission) {
                String validatePictureCount_query = "SELECT * from PictureCount where Type='PPM_CONTAIN' and  Ids=" + sqlLiteral(ppmid);
                overcount = myDbHelper.commonCount(validatePictureCount_query);
                // The limit matches the /5 shown by doBindArrivedonSitePictureCount; for example,
                // with 5 rows the toast appears and no dialog opens.
                if (overcount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            } else {
                requestCameraPermission();
            }
        } catch (Exception e) {
            // Any failure, such as a database error, is shown to the user as the exception text.
            common_class.ShowToast(e.toString());
        }
    }

    private boolean checkCameraPermission() {
        int packageResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        boolean cameraPackageGranted = packageResult == PackageManager.PERMISSION_GRANTED;
        return cameraPackageGranted;
    }

    private void requestCameraPermission() {
       ActivityCompat.requestPermissions(PPMContainPicture.this,new String[]{android.Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE );
    }

    /**
     * Builds a numbered file name for the next PPM_CONTAIN picture and launches the system camera
     * with request code Photo_code. campic, storeFilenameinPicturecountTable and piccountStatus
     * stay in fields for when the result returns. Connectivity picks both the storage folder and
     * how the limit putcount is read.
     */
    private void call_Take_Picture() {

        try {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {


                // Online, any config count above zero fixes the limit at 1; with none,
                // Numberworkorderpic(1) is called and putcount keeps its previous value, which is
                // 0 on a fresh activity.
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    getcounts = "1";
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");

                }

                String validatePictureCount_query = "SELECT * from PictureCount where Type='PPM_CONTAIN' and  Ids=" + sqlLiteral(ppmid);
                overcount = myDbHelper.commonCount(validatePictureCount_query);
                // With pictures already stored, the next index is overcount + 1; for example, 2
                // existing rows and a limit of 3 give the suffix _3.jpg and status
                // UpdatePictureCount, while a limit of 2 shows the exceeded toast instead.
                if (overcount > 0) {
                    Cursor cpic = myDbHelper.validatepicturecount(ppmid, "PPM_CONTAIN");
                    if (cpic.moveToFirst()) {
                        do {
                            pic = cpic.getString(cpic.getColumnIndex("Piccount"));
                        } while (cpic.moveToNext());
                    }
                    cpic.close();
                    piccount = overcount;
                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
                    } else {

                        piccountStatus = "UpdatePictureCount";
                        Cursor cpic1 = myDbHelper.validatepicturecount(ppmid, "PPM_CONTAIN");
                        if (cpic1.moveToFirst()) {
                            do {
                                ccmpiccount = cpic1.getString(cpic1.getColumnIndex("Piccount"));
                            } while (cpic1.moveToNext());
                        }
                        cpic1.close();
                        camdir = _baseClass.getPath("ONLINE");
                        // The date part uses MM-dd-yy, so names from the same day differ only by
                        // work-order id and index.
                        date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                        // campic is the full path used to create the file;
                        // storeFilenameinPicturecountTable is the same name without the folder,
                        // for example the date followed by I42IPPMCONTAIN_3.jpg for ppmid 42.
                        campic = camdir + date + "I" + ppmid + "IPPMCONTAIN_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMCONTAIN_" + String.valueOf(overcount + 1) + ".jpg";
                        File file1 = new File(campic);
                        try {
                            // An empty file is created first; an IOException, for example when the
                            // folder does not exist, is shown as a toast and no camera is
                            // launched.
                            file1.createNewFile();
                            outputfile = Uri.fromFile(file1);
                            Intent iin = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(iin, Photo_code);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // With no stored picture yet, the name always ends in _1.jpg and the status
                    // becomes InsertPictureCount.
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("ONLINE");
                    date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                    campic = camdir + date + "I" + ppmid + "IPPMCONTAIN_1.jpg";
                    storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMCONTAIN_1.jpg";
                    File file1 = new File(campic);
                    try {
                        file1.createNewFile();
                        outputfile = Uri.fromFile(file1);
                        Intent iin = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(iin, Photo_code);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }


            } else {

                // Offline, the limit comes from the last row of the local count query; if
                // getcounts was never set, parseInt(null) throws NumberFormatException, which the
                // outer catch reports as a toast.
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    Cursor csr = myDbHelper.getcountfromlocal();
                    if (csr.moveToFirst()) {
                        do {
                            getcounts = csr.getString(csr.getColumnIndex("count"));
                        } while (csr.moveToNext());
                    }
                    csr.close();
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");

                }

                String validatePictureCount_query = "SELECT * from PictureCount where Type='PPM_CONTAIN' and  Ids=" + sqlLiteral(ppmid);
                overcount = myDbHelper.commonCount(validatePictureCount_query);
                if (overcount > 0) {
                    Cursor cpic = myDbHelper.validatepicturecount(ppmid, "PPM_CONTAIN");
                    if (cpic.moveToFirst()) {
                        do {
                            pic = cpic.getString(cpic.getColumnIndex("Piccount"));
                        } while (cpic.moveToNext());
                    }
                    cpic.close();
                    piccount = overcount;
                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
                    } else {

                        piccountStatus = "UpdatePictureCount";
                        Cursor cpic1 = myDbHelper.validatepicturecount(ppmid, "PPM_CONTAIN");
                        if (cpic1.moveToFirst()) {
                            do {
                                ccmpiccount = cpic1.getString(cpic1.getColumnIndex("Piccount"));
                            } while (cpic1.moveToNext());
                        }
                        cpic1.close();
                        // Same naming as the online branch, but under the OFFLINE folder.
                        camdir = _baseClass.getPath("OFFLINE");
                        date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                        campic = camdir + date + "I" + ppmid + "IPPMCONTAIN_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMCONTAIN__" + String.valueOf(overcount + 1) + ".jpg";
                        File file1 = new File(campic);
                        try {
                            file1.createNewFile();
                            outputfile = Uri.fromFile(file1);
                            Intent iin = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(iin, Photo_code);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("OFFLINE");
                    date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                    campic = camdir + date + "I" + ppmid + "IPPMCONTAIN_1.jpg";
                    storeFilenameinPicturecountTable = date + "I" + ppmid + "IPPMCONTAIN_1.jpg";
                    File file1 = new File(campic);
                    try {
                        file1.createNewFile();
                        outputfile = Uri.fromFile(file1);
                        Intent iin = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(iin, Photo_code);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers gallery import or camera capture through Common_Class: checkyes imports from the
     * gallery, checkno takes a new picture, and the third button closes the dialog without
     * starting anything.
     */
    private void ShowImageCaptureDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);
        TextView text_header = (TextView) dialog.findViewById(R.id.tv_confirmation);
        text_header.setTextSize(18);
        text_header.setTextColor(this.getResources().getColor(R.color.white));
        text_header.setText("Please Select");
        TextView text = (TextView) dialog.findViewById(R.id.titleofback);
        text.setTextSize(16);
        text.setTextColor(this.getResources().getColor(R.color.textView_bg));
        text.setText("Capture or Attach image.");
        Window window = dialog.getWindow();
        if (window != null) {
            // Dialog animations are set through the window attributes, so they are applied only
            // when a window exists.
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();

        Button import_buttonYes = (Button) dialog.findViewById(R.id.checkyes);
        Button import_buttonNO = (Button) dialog.findViewById(R.id.checkno);
        Button Cancel_button = (Button) dialog.findViewById(R.id.bt_img_cancel);
        import_buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });

        import_buttonNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.TakePicture();

            }
        });

        Cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Every result, whatever its request code, is handed to Common_Class with type PPM_CONTAIN,
     * the work-order id and the tag After. The strip and counter are then rebuilt so a newly
     * stored image shows at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            common_class.OnActivityResult(requestCode,resultCode,data,"PPM_CONTAIN",ppmid,"After");
            doInitRecyclerViewData();
            RecyclerImageOnItemClick();
            doBindArrivedonSitePictureCount();
        }catch (Exception e){
            String FileName= msharedPreferences.getString("IMAGEFILENAME","");
            String WOID = msharedPreferences.getString("WOID","");
            myDbHelper.Delete_unsupport_image(FileName, WOID);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            doInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            doBindArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Reloads the PPM_CONTAIN images for this work order into a new horizontal adapter. Both
     * branches are identical, so an empty result still installs an adapter, which
     * RecyclerImageOnItemClick needs to be non-null.
     */
    private void doInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            // Reopens the database before reading, since this also runs after capture results and
            // deletes.
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(ppmid,"PPM_CONTAIN");
            if(recyclerimage_arraylist.size()>0) {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                recycler_ppm_containpicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_ppm_containpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_ppm_containpicture.setAdapter(recycler_imge_adapter);
            }else{
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                recycler_ppm_containpicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_ppm_containpicture.setItemAnimator(new DefaultItemAnimator());
                recycler_ppm_containpicture.setAdapter(recycler_imge_adapter);
            }
        }catch (SQLException mSQLException) {
            Log.i("Error", mSQLException.toString());
            String FileName= msharedPreferences.getString("IMAGEFILENAME","");
            String WOID = msharedPreferences.getString("WOID","");
            myDbHelper.Delete_unsupport_image(FileName, WOID);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            doInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            doBindArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Must be called after every doInitRecyclerViewData, because each reload creates a new adapter
     * with no listener. The tapped row's _id goes into AutoIncrementID before the decode task
     * starts.
     */
    private void RecyclerImageOnItemClick(){
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                Log.i("AutoIncrementID",  AutoIncrementID);
                // Each tap starts a new task; the non-cancelable progress dialog it shows blocks
                // further taps until the task finishes.
                new doDecodeBaseImg_Background().execute();
            }
        });
    }

    /**
     * Converts step 7 of 9 into a whole percent: 700 / 9 = 77.77, truncated by the int cast to 77.
     */
    private void  DoStepProgress()
    {
        float percent = givePercentage(7,9);


        int percentage = (int) percent;

        ppm_contain_progress_bar.setProgress(percentage);

    }



    /**
     * Returns obtained as a percentage of total in floating point; a zero total gives Infinity, or
     * NaN when obtained is also zero, rather than an exception.
     */
    private float givePercentage(int obtained, int total) {
        float percentage = (obtained * 100.0F) / total;
        return percentage;
    }


    /****
     * Decode base to imageview
     *****/
    private class doDecodeBaseImg_Background extends AsyncTask<String,Integer,String> {
        /**
         * Holds the decoded result on the worker thread; it shadows the activity's bitmaps field
         * and is not passed on, so the dialog decodes the image again.
         */
        ArrayList<Bitmap> bitmaps;

        /**
         * Runs on the UI thread before {@link #doInBackground}.
         *
         * @see #onPostExecute
         * @see #doInBackground
         */
        @Override
        protected void onPreExecute() {
            /**********
             * Show Dialog
             ***********/
            showDialog();
            super.onPreExecute();
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected String doInBackground(String... params) {
            // Runs the database read and base64 decode off the main thread; the outcome is reduced
            // to a string because onPostExecute only needs success or failure.
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if(bitmaps.size()>0){
                return "Success";
            }else{
                return "Failure";
            }
        }


        /**
         * Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.
         * <p/>
         * This method won't be invoked if the task was cancelled.
         *
         * @param s The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            /*******
             * Hide Dialog
             *******/
            dismissDialog();
            // Success means the list received an entry, meaning no exception was thrown before the
            // add; the dialog then opens for the tapped row.
            if(s.equalsIgnoreCase("Success")){
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }

        /**
         * Runs on the UI thread after {@link #publishProgress} is invoked.
         * The specified values are the values passed to {@link #publishProgress}.
         *
         * @param values The values indicating progress.
         * @see #publishProgress
         * @see #doInBackground
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }
    /**
     * Reads the stored rows for this work order, type PPM_CONTAIN and the tapped _id, and decodes
     * a base64 image into a Bitmap. Any exception leaves the returned list empty, which callers
     * treat as failure.
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> mylist = new ArrayList<Bitmap>();
        try{
            ArrayList<ServerConfigInfo> Model_BaseToImage_ArrivedOnSiteList = myDbHelper.BaseToImageView_ArriveOnSite_New(ppmid, "PPM_CONTAIN" ,AutoIncrementID);
            for (int i = 0; i < Model_BaseToImage_ArrivedOnSiteList.size(); i++) {
                attend_image_base64 = Model_BaseToImage_ArrivedOnSiteList.get(i).getHDCCMArriveOnSite();
            }
            // Only the last stored image is decoded
            byte[] decodedString = Base64.decode(attend_image_base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mylist.add(decodedByte);
        }catch (Exception e){

        }
        return  mylist;
    }
    ImageView btn_dialog_recycle_cancel,btn_dialog_recycle_delete,btn_dialog_recycler_imageview;
    /**
     * Shows the tapped image full size with cancel and delete icons. The image is decoded again
     * here on the main thread, and an empty decode list makes get(0) throw, which the catch shows
     * as a toast.
     */
    private void doShowCaptureImageDialogBox(final String autoincrement) {

        try{
            final Dialog dialog_show = new Dialog(this);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            dialog_show.show();
            btn_dialog_recycle_cancel = (ImageView)dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView)dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView)dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
            bitmaps = doSetUpArriveOnSiteCaptureImage();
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
                    // Deletes only the PictureCount row with this _id, then rebuilds strip,
                    // listener and counter in the same order as onCreate, so the counter drops by
                    // one.
                    myDbHelper.commondelete("delete from PictureCount where  _id = " + sqlLiteral(autoincrement) + " ");
                    dialog_show.dismiss();


                    doInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    doBindArrivedonSitePictureCount();

                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();

                }
            });
        }catch(Exception e){
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the stored picture count against the fixed limit of five, so 3 rows give 3/5; any
     * error leaves the previous text in place.
     */
    private void doBindArrivedonSitePictureCount() {
        try {
            int cout =myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlLiteral(ppmid) + " and  Type = 'PPM_CONTAIN'");
            tv_contain_picture_count.setText(cout + "/5");
        } catch (Exception e) {

        }
    }
    /**
     * Same spinner as showDlg but with a fixed loading message; the decode task uses it.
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
     * Empty override, so the hardware Back key does nothing; the screen is left through the Back
     * or Next buttons or the offline standby path.
     */
    @Override
    public void onBackPressed() {}
    /**
     * Does nothing when no dialog was created or when it is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Initialize and connects Google Play Service
     */
    private void doConnectGoogleAPI() {
        // connect() returns at once and connects in the background; no connection callbacks are
        // registered, and the client is released in onDestroy.
        googleApiClient = getAPIClientInstance();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }
    @Override
    protected void onDestroy() {
        // Disconnects before super.onDestroy so the client does not outlive the activity.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Get un connected google API instance.
     *
     * @return a Google API client with the location API, not yet connected
     */
    private GoogleApiClient getAPIClientInstance() {
        GoogleApiClient _googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
        return _googleApiClient;
    }
    /**
     * Scrolls the step bar 1240 pixels to the right after 100 ms, giving layout time to measure
     * the container; HorizontalScrollView clamps the distance to its scrollable width.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This action will delay 100ms
                stepBar3Container.smoothScrollBy(1240, 0);

            }
        }, 100);

    }
}
