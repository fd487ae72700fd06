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

// Activity for registering a complaint manually.
public class ManualComplaintRegister extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * This is a separate instance from myDbHelper, the one opened in onCreate. This field is built
     * before onCreate, when the activity's context is not yet set up.
     */
    DBAdapter myDBHelper = new DBAdapter(this);
    ProgressDialog pDialog = null;

    String BuildingID, BuildingName, ContractID, FloorID, FloorName, LocalityCode, LocalityID, LocalityName,
            SpotID, SpotName;
    int overcount;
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

    EditText et_contract_complaint, et_location_complaint, et_building_complaint, et_floor_complaint, et_spot_complaint,
            et_description_detail_mcrestery;

    CardView cv_asset_info;

    Spinner sp_location_complaint, sp_building_complaint, sp_floor_complaint, sp_spot_complaint, sp_contract_complaint,
            sp_worktype_type_mcrestery, sp_servicetype_mcrestery, sp_priority_type_mcrestery, sp_division_mcrestery, sp_discipline_mcrestery,
            sp_nature_of_complaint_newsubmit;

    ImageButton btn_description_mcrestery, btn_nature_of_complaintnew;

    SharedPreferences msharedPreferences;

    String userid="", division="", username="",GetBarcodeNumber = "",statustype="";
    /**
     * The request codes 100, 101 and 102 must stay distinct from each other and from
     * PERMISSION_REQUEST_CODE (200), so results can be told apart.
     */
    private final int GalleryCode = 101;
    private final int Photo_code = 100;
    private final int REQ_CODE_SPEECH_INPUT = 102;
    RecyclerView rc_manual_reg_picture;
    String GetAudioData="",GetAudioDescription = "",AudioCode = "",CurrentDate="",CurrentTime = "";
    String STypeName = "",STypeID = "";
    String getDivisionName = "", getDivisionIDPK = "";
    String PriorityIDPK = "", PriorityName = "",SelectedPriorityType = "",ResponseTime="";
    String SelectedPriorityID = "";
    String SelectedServiceType = "",SelectedServiceID = "";
    String SelectedDivisionID = "";
    String SelectedDisciplineID = "";
    String SelectedWorkType = "";
    String SelectedWorkID = "";
    /**
     * Location IDs start as "0" rather than empty, so they hold "0" until something is selected.
     */
    String ContractIDPK = "0", LocalityIDPK = "0", BuildingIDPK = "0", FloorIDPK = "0", SpotIDPK = "0",setFloorIDPK="0";
    String GetDisciplineID = "", GetDisciplineName = "";
    String GetAssetIDPK = "", GetAssetTagNo = "", GetEquipmentName = "", GetEquipmentRefNo = "", GetMakeName = "", GetModelName = "";
    String GetStatusID = "", GetStatusName = "";  String GetConditionID = "", GetConditionName = "";
    String UserEmail="";
    String SelectedContractName = "",SelectedLocationName = "",SelectedBuildingName = "",SelectedFloorName = "",SelectedSpotName = "";
    /**
     * ComplaintNatureID follows the same "0" default as the location IDs.
     */
    String SelectedComplaintNature = "",ComplaintNatureID = "0";
    String UserID = "";

    String ContractCode = "",ContractName = "",UserStaffid = "";
    String WOID = "M_COMPLAINT";
    String Pic_Type = "M_REG";
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<Recycler_image_model>();
    Recycler_img_adapter recycler_imge_adapter;
    Common_Class common_class;
    public Context context;
    SessionManager manager;
    ImageView btn_dialog_recycler_imageview,  btn_dialog_recycle_delete, btn_dialog_recycle_cancel;
    String AutoIncrementID = "";
    String Contain_image_base64 = "", ImageFileName = "", ImageFileNameExtension = "";
    String ContainBy = "", FixBy = "";
    String SLACCMStartTime = "", SLACCMEndTime = "", SLABDMEndTime = "";
    ArrayList<Bitmap> bitmaps;
    boolean LocationSelect = false;
    private ComplaintRegisterAdapter complaintRegisterAdapter;
    ArrayList<ComplaintRegisterlist> complaintRegisterlist = new ArrayList<>();
    DBAdapter myDbHelper;
    String inccontract = "",inlocality = "",inbuilding = "",infloor = "",inspot = "";
    /**
     * There is one target view ID, matching the single column in each *_columns array below.
     */
    int[] contract_to = new int[]{R.id_2.incidentcustombuilding};

    String[] contract_columns = new String[]{"ContractName"};
    String[] location_columns = new String[]{"LocalityName"};
    String[] building_columns = new String[]{"BuildingName"};
    String[] floor_columns = new String[]{"FloorName"};
    String[] spot_columns = new String[]{"SpotName"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_complaint_register);
        // context is set before SessionManager and Common_Class are built from it.
        context = this;
        manager = new SessionManager(context);
        common_class = new Common_Class(this);
        // The screen stays on while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Bundle.getString returns null for a missing key, so any of these four fields can end up
        // null even though they start as "". Without extras, all four keep "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userid = extras.getString("USERID");
            division = extras.getString("DIVISION");
            username = extras.getString("USERNAME");
            GetBarcodeNumber = extras.getString("BarcodeNo");
        }

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This falls back to "" when the key is absent, so UserStaffid is never null for the log
        // call.
        UserStaffid = msharedPreferences.getString("UserStaffid", "");
        Log.i("Returnstaffid", UserStaffid);

        myDbHelper = new DBAdapter(this);
        // The database is opened here, so it is already open when DeleteImageExsisting and InitUI
        // run below.
        myDbHelper.open();

        DeleteImageExsisting();
        InitUI();
    }

}
