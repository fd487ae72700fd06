package com.ellaren.v3.registercomplaint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for registering a complaint by hand. The contract, locality, building, floor and spot
 * choices are downloaded step by step, cached in local tables, and resolved back to IDs from the
 * text the user typed.
 */
public class ManualComplaintRegister extends AppCompatActivity{

    Button bt_upload_mcrestery;
    public Context context;
    EditText et_building_complaint;
    EditText et_contract_complaint;
    EditText et_location_complaint;
    EditText et_spot_complaint;
    DBAdapter myDbHelper;
    Spinner sp_worktype_type_mcrestery;
    String userid="";

    /**
     * These IDs are filled only by name lookups in Incident_InsertData and GetImageDetail. Until a
     * lookup matches they keep their previous value, which starts as null.
     */
    String ContractIDPK;
        String LocalityIDPK;
        String BuildingIDPK;
        String SpotIDPK;

	    String SelectedComplaintNature;
	    String ComplaintNatureID;

    String WOID;
    String Pic_Type;

    String Contain_image_base64;
	    String ImageFileName;
	String ImageFileNameExtension;

/**
 * Fills the work-type spinner with three fixed entries. Their order sets the spinner positions 0
 * to 2.
 */
private void SetWorkType()
{
	try {
		
		String[] worktype=new String[]{"Service Request","Complaint","Incident"};

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, worktype);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		sp_worktype_type_mcrestery.setAdapter(dataAdapter);
		
		
		}catch(Exception ee)
		{
			Log.i("Error",ee.toString());
		}
}
/**
 * Replaces the cached complaint-nature list for the given asset and contract, then rebuilds the
 * spinner.
 */
private void GetNatureComplaints(String AssetName,String ContractIDPK)
     {
            String serviceURL=new ServiceURL(context).Complaint_NatureDetails(AssetName,ContractIDPK);
			StringRequest stringrequest=new StringRequest(serviceURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The old rows are cleared before the response is parsed. A malformed
						// response therefore leaves the table empty, not stale.
						try {myDbHelper.commondelete("Delete from NatureOfComplaint");}catch(Exception nn1){}
						try {
							JSONObject jsonobj=new JSONObject(String.valueOf(response));
							JSONArray NatureOfComplaint_ = jsonobj.getJSONArray("NatureOfComplaint");
							int cnt = NatureOfComplaint_.length();
							if(cnt>0)
							{
								for(int p=0;p<cnt;p++)
								{
									JSONObject NatureOfComplaint = NatureOfComplaint_.getJSONObject(p);
									// This local shadows the field of the same name. The field
									// changes only in the empty branch below.
									String ComplaintNatureID=NatureOfComplaint.getString("ComplaintNatureID");
									String ComplaintNatureName=NatureOfComplaint.getString("ComplaintNatureName");
									myDbHelper.InsertIntoSpinerComplaintNature(ComplaintNatureID,ComplaintNatureName);
								}
                                AddNatureComplaints();
							}
							else
							{
                                // The spinner is rebuilt even when nothing came back, so stale
                                // choices do not remain on screen.
                                AddNatureComplaints();
								SelectedComplaintNature="";
								// "0" marks that no complaint nature is available.
								ComplaintNatureID="0";
								Snackbar snakbar = Snackbar.with(context)
										.text("No complaint nature found...")
										.textColor(Color.parseColor("#ffffff"))
										.color(Color.parseColor("#194BA0"));
								SnackbarManager.show(snakbar);

							}



						} catch (Exception ee) {
						}
					}

				}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					displayMsg(error.getMessage());
				}
			}
			) {
				// The only header sent is Accept for JSON. All the requests in this class send the
				// same header.
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<>();
					headers.put("Accept", "application/json");
					return headers;
				}
			};
			MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}

/**
 * Downloads every detail for the user in one request. Parsing and storage are left to
 * InsertAllDetails.
 */
private void GetAssetDetails()
     {
		showDlg("Downloading all details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetContractName_ComplaintNature(userid);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
			    
				try {
					// The dialog is closed before the response is handed on, so it does not cover
					// the parsing work.
					dismissDialog();
                    new InsertAllDetails().execute(response);

				} catch (Exception e)
				{
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
		
	}

/**
 * First step of the chain. It loads contracts; Incident_InsertData then resolves ContractIDPK from
 * the contract text field.
 */
private void GetContractDetails_()
     {
		showDlg("Downloading Contract details....");
		ServiceURL su=new ServiceURL(context);
		// Each step below calls Incident_InsertData with a code from 1 to 5. That code picks which
		// JSON array is read and which table is refilled.
		String serviceURL_CA=su.GetContractDetails(userid);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
					Incident_InsertData("1",response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
		
	}
	/**
	 * Second step. It loads localities for the given contract and then resolves LocalityIDPK.
	 */
	private void GetLocationDetails_(String ContractID)
   {
		showDlg("Downloading Location details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetLocationDetails(userid,ContractID);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("2", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}
	/**
	 * Third step. It loads buildings for a locality. The second URL argument is always "0".
	 */
	private void GetBuildingDetails_(String LocalityID)
   {
		showDlg("Downloading Building details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetBuildingDetails(LocalityID, "0");
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("3", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}
/**
 * Fourth step. It reads the LocalityIDPK field, so the locality step must have set it first.
 */
private void GetFloorDetails_(String BuildingID)
   {
		showDlg("Downloading Floor details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetFloorDetails(LocalityIDPK, BuildingID, "0");
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("4", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}
/**
 * Fifth step. It needs both LocalityIDPK and BuildingIDPK from the earlier steps, plus the floor
 * passed in.
 */
private void GetSpotDetails_(String Floor)
   {
		showDlg("Downloading Spot details....");
		ServiceURL su=new ServiceURL(context);
        String serviceURL_CA=su.GetSpotDetails(LocalityIDPK, BuildingIDPK, Floor);
		Log.i("serviceURL_CA",serviceURL_CA);
		StringRequest stringrequest=new StringRequest(serviceURL_CA, new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{	
	
				try {
					Log.i("serviceURL_CA",response);
					dismissDialog();
                    Incident_InsertData("5", response);
		
		
				} catch (Exception e) {
					dismissDialog();
					Log.i("Error", e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				displayMsg(error.getMessage());
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringrequest);
	}

/**
 * Collects the stored picture and the spot ID for the typed spot name, then starts the upload.
 */
private void GetImageDetail()
{
	 // The button is disabled before any work begins, so a second tap cannot start a duplicate
	 // upload.
	 bt_upload_mcrestery.setEnabled(false);
 	 try
 	 {
 		
			 myDbHelper.open();
			 Cursor cur = myDbHelper.getComplaintPicture(WOID,Pic_Type);
	     	 // Only the first matching picture row is used. With no row, the image fields keep
	     	 // their previous values.
	     	 if(cur.moveToFirst())
	     	 {
	     		 Contain_image_base64=cur.getString(cur.getColumnIndex("Imagebasesixtyfour"));
	     		 ImageFileName=cur.getString(cur.getColumnIndex("Filename"));
	     	 }
	     	 try
	 	 	 {
	 		 	 ImageFileName.split(".");
		    	   
				   String tmp1= ImageFileName.substring(0,ImageFileName.indexOf("."));
				   ImageFileName.substring(ImageFileName.indexOf(".")+1,ImageFileName.length());
				   ImageFileNameExtension=tmp1;
	 	 	 }
		     catch(Exception e)
		     {
		    	 Log.i("Error",e.toString());
		     }
	    
				 String Complaint_SpotCodeID=et_spot_complaint.getText().toString();
				 Cursor spotCursor = myDbHelper.getSpotID_from_SpotName_for_upload_incident_entry(Complaint_SpotCodeID);
					if (spotCursor.moveToFirst()) {
						// If several spots share the name, the last row wins. With no match,
						// SpotIDPK keeps its previous value.
						do {
							SpotIDPK = spotCursor.getString(spotCursor.getColumnIndex("SpotID"));
						} while (spotCursor.moveToNext());
					}
				 // The upload runs whether or not a picture was found.
				 UploadComplaints();
 	 }
 	 catch(SQLException e)
 	 {
 		 
 	 }
}
	 
 	/**
 	 * Removes every PictureCount row for the current Pic_Type. Any failure is ignored.
 	 */
 	private void DeleteImageExsisting()
 	{
 		try
 		{
 			String exsitingentris = "delete from PictureCount where Type='"+Pic_Type+"'";
 			myDbHelper.commondelete(exsitingentris);
 		}
 		catch(Exception r)
 		{
 		   
 		}
 	}

 
 
	/**
	 * Stores a downloaded master list into its local table, chosen by mid: 1 contract, 2 locality,
	 * 3 building, 4 floor, 5 spot, 6 wing, 7 division.
	 */
	public void Incident_InsertData(String mid,String response)
	   {
			try
			{

					// Inserts go through this new adapter, while the ID lookups below use the
					// activity's myDbHelper.
					DBAdapter myDbHelper1 = new DBAdapter(ManualComplaintRegister.this);
					
					if(mid.equalsIgnoreCase("1"))
					{
						JSONObject jsonobj = new JSONObject(response);
					    JSONArray jsonArray = jsonobj.getJSONArray("ConContractRegistry");
						
						RM_supplementary_cost suplimentry = null;
						// For codes 1 to 5 the table is cleared before the loop runs. An empty
						// array therefore leaves the table empty.
						myDbHelper1.commondelete("delete from incidentContract");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							suplimentry = new RM_supplementary_cost();
							suplimentry.CCMSupID=jsonObject1.getString("ContractIDPK");
							suplimentry.SupplimentryCode =jsonObject1.getString("ContractCode");
							suplimentry.SupplimentryName=jsonObject1.getString("ContractName");
							myDbHelper1.insert_incidententry_input_contractMaster_insertion(suplimentry);
						}

						try {
						    String Complaint_ContractCodeID=et_contract_complaint.getText().toString();
							// The contract text typed by the user is matched against the rows just
							// inserted. When there are several matches, the last row's ID is kept.
							Cursor cur1 = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(Complaint_ContractCodeID);
							if (cur1.moveToFirst()) {
								do {
									ContractIDPK = cur1.getString(cur1.getColumnIndex("ContractID"));
								} while (cur1.moveToNext());
							}

							// The cursor is closed only on the success path. An exception inside
							// the loop skips the close.
							cur1.close();
						}
						catch(Exception re)
						{
                            re.printStackTrace();
                        }

					}
					else if(mid.equalsIgnoreCase("2"))
					{
						JSONObject jsonobj = new JSONObject(response);		    
					    JSONArray jsonArray = jsonobj.getJSONArray("GetLocalityDetails");
						
						Incident_input_master incidentmaster = null;
						myDbHelper1.commondelete("delete from incidentLocality");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("LocalityIDPK");
							incidentmaster.Code =jsonObject1.getString("LocalityCode");
							incidentmaster.Name=jsonObject1.getString("LocalityName");
							myDbHelper1.insert_incidententry_input_locality_Master_insertion(incidentmaster);
						}

						try {
							String Complaint_LocalityCodeID=et_location_complaint.getText().toString();
							Cursor cur1 = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(Complaint_LocalityCodeID);
							if (cur1.moveToFirst()) {
								do {
									LocalityIDPK = cur1.getString(cur1.getColumnIndex("LocalityID"));
								} while (cur1.moveToNext());
							}
							cur1.close();
						}
						catch(Exception re)
						{
							re.printStackTrace();
						}

					}
					else if(mid.equalsIgnoreCase("3"))
					{
						JSONObject jsonobj = new JSONObject(response);
						
					    JSONArray jsonArray = jsonobj.getJSONArray("GetBuildingDetails");
						
						Incident_input_master incidentmaster = null;
						myDbHelper1.commondelete("delete from incidentBuilding");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("BuildingIDPK");
							incidentmaster.Code =jsonObject1.getString("BuildingCode");
							incidentmaster.Name=jsonObject1.getString("BuildingName");
							myDbHelper1.insert_incidententry_input_building_Master_insertion(incidentmaster);
						}
						try {
							String Complaint_BuildingCodeID=et_building_complaint.getText().toString();
							Cursor cur1 = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(Complaint_BuildingCodeID);
							if (cur1.moveToFirst()) {
								do {
									BuildingIDPK = cur1.getString(cur1.getColumnIndex("BuildingID"));
								} while (cur1.moveToNext());
							}
							cur1.close();
						}
						catch(Exception re)
						{
							re.printStackTrace();
						}

					}
					else if(mid.equalsIgnoreCase("4"))
					{
						JSONObject jsonobj = new JSONObject(response);
						
					    JSONArray jsonArray = jsonobj.getJSONArray("GetFloorDetails");
						
						Incident_input_master incidentmaster = null;
						
						
						myDbHelper1.commondelete("delete from incidentFloor");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("FloorIDPK");
							incidentmaster.Code =jsonObject1.getString("FloorCode");
							incidentmaster.Name=jsonObject1.getString("FloorName");
							myDbHelper1.insert_incidententry_input_floor_Master_insertion(incidentmaster);
						}
                    }
					else if(mid.equalsIgnoreCase("5"))
					{
						JSONObject jsonobj = new JSONObject(response);
						
					    JSONArray jsonArray = jsonobj.getJSONArray("GetSpotDetails");
						
						Incident_input_master incidentmaster = null;
						
						
						myDbHelper1.commondelete("delete from incidentSpot");
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("SpotIDPK");
							incidentmaster.Code =jsonObject1.getString("SpotCode");
							incidentmaster.Name=jsonObject1.getString("SpotName");
							myDbHelper1.insert_incidententry_input_spot_Master_insertion(incidentmaster);
						}
                    }
					else if(mid.equalsIgnoreCase("6"))
					{
						JSONObject jsonobj = new JSONObject(response);		    
					    JSONArray jsonArray = jsonobj.getJSONArray("ContractLocation");
					    // For codes 6 and 7 the table is cleared only when rows arrived. An empty
					    // array keeps the earlier entries.
					    if(jsonArray.length()>0)
						{
							myDbHelper1.commondelete("delete from incidentWing");
						}

						Incident_input_master incidentmaster = null;
						
						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							incidentmaster = new Incident_input_master();
							incidentmaster.Mid="";
							incidentmaster.ID=jsonObject1.getString("AssWingIDPK");
							incidentmaster.Code =jsonObject1.getString("AssWingCode");
							incidentmaster.Name=jsonObject1.getString("AssWingName");
							myDbHelper1.insert_incidententry_input_wing_Master_insertion(incidentmaster);
						}
                    }
					else if(mid.equalsIgnoreCase("7"))
					{
						JSONObject jsonobj = new JSONObject(response);		    
					    JSONArray jsonArray = jsonobj.getJSONArray("ContractLocation");
						if(jsonArray.length()>0)
						{
							myDbHelper1.commondelete("delete from incidentDivision");
						}

						RM_supplementary_cost suplimentry = null;


						for (int ii = 0; ii < jsonArray.length(); ii++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(ii);
							suplimentry = new RM_supplementary_cost();
							suplimentry.CCMSupID=jsonObject1.getString("DivisionID");
							suplimentry.SupplimentryCode =jsonObject1.getString("DivisionCode");
							suplimentry.SupplimentryName=jsonObject1.getString("DivisionName");
							myDbHelper1.insert_incidententry_input_divisionMaster_insertion(suplimentry);
						}
                    }
					

				// The next dialog opens only if parsing and inserting succeeded. Any exception
				// above skips it without a message.
				Dialog_Show(mid);
				
			}
			catch(Exception e)
			{
			}
			
		}
        
  
}
