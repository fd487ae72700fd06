/*
 * Lists open preventive-maintenance workorders from the local database through DBAdapter and hands
 * a tapped one to PPMAssetDetails. onCreate opens the database, picks the contract and locality,
 * runs the open-workorder query and binds its cursor to the list, with setFlagImage drawing the
 * status column as an icon. Typing in the search box swaps in a filtered cursor and closes the
 * previous one, so onDestroy only has the attached cursor left to close. The division, user id and
 * user name from the launching intent are passed on to whichever screen opens next.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;

public class PPMWorkorderActivity extends Activity {

	/**
	 * Parallel arrays matched by index: each column in fromColumns is shown in the view at the
	 * same position in toViews, so status feeds imgFlag. Both arrays must keep the same length and
	 * order.
	 */
	static String[] fromColumns = new String[] {"workorderno", "assettagno","DivisionName", "date","ppmid","status","assetid"};
	static int[] toViews = new int[] {R.id.workorderno, R.id.assettagno,R.id.division, R.id.date, R.id.ppmid,R.id.imgFlag,R.id.assetid };

	Cursor workorderCursor;
	DBAdapter myDbHelper;
	private ListView ppmlist;
	EditText search;

	TextToSpeech tts;
	TextView speech;

	String division,userid,username;
	ImageView yes;
	String contractid;
	String localityid;
	String date;
	Button btnYes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ppmworkorder);
		
		Bundle bundle = this.getIntent().getExtras();
		division=bundle.getString("DIVISION");
		userid=bundle.getString("USERID");
		username=bundle.getString("USERNAME");
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ppmlist = (ListView) findViewById(R.id.ppmlist);
		search = (EditText)findViewById(R.id.txtSearch);
		speech=(TextView)findViewById(R.id.speechppm);
		
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		// Each row overwrites contractid and localityid, so the last row returned wins; with no
		// rows both stay null and are passed that way to the queries below.
		Cursor contractcur=myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
		if(contractcur.moveToFirst()){
			do{
				contractid=contractcur.getString(contractcur.getColumnIndex("ContractID"));
				localityid=contractcur.getString(contractcur.getColumnIndex("LocalityID"));
			}while (contractcur.moveToNext());
		}
		contractcur.close();
		// The launching intent must supply DIVISION, USERID and USERNAME. Division is dereferenced
		// here, and the value "ALL" selects open workorders across every division.
		// Today's or pending orders, as the PPM home saved it under PPMTYPE in the "PPM"
		// preferences; the open-list queries build no query for any other type.
		String ppm_status = getSharedPreferences("PPM", MODE_PRIVATE).getString("PPMTYPE", "");
		if(division.equals("ALL"))
			workorderCursor = myDbHelper.getOpenWorkordersall_ContractID_LocalityID(ppm_status,contractid,localityid);
		else{
			workorderCursor = myDbHelper.getOpenWorkorder_With_ContractID_LocalityID(ppm_status, division, contractid,localityid);
		}
		// CursorAdapter needs an _id column in the cursor, so every workorder query bound here
		// must return one.
		SimpleCursorAdapter workorderAdapter = new SimpleCursorAdapter(this,R.layout.activity_tech_ppm_wo_listview_item, workorderCursor, fromColumns, toViews);
		setFlagImage(workorderAdapter);
		ppmlist.setAdapter(workorderAdapter);
		ppmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Values are read back from the row's bound text views rather than from the
				// cursor, so each of these columns must stay in fromColumns for a tap to carry it.
				TextView workorderno = (TextView) view.findViewById(R.id.workorderno);
				TextView ppmid=(TextView) view.findViewById(R.id.ppmid);
				TextView assetid=(TextView) view.findViewById(R.id.assetid);
				TextView assettag=(TextView) view.findViewById(R.id.assettagno);
				
				String wno = workorderno.getText().toString();
				String pid = ppmid.getText().toString();
				String aid = assetid.getText().toString();
				String atag=assettag.getText().toString();
				
				// The PPM id, not the workorder number, keys all three updates, and they run
				// before the details screen starts.
				myDbHelper.open();
				myDbHelper.setPPMWOLatitLong(pid);
				myDbHelper.Staffnameinserted(username, pid);
				myDbHelper.Staffidinserted(userid, pid);
				
				try{
				Intent intent = new Intent(PPMWorkorderActivity.this,PPMAssetDetails.class);
				intent.putExtra("ID", pid);
				intent.putExtra("ASSETID", aid);
				intent.putExtra("TAGNO", atag);
				intent.putExtra("WNO", wno);
				intent.putExtra("DIVISION", division);
				intent.putExtra("USERID", userid);
				intent.putExtra("USERNAME", username);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String searchtext=s.toString();
				// Each single quote is doubled, the escape SQL uses inside a quoted literal; for
				// example block's becomes block''s. The filter query takes only the text, contract
				// and locality, not the division or PPM type used for the first list.
				searchtext=searchtext.replaceAll("'","''");
				Cursor textsearch=myDbHelper.getOpenWorkorderFilter_With_ContractID_LocalityID(searchtext,contractid,localityid);
				SimpleCursorAdapter textsearchAdapter = new SimpleCursorAdapter(getApplicationContext(),R.layout.activity_tech_ppm_wo_listview_item, textsearch, fromColumns, toViews);
				setFlagImage(textsearchAdapter);
				// The old cursor is taken before the adapter is replaced and closed only after the
				// list points at the new one, so the list never draws from a closed cursor and no
				// cursor is left open per keystroke.
				Cursor oldCursor = ((SimpleCursorAdapter) ppmlist.getAdapter()).getCursor();
				ppmlist.setAdapter(null);
				ppmlist.setAdapter(textsearchAdapter);
				oldCursor.close();
			}
		});

	}

	/**
	 * Draws imgFlag from the row's status text and leaves every other view to the adapter's
	 * default text binding. Matching ignores case: StandBy gives cap, an empty status gives cap1,
	 * and anything else, such as Completed, gives inprogress.
	 */
	public void setFlagImage(SimpleCursorAdapter adapter) {
		try{
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
				public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
					
						if(view.getId()== R.id.imgFlag){
						String status=cursor.getString(cursor.getColumnIndex("status"));
						// any status other than StandBy or empty shows the in-progress flag
						int flagStatus = 2;
						if (status.equalsIgnoreCase("StandBy")) {
							flagStatus = 0;
						} else if (status.equalsIgnoreCase("")){
							flagStatus = 1;
						}else if (status.equalsIgnoreCase("InProgress")) {
							flagStatus = 2;
						} 
						ImageView imageView = (ImageView)view;
						switch(flagStatus){
						
						
						case 0:
							imageView.setBackgroundResource(R.drawable.cap);
							break;
						case 1:
							imageView.setBackgroundResource(R.drawable.cap1);
							break;
						case 2:
							imageView.setBackgroundResource(R.drawable.inprogress);
							break;
						default:
							break;
						
						}
						// Returning true marks the view as handled, so the adapter skips its own
						// image binding with the status string.
						return true;
					}
					else{
				
				return false;
					}
				}
			});
		}catch (Exception e){
			Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back opens LocalityWithCount with WORKORDER_TYPE PPM and the user details, and this
		// screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,LocalityWithCount.class);
			intent.putExtra("WORKORDER_TYPE", "PPM");
			intent.putExtra("USERID", userid);
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERNAME", username);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor of the adapter now attached, either the latest search result or the
		// initial list; earlier ones were closed during search.
		super.onDestroy();
		((SimpleCursorAdapter) ppmlist.getAdapter()).getCursor().close();
	}

	
}
