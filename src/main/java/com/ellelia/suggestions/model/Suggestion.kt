/*
 * Shared shape for suggestions: a type tag plus a name.
 */
package com.ellelia.suggestions.model

interface Suggestion {
    val type: String
    val name: String

    companion object {
        /**
         * String equal to the name of the type property above.
         */
        const val TYPE_FIELD = "type"
    }
}
