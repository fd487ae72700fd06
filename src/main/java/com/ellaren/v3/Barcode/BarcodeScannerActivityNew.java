/*
 * Lets a user scan a code with the ZXing scanner, shows the decoded text, and on OK forwards that
 * text to the screen of the workflow that launched it. onCreate copies the caller's extras into
 * fields and wires two buttons. The scan button starts the ZXing intent, whose result returns
 * through onActivityResult and is written into the text view. The OK handler reads the text view,
 * not the scan result itself, so whatever is shown at that moment is what gets forwarded. The
 * "BARCODE" extra picks the target screen, "BarcodeNo" is checked only after every "BARCODE" value
 * fails to match, and each branch finishes this activity after starting the next.
 */
package com.ellaren.v3.Barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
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

public class BarcodeScannerActivityNew extends AppCompatActivity
{
    TextView tvCardText;
    Button bt_Ok, bt_ScanButton;
    /**
     * Holds the text read from tvCardText when OK is clicked; it becomes the BARCODENO (or
     * BarcodeNo) extra of the next screen.
     */
    String barcodes;
    /**
     * Each of these is set once from the launching intent's extras in onCreate and only read
     * afterwards in the OK handler; an extra the caller did not set leaves its field null. barcode
     * and getBarcodeNo choose the target screen, and the others are forwarded under the same key
     * names they arrived with.
     */
    String assetid,ppmid,tagnoget,division,userid,username,barcode,ccmid,rm_ccmid,bdmid,bdmno,rmbdmid,rmbdmno,dbbarcode,dailysubid,
            frequencyname,dsmcreationid,buildingname,forback,getBarcodeNo;
    DBAdapter myDbHelper = new DBAdapter(this);
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner_new);

        context = this;
        // getExtras returns null when the intent carries no extras, so callers must start this
        // screen with a bundle.
        Bundle bundle = getIntent().getExtras();

        assetid = bundle.getString("ASSETID");
        ppmid = bundle.getString("ID");
        tagnoget = bundle.getString("TAGNO");
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");
        barcode = bundle.getString("BARCODE");
        ccmid = bundle.getString("CCMID");
        rm_ccmid = bundle.getString("RMCCMID");
        bdmid = bundle.getString("BDMID");
        bdmno = bundle.getString("BDMNO");
        rmbdmid = bundle.getString("RMBDMID");
        rmbdmno = bundle.getString("RMBDMNO");
        dbbarcode = bundle.getString("DBBARCODE");
        dailysubid = bundle.getString("DAILYSUBID");
        frequencyname = bundle.getString("FREQUENCYNAME");
        dsmcreationid = bundle.getString("DSMCREATIONID");
        buildingname = bundle.getString("BUILDINGNAME");
        // Read for every caller but forwarded only by the ASSET branch.
        forback = bundle.getString("FORBACK");
        // Read under a different key from BARCODE. It is the selector for the ComplaintRegister
        // and PPMGENERATION flows, and its own value is not forwarded; that key name is reused for
        // the scanned code instead.
        getBarcodeNo = bundle.getString("BarcodeNo");


        // This view is both the display for the scan result and the source of the value forwarded
        // on OK.
        tvCardText = (TextView) findViewById(R.id.tv_scannedno);
        bt_Ok = (Button) findViewById(R.id.bt_Ok);
        bt_ScanButton = (Button) findViewById(R.id.bt_ScanButton);



        // Scanning only fills the text view; nothing is forwarded until OK is pressed.
        bt_ScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQRScanner();
            }
        });
        // Compares the selector against fixed strings in order and opens exactly one target. If
        // none match, the click does nothing and this screen stays open.
        bt_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Read at click time, so tapping OK before any scan sends whatever text the view
                // already holds, and a later scan replaces an earlier one.
                barcodes = tvCardText.getText().toString();

                // Pass the scanned code on to the screen of the flow that opened this one
                    if(barcode.equals("ppm"))
                    {
                        // ppm sends the PPM id under ID, together with asset, tag, division and
                        // user details.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, PPMBarcodeActivity.class);
                        intent.putExtra("ID",ppmid);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        // Finishing removes this scanner from the back stack, so going back from
                        // the target does not return here.
                        finish();
                    }
                    else if(barcode.equals("super"))
                    {
                        // super sends only ID, ASSETID, TAGNO and the code, with no division or
                        // user fields.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, PPMSuperbarcodeActivity.class);
                        intent.putExtra("ID",ppmid);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("superbdm"))
                    {
                        // superbdm reuses the ppmid value under ID and sends only the asset and
                        // the code.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, BDMSuperbarcode.class);
                        intent.putExtra("ID",ppmid);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("ccm"))
                    {
                        // ccm sends CCMID plus user context, but no asset or tag.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, CCMBarcodeActivity.class);
                        intent.putExtra("CCMID",ccmid);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("bdm"))
                    {
                        // bdm is the only branch that forwards BDMID and BDMNO.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, BDMBarcodeActivity.class);
                        intent.putExtra("BDMID",bdmid);
                        intent.putExtra("BDMNO",bdmno);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("DSMLS"))
                    {
                        // DSMLS and DSMOS send the identical set of extras and differ only in the
                        // target class.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, DSMLSBarcode.class);
                        intent.putExtra("DAILYSUBID",dailysubid);
                        intent.putExtra("FREQUENCYNAME",frequencyname);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DSMCREATIONID",dsmcreationid);
                        intent.putExtra("BARCODENO",barcodes);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("BUILDINGNAME",buildingname);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("DSMOS"))
                    {
                        // Same extras as DSMLS; only the destination differs.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, DSMOSBarcode.class);
                        intent.putExtra("DAILYSUBID",dailysubid);
                        intent.putExtra("FREQUENCYNAME",frequencyname);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DSMCREATIONID",dsmcreationid);
                        intent.putExtra("BARCODENO",barcodes);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("BUILDINGNAME",buildingname);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("ASSET"))
                    {
                        // ASSET is the only branch that forwards DBBARCODE and FORBACK.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, AssetBarcodeScan.class);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("DBBARCODE",dbbarcode);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("BARCODENO",barcodes);
                        intent.putExtra("FORBACK",forback);

                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("ASSET_ONLINE"))
                    {
                        // ASSET_ONLINE sends only user context and the code.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, AssetBarcodeScanOnline.class);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("UTILITY"))
                    {
                        // UTILITY sends the same four extras as ASSET_ONLINE, to a different
                        // screen.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, UtilityBarcode.class);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("rmccm"))
                    {
                        // rmccm forwards the RMCCMID value along with asset, tag and user context.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, RM_CCMBarcodeActivity.class);
                        intent.putExtra("RMCCMID",rm_ccmid);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("rmbdm"))
                    {
                        // rmbdm forwards both RMBDMID and RMBDMNO.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, RM_BDMBarcodeActivity.class);
                        intent.putExtra("RMBDMID",rmbdmid);
                        intent.putExtra("RMBDMNO",rmbdmno);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                   else if(barcode.equals("HELPDESK_ANALYSIS"))
                    {
                        // Uses the RMCCMID key and the rm_ccmid value, so the extras match the
                        // rmccm branch exactly; only the target class differs.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, HD_CCMBarcodeActivity.class);
                        intent.putExtra("RMCCMID",rm_ccmid);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                    else if(barcode.equals("HELPDESK_EXECUTION"))
                    {
                        // Uses the RMBDMID and RMBDMNO keys, so the extras match the rmbdm branch;
                        // only the target class differs.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, HD_BDMBarcodeActivity.class);
                        intent.putExtra("RMBDMID",rmbdmid);
                        intent.putExtra("RMBDMNO",rmbdmno);
                        intent.putExtra("ASSETID",assetid);
                        intent.putExtra("TAGNO",tagnoget);
                        intent.putExtra("USERID",userid);
                        intent.putExtra("USERNAME",username);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("BARCODENO",barcodes);
                        startActivity(intent);
                        finish();
                    }
                   else if(getBarcodeNo.equals("ComplaintRegister"))
                    {
                        // This branch and the next send the scanned code under "BarcodeNo", not
                        // "BARCODENO", and send no asset or tag.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, ScanBarcodeActivity.class);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("BarcodeNo", barcodes);
                        startActivity(intent);
                        finish();
                    }
                   else if(getBarcodeNo.equals("PPMGENERATION"))
                    {
                        // Same extras as ComplaintRegister, sent to the PPM generation scan
                        // screen.
                        Intent intent = new Intent(BarcodeScannerActivityNew.this, PPMGenration_ScanAset.class);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("BarcodeNo", barcodes);
                        startActivity(intent);
                        finish();
                    }
            }
        });
    }


    private void startQRScanner() {
        // IntentIntegrator launches the ZXing scan activity for a result, which comes back through
        // onActivityResult below.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();
    }

    // Get the results:
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when the request code is not the scanner's, which is
        // how scan results are told apart from other activity results.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            // Null contents means the scan was cancelled; the text view keeps whatever it showed
            // before.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                // The decoded string is only displayed here; the user must still press OK to
                // forward it.
                updateText(result.getContents());
            }
        } else {
            // Not a scan result; let the superclass handle it
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateText(String contents) {
        // Replaces rather than appends, so each new scan overwrites the previous one.
        tvCardText.setText(contents);
    }
    /**
     * The empty body does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed()
    {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is shown for this activity.
        return false;
    }

}
