/*
 * Lets the user choose whether a breakdown work order is billed with or without an invoice, lists
 * the work order's secondary employees and switches each one's status, then moves on to the
 * signature screen. onCreate reads the work order extras, loads the work order number and the
 * IsInvoiced value from the local database through DBAdapter, sets the two invoice boxes from that
 * value and binds the employee list. The helper opened in onCreate is shared by every listener and
 * by the view binder, and onDestroy closes it. Done records the secondary entry and opens
 * SignatureActivity, marking the sign mode online or offline according to CheckInternet.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;

public class BDMSecondaryEmp extends Activity {
	DBAdapter myDbHelper;
	Cursor c;
	ListView checklist;
	Button done;
	String bdmid,userid,division,assetid,tagno,bdmwono,isinvoicetmp;
	String secondary,secondarys,username;
	/**
	 * Columns and views pair by position: username fills the name text, IsBDM fills the status
	 * image drawn by setFlagImage, ID fills bdmid and StaffID fills the staff id view that the
	 * dialog buttons read back.
	 */
	static String[] fromColumns = {"username","IsBDM","ID","StaffID"};
	static int[] toViews ={R.id.bdmsecondaryname,R.id.bdmsecondaryisppm,R.id.bdmid,R.id.bdmsecondarystaffids}; 
	CheckBox checkBox_withinvoice, checkBox_withoutinvoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdmsecondary_emp);
		Bundle bd = getIntent().getExtras();
		bdmid = bd.getString("BDMID");
		assetid = bd.getString("ASSETID");
		tagno = bd.getString("TAGNO");
		username = bd.getString("USERNAME");
		division = bd.getString("DIVISION");
		userid = bd.getString("USERID");
		bdmwono = bd.getString("BDMNO");
		
		checklist = (ListView) findViewById(R.id.bdmsecondarylist);
		done = (Button) findViewById(R.id.bdmSecondaryDone);
		checkBox_withinvoice = (CheckBox) findViewById(R.id.check_withinvoice);
		checkBox_withoutinvoice = (CheckBox) findViewById(R.id.check_withoutinvoice);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		
		// Only the last row's workorderno is kept, and it overwrites the BDMNO extra; when there
		// are no rows the extra's value stays.
		Cursor bdmworkno = myDbHelper.getbdm_wo_no(bdmid);
		if (bdmworkno.moveToFirst()) {
			do {
				bdmwono = bdmworkno.getString(bdmworkno.getColumnIndex("workorderno"));
			} while (bdmworkno.moveToNext());
		}
		bdmworkno.close();

		isinvoicetmp = "";
		// The last IsInvoiced row wins here as well. When there are no rows the value stays "",
		// which is neither null nor "0", so the box below is set to "with invoice".
		Cursor result = myDbHelper.getbdmisinvoicedata(bdmid);
		if (result.moveToFirst()) {
			do {
				isinvoicetmp = result.getString(result.getColumnIndex("IsInvoiced"));
			} while (result.moveToNext());
		}
		result.close();

		// Only an IsInvoiced of "0" (any case) or a missing value checks "without invoice"; any
		// other value checks "with invoice".
		if(isinvoicetmp == null || isinvoicetmp.equalsIgnoreCase("0")){
			checkBox_withoutinvoice.setChecked(true);
		}else {
			checkBox_withoutinvoice.setChecked(false);
			checkBox_withinvoice.setChecked(true);
		}
		
		// Each tick re-reads IsInvoiced rather than using the value from onCreate, so a change
		// made since the screen opened is seen; unticking does nothing.
		checkBox_withinvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((CheckBox) v).isChecked()) {
					isinvoicetmp = "";
					Cursor result = myDbHelper.getbdmisinvoicedata(bdmid);
					if (result.moveToFirst()) {
						do {
							isinvoicetmp = result.getString(result.getColumnIndex("IsInvoiced"));
						} while (result.moveToNext());
					}
					result.close();
					
					// Only "0" or a missing value starts the invoice flow. WITH_INVOICE is written
					// before the invoice screen opens, and this screen is finished so it is not
					// returned to.
					if(isinvoicetmp != null && !isinvoicetmp.equals("0")) {
						Toast.makeText(BDMSecondaryEmp.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
					}else {
						checkBox_withoutinvoice.setChecked(false);
						myDbHelper.open();
						myDbHelper.bdmworkorderinvoiceupdation("WITH_INVOICE", bdmid);
						Intent i = new Intent(BDMSecondaryEmp.this, Bdm_workorder_InvoiceWorkout.class);
						i.putExtra("BDMID", bdmid);
						i.putExtra("USERID", userid);
						i.putExtra("USERNAME",username);
						i.putExtra("DIVISION", division);
						i.putExtra("ASSETID", assetid);
						i.putExtra("TAGNO", tagno);
						i.putExtra("BDMNO", bdmwono);
						startActivity(i);
						finish();
					}
				}
			}
		});
		
		// Runs the same re-read as the other box. When no row comes back the empty string counts
		// as invoiced here too, so this box is unticked again and the toast shows.
		checkBox_withoutinvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((CheckBox) v).isChecked()) {
					myDbHelper.open();
					isinvoicetmp = "";
					Cursor result = myDbHelper.getbdmisinvoicedata(bdmid);
					if (result.moveToFirst()) {
						do {
							isinvoicetmp = result.getString(result.getColumnIndex("IsInvoiced"));
						} while (result.moveToNext());
					}
					result.close();
					
					// "0" or a missing value clears the other box. Any other value unchecks this
					// box again and reports that an invoice already exists.
					if(isinvoicetmp == null || isinvoicetmp.equals("0")) {
						checkBox_withinvoice.setChecked(false);
					}else {
						checkBox_withoutinvoice.setChecked(false);
						Toast.makeText(BDMSecondaryEmp.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		
		// Cursor c feeds the first adapter and stays open for it until a dialog button swaps in a
		// new adapter.
		c=myDbHelper.bdmsecondaryemp(bdmid);
		SimpleCursorAdapter mc = new SimpleCursorAdapter(this, R.layout.bdmsecondaryemployee,c,fromColumns,toViews);
		// The binder is installed before the adapter is attached, so the first rows already draw
		// their status images.
		setFlagImage(mc);
		checklist.setAdapter(mc);

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches save the secondary record and open the signature screen with
				// StaffType 5. They differ only in SIGNSAVE and OFFLINE (ONLINEBDMSIGN/BDMONLINE
				// against OFFLINEBDMSIGN/BDMOFFLINE). This screen finishes and is not kept to
				// return to.
				if(CheckInternet()) {
					myDbHelper.insertbdmsecondary(userid,username,bdmid);
					Intent i = new Intent(BDMSecondaryEmp.this,SignatureActivity.class);
					i.putExtra("BDMID", bdmid);
					i.putExtra("StaffType", "5");
					i.putExtra("TAGNO", tagno);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("USERNAME",username);
					i.putExtra("SIGNSAVE","ONLINEBDMSIGN");
					i.putExtra("ASSETID", assetid);
					i.putExtra("OFFLINE", "BDMONLINE");
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
				else {
					myDbHelper.insertbdmsecondary(userid,username,bdmid);
					Intent i=new Intent(BDMSecondaryEmp.this,SignatureActivity.class);
					i.putExtra("BDMID", bdmid);
					i.putExtra("StaffType", "5");
					i.putExtra("TAGNO", tagno);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("USERNAME",username);
					i.putExtra("SIGNSAVE","OFFLINEBDMSIGN");
					i.putExtra("ASSETID", assetid);
					i.putExtra("OFFLINE", "BDMOFFLINE");
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
			}
			
		});
		
		checklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, final View v, int position,long id) {
				try {
					final Dialog dialog = new Dialog(BDMSecondaryEmp.this);
					dialog.setContentView(R.layout.activity_ccmsecondaryempdia);
					dialog.setTitle("Employee");
					TextView title = new TextView(BDMSecondaryEmp.this);
					dialog.show();
					ImageButton btncls2 = (ImageButton) dialog.findViewById(R.id.ccmsecempok);
					ImageButton btncls3 = (ImageButton) dialog.findViewById(R.id.ccmsecempcancel);
			
					// OK sets the tapped employee's status to true through bdmsecondarystatustrue
					// and rebuilds the list from the cursor it returns.
					btncls2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							TextView secondar = (TextView) v.findViewById(R.id.bdmsecondarystaffids);	
							secondary = secondar.getText().toString();										
							Cursor secondarycursor = myDbHelper.bdmsecondarystatustrue(secondary,bdmid);
												
							SimpleCursorAdapter adapter = new SimpleCursorAdapter(BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, secondarycursor,fromColumns, toViews);
							setFlagImage(adapter);
							((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
							// changeCursor(null) on the old adapter closes its cursor before the
							// list switches to the new adapter, so cursors do not pile up as the
							// user keeps toggling.
							checklist.setAdapter(adapter);						
							dialog.cancel();								
						}						
					});
				
					// Cancel follows the same steps with bdmsecondarystatusfalse, so either button
					// refreshes the list and closes the dialog.
					btncls3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							TextView secondar = (TextView) v.findViewById(R.id.bdmsecondarystaffids);	
							secondarys = secondar.getText().toString();	
																		
							Cursor secondarycursor = myDbHelper.bdmsecondarystatusfalse(secondarys,bdmid);
																											
							SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, secondarycursor,fromColumns, toViews);
							setFlagImage(adapter1);
							((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
							checklist.setAdapter(adapter1);
			
							dialog.cancel();
						}
					});
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Back is swallowed, so the user can leave only through Done or the invoice box.
	 */
	@Override
	public void onBackPressed(){
		
	}

	@Override
	protected void onDestroy() {
		// The helper opened in onCreate and reused by every listener is closed here.
		myDbHelper.close();
		super.onDestroy();
	}
	
	/**
	 * Binds only the status image. For that view it reads IsBDM from the current row and shows the
	 * ok drawable for any value but "False" (for example "True" or "1") and the not drawable for
	 * "False". It then returns true so the adapter skips its default binding. Every other view
	 * returns false and gets plain text binding.
	 */
	public void setFlagImage(SimpleCursorAdapter adapter) {
		try {
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {				
				@Override
				public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
					
					int viewId = view.getId();
					switch (viewId) {
				
					case R.id.bdmsecondaryisppm:
						String requested = cursor.getString(cursor.getColumnIndex("IsBDM"));
						int displayResourceId = -1;   

						if(requested.equals("True") || !requested.equals("False"))
							displayResourceId = 0;
						else if (requested.equals("False"))
							displayResourceId = 1;        

						ImageView ibdmdetails = (ImageView) view;

						switch (displayResourceId) {
							case 0: ibdmdetails.setBackgroundResource(R.drawable.ok); break;
							case 1: ibdmdetails.setBackgroundResource(R.drawable.not); break;
						}
									
						return true; 
					}
					return false;
				}
			});
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
		}
	}				

	/**
	 * A network that is still connecting counts as online; when there is no active network the
	 * result is false.
	 */
	public boolean CheckInternet() {

		ConnectivityManager cManager;
		NetworkInfo nInfo;
		cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		nInfo = cManager.getActiveNetworkInfo();
		if (nInfo != null) {
			return nInfo.isConnectedOrConnecting();
		}
		return false;
	}
}
