package com.ellelia.app.integration.urbanairship;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.media.saturn.R;
import com.urbanairship.UrbanAirshipProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * For tests: the app's start through the splash screen (which loads the app's data from the
 * stand-in backend), then the main screen opened with a given intent.
 */
public final class MainScreenStarter {

    private MainScreenStarter() {
    }

    /**
     * Creates the push SDK's content provider, which takes the SDK off through the autopilot:
     * Android creates the manifest's providers when the app starts, Robolectric leaves it to the
     * test.
     */
    public static void createPushSdkProvider() {
        Robolectric.setupContentProvider(UrbanAirshipProvider.class, "com.media.saturn.urbanairship.provider");
    }

    public static ActivityController<MainActivity> startMainScreen(Intent intent) throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)).setup().get();
        for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // the splash screen's own start of the main screen is replaced by the given intent
        shadowOf(splash).getNextStartedActivity();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }
}
