package com.urbanairship.location;

/**
 * Stand-in for Urban Airship's UALocationManager: keeps whether location updates are enabled and
 * allowed in the background; no location is requested.
 */
public class UALocationManager {

    private boolean locationUpdatesEnabled;
    private boolean backgroundLocationAllowed;

    public void setLocationUpdatesEnabled(boolean enabled) {
        locationUpdatesEnabled = enabled;
    }

    public boolean isLocationUpdatesEnabled() {
        return locationUpdatesEnabled;
    }

    public void setBackgroundLocationAllowed(boolean allowed) {
        backgroundLocationAllowed = allowed;
    }

    public boolean isBackgroundLocationAllowed() {
        return backgroundLocationAllowed;
    }
}
