/*
 * Records the end of a break. It takes the user, status and start times from the launching Intent.
 * A press on the release button writes the end timestamp and the elapsed time through DBAdapter,
 * then closes the screen.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BreakTimeActivity extends Activity {

	String userid = "";
	String status = "";
	String starttime = "";
	String popup;
	String time;
	String locality = "";
	String equip;
	String wno;
	String assetid;
	String tagno;
	String buildings;
	String username;
	String ppmid;
	String localityid;
	String spots;
	String divisions;
	String division;

	Date d1 = null;
	Date d2 = null;
	DBAdapter myDbHelper;
	String timestatus;
	String statusstarttime;
	String totaltime;



	/**
	 * Left empty so the back key does nothing, which makes the release button the only way out.
	 */
	@Override
	public void onBackPressed()
	{

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_break_time);
		Bundle extras1 = getIntent().getExtras();
		userid = extras1.getString("USERID");
		status = extras1.getString("STATUS");
		starttime = extras1.getString("STARTTIME");
		statusstarttime = extras1.getString("STATUSSTARTTIME");
		locality = extras1.getString("LOCALITYID");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		Cursor get_division = myDbHelper.Commonlocalityid();
		if (get_division.moveToFirst())
		{
			do 
			{
				// Each row overwrites localityid, so after the loop it holds the last row's count
				// column, or stays null when the cursor is empty.
				localityid = get_division.getString(get_division.getColumnIndex("count"));
			} 
			while (get_division.moveToNext());
		}
		get_division.close();

		// Times carry no date, so a break that crosses midnight is taken to end on the next day.
		final	SimpleDateFormat	time2 	=	new SimpleDateFormat("HH:mm:ss");
		Button relese = (Button) findViewById(R.id.relese);
		relese.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final	Calendar		c5			=	Calendar.getInstance(); 
				final	SimpleDateFormat	df5			=	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				final	SimpleDateFormat	time1 	=	new SimpleDateFormat("HH:mm:ss");
				time =  df5.format(c5.getTime());
				timestatus	=	time1.format(c5.getTime());
				try {
					d1 = time2.parse(statusstarttime);
					d2 = time2.parse(timestatus);
					long diff = d2.getTime() - d1.getTime();
					// Example: a start of 23:50:00 and a current time of 00:10:30 give minus
					// 23:39:30. Adding 24 hours gives 20 minutes 30 seconds, stored as "0:20:30".
					// Parts are not zero-padded, so 1 h 2 min 3 s becomes "1:2:3".
					if (diff < 0) diff += 24L * 60 * 60 * 1000;
					long diffSeconds = (diff / 1000) % 60;
					long diffMinutes = (diff / (60 * 1000)) % 60;
					long diffHours = (diff / (60 * 60 * 1000)) % 24;
					totaltime = diffHours+":"+diffMinutes+":"+diffSeconds;
				} catch (Exception e) {
					// If statusstarttime does not parse, the database writes below still run, with
					// totaltime as an earlier press left it, or null on the first press.
					e.printStackTrace();
				}
				myDbHelper.Breakendtime(time,locality,userid,status,starttime);
				myDbHelper.EmployeeTodayEndTime(timestatus,userid,status,statusstarttime,locality,totaltime);
				finish();
			}
		});	


	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened in onCreate.
		myDbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false keeps the options menu from being shown.
		return false;
	}

}
