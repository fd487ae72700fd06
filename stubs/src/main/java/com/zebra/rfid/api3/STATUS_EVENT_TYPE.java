// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: the kinds of reader status events.
package com.zebra.rfid.api3;

public enum STATUS_EVENT_TYPE {
    INVENTORY_START_EVENT,
    INVENTORY_STOP_EVENT,
    DISCONNECTION_EVENT
}
