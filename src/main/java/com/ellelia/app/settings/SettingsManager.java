package com.ellelia.app.settings;

import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * The user's on/off settings, kept in the shared preferences; each is on until switched off.
 */
public class SettingsManager {

    private final SharedPreferences preferences;

    @Inject
    public SettingsManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isEnabled(SettingKey key) {
        // A key that was never stored reads true, so every setting starts on.
        return preferences.getBoolean(key.name(), true);
    }

    public void setEnabled(SettingKey key, boolean enabled) {
        // apply writes in the background, and later reads see the new value at once.
        preferences.edit().putBoolean(key.name(), enabled).apply();
    }
}
