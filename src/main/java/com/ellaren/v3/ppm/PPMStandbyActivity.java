/*
 * Shows the work orders that are on standby and lets the user resume one. The list comes from
 * PPMXmlPullParser.getWorkorder, wrapped in a PPMAdapter that is filtered to standby status, first
 * with an empty query and then again on every change to the search box. Tapping an item parses two
 * fields out of its text form, asks for confirmation, and opens PPM_CheckpointActivity with them.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ellaren.v3.R;

import java.util.Locale;

public class PPMStandbyActivity extends Activity {
    EditText search;
    private ListView ppmlist;
    PPMAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ppmstandby);
        // Keeps the soft keyboard hidden when the screen opens, even though the search field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ppmlist = (ListView) findViewById(R.id.ppmliststandby);
        search = (EditText) findViewById(R.id.txtSearchstandby);
        ppmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's toString is read as |-separated key=value fields, and split on =
                // keeps the text between the first and second =. For "a=12|b|c|d|e|f=7" this gives
                // "12" and "7"; fewer than six fields, or a field without =, throws.
                final String workorderno = parent.getItemAtPosition(position).toString().split("\\|")[0].split("\\=")[1];
                final String number = parent.getItemAtPosition(position).toString().split("\\|")[5].split("\\=")[1];
                final Dialog d = new Dialog(PPMStandbyActivity.this);
                d.setContentView(R.layout.customdialog);
                d.setTitle("Do you want Resume the Workorder ?");
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                d.show();
                Button ok = (Button) d.findViewById(R.id.dialogButtonOK);
                Button cancel = (Button) d.findViewById(R.id.dialogButtonCancel);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PPMStandbyActivity.this, PPM_CheckpointActivity.class);
                        intent.putExtra("NO", workorderno);
                        intent.putExtra("Num", number);
                        startActivity(intent);
                        d.cancel();
                        // Finishing drops the standby list, and the transition set right after
                        // applies to this switch of screens.
                        PPMStandbyActivity.this.finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.cancel();
                    }
                });

            }
        });

        // All work orders are loaded once, and filterWorkorder then narrows the view to standby
        // items, here with no search text.
        mAdapter = new PPMAdapter(getApplicationContext(), -1, PPMXmlPullParser.getWorkorder(this));
        mAdapter.filterWorkorder("standby", "");
        ppmlist.setAdapter(mAdapter);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased with the default locale, and each edit reapplies the
                // standby filter with it.
                String text = search.getText().toString().toLowerCase(Locale.getDefault());
                mAdapter.filterWorkorder("standby", text);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

}
