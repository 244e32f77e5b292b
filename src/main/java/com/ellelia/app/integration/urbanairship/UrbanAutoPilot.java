/*
 * Sets up the Urban Airship SDK when the app starts. createAirshipConfigOptions builds the options
 * from app resources: the production flag, the development and production keys and secrets, and
 * the notification icon. While doing so it also records the host pattern. onAirshipReady then
 * enables user notifications, location updates (including background updates) and analytics. It
 * also adds the http and https forms of the recorded host to the SDK whitelist.
 */
package com.ellelia.app.integration.urbanairship;

import android.content.Context;
import android.content.res.Resources;

import com.media.saturn.R;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

import java.util.Arrays;
import java.util.List;

public class UrbanAutoPilot extends Autopilot {

    private HostUrls hostUrls;

    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return createConfigBuilder(context).build();
    }

    // Creates a builder for our UrbanAirship config options.
    protected AirshipConfigOptions.Builder createConfigBuilder(Context context) {
        Resources resources = context.getResources();

        // hostUrls is filled here and read in onAirshipReady, so the config builder must run before that
        // callback.
        hostUrls = new HostUrls(context.getString(R.string.host_pattern));

        // Both key and secret pairs are always supplied; setInProduction decides which pair the
        // SDK uses.
        return new AirshipConfigOptions.Builder()
                .setInProduction(resources.getBoolean(R.bool.urban_airship_in_production))
                .setDevelopmentAppKey(resources.getString(R.string.urban_airship_development_app_key))
                .setDevelopmentAppSecret(resources.getString(R.string.urban_airship_development_app_secret))
                .setProductionAppKey(resources.getString(R.string.urban_airship_production_app_key))
                .setProductionAppSecret(resources.getString(R.string.urban_airship_production_app_secret))
                .setNotificationIcon(R.drawable.ic_notification_small);
    }

    @Override

    public void onAirshipReady(UAirship airship) {
        airship.getPushManager()
                .setUserNotificationsEnabled(true);

        airship.getLocationManager().setLocationUpdatesEnabled(true);
        airship.getLocationManager().setBackgroundLocationAllowed(true);

        airship.getAnalytics().setEnabled(true);

        // register the http and https urls of the app's host
        for (String url : hostUrls.getUrls()) {
            airship.getWhitelist().addEntry(url);
        }
    }

    private static class HostUrls {
        private final String host;

        private HostUrls(String host) {
            this.host = host;
        }

        List<String> getUrls() {
            return Arrays.asList("http://" + host, "https://" + host);
        }
    }
}
