package com.ellaren.v3;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.ellaren.v3.uploadofflineImplementation.DSMUploadService;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.uploadofflineImplementation.HDBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.HDCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.UploadService;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main menu. It shows overall work order progress, the last download time and the
 * user's photo. It also uploads completed offline work orders one type at a time through upload
 * services that report back to onReceiveResult.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {

	BaseClass _baseClass;

	CircleImageView iv_profile;

	private DownloadResultReceiver mReceiver;
	private Context context;

	ProgressDialog masterDialog;
	SharedPreferences msharedPreferences;
	DBAdapter myDbHelper;
	String offlinefilepath;

	TextView txt_count_view, txt_lastdownload_time;
	PercentageChartView all_completed_wo_chartview;
	int total_wo_count;

	/**
	 * This user id is sent with every upload service start.
	 */
	String userid = "00";
	int uploadcycle = 0;

	/**
	 * These lists collect, per finished upload, the work order id, its display type and its
	 * status.
	 */
	ArrayList<String> mylist_woids = new ArrayList<>();
	ArrayList<String> mylist_type = new ArrayList<>();
	ArrayList<String> mylist_uploadstatus = new ArrayList<>();

	/**
	 * Each status holds the last "Upload_Status" reported for its type, and "1" means the next
	 * batch may start. They begin at "1", so a type that has not reported yet is not blocked.
	 */
	String ppm_upload_status = "1";
	String hdccm_upload_status = "1";
	String hdbdm_upload_status = "1";
	String dsmls_upload_status = "1";
	String dsmos_upload_status = "1";
	String rmccm_upload_status = "1";
	String rmbdm_upload_status = "1";

	String TAGS = "OFFLINE";

	public void doCompletedWOProgressStatus()
	{
		// Each query string is passed to commonCount, which returns the count that the sums below
		// add up.
		String totalcompletedcount_ppm = "select * from ppm where status  = 'completed'  ";
		int completedwo_count_ppm  = myDbHelper.commonCount(totalcompletedcount_ppm);

		String totalcompletedcount_hdbdm = "SELECT  * FROM  hdbdm where status  = 'completed' ";
		int completedwo_count_hdbdm  = myDbHelper.commonCount(totalcompletedcount_hdbdm);

		// This table is compared against 'Completed' with a capital C, while the others use
		// lowercase.
		String totalcompletedcount_hdccm = "SELECT  * FROM  hdccm where status  ='Completed'  ";
		int completedwo_count_hdccm  = myDbHelper.commonCount(totalcompletedcount_hdccm);

		String totalcompletedcount_rmbdm = "SELECT  * FROM rmbdm where status  ='completed'  ";
		int completedwo_count_rmbdm  = myDbHelper.commonCount(totalcompletedcount_rmbdm);

		String totalcompletedcount_rmccm = "SELECT  * FROM  rmccm where Status  = 'completed'  ";
		int completedwo_count_rmccm  = myDbHelper.commonCount(totalcompletedcount_rmccm);

		String totalcompletedcount_dsm = "SELECT  * FROM DSMCreationAsset where WoStatus  = 'completed'  ";
		int completedwo_count_dsm  = myDbHelper.commonCount(totalcompletedcount_dsm);

		int sum_completed_count = completedwo_count_ppm + completedwo_count_hdbdm +
				completedwo_count_hdccm + completedwo_count_rmbdm +
				completedwo_count_rmccm + completedwo_count_dsm;


		String totalcount_ppm = "select * from ppm  ";
		int wo_count_ppm  = myDbHelper.commonCount(totalcount_ppm);

		String totalount_hdbdm = "SELECT  * FROM  hdbdm ";
		int wo_count_hdbdm  = myDbHelper.commonCount(totalount_hdbdm);

		String totalount_hdccm = "SELECT  * FROM  hdccm ";
		int wo_count_hdccm  = myDbHelper.commonCount(totalount_hdccm);

		String totalount_rmbdm = "SELECT  * FROM rmbdm ";
		int wo_count_rmbdm  = myDbHelper.commonCount(totalount_rmbdm);

		String totalount_rmccm = "SELECT  * FROM  rmccm ";
		int wo_count_rmccm  = myDbHelper.commonCount(totalount_rmccm);

		String totalount_dsm = "SELECT  * FROM DSMCreationAsset ";
		int wo_count_dsm  = myDbHelper.commonCount(totalount_dsm);

		int sum_wo_count = wo_count_ppm + wo_count_hdbdm +
				wo_count_hdccm + wo_count_rmbdm +
				wo_count_rmccm + wo_count_dsm;

		// The percentage covers all six tables together. The cast drops any fraction, so only a
		// full result reaches 100 and shows the count view.
		int CurrentProgresspercent = (int) givePercentage(sum_completed_count, sum_wo_count);

		int final_percentage = CurrentProgresspercent;

		 if(final_percentage == 100)
		 {
			 txt_count_view.setVisibility(View.VISIBLE);
			 all_completed_wo_chartview.setPercentage(final_percentage,true);
		 }
		 else
		 {
			 txt_count_view.setVisibility(View.GONE);
			 all_completed_wo_chartview.setPercentage(final_percentage,true);
		 }

	}
	public void doUpdateLastDownloadTime()
	{
		Calendar cal = Calendar.getInstance();
		// "hh:mm a" is a 12-hour clock with an AM/PM marker and no date. For example, 14:05 is
		// stored as "02:05 PM".
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		String last_downloaded_time = sdf.format(cal.getTime());
		Log.i("Time",last_downloaded_time);

		msharedPreferences.edit().putString("LastDownloadTime", last_downloaded_time).apply();
	}
	public void doGetLastDownloadTimeFromShared()
	{
		// An empty default means nothing has been saved yet, and the label is then left as it is.
		String last_downloaded_time = msharedPreferences.getString("LastDownloadTime", "");

		if(!last_downloaded_time.isEmpty())
		{
			txt_lastdownload_time.setText(last_downloaded_time);
		}
	}

	private void GetUserImage()
	{
		try
		{
			showDialog_();

			// If no session user is stored, an empty uid is used to build the URL.
			String uid = PreferenceManager.getDefaultSharedPreferences(this).getString("sessionUserid","");

			ServiceURL serviceURL = new ServiceURL(this);

			final String url = serviceURL.GetUserImageUrl(uid);

			try
			{
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						dismissDialog();

						// A null response falls back to the default person icon. Errors only log a
						// message and leave the current image in place.
						if(response != null)
						{
							JSONBinder(response,uid);
						}
						else
						{
							Drawable myProfileImage =  getResources().getDrawable( R.drawable.person_icon );
							iv_profile.setImageDrawable(myProfileImage);
						}
					}
					}, new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error){
						dismissDialog();
						String errorMsg = error instanceof NetworkError ? "Cannot connect to Internet...Please check your connection!" :
								error instanceof ServerError ? "The server could not be found. Please try again after some time!!" :
										error instanceof AuthFailureError ? "Cannot connect to Internet...Please check your connection!" :
												error instanceof ParseError ? "Parsing error! Please try again after some time!!" :
														error instanceof NoConnectionError ? "Cannot connect to Internet...Please check your connection!" :
																error instanceof TimeoutError ? "Connection TimeOut! Please check your internet connection." : "Unknow Error";
						Log.i("ERROR",errorMsg);
					}
				}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						headers.put("Accept", "application/json");
						return headers;
					}

					@Override
					public String getBodyContentType() {
						return "application/json; charset=utf-8";
					}
				};
				MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(Exception ex)
		{
			Log.i("Error",ex.toString());
		}
	}
	private void JSONBinder(String response, String uid)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			// An empty JSON object shows a message instead of an image. Any other object must
			// contain a "UserImage" array, or a JSONException is thrown and logged.
			if(jsonObject.length() > 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("UserImage");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					// These values are not kept, but getString throws if either key is missing, so
					// every entry must contain them.
					obj.getString("EmployeeImageIDPK");
					String EmpImage = obj.getString("EmpImage");
					obj.getString("EmployeeID");

					// Every entry with a non-empty image replaces the profile picture, so the last
					// such entry is the one shown.
					if(!EmpImage.isEmpty())
					{
						byte[] imageByteArray = Base64.decode(EmpImage, Base64.DEFAULT);
						Bitmap decodedImage = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
						this.iv_profile.setImageBitmap(decodedImage);
					}
				}
			}
			else
			{
				displayMsg("No data available");
			}
		}catch(JSONException ex)
		{
			Log.i("Error",ex.toString());
		}
	}

	private int AllWorkOrderStartTimeCheck()
	{
		try
		{
			myDbHelper.commonCount("select *  from ppm where endtime <> ''");
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return 0;
		}

	private void UploadOfflineWorkOrders()
	{
		try
		{
			Log.i("Offline_bdm","check2.1");
			// A new dialog is built on every call, and onReceiveResult updates and dismisses
			// whichever one was created last.
			masterDialog = new ProgressDialog(this);
			masterDialog.setMax(100);
			masterDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			masterDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so it stays open until the chain dismisses it on
			// failure, on an error result, or when nothing is left.
			masterDialog.setCancelable(false);

			NetworkInfo activeNetwork = null;
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if(cm != null) {
				// getActiveNetworkInfo returns null when no network is active, which the check
				// below treats as offline.
				activeNetwork = cm.getActiveNetworkInfo();
			}

			if(activeNetwork !=null && activeNetwork.isConnected())
			{
				// This count is taken once and becomes the fixed denominator for every progress
				// update in onReceiveResult. Rows marked completed after this point are not
				// counted.
				total_wo_count = myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount()+
						myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount()+
						myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount()+
						myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount()+
						myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount()+
						myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount()+
						myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount();

				if(total_wo_count >0)
				{
					// The dialog is shown only when there is something to upload. The final else
					// below dismisses it in case nothing was pending.
					if(masterDialog !=null)
					{
						masterDialog.setMessage("Uploading");
						masterDialog.show();
					}
				}

				// Only the first type with pending rows is started here. onReceiveResult starts
				// the remaining types one by one as each finishes.
				if(myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UploadService.class);
					service.putExtra("WO_TYPE", "PPM");
					service.putExtra("USERID", userid);
					// The receiver is passed along so the service can report progress, completion
					// and errors back to onReceiveResult.
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount() > 0)
				{
					Log.i("Offline_bdm","check3");
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDCCMUploadService.class);
					service.putExtra("WO_TYPE", "HD_CCM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDBDMUploadService.class);
					service.putExtra("WO_TYPE", "HD_BDM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount() > 0)
				{
					// DSMLS and DSMOS share DSMUploadService and are told apart only by the
					// WO_TYPE extra.
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
					service.putExtra("WO_TYPE", "DSMLS");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
					service.putExtra("WO_TYPE", "DSMOS");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMCCMUploadService.class);
					service.putExtra("WO_TYPE", "RM_CCM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMBDMUploadService.class);
					service.putExtra("WO_TYPE", "RM_BDM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else {
					// This is reached only when every type reports zero rows, which matches the
					// total being 0.
					doDisplayToastMsg("No Completed WorkOrder(s) Available to Upload!!!");
					if (masterDialog !=null)
					{
						masterDialog.dismiss();
					}
				}
			}
			else {
				doDisplayToastMsg("No Internet Connection");
			}
		}catch(Exception ex)
		{
			Log.i("Error",ex.toString());
		}
	}
	private void InitReceiverAndPath()
	{
		try
		{
			// The Handler attaches to the looper of the thread that calls this method.
			mReceiver = new DownloadResultReceiver(new Handler());
			mReceiver.setReceiver(this);
			_baseClass = new BaseClass();
			offlinefilepath = _baseClass.getPath("OFFLINE");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Result codes are 0 for progress, 1 for a finished batch, and 2 for an error. Any other code
	 * is ignored.
	 */
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
			case 0: // upload running
				masterDialog.setMessage("Uploading " + (uploadcycle+ 1) +" / "+ total_wo_count);
				// Progress is a share of the total counted when the upload began. For example,
				// with uploadcycle 2 and total_wo_count 8 the dialog shows "Uploading 3 / 8" and
				// sets 37, because 300 / 8.0 is 37.5 and the cast truncates it.
				masterDialog.setProgress((int) ((uploadcycle+1) * 100.0F / total_wo_count));
				break;
			case 1: // upload finished, start the next pending work order type
				String resultwotype = resultData.getString("WOTYPE");

				// Result types are matched as "HDCCM" and "HDBDM", not the "HD_CCM" and "HD_BDM"
				// names sent in WO_TYPE. Each type reads its id from its own extra key.
				if(resultwotype.equalsIgnoreCase("PPM"))
				{
					String upload_ppmId = resultData.getString("Uploaded_PPMID").trim();
					String upload_ppm_status = resultData.getString("Upload_Status").trim();

					ppm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_ppmId);
					mylist_uploadstatus.add(upload_ppm_status);
				}
				else if(resultwotype.equalsIgnoreCase("HDCCM"))
				{
					String uploadHD_ccmId = resultData.getString("Uploaded_HDCCMID").trim();
					String upload_hdccm_status = resultData.getString("Upload_Status").trim();

					hdccm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(uploadHD_ccmId);
					mylist_uploadstatus.add(upload_hdccm_status);

					// The type is replaced with a display label before it is stored in
					// mylist_type. PPM, DSMLS and DSMOS keep their own names.
					resultwotype = "Help Desk";
				}
				else if(resultwotype.equalsIgnoreCase("HDBDM"))
				{
					String upload_hdbdmId = resultData.getString("Uploaded_HDBDMID").trim();
					String upload_hdbdm_status = resultData.getString("Upload_Status").trim();

					hdbdm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_hdbdmId);
					mylist_uploadstatus.add(upload_hdbdm_status);

					resultwotype = "BDM";
				} else if(resultwotype.equalsIgnoreCase("DSMLS"))
				{
					String upload_DSMCREATIONid = resultData.getString("Uploaded_DSMCREATIONID").trim();
					String upload_DSM_status = resultData.getString("Upload_Status").trim();

					dsmls_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_DSMCREATIONid);
					mylist_uploadstatus.add(upload_DSM_status);

					resultwotype = "DSMLS";
				}
				else if(resultwotype.equalsIgnoreCase("DSMOS"))
				{
					String upload_DSMCREATIONid = resultData.getString("Uploaded_DSMCREATIONID").trim();
					String upload_DSM_status = resultData.getString("Upload_Status").trim();

					dsmos_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_DSMCREATIONid);
					mylist_uploadstatus.add(upload_DSM_status);

					resultwotype = "DSMOS";
				} else if(resultwotype.equalsIgnoreCase("RM_CCM"))
				{
					String upload_rm_ccmid = resultData.getString("Uploaded_RMCCMID").trim();
					String upload_rmccm_status = resultData.getString("Upload_Status").trim();

					rmccm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_rm_ccmid);
					mylist_uploadstatus.add(upload_rmccm_status);

					resultwotype = "RM Analysis";
				}
				else if(resultwotype.equalsIgnoreCase("RM_BDM"))
				{
					String upload_rm_bdmid = resultData.getString("Uploaded_RMBDMID").trim();
					String upload_rmbdm_status = resultData.getString("Upload_Status").trim();

					rmbdm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_rm_bdmid);
					mylist_uploadstatus.add(upload_rmbdm_status);

					resultwotype = "RM Execution";
				}

				// This runs even when no branch above matched, so mylist_type gets an entry for
				// every result. mylist_woids and mylist_uploadstatus only get one for the types
				// listed above.
				mylist_type.add(resultwotype);

				// The next batch is picked by re-querying the tables in the same fixed order that
				// UploadOfflineWorkOrders uses: PPM, HD CCM, HD BDM, DSMLS, DSMOS, RM CCM, RM BDM.
				// Only one service runs at a time, and each result starts the next one. Change
				// both orders together or the chain will skip or repeat types.
				if(myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount() > 0)
				{
					// A type is uploaded again only if its last reported status was "1". Any other
					// status stops the whole chain here and leaves the later types pending.
					if(ppm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UploadService.class);
						service.putExtra("WO_TYPE", "PPM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"ppm work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount() > 0)
				{
					if(hdccm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDCCMUploadService.class);
						service.putExtra("WO_TYPE", "HD_CCM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"hdccm work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					if(hdbdm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDBDMUploadService.class);
						service.putExtra("WO_TYPE", "HD_BDM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"hdbdm work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount() > 0)
				{
					if(dsmls_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
						service.putExtra("WO_TYPE", "DSMLS");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"dsmls work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount() > 0)
				{
					if(dsmos_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
						service.putExtra("WO_TYPE", "DSMOS");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"dsmos work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount() > 0)
				{
					if(rmccm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMCCMUploadService.class);
						service.putExtra("WO_TYPE", "RM_CCM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"rmccm work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					if(rmbdm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMBDMUploadService.class);
						service.putExtra("WO_TYPE", "RM_BDM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"rmbdm work order(s) cannot upload ");
						masterDialog.dismiss();
					}
				}

				else {
					masterDialog.dismiss();
				}


				NotOfflineTotalWoCount();
				break;
			// An error result ends the chain at once, whatever types are still pending. The
			// message comes from Intent.EXTRA_TEXT.
			case 2: // upload error
				masterDialog.dismiss();
				NotOfflineTotalWoCount();
				Toast.makeText(this, resultData.getString(Intent.EXTRA_TEXT) , Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}
}
