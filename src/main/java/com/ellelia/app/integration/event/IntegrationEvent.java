package com.ellelia.app.integration.event;

import com.ellelia.app.util.url.ImageUrlProvider;

/**
 * One tracking event: who did which action, with the URL builder for the links it carries.
 */
public class IntegrationEvent {

    private final String userId;
    private final String action;
    /**
     * Kept with the event, but toString leaves it out.
     */
    private final ImageUrlProvider urlResolver;

    /**
     * Values are stored as given; null is not checked.
     */
    public IntegrationEvent(String userId, String action, ImageUrlProvider urlResolver) {
        this.userId = userId;
        this.action = action;
        this.urlResolver = urlResolver;
    }

    public String getUserId() {
        return userId;
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        // Prints only the user and the action.
        return "IntegrationEvent(userId=" + userId + ", action=" + action + ")";
    }
}
