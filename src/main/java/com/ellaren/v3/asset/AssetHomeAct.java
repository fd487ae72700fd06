/*
 * Serves as the asset module's home screen. onCreate takes USERID, DIVISION, USERNAME and PASSWORD
 * from the launching intent, stores the first three in the LocalityWithCount shared preferences
 * and reads the installed version name; InitUI then binds the three cards and the back button to
 * onClick. onClick starts the mapping, audit or barcode-scan screen, or returns to the main menu,
 * forwarding the user fields as extras. The hardware back key is swallowed, and the inner
 * GetVersionCode task compares the installed version with the one listed on the Play Store page.
 */
package com.ellaren.v3.asset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AssetHomeAct extends AppCompatActivity implements View.OnClickListener {

    CardView cv_assetmapping, cv_assetaudit, cv_assethistory;
    String userid = "", division = "", username = "";
    String assetid = "", barcode = "";
    String getbarcode;
    public Context context;
    SharedPreferences sharedpreferences;
    /**
     * Preference file name; the three keys below name the entries onCreate writes into it.
     */
    public static final String mypreference = "LocalityWithCount";
    public static final String UserName = "SetUserName";
    public static final String UserID = "SetUserID";
    public static final String DivisionID = "SetDivisionID";
    Button bt_back_assethome;
    ImageView iv_getversion;
    String pass = "";
    String currentVersion = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_home);
        // Keeps the soft keyboard hidden whenever this screen gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;
        // The intent must carry extras; getExtras returns null otherwise and the next line throws.
        Bundle extras = getIntent().getExtras();
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");
        pass = extras.getString("PASSWORD");

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(UserName, username);
        editor.putString(UserID, userid);
        editor.putString(DivisionID, division);
        // commit saves the three values synchronously on the main thread before the UI is built.
        editor.commit();
        try {
            // versionName of the installed package; on NameNotFoundException currentVersion keeps
            // its empty default.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        InitUI();

    }

    private void InitUI() {

        bt_back_assethome = (Button) findViewById(R.id.bt_back_assethome);
        cv_assetmapping = (CardView) findViewById(R.id.cv_assetmapping);
        cv_assetaudit = (CardView) findViewById(R.id.cv_assetaudit);
        cv_assethistory = (CardView) findViewById(R.id.cv_assethistory);
        iv_getversion = (ImageView) findViewById(R.id.iv_getversion);


        cv_assetmapping.setOnClickListener(this);
        cv_assetaudit.setOnClickListener(this);
        cv_assethistory.setOnClickListener(this);
        // All four views share this activity's onClick, which tells them apart by view id.
        bt_back_assethome.setOnClickListener(this);

        iv_getversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_assetmapping:

                // Mapping and audit also receive PASSWORD and leave this activity on the back
                // stack, so returning from them comes back here.
                Intent i = new Intent(this, AssertMappingAct.class);
                i.putExtra("USERID", userid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERNAME", username);
                i.putExtra("PASSWORD",pass);
                startActivity(i);
                break;
            case R.id.cv_assetaudit:
                Intent i1 = new Intent(this, AuditTagMapAct.class);
                i1.putExtra("USERID", userid);
                i1.putExtra("DIVISION", division);
                i1.putExtra("USERNAME", username);
                i1.putExtra("PASSWORD",pass);
                startActivity(i1);
                break;

            case R.id.cv_assethistory:
                // The history path does not forward PASSWORD and finishes this activity, so
                // leaving the scan screen does not return here.
                Intent i2 = new Intent(this, AssetBarcodeScanOnline.class);
                i2.putExtra("USERID", userid);
                i2.putExtra("DIVISION", division);
                i2.putExtra("USERNAME", username);
                startActivity(i2);
                finish();
                break;
            case R.id.bt_back_assethome:
                // The on-screen back button is the way out: it opens the main menu explicitly and
                // finishes this screen.
                Intent i3 = new Intent(this, MainMenuActivity_II.class);
                i3.putExtra("USERID",userid);
                i3.putExtra("DIVISION",division);
                i3.putExtra("USERNAME",username);
                startActivity(i3);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super starts the framework's back handling, which ends in the empty
        // onBackPressed, and returning true consumes the key; any other key returns false without
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Left empty so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    //Reads the app version listed on the Play Store page
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Stays null when the page cannot be fetched or has no Current Version text, and
            // onPostExecute then shows no toast.
            String newVersion = null;
            try {
                // Fetches the store listing for this package with a 30-second timeout and a
                // desktop browser user agent.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                if (document != null) {
                    // Matches elements whose own text contains Current Version and reads the
                    // version from their siblings; since every sibling of every match overwrites
                    // newVersion, the last sibling of the last match wins.
                    Elements element = document.getElementsContainingOwnText("Current Version");

                    for (Element ele: element) {

                        if(ele.siblingElements()!= null){

                            Elements events = ele.siblingElements();

                            for (Element ev: events) {
                                newVersion = ev.text();
                            }
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);

            if (newVersion != null && !newVersion.isEmpty()) {
                    // Compares the two names as floats: installed 1.2 against listed 1.3 gives 1.2
                    // < 1.3 and the update toast, while an equal or higher installed version shows
                    // the up-to-date toast.
                    if (Float.valueOf(currentVersion) < Float.valueOf(newVersion))
                     Toast.makeText(context, "Please update the apk to latest" + newVersion, Toast.LENGTH_SHORT).show();
                    else
                    Toast.makeText(context, "Your apk is latest version" + currentVersion, Toast.LENGTH_SHORT).show();
            }

            // Logged even when newVersion is null, in which case the text null appears in the
            // message.
            Log.d("update", "Current version " + currentVersion + "playstore version " + newVersion);
        }
    }
}
