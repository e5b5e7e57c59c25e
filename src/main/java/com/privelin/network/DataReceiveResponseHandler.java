package com.privelin.network;

/**
 * Callback of an upload; both methods are called on the main thread.
 */
public class DataReceiveResponseHandler {

    /** error is null on success, content is then the response. */
    public void onResult(String error, Object content) {
    }

    public void onProgress(int progress, int total) {
    }
}
