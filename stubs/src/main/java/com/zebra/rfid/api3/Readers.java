// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: lists the simulated readers in range.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The readers in range are a static list that a test fills with addSimulatedReader, or a run with
 * the system property zebra.rfid.readers, e.g. "RFD8500-1=E2001,E2002;RFD8500-2=E2003" (reader
 * name, then the tag ids it reads).
 */
public class Readers {

    private static final List<ReaderDevice> available = new ArrayList<ReaderDevice>();

    static {
        String property = System.getProperty("zebra.rfid.readers", "");
        for (String reader : property.split(";")) {
            if (reader.trim().length() > 0) {
                String[] nameAndTags = reader.split("=", 2);
                String[] tags = nameAndTags.length > 1 && nameAndTags[1].trim().length() > 0 ? nameAndTags[1].trim().split("\\s*,\\s*") : new String[0];
                addSimulatedReader(nameAndTags[0].trim(), tags);
            }
        }
    }

    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        synchronized (available) {
            return new ArrayList<ReaderDevice>(available);
        }
    }

    /** Puts a reader in range that reads the given tag ids. */
    public static ReaderDevice addSimulatedReader(String name, String... tagIds) {
        RFIDReader reader = new RFIDReader(name);
        reader.getSimulatedTags().addAll(Arrays.asList(tagIds));
        ReaderDevice device = new ReaderDevice(name, reader);
        synchronized (available) {
            available.add(device);
        }
        return device;
    }

    /** Takes every reader out of range; a connected one drops with a DISCONNECTION_EVENT. */
    public static void removeSimulatedReaders() {
        List<ReaderDevice> gone;
        synchronized (available) {
            gone = new ArrayList<ReaderDevice>(available);
            available.clear();
        }
        for (ReaderDevice device : gone) {
            device.getRFIDReader().disappeared();
        }
    }

    static boolean isAvailable(RFIDReader reader) {
        synchronized (available) {
            for (ReaderDevice device : available) {
                if (device.getRFIDReader() == reader) {
                    return true;
                }
            }
            return false;
        }
    }
}
