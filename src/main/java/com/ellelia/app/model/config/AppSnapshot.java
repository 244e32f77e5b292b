package com.ellelia.app.model.config;

import com.ellelia.app.domain.Language;
import com.ellelia.app.domain.View;

import java.util.List;
import java.util.Map;

/**
 * The app's configuration as the backend sends it at start: configuration, views, settings and
 * the shop's languages.
 */
public class AppSnapshot {

    /**
     * Never null in a snapshot that loadSnapshot emits. The other fields are not checked and can
     * be null.
     */
    private AppConfiguration configuration;

    private List<View> views;

    private Map<String, Object> settings;

    private List<Language> languages;

    public AppConfiguration getConfiguration() {
        return configuration;
    }

    public List<View> getViews() {
        return views;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public List<Language> getLanguages() {
        return languages;
    }
}
