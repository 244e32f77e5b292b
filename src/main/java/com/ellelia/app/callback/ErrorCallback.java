package com.ellelia.app.callback;

/**
 * Receives a failed request's message and stack trace.
 */
public interface ErrorCallback {

    /**
     * message may be null when the failure carries none.
     */
    void onError(String message, String stackTrace);
}
