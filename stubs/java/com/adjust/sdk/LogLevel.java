package com.adjust.sdk;

/**
 * Stand-in for Adjust's LogLevel (the attribution SDK is not served here).
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT
}
