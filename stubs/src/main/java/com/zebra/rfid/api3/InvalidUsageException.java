// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: an API call made the wrong way.
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {

    public InvalidUsageException(String info) {
        super(info);
    }
}
