/*
 * Handles a screen with an asset list and a search field. A tapped list item opens a dialog with
 * the asset's tag, building, floor, spot and division, all parsed from that item's text. onCreate
 * hides the title bar and soft keyboard, binds the views and installs both listeners. The back key
 * closes the screen with a slide animation.
 */
package com.ellaren.v3.asset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.R;

import java.util.Locale;

public class AssetListActivity extends Activity {
	EditText searchAsset;
	ListView assets;
	AssetAdapter aAdapter;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		assets=(ListView)findViewById(R.id.lvasset);
		searchAsset=(EditText)findViewById(R.id.txtassetSearch);
		
		searchAsset.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s) {
				 searchAsset.getText().toString().toLowerCase(Locale.getDefault());
				
			}
		});

		
		assets.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            	// Item text is a "|"-separated list of key=value pairs
            	String Tag = parent.getItemAtPosition(position).toString().split("\\|")[6].split("\\=")[1];
                // Fields 6 to 10 of the item text give the five values, each taking the part after
                // the first "=", so "Building=B2" yields "B2"; an item with fewer than 11 fields,
                // or a field without "=", throws ArrayIndexOutOfBoundsException.
                String Building = parent.getItemAtPosition(position).toString().split("\\|")[7].split("\\=")[1];
                String Floor = parent.getItemAtPosition(position).toString().split("\\|")[8].split("\\=")[1];
                String Spot = parent.getItemAtPosition(position).toString().split("\\|")[9].split("\\=")[1];
                String Division = parent.getItemAtPosition(position).toString().split("\\|")[10].split("\\=")[1];
                
        		Dialog assetdialog=new Dialog(AssetListActivity.this);
        		assetdialog.setContentView(R.layout.assetdetaildialog);
        		assetdialog.setTitle("Asset Details :");
        		assetdialog.getWindow().getAttributes().windowAnimations  = R.style.DialogAnimation;
        		assetdialog.show();
        		
        		// These views are looked up in the dialog's own content view, not in the activity
        		// layout.
        		TextView dtxtTag=(TextView)assetdialog.findViewById(R.id.dtxtTag);
        		TextView dtxtBuilding=(TextView)assetdialog.findViewById(R.id.dtxtbuilding);
        		TextView dtxtFloor=(TextView)assetdialog.findViewById(R.id.dtxtfloor);
        		TextView dtxtSpot=(TextView)assetdialog.findViewById(R.id.dtxtspot);
        		TextView dtxtDivision=(TextView)assetdialog.findViewById(R.id.dtxtdivision);
        
        		dtxtTag.setText(Tag);
        		dtxtBuilding.setText(Building);
        		dtxtFloor.setText(Floor);
        		dtxtSpot.setText(Spot);       		
        		dtxtDivision.setText(Division);
            }
        });
	
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The exit animation is set right after finish so it applies to this screen's closing;
			// the key is still passed on to super below.
			overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
			
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.asset_list, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
