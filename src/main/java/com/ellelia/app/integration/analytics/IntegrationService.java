/*
 * Logs each call through Timber and then hands it to the Urban Airship SDK: track builds a custom
 * event named by the category, with action and label as properties, and trackScreen records a
 * screen view on the shared UAirship instance, which needs the SDK to have taken off.
 */
package com.ellelia.app.integration.analytics;

import com.urbanairship.UAirship;
import com.urbanairship.analytics.CustomEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Sends the app's screens and events to the push SDK's analytics.
 */
@Singleton
public class IntegrationService {

    @Inject
    public IntegrationService() {
    }

    public void track(String category, String action, String label) {
        Timber.d("track: %s %s %s", category, action, label);
        new CustomEvent.Builder(category)
                .addProperty("action", action)
                .addProperty("label", label)
                .create()
                .track();
    }

    public void trackScreen(String screenName) {
        Timber.d("trackScreen: %s", screenName);
        UAirship.shared().getAnalytics().trackScreen(screenName);
    }
}
