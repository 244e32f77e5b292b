package com.adjust.sdk;

/**
 * Stand-in for Adjust (attribution): keeps the started config and whether the app is in the
 * foreground; nothing reaches a network.
 */
public final class Adjust {

    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
