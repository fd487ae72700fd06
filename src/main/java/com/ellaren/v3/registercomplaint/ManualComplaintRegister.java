/*
 * Runs a screen for entering and submitting a complaint. The place is chosen level by level
 * (contract, location, building, floor, spot). Each level's list is downloaded with Volley, stored
 * in a local incident table through DBAdapter and shown in a searchable picker dialog, and the
 * tapped name goes into a read-only field. A second path fills the contract and location spinners
 * from separate spinner tables, and division, discipline, service type, work type, priority and
 * nature spinners are backed by local tables the same way. Selections turn shown names into ID
 * fields where "0" means not chosen, and a chosen priority fetches the response time that upload
 * needs. Upload re-resolves location IDs from the field text, reads the one stored picture, posts
 * the complaint JSON, then chains a reference-number dialog, an optional self-assign post and an
 * email request before opening the main menu.
 */
package com.ellaren.v3.registercomplaint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import java.util.ArrayList;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.database.SQLException;
import android.widget.ArrayAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.Dialog;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.speech.RecognizerIntent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import java.util.Locale;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.inputmethod.InputMethodManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.KeyEvent;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import org.json.JSONException;

// Activity for registering a complaint manually.
public class ManualComplaintRegister extends AppCompatActivity {
    /**
     * Request code sent with the camera permission request in requestCameraPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    DBAdapter myDBHelper = new DBAdapter(this);
    /**
     * Progress dialog shared by showDlg, showDialog, setDialogMsg and dismissDialog. Each show
     * call replaces this reference, so dismissDialog can only close the dialog created most
     * recently.
     */
    ProgressDialog pDialog = null;

    /**
     * Scratch values overwritten row by row while parsing downloads; after a parse loop they hold
     * the last row's values, and nothing else reads them for selection logic.
     */
    String BuildingID, BuildingName, ContractID, FloorID, FloorName, LocalityCode, LocalityID, LocalityName,
            SpotID, SpotName;
    /**
     * Number of stored pictures for this complaint, read just before offering capture; at 1 or
     * more no further picture may be added.
     */
    int overcount;
    /**
     * Date and time parts taken once while the screen is built. shours, sminute and ssec later
     * form CurrentTime without zero padding, so 9, 5 and 7 give "9:5:7".
     */
    int sday, shours, sminute, smonth, ssec, syear;

    Button bt_back_mcrestery, bt_upload_mcrestery;
    TextView tv_complaintno_mcrestery, tv_complaintdate_mcrestery,
            tv_complainttime_mcrestery, tv_status_mcrestery,
            tv_priority_tittle, tv_division_tittle, tv_division_tittle_mcreg,
            tv_discipline_detail, tv_decription_length,
            tv_servicetype_tittle, tv_worktype_tittle,
            tv_assettagno_mcrestery, tv_eqprefno_mcrestery,
            tv_assetname_mcrestery, tv_make_mcrestery, tv_model_mcrestery, tv_condition_mcrestery,
            tv_asset_info, tv_contractor_tittle, tv_manual_reg_picture, tv_responcetime_mcrestery,tv_responcetime_tittle,
            tv_building_tittle, tv_loaction_tittle, tv_cnature_tittle;
    TextView etx_discipline, etx_division;

    /**
     * Location fields filled only by the picker dialogs. Their text is the name that later lookups
     * turn into ContractIDPK, LocalityIDPK, BuildingIDPK, FloorIDPK and SpotIDPK.
     */
    EditText et_contract_complaint, et_location_complaint, et_building_complaint, et_floor_complaint, et_spot_complaint,
            et_description_detail_mcrestery;

    CardView cv_asset_info;

    /**
     * Spinners whose selection listeners turn the shown name into an ID field through DBAdapter
     * lookups; some listeners also start downloads for the next dependent list.
     */
    Spinner sp_location_complaint, sp_building_complaint, sp_floor_complaint, sp_spot_complaint, sp_contract_complaint,
            sp_worktype_type_mcrestery, sp_servicetype_mcrestery, sp_priority_type_mcrestery, sp_division_mcrestery, sp_discipline_mcrestery,
            sp_nature_of_complaint_newsubmit;

    /**
     * Buttons that start speech recognition, one for the nature of complaint and one for the
     * description.
     */
    ImageButton btn_description_mcrestery, btn_nature_of_complaintnew;

    SharedPreferences msharedPreferences;

    /**
     * Values from the launching intent. userid keys most server requests and the upload body;
     * division, username and GetBarcodeNumber are passed on when the screen hands over to the main
     * menu.
     */
    String userid="", division="", username="",GetBarcodeNumber = "",statustype="";
    /**
     * Request codes matched in onActivityResult; the gallery and photo codes lead to the picture
     * refresh, the speech code to the speech handling.
     */
    private final int GalleryCode = 101;
    private final int Photo_code = 100;
    private final int REQ_CODE_SPEECH_INPUT = 102;
    RecyclerView rc_manual_reg_picture;
    /**
     * AudioCode is set just before speech input starts and decides whether the recognised text
     * goes to the nature spinner or the description. CurrentDate and CurrentTime are fixed when
     * the screen is built and sent as both complaint date and time.
     */
    String GetAudioData="",GetAudioDescription = "",AudioCode = "",CurrentDate="",CurrentTime = "";
    /**
     * Scratch for the service type currently being parsed; the loop writes each row into
     * ServiceTypeList.
     */
    String STypeName = "",STypeID = "";
    String getDivisionName = "", getDivisionIDPK = "";
    /**
     * PriorityIDPK and PriorityName are scratch during priority parsing. ResponseTime holds the
     * raw value from the last response-time download and is sent in the upload;
     * SelectedPriorityType is the shown priority name, empty until the priority spinner first
     * reports a selection.
     */
    String PriorityIDPK = "", PriorityName = "",SelectedPriorityType = "",ResponseTime="";
    /**
     * ID of the chosen priority; passed to the response-time request and sent as PriorityID.
     */
    String SelectedPriorityID = "";
    /**
     * Shown service type name and its ServiceTypeIDPK; the ID is part of the response-time request
     * and the upload.
     */
    String SelectedServiceType = "",SelectedServiceID = "";
    /**
     * Holds the chosen division name for a moment, then its DivisionIDPK once GetDivisionID finds
     * a row; if no row is found the name stays here.
     */
    String SelectedDivisionID = "";
    /**
     * Holds the chosen discipline name, then its DisciplineIDPK when GetDisciplineID finds a row.
     */
    String SelectedDisciplineID = "";
    /**
     * Shown work type text, mapped by GetSelectedWorkID.
     */
    String SelectedWorkType = "";
    /**
     * "1", "2" or "3" for Complaint, Service Request or Incident; sent as WorkTypeID and in the
     * response-time request.
     */
    String SelectedWorkID = "";
    /**
     * IDs of the chosen location levels, each "0" until resolved. The asset and upload handlers
     * and GetPriorityID compare against "0" to decide whether a level was chosen. setFloorIDPK is
     * written only in Clear_GetSpotName.
     */
    String ContractIDPK = "0", LocalityIDPK = "0", BuildingIDPK = "0", FloorIDPK = "0", SpotIDPK = "0",setFloorIDPK="0";
    String GetDisciplineID = "", GetDisciplineName = "";
    /**
     * Asset details filled by GetAssetInformation from the last row it receives, and sent in the
     * upload; they stay empty when asset information was never fetched.
     */
    String GetAssetIDPK = "", GetAssetTagNo = "", GetEquipmentName = "", GetEquipmentRefNo = "", GetMakeName = "", GetModelName = "";
    /**
     * Status and condition of the fetched asset; the IDs are sent in the upload, the names only
     * shown.
     */
    String GetStatusID = "", GetStatusName = "";  String GetConditionID = "", GetConditionName = "";
    String UserEmail="";
    String SelectedContractName = "",SelectedLocationName = "",SelectedBuildingName = "",SelectedFloorName = "",SelectedSpotName = "";
    /**
     * ComplaintNatureID stays "0" until a nature resolves through GetComplaintNatureID, and the
     * upload handler refuses to continue while it is "0".
     */
    String SelectedComplaintNature = "",ComplaintNatureID = "0";
    String UserID = "";

    /**
     * Scratch from the contract downloads, overwritten per row.
     */
    String ContractCode = "",ContractName = "",UserStaffid = "";
    /**
     * WOID and Pic_Type key this complaint's rows in the PictureCount table (Ids and Type
     * columns). Several queries use the literal 'M_REG' instead of Pic_Type, so the two must keep
     * the same value.
     */
    String WOID = "M_COMPLAINT";
    String Pic_Type = "M_REG";
    /**
     * Picture rows shown in the horizontal strip; replaced wholesale by DoInitRecyclerViewData and
     * indexed by position in the item click handler.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<Recycler_image_model>();
    Recycler_img_adapter recycler_imge_adapter;
    Common_Class common_class;
    public Context context;
    SessionManager manager;
    ImageView btn_dialog_recycler_imageview,  btn_dialog_recycle_delete, btn_dialog_recycle_cancel;
    /**
     * _id of the picture row last tapped; read by the decode task and by the preview dialog's
     * delete button.
     */
    String AutoIncrementID = "";
    /**
     * Contain_image_base64 is shared by GetImageDetail, which reads the picture to upload, and
     * doSetUpArriveOnSiteCaptureImage, which reads the picture to preview. GetImageDetail resets
     * it before reading, so the upload only uses what it read itself.
     */
    String Contain_image_base64 = "", ImageFileName = "", ImageFileNameExtension = "";
    /**
     * Values from the last row of the response-time download; sent as the two SLA end times in the
     * upload.
     */
    String ContainBy = "", FixBy = "";
    String SLACCMStartTime = "", SLACCMEndTime = "", SLABDMEndTime = "";
    /**
     * Filled on the background thread by the decode task and read afterwards by the preview
     * dialog.
     */
    ArrayList<Bitmap> bitmaps;
    boolean LocationSelect = false;
    private ComplaintRegisterAdapter complaintRegisterAdapter;
    ArrayList<ComplaintRegisterlist> complaintRegisterlist = new ArrayList<>();
    /**
     * Main DB handle, opened in onCreate. Dialog_Show replaces it with a freshly opened adapter
     * each time a picker opens, so all later lookups go through that newer instance.
     */
    DBAdapter myDbHelper;
    /**
     * Names last tapped in the picker dialogs, one per level.
     */
    String inccontract = "",inlocality = "",inbuilding = "",infloor = "",inspot = "";
    /**
     * Single target view for every picker row. Each *_columns array maps one cursor column into
     * it, so the item click can read the name back from that view.
     */
    int[] contract_to = new int[]{R.id.incidentcustombuilding};

    String[] contract_columns = new String[]{"ContractName"};
    String[] location_columns = new String[]{"LocalityName"};
    String[] building_columns = new String[]{"BuildingName"};
    String[] floor_columns = new String[]{"FloorName"};
    String[] spot_columns = new String[]{"SpotName"};

    /**
     * Reads the launch extras, opens the shared DB handle and clears leftover pictures before
     * InitUI builds the screen. The DB must be open first because both of those steps query
     * through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_complaint_register);
        // Stored in a field so anonymous listeners, Snackbar and Toast calls can reach the
        // activity.
        context = this;
        manager = new SessionManager(context);
        common_class = new Common_Class(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without extras, userid and the other values keep their empty defaults, and requests go
        // out with an empty user ID.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userid = extras.getString("USERID");
            division = extras.getString("DIVISION");
            username = extras.getString("USERNAME");
            GetBarcodeNumber = extras.getString("BarcodeNo");
        }

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Staff ID from default preferences, only logged here.
        UserStaffid = msharedPreferences.getString("UserStaffid", "");
        Log.i("Returnstaffid", UserStaffid);

        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        // Clears any picture rows left under Pic_Type from an earlier visit, so the one-picture
        // limit starts from zero.
        DeleteImageExsisting();
        InitUI();
    }

    /**
     * Binds views, builds the required-field labels, stamps the complaint date and time, starts
     * the first downloads when online and wires every listener. The picture strip must have its
     * adapter before RecyclerImageOnItemClick attaches its listener, which is why those calls run
     * in that order.
     */
    private void InitUI() {

        //Init views------------------------------
        bt_back_mcrestery = (Button)findViewById(R.id.bt_back_mcrestery);
        sp_contract_complaint = (Spinner)findViewById(R.id.sp_contract_complaint);
        sp_location_complaint = (Spinner)findViewById(R.id.sp_location_complaint);
        sp_building_complaint = (Spinner)findViewById(R.id.sp_building_complaint);
        sp_floor_complaint = (Spinner)findViewById(R.id.sp_floor_complaint);
        sp_spot_complaint = (Spinner)findViewById(R.id.sp_spot_complaint);

        sp_nature_of_complaint_newsubmit = (Spinner)findViewById(R.id.sp_nature_of_complaint_newsubmit);
        etx_division = (TextView) findViewById(R.id.tv_division_mcrestery);
        etx_discipline = (TextView) findViewById(R.id.tv_discipline_mcrestery);
        et_description_detail_mcrestery = (EditText)findViewById(R.id.et_description_detail_mcrestery);
        sp_priority_type_mcrestery = (Spinner)findViewById(R.id.sp_priority_type_mcrestery);
        sp_servicetype_mcrestery = (Spinner)findViewById(R.id.sp_servicetype_mcrestery);
        sp_division_mcrestery = (Spinner)findViewById(R.id.sp_division_mcrestery);
        sp_discipline_mcrestery = (Spinner)findViewById(R.id.sp_discipline_mcrestery);
        sp_worktype_type_mcrestery = (Spinner)findViewById(R.id.sp_worktype_type_mcrestery);
        tv_complaintno_mcrestery = (TextView) findViewById(R.id.tv_complaintno_mcrestery);
        tv_complaintdate_mcrestery = (TextView) findViewById(R.id.tv_complaintdate_mcrestery);
        tv_complainttime_mcrestery = (TextView) findViewById(R.id.tv_complainttime_mcrestery);
        btn_description_mcrestery = (ImageButton) findViewById(R.id.btn_description_mcrestery);
        btn_nature_of_complaintnew = (ImageButton) findViewById(R.id.btn_nature_of_complaintnew);
        tv_responcetime_mcrestery = (TextView) findViewById(R.id.tv_responcetime_mcrestery);


        tv_contractor_tittle = (TextView)findViewById(R.id.tv_contractor_tittle);
        tv_loaction_tittle = (TextView)findViewById(R.id.tv_loaction_tittle);
        tv_building_tittle = (TextView)findViewById(R.id.tv_building_tittle);
        tv_division_tittle = (TextView)findViewById(R.id.tv_division_tittle);
        tv_discipline_detail = (TextView)findViewById(R.id.tv_discipline_detail);
        tv_asset_info = (TextView)findViewById(R.id.tv_asset_info);
       cv_asset_info = (CardView)findViewById(R.id.cv_asset_info);
       // The asset card stays hidden until GetAssetInformation receives something other than "0".
       cv_asset_info.setVisibility(View.GONE);
        tv_assettagno_mcrestery = (TextView)findViewById(R.id.tv_assettagno_mcrestery);
        tv_assetname_mcrestery = (TextView)findViewById(R.id.tv_assetname_mcrestery);
        tv_eqprefno_mcrestery = (TextView)findViewById(R.id.tv_eqprefno_mcrestery);
        tv_make_mcrestery = (TextView)findViewById(R.id.tv_make_mcrestery);
        tv_model_mcrestery = (TextView)findViewById(R.id.tv_model_mcrestery);
        tv_condition_mcrestery = (TextView)findViewById(R.id.tv_condition_mcrestery);
        tv_status_mcrestery = (TextView)findViewById(R.id.tv_status_mcrestery);


        bt_upload_mcrestery = (Button)findViewById(R.id.bt_upload_mcrestery);

        tv_decription_length = (TextView)findViewById(R.id.tv_decription_length);


        tv_division_tittle_mcreg = (TextView)findViewById(R.id.tv_division_tittle_mcreg);
        tv_servicetype_tittle = (TextView)findViewById(R.id.tv_servicetype_tittle);
        tv_worktype_tittle = (TextView)findViewById(R.id.tv_worktype_tittle);
        tv_cnature_tittle = (TextView)findViewById(R.id.tv_cnature_tittle);
        tv_priority_tittle = (TextView)findViewById(R.id.tv_priority_tittle);
        tv_responcetime_tittle = (TextView)findViewById(R.id.tv_responcetime_tittle);

        tv_manual_reg_picture = (TextView)findViewById(R.id.tv_manual_reg_picture);
        rc_manual_reg_picture = (RecyclerView)findViewById(R.id.rc_manual_reg_picture);


        et_contract_complaint = (EditText)findViewById(R.id.et_contract_complaint);
        et_location_complaint = (EditText)findViewById(R.id.et_location_complaint);
        et_building_complaint = (EditText)findViewById(R.id.et_building_complaint);
        et_floor_complaint = (EditText)findViewById(R.id.et_floor_complaint);
        et_spot_complaint = (EditText)findViewById(R.id.et_spot_complaint);

        // These fields are picked from lists, not typed
        et_contract_complaint.setKeyListener(null);
        et_location_complaint.setKeyListener(null);
        et_building_complaint.setKeyListener(null);
        et_floor_complaint.setKeyListener(null);
        et_spot_complaint.setKeyListener(null);


        // Builds the picture strip and its click handler from stored rows; a failure is only
        // logged, leaving the strip without a click handler.
        try{
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetCOmplaintPictureCount();
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // Each label ends in a red star to mark the field as required; Html.fromHtml renders the
        // font tags into styled text.
        tv_contractor_tittle.setText(Html.fromHtml("<font color=#194BA0>Contract " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_loaction_tittle.setText(Html.fromHtml("<font color=#194BA0>Location " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_building_tittle.setText(Html.fromHtml("<font color=#194BA0>Building " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_division_tittle.setText(Html.fromHtml("<font color=#194BA0>Division " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_division_tittle_mcreg.setText(Html.fromHtml("<font color=#194BA0>Division " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_servicetype_tittle.setText(Html.fromHtml("<font color=#194BA0>Service Type " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_worktype_tittle.setText(Html.fromHtml("<font color=#194BA0>Work Type " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_cnature_tittle.setText(Html.fromHtml("<font color=#194BA0>Nature of Complaint " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_priority_tittle.setText(Html.fromHtml("<font color=#194BA0>Priority " + " </font>" + " <font color=#FF0000>* </font>"));
        tv_responcetime_tittle.setText(Html.fromHtml("<font color=#194BA0>Response Time"  + " </font>" + " <font color=#FF0000>* </font>"));



        // Captured once; later submissions reuse these parts rather than reading the clock again.
        final Calendar cal = Calendar.getInstance();
        sday = cal.get(Calendar.DAY_OF_MONTH);
        smonth = cal.get(Calendar.MONTH);
        syear = cal.get(Calendar.YEAR);
        sminute = cal.get(Calendar.MINUTE);
        shours = cal.get(Calendar.HOUR_OF_DAY);
        ssec = cal.get(Calendar.SECOND);


        // Date formatted as yyyy-MM-dd and kept in CurrentDate for the upload body.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        CurrentDate = formattedDate;
        tv_complaintdate_mcrestery.setText(": " + formattedDate);
        tv_complainttime_mcrestery.setText(": " + shours +":" +  sminute +":"+ ssec);


        // At 09:05:07 this yields "9:5:7" because the ints are not padded; the upload sends
        // CurrentDate + " " + CurrentTime.
        CurrentTime = shours +":" +  sminute +":"+ ssec;


        // When offline, none of these downloads run; the work type, division and contract spinners
        // are filled only here, so they stay empty for this visit. The location fields can still
        // download on tap once a connection is back.
        if (CheckInternet()) {
            // GetDivisionDetails uses its own local progress dialog and GetContractDetails uses
            // pDialog, so their two dismissals close different dialogs.
            SetWorkType();
            GetDivisionDetails();
            GetContractDetails();
        }
        else
        {
            SnackbarManager.show(
                    Snackbar.with(context) // context
                            .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
            );
        }



        et_description_detail_mcrestery.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Empty text hides the counter; any text shows it as length/300, so 42 characters
                // show "42/300". The counter only displays the length and does not cut the text.
                if(s.length() == 0)
                {
                    tv_decription_length.setVisibility(View.GONE);
                }
                if(s.length() > 0)
                {
                    tv_decription_length.setVisibility(View.VISIBLE);
                    tv_decription_length.setText(String.valueOf(s.length()) +"/300");
                }
            }
        });

        bt_back_mcrestery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through a confirmation, since the system Back action is swallowed
                // on this screen.
                ShowAlertWindow();

            }
        });
        sp_priority_type_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each new priority re-resolves its ID, and GetPriorityID then refetches the
                // response time for the current contract, location, service type and work type.
                SelectedPriorityType = sp_priority_type_mcrestery.getSelectedItem().toString();

                GetPriorityID(SelectedPriorityType);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        sp_servicetype_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Service type ID is resolved first, then the priority lookup repeats so the
                // response time follows the new service type; the repeat is skipped until a
                // priority has been chosen once.
                SelectedServiceType = sp_servicetype_mcrestery.getSelectedItem().toString();
                GetServiceID(SelectedServiceType);

                if (!SelectedPriorityType.isEmpty()) {
                    GetPriorityID(SelectedPriorityType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_division_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // getSelectedItem gives the shown name. GetDivisionID swaps it for the ID and
                // starts the discipline download, and GetSelectedWorkID then reloads the natures
                // for the new division.
                SelectedDivisionID = sp_division_mcrestery.getSelectedItem().toString();
                GetDivisionID(SelectedDivisionID);
                GetSelectedWorkID(SelectedWorkType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        sp_discipline_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Shown name goes in first; GetDisciplineID replaces it with DisciplineIDPK when
                // the local table has a row for it.
                SelectedDisciplineID = sp_discipline_mcrestery.getSelectedItem().toString();
                GetDisciplineID(SelectedDisciplineID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        sp_worktype_type_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps the text to SelectedWorkID and reloads the natures, then downloads the
                // priority list, which rebinds the priority spinner and can fire its listener
                // again. Because a spinner reports its initial selection after layout, this also
                // runs once for "Service Request" without a tap.
                SelectedWorkType = sp_worktype_type_mcrestery.getSelectedItem().toString();
                GetSelectedWorkID(SelectedWorkType);

                GetPrioritydata();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_nature_of_complaintnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the pending speech result for the nature spinner before the recognizer
                // opens.
                AudioCode = "Complaints";
                promptSpeechInput();

            }
        });

        btn_description_mcrestery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pending speech result for the description field.
                AudioCode = "Description";
                promptSpeechDescription();
            }
        });

        //---------------------------------------------------Contract-------------


        sp_contract_complaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // GetContractID resolves ContractIDPK and downloads the service types for it; the
                // priority lookup then refreshes the response time for the new contract.
                SelectedContractName = sp_contract_complaint.getSelectedItem().toString();
                GetContractID(SelectedContractName);

                if (!SelectedPriorityType.isEmpty()) {
                    GetPriorityID(SelectedPriorityType);
                }

                LocationSelect = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //------------------------------only for TEXTFIELDS--------------------------------------------

        et_contract_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarts the picker chain: every location field is cleared and the lower IDs go
                // back to "0" before contracts are downloaded, so no building, floor or spot from
                // an earlier contract survives. ContractIDPK itself keeps its value until a new
                // contract is resolved.
                if (CheckInternet()) {
                    if (!SelectedPriorityType.isEmpty()) {
                        GetPriorityID(SelectedPriorityType);
                    }
                    et_contract_complaint.setText("");
                    et_location_complaint.setText("");
                    et_building_complaint.setText("");
                    et_floor_complaint.setText("");
                    et_spot_complaint.setText("");
                    LocalityIDPK = "0";
                    BuildingIDPK = "0";
                    FloorIDPK = "0";
                    SpotIDPK = "0";
                    // Download, then Incident_InsertData("1") stores the rows, then
                    // Dialog_Show("1") opens the contract picker.
                    GetContractDetails_();
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                    );

                }

            }
        });


        //--------------------------------End Text Fields---------------------------------------------


        sp_location_complaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // GetLocationID also resets the building, floor and spot IDs to "0", so those
                // levels must be chosen again after any location change.
                SelectedLocationName = sp_location_complaint.getSelectedItem().toString();
                GetLocationID(SelectedLocationName);

                if (!SelectedPriorityType.isEmpty()) {
                    GetPriorityID(SelectedPriorityType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        et_location_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    // A location list can only be fetched once a contract name is shown; the
                    // contract ID is resolved from that name in the incident tables, not taken
                    // from the contract spinner.
                    if (et_contract_complaint.getText().length() > 0) {
                        String Contractname = et_contract_complaint.getText().toString();
                        et_location_complaint.setText("");
                        et_building_complaint.setText("");
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        // If several rows match the name the last one wins; with no row
                        // ContractIDPK keeps its previous value.
                        Cursor cursor = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(Contractname);

                        if (cursor.moveToFirst()) {
                            do {
                                ContractIDPK = cursor.getString(cursor.getColumnIndex("ContractID"));
                            } while (cursor.moveToNext());
                        }

                        cursor.close();

                        // Service types are refetched for this contract together with its
                        // locations, so the service type spinner matches the picked contract.
                        GetServiceTypeDetails(ContractIDPK);
                        GetLocationDetails_(ContractIDPK);
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("Select A Contract").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                        );
                    }
                }
                else
                {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                    );
                }
            }
        });

        //-----------------------------End location-------------------------------

        sp_building_complaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedBuildingName = sp_building_complaint.getSelectedItem().toString();
                // Resolves BuildingIDPK from the spinner tables; the upload handler later
                // re-resolves it from the building field text.
                GetBuildingID(SelectedBuildingName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //-----------------------------------Building bindings------------------
        et_building_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {

                    // The building list needs a location name; the locality ID is resolved from
                    // that name before the download.
                    if (et_location_complaint.getText().length() > 0) {
                        String LocationName = et_location_complaint.getText().toString();
                        et_building_complaint.setText("");
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        Cursor cursor = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(LocationName);

                        if (cursor.moveToFirst()) {
                            do {
                                LocalityIDPK = cursor.getString(cursor.getColumnIndex("LocalityID"));
                            } while (cursor.moveToNext());
                        }

                        cursor.close();

                        // Floor and spot were reset above but BuildingIDPK was not; it is resolved
                        // again when the floor field is tapped or at upload.
                        GetBuildingDetails_(LocalityIDPK);
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("Select A Location").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                        );
                    }
                }
                else
                {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                    );
                }

            }
        });

        //-----------------------------------Floor bindings------------------
        sp_floor_complaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedFloorName = sp_floor_complaint.getSelectedItem().toString();
                // The floor lookup is scoped to the current BuildingIDPK.
                GetFloorID(SelectedFloorName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        et_floor_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {

                    // The floor list needs a building name; its ID is resolved from the incident
                    // tables first.
                    if (et_building_complaint.getText().length() > 0) {
                        String BuildingName = et_building_complaint.getText().toString();
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        Cursor cursor = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(BuildingName);

                        if (cursor.moveToFirst()) {
                            do {
                                BuildingIDPK = cursor.getString(cursor.getColumnIndex("BuildingID"));
                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                        // GetFloorDetails_ also sends LocalityIDPK, so the location must already
                        // have been resolved by an earlier step.
                        GetFloorDetails_(BuildingIDPK);
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("Select A Building").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                        );
                    }
                }
                else
                {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                    );
                }

            }
        });



        //------------------------Spot bindings-----------------------------------
        sp_spot_complaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedSpotName = sp_spot_complaint.getSelectedItem().toString();
                // Resolves SpotIDPK from the spinner tables; GetImageDetail re-resolves it from
                // the spot field text before upload.
                GetSpotID(SelectedSpotName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        et_spot_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {

                    // The spot list needs a floor name; FloorIDPK is resolved from it before the
                    // download.
                    if (et_floor_complaint.getText().length() > 0) {
                        String FloorName = et_floor_complaint.getText().toString();

                        et_spot_complaint.setText("");
                        SpotIDPK = "0";

                        Cursor cursor = myDbHelper.getFloorID_from_FloorName_for_SpotDownload_incident_entry(FloorName);

                        if (cursor.moveToFirst()) {
                            do {
                                FloorIDPK = cursor.getString(cursor.getColumnIndex("FloorID"));
                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                        // Sends LocalityIDPK and BuildingIDPK from the earlier steps together with
                        // this floor ID.
                        GetSpotDetails_(FloorIDPK);
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("Select A Floor").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                        );
                    }
                }
                else
                {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                    );
                }
            }
        });

        ///------------------------------------------Complaint Nature bindings------------
        sp_nature_of_complaint_newsubmit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SelectedComplaintNature = sp_nature_of_complaint_newsubmit.getSelectedItem().toString();
                // With no matching row ComplaintNatureID keeps its previous value, "0" at first,
                // which blocks upload.
                GetComplaintNatureID(SelectedComplaintNature);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //-----------------------Asset Information---------------------------

        tv_asset_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asset information needs contract, location and building IDs other than "0" and a
                // division; the checks run top-down and the first missing level shows its own
                // message.
                if(!ContractIDPK.equals("0"))
                {
                    if(!LocalityIDPK.equals("0"))
                    {
                        if(!BuildingIDPK.equals("0"))
                        {
                            if(!SelectedDivisionID.equals("0"))
                            {
                                GetAssetInformation();

                            }
                            else
                            {
                                SnackbarManager.show(
                                        Snackbar.with(context) // context
                                                .text("Please select Division...") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0"))

                                );
                            }

                        }
                        else
                        {
                            SnackbarManager.show(
                                    Snackbar.with(context) // context
                                            .text("Please select Building...") // text to display
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0"))

                            );
                        }

                    }
                    else
                    {
                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("Please select Location...") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))

                        );
                    }
                }
                else
                {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("Please select Contract...") // text to display
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0"))

                    );
                }
            }
        });


        bt_upload_mcrestery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Building and location IDs are re-resolved from the field text just before
                    // validation, so the names shown in the fields win over whatever a spinner
                    // last set; with no matching row the earlier value stays. Failures are only
                    // logged.
                    String BuildingName = et_building_complaint.getText().toString();

                    Cursor cursor = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(BuildingName);

                    if (cursor.moveToFirst()) {
                        do {
                            BuildingIDPK = cursor.getString(cursor.getColumnIndex("BuildingID"));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }
                catch (Exception e){
                    e.printStackTrace();
                }


                try {
                    String LocalityName = et_location_complaint.getText().toString();

                    Cursor cursor = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(LocalityName);

                    if (cursor.moveToFirst()) {
                        do {
                            LocalityIDPK = cursor.getString(cursor.getColumnIndex("LocalityID"));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Checks run top-down: contract, location, building, division, discipline, nature,
                // response-time text, network. The first failure shows its message and nothing is
                // sent.
                if (!ContractIDPK.trim().equals("0")) {
                    if (!LocalityIDPK.trim().equals("0")) {
                        if (!BuildingIDPK.trim().equals("0")) {
                            if (!SelectedDivisionID.trim().equals("0")) {
                                if (!SelectedDisciplineID.trim().equals("0")) {
                                    if (!ComplaintNatureID.equals("0")) {
                                        Log.i("Response_time", ResponseTime);
                                        // This is the shown text length. GetPriorityID clears the
                                        // label before every fetch, so a pending or empty
                                        // response-time result blocks upload.
                                        if (tv_responcetime_mcrestery.length() > 0) {
                                            if (CheckInternet()) {
                                                // Disabled and hidden so a second tap cannot submit
                                                // twice; UploadComplaintDetails re-enables it when
                                                // the request completes.
                                                bt_upload_mcrestery.setEnabled(false);
                                                bt_upload_mcrestery.setVisibility(View.INVISIBLE);
                                                GetImageDetail();
                                            } else {
                                                SnackbarManager.show(
                                                        Snackbar.with(context) // context
                                                                .text("No Internet Connection ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                                                );

                                            }
                                        } else {
                                            SnackbarManager.show(
                                                    Snackbar.with(context) // context
                                                            .text("No response time found,please try again.").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                                            );
                                        }

                                    } else {
                                        SnackbarManager.show(
                                                Snackbar.with(context) // context
                                                        .text("Please enter your complaint and try again... ").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0"))// text to display
                                        );
                                    }

                                } else {
                                    SnackbarManager.show(
                                            Snackbar.with(context) // context
                                                    .text("Please select Discipline...") // text to display
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#194BA0"))

                                    );
                                }
                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context) // context
                                                .text("Please select Division...") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0"))

                                );
                            }

                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(context) // context
                                            .text("Please select Building...") // text to display
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0"))

                            );
                        }

                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context) // context
                                        .text("Please select Location...") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))

                        );
                    }
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context) // context
                                    .text("Please select Contract...") // text to display
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0"))

                    );
                }

            }
        });



        //Camera
        tv_manual_reg_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks camera permission and the one-picture limit before offering capture or
                // gallery.
                CommonCaptureImage_ComplaintPicture();
            }
        });


    }


/**
 * Fills the work type spinner with three fixed entries. GetSelectedWorkID maps them, in this
 * order, to "2", "1" and "3", and the first entry is selected initially.
 */
private void SetWorkType()
{
	try {
		
		String[] worktype=new String[]{"Service Request","Complaint","Incident"};

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, worktype);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		sp_worktype_type_mcrestery.setAdapter(dataAdapter);
		
		
		}catch(Exception ee)
		{
			Log.i("Error",ee.toString());
		}
}
/**
 * Downloads natures of complaint for the two values passed (the only caller passes the division ID
 * and the work type ID), stores them in NatureOfComplaint and rebinds the nature spinner through
 * AddNatureComplaints. The table is emptied before parsing, so a malformed or empty response
 * rebinds the spinner from an emptied table and resets the selection fields.
 */
private void GetNatureComplaints(String AssetName,String ContractIDPK)
     {
            String serviceURL=new ServiceURL(context).Complaint_NatureDetails(AssetName,ContractIDPK);
			StringRequest stringrequest=new StringRequest(serviceURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A failed delete is ignored so parsing still runs.
						try {myDbHelper.commondelete("Delete from NatureOfComplaint");}catch(Exception nn1){}
						try {
							JSONObject jsonobj=new JSONObject(String.valueOf(response));
							JSONArray NatureOfComplaint_ = jsonobj.getJSONArray("NatureOfComplaint");
							int cnt = NatureOfComplaint_.length();
							// With no rows the field ComplaintNatureID goes back to "0", which
							// blocks upload until a nature is found for another division or work
							// type.
							if(cnt>0)
							{
								for(int p=0;p<cnt;p++)
								{
									JSONObject NatureOfComplaint = NatureOfComplaint_.getJSONObject(p);
									// This local shadows the field of the same name. The field
									// changes only in the empty branch and the catch below.
									String ComplaintNatureID=NatureOfComplaint.getString("ComplaintNatureID");
									String ComplaintNatureName=NatureOfComplaint.getString("ComplaintNatureName");
									myDbHelper.InsertIntoSpinerComplaintNature(ComplaintNatureID,ComplaintNatureName);
								}
                                AddNatureComplaints();
							}
							else
							{
                                AddNatureComplaints();
								SelectedComplaintNature="";
								ComplaintNatureID="0";
								Snackbar snakbar = Snackbar.with(context)
										.text("No complaint nature found...")
										.textColor(Color.parseColor("#ffffff"))
										.color(Color.parseColor("#194BA0"));
								SnackbarManager.show(snakbar);

							}



						} catch (Exception ee) {
							// A parse failure rebinds the spinner from the already emptied table,
							// resets the nature selection and shows the shared JSON error
							// snackbar.
							AddNatureComplaints();
							SelectedComplaintNature="";
							ComplaintNatureID="0";
							Dialog_Show("Error");
						}
					}

				}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network errors only show a toast; the delete above never ran, so the nature
					// table and spinner keep their rows.
					displayMsg(error.getMessage());
				}
			}
			) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<>();
					headers.put("Accept", "application/json");
					return headers;
				}
			};
			MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}

private void GetAssetDetails()
     {
		showDlg("Downloading all details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetContractName_ComplaintNature(userid);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
			    
				try {
					dismissDialog();
                    new InsertAllDetails().execute(response);

				} catch (Exception e)
				{
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
		
	}

/**
 * Downloads the user's contracts; Incident_InsertData("1") stores them in the incident contract
 * table and opens the contract picker. The progress dialog is dismissed before parsing, so the
 * picker does not open beneath it.
 */
private void GetContractDetails_()
     {
		showDlg("Downloading Contract details....");
		ServiceURL su=new ServiceURL(context);
		String serviceURL_CA=su.GetContractDetails(userid);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
					Incident_InsertData("1",response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
		
	}
	/**
	 * Downloads the localities of the given contract; Incident_InsertData("2") stores them and
	 * opens the location picker.
	 */
	private void GetLocationDetails_(String ContractID)
   {
		showDlg("Downloading Location details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetLocationDetails(userid,ContractID);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("2", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}
	/**
	 * Downloads the buildings of the given locality with "0" as the second argument;
	 * Incident_InsertData("3") stores them and opens the building picker.
	 */
	private void GetBuildingDetails_(String LocalityID)
   {
		showDlg("Downloading Building details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetBuildingDetails(LocalityID, "0");
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("3", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}
/**
 * Downloads the floors of the given building. LocalityIDPK comes from the field, not a parameter,
 * so it must have been resolved before this request is built.
 */
private void GetFloorDetails_(String BuildingID)
   {
		showDlg("Downloading Floor details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetFloorDetails(LocalityIDPK, BuildingID, "0");
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("4", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}
/**
 * Downloads the spots of the given floor, using LocalityIDPK and BuildingIDPK from the fields;
 * Incident_InsertData("5") stores them and opens the spot picker.
 */
private void GetSpotDetails_(String Floor)
   {
		showDlg("Downloading Spot details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetSpotDetails(LocalityIDPK, BuildingIDPK, Floor);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("5", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}

/**
 * Collects the last pieces needed for upload, namely the stored picture, its file name and the
 * spot ID resolved from the spot field text, then calls UploadComplaints. It runs only after the
 * upload handler's checks, because UploadComplaints reads the ID fields as they stand. If a
 * SQLException escapes, nothing is sent and the upload button stays disabled and hidden, since
 * only the request callbacks restore it.
 */
private void GetImageDetail()
{
	 bt_upload_mcrestery.setEnabled(false);
 	 try
 	 {
 		
			 myDbHelper.open();
			 Cursor cur = myDbHelper.getComplaintPicture(WOID,Pic_Type);
	     	 // Only the first matching picture row is used. With no row, no picture data is sent
	     	 // and the file name keeps its previous value.
	     	 Contain_image_base64 = "";
	     	 if(cur.moveToFirst())
	     	 {
	     		 Contain_image_base64=cur.getString(cur.getColumnIndex("Imagebasesixtyfour"));
	     		 ImageFileName=cur.getString(cur.getColumnIndex("Filename"));
	     	 }
	     	 cur.close();
	     	 try
	 	 	 {
	 		 	 ImageFileName.split(".");
		    	   
				   // Keeps the part of the name before the first dot, so "img.jpg" gives "img". A
				   // name without a dot makes indexOf return -1 and substring throw; that is
				   // logged and the previous value kept. UploadComplaints overwrites both name
				   // fields in any case.
				   String tmp1= ImageFileName.substring(0,ImageFileName.indexOf("."));
				   ImageFileName.substring(ImageFileName.indexOf(".")+1,ImageFileName.length());
				   ImageFileNameExtension=tmp1;
	 	 	 }
		     catch(Exception e)
		     {
		    	 Log.i("Error",e.toString());
		     }
	    
				 // The spot is resolved from its name here rather than when a spot is picked; with
				 // no match SpotIDPK keeps its earlier value, "0" if no spot was ever resolved.
				 String Complaint_SpotCodeID=et_spot_complaint.getText().toString();
				 Cursor spotCursor = myDbHelper.getSpotID_from_SpotName_for_upload_incident_entry(Complaint_SpotCodeID);
					if (spotCursor.moveToFirst()) {
						do {
							SpotIDPK = spotCursor.getString(spotCursor.getColumnIndex("SpotID"));
						} while (spotCursor.moveToNext());
					}
					spotCursor.close();
				 UploadComplaints();
 	 }
 	 catch(SQLException e)
 	 {
 		 
 	 }
}
	 
 	/**
 	 * Removes every PictureCount row of type Pic_Type, whatever its Ids value; failures are
 	 * swallowed so callers can continue.
 	 */
 	private void DeleteImageExsisting()
 	{
 		try
 		{
 			String exsitingentris = "delete from PictureCount where Type='"+Pic_Type+"'";
 			myDbHelper.commondelete(exsitingentris);
 		}
 		catch(Exception r)
 		{
 		   
 		}
 	}

 
 
	/**
	 * Stores the downloads behind the picker chain. mid selects the level ("1" contract to "5"
	 * spot, plus "6" wing and "7" division), the matching JSON array is copied into its incident
	 * table, and Dialog_Show(mid) then opens the picker. For levels 1 to 3 the ID field for that
	 * level is also re-resolved from the field's current text.
	 */
	public void Incident_InsertData(String mid,String response)
	   {
			try
			{

					// Rows are written through this separate adapter, while the ID lookups below
					// go through myDbHelper.
					DBAdapter myDbHelper1 = new DBAdapter(ManualComplaintRegister.this);
					
					if(mid.equalsIgnoreCase("1"))
					{
						JSONObject jsonobj = new JSONObject(response);
					    JSONArray jsonArray = jsonobj.getJSONArray("ConContractRegistry");
						
						RM_supplementary_cost suplimentry = null;
						// Levels 1 to 5 empty their table before inserting, so an empty array
						// leaves the picker with no rows. Levels 6 and 7 only delete when rows
						// arrived, keeping the old rows otherwise.
						myDbHelper1.commondelete("delete from incidentContract");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							suplimentry = new RM_supplementary_cost();
							suplimentry.CCMSupID=jsonObject1.getString("ContractIDPK");
							suplimentry.SupplimentryCode =jsonObject1.getString("ContractCode");
							suplimentry.SupplimentryName=jsonObject1.getString("ContractName");
							myDbHelper1.insert_incidententry_input_contractMaster_insertion(suplimentry);
						}

						try {
						    // The contract click handler cleared this field before the download,
						    // so ContractIDPK changes here only when the lookup returns a row for
						    // the current text.
						    String Complaint_ContractCodeID=et_contract_complaint.getText().toString();
							Cursor cur1 = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(Complaint_ContractCodeID);
							if (cur1.moveToFirst()) {
								do {
									ContractIDPK = cur1.getString(cur1.getColumnIndex("ContractID"));
								} while (cur1.moveToNext());
							}

							cur1.close();
						}
						catch(Exception re)
						{
                            re.printStackTrace();
                        }

					}
					else if(mid.equalsIgnoreCase("2"))
					{
						JSONObject jsonobj = new JSONObject(response);		    
					    JSONArray jsonArray = jsonobj.getJSONArray("GetLocalityDetails");
						
						Incident_input_master incidentmaster = null;
						myDbHelper1.commondelete("delete from incidentLocality");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							// Every location-level row is stored with an empty Mid.
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("LocalityIDPK");
							incidentmaster.Code =jsonObject1.getString("LocalityCode");
							incidentmaster.Name=jsonObject1.getString("LocalityName");
							myDbHelper1.insert_incidententry_input_locality_Master_insertion(incidentmaster);
						}

						try {
							// Same pattern as the contract level: LocalityIDPK changes only when a
							// row matches the current field text.
							String Complaint_LocalityCodeID=et_location_complaint.getText().toString();
							Cursor cur1 = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(Complaint_LocalityCodeID);
							if (cur1.moveToFirst()) {
								do {
									LocalityIDPK = cur1.getString(cur1.getColumnIndex("LocalityID"));
								} while (cur1.moveToNext());
							}
							cur1.close();
						}
						catch(Exception re)
						{
							re.printStackTrace();
						}

					}
					else if(mid.equalsIgnoreCase("3"))
					{
						JSONObject jsonobj = new JSONObject(response);
						
					    JSONArray jsonArray = jsonobj.getJSONArray("GetBuildingDetails");
						
						Incident_input_master incidentmaster = null;
						myDbHelper1.commondelete("delete from incidentBuilding");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("BuildingIDPK");
							incidentmaster.Code =jsonObject1.getString("BuildingCode");
							incidentmaster.Name=jsonObject1.getString("BuildingName");
							myDbHelper1.insert_incidententry_input_building_Master_insertion(incidentmaster);
						}
						try {
							// BuildingIDPK is re-resolved from the current building text; floor
							// and spot levels skip this step.
							String Complaint_BuildingCodeID=et_building_complaint.getText().toString();
							Cursor cur1 = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(Complaint_BuildingCodeID);
							if (cur1.moveToFirst()) {
								do {
									BuildingIDPK = cur1.getString(cur1.getColumnIndex("BuildingID"));
								} while (cur1.moveToNext());
							}
							cur1.close();
						}
						catch(Exception re)
						{
							re.printStackTrace();
						}

					}
					else if(mid.equalsIgnoreCase("4"))
					{
						JSONObject jsonobj = new JSONObject(response);
						
					    JSONArray jsonArray = jsonobj.getJSONArray("GetFloorDetails");
						
						Incident_input_master incidentmaster = null;
						
						
						myDbHelper1.commondelete("delete from incidentFloor");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("FloorIDPK");
							incidentmaster.Code =jsonObject1.getString("FloorCode");
							incidentmaster.Name=jsonObject1.getString("FloorName");
							myDbHelper1.insert_incidententry_input_floor_Master_insertion(incidentmaster);
						}
                    }
					else if(mid.equalsIgnoreCase("5"))
					{
						JSONObject jsonobj = new JSONObject(response);
						
					    JSONArray jsonArray = jsonobj.getJSONArray("GetSpotDetails");
						
						Incident_input_master incidentmaster = null;
						
						
						myDbHelper1.commondelete("delete from incidentSpot");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("SpotIDPK");
							incidentmaster.Code =jsonObject1.getString("SpotCode");
							incidentmaster.Name=jsonObject1.getString("SpotName");
							myDbHelper1.insert_incidententry_input_spot_Master_insertion(incidentmaster);
						}
                    }
					else if(mid.equalsIgnoreCase("6"))
					{
						JSONObject jsonobj = new JSONObject(response);		    
					    // Wing rows arrive in a "ContractLocation" array with AssWing* keys.
					    JSONArray jsonArray = jsonobj.getJSONArray("ContractLocation");
					    if(jsonArray.length()>0)
						{
							myDbHelper1.commondelete("delete from incidentWing");
						}

						Incident_input_master incidentmaster = null;
						
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("AssWingIDPK");
							incidentmaster.Code =jsonObject1.getString("AssWingCode");
							incidentmaster.Name=jsonObject1.getString("AssWingName");
							myDbHelper1.insert_incidententry_input_wing_Master_insertion(incidentmaster);
						}
                    }
					else if(mid.equalsIgnoreCase("7"))
					{
						JSONObject jsonobj = new JSONObject(response);		    
					    // Divisions also arrive under "ContractLocation", with Division* keys.
					    JSONArray jsonArray = jsonobj.getJSONArray("ContractLocation");
						if(jsonArray.length()>0)
						{
							myDbHelper1.commondelete("delete from incidentDivision");
						}

						RM_supplementary_cost suplimentry = null;


						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							suplimentry = new RM_supplementary_cost();
							suplimentry.CCMSupID=jsonObject1.getString("DivisionID");
							suplimentry.SupplimentryCode =jsonObject1.getString("DivisionCode");
							suplimentry.SupplimentryName=jsonObject1.getString("DivisionName");
							myDbHelper1.insert_incidententry_input_divisionMaster_insertion(suplimentry);
						}
                    }
					

				// The next dialog opens only if parsing and inserting succeeded. Any exception
				// above skips it and shows an error message instead.
				Dialog_Show(mid);
				
			}
			catch(Exception e)
			{
				Dialog_Show("Error");
			}
			
		}


    /**
     * Opens the searchable picker for a level after Incident_InsertData stored its rows. "1" to
     * "5" build the same non-cancelable dialog from activity_incidentbuilding, list the level's
     * rows through a SimpleCursorAdapter and write the tapped name into the matching field;
     * "Error" shows the parse-error snackbar; any other value shows nothing. The checks are
     * separate ifs on distinct values, so at most one branch runs.
     */
    public void Dialog_Show(String checkInsert_dt) {
        try {
            Log.i("serviceURL_CA", "Insert data result" + checkInsert_dt);
            if (checkInsert_dt.equalsIgnoreCase("1")) {
                Log.i("serviceURL_CA", "Insert datacame" + checkInsert_dt);
                // Not cancelable, so only the cancel image or a row tap closes the picker.
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Contract");
                txtsearch.setHint("Enter Contract Name");
                // Replaces the shared myDbHelper with a newly opened adapter; every later lookup
                // in the activity goes through this instance.
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for contract search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        // Each text change runs a fresh search query and swaps in a new adapter;
                        // changeCursor(null) closes the previous cursor first. Errors are
                        // swallowed and the old list stays.
                        try {
                            Cursor incidentbuildingCursor = myDbHelper.get_contract_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, contract_columns,
                                    contract_to);
                            ((SimpleCursorAdapter) incidentbuildinglist.getAdapter()).changeCursor(null);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_contract_for_incident_entry();
                // The initial list shows every stored contract row before any search text is
                // typed.
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, contract_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for contract
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        // The name is read from the row's view, not the cursor. Its ID is resolved
                        // later from this text, when the location field is tapped or at upload.
                        TextView b = (TextView) arg1.findViewById(R.id.incidentcustombuilding);
                        inccontract = b.getText().toString();
                        et_contract_complaint.setText(inccontract);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("2")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Location");
                txtsearch.setHint("Enter Location Name");
                // Replaces the shared DB handle for all later lookups, as in the contract branch.
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for location search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            // Location search works like the contract search: new query, old
                            // cursor closed, adapter replaced.
                            Cursor incidentbuildingCursor = myDbHelper.get_location_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, location_columns,
                                    contract_to);
                            ((SimpleCursorAdapter) incidentbuildinglist.getAdapter()).changeCursor(null);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_locality_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, location_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for location
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        // Only the location name is written here; LocalityIDPK is resolved when
                        // the building field is tapped and again at upload.
                        TextView b = (TextView) arg1.findViewById(R.id.incidentcustombuilding);
                        inlocality = b.getText().toString();
                        et_location_complaint.setText(inlocality);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("3")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Building");
                txtsearch.setHint("Enter Building Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for building search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            // Building search: new query for the typed text, old cursor closed,
                            // adapter replaced.
                            Cursor incidentbuildingCursor = myDbHelper.get_building_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, building_columns,
                                    contract_to);
                            ((SimpleCursorAdapter) incidentbuildinglist.getAdapter()).changeCursor(null);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_building_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, building_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for building
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        // Only the name is written; BuildingIDPK is resolved when the floor field
                        // is tapped and again at upload.
                        TextView b = (TextView) arg1.findViewById(R.id.incidentcustombuilding);
                        inbuilding = b.getText().toString();
                        et_building_complaint.setText(inbuilding);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("4")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Floor");
                txtsearch.setHint("Enter Floor Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for floor search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            // Floor search: new query for the typed text, old cursor closed,
                            // adapter replaced.
                            Cursor incidentbuildingCursor = myDbHelper.get_floor_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, floor_columns,
                                    contract_to);
                            ((SimpleCursorAdapter) incidentbuildinglist.getAdapter()).changeCursor(null);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_floor_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, floor_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for floor
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        // Only the name is written; FloorIDPK is resolved when the spot field is
                        // tapped.
                        TextView b = (TextView) arg1.findViewById(R.id.incidentcustombuilding);
                        infloor = b.getText().toString();
                        et_floor_complaint.setText(infloor);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("5")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Spot");
                txtsearch.setHint("Enter Spot Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for spot search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            // Spot search: new query for the typed text, old cursor closed,
                            // adapter replaced.
                            Cursor incidentbuildingCursor = myDbHelper.get_spot_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, spot_columns,
                                    contract_to);
                            ((SimpleCursorAdapter) incidentbuildinglist.getAdapter()).changeCursor(null);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_spot_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, spot_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for spot
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        // Only the name is written; SpotIDPK is resolved from it in GetImageDetail
                        // at upload.
                        TextView b = (TextView) arg1.findViewById(R.id.incidentcustombuilding);
                        inspot = b.getText().toString();
                        et_spot_complaint.setText(inspot);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }


            // Shared by Incident_InsertData, GetNatureComplaints and GetServiceTypeDetails to
            // report a response that could not be parsed or stored.
            if (checkInsert_dt.equalsIgnoreCase("Error")) {
                SnackbarManager.show(Snackbar.with(context)
                        .text("Contact Admin!! JSON Parsing Error")
                        .textColor(Color.parseColor("#ffffff"))
                        .color(Color.parseColor("#194BA0")));
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }

    }

    /**
     * Fills the contract spinner at start-up. It empties spinner_contract and, through
     * DeleteContractDetails, the location to spot spinner tables, stores each row of
     * ConContractRegistry and rebinds the spinner through GetContractName. The deletes run before
     * parsing, so a malformed response leaves those tables empty.
     */
    private void GetContractDetails()
    {
        showDlg("Downloading Contract details....");
        String GetContract_All_Details = new ServiceURL(context).GetContractDetails(userid);
        Log.i("serviceURL_CA", GetContract_All_Details);

        StringRequest stringRequest = new StringRequest(GetContract_All_Details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    Log.i("serviceURL_CA", response);
                    dismissDialog();

                    // Cleared before parsing so the spinner never mixes rows from two downloads.
                    myDbHelper.commondelete("delete from spinner_contract");

                    DeleteContractDetails();

                    JSONObject jsonobject = new JSONObject(String.valueOf(response));
                    JSONArray jsonarray = jsonobject.getJSONArray("ConContractRegistry");

                    int arrLength = jsonarray.length();
                    if(arrLength>0)
                    {
                        for (int i = 0; i < arrLength; i++)
                        {
                            JSONObject c = jsonarray.getJSONObject(i);
                            // UserID, ContractCode and ContractName end up holding the last row's
                            // values after the loop.
                            UserID = c.getString("UserID");
                            ContractCode = c.getString("ContractCode");
                            ContractName = c.getString("ContractName");
                            String ContractIDPK = c.getString("ContractIDPK");

                            myDbHelper.InsertIntoSpinerContractDetail(UserID, ContractCode, ContractName, ContractIDPK);
                        }
                        // Rebinding the spinner makes it report a selection, which resolves
                        // ContractIDPK and downloads service types through GetContractID.
                        GetContractName();
                    }
                    else
                    {
                        Toast.makeText(context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    dismissDialog();
                    Log.i("Error", e.toString());   } }} , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }}){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;    }};

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    /**
     * Empties the lower spinner tables so no location, building, floor or spot from an earlier
     * contract list remains.
     */
    private void DeleteContractDetails(){
        myDbHelper.commondelete("delete from spinner_location");
        myDbHelper.commondelete("delete from spinner_building");
        myDbHelper.commondelete("delete from spinner_floor");
        myDbHelper.commondelete("delete from spinner_spot");
    }


    //Get Locality / Location Details
    private void GetLocationDetails(String ContractCodeUpdated)
    {
        // Downloads the localities of a contract into spinner_location and rebinds the location
        // spinner through GetLocationName. The error listener is empty, so a failed request leaves
        // the spinner as it was.
        String GetContract_All_Details = new ServiceURL(context).GetLocationDetails(userid,ContractCodeUpdated);
        Log.i("serviceURL_LO", GetContract_All_Details);

        StringRequest stringRequest = new StringRequest(GetContract_All_Details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA", response);

                    myDbHelper.commondelete("delete from spinner_location");

                    JSONObject jsonobject = new JSONObject(String.valueOf(response));
                    JSONArray jsonarray = jsonobject.getJSONArray("GetLocalityDetails");

                    int arrLength = jsonarray.length();
                    if(arrLength>0)
                    {
                        for (int i = 0; i < arrLength; i++)
                        {
                            JSONObject c = jsonarray.getJSONObject(i);
                            UserID = c.getString("UserID");
                            LocalityCode = c.getString("LocalityCode");
                            LocalityName = c.getString("LocalityName");
                            String LocalityIDPK = c.getString("LocalityIDPK");

                            myDbHelper.InsertIntoSpinerLocationDetail(UserID, LocalityCode, LocalityName, LocalityIDPK);
                        }
                        myDbHelper.InsertIntoSpinerContractDetail(UserID, "0", "Select Location", "0");

                        GetLocationName();
                    }
                    else
                    {
                        Toast.makeText(context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    Log.i("Error", e.toString());   } }} , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }}){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;    }};

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Downloads buildings for a locality into spinner_building, each row also carrying its
     * location code, name and ID, then rebinds the building spinner through GetBuildingName.
     */
    private void GetBuildingDetails(String LID) {
        String serviceURL = new ServiceURL(context).GetBuildingDetails(LID, "0");
        Log.i("serviceURL_BL", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("serviceURL_BL", response);
                    myDbHelper.commondelete("delete from spinner_building");
                    JSONObject jsonObject_building = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray_building = jsonObject_building.getJSONArray("GetBuildingDetails");
                    int cnt = jsonArray_building.length();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            JSONObject object = jsonArray_building.getJSONObject(i);

                            String BCode = object.getString("BuildingCode");
                            BuildingName = object.getString("BuildingName");
                            String BId = object.getString("BuildingIDPK");
                            LocalityCode = object.getString("LocationCode");
                            LocalityName = object.getString("LocationName");
                            String  LocalityID = object.getString("LocalityID");

                            myDbHelper.InsertIntoSpinerBuildingDetail(BCode,BuildingName,BId,LocalityCode,LocalityName,LocalityID);
                        }
                        GetBuildingName();
                    } else {
                        Toast.makeText(ManualComplaintRegister.this.context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    /**
     * Downloads floors for a locality and building into spinner_floor, each row carrying its
     * building and location, then rebinds the floor spinner.
     */
    private void GetFloorDetails(String LID,String BID) {
        String serviceURL = new ServiceURL(context).GetFloorDetails(LID, BID,"0");
        Log.i("serviceURL_Fa", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("serviceURL_Fa", response);
                    myDbHelper.commondelete("delete from spinner_floor");
                    JSONObject jsonObject_floor = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray_floor = jsonObject_floor.getJSONArray("GetFloorDetails");
                    int cnt = jsonArray_floor.length();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            JSONObject object = jsonArray_floor.getJSONObject(i);

                            String FCode = object.getString("FloorCode");
                            FloorName = object.getString("FloorName");
                            String FId = object.getString("FloorIDPK");
                            String BCode = object.getString("BuildingCode");
                            BuildingName = object.getString("BuildingName");
                            String BId = object.getString("BuildingIDPK");
                            LocalityCode = object.getString("LocationCode");
                            LocalityName = object.getString("LocationName");
                            String LocalityID = object.getString("LocalityIDPK");

                            myDbHelper.InsertIntoSpinerFloorDetail(FCode,FloorName,FId,BCode,BuildingName,BId,LocalityCode,LocalityName,LocalityID);
                        }
                        GetFloorName();
                    } else {
                        Toast.makeText(ManualComplaintRegister.this.context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Downloads spots for a floor, building and locality into spinner_spot, each row carrying its
     * whole location path, then rebinds the spot spinner.
     */
    private void GetSpotDetails(String FID,String BID,String LID) {
        String serviceURL = new ServiceURL(context).GetSpotDetails(FID, BID,LID);
        Log.i("serviceURL_Sp", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("serviceURL_Sp", response);
                    myDbHelper.commondelete("delete from spinner_spot");
                    JSONObject jsonObject_spot = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray_spot = jsonObject_spot.getJSONArray("GetSpotDetails");
                    int cnt = jsonArray_spot.length();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            JSONObject object = jsonArray_spot.getJSONObject(i);

                            String SCode = object.getString("SpotCode");
                            SpotName = object.getString("SpotName");
                            String SId = object.getString("SpotIDPK");
                            String FCode = object.getString("FloorCode");
                            FloorName = object.getString("FloorName");
                            String FId = object.getString("FloorIDPK");
                            String BCode = object.getString("BuildingCode");
                            BuildingName = object.getString("BuildingName");
                            String BId = object.getString("BuildingIDPK");
                            LocalityCode = object.getString("LocationCode");
                            LocalityName = object.getString("LocationName");
                            String LocalityID = object.getString("LocalityID");

                            myDbHelper.InsertIntoSpinerSpotDetail(SCode,SpotName,SId,FCode,FloorName,FId,BCode,BuildingName,BId,LocalityCode,LocalityName,LocalityID);
                        }
                        GetSpotName();
                    } else {
                        Toast.makeText(ManualComplaintRegister.this.context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Lists spot names for the current FloorIDPK, BuildingIDPK and LocalityIDPK in the spot
     * spinner.
     */
    private void GetSpotName() {
        try {
            myDbHelper.open();
            Log.i("SpotID","selected"+ setFloorIDPK);
            Log.i("SpotID","selectedlist"+ setFloorIDPK+"-"+BuildingIDPK+"-"+LocalityIDPK);
            String[] SpotName = myDbHelper.getSpinnerSpotNameDetail(FloorIDPK,BuildingIDPK,LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpotName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_spot_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void Clear_GetSpotName() {

        try {
            myDbHelper.open();

            Cursor cursor1 = myDbHelper.getSpinnerFloorID(SelectedFloorName,BuildingIDPK);
            Log.i("SpotID","selected"+ SelectedFloorName);
            if (cursor1.moveToFirst()) {
                setFloorIDPK = cursor1.getString(cursor1.getColumnIndex("FloorID"));
            }
            myDbHelper.open();
            Log.i("SpotID","selected"+ setFloorIDPK);
            String[] SpotName = myDbHelper.getSpinnerSpotName_(setFloorIDPK,BuildingIDPK,LocalityIDPK);

            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpotName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_spot_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * With no matching row SpotIDPK keeps its previous value.
     */
    private void GetSpotID(String sp) {
        try {
            myDbHelper.open();

            Cursor cursor1 = myDbHelper.getSpinnerSpotIDDetail(sp);
            if (cursor1.moveToFirst()) {
                SpotIDPK = cursor1.getString(cursor1.getColumnIndex("SpotIDPK"));
            }
            cursor1.close();
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK+":"+FloorIDPK+":"+SpotIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * Lists floor names for the current BuildingIDPK and LocalityIDPK in the floor spinner.
     */
    private void GetFloorName() {
        try {
            myDbHelper.open();
            String[] FloorName = myDbHelper.getSpinnerFloorNameDetail(BuildingIDPK,LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FloorName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_floor_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void Clear_GetFloorName() {
        try {
            myDbHelper.open();
            String[] FloorName = myDbHelper.getSpinnerFloorName_(BuildingIDPK,LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FloorName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_floor_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Lists building names for the current LocalityIDPK in the building spinner.
     */
    private void GetBuildingName() {
        Log.i("serviceURL_BL",LocalityIDPK);
        try {
            myDbHelper.open();
            String[] BldName = myDbHelper.getSpinnerBuildingNameDetail(LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BldName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_building_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Looks the floor up by name within the current BuildingIDPK; with no row FloorIDPK keeps its
     * previous value.
     */
    private void GetFloorID(String Fl_ID) {
        try {
            myDbHelper.open();

            Cursor cursor1 = myDbHelper.getSpinnerFloorIDDetail(Fl_ID,BuildingIDPK);
            if (cursor1.moveToFirst()) {
                String FloorID = cursor1.getString(cursor1.getColumnIndex("FloorIDPK"));
                FloorIDPK = cursor1.getString(cursor1.getColumnIndex("FloorIDPK"));
                Log.i("serviceURL_Floor", FloorID);
            }
            cursor1.close();
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK+":"+FloorIDPK);
        } catch (SQLException ignored) {

        }
    }

    private void Clear_GetBuildingName() {
        try {
            myDbHelper.open();
            String[] BldName = myDbHelper.getSpinnerBuildingName_("0");
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BldName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_building_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * With no matching row BuildingIDPK keeps its previous value.
     */
    private void GetBuildingID(String Bld_ID) {
        try {
            myDbHelper.open();

            Cursor cursor1 = myDbHelper.getSpinnerBuildingIDDetail(Bld_ID);
            if (cursor1.moveToFirst()) {
                BuildingIDPK = cursor1.getString(cursor1.getColumnIndex("BuildingIDPK"));
            }
            cursor1.close();
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * Lists location names stored for userid in the location spinner.
     */
    private void GetLocationName() {
        try {
            myDbHelper.open();

            String[] LocName = myDbHelper.getSpinnerLocationNameDetail(userid);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void Clear_GetLocationName() {
        try {
            myDbHelper.open();

            String[] LocName = myDbHelper.getSpinnerLocationName_("0");
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void GetLocationID(String LN) {
        try {
            myDbHelper.open();
            Cursor cursor1 = myDbHelper.getSpinnerLocationIDPK(LN);
            if (cursor1.moveToFirst()) {
                LocalityIDPK = cursor1.getString(cursor1.getColumnIndex("LocalityIDPK"));
            }
            cursor1.close();
            // The lower levels are reset after every location selection, even when the lookup
            // found no row.
            BuildingIDPK = "0";
            FloorIDPK = "0";
            SpotIDPK = "0";
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * Lists contract names stored for userid in the contract spinner; setting the adapter leads to
     * a selection callback for the first entry.
     */
    private void GetContractName() {
        try {
            myDbHelper.open();

            String[] ConName = myDbHelper.getSpinnerContractNameDetail(userid);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ConName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_contract_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }



    private void ShowContractAlert(ArrayList<ComplaintRegisterlist> complaintRegisterlist) {


        try{
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_alertcomplaint);

            TextView title = (TextView) dialog.findViewById(R.id.tv_confirmation);
            title.setTextColor(getResources().getColor(R.color.white));
            title.setText(" Safety Instructions ");
            dialog.show();
            dialog.setCancelable(false);

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rc_safetylist);
            ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel_dialog);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            if( complaintRegisterlist.size() > 0 ) {

                complaintRegisterAdapter = new ComplaintRegisterAdapter(getApplicationContext(),complaintRegisterlist,this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(complaintRegisterAdapter);
            }else {
                Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
            }



        }catch (Resources.NotFoundException x){
x.printStackTrace();
        }


    }

    /**
     * Sets ContractIDPK from the spinner table and refetches service types for it. With no
     * matching row the previous ID is kept, and service types are still fetched for that previous
     * ID.
     */
    private void GetContractID(String ContractName) {
        try {
            myDbHelper.open();
            Cursor cursor1 = myDbHelper.getSpinnerContractIDPK(ContractName);
            if (cursor1.moveToFirst()) {
                ContractIDPK = cursor1.getString(cursor1.getColumnIndex("ContractIDPK"));
            }
            cursor1.close();
            GetServiceTypeDetails(ContractIDPK);

            Log.i("serviceURL_det", ContractIDPK+""+LocalityIDPK+""+BuildingIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * With no row ComplaintNatureID keeps its previous value.
     */
    private void GetComplaintNatureID(String natureName) {
        try {
            myDbHelper.open();
            Cursor cursor1 = myDbHelper.getSpinnerComplaintNatureID(natureName);
            if (cursor1.moveToFirst()) {
                ComplaintNatureID = cursor1.getString(cursor1.getColumnIndex("ComplaintNatureID"));
            }
            cursor1.close();
        } catch (SQLException ignored) {

        }
    }

    /**
     * Rebinds the nature spinner from NatureOfComplaint. When SelectedDivisionID is "0" the table
     * is emptied first, so the spinner is rebound from an empty table.
     */
    private void AddNatureComplaints() {
        try {
            myDbHelper.open();
            if(SelectedDivisionID.equals("0"))
            {
                myDbHelper.commondelete("Delete from NatureOfComplaint");
            }

            String[] NatureOfComplaint = myDbHelper.getSpinnerNatureOfComplaint();
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, NatureOfComplaint);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_nature_of_complaint_newsubmit.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Starts the platform speech recognizer in free-form mode for the device language. Both
     * prompts share REQ_CODE_SPEECH_INPUT, so AudioCode tells the results apart; without a
     * recognizer a toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same recognizer call with the description prompt.
     */
    private void promptSpeechDescription() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt_des));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Routes results by request code. Photo_code and speech input break out of the switch and
     * reach the picture-refresh block after it; GalleryCode runs the same refresh itself and
     * returns; any other code returns untouched. An exception during the refresh deletes the
     * stored pictures and shows the size alert.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case Photo_code:
            // handled by the picture refresh below
            break;
        case GalleryCode:
            try {
                common_class.OnActivityResult(requestCode, resultCode, data, "M_REG", WOID,"M_REG");
                DoInitRecyclerViewData();
                RecyclerImageOnItemClick();
                GetCOmplaintPictureCount();
            } catch (Exception ex) {
                DeleteImageExsisting();
                AlertImageUpadet();
            }
            return;
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful result with data is used, and only its first recognised
                // phrase.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result.get(0) != null) {
                        // For the nature, the phrase only becomes the spinner prompt (and its
                        // tooltip and autofill hint on Android 8.0 and later); the selected nature
                        // and ComplaintNatureID do not change.
                        if (AudioCode.contains("Complaints")) {
                            GetAudioData = result.get(0);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                sp_nature_of_complaint_newsubmit.setAutofillHints(GetAudioData);
                                sp_nature_of_complaint_newsubmit.setTooltipText(GetAudioData);
                            }
                            sp_nature_of_complaint_newsubmit.setPrompt(GetAudioData);
                        } else if (AudioCode.contains("Description")) {
                            // For the description, the phrase replaces any typed text, which also
                            // updates the length counter.
                            GetAudioDescription = result.get(0);
                            et_description_detail_mcrestery.setText(GetAudioDescription);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
            default:
                return;
        }
        try {
            common_class.OnActivityResult(requestCode, resultCode, data, "M_REG", WOID,"M_REG");
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetCOmplaintPictureCount();
        } catch (Exception ex) {
            DeleteImageExsisting();
            AlertImageUpadet();
        }
    }

    private void HideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Downloads the priority list with its own local progress dialog, stores each row through
     * InsertIntoPriorityType and rebinds the priority spinner from the stored rows. It runs on
     * every work type selection.
     */
    private void GetPrioritydata() {
        final ProgressDialog pDialogs;
        pDialogs = new ProgressDialog(ManualComplaintRegister.this);
        pDialogs.setCancelable(false);
        pDialogs.setIndeterminate(false);
        pDialogs.setMessage("Please wait...");
        pDialogs.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialogs.setMax(100);

        pDialogs.show();

        String serviceURL = new ServiceURL(context).Complaint_GetPrioritydata();
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (pDialogs != null && pDialogs.isShowing()) {
                                pDialogs.dismiss();
                            }

                            // Parsing starts only after the dialog is closed, so a parse failure
                            // cannot leave it showing.
                            JSONArray responseJSONArray = new JSONObject(String.valueOf(response)).getJSONArray("Data");


                            int responseLength = responseJSONArray.length();

                            if (responseLength > 0) {
                                String[] SPINNERLIST = new String[responseLength];
                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);

                                    PriorityIDPK = responseJsonObject.getString("PriorityIDPK");
                                    PriorityName = responseJsonObject.getString("PriorityName");
                                    SPINNERLIST[i] = PriorityName;
                                    myDbHelper.InsertIntoPriorityType(PriorityIDPK,
                                            PriorityName);
                                }
                                // The spinner is built from the local table, not from this
                                // response, so it lists whatever rows the table holds.
                                GetSpinnerPriorityType();

                            } else {
                                pDialogs.dismiss();
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record found... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }
                        } catch (Exception e) {
                            if (pDialogs != null && pDialogs.isShowing()) {
                                pDialogs.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialogs != null && pDialogs.isShowing()) {
                            pDialogs.dismiss();
                        }

                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }


    /**
     * The contract spinner and the location tap pass ContractIDPK as divisionID; the value only
     * goes into the service type URL.
     */
    private void GetServiceTypeDetails(final String divisionID) {
        String serviceURL = new ServiceURL(context).Complaint_ServiceTypedata(divisionID);
        Log.i("serviceURL_Service", serviceURL);
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("serviceURL_Service", response);
                        try {
                            // The table is emptied before the response is parsed. A malformed
                            // response or an empty Data array leaves no service types stored. On
                            // an empty Data array the spinner keeps its previous adapter.
                            myDbHelper.commondelete("delete from ServiceTypeList ");
                            JSONArray responseJSONArray = new JSONObject(response).getJSONArray("Data");
                            int responseLength = responseJSONArray.length();

                            if (responseLength > 0) {
                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);
                                    STypeName = responseJsonObject.getString("ServiceTypeName");
                                    STypeID = responseJsonObject.getString("ServiceTypeIDPK");

                                    myDbHelper.InsertIntoServiceType(STypeName, STypeID);
                                }
                                GetSPinnerServiceType();
                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record found... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }

                        } catch (Exception e) {
                            // On a parse error the spinner is rebound from the emptied table and
                            // the shared error snackbar is shown.
                            GetSPinnerServiceType();
                            Dialog_Show("Error");
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors for service types are reported to the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    /**
     * Rebinds the service type spinner from ServiceTypeList; the new adapter leads to a selection
     * callback that resolves SelectedServiceID.
     */
    private void GetSPinnerServiceType() {
        try {
            String[] getTypeList = myDbHelper.getSpinnerServiceTypeAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_servicetype_mcrestery.setAdapter(dataAdapter);

        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs once at start-up when online. It empties DivisionDetail, stores the downloaded
     * divisions and rebinds the division spinner, whose first reported selection resolves the ID
     * and starts the discipline and nature downloads.
     */
    private void GetDivisionDetails() {
        final ProgressDialog pDialogs;
        pDialogs = new ProgressDialog(ManualComplaintRegister.this);
        pDialogs.setCancelable(false);
        pDialogs.setIndeterminate(false);
        pDialogs.setMessage("Downloading Division details...");
        pDialogs.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialogs.setMax(100);

        pDialogs.show();

        String serviceURL = new ServiceURL(context).GetDivisionDetails();
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (pDialogs != null && pDialogs.isShowing()) {
                                pDialogs.dismiss();
                            }
                            // Deleted before parsing, so a malformed response leaves no divisions
                            // stored.
                            myDbHelper.commondelete("delete from DivisionDetail ");
                            JSONArray responseJSONArray = new JSONObject(String.valueOf(response)).getJSONArray("Data");


                            int responseLength = responseJSONArray.length();

                            if (responseLength > 0) {
                                String[] SPINNERLIST = new String[responseLength];
                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);

                                    getDivisionName = responseJsonObject.getString("DivisionName");
                                    getDivisionIDPK = responseJsonObject.getString("DivisionIDPK");
                                    myDbHelper.InsertIntoDivisionDetails(getDivisionIDPK,
                                            getDivisionName);
                                }
                                GetSPinnerDivisionType();

                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record found... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }
                        } catch (Exception e) {
                            // A parse error only shows a toast.
                            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialogs != null && pDialogs.isShowing()) {
                            pDialogs.dismiss();
                        }
                        displayMsg(error.getMessage());

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    /**
     * Rebinds the division spinner from DivisionDetail.
     */
    private void GetSPinnerDivisionType() {
        try {
            String[] getTypeList = myDbHelper.getSpinnerDivisionDetAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_division_mcrestery.setAdapter(dataAdapter);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebinds the discipline spinner from DisciplineDetail.
     */
    private void GetSPinnerDiciplineType() {
        try {
            String[] getTypeList = myDbHelper.getSpinnerDciplineDetAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_discipline_mcrestery.setAdapter(dataAdapter);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebinds the priority spinner from the stored priorities.
     */
    private void GetSpinnerPriorityType() {
        try {
            String[] getTypeList = myDbHelper.getPriorotyTypeAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_priority_type_mcrestery.setAdapter(dataAdapter);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches asset details for the chosen contract, location, building and division. A body of
     * "0" hides the card; otherwise the card is shown before parsing, and when Data has rows the
     * last row fills the asset fields and labels used by the upload.
     */
    private void GetAssetInformation() {
        String serviceURL = new ServiceURL(context).GetAssetInfo(ContractIDPK, LocalityIDPK, BuildingIDPK,SelectedDivisionID);
        Log.i("serviceURL", serviceURL);
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            if (response.trim().equals("0")) {
                                cv_asset_info.setVisibility(View.GONE);
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No asset information... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            } else {
                                cv_asset_info.setVisibility(View.VISIBLE);
                                JSONArray responseJSONArray = new JSONObject(String.valueOf(response)).getJSONArray("Data");


                                int responseLength = responseJSONArray.length();

                                // The card stays visible even when Data is empty; the asset fields
                                // then keep their earlier values.
                                if (responseLength > 0) {
                                    for (int i = 0; i < responseLength; i++) {
                                        JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);


                                        GetAssetIDPK = responseJsonObject.getString("AssetIDPK");
                                        GetAssetTagNo = responseJsonObject.getString("AssetTagNo");
                                        GetEquipmentName = responseJsonObject.getString("EquipmentName");
                                        GetEquipmentRefNo = responseJsonObject.getString("EquipmentRefNo");
                                        GetMakeName = responseJsonObject.getString("MakeName");
                                        GetModelName = responseJsonObject.getString("ModelName");
                                        GetStatusID = responseJsonObject.getString("StatusID");
                                        GetStatusName = responseJsonObject.getString("StatusName");
                                        GetConditionID = responseJsonObject.getString("ConditionID");
                                        GetConditionName = responseJsonObject.getString("ConditionName");


                                    }
                                    tv_assettagno_mcrestery.setText(": " + GetAssetTagNo);
                                    tv_assetname_mcrestery.setText(": " + GetEquipmentName);
                                    tv_eqprefno_mcrestery.setText(": " + GetEquipmentRefNo);
                                    tv_model_mcrestery.setText(": " + GetModelName);
                                    tv_make_mcrestery.setText(": " + GetMakeName);
                                    tv_condition_mcrestery.setText(": " + GetConditionName);
                                    tv_status_mcrestery.setText(": " + GetStatusName);


                                } else {
                                    SnackbarManager.show(
                                            Snackbar.with(context)
                                                    .text("No asset information... ") // text to display
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#194BA0")));
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();

                        displayMsg(error.getMessage());

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    /**
     * Maps the work type text to its ID, e.g. "Incident" gives "3"; other text leaves
     * SelectedWorkID unchanged. It then reloads the natures unless no division is chosen yet.
     */
    private void GetSelectedWorkID(String Selectedwork) {
        try {
            if (Selectedwork.equals("Complaint")) {
                SelectedWorkID = "1";
            } else if (Selectedwork.equals("Service Request")) {
                SelectedWorkID = "2";
            } else if (Selectedwork.equals("Incident")) {
                SelectedWorkID = "3";
            }
            Log.i("Division", SelectedDivisionID);
            // SelectedDivisionID is either an ID or, when the name lookup failed, the shown name.
            // Empty, or a name containing "Select Division", counts as no division.
            if (SelectedDivisionID.contains("Select Division") || SelectedDivisionID.equals("")) {
                SnackbarManager.show(
                        Snackbar.with(context)
                                .text("Please select division...") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
            } else {
                // The division ID and work type ID become GetNatureComplaints' two arguments.
                GetNatureComplaints(SelectedDivisionID, SelectedWorkID);
            }


        } catch (SQLException e) {
        }
    }

    /**
     * Resolves the priority ID, then asks for a response time only when contract, location,
     * service type and work type are not "0"; the first "0" met shows its message. Nothing happens
     * when the name has no row.
     */
    private void GetPriorityID(String SelectedPriority) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getPriorityIDPK(SelectedPriority);
            if (cur.moveToFirst()) {
                SelectedPriorityID = cur.getString(cur.getColumnIndex("PriorityIDPK"));
                if (!ContractIDPK.equals("0")) {
                    if (!LocalityIDPK.equals("0")) {
                        if (!SelectedServiceID.equals("0")) {
                            if (!SelectedWorkID.equals("0")) {
                                Log.i("ID", SelectedPriorityID);
                                // Cleared before the request so the upload check waits for the new
                                // response time.
                                tv_responcetime_mcrestery.setText("");
                                GetResponceTime(SelectedPriorityID);
                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("Please select work type...") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }

                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(context)
                                            .text("Please select service type...") // text to display
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0")));
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("Please select location...") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("Please select contract...") // text to display
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                }
            }
            cur.close();
        } catch (SQLException e) {
            try {
                Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (SQLException e1) {
            }
        }
    }

    /**
     * With no matching row SelectedServiceID keeps its previous value.
     */
    private void GetServiceID(String SelectedService) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getServiceType(SelectedService);
            if (cur.moveToFirst()) {
                SelectedServiceID = cur.getString(cur.getColumnIndex("ServiceTypeIDPK"));
                Log.i("ID", SelectedServiceID);
            }
            cur.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the name in SelectedDivisionID with DivisionIDPK and downloads that division's
     * disciplines, both only when a row is found.
     */
    private void GetDivisionID(String SelectedDivision) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getDivisionID(SelectedDivision);
            if (cur.moveToFirst()) {
                SelectedDivisionID = cur.getString(cur.getColumnIndex("DivisionIDPK"));
                Log.i("ID", SelectedServiceID);
                GetDisciplineDet(SelectedDivisionID);
            }
            cur.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //========================= display discipline ============================
    private void GetDisciplineID(String DisciplineName) {
        try {
            myDbHelper.open();
            Cursor cur_DisciplineID = myDbHelper.getDisciplineID(DisciplineName);
            if (cur_DisciplineID.moveToFirst()) {
                // Replaces the discipline name with its ID only when a row is found.
                SelectedDisciplineID = cur_DisciplineID.getString(cur_DisciplineID.getColumnIndex("DisciplineIDPK"));
                Log.i("ID", SelectedServiceID);
            }
            cur_DisciplineID.close();
        } catch (SQLException sqle) {
            Toast.makeText(context, " Error Message : " + sqle.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //================== Get discipline details ================
    private void GetDisciplineDet(String ServiceType_ID) {
        // Called with the division ID. A body of "0" keeps the stored disciplines; otherwise
        // DisciplineDetail is replaced and the discipline spinner rebound.
        String url = new ServiceURL(context).GetDisciplineDetail(ServiceType_ID);
        StringRequest jsonString = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            if (response.trim().equals("0")) {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record for discipline... ")
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            } else {

                                // Deleted before parsing, so a malformed body leaves no
                                // disciplines stored.
                                myDbHelper.commondelete("delete from DisciplineDetail ");
                                JSONObject r = new JSONObject(String.valueOf(response));
                                JSONArray result = r.getJSONArray("Data");
                                int myarrlen = result.length();
                                if (myarrlen > 0) {

                                    for (int i = 0; i < myarrlen; i++) {
                                        JSONObject misscall = result.getJSONObject(i);
                                        GetDisciplineID = misscall.getString("DisciplineIDPK");

                                        GetDisciplineName = misscall.getString("DisciplineName");

                                        myDbHelper.InsertIntoDisciplineDetail(GetDisciplineID, GetDisciplineName);
                                    }
                                    GetSPinnerDiciplineType();
                                } else {
                                    SnackbarManager.show(
                                            Snackbar.with(context)
                                                    .text("No record for discipline... ")
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#194BA0")));
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(context, " Descipline : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonString);

    }

    //================== get response time ==========
    private void GetResponceTime(String SelectedPriorityID) {
        // The URL carries the location, contract, priority, service type and work type IDs, so
        // changing any of them needs a new request; the spinner listeners trigger one through
        // GetPriorityID.
        String url = new ServiceURL(context).ComplaintGetResponceTime(LocalityIDPK, ContractIDPK, SelectedPriorityID, SelectedServiceID, SelectedWorkID);
        Log.i("GetResponceTime", LocalityIDPK + "loc" + ContractIDPK + "contract" + SelectedPriorityID + "prio" + SelectedServiceID + "servi" + SelectedWorkID + "woid");
        Log.i("GetResponceTime_url", url);

        StringRequest jsonString = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A body of "0" leaves the label empty, which blocks upload.
                            if (response.trim().equals("0")) {
                                //Response time
                                ResponseTime = "";
                                tv_responcetime_mcrestery.setText(ResponseTime);
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No response time found... ")
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            } else {

                                JSONObject r = new JSONObject(String.valueOf(response));
                                JSONArray result = r.getJSONArray("Data");
                                int myarrlen = result.length();
                                if (myarrlen > 0) {
                                    String[] com1 = new String[myarrlen];
                                    String[] com2 = new String[myarrlen];
                                    String[] com3 = new String[myarrlen];
                                    String[] com4 = new String[myarrlen];

                                    // With several rows the last row's ResponseTime, ContainBy and
                                    // FixBy are kept.
                                    for (int i = 0; i < myarrlen; i++) {
                                        JSONObject misscall = result.getJSONObject(i);
                                        //Response time
                                        ResponseTime = misscall.getString("ResponseTime");
                                        ContainBy = misscall.getString("ContainBy");
                                        FixBy = misscall.getString("FixBy");
                                    }
                                    Log.i("Response_time", "res" + ResponseTime + "con" + ContainBy + "fix" + FixBy);
                                    // Only ResponseTime is displayed; ContainBy and FixBy are kept
                                    // for the upload.
                                    SetResponseTiem(ResponseTime);
                                } else {
                                    SnackbarManager.show(
                                            Snackbar.with(context)
                                                    .text("No response time found... ")
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#194BA0")));
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonString);

    }

    //============== calculate ContainBy and FixBy pharser
    private void Calculate_ContainFix(String ResponseTime, String ContainBy, String FixBy) {
        Log.i("responseTime", ResponseTime + ContainBy);
        //to calculate response time
        double day_Response = Math.floor((Integer.parseInt(ResponseTime)) / 1440);
        int hours_Response = (int) Math.floor(((Integer.parseInt(ResponseTime)) - (day_Response * 1440)) / 60);
        int minutes_Response = (int) Math.floor((Integer.parseInt(ResponseTime)) % 60);
        Log.i("Response_time_hm", String.valueOf(hours_Response) + "_" + String.valueOf(minutes_Response));

        //to calculate ContainBy
        double day_Contain = Math.floor((Integer.parseInt(ContainBy)) / 1440);
        int hours_Contain = (int) Math.floor(((Integer.parseInt(ContainBy)) - (day_Response * 1440)) / 60);
        int minutes_Contain = (int) Math.floor((Integer.parseInt(ContainBy)) % 60);
        Log.i("Response_time_hhmm", String.valueOf(hours_Contain) + "_" + String.valueOf(minutes_Contain));

        //to calculate FixBy
        double day_Fix = Math.floor((Integer.parseInt(FixBy)) / 1440);
        int hours_Fix = (int) Math.floor(((Integer.parseInt(FixBy)) - (day_Response * 1440)) / 60);
        int minutes_Fix = (int) Math.floor((Integer.parseInt(FixBy)) % 60);
        Log.i("Response_time_hhhmmmm", String.valueOf(hours_Fix) + "_" + String.valueOf(minutes_Fix));


        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
        String Current_date = sdf_date.format(cal.getTime());
        Log.i("Response_time_da", Current_date);


        String SLAFBDMEndDate = Current_date + " " + hours_Fix + ":" + day_Fix + ":" + "00";
        String SLACCMEndDate = Current_date + " " + hours_Response + ":" + day_Response + ":" + "00"; //hpur_response and day_response
        String SLABDMEndDate = Current_date + " " + hours_Contain + ":" + day_Contain + ":" + "00";


        Log.i("Response_time_1", SLAFBDMEndDate);


        try {
            Calendar c = Calendar.getInstance();
            String formate = "dd/MM/yyyy HH:mm:ss";
            SimpleDateFormat df = new SimpleDateFormat(formate);
            String datevalue = df.format(c.getTime());
            String myDate = SLACCMEndDate; // your date value
            String BDMEndeDayTime = SLABDMEndDate; // your date value
            String FIXEndDayTime = SLAFBDMEndDate; // your date value

            String CurrentDay = datevalue;

            Date date = df.parse(myDate);
            Date plusDate = df.parse(BDMEndeDayTime);
            Date FixPlusDate = df.parse(FIXEndDayTime);
            Date currentDateTime = df.parse(CurrentDay);


            long difference2 = FixPlusDate.getTime();
            long currentDay = currentDateTime.getTime();


            String CCMFixstartTime = df.format(new java.util.Date(difference2 + currentDay));

            long difference = date.getTime();
            long currentDay1 = currentDateTime.getTime();


            String CCMendTime = df.format(new java.util.Date(difference + currentDay1));

            long difference1 = plusDate.getTime();
            long currentDay2 = currentDateTime.getTime();


            String BDMendTime = df.format(new java.util.Date(difference1 + currentDay2));
            SLACCMStartTime = CCMFixstartTime;
            SLACCMEndTime = CCMendTime;
            SLABDMEndTime = BDMendTime;

            Log.i("Response_time_start", SLACCMStartTime);
            Log.i("Response_time_ccmend", SLACCMEndTime);
            Log.i("Response_time_bdmend", SLABDMEndTime);


        } catch (ParseException pe) {
            Log.i("Response_time_error", pe.toString());

        }
    }


    /**
     * Stores the raw response time and shows it as days, hours and minutes, reading it as whole
     * minutes. Example: 1530 gives day 1.0, hours floor((1530 - 1440) / 60) = 1.0, minute 1530 %
     * 60 = 30.0, shown as "1.0day ,1.0 hours , 30.0 minutes"; 90 gives "1.0hours,30.0 minutes". A
     * non-numeric value is still stored but the label keeps its text, which is empty after
     * GetPriorityID.
     */
    public void SetResponseTiem(String res) {
        Log.i("responseTime", res);

        ResponseTime = res;

        try {
            /*** to calculate response time ****/
            double day = Math.floor((Integer.parseInt(res)) / 1440);   // TO CALCULATE THE DAY
            double hours = Math.floor(((Integer.parseInt(res)) - (day * 1440)) / 60);   //TO CALCULATE THE HOURS
            double minute = Math.floor((Integer.parseInt(res)) % 60);


            if (day > 0) {
                if (day == 1) {
                    tv_responcetime_mcrestery.setText(day + "day" + " ," + hours + " hours , " + minute + " minutes");
                } else {
                    tv_responcetime_mcrestery.setText(day + "day" + " ," + hours + " hours , " + minute + " minutes");
                }

            } else {
                tv_responcetime_mcrestery.setText(hours + "hours" + "," + minute + " minutes");
            }

        } catch (NumberFormatException nfe) {
        }

    }

    /**
     * Builds the body {"ccmcomplaints":[one object]} from the ID fields and selections as they
     * stand, then posts it. Any exception while building stops the flow with nothing sent, leaving
     * the upload button hidden.
     */
    private void UploadComplaints() {
        try {
            JSONObject jSonObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();

            JSONObject complainCcm_obj_ = new JSONObject();
            complainCcm_obj_.put("LocationID", LocalityIDPK);
            // Complainer ID, customer ID and contact number go out as empty strings; EmailID is
            // UserEmail, which stays empty.
            complainCcm_obj_.put("ComplainerID", "");
            complainCcm_obj_.put("ComplainerName", username);
            complainCcm_obj_.put("CustomerID", "");
            complainCcm_obj_.put("ContactNo", "");
            complainCcm_obj_.put("EmailID", UserEmail);
            complainCcm_obj_.put("ContractID", ContractIDPK);
            complainCcm_obj_.put("BuildingID", BuildingIDPK);
            complainCcm_obj_.put("FloorID", FloorIDPK);
            complainCcm_obj_.put("SpotID", SpotIDPK);
            if (ComplaintNatureID.equals("0")) {
                complainCcm_obj_.put("ComplaintNatureID", ComplaintNatureID);
            } else {
                complainCcm_obj_.put("ComplaintNatureID", ComplaintNatureID);
            }
            // Apostrophes are stripped from the nature name and the description before sending, so
            // "can't open" becomes "cant open".
            SelectedComplaintNature = SelectedComplaintNature.replaceAll("'", "");
            complainCcm_obj_.put("ComplaintNatureName", SelectedComplaintNature);

            complainCcm_obj_.put("AssetID", GetAssetIDPK);
            complainCcm_obj_.put("ConditionID", GetConditionID);
            complainCcm_obj_.put("StatusID", GetStatusID);
            complainCcm_obj_.put("PriorityID", SelectedPriorityID);
            complainCcm_obj_.put("DivisionID", SelectedDivisionID);
            complainCcm_obj_.put("DisciplineID", SelectedDisciplineID);
            // Fixed values for these two IDs.
            complainCcm_obj_.put("SubComponentID", "0");
            complainCcm_obj_.put("CCMTypeID", "1");
            // Both fields get the moment the screen was opened, in yyyy-MM-dd H:m:s form without
            // padding.
            complainCcm_obj_.put("ComplainedDate", CurrentDate + " " + CurrentTime);
            complainCcm_obj_.put("ComplainedTime", CurrentDate + " " + CurrentTime);
            // The raw values of the last response-time download are sent: ResponseTime as
            // OverDueTime and SLACCMStartTime, ContainBy and FixBy as the two end times.
            complainCcm_obj_.put("OverDueTime", ResponseTime);
            complainCcm_obj_.put("SLACCMStartTime", ResponseTime);
            complainCcm_obj_.put("SLACCMEndTime", ContainBy);
            complainCcm_obj_.put("SLABDMEndTime", FixBy);

            complainCcm_obj_.put("RequestDetailsDesc", et_description_detail_mcrestery.getText().toString().replaceAll("'", ""));

            complainCcm_obj_.put("UserID", userid);
            complainCcm_obj_.put("ServiceTypeID", SelectedServiceID);
            complainCcm_obj_.put("WorkTypeID", SelectedWorkID);

            Log.i("ImageB64", Contain_image_base64);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String Current_date = sdf_date.format(cal.getTime());

            // The image name is rebuilt from Pic_Type and the current time, e.g.
            // M_REG-yyyy-MM-dd-HH-mm-ss.jpg, replacing the name GetImageDetail read; the extension
            // field gets the same stem without ".jpg".
            ImageFileName = Pic_Type + "-" + Current_date + ".jpg";
            ImageFileNameExtension = Pic_Type + "-" + Current_date;
            Log.i("ImageFileName", ImageFileName);
            complainCcm_obj_.put("Complaint_ImageName", ImageFileName);
            complainCcm_obj_.put("Complaint_ImageNameExtension", ImageFileNameExtension);
            // Empty string when no picture row was found.
            complainCcm_obj_.put("Complaint_ImageBase64", Contain_image_base64);

            jSONArray.put(complainCcm_obj_);
            jSonObject.put("ccmcomplaints", jSONArray);

            final String requestBody = jSonObject.toString();
            Log.i("JSON_reg", requestBody);

            String url = new ServiceURL(context).ComplaintRegistry_upload_Helpdesk();
            Log.i("JSON_reg", url);

            UploadComplaintDetails(url, requestBody);
        } catch (Exception e) {

        }

    }

    /**
     * Posts the complaint JSON with a progress dialog in pDialog. Success and failure both close
     * that dialog and re-enable the upload button.
     */
    private void UploadComplaintDetails(String url, final String requestBody) {
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest jsonString = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dismissDialog();
                        bt_upload_mcrestery.setEnabled(true);
                        // The whole trimmed response body is treated as the complaint reference
                        // number and is not parsed. Both paths re-enable the upload button, and
                        // the error path also shows it again so the user can retry.
                        ShowGenerateWnNo(response.trim());

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The button is shown again so the complaint can be resubmitted.
                dismissDialog();
                bt_upload_mcrestery.setEnabled(true);
                bt_upload_mcrestery.setVisibility(View.VISIBLE);
                displayMsg(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the JSON string in UTF-8; getBodyContentType below declares the
                    // same encoding.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonString);

    }

    //======================display complaint reference no
    private void ShowGenerateWnNo(final String wo_response) {
        // Non-cancelable success dialog with only the Yes button visible, so its only exit is
        // Alert_AutoStaffAssign with the trimmed reference number.
        try {
            final Dialog prayer = new Dialog(this);
            prayer.setCancelable(false);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tv_head = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv_head.setTextSize(18.0f);
            tv_head.setTextColor(getResources().getColor(R.color.white));
            tv_head.setText("Success");

            TextView title = (TextView) prayer.findViewById(R.id.prayertitle);
            title.setTextSize(18.0f);
            title.setTextColor(getResources().getColor(R.color.counter_text_bg));
            title.setText("Your Complaint Registered Successfully. Complaint Reference No - " + wo_response + ".");
            prayer.show();
            final Button btnYes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            final Button btnNo = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            btnNo.setVisibility(View.GONE);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so a second tap cannot start the follow-up twice.
                    btnYes.setEnabled(false);
                    prayer.dismiss();
                    Alert_AutoStaffAssign(wo_response.trim());

                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnYes.setEnabled(true);
                    prayer.cancel();
                }
            });


        } catch (Resources.NotFoundException e) {
        }


    }

//========= slef assign alertdialog===============
    private void Alert_AutoStaffAssign(final String raised_complaintno) {
        // Yes posts a self-assignment and continues in Alert_WorkordRegister; No skips that and
        // goes straight to the email request, which closes the screen on success.
        try {
            final Dialog prayer = new Dialog(this);
            prayer.setCancelable(false);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tv_head = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv_head.setTextSize(18.0f);
            tv_head.setTextColor(getResources().getColor(R.color.white));
            tv_head.setText("Please Confirm");

            TextView title = (TextView) prayer.findViewById(R.id.prayertitle);
            title.setTextSize(18.0f);
            title.setTextColor(getResources().getColor(R.color.counter_text_bg));
            title.setText("Do you want to self assign this complaint ?");
            prayer.show();
            final Button btnYes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            final Button btnNo = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so the assignment is posted only once.
                    btnYes.setEnabled(false);
                    prayer.dismiss();
                    AutoStaffAssign(raised_complaintno);
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.dismiss();
                    SendEmailRegisterComplaint(raised_complaintno);
                }
            });


        } catch (Resources.NotFoundException e) {
        }

    }

    /**
     * Shown after the self-assignment post returns. OK sends the email request for the complaint
     * number, which leads on to the main menu.
     */
    private void Alert_WorkordRegister(final String userid, final String raised_complaintno) {
        try {
            final Dialog prayer = new Dialog(this);
            prayer.setCancelable(false);
            prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prayer.setContentView(R.layout.mainmenuprayertime);
            TextView tv_head = (TextView) prayer.findViewById(R.id.tv_confirmation);
            tv_head.setTextSize(18.0f);
            tv_head.setTextColor(getResources().getColor(R.color.white));
            tv_head.setText("Success");

            TextView title = (TextView) prayer.findViewById(R.id.prayertitle);
            title.setTextSize(18.0f);
            title.setTextColor(getResources().getColor(R.color.counter_text_bg));
            title.setText("Complaint assigned to you successfully. Please click download from main menu to receive it.");
            prayer.show();
            final Button btnYes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
            final Button btnNo = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
            btnNo.setVisibility(View.GONE);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnYes.setEnabled(false);
                    prayer.dismiss();
                    SendEmailRegisterComplaint(raised_complaintno);
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prayer.dismiss();
                }
            });


        } catch (Resources.NotFoundException e) {
        }

    }


    //=============== Internet Reachability =========

    // to check network internet connection
    public boolean CheckInternet() {
        // True when an active network is connected or connecting. No request is made, so it does
        // not prove the server is reachable.
        ConnectivityManager connec = null;
        if (ManualComplaintRegister.this != null) {
            connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        }

        NetworkInfo wifi = null;
        if (connec != null) {
            wifi = connec.getActiveNetworkInfo();
        }
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Creates and shows a non-cancelable spinner dialog in pDialog. The previous reference is
     * dropped, so each call needs its dismissDialog before the next call.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Does nothing when no dialog was created or it is already closed; errors are only printed.
     */
    private void dismissDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayMsg(String s){
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }

    /**
     * The Back key goes to super and is reported as handled; other keys return false without
     * reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>> Check Camera Permission <<<<<<<<<<<<<<<<<<<<<<<<<
    private void CommonCaptureImage_ComplaintPicture() {
        // With camera permission, counts the stored pictures for WOID: at one or more a toast
        // refuses, otherwise the choose dialog opens. Without permission it requests it and
        // returns.
        try {
            if (checkCameraPermission()) {
                //Proceed with capturing picture
                String Query = "SELECT * from PictureCount where Type='M_REG'" +
                        " and  Ids='" + WOID + "'";
                // The query uses WOID and the literal 'M_REG', matching how DoInitRecyclerViewData
                // and GetCOmplaintPictureCount select pictures.
                overcount = myDbHelper.commonCount(Query);
                if (overcount >= 1) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            } else {
                //Request Camera permission as it is not granted
                requestCameraPermission();
            }
        } catch (Exception e) {
            common_class.ShowToast(e.toString());
        }
    }

    // Check if Camera permission is already granted
    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    //Initiate request for Camera permission
    private void requestCameraPermission() {
        // The result arrives with PERMISSION_REQUEST_CODE; the capture dialog is not opened by
        // this call.
        ActivityCompat.requestPermissions(ManualComplaintRegister.this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Lets the user pick where the picture comes from: Yes opens the gallery and No opens the
     * camera, both through Common_Class; the cancel button only closes the dialog.
     */
    private void ShowImageCaptureDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);
        TextView tv_TistleHeader = (TextView) dialog.findViewById(R.id.tv_confirmation);
        tv_TistleHeader.setTextSize(18);
        tv_TistleHeader.setTextColor(getResources().getColor(R.color.white));
        tv_TistleHeader.setText("Please Select");
        TextView tv_Alert_Msg = (TextView) dialog.findViewById(R.id.titleofback);
        tv_Alert_Msg.setTextSize(16);
        tv_Alert_Msg.setTextColor(getResources().getColor(R.color.textView_bg));
        tv_Alert_Msg.setText("Capture or Attach image.");

        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }

        dialog.show();
        final Button btn_yes = (Button) dialog.findViewById(R.id.checkyes);
        final Button btn_no = (Button) dialog.findViewById(R.id.checkno);
        Button mainmenuprayer_cancel = (Button) dialog.findViewById(R.id.bt_img_cancel);

        // Gallery choice.
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.ImportPictureGallery();

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });
        mainmenuprayer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }



    /**
     * Progress dialog for the decode task; it shares pDialog, so dismissDialog in onPostExecute
     * closes it.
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

    /**
     * Reloads the picture rows for WOID and type M_REG and installs a new adapter with a
     * horizontal layout. An adapter is installed even when there are no rows, so
     * RecyclerImageOnItemClick finds one. A SQLException deletes the stored pictures and shows the
     * size alert.
     */
    private void DoInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(WOID, "M_REG");

            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                RecyclerView.LayoutManager linearManager = new LinearLayoutManager(context);
                rc_manual_reg_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_manual_reg_picture.setItemAnimator(new DefaultItemAnimator());
                rc_manual_reg_picture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                RecyclerView.LayoutManager linearManager = new LinearLayoutManager(context);
                rc_manual_reg_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_manual_reg_picture.setItemAnimator(new DefaultItemAnimator());
                rc_manual_reg_picture.setAdapter(recycler_imge_adapter);
            }


        } catch (SQLException sqle) {

            DeleteImageExsisting();
            AlertImageUpadet();

        }
    }

    /**
     * Non-cancelable notice; OK reloads the strip and its click handler after the stored pictures
     * were deleted.
     */
    private void AlertImageUpadet() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        DoInitRecyclerViewData();
                        RecyclerImageOnItemClick();
                        GetCOmplaintPictureCount();

                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Must run after DoInitRecyclerViewData, since the listener goes on the adapter created there;
     * each reload makes a new adapter, which is why callers repeat this call. If no adapter exists
     * yet the exception path clears the pictures and shows the alert.
     */
    private void RecyclerImageOnItemClick() {
        try {

            recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {

                @Override
                public void onItemClickListener(View view, int position) {

                    // position indexes recyclerimage_arraylist, the same list the current adapter
                    // was built from.
                    AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();

                    //   decode the stored image
                    new DecodeBaseImg_Background().execute();
                }
            });

        } catch (Exception e) {
            DeleteImageExsisting();
            AlertImageUpadet();
        }

    }

    /**
     * Decodes the tapped picture off the UI thread: progress dialog before,
     * doSetUpArriveOnSiteCaptureImage in the background, and the preview dialog only when a bitmap
     * was produced.
     */
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            // Show Progress dialog in UI thread
            showDialog();
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Written on the background thread and read after onPostExecute, which runs once the
            // background work has finished.
            bitmaps = doSetUpArriveOnSiteCaptureImage();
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

            // On "Failure" the progress dialog closes and nothing else is shown.
            if (result.equalsIgnoreCase("Success")) {
                ShowCaptureImageDialogBox(AutoIncrementID);
            }
        }
    }

    /**
     * Reads the rows for AutoIncrementID, keeps the last row's base64 in Contain_image_base64 and
     * decodes it into one bitmap. Any exception returns an empty list, which the task reports as
     * "Failure".
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> Photo = new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> socItemList1 = new ArrayList<>();
            socItemList1 = myDbHelper.BaseToImageView_ArriveOnSite_New(WOID, "M_REG", AutoIncrementID);
            for (int i = 0; i < socItemList1.size(); i++) {
                Contain_image_base64 = socItemList1.get(i).getHDCCMArriveOnSite();
            }

            // With no row, Contain_image_base64 keeps whatever it held before this call.
            byte[] decodePhoto1 = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            Photo.add(BitmapFactory.decodeByteArray(decodePhoto1, 0, decodePhoto1.length));
        } catch (Exception e) {
        }
        return Photo;

    }

    /**
     * Shows the first decoded bitmap. Delete removes the row by _id, reloads the strip and
     * reattaches its click handler, which frees the single picture slot for a new capture.
     */
    private void ShowCaptureImageDialogBox(final String Auto_Increment_ID) {
        try {
            final Dialog dialog_show = new Dialog(context);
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
                @Override
                public void onClick(View v) {
                    dialog_show.dismiss();
                }
            });


            // After the delete the picture count is 0 again, so the camera option becomes
            // available.
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + Auto_Increment_ID + "' ");
                    dialog_show.dismiss();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetCOmplaintPictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();

                }
            });


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Counts the stored pictures for this complaint; if the query throws, the pictures are deleted
     * and a toast explains that the image could not be attached.
     */
    private void GetCOmplaintPictureCount() {
        try {
            String Query = "select * from PictureCount where Ids =  '" + WOID + "' and  Type = 'M_REG'";
            long Count = myDbHelper.commonCount(Query);
        } catch (Exception e) {
            DeleteImageExsisting();
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
    }


    /**
     * Confirmation for leaving. Yes discards this complaint's pictures and opens
     * ScanBarcodeActivity with an empty barcode, finishing this screen; No only closes the dialog.
     */
    private void ShowAlertWindow() {
        final Dialog prayer = new Dialog(this);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.mainmenuprayertime);

        TextView tv_TistleHeader = (TextView) prayer.findViewById(R.id.tv_confirmation);
        tv_TistleHeader.setTextColor(getResources().getColor(R.color.white));
        tv_TistleHeader.setText("Please Confirm");

        TextView tv_Alert_Msg = (TextView) prayer.findViewById(R.id.prayertitle);
        tv_Alert_Msg.setTextColor(getResources().getColor(R.color.counter_text_bg));
        tv_Alert_Msg.setText("Do you want to cancel the complaint?");

        prayer.show();
        Button mainmenuprayer_yes = (Button) prayer
                .findViewById(R.id.mainmenuprayer_yes);
        Button mainmenuprayer_cancel = (Button) prayer
                .findViewById(R.id.mainmenuprayer_no);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.dismiss();
                String delquery = "delete from PictureCount where Type='" + Pic_Type + "'";
                myDbHelper.commondelete(delquery);
                Intent intent = new Intent(ManualComplaintRegister.this, ScanBarcodeActivity.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                intent.putExtra("BarcodeNo", "");
                startActivity(intent);
                finish();
            }

        });

        mainmenuprayer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.cancel();
            }
        });
    }



    /**
     * Parses a contract-to-spot listing in the background into spinner_item, updating pDialog's
     * progress as rows are stored. It reuses pDialog, so a dialog from showDlg must be current
     * when it starts.
     */
    private class InsertAllDetails extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing All Details");
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... progress) {
            try {
                pDialog.setProgress((int) givePercentage(progress[0], progress[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Empties spinner_item before parsing, so a failed parse leaves it empty.
         */
        @Override
        protected String doInBackground(String... arg0) {
            String json = arg0[0];
            String loadedmsg = "";
            myDbHelper.commondelete("delete from spinner_item");
            loadedmsg = doParseJSON_tableInsertion(json);

            if (loadedmsg.trim().equals("")) {
                dismissDialog();
            }
            return loadedmsg;
        }

        /**
         * Returns "ok" when rows were stored, "Error_" plus the message on bad JSON, and "" for an
         * empty array.
         */
        private String doParseJSON_tableInsertion(String json) {

            Log.i("load_list", "Version check basecode");
            String TAG_ConContractRegistry = "ConContractRegistry";


            try {
                JSONObject jsonObj = new JSONObject(json);
                int lead_open = jsonObj.getJSONArray(TAG_ConContractRegistry).length();
                JSONArray lead_opn_array = jsonObj.getJSONArray(TAG_ConContractRegistry);
                if (lead_opn_array.length() > 0) {
                    String Success = "";
                    for (int k = 0; k < lead_opn_array.length(); k++) {

                        JSONObject jObjk = lead_opn_array.getJSONObject(k);
                        UserID = jObjk.getString("UserID");
                        ContractCode = jObjk.getString("ContractCode");
                        ContractName = jObjk.getString("ContractName");

                        LocalityCode = jObjk.getString("LocalityCode");
                        LocalityName = jObjk.getString("LocalityName");
                        ContractID = jObjk.getString("ContractID");
                        LocalityID = jObjk.getString("LocalityID");
                        BuildingID = jObjk.getString("BuildingID");
                        BuildingName = jObjk.getString("BuildingName");

                        FloorID = jObjk.getString("FloorID");
                        FloorName = jObjk.getString("FloorName");
                        SpotID = jObjk.getString("SpotID");
                        SpotName = jObjk.getString("SpotName");

                        myDbHelper.InsertIntoSpinerItem(UserID,
                                ContractCode,ContractName,LocalityCode,LocalityName,ContractID,LocalityID,
                                BuildingID,BuildingName,FloorID,FloorName,SpotID,SpotName);

                        Success = "ok";

                        // Each stored row reports its number and the total; givePercentage turns
                        // row 3 of 12 into 25.0.
                        publishProgress(k + 1, lead_open);
                    }
                    return Success;
                }

            } catch (JSONException e) {
                return ("Error_" + e.getMessage());
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An error closes the dialog and shows the message; "" shows "No record found"; "ok"
            // only closes the dialog.
            if (result.contains("Error_")) {
                dismissDialog();
                displayMsg(result);
            } else if (result.trim().isEmpty()) {
                displayMsg("No record found");
            } else {
                dismissDialog();
            }
        }
    }

    // Method to calculate the percentage to update the progress bar

    private float givePercentage(int start, int end) {
        // Float division, so 3 and 12 give 25.0; an end of 0 gives Infinity or NaN.
        float val = (float) start * (float) (100) / (float) (end);
        return (val);
    }


    /**
     * Builds {"ccmcomplaints":[{"EmpID": userid, "ComplaintNo": number}]} and posts it through
     * StaffAssignAuto. An exception while building stops the flow with nothing sent.
     */
    private void AutoStaffAssign(String Brk_Down_ComplaintNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject json_Details = new JSONObject();
            json_Details.put("EmpID", userid);
            json_Details.put("ComplaintNo", Brk_Down_ComplaintNo);
            jsonArray.put(json_Details);
            jsonObject.put("ccmcomplaints", jsonArray);
            String jsonStr = jsonObject.toString();
            Log.i("JSON", jsonStr);

            ServiceURL serviceURL = new ServiceURL(context);
            String upload_url = serviceURL.AutoStaffAssignment_upload_Helpdesk();
            Log.i("JSON_reg", "Auto" + "" + upload_url + serviceURL);
            StaffAssignAuto(upload_url, jsonStr, Brk_Down_ComplaintNo);
        } catch (Exception e) {
        }

    }

    /**
     * On success the trimmed reply and the complaint number go to Alert_WorkordRegister; on error
     * only a toast is shown and the screen stays.
     */
    private void StaffAssignAuto(String upload_url, final String jsonStr, final String raisecompno) {
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest postRequest = new StringRequest(Request.Method.POST, upload_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dismissDialog();
                        Alert_WorkordRegister(s.trim(), raisecompno);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return jsonStr == null ? null : jsonStr.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonStr, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";

            }

        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(postRequest);

    }
    /**
     * Sends a GET with the complaint number and userid. Any successful reply, whatever its body,
     * clears this complaint's pictures and opens the main menu, finishing this screen; on error
     * the screen stays with a toast.
     */
    private void SendEmailRegisterComplaint(String ComplaintNo) {

        showDlg("Please Wait .. ");
        ServiceURL serviceURL = new ServiceURL(context);
        String JSON_URl = serviceURL.SendEmainRegisterComplaints
                (ComplaintNo,userid);
        Log.i("Mail", "" + "" + JSON_URl);
        StringRequest postRequest = new StringRequest(JSON_URl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i("Mail", "" + "" + s);
                            dismissDialog();
                            // Pictures are removed before leaving, so the next complaint starts
                            // with an empty picture strip.
                            String delquery = "delete from PictureCount where Type='" + Pic_Type + "'";
                            myDbHelper.commondelete(delquery);
                            Intent intent = new Intent(context, MainMenuActivity_II.class);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERNAME", username);
                            intent.putExtra("BarcodeNo", GetBarcodeNumber);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(context," No record found...", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }


        };


        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(postRequest);


    }

}
