/*
 * A named suggestion paired with category attributes, with its type fixed to "queryInCategory".
 */
package com.ellelia.suggestions.model

data class QueryInCategory(
        override val name: String,
        val attributes: SuggestionsCategoryAttributes
) : Suggestion {
    override val type = TYPE
    companion object {
        const val TYPE = "queryInCategory"
    }
}
