/*
 * Shows the pictures stored in the database for one record, keyed by the RMCCMID intent extra, as
 * swipeable pages, and lets the user retake the picture on the current page with the camera.
 * onCreate loads the file names and base64 image strings into two parallel arrays and gives them
 * to the Custom_swip adapter, while a page listener keeps currentposition in step with the visible
 * page. The change button builds a file path from a connectivity-dependent base directory plus the
 * current file name, creates that file and launches the camera with request code 100.
 * onActivityResult stamps the returned bitmap with the current date-time, JPEG-encodes it to
 * base64, stores it in the database under the file's name, deletes the file and reloads the pager.
 * filepath and rmccmid are carried across activity recreation through the saved instance state.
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

public class HD_CCM_ChangePicture extends Activity {

    ImageView view,imgView_take_photo_compression_source;
    Button btnchangephoto, btncancel, btnview;
    BaseClass _baseClass;
    String camdir, filepath;
    String filePath, filename, picturename;
    String id;
    int pic;
    String PictureID = "10";
    /**
     * Bundle keys under which onSaveInstanceState stores filepath and rmccmid and
     * onRestoreInstanceState reads them back.
     */
    private static String KEY_PATH = "filepath";
    private static String KEY_RMCCMID = "rmbdmid";
    String date;
    DBAdapter myDbHelper;
    int Photo_code = 0;
    Bitmap bmp;
    String rmccmid;
    /**
     * Parallel to helpdeskwo_technician_img_picture_base64_: index i in both arrays comes from the
     * same cursor row. Both stay null when the query returns no rows.
     */
    String[] picturenames = null;
    /**
     * Index of the visible page, set by the page listener and the delayed runnable. It picks the
     * file name to retake and the page to return to after a reload.
     */
    int currentposition = 0;
    /**
     * Main-looper handler and runnable for the delayed jump to the second page; onDestroy removes
     * the runnable.
     */
    Handler h;
    Runnable r;
    ViewPager vp;

    /*----------------------images taken from the sql db as base64-----------------*/
    String[] helpdeskwo_technician_img_picture_base64_ = null;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path chosen before the camera was launched, so onActivityResult can still
        // find the file if the activity was recreated meanwhile.
        filepath = savedInstanceState.getString(KEY_PATH);
        rmccmid = savedInstanceState.getString(KEY_RMCCMID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PATH, filepath);
        outState.putString(KEY_RMCCMID, rmccmid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_layout);
        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        view = (ImageView) findViewById(R.id.imgview_changephoto);
        btnchangephoto = (Button) findViewById(R.id.btnchangephoto);
        btncancel = (Button) findViewById(R.id.btncancel);
        btnview = (Button) findViewById(R.id.btnview);
        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
        // The compression-source view stays hidden; it only holds the stamped bitmap between
        // stamping and base64 encoding.
        imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
        btnview.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // rmccmid keys both the picture query and the later database update.
            rmccmid = extras.getString("RMCCMID");
        }
        // The opened helper is kept in a field and reused by Refresh_imageView, the background
        // task and onActivityResult.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        int picturecount = 0;
        Cursor myCursors = myDbHelper.getpicturename_hdccmwo(rmccmid);
        // With no rows the loop is skipped, both arrays stay null and the adapter reports zero
        // pages. Pressing the change button then fails on picturenames and the exception is shown
        // as a toast.
        if (myCursors.moveToFirst()) {
            // Both arrays are sized from the row count and filled in cursor order, e.g. three rows
            // give indexes 0, 1 and 2 in each array.
            picturenames = new String[myCursors.getCount()];
            helpdeskwo_technician_img_picture_base64_ = new String[myCursors.getCount()];
            do {
                picturenames[picturecount] = myCursors.getString(myCursors.getColumnIndex("Filename"));
                /*------------taking image from SQLDB base 64--------------------*/
                helpdeskwo_technician_img_picture_base64_[picturecount] = myCursors.getString(myCursors.getColumnIndex("Imagebasesixtyfour"));

                picturecount++;
            } while (myCursors.moveToNext());
        }
        myCursors.close();

        _baseClass = new BaseClass();

        vp = (ViewPager) findViewById(R.id.viewpager);

        Custom_swip adapter = new Custom_swip(this, picturenames,helpdeskwo_technician_img_picture_base64_);
        vp.setAdapter(adapter);
        // Bound to the main looper so the runnable can move the pager, which must happen on the UI
        // thread.
        h = new Handler(Looper.getMainLooper());
        // After a short delay, move to the second picture if there is one
        r = new Runnable() {
            @Override
            public void run() {
                if (picturenames != null && picturenames.length >= 2) {
                    vp.setCurrentItem(1, true);
                    currentposition = 1;
                }
            }
        };

        // The jump to the second page runs 2000 ms after onCreate and is skipped when fewer than
        // two pictures exist.
        h.postDelayed(r, 2000);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tracks the selected page so the change button and reloads act on the picture the
                // user is looking at.
                currentposition = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        btnchangephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                        /*-------------------online camdir path------------------*/
                        if (CheckInternet()) {
                            camdir = _baseClass.getPath("ONLINE");
                        } else {
                            camdir = _baseClass.getPath("OFFLINE");
                        }
                        /*-------------------end------------------*/

                        filepath = camdir + picturenames[currentposition];
                        File file = new File(filepath);
                        // Creates an empty file at that path so the exists check in
                        // onActivityResult passes and the file's name can serve as the database
                        // key.
                        file.createNewFile();
                        Uri outputFileDir = Uri.fromFile(file);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 100 is the only one onActivityResult handles.
                        startActivityForResult(cameraIntent, 100);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Built by showDialog; onPause dismisses it and clears the field, so a paused activity keeps
     * no showing dialog.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Stops the pending jump to the second page from running after the activity is destroyed.
        h.removeCallbacks(r);
        super.onDestroy();
    }


    /**
     * Formats the current local time as day-month-year followed by 24-hour hours, minutes and
     * seconds; onActivityResult uses the result as the text stamped on the photo.
     */
    private String getCurrentDat() {
        SimpleDateFormat df = new SimpleDateFormat(
                "dd-MM-yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        long milis = calendar.getTimeInMillis();
        String newdate = df.format(calendar.getTime());
        return newdate;
    }

    // Copies the bitmap and draws the given text on it in red
    public static Bitmap GeTmarkNew(Bitmap mbitmap, String name) {
        int w;
        int h;
        Time now = new Time();
        now.setToNow();
        w = mbitmap.getWidth();
        h = mbitmap.getHeight();
        Bitmap bte;
        // Draws into a new ARGB_8888 bitmap of the same size, so the caller's bitmap is left
        // unchanged.
        bte = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bte);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, mbitmap.getWidth(), mbitmap.getHeight());
        // Source and destination rectangles are the same size, so the picture is copied 1:1 with
        // no scaling.
        Rect dst = new Rect(0, 0, w, h);
        canvas.drawBitmap(mbitmap, src, dst, paint);
        // An empty family name gives the default typeface in normal style.
        Typeface tf = Typeface.create("", Typeface.NORMAL);
        paint.setColor(Color.RED);
        paint.setTypeface(tf);
        paint.setTextSize(10);
        // Text size 10 is drawn at x 8 with its baseline at y 250, or just above the bottom edge
        // on a shorter capture, so the stamp stays inside the bitmap.
        canvas.drawText(name, 8, Math.min(250, h - paint.descent()), paint);
        canvas.save();
        canvas.restore();
        return bte;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled capture, is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            File file = null;
            try {
                file = new File(filepath);
                // When the file is missing the hidden view is not updated, so the encoding below
                // uses whatever bitmap the view already holds, or fails into the toast at the
                // outer catch when it holds none.
                if (file.exists()) {
                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                    // Reads the bitmap the camera app returns in the "data" extra of the result
                    // intent.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    String imagename = getCurrentDat();
                    Bitmap bitmaped = GeTmarkNew(photo, imagename);
                    imgView_take_photo_compression_source.setImageBitmap(bitmaped);
                }
                /*---------------Update in DB starts--------------------*/
                try {

                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                    // Reads the stamped bitmap back from the hidden view; this is the image that
                    // gets stored.
                    Bitmap bitmap = ((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG at quality 100. Base64.DEFAULT inserts line breaks, which the
                        // DEFAULT decode in doDecode_base_image_in_String accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] byteArrayImg = baos.toByteArray();

                        String Base64Img = Base64.encodeToString(byteArrayImg, Base64.DEFAULT);
                        String Filename = file.getName();
                        // The record is matched by rmccmid, the "HD_CCM" type and the file's name.
                        // The size argument is the literal "100", whereas
                        // doUpdateImage_in_piccounttable_in_Base64 passes the real file length.
                        myDbHelper.updateppmBase64ImgSize(rmccmid, "HD_CCM", Filename, Base64Img, "100");
                         /*------------Temp file image delete ---------------*/
                        file.delete();
                        // Rebuilds the pager from the database so the new image appears on the
                        // same page.
                        Refresh_imageView();
                    } catch (Exception e) {
                        Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT)
                            .show();
                }
                /*---------------Update in DB ends--------------------*/
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Re-runs the picture query, rebuilds both arrays and the adapter, and any exception is
     * swallowed. With no rows the arrays keep their previous contents.
     */
    private void Refresh_imageView() {
        try {
            int picturecount = 0;
            Cursor myCursors = myDbHelper.getpicturename_hdccmwo(rmccmid);
            if (myCursors.moveToFirst()) {
                picturenames = new String[myCursors.getCount()];
                helpdeskwo_technician_img_picture_base64_ = new String[myCursors.getCount()];
                do {
                    picturenames[picturecount] = myCursors.getString(myCursors.getColumnIndex("Filename"));
                    /*------------taking image from SQLDB base 64--------------------*/
                    helpdeskwo_technician_img_picture_base64_[picturecount] = myCursors.getString(myCursors.getColumnIndex("Imagebasesixtyfour"));

                    picturecount++;
                } while (myCursors.moveToNext());
            }
            myCursors.close();
            vp = (ViewPager) findViewById(R.id.viewpager);
            Custom_swip adapter1 = new Custom_swip(this, picturenames,helpdeskwo_technician_img_picture_base64_);
            vp.setAdapter(adapter1);
            // setAdapter moves the pager back to the first page, so this returns it to the page
            // that was retaken.
            vp.setCurrentItem(currentposition, true);
        } catch (Exception ex) {
        }
    }

    /**
     * Decodes the file at 1/8 width and height through inSampleSize 8, e.g. 4000x3000 becomes
     * 500x375, and returns null when the file does not exist.
     */
    private Bitmap getPicturePath(String mCurrentPhotoPath) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 8;
        File fn = new File(mCurrentPhotoPath);
        Bitmap bmap = null;
        if (fn.exists()) {
            bmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        }
        return bmap;
    }


    /**
     * Builds the pager from names alone, then decodes the file at the path given by the current
     * picture name at 1/8 scale, shows it rotated 90 degrees, and writes the view's bitmap back to
     * that same path as a quality-100 JPEG.
     */
    private void doShowingAfterChanging() {
        vp = (ViewPager) findViewById(R.id.viewpager);
        PagerAdapter adapter = new Custom_swip(HD_CCM_ChangePicture.this, picturenames);
        vp.setAdapter(adapter);
        vp.setCurrentItem(currentposition, true);
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 8;
        File f;
        f = new File(picturenames[currentposition]);
        if (f.exists()) {
            view = (ImageView) findViewById(R.id.imgview_changephoto);
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bmOptions);
            view.setImageBitmap(bitmap);
            view.setRotation(90);
        }
        f = new File(picturenames[currentposition]);
        view = (ImageView) findViewById(R.id.imgview_changephoto);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called when none was built.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Configures a non-cancelable spinner dialog and keeps it in pDialog, where dismissDialog and
     * onPause can reach it.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
    }

    // Stores the picture file as base64 in the db and deletes the file
    private String doUpdateImage_in_piccounttable_in_Base64(String picturePath) {
        try {
            File f = new File(picturePath);
            BitmapFactory.Options bmOptions;
            bmOptions = new BitmapFactory.Options();
            // Decoding at 1/8 scale makes the stored JPEG much smaller than the file on disk.
            bmOptions.inSampleSize = 8;
            if (f.exists()) {
                // An empty file is stored with an empty base64 string and size "0". The row keeps
                // its name, but its page later decodes to a null bitmap and shows no image.
                if (f.length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArrayImg = baos.toByteArray();
                    String Base64Img = Base64.encodeToString(byteArrayImg, Base64.DEFAULT);
                    String Filename = f.getName();
                    // The size recorded is the byte length of the file on disk, not of the encoded
                    // string.
                    long mfilesize = f.length();
                    myDbHelper.updateppmBase64ImgSize(rmccmid, "HD_CCM", Filename, Base64Img, String.valueOf(mfilesize));
                    /*------------Temp file image delete ---------------*/
                    f.delete();
                } else {
                    String Filename = f.getName();
                    String Base64Img = "";
                    myDbHelper.updateppmBase64ImgSize(rmccmid, "HD_CCM", Filename, Base64Img, "0");
                     /*------------Temp file image delete ---------------*/
                    f.delete();
                }
            }
            // "Success" is returned even when the file does not exist and nothing was written.
            return "Success";
        } catch (Exception ex) {
            // Failures are reported in the return value with an "Error_" prefix, which
            // onPostExecute looks for.
            return "Error_" + ex.getMessage();
        }
    }

    /*------------Base64 string to bitmap---------------*/
    private Bitmap doDecode_base_image_in_String(String decodeTechImgStr) {
        Bitmap decodedImgAsBitmap = null;
        // An empty string yields a null bitmap, which leaves the page blank. decodeByteArray also
        // returns null for bytes that are not an image.
        if (!decodeTechImgStr.isEmpty()) {
            byte[] decodedByte = Base64.decode(decodeTechImgStr, Base64.DEFAULT);
            decodedImgAsBitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }
        return decodedImgAsBitmap;
    }

    /*-------------------------CHECK INTERNET CONNECTION ---------------------------*/
    public boolean CheckInternet() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo netInfo = connec.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * The result string passes from the background step to the reload.
     */
    class MyTask_UpdateImgBase64_in_DB extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            /*-------------------online camdir path------------------*/
            if (CheckInternet()) {
                // Picks the same base directory as the change button, so the path points at the
                // file created there.
                camdir = _baseClass.getPath("ONLINE");
            } else {
                camdir = _baseClass.getPath("OFFLINE");
            }
            /*-------------------end------------------*/
            filepath = camdir + picturenames[currentposition];
            return doUpdateImage_in_piccounttable_in_Base64(filepath);
        }

        @Override
        protected void onPostExecute(String s) {
            dismissDialog();
            // An error is shown as a toast, but the pager is reloaded either way.
            if(s.contains("Error_")){
                doDisplayToastMsg(s);
            }
            int picturecount = 0;
            Cursor myCursors = myDbHelper.getpicturename_hdccmwo(rmccmid);
            if (myCursors.moveToFirst()) {
                picturenames = new String[myCursors.getCount()];
                helpdeskwo_technician_img_picture_base64_ = new String[myCursors.getCount()];
                do {
                    picturenames[picturecount] = myCursors.getString(myCursors.getColumnIndex("Filename"));
                    /*------------taking image from SQLDB base 64--------------------*/
                    helpdeskwo_technician_img_picture_base64_[picturecount] = myCursors.getString(myCursors.getColumnIndex("Imagebasesixtyfour"));
                    picturecount++;
                } while (myCursors.moveToNext());
            }
            myCursors.close();
            vp = (ViewPager) findViewById(R.id.viewpager);
            Custom_swip adapter = new Custom_swip(HD_CCM_ChangePicture.this, picturenames,helpdeskwo_technician_img_picture_base64_);
            // No setCurrentItem follows, unlike in Refresh_imageView, so the pager is left on the
            // page setAdapter selects.
            vp.setAdapter(adapter);
        }
    }

    /*---------------To Display toast message in Activity thread starts---------------*/
    private void doDisplayToastMsg(String msg){
        // Called from onPostExecute, which already runs on the main thread where a toast must be
        // made.
        Toast.makeText(HD_CCM_ChangePicture.this, msg, Toast.LENGTH_LONG).show();
    }
    /*---------------To Display toast message in Activity thread ends---------------*/

    /*--------adapter start -------*/
    private class Custom_swip extends PagerAdapter {
        private String[] path;
        private String[] hdccmtechimg_base64;
        private Context ctxt;
        private LayoutInflater layoutInflater;

        /**
         * Leaves hdccmtechimg_base64 null; only the three-argument constructor supplies the
         * strings that instantiateItem decodes.
         */
        public Custom_swip(Context context, String[] imagearray) {
            this.ctxt = context;
            this.path = imagearray;
        }

        public Custom_swip(Context context, String[] imagearray,String[] techimg) {
            this.ctxt = context;
            this.path = imagearray;
            this.hdccmtechimg_base64 = techimg;
        }

        @Override
        public int getCount() {
            // A null names array gives zero pages instead of an exception.
            return path == null ? 0 : path.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's key object is the inflated view that instantiateItem returns.
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) ctxt.getSystemService(LAYOUT_INFLATER_SERVICE);
            View itemView = null;
            if (layoutInflater != null) {
                // Inflated without attaching to the container; addView below attaches it exactly
                // once.
                itemView = layoutInflater.inflate(R.layout.viewpager_item, container, false);
            }
            ImageView imageView = null;
            if (itemView != null) {
                imageView = (ImageView) itemView.findViewById(R.id.swipe_image_view);
            }
            TextView imgcount = null;
            if (itemView != null) {
                imgcount = (TextView) itemView.findViewById(R.id.imagecount);
            }
             /*--------------Image as Base64----------------*/
            if (imageView != null) {
                // Base64 is decoded each time a page is instantiated, and no bitmap is cached
                // between instantiations.
                imageView.setImageBitmap(doDecode_base_image_in_String(hdccmtechimg_base64[position]));
            }
            // The label is 1-based, e.g. position 0 shows "Picture  #1".
            imgcount.setText("Picture  #" + (position + 1));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so the container does not keep pages
            // the pager has dropped.
            container.removeView((View) object);
        }

    }
    }
