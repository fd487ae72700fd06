package com.ellaren.v3.rfidreader.common;

/**
 * Callbacks the reader screens hand to the fragment on show.
 */
public class ResponseHandlerInterfaces {

    // A reader found still running a batch-mode inventory after a reconnect
    public interface BatchModeEventHandler {
        void batchModeEventReceived();
    }
}
