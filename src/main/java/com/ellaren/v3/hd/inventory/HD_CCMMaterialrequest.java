/*
 * Runs the materials step of one help-desk work order on Android. The work order id `ccmid` comes
 * from the launching intent and keys almost every query on the local table
 * `hdccmmaterialrequestandissue`. The screen lists that order's materials and adds a material
 * after checking its stock in a single store over HTTP. It can also look up stock in all stores
 * for a short item, send a stock-transfer or material-issue JSON body to the server, and refresh
 * stock. After each of these it rebuilds the list and re-derives which action buttons are enabled
 * from row counts in the table. The handlers share the `Material` preference file for the target
 * store and warehouse ids, one lazily built Volley queue, and the `pDialog` field. Each request
 * method creates that dialog with `showDlg` before its background task renames it or sets its
 * progress.
 */
package com.ellaren.v3.hd.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HDCCMFinaluploadActivity;
import com.ellaren.v3.hd.HD_CCMObservation;
import com.ellaren.v3.hd.HD_CCMSecondaryEmp;
import com.ellaren.v3.hd.HD_CCMTabActivity;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCMItemSearch;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCMMaterial_Request;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds all screen state in fields. These fields are written by click handlers,
 * Volley callbacks and `AsyncTask` callbacks, which all run on the main thread. The exception is
 * `doInBackground`, which reads `RequestedQty`, `ccmid` and `sharedpreferences` from a worker
 * thread.
 */
public class HD_CCMMaterialrequest extends Activity{
	TextView name,email;
	Button ccmgridadd,btn_material_transfer,btn_refresh,btn_materialrequest,btn_next,	btn_standby,btn_material_issue,materialadd,back;
	EditText quantity, matname, matcode, matuom;
	/**
	 * These come from the `SIGNSAVE` and `OFFLINE` extras. They are only passed on to the final
	 * upload screen when Next takes that path.
	 */
	String sign,offline;
	/**
	 * Filled from intent extras in `onCreate`. They are forwarded unchanged to every screen this
	 * activity opens, and `ccmid` is the work order id used in the SQL filters.
	 */
	String assettagno,assetid,ccmid,ccmmaterialcode,ccmmaterialname,userid,username,division;
	SharedPreferences sharedpreferences,sharedpreferences1;
	ImageView material_check_logo;
	/**
	 * The add-to-grid button captures the material name, code and quantity here.
	 * `StockChecking_Download.doInBackground` later reads `RequestedQty` to compare against the
	 * returned stock, so these must stay set until that task finishes.
	 */
	String MaterialName="";
	String MaterialCode="";
	String RequestedQty="";
	
	/**
	 * Names the preference file that carries `ToStoreID`, `ToWareHouseID` and `IssueID` between
	 * handlers and across launches.
	 */
	public static final String mypreference = "Material";
	
	static int[] toViews = { R.id.ccmmatgridunid, R.id.ccmmatgridname, R.id.ccmmatgridqty,R.id.hdccm_material_available_stock };
	static String[] fromColumns = { "_id", "MaterialName", "RequestedQty", "AvailableQty" };
	  DBAdapter myDbHelper;
	  ListView addlist;

	  
	/**
	 * Key names in the `NewMaterial` preference file. `onCreate` reads them to decide whether to
	 * show the material-checked logo for this work order.
	 */
	public static final String WorkOrderID = "WorkOrderID";
		public static final String MaterialCheck = "MaterialCheck";
		public static final String MyPREFERENCES = "NewMaterial";

	   /**
	    * Used as preference keys, not as ids. The store and warehouse ids themselves are written
	    * under these keys by row clicks and by the single-store stock parse.
	    */
	   public String ToWareHouseID="ToWareHouseID";
	   public String ToStoreID="ToStoreID";
	   /**
	    * `To_StoreID` and `To_WareHouseID` are filled from the hidden views of the last clicked
	    * row. `All_Store_Download` forwards them to the stock status screen.
	    */
	   String MaterialID,To_StoreID,To_WareHouseID;
	   
	   /**
	    * `materialid` is the searched material's id from the `RMCCMSEARCHID` extra, used in the
	    * duplicate check and the single-store URL. `materialids` is rebuilt by Refresh as a
	    * comma-joined id list.
	    */
	   String materialid="",materialids="";
	   
	   String TAG = "HD_CCMMaterial";
	   
	/**
	 * Both fields are static, so every instance of this activity shares them. A row click sets
	 * them and `All_Store_Download` reads them when it opens the stock status screen.
	 * `Send_Balance_QTY` stays "0" until a row click computes a shortfall.
	 */
	static String SEND_MaterialID;
	static String Send_Balance_QTY = "0";
	/**
	 * Recreated by each `showDlg` call. `setDialogMsg` and the tasks' progress updates act on
	 * whichever dialog was created last.
	 */
	public ProgressDialog pDialog;	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // `requestWindowFeature` must run before `setContentView`; Android rejects feature
		 // requests once content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rm__ccmmaterialrequest);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // Hide keyboard
		// A missing extras bundle throws here and is swallowed. The fields then stay null, and
		// `sqlLiteral(null)` turns `ccmid` into the SQL literal `'null'`, so the queries below
		// match no real work order.
		try {
			Bundle b = getIntent().getExtras();
			ccmid = b.getString("RMCCMID");
			assettagno = b.getString("TAGNO");
			assetid = b.getString("ASSETID");
			materialid = b.getString("RMCCMSEARCHID");
			ccmmaterialname = b.getString("RMCCMMATERIALNAME");
			ccmmaterialcode = b.getString("RMCCMMATERIALCODE");
			division = b.getString("DIVISION");
			userid = b.getString("USERID");
			username = b.getString("USERNAME");
			sign = b.getString("SIGNSAVE");
			offline = b.getString("OFFLINE");


		} catch (Exception e) {

		}
		
		materialadd = (Button) findViewById(R.id.ccmmatadd);
		back = (Button) findViewById(R.id.ccmmatback);
		ccmgridadd = (Button) findViewById(R.id.ccmmatgridadd);
		matname = (EditText) findViewById(R.id.ccmmatname);
		matcode = (EditText) findViewById(R.id.ccmmaterialcode);
		matuom = (EditText) findViewById(R.id.ccmmatuom);
		quantity = (EditText) findViewById(R.id.ccmquantity);
		addlist = (ListView) findViewById(R.id.ccmgridlist);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_material_transfer = (Button) findViewById(R.id.btn_material_transfer);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_materialrequest = (Button) findViewById(R.id.btn_materialrequest);
		btn_material_issue = (Button) findViewById(R.id.btn_material_issue);
		material_check_logo = (ImageView) findViewById(R.id.material_check_logo);
		btn_standby = (Button) findViewById(R.id.btn_standby);
		
		// Shows the step bar at step 6 of the wizard and disables it so the user cannot jump to
		// another step by touching it.
		StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
		stepBarView.setAllowTouchStepTo(6);
		stepBarView.setReachedStep(6);
		stepBarView.setEnabled(false);
		
		// Scrolls the step bar's container sideways after a short delay so the current step is in
		// view.
		AutoSmoothScroll();
		
		matcode.setText(ccmmaterialcode);
		matname.setText(ccmmaterialname);
		
		// A null key listener blocks typing but still lets the fields show the code and name
		// passed in from the search screen.
		matcode.setKeyListener(null);
		matname.setKeyListener(null);

		
	// This helper is opened once and used by every handler below. Several parse loops later
	// reassign `myDbHelper` to new instances.
	myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);
		myDbHelper.open();
		
		try {
			
			sharedpreferences1 = getSharedPreferences(MyPREFERENCES,
					Context.MODE_PRIVATE);

			String Disable_Materiallogo = sharedpreferences1.getString(
					MaterialCheck, null);

			String workorderid = sharedpreferences1
					.getString(WorkOrderID, null);

			// The logo switches to the "yes" image only when the stored work order id equals
			// `ccmid` (ignoring case) and the stored check flag is "1". If either preference is
			// missing, the layout's image is kept.
			if (Disable_Materiallogo != null && workorderid != null) {
				if (workorderid.equalsIgnoreCase(ccmid)
						&& Disable_Materiallogo.equalsIgnoreCase("1")) {

					material_check_logo
							.setBackgroundResource(R.mipmap.materialyes);

				}
			}
			
			// Each of the following queries counts this work order's rows whose flag column is
			// '1'. Any count above zero enables the matching button and paints it with the
			// `majorasset` colour; a zero count leaves the button as the layout defined it.
			String Transfer_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatTransferStatus = '1'";

			int Transfer_select_cursor_COUNT = myDbHelper.commonCount(Transfer_select);
			if(Transfer_select_cursor_COUNT>0){
				btn_material_transfer.setEnabled(true);
				btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
			}
			
			
			String Request_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

			int Request_select_cursor_COUNT = myDbHelper.commonCount(Request_select);
			if(Request_select_cursor_COUNT>0){
				btn_materialrequest.setEnabled(true);
				btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
			}
			
			
			// A row with `StockStatus` '1' enables the material-request button, the same button
			// the `MatRequestStatus` check above enables.
			String Issue_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and StockStatus = '1'";

			int Issue_cursor_COUNT = myDbHelper.commonCount(Issue_select);
			if(Issue_cursor_COUNT>0){
				btn_materialrequest.setEnabled(true);
				btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
			}
			
			
			String MaterialIssue_select = " select *  from hdccmmaterialrequestandissue  where HDCCMID =  "+ sqlLiteral(ccmid)+ " and   MatIssueStatus = '1'";

			int MatIssue_select_cursor_COUNT = myDbHelper.commonCount(MaterialIssue_select);
			if(MatIssue_select_cursor_COUNT>0){
				btn_material_issue.setEnabled(true);
				btn_material_issue.setBackgroundColor(getResources().getColor(R.color.majorasset));
			}
			
			

			
			// This assignment must succeed before a row click or `StockChecking_Download` edits
			// preferences, because both call `sharedpreferences.edit()` on this field.
			sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
			
			// The list shows `HDCCM_MATERIAL_SHOW` rows through `ClientCursorAdapter`. Later
			// rebuilds close the old cursor with `closeListCursor` before setting a new adapter.
			Cursor cur = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
			ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCMMaterialrequest.this, R.layout.activity_ccmmaterialgridlist_new,cur, 0);
			addlist.setAdapter(dataAdapter);


		} catch (Exception e) {

			// A failure anywhere in the setup above only produces a toast. The listeners below are
			// still registered, so the screen remains usable with whatever state was set.
			displayMsg(e.toString());
		}
		
		// Standby asks for confirmation in a dialog that cannot be cancelled. Yes archives the
		// pictures and leaves for the tab screen; No discards the materials data and returns to
		// the observation screen.
		btn_standby.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				try {
					
					
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HD_CCMMaterialrequest.this);
					builder.setMessage("Do you want to put standby ?")
							.setCancelable(false)
							.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int arg1) {

											// dismiss the dialog
											dialog.dismiss();
											
											// The pictures are moved to the backup folder before
											// the standby status is written and the activity is
											// finished.
											Picture_Move_From_Online_To_Backup_Folder();
											
											myDbHelper.change_standby_status(ccmid);

											Intent btn_back_intent = new Intent(
													HD_CCMMaterialrequest.this,
													HD_CCMTabActivity.class);
											
											btn_back_intent.putExtra("USERID",userid);
											btn_back_intent.putExtra("DIVISION", division);
											btn_back_intent.putExtra("USERNAME",username);
											startActivity(btn_back_intent);
											finish();
											overridePendingTransition(
													R.anim.bottom_in,
													R.anim.top_out);
										}
									})
							.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											
											// Both store-stock tables are emptied without any work
											// order filter, while only this work order's rows are
											// deleted from the request table.
											myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
											myDbHelper.commondelete("delete from hdccmmaterialselectedstorestock");
											myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = "+ sqlLiteral(ccmid));
										      Intent btn_back_intent = new Intent(HD_CCMMaterialrequest.this,HD_CCMObservation.class);
									    	     
									            btn_back_intent.putExtra("RMCCMID",ccmid);
									            btn_back_intent.putExtra("DIVISION",division);
									            btn_back_intent.putExtra("USERID",userid);
									            btn_back_intent.putExtra("ASSETID",assetid);
									            btn_back_intent.putExtra("USERNAME",username);
									            btn_back_intent.putExtra("TAGNO",assettagno);
									            startActivity(btn_back_intent);
									            finish();
									            overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				
				
					
					
				} catch (Exception e) {

					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		
		// Material Issue posts one JSON body containing the issue header and the issued materials.
		// `sendrequest_issue_json` then acts on the server's one-character status reply.
		btn_material_issue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				
					
					boolean chkInternet = CheckInternet();
					if (chkInternet) {
						
						sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
						
						// `IssueID` falls back to "" when it has never been stored, and an empty
						// request id is then sent in the header.
						String Issue_id = sharedpreferences.getString("IssueID","");
						
						
						JSONObject root = doPrepare_Transfer_issue(Issue_id,userid,ccmid);

						// The cursor is closed as soon as its rows have been copied into `root1`,
						// before the request is sent.
						Cursor cur = myDbHelper.selected_all_material_from_temp(ccmid,"Issue");

					

						 JSONObject root1 = doPrepare_Transfer_material_issue(cur);
						 cur.close();
						
						
						
						 // The two objects are spliced by text. For example,
						 // {"MaterialIssue":[...]} loses its last brace,
						 // {"MaterialIssueDetails":[...]} loses its first, and joining them with a
						 // comma gives {"MaterialIssue":[...],"MaterialIssueDetails":[...]}.
						 String Submit_Issue_material1=root.toString();
						 String without_lastcurly = Submit_Issue_material1.substring(0, Submit_Issue_material1.length()-1);
						 
						 String Submit_Issue_material2=root1.toString();
						 String start_curly = Submit_Issue_material2.substring(1);
						 
						 String Issue_material=without_lastcurly+","+start_curly;
						 
						        
						        ServiceURL service = new ServiceURL(HD_CCMMaterialrequest.this);
								String URL_SubmitMaterialIssue = service.SubmitMaterialIssue_URL();

						    	
						    	
						    	sendrequest_issue_json(URL_SubmitMaterialIssue, Issue_material);

						
					} else {

						Toast.makeText(
								getApplicationContext(),
								"Please enable internet connection",
								Toast.LENGTH_LONG).show();
					}
					
				}

				 catch (Exception e) {
				    displayMsg(e.toString());
				    
				   }

			}
		});
		

		// Material Request downloads the department, charge account, cost account and category
		// lists for the "CS" type. `JSON_DOWNLOAD_MATERIAL_REQUEST` stores them and opens the
		// request form.
		btn_materialrequest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean chkInternet = CheckInternet();
				if (chkInternet) {

					ServiceURL service = new ServiceURL(HD_CCMMaterialrequest.this);
					String MASTER_URL = service.MaterialRequestMastersList_URL("CS");
					
					
					sendRequest_material_request(MASTER_URL);
					
				} else {

					Toast.makeText(
							getApplicationContext(),
							"Please enable internet connection",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Any "1" in the returned string sends the user to the final upload screen, which
				// finishes this activity. Otherwise the secondary employee screen opens and this
				// activity stays on the back stack.
				String WorkorderCheck = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid,"HDCCM");
			
				if(WorkorderCheck.contains("1")){
				     
				      Intent i = new Intent(HD_CCMMaterialrequest.this,HDCCMFinaluploadActivity.class);
				      i.putExtra("RMCCMID",ccmid);
				      i.putExtra("UPLOAD","HELPDESK_ANALYSIS");
				      i.putExtra("StaffType","HELPDESK_ANALYSIS");
				      i.putExtra("DIVISION",division);
				      i.putExtra("USERNAME",username);
				      i.putExtra("USERID",userid);
				      i.putExtra("TAGNO",assettagno);
				      i.putExtra("SIGNSAVE",sign);
				      i.putExtra("OFFLINE",offline);
				      i.putExtra("ASSETID",assetid);
				      startActivity(i);
				      finish();
				      
				     }
					else
					{
						 Intent i = new Intent(HD_CCMMaterialrequest.this,HD_CCMSecondaryEmp.class);
						 i.putExtra("RMCCMID",ccmid);
						 i.putExtra("DIVISION",division);
						 i.putExtra("USERID",userid);
						 i.putExtra("ASSETID",assetid);
						 i.putExtra("USERNAME",username);
						 i.putExtra("TAGNO",assettagno);
						 startActivity(i);
						
					}
				
			}
		});

		
		

		// Opens the item search screen and finishes this one. A material chosen there comes back
		// through the `RMCCMSEARCHID`, `RMCCMMATERIALNAME` and `RMCCMMATERIALCODE` extras.
		materialadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent btn_back_intent = new Intent(HD_CCMMaterialrequest.this,HD_CCMItemSearch.class);

				  btn_back_intent.putExtra("RMCCMID",ccmid);
				  btn_back_intent.putExtra("DIVISION",division);
				  btn_back_intent.putExtra("USERID",userid);
				  btn_back_intent.putExtra("TAGNO",assettagno);
				  btn_back_intent.putExtra("ASSETID",assetid);
				  btn_back_intent.putExtra("USERNAME",username);
				  
				 startActivity(btn_back_intent);
				 finish();
				  
			}
		});
		
		
		// Refresh sends this work order's material ids and the stored target store and warehouse
		// to the server. `JSON_DOWNLOAD_REFERSH_MATERIAL` then updates rows whose stock has
		// arrived.
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					
					
					boolean chkInternet = CheckInternet();
					if (chkInternet) {
						
                      // Cleared on each click so ids from a previous refresh are not carried into
                      // this request.
                      materialids="";
						
						Cursor selected_material = myDbHelper.Select_all_materialid_using_ccm_for_refresh(ccmid);
						
						// When the cursor is empty, nothing is sent and no message appears.
						if(selected_material.getCount()>0){
							
							if(selected_material.moveToFirst()){
								
								int i=0;
								// Builds a comma list without a trailing comma. For example, ids
								// 10, 11 and 12 in three rows give "10," then "10,11," and then,
								// with `i` equal to the count, "10,11,12"; a single row gives just
								// "10".
								do {
									i=i+1;
									
									
									if(String.valueOf(selected_material.getCount()).equalsIgnoreCase("1")){
										  materialids =materialids+selected_material.getString(selected_material.getColumnIndex("MaterialID"));
									 }
									 else if(String.valueOf(selected_material.getCount()).equalsIgnoreCase(String.valueOf(i))){
										  materialids =materialids+selected_material.getString(selected_material.getColumnIndex("MaterialID")); 
									 }
									 else{
										 materialids=materialids+selected_material.getString(selected_material.getColumnIndex("MaterialID"))+","; 
									 }
									
								} while (selected_material.moveToNext());
								
								selected_material.close();
								
							}
							else{
								// Reached only when the count is positive but `moveToFirst` fails.
								// The list is then sent as "0".
								materialids = "0";
							}
							
						sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
						
						String ToStoreid = "";
						String ToWarehouseId = "";
						
						// Keys that were never stored leave the ids as "", and they are sent to
						// the server that way.
						if (sharedpreferences.contains(ToStoreID)) {
							ToStoreid = sharedpreferences.getString(ToStoreID,"");
						}

						if (sharedpreferences.contains(ToWareHouseID)) {
							ToWarehouseId= sharedpreferences.getString(ToWareHouseID,
									"");
						}
						
						ServiceURL service = new ServiceURL(HD_CCMMaterialrequest.this);
						String MASTER_URL = service.MaterialListWithRefreshStore_URL(userid,materialids,ToWarehouseId,ToStoreid,ccmid);
						
						sendRequest_refresh(MASTER_URL);
							
							
						}
						
						
					} else {

						Toast.makeText(
								getApplicationContext(),
								"Please enable internet connection",
								Toast.LENGTH_LONG).show();
					}

					
				} catch (Exception e) {
					showDlg(e.toString());
				}
				
				
			}
		});
		
		
		
		// Stock Transfer posts the rows returned by `material_transfer`, which takes no work order
		// argument. It posts only when that cursor has rows, and the cursor is closed on both
		// paths.
		btn_material_transfer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				try {
					
					
					boolean chkInternet = CheckInternet();
					if (chkInternet) {
						
						Cursor cur = myDbHelper.material_transfer();
						
						Log.i("Count", String.valueOf(cur.getCount()));
						
						if(cur.getCount()>0)
						{
							
							

							// The whole cursor becomes one {"TransferData":[...]} object.
							// `sendrequest_json` posts it as UTF-8 JSON.
							JSONObject root = doPrepare_Transfer(cur);
							
							String Submit_Transfer_material = root.toString();
							
							ServiceURL service = new ServiceURL(HD_CCMMaterialrequest.this);
							String URL_SubmitTransfer = service.SubmitTransfer_URL();

					    	
					    	sendrequest_json(URL_SubmitTransfer, Submit_Transfer_material);
							    
							
							
						}else{
							
							displayMsg("No records found");
						}
						cur.close();
						
						
					} else {

						Toast.makeText(
								getApplicationContext(),
								"Please enable internet connection",
								Toast.LENGTH_LONG).show();
					}

				}
				catch(Exception e){
					displayMsg(e.toString());
					
				}
				
			}
		});
		
		
		// Adding a material goes through these checks in order: connectivity, non-empty name and
		// quantity, a literal "0" quantity, a positive parsed quantity, and a duplicate check.
		// Only then is the single-store stock request sent.
		ccmgridadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				boolean chkInternet = CheckInternet();
				if (chkInternet) {
					
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // Hide keyboard
					
					// These fields hold the values that `StockChecking_Download` compares and
					// inserts after the server replies.
					MaterialName = matname.getText().toString();
					RequestedQty = quantity.getText().toString();
					MaterialCode = matcode.getText().toString();
					
					if (!MaterialName.equals("")
							&& !RequestedQty.equals("")) {

						// Only the exact text "0" is caught here. Other zero forms such as "0.0"
						// reach the `BaseClass.parseQuantity` check below.
						if(RequestedQty.equalsIgnoreCase("0")){
							 Toast.makeText(getApplicationContext(), "Enter Valid Quantity",
									 Toast.LENGTH_SHORT).show();
						}else{
						
						    // The final-page status is updated before the numeric and duplicate
						    // checks run, so it is written even when those checks then reject the
						    // entry.
						    myDbHelper.UPDATE_FINALPAGE_STATUS(ccmid, "HDCCM","MATERIAL_REQUEST_STATUS", "6","2");
						
					
						
						if(BaseClass.parseQuantity(RequestedQty) > 0){
						
						try{
							
							  
							  // The duplicate check uses the searched `materialid` field, not the
							  // code shown in the read-only text box. A material already in this
							  // work order's rows is refused with a toast.
							  String query = "select * from hdccmmaterialrequestandissue where MaterialID = "+sqlLiteral(materialid)+" and HDCCMID = "+sqlLiteral(ccmid);
							  
							  int count = myDbHelper.commonCount(query);
							  
							  if(count > 0 ){

									displayMsg("Material already added");
								}
								else{

									
									ServiceURL url = new ServiceURL(HD_CCMMaterialrequest.this);
									
									Log.i("UserID",userid);
									Log.i("MaterialID",materialid);
									
									
									
									// The single-store reply is parsed off the main thread by
									// `StockChecking_Download`, which inserts a row for this work
									// order.
									String Url= url.MaterialListWithSingleStore_URL(userid,materialid);
									
									sendRequest(Url);
									
									
									
								}
							 	
							  
							  
							  
							 }catch(Exception ex){
								 
								 displayMsg(ex.toString());
							 }
							        
							 }else{
								 
								 Toast.makeText(getApplicationContext(), "Enter Valid Quantity",
										 Toast.LENGTH_SHORT).show();
							 }
						
						}

					
						
					} else {
						Toast.makeText(getApplicationContext(),
								"Enter Material With Quantity",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(
							getApplicationContext(),
							"Please enable internet connection",
							Toast.LENGTH_LONG).show();
				}

			}

		});
		
		
		// A row click reads the row's hidden ids and quantities. For a row still "Yet to request"
		// whose stock is zero or short, it asks the server for stock in all stores and then opens
		// the stock status screen.
		addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View view, int position,
					long id) {
			
				
				try {
					
					
					boolean chkInternet = CheckInternet();
					if (chkInternet) {
						// This label text is the one set by `ClientCursorAdapter.bindView` from
						// the row's numeric status, so the check below depends on that exact
						// wording.
						String ShowStatus = ((TextView) view.findViewById(R.id.hdccm_material_status)).getText().toString().trim();
						Log.i("Status",ShowStatus);
						
						
						String AvailableStock = ((TextView)view.findViewById(R.id.hdccm_material_available_stock)).getText().toString();
						String RequestedQty = ((TextView)view.findViewById(R.id.ccmmatgridqty)).getText().toString();
						String MaterialID = ((TextView)view.findViewById(R.id.hd_ccm_materialid)).getText().toString();
						// Stored in the static field so `All_Store_Download` can pass it on after
						// the request finishes.
						SEND_MaterialID = ((TextView)view.findViewById(R.id.hd_ccm_materialid)).getText().toString();
						To_StoreID = ((TextView)view.findViewById(R.id.hd_ccm_storeid)).getText().toString();
						To_WareHouseID = ((TextView)view.findViewById(R.id.hd_ccm_warehouseid)).getText().toString();
						
						
						// The clicked row's store and warehouse become the stored transfer target.
						// Refresh later sends them and reads them back from this file.
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString(ToStoreID, To_StoreID);
						editor.putString(ToWareHouseID, To_WareHouseID);
						editor.commit();

			  
			  
			  // Empty or non-numeric quantity text makes `parseDouble` throw. The catch below then
			  // shows the exception as a toast.
			  double AVAILABLE_QTY2 = Double.parseDouble(AvailableStock);
			     

			     
			  double Request_Qty2 = Double.parseDouble(RequestedQty);

						// A row whose available text is exactly "0" takes this branch even when
						// the requested quantity is also zero.
						if(AvailableStock.equalsIgnoreCase("0")){
							
							if (ShowStatus.contains("Yet to request")) {
								
								 // The Temp1 check matches on material id only, with no work order
								 // filter. A row with Temp1 '1' for this material in any work
								 // order skips the all-store lookup.
								 String select = "select * from hdccmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = "+sqlLiteral(MaterialID)+"  ";
							
								 int count = myDbHelper.commonCount(select);
								 
								 if(count <=0){
									 
									 // The shortfall is requested minus available, formatted as a
									 // double. For example, requested 4 with available "0" gives
									 // "4.0".
									 Send_Balance_QTY =  String.valueOf(Request_Qty2-AVAILABLE_QTY2);
									 
									   ServiceURL url2 = new ServiceURL(HD_CCMMaterialrequest.this);
									   String Url2= url2.MaterialListWithallStore_URL(userid,MaterialID,To_WareHouseID,To_StoreID);
										
										sendRequest_all_store_download(Url2);
								 }
								
							}
						}
						
						else if(Request_Qty2 > AVAILABLE_QTY2){
							
						if (ShowStatus.contains("Yet to request")) {
								
								 String select = "select * from hdccmmaterialrequestandissue where Temp1 = '1'  and  MaterialID = "+sqlLiteral(MaterialID)+"  ";
							
								 int count = myDbHelper.commonCount(select);
								 
								 if(count <=0){
									 
									 Send_Balance_QTY =  String.valueOf(Request_Qty2-AVAILABLE_QTY2);
									 
									   ServiceURL url2 = new ServiceURL(HD_CCMMaterialrequest.this);
									   String Url2= url2.MaterialListWithallStore_URL(userid,MaterialID,To_WareHouseID,To_StoreID);
										
										sendRequest_all_store_download(Url2);
								 }
								 
							}
							
							
						}
						
						
					} else {

						Toast.makeText(
								getApplicationContext(),
								"Please enable internet connection",
								Toast.LENGTH_LONG).show();
					}
				

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		
		// A long press asks for confirmation in a custom dialog. On yes, it deletes the material
		// from both local tables for this work order and rebuilds the list.
		addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View v,
					int arg2, long arg3) {

				try {

					final Dialog dialog = new Dialog(HD_CCMMaterialrequest.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.mainmenuprayertime);
					TextView tv_confirmation = (TextView) dialog.findViewById(R.id.tv_confirmation);
					tv_confirmation.setTextColor(getResources().getColor(R.color.white));
					tv_confirmation.setText("Please Confirm");
					TextView Message = (TextView) dialog.findViewById(R.id.prayertitle);
					Message.setTextColor(getResources().getColor(R.color.counter_text_bg));
					Message.setText("Do you want to delete?");
					dialog.show();
					Button yes = (Button) dialog.findViewById(R.id.mainmenuprayer_yes);
					Button no = (Button) dialog.findViewById(R.id.mainmenuprayer_no);
					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v1) {
							
				
							// The id is read from the long-pressed row view `v`, not from the
							// `materialid` field, so the row that was pressed is the one deleted.
							String materialid = ((TextView)v.findViewById(R.id.hd_ccm_materialid)).getText().toString();
							
							
							myDbHelper.Delete_Material_From_Table(materialid,ccmid);
					

							myDbHelper.Delete_Material_From_Selected_Store_Stock(materialid,ccmid);

							Toast.makeText(getApplicationContext(), "Material Deleted",Toast.LENGTH_SHORT).show();

							Cursor cur = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
							ClientCursorAdapter dataAdapter = new ClientCursorAdapter(
									HD_CCMMaterialrequest.this,
									R.layout.activity_ccmmaterialgridlist_new, cur, 0);
							// Swapping in a null cursor closes the adapter's old cursor before the
							// new adapter takes over the list.
							closeListCursor();
							addlist.setAdapter(dataAdapter);
							dialog.cancel();
						}

					});
					no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}

				// Returning true consumes the long press, so the row's normal click handler does
				// not also fire.
				return true;
			}

		});
		
		
	
	
		
		// Back returns to the observation screen with the same work order extras and finishes this
		// activity.
		back.setOnClickListener(new View.OnClickListener() 
		 {
		         @Override
		         public void onClick(View v)
		         {
		        	 try{
		     		      
		        		  Intent btn_back_intent = new Intent(HD_CCMMaterialrequest.this,HD_CCMObservation.class);
  				    	     
				            btn_back_intent.putExtra("RMCCMID",ccmid);
				            btn_back_intent.putExtra("DIVISION",division);
				            btn_back_intent.putExtra("USERID",userid);
				            btn_back_intent.putExtra("ASSETID",assetid);
				            btn_back_intent.putExtra("USERNAME",username);
				            btn_back_intent.putExtra("TAGNO",assettagno);
				            startActivity(btn_back_intent);
				            finish();
				            overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
							      
				       

		        	 }catch(Exception ex){
		  	 			
		  	 			Toast.makeText(getApplicationContext(), ex.toString(),
		  						Toast.LENGTH_SHORT).show();;
		  	 		}
		         }
		 });
		
	}
	
	/**
	 * Because `super` is not called, the system Back key does nothing here. The only ways out are
	 * this screen's own buttons.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Binds one row of `HDCCM_MATERIAL_SHOW` into `activity_ccmmaterialgridlist_new`. The hidden
	 * id and quantity views it fills are the ones the click handlers read back.
	 */
	public class ClientCursorAdapter extends ResourceCursorAdapter {
		public ClientCursorAdapter(Context context, int layout, Cursor c,int flags) {
			super(context, layout, c, flags);

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Status codes 1 to 7 each map to one label. Any other value leaves the label's
			// existing text as it is.
			TextView showstatus = (TextView)view.findViewById(R.id.hdccm_material_status);
			String Status = cursor.getString(cursor.getColumnIndex("Status"));
			
			if(Status.equalsIgnoreCase("1")){
				showstatus.setText("Yet to request");
			}
			
			if(Status.equalsIgnoreCase("2")){
				showstatus.setText("Stock transfer requested");
			}
			
			if(Status.equalsIgnoreCase("3")){
				showstatus.setText("Stock transfered");
			}
			
			if(Status.equalsIgnoreCase("4")){
				showstatus.setText("Pending for approval");
			}
			
			if(Status.equalsIgnoreCase("5")){
				showstatus.setText("Material request rised");
			}
			
			if(Status.equalsIgnoreCase("6")){
				showstatus.setText("Material issued");
			}
			
			if(Status.equalsIgnoreCase("7")){
				showstatus.setText("Stock Available");
			}
				
			
			
			// Material, store and warehouse ids go into views in the row. Row click and long click
			// read them back instead of querying the database.
			TextView MaterialID = (TextView)view.findViewById(R.id.hd_ccm_materialid);
			String MaterialID1 = cursor.getString(cursor.getColumnIndex("MaterialID"));
			MaterialID.setText(MaterialID1);
			
			TextView stoeid1 = (TextView)view.findViewById(R.id.hd_ccm_storeid);
			String storeid = cursor.getString(cursor.getColumnIndex("StoreID"));
			stoeid1.setText(storeid);
			
			TextView wareid1 = (TextView)view.findViewById(R.id.hd_ccm_warehouseid);
			String wareid = cursor.getString(cursor.getColumnIndex("WarehouseID"));
			wareid1.setText(wareid);
			
			TextView availableqty = (TextView)view.findViewById(R.id.hdccm_material_available_stock);
			String availableqty123 = cursor.getString(cursor.getColumnIndex("AvailableQty"));
			
			
			TextView RequestedQty = (TextView)view.findViewById(R.id.ccmmatgridqty);
			String RequestedQty123 = cursor.getString(cursor.getColumnIndex("RequestedQty"));
			
			// Errors inside this block show a toast. Any view set earlier in the block keeps its
			// value.
			try{
			
			// Rows with available text exactly "0" are tinted pink. Otherwise pink means requested
			// exceeds available, and green means stock covers the request.
			if(availableqty123.equalsIgnoreCase("0")){
				view.setBackgroundColor(Color.rgb(244, 227, 230));	
			}
			else{
			  
				
			    double AVAILABLE_QTY = Double.parseDouble(availableqty123);
			     

			     
			    double Request_Qty = Double.parseDouble(RequestedQty123);

			     
			     // For example, requested 3 and available 5 give green, and requested 6 and
			     // available 5 give pink.
			     if (Request_Qty>AVAILABLE_QTY) {
			    	 view.setBackgroundColor(Color.rgb(244, 227, 230));
			      
			     }
			     else{

					view.setBackgroundColor(Color.rgb(215, 247, 232));
			     }
			}
			
			TextView ccmmatgridunid = (TextView)view.findViewById(R.id.ccmmatgridunid);
			String un_name1 = cursor.getString(cursor.getColumnIndex("_id"));
			ccmmatgridunid.setText(un_name1);

			
			TextView hdccm_material_code = (TextView)view.findViewById(R.id.hdccm_material_code);
			String hdccm_material_code2 = cursor.getString(cursor.getColumnIndex("MaterialCode"));
			hdccm_material_code.setText(hdccm_material_code2);
			
			TextView materialnameid = (TextView)view.findViewById(R.id.ccmmatgridname);
			String materialname = cursor.getString(cursor.getColumnIndex("MaterialName"));
			materialnameid.setText(materialname);

			TextView store_name = (TextView)view.findViewById(R.id.hdccm_material_store);
			String storeName = cursor.getString(cursor.getColumnIndex("StoreName"));
			store_name.setText(storeName);
			
			
			
			
			// The quantities are written last. A parse failure in the colour check therefore
			// leaves them unset and also skips the code, name and store views.
			RequestedQty.setText(RequestedQty123);
			availableqty.setText(availableqty123);
			
			}catch(Exception ex){
				displayMsg(ex.toString());
			}
			
			
		}

	}

	/**
	 * Returns true while the active network is connected or still connecting. It returns false
	 * when there is no connectivity service or no active network.
	 */
	@SuppressWarnings("deprecation")
	public boolean CheckInternet() {

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = null;
		
		if(connManager!=null)
		{
			info = connManager
					.getActiveNetworkInfo();
		}

		if (info == null || !info.isConnectedOrConnecting()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Posts a delayed scroll so it runs after the step bar has been laid out, moving the container
	 * 630 pixels to the right.
	 */
	public void AutoSmoothScroll() {
		final HorizontalScrollView horscroview3=(HorizontalScrollView)findViewById(R.id.stepBar3Container);
		horscroview3.postDelayed(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				horscroview3.smoothScrollBy(630, 0);
				
			}
		},100L);
	}
	
	
	/**
	 * Builds a two-button alert. "Stock check" queries all stores for the given material and
	 * target, while "Cancel" only lets the dialog close.
	 */
	private void Enable_Dialogbox_For_Stock_checking(final String MaterialID,final String To_StoreID,final String To_WareHouseID,final String UserID){

		AlertDialog.Builder builder = new AlertDialog.Builder(HD_CCMMaterialrequest.this);
		builder.setTitle("Alert");

		builder.setMessage("")
		.setCancelable(false)
		.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			
		}
		});
		builder.setNegativeButton("Stock check", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				 arg0.dismiss();

				    arg0.dismiss();

					ServiceURL url2 = new ServiceURL(HD_CCMMaterialrequest.this);
					String Url2= url2.MaterialListWithallStore_URL(UserID,MaterialID,To_WareHouseID,To_StoreID);

					sendRequest_all_store_download(Url2);

			     
			}

		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Fetches the master lists for a material request with a GET. It shows the progress dialog
	 * first, and every reply path dismisses it except a successful parse, where the parser
	 * dismisses it.
	 */
	private void sendRequest_material_request(String Url) {
			

		showDlg("Please Wait");

		StringRequest strReq = new StringRequest(Request.Method.GET,
				Url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						int Response_JSON_COUNT = response.length();

						// An empty body shows "No Record found". Replies containing one of the two
						// known server messages are shown as they are, and anything else is parsed
						// as JSON.
						if (Response_JSON_COUNT == 0 || response.isEmpty()|| response.equals("")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									"No Record found ", Toast.LENGTH_LONG)
									.show();
							
						} 
						
						else if (response.trim().contains("Stock not available")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						else if (response.trim().contains("WareHouse and Store not configured")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						
						else {
							JSON_DOWNLOAD_MATERIAL_REQUEST(response);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Volley's `NoConnectionError` extends `NetworkError`, so it gets the
						// first message here. A type not listed leaves `message` null.
						String message = null;
						if (error instanceof NetworkError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							message = "The server could not be found. Please try again after some time!!";
						} else if (error instanceof AuthFailureError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ParseError) {
							message = "Parsing error! Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							message = "Connection TimeOut! Please check your internet connection.";
						}

						dismissDialog();
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_SHORT).show();

					}
				}) {
			// Every GET asks for JSON through the `Accept` header.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}
		};

		// All calls share one RequestQueue. The policy below gives the GET a single 60-second
		// attempt with no retries.
		RequestQueue queue = getRequestQueue();

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				0, 1.0f));
		queue.add(strReq);
	}
	
	
	
	/**
	 * Sends the refresh GET built from the comma id list and stored target. Its reply handling
	 * mirrors the master-list request but hands the body to the refresh parser.
	 */
	private void sendRequest_refresh(String Url) {
		

		showDlg("Please Wait");

		StringRequest strReq = new StringRequest(Request.Method.GET,
				Url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						int Response_JSON_COUNT = response.length();

						if (Response_JSON_COUNT == 0 || response.isEmpty()|| response.equals("")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									"No Record found ", Toast.LENGTH_LONG)
									.show();
							
						} 
						
						else if (response.trim().contains("Stock not available")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						
						else if (response.trim().contains("WareHouse and Store not configured")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						
						else {
							JSON_DOWNLOAD_REFERSH_MATERIAL(response);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						String message = null;
						if (error instanceof NetworkError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							message = "The server could not be found. Please try again after some time!!";
						} else if (error instanceof AuthFailureError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ParseError) {
							message = "Parsing error! Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							message = "Connection TimeOut! Please check your internet connection.";
						}

						dismissDialog();
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_SHORT).show();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}
		};

		RequestQueue queue = getRequestQueue();

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				0, 1.0f));
		queue.add(strReq);
	}


	/**
	 * Reads the `RefreshedStoreStock` array. When the refreshed stock equals this work order's
	 * stored request quantity for a material, it replaces that material's row with one in status
	 * "3". It then sets the three buttons from the work order's rows and rebuilds the list.
	 */
	private void JSON_DOWNLOAD_REFERSH_MATERIAL(String response) {

		try {

			JSONObject jReject_maind = new JSONObject(response);

			JSONArray jReject_Details = jReject_maind.getJSONArray("RefreshedStoreStock");

			// An empty array shows "please wait some time" and leaves both the rows and the list
			// unchanged.
			if (jReject_Details.length() > 0) {
				for (int j = 0; j < jReject_Details.length(); j++) {
					JSONObject jresponse = jReject_Details.getJSONObject(j);

					myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

					String MaterialCode = jresponse.getString("MaterialCode");
					String MaterialName = jresponse.getString("MaterialName");
					String MaterialID = jresponse.getString("MaterialID");
					String WareHouseID = jresponse.getString("WareHouseID");
					String WarehouseName = jresponse.getString("WareHouseName");
					String StoreID = jresponse.getString("StoreID");
					String StoreName = jresponse.getString("StoreName");
					String Stock = jresponse.getString("Stock");
					
					
					
					// Zero or negative stock takes the else branch, which also tells the user to
					// wait for the web transfer.
					double Stock1 = Double.parseDouble(Stock);
					
					if(Stock1>0){
						
						
						// The stored request quantity is parsed as a double. A non-numeric value
						// throws, and the outer catch then ends the whole refresh.
						String RequestQty = myDbHelper.RequestQty_based_Material_id(MaterialID, ccmid);
						
						double RequestQty1 = Double.parseDouble(RequestQty);
						
						// Equality is exact on doubles. For example, a stored "4" and a refreshed
						// "4.0" match, while a refreshed "3.5" against "4" does not.
						if(RequestQty1 == Stock1){
							
							 // This delete is keyed on ccmid and MaterialID, so it removes only
							 // this work order's row for the material. The insert below then
							 // recreates one row for ccmid.
							 myDbHelper.commondelete("delete from hdccmmaterialrequestandissue  where HDCCMID = "+sqlLiteral(ccmid)+" and MaterialID = "+sqlLiteral(MaterialID));
							
							btn_material_transfer.setEnabled(false);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
							btn_materialrequest.setEnabled(true);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
							
							btn_material_issue.setEnabled(false);
							btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
							

							
							// The refreshed stock is passed twice, once as the requested and once
							// as the available quantity, together with status "3".
							myDbHelper.Insert_Material_Request_And_Issue(ccmid,MaterialID,MaterialCode,MaterialName,Stock,Stock,StoreID,StoreName,WareHouseID,WarehouseName,"3","0","1","0","1","0");
							
						}
						else{
							// A partial refresh greys the request button and then re-enables it
							// only if some row of this work order still has `MatRequestStatus`
							// '1'.
							btn_material_transfer.setEnabled(false);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
							
							String MaterialReq_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

							int MaterialReq_select_cursor_COUNT = myDbHelper.commonCount(MaterialReq_select);
							if(MaterialReq_select_cursor_COUNT>0){
								btn_materialrequest.setEnabled(true);
								btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
							}
							else{
								btn_materialrequest.setEnabled(false);
								btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
							}
							

							btn_material_issue.setEnabled(false);
							btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
							
						}
						
						

					}else{
						btn_material_transfer.setEnabled(false);
						btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));

						String MaterialReq_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

						int MaterialReq_select_cursor_COUNT = myDbHelper.commonCount(MaterialReq_select);
						if(MaterialReq_select_cursor_COUNT>0){
							btn_materialrequest.setEnabled(true);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
						}
						else{
							btn_materialrequest.setEnabled(false);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
						}

						
						btn_material_issue.setEnabled(false);
						btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
						
						
						displayMsg("Please wait till stock transfer process done in web application");
					}
				}

				// This block runs after the loop and overrides whatever button states the loop
				// set. Any row in status '3' enables only the request button; otherwise request
				// follows `MatRequestStatus` and issue stays grey.
				try{

					String Transferstatus = "select * from hdccmmaterialrequestandissue where HDCCMID ="+ sqlLiteral(ccmid)+ " and  Status = '3'";

				    int Transferstatuscount = myDbHelper.commonCount(Transferstatus);

				    if (Transferstatuscount>0) {

				    	
				    	btn_material_transfer.setEnabled(false);
						btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
						
						btn_materialrequest.setEnabled(true);
						btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
						
						btn_material_issue.setEnabled(false);
						btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
				    	
					 
					}else{
						btn_material_transfer.setEnabled(false);
						btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));

						String MaterialReq_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

						int MaterialReq_select_cursor_COUNT = myDbHelper.commonCount(MaterialReq_select);
						if(MaterialReq_select_cursor_COUNT>0){
							btn_materialrequest.setEnabled(true);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
						}
						else{
							btn_materialrequest.setEnabled(false);
							btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
						}

						
						btn_material_issue.setEnabled(false);
						btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
					}
					
					
				}catch(Exception ex){
					
					displayMsg(ex.toString());

				}
				
					// Clears the entry fields and rebuilds the list whatever the button outcome,
					// since the rows may have been replaced.
					dismissDialog();
					matname.setText("");
					quantity.setText("");
					matcode.setText("");
					matuom.setText("");
					
					Cursor cur = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
					ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCMMaterialrequest.this, R.layout.activity_ccmmaterialgridlist_new,cur, 0);
					closeListCursor();
					addlist.setAdapter(dataAdapter);
				
			} else {
				

				displayMsg("please wait some time");
				dismissDialog();
			}
			
		} catch (Exception e) {
			
			displayMsg(e.toString());
			dismissDialog();
		}
	
	
	}

	/**
	 * Reads the `Department`, `ChargeAccount`, `CostAccount` and `Category` arrays in turn. Each
	 * non-empty one replaces its local table. Once all four arrays have been read, the request
	 * form opens and this activity finishes.
	 */
	private void JSON_DOWNLOAD_MATERIAL_REQUEST(String response) {

try {

			JSONObject jReject_maind = new JSONObject(response);

			// `getJSONArray` throws when a key is missing. The catch then shows the error and does
			// not navigate, leaving any tables written so far.
			JSONArray jReject_Details = jReject_maind.getJSONArray("Department");
			

			if (jReject_Details.length() > 0) {

				// The old rows are removed only when new ones arrived, so an empty array keeps the
				// previous list.
				myDbHelper.commondelete("delete from hdccmmaterialdepartment");
			
				for (int j = 0; j < jReject_Details.length(); j++) {
					JSONObject jresponse = jReject_Details.getJSONObject(j);

					myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

					String DepartmentID = jresponse.getString("DepartmentID");
					String DepartmentCode = jresponse.getString("DepartmentCode");
					String DepartmentName = jresponse.getString("DepartmentName");


					
					myDbHelper.Insert_HDCCM_Material_Department(DepartmentID, DepartmentCode, DepartmentName);
					
				}
				
				
			} else {
				

				// An empty array only shows a message. Processing goes on to the next array and
				// still opens the request form.
				displayMsg("No records available");
				dismissDialog();
			}
			
			JSONArray jReject_Details1 = jReject_maind.getJSONArray("ChargeAccount");
			
			if (jReject_Details1.length() > 0) {

				myDbHelper.commondelete("delete from hdccmmaterialchargeaccount");
			
				for (int j = 0; j < jReject_Details1.length(); j++) {
					JSONObject jresponse = jReject_Details1.getJSONObject(j);

					myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

					String LedgerIDPK = jresponse.getString("LedgerIDPK");
					String LedgerName = jresponse.getString("LedgerName");


					
					myDbHelper.Insert_HDCCM_Material_ChargeAccount(LedgerIDPK, LedgerName);
					
				}
				
				
			} else {
				

				displayMsg("No records available");
				dismissDialog();
			}
			
			
			
			JSONArray jReject_Details2 = jReject_maind.getJSONArray("CostAccount");
			
			if (jReject_Details2.length() > 0) {

				myDbHelper.commondelete("delete from hdccmmaterialcostaccount");
			
				for (int j = 0; j < jReject_Details2.length(); j++) {
					JSONObject jresponse = jReject_Details2.getJSONObject(j);

					myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

					String LedgerIDPK = jresponse.getString("LedgerIDPK");
					String LedgerName = jresponse.getString("LedgerName");


					
					myDbHelper.Insert_HDCCM_Material_CostAccount(LedgerIDPK, LedgerName);
					
				}
				
				
			} else {
				

				displayMsg("No records available");
				dismissDialog();
			}
			
            
			JSONArray jReject_Details3 = jReject_maind.getJSONArray("Category");
			
			if (jReject_Details3.length() > 0) {

				myDbHelper.commondelete("delete from hdccmmaterialcategory");
			
				for (int j = 0; j < jReject_Details3.length(); j++) {
					JSONObject jresponse = jReject_Details3.getJSONObject(j);

					myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

					String JobGOID = jresponse.getString("JobGOID");
					String JobGOCode = jresponse.getString("JobGOCode");
					String JobGOName = jresponse.getString("JobGOName");


					
					myDbHelper.Insert_HDCCM_Material_Category(JobGOID, JobGOCode, JobGOName);
					
				}
				
				
			} else {
				

				displayMsg("No records available");
				dismissDialog();
			}
			

			// Reached only when all four arrays were present. The dialog may already be closed,
			// which `dismissDialog` allows.
			dismissDialog();
			Intent btn_back_intent = new Intent(HD_CCMMaterialrequest.this,HD_CCMMaterial_Request.class);
				    	     
				    btn_back_intent.putExtra("RMCCMID",ccmid);
				    btn_back_intent.putExtra("DIVISION",division);
				    btn_back_intent.putExtra("USERID",userid);
				    btn_back_intent.putExtra("TAGNO",assettagno);
				    btn_back_intent.putExtra("ASSETID",assetid);
				    btn_back_intent.putExtra("USERNAME",username);
				   
				            			            
				    startActivity(btn_back_intent);
				    finish();
	
	
	
		} catch (Exception e) {
			
			displayMsg(e.toString());
			dismissDialog();
		}
	
	
	}
	
	
	/**
	 * Sends the single-store stock GET for the material being added. A usable reply is handed to
	 * `StockChecking_Download`, which inserts rows off the main thread.
	 */
	private void sendRequest(String Url) {
		

		showDlg("Please Wait");

		StringRequest strReq = new StringRequest(Request.Method.GET,
				Url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						int Response_JSON_COUNT = response.length();

						if (Response_JSON_COUNT == 0 || response.isEmpty()|| response.equals("")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									"No Record found ", Toast.LENGTH_LONG)
									.show();
							
						} 
						
						else if (response.trim().contains("Stock not available")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						
						else if (response.trim().contains("WareHouse and Store not configured")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						
						else {
							// The dialog from `showDlg` above stays open. The task relabels it,
							// updates its progress and dismisses it when finished.
							new StockChecking_Download().execute(response);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						String message = null;
						if (error instanceof NetworkError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							message = "The server could not be found. Please try again after some time!!";
						} else if (error instanceof AuthFailureError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ParseError) {
							message = "Parsing error! Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							message = "Connection TimeOut! Please check your internet connection.";
						}

						dismissDialog();
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_SHORT).show();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}
		};

		RequestQueue queue = getRequestQueue();

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				0, 1.0f));
		queue.add(strReq);
	}
	
	


	/**
	 * Parses the single-store reply on a worker thread, inserting one row per store entry and
	 * reporting progress. Back on the main thread it clears the inputs, re-enables buttons from
	 * the new rows and rebuilds the list.
	 */
	class StockChecking_Download extends AsyncTask<String, Integer, String> {
		
		  @Override
		  protected void onPreExecute() {
		   // Relies on `sendRequest` having already created `pDialog`.
		   setDialogMsg("Updating Material...");
		   super.onPreExecute();
		  }
		  @Override
		  protected void onProgressUpdate(Integer... values) {
		   // The values are the current index and the total. For example, 3 of 4 entries set the
		   // bar to 75 out of its maximum of 100.
		   pDialog.setProgress((int) givePercentage(values[0], values[1]));
		  }
			@Override
			protected String doInBackground(String... params) {
				
				String jsondownloading;
				jsondownloading = doParseJSON_tableInsertion(params[0]);
				return jsondownloading;
			}
			
			 @Override
			  protected void onPostExecute(String result) 
			  {
			   
				 super.onPostExecute(result);

					// An empty string means success, including a reply with an empty
					// `SingleStoreStock` array. Only a JSON failure yields an "Error_" result.
					if (result.contains("Error_")) 
					{
						
						dismissDialog();
						displayMsg(result);
					}
					
					else
					{
						try {
							

							matname.setText("");
							quantity.setText("");
							matcode.setText("");
							matuom.setText("");
							
							
							// Only enabling happens here. A button already enabled stays so, even
							// when its count is now zero.
							String Transfer_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatTransferStatus = '1'";

							int Transfer_select_cursor_COUNT = myDbHelper.commonCount(Transfer_select);
							if(Transfer_select_cursor_COUNT>0){
								btn_material_transfer.setEnabled(true);
								btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
							}
							
							
							
							String Request_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

							int Request_select_cursor_COUNT = myDbHelper.commonCount(Request_select);
							if(Request_select_cursor_COUNT>0){
								btn_materialrequest.setEnabled(true);
								btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
							}
							

							
							Cursor cur = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
							ClientCursorAdapter dataAdapter = new ClientCursorAdapter(HD_CCMMaterialrequest.this, R.layout.activity_ccmmaterialgridlist_new,cur, 0);
							closeListCursor();
							addlist.setAdapter(dataAdapter);
							
							
							dismissDialog();
						
							

						} catch (Exception e) {
							displayMsg(e.toString());
						}

					}
			  }
			 
			 /**
			  * Returns "" after inserting all entries, or "Error_" plus the parser message. A
			  * missing `SingleStoreStock` key also gives an error.
			  */
			 private String doParseJSON_tableInsertion(String jsondownloading) {
					
					try {
			
			JSONObject jReject_maind = new JSONObject(jsondownloading);

			JSONArray jRresult_Details = jReject_maind.getJSONArray("SingleStoreStock");

			if (jRresult_Details.length() > 0) {
				
				
				for (int i = 0; i < jRresult_Details.length(); i++) {
					JSONObject jresult = jRresult_Details.getJSONObject(i);

					myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

					String MaterialCode = jresult.getString("MaterialCode");
					String MaterialName = jresult.getString("MaterialName");
					String MaterialID = jresult.getString("MaterialID");
					String WareHouseID = jresult.getString("WareHouseID");
					String WarehouseName = jresult.getString("WareHouseName");
					String StoreID = jresult.getString("StoreID");
					String StoreName = jresult.getString("StoreName");
					String Stock = jresult.getString("Stock");
					
					String status="";
					
					String tranfer_status="";
					
					String flag="";
					
					double Stock_value = Double.parseDouble(Stock);
					
					 
					// Compares the quantity the user typed with each store's stock. For example,
					// requested 5 against stock 3 gives status "1" with both flags "0", and
					// requested 2 against stock 3 gives status "7" with both flags "1".
					if(Double.parseDouble(RequestedQty)>Stock_value)
					{
						status = "1";
						tranfer_status="0";
						flag="0";
					}
					
					else
					{
						status = "7";
						tranfer_status="1";
						flag="1";
					}
					
					// Each entry overwrites the stored target, so with several entries the last
					// store and warehouse win.
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(ToStoreID, StoreID);
					editor.putString(ToWareHouseID,WareHouseID);
					editor.commit();
					
					
					
					// The typed quantity is stored as requested and the server's stock as
					// available. These are the two values that `bindView` and the row click
					// compare.
					myDbHelper.Insert_Material_Request_And_Issue(ccmid,MaterialID,MaterialCode,MaterialName,RequestedQty,Stock,StoreID,StoreName,WareHouseID,WarehouseName,status,"0",tranfer_status,"0",flag,"0");
				
				
					// Sends the 1-based position, so the last entry reports 100 percent.
					publishProgress(i + 1, jRresult_Details.length());
				}
				
				

			} 
			
				} catch (JSONException e) {
					return "Error_"+e.getMessage();
				}
				return "";
			 }
	}
	
	/**
	 * Requests stock for one material across all warehouses and stores. A reply containing the
	 * "not available in any" message is shown as a toast and stops here.
	 */
	private void sendRequest_all_store_download(String Url) {


		showDlg("Please Wait");

		StringRequest strReq = new StringRequest(Request.Method.GET,
				Url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						int Response_JSON_COUNT = response.length();

						if (Response_JSON_COUNT == 0 || response.isEmpty()|| response.equals("")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									"No Record found ", Toast.LENGTH_LONG)
									.show();
							
						} 
						
						else if (response.trim().contains("Stock not available in any WareHouse and Store")) {
							dismissDialog();
							
							Toast.makeText(HD_CCMMaterialrequest.this,
									response, Toast.LENGTH_LONG)
									.show();
							
						}
						else {
							// The parse and insert run in `All_Store_Download`, which opens the
							// stock status screen on success.
							new All_Store_Download().execute(response);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						String message = null;
						if (error instanceof NetworkError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							message = "The server could not be found. Please try again after some time!!";
						} else if (error instanceof AuthFailureError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ParseError) {
							message = "Parsing error! Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							message = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							message = "Connection TimeOut! Please check your internet connection.";
						}

						dismissDialog();
						Toast.makeText(getApplicationContext(), message,
								Toast.LENGTH_SHORT).show();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				return params;
			}
		};

		RequestQueue queue = getRequestQueue();

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				0, 1.0f));
		queue.add(strReq);
	}
	
	 /**
	  * Replaces the all-store stock table with the reply's entries on a worker thread, then opens
	  * the stock status screen. It passes the material, the target and the shortfall saved by the
	  * last row click.
	  */
	 class All_Store_Download extends AsyncTask<String, Integer, String> {
			
			  @Override
			  protected void onPreExecute() {
			   setDialogMsg("Updating Material...");
			   super.onPreExecute();
			  }
			  @Override
			  protected void onProgressUpdate(Integer... values) {
			   pDialog.setProgress((int) givePercentage(values[0], values[1]));
			  }
				@Override
				protected String doInBackground(String... params) {
					
					String jsondownloading;
					jsondownloading = doParseJSON_tableInsertion_allstore(params[0]);
					return jsondownloading;
				}
				
				 @Override
				  protected void onPostExecute(String result) 
				  {
				   
					 super.onPostExecute(result);

					 // The dialog is closed before the result is checked. An "Error_" result
					 // therefore only closes the dialog and shows no message.
					 dismissDialog();

						if (!result.contains("Error_")) 
						{
						
						// "Empty" means the array had no entries, so no screen is opened.
						if(result.equals("Empty")){
							
						    displayMsg("No Records found");
						}
						
						else
						{
							try {
								
								dismissDialog();

								Intent btn_back_intent = new Intent(HD_CCMMaterialrequest.this,HD_CCMStockStatus.class);
		       				     btn_back_intent.putExtra("RMCCMID",ccmid);
				    	         btn_back_intent.putExtra("DIVISION",division);
					             btn_back_intent.putExtra("USERID",userid);
					             btn_back_intent.putExtra("TAGNO",assettagno);
					             btn_back_intent.putExtra("ASSETID",assetid);
					             btn_back_intent.putExtra("USERNAME",username);
					             btn_back_intent.putExtra("MATERIALID",SEND_MaterialID);
					             btn_back_intent.putExtra("TOSTOREID",To_StoreID);
					             btn_back_intent.putExtra("TOWAREHOUSEID",To_WareHouseID);
					             btn_back_intent.putExtra("BALANCEQTY",Send_Balance_QTY);
					             btn_back_intent.putExtra("RequestingType","CS");
					            
					            
					             startActivity(btn_back_intent);
				                 finish();

								
							} catch (Exception e) {
								
								displayMsg(e.toString());
							}

						}
						}
				  }
				 
				 /**
				  * Returns "OK" after the inserts, "Empty" for an empty array, or "Error_" plus
				  * the message when the JSON cannot be read.
				  */
				 private String doParseJSON_tableInsertion_allstore(String jsondownloading) {
						
						try {
				
				JSONObject jReject_maind = new JSONObject(jsondownloading);

				JSONArray jRresult_Details = jReject_maind.getJSONArray("AllStoreStock");

				if (jRresult_Details.length() > 0) {
					
					// The table is cleared without a material filter, so it only ever holds the
					// last reply's rows.
					myDbHelper.commondelete("delete from hdccmmaterialallstorestock");
					
					for (int i = 0; i < jRresult_Details.length(); i++) {
						JSONObject jresult = jRresult_Details.getJSONObject(i);

						myDbHelper = new DBAdapter(HD_CCMMaterialrequest.this);

						String MaterialCode = jresult.getString("MaterialCode");
						String MaterialName = jresult.getString("MaterialName");
						String MaterialID = jresult.getString("MaterialID");
						String WareHouseID = jresult.getString("WareHouseID");
						String WarehouseName = jresult.getString("WareHouseName");
						String StoreID = jresult.getString("StoreID");
						String StoreName = jresult.getString("StoreName");
						String Stock = jresult.getString("Stock");
						
						
						
						// The last argument is always passed as an empty string.
						myDbHelper.Insert_Material_ALLStoreStock(MaterialCode,MaterialName,MaterialID,WareHouseID,WarehouseName,StoreID,StoreName,Stock,"");

					
					
						publishProgress(i + 1, jRresult_Details.length());
					}
					
					

				} 
				else{
					
					return "Empty";
				}
				
					} catch (JSONException e) {
						return "Error_"+e.getMessage();
					}
					return "OK";
				 }
		}
	 
	/**
	 * Creates a fresh non-cancellable horizontal dialog with a maximum of 100, so progress values
	 * are percentages. It replaces the reference held in `pDialog`.
	 */
	private void showDlg(String msg) {
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage(msg);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMax(100);

		pDialog.show();
	}

	private void displayMsg(String msg) {
		Toast.makeText(HD_CCMMaterialrequest.this, msg, Toast.LENGTH_LONG).show();
	}

	
	/**
	 * Safe to call more than once or before any dialog exists, because it checks for null and for
	 * a showing dialog.
	 */
	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Must follow `showDlg`; before any dialog exists, `pDialog` is null.
	 */
	private void setDialogMsg(String msg) {
		pDialog.setMessage(msg);
	}

	/**
	 * Turns a count into a percentage, for example 1 of 4 gives 25.0. Callers pass a non-zero
	 * total only, since progress is published inside loops over non-empty arrays.
	 */
	private float givePercentage(int currentPercentage, int maxPercentage) {
		return ((currentPercentage * 100f) / (float) maxPercentage);
	}

	/**
	 * Quotes a value for direct SQL concatenation. For example, a'b becomes 'a''b', and a null id
	 * becomes 'null', because `String.valueOf` runs first.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private RequestQueue requestQueue;

	/**
	 * Builds the queue on first use, so all requests from this activity share one queue.
	 * `onDestroy` stops it.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	/**
	 * Closes the list's current cursor by swapping in null. It must run before a new adapter
	 * replaces the old one, or the old cursor stays open.
	 */
	private void closeListCursor() {
		if (addlist.getAdapter() instanceof ClientCursorAdapter) {
			((ClientCursorAdapter) addlist.getAdapter()).changeCursor(null);
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatch threads, so replies still in flight are not
		// processed after the activity is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	
	/**
	 * Copies every cursor row, from the first, into a `TransferData` array of objects with work
	 * order, material, user, from and to store and warehouse, and quantity. An empty cursor gives
	 * an empty array.
	 */
	private JSONObject doPrepare_Transfer(Cursor cur) throws JSONException {
			
	        JSONObject jsonObjectData = new JSONObject();
			
			int count1 = cur.getCount();
			
	        JSONArray jArray2 = new JSONArray();
	   		cur.moveToFirst();
			for (int i = 0; i < count1; i++) {
				
				 JSONObject jsonObjectData1 = new JSONObject();
				
				 jsonObjectData1.put("workorderid",cur.getString(cur.getColumnIndex("HDCCMID")));
				 jsonObjectData1.put("materialid",cur.getString(cur.getColumnIndex("MaterialID")));
				 jsonObjectData1.put("userid",cur.getString(cur.getColumnIndex("UserID")));
				 jsonObjectData1.put("fromstoreid",cur.getString(cur.getColumnIndex("FromStoreID")));
				 jsonObjectData1.put("fromwhid",cur.getString(cur.getColumnIndex("FromWareHouseID")));
				 jsonObjectData1.put("tostoreid",cur.getString(cur.getColumnIndex("ToStoreID")));
				 jsonObjectData1.put("towhid",cur.getString(cur.getColumnIndex("ToWareHouseID")));
				 jsonObjectData1.put("qty",cur.getString(cur.getColumnIndex("Qty")));
				 
		     
		         jArray2.put(jsonObjectData1);
				
				cur.moveToNext();	
			}
			
			jsonObjectData.put("TransferData",jArray2);

			return jsonObjectData;
		}
	
	/**
	 * Posts the transfer JSON. Any successful HTTP reply, whatever its body, moves this work
	 * order's rows to status "2", greys the transfer and issue buttons, and marks the selection
	 * tables as sent.
	 */
	public void sendrequest_json(String url,final String requestBody) {
		
		  try {
				   
				   showDlg("Please Wait");

				   Log.i("requestbody", requestBody);

				   StringRequest req = new StringRequest(Request.Method.POST, url,
						   new Response.Listener<String>() {
				       @Override
				       public void onResponse(String response) {
				    	   
				    	   dismissDialog();
				    	   
							// The status is changed before the list is rebuilt, so the new cursor
							// already shows the "Stock transfer requested" labels.
							myDbHelper.Status_Change_After_Transfer_Button_click("2",ccmid);
							closeListCursor();
							

							Cursor cur = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
							ClientCursorAdapter dataAdapter = new ClientCursorAdapter(
									HD_CCMMaterialrequest.this,
									R.layout.activity_ccmmaterialgridlist_new, cur, 0);
							addlist.setAdapter(dataAdapter);

								   btn_material_transfer.setEnabled(false);
									btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.graycolor));
									
									// After a transfer, the request button follows the
									// `MatRequestStatus` count, while transfer and issue stay
									// grey.
									String Request_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

									int Request_select_cursor_COUNT = myDbHelper.commonCount(Request_select);
									if(Request_select_cursor_COUNT>0){
										btn_materialrequest.setEnabled(true);
										btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
									}
									else{
										btn_materialrequest.setEnabled(false);
										btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
									}
							
									btn_material_issue.setEnabled(false);
									btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
							
							
							
							alertDialog("Request for stock transfer has been sent successfully. Please wait till stock transfer process done in web application.");
							
							
							// This update has no work order filter, so every row in the
							// selected-store table becomes '2'.
							myDbHelper.CommonUpdate("update hdccmmaterialselectedstorestock set Status = '2' ");
							
							// Only this work order's rows with Temp2 '1' move to '2', so rows sent
							// earlier are left as they are.
							myDbHelper.CommonUpdate("update hdccmmaterialrequestandissue set  Temp2 = '2'  where HDCCMID = "+ sqlLiteral(ccmid)+ " and Temp2 = '1' ");
				       }
				       
				   }, new Response.ErrorListener() {
				       @Override
				       public void onErrorResponse(VolleyError error) {
				    	   String message = null;
							if (error instanceof NetworkError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} 
							else if (error instanceof ServerError) {
								message = "The server could not be found. Please try again after some time!!";
							} 
							else if (error instanceof AuthFailureError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} 
							else if (error instanceof ParseError) {
								message = "Parsing error! Please try again after some time!!";
							} 
							else if (error instanceof NoConnectionError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} 
							else if (error instanceof TimeoutError) {
								message = "Connection TimeOut! Please check your internet connection.";
							}

							displayMsg(message);
							dismissDialog();
				          
				       }
				   }) {
				            @Override
				           public Map<String, String> getHeaders() throws AuthFailureError {
				               Map<String, String> params = new HashMap<String, String>();
				               params.put("Accept", "application/json");
				               return params;
				           }
				            // The body is the prepared JSON as UTF-8 bytes. A null body sends no
				            // content.
				            @Override
				            public byte[] getBody() throws AuthFailureError {
				                try {
				                    return requestBody == null ? null : requestBody.getBytes("utf-8");
				                } catch (UnsupportedEncodingException uee) {
				                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
				                    return null;
				                }
				            }
				             @Override
				            public String getBodyContentType() {
				                return "application/json; charset=utf-8";
				            }
				     
				   };

				   RequestQueue r = getRequestQueue();
				   req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
				   r.add(req);
			} catch (Exception e) {
				// A failure while building or queuing the request is only logged. The progress
				// dialog shown above then stays open.
				Log.i("Error", String.valueOf(e.getMessage()));
			}
			
	}
	
	
	/**
	 * A non-cancellable message box with one OK button, used for results the user must
	 * acknowledge.
	 */
	private void alertDialog(String Message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(HD_CCMMaterialrequest.this);

		builder.setMessage(Message)
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
		}
		});

		

		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * Wraps the issue id, user and work order in a one-element `MaterialIssue` array. If building
	 * it fails, a toast is shown and whatever was added so far is returned.
	 */
	private JSONObject doPrepare_Transfer_issue(String Issue_id,String UserID,String WorkorderId) throws JSONException {
		
        JSONObject jsonObjectData = new JSONObject();
		
		try{
		        
        JSONArray jArray2 = new JSONArray();
		
        JSONObject jsonObjectData1 = new JSONObject();

			
			 jsonObjectData1.put("requestid",Issue_id);
			 jsonObjectData1.put("userid",UserID);
			 jsonObjectData1.put("workorderid",WorkorderId);
			 
			
	         jArray2.put(jsonObjectData1);

		    jsonObjectData.put("MaterialIssue",jArray2);
		    
		}catch(Exception ex){
			displayMsg(ex.toString());
		}
		
		return jsonObjectData;
	}
	
	
/**
 * Copies each cursor row's material id and requested quantity into a `MaterialIssueDetails` array.
 * The caller splices it into the header object by text.
 */
private JSONObject doPrepare_Transfer_material_issue(Cursor cur) throws JSONException {
		
		JSONObject jsonObjectData = new JSONObject();
		
		int count1 = cur.getCount();
		
        JSONArray jArray2 = new JSONArray();
   		cur.moveToFirst();
		for (int i = 0; i < count1; i++) {
			
			 JSONObject jsonObjectData1 = new JSONObject();
			
			 jsonObjectData1.put("materialid",cur.getString(cur.getColumnIndex("MaterialID")));
			 jsonObjectData1.put("qty",cur.getString(cur.getColumnIndex("RequestedQty")));
			
	         jArray2.put(jsonObjectData1);
			
			cur.moveToNext();	
		}
		  jsonObjectData.put("MaterialIssueDetails",jArray2);
		
		return jsonObjectData;
	}
	
	/**
	 * Posts the combined issue JSON and reads the trimmed reply. "0" means approval is pending and
	 * "2" means some stock is missing. "1" means the issue succeeded and local rows are updated.
	 * Any other reply is shown as it is.
	 */
	public void sendrequest_issue_json(String url,final String requestBody) {
		
		  try {
				   
				   showDlg("Please Wait");

				   Log.i("requestbody", requestBody);

				   StringRequest req = new StringRequest(Request.Method.POST, url,
						   new Response.Listener<String>() {
				       @Override
				       public void onResponse(String response) {
				    	   
				    	   dismissDialog();
				    	   
				    	    if (response.trim().equalsIgnoreCase("0")) {
									
									displayMsg("please wait till  approval process completed in web application.");
								} 
				    	    
				    	    else if (response.trim().equalsIgnoreCase("2")) {
								
								displayMsg("No Stock available for some Material(s).");
							} 
				    	    
				    	    else if (response.trim().equalsIgnoreCase("1")) {
							try {
								
								// Only rows already at `StockStatus` '2' for this work order move
								// to '3', and rows at any other stock status are left alone.
								String update="update hdccmmaterialrequestandissue set StockStatus = '3' where StockStatus = '2'  and HDCCMID  = "+ sqlLiteral(ccmid);
									
								myDbHelper.CommonUpdate(update);
								
								myDbHelper.updateStatus_material_Issue("6",ccmid);
								
								Cursor cur = myDbHelper.HDCCM_MATERIAL_SHOW(ccmid);
								ClientCursorAdapter dataAdapter = new ClientCursorAdapter(
										HD_CCMMaterialrequest.this,
										R.layout.activity_ccmmaterialgridlist_new, cur, 0);
								closeListCursor();
								addlist.setAdapter(dataAdapter);
								
								
								// The counts below may enable buttons, but the unconditional
								// disabling that follows leaves all three buttons grey after a
								// successful issue.
								String Transfer_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatTransferStatus = '1'";

								int Transfer_select_cursor_COUNT = myDbHelper.commonCount(Transfer_select);
								if(Transfer_select_cursor_COUNT>0){
									btn_material_transfer.setEnabled(true);
									btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.majorasset));
								}
								
								
								String Request_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and MatRequestStatus = '1'";

								int Request_select_cursor_COUNT = myDbHelper.commonCount(Request_select);
								if(Request_select_cursor_COUNT>0){
									btn_materialrequest.setEnabled(true);
									btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
								}
								
								
								String Issue_select = "select * from hdccmmaterialrequestandissue  where HDCCMID ="+ sqlLiteral(ccmid)+ " and StockStatus = '1'";

								int Issue_cursor_COUNT = myDbHelper.commonCount(Issue_select);
								if(Issue_cursor_COUNT>0){
									btn_materialrequest.setEnabled(true);
									btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.majorasset));
								}
								
								
									btn_material_transfer.setEnabled(false);
									btn_material_transfer.setBackgroundColor(getResources().getColor(R.color.graycolor));
									
									btn_materialrequest.setEnabled(false);
									btn_materialrequest.setBackgroundColor(getResources().getColor(R.color.graycolor));
									
									btn_material_issue.setEnabled(false);
									btn_material_issue.setBackgroundColor(getResources().getColor(R.color.graycolor));
							
							
							alertDialog("Material Issue Submitted Successfully");
							
				       }
				       catch (Exception e) {

				            displayMsg(e.toString());
				        }
				    	    
				    	    }
				    	    
				    	    else{
				    	    	 // Unknown replies, such as a server error text, are shown to the
				    	    	 // user unchanged.
				    	    	 displayMsg(response);
				    	    }
				       }
				       
				   }, new Response.ErrorListener() {
				       @Override
				       public void onErrorResponse(VolleyError error) {
				    	   String message = null;
							if (error instanceof NetworkError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} 
							else if (error instanceof ServerError) {
								message = "The server could not be found. Please try again after some time!!";
							} 
							else if (error instanceof AuthFailureError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} 
							else if (error instanceof ParseError) {
								message = "Parsing error! Please try again after some time!!";
							} 
							else if (error instanceof NoConnectionError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} 
							else if (error instanceof TimeoutError) {
								message = "Connection TimeOut! Please check your internet connection.";
							}

							displayMsg(message);
							dismissDialog();
				          
				       }
				   }) {
				            @Override
				           public Map<String, String> getHeaders() throws AuthFailureError {
				               Map<String, String> params = new HashMap<String, String>();
				               params.put("Accept", "application/json");
				               return params;
				           }
				            @Override
				            public byte[] getBody() throws AuthFailureError {
				                try {
				                    return requestBody == null ? null : requestBody.getBytes("utf-8");
				                } catch (UnsupportedEncodingException uee) {
				                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
				                    return null;
				                }
				            }
				             @Override
				            public String getBodyContentType() {
				                return "application/json; charset=utf-8";
				            }
				     
				   };

				   RequestQueue r = getRequestQueue();
				   req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
				   r.add(req);
			} catch (Exception e) {
				Log.i("Error", String.valueOf(e.getMessage()));
			}
			
	}
	
	
	/**
	 * Moves this work order's pictures from the online folder to the backup folder in three
	 * groups: arrive, attend and the general work order pictures. A group is skipped when its
	 * count string is "0".
	 */
	private void Picture_Move_From_Online_To_Backup_Folder() {

		try {

			BaseClass baseClass = new BaseClass();

			// Each file name is appended directly to these path strings. Each path therefore has
			// to end with a separator for the result to name a file inside that folder.
			String INPUT_PATH_ONLINE = baseClass.getPath("ONLINE");
			String OUTPUT_PATH = baseClass.getPath("BACKUP");

			/******** Check Arrive Signature Move Start **********/

			String countstr = myDbHelper.HDCCM_picture_name("HD_CCM_ARRIVE", ccmid);

			if (!countstr.equalsIgnoreCase("0")) {

				Cursor cur = myDbHelper.HDCCM_Picture_Name_Cursor(
						"HD_CCM_ARRIVE", ccmid);

				if (cur.moveToFirst()) {

					do {

						String FileName = cur.getString(cur
								.getColumnIndex("Filename"));

						// File (or directory) to be moved
						File file = new File(INPUT_PATH_ONLINE + FileName);

						// Destination directory
						File dir = new File(OUTPUT_PATH + FileName);

						// Move file to new directory
						boolean success = file.renameTo(dir);
						if (success) {
							// File was moved successfully
							Log.v(TAG, "Move file successful.");
						} else {
							// File was not successfully moved
							Log.v(TAG, "Move file failed.");
						}

					} while (cur.moveToNext());

					cur.close();
				}

			}

			/******** Check Arrive Signature Move End **********/

			/******** Check Attend Signature Move Start **********/

			String countstr1 = myDbHelper.HDCCM_picture_name("HD_CCM_ATTEND", ccmid);

			if (!countstr1.equalsIgnoreCase("0")) {

				Cursor cur1 = myDbHelper.HDCCM_Picture_Name_Cursor(
						"HD_CCM_ATTEND", ccmid);

				if (cur1.moveToFirst()) {

					do {

						String FileName = cur1.getString(cur1
								.getColumnIndex("Filename"));

						// File (or directory) to be moved
						File file = new File(INPUT_PATH_ONLINE + FileName);

						// Destination directory
						File dir = new File(OUTPUT_PATH + FileName);

						// Move file to new directory
						boolean success = file.renameTo(dir);
						if (success) {
							// File was moved successfully
							Log.v(TAG, "Move file successful.");
						} else {
							// File was not successfully moved
							Log.v(TAG, "Move file failed.");
						}

					} while (cur1.moveToNext());

					cur1.close();
				}

			}

			/******** Check Attend Signature Move End **********/

			/******* Complete Image Move Start ***************/


			String countstr2 = myDbHelper.HDCCM_picture_name("HD_CCM", ccmid);

			if (!countstr2.equalsIgnoreCase("0")) {

				Cursor cur2 = myDbHelper.HDCCM_Picture_Name_Cursor(
						"HD_CCM", ccmid);

				if (cur2.moveToFirst()) {

					do {

						String FileName = cur2.getString(cur2
								.getColumnIndex("Filename"));

						// File (or directory) to be moved
						File file = new File(INPUT_PATH_ONLINE + FileName);

						// Destination directory
						File dir = new File(OUTPUT_PATH + FileName);

						// Move file to new directory
						boolean success = file.renameTo(dir);
						if (success) {
							// File was moved successfully
							Log.v(TAG, "Move file successful.");
						} else {
							// File was not successfully moved
							Log.v(TAG, "Move file failed.");
						}

					} while (cur2.moveToNext());

					cur2.close();
				}

			}

			/******* Complete Image Move End********* ****/

		} catch (Exception ex) {
			// Any exception stops the remaining groups and shows a toast. The standby flow that
			// called this method still goes on afterwards.
			Toast.makeText(getApplicationContext(), ex.toString(),
					Toast.LENGTH_LONG).show();

		}

	}
}
