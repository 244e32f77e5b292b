package com.urbanairship.analytics;

/**
 * Stand-in for Urban Airship's Analytics: keeps whether analytics are enabled; nothing is sent.
 */
public class Analytics {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
