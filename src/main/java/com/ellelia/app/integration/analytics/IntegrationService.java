package com.ellelia.app.integration.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Sends the app's screens and events to the tracking integrations.
 */
@Singleton
public class IntegrationService {

    @Inject
    public IntegrationService() {
    }

    public void track(String category, String action, String label) {
        Timber.d("track: %s %s %s", category, action, label);
    }

    public void trackScreen(String screenName) {
        Timber.d("trackScreen: %s", screenName);
    }
}
