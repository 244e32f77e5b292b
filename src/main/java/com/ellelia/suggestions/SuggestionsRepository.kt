package com.ellelia.suggestions

import com.ellelia.suggestions.database.room.RecentSearchSuggestionDao
import com.ellelia.suggestions.model.ErrorSuggestion
import com.ellelia.suggestions.model.QueryInCategory
import com.ellelia.suggestions.model.RecentSearchSuggestion
import com.ellelia.suggestions.model.SearchTerm
import com.ellelia.suggestions.model.Suggestion
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * The search bar's suggestions: for an empty query the user's recent searches, latest first; for
 * a typed query the backend's suggestions. Reads the database or the network, so it must be
 * subscribed to off the main thread.
 */
@Singleton
class SuggestionsRepository @Inject constructor(
        private val suggestionDao: RecentSearchSuggestionDao,
        private val httpClient: OkHttpClient,
        gson: Gson,
        @Named("backendUrl") private val backendUrl: String
) {

    /** Reads each suggestion as the class that its type field names. */
    private val gson = gson.newBuilder()
            .registerTypeAdapter(Suggestion::class.java, SuggestionDeserializer())
            .create()

    fun getSuggestions(query: String): Single<List<Suggestion>> {
        return Single.fromCallable {
            if (query.isEmpty()) {
                suggestionDao.findLatest(RECENT_SEARCHES_SHOWN).map { RecentSearchSuggestion(it.name, Date(it.createdAt)) }
            } else {
                fetchSuggestions(query)
            }
        }
    }

    /** Stores the query as the latest recent search. */
    fun addRecentSearch(query: String): Completable {
        return Completable.fromAction {
            suggestionDao.insert(com.ellelia.suggestions.database.room.RecentSearchSuggestion(query, System.currentTimeMillis()))
        }
    }

    private fun fetchSuggestions(query: String): List<Suggestion> {
        val url = HttpUrl.get(backendUrl + "suggestions").newBuilder().addQueryParameter("query", query).build()
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Suggestions request failed with HTTP " + response.code())
            }
            val suggestions: List<Suggestion?> = gson.fromJson(response.body()!!.charStream(), SUGGESTION_LIST)
            return suggestions.filterNotNull()
        }
    }

    private class SuggestionDeserializer : JsonDeserializer<Suggestion> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Suggestion? {
            val type = when (json.asJsonObject.get(Suggestion.TYPE_FIELD)?.asString) {
                SearchTerm.TYPE -> SearchTerm::class.java
                QueryInCategory.TYPE -> QueryInCategory::class.java
                RecentSearchSuggestion.TYPE -> RecentSearchSuggestion::class.java
                ErrorSuggestion.TYPE -> ErrorSuggestion::class.java
                else -> return null
            }
            return context.deserialize(json, type)
        }
    }

    companion object {
        private const val RECENT_SEARCHES_SHOWN = 5
        private val SUGGESTION_LIST = object : TypeToken<List<Suggestion>>() {}.type
    }
}
