package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Urban Airship's Autopilot: takes the SDK off with the Autopilot subclass named by
 * the application's "com.urbanairship.autopilot" meta-data, using the config options it creates,
 * and tells it when the SDK is ready.
 */
public class Autopilot implements UAirship.OnReadyCallback {

    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    private static final String TAG = "Autopilot";

    /**
     * Takes off once per application; called by the app as it starts, by UrbanAirshipProvider when
     * the app starts and by AirshipReceiver before it handles a broadcast.
     */
    public static synchronized void automaticTakeOff(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (UAirship.isFlying(application)) {
            return;
        }

        Autopilot autopilot;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString(AUTOPILOT_MANIFEST_KEY);
            if (className == null) {
                return;
            }
            autopilot = (Autopilot) Class.forName(className).newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            Log.e(TAG, "Unable to load the autopilot class", e);
            return;
        }

        UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application), autopilot);
    }

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        // Null, as in the SDK, but takeOff here keeps it, while the SDK then loads options from
        // airshipconfig.properties.
        return null;
    }

    @Override
    public void onAirshipReady(UAirship airship) {
    }
}
