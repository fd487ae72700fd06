/*
 * Collects a brief description, make, model and quantity for a new material on one work order,
 * posts them as JSON to a server URL, then returns to a material request list screen.
 * OnLoadActivity reads the identifiers from intent extras and wires the four fields and two
 * buttons. The add button validates the fields, builds the payload with doPrepare_Transfer and
 * passes it to sendrequest_json. On a successful response, Go_To_Material_Activity stores a flag
 * and the work order ID in the NewMaterial preferences, then an alert sends the user to one of
 * three list screens chosen by the RequestingType extra. Cancel makes the same choice of screen
 * without posting anything.
 */
package com.ellaren.v3.hd.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_Materialrequest;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_Materialrequest;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HD_CCMNewMaterialADD extends Activity {

	DBAdapter myDbHelper = new DBAdapter(this);
	String ccmid;
	String division;
	String userid, username;
	EditText etx_hdccm_brief_des, etx_hdccm_preferred_make, etx_hdccm_preferredmodel, etx_hdccm_qtyrequired;
	Button btn_add_new_material, btn_cancel_new_material;
	String assettagno;
	String assetid;
	SharedPreferences sharedpreferences;
	/**
	 * Name of the preferences file, and below it the two keys written there after a successful
	 * submit.
	 */
	public static final String MyPREFERENCES = "NewMaterial";
	public static final String MaterialCheck = "MaterialCheck";
	public static final String WorkOrderID = "WorkOrderID";
        /**
         * Holds the RequestingType extra; a value containing COMMON_MAT or PPM_MAT picks those
         * request screens, and any other value falls through to the HD screens.
         */
        String MatType;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hd__ccmnew_material_add);
		OnLoadActivity();
	}
	
	@Override  
	public void onBackPressed() {
	    // Back button is disabled on this screen
	}

	@Override
	protected void onDestroy() {
		// The queue is only created in sendrequest_json, so it is still null if nothing was
		// submitted.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	private void OnLoadActivity() {
		// The caller must supply these extras; ccmid is sent as the WorkOrderID in the payload and
		// is also handed back to whichever list screen opens next.
		Bundle extras = getIntent().getExtras();
		ccmid = extras.getString("RMCCMID");
		division = extras.getString("DIVISION");
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		assettagno = extras.getString("TAGNO");
		assetid = extras.getString("ASSETID");
                MatType = extras.getString("RequestingType");


		etx_hdccm_brief_des = (EditText) findViewById(R.id.etx_hdccm_brief_des);
		etx_hdccm_preferred_make = (EditText) findViewById(R.id.etx_hdccm_preferred_make);
		etx_hdccm_preferredmodel = (EditText) findViewById(R.id.etx_hdccm_preferredmodel);
		etx_hdccm_qtyrequired = (EditText) findViewById(R.id.etx_hdccm_qtyrequired);

		btn_add_new_material = (Button) findViewById(R.id.btn_add_new_material);
		btn_cancel_new_material = (Button) findViewById(R.id.btn_cancel_new_material);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


	
		btn_add_new_material.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					String BreifDex_value = etx_hdccm_brief_des.getText()
							.toString();
					String PreferredMake_value = etx_hdccm_preferred_make
							.getText().toString();
					String PreferredModel_value = etx_hdccm_preferredmodel
							.getText().toString();
					String QtyRequired_value = etx_hdccm_qtyrequired.getText().toString();

					// Each single quote is doubled before validation and sending, so "O'Ring" is
					// posted as "O''Ring"; this does not change whether a field is empty.
					String Breifd = BreifDex_value.replaceAll("'", "''");
					String PreferredMa = PreferredMake_value.replaceAll("'",
							"''");
					String PreferredMo = PreferredModel_value.replaceAll("'",
							"''");
					String QtyRequ = QtyRequired_value.replaceAll("'", "''");


					// Fields are checked in on-screen order and only the first empty one is
					// reported; the request is sent only when all four are non-empty, and quantity
					// is not checked for being numeric.
					if (Breifd.equalsIgnoreCase("")) {
						display_message("Enter the breif description.");
					} else if (PreferredMa.equalsIgnoreCase("")) {
						display_message("Enter the preferred make");
					} else if (PreferredMo.equalsIgnoreCase("")) {
						display_message("Enter the preferred model");

					} else if (QtyRequ.equalsIgnoreCase("")) {
						display_message("Enter the qty required");

					}
					                                  else{
									
								JSONObject obj = doPrepare_Transfer(Breifd,PreferredMa,PreferredMo,QtyRequ,ccmid,userid);
								String json = obj.toString();
								ServiceURL url = new ServiceURL(HD_CCMNewMaterialADD.this);
								String Url = url
										.SubMitNewMaterial_URL();
								Log.i("JSON_NEW_MATERIAL", json);
								sendrequest_json(Url, json);
									
					
					                    }
				} catch (Exception e) {
					display_message(e.toString());
				}
			}
		});
		btn_cancel_new_material.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
                                // Calls contains on MatType, so a missing RequestingType extra
                                // cannot take any branch here.
                                if(MatType.contains("COMMON_MAT"))
                                  {
                                        Intent i = new Intent(HD_CCMNewMaterialADD.this,Common_Materialrequest.class);
					i.putExtra("RMCCMID", ccmid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("TAGNO", assettagno);
					i.putExtra("ASSETID", assetid);
					i.putExtra("USERNAME", username);
					startActivity(i);
					finish();
                               
                                   }
				else if(MatType.contains("PPM_MAT"))
                                  {
                                        Intent i = new Intent(HD_CCMNewMaterialADD.this,PPM_Materialrequest.class);
					// The PPM screen receives the work order ID under the key "ID" instead of
					// "RMCCMID".
					i.putExtra("ID", ccmid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("TAGNO", assettagno);
					i.putExtra("ASSETID", assetid);
					i.putExtra("USERNAME", username);
					startActivity(i);
					finish();
                               
                                   }
                                 else{
                                 // The fallback on cancel opens HD_CCMMaterialrequest_new, while
                                 // the fallback after a successful submit opens
                                 // HD_CCMMaterialrequest.
                                 Intent i = new Intent(HD_CCMNewMaterialADD.this,
						HD_CCMMaterialrequest_new.class);
					i.putExtra("RMCCMID", ccmid);
					i.putExtra("DIVISION", division);
					i.putExtra("USERID", userid);
					i.putExtra("TAGNO", assettagno);
					i.putExtra("ASSETID", assetid);
					i.putExtra("USERNAME", username);
					startActivity(i);
					finish();
                               }
				
			}
		});

		/** Description field **/
		etx_hdccm_brief_des.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// String.matches must match the whole text, so only a field holding exactly "null"
				// is cleared; "nullx" is kept.
				if (etx_hdccm_brief_des.getText().toString().matches("^null")) {
					etx_hdccm_brief_des.setText("");
				}
				// A leading space empties the field; the setText call fires this watcher again
				// with empty text, which passes both checks and ends the cycle.
				if (s.toString().startsWith(" ")) {
					etx_hdccm_brief_des.setText("");
				}
			}

		});

		/** Preferred make field **/
		etx_hdccm_preferred_make.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rules as the description field: exact "null" text or a leading space clears
				// it.
				if (etx_hdccm_preferred_make.getText().toString()
						.matches("^null")) {
					etx_hdccm_preferred_make.setText("");
				}
				if (s.toString().startsWith(" ")) {
					etx_hdccm_preferred_make.setText("");
				}
			}

		});

		/** Preferred model field **/
		etx_hdccm_preferredmodel.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same clearing rules as the description field.
				if (etx_hdccm_preferredmodel.getText().toString()
						.matches("^null")) {
					etx_hdccm_preferredmodel.setText("");
				}
				if (s.toString().startsWith(" ")) {
					etx_hdccm_preferredmodel.setText("");
				}
			}

		});

		/** Quantity required field **/
		etx_hdccm_qtyrequired.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same clearing rules as the description field.
				if (etx_hdccm_qtyrequired.getText().toString()
						.matches("^null")) {
					etx_hdccm_qtyrequired.setText("");
				}
				if (s.toString().startsWith(" ")) {
					etx_hdccm_qtyrequired.setText("");
				}
			}

		});

	
	}

	 private void display_message(String msg) {
	        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	 }
	
	private JSONObject doPrepare_Transfer(String BreifDex_value, String PreferredMake_value, String PreferredModel_value,
                    String QtyRequired, String workorderid,
                    String userid) throws JSONException {
		// Builds {"NewMaterial":[{"Description","Make","Model","ReqQty","WorkOrderID","UserID"}]},
		// an array holding one entry.
		JSONObject jsonobj = new JSONObject();
		try {
			JSONArray trn_array = new JSONArray();
			JSONObject tran_object = new JSONObject();

			tran_object.put("Description", BreifDex_value);
			tran_object.put("Make", PreferredMake_value);
			tran_object.put("Model", PreferredModel_value);
			tran_object.put("ReqQty", QtyRequired);
			tran_object.put("WorkOrderID", workorderid);
			tran_object.put("UserID", userid);
			
			trn_array.put(tran_object);

			jsonobj.put("NewMaterial", trn_array);

		} catch (Exception ex)

		{
			// Failures are reported as a toast rather than thrown, so the caller may receive an
			// object without the NewMaterial array.
			display_message(ex.toString());
		}

		return jsonobj;
	}

	public void sendrequest_json(String Url, final String requestBody) {

		try {
			// The dialog cannot be cancelled, so it stays up until the success or error listener
			// dismisses it.
			showDlg("Please Wait");
			Log.i("requestbody", requestBody);
			StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					// Any successful response counts as success; its body is only logged and never
					// parsed.
					dismissDialog();
					Log.i("RESPONSE", response);
					Go_To_Material_Activity();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String msg = null;
						// Checks run in order and the first matching error type picks the message.
						if (error instanceof NetworkError) {
							msg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ServerError) {
							msg = "Server error! Material was not added. Please try again after some time!!";
						} else if (error instanceof AuthFailureError) {
							msg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof ParseError) {
							msg = "Parsing error! Please try again after some time!!";
						} else if (error instanceof NoConnectionError) {
							msg = "Cannot connect to Internet...Please check your connection!";
						} else if (error instanceof TimeoutError) {
							msg = "Connection TimeOut! Please check your internet connection.";
						}
						display_message(msg);
						dismissDialog();
					}
				}) {

				// Passing some request headers
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					return headers;
				}

				@Override
				public byte[] getBody() throws AuthFailureError {
					try {
						// Sends the JSON string as UTF-8 bytes, or no body when it is null.
						return requestBody == null ? null : requestBody
								.getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						VolleyLog.wtf(
								"Unsupported Encoding while trying to get the bytes of %s using %s",
								requestBody, "utf-8");
						return null;
					}
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}
				
			};
			 // One queue is created lazily and reused for later submits, then stopped in
			 // onDestroy.
			 if (requestQueue == null) {
				 requestQueue = Volley.newRequestQueue(getApplicationContext());
			 }
		       // 60000 ms timeout with zero retries, so each submit makes a single attempt.
		       stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
		                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		       requestQueue.add(stringRequest);
		}

		catch (Exception e)

		{
			// Exceptions while building or queueing the request are only logged.
			Log.i("Error", String.valueOf(e.getMessage()));
		}

	   }
	
	   private void Go_To_Material_Activity() {
			 // commit writes synchronously, so both values are saved before the alert appears.
			 SharedPreferences.Editor editor1 = sharedpreferences.edit();
             editor1.putString(MaterialCheck, "1");
             editor1.putString(WorkOrderID, ccmid);
             editor1.commit();
             String MSG = "New material added  successfully";
             alertDialog(MSG);
		}
	   
	   private void alertDialog(String msg){

           // The dialog cannot be cancelled, so OK is the only way onward to the list screen.
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           builder.setMessage(msg)
                  .setCancelable(false)
                  .setPositiveButton("OK", new DialogInterface.OnClickListener() {
           public void onClick(final DialogInterface dialog, final int id) {
        	   	 dialog.dismiss();
              
        	if(MatType.contains("COMMON_MAT"))
                       {
                        Intent i = new Intent(HD_CCMNewMaterialADD.this,Common_Materialrequest.class);
			i.putExtra("RMCCMID", ccmid);
			i.putExtra("DIVISION", division);
			i.putExtra("USERID", userid);
			i.putExtra("TAGNO", assettagno);
			i.putExtra("ASSETID", assetid);
			i.putExtra("USERNAME", username);
			startActivity(i);
			finish();                               
                       }
	   	    else if(MatType.contains("PPM_MAT"))
                       {
                        Intent i = new Intent(HD_CCMNewMaterialADD.this,PPM_Materialrequest.class);
			// As on cancel, the PPM screen gets the ID under "ID".
			i.putExtra("ID", ccmid);
			i.putExtra("DIVISION", division);
			i.putExtra("USERID", userid);
			i.putExtra("TAGNO", assettagno);
			i.putExtra("ASSETID", assetid);
			i.putExtra("USERNAME", username);
			startActivity(i);
			finish();                               
                       }
                   else{
                        	Intent i = new Intent(HD_CCMNewMaterialADD.this,HD_CCMMaterialrequest.class);
        				i.putExtra("RMCCMID", ccmid);
        				i.putExtra("DIVISION", division);
        				i.putExtra("USERID", userid);
        				i.putExtra("TAGNO", assettagno);
        				i.putExtra("ASSETID", assetid);
        				i.putExtra("USERNAME", username);
        				startActivity(i);
        				finish();
        	            
                    }
        	   
           }
       });
           AlertDialog alert11 = builder.create();
   		alert11.show();
} 
	
	  ProgressDialog pDialog;
	  private RequestQueue requestQueue;

		private void showDlg(String msg) {

			// A fresh dialog is created on each call and stored in pDialog so that dismissDialog
			// can close it.
			pDialog = new ProgressDialog(this);
			pDialog.setCancelable(false);
			pDialog.setIndeterminate(false);
			pDialog.setMessage(msg);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setMax(100);
			pDialog.show();
		} // end showDlg()

		private void dismissDialog() {
			// The null and showing checks let both response paths call this without knowing
			// whether a dialog is up.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} // end dismissDialog()

		private void setDialogMsg(String message) {
			// Needs showDlg to have run first, since pDialog is null until then.
			pDialog.setMessage(message);
		} // end setDialogMsg()

		private float givePercentage(int a, int b) {
			// Gives a as a percentage of b in floating point, e.g. 3 and 4 give 75.0; b of 0 gives
			// infinity, or NaN when a is also 0.
			return a * 100f / b;
		}// end givePercentage();

}
