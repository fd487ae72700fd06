package com.ellaren.v3.registercomplaint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManualComplaintRegister extends AppCompatActivity {

    public Context context;
    DBAdapter myDbHelper;
    ProgressDialog pDialog = null;
    Button bt_upload_mcrestery;


    EditText et_description_detail_mcrestery;
    TextView tv_responcetime_mcrestery;


    /**
     * Both are empty until filled in and are sent as they are in the upload payload.
     */
    String userid = "";
    String username = "";

    /**
     * CurrentDate and CurrentTime are joined with a space when the complaint is uploaded.
     */
    String CurrentDate, CurrentTime;
    String ResponseTime, SelectedPriorityID, SelectedServiceID, SelectedDivisionID, SelectedDisciplineID, SelectedWorkID,
            ContractIDPK, LocalityIDPK, BuildingIDPK, FloorIDPK, SpotIDPK, GetDisciplineID,
            GetDisciplineName, GetAssetIDPK, GetStatusID, GetConditionID, UserEmail, SelectedComplaintNature, ComplaintNatureID,
            Pic_Type, Contain_image_base64, ImageFileName, ImageFileNameExtension;
    String ContainBy, FixBy, SLACCMStartTime, SLACCMEndTime, SLABDMEndTime;

    //========================= display discipline ============================
    private void GetDisciplineID(String DisciplineName) {
        try {
            myDbHelper.open();
            Cursor cur_DisciplineID = myDbHelper.getDisciplineID(DisciplineName);
            if (cur_DisciplineID.moveToFirst()) {
                SelectedDisciplineID = cur_DisciplineID.getString(cur_DisciplineID.getColumnIndex("DisciplineIDPK"));
                Log.i("ID", SelectedServiceID);
            }
        } catch (SQLException sqle) {
            // A database error is shown to the user as a toast and does not propagate.
            Toast.makeText(context, " Error Message : " + sqle.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //================== Get discipline details ================
    private void GetDisciplineDet(String ServiceType_ID) {
        String url = new ServiceURL(context).GetDisciplineDetail(ServiceType_ID);
        StringRequest jsonString = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The server answers with a bare "0" when there are no rows. This
                            // check must come before the JSONObject parse, because "0" is not a
                            // JSON object and would throw.
                            if (response.trim().equals("0")) {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record for discipline... ")
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            } else {

                                // The local table is emptied before it is refilled so that rows
                                // from an earlier service type don't mix in. It is cleared even
                                // when "Data" turns out to be empty or fails to parse, which
                                // leaves the table empty.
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
                                    // The spinner is rebuilt only after every row has been
                                    // inserted, so it reads the complete list.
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
                // Dismisses any progress dialog that may be showing. dismissDialog accepts a null
                // or already hidden dialog.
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

        // Volley delivers both listeners on the main thread, which is why they can update views
        // and show toasts directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonString);

    }

    //================== get response time ==========
    private void GetResponceTime(String SelectedPriorityID) {
        // The URL is built from the fields selected at this moment. LocalityIDPK, ContractIDPK,
        // SelectedServiceID and SelectedWorkID must be set before this is called.
        String url = new ServiceURL(context).ComplaintGetResponceTime(LocalityIDPK, ContractIDPK, SelectedPriorityID, SelectedServiceID, SelectedWorkID);
        Log.i("GetResponceTime", LocalityIDPK + "loc" + ContractIDPK + "contract" + SelectedPriorityID + "prio" + SelectedServiceID + "servi" + SelectedWorkID + "woid");
        Log.i("GetResponceTime_url", url);

        StringRequest jsonString = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A "0" reply clears ResponseTime to an empty string. The upload then
                            // sends an empty OverDueTime.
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

                                    // Each element overwrites ResponseTime, ContainBy and FixBy,
                                    // so the last element of "Data" wins.
                                    for (int i = 0; i < myarrlen; i++) {
                                        JSONObject misscall = result.getJSONObject(i);
                                        //Response time
                                        ResponseTime = misscall.getString("ResponseTime");
                                        ContainBy = misscall.getString("ContainBy");
                                        FixBy = misscall.getString("FixBy");
                                    }
                                    Log.i("Response_time", "res" + ResponseTime + "con" + ContainBy + "fix" + FixBy);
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
        // The date part of the SLA strings uses the device's current day in dd/MM/yyyy, which must
        // match the pattern that parses it below.
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
        String Current_date = sdf_date.format(cal.getTime());
        Log.i("Response_time_da", Current_date);


        String SLAFBDMEndDate = Current_date + " " + hours_Fix + ":" + day_Fix + ":" + "00";
        String SLACCMEndDate = Current_date + " " + hours_Response + ":" + day_Response + ":" + "00"; //hpur_response and day_response
        String SLABDMEndDate = Current_date + " " + hours_Contain + ":" + day_Contain + ":" + "00";


        Log.i("Response_time_1", SLAFBDMEndDate);


        // On a ParseException the three SLA end-time fields keep their previous values. The error
        // is only logged.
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
     * Takes a response time in minutes and shows it as days, hours and minutes. ResponseTime is
     * assigned before parsing, so a non-numeric value is still stored even though the text view is
     * left unchanged.
     */
    public void SetResponseTiem(String res) {
        Log.i("responseTime", res);

        ResponseTime = res;

        try {
            /*** to calculate response time ****/
            double day = Math.floor((Integer.parseInt(res)) / 1440);   // TO CALCULATE THE DAY
            double hours = Math.floor(((Integer.parseInt(res)) - (day * 1440)) / 60);   //TO CALCULATE THE HOURS
            double minute = Math.floor((Integer.parseInt(res)) % 60);


            // The day count appears only when it is above zero. Otherwise the label shows only
            // hours and minutes.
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
     * Builds {"ccmcomplaints":[{...}]} with exactly one complaint in the array. Any exception
     * while building it is swallowed, and then no request is sent.
     */
    private void UploadComplaints() {
        try {
            JSONObject jSonObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();

            JSONObject complainCcm_obj_ = new JSONObject();
            complainCcm_obj_.put("LocationID", LocalityIDPK);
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
            // Apostrophes are stripped from the nature name and the description before sending.
            // The stripped nature name is also written back to the field.
            SelectedComplaintNature = SelectedComplaintNature.replaceAll("'", "");
            complainCcm_obj_.put("ComplaintNatureName", SelectedComplaintNature);

            complainCcm_obj_.put("AssetID", GetAssetIDPK);
            complainCcm_obj_.put("ConditionID", GetConditionID);
            complainCcm_obj_.put("StatusID", GetStatusID);
            complainCcm_obj_.put("PriorityID", SelectedPriorityID);
            complainCcm_obj_.put("DivisionID", SelectedDivisionID);
            complainCcm_obj_.put("DisciplineID", SelectedDisciplineID);
            complainCcm_obj_.put("SubComponentID", "0");
            complainCcm_obj_.put("CCMTypeID", "1");
            // ComplainedDate and ComplainedTime both get the same combined "date time" string.
            complainCcm_obj_.put("ComplainedDate", CurrentDate + " " + CurrentTime);
            complainCcm_obj_.put("ComplainedTime", CurrentDate + " " + CurrentTime);
            complainCcm_obj_.put("OverDueTime", ResponseTime);
            // The SLA keys carry the raw minute values returned by GetResponceTime, not the
            // SLACCMStartTime, SLACCMEndTime or SLABDMEndTime fields. OverDueTime and
            // SLACCMStartTime both get ResponseTime.
            complainCcm_obj_.put("SLACCMStartTime", ResponseTime);
            complainCcm_obj_.put("SLACCMEndTime", ContainBy);
            complainCcm_obj_.put("SLABDMEndTime", FixBy);

            complainCcm_obj_.put("RequestDetailsDesc", et_description_detail_mcrestery.getText().toString().replaceAll("'", ""));

            complainCcm_obj_.put("UserID", userid);
            complainCcm_obj_.put("ServiceTypeID", SelectedServiceID);
            complainCcm_obj_.put("WorkTypeID", SelectedWorkID);

            Log.i("ImageB64", Contain_image_base64);

            Calendar cal = Calendar.getInstance();
            // Hyphens keep the timestamp free of slashes and colons so it can be used in a file
            // name. The name has one-second resolution, so two uploads in the same second produce
            // the same name.
            SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String Current_date = sdf_date.format(cal.getTime());

            ImageFileName = Pic_Type + "-" + Current_date + ".jpg";
            // This is the same name as ImageFileName without the ".jpg" suffix.
            ImageFileNameExtension = Pic_Type + "-" + Current_date;
            Log.i("ImageFileName", ImageFileName);
            complainCcm_obj_.put("Complaint_ImageName", ImageFileName);
            complainCcm_obj_.put("Complaint_ImageNameExtension", ImageFileNameExtension);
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
     * Sends the complaint as a POST with a UTF-8 JSON body. The progress dialog is shown before
     * the request is queued and is dismissed in both listeners.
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
                        // number and is not parsed. Only this success path re-enables the upload
                        // button. The error path leaves it as it is.
                        ShowGenerateWnNo(response.trim());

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

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends no payload. UTF-8 support is required on every Java
                    // platform, so the catch branch only logs.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // The declared charset must match the encoding used in getBody.
                return "application/json; charset=utf-8";
            }


        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonString);

    }

    //======================display complaint reference no
    private void ShowGenerateWnNo(final String wo_response) {
        try {
            // The dialog can't be cancelled and its No button is hidden, so the user can only
            // leave through Yes.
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
                    // Yes is disabled before the dialog is dismissed so that a double tap can't
                    // open a second self-assign prompt.
                    btnYes.setEnabled(false);
                    prayer.dismiss();
                    // Flow after a successful upload: this success box, then the self-assign
                    // prompt, then either AutoStaffAssign or the email step.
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
                    btnYes.setEnabled(false);
                    prayer.dismiss();
                    AutoStaffAssign(raised_complaintno);
                }
            });
            // Declining self-assignment goes straight to SendEmailRegisterComplaint, so the email
            // step runs on both branches.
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
     * Confirmation shown after a self-assignment. Its only exit, Yes, leads to
     * SendEmailRegisterComplaint.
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
        // Counts a network as available when it is connected or still connecting. A true result
        // does not guarantee that a request will succeed.
        ConnectivityManager connec = null;
        if (ManualComplaintRegister.this != null) {
            connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        }

        NetworkInfo wifi = null;
        if (connec != null) {
            wifi = connec.getActiveNetworkInfo();
        }
        // With no connectivity service or no active network this returns false.
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Creates a new ProgressDialog on every call without dismissing the previous one.
     * dismissDialog only reaches the most recent one.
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

    /**
     * Requires an earlier showDlg call. Before that, pDialog is null.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Can be called whether or not a dialog is showing. Exceptions from dismiss are printed and
     * not rethrown.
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
}
