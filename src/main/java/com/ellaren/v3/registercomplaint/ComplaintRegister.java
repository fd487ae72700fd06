/*
 * Registers a complaint against the asset whose barcode arrives in the intent, then offers to
 * assign the new complaint to the current user. Asset details, service types, complaint natures,
 * priorities and the response time are fetched with Volley; the lists are first written to
 * DBAdapter tables, the spinners are bound from those tables, and each selection looks its ID back
 * up by name. Selections chain: work type loads natures and priorities, and service type plus
 * priority request the response time. Submitting needs a nature ID other than "0" and a shown
 * response time, and it sends the first stored PictureCount row for WOID and Pic_Type as base64.
 * The instance fields are the shared state that the callbacks write and the upload reads.
 */
package com.ellaren.v3.registercomplaint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.Utils;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All form state lives in instance fields, so spinner listeners, Volley callbacks and the upload
 * builder exchange values only by reading and writing the same strings, and the order in which
 * replies arrive decides what they hold.
 */
public class ComplaintRegister extends AppCompatActivity
{
    /**
     * bt_back_newsubmit opens the cancel confirmation in ShowAlertWindow, and bt_uploadall runs
     * the submit checks that lead to GetImageDetail and the upload.
     */
    Button bt_back_newsubmit,bt_uploadall;
    /**
     * Replaced by a new adapter in onCreate, which also opens it; most query methods call open()
     * again before reading.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    /**
     * Filled from the USERID, DIVISION, USERNAME and BarcodeNo extras and left empty when the
     * intent has none. userid, division and username are passed on to every activity this screen
     * starts; GetBarcodeNumber picks the asset in GetAssetDetails.
     */
    String userid = "" ,division= "" ,username= "",  GetBarcodeNumber = "";
    private Context context;SharedPreferences msharedPreferences;
    /**
     * Read-only labels: each value is written with a leading ": ", and tv_responcetime_newsubmit
     * is also the submit gate, since an empty text blocks the upload.
     */
    TextView tv_complaintno_newsubmit,tv_complaintdate_newsubmit,tv_complainttime_newsubmit,tv_building_newsubmit,tv_loaction_newsubmit,tv_floor_newsubmit,tv_spot_newsubmit,
            tv_contractno_newsubmit,tv_contractor_newsubmit,tv_division_newsubmit,tv_discipline_newsubmit,tv_assettagno_newsubmit,tv_assetname_newsubmit,tv_make_newsubmit
            ,tv_model_newsubmit,tv_condition_newsubmit,tv_status_newsubmit,tv_responcetime_newsubmit,tv_auto_reg_picture;
    Spinner sp_servicetype_newsubmit,sp_nature_of_complaint_newsubmit,sp_worktype_newsubmit,sp_priority_type_newsubmit;
    EditText etx_nature_of_complaint_newsubmit ,et_description_detail_newsubmit ;
    /**
     * The *_tittle labels get their text from Html.fromHtml in InitUI; tv_decription_length shows
     * the running description character count.
     */
    ImageButton  btn_description_detailnew,btn_nature_of_complaintnew; TextView  tv_cnature_tittle, tv_worktype_tittle,tv_priority_tittle,tv_responcetime_tittle,tv_servicetype_tittle,tv_decription_length;

    /**
     * Request codes route results in onActivityResult; they must stay distinct from each other and
     * from PERMISSION_REQUEST_CODE.
     */
    private final int GalleryCode = 101;
    /**
     * Both speech prompts share REQ_CODE_SPEECH_INPUT, so AudioCode, set before each prompt, is
     * what tells the result handler which field the text belongs to.
     */
    private final int Photo_code = 100,REQ_CODE_SPEECH_INPUT = 102 ;
    //Recycler view
    ArrayList<Bitmap> bitmaps; RecyclerView rc_auto_reg_picture;
    ImageView btn_dialog_recycler_imageview,btn_dialog_recycle_cancel,btn_dialog_recycle_delete;
    Recycler_img_adapter recycler_imge_adapter;

    /**
     * Number of PictureCount rows for Pic_Type and WOID, counted just before a capture; a value of
     * 1 or more blocks another picture.
     */
    int  overcount;
    /**
     * String IDs use "0" to mean nothing selected: ComplaintNatureID, SelectedPriorityID,
     * SelectedServiceID and SelectedWorkID start at "0" and are checked against it before the
     * response time is fetched and before upload. The *IDPK and *Name values come from the asset
     * reply and are sent back unchanged in the upload JSON. WOID and Pic_Type are the keys under
     * which pictures are stored in PictureCount.
     */
    String   statustype ="" ,SelectedComplaintNature = "" ,ComplaintNatureID = "0",AssetTagNo="",EquipmentName="",AssetIDPK="",
            ContractIDPK="",ContractName="",ContractCode="",LocalityIDPK="",LocalityName="",BuildingIDPK="",BuildingName="",FloorIDPK="",FloorName=""
            ,SpotIDPK="",SpotName="",ConditionIDPK="",ConditionName="",StatusIDPK="",StatusName="",DivisionIDPK="",DivisionName="",DisciplineIDPK="",DisciplineName="",
            CustomerIDPK="",CustomerName="",MakeIDPK="",MakeName="",ModelIDPK="",ModelName="",UserEmail="",Username="",ContactNo="",STypeName="",STypeID="",
            PriorityIDPK="",PriorityName="" ,SelectedPriorityType="",ResponseTime="",ContainBy="",FixBy ="",SelectedPriorityID  = "0", SelectedServiceType = "",
            SelectedServiceID = "0",CurrentDate= "" ,CurrentTime = "" ,GetAudioData = "",GetAudioDescription ="",AudioCode ="" ,clickid = "", lan_type ="" ,
            natureids = "0" ,SelectedWorkType = "" ,SelectedWorkID = "0",UserStaffid = "",WOID = "M_COMPLAINT",Pic_Type = "M_REG";
    /**
     * Parts of the time at which InitUI ran; hours, minutes and seconds build CurrentTime.
     */
    int sday,smonth,syear,sminute,shours,ssec;
    /**
     * pDialog is shared by showDlg and showDialog, so dismissDialog closes whichever of them was
     * created last.
     */
    private ProgressDialog pDialog; ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();    SessionManager manager;
    /**
     * AutoIncrementID is the _id of the tapped picture row. Contain_image_base64 is written both
     * by the preview decoder and by GetImageDetail, so the upload re-reads it in GetImageDetail
     * just before the JSON is built.
     */
    Common_Class common_class = new Common_Class(this);String AutoIncrementID = "" ,Contain_image_base64 = "" ,ImageFileName= "",ImageFileNameExtension ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before InitUI, because every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_register);
        // context is the activity itself and is used for toasts, dialogs, ServiceURL and the
        // Volley queue.
        context     = this;manager = new SessionManager(context);
        // Keeps the display on while the form is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without extras the identity fields and barcode stay empty strings, so the asset request
        // is built with an empty barcode.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            userid 	                =	extras.getString("USERID");
            division 	            =	extras.getString("DIVISION");
            username	            =	extras.getString("USERNAME");
            GetBarcodeNumber         =   extras.getString("BarcodeNo");
            // Username mirrors the USERNAME extra; the upload's ComplainerName is taken from
            // username.
            Username = username;
        }
        // Opening the database before InitUI matters, because InitUI reads the picture table right
        // away.
        myDbHelper = new DBAdapter(this);myDbHelper.open();
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads UserStaffid from default SharedPreferences, with an empty string when the key is
        // absent.
        UserStaffid = msharedPreferences.getString("UserStaffid","");
        // InitUI binds views, shows the date and time, clears old pictures, starts the network
        // loads and registers every listener.
        InitUI();
    }

    private void InitUI()
    {
        bt_back_newsubmit                       = findViewById(R.id.bt_back_newsubmit);             bt_uploadall             = findViewById(R.id.bt_uploadall);
        btn_description_detailnew               = findViewById(R.id.btn_description_detailnew);  btn_nature_of_complaintnew      = findViewById(R.id.btn_nature_of_complaintnew);
        tv_complaintno_newsubmit                = findViewById(R.id.tv_complaintno_newsubmit);       tv_complaintdate_newsubmit        = findViewById(R.id.tv_complaintdate_newsubmit);
        tv_complainttime_newsubmit              = findViewById(R.id.tv_complainttime_newsubmit);   tv_building_newsubmit = findViewById(R.id.tv_building_newsubmit);
        tv_loaction_newsubmit                   = findViewById(R.id.tv_loaction_newsubmit);   tv_floor_newsubmit = findViewById(R.id.tv_floor_newsubmit);
        tv_spot_newsubmit                       = findViewById(R.id.tv_spot_newsubmit);   tv_contractno_newsubmit         = findViewById(R.id.tv_contractno_newsubmit);
        tv_contractor_newsubmit                 = findViewById(R.id.tv_contractor_newsubmit);   tv_division_newsubmit = findViewById(R.id.tv_division_newsubmit);
        tv_discipline_newsubmit = findViewById(R.id.tv_discipline_newsubmit);
        tv_assettagno_newsubmit                 = findViewById(R.id.tv_assettagno_newsubmit);   tv_assetname_newsubmit         = findViewById(R.id.tv_assetname_newsubmit);
        tv_make_newsubmit                       = findViewById(R.id.tv_make_newsubmit);   tv_model_newsubmit = findViewById(R.id.tv_model_newsubmit);
        tv_condition_newsubmit                  = findViewById(R.id.tv_condition_newsubmit);   tv_status_newsubmit          = findViewById(R.id.tv_status_newsubmit);
        tv_responcetime_newsubmit               = findViewById(R.id.tv_responcetime_newsubmit);   etx_nature_of_complaint_newsubmit = findViewById(R.id.etx_nature_of_complaint_newsubmit);
        et_description_detail_newsubmit         = findViewById(R.id.et_description_detail_newsubmit);   sp_priority_type_newsubmit = findViewById(R.id.sp_priority_type_newsubmit);
        sp_servicetype_newsubmit                = findViewById(R.id.sp_servicetype_newsubmit);   sp_nature_of_complaint_newsubmit = findViewById(R.id.sp_nature_of_complaint_newsubmit);
        sp_worktype_newsubmit                   = findViewById(R.id.sp_worktype_newsubmit);
        tv_decription_length                    = findViewById(R.id.tv_decription_length);tv_servicetype_tittle = findViewById(R.id.tv_servicetype_tittle);
        tv_cnature_tittle                       = findViewById(R.id.tv_cnature_tittle);tv_worktype_tittle = findViewById(R.id.tv_worktype_tittle);
        tv_priority_tittle                      = findViewById(R.id.tv_priority_tittle);tv_responcetime_tittle = findViewById(R.id.tv_responcetime_tittle);
        tv_auto_reg_picture                     =   findViewById(R.id.tv_auto_reg_picture); rc_auto_reg_picture = findViewById(R.id.rc_auto_reg_picture);
        try
        {
            // The image list is built before listeners are set; RecyclerImageOnItemClick must
            // follow DoInitRecyclerViewData because it attaches to the adapter that call has just
            // created. A failure here only prints a stack trace.
            DoInitRecyclerViewData();RecyclerImageOnItemClick();  GetCOmplaintPictureCount();
        }catch (Exception ignore) { ignore.printStackTrace(); }
        // Html.fromHtml renders each required-field label and its trailing asterisk in separate
        // font colours.
        tv_servicetype_tittle.setText(Html.fromHtml("<font color=#194BA0>Service Type  </font> <font color=#FF0000>* </font>"));
        tv_cnature_tittle.setText(Html.fromHtml("<font color=#194BA0>Nature of Complaints  </font> <font color=#FF0000>* </font>"));
        tv_worktype_tittle.setText(Html.fromHtml("<font color=#194BA0>Work Type  </font> <font color=#FF0000>* </font>"));
        tv_priority_tittle.setText(Html.fromHtml("<font color=#194BA0>Priority  </font> <font color=#FF0000>* </font>"));
        tv_responcetime_tittle.setText(Html.fromHtml("<font color=#194BA0>Response Time  </font> <font color=#FF0000>* </font>"));
        // Calendar fields are read one by one; Calendar.MONTH is zero-based, so smonth runs from 0
        // to 11.
        Calendar cay = Calendar.getInstance();           sday = cay.get(Calendar.DAY_OF_MONTH);
        smonth = cay.get(Calendar.MONTH);                syear = cay.get(Calendar.YEAR);
        sminute = cay.get(Calendar.MINUTE);              shours = cay.get(Calendar.HOUR_OF_DAY);  ssec = cay.get(Calendar.SECOND);
        Calendar calendar = Calendar.getInstance();
        // CurrentDate uses the yyyy-MM-dd pattern and is sent with CurrentTime as ComplainedDate
        // and ComplainedTime.
        CurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        tv_complaintdate_newsubmit.setText(": "+CurrentDate);
        // Parts are joined without zero padding, so 9 hours, 5 minutes and 7 seconds show as
        // "9:5:7"; CurrentTime on the next line has the same form.
        tv_complainttime_newsubmit.setText(": "+shours+":"+sminute+":"+ssec);
        // DeleteImageExsisting runs before any capture, so the picture table starts with no
        // Pic_Type rows and the one-picture limit applies to this form alone.
        CurrentTime = shours+":"+sminute+":"+ssec;  DeleteImageExsisting();
        // SetWorkType binds the work-type spinner, whose first item, "Service Request", is
        // reported as selected once laid out; GetAssetDetails then loads the asset and, from its
        // reply, the service types and natures. With no connection none of this loads,
        // ComplaintNatureID stays "0" and submit stays blocked.
        if (CheckInternet()) { SetWorkType(); GetAssetDetails(); }else{
            SnackbarManager.show(Snackbar.with(context).text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));}
        et_description_detail_newsubmit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged (Editable s){}
            public void beforeTextChanged (CharSequence s,int start, int count, int after){}
            public void onTextChanged (CharSequence ch, int start, int before,int count)
            {
                // Empty text hides the counter; otherwise it shows the length over 300, so 42
                // characters show "42/300". The watcher only displays the count.
                if(ch.length() ==0 )
                {
                    tv_decription_length.setVisibility(LinearLayout.GONE);
                }
                else if( ch.length() > 0){
                    if(lan_type.equals("Arabic"))
                    {
                        tv_decription_length.setVisibility(LinearLayout.VISIBLE);
                        tv_decription_length.setText(String.valueOf(ch.length())+"/300");
                    }
                    else
                    {
                        tv_decription_length.setVisibility(LinearLayout.VISIBLE);
                        tv_decription_length.setText(String.valueOf(ch.length())+"/300");
                    }
                }
            }
        });

        bt_back_newsubmit.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View arg0) { ShowAlertWindow(); }
        });

        bt_uploadall.setOnClickListener(new View.OnClickListener(){ @Override
        public void onClick(View arg0){ try {
            // Checks run in order: a nature ID other than "0", then a non-empty response time,
            // then network. Only when all three pass does GetImageDetail start the upload chain;
            // each failure shows its own snackbar.
            Log.i("COMPID" ,ComplaintNatureID );
            if(!ComplaintNatureID.equals("0")) {
                // The response time text is cleared in GetPriorityID while a new time is
                // requested, so a submit during that wait is refused.
                if(tv_responcetime_newsubmit.length()> 0) {
                    if(Utils.isNetworkAvailable(ComplaintRegister.this)) { GetImageDetail();
                    }else {SnackbarManager.show(Snackbar.with(ComplaintRegister.this).text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                    }
                }else { SnackbarManager.show(Snackbar.with(context).text("No response time found,please try again.").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
            }else { SnackbarManager.show(Snackbar.with(context).text("Please enter your complaint and try again... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
        }catch (Exception e) { e.printStackTrace();} }});

        // Every priority choice goes through GetPriorityID, which checks the service and work IDs
        // and requests the response time.
        sp_priority_type_newsubmit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
                SelectedPriorityType = sp_priority_type_newsubmit.getSelectedItem().toString();
                GetPriorityID(SelectedPriorityType);
                }
            @Override
            public void onNothingSelected(AdapterView<?> av) { } });

        // Changing the service type also re-runs the priority lookup when a priority is already
        // chosen, so the response time is requested again for the new service.
        sp_servicetype_newsubmit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
                SelectedServiceType = sp_servicetype_newsubmit.getSelectedItem().toString();
                GetServiceID(SelectedServiceType);
                // SelectedPriorityType is empty until the priority spinner reports a selection,
                // and then this second lookup is skipped.
                if(!SelectedPriorityType.isEmpty())
                {
                    GetPriorityID(SelectedPriorityType);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> av) { } });

        // ComplaintNatureID is reset to "0" before the lookup, so a name missing from the
        // NatureOfComplaint table leaves the form unsubmittable instead of keeping the previous
        // nature's ID.
        sp_nature_of_complaint_newsubmit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
                ComplaintNatureID = "0";
                SelectedComplaintNature = sp_nature_of_complaint_newsubmit.getSelectedItem().toString();
                GetComplaintNatureID(SelectedComplaintNature);
            }
            @Override
            public void onNothingSelected(AdapterView<?> av) { } });

        // GetSelectedWorkID sets the work ID and, once the division is known, reloads the natures;
        // GetPrioritydata then fetches the priority list again.
        sp_worktype_newsubmit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
                SelectedWorkType = sp_worktype_newsubmit.getSelectedItem().toString();
                GetSelectedWorkID(SelectedWorkType);
                GetPrioritydata();
            }
            @Override
            public void onNothingSelected(AdapterView<?> av) { } });

        // AudioCode "Complaints" marks the coming speech result as belonging to the nature of
        // complaint.
        btn_nature_of_complaintnew.setOnClickListener(new View.OnClickListener(){ @Override
        public void onClick(View arg0) { AudioCode = "Complaints"; promptSpeechInput();} });

        etx_nature_of_complaint_newsubmit.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View arg0) { clickid = "N";}});

        btn_description_detailnew.setOnClickListener(new View.OnClickListener(){
            // AudioCode "Description" makes the speech result replace the description text in
            // onActivityResult.
            @Override public void onClick(View arg0) {  AudioCode = "Description"; promptSpeechDescription();}});

        et_description_detail_newsubmit.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View arg0) {  }});

        // Tapping the picture label goes through the camera permission check and the one-picture
        // limit before any capture dialog opens.
        tv_auto_reg_picture.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v){ CommonCaptureImage_ComplaintPicture(); } });
    }

    /**
     * Removes every PictureCount row of type Pic_Type, whatever its Ids value; any failure is
     * ignored.
     */
    private void DeleteImageExsisting(){
        try {
            String strSQL1 = "delete from PictureCount where Type='"+Pic_Type+"'";
            myDbHelper.commondelete(strSQL1);
        } catch (Exception ignore){ }
    }

    /**
     * Only the first picture row for WOID and Pic_Type is read; with no row the image fields
     * become empty strings and the complaint is sent without an image. An SQLException skips the
     * upload silently.
     */
    private void GetImageDetail() {
        try {
            myDbHelper.open();
            Cursor c = myDbHelper.getComplaintPicture(WOID,Pic_Type);
            if (c.moveToFirst()) {
                Contain_image_base64 = c.getString((c.getColumnIndex("Imagebasesixtyfour")));
                ImageFileName = c.getString((c.getColumnIndex("Filename")));
            } else { Contain_image_base64 = ""; ImageFileName = ""; }
            // The cursor is closed before UploadComplaints, which reads Contain_image_base64 set
            // here.
            c.close();  UploadComplaints();
        } catch (SQLException mSQLException) { }
    }

    /**
     * Looks the nature ID up by its displayed name; when no row matches, ComplaintNatureID keeps
     * the "0" set by the spinner listener, so submit stays blocked.
     */
    private void GetComplaintNatureID (String complaintname){
        try {
            Log.i("COMPID", "sp out:"+ComplaintNatureID);
            myDbHelper.open();
            // The lookup is by display name, so two natures with the same name resolve to
            // whichever row the cursor returns first.
            Cursor c = myDbHelper.getSpinnerComplaintNatureID(complaintname);
            if (c.moveToFirst()) {
                ComplaintNatureID = c.getString((c.getColumnIndex("ComplaintNatureID")));
                Log.i("COMPID", "sp:"+ComplaintNatureID);
            }
            c.close();
        } catch (SQLException mSQLException) {  Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();}
    }

    /**
     * Fixed list; its order decides the first selection, and GetSelectedWorkID maps these texts to
     * IDs 2, 1 and 3.
     */
    private void SetWorkType() {
        try {
            String[] worktype = new String[] {"Service Request", "Complaint", "Incident"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,worktype);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); sp_worktype_newsubmit.setAdapter(adapter);
        } catch (Exception ignore) {ignore.printStackTrace();}
    }

    /**
     * Fetches the asset for GetBarcodeNumber and fills the location, contract, division,
     * discipline, asset, make, model, condition and status labels and fields. An empty Data array
     * shows "Invalid Barcode"; parse errors are swallowed, and a Volley error shows its message in
     * a toast.
     */
    private void GetAssetDetails() {
        final String serviceURL= new ServiceURL(context).getAssetDetails(GetBarcodeNumber);
        StringRequest req = new StringRequest(serviceURL,
                new Response.Listener<String>() { @Override
                public void onResponse(String response) { try {	String jsonStr = String.valueOf(response);
                    JSONObject	jsonObject = new JSONObject(jsonStr);
                    JSONArray	WO_Array = jsonObject.getJSONArray("Data");
                    int		count = WO_Array.length();
                    // With several rows the loop overwrites the same fields each time, so the last
                    // row's values are the ones shown and later uploaded.
                    if(count> 0) {
                        String[] orderarray = new String[count]; String[] priority = new String[count]; String[] scheduled = new String[count];
                        String[] status = new String[count];
                        for(int i=0; i<count; i++) { JSONObject json = WO_Array.getJSONObject(i);
                            AssetTagNo = json.getString("AssetTagNo"); EquipmentName = json.getString("EquipmentName"); AssetIDPK = json.getString("AssetIDPK"); ContractIDPK = json.getString("ContractIDPK");
                            ContractName = json.getString("ContractName"); ContractCode = json.getString("ContractCode"); LocalityIDPK = json.getString("LocalityIDPK"); LocalityName = json.getString("LocalityName");
                            BuildingIDPK = json.getString("BuildingIDPK"); BuildingName = json.getString("BuildingName"); FloorIDPK = json.getString("FloorIDPK"); FloorName = json.getString("FloorName");
                            SpotIDPK = json.getString("SpotIDPK"); SpotName = json.getString("SpotName"); ConditionIDPK = json.getString("ConditionIDPK"); ConditionName = json.getString("ConditionName");
                            StatusIDPK = json.getString("StatusIDPK");StatusName = json.getString("StatusName"); DivisionIDPK = json.getString("DivisionIDPK");DivisionName = json.getString("DivisionName");
                            DisciplineIDPK = json.getString("DisciplineIDPK"); DisciplineName = json.getString("DisciplineName"); CustomerIDPK = json.getString("CustomerIDPK"); CustomerName = json.getString("CustomerName");
                            MakeIDPK = json.getString("MakeIDPK"); MakeName = json.getString("MakeName"); ModelIDPK = json.getString("ModelIDPK"); ModelName = json.getString("ModelName");
                        }
                        tv_building_newsubmit.setText(": "+BuildingName);
                        tv_loaction_newsubmit.setText(": "+LocalityName);
                        tv_floor_newsubmit.setText(": "+FloorName);
                        tv_spot_newsubmit.setText(": "+SpotName);
                        tv_contractno_newsubmit.setText(": "+ContractCode);
                        tv_contractor_newsubmit.setText(": "+ContractName);
                        tv_division_newsubmit.setText(": "+DivisionName);
                        tv_discipline_newsubmit.setText(": "+DisciplineName);
                        tv_assettagno_newsubmit.setText(": "+AssetTagNo);
                        tv_assetname_newsubmit.setText(": "+EquipmentName);
                        tv_make_newsubmit.setText(": "+MakeName);
                        tv_model_newsubmit.setText(": "+ModelName);
                        tv_condition_newsubmit.setText(": "+ConditionName);
                        tv_status_newsubmit.setText(": "+StatusName);
                        // ContractIDPK, just set above, scopes the service type request, so
                        // service types can only load after the asset reply.
                        GetServiceTypeDetails(ContractIDPK);
                        // Natures load for the work type already selected. If none is selected yet,
                        // "1" (the Complaint work-type ID from GetSelectedWorkID) is used, and a
                        // later work-type selection reloads them for that type.
                        GetNatureComplaints(SelectedWorkID.equals("0") ? "1" : SelectedWorkID);
                    }else{SnackbarManager.show(Snackbar.with(context).text("Invalid Barcode... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));}
                }catch (Exception e) {  } }  },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { displayMsg(error.getMessage()); } }) {
            @Override
            public Map<String, String>getHeaders() throws AuthFailureError { Map<String, String>	headers = new HashMap<String, String>();
                headers.put("Accept", "application/json"); return headers; } };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }

    /**
     * Natures are requested for DivisionIDPK, so this only gives a useful result after the asset
     * reply has set the division. The reply is written to the NatureOfComplaint table, and the
     * spinner is rebound from that table, not from the JSON.
     */
    private void GetNatureComplaints(String WorkTypeID) {
        String serviceURL= new ServiceURL(context).Complaint_NatureDetails(DivisionIDPK ,WorkTypeID);
        StringRequest req = new StringRequest(serviceURL, new Response.Listener<String>() { @Override public void
        onResponse(String response) { Log.i("COMPID", "response"+response);
            // A reply for a work type no longer selected is dropped, so a late one cannot list its natures.
            if (!SelectedWorkID.equals("0") && !SelectedWorkID.equals(WorkTypeID)) { return; }
            // The table is emptied first so the spinner lists only this reply's natures and none
            // from an earlier work type; a failed delete is ignored.
            try {	myDbHelper.commondelete("Delete from NatureOfComplaint"); } catch (Exception ignore) { }
            try {String jsonStr = String.valueOf(response);
                JSONObject	jsonObject = new JSONObject(jsonStr);
                JSONArray	WO_Array = jsonObject.getJSONArray("NatureOfComplaint");
                int		count = WO_Array.length();
                // Each nature is stored as an ID and name pair; AddNatureComplaints then reads the
                // names back for the spinner.
                if(count> 0) { String s_ComplainNatureID ="",s_ComplainNatureName ="";
                    for(int i=0; i<count; i++) { JSONObject json = WO_Array.getJSONObject(i);
                        s_ComplainNatureID = json.getString("ComplaintNatureID");
                        s_ComplainNatureName = json.getString("ComplaintNatureName");
                        myDbHelper.InsertIntoSpinerComplaintNature(s_ComplainNatureID,s_ComplainNatureName);
                    }
                    AddNatureComplaints();
                }else{AddNatureComplaints(); SelectedComplaintNature = ""; ComplaintNatureID ="0";
                    SnackbarManager.show(Snackbar.with(context).text("No complaint nature found...").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
            } catch (Exception e) { AddNatureComplaints(); SelectedComplaintNature = ""; ComplaintNatureID ="0"; Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show(); }
        }}, new Response.ErrorListener() { @Override
        public void onErrorResponse(VolleyError error) { displayMsg(error.getMessage()); } })
        {@Override
        public Map<String, String>getHeaders() throws AuthFailureError { Map<String, String>	headers = new HashMap<String, String>();
            headers.put("Accept", "application/json"); return headers; } };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }

    private void AddNatureComplaints() {
        // Rebinding the adapter makes the spinner report a new selection, which resets
        // ComplaintNatureID and looks up the ID of the first listed nature.
        try {   myDbHelper.open();String[] spinerNatureOfComplaint = myDbHelper.getSpinnerNatureOfComplaint();
            ArrayAdapter<String> spinnerdata = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,spinerNatureOfComplaint);
            spinnerdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_nature_of_complaint_newsubmit.setAdapter(spinnerdata);
        }catch (SQLException mSQLException) { Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show(); } }

    private void GetSelectedWorkID(String SeletedWOrkType) {  try {
        // Matching uses contains, checked in this order: "Complaint" gives 1, "Service Request" 2
        // and "Incident" 3. Text that matches none leaves SelectedWorkID as it was.
        if(SeletedWOrkType.contains("Complaint")) { SelectedWorkID = "1";
        } else if(SeletedWOrkType.contains("Service Request")) { SelectedWorkID = "2";
        } else if(SeletedWOrkType.contains("Incident")){SelectedWorkID = "3"; }
        // While DivisionIDPK is empty, the asset reply is still pending and GetAssetDetails loads
        // the natures itself when it arrives.
        if(!DivisionIDPK.isEmpty())
        {    GetNatureComplaints(SelectedWorkID); }
    } catch (SQLException mSQLException) { }
}

    /**
     * Called on each work-type selection. Every priority row is written with
     * InsertIntoPriorityType and the spinner is rebound from that table, which then fires
     * GetPriorityID for the first priority.
     */
    private void GetPrioritydata() {
        String serviceURL= new ServiceURL(context).Complaint_GetPrioritydata();
        StringRequest req = new StringRequest(serviceURL, new Response.Listener<String>() { @Override
        public void onResponse(String response) { try {	String jsonStr = String.valueOf(response);
            JSONObject	jsonObject = new JSONObject(jsonStr);
            JSONArray	WO_Array = jsonObject.getJSONArray("Data");
            int		count = WO_Array.length();
            if(count> 0) { String[] priority = new String[count];
                for(int i=0; i<count; i++) { JSONObject json = WO_Array.getJSONObject(i);
                    PriorityIDPK = json.getString("PriorityIDPK"); PriorityName = json.getString("PriorityName");
                    // priority[] collects the names locally; the spinner content comes from the
                    // database read in GetSpinnerPriorityType.
                    priority[i] = PriorityName;
                    myDbHelper.InsertIntoPriorityType(PriorityIDPK,PriorityName); }
                GetSpinnerPriorityType();
            }else{ SnackbarManager.show(Snackbar.with(context).text("No record found... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
            }  catch(Exception catchblockmsg){Toast.makeText(context, " Error Message : " + catchblockmsg.getMessage(), Toast.LENGTH_LONG).show();} }}, new Response.ErrorListener() { @Override
        public void onErrorResponse(VolleyError error) { dismissDialog(); displayMsg(error.getMessage()); } })
        {@Override
        public Map<String, String>getHeaders() throws AuthFailureError { Map<String, String>	headers = new HashMap<String, String>();
            headers.put("Accept", "application/json"); return headers; } };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }

    /**
     * Service types depend on the asset's contract, so this is called only from the asset reply
     * with ContractIDPK.
     */
    private void GetServiceTypeDetails(final String ContractID) {
        String serviceURL= new ServiceURL(context).Complaint_ServiceTypedata(ContractID);
        StringRequest req = new StringRequest(serviceURL, new Response.Listener<String>() { @Override
        public void onResponse(String response) { try {
            // ServiceTypeList is emptied before inserting, so the spinner shows only the current
            // contract's service types.
            myDbHelper.commondelete("delete from ServiceTypeList ");
            String jsonStr = String.valueOf(response);
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray WO_Array = jsonObject.getJSONArray("Data");
            int count = WO_Array.length();
            if(count> 0) {String[] orderarray = new String[count];
                for(int i=0; i<count; i++) {
                    JSONObject json = WO_Array.getJSONObject(i);
                    STypeName = json.getString("ServiceTypeName");
                    STypeID   = json.getString("ServiceTypeIDPK");
                    myDbHelper.InsertIntoServiceType(STypeName, STypeID);
                }
                // Binding the new adapter fires the service type listener, which resolves
                // SelectedServiceID for the first entry.
                GetSPinnerServiceType();
            }else{ SnackbarManager.show(Snackbar.with(context).text("No record found... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
            }  catch(Exception catchblockmsg){ Toast.makeText(context, " Error Message : " + catchblockmsg.getMessage(), Toast.LENGTH_LONG).show();} }}, new Response.ErrorListener() { @Override
        public void onErrorResponse(VolleyError error) { dismissDialog(); displayMsg(error.getMessage()); } })
        {@Override
        public Map<String, String>getHeaders() throws AuthFailureError { Map<String, String>	headers = new HashMap<String, String>();
            headers.put("Accept", "application/json"); return headers; } };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }

    //Spinner of Service Type binding.
    private void GetSPinnerServiceType() {
        // The names come from the ServiceTypeList table filled by GetServiceTypeDetails, in the
        // order that DBAdapter returns them.
        try {  String[] spinnerdata = myDbHelper.getSpinnerServiceTypeAsStringArray();
            ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,spinnerdata);
            spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_servicetype_newsubmit.setAdapter(spinner_adapter); }	catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show(); }
    }

    private void GetSpinnerPriorityType() {
        // Reads the priority names stored by GetPrioritydata; binding them fires the priority
        // listener.
        try {  String[] spinnerdata = myDbHelper.getPriorotyTypeAsStringArray();
            ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,spinnerdata);
            spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_priority_type_newsubmit.setAdapter(spinner_adapter); }	catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show(); } }


    /**
     * Resolves the service type name to ServiceTypeIDPK; when no row matches, SelectedServiceID
     * keeps its previous value, which is "0" at first.
     */
    private void GetServiceID (String ServiceName)  {
        try {
            myDbHelper.open(); Cursor c = myDbHelper.getServiceType(ServiceName);
            if (c.moveToFirst()) {
                SelectedServiceID  = c.getString((c.getColumnIndex("ServiceTypeIDPK")));
                Log.i("ID", SelectedServiceID);
            }
            c.close();
        } catch (SQLException mSQLException) { Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show(); } }

    /**
     * Stores the priority ID, then requests the response time only when both a service ID and a
     * work ID are set, otherwise it asks for the missing one. A priority name with no matching row
     * does nothing, not even a message.
     */
    private void GetPriorityID (String PriorityName)  {
        try {
            myDbHelper.open(); Cursor c = myDbHelper.getPriorityIDPK(PriorityName);
            if (c.moveToFirst()) {
                SelectedPriorityID  = c.getString((c.getColumnIndex("PriorityIDPK")));
                if(!SelectedServiceID.equals("0"))
                {
                    if(!SelectedWorkID.equals("0"))
                    {
                        Log.i("ID", SelectedPriorityID);
                        GetResponceTime(SelectedPriorityID);
                        // The label is cleared after the request is queued; the reply arrives
                        // later on the main thread and fills it through SetResponseTiem, so until
                        // then submit is refused.
                        tv_responcetime_newsubmit.setText("");
                    } else { SnackbarManager.show(Snackbar.with(context).text("Please select work type...") .textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                    }
                }else { SnackbarManager.show(Snackbar.with(context).text("Please select service type...") .textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
            }
            c.close();
        } catch (SQLException mSQLException) { try{Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }catch ( SQLException asll) {  }
        }}

    /**
     * The request carries the locality, contract, priority, service type and work type, all of
     * which must already be set by the asset reply and the spinner lookups.
     */
    private  void GetResponceTime(final String PriorityID)	    {
        String serviceURL=new ServiceURL(context).ComplaintGetResponceTime(LocalityIDPK,ContractIDPK,PriorityID,SelectedServiceID,SelectedWorkID);
        Log.i("serviceURL", serviceURL);
        StringRequest req = new StringRequest(serviceURL,new Response.Listener<String>() { @Override
        public void onResponse(String response) { try{
            // A bare "0" reply means no SLA was found; ResponseTime becomes "0" and the label
            // stays empty, so submit is refused.
            if(response.trim().equals("0"))
            {  ResponseTime = "0"; tv_responcetime_newsubmit.setText("");
                SnackbarManager.show(Snackbar.with(context).text("No record found... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
            }else{
                String jsonStr = String.valueOf(response);
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray WO_Array = jsonObject.getJSONArray("Data");
                int count = WO_Array.length();
                if(count> 0) { String[] orderarray = new String[count]; String[] priority = new String[count]; String[] scheduled = new String[count];
                    String[] status = new String[count];
                    // With several rows the last one supplies ResponseTime, ContainBy and FixBy,
                    // which the upload sends as the SLA times.
                    for(int i=0; i<count; i++)
                    { JSONObject json = WO_Array.getJSONObject(i);
                        ResponseTime = json.getString("ResponseTime");
                        ContainBy = json.getString("ContainBy");
                        FixBy = json.getString("FixBy");
                    }
                    SetResponseTiem(ResponseTime);
                }else{ SnackbarManager.show(Snackbar.with(context).text("No record found... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))); }
            }}  catch(Exception catchblockmsg){ Toast.makeText(context, " Error Message : " + catchblockmsg.getMessage(), Toast.LENGTH_LONG).show();}
        }
        },new Response.ErrorListener() {@Override
        public void onErrorResponse(VolleyError error) { dismissDialog(); displayMsg(error.getMessage());
        }}) {@Override
        public Map<String, String> getHeaders() throws AuthFailureError { Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            return headers; }};
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }

    /**
     * Builds one complaint object inside a "ccmcomplaints" array from the asset fields, the
     * spinner IDs, the description, the SLA values and the stored picture, then POSTs it. Any JSON
     * failure shows a toast and nothing is sent.
     */
    private void  UploadComplaints() {  try {
        JSONArray arrayOfUserAccInfo = new JSONArray();JSONObject wholeObject = new JSONObject();
        JSONObject accountObj = new JSONObject();
        accountObj.put("LocationID",LocalityIDPK);accountObj.put("ComplainerID","");
        accountObj.put("ComplainerName",username);accountObj.put("CustomerID",CustomerIDPK);
        accountObj.put("ContactNo",ContactNo);accountObj.put("EmailID",UserEmail);
        accountObj.put("ContractID",ContractIDPK);accountObj.put("BuildingID",BuildingIDPK);
        accountObj.put("FloorID",FloorIDPK);accountObj.put("SpotID",SpotIDPK);
        if(!ComplaintNatureID.equals("0"))
        {
            accountObj.put("ComplaintNatureID",ComplaintNatureID);
        }else {
            accountObj.put("ComplaintNatureID",ComplaintNatureID);
        }
        // Single quotes are stripped from the nature name and the description before they are put
        // into the JSON.
        SelectedComplaintNature = SelectedComplaintNature.replaceAll("'","");
        String RequestDetDesc = et_description_detail_newsubmit.getText().toString().replaceAll("'","");
        accountObj.put("ComplaintNatureName",SelectedComplaintNature); accountObj.put("AssetID",AssetIDPK);
        accountObj.put("ConditionID",ConditionIDPK); accountObj.put("StatusID",StatusIDPK);
        accountObj.put("PriorityID",SelectedPriorityID);  accountObj.put("DivisionID",DivisionIDPK);
        accountObj.put("DisciplineID",DisciplineIDPK); accountObj.put("SubComponentID", "0");
        // ComplainedDate and ComplainedTime both carry the form's opening date and time joined by
        // a space, for example "yyyy-MM-dd" followed by "9:5:7".
        accountObj.put("CCMTypeID", "2"); accountObj.put("ComplainedDate", CurrentDate+" "+CurrentTime);
        // ResponseTime is sent as both OverDueTime and SLACCMStartTime; ContainBy and FixBy end
        // the two SLA periods.
        accountObj.put("ComplainedTime", CurrentDate+" "+CurrentTime);  accountObj.put("OverDueTime", ResponseTime);
        accountObj.put("SLACCMStartTime",ResponseTime);   accountObj.put("SLACCMEndTime",ContainBy);
        accountObj.put("SLABDMEndTime",FixBy); accountObj.put("RequestDetailsDesc",RequestDetDesc);
        accountObj.put("UserID",userid);  accountObj.put("ServiceTypeID",SelectedServiceID);
        accountObj.put("WorkTypeID",SelectedWorkID); accountObj.put("Complaint_ImageBase64",Contain_image_base64);
        Log.i("ImageB64",Contain_image_base64);
        Calendar calendar = Calendar.getInstance();
        String CurrentDateTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(calendar.getTime());
        // The sent file name is rebuilt from Pic_Type and the send time in the yyyy-MM-dd-HH-mm-ss
        // pattern, plus ".jpg", replacing the name read in GetImageDetail; the extension field
        // holds the same text without ".jpg".
        ImageFileName = Pic_Type+"-"+CurrentDateTime+".jpg";
        ImageFileNameExtension = Pic_Type+"-"+CurrentDateTime;
        Log.i("ImageFileName",ImageFileName);

        accountObj.put("Complaint_ImageName",ImageFileName);
        accountObj.put("Complaint_ImageNameExtension",ImageFileNameExtension);
        accountObj.put("Complaint_ImageBase64",Contain_image_base64);
        arrayOfUserAccInfo.put(accountObj);
        wholeObject.put("ccmcomplaints", arrayOfUserAccInfo);
        String demoJson = wholeObject.toString();
        Log.i("JSON", demoJson);
        UploadComplaintDetails(new ServiceURL(context).ComplaintRegistry_upload_Helpdesk(),demoJson);  }
    catch (Exception exp){Toast.makeText(context, " Error in UploadMappedTagList ", Toast.LENGTH_LONG).show(); }
}

    /**
     * Takes the response time in whole minutes and shows it as days, hours and minutes. For 1500:
     * days = 1, minutes = 1500 - 1440 = 60, hours = 1, minutesleft = 1500 % 60 = 0, giving "1.0day
     * ,1.0 hours , 0.0 minutes". For 135, days is 0, so it shows "2.0hours,15.0 minutes". Values
     * print with ".0" because they are doubles.
     */
    public void SetResponseTiem(String resptiem) {
        ResponseTime = resptiem;
        // Integer.parseInt throws on text that is not a whole number; the caller's catch then
        // shows the error in a toast and the label stays empty.
        double d_days_hrs_mins = Math.floor(Integer.parseInt(resptiem));double days = Math.floor(Integer.parseInt(resptiem) / 1440); // 60*24 minutes per day
        double minutes = (d_days_hrs_mins - days * 1440);double hours = Math.floor(minutes / 60); //  1440 = 24 hours * 60 = minutes per day.
        // minutesleft is taken directly as total modulo 60, which equals the remainder of the
        // hours part since 1440 is a multiple of 60.
        double minutesleft = Math.floor(Integer.parseInt(resptiem) % 60);
        if(days>0)  {
            if (days == 1.0) { tv_responcetime_newsubmit.setText(days + "day" + " ,"+hours+" hours , "+minutesleft+ " minutes");
            }else { tv_responcetime_newsubmit.setText(days + "day" + " ,"+hours+" hours , "+minutesleft+ " minutes"); }
        }else  {
            tv_responcetime_newsubmit.setText(hours+"hours,"+minutesleft+ " minutes"); }
    }

    /**
     * POSTs the complaint JSON behind a progress dialog. On success the trimmed reply text is
     * shown as the complaint reference number; on error the dialog is closed and the Volley
     * message is toasted.
     */
    private void UploadComplaintDetails(String URL,final String requestBody)
    {
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest req=new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() { @Override
        public void onResponse(String response) {
            dismissDialog();
            ShowGenerateWnNo(response.trim());
            }  },
                new Response.ErrorListener() {@Override
                public void onErrorResponse(VolleyError error) { dismissDialog(); displayMsg(error.getMessage());  } }) {@Override
            public Map<String, String> getHeaders() throws AuthFailureError { Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;  }
            @Override
            public byte[] getBody() {
                // The body is the JSON string in UTF-8, matching the content type declared below;
                // a null body sends no bytes.
                try { return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) { VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null; }  } @Override
            public String getBodyContentType(){return "application/json; charset=utf-8";}
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }


    private void ShowGenerateWnNo_(final String wo_response) {  try {
        final Dialog prayer = new Dialog(this); prayer.setCancelable(false); prayer.requestWindowFeature(Window.FEATURE_NO_TITLE); prayer.setContentView(R.layout.mainmenuprayertime);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation); tv_confirmation.setTextSize(18); tv_confirmation.setTextColor(getResources().getColor(R.color.white)); tv_confirmation.setText("Success");
        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);   prayertitle.setTextSize(18); prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg)); prayertitle.setText("Your Complaint Registered Successfully. Complaint Reference No - "+wo_response+".");
        prayer.show(); Button mainmenuprayer_yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);  Button mainmenuprayer_no = (Button) prayer.findViewById(R.id.mainmenuprayer_no); mainmenuprayer_no.setVisibility(View.GONE);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { prayer.dismiss();
                String strSQL1 = "delete from PictureCount where Type='"+Pic_Type+"'";
                myDbHelper.commondelete(strSQL1);
                Intent intent = new Intent(context, MainMenuActivity_II.class);
                intent.putExtra("USERID", userid); intent.putExtra("DIVISION", division); intent.putExtra("USERNAME", username); intent.putExtra("BarcodeNo", GetBarcodeNumber);
                startActivity(intent);    finish(); } });
        mainmenuprayer_no.setOnClickListener(new View.OnClickListener() { @Override 	public void onClick(View v) { prayer.cancel(); } });
    }   catch (Resources.NotFoundException ignored){}}


    /**
     * Shows the reference number in a dialog that cannot be cancelled; its only visible button
     * leads to the self-assign question, so the user cannot leave without answering it.
     */
    private void ShowGenerateWnNo(final String wo_response) {  try {
        final Dialog prayer = new Dialog(this); prayer.setCancelable(false); prayer.requestWindowFeature(Window.FEATURE_NO_TITLE); prayer.setContentView(R.layout.mainmenuprayertime);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation); tv_confirmation.setTextSize(18); tv_confirmation.setTextColor(getResources().getColor(R.color.white)); tv_confirmation.setText("Success");
        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);   prayertitle.setTextSize(18); prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg)); prayertitle.setText("Your Complaint Registered Successfully. Complaint Reference No - "+wo_response+".");
        prayer.show(); Button mainmenuprayer_yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);  Button mainmenuprayer_no = (Button) prayer.findViewById(R.id.mainmenuprayer_no); mainmenuprayer_no.setVisibility(View.GONE);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { prayer.dismiss();
                Alert_AutoStaffAssign(wo_response);  } });
        mainmenuprayer_no.setOnClickListener(new View.OnClickListener() { @Override 	public void onClick(View v) { prayer.cancel(); } });
    }   catch (Resources.NotFoundException ignored){}}

    /**
     * Yes sends the assignment request for this complaint number. No clears this form's pictures
     * and returns to MainMenuActivity_II, finishing this screen so back does not reopen the form.
     */
    private void Alert_AutoStaffAssign(final String raised_complaintno) {  try {
        final Dialog prayer = new Dialog(this); prayer.setCancelable(false); prayer.requestWindowFeature(Window.FEATURE_NO_TITLE); prayer.setContentView(R.layout.mainmenuprayertime);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation); tv_confirmation.setTextSize(18); tv_confirmation.setTextColor(getResources().getColor(R.color.white)); tv_confirmation.setText("Please Confirm");
        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);   prayertitle.setTextSize(18); prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg)); prayertitle.setText("Do you want to self assign this complaint ?");
        prayer.show(); Button mainmenuprayer_yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);  Button mainmenuprayer_no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { prayer.dismiss();
                AutoStaffAssign(raised_complaintno); } });
        mainmenuprayer_no.setOnClickListener(new View.OnClickListener() { @Override 	public void onClick(View v) { prayer.dismiss();
            // Pictures are deleted before leaving, so the next form starts with none of type
            // Pic_Type.
            String strSQL1 = "delete from PictureCount where Type='"+Pic_Type+"'";
            myDbHelper.commondelete(strSQL1);
            Intent intent = new Intent(context, MainMenuActivity_II.class);
            intent.putExtra("USERID", userid); intent.putExtra("DIVISION", division); intent.putExtra("USERNAME", username); intent.putExtra("BarcodeNo", GetBarcodeNumber);
            startActivity(intent);    finish();
        } });
    }   catch (Resources.NotFoundException ignored){}}

    /**
     * Final confirmation after self-assignment; its button clears the pictures and goes to the
     * main menu, finishing this activity.
     */
    private void Alert_WorkordRegister(final String WOrder_no_register) {  try {
        final Dialog prayer = new Dialog(this); prayer.setCancelable(false); prayer.requestWindowFeature(Window.FEATURE_NO_TITLE); prayer.setContentView(R.layout.mainmenuprayertime);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation); tv_confirmation.setTextSize(18); tv_confirmation.setTextColor(getResources().getColor(R.color.white)); tv_confirmation.setText("Success");
        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);   prayertitle.setTextSize(18);
        prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg)); prayertitle.setText("Complaint assigned to you successfully. Please click download from main menu to receive it.");
        prayer.show(); Button mainmenuprayer_yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);  Button mainmenuprayer_no = (Button) prayer.findViewById(R.id.mainmenuprayer_no); mainmenuprayer_no.setVisibility(View.GONE);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { prayer.dismiss();
                String strSQL1 = "delete from PictureCount where Type='"+Pic_Type+"'";
                myDbHelper.commondelete(strSQL1);
                Intent intent = new Intent(context, MainMenuActivity_II.class);
                intent.putExtra("USERID", userid); intent.putExtra("DIVISION", division); intent.putExtra("USERNAME", username); intent.putExtra("BarcodeNo", GetBarcodeNumber);
                startActivity(intent);    finish(); } });
        mainmenuprayer_no.setOnClickListener(new View.OnClickListener() { @Override 	public void onClick(View v) { prayer.dismiss(); } });
    }   catch (Resources.NotFoundException ignored){}}

    /**
     * Wraps the user ID from the USERID extra and the trimmed complaint number in a
     * "ccmcomplaints" array and POSTs it. A JSON failure is swallowed and the user is left on the
     * dialog-less form.
     */
    private void AutoStaffAssign(String ComplaintNumber)
    {
        try {
            JSONArray arrayOfUserAccInfo = new JSONArray();    JSONObject wholeObject = new JSONObject();
            JSONObject accountObj = new JSONObject();

            accountObj.put("EmpID",userid);
            accountObj.put("ComplaintNo",ComplaintNumber.trim());
            //add JSONObject to JSONArray
            arrayOfUserAccInfo.put(accountObj);
            //Create a wrapper JSONObject and add JSONArray to it.
            wholeObject.put("ccmcomplaints", arrayOfUserAccInfo);
            //convert JSONObject into String
            String demoJson = wholeObject.toString();
            Log.i("JSON", demoJson);
            StaffAssignAuto(new ServiceURL(context).AutoStaffAssignment_upload_Helpdesk(),demoJson);  }
        catch (Exception exp){  }
    }

    /**
     * Same POST pattern as UploadComplaintDetails; a successful reply of any content opens the
     * assignment success dialog.
     */
    private void StaffAssignAuto(String URL, final String requestBody)
    {
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest req=new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() { @Override
        public void onResponse(String response) { dismissDialog();
            Alert_WorkordRegister(response);
        }  },
                new Response.ErrorListener() {@Override
                public void onErrorResponse(VolleyError error) { dismissDialog(); displayMsg(error.getMessage());  } }) {@Override
            public Map<String, String> getHeaders() throws AuthFailureError { Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;  }
            @Override
            public byte[] getBody() {
                try { return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) { VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null; }  } @Override
            public String getBodyContentType(){return "application/json; charset=utf-8";}
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(req); }

    /**
     * Asks the system recognizer for free-form speech in the device's default locale; without a
     * recognizer a toast explains that speech is not supported.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt));
        try {  startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) { Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Differs from promptSpeechInput only in the prompt text; the result is routed by AudioCode
     * because both use the same request code.
     */
    private void promptSpeechDescription()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt_des));
        try { startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch ( ActivityNotFoundException a) { Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Camera and gallery results are handed to common_class with type M_REG and WOID, then the
     * list, click listener and count are rebuilt. Any exception deletes all M_REG pictures and
     * shows the image-size alert.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        switch (requestCode) {
            case Photo_code: {  try {common_class.OnActivityResult(requestCode,resultCode,data,"M_REG",WOID,"M_REG"); DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();  GetCOmplaintPictureCount();  } catch (Exception e) { DeleteImageExsisting(); AlertImageUpadet();}  } break;
            case GalleryCode: {  try {common_class.OnActivityResult(requestCode,resultCode,data,"M_REG",WOID,"M_REG"); DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();  GetCOmplaintPictureCount();  }  catch (Exception e) { DeleteImageExsisting(); AlertImageUpadet();}  } break;
            // Speech results are used only when the result is OK and data is present; the first
            // recognized string is the one taken.
            case REQ_CODE_SPEECH_INPUT: { if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS); if (result.get(0) != null )
                {
                    if(AudioCode.contains("Complaints")) { GetAudioData = result.get(0);}
                    else if(AudioCode.contains("Description")) { GetAudioDescription = result.get(0); et_description_detail_newsubmit.setText(GetAudioDescription); }
                } else { Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show(); } } break; }
        }
    }

    /**
     * True when an active network exists and is connected or connecting; a missing
     * ConnectivityManager or no active network gives false.
     */
    public boolean  CheckInternet(){ boolean result = false;  NetworkInfo netInfo = null; ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); if(cm!=null) netInfo = cm.getActiveNetworkInfo(); if(netInfo!=null && netInfo.isConnectedOrConnecting()){result = true;}
            return result; }

    /**
     * Creates a new progress dialog each call and stores it in pDialog; it cannot be cancelled by
     * the user, so every path after it must call dismissDialog.
     */
    private void showDlg(String mess) {
        pDialog = new ProgressDialog(context);pDialog.setCancelable(false); pDialog.setIndeterminate(false);
        pDialog.setMessage(mess);pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); pDialog.setMax(100);pDialog.show();
    }

    private void displayMsg(String msg) { Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Safe to call when no dialog was created or it is already closed, which is why error handlers
     * call it unconditionally.
     */
    private void dismissDialog() {
        if (pDialog != null) { if (pDialog.isShowing()) {  pDialog.dismiss(); } }
    }

    /**
     * Only the back key is passed to the superclass, and it is reported as handled; every other
     * key returns false without the superclass seeing it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return (true);
        }
        return (false);
    }

    /**
     * Without camera permission this only asks for it, and the user has to tap again once it is
     * granted. With permission, a capture is allowed only while no picture row exists for Pic_Type
     * and WOID.
     */
    private void  CommonCaptureImage_ComplaintPicture(){
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            }else{
                // The count covers rows of this Pic_Type and WOID; DeleteImageExsisting at
                // start-up means earlier forms do not count.
                String getCount = "SELECT * from PictureCount where Type='"+Pic_Type+"' and  Ids='"+WOID+"'";
                overcount = myDbHelper.commonCount(getCount);

                if(overcount>=1) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            }
        }catch (Exception e) { common_class.ShowToast(e.toString()); }
    }

    private boolean checkCameraPermission() {
        return ( ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED );
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE);
    }

    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Lets the user choose the picture source: checkyes opens the gallery and checkno the camera
     * through common_class, whose results return through onActivityResult.
     */
    private void ShowImageCaptureDialog(){
        final Dialog d =new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);d.setContentView(R.layout.common_alertwindow_image);
        TextView tv_confirmation = (TextView) d.findViewById(R.id.tv_confirmation); tv_confirmation.setTextSize(18); tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Select");    TextView titletext = (TextView) d.findViewById(R.id.titleofback);  titletext.setTextSize(16);
        titletext.setTextColor(getResources().getColor(R.color.textView_bg)); titletext.setText("Capture or Attach image.");
        Window window = d.getWindow(); if (window != null) { WindowManager.LayoutParams wlp = window.getAttributes();wlp.windowAnimations = R.style.DialogAnimation; }
        d.show();
        Button  checkyes = d.findViewById(R.id.checkyes);
        Button  checkno = d.findViewById(R.id.checkno);
        Button  bt_img_cancel = d.findViewById(R.id.bt_img_cancel);
        checkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();common_class.ImportPictureGallery(); } });
        checkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss(); common_class.TakePicture(); } });
        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {	d.cancel();  } });
    }

    /**
     * Spinner-style progress used while the background task decodes a picture; it also writes
     * pDialog, replacing any showDlg dialog reference.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(context);pDialog.setCancelable(false); pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);pDialog.show();
    }

    /**
     * Reloads the pictures for WOID and type M_REG and always builds a new adapter, so the click
     * listener must be set again afterwards. The field list is replaced, which keeps item clicks
     * indexing the same list the adapter shows.
     */
    private void DoInitRecyclerViewData(){
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(WOID, "M_REG");
            if(recyclerimage_arraylist.size()> 0) { recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rc_auto_reg_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_auto_reg_picture.setItemAnimator(new DefaultItemAnimator());
                rc_auto_reg_picture.setAdapter(recycler_imge_adapter);
            }else{ recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rc_auto_reg_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_auto_reg_picture.setItemAnimator(new DefaultItemAnimator());
                rc_auto_reg_picture.setAdapter(recycler_imge_adapter);
            }
        }catch ( SQLException exp){  DeleteImageExsisting(); AlertImageUpadet();  }
    }

    /**
     * Registers the click on the current adapter; the tapped row's _id is stored before the
     * background decode starts, because the task reads AutoIncrementID.
     */
    private void RecyclerImageOnItemClick(){
        try {
            recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener()
            {
                @Override
                public void onItemClickListener(View v, int position) {
                    AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                    DecodeBaseImg_Background bg = new DecodeBaseImg_Background(); bg.execute();
                }
            });
        }catch (Exception e) {   DeleteImageExsisting(); AlertImageUpadet(); }
    }

    // Decodes the stored base64 picture of the selected item into a bitmap.
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage(){
        // With several matching rows the loop keeps the last one's base64. Contain_image_base64 is
        // overwritten here, which is why GetImageDetail reads it again before upload. Any failure
        // returns an empty list, which the task reports as "Failure".
        ArrayList<Bitmap>  Arrbitmaps_file = new ArrayList<Bitmap>();
        try {
            ArrayList<ServerConfigInfo> base64 = new ArrayList<>();
            base64 = myDbHelper.BaseToImageView_ArriveOnSite_New(WOID,Pic_Type,AutoIncrementID);
            for (int i = 0;i<base64.size();i++) { Contain_image_base64 = base64.get(i).getHDCCMArriveOnSite(); }
            byte[] decode = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            Arrbitmaps_file.add(BitmapFactory.decodeByteArray(decode, 0 , decode.length));
        } catch (Exception ignore) {} return Arrbitmaps_file;
    }

    /**
     * Decodes the tapped picture off the main thread between showDialog and dismissDialog, then
     * opens the preview only when a bitmap was produced.
     */
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() { showDialog(); super.onPreExecute(); }

        @Override
        protected String doInBackground(String... params) {
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            String data = "";
            if (bitmaps.size() > 0) {
                data= "Success";
            } else { data= "Failure"; } return data;
        }
        @Override
        protected void onProgressUpdate(Integer... values) { }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result); dismissDialog();
            // On "Failure" the progress dialog closes and nothing else is shown.
            if (result.equalsIgnoreCase("Success")) { ShowCaptureImageDialogBox(AutoIncrementID);
            }
        }
    }

    /**
     * Shows the decoded picture from bitmaps, with cancel and delete buttons; delete removes the
     * row by the _id captured at tap time, so the limit allows a new capture.
     */
    private  void  ShowCaptureImageDialogBox(final String autoincrement) {
        try {
            final Dialog  dialog_show = new Dialog(context);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.windowAnimations = R.style.DialogAnimation;
            }
            dialog_show.show();
            btn_dialog_recycle_cancel = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));
            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog_show.dismiss();
                }
            });
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the delete, the list, its click listener and the count are rebuilt in
                    // that order so the adapter matches the table.
                    String  strSQL1 = "delete from PictureCount where  _id = '"+autoincrement+"' ";
                    myDbHelper.commondelete(strSQL1); dialog_show.dismiss();
                    DoInitRecyclerViewData();RecyclerImageOnItemClick(); GetCOmplaintPictureCount();
                    Toast.makeText(getApplicationContext(),"Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_LONG).show();}
    }


    /**
     * Counts the picture rows for WOID and Pic_Type; if the query throws, every Pic_Type picture
     * is deleted and the image alert is shown.
     */
    private void GetCOmplaintPictureCount()
    {
        try {
            String getCount = "select * from PictureCount where Ids =  '"+WOID+"' and  Type = '"+Pic_Type+"'";
            myDbHelper.commonCount(getCount);
        } catch (Exception ignore) {  DeleteImageExsisting(); AlertImageUpadet();    }
    }


    /**
     * Tells the user the picture could not be attached; OK rebuilds the picture list, after
     * callers have already deleted the stored pictures.
     */
    private void AlertImageUpadet(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);    builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {  dialog.cancel(); DoInitRecyclerViewData();RecyclerImageOnItemClick(); GetCOmplaintPictureCount(); } });
        AlertDialog alert = builder.create();alert.show();
    }

    /**
     * The empty override stops the default back behaviour from finishing the activity, so leaving
     * goes through the confirmation in ShowAlertWindow.
     */
    @Override
    public void onBackPressed(){  }

    /**
     * Confirms abandoning the complaint. Yes deletes this form's pictures and opens
     * ScanBarcodeActivity with an empty BarcodeNo, finishing this screen; No only closes the
     * dialog.
     */
    private void ShowAlertWindow() {
        final Dialog prayer = new Dialog(this);prayer.requestWindowFeature(Window.FEATURE_NO_TITLE); prayer.setContentView(R.layout.mainmenuprayertime);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));tv_confirmation.setText("Please Confirm");
        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
        prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg));prayertitle.setText("Do you want to cancel the complaint?");
        prayer.show(); Button mainmenuprayer_yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
        Button mainmenuprayer_no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) {prayer.dismiss();
            String strSQL1 = "delete from PictureCount where Type='"+Pic_Type+"'";
            myDbHelper.commondelete(strSQL1);
            Intent intent = new Intent(context, ScanBarcodeActivity.class);
            intent.putExtra("USERID", userid);intent.putExtra("DIVISION", division);intent.putExtra("USERNAME", username);
            intent.putExtra("BarcodeNo", "");startActivity(intent);finish();
        } });mainmenuprayer_no.setOnClickListener(new View.OnClickListener() {@Override
    public void onClick(View v) {prayer.cancel();
    } });
    }



}
