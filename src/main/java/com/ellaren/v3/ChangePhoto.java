/*
 * Shows the stored photo for an RMBDM id and lets the user retake it with the camera. onCreate
 * looks up the picture's file name in the database and splits it into date and id parts. Every
 * later step rebuilds the name <date>I<id>IRMBDM_1.jpg from those parts. The folder is ONLINE when
 * a network is connected and OFFLINE otherwise, and this is checked again at each step, so a
 * change in connectivity between taking and saving a photo switches folders. The camera writes
 * straight to the file, and onActivityResult reloads it and saves it again.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangePhoto extends Activity 
{
	Bitmap bmp;
	ImageView view;
	BaseClass _baseClass;
	
	String filePath;
	Button btncancel,btnchangephoto,btnview;
	String filename,id,picturename,date;
	String rmbdmid;
	DBAdapter myDbHelper;

	String PictureID = "10";
	int Photo_code = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_photo);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		view = (ImageView) findViewById(R.id.imgview_changephoto);
		btnchangephoto = (Button) findViewById(R.id.btnchangephoto);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnview = (Button) findViewById(R.id.btnview);
		// GONE hides the view button and frees its layout space.
		btnview.setVisibility(View.GONE);
		
		Intent i = getIntent();
		Bundle extra = i.getExtras();
		rmbdmid = extra.getString("RMBDMID");

		myDbHelper = new DBAdapter(ChangePhoto.this);
		myDbHelper.open();

		//Picture Camera
		Cursor get_picture = myDbHelper.getpicturename(rmbdmid);
		// Each row overwrites picturename, so the last row wins. With no rows it stays null and
		// the split below throws, so at least one row must exist for rmbdmid.
		if (get_picture.moveToFirst()) 
		{
			do {
				picturename = get_picture.getString(get_picture.getColumnIndex("Filename"));
			} while (get_picture.moveToNext());
		} 
		get_picture.close();
		// The helper is closed right after the lookup; later steps work only with files.
		myDbHelper.close();
		String delims = "[I]";
		String[] tokens = picturename.split(delims);
		date = tokens[0];
		id = tokens[1];

		ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getActiveNetworkInfo();

		// Any connected network type selects ONLINE. getActiveNetworkInfo returns null when there
		// is no network, which selects OFFLINE.
		if (mWifi != null && mWifi.isConnected()) {
			_baseClass = new BaseClass();
			String picpath = _baseClass.getPath("ONLINE");
			File folder = new File(picpath);
			// File's toString drops getPath's trailing slash, so the explicit "/" is needed here.
			filePath = folder + "/"+date+"I"+id+"IRMBDM_1.jpg";

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// inSampleSize 8 decodes at one eighth of the width and height; for example, 4000x3000
			// becomes 500x375.
			opts.inSampleSize = 8;
			if(new File(filePath).exists()){
				bmp = BitmapFactory.decodeFile(filePath, opts);
				view.setImageBitmap(bmp);
				// The preview is turned 90 degrees, and the view keeps that rotation for any later
				// image set on it.
				view.setRotation(90);
			}

		} else {
			_baseClass = new BaseClass();
			String picpath = _baseClass.getPath("OFFLINE");
			File folder = new File(picpath);
			filePath = folder + "/"+date+"I"+id+"IRMBDM_1.jpg";
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 8; 
			if(new File(filePath).exists()){
				bmp = BitmapFactory.decodeFile(filePath, opts);
				view.setImageBitmap(bmp);
				view.setRotation(90);
			}
		}





		btnchangephoto.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager.getActiveNetworkInfo();

				if (mWifi != null && mWifi.isConnected()) {
					String strFile = _baseClass.getPath("ONLINE");
					SimpleDateFormat	df = new SimpleDateFormat("MM-dd-yy");
					df.format(new Date());
					String photo = date+"I"+id+"IRMBDM_1.jpg";
					// getPath ends in a slash, so appending the name directly gives the same path
					// onCreate built.
					File file = new File(strFile+photo);

					try 
					{
						Uri outputFileUri = Uri.fromFile(file);
						Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
						// Request code 0 is the code onActivityResult checks. The camera saves its
						// full-size picture to this file, replacing the old one.
						startActivityForResult(camera_intent, 0);
					} 
					catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					String strFile = _baseClass.getPath("OFFLINE");
					SimpleDateFormat	df = new SimpleDateFormat("MM-dd-yy");
					df.format(new Date());
					String photo = date+"I"+id+"IRMBDM_1.jpg";
					File file = new File(strFile+photo);

					try 
					{
						Uri outputFileUri = Uri.fromFile(file);
						Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
						startActivityForResult(camera_intent, 0);
					} 
					catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}
				}



			}
		});

		btnview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager.getActiveNetworkInfo();

				if (mWifi != null && mWifi.isConnected()) {			
					_baseClass = new BaseClass();
					String picpath = _baseClass.getPath("ONLINE");
					File folder = new File(picpath);
					filePath = folder + "/"+date+"I"+id+"IRMBDM_1.jpg";
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 8; 
					// This reload does not call setRotation; any 90 degrees set earlier still
					// applies to the view.
					if(new File(filePath).exists()){
						bmp = BitmapFactory.decodeFile(filePath, opts);
						view.setImageBitmap(bmp);
					}

				} else {
					_baseClass = new BaseClass();
					String picpath = _baseClass.getPath("OFFLINE");
					File folder = new File(picpath);
					filePath = folder + "/"+date+"I"+id+"IRMBDM_1.jpg";
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 8; 
					if(new File(filePath).exists()){
						bmp = BitmapFactory.decodeFile(filePath, opts);
						view.setImageBitmap(bmp);
					}
				}
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Results with any other request code are ignored. Only a cancelled or failed capture with
		// code 0 reaches super.
		if (requestCode == 0)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				BaseClass baseClass = new BaseClass();
				ConnectivityManager connManager1 = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager1.getActiveNetworkInfo();

				if (mWifi != null && mWifi.isConnected()) {
					String picpath = baseClass.getPath("ONLINE");
					File folder = new File(picpath);
					File file = new File(folder+"/"+date+"I"+id+"IRMBDM_1.jpg");
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 8; 
					if(file.exists()){
						view = (ImageView) findViewById(R.id.imgview_changephoto);		
						// This local bmp shadows the field, so the field still holds the bitmap
						// decoded in onCreate.
						Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),opts);
						view.setImageBitmap(bmp);
						view.setRotation(90);
					}

					File f = new File(folder+"/"+date+"I"+id+"IRMBDM_1.jpg");
					view = (ImageView) findViewById(R.id.imgview_changephoto);
					// The bitmap shown is saved back over the same file. After a capture, the file
					// therefore holds the one-eighth-scale bitmap as a quality-100 JPEG instead of
					// the camera's full-size picture.
					BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
					// With no drawable, nothing was ever decoded into the view, so nothing is
					// written.
					if (drawable == null) return;
					Bitmap bitmap = drawable.getBitmap();		
					FileOutputStream fo;
					try 
					{
						fo = new FileOutputStream(f);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
						fo.flush();
						fo.close();
					} 
					catch (FileNotFoundException e) 
					{
						e.printStackTrace();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}


				} else {
					// The same steps as the connected branch, using the OFFLINE folder.
					String photoDir = baseClass.getPath("OFFLINE");
					File folder = new File(photoDir);
					File file = new File(folder+"/"+date+"I"+id+"IRMBDM_1.jpg");
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 8; 
					if(file.exists()){
						view = (ImageView) findViewById(R.id.imgview_changephoto);		
						Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),opts);
						view.setImageBitmap(bmp);
						view.setRotation(90);
					}

					File f = new File(folder+"/"+date+"I"+id+"IRMBDM_1.jpg");
					view = (ImageView) findViewById(R.id.imgview_changephoto);
					BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
					if (drawable == null) return;
					Bitmap bitmap = drawable.getBitmap();		
					FileOutputStream fo;
					try 
					{
						fo = new FileOutputStream(f);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
						fo.flush();
						fo.close();
					} 
					catch (FileNotFoundException e) 
					{
						e.printStackTrace();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
			} 
			else
			{
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

}
