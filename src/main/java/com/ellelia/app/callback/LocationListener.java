package com.ellelia.app.callback;

/**
 * Starts handing the device location to the shown page.
 */
public interface LocationListener {

    /**
     * Starts observing; location updates reach the page, not the caller.
     */
    void observeLocation();
}
