// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: a change in the source reader's state.
package com.zebra.rfid.api3;

import java.util.EventObject;

public class RfidStatusEvents extends EventObject {

    private final STATUS_EVENT_TYPE type;

    RfidStatusEvents(RFIDReader source, STATUS_EVENT_TYPE type) {
        super(source);
        this.type = type;
    }

    public STATUS_EVENT_TYPE getStatusEventType() {
        return type;
    }
}
