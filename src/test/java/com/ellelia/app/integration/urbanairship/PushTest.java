/*
 * Robolectric tests of the push SDK set-up and of opened notifications. openNotification sends the
 * SDK's notification-opened broadcast for a hand-built payload and returns the app's
 * UrbanAirshipReceiver that handled it. The tests then check the started intents, the stored
 * pickup ticket URL, the page the web view loads, and the push and named-user state the main
 * screen applies.
 */
package com.ellelia.app.integration.urbanairship;

import static com.ellelia.app.AppStartRule.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.settings.SettingKey;
import com.ellelia.app.settings.SettingsManager;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.media.saturn.R;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String TICKET_URL = "http://127.0.0.1:18080/shop/ticket/42";

    @Rule
    public final AppStartRule appStart = new AppStartRule().withPushSdk();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the push SDK's "notification opened" broadcast for a push with the given payload. */
    private UrbanAirshipReceiver openNotification(Bundle push) {
        Intent opened = new Intent(PushManager.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName())
                .putExtra(PushManager.EXTRA_PUSH_MESSAGE_BUNDLE, push)
                .putExtra(PushManager.EXTRA_NOTIFICATION_ID, 7);
        // Robolectric delivers the broadcast when the main looper idles, so idle() runs before the
        // receiver is looked up.
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        // The first receiver matching the intent is taken, and the cast fails unless it is the
        // app's receiver.
        return (UrbanAirshipReceiver) shadowOf(app).getReceiversForIntent(opened).get(0);
    }

    private static Bundle push(String url, String deepLink, String richMessageId) {
        Bundle push = new Bundle();
        push.putString("URL", url);
        if (deepLink != null) {
            // When deepLink is null, the payload has no actions entry at all.
            push.putString("com.urbanairship.actions", "{\"^d\":\"" + deepLink + "\"}");
        }
        // The rich message id is stored even when null, which leaves a null value under that key.
        push.putString("_uamid", richMessageId);
        return push;
    }

    @Test
    public void appStartSetsUpThePushSdk() {
        UAirship airship = UAirship.shared();

        AirshipConfigOptions options = airship.getAirshipConfigOptions();
        assertEquals("development-app-key", options.getAppKey());
        assertEquals("development-app-secret", options.getAppSecret());
        assertEquals(R.drawable.ic_notification_small, options.notificationIcon);
        assertTrue(airship.getPushManager().getUserNotificationsEnabled());
        assertTrue(airship.getLocationManager().isLocationUpdatesEnabled());
        assertTrue(airship.getLocationManager().isBackgroundLocationAllowed());
        assertTrue(airship.getAnalytics().isEnabled());
        // The whitelist admits the local host over both http and https and rejects any other host
        // tried here.
        assertTrue(airship.getWhitelist().isWhitelisted("http://127.0.0.1/shop"));
        assertTrue(airship.getWhitelist().isWhitelisted("https://127.0.0.1/shop"));
        assertFalse(airship.getWhitelist().isWhitelisted("https://example.org/shop"));
    }

    @Test
    public void openedPushKeepsItsTicketUrlAndOpensHome() {
        UrbanAirshipReceiver receiver = openNotification(push(TICKET_URL, null, null));

        // The receiver's pickupTicketManager keeps the payload's URL field.
        assertEquals(TICKET_URL, receiver.pickupTicketManager.getPickupTicketUrl());
        Intent started = shadowOf(app).getNextStartedActivity();
        // A push with neither a deep link nor a rich message id starts the splash screen with the
        // app-home link as its data.
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ellelia://displayAppHome", started.getDataString());
    }

    @Test
    public void openedPushRunsItsDeepLinkInTheSplashScreenAndRichMessageStartsNoScreen() {
        openNotification(push(TICKET_URL, "ellelia://displayBasket", null));
        openNotification(push(TICKET_URL, null, "message-1"));

        // Of the two opened notifications, only the one with a deep link starts an activity, so
        // the queue is empty after this one is taken.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("ellelia://displayBasket", started.getDataString());
        // NEW_TASK is needed to start an activity from a non-activity context such as a broadcast
        // receiver.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The started intent is implicit, and resolving it shows that the splash screen handles
        // the deep link.
        assertEquals(SplashScreenActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openUrlFromPayloadOpensTheTicketOnce() throws InterruptedException {
        // The push stores the ticket URL first, and the openURLfromPayload command then makes the
        // main screen load it.
        openNotification(push(TICKET_URL, "ellelia://openURLfromPayload", null));
        Intent command = MainActivity.createIntent(app, "ellelia://openURLfromPayload", null);

        ActivityController<MainActivity> main = appStart.startMainScreenWith(command);
        assertEquals(TICKET_URL + "?app=android", ((MainWebViewFragment) shownFragment(main.get())).getCurrentUrl());

        // The same command sent again loads the shop home page instead, so the ticket opens only
        // once.
        main.newIntent(command);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/shop/?app=android", ((MainWebViewFragment) shownFragment(main.get())).getCurrentUrl());
    }

    @Test
    public void mainScreenSetsPushAndNamedUserAndLogoutDropsTheUser() throws InterruptedException {
        // Push notifications are switched off in the app's settings and ANDROID_ID is set before
        // the main screen starts. The screen's start must carry both into the SDK.
        new SettingsManager(PreferenceManager.getDefaultSharedPreferences(app)).setEnabled(SettingKey.PUSH_NOTIFICATION, false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        MainActivity main = appStart.startMainScreenWith(new Intent(app, MainActivity.class)).get();
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());
        // The named user id is the device's ANDROID_ID.
        assertEquals("device-1", UAirship.shared().getNamedUser().getId());

        main.performAction(Action.OPEN_LOGOUT, false);
        assertNull(UAirship.shared().getNamedUser().getId());
    }
}
