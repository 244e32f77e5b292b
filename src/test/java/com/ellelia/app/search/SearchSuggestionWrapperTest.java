/*
 * Checks that a wrapped search term written to a Parcel and read back through CREATOR keeps its
 * body, its type and its name.
 */
package com.ellelia.app.search;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ellelia.suggestions.model.SearchTerm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionWrapperTest {

    @Test
    public void suggestionSurvivesAParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new SearchSuggestionWrapper(new SearchTerm("television")).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start. Without this, the read would begin after the data just
        // written.
        parcel.setDataPosition(0);

        SearchSuggestionWrapper restored = SearchSuggestionWrapper.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("television", restored.getBody());
        assertEquals(SearchTerm.TYPE, restored.getSuggestion().getType());
        assertEquals("television", restored.getSuggestion().getName());
    }
}
