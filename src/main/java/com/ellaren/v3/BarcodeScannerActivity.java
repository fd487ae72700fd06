/*
 * Opens the camera, hands each preview frame to a ZBar ImageScanner, and on the first decoded
 * frame stops the preview and shows the decoded text. The OK button forwards that text to a screen
 * chosen by the "BARCODE" extra, or, if none match, by the "BarcodeNo" extra, along with the IDs
 * read in onCreate, then finishes. Scan restarts the preview after a hit. The camera is released
 * in onPause and reopened with a new preview view in onResume, while the flags previewing and
 * barcodeScanned gate the autofocus loop and rescans.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.asset.AssetBarcodeScan;
import com.ellaren.v3.asset.AssetBarcodeScanOnline;
import com.ellaren.v3.bdm.BDMBarcodeActivity;
import com.ellaren.v3.bdm.BDMSuperbarcode;
import com.ellaren.v3.bdm.CCMBarcodeActivity;
import com.ellaren.v3.dsm.DSMLSBarcode;
import com.ellaren.v3.dsm.DSMOSBarcode;
import com.ellaren.v3.hd.HD_BDMBarcodeActivity;
import com.ellaren.v3.hd.HD_CCMBarcodeActivity;
import com.ellaren.v3.ppm.PPMBarcodeActivity;
import com.ellaren.v3.ppm.PPMSuperbarcodeActivity;
import com.ellaren.v3.ppmGenration.PPMGenration_ScanAset;
import com.ellaren.v3.registercomplaint.ScanBarcodeActivity;
import com.ellaren.v3.rm.RM_BDMBarcodeActivity;
import com.ellaren.v3.rm.RM_CCMBarcodeActivity;
import com.ellaren.v3.utility.UtilityBarcode;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class BarcodeScannerActivity extends Activity {

	/**
	 * Null after releaseCamera or when opening failed; onResume treats null as the signal to
	 * reopen.
	 */
	private Camera mCamera;
	private BarcodePreview mPreview;
	/**
	 * Set true only by previewCb on a decode; the Scan button does nothing until it is true.
	 */
	private boolean barcodeScanned = false;
	/**
	 * Gates the autofocus loop in doAutoFocus; cleared on a decode or a release so the queued
	 * runnable stops calling autoFocus.
	 */
	private boolean previewing = true;
	ImageScanner scanner;
	private Handler autoFocusHandler;
	TextView scanText;
	Button scanButton , ok ;
	/**
	 * barcodes holds the last decoded text and stays null until a frame decodes; barcode is the
	 * mode key tested first by OK, getBarcodeNo the key tested after every barcode case misses.
	 */
	String barcodes,barcode;String getBarcodeNo="";
	String assetid,tagnoget,ppmid,division,userid,username,bdmno,rmbdmno,dbbarcode,forback;
	String ccmid,bdmid,rm_ccmid,rmbdmid,dailysubid,frequencyname,dsmcreationid,buildingname;
	

	static {
		// This runs once, when the class is first loaded, so the library is in place before
		// onCreate builds the ImageScanner.
		// A build whose scanner needs no native library (the Java ZBar stand-in) goes on without it.
		try {
			System.loadLibrary("iconv");
		} catch (UnsatisfiedLinkError e) {
			Log.i("Error_Barcode", e.toString());
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_scanner);
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// getExtras() returns null when the intent carries no extras, so the next line throws
			// and setup jumps to the catch below with no camera, preview or buttons wired.
			Bundle bundle = getIntent().getExtras();
			assetid=bundle.getString("ASSETID");
			ppmid=bundle.getString("ID");
			tagnoget=bundle.getString("TAGNO");
			division=bundle.getString("DIVISION");
			userid=bundle.getString("USERID");
			username=bundle.getString("USERNAME");
			barcode=bundle.getString("BARCODE");
			ccmid=bundle.getString("CCMID");
			rm_ccmid=bundle.getString("RMCCMID");
			bdmid=bundle.getString("BDMID");
			bdmno=bundle.getString("BDMNO");
			rmbdmid=bundle.getString("RMBDMID");
			rmbdmno=bundle.getString("RMBDMNO");
			dbbarcode=bundle.getString("DBBARCODE");
			dailysubid=bundle.getString("DAILYSUBID");
			frequencyname=bundle.getString("FREQUENCYNAME");
			dsmcreationid=bundle.getString("DSMCREATIONID");
			buildingname=bundle.getString("BUILDINGNAME");
			forback=bundle.getString("FORBACK");
			// Replaces the "" default; a missing key leaves null here, which is only read once
			// BARCODE matches none of the modes.
			getBarcodeNo=bundle.getString("BarcodeNo");
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			autoFocusHandler = new Handler();
			// May be null (see getCameraInstance), and that null is passed straight to
			// BarcodePreview.
			mCamera = getCameraInstance();

			/* Instance barcode scanner */
			scanner = new ImageScanner();
			// Symbol type 0 applies the setting to every symbology; a density of 3 scans every
			// third column and row, trading some recall for speed.
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);

			mPreview = new BarcodePreview(this, mCamera, previewCb,
					autoFocusCB);
			FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
			preview.addView(mPreview);
			scanText = (TextView) findViewById(R.id.scanText);	
			
			scanButton = (Button) findViewById(R.id.ScanButton);
			ok = (Button) findViewById(R.id.Ok);
			// After a hit previewCb has cleared the callback and stopped the preview, so all three
			// must be redone, and autofocus restarted because doAutoFocus quit when previewing
			// went false.
			scanButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (barcodeScanned) {
						barcodeScanned = false;
						scanText.setText("Scanning...");
						mCamera.setPreviewCallback(previewCb);
						mCamera.startPreview();
						previewing = true;
						mCamera.autoFocus(autoFocusCB);
					}
				}
			});			
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Modes are exact, case-sensitive matches tried in order; the first hit starts
					// its screen and finishes, and if nothing matches, OK does nothing and
					// scanning stays on this screen.
					if(barcode.equals("ppm"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,PPMBarcodeActivity.class);
	        			intent.putExtra("ID", ppmid);
	        			intent.putExtra("ASSETID", assetid);
	        			intent.putExtra("TAGNO", tagnoget);
	        			intent.putExtra("DIVISION", division);
	        			intent.putExtra("USERID", userid);
	        			intent.putExtra("USERNAME", username);
	        			intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}
					else if(barcode.equals("super"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,PPMSuperbarcodeActivity.class);
	        			intent.putExtra("ID", ppmid);
	        			intent.putExtra("ASSETID", assetid);
	        			intent.putExtra("TAGNO", tagnoget);
	        			intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("superbdm"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,BDMSuperbarcode.class);
	        			intent.putExtra("ID", ppmid);
	        			intent.putExtra("ASSETID", assetid);
	        			intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("ccm"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,CCMBarcodeActivity.class);
						intent.putExtra("CCMID", ccmid);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("bdm"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this, BDMBarcodeActivity.class);
						intent.putExtra("BDMID", bdmid);
						intent.putExtra("BDMNO", bdmno);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("DSMLS"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this, DSMLSBarcode.class);
						intent.putExtra("DAILYSUBID", dailysubid);
						intent.putExtra("FREQUENCYNAME", frequencyname);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DSMCREATIONID", dsmcreationid);
						intent.putExtra("BARCODENO", barcodes);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("BUILDINGNAME", buildingname);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("DSMOS"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this, DSMOSBarcode.class);
						intent.putExtra("DAILYSUBID", dailysubid);
						intent.putExtra("FREQUENCYNAME", frequencyname);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DSMCREATIONID", dsmcreationid);
						intent.putExtra("BARCODENO", barcodes);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("BUILDINGNAME", buildingname);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("UTILITY"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this, UtilityBarcode.class);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("ASSET"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this, AssetBarcodeScan.class);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("DBBARCODE", dbbarcode);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("BARCODENO", barcodes);
						intent.putExtra("FORBACK", forback);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("ASSET_ONLINE"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this, AssetBarcodeScanOnline.class);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}
					else if(barcode.equals("rmccm"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,RM_CCMBarcodeActivity.class);
						intent.putExtra("RMCCMID", rm_ccmid);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("rmbdm"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,RM_BDMBarcodeActivity.class);
          				intent.putExtra("RMBDMID", rmbdmid);
						intent.putExtra("RMBDMNO", rmbdmno);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("BARCODENO", barcodes);
						startActivity(intent);
						finish();
					}else if(barcode.equals("HELPDESK_ANALYSIS"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,HD_CCMBarcodeActivity.class);
          				intent.putExtra("RMCCMID", rm_ccmid);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("BARCODENO", barcodes);
	        			startActivity(intent);
						finish();
					}else if(barcode.equals("HELPDESK_EXECUTION"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,HD_BDMBarcodeActivity.class);
          				intent.putExtra("RMBDMID", rmbdmid);
						intent.putExtra("RMBDMNO", rmbdmno);
						intent.putExtra("ASSETID", assetid);
						intent.putExtra("TAGNO", tagnoget);
						intent.putExtra("USERID", userid);
						intent.putExtra("USERNAME", username);
						intent.putExtra("DIVISION", division);
						intent.putExtra("BARCODENO", barcodes);
						startActivity(intent);
						finish();
					}else if(getBarcodeNo.equals("ComplaintRegister"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,ScanBarcodeActivity.class);
						intent.putExtra("USERID", userid);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERNAME", username);
						intent.putExtra("BarcodeNo", barcodes);
						startActivity(intent);
						finish();
					}else if(getBarcodeNo.equals("PPMGENERATION"))
					{
						Intent intent = new Intent(BarcodeScannerActivity.this,PPMGenration_ScanAset.class);
						intent.putExtra("USERID", userid);
						intent.putExtra("DIVISION", division);
						intent.putExtra("USERNAME", username);
						intent.putExtra("BarcodeNo", barcodes);
						startActivity(intent);
						finish();
					}
				}
			});
			
		} catch (Exception e) {
			Log.i("Error_Barcode",e.toString());
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Frees the camera whenever the screen leaves the foreground; releaseCamera nulls mCamera so
	 * onResume knows to reopen it.
	 */
	public void onPause() {
		try {
			super.onPause();
			releaseCamera();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume mCamera is already open from onCreate, so this is skipped; if
		// onCreate failed before mPreview existed, nothing is reopened.
		if (mCamera == null && mPreview != null) {
			mCamera = getCameraInstance();
			if (mCamera != null) {
				barcodeScanned = false;
				previewing = true;
				scanText.setText("Scanning...");
				// The old preview view had its holder callback removed and was tied to the
				// released camera, so a new one is built on the new camera.
				FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
				preview.removeView(mPreview);
				mPreview = new BarcodePreview(this, mCamera, previewCb, autoFocusCB);
				preview.addView(mPreview);
			}
		}
	}

	/**
	 * Camera.open() opens the first back-facing camera; any failure, such as a camera in use, is
	 * swallowed and null is returned.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	/**
	 * Order matters: the frame callback is cleared first so no frame reaches the scanner during
	 * release, the holder callback is detached so surface events no longer touch this camera, then
	 * the camera is released and nulled.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mPreview.getHolder().removeCallback(mPreview);
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Rescheduled by autoFocusCB after each focus pass; the previewing check ends the loop after a
	 * decode or release.
	 */
	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	/**
	 * Preview frames arrive in NV21 by default, whose first width*height bytes are the luminance
	 * plane, so wrapping them as Y800 gives ZBar a grayscale image and ignores the chroma bytes.
	 */
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Size size = parameters.getPreviewSize();
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			// scanImage returns the number of symbols found, so any nonzero result means at least
			// one code decoded.
			int result = scanner.scanImage(barcode);
			
			if (result != 0) {
				// Stops the loop and the stream first so no later frame overwrites the result
				// while it is shown.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
					SymbolSet syms = scanner.getResults();
					// With several codes in one frame each overwrites the text and barcodes, so
					// the last symbol in the set is the one forwarded.
					for (Symbol sym : syms) {
						scanText.setText("barcode result " + sym.getData());
						barcodes=sym.getData();
						barcodeScanned = true;
				}
			}
		}
	};
	
	/**
	 * Fires after every focus attempt, successful or not, and queues the next one 1000 ms later,
	 * giving a continuous refocus loop while previewing is true.
	 */
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
	/**
	 * Returning false keeps any options menu from showing.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	/**
	 * Back presses are ignored, so within this class the screen only closes through an OK branch
	 * that calls finish().
	 */
	@Override
	public void onBackPressed() {

	}
}
