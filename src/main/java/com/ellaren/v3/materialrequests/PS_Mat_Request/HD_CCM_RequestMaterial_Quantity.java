/*
 * Collects a requested quantity, a remark and an email address for one material, posts them as
 * JSON to the material-request service, then returns the user to the screen the request came from.
 * onCreate copies identifiers from the launching intent's extras into fields, and InitUI fills and
 * locks the code and name fields and wires the two buttons. Submit validates the inputs, builds
 * the payload with doPrepare_Transfer and hands it to sendrequest_json, whose Volley callbacks
 * close the progress dialog and then show either a toast or the success alert. The RequestingType
 * extra decides whether the email field is locked and which screen Cancel and the success alert
 * open.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.ellaren.v3.R;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCMItemSearch;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Material_ItemSearch;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_Mat_ItemSearch;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering a quantity against a material already picked on an earlier screen; the
 * fields below carry that screen's identifiers so they can be sent back on exit.
 */
public class HD_CCM_RequestMaterial_Quantity extends Activity {


	public Context context;
	/**
	 * Sent to the service as WorkOrderID and passed back as RMCCMID on the CS, PS and common
	 * routes.
	 */
	String ccmid;
	String matcode;
	String ccmmaterialcode;
	String ccmmaterialname;
	/**
	 * materialid is used only when returning to the PS stock list, as its MaterialID extra.
	 */
	String userid,username,materialid;
	Button bt_cancel_qty,bt_submit_qty;
	EditText et_matcode_qty,et_matname_qty,et_reqqty_qty,et_remark_qty,et_emailid_qty;
	ProgressDialog pDialog;
    /**
     * Must be present in the extras: InitUI and both exit paths call contains/equals on it with no
     * null check, so a missing value throws NullPointerException.
     */
    String RequestingType;
    /**
     * Read from the same RMCCMID extra as ccmid, but forwarded under the key ID on the PPM_MAT
     * route.
     */
    String ppmid;
    String division, assettagno,assetid;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hd__ccm__request_material__quantity);
		context = HD_CCM_RequestMaterial_Quantity.this;
		// getExtras() returns null when the intent carries no extras, and the getString calls
		// below would then throw, so the launching screen must always supply this bundle.
		Bundle b=getIntent().getExtras();
		ccmid=b.getString("RMCCMID");
		matcode=b.getString("RMCCMMATERIALCODE");
		ccmmaterialname=b.getString("RMCCMMATERIALNAME");
        materialid=b.getString("MaterialID");
        userid=b.getString("USERID");
        division = b.getString("DIVISION");
        assettagno = b.getString("TAGNO");
        assetid = b.getString("ASSETID");
        username = b.getString("USERNAME");
        RequestingType=b.getString("RequestingType");
        ppmid=b.getString("RMCCMID");
        Log.i("MatList_click","Qty"+ccmmaterialname+matcode);

        InitUI();

	}

    private void InitUI(){
        et_matcode_qty=(EditText)findViewById(R.id.et_matcode_qty);
        et_matcode_qty.setText(matcode);
        // Code and name come from the previous screen; making them non-focusable keeps the user
        // from editing them while they still appear in the form.
        et_matcode_qty.setFocusable(false);
        et_matcode_qty.setClickable(true);
        et_matname_qty=(EditText)findViewById(R.id.et_matname_qty);
        et_matname_qty.setText(ccmmaterialname);
        et_matname_qty.setFocusable(false);
        et_matname_qty.setClickable(true);
        et_reqqty_qty=(EditText)findViewById(R.id.et_reqqty_qty);
        et_remark_qty=(EditText)findViewById(R.id.et_remark_qty);
        et_emailid_qty=(EditText)findViewById(R.id.et_emailid_qty);
        bt_cancel_qty=(Button)findViewById(R.id.bt_cancel_qty);
        bt_submit_qty=(Button)findViewById(R.id.bt_submit_qty);
        // PS and CS requests get a fixed recipient, filled in and locked below; any other type
        // leaves the email field empty for the user to fill.
        if(RequestingType.contains("PS") || RequestingType.contains("CS") || RequestingType.equals("PS") || RequestingType.equals("CS") )
        {
            et_emailid_qty.setText("materials@company.example");
            et_emailid_qty.setFocusable(false);
            et_emailid_qty.setClickable(true);
        }
        // Submit reads all five fields, escapes them, validates them in order and sends only when
        // every check passes; the first empty field stops the chain with a single toast.
        bt_submit_qty.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View arg0) {

    			try{
    				String Material_Name=et_matname_qty.getText().toString();
    				String Material_Code=et_matcode_qty.getText().toString();
    				String Required_Quantity=et_reqqty_qty.getText().toString();
    				String Remark=et_remark_qty.getText().toString();
    				String EmailId=et_emailid_qty.getText().toString();


    				// escape single quotes
    				Material_Name=Material_Name.replaceAll("'", "''");
    				Material_Code=Material_Code.replaceAll("'", "''");
    				Required_Quantity=Required_Quantity.replaceAll("'", "''");
    				Remark=Remark.replaceAll("'", "''");
    				EmailId=EmailId.replaceAll("'", "''");


    				// Each check is an exact match against the empty string, so a field holding
    				// only spaces passes validation.
    				if(Material_Name.equalsIgnoreCase("")){
                        display_message("Enter the Material Name.");
                    } else if (Material_Code.equalsIgnoreCase("")) {
                        display_message("Enter the Material Code");
                    } else if (Required_Quantity.equalsIgnoreCase("")) {
                        display_message("Enter the qty required");
                    } else if (Remark.equalsIgnoreCase("")) {
                        display_message("Enter the remark");
                    }
                    else if (EmailId.isEmpty()) {
                        display_message("Enter the Email Address");
                    }else{
    					// ccmid and userid come from the intent fields, not the form, so they are
    					// sent exactly as received.
    					JSONObject object=doPrepare_Transfer( Material_Name,  Material_Code,	 Required_Quantity,  Remark,  EmailId,ccmid,userid);
    					String Json_Object_New=object.toString();
    					String URL=new ServiceURL(context).RequestQuantityMat_URL();

    					Log.i("JSON_NEW_MATERIAL", Json_Object_New);
    					Log.i("JSON_NEW_MATERIAL", URL);

                        sendrequest_json(URL,Json_Object_New);

    				}
    			}catch(Exception e){
    				display_message(e.toString());
    			}



    		}
    	});

        // Cancel rebuilds the extras expected by the screen matching RequestingType and finishes
        // this activity; the branches are tested in order, so a type containing both PS and CS
        // takes the PS route.
        bt_cancel_qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(RequestingType.contains("PS") || RequestingType.equals("PS"))
                {
                    // The PS route uses different extra keys (MaterialCode, MaterialName,
                    // MaterialID) from the other three routes and is the only one started without
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this,HD_CCM_PS_WBS_StockList.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("MaterialCode", matcode);
                    i.putExtra("MaterialName", ccmmaterialname);
                    i.putExtra("MaterialID", materialid);
                    i.putExtra("USERID", userid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "PS");
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();
                }

                else if(RequestingType.contains("CS") || RequestingType.equals("CS"))
                {
                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this, HD_CCMItemSearch.class);
                    i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                    i.putExtra("RMCCMMATERIALCODE", matcode);
                    i.putExtra("USERID", userid);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "CS");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();
                }
                else if(RequestingType.contains("PPM_MAT") || RequestingType.equals("PPM_MAT") )
                {

                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this,PPM_Mat_ItemSearch.class);
                    i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                    i.putExtra("RMCCMMATERIALCODE", matcode);
                    i.putExtra("USERID", userid);
                    // The PPM screen receives ppmid under ID instead of RMCCMID.
                    i.putExtra("ID", ppmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "PPM_MAT");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();

                }
                else {
                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this,Material_ItemSearch.class);
                    i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                    i.putExtra("RMCCMMATERIALCODE", matcode);
                    i.putExtra("USERID", userid);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "COMMON_MAT");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();
                }

            }
        });
    }

	private void display_message(String text) {
		// Uses the application context, so the toast can still be shown from Volley callbacks.
		Toast.makeText(getApplicationContext(), text,Toast.LENGTH_LONG).show();

	}

	//JSON data preparation

	private JSONObject doPrepare_Transfer(String Material_Name, String Material_Code, String Required_Quantity, String Remark, String EmailId,String ccmid,String userid) throws JSONException {
		JSONObject transferObject=new JSONObject();
		try{
			JSONArray transferArray=new JSONArray();
			JSONObject data_obj=new JSONObject();
			data_obj.put("MaterialName", Material_Name);
			data_obj.put("MaterialCode", Material_Code);
			data_obj.put("Qty_Req", Required_Quantity);
			data_obj.put("Remark", Remark);
			data_obj.put("EmailId", EmailId);
			data_obj.put("WorkOrderID",ccmid);
			data_obj.put("UserID", userid);
			transferArray.put(data_obj);
			transferObject.put("NewQuantityRequest", transferArray);

		}catch(Exception e){
			display_message(e.toString());
		}
		return transferObject;

	}

	// Function to Send JSON Request
	public void sendrequest_json(String url, final String json) {
		// Shows the blocking progress dialog first, because the Volley callbacks on both paths
		// dismiss it; any exception while the request is set up is only logged, and in that case
		// the dialog stays open.
		try {

			showDlg("Please Wait");
			Log.i("requestbody", json);
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							Log.i("RESPONSE", response);
							alertDialog("New material requested  successfully");
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Error types not listed get a general message.
							String message = "Request failed! Please try again after some time!!";
							if (error instanceof NetworkError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof ServerError) {
								message = "Server error! Please try again after some time!!";
							} else if (error instanceof AuthFailureError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof ParseError) {
								message = "Parsing error! Please try again after some time!!";
							} else if (error instanceof NoConnectionError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof TimeoutError) {
								message = "Connection TimeOut! Please check your internet connection.";
							}
							display_message(message);

							// Dismissed after the toast, so the user can Submit again once the
							// dialog is gone.
							dismissDialog();
						}
					}
			) {

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// Only Accept is set here; the JSON content type is supplied separately
					// through getBodyContentType.
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					return headers;
				}

				@Override
				public byte[] getBody() throws AuthFailureError {
					try {
						// Sends the prepared JSON string as raw UTF-8 bytes; a null string
						// produces no body.
						return json == null ? null : json.getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", json, "utf-8");
						return null;
					}
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}
			};

			// 60000 ms per attempt; with zero retries and a backoff multiplier of 1, the request
			// is tried exactly once and fails after one minute without a reply.
			int socketTimeout = 60000;
			RequestQueue requestQueue = getRequestQueue();
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, 1));
			requestQueue.add(stringRequest);

		} catch (Exception e) {
			Log.i("Error", String.valueOf(e.getMessage()));
		}
	}
	/**
	 * Left empty, so the system Back key does nothing here; the screen is left only through Cancel
	 * or the OK button of the success alert.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Static and created lazily from the application context, so a single queue is shared by every
	 * instance of this screen and is not tied to any one activity.
	 */
	private static RequestQueue sRequestQueue;

	private RequestQueue getRequestQueue() {
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return sRequestQueue;
	}

	private void alertDialog(String error) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must press OK, which repeats the same four-way routing as
		// Cancel and then finishes this activity.
		builder.setMessage(error).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
                // These routes duplicate the Cancel handler's extras and flags, so a change to the
                // target screens has to be made in both places.
                if (RequestingType.contains("PS") || RequestingType.equals("PS")) {
                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this, HD_CCM_PS_WBS_StockList.class);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("MaterialCode", matcode);
                    i.putExtra("MaterialName", ccmmaterialname);
                    i.putExtra("MaterialID", materialid);
                    i.putExtra("USERID", userid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "PS");
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();

                } else if (RequestingType.contains("CS") || RequestingType.equals("CS")) {
                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this, HD_CCMItemSearch.class);
                    i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                    i.putExtra("RMCCMMATERIALCODE", matcode);
                    i.putExtra("USERID", userid);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "CS");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();
                }
                else if(RequestingType.contains("PPM_MAT") || RequestingType.equals("PPM_MAT")) {

                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this, PPM_Mat_ItemSearch.class);
                    i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                    i.putExtra("RMCCMMATERIALCODE", matcode);
                    i.putExtra("USERID", userid);
                    i.putExtra("ID", ppmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "PPM_MAT");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();

                }

                else{
                    Intent i = new Intent(HD_CCM_RequestMaterial_Quantity.this, Material_ItemSearch.class);
                    i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                    i.putExtra("RMCCMMATERIALCODE", matcode);
                    i.putExtra("USERID", userid);
                    i.putExtra("RMCCMID", ccmid);
                    i.putExtra("DIVISION", division);
                    i.putExtra("TAGNO", assettagno);
                    i.putExtra("ASSETID", assetid);
                    i.putExtra("USERNAME",username);
                    i.putExtra("RequestingType", "COMMON_MAT");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    HD_CCM_RequestMaterial_Quantity.this.finish();
                }
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showDlg(String message) {
		// A new dialog replaces the field on each call; dismissDialog only closes the one most
		// recently shown.
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage(message);
		// Horizontal style with a maximum of 100 and indeterminate set to false, so the bar shows
		// a fixed scale; no code on this screen updates its progress.
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMax(100);
		pDialog.show();
	}
	private void dismissDialog() {
		// Guarded so that callbacks arriving after the dialog was never shown or already closed do
		// nothing.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	private void setDialogMsg(String msg) {
		// Assumes showDlg has already run; before that pDialog is null.
		pDialog.setMessage(msg);
	}
	@SuppressWarnings("unused")
	private float givePercentage(int progress, int maximum) {
		// Float arithmetic, for example 25 of 200 gives 12.5; a maximum of 0 gives Infinity, or
		// NaN when progress is also 0, rather than throwing.
		return (progress * 100f) / maximum;
	}


}
