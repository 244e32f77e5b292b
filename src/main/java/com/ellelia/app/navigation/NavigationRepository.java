/*
 * Serves the drawer's categories from the database and refills them from the backend on a miss.
 * getNavigation reads the language from AppSettings and the login state from UserSession, then
 * queries the category DAO for rows that match both and are no older than one day. On a miss it
 * fetches the logged-out and logged-in lists, then replaces every stored row of that language in
 * one batch before querying again. The controller subscribes to the Single on an io thread.
 */
package com.ellelia.app.navigation;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.common.network.BackendClient;
import com.ellelia.app.model.user.UserSession;
import com.ellelia.app.navigation.database.NavigationCategoryDao;
import com.ellelia.app.navigation.database.NavigationItemDao;
import com.ellelia.app.navigation.model.NavigationCategory;
import com.ellelia.app.navigation.model.NavigationElement;
import com.ellelia.app.navigation.model.NavigationItem;
import com.ellelia.app.settings.AppSettings;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Single;
import okhttp3.HttpUrl;

/**
 * The drawer's navigation for the current language and login state, as stored in the database.
 * When none was stored for them within the last day, the language's navigation is loaded from the
 * backend for both login states and stored first.
 */
public class NavigationRepository {

    /**
     * One day in milliseconds (86,400,000); rows created before now minus this no longer count as
     * stored.
     */
    private static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final DatabaseHelper databaseHelper;
    private final BackendClient backendClient;
    private final AppSettings appSettings;
    private final UserSession userSession;

    @Inject
    public NavigationRepository(DatabaseHelper databaseHelper, BackendClient backendClient, AppSettings appSettings,
                                UserSession userSession) {
        this.databaseHelper = databaseHelper;
        this.backendClient = backendClient;
        this.appSettings = appSettings;
        this.userSession = userSession;
    }

    /**
     * Emits the categories with their items. Reads the database, so it must be subscribed to off
     * the main thread.
     */
    public Single<List<NavigationCategory>> getNavigation() {
        return Single.fromCallable(() -> {
            String language = appSettings.getLanguage();
            boolean loggedIn = userSession.isLoggedIn();
            // Computed once, so the first query and the query after storing use the same limit.
            Date since = new Date(System.currentTimeMillis() - MAX_AGE_MILLIS);
            NavigationCategoryDao categoryDao = databaseHelper.getDao(NavigationCategory.class);

            // An empty result covers both a first start and a stale day-old cache; either way both
            // login states are refetched, so a later switch of login state finds fresh rows.
            List<NavigationCategory> stored = categoryDao.findByLangIdAndLoggedInSince(language, loggedIn, since);
            if (stored.isEmpty()) {
                // Both fetches run before anything is deleted: if either throws, the stored rows
                // stay as they were and the Single fails with that error.
                List<NavigationElement> loggedOutNavigation = fetch(language, false);
                List<NavigationElement> loggedInNavigation = fetch(language, true);
                categoryDao.callBatchTasks(() -> {
                    NavigationItemDao itemDao = databaseHelper.getDao(NavigationItem.class);
                    // Deletion is per language, not per login state, so the old rows of both
                    // states go before the two fresh lists are stored.
                    categoryDao.deleteByLangId(language);
                    itemDao.deleteByLangId(language);
                    store(categoryDao, itemDao, loggedOutNavigation, language, false);
                    // The logged-in list is stored as well, although only one state was asked for,
                    // so that the next call in the other state is served from the database.
                    store(categoryDao, itemDao, loggedInNavigation, language, true);
                    return null;
                });
                // The result is read back through the DAO rather than taken from the fetched
                // lists. If the backend sent no categories, this is still empty, and the next call
                // fetches again.
                stored = categoryDao.findByLangIdAndLoggedInSince(language, loggedIn, since);
            }
            return stored;
        });
    }

    private List<NavigationElement> fetch(String language, boolean loggedIn) throws IOException {
        HttpUrl url = backendClient.url("navigation")
                .addQueryParameter("lang", language)
                .addQueryParameter("loggedIn", String.valueOf(loggedIn))
                .build();
        return backendClient.get(url, new TypeToken<List<NavigationElement>>() {}.getType());
    }

    /**
     * Only categories are stored: the drawer reads its items through them.
     */
    private void store(NavigationCategoryDao categoryDao, NavigationItemDao itemDao, List<NavigationElement> elements,
                       String language, boolean loggedIn) throws Exception {
        for (NavigationElement element : elements) {
            if (!(element instanceof NavigationCategory)) {
                continue;
            }
            NavigationCategory category = (NavigationCategory) element;
            category.setLangId(language);
            category.setLoggedIn(loggedIn);
            // Called before create, so whatever linkItems sets up on the category is in place when
            // its row is written.
            category.linkItems();
            categoryDao.create(category);
            // A category without an item map is stored without items.
            if (category.getItemMap() == null) {
                continue;
            }
            // The items keep the order of their keys.
            for (NavigationItem item : new TreeMap<>(category.getItemMap()).values()) {
                // Items get the language but no login state, which matches the per-language delete
                // above.
                item.setLangId(language);
                itemDao.create(item);
            }
        }
    }
}
