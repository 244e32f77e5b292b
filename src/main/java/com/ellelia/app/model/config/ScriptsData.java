package com.ellelia.app.model.config;

import java.util.Map;

/**
 * Script values by key, such as the tracking token "app_token_android".
 */
public class ScriptsData {

    /**
     * May be null; no default map is set.
     */
    private Map<String, String> entries;

    public Map<String, String> getEntries() {
        return entries;
    }
}
