package com.ellaren.v3.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.zebra.rfid.api3.Readers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssetRfidTest {

    @Before
    public void setUp() {
        Readers.removeSimulatedReaders();
        Application.mConnectedDevice = null;
        Application.mConnectedReader = null;
    }

    @After
    public void tearDown() {
        Readers.removeSimulatedReaders();
    }

    /** A PPM barcode step opens the reader: pair, read, tap a tag, and the step comes back with it. */
    @Test
    public void readTagReturnsToThePpmBarcodeStep() {
        Readers.addSimulatedReader("RFD8500-1", "E200A1", "E200B2");
        Intent open = new Intent();
        open.putExtra("selected_Type", "PPM_RFID");
        open.putExtra("ID", "77");
        open.putExtra("ASSETID", "5");
        open.putExtra("BARCODE", "ppm");
        MainActivity_RFID rfid = Robolectric.buildActivity(MainActivity_RFID.class, open).setup().get();

        // the readers in range are offered: pick the one
        AlertDialog readers = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = readers.getListView();
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Application.mConnectedReader.isConnected());

        rfid.findViewById(R.id.btn_inv_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rfid.findViewById(R.id.bt_inventory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView tags = rfid.findViewById(R.id.lv_inventory);
        assertEquals(2, tags.getAdapter().getCount());
        assertEquals("Unique Tags: 2   Total Tags: 2", ((TextView) rfid.findViewById(R.id.tv_inventory_count)).getText().toString());

        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        Intent back = shadowOf(rfid).getNextStartedActivity();
        assertEquals("com.ellaren.v3.ppm.PPMBarcodeActivity", back.getComponent().getClassName());
        assertEquals("E200B2", back.getStringExtra("BARCODENO"));
        assertEquals("77", back.getStringExtra("ID"));
        assertTrue(rfid.isFinishing());
    }
}
