package com.ellaren.v3;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.commonfiles.WoLocationDetailList;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main menu screen that shows work-order counts per maintenance type, hosts the navigation drawer
 * and handles password change and system config download.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver{

    /**
     * Counts kept as text because customList receives them as strings.
     */
    String ppmopen, bdmopen, rmopens;
    String ccm1, bdminprogress, bdmstandby, ppmcount, ppminprogress, ppmstandby, bdm1,
            user, userid = "00",
            locality,
            division;
    int ccmopen, cnt, bdminpro, bdmstand, ppm1, ppminprog, ppmstand, ccminpro,
            rmcnt, rmbdmstand, rmbdminprogre, rmccmopen, rmccminpreogress;
    TextView tv_preventive_maintenance, tv_breakdown_maintenance, tv_rm, tv_inspection;
    DBAdapter myDbHelper;
    @Override
    public void onBackPressed() {

        // A second back press within 2500 ms of the first exits; a lone press only shows the
        // toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to EXIT!", Toast.LENGTH_SHORT).show();

        // After 2500 ms the flag is cleared, so the next back press starts the cycle again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2500);
    }

    /**
     * Set by the first back press and cleared by the delayed task.
     */
    protected boolean doubleBackToExitPressedOnce = false;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar home button opens the drawer instead of navigating up.
        if (id == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(

                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // The item is only marked checked and the drawer closed; this listener
                        // starts no other screen.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    }
                });
    }
    private Context context;

    ArrayList<WoLocationDetailList> woLocationDetailLists = new ArrayList<>();

    /**
     * Counts PPM, CCM and BDM work orders in the local database and opens the location list when
     * any exist.
     */
    private void GetAllListWODetails() {
        try {
            woLocationDetailLists.clear();
            myDbHelper.open();
            Cursor dbPPMWoDetails = myDbHelper.getPPMWODetails();
            Cursor dbHDCCMWoDetails = myDbHelper.getHDCCMDetails();
            Cursor dbHDBDMWoDetails = myDbHelper.getHDBDMDetails();

            int totCnt = dbPPMWoDetails.getCount() + dbHDCCMWoDetails.getCount() + dbHDBDMWoDetails.getCount();
            Log.i("WODetails", String.valueOf(totCnt));

            Log.i("WODetails", "PPM:" + String.valueOf(dbPPMWoDetails.getCount()));
            Log.i("WODetails", "CCM:" + String.valueOf(dbHDCCMWoDetails.getCount()));
            Log.i("WODetails", "BDM:" + String.valueOf(dbHDBDMWoDetails.getCount()));

            // The location list opens only when at least one PPM, CCM or BDM row exists, and
            // finish() removes this screen from the back stack.
            if (totCnt > 0) {
                Intent intent = new Intent(MainMenuActivity_II.this,
                        GetWoLocationDetails.class);
                intent.putExtra("WORKORDER_TYPE", "PPMASSIGNMENT");
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", user);
                intent.putExtra("DIVISION", division);
                startActivity(intent);
                finish();

            } else {
                Log.i("WODetails", String.valueOf(totCnt));
                Log.i("WODetails", "ListSize" + String.valueOf(woLocationDetailLists.size()));
                Toast.makeText(context, "No work order found ", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {

            Log.i("return_exwo", ex.toString());
        }

    }


    EditText et_old_pwd, et_new_pwd, et_confirm_pwd;
    /**
     * Hold the last values read from the reset dialog, trimmed.
     */
    String Get_Old_Password = "", New_Password = "", Confirm_Password = "";

    /**
     * Builds a non-cancelable change-password dialog; only the two buttons close it.
     */
    private void ShowResetPasswordDialog() {
        final Dialog prayer = new Dialog(this);
        prayer.setCancelable(false);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.resetpassword_layout);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id_2.tv_confirmation);

        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Change Password");
        et_old_pwd = (EditText) prayer.findViewById(R.id_2.et_old_pwd);
        et_new_pwd = (EditText) prayer.findViewById(R.id_2.et_new_pwd);
        et_confirm_pwd = (EditText) prayer.findViewById(R.id_2.et_confirm_pwd);


        prayer.show();
        Button btnYes = (Button) prayer.findViewById(R.id_2.mainmenuprayer_yes);
        Button btnNo = (Button) prayer.findViewById(R.id_2.mainmenuprayer_no);

        btnYes.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Get_Old_Password = et_old_pwd.getText().toString().trim();
                New_Password = et_new_pwd.getText().toString().trim();
                Confirm_Password = et_confirm_pwd.getText().toString().trim();

                // A field holding only spaces passes the length check but fails the trimmed check,
                // so it is treated as empty; fields are checked old, new, confirm and only the
                // first failure is reported.
                if (et_old_pwd.length() > 0 && !Get_Old_Password.isEmpty()) {
                    if (et_new_pwd.length() > 0 && !New_Password.isEmpty()) {
                        if (et_confirm_pwd.length() > 0 && !Confirm_Password.isEmpty()) {
                            // The trimmed values are compared and later sent, so leading or
                            // trailing spaces never reach the server.
                            if (New_Password.equals(Confirm_Password)) {
                                // The dialog is closed before the request; failure replies open a
                                // new dialog rather than reusing this one.
                                prayer.dismiss();
                                ResetUserPasswordDetail(Get_Old_Password, New_Password, Confirm_Password);

                            } else {
                                Toast.makeText(getApplicationContext(), "New and Retype password must be same.", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Retype new password", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter new password", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter old password", Toast.LENGTH_LONG).show();
                }
            }

        });
        btnNo.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                prayer.cancel();
            }

        });

    }

    //************Reset Password*****************//
    private void ResetUserPasswordDetail(final String OLDPASSWORD, final String NEWPASSWORD, final String CONFIRMPASSWORD) {
        try {


            TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String IMEINumber = null;
            try {
                // From API 29 the hardware device id is not readable by ordinary apps, so
                // ANDROID_ID is sent instead.
                if (Build.VERSION.SDK_INT >= 29) {
                    IMEINumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Without READ_PHONE_STATE the method returns here, so no request is sent and
                    // no message is shown.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (mTelephony.getDeviceId() != null) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        IMEINumber = mTelephony.getDeviceId();
                    } else {
                        IMEINumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jo = new JSONObject();
            try {
                jo.put("UserName", user);
                jo.put("Password", OLDPASSWORD);
                jo.put("IMEINo", IMEINumber);
                // DeviceName joins manufacturer, model, release and API name with "--" separators.
                String deviceName = Build.MODEL;
                String deviceman = Build.MANUFACTURER;
                String osv = Build.VERSION.RELEASE;
                String api = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
                jo.put("DeviceName", deviceman + "--" + deviceName + "--" + osv + "--" + api);
                jo.put("DeviceType", deviceName);
                jo.put("NewPassword", NEWPASSWORD);
                jo.put("ConfirmPassword", CONFIRMPASSWORD);
            } catch (JSONException e) {
                displayMsg(e.getMessage());
                return;
            }

            final String requestBody = jo.toString();
            Log.i("JSON", requestBody.toString());

            String url = new ServiceURL(this).ResetUserPassword();
            Log.i("URL", url);
            DoRestPassword(url, requestBody);

        } catch (SecurityException SEC) {
        }
    }

    /**
     * Posts the JSON body and maps the server's text reply to a message or alert; the progress
     * dialog is closed on both reply and error.
     */
    private void DoRestPassword(String srvc_url, final String requestBody) {
        showDialog("Please wait updating...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                srvc_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        Log.i("Login_response", response);
                        // Replies are trimmed before comparison; "OK" is success,
                        // "InvalidPassword" means the old password was wrong, and every other
                        // reply shows the existing-password alert.
                        if (response.trim().equals("OK")) {
                            displayMsg("Updated Successfully... ");
                            // On success the user is asked whether to log out with the new
                            // password.
                            doCheckWhetherUserPutiinTime_and_doLogout("New password updated successfully" + "," + "do you want to Logout?");

                        } else if (response.trim().equals("OldPassword")) {
                            ShowAlert_Exsisting();
                        } else if (response.trim().equals("InvalidPassword")) {
                            ShowAlert_InvalidPassword();
                        } else if (response.trim().equals(" ")) {
                            ShowAlert_Exsisting();
                        } else {
                            ShowAlert_Exsisting();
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
                Map <String, String> kv = new HashMap<String, String>();
                kv.put("Accept", "application/json");
                return kv;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is encoded as UTF-8 to agree with the charset declared in
                    // getBodyContentType.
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
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }
    /**
     * Non-cancelable alert whose only button reopens the password dialog.
     */
    private void ShowAlert_Exsisting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("The password entered already exist,please enter new password.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Reopening the dialog inflates a fresh layout, so the user retries with
                        // empty fields.
                        ShowResetPasswordDialog();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void ShowAlert_InvalidPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("The current password entered is wrong,please enter valid password.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Reopening the dialog inflates a fresh layout, so the user retries with
                        // empty fields.
                        ShowResetPasswordDialog();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    List<ExpandedMenuModel> listDataHeader;
    HashMap<ExpandedMenuModel, List<String>> listDataChild;
    private DrawerLayout mDrawerLayout;

    /**
     * Builds the drawer's header list and the child items for the first three headers.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header items
        ExpandedMenuModel item1 = new ExpandedMenuModel();
        item1.setIconName("Log your activity");
        item1.setIcon_Img(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
        listDataHeader.add(item1);

        ExpandedMenuModel item2 = new ExpandedMenuModel();
        item2.setIconName("Settings");
        item2.setIcon_Img(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
        listDataHeader.add(item2);

        ExpandedMenuModel item4 = new ExpandedMenuModel();
        item4.setIconName("Supervisor");
        item4.setIcon_Img(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
        listDataHeader.add(item4);

        ExpandedMenuModel item3 = new ExpandedMenuModel();
        item3.setIconName("Logout");
        item3.setIcon_Img(getResources().getDrawable(R.drawable.ic_power_settings_new_black_24dp));
        listDataHeader.add(item3);


        List<String> reportsItems = new ArrayList<>();
        reportsItems.add("Prayer Time");
        reportsItems.add("Walking Time");
        reportsItems.add("Travel Time");
        reportsItems.add("Tea Time");
        reportsItems.add("Lunch Time");


        List<String> settingsItems = new ArrayList<>();
        settingsItems.add("Download System Config");
        settingsItems.add("Clear Cache");
        settingsItems.add("Change Password");


        List<String> supervisor = new ArrayList<>();
        supervisor.add("Staff Assignment");
        supervisor.add("WO Locations");

        // Child lists are keyed by the header objects at positions 0 to 2; Logout at position 3
        // has no children.
        listDataChild.put(listDataHeader.get(0), reportsItems);// Header, Child data
        listDataChild.put(listDataHeader.get(1), settingsItems);
        listDataChild.put(listDataHeader.get(2), supervisor);
    }

    private void doDownloadSystemConfig() {
        // Connectivity is checked first, so no progress dialog is shown when offline.
        boolean isNetwork = CheckInternet();
        if(isNetwork){
            doMakeVolleyJsonRequestDownloadSystemConfig();
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Avalilable",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches base details from the service and passes the reply on for processing.
     */
    private void doMakeVolleyJsonRequestDownloadSystemConfig() {
        showDialog();

        String apijson = new ServiceURL(this).GetBaseDetail_Service_URL();


        // The two-argument StringRequest constructor sends a GET.
        StringRequest stringRequest = new StringRequest(apijson,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        // The raw response text is passed unchanged to MyTaskNew.
                        new MainMenuActivity_II.MyTaskNew().execute(response);
                    }
                },
                new Response.ErrorListener() {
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
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    /**
     * Runs the count queries, sets the tile texts and builds the menu adapter with eleven entries.
     */
    private customList doBindListView() {
        myDbHelper.open();
        Cursor c_local_id = myDbHelper.localityid();
        // locality ends up holding the last row's localityid; with no rows it keeps its previous
        // value.
        if (c_local_id.moveToFirst()) {
            do {
                locality = c_local_id.getString(c_local_id.getColumnIndex("localityid"));

            } while (c_local_id.moveToNext());
        }

        // PPM rows are matched on the staff column against the user name, while the hdbdm, hdccm,
        // rmbdm and rmccm queries match TechnicianID against userid.
        ppmcount = "SELECT  * FROM  ppm where status=''" + " and staff=" + "'" + user + "'";
        ppm1 = myDbHelper.commonCount(ppmcount);

        ppmstandby = "SELECT  * FROM  ppm where status='Standby'" + " and staff=" + "'" + user + "'";
        ppmstand = myDbHelper.commonCount(ppmstandby);

        ppminprogress = "SELECT * FROM ppm where status='InProgress'" + " and staff=" + "'" + user + "'";
        ppminprog = myDbHelper.commonCount(ppminprogress);

        ppmopen = Integer.toString(ppm1 + ppmstand + ppminprog);

        ///////// completed/////////////////
        String ppm_completd = "select * from ppm where  status  in ('completed' , 'defect')";
        int ppm_completd_cnt = myDbHelper.commonCount(ppm_completd);

        // ppmopen is the decimal text of a sum, so it equals "0" exactly when all three counts are
        // zero, and the tile is then hidden.
        if (ppmopen.equals("0")) {
            tv_preventive_maintenance.setVisibility(View.GONE);
        } else {
            // The tile shows completed over open, e.g. 4 completed and 7 open gives "4/7".
            String pp = ppm_completd_cnt + "/" + ppmopen;
            tv_preventive_maintenance.setText(pp);
        }
        bdm1 = "SELECT  * FROM  hdbdm where status=''" + " and TechnicianID=" + "'" + userid + "'";
        cnt = myDbHelper.commonCount(bdm1);

        bdmstandby = "SELECT  * FROM  hdbdm where status   =  'Standby'" + " and TechnicianID=" + "'" + userid + "'";
        bdmstand = myDbHelper.commonCount(bdmstandby);

        bdminprogress = "SELECT  * FROM  hdbdm where status   =  'InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        bdminpro = myDbHelper.commonCount(bdminprogress);

        ccm1 = "SELECT  * FROM  hdccm" + " where Status=''" + " and TechnicianID=" + "'" + userid + "'";
        ccmopen = myDbHelper.commonCount(ccm1);

        String ccminpro1 = "SELECT  * FROM  hdccm where Status='InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        ccminpro = myDbHelper.commonCount(ccminpro1);

        String ccmstand1 = "SELECT  * FROM  hdccm where status  ='Standby'";
        int ccmstand = myDbHelper.commonCount(ccmstand1);

        // The breakdown tile adds hdbdm and hdccm counts together, e.g. 2 new, 1 standby and 3 in
        // progress breakdowns plus 1 open call gives "7".
        bdmopen = Integer.toString(cnt + bdmstand + ccmopen + bdminpro + ccminpro + ccmstand);

        ////////////Completed
        String bdm_comple = "SELECT  * FROM  hdbdm where status  = 'completed'";
        int bdm_compl_count = myDbHelper.commonCount(bdm_comple);

        String hdccm_comple = "SELECT  * FROM  hdccm where status  ='Completed'";
        int hdccm_compl_count = myDbHelper.commonCount(hdccm_comple);

        int final_compl = bdm_compl_count + hdccm_compl_count;
        if (bdmopen.equals("0")) {
            tv_breakdown_maintenance.setVisibility(View.GONE);
        } else {
            String bb = final_compl + "/" + bdmopen;
            tv_breakdown_maintenance.setText(bb);
        }


        String rmnew = "SELECT  * FROM  rmbdm where status=''" + " and TechnicianID=" + "'" + userid + "'";
        rmcnt = myDbHelper.commonCount(rmnew);

        String rmstand = "SELECT  * FROM rmbdm where status='Standby'" + " and TechnicianID=" + "'" + userid + "'";
        rmbdmstand = myDbHelper.commonCount(rmstand);

        String rminprog = "SELECT  * FROM rmbdm where status = 'InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        rmbdminprogre = myDbHelper.commonCount(rminprog);

        String rmccm = "SELECT  * FROM  rmccm where Status=''" + " and TechnicianID=" + "'" + userid + "'";
        rmccmopen = myDbHelper.commonCount(rmccm);

        String rmccminpro = "SELECT  * FROM  rmccm where Status='InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        rmccminpreogress = myDbHelper.commonCount(rmccminpro);

        // The R & M total adds five counts: new, standby and in progress from rmbdm, and new and
        // in progress from rmccm.
        rmopens = Integer.toString(rmccmopen + rmbdmstand + rmcnt + rmbdminprogre + rmccminpreogress);

        ////////////Completed
        String rmbdm_compl_cmd = "SELECT  * FROM rmbdm where status  ='completed'";
        int rmbdm_compl_count = myDbHelper.commonCount(rmbdm_compl_cmd);

        String rmccm_compl_cmd = "SELECT  * FROM  rmccm where Status  = 'completed'";
        int rmccm_compl_count = myDbHelper.commonCount(rmccm_compl_cmd);

        int rmFinalComplete = rmbdm_compl_count + rmccm_compl_count;

        if (rmopens.equals("0")) {
            tv_rm.setVisibility(View.GONE);
        } else {
            String rm = rmFinalComplete + "/" + rmopens;
            tv_rm.setText(rm);
        }


        // Inspection open counts only DSMTypeID 2 or 3 rows whose WoStatus is empty.
        String count_sql = "select * from DSMCreationAsset where DSMTypeID in ('2' , '3') and WoStatus = ''";
        String dsmopen = Integer.toString(myDbHelper.commonCount(count_sql));


        ////////////INspection Completed
        String dsm_complete = "SELECT  * FROM DSMCreationAsset where WoStatus  = 'completed'";
        int ins_compl_cnt = myDbHelper.commonCount(dsm_complete);

        if (dsmopen.equals("0")) {
            tv_inspection.setVisibility(View.GONE);
        } else {
            String ins = ins_compl_cnt + "/" + dsmopen;
            tv_inspection.setText(ins);
        }
        wo_oredr_count_query();

        String[] str_menu = {"Preventive Maintenance", "Breakdown Maintenance", "R & M",
                "Inspection", "Incident", "Asset", "Arrived at Site", "Upload", "Download", "Clear Log", "Settings"};
        Integer[] imgid = {R.drawable.ppmicon3, R.drawable.bdmicon3, R.drawable.rm, R.drawable.dsmicon3, R.drawable.incidenticon3,

                R.drawable.asseticon3, R.drawable.attendanceicon3, R.drawable.upload, R.drawable.downloadi, R.drawable.reachclearlogtrashicon, R.drawable.settings};
        // The three arrays are matched by index, so str_menu, imgid and str_desc must keep the
        // same order and length of eleven; only the first three entries carry live counts.
        String[] str_desc = {ppmopen, bdmopen, rmopens, "0", "0",
                "0", "0", "0", "0", "0", "0"};

        return new customList(this, str_menu, imgid, str_desc);


    }

}
