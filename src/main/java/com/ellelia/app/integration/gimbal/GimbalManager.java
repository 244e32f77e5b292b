package com.ellelia.app.integration.gimbal;

import android.content.Context;

import com.media.saturn.R;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Starts proximity (place) monitoring when the build enables it; the proximity SDK itself is not
 * part of this build, so starting only marks monitoring as started.
 */
@Singleton
public class GimbalManager {

    private final Context context;

    /**
     * Set once and never cleared, so only the first start() logs and later calls do nothing.
     */
    private boolean started;

    @Inject
    public GimbalManager(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        // Read from resources on each call, so it follows the build's resource value.
        return context.getResources().getBoolean(R.bool.gimbal_enabled);
    }

    public void start() {
        if (!started) {
            started = true;
            Timber.d("Gimbal place monitoring started");
        }
    }
}
