/*
 * Shows the analysis details of one record, keyed by the "RMBDMID" intent extra, by copying query
 * results into text views on create. The back button finishes the activity. The material button
 * opens a dialog listing material rows, or shows a toast when there are none. The checkpoint
 * button does the same for checkpoint rows but is hidden from the start. The database helper field
 * is shared by onCreate and both dialog handlers, which each replace it with a newly opened
 * instance, and onDestroy closes whichever instance it holds last.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class Hd_BDM_Analysis_View extends Activity {
    /**
     * Key read from the launching intent and reused by both dialog queries.
     */
    String bdmid;
    TextView empname, scheduleddate, startdate, enddate, observation, rootcause, occuname, occumobileno;
    Button btn_materialView, btn_checkpointView, btn_back_bdmanalysis;
    DBAdapter myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.analysis_detail_with_content_scrolling);
        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        btn_checkpointView = (Button) findViewById(R.id.btn_checkpointview);
        btn_materialView = (Button) findViewById(R.id.btn_materialview);
        btn_back_bdmanalysis = (Button) findViewById(R.id.btn_back_bdmanalysis);
        // Hidden from the start; the checkpoint listener below is still attached to it.
        btn_checkpointView.setVisibility(View.GONE);
        empname = (TextView) findViewById(R.id.CCMBreakdown);
        scheduleddate = (TextView) findViewById(R.id.CCMworkorderdate);
        startdate = (TextView) findViewById(R.id.CCMworkorderstartdate);
        enddate = (TextView) findViewById(R.id.CCMworkorderenddate);
        observation = (TextView) findViewById(R.id.bdmobser);
        rootcause = (TextView) findViewById(R.id.bdmobr);
        occuname = (TextView) findViewById(R.id.edit_analysis_view_occupant_name);
        occumobileno = (TextView) findViewById(R.id.edit_analysis_view_occupant_mobileno);

        // Opened here and held for the activity's lifetime unless a dialog handler replaces it;
        // onDestroy closes it.
        myDbHelper = new DBAdapter(Hd_BDM_Analysis_View.this);
        myDbHelper.open();
        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // "RMBDMID".
        Bundle extras = getIntent().getExtras();
        bdmid = extras.getString("RMBDMID");

        // When several rows match, each one overwrites the text views, so the last row is what
        // shows. With no rows, the layout's own texts remain.
        Cursor cursor = myDbHelper.gethdccmhistory(bdmid);


        if (cursor.moveToFirst()) {

            do {
                empname.setText(cursor.getString(cursor.getColumnIndex("EmployeeName")));
                scheduleddate.setText(cursor.getString(cursor.getColumnIndex("WorkOrderDate")));
                startdate.setText(cursor.getString(cursor.getColumnIndex("StartTime")));
                enddate.setText(cursor.getString(cursor.getColumnIndex("EndTime")));
                observation.setText(cursor.getString(cursor.getColumnIndex("Observation")));
                rootcause.setText(cursor.getString(cursor.getColumnIndex("RootCause")));
                occuname.setText(cursor.getString(cursor.getColumnIndex("OccupantName")));
                occumobileno.setText(cursor.getString(cursor.getColumnIndex("OccupantMobileNo")));
            } while (cursor.moveToNext());
        }
        // Closed at once because the text views already hold the copied strings.
        cursor.close();

        btn_back_bdmanalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen, after which onDestroy closes the helper.
                finish();
            }
        });

        btn_materialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Hd_BDM_Analysis_View.this);
                // Like the activity's request, this has to come before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The back key cannot dismiss the dialog; only btn_close does, and that dismissal
                // triggers the listener that closes the cursor.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.analysis_view_mat_checkpoint_common_listview);
                // Sets the animation style on the window attributes before the dialog is shown.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView title = (TextView) dialog.findViewById(R.id.list_heading);
                title.setText("Material(s)");
                ListView materiallist = (ListView) dialog.findViewById(R.id.analysis_view_common_list);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_close);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Columns map in order to the three view IDs: MaterialCode to line1, MaterialName
                // to line2, Qty to imgvw_requestedqty.
                String[] From2Column = new String[]{"MaterialCode", "MaterialName", "Qty"};
                // The current helper is closed and replaced by a newly opened one, which onDestroy
                // closes later.
                myDbHelper.close();
                myDbHelper = new DBAdapter(Hd_BDM_Analysis_View.this);
                myDbHelper.open();

                // Declared final so the dismiss listener can close it; it must stay open while the
                // adapter displays it.
                final Cursor cursor_materiallist = myDbHelper.gethdccmmaterialview(bdmid);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        cursor_materiallist.close();
                    }
                });
                // A SimpleCursorAdapter requires an "_id" column in the cursor, and its
                // constructor throws without one.
                SimpleCursorAdapter adapter_material_details = new SimpleCursorAdapter(Hd_BDM_Analysis_View.this,
                        R.layout.analysis_material_design_view, cursor_materiallist, From2Column,
                        new int[]{R.id.line1, R.id.line2, R.id.imgvw_requestedqty});

                materiallist.setAdapter(adapter_material_details);

                // The dialog is shown only when there is at least one row. Otherwise the cursor is
                // closed here, because a dialog that is never shown never fires its dismiss
                // listener.
                if (cursor_materiallist.getCount() > 0) {
                    dialog.show();
                } else {
                    cursor_materiallist.close();
                    Toast.makeText(Hd_BDM_Analysis_View.this, "No Material Available", Toast.LENGTH_LONG).show();
                }

            }
        });
        btn_checkpointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(Hd_BDM_Analysis_View.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // As with the materials dialog, only btn_close can dismiss it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.analysis_view_mat_checkpoint_common_listview);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView title = (TextView) dialog.findViewById(R.id.list_heading);
                title.setText("Checkpoint(s)");
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_close);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ListView materiallist = (ListView) dialog.findViewById(R.id.analysis_view_common_list);
                // Columns map in order: CheckPointName to line1, Remarks to line2_1, CheckStatus
                // to line5.
                String[] From2Column = new String[]{"CheckPointName", "Remarks", "CheckStatus"};

                // Overwrites the helper field with a newly opened instance, which is the one
                // onDestroy will close.
                myDbHelper = new DBAdapter(Hd_BDM_Analysis_View.this);
                myDbHelper.open();

                Cursor cursor_checklist = myDbHelper.gethdbdmcheckpointview(bdmid);

                SimpleCursorAdapter adapter_material_details = new SimpleCursorAdapter(Hd_BDM_Analysis_View.this,
                        R.layout.analysis_checkpoint_design_view, cursor_checklist, From2Column,
                        new int[]{R.id.line1, R.id.line2_1, R.id.line5});

                materiallist.setAdapter(adapter_material_details);

                // The dialog appears only when at least one checkpoint row exists; otherwise a
                // toast is shown.
                if (cursor_checklist.getCount() > 0) {
                    dialog.show();
                } else {
                    Toast.makeText(Hd_BDM_Analysis_View.this, "No Check Point(s) Available", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the helper the field references at this point, before the superclass teardown.
        myDbHelper.close();
        super.onDestroy();
    }

}
