/*
 * Passes each result sent to this ResultReceiver, on the given Handler's thread, to the one
 * Receiver set through setReceiver.
 */
package com.ellaren.v3.uploadofflineImplementation;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the upload services' results (0 running, 1 finished, 2 error) to the screen that started
 * them.
 */
public class DownloadResultReceiver extends ResultReceiver {

    private Receiver mReceiver;

    public DownloadResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Until setReceiver is given a receiver, or after it is given null, results are dropped.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
