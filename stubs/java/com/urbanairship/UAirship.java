package com.urbanairship;

import android.app.Application;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.js.Whitelist;
import com.urbanairship.location.UALocationManager;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.NamedUser;
import com.urbanairship.richpush.RichPushInbox;

/**
 * Stand-in for Urban Airship's UAirship (the push SDK is not served here): one shared instance
 * with an in-memory inbox; nothing reaches a network. takeOff makes a new instance for the
 * application and calls the ready callback with it, as the SDK does once it is ready.
 */
public class UAirship {

    private static UAirship shared;
    private static Application application;

    private final PushManager pushManager = new PushManager();
    private final NamedUser namedUser = new NamedUser();
    private final RichPushInbox inbox = new RichPushInbox();
    private final UALocationManager locationManager = new UALocationManager();
    private final Analytics analytics = new Analytics();
    private final Whitelist whitelist = new Whitelist();
    private AirshipConfigOptions airshipConfigOptions;

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    public static synchronized UAirship shared() {
        // Without takeOff this stub makes a bare instance; the SDK throws IllegalStateException
        // instead.
        if (shared == null) {
            shared = new UAirship();
        }
        return shared;
    }

    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        UAirship airship = new UAirship();
        airship.airshipConfigOptions = options;
        synchronized (UAirship.class) {
            UAirship.application = application;
            // A second takeOff replaces the instance here; the SDK ignores it.
            shared = airship;
        }
        if (readyCallback != null) {
            readyCallback.onAirshipReady(airship);
        }
    }

    static synchronized boolean isFlying(Application application) {
        return UAirship.application == application;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return airshipConfigOptions;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public RichPushInbox getInbox() {
        return inbox;
    }

    public UALocationManager getLocationManager() {
        return locationManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public Whitelist getWhitelist() {
        return whitelist;
    }
}
