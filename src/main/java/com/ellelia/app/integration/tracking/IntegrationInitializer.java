package com.ellelia.app.integration.tracking;

import android.app.Application;

import timber.log.Timber;

/**
 * Sets up the tracking integrations once, when the application starts.
 */
public final class IntegrationInitializer {

    private static Application application;

    private IntegrationInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void sendEvent(IntegrationEventType type, String pageName) {
        Timber.d("sendEvent: %s %s", type, pageName);
    }
}
