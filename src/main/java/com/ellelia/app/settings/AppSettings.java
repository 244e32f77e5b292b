package com.ellelia.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * The app's stored settings; the language is the device's until one is chosen.
 */
public class AppSettings {

    private static final String PREFERENCES_NAME = "app_settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_INSTALLATION_ID = "installation_id";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        // Read on each call, so until setLanguage runs, a change of device language shows here.
        return preferences.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * An id made once for this installation and kept from then on.
     */
    public synchronized String getInstallationId() {
        String id = preferences.getString(KEY_INSTALLATION_ID, null);
        // Only the first call makes an id. Synchronized keeps two threads from each making one,
        // and apply updates memory at once so later calls read it.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_INSTALLATION_ID, id).apply();
        }
        return id;
    }

    public void setLanguage(String language) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }
}
