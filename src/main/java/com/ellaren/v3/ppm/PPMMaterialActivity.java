/*
 * Lists the material lines stored against one PPM work order and lets the user add, edit the
 * quantity of, or delete them, then move on. onCreate reads the work-order extras, opens DBAdapter
 * and binds the rows from ppmmaterialview to the list. Each later change calls a DBAdapter method
 * that returns a fresh cursor over the updated rows, and replaceListAdapter swaps that cursor in.
 * The work-order ID held in No is the key for every database call, and it is forwarded with the
 * other extras to each screen this one opens. Because the back key is disabled, the user leaves
 * only through the add, next or done buttons.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.R;

public class PPMMaterialActivity extends Activity {
	String ppmmatid, getmat = "", getqua = "", getid = "", unid = "";

	/**
	 * Column names read from each cursor row; the value at position n is shown in the view at
	 * position n of toViews, so both arrays must keep the same length and order.
	 */
	static String[] fromColumns = {"MaterialID", "MaterialCode", "MaterialName", "Qty"};

	/**
	 * Row view ids in the same order as fromColumns; they refer to views inside the
	 * activity_ppmmateriallist row layout.
	 */
	static int[] toViews = {R.id.ppmmatid, R.id.ppmmaterialunid, R.id.ppmmatname, R.id.ppmmatqty};

	EditText matname, quantity, matcode, matuom;
	ListView addlist;

	Button materialadd, materialsave, done, next;

	String bdmid, username, localityid, contractid, No, tagno, division, userid, asset, matqty, assetid;

	DBAdapter myDbHelper;
	/**
	 * Lets the anonymous listeners refer to this activity, as the final-upload intent does.
	 */
	final Context context = this;
	String[] itemArrey;
	String matcodes = "", matids = "", materialnames = "", bdmmatuom, bdmno, bdmsearchid, wait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ppmmaterial);

		//--- Get Intent Extras (START)---
		Intent getintent = getIntent();
		Bundle extras = getintent.getExtras();
		// No is the key for every DBAdapter call below; tagno, division, userid, username and
		// asset are only forwarded to the next screen.
		No = extras.getString("ID");
		tagno = extras.getString("TAGNO");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		asset = extras.getString("ASSETID");
		// Material values arrive through the extras: the name and code fill the read-only fields
		// below, and matids is what the save button inserts.
		materialnames = extras.getString("MATNAME");
		matcodes = extras.getString("MATCODE");
		matids = extras.getString("MATID");
		//--- Get Intent Extras (END)---

		//Material Initialization
		materialadd = (Button) findViewById(R.id.ppmmaterialadd);
		matname = (EditText) findViewById(R.id.ppmmatname);
		quantity = (EditText) findViewById(R.id.ppmmatqty);
		matcode = (EditText) findViewById(R.id.ppmmatcode);
		matuom = (EditText) findViewById(R.id.bdmmatuoms);

		materialsave = (Button) findViewById(R.id.ppmadd);
		addlist = (ListView) findViewById(R.id.ppmlist);
		done = (Button) findViewById(R.id.ppmmatdone);
		next = (Button) findViewById(R.id.bt_next);

		matcode.setText(matcodes);
		matname.setText(materialnames);
		// Removing the key listeners makes both fields read-only, so the text set from the extras
		// cannot be typed over.
		matcode.setKeyListener(null);
		matname.setKeyListener(null);

		myDbHelper = new DBAdapter(this);
		// The helper stays open for the activity's lifetime, and every list refresh below queries
		// through it.
		myDbHelper.open();

		Cursor materialreques = myDbHelper.ppmmaterialview(No);
		SimpleCursorAdapter materialrequslist = new SimpleCursorAdapter(PPMMaterialActivity.this, R.layout.activity_ppmmateriallist,
				materialreques, fromColumns, toViews);
		addlist.setAdapter(materialrequslist);

		materialadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i;
				i = new Intent(PPMMaterialActivity.this, PPMALLMaterialActivity.class);
				i.putExtra("ID", No);
				i.putExtra("TAGNO", tagno);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID", userid);
				i.putExtra("USERNAME", username);
				i.putExtra("ASSETID", asset);
				PPMMaterialActivity.this.startActivity(i);
				// Finishing here means this screen is reached again only by being relaunched, not
				// by going back.
				finish();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ActivityPPM = "PPM";
				// The returned status string picks the next screen: "0" opens the checkpoint
				// screen, and any other value goes straight to final upload.
				String WorkorderStatus = myDbHelper.DoCheckWorkorderNavigateChecking(No, ActivityPPM);

				if (WorkorderStatus.equals("0")) {
					Intent i;
					i = new Intent(PPMMaterialActivity.this, PPM_CheckpointActivity.class);
					i.putExtra("ID", No);
					i.putExtra("TAGNO", tagno);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("USERNAME", username);
					i.putExtra("ASSETID", asset);
					i.putExtra("CONTRACTID", contractid);
					i.putExtra("LOCALITYID", localityid);
					PPMMaterialActivity.this.startActivity(i);
					finish();
				}
				else {

					Intent iFinalUpload = new Intent(context, FinaluploadActivity_II.class);
					iFinalUpload.putExtra("ASSETID", asset);
					iFinalUpload.putExtra("ID", No);
					iFinalUpload.putExtra("TAGNO", tagno);
					iFinalUpload.putExtra("DIVISION", division);
					iFinalUpload.putExtra("USERID", userid);
					iFinalUpload.putExtra("USERNAME", username);
					iFinalUpload.putExtra("UPLOAD", "1");
					iFinalUpload.putExtra("StaffType","1");
					startActivity(iFinalUpload);
					finish();
				}
			}
		});

		materialsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(materialsave.getWindowToken(), 0);
				getmat = matname.getText().toString();
				getqua = quantity.getText().toString();
				// Both the name from the extras and the typed quantity must be non-empty;
				// otherwise nothing is saved.
				if (getmat.equals("") || getqua.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Enter Material & Quantity", Toast.LENGTH_SHORT).show();

				}

				else {

					// The insert uses matids from the extras rather than the name field, and
					// returns a cursor over the updated list that replaces the current one.
					Cursor materialrerec = myDbHelper.ppminsertMaterialRequest(No, matids, getqua);
					matname.setText("");
					quantity.setText("");
					matcode.setText("");
					SimpleCursorAdapter materialrequestlist = new SimpleCursorAdapter(PPMMaterialActivity.this, R.layout.activity_ppmmateriallist,
							materialrerec, fromColumns, toViews);
					replaceListAdapter(materialrequestlist);
					Toast.makeText(getApplicationContext(), "Material Added", Toast.LENGTH_SHORT).show();
				}
			}
		});

		//  dialog click to edit Quentity(Start)//
		addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
				try {
					final Dialog s = new Dialog(PPMMaterialActivity.this);
					s.requestWindowFeature(Window.FEATURE_NO_TITLE);
					s.setContentView(R.layout.activity_bdmmaterialqtyedit);
					TextView title = (TextView) s.findViewById(R.id.titlebdm);
					title.setTextSize(20);
					title.setTextColor(Color.BLUE);
					title.setText("  Do you want to edit quantity?  ");
					final Button yes = (Button) s.findViewById(R.id.bdmqtysave);
					final Button no = (Button) s.findViewById(R.id.bdmqtycancel);
					final EditText materialqty = (EditText) s.findViewById(R.id.bdmeditqty);
					yes.setText("Yes");
					no.setText("No");
					yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's current quantity, read from the list item view, is the
							// upper limit for the new value.
							TextView getquantity = (TextView) itemView.findViewById(R.id.ppmmatqty);
							matqty = getquantity.getText().toString();
							int approvedQty, enteredQty;
							// Empty or non-numeric text in either quantity shows a toast and
							// returns with the dialog still open.
							try {
								approvedQty = Integer.valueOf(matqty.toString());
								enteredQty = Integer.valueOf(materialqty.getText().toString());
							} catch (NumberFormatException e) {
								Toast.makeText(getApplicationContext(), "Enter Valid Quantity ", Toast.LENGTH_SHORT).show();
								return;
							}
							// Traced with a current quantity of 5: 7 is refused, 5 or 3 is saved,
							// and 0 or -2 is refused as invalid; an entry equal to the current
							// quantity is saved even when both are 0.
							if(enteredQty>approvedQty)
							{
								Toast.makeText(getApplicationContext(), "Not allowed more then approve QTY", Toast.LENGTH_SHORT).show();
							}
							else if(enteredQty==approvedQty)
							{
								TextView matidview = (TextView) itemView.findViewById(R.id.ppmmatid);
								ppmmatid = matidview.getText().toString();
								Cursor materialrequests = myDbHelper.ppmupdatematerialqty(materialqty.getText().toString(), ppmmatid, No);
								SimpleCursorAdapter materialrequestlist = new SimpleCursorAdapter(PPMMaterialActivity.this,
										R.layout.activity_ppmmateriallist, materialrequests, fromColumns, toViews);
								replaceListAdapter(materialrequestlist);
								Toast.makeText(getApplicationContext(), "Quantity Updated", Toast.LENGTH_SHORT).show();
								// The dialog closes only after a successful update; refused
								// entries leave it open for another try.
								s.cancel();

							}
							else if (Integer.valueOf(materialqty.getText().toString()) > 0) {
								TextView matidview = (TextView) itemView.findViewById(R.id.ppmmatid);
								ppmmatid = matidview.getText().toString();
								Cursor materialrequests = myDbHelper.ppmupdatematerialqty(materialqty.getText().toString(), ppmmatid, No);
								SimpleCursorAdapter materialrequestlist = new SimpleCursorAdapter(PPMMaterialActivity.this,
										R.layout.activity_ppmmateriallist, materialrequests, fromColumns, toViews);
								replaceListAdapter(materialrequestlist);
								Toast.makeText(getApplicationContext(), "Quantity Updated", Toast.LENGTH_SHORT).show();
								s.cancel();
							}
							else {
								Toast.makeText(getApplicationContext(), "Enter Valid Quantity ", Toast.LENGTH_SHORT).show();
							}
						}
					});
					no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							s.cancel();
						}
					});
					s.show();
				}
				catch (Exception e) {
					// Any exception while building the dialog is shown as a toast instead of
					// ending the activity.
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		//... dialog click to edit Quentity(END)... //

		//... delete the Material items(Start) ... //
		addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View itemView, int arg2, long arg3) {
				try {
					final Dialog go = new Dialog(PPMMaterialActivity.this);
					go.setContentView(R.layout.activity_bdmmaterialdeletedialog);
					go.setTitle("Do you want delete item?");
					Button yes = (Button) go.findViewById(R.id.BDMdeleteyes);
					Button no = (Button) go.findViewById(R.id.BDMdeleteno);
					yes.setText("Yes");
					no.setText("No");

					yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String array;
							TextView arr = (TextView) itemView.findViewById(R.id.ppmmatid);
							array = arr.getText().toString();
							// Deletes by the MaterialID shown in the pressed row, within this work
							// order, and gets back a cursor over the remaining rows.
							Cursor materialrequests = myDbHelper.ppmdeletematerialitem(array, No);
							SimpleCursorAdapter materialrequestlist = new SimpleCursorAdapter(PPMMaterialActivity.this, R.layout.activity_ppmmateriallist,
									materialrequests, fromColumns, toViews);
							replaceListAdapter(materialrequestlist);
							Toast.makeText(getApplicationContext(), "Material Deleted", Toast.LENGTH_SHORT).show();
							go.cancel();
						}
					});

					no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							go.cancel();
						}
					});
					go.show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
				// Returning true consumes the long press, so the quantity dialog from the item
				// click does not also open.
				return true;
			}
		});
		//...delete the Material items(END)... //

		//  done Button  to go back to PPM_Checkpoint page
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent i;
					// Unlike the next button, this always returns to the checkpoint screen and
					// sends neither CONTRACTID nor LOCALITYID.
					i = new Intent(PPMMaterialActivity.this, PPM_CheckpointActivity.class);
					i.putExtra("ID", No);
					i.putExtra("TAGNO", tagno);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("USERNAME", username);
					i.putExtra("ASSETID", asset);
					PPMMaterialActivity.this.startActivity(i);
					finish();
				}
				catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		//  done Button  to go back to PPM_Checkpoint page(END)//
	}


	/**
	 * Swaps in an adapter built on a fresh cursor; changeCursor(null) detaches the old adapter's
	 * cursor and closes it, so each refresh does not leave the previous query's cursor open.
	 */
	private void replaceListAdapter(SimpleCursorAdapter adapter) {
		((SimpleCursorAdapter) addlist.getAdapter()).changeCursor(null);
		addlist.setAdapter(adapter);
	}

	/**
	 * Left empty so the hardware back key does nothing here.
	 */
	@Override
	public void onBackPressed() {
		//  disable the hardware back key

	}
}
