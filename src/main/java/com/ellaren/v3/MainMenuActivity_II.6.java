package com.ellaren.v3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

// Dialogs for break types, the time stamping helper, the logout and notification
// flows, and the Volley request builders with their progress dialog helpers.
// Members of the class used here but declared elsewhere:
//   private boolean checkPlayServices()
//   public boolean CheckInternet()
//   private class MyTask_rmbdm extends AsyncTask<String, Integer, String>
//   private class MyTask_rmccm extends AsyncTask<String, Integer, String>
//   private class MyTask_DSMWorkorder extends AsyncTask<String, Integer, String>
//   private class MyTask_woasset extends AsyncTask<String, Integer, String>
//   private class MyTask_hdbdm extends AsyncTask<String, Integer, String>
//   private class MyTask_hdccm extends AsyncTask<String, Integer, String>
//   private class MyTask extends AsyncTask<String, Integer, String>
//   private class doLogout_in_Background extends AsyncTask<String, Void, String>
//   private class Notification_Registration extends AsyncTask<String, Void, String>
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener,DownloadResultReceiver.Receiver {
    /**
     * userid starts as "00". Every request URL and database write reads whatever value it holds at
     * call time.
     */
    String userid="00";
    String                             check="1",locality;
    public ProgressDialog pDialog;
    DBAdapter myDbHelper;
    String user;
    String time;
    String timestatus;
    String datestatus;
    SharedPreferences      msharedPreferences;
	
	
    // For Travel Mode Alert

    private void doGoTravel(){
        final Dialog travel=new Dialog(this);
        travel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The travel, tea and lunch dialogs share this layout and its yes/no button ids; only the
        // message text differs.
        travel.setContentView(R.layout.mainmenuprayertime);

        TextView tvconfirmationr=(TextView)travel.findViewById(R.id.tv_confirmation);
        tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
        tvconfirmationr.setText("Please Confirm");

        TextView prayertitler=(TextView)travel.findViewById(R.id.prayertitle);
        prayertitler.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitler.setText(R.string.travelmode_msg);

        travel.show();
        Button ok=(Button)travel.findViewById(R.id.mainmenuprayer_yes);
        Button noo=(Button)travel.findViewById(R.id.mainmenuprayer_no);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                // The dialog is closed before the next activity starts, so it does not stay over
                // the transition.
                travel.dismiss();
                // Must run before the extras and DB writes below, because they read time,
                // timestatus and datestatus from the fields this call sets.
                doGetCurrentTime_();
                Intent in=new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                in.putExtra("USERID", userid);
                in.putExtra("STATUS", "Travel");
                in.putExtra("STARTTIME", time);
                in.putExtra("STATUSSTARTTIME", timestatus);
                in.putExtra("LOCALITYID", locality);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);


                // The DB writes reuse the same field values that went into the intent, so the
                // status row and the break screen carry one start instant.
                myDbHelper.employeestatus(userid, "Travel", time, locality);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "Travel", timestatus, locality,datestatus);

            }
        });

        noo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                travel.cancel();

            }
        });

    }

    // For Tea Break Alert
    private void doHaveTea(){
        final Dialog Tea=new Dialog(this);
        Tea.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Tea.setContentView(R.layout.mainmenuprayertime);

        TextView tvconfirmationr=(TextView)Tea.findViewById(R.id.tv_confirmation);
        tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
        tvconfirmationr.setText("Please Confirm");

        TextView prayertitler=(TextView)Tea.findViewById(R.id.prayertitle);
        prayertitler.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitler.setText(R.string.teatimemode_msg);

        Tea.show();
        Button ok=(Button)Tea.findViewById(R.id.mainmenuprayer_yes);
        Button noo=(Button)Tea.findViewById(R.id.mainmenuprayer_no);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                Tea.dismiss();
                // Same ordering as the travel dialog: the time fields are refreshed before the
                // extras and DB writes read them.
                doGetCurrentTime_();
                Intent in=new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                in.putExtra("USERID", userid);
                in.putExtra("STATUS", "Tea");
                in.putExtra("STARTTIME", time);
                in.putExtra("STATUSSTARTTIME", timestatus);
                in.putExtra("LOCALITYID", locality);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);


                myDbHelper.employeestatus(userid, "Tea", time, locality);

                myDbHelper.EmployeeTodayStatusStartTime(userid, "Tea", timestatus, locality,datestatus);

            }
        });

        noo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                Tea.cancel();

            }
        });

    }


    private void doHaveLunch(){
        final Dialog lunch=new Dialog(this);
        lunch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lunch.setContentView(R.layout.mainmenuprayertime);

        TextView tvconfirmationr=(TextView)lunch.findViewById(R.id.tv_confirmation);
        tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
        tvconfirmationr.setText("Please Confirm");

        TextView prayertitler=(TextView)lunch.findViewById(R.id.prayertitle);
        prayertitler.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitler.setText(R.string.lunchmode_msg);

        lunch.show();
        Button ok=(Button)lunch.findViewById(R.id.mainmenuprayer_yes);
        Button noo=(Button)lunch.findViewById(R.id.mainmenuprayer_no);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                lunch.dismiss();
                // Refreshes the time fields before the extras and DB writes below read them.
                doGetCurrentTime_();
                Intent in=new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                in.putExtra("USERID", userid);
                in.putExtra("STATUS", "Lunch");
                in.putExtra("STARTTIME", time);
                in.putExtra("STATUSSTARTTIME", timestatus);
                in.putExtra("LOCALITYID", locality);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);


                myDbHelper.employeestatus(userid, "Lunch", time, locality);

                myDbHelper.EmployeeTodayStatusStartTime(userid, "Lunch", timestatus, locality,datestatus);

            }
        });

        noo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                lunch.cancel();

            }
        });

    }


    /**
     * One Calendar snapshot feeds all three fields, so time, timestatus and datestatus always
     * describe the same instant, in the device's default time zone and locale. For 2:05:09 pm
     * timestatus is "14:05:09". time puts the year first and datestatus puts the day first, so the
     * two cannot be compared as plain strings.
     */
    private void doGetCurrentTime_() {


        Calendar c=Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat newdf = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat newDatedf = new SimpleDateFormat("dd-MM-yyyy");

        time=df.format(c.getTime());
        timestatus=newdf.format(c.getTime());
        datestatus=newDatedf.format(c.getTime());

    }

    private void doRegisterNotification_on_noficationpopup(){

        // The checks run in order: connectivity, then Play Services, then the stored token. Each
        // failure shows its own toast and stops there.
        if(CheckInternet()) {
            if (checkPlayServices()) {
                String generated_token = msharedPreferences.getString("generated_token", "");
                boolean sentTokenToServer = msharedPreferences.getBoolean("sentTokenToServer", false);
                // Registration goes ahead only when a token exists and the stored flag says it was
                // already sent to the server.
                if (generated_token.isEmpty() || sentTokenToServer == false) {
                    Toast.makeText(this, "Contact Admin!! No Registration Token ..", Toast.LENGTH_LONG).show();
                } else{
                    new Notification_Registration().execute(generated_token, userid,user);
                }
            } else {
                Toast.makeText(this, "Notification Not Supported \n for this device", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }


    private void doCheckWhetherUserPutiinTime_and_doLogout(String title){

        if (CheckInternet()) {

            // Any attendance row still marked timeout '1' blocks logout before the confirmation
            // dialog is even shown.
            String selectQuery = "select * from attendance where timeout ='1' ";
            int cnt = myDbHelper.commonCount(selectQuery);

            if (cnt >= 1) {
                Toast.makeText(this, "Please Enter Out Time in \n Arrived at Site \n Before Log out", Toast.LENGTH_LONG).show();
            } else {
                final Dialog checkpoint = new Dialog(this);
                checkpoint.requestWindowFeature(Window.FEATURE_NO_TITLE);
                checkpoint.setContentView(R.layout.customcheckpoint);

                TextView tvconfirmationr = (TextView) checkpoint.findViewById(R.id.tv_confirmation);
                tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
                tvconfirmationr.setText("Logout");

                TextView titleofbacklink = (TextView) checkpoint.findViewById(R.id.titleofback);
                titleofbacklink.setTextColor(getResources().getColor(R.color.counter_text_bg));
                titleofbacklink.setText(title);

                Window windo = checkpoint.getWindow();
                // getWindow() can return null, so the animation style is set only when a window
                // exists.
                if (windo != null) {
                    WindowManager.LayoutParams lp = windo.getAttributes();
                    lp.windowAnimations = R.style.DialogAnimation;
                }
                checkpoint.show();
                Button yes = (Button) checkpoint.findViewById(R.id.checkyes);
                Button no = (Button) checkpoint.findViewById(R.id.checkno);

                yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        checkpoint.dismiss();

                        // Attendance is checked again when the user confirms. A result of 1 stops
                        // the logout with a toast.
                        int atte = myDbHelper.attendacevalidate(userid);
                        if (atte == 1) {
                            Toast.makeText(getApplicationContext(), "Dear user enter Out time in (arrived at site) before logging out.", Toast.LENGTH_LONG).show();
                        } else {
                            // If no token is stored, the logout task receives an empty string.
                            String generated_token = msharedPreferences.getString("generated_token", "");
                            boolean sentTokenToServer = msharedPreferences.getBoolean("sentTokenToServer", false);
                            new doLogout_in_Background().execute(generated_token);
                        }

                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        checkpoint.cancel();

                    }
                });
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The local bulk copy finishes on the calling thread before the first sync request is queued.
     */
    private void doStartDownload() {

        myDbHelper.bulkinsertcopy();
        doMakeVolleyJsonRequest();

    }

    private void doUploadAllPPMStandbyWOids() {

        // Passes the current check value, which starts as "1".
        myDbHelper.uploadStandby(userid, check);

    }

    private void doMakeVolleyJsonRequest() {

        // Creates the progress dialog that the later sync requests only relabel through
        // setDialogMsg.
        showDlg("Synchronizing PPM WO Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetPPMWoDynamic_Service_URL(userid);

        // The URL-only StringRequest constructor sends a GET. The raw body is passed unparsed to
        // MyTask.
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is closed here. On success this listener leaves it
                        // open and only hands the body to the task.
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void doMakeVolleyJsonRequest_HDCCM() {
        setDialogMsg("Synchronizing Help Desk WO Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetHDCCMWoDynamic_Service_URL(userid);
        // Logs the service URL built for the current user.
        Log.i("serviceURL", ServiceURL);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_hdccm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void doMakeVolleyJsonRequest_HDBDM() {
        setDialogMsg("Synchronizing BDM WO Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetHDBDMWoDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_hdbdm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void doMakeVolleyJsonRequest_WoAsset() {
        setDialogMsg("Synchronizing WO Asset Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetWoAssetDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_woasset().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void doMakeVolleyJsonRequest_DSM() {
        setDialogMsg("Synchronizing Inspection WO(s) Detail");
        String serviceURL = new ServiceURL(MainMenuActivity_II.this).GetDSMWorkOrderDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_DSMWorkorder().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void doMakeVolleyJsonRequest_RMCCM() {
        setDialogMsg("Synchronizing Facility Auditing Analysis Wo Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetRMCCMWoDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_rmccm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void doMakeVolleyJsonRequest_RMBDM() {
        setDialogMsg("Synchronizing Facility Auditing Execution Wo Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetRMBDMWoDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_rmbdm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    private void displayMsg(String msg) {
        Toast.makeText(MainMenuActivity_II.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Dismiss is wrapped because it can throw once the activity's window is gone, which can happen
     * when a network callback arrives late.
     */
    private void dismissDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception excp) {
            excp.printStackTrace();
        }
    }

    private void showDialog() {

        // Each show method replaces pDialog without closing the previous one, so only the newest
        // dialog can be closed through dismissDialog.
        pDialog = new ProgressDialog(this);

        // Not cancelable, so Back cannot close it while a sync is running.
        pDialog.setCancelable(false);

        pDialog.setIndeterminate(false);
        pDialog.setMessage("Downloading...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();

    }

    private void showDialog(String str) {

        pDialog = new ProgressDialog(this);
        pDialog.setTitle(str);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        // The horizontal style draws a bar out of the max of 100 set below.
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    /**
     * pDialog must already exist, created by one of the show methods. The sync requests other than
     * the PPM one only change its text, so calling them before a dialog has been created throws a
     * NullPointerException.
     */
    private void setDialogMsg(String txt) {

        pDialog.setMessage(txt);

    }

    private void showDlg(String str) {

        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);

        pDialog.setIndeterminate(false);
        pDialog.setMessage(str);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    private void showDialog_() {

        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);

        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();

    }

    // Takes the last character of every 16-character block and upper-cases the result.
    public static String Decrypt(String line) {
        String myString2 = "";
        // The input length must be a multiple of 16, or charAt(i + 15) on the last short block
        // runs past the end and throws. For a 32-character line the result has two characters,
        // taken from indices 15 and 31, then upper-cased. An empty line returns an empty string.
        for (int i = 0; i <= line.length() && i < line.length(); i = i + 16) {
            char ch = line.charAt(i + 15);
            myString2 = myString2 + String.valueOf(ch);
        }
        return myString2.toUpperCase();
    }

}
