package com.ellelia.app.integration.tracking;

/**
 * The kinds of events sent to the tracking integrations.
 */
public enum IntegrationEventType {
    /**
     * Its name() becomes the custom event's name in IntegrationInitializer.sendEvent.
     */
    NATIVE_PAGE
}
