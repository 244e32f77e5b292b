package com.ellelia.app.search;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ellelia.app.search.query.SearchHandler;
import com.ellelia.app.search.view.FloatingSearchSetup;

import javax.inject.Inject;

/**
 * Runs the search bar: a submitted query goes to the search handler; close() closes an open
 * search.
 */
public class FloatingSearchController {

    private final SearchHandler searchHandler;
    private FloatingSearchView searchView;

    @Inject
    public FloatingSearchController(SearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    public void attach(FloatingSearchSetup setup) {
        searchView = setup.getSearchView();
        if (searchView == null) {
            return;
        }
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                searchHandler.search(searchSuggestion.getBody());
            }

            @Override
            public void onSearchAction(String currentQuery) {
                searchHandler.search(currentQuery);
            }
        });
    }

    /**
     * @return true when a search was open and is closed now
     */
    public boolean close() {
        if (searchView != null && searchView.isSearchBarFocused()) {
            searchView.clearSearchFocus();
            return true;
        }
        return false;
    }

    public void detach() {
        if (searchView != null) {
            searchView.setOnSearchListener(null);
            searchView = null;
        }
    }
}
