/*
 * A suggestion holding only a name, with its type fixed to "searchTerm".
 */
package com.ellelia.suggestions.model

data class SearchTerm(override val name: String) : Suggestion {
    override val type = TYPE
    companion object {
        const val TYPE = "searchTerm"
    }
}
