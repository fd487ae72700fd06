/*
 * Lists the materials recorded against the request given by bdmid, showing each row's material
 * name, used quantity and material id from DBAdapter.bdmmaterialrequested. The database is opened
 * in onCreate and closed, together with the list's cursor, in onDestroy. The back key simply
 * finishes the screen.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMMaterialrequested extends Activity {
	Button back, done, materialadd, bdmsave;
	EditText quantity, matname, matcode, matuom;
	ListView materialrequested;
	DBAdapter myDbHelper;
	String matqty, asset, userid, bdmid, No, bdmno, division, assetid, qty,
			tagno, getedtmat;
	String itemArrey[], bdmsearchid, bdmmatid, bdmmatuom;
	String materialnames = "", getmat = "", getqua = "", getid = "", unid = "",
			matcodes = "", matids = "", username;
	final Context context = this;

	// cursor column names and the list row views they are bound to
	static String[] fromColumns = { "MaterialName", "usedqty", "materialid" };
	/**
	 * Must keep the same order as fromColumns, so the name, used quantity and id land in their
	 * matching row views.
	 */
	static int[] toViews = { R.id.bdmrequestedname, R.id.bdmrequestedqty,
			R.id.bdmmatid };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmmaterialrequested);

		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("BDMID");
		bdmno = extras.getString("BDMNO");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");

		materialrequested = (ListView) findViewById(R.id.materialrequestedlist);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		// The adapter takes over this cursor; it stays open while the list is shown and is
		// released in onDestroy.
		Cursor c = myDbHelper.bdmmaterialrequested(bdmid);
		SimpleCursorAdapter materialItems = new SimpleCursorAdapter(this,
				R.layout.activity_materialrequested, c, fromColumns, toViews);
		materialrequested.setAdapter(materialItems);
		materialrequested
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});

	}

	/**
	 * Releases the adapter's cursor before closing the database it reads from, then lets the
	 * activity finish tearing down.
	 */
	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) materialrequested.getAdapter()).changeCursor(null);
		myDbHelper.close();
		super.onDestroy();
	}

	/**
	 * Closes this screen when the back key is pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Ends this screen, returning to whichever screen launched it.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates the options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bdmmaterialrequested, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
