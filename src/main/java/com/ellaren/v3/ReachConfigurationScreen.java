/*
 * Runs the setup screen that links the app to a server and checks a saved login session. On start
 * it reads the stored SessionID. With a network and a session, it posts a validation request.
 * Without one, it forwards to the splash screen when the local GlobalURL table already has
 * entries. The Configure button builds a service address from the chosen scheme, the typed address
 * and the path, posts it, and saves each returned server record through DBAdapter before opening
 * the splash screen. A session reply of "0" instead wipes local files, preferences and tables on a
 * background task and opens the login screen.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the form widgets, the DBAdapter opened in onCreate and the dialogs shared by
 * the network callbacks, which read and write these fields directly.
 */
@SuppressWarnings("unused")
public class ReachConfigurationScreen extends Activity {
	/**
	 * Set to this activity in onCreate so that Toasts inside anonymous listeners, where this means
	 * the listener, still get the activity as context.
	 */
	Context context;
	Button btnRegister;
	EditText txtregister,et_sourcename,et_keyregister;
	Spinner sp_selectport;
	/**
	 * Opened in onCreate before any path can reach doCheck_and_Forward, which queries it; every
	 * parse, store and wipe step below goes through it.
	 */
	DBAdapter adapter;
	/**
	 * pDialog starts as the Checking dialog built in onCreate, but showDialog_ replaces it, and
	 * dismissDialog and the key check act on whichever instance it holds at that moment;
	 * progressbar belongs only to the session check.
	 */
	ProgressDialog pDialog, progressbar;
	/**
	 * SelectedPort is the URL scheme put in front of the typed address; it starts as http and
	 * changes only through the spinner callback.
	 */
	String  check="1",SelectedPort="http";
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen opens, even though the layout starts with text
		// fields.
		setContentView(R.layout.activity_main_reach_configuration);		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
		context = this;
		
		
		// The database must be open before doCheck_and_Forward below reads the GlobalURL table.
		adapter = new DBAdapter(this);
		adapter.open();

		txtregister = (EditText) findViewById(R.id.txtRegister);// This type the administrator access path
		btnRegister = (Button) findViewById(R.id.btnRegister); 
		sp_selectport=(Spinner) findViewById(R.id.sp_selectport);
		et_sourcename=(EditText)findViewById(R.id.et_sourcename);//To type the management name of admin end like Demo,Pilot.
		et_keyregister=(EditText)findViewById(R.id.et_keyregister);	
		
		// Connectivity decides the start path: online, the saved session is checked with the
		// server; offline, only the local GlobalURL table is consulted.
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		
		if (networkInfo != null && networkInfo.isConnected()){
			SharedPreferences sPre = PreferenceManager.getDefaultSharedPreferences(ReachConfigurationScreen.this);
			String sessionID=sPre.getString("SessionID", "");
			// A missing key gives the empty default; a value that contains null is treated the
			// same way, as no session.
			if(sessionID.isEmpty()|| sessionID.contains("null")){
				// With no session, this forwards only if GlobalURL already holds a server record;
				// otherwise the form stays visible for a new configuration.
				doCheck_and_Forward();
			}else{					
			 	ServiceURL mServiceClass=new ServiceURL(ReachConfigurationScreen.this);
				String Full_Path=mServiceClass.URL;
			 	// Builds the validation URL from the saved SessionID; SendRequest_SessionChecking
			 	// posts to it and branches on the reply text.
			 	String mSessionService=mServiceClass.GetSessionValidateChecking(sessionID);					 	
			 	// The session check replies asynchronously. The fields below are hidden meanwhile;
			 	// View.INVISIBLE keeps their layout space.
			 	SendRequest_SessionChecking(mSessionService);
			 	/*Hide The Components*/					 	
			 	txtregister.setVisibility(View.INVISIBLE);
			 	btnRegister.setVisibility(View.INVISIBLE);
			 	sp_selectport.setVisibility(View.INVISIBLE);
			 	et_sourcename.setVisibility(View.INVISIBLE);
			}
		}else{
			// Offline, the stored configuration alone decides whether this screen is skipped.
			doCheck_and_Forward();
		}
		
		// Built after the start checks. doCheck_and_Forward may already have called finish(),
		// which does not return from onCreate, so this setup and the listener wiring below still
		// run.
		pDialog = new ProgressDialog(ReachConfigurationScreen.this);
		pDialog.setMessage("Checking Please Wait ...");
		pDialog.setCancelable(false);
		
					/*Creating and setting the ArrayAdapter using the String array list*/
					try {
						// Spinner positions map to this array: position 0 is http and position 1
						// is https.
						String[] PortList = new String[] { "http", "https" };
						final ArrayAdapter<String> BlType = new ArrayAdapter<String>(
								ReachConfigurationScreen.this,
								android.R.layout.simple_spinner_item, PortList);
						BlType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_selectport.setAdapter(BlType);
						
						sp_selectport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								
								// NewConfiguration reads SelectedPort only when the button is
								// pressed, so the last selection made before the click is the one
								// used.
								SelectedPort=PortList[position];
								Log.i("LOG", SelectedPort);
								
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
						
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
		/*Getting Url Based On IP and Port Value to Connect the Tokken Access	*/
		btnRegister.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						// Connectivity is checked again at click time because it may have changed
						// since onCreate.
						ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = cm.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							//If internet is connected
							if(String.valueOf(txtregister.getText()).trim().length()==0){
								Toast.makeText(getApplicationContext(),"Please enter  access address", Toast.LENGTH_SHORT).show();
							}else if(String.valueOf(et_sourcename.getText()).trim().length()==0){
								Toast.makeText(getApplicationContext(),"Please enter  access path", Toast.LENGTH_SHORT).show();
							}else{
								NewConfiguration();
							}
						} else {
							Toast.makeText(getApplicationContext(),"No internet connection", Toast.LENGTH_LONG).show();
						}

				}
		});
			
			
	}

	/*Block Of Code Assign To Do New Configuration*/
	private void NewConfiguration() {
		
		try{
			// Taken when the button label contains Configure; any other label reruns the
			// saved-session check from onCreate instead.
			if (btnRegister.getText().toString().contains("Configure")) {
				String use_access_path = et_sourcename.getText().toString();//UrlName Of Installed Account
				String valueTxtRegister="";
					String strurl = SelectedPort+"://" + txtregister.getText().toString().trim() + "/"
							+ use_access_path + "/Reach/GetServiceDetails/";
					valueTxtRegister = SelectedPort+"://" + txtregister.getText().toString().trim() + "/"
							+ use_access_path + "/Reach";
								
					// The body becomes {"ServerURL": base address}. If it cannot be built, the
					// method returns with no request and no message.
					JSONObject json = new JSONObject();
					try {
						json.put("ServerURL", valueTxtRegister);
					} catch (JSONException e) {
						return;
					}
					// Post Data to Server
					DoPostServerDetails(strurl, json.toString());
					
			} else {
				
				// Same logic as the online branch of onCreate: an empty or null-like SessionID
				// falls back to the GlobalURL check, and any other value is validated by the
				// server.
				SharedPreferences sPre= PreferenceManager.getDefaultSharedPreferences(ReachConfigurationScreen.this);
				String sessionID=sPre.getString("SessionID", "");
				if(sessionID.isEmpty()|| sessionID.contains("null")){
					doCheck_and_Forward();
				}else{					
					try{
				 	ServiceURL mServiceClass=new ServiceURL(ReachConfigurationScreen.this);
				 	String mSessionService=mServiceClass.GetSessionValidateChecking(sessionID);
					 	SendRequest_SessionChecking(mSessionService);
					 	/*Hide The Components*/					 	
					 	txtregister.setVisibility(View.INVISIBLE);
					 	btnRegister.setVisibility(View.INVISIBLE);
					 	sp_selectport.setVisibility(View.INVISIBLE);
					 	et_sourcename.setVisibility(View.INVISIBLE);
					}
					catch(Exception ex){}
				}
			}	
		}
		catch(Exception ex){
			// Any unexpected exception while building or sending the request is shown to the user
			// as its text.
			Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
		}
		
		}
	/*End*/
	
	/*Do the old Configuration*/
	private void OldConfiguration() {
		
		// Runs the key lookup only when the key field holds at least one character; an empty field
		// does nothing.
		if (et_keyregister.length()>0) {
			String new_key=et_keyregister.getText().toString();
			doCheck_UserEnteredConfigKey_online(new_key);
		} 
		
	}

	/*Method to Do Post Data and Assigned All the values to server*/
	private void DoPostServerDetails(String mServiceURL, final String requestBody) {
		// Replaces pDialog with a new spinner dialog; both listeners below close it through
		// dismissDialog.
		showDialog_("Checking Credentials Please Wait .. ");
	 // POST whose body comes from getBody and whose reply is handled by the two listeners that
	 // follow.
	 StringRequest postRequest = new StringRequest(Request.Method.POST, mServiceURL,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String OutPutresult) {
						// response
						try {
							
							// Closed first so that the dialog goes away on every reply, including
							// one that fails to parse.
							dismissDialog();
							
							// A single instance is created outside the loop and refilled for each
							// array element.
							ServerConfigInfo cServerConfigInfo = new ServerConfigInfo();
							//convert the result into the Json Object
							JSONObject jsonobject=new JSONObject(String.valueOf(OutPutresult));
							//Checking the jsonobject values
							JSONArray mJsonArray = jsonobject.getJSONArray("ServerURL");
							//Get the count of rows
							int cnt = mJsonArray.length();
						

							// An empty array only shows a toast and does not navigate, so the user
							// can correct the address.
							if (cnt > 0) {
								for (int i=0; i<cnt; i++) 
								{
									// All thirteen keys read below are required. A missing one
									// throws JSONException, which ends the loop with the earlier
									// elements already passed to Global_Service.
									JSONObject json_data = mJsonArray.getJSONObject(i);
									
									cServerConfigInfo.ServiceURL=json_data.getString("ServerURL");
									cServerConfigInfo.VersionName = json_data.getString("VersionName");
									cServerConfigInfo.ReleaseName = json_data.getString("ReleaseName");
									cServerConfigInfo.DatabaseVersion = json_data.getString("DatabaseVersion");
									cServerConfigInfo.PlaystoreVersion = json_data.getString("PlaystoreVersion");
									//App logo assigned dynamically
									cServerConfigInfo.LoginImage = json_data.getString("LoginImage");
									cServerConfigInfo.SplashImageTop = json_data.getString("SplashImageTop");
									cServerConfigInfo.SplashImageBottom = json_data.getString("SplashImageBottom");
									cServerConfigInfo.TakenPicture = json_data.getString("TakenPicture");
									cServerConfigInfo.LoginImagePNG = json_data.getString("LoginImagePNG");
									cServerConfigInfo.SplashImageTopPNG = json_data.getString("SplashImageTopPNG");
									cServerConfigInfo.SplashImageBottomPNG = json_data.getString("SplashImageBottomPNG");
									cServerConfigInfo.ProjectKey = json_data.getString("ProjectKey");

									// Global_Service receives the filled record and
									// DataBindToApplication is called afterwards; both run once
									// per element, in this order.
									adapter.Global_Service(cServerConfigInfo);
									
									adapter.DataBindToApplication();
									
					            	String st_split_url= adapter.serverurl;
								}
								// Reached only after every element is stored; ends this activity
								// and opens the splash screen.
								doMoveSplashScreen();/*Auto Forward to Splash Screen */
							} else {
								Toast.makeText(ReachConfigurationScreen.this, "No record found..."+ "", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Parse failures and missing keys land here and are shown with the
							// exception text; no navigation happens.
							Toast.makeText(ReachConfigurationScreen.this,	" No record found..." + e.toString(),Toast.LENGTH_LONG).show();
						}
					}
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError Error) 
	                {
	                		// Every Volley failure, whether an unreachable host, a timeout or an
	                		// error status, is reported to the user as invalid credentials.
	                		dismissDialog();
	                		Toast.makeText(context, "Please enter valid credentials...", Toast.LENGTH_LONG).show();
	                }
	            }
	    )
	    {
	    	@Override
	         public Map<String, String> getHeaders() throws AuthFailureError
	    	{
		          	Map<String, String> headers = new HashMap<String, String>();
		          	// Asks the server to reply in JSON, which the response listener parses.
		          	headers.put("Accept","application/json");
		          	return headers;
	    	}
	    					    
	        @Override
	        public byte[] getBody() throws AuthFailureError 
	        {
	            try 
	            {
	                // Sends the JSON text as UTF-8 bytes; a null body sends nothing.
	                return requestBody == null ? null : requestBody.getBytes("utf-8");
	            } 
	            catch (UnsupportedEncodingException uee)
	            {
	                // UTF-8 is a charset every Java runtime must support, so this branch only logs
	                // and sends no body.
	                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
	                return null;
	            }
	        }

	        @Override
	        public String getBodyContentType() 
	        {
	            // Declares the body as JSON so it matches the bytes returned by getBody.
	            return "application/json; charset=utf-8";
	        }

	        };
	    // Queued on the shared queue from MyVolleySingleton; the reply arrives later through the
	    // listeners above.
	    MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(postRequest);
		
	}

	/**
	 * Fetches server details from a full URL with GET, since this StringRequest constructor takes
	 * no method. It parses and stores records like the POST version, but it shows the raw reply
	 * first and never leaves the screen.
	 */
	private void DoPostServerDetails(String method_source_path) {
		
		ServiceURL mServiceURL = new ServiceURL(ReachConfigurationScreen.this);
		String mService = mServiceURL.getSpinnerRootCause();
		StringRequest postRequest = new StringRequest(method_source_path,
				new Response.Listener<String>(){
					@Override
					public void onResponse(String OutPutresult1) {
						
						// Shows the raw server text before any parsing.
						Toast.makeText(context, " OutPutResult111 : "+ OutPutresult1, Toast.LENGTH_LONG).show();
						try {
							ServerConfigInfo cServerConfigInfo = new ServerConfigInfo();
							//convert the result into the Json Object
							JSONObject jsonobject=new JSONObject(String.valueOf(OutPutresult1));
							//Checking the jsonobject values
							JSONArray mJsonArray = jsonobject.getJSONArray("ServerURL");
							//Get the count of rows
							int cnt = mJsonArray.length();
							if (cnt > 0) {
								for (int i=0; i<cnt; i++) {
									JSONObject json_data = mJsonArray.getJSONObject(i);
									
									cServerConfigInfo.ServiceURL=json_data.getString("ServerURL");
									cServerConfigInfo.VersionName = json_data.getString("VersionName");
									cServerConfigInfo.ReleaseName = json_data.getString("ReleaseName");
									cServerConfigInfo.DatabaseVersion = json_data.getString("DatabaseVersion");
									cServerConfigInfo.PlaystoreVersion = json_data.getString("PlaystoreVersion");
									//App logo assigned dynamically
									cServerConfigInfo.LoginImage = json_data.getString("LoginImage");
									cServerConfigInfo.SplashImageTop = json_data.getString("SplashImageTop");
									cServerConfigInfo.SplashImageBottom = json_data.getString("SplashImageBottom");
									cServerConfigInfo.TakenPicture = json_data.getString("TakenPicture");
									cServerConfigInfo.LoginImagePNG = json_data.getString("LoginImagePNG");
									cServerConfigInfo.SplashImageTopPNG = json_data.getString("SplashImageTopPNG");
									cServerConfigInfo.SplashImageBottomPNG = json_data.getString("SplashImageBottomPNG");
									cServerConfigInfo.ProjectKey = json_data.getString("ProjectKey");

									// Each element is stored the same way as on the POST path, but
									// nothing opens the splash screen afterwards.
									adapter.Global_Service(cServerConfigInfo);
									
									adapter.DataBindToApplication();
									
					            	String st_split_url= adapter.serverurl;
								
								}
							} else {
								Toast.makeText(ReachConfigurationScreen.this, "No record found..."+ "", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Unlike the POST path, the exception text is not included in the
							// message.
							Toast.makeText(ReachConfigurationScreen.this,	" No record found..."	,Toast.LENGTH_LONG).show();
						}
					}
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) 
	                {
	                		// Closes whichever dialog pDialog currently holds, since this request
	                		// opens none of its own.
	                		dismissDialog();
	                		// Shows the error message exactly as Volley gives it.
	                		displayMsg(error.getMessage());
	                }
	            }
	    )
	    {
	          @Override
	          public Map<String, String> getHeaders() throws AuthFailureError
	          {
	          Map<String, String> headers = new HashMap<String, String>();
	          headers.put("Accept","application/json");
	           return headers;
	          }    
	         };
	    MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(postRequest);
		
	}
	
	
	private void doCheck_and_Forward() {
		// Moves to the splash screen only when GlobalURL already has entries; when the table is
		// empty it returns and leaves this screen as it is.
		if (adapter.checkGlobalURL_has_entries()==true) {
			doFinish_MoveToSplashScreen();
		}
	}
	
	
	/*Finish this activity and Move to Splash screen*/
	private void doFinish_MoveToSplashScreen() {
		Intent intent = new Intent(ReachConfigurationScreen.this,Splash_screen_With_GCM_Registration.class);
		startActivity(intent);
		// finish() removes this screen from the back stack, so pressing Back on the splash screen
		// does not return here.
		finish();
	}
	/*End*/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		// Returning true makes the inflated register menu visible.
		return true;
	}

	/*To check the old configuration key and get data from online
	 * that will check if any new url path has
	 * */
    public void doCheck_UserEnteredConfigKey_online(final String user_entered_config_key) {
 		
 	   /*Getting the configuration service URL for the entered key*/
         String url = ServiceURL.Get_NANOSOFT_CONFIG_Service_URL(user_entered_config_key);
         
         // Shows the current pDialog; both listeners dismiss it if it is still showing.
         pDialog.show();
         /*Adding the String Request For Get Response from server on Configuration Id*/
         StringRequest req = new StringRequest(Request.Method.GET, url, 
                 new Response.Listener<String>() {
                     @Override
                     public void onResponse(String mServerStringRes) {
                         // The server answers 0 for an unknown key, and any other text is taken as
                         // the JSON configuration. For example, a reply of " 0 " trims to 0, so
                         // only the toast shows and nothing is stored.
                         if (mServerStringRes.trim().equalsIgnoreCase("0")) {
							Toast.makeText(getApplicationContext(), "Please Enter the valid key",Toast.LENGTH_SHORT).show();
						}else{
							// Stores the configuration first, then leaves for the splash screen.
							// Storing logs its own errors, so navigation happens even when parsing
							// failed.
							doStoreJSONData_TO_DATASBE(mServerStringRes, user_entered_config_key);
							doMoveSplashScreen();
						}
						if (pDialog.isShowing())pDialog.dismiss();
						
                     Log.i("Response", mServerStringRes); /* response*/
                 }}, new Response.ErrorListener() {    
                     @Override
                     public void onErrorResponse(VolleyError error) {
                    	 
                    	  // Used for error types that none of the checks below match. The first
                    	  // matching instanceof wins, so the order matters for subclasses.
                    	  String msgError = "Unknow Error";
                    	  if( error instanceof NetworkError ) {
                    	      msgError = "Cannot connect to Internet...Please check your connection!";
                    	  }else if( error instanceof ServerError ) {
                    	      msgError = "The server could not be found. Please try again after some time!!";
                    	  }else if( error instanceof AuthFailureError ) {
                    	      msgError = "Cannot connect to Internet...Please check your connection!";
                    	  }else if( error instanceof ParseError ) {
                    	      msgError = "Parsing error! Please try again after some time!!";
                    	  }else if( error instanceof NoConnectionError ) {
                    	      msgError = "Cannot connect to Internet...Please check your connection!";
                    	  }else if( error instanceof TimeoutError ) {
                    	      msgError = "Connection TimeOut! Please check your internet connection.";
                    	  }                    	  
                    	 if (pDialog.isShowing())pDialog.dismiss();
                    	 Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_SHORT).show();
                     }
                 }) {
             @Override
             public Map<String, String> getHeaders() throws AuthFailureError
             {
                          Map<String, String> headers = new HashMap<String, String>();
                          headers.put("Accept","application/json");
                           return headers;
             }
             };
             // Queued on the shared singleton queue with no custom retry policy.
             MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(req);
 	}

	/*If we check old configuration is passed
	 then we have to clearDatabase and Add the self Source Path
	 */
	public void doStoreJSONData_TO_DATASBE(String srtJson, String Configkey) {
		// Clears GlobalURL before parsing, so a reply that fails to parse leaves the table empty
		// rather than holding the previous server.
		adapter.commondelete("Delete from GlobalURL");
		int cnt=0;
		try {
			JSONObject jobj = new JSONObject(srtJson);
			// cnt first counts the object's keys. An object with no keys gets the toast; one that
			// has keys but no ServerURL array throws into the catch.
			cnt = jobj.length();

			if (cnt > 0) {
				JSONArray mJsonArray = jobj.getJSONArray("ServerURL");
				 // cnt is reused for the array length; an empty array stores nothing and shows no
				 // message.
				 cnt = mJsonArray.length();
					if (cnt > 0) {
						for (int i=0; i<cnt; i++) {
							/*Loading the JSON Values here One By one its get value*/
							ServerConfigInfo cServerConfigInfo = new ServerConfigInfo();
							// Each element gets a fresh ServerConfigInfo, unlike on the POST path,
							// where one instance is refilled.
							JSONObject json_data = mJsonArray.getJSONObject(i);
							
							cServerConfigInfo.ServiceURL=json_data.getString("ServerURL");
							cServerConfigInfo.VersionName = json_data.getString("VersionName");
							cServerConfigInfo.ReleaseName = json_data.getString("ReleaseName");
							cServerConfigInfo.DatabaseVersion = json_data.getString("DatabaseVersion");
							cServerConfigInfo.PlaystoreVersion = json_data.getString("PlaystoreVersion");
							
							//App logo assigned dynamically
							cServerConfigInfo.LoginImage = json_data.getString("LoginImage");
							cServerConfigInfo.SplashImageTop = json_data.getString("SplashImageTop");
							cServerConfigInfo.SplashImageBottom = json_data.getString("SplashImageBottom");
							cServerConfigInfo.TakenPicture = json_data.getString("TakenPicture");
							cServerConfigInfo.LoginImagePNG = json_data.getString("LoginImagePNG");
							cServerConfigInfo.SplashImageTopPNG = json_data.getString("SplashImageTopPNG");
							cServerConfigInfo.SplashImageBottomPNG = json_data.getString("SplashImageBottomPNG");
							cServerConfigInfo.ProjectKey = json_data.getString("ProjectKey");

							// Stored and bound one element at a time; a missing key stops the loop
							// and keeps the elements already stored.
							adapter.Global_Service(cServerConfigInfo);
							
							adapter.DataBindToApplication();
			            	String st_split_url= adapter.serverurl;
						}
					}
			} else {
				Toast.makeText(getApplicationContext(), "No records available",Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			// Errors are only logged, and the caller still opens the splash screen.
			Log.i("JSON_ERROR", e.toString());
			}
		
	}
	
	//Method to move all download screen for fresh configure source path
	private void doMoveToAllDownloadScreen() {
		Intent intent = new Intent(ReachConfigurationScreen.this,Downloadxml_II.class);
		// Adds the extra Sender with the value Registeration before starting Downloadxml_II.
		intent.putExtra("Sender", "Registeration");
		startActivity(intent);
		finish();
		// The slide animation is set right after startActivity and finish, which is where
		// overridePendingTransition takes effect.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		
	}

	
	/*After download the old configuration server values
	 * Move to Splash Screen*/
	
	private void doMoveSplashScreen() {
		// Same move as doFinish_MoveToSplashScreen; used after a configuration has been stored.
		Intent intent_SPLASH_SCREEN=new Intent(ReachConfigurationScreen.this,Splash_screen_With_GCM_Registration.class);
		startActivity(intent_SPLASH_SCREEN);
		finish();
		
	}
	
	/*TO CHECK THE SESSION BASED ON THE USER ID AND THE SESSION OF THE USER ID...*/	
	private void SendRequest_SessionChecking(String url) 
	{
		try{
			// A new dialog is made on each call and kept in progressbar so that both listeners can
			// close it.
			progressbar = new ProgressDialog(ReachConfigurationScreen.this);
					progressbar.setMessage("Please wait...");
					progressbar.show();
		StringRequest postRequest = new StringRequest(Request.Method.POST,	url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String OutPutresult) {
					 
					// A reply of 1 means the session is valid and 0 means it is not; any other
					// text is shown raw. Trimming and the case-insensitive compare mean a reply of
					// " 1" followed by a newline still counts as 1.
					if(OutPutresult.trim().equalsIgnoreCase("1"))
					{
						Log.i("Result", OutPutresult.toString());
						// For a valid session, the screen moves to the splash screen only if a
						// server is already configured.
						doCheck_and_Forward();
					} else if (OutPutresult.trim().equalsIgnoreCase("0"))
					{
						// For an invalid session, local data is wiped off the main thread, then
						// Asych_Clear_data opens the login screen.
						new Asych_Clear_data().execute();
					}
					else
					{
						Toast.makeText(getApplicationContext(),OutPutresult, Toast.LENGTH_SHORT).show();
					}
					if (progressbar !=null && progressbar.isShowing())progressbar.dismiss();
					Log.i("Response",OutPutresult.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// Same error-to-message mapping as the key check, with the same fallback
						// text.
						String msgError = "Unknow Error";
						if( error instanceof NetworkError ) {
				    	      msgError = "Cannot connect to Internet...Please check your connection!";
				    	  }else if( error instanceof ServerError ) {
				    	      msgError = "The server could not be found. Please try again after some time!!";
				    	  }else if( error instanceof AuthFailureError ) {
				    	      msgError = "Cannot connect to Internet...Please check your connection!";
				    	  }else if( error instanceof ParseError ) {
				    	      msgError = "Parsing error! Please try again after some time!!";
				    	  }else if( error instanceof NoConnectionError ) {
				    	      msgError = "Cannot connect to Internet...Please check your connection!";
				    	  }else if( error instanceof TimeoutError ) {
				    	      msgError = "Connection TimeOut! Please check your internet connection.";
				    	  }                    	  
				    	  if (progressbar !=null && progressbar.isShowing())progressbar.dismiss();
				    	  Toast.makeText(getApplicationContext(), msgError.toString(), Toast.LENGTH_SHORT).show();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		//Adding the Retry Policy
		   RequestQueue requestQueue = Volley.newRequestQueue(this);
		   // Timeout of 60000 ms (1000*60), 0 retries and backoff multiplier 1: a single attempt
		   // that waits up to one minute.
		   DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(1000*60, 0, 1 );
		   postRequest.setRetryPolicy(retryPolicy);
		   requestQueue.add(postRequest);
		}catch(Exception ex)
		{
			// Failures while setting up the request are only logged.
			Log.i("Error",String.valueOf(ex.getMessage()));
		}
	}
	/*End*/
	

	public String Clear_data()
	{	       
        // Returns 1 on success or the exception text on failure; Asych_Clear_data checks for 1.
        // Runs on the AsyncTask worker thread.
        String mResult = "";        
        try
        {    
        	/*DELETE FILES INSIDE THE INSTALL BASED FOLDERS NAMELY
        	 * DOWNLOAD 
        	 * */
	        	File file_Downloads = new File("sdcard/Download/PPMSS");
	    		// A missing folder is skipped because isDirectory returns false for it.
	    		if (file_Downloads.isDirectory()){
	    				String[] children_Downloads = file_Downloads.list();
	    				for (int i = 0; i < children_Downloads.length; i++) {
	    					new File(file_Downloads, children_Downloads[i]).delete();    					
	    				}
	    		}
	    		
	    		File file_ppm = new File("sdcard/PPM");
	    		if (file_ppm.isDirectory()){
	    				String[] children_Downloads = file_ppm.list();
	    				for (int i = 0; i < children_Downloads.length; i++) {
	    					new File(file_ppm, children_Downloads[i]).delete();    					
	    				}
	    		}
	    		
	    		File file_Pictures = new File("sdcard/Pictures/PPMPictures");
	    		if (file_Pictures.isDirectory()){
	    				String[] children_Pictures = file_Pictures.list();
	    				for (int i = 0; i < children_Pictures.length; i++) {
	    					new File(file_Pictures, children_Pictures[i]).delete();    					
	    				}
	    		}			
	
	    		File file_PPMSign = new File("sdcard/Pictures/PPMSign");
	    		if (file_PPMSign.isDirectory()){
	    				String[] children_PPMSign = file_PPMSign.list();
	    				for (int i = 0; i < children_PPMSign.length; i++) {
	    					new File(file_PPMSign, children_PPMSign[i]).delete();    					
	    				}
	    		}	
	    		
	    		/**OFFLINE ZIP FOLDER**/
	    		File file_OFFLINEZIP = new File("sdcard/SMARTFM/OFFLINEZIP");
	    		if (file_OFFLINEZIP.isDirectory()){
	    				String[] children_OFFLINEZIP = file_OFFLINEZIP.list();
	    				for (int i = 0; i < children_OFFLINEZIP.length; i++) {
	    					new File(file_OFFLINEZIP, children_OFFLINEZIP[i]).delete();    					
	    				}
	    		}
	    		
	    		/**ONLINE ZIP FOLDER**/
	    		File file_ONLINEZIP = new File("sdcard/SMARTFM/ONLINEZIP");
	    		if (file_ONLINEZIP.isDirectory()){
	    				String[] children_ONLINEZIP = file_ONLINEZIP.list();
	    				for (int i = 0; i < children_ONLINEZIP.length; i++) {
	    					new File(file_ONLINEZIP, children_ONLINEZIP[i]).delete();    					
	    				}
	    		}
	    			    		
	    		//**CHANGING THE STATUS LOGIN SESSION VALUES TO DEFAULT
	    		SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(ReachConfigurationScreen.this);
				// Each key is written in its own edit and apply. The five writes reset the login
				// flag and the session values, including SessionID, so the next start sees no
				// session.
				preferenceManager.edit().putBoolean("IsUserLogin", false).apply();
				preferenceManager.edit().putString("sessionUserid", "").apply();
				preferenceManager.edit().putString("sessionUsername", "").apply();
				preferenceManager.edit().putString("division", "").apply();
				preferenceManager.edit().putString("SessionID", "").apply();
				// The splash copies this row into the preferences at the next start.
				adapter.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
	    				
				// The table wipes run in order; an exception from any one skips the rest and the 1
				// result.
				adapter.deleteppmtabledata();
				adapter.deleteppmdetailstabledata();
				adapter.commondelete("delete from ppmmaterial");
					adapter.commondelete("delete from secondaryemps");
					adapter.commondelete("delete from ppmtools");
					adapter.commondelete("delete from smiasset");
					
				adapter.commondelete("delete from ccm");
				adapter.commondelete("delete from ccmsecondaryemp");				
				adapter.commondelete("delete from bdm");
				adapter.commondelete("delete from bdmcheckpointdetails");
				adapter.commondelete("delete from bdmsecondaryemp");
				
				adapter.commondelete("delete from MaterialRequest");
				adapter.commondelete("delete from MaterialRequested");
				
				adapter.commondelete("delete from DSMCreationAsset");
				adapter.commondelete("delete from DSMCreationMeterdetail");
				adapter.commondelete("delete from DSMOperationStatusDetail");
				
				
				
					/*RM CCM And RM BDM tables*/
					adapter.commondelete("delete from rmccm");
					adapter.commondelete("delete from rmccmsecondaryemp");
					adapter.commondelete("delete from rmccmcheckpointdetails");
					
					adapter.commondelete("delete from rmbdm");
					adapter.commondelete("delete from rmbdmcheckpointdetails");
					adapter.commondelete("delete from rmbdmsecondaryemp");

					adapter.commondelete("delete from rmmaterialrequested");
					adapter.commondelete("delete from rmmaterialrequest");
					adapter.commondelete("delete from rmccmdetailsforviewinbdm");
					adapter.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
					adapter.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
					adapter.commondelete("delete from rmSupplementaryMaster");
					adapter.commondelete("delete from rmSupplimentaryCostNarrationList");
					/*HD CCM And HD BDM tables*/
					adapter.commondelete("delete from hdccm");
					adapter.commondelete("delete from hdccmsecondaryemp");
					adapter.commondelete("delete from hdccmcheckpointdetails");
					
					adapter.commondelete("delete from hdbdm");
					adapter.commondelete("delete from hdbdmcheckpointdetails");
					adapter.commondelete("delete from hdbdmsecondaryemp");

					adapter.commondelete("delete from hdmaterialrequested");
					adapter.commondelete("delete from hdmaterialrequest");
					adapter.commondelete("delete from hdccmdetailsforviewinbdm");
					adapter.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
					adapter.commondelete("delete from hdccmmaterialrequestedforviewinbdm");
					adapter.commondelete("delete from hdccmtargettype");
					adapter.commondelete("delete from hdSupplementaryMaster");
					adapter.commondelete("delete from hdSupplimentaryCostNarrationList");
					
					adapter.commondelete("delete from PictureCount");
					adapter.commondelete("delete from ppmtechsign");
					adapter.commondelete("delete from incident");
					adapter.commondelete("delete from EmployeeTodayStatus");
					adapter.commondelete("delete from standbystatus");
					
				// Reached only when every step above finished without an exception.
				mResult="1";
        }
        catch(Exception ex){mResult = ex.toString();}
        return mResult;
	}
	
	/**
	 * AsyncTask that runs Clear_data off the main thread while a blocking dialog shows, then
	 * routes to the login screen on success.
	 */
	class Asych_Clear_data  extends AsyncTask<String, String, String> {
		   /**
		    * This dialog shadows the activity's pDialog field, so dismissDialog never touches it.
		    */
		   ProgressDialog pDialog;

		   protected void onPreExecute() {
		  	 pDialog = new ProgressDialog(ReachConfigurationScreen.this);
		  	 pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  	 pDialog.setMessage("Please Wait...");
		  	 pDialog.setIndeterminate(false);
		  	 // Not cancelable, so the user cannot dismiss it while data is being deleted.
		  	 pDialog.setCancelable(false);
		  	 pDialog.show();
		   }
		
		   protected String doInBackground(String... args) {
			     // Runs on a worker thread; the returned string is passed to onPostExecute on the
			     // main thread.
			     return Clear_data();
		   }
		
		   protected void onPostExecute(String result) {
			   if (pDialog != null && pDialog.isShowing())pDialog.dismiss();
							String mResult = (result.trim());
							// A result of 1 means the wipe completed: the user is told the session
							// was taken on another device and is sent to LoginActivity_II, which
							// ends this screen.
							if (mResult.equalsIgnoreCase("1")) {
								Toast.makeText(getApplicationContext(),"Your session has been taken  in another deivce.",Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(ReachConfigurationScreen.this,LoginActivity_II.class);
					          	startActivity(intent);
					          	finish();
							}
							else
							{
								// Otherwise the exception text from Clear_data is shown and the
								// screen stays open.
								Toast.makeText(getApplicationContext(), mResult.toString(),Toast.LENGTH_SHORT).show();
							}
		   }
	}
	
	/***********************************Methods from VolleyClass**********************************************************/
	  private void showDialog_(String Message) {
		          try
		          {
		                        // Replaces the shared pDialog, so later dismissDialog calls close
		                        // this instance.
		                        pDialog=new ProgressDialog(this);
		                        pDialog.setCancelable(false);
		                        pDialog.setIndeterminate(false);
		                        pDialog.setMessage(Message);
		                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		                        pDialog.setMax(100);
		                        pDialog.show();
		          }catch (Exception e) {
		                     	e.printStackTrace();
		          	}
		    }

	  private void displayMsg(String displayMessage) {
		          try
		          {
		                        // Any failure to show the toast is caught and printed instead of
		                        // being thrown back to the listener.
		                        Toast.makeText(this,displayMessage, Toast.LENGTH_LONG).show();
		          }catch (Exception e) {
		        	  e.printStackTrace();
		          }
		    }
		    
		    // Dismiss the Alert Dialog execution...
		    private void dismissDialog() {
		          try
		          {
		                        // Checks for a null or already closed dialog first, so any
		                        // listener can call it safely.
		                        if (pDialog != null && pDialog.isShowing()) 
		                              pDialog.dismiss();
		          }
		          catch (Exception e) 
		          {
		        	  e.printStackTrace();
		          }
		    }
		
}
