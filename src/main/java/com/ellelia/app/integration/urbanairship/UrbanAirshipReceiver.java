/*
 * Handles push events from the Urban Airship SDK, injecting its dependencies on each broadcast
 * before the SDK passes it to the callbacks below. Most callbacks only log. Opening a
 * notification, whether directly or through an action button, passes the push's URL extra to the
 * pickup ticket manager. If the push also carries neither a deeplink containing the app's scheme
 * nor a rich message id, it starts the splash screen with a home deeplink. The opened callbacks
 * return true on every path.
 */
package com.ellelia.app.integration.urbanairship;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.media.saturn.R;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.AndroidInjection;
import timber.log.Timber;

public class UrbanAirshipReceiver extends AirshipReceiver {

    @Inject
    PickupTicketManager pickupTicketManager;
    @Inject
    @Named("deeplinkScheme")
    String deeplinkScheme;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection has to come before super.onReceive, because the callbacks reached from it read
        // pickupTicketManager and deeplinkScheme.
        AndroidInjection.inject(this, context);
        super.onReceive(context, intent);
    }

    @Override
    protected void onChannelCreated(Context context, String channelId) {
        Timber.d("onChannelCreated: %s", channelId);
    }

    @Override
    protected void onChannelUpdated(Context context, String channelId) {
        Timber.d("onChannelUpdated: %s", channelId);
    }

    @Override
    protected void onChannelRegistrationFailed(Context context) {
        Timber.d("onChannelRegistrationFailed: ");
    }

    @Override
    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
        Timber.d("onPushReceived: %s %s %s", message.getAlert(), "notification posted", notificationPosted);
    }

    @Override
    protected void onNotificationPosted(Context context, NotificationInfo notification) {
        Timber.d("onNotificationPosted: %s", notification.getNotificationId());
    }

    @Override
    protected void onNotificationDismissed(Context context, NotificationInfo notification) {
        Timber.d("onNotificationDismissed: %s", notification.getNotificationId());
    }

    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notification, ActionButtonInfo actionButtonInfo) {
        Timber.d("onNotificationOpened: %s", actionButtonInfo.getButtonId());
        // A button tap is handled exactly like a plain open; the button id is only logged.
        return onNotificationOpened(context, notification);
    }

    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notification) {
        Timber.d("onNotificationOpened: %s", notification.getNotificationId());
        //We check for every notification if there is a linked pickup ticket.
        extractPickupUrl(notification);

        //Open the home screen when the notification brings no deeplink of our scheme
        if (!isDeeplinkNotification(notification) && notification.getMessage().getRichPushMessageId() == null) {
            // Only pushes with no scheme deeplink and no rich message id get this fallback, so
            // pushes that carry their own target are not sent to the home screen.
            startSplashScreenWithDeeplink(context);
        }
        return true;
    }

    private void extractPickupUrl(NotificationInfo notification) {
        Timber.d("extractPickupTicketUrl: ");
        Bundle bundle = notification.getMessage().getPushBundle();
        // A push without a URL extra passes null to setPickupTicketUrl, because every opened
        // notification goes through this method.
        String receivedUrl = bundle.getString("URL");
        pickupTicketManager.setPickupTicketUrl(receivedUrl);
    }

    private boolean isDeeplinkNotification(NotificationInfo notification) {
        boolean isNotificationContainingDeeplink = false;

        if (notification.getMessage().getActions().get("^d") != null) {
            String deepLinkFull = notification.getMessage().getActions().get("^d").toString();
            if (deepLinkFull.contains(deeplinkScheme)) {
                isNotificationContainingDeeplink = true;
                Timber.d("isNotificationContainingDeeplink: %s", deepLinkFull);
            }
        }
        if (!isNotificationContainingDeeplink) {
            Timber.d("isNotificationContainingDeeplink: No deeplink available");
        }

        return isNotificationContainingDeeplink;
    }

    //Opens the splash screen with the home deeplink
    private void startSplashScreenWithDeeplink(Context context) {
        Timber.d("URBAN triggering intent for SplashScreenActivity");
        //Trigger intent for deeplink with Home action
        String deeplinkAction = deeplinkScheme + "://" + context.getString(R.string.urban_airship_action_home);
        Timber.d("URBAN SplashScreenActivity intent action: %s", deeplinkAction);
        context.startActivity(SplashScreenActivity.createIntent(context, deeplinkAction));
    }

}
