package com.ellelia.app.integration.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends the app's screens and events to the tracking integrations.
 */
@Singleton
public class IntegrationService {

    @Inject
    public IntegrationService() {
    }
}
