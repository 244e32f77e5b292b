package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.actions.ActionValue;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;

/**
 * Stand-in for Urban Airship's AirshipReceiver: turns the SDK's push broadcasts (channel updated,
 * push received, notification opened or dismissed) into the callbacks an app overrides. Once a
 * notification is opened, it runs the push's deep link (the "^d" action), whatever the callback
 * returns, as the SDK's deep-link action does: a VIEW intent for the link, in a new task.
 */
public class AirshipReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Autopilot.automaticTakeOff(context);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case PushManager.ACTION_CHANNEL_UPDATED:
                onChannelIntent(context, intent);
                break;
            case PushManager.ACTION_PUSH_RECEIVED:
                onPushIntent(context, intent);
                break;
            case PushManager.ACTION_NOTIFICATION_OPENED:
                onOpenedIntent(context, intent);
                break;
            case PushManager.ACTION_NOTIFICATION_DISMISSED:
                onDismissedIntent(context, intent);
                break;
            default:
                break;
        }
    }

    private void onChannelIntent(Context context, Intent intent) {
        if (intent.hasExtra(PushManager.EXTRA_ERROR)) {
            onChannelRegistrationFailed(context);
            return;
        }
        String channelId = intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID);
        if (channelId == null) {
            return;
        }
        if (intent.getBooleanExtra(PushManager.EXTRA_CHANNEL_CREATE_REQUEST, true)) {
            onChannelCreated(context, channelId);
        } else {
            onChannelUpdated(context, channelId);
        }
    }

    private void onPushIntent(Context context, Intent intent) {
        PushMessage message = PushMessage.fromIntent(intent);
        if (message == null) {
            return;
        }
        boolean posted = intent.hasExtra(PushManager.EXTRA_NOTIFICATION_ID);
        onPushReceived(context, message, posted);
        if (posted) {
            onNotificationPosted(context, new NotificationInfo(message, intent.getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, -1)));
        }
    }

    private void onOpenedIntent(Context context, Intent intent) {
        PushMessage message = PushMessage.fromIntent(intent);
        if (message == null) {
            return;
        }
        NotificationInfo notificationInfo = new NotificationInfo(message, intent.getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, -1));
        if (intent.hasExtra(PushManager.EXTRA_NOTIFICATION_BUTTON_ID)) {
            ActionButtonInfo buttonInfo = new ActionButtonInfo(intent.getStringExtra(PushManager.EXTRA_NOTIFICATION_BUTTON_ID));
            onNotificationOpened(context, notificationInfo, buttonInfo);
        } else {
            // The result of this callback is not read. In the SDK, a false result makes it start
            // the app's launch activity. This stub starts no activity apart from the deep link
            // below.
            onNotificationOpened(context, notificationInfo);
            ActionValue deepLinkValue = message.getActions().get("^d");
            String deepLink = deepLinkValue != null ? deepLinkValue.getString() : null;
            if (deepLink != null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    private void onDismissedIntent(Context context, Intent intent) {
        PushMessage message = PushMessage.fromIntent(intent);
        if (message == null) {
            return;
        }
        onNotificationDismissed(context, new NotificationInfo(message, intent.getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, -1)));
    }

    protected void onChannelCreated(Context context, String channelId) {
    }

    protected void onChannelUpdated(Context context, String channelId) {
    }

    protected void onChannelRegistrationFailed(Context context) {
    }

    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
    }

    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
    }

    /**
     * @return whether the app started an activity for the opened notification.
     */
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo, ActionButtonInfo actionButtonInfo) {
        return false;
    }

    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
    }

    /**
     * A posted notification: its push and its id.
     */
    public static class NotificationInfo {

        private final PushMessage message;
        private final int notificationId;

        NotificationInfo(PushMessage message, int notificationId) {
            this.message = message;
            this.notificationId = notificationId;
        }

        public PushMessage getMessage() {
            return message;
        }

        public int getNotificationId() {
            return notificationId;
        }
    }

    /**
     * The notification's action button that was tapped.
     */
    public static class ActionButtonInfo {

        private final String buttonId;

        ActionButtonInfo(String buttonId) {
            this.buttonId = buttonId;
        }

        public String getButtonId() {
            return buttonId;
        }
    }
}
