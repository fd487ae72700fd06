/*
 * Lists the materials available for one breakdown job and lets the user pick one, narrowing the
 * list as they type. onCreate opens the database helper, binds the getMaterial cursor to the list
 * through the support-library SimpleCursorAdapter, and installs two listeners. Each text change
 * swaps in a new adapter over the BDMItemFilter cursor for the current text and releases the old
 * cursor. Tapping a row reads the material's name, id, code and unit from that row's views and
 * sends them, with the job and user fields, to BDMMaterialrequest before this screen finishes.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMItemsearch extends Activity {

	// Variable declaration

	String bdmid, bdmno, username, division, userid, bdmname = "";

	// XMl variable declaration

	EditText bdmsearch;

	/**
	 * Its adapter is replaced on every keystroke, so code that needs the current adapter must
	 * fetch it with getAdapter().
	 */
	ListView bdmsearchlist;

	// String array storing giving column name

	static String[] bdmdialogfrom = { "materialname", "materialid",
			"materialcode", "uom" };

	// Integer array storing xml value

	static int[] bdmdialogto = { R.id.bdmdialogname, R.id.bdmdialogid,
			R.id.bdmmatcode, R.id.bdmmatuom };

	// Database variable declaration

	DBAdapter myDbHelper;

	// Initial creation method

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmitemsearch);

		// getting the intent

		Bundle bundle = getIntent().getExtras();
		bdmid = bundle.getString("BDMID");
		bdmno = bundle.getString("BDMNO");

		username = bundle.getString("USERNAME");
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");

		// XMl reference

		bdmsearchlist = (ListView) findViewById(R.id.bdmitemlist);
		bdmsearch = (EditText) findViewById(R.id.bdmitemsearch);

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		// The unfiltered list shown before the user types anything.
		Cursor ww = myDbHelper.getMaterial(bdmid);
		// Columns map to views by position: materialname to bdmdialogname, materialid to
		// bdmdialogid, materialcode to bdmmatcode and uom to bdmmatuom; the row click handler
		// reads these same four view ids, so changing either array means changing the handler too.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.activity_bdmmaterialdialoglist, ww, bdmdialogfrom,
				bdmdialogto);
		bdmsearchlist.setAdapter(adapter);

		bdmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View parent,
					int position, long id) {
				// parent is the tapped row's view, so each lookup reads that row's values.
				TextView nam = (TextView) parent
						.findViewById(R.id.bdmdialogname);
				bdmname = nam.getText().toString();
				TextView bdmsid = (TextView) parent
						.findViewById(R.id.bdmdialogid);
				// name holds the material id shown in bdmdialogid and is sent as BDMSEARCHID.
				String name = bdmsid.getText().toString();

				TextView bdmcode = (TextView) parent.findViewById(R.id.bdmmatcode);
				String Bcode = bdmcode.getText().toString();

				TextView bdmuom = (TextView) parent.findViewById(R.id.bdmmatuom);
				String buom = bdmuom.getText().toString();

				Intent move = new Intent(BDMItemsearch.this,
						BDMMaterialrequest.class);
				move.putExtra("BDMID", bdmid);
				move.putExtra("BDMNO", bdmno);

				move.putExtra("BDMNAME", bdmname);
				move.putExtra("BDMSEARCHID", name);
				move.putExtra("BDMMATCODE", Bcode);
				move.putExtra("BDMMATUOM", buom);

				move.putExtra("USERNAME", username);
				move.putExtra("USERID", userid);
				move.putExtra("DIVISION", division);

				startActivity(move);
				// This screen is removed once the request screen starts, so returning means
				// starting a new search.
				finish();

			}
		});

		// Add text change listener for filtering text content

		bdmsearch.addTextChangedListener(new TextWatcher() {

			// Required by TextWatcher but left empty; all filtering happens in afterTextChanged.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Every change runs a new query, including deleting back to an empty box, which
				// still queries with an empty string.
				String st = s.toString();

				// The old adapter is captured before it is replaced; the new one is set first and
				// the old cursor is released afterwards, so the list is never left showing a
				// closed cursor. changeCursor(null) closes the old cursor, and the null check
				// guards the case where no adapter is set.
				SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) bdmsearchlist.getAdapter();
				Cursor ww = myDbHelper.BDMItemFilter(st, bdmid);
				SimpleCursorAdapter adapter = new SimpleCursorAdapter(
						getApplicationContext(),
						R.layout.activity_bdmmaterialdialoglist, ww,
						bdmdialogfrom, bdmdialogto);
				bdmsearchlist.setAdapter(adapter);
				if (oldAdapter != null) {
					oldAdapter.changeCursor(null);
				}

			}
		});

	}

	/**
	 * super.onBackPressed() is not called, so the user leaves only by picking a material.
	 */
	@Override
	public void onBackPressed() {
		// Back key is disabled on this screen
	}

}
