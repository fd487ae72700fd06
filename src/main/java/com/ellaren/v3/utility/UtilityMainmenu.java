/*
 * Shows the utility menu of six picture categories through customList, each with an icon and a
 * count of "0". Only the first row, Asset Picture, reacts to a tap: it opens UtilityBarcode with
 * the user id, division and user name, then finishes. Back goes to MainMenuActivity_II with the
 * same three extras.
 */
package com.ellaren.v3.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.customList;

public class UtilityMainmenu extends Activity {
	String userid;
	String division;
	String user;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_utility_mainmenu);
	// Assumes the launching intent carries extras; getExtras returns null otherwise.
	Bundle objbundle = this.getIntent().getExtras();
	userid = objbundle.getString("USERID");
	division = objbundle.getString("DIVISION");
	user = objbundle.getString("USERNAME");
	// The label, icon and count arrays are parallel, so each must keep six entries in the same row
	// order.
	String[] listname = new String[] {"Asset Picture","Material Picture","Employee Picture","Building Picture","Floor Picture","Spot Picture"};
    Integer[] imageId = new Integer[] {R.drawable.ppmicon3,R.drawable.bdmicon3,R.drawable.dsmicon3,R.drawable.incidenticon3,R.drawable.asseticon3,R.drawable.attendanceicon3};
    String[] list = new String[] {"0","0","0","0","0","0"};
    customList adapter = new customList(UtilityMainmenu.this, listname,imageId,list);
    ListView listView = (ListView) findViewById(R.id.utilitylistMenu);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long arg3) {
			// Rows 1 to 5 have no branch, so tapping them does nothing.
			if(position == 0){
				Intent objintent = new Intent(UtilityMainmenu.this, UtilityBarcode.class);
				objintent.putExtra("USERID", userid);
				objintent.putExtra("DIVISION",division);
				objintent.putExtra("USERNAME", user);
				startActivity(objintent);
				finish();
			}
			
		}
    });
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.utility_mainmenu, menu);
	return true;
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// This screen is finished when going back, so it must be started again with fresh extras.
	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        Intent objIntent = new Intent(this,MainMenuActivity_II.class);
        objIntent.putExtra("USERID", userid);
		objIntent.putExtra("DIVISION",division);
		objIntent.putExtra("USERNAME",user);
        startActivity(objIntent);
       
        finish();
        overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
	}
	return super.onKeyDown(keyCode, event);
}
}
