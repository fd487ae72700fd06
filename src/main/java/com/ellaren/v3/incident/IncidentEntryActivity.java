/*
 * Shows the incident entry form and reads the incident number, user id, division, username and a
 * NEW value from the launching intent's extras. The type radio group enables the asset field and
 * button when Asset is checked. The category radio group enables and relabels the related-work
 * field for PPM or BDM, and sets search, which the select button sends on as the Type. Picking a
 * related item goes to IncidentSelectActivity with request code 1, and onActivityResult writes the
 * returned First value into edtRelate. A popup menu starts the camera or the signature screen;
 * back returns to IncidentEntry and register returns to MainMenuActivity_II, each forwarding the
 * user extras and finishing this screen.
 */
package com.ellaren.v3.incident;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@TargetApi(14)
public class IncidentEntryActivity extends Activity  {
	Button back,register,selectasset,selectworkorder,takepic;
	Intent navigate;
	EditText edtRelate,edtType;
	TextView relate;
	
	Button popup,selectdate,selecttime;
	/**
	 * Request code sent with the camera intent; onActivityResult acts only on code 1, so a camera
	 * return does not change the form.
	 */
	int Photo_code = 0;
	/**
	 * Timestamp used to name the most recent picture file, in ddMMyyyy_HHmmss form.
	 */
	String date;
	private int syear, smonth, sday,shour,sminute;
	static final int TIME_DIALOG_ID = 2;
	static final int DATE_DIALOG_ID = 1;
	EditText edtTime,edtDate;
	String NO,userid,division,username;
	String NEW;
	RadioButton asset,nonasset,ppm,bdm,other,categ,type;
	RadioGroup rgType,rgCateg;
	/**
	 * Set to Asset, PPM or BDM by the radio listeners and never cleared, so after other options
	 * are picked it still holds the last of those three values set.
	 */
	String search,first,second;
	String ids;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incident_entry);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The launching screen must supply extras; getExtras returns null when none were added,
		// and every read below would then fail.
		Bundle bundle = getIntent().getExtras();
		
		NO = bundle.getString("INCIDENTNO");
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");
		NEW = bundle.getString("NEW");
		username = bundle.getString("USERNAME");
		
		back = (Button)findViewById(R.id.incidentback);
		register = (Button)findViewById(R.id.incidentRegister);
		selectasset = (Button)findViewById(R.id.btnSelectasset);
		selectworkorder = (Button)findViewById(R.id.btnSelectwork);
		relate = (TextView) findViewById(R.id.lblRelate);
		edtRelate = (EditText) findViewById(R.id.edtRelate);
		edtType = (EditText) findViewById(R.id.edtType);
		asset = (RadioButton) findViewById(R.id.radioAsset);
		nonasset = (RadioButton) findViewById(R.id.radioNonAsset);
		ppm = (RadioButton) findViewById(R.id.radioPPM);
		bdm = (RadioButton) findViewById(R.id.radioBDM);
		other = (RadioButton) findViewById(R.id.radioOther);
		rgType = (RadioGroup) findViewById(R.id.rgType);
		rgCateg = (RadioGroup) findViewById(R.id.rgCategory);
		
		edtRelate.setText(first);
		
		final PopupMenu popupmenu;
		popup = (Button)findViewById(R.id.incidentpopup);
		
		// Built once and anchored to the popup button; every click shows this same instance.
		popupmenu = new PopupMenu(IncidentEntryActivity.this, popup);
		popupmenu.inflate(R.menu.incident_entry);
		popup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupmenu.show();
				
			}
		});
		
		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch(item.getItemId()){
				case R.id.popupinsidentpicture:
					// Files go in an IncidentPictures folder under the public Pictures directory;
					// mkdirs just returns false when the folder already exists.
					String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/IncidentPictures/";
					File incidentpicture = new File(path);
					incidentpicture.mkdirs();
					// Yields a two-digit day, two-digit month, four-digit year, an underscore,
					// then 24-hour hours, minutes and seconds, so two pictures taken in the same
					// second get the same file name.
					SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy_HHmmss");
					Calendar caldate = Calendar.getInstance();
					date = format.format(caldate.getTime());
					String sign = path+date+".jpg";
					File mypath = new File(sign);
					try{
						// Creates an empty file at that path only if none exists; an IOException
						// here, or any failure launching the camera, is caught below and shown as
						// a toast.
						mypath.createNewFile();
						Uri outputFileUri = Uri.fromFile(mypath);
						
						Intent cameraIntent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
						// The camera result returns through onActivityResult with request code
						// Photo_code.
						startActivityForResult(cameraIntent, Photo_code);
					}catch(Exception e){
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}
					
					break;
				case R.id.popupinsidentsignature:
					Intent sign_activity = new Intent(IncidentEntryActivity.this,SignatureActivity.class);
					// StaffType is passed as the literal string 6.
					sign_activity.putExtra("StaffType", "6");
					sign_activity.putExtra("USERID", userid);
					sign_activity.putExtra("DIVISION", division);
					sign_activity.putExtra("USERNAME", username);
					
					startActivity(sign_activity);
					// Finishing discards whatever was entered in this form.
					IncidentEntryActivity.this.finish();
					
					break;
				}
				
				return false;
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to IncidentEntry, passing the incident number back along with the user
				// extras.
				Intent incidentlist = new Intent(IncidentEntryActivity.this,IncidentEntry.class);
				incidentlist.putExtra("INCIDENTNO", NO);
				incidentlist.putExtra("USERID", userid);
				incidentlist.putExtra("DIVISION", division);
				incidentlist.putExtra("USERNAME", username);
				startActivity(incidentlist);
				IncidentEntryActivity.this.finish();
				
			}
		});
		
		register.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only shows a toast and moves to the main menu; none of the form's fields are
				// read here.
				Toast.makeText(getApplicationContext(), "Registered", Toast.LENGTH_LONG).show();
				Intent menu = new Intent(IncidentEntryActivity.this,MainMenuActivity_II.class);
				menu.putExtra("USERID", userid);
				menu.putExtra("DIVISION", division);
				menu.putExtra("USERNAME", username);
				startActivity(menu);
				IncidentEntryActivity.this.finish();
				
			}
		});
		
		selectworkorder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent select = new Intent(IncidentEntryActivity.this,IncidentSelectActivity.class);
				// A checked PPM or BDM category gives the Type; otherwise search, which keeps its
				// last value, is sent. IncidentSelectActivity needs a non-null Type.
				select.putExtra("Type", ppm.isChecked() ? "PPM" : bdm.isChecked() ? "BDM" : search);
				select.putExtra("USERID", userid);
				select.putExtra("DIVISION", division);
				select.putExtra("USERNAME", username);
				// Request code 1 matches the case handled in onActivityResult.
				startActivityForResult(select, 1);
			}
		});
		
		rgType.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Runs on every change in the group; any button other than Asset disables the
				// asset field and button again, but search is left unchanged.
				if(asset.isChecked()){
					edtType.setEnabled(true);
					selectasset.setEnabled(true);
					search = "Asset";
				}else{
					edtType.setEnabled(false);
					selectasset.setEnabled(false);
				}
				
				
			}
		});
		
		rgCateg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// edtRelate is cleared on every category change, so a number picked under PPM does
				// not remain after switching to BDM or to another option.
				if(ppm.isChecked()){
					relate.setText("Select PPM Workorder Number:");
					edtRelate.setEnabled(true);
					selectworkorder.setEnabled(true);
					edtRelate.setText("");
					
					search = "PPM";
				}else if(bdm.isChecked()){
					relate.setText("Select Breakdown Number:");
					edtRelate.setEnabled(true);
					selectworkorder.setEnabled(true);
					edtRelate.setText("");
					
					search = "BDM";
				}else{
					relate.setText(" ");
					edtRelate.setText("");
					edtRelate.setEnabled(false);
					selectworkorder.setEnabled(false);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled; its First extra holds the second column of the row
		// tapped in IncidentSelectActivity.
		switch(requestCode){
		case 1:
			if(resultCode == RESULT_OK){
				String TWO = data.getStringExtra("First");
				edtRelate.setText(TWO);
			}
		}
	}
	
	    
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.incident_entry, menu);
		return true;
	}

}
