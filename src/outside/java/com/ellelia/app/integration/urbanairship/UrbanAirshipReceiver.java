package com.ellelia.app.integration.urbanairship;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.media.saturn.R;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

import javax.inject.Inject;

public class UrbanAirshipReceiver extends AirshipReceiver {

    @Inject
    PickupTicketManager pickupTicketManager;
    @Inject
    String deeplinkScheme;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must run before super.onReceive, which dispatches to the callbacks that use
        // pickupTicketManager and deeplinkScheme.
        dagger.android.a_2.a(this, context);
        super.onReceive(context, intent);
    }

    @Override
    protected void a(Context context, String channelId) {
        e.a.a_2.b("onChannelCreated: %s", channelId);
    }

    @Override
    protected void b(Context context, String channelId) {
        e.a.a_2.b("onChannelUpdated: %s", channelId);
    }

    @Override
    protected void a(Context context) {
        e.a.a_2.b("onChannelRegistrationFailed: ");
    }

    @Override
    protected void a(Context context, PushMessage message, boolean notificationPosted) {
        e.a.a_2.b("onPushReceived: %s %s %s", message.h(), "notification posted", notificationPosted);
    }

    @Override
    protected void a(Context context, b_2 notification) {
        e.a.a_2.b("onNotificationPosted: %s", notification.b());
    }

    @Override
    protected void b(Context context, b_2 notification) {
        e.a.a_2.b("onNotificationDismissed: %s", notification.b());
    }

    @Override
    protected boolean a(Context context, b_2 message, a_2 actionButtonInfo) {
        e.a.a_2.b("onNotificationOpened: %s", actionButtonInfo.a());
        // Opening from an action button is handled the same way as opening the notification
        // itself.
        return c(context, message);
    }

    @Override
    protected boolean c(Context context, b_2 notification) {
        e.a.a_2.b("onNotificationOpened: %s", notification.b());
        //We check for every notification if there is a linked pickup ticket.
        extractPickupUrl(notification);

        //Open the home screen when the notification brings no deeplink of our scheme
        if (!isDeeplinkNotification(notification) && notification.a().g() == null) {
            startSplashScreenWithDeeplink(context);
        }
        // Returning true marks the open as handled here.
        return true;
    }

    private void extractPickupUrl(b_2 message) {
        e.a.a_2.b("extractPickupTicketUrl: ");
        Bundle bundle = message.a().k();
        String receivedUrl = bundle.getString("URL");
        pickupTicketManager.setPickupTicketUrl(receivedUrl);
    }

    private boolean isDeeplinkNotification(b_2 message) {
        boolean isNotificationContainingDeeplink = false;

        // A deeplink counts only if the value under ^d contains deeplinkScheme anywhere in its
        // text.
        if (message.a().l().get("^d") != null) {
            String deepLinkFull = message.a().l().get("^d").toString();
            if (deepLinkFull.contains(deeplinkScheme)) {
                isNotificationContainingDeeplink = true;
                e.a.a_2.b("isNotificationContainingDeeplink: %s", deepLinkFull);
            }
        }
        if (!isNotificationContainingDeeplink) {
            e.a.a_2.b("isNotificationContainingDeeplink: No deeplink available");
        }

        return isNotificationContainingDeeplink;
    }

    //Opens the splash screen with the home deeplink
    private void startSplashScreenWithDeeplink(Context context) {
        e.a.a_2.b("URBAN triggering intent for SplashScreenActivity");
        //Trigger intent for deeplink with Home action
        String deeplinkAction = deeplinkScheme + "://" + context.getString(R.string.urban_airship_action_home);
        e.a.a_2.b("URBAN SplashScreenActivity intent action: %s", deeplinkAction);
        // Starts the activity from the receiver's context with the intent built by
        // SplashScreenActivity.
        context.startActivity(SplashScreenActivity.createIntent(context, deeplinkAction));
    }

}
