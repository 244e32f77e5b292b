package com.ellelia.app.callback;

/**
 * Sends tracking events for a category and action; secondary events go under the fallback user id.
 */
public interface TrackingListener {

    void trackEvent(String category, String action);

    /**
     * Unlike trackEvent, this sends under the fallback user id.
     */
    void trackSecondaryEvent(String category, String action);
}
