package com.ellaren.v3.rfidreader.application;

import com.ellaren.v3.rfidreader.inventory.InventoryListItem;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reader and inventory state shared by the RFID reader screens and the asset mapping and audit
 * screens that read it after a scan.
 */
public class Application {

    // Reader connection
    public static ReaderDevice mConnectedDevice;
    public static RFIDReader mConnectedReader;
    public static ReaderDevice mReaderDisappeared;
    public static boolean is_connection_requested = false;
    public static boolean is_disconnection_requested = false;
    public static boolean AUTO_RECONNECT_READERS = true;
    public static boolean NOTIFY_READER_CONNECTION = true;

    // Inventory
    public static boolean mIsInventoryRunning = false;
    public static Boolean isBatchModeInventoryRunning = false;
    public static int memoryBankId = 0;
    public static long mRRStartedTime = 0;
    public static int TOTAL_TAGS = 0;
    public static int UNIQUE_TAGS = 0;
    public static long TAG_READ_RATE = 0;

    // Tags read, once each, in the order first seen; inventoryList gives each tag id's index
    public static ArrayList<InventoryListItem> tagsReadInventory = new ArrayList<InventoryListItem>();
    public static HashMap<String, Integer> inventoryList = new HashMap<String, Integer>();
    // Every tag id reported by the reader, repeats included
    public static ArrayList<String> tagIDs = new ArrayList<String>();
}
