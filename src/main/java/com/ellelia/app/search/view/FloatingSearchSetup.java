package com.ellelia.app.search.view;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * The main screen's search bar, as the search controller works with it.
 */
public class FloatingSearchSetup {

    private final FloatingSearchView searchView;

    /**
     * Only wraps the view and adds no behaviour of its own.
     */
    public FloatingSearchSetup(FloatingSearchView searchView) {
        this.searchView = searchView;
    }

    public FloatingSearchView getSearchView() {
        return searchView;
    }
}
