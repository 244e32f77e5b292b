/*
 * Checks the settings screen's push switch and the language choice. The stored push setting wins
 * over the push SDK's own state at every start. A chosen language is saved, the main screen
 * finishes and comes back with that locale, its URLs and its home page, and the language prompt
 * appears at start only when the stored language is not a shop language.
 */
package com.ellelia.app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.settings.SettingsFragment;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.media.saturn.R;
import com.urbanairship.UAirship;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndLanguageTest {

    @Rule
    public final AppStartRule appStart = new AppStartRule();

    @Test
    public void pushSettingTurnsPushOffAndOn() throws InterruptedException {
        MainActivity main = appStart.startMainScreen().get();
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());

        main.performDefaultAction(Action.OPEN_SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        // Settings replaces the web view in content_layout, and its root view is the checkbox
        // clicked below.
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        CheckBox push = (CheckBox) settings.getView();
        push.performClick();
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());

        // The next start switches push as stored, whatever the push service holds.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        appStart.startMainScreen();
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());

        // The same checkbox, still held from the earlier screen, turns push back on.
        push.performClick();
        assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    }

    @Test
    public void chosenLanguageIsStoredAndTheMainScreenComesBackInIt() throws InterruptedException {
        MainActivity main = appStart.startMainScreen().get();
        // URLs are looked up by key for the current language; the same key gives a different
        // German path after the change.
        assertEquals("http://127.0.0.1:18080/shop/basket", main.databaseHelper.getUrl("basket"));

        main.performDefaultAction(Action.OPEN_LANGUAGE_SELECTION);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        // The second entry stores "de", then the activity finishes and starts a new intent for
        // itself.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", new AppSettings(RuntimeEnvironment.getApplication()).getLanguage());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // The restart intent is built into a new activity, which must come up with the German
        // locale, URLs and home page.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("http://127.0.0.1:18080/shop/de/warenkorb", recreated.databaseHelper.getUrl("basket"));
        MainWebViewFragment page = (MainWebViewFragment) recreated.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertEquals("http://127.0.0.1:18080/shop/de/?app=android", page.getCurrentUrl());
    }

    @Test
    public void startAsksForALanguageOnlyWhenTheStoredOneIsNotAShopLanguage() throws InterruptedException {
        // With the default language nothing is asked; a stored "fr" makes the next start show the
        // language dialog.
        appStart.startMainScreen();
        assertNull(ShadowAlertDialog.getLatestDialog());

        new AppSettings(RuntimeEnvironment.getApplication()).setLanguage("fr");
        appStart.startMainScreen();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
