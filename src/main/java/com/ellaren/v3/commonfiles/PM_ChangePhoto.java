/*
 * Shows the stored photos for one PPM record, identified by the "PPMID" extra, in a swipeable
 * pager and lets the user retake the photo on the current page with the camera. Photos live in the
 * database as base64 strings, kept in parallel arrays with their file names. A retake builds a
 * file path from the current page's name and opens the camera. When the camera returns, the
 * thumbnail is stamped with the current date and time, stored back as base64 JPEG under that name,
 * and the pager is rebuilt at the same page.
 */
package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PM_ChangePhoto extends Activity {
	String camdir;
	ImageView view;
	Button btnchangephoto, btncancel, btnview;
	Button bt_back_ppmchangepic;
	DBAdapter myDbHelper;
	/**
	 * Parallel to ppm_tech_img_picture_base64_: index i of both arrays comes from the same cursor
	 * row. Stays null when the query returns no rows.
	 */
	String[] picturenames = null;
	ImageView imgView_take_photo_compression_source;
	/**
	 * Pager index of the photo to replace; set by the delayed jump, by page selection and restored
	 * after each rebuild.
	 */
	int currentposition = 0;
	ViewPager vp;
	String ppmid, filepath;
	Handler handler;
	Runnable runnable;
	BaseClass _baseClass;
	private ProgressDialog pDialog;
	String[] ppm_tech_img_picture_base64_ = null;

	/**
	 * Bundle keys for filepath and ppmid, so both survive if the activity is recreated while the
	 * camera activity is in front.
	 */
	private static String KEY_PATH = "filepath";
	private static String KEY_PPMID = "ppmid";

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		filepath = state.getString(KEY_PATH);
		ppmid = state.getString(KEY_PPMID);
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		// filepath must be kept here because onActivityResult opens it by name after the camera
		// returns.
		state.putString(KEY_PATH, filepath);
		state.putString(KEY_PPMID, ppmid);
		super.onSaveInstanceState(state);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		view = (ImageView) findViewById(R.id.imgview_changephoto);
		btnchangephoto = (Button) findViewById(R.id.btnchangephoto);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnview = (Button) findViewById(R.id.btnview);
		bt_back_ppmchangepic = (Button) findViewById(R.id.bt_back_ppmchangepic);
		imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
		imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
		btnview.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ppmid = extras.getString("PPMID");
		}
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
		_baseClass = new BaseClass();
		// Fills the two arrays row by row. With no rows both stay null, so the adapter's count is
		// 0 and a later retake fails inside the click handler's try, which shows the exception as
		// a toast.
		Cursor cursor = myDbHelper.getpicturename_pmwo(ppmid);
		if (cursor.moveToFirst()) {
			picturenames = new String[cursor.getCount()];
			ppm_tech_img_picture_base64_ = new String[cursor.getCount()];

			int i = 0;
			do {
				picturenames[i] = cursor.getString(cursor
						.getColumnIndex("Filename"));
				ppm_tech_img_picture_base64_[i] = cursor
						.getString(cursor
								.getColumnIndex("Imagebasesixtyfour"));
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		vp = (ViewPager) findViewById(R.id.viewpager);
		Custom_swip custom = new Custom_swip(this, picturenames,
				ppm_tech_img_picture_base64_);
		vp.setAdapter(custom);

		// After a short delay, move to the second picture if there is one
		handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable() {
			public void run() {
				if (picturenames != null && picturenames.length >= 2) {
					vp.setCurrentItem(1, true);
					currentposition = 1;
				}

			}
		};
		handler.postDelayed(runnable, (2000));
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentposition = position;
			}
		});
		btnchangephoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					boolean network = CheckInternet();
					if (network) {
						// The directory comes from BaseClass.getPath with "ONLINE" or "OFFLINE",
						// chosen by CheckInternet. It is joined directly to the page's file name.
						camdir = _baseClass.getPath("ONLINE");
					} else {
						camdir = _baseClass.getPath("OFFLINE");
					}
					filepath = camdir + picturenames[currentposition];

					File file = new File(filepath);
					try {
						file.createNewFile();
						Uri outputFileUri = Uri.fromFile(file);
						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Request code 100 is the only one onActivityResult acts on.
						startActivityForResult(cameraIntent, 100);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), ex.toString(),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_back_ppmchangepic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to super but always reported as handled; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			boolean result = super.onKeyDown(keyCode, event);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {

		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		pDialog = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending two-second page jump so it cannot run against the pager after the
		// activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Formats the current local time with the pattern day-month-year then hours:minutes:seconds;
	 * this is the text stamped onto a new photo.
	 */
	private String getCurrentDat() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Calendar c = Calendar.getInstance();
		long time = (c.getTimeInMillis());
		String formattedDate = sdf.format(c.getTime());
		return formattedDate;
	}

	// Returns a copy of the bitmap with the given text drawn on it in red
	public static Bitmap GeTmarkNew(final Bitmap bitmap,
			final String SerialNo) {
		// Creates a same-size ARGB_8888 copy, draws the source into it and then writes the text at
		// x = 8 in 10-unit red type. The baseline is min(250, h - descent): on a 400-pixel-tall
		// image it sits at 250, while on a short thumbnail it sits just above the bottom edge.
		Time t = new Time();
		t.setToNow();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint p = new Paint();
		p.setDither(true);
		p.setFilterBitmap(true);
		canvas.drawBitmap(bitmap,
				new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new Rect(0, 0, w, h), p);
		Typeface font = Typeface.create("", Typeface.NORMAL);
		p.setColor(Color.RED);
		p.setTypeface(font);
		p.setTextSize(10);
		canvas.drawText(SerialNo, 8, Math.min(250, h - p.descent()), p);
		canvas.save();
		canvas.restore();
		return bmp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		if (requestCode != 100) {
			return;
		}
		switch (resultCode) {
		// Only RESULT_OK is handled; any other result returns without touching the database.
		case RESULT_OK:

			try {
				File F = new File(filepath);
				if (F.exists()) {
					imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
					// Uses the "data" extra, the camera's returned bitmap, rather than reading the
					// file at filepath; the file only has to exist.
					Bitmap bmap1 = (Bitmap) imageReturnedIntent.getExtras()
							.get("data");
					Bitmap bmap = GeTmarkNew(bmap1, getCurrentDat());
					imgView_take_photo_compression_source
							.setImageBitmap(bmap);

				}
				imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
				// Reads the bitmap back from the hidden view, so what gets stored is the stamped
				// bitmap set just above. The size argument is the literal "100", not a byte count.
				Bitmap b = ((BitmapDrawable) imgView_take_photo_compression_source
						.getDrawable()).getBitmap();
				try {

					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					b.compress(Bitmap.CompressFormat.JPEG, 100, bao);
					String Img_base_64_str = Base64.encodeToString(
							bao.toByteArray(), Base64.DEFAULT);
					String imgname = F.getName();
					myDbHelper.updateppmBase64ImgSize(
							ppmid, "PPM", imgname,
							Img_base_64_str, "100");
					// The temporary camera file is deleted once the database row is updated, then
					// the pager is rebuilt from the database.
					F.delete();
					Refresh_imageView();
				} catch (Exception e) {
					Toast.makeText(PM_ChangePhoto.this , "Image Capture failed.",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Re-queries the rows, rebuilds both arrays and a new adapter, and returns to currentposition.
	 * If the query has no rows the old arrays are kept. Any exception is swallowed.
	 */
	private void Refresh_imageView() {
		try {
			Cursor cursor = myDbHelper.getpicturename_pmwo(ppmid);
			if (cursor.moveToFirst()) {
				picturenames = new String[cursor.getCount()];
				ppm_tech_img_picture_base64_ = new String[cursor.getCount()];

				int i = 0;
				do {
					picturenames[i] = cursor.getString(cursor
							.getColumnIndex("Filename"));
					ppm_tech_img_picture_base64_[i] = cursor
							.getString(cursor
									.getColumnIndex("Imagebasesixtyfour"));
					i++;
				} while (cursor.moveToNext());

			}
			cursor.close();
			vp = (ViewPager) findViewById(R.id.viewpager);
			Custom_swip custom = new Custom_swip(this, picturenames,
					ppm_tech_img_picture_base64_);
			vp.setAdapter(custom);
			vp.setCurrentItem(currentposition, true);
		} catch (Exception ex) {

		}
	}

	private Bitmap getPicturePath(String filepath) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// inSampleSize 8 decodes at one eighth of each dimension; for example, 3264x2448 becomes
		// 408x306. Returns null when the file is missing.
		bmOptions.inSampleSize = 8;
		File imgFile2 = new File(filepath);
		if (imgFile2.exists()) {
			return (BitmapFactory
					.decodeFile(filepath, bmOptions));
		} else {
			return null;
		}

	}

	private void doShowImg_After_changing() {

		vp = (ViewPager) findViewById(R.id.viewpager);
		// Builds the adapter without base64 data and loads the image from the file named by the
		// current entry.
		Custom_swip custom = new Custom_swip(this, picturenames);
		vp.setAdapter(custom);
		vp.setCurrentItem(currentposition, true);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inSampleSize = 8;
		File imgFile2 = new File(picturenames[currentposition]);
		if (imgFile2.exists()) {
			view = (ImageView) findViewById(R.id.imgview_changephoto);
			Bitmap bitmap1;

			bitmap1 = BitmapFactory.decodeFile(imgFile2.getAbsolutePath(),
					bmOptions);

			view.setImageBitmap(bitmap1);
			// The 90-degree rotation applies to the view only; the bytes written back to the file
			// below come from the bitmap as decoded.
			view.setRotation(90);
		}
		File imageFileName = new File(picturenames[currentposition]);
		view = (ImageView) findViewById(R.id.imgview_changephoto);
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		try {
			FileOutputStream fout = new FileOutputStream(imageFileName);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.flush();
			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pager adapter that inflates one viewpager_item per page, with the image decoded from the
	 * base64 array at that position and a label numbering pages from 1.
	 */
	private class Custom_swip extends PagerAdapter {
		private String[] path;
		private String[] ppmtechimg_base64;
		private Context ctxt;
		private LayoutInflater layoutInflater;

		public Custom_swip(Context Ctxt, String[] Path) {
			this.ctxt = Ctxt;
			this.path = Path;
		}

		public Custom_swip(Context Ctxt, String[] Path,
				String[] ppmtechimg_base64) {
			this.ctxt = Ctxt;
			this.path = Path;
			this.ppmtechimg_base64 = ppmtechimg_base64;
		}

		@Override
		public int getCount() {
			// A null name array gives zero pages.
			return path == null ? 0 : path.length;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			layoutInflater = (LayoutInflater) ctxt
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View item_view = null;
			if (layoutInflater != null) {
				item_view = layoutInflater.inflate(R.layout.viewpager_item,
						container, false);
			}
			ImageView imgview = null;
			if (item_view != null) {
				imgview = (ImageView) item_view
						.findViewById(R.id.swipe_image_view);
			}
			if (imgview != null) {
				imgview.setImageBitmap(doDecode_base_image_in_String(ppmtechimg_base64[position]));
			}

			TextView txt_img_count = null;
			if (item_view != null) {
				txt_img_count = (TextView) item_view
						.findViewById(R.id.imagecount);
			}
			if (txt_img_count != null) {
				int counttext = position + 1;
				// Position 0 shows "Picture  #1", position 1 shows "Picture  #2", and so on.
				txt_img_count.setText("Picture  #" + counttext);
			}
			// The inflated view is both added to the container and returned as the page key, which
			// is why isViewFromObject compares by identity.
			container.addView(item_view);

			return item_view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * An empty string yields a null bitmap, so that page shows no image. Bytes that BitmapFactory
	 * cannot decode also give null.
	 */
	private Bitmap doDecode_base_image_in_String(String base_64_imgstr) {
		Bitmap bmp = null;
		if (!base_64_imgstr.isEmpty()) {
			byte[] decodedbase64 = Base64.decode(base_64_imgstr,
					Base64.DEFAULT);
			bmp = BitmapFactory.decodeByteArray(decodedbase64, 0,
					decodedbase64.length);
		}
		return bmp;
	}

	/**
	 * Re-derives filepath in the background, stores the file's contents as base64 for the current
	 * picture, then on the main thread reloads the arrays and rebuilds the pager at the same page.
	 * A result starting with "Error_" is shown as a toast.
	 */
	class MyTask_UpdateImgBase64_in_DB extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// camdir and filepath are activity fields, so this overwrites the values set by the
			// retake click.
			boolean chk_network_status = CheckInternet();
			if (chk_network_status) {
				camdir = _baseClass.getPath("ONLINE");
			} else {
				camdir = _baseClass.getPath("OFFLINE");
			}
			filepath = camdir + picturenames[currentposition];
			return doUpdateImage_in_piccounttable_in_Base64(filepath);
		}

		@Override
		protected void onPostExecute(String result) {
			dismissDialog();
			if (result.contains("Error_")) {
				doDisplayToastMsg(result);
			}
			Cursor cursor = myDbHelper.getpicturename_pmwo(ppmid);
			if (cursor.moveToFirst()) {
				picturenames = new String[cursor.getCount()];
				ppm_tech_img_picture_base64_ = new String[cursor.getCount()];

				int i = 0;
				do {
					picturenames[i] = cursor.getString(cursor
							.getColumnIndex(
									"Filename"));
					ppm_tech_img_picture_base64_[i] = cursor
							.getString(cursor
									.getColumnIndex(
											"Imagebasesixtyfour"));
					i++;
				} while (cursor.moveToNext());

			}
			cursor.close();
			vp = (ViewPager) findViewById(R.id.viewpager);
			Custom_swip custom = new Custom_swip(PM_ChangePhoto.this, picturenames,
					ppm_tech_img_picture_base64_);
			vp.setAdapter(custom);
			vp.setCurrentItem(currentposition, true);
		}
	}

	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Builds a non-cancelable indeterminate-style spinner with "Please Wait..." and stores it in
	 * pDialog. dismissDialog and onPause dismiss it only if it is showing.
	 */
	private void showDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
	}

	/**
	 * Returns "Success" unless an exception occurs, in which case it returns "Error_" plus the
	 * message. A missing file changes nothing and still returns "Success".
	 */
	private String doUpdateImage_in_piccounttable_in_Base64(String filepath) {
		String ret = "Success";
		try {
			File F = new File(filepath);
			Bitmap bitmap = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 8;
			if (F.exists()) {

				long length = F.length();
				if (length > 0) {

					// Decodes at one eighth scale and re-encodes as full-quality JPEG. The size
					// stored is the original file length in bytes, not the encoded length.
					bitmap = BitmapFactory.decodeFile(filepath, bmOptions);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] byte_arr = baos.toByteArray();
					String Img_base_64_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);

					String imgname = F.getName();
					myDbHelper.updateppmBase64ImgSize(ppmid, "PPM",
							imgname, Img_base_64_str, String.valueOf(length));
					F.delete();
				} else {
					// A zero-length file clears the stored image to an empty string with size "0".
					// The file is deleted in this branch as well as the other.
					String imgname = F.getName();
					myDbHelper.updateppmBase64ImgSize(ppmid, "PPM",
							imgname, "", "0");
					F.delete();
				}
			}
		} catch (Exception ex) {
			ret = "Error_" + ex.getMessage();
			return ret;
		}
		return ret;
	}

	/**
	 * True when there is an active network that is connected or still connecting. A missing
	 * ConnectivityManager or no active network gives false.
	 */
	public boolean CheckInternet() {
		boolean connected = false;
		ConnectivityManager connec = null;
		connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo localNetworkInfo = connec != null ? connec
				.getActiveNetworkInfo() : null;

		if (localNetworkInfo != null && localNetworkInfo.isConnectedOrConnecting()) {
			connected = true;
		}

		return connected;
	}

	private void doDisplayToastMsg(String msg) {
		Toast.makeText(PM_ChangePhoto.this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Empty, so the default back handling never finishes the activity from here; the cancel and
	 * back buttons call finish() instead.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
}
