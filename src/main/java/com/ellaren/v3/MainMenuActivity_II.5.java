package com.ellaren.v3;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.asset.AssetBarcodeScanOnline;
import com.ellaren.v3.attendance.AttendanceMainmenuII;
import com.ellaren.v3.dsm.DSMMainmenu;
import com.ellaren.v3.hd.HD_Tem_MainmenuII;
import com.ellaren.v3.incident.IncidentworkorderActivity;
import com.ellaren.v3.rm.R_Tem_Mainmenu_II;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Main menu screen. List rows open the work-order modules by position, the popup menu records
 * break states, and the pie chart shows local work-order counts per status.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {
    ListView list;
    Button btnLogout;
    DBAdapter myDbHelper;
    String user;
    String division;
    String time;
    String timestatus;
    String datestatus;
    Button popup;
    String locality;
    int ppmcomplet;
    int bdmcomplet, ccmstand, ccmclose, rmccmstand, rmccmclose, rmbdmclose;
    int dsmopen,dsmstand,dsminprogre,dsmclose;
    PieChartView pieChartView;
    SharedPreferences msharedPreferences;
    SharedPreferences sharedpreferences;
    /**
     * Stays "00" until a real id is assigned, and the TechnicianID filters below match against
     * whatever value it holds.
     */
    String userid = "00";
    /**
     * Starts at zero, so logout from the popup is allowed until this count is raised.
     */
    int NotUploaded_totalCount = 0;

    String bdmcompleted, ccmstandby, ccmcompleted;

    /**
     * Counts rows per status in the local tables. PPM is filtered by user name (staff), the HD and
     * RM tables by userid (TechnicianID), and the DSM counts by no user at all. Every count must
     * be assigned before pieChartView() runs, because the chart reads these fields.
     */
    private void wo_oredr_count_query() {
        String PPMwheresql = "SELECT * FROM ppm where status='completed' and staff='" + user + "'";
        ppmcomplet = myDbHelper.commonCount(PPMwheresql);//completed count

        bdmcompleted = "SELECT  * FROM  hdbdm where status='completed' and TechnicianID='" + userid + "'";
        bdmcomplet = myDbHelper.commonCount(bdmcompleted);//completed count


        ccmstandby = "SELECT  * FROM  hdccm where Status='Standby' and TechnicianID='" + userid + "'";
        ccmstand = myDbHelper.commonCount(ccmstandby);
        ccmcompleted = "SELECT  * FROM  hdccm where status='Completed' and TechnicianID='" + userid + "'";
        ccmclose = myDbHelper.commonCount(ccmcompleted);
        String rmbdmclose_query = "SELECT  * FROM rmbdm where status = 'completed' and TechnicianID='" + userid + "'";
        rmbdmclose = myDbHelper.commonCount(rmbdmclose_query);
        String rmccmstandby = "SELECT  * FROM  rmccm where Status='Standby' and TechnicianID='" + userid + "'";
        rmccmstand = myDbHelper.commonCount(rmccmstandby);

        String rmccmclose_query = "SELECT  * FROM  rmccm where Status='completed' and TechnicianID='" + userid + "'";
        rmccmclose = myDbHelper.commonCount(rmccmclose_query);

        // An "open" DSM row is one whose WoStatus is the empty string. A NULL WoStatus does not
        // equal '' in SQL, so such rows fall into none of the four DSM counts.
        String dsmopen_query = "SELECT  * FROM  DSMCreationAsset where WoStatus='' ";
        dsmopen = myDbHelper.commonCount(dsmopen_query);

        String dsmstandby = "SELECT  * FROM DSMCreationAsset where WoStatus='Standby' ";
        dsmstand = myDbHelper.commonCount(dsmstandby);

        String dsminprogress = "SELECT  * FROM DSMCreationAsset where WoStatus = 'InProgress'";
        dsminprogre = myDbHelper.commonCount(dsminprogress);

        String dsmcom_query = "SELECT  * FROM DSMCreationAsset where WoStatus = 'completed' ";
        dsmclose = myDbHelper.commonCount(dsmcom_query);

        // Drawn only after all eleven counts are set.
        pieChartView();


    }




    /**
     * Menu actions depend on list position, so reordering the list items means reordering these
     * branches. Module screens get USERID, DIVISION and USERNAME, and finish() closes this menu
     * behind them.
     */
    private void doPrepareClickListeners() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {



                    Intent i1 = new Intent(MainMenuActivity_II.this, LocalityWithCount.class);
                    i1.putExtra("WORKORDER_TYPE", "PPM");
                    i1.putExtra("USERID", userid);
                    i1.putExtra("USERNAME", user);
                    i1.putExtra("DIVISION", division);

                    startActivity(i1);
                    finish();

                } else if (position == 1) {

                    Intent i2 = new Intent(MainMenuActivity_II.this, HD_Tem_MainmenuII.class);
                    i2.putExtra("USERID", userid);
                    i2.putExtra("DIVISION", division);
                    i2.putExtra("USERNAME", user);
                    startActivity(i2);
                    finish();
                }  else if (position == 2) {
                    Intent i5 = new Intent(MainMenuActivity_II.this, R_Tem_Mainmenu_II.class);
                    i5.putExtra("USERID", userid);
                    i5.putExtra("DIVISION", division);
                    i5.putExtra("USERNAME", user);
                    startActivity(i5);
                    finish();
                }else if (position == 3) {
                    Intent i6 = new Intent(MainMenuActivity_II.this, DSMMainmenu.class);
                    i6.putExtra("USERID", userid);
                    i6.putExtra("DIVISION", division);
                    i6.putExtra("USERNAME", user);
                    startActivity(i6);
                    finish();
                } else if (position == 4) {
                    Intent i7 = new Intent(MainMenuActivity_II.this, IncidentworkorderActivity.class);
                    i7.putExtra("USERID", userid);
                    i7.putExtra("DIVISION", division);
                    i7.putExtra("USERNAME", user);
            } else if (position == 5) {
                    Intent i_aseetscan = new Intent(MainMenuActivity_II.this, AssetBarcodeScanOnline.class);
                    i_aseetscan.putExtra("USERID", userid);
                    i_aseetscan.putExtra("DIVISION", division);
                    i_aseetscan.putExtra("USERNAME", user);
                    startActivity(i_aseetscan);
                    finish();

                } else if (position == 6) {
                    doMoveToAttendanceMainMEnu();

                } else if (position == 7) {

                    // Upload needs a connection and a stored session. The session is checked on
                    // the server first, with the "Upload" tag telling this check apart from the
                    // "Download" one in position 8.
                    if (CheckInternet()) {
                        try {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainMenuActivity_II.this);
                            String sessionID = sharedPreferences.getString("SessionID", "");
                            // A session value holding the text "null" counts as no session, the
                            // same as an empty one.
                            if (sessionID.isEmpty() || sessionID.contains("null")) {

                            } else {
                                String str_session_checking_url = new ServiceURL(MainMenuActivity_II.this).GetSessionValidateChecking(sessionID);
                                SendRequest_SessionChecking(str_session_checking_url, "Upload");
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(MainMenuActivity_II.this)
                                        .text("No Internet Connection")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#323232")));
                    }

                } else if (position == 8) {

                    // Download is refused while any completed work order is still stored offline.
                    // The seven offline counts are summed, e.g. 2 PPM + 1 HD CCM + 0 for the rest
                    // = 3, which shows the upload toast and downloads nothing.
                    if (CheckInternet()) {
                        int PPMOffline = myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount();
                        int HDCCMOffline = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount();
                        int HDBDMOffline = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount();
                        int DSMLSOffline = myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount();
                        int DSMOSOffline = myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount();
                        int RMBCCMOffline = myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount();
                        int RMBDMOffline = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount();
                        int total_offline_wo = PPMOffline + HDCCMOffline + HDBDMOffline + DSMLSOffline + DSMOSOffline + RMBCCMOffline + RMBDMOffline;
                        if ((total_offline_wo) > 0) {
                            Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                        } else if ((total_offline_wo) == 0) {
                            try {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainMenuActivity_II.this);
                                String sessionID = sharedPreferences.getString("SessionID", "");
                                // With no usable session the download starts at once; with one,
                                // the session is validated first.
                                if (sessionID.isEmpty() || sessionID.contains("null")) {
                                    doStartDownload();
                                } else {
                                    String str_session_checking_url = new ServiceURL(MainMenuActivity_II.this).GetSessionValidateChecking(sessionID);
                                    SendRequest_SessionChecking(str_session_checking_url, "Download");
                                }
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(MainMenuActivity_II.this)
                                        .text("No Internet Connection")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#323232")));
                    }

                } else if (position == 9) {

                    // Clears every key in this preferences file, not a single entry.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.clear();
                    editor.apply();
                    SnackbarManager.show(
                            Snackbar.with(MainMenuActivity_II.this)
                                    .text("Log Cleared")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#323232")));
                } else if (position == 10) {
                    doShowSetting();
                }

            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogOutUser();
            }
        });
    }

    /**
     * Opens the attendance menu, then discards a stale check-in. The cleanup runs only when the
     * attendance table holds exactly one row, and this menu is finished afterwards.
     */
    private void doMoveToAttendanceMainMEnu() {
        Intent i = new Intent(MainMenuActivity_II.this, AttendanceMainmenuII.class);
        i.putExtra("TYPE", "MAIN");
        i.putExtra("USERID", userid);
        i.putExtra("DIVISION", division);
        i.putExtra("USERNAME", user);
        startActivity(i);
        int selectTime_attendance_count = myDbHelper.commonCount("select * from attendance");

        // The string comparison is the same as count == 1. With zero or several rows the table is
        // left untouched.
        if (Integer.toString(selectTime_attendance_count).equalsIgnoreCase("1")) {
            String timeIn = "";
            Cursor cursor = myDbHelper.select_attendance_records();
            // The loop keeps the last row's timein, which with a single row is that row.
            if (cursor.moveToFirst()) {
                do {
                    timeIn = cursor.getString(cursor.getColumnIndex("timein"));
                } while (cursor.moveToNext());
                cursor.close();
            }
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // dd/MM/yyyy is exactly 10 characters, matching the first 10 characters of timein that
            // it is compared with.
            String dateTime = sdf.format(cal.getTime());
            // an attendance record from another day is discarded
            if (dateTime.equalsIgnoreCase(timeIn.substring(0, 10))) {

            } else {
                myDbHelper.commonCount("delete from attendance");
            }
        }
        finish();
    }


    /**
     * Confirmation dialog for downloading the system configuration. Only "yes" starts the
     * download, after the dialog is dismissed. "No" and the close icon just dismiss it.
     */
    private void doShowSetting() {

        final Dialog d = new Dialog(MainMenuActivity_II.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_dialogdeleteppm);

        TextView title=(TextView) d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Confirm");

        TextView titledeleteppm=(TextView) d.findViewById(R.id.titledeleteppm);

        titledeleteppm.setTextColor(Color.BLACK);
        titledeleteppm.setText(R.string.prompt_all_download_msg);

        d.show();

        Button dialogyes = (Button) d.findViewById(R.id.dialogyes);
        Button dialogno = (Button) d.findViewById(R.id.dialogno);
        Button dialogsetting = (Button) d.findViewById(R.id.dialogsetting);
        final Button btn_setting_cancel = (Button) d.findViewById(R.id.dialogcancel);
        final ImageView btn_cancel_dialog=(ImageView) d.findViewById(R.id.btn_cancel_dialog);

        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        dialogno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        dialogyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                doDownloadSystemConfig();
            }
        });





    }

    /**
     * Logout confirmation. On "yes" the steps run in order: GetAllLocNew(), start the login
     * screen, delete the Session table, reset the login flags in msharedPreferences, then finish
     * this screen.
     */
    private void doLogOutUser() {
        final Dialog d = new Dialog(MainMenuActivity_II.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customcheckpoint);

        TextView title=(TextView) d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Logout");

        TextView tv_msg_user_original=(TextView) d.findViewById(R.id.titleofback);

        tv_msg_user_original.setTextColor(Color.BLUE);
        tv_msg_user_original.setText(R.string.exit_msg);

        Window window = d.getWindow();
        // getWindow() is checked before its attributes are touched, so a dialog without a window
        // just opens without the animation.
        if (window != null) {
            window.getAttributes().windowAnimations=R.style.DialogAnimation;
        }


        d.show();
        Button YesButton = (Button) d.findViewById(R.id.checkyes);
        Button Cancel = (Button) d.findViewById(R.id.checkno);



        YesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

                GetAllLocNew();
                Log.i("LoginActivity", "LoginActivity Completed_2");
                Intent intent = new Intent(MainMenuActivity_II.this, LoginActivity_II.class);
                startActivity(intent);
                myDbHelper.commondelete("delete from Session");

                // IsUserLogin false and empty sessionUserid/sessionUsername mark the user as
                // logged out in preferences.
                msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
                msharedPreferences.edit().putString("sessionUserid", "").apply();
                msharedPreferences.edit().putString("sessionUsername", "").apply();
                finish();
            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });

    }

    /**
     * The popup menu is built and inflated once, and the same instance is shown on every click of
     * the anchor button.
     */
    private void doPreparePopUp() {


        final PopupMenu popupmainmenu = new PopupMenu(MainMenuActivity_II.this, popup); //popup is the anchor view
        popupmainmenu.inflate(R.menu.mainmenupopup);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                popupmainmenu.show();
            }
        });

        popupmainmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.traveltime:
                        doGoTravel();
                        break;

                    case R.id.teatime:
                        doHaveTea();
                        break;

                    case R.id.Lunchtime:
                        doHaveLunch();

                        break;

                    case R.id.walkingtime:
                        doTakeWalk();

                        break;

                    case R.id.prayertime:
                        doGoPray();

                        break;

                    case R.id.notificationregistration:
                        doRegisterNotification_on_noficationpopup();
                        break;

                    case R.id.mainmenu_popup_log_out:
                        // Logout is refused while NotUploaded_totalCount is above zero, so offline
                        // work must be uploaded first.
                        if (NotUploaded_totalCount > 0) {
                            Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                        } else {
                            doCheckWhetherUserPutiinTime_and_doLogout("Do you want to Logout?");
                        }
                        break;
                }


                // Returns true for every item, including ids not handled above, so each click
                // counts as consumed.
                return true;
            }
        });


    }

    /**
     * Prayer-break confirmation. On "yes" it records the break start and opens BreakTimeActivity
     * with status "Prayer". This menu is not finished, so it stays under the break screen.
     */
    private void doGoPray() {

        final Dialog prayer = new Dialog(MainMenuActivity_II.this);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.mainmenuprayertime);

        TextView title=(TextView) prayer.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Confirm");

        TextView titleprayer=(TextView) prayer.findViewById(R.id.prayertitle);

        titleprayer.setTextColor(getResources().getColor(R.color.counter_text_bg));
        titleprayer.setText(R.string.prayermode_msg);

        prayer.show();

        Button prayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
        Button prayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);

        prayeryes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.dismiss();

                // Must run before the intent is built, because time, timestatus and datestatus are
                // read right after it.
                doGetCurrentTime_();
                Intent i1 = new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                i1.putExtra("USERID", userid);
                i1.putExtra("STATUS", "Prayer");
                i1.putExtra("STARTTIME", time);
                i1.putExtra("STATUSSTARTTIME", timestatus);
                i1.putExtra("LOCALITYID", locality);

                startActivity(i1);
                MainMenuActivity_II.this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                // The same start time goes both to the intent and to both local status records, so
                // the screen and the stored status agree.
                myDbHelper.employeestatus(userid, "Prayer", time, locality);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "Prayer", timestatus, locality, datestatus);

            }
        });
        prayerno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.cancel();
            }
        });


    }

    /**
     * Same flow as the prayer break, with the same layout and button ids, but with status "Walk".
     */
    private void doTakeWalk() {

        final Dialog walking = new Dialog(MainMenuActivity_II.this);
        walking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        walking.setContentView(R.layout.mainmenuprayertime);

        TextView title=(TextView) walking.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Confirm");

        TextView titlewalk=(TextView) walking.findViewById(R.id.prayertitle);

        titlewalk.setTextColor(getResources().getColor(R.color.counter_text_bg));
        titlewalk.setText(R.string.walkmode_msg);

        walking.show();

        Button walkyes = (Button) walking.findViewById(R.id.mainmenuprayer_yes);
        Button walkno = (Button) walking.findViewById(R.id.mainmenuprayer_no);

        walkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walking.dismiss();

                // Sets time, timestatus and datestatus before they are put in the intent and
                // stored.
                doGetCurrentTime_();
                Intent i2 = new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                i2.putExtra("USERID", userid);
                i2.putExtra("STATUS", "Walk");
                i2.putExtra("STARTTIME", time);
                i2.putExtra("STATUSSTARTTIME", timestatus);
                i2.putExtra("LOCALITYID", locality);

                startActivity(i2);
                MainMenuActivity_II.this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                myDbHelper.employeestatus(userid, "Walk", time, locality);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "Walk", timestatus, locality, datestatus);

            }
        });
        walkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walking.cancel();
            }
        });


    }






}
