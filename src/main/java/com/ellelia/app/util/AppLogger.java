/*
 * Static wrappers over Timber. Each tagged method sets a one-off tag and logs at debug, warn or
 * error level, passing the throwable on when one is given. The one-argument log sets no tag.
 */
package com.ellelia.app.util;

import timber.log.Timber;

/**
 * The app's logger: every message goes to Timber under the caller's tag.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(String tag, String message) {
        // This overload behaves the same as debug with a tag.
        debug(tag, message);
    }

    public static void debug(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Timber.tag(tag).d(throwable, message);
    }

    public static void warn(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }
}
