// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: one tag read.
package com.zebra.rfid.api3;

public class TagData {

    private final String tagID;

    TagData(String tagID) {
        this.tagID = tagID;
    }

    public String getTagID() {
        return tagID;
    }
}
