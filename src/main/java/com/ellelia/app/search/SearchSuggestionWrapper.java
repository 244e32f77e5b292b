/*
 * Adapts a Suggestion to the floating search view's SearchSuggestion interface so it can be shown
 * and parcelled. Parcelling writes only the type and then the name. Reading back builds an
 * anonymous Suggestion that holds those two strings, so the restored object is not the instance
 * that was written. Equality and hash code both come from the wrapped suggestion alone.
 */
package com.ellelia.app.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ellelia.suggestions.model.Suggestion;

public class SearchSuggestionWrapper implements SearchSuggestion {

    public static final Parcelable.Creator<SearchSuggestionWrapper> CREATOR = new Parcelable.Creator<SearchSuggestionWrapper>() {
        @Override
        public SearchSuggestionWrapper createFromParcel(Parcel in) {
            return new SearchSuggestionWrapper(in);
        }

        @Override
        public SearchSuggestionWrapper[] newArray(int size) {
            return new SearchSuggestionWrapper[size];
        }
    };

    private Suggestion suggestion;

    public SearchSuggestionWrapper(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * The anonymous Suggestion built here does not override equals, so a wrapper restored from a
     * parcel equals another wrapper only when both hold this same rebuilt instance.
     */
    private SearchSuggestionWrapper(Parcel in) {
        // read in the order written by writeToParcel
        final String type = in.readString();
        final String name = in.readString();
        this.suggestion = new Suggestion() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    @Override
    public String getBody() {
        // The text the search view displays is the suggestion's name; the type is kept only for
        // parcelling and for callers of getSuggestion.
        return suggestion.getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(suggestion.getType());
        parcel.writeString(suggestion.getName());

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchSuggestionWrapper)) {
            return false;
        }
        SearchSuggestionWrapper other = (SearchSuggestionWrapper) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain wrapper, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        return suggestion.equals(other.suggestion);
    }

    @Override
    public int hashCode() {
        // Depends only on the suggestion, as equals does, so equal wrappers always get equal hash
        // codes.
        return 59 + suggestion.hashCode();
    }

    protected boolean canEqual(Object o) {
        return o instanceof SearchSuggestionWrapper;
    }

    public Suggestion getSuggestion() {
        return suggestion;
    }
}
