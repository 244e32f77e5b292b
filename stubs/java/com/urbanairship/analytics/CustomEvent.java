package com.urbanairship.analytics;

import com.urbanairship.UAirship;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Urban Airship's CustomEvent: a named event with text properties, made by its
 * Builder; track() hands it to the shared UAirship's analytics.
 */
public class CustomEvent {

    private final String eventName;
    private final Map<String, String> properties;

    private CustomEvent(Builder builder) {
        eventName = builder.eventName;
        properties = new LinkedHashMap<>(builder.properties);
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Stand-in only: the properties, as the builder got them; tests read them.
     */
    public Map<String, String> getProperties() {
        return new LinkedHashMap<>(properties);
    }

    public CustomEvent track() {
        UAirship.shared().getAnalytics().addEvent(this);
        return this;
    }

    public static class Builder {

        private final String eventName;
        private final Map<String, String> properties = new LinkedHashMap<>();

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addProperty(String name, String value) {
            properties.put(name, value);
            return this;
        }

        public CustomEvent create() {
            return new CustomEvent(this);
        }
    }
}
