/*
 * Shows the incident menu as a list of two entries, Incident Entry and Download, each with an icon
 * and a count text. Tapping the first entry opens IncidentworkorderActivity, forwarding the user
 * id, division and username, and finishes this menu. The click listener has no branch for the
 * Download entry.
 */
package com.ellaren.v3.incident;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.customList;

public class Incident_MainMenu extends Activity {

	ListView list;
	String userid = "";
	String division = "";
	String user = "";
	BaseClass _baseClass;
	DBAdapter myDbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incident__main_menu);
		
		// The extras must be present; getExtras returns null when the launching intent carried
		// none.
		Bundle bundle = getIntent().getExtras();
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");
		user = bundle.getString("USERNAME");
		_baseClass = new BaseClass();
		
		myDbHelper = new DBAdapter(Incident_MainMenu.this);
		myDbHelper.open();

		// The three arrays are parallel: index i holds the label, icon and count text for list row
		// i, and the positions checked in onItemClick follow this order.
		String[] numberArray = {"Incident Entry", "Download"};
		Integer[] imageId = { R.drawable.incidenticon3,R.drawable.downloadi};
		String [] incidents = {"0","0"};

		customList adapter = new customList(this, numberArray, imageId, incidents);
		list = (ListView) findViewById(R.id.listview_Incident_menus);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
             
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, 
					int position, long id) {
				// Only position 0 is acted on; a tap on Download falls through and does nothing.
				if (position == 0) {
					Intent main = new Intent(Incident_MainMenu.this,IncidentworkorderActivity.class);
					main.putExtra("USERID", userid);
					main.putExtra("DIVISION", division);
					main.putExtra("USERNAME", user);
					startActivity(main);
					Incident_MainMenu.this.finish();
				}
				
			}
		});
	}
	
	
}
