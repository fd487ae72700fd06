/*
 * Builds a material request list for the id in the CCMID extra. The chosen material's code and
 * name arrive as extras, the user adds a quantity, and each add, quantity edit or delete goes
 * through the database helper, whose returned cursor replaces the list's adapter. The Add Material
 * button sends the context extras to CCMItemsearch and finishes, and a pick there reopens this
 * screen, so the two screens take turns rather than stack. Rows are keyed by the _id value shown
 * in each grid row, which the edit and delete dialogs read back.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class CCMMaterialrequest extends Activity {

	/**
	 * Hold the material name and quantity last read by the grid add button.
	 */
	String getmat = "", getqua = "";

	EditText matname, matcode, matuom, quantity;

	String ccmmaterialcode, ccmmaterialname;
	Button materialadd,ccmgridadd, back;
	ListView addlist;
	String ccmsearchid, ccmid,division,userid,assetid,assettagno,username,ccmmatuom;
	DBAdapter myDbHelper;

	/**
	 * Pair by index with toViews: _id goes into ccmmatgridunid, where the edit and delete handlers
	 * read it back as the row key.
	 */
	static String fromColumns[] = { "_id", "MaterialName", "quantity" };
	static int toViews[] = {R.id.ccmmatgridunid,R.id.ccmmatgridname, R.id.ccmmatgridqty };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccmmaterialrequest);
		// Keeps the soft keyboard hidden when the screen opens; the grid add handler sets this
		// again after each tap.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Bundle extras = getIntent().getExtras();
		ccmid = extras.getString("CCMID");
		assettagno = extras.getString("TAGNO");
		assetid = extras.getString("ASSETID");
		// The search screen's back key sends none of the three material extras, so after that
		// entry these fields are null and the inputs start empty.
		ccmsearchid = extras.getString("CCMSEARCHID");
		ccmmaterialname = extras.getString("CCMMATERIALNAME");
		ccmmaterialcode = extras.getString("CCMMATERIALCODE");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");

		materialadd = (Button) findViewById(R.id.ccmmatadd);
		back = (Button) findViewById(R.id.ccmmatback);
		ccmgridadd = (Button) findViewById(R.id.ccmmatgridadd);
		matname = (EditText) findViewById(R.id.ccmmatname);
		matcode = (EditText) findViewById(R.id.ccmmaterialcode);
		matuom = (EditText) findViewById(R.id.ccmmatuom);
		quantity = (EditText) findViewById(R.id.ccmquantity);
		
		addlist = (ListView) findViewById(R.id.ccmgridlist);
		matcode.setText(ccmmaterialcode);
		matname.setText(ccmmaterialname);

		// Null key listeners make code and name read-only, so a material is set only by picking it
		// in the search screen.
		matcode.setKeyListener(null);
		matname.setKeyListener(null);


		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		
		// This first cursor fills the grid through fromColumns and toViews; later the insert,
		// update and delete calls supply the replacement cursors.
		Cursor c = myDbHelper.ccmasset( ccmid);
		
		SimpleCursorAdapter mc = new SimpleCursorAdapter(this,
				R.layout.activity_ccmmaterialgridlist_nostock, c, fromColumns,toViews);
		addlist.setAdapter(mc);
		
		materialadd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(CCMMaterialrequest.this,
						CCMItemsearch.class);
				i.putExtra("CCMID", ccmid);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("TAGNO", assettagno);
				i.putExtra("ASSETID", assetid);
				i.putExtra("USERNAME", username);
				startActivity(i);
				finish();
			}
		});
		ccmgridadd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				getmat = matname.getText().toString();
				getqua = quantity.getText().toString();

				// Only empty text is rejected; because a successful add clears the name, a second
				// add needs a new pick from the search screen.
				if (getmat.equals("") || getqua.equals("")) {
					Toast.makeText(getApplicationContext(),"Please Enter Material & Quantity", Toast.LENGTH_SHORT).show();
				} else {

					// The cursor the helper returns after the insert becomes the new adapter's
					// data.
					Cursor ccm = myDbHelper.ccminsertMaterialRequest(ccmsearchid,getqua,ccmid,getmat);

					matname.setText("");
					quantity.setText("");
					matcode.setText("");
					matuom.setText("");
					SimpleCursorAdapter mc = new SimpleCursorAdapter(CCMMaterialrequest.this,
							R.layout.activity_ccmmaterialgridlist_nostock,ccm, fromColumns,
							toViews);
					// Must run before setAdapter: closeListCursor acts on the adapter still in the
					// list, so calling it afterwards would close the cursor just created.
					closeListCursor();
					addlist.setAdapter(mc);

					Toast.makeText(getApplicationContext(), "Material Added",Toast.LENGTH_SHORT).show();

				}
				
			}
		});
		addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// arg1 is final so the dialog's save listener can still read the tapped row's _id
			// after this method returns.
			public void onItemClick(AdapterView<?> arg0, final View arg1, int position, long arg3) {
				try {
					final Dialog dialog1 = new Dialog(CCMMaterialrequest.this);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.activity_ccmmaterialqtyedit);
					TextView t3 = (TextView)dialog1.findViewById(R.id.titleofccm);
					t3.setTextSize(20);
					t3.setTextColor(0XFF0000FF);
					t3.setText("  Do you want to edit quantity?  ");
					dialog1.show();
					Button send = (Button)dialog1.findViewById(R.id.ccmqtysave);
					Button can = (Button)dialog1.findViewById(R.id.ccmqtycancel);
					final EditText editqty = (EditText)dialog1.findViewById(R.id.ccmeditqty);
					send.setText("Yes");
					can.setText("No");
					send.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// The row key comes from the tapped row's ccmmatgridunid view; the
							// quantity is passed as typed.
							TextView t1 = (TextView) arg1.findViewById(R.id.ccmmatgridunid);
							String rowid = t1.getText().toString();
							String qty = editqty.getText().toString();
							Cursor cursor = myDbHelper.ccmupdatematerialqty(qty,rowid,ccmid);
							SimpleCursorAdapter mc = new SimpleCursorAdapter(CCMMaterialrequest.this,
									R.layout.activity_ccmmaterialgridlist_nostock,cursor, fromColumns,
									toViews);
							// Same order as the add handler: the old cursor is released before the
							// new adapter is set.
							closeListCursor();
							addlist.setAdapter(mc);
							Toast.makeText(getApplicationContext(), "Quantity Updated",Toast.LENGTH_SHORT).show();
							dialog1.cancel();
						}

					});
					can.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog1.cancel();
						}
					});
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}
			}
		});
		addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// Returning true consumes the long press, so the tap listener does not also open the
			// edit dialog.
			public boolean onItemLongClick(AdapterView<?> arg0, final View childView, int position,long id) {
				try {
					final Dialog dialog = new Dialog(CCMMaterialrequest.this);
					dialog.setContentView(R.layout.activity_ccmmaterialdeletedialog);
					dialog.setTitle("Do you want to delete?");
					dialog.show();
					Button yes = (Button) dialog.findViewById(R.id.CCMdeleteyes);
					Button no = (Button) dialog.findViewById(R.id.CCMdeleteno);
					yes.setText("Yes");
					no.setText("No");

					yes.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							TextView t1 = (TextView) childView.findViewById(R.id.ccmmatgridunid);
							String assetid1 = t1.getText().toString();
							
							// Deletes by the row's _id, held in assetid1, and shows the returned
							// cursor in place of the old one.
							Cursor c = myDbHelper.ccmdeletematerialitem(assetid1,ccmid);
							SimpleCursorAdapter mc = new SimpleCursorAdapter(CCMMaterialrequest.this,R.layout.activity_ccmmaterialgridlist_nostock,c, fromColumns,toViews);
							closeListCursor();
							addlist.setAdapter(mc);
							
							Toast.makeText(getApplicationContext(),"Material Deleted", Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
					no.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					finish();
					// Called right after finish so this exit uses the given enter and exit
					// animations.
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Left empty, so the system back key does nothing here; the on-screen Back button is the way
	 * to close the screen.
	 */
	public void onBackPressed() {
	}

	// closes the cursor of the adapter currently shown in the list
	private void closeListCursor() {
		((SimpleCursorAdapter) addlist.getAdapter()).changeCursor(null);
	}
}
