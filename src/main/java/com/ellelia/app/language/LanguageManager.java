package com.ellelia.app.language;

import android.app.AlertDialog;
import android.content.Intent;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.domain.Language;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.settings.AppSettings;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The shop's language: asks for one when the stored language is not among the shop's languages,
 * and lets the user choose another; a new choice restarts the main screen in that language.
 */
public class LanguageManager {

    private final MainActivity activity;
    private final DatabaseHelper databaseHelper;
    private final AppSettings settings;

    @Inject
    public LanguageManager(MainActivity activity, DatabaseHelper databaseHelper, AppSettings settings) {
        this.activity = activity;
        this.databaseHelper = databaseHelper;
        this.settings = settings;
    }

    /**
     * Asks only when the shop lists languages and the stored one is not among them. An empty list,
     * from no rows or a failed read, asks nothing.
     */
    public void checkLanguage() {
        List<String> locales = loadLocales();
        if (!locales.isEmpty() && !locales.contains(settings.getLanguage())) {
            showLanguageSelection();
        }
    }

    public void showLanguageSelection() {
        // Read again, so the dialog lists the languages stored now.
        String[] locales = loadLocales().toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(locales, (dialog, which) -> {
                    // Picking the current language again changes nothing and keeps the screen.
                    if (!locales[which].equals(settings.getLanguage())) {
                        settings.setLanguage(locales[which]);
                        // A new main screen, so that no page of the old language is restored.
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * A failed read is logged, never thrown, and leaves an empty or partial list.
     */
    private List<String> loadLocales() {
        List<String> locales = new ArrayList<>();
        try {
            for (Language language : databaseHelper.getDao(Language.class).queryForAll()) {
                locales.add(language.getLocale());
            }
        } catch (SQLException e) {
            Timber.e(e, "Can't read the languages");
        }
        return locales;
    }
}
