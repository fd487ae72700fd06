/*
 * Runs an RFID inventory on the connected reader and lists the tags read, with unique and total
 * counts. Start/Stop asks the reader to perform or stop the inventory. The reader's start, stop
 * and disconnection events set Application.mIsInventoryRunning; the click does not. Its read
 * events add tags to Application.tagsReadInventory through the tag-to-index map
 * Application.inventoryList. Both kinds of event are posted to the main thread before they touch
 * that shared state or the views. The fragment listens between onResume and onPause, and it
 * registers again on each Start/Stop click.
 */
package com.ellaren.v3.rfidreader.inventory;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.R;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.common.ResponseHandlerInterfaces;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.TagData;

/**
 * Inventory of the connected reader: Start/Stop reads tags into Application.tagsReadInventory.
 * Tapping a tag hands it to the calling screen; the audit takes every tag read with Done.
 */
public class InventoryFragment extends Fragment implements RfidEventsListener, ResponseHandlerInterfaces.BatchModeEventHandler {

    Button bt_inventory, bt_inventory_done;
    TextView tv_inventory_count;
    ListView lv_inventory;
    ArrayAdapter<InventoryListItem> adapter;
    /**
     * Taken from the "selected_Type" argument. Without arguments it stays empty, which hides the
     * Done button.
     */
    String selected_Type = "";
    // The reader's events come on its own thread; the lists and views are the main thread's
    private final Handler main = new Handler(Looper.getMainLooper());

    public static InventoryFragment newInstance() {
        return new InventoryFragment();
    }

    public InventoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inventory, container, false);
        if (getArguments() != null) {
            selected_Type = getArguments().getString("selected_Type", "");
        }
        bt_inventory = (Button) rootView.findViewById(R.id.bt_inventory);
        bt_inventory_done = (Button) rootView.findViewById(R.id.bt_inventory_done);
        tv_inventory_count = (TextView) rootView.findViewById(R.id.tv_inventory_count);
        lv_inventory = (ListView) rootView.findViewById(R.id.lv_inventory);

        // The adapter wraps Application.tagsReadInventory itself, so rows added by eventReadNotify
        // appear after notifyDataSetChanged. Each row's text comes from
        // InventoryListItem.toString.
        adapter = new ArrayAdapter<InventoryListItem>(getActivity(), android.R.layout.simple_list_item_1, Application.tagsReadInventory);
        lv_inventory.setAdapter(adapter);
        // A list position is also an index into Application.tagsReadInventory, since the adapter
        // shows that very list.
        lv_inventory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity_RFID) getActivity()).returnTag(Application.tagsReadInventory.get(position).getTagID());
            }
        });

        bt_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InventoryClicked();
            }
        });

        // The audit takes every tag read, not one
        bt_inventory_done.setVisibility(selected_Type.contains("Audity") ? View.VISIBLE : View.GONE);
        bt_inventory_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done hands back null instead of one tag id, and only once at least one tag has
                // been read; with an empty list it shows a toast and stays.
                if (Application.tagsReadInventory.size() > 0) {
                    ((MainActivity_RFID) getActivity()).returnTag(null);
                } else {
                    Toast.makeText(getActivity(), "No RFID Tag read", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Sets the button label and counts from the shared Application state, which can already
        // hold tags read before this view was created.
        UpdateView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so events reach this fragment only while it is
        // resumed. With no reader connected, nothing is registered until a Start/Stop click.
        if (Application.mConnectedReader != null) {
            Application.mConnectedReader.Events.addEventsListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Application.mConnectedReader != null) {
            Application.mConnectedReader.Events.removeEventsListener(this);
        }
    }

    private void InventoryClicked() {
        // Without a connected reader the click calls the activity's readersClicked instead of
        // starting an inventory.
        if (Application.mConnectedReader == null || !Application.mConnectedReader.isConnected()) {
            Toast.makeText(getActivity(), "Please pair the RFID reader", Toast.LENGTH_LONG).show();
            ((MainActivity_RFID) getActivity()).readersClicked();
            return;
        }
        try {
            // listen to the reader paired after this screen was shown
            Application.mConnectedReader.Events.removeEventsListener(this);
            Application.mConnectedReader.Events.addEventsListener(this);
            // mIsInventoryRunning changes only when the reader's start or stop event arrives, so
            // this branch and the button label switch after the reader reports the change, not on
            // the click.
            if (Application.mIsInventoryRunning) {
                Application.mConnectedReader.Actions.Inventory.stop();
            } else {
                Application.mConnectedReader.Actions.Inventory.perform();
            }
        } catch (InvalidUsageException | OperationFailureException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void eventReadNotify(RfidReadEvents e) {
        // Posted to the main looper, so the shared list, map and counters are changed only on the
        // thread that draws the adapter.
        main.post(new Runnable() {
            @Override
            public void run() {
                TagData[] tags = Application.mConnectedReader.Actions.getReadTags(100);
                // null when an earlier event took every tag read
                if (tags == null) {
                    return;
                }
                for (TagData tag : tags) {
                    String tagID = tag.getTagID();
                    // tagIDs and TOTAL_TAGS count every read, repeats included.
                    Application.tagIDs.add(tagID);
                    Application.TOTAL_TAGS++;
                    // inventoryList maps a tag id to its index in tagsReadInventory. For a batch
                    // A, B, A on empty lists, A goes in at index 0 and B at index 1, and the
                    // second A raises item 0 to count 2, leaving UNIQUE_TAGS 2 and TOTAL_TAGS 3.
                    Integer index = Application.inventoryList.get(tagID);
                    if (index == null) {
                        Application.inventoryList.put(tagID, Application.tagsReadInventory.size());
                        Application.tagsReadInventory.add(new InventoryListItem(tagID, 1));
                        Application.UNIQUE_TAGS++;
                    } else {
                        Application.tagsReadInventory.get(index).incrementCount();
                    }
                }
                UpdateView();
            }
        });
    }

    @Override
    public void eventStatusNotify(final RfidStatusEvents e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (e.getStatusEventType() == STATUS_EVENT_TYPE.INVENTORY_START_EVENT) {
                    Application.mIsInventoryRunning = true;
                    MainActivity_RFID.startTimer();
                } else if (e.getStatusEventType() == STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT) {
                    Application.mIsInventoryRunning = false;
                    MainActivity_RFID.stopTimer();
                } else if (e.getStatusEventType() == STATUS_EVENT_TYPE.DISCONNECTION_EVENT) {
                    Application.mIsInventoryRunning = false;
                    MainActivity_RFID.stopTimer();
                    // Records the connected device as the one that disappeared; the run flag and
                    // timer are reset as for a stop.
                    Application.mReaderDisappeared = Application.mConnectedDevice;
                    Toast.makeText(getActivity(), "RFID reader disconnected", Toast.LENGTH_LONG).show();
                }
                UpdateView();
            }
        });
    }

    @Override
    public void batchModeEventReceived() {
        UpdateView();
    }

    private void UpdateView() {
        // Calls made before onCreateView has set the views do nothing.
        if (bt_inventory == null) {
            return;
        }
        bt_inventory.setText(Application.mIsInventoryRunning ? "Stop" : "Start");
        tv_inventory_count.setText("Unique Tags: " + Application.UNIQUE_TAGS + "   Total Tags: " + Application.TOTAL_TAGS);
        adapter.notifyDataSetChanged();
    }
}
