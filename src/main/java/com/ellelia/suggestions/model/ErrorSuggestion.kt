/*
 * A suggestion holding only a name, with its type fixed to "error".
 */
package com.ellelia.suggestions.model

data class ErrorSuggestion(override val name: String) : Suggestion {
    override val type = TYPE
    companion object {
        const val TYPE = "error"
    }
}
