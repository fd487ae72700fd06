/*
 * Shows the closed PPM work orders of the selected PPM type in a list and, on tap, a dialog with
 * that order's start and end time. onCreateView loads the user context from the activity's intent
 * and the PPM type from the "PPM" preferences. It takes the contract and locality from the last
 * row of a database query, then binds the closed-order cursor through ClientCursorAdapter, which
 * fills each row by hand from named columns.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class ppmtab2close extends Fragment {
    static String[] fromColumns = {"workorderno","assettagno","DivisionName","date","ppmid","status","assetid","status"};
    static int[] toViews = {R.id.workorderno,R.id.assettagno,R.id.division,R.id.date,R.id.ppmid,R.id.imgFlag,R.id.assetid,R.id.priority};
    private ListView ppmlist;
    DBAdapter myDbHelper;
    String division,userid,username,contractid,localityid;
    EditText search;
    PPMAdapter mAdapter ;
    public static final String PPM = "PPM";
    public static final String PPMTYPE = "PPMTYPE";
    SharedPreferences sharedpreferences_;
    String ppm_status = "";
    Activity activity;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.ppmtab2close, container, false);
        Bundle bd = getActivity().getIntent().getExtras();
        division = bd.getString("DIVISION");
        userid = bd.getString("USERID");
        username = bd.getString("USERNAME");
        contractid = bd.getString("CONTRACTID");
        localityid = bd.getString("LOCALITYID");

        activity = getActivity();
        sharedpreferences_ = activity.getSharedPreferences(PPM, Context.MODE_PRIVATE);
        // PPMTYPE as stored in the "PPM" preferences; empty if it was never saved.
        ppm_status =sharedpreferences_.getString(PPMTYPE, "");


        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ppmlist = (ListView) v.findViewById(R.id.ppmlistclosed);
        search = (EditText) v.findViewById(R.id.txtSearchclosed);

        myDbHelper = new DBAdapter(getActivity());
        myDbHelper.open();

        // As on the open tab, the last row's ContractID and LocalityID replace the intent values,
        // which stay only when the query returns no rows.
        Cursor c = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
        if (c.moveToFirst()) {
            do {
                contractid = c.getString(c.getColumnIndex("ContractID"));
                localityid = c.getString(c.getColumnIndex("LocalityID"));
            } while (c.moveToNext());
        }
        c.close();



        // Unlike the open list, closed orders are not filtered by division.
        Cursor c1 = myDbHelper.getClosedWorkorder_With_ContractID_LocalityID(ppm_status, contractid, localityid);

        // Flag 0 asks for neither auto-requery nor a content observer on the cursor.
        ClientCursorAdapter dataadapter1 = new ClientCursorAdapter(getActivity(),R.layout.activity_close_ppm_wo_listview_item,c1,0);

        ppmlist.setAdapter(dataadapter1);

        ppmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // bindView sets ppmid without the ": " prefix used on the visible fields, so its
                // text can be used directly as the lookup key.
                String get_wo_against_workorder=((TextView)view.findViewById(R.id.ppmid)).getText().toString();

                Dialog dialog = new Dialog(getActivity());
                dialog.setTitle("START & END TIME");
                dialog.setContentView(R.layout.closedworkorderdialog);
                TextView starttext = (TextView) dialog.findViewById(R.id.starttimetxt);
                TextView endtext = (TextView) dialog.findViewById(R.id.endtimetxt);
                myDbHelper.open();
                // If several rows come back, the last one's times are shown; with no rows, the
                // dialog keeps its layout's default text.
                Cursor ct= myDbHelper.getstarttime(get_wo_against_workorder);
                if (ct.moveToFirst()) {
                    do {
                        starttext.setText(ct.getString(ct.getColumnIndex("starttime")));
                        endtext.setText(ct.getString(ct.getColumnIndex("endtime")));
                    } while (ct.moveToNext());
                }
                ct.close();

                // Set before show() so the dialog opens and closes with the DialogAnimation style.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
            }
        });

     return v;
    }


    /**
     * Inflates the given row layout through ResourceCursorAdapter and fills every field in
     * bindView. Visible text fields get a ": " prefix.
     */
    public class ClientCursorAdapter extends ResourceCursorAdapter
    {
        public ClientCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }
        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            // Find fields to populate in inflated template
            TextView workorderno = (TextView) view.findViewById(R.id.workorderno);
            TextView assettagno = (TextView) view.findViewById(R.id.assettagno);
            TextView division = (TextView) view.findViewById(R.id.division);
            TextView date = (TextView) view.findViewById(R.id.date);
            ImageView imgflag = (ImageView) view.findViewById(R.id.imgFlag);
            TextView priority = (TextView) view.findViewById(R.id.priority);
            TextView isupload = (TextView) view.findViewById(R.id.ppmuploadstatus);
            TextView ppmid = (TextView) view.findViewById(R.id.ppmid);
            TextView equpmentno = (TextView) view.findViewById(R.id.equpmentno);
            // Extract properties from cursor
            workorderno.setText(": " + cursor.getString(cursor.getColumnIndex("workorderno")));
            assettagno.setText(": " + cursor.getString(cursor.getColumnIndex("assettagno")));
            division.setText(": "+cursor.getString(cursor.getColumnIndex("DivisionName")));
            date.setText(": "+ cursor.getString(cursor.getColumnIndex("date")));
            equpmentno.setText(": "+ cursor.getString(cursor.getColumnIndex("EquipmentRefNo")));

            // Only an exact, case-sensitive "completed" or "defect" sets the flag colour; any
            // other status leaves the image unchanged.
            String mystatus = cursor.getString(cursor.getColumnIndex("status"));
            if(mystatus.equals("completed"))
            {
                imgflag.setImageDrawable(getResources().getDrawable(R.color.completed));
            }
            else if(mystatus.equals("defect"))
            {
                imgflag.setImageDrawable(getResources().getDrawable(R.color.defect));
            }


            String notification = cursor.getString(cursor.getColumnIndex("status"));
            // Anything other than exactly "completed" is labelled DEFECT, so an unexpected status
            // shows DEFECT text while the flag is left unchanged.
            if(notification.equals("completed"))
            {
                priority.setText(": COMPLETED");
                priority.setTextColor(getResources().getColor(R.color.completed));
            }
            else
            {
                priority.setText(": DEFECT");
                priority.setTextColor(getResources().getColor(R.color.defect));
            }

            // An isUpload of "1" means uploaded; any other value, such as "0", shows the
            // not-uploaded text.
            String isupload_status = cursor.getString(cursor.getColumnIndex("isUpload"));
            if(isupload_status.equals("1")){
                isupload.setText("UPLOADED");
                isupload.setTextColor(getResources().getColor(R.color.completed));
            }else{
                isupload.setText("YET UPLOADED");
                isupload.setTextColor(getResources().getColor(R.color.defect));
            }

            ppmid.setText(cursor.getString(cursor.getColumnIndex("ppmid")));

        }
    }
}
