package com.ellaren.v3.registercomplaint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for registering a complaint by hand with an attached picture. Pictures live as rows of
 * the PictureCount table, keyed by Type 'M_REG' and Ids = WOID, and every list, count and delete
 * here goes through that table.
 */
public class ManualComplaintRegister extends AppCompatActivity {

    public Context context;
    String GetBarcodeNumber = "";

    ProgressDialog pDialog = null;
    DBAdapter myDbHelper;
    String userid = "", division = "", username = "";
    private void displayMsg(String s){
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }


    String UserID,ContractCode,ContractName,LocalityCode,LocalityName,ContractID,
            LocalityID,BuildingID,BuildingName,FloorID,FloorName,SpotID,SpotName;

    /**
     * Only Back is forwarded to super and reported as handled, and onBackPressed below ignores it.
     * Every other key returns false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    RecyclerView rc_manual_reg_picture;
    Recycler_img_adapter recycler_imge_adapter;

    Common_Class common_class;
    int overcount;
    String WOID;
    String Pic_Type;

    //>>>>>>>>>>>>>>>>>>>>>>>>> Check Camera Permission <<<<<<<<<<<<<<<<<<<<<<<<<
    private void CommonCaptureImage_ComplaintPicture() {
        try {
            // Only one picture is allowed per WOID. Once a single M_REG row exists for it, capture
            // and attach are refused.
            if (checkCameraPermission()) {
                //Proceed with capturing picture
                String Query = "SELECT * from PictureCount where Type='M_REG'" +
                        " and  Ids='" + WOID + "'";
                overcount = myDbHelper.commonCount(Query);
                if (overcount >= 1) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {
                    ShowImageCaptureDialog();
                }
            } else {
                //Request Camera permission as it is not granted
                requestCameraPermission();
            }
        } catch (Exception e) {
            common_class.ShowToast(e.toString());
        }
    }

    // Check if Camera permission is already granted
    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    //Initiate request for Camera permission
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(ManualComplaintRegister.this, new String[]{android.Manifest.permission.CAMERA}, 200);

    }

    /**
     * The yes button opens the gallery and the no button opens the camera. The dialog text must
     * match this mapping.
     */
    private void ShowImageCaptureDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_alertwindow_image);
        TextView tv_TistleHeader = (TextView) dialog.findViewById(R.id.tv_confirmation);
        tv_TistleHeader.setTextSize(18);
        tv_TistleHeader.setTextColor(getResources().getColor(R.color.white));
        tv_TistleHeader.setText("Please Select");
        TextView tv_Alert_Msg = (TextView) dialog.findViewById(R.id.titleofback);
        tv_Alert_Msg.setTextSize(16);
        tv_Alert_Msg.setTextColor(getResources().getColor(R.color.textView_bg));
        tv_Alert_Msg.setText("Capture or Attach image.");

        Window window = dialog.getWindow();

        if (window != null) {
            // The animation style is set before show() so that it applies to the opening
            // animation.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }

        dialog.show();
        final Button btn_yes = (Button) dialog.findViewById(R.id.checkyes);
        final Button btn_no = (Button) dialog.findViewById(R.id.checkno);
        Button mainmenuprayer_cancel = (Button) dialog.findViewById(R.id.bt_img_cancel);

        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.ImportPictureGallery();

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                common_class.TakePicture();
            }
        });
        mainmenuprayer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }



    /**
     * Not cancelable, so the user cannot leave it open over a half-finished decode. The max of 100
     * has no visible effect with the spinner style.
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
     * Reloads the picture strip from the database each time. recyclerimage_arraylist must already
     * be non-null, since clear() runs before it is replaced. Both branches build an adapter, so an
     * empty result still leaves one for RecyclerImageOnItemClick to use.
     */
    private void DoInitRecyclerViewData() {
        try {
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(WOID, "M_REG");

            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                RecyclerView.LayoutManager linearManager = new LinearLayoutManager(context);
                rc_manual_reg_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_manual_reg_picture.setItemAnimator(new DefaultItemAnimator());
                rc_manual_reg_picture.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(context, recyclerimage_arraylist);
                RecyclerView.LayoutManager linearManager = new LinearLayoutManager(context);
                rc_manual_reg_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rc_manual_reg_picture.setItemAnimator(new DefaultItemAnimator());
                rc_manual_reg_picture.setAdapter(recycler_imge_adapter);
            }


        } catch (SQLException sqle) {

            DeleteImageExsisting();
            AlertImageUpadet();

        }
    }

    /**
     * Not cancelable, so OK is the only way out. OK reloads the list before attaching the click
     * listener, because the reload replaces the adapter.
     */
    private void AlertImageUpadet() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        DoInitRecyclerViewData();
                        RecyclerImageOnItemClick();
                        GetCOmplaintPictureCount();

                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Must run after every DoInitRecyclerViewData call. That method builds a new adapter each
     * time, and the new adapter has no click listener until this attaches one.
     */
    private void RecyclerImageOnItemClick() {
        try {

            recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {

                @Override
                public void onItemClickListener(View view, int position) {

                    // The tapped row's id is kept in a field because the background task and the
                    // viewer dialog read it later. A second tap before decoding finishes
                    // overwrites it.
                    AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();

                    //   decode the stored image
                    new DecodeBaseImg_Background().execute();
                }
            });

        } catch (Exception e) {
            DeleteImageExsisting();
            AlertImageUpadet();
        }

    }

    ImageView btn_dialog_recycle_cancel, btn_dialog_recycle_delete, btn_dialog_recycler_imageview;

    /**
     * Decodes the stored picture off the UI thread. The viewer opens only on "Success", meaning at
     * least one bitmap; on failure nothing is shown.
     */
    private class DecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            // Show Progress dialog in UI thread
            showDialog();
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... arg0) {
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if (bitmaps.size() > 0) {
                return "Success";
            } else {
                return "Failure";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();

            if (result.equalsIgnoreCase("Success")) {
                ShowCaptureImageDialogBox(AutoIncrementID);
            }
        }
    }

    ArrayList<Bitmap> bitmaps;

    /**
     * Only the last matching row's base64 is kept. If no row matches, Contain_image_base64 keeps
     * whatever an earlier tap stored. A null string makes Base64.decode throw, which the catch
     * turns into an empty list. Undecodable bytes give a null bitmap that is still added, so the
     * size is then 1.
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        String AsynBase216;
        ArrayList<Bitmap> Photo = new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> socItemList1 = new ArrayList<>();
            socItemList1 = myDbHelper.BaseToImageView_ArriveOnSite_New(WOID, "M_REG", AutoIncrementID);
            for (int i = 0; i < socItemList1.size(); i++) {
                Contain_image_base64 = socItemList1.get(i).getHDCCMArriveOnSite();
            }

            AsynBase216 = Contain_image_base64;
            byte[] decodePhoto1 = Base64.decode(AsynBase216, Base64.DEFAULT);
            Photo.add(BitmapFactory.decodeByteArray(decodePhoto1, 0, decodePhoto1.length));
        } catch (Exception e) {
        }
        return Photo;

    }

    private void ShowCaptureImageDialogBox(final String Auto_Increment_ID) {
        try {
            final Dialog dialog_show = new Dialog(context);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);
            Window window = dialog_show.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.windowAnimations = R.style.DialogAnimation;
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

                    // Deletes only the row with the tapped _id. The list, the click listener and
                    // the count are then refreshed in the same order as after a load failure.
                    myDbHelper.commondelete("delete from PictureCount where  _id = '" + Auto_Increment_ID + "' ");
                    dialog_show.dismiss();
                    DoInitRecyclerViewData();
                    RecyclerImageOnItemClick();
                    GetCOmplaintPictureCount();
                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();

                }
            });


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * If the count query fails, the picture is handled the same way as a failed load: the existing
     * image is deleted and the user is told to choose another.
     */
    private void GetCOmplaintPictureCount() {
        try {
            String Query = "select * from PictureCount where Ids =  '" + WOID + "' and  Type = 'M_REG'";
            long Count = myDbHelper.commonCount(Query);
        } catch (Exception e) {
            DeleteImageExsisting();
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");
        }
    }


    /**
     * Confirming the cancel deletes every PictureCount row of Pic_Type for all WOIDs, then returns
     * to the scanner with an empty barcode.
     */
    private void ShowAlertWindow() {
        final Dialog prayer = new Dialog(this);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.mainmenuprayertime);

        TextView tv_TistleHeader = (TextView) prayer.findViewById(R.id.tv_confirmation);
        tv_TistleHeader.setTextColor(getResources().getColor(R.color.white));
        tv_TistleHeader.setText("Please Confirm");

        TextView tv_Alert_Msg = (TextView) prayer.findViewById(R.id.prayertitle);
        tv_Alert_Msg.setTextColor(getResources().getColor(R.color.counter_text_bg));
        tv_Alert_Msg.setText("Do you want to cancel the complaint?");

        prayer.show();
        Button mainmenuprayer_yes = (Button) prayer
                .findViewById(R.id.mainmenuprayer_yes);
        Button mainmenuprayer_cancel = (Button) prayer
                .findViewById(R.id.mainmenuprayer_no);
        mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.dismiss();
                String delquery = "delete from PictureCount where Type='" + Pic_Type + "'";
                myDbHelper.commondelete(delquery);
                Intent intent = new Intent(ManualComplaintRegister.this, ScanBarcodeActivity.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                intent.putExtra("BarcodeNo", "");
                startActivity(intent);
                finish();
            }

        });

        mainmenuprayer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.cancel();
            }
        });
    }

    ArrayList<Recycler_image_model> recyclerimage_arraylist;

    String AutoIncrementID,Contain_image_base64;



    /**
     * Reloads the spinner_item table from the server JSON. The result is "ok" when rows were
     * inserted, "Error_" plus a message on a JSON failure, and "" when the array is empty.
     */
    private class InsertAllDetails extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing All Details");
            super.onPreExecute();
        }

        protected void onProgressUpdate(Integer... progress) {
            try {
                // progress[0] is rows done and progress[1] is the total; 3 of 12 sets the bar to
                // 25.
                pDialog.setProgress((int) givePercentage(progress[0], progress[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            String json = arg0[0];
            String loadedmsg = "";
            // The table is cleared before parsing. A parse failure therefore leaves it empty or
            // holding only the rows inserted before the bad element.
            myDbHelper.commondelete("delete from spinner_item");
            loadedmsg = doParseJSON_tableInsertion(json);

            if (loadedmsg.trim().equals("")) {
                dismissDialog();
            }
            return loadedmsg;
        }

        private String doParseJSON_tableInsertion(String json) {

            Log.i("load_list", "Version check basecode");
            String TAG_ConContractRegistry = "ConContractRegistry";


            try {
                JSONObject jsonObj = new JSONObject(json);
                int lead_open = jsonObj.getJSONArray(TAG_ConContractRegistry).length();
                JSONArray lead_opn_array = jsonObj.getJSONArray(TAG_ConContractRegistry);
                if (lead_opn_array.length() > 0) {
                    String Success = "";
                    for (int k = 0; k < lead_opn_array.length(); k++) {

                        // Every key is read with getString, so a missing key throws JSONException
                        // and stops the loop at that element.
                        JSONObject jObjk = lead_opn_array.getJSONObject(k);
                        UserID = jObjk.getString("UserID");
                        ContractCode = jObjk.getString("ContractCode");
                        ContractName = jObjk.getString("ContractName");

                        LocalityCode = jObjk.getString("LocalityCode");
                        LocalityName = jObjk.getString("LocalityName");
                        ContractID = jObjk.getString("ContractID");
                        LocalityID = jObjk.getString("LocalityID");
                        BuildingID = jObjk.getString("BuildingID");
                        BuildingName = jObjk.getString("BuildingName");

                        FloorID = jObjk.getString("FloorID");
                        FloorName = jObjk.getString("FloorName");
                        SpotID = jObjk.getString("SpotID");
                        SpotName = jObjk.getString("SpotName");

                        myDbHelper.InsertIntoSpinerItem(UserID,
                                ContractCode,ContractName,LocalityCode,LocalityName,ContractID,LocalityID,
                                BuildingID,BuildingName,FloorID,FloorName,SpotID,SpotName);

                        Success = "ok";

                        // Reports rows done against the total, for example 3 of 12.
                        publishProgress(k + 1, lead_open);
                    }
                    return Success;
                }

            } catch (JSONException e) {
                return ("Error_" + e.getMessage());
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                dismissDialog();
                displayMsg(result);
            } else if (result.trim().isEmpty()) {
                displayMsg("No record found");
            } else {
                dismissDialog();
            }
        }
    }

    // Method to calculate the percentage to update the progress bar

    private float givePercentage(int start, int end) {
        float val = (float) start * (float) (100) / (float) (end);
        return (val);
    }


    /**
     * Sends {"ccmcomplaints":[{"EmpID":userid,"ComplaintNo":...}]}. Any exception while building
     * it is swallowed, and then no request is sent.
     */
    private void AutoStaffAssign(String Brk_Down_ComplaintNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject json_Details = new JSONObject();
            json_Details.put("EmpID", userid);
            json_Details.put("ComplaintNo", Brk_Down_ComplaintNo);
            jsonArray.put(json_Details);
            jsonObject.put("ccmcomplaints", jsonArray);
            String jsonStr = jsonObject.toString();
            Log.i("JSON", jsonStr);

            ServiceURL serviceURL = new ServiceURL(context);
            String upload_url = serviceURL.AutoStaffAssignment_upload_Helpdesk();
            Log.i("JSON_reg", "Auto" + "" + upload_url + serviceURL);
            StaffAssignAuto(upload_url, jsonStr, Brk_Down_ComplaintNo);
        } catch (Exception e) {
        }

    }

    /**
     * POSTs the JSON as a UTF-8 body. Both callbacks close the progress dialog before acting, and
     * the trimmed response goes to Alert_WorkordRegister with the complaint number.
     */
    private void StaffAssignAuto(String upload_url, final String jsonStr, final String raisecompno) {
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest postRequest = new StringRequest(Request.Method.POST, upload_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dismissDialog();
                        Alert_WorkordRegister(s.trim(), raisecompno);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body is allowed and sends the request with no content.
                    return jsonStr == null ? null : jsonStr.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonStr, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";

            }

        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(postRequest);

    }
    /**
     * Sends a GET built from the complaint number and userid. Only on success are the pictures of
     * Pic_Type deleted and the main menu opened, carrying the scanned barcode.
     */
    private void SendEmailRegisterComplaint(String ComplaintNo) {

        showDlg("Please Wait .. ");
        ServiceURL serviceURL = new ServiceURL(context);
        String JSON_URl = serviceURL.SendEmainRegisterComplaints
                (ComplaintNo,userid);
        Log.i("Mail", "" + "" + JSON_URl);
        StringRequest postRequest = new StringRequest(JSON_URl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i("Mail", "" + "" + s);
                            dismissDialog();
                            String delquery = "delete from PictureCount where Type='" + Pic_Type + "'";
                            myDbHelper.commondelete(delquery);
                            Intent intent = new Intent(context, MainMenuActivity_II.class);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERNAME", username);
                            intent.putExtra("BarcodeNo", GetBarcodeNumber);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(context," No record found...", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }


        };


        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(postRequest);


    }

}
