/*
 * Lets the user replace the photos stored as Base64 text in the local database for one DSM record
 * of type "DSMLS". onCreate loads each row's filename and Base64 string into two parallel arrays
 * and gives them to a ViewPager adapter, which decodes each string into a bitmap page. Tapping
 * change photo creates a file named after the current picture in a directory chosen by
 * connectivity, then starts the camera. onActivityResult takes the returned bitmap, JPEG-encodes
 * it to Base64, writes it to the row with that filename, deletes the file and reloads the pager.
 * currentposition, kept in step with the visible page, decides which row is replaced.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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

public class DSMLS_ChangePhoto extends AppCompatActivity
{
    /**
     * Bundle keys under which filepath and DSMCreationID are saved and restored, so both survive
     * if the activity is recreated while the camera is in front.
     */
    private static String KEY_PATH = "filepath";
    private static String KEY_PPMID = "DSMCreationID";
    /**
     * filepath is set just before the camera starts and read again in onActivityResult, which is
     * why it is part of the saved state.
     */
    String filepath,camdir,DSMCreationID;
    ImageView view,imgView_take_photo_compression_source;
    Button btnchangephoto,btncancel,btnview,bt_back_ppmchangepic;
    /**
     * picturenames and ppm_tech_img_picture_base64_ are parallel arrays filled from the same
     * cursor rows, so index i in both describes the same picture. They stay null when the query
     * returns no rows.
     */
    String[] picturenames = null;
    ViewPager vp;
    /**
     * Index of the page on screen, written by the page listener and the delayed runnable and read
     * to pick which picture gets replaced.
     */
    int currentposition = 0;
    String[] ppm_tech_img_picture_base64_ = null;
    /**
     * h and r schedule a one-off scroll to the second page; onDestroy removes r so it cannot fire
     * on a destroyed screen.
     */
    Handler h;
    Runnable r;
    DBAdapter myDbHelper;
    BaseClass _baseClass;
    /**
     * Created by showDialog and dismissed by dismissDialog or onPause.
     */
    private ProgressDialog pDialog;


    /**
     * Restores the two values written in onSaveInstanceState under the same keys.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        filepath = savedInstanceState.getString(KEY_PATH);
        DSMCreationID = savedInstanceState.getString(KEY_PPMID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Values are put before calling super so they are in the bundle the framework keeps.
        outState.putString(KEY_PATH, filepath);
        outState.putString(KEY_PPMID, DSMCreationID);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dsmls__change_photo);


        // Set the screen to stay on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        view = (ImageView) findViewById(R.id.imgview_changephoto);
        btnchangephoto = (Button)findViewById(R.id.btnchangephoto);
        btncancel = (Button)findViewById(R.id.btncancel);
        btnview = (Button)findViewById(R.id.btnview);
        bt_back_ppmchangepic = (Button)findViewById(R.id.bt_back_ppmchangepic);

        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
        imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);

        btnview.setVisibility(View.GONE);
        // Without extras, DSMCreationID is not set from the intent here.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            DSMCreationID = bundle.getString("DSMCreationID");

        }

        myDbHelper = new DBAdapter(DSMLS_ChangePhoto.this);
        myDbHelper.open();
        _baseClass = new BaseClass();

        // Rows are filtered by the record id and the "DSMLS" type; each supplies a Filename and an
        // Imagebasesixtyfour column.
        Cursor c = myDbHelper.getpicturename_pmwo_dsmls(DSMCreationID,"DSMLS");
        int i=0;
        // moveToFirst is false on an empty cursor, so the arrays stay null and the adapter reports
        // zero pages.
        if(c.moveToFirst())
        {
            picturenames = new String[c.getCount()];
            ppm_tech_img_picture_base64_ = new String[c.getCount()];
            do
            {
                picturenames[i] = c.getString(c.getColumnIndex("Filename"));
                                    ppm_tech_img_picture_base64_[i] = c.getString(c.getColumnIndex("Imagebasesixtyfour"));
                i++;
            }
            while (c.moveToNext());
        }
        c.close();

        vp=(ViewPager)findViewById(R.id.viewpager);


        // The adapter keeps the arrays it is given, so any later refresh has to build and set a
        // new adapter.
        Custom_swip adapter = new Custom_swip(DSMLS_ChangePhoto.this, picturenames, ppm_tech_img_picture_base64_);


        //set adapter  to viewpager
        vp.setAdapter(adapter);


        // Bound to the main looper so the runnable may touch the ViewPager.
        h = new Handler(Looper.getMainLooper());

        r = new Runnable() {
            public void run() {

                // Scrolls only when a second page exists; with three pictures the pager animates
                // from page 0 to page 1 and currentposition becomes 1.
                if (picturenames != null && picturenames.length >= 2)
                {
                    vp.setCurrentItem(1, true);
                    currentposition = 1;
                }
            }
        };

        // Runs the scroll once, 2000 ms after creation.
        h.postDelayed(r, 2000);



        //add a page change listener
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps currentposition in step with swipes, so the change button targets the
                // visible picture.
                currentposition = position;
            }
        });

        btnchangephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try
                {
                    // Connectivity picks which base directory BaseClass.getPath returns.
                    if(CheckInternet())
                    {
                        camdir = _baseClass.getPath("ONLINE");
                    }
                    else
                    {
                        camdir = _baseClass.getPath("OFFLINE");
                    }


                    // The new file path is the directory plus the current picture's filename; with
                    // currentposition 2 it is camdir + picturenames[2]. If picturenames is null,
                    // the exception reaches the outer catch and is shown as a toast.
                    filepath = camdir + picturenames[currentposition];
                    File newfile = new File(filepath);

                    try
                    {
                        // createNewFile makes an empty file if none exists; onActivityResult later
                        // checks that this file exists before taking the camera bitmap.
                        newfile.createNewFile();
                        Uri outputFileUri = Uri.fromFile(newfile);
                        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 100 is the value onActivityResult checks.
                        startActivityForResult(cameraIntent,100);
                    }
                    catch (Exception e)
                    {
                        // Any failure is shown to the user as the exception text.
                        Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Both the cancel and the back button close the screen without saving anything.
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
        // The back key is passed to super and reported as handled; every other key returns false,
        // so it is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }



    @Override
    protected void onPause()
    {
        // Dismisses the dialog before the window goes away, then clears the field so later checks
        // see no dialog.
        if (pDialog!=null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
        pDialog = null;

        super.onPause();

    }

    @Override
    protected void onDestroy()
    {
        // Drops the pending scroll so it cannot touch the pager after destruction.
        h.removeCallbacks(r);
        super.onDestroy();
    }

    /**
     * Handles only a successful result for request code 100; any other result does nothing.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {

        if (requestCode==100 && resultCode== Activity.RESULT_OK)
        {



                try
                {
                    File changefile = new File(filepath);

                    // If the file created before the camera started is still there, the camera's
                    // bitmap from the "data" extra is put into the hidden ImageView.
                    if (changefile.exists())
                    {
                        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                        Bundle bundle = data.getExtras();
                        Bitmap bmp = (Bitmap) bundle.get("data");
                        imgView_take_photo_compression_source.setImageBitmap(bmp);
                    }

                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                    // Get the Bitmap from the ImageView
                    final Bitmap bitmap = ((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();


                    try
                    {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG at quality 100, then Base64 with DEFAULT flags, the same flags
                        // doDecode_base_image_in_String uses to decode.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                        String filename = changefile.getName();
                        // The row is matched by the file's own name, which equals the current
                        // picture's Filename, and the size column is written as "100".
                        myDbHelper.updateppmBase64ImgSize(DSMCreationID, "DSMLS", filename, encodedImage, "100");

                        // The file is deleted once its image data is in the database.
                        changefile.delete();

                        Refresh_imageView();


                    }
                    catch (Exception e)
                    {
                        Toast.makeText(DSMLS_ChangePhoto.this,"Image Capture failed.",Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                }

        }
    }

    /**
     * Queries the rows again, rebuilds both arrays, sets a new adapter and returns to
     * currentposition. Any exception is caught and ignored.
     */
    private void Refresh_imageView()
    {

        try
        {
                int i=0;
                Cursor cc = myDbHelper.getpicturename_pmwo_dsmls(DSMCreationID,"DSMLS");

                // If the query returns no rows, the previous arrays are kept.
                if(cc.moveToFirst())
                {
                    picturenames = new String[cc.getCount()];
                    ppm_tech_img_picture_base64_ = new String[cc.getCount()];
                    do
                    {
                        picturenames[i] = cc.getString(cc.getColumnIndex("Filename"));
                        ppm_tech_img_picture_base64_[i] = cc.getString(cc.getColumnIndex("Imagebasesixtyfour"));
                        i++;
                    }
                    while (cc.moveToNext());
                }
                cc.close();

                vp=(ViewPager)findViewById(R.id.viewpager);


                Custom_swip adapter1 = new Custom_swip(DSMLS_ChangePhoto.this, picturenames, ppm_tech_img_picture_base64_);


                //set adapter  to viewpager
                vp.setAdapter(adapter1);
                // Setting a new adapter resets the pager, so the saved position is restored
                // afterwards.
                vp.setCurrentItem(currentposition, true);
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Decodes the file at one eighth of its width and height, so a 4000x3000 image gives 500x375.
     * Returns null if the file does not exist.
     */
    private Bitmap getPicturePath(String getimage_path)
    {
        final String picturePath = getimage_path;
        Bitmap bitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();


        //decrease the image size
        options.inSampleSize = 8;


        if(new File(picturePath).exists())
        {
            bitmap = BitmapFactory.decodeFile(picturePath, options);
        }

        return bitmap;
    }

    /**
     * Builds an adapter from the filenames alone, shows the file picturenames[currentposition] at
     * one eighth size in the main ImageView rotated 90 degrees, then writes that view's bitmap
     * back over the same file as a quality-100 JPEG.
     */
    private void doShowImg_After_changing()
    {


        vp=(ViewPager)findViewById(R.id.viewpager);
        Custom_swip adapter1 = new Custom_swip(DSMLS_ChangePhoto.this, picturenames);
        //set adapter  to viewpager
        vp.setAdapter(adapter1);
        vp.setCurrentItem(currentposition, true);

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        //decrease the image size
        bmOptions.inSampleSize = 8;

        File changedfile = new File(picturenames[currentposition]);

        if (changedfile.exists())
        {
            view = (ImageView) findViewById(R.id.imgview_changephoto);
            Bitmap changedbitmap = BitmapFactory.decodeFile(changedfile.getAbsolutePath(), bmOptions);
            view.setImageBitmap(changedbitmap);
            // Rotation only changes how the view is drawn; the bitmap written below is not
            // rotated.
            view.setRotation(90);
        }

        File file = new File(picturenames[currentposition]);

        view = (ImageView) findViewById(R.id.imgview_changephoto);

        // Get the Bitmap from the ImageView
        final Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();


        try {
            // Opening the stream replaces the file's previous contents.
            FileOutputStream outStream = new FileOutputStream(file);
            // Write errors are only printed to the log; the caller gets no signal of them.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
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

    /**
     * Pager adapter in which each page is an inflated viewpager_item holding a decoded picture and
     * a 1-based label.
     */
    private class Custom_swip extends PagerAdapter
    {
        private Context ctxt = null;
        private String[] path = null;

        private String[] ppmtechimg_base64 = null;

        private LayoutInflater layoutInflater;



        /**
         * This constructor leaves ppmtechimg_base64 null.
         */
        public Custom_swip(Context ctxt, String[] path)
        {
            this.ctxt = ctxt;
            this.path = path;
        }

        public Custom_swip(Context ctxt, String[] path, String[] ppmtechimg_base64) {
            this.ctxt = ctxt;
            this.path = path;

            this.ppmtechimg_base64 = ppmtechimg_base64;
        }


        @Override
        public int getCount()
        {
            // Page count comes from the filename array; a null array gives zero pages.
            return path == null ? 0 : path.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ImageView imgView_swipe_imageview = null;
            TextView tv_count = null;
            layoutInflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = null;
            if (layoutInflater != null)
            {
                v = layoutInflater.inflate(R.layout.viewpager_item, container, false);
            }

            if(v!=null)
            {
                imgView_swipe_imageview = (ImageView) v.findViewById(R.id.swipe_image_view);
            }

            /*
             when swip the page from 1 to another page it will catch the refreshed image string value and display it in image view
              */

            if (imgView_swipe_imageview != null)
            {
                // Each page decodes its Base64 string when it is created, so the position must be
                // valid in the Base64 array as well as in path.
                imgView_swipe_imageview.setImageBitmap(doDecode_base_image_in_String(ppmtechimg_base64[position]));
            }

            if (v!=null)
            {
                tv_count = (TextView) v.findViewById(R.id.imagecount);
            }
            if(tv_count!=null)
            {
                // Labels count from 1, so position 0 shows "Picture  #1".
                tv_count.setText("Picture  #" + (position + 1));
            }

            // destroyItem removes this same view when the pager drops the page.
            container.addView(v);

            return v;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * An empty string returns null, which leaves the ImageView blank.
     */
    private Bitmap doDecode_base_image_in_String(String string_base64)
    {
        byte[] imageAsBytes = null;
        Bitmap bmp = null;

        if (!string_base64.isEmpty())
        {

            imageAsBytes = Base64.decode(string_base64, Base64.DEFAULT);

            // decodeByteArray returns null if the bytes are not a decodable image.
            bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

        }

        return bmp;
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    private void dismissDialog()
    {
        if (pDialog!=null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
    }

    /**
     * Builds a non-cancelable spinner dialog with a wait message and stores it in pDialog.
     */
    private void showDialog()
    {
        pDialog = new ProgressDialog(DSMLS_ChangePhoto.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // SPINNER
        pDialog.setMax(100);
    }

    /**
     * Decodes the file at one eighth size, re-encodes it as a quality-100 JPEG in Base64, stores
     * it under the file's name with its byte length as the size, then deletes the file. An empty
     * file stores "" and "0" instead. A missing file changes nothing, yet the result is still
     * "Success"; an exception returns "Error_" plus its message.
     */
    private String doUpdateImage_in_piccounttable_in_Base64(String filepath)
    {
        String Str_Method_Result = "";
        try
        {
            File Img_file = new File(filepath);

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();

            //decrease the image size
            bmOptions.inSampleSize = 8;

            if (Img_file.exists())
            {
                if(Img_file.length()>0)
                {
                    Bitmap Img_bitmap_getting_path = BitmapFactory.decodeFile(filepath, bmOptions);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    Img_bitmap_getting_path.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    byte[] b = baos.toByteArray();

                    String getting_BASE64_encoded_String = Base64.encodeToString(b, Base64.DEFAULT);

                    String filename = Img_file.getName();

                    // The size is the file length taken before deletion, so a 245760-byte file is
                    // stored with "245760".
                    myDbHelper.updateppmBase64ImgSize(DSMCreationID,"DSMLS",filename,getting_BASE64_encoded_String, String.valueOf(Img_file.length()));

                    Img_file.delete();
                }
                else
                {
                    String filename = Img_file.getName();

                    myDbHelper.updateppmBase64ImgSize(DSMCreationID,"DSMLS",filename,"","0");

                    Img_file.delete();
                }
            }

            Str_Method_Result = "Success";

        }
        catch (Exception e)
        {
            Str_Method_Result = "Error_" + e.getMessage();
        }
        return Str_Method_Result;
    }

    /**
     * Shows the dialog, runs the database update off the UI thread, then on the UI thread
     * dismisses the dialog, reports an error if there is one and reloads the pager.
     */
    class MyTask_UpdateImgBase64_in_DB extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg)
        {

            if(CheckInternet())
            {
                camdir = _baseClass.getPath("ONLINE");
            }
            else
            {
                camdir = _baseClass.getPath("OFFLINE");
            }


            // Builds the path exactly as the change button does, from the same shared fields.
            filepath = camdir + picturenames[currentposition];


            return doUpdateImage_in_piccounttable_in_Base64(filepath);
        }

        @Override
        protected void onPostExecute(String result)
        {
            dismissDialog();

            // Only results carrying the "Error_" prefix are shown; a success still reloads the
            // pages.
            if (result.contains("Error_"))
            {
                doDisplayToastMsg(result);
            }

            int i=0;
            Cursor c = myDbHelper.getpicturename_pmwo_dsmls(DSMCreationID,"DSMLS");

            if(c.moveToFirst())
            {
                picturenames = new String[c.getCount()];
                ppm_tech_img_picture_base64_ = new String[c.getCount()];
                do
                {
                    picturenames[i] = c.getString(c.getColumnIndex("Filename"));
                    ppm_tech_img_picture_base64_[i] = c.getString(c.getColumnIndex("Imagebasesixtyfour"));
                    i++;
                }
                while (c.moveToNext());
            }
            c.close();

            vp=(ViewPager)findViewById(R.id.viewpager);

            Custom_swip adapter = new Custom_swip(DSMLS_ChangePhoto.this, picturenames, ppm_tech_img_picture_base64_);


            //set adapter  to viewpager
            vp.setAdapter(adapter);
            vp.setCurrentItem(currentposition, true);
        }
    }

    /**
     * Returns true when the active network is connected or connecting; no ConnectivityManager or
     * no active network gives false.
     */
    public boolean CheckInternet()
    {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = (connec != null) ? connec.getActiveNetworkInfo() : null;
        connected = nInfo != null && nInfo.isConnectedOrConnecting();

        return connected;
    }

    private void doDisplayToastMsg(String getmsg)
    {
        Toast.makeText(DSMLS_ChangePhoto.this, getmsg, Toast.LENGTH_LONG).show();
    }


    /**
     * Left empty, so the system back action does not close this screen; the cancel and back
     * buttons do.
     */
    @Override
    public void onBackPressed() {

    }

}
