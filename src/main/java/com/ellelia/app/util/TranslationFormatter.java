package com.ellelia.app.util;

/**
 * Turns a stored translation into display text: the backend escapes line breaks and tabs.
 */
public final class TranslationFormatter {

    private TranslationFormatter() {
    }

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        // A stored backslash followed by n, as in "a\\nb", becomes a real line break.
        return text.replace("\\n", "\n").replace("\\t", "\t");
    }
}
