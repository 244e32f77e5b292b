/*
 * Builds the search page URL for a query and opens it through the main activity with the default
 * animation.
 */
package com.ellelia.app.search.query;

import android.net.Uri;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;

/**
 * Runs a search: opens the shop's search page (view "search") with the query.
 */
public class SearchHandler {

    private final MainActivity activity;
    private final DatabaseHelper databaseHelper;

    @Inject
    public SearchHandler(MainActivity activity, DatabaseHelper databaseHelper) {
        this.activity = activity;
        this.databaseHelper = databaseHelper;
    }

    public void search(String query) {
        String searchUrl = databaseHelper.getUrl("search");
        // Without a stored search URL or a query, nothing opens.
        if (searchUrl.isEmpty() || query == null) {
            return;
        }
        // The query is encoded as a parameter, so "red shoes" becomes query=red%20shoes, added to
        // any parameters the URL already has.
        activity.handleUrl(Uri.parse(searchUrl).buildUpon().appendQueryParameter("query", query).build().toString(), true);
    }
}
