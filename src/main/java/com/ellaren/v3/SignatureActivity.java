package com.ellaren.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Signature screen of every work-order flow. The technician (or supervisor) signs on a pad and may
 * write a remark; the signature goes to ppmtechsign (Ids = work order, Type and file name as the
 * flow's final upload reads them), the remark to the work order, the TECH_REMARK/TECH_SIGN steps of
 * WorkorderStat are marked done, and the flow's final upload screen opens with the same extras and
 * UPLOAD set. The flow is told by the StaffType extra (see TECH).
 * The occupant sign-off screens (HD_CCMOccupantSign...) are this screen in occupant mode: name,
 * mobile, e-mail, rating and feedback besides the signature, saved on the work order, then on to
 * the technician signature, or back to the caller when it passed no StaffType.
 */
public class SignatureActivity extends Activity {

	/**
	 * StaffType, extra holding the work order id, WorkorderStat type, ppmtechsign Type, file-name
	 * suffix the final upload looks for, WorkorderStat step number, final upload screen (the
	 * supervisor reviews: the list the order came from), UPLOAD.
	 * Flows without a next screen go back to their caller.
	 */
	static final String[][] TECH = {
			{"1", "ID", "PPM", "PPM", "_ppmsign.png", "9", "com.ellaren.v3.FinaluploadActivity_II", "1"},
			{"defect", "ID", "PPM", "PPM", "_ppmsign.png", "9", "com.ellaren.v3.FinaluploadActivity_II", "1"},
			{"2", "ID", "", "PPM_SUPERVISOR", "_supersign.png", "", "com.ellaren.v3.ppm.PPMSupervisorFinalUploadActivity", "2"},
			{"reject", "ID", "", "PPM_SUPERVISOR", "_supersign.png", "", "com.ellaren.v3.ppm.PPMSupervisorFinalUploadActivity", "2"},
			{"HELPDESK_ANALYSIS", "RMCCMID", "HDCCM", "HD_CCM", "_hdcsign.png", "11", "com.ellaren.v3.hd.HDCCMFinaluploadActivity", "HELPDESK_ANALYSIS"},
			{"HELPDESK_EXECUTION", "RMBDMID", "HDBDM", "HD_BDM", "_hdbsign.png", "10", "com.ellaren.v3.hd.HDBDMFinaluploadActivity", "HELPDESK_EXECUTION"},
			{"RM_BDM", "RMBDMID", "RMBDM", "RM_BDM", "_rmbsign.png", "10", "com.ellaren.v3.rm.RMBDMFinaluploadActivity", "RM_BDM"},
			{"RM_CCM", "RMCCMID", "", "RM_CCM", "_rmcsign.png", "", "com.ellaren.v3.rm.RMCCMFinaluploadActivity", "RM_CCM"},
			{"DSMLS", "DSMCREATIONID", "DSMLS", "DSMLS", "_dsmlssign.png", "7", "com.ellaren.v3.dsm.DSMLSFinaluploadActivity", "DSMLS"},
			{"DSMOS", "DSMCREATIONID", "DSMOS", "DSMOS", "_dsmossign.png", "6", "com.ellaren.v3.dsm.DSMOSFinaluploadActivity", "DSMOS"},
			{"4", "CCMID", "", "CCM", "_ccmsign.png", "", "", ""},
			{"5", "BDMID", "", "BDM", "_bdmsign.png", "", "", ""},
			{"SupervisorBDM", "BDMID", "", "BDM_SUPERVISOR", "_bdmsupersign.png", "", "com.ellaren.v3.bdm.BDMSupervisorWorkorder", ""},
			{"HDSupervisorBDM", "RMBDMID", "", "HD_BDM_SUPERVISOR", "_hdbdmsupersign.png", "", "com.ellaren.v3.hd.HD_BDMSupervisorWorkorder", ""},
			{"RMSupervisorBDM", "RMBDMID", "", "RM_BDM_SUPERVISOR", "_rmbdmsupersign.png", "", "com.ellaren.v3.rm.RM_BDMSupervisorWorkorder", ""},
			{"6", "USERID", "", "INCIDENT", "_incidentsign.png", "", "", ""}};

	/**
	 * Occupant screens: module, extra holding the work order id, WorkorderStat type, ppmtechsign
	 * Type, file-name suffix, WorkorderStat step, StaffType and screen of the technician signature
	 * that follows.
	 */
	static final String[][] OCCUPANT = {
			{"HDCCM", "RMCCMID", "HDCCM", "HD_CCM_OC", "_hdccmosign.png", "10", "HELPDESK_ANALYSIS", "com.ellaren.v3.hd.HDCCMSignatureActivity"},
			{"HDBDM", "RMBDMID", "HDBDM", "HD_BDM_OC", "_hdosign.png", "9", "HELPDESK_EXECUTION", "com.ellaren.v3.hd.HDBDMSignatureActivity"},
			{"RMBDM", "RMBDMID", "RMBDM", "RM_BDM_OC", "_rmosign.png", "9", "RM_BDM", "com.ellaren.v3.rm.RMBDMSignatureActivity"},
			{"RMCCM", "RMCCMID", "", "RM_CCM", "_rmccmosign.png", "", "RM_CCM", "com.ellaren.v3.rm.RMCCMSignatureActivity"},
			{"BDM", "BDMID", "", "BDM_OC", "_bdmosign.png", "", "5", "com.ellaren.v3.SignatureActivity"}};

	DBAdapter myDbHelper;
	Context context;
	String[] flow;
	String woid;
	SignaturePad signPad;
	EditText et_sign_remark, et_occupant_name, et_occupant_mobno, et_occupant_mailid;
	RatingBar rb_occupant_rating;

	/** The occupant screens name their module here; null is the technician signature. */
	protected String occupantModule() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		myDbHelper = new DBAdapter(context);
		myDbHelper.open();
		String module = occupantModule();
		String key = module != null ? module : getIntent().getStringExtra("StaffType");
		for (String[] row : module != null ? OCCUPANT : TECH) {
			if (row[0].equals(key)) {
				flow = row;
			}
		}
		if (flow == null) {
			Toast.makeText(context, "Unknown signature type " + key, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		woid = getIntent().getStringExtra(flow[1]);
		setContentView(module != null ? R.layout.activity_occupant_sign : R.layout.activity_signature);

		signPad = new SignaturePad(context);
		((FrameLayout) findViewById(R.id.sign_pad)).addView(signPad);
		et_sign_remark = (EditText) findViewById(R.id.et_sign_remark);
		if (module != null) {
			et_occupant_name = (EditText) findViewById(R.id.et_occupant_name);
			et_occupant_mobno = (EditText) findViewById(R.id.et_occupant_mobno);
			et_occupant_mailid = (EditText) findViewById(R.id.et_occupant_mailid);
			rb_occupant_rating = (RatingBar) findViewById(R.id.rb_occupant_rating);
			// The old BDM order keeps no mobile or e-mail, R&M CCM no rating.
			if (module.equals("BDM")) {
				et_occupant_mobno.setVisibility(View.GONE);
				et_occupant_mailid.setVisibility(View.GONE);
			} else if (module.equals("RMCCM")) {
				rb_occupant_rating.setVisibility(View.GONE);
			}
		}
		((TextView) findViewById(R.id.txtHeader)).setText(module != null ? "Occupant Sign-off" : "Signature");

		((Button) findViewById(R.id.bt_sign_clear)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signPad.clear();
			}
		});
		((Button) findViewById(R.id.bt_sign_save)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (signPad.isEmpty()) {
					Toast.makeText(context, "Please sign before saving", Toast.LENGTH_LONG).show();
				} else if (occupantModule() != null) {
					saveOccupant();
				} else {
					saveTechnician();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		myDbHelper.db.close();
		super.onDestroy();
	}

	private void saveTechnician() {
		String staffType = flow[0];
		String remark = et_sign_remark.getText().toString().trim();
		saveSign(myDbHelper, woid, flow[3], woid + flow[4], signPad.toBase64());
		String supervisorid = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("sessionUserid", "");
		// The analysis flows' end time is the signing, with the remark (empty or not) in IsAlerted.
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		if (staffType.equals("RM_CCM")) {
			myDbHelper.rmccminsertendtime(now, woid, remark);
		} else if (staffType.equals("4")) {
			myDbHelper.ccminsertendtime(now, woid, remark);
		}
		// A supervisor's review keeps who signed it, with or without a remark.
		if (staffType.equals("SupervisorBDM")) {
			myDbHelper.updateBDMsupervisorremark(woid, remark, supervisorid).close();
		} else if (staffType.equals("HDSupervisorBDM")) {
			myDbHelper.updatehdBDMsupervisorremark(woid, remark, supervisorid).close();
		} else if (staffType.equals("RMSupervisorBDM")) {
			myDbHelper.updatermBDMsupervisorremark(woid, remark, supervisorid).close();
		} else if (!remark.isEmpty()) {
			if (staffType.equals("1") || staffType.equals("defect")) {
				myDbHelper.ppmremarks(remark, woid);
			} else if (staffType.equals("2") || staffType.equals("reject")) {
				myDbHelper.supremark(remark, woid);
			} else if (staffType.equals("HELPDESK_ANALYSIS")) {
				myDbHelper.HDCCMInsertRemark(woid, remark);
			} else if (staffType.equals("HELPDESK_EXECUTION")) {
				myDbHelper.hdbdmremark(remark, woid);
			} else if (staffType.equals("RM_BDM")) {
				myDbHelper.rmbdmremark(remark, woid);
			} else if (staffType.equals("DSMLS")) {
				myDbHelper.updateDSMLSFinalremark(woid, remark);
			} else if (staffType.equals("DSMOS")) {
				myDbHelper.UpdateDSMOS_Remark(woid, remark);
			} else if (staffType.equals("5")) {
				myDbHelper.bdmremark(remark, woid);
			}
		}
		if (!flow[2].isEmpty()) {
			if (!remark.isEmpty()) {
				myDbHelper.UPDATE_WORKORDER_STAT(woid, flow[2], "TECH_REMARK", flow[5]);
			}
			myDbHelper.UPDATE_WORKORDER_STAT(woid, flow[2], "TECH_SIGN", flow[5]);
			// Every step is done now: the steps' Next buttons go straight to the final upload.
			myDbHelper.doUpdateWorkOrderNavigation(woid, flow[2]);
		}
		if (flow[6].isEmpty()) {
			Toast.makeText(context, "Signature saved", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context, flow[6]);
		intent.putExtras(getIntent());
		intent.putExtra("UPLOAD", flow[7]);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	private void saveOccupant() {
		String module = flow[0];
		String name = et_occupant_name.getText().toString().trim();
		String remark = et_sign_remark.getText().toString().trim();
		String mobno = et_occupant_mobno.getText().toString().trim();
		String mailid = et_occupant_mailid.getText().toString().trim();
		Float rating = rb_occupant_rating.getRating();
		if (name.isEmpty()) {
			Toast.makeText(context, "Please enter the occupant name", Toast.LENGTH_LONG).show();
			return;
		}
		saveSign(myDbHelper, woid, flow[3], woid + flow[4], signPad.toBase64());
		if (module.equals("HDCCM")) {
			myDbHelper.hdccmoccupmobnomailidupdate(woid, remark, name, mobno, mailid, rating);
		} else if (module.equals("HDBDM")) {
			myDbHelper.hdbdmoccupmobnomailidupdate(woid, remark, name, rating, mobno, mailid);
		} else if (module.equals("RMBDM")) {
			myDbHelper.rmbdmoccupmobnomailidupdate(woid, remark, name, rating, mobno, mailid);
		} else if (module.equals("RMCCM")) {
			myDbHelper.rmccmoccupmobnomailidupdate(woid, remark, name, mobno, mailid);
		} else {
			myDbHelper.bdmoccupsign(woid, remark, name, rating);
		}
		if (!flow[2].isEmpty()) {
			myDbHelper.UPDATE_WORKORDER_STAT(woid, flow[2], "SAVE_BTN_CLICK", flow[5]);
			myDbHelper.UPDATE_WORKORDER_STAT(woid, flow[2], "NEXT_BTN_CLICK", flow[5]);
		}
		// Opened from the observation menu (no StaffType): back there. In the step flow: on to the
		// technician signature of the same module.
		if (getIntent().getStringExtra("StaffType") == null) {
			Toast.makeText(context, "Occupant details saved", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context, flow[7]);
		intent.putExtras(getIntent());
		intent.putExtra("StaffType", flow[6]);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * Keeps one signature per work order, type and file name: a new one replaces the old. (The
	 * R&M CCM technician and occupant signatures share one Type and differ by file name, so
	 * DBAdapter.insertppmTechsignBase64, which keeps the first row of a Type, cannot hold both.)
	 */
	static void saveSign(DBAdapter myDbHelper, String woid, String type, String filename, String base64) {
		myDbHelper.open();
		myDbHelper.db.execSQL("delete from ppmtechsign where Ids = ? and Type = ? and Filename = ?",
				new Object[] { woid, type, filename });
		myDbHelper.db.execSQL("insert into ppmtechsign(Ids,Type,Filename,Signbase) values(?,?,?,?)",
				new Object[] { woid, type, filename, base64 });
	}

	/** A white pad that draws the finger's strokes in black. */
	static class SignaturePad extends View {
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private boolean signed;

		SignaturePad(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(5f);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
				path.lineTo(event.getX(), event.getY());
				signed = true;
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(path, paint);
		}

		boolean isEmpty() {
			return !signed;
		}

		void clear() {
			path.reset();
			signed = false;
			invalidate();
		}

		/** The pad as a PNG, Base64-encoded. */
		String toBase64() {
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			canvas.drawPath(path, paint);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}
	}
}
