/*
 * Shows the stored picture for the record in dsmcreationid, lets the user capture a new one with
 * the device camera, and stores it in the local database as a base64 JPEG string through
 * DBAdapter. onCreate wires the buttons, copies the record fields from the launching intent and
 * loads any stored picture into the preview. call_Take_Picture checks the picture limit, creates
 * an empty placeholder file and launches the camera. onActivityResult then encodes the returned
 * image, stores it and deletes the placeholder. The two steps share campic and piccountStatus,
 * which is why both go into the saved instance state. Next asks for an OK or NOT OK status,
 * records it and hands the same record fields to DSMLSSignatureActivity with online or offline
 * markers chosen by connectivity.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DSMLSTakePicture extends Activity implements View.OnClickListener {

	Button btn_dsmls_take_picture, btn_dsmls_back, btn_dsmls_next;

	/**
	 * Created at field initialisation with this activity as its context, so it exists before
	 * onCreate; every read and write of pictures and statuses goes through it.
	 */
	DBAdapter myDbHelper = new DBAdapter(this);

	/**
	 * These keys are used only for the saved instance state bundle. They are separate from the
	 * intent extra keys such as "ASSETID" that are read when the activity starts.
	 */
	private static String KEY_ASSETID = "ccmassetids";
	private static String KEY_DAILYSUBID = "dailysubid";
	private static String KEY_FREQUENCYNAME = "frequencyname";
	private static String KEY_DSMCREATIONID = "dsmcreationid";
	private static String KEY_DIVISION = "division";
	private static String KEY_USERID = "userid";
	private static String KEY_USERNAME = "username";
	private static String KEY_STAFFTYPE = "StaffType";
	private static String KEY_SIGN = "sign";
	private static String KEY_OFFLINE = "offline";
	private static String KEY_DSMCREATIONINDEX = "dsmcreationindex";
	/**
	 * Photo_code is the request code that ties the camera launch to onActivityResult. configcount
	 * holds the config table result, and overcount holds the PictureCount result for this record.
	 * piccount is a copy of overcount that is compared against putcount.
	 */
	int Photo_code = 100, configcount, overcount, piccount;
	String camdir, campic, dsmlsid, offlinefilepath, pic;
	ImageView dsmls_image_preview;
	Uri outputfile;
	BaseClass _baseClass;
	/**
	 * putcount is the picture limit. It is set to 1 only when the config count is above zero;
	 * otherwise it keeps the int default of 0, and then any count of 0 or more reaches it.
	 */
	int putcount;
	/**
	 * piccountStatus is set to "InsertPictureCount" or "UpdatePictureCount" just before the camera
	 * is launched. onActivityResult uses it to pick its branch, and it stays null until a capture
	 * has been started.
	 */
	String piccountStatus, ccmpiccount;
	private static String KEY_CAMPIC = "campic";
	private static String KEY_PICCOUNTSTATUS = "piccountStatus";
	private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
	String storeFilenameinPicturecountTable;
	/**
	 * These start as empty strings, but Bundle.getString returns null for any key the intent or
	 * saved state lacks, so they can become null later.
	 */
	String ccmassetids = "", dailysubid = "", frequencyname = "",
			dsmcreationid = "", division = "", userid = "", username = "",
			StaffType = "", sign = "", offline = "", dsmcreationindex = "";
	String getcounts;

	/**
	 * Runs after onCreate when the activity is recreated, for example while the camera app was in
	 * front. This restores campic and piccountStatus before onActivityResult reads them.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		// assign the bundle values to the class variables.
		ccmassetids = state.getString(KEY_ASSETID);
		dailysubid = state.getString(KEY_DAILYSUBID);
		frequencyname = state.getString(KEY_FREQUENCYNAME);
		dsmcreationid = state.getString(KEY_DSMCREATIONID);
		division = state.getString(KEY_DIVISION);
		userid = state.getString(KEY_USERID);
		username = state.getString(KEY_USERNAME);
		StaffType = state.getString(KEY_STAFFTYPE);
		sign = state.getString(KEY_SIGN);
		offline = state.getString(KEY_OFFLINE);
		dsmcreationindex = state.getString(KEY_DSMCREATIONINDEX);
		campic = state.getString(KEY_CAMPIC);
		piccountStatus = state.getString(KEY_PICCOUNTSTATUS);
		storeFilenameinPicturecountTable = state
				.getString(KEY_storeFilenameinPicturecountTable);
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// put the variables used into the bundle
		outState.putString(KEY_ASSETID, ccmassetids);
		outState.putString(KEY_DAILYSUBID, dailysubid);
		outState.putString(KEY_FREQUENCYNAME, frequencyname);
		outState.putString(KEY_DSMCREATIONID, dsmcreationid);
		outState.putString(KEY_DIVISION, division);
		outState.putString(KEY_USERID, userid);
		outState.putString(KEY_USERNAME, username);
		outState.putString(KEY_STAFFTYPE, StaffType);
		outState.putString(KEY_SIGN, sign);
		outState.putString(KEY_CAMPIC, campic);
		outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
		outState.putString(KEY_storeFilenameinPicturecountTable,
				storeFilenameinPicturecountTable);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: OnLoadActivity finds the preview view, and the extras supply
		// dsmcreationid. Load_Image_From_Local_Storage needs both, so it must run last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlstake_picture);
		OnLoadActivity();
		doGetBundleValue_FromPrevious_Activity();
		Load_Image_From_Local_Storage();
	}

	private void OnLoadActivity() {
		_baseClass = new BaseClass();
		// camdir is reassigned in each capture branch, so this value only matters until the first
		// capture.
		camdir = _baseClass.getPath("ONLINE");
		offlinefilepath = _baseClass.getPath("OFFLINE");
		btn_dsmls_take_picture = (Button) findViewById(R.id.btn_dsmls_take_picture);
		btn_dsmls_back = (Button) findViewById(R.id.btn_dsmls_back);
		btn_dsmls_next = (Button) findViewById(R.id.btn_dsmls_next);
		dsmls_image_preview = (ImageView) findViewById(R.id.dsmls_picture_imageview);

		btn_dsmls_back.setOnClickListener(this);
		btn_dsmls_next.setOnClickListener(this);
		btn_dsmls_take_picture.setOnClickListener(this);
	}

	private void doGetBundleValue_FromPrevious_Activity() {
		// When the activity is started without extras, every field keeps its empty-string default.
		Bundle b = getIntent().getExtras();

		if (b != null) {
			ccmassetids = b.getString("ASSETID");
			dailysubid = b.getString("DAILYSUBID");
			frequencyname = b.getString("FREQUENCYNAME");
			dsmcreationid = b.getString("DSMCREATIONID");
			division = b.getString("DIVISION");
			userid = b.getString("USERID");
			username = b.getString("USERNAME");
			StaffType = b.getString("StaffType");
			sign = b.getString("SIGNSAVE");
			offline = b.getString("OFFLINE");
			dsmcreationindex = b.getString("DSMCREATIONIDINDEX");
		}
	}

	/**
	 * Get_Picture_Name returns either the base64 picture text for this record or "0". Any failure,
	 * such as a null result or text that is not valid base64, is only logged, and the preview
	 * stays empty.
	 */
	private void Load_Image_From_Local_Storage() {
		try {
			// load the stored base64 picture from the database; "0" means none.
			String dsmls_offline_filename = myDbHelper.Get_Picture_Name("DSMLS",
					dsmcreationid);
			if (!dsmls_offline_filename.equalsIgnoreCase("0")) {
				// decode base64 string
				byte[] bitmapdata = Base64.decode(dsmls_offline_filename,
						Base64.DEFAULT);
				// decodeByteArray returns null when the bytes are not an image, and the preview is
				// then cleared.
				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0,
						bitmapdata.length);
				dsmls_image_preview.setImageBitmap(bitmap);
			}

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}

	}

	/**
	 * The back key is ignored on purpose, so the user can leave only through the Back and Next
	 * buttons, which both pass the record fields on.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dsmls_take_picture:
			call_Take_Picture();
			break;
		case R.id.btn_dsmls_back:
			Move_To_Back_Activity();
			break;
		case R.id.btn_dsmls_next:
			Move_To_Next_Activity();
			break;
		}
	}

	private void Move_To_Back_Activity() {
		// Returns to the status screen with the record fields. Calling finish keeps this screen
		// off the back stack.
		Intent intent = new Intent(this, DSMLSStatus.class);
		intent.putExtra("DAILYSUBID", dailysubid);
		intent.putExtra("FREQUENCYNAME", frequencyname);
		intent.putExtra("ASSETID", ccmassetids);
		intent.putExtra("DIVISION", division);
		intent.putExtra("USERID", userid);
		intent.putExtra("USERNAME", username);
		intent.putExtra("DSMCREATIONID", dsmcreationid);
		startActivity(intent);
		finish();
	}

	private void Move_To_Next_Activity() {

		// The two branches differ only in the markers they pass: "ONLINEDSMLSSIGN" and
		// "DSMLSONLINE" when connected, and "OFFLINEDSMLSSIGN" and "DSMLSOFFLINE" otherwise. Both
		// let the user go on whether or not a picture was taken.
		if (CheckInternet()) {
			final Dialog d = new Dialog(this);
			// The no-title feature must be requested before setContentView, or the
			// framework throws.
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);

			d.setContentView(R.layout.customcheckpoint);

			TextView t = (TextView) d.findViewById(R.id.titleofback);
			t.setTextSize(20);
			t.setTextColor(Color.WHITE);
			t.setText("Asset Status");

			// The animation style is set before show so that it applies when the dialog appears.
			d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

			d.show();

			Button customok = (Button) d.findViewById(R.id.checkyes);
			Button customno = (Button) d.findViewById(R.id.checkno);
			customok.setText("OK");
			customno.setText("NOT OK");

			customok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
					// The OK status is written before navigating, so the signature screen starts
					// after the status has been recorded.
					myDbHelper.dsmosorderok(dsmcreationid);
					Intent i = new Intent(DSMLSTakePicture.this,
							DSMLSSignatureActivity.class);
					i.putExtra("ASSETID", ccmassetids);
					i.putExtra("DAILYSUBID", dailysubid);
					i.putExtra("FREQUENCYNAME", frequencyname);
					i.putExtra("DSMCREATIONID", dsmcreationid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
					i.putExtra("OFFLINE", "DSMLSONLINE");
					i.putExtra("USERNAME", username);
					i.putExtra("StaffType", "DSMLS");
					startActivity(i);
					// Finishing here means that backing out of the signature screen does not
					// return to this picture screen.
					finish();
				}
			});

			customno.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
					// This button records the NOT OK status; apart from that, its navigation
					// matches the OK button.
					myDbHelper.dsmosordernotok(dsmcreationid);
					Intent i = new Intent(DSMLSTakePicture.this,
							DSMLSSignatureActivity.class);
					i.putExtra("ASSETID", ccmassetids);
					i.putExtra("DAILYSUBID", dailysubid);
					i.putExtra("FREQUENCYNAME", frequencyname);
					i.putExtra("DSMCREATIONID", dsmcreationid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
					i.putExtra("OFFLINE", "DSMLSONLINE");
					i.putExtra("USERNAME", username);
					i.putExtra("StaffType", "DSMLS");
					startActivity(i);
					finish();
				}
			});

		} else {

			final Dialog d = new Dialog(this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);

			d.setContentView(R.layout.customcheckpoint);

			TextView t = (TextView) d.findViewById(R.id.titleofback);
			t.setTextSize(20);
			t.setTextColor(Color.WHITE);
			t.setText("Asset Status");

			d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

			d.show();

			Button customok = (Button) d.findViewById(R.id.checkyes);
			Button customno = (Button) d.findViewById(R.id.checkno);
			customok.setText("OK");
			customno.setText("NOT OK");

			customok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
					myDbHelper.dsmosorderok(dsmcreationid);
					Intent i = new Intent(DSMLSTakePicture.this,
							DSMLSSignatureActivity.class);
					i.putExtra("ASSETID", ccmassetids);
					i.putExtra("DAILYSUBID", dailysubid);
					i.putExtra("FREQUENCYNAME", frequencyname);
					i.putExtra("DSMCREATIONID", dsmcreationid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("SIGNSAVE", "OFFLINEDSMLSSIGN");
					i.putExtra("OFFLINE", "DSMLSOFFLINE");
					i.putExtra("USERNAME", username);
					i.putExtra("StaffType", "DSMLS");
					startActivity(i);
					finish();
				}
			});

			customno.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
					myDbHelper.dsmosordernotok(dsmcreationid);
					Intent i = new Intent(DSMLSTakePicture.this,
							DSMLSSignatureActivity.class);
					i.putExtra("ASSETID", ccmassetids);
					i.putExtra("DAILYSUBID", dailysubid);
					i.putExtra("FREQUENCYNAME", frequencyname);
					i.putExtra("DSMCREATIONID", dsmcreationid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("SIGNSAVE", "OFFLINEDSMLSSIGN");
					i.putExtra("OFFLINE", "DSMLSOFFLINE");
					i.putExtra("USERNAME", username);
					i.putExtra("StaffType", "DSMLS");
					startActivity(i);
					finish();
				}
			});

		}

	}

	/**
	 * Uses isConnected, so a network that is still connecting counts as offline here.
	 * CheckInternet, used by Next, counts a connecting network as online. Connectivity only
	 * decides which directory, ONLINE or OFFLINE, receives the placeholder file.
	 */
	private void call_Take_Picture() {
		try {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {

				configcount = myDbHelper
						.commonCount("select count from config");

				if (configcount > 0) {

					getcounts = "1";

					putcount = Integer.parseInt(getcounts);

				} else {

					// When config has no count, this call is made and putcount is left unchanged.
					myDbHelper.Numberworkorderpic("1");
				}

				// sqlEscapeString wraps the id in single quotes and doubles any quote inside it,
				// so an id of 42 becomes '42' in the query. The result is treated as the number of
				// pictures already stored for this record.
				String sql = "SELECT * from PictureCount where Type='DSMLS' and  Ids="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(dsmcreationid));
				overcount = myDbHelper.commonCount(sql);

				if (overcount > 0) {
					Cursor validcount = myDbHelper.validatepicturecount(
							dsmcreationid, "DSMLS");
					// Only the last row's Piccount value is kept in pic. The cursor is closed
					// right after the loop.
					if (validcount.moveToFirst()) {

						do {

							pic = validcount.getString(validcount
									.getColumnIndex("Piccount"));

						} while (validcount.moveToNext());

					}

					validcount.close();
					piccount = overcount;

					// Example: with putcount 1 and one stored picture, 1 >= 1 holds, so the toast
					// is shown and the camera is not launched.
					if (piccount >= putcount) {

						Toast.makeText(getApplicationContext(),
								"Picture Count Exceeded ", Toast.LENGTH_SHORT)
								.show();

					} else {

						piccountStatus = "UpdatePictureCount";
						Cursor validcountid = myDbHelper.validatepicturecount(
								dsmcreationid, "DSMLS");

						if (validcountid.moveToFirst()) {

							do {

								ccmpiccount = validcountid
										.getString(validcountid
												.getColumnIndex("Piccount"));

							} while (validcountid.moveToNext());

						}
						validcountid.close();
						camdir = _baseClass.getPath("ONLINE");
						String date = new SimpleDateFormat("MM-dd-yy")
								.format(new Date());
						// The name is camdir + date (MM-dd-yy) + "I" + id + "I" + "DSMLS_" +
						// (overcount + 1) + ".jpg". For id 42 with 2 stored pictures, it ends in
						// "I42IDSMLS_3.jpg".
						campic = camdir + date + "I" + dsmcreationid + "I"
								+ "DSMLS_" + String.valueOf(overcount + 1)
								+ ".jpg";
						// In this branch the value holds the same full path as campic.
						storeFilenameinPicturecountTable = camdir
								+ date
								+ "I"
								+ dsmcreationid
								+ "I"
								+ "DSMLS_"
								+ String.valueOf(overcount + 1) + ".jpg";
						File file = new File(campic);
						try {
							// The empty file exists so that the file.exists check in
							// onActivityResult passes. If the directory is missing, an IOException
							// is thrown and shown as a toast, and the camera is not launched.
							file.createNewFile();

							outputfile = Uri.fromFile(file);
							// This intent carries no EXTRA_OUTPUT, so the camera returns a small
							// thumbnail in the "data" extra and the placeholder file stays empty.
							Intent cam = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);

							startActivityForResult(cam, Photo_code);
						} catch (Exception e) {

							Toast.makeText(getApplicationContext(),
									e.toString(), Toast.LENGTH_SHORT).show();
						}

					}

				} else {

					// No picture is stored yet for this record, so the name always ends in
					// DSMLS_1.jpg.
					piccountStatus = "InsertPictureCount";

					camdir = _baseClass.getPath("ONLINE");

					String date = new SimpleDateFormat("MM-dd-yy")
							.format(new Date());

					campic = camdir + date + "I" + dsmcreationid + "I"
							+ "DSMLS_1.jpg";

					// Unlike campic, this value holds only the file name, without the directory.
					storeFilenameinPicturecountTable = date + "I"
							+ dsmcreationid + "I" + "DSMLS_1.jpg";
					File file = new File(campic);
					try {
						file.createNewFile();

						outputfile = Uri.fromFile(file);
						Intent cam = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(cam, Photo_code);
					} catch (Exception e) {

						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {

				// This branch mirrors the online branch above, except that the file goes under the
				// OFFLINE path.
				configcount = myDbHelper
						.commonCount("select count from config");

				if (configcount > 0) {

					getcounts = "1";

					putcount = Integer.parseInt(getcounts);

				} else {

					myDbHelper.Numberworkorderpic("1");
				}

				String sql = "SELECT * from PictureCount where Type='DSMLS' and  Ids="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(dsmcreationid));
				overcount = myDbHelper.commonCount(sql);

				if (overcount > 0) {
					Cursor validcount = myDbHelper.validatepicturecount(
							dsmcreationid, "DSMLS");
					if (validcount.moveToFirst()) {

						do {

							pic = validcount.getString(validcount
									.getColumnIndex("Piccount"));

						} while (validcount.moveToNext());

					}

					validcount.close();
					piccount = overcount;

					if (piccount >= putcount) {

						Toast.makeText(getApplicationContext(),
								"Picture Count Exceeded ", Toast.LENGTH_SHORT)
								.show();

					} else {

						piccountStatus = "UpdatePictureCount";
						Cursor validcountid = myDbHelper.validatepicturecount(
								dsmcreationid, "DSMLS");

						if (validcountid.moveToFirst()) {

							do {

								ccmpiccount = validcountid
										.getString(validcountid
												.getColumnIndex("Piccount"));

							} while (validcountid.moveToNext());

						}
						validcountid.close();
						// In this branch the directory is the offline one.
						camdir = _baseClass.getPath("OFFLINE");
						String date = new SimpleDateFormat("MM-dd-yy")
								.format(new Date());
						campic = camdir + date + "I" + dsmcreationid + "I"
								+ "DSMLS_" + String.valueOf(overcount + 1)
								+ ".jpg";
						storeFilenameinPicturecountTable = date + "I"
								+ dsmcreationid + "I" + "DSMLS_"
								+ String.valueOf(overcount + 1) + ".jpg";
						File file = new File(campic);
						try {
							file.createNewFile();

							outputfile = Uri.fromFile(file);
							Intent cam = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);

							startActivityForResult(cam, Photo_code);
						} catch (Exception e) {

							Toast.makeText(getApplicationContext(),
									e.toString(), Toast.LENGTH_SHORT).show();
						}

					}

				} else {

					piccountStatus = "InsertPictureCount";

					camdir = _baseClass.getPath("OFFLINE");

					String date = new SimpleDateFormat("MM-dd-yy")
							.format(new Date());

					campic = camdir + date + "I" + dsmcreationid + "I"
							+ "DSMLS_1.jpg";

					storeFilenameinPicturecountTable = date + "I"
							+ dsmcreationid + "I" + "DSMLS_1.jpg";
					File file = new File(campic);
					try {
						file.createNewFile();

						outputfile = Uri.fromFile(file);
						Intent cam = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(cam, Photo_code);
					} catch (Exception e) {

						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		} catch (Exception e) {

			// Any other failure, such as a null cursor from the helper, ends here as a toast, and
			// the camera is not launched.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * On cancel, the placeholder file is deleted. On success, both status values take the same
	 * steps: show the thumbnail, encode it, store it under the file name and delete the file.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {

			// If the activity was recreated and campic was not restored, new File(null) throws,
			// and the outer catch shows a toast.
			if (requestCode == Photo_code && resultCode == Activity.RESULT_CANCELED) {
				File file = new File(campic);
				file.delete();

			} else if (requestCode == Photo_code && resultCode == Activity.RESULT_OK) {

				if (piccountStatus.equalsIgnoreCase("InsertPictureCount")) {

					File file = new File(campic);

					// The file was created before the camera launched, so this normally holds. If
					// it does not, the preview keeps its earlier image, and that image is what
					// gets stored.
					if (file.exists()) {
						dsmls_image_preview = (ImageView) findViewById(R.id.dsmls_picture_imageview);
						Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
						dsmls_image_preview.setImageBitmap(myBitmap);
					}

					// The bitmap is read back from the preview rather than from the intent. If the
					// preview has no drawable, getDrawable returns null, and the outer catch
					// reports the error.
					Bitmap bitmap = ((BitmapDrawable) dsmls_image_preview
							.getDrawable()).getBitmap();
					try {
						// encode bitmap to base64 string
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The image is saved as a JPEG at quality 100. Base64.DEFAULT breaks the
						// text into lines, which Base64.decode in Load_Image_From_Local_Storage
						// accepts.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] byteArrayImage = baos.toByteArray();
						String sign_data = Base64.encodeToString(
								byteArrayImage, Base64.DEFAULT);
						// Only the name, without its directory, is stored alongside the data. The
						// file is then deleted, so the database row is the only copy left.
						String filenamesss = file.getName();
						myDbHelper.insertpicturecount_WithBase64ImgSize(
								dsmcreationid, "DSMLS", filenamesss, sign_data,
								"100");
						file.delete();

					} catch (Exception e) {
						Toast.makeText(this, "Image Capture failed.",
								Toast.LENGTH_LONG).show();
					}

				}

				else if (piccountStatus.equalsIgnoreCase("UpdatePictureCount")) {

					File file = new File(campic);

					if (file.exists()) {
						dsmls_image_preview = (ImageView) findViewById(R.id.dsmls_picture_imageview);
						Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
						dsmls_image_preview.setImageBitmap(myBitmap);
					}

					// The view is looked up again, but it is the same preview that OnLoadActivity
					// found.
					dsmls_image_preview = (ImageView) findViewById(R.id.dsmls_picture_imageview);

					Bitmap bitmap = ((BitmapDrawable) dsmls_image_preview
							.getDrawable()).getBitmap();
					try {
						// encode bitmap to base64 string
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] byteArrayImage = baos.toByteArray();
						String sign_data = Base64.encodeToString(
								byteArrayImage, Base64.DEFAULT);
						String filenamesss = file.getName();
						myDbHelper.insertpicturecount_WithBase64ImgSize(
								dsmcreationid, "DSMLS", filenamesss, sign_data,
								"100");
						file.delete();
					} catch (Exception e) {
						Toast.makeText(this, "Image Capture failed.",
								Toast.LENGTH_LONG).show();
					}

				}

			}

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Counts a network that is connected or still connecting as online. Next uses this to choose
	 * between the online and offline markers it passes on.
	 */
	public boolean CheckInternet() {

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

}
