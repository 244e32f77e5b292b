package com.ellelia.app.callbacks;

/**
 * Shows the start of a page load.
 */
public interface WebViewProgressCallback {

    /**
     * Called as a load begins, before any real progress is known.
     */
    void setInitialProgress();
}
