/*
 * Shows one saved incident and uploads the pending ones. onCreate reads the user and record ids
 * from the intent extras, opens a DBAdapter that stays open until onDestroy, and fills the details
 * text from showincidentdetails. Upload reads every row of incidented() into one JSON array and
 * passes it to UploadIncident. UploadIncident posts it through the shared Volley queue. A usable
 * reply stamps the rows through incidentupdatestatus and opens IncidentworkorderActivity. Back
 * returns to IncidentEntry with the same four ids.
 */
package com.ellaren.v3.incident;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ir.neo.stepbarview.StepBarView;

/**
 * Last step of the incident entry: shows the saved incident (RECORDID) and uploads the incidents
 * still at Status '1' to IncidentInsert. The reply text is the incident number, which is stamped
 * on those rows (Status '2') before the incident list opens.
 */
public class IncidentUploadActivity extends Activity {
	/**
	 * Each name is used three ways: as a column looked up by name in both cursors, as the label in
	 * the details text, and as the JSON key in the upload. Renaming an entry changes all three,
	 * and the name must exist as a column in the showincidentdetails and incidented results.
	 */
	static String[] columns = new String[] { "Incident", "TypeOfIncident", "ReasonOfIncident", "ActionTaken",
			"Recommendation", "IncidentDate", "IncidentTime", "ContractName", "LocalityName", "BuildingName",
			"FloorName", "SpotName", "DivisionName" };
	Button back, upload;
	TextView details;
	DBAdapter myDbHelper;
	ProgressDialog pDialog;
	/**
	 * Filled from the extras USERID, DIVISION, USERNAME and RECORDID; recordid must hold an
	 * integer, because onCreate passes it through Integer.parseInt.
	 */
	String userid, division, username, recordid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incident_upload);

		Bundle bundle = getIntent().getExtras();
		userid = bundle.getString("USERID");
		division = bundle.getString("DIVISION");
		username = bundle.getString("USERNAME");
		recordid = bundle.getString("RECORDID");

		details = (TextView) findViewById(R.id.incidentuploaddetails);
		back = (Button) findViewById(R.id.incidentuploadback);
		upload = (Button) findViewById(R.id.incidentupload);

		StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_incident_upload);
		// The step bar marks the third step as reached and is then disabled, so it serves only as
		// a progress display.
		stepBarView.setAllowTouchStepTo(3);
		stepBarView.setReachedStep(3);
		stepBarView.setEnabled(false);

		myDbHelper = new DBAdapter(IncidentUploadActivity.this);
		// The helper is kept open after onCreate because the upload click and the response
		// callback use it later; onDestroy closes it.
		myDbHelper.open();
		// The saved row is shown column by column, one line each.
		Cursor cursor = myDbHelper.showincidentdetails(Integer.parseInt(recordid));
		StringBuilder text = new StringBuilder();
		// When no row matches recordid, the builder stays empty and the details view shows
		// nothing.
		if (cursor.moveToFirst()) {
			for (String column : columns) {
				text.append(column).append(" : ").append(cursor.getString(cursor.getColumnIndex(column))).append("\n");
			}
		}
		cursor.close();
		details.setText(text.toString());

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back to the entry form with the same record, to correct it before the upload.
				Intent entry = new Intent(IncidentUploadActivity.this, IncidentEntry.class);
				entry.putExtra("USERID", userid);
				entry.putExtra("DIVISION", division);
				entry.putExtra("USERNAME", username);
				entry.putExtra("RECORDID", recordid);
				startActivity(entry);
				finish();
			}
		});

		upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Each pending row becomes one object: IncidentID from _id, the thirteen names
					// in columns, OtherDetails from otherdetails, plus the current UserID and
					// UserName.
					JSONArray rows = new JSONArray();
					Cursor pending = myDbHelper.incidented();
					if (pending.moveToFirst()) {
						do {
							JSONObject row = new JSONObject();
							row.put("IncidentID", pending.getString(pending.getColumnIndex("_id")));
							for (String column : columns) {
								row.put(column, pending.getString(pending.getColumnIndex(column)));
							}
							row.put("OtherDetails", pending.getString(pending.getColumnIndex("otherdetails")));
							row.put("UserID", userid);
							row.put("UserName", username);
							rows.put(row);
						} while (pending.moveToNext());
					}
					pending.close();
					// With nothing pending, no request is made and no progress dialog appears.
					if (rows.length() == 0) {
						Toast.makeText(IncidentUploadActivity.this, "No incident to upload", Toast.LENGTH_LONG).show();
						return;
					}
					// The body sent is a single object whose Incident key holds the array, for
					// example {"Incident":[{...},{...}]}.
					UploadIncident(new ServiceURL(IncidentUploadActivity.this).Incident_ServiceURL(),
							new JSONObject().put("Incident", rows).toString());
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The progress dialog cannot be cancelled, and both the success and the error callback dismiss
	 * it. The body is built by the caller and sent unchanged.
	 */
	private void UploadIncident(String url, final String requestBody) {
		pDialog = new ProgressDialog(IncidentUploadActivity.this);
		pDialog.setMessage("Uploading Incident Please Wait ..");
		pDialog.setCancelable(false);
		pDialog.show();
		StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pDialog.dismiss();
				String incidentno = response.trim();
				// The reply is trimmed first, so " 1234\n" becomes incident number 1234. A blank
				// reply or "0" leaves the rows untouched, so the user can retry.
				if (incidentno.isEmpty() || incidentno.equals("0")) {
					Toast.makeText(IncidentUploadActivity.this, "Incident not registered, try again", Toast.LENGTH_LONG).show();
					return;
				}
				// The number goes on every row still at Status '1' (the ones just sent).
				myDbHelper.incidentupdatestatus(incidentno).close();
				Toast.makeText(IncidentUploadActivity.this, "Incident Registered : " + incidentno, Toast.LENGTH_LONG).show();
				// The list screen receives no RECORDID, and finish removes this screen so it
				// cannot be reopened with the already stamped record.
				Intent list = new Intent(IncidentUploadActivity.this, IncidentworkorderActivity.class);
				list.putExtra("USERID", userid);
				list.putExtra("DIVISION", division);
				list.putExtra("USERNAME", username);
				startActivity(list);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pDialog.dismiss();
				// The rows stay at Status '1', so Upload can be pressed again.
				Toast.makeText(IncidentUploadActivity.this, "Upload failed : " + error.toString(), Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Only an Accept header is added; the body's type comes from getBodyContentType.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}

			@Override
			public byte[] getBody() {
				try {
					// UTF-8 bytes, matching the charset declared in getBodyContentType.
					return requestBody.getBytes("utf-8");
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};
		// Requests go through the app-wide Volley queue, so the callbacks run on the main thread
		// and can touch views and dialogs.
		MyVolleySingleton.getMyVolleySingletonInstance(IncidentUploadActivity.this).addRequestQueue(req);
	}

	/**
	 * As on the other incident screens, the back key does nothing: Back or Upload leave.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before onCreate reached the helper.
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		super.onDestroy();
	}
}
