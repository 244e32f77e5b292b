package com.ellelia.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app's stored settings; the language is the device's until one is chosen.
 */
public class AppSettings {

    private static final String PREFERENCES_NAME = "app_settings";
    private static final String KEY_LANGUAGE = "language";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }
}
