package com.ellelia.app.util;

import java.util.Locale;

/**
 * Turns a stored language tag ("de" or "de_AT"/"de-AT") into a Locale.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale toLocale(String language) {
        // "de_AT" becomes "de-AT", the form forLanguageTag reads.
        return Locale.forLanguageTag(language.replace('_', '-'));
    }
}
