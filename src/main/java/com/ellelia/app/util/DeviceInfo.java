package com.ellelia.app.util;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public boolean isAtLeast(int sdkInt) {
        // True on the given API level and every later one; isAtLeast(26) holds on 26.
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
