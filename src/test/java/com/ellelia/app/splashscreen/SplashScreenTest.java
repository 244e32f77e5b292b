/*
 * Runs the splash screen against the rule's backend and checks three outcomes: a good load stores
 * view URLs in the database and forwards to the main screen, a failed load shows the error screen
 * whose button loads again, and a maintenance answer shows the maintenance screen. Each test sets
 * the backend first, then launches and settles before reading the fragment in the splash layout or
 * a stored URL.
 */
package com.ellelia.app.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.splashscreen.fragments.MaintenanceFragment;
import com.media.saturn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Rule
    public final AppStartRule appStart = AppStartRule.withIoThread(1);

    private SplashScreenActivity launch() throws Exception {
        // setup() takes the activity through create, start and resume before the rule settles.
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        appStart.settle();
        return activity;
    }

    private Fragment shownIn(SplashScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.splash_screen_layout);
    }

    private String storedUrl(String viewName) {
        Context context = RuntimeEnvironment.getApplication();
        // A new DatabaseHelper reads back what the splash screen stored, independent of the
        // activity.
        return new DatabaseHelper(context, new AppSettings(context)).getUrl(viewName);
    }

    @Test
    public void goodSnapshotIsStoredAndOpensTheMainScreenWithTheDeepLink() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .setData(Uri.parse("ellelia://displayWishlist"));
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class, start).setup().get();
        appStart.settle();

        assertEquals("http://127.0.0.1:18080/shop/basket", storedUrl("basket"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The deep link of the starting intent travels on as the EXTRA_OPEN_URL string extra, and
        // the splash activity finishes itself.
        assertEquals("ellelia://displayWishlist", next.getStringExtra("EXTRA_OPEN_URL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorScreenAndItsRetryLoadsAgain() throws Exception {
        appStart.backend().setFailing(true);
        SplashScreenActivity activity = launch();
        assertTrue(shownIn(activity) instanceof ErrorFragment);

        // The backend is switched back before the retry click, so the second load succeeds and
        // stores the basket URL.
        appStart.backend().setFailing(false);
        activity.findViewById(R.id.error_button).performClick();
        appStart.settle();

        assertEquals("http://127.0.0.1:18080/shop/basket", storedUrl("basket"));
    }

    @Test
    public void maintenanceAnswerShowsTheMaintenanceScreen() throws Exception {
        appStart.backend().setMaintenance(true);
        SplashScreenActivity activity = launch();

        assertTrue(shownIn(activity) instanceof MaintenanceFragment);
    }
}
