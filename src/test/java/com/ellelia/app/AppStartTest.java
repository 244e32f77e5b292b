/*
 * Robolectric tests of the app's start. MainApplication comes up with its injectors and
 * gimbalManager set, and it takes the push SDK off itself with the app key from its string
 * resources and analytics on. Launching SplashScreenActivity shows a SplashScreenFragment. One
 * test swaps the RxJava io scheduler, so the plugins are reset after every test.
 */
package com.ellelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.app.splashscreen.fragments.SplashScreenFragment;
import com.media.saturn.R;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void resetSchedulers() {
        // Without this reset, the TestScheduler installed by launcherShowsTheSplashScreen would
        // stay the io scheduler for later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void applicationStartsWithItsInjectorsFilled() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();

        assertNotNull(application.activityInjector());
        assertNotNull(application.broadcastReceiverInjector());
        assertNotNull(application.gimbalManager);
    }

    @Test
    public void applicationTakesThePushSdkOffThroughItsAutopilot() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        UAirship airship = UAirship.shared();

        // no content provider or broadcast has run: the take-off is the application's own
        Autopilot.automaticTakeOff(application);
        // The instance read before the call is still the shared one after it, so the call found
        // the SDK already flying and replaced nothing.
        assertSame("already flies for this application", airship, UAirship.shared());
        assertEquals(application.getString(R.string.urban_airship_development_app_key),
                airship.getAirshipConfigOptions().getAppKey());
        assertTrue(airship.getAnalytics().isEnabled());
    }

    @Test
    public void launcherShowsTheSplashScreen() {
        // The snapshot load waits on this scheduler, so the splash screen stays while it loads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.splash_screen_layout);
        assertTrue(shown instanceof SplashScreenFragment);
    }
}
