/*
 * Main asset screen: it lists assets from the local database, filters the list as the user types,
 * opens an asset's details on tap and uploads asset coordinates. onCreate opens DBAdapter, binds
 * the list and wires the upload button, search icon, search field and list listeners. The search
 * criterion is kept in sum, which the icon dialog and the options menu dialog both set and the
 * text watcher reads. The upload button writes all asset locations to a timestamped XML file,
 * calls BaseClass.zip and then starts UploadTask, which sends each file in the ONLINEZIP folder
 * over FTP, deletes those that ValidateUploadFile confirms and reports progress in a dialog.
 */
package com.ellaren.v3.asset;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AssetMainmenu extends Activity{
	
	static String FTP_HOST = "ftp.example";
	static String FTP_PASS = "YOUR_FTP_PASSWORD";
	static String FTP_USER = "YOUR_FTP_USER";
	
	ListView assetlist;
	EditText assetsearch;
	DBAdapter myDbHelper;
	ImageView searchicon;
	/**
	 * Search criterion: "1" tag no, "2" equipment, "3" division, "4" building, "5" discipline; the
	 * empty default sends the text watcher to assettagno.
	 */
	String sum = "";
	Button btnassetupload ;
	/**
	 * Created in UploadTask.onPreExecute, dismissed in onPostExecute and set back to null there
	 * after each run.
	 */
	public ProgressDialog pDialog;
	String userid,division,username;
	 File file;
	 File picture;
	String onlineuploadpath;
	BaseClass _baseclass;
	
	/**
	 * assetids, latitude and longitude hold the current cursor row while the location XML is being
	 * built.
	 */
	String assetids;
	String assetid;
	String latitude;
	String longitude;
	String serverid;
	
	
	/**
	 * Timestamp used in the name of the latest location XML file.
	 */
	String time;
	
	/**
	 * fromColumn and toView are parallel: the column at index i fills the view at index i, so
	 * IsBDM goes to latitudeicon. Both arrays must keep the same length and order.
	 */
	static String[] fromColumn = {"assettagno","assetname","division","assetid","building","discipline","IsBDM"};
	int[] toView = { R.id.assettagno, R.id.assetname , R.id.division , R.id.assetid, R.id.building , R.id.disciplinelist , R.id.latitudeicon };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_asset_mainmenu);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		// The intent that starts this screen must carry USERID, DIVISION and USERNAME; they are
		// passed on to every screen started from here.
		Bundle extras = getIntent().getExtras();					
		userid = extras.getString("USERID");
		division = extras.getString("DIVISION");
		username = extras.getString("USERNAME");
		
		assetlist = (ListView)findViewById(R.id.assetlist);
		assetsearch = (EditText)findViewById(R.id.assetsearch);
		searchicon = (ImageView)findViewById(R.id.srcicon);
		
		btnassetupload=(Button)findViewById(R.id.btnassetupload);
		_baseclass=new BaseClass();	
		// File names are appended straight to this path, so it must end with a separator.
		onlineuploadpath = _baseclass.getPath("ONLINE");
		
	 myDbHelper = new DBAdapter(this);
	 // The helper stays open for the life of the activity, since the list cursors, filters and
	 // upload all query it.
	 myDbHelper.open();
	 
	 Cursor assetlists = myDbHelper.getassetmainlist();
	
	 // SimpleCursorAdapter, as a CursorAdapter, needs an "_id" column in the cursor. The
	 // ViewBinder below is attached to this adapter only; the adapters created while filtering use
	 // default binding.
	 SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,R.layout.activity_asset_mainmenuitem,assetlists,fromColumn,toView);

	
		 try {
	dataAdapter.setViewBinder(new ViewBinder() {

		@Override
		public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
			
			// Returning true tells the adapter this view has been bound here; false leaves the
			// other views to the default text binding.
			int nViewId = view.getId();
			if(nViewId == R.id.latitudeicon)
			{
				// Icon shows whether the asset is flagged (IsBDM = "1")
				String sFlag = cursor.getString(cursor.getColumnIndex("IsBDM"));
				int nNoteIconId = 0;
				

				// For example "1" sets the code to 2 and picks latitude1; "0", or any other value,
				// keeps 0 and picks latitude.
				if(sFlag.equals("1"))
				{
					nNoteIconId = 2;
				}
				else if(sFlag.equals("0"))
				{
					nNoteIconId = 0;
				}
				
				
				ImageView imV = (ImageView)view; 
				switch(nNoteIconId)
				{
				case 0:
					imV.setBackgroundResource(R.drawable.latitude);
					break;
				case 2:
					imV.setBackgroundResource(R.drawable.latitude1);
					break;
				}
				
				return true;
				
			}
			
			return false;
		}
	});
} catch (Exception e) {
	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
}

 assetlist.setAdapter(dataAdapter);
 
	 assetlist.setOnItemClickListener(new OnItemClickListener()
	 {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The id comes from the row's assetid TextView, which the adapter filled from the
				// assetid column.
				String assetid = ((TextView) view.findViewById(R.id.assetid)).getText().toString();

				Intent intent=new Intent(AssetMainmenu.this,Assetdetails.class);	
				intent.putExtra("ASSETID",assetid);
				intent.putExtra("USERID",userid);
				intent.putExtra("DIVISION",division);
				intent.putExtra("USERNAME",username);
				intent.putExtra("FORBACK", "0");

				
				startActivity(intent);
				// This screen is finished after starting the details, so it does not stay on the
				// back stack.
				finish();		
				
			}
		});
	 
	   btnassetupload.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

	        // getActiveNetworkInfo returns null when there is no active network, hence the null
	        // check before isConnected.
	        if(networkInfo != null && networkInfo.isConnected())
			{

				try {
					
					myDbHelper.open();
					Cursor assetlocation = myDbHelper.GetAssetlocation();
					
					//Using the Calendar for Finding the Today Date and Time.
					Calendar c = Calendar.getInstance();
					// The 14-digit stamp changes once per second, so two uploads in the same
					// second write to the same file name.
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
					time = df.format(c.getTime());
					File file = new File(onlineuploadpath+time+"_AssetLocation.xml");
					// Opening the stream creates or truncates the file; with no location rows,
					// transform never runs and the file stays empty.
					FileOutputStream fos = new FileOutputStream(file);
					myDbHelper.open();

							try {
							        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
							    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

							    // root elements
							   Document doc = docBuilder.newDocument();

							    Element rootElement = doc.createElement("Location");
							    doc.appendChild(rootElement);
							    
								    assetlocation.moveToFirst();
									    // The loop runs getCount times, moving the cursor with
									    // moveToFirst and then moveToNext.
									    for(int j = 0; j < assetlocation.getCount(); j++)
									    {
									 assetids =assetlocation.getString(assetlocation.getColumnIndex("AssetID"));
									 latitude = assetlocation.getString(assetlocation.getColumnIndex("Latitude"));
									longitude = assetlocation.getString(assetlocation.getColumnIndex("Longitude"));
									
									
									try {
										 Element Location = doc.createElement("AssetLocation");
									     rootElement.appendChild(Location);
									     
									   
									    Element AssetIDs = doc.createElement("AssetID");
									    AssetIDs.appendChild(doc.createTextNode(assetids.toString()));
									    Location.appendChild(AssetIDs);
									    
								
									    Element Latitudes = doc.createElement("Latitude");
									    Latitudes.appendChild(doc.createTextNode(latitude.toString()));
									    Location.appendChild(Latitudes);
									    
									
									    Element Longitudes = doc.createElement("Longitude");
									    Longitudes.appendChild(doc.createTextNode(longitude.toString()));
									    Location.appendChild(Longitudes);
					
									    
									    TransformerFactory transformerFactory = TransformerFactory.newInstance();
									    Transformer transformer = transformerFactory.newTransformer();
									    DOMSource source = new DOMSource(doc);
									    StreamResult result = new StreamResult(file);
						
									    // The whole document is serialized again after each row,
									    // overwriting the file, so after the last pass it holds
									    // every row. A row that fails is reported and leaves the
									    // file as the previous pass wrote it.
									    transformer.transform(source, result);
									}
									catch(TransformerException e)
									{
										Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
									}
									catch(Exception e1)
									{
										Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_SHORT).show();
									}
								// moveToNext sits outside the per-row try, so a failed row never
								// stops the cursor from advancing.
								assetlocation.moveToNext();
									
									    
									    
									    }
									    
									    
									}
									 	     
							
					catch (Exception e2) {
						Toast.makeText(getApplicationContext(), e2.toString(), Toast.LENGTH_SHORT).show();
					}
				   
				}
					catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}  
				
					
					// This runs after both try blocks have caught their errors, so zipping and
					// uploading go ahead even when writing the XML failed.
					_baseclass.zip(AssetMainmenu.this,userid,"ONLINE","1","LOCATION");
					// Then every zip waiting in ONLINEZIP goes to the FTP server
					new UploadTask().execute("1S");
	        	}
			else
			{
				Toast.makeText(getApplicationContext(),"Network Not Available",Toast.LENGTH_LONG).show();
			}
		}
	});

	   searchicon.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			final Dialog assetdialog = new Dialog(AssetMainmenu.this);
			assetdialog.setTitle("Asset Search List");
			assetdialog.setContentView(R.layout.activity_assetmenucriteria);
			assetdialog.show();
			
			RadioButton tagno   = (RadioButton)assetdialog.findViewById(R.id.rtagno);
			RadioButton equip   = (RadioButton)assetdialog.findViewById(R.id.requipment);
			RadioButton divi    = (RadioButton)assetdialog.findViewById(R.id.rdivision);
			RadioButton build   = (RadioButton)assetdialog.findViewById(R.id.rbuilding);
			RadioButton disc   = (RadioButton)assetdialog.findViewById(R.id.rdiscipline);
			
			tagno.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View button) {
					// The list is not filtered again here; the new criterion applies from the next
					// edit of the search text.
					sum = "1";
					assetsearch.setHint("Tag No Search...");
					assetdialog.cancel();
				}
			});
			
			equip.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View button) {
					sum ="2";
					assetsearch.setHint("Equipment Search...");
					assetdialog.cancel();
				}
			});
			
			divi.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View button) {
					sum = "3";
					assetsearch.setHint("Division Search...");
					assetdialog.cancel();
				}
			});
			
			build.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View button) {
					sum = "4";
					assetsearch.setHint("Building Search");
					assetdialog.cancel();
				}
			});
			
			
			disc.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View button) {
					sum = "5";
					assetsearch.setHint("Discipline Search");
					assetdialog.cancel();
				}
			});
			
			
		}
	});
	 
	 assetsearch.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
				
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The old cursor is fetched before the adapter is replaced and closed only at the end,
			// once the new adapter is showing, so the cursor on screen is never closed.
			Cursor previous = ((SimpleCursorAdapter) assetlist.getAdapter()).getCursor();
		
			// Filter by the criterion chosen in the search dialog
			if(sum.equals("1"))
			{
			// Criterion "1" queries assetItemFilter, while the empty default at the end queries
			// assettagno.
			Cursor cursor = myDbHelper.assetItemFilter(s);
				
					
					SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.activity_asset_mainmenuitem, cursor,
					fromColumn, toView);
					
					assetlist.setAdapter(dataAdapter);
			}
			else if(sum.equals("2")){
				 Cursor equipmentsearch = myDbHelper.equipmentmenucriteria(s);
			
					SimpleCursorAdapter equipdataAdapter = new SimpleCursorAdapter(getApplicationContext(), 
			    				R.layout.activity_asset_mainmenuitem, equipmentsearch,
			    				fromColumn, toView);
					
					assetlist.setAdapter(equipdataAdapter);
				
			}
			else if(sum.equals("3")){
				 Cursor divisionsearch = myDbHelper.assetdivisionmenucriteria(s);
			
					SimpleCursorAdapter divisiondataAdapter = new SimpleCursorAdapter(getApplicationContext(), 
			    				R.layout.activity_asset_mainmenuitem, divisionsearch,
			    				fromColumn, toView);
					
					assetlist.setAdapter(divisiondataAdapter);
			}
			
			else if(sum.equals("4")){
				 Cursor buildingsearch = myDbHelper.assetbuildingmenucriteria(s);
			
					SimpleCursorAdapter buildingdataAdapter = new SimpleCursorAdapter(getApplicationContext(), 
			    				R.layout.activity_asset_mainmenuitem, buildingsearch,
			    				fromColumn, toView);
					
					assetlist.setAdapter(buildingdataAdapter);
			}
			else if(sum.equals("5")){
				 Cursor disciplinesearch = myDbHelper.assetdisciplinemenucriteria(s);
			
					SimpleCursorAdapter disciplinedataAdapter = new SimpleCursorAdapter(getApplicationContext(), 
			    				R.layout.activity_asset_mainmenuitem, disciplinesearch,
			    				fromColumn, toView);
					
					assetlist.setAdapter(disciplinedataAdapter);
			}
			else
			{
				// Reached while sum is still "" (no criterion picked yet) or holds any value other
				// than "1" to "5".
				Cursor tagnosearch = myDbHelper.assettagno(s);
				
				SimpleCursorAdapter tagnodataAdapter = new SimpleCursorAdapter(getApplicationContext(), 
	    				R.layout.activity_asset_mainmenuitem, tagnosearch,
	    				fromColumn, toView);
				
				assetlist.setAdapter(tagnodataAdapter);
			}	
			previous.close();
				
		}
	});
	 }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
			// Every item returns true below, so the menu event is always consumed.
			switch (item.getItemId()) {
			// The same five criteria as the search icon dialog.
			case R.id.assetmainsearch:

				final Dialog assetdialog = new Dialog(AssetMainmenu.this);
				assetdialog.setTitle("Asset Search List");
				assetdialog.setContentView(R.layout.activity_assetmenucriteria);
				assetdialog.show();
				
				RadioButton tagno   = (RadioButton)assetdialog.findViewById(R.id.rtagno);
				RadioButton equip   = (RadioButton)assetdialog.findViewById(R.id.requipment);
				RadioButton divi    = (RadioButton)assetdialog.findViewById(R.id.rdivision);
				RadioButton build   = (RadioButton)assetdialog.findViewById(R.id.rbuilding);
				RadioButton disc   = (RadioButton)assetdialog.findViewById(R.id.rdiscipline);
				
				tagno.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View button) {
						sum = "1";
						assetsearch.setHint("Tag No Search...");
						assetdialog.cancel();
					}
				});
				
				equip.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View button) {
						sum ="2";
						assetsearch.setHint("Equipment Search...");
						assetdialog.cancel();
					}
				});
				
				divi.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View button) {
						sum = "3";
						assetsearch.setHint("Division Search...");
						assetdialog.cancel();
					}
				});
				
				build.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View button) {
						sum = "4";
						assetsearch.setHint("Building Search");
						assetdialog.cancel();
					}
				});
				
				disc.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View button) {
						sum = "5";
						assetsearch.setHint("Discipline Search");
						assetdialog.cancel();
					}
				});
			    
			}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.asset_mainmenu, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back opens the main menu with the user extras, closes this screen and plays the exit
			// animation; the key still goes on to super.
			Intent mainmenu = new Intent(AssetMainmenu.this, MainMenuActivity_II.class);
			mainmenu.putExtra("USERID", userid);
			mainmenu.putExtra("DIVISION", division);
			mainmenu.putExtra("USERNAME",username);
			startActivity(mainmenu);
			finish();
			overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
		} 
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Uploads every file in the ONLINEZIP folder over FTP, using the host, port and credentials
	 * read from DBAdapter. params[0] picks the remote directory through Upload1.
	 */
	class UploadTask extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// A new progress dialog is made for each run and kept in pDialog for onPostExecute.
			pDialog=new ProgressDialog(AssetMainmenu.this);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setMessage("Uploading Latitude and longitude of a Asset...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values){
			// values[0] is the number of files done and values[1] the total, so 3 of 4 gives 75.0,
			// shown as 75. It is published only after a file, so the total is at least 1.
			float per=values[0]*100.0F/values[1];
			pDialog.setProgress((int) per);
		}

		@Override
		protected String doInBackground(String... params) {
			String outFile = params[0];
			BaseClass fCopy=new BaseClass();
			String outFolder=fCopy.getPath("ONLINEZIP");
			File zipsource = new File(outFolder);
			// list() returns null when the folder is missing; ffiles.length is then read inside
			// the try, throws, and the run returns "Upload Failed".
			String[] ffiles=zipsource.list();
			
			FTPClient client=new FTPClient();
			try {
				client.connect(myDbHelper.FTP_HOSTNAME(), myDbHelper.FTP_PORT());
				// Add UserID and password
				client.login(myDbHelper.FTP_USERNAME(),myDbHelper.FTP_PASSWORD());
				// Binary transfer mode
				client.setType(FTPClient.TYPE_BINARY);
				// Provide the upload Directory
				client.changeDirectory(myDbHelper.Upload1(outFile));
				
				int intCount=0;
				int intMax=ffiles.length;
				
				for (int i=0;i<ffiles.length;i++){
					// The folder path is joined directly to the name, so it must end with a
					// separator.
					File filepath1=new File(outFolder+ffiles[i]); 
					client.upload(filepath1);
					
					// For "abc_12.zip", FileName is "abc" and UniqueID "12.zip"; a name with no
					// "_" throws, which ends the whole run.
					String splitstr[] = ffiles[i].split("_");
    	        		String FileName = splitstr[0];
    	        		String UniqueID = splitstr[1];
    	        	
    	        		// Delete the local file once the server confirms the upload
    	        		if(fCopy.ValidateUploadFile(AssetMainmenu.this,ffiles[i],String.valueOf(filepath1.length()),FileName,UniqueID)==1)
    	 				{
    	        			filepath1.delete();
    	 				}
    	        		
					intCount++;
					// Progress counts every uploaded file, whether or not it was deleted.
					publishProgress(intCount,intMax);
				}
				
			} catch (Exception e)
			{
				// Any failure ends the run and is reported. Files already uploaded and validated
				// stay deleted, and the rest remain for the next attempt.
				try {
					client.disconnect(true);
				} catch (Exception e2)
				{
				}
				// The failure message becomes the result shown in onPostExecute.
				return "Upload Failed : " + e.toString();
			}
			
			// An empty string marks success, which onPostExecute shows as the success toast.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// The failure doInBackground returned, or else the success toast; shown while the
				// dialog is still showing, whatever the number of files uploaded.
				if ((pDialog != null) && pDialog.isShowing()) {
					pDialog.dismiss();
					Toast.makeText(getApplicationContext(), result.equals("") ? "Upload Sucessfully" : result,
							Toast.LENGTH_SHORT).show();
				} else {
					// Reached when the dialog is already gone; the result string is not shown in
					// that case.
					Toast.makeText(getApplicationContext(), "false",
							Toast.LENGTH_SHORT).show();
				}
			} catch (final IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_SHORT).show();
			} finally {

				// Cleared in every case, so the next run starts from a fresh dialog.
				pDialog = null;
			}

		}

	}

}
