/*
 * Shows the materials recorded for one BDM job (RMBDMID) as step 5 of the job flow and moves the
 * user back or forward in that flow. onCreate reads the job and user details from the intent,
 * marks the step bar, and sets the back and next buttons before it opens the DBAdapter and fills
 * the list. The buttons use the helper only when tapped, which happens after it is open. Next
 * records the material page status, then picks the final upload, secondary employee or checkpoint
 * screen, passes the job details along and finishes this activity.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

public class HD_BDMMaterialrequested extends Activity
{
	// SQLite database
	DBAdapter myDbHelper;
	
	ListView materialrequested;
	
	/**
	 * Each column fills the view at the same index: material name, used quantity and material id.
	 */
	static String[] fromColumns = new String[] {"MaterialName","usedqty","materialid"};
	static int[] toViews = new int[] {R.id.bdmrequestedname, R.id.bdmrequestedqty, R.id.bdmmatid };
	
	EditText matname,matcode,matuom;
	EditText quantity;
	Button materialadd;
	String qty;
	String bdmno;
	String bdmid;
	String bdmsearchid;
	String matqty;
	String bdmmatuom;
	String bdmmatid;
	Button done;
	String userid;
	String username;
	String offline;
	
	String getedtmat;
	
	String assetid;
	String tagno;
	String sign;
	
	String materialnames="";
	String  getmat="";
	String  getqua="";
	String getid="";
	String unid="";
	String matcodes="";
	String matids="";
	
	TextView textViewbdmno;
	String No;
	String[] itemArrey;
	String division;
	String asset;
	
	 Button bdmsave;
	 Button bdmmatback;
	 Button back;

	 Button bdm_mat_next;
	 
	 final Context context=this;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdmmaterialrequested);
		
		Bundle extra=getIntent().getExtras();
		bdmid=extra.getString("RMBDMID");
		bdmno=extra.getString("RMBDMNO");
		division=extra.getString("DIVISION");
		userid=extra.getString("USERID");
		username=extra.getString("USERNAME");
		assetid=extra.getString("ASSETID");
		tagno=extra.getString("TAGNO");
		sign=extra.getString("SIGNSAVE");
		offline=extra.getString("OFFLINE");
		
		materialrequested = (ListView) findViewById(R.id.materialrequestedlist);
	    textViewbdmno = (TextView) findViewById(R.id.textView_bdmno_value);
	    bdmmatback = (Button) findViewById(R.id.bdmmatback);
	    bdm_mat_next=(Button) findViewById(R.id.bdm_mat_next);
	    textViewbdmno.setText(bdmno);
	    
	    
	    
	    StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
	    // Set last reached step
	    stepBarView.setAllowTouchStepTo(5);
	    stepBarView.setReachedStep(5);
	    stepBarView.setEnabled(false);
	    AutoSmoothScroll();
	    
	    // Returns to HD_BDMObservation with the job and user details; SIGNSAVE and OFFLINE are not
	    // passed back.
	    bdmmatback.setOnClickListener
	    (
	    		 new View.OnClickListener() 
	    		 {
	    			@Override
					public void onClick(View v) 
					{
	    				Intent i = new Intent(HD_BDMMaterialrequested.this, HD_BDMObservation.class);
					    i.putExtra("RMBDMID", bdmid);
					    i.putExtra("RMBDMNO", bdmno);
					    i.putExtra("DIVISION", division);
					    i.putExtra("USERID", userid);
					    i.putExtra("ASSETID",assetid);
					    i.putExtra("TAGNO", tagno);
					    i.putExtra("USERNAME",username);
					    startActivity(i);
					    finish();
					}
	    		}
	    );
	    
	    bdm_mat_next.setOnClickListener
	    (
	    		new View.OnClickListener() 
	    		{
	    			@Override
					public void onClick(View v)
					{
	    				
	    				// Records this page's material request status for the job before the
	    				// navigation check below is made.
	    				myDbHelper.UPDATE_FINALPAGE_STATUS(bdmid, "HDBDM", "MATERIAL_REQUEST_STATUS", "5", "2");
	    				
	    				String NAVIGATONCHECK=myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM");
	    				
	    				// Any result that contains "1" counts, such as "1" or "10", and sends the
	    				// user to final upload, the only route that also carries the signature and
	    				// offline values.
	    				if(NAVIGATONCHECK.contains("1"))
	    				{
	    					Intent i = new Intent(HD_BDMMaterialrequested.this, HDBDMFinaluploadActivity.class);
							i.putExtra("RMBDMID",bdmid);
							i.putExtra("UPLOAD","HELPDESK_EXECUTION");
							i.putExtra("StaffType","HELPDESK_EXECUTION");
							i.putExtra("DIVISION",division);
							i.putExtra("USERID",userid);
							i.putExtra("USERNAME",username);
							i.putExtra("RMBDMNO",bdmno);
							i.putExtra("ASSETID", assetid);
							i.putExtra("TAGNO", tagno);
							i.putExtra("SIGNSAVE",sign);
							i.putExtra("OFFLINE",offline);
							startActivity(i);
							finish();
	    				}
	    				else
	    				{
	    				// sqlEscapeString wraps the id in single quotes and doubles any inner
	    				// quote; for example, 12 becomes '12'.
	    				String checkpointscount="select * from hdbdmcheckpointdetails where ComplaintID="+DatabaseUtils.sqlEscapeString(bdmid);
	    				int chekctd=myDbHelper.commonCount(checkpointscount);
	    				// With no checkpoint rows for the job, the user goes to the secondary
	    				// employee screen; with one or more, the user goes to the checkpoint
	    				// screen.
	    				if(chekctd==0)
	    				{
	    					//secondaryemployee
	    					Intent j = new Intent(HD_BDMMaterialrequested.this, HD_BDMSecondaryEmp.class);
	    					j.putExtra("RMBDMID",bdmid);
	    					j.putExtra("DIVISION",division);
	    					j.putExtra("USERID",userid);   
	    					j.putExtra("ASSETID",assetid);
	    					j.putExtra("USERNAME",username);
	    					j.putExtra("TAGNO",tagno);
	    					j.putExtra("RMBDMNO",bdmno);
	    					
	    					startActivity(j);
	    					finish();
	    				}else
	    				{
	    					Intent j = new Intent(HD_BDMMaterialrequested.this, HD_BDMCheckPoints.class);
	    					j.putExtra("RMBDMID",bdmid);
	    					j.putExtra("RMBDMNO",bdmno);
	    					j.putExtra("DIVISION",division);
	    					j.putExtra("USERID",userid);   
	    					j.putExtra("ASSETID",assetid);
	    					j.putExtra("USERNAME",username);
	    					j.putExtra("TAGNO",tagno);
	    					
	    					startActivity(j);
	    					finish();
	    				}
	    				}
	    			
	    			}
	    		}
	    );
	    
	    
	    
	    
	    // Opened after the listeners are set; they reach the helper only on a tap, which comes
	    // after onCreate returns.
	    myDbHelper= new DBAdapter(HD_BDMMaterialrequested.this);
	    myDbHelper.open();
	    
	    // The adapter owns this cursor, and onDestroy clears it.
	    Cursor cursor=myDbHelper.hdbdmmaterialrequested(bdmid);
	     
	    SimpleCursorAdapter materiallist = new SimpleCursorAdapter(this, R.layout.activity_materialrequested, cursor, fromColumns, toViews);
	    materialrequested.setAdapter(materiallist);
	    materialrequested.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		 {
	          @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	            int position, long id) 
	         {
	        }
	        });
	}
	
	
	/**
	 * changeCursor(null) closes the list's cursor before the database is closed.
	 */
	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) materialrequested.getAdapter()).changeCursor(null);
		myDbHelper.close();
		super.onDestroy();
	}
	
	/**
	 * Posts a one-off scroll that runs 100 ms later and moves the step bar 630 pixels to the
	 * right; the delay lets it run after onCreate has returned.
	 */
	public void AutoSmoothScroll()
	{
			final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
		 	stepBar3Container.postDelayed(new Runnable() {
		        public void run() {
		        	final int Scrollfol=630;
		        	int top =0;
		        	stepBar3Container.smoothScrollBy(Scrollfol, top);
		        }
		    }, 100L);
		}
	
	 /**
	  * The back key is consumed, and because onBackPressed is empty this screen stays open; other
	  * keys return false.
	  */
	 @Override
		public boolean onKeyDown(int keycode, KeyEvent event) {
		    if (keycode == KeyEvent.KEYCODE_BACK) {
		        super.onKeyDown(keycode, event);
		        return true;
		    }
		    return false;
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bdmmaterialrequested, menu);
		return true;
	}
	
	@Override
	  public void onBackPressed() 
	{
	   
	  }
	
}
