/*
 * Starts from the user extras USERID, DIVISION and USERNAME and sends the user on from one of four
 * controls. The today and pending cards go through DoOpenLocality, which records the choice before
 * opening LocalityWithCount. The upcoming card opens PPMUpcomingWorkorder, and the back button
 * opens MainMenuActivity_II. Every route copies the three user values onto the new intent and
 * finishes this screen, so the next screen depends on those extras rather than on this one staying
 * alive.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

/**
 * PPM home: today's or pending work orders (stored as PPMTYPE in the "PPM" preferences, which the
 * locality list and the PPM tabs read), and the upcoming work orders.
 */
public class PPM_HomeAct extends AppCompatActivity implements View.OnClickListener {

    CardView cv_ppm_today, cv_ppm_pending, cv_ppm_upcoming;
    Button bt_back_ppmhome;
    String userid = "", division = "", username = "";
    SharedPreferences sharedpreferences_;
    public static final String PPM = "PPM";
    public static final String PPMTYPE = "PPMTYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppm_home);

        // The launching intent must carry extras; if it carries none, getExtras returns null and
        // onCreate fails here.
        Bundle extras = getIntent().getExtras();
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");

        sharedpreferences_ = getSharedPreferences(PPM, Context.MODE_PRIVATE);

        bt_back_ppmhome = (Button) findViewById(R.id.bt_back_ppmhome);
        cv_ppm_today = (CardView) findViewById(R.id.cv_ppm_today);
        cv_ppm_pending = (CardView) findViewById(R.id.cv_ppm_pending);
        cv_ppm_upcoming = (CardView) findViewById(R.id.cv_ppm_upcoming);

        cv_ppm_today.setOnClickListener(this);
        cv_ppm_pending.setOnClickListener(this);
        cv_ppm_upcoming.setOnClickListener(this);
        bt_back_ppmhome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these four fall through with no effect.
        switch (v.getId()) {
            case R.id.cv_ppm_today:
                DoOpenLocality("TODAY");
                break;
            case R.id.cv_ppm_pending:
                DoOpenLocality("PENDING");
                break;
            case R.id.cv_ppm_upcoming:
                Intent upcoming = new Intent(this, PPMUpcomingWorkorder.class);
                upcoming.putExtra("WORKORDER_TYPE", "PPM");
                upcoming.putExtra("USERID", userid);
                upcoming.putExtra("DIVISION", division);
                upcoming.putExtra("USERNAME", username);
                startActivity(upcoming);
                // Finishing leaves no PPM home screen beneath, so coming back here needs a fresh
                // intent carrying the user extras.
                finish();
                break;
            case R.id.bt_back_ppmhome:
                Intent menu = new Intent(this, MainMenuActivity_II.class);
                menu.putExtra("USERID", userid);
                menu.putExtra("DIVISION", division);
                menu.putExtra("USERNAME", username);
                startActivity(menu);
                finish();
                break;
        }
    }

    /**
     * commit() writes synchronously, so the locality list and the tabs read the chosen type.
     */
    private void DoOpenLocality(String type) {
        SharedPreferences.Editor editor = sharedpreferences_.edit();
        // type is "TODAY" or "PENDING", the only two values onClick passes in.
        editor.putString(PPMTYPE, type);
        editor.commit();

        // The work order type extra is always "PPM" here; the today or pending choice reaches the
        // next screens only through the stored preference.
        Intent intent = new Intent(this, LocalityWithCount.class);
        intent.putExtra("WORKORDER_TYPE", "PPM");
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        intent.putExtra("DIVISION", division);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the superclass and is reported handled; any other key returns false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Back is disabled; bt_back_ppmhome leads to the main menu.
     */
    @Override
    public void onBackPressed() {
    }
}
