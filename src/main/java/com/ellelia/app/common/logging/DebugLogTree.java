package com.ellelia.app.common.logging;

import timber.log.Timber;

/**
 * Logs every message to logcat, tagged with the calling class.
 */
public class DebugLogTree extends Timber.DebugTree {
}
