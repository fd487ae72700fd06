/*
 * Lists work orders for supervisor review and opens the observation screen for one of them.
 * onCreate opens a DBAdapter and binds the cursor from gethdbdmSupervisor to list rows through
 * fromColumns and toViews. A ViewBinder turns each row's supervisorstatus into a flag image.
 * Tapping a row re-reads that row's status by its bdmid. Only a row that is neither Approved nor
 * Rejected gets a start time written and moves on to HD_BDMSupervisorObservation, which replaces
 * this screen. The adapter's cursor and the database connection are released in onDestroy.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.ppm.PPMSupervisorMainmeun;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HD_BDMSupervisorWorkorder extends Activity {
        private ListView supervisorlist;
        DBAdapter myDbHelper;
        /**
         * ja holds the status read on the latest row tap and time the start timestamp; both are
         * fields written inside the click listener, so ja carries over from one tap to the next.
         */
        String ja="", time;

        /**
         * Columns and view ids pair up by position, e.g. workorderno fills workorderbdm and
         * supervisorstatus goes to bdmflage; the two arrays must keep the same length and order.
         */
        static String[] fromColumns = { "workorderno", "complainnature",
                "building", "workorderdate",
                "bdmid", "supervisorstatus", "assetid" };
        static int[] toViews = {R.id.workorderbdm, R.id.complain, R.id.bdmbuilding,
                R.id.msrdate, R.id.bdmid, R.id.bdmflage, R.id.assetid };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_rm__bdmsupervisor_workorder);
                supervisorlist = (ListView) findViewById(R.id.bdmsupervisorlist);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                myDbHelper=new DBAdapter(HD_BDMSupervisorWorkorder.this);
                // The connection stays open for the activity's life because the adapter reads the
                // cursor as rows are drawn; onDestroy closes it.
                myDbHelper.open();
                Cursor c=myDbHelper.gethdbdmSupervisor();
                // bdmid and assetid are bound to row TextViews so the click handler can read them
                // back from the tapped row view.
                SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,
                        R.layout.activity_supervisorworkordersitem, c,
                        fromColumns, toViews);
                try {
                        // Only the flag view gets custom binding; returning false for every other
                        // view lets the adapter set its text the usual way.
                        dataAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                                public boolean setViewValue(View view, Cursor cursor, int column) {
                                        int i = view.getId();
                                        if (i == R.id.bdmflage) {
                                                // Status maps to a flag: empty or any other text
                                                // gives 0, Approved gives 1, Rejected gives 2; e.g.
                                                // Rejected sets flage to 2, which shows cap2.
                                                String suservisorstatus = cursor.getString(cursor.getColumnIndex("supervisorstatus"));
                                                int flage = 0;
                                                if(!suservisorstatus.equals("")){
                                                        if(suservisorstatus.equals("Approved")){
                                                                flage=1;
                                                        }
                                                        else if(suservisorstatus.equals("Rejected")){
                                                                flage=2;
                                                        }
                                                }
                                                ImageView flageImageView = (ImageView) view;
                                                // Pending rows show cap1, while approved and
                                                // rejected rows both show cap2.
                                                switch (flage) {
                                                        case 0:
                                                                flageImageView.setBackgroundResource(R.drawable.cap1);
                                                                break;
                                                        case 1:
                                                                flageImageView.setBackgroundResource(R.drawable.cap2);
                                                                break;
                                                        case 2:
                                                                flageImageView.setBackgroundResource(R.drawable.cap2);
                                                                break;
                                                }
                                                // Returning true tells the adapter this view is
                                                // already bound.
                                                return true;
                                        }else{
                                                return false;
                                        }
                                }
                        });
                } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                supervisorlist.setAdapter(dataAdapter);
                supervisorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                final String bdmid=((TextView)view.findViewById(R.id.bdmid)).getText().toString();
                                final String assetid=((TextView)view.findViewById(R.id.assetid)).getText().toString();
                                myDbHelper.open();
                                // The status is looked up again by bdmid instead of taken from the
                                // list. If several rows match, the loop keeps the last one's
                                // status. If none match, ja keeps the value left by an earlier
                                // tap, which is empty on the first tap.
                                Cursor java=myDbHelper.hdBDMsupervisorvalidate(bdmid);
                                if(java.moveToFirst()){
                                        do{
                                                ja=java.getString(java.getColumnIndex("supervisorstatus"));
                                        }while(java.moveToNext());
                                }
                                java.close();
                                // A work order already Approved or Rejected only shows a toast and
                                // stays on this screen.
                                if(ja.equals("Approved")){
                                        Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();
                                }else if(ja.equals("Rejected")){
                                        Toast.makeText(getApplicationContext(), "completed", Toast.LENGTH_SHORT).show();
                                }else{
                                        Calendar cal = Calendar.getInstance();
                                        // The start time is formatted as yyyy-MM-dd HH:mm:ss on a
                                        // 24-hour clock in the device's default time zone.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        time=sdf.format(cal.getTime());
                                        // Records the review start for this bdmid before leaving
                                        // the list.
                                        myDbHelper.hdBDMsuperstarttime(time,bdmid);
                                        Intent supervisor = new Intent(HD_BDMSupervisorWorkorder.this, HD_BDMSupervisorObservation.class);
                                        supervisor.putExtra("RMBDMID",bdmid);
                                        supervisor.putExtra("ASSETID",assetid);
                                        // BARCODENO is always sent empty from this screen.
                                        supervisor.putExtra("BARCODENO","");
                                        startActivity(supervisor);
                                        // finish takes this list off the back stack, so coming
                                        // back to it needs a fresh launch.
                                        finish();
                                }
                        }
                });
        }
        @Override
        protected void onDestroy() {
                ((SimpleCursorAdapter) supervisorlist.getAdapter()).changeCursor(null);
                myDbHelper.close();
                super.onDestroy();
        }
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back opens PPMSupervisorMainmeun and finishes this screen with a slide
                // animation; the key event is still passed to super afterwards.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Intent r=new Intent(HD_BDMSupervisorWorkorder.this,PPMSupervisorMainmeun.class);
                        startActivity(r);
                        finish();
                        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }
                return super.onKeyDown(keyCode, event);
        }
}
