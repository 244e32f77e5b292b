package com.ellelia.app.integration.tracking;

import com.urbanairship.analytics.CustomEvent;

import timber.log.Timber;

/**
 * Sends the app's page events to the push SDK's analytics.
 */
public final class IntegrationInitializer {

    private IntegrationInitializer() {
    }

    public static void sendEvent(IntegrationEventType type, String pageName) {
        Timber.d("sendEvent: %s %s", type, pageName);
        new CustomEvent.Builder(type.name())
                .addProperty("page", pageName)
                .create()
                .track();
    }
}
