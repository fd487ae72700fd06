/*
 * Collects materials and quantities for the request identified by bdmid. The material name, code
 * and unit arrive as extras from the item search screen. Saving inserts a row through DBAdapter
 * and shows the cursor that call returns in the list. Tapping a row opens a dialog that updates
 * its quantity, and a long press opens one that deletes it; each database call returns a fresh
 * cursor that replaces the list adapter after closeListCursor releases the old one. The add button
 * leaves for item search and the back button for the observation screen, and both finish this one.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class BDMMaterialrequest extends Activity {
	Button materialadd, bdmsave,back;
	String getmat = "", getqua = "", getid = "", unid = "";;
	EditText quantity,matname,matcode,matuom;
	ListView addlist;
	DBAdapter myDbHelper;
	/**
	 * The last three are filled from the item search extras and copied into the fields on start.
	 */
	String bdmid, bdmno, username, userid, division,bdmmaterialname,bdmmatcode,bdmmatuom;
	/**
	 * bdmsearchid starts as the selected material's search id, but the edit dialog overwrites it
	 * with the tapped row's _id, so a later save passes that value to insertMaterialRequest
	 * instead.
	 */
	String itemArrey[], bdmsearchid;
	final Context context = this;

	// cursor column names and the list row views they are bound to
	static String[] fromColumns = { "_id", "materialname", "quantity" };
	/**
	 * Must stay in the same order as fromColumns; SimpleCursorAdapter needs the _id column, and
	 * its value, bound to materialunid, is what the edit and delete handlers read back.
	 */
	static int[] toViews = { R.id.materialunid, R.id.bdmmatname,
			R.id.bdmmatqty };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmmeterialitem);
		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString("BDMID");
		bdmno = extras.getString("BDMNO");
		username = extras.getString("USERNAME");
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		bdmsearchid = extras.getString("BDMSEARCHID");
		bdmmaterialname=extras.getString("BDMNAME");
		bdmmatcode=extras.getString("BDMMATCODE");
		bdmmatuom=extras.getString("BDMMATUOM");
		
		materialadd = (Button) findViewById(R.id.bdmmaterialadd);
		matname=(EditText)findViewById(R.id.bdmmatname);
		quantity = (EditText) findViewById(R.id.bdmquantity);
		matcode=(EditText)findViewById(R.id.bdmmatcode);
		matuom=(EditText)findViewById(R.id.bdmmatuoms);
		bdmsave = (Button) findViewById(R.id.bdmadd);
		addlist = (ListView) findViewById(R.id.bdmlist);
		back=(Button)findViewById(R.id.bdmmatback);
		
		matcode.setText(bdmmatcode);
		matname.setText(bdmmaterialname);
		matuom.setText(bdmmatuom);
		
		// Makes the name field read-only, so a material can be chosen only through the item search
		// screen.
		matname.setKeyListener(null);
		myDbHelper = new DBAdapter(this);
		// Opened once here and used by every listener below.
		myDbHelper.open();

		// opens the item search screen to pick a material
		materialadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(BDMMaterialrequest.this, BDMItemsearch.class);
				i.putExtra("BDMID", bdmid);
				i.putExtra("BDMNO", bdmno);
				i.putExtra("USERNAME", username);
				i.putExtra("USERID", userid);
				i.putExtra("DIVISION", division);
				startActivity(i);
				// This instance finishes, so a picked material can only come back as extras of a
				// new launch, read in onCreate.
				finish();
			}
		});

		bdmsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getmat = matname.getText().toString();// materialname
				getqua = quantity.getText().toString();// quantity
				// Only emptiness is checked; the quantity text is passed to the database as typed.
				if (getmat.equals("") || getqua.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Material & Quantity", Toast.LENGTH_SHORT).show();
				} else {
					// The returned cursor becomes the list's data.
					Cursor c = myDbHelper.insertMaterialRequest(bdmsearchid,getqua,bdmid,getmat);
					matname.setText("");
					quantity.setText("");
					matcode.setText("");
					matuom.setText("");

					SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(
							BDMMaterialrequest.this,
							R.layout.activity_bdmmateriallist, c,
							fromColumns, toViews);
					// Runs before setAdapter so the cursor released is the old adapter's; called
					// after, it would close the cursor just handed to the new adapter.
					closeListCursor();
					addlist.setAdapter(myCursorAdapter);
					Toast.makeText(getApplicationContext(), "Material Added", Toast.LENGTH_SHORT).show();
				}
			}
		});

		
		  // tapping a row offers to edit its quantity
			addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				// v is the tapped row; its materialunid view holds the row's _id, which the Yes
				// handler reads when it runs.
				public void onItemClick(AdapterView<?> parent, final View v,int position, long id) 
				{
					try 
					{
						final Dialog menu = new Dialog(BDMMaterialrequest.this);
						menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
						menu.setContentView(R.layout.activity_bdmmaterialqtyedit);

						TextView myTextView = (TextView) menu.findViewById(R.id.titlebdm);
						myTextView.setTextSize(20);
						myTextView.setTextColor(Color.BLUE);
						myTextView.setText("  Do you want to edit quantity?  ");

						menu.show();
						final Button bdmyes = (Button) menu.findViewById(R.id.bdmqtysave);
						Button bdmno = (Button) menu.findViewById(R.id.bdmqtycancel);
						final EditText materialqty = (EditText) menu.findViewById(R.id.bdmeditqty);
						bdmyes.setText("Yes");
						bdmno.setText("No");

						bdmyes.setOnClickListener(new View.OnClickListener() {
							@Override
						public void onClick(View arg0) {
								String string=String.valueOf(materialqty.getText()
								.toString());
								// An empty entry only shows a toast and leaves the dialog open for
								// another try.
								if (string.equalsIgnoreCase("")) {
									Toast.makeText(getApplicationContext(),"Please enter a quantity",Toast.LENGTH_SHORT).show();
								} else {
									TextView content = (TextView) v.findViewById(R.id.materialunid);
									bdmsearchid = content.getText().toString();
									// Passes the new quantity, the row's _id and bdmid; the
									// returned cursor replaces the list's contents.
									Cursor c = myDbHelper.updatematerialqty(materialqty.getText().toString(),bdmsearchid,bdmid);
									SimpleCursorAdapter myCursorAdapter1 = new SimpleCursorAdapter(BDMMaterialrequest.this,R.layout.activity_bdmmateriallist, c,fromColumns, toViews);
									closeListCursor();
									addlist.setAdapter(myCursorAdapter1);
									Toast.makeText(getApplicationContext(),"Quantity Updated",Toast.LENGTH_SHORT).show();
									menu.cancel();
								}
							};
						});

						bdmno.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View arg0) 
							{
								menu.cancel();
							}
						});
					} catch (Exception e) {
						// Any failure while building the dialog is shown as a toast rather than
						// ending the screen.
						Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			});

			  // a long press on a row offers to delete it
				addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, final View v,int position, long id) {
						try {
							final Dialog go = new Dialog(BDMMaterialrequest.this);
							go.setContentView(R.layout.activity_bdmmaterialdeletedialog);
							go.setTitle("Do you want delete item?");
							go.show();
							// The variable named cancel holds the BDMdeleteyes button, labelled
							// Yes, and performs the delete; the one named yes holds BDMdeleteno,
							// labelled No, and only closes the dialog.
							Button cancel = (Button) go.findViewById(R.id.BDMdeleteyes);
							Button yes = (Button) go.findViewById(R.id.BDMdeleteno);
							cancel.setText("Yes");
							yes.setText("No");
							cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									TextView tvv = (TextView) v.findViewById(R.id.materialunid);
									String materialid = tvv.getText().toString();
									// Deletes by the pressed row's _id together with bdmid, then
									// shows the cursor the call returns.
									Cursor c = myDbHelper.deletematerialitem(materialid,bdmid);
									SimpleCursorAdapter myCursorAdapter1 = new SimpleCursorAdapter(BDMMaterialrequest.this,R.layout.activity_bdmmateriallist, c,fromColumns, toViews);
									closeListCursor();
									addlist.setAdapter(myCursorAdapter1);
									Toast.makeText(getApplicationContext(),
											"Material Deleted", Toast.LENGTH_SHORT).show();
									go.cancel();
								}
							});

							yes.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									go.cancel();
								}
							});
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
						}
						// Returning true consumes the long press, so the row's click listener does
						// not also open the edit dialog.
						return true;
					}
				});

				
				back.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try 
						{
							// Only the five request and user values are forwarded, not the
							// material extras.
							Intent i = new Intent(BDMMaterialrequest.this,BDMObservation.class);
							i.putExtra("BDMID", bdmid);
							i.putExtra("BDMNO", bdmno);
							i.putExtra("USERNAME", username);
							i.putExtra("USERID", userid);
							i.putExtra("DIVISION", division);
							startActivity(i);
							finish();
							overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
						}
						catch (Exception e) 
						{
							Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	// closes the cursor of the adapter currently shown in the list, if any
	private void closeListCursor() {
		// False while no adapter is set, as on the first save, so there is then nothing to
		// release.
		if (addlist.getAdapter() instanceof SimpleCursorAdapter) {
			((SimpleCursorAdapter) addlist.getAdapter()).changeCursor(null);
		}
	}

	// back key is ignored; the back button is used to leave this screen
	@Override
	public void onBackPressed() 
	{
		
	}

	
}
