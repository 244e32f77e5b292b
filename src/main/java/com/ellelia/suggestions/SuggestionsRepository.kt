package com.ellelia.suggestions

import com.ellelia.app.common.network.BackendClient
import com.ellelia.suggestions.database.room.RecentSearchSuggestionDao
import com.ellelia.suggestions.model.RecentSearchSuggestion
import com.ellelia.suggestions.model.Suggestion
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The search bar's suggestions: for an empty query the user's recent searches, latest first; for
 * a typed query the backend's suggestions. Reads the database or the network, so it must be
 * subscribed to off the main thread.
 */
@Singleton
class SuggestionsRepository @Inject constructor(
        private val suggestionDao: RecentSearchSuggestionDao,
        private val backendClient: BackendClient
) {

    fun getSuggestions(query: String): Single<List<Suggestion>> {
        return Single.fromCallable {
            // Only a truly empty query shows recent searches; a query of spaces still goes to the
            // backend.
            if (query.isEmpty()) {
                // At most RECENT_SEARCHES_SHOWN rows, latest first, turned from stored rows into
                // the model's suggestion type.
                suggestionDao.findLatest(RECENT_SEARCHES_SHOWN).map { RecentSearchSuggestion(it.name, Date(it.createdAt)) }
            } else {
                fetchSuggestions(query)
            }
        }
    }

    /** Stores the query as the latest recent search. */
    fun addRecentSearch(query: String): Completable {
        return Completable.fromAction {
            // The query is the primary key, so searching it again replaces its row and moves it to
            // the top of the recent searches.
            suggestionDao.insert(com.ellelia.suggestions.database.room.RecentSearchSuggestion(query, System.currentTimeMillis()))
        }
    }

    private fun fetchSuggestions(query: String): List<Suggestion> {
        val url = backendClient.url("suggestions").addQueryParameter("query", query).build()
        val suggestions: List<Suggestion?> = backendClient.get(url, SUGGESTION_LIST)
        // Suggestions of unknown type come back null from SuggestionDeserializer and are dropped
        // here.
        return suggestions.filterNotNull()
    }

    companion object {
        private const val RECENT_SEARCHES_SHOWN = 5
        /**
         * Built once. The TypeToken keeps the List<Suggestion> element type that a plain class
         * literal would lose.
         */
        private val SUGGESTION_LIST = object : TypeToken<List<Suggestion>>() {}.type
    }
}
