/*
 * Shows the stored pictures of one record in a swipeable ViewPager and lets the user replace the
 * visible picture with a camera shot. onCreate picks the record key from the TYPE extra, loads
 * filenames and base64 JPEG strings from DBAdapter.getpicturename_rmwo into two parallel arrays,
 * and hands them to Custom_swip, which decodes one page per row. The page listener and a delayed
 * runnable keep currentposition on the shown page. The change button creates a file named after
 * that page's filename and starts the camera with request 100. onActivityResult stamps the
 * returned thumbnail with the date, stores it back as base64 under the same id, type and filename,
 * deletes the file and reloads the pager.
 */
package com.ellaren.v3.rm;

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

public class RM_CCM_ChangePicture extends Activity {

    String PictureID = "10", filePath;
    ImageView view;
    /**
     * filepath is the file made for the pending capture; id and type select the picture rows in
     * every DB call here.
     */
    String filename, filepath, id, type, rmccmid, rmbdmid;
    int Photo_code = 0;
    /**
     * Bundle keys that carry filepath, id and type across activity recreation, so a camera result
     * can still locate its file and row.
     */
    private static String KEY_PATH = "filepath";
    private static String KEY_ID = "id";
    private static String KEY_TYPE = "type";
    Button btnchangephoto, btncancel, btnview;
    int pic;

    private ProgressDialog pDialog;
    DBAdapter myDbHelper;
    /**
     * Parallel arrays: index i of both comes from the same cursor row. They stay null when the
     * query returns no rows, and the pager then has zero pages.
     */
    String[] picturenames = null;
    String[] rmwo_technician_img_picture_base64_ = null;
    ViewPager vp;
    BaseClass _baseClass;
    /**
     * Index of the visible page, written by the page listener and the delayed runnable, and read
     * to pick which filename a capture replaces.
     */
    int currentposition = 0;
    Bitmap bmp;
    ImageView imgView_take_photo_compression_source;
    String camdir, picturename, date;
    /**
     * h and r perform one delayed jump to the second page; onDestroy removes r so it cannot run
     * after the activity is gone.
     */
    Handler h;
    Runnable r;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        filepath = savedInstanceState.getString(KEY_PATH);
        id = savedInstanceState.getString(KEY_ID);
        type = savedInstanceState.getString(KEY_TYPE);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(KEY_PATH, filepath);
        savedInstanceState.putString(KEY_ID, id);
        savedInstanceState.putString(KEY_TYPE, type);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_layout);

        //keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        view = (ImageView) findViewById(R.id.imgview_changephoto);
        btnchangephoto = (Button) findViewById(R.id.btnchangephoto);
        btncancel = (Button) findViewById(R.id.btncancel);
        btnview = (Button) findViewById(R.id.btnview);
        btnview.setVisibility(View.GONE);
        //assign imageview
        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
        // INVISIBLE rather than removed: onActivityResult puts the watermarked bitmap into this
        // view and then reads it back from its drawable.
        imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);

        // The extras must include TYPE; a missing TYPE makes type null and equalsIgnoreCase throws
        // a NullPointerException.
        Bundle bun = getIntent().getExtras();
        rmccmid = bun.getString("RMCCMID");
        rmbdmid = bun.getString("RMBDMID");
        type = bun.getString("TYPE");
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // A TYPE other than RM_CCM or RM_BDM leaves id null, and the query below runs with that
        // null id.
        if (type.equalsIgnoreCase("RM_CCM")) {
            id = rmccmid;
        } else if (type.equalsIgnoreCase("RM_BDM")) {
            id = rmbdmid;
        }
        Cursor cursor = myDbHelper.getpicturename_rmwo(id, type);
        if (cursor.moveToFirst()) {
            // Both arrays are sized from getCount, so the do/while fills exactly one slot per row.
            picturenames = new String[cursor.getCount()];
            rmwo_technician_img_picture_base64_ = new String[cursor.getCount()];
            int i = 0;
            do {
                picturenames[i] = cursor.getString(cursor.getColumnIndex("Filename"));
                rmwo_technician_img_picture_base64_[i] = cursor.getString(cursor.getColumnIndex("Imagebasesixtyfour"));
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        _baseClass = new BaseClass();
        vp = (ViewPager) findViewById(R.id.viewpager);
        Custom_swip adapter = new Custom_swip(this, picturenames, rmwo_technician_img_picture_base64_);
        vp.setAdapter(adapter);

        // Bound to the main looper so the runnable changes the ViewPager on the UI thread.
        h = new Handler(Looper.getMainLooper());
        r = new Runnable() {
            @Override
            public void run() {
                // With at least two pictures, two seconds after creation the pager animates to
                // index 1; with three pictures it shows "Picture  #2".
                if (picturenames != null && picturenames.length >= 2) {
                    vp.setCurrentItem(1, true);
                    currentposition = 1;
                }
            }
        };//end_runnable
        h.postDelayed(r, 2000);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

                // Keeps currentposition in step with swipes so the change button targets the
                // picture on screen.
                currentposition = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        btnchangephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckInternet()) {
                        // The directory comes from BaseClass and depends on whether a network is
                        // connected or connecting.
                        camdir = _baseClass.getPath("ONLINE");
                    } else {
                        camdir = _baseClass.getPath("OFFLINE");
                    }
                    // With currentposition 1 this is camdir followed by the second filename; if
                    // picturenames is null the NullPointerException is caught below and shown as a
                    // toast.
                    filepath = camdir + picturenames[currentposition];
                    File photos = new File(filepath);
                    // Creates an empty file so the exists() check in onActivityResult passes. The
                    // camera intent has no output extra, so the result arrives as a thumbnail
                    // under the "data" extra.
                    photos.createNewFile();
                    Uri.fromFile(photos);
                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 100 is the only one onActivityResult handles.
                    startActivityForResult(intent, 100);
                } catch (Exception ex) {
                    // Any failure here appears to the user as the exception text.
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }//end onClick
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Dropping the reference means the next showDialog builds a new dialog for the new window
        // state.
        pDialog = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        h.removeCallbacks(r);
        super.onDestroy();
    }

    /**
     * Formats the current local time as day-month-year followed by 24-hour time with seconds; the
     * result is the watermark text.
     */
    private String getCurrentDat() {
        String _str_DateTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.getTimeInMillis();
        _str_DateTime = sdf.format(c.getTime());
        return _str_DateTime;
    }

    /**
     * Copies src into a new ARGB_8888 bitmap of the same size; the source and destination rects
     * are equal, so nothing is scaled. The text is then drawn in red at 10 px with its baseline at
     * (8, 250), raised to just above the bottom edge on a bitmap less than 250 px tall. src must
     * not be null.
     */
    public static Bitmap GeTmarkNew(Bitmap src, String watermark) {

        Time _time = new Time();
        _time.setToNow();
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, w, h), paint);
        Typeface tf = Typeface.create("", Typeface.NORMAL);
        paint.setColor(Color.RED);
        paint.setTypeface(tf);
        paint.setTextSize(10);
        float x = 8;
        // For a 400-px tall bitmap the baseline is at 250; for a 120-px tall one it is at 120
        // minus the descent.
        float y = Math.min(250, h - paint.descent());
        canvas.drawText(watermark, x, y, paint);
        canvas.save();
        canvas.restore();
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code does nothing here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                File currentFile = new File(filepath);
                // Only when the capture file exists is the "data" thumbnail watermarked and placed
                // in the hidden view.
                if (currentFile.exists()) {
                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                    Bitmap bitmap = GeTmarkNew((Bitmap) data.getExtras().get("data"), getCurrentDat()); //Watermark here
                    imgView_take_photo_compression_source.setImageBitmap(bitmap);
                }
                imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                // The bitmap is read back from the hidden view. If the file was missing, this is
                // whatever the view held before; with no drawable at all the call throws and the
                // outer catch shows a toast.
                Bitmap bitmap = ((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Stored as a JPEG at quality 100, then base64 with DEFAULT flags, which
                    // inserts line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String encodeImage = Base64.encodeToString(b, Base64.DEFAULT);
                    String filename = currentFile.getName();
                    // The row is matched by id, type and filename. The size argument is the fixed
                    // string "100" here, whereas the file-based path stores the file length.
                    myDbHelper.updateppmBase64ImgSize(id, type, filename, encodeImage,"100");
                    // The file was only the placeholder for the capture; the picture now lives in
                    // the database as base64.
                    currentFile.delete();
                    Refresh_imageView();
                } catch (Exception e) {
                    Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
            }//end_catch
        }
    }

    /**
     * Re-queries the rows and installs a new adapter, because Custom_swip keeps the arrays it was
     * built with. When no rows come back, the old arrays stay in place. Exceptions are swallowed.
     */
    private void Refresh_imageView() {
        try {
            Cursor cursor = myDbHelper.getpicturename_rmwo(id, type);
            if (cursor.moveToFirst()) {
                picturenames = new String[cursor.getCount()];
                rmwo_technician_img_picture_base64_ = new String[cursor.getCount()];
                int i = 0;
                do {
                    picturenames[i] = cursor.getString(cursor.getColumnIndex("Filename"));
                    rmwo_technician_img_picture_base64_[i] = cursor.getString(cursor.getColumnIndex("Imagebasesixtyfour"));
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();

            vp = (ViewPager) findViewById(R.id.viewpager);
            Custom_swip adapter = new Custom_swip(this, picturenames, rmwo_technician_img_picture_base64_);
            vp.setAdapter(adapter);
            // Returns the pager to the page that was just replaced.
            vp.setCurrentItem(currentposition, true);
        } catch (Exception ex) {

        }
    }

    /**
     * Treats each picturenames entry as a file path. It decodes the current one at 1/8 scale into
     * imgview_changephoto, rotating only the view by 90 degrees, then overwrites the same file
     * with the view's bitmap, which is not rotated.
     */
    private void doShowingAferChanging() {
        vp = (ViewPager) findViewById(R.id.viewpager);
        //ViewPager will be changing
        vp.setAdapter(new Custom_swip(this, picturenames));
        vp.setCurrentItem(currentposition, true);
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        int SCALE_SIZE = 8;
        // inSampleSize 8 divides each side by 8: a 3264x2448 image decodes to 408x306, which is
        // 1/64 of the pixels.
        bmpOptions.inSampleSize = SCALE_SIZE;
        File imgFile = new File(picturenames[currentposition]);
        if (imgFile.exists()) {
            view = (ImageView) findViewById(R.id.imgview_changephoto);
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bmpOptions);
            view.setImageBitmap(myBitmap);
            view.setRotation(90);
        }
        //write bitmap to scaleSize and overwrite the file
        File _image = new File(picturenames[currentposition]);
        view = (ImageView) findViewById(R.id.imgview_changephoto);
        Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
        try {
            FileOutputStream out = new FileOutputStream(_image);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a 1/8-scale decode of the file, or null when the file does not exist.
     */
    private Bitmap getPicturePath(String filepath) {

        Bitmap myBitmap = null;
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        int SCALE_SIZE = 8;
        bmpOptions.inSampleSize = SCALE_SIZE;
        File imgFile = new File(filepath);
        if (imgFile.exists()) {
            myBitmap = BitmapFactory.decodeFile(filepath, bmpOptions);
        }
        return myBitmap;
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network; "connecting" counts
     * as online.
     */
    public boolean CheckInternet() {
        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Keeps the pDialog reference, unlike onPause.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Each call replaces pDialog with a new non-cancelable spinner showing "Please Wait...".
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
     * A non-empty file is decoded at 1/8 scale, re-encoded as JPEG base64 and stored, then
     * deleted. An empty file stores "" with size "0" and is deleted. A missing file changes
     * nothing and still yields "Success". Any exception returns "Error_" plus its message.
     */
    private String doUpdateImage_in_piccounttable_in_Base64(String fPath) {
        String sResult = "Success";
        try {
            File currentFile = new File(fPath);
            BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
            int SCALE_SIZE = 8;
            bfoOptions.inSampleSize = SCALE_SIZE;
            if (currentFile.exists()) {
                if (currentFile.length() > 0) {
                    Bitmap two = BitmapFactory.decodeFile(fPath, bfoOptions);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    two.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String encodeImage = Base64.encodeToString(b, Base64.DEFAULT);
                    String filename = currentFile.getName();
                    // The size is the file's byte length before re-encoding; a 245760-byte file is
                    // stored as "245760".
                    myDbHelper.updateppmBase64ImgSize(id, type, filename, encodeImage, String.valueOf(currentFile.length()));
                    currentFile.delete();
                }//end_checklength
                else{
                    String filename = currentFile.getName();
                    myDbHelper.updateppmBase64ImgSize(id, type, filename, "", "0");
                    currentFile.delete();
                }
            }//end_check
        } catch (Exception e) {
            sResult = "Error_" + e.getMessage();
        }
        return sResult;
    }

    /**
     * An empty string gives null, so the page shows no image. A null argument throws at isEmpty.
     * decodeByteArray returns null for bytes that are not an image.
     */
    private Bitmap doDecode_base_image_in_String(String b64) {
        if (!b64.isEmpty()) {
            byte[] bytearrays = Base64.decode(b64, Base64.DEFAULT);
            Bitmap output = BitmapFactory.decodeByteArray(bytearrays, 0, bytearrays.length);
            return output;
        } else {
            return null;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * doInBackground writes the camdir and filepath fields that the UI-thread code also uses, so
     * it must not overlap with a capture in progress.
     */
    class MyTask_UpdateImgBase64_in_DB extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            if (CheckInternet()) {
                camdir = _baseClass.getPath("ONLINE");
            } else {
                camdir = _baseClass.getPath("OFFLINE");
            }
            filepath = camdir + picturenames[currentposition];
            return doUpdateImage_in_piccounttable_in_Base64(filepath);
        }

        @Override
        protected void onPostExecute(String s) {
            dismissDialog();
            // Only results prefixed "Error_" are shown; on "Success" the reload below runs
            // silently.
            if (s.contains("Error_")) {
                Toast.makeText(RM_CCM_ChangePicture.this, s, Toast.LENGTH_LONG).show();
            }
            Cursor cursor = myDbHelper.getpicturename_rmwo(id, type);
            if (cursor.moveToFirst()) {
                picturenames = new String[cursor.getCount()];
                rmwo_technician_img_picture_base64_ = new String[cursor.getCount()];
                int i = 0;
                do {
                    picturenames[i] = cursor.getString(cursor.getColumnIndex("Filename"));
                    rmwo_technician_img_picture_base64_[i] = cursor.getString(cursor.getColumnIndex("Imagebasesixtyfour"));
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            vp = (ViewPager) findViewById(R.id.viewpager);
            Custom_swip adapter = new Custom_swip(RM_CCM_ChangePicture.this, picturenames, rmwo_technician_img_picture_base64_);
            vp.setAdapter(adapter);
        }
    }

    /**
     * One page per entry of path, with its image decoded from the base64 array at the same index
     * and a one-based label. Only the three-argument constructor supplies that array.
     */
    private class Custom_swip extends PagerAdapter {

        private LayoutInflater layoutInflater;
        private Context ctxt;
        private String[] path;
        private String[] rmtechimg_base64;

        public Custom_swip(Context ctxt, String[] path) {
            this.ctxt = ctxt;
            this.path = path;
        }

        public Custom_swip(Context ctxt, String[] path,String[] rmtechimg_base64){
            this.ctxt=ctxt;
            this.path=path;
            this.rmtechimg_base64 = rmtechimg_base64;
        }//end_constractor

        @Override
        public int getCount() {
            // A null array gives zero pages, so instantiateItem is never asked for a position.
            return path == null ? 0 : path.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (layoutInflater != null) {
                view = layoutInflater.inflate(R.layout.viewpager_item, container, false);
            }//end_check
            ImageView imageView = null;
            if (view != null) {
                imageView = (ImageView) view.findViewById(R.id.swipe_image_view);
            }//end_check
            TextView textView = null;
            if (view != null) {
                textView = (TextView) view.findViewById(R.id.imagecount);
            }//end_check
            if (imageView != null) {
                // Both arrays come from the same cursor loop, so position is valid for the base64
                // array whenever it is valid for path.
                imageView.setImageBitmap(doDecode_base_image_in_String(rmtechimg_base64[position]));
            }//end_check
            if (textView != null) {
                // Position 0 is labelled "Picture  #1".
                textView.setText("Picture  #" + (position + 1));
            }//end_check
            // The inflated view is also the page key: isViewFromObject compares by identity and
            // destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
