package com.ellelia.app.callback;

/**
 * Loads a page again after an error.
 */
public interface RetryListener {

    /**
     * useDefaultAnimation chooses the standard transition for the reload.
     */
    void retryLoad(String url, boolean useDefaultAnimation);
}
