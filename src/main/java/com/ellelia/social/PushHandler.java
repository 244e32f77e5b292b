package com.ellelia.social;

import android.content.Context;
import android.content.Intent;

import com.ellelia.app.integration.event.IntegrationEvent;
import com.ellelia.app.integration.urbanairship.PickupTicketManager;
import com.ellelia.app.mainscreen.MainActivity;
import com.urbanairship.analytics.CustomEvent;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The main screen's link to the push and social integrations: registered while the screen lives,
 * the push user dropped on logout, events sent to the push SDK's analytics under a category.
 */
public class PushHandler {

    private final PickupTicketManager pushManager;
    private MainActivity activity;

    @Inject
    public PushHandler(PickupTicketManager pushManager) {
        this.pushManager = pushManager;
    }

    /**
     * Holds the screen until release(). Call release() when the screen goes away so this handler
     * does not keep it.
     */
    public void register(MainActivity activity) {
        this.activity = activity;
    }

    public void logout() {
        pushManager.setNamedUser(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: %d %d", requestCode, resultCode);
    }

    public void sendEvent(Context context, String category, IntegrationEvent event) {
        Timber.d("sendEvent: %s %s", category, event);
        // The category becomes the custom event's name, and action and user id are sent as its
        // properties. track() hands the event to the push SDK's analytics.
        new CustomEvent.Builder(category)
                .addProperty("action", event.getAction())
                .addProperty("user_id", event.getUserId())
                .create()
                .track();
    }

    public void release() {
        // Drops the screen reference so that a destroyed screen is not kept alive through this
        // handler.
        activity = null;
    }
}
