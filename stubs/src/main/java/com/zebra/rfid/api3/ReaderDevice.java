// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: a named reader as listed by Readers.
package com.zebra.rfid.api3;

public class ReaderDevice {

    private final String name;
    private final RFIDReader reader;

    public ReaderDevice(String name, RFIDReader reader) {
        this.name = name;
        this.reader = reader;
    }

    public String getName() {
        return name;
    }

    public RFIDReader getRFIDReader() {
        return reader;
    }
}
