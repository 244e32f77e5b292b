/*
 * Starts the splash screen and settles, then replaces its content with an ErrorFragment made from
 * translation keys and checks the texts it shows.
 */
package com.ellelia.translations;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.media.saturn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationsTest {

    @Rule
    public final AppStartRule appStart = AppStartRule.withIoThread(1);

    @Test
    public void translationsLoadedAtTheStartReachTheErrorScreen() throws Exception {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Settling before the swap gives the start time to load what the error screen then
        // displays.
        appStart.settle();

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.splash_screen_layout, ErrorFragment.newInstance(
                        "APP.GLOBAL.NO_SERVER_CONNECTION_HEADLINE_INAPP",
                        "APP.GLOBAL.NO_SERVER_CONNECTION_EXPLANATION_INAPP",
                        "APP.NOT.TRANSLATED", ""))
                .commitNow();

        assertEquals("No connection", text(activity, R.id.error_headline));
        assertEquals("The shop could not be reached.\nPlease try again.", text(activity, R.id.error_message));
        // A key with no translation is shown wrapped in three question marks on each side.
        assertEquals("??? APP.NOT.TRANSLATED ???", text(activity, R.id.error_button));
    }

    private static String text(SplashScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
