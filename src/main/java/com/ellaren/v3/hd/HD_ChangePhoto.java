/*
 * Shows the stored pictures of one record, whose id arrives in the RMBDMID extra, in a swipeable
 * pager and lets the user replace the picture on screen with a camera shot. File names and base64
 * images are read from the database into two parallel arrays that the pager adapter indexes by
 * position, while currentposition tracks the page on screen. A replacement starts at the
 * change-photo button, which creates a file named after the current picture and launches the
 * camera app. onActivityResult then stamps the returned bitmap with the time, stores it as base64
 * under that file name and rebuilds the pager from the database.
 */
package com.ellaren.v3.hd;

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

public class HD_ChangePhoto extends Activity {
	ViewPager vp;
	String camdir, filename;
	int pic;
	String date;
	String picturename;
	String filepath;
	String PictureID = "10";
	Button btncancel,  bt_back_ppmchangepic, btnview;
	Button btnchangephoto;
	int Photo_code = 0;
	BaseClass _baseClass;
	Bitmap bmp;
	/**
	 * Filled from the Filename column; index i matches index i of the base64 array, and both
	 * arrays are replaced together on every reload.
	 */
	String[] picturenames = null;
	ImageView view;
	/**
	 * Index of the page on screen; the change-photo button and Refresh_imageView both act on this
	 * page.
	 */
	int currentposition = 0;
	String rmbdmid;
	private ProgressDialog pDialog;
	String id;
	Handler h;
	Runnable r;
	String[] bdmwo_technician_img_picture_base64_ = null;
	private static String KEY_PATH = "filepath";
	private static String KEY_RMBDMID = "rmbdmid";
	String filePath;
	DBAdapter myDbHelper;

	ImageView imgView_take_photo_compression_source;

	/**
	 * Restores the capture path and record id saved in onSaveInstanceState, so a camera result
	 * that arrives after the system recreated this activity still finds its file and record.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		filepath = savedInstanceState.getString(KEY_PATH);
		rmbdmid = savedInstanceState.getString(KEY_RMBDMID);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(KEY_PATH, filepath);
		outState.putString(KEY_RMBDMID, rmbdmid);
		super.onSaveInstanceState(outState);
	}
	/**
	 * The database helper opened here stays open for the later reloads and image updates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_layout);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// --get the imageview----
		view = (ImageView) findViewById(R.id.imgview_changephoto);
		btnchangephoto = (Button) findViewById(R.id.btnchangephoto);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnview = (Button) findViewById(R.id.btnview);
		bt_back_ppmchangepic = (Button) findViewById(R.id.bt_back_ppmchangepic);
		
		btnview.setVisibility(View.GONE);
		
		imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
		// Kept invisible; it only holds the watermarked bitmap between the decoding and encoding
		// steps in onActivityResult.
		imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
		
		Bundle bdl = getIntent().getExtras();
		// Without extras rmbdmid stays null and the query below runs with a null id.
		if (bdl != null) {
			this.rmbdmid = bdl.getString("RMBDMID");
		}

		this.myDbHelper = new DBAdapter(this);
		this.myDbHelper.open();

		Cursor c = this.myDbHelper.getpicturename_hdbdmwo(this.rmbdmid);
		int cnt = 0;

		// An empty result leaves both arrays null, and the adapter then reports zero pages.
		if (c.moveToFirst()) {
			this.picturenames = new String[c.getCount()];
			this.bdmwo_technician_img_picture_base64_ = new String[c.getCount()];

			do {
				this.picturenames[cnt] = c.getString(c.getColumnIndex("Filename"));
				this.bdmwo_technician_img_picture_base64_[cnt] = 
									c.getString(c.getColumnIndex("Imagebasesixtyfour"));

				cnt++;
			} while (c.moveToNext());
		}
		c.close();
		_baseClass = new BaseClass();
		vp = (ViewPager) findViewById(R.id.viewpager);
		Custom_swip adapter = new Custom_swip(this, this.picturenames, this.bdmwo_technician_img_picture_base64_);
		vp.setAdapter(adapter);

		// After a short delay, move to the second picture if there is one
		h = new Handler(Looper.getMainLooper());
		r = new Runnable() {
			@Override
			public void run() {
				if (picturenames != null && picturenames.length >= 2) {
					vp.setCurrentItem(1, true);
					currentposition = 1;
				}
			}
		};

		// The delay is 2000 ms; onDestroy removes the runnable so it cannot move the pager of a
		// finished activity.
		h.postDelayed(r, 2000);

		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps currentposition in step with swipes so later captures target the page on
				// screen.
				currentposition = position;
			}
			
			@Override
			public void onPageScrolled(int positionOffset, float positionOffsetPixels, int positionOffsetPixels2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int a) {
				
			}
		});
		
		btnchangephoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// A connected or connecting network selects the ONLINE directory, otherwise
					// the OFFLINE one.
					if (CheckInternet()) {
						 camdir = _baseClass.getPath("ONLINE");
					} else {
						 camdir = _baseClass.getPath("OFFLINE");
					}

					// For a page whose Filename is pic2.jpg this gives camdir followed by
					// pic2.jpg; with no pictures loaded this throws and the catch below shows the
					// exception text.
					filepath = camdir + picturenames[currentposition];
					File file = new File(filepath);
					// Creates an empty placeholder so the existence check in onActivityResult
					// passes; if the file already exists this returns false without error.
					file.createNewFile();
					// Get file path
					Uri outputFileUri = Uri.fromFile(file);
					Intent takePhotoIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 100 is the value onActivityResult matches on.
					HD_ChangePhoto.this.startActivityForResult
									(takePhotoIntent, 100);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
					e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HD_ChangePhoto.this.finish();
			}
		});
		bt_back_ppmchangepic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HD_ChangePhoto.this.finish();

			}
		});
	}

	@Override
	protected void onPause() {
		// The dialog is dismissed and dropped while the activity leaves the screen; showDialog
		// builds a fresh one.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		pDialog = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending page switch if the two seconds have not yet passed.
		h.removeCallbacks(r);
		super.onDestroy();
	}

	/**
	 * Formats the current local time as day-month-year and 24-hour time to the second, the text
	 * stamped on new photos.
	 */
	private String getCurrentDat() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Calendar c = Calendar.getInstance();
		long milliSeconds = c.getTimeInMillis();
		return sdf.format(c.getTime());

	}

	/**
	 * Copies src into a new ARGB_8888 bitmap of the same size and draws the text in red at 10 px.
	 * The text sits at x 8 with its baseline at y 250, raised on shorter bitmaps so that it stays
	 * inside them.
	 */
	public static Bitmap GeTmarkNew(Bitmap src, String watermark) {

		Time now = new Time();
		now.setToNow();

		int w = src.getWidth();
		int h = src.getHeight();
		// A new bitmap is drawn on, so the bitmap passed in is only read.
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();

		paint.setDither(true);
		paint.setFilterBitmap(true);

		// Source and destination rectangles are the same size, so the copy is one to one with no
		// scaling.
		canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
				new Rect(0, 0, w, h), paint);

		Typeface tf = Typeface.create("", Typeface.NORMAL);

		paint.setColor(Color.RED);
		paint.setTypeface(tf);
		paint.setTextSize(10);
		// On a 160-pixel-high bitmap the baseline becomes 160 minus the descent; on a
		// 300-pixel-high one it stays at 250.
		canvas.drawText(watermark, 8, Math.min(250, h - paint.descent()), paint);

		canvas.save();
		canvas.restore();
		return result;
	}

	// On activity result
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a confirmed capture from the change-photo request is handled; a cancelled camera
		// leaves the database untouched.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

			try {
				File imgFile = new File(filepath);
				// The placeholder from the button click carries only the file name, because the
				// picture itself arrives in the result extras.
				if (imgFile.exists()) {
					imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
					
					String currentdt = getCurrentDat();

					// The launching intent gives no output location, so camera apps return a small
					// thumbnail bitmap in the data extra; this thumbnail is what gets stored.
					Bitmap bmrkOrig = (Bitmap) data.getExtras().get("data");

					Bitmap bmrk = GeTmarkNew(bmrkOrig, currentdt);

					imgView_take_photo_compression_source.setImageBitmap(bmrk);
				}

				Bitmap decodedByte = null;
				// Reads the bitmap back from the hidden view; if the view was never given one,
				// getDrawable returns null and the outer catch shows the exception text.
				imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);	
				BitmapDrawable drawable = (BitmapDrawable) imgView_take_photo_compression_source.getDrawable();
				decodedByte = drawable.getBitmap();
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// JPEG at quality 100, then Base64.DEFAULT, which breaks the output into lines
					// of 76 characters.
					decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] b = baos.toByteArray();
					String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

					String filenames = "";
					filenames = imgFile.getName();
					// The placeholder's file name equals the current page's Filename when that
					// name has no directory part, which ties this update to that picture; the size
					// argument is the fixed string 100.
					myDbHelper.updateppmBase64ImgSize(rmbdmid, "HD_BDM",
							filenames, encodedImage, "100");

					// Removes the placeholder, so the photo is kept only in the database.
					imgFile.delete();

					// Rebuilds the pager from the database so the new image appears on the same
					// page.
					Refresh_imageView();
				} catch (Exception e) {
					Toast.makeText(HD_ChangePhoto.this,
							"Image Capture failed.", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* Decodes the picture at the given path, downsampled by 8; null if the file is missing */
	private Bitmap getPicturePath(String pictureName) {
		BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
		// A value of 8 keeps every eighth pixel in each direction, so a 3264 x 2448 photo decodes
		// to 408 x 306.
		bmpOptions.inSampleSize = 8;

		File image = new File(pictureName);
		if (image.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(pictureName, bmpOptions);
			return bitmap;
		} else {
			return null;
		}
	}

	/**
	 * Treats each picturenames entry as a full path, shows the current one at one eighth size in
	 * the change-photo view, then writes that view's bitmap back over the same file as JPEG.
	 */
	private void doShowingAfterChanging() {
		vp = (ViewPager) findViewById(R.id.viewpager);
		Custom_swip adapter = new Custom_swip(this, this.picturenames);
		vp.setAdapter(adapter);

		vp.setCurrentItem(currentposition, true);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;

		File file = new File(this.picturenames[currentposition]);
		if (file.exists()) {
			view = (ImageView) findViewById(R.id.imgview_changephoto);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
					options);
			view.setImageBitmap(bitmap);
			// Rotation applies to the view only; the bitmap saved below keeps its decoded
			// orientation and reduced size.
			view.setRotation(90);
		}
		File file1 = new File(this.picturenames[currentposition]);
		view = (ImageView) findViewById(R.id.imgview_changephoto);
		// If the file was missing, this takes whatever bitmap the view already shows.
		Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
		FileOutputStream outputStream;
		try {
			outputStream = new FileOutputStream(file1);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Builds a non-cancellable spinner in pDialog; dismissDialog and onPause are the places that
	 * close it.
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
	 * Re-encodes the current page's file from disk on a worker thread, then reloads the pager on
	 * the UI thread.
	 */
	class MyTask_UpdateImgBase64_in_DB extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			if (CheckInternet()) {
				camdir = _baseClass.getPath("ONLINE");
			} else {
				camdir = _baseClass.getPath("OFFLINE");
			}
			filepath = camdir
					+ picturenames[currentposition];

			String status = doUpdateImage_in_piccounttable_in_Base64(filepath);
			return status;
		}

		@Override
		protected void onPostExecute(String s) {
			dismissDialog();
			// doUpdateImage_in_piccounttable_in_Base64 returns a status starting with Error_ only
			// after an exception; Success shows nothing.
			if (s.contains("Error_")) {
				doDisplayToastMsg(s);
			}

			// Same reload as Refresh_imageView, except that it does not call setCurrentItem
			// afterwards.
			Cursor c = myDbHelper.getpicturename_hdbdmwo(rmbdmid);
			int cnt = 0;

			if (c.moveToFirst()) {
				picturenames = new String[c.getCount()];
				bdmwo_technician_img_picture_base64_ = new String[c.getCount()];

				do {
					picturenames[cnt] = c.getString(c.getColumnIndex("Filename"));
					bdmwo_technician_img_picture_base64_[cnt] =
							c.getString(c.getColumnIndex("Imagebasesixtyfour"));

					cnt++;
				} while (c.moveToNext());
			}
			c.close();

			vp = (ViewPager) findViewById(R.id.viewpager);
			String[] bdm_tech_img = picturenames;
			String[] bdm_tech_img_base64 = bdmwo_technician_img_picture_base64_;
			Custom_swip adapter = new Custom_swip(HD_ChangePhoto.this,
					bdm_tech_img, bdm_tech_img_base64);
			vp.setAdapter(adapter);
		}
	}

	/**
	 * Downsamples the file by 8, stores it as base64 with its on-disk length and deletes it; an
	 * empty file stores an empty image with size 0, and a missing file changes nothing yet still
	 * reports Success. Any exception becomes Error_ plus its message.
	 */
	private String doUpdateImage_in_piccounttable_in_Base64(String sourceImagePath) {
		String updateStatus = "Success";
		try {
			File imageFile = new File(sourceImagePath);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			if (imageFile.exists()) {
				if (imageFile.length() > 0) {
					Bitmap bitmap = BitmapFactory.decodeFile(sourceImagePath,
							options);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] b = baos.toByteArray();

					String encodedImage = Base64.encodeToString(b,Base64.DEFAULT);

					String filenames = "";
					filenames = imageFile.getName();

					this.myDbHelper.updateppmBase64ImgSize(this.rmbdmid,
							"HD_BDM", filenames,
							encodedImage,
							String.valueOf(imageFile.length()));
					imageFile.delete();
				} else {
					String filenames = "";
					filenames = imageFile.getName();

					// The empty string stored here decodes to no bitmap in
					// doDecode_base_image_in_String, so this page shows a blank image.
					this.myDbHelper.updateppmBase64ImgSize(rmbdmid,
							"HD_BDM", filenames, "", "0");
					imageFile.delete();
				}
			}
		} catch (Exception e) {
			updateStatus = "Error_" + e.getMessage();
		}
		return updateStatus;
	}

	/**
	 * Page i shows the base64 image at index i with a one-based label; the page count comes from
	 * the path array, so the base64 array needs at least as many entries.
	 */
	private class Custom_swip extends PagerAdapter {

		private LayoutInflater layoutInflater;
		private Context ctxt;
		private String[] path;
		private String[] bdmtechimg_base64;

		public Custom_swip(Context ctxt, String[] path) {
			super();
			this.ctxt = ctxt;
			this.path = path;
		}

		public Custom_swip(Context ctxt, String[] path, String[] bdmtechimg_base64) {
			super();
			this.ctxt = ctxt;
			this.path = path;
			this.bdmtechimg_base64 = bdmtechimg_base64;
		}

		@Override
		public int getCount() {
			return path == null ? 0 : path.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			layoutInflater = (LayoutInflater) this.ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = null;
			ImageView swipeImgView = null;
			TextView txtView = null;

			if (layoutInflater != null) {
				view = layoutInflater.inflate(R.layout.viewpager_item, container, false);
			}

			if (view != null) {
				swipeImgView = (ImageView) view.findViewById(R.id.swipe_image_view);
			}

			if (view != null) {
				txtView = (TextView) view.findViewById(R.id.imagecount);
			}

			if (swipeImgView != null) {
				// Decoding runs on the UI thread each time the pager creates this page.
				swipeImgView.setImageBitmap(doDecode_base_image_in_String(this.bdmtechimg_base64[position]));
			}

			// Position 0 is labelled Picture  #1.
			txtView.setText("Picture  #" + (position + 1));
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view added in instantiateItem is also its key object, so the same view is
			// removed here.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * An empty string, as stored for empty files, gives null and leaves the ImageView blank; bytes
	 * that are not an image also give null from BitmapFactory.
	 */
	private Bitmap doDecode_base_image_in_String(String base_64_imgString) {
		Bitmap decodedByte = null;
		if (!base_64_imgString.isEmpty()) {
			byte[] sdas = Base64.decode(base_64_imgString,
					Base64.DEFAULT);
			decodedByte = BitmapFactory.decodeByteArray(sdas, 0,
					sdas.length);
		}
		return decodedByte;
	}

	/**
	 * A missing ConnectivityManager or no active network counts as offline; callers use the result
	 * only to pick the ONLINE or OFFLINE directory.
	 */
	public boolean CheckInternet() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager != null ? manager
				.getActiveNetworkInfo() : null;
		boolean isAvailable = false;

		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			// Network is present and connected
			isAvailable = true;
		}
		return isAvailable;
	}

	private void doDisplayToastMsg(String mess) {
		Toast.makeText(HD_ChangePhoto.this, mess, Toast.LENGTH_LONG).show();
	}

	/**
	 * Reloads both arrays from the database, builds a new adapter and returns to currentposition;
	 * when the query has no rows the arrays keep their old contents.
	 */
	public void Refresh_imageView() {
		Cursor c = this.myDbHelper.getpicturename_hdbdmwo(this.rmbdmid);
		int cnt = 0;

		if (c.moveToFirst()) {
			this.picturenames = new String[c.getCount()];
			this.bdmwo_technician_img_picture_base64_ = new String[c.getCount()];

			do {
				this.picturenames[cnt] = c.getString(c.getColumnIndex("Filename"));
				this.bdmwo_technician_img_picture_base64_[cnt] = 
						c.getString(c.getColumnIndex("Imagebasesixtyfour"));

				cnt++;
			} while (c.moveToNext());
		}
		c.close();
		vp = (ViewPager) findViewById(R.id.viewpager);
		String[] bdm_tech_img = this.picturenames;
		String[] bdm_tech_img_base64 = this.bdmwo_technician_img_picture_base64_;
		Custom_swip adapter = new Custom_swip(this, bdm_tech_img, bdm_tech_img_base64);
		vp.setAdapter(adapter);
		// Moves back to the page that was just changed.
		vp.setCurrentItem(currentposition, true);
	}
}
