/*
 * Runs the login. The button first checks that both fields are filled and that a network is up,
 * then doLogin looks up the user id locally and posts the credentials with device details through
 * the Volley queue. A progress dialog covers the request, and both response paths close it. On a
 * non-empty reply, doSaveSession replaces the stored session, writes it to the database and the
 * default preferences, and picks the next activity by employee type. The download button hands
 * over to Downloadxml_II instead and finishes this screen.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.ppm.PPMSupervisorMainmeun;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. The user name must be in the staff list of the last base download (login table);
 * the server checks the password and opens a session ({"UserLogin":[{SessionID, EmployeeType,
 * Division}]}, an empty list when refused). The session is saved in the Session table,
 * sharedpreferences_details and the default preferences, then the user goes to the home of
 * the EmployeeType: 1 and 2 the main menu, 3 the PPM supervisor menu.
 */
public class LoginActivity_II extends Activity {

    /**
     * Opened once in onCreate; every database read and write on this screen goes through it.
     */
    DBAdapter adapter;
    EditText txtUsername, txtPassword;
    Button btnLogin, btnDownload;
    ImageView imgloginlogo;
    ProgressDialog pDialog;
    /**
     * Default preferences: the push-token values are read from here, and the session keys are
     * written here.
     */
    SharedPreferences msharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ii);

        adapter = new DBAdapter(LoginActivity_II.this);
        // open must run before doSetLoginLogo below, which reads through the adapter.
        adapter.open();
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        txtUsername = (EditText) findViewById(R.id.txtUsername);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnDownload = (Button) findViewById(R.id.btnDownload);
        imgloginlogo = (ImageView) findViewById(R.id.imgloginlogo);

        doSetLoginLogo();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty, and the
                // password is sent without outer spaces.
                String username = txtUsername.getText().toString().trim();
                String password = txtPassword.getText().toString().trim();
                if (username.length() == 0 || password.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter username and password", Toast.LENGTH_SHORT).show();
                } else if (!CheckInternet()) {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    doLogin(username, password);
                }
            }
        });

        // Master data (staff, materials, status lists) again, then back to this screen.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity_II.this, Downloadxml_II.class);
                // Sender tells Downloadxml_II that the download started from login; finish takes
                // this instance off the back stack.
                intent.putExtra("Sender", "Login");
                startActivity(intent);
                finish();
            }
        });
    }

    //The login logo comes Base64 from the server configuration (last GlobalURL row)
    private void doSetLoginLogo() {
        try {
            ArrayList<ServerConfigInfo> rows = adapter.GetLoginBase64Img();
            String base64 = "";
            // The loop overwrites base64 on every row, so only the last row's image is used; with
            // no rows the string stays empty.
            for (int i = 0; i < rows.size(); i++) {
                base64 = rows.get(i).getLoginImagePNG();
            }
            byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            // decodeByteArray returns null when the bytes are not an image, which leaves the
            // layout's own logo in place.
            if (bitmap != null) {
                imgloginlogo.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            // Any failure, such as malformed Base64 that Base64.decode rejects with
            // IllegalArgumentException, is only logged, and the screen still works.
            ex.printStackTrace();
        }
    }

    private void doLogin(final String username, final String password) {
        String userid = "";
        // The user name must exist in the local login table; the userid saved later comes from
        // this row, not from the server reply.
        Cursor cursor = adapter.serviceuserid(username);
        if (cursor.moveToFirst()) {
            userid = cursor.getString(cursor.getColumnIndex("userid"));
        }
        cursor.close();
        // An unknown user gets the same message as a wrong password, and no request is sent.
        if (userid.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Invalid Username or Password", Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("UserName", username);
            jo.put("Password", password);
            // The IMEINo field carries ANDROID_ID, not a hardware IMEI.
            jo.put("IMEINo", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            // Manufacturer, model and Android release are joined with "--" into one string.
            jo.put("DeviceName", Build.MANUFACTURER + "--" + Build.MODEL + "--" + Build.VERSION.RELEASE);
            jo.put("DeviceType", Build.MODEL);
        } catch (JSONException e) {
            // If building the JSON fails, login stops without a message, before any dialog is
            // shown.
            return;
        }
        final String requestBody = jo.toString();
        // Copied into a final local so that the anonymous listener below can read it.
        final String UserID = userid;
        String url = new ServiceURL(this).doPostUserInfo_ReachSessionTransTable__login_online_URL();
        // The dialog opens before the request is queued, and both listeners dismiss it first, so
        // it closes on every outcome.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        try {
                            // A missing UserLogin key or a reply that is not JSON throws
                            // JSONException, whose message is shown; an empty array means the
                            // credentials were refused.
                            JSONArray rows = new JSONObject(response).getJSONArray("UserLogin");
                            if (rows.length() > 0) {
                                // Only the first row is read; any further rows are ignored.
                                JSONObject row = rows.getJSONObject(0);
                                doSaveSession(UserID, username, password, row.getString("SessionID"),
                                        row.getString("EmployeeType"), row.getString("Division"));
                            } else {
                                Toast.makeText(getApplicationContext(), "Invalid Username or Password", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), "Cannot connect to the server...Please try again", Toast.LENGTH_LONG).show();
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
                    // The body is the JSON built above, encoded as UTF-8 to match the charset
                    // declared in getBodyContentType.
                    return requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Volley runs the request off the main thread and calls the listeners back on the main
        // thread, so they may touch views and show toasts.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    private void doSaveSession(String UserID, String UserName, String Password, String SessionID, String EmployeeType, String Division) {
        // The old session rows are deleted first, so the Session table holds only this login's id.
        adapter.commondelete("delete from Session");
        adapter.insertuserid(SessionID);
        // The push-token values are copied from the preferences as they are; the boolean is stored
        // as the text "true" or "false".
        adapter.Insert_Sharedpreferences_Details(UserID, UserName, "true", msharedPreferences.getString("TokenStatus", ""),
                String.valueOf(msharedPreferences.getBoolean("sentTokenToServer", false)),
                msharedPreferences.getString("generated_token", ""), EmployeeType, Division, "true", SessionID);

        // User id and name are each written under two key pairs. apply writes to disk in the
        // background, but the new values are readable in memory at once by the next activity.
        msharedPreferences.edit().putBoolean("IsUserLogin", true)
                .putString("sessionUserid", UserID)
                .putString("sessionUsername", UserName)
                .putString("Userid", UserID)
                .putString("Username", UserName)
                .putString("division", Division)
                .putString("EmployeeType", EmployeeType)
                .putString("SessionID", SessionID)
                .apply();
        Log.i("LoginActivity", "Login " + UserName + " type " + EmployeeType);

        // EmployeeType is compared as text; any value other than 1, 2 or 3 keeps the user on this
        // screen with a message.
        if (EmployeeType.equalsIgnoreCase("1") || EmployeeType.equalsIgnoreCase("2")) {
            Intent intent = new Intent(this, MainMenuActivity_II.class);
            intent.putExtra("USERID", UserID);
            intent.putExtra("USERNAME", UserName);
            intent.putExtra("DIVISION", Division);
            intent.putExtra("PASSWORD", Password);
            startActivity(intent);
            // The transition is set right after startActivity so that it applies to this change of
            // screen.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        } else if (EmployeeType.equalsIgnoreCase("3")) {
            // The supervisor menu receives no extras, only what was stored above.
            startActivity(new Intent(this, PPMSupervisorMainmeun.class));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "No home for this user type", Toast.LENGTH_LONG).show();
        }
    }

    public boolean CheckInternet() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network both count as offline, while a network
        // that is still connecting counts as online.
        NetworkInfo networkinfo = connManager != null ? connManager.getActiveNetworkInfo() : null;
        return networkinfo != null && networkinfo.isConnectedOrConnecting();
    }

    private void showDialog() {
        // A new dialog is built on each call. It cannot be cancelled, so the back key cannot close
        // it while the request runs.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Checking Please Wait ...");
        pDialog.show();
    }

    private void dismissDialog() {
        // The guard makes a call harmless when the dialog was never shown or is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
