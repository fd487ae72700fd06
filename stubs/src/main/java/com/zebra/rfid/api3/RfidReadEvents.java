// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: tags are waiting; the source reader's Actions.getReadTags fetches them.
package com.zebra.rfid.api3;

import java.util.EventObject;

public class RfidReadEvents extends EventObject {

    RfidReadEvents(RFIDReader source) {
        super(source);
    }
}
