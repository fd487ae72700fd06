/*
 * Shows asset audit totals and uploads the audit results. On creation it opens the local DBAdapter
 * and counts the rows of the matched, misplaced and missed queries into the Matched, Misplaced and
 * Missed fields and their button labels. Those counts decide whether each button opens
 * DetailTagView or shows a no-record dialog. The upload button reads every row of the tag list
 * into getCheckedTagLists, turns them into one JSON document and POSTs it through the shared
 * Volley queue behind a progress dialog. Each navigation starts another activity and finishes this
 * one, and the back key is swallowed.
 */
package com.ellaren.v3.asset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetAuditAct extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used for every toast; the count and upload helpers rely
     * on it, so they must run after that assignment.
     */
    private Context context;
    Button bt_scan_audit, bt_upload_report, bt_matched, bt_misplaced, bt_missed, bt_back_auditdet;
    /**
     * Filled from the launching intent's extras and forwarded unchanged to each activity started
     * from here; if the intent had no extras they keep their initial values and division stays
     * null.
     */
    String userid = "", user = "", pass = "", division;
    ProgressDialog dialog = null, progressbar;
    BaseClass _baseClass;
    DBAdapter myDbHelper;
    /**
     * Holds the dialog from the latest showDlg call so dismissDialog can close it when the upload
     * request answers.
     */
    public ProgressDialog pDialog;
    TextView text_dialog;

    /**
     * Rebuilt from the database on each upload press; it is cleared first so repeated presses do
     * not send the same rows twice.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<GetCheckedTagList>();

    /**
     * Scratch holders reused for each cursor row in UploadAssetAuditMobDet; after the loop they
     * keep the values of the last row read.
     */
    String TagMap_AssetIDPK = "", TagMap_AssetTagNo = "", TagMap_EquipmentName = "", TagMap_Barcode = "",
            TagMap_RFID = "", TagMap_MappedStatus = "", TagMap_MatchedAsset = "", TagMap_MisplacedAsset = "",
            TagMap_MissingAsset = "";

    String Map_AssetIDPK = "", Map_AssetTagNo = "", Map_EquipmentName = "", Map_Barcode = "",
            Map_RFID = "", MappedStatus = "";

    /**
     * Row counts from the three database queries, set only when a query returns rows, so each
     * stays 0 otherwise; they decide whether the detail buttons open a list. The scan button
     * changes only the button labels, not these fields.
     */
    int Matched = 0, Misplaced = 0, Missed = 0;

    /**
     * Reads the user context, keeps the screen on during the audit, and opens the database before
     * InitUI because the count helpers query it straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_audit);
        context = AssetAuditAct.this;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userid = bundle.getString("USERID");
            division = bundle.getString("DIVISION");
            user = bundle.getString("USERNAME");
        }

        // Opened here once; each helper below calls open() again before it queries.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        InitUI();
    }


    /**
     * Order matters: the buttons must be looked up before the three count calls, which write their
     * labels, and the sample lists must be filled before the scan button can be pressed.
     */
    private void InitUI() {

        AddSomeListData();

        bt_scan_audit = (Button) findViewById(R.id.bt_scan_audit);
        bt_upload_report = (Button) findViewById(R.id.bt_upload_report);
        bt_back_auditdet = (Button) findViewById(R.id.bt_back_auditdet);
        text_dialog = (TextView) findViewById(R.id.text_dialog);

        bt_matched = (Button) findViewById(R.id.bt_matched);
        bt_misplaced = (Button) findViewById(R.id.bt_misplaced);
        bt_missed = (Button) findViewById(R.id.bt_missed);

        GetMatchedtagCount();
        GetMisplacedCount();
        GetMissedCount();

        // Returns to AuditTagMapAct with the same user context; finish() removes this screen,
        // since the hardware back key does nothing here.
        bt_back_auditdet.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AssetAuditAct.this, AuditTagMapAct.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", user);
                startActivity(intent);
                finish();
            }
        });


        // Each of the three detail buttons opens DetailTagView with a title naming the list to
        // show, passed under the key selected_tittle; a zero count shows the no-record dialog
        // instead.
        bt_matched.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Check for records
                if (Matched > 0) {
                    Intent intent = new Intent(AssetAuditAct.this, DetailTagView.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", user);
                    intent.putExtra("selected_tittle","Matched Tag List");
                    startActivity(intent);
                    finish();
                } else {
                    NoRecordFound("No Matched - Record found...");
                }
            }
        });


        bt_misplaced.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Check for records
                if (Misplaced > 0) {
                    Intent intent = new Intent(AssetAuditAct.this, DetailTagView.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", user);
                    intent.putExtra("selected_tittle","Misplaced Tag List");
                    startActivity(intent);
                    finish();
                } else {
                    NoRecordFound("No Misplaced - Record found...");
                }
            }
        });

        bt_missed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Check for records
                if (Missed > 0) {
                    Intent intent = new Intent(AssetAuditAct.this, DetailTagView.class);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", user);
                    intent.putExtra("selected_tittle","Missed Tag List");
                    startActivity(intent);
                    finish();
                } else {
                    NoRecordFound("No Missed - Record found...");
                }
            }
        });

        // Walks the sample lists by index and counts how many entries of fruits2 appear anywhere
        // in fruits1. With the data in AddSomeListData, Papaya, Blueberry and Dates are absent
        // while Mango, Grapes, Banana, Apple and Orange are present, so the labels end at 5
        // matched and 3 missed, and misplaced is set to 0. The loop bound is fruits1.size() while
        // the index reads fruits2, so fruits2 needs at least as many entries as fruits1.
        bt_scan_audit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int matched = 0, missed = 0;
                for (int i = 0; i < fruits1.size(); i++) {
                    if (fruits1.contains(fruits2.get(i))){
                        matched = matched + 1;
                        String matchedcount = String.valueOf(matched);
                        bt_matched.setText(matchedcount);
                    }
                    else {
                        missed = missed + 1;
                        String misscount = String.valueOf(missed);
                        bt_missed.setText(misscount);
                        bt_misplaced.setText("0");
                    }
                }
            }
        });

        // Starts the read, serialize and post chain: UploadAssetAuditMobDet, then
        // UploadMappedTagList, then UploadTagDetails.
        bt_upload_report.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UploadAssetAuditMobDet();
            }
        });

    }

    /**
     * Counts rows by stepping the cursor once per row, so the result equals the number of rows
     * returned. For example, three matched rows give Matched = 3 and the label "3". An empty
     * result leaves Matched at 0 and the label as it was, and shows a toast. A SQLException is
     * shown in a toast and leaves the count unchanged.
     */
    private void GetMatchedtagCount() {
        try {
            myDbHelper.open();

            Cursor c = myDbHelper.getMatchedTagDetails();
            if (c.moveToFirst()) {
                String CountMT[] = new String[c.getCount()];
                int MT = 0;
                do {
                    MT++;
                } while (c.moveToNext());

                String MatchedCount = String.valueOf(MT);
                Matched = MT;
                bt_matched.setText(MatchedCount);
            } else {
                Toast.makeText(context, " No Matched - Record found...",
                        Toast.LENGTH_LONG).show();
            }
            // Closed on both the empty and the non-empty path so the cursor is released before the
            // next query runs.
            c.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Same counting as GetMatchedtagCount but for the misplaced query; an empty result shows no
     * toast.
     */
    private void GetMisplacedCount() {
        try {
            myDbHelper.open();

            Cursor c = myDbHelper.getMisPlacedTagDetails();
            if (c.moveToFirst()) {
                String CountMT[] = new String[c.getCount()];
                int MT = 0;
                do {
                    MT++;
                } while (c.moveToNext());

                String MisplacedCount = String.valueOf(MT);
                Misplaced = MT;
                bt_misplaced.setText(MisplacedCount);
            }
            c.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Same counting for the missed query, also without a toast when nothing is found.
     */
    private void GetMissedCount() {
        try {
            myDbHelper.open();

            Cursor c = myDbHelper.getMissedTagDetails();
            if (c.moveToFirst()) {
                String CountMT[] = new String[c.getCount()];
                int MT = 0;
                do {
                    MT++;
                } while (c.moveToNext());

                String MisplacedCount = String.valueOf(MT);
                Missed = MT;
                bt_missed.setText(MisplacedCount);
            }
            c.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Copies every row of the tag list query into getCheckedTagLists, reading each column by name,
     * so the query must return columns with these nine names; for a name it lacks, getColumnIndex
     * returns -1. Only a non-empty list goes on to UploadMappedTagList; otherwise a toast says
     * nothing was uploaded.
     */
    private void UploadAssetAuditMobDet() {
        try {
            getCheckedTagLists.clear();

            myDbHelper.open();

            Cursor c = myDbHelper.getTaglistData();
            if (c.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = c.getString(c.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = c.getString(c.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = c.getString(c.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = c.getString(c.getColumnIndex("Barcode"));
                    TagMap_RFID = c.getString(c.getColumnIndex("RFID"));
                    TagMap_MappedStatus = c.getString(c.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = c.getString(c.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = c.getString(c.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = c.getString(c.getColumnIndex("MissingAsset"));

                    GetCheckedTagList checkedt = new GetCheckedTagList();
                    checkedt.setTagAssetIDPK(TagMap_AssetIDPK);
                    checkedt.setTagAssetTagNo(TagMap_AssetTagNo);
                    checkedt.setTagEquipmentName(TagMap_EquipmentName);
                    checkedt.setTagBarcode(TagMap_Barcode);
                    checkedt.setTagRFID(TagMap_RFID);
                    checkedt.setTagMappedStatus(TagMap_MappedStatus);
                    checkedt.setTagMatchedAsset(TagMap_MatchedAsset);
                    checkedt.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    checkedt.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(checkedt);
                } while (c.moveToNext());
                if (getCheckedTagLists.size() > 0) {
                    UploadMappedTagList();
                } else {
                    Toast.makeText(context, " No records upload on server.. ",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, " No records upload on server.. ",
                        Toast.LENGTH_LONG).show();
            }
            c.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a body of the form {"MappedTagData":[{...}, ...]} with one object per list entry, in
     * list order. AssetIDPK and the four status fields are parsed to integers, so each must hold a
     * decimal integer string. A null or non-numeric value throws NumberFormatException, which the
     * catch turns into a toast, and no request is sent. For example, a MappedStatus of "1" is sent
     * as the JSON number 1, not the string "1".
     */
    private void UploadMappedTagList() {
        try {

            int CntTagList = getCheckedTagLists.size();

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < CntTagList; i++) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("AssetIDPK", Integer.parseInt(getCheckedTagLists.get(i).getTagAssetIDPK()));
                jsonObject.put("EquipmentName", getCheckedTagLists.get(i).getTagEquipmentName());
                jsonObject.put("AssetTagNo", getCheckedTagLists.get(i).getTagAssetTagNo());
                jsonObject.put("Barcode", getCheckedTagLists.get(i).getTagBarcode());
                jsonObject.put("RFID", getCheckedTagLists.get(i).getTagRFID());
                jsonObject.put("MappedStatus", Integer.parseInt(getCheckedTagLists.get(i).getTagMappedStatus()));
                jsonObject.put("MatchedAsset", Integer.parseInt(getCheckedTagLists.get(i).getTagMatchedAsset()));
                jsonObject.put("MisplacedAsset", Integer.parseInt(getCheckedTagLists.get(i).getTagMisplacedAsset()));
                jsonObject.put("MissingAsset", Integer.parseInt(getCheckedTagLists.get(i).getTagMissingAsset()));

                jsonArray.put(jsonObject);
            }
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("MappedTagData", jsonArray);
            String myjson = jsonObject1.toString();
            Log.i("JSON", myjson.toString());

            // The endpoint address comes from ServiceURL, built with this activity as its context.
            String url = new ServiceURL(AssetAuditAct.this).getUpdateAudit_AssetAuditMobDet();
            UploadTagDetails(url, myjson);

        } catch (Exception e) {
            Toast.makeText(context, " Error in UploadMappedTagList : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows a progress dialog, then queues a POST whose body is the JSON string as UTF-8 bytes,
     * with a JSON content type and an Accept header. The request runs asynchronously. Both the
     * success and the error listener dismiss the dialog, so one of them must run before the screen
     * can be used again. On success only a toast is shown and the response text is not read.
     */
    private void UploadTagDetails(String url, final String requestBody) {
        showDlg("Uploading Audit details Please Wait .. ");
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String jsonString) {

                        dismissDialog();

                        Toast.makeText(context, " Data upload successfully....",
                                Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                // The error's message text is shown as the toast.
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends no payload. UTF-8 is a charset every Java platform must
                    // support, so the catch branch is not expected to run.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding the request to the shared queue is what sends it; nothing goes out before this
        // line.
        MyVolleySingleton.getMyVolleySingletonInstance(AssetAuditAct.this).addRequestQueue(jsonRequest);
    }


    /**
     * Shows a dialog built from the norecord_alertdialog layout with the given message. Touching
     * outside it does not close it; the OK button dismisses it. The TextView used here is a local
     * found inside the dialog view, not the activity's text_dialog field.
     */
    public void NoRecordFound(String str) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                AssetAuditAct.this);
        LayoutInflater layoutininflate = getLayoutInflater();
        View customview = layoutininflate.inflate(R.layout.norecord_alertdialog,
                null);
        alertDialogBuilder.setView(customview);
        Button btnyes = (Button) customview.findViewById(R.id.bt_ok);
        TextView text_dialog = (TextView) customview
                .findViewById(R.id.text_dialog);
        final AlertDialog alert = alertDialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
        text_dialog.setText(str);
        btnyes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }


    /**
     * Creates a fresh dialog on every call and replaces pDialog, so dismissDialog can close only
     * the latest one. setCancelable(false) keeps the user from closing it while the upload runs.
     */
    private void showDlg(String _dlgMessage) {
        pDialog = new ProgressDialog(AssetAuditAct.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(_dlgMessage);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }


    /**
     * Skips the call when no dialog has been created yet or the current one is already closed.
     */
    private void dismissDialog() {
        if (null != pDialog && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    private void displayMsg(String msg) {
        Toast.makeText(AssetAuditAct.this, msg,
                Toast.LENGTH_LONG).show();
    }


    /**
     * Fixed sample lists compared by the scan button; each holds eight entries, repeats included,
     * and both are filled once per activity instance by AddSomeListData.
     */
    ArrayList<String> fruits1 = new ArrayList<String>();
    ArrayList<String> fruits2 = new ArrayList<String>();
    private void AddSomeListData() {
        fruits1.add("Orange");
        fruits1.add("Mango");
        fruits1.add("Apple");
        fruits1.add("Grapes");
        fruits1.add("Banana");
        fruits1.add("Apple");
        fruits1.add("Orange");
        fruits1.add("Orange");

        fruits2.add("Papaya");
        fruits2.add("Mango");
        fruits2.add("Blueberry");
        fruits2.add("Grapes");
        fruits2.add("Banana");
        fruits2.add("Apple");
        fruits2.add("Dates");
        fruits2.add("Orange");

    }


    /**
     * Returns true only when a connectivity service exists and reports an active network that is
     * connected or connecting; no service or no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = null;
        if (connec != null) {
            activeInfo = connec.getActiveNetworkInfo();
        }
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }


    // Consumes the back key so it does nothing here
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            super.onKeyDown(keyCode, event);
            return true;
        } else
            return false;
    }


    // Disables the back button
    @Override
    public void onBackPressed() {

    }

}
