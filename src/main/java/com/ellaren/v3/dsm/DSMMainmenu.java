/*
 * Shows the DSM menu. It counts pending and completed rows of DSMCreationAsset for type '3' and
 * type '2' and shows each as a "completed/pending" badge. Two cards and a two-item list each open
 * LocalityWithCount with WORKORDER_TYPE "DES_LS" or "DES_OS" and pass the user extras on. The back
 * button reopens MainMenuActivity_II, while the system back action is ignored.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.customList;

public class DSMMainmenu extends Activity {
	CardView log_sheet,opertion_status;
	String userid, division,username;
	/**
	 * Created as the activity is constructed, with the activity as context, so it exists before
	 * onCreate runs the count queries.
	 */
	DBAdapter myDbHelper = new DBAdapter(this);
	Button back;
	ListView list;
	TextView tv_dsmls,tv_dsmos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dsmmainmenu);
		back = (Button) findViewById(R.id.bt_back);
		log_sheet = (CardView) findViewById(R.id.inspection_dsm);
		opertion_status = (CardView) findViewById(R.id.operation_dsm);
		tv_dsmls = (TextView)findViewById(R.id.tv_inspection_dsmls);
		tv_dsmos = (TextView)findViewById(R.id.tv_inspection_dsmos);

		//get pending and completed counts from DSMCreationAsset
		int dsmlspending=myDbHelper
				.commonCount("select * from DSMCreationAsset where DSMTypeID  = '3' and WoStatus = ''");

		// Each count gives commonCount a full SELECT. Pending means WoStatus is the empty string
		// and completed means 'Completed'; type '3' feeds the tv_dsmls badge and type '2' the
		// tv_dsmos badge.
		int dsmposcompleted=myDbHelper
				.commonCount("Select * from DSMCreationAsset where WoStatus='Completed' and DSMTypeID='3' ");

		int dsmospending=myDbHelper
				.commonCount("select * from DSMCreationAsset where DSMTypeID  = '2' and WoStatus = ''");
		int dsmosCompleted=myDbHelper
				.commonCount("Select * from DSMCreationAsset where WoStatus='Completed' and DSMTypeID='2' ");

		String str_dsmlsPending = Integer.toString(dsmlspending);
		String str_dsmosPending = Integer.toString(dsmospending);
		// The badge is hidden when nothing is pending; otherwise 4 completed and 7 pending shows
		// "4/7".
		if(str_dsmlsPending.equals("0"))
		{
			tv_dsmls.setVisibility(View.GONE);
		}
		else
		{
			tv_dsmls.setText(dsmposcompleted+"/"+str_dsmlsPending);
		}
		if(str_dsmosPending.equals("0"))
		{
			tv_dsmos.setVisibility(View.GONE);
		}
		else
		{
			tv_dsmos.setText(dsmosCompleted+"/"+str_dsmosPending);
		}
		// listener for back button
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the stored user extras back to the main menu and finishes this screen.
				Intent in = new Intent(DSMMainmenu.this, MainMenuActivity_II.class);
				in.putExtra("USERID", userid);
				in.putExtra("DIVISION", division);
				in.putExtra("USERNAME", username);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		// The click listeners read userid, division and username only when clicked, so setting
		// them after the listeners are registered still reaches them.
		Bundle extras = getIntent().getExtras();
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");
		String[] values2 = new String[] {"Log Sheet",  "Operation Status"};
		Integer[] imageId1 = {R.drawable.bdmicon3, R.drawable.dsmicon3};
		// The list shows fixed "0" counts, not the database counts above.
		String[] count = new String[] {  "0",  "0"};
		customList adapter2 = new customList(DSMMainmenu.this,values2,imageId1,count);
		list=(ListView)findViewById(R.id.dsmlist);
		list.setAdapter(adapter2);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,int position, long id) {
				// Position 0 opens the "DES_LS" list and position 1 the "DES_OS" list, the same
				// targets as the two cards.
				if(position==0)
				{

					Intent in = new Intent(DSMMainmenu.this, LocalityWithCount.class);
					in.putExtra("USERID", userid);
					in.putExtra("DIVISION", division);
					in.putExtra("USERNAME", username);
					in.putExtra("WORKORDER_TYPE", "DES_LS");
					startActivity(in);
					// Finishing removes this menu from the back stack, so leaving the next screen
					// does not return here.
					finish();

				}
				else if(position==1)
				{

					Intent in = new Intent(DSMMainmenu.this, LocalityWithCount.class);
					in.putExtra("USERID", userid);
					in.putExtra("DIVISION", division);
					in.putExtra("USERNAME", username);
					in.putExtra("WORKORDER_TYPE", "DES_OS");

					startActivity(in);
					finish();

				}
			}
		});
		log_sheet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(DSMMainmenu.this, LocalityWithCount.class);
				in.putExtra("USERID", userid);
				in.putExtra("DIVISION", division);
				in.putExtra("USERNAME", username);
				in.putExtra("WORKORDER_TYPE", "DES_LS");
				startActivity(in);
				finish();

			}
		});
		opertion_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(DSMMainmenu.this, LocalityWithCount.class);
				in.putExtra("USERID", userid);
				in.putExtra("DIVISION", division);
				in.putExtra("USERNAME", username);
				in.putExtra("WORKORDER_TYPE", "DES_OS");
				startActivity(in);
				finish();
			}
		});
	}


	/**
	 * Adds the dsmmainmenu resource's items to the options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmmainmenu, menu);
		return true;
	}

	/**
	 * Left empty, so the system back action does nothing here; the back button is the way out.
	 */
	@Override
	public void onBackPressed() {

	}
}
