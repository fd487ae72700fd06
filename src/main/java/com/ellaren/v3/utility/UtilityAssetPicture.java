/*
 * Shows one asset's tag number and name from the local database together with its saved picture,
 * and replaces that picture with a new camera shot. onCreate looks the asset up, builds the
 * picture path in the UTILITY folder and shows any file already there. The button starts the
 * camera with request code 0, and onActivityResult writes the returned bitmap to that path as JPEG
 * and shows it.
 */
package com.ellaren.v3.utility;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture of one asset (ASSETID extra): shows the asset and its picture, and takes a new one with
 * the camera. The picture is kept as SMARTFM/UTILITY/<assetid>IASSET.jpg.
 */
public class UtilityAssetPicture extends Activity {
	TextView assetdetails;
	ImageView assetpicture;
	Button takepicture;
	String assetid,userid,division,username,filePath;
	DBAdapter myDbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utility_asset_picture);
		Bundle objbundle = this.getIntent().getExtras();
		assetid = objbundle.getString("ASSETID");
		userid = objbundle.getString("USERID");
		division = objbundle.getString("DIVISION");
		username = objbundle.getString("USERNAME");
		assetdetails = (TextView) findViewById(R.id.utilityassetdetails);
		assetpicture = (ImageView) findViewById(R.id.utilityassetpicture);
		takepicture = (Button) findViewById(R.id.utilityassettakepicture);
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		Cursor mycursor = myDbHelper.getassetdetails(assetid);
		// Only the first row is used; if the asset is not found, the text keeps its layout value.
		if (mycursor.moveToFirst()) {
			assetdetails.setText(mycursor.getString(mycursor.getColumnIndex("assettagno"))+" - "+mycursor.getString(mycursor.getColumnIndex("assetname")));
		}
		mycursor.close();
		myDbHelper.close();
		File folder = new File(new BaseClass().getPath("UTILITY"));
		// The folder is created first, so the later write does not fail for a missing directory.
		folder.mkdirs();
		// For ASSETID A9 the path is the UTILITY folder followed by /A9IASSET.jpg. The same path
		// is read here and overwritten by each new shot.
		filePath = folder+"/"+assetid+"IASSET.jpg";
		if (new File(filePath).exists()) {
			assetpicture.setImageBitmap(BitmapFactory.decodeFile(filePath));
		}
		takepicture.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera hands the picture back in the "data" extra
		if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// With no EXTRA_OUTPUT given, the camera returns only a small bitmap, and that is what
			// gets stored.
			Bitmap bmp = (Bitmap) data.getExtras().get("data");
			try {
				FileOutputStream out = new FileOutputStream(filePath);
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// The view changes only after the file is written; on any failure a toast shows
				// and the old picture stays.
				assetpicture.setImageBitmap(bmp);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
