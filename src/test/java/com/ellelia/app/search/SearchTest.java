/*
 * Drives the main screen's floating search bar: each test starts the app through the splash
 * screen, types into the bar, then reads the suggestion list or the URL that the main web view
 * fragment reports. Every UI step is followed by the rule's settle call before anything is read.
 */
package com.ellelia.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ellelia.app.AppStartRule;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.media.saturn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The start page address. The empty-query and back tests expect the page to still be here.
     */
    private static final String HOME = "http://127.0.0.1:18080/shop/?app=android";

    @Rule
    public final AppStartRule appStart = AppStartRule.withIoThread(1);

    /** Starts the app as the launcher does, with the intent's deep link, up to the main screen. */
    private MainActivity start(Uri deepLink) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class).setData(deepLink);
        // get() takes the MainActivity out of what the rule returns. A null deepLink starts the
        // app with no intent data.
        return appStart.startMainScreen(intent).get();
    }

    private static String pageShown(MainActivity main) {
        // The cast assumes the content layout holds the web view fragment, not another screen.
        return ((MainWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_layout)).getCurrentUrl();
    }

    /** Opens the search bar and types the query into it. */
    private FloatingSearchView type(MainActivity main, String query) throws Exception {
        FloatingSearchView searchView = main.findViewById(R.id.floating_search_view);
        // Focus is set and settled before the text is typed, and settled again after, so the
        // suggestions for the text are ready when the caller reads them.
        searchView.setSearchFocused(true);
        appStart.settle();
        ((EditText) searchView.findViewById(R.id.search_bar_text)).setText(query);
        appStart.settle();
        return searchView;
    }

    private static List<String> suggestionsShown(FloatingSearchView searchView) {
        RecyclerView list = searchView.findViewById(R.id.suggestions_list);
        List<String> shown = new ArrayList<>();
        // Reads the adapter's data set rather than laid-out rows, so it works without measuring
        // the list.
        for (SearchSuggestion suggestion : ((SearchSuggestionsAdapter) list.getAdapter()).getDataSet()) {
            shown.add(suggestion.getBody());
        }
        return shown;
    }

    private static void submit(FloatingSearchView searchView) {
        EditText input = searchView.findViewById(R.id.search_bar_text);
        // Only an ACTION_UP Enter is sent, and the tests treat it as a submit.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void typingShowsTheBackendsSuggestions() throws Exception {
        FloatingSearchView searchView = type(start(null), "tele");

        assertTrue(searchView.isSearchBarFocused());
        List<String> shown = suggestionsShown(searchView);
        // Sorted so that only the set of suggestions is checked, not the backend's order.
        Collections.sort(shown);
        assertEquals(Arrays.asList("telephone", "television"), shown);
    }

    @Test
    public void choosingASuggestionInACategoryOpensItsFullQuery() throws Exception {
        MainActivity main = start(null);
        FloatingSearchView searchView = type(main, "tele");

        RecyclerView list = searchView.findViewById(R.id.suggestions_list);
        // Rows exist only after measure and layout. A 1000 by 1000 pixel area leaves room for both
        // suggestions.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("television".equals(((TextView) list.getChildAt(i).findViewById(R.id.body)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        appStart.settle();

        // The opened query is the suggestion followed by its category, Televisions, with the space
        // encoded as %20.
        assertEquals("http://127.0.0.1:18080/shop/search?query=television%20Televisions&app=android", pageShown(main));
        assertFalse(searchView.isSearchBarFocused());
    }

    @Test
    public void aSubmittedQueryOpensItsResultAndComesBackAsARecentSearch() throws Exception {
        MainActivity main = start(null);
        FloatingSearchView searchView = type(main, "radio");

        submit(searchView);
        appStart.settle();

        assertEquals("http://127.0.0.1:18080/shop/search?query=radio&app=android", pageShown(main));
        // Reopening the bar with empty text lists the submitted query as the only suggestion.
        searchView = type(main, "");
        assertEquals(1, suggestionsShown(searchView).size());
        assertEquals("radio", suggestionsShown(searchView).get(0));
    }

    @Test
    public void anEmptyQueryOpensNothing() throws Exception {
        MainActivity main = start(null);

        submit(type(main, ""));
        appStart.settle();

        assertEquals(HOME, pageShown(main));
    }

    @Test
    public void backClosesAnOpenSearchFirst() throws Exception {
        MainActivity main = start(null);
        FloatingSearchView searchView = type(main, "tele");

        // With the bar open, back only closes it: the activity keeps running on HOME.
        main.onBackPressed();

        assertFalse(searchView.isSearchBarFocused());
        assertFalse(main.isFinishing());
        assertEquals(HOME, pageShown(main));
    }

    @Test
    public void theSearchResultDeepLinkRunsASearch() throws Exception {
        MainActivity main = start(Uri.parse("ellelia://displaySearchResult?query=tv"));

        // The deep link's query value tv becomes the search page's query, with app=android
        // appended.
        assertEquals("http://127.0.0.1:18080/shop/search?query=tv&app=android", pageShown(main));
    }
}
