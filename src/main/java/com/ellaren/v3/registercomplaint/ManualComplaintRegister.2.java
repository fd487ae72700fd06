package com.ellaren.v3.registercomplaint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen for registering a complaint by hand. The place is picked as a chain: contract, then
 * location, building, floor and spot. Each level's ID is kept as a string, and the string "0"
 * means nothing has been chosen at that level.
 */
public class ManualComplaintRegister extends AppCompatActivity {

    /**
     * Every snackbar on this screen is built from this field. It must be set before InitUI runs,
     * because InitUI already shows one when the device is offline at start.
     */
    public Context context;

    TextView tv_building_tittle,tv_loaction_tittle, tv_contractor_tittle,

    tv_division_tittle,tv_servicetype_tittle,tv_cnature_tittle,tv_responcetime_tittle,tv_priority_tittle;

    TextView tv_asset_info,tv_assetname_mcrestery,tv_assettagno_mcrestery,tv_complaintdate_mcrestery,
    tv_complaintno_mcrestery,tv_complainttime_mcrestery,tv_condition_mcrestery,tv_decription_length,
    tv_discipline_detail,tv_division_tittle_mcreg,tv_eqprefno_mcrestery,tv_make_mcrestery,
    tv_manual_reg_picture,tv_model_mcrestery,tv_responcetime_mcrestery,tv_status_mcrestery,tv_worktype_tittle;

    TextView etx_discipline,etx_division;

    EditText et_building_complaint,et_contract_complaint,et_description_detail_mcrestery,
    et_floor_complaint,et_location_complaint,et_spot_complaint;

    ImageButton btn_description_mcrestery,btn_nature_of_complaintnew;

    CardView cv_asset_info;

    Button bt_back_mcrestery,bt_upload_mcrestery;


    Spinner sp_contract_complaint, sp_location_complaint,sp_building_complaint,sp_floor_complaint,
    sp_spot_complaint,sp_discipline_mcrestery,sp_division_mcrestery,sp_servicetype_mcrestery,
    sp_priority_type_mcrestery,sp_nature_of_complaint_newsubmit,sp_worktype_type_mcrestery;


    RecyclerView rc_manual_reg_picture;

    /**
     * Set to "Complaints" or "Description" just before speech input starts, depending on which mic
     * button was pressed.
     */
    String AudioCode;
    /**
     * The *IDPK fields and SelectedDivisionID, SelectedDisciplineID and ComplaintNatureID are
     * compared with "0" before asset info or upload, so "0" must stay the value for "not chosen".
     */
    String CurrentDate ,SelectedPriorityType ,SelectedServiceType,ResponseTime ,CurrentTime,SelectedDivisionID,SelectedDisciplineID,SelectedWorkType,
            ContractIDPK,LocalityIDPK,BuildingIDPK,FloorIDPK,SpotIDPK,GetDisciplineID;
    String SelectedContractName,SelectedLocationName,SelectedBuildingName,SelectedFloorName,SelectedSpotName,SelectedComplaintNature;
    boolean LocationSelect;

    DBAdapter myDbHelper;


    /**
     * smonth comes from Calendar.MONTH, so it is zero-based (0 to 11). shours uses the 24-hour
     * clock.
     */
    int sday,smonth,syear,sminute,shours,ssec;

    String ComplaintNatureID;
    /**
     * Looks up all views, fills the date, time and required-field labels, and loads lookup lists
     * when online. It then attaches every listener. The listeners only fire after this method
     * returns, so their order here does not matter.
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
       // The asset card starts hidden. It stays that way until asset information is fetched.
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


        // Picture setup is wrapped so that a failure there is only logged. The rest of the screen
        // is still initialised.
        try{
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetCOmplaintPictureCount();
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // Blue label followed by a red asterisk, which marks the field as required. The same
        // pattern repeats for every required field below.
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



        // These parts are kept as fields. Only the hour, minute and second are used in this
        // method.
        final Calendar cal = Calendar.getInstance();
        sday = cal.get(Calendar.DAY_OF_MONTH);
        smonth = cal.get(Calendar.MONTH);
        syear = cal.get(Calendar.YEAR);
        sminute = cal.get(Calendar.MINUTE);
        shours = cal.get(Calendar.HOUR_OF_DAY);
        ssec = cal.get(Calendar.SECOND);


        Calendar c = Calendar.getInstance();
        // The pattern gives year-month-day, with a four-digit year and zero-padded month and day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        CurrentDate = formattedDate;
        tv_complaintdate_mcrestery.setText(": " + formattedDate);
        // The parts are not zero-padded. For example, 9 h 5 min 7 s shows as ": 9:5:7", not
        // 09:05:07.
        tv_complainttime_mcrestery.setText(": " + shours +":" +  sminute +":"+ ssec);


        // Same unpadded H:M:S form as displayed, without the ": " prefix.
        CurrentTime = shours +":" +  sminute +":"+ ssec;


        // Work types, divisions and contracts are only loaded when online. Offline, those lists
        // stay empty, and nothing in this method retries the load.
        if (CheckInternet()) {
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



        // Only shows a running count against 300. For example, 42 characters shows "42/300". The
        // counter is hidden while the box is empty.
        et_description_detail_mcrestery.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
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
                ShowAlertWindow();

            }
        });
        // Choosing a priority resolves its ID from the selected item's text.
        sp_priority_type_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SelectedPriorityType = sp_priority_type_mcrestery.getSelectedItem().toString();

                GetPriorityID(SelectedPriorityType);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // After a service type change, the lookup for the already chosen priority is run again. If
        // the priority name is empty, that lookup is skipped.
        sp_servicetype_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

                // Holds the selected item's text at this point. The asset-info and upload checks
                // treat "0" here as "no division".
                SelectedDivisionID = sp_division_mcrestery.getSelectedItem().toString();
                GetDivisionID(SelectedDivisionID);
                // The work type ID is resolved again whenever the division changes, using the work
                // type already chosen.
                GetSelectedWorkID(SelectedWorkType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        sp_discipline_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SelectedDisciplineID = sp_discipline_mcrestery.getSelectedItem().toString();
                GetDisciplineID(SelectedDisciplineID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // The work type ID is resolved first, then priority data is loaded.
        sp_worktype_type_mcrestery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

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

                AudioCode = "Complaints";
                promptSpeechInput();

            }
        });

        btn_description_mcrestery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioCode = "Description";
                promptSpeechDescription();
            }
        });

        //---------------------------------------------------Contract-------------


        sp_contract_complaint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

                // Tapping the contract field clears every field below it. It also puts the
                // location, building, floor and spot IDs back to "0", so IDs from an earlier
                // contract cannot pass the upload checks. ContractIDPK itself is left as it is
                // until a new contract is picked.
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


        // Locations need a contract. The contract ID is found in the local database by the
        // contract's name. If several rows match, the last one wins. If none match, ContractIDPK
        // keeps its earlier value.
        et_location_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    if (et_contract_complaint.getText().length() > 0) {
                        String Contractname = et_contract_complaint.getText().toString();
                        // Only the floor and spot IDs go back to "0" here. LocalityIDPK and
                        // BuildingIDPK keep their values until a new pick is made or they are
                        // looked up again on upload.
                        et_location_complaint.setText("");
                        et_building_complaint.setText("");
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        Cursor cursor = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(Contractname);

                        if (cursor.moveToFirst()) {
                            do {
                                ContractIDPK = cursor.getString(cursor.getColumnIndex("ContractID"));
                            } while (cursor.moveToNext());
                        }

                        cursor.close();

                        // Both service types and locations are loaded for the same contract ID.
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
                GetFloorID(SelectedFloorName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Floors need a building. The building ID is found by name, and the last matching row
        // wins.
        et_floor_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {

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
                GetSpotID(SelectedSpotName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Spots need a floor. Only the spot text and ID are cleared, and the floor ID is found by
        // name.
        et_spot_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {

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

                // Building and locality IDs are looked up again from the text fields at upload
                // time, because earlier taps may have cleared a field without resetting its ID. If
                // a lookup fails, it is only logged and the earlier ID is kept.
                try {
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

                // The checks run in a fixed order: contract, location, building, division,
                // discipline, complaint nature, response time, then network. Only the first
                // failing check is shown to the user. The ID checks trim spaces, but the complaint
                // nature check does not.
                if (!ContractIDPK.trim().equals("0")) {
                    if (!LocalityIDPK.trim().equals("0")) {
                        if (!BuildingIDPK.trim().equals("0")) {
                            if (!SelectedDivisionID.trim().equals("0")) {
                                if (!SelectedDisciplineID.trim().equals("0")) {
                                    if (!ComplaintNatureID.equals("0")) {
                                        Log.i("Response_time", ResponseTime);
                                        // This checks the text shown in the response-time view,
                                        // not the ResponseTime field.
                                        if (tv_responcetime_mcrestery.length() > 0) {
                                            if (CheckInternet()) {
                                                // The button is disabled and hidden before the
                                                // upload begins, so a second tap cannot send the
                                                // complaint twice.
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
                CommonCaptureImage_ComplaintPicture();
            }
        });


    }

}
