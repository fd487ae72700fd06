/*
 * Shows an animated splash screen, then asks a SOAP service whether this device is registered and
 * routes to the next screen from the answer. onCreate runs splash_Asyntask only when a network is
 * active, and the refresh button retries it. The task waits three seconds off the UI thread, then
 * calls isregister_method. isregister_method reads the endpoint through the shared DBAdapter and
 * sends the telephony device ID. onPostExecute matches the returned string exactly. "Registered"
 * leads to Downloadxml_II, the main menu or login, based on the login table and saved preferences;
 * "Non-Registered" leads to RegisterActivity; anything else shows a toast.
 */
package com.ellaren.v3.unused;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.RegisterActivity;

import java.io.File;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SplashActivity extends Activity  {
    Animation Fadein,slide,slideright;
    BaseClass _baseClass;
    ImageView img,logo;
    String mac="";
    /**
     * Default endpoint selector; isregister_method overwrites it with CheckURL's value before
     * building the URL.
     */
    String check="1";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ProgressBar mRegistrationProgressBar;
    private boolean isReceiverRegistered;
    private static final String TAG = "Login Screen";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private static final String REGISTRATION_COMPLETE = "registrationComplete";
    String serverid,devicesid;
    /**
     * Built at field initialisation with the activity as context; isregister_method uses this
     * instance on the background thread, and onPostExecute replaces it with one built on the
     * application context.
     */
    DBAdapter adapter=new DBAdapter(this);

    TextView txtSplash,txtPowered, txtField;

    Button btn_splashrefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        txtField=(TextView)findViewById(R.id.txtField);



        img=(ImageView)findViewById(R.id.nselogo);
        logo=(ImageView)findViewById(R.id.imgmainlogo);
        txtPowered=(TextView)findViewById(R.id.txtPowered);
        _baseClass=new BaseClass();

        _baseClass.createPath();



        slide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
        img.startAnimation(slide);
        txtPowered.startAnimation(slide);

        slideright = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveright);
        logo.startAnimation(slideright);

        Fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        txtField.startAnimation(Fadein);





        btn_splashrefresh = (Button) findViewById(R.id.btn_splashrefresh);
        // When offline, only a toast appears and nothing else happens until the user taps refresh.
        if (CheckInternet()) {
            new SplashActivity.splash_Asyntask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        btn_splashrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()){

                    // A new task object is needed on every tap because an AsyncTask instance can
                    // execute only once.
                    new splash_Asyntask().execute();

                }
                else {
                    Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    class splash_Asyntask extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;



        @Override
        protected void onPreExecute() {



            pDialog = new ProgressDialog(SplashActivity.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the spinner while the request is running.
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {
            // Returned unchanged if the sleep or the call throws; isregister_method returns the
            // same text on its own failures, so both cases reach the toast branch in
            // onPostExecute.
            String result="ISREGISTER ERROR";
            try {
                // Keeps the splash visible for at least three seconds before the network call
                // starts.
                Thread.sleep(3000);
                result=isregister_method();



            }catch (Exception ex){

            }

            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Case-sensitive exact match against the server's reply; result is never null because
            // doInBackground always returns a string.
            if(result.toString().equals("Registered")){
                adapter=new DBAdapter(getApplicationContext());
                adapter.open();

                int logincount = adapter.commonCount("select * from login");
                adapter.close();
                // Compares the count's text with "0", which is the same as logincount == 0; for
                // example, a count of 0 becomes "0" and goes to Downloadxml_II.
                if (String.valueOf(logincount).equalsIgnoreCase("0")) {
                    Intent in = new Intent(SplashActivity.this, Downloadxml_II.class);
                    in.putExtra("Sender", "Splash");
                    startActivity(in);
                    finish();
                }
                else {
                    SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                    // Defaults to false when the key was never stored, so a device with no saved
                    // session goes to LoginActivity_II.
                    boolean isLogedIn=sp.getBoolean("IsUserLogin", false);

                    if(isLogedIn){
                        Intent i = new Intent(SplashActivity.this,MainMenuActivity_II.class);
                        // Empty strings are passed when the session keys are missing.
                        i.putExtra("USERID", sp.getString("sessionUserid", ""));
                        i.putExtra("USERNAME", sp.getString("sessionUsername", ""));
                        i.putExtra("DIVISION", sp.getString("division", ""));
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                    }else {
                        Intent i = new Intent(SplashActivity.this,LoginActivity_II.class);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }



                }

                // Runs after the next activity has been started and finish called, on the UI
                // thread, with the application context because this activity is closing.
                Context ctx = getApplicationContext();
                DBAdapter adapter1 = new DBAdapter(ctx);
                adapter1.InsertUpdation();
            }

            else if(result.toString().equals("Non-Registered")){
                Intent i=new Intent(SplashActivity.this,RegisterActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            else {
                // Covers the "ISREGISTER ERROR" default as well as any other reply text from the
                // server.
                Toast.makeText(getApplicationContext(),"Contact Admin!! Registration Service Unavailable",Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Creates the TollCulator directory under the external storage root if it is absent; mkdir
     * creates only the last path segment, and its result is not checked.
     */
    public void CreateFolder(){
        String appPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/PPMSign";
        String offlineSignPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/PPMOFFLinesign";
        File file = new File(Environment.getExternalStorageDirectory()+"/TollCulator");
        if (!file.exists()) {
            file.mkdir();
        }

    }
    /**
     * True while the active network is connected or connecting; a null active network gives false.
     * This does not prove that the SOAP server is reachable.
     */
    public boolean CheckInternet() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnectedOrConnecting()) {
            connected = true;
        }
        return connected;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash, menu);
        return true;
    }

    /**
     * Runs on the background thread. It sends a SOAP 1.1 IsRegistered request with one
     * deviceAddress property and returns the response primitive as text, or "ISREGISTER ERROR" if
     * any step throws.
     */
    public String  isregister_method(){

        String IMREGISTERmethod_name="IsRegistered";
        String IMEI_Soap_action = "http://tempuri.org/IsRegistered";
        String errormsg="ISREGISTER ERROR";
        try {
            // The value from CheckURL is stored in check and passed to URL1, which picks the
            // endpoint URL.
            check=adapter.CheckURL();
            String URL=adapter.URL1(check);
            SoapObject request = new SoapObject("http://tempuri.org/",IMREGISTERmethod_name);
            SoapSerializationEnvelope isregisterenvelope= new SoapSerializationEnvelope(SoapEnvelope.VER11);
            isregisterenvelope.setOutputSoapObject(request);
            // Makes ksoap2 serialise the request in the form an ASP.NET service expects.
            isregisterenvelope.dotNet=true;
            HttpTransportSE isregister = new HttpTransportSE(URL);
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Needs the phone-state permission; a SecurityException here is caught and the error
            // text is returned.
            devicesid =  tManager.getDeviceId();
            request.addProperty("deviceAddress", devicesid);
            isregister.call(IMEI_Soap_action, isregisterenvelope);
            // The cast throws if the reply is not a primitive; the catch then keeps the error
            // text.
            SoapPrimitive sa=(SoapPrimitive) isregisterenvelope.getResponse();
            serverid = sa.toString();
            errormsg = serverid;

        }catch (Exception e){
        }
        return errormsg;

    }
}
