package com.ellelia.app.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Applies a locale to a context's resources, so the views it inflates use that language.
 */
public class LocaleHelper {

    @Inject
    public LocaleHelper() {
    }

    public void apply(Context context, Locale locale) {
        // The process default locale changes too, so formatting elsewhere follows it.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Only this context's resources change; views already inflated keep their old texts.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
