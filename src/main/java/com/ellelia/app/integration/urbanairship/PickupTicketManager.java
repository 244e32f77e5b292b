package com.ellelia.app.integration.urbanairship;

import com.urbanairship.UAirship;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's side of the push service: push on or off, the named user, and the pickup ticket URL
 * that the last opened push carried.
 */
@Singleton
public class PickupTicketManager {

    /**
     * Held only in memory by this singleton, so it is lost when the process ends; null until set.
     */
    private String pickupTicketUrl;

    @Inject
    public PickupTicketManager() {
    }

    public void setPushEnabled(boolean enabled) {
        // Goes straight to the push SDK, which must have taken off.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(enabled);
    }

    public void setNamedUser(String namedUser) {
        UAirship.shared().getNamedUser().setId(namedUser);
    }

    public String getPickupTicketUrl() {
        return pickupTicketUrl;
    }

    public void setPickupTicketUrl(String pickupTicketUrl) {
        this.pickupTicketUrl = pickupTicketUrl;
    }
}
