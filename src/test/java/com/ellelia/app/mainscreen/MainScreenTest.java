/*
 * Starts the app through the splash screen, first as a plain launch, then with a custom-scheme
 * link and with a stored language. Each test checks that the splash finishes and hands an intent
 * to MainActivity, then reads the page URL or the locale the main screen shows.
 */
package com.ellelia.app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.media.saturn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final AppStartRule appStart = new AppStartRule();

    /** Starts the splash screen with the intent and follows it to the main screen it opens. */
    private MainActivity mainScreenAfterStart(Intent splashIntent) throws InterruptedException {
        // The splash screen loads on the io threads (the translations database refuses the main
        // thread), so the main looper is idled until it has finished.
        SplashScreenActivity splash = appStart.startSplash(splashIntent);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash screen must finish itself after starting the main screen, so it does not stay
        // on the back stack.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is opened here in place of the real launch, so any data it carries
        // reaches MainActivity unchanged.
        return appStart.openMainScreen(next).get();
    }

    private String pageShownAfterStart(Intent splashIntent) throws InterruptedException {
        Fragment shown = mainScreenAfterStart(splashIntent).getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // A plain start must put the web view fragment in content_layout, not some other screen.
        assertTrue(shown instanceof MainWebViewFragment);
        return ((MainWebViewFragment) shown).getCurrentUrl();
    }

    @Test
    public void appStartShowsTheHomePage() throws InterruptedException {
        String url = pageShownAfterStart(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));

        assertEquals("http://127.0.0.1:18080/shop/?app=android", url);
    }

    @Test
    public void deepLinkThroughTheSplashScreenOpensItsPage() throws InterruptedException {
        // The custom-scheme link's host picks the basket page, which opens with the query appended
        // like any other page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .setData(Uri.parse("ellelia://displayBasket"));

        assertEquals("http://127.0.0.1:18080/shop/basket?app=android", pageShownAfterStart(intent));
    }

    @Test
    public void mainScreenShowsTheStoredLanguage() throws InterruptedException {
        // Saved before the splash runs, so the main screen's first configuration already carries
        // the German locale.
        new AppSettings(RuntimeEnvironment.getApplication()).setLanguage("de");

        MainActivity main = mainScreenAfterStart(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));

        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
