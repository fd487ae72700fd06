/*
 * Runs one screen of a step-by-step meter-reading flow, where the user walks through an ordered
 * list of reading parameters and edits each one in turn. Each parameter is loaded from the local
 * database through DBAdapter and shown with its range, default reading, previous value and up to
 * five format names. The activity keeps two pieces of state in step with each other:
 * meterreadingid, the parameter being shown, and currentid, its position in ids. Every way of
 * leaving a parameter writes the three inputs back with dsmlsstatusupdate. After the last
 * parameter, the screen routes to either a picture screen or a final upload screen.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Expects intent extras carrying the session identifiers, and passes them on to whichever screen
 * comes next.
 */
public class DSMLSStatusUpdation extends Activity {

	TextView txtrangefrom, txtrangeto, txt_subtitle_list_of_dsmls_param_det;
	EditText etxvalue, etxremark, endreading;
	ImageView btnnext, btnpre, btn_dsmls_current_reading_cancel, btn_dsmls_remark_cancel;
	String rangefrom, rangeto, remark, value, valueStr, meterlevel1, meterlevel2, meterlevel3,
			meterlevel4, meterlevel5, username, meterreadingid, assetid, defaultvalues, dailysubid, frequencyname, DSMCreationID;
	String userid, division, tagno, buiildingname;
	TextView txtreading, format1, format2, format3, format4, format5, tv_previousrange;
	Button save, clear;

	/**
	 * SetPreviousValue and SetMeterFormatDetailIDPK start as empty strings and are overwritten by
	 * getpopulate whenever a parameter row is read.
	 */
	String statuslevel1, statuslevel2, statuslevel3, statuslevel4, statuslevel5, meterindex, SetPreviousValue = "", SetMeterFormatDetailIDPK = "";
	String orange_color = "#ea971e";
	Button btn_dsmls_parameter_det_back;
	/**
	 * Zero-based position of meterreadingid within ids; the subtitle counter shows currentid + 1.
	 */
	Integer currentid;
	/**
	 * The order of this list sets the order of next and previous navigation.
	 */
	ArrayList<String> ids;
	DBAdapter myDbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsmlsstatus_updation);
		// The launching intent must carry extras, because every field below is read from this
		// bundle without a null check.
		Bundle b = getIntent().getExtras();
		division = b.getString("DIVISION");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");
		meterreadingid = b.getString("METERREADINGID");
		meterindex = b.getString("METERREADINGIDINDEX");
		assetid = b.getString("ASSETID");
		dailysubid = b.getString("DAILYSUBID");
		frequencyname = b.getString("FREQUENCYNAME");
		DSMCreationID = b.getString("DSMCREATIONID");
		buiildingname = b.getString("BUILDINGNAME");
		tagno = b.getString("TAGNO");
		txtrangefrom = (TextView) findViewById(R.id.dsmlsrangefrom);
		txtrangeto = (TextView) findViewById(R.id.dsmlsrangeto);
		txtreading = (TextView) findViewById(R.id.dsmlsreading);
		etxvalue = (EditText) findViewById(R.id.dsmlsvalue);
		endreading = (EditText) findViewById(R.id.dsmlsendreading);
		etxremark = (EditText) findViewById(R.id.dsmlsremarks);
		btnnext = (ImageView) findViewById(R.id.dsmlsbtnNext);
		btnpre = (ImageView) findViewById(R.id.dsmlsbtnPrevious);
		save = (Button) findViewById(R.id.dsmlssave);
		clear = (Button) findViewById(R.id.dsmlsclear);
		format1 = (TextView) findViewById(R.id.dsmlsformat1);
		format2 = (TextView) findViewById(R.id.dsmlsformat2);
		format3 = (TextView) findViewById(R.id.dsmlsformat3);
		tv_previousrange = (TextView) findViewById(R.id.tv_previousrange);
		format4 = (TextView) findViewById(R.id.dsmlsformat4);
		format5 = (TextView) findViewById(R.id.dsmlsformat5);
		txt_subtitle_list_of_dsmls_param_det = (TextView)findViewById(R.id.txt_subtitle_list_of_dsmls_param_det);
		btn_dsmls_parameter_det_back = (Button)findViewById(R.id.btn_dsmls_parameter_det_back);
		btn_dsmls_current_reading_cancel = (ImageView)findViewById(R.id.btn_dsmls_current_reading_cancel);
		btn_dsmls_remark_cancel = (ImageView)findViewById(R.id.btn_dsmls_remark_cancel);
		StepBarView dsmlsStepperview = (StepBarView) findViewById(R.id.stepper_dsmls_parameter_details);
		// Marks step 5 as reached and then disables the bar, so it only displays progress and
		// cannot be used to jump between steps.
		dsmlsStepperview.setAllowTouchStepTo(5);
		dsmlsStepperview.setReachedStep(5);
		dsmlsStepperview.setEnabled(false);
		// Flips the selected state on each touch event it receives and returns false, so the event
		// is not consumed and the view's normal touch handling still runs.
		format1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(format1.isSelected()){
					format1.setSelected(false);
				} else {
					format1.setSelected(true);
				}
				return false;
			}
		});
		// format2 and format3 get the same toggle; format4 and format5 get no touch listener.
		format2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(format2.isSelected()){
					format2.setSelected(false);
				} else {
					format2.setSelected(true);
				}
				return false;
			}
		});
		format3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(format3.isSelected()){
					format3.setSelected(false);
				} else {
					format3.setSelected(true);
				}
				return false;
			}
		});

		myDbHelper = new DBAdapter(this);
		// The database must be open before getpopulate below runs its queries.
		myDbHelper.open();
		// Example: METERREADINGIDINDEX "11,12,13" with METERREADINGID "12" gives ids [11, 12, 13],
		// currentid 1, and a counter of (2/3).
		ids = new ArrayList<String>(Arrays.asList(meterindex.split(",")));
		currentid = ids.indexOf(meterreadingid);
		Log.i("Current", String.valueOf(currentid + 1));
		Log.i("Total",String.valueOf(ids.size()));
		getpopulate(meterreadingid);
		doPopulateParameterCount();
		// Clear Current Reading Click Event
		btn_dsmls_current_reading_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etxvalue.setText("");
			}
		});
		// Clear Remark Click Event
		btn_dsmls_remark_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etxremark.setText("");
			}
		});

		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Compares string forms to detect the last parameter; with three ids this branch
				// runs only when currentid is 2.
				if (currentid.toString().equals(String.valueOf(ids.size()-1))) {
					Toast.makeText(getApplicationContext(),
							"No More parameters", Toast.LENGTH_LONG).show();
					myDbHelper.open();
					Editable editrem = etxremark.getText();
					Editable editend = endreading.getText();
					Editable editvalue = etxvalue.getText();
					String remar = editrem.toString();
					String valu = editend.toString();
					String fin = editvalue.toString();
					// Single quotes are stripped from all three inputs before they reach
					// dsmlsstatusupdate, and every save path in this class does the same.
					remar=remar.replaceAll("'", "");
					valu=valu.replaceAll("'", "");
					fin=fin.replaceAll("'", "");
					// Argument order is the remark, then the end reading text, then the current
					// value field.
					myDbHelper.dsmlsstatusupdate(meterreadingid, remar, valu, fin);
					doPopulateParameterCount();
					
					//Checking For WorkorderNavigation
					String val=myDbHelper.DoCheckWorkorderNavigateChecking(DSMCreationID,"DSMLS");
					if(val.equals("0"))
					{
						Intent i = new Intent(DSMLSStatusUpdation.this,
				        		DSMLS_ContainPicture.class);
				        i.putExtra("ASSETID", assetid);
				        i.putExtra("DAILYSUBID", dailysubid);
				        i.putExtra("FREQUENCYNAME", frequencyname);
				        i.putExtra("DSMCREATIONID", DSMCreationID);
				        i.putExtra("DIVISION", division);
				        i.putExtra("USERID", userid);
				        i.putExtra("USERNAME", username);
				        i.putExtra("BUILDINGNAME", buiildingname);
				        i.putExtra("TAGNO", tagno);
				        startActivity(i);
				        finish();
					}
					else
					{
						Intent i = new Intent(DSMLSStatusUpdation.this, DSMLSFinaluploadActivity.class);
						i.putExtra("ASSETID", assetid);
						i.putExtra("DAILYSUBID", dailysubid);
						i.putExtra("FREQUENCYNAME", frequencyname);
						i.putExtra("DSMCREATIONID", DSMCreationID);
						i.putExtra("DIVISION", division);
						i.putExtra("USERID", userid);
						i.putExtra("USERNAME", username);
						i.putExtra("BUILDINGNAME", buiildingname);
						i.putExtra("TAGNO", tagno);
						// These two extras are added only on the upload route and tell the final
						// upload screen which flow it is completing.
						i.putExtra("UPLOAD", "DSMLS");
						i.putExtra("StaffType", "DSMLS");
						startActivity(i);
						finish();
					}

				} else {// Push to SQLite
					// Not the last parameter, so SaveMeterValue saves this entry and then shows
					// the next one.
					SaveMeterValue();
				}
			}
		});

		btn_dsmls_parameter_det_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        // Returns to the status list without saving whatever is currently typed into the
		        // fields.
		        Intent i = new Intent(DSMLSStatusUpdation.this, DSMLSStatus.class);
		      
		        i.putExtra("ASSETID", assetid);
		        i.putExtra("DAILYSUBID", dailysubid);
		        i.putExtra("FREQUENCYNAME", frequencyname);
		        i.putExtra("DSMCREATIONID", DSMCreationID);
		        i.putExtra("DIVISION", division);
		        i.putExtra("USERID", userid);
		        i.putExtra("USERNAME", username);
		        i.putExtra("BUILDINGNAME", buiildingname);
		        i.putExtra("TAGNO", tagno);
		        startActivity(i);
		        finish();
			}
		});

		btnpre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// At the first parameter nothing is saved; the counter is only refreshed and a
				// message is shown.
				if (currentid == 0) {
					doPopulateParameterCount();
					Toast.makeText(getApplicationContext(),
							"No Previous parameters", Toast.LENGTH_LONG).show();
				} else { // Retrieve Previous Data
					Editable editrem = etxremark.getText();
					Editable editend = endreading.getText();
					Editable editvalue = etxvalue.getText();
					String remar = editrem.toString();
					String valu = editend.toString();
					String fin = editvalue.toString();
					remar=remar.replaceAll("'", "");
					valu=valu.replaceAll("'", "");
					fin=fin.replaceAll("'", "");
					// The current entry is saved before moving, so edits are kept when stepping
					// backward as well as forward.
					myDbHelper.dsmlsstatusupdate(meterreadingid, remar, valu, fin);
					// The position is recomputed from meterreadingid rather than by decrementing
					// currentid. Example: with ids [11, 12, 13] and meterreadingid 12, currentid
					// becomes 0 and meterreadingid becomes 11.
					currentid = ids.indexOf(meterreadingid) - 1;
					meterreadingid = ids.get(currentid);
					getpopulate(meterreadingid);
					doPopulateParameterCount();

				}
			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Saves the current entry and leaves for the status list from any position, not
				// only from the last parameter.
				myDbHelper.open();
				Editable editrem = etxremark.getText();
				Editable editend = endreading.getText();
				Editable editvalue = etxvalue.getText();
				String remar = editrem.toString();
				String valu = editend.toString();
				String fin = editvalue.toString();
				remar=remar.replaceAll("'", "");
				valu=valu.replaceAll("'", "");
				fin=fin.replaceAll("'", "");
				myDbHelper.dsmlsstatusupdate(meterreadingid, remar, valu, fin);
		        Intent i = new Intent(DSMLSStatusUpdation.this, DSMLSStatus.class);
		        i.putExtra("ASSETID", assetid);
		        i.putExtra("DAILYSUBID", dailysubid);
		        i.putExtra("FREQUENCYNAME", frequencyname);
		        i.putExtra("DSMCREATIONID", DSMCreationID);
		        i.putExtra("DIVISION", division);
		        i.putExtra("USERID", userid);
		        i.putExtra("USERNAME", username);
		        i.putExtra("BUILDINGNAME", buiildingname);
		        i.putExtra("TAGNO", tagno);
		        startActivity(i);
		        finish();
			}
		});

		// Only empties the three inputs; nothing is written to the database until a save or
		// navigation action runs.
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				etxremark.setText("");
				endreading.setText("");
				etxvalue.setText("");
			}
		});
	}

	/**
	 * Called only when the current parameter is not the last one, since ids.get(currentid) needs
	 * currentid to be less than ids.size() after the increment. Only SQLException is caught here.
	 */
	private void SaveMeterValue() {
		try {
			// Saving Current Process Parameter to SQLite
			myDbHelper.open();
			Editable editrem = etxremark.getText();
			Editable editend = endreading.getText();
			Editable editvalue = etxvalue.getText();
			String remar = editrem.toString();
			String valu = editend.toString();
			String fin = editvalue.toString();
			remar=remar.replaceAll("'", "");
			valu=valu.replaceAll("'", "");
			fin=fin.replaceAll("'", "");
			myDbHelper.dsmlsstatusupdate(meterreadingid, remar, valu, fin);
			// Getting Next Parameter from List and Populate Result
			currentid = ids.indexOf(meterreadingid) + 1;
			meterreadingid = ids.get(currentid);
			getpopulate(meterreadingid);
			doPopulateParameterCount();
		} catch (SQLException mSQLException) {
		}
	}

	/**
	 * The parameter argument shadows the field of the same name, so this method reads the id it is
	 * given and never changes the field.
	 */
	private void getpopulate(String meterreadingid) {
		Cursor c = myDbHelper.dsmstatus(meterreadingid);
		if (c.moveToFirst()) {
			// If the query returns several rows, the loop leaves the fields holding the values
			// from the last row.
			do {
				rangefrom = c.getString(c.getColumnIndex("RangeFrom"));
				rangeto = c.getString(c.getColumnIndex("RangeTo"));
				remark = c.getString(c.getColumnIndex("Remarks"));
				value = c.getString(c.getColumnIndex("Value"));
				meterlevel1 = c.getString(c.getColumnIndex("MeterLevelID1"));
				meterlevel2 = c.getString(c.getColumnIndex("MeterLevelID2"));
				meterlevel3 = c.getString(c.getColumnIndex("MeterLevelID3"));
				meterlevel4 = c.getString(c.getColumnIndex("MeterLevelID4"));
				meterlevel5 = c.getString(c.getColumnIndex("MeterLevelID5"));
				defaultvalues = c.getString(c.getColumnIndex("DefaultValue"));
				valueStr = c.getString(c.getColumnIndex("ValueString"));
				SetPreviousValue = c.getString(c
						.getColumnIndex("PreviousValue"));
				SetMeterFormatDetailIDPK = c.getString(c
						.getColumnIndex("MeterFormatDetailIDPK"));
				Log.i("DSMPreviousReading", "MeterID--" + SetMeterFormatDetailIDPK);
			} while (c.moveToNext());
		}
		c.close();
		// The five names are reset before the lookups, so a level with no matching format shows
		// blank instead of the previous parameter's name.
		statuslevel1 = "";
		statuslevel2 = "";
		statuslevel3 = "";
		statuslevel4 = "";
		statuslevel5 = "";
		// Each meter level id is looked up separately for its MeterFormatName, and the last
		// matching row wins.
		Cursor c1 = myDbHelper.dsmstatusmetername(meterlevel1);
		if (c1.moveToFirst()) {
			do {
				statuslevel1 = c1.getString(c1.getColumnIndex("MeterFormatName"));
			} while (c1.moveToNext());
		}
		c1.close();
		Cursor c2 = myDbHelper.dsmstatusmetername(meterlevel2);
		if (c2.moveToFirst()) {
			do {
				statuslevel2 = c2.getString(c2.getColumnIndex("MeterFormatName"));
			} while (c2.moveToNext());
		}
		c2.close();
		Cursor c3 = myDbHelper.dsmstatusmetername(meterlevel3);
		if (c3.moveToFirst()) {
			do {
				statuslevel3 = c3.getString(c3.getColumnIndex("MeterFormatName"));
			} while (c3.moveToNext());
		}
		c3.close();
		Cursor c4 = myDbHelper.dsmstatusmetername(meterlevel4);
		if (c4.moveToFirst()) {
			do {
				statuslevel4 = c4.getString(c4.getColumnIndex("MeterFormatName"));
			} while (c4.moveToNext());
		}
		c4.close();
		Cursor c5 = myDbHelper.dsmstatusmetername(meterlevel5);
		if (c5.moveToFirst()) {
			do {
				statuslevel5 = c5.getString(c5.getColumnIndex("MeterFormatName"));
			} while (c5.moveToNext());
		}
		c5.close();

		// Every view is blanked first and then filled from the values just loaded.
		txtrangefrom.setText("");
		txtrangeto.setText("");
		etxvalue.setText("");
		etxremark.setText("");
		endreading.setText("");
		format1.setText("");
		format2.setText("");
		format3.setText("");
		format4.setText("");
		format5.setText("");
		txtreading.setText("");
		tv_previousrange.setText("");
		txtrangefrom.setText(rangefrom);
		txtrangeto.setText(rangeto);
		etxvalue.setText(value);
		etxremark.setText(remark);
		endreading.setText(valueStr);
		format1.setText(statuslevel1);
		format2.setText(statuslevel2);
		format3.setText(statuslevel3);
		format4.setText(statuslevel4);
		format5.setText(statuslevel5);
		txtreading.setText(defaultvalues);
		tv_previousrange.setText(SetPreviousValue);
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dsmlsstatus_updation, menu);
		return true;
	}

	/**
	 * Builds a subtitle such as "Step 5: Parameter Details #(2/3)" with the count in orange. Any
	 * exception is swallowed, so the subtitle simply keeps its old text.
	 */
	private void doPopulateParameterCount() {
		try {
			String coloredParamcount =getColoredSpanned("#(" + String.valueOf(currentid + 1) + "/"
					+ String.valueOf(ids.size()) + ")", orange_color);
			txt_subtitle_list_of_dsmls_param_det.setText(Html.fromHtml("Step 5: Parameter Details " + coloredParamcount));
		} catch (Exception e) {
		}
	}
	/**
	 * Wraps the text in an HTML font tag with the given color and a trailing line break, for
	 * Html.fromHtml to render.
	 */
	private String getColoredSpanned(String text, String color) {
		String input = "<font color=" + color + ">" + text + "</font> <br>";
		return input;
	}

}
