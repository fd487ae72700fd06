// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: why a reader operation failed.
package com.zebra.rfid.api3;

public enum RFIDResults {
    /** The reader is busy with a batch-mode inventory (a real reader only). */
    RFID_BATCHMODE_IN_PROGRESS,
    /** The reader has no operating region set (a real reader only). */
    RFID_READER_REGION_NOT_CONFIGURED,
    /** The reader to connect to is no longer available. */
    RFID_COMM_OPEN_ERROR,
    /** The operation needs a connected reader. */
    RFID_COMM_NO_CONNECTION
}
