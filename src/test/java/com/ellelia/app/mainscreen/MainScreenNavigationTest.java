/*
 * Drives the started main screen through its side drawer and bottom tabs and checks which page the
 * web view fragment then shows. Some tests first write navigation rows straight into the app
 * database, so each test controls what the drawer reads at start. The helpers read drawer titles
 * by building every adapter row, and click a row by its title. The rule is built with
 * withIoThread(3).withPushSdk(), and appStart.settle() follows each step whose effects must finish
 * before the next assertion.
 */
package com.ellelia.app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.GravityCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.navigation.model.NavigationCategory;
import com.ellelia.app.navigation.model.NavigationItem;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.google.gson.Gson;
import com.media.saturn.R;
import com.urbanairship.UAirship;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.analytics.CustomEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenNavigationTest {

    /**
     * Base of every expected URL; each expectation adds a path and the "?app=android" query that
     * the screen appends to pages it opens.
     */
    private static final String SHOP = "http://127.0.0.1:18080/shop/";

    @Rule
    public final AppStartRule appStart = AppStartRule.withIoThread(3).withPushSdk();

    /** Starts the app as the launcher does and follows the splash screen to the main screen. */
    private MainActivity start() throws Exception {
        return appStart.startMainScreen().get();
    }

    /**
     * Takes the fragment in content_layout, so the cast fails if something other than the web view
     * fragment, such as the settings screen, is shown there.
     */
    private static String page(MainActivity main) {
        return ((MainWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_layout)).getCurrentUrl();
    }

    /**
     * Asks the adapter for each row's view with no view to recycle and reads its text, so the
     * titles come out in adapter order whether or not the ListView has those rows on screen; a row
     * that is not a TextView breaks the cast.
     */
    private static List<String> drawer(MainActivity main) {
        ListView list = main.findViewById(R.id.navigation_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    /**
     * The position comes from drawer order, and the item id passed equals that position; a title
     * that is not listed yields -1, which is passed on unchecked. settle() lets the click's
     * follow-up work finish before the caller asserts.
     */
    private void choose(MainActivity main, String title) throws Exception {
        ListView list = main.findViewById(R.id.navigation_list);
        int position = drawer(main).indexOf(title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        appStart.settle();
    }

    /**
     * Gson reads the single-quoted JSON because it parses leniently. The category gets the
     * language and login flag and linkItems() runs before it is saved; each item from getItemMap()
     * gets only the language.
     */
    private static void store(DatabaseHelper db, String language, boolean loggedIn, String json) throws Exception {
        NavigationCategory category = new Gson().fromJson(json, NavigationCategory.class);
        category.setLangId(language);
        category.setLoggedIn(loggedIn);
        category.linkItems();
        db.getDao(NavigationCategory.class).create(category);
        for (NavigationItem item : category.getItemMap().values()) {
            item.setLangId(language);
            db.getDao(NavigationItem.class).create(item);
        }
    }

    /**
     * A helper of the test's own, opened on the application context; callers close it before the
     * activity starts so the screen opens the database by itself.
     */
    private static DatabaseHelper database() {
        Application app = RuntimeEnvironment.getApplication();
        return new DatabaseHelper(app, new AppSettings(app));
    }

    /**
     * Three categories are stored (English logged out, English logged in, German logged out), and
     * at start the drawer lists only the English logged-out one: its title row, then its item.
     * After a login and a reopened drawer, the English logged-in row takes its place.
     */
    @Test
    public void drawerListsTheStoredEntriesOfTheLanguageAndLoginStateAndAnItemOpensItsUrl() throws Exception {
        DatabaseHelper db = database();
        store(db, "en", false, "{'title':'Account','items':{'1':{'title':'Orders','url':'" + SHOP + "orders'}}}");
        // An item with an action in place of a URL; it only appears once the user is signed in.
        store(db, "en", true, "{'title':'Account','items':{'1':{'title':'Sign out','action':'OPEN_LOGOUT'}}}");
        store(db, "de", false, "{'title':'Konto','items':{'1':{'title':'Bestellungen','url':'" + SHOP + "de/orders'}}}");
        db.close();

        MainActivity main = start();
        assertEquals(Arrays.asList("Account", "Orders"), drawer(main));

        choose(main, "Orders");
        assertEquals(SHOP + "orders?app=android", page(main));

        main.userSession.setCredentials("user", "secret");
        // blockingGet() waits for the login to finish before the drawer is reopened, without
        // animation, so the list is rebuilt from the signed-in rows.
        main.userSession.login().blockingGet();
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        appStart.settle();
        assertEquals(Arrays.asList("Account", "Sign out"), drawer(main));
    }

    /**
     * The push SDK's analytics must hold exactly these two events in this order: opening the
     * drawer records the menu event with an empty label, and choosing Settings records the native
     * page event plus one screen named AppSettings; any extra event fails the check.
     */
    @Test
    public void openingTheDrawerAndTheSettingsReachesThePushSdksAnalytics() throws Exception {
        MainActivity main = start();
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        appStart.settle();
        choose(main, "Settings");

        Analytics analytics = UAirship.shared().getAnalytics();
        List<String> events = new ArrayList<>();
        for (CustomEvent event : analytics.getEvents()) {
            events.add(event.getEventName() + " " + event.getProperties());
        }
        assertEquals(Arrays.asList("DrawerNavigation {action=OpenMenu, label=}", "NATIVE_PAGE {page=settings}"), events);
        assertEquals(Arrays.asList("AppSettings"), analytics.getScreens());
    }

    /**
     * No language or login rows match after the rewrite, so the drawer shows the six entries
     * fetched at start, and choosing one loads its page.
     */
    @Test
    public void navigationOlderThanADayIsReplacedByTheBackendsAndAnItemPerformsItsAction() throws Exception {
        DatabaseHelper db = database();
        store(db, "en", false, "{'title':'Old','items':{'1':{'title':'Gone','url':'" + SHOP + "gone'}}}");
        // Sets created_at on every category row to a far-past timestamp so the stored navigation
        // counts as older than a day.
        db.getWritableDatabase().execSQL("UPDATE nav_drawer_categories SET created_at = ?", new Object[]{"2000-01-01 00:00:00.000000"});
        db.close();

        MainActivity main = start();
        assertEquals(Arrays.asList("Shop", "Offers", "Wish list", "Service", "Pickup tickets", "Settings"), drawer(main));

        choose(main, "Wish list");
        assertEquals(SHOP + "wishlist?app=android", page(main));
    }

    /**
     * Tapping a tab and calling performDefaultAction must agree: each action selects its bottom
     * tab and loads that tab's URL. OPEN_HOME_FROM_WEBVIEW ends on the home tab like OPEN_HOME,
     * and the home URL is the base with only the query added.
     */
    @Test
    public void eachTabShowsItsScreenAndStaysInSyncWithPerformAction() throws Exception {
        MainActivity main = start();

        main.bottomNavigationView.findViewById(R.id.btn_bottom_nav_categories).performClick();
        assertEquals(SHOP + "categories?app=android", page(main));

        main.performDefaultAction(Action.OPEN_BASKET);
        assertEquals(R.id.btn_bottom_nav_basket, main.bottomNavigationView.getSelectedItemId());
        assertEquals(SHOP + "basket?app=android", page(main));

        main.performDefaultAction(Action.OPEN_HOME);
        assertEquals(R.id.btn_bottom_nav_home, main.bottomNavigationView.getSelectedItemId());
        assertEquals(SHOP + "?app=android", page(main));

        main.performDefaultAction(Action.OPEN_CATEGORIES);
        assertEquals(R.id.btn_bottom_nav_categories, main.bottomNavigationView.getSelectedItemId());
        assertEquals(SHOP + "categories?app=android", page(main));

        main.performDefaultAction(Action.OPEN_HOME_FROM_WEBVIEW);
        assertEquals(R.id.btn_bottom_nav_home, main.bottomNavigationView.getSelectedItemId());
        assertEquals(SHOP + "?app=android", page(main));
    }

    /**
     * The first back press from the basket tab switches to home rather than leaving; only a back
     * press on home finishes the activity.
     */
    @Test
    public void backFromANonHomeScreenReturnsHomeAndThenLeaves() throws Exception {
        MainActivity main = start();
        main.bottomNavigationView.findViewById(R.id.btn_bottom_nav_basket).performClick();

        main.onBackPressed();
        assertEquals(SHOP + "?app=android", page(main));
        assertEquals(R.id.btn_bottom_nav_home, main.bottomNavigationView.getSelectedItemId());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Actions without a tab still load their own path in the same web view fragment, each with the
     * query appended.
     */
    @Test
    public void viewActionsOpenTheirViewsUrls() throws Exception {
        MainActivity main = start();

        main.performDefaultAction(Action.OPEN_WISHLIST);
        assertEquals(SHOP + "wishlist?app=android", page(main));
        main.performDefaultAction(Action.OPEN_LOGIN);
        assertEquals(SHOP + "login?app=android", page(main));
        main.performDefaultAction(Action.OPEN_PICKUP_TICKETS);
        assertEquals(SHOP + "pickup-tickets?app=android", page(main));
        main.performDefaultAction(Action.OPEN_PRODUCT_COMPARISON);
        assertEquals(SHOP + "compare?app=android", page(main));
    }
}
