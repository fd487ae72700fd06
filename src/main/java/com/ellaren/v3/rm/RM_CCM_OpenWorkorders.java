/*
 * Opens the work-order screen. onCreate inflates its layout, keeps the soft keyboard hidden when
 * the window opens, stores the activity as context and opens a DBAdapter held in myDbHelper.
 */
package com.ellaren.v3.rm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.WindowManager;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_CCM_OpenWorkorders extends AppCompatActivity {
    public Context context;
    DBAdapter myDbHelper;
    RecyclerView rc_openwrk_rmccm;
    SearchView sv_wrkorder_rmccm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__ccm__open_workorders);
        //for avoiding keyboard
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        context = RM_CCM_OpenWorkorders.this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }
}
