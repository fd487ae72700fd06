// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: receives a reader's events, on the reader's own event thread.
package com.zebra.rfid.api3;

public interface RfidEventsListener {

    void eventReadNotify(RfidReadEvents e);

    void eventStatusNotify(RfidStatusEvents e);
}
