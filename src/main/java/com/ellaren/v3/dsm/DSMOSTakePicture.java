/*
 * Lets a user capture one picture for a DSMOS record, store it as Base64 text in the local
 * database, and then move on to the signature screen or back to the status screen. onCreate wires
 * the three buttons, reads the record identifiers from the launching intent and shows any picture
 * already stored for dsmlsid. Taking a picture checks the PictureCount table, builds an empty
 * placeholder file under an online or offline folder and launches the camera. onActivityResult
 * then encodes the returned image, inserts it through DBAdapter and deletes the placeholder.
 * campic and piccountStatus link those two steps, so they are saved and restored with the instance
 * state.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DSMOSTakePicture extends Activity implements View.OnClickListener{
	/**
	 * Bundle keys used only for saving and restoring instance state; they differ from the intent
	 * extra names such as ASSETID that doGetBundleValue_FromPrevious_Activity reads.
	 */
	private static String KEY_ASSETID = "ccmassetids";
	private static String KEY_DAILYSUBID = "dailysubid";
	private static String KEY_FREQUENCYNAME = "frequencyname";
	private static String KEY_DSMCREATIONID = "dsmlsid";
	private static String KEY_DIVISION = "division";
	private static String KEY_USERID = "userid";
	private static String KEY_USERNAME = "username";
	private static String KEY_STAFFTYPE = "StaffType";
	private static String KEY_SIGN = "sign";
	private static String KEY_OFFLINE = "offline";
	private static String KEY_DSMCREATIONINDEX = "dsmcreationindex";
	private static String KEY_TAGNO = "tagno";
	private static String KEY_CAMPIC = "campic";
	private static String KEY_PICCOUNTSTATUS = "piccountStatus";
	private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
	
	/**
	 * Created during field initialisation with the activity as context; every count, lookup and
	 * insert on this screen goes through it.
	 */
	DBAdapter myDbHelper = new DBAdapter(this);
	BaseClass _baseClass;
	ImageView dsmos_image_preview;
	Button btn_dsmos_take_picture,btn_dsmos_back,btn_dsmos_next;
	//Picture
	int Photo_code = 100;
	String pic;
	/**
	 * overcount holds the number of PictureCount rows found for this record, piccount copies it,
	 * and putcount is the limit it is compared against.
	 */
	int piccount,overcount,putcount;
	/**
	 * campic is the full placeholder path that call_Take_Picture hands to onActivityResult through
	 * this field.
	 */
	String camdir,campic,ccmpiccount,getcounts;
	Uri outputfile;
	/**
	 * piccountStatus is set to InsertPictureCount or UpdatePictureCount before the camera
	 * launches, and onActivityResult uses it to choose its branch.
	 */
	String offlinefilepath,piccountStatus;
	int configcount;
	String ccmassetids = "";
	String dailysubid = "";
	String frequencyname = "";
	String dsmcreationid = "";
	String division = "";
	String userid = "";
	String username = "";
	String StaffType = "";
	String sign = "";
	String offline="";
	String dsmcreationindex="";
	String tagno="";
	/**
	 * Filled from the DSMCREATIONID extra and used as the record id in every query, file name and
	 * insert.
	 */
	String dsmlsid;
	String dsmosid;
	String buildingname="";
	/**
	 * Set alongside campic. In the online update branch it includes camdir; in the other three
	 * branches it holds only the bare file name.
	 */
	String storeFilenameinPicturecountTable;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Android calls this after onCreate, so the restored values replace the ones just read
		// from the intent extras.
		ccmassetids = savedInstanceState.getString(KEY_ASSETID);
		dailysubid = savedInstanceState.getString(KEY_DAILYSUBID);
		frequencyname = savedInstanceState.getString(KEY_FREQUENCYNAME);
		dsmlsid = savedInstanceState.getString(KEY_DSMCREATIONID);
		division =savedInstanceState.getString(KEY_DIVISION);
		userid = savedInstanceState.getString(KEY_USERID);
		username = savedInstanceState.getString(KEY_USERNAME);
		StaffType = savedInstanceState.getString(KEY_STAFFTYPE);
		sign= savedInstanceState.getString(KEY_SIGN);
		offline = savedInstanceState.getString(KEY_OFFLINE);
		dsmcreationindex = savedInstanceState.getString(KEY_DSMCREATIONINDEX);
		tagno = savedInstanceState.getString(KEY_TAGNO);
		campic = savedInstanceState.getString(KEY_CAMPIC);
		piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
		storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putString(KEY_ASSETID, ccmassetids);
		outState.putString(KEY_DAILYSUBID,dailysubid);
		outState.putString(KEY_FREQUENCYNAME, frequencyname);
		outState.putString(KEY_DSMCREATIONID, dsmlsid);
		outState.putString(KEY_DIVISION, division);
		outState.putString(KEY_USERID, userid);
		outState.putString(KEY_USERNAME, username);
		outState.putString(KEY_STAFFTYPE, StaffType);
		outState.putString(KEY_SIGN, sign);
		outState.putString(KEY_OFFLINE, offline);
		outState.putString(KEY_DSMCREATIONINDEX, dsmcreationindex);
		outState.putString(KEY_TAGNO, tagno);
		// campic and piccountStatus must survive if the activity is recreated while the camera app
		// is in front, because onActivityResult needs them to find and classify the captured file.
		outState.putString(KEY_CAMPIC, campic);
		outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
		outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
		super.onSaveInstanceState(outState);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmostake_picture);
		// Views must be bound before the preview is set, and dsmlsid must be read from the extras
		// before the stored picture is looked up.
		OnLoadActivity();
		doGetBundleValue_FromPrevious_Activity();
		Load_Image_From_Local_Storage();
	}

	private void OnLoadActivity() {
		_baseClass = new BaseClass();
		// The ONLINE folder is only a default here; call_Take_Picture reads the folder again and
		// uses OFFLINE when there is no connection.
		camdir = _baseClass.getPath("ONLINE");
		btn_dsmos_take_picture = (Button) findViewById(R.id.btn_dsmos_take_picture);
		btn_dsmos_back=(Button) findViewById(R.id.btn_dsmos_back);
		btn_dsmos_next = (Button) findViewById(R.id.btn_dsmos_next);
		dsmos_image_preview = (ImageView)findViewById(R.id.dsmos_picture_imageview);
		btn_dsmos_back.setOnClickListener(this);
		btn_dsmos_next.setOnClickListener(this);
		btn_dsmos_take_picture.setOnClickListener(this);
	}

	private void doGetBundleValue_FromPrevious_Activity() {
		Bundle extras = getIntent().getExtras();
		// Without extras, every field keeps its empty-string default and dsmlsid stays null.
		if (extras != null) 
		{
			ccmassetids = extras.getString("ASSETID");
			dailysubid = extras.getString("DAILYSUBID");
			frequencyname= extras.getString("FREQUENCYNAME");
			dsmlsid = extras.getString("DSMCREATIONID");
			division = extras.getString("DIVISION");
			userid = extras.getString("USERID");
			username= extras.getString("USERNAME");
			tagno =extras.getString("TAGNO");
			buildingname =extras.getString("BUILDINGNAME");
			dsmcreationindex=extras.getString("DSMCREATIONIDINDEX");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_dsmos_take_picture:
			call_Take_Picture();
			break;
		case R.id.btn_dsmos_back:
			Move_to_Back_Activity();
			break;
		case R.id.btn_dsmos_next:
			Move_to_next_Activity();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the same record identifiers to the status screen; buildingname is not passed back.
	 */
	private void Move_to_Back_Activity() {
		//Move back to the DSMOS status screen
		Intent intent=new Intent(DSMOSTakePicture.this, DSMOSStatus.class);
		intent.putExtra("DAILYSUBID", dailysubid);
		intent.putExtra("FREQUENCYNAME", frequencyname);
		intent.putExtra("ASSETID", ccmassetids);
		intent.putExtra("DIVISION",division);
		intent.putExtra("USERID", userid);
		intent.putExtra("USERNAME",username);
		
		intent.putExtra("DSMCREATIONID", dsmlsid);
		intent.putExtra("DSMCREATIONIDINDEX",dsmcreationindex);
		intent.putExtra("TAGNO",tagno);
		DSMOSTakePicture.this.startActivity(intent);
		finish();
	}

	private void Move_to_next_Activity() {
		// Move to the DSMOS signature screen, online or offline mode
		if (CheckInternet()) {
			Intent intent = new Intent(DSMOSTakePicture.this,DSMOSSignatureActivity.class);
			intent.putExtra("ASSETID", ccmassetids);
			intent.putExtra("DAILYSUBID",dailysubid);
			intent.putExtra("FREQUENCYNAME", frequencyname);
			intent.putExtra("DSMCREATIONID", dsmlsid);
			intent.putExtra("DIVISION",division);
			intent.putExtra("USERID", userid);
			intent.putExtra("USERNAME",username);
			intent.putExtra("TAGNO",tagno);
			intent.putExtra("DSMCREATIONIDINDEX",dsmcreationindex);
			intent.putExtra("SIGNSAVE", "ONLINEDSMOSSIGN");
			intent.putExtra("OFFLINE","DSMOSONLINE");
			intent.putExtra("StaffType","DSMOS");
			
			
			DSMOSTakePicture.this.startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(DSMOSTakePicture.this,DSMOSSignatureActivity.class);
			intent.putExtra("ASSETID", ccmassetids);
			intent.putExtra("DAILYSUBID",dailysubid);
			intent.putExtra("FREQUENCYNAME", frequencyname);
			intent.putExtra("DSMCREATIONID", dsmlsid);
			intent.putExtra("DIVISION",division);
			intent.putExtra("USERID", userid);
			intent.putExtra("USERNAME",username);
			intent.putExtra("TAGNO",tagno);
			intent.putExtra("DSMCREATIONIDINDEX",dsmcreationindex);
			intent.putExtra("SIGNSAVE","OFFLINEDSMOSSIGN");
			intent.putExtra("OFFLINE", "DSMOSOFFLINE");
			intent.putExtra("StaffType","DSMOS");
			
			DSMOSTakePicture.this.startActivity(intent);
			finish();
		}
	}

	private void call_Take_Picture() {
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) 
					getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// The two branches below mirror each other; the connected branch builds paths in the
			// ONLINE folder and the other branch in the OFFLINE folder.
			if(activeNetworkInfo != null && activeNetworkInfo.isConnected())
			{
				// Picture limit is one per record when a config row exists
				configcount = myDbHelper.commonCount("select count from config");
				// putcount is set to 1 only when config has rows. Otherwise
				// Numberworkorderpic("1") runs and putcount keeps its previous value, which is 0
				// on a fresh instance, so any existing PictureCount row then satisfies piccount >=
				// putcount.
				if (configcount>0)
				{
					getcounts = "1";
					putcount = Integer.parseInt(getcounts);
				}
				else
				{
					myDbHelper.Numberworkorderpic("1");
				}
				
				// sqlEscapeString quotes the id; a null dsmlsid becomes the text null through
				// String.valueOf. The result is treated as the number of pictures already stored
				// for this record.
				String sqll="SELECT * from PictureCount where Type='DSMOS' and  Ids="+DatabaseUtils.sqlEscapeString(String.valueOf(dsmlsid));
				overcount = myDbHelper.commonCount(sqll);
				if (overcount>0) {
					Cursor 	req=myDbHelper.validatepicturecount(dsmlsid,"DSMOS");
					// Walks every row, so pic ends up holding the Piccount of the last row.
					if (req.moveToFirst()) {
						do {
							pic = req.getString(req.getColumnIndex("Piccount"));
						} while (req.moveToNext());
					}
					req.close();
					piccount = overcount;

					// Example: with putcount 1 and one existing row, 1 >= 1 shows the limit
					// message, and no file is created and no camera is launched.
					if (piccount >= putcount) {
						Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
					}
					else
					{
						

						piccountStatus="UpdatePictureCount";
						Cursor 	rpq=myDbHelper.validatepicturecount(dsmlsid,"DSMOS");
						if (rpq.moveToFirst()) {
							do {
								ccmpiccount = rpq.getString(rpq.getColumnIndex("Piccount"));
							} while (rpq.moveToNext());
						}
						rpq.close();
						camdir = _baseClass.getPath("ONLINE");
						String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
						// Example: for dsmlsid 42 and overcount 1 the name is camdir, then the
						// date in MM-dd-yy form, then I42IDSMOS_2.jpg, so each new picture uses
						// the next index.
						campic = camdir + date + "I" + dsmlsid
								+ "IDSMOS_"
								+ String.valueOf(overcount + 1) + ".jpg";
						storeFilenameinPicturecountTable = camdir + date + "I" + dsmlsid
								+ "IDSMOS_"
								+ String.valueOf(overcount + 1) + ".jpg";
						File file1 = new File(campic);
						try {
							// createNewFile makes an empty placeholder that onActivityResult later
							// checks with exists(). If the file is already there, the call returns
							// false without throwing and the camera still launches.
							file1.createNewFile();
							outputfile = Uri
									.fromFile(file1);
							Intent MyCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							// The intent carries no output location, so the camera returns only a
							// small bitmap in the result's data extra rather than writing to the
							// placeholder.
							startActivityForResult(MyCameraIntent, Photo_code);
						} catch (Exception e1) {
							Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_SHORT)
							.show();
						}
					}

				}else
				{
					// No rows exist yet for this record, so the index in the file name is fixed at
					// 1.
					piccountStatus="InsertPictureCount";
					camdir = _baseClass.getPath("ONLINE");
					String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
					campic = camdir + date + "I" + dsmlsid
							+ "IDSMOS_"
							+ "1" + ".jpg";
					storeFilenameinPicturecountTable = date + "I" + dsmlsid
							+ "IDSMOS_"
							+ "1" + ".jpg";
					File file1 = new File(campic);
					try {
						file1.createNewFile();
						outputfile = Uri
								.fromFile(file1);
						Intent MyCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(MyCameraIntent, Photo_code);
					} catch (Exception e1) {
						Toast.makeText(
								getApplicationContext(),
								e1.toString(), Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
			else
			{

				// Picture limit is one per record when a config row exists
				configcount = myDbHelper.commonCount("select count from config");
				if (configcount>0)
				{
					getcounts = "1";
					putcount = Integer.parseInt(getcounts);
				}
				else
				{
					myDbHelper.Numberworkorderpic("1");
				}
				
				String sqll="SELECT * from PictureCount where Type='DSMOS' and  Ids="+DatabaseUtils.sqlEscapeString(String.valueOf(dsmlsid));
				overcount = myDbHelper.commonCount(sqll);
				if (overcount>0) {
					Cursor 	req=myDbHelper.validatepicturecount(dsmlsid,"DSMLS");
					if (req.moveToFirst()) {
						do {
							pic = req.getString(req.getColumnIndex("Piccount"));
						} while (req.moveToNext());
					}
					req.close();
					piccount = overcount;

					if (piccount >= putcount) {
						Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
					}
					else
					{
						

						piccountStatus="UpdatePictureCount";
						Cursor 	rpq=myDbHelper.validatepicturecount(dsmlsid,"DSMOS");
						if (rpq.moveToFirst()) {
							do {
								ccmpiccount = rpq.getString(rpq.getColumnIndex("Piccount"));
							} while (rpq.moveToNext());
						}
						rpq.close();
						// Without a connection the placeholder goes under the OFFLINE folder
						// instead.
						camdir = _baseClass.getPath("OFFLINE");
						String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
						campic = camdir + date + "I" + dsmlsid
								+ "IDSMOS_"
								+ String.valueOf(overcount + 1) + ".jpg";
						storeFilenameinPicturecountTable = date + "I" + dsmlsid
								+ "IDSMOS_"
								+ String.valueOf(overcount + 1) + ".jpg";
						File file1 = new File(campic);
						try {
							file1.createNewFile();
							outputfile = Uri
									.fromFile(file1);
							Intent MyCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(MyCameraIntent, Photo_code);
						} catch (Exception e1) {
							Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_SHORT)
							.show();
						}
					}

				}else
				{
					piccountStatus="InsertPictureCount";
					camdir = _baseClass.getPath("OFFLINE");
					String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
					campic = camdir + date + "I" + dsmlsid
							+ "IDSMOS_"
							+ "1" + ".jpg";
					storeFilenameinPicturecountTable = date + "I" + dsmlsid
							+ "IDSMOS_"
							+ "1" + ".jpg";
					File file1 = new File(campic);
					try {
						file1.createNewFile();
						outputfile = Uri
								.fromFile(file1);
						Intent MyCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(MyCameraIntent, Photo_code);
					} catch (Exception e1) {
						Toast.makeText(
								getApplicationContext(),
								e1.toString(), Toast.LENGTH_SHORT)
								.show();

					}
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}	
	}

	private void Load_Image_From_Local_Storage() {
		try
		{
			// The stored picture is kept as a Base64 string; "0" means none
			String  encodedstring=myDbHelper.Get_Picture_Name("DSMOS",dsmlsid);
			// The lookup returns "0" when nothing is stored. A null result would throw here, and
			// the catch below would only log it.
			if(!encodedstring.equalsIgnoreCase("0"))
			{
				// If the bytes do not decode to an image,
				// decodeByteArray returns null and the preview is cleared.
				byte[] imageAsBytes = Base64.decode(encodedstring.getBytes(),Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
				dsmos_image_preview.setImageBitmap(bitmap);
			}
		}
		catch (Exception f)
		{
			// Failures only go to the log, leaving the preview empty without telling the user.
			Log.i("Error", f.toString());

		}
	}


	/**
	 * With the system Back key ignored, the user can leave only through the Back and Next buttons,
	 * which pass the record extras explicitly.
	 */
	@Override
	public void onBackPressed() {
		// Back button is disabled on this screen
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// On cancel the empty placeholder is removed, so a later attempt can create the same
			// path again.
			if (requestCode == Photo_code && resultCode == RESULT_CANCELED) {
				File fdelete = new File(campic);
				fdelete.delete();
			}
			if (requestCode == Photo_code && resultCode == RESULT_OK) {

				// The insert and update branches run identical steps, and both call
				// insertpicturecount_WithBase64ImgSize.
				if(piccountStatus.equalsIgnoreCase("InsertPictureCount"))
				{
					File file = new File(campic);
					if (file.exists()) {
						dsmos_image_preview = (ImageView)findViewById(R.id.dsmos_picture_imageview);
						// The thumbnail comes from the result's data extra, not from the
						// placeholder file, which stays empty.
						Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
						dsmos_image_preview.setImageBitmap(myBitmap);

					}
					// Reads back whatever the preview currently shows, so if the placeholder was
					// missing, this is the image shown before the capture. A missing or non-bitmap
					// drawable throws, and the outer catch handles it.
					Bitmap bitmap = ((BitmapDrawable) dsmos_image_preview.getDrawable()).getBitmap();
					try
					{
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// The image is compressed as JPEG at quality 100, then Base64 encoded with
						// DEFAULT flags, matching the decode in Load_Image_From_Local_Storage.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] imageInByte=stream.toByteArray();
						String encodedstring=Base64.encodeToString(imageInByte, Base64.DEFAULT);
						// getName drops the folder, so only the bare file name is stored with the
						// picture.
						String getpic1=file.getName();
						myDbHelper.insertpicturecount_WithBase64ImgSize(dsmlsid, "DSMOS", getpic1,encodedstring,"100");
						// After the insert the placeholder is deleted, so the picture then exists
						// only as Base64 text in the database.
						file.delete();
					}
					catch (Exception f)
					{
						Toast.makeText(DSMOSTakePicture.this, "Image Capture failed.", Toast.LENGTH_LONG).show();
					}
				}
				else if(piccountStatus.equalsIgnoreCase("UpdatePictureCount"))
				{
					// The update branch also checks the placeholder at campic, whose name uses the
					// next index computed in call_Take_Picture.
					File file = new File(campic);
					if (file.exists()) {
						dsmos_image_preview = (ImageView)findViewById(R.id.dsmos_picture_imageview);
						Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
						dsmos_image_preview.setImageBitmap(myBitmap);
					}
					Bitmap bitmap = ((BitmapDrawable) dsmos_image_preview.getDrawable()).getBitmap();
					try
					{
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] imageInByte=stream.toByteArray();
						String encodedstring=Base64.encodeToString(imageInByte, Base64.DEFAULT);
						String getpic1=file.getName();
						myDbHelper.insertpicturecount_WithBase64ImgSize(dsmlsid, "DSMOS", getpic1,encodedstring,"100");
						file.delete();
					}
					catch (Exception f)
					{
						Toast.makeText(DSMOSTakePicture.this, "Image Capture failed.", Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			// Any failure outside the inner try, such as a null piccountStatus or null data, is
			// shown to the user as a short toast.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	//Check Internet Connection
	public boolean CheckInternet() {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as online here, so Next can choose online mode
		// before the link is fully up.
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}

}
