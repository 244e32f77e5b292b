package com.urbanairship.push;

/**
 * Stand-in for Urban Airship's PushManager: keeps whether user notifications are enabled.
 */
public class PushManager {

    private boolean userNotificationsEnabled;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }
}
