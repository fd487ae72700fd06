/*
 * Drives one RFID read session: onCreate clears the shared inventory state in Application, shows
 * the home fragment and, when no reader is connected, offers the readers in range. Connecting runs
 * on a worker thread that sets Application's device and reader fields and reports back on the UI
 * thread. returnTag then routes the read tag, by selected_Type, to the screen that asked for it.
 * The static helpers (UpdateReaderConnection, startTimer, stopTimer, clearSettings) work only on
 * Application's static fields, so every screen sharing that state sees their effect.
 */
package com.ellaren.v3.rfidreader.home;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaren.v3.R;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.inventory.InventoryFragment;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RFID reader screen. Pairs with a reader in range, reads tags, and hands a read tag back to the
 * screen named by the selected_Type extra: the barcode step of PPM (PPM_RFID), DSM (DSMLS, DSMOS),
 * helpdesk (HDBDM_RFID) and R&M (RMBDM_RFID), the tag mapping (MappingRFID) or the audit (Audity).
 * The pairing types (ParingRFID_Mapping, ParingRFID_Audit) go back once a reader is connected.
 */
public class MainActivity_RFID extends AppCompatActivity {

    /**
     * Shared by every instance because it is static; startTimer and stopTimer are synchronized on
     * the class, so only one rate timer exists at a time.
     */
    private static Timer tTimer;

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    Bundle extras;
    /**
     * Empty string when the extra is missing, so the equals and startsWith checks below never meet
     * null.
     */
    String selected_Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rfid);

        extras = getIntent().getExtras();
        // A screen started without extras still gets a Bundle, so selectItem and returnTag can
        // copy it.
        if (extras == null) {
            extras = new Bundle();
        }
        selected_Type = extras.getString("selected_Type", "");
        // Written back so fragments given copies of extras see the type even when it was missing,
        // then as an empty string.
        extras.putString("selected_Type", selected_Type);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new DrawerListAdapter(this, R.layout.drawer_list_item, DrawerListContent.ITEMS));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each visit to this screen is a new read
        clearSettings();
        // Only on a fresh start; after a rotation the fragment manager restores the shown fragment
        // itself.
        if (savedInstanceState == null) {
            selectItem(DrawerListContent.HOME);
        }
        // Without a connected reader, the readers in range are offered at once
        if (Application.mConnectedReader == null || !Application.mConnectedReader.isConnected()) {
            readersClicked();
        }
    }

    /**
     * Matches the clicked drawer row against DrawerListContent's ids. HOME and INVENTORY replace
     * the content with a fragment that gets its own copy of extras, so a fragment changing its
     * arguments leaves this screen's extras alone. READERS and ABOUT open dialogs and keep the
     * current content.
     */
    public void selectItem(int position) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        if (position == DrawerListContent.HOME) {
            Fragment fragment = HomeFragment.newInstance();
            fragment.setArguments(new Bundle(extras));
            loadFragment(fragment);
        } else if (position == DrawerListContent.INVENTORY) {
            Fragment fragment = InventoryFragment.newInstance();
            fragment.setArguments(new Bundle(extras));
            loadFragment(fragment);
        } else if (position == DrawerListContent.READERS) {
            readersClicked();
        } else if (position == DrawerListContent.ABOUT) {
            aboutClicked();
        }
    }

    /**
     * Replacing under one tag keeps at most one content fragment; commit only schedules the
     * change, so the fragment is not attached yet when this returns.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, "ContentFragment").commit();
    }

    /**
     * Lists the readers in range; picking one connects it.
     */
    public void readersClicked() {
        final ArrayList<ReaderDevice> readers;
        try {
            readers = new Readers().GetAvailableRFIDReaderList();
        } catch (InvalidUsageException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        if (readers.size() == 0) {
            Toast.makeText(this, "No RFID reader found", Toast.LENGTH_LONG).show();
            return;
        }
        // The names are listed in the same order as readers, so the clicked index which picks the
        // matching device.
        String[] names = new String[readers.size()];
        for (int i = 0; i < readers.size(); i++) {
            names[i] = readers.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("Readers")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connectReader(readers.get(which));
                    }
                }).show();
    }

    private void connectReader(final ReaderDevice device) {
        // The Bluetooth disconnect and connect block: off the main thread; the screen and the
        // tags read are the main thread's
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A different device connected earlier is disconnected first, with
                // is_disconnection_requested raised only for the length of that call; disconnect
                // errors are only printed and connecting goes on. Picking the same device again
                // skips this.
                if (Application.mConnectedDevice != null && Application.mConnectedDevice != device) {
                    try {
                        Application.is_disconnection_requested = true;
                        Application.mConnectedReader.disconnect();
                    } catch (InvalidUsageException | OperationFailureException e) {
                        e.printStackTrace();
                    }
                    Application.is_disconnection_requested = false;
                }
                Application.is_connection_requested = true;
                // Set before connecting because UpdateReaderConnection works on
                // Application.mConnectedReader; a failed connect clears both again below.
                Application.mConnectedDevice = device;
                Application.mConnectedReader = device.getRFIDReader();
                try {
                    // Connects only; the reset that clearSettings does follows on the UI thread.
                    UpdateReaderConnection(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // as UpdateReaderConnection(true): a new read
                            clearSettings();
                            Toast.makeText(MainActivity_RFID.this, "Connected to " + device.getName(), Toast.LENGTH_SHORT).show();
                            // Pairing only: back to the mapping or audit screen
                            if (selected_Type.startsWith("ParingRFID")) {
                                finish();
                            }
                        }
                    });
                } catch (final InvalidUsageException | OperationFailureException e) {
                    // Cleared so the next onCreate offers the readers again and aboutClicked shows
                    // no reader.
                    Application.mConnectedDevice = null;
                    Application.mConnectedReader = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity_RFID.this, "Connection failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Lowered after success and failure alike, once the UI-thread work has been queued
                // but not necessarily run.
                Application.is_connection_requested = false;
            }
        }).start();
    }

    /**
     * Hands the read tag to the screen that opened the reader, with the extras it came with. The
     * barcode steps read it as BARCODENO, the mapping as selected_RFIDno; the audit reads every tag
     * of Application.tagsReadInventory.
     */
    public void returnTag(String tagID) {
        String target;
        if (selected_Type.equals("PPM_RFID")) {
            target = "com.ellaren.v3.ppm.PPMBarcodeActivity";
        } else if (selected_Type.equals("DSMLS")) {
            target = "com.ellaren.v3.dsm.DSMLSBarcode";
        } else if (selected_Type.equals("DSMOS")) {
            target = "com.ellaren.v3.dsm.DSMOSBarcode";
        } else if (selected_Type.equals("HDBDM_RFID")) {
            // The helpdesk analysis step sends this type too, with its RMCCMID
            target = extras.containsKey("RMCCMID") ? "com.ellaren.v3.hd.HD_CCMBarcodeActivity" : "com.ellaren.v3.hd.HD_BDMBarcodeActivity";
        } else if (selected_Type.equals("RMBDM_RFID")) {
            target = "com.ellaren.v3.rm.RM_BDMBarcodeActivity";
        } else if (selected_Type.equals("MappingRFID")) {
            target = "com.ellaren.v3.asset.SelectedListCompareAct";
        } else if (selected_Type.equals("Audity")) {
            target = "com.ellaren.v3.asset.AuditCountDetails";
        } else {
            // An unknown or empty type, the pairing types included, closes the screen and hands
            // nothing back.
            finish();
            return;
        }
        Intent intent = new Intent();
        // The target is named by a string, so a renamed class fails only when startActivity runs,
        // not at compile time.
        intent.setClassName(this, target);
        intent.putExtras(extras);
        if (selected_Type.equals("MappingRFID")) {
            intent.putExtra("selected_RFIDno", tagID);
        } else if (!selected_Type.equals("Audity")) {
            intent.putExtra("BARCODENO", tagID);
            // The barcode step left open underneath is replaced by this one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // Finishing removes the reader screen from the back stack, so Back from the target does
        // not return here.
        finish();
    }

    public void aboutClicked() {
        // The device is checked before the reader; connectReader sets and clears the two together.
        String reader = Application.mConnectedDevice != null && Application.mConnectedReader.isConnected()
                ? Application.mConnectedDevice.getName() : "Not connected";
        new AlertDialog.Builder(this)
                .setTitle("About")
                .setMessage("RFID reader: " + reader + "\nTags read: " + Application.UNIQUE_TAGS)
                .setPositiveButton("OK", null).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow toggles the drawer instead of leaving the screen.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * False on a device without Bluetooth, where getDefaultAdapter gives null.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Connects the reader of Application.mConnectedDevice when it is not; fullUpdate also starts
     * a new read.
     */
    public static void UpdateReaderConnection(boolean fullUpdate) throws InvalidUsageException, OperationFailureException {
        // No device picked yet: nothing to connect and, even with fullUpdate, no reset.
        if (Application.mConnectedReader == null) {
            return;
        }
        // connect blocks on the link, which is why connectReader calls this from its worker
        // thread.
        if (!Application.mConnectedReader.isConnected()) {
            Application.mConnectedReader.connect();
        }
        if (fullUpdate) {
            clearSettings();
        }
    }

    /**
     * Read rate (tags a second) while an inventory runs.
     */
    public static synchronized void startTimer() {
        // Any running timer is cancelled first, so a second start restarts the clock at zero
        // instead of running two timers.
        stopTimer();
        Application.mRRStartedTime = System.currentTimeMillis();
        tTimer = new Timer();
        tTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Example: 250 reads after 5000 ms gives 250 * 1000 / 5000 = 50 tags a second; the
                // long division drops any fraction, and the first update comes one second after
                // the start.
                long elapsed = System.currentTimeMillis() - Application.mRRStartedTime;
                if (elapsed > 0) {
                    // Written from the timer's own thread, not the main thread.
                    Application.TAG_READ_RATE = Application.TOTAL_TAGS * 1000L / elapsed;
                }
            }
        }, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be restarted, so the field is cleared and startTimer builds a new
     * one.
     */
    public static synchronized void stopTimer() {
        if (tTimer != null) {
            tTimer.cancel();
            tTimer = null;
        }
    }

    /**
     * Forgets the inventory state: the running flags, the counts and the tags read.
     */
    public static void clearSettings() {
        // Counts and flags are reset but not the connection fields, so a reader stays connected
        // across reads.
        Application.mIsInventoryRunning = false;
        Application.isBatchModeInventoryRunning = false;
        Application.memoryBankId = 0;
        Application.TOTAL_TAGS = 0;
        Application.UNIQUE_TAGS = 0;
        Application.TAG_READ_RATE = 0;
        Application.mRRStartedTime = 0;
        Application.tagIDs.clear();
        Application.tagsReadInventory.clear();
        Application.inventoryList.clear();
    }
}
