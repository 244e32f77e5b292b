package com.ellelia.app.callback;

/**
 * Shows the app rating prompt when it is due.
 */
public interface AppRatingListener {

    /**
     * Implementations decide whether it is due; a call may show nothing.
     */
    void showAppRatingIfNeeded();
}
