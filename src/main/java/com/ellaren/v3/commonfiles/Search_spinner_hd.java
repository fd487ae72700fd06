/*
 * Lets a user attach supplementary cost entries, each a supplementary name picked from a spinner
 * plus an amount, to the record keyed by the RMCCMID extra, and shows them in a list whose header
 * carries the summed amount. onCreate reads the intent extras and opens DBAdapter. It fills three
 * parallel lists (ID, code, name) from the local supplementary master and binds them to the
 * spinner through MyAdapter, then queries the saved entries into the shared cursor c1. Add, update
 * and delete each re-query c1, recount consolidateAmt, rebuild the header and adapter, and only
 * then close the previous cursor. The download button replaces the master table from a web service
 * through Volley and rebinds the spinner.
 */
package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_spinner_hd extends Activity {
	Spinner spin_rm_sup_cost;
	Button btn_rm_supplementary_cost_download,btn_suppli_cost_save,btn_suppli_cost_done,btn_suppli_cost_cancel,btn_suppli_cost_clear;
	EditText editText_sup_cost_narration_amt;
	
	ListView lstview_sup_narration_with_amt_entered_list;
	
	AlertDialog.Builder builder;
	
	SimpleCursorAdapter listAdapter;
	
	DBAdapter myDbHelper;
	
	Cursor c1;
	
	/**
	 * The three lists are parallel: index i in each describes the same supplementary entry. Index
	 * 0 holds a placeholder ("-1", "", prompt text), so a list index equals a spinner position
	 * directly.
	 */
	ArrayList<String> CCMSupID_lst = new ArrayList<String>();
	ArrayList<String> SupplimentryCode_lst = new ArrayList<String>();
	ArrayList<String> SupplimentryName_lst = new ArrayList<String>();
	
	/**
	 * Columns and view IDs pair by index, so hdwoid fills rm_woid_sup_cost_ccmsupid and CCMSupID
	 * fills rm_sup_cost_ccmsupid. The click handlers read those two views back to identify which
	 * saved row was touched.
	 */
	static String [] fromColumns={"hdwoid","CCMSupID","Narration","Amount"};
	static int [] toViews={R.id.rm_woid_sup_cost_ccmsupid,R.id.rm_sup_cost_ccmsupid,R.id.textview_rm_sup_cost_Sup_Narration,R.id.textview_rm_sup_cost_Narration_Amt};
	
	TextView idmaintain;
	View headerView;
	
	ProgressDialog pDialog;
	
	/**
	 * ccmid is the key for every narration query, insert and update on this screen.
	 */
	String ccmid="",assetid="",tagno="",username="",division="",userid="";
	/**
	 * Sum of the Amount column over the rows of the current c1. It is reset to 0.0 before each
	 * recount so totals never carry over between refreshes.
	 */
	double consolidateAmt=0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_spinner);
		// The activity must be started with extras; with none, b is null and the first getString
		// call throws.
		Bundle b=getIntent().getExtras();
		ccmid=b.getString("RMCCMID");
		assetid=b.getString("ASSETID");
		tagno=b.getString("TAGNO");
		username=b.getString("USERNAME");
		division=b.getString("DIVISION");
		userid=b.getString("USERID");
		
		
		spin_rm_sup_cost=(Spinner)findViewById(R.id.spinner_rm_sup_narration_type);
		btn_rm_supplementary_cost_download=(Button)findViewById(R.id.btn_rm_sup_narration_type_download);
		btn_suppli_cost_save=(Button)findViewById(R.id.button_sup_narration_amt_save);
		btn_suppli_cost_done=(Button)findViewById(R.id.sup_narration_amt_action_done);
		btn_suppli_cost_cancel=(Button)findViewById(R.id.sup_narration_amt_action_cancel);
		btn_suppli_cost_clear=(Button)findViewById(R.id.sup_narration_amt_action_clear);
		editText_sup_cost_narration_amt=(EditText)findViewById(R.id.editText_sup_narration_amount);
		lstview_sup_narration_with_amt_entered_list=(ListView)findViewById(R.id.lst_sup_narration_with_amt_entered_list);
		idmaintain=(TextView)findViewById(R.id.rm_sup_cost_idmaintain);
		idmaintain.setVisibility(View.INVISIBLE);

		myDbHelper=new DBAdapter(this);
		myDbHelper.open();
		// getrm_sup_cost_data only appends, starting with the placeholder, so the lists must be
		// empty first or positions would stop matching the spinner.
		CCMSupID_lst.clear();
		SupplimentryCode_lst.clear();
		SupplimentryName_lst.clear();
		getrm_sup_cost_data();		
		spinner_binding();
		
		
		// c1 stays open while the adapter shows it and is closed only after a replacement is
		// installed, or in onDestroy. Amounts are stored as text and parsed, so a non-numeric
		// value throws. For example, rows "150" and "75.5" give a total of 225.5.
		c1=myDbHelper.selecthd_Sup_cost_Narration_list(ccmid);
		consolidateAmt=0.0;
		if(c1.moveToFirst())
        {
            do
            {
               consolidateAmt=(consolidateAmt+Double.parseDouble(c1.getString(c1.getColumnIndex("Amount"))));
            } while (c1.moveToNext());
        }

		listAdapter=new SimpleCursorAdapter(Search_spinner_hd.this,R.layout.activity_rm_sup_cost_narration_list_item_design,c1,fromColumns,toViews);
				
		LayoutInflater systemService = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same remove, inflate, add sequence follows every change, so the list keeps exactly
		// one header with the current total. Adding it before setAdapter also suits older platform
		// versions, which only accept headers before an adapter is set.
		lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);
		headerView = systemService.inflate(R.layout.invoicenarrationlistfooter, null);
		TextView consolidatedTotalAmt = (TextView) headerView.findViewById(R.id.narrationfooterTotalAmtValue);
		consolidatedTotalAmt.setText(String.valueOf(consolidateAmt));
		lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);
		lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
		headerView.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {		/*Invoice Narration List click event*/
						}
					});
		
		
		
		
		
		
		
		// Saved entries are already written to the database, so Done and Cancel both only close
		// the screen.
		btn_suppli_cost_done.setOnClickListener((android.view.View.OnClickListener) new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_suppli_cost_cancel.setOnClickListener((android.view.View.OnClickListener) new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Position 0 is the placeholder, so this returns the form to its blank state.
		btn_suppli_cost_clear.setOnClickListener((android.view.View.OnClickListener) new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText_sup_cost_narration_amt.setText("");
				spin_rm_sup_cost.setSelection(0);
			}
		});
		
		
		
		btn_rm_supplementary_cost_download.setOnClickListener((android.view.View.OnClickListener) new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled first so a second tap cannot start another request. It is
				// re-enabled in the no-network branch below or in the Volley callbacks.
				btn_rm_supplementary_cost_download.setEnabled(false);
				if(CheckInternet())
				{
					call_rm_supplementaryCost_Download_using_php();
				}
				else
				{
					btn_rm_supplementary_cost_download.setEnabled(true);
					Snackbar snackbar;
					snackbar = Snackbar .with(Search_spinner_hd.this)
							.text("No Internet Connection")
							.textColor(Color.parseColor("#ffffff"))
							.color(Color.parseColor("#323232"));
							SnackbarManager.show(snackbar);
				}
			}
		});
		
		btn_suppli_cost_save.setOnClickListener((android.view.View.OnClickListener) new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A position above 0 means a real supplementary was chosen rather than the
				// placeholder, and the amount field must not be empty.
				if((spin_rm_sup_cost.getSelectedItemPosition())>0 && (editText_sup_cost_narration_amt.getText().length()>0))
				{
					// The mode is chosen by the button's text: the literal "Save" adds a row, and
					// any other text, set by a list tap, updates one.
					if(btn_suppli_cost_save.getText().toString().equals("Save"))
					{
						// A result of 0 means no row yet exists for this ccmid and CCMSupID, so
						// the entry is added. Any other count shows "Already Added", which keeps
						// each supplementary to one row per record.
						if((myDbHelper.check_before_add_hd_Sup_cost_narration_list_detail_using_rmwoid_supid(ccmid, CCMSupID_lst.get(spin_rm_sup_cost.getSelectedItemPosition())))==0)
						{
						
							addNarrationNow(SupplimentryName_lst.get(spin_rm_sup_cost.getSelectedItemPosition()), editText_sup_cost_narration_amt.getText().toString(),ccmid, CCMSupID_lst.get(spin_rm_sup_cost.getSelectedItemPosition()));
						}
						else
						{
							Snackbar snackbar;
							snackbar = Snackbar .with(Search_spinner_hd.this)
									.text(SupplimentryName_lst.get(spin_rm_sup_cost.getSelectedItemPosition())+"  Already Added")
									.textColor(Color.parseColor("#ffffff"))
									.color(Color.parseColor("#323232"));
									SnackbarManager.show(snackbar);
						}
					}
					else
					{
						// A list tap disabled the spinner so the supplementary could not change
						// while its amount was edited. It is re-enabled now that the update goes
						// through.
						spin_rm_sup_cost.setEnabled(true);
						
						updateNarrationNow(ccmid, CCMSupID_lst.get(spin_rm_sup_cost.getSelectedItemPosition()), editText_sup_cost_narration_amt.getText().toString());
						
					}
				}
				else
				{
					Toast.makeText(Search_spinner_hd.this, "Choose Supplementary Name & Enter Amt", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		editText_sup_cost_narration_amt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A lone leading zero is not accepted as an amount
				if(s.length()==1)
				{
					if(s.toString().equals("0"))
					{
						// Clearing the text calls this watcher again, but the length is then 0, so
						// it does not loop.
						editText_sup_cost_narration_amt.setText("");
					}
				}
			}
		});
		
		
		OnItemClickListener listener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View itemView, int pos, long id) {
				// Tapping a row switches to update mode. Downloading is blocked so the master
				// lists, and with them the spinner positions, cannot change mid-edit.
				btn_suppli_cost_save.setEnabled(false);
				btn_suppli_cost_save.setText(R.string.update);
				btn_suppli_cost_save.setEnabled(true);
				btn_rm_supplementary_cost_download.setEnabled(false);
				
				// The row is identified by the two ID views that fromColumns and toViews bind from
				// hdwoid and CCMSupID.
				TextView textview_hdwoid = (TextView)itemView.findViewById(R.id.rm_woid_sup_cost_ccmsupid);
				TextView textview_ccmsupid = (TextView)itemView.findViewById(R.id.rm_sup_cost_ccmsupid);
				
				Cursor c=myDbHelper.select_hd_Sup_cost_narration_list_detail_from_rmwoid_supid(textview_hdwoid.getText().toString(), textview_ccmsupid.getText().toString());
				if(c.moveToFirst())
		        {
					do
		            {
						// Looking up the ID in CCMSupID_lst gives the spinner position directly,
						// because both include the placeholder at index 0.
						int selectpos=CCMSupID_lst.indexOf(textview_ccmsupid.getText().toString());
						spin_rm_sup_cost.setSelection(selectpos);	
						spin_rm_sup_cost.setEnabled(false);
						
						editText_sup_cost_narration_amt.setText(c.getString(c.getColumnIndex("Amount")));
		            } while (c.moveToNext());
		            
					c.close();
		        }
				else
				{
					Toast.makeText(Search_spinner_hd.this, "Cant Retrieve selected records",Toast.LENGTH_LONG).show();
					c.close();
				}
			}
		};
		
		lstview_sup_narration_with_amt_entered_list.setOnItemClickListener(listener);
		
		// A long press asks for confirmation, deletes the row by hdwoid and CCMSupID, and rebuilds
		// the list as addNarrationNow does. It then resets the form to add mode. Returning true
		// consumes the press, so no item click follows.
		lstview_sup_narration_with_amt_entered_list.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> list, final View itemView, int pos, long id) {
				builder = new AlertDialog.Builder(Search_spinner_hd.this);
		      
		      builder.setMessage("Do you want to delete ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		        	  TextView textview_hdwoid = (TextView)itemView.findViewById(R.id.rm_woid_sup_cost_ccmsupid);
		        	  TextView textview_ccmsupid = (TextView)itemView.findViewById(R.id.rm_sup_cost_ccmsupid);
		        	  myDbHelper.delete_hd_sup_cost_narration_list_using_hdwoid_supid(textview_hdwoid.getText().toString(), textview_ccmsupid.getText().toString());
		        	  // The old cursor is kept so it can be closed only after the new adapter
		        	  // replaces it. Closing it first would leave the list bound to a closed
		        	  // cursor.
		        	  Cursor oldC1=c1;
		        	  
		        	  c1=myDbHelper.selecthd_Sup_cost_Narration_list(ccmid);
					  consolidateAmt=0.0;
					  if(c1.moveToFirst())
					  {
						  do
				          {
				              consolidateAmt=(consolidateAmt+Double.parseDouble(c1.getString(c1.getColumnIndex("Amount"))));
				          } while (c1.moveToNext());
				      }

					  listAdapter=new SimpleCursorAdapter(Search_spinner_hd.this,R.layout.activity_rm_sup_cost_narration_list_item_design,c1,fromColumns,toViews);
						
					  
							
					  LayoutInflater systemService = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					  lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);
					  if (systemService != null) {
						  headerView = systemService.inflate(R.layout.invoicenarrationlistfooter, null);
					  }
					  TextView consolidatedTotalAmt = (TextView) headerView.findViewById(R.id.narrationfooterTotalAmtValue);
					  consolidatedTotalAmt.setText(String.valueOf(consolidateAmt));
					  lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);
					  lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
					  oldC1.close();
					  headerView.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {		/*Invoice Narration List click event*/
									}
								});
					  
					  // Deleting also ends any edit in progress: the spinner is unlocked and
					  // reset, the button reads Save again, and downloading is allowed.
					  editText_sup_cost_narration_amt.setText("");
					  spin_rm_sup_cost.setEnabled(true);						
					  spin_rm_sup_cost.setSelection(0);
					  btn_suppli_cost_save.setText(R.string.save);
					  btn_rm_supplementary_cost_download.setEnabled(true);
						
		        	  
		              dialog.cancel();
		              Snackbar snackbar;
		  			  snackbar = Snackbar .with(Search_spinner_hd.this)
		  					.text("Record Deleted")
		  					.textColor(Color.parseColor("#ffffff"))
		  					.color(Color.parseColor("#323232"));
		  					SnackbarManager.show(snackbar);				      		     		   					  					              
		          }
		      }).setNegativeButton("No", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		               dialog.cancel();
		          }
		      });
		      AlertDialog alert = builder.create();
		      alert.setTitle("Alert");
		      alert.show();
			
				return true;
			}
		});
	}
	
	/**
	 * Returns true when the active network is connected or connecting. It returns false when no
	 * ConnectivityManager is available or there is no active network. It does not test whether the
	 * server itself can be reached.
	 */
	public boolean CheckInternet()
	{
		boolean status = false;
		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = null;
		
		if(conMgr != null)
		{
			netInfo = conMgr.getActiveNetworkInfo();
		}
		
		if(netInfo != null && netInfo.isConnectedOrConnecting())
		{
			status = true;
		}
		
		return status;
	}
	
	//region VolleyOnlineServiceCall
		private void call_rm_supplementaryCost_Download_using_php(){

			// Downloads go through the Volley request below.
			doDownloadSupMasterDetonlineVolleyRequest();
		}
		//endregion
	
	public void getrm_sup_cost_data()
	{
		// Appends rows in cursor order after the placeholder, so callers must clear the three
		// lists first. The placeholder at index 0 is what MyAdapter disables and greys out.
		Cursor cursor=myDbHelper.get_hd_sup_cost_for_listmaintain();
		
		
		CCMSupID_lst.add("-1");
		SupplimentryCode_lst.add("");
		SupplimentryName_lst.add("Select a Supplementary Name");
		
		
		if (cursor.moveToFirst())
		{
			do
			{				
				CCMSupID_lst.add(cursor.getString(cursor.getColumnIndex("CCMSupID")));
				SupplimentryCode_lst.add(cursor.getString(cursor.getColumnIndex("SupplimentryCode")));
				SupplimentryName_lst.add(cursor.getString(cursor.getColumnIndex("SupplimentryName")));
				
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	private void spinner_binding()
	{
		// A new adapter is built on each call, so after a download the spinner reflects the
		// refilled lists.
		spin_rm_sup_cost = (Spinner)findViewById(R.id.spinner_rm_sup_narration_type);

		MyAdapter my_adapter = new MyAdapter(this,R.layout.activity_rm_sup_cost_spinner_custom_layout,CCMSupID_lst);
		// set adapter
		spin_rm_sup_cost.setAdapter(my_adapter);
	}
	
	//region - SpinnerAdapter
    public class MyAdapter extends ArrayAdapter<String>{

    	/**
    	 * The list passed in backs the adapter and sets its item count. getCustomView reads the
    	 * code and name lists at the same position, so they must be at least as long.
    	 */
    	public MyAdapter(Context context, int textViewResourceId,ArrayList<String> CCMSupID_lst) {
			super(context, textViewResourceId, CCMSupID_lst);
		}

		// Override isEnabled
		@Override
		public boolean isEnabled(int position) {
			// Disable first item in the spinner
			if (position == 0) {
			return false;
			} else {
			return true;
			}
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
		// The closed spinner and its dropdown use the same two-line row.
		return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position,View convertView, ViewGroup parent) {

		return getCustomView(position, convertView, parent);
		}

		public View getCustomView(final int position, View convertView,ViewGroup parent) {

		LayoutInflater inflater = getLayoutInflater();
		
		// A new row is inflated on every call instead of reusing convertView, so each row is built
		// from the lists' current contents.
		View row = inflater.inflate(R.layout.activity_rm_sup_cost_spinner_custom_layout,parent,false);
		
		TextView sup_code = (TextView) row.findViewById(R.id.textview_rm_sup_cost_Supcode);
		sup_code.setText(SupplimentryCode_lst.get(position));

		TextView sup_name = (TextView) row.findViewById(R.id.textview_rm_sup_cost_SupName);
		sup_name.setText(SupplimentryName_lst.get(position));
		
		// Placeholder entry is shown greyed out
		if (position == 0) {
		sup_code.setTextColor(Color.GRAY);
		sup_name.setTextColor(Color.GRAY);
		}

		    return row;
		}
	}
    //endregion
	
	public void addNarrationNow(String narrationList,String amtList,String hdwoid_value,String ccmsupid_value){
		
		// hdwoid_value is the ccmid passed by the caller, and it is the key later used to re-query
		// the list.
		RM_Supplementary_Cost_Narration_List narrationlist = new RM_Supplementary_Cost_Narration_List();
		narrationlist.setRMWoid(hdwoid_value);
		narrationlist.setNarration(narrationList);
		narrationlist.setAmount(amtList);
		narrationlist.setCCMSupID(ccmsupid_value);
		
		myDbHelper.add_hd_sup_cost_Narration_list(narrationlist);
		// The refresh repeats the rebuild from onCreate: re-query, recount the total, rebuild the
		// header and adapter, then close the superseded cursor.
		Cursor oldC1=c1;
		
		c1=myDbHelper.selecthd_Sup_cost_Narration_list(ccmid);
		consolidateAmt=0.0;
		if(c1.moveToFirst())
        {
            do
            {
               consolidateAmt=(consolidateAmt+Double.parseDouble(c1.getString(c1.getColumnIndex("Amount"))));
            } while (c1.moveToNext());
        }

		listAdapter=new SimpleCursorAdapter(Search_spinner_hd.this,R.layout.activity_rm_sup_cost_narration_list_item_design,c1,fromColumns,toViews);
				
		LayoutInflater systemService = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);
		headerView = systemService.inflate(R.layout.invoicenarrationlistfooter, null);
		TextView consolidatedTotalAmt = (TextView) headerView.findViewById(R.id.narrationfooterTotalAmtValue);
		consolidatedTotalAmt.setText(String.valueOf(consolidateAmt));
		lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);
		lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
		oldC1.close();
		headerView.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {		/*Invoice Narration List click event*/
						}
					});
		
		// The form returns to blank. The button is already in Save mode on this path, so its text
		// is left alone.
		editText_sup_cost_narration_amt.setText("");
		spin_rm_sup_cost.setSelection(0);	
		
	}
	
	public void updateNarrationNow(String hdwoid_value,String ccmsupid_value,String amtlist)
	{
		// Only the amount of the row matching this hdwoid and CCMSupID changes. Afterwards the
		// list and total are rebuilt as in addNarrationNow.
		myDbHelper.updatehd_sup_cost_narration_list_using_rmwoid_supid(hdwoid_value, ccmsupid_value, amtlist);
		Cursor oldC1=c1;
		
		c1=myDbHelper.selecthd_Sup_cost_Narration_list(ccmid);
		consolidateAmt=0.0;
		if(c1.moveToFirst())
        {
            do
            {
               consolidateAmt=(consolidateAmt+Double.parseDouble(c1.getString(c1.getColumnIndex("Amount"))));
            } while (c1.moveToNext());
        }

		listAdapter=new SimpleCursorAdapter(Search_spinner_hd.this,R.layout.activity_rm_sup_cost_narration_list_item_design,c1,fromColumns,toViews);
				
		LayoutInflater systemService = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lstview_sup_narration_with_amt_entered_list.removeHeaderView(headerView);
		headerView = systemService.inflate(R.layout.invoicenarrationlistfooter, null);
		TextView consolidatedTotalAmt = (TextView) headerView.findViewById(R.id.narrationfooterTotalAmtValue);
		consolidatedTotalAmt.setText(String.valueOf(consolidateAmt));
		lstview_sup_narration_with_amt_entered_list.addHeaderView(headerView);
		headerView.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {		/*Invoice Narration List click event*/
						}
					});
		
		lstview_sup_narration_with_amt_entered_list.setAdapter(listAdapter);
		
		oldC1.close();
		// This leaves update mode: the literal "Save" makes the next save add a row, and
		// downloading is allowed again.
		btn_suppli_cost_save.setEnabled(false);
		btn_suppli_cost_save.setText("Save");
		btn_suppli_cost_save.setEnabled(true);
		
		btn_rm_supplementary_cost_download.setEnabled(true);
		
		editText_sup_cost_narration_amt.setText("");
		spin_rm_sup_cost.setSelection(0);		
	}
	
	// Downloads the supplementary master over HTTP and refreshes the lists
		public class RM_SUP_COST_Download extends AsyncTask<String, Integer, String> {			
			/**
			 * This is the task's own dialog, separate from the activity's pDialog used by showDlg
			 * and dismissDialog.
			 */
			ProgressDialog pDialog;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();	
				pDialog = new ProgressDialog(Search_spinner_hd.this);
				pDialog.setMax(100);
				pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pDialog.setMessage("Please Wait while Downloading...");
				pDialog.setIndeterminate(true);
				pDialog.setCancelable(false);
				pDialog.show();
				
				myDbHelper=new DBAdapter(Search_spinner_hd.this);
				myDbHelper.open();
				myDbHelper.commondelete("delete from hdSupplementaryMaster");
				CCMSupID_lst.clear();
				SupplimentryCode_lst.clear();
				SupplimentryName_lst.clear();
			}
			
			@Override
			protected void onProgressUpdate(Integer... values) {
				
				// Expects two values, the current count and the maximum. The first update, at
				// count 1, switches the dialog to determinate. For example, count 3 of 12 gives 3
				// * 100 / 12 = 25 percent.
				int prg = values[0];
				int maxprg = values[1];
				
				if(prg == 1)
				{
					pDialog.setIndeterminate(false);
					pDialog.setMessage("Please Wait while Downloading...");
				}
				
				float fl1 = ((float)prg * 100 / (float)maxprg);
				pDialog.setProgress((int) fl1);
				
			}
		
			@Override
			protected String doInBackground(String... urls) {
		           String exception = "Exception Caught";
		           
		           String response= "0";
		           
		           int resCode = -1;
		           HttpURLConnection urlc =null;
		            
		           try { 
		               URL url = new URL(urls[0]);
		               urlc = (HttpURLConnection) url.openConnection();
		               resCode = urlc.getResponseCode();
		               
		                if (resCode == HttpURLConnection.HTTP_OK) {
		                   					
		                  InputStream IS= urlc.getInputStream();
		                  ByteArrayOutputStream BAOS=new ByteArrayOutputStream();
		                  
		                  while(true){
		                      int s=IS.read();
		                      if(s==-1){
		                          byte[] b=BAOS.toByteArray();
		                          response=new String(b);
		                          break;
		                      }
		                      else{
		                          BAOS.write(s);}
		                  }
		                } 
		           } catch (Exception e) {return exception;} 
		           finally {
		                if (urlc != null)
		                    urlc.disconnect();
		            }
		           
		           try{
		       	JSONObject jsonObj= new JSONObject(response);
		       	// Expects an object whose CCMSupplementary array holds entries with CCMSupID,
		       	// SupplimentryCode and SupplimentryName. Each entry is inserted as one master row.
		       	JSONArray invtypeListArray = jsonObj.getJSONArray("CCMSupplementary");
		       	for(int i=0;i<invtypeListArray.length();i++)
		       	{
		       		JSONObject invtypeList= invtypeListArray.getJSONObject(i);
		       		RM_supplementary_cost rmSupplementaryDetail=new RM_supplementary_cost();
		       		rmSupplementaryDetail.CCMSupID=invtypeList.getString("CCMSupID");
		       		rmSupplementaryDetail.SupplimentryCode=invtypeList.getString("SupplimentryCode");
		       		rmSupplementaryDetail.SupplimentryName=invtypeList.getString("SupplimentryName");
		       		
		       		
		       		
		       		myDbHelper.insert_hd_sup_cost(rmSupplementaryDetail);
		       		
		       	}
		       	myDbHelper.close();
		       }catch(JSONException e){return "Error";}
		           try{
		        	   // The lists are refilled from the database here, and spinner_binding in
		        	   // onPostExecute then shows them.
		        	   getrm_sup_cost_data();
		        	   return "1";
		           }catch(Exception e){return "BindingError";}
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);	
			if(pDialog!=null && pDialog.isShowing())
			{
				pDialog.dismiss();
				btn_rm_supplementary_cost_download.setEnabled(true);
			}
			
			if(result.equalsIgnoreCase("Exception Caught"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(Search_spinner_hd.this); 
				  builder.setTitle("Alert");
				  
				      builder.setMessage("The service is unavailable. Please Try again later").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int id) {
				               	
				        	  btn_rm_supplementary_cost_download.setEnabled(false);
				   			  
				   			  call_rm_supplementaryCost_Download_using_php();
				          }
				      });
				      builder.show();
				      
			}
			if(result.equalsIgnoreCase("Error"))
			{
				Snackbar snackbar;
				snackbar = Snackbar .with(Search_spinner_hd.this)
						.text("Contact Admin!! JSON Parsing Error")
						.textColor(Color.parseColor("#ffffff"))
						.color(Color.parseColor("#323232"));
						SnackbarManager.show(snackbar);
			}
			if(result.equalsIgnoreCase("BindingError"))
			{
				Snackbar snackbar;
				snackbar = Snackbar .with(Search_spinner_hd.this)
						.text("Contact Admin!!!")
						.textColor(Color.parseColor("#ffffff"))
						.color(Color.parseColor("#323232"));
						SnackbarManager.show(snackbar);
			}
			
			spinner_binding();
			
			
		}		
	}

		@Override
		protected void onDestroy() {
			// c1 is closed before the database helper, which is closed last.
			if(c1!=null)
				c1.close();
			myDbHelper.close();
			super.onDestroy();
		}

		// Back navigation is disabled; the Done and Cancel buttons close the screen
		@Override
		public void onBackPressed() {
			
		}
		
		//region Volley Methods
		private void doDownloadSupMasterDetonlineVolleyRequest()
		{
			// Shows the activity dialog, then queues a GET request whose callbacks Volley delivers
			// on the main thread. A body of "0" means the service has no entries. Any other body
			// replaces the master table, refills the lists and rebinds the spinner.
			showDlg();

			String url = new ServiceURL(Search_spinner_hd.this).doDownloadSupplementaryDetailsServiceOnline_URL();

			StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					dismissDialog();

					btn_rm_supplementary_cost_download.setEnabled(true);
					// Trimming lets a "0" surrounded by whitespace still count as the no-data
					// reply.
					if (response.trim().equalsIgnoreCase("0")){
						displayMsg("No Supplementary Detail(s)" +" Available");
					}
					else
					{
						// The order matters: the table is replaced first, the lists are then
						// refilled from it, and only then is the spinner given a new adapter over
						// them.
						addresponseTohdSupplementaryMasterTable(response);
						getrm_sup_cost_data();
						spinner_binding();

					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					displayMsg(error.getMessage());
					dismissDialog();
					btn_rm_supplementary_cost_download.setEnabled(true);
				}
			})
			{
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// Only an Accept header asking for JSON is sent with the request.
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					return headers;
				}
			};

			// Add the request to the RequestQueue.
			MyVolleySingleton.getMyVolleySingletonInstance(Search_spinner_hd.this).addRequestQueue(stringRequest);
		}

		private void addresponseTohdSupplementaryMasterTable(String response)
		{

			// All master rows and the three lists are emptied before inserting, because
			// getrm_sup_cost_data appends. On a JSON failure, rows inserted before the failure
			// stay and the message is shown.
			myDbHelper.commondelete("delete from hdSupplementaryMaster");

			CCMSupID_lst.clear();
			SupplimentryCode_lst.clear();
			SupplimentryName_lst.clear();

			try{
				JSONObject jsonObj= new JSONObject(response);
				JSONArray invtypeListArray = jsonObj.getJSONArray("CCMSupplementary");
				for(int i=0;i<invtypeListArray.length();i++)
				{
					JSONObject invtypeList= invtypeListArray.getJSONObject(i);

					RM_supplementary_cost rmSupplementaryDetail=new RM_supplementary_cost();
					rmSupplementaryDetail.CCMSupID=invtypeList.getString("CCMSupID");
					rmSupplementaryDetail.SupplimentryCode=invtypeList.getString("SupplimentryCode");
					rmSupplementaryDetail.SupplimentryName=invtypeList.getString("SupplimentryName");

					myDbHelper.insert_hd_sup_cost(rmSupplementaryDetail);

				}

				myDbHelper.close();

			}catch(JSONException e){
				displayMsg(e.getMessage());
			}
		}

		private void showDlg() {
			// Stored in the activity field so that dismissDialog, called from either Volley
			// callback, can close it.
			pDialog = new ProgressDialog(Search_spinner_hd.this);
			pDialog.setCancelable(false);
			pDialog.setIndeterminate(false);
			pDialog.setMessage("Please Wait ...");
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMax(100);
			pDialog.show();
		}

		private void dismissDialog() {

			// The check makes dismissing harmless when no dialog was shown or it is already gone.
			if(pDialog!=null && pDialog.isShowing())
			{
				pDialog.dismiss();
			}
		}

		private void displayMsg(String Message) {
			// Used for the Volley outcomes and JSON errors. Messages stay on screen for
			// Toast.LENGTH_LONG.
			Toast.makeText(Search_spinner_hd.this, Message, Toast.LENGTH_LONG).show();
		}
		//endregion
		
	}
