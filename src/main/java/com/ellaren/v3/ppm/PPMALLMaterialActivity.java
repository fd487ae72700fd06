/*
 * Lists every requested material from the database in a cursor-backed list and, on a tap, opens
 * the material screen for the chosen row. It passes along the PPM work order extras it was started
 * with. The cursor stays open while the screen is shown and is released together with the database
 * in onDestroy.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class PPMALLMaterialActivity extends Activity {

	String ppmid,tagno,asset,division,userid,username;
	String bdmno;
	String bdmid;
	DBAdapter myDbHelper;
	String assetid;
	ListView materialrequested;
	/**
	 * Columns are matched by position to the row views in to; CursorAdapter also needs an _id
	 * column in the cursor.
	 */
	static String[] from = {"MaterialName","MaterialCode","MaterialID"};
	static int[] to = {R.id.ppmrequestedname,R.id.ppmrequestedcode,R.id.ppmrequestedid};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ppmallmaterial);

		Bundle bundle = getIntent().getExtras();
		division= bundle.getString("DIVISION");
		userid= bundle.getString("USERID");
		username= bundle.getString("USERNAME");
		ppmid= bundle.getString("ID");
		tagno = bundle.getString("TAGNO");
		asset = bundle.getString("ASSETID");
		materialrequested = (ListView)findViewById(R.id.ppmallmateriallist);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		Cursor mycursor = myDbHelper.ppmallmaterialrequested();

		SimpleCursorAdapter myadapter = new SimpleCursorAdapter(this,R.layout.ppmallmaterialrequestedcustom,mycursor,from,to);
		materialrequested.setAdapter(myadapter);
		
		materialrequested.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The material fields are read back from the tapped row's text views rather than
				// from the cursor.
				String requestedname =((TextView) view.findViewById(R.id.ppmrequestedname))
				.getText().toString();
				String requestedcode =((TextView) view.findViewById(R.id.ppmrequestedcode))
						.getText().toString();
				String requestedid =((TextView) view.findViewById(R.id.ppmrequestedid))
						.getText().toString();
				Intent start1 = new Intent(PPMALLMaterialActivity.this, PPMMaterialActivity.class);
				start1.putExtra("MATNAME", requestedname);
				start1.putExtra("MATCODE", requestedcode);
				start1.putExtra("MATID", requestedid);
				start1.putExtra("ID", ppmid);
				start1.putExtra("TAGNO", tagno);
				start1.putExtra("DIVISION", division);
				start1.putExtra("USERID",userid);
				start1.putExtra("USERNAME",username);
				start1.putExtra("ASSETID", asset);
				PPMALLMaterialActivity.this.startActivity(start1);
				// Finishing this screen means Back from the material screen does not return here.
				PPMALLMaterialActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) materialrequested.getAdapter();
		if (adapter != null) {
			// changeCursor(null) closes the old cursor before the database connection is closed.
			adapter.changeCursor(null);
		}
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		super.onDestroy();
	}

	/**
	 * Empty, so Back does nothing; the only way to leave this screen is a row tap.
	 */
	@Override
	public void onBackPressed() {
	}
}
