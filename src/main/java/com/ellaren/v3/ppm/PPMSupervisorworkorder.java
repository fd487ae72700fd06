/*
 * Lists work orders for supervisor review from getSupervisor, with a colored flag for each row
 * based on its supervisor status. It also hosts a two-tab pager of open/reject and closed
 * fragments. Tapping a row looks up that order's supervisor status: closed and rejected orders
 * only get a toast, and any other status opens a start dialog. Confirming stores the start time
 * through superstarttime and passes the ppm id and asset id to PPMSuperbarcodeActivity. The list
 * cursor and the DBAdapter opened in onCreate are released in onDestroy.
 */
package com.ellaren.v3.ppm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.dialogfragment.ClosewoSupervisorFrag;
import com.ellaren.v3.ppm.dialogfragment.OpenwoSupervisorFrag;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class PPMSupervisorworkorder extends AppCompatActivity {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private ListView supervisorlist;
    DBAdapter myDbHelper;
    /**
     * Set to the formatted start time when the dialog is confirmed, just before superstarttime
     * stores it.
     */
    String time;
    Button back;
    /**
     * fromColumns and toViews pair by position: ppmid and assetid land in row views that the click
     * handler reads back, and supervisorstatus goes to imgFlag, which the view binder draws.
     */
    static String[] fromColumns = {"workorderno", "assettagno",
        "DivisionName", "date", "ppmid", "supervisorstatus", "assetid"};
    static int[] toViews = {R.id.workorderno,R.id.assettagno,R.id.division,R.id.date,R.id.ppmid,R.id.imgFlag,R.id.assetid};
    /**
     * Status of the last tapped order; because it is a field, if supervisorvalidate returns no
     * rows the value from the previous tap (initially empty) is what gets checked.
     */
    String ja = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmsupervisorworkorder);


        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        supervisorlist = (ListView) findViewById(R.id.supervisorlist);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This cursor belongs to the list adapter from here on and is closed in onDestroy through
        // changeCursor(null).
        Cursor supervisor = myDbHelper.getSupervisor();
        SimpleCursorAdapter startWorkAdapter = new SimpleCursorAdapter(
                PPMSupervisorworkorder.this, R.layout.activity_ppmlist,
                supervisor, fromColumns, toViews);

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The first color is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#6CB729"), Color.parseColor("#fc1e3c"));

        // The two listeners link pager and tabs both ways: swiping changes the selected tab, and
        // tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        back = (Button) findViewById(R.id.bt_back);



        try{
            startWorkAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                // Only imgFlag is drawn here; returning true tells the adapter the view is
                // handled, and false lets it bind the other columns as text.
                public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {

                    int flagState = 0;

                    if (aView.getId() == R.id.imgFlag) {

                        String supervisorstatus = aCursor.getString(aCursor.getColumnIndex("supervisorstatus"));


                        // "closed" maps to 1 and "reject" to 2; "open" and any other value keep 0.
                        if (!supervisorstatus.equals("open")) {
                            if (supervisorstatus.equals("closed")) {
                                flagState = 1;
                            } else if (supervisorstatus.equals("reject")) {
                                flagState = 2;
                            }
                        }

                        ImageView imageView = (ImageView) aView;
                        // State 0 shows the defect color, and states 1 and 2 both show the
                        // completed color.
                        switch (flagState) {

                            case 0:
                                imageView.setImageDrawable(getResources().getDrawable(
                                        R.color.defect));
                                break;
                            case 1:
                                imageView.setImageDrawable(getResources().getDrawable(
                                        R.color.completed));
                                break;

                            case 2:
                                imageView.setImageDrawable(getResources().getDrawable(
                                        R.color.completed));
                                break;

                        }
                        return true;
                    }

                    // Did't find the column to render
                    return false;
                }
            });
        }catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PPMSupervisorworkorder.this,PPMSupervisorMainmeun.class);
                startActivity(intent);
                finish();
            }
        });
        // The adapter is attached after its view binder is set, so the first rows drawn already
        // get their flags.
        supervisorlist.setAdapter(startWorkAdapter);

        supervisorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // Both ids come from the tapped row's views, which the adapter filled from the
                // ppmid and assetid columns.
                final TextView ppmid = (TextView) arg1.findViewById(R.id.ppmid);
                final String id = ppmid.getText().toString();

                final TextView assetid = (TextView) arg1.findViewById(R.id.assetid);
                final String asset = assetid.getText().toString();

                myDbHelper.open();
                Cursor aCursor = myDbHelper.supervisorvalidate(id);

                // If several rows come back, the last row's status is used.
                if (aCursor.moveToFirst()) {
                    do {
                        ja = aCursor.getString(aCursor.getColumnIndex("supervisorstatus"));

                    } while (aCursor.moveToNext());
                }
                aCursor.close();

                // Closed and rejected orders only get a toast and stay on this screen; any other
                // status, including an empty one, opens the start dialog.
                if (ja.equals("closed")) {

                    Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();

                } else if (ja.equals("reject")) {
                    Toast.makeText(getApplicationContext(), "reject", Toast.LENGTH_SHORT).show();

                } else {

                    final Dialog supervisor = new Dialog(PPMSupervisorworkorder.this);

                    supervisor.setContentView(R.layout.activity_ppmsupervisor);

                    supervisor.setTitle("Do you want to Start?");

                    supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    supervisor.show();

                    // The buttons are looked up in the dialog's own layout, which setContentView
                    // loaded above.
                    final Button supervisoryes = (Button) supervisor
                            .findViewById(R.id.supervisoryes);
                    final Button supervisorno = (Button) supervisor
                            .findViewById(R.id.supervisorno);

                    supervisoryes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try{

                                supervisor.dismiss();

                                // The pattern gives a 19-character string: zero-padded
                                // year-month-day, then 24-hour time.
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                time = sdf.format(cal.getTime());

                                // The start time is stored before the barcode screen opens; if any
                                // step here throws, a toast shows and this list stays open with
                                // the dialog already dismissed.
                                myDbHelper.superstarttime(time, id);

                                Intent intent = new Intent(PPMSupervisorworkorder.this, PPMSuperbarcodeActivity.class);
                                intent.putExtra("ID", id);
                                intent.putExtra("ASSETID", asset);
                                startActivity(intent);
                                finish();

                            }catch(Exception e) {
                                Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
                            }




                        }
                    });

                    supervisorno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancelling only closes the dialog and writes nothing.
                            supervisor.cancel();
                        }
                    });
                }



            }

        });
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                // FragmentPagerAdapter calls this only for a page it has not created yet, so each
                // position gets its fragment once; getCount of 2 keeps positions other than 0 and
                // 1 from being asked for.
                case 0:
                    OpenwoSupervisorFrag openwoFrag = new OpenwoSupervisorFrag();
                    return openwoFrag;
                case 1:
                    ClosewoSupervisorFrag closewoFrag = new ClosewoSupervisorFrag();
                    return closewoFrag;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow getItem's order: the open/reject list first, the closed list second.
            switch (position) {
                case 0:
                    return "Open/Reject";
                case 1:
                    return "Close";
            }
            return null;

        }
    }

    /**
     * changeCursor(null) detaches the list's cursor and closes it before the DBAdapter is closed,
     * so no open cursor is left on a closed database.
     */
    @Override
    protected void onDestroy() {
        ((SimpleCursorAdapter) supervisorlist.getAdapter()).changeCursor(null);
        myDbHelper.close();
        super.onDestroy();
    }

    /**
     * The hardware back key is ignored; the back button is the way out, and it opens
     * PPMSupervisorMainmeun and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }


}
