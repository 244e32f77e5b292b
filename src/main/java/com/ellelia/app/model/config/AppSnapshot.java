package com.ellelia.app.model.config;

import com.ellelia.app.domain.View;

import java.util.List;
import java.util.Map;

/**
 * The app's configuration as the backend sends it at start: configuration, views and settings.
 */
public class AppSnapshot {

    private AppConfiguration configuration;

    private List<View> views;

    private Map<String, Object> settings;

    public AppConfiguration getConfiguration() {
        return configuration;
    }

    public List<View> getViews() {
        return views;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }
}
