// Stand-in for the Zebra RFID API3 SDK (com.zebra.rfid.api3), a reader device not available here: a simulated reader that reads the tag ids set on it.
package com.zebra.rfid.api3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each Actions.Inventory.perform() reads every id in getSimulatedTags() once: listeners get an
 * INVENTORY_START_EVENT status, then one read event for each tag read. Actions.getReadTags hands
 * out the tags read so far, so the first read event's handler may take them all and later ones
 * find none. stop() sends INVENTORY_STOP_EVENT. As on the device, events are delivered in order
 * on the reader's own event thread, not the main thread; an exception a listener lets out there,
 * which on the device ends the app, is thrown on the main thread.
 */
public class RFIDReader {

    private final String hostName;
    private final List<String> simulatedTags = new ArrayList<String>();
    private final List<RfidEventsListener> listeners = new ArrayList<RfidEventsListener>();
    private final List<TagData> readTags = new ArrayList<TagData>();
    private final ExecutorService eventThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RFIDReader events " + hostName);
            thread.setDaemon(true);
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(final Thread t, final Throwable e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException("Uncaught on " + t.getName(), e);
                        }
                    });
                }
            });
            return thread;
        }
    });
    private boolean connected;

    public final EventControl Events = new EventControl();
    public final ActionControl Actions = new ActionControl();

    RFIDReader(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    /** The tag ids the next inventory reads; a test or run fills this list. */
    public List<String> getSimulatedTags() {
        return simulatedTags;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Fails with RFID_COMM_OPEN_ERROR when the reader is no longer in Readers' list. */
    public synchronized void connect() throws InvalidUsageException, OperationFailureException {
        if (!Readers.isAvailable(this)) {
            throw new OperationFailureException(RFIDResults.RFID_COMM_OPEN_ERROR, "Reader " + hostName + " is not available");
        }
        connected = true;
    }

    public void reconnect() throws InvalidUsageException, OperationFailureException {
        connect();
    }

    public synchronized void disconnect() throws InvalidUsageException, OperationFailureException {
        connected = false;
        readTags.clear();
    }

    /** Called by Readers when the reader goes away: a connected reader drops and says so. */
    synchronized void disappeared() {
        if (connected) {
            connected = false;
            readTags.clear();
            notifyStatus(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
        }
    }

    private synchronized void checkConnected() throws OperationFailureException {
        if (!connected) {
            throw new OperationFailureException(RFIDResults.RFID_COMM_NO_CONNECTION, "Reader " + hostName + " is not connected");
        }
    }

    private void notifyStatus(final STATUS_EVENT_TYPE type) {
        eventThread.execute(new Runnable() {
            @Override
            public void run() {
                for (RfidEventsListener listener : listenersCopy()) {
                    listener.eventStatusNotify(new RfidStatusEvents(RFIDReader.this, type));
                }
            }
        });
    }

    private void notifyRead() {
        eventThread.execute(new Runnable() {
            @Override
            public void run() {
                for (RfidEventsListener listener : listenersCopy()) {
                    listener.eventReadNotify(new RfidReadEvents(RFIDReader.this));
                }
            }
        });
    }

    private synchronized List<RfidEventsListener> listenersCopy() {
        return new ArrayList<RfidEventsListener>(listeners);
    }

    public class EventControl {

        public void addEventsListener(RfidEventsListener listener) {
            synchronized (RFIDReader.this) {
                listeners.add(listener);
            }
        }

        public void removeEventsListener(RfidEventsListener listener) {
            synchronized (RFIDReader.this) {
                listeners.remove(listener);
            }
        }
    }

    public class ActionControl {

        public final InventoryControl Inventory = new InventoryControl();

        /** Takes up to maxTags of the tags read so far; null when there are none. */
        public TagData[] getReadTags(int maxTags) {
            synchronized (RFIDReader.this) {
                if (readTags.isEmpty()) {
                    return null;
                }
                List<TagData> taken = new ArrayList<TagData>(readTags.subList(0, Math.min(maxTags, readTags.size())));
                readTags.subList(0, taken.size()).clear();
                return taken.toArray(new TagData[0]);
            }
        }
    }

    public class InventoryControl {

        public void perform() throws InvalidUsageException, OperationFailureException {
            synchronized (RFIDReader.this) {
                checkConnected();
                notifyStatus(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                for (String id : simulatedTags) {
                    readTags.add(new TagData(id));
                    notifyRead();
                }
            }
        }

        public void stop() throws InvalidUsageException, OperationFailureException {
            checkConnected();
            notifyStatus(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
        }
    }
}
