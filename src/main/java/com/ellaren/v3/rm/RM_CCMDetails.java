/*
 * Shows one R&M CCM work order read from the local database and lets the user start it. onCreate
 * reads the intent extras, opens a DBAdapter, fills the text views from rmccmdetails, and keeps
 * ContractID and LocalityID. It then looks up the contract and locality names by those IDs and
 * stores them in the ContractName and LocationName fields. The start button lets DoNext run only
 * when today's date is not earlier than the work order's date. DoNext records a first start time,
 * looks up the asset tag number, and opens either the barcode screen or the observation screen.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RM_CCMDetails extends Activity {
    TextView no,complaint,periority,spot,building,date,name,number,description,txtContractName,txtLocationName;
    DBAdapter myDbHelper;
    /**
     * The first five are copied from the intent extras in onCreate. isdefective, assetids and
     * tagno are filled from cursors in DoNext. starttime, statustime and datestatus are set only
     * when a start time is first recorded.
     */
    String ccmid,username,assetid,bdmno,userid,division,isdefective,assetids,tagno,starttime,datestatus,statustime;
    Button start,back;
    /**
     * These start as empty strings, so if rmccmdetails returns no row, the two ID lookups below
     * get "" rather than null.
     */
    String ContractName="",ContractID="",LocationName="",LocalityID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rm__ccmdetails);
        Bundle extras = getIntent().getExtras();
        // getExtras is assumed non-null, so the launching intent must carry extras. A key that is
        // absent reads as null.
        ccmid = extras.getString("RMCCMID");
        username = extras.getString("USERNAME");
        assetid = extras.getString("ASSETID");
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        myDbHelper = new DBAdapter(this);

        // The open helper is shared by the query code below, both click listeners and DoNext.
        // DoNext later replaces it with a fresh open adapter.
        myDbHelper.open();
        no = (TextView)findViewById(R.id.CCMBreakdown);
        complaint = (TextView)findViewById(R.id.CCMNature);
        periority = (TextView)findViewById(R.id.CCMpriority);
        spot = (TextView)findViewById(R.id.CCMspot);
        building = (TextView)findViewById(R.id.CCMbuilding);
        date = (TextView)findViewById(R.id.CCMworkorderdate);
        name = (TextView)findViewById(R.id.CCMcomplainername);
        number = (TextView)findViewById(R.id.CCMcontactnumber);
        description = (TextView)findViewById(R.id.CCMdescription);
        start = (Button)findViewById(R.id.bdmstart);
        back = (Button)findViewById(R.id.bdmdetailback);
        txtContractName = (TextView) findViewById(R.id.rmccmwo_contractname);
        txtLocationName = (TextView) findViewById(R.id.rmccmwo_localityname);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Today's date is formatted and then parsed back with the same dd/MM/yyyy
                    // pattern. This drops the time of day, so both compared values fall at
                    // midnight in the device's default time zone.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate = formatter.format(c.getTime());
                    String this_wo_dtum = myDbHelper.doGetRMCCMCompleintDateAndTime(ccmid);
                    // The stored value must be a dd/MM/yyyy date, then a space, then a time. Token
                    // 0 is the date and token 1 the time. A value with no space or an unparsable
                    // date throws, and the catch below shows a message.
                    String[] this_wo_dtum_arr = this_wo_dtum.split(" ");
                    String WoTime = "",WoDate="";
                    WoTime = this_wo_dtum_arr[1];
                    WoDate = this_wo_dtum_arr[0];
                    Date TodayDateForm = formatter.parse(formattedDate);
                    long TodayDateTicks = TodayDateForm.getTime();

                    Date TodayDateWO = formatter.parse(WoDate);
                    long TodayDateWOTicks = TodayDateWO.getTime();
                    // Only calendar days are compared. A work order dated today passes at any hour
                    // because the two tick values are equal. One dated tomorrow fails even if it
                    // is only minutes away.
                    if(TodayDateTicks>=TodayDateWOTicks){
                        DoNext();
                    }
                    else {
                        // The dialog only informs the user: its OK handler is empty, and the user
                        // stays on this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(RM_CCMDetails.this,R.style.myDialog));
                        builder.setMessage("The current time must not below the work order time. Kindly set your mobile time to current time zone")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                catch (Exception ex)
                {
                    // Runtime exceptions thrown inside DoNext also end here, because DoNext itself
                    // catches only SQLException.
                    Toast.makeText(RM_CCMDetails.this, "Unable to start the work order, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only DIVISION, USERID and USERNAME go back to the tab screen. finish removes
                // this screen from the back stack, and overridePendingTransition then sets the
                // animation for the switch.
                Intent i = new Intent(RM_CCMDetails.this,RM_CCMTabActivity.class);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("USERNAME",username);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
            }
        });
        // Each row overwrites the views and IDs, so with several rows the last one wins. With no
        // rows the views keep their layout text and both IDs stay "".
        Cursor getData=myDbHelper.rmccmdetails(ccmid);
        if(getData.moveToFirst())
        {
            do{

                no.setText(getData.getString(getData.getColumnIndex("WorkOrderNo")));
                complaint.setText(getData.getString(getData.getColumnIndex("ComplaintNature")));
                periority.setText(getData.getString(getData.getColumnIndex("PriorityName")));
                spot.setText(getData.getString(getData.getColumnIndex("SpotName")));
                building.setText(getData.getString(getData.getColumnIndex("BuildingName")));
                date.setText(getData.getString(getData.getColumnIndex("WorkOrderDate")));
                name.setText(getData.getString(getData.getColumnIndex("ComplainerName")));
                number.setText(getData.getString(getData.getColumnIndex("MobileNo")));
                description.setText(getData.getString(getData.getColumnIndex("Description")));
                txtContractName.setText(getData.getString(getData.getColumnIndex("ContractName")));
                txtLocationName.setText(getData.getString(getData.getColumnIndex("LocalityName")));
                ContractID = getData.getString(getData.getColumnIndex("ContractID"));
                LocalityID = getData.getString(getData.getColumnIndex("LocalityID"));

            }while(getData.moveToNext());
        }
        getData.close();

        // With an empty or unmatched ContractID no row comes back and ContractName keeps its
        // previous value. If several rows match, the last one wins.
        Cursor cContractName=myDbHelper.getContractName_by_ContractID(ContractID);
        if(cContractName.moveToFirst())
        {
            do{

                ContractName= cContractName.getString(cContractName.getColumnIndex("ContractName"));

            }while(cContractName.moveToNext());
        }
        cContractName.close();


        // Same last-row-wins lookup as for the contract, keyed on LocalityID.
        Cursor cLocationName=myDbHelper.getLocalityName_by_LocalityID(LocalityID);
        if(cLocationName.moveToFirst())
        {
            do{

                LocationName= cLocationName.getString(cLocationName.getColumnIndex("LocalityName"));

            }while(cLocationName.moveToNext());
        }
        cLocationName.close();


    }

    /**
     * Picks the next screen from the order's IsDefective and AssetID values. All three branches
     * share the same steps: open a fresh adapter, record the start time only if none is stored,
     * and read the tag number for the assetid extra. The final branch also sets the order's asset
     * ID to "0" before opening the observation screen.
     */
    private void DoNext()
    {

        try
        {
            Cursor getDefective=myDbHelper.rmccmisdefective(ccmid);
            if(getDefective.moveToFirst())
            {
                do{
                    // If several rows come back, the values from the last row are the ones used.
                    isdefective = getDefective.getString(getDefective.getColumnIndex("IsDefective"));
                    assetids = getDefective.getString(getDefective.getColumnIndex("AssetID"));
                }while(getDefective.moveToNext());
            }
            getDefective.close();
            // Case-insensitive compare. IsDefective "1" goes to the barcode screen whatever the
            // AssetID is. Otherwise an AssetID other than "0" also goes there, and only "0"
            // reaches the final branch.
            if (isdefective.equalsIgnoreCase("1")) {
                String getstarttime = "";
                // This reassigns the shared field, so later calls in this activity use this new
                // adapter.
                myDbHelper = new DBAdapter(this);
                myDbHelper.open();
                Cursor getitstarttime=myDbHelper.getrmccm_wo_starttime(ccmid);
                if(getitstarttime.moveToFirst())
                {
                    do{
                        getstarttime = getitstarttime.getString(getitstarttime.getColumnIndex("StartTime"));
                    }while(getitstarttime.moveToNext());
                }
                getitstarttime.close();

                // An empty StartTime means the order has never been started. Writing only in that
                // case keeps the first start time when the user presses start again.
                if(getstarttime.length()==0)
                {
                    Calendar c = Calendar.getInstance();
                    // starttime and statustime come from the same instant and use the same
                    // yyyy-MM-dd HH:mm:ss pattern. datestatus uses dd-MM-yyyy, which differs from
                    // the dd/MM/yyyy used by the start button.
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat datestatustime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat datestatusdate = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = dateformat.format(c.getTime());
                    starttime = formattedDate;
                    statustime = datestatustime.format(c.getTime());
                    datestatus = datestatusdate.format(c.getTime());
                    myDbHelper.rmccminsertstarttime(starttime,ccmid);
                    // The employee status row is written with the fixed label "R & M ANALYSIS",
                    // the status time, this order's ID and the day string.
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "R & M ANALYSIS", statustime, ccmid, datestatus);
                }

                // The tag lookup is keyed on the assetid extra, not on the AssetID just read for
                // this order. tagno takes the last row's value, and it stays unchanged if no row
                // matches.
                Cursor getittagandasset=myDbHelper.ppmsupervisorbarcode(assetid);
                if(getittagandasset.moveToFirst())
                {
                    do{
                        tagno = getittagandasset.getString(getittagandasset.getColumnIndex("assettagno"));
                    }while(getittagandasset.moveToNext());

                }
                getittagandasset.close();
                // The barcode screen receives the same identity extras this screen got, plus the
                // tag number.
                Intent i = new Intent(RM_CCMDetails.this, RM_CCMBarcodeActivity.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("USERNAME", username);
                i.putExtra("ASSETID", assetid);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("TAGNO",tagno);
                startActivity(i);
                finish();
            }
            else if (!assetids.equalsIgnoreCase("0"))
            {
                // Same start-time steps as the defective branch.
                String getstarttime = "";
                myDbHelper = new DBAdapter(this);
                myDbHelper.open();
                Cursor getitstarttime=myDbHelper.getrmccm_wo_starttime(ccmid);
                if(getitstarttime.moveToFirst())
                {
                    do{
                        getstarttime = getitstarttime.getString(getitstarttime.getColumnIndex("StartTime"));
                    }while(getitstarttime.moveToNext());
                }
                getitstarttime.close();

                if(getstarttime.length()==0)
                {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat datestatustime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat datestatusdate = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = dateformat.format(c.getTime());
                    starttime = formattedDate;
                    statustime = datestatustime.format(c.getTime());
                    datestatus = datestatusdate.format(c.getTime());
                    myDbHelper.rmccminsertstarttime(starttime,ccmid);
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "R & M ANALYSIS", statustime, ccmid, datestatus);
                }
                // Tag lookup again keyed on the assetid extra.
                Cursor getittagandasset=myDbHelper.ppmsupervisorbarcode(assetid);
                if(getittagandasset.moveToFirst())
                {
                    do{
                        tagno = getittagandasset.getString(getittagandasset.getColumnIndex("assettagno"));
                    }while(getittagandasset.moveToNext());

                }
                getittagandasset.close();
                // This branch leads to the same barcode screen with the same extras.
                Intent i = new Intent(RM_CCMDetails.this, RM_CCMBarcodeActivity.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("USERNAME", username);
                i.putExtra("ASSETID", assetid);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("TAGNO",tagno);
                startActivity(i);
                finish();
            }
            else
            {
                // Same start-time steps, reached only when IsDefective is not "1" and AssetID is
                // "0".
                String getstarttime = "";
                myDbHelper = new DBAdapter(this);
                myDbHelper.open();
                Cursor getitstarttime=myDbHelper.getrmccm_wo_starttime(ccmid);
                if(getitstarttime.moveToFirst())
                {
                    do{
                        getstarttime = getitstarttime.getString(getitstarttime.getColumnIndex("StartTime"));
                    }while(getitstarttime.moveToNext());
                }
                getitstarttime.close();

                if(getstarttime.length()==0)
                {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat datestatustime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat datestatusdate = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = dateformat.format(c.getTime());
                    starttime = formattedDate;
                    statustime = datestatustime.format(c.getTime());
                    datestatus = datestatusdate.format(c.getTime());
                    myDbHelper.rmccminsertstarttime(starttime,ccmid);
                    myDbHelper.EmployeeTodayStatusStartTime(userid, "R & M ANALYSIS", statustime, ccmid, datestatus);
                }
                Cursor getittagandasset=myDbHelper.ppmsupervisorbarcode(assetid);
                if(getittagandasset.moveToFirst())
                {
                    do{
                        tagno = getittagandasset.getString(getittagandasset.getColumnIndex("assettagno"));
                    }while(getittagandasset.moveToNext());

                }
                getittagandasset.close();
                // The stored asset ID is set to "0" before leaving. The ASSETID extra below still
                // carries the value this screen was started with.
                myDbHelper.rmccmupdateassetid("0",ccmid);
                Intent i = new Intent(RM_CCMDetails.this, RM_CCMObservation.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("USERNAME", username);
                i.putExtra("ASSETID", assetid);
                i.putExtra("DIVISION",division);
                i.putExtra("USERID",userid);
                i.putExtra("TAGNO",tagno);
                startActivity(i);
                finish();
            }
        }
        catch (SQLException ex)
        {
            // A database error is only printed; the user stays on this screen with no message.
            ex.printStackTrace();
        }
    }

    /**
     * The empty override makes the hardware back key do nothing, so the back button is the only
     * way out of this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
