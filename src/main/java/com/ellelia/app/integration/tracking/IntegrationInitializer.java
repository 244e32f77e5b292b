package com.ellelia.app.integration.tracking;

import android.app.Application;

import com.urbanairship.Autopilot;
import com.urbanairship.analytics.CustomEvent;

import timber.log.Timber;

/**
 * Sets up the push SDK when the application starts and sends the app's page events to its
 * analytics.
 */
public final class IntegrationInitializer {

    /**
     * Only static methods; never instantiated.
     */
    private IntegrationInitializer() {
    }

    /** Takes the push SDK off through the app's autopilot, unless it already flies for the application. */
    public static void init(Application application) {
        Autopilot.automaticTakeOff(application);
    }

    public static void sendEvent(IntegrationEventType type, String pageName) {
        Timber.d("sendEvent: %s %s", type, pageName);
        // The enum constant's name names the event, so renaming a constant changes what analytics
        // receives.
        new CustomEvent.Builder(type.name())
                .addProperty("page", pageName)
                .create()
                .track();
    }
}
