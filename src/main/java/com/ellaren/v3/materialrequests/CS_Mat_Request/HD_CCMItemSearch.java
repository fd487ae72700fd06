/*
 * Lets the user pick a material for a material request from a locally stored list tied to the CCM
 * id, then passes the choice on to the stock list screen. The list comes from DBAdapter cursors
 * shown through ClientCursorAdapter. Three check boxes switch between the all, in-stock and
 * out-of-stock queries, and typing in the search box re-queries by text. The refresh button
 * fetches the material master from the server with Volley, and Material_Download rebuilds the
 * material table off the main thread while updating the shared progress dialog, then reloads the
 * full list. The identity extras received on start are passed on to every screen this one opens,
 * including the one reached by Back.
 */
package com.ellaren.v3.materialrequests.CS_Mat_Request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.inventory.HD_CCMNewMaterialADD;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the starting Intent to carry extras, because onCreate reads from the bundle without a null
 * check.
 */
public class HD_CCMItemSearch extends android.app.Activity {

	ListView ccmsearchlist;
	EditText ccmsearch;
	Button btn_refresh,btn_new_material;
	DBAdapter myDbHelper;
	/**
	 * Identity values copied from the starting Intent; each is passed unchanged to the stock list,
	 * new-material and back screens.
	 */
	String ccmid,ccmno,userid,division,assettagno,assetid,username;
	CheckBox cb_withstock,cb_withoutstock,cb_allmaterail;
	/**
	 * One progress dialog shared by sendRequest and Material_Download; showDlg replaces it on each
	 * call, and dismissDialog allows it to be null or already closed.
	 */
	ProgressDialog pDialog;
	/**
	 * Created on the first refresh and reused after that; onDestroy stops it.
	 */
	RequestQueue requestQueue;
	
	String ccmname="";
	String MaterialName="";	
	 static  String[] bdmdialogfrom={"MaterialName","MaterialID","MaterialCode"};
	 static  int[] bdmdialogto={R.id.ccmdialogname,R.id.ccmdialogid,R.id.ccmmaterialcode};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmitem_search);		
		
		Bundle b = getIntent().getExtras();
        ccmid = b.getString("RMCCMID");		
        division = b.getString("DIVISION");
		userid = b.getString("USERID");
		username = b.getString("USERNAME");
		assettagno = b.getString("TAGNO");
		assetid = b.getString("ASSETID");
		ccmsearchlist = (ListView)findViewById(R.id.ccmitemlist);		
		ccmsearch=(EditText)findViewById(R.id.ccmitemsearch);	
		btn_new_material=(Button)findViewById(R.id.btn_new_material);
		btn_refresh=(Button)findViewById(R.id.btn_refresh);
		cb_allmaterail=(CheckBox)findViewById(R.id.cb_allmaterail);
		cb_withstock=(CheckBox)findViewById(R.id.cb_withstock);
		cb_withoutstock=(CheckBox)findViewById(R.id.cb_withoutstock);
		
		myDbHelper = new DBAdapter(this);
		// The box is checked before any listener is attached, so no listener fires here; the
		// all-material list is loaded directly below instead.
		cb_allmaterail.setChecked(true);
		Cursor cur = myDbHelper.gethdccmMaterial(ccmid);
		ClientCursorAdapter	cimList1 = new ClientCursorAdapter (HD_CCMItemSearch.this,R.layout.activity_ccmmaterialsearch, cur, 0);	
		ccmsearchlist.setAdapter(cimList1);
		
		try {	
			if (MaterialName=="") {				
			}else{
				ccmsearch.setText(MaterialName);	
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each listener acts only when its own box becomes checked. When the other listeners
		// uncheck it, the isChecked test makes that do nothing, so the three boxes act as one
		// choice. Calling setChecked(true) on a box that is already checked is not a state change
		// and does not fire the listener again.
		cb_allmaterail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (cb_allmaterail.isChecked()) {
					cb_allmaterail.setChecked(true);
					cb_withstock.setChecked(false);
					cb_withoutstock.setChecked(false);
					Toast.makeText(HD_CCMItemSearch.this, "All Material list",Toast.LENGTH_LONG).show();
					Cursor cur = myDbHelper.gethdccmMaterial(ccmid);						
					// An empty result keeps the previous adapter and list on screen and closes the
					// unused cursor.
					if (cur.getCount()>0) {
					ClientCursorAdapter cimList1 = new ClientCursorAdapter(
							HD_CCMItemSearch.this,
							R.layout.activity_ccmmaterialsearch, cur, 0);					
					ccmsearchlist.setAdapter(cimList1);	
					}
					else{
						cur.close();
						Toast.makeText(HD_CCMItemSearch.this, "No Stock available", Toast.LENGTH_LONG).show();
					}
					
				}
				
			}
		});
		
		cb_withstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (cb_withstock.isChecked()) {
					cb_allmaterail.setChecked(false);
					cb_withstock.setChecked(true);
					cb_withoutstock.setChecked(false);	
					Toast.makeText(HD_CCMItemSearch.this, "Material with stock list",Toast.LENGTH_LONG).show();
				// Same pattern as the all-material listener, but it queries only materials that
				// have stock.
				Cursor cur  = myDbHelper.gethdccmMaterial_withstock(ccmid);
				if (cur.getCount()>0) {
				ClientCursorAdapter cimList1 = new ClientCursorAdapter(
						HD_CCMItemSearch.this,
						R.layout.activity_ccmmaterialsearch,
						cur, 0);
							
				ccmsearchlist.setAdapter(cimList1);	
				}
				else{
					cur.close();
					Toast.makeText(HD_CCMItemSearch.this, "No Material with stock.", Toast.LENGTH_LONG).show();
				}
				}
				
			}
		});
		
		cb_withoutstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (cb_withoutstock.isChecked()) {
					cb_allmaterail.setChecked(false);
					cb_withstock.setChecked(false);
					cb_withoutstock.setChecked(true);		
					Toast.makeText(HD_CCMItemSearch.this, "Material with no stock.",Toast.LENGTH_LONG).show();
					// Queries materials without stock; an empty result leaves the current list in
					// place, as in the other two listeners.
					Cursor cur = myDbHelper.gethdccmMaterial_withoutstock(ccmid);						
					if (cur.getCount()>0) {
					ClientCursorAdapter cimList1 = new ClientCursorAdapter(
							HD_CCMItemSearch.this,
							R.layout.activity_ccmmaterialsearch,
							cur, 0);
							
					ccmsearchlist.setAdapter(cimList1);	
					}
					else{
						cur.close();
						Toast.makeText(HD_CCMItemSearch.this, "No Material with-out stock.", Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});
		
		ccmsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long id) {

				// Values are read back from the tapped row's text views, which bindView filled
				// from the cursor's MaterialName, MaterialID and MaterialCode columns.
				TextView ccmlid=(TextView)v.findViewById(R.id.ccmdialogname);
				ccmname = ccmlid.getText().toString();	
				
				TextView ccmididtext=(TextView)v.findViewById(R.id.ccmdialogid);
				String mid = ccmididtext.getText().toString();				
					
				TextView ccmmatcode=(TextView)v.findViewById(R.id.ccmmaterialcode);
				String mcode = ccmmatcode.getText().toString();

					Intent stocklist=new Intent(HD_CCMItemSearch.this,HD_CCM_CS_WBS_StockList.class);	
					stocklist.putExtra("RMCCMID",ccmid);
					stocklist.putExtra("MaterialCode",mcode);
					stocklist.putExtra("MaterialName",ccmname);
					stocklist.putExtra("MaterialID",mid);
					stocklist.putExtra("USERID",userid);							
					stocklist.putExtra("DIVISION",division);
					stocklist.putExtra("TAGNO",assettagno);
					stocklist.putExtra("ASSETID",assetid);
					stocklist.putExtra("USERNAME",username);
					startActivity(stocklist);
					// Finishing takes this screen off the back stack, so it is not underneath the
					// stock list screen.
					finish();	
			}
		});
		
		
	 btn_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The list changes only after Material_Download completes, not when this request
				// is sent.
				sendRequest();
			}
		});
	 
	 btn_new_material.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View arg0) {
			Intent newmat=new Intent(HD_CCMItemSearch.this,HD_CCMNewMaterialADD.class);
			// Passes the request type CS together with the same identity extras this screen
			// received.
			newmat.putExtra("RequestingType", "CS");
			newmat.putExtra("RMCCMID",ccmid);	
			newmat.putExtra("USERID",userid);							
			newmat.putExtra("DIVISION",division);
			newmat.putExtra("TAGNO",assettagno);
			newmat.putExtra("ASSETID",assetid);
			newmat.putExtra("USERNAME",username);
			startActivity(newmat);
			finish();
		}
	});
	 
		ccmsearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

				// Apostrophes are removed before the text goes to HDCCMItemFilter; for example,
				// typing O'Ring searches for ORing.
				String earch_text=s.toString().replaceAll("'", "");
				Cursor cur = myDbHelper.HDCCMItemFilter(earch_text,ccmid);				
				ClientCursorAdapter cimList1 = new ClientCursorAdapter(
						HD_CCMItemSearch.this,
						R.layout.activity_ccmmaterialsearch,
						cur, 0);

				// The old adapter is captured before the swap so its cursor can be closed once the
				// list uses the new one; closing it first would leave the list bound to a closed
				// cursor.
				ClientCursorAdapter oldList = ccmsearchlist.getAdapter() instanceof ClientCursorAdapter
						? (ClientCursorAdapter) ccmsearchlist.getAdapter() : null;
				ccmsearchlist.setAdapter(cimList1);
				if (oldList != null && oldList.getCursor() != null) {
					oldList.getCursor().close();
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		
	}
	
	/**
	 * Back opens the material request screen with the same identity extras and finishes this one;
	 * super is still called afterwards for every key, Back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent back1 = new Intent(HD_CCMItemSearch.this,
					HDCCM_CS_Materialrequest.class);
			back1.putExtra("RMCCMID", ccmid);	
			back1.putExtra("USERID",userid);							
			back1.putExtra("DIVISION",division);
			back1.putExtra("TAGNO",assettagno);
			back1.putExtra("ASSETID",assetid);
			back1.putExtra("USERNAME",username);
			startActivity(back1);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	private void sendRequest() {	
		showDlg("Please Wait");				
		ServiceURL serviurl = new ServiceURL(HD_CCMItemSearch.this);
    	String yearurl = serviurl.Get_CS_MaterialMasterList(ccmid);	
		StringRequest jsObjRequest = new StringRequest(Request.Method.GET,
				yearurl, new Response.Listener<String>() {

					public void onResponse(String response) {
						// An empty body, or the text config in any case with surrounding spaces
						// ignored, counts as no records, and both close the dialog here. Any other
						// body goes to Material_Download, which leaves the dialog open and closes
						// it in onPostExecute.
						if (!response.equals("") && !response.isEmpty()) {
						if (response.trim().equalsIgnoreCase("config")) {
							dismissDialog();
							Toast.makeText(HD_CCMItemSearch.this, "No Record found ", Toast.LENGTH_LONG).show();
						}else{
						try {
							Log.i("DATA", response.toString());
							new Material_Download().execute(response);
						} catch (Exception e) {
							Log.i("Error", e.toString());
						}
						}
				}else{
					dismissDialog();
					Toast.makeText(HD_CCMItemSearch.this, "No Record found ", Toast.LENGTH_LONG).show();
				}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Maps Volley error subclasses to a message; a type not listed leaves
						// errmsg null. NoConnectionError is a subclass of NetworkError, so the
						// first branch matches it, and both give the same text.
						String errmsg = null;
						if (error instanceof NetworkError) {
							errmsg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							errmsg = "The server could not be found. Please try again after some time!!";
						} else if (error instanceof AuthFailureError) {
							errmsg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ParseError) {
							errmsg = "Parsing error! Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							errmsg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							errmsg = "Connection TimeOut! Please check your internet connection.";
						}
						dismissDialog();
						Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT)
								.show();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The Accept header asks the server for a JSON body, which
				// doParseJSON_tableInsertion expects.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		// A 60000 ms timeout with zero retries, so a slow server produces one TimeoutError after a
		// minute and no repeated attempts.
		jsObjRequest
				.setRetryPolicy(new DefaultRetryPolicy(60000,
						0,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsObjRequest);

	}
	
	@Override
	protected void onDestroy() {
		// Stopping the queue when the activity is destroyed keeps queued requests from being
		// dispatched after it is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	private void showDlg(String msg) {
		// A new dialog is built on each call. The horizontal style with a max of 100 lets
		// onProgressUpdate show the percentage of rows inserted.
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage(msg);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMax(100);
		pDialog.show();
	}
	
	private void displayMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}
	
	/**
	 * Runs parsing and table insertion off the main thread. onPreExecute and onProgressUpdate use
	 * pDialog directly, so showDlg must already have created it, as sendRequest does.
	 */
	class Material_Download extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			setDialogMsg("Updating Material...");
			super.onPreExecute();
		}

		private void setDialogMsg(String msg) {
			pDialog.setMessage(msg);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// values holds the rows inserted so far and the total, as published by
			// doParseJSON_tableInsertion.
			int progressTilNow = (int) givePercentage(values[0], values[1]);
			pDialog.setProgress(progressTilNow);
		}

		/**
		 * Floating-point math keeps the fraction before scaling: 3 of 12 rows gives 25.0, and 1 of
		 * 3 gives 33.33, which the caller truncates to 33.
		 */
		private float givePercentage(int now, int total) {

			return now * 100.0F / total;
		}

		@Override
		protected String doInBackground(String... params) {
			String response = params[0];

			// The material table is cleared once the material list has been read, so a body that
			// is not JSON or has no MaterialList keeps the stored rows.
			return doParseJSON_tableInsertion(response);
		}

		/**
		 * Returns an empty string on success, or Error_ followed by the exception message. Rows
		 * are inserted one at a time after the delete, so a row missing a field throws partway
		 * through and keeps the rows inserted before it. An empty MaterialList clears the table
		 * and inserts nothing.
		 */
		private String doParseJSON_tableInsertion(String response) {
			String insertion = "";

			try {
				JSONObject obj = new JSONObject(response);
				JSONArray jarray = obj.getJSONArray("MaterialList");
				myDbHelper.commondelete("delete from material");
				if (jarray.length() > 0) {
					
					for (int i = 0; i < jarray.length(); i++) {
						
						JSONObject objJSON = jarray.getJSONObject(i);
						// Apostrophes are removed from names before insertion, matching what the
						// search box removes from typed text.
						String materialname = objJSON.getString("MaterialName").replaceAll("'","");
						String MaterialID = objJSON.getString("MaterialID");
						String MaterialCode = objJSON.getString("MaterialCode");							
						String isboq = objJSON.getString("IsBOQ");							
						String Stock = String.valueOf(objJSON.getString("Stock"));
						Log.i("StockDetail",Stock);	
						
						myDbHelper.InsertMaterial(MaterialID,MaterialCode,materialname, isboq,Stock);
						
						// Publishes i + 1, so the last row reaches exactly 100 percent; for
						// example, row index 11 of 12 reports 12 of 12.
						publishProgress(i + 1, jarray.length());
					}
				}

			} catch (JSONException jsone) {
				insertion = "Error_" + jsone.getMessage();
				return insertion;
			}
			return insertion;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				// A result containing Error_ is shown as a toast; otherwise the full list for
				// ccmid is reloaded from the rebuilt table. The dialog is closed on both paths.
				if (result.contains("Error_")) {
					dismissDialog();
					displayMsg(result);
				} else {
					dismissDialog();
				
					try {						
						// Always reloads the all-material query, whichever check box is currently
						// checked.
						Cursor cur = myDbHelper.gethdccmMaterial(ccmid);	
						ClientCursorAdapter cimList1 = new ClientCursorAdapter (HD_CCMItemSearch.this,R.layout.activity_ccmmaterialsearch, cur, 0);
						ccmsearchlist.setAdapter(cimList1);
						
					} catch (Exception e) {

						displayMsg(e.toString());

					}
				}

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}

		}

	}
	
	/**
	 * Binds one material row per cursor position into the activity_ccmmaterialsearch layout. The
	 * cursor must have MaterialName, MaterialCode, Stock and MaterialID columns, because the
	 * getColumnIndex results are used without checks.
	 */
	public class ClientCursorAdapter extends ResourceCursorAdapter {
		public ClientCursorAdapter(Context context, int layout, Cursor c,
				int flags) {
			super(context, layout, c, flags);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			TextView tvname = (TextView) view.findViewById(R.id.ccmdialogname);
			TextView tvmaterialcode = (TextView) view.findViewById(R.id.ccmmaterialcode);
			TextView tvstock= (TextView) view.findViewById(R.id.ccmmaterialstock);
			TextView tvid= (TextView) view.findViewById(R.id.ccmdialogid);

			tvname.setText(cursor.getString(cursor.getColumnIndex("MaterialName")));
			tvmaterialcode.setText(cursor.getString(cursor.getColumnIndex("MaterialCode")));
			tvstock.setText(cursor.getString(cursor.getColumnIndex("Stock")));
			tvid.setText(cursor.getString(cursor.getColumnIndex("MaterialID")));
			// Zero stock is shown in the alert colour
			if (cursor.getString(cursor.getColumnIndex("Stock")).equals(".00")) {
				tvstock.setTextColor(ContextCompat.getColor(context, R.color.high));				
			} else {
				tvstock.setTextColor(ContextCompat.getColor(context, R.color.pale_green));
			}
		}
	}
	

}
