package com.ellaren.v3.backgroundtask_safeimplementation;

import android.net.NetworkInfo;

/**
 * Describes the methods a host calls when there are progress updates in an ongoing
 * download or when the download has been completed. The host also returns NetworkInfo,
 * which is used to check that there is an active network connection before downloading.
 */
public interface DownloadCallback<T> {

    /**
     * Progress codes run in stage order: 0 connected, 1 getting the input stream, 2 processing it,
     * 3 processing done; -1 is an error.
     */
    interface progress{
        /**defines how much progress the DownloadCallback's host should display
         */
        int PROCESS_INPUT_STREAM_SUCCESS=3;
        /**
         * Only with this code does percentComplete normally carry a meaningful value.
         */
        int PROCESS_INPUT_STREAM_IN_PROGRESS=2;
        int GET_INPUT_STREAM_IN_PROGRESS=1;
        int CONNECT_SUCCESS=0;
        int ERROR=-1;
    }

    /**Indicate to caller that the download is done.
     */
    void finishDownloading();

    /**Delivers the download result to the host.
     */
    void updateFromDownload(String result);

    /**Returns the NetworkInfo that describes the current connectivity.
     */
    NetworkInfo getActiveNetworkInfo();

    /** Call this to provide a progress update from the download
     */
    void onProgressUpdate(int progressCode,int percentComplete);
}
