package com.ellelia.app.settings;

/**
 * The user's on/off settings.
 */
public enum SettingKey {
    /**
     * Its name() is the preference key, so renaming it resets the setting.
     */
    PUSH_NOTIFICATION
}
