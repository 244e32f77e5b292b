package com.ellelia.app.integration.tracking;

import android.app.Application;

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
}
