/*
 * Shows the asset list from the local database, lets the user narrow it by typing, and opens the
 * picture screen for the tapped asset. onCreate fills the list from getassetmainlist and wires
 * three handlers. The search-mode dialogs, opened from the search icon or the menu item, write the
 * field sum. The text watcher reads sum to choose which DBAdapter query rebuilds the list on each
 * edit. A row tap passes the row's asset id and the user extras on to UtilityAssetPicture; the
 * back key returns to UtilityMainmenu with the same user extras.
 */
package com.ellaren.v3.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class UtilityAssetlistview extends Activity {
	ListView assetlist;
	String userid;
	String assetid;
	String division;
	String username;
	String user;
	/**
	 * Holds the chosen search mode as "1" to "5"; it starts empty, so text typed before any mode
	 * is picked goes to the assettagno query.
	 */
	String sum ="";
	ImageView searchicon;
	EditText assetsearch;
	/**
	 * Parallel to toView: the column at index i is drawn into the view at index i, so both arrays
	 * must keep the same order and length. Every cursor given to the adapters here must have these
	 * columns and also the _id column that CursorAdapter requires.
	 */
	static String[] fromColumn =  { "assettagno","assetname","division","assetid","building","discipline"};
	int[] toView = {R.id.assettagno,R.id.assetname,R.id.division,R.id.assetid,R.id.building,R.id.disciplinelist};
	DBAdapter myDbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utility_assetlistview);
		// Assumes the launching intent carries extras; getExtras returns null otherwise and the
		// next line would throw.
		Bundle objbundle = this.getIntent().getExtras();
		userid = objbundle.getString("USERID");
		division = objbundle.getString("DIVISION");
		user = objbundle.getString("USERNAME");
		assetlist=(ListView) findViewById(R.id.utilityassetlist);
		assetsearch = (EditText) findViewById(R.id.utyassetsearch);
		searchicon = (ImageView) findViewById(R.id.utyicon);
		myDbHelper = new DBAdapter(this);
		// The helper is opened once here and left open, because the text watcher runs new queries
		// on it for every edit.
		myDbHelper.open();
		Cursor utcursor = myDbHelper.getassetmainlist();
		SimpleCursorAdapter sasset =  new SimpleCursorAdapter(this,R.layout.activity_asset_mainmenuitem,utcursor, fromColumn, toView);
		assetlist.setAdapter(sasset);
		assetlist.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The asset id is read from the row's assetid TextView rather than the adapter's
				// id argument, so the row layout must keep that view bound.
				TextView itemclickid = (TextView) view.findViewById(R.id.assetid);
				String idlistname = itemclickid.getText().toString();
				Intent objintent = new Intent(UtilityAssetlistview.this,UtilityAssetPicture.class);
				objintent.putExtra("ASSETID", idlistname);
				objintent.putExtra("USERID", userid);
				objintent.putExtra("DIVISION",division);
				objintent.putExtra("USERNAME",user);
				startActivity(objintent);
			
				// Finishing drops this list from the back stack, so coming back to it needs a new
				// start from elsewhere.
				finish();
				
			}
		
		});
	
			searchicon.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// A new dialog is built on each tap; it is final so the radio button listeners
					// can cancel it after storing the mode.
					final Dialog customdialog = new Dialog(UtilityAssetlistview.this);
					customdialog.setTitle("Asset Search List");
					customdialog.setContentView(R.layout.activity_assetmenucriteria);
					customdialog.show();
					RadioButton rtagno = (RadioButton) customdialog.findViewById(R.id.rtagno);
					RadioButton requipment = (RadioButton) customdialog.findViewById(R.id.requipment);
					RadioButton rdivision = (RadioButton) customdialog.findViewById(R.id.rdivision);
					RadioButton rbuilding = (RadioButton) customdialog.findViewById(R.id.rbuilding);
					RadioButton rdiscipline = (RadioButton) customdialog.findViewById(R.id.rdiscipline);
					rtagno.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							// Picking a mode only sets sum and the hint; the list is not
							// re-queried until the search text next changes.
							sum="1";
							assetsearch.setHint("Tag No Search...");
							customdialog.cancel();
							
						}
						
					});
					requipment.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							sum="2";
							assetsearch.setHint("Equipment Search...");
							customdialog.cancel();
							
						}
						
					});
					rdivision.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							sum="3";
							assetsearch.setHint("Division Search...");
							customdialog.cancel();
							
						}
						
					});
					rbuilding.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							sum="4";
							assetsearch.setHint("Building Search");
							customdialog.cancel();
							
						}
						
					});
					rdiscipline.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							sum="5";
							assetsearch.setHint("Discipline Search");
							customdialog.cancel();
							
						}
						
					});
					
				}

				
				
			});
	assetsearch.addTextChangedListener(new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			// The current cursor is taken before setAdapter replaces it, so it can be closed once
			// the new adapter is in place. For example, with sum "3" and text "B", the list is
			// rebuilt from assetdivisionmenucriteria("B").
			Cursor previous = ((SimpleCursorAdapter) assetlist.getAdapter()).getCursor();
			if (sum.equals("1")){
				Cursor asset = myDbHelper.assetItemFilter(s);
				// Every branch builds a new adapter with the same row layout and column mapping;
				// only the query differs.
				final SimpleCursorAdapter sassetassignment = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_asset_mainmenuitem,asset, fromColumn, toView);
				assetlist.setAdapter(sassetassignment);
			}else if (sum.equals("2")){
				Cursor equipment = myDbHelper.equipmentmenucriteria(s);
				final SimpleCursorAdapter sassetassignment = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_asset_mainmenuitem,equipment, fromColumn, toView);
				assetlist.setAdapter(sassetassignment);
			}else if (sum.equals("3")){
				Cursor division = myDbHelper.assetdivisionmenucriteria(s);
				final SimpleCursorAdapter sassetassignment = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_asset_mainmenuitem,division, fromColumn, toView);
				assetlist.setAdapter(sassetassignment);
			}else if (sum.equals ("4")){
				Cursor building = myDbHelper.assetbuildingmenucriteria(s);
				final SimpleCursorAdapter sassetassignment = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_asset_mainmenuitem,building, fromColumn, toView);
				assetlist.setAdapter(sassetassignment);
				
			}else if(sum.equals("5")){
				Cursor discipline = myDbHelper.assetdisciplinemenucriteria(s);
				final SimpleCursorAdapter sassetassignment = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_asset_mainmenuitem,discipline, fromColumn, toView);
				assetlist.setAdapter(sassetassignment);
			}else{
				// Reached for any other value of sum, including the initial empty string.
				Cursor assetcur = myDbHelper.assettagno(s);
				final SimpleCursorAdapter sassetassignment = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_asset_mainmenuitem,assetcur, fromColumn, toView);
				assetlist.setAdapter(sassetassignment);
			}
			// Closing happens only after the swap, so the list never draws from a closed cursor.
			previous.close();
			
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater();
		getMenuInflater().inflate(R.menu.utility_assetlistview, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the menu screen and finishes this one, and the key still goes on to
		// super.onKeyDown below.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent objIntent = new Intent(this,UtilityMainmenu.class);
			objIntent.putExtra("USERID", userid);
			objIntent.putExtra("DIVISION",division);
			objIntent.putExtra("USERNAME",user);
			startActivity(objIntent);
	       
	        finish();
	        overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
			
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// This dialog wires the same five modes as the search icon dialog.
		if (id == R.id.assetmainsearch) {
			 final Dialog customdialog = new Dialog(UtilityAssetlistview.this);
		    	customdialog.setTitle("Asset Search List");
		    	customdialog.setContentView(R.layout.activity_assetmenucriteria);
		    	customdialog.show();
		    	RadioButton rtagno = (RadioButton) customdialog.findViewById(R.id.rtagno);
				RadioButton requipment = (RadioButton) customdialog.findViewById(R.id.requipment);
				RadioButton rdivision = (RadioButton) customdialog.findViewById(R.id.rdivision);
				RadioButton rbuilding = (RadioButton) customdialog.findViewById(R.id.rbuilding);
				RadioButton rdiscipline = (RadioButton) customdialog.findViewById(R.id.rdiscipline);
				rdiscipline.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						sum="5";
						assetsearch.setHint("Discipline Search");
						customdialog.cancel();
						
					}
		    		
		    	});
				rtagno.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						sum="1";
						assetsearch.setHint("Tag No Search...");
						customdialog.cancel();
						
					}
		    		
		    	});
				requipment.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						sum="2";
						assetsearch.setHint("Equipment Search...");
						customdialog.cancel();
						
					}
		    		
		    	});
				rdivision.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						sum="3";
						assetsearch.setHint("Division Search...");
						customdialog.cancel();
						
					}
		    		
		    	});
		    	rbuilding.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						sum="4";
						assetsearch.setHint("Building Search");
						customdialog.cancel();
						
					}
		    		
		    	});
		}
		// Returns true for every item, so items other than the search item are also reported as
		// handled.
		return true;
	}

}
