package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's AdjustConfig: holds the app token, environment and log level.
 */
public class AdjustConfig {

    final String appToken;
    final String environment;
    LogLevel logLevel;

    /**
     * The context is dropped here; Adjust's own AdjustConfig keeps it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
