/*
 * Uploads work orders that were completed offline, one service call at a time, and lists the
 * result of each call. A button click checks for a network, sums the pending rows of seven
 * categories queried through DBAdapter, shows a progress dialog and starts the upload service for
 * the first category with rows. Each service result comes back to onReceiveResult. It stores the
 * id, status and display label in three parallel lists, redraws the list, and then starts the next
 * service unless that category's last status holds a "0". Both the click handler and the result
 * handler visit the categories in the same fixed order: PPM, HD_CCM, HD_BDM, DSMLS, DSMOS, RM_CCM,
 * RM_BDM.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.uploadofflineImplementation.DSMUploadService;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.uploadofflineImplementation.HDBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.HDCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.UploadService;

import java.util.ArrayList;

/**
 * Acts as the receiver for its own upload services: setReceiver(this) in onCreate sends each
 * service status back to onReceiveResult on this instance.
 */
public class OffLineUpload_II extends Activity implements DownloadResultReceiver.Receiver
{
	String division,userid,offlinefilepath,username;
	DBAdapter myDbHelper;

	Button offline;
	BaseClass _baseClass;
	ProgressDialog masterDialog;
	/**
	 * Last Upload_Status reported per category. Starting at "1" means a category that has not
	 * reported yet is not treated as failed; any value containing "0" halts the chain at that
	 * category.
	 */
	String ppm_upload_status = "1";
	String hdccm_upload_status = "1";
	String hdbdm_upload_status = "1";
	String dsmls_upload_status = "1";
	String dsmos_upload_status = "1";
	String rmccm_upload_status = "1";
	String rmbdm_upload_status = "1";
	String TAG = "OFFLINE";
	/**
	 * Sum of pending rows across all seven categories at click time, used as the progress
	 * denominator; being static, it is shared by every instance of this activity.
	 */
	static int total_wo_count;

	private DownloadResultReceiver mReceiver;
	private ListView listView = null;
	private ArrayAdapter arrayAdapter = null;

	/**
	 * Parallel lists filled in onReceiveResult. Index i of each describes the same finished
	 * upload, and MyAdapter reads all three by that position.
	 */
	ArrayList<String> mylist_woids = new ArrayList<String>();
	ArrayList<String> mylist_type = new ArrayList<String>();
	ArrayList<String> mylist_uploadstatus = new ArrayList<String>();
	
	/**
	 * Zero-based index of the upload in progress. It is reset on each click and incremented just
	 * before each follow-up service starts, so the dialog shows uploadcycle+1 of total_wo_count.
	 */
	int uploadcycle = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_off_line_upload);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle extras = getIntent().getExtras();
		// Without extras the three identifiers stay null and are passed on as null in the service
		// intents and the back navigation.
		if (extras != null) {
			division = extras.getString("DIVISION");
			userid = extras.getString("USERID");
			username = extras.getString("USERNAME");
		}

		// Horizontal 0-100 bar that the user cannot cancel; onReceiveResult sets its progress as a
		// percentage of total_wo_count.
		masterDialog = new ProgressDialog(OffLineUpload_II.this);
		masterDialog.setMax(100);
		masterDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		masterDialog.setIndeterminate(false);
		masterDialog.setCancelable(false);


		offline = (Button) findViewById(R.id.offupload);
		listView = (ListView) findViewById(R.id.listView);

		_baseClass = new BaseClass();
		offlinefilepath = _baseClass.getPath("OFFLINE");
		myDbHelper = new DBAdapter(this);
		// The database stays open for the life of the activity; every count and label lookup below
		// goes through this helper.
		myDbHelper.open();
		// The Handler is created on the UI thread here. The receiver is put into every service
		// intent under the "receiver" extra and forwards results to onReceiveResult.
		mReceiver = new DownloadResultReceiver(new Handler());
		mReceiver.setReceiver(this);

		offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = conMgr != null ? conMgr.getActiveNetworkInfo() : null;
				// Offline, nothing is counted or started; only a toast is shown.
				if (info != null && info.isConnected())
				{
					uploadcycle = 0;
					// Each query opens a fresh cursor that countAndClose closes at once. Example:
					// 2 PPM rows and 1 DSMLS row give 3, so the dialog later reads 1 / 3, 2 / 3, 3
					// / 3.
					total_wo_count = (countAndClose(myDbHelper.getAllPPMWoCompletedOffline_ppmIds()))
											+ (countAndClose(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds()))
											+ (countAndClose(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds()))
											+ (countAndClose(myDbHelper.getAllDSMLSWoCompleted_WOIds()))
											+ (countAndClose(myDbHelper.getAllDSMOSWoCompleted_WOIds()))
											+ (countAndClose(myDbHelper.getAllRMCCMWoCompleted_WOIds()))
											+ (countAndClose(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds()));
					// The dialog is shown only here; the result handler only updates or dismisses
					// it.
					if (total_wo_count > 0)
					{
						if(masterDialog != null)
						{
							masterDialog.setMessage("Uploading");
							masterDialog.show();	
						}
					
					}
					// Only the first category with pending rows starts a service here; later ones
					// are reached one result at a time from onReceiveResult, in this same order.
					// Counts are queried again rather than reused from the sum above.
					if (countAndClose(myDbHelper.getAllPPMWoCompletedOffline_ppmIds()) > 0) 
					{
						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UploadService.class);
						i.putExtra("WO_TYPE", "PPM");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					} 
					else if (countAndClose(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds()) > 0) 
					{
						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDCCMUploadService.class);
						i.putExtra("WO_TYPE", "HD_CCM");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					} 
					else if (countAndClose(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds()) > 0)
					{
						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDBDMUploadService.class);
						i.putExtra("WO_TYPE", "HD_BDM");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					} 
					
					else if (countAndClose(myDbHelper.getAllDSMLSWoCompleted_WOIds()) > 0) {
						// DSMLS and DSMOS share DSMUploadService and are told apart only by the
						// WO_TYPE extra.
						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
						i.putExtra("WO_TYPE", "DSMLS");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					}
					else if (countAndClose(myDbHelper.getAllDSMOSWoCompleted_WOIds()) > 0) {

						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
						i.putExtra("WO_TYPE", "DSMOS");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					}
					
					else if (countAndClose(myDbHelper.getAllRMCCMWoCompleted_WOIds()) > 0) {
						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMCCMUploadService.class);
						i.putExtra("WO_TYPE", "RM_CCM");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					}
					else if (countAndClose(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds()) > 0) {

						Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMBDMUploadService.class);
						i.putExtra("WO_TYPE", "RM_BDM");
						i.putExtra("USERID", userid);
						i.putExtra("receiver", mReceiver);
						startService(i);
					}
					else
					{
						// Reached when every query returns zero rows; total_wo_count is then 0, so
						// the dialog was never shown here.
						doDisplayToastMsg("No Completed WorkOrder(s) Available to Upload!!!");
						if (masterDialog != null)
						{
							masterDialog.dismiss();
						}
					}
				} 
				else
				{
					doDisplayToastMsg("No Internet Connection");
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.off_line_upload, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// The dialog is dropped on pause and rebuilt by ensureMasterDialog on resume or on the
		// next service result; the rebuilt one is not shown, since only the click handler calls
		// show().
		if (masterDialog != null && masterDialog.isShowing()) {
			masterDialog.dismiss();
		}
		masterDialog = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ensureMasterDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to the main menu with the same division, user id and name and
		// finishes this activity; the event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MainMenuActivity_II.class);
			i.putExtra("DIVISION", division);
			i.putExtra("USERID", userid);
			i.putExtra("USERNAME", username);
			startActivity(i);
			this.finish();
			this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void doDisplayToastMsg(String displayMsg)
	{
		Toast myMsg = Toast.makeText(OffLineUpload_II.this,displayMsg,Toast.LENGTH_LONG);
		myMsg.show();
	}

	/**
	 * Recreates the dialog with the same settings as onCreate when onPause has cleared it, without
	 * showing it.
	 */
	private void ensureMasterDialog()
	{
		if (masterDialog == null)
		{
			masterDialog = new ProgressDialog(OffLineUpload_II.this);
			masterDialog.setMax(100);
			masterDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			masterDialog.setIndeterminate(false);
			masterDialog.setCancelable(false);
		}
	}

	/**
	 * Returns a cursor's row count and closes it, so the many count queries leave no cursor open;
	 * a null cursor would throw here.
	 */
	private int countAndClose(Cursor cursor)
	{
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * Renders each finished upload as one row. The backing list is mylist_woids, while the label,
	 * status and type columns come from the parallel lists at the same position.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
		  public MyAdapter(Context context, int resourceId,
		    ArrayList<String> list) {

		   super(context,resourceId,list);

		  }
		  @Override
		  public View getDropDownView(int position, View convertView,
		    ViewGroup parent) {
		   return getCustomView(position, convertView, parent);
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		   return getCustomView(position, convertView, parent);
		  }
		  /**
		   * A new row is inflated on every call and convertView is ignored. The type labels
		   * matched below are the ones onReceiveResult stores, not the raw WOTYPE codes; a type
		   * matching none keeps the raw id as its text.
		   */
		  public View getCustomView(int position,View convertView, ViewGroup parent) {
		     LayoutInflater inflater=getLayoutInflater();

		     View row=inflater.inflate(R.layout.offline_upload_list_itemview, parent, false);

		     TextView label=(TextView)row.findViewById(R.id.line1);	   
		     TextView status_label=(TextView)row.findViewById(R.id.uploadstatus);
		    label.setText(mylist_woids.get(position));
		    
		    // Example: position 0 of type PPM with status "1" shows "1.  " plus the number from
		    // getUploadedPPMWo, then "Uploaded". Any status without a "1" shows "Failed".
		    if(mylist_type.get(position).equalsIgnoreCase("PPM"))
		    {
		    	String ppm_no = myDbHelper.getUploadedPPMWo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + ppm_no);
		    	
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		    else if(mylist_type.get(position).equalsIgnoreCase("Help Desk"))
		    {
		    	String wo_no = myDbHelper.getUploadedHDCCMMWo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + wo_no);
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		    else if(mylist_type.get(position).equalsIgnoreCase("BDM"))
		    {
		    	String wo_no = myDbHelper.getUploadedHDBDMMWo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + wo_no);
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		    else if(mylist_type.get(position).equalsIgnoreCase("DSMLS"))
		    {
		    	// Both DSM labels look up their number with the same helper, getUploadedDSMWoNo.
		    	String wo_no = myDbHelper.getUploadedDSMWoNo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + wo_no);
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		    else if(mylist_type.get(position).equalsIgnoreCase("DSMOS"))
		    {
		    	String wo_no = myDbHelper.getUploadedDSMWoNo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + wo_no);
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		    else if(mylist_type.get(position).equalsIgnoreCase("RM Analysis"))
		    {
		    	String wo_no = myDbHelper.getUploadedRMCCMMWo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + wo_no);
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		    else if(mylist_type.get(position).equalsIgnoreCase("RM Execution"))
		    {
		    	String wo_no = myDbHelper.getUploadedRMBDMWo(mylist_woids.get(position));
		    	int value = position +1;
		    	label.setText(String.valueOf(value) + ".  " + wo_no);
		    	if(mylist_uploadstatus.get(position).contains("1") == true)
		    	{
		    		status_label.setText("Uploaded");
		    	}
		    	else
		    	{
		    		status_label.setText("Failed");
		    	}
		    }
		   
		    TextView duration=(TextView)row.findViewById(R.id.target_type_duration);
		    // Every row shows its stored type label in this third column.
		    duration.setText(mylist_type.get(position));
		    
		   return row;
		  }
		 }

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) 
	{
		ensureMasterDialog();
		// Result codes other than these three are ignored.
		switch (resultCode) 
		{	
		case UploadService.STATUS_RUNNING:
			// Example: uploadcycle 1 and total_wo_count 4 give "Uploading 2 / 4" and a progress of
			// (2*100)/4.0 = 50.
			masterDialog.setMessage("Uploading " +String.valueOf(uploadcycle+1) + " / " + total_wo_count);
			int progress = (int)(((uploadcycle+1) * 100 / (float)total_wo_count));
			masterDialog.setProgress(progress);
			break;
		case UploadService.STATUS_FINISHED: 
			// WOTYPE holds a service code; the blocks below append the id and status and map the
			// code to the label MyAdapter matches. They are separate ifs, not else-ifs, so a new
			// label must not equal any code tested after it, or one result would be appended
			// twice.
			String wotype = resultData.getString("WOTYPE");
			if (wotype.equalsIgnoreCase("PPM")) 
			{
				// Each category reads its id under its own key, but all of them read
				// Upload_Status; the per-category field keeps that status for the decision further
				// down.
				String uploadedId = resultData.getString("Uploaded_PPMID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				ppm_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
			} 
			if (wotype.equalsIgnoreCase("HDCCM")) 
			{
				String uploadedId = resultData.getString("Uploaded_HDCCMID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				hdccm_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
				wotype = new String("Help Desk");
			} 
			if (wotype.equalsIgnoreCase("HDBDM")) 
			{
				String uploadedId = resultData.getString("Uploaded_HDBDMID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				hdbdm_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
				wotype = new String("BDM");
			} 
			if (wotype.equalsIgnoreCase("DSMLS")) 
			{

				// Both DSM categories report their id under Uploaded_DSMCREATIONID and keep their
				// code as the label.
				String uploadedId = resultData.getString("Uploaded_DSMCREATIONID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				dsmls_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
				wotype = new String("DSMLS");
			} 
			if (wotype.equalsIgnoreCase("DSMOS")) 
			{

				String uploadedId = resultData.getString("Uploaded_DSMCREATIONID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				dsmos_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
				wotype = new String("DSMOS");
			} 
			if (wotype.equalsIgnoreCase("RM_CCM"))
			{
				String uploadedId = resultData.getString("Uploaded_RMCCMID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				rmccm_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
				wotype = new String("RM Analysis");
			}
			
			if (wotype.equalsIgnoreCase("RM_BDM"))
			{
				String uploadedId = resultData.getString("Uploaded_RMBDMID").trim();
				String upload_status = resultData.getString("Upload_Status").trim();
				rmbdm_upload_status = resultData.getString("Upload_Status").trim();
				mylist_woids.add(uploadedId);
				mylist_uploadstatus.add(upload_status);
				wotype = new String("RM Execution");
			}

			// The type is appended once here for whichever block ran, so one matched result adds
			// one entry to each list. A fresh adapter is set on every result, which redraws the
			// whole list.
			mylist_type.add(wotype);
			listView.setAdapter(new MyAdapter(this,R.layout.hdccm_target_type_listview_item, mylist_woids));
			// Start the next pending upload unless the last one of that type failed
			if (countAndClose(myDbHelper.getAllPPMWoCompletedOffline_ppmIds()) > 0)
			{
				// A status containing "0" stops the whole chain here, even if later categories
				// still have rows. Because contains is used, a value such as "10" also counts as
				// failed.
				if(ppm_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "ppm work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					// The cycle advances only when another upload is actually started, so the
					// count on screen matches the upload now running.
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UploadService.class);
					i.putExtra("WO_TYPE", "PPM");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}	
			else if (countAndClose(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds()) > 0)	
			{
				if(hdccm_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "hdccm work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDCCMUploadService.class);
					i.putExtra("WO_TYPE", "HD_CCM");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}
			else if (countAndClose(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds()) > 0)	
			{
				if(hdbdm_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "hdbdm work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDBDMUploadService.class);
					i.putExtra("WO_TYPE", "HD_BDM");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}
			else if (countAndClose(myDbHelper.getAllDSMLSWoCompleted_WOIds()) > 0)
			{
				if(dsmls_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "dsmls work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
					i.putExtra("WO_TYPE", "DSMLS");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}
			else if (countAndClose(myDbHelper.getAllDSMOSWoCompleted_WOIds()) > 0)
			{
				if(dsmos_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "dsmos work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null,
							getApplicationContext(),
							DSMUploadService.class);
					i.putExtra("WO_TYPE", "DSMOS");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}
			
			else if (countAndClose(myDbHelper.getAllRMCCMWoCompleted_WOIds()) > 0)	
			{
				if(rmccm_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "dsmls work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMCCMUploadService.class);
					i.putExtra("WO_TYPE", "RM_CCM");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}
			else if (countAndClose(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds()) > 0)	
			{
				if(rmbdm_upload_status.trim().contains("0")== true)
				{
					Log.i(TAG, "rmbdm work order(s) cannot upload ");
					masterDialog.dismiss();
				}
				else
				{
					uploadcycle = uploadcycle+1;
					Intent i = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMBDMUploadService.class);
					i.putExtra("WO_TYPE", "RM_BDM");
					i.putExtra("USERID", userid);
					i.putExtra("receiver", mReceiver);
					startService(i);
				}
			}
			
			else
			{
				// No category has pending rows left, so the chain ends and the dialog closes.
				masterDialog.dismiss();
			}

			break;

		case UploadService.STATUS_ERROR:
			// Handle the error
			masterDialog.dismiss();
			// An error ends the chain: after the dialog is closed, the EXTRA_TEXT message is shown
			// and no further service is started.
			String error = resultData.getString(Intent.EXTRA_TEXT);
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
