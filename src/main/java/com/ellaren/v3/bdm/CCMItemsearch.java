/*
 * Lets the user pick a material for the id passed in the CCMID extra. It lists rows from the
 * database helper, narrows them on each keystroke, and on a tap hands the chosen row to
 * CCMMaterialrequest. The context extras (id, user, division, tag number, asset id, user name) are
 * read once in onCreate and forwarded on every way out. Each exit starts the request screen anew
 * and finishes this one.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class CCMItemsearch extends Activity {
	EditText ccmsearch;
	DBAdapter myDbHelper;
	ListView ccmsearchlist;
	String ccmno,ccmname="";
	String ccmid,userid,division,assetid,assettagno,username;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmitemsearch);
		// Assumes the starting Intent carries extras; an absent key yields null, which is
		// forwarded as null.
		Bundle extras = getIntent().getExtras();
		ccmid = extras.getString("CCMID");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		assettagno = extras.getString("TAGNO");
		assetid = extras.getString("ASSETID");
		
		ccmsearchlist = (ListView) findViewById(R.id.ccmitemlist);
		ccmsearch = (EditText) findViewById(R.id.ccmitemsearch);
		
		myDbHelper = new DBAdapter(this);
		// The helper opened here serves both listeners for the life of the activity.
		myDbHelper.open();

		Cursor c = myDbHelper.getMaterial( ccmid);

		// The static bdmdialogfrom and bdmdialogto arrays pair by index: MaterialName, MaterialID
		// and MaterialCode fill ccmdialogname, ccmdialogid and ccmmaterialcode in each row.
		SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,
						R.layout.activity_ccmmaterialsearch_nostock, c, bdmdialogfrom,
						bdmdialogto);
		ccmsearchlist.setAdapter(dataAdapter);
		ccmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parentView,
					View childView, int position, long id) {
				// Values are read back from the row's views, not the cursor, so these ids must
				// match bdmdialogto; the MaterialID shown in ccmdialogid becomes the CCMSEARCHID
				// extra.
				TextView t1 = (TextView) childView
						.findViewById(R.id.ccmdialogname);
				ccmname = t1.getText().toString();
				TextView t2 = (TextView) childView
						.findViewById(R.id.ccmdialogid);
				String id1 = t2.getText().toString();
				TextView t3 = (TextView) childView
						.findViewById(R.id.ccmmaterialcode);
				String code1 = t3.getText().toString();
				Intent i = new Intent(CCMItemsearch.this,CCMMaterialrequest.class);
				i.putExtra("CCMID", ccmid);
				i.putExtra("CCMMATERIALCODE", code1);
				i.putExtra("CCMMATERIALNAME", ccmname);
				i.putExtra("CCMSEARCHID", id1);
				i.putExtra("USERID", userid);
				i.putExtra("DIVISION", division);
				i.putExtra("TAGNO", assettagno);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
			}
		});
		ccmsearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				// Runs on every change, deletions included, passing the whole current text.
				Cursor cursor = myDbHelper.BDMItemFilter(
						arg0.toString(), ccmid);
				SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
						getApplicationContext(),
						R.layout.activity_ccmmaterialsearch_nostock, cursor,
						bdmdialogfrom, bdmdialogto);
				// The old adapter is taken before it is replaced so its cursor can be released
				// afterwards; read after setAdapter, it would be the new one.
				SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) ccmsearchlist.getAdapter();
				ccmsearchlist.setAdapter(dataAdapter);
				if (oldAdapter != null) {
					oldAdapter.changeCursor(null);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}
	@Override
	protected void onDestroy() {
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) ccmsearchlist.getAdapter();
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		super.onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens a fresh request screen with only the context extras, so no material is
        // preselected.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent b1 = new Intent(this,CCMMaterialrequest.class);
            b1.putExtra("CCMID", ccmid);
			b1.putExtra("USERID", userid);
			b1.putExtra("DIVISION", division);
			b1.putExtra("TAGNO", assettagno);
			b1.putExtra("ASSETID", assetid);
			b1.putExtra("USERNAME", username);
            startActivity(b1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	static int bdmdialogto[] = { R.id.ccmdialogname, R.id.ccmdialogid,R.id.ccmmaterialcode };

	static String bdmdialogfrom[] = { "MaterialName", "MaterialID","MaterialCode" };
}
