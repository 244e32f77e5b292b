/*
 * A named suggestion stamped with a creation Date, with its type fixed to
 * "recentSearchSuggestion".
 */
package com.ellelia.suggestions.model

import java.util.Date

data class RecentSearchSuggestion(
        override val name: String,
        val createdAt: Date
) : Suggestion {
    override val type = TYPE
    companion object {
        const val TYPE = "recentSearchSuggestion"
    }
}
