package com.ellelia.app.callback;

/**
 * Receives the loaded HTTP headers.
 */
public interface HeaderCallback<T> {

    /**
     * HeaderUtil calls this on the main thread with an array.
     */
    void onSuccess(T headers);
}
