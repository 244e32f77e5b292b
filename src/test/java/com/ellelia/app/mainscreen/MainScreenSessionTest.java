/*
 * Opens the main screen from a real splash run and checks behaviour reached through the page's
 * script interface and the activity's action and permission callbacks. Log output is captured by a
 * Timber tree planted before each test and uprooted after it, and several checks match its
 * messages word for word. Dialog lookups and button clicks idle the main looper, so posted
 * fragment transactions and click handlers have run before anything is read. The activity
 * controller is kept so tests can drive pause, resume and new intents.
 */
package com.ellelia.app.mainscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.domain.AppRatingPopupDate;
import com.ellelia.app.domain.Script;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.webkit.AppJavascriptInterface;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.j256.ormlite.dao.Dao;
import com.media.saturn.R;
import com.urbanairship.UAirship;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The main screen's rating prompt, sign-in state, location, tracking and dialogs, each reached
 * through MainActivity as the app's start opens it; the shop page's calls go through the object
 * that its web view holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSessionTest {

    /**
     * RATING is the rating dialog's fragment tag and SHOW_RATING the preference that records
     * whether the prompt may still be shown.
     */
    private static final String RATING = "TAG_APP_RATING_DIALOG";
    private static final String SHOW_RATING = "pref_key_show_rate_app";
    /**
     * 86,400,000 ms. As a long, it keeps daysAgo * DAY from overflowing int: 30 days is
     * 2,592,000,000 ms, which is above the int maximum.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public final AppStartRule appStart = AppStartRule.withIoThread(3);

    /**
     * Timber calls add to this list, possibly from threads other than the test's;
     * CopyOnWriteArrayList lets the test read it while entries are still being added.
     */
    private final List<String> logged = new CopyOnWriteArrayList<>();
    /**
     * Keeps only the message text, dropping priority, tag and throwable, so checks use contains()
     * on exact strings.
     */
    private final Timber.Tree recorder = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logged.add(message);
        }
    };

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void plantRecorder() {
        // Timber's planted trees are static and outlive a test, which is why each test plants the
        // recorder here and uproots it afterwards; otherwise messages would pile up across tests.
        Timber.plant(recorder);
    }

    @After
    public void uprootRecorder() {
        Timber.uproot(recorder);
    }

    /** Runs the splash screen as the launcher starts it; returns the intent it opens the main screen with. */
    private Intent startApp() throws Exception {
        // The splash screen starts the main screen through an intent; it is captured here, not
        // launched, so the caller can act between the splash run and the main screen.
        return shadowOf(appStart.startSplash()).getNextStartedActivity();
    }

    private void openMainScreen(Intent intent) throws Exception {
        // The controller is kept for the lifecycle steps and new intents that later tests send.
        controller = appStart.openMainScreen(intent);
        main = controller.get();
    }

    private String pageUrl() {
        return ((MainWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_layout)).getCurrentUrl();
    }

    private WebView webView() {
        return main.findViewById(R.id.web_view);
    }

    /** The app's object that the shop's page calls, as the web view holds it. */
    private AppJavascriptInterface page() {
        // Fetches the object registered under AppJavascriptInterface.NAME from the shadow web
        // view, so tests call it as the shop page would, without running any script.
        return (AppJavascriptInterface) shadowOf(webView()).getJavascriptInterface(AppJavascriptInterface.NAME);
    }

    private DialogFragment dialog(String tag) {
        // A dialog shown through a pending fragment transaction only becomes visible after the
        // looper idles; without a dialog this returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void click(DialogFragment dialog, int buttonId) {
        // Idling after the click lets the dismissal and the button's handler finish before the
        // caller checks.
        dialog.getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shown(int daysAgo) {
        // Saves a prompt date daysAgo days back; shown(9) saves now minus 9 × 86,400,000 ms.
        main.databaseHelper.saveRatingPopupDate(new AppRatingPopupDate(new Date(System.currentTimeMillis() - daysAgo * DAY)));
    }

    private static Location location(double longitude, double latitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void moveTo(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Robolectric passes the simulated fix to the listeners registered with the manager;
        // idling runs the callbacks that are posted to the main thread.
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Choosing "never" writes false to SHOW_RATING and the next request shows nothing; the single
     * saved date shows that the one showing was recorded.
     */
    @Test
    public void ratingPromptIsNotShownAgainAfterNever() throws Exception {
        openMainScreen(startApp());

        page().showAppRatingIfNeeded();
        DialogFragment prompt = dialog(RATING);
        assertEquals("Do you like the app?", shadowOf((AlertDialog) prompt.getDialog()).getTitle());
        click(prompt, R.id.rate_never_button);
        page().showAppRatingIfNeeded();

        assertNull(dialog(RATING));
        assertFalse(main.preferences.getBoolean(SHOW_RATING, true));
        assertEquals(1, main.databaseHelper.getRatingPopupDates().size());
    }

    @Test
    public void ratingPromptLaterShowsItAtMostThreeTimesAWeek() throws Exception {
        openMainScreen(startApp());
        // The 9-day-old showing falls outside the last week, so with only the 4-day one counting,
        // the prompt still appears.
        shown(9);
        shown(4);

        page().showAppRatingIfNeeded();
        click(dialog(RATING), R.id.rate_later_button);
        assertNull(dialog(RATING));
        // "Later" leaves the preference unset, so only the weekly count of saved dates holds the
        // prompt back.
        assertFalse(main.preferences.contains(SHOW_RATING));

        // 4 days ago, just now and 2 days ago: three in the last week
        shown(2);
        page().showAppRatingIfNeeded();
        assertNull(dialog(RATING));
    }

    /**
     * "Rate now" starts a view intent for the app's store listing and, like "never", turns the
     * prompt off for good.
     */
    @Test
    public void ratingPromptRateNowOpensTheStoreListing() throws Exception {
        openMainScreen(startApp());

        page().showAppRatingIfNeeded();
        click(dialog(RATING), R.id.rate_now_button);

        assertEquals("market://details?id=com.media.saturn", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.preferences.getBoolean(SHOW_RATING, true));
        assertNull(dialog(RATING));
    }

    /**
     * Status "R" from the page triggers a sign-in with the credentials it passed earlier. When the
     * backend fails, the user stays signed out; the next resume retries and succeeds. The page's
     * success callback then reloads the web view exactly once.
     */
    @Test
    public void shopSignInIsRepeatedInTheBackgroundAndReloadsThePage() throws Exception {
        openMainScreen(startApp());
        page().setLoginData("anna", "secret");

        appStart.backend().setFailing(true);
        page().setUserStatus("R");
        appStart.settle();
        assertFalse(main.userSession.isLoggedIn());

        appStart.backend().setFailing(false);
        controller.pause().resume();
        appStart.settle();
        assertTrue(main.userSession.isLoggedIn());

        page().setLoginSuccess(true, "");
        assertEquals(1, shadowOf(webView()).getReloadInvocations());
    }

    @Test
    public void logoutSignsOutPushThenSessionThenShowsHome() throws Exception {
        openMainScreen(startApp());
        page().setLoginData("anna", "secret");
        page().setUserStatus("R");
        appStart.settle();
        main.performAction(Action.OPEN_WISHLIST, false);
        UAirship.shared().getNamedUser().setId("anna");

        main.performAction(Action.OPEN_LOGOUT, false);
        // The push user id is cleared at once, while the session only ends after settle(), so push
        // sign-out comes before the session's; the home page shows last.
        assertNull(UAirship.shared().getNamedUser().getId());
        assertTrue(main.userSession.isLoggedIn());
        appStart.settle();

        assertFalse(main.userSession.isLoggedIn());
        assertEquals("http://127.0.0.1:18080/shop/?app=android", pageUrl());
    }

    /**
     * With the fine location permission denied, the store finder still opens, with 0.0 for both
     * coordinates.
     */
    @Test
    public void deniedLocationOpensTheStoreFinderWithoutAPosition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMainScreen(startApp());

        main.performAction(Action.OPEN_LOCALIZATION, false);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1:18080/shop/my-store?longitude=0.0&latitude=0.0", pageUrl());
    }

    @Test
    public void grantedLocationReachesTheStoreFinderAndThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMainScreen(startApp());

        main.performAction(Action.OPEN_LOCALIZATION, false);
        moveTo(location(11.5, 48.25));
        // The first fix opens the store finder with longitude before latitude.
        assertEquals("http://127.0.0.1:18080/shop/my-store?longitude=11.5&latitude=48.25", pageUrl());

        // After the page asks to observe location, later fixes go to the page as a script URL,
        // again longitude first, rather than opening a new page.
        page().observeLocation();
        moveTo(location(11.75, 48.5));
        assertEquals("javascript:app.utils.setGeolocation(11.75,48.5);", shadowOf(webView()).getLastLoadedUrl());
    }

    /**
     * Start and a full pause, stop, start and resume cycle log the tracking SDK's enabled
     * messages. The primary event is sent with main.userId and the secondary one with
     * main.fallbackUserId.
     */
    @Test
    public void adjustRunsWithTheStoredTokenAndEventsAreTracked() throws Exception {
        openMainScreen(startApp());
        assertTrue(logged.contains("adjust is enabled; starting it using environment: sandbox, log level: info"));
        controller.pause().stop().start().resume();
        assertTrue(logged.contains("adjust enabled; pause"));

        // Taken before settings opens, because page() finds the interface through the web view in
        // the current layout.
        AppJavascriptInterface page = page();
        main.performAction(Action.OPEN_SETTINGS, false);
        page.trackEvent("Checkout", "Buy");
        page.trackSecondaryEvent("Checkout", "Share");

        assertTrue(logged.contains("trackScreen: AppSettings"));
        assertTrue(logged.contains("sendEvent: NATIVE_PAGE settings"));
        assertTrue(logged.contains("sendEvent: Checkout IntegrationEvent(userId=" + main.userId + ", action=Buy)"));
        assertTrue(logged.contains("sendEvent: Checkout IntegrationEvent(userId=" + main.fallbackUserId + ", action=Share)"));
    }

    @Test
    public void adjustStaysOffWithoutAToken() throws Exception {
        Intent next = startApp();
        Context context = RuntimeEnvironment.getApplication();
        // The token row is deleted after the splash run and before the main screen opens, so only
        // the main screen's read finds it missing, and the later pause logs nothing for the
        // tracking SDK.
        Dao<Script, String> scripts = new DatabaseHelper(context, new AppSettings(context)).getDao(Script.class);
        scripts.deleteById("app_token_android");

        openMainScreen(next);
        controller.pause();

        assertTrue(logged.contains("adjust is disabled"));
        assertTrue(logged.contains("adjust disabled"));
        assertFalse(logged.contains("adjust enabled; pause"));
    }

    /**
     * An NFC intent makes the main screen start an intent for itself; that intent is fed back
     * through newIntent, and once settled the tag's link is open with the query appended.
     */
    @Test
    public void nfcTagLinkOpensItsPageThroughTheDeepLinkHandler() throws Exception {
        openMainScreen(startApp());

        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("http://127.0.0.1:18080/shop/pickup-tickets/42")));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        controller.newIntent(opened);
        appStart.settle();

        assertEquals("http://127.0.0.1:18080/shop/pickup-tickets/42?app=android", pageUrl());
    }

    /**
     * Both error callbacks use the dialog tagged TAG_ERROR_DIALOG, and its positive button removes
     * it. A link to another site asks first; confirming starts an ACTION_VIEW intent for that
     * exact URL.
     */
    @Test
    public void facebookErrorsAndOutsideLinksShowTheirDialogs() throws Exception {
        openMainScreen(startApp());

        page().onFacebookLoginError();
        AlertDialog error = (AlertDialog) dialog("TAG_ERROR_DIALOG").getDialog();
        assertEquals("Login failed", shadowOf(error).getTitle());
        assertEquals("The login could not be completed.", shadowOf(error).getMessage());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(dialog("TAG_ERROR_DIALOG"));

        page().onFacebookPermissionsRejected();
        assertEquals("The login needs your e-mail address.", shadowOf((AlertDialog) dialog("TAG_ERROR_DIALOG").getDialog()).getMessage());

        main.handleUrl("https://example.org/offer", false);
        AlertDialog leave = (AlertDialog) dialog("TAG_EXTERNAL_URL_DIALOG").getDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/offer", browser.getDataString());
    }

    @Test
    public void deniedStorageExplainsOrAsksAgain() throws Exception {
        openMainScreen(startApp());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The download asks for storage permission; the request code is kept so each simulated
        // answer matches it.
        main.handleDownloadStart(webView(), "http://127.0.0.1:18080/shop/invoice.pdf", "agent", "", "application/pdf");
        int request = shadowOf(main).getLastRequestedPermission().requestCode;

        // Denied while no rationale is due: only a message saying downloads are impossible.
        main.onRequestPermissionsResult(request, storage, denied);
        assertEquals("Without storage access nothing can be downloaded.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Once a rationale is due, the denial shows an explanation, and confirming it asks again
        // with the same request code; assertNotSame shows that a new request was made.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        main.onRequestPermissionsResult(request, storage, denied);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloads need access to your storage.", shadowOf(confirm).getMessage());
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(request, again.requestCode);
    }
}
