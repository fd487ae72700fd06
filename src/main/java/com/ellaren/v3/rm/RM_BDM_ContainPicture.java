/*
 * Collects up to five pictures for one work order as part of a step-by-step flow, stores them in
 * the local PictureCount table under type RM_BDM_CONTAIN, shows them as thumbnails, and moves on
 * to the next or previous screen. onCreate reads the intent extras and opens the database, and
 * InitUI then wires the buttons and fills the thumbnail list and the "n/5" counter. A capture
 * first passes a camera permission check and the five-picture limit, then offers gallery or camera
 * through Common_Class, and onActivityResult stores the picture and refreshes the list. Tapping a
 * thumbnail stores its row id in AutoIncrementID, and an AsyncTask decodes the stored Base64 into
 * the shared bitmaps field before opening a preview that can delete the row. bdmid is the key for
 * every picture query, so it must be set before any of these run.
 */
package com.ellaren.v3.rm;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;

public class RM_BDM_ContainPicture extends AppCompatActivity {
    TextView txtHeader,tv_rmbdm_contain_picture,tv_take_contain_picture;
    /**
     * Values copied from the intent extras and forwarded to the next or previous screen; any extra
     * that is absent stays null.
     */
    String bdmid,bdmwono,StaffType,tagno,division,username,userid,sign,assetid;
    /**
     * The "OFFLINE" extra is read in onCreate, but DosetSignOffline replaces it and sign during
     * InitUI, so the values forwarded come from the current connectivity.
     */
    String offline="";
    Context context;
    String time;
    ImageView imgView_take_photo;
    Button bt_back_contain_picture,bt_next_contain_picture;
    RecyclerView rc_rmbdm_contain_picture;
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<>();
    Recycler_img_adapter recycler_imge_adapter;
    ProgressDialog pDialog;
    ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;
    /**
     * Row _id of the thumbnail last tapped; the background decode and the preview dialog both read
     * it after the click listener writes it.
     */
    String AutoIncrementID="";
    /**
     * Written by doInBackground on a worker thread and read on the UI thread in onPostExecute and
     * the preview dialog.
     */
    ArrayList<Bitmap> bitmaps;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Holds the last Base64 string read by doSetUpArriveOnSiteCaptureImage; it keeps its value
     * between taps.
     */
    String Contain_image_base64 = "";
    Common_Class common_class;
    SharedPreferences msharedPreferences;
    DBAdapter myDbHelper;
    /**
     * Number of PictureCount rows for this order, re-queried before each use, so it never reflects
     * a stale count.
     */
    int overcount;
    int Photo_code = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdm__contain_picture);
        context=this;
        myDbHelper=new DBAdapter(context);
        myDbHelper.open();
        common_class=new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            bdmid=bundle.getString("RMBDMID");
            bdmwono=bundle.getString("RMBDMNO");
            StaffType=bundle.getString("StaffType");
            tagno=bundle.getString("TAGNO");
            division=bundle.getString("DIVISION");
            userid=bundle.getString("USERID");
            username=bundle.getString("USERNAME");
            sign=bundle.getString("SIGNSAVE");
            offline=bundle.getString("OFFLINE");
            assetid=bundle.getString("ASSETID");
        }
        InitUI();
    }
    private void InitUI(){
        txtHeader=(TextView)findViewById(R.id.txtHeader);
        txtHeader.setText("Facility Auditing");
        // The step bar is fixed at step 8 of 11; touch is disabled so it only shows progress.
        StepBarView mStepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        mStepBarView.setAllowTouchStepTo(8);
        mStepBarView.setReachedStep(8);
        mStepBarView.setEnabled(false);
        mStepBarView.setMaxCount(11);
        // Runs before the views are looked up because it only posts a delayed scroll and needs no
        // other views.
        AutoSmoothScroll();
        DosetSignOffline();
        tv_rmbdm_contain_picture=(TextView)findViewById(R.id.tv_rmbdm_contain_picture);
        tv_take_contain_picture=(TextView)findViewById(R.id.tv_take_contain_picture);
        imgView_take_photo=(ImageView)findViewById(R.id.imgView_take_photo);
        bt_back_contain_picture=(Button)findViewById(R.id.bt_back_contain_picture);
        bt_next_contain_picture=(Button)findViewById(R.id.bt_next_contain_picture);
        rc_rmbdm_contain_picture=(RecyclerView)findViewById(R.id.rc_rmbdm_contain_picture);


        // Chooses the next screen from the database: if the navigation check contains "1" anywhere
        // (so "1" or "10" both match), the order goes to final upload; otherwise it goes to the
        // occupant sign screen.
        bt_next_contain_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ifFR = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid,"RMBDM");
                if (ifFR.contains("1")){
                    Intent mv=new Intent(context,RMBDMFinaluploadActivity.class);
                    mv.putExtra("RMBDMID",bdmid);
                    mv.putExtra("RMBDMNO",bdmwono);
                    mv.putExtra("UPLOAD","RM_BDM");
                    mv.putExtra("StaffType","RM_BDM");
                    mv.putExtra("DIVISION",division);
                    mv.putExtra("USERNAME",username);
                    mv.putExtra("USERID",userid);
                    mv.putExtra("TAGNO",tagno);
                    mv.putExtra("ASSETID",assetid);
                    mv.putExtra("SIGNSAVE",sign);
                    mv.putExtra("OFFLINE",offline);
                    startActivity(mv);
                    finish();
                }
                else{
                    // With at least one stored picture the CONTAIN_PICTURE stage is marked 8;
                    // NEXT_BTN_CLICK is marked 8 on this path whether or not pictures exist.
                    String countqry = "SELECT * from PictureCount where Type='RM_BDM_CONTAIN' and  Ids="+sqlLiteral(bdmid);
                    overcount = myDbHelper.commonCount(countqry);
                    if(overcount > 0){
                        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "RMBDM", "CONTAIN_PICTURE","8");
                    }
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid,"RMBDM","NEXT_BTN_CLICK","8");
                    Intent mv=new Intent(context,RM_BDMOccupantSignWithMobno.class);
                    mv.putExtra("RMBDMID",bdmid);
                    // This path sends StaffType "HELPDESK_EXECUTION", while the upload path sends
                    // "RM_BDM"; the received StaffType is not forwarded.
                    mv.putExtra("StaffType","HELPDESK_EXECUTION");
                    mv.putExtra("TAGNO",tagno);
                    mv.putExtra("DIVISION",division);
                    mv.putExtra("USERID",userid);
                    mv.putExtra("USERNAME",username);
                    mv.putExtra("SIGNSAVE",sign);
                    mv.putExtra("ASSETID",assetid);
                    mv.putExtra("OFFLINE",offline);
                    mv.putExtra("RMBDMNO",bdmwono);
                    startActivity(mv);
                    finish();
                }
            }
        });
        // Goes back to the secondary employee screen and closes this one, then applies the slide
        // animation.
        bt_back_contain_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mv=new Intent(context,RM_BDMSecondaryEmp.class);
                mv.putExtra("RMBDMID",bdmid);
                mv.putExtra("ASSETID",assetid);
                mv.putExtra("TAGNO",tagno);
                mv.putExtra("USERNAME",username);
                mv.putExtra("USERID",userid);
                mv.putExtra("DIVISION",division);
                mv.putExtra("RMBDMNO",bdmwono);
                mv.putExtra("OFFLINE",offline);
                mv.putExtra("SIGNSAVE",sign);
                startActivity(mv);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        tv_take_contain_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonCaptureImage_ContainPicture();
            } });
        // Order matters: the list must build the adapter first, because RecyclerImageOnItemClick
        // returns early while the adapter is null.
        DoInitRecyclerViewData();
        RecyclerImageOnItemClick();
        GetArrivedonSitePictureCount();
    }
    /**
     * Chooses the sign and offline tags from current connectivity; the forwarded extras depend on
     * this result.
     */
    private void DosetSignOffline() {
        if (CheckInternet()){
            sign="ONLINERMBDMSIGN";
            offline="RMBDMONLINE";
        }
        else{
            sign="OFFLINERMBDMSIGN";
            offline="RMBDMOFFLINE";
        }
    }
    /**
     * Waits 100 ms so the step bar has its layout, then scrolls it 750 px to the right to bring
     * the later steps into view.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBarContainer = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBarContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBarContainer.smoothScrollBy(750, 0);
            }
        }, 100);
    }
    /**
     * Without camera permission this only raises the request, and the user must tap again once it
     * is granted. The limit counts stored rows: with 4 rows the dialog opens for a fifth, and with
     * 5 it shows the toast instead. Any exception is shown as a toast.
     */
    private void CommonCaptureImage_ContainPicture(){
        try{
            if (!checkCameraPermission()) {
                requestCameraPermission();
            }
            else{
                String countqry = "SELECT * from PictureCount where Type='RM_BDM_CONTAIN' and  Ids="+sqlLiteral(bdmid);
                overcount = myDbHelper.commonCount(countqry);
                if (overcount >= 5){
                    common_class.ShowToast("Picture count exceed..!");
                }
                else{
                    ShowImageCaptureDialog();
                }
            }
        }
        catch (Exception ex){
            common_class.ShowToast(ex.toString());
        }
    }
    /**
     * Offers gallery (checkyes) or camera (checkno) through Common_Class; the picked image comes
     * back in onActivityResult, not here.
     */
    private void ShowImageCaptureDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);

        TextView tv_confirmation= dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Select");

        TextView titleofback= dialog.findViewById(R.id.titleofback);
        titleofback.setTextSize(16);
        titleofback.setTextColor(getResources().getColor(R.color.textView_bg));
        titleofback.setText("Capture or Attach image.");

        Window window = dialog.getWindow();
        if (window != null) {
            // Sets the enter/exit animation on the window before show so it applies to this
            // dialog.
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        final Button checkyes =(Button) dialog.findViewById(R.id.checkyes);
        final Button checkno =(Button)dialog.findViewById(R.id.checkno);
        final Button bt_img_cancel =(Button) dialog.findViewById(R.id.bt_img_cancel);
        checkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });
        checkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });
        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Asks through the application context only whether CAMERA is granted; it never prompts.
     */
    private boolean checkCameraPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Wraps the value in SQL quotes with embedded quotes doubled. String.valueOf turns null into
     * text, so a null bdmid becomes 'null' and matches no real id instead of throwing; a value
     * like O'K becomes 'O''K'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * The result arrives tagged with PERMISSION_REQUEST_CODE (200).
     */
    private void requestCameraPermission(){
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE);
    }
    private void ReadImageData(){
        myDbHelper.open ();
        Cursor c = myDbHelper.getImageB64(bdmid);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                String serviceId = c.getString(c.getColumnIndex("Imagebasesixtyfour"));
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            common_class.OnActivityResult(requestCode, resultCode, data,"RM_BDM_CONTAIN",bdmid,"FA-After");
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetArrivedonSitePictureCount();
        }
        catch (Exception ex) {
            try {
                String immagefilename = msharedPreferences.getString("IMAGEFILENAME", "");
                // Reads the WOID preference; this local shadows the activity's assetid field.
                String assetid=msharedPreferences.getString("WOID","");
                myDbHelper.Delete_unsupport_image(immagefilename,assetid);
                common_class.ShowToast("This image is unsupported , so please try another one");
            }
            catch (Exception e){
                String immagefilename = msharedPreferences.getString("IMAGEFILENAME", "");
                String assetid=msharedPreferences.getString("WOID","");
                myDbHelper.Delete_unsupport_image(immagefilename,assetid);
                common_class.ShowToast("This image is unsupported , so please try another one");
            }
        }
    }
    /**
     * Shows the stored count against the limit of five, for example "3/5"; if the query fails the
     * label keeps its previous text.
     */
    private void GetArrivedonSitePictureCount() {
        try{
            String countqry = "select * from PictureCount where Ids =  "+sqlLiteral(bdmid)+" and  Type = '" + "RM_BDM_CONTAIN" + "'";
            int imagecount = myDbHelper.commonCount(countqry);
            tv_rmbdm_contain_picture.setText(imagecount +"/5");
        }
        catch (Exception ex){

        }
    }
    /**
     * Replaces the list with this order's RM_BDM_CONTAIN rows and sets a new horizontal adapter
     * over it; an empty list gives an empty strip. The same list object goes to the adapter, so
     * click positions index into recyclerimage_arraylist.
     */
    private void DoInitRecyclerViewData(){
        try{
            recyclerimage_arraylist.clear();
            myDbHelper.open ();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(bdmid, "RM_BDM_CONTAIN");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rc_rmbdm_contain_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_rmbdm_contain_picture.setItemAnimator(new DefaultItemAnimator());
                rc_rmbdm_contain_picture.setAdapter(recycler_imge_adapter);
            }
            else {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rc_rmbdm_contain_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_rmbdm_contain_picture.setItemAnimator(new DefaultItemAnimator());
                rc_rmbdm_contain_picture.setAdapter(recycler_imge_adapter);
            }
        }
        catch (Exception exe){
            // A failure while loading is treated as a bad image: the image named by the
            // IMAGEFILENAME and WOID preferences is deleted, and the alert's OK reloads the list,
            // listener and counter.
            String immagefilename = msharedPreferences.getString("IMAGEFILENAME", "");
            String assetid=msharedPreferences.getString("WOID","");
            myDbHelper.Delete_unsupport_image(immagefilename,assetid);
            String message = "Unable to attach image due to picture resolution or size. Please try selecting another image!";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            DoInitRecyclerViewData();
                            RecyclerImageOnItemClick();
                            GetArrivedonSitePictureCount();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Has to run again after each DoInitRecyclerViewData, because each reload makes a new adapter
     * with no listener.
     */
    private void RecyclerImageOnItemClick() {
        if (recycler_imge_adapter == null) {
            return;
        }
        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Stores the tapped row's id before starting the task, because the task and the
                // preview both read AutoIncrementID rather than taking a parameter.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new DecodeBaseImg_Background().execute();
            }
        });
    }
    /**
     * Shows the first decoded bitmap; delete removes the PictureCount row with the given _id, then
     * refreshes the list, listener and counter so the "n/5" limit frees a slot.
     */
    private void ShowCaptureImageDialogBox(final String autoincrement) {
        try {
            final Dialog dialog_show = new Dialog(context);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            dialog_show.show();
            btn_dialog_recycle_cancel = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));
            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_show.dismiss();
                }
            });
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is quoted through sqlLiteral, so a null id becomes 'null' and deletes
                    // nothing.
                    String d_query = "delete from PictureCount where  _id = " + sqlLiteral(autoincrement) + " ";
                    myDbHelper.commondelete(d_query);
                    dialog_show.dismiss();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetArrivedonSitePictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads the rows for this order, type and AutoIncrementID; when several come back, the last
     * one's Base64 is used. A Base64 decoding error is caught and returns an empty list, which the
     * task reports as Failure.
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage(){
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        try {
            ArrayList<ServerConfigInfo> serverConfigInfoArrayList = new ArrayList<>();
            serverConfigInfoArrayList = myDbHelper.BaseToImageView_ArriveOnSite_New(bdmid, "RM_BDM_CONTAIN", AutoIncrementID);
            for (int i = 0; i < serverConfigInfoArrayList.size(); i++) {
                String stringbase6 = serverConfigInfoArrayList.get(i).getHDCCMArriveOnSite();
                Contain_image_base64 = stringbase6;
            }
            byte[] decodedString = Base64.decode(Contain_image_base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            bitmaps.add(decodedByte);
            return bitmaps;
        }
        catch (Exception ex){

        }
        return bitmaps;
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread around a doInBackground on a worker
     * thread, so the Base64 decode does not block the screen; the result string selects the
     * preview or the toast.
     */
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Replaces the shared bitmaps field; the preview reads index 0 of this list.
            bitmaps=doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                return "Success";
            }
            else {
                return "Failure";
            }
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            // On Failure the spinner closes and a toast is shown.
            if (result.equalsIgnoreCase("Success")) {
                ShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }
    }
    /**
     * Not cancelable, so the user cannot dismiss the spinner while the decode is running; a new
     * dialog is made for each load.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Checks for null and isShowing so it can be called when no spinner was created or it is
     * already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Counts a network that is still connecting as online; with no active network it returns
     * false.
     */
    public boolean CheckInternet(){
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Left empty so the system back button does nothing; the user leaves only through the
     * on-screen Back or Next buttons, which pass the extras on.
     */
    @Override
    public void onBackPressed() {

    }
}
