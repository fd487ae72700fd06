// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: a reader operation that failed, with the reason.
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {

    private final RFIDResults results;

    public OperationFailureException(RFIDResults results, String info) {
        super(info);
        this.results = results;
    }

    public RFIDResults getResults() {
        return results;
    }
}
