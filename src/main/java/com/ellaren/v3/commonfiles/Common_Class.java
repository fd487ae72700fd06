package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HD_BDMSwipeTabAct;
import com.ellaren.v3.hd.HD_CCMSwipeTabAct;
import com.ellaren.v3.ppm.TesttabActivity;
import com.ellaren.v3.rm.RM_BDMSwipeTabAct;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers shared by the work-order step screens: toasts, picking a picture from the camera or the
 * gallery and storing the result, and the online standby post of a work order.
 * The screen that builds it is the one the camera and gallery answer to; OnActivityResult is static
 * and works on the screen built last, so each screen builds its own before it starts a picker.
 */
public class Common_Class {

	/** Request codes the step screens test in their own onActivityResult. */
	public static final int Photo_code = 100, GalleryCode = 101;

	static Context context;

	public Common_Class(Context context) {
		Common_Class.context = context;
	}

	public void ShowToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** Opens the camera; the thumbnail comes back in the result's "data" extra. */
	public void TakePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		((Activity) context).startActivityForResult(intent, Photo_code);
	}

	public void ImportPictureGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, GalleryCode);
	}

	public void ChoosePhotoFromGallary() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(Intent.createChooser(intent, "Select Picture"), GalleryCode);
	}

	/**
	 * Stores a picture from the camera or the gallery as a PictureCount row (Ids = work order,
	 * Type = the step's type, Base64 JPEG and its size), which is what the step screens count and
	 * list and what the final uploads send. The file name, e.g. "03-18-24I57IA-Arrived_2.jpg", and
	 * the work order are kept in the default preferences under IMAGEFILENAME and WOID, so a screen
	 * that cannot show the stored image removes that row. Other results (cancelled, other request
	 * codes) store nothing. An image that cannot be read throws.
	 */
	public static void OnActivityResult(int requestCode, int resultCode, Intent data, String type, String woid, String name) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap;
		if (requestCode == Photo_code) {
			bitmap = data.getParcelableExtra("data");
		} else if (requestCode == GalleryCode) {
			bitmap = readGalleryImage(data.getData());
		} else {
			return;
		}
		if (bitmap == null) {
			throw new IllegalArgumentException("Unsupported image");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] bytes = baos.toByteArray();
		String encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);

		DBAdapter myDbHelper = new DBAdapter(context);
		myDbHelper.open();
		int count = myDbHelper.commonCount("select * from PictureCount where Type = " + sqlQuote(type) + " and Ids = " + sqlQuote(woid));
		String timeStamp = new SimpleDateFormat("MM-dd-yy").format(new Date());
		String fileName = timeStamp + "I" + woid + "I" + name + "_" + (count + 1) + ".jpg";

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.edit().putString("IMAGEFILENAME", fileName).putString("WOID", woid).commit();
		myDbHelper.insertpicturecount_WithBase64ImgSize(woid, type, fileName, encodedImage, String.valueOf(bytes.length));
		myDbHelper.close();
	}

	/** Gallery pictures are read at most about 1024 pixels wide or high. */
	private static Bitmap readGalleryImage(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private static String sqlQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Posts the standby of a helpdesk or R&M work order: RMBDM orders go to the R&M endpoint, the
	 * others (HDCCM, HDBDM) to the breakdown one.
	 */
	public void UploadStandbyStatus(String WO_Type, String WO_ID, String staffStrtTime, String staffEndTime, String staffID,
									String Stafflname, String working_location) {
		try {
			JSONObject jObj = new JSONObject();
			jObj.put(ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG, WO_ID);
			jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG, staffID);
			jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOSTARTTIME_TAG, staffStrtTime);
			jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG, staffEndTime);
			jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG, "StandBy");
			ServiceURL serviceURL = new ServiceURL(context);
			String url = WO_Type.equals("RMBDM") ? serviceURL.PostRMBDMWoStandby_online_ServiceURL()
					: serviceURL.PostHDBDMWoStandby_online_ServiceURL();
			UploadStandbyDetails(url, jObj.toString(), WO_Type, WO_ID, staffStrtTime, staffEndTime, staffID, Stafflname, working_location);
		} catch (JSONException je) {
			ShowToast(je.getMessage());
		}
	}

	public void UploadStandbyStatus_PPM(String tabletype, String creationassetid, String wostarttime, String Wotime,
										String Staffid, String UserName, String division) {
		try {
			JSONObject param = new JSONObject();
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOSTARTTIME_TAG, wostarttime);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG, creationassetid);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG, Staffid);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG, Wotime);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG, "Standby");
			UploadStandbyDetails(new ServiceURL(context).PostPPMWoStandby_online_ServiceURL(), param.toString(), tabletype,
					creationassetid, wostarttime, Wotime, Staffid, UserName, division);
		} catch (JSONException ex) {
			ShowToast(ex.getMessage());
		}
	}

	/**
	 * A reply holding the value "OK" means the server has put the work order on standby; the device
	 * then keeps it as the calling screen's offline standby does, and the screen closes. Any other
	 * reply changes nothing.
	 */
	private void UploadStandbyDetails(String url, final String jsonString, final String type, final String id, final String start,
									  final String end, final String staffID, final String name, final String division) {
		final Activity screen = (Activity) context;
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject reply = new JSONObject(response);
					Iterator<String> keys = reply.keys();
					while (keys.hasNext()) {
						if ("OK".equals(reply.get(keys.next()))) {
							ShowToast("Work order put on standby");
							StandbyKept(screen, type, id, start, end, staffID, name, division);
							return;
						}
					}
					ShowToast("Standby not saved: " + response);
				} catch (JSONException e) {
					ShowToast("Standby not saved: " + response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ShowToast("Standby not saved: " + error.getMessage());
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				return jsonString.getBytes();
			}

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
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(request);
	}

	/** The work order put on standby on the device, its standby interval stored, and its list opened. */
	private static void StandbyKept(Activity screen, String type, String id, String start, String end, String staffID,
									String name, String division) {
		DBAdapter myDbHelper = new DBAdapter(screen);
		myDbHelper.open();
		Intent list = new Intent(screen, TesttabActivity.class);
		if (type.equals("PPM")) {
			myDbHelper.getstatus_Online(id);
			myDbHelper.insertstandbystatus(id, end, String.valueOf(myDbHelper.commonCount("select * from standbystatus") + 1));
			myDbHelper.InsertPPMStandbyCount(staffID, type, id, start, end);
			list.putExtra("ID", id);
		} else {
			if (type.equals("HDCCM")) {
				myDbHelper.hdccmstatusStandby(id);
				list.setClass(screen, HD_CCMSwipeTabAct.class);
			} else if (type.equals("HDBDM")) {
				myDbHelper.hdbdmstatusstanby(id);
				list.setClass(screen, HD_BDMSwipeTabAct.class);
			} else {
				myDbHelper.rmbdmstatusstanby(id);
				list.setClass(screen, RM_BDMSwipeTabAct.class);
			}
			myDbHelper.InsertCommonStandby(staffID, type, id, start, end);
		}
		myDbHelper.close();
		list.putExtra("DIVISION", division);
		list.putExtra("USERID", staffID);
		list.putExtra("USERNAME", name);
		screen.startActivity(list);
		screen.finish();
		screen.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	}
}
