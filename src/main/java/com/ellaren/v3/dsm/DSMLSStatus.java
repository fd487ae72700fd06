/*
 * Lists the meter-reading rows of one DSM creation record from the local database. It lets the
 * user open a row for editing or go on to an upload screen, capture photos that are saved as
 * Base64 rows, and move to the signature step once every mandatory reading has a value. onCreate
 * reads the record's identifiers from the launching intent, opens the DBAdapter, binds a
 * cursor-backed list, and builds a comma-joined string of the record's meter reading IDs.
 * call_TakePicture chooses a file name and an insert or update mode and stores them in fields, and
 * onActivityResult reads those fields when the camera returns. The helper opened in onCreate stays
 * open until onDestroy, which closes it together with the list's cursor.
 */
package com.ellaren.v3.dsm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DSMLSStatus extends Activity {
 /**
  * Values copied from the launching intent's extras in onCreate and handed on unchanged to
  * whichever screen comes next. DSMCreationID is the key passed to every query this screen makes.
  */
 String assetid,division,tagno,dailysubid,frequencyname,userid,username,DSMCreationID,buildingname,dsmcreationid;
 /**
  * Opened in onCreate before any query runs and closed in onDestroy after the list cursor is
  * closed.
  */
 DBAdapter myDbHelper;
 int id;
 /**
  * Cursor columns matched by position to toViews. The five meter level columns fill the five meter
  * views, and MeterReadingID fills dsmlsmeterreadingid, which the item click handler reads back.
  */
 static String[] fromColumns = { "MeterLevelID1","MeterLevelID2", "MeterLevelID3","MeterLevelID4","MeterLevelID5" ,"MeterReadingID"};
 /**
  * Must keep the same length and order as fromColumns, or a column is bound to the wrong view.
  */
 static int[] toViews = {R.id.dsmlsmeter1,R.id.dsmlsmeter2,R.id.dsmlsmeter3,R.id.dsmlsmeter4,R.id.dsmlsmeter5,R.id.dsmlsmeterreadingid}; 
 Button next,back,refresh,bt_imagecapture;
 ListView dsmlist;
 String wono;
 TextView workorderno;
 /**
  * piccountStatus tells onActivityResult whether the capture was the record's first picture
  * ("InsertPictureCount") or a later one ("UpdatePictureCount"). overcount and piccount hold the
  * number of DSMLS PictureCount rows found for this record.
  */
 String pic,piccountStatus;int piccount,overcount;Uri outputfile;
 /**
  * campic is the full path of the empty file created just before the camera starts.
  * onActivityResult deletes it on cancel or after saving the picture.
  */
 String campic,camdir;
 String ccmpiccount;
 int configcount;
 /**
  * getcounts keeps the last "count" value read from the local config query, and putcount is the
  * picture limit parsed from it or set directly.
  */
 String getcounts,storeFilenameinPicturecountTable;
 int putcount,counts; 
 /**
  * Request code passed to startActivityForResult and checked again in onActivityResult.
  */
 int Photo_code = 100; 
 /**
  * Kept invisible. It only holds the returned thumbnail so its bitmap can be read back and
  * encoded.
  */
 ImageView imgView_take_photo_compression_source;
 /**
  * Built in onCreate as each MeterReadingID followed by a comma; for example, rows 7, 9 and 12
  * give "7,9,12,".
  */
 String meterindex = "";
 //**Common Function Calling**//
 BaseClass _baseClass;
 
 
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.activity_dsmlsstatus);
   
   // The launching intent must carry extras. A key that is absent is read as null.
   Bundle b = getIntent().getExtras();
   assetid=b.getString("ASSETID");
   dailysubid=b.getString("DAILYSUBID");
   frequencyname=b.getString("FREQUENCYNAME");
   division=b.getString("DIVISION");
   userid=b.getString("USERID");
   username=b.getString("USERNAME");
   DSMCreationID=b.getString("DSMCREATIONID");
   buildingname = b.getString("BUILDINGNAME");
   tagno=b.getString("TAGNO");
   
   // Must be opened before the status query below and before any listener can run a query.
   myDbHelper=new DBAdapter(DSMLSStatus.this);
   myDbHelper.open();
   //**Common Function**//
   _baseClass=new BaseClass();
   
   
   // This cursor stays open as the list adapter's data source. Refresh replaces it with a fresh
   // query.
   Cursor eq=myDbHelper.getDSMLSStatus(DSMCreationID);
   dsmlist=(ListView)findViewById(R.id.dsmworkorderliststatus);
   next=(Button)findViewById(R.id.dsmlsNext);
   back=(Button)findViewById(R.id.back);
   refresh=(Button)findViewById(R.id.dsmlsrefresh);
   workorderno=(TextView)findViewById(R.id.dsmwono);
   
   bt_imagecapture = (Button) findViewById(R.id.bt_imagecapture);
   imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
   imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
   
   // Shows the flow at step 4. Because the stepper is disabled, touching it cannot move to another
   // step.
   StepBarView stepper = (StepBarView) findViewById(R.id.stepper_dsmls_parameter_list);
   stepper.setAllowTouchStepTo(4);
   stepper.setReachedStep(4);
   stepper.setEnabled(false);
   // CursorAdapter requires the cursor from getDSMLSStatus to include an _id column.
   SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
			DSMLSStatus.this, R.layout.dsmlsstatuslist,eq,
			fromColumns, toViews);	
   dsmlist.setAdapter(dataAdapter);
   
   try
   {
	   // Walks every row once, appending each ID and a comma. If the query or a column lookup
	   // fails, the exception text is shown and meterindex keeps whatever was built before the
	   // failure.
	   Cursor mt=myDbHelper.dsmlsmeterindexof(DSMCreationID);
	   mt.moveToFirst();
	   for(int k=0;k<mt.getCount();k++)
	   {
		   String meter=mt.getString(mt.getColumnIndex("MeterReadingID"));
		   meterindex=meterindex+meter+",";
		   mt.moveToNext();
	   } 	 
	   mt.close();
   }
   catch(Exception e)
   {
	   Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show(); 
   }
  
   // The loop leaves wono holding the last row's DSMWoNo. If no rows come back, wono stays null.
   Cursor myWoNo = myDbHelper.DSMLSworkorderno(DSMCreationID);
   if(myWoNo.moveToFirst()){
    do{
     wono = myWoNo.getString(myWoNo.getColumnIndex("DSMWoNo"));
    }while(myWoNo.moveToNext());	
   }   
   myWoNo.close();
   // Anchored to the capture button and inflated from the same menu resource that
   // onCreateOptionsMenu uses.
   final PopupMenu popupmenu = new PopupMenu(DSMLSStatus.this, bt_imagecapture);
   popupmenu.inflate(R.menu.dsmlsstatus);
   //PopupMenu buttonclick
   bt_imagecapture.setOnClickListener(new OnClickListener() {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
     popupmenu.show();
    }
   });
   
   
   popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
   
    @Override
    public boolean onMenuItemClick(MenuItem item) {
     
     switch (item.getItemId()) {
     // The change-photo screen opens only when at least one DSMLS PictureCount row exists for this
     // record. With zero rows, a dialog offers to take the first photo instead.
     case R.id.ChangephotoMenu:
     {
      //Change photo
      try{
       String Changephoto = "SELECT * from PictureCount where Type='DSMLS' and  Ids="+DatabaseUtils.sqlEscapeString(DSMCreationID);
       int piccount1=myDbHelper.commonCount(Changephoto);
       if(piccount1>0)
       {
        Intent intent = new Intent(DSMLSStatus.this, DSMLS_ChangePhoto.class);
        intent.putExtra("DSMCreationID", DSMCreationID);
        startActivity(intent);
       }
       else
       {
        // Reuses the customcheckpoint layout. Its yes button dismisses the dialog and starts a
        // capture, and its no button only cancels.
        final Dialog d = new Dialog(DSMLSStatus.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customcheckpoint);   
        TextView dialog_text = (TextView)d.findViewById(R.id.tv_confirmation);
        dialog_text.setTextSize(18);
        dialog_text.setTextColor(getResources().getColor(R.color.white));
        dialog_text.setText(" Take Photo ");
        TextView title = (TextView)d.findViewById(R.id.titleofback);
        title.setTextSize(18);
        title.setTextColor(getResources().getColor(R.color.textView_bg));
        title.setText("No Picture Available !!! Take Photo");
        // The animation style is set on the window attributes before show() so that it applies
        // when the dialog appears. The null check covers a dialog that has no window.
        Window window = d.getWindow();
        if (window != null) {
         WindowManager.LayoutParams windowAttributes = window
           .getAttributes();
         windowAttributes.windowAnimations = R.style.DialogAnimation;
        }
        
        d.show();
        Button  yes = (Button)d.findViewById(R.id.checkyes);
        Button no =(Button)d.findViewById(R.id.checkno);
        yes.setOnClickListener(new OnClickListener() {
         
         @Override
         public void onClick(View v) {
          d.dismiss();
          call_TakePicture(); 
         }
        });
        no.setOnClickListener(new OnClickListener() {
         
         @Override
         public void onClick(View v) {
          d.cancel();
         }
        });
       }
      }
      catch(Exception e)
      {
       Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); 
      }
      
      break;
      
     }
     // The picture limits are enforced inside call_TakePicture, not here.
     case R.id.pictureMenuup:{
      //**Take Photo **//
      call_TakePicture();
     
     }
      break;
     
     default:
      break;
     
     
     }
     // Returning true reports every item as handled, including ids that match no case.
     return true;
    }
   });
   
   
   
   
   // Next delegates to Move_To_Next_Activity, which checks for mandatory readings before leaving.
   next.setOnClickListener(new OnClickListener() {
   
   @Override 
   public void onClick(View v) 
   {
    Move_To_Next_Activity();
   }
  });
   
   // Returns to the attend-picture screen with the same extras. finish() removes this screen so
   // going back and forth does not stack copies.
   back.setOnClickListener(new OnClickListener() {
   
   @Override
   public void onClick(View v) {
    Intent i = new Intent(DSMLSStatus.this,DSMLSAttendPicture.class);   
    i.putExtra("DAILYSUBID", dailysubid);
    i.putExtra("FREQUENCYNAME", frequencyname);
    i.putExtra("ASSETID", assetid);
    i.putExtra("DIVISION", division);
    i.putExtra("USERID", userid);
    i.putExtra("USERNAME", username);
    i.putExtra("DSMCREATIONID", DSMCreationID);
    i.putExtra("BUILDINGNAME", buildingname);
    i.putExtra("TAGNO", tagno);
    startActivity(i);
    finish();
   }
  });
   
   
   refresh.setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) {
    // The new adapter wraps a fresh query; the cursor it replaces is closed.
    Cursor oldCursor = ((SimpleCursorAdapter) dsmlist.getAdapter()).getCursor();
    SimpleCursorAdapter dataAdapter1 = new SimpleCursorAdapter(
		    DSMLSStatus.this, R.layout.dsmlsstatuslist,myDbHelper.getDSMLSStatus(DSMCreationID),
			fromColumns, toViews);	
      dsmlist.setAdapter(dataAdapter1);
      if (oldCursor != null) oldCursor.close();
   }
  });
   
   
   
   // The navigation check returns a string. "0" opens the updation screen for the tapped row, and
   // any other value opens the final upload screen tagged "DSMLS". A null result throws at equals
   // and ends in the catch, which shows the exception text.
   dsmlist.setOnItemClickListener(new OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapter, View args1,int position, long id) {
	    try{
	    	
	    	String b = myDbHelper.DoCheckWorkorderNavigateChecking(DSMCreationID,"DSMLS");
	    	
	    	if(b.equals("0"))
	    	{
				// The reading ID comes from the tapped row's view, so it is the MeterReadingID
				// that the adapter bound for that position.
				TextView readingid = (TextView) args1.findViewById(R.id.dsmlsmeterreadingid);
				String details = readingid.getText().toString();
	    	
		        Intent intent = new Intent(DSMLSStatus.this, DSMLSStatusUpdation.class);
		        intent.putExtra("USERID", userid);
		        intent.putExtra("DIVISION", division);
		        intent.putExtra("USERNAME", username);
		        intent.putExtra("METERREADINGID", details);
		        // The full comma-joined list travels along with the single tapped ID.
		        intent.putExtra("METERREADINGIDINDEX", meterindex);
		        intent.putExtra("ASSETID", assetid);
		        intent.putExtra("DAILYSUBID", dailysubid);
		        intent.putExtra("FREQUENCYNAME", frequencyname);
		        intent.putExtra("DSMCREATIONID", DSMCreationID);
		        intent.putExtra("BUILDINGNAME", buildingname);
		        intent.putExtra("TAGNO", tagno);
		        
		        startActivity(intent);
		        finish();
	    	}
	    	else
	    	{
	    		Intent intent = new Intent(DSMLSStatus.this, DSMLSFinaluploadActivity.class);
		        intent.putExtra("USERID", userid);
		        intent.putExtra("DIVISION", division);
		        intent.putExtra("USERNAME", username);
		        intent.putExtra("ASSETID", assetid);
		        intent.putExtra("DAILYSUBID", dailysubid);
		        intent.putExtra("FREQUENCYNAME", frequencyname);
		        intent.putExtra("DSMCREATIONID", DSMCreationID);
		        intent.putExtra("BUILDINGNAME", buildingname);
		        intent.putExtra("TAGNO", tagno);
		        intent.putExtra("UPLOAD", "DSMLS");
		        intent.putExtra("StaffType", "DSMLS");
		        startActivity(intent);
		        finish();
	    	}
	        
	    }
	    catch (Exception e) {
		    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
	    }
	}
  });
 }
   /** Move_To_Next_Activity Method Call  **/
   private void Move_To_Next_Activity() {
    // Counts detail rows of this record that are marked Mandatory '1' but still have an empty
    // Value. Any such row blocks moving on.
    String sql ="select *   from DSMCreationMeterDetail  where DSMCreationId = "+DatabaseUtils.sqlEscapeString(DSMCreationID)+" and Value ='' and Mandatory = '1'";
    int count = myDbHelper.commonCount(sql);
    
    // Comparing the string form with "0" is the same as testing count == 0.
    if(String.valueOf(count).equals("0")){
     
     // The online and offline dialogs differ only in the SIGNSAVE and OFFLINE extras they send.
     // The offline dialog also relabels its buttons "OK" and "NOT OK".
     if(CheckInternet()){
      
      final Dialog d = new Dialog(DSMLSStatus.this);
      d.requestWindowFeature(Window.FEATURE_NO_TITLE);
      d.setContentView(R.layout.customcheckpoint);
      TextView text = (TextView) d.findViewById(R.id.titleofback);
                text.setTextSize(20);
                text.setTextColor(Color.WHITE);
                text.setText("Asset Status");
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      d.show();
      Button ok=(Button)d.findViewById(R.id.checkyes);
      Button notok=(Button)d.findViewById(R.id.checkno);
          
          ok.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
            d.dismiss();
            // The status call runs before the signature screen starts, so the choice is written to
            // the database before this screen finishes.
            myDbHelper.dsmosorderok(DSMCreationID);
            Intent intent = new Intent(DSMLSStatus.this,DSMLSSignatureActivity.class);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("DAILYSUBID", dailysubid);
            intent.putExtra("FREQUENCYNAME", frequencyname);
            intent.putExtra("DSMCREATIONID", DSMCreationID);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("TAGNO", tagno);
            intent.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
            intent.putExtra("OFFLINE", "DSMLSONLINE");
            intent.putExtra("USERNAME", username);
            intent.putExtra("StaffType", "DSMLS");
            intent.putExtra("BUILDINGNAME", buildingname);
            startActivity(intent);
            finish();
          
            
           }
          });
          
          notok.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
            d.dismiss();
            // The not-ok path writes through dsmosordernotok and then opens the same signature
            // screen with the same online extras as the ok path.
            myDbHelper.dsmosordernotok(DSMCreationID);
          
               Intent intent = new Intent(DSMLSStatus.this,DSMLSSignatureActivity.class);
               intent.putExtra("ASSETID", assetid);
               intent.putExtra("DAILYSUBID", dailysubid);
               intent.putExtra("FREQUENCYNAME", frequencyname);
               intent.putExtra("DSMCREATIONID", DSMCreationID);
               intent.putExtra("DIVISION", division);
               intent.putExtra("USERID", userid);
               intent.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
               intent.putExtra("OFFLINE", "DSMLSONLINE");
               intent.putExtra("USERNAME", username);
               intent.putExtra("BUILDINGNAME", buildingname);
               intent.putExtra("StaffType", "DSMLS");
               intent.putExtra("TAGNO", tagno);
               startActivity(intent);
               finish();
           }
          });
      
     }
     else{
    
      final Dialog d = new Dialog(DSMLSStatus.this);
      d.requestWindowFeature(Window.FEATURE_NO_TITLE);
      d.setContentView(R.layout.customcheckpoint);   
      
      TextView dialog_text = (TextView) d.findViewById(R.id.titleofback);
      dialog_text.setTextSize(20);
      dialog_text.setTextColor(Color.WHITE);
      dialog_text.setText("Asset Status");
      // Unlike the popup dialog, this dialog's window is used without a null check.
      d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      d.show();
      Button  yes = (Button)d.findViewById(R.id.checkyes);
      Button no =(Button)d.findViewById(R.id.checkno);
      yes.setText("OK");
      no.setText("NOT OK");
      yes.setOnClickListener(new OnClickListener() {
       @Override
       public void onClick(View v) {
        d.dismiss();
        
        
        
        // Offline ok path: writes through dsmosorderok, then passes OFFLINEDSMLSSIGN and
        // DSMLSOFFLINE to the signature screen.
        myDbHelper.dsmosorderok(DSMCreationID);
        Intent intent = new Intent(DSMLSStatus.this,DSMLSSignatureActivity.class);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("DAILYSUBID", dailysubid);
        intent.putExtra("FREQUENCYNAME", frequencyname);
        intent.putExtra("DSMCREATIONID", DSMCreationID);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("SIGNSAVE", "OFFLINEDSMLSSIGN");
        intent.putExtra("OFFLINE", "DSMLSOFFLINE");
        intent.putExtra("USERNAME", username);
        intent.putExtra("StaffType", "DSMLS");
        intent.putExtra("BUILDINGNAME", buildingname);
        intent.putExtra("TAGNO", tagno);
        startActivity(intent);
        finish();
       
      }
      
      });
      
      no.setOnClickListener(new OnClickListener() {
       @Override
       public void onClick(View v) {
        d.dismiss();
        myDbHelper.dsmosordernotok(DSMCreationID);
      
          Intent intent = new Intent(DSMLSStatus.this,DSMLSSignatureActivity.class);
          intent.putExtra("ASSETID", assetid);
          intent.putExtra("DAILYSUBID", dailysubid);
          intent.putExtra("FREQUENCYNAME", frequencyname);
          intent.putExtra("DSMCREATIONID", DSMCreationID);
          intent.putExtra("DIVISION", division);
          intent.putExtra("USERID", userid);
          intent.putExtra("SIGNSAVE", "OFFLINEDSMLSSIGN");
          intent.putExtra("OFFLINE", "DSMLSOFFLINE");
          intent.putExtra("USERNAME", username);
          intent.putExtra("StaffType", "DSMLS");
          intent.putExtra("BUILDINGNAME", buildingname);
          intent.putExtra("TAGNO", tagno);
          startActivity(intent);
          finish();
       }
      });
     }   
    
    }
    else
    {
     // Reached when one or more mandatory readings are still empty. The screen stays open.
     Toast.makeText(getApplicationContext(), "please fill the mandatory reading ", Toast.LENGTH_LONG).show();
    }
 }



@Override
    protected void onDestroy() {
        // The adapter's cursor is closed before the helper, which may be the cursor that Refresh
        // installed.
        SimpleCursorAdapter adapter = (SimpleCursorAdapter) dsmlist.getAdapter();
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        myDbHelper.close();
        super.onDestroy();
    }

/**
 * Inflates the same menu resource that the popup menu uses.
 */
@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dsmlsstatus, menu);
        return true;
    }
    
    
  //Function to Check Internet connection
    public boolean CheckInternet()
      {
       ConnectivityManager connec =(ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
       // isConnectedOrConnecting counts a network that is still connecting as online.
       // call_TakePicture tests isConnected instead, so during a connection setup the two checks
       // can disagree.
       NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
       if(activeNetwork != null && activeNetwork.isConnectedOrConnecting())
       {
        return true;
       }
       else{
        return false; 
       }
    }
    
    
     
    
    /**Take Photo method call **/
    public void call_TakePicture(){
     // Chooses the online or offline storage path from the network state, reads the picture limit,
     // and counts the record's existing pictures. It then names the next file as directory, date
     // in MM-dd-yy, "I", record ID, "IDSMLS_" and number, creates that file empty and starts the
     // camera. For example, record 45 with two existing pictures gets a name ending
     // "I45IDSMLS_3.png". Any exception shows its text as a toast.
     try{  
      ConnectivityManager cm =(ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
           
            if (netinfo != null && netinfo.isConnected()){
            	
             // Counts rows in config. When there are none, Numberworkorderpic("2") is called
             // instead of reading a stored count.
             configcount = myDbHelper.commonCount("select count from config");
          if(configcount >0)
          {
           Cursor crq = myDbHelper.getcountfromlocal();
           if(crq.moveToFirst()){
            do{
             getcounts= crq.getString(crq.getColumnIndex("count"));
            }while(crq.moveToNext());
           }   
           
           crq.close();
           // parseInt throws if no row set getcounts or its value is not a number. The outer catch
           // then shows the exception text and no capture starts.
           putcount = Integer.parseInt(getcounts);
           try
           {
            // PictureCountUpdate runs only when the stored count is exactly 1. Any exception from
            // it is ignored.
            if(String.valueOf(putcount).equalsIgnoreCase("1"))
            {
             myDbHelper.PictureCountUpdate();
             
            }
           }
           catch (Exception e) {
           }
          }
          else
          {
           myDbHelper.Numberworkorderpic("2");
          }
          // Online captures are always limited to 10 pictures
          putcount = 10;
          
          
          
          // overcount is the number of DSMLS PictureCount rows for this record, and the next
          // picture is numbered overcount + 1.
          String sql1111 ="SELECT * from PictureCount where Type='DSMLS' and  Ids="+DatabaseUtils.sqlEscapeString(DSMCreationID);        
          overcount = myDbHelper.commonCount(sql1111); 
           if(overcount > 0)       
            {    
             Cursor cr = myDbHelper.validatepicturecount(DSMCreationID, "PPM");
             if(cr.moveToFirst()){
              do{
               
               pic=cr.getString(cr.getColumnIndex("Piccount"));
              
              }while(cr.moveToNext());
             
             } 
           
             cr.close();
             piccount=overcount;
             // With a limit of 10, nine existing pictures allow picture 10, while ten existing
             // pictures show the toast and no camera starts.
             if(piccount >= putcount)
             {
              
              Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
             } 
             else{
              piccountStatus="UpdatePictureCount";
              Cursor cr1 = myDbHelper.validatepicturecount(DSMCreationID, "PPM");
           if(cr1.moveToFirst()){
            do{
             ccmpiccount =cr1.getString(cr1.getColumnIndex("Piccount"));
            }while(cr1.moveToNext());
           }
           cr1.close();
              camdir=_baseClass.getPath("ONLINE");
              
              SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
              Date now = new Date();
           String strDate = sdf.format(now);
           // The picture file name and the name kept in storeFilenameinPicturecountTable are built
           // the same way.
           campic = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_"+String.valueOf(overcount+1)+".png";
           storeFilenameinPicturecountTable = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_"+String.valueOf(overcount+1)+".png";
              File imageFile1 = new File(campic);
              try{
               Toast.makeText(getApplicationContext(), "Image "+String.valueOf(overcount+1), Toast.LENGTH_LONG).show();
               // The empty file is created before the camera starts so that onActivityResult finds
               // it present. If the capture is cancelled, that file is deleted again.
               imageFile1.createNewFile();  
               outputfile = Uri.fromFile(imageFile1);
               // The intent carries no output URI. The camera app therefore returns a thumbnail
               // bitmap in the result's "data" extra, and onActivityResult reads that.
               Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               startActivityForResult(cameraIntent,Photo_code); 
              }catch(Exception e){
               Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
              } 
             }
           }  
            else
            {
            // No pictures exist yet, so this capture is numbered 1 and runs in insert mode.
            piccountStatus="InsertPictureCount";
             camdir=_baseClass.getPath("ONLINE");
             SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
             Date now = new Date();
          String strDate = sdf.format(now);
          campic = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_1.png";
          storeFilenameinPicturecountTable = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_1.png";
             
             Toast.makeText(getApplicationContext(), "Image 1", Toast.LENGTH_LONG).show();
             File imageFile1 = new File(campic);
             try{
              imageFile1.createNewFile();  
              outputfile = Uri.fromFile(imageFile1);
              Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              startActivityForResult(cameraIntent,Photo_code); 
             }catch(Exception e){
              Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
             } 
             
            }
            }
            else
            {
                
                // Offline, the limit comes only from config. When config is empty, putcount keeps
                // its previous value instead of being set to 10.
                configcount = myDbHelper.commonCount("select count from config");
             if(configcount >0)
             {
              Cursor crq = myDbHelper.getcountfromlocal();
              if(crq.moveToFirst()){
               do{
                getcounts= crq.getString(crq.getColumnIndex("count"));
               }while(crq.moveToNext());
              }   
              
              crq.close();
              putcount = Integer.parseInt(getcounts);
             }
             else
             {
              myDbHelper.Numberworkorderpic("2");
             }
          
          // Same count as the online branch. Only the storage path passed to getPath differs
          // below.
          String sql111 ="SELECT * from PictureCount where Type='DSMLS' and  Ids="+DatabaseUtils.sqlEscapeString(DSMCreationID);    
          overcount = myDbHelper.commonCount(sql111); 
           if(overcount > 0)       
            {    
             Cursor cr = myDbHelper.validatepicturecount(DSMCreationID, "DSMLS");
             if(cr.moveToFirst()){
              do{
               
               pic=cr.getString(cr.getColumnIndex("Piccount"));
              
              }while(cr.moveToNext());
             
             } 
           
             piccount=overcount;
             
             cr.close();
             // The existing-picture count is compared with the offline limit exactly as online.
             if(piccount >= putcount){
              Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
             }
             else{
              piccountStatus="UpdatePictureCount";
              Cursor cr1 = myDbHelper.validatepicturecount(DSMCreationID, "PPM");
           if(cr1.moveToFirst()){
            do{
             ccmpiccount =cr1.getString(cr1.getColumnIndex("Piccount"));
            }while(cr1.moveToNext());
           }
           cr1.close();
              // Files taken without a connection go under the directory that getPath returns for
              // "OFFLINE".
              camdir=_baseClass.getPath("OFFLINE");
              SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
              Date now = new Date();
           String strDate = sdf.format(now);
           campic = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_"+String.valueOf(overcount+1)+".png";
           storeFilenameinPicturecountTable = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_"+String.valueOf(overcount+1)+".png";
              File imageFile1 = new File(campic);
              try{
               Toast.makeText(getApplicationContext(), "Image "+String.valueOf(overcount+1), Toast.LENGTH_LONG).show();
               imageFile1.createNewFile();  
               outputfile = Uri.fromFile(imageFile1);
               Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               startActivityForResult(cameraIntent,Photo_code); 
              }catch(Exception e){
               Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
              } 
             }
           }   
            else
            {
             // First offline picture: insert mode, file number 1.
             piccountStatus="InsertPictureCount";
             camdir=_baseClass.getPath("OFFLINE");
             SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
             Date now = new Date();
          String strDate = sdf.format(now);
          campic = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_1.png";
          storeFilenameinPicturecountTable = camdir+strDate+"I"+DSMCreationID+"IDSMLS"+"_1.png";
              File imageFile1 = new File(campic);
              try{
               imageFile1.createNewFile();  
               Toast.makeText(getApplicationContext(), "Image 1", Toast.LENGTH_LONG).show();
               outputfile = Uri.fromFile(imageFile1);
               Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               startActivityForResult(cameraIntent,Photo_code); 
              }catch(Exception e){
               Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
              } 
            }
            }
     }catch(Exception e){
         Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
     try{
      // A cancelled capture removes the empty file that call_TakePicture created.
      if (requestCode == Photo_code && resultCode == RESULT_CANCELED) {
       File fdelete = new File(campic);
       fdelete.delete();
         }
      else if(requestCode == Photo_code && resultCode == Activity.RESULT_OK) 
      {  
       // The insert and update modes run the same steps, and both save through
       // insertpicturecount_WithBase64ImgSize.
       if(piccountStatus.equalsIgnoreCase("InsertPictureCount"))
       {
        File imag = new File(campic);
        // The thumbnail is loaded only if the placeholder file still exists. Otherwise the view
        // keeps its earlier drawable, or has none, and a null drawable makes getBitmap throw into
        // the outer catch, which logs the error.
        if (imag.exists()) {
         Bitmap bitmap;  
         imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
         bitmap = (Bitmap) data.getExtras().get("data");
         imgView_take_photo_compression_source.setImageBitmap(bitmap);
         
        }
           
        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
           BitmapDrawable abmp = (BitmapDrawable) imgView_take_photo_compression_source.getDrawable();
           Bitmap bmp = abmp.getBitmap();
           try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100, and Base64.DEFAULT inserts line breaks into the
            // string. The row stores the file's name as the picture name and "100" as the size
            // argument.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            String piccount=imag.getName();
            myDbHelper.insertpicturecount_WithBase64ImgSize(DSMCreationID, "DSMLS",piccount, encodedImage, "100");
           
            // Deleted after the row is saved, so the picture is kept only as the Base64 string in
            // the database.
            imag.delete();
           }catch(Exception e){
            // On an encoding or insert failure the file is not deleted.
            Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();  
           }
       }
       else if(piccountStatus.equalsIgnoreCase("UpdatePictureCount"))
       { 
        // Later captures follow the same path: the file's name becomes the stored picture name.
        File imag = new File(campic);
        if(imag.exists()){
         Bitmap bitmap;
         imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
         bitmap = (Bitmap) data.getExtras().get("data");
         imgView_take_photo_compression_source.setImageBitmap(bitmap);
        }
           
        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
        BitmapDrawable abmp = (BitmapDrawable) imgView_take_photo_compression_source.getDrawable();
           Bitmap bmp = abmp.getBitmap();
         try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            String piccount=imag.getName();
           
            myDbHelper.insertpicturecount_WithBase64ImgSize(DSMCreationID, "DSMLS",piccount, encodedImage, "100");
            // Removed once the row is written, as in the insert branch.
            imag.delete();
           }catch(Exception e){
            Toast.makeText(this, "Image Capture failed.", Toast.LENGTH_LONG).show();  
           }
         
       }
          
      }
      
     }catch(Exception e){
      // Errors here, including a null data intent or a null piccountStatus, are logged rather than
      // shown to the user.
      Log.i("Camera Error", e.toString()); 
     }
     
    }
    
    /**
     * The empty override without a super call keeps the activity open. Users leave through the
     * on-screen Back button, Next, or a list item.
     */
    @Override
 public void onBackPressed() {
  // Back navigation is disabled on this screen
 }
    
}
