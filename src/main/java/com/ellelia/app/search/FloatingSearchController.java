/*
 * Attaches to the FloatingSearchSetup's search view and drives it from SuggestionsRepository.
 * Focus and each query change start a suggestions load, and the result replaces the view's
 * suggestions on the main thread. A clicked suggestion or a submitted query goes through search,
 * which stores it in the background and passes it to SearchHandler. Only one suggestions load is
 * alive at a time, and losing focus or detach cancels it. Without a search view, attach wires
 * nothing, close returns false and detach only disposes.
 */
package com.ellelia.app.search;

import android.text.TextUtils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ellelia.app.search.query.SearchHandler;
import com.ellelia.app.search.view.FloatingSearchSetup;
import com.ellelia.app.util.AppLogger;
import com.ellelia.suggestions.SuggestionsRepository;
import com.ellelia.suggestions.model.ErrorSuggestion;
import com.ellelia.suggestions.model.QueryInCategory;
import com.ellelia.suggestions.model.Suggestion;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the search bar: an opened search shows the recent searches, typing shows the suggestions
 * for the query, and a chosen suggestion or a submitted query goes to the search handler and is
 * kept as a recent search; close() closes an open search.
 */
public class FloatingSearchController {

    private static final String TAG = "FloatingSearchController";

    private final SearchHandler searchHandler;
    private final SuggestionsRepository suggestionsRepository;
    private FloatingSearchView searchView;
    /**
     * Starts out disposed, so dispose can be called before any load without a null check.
     */
    private Disposable suggestionsLoad = Disposables.disposed();

    @Inject
    public FloatingSearchController(SearchHandler searchHandler, SuggestionsRepository suggestionsRepository) {
        this.searchHandler = searchHandler;
        this.suggestionsRepository = suggestionsRepository;
    }

    public void attach(FloatingSearchSetup setup) {
        searchView = setup.getSearchView();
        if (searchView == null) {
            return;
        }
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Loads for the query already in the bar, which is empty on a first open.
                showSuggestions(searchView.getQuery());
            }

            @Override
            public void onFocusCleared() {
                // Cancels the pending load, so late results aren't swapped into a closed search.
                suggestionsLoad.dispose();
            }
        });
        searchView.setOnQueryChangeListener((oldQuery, newQuery) -> showSuggestions(newQuery));
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // Every suggestion shown was wrapped in showSuggestions, which makes this cast
                // hold.
                Suggestion suggestion = ((SearchSuggestionWrapper) searchSuggestion).getSuggestion();
                if (suggestion instanceof ErrorSuggestion) {
                    // Error entries are only shown; clicking one searches nothing.
                    return;
                }
                if (suggestion instanceof QueryInCategory) {
                    // A query-in-category suggestion searches its full query, not its name.
                    search(((QueryInCategory) suggestion).getAttributes().getFullQuery());
                } else {
                    search(suggestion.getName());
                }
            }

            @Override
            public void onSearchAction(String currentQuery) {
                search(currentQuery);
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
        suggestionsLoad.dispose();
        if (searchView != null) {
            // The cast picks the search view's own listener type among the overloads of
            // setOnFocusChangeListener.
            searchView.setOnFocusChangeListener((FloatingSearchView.OnFocusChangeListener) null);
            searchView.setOnQueryChangeListener(null);
            searchView.setOnSearchListener(null);
            searchView = null;
        }
    }

    /** Replaces the shown suggestions with those of the query; a newer query cancels an older load. */
    private void showSuggestions(String query) {
        // Drops the previous load, so for "sh" then "sho" only the suggestions of "sho" are shown.
        suggestionsLoad.dispose();
        suggestionsLoad = suggestionsRepository.getSuggestions(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestions -> {
                    List<SearchSuggestionWrapper> shown = new ArrayList<>();
                    for (Suggestion suggestion : suggestions) {
                        shown.add(new SearchSuggestionWrapper(suggestion));
                    }
                    // Runs on the main thread because of observeOn, as the view needs.
                    searchView.swapSuggestions(shown);
                }, error -> AppLogger.error(TAG, "Loading search suggestions failed", error));
    }

    private void search(String query) {
        // A null or empty query does nothing: it isn't stored as a recent search and doesn't reach
        // the handler.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Runs apart from the search: its result isn't awaited or kept, and a failure is only
        // logged.
        suggestionsRepository.addRecentSearch(query)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> AppLogger.error(TAG, "Storing the recent search failed", error));
        searchHandler.search(query);
    }
}
