package com.ellelia.app.integration.urbanairship;

import android.content.Context;
import android.content.res.Resources;

import com.media.saturn.R;
import com.urbanairship.Autopilot;
import com.urbanairship.c_2;
import com.urbanairship.v;

import java.util.Arrays;
import java.util.List;

public class UrbanAutoPilot extends Autopilot {

    private HostUrls hostUrls;

    @Override
    public c_2 a(Context context) {
        c_2.a_2 builder = createConfigBuilder(context);
        return builder.a();
    }

    // Creates a builder for our UrbanAirship config options.
    protected c_2.a_2 createConfigBuilder(Context context) {
        Resources resources = context.getResources();

        // hostUrls is filled here and read in a(v), so the config builder must run before that
        // callback.
        hostUrls = new HostUrls(context.getString(R.string.host_pattern));

        // Development and production keys are both set; the in-production flag picks which pair is
        // used.
        return new c_2.a_2()
                .a(resources.getBoolean(R.bool.urban_airship_in_production))
                .d(resources.getString(R.string.urban_airship_development_app_key))
                .e(resources.getString(R.string.urban_airship_development_app_secret))
                .b(resources.getString(R.string.urban_airship_production_app_key))
                .c(resources.getString(R.string.urban_airship_production_app_secret))
                .a(R.drawable.ic_notification_small);
    }

    @Override

    public void a(v airship) {
        airship.o()
                .c(true);

        airship.q().c(true);
        airship.q().d(true);

        airship.u().c(true);

        // register the http and https urls of the app's host
        for (String url : hostUrls.getUrls()) {
            airship.w().a(url);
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
